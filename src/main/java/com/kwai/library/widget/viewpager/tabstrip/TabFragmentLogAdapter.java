package com.kwai.library.widget.viewpager.tabstrip;

import androidx.fragment.app.Fragment;

/**
 * Tells a logger which tab page is current.
 */
public interface TabFragmentLogAdapter {
    Fragment getCurrentFragment();

    int getCurrentIndex();
}

/*
 * Contract for an album fragment: back-press handling, an event listener setter and access to the
 * fragment.
 */
package com.velbeno.gifshow.base.fragment;

import com.kwai.moved.ks_page.fragment.KsAlbumIBaseFragmentEventListener;

public interface IAlbumBaseFragment {
    boolean onBackPressed();

    void setFragmentEventListener(KsAlbumIBaseFragmentEventListener listener);

    AlbumBaseFragment getFragment();
}

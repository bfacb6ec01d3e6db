/*
 * Holds what the adapter needs to build one page: the tab shown for it, the fragment class to
 * create and that fragment's starting args. onFragmentCreated is an empty hook that the adapter
 * calls each time it hands out this page's fragment.
 */
package com.kwai.library.widget.viewpager.tabstrip;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class FragmentDelegate<T extends Fragment> {

  private PagerSlidingTabStrip.Tab mTab;
  private Class<T> mFragmentClass;
  private Bundle mArgs;

  public FragmentDelegate() {
  }

  public FragmentDelegate(PagerSlidingTabStrip.Tab tab, Class<T> fragmentClass, Bundle fragmentArgs) {
    mTab = tab;
    mFragmentClass = fragmentClass;
    mArgs = fragmentArgs;
  }

  public PagerSlidingTabStrip.Tab getTab() {
    return mTab;
  }

  public Class<T> getFragmentClass() {
    return mFragmentClass;
  }

  public Bundle getArgs() {
    return mArgs;
  }

  public void setArgs(Bundle args) {
    mArgs = args;
  }

  public void setTab(PagerSlidingTabStrip.Tab tab) {
    this.mTab = tab;
  }

  public void onFragmentCreated(int position, T fragment) {}
}

/*
 * Builds one fragment per delegate for a ViewPager and also serves the delegates' tabs to the tab
 * strip. Delegates supply the fragment class, args and tab; the args are stored by position in
 * mFragmentArgs, and setFragmentArgs can merge into them later. instantiateItem and destroyItem
 * collect fragment adds and removes in one transaction, which finishUpdate commits. A destroyed
 * page's state is saved by position so its fragment can be rebuilt with it. setPrimaryItem tracks
 * the visible fragment and its index for the current-fragment queries.
 */
package com.kwai.library.widget.viewpager.tabstrip;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.velbeno.gifshow.widget.ScrollToTopUtility;

import java.util.ArrayList;
import java.util.List;

public class FragmentAdapter extends PagerAdapter implements PagerSlidingTabStrip.Tab.Provider,
    TabFragmentLogAdapter, ScrollToTopUtility.FragmentProvider {

  private static final String KEY_STATE = "states";
  private static final String KEY_PREFIX_FRAGMENT = "f";

  private final FragmentManager mFragmentManager;
  private final Context mContext;
  private final List<FragmentDelegate> mDelegates = new ArrayList<>();
  private int mCurrentIndex;

  /**
   * Opened by the first add or remove in an update pass; finishUpdate commits it and then clears
   * it.
   */
  private FragmentTransaction mCurTransaction = null;

  /**
   * Live fragments keyed by page position; getItemPosition treats any fragment not held here as
   * gone.
   */
  protected SparseArray<Fragment> mFragments = new SparseArray<>();
  /**
   * State saved when a page was destroyed, applied again when that position is rebuilt.
   */
  private SparseArray<Fragment.SavedState> mSavedStates = new SparseArray<>();
  private SparseArray<Bundle> mFragmentArgs = new SparseArray<>();
  private Fragment mCurrentPrimaryItem = null;

  public interface MessageReceiver {
    void onMessageReceived(Bundle args);
  }

  @Override
  public Fragment getFragment(int position) {
    return mFragments.get(position);
  }

  public FragmentAdapter(Context context, FragmentManager fragmentManager) {
    mFragmentManager = fragmentManager;
    mContext = context;
  }

  public void setFragments(List<FragmentDelegate> delegates) {
    // appendFragments overwrites args for the new positions; live fragments and saved states keyed
    // by position are dropped so the new delegates get fresh pages.
    mFragments.clear();
    mSavedStates.clear();
    mDelegates.clear();
    appendFragments(delegates);
  }

  public void appendFragments(List<FragmentDelegate> delegates) {
    if (delegates == null) {
      throw new RuntimeException("delegates should not be null for setFragments()");
    }
    // New delegates take the positions after the existing ones, e.g. 3 existing plus 2 new store
    // args at positions 3 and 4.
    int lastIndex = mDelegates.size();
    int toIndex = lastIndex + delegates.size();
    for (int i = lastIndex; i < toIndex; ++i) {
      FragmentDelegate delegate = delegates.get(i - lastIndex);
      // Stores the delegate's own Bundle object, so later merges through setFragmentArgs write
      // into that same Bundle.
      mFragmentArgs.put(i, delegate.getArgs());
    }
    mDelegates.addAll(delegates);
    notifyDataSetChanged();
  }

  public void appendFragment(FragmentDelegate delegate) {
    List<FragmentDelegate> delegates = new ArrayList<FragmentDelegate>();
    delegates.add(delegate);

    appendFragments(delegates);
  }

  /**
   * Merges params into any args already stored for the position, so keys missing from params
   * survive, and a later newItem passes the merged bundle. A live fragment that implements
   * MessageReceiver gets the merged bundle at once. Null params do nothing.
   */
  public void setFragmentArgs(int position, Bundle params) {
    if (params == null) {
      return;
    }

    Bundle args = mFragmentArgs.get(position);
    if (args != null) {
      args.putAll(params);
      params = args;
    }

    mFragmentArgs.put(position, params);

    Fragment fragment = getFragment(position);
    if (fragment instanceof MessageReceiver) {
      ((MessageReceiver) fragment).onMessageReceived(params);
    }
  }

  /**
   * Nothing is written into the pager's saved state, and restoreState ignores its input, so saved
   * page states last only as long as this adapter.
   */
  @Override
  public Parcelable saveState() {
    return null;
  }

  @Override
  public void restoreState(Parcelable parcelable, ClassLoader loader) {
  }

  /******************* PagerAdapter implements *****************/
  @Override
  public int getCount() {
    return mDelegates.size();
  }

  protected Fragment newItem(int position) {
    return Fragment.instantiate(mContext, mDelegates.get(position).getFragmentClass().getName(),
        mFragmentArgs.get(position));
  }

  @Override
  public int getItemPosition(Object object) {
    // A fragment still held keeps its slot; any other, such as one dropped when setFragments
    // cleared the map, is reported as removed, so the pager destroys it and rebuilds the page.
    return mFragments.indexOfValue((Fragment) object) >= 0 ? POSITION_UNCHANGED : POSITION_NONE;
  }

  @Override
  public void startUpdate(ViewGroup container) {
  }

  @Override
  public Fragment instantiateItem(ViewGroup container, int position) {
    // A cached fragment is returned without a transaction, but its delegate is still told, so
    // onFragmentCreated can run more than once for one fragment.
    Fragment fragment = mFragments.get(position);
    if (fragment != null) {
      mDelegates.get(position).onFragmentCreated(position, fragment);
      return fragment;
    }

    if (mCurTransaction == null) {
      mCurTransaction = mFragmentManager.beginTransaction();
    }

    Fragment item = newItem(position);
    mDelegates.get(position).onFragmentCreated(position, item);
    Fragment.SavedState savedState = mSavedStates.get(position);
    if (savedState != null) {
      item.setInitialSavedState(savedState);
    }
    // New pages start with menus hidden and the user-visible hint off; setPrimaryItem turns both
    // on for the selected page only.
    item.setMenuVisibility(false);
    item.setUserVisibleHint(false);
    mFragments.put(position, item);
    mCurTransaction.add(container.getId(), item);

    return item;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    Fragment fragment = (Fragment) object;
    if (mCurTransaction == null) {
      mCurTransaction = mFragmentManager.beginTransaction();
    }

    // State is saved only while the map still holds this exact fragment, so a fragment dropped by
    // setFragments is removed without leaving its state under a position that now belongs to
    // another delegate.
    if (mFragments.get(position) == fragment) {
      Fragment.SavedState savedState = mFragmentManager.saveFragmentInstanceState(fragment);
      mSavedStates.put(position, savedState);
      mFragments.remove(position);
    }
    mCurTransaction.remove(fragment);
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object) {
    Fragment fragment = (Fragment) object;
    // Switching pages moves menu visibility and the user hint from the old primary fragment to the
    // new one; a repeat call with the same fragment changes nothing, including the index.
    if (fragment != mCurrentPrimaryItem) {
      if (mCurrentPrimaryItem != null) {
        mCurrentPrimaryItem.setMenuVisibility(false);
        mCurrentPrimaryItem.setUserVisibleHint(false);
      }
      if (fragment != null) {
        fragment.setMenuVisibility(true);
        fragment.setUserVisibleHint(true);
      }
      mCurrentPrimaryItem = fragment;
      mCurrentIndex = position;
    }
  }

  @Override
  public void finishUpdate(ViewGroup container) {
    if (mCurTransaction != null) {
      // Commits even after the state has been saved, then runs the pending transactions at once,
      // so the added fragments exist and have their views by the time this returns.
      mCurTransaction.commitAllowingStateLoss();
      mCurTransaction = null;
      try {
        mFragmentManager.executePendingTransactions();
      } catch (IllegalStateException e) {
        // it is likely that onSaveInstanceState has been called when we arrive here
        e.printStackTrace();
      }
    }  }

  @Override
  public boolean isViewFromObject(View view, Object o) {
    return ((Fragment) o).getView() == view;
  }

  /*********************** Tab.Provider implements ******************/
  @Override
  public PagerSlidingTabStrip.Tab getTab(int position) {
    // An empty list and an out-of-range position both give null.
    if (mDelegates.isEmpty()) {
      return null;
    }
    if (position >= 0 && position < mDelegates.size()) {
      return mDelegates.get(position).getTab();
    }
    return null;
  }

  @Override
  public PagerSlidingTabStrip.Tab getTab(String id) {
    if (TextUtils.isEmpty(id)) {
      return null;
    }
    // The first delegate whose tab id matches wins; an empty id matches nothing.
    for (FragmentDelegate delegate : mDelegates) {
      if (delegate != null && delegate.getTab() != null && id.equals(delegate.getTab().getId())) {
        return delegate.getTab();
      }
    }
    return null;
  }

  @Override
  public int getTabPositionById(String id) {
    if (mDelegates == null || TextUtils.isEmpty(id)) {
      return -1;
    }
    for (int i = 0; i < mDelegates.size(); i++) {
      FragmentDelegate delegate = mDelegates.get(i);
      if (delegate != null && delegate.getTab() != null && id.equals(delegate.getTab().getId())) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public String getTabIdByPosition(int position) {
    PagerSlidingTabStrip.Tab tab = getTab(position);
    // Unknown positions and tabs without an id give an empty string rather than null.
    return tab != null && tab.getId() != null ? tab.getId() : "";
  }

  @Override
  public Fragment getCurrentFragment() {
    return mCurrentPrimaryItem;
  }

  @Override
  public int getCurrentIndex() {
    return mCurrentIndex;
  }
}

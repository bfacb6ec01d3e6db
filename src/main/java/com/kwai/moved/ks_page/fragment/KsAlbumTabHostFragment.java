/*
 * Hosts a tab strip over a ViewPager whose pages are child fragments built from the delegates a
 * subclass returns. On view creation the adapter is filled and the starting page is chosen: a
 * saved "last_selected_item_pos" argument wins; otherwise the initial tab id or position set
 * earlier is resolved to an index. One shared listener passes page events on to an optional
 * external listener and tells visible child fragments when they gain or lose selection, either at
 * once or, in lazy mode, once the scroll settles. The selected tab is saved with the instance
 * state and selected again when the view state is restored.
 */
package com.kwai.moved.ks_page.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.kwai.library.widget.viewpager.tabstrip.FragmentAdapter;
import com.kwai.library.widget.viewpager.tabstrip.FragmentDelegate;
import com.kwai.library.widget.viewpager.tabstrip.PagerSlidingTabStrip;
import com.velbeno.gifshow.album.R;
import com.velbeno.gifshow.base.fragment.AlbumBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个带有ViewPager的Fragment
 */
public abstract class KsAlbumTabHostFragment extends AlbumBaseFragment implements KsAlbumRefreshable {
    /**
     * Key for the selected page index, read from both the fragment arguments and the saved
     * instance state.
     */
    public static final String LAST_SELECTED_ITEM_POS = "last_selected_item_pos";
    public static final String KEY_TAB_INDEX = "key_tab_index";
    public static final String KEY_LAYOUT_ID = "key_layout_resource_id";

    protected PagerSlidingTabStrip mTabStrip;
    protected ViewPager mViewPager;
    protected FragmentAdapter mPagerAdapter;

    /**
     * Stays -1 until a caller sets it, and is only used when no initial tab id is set.
     */
    protected int mInitTabPosition = -1;
    /**
     * 初始化的tabId
     */
    public String mInitTabId = null;
    /**
     * Index of the page last reported as selected; selectPosition compares against it to decide
     * whether the old page gets onPageUnSelect.
     */
    protected int mCurrentFragmentIndex;
    /**
     * Optional external listener that receives every page event after this fragment's own
     * handling.
     */
    ViewPager.OnPageChangeListener mDelegateOnPageChangeListener;
    protected View mContentView;

    /**
     * 获取fragment 列表
     *
     * @return 返回所有的fragment 的列表
     */
    public abstract List<FragmentDelegate> getTabFragmentDelegates();

    /**
     * Two flags let the lazy mode defer selection until a drag has settled. mHasCallSelected
     * records that a page was selected but not yet dispatched, and mIsScrolled records that
     * scrolling happened. The IDLE state can arrive before or after onPageSelected, so dispatch
     * happens in whichever callback sees both flags set.
     */
    protected ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        private boolean mHasCallSelected;
        private boolean mIsScrolled;
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mDelegateOnPageChangeListener != null) {
                mDelegateOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
            mIsScrolled = true;
        }

        @Override
        public void onPageSelected(int position) {
            mHasCallSelected = true;
            // Dispatches at once when no scroll took place, as with a jump by setCurrentItem, or
            // when lazy mode is off; otherwise dispatch waits for the IDLE state.
            if (!mIsScrolled || !isLazySelected()) {
                selectPosition(position);
                mHasCallSelected = false;
            }
            if (mDelegateOnPageChangeListener != null) {
                mDelegateOnPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (isLazySelected()) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Reads the pager's current item rather than a stored position, since by IDLE
                    // the pager holds the final page.
                    if (mHasCallSelected && mIsScrolled) {
                        /*
                            这个scrollstate的idle会在onPageSelected回调前或者后触发，所以添加了一个开关
                         */
                        selectPosition(getCurrentItem());

                        mIsScrolled = false;
                        mHasCallSelected = false;
                    }
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    // settling means the pager is scrolling to its final position
                    mIsScrolled = true;
                }
            }
            if (mDelegateOnPageChangeListener != null) {
                mDelegateOnPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    /**
     * Subclasses return true to defer onPageSelect until the pager stops scrolling.
     */
    protected boolean isLazySelected() {
        return false;
    }

    /**
     * 选中当前页面的fragment
     *
     * @param position 页面的position
     */
    private void selectPosition(int position) {
        // Before onViewCreated has built the adapter, there is nothing to notify.
        if (mPagerAdapter == null) {
            return;
        }
        Fragment currentFragment = mPagerAdapter.getFragment(mCurrentFragmentIndex);
        // Example: current index 0, new position 2: page 0 gets onPageUnSelect, page 2 gets
        // onPageSelect, and the index becomes 2. When the position equals the current index, only
        // onPageSelect is sent again. Fragments that are not visible are skipped.
        if (position != mCurrentFragmentIndex
                && currentFragment instanceof KsAlbumPageSelectListener
                && currentFragment.isVisible()) {
            ((KsAlbumPageSelectListener) currentFragment).onPageUnSelect();
        }

        Fragment fragment = mPagerAdapter.getFragment(position);
        if (fragment instanceof KsAlbumPageSelectListener
                && fragment.isVisible()) {
            ((KsAlbumPageSelectListener) fragment).onPageSelect();
        }

        if (mCurrentFragmentIndex != position) {
            mCurrentFragmentIndex = position;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = super.onCreateView(inflater, container, savedInstanceState);
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The tab strip id is fixed, but the pager id comes from getViewPagerId so subclasses can
        // use another layout.
        mTabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        mViewPager = (ViewPager) view.findViewById(getViewPagerId());
        initPagerAdapter();
        List<FragmentDelegate> fragmentDelegates = getTabFragmentDelegates();
        // The adapter is attached before it is filled, and the current item is set only after
        // notifyDataSetChanged, so the pager knows the page count when the position is applied.
        mViewPager.setAdapter(mPagerAdapter);
        if (fragmentDelegates != null && !fragmentDelegates.isEmpty()) {
            mPagerAdapter.setFragments(fragmentDelegates);
            mPagerAdapter.notifyDataSetChanged();
            // The initial index is stored even when a saved position from the arguments is applied
            // to the pager on the next lines.
            mCurrentFragmentIndex = getInitTabIndex();
            if (getArguments() != null && getArguments().containsKey(LAST_SELECTED_ITEM_POS)) {
                mViewPager.setCurrentItem(getArguments().getInt(LAST_SELECTED_ITEM_POS), false);
            } else {
                mViewPager.setCurrentItem(mCurrentFragmentIndex, false);
            }
        }

        // The listener goes to the tab strip after the pager is linked to it; page events reach
        // this fragment by that route.
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setOnPageChangeListener(mOnPageChangeListener);
    }

    public void initPagerAdapter() {
        mPagerAdapter = new FragmentAdapter(getActivity(), getChildFragmentManager());
    }

    @Override
    public boolean showRefreshAfterCache() {
        return false;
    }

    @Override
    public boolean allowPullToRefresh() {
        return true;
    }

    @Override
    public void refresh() {
        // Refresh goes only to the page currently shown, and only if it implements
        // KsAlbumRefreshable.
        Fragment selectPagerFragment = getCurrentFragment();
        if (selectPagerFragment instanceof KsAlbumRefreshable) {
            KsAlbumRefreshable refreshable = (KsAlbumRefreshable) selectPagerFragment;
            refreshable.refresh();
        }
    }

    /**
     * Must be called after onViewCreated, since mViewPager is null before then.
     */
    protected void setOffScreenPageLimit(int limit) {
        mViewPager.setOffscreenPageLimit(limit);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        mDelegateOnPageChangeListener = onPageChangeListener;
    }

    /**
     * Resolves the starting tab id to an index. Any tab id that cannot be found, or a missing
     * adapter, falls back to 0. Example: init id "x" with no matching tab gives -1, so 0 is
     * returned.
     */
    private int getInitTabIndex() {
        if (getInitTabId() != null && mPagerAdapter != null) {
            int index = getTabPosition(getInitTabId());
            if (index >= 0) {
                return index;
            }
        }
        return 0;
    }

    protected int getViewPagerId() {
        return R.id.view_pager;
    }

    protected String getTabId(int position) {
        if (mPagerAdapter == null) {
            return null;
        }
        return mPagerAdapter.getTabIdByPosition(position);
    }

    protected PagerSlidingTabStrip.Tab getTab(int position) {
        if (mPagerAdapter == null) {
            return null;
        }
        return mPagerAdapter.getTab(position);
    }

    /**
     * Has no null check on the adapter; callers here only reach it once the adapter exists.
     */
    protected int getTabPosition(String id) {
        return mPagerAdapter.getTabPositionById(id);
    }

    /**
     * Order of precedence: a non-empty mInitTabId, then the id of the tab at mInitTabPosition,
     * then the subclass default.
     */
    public String getInitTabId() {
        if (!TextUtils.isEmpty(mInitTabId)) {
            return mInitTabId;
        }
        if (mInitTabPosition >= 0) {
            return getTabId(mInitTabPosition);
        }
        return getDefaultInitTabId();
    }

    protected String getDefaultInitTabId() {
        return "";
    }

    /**
     * 设置初始化的跳转点
     *
     * @param initTabPosition
     */
    public void setInitTabPosition(int initTabPosition) {
        mInitTabPosition = initTabPosition;
    }

    /**
     * 设置初始化的跳转ID
     *
     * @param initTabId tab的id
     */
    public void setInitTabId(String initTabId) {
        mInitTabId = initTabId;
    }

    /**
     * 设置当前选中的tabId
     *
     * @param tabId    tab的id
     * @param position 为初始化的位置，这个位置不能大于子fragment 的size
     */
    public void selectTabWithIdAndPosition(@Nullable String tabId, int position, Bundle args) {
        // A non-empty id takes precedence over the position; an empty id with a negative position
        // does nothing.
        if (!TextUtils.isEmpty(tabId)) {
            selectTab(tabId, args);
        } else if (position >= 0) {
            selectTab(position, args);
        }
    }

    /**
     * 设置初始化的tabId
     *
     * @param tabId    tab的id
     * @param position 为初始化的位置，这个位置不能大于子fragment 的size
     */
    public void setInitTabWithIdAndPosition(@Nullable String tabId, int position) {
        if (!TextUtils.isEmpty(tabId)) {
            setInitTabId(tabId);
        } else if (position >= 0) {
            setInitTabPosition(position);
        }
    }

    /**
     * 选中当前的tab,并且设置参数
     *
     * @param position 显示item 的position
     * @param args     设置给fragment 的argument
     */
    public void selectTab(int position, @Nullable Bundle args) {
        selectTab(position, args, false);
    }

    /**
     * 选中当前的tab,需要传递参数给当前 fragment
     *
     * @param position    显示item 的position
     * @param args        设置给fragment 的argument
     * @param smoothScroll 是否需要平滑滚动
     */
    public void selectTab(int position, @Nullable Bundle args, boolean smoothScroll) {
        // The arguments are given to the adapter before the page switch, so the target fragment
        // gets them when it is shown.
        mPagerAdapter.setFragmentArgs(position, args);
        mViewPager.setCurrentItem(position, smoothScroll);
    }

    /**
     * 选中当前的item
     *
     * @param tabId tab的id
     * @param args  设置给fragment 的argument
     */
    public void selectTab(String tabId, @Nullable Bundle args) {
        if (mPagerAdapter == null) {
            return;
        }
        // An id with no matching tab leaves the selection unchanged.
        if (mPagerAdapter.getTabPositionById(tabId) >= 0) {
            selectTab(mPagerAdapter.getTabPositionById(tabId), args);
        }
    }

    /**
     * 选中当前tab,但是无动画
     *
     * @param position
     */
    public void selectTabWithoutNotify(int position) {
        mViewPager.setCurrentItem(position, false);
    }

    /**
     * 选中当前tab,但是无动画
     *
     * @param tabId
     */
    public void selectTabWithoutNotify(String tabId) {
        selectTabWithoutNotify(mPagerAdapter.getTabPositionById(tabId));
    }

    public void setTabArgs(int position, Bundle args) {
        mPagerAdapter.setFragmentArgs(position, args);
    }

    public void setTabArgs(String tabId, Bundle args) {
        int position = mPagerAdapter.getTabPositionById(tabId);
        if (position >= 0) {
            mPagerAdapter.setFragmentArgs(position, args);
        }
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * 返回viewPager 当前的位置
     *
     * @return 返回表示viewPager 的当前的位置
     */
    public int getCurrentItem() {
        if (mViewPager != null) {
            return mViewPager.getCurrentItem();
        }
        // Before the view exists, this reports the resolved starting index instead of the pager's
        // position.
        return getInitTabIndex();
    }

    public View getContentView() {
        return mContentView;
    }

    public PagerSlidingTabStrip getTabStrip() {
        return mTabStrip;
    }

    /**
     * 返回对应位置的 fragment
     *
     * @param position 显示的位置
     * @return 返回viewpager对应的Position的 Fragment
     */
    public Fragment getFragment(int position) {
        return mPagerAdapter == null ? null : mPagerAdapter.getFragment(position);
    }

    public Fragment getCurrentFragment() {
        return getFragment(getCurrentItem());
    }

    /**
     * @return 当前页及离屏缓存范围内的fragment
     */
    public List<Fragment> getAliveFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        // Collects the current page first, then pages on alternating sides out to the off-screen
        // limit, staying within bounds. Example: current 2, limit 1, five pages gives [2, 3, 1];
        // current 0, limit 2 gives [0, 1, 2].
        if (mViewPager != null && mPagerAdapter != null) {
            int curIdx = mViewPager.getCurrentItem();
            fragmentList.add(getFragment(curIdx));
            int count = mViewPager.getOffscreenPageLimit();
            for (int i = 1; i <= count; i++) {
                if ((curIdx + i) < mPagerAdapter.getCount()) {
                    fragmentList.add(getFragment(curIdx + i));
                }
                if ((curIdx - i) >= 0) {
                    fragmentList.add(getFragment(curIdx - i));
                }
            }
        }
        return fragmentList;
    }

    public boolean isDefaultFragment(Fragment data) {
        // Compares by identity against the fragment at the resolved starting index.
        return mPagerAdapter.getFragment(getInitTabIndex()) == data;
    }

    /**
     * 添加 fragment
     *
     * @param fragmentDelegates
     */
    public void appendFragment(List<FragmentDelegate> fragmentDelegates) {
        mPagerAdapter.appendFragments(fragmentDelegates);
        // The tab strip is refreshed after the adapter changes so the tabs match the new page
        // list.
        mTabStrip.notifyDataSetChanged();
    }

    /**
     * 设置Fragment
     *
     * @param fragmentDelegates
     */
    public void setFragments(List<FragmentDelegate> fragmentDelegates) {
        mPagerAdapter.setFragments(fragmentDelegates);
        mTabStrip.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(LAST_SELECTED_ITEM_POS, getCurrentItem());
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // -1 means no saved position; otherwise that tab is selected again before the
            // superclass restores child state.
            int previousLastSelectedItemPosition = savedInstanceState.getInt(LAST_SELECTED_ITEM_POS, -1);

            if (previousLastSelectedItemPosition != -1) {
                // When enabled, the whole saved bundle becomes the restored page's arguments.
                selectTab(previousLastSelectedItemPosition,
                        needPassSavedInstanceStateToChildFragment() ? savedInstanceState : null);
            }
        }

        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * 是否把保存的状态传给子fragment
     */
    protected boolean needPassSavedInstanceStateToChildFragment() {
        return true;
    }
}

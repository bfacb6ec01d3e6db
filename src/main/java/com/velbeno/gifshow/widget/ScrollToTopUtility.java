/*
 * Scrolls the scrollable views under an activity's decor view or a fragment's root back to their
 * start. scrollChildToTop walks the view tree depth-first. A ScrollToTopAble view handles itself
 * and ends that branch. Known scroll containers are moved, and a ViewPager descends only into its
 * current page's fragment when its adapter can supply one. The list and RecyclerView helpers jump
 * when far from the top and animate otherwise.
 */
package com.velbeno.gifshow.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 滑动模块向上滑动
 */
public class ScrollToTopUtility {
  /**
   * 滑动方式: 异常情况
   */
  public static final int SCROLL_TYPE_ERROR = -1;
  /**
   * 滑动方式: 该保持
   */
  public static final int SCROLL_TYPE_KEEP = 0;
  /**
   * 滑动方式: 直接滑动
   */
  public static final int SCROLL_TYPE_DIRECT = 1;
  /**
   * 滑动方式: 平滑滑动
   */
  public static final int SCROLL_TYPE_SMOOTH = 2;

  /**
   * 作为 ViewPager.getAdapter() 返回值的接口，
   * PagerAdapter 如果不是 FragmentPagerAdapter，可实现 FragmentProvider 接口提供当前页的 Fragment
   */
  public interface FragmentProvider {
    Fragment getFragment(int index);
  }

  public static void scrollToTop(Activity activity) {
    View rootView = activity.getWindow().getDecorView();
    scrollChildToTop(rootView);
  }

  public static void scrollToTop(Fragment frg) {
    View rootView = frg.getView();
    scrollChildToTop(rootView);
  }

  private static void scrollChildToTop(View view) {
    // A ScrollToTopAble view owns its scrolling, so none of its children are visited.
    if (view instanceof ScrollToTopAble) {
      ((ScrollToTopAble) view).scrollToTop();
      return;
    }
    if (view instanceof ListView) {
      ScrollToTopUtility.scrollListViewToTop((ListView) view);
    } else if (view instanceof RecyclerView) {
      ScrollToTopUtility.scrollRecyclerViewToTop((RecyclerView) view);
    } else if (view instanceof ScrollView) {
      ((ScrollView) view).fullScroll(View.FOCUS_UP);
    } else if (view instanceof ScrollingView) {
      view.scrollTo(0, 0);
    }
    // A scrolled container that is also a ViewGroup still has its children walked below.
    if (!(view instanceof ViewGroup)) {
      return;
    }
    // If the adapter is neither kind, the pager falls through to the loop below and all attached
    // pages are visited.
    if (view instanceof ViewPager) {
      PagerAdapter adapter = ((ViewPager) view).getAdapter();
      int index = ((ViewPager) view).getCurrentItem();
      if (adapter instanceof FragmentPagerAdapter) {
        if (adapter.getCount() > 0) {
          Fragment frg = (Fragment) adapter.instantiateItem((ViewPager) view, index);
          // A fragment whose view isn't created yet is skipped, since there is nothing to scroll.
          if (frg != null && frg.getView() != null) {
            scrollChildToTop(frg.getView());
          }
        }
        return;
      } else if (adapter instanceof FragmentProvider) {
        Fragment frg = ((FragmentProvider) adapter).getFragment(index);
        if (frg != null && frg.getView() != null) {
          scrollChildToTop(frg.getView());
        }
        return;
      }
    }
    ViewGroup group = (ViewGroup) view;
    for (int i = 0; i < group.getChildCount(); i++) {
      scrollChildToTop(group.getChildAt(i));
    }
  }

  public static void scrollListViewToTop(AbsListView listView) {
    int childCount = listView.getChildCount();
    if (childCount == 0) {
      return;
    }
    // The first visible position divided by the visible row count estimates how many screens down
    // the list is. For example, position 40 with 10 rows gives 4, which is over 2, so the list
    // jumps instead of animating.
    if (listView.getPositionForView(listView.getChildAt(0)) / childCount > 2) {
      // 距离顶部较远时不做动画，直接跳到第一项
      listView.requestFocusFromTouch();
      // A zero-distance smooth scroll stops any scroll in progress before the jump.
      listView.smoothScrollBy(0, 0);
      listView.setSelection(0);
    } else {
      listView.smoothScrollToPosition(0);
    }
  }

  public static void scrollRecyclerViewToTop(RecyclerView recyclerView) {
    int scrollType = getScrollType(recyclerView);
    if (scrollType == SCROLL_TYPE_DIRECT) {
      recyclerView.scrollToPosition(0);
    } else if (scrollType == SCROLL_TYPE_SMOOTH) {
      recyclerView.smoothScrollToPosition(0);
    }
  }

  public static int getScrollType(RecyclerView recyclerView) {
    int childCount = recyclerView.getChildCount();
    if (childCount == 0) {
      return SCROLL_TYPE_ERROR;
    }

    // Same screens-away estimate using adapter positions; beyond two screens the jump is instant.
    if (recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) / childCount > 2) {
      return SCROLL_TYPE_DIRECT;
    }

    if (recyclerView.getChildAt(0) != null) {
      int position = recyclerView.getLayoutManager().getPosition(recyclerView.getChildAt(0));
      int top = recyclerView.getChildAt(0).getTop();
      // Only when item 0 is first with its top edge at 0 is the list already at the top.
      // scrollRecyclerViewToTop does nothing for KEEP or ERROR.
      if (position == 0 && top == 0) {
        return SCROLL_TYPE_KEEP;
      }
    }

    return SCROLL_TYPE_SMOOTH;
  }
}

/*
 * Connects a GridViewPager to the PagerIndicator base, so the indicator can read the page count
 * and current page, jump to a page and hear page selections. Call setViewPager first; it stores
 * the pager and gives the base an anonymous Pager that reads the stored field on every call. Each
 * indicator listener is wrapped in a ViewPager listener that forwards only page selections, and a
 * map keeps each wrapper so it can be found again for removal.
 */
package com.kwai.library.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.kwai.library.widget.pageindicator.PagerIndicator;

import java.util.HashMap;
import java.util.Map;

public class GridViewPagerIndicator extends PagerIndicator {
  private GridViewPager mViewPager;
  // keyed by PagerIndicator.OnPageChangeListener, valued by the ViewPager.OnPageChangeListener wrapping it
  private Map<PagerIndicator.OnPageChangeListener, ViewPager.OnPageChangeListener> mListenerMap =
      new HashMap<>();

  public GridViewPagerIndicator(Context context) {
    super(context);
  }

  public GridViewPagerIndicator(Context context,
                                AttributeSet attrs) {
    super(context, attrs);
  }

  public GridViewPagerIndicator(Context context,
                                AttributeSet attrs,
                                int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public GridViewPagerIndicator(Context context,
                                AttributeSet attrs,
                                int defStyleAttr,
                                int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public void setViewPager(GridViewPager viewPager) {
    mViewPager = viewPager;
    super.setPager(new Pager() {
      @Override
      public int getPageCount() {
        return mViewPager.getPageCount();
      }

      @Override
      public int getCurrentPagePosition() {
        return mViewPager.getCurrentItem();
      }

      @Override
      public void setCurrentPagePosition(int position) {
        mViewPager.setCurrentItem(position);
      }

      @Override
      public void removeOnPageChangeListener(final PagerIndicator.OnPageChangeListener listener) {
        // Looks up the wrapper made for this listener in addOnPageChangeListener; the map entry
        // itself stays after removal.
        mViewPager.removeOnPageChangeListener(mListenerMap.get(listener));
      }

      @Override
      public void addOnPageChangeListener(final PagerIndicator.OnPageChangeListener listener) {
        ViewPager.OnPageChangeListener internalListener =
                new ViewPager.OnPageChangeListener() {
                  // Scroll offsets and scroll-state changes are dropped, so the indicator only
                  // moves when a page is selected.
                  @Override
                  public void onPageScrolled(int position, float positionOffset,
                                             int positionOffsetPixels) {
                  }

                  @Override
                  public void onPageSelected(int position) {
                    listener.onPageSelected(position);
                  }

                  @Override
                  public void onPageScrollStateChanged(int state) {

                  }
                };
        // Adding the same listener twice replaces its map entry, so only the newest wrapper can
        // later be removed while the earlier one stays registered.
        mListenerMap.put(listener, internalListener);
        mViewPager.addOnPageChangeListener(internalListener);
      }

      // Returns false until setViewPager has stored a non-null pager.
      @Override
      public boolean isValid() {
        // noinspection ConstantConditions
        return mViewPager != null;
      }
    });
  }
}

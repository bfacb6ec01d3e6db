/*
 * Adapts a ViewPager to the page-source interface that the base indicator reads. setViewPager
 * hands the base class an anonymous pager whose count, position and selection calls go straight to
 * the ViewPager. Indicator listeners are wrapped in ViewPager listeners that forward only page
 * selections. The map keeps each wrapper so it can be found again when the listener is removed.
 */
package com.kwai.library.widget.viewpager.indicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.kwai.library.widget.pageindicator.PagerIndicator;

import java.util.HashMap;
import java.util.Map;

public class CircleIndicator extends PagerIndicator {

  /**
   * Keyed by the indicator's own listener; removal looks up the ViewPager wrapper that was
   * registered for that same listener.
   */
  private Map<OnPageChangeListener, ViewPager.OnPageChangeListener> mListenerMap = new HashMap<OnPageChangeListener, ViewPager.OnPageChangeListener>();

  private ViewPager mViewPager;

  public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public CircleIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CircleIndicator(Context context) {
    super(context);
  }


  public void setViewPager(final ViewPager viewPager) {
    mViewPager = viewPager;
    // The pager reads the mViewPager field rather than the parameter, so a later setViewPager call
    // also retargets a pager handed over earlier.
    super.setPager(new Pager() {

      @Override
      public int getPageCount() {
        // Assumes an adapter is set; isValid below reports whether that holds.
        return mViewPager.getAdapter().getCount();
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
      public void removeOnPageChangeListener(OnPageChangeListener listener) {
        mViewPager.removeOnPageChangeListener(mListenerMap.get(listener));
      }

      @Override
      public void addOnPageChangeListener(final OnPageChangeListener listener) {
        // Only page selection is forwarded; scroll progress and scroll-state changes are dropped.
        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
          @Override
          public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

          }

          @Override
          public void onPageSelected(int position) {
            listener.onPageSelected(position);
          }

          @Override
          public void onPageScrollStateChanged(int state) {

          }
        };
        mListenerMap.put(listener, onPageChangeListener);
        mViewPager.addOnPageChangeListener(onPageChangeListener);
      }

      @Override
      public boolean isValid() {
        return mViewPager != null && mViewPager.getAdapter() != null;
      }

    });

  }

}

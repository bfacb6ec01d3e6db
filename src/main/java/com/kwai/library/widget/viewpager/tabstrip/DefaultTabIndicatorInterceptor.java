package com.kwai.library.widget.viewpager.tabstrip;

public class DefaultTabIndicatorInterceptor extends TabIndicatorInterceptor {
  public DefaultTabIndicatorInterceptor(PagerSlidingTabStrip pagerSlidingTabStrip) {
    super(pagerSlidingTabStrip);
  }

  public float curTabLeftOrigin = 0;
  public float curTabRightOrigin = 0;

  /*
  * 倒数第二个tab和最后一个tab选中时，底部指示条的位置不会改变，用选中倒数第二个tab时的值
  * */
  @Override
  public float getRectLeft() {
    // On the second-to-last tab while moving right, the edge is captured at offset 0 (or while on the last tab) and reused.
    // This keeps the indicator still through the swipe to the last tab.
    if (mStrip.currentPosition == mStrip.tabCount - 2 && mStrip.currentPositionOffset >= 0) {
      if (mStrip.currentPositionOffset == 0)
        curTabLeftOrigin = getCurTabLeftOrigin();
      return curTabLeftOrigin;
    } else if (mStrip.currentPosition == mStrip.tabCount - 1) {
      curTabLeftOrigin = getPreTabLeftOrigin();
      return curTabLeftOrigin;
    }
    return getCurTabLeftDynamic();
  }

  /**
   * 同上
   */
  @Override
  public float getRectRight() {
    if (mStrip.currentPosition == mStrip.tabCount - 2 && mStrip.currentPositionOffset >= 0) {
      if (mStrip.currentPositionOffset == 0)
        curTabRightOrigin = getCurTabRightOrigin();
      return curTabRightOrigin;
    } else if (mStrip.currentPosition == mStrip.tabCount - 1) {
      curTabRightOrigin = getPreTabRightOrigin();
      return curTabRightOrigin;
    }
    return getCurTabRightDynamic();
  }

}

/*
 * Base for objects that decide where the tab strip draws its indicator, through getRectLeft and
 * getRectRight. The helpers read the strip's current position and its tab views. The Dynamic
 * helpers return the strip's own current rectangle edges, and the Origin helpers return the edge
 * of the current, previous or next tab, moved inward by the indicator padding. Each helper returns
 * -1 when the current position is 0 or past the last tab; the next-tab helpers also return -1 on
 * the last tab.
 */
package com.kwai.library.widget.viewpager.tabstrip;

import android.util.Log;

public abstract class TabIndicatorInterceptor {
  public PagerSlidingTabStrip mStrip;

  public abstract float getRectLeft( );

  public abstract float getRectRight( );

  public TabIndicatorInterceptor( PagerSlidingTabStrip pagerSlidingTabStrip ){
    this.mStrip = pagerSlidingTabStrip;
  }
  
  public float getCurTabLeftDynamic(){
    if(mStrip.currentPosition > 0 && mStrip.currentPosition <= mStrip.tabCount - 1){
      return mStrip.mCurRectLeft;
    }else{
      return -1;
    }
  }

  public float getCurTabRightDynamic(){
    if(mStrip.currentPosition > 0 && mStrip.currentPosition <= mStrip.tabCount - 1){
      return mStrip.mCurRectRight;
    }else{
      return -1;
    }
  }

  public float getCurTabLeftOrigin(){
    if(mStrip.currentPosition > 0 && mStrip.currentPosition <= mStrip.tabCount - 1){
      // The padding moves both edges inward, e.g. a tab spanning 100 to 200 with padding 20 gives
      // 120 to 180.
      return mStrip.tabsContainer.getChildAt(mStrip.currentPosition).getLeft() + getPadding() ;
    }else{
      return -1;
    }
  }

  public float getCurTabRightOrigin(){
    if(mStrip.currentPosition > 0 && mStrip.currentPosition <= mStrip.tabCount - 1){
      return mStrip.tabsContainer.getChildAt(mStrip.currentPosition).getRight() - getPadding() ;
    }else{
      return -1;
    }
  }

  public float getPreTabLeftOrigin(){
    if(mStrip.currentPosition > 0 && mStrip.currentPosition <= mStrip.tabCount - 1){
      return mStrip.tabsContainer.getChildAt(mStrip.currentPosition - 1).getLeft() + getPadding();
    }else{
      return -1;
    }
  }

  public float getPreTabRightOrigin(){
    if(mStrip.currentPosition > 0 && mStrip.currentPosition <= mStrip.tabCount - 1){
      return mStrip.tabsContainer.getChildAt(mStrip.currentPosition - 1).getRight()- getPadding();
    }else{
      return -1;
    }
  }

  public float getNextTabLeftOrigin(){
    if(mStrip.currentPosition > 0 && mStrip.currentPosition <= mStrip.tabCount - 2){
      return mStrip.tabsContainer.getChildAt(mStrip.currentPosition + 1).getLeft()+getPadding();
    }else{
      return -1;
    }
  }

  public float getNextTabRightOrigin(){
    if(mStrip.currentPosition > 0 && mStrip.currentPosition <= mStrip.tabCount - 2 ){
      return mStrip.tabsContainer.getChildAt(mStrip.currentPosition + 1).getRight()- getPadding();
    }else{
      return -1;
    }
  }

  /**
   * Writes a log line each time it is read, which is once per origin-helper call.
   */
  public float getPadding(){
    Log.i("tab","padding = " + mStrip.indicatorPadding);
    return mStrip.indicatorPadding;
  }




}

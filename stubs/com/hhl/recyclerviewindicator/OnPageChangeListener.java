// Stand-in for the RecyclerView page indicator library (com.hhl, served on JitPack only, not on
// Maven Central): the listener its indicators call.
package com.hhl.recyclerviewindicator;

public interface OnPageChangeListener {
  void onPageSelected(int curPage);

  void onPageScrollStateChanged(int state);
}

package com.velbeno.gifshow.album.viewbinder

import androidx.fragment.app.Fragment

/**
 * Slot of the multi-select strip. The host passes the minimum duration of each slot as a long
 * array under MULTI_SELECT_LIST in the custom option's extra param.
 */
class MultiSelectSelectedItemViewBinder(fragment: Fragment, viewType: Int) : DefaultSelectedItemViewBinder(fragment, viewType) {

  companion object {
    const val MULTI_SELECT_LIST = "MULTI_SELECT_LIST"
  }
}

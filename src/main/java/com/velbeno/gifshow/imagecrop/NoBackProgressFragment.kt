/*
 * Progress dialog fragment that keeps AttrAnimProgressFragment's behaviour but returns
 * ksa_Theme_Dialog_Progress_NoBack as its theme.
 */
package com.velbeno.gifshow.imagecrop

import com.kwai.moved.ks_page.fragment.AttrAnimProgressFragment
import com.velbeno.gifshow.album.R

class NoBackProgressFragment : AttrAnimProgressFragment(){
  override fun getTheme(): Int {
    return R.style.ksa_Theme_Dialog_Progress_NoBack
  }
}

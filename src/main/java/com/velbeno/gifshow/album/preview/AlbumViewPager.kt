/*
 * Provides a ViewPager whose touch handling catches IllegalArgumentException thrown by the base
 * class, logs it, and reports the event as unhandled.
 */
package com.velbeno.gifshow.album.preview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.velbeno.utility.Log

open class AlbumViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
  override fun onTouchEvent(ev: MotionEvent): Boolean {
    return try {
      super.onTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
      Log.logCrashStackTrace(e)
      false
    }
  }
}

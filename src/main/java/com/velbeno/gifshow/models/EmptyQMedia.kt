/*
 * QMedia built from fixed constructor arguments, carrying only the given duration, also copied
 * into clipDuration.
 */
package com.velbeno.gifshow.models

class EmptyQMedia(duration: Long = 0) : QMedia(0, "", duration, 0, -1) {
  init {
    clipDuration = duration
  }
}

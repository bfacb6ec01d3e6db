package com.kwai.moved.ks_page.fragment;

/**
 * Implemented by pages that want the first chance at back key events.
 */
public interface KsAlbumBackPressable {
  /**
   * Handles a back key event, avoiding ui handle it
   * @return Returns true if this event is consuming here; otherwise return false which forwards
   * the event to ui to consume
   *
   */
  boolean onBackPressed();
}

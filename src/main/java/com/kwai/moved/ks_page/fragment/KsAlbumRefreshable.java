package com.kwai.moved.ks_page.fragment;

/**
 * Every hook except refresh has a default, so implementers override only what differs.
 */
public interface KsAlbumRefreshable {
  /**
   * @return Returns true if ui refresh is allowed and bound to this implement instance, or else
   * returns false
   */
  default boolean allowPullToRefresh() {
    return true;
  }

  /**
   * Called when pull to refresh event.
   */
  void refresh();

  /**
   * @return Returns true if actual views that contains all views and data is ready to receive a
   * refresh request, or else returns false
   */
  default boolean isReadyRefreshing() {
    return true;
  }

  /**
   * Returns true if pull to refresh animation should show after a refresh action , or else returns false
   * to disable this animation
   */
  default boolean refreshShouldShowPullToRefreshAnimation() {
    return true;
  }

  /**
   * By default same with {@link KsAlbumRefreshable#allowPullToRefresh()}
   * @return Returns true if automatic ui refresh is allowed, or else returns false
   */
  default boolean allowAutoPullToRefresh() {
    // Overriding allowPullToRefresh also changes this result, unless this method is overridden
    // too.
    return allowPullToRefresh();
  }

  /**
   * @return Returns true if refresh should be shown after cache is emitted, or else
   * returns false
   */
  default boolean showRefreshAfterCache() {
    // Off by default, so no refresh is shown after cached data is emitted.
    return false;
  }
}

package com.kwai.moved.ks_page.fragment;

import io.reactivex.Observable;

/**
 * Pages that expose their selected state as a flag and as Rx streams.
 */
public interface KsAlbumSelectablePage {
  /**
   * @return true if this page is selected
   */
   boolean isPageSelect();

  /**
   * This page select changed will emit
   * @return const observe
   */
   Observable<Boolean> observePageSelectChanged();

  /**
   * This page select would be true will emit
   * @return const observe
   */
   Observable<Boolean> observePageSelect();
}

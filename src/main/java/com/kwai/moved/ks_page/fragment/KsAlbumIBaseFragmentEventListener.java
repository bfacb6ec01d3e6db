package com.kwai.moved.ks_page.fragment;

/**
 * Base of the listeners a host sets on an album fragment to hear its events.
 */
public interface KsAlbumIBaseFragmentEventListener {
}

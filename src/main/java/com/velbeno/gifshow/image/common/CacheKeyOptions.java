package com.velbeno.gifshow.image.common;

/**
 * How KwaiImageCacheKeyFactory keys a request: the whole URL, its path only, or its path plus the
 * CDN size.
 */
public enum CacheKeyOptions {
    URL, PATH, PATH_CDN_SIZE
}

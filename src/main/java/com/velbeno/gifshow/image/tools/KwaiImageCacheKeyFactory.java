/*
 * Derives the string that names an image in the bitmap, postprocessed and encoded caches. A
 * non-empty clientCacheKey query parameter on the source URI wins. Otherwise a KwaiImageRequest
 * supplies a key from its cache-key options or its own getCacheKey(), and any other request falls
 * back to the full URI string. Bitmap keys add resize, rotation and decode options, and
 * postprocessed keys also add the postprocessor's key and class name, so one source decoded
 * differently is cached apart; encoded keys hold the string alone.
 */
package com.velbeno.gifshow.image.tools;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.util.UriUtil;
import com.facebook.imagepipeline.cache.BitmapMemoryCacheKey;
import com.facebook.imagepipeline.cache.CacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.Postprocessor;
import com.velbeno.gifshow.image.KwaiImageRequest;
import com.velbeno.gifshow.image.common.CacheKeyOptions;

import java.util.Locale;

public class KwaiImageCacheKeyFactory implements CacheKeyFactory {
  private static final String CLIENT_CACHE_KEY = "clientCacheKey";

  @Override
  public CacheKey getBitmapCacheKey(ImageRequest request, Object callerContext) {
    return new BitmapMemoryCacheKey(getCacheKeyForRequest(request), request.getResizeOptions(),
        request.getRotationOptions(), request.getImageDecodeOptions(), null, null, callerContext);
  }

  @Override
  public CacheKey getPostprocessedBitmapCacheKey(ImageRequest request, Object callerContext) {
    final String postprocessorName;
    final CacheKey postprocessorCacheKey;

    Postprocessor postprocessor = request.getPostprocessor();
    if (postprocessor != null) {
      postprocessorCacheKey = postprocessor.getPostprocessorCacheKey();
      // The class name is paired with the postprocessor's own key, so two postprocessor types that
      // return equal keys still give distinct cache entries.
      postprocessorName = postprocessor.getClass().getName();
    } else {
      postprocessorCacheKey = null;
      postprocessorName = null;
    }

    return new BitmapMemoryCacheKey(
        getCacheKeyForRequest(request),
        request.getResizeOptions(),
        request.getRotationOptions(),
        request.getImageDecodeOptions(),
        postprocessorCacheKey,
        postprocessorName,
        callerContext);
  }

  @Override
  public CacheKey getEncodedCacheKey(ImageRequest request, Object callerContext) {
    return getEncodedCacheKey(request, request.getSourceUri(), callerContext);
  }

  @Override
  public CacheKey getEncodedCacheKey(ImageRequest request, Uri uri, Object callerContext) {
    // The uri argument is ignored; the key always comes from the request's own source URI, so both
    // overloads give equal keys for one request.
    return new SimpleCacheKey(getCacheKeyForRequest(request));
  }

  private String getCacheKeyForRequest(ImageRequest imageRequest) {

    if (imageRequest != null) {
      Uri sourceUri = imageRequest.getSourceUri();
      // Query parameters are read only from hierarchical URIs, because Android's Uri throws on
      // getQueryParameter for opaque ones.
      if (sourceUri != null && sourceUri.isHierarchical()) {
        String clientCacheKey = sourceUri.getQueryParameter(CLIENT_CACHE_KEY);
        if (!TextUtils.isEmpty(clientCacheKey)) {
          return clientCacheKey;
        }
      }
    }

    if (imageRequest instanceof KwaiImageRequest) {
      KwaiImageRequest kwaiImageRequest = (KwaiImageRequest) imageRequest;
      CacheKeyOptions options = kwaiImageRequest.getCacheKeyOptions();
      if (options != null) {
        return getCacheKeyByOptions(options, imageRequest);
      }

      // A KwaiImageRequest without options uses its own key rather than the URI.
      return kwaiImageRequest.getCacheKey();

    }
    return imageRequest.getSourceUri().toString();
  }

  private String getPath(Uri uri) {
    if (!uri.isHierarchical() || !UriUtil.isNetworkUri(uri)) return null;
    if (TextUtils.isEmpty(uri.getPath())) return null;

    return uri.getPath();
  }

  private String getCacheKeyByOptions(CacheKeyOptions options, ImageRequest request) {

    Uri sourceUri = request.getSourceUri();
    switch (options) {
      case PATH: {
        String path = getPath(sourceUri);
        return path == null ? sourceUri.toString() : path;
      }
      case PATH_CDN_SIZE: {
        String path = getPath(sourceUri);
        if (path != null && request instanceof KwaiImageRequest) {
          // For example, path /a/b.jpg with a CDN size of 540 by 960 gives /a/b.jpg_540_960;
          // Locale.US keeps the digits ASCII.
          return String.format(Locale.US, "%s_%d_%d", path, ((KwaiImageRequest) request).getCdnWidth(),
              ((KwaiImageRequest) request).getCdnHeight());
        } else {
          return sourceUri.toString();
        }
      }
      // Any other option keys by the complete URI, host and query included.
      default:
        return sourceUri.toString(); // URL
    }
  }
}

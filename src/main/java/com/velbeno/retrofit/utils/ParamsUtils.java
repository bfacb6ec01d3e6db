/*
 * Prepares a request's URL and body parameter maps for sending. Common parameters are added, the
 * client salt is taken out, clashing keys and null values are cleaned, and the signature is
 * computed. For GET, the body parameters are then folded into the URL. getParamList flattens both
 * maps into a sorted list of key=value strings.
 */
package com.velbeno.retrofit.utils;

import android.text.TextUtils;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;
import com.velbeno.retrofit.RetrofitConfig;
import com.velbeno.utility.internal.BuildConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

import okhttp3.Request;

public class ParamsUtils {
  public static void obtainParams(@Nonnull Request request, RetrofitConfig.Params commonParams, @Nonnull Map<String, String> urlParams, @Nonnull Map<String, String> bodyParams) {
    commonParams.processUrlParams(urlParams);
    commonParams.processBodyParams(bodyParams);

    // The URL salt wins, and the body salt is used only when the URL one is null or empty. Both
    // are removed from their maps either way.
    String clientSalt = urlParams.remove(NetworkDefine.PARAM_TOKEN_CLIENT_SALT);
    String bodySalt = bodyParams.remove(NetworkDefine.PARAM_TOKEN_CLIENT_SALT);
    if (TextUtils.isEmpty(clientSalt))
      clientSalt = bodySalt;

    // Cleaning comes before signing so the signature is computed over the final keys and values.
    escapeParams(urlParams, bodyParams);

    commonParams.processSignature(request, urlParams, bodyParams, clientSalt);

    // This move happens after signing, so the signature was computed while the parameters were
    // still split between URL and body.
    if ("GET".equalsIgnoreCase(request.method())) {
      urlParams.putAll(bodyParams);
      bodyParams.clear();
    }
  }

  private static void escapeParams(Map<String, String> urlParams, Map<String, String> bodyParams) {
    if (urlParams != null) {
      if (bodyParams != null) {
        Set<String> intersection = Sets.intersection(urlParams.keySet(), bodyParams.keySet());
        // The set is copied because Sets.intersection is a live view of both key sets and would
        // change during removeAll.
        Set<String> conflictSet = ImmutableSet.copyOf(intersection);
        // Debug builds abort on a key that appears in both maps. Otherwise the URL copy is dropped
        // and the body value is kept.
        if (BuildConfig.DEBUG && !conflictSet.isEmpty()) {
          throw new RuntimeException("urlParams和bodyParams有重复字段 （" + TextUtils.join(",", conflictSet) + "），请务必移除，否则server验签可能失败");
        }
        urlParams.keySet().removeAll(conflictSet);
      }

      for (String name : urlParams.keySet()) {
        String value = urlParams.get(name);
        if (value == null) {
          urlParams.put(name, "");
        }
      }
    }

    if (bodyParams != null) {
      for (String name : bodyParams.keySet()) {
        String value = bodyParams.get(name);
        if (value == null) {
          bodyParams.put(name, "");
        }
      }
    }
  }

  public static List<String> getParamList(Map<String, String> urlParams
      , Map<String, String> bodyParams) {
    List<String> paramList = new ArrayList<>(urlParams.size() + bodyParams.size());
    for (Map.Entry<String, String> entry : urlParams.entrySet()) {
      paramList.add(entry.getKey() + "=" + (entry.getValue() == null ? "" : entry.getValue()));
    }

    for (Map.Entry<String, String> entry : bodyParams.entrySet()) {
      paramList.add(entry.getKey() + "=" + (entry.getValue() == null ? "" : entry.getValue()));
    }

    try {
      // Sorting the whole strings orders them mainly by key, e.g. a=2 comes before b=1.
      Collections.sort(paramList);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return paramList;
  }
}

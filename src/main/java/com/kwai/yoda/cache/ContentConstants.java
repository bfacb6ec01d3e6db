/*
 * Builds the request header values sent with page loads, including an Accept-Language value made
 * from the device locales. getLocaleList reads the locale tags, addFallback appends en-US when it
 * is absent, and genAcceptLanguageHeader attaches falling q-values.
 */
package com.kwai.yoda.cache;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

interface ContentConstants {
  // HTTP Headers
  String FRAME_UPGRADE_INSECURE_REQUESTS = "1";
  String HEADER_UPGRADE_INSECURE_REQUESTS = "Upgrade-Insecure-Requests";
  String FRAME_ACCEPT =
      "text/html,"
          + "application/xhtml+xml,"
          + "application/xml;q=0.9,"
          + "image/webp,image/apng,*/*;q=0.8,"
          + "application/signed-exchange;v=b3;q=0.9";
  String HEADER_ACCEPT = "Accept";
  String HEADER_USER_AGENT = "User-Agent";
  String HEADER_ACCEPT_LANGUAGE = "Accept-Language";
  int Q_VALUE_MIN = 1;

  static String getLocaleList() {
    String tags;
    // LocaleList exists from API 24; older releases read the system configuration through
    // ConfigurationCompat.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      tags = LocaleList.getDefault().toLanguageTags();
    } else {
      Configuration config = Resources.getSystem().getConfiguration();
      tags = ConfigurationCompat.getLocales(config).toLanguageTags();
    }
    tags = addFallback(tags);
    return genAcceptLanguageHeader(tags);
  }

  // Always add en-US if not already there.
  static String addFallback(String tags) {
    // Substring test, so any tag containing en-US counts as present.
    if (!tags.contains("en-US")) {
      tags += ",en-US";
    }
    return tags;
  }

  // Take a list of language-COUNTRY locale string, add q-value to it. Output looks like:
  // "en-US,en;q=0.9,af;q=0.8"
  static String genAcceptLanguageHeader(String localeList) {
    String[] locales = localeList.split(",");
    StringBuilder result = new StringBuilder();
    // The first tag gets no q-value and the rest get 0.9, 0.8 and so on, e.g. "zh-CN,en-US" gives
    // "zh-CN,en-US;q=0.9".
    int qMax = 10;
    int q = qMax;
    for (String locale : locales) {
      if (q == qMax) {
        result.append(locale);
      } else {
        result.append(String.format(Locale.US, ",%s;q=0.%d", locale, q));
      }
      // Stopping at Q_VALUE_MIN means the tenth and every later tag all get q=0.1.
      if (q > Q_VALUE_MIN) {
        q--;
      }
    }
    return result.toString();
  }
}

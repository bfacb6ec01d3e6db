/*
 * Abstract WebView base built from a context, and passed to web functions.
 */
package com.kwai.middleware.azeroth.web

import android.content.Context
import android.webkit.WebView

abstract class KwaiWebView constructor(
    context: Context
) : WebView(context)

package com.kwai.yoda.helper

import android.net.Uri

/**
 * Whether this url is on the url list that the switch under [switchKey] holds.
 */
fun Uri.isPartlyMatchUrlList(switchKey: String?): Boolean =
    YodaSwitchHelper.isPartlyMatchUrlList(this, switchKey)

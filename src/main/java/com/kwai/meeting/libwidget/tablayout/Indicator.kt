/*
 * Pairs the indicator's plain view with the config the tab layout reads.
 */
package com.kwai.meeting.libwidget.tablayout

import android.content.Context
import android.view.View

class Indicator(context: Context) {
    val view: View = View(context)
    var config: IndicatorConfig = IndicatorConfig()
}

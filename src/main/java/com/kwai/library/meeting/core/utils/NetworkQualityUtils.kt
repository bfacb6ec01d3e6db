/*
 * Sets an ImageView's network-status icon from a NetworkQualityLevel, with one drawable for each
 * known level.
 */
package com.kwai.library.meeting.core.utils

import android.widget.ImageView
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.entity.device.NetworkQualityLevel

fun ImageView.setNetWorkQualityIcon(networkQualityLevel: NetworkQualityLevel) {
    when (networkQualityLevel) {
        NetworkQualityLevel.GOOD -> {
            setImageResource(R.drawable.icon_network_status_normal)
        }
        NetworkQualityLevel.POOR -> {
            setImageResource(R.drawable.icon_network_status_poor)
        }
        NetworkQualityLevel.BAD -> {
            setImageResource(R.drawable.icon_network_status_bad)
        }
        else -> {
            // Any level other than GOOD, POOR or BAD shows the unknown-status icon, so a new level
            // falls back here without a code change.
            setImageResource(R.drawable.icon_network_status_unknown)
        }
    }
}

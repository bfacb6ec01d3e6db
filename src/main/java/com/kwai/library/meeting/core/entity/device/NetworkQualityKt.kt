/*
 * Turns raw quality codes into a NetworkQualityLevel, either from the send side alone or from both
 * directions.
 */
@file:JvmName("NetworkQualityKt")

package com.kwai.library.meeting.core.entity.device

fun NetworkQuality.getNetworkQualityLevel(considerBothWay: Boolean = false): NetworkQualityLevel {
    // When both directions count, a missing value on either side means unknown
    val quality = if (considerBothWay) {
        if (rxQuality != 0 && txQuality != 0) {
            // The worse direction wins: tx 2 and rx 4 give 4, which maps to BAD.
            Math.max(txQuality, rxQuality)
        } else {
            0
        }
    } else {
        txQuality
    }

    // Any code outside 1 to 6, including 0, gives UNKNOWN.
    return when (quality) {
        1, 2 ->
            NetworkQualityLevel.GOOD
        3 ->
            NetworkQualityLevel.POOR
        4, 5, 6 ->
            NetworkQualityLevel.BAD
        else ->
            NetworkQualityLevel.UNKNOWN
    }
}

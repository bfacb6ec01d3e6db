package com.kwai.library.meeting.core.entity.device

/**
 * Levels run from best to worst, with UNKNOWN last.
 */
enum class NetworkQualityLevel {
    /**
     *  good network quality
     */
    GOOD,

    /**
     *  poor network quality
     */
    POOR,

    /**
     *  bad network quality
     */
    BAD,

    /**
     *  there is no way to get network quality stats
     */
    UNKNOWN
}

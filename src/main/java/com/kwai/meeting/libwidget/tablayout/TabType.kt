/*
 * Kinds of tab; Extra tabs never move the slider indicator.
 */
package com.kwai.meeting.libwidget.tablayout

enum class TabType {
    Text,
    Image,
    Extra
}

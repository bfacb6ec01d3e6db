/*
 * A bubble popup entry with a numeric id and an optional app config, whose icon URL
 * SettingBubbleAdapter loads when present.
 */
package com.kwai.library.meeting.core.features.setting

import android.graphics.drawable.Drawable
import com.kwai.library.meeting.core.entity.conference.ConferenceAppInfoConfig
import com.kwai.library.widget.popup.bubble.BubbleInterface

class SettingItem(
  val id: Int,
  icon: Drawable?,
  text: CharSequence,
  val conferenceAppInfoConfig: ConferenceAppInfoConfig? = null
) : BubbleInterface.BubbleItem(icon, text)

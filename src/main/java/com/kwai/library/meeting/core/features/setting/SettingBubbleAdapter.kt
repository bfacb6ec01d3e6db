/*
 * Binds bubble popup rows: the base adapter fills each row, then a SettingItem whose app config
 * has an icon URL gets that image loaded and shown.
 */
package com.kwai.library.meeting.core.features.setting

import android.view.View
import com.kwai.library.widget.popup.R
import com.kwai.library.widget.popup.bubble.Bubble
import com.kwai.library.widget.popup.bubble.adapter.BubbleSimpleAdapter
import com.kwai.library.widget.popup.bubble.adapter.BubbleViewHolder
import com.velbeno.gifshow.image.KwaiImageView

class SettingBubbleAdapter(val builder: Bubble.Builder) : BubbleSimpleAdapter(builder) {

  override fun onBindViewHolder(holder: BubbleViewHolder, position: Int) {
    super.onBindViewHolder(holder, position)
    // Binding fails on any bubble item that is not a SettingItem.
    val settingItem = builder?.bubbleItems?.get(position) as SettingItem
    val icon = holder.itemView.findViewById<View>(R.id.icon) as KwaiImageView
    val appInfo = settingItem.conferenceAppInfoConfig
    if ((appInfo != null) && (appInfo.iconUrl != null)) {
      icon.bindUrl(appInfo.iconUrl)
      icon.visibility = View.VISIBLE
    }
  }
}

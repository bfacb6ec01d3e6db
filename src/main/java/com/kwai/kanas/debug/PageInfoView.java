/*
 * Pins a small white-on-translucent-black label to the bottom start corner, showing the name and
 * identity of Kanas's current page record. refresh must be called again to update the label,
 * because nothing here listens for page changes.
 */
package com.kwai.kanas.debug;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwai.kanas.Kanas;
import com.kwai.kanas.page.PageRecord;

/**
 * Debug overlay showing the page that events are currently counted on.
 */
public class PageInfoView extends FrameLayout {
  private final TextView textView;

  public PageInfoView(Context context) {
    super(context);
    textView = new TextView(context);
    textView.setTextColor(Color.WHITE);
    // Alpha 0x99 makes the black background about 60% opaque.
    textView.setBackgroundColor(0x99000000);
    textView.setTextSize(10);
    addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
        Gravity.BOTTOM | Gravity.START));
    setClickable(false);
    refresh();
  }

  public void refresh() {
    PageRecord page = Kanas.get().getCurrentPageRecord();
    textView.setText(page == null ? "" : "page: " + page.name + "\nidentity: " + page.identity);
  }
}

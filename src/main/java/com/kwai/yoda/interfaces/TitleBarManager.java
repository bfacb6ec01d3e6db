/*
 * Gives the page control of its container's title bar: the title, buttons on it and the bar's
 * style; getTitleLayout returns its view.
 */
package com.kwai.yoda.interfaces;

import android.view.View;

import com.kwai.yoda.model.ButtonParams;
import com.kwai.yoda.model.PageStyleParams;

public interface TitleBarManager {

  View getTitleLayout();

  void setTitle(ButtonParams params);

  void addTitleButton(ButtonParams params);

  void removeTitleButton(ButtonParams params);

  void setTitleBar(PageStyleParams params);

  void setTopBarStyle(PageStyleParams params);
}

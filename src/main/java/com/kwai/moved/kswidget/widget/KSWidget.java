/*
 * Sets up the shared popup configuration with a default popup manager, then initialises the toast
 * system with a hook that runs when a toast view is added. For toasts that have an icon, text of
 * at most 7 characters and a Chinese locale, the hook forces a fixed square size and padding. All
 * other toasts keep their default layout.
 */
package com.kwai.moved.kswidget.widget;

import android.app.Application;

import com.kwai.library.widget.popup.common.DefaultPopupManager;
import com.kwai.library.widget.popup.common.PopupGlobalConfig;
import com.kwai.library.widget.popup.common.WidgetUtils;
import com.kwai.library.widget.popup.toast.KSToast;
import com.velbeno.utility.SystemUtil;

public final class KSWidget {

  private KSWidget() {
  }

  public static void init(Application application) {
    PopupGlobalConfig.Config config = new PopupGlobalConfig.Config();
    config.setPopupManager(new DefaultPopupManager());
    PopupGlobalConfig.init(application, config);

    KSToast.init(
        new KSToast.Builder().setViewAddListener((view, params) -> {
          // Short Chinese toasts with an icon get a fixed square layout
          if (params.getIcon() != null && params.getText().length() <= 7
              && SystemUtil.isChinaLanguage(WidgetUtils.getResources().getConfiguration().locale)) {
            // 110 dip, converted to pixels by dip2px, is used as both minimum width and minimum
            // height, so the view is at least square. Padding adds 10 dip on the sides and 20 dip
            // on top and bottom.
            int FIXED_LENGTH = WidgetUtils.dip2px(110);
            view.setMinimumWidth(FIXED_LENGTH);
            view.setMinimumHeight(FIXED_LENGTH);
            int HORIZONTAL_PADDING = WidgetUtils.dip2px(10);
            int VERTICAL_PADDING = WidgetUtils.dip2px(20);
            view.setPadding(HORIZONTAL_PADDING, VERTICAL_PADDING, HORIZONTAL_PADDING, VERTICAL_PADDING);
          }
        }));
  }
}

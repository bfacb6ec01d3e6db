package com.kwai.library.widget.popup;

import android.app.Application;

import com.kwai.library.widget.popup.bubble.strategy.DefaultBubbleConflictStrategy;
import com.kwai.library.widget.popup.common.PopupGlobalConfig;
import com.kwai.library.widget.popup.dialog.strategy.DefaultDialogConflictStrategy;
import com.velbeno.gifshow.widget.popup.KwaiPopupManager;

import java.lang.reflect.Field;

/**
 * Sets the popup library up as MeetingApplication does, for each test's application (the library
 * keeps its config in statics, which outlive one test).
 */
public final class PopupTestSupport {

    private PopupTestSupport() {
    }

    public static void initLikeMeetingApplication(Application application) throws Exception {
        Field field = PopupGlobalConfig.class.getDeclaredField("sApplication");
        field.setAccessible(true);
        field.set(null, null);
        PopupGlobalConfig.Config config = new PopupGlobalConfig.Config();
        config.setPopupManager(new KwaiPopupManager(new DefaultDialogConflictStrategy(),
                new DefaultBubbleConflictStrategy()));
        PopupGlobalConfig.init(application, config);
    }
}

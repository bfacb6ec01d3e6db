package com.kwai.chat.components.clogic.data;

import android.content.Context;

/** The application context that the chat components share, set once at start. */
public final class GlobalData {
    private static volatile Context sApp;

    private GlobalData() {
    }

    public static void initialize(Context context) {
        sApp = context.getApplicationContext();
    }

    public static Context app() {
        return sApp;
    }
}

/*
 * Keeps in static fields what DownloadManager.init passed, for other download classes to read.
 * Every getter returns null until hold has run.
 */
package com.velbeno.download;

import android.content.Context;

import java.io.File;

/**
 * What DownloadManager.init was given, for the classes of the download SDK.
 */
public class DownloadConfigHolder {
    private static Context sContext;
    private static File sDownloadDir;
    private static DownloadNotificationPerformer sNotificationPerformer;

    static void hold(Context context, File downloadDir, DownloadNotificationPerformer performer) {
        // Stores the application context rather than the one passed in, so an Activity given to
        // init is not kept alive.
        sContext = context.getApplicationContext();
        sDownloadDir = downloadDir;
        sNotificationPerformer = performer;
    }

    public static Context getContext() {
        return sContext;
    }

    public static File getDownloadDir() {
        return sDownloadDir;
    }

    public static DownloadNotificationPerformer getNotificationPerformer() {
        return sNotificationPerformer;
    }
}

/*
 * Builds the package's download path from a configurable folder and a file name of package name
 * plus version name. It also records package details in UpgradePreference.
 * installDownloadedPackage reads back the saved version name and rebuilds the same path before
 * handing it to UpgradeInstallApkHelper. The folder and name must therefore match at save and at
 * install time.
 */
package com.velbeno.upgrade.impl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

/**
 * Where the upgrade package goes, what it is called, and what was last downloaded.
 */
public class UpgradePackageHelper {
    private static final String KEY_TITLE = "package_title";
    private static final String KEY_CONTENT = "package_content";
    private static final String KEY_VERSION_NAME = "package_version_name";
    private static final String KEY_TIME = "package_time";
    private static final String KEY_VERSION_CODE = "package_version_code";

    /**
     * Null until setPackageDownloadDirector is called; then it overrides the default folders.
     */
    private static String sDownloadDirectory;

    /**
     * A package the dialog showed (version code -1) or that finished downloading.
     */
    public static class PackageInfo {
        public final String mTitle;
        public final String mContent;
        public final String mVersionName;
        public final long mTime;
        /**
         * -1 marks a package that was only shown, which installDownloadedPackage skips.
         */
        public final int mVersionCode;

        public PackageInfo(String title, String content, String versionName, long time, int versionCode) {
            mTitle = title;
            mContent = content;
            mVersionName = versionName;
            mTime = time;
            mVersionCode = versionCode;
        }
    }

    public static void setPackageDownloadDirector(String directory) {
        sDownloadDirectory = directory;
    }

    /**
     * The configured folder, else the app's external downloads folder, else its files folder.
     */
    public static String getPackageDownloadDirectory() {
        if (sDownloadDirectory != null) {
            return sDownloadDirectory;
        }
        Context context = UpgradeGlobalHolder.getApplication();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            // getExternalFilesDir returns null when external storage is unavailable, so the
            // downloads folder under internal files is used instead.
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        return dir.getAbsolutePath();
    }

    public static String getPackageFileName(String versionName) {
        // No separator joins the parts: package "a.b" and version "2.1" give "a.b2.1.apk".
        return UpgradeGlobalHolder.getApplication().getPackageName() + versionName + ".apk";
    }

    public static String getPackageFullPathName(String versionName) {
        return getPackageDownloadDirectory() + File.separator + getPackageFileName(versionName);
    }

    public static void savePackageInfo(PackageInfo info) {
        // All five keys go in one edit; apply writes them to disk asynchronously.
        UpgradePreference.getPreference().edit()
                .putString(KEY_TITLE, info.mTitle)
                .putString(KEY_CONTENT, info.mContent)
                .putString(KEY_VERSION_NAME, info.mVersionName)
                .putLong(KEY_TIME, info.mTime)
                .putInt(KEY_VERSION_CODE, info.mVersionCode)
                .apply();
    }

    /**
     * Installs the package last saved as downloaded; nothing happens when none was.
     */
    public static void installDownloadedPackage(Activity activity) {
        SharedPreferences preference = UpgradePreference.getPreference();
        String versionName = preference.getString(KEY_VERSION_NAME, null);
        // A missing version code reads as -1, so both a shown-only package and nothing saved
        // return here.
        if (versionName == null || preference.getInt(KEY_VERSION_CODE, -1) == -1) {
            return;
        }
        // The activity serves as the context; installLocalApk falls back to the application when
        // it is null.
        UpgradeInstallApkHelper.installLocalApk(getPackageFullPathName(versionName), activity);
    }
}

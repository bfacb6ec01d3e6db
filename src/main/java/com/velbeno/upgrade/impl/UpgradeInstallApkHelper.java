package com.velbeno.upgrade.impl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Installs the downloaded package with the system installer, or opens the app's page in a market.
 */
public class UpgradeInstallApkHelper {
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * @return false when no market app can open the page
     */
    public static boolean installFromAppstore(String packageName) {
        Context context = UpgradeGlobalHolder.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /**
     * Does nothing when the file is missing. From API 24 the file goes to the installer through the
     * app's FileProvider (package name plus ".fileprovider").
     */
    public static void installLocalApk(String apkPath, Context context) {
        File apk = new File(apkPath);
        if (!apk.exists()) {
            return;
        }
        Context ctx = context != null ? context : UpgradeGlobalHolder.getApplication();
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", apk)
                : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, APK_MIME_TYPE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no installer on this device
        }
    }
}

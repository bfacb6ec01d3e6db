/*
 * Decides where the WebView core is loaded from and returns the chosen paths as an immutable
 * config object. `obtainConfig` first tries an installed core under
 * `CommonUtils.getCoreBaseDir()`. It reads that core's description with `CoreConfig.readNewConfig`
 * or `syncReadConfig`, depending on the static `sLoadNewConfig` flag. If that yields nothing, it
 * falls back to a core bundled in the app's native library directory. Each failure records a short
 * loader step through `KsWebViewUtils.addLoaderStep`. Install-path failures also store a message
 * that `getLastError` returns.
 */
package com.kuaishou.webkit.internal.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.kuaishou.webkit.internal.KsWebViewUtils;
import com.kuaishou.webkit.internal.Logger;

import java.io.File;

public class KsWebviewLoadConfig {
    private static final String TAG = "KsLoadConfig";

    /**
     * True only for configs built from the app's native library directory by
     * `obtainBuildinConfig`; false for installed cores.
     */
    private boolean mBuildin;
    private String mBaseDir;
    private String mNativeLibDir;
    private String mWebViewApkPath;
    /**
     * For installed cores this equals `mBaseDir` (the version directory); bundled cores use
     * `CommonUtils.getFixedOptDir` instead.
     */
    private String mOptDir;
    private String mVersion;
    /**
     * Last failure message, read and written under the class lock. Only the install path sets it,
     * and success never clears it, so it may describe an earlier attempt.
     */
    private static String sErrorInfo;
    /**
     * Written and read without the class lock, unlike `sErrorInfo`; it is consulted once per
     * `obtainDefaultInstallConfig` call.
     */
    private static boolean sLoadNewConfig = false;

    private KsWebviewLoadConfig() {

    }

    public static String getLastError() {
        synchronized (KsWebviewLoadConfig.class) {
            return sErrorInfo;
        }
    }

    private static void setErrorInfo(String info) {
        synchronized (KsWebviewLoadConfig.class) {
            sErrorInfo = info;
            Logger.e(TAG, sErrorInfo);
        }
    }

    public static boolean isLoadNewConfig() {
        return sLoadNewConfig;
    }

    public static void setLoadNewConfig(boolean newConfig) {
        sLoadNewConfig = newConfig;
    }

    public String getBaseDir() {
        return mBaseDir;
    }


    public String getVersion() {
        return mVersion;
    }

    public String getWebViewApk() {
        return mWebViewApkPath;
    }

    public String getNativeLibraryDir() {
        return mNativeLibDir;
    }

    public String getOptDir() {
        return mOptDir;
    }

    public boolean isBuildin() {
        return mBuildin;
    }

    /**
     * Returns null only when both the installed core and the bundled core are unusable. The step
     * "b1" marks that the fallback was taken.
     */
    public static KsWebviewLoadConfig obtainConfig(Context context) {
        KsWebviewLoadConfig config = null;

        config = obtainDefaultInstallConfig(context);
        if (config == null) {
            KsWebViewUtils.addLoaderStep("b1");
            config = obtainBuildinConfig(context);
        }

        return config;
    }

    /**
     * Runs the same checks as the default path but takes the base directory from the caller and
     * reads it with `readNewConfig`.
     */
    public static KsWebviewLoadConfig obtainNewInstallConfig(Context context, File baseDir) {
        return obtainInstallConfig(context, baseDir, CoreConfig.readNewConfig(baseDir));
    }

    private static KsWebviewLoadConfig obtainDefaultInstallConfig(Context context) {
        File baseDir = CommonUtils.getCoreBaseDir();
        // A missing base directory is not an error here: it records "c13" and returns null so
        // `obtainConfig` falls back to the bundled core.
        if (baseDir.exists()) {
            if (sLoadNewConfig) {
                KsWebViewUtils.addLoaderStep("c11");
                return obtainNewInstallConfig(context, baseDir);
            }

            return obtainInstallConfig(context, baseDir, CoreConfig.syncReadConfig(baseDir));
        }

        KsWebViewUtils.addLoaderStep("c13");
        return null;
    }

    private static KsWebviewLoadConfig obtainBuildinConfig(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        if (info == null) {
            KsWebViewUtils.addLoaderStep("d0");
            return null;
        }

        // The bundled apk is looked for under the file name libkswebview_apk.so in the native
        // library directory. If it is absent, the method returns null with no loader step and no
        // error message.
        File webViewApk = new File(info.nativeLibraryDir, "libkswebview_apk.so");
        if (!webViewApk.exists()) {
            return null;
        }

        // The version comes from the config stored in the native library directory, which also
        // serves as both base and native library directory in the result.
        CoreConfig coreConfig = CoreConfig.readConfig(new File(info.nativeLibraryDir));
        final String version = coreConfig.version;
        if (TextUtils.isEmpty(version)) {
            KsWebViewUtils.addLoaderStep("d1=" + info.nativeLibraryDir);
            return null;
        }

        File fixedOptDir = CommonUtils.getFixedOptDir(context, version);
        // A null optimize directory only logs; `sErrorInfo` is left unchanged.
        if (fixedOptDir == null) {
            Logger.e(TAG, "(" + version  + ") optimize dir empty!");
            return null;
        }

        KsWebviewLoadConfig loadConfig = new KsWebviewLoadConfig();
        loadConfig.mBaseDir = info.nativeLibraryDir;
        loadConfig.mVersion = version;
        loadConfig.mNativeLibDir = info.nativeLibraryDir;
        loadConfig.mOptDir = fixedOptDir.getAbsolutePath();
        loadConfig.mWebViewApkPath = webViewApk.getAbsolutePath();
        loadConfig.mBuildin = true;
        return loadConfig;
    }

    private static KsWebviewLoadConfig obtainInstallConfig(Context context, File baseDir, CoreConfig coreConfig) {
        // `coreConfig` must be non-null since its fields are read without a check.
        if (baseDir == null || !baseDir.exists()) {
            setErrorInfo("dir not exists");
            KsWebViewUtils.addLoaderStep("c01");
            return null;
        }

        final String version = coreConfig.version;
        if (TextUtils.isEmpty(version)) {
            setErrorInfo("version empty!");
            KsWebViewUtils.addLoaderStep("c0");
            return null;
        }

        // Expected layout is `<baseDir>/<version>/ks_webview.apk` plus
        // `<baseDir>/<version>/<abiDir>`. For example, base /x/core with version 1.2 gives
        // /x/core/1.2/ks_webview.apk.
        File versionDir = new File(baseDir, version);
        File webViewApkFile = new File(versionDir, "ks_webview.apk");
        if (!webViewApkFile.exists()) {
            String files = null;
            String allInfo = null;
            // Lists the version directory only to enrich the error message. Names are joined with
            // ":" (files a and b give "a:b"), and ":no" is used when the directory is missing or
            // empty.
            try {
                if (versionDir.exists()){
                    String[] fs = versionDir.list();
                    if (fs != null) {
                        files = TextUtils.join(":", fs);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            allInfo = TextUtils.isEmpty(files) ? ":no" : files;
            setErrorInfo("(" + webViewApkFile.getAbsolutePath() + ") apk empty!" + allInfo);
            KsWebViewUtils.addLoaderStep("c1v=" + version);
            KsWebViewUtils.addLoaderStep("c1f=" + webViewApkFile.getAbsolutePath());
            return null;
        }

        // The process bitness must match the core's ABI. For example, a 64-bit process with a
        // non-arm64 core is rejected with step "c03=false".
        if (KsWebViewUtils.is64Bit() != coreConfig.isArm64()) {
            KsWebViewUtils.addLoaderStep("c03=" + coreConfig.isArm64());
            setErrorInfo("abi different! is_arm64=" + KsWebViewUtils.is64Bit());
            return null;
        }

        File nativeLibraryDir = new File(versionDir, coreConfig.abiDir);
        if (!nativeLibraryDir.exists()) {
            KsWebViewUtils.addLoaderStep("c05");
            setErrorInfo("(" + version + ") native lib empty!");
            return null;
        }

        KsWebviewLoadConfig loadConfig = new KsWebviewLoadConfig();
        loadConfig.mBaseDir = versionDir.getAbsolutePath();
        loadConfig.mVersion = version;
        loadConfig.mNativeLibDir = nativeLibraryDir.getAbsolutePath();
        loadConfig.mOptDir = loadConfig.mBaseDir;
        loadConfig.mWebViewApkPath = webViewApkFile.getAbsolutePath();
        loadConfig.mBuildin = false;

        return loadConfig;
    }
}

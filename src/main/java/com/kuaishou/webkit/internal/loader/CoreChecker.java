package com.kuaishou.webkit.internal.loader;

import android.text.TextUtils;

import com.kuaishou.webkit.internal.ErrorResult;
import com.kuaishou.webkit.internal.FileUtils;
import com.kuaishou.webkit.internal.KsWebViewUtils;
import com.kuaishou.webkit.internal.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Checks a newly installed core before it is made current, and counts the checks of an install
 * directory: a check that never finishes (the checking process died) leaves its count raised, and
 * after MAX_CHECK_COUNT of them the directory takes no core any more.
 */
public final class CoreChecker {
    private static final String TAG = "CoreChecker";
    private static final String COUNT_NAME = "core_check_count";
    static final int MAX_CHECK_COUNT = 3;

    private CoreChecker() {
    }

    public interface CheckCallback {
        void onFinish(ErrorResult err);
    }

    public static boolean isSupport(File installDir, CoreConfig coreConfig) {
        return !TextUtils.isEmpty(coreConfig.version) && readCheckCount(installDir) < MAX_CHECK_COUNT;
    }

    public static void increaseCheckCount(File installDir) {
        writeCheckCount(installDir, readCheckCount(installDir) + 1);
    }

    public static void resetCheckCount(File installDir) {
        FileUtils.deleteFileOrDir(new File(installDir, COUNT_NAME));
    }

    /**
     * Checks, on a worker thread, that the new core of the install directory is complete and loadable
     * by this process. With runCrashChecker the directory's failed-check count must also be under
     * the limit.
     */
    public static void checkCore(final boolean runCrashChecker, final CheckCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onFinish(check(runCrashChecker));
            }
        }, "ks-core-checker").start();
    }

    private static ErrorResult check(boolean runCrashChecker) {
        File installDir = CommonUtils.getCoreBaseDir();
        CoreConfig newConfig = CoreConfig.readNewConfig(installDir);
        if (TextUtils.isEmpty(newConfig.version)) {
            return ErrorResult.makeError("new_config is null.");
        }
        if (runCrashChecker && !isSupport(installDir, newConfig)) {
            return ErrorResult.makeError("check failed " + readCheckCount(installDir) + " times");
        }
        if (newConfig.isArm64() != KsWebViewUtils.is64Bit()) {
            return ErrorResult.makeError("abi different! is_arm64=" + KsWebViewUtils.is64Bit());
        }
        if (!InstallUtils.coreFileIsExist(installDir, newConfig)) {
            return ErrorResult.makeError("(" + newConfig.version + ") core files missing");
        }
        return ErrorResult.makeSucceed();
    }

    private static int readCheckCount(File installDir) {
        File file = new File(installDir, COUNT_NAME);
        if (!file.isFile()) {
            return 0;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[16];
            int read = in.read(bytes);
            return read > 0 ? Integer.parseInt(new String(bytes, 0, read, StandardCharsets.UTF_8).trim()) : 0;
        } catch (IOException | NumberFormatException e) {
            Logger.w(TAG, "readCheckCount: " + e);
            return 0;
        }
    }

    private static void writeCheckCount(File installDir, int count) {
        FileUtils.makeSureDirExist(installDir);
        try (OutputStream out = new FileOutputStream(new File(installDir, COUNT_NAME))) {
            out.write(String.valueOf(count).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger.w(TAG, "writeCheckCount: " + e);
        }
    }
}

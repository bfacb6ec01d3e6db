/*
 * Carries out two background jobs requested through intent extras: verifying and installing a
 * downloaded core, and deleting old core versions. Callers use the static start methods, which put
 * the command and directories into the intent and start the service. The optimize request also
 * registers a broadcast receiver that passes the result broadcast to a one-shot callback.
 * `onHandleIntent` runs each job on the `IntentService` worker thread. For the install job, that
 * thread polls `mTaskFinished` for up to 15 seconds so the asynchronous check can report before
 * the intent is treated as handled. `sLock` guards the shared static receiver and callback.
 */
package com.kuaishou.webkit.process;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.kuaishou.webkit.internal.ErrorResult;
import com.kuaishou.webkit.internal.EventReporter;
import com.kuaishou.webkit.internal.KsWebViewUtils;
import com.kuaishou.webkit.internal.Logger;
import com.kuaishou.webkit.internal.loader.CoreChecker;
import com.kuaishou.webkit.internal.loader.InstallUtils;

import java.io.File;

public class UtilsProcessService extends IntentService {
    private static final String TAG = "UtilsProcessService";
    private static final String SERVICE_NAME = "kwv_utils_process";
    private static final String CMD_KEY = "kw_utils_cmd_key";
    private static final String CMD_OPTIMIZE_AND_INSTALL = "cmd_optimize_and_install";
    private static final String CMD_DEL_OLD_VERSION = "cmd_del_old_version";
    private static final String KEY_INSTALL_DIR = "install_dir";
    private static final String KEY_SOURCE_DIR = "source_dir";
    private static final String ACTION_OPTIMIZE_RESULT = "com.kuaishou.webkit.action.optimize.result";
    private static final String RESULT_KEY_SUCCEED = "succeed";
    /**
     * 15 * 1000 ms, i.e. 15 seconds, passed to `waitTaskFinish`.
     */
    private static final int TASK_TIME_OUT_TIME = 15 * 1000;
    /**
     * Guards `sOptimizeCallback` and `sOptimizeResultReceiver`, which are shared by the start
     * methods and the receiver.
     */
    private static Object sLock = new Object();
    private static BroadcastReceiver sOptimizeResultReceiver;
    /**
     * Only the latest callback is kept; registering again replaces the previous one without
     * calling it.
     */
    private static OptimizeCallback sOptimizeCallback;
    /**
     * Volatile because the check callback sets it on whatever thread delivers it, while the worker
     * thread reads it in `waitTaskFinish`.
     */
    private volatile boolean mTaskFinished;

    public UtilsProcessService() {
        super("SERVICE_NAME");
    }

    public UtilsProcessService(String name) {
        super(SERVICE_NAME);
        Logger.d(TAG, "UtilsProcessService name=" + name);
    }

    /**
     * One-shot: the callback is cleared after it runs, so a second result broadcast calls nothing.
     * The callback runs while `sLock` is held.
     */
    private static void onOptimizeFinish(boolean succeed) {
        synchronized (sLock) {
            if (sOptimizeCallback != null) {
                sOptimizeCallback.onFinish(succeed);
                sOptimizeCallback = null;
            }
        }
    }

    /**
     * Removes the receiver so the next registration creates a new one; the pending callback is
     * left in place.
     */
    private static void unRegisterOptimizeListener(Context context) {
        synchronized (sLock) {
            if (sOptimizeResultReceiver != null) {
                context.unregisterReceiver(sOptimizeResultReceiver);
                sOptimizeResultReceiver = null;
            }
        }
    }

    /**
     * The receiver is created and registered once, and later calls only swap the callback. A
     * broadcast without the extra counts as a failure because the default is false.
     */
    private static void registerOptimizeListener(Context context, OptimizeCallback callback) {
        synchronized (sLock) {
            sOptimizeCallback = callback;
            if (sOptimizeResultReceiver == null) {
                sOptimizeResultReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        try {
                            boolean succeed = intent.getBooleanExtra(RESULT_KEY_SUCCEED, false);
                            Logger.e(TAG, "onReceive optimize succeed=" + succeed);
                            onOptimizeFinish(succeed);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                IntentFilter filter = new IntentFilter();
                filter.addAction(ACTION_OPTIMIZE_RESULT);
                context.registerReceiver(sOptimizeResultReceiver, filter);
            }
        }
    }

    /**
     * Always returns true. Exceptions are printed and swallowed, so the result does not tell
     * whether the service started. The listener is registered before the service starts, so the
     * receiver is in place when the result broadcast is sent.
     */
    public static boolean startOptimizeAndInstallService(Context context, String installDir, String sourceDir, OptimizeCallback callback) {
        try {
            EventReporter.onEvent("core_start_optimize_service", null);
            registerOptimizeListener(context, callback);
            Intent service = new Intent(context, UtilsProcessService.class);
            service.putExtra(CMD_KEY, CMD_OPTIMIZE_AND_INSTALL);
            service.putExtra(KEY_INSTALL_DIR, installDir);
            service.putExtra(KEY_SOURCE_DIR, sourceDir);
            context.startService(service);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return true;
    }

    /**
     * Always returns true, like the optimize start method, and registers no callback.
     */
    public static boolean startDeleteOldVersionService(Context context, String installDir) {
        try {
            EventReporter.onEvent("core_start_delete_service", null);
            Intent service = new Intent(context, UtilsProcessService.class);
            service.putExtra(CMD_KEY, CMD_DEL_OLD_VERSION);
            service.putExtra(KEY_INSTALL_DIR, installDir);
            context.startService(service);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return true;
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.e(TAG, "onHandleIntent! intent=" + intent);
        doTask(intent);
    }

    /**
     * A null intent, an empty command or an unknown command does nothing. Exceptions from either
     * job are logged and not rethrown.
     */
    private void doTask(Intent intent) {
        if (intent != null) {
            String cmd = intent.getStringExtra(CMD_KEY);
            if (TextUtils.isEmpty(cmd)) {
                Logger.e(TAG, "doTask empty cmd!");
                return;
            }

            Logger.d(TAG, "doTask(" + cmd + ")");
            try {
                if (cmd.equals(CMD_OPTIMIZE_AND_INSTALL)) {
                    onAsyncDexOptimize(intent);
                } else if (cmd.equals(CMD_DEL_OLD_VERSION)) {
                    onDeleteOldVersion(intent);
                }
            } catch (Exception e) {
                Logger.e(TAG, "doTask exception:" + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronous variant: runs `doDexOptimizeAndInstall` directly, broadcasts its result, and
     * only on success runs a follow-up core check that it waits for.
     */
    private void onDexOptimize(Intent intent) {
        String installDirPath = intent.getStringExtra(KEY_INSTALL_DIR);
        if (TextUtils.isEmpty(installDirPath)) {
            return;
        }

        try {
            EventReporter.onEvent("core_optimize_begin", null);

            final File installDir = new File(installDirPath);
            String dependDir = intent.getStringExtra(KEY_SOURCE_DIR);
            final long startTime = System.currentTimeMillis();

            ErrorResult result = InstallUtils.doDexOptimizeAndInstall(installDir, dependDir, getClassLoader());
            if (result.succeed()) {
                // Elapsed time in milliseconds since just before the optimize call, reported as a
                // string.
                long time = System.currentTimeMillis() - startTime;
                EventReporter.onEvent("core_optimize_succeed", "time", String.valueOf(time));
            } else {
                EventReporter.onEvent("core_optimize_failed", "error", result.error());
            }

            Intent bIntent = new Intent();
            bIntent.setAction(ACTION_OPTIMIZE_RESULT);
            bIntent.putExtra(RESULT_KEY_SUCCEED, result.succeed());
            KsWebViewUtils.getApplicationContext().sendBroadcast(bIntent);

            if (result.succeed()) {
                final long checkStartTime = System.currentTimeMillis();
                mTaskFinished = false;
                InstallUtils.asyncCoreCheck(false, new InstallUtils.CoreCheckCallback() {
                    @Override
                    public void onFinish(ErrorResult result) {
                        if (result.succeed()) {
                            long checkTime = System.currentTimeMillis() - checkStartTime;
                            EventReporter.onEvent("core_install_check_succeed", "time", String.valueOf(checkTime));
                        } else {
                            EventReporter.onEvent("core_install_check_failed", "error", result.error());
                        }
                        setTaskFinished();
                    }
                });

                waitTaskFinish(TASK_TIME_OUT_TIME);
            }
        } catch (Exception e) {
            EventReporter.onEvent("core_optimize_failed", "error", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Increments the check count before checking and resets it only after both the check and
     * `installConfig` succeed. Failures and timeouts therefore leave the count raised.
     */
    private void onAsyncDexOptimize(Intent intent) {
        String installDirPath = intent.getStringExtra(KEY_INSTALL_DIR);
        if (TextUtils.isEmpty(installDirPath)) {
            return;
        }

        try {
            EventReporter.onEvent("core_optimize_begin", null);

            final File installDir = new File(installDirPath);
            intent.getStringExtra(KEY_SOURCE_DIR);
            final long startTime = System.currentTimeMillis();

            CoreChecker.increaseCheckCount(installDir);

            // Reset before starting the check so a true left by an earlier intent does not end the
            // wait at once.
            mTaskFinished = false;
            InstallUtils.asyncCoreCheck(true, new InstallUtils.CoreCheckCallback() {
                @Override
                public void onFinish(ErrorResult result) {
                    if (result.succeed()) {
                        // `installConfig` runs only after a successful check, and its result
                        // replaces the check's result so a failure reports the step that failed.
                        result = InstallUtils.installConfig(installDir);
                    }
                    if (result.succeed()) {
                        CoreChecker.resetCheckCount(installDir);
                        long time = System.currentTimeMillis() - startTime;
                        EventReporter.onEvent("core_optimize_succeed", "time", String.valueOf(time));
                    } else {
                        EventReporter.onEvent("core_optimize_failed", "error", result.error());
                    }

                    // The result is broadcast whether it succeeded or failed, so a registered
                    // callback always hears about a completed check.
                    Intent bIntent = new Intent();
                    bIntent.setAction(ACTION_OPTIMIZE_RESULT);
                    bIntent.putExtra(RESULT_KEY_SUCCEED, result.succeed());
                    KsWebViewUtils.getApplicationContext().sendBroadcast(bIntent);
                    setTaskFinished();
                }
            });

            // Blocks the worker thread up to 15 seconds. On timeout it returns, and the callback
            // may still broadcast later.
            waitTaskFinish(TASK_TIME_OUT_TIME);
        } catch (Exception e) {
            EventReporter.onEvent("core_optimize_failed", "error", e.toString());
            e.printStackTrace();
        }

        Logger.d(TAG, "onAsyncDexOptimize finish.");
    }

    private void onDeleteOldVersion(Intent intent) {
        String installDirPath = intent.getStringExtra(KEY_INSTALL_DIR);
        if (TextUtils.isEmpty(installDirPath)) {
            return;
        }

        String files = null;
        EventReporter.onEvent("core_delete_begin", null);
        File installDir = new File(installDirPath);

        // On failure, the install directory's entry names are joined with ":" for the report, or
        // "null" when listing returns null.
        ErrorResult result = InstallUtils.doDeleteOldVersion(installDir);
        if (result.succeed()) {
            EventReporter.onEvent("core_delete_succeed", null);
        } else {
            try {
                String[] fs = installDir.list();
                if (fs != null) {
                    files = TextUtils.join(":", fs);
                } else {
                    files = "null";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            EventReporter.onEvent("core_delete_failed", "error", result.error(), "files", files);
        }

        // Runs whether or not the deletion succeeded.
        InstallUtils.clearResidue(installDir);
    }

    private void setTaskFinished() {
        mTaskFinished = true;
    }

    /**
     * Polls every 50 ms, so a 15000 ms timeout allows about 300 polls. A timeout of zero or less
     * waits until the flag is set, and an interrupt is printed and polling continues.
     */
    private void waitTaskFinish(long timeOut) {
        final long startTime = System.currentTimeMillis();
        while (!mTaskFinished) {
            try {
                Thread.sleep(50);
                if (timeOut > 0 && (System.currentTimeMillis() - startTime) > timeOut) {
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        Logger.e(TAG, "onDestroy!");
        super.onDestroy();
    }

    /**
     * Receives true only when the result broadcast carries a true `succeed` extra.
     */
    public interface OptimizeCallback {
        void onFinish(boolean succeed);
    }
}

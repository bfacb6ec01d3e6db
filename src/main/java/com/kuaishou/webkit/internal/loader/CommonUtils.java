package com.kuaishou.webkit.internal.loader;

import android.content.Context;

import com.kuaishou.webkit.internal.FileLockHelper;
import com.kuaishou.webkit.internal.KsWebViewUtils;
import com.kuaishou.webkit.internal.Logger;

import java.io.File;
import java.io.IOException;

/** Where cores are installed and optimized, the native libraries a core has, and version locks. */
public final class CommonUtils {
    private static final String TAG = "CommonUtils";
    private static final String VERSION_LOCK_NAME = "version.lock";

    /** The native libraries of a core, beside its apk (libkswebview_apk.so) and its config. */
    public static final String[] KW_LIBS = {"libkswebview.so"};

    private CommonUtils() {
    }

    /** The directory that installed cores live in, one sub-directory per version. */
    public static File getCoreBaseDir() {
        Context context = KsWebViewUtils.getApplicationContext();
        File filesDir = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(filesDir, "kswebview");
    }

    /** The optimize directory of a core bundled with the app; null when it can't be made. */
    public static File getFixedOptDir(Context context, String version) {
        File dir = new File(context.getDir("kswebview_opt", Context.MODE_PRIVATE), version);
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    /**
     * Locks a version directory so that it is not deleted while in use; null when another holder
     * has the lock.
     */
    public static FileLockHelper tryLockVersion(File versionDir) throws IOException {
        return FileLockHelper.tryLock(new File(versionDir, VERSION_LOCK_NAME));
    }

    public static boolean IsVersionLocked(File versionDir) {
        try {
            FileLockHelper lock = tryLockVersion(versionDir);
            if (lock == null) {
                return true;
            }
            lock.close();
            return false;
        } catch (IOException e) {
            Logger.w(TAG, "IsVersionLocked " + versionDir + ": " + e);
            return false;
        }
    }
}

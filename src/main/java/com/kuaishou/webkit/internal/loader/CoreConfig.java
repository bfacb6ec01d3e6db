package com.kuaishou.webkit.internal.loader;

import com.kuaishou.webkit.internal.FileLockHelper;
import com.kuaishou.webkit.internal.FileUtils;
import com.kuaishou.webkit.internal.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The config file of a core: its version and the directory of its native libraries (whose name
 * tells the ABI). A core directory holds the current config, the new one of a core being installed,
 * and the old one of the core it replaced. A missing or unreadable config reads as empty.
 */
public class CoreConfig {
    private static final String TAG = "CoreConfig";
    private static final String CONFIG_NAME = "libkswebview_config.so";
    private static final String LOCK_NAME = "libkswebview_config.lock";
    private static final String KEY_VERSION = "version";
    private static final String KEY_ABI_DIR = "abi_dir";

    public String version = "";
    public String abiDir = "";

    public boolean isArm64() {
        return abiDir.contains("64");
    }

    public static File getConfigFile(File dir) {
        return new File(dir, CONFIG_NAME);
    }

    public static File getNewConfigFile(File dir) {
        return new File(dir, "new_" + CONFIG_NAME);
    }

    public static File getOldConfigFile(File dir) {
        return new File(dir, "old_" + CONFIG_NAME);
    }

    public static CoreConfig readConfig(File dir) {
        return read(getConfigFile(dir));
    }

    public static CoreConfig readNewConfig(File dir) {
        return read(getNewConfigFile(dir));
    }

    public static CoreConfig readOldConfig(File dir) {
        return read(getOldConfigFile(dir));
    }

    /** Reads the current config while holding the directory's config lock. */
    public static CoreConfig syncReadConfig(File dir) {
        FileLockHelper lock = lock(dir);
        try {
            return readConfig(dir);
        } finally {
            if (lock != null) {
                lock.close();
            }
        }
    }

    public static boolean syncDeleteConfig(File dir) {
        FileLockHelper lock = lock(dir);
        try {
            return FileUtils.deleteFileOrDir(getConfigFile(dir));
        } finally {
            if (lock != null) {
                lock.close();
            }
        }
    }

    /** Makes the new config the current one, under the directory's config lock. */
    public static boolean syncInstallConfig(File dir) {
        FileLockHelper lock = lock(dir);
        try {
            File newConfig = getNewConfigFile(dir);
            return FileUtils.copyFile(newConfig, getConfigFile(dir), true) && newConfig.delete();
        } finally {
            if (lock != null) {
                lock.close();
            }
        }
    }

    private static FileLockHelper lock(File dir) {
        try {
            if (!FileUtils.makeSureDirExist(dir)) {
                return null;
            }
            return FileLockHelper.lock(new File(dir, LOCK_NAME));
        } catch (IOException e) {
            Logger.w(TAG, "lock " + dir + ": " + e);
            return null;
        }
    }

    private static CoreConfig read(File file) {
        CoreConfig config = new CoreConfig();
        if (!file.isFile()) {
            return config;
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            Logger.w(TAG, "read " + file + ": " + e);
            return config;
        }
        config.version = properties.getProperty(KEY_VERSION, "").trim();
        config.abiDir = properties.getProperty(KEY_ABI_DIR, "").trim();
        return config;
    }
}

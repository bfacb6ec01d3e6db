/*
 * Installs a WebView core from a source directory into a per-version subdirectory of a destination
 * directory, and manages the current, old and new config files that name the installed versions.
 * doInstallCopy copies the apk, native libs and config, staging the config as the new config.
 * doDexOptimizeAndInstall, run directly or through UtilsProcessService from
 * startDexOptimizeAndInstallProcess, verifies the files, triggers dex optimization and promotes
 * the new config to current while backing up the previous one as old. Stale version directories
 * are deleted under a per-version file lock by doDeleteOldVersion and clearResidue. A static
 * callback guarded by sLock carries the install result, or a timeout failure, back to the caller.
 */
package com.kuaishou.webkit.internal.loader;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.kuaishou.webkit.extension.KwSdk;
import com.kuaishou.webkit.internal.ErrorResult;
import com.kuaishou.webkit.internal.EventReporter;
import com.kuaishou.webkit.internal.FileLockHelper;
import com.kuaishou.webkit.internal.FileUtils;
import com.kuaishou.webkit.internal.KsWebViewUtils;
import com.kuaishou.webkit.internal.Logger;
import com.kuaishou.webkit.internal.ThreadUtils;
import com.kuaishou.webkit.process.UtilsProcessService;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayList;

import org.json.JSONObject;

public class InstallUtils {
  private static final String TAG = "InstallUtils";

  /**
   * Guards sInstallCallback so that setting it and consuming it are not interleaved across
   * threads.
   */
  private static Object sLock = new Object();
  /**
   * Pending caller callback, consumed once: onInstallFinish clears it, so whichever of the service
   * result or the delayed timeout arrives first is reported and the later one only logs
   * "onInstallFinish null".
   */
  private static KwSdk.InstallCallback sInstallCallback;

  private static void setInstallCallback(KwSdk.InstallCallback cb) {
    synchronized(sLock) {
      sInstallCallback = cb;
    }
  }

  /**
   * On failure it asks KwSdk.isInstalled(), so the caller learns whether a usable core remains;
   * onFinish receives that as installed and the raw outcome as succeed.
   */
  private static void onInstallFinish(boolean succeed) {
    synchronized(sLock) {
      if (sInstallCallback != null) {
        boolean installed = succeed;
        if (!succeed) {
          installed = KwSdk.isInstalled();
        }
        sInstallCallback.onFinish(installed, succeed);
        sInstallCallback = null;
      } else {
        Logger.e(TAG, "onInstallFinish null");
      }
    }
  }

  // 从 so 目录读取 config，返回其中的 version
  public static String getVersionFromDir(String webview_path) throws Exception {
    // Throws when the directory is missing or when the config's arm64 flag disagrees with the
    // process bitness; a config without a version yields "" and skips the abi check.
    File webviewPath = new File(webview_path);
    if (!webviewPath.exists()) {
      throw new Exception("soDir not exists!");
    }
    CoreConfig coreConfig = CoreConfig.readConfig(webviewPath);
    if (!TextUtils.isEmpty(coreConfig.version)) {
      if (coreConfig.isArm64() != KsWebViewUtils.is64Bit()) {
        throw new Exception("abi not match!");
      }
      return coreConfig.version;
    }

    return "";
  }

  public static ErrorResult doInstallCopy(final File dest_parent, String source_path) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return ErrorResult.makeError("system not support");
    }

    final File source_parent = new File(source_path);
    // Nothing is copied when the destination already holds every core file for its current config
    // and the source config matches that config in both version and abiDir; this returns an error
    // with a null message rather than makeSucceed.
    if (dest_parent.exists()) {
      CoreConfig coreConfig = CoreConfig.readConfig(dest_parent);
      if (coreFileIsExist(dest_parent, coreConfig) && isVersionEquals(source_parent, coreConfig)) {
        return ErrorResult.makeError(null);
      }
    }

    // The apk, the config and every lib in KW_LIBS must all be present in the source before
    // anything is written.
    if (!checkSourceFileExists(source_parent)) {
      Logger.e(TAG, "source so not exists");
      return ErrorResult.makeError(null);
    }

    EventReporter.onEvent("core_install_begin", null);

    final File webview_apk = new File(source_parent, "libkswebview_apk.so");

    FileUtils.makeSureDirExist(dest_parent);

    CoreConfig coreConfig = CoreConfig.readConfig(source_parent);
    // The version string becomes the name of the destination subdirectory, so an empty version
    // cannot be installed.
    if (TextUtils.isEmpty(coreConfig.version)) {
      return ErrorResult.makeError("no version");
    }

    if (!CoreChecker.isSupport(dest_parent, coreConfig)){
      EventReporter.onEvent("core_load_failed_multi_times", "failed_step", "install");
      return ErrorResult.makeError("checker not support!");
    }

    File dest_webview_path = new File(dest_parent, coreConfig.version);
    // The destination's current config already names this version and its directory exists, so the
    // active core is about to be overwritten: the existing file listing is captured for the
    // report, a locked version aborts with code -2, and otherwise the current config is deleted
    // before any file is replaced.
    if (TextUtils.equals(CoreConfig.readConfig(dest_parent).version, coreConfig.version) && dest_webview_path.exists()) {
      String dest_path_files = null;
      String version = null;
      try {
        // Listing of the version directory, with the listing of its lib subdirectory appended
        // after "_" when one exists; if listing throws, the report carries whatever was built so
        // far.
        dest_path_files = FileUtils.listDirToString(":", dest_webview_path);
        File version_lib = new File(dest_webview_path, "lib");
        if (version_lib.exists()) {
          dest_path_files += "_";
          dest_path_files += FileUtils.listDirToString(":", version_lib);
        }
        version = coreConfig.version + ":" + coreConfig.abiDir;
      } catch (Exception e) {
        e.printStackTrace();
      }

      if (CommonUtils.IsVersionLocked(dest_webview_path)) {
        return ErrorResult.makeError("version locked", -2);
      }
      CoreConfig.syncDeleteConfig(dest_parent);

      EventReporter.onEvent("core_install_copy_overrided", "version", version, "files", dest_path_files);
    }

    FileUtils.makeSureDirExist(dest_webview_path);

    // The source file libkswebview_apk.so is stored under the name ks_webview.apk inside the
    // version directory.
    File dest_apk = new File(dest_webview_path, "ks_webview.apk");
    boolean result = FileUtils.copyFile(webview_apk, dest_apk);
    if (!result || !dest_apk.exists()) {
      return ErrorResult.makeError("copy ks_webview.apk fail. result=" + String.valueOf(result));
    }

    // This is checked only after the apk copy, so an empty abiDir returns an error with the copied
    // apk left in place.
    if (TextUtils.isEmpty(coreConfig.abiDir)) {
      return ErrorResult.makeError("no abiPath.");
    }
    File dest_abi_path = new File(dest_webview_path, coreConfig.abiDir);
    // Libs go to <dest>/<version>/<abiDir>, the layout that coreFileValidator later checks.
    if (!copyLibs(source_parent, dest_abi_path)) {
      return ErrorResult.makeError("copy libs fail.");
    }

    // The source config is written as the new config, not the current one; promotion to current
    // happens later in installConfig.
    File dest_new_config = CoreConfig.getNewConfigFile(dest_parent);
    File source_config = CoreConfig.getConfigFile(source_parent);
    result = FileUtils.copyFile(source_config, dest_new_config, true);
    if (!result || !dest_new_config.exists()) {
      return ErrorResult.makeError(
          "copy new_libkswebview_config.so fail. result=" + String.valueOf(result));
    }

    return ErrorResult.makeSucceed();
  }

  /**
   * True only when the config names a version and abiDir whose directories exist and every lib
   * plus the apk are present.
   */
  public static boolean coreFileIsExist(File dest_parent, CoreConfig coreConfig) {
    FileValidator validator = new FileValidator.FileExistsValidator();
    return coreFileValidator(dest_parent, coreConfig, validator);
  }

  /**
   * Unchecked, so it can escape FileValidator.validated and coreFileValidator and reach doMd5Check
   * carrying the mismatch description.
   */
  static class Md5CheckException extends RuntimeException {
    public Md5CheckException(String md5Error) {
      super(md5Error);
    }

    public String getMd5Error() {
      return getMessage();
    }
  }

  // 这里要判断文件是否存在
  interface FileValidator {
    /**
     * file_name is the name in the source directory and dest_file the installed path; for the apk
     * these differ, since "libkswebview_apk.so" is checked against ks_webview.apk.
     */
    boolean validated(String file_name, File dest_file);

    class FileExistsValidator implements FileValidator {
      @Override
      public boolean validated(String file_name, File dest_file) {
        return dest_file.exists();
      }
    }

    /**
     * Compares each installed file with the file of the same source name under mSoDir.
     */
    class Md5Validator implements FileValidator {
      private final String mSoDir;

      Md5Validator(String soDir) {
        mSoDir = soDir;
      }

      @Override
      public boolean validated(String file_name, File dest_file) {
        // A missing source or destination file makes validation fail with false rather than an
        // exception.
        File sourceFile = new File(mSoDir, file_name);
        if (!sourceFile.exists()) {
          return false;
        }

        if (!dest_file.exists()) {
          return false;
        }

        // 比较出错时视为一致
        boolean result = true;
        try {
          // The MD5 fallback below runs only when contentEquals returns false, not when it throws.
          result = FileUtils.contentEquals(sourceFile, dest_file);
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (result) {
          return true;
        }

        // A failing hash leaves its string empty; a match needs a non-empty source hash equal to
        // the destination hash, so two failed hashes never count as equal.
        String dest_md5 = "";
        String src_md5 = "";
        try {
          src_md5 = FileUtils.calculateFileMD5(sourceFile);
        } catch (Exception e) {
        }
        try {
          dest_md5 = FileUtils.calculateFileMD5(dest_file);
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(src_md5) && dest_md5.equals(src_md5)) {
          return true;
        }

        // Produces, for example, "<file_name>(src_md5:<hash>; src_len:10; dest_md5:<hash>;
        // dest_len:8)", so a length difference shows next to the hashes.
        String errorCause = file_name +
            "(src_md5:" + src_md5 +
            "; src_len:" + sourceFile.length() +
            "; dest_md5:" + dest_md5 +
            "; dest_len:" + dest_file.length() +
            ")";

        // Throwing instead of returning false hands the detail to doMd5Check, which turns it into
        // the error message.
        throw new InstallUtils.Md5CheckException(errorCause);
      }
    }
  }

  public interface CoreCheckCallback {
    void onFinish(ErrorResult err);
  }

  /**
   * Forwards CoreChecker's result unchanged, adding only log lines; it runs on whatever thread
   * CoreChecker calls back on.
   */
  public static void asyncCoreCheck(boolean runCrashCheckerFlag, final CoreCheckCallback callback) {
    Logger.e(TAG, "asyncCoreCheck begin.");

    CoreChecker.checkCore(runCrashCheckerFlag, new CoreChecker.CheckCallback() {
      @Override
      public void onFinish(ErrorResult err) {
        Logger.d(TAG, "asyncCoreCheck succeed=" + err.succeed());
        callback.onFinish(err);
      }
    });
  }

  // 1. 优化dex 2. 拷贝new_config 为 config 3. 删除旧版本内核
  public static ErrorResult doDexOptimizeAndInstall(File dest_parent, String soDir, ClassLoader pathClassLoader) {
    // Reads the staged new config; when it cannot be obtained, the error message falls back to
    // "new_config is null." if KsWebviewLoadConfig recorded no cause.
    KsWebviewLoadConfig loadConfig = KsWebviewLoadConfig.obtainNewInstallConfig(KsWebViewUtils.getApplicationContext(), dest_parent);
    if (loadConfig == null) {
      String cause = KsWebviewLoadConfig.getLastError();
      return ErrorResult.makeError(TextUtils.isEmpty(cause)? "new_config is null." : cause);
    }

    // The file comparison runs only when a source directory is given; a mismatch is reported as an
    // event and ends the install before optimization.
    if (!TextUtils.isEmpty(soDir)) {
      ErrorResult md5Result = doMd5Check(dest_parent, soDir);
      if (!md5Result.succeed()) {
        String errorStr = md5Result.error();
        EventReporter.onEvent("core_install_md5_error", "error", errorStr);
        return md5Result;
      }
    }

    // 通过创建 DexClassLoader 触发 dex 优化
    String apkOptimizeDir = loadConfig.getOptDir();
    String apkFilePath = loadConfig.getWebViewApk();
    String nativeLibraryPath = loadConfig.getNativeLibraryDir();

    long now = System.currentTimeMillis();
    // The loader instance is discarded; only the time it took to construct is logged.
    new DexClassLoader(apkFilePath, apkOptimizeDir, nativeLibraryPath, pathClassLoader);
    long end = System.currentTimeMillis();
    Logger.d("kw_sdk", "CommonUtils.doDexOptimize optimize_time=" + (end - now));

    // The config is promoted only after optimization has run.
    return installConfig(dest_parent);
  }

  /**
   * Deleting the old version happens before the current config is backed up: done the other way
   * round, the fresh backup would name the still current version, doDeleteOldVersion would find
   * "version same" and delete that backup.
   */
  public static ErrorResult installConfig(File dest_parent) {
    // 删除可能的旧版本内核
    doDeleteOldVersion(dest_parent);

    File dest_config = CoreConfig.getConfigFile(dest_parent);
    if (dest_config.exists()) {
      // A failed backup is only recorded; promotion still proceeds.
      if (!FileUtils.copyFile(dest_config, CoreConfig.getOldConfigFile(dest_parent), true)) {
        KsWebViewUtils.addException("backup old libksconfig.so fail ");
      }
    }

    File new_config = CoreConfig.getNewConfigFile(dest_parent);
    if (!new_config.exists()) {
      return ErrorResult.makeError("new_config not exists.");
    }

    // Without a successful promotion the version directory stays installed, but the current config
    // does not name it.
    if (!CoreConfig.syncInstallConfig(dest_parent)) {
      KsWebViewUtils.addException("install libksconfig.so fail.");
      return ErrorResult.makeError("install to confing.so fail");
    }

    return ErrorResult.makeSucceed();
  }

  /**
   * Checks the version named by the new config against soDir. The boolean from coreFileValidator
   * is not used, so the result depends only on whether an Md5CheckException is thrown.
   */
  public static ErrorResult doMd5Check(File dest_parent, String soDir) {
    try {
      CoreConfig coreConfig = CoreConfig.readNewConfig(dest_parent);
      FileValidator soFileValidator = new FileValidator.Md5Validator(soDir);
      coreFileValidator(dest_parent, coreConfig, soFileValidator);
    } catch (InstallUtils.Md5CheckException e) {
      return ErrorResult.makeError(e.getMd5Error());
    }

    return ErrorResult.makeSucceed();
  }

  public static void clearDvaResidue(String dest_parent_path) {
    // Unlike the versioned layout, this deletes the libs and apk lying directly in the given
    // directory; a missing directory is a no-op and any exception is swallowed.
    File dest_parent = new File(dest_parent_path);
    if (!dest_parent.exists()) {
      return;
    }

    try {
      clearDvaCurrentSo(dest_parent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private static void clearDvaCurrentSo(File dest_parent) {
    for (String libName : CommonUtils.KW_LIBS) {
      File libFile = new File(dest_parent, libName);
      FileUtils.deleteFileOrDir(libFile);
    }

    File apk = new File(dest_parent, "libkswebview_apk.so");
    FileUtils.deleteFileOrDir(apk);
  }

  /**
   * Deletion is scheduled when an old config exists or when at least three subdirectories exist,
   * for example two versions plus one leftover; the service starts on the UI thread after
   * delayTime, and true means it was scheduled.
   */
  public static boolean deleteOldVersionIfNeeded(final Context context, final File dest_parent, long delayTime) {
    if (CoreConfig.getOldConfigFile(dest_parent).exists()
        || getInstalledVersionCount(dest_parent) >= 3) {
      ThreadUtils.postOnUiThreadDelayed(new Runnable() {
        @Override
        public void run() {
          String path = dest_parent.getAbsolutePath();
          UtilsProcessService.startDeleteOldVersionService(context, path);
        }
      }, delayTime);
      return true;
    }
    return false;
  }

  /**
   * In every case where nothing is deleted, the old config is removed so the same check is not
   * repeated; it is kept only when deleting the directory fails, so a later call retries.
   */
  public static ErrorResult doDeleteOldVersion(File dest_parent) {
    File old_config = CoreConfig.getOldConfigFile(dest_parent);
    if (!old_config.exists()) {
      return ErrorResult.makeError("old config not exists");
    }

    CoreConfig coreConfig = CoreConfig.readOldConfig(dest_parent);
    String old_version = coreConfig.version;
    if (TextUtils.isEmpty(old_version)) {
      FileUtils.deleteFileOrDir(old_config);
      return ErrorResult.makeError("old version empty");
    }

    // An old version that is still current or staged as new must not be deleted.
    if (TextUtils.equals(CoreConfig.readConfig(dest_parent).version, old_version)) {
      FileUtils.deleteFileOrDir(old_config);
      return ErrorResult.makeError("version same");
    }

    if (TextUtils.equals(CoreConfig.readNewConfig(dest_parent).version, old_version)) {
      FileUtils.deleteFileOrDir(old_config);
      return ErrorResult.makeError("new_version same");
    }

    File old_version_dir = new File(dest_parent, old_version);
    if (!old_version_dir.exists()) {
      FileUtils.deleteFileOrDir(old_config);
      return ErrorResult.makeError("old version dir empty");
    }

    ErrorResult result = syncDeleteVersionDir(old_version_dir);
    if (result.succeed()) {
      FileUtils.deleteFileOrDir(old_config);
    }
    return result;
  }

  /**
   * A null lock means the version could not be locked, so the directory is left alone; the lock is
   * always released in finally.
   */
  private static ErrorResult syncDeleteVersionDir(File oldVersion) {
    FileLockHelper lock = null;
    ErrorResult result = ErrorResult.makeSucceed();
    try {
      lock = CommonUtils.tryLockVersion(oldVersion);
      if (lock != null) {
        FileUtils.deleteFileOrDir(oldVersion);
      } else {
        result = ErrorResult.makeError("version del locked");
      }
    } catch (Exception e) {
      result = ErrorResult.makeError(e.toString());
    } finally {
      if (lock != null) {
        lock.close();
      }
    }
    return result;
  }

  public static boolean startDexOptimizeAndInstallProcess(Context context, File dest_parent, String soDir, KwSdk.InstallCallback callback, long timeout) {
    // The callback is stored before anything else and replaces any callback still pending from an
    // earlier call.
    KsWebviewLoadConfig loadConfig = KsWebviewLoadConfig.obtainNewInstallConfig(context, dest_parent);
    setInstallCallback(callback);

    long delay = 0;
    boolean started = false;
    String error = null;
    if (loadConfig != null) {
      final String dexPath = loadConfig.getWebViewApk();
      final String optimizeDir = loadConfig.getOptDir();
      // Both the apk path and the optimization directory are required before the service starts;
      // the timeout becomes the fallback delay.
      if (!TextUtils.isEmpty(dexPath) && !TextUtils.isEmpty(optimizeDir)) { // 启动 service
        UtilsProcessService.startOptimizeAndInstallService(context, dest_parent.getAbsolutePath(), soDir, new UtilsProcessService.OptimizeCallback() {
          @Override
          public void onFinish(boolean succeed) {
            InstallUtils.onInstallFinish(succeed);
          }
        });
        started = true;
        delay = timeout;
      } else {
        if (TextUtils.isEmpty(dexPath)) {
          error = "dex_path is null!";
        } else {
          error = "optimize_dir is null";
        }
      }
    } else {
      error = KsWebviewLoadConfig.getLastError();
    }

    // Failure is reported with a snapshot whose error ends with the callback marker, for example
    // "dex_path is null!cb_yes:".
    if (!started) {
      if (TextUtils.isEmpty(error)) {
        error = "unknown";
      }
      JSONObject install_snapshot = null;
      try {
        install_snapshot = getInstalledSnapshot(dest_parent);
        install_snapshot.put("error", error + (callback != null ? "cb_yes:" : "cb_no:"));
      } catch (Exception e) {
        e.printStackTrace();
      }
      EventReporter.onEvent("core_start_optimize_failed", install_snapshot);
    }

    // With the service started, this fires a failure after timeout unless the service finished
    // first; otherwise delay is 0, so the caller hears of the failure promptly.
    if (callback != null) {
      ThreadUtils.postOnUiThreadDelayed(new Runnable() {
        @Override
        public void run() {
          onInstallFinish(false);
        }
      }, delay);
    }

    return started;
  }

  public static int getInstalledVersionCount(File dest_parent) {
    // Counts every subdirectory, not only recognized versions; an unlistable or missing directory
    // yields 0.
    int result = 0;
    try {
      File[] versions = dest_parent.listFiles(new FileFilter() {
        @Override
        public boolean accept(File file) {
          if (file.isDirectory()) {
            return true;
          }
          return false;
        }
      });
      if (versions != null) {
        result = versions.length;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Every subdirectory not named by the current, old or new config is deleted under its lock, and
   * one event lists the outcomes, for example "a:clear;b:locked;".
   */
  public static void clearResidue(File parent) {
    if (!parent.exists()) {
      return;
    }

    String[] allVersions = parent.list(new FilenameFilter() {
      @Override
      public boolean accept(File dir, String name) {
        return new File(dir, name).isDirectory();
      }
    });
    if (allVersions == null) {
      return;
    }

    CoreConfig coreConfig = CoreConfig.readConfig(parent);
    CoreConfig oldConfig = CoreConfig.readOldConfig(parent);
    CoreConfig newConfig = CoreConfig.readNewConfig(parent);

    ArrayList<String> residues = new ArrayList<>();
    for (String version : allVersions) {
      // An empty config version protects nothing, so with no configs every subdirectory counts as
      // residue.
      if (!TextUtils.isEmpty(coreConfig.version) && TextUtils.equals(version, coreConfig.version)) {
        continue;
      }
      if (!TextUtils.isEmpty(oldConfig.version) && TextUtils.equals(version, oldConfig.version)) {
        continue;
      }
      if (!TextUtils.isEmpty(newConfig.version) && TextUtils.equals(version, newConfig.version)) {
        continue;
      }

      residues.add(version);
    }

    if (!residues.isEmpty()) {
      JSONObject install_snapshot = null;
      try {
        install_snapshot = getInstalledSnapshot(parent);
        String versionsStr = "";
        for (String version : residues) {
          File target = new File(parent, version);
          ErrorResult result = syncDeleteVersionDir(target);
          if (result.succeed()) {
            versionsStr += version + ":clear;";
          } else {
            versionsStr += version + ":locked;";
          }
        }
        install_snapshot.put("residue", versionsStr);
      } catch (Exception e) {
        e.printStackTrace();
      }

      EventReporter.onEvent("core_version_residue", install_snapshot);
    }
  }

  /**
   * Builds diagnostics: "curr_v", "old_v" and "new_v" per config that names a version, plus the
   * directory listing and ROM sizes; each part is skipped silently if it throws.
   */
  public static JSONObject getInstalledSnapshot(File dest_parent) {
    JSONObject jsonObject = new JSONObject();
    // A missing directory yields only its path under "dir".
    if (!dest_parent.exists()) {
      try {
        jsonObject.put("dir", dest_parent.getAbsolutePath());
      } catch (Exception e) {

      }
      return jsonObject;
    }

    CoreConfig coreConfig = CoreConfig.readConfig(dest_parent);
    if (!TextUtils.isEmpty(coreConfig.version)) {
      try {
        JSONObject version_json = getVersionSnapshot(dest_parent, coreConfig);
        jsonObject.put("curr_v", version_json);
      } catch (Exception e) {

      }
    }

    CoreConfig oldConfig = CoreConfig.readOldConfig(dest_parent);
    if (!TextUtils.isEmpty(oldConfig.version)) {
      try {
        JSONObject version_json = getVersionSnapshot(dest_parent, oldConfig);
        jsonObject.put("old_v", version_json);
      } catch (Exception e) {

      }
    }

    CoreConfig newConfig = CoreConfig.readNewConfig(dest_parent);
    if (!TextUtils.isEmpty(newConfig.version)) {
      try {
        JSONObject version_json = getVersionSnapshot(dest_parent, newConfig);
        jsonObject.put("new_v", version_json);
      } catch (Exception e) {

      }
    }

    try {
      jsonObject.put("all", FileUtils.listDirToString(":", dest_parent));
      jsonObject.put("rom_total", FileUtils.getRomTotalSize());
      jsonObject.put("rom_avai", FileUtils.getRomAvailableSize());
    } catch (Exception e) {

    }

    return jsonObject;
  }

  /**
   * Records version and abiDir, then listings of the version, abi and lib directories, each only
   * when it exists.
   */
  private static JSONObject getVersionSnapshot(File dest_parent, CoreConfig coreConfig) {
    JSONObject versionJson = new JSONObject();
    try {
      versionJson.put("v", coreConfig.version);
      versionJson.put("abi", coreConfig.abiDir);
      File version_path = new File(dest_parent, coreConfig.version);
      if (version_path.exists()) {
        versionJson.put("v_dir", FileUtils.listDirToString(":", version_path));
        File abi_path = new File(version_path, coreConfig.abiDir);
        if (abi_path.exists()) {
          versionJson.put("abi_dir", FileUtils.listDirToString(":", abi_path));
        }
        File version_lib = new File(version_path, "lib");
        if (version_lib.exists()) {
          versionJson.put("lib_dir", FileUtils.listDirToString(":", version_lib));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return versionJson;
  }

  /**
   * Reads the config from the given directory and requires both version and abiDir to match the
   * passed config.
   */
  private static boolean isVersionEquals(File dest_parent, CoreConfig coreConfig) {
    if (!dest_parent.exists()) {
      return false;
    }

    CoreConfig oldCoreConfig = CoreConfig.readConfig(dest_parent);
    if (TextUtils.equals(oldCoreConfig.version, coreConfig.version) &&
        TextUtils.equals(oldCoreConfig.abiDir, coreConfig.abiDir)) {
      return true;
    }

    return false;
  }

  /**
   * Stops at the first failed lib, leaving earlier copies in place and recording which lib failed.
   */
  private static boolean copyLibs(File source_parent, File dest_lib_dir) {
    FileUtils.makeSureDirExist(dest_lib_dir);

    for (String lib_name : CommonUtils.KW_LIBS) {
      File source_lib = new File(source_parent, lib_name);
      File target = new File(dest_lib_dir, lib_name);
      boolean result = FileUtils.copyFile(source_lib, target);
      if (!result || !target.exists()) {
        KsWebViewUtils.addException("copy " + lib_name + " fail!");
        return false;
      }
    }
    return true;
  }

  /**
   * Checks every file without stopping early, so the result is false if any one is missing.
   */
  private static boolean checkSourceFileExists(File source_parent) {
    File webview_apk = new File(source_parent, "libkswebview_apk.so");
    File source_config = CoreConfig.getConfigFile(source_parent);

    boolean result = true;
    if (!webview_apk.exists()) {
      result = false;
    }

    if (!source_config.exists()) {
      result = false;
    }

    for (String lib_name : CommonUtils.KW_LIBS) {
      File lib = new File(source_parent, lib_name);
      if (!lib.exists()) {
        result = false;
      }
    }

    return result;
  }

  // 这里要判断文件是否存在
  private static boolean coreFileValidator(File dest_parent, CoreConfig coreConfig, FileValidator validator) {
    // An empty version or abiDir fails at once, before any file is passed to the validator.
    if (TextUtils.isEmpty(coreConfig.version)) {
      return false;
    }

    if (TextUtils.isEmpty(coreConfig.abiDir)) {
      return false;
    }

    final File version_dir = new File(dest_parent, coreConfig.version);
    final File abi_dir = new File(version_dir, coreConfig.abiDir);
    if (!version_dir.exists()) {
      return false;
    }

    if (!abi_dir.exists()) {
      return false;
    }

    // The first lib that fails the validator ends the check; an Md5Validator mismatch throws from
    // here instead.
    for (String lib_name : CommonUtils.KW_LIBS) {
      final File target = new File(abi_dir, lib_name);
      if (!validator.validated(lib_name, target)) {
        return false;
      }
    }

    final File target = new File(version_dir, "ks_webview.apk");
    // The apk is validated under its source name so Md5Validator can find the matching file in the
    // source directory.
    if (!validator.validated("libkswebview_apk.so", target)) {
      return false;
    }

    return true;
  }
}

/*
 * Resolves and caches the app's base directories: root, photo, cache, temp and private. Each base
 * directory is resolved lazily with double-checked locking through buildDir. Its own map serves as
 * the lock and also caches named subdirectories built by buildSubDir. The temp dir is the ".files"
 * subdirectory of the cache base, and getCacheDir returns its ".cache" subdirectory. reset clears
 * every cached value and notifies registered listeners, so the next call resolves everything
 * again. Resolving the photo or root dir may move existing data into the chosen directory on the
 * io scheduler.
 */
package com.kwai.moved.utility.files;

import android.content.Context;
import android.os.Environment;

import com.velbeno.gifshow.album.impl.AlbumSdkInner;
import com.velbeno.utility.Log;
import com.velbeno.utility.concurrent.SafeRunnable;
import com.velbeno.utility.function.Supplier;
import com.velbeno.utility.internal.BuildConfig;
import com.velbeno.utility.io.FileUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KsAlbumFileManager {
  public static final String WARMUP_DIR_NAME = ".warmup";
  public static final String AWESOME_CACHE_DIR_NAME = ".awesome_cache";
  public static final String BUSY_DIR_NAME = ".busy";

  private static final KsAlbumFileManager ourInstance = new KsAlbumFileManager();

  private volatile File mCacheDir;
  private volatile File mPhotoDir;
  private volatile File mPrivateDir;
  private volatile File mRootDir;
  private volatile File mTmpDir;

  /**
   * Rejects entries named .warmup, .awesome_cache or .busy. copyDirectoryAsync uses it both for
   * copying and for deleting source children, so those entries are neither copied nor deleted.
   */
  private final FileFilter mCopyDirectoryFileFilter = f -> !(WARMUP_DIR_NAME.equals(f.getName())
      || AWESOME_CACHE_DIR_NAME.equals(f.getName())
      || BUSY_DIR_NAME.equals(f.getName()));

  /**
   * Each map caches subdirectories by relative path and is also the lock that guards the matching
   * base-dir field.
   */
  private final Map<String, File> mCacheFiles = new HashMap<>();
  private final Map<String, File> mPhotoFiles = new HashMap<>();
  private final Map<String, File> mRootFiles = new HashMap<>();
  private final Map<String, File> mTmpFiles = new HashMap<>();
  private final Map<String, File> mPrivateFiles = new HashMap<>();
  public static KsAlbumFileManager getInstance() {
    return ourInstance;
  }

  private KsAlbumFileManager() {
  }

  /**
   * Each base field is nulled and its map cleared under that map's lock. Listeners are called only
   * after all five are cleared.
   */
  public void reset() {
    synchronized (mCacheFiles) {
      mCacheDir = null;
      mCacheFiles.clear();
    }

    synchronized (mPhotoFiles) {
      mPhotoDir = null;
      mPhotoFiles.clear();
    }

    synchronized (mRootFiles) {
      mRootDir = null;
      mRootFiles.clear();
    }

    synchronized (mTmpFiles) {
      mTmpDir = null;
      mTmpFiles.clear();
    }

    synchronized (mPrivateFiles) {
      mPrivateDir = null;
      mPrivateFiles.clear();
    }

    for (FilePathResetListener listener : mListeners) {
      listener.onReset();
    }
  }

  public File getDirInRoot(String path) {
    File rootDir = initRootDir();
    return buildSubDir(mRootFiles, rootDir, path);
  }

  public File getDirInPhoto(String path) {
    File photoDir = initPhotoDir();
    return buildSubDir(mPhotoFiles, photoDir, path);
  }

  public File getDirInCache(String path) {
    File cacheDir = initCacheDir();
    return buildSubDir(mCacheFiles, cacheDir, path);
  }

  public File getDirInTmp(String path) {
    File tmpDir = initTmpDir();
    return buildSubDir(mTmpFiles, tmpDir, path);
  }

  public File getTmpDir() {
    return initTmpDir();
  }

  public File getCacheDir() {
    return getDirInCache(".cache");
  }

  public File getPrivateCacheDir() {
    return buildDir(mPrivateFiles,
        new Holder<File>() {
          @Override
          public File get() {
            return mPrivateDir;
          }

          @Override
          public void set(File file) {
            mPrivateDir = file;
          }
        }, () -> makePrivateDir());
  }

  @Deprecated
  public File getCacheRootDir() {
    return initCacheDir();
  }

  @Deprecated
  public File getRootDir() {
    return initRootDir();
  }

  @Deprecated
  public File getPhotoDir() {
    return initPhotoDir();
  }

  private File initTmpDir() {
    File tmpDir = mTmpDir;
    if (tmpDir == null) {
      synchronized (mTmpFiles) {
        tmpDir = mTmpDir;
        if (tmpDir == null) {
          // This takes the mCacheFiles lock while mTmpFiles is held. No code path should take
          // these two locks in the reverse order.
          tmpDir = getDirInCache(".files");
          mTmpDir = tmpDir;
        }
      }
    }
    return tmpDir;
  }

  private File initRootDir() {
    return buildDir(mRootFiles,
        new Holder<File>() {
          @Override
          public File get() {
            return mRootDir;
          }

          @Override
          public void set(File file) {
            mRootDir = file;
          }
        }, () -> makeRootDir());
  }

  private File initPhotoDir() {
    return buildDir(mPhotoFiles,
        new Holder<File>() {
          @Override
          public File get() {
            return mPhotoDir;
          }

          @Override
          public void set(File file) {
            mPhotoDir = file;
          }
        }, () -> makePhotoDir());
  }

  private File initCacheDir() {
    return buildDir(mCacheFiles,
        new Holder<File>() {
          @Override
          public File get() {
            return mCacheDir;
          }

          @Override
          public void set(File file) {
            mCacheDir = file;
          }
        }, () -> makeCacheDir());
  }

  /**
   * The holder is read without locking, then read again under the lock. The generator runs only if
   * the field is still null, so concurrent first callers all get the same directory until the next
   * reset.
   */
  @SuppressWarnings("ConstantConditions")
  private File buildDir(Object lock, Holder<File> fetcher,
      Supplier<File> generator) {
    File dir = fetcher.get();
    if (dir == null) {
      synchronized (lock) {
        dir = fetcher.get();
        if (dir == null) {
          dir = generator.get();
          fetcher.set(dir);
        }
      }
    }
    return dir;
  }

  /**
   * A cached path is reused, but mkdirs is attempted again whenever the directory no longer
   * exists, so a deleted directory is recreated. mkdirs results are ignored, so the returned File
   * may not exist. For example, cache base /x with path "a" gives /x/a.
   */
  private File buildSubDir(Map<String, File> map, File parentDir,
      String path) {
    File result = map.get(path);
    if (result == null) {
      synchronized (map) {
        result = map.get(path);
        if (result == null) {
          result = new File(parentDir, path);
          if (!result.exists()) {
            //noinspection ResultOfMethodCallIgnored
            result.mkdirs();
          }
          map.put(path, result);
        }
      }
    }
    if (!result.exists()) {
      //noinspection ResultOfMethodCallIgnored
      result.mkdirs();
    }
    return result;
  }

  /**
   * Candidate parents in order: the external app cache dir, then external storage "gifshow", then
   * the internal cache dir. The first two are added only when external storage is mounted.
   */
  private File makeCacheDir() {
    Context context = AlbumSdkInner.INSTANCE.getAppContext();

    List<File> dirList = new ArrayList<>(6);
    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      File dir = Environment.getExternalStorageDirectory();
      if (dir != null) {
        File cacheDir = null;
        try {
          // If getExternalCacheDir throws a NullPointerException, the path
          // /Android/data/<package>/cache/ under external storage is built by hand instead.
          cacheDir = context.getExternalCacheDir();
        } catch (NullPointerException e) {
          e.printStackTrace();
        }

        if (cacheDir == null) {
          final String cacheDirPath = "/Android/data/" + context.getPackageName()
              + "/cache/";
          cacheDir = new File(dir.getPath() + cacheDirPath);
        }
        dirList.add(cacheDir);

        cacheDir = new File(dir, "gifshow");
        dirList.add(cacheDir);
      }
    }

    File dir = context.getCacheDir();
    if (dir == null) {
      dir = new File(Environment.getDataDirectory().getPath()
          + "/data/" + context.getPackageName() + "/cache/");
    }

    dirList.add(dir);

    for (File cacheParentDir : dirList) {
      if (cacheParentDir == null) {
        continue;
      }

      // A candidate is chosen only if it is a valid directory and can hold both a ".cache" and a
      // ".files" subdirectory.
      if (isValidDir(cacheParentDir)) {
        File cacheDir = new File(cacheParentDir, ".cache");
        File filesDir = new File(cacheParentDir, ".files");
        if (cacheDir.exists() || cacheDir.mkdir()) {
          if (filesDir.exists() || filesDir.mkdir()) {
            Log.v("initdir", "use cache " + cacheParentDir.getAbsolutePath());

            // The remaining candidates are no longer used, so their cache is cleared
            dirList.remove(cacheParentDir);
            AlbumSdkInner.INSTANCE.getSchedulers().io().scheduleDirect(new SafeRunnable() {
              @Override
              protected void doRun() {
                for (File cacheParent : dirList) {
                  if (cacheParent == null) {
                    continue;
                  }
                  Log.v("initdir", "delete cache in " + cacheParent.getAbsolutePath());
                  FileUtils.deleteQuietly(new File(cacheParent, ".cache"));
                  FileUtils.deleteQuietly(new File(cacheParent, ".files"));
                }
              }
            });
            return cacheParentDir;
          } else {
            Log.e("initdir",
                "cache parent exist but sub dir create err " + filesDir.getAbsolutePath());
          }
        } else {
          Log.e("initdir",
              "cache parent exist but sub dir create err " + cacheDir.getAbsolutePath());
        }
      }
    }

    Log.e("initdir", "cache dir init err");
    // If no candidate qualified, the internal cache dir or its built path is returned without
    // ".cache" and ".files" having been created.
    return dir;
  }

  /**
   * Returns the "cache" app directory from getDir whether or not mkdir succeeded.
   */
  private File makePrivateDir() {
    Context context = AlbumSdkInner.INSTANCE.getAppContext();
    File dir = context.getDir("cache", Context.MODE_PRIVATE);
    if (!dir.mkdir()) {
      Log.e("initdir", "privateDir crate err");
    }
    return dir;
  }

  /**
   * Prefers "gifshow" on mounted external storage when it is a valid directory, and moves any
   * existing private "gdata" contents into it in the background. Otherwise it returns the private
   * "gdata" dir.
   */
  private File makePhotoDir() {
    Context context = AlbumSdkInner.INSTANCE.getAppContext();

    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
      File dir = Environment.getExternalStorageDirectory();
      if (dir != null) {
        File kwaiDir = new File(dir, "gifshow");

        if (isValidDir(kwaiDir)) {
          File data = context.getDir("gdata", Context.MODE_PRIVATE);
          if (data.exists()) {
            copyDirectoryAsync(data, kwaiDir);
          }
          return kwaiDir;
        }
      }
    }

    File data = context.getDir("gdata", Context.MODE_PRIVATE);
    if (!data.mkdir()) {
      Log.e("initdir", "gdata crate err");
    }

    return data;
  }

  private File makeRootDir() {
    Context context = AlbumSdkInner.INSTANCE.getAppContext();

    // The folder name is "mercury" when BuildConfig.MERCURY is set and "gifshow" otherwise.
    File kwaiDir = new File(
        Environment.getExternalStorageDirectory(),
        BuildConfig.MERCURY ? "mercury" : "gifshow");
    if (isValidDir(kwaiDir)) {
      File externalFilesDir = context.getExternalFilesDir(null);
      if (externalFilesDir != null && externalFilesDir.exists()) {
        copyDirectoryAsync(externalFilesDir, kwaiDir);
      }
      return kwaiDir;
    }

    // Second choice is the external files dir, which is also the source migrated in the first
    // branch.
    File extDir = context.getExternalFilesDir(null);
    if (isValidDir(extDir)) {
      return extDir;
    }

    File intDir = context.getDir("gdata", Context.MODE_PRIVATE);
    // An unusable internal dir is only reported to the crash handler; it is still returned.
    if (!isValidDir(intDir)) {
      AlbumSdkInner.INSTANCE.getCrashHandler()
          .onException(new Throwable("Internal storage dir is not available."));
    }
    return intDir;
  }

  /**
   * Both FileUtils.isValidDir and isDirectory must hold.
   */
  private boolean isValidDir(File file) {
    return FileUtils.isValidDir(file) && file.isDirectory();
  }

  /**
   * Works as a filtered move. It copies source into target, skipping the three excluded names,
   * then deletes each accepted top-level child of source. A file source is deleted if the filter
   * accepts it. A copy failure skips the deletion step. IOException is logged and
   * IllegalArgumentException goes to the crash handler.
   */
  private void copyDirectoryAsync(File source, File target) {
    AlbumSdkInner.INSTANCE.getSchedulers().io().scheduleDirect(() -> {
      try {
        FileUtils.copyDirectory(source, target, mCopyDirectoryFileFilter);
        if (source.isDirectory()) {
          File[] subs = source.listFiles(mCopyDirectoryFileFilter);
          if (subs != null && subs.length > 0) {
            for (int i = 0; i < subs.length; i++) {
              FileUtils.deleteQuietly(subs[i]);
            }
          }
        } else {
          if (mCopyDirectoryFileFilter.accept(source)) {
            FileUtils.deleteQuietly(source);
          }
        }
      } catch (IOException e) {
        Log.e("copy_dir_to_dir_failed.", Log.getStackTraceString(e));
      } catch (IllegalArgumentException ex) {
        AlbumSdkInner.INSTANCE.getCrashHandler().onException(ex);
      }
    });
  }

  /**
   * Lets buildDir read and write one specific volatile base-dir field.
   */
  interface Holder<T> {
    T get();

    void set(T t);
  }

  /**
   * A plain list, notified by reset in registration order. A listener registered twice is called
   * twice, and unregister removes one occurrence.
   */
  private List<FilePathResetListener> mListeners = new ArrayList<>();

  public void registerFilePathResetListener(FilePathResetListener listener) {
    mListeners.add(listener);
  }

  public void unregisterFilePathResetListener(FilePathResetListener listener) {
    mListeners.remove(listener);
  }

  public interface FilePathResetListener {
    void onReset();
  }
}

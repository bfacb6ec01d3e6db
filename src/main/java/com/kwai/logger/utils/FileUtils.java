/*
 * Static file-system helpers for the logger: path-string parsing, existence checks, deletion
 * (recursive, rename-then-delete, or together with a MediaStore row), copying by stream or
 * channel, moving by rename or by copy, size and count totals, folder-name and time conversion
 * through FileTracerConfig's formatter, and two newest-first orderings. Moves first clear the
 * target with deleteFileWithRename and create its parent with ensureDirsExist. Stream errors are
 * logged through MyLog only when LogLevelControlManager enables the utils key, and are never
 * rethrown. sortDirectoryByDesc ranks entries through FilePair, which uses the number in a file
 * name or the time in a folder name.
 */
package com.kwai.logger.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.kwai.logger.internal.LogConstants;
import com.kwai.obiwanio.FileTracerConfig;
import com.kwai.obiwanio.LogLevelControlManager;
import com.kwai.obiwanio.MyLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FileUtils {

    /**
     * 文件名非法字母
     */
    private static final String ILLEGAL_FILE_NAME_REGEX = "[\\\\/:*?~!@#$%^&\"'<>,;|‘；！￥……：“”‘’。，、？]";

    /**
     * 1024 * 1024 is 1,048,576 bytes, computed in int and widened to long, well within range.
     */
    public static final long MB = 1024 * 1024;
    private FileUtils() {

    }

    public static boolean isFileAndExist(String filePath) {
        // A null or empty path gives false without touching the disk; otherwise the result is true
        // only for an existing regular file, never for a directory.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.exists() && file.isFile();
    }

    public static boolean isFileAndExist(File path, String fileName) {
        // Only the name is checked for emptiness; a null parent makes File resolve the name on its
        // own, as a plain path.
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        File file = new File(path, fileName);
        return file.exists() && file.isFile();
    }

    public static String getFolderPath(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            int pos = filePath.lastIndexOf('/');
            // pos > 0 rejects a slash at index 0, so "/a.log" gives "" rather than "/", the same
            // as a path with no slash.
            if (pos > 0) {
                return filePath.substring(0, pos);
            }
        }
        return "";
    }

    public static String getFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        // With no slash, lastIndexOf returns -1 and the whole string comes back; "dir/a.log" gives
        // "a.log".
        return filePath.substring(filePath.lastIndexOf('/') + 1);
    }

    public static String getFileNameWithoutExt(String filePath) {
        String fileName = "";
        if (!TextUtils.isEmpty(filePath)) {
            int startPos = filePath.lastIndexOf('/');
            int endPos = filePath.lastIndexOf('.');
            // A dot at or before the last slash belongs to a directory: "x.d/file" has startPos 3
            // and endPos 1, so the whole tail "file" is used, while "a/b.log" gives "b".
            if (endPos <= startPos) {
                endPos = filePath.length();
            }
            fileName = filePath.substring(startPos + 1, endPos);
        }
        return fileName;
    }

    public static String getFileExt(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            int startPos = filePath.lastIndexOf('/');
            int endPos = filePath.lastIndexOf('.');
            // The same rule applies here: "a/b.log" gives "log", "x.d/file" gives "", and a
            // trailing dot gives "".
            if (endPos > startPos) {
                return filePath.substring(endPos + 1);
            }
        }
        return "";
    }

    public static boolean deleteFileAndMediaStore(Context context, String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            return deleteFileAndMediaStore(context, new File(filePath));
        } else {
            return false;
        }
    }

    public static boolean deleteFileAndMediaStore(Context context, File file) {
        // The MediaStore row is removed only after the file delete succeeds. It matches rows of
        // the external video table whose data column equals the absolute path, and the row count
        // does not affect the result.
        if (file != null && file.delete()) {
            context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + " = ?",
                    new String[] {file.getAbsolutePath()});
            return true;
        } else {
            return false;
        }
    }

    public static boolean deleteFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.isFile()) {
            // If the immediate delete fails, the file is scheduled for deletion at JVM exit and
            // false is still returned.
            if (!file.delete()) {
                file.deleteOnExit();
                return false;
            }
            return true;
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                // Children go first because File.delete removes only empty directories; child
                // failures are ignored, so any leftover child makes the final delete return false.
                for (File node : files) {
                    deleteFile(node);
                }
            }
            return file.delete();
        } else {
            // A path that is neither a file nor a directory, such as one that does not exist,
            // yields false.
            return false;
        }
    }
    public static boolean deleteFileWithRename(File file) {
        if (file != null) {
            final long currentTime = System.currentTimeMillis();
            // Renaming to the path plus the current milliseconds frees the original name at once,
            // so at time 123 "a.log" becomes "a.log123". If the rename fails, the file is deleted
            // where it is.
            File delFile = new File(file.getAbsolutePath() + currentTime);
            if (file.renameTo(delFile)) {
                return deleteFile(delFile);
            } else {
                return deleteFile(file);
            }
        }
        return false;
    }
    /**
     * 拷贝文件夹到另一个文件夹
     * @param dirPath 源文件夹路径
     * @param cacheDir 目标文件夹路径
     */
    public static void copyFileDir(String dirPath, String cacheDir) {
        // Equal source and target strings skip the copy, and a missing or unreadable source gives
        // a null listing and a silent return. Each level creates its target directory before
        // copying into it and recurses into subdirectories with a trailing separator.
        if (!dirPath.equals(cacheDir)) {
            File file = new File(dirPath);
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }
            File targetFile = new File(cacheDir);
            if (!targetFile.exists()) {
                targetFile.mkdirs();
            }
            for (File file1 : files) {
                if (file1.isFile()) {
                    copyFile(file1.getAbsolutePath(), cacheDir+File.separator+file1.getName());
                } else if (file1.isDirectory()) {
                    copyFileDir(file1.getPath(), cacheDir+File.separator+file1.getName()+File.separator);
                }
            }
        }
    }
    public static void renameToByCopy(String oldPath, String newPath) {
        // Empty paths and identical strings do nothing.
        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) {
            return;
        }
        if (!oldPath.equals(newPath)) {
            renameToByCopy(new File(oldPath), new File(newPath));
        }
    }
    public static void renameToByCopy(File file, File newFile) {
        if (file != null && newFile != null && !file.getAbsolutePath().equals(newFile.getAbsolutePath())) {
            // 防止目标文件存在导致的失败
            deleteFileWithRename(newFile);
            ensureDirsExist(newFile.getParentFile());
            // copy转移
            copyFile(file, newFile);
            // The move counts as done only when the target exists with the source's exact length;
            // otherwise the source is kept and the target stays as written.
            if (newFile.exists() && newFile.length() == file.length()) {
                deleteFile(file);
            }
        }
    }
    /**
     * 修改文件路径或文件名
     * @param oldPath 原来文件路径
     * @param newPath 需要更改到的路径
     * @return true : 成功
     *         false : 失败
     */
    public static boolean renameTo(String oldPath, String newPath) {
        // Empty paths fail, while identical strings count as success without touching the disk.
        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) {
            return false;
        }
        if (!oldPath.equals(newPath)) {
            return renameTo(new File(oldPath), new File(newPath));
        } else {
            return true;
        }
    }
    /**
     * 修改文件路径或文件名
     * @param file 文件对象
     * @param newFile 需要更改到的路径
     * @return true : 成功
     *         false : 失败
     */
    public static boolean renameTo(File file, File newFile) {
        if (file != null && newFile != null) {
            if (!file.getAbsolutePath().equals(newFile.getAbsolutePath())) {
                // 防止目标文件存在导致的失败
                deleteFileWithRename(newFile);
                ensureDirsExist(newFile.getParentFile());
                // The target was cleared first so an existing file does not block the rename;
                // File.renameTo can still fail, for example across file systems, and that result
                // is returned.
                return file.renameTo(newFile);
            } else {
                return true;
            }
        } else {
            return false;
        }
    }
    public static void copyFile(String oldPath, String newPath) {
        // Identical paths return early because opening the output stream would truncate the source
        // before it is read.
        if (oldPath.equals(newPath)) {
            return;
        }
        int byteRead;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(oldPath);
            fos = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            // Data is copied 1 KB at a time until read returns -1; an IOException stops the copy,
            // leaves a partial target, and is only logged.
            while ((byteRead = fis.read(buffer)) >= 0) {
                fos.write(buffer, 0, byteRead);
            }
        } catch (IOException e) {
            if (LogLevelControlManager.enableErrorLog("log_control_utils")) MyLog.e(e);
        } finally {
            CloseUtils.closeQuietly(fis);
            CloseUtils.closeQuietly(fos);
        }
    }
    public static void copyFile(File file, File newFile) {
        // Comparing absolute paths also catches a relative and an absolute spelling of the same
        // file before the output stream truncates it.
        if (file.getAbsolutePath().equals(newFile.getAbsolutePath())) {
            return;
        }
        int byteRead;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(file);
            fos = new FileOutputStream(newFile);
            byte[] buffer = new byte[1024];
            while ((byteRead = fis.read(buffer)) >= 0) {
                fos.write(buffer, 0, byteRead);
            }
        } catch (IOException e) {
            if (LogLevelControlManager.enableErrorLog("log_control_utils")) MyLog.e(e);
        } finally {
            CloseUtils.closeQuietly(fis);
            CloseUtils.closeQuietly(fos);
        }
    }
    public static void copyFileUsingChannel(File source, File dest, int startPosition, long copySize) {
        // Appends copySize bytes of source, starting at startPosition, to the end of dest: a
        // 100-byte source with start 40 and size 30 appends bytes 40 to 69. A non-positive size
        // does nothing.
        if (copySize <= 0) {
            return;
        }
        try (FileChannel sourceChannel  = new FileInputStream(source).getChannel();
             FileChannel targetChannel = new FileOutputStream(dest, true).getChannel()){
            // 从目标文件末尾继续写入
            targetChannel.position(targetChannel.size());
            sourceChannel.position(0);
            // transferTo reads from the position it is given rather than the channel's own, and it
            // may move fewer bytes than asked when the source ends early.
            sourceChannel.transferTo(startPosition, copySize, targetChannel);
        } catch (IOException e) {
            if (LogLevelControlManager.enableErrorLog("log_control_utils")) MyLog.e(e);
        }
    }
    public static String filterIllegalFileNameCharacter(String src) {
        if (!TextUtils.isEmpty(src)) {
            // Illegal characters are removed first, then each run of whitespace becomes one
            // underscore, so "my log:1.txt" gives "my_log1.txt". Null or empty input is returned
            // unchanged.
            return src.replaceAll(ILLEGAL_FILE_NAME_REGEX, "").replaceAll("\\s+", "_");
        } else {
            return src;
        }
    }
    /**
     * The class lock only serialises the existence checks; no file is created here, so a returned
     * name stays free only until something else writes it.
     */
    public static synchronized String getUniqueFileName(File parentDir, String originFileName) {
        File file = new File(parentDir, originFileName);
        if (!file.exists()) {
            return file.getAbsolutePath();
        }

        String fileName = originFileName;
        String extName = "";
        int pos = originFileName.lastIndexOf('.');
        // pos > 0 keeps a leading-dot name such as ".log" whole, as a name with no extension.
        if (pos > 0) {
            fileName = originFileName.substring(0, pos);
            extName = originFileName.substring(pos + 1);
        }

        int i = 1;
        while (true) {
            // Candidates are name_1.ext, name_2.ext and so on, so a taken "a.log" gives "a_1.log".
            // With no extension the format still adds a dot, so "readme" gives "readme_1.".
            originFileName = String.format("%s_%d.%s", fileName, i, extName);
            file = new File(parentDir, originFileName);
            if (!file.exists()) {
                return file.getAbsolutePath();
            }
            ++i;
        }
    }
    public static File ensureDirsExist(File dirs) {
        if (dirs != null && !dirs.exists()) {
            // The mkdirs result is ignored, and the same object, null included, is returned so
            // callers can chain.
            dirs.mkdirs();
        }
        return dirs;
    }

    public static String ensureDirsExist(String path) {
        File dirs = new File(path);
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        return path;
    }

    public static long getFileSizeInBytes(String filePath) {
        if (!TextUtils.isEmpty(filePath)) return getFileSizeInBytes(new File(filePath));
        return 0;
    }

    public static long getFileSizeInBytes(File file) {
        long size = 0;
        try {
            if (file != null) {
                if (file.isDirectory()) {
                    File[] fileList = file.listFiles();
                    // Directories are summed recursively. A null listing throws here, and the
                    // catch returns 0 for that directory, so the parent carries on with its other
                    // children.
                    for (int i = 0; i < fileList.length; i++) {
                        size = size + getFileSizeInBytes(fileList[i]);
                    }
                } else {
                    size += file.length();
                }
            }
        } catch (Exception e) {
        }
        return size;
    }
    public static File getDataDir(Context context) {
        File dir = null;
        // Context.getDataDir exists from API 24. Older devices fall back to the usual
        // /data/data/<package> path, and null is returned if that is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dir = context.getDataDir();
        }
        if (dir == null) {
            dir = new File(Environment.getDataDirectory().getPath() + "/data/" + context.getPackageName());
            if (!dir.exists()) {
                return null;
            }
        }
        return dir;
    }
    public static File getTempZipDir(Context context) {
        File dir = new File(Environment.getDataDirectory().getPath() + "/data/" + context.getPackageName() + "/temp/");
        if (dir.exists()) {
            // delete removes only an empty directory, so one holding files stays and mkdirs then
            // has no effect; the File is returned either way.
            dir.delete();
        }
        dir.mkdirs();
        return dir;
    }
    public static long getTimeFromFolder(File folder) {
        if (folder == null) {
            return -1;
        }
        long time = -1;
        try {
            String fileName = folder.getName();
            // The folder name is parsed with the shared tracer formatter; a parse error or a null
            // date leaves -1.
            time = FileTracerConfig.getFormatter().parse(fileName).getTime();
        } catch (Exception e) {
        }
        return time;
    }
    public static String getFolderNameFromTime(long time) {
        // This is the inverse of getTimeFromFolder, exact only to the formatter's precision.
        return FileTracerConfig.getFormatter().format(new Date(time));
    }

    public static long getTimeFromFolder(String folderName) {
        try {
            return FileTracerConfig.getFormatter().parse(folderName).getTime();
        } catch (Exception e) {
        }
        return -1;
    }

    public static int getBlockCountFromFile(File file) {
        try {
            String fileName = file.getName();
            // The digits before the first dot are the block number, so "12.log" gives 12. A name
            // with no dot makes substring throw, and it gives -1 like a non-numeric prefix.
            int index = Integer.parseInt(fileName.substring(0, fileName.indexOf('.')));
            return index;
        } catch (Exception e) {
        }
        return -1;
    }
    public static void descSortFiles(File[] path) {
        if (path == null || path.length == 0) {
            return;
        }
        // lastModified is cached per absolute path so each file hits the disk once per sort
        // instead of once per comparison. A null element compares equal to everything.
        final HashMap<String, Long> cache = new HashMap<>(path.length);
        // 降序
        Arrays.sort(path, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                if (f1 == null || f2 == null) {
                    return 0;
                }
                Long time1 = cache.get(f1.getAbsolutePath());
                Long time2 = cache.get(f2.getAbsolutePath());
                if (time1 == null) {
                    time1 = f1.lastModified();
                    cache.put(f1.getAbsolutePath(), f1.lastModified());
                }
                if (time2 == null) {
                    time2 = f2.lastModified();
                    cache.put(f2.getAbsolutePath(), f2.lastModified());
                }
                // Comparing time2 with time1 puts the newest file first.
                return Long.compare(time2, time1);
            }
        });
    }
    public static long getFileCount(File file) {
        if (file == null) {
            return 0;
        }
        if (!file.exists()) {
            return 0;
        }
        long count = 0;
        try {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                // Only regular files are counted, not directories. A null listing throws, and the
                // catch returns the count gathered so far at that level, which is 0.
                for (File child : children) {
                    count += getFileCount(child);
                }
            } else {
                count = 1;
            }
        } catch (Exception e) {
            return count;
        }
        return count;
    }
    public static long getDirSize(File file) {
        if (file == null) {
            return 0;
        }
        long dirSize = 0;
        // Unreadable or missing entries and null listings count as 0 here, checked up front
        // instead of relying on an exception.
        if (!file.exists() || !file.canRead()) {
            return dirSize;
        }
        try {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children == null) {
                    return 0;
                }
                for (File child : children)
                    dirSize += getDirSize(child);
            } else {
                dirSize = file.length();
            }
        } catch (Exception e) {
            return dirSize;
        }
        return dirSize;
    }
    public static String getParentName(final File file) {
        File parentFile = file.getParentFile();
        // For /a/b/c.log the result is "b/c.log" with the platform separator; a file with no
        // parent gives just its name.
        return parentFile != null
                ? parentFile.getName() + File.separator + file.getName()
                : file.getName();
    }
    public static void zipFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        String path = file.getAbsolutePath();
        // Already-zipped files are skipped so a second call does not nest archives, and the
        // original is deleted only when ZipUtils.zip reports success.
        if (path.endsWith(LogConstants.ZIP_FILEEXT)) {
            return;
        }
        if (ZipUtils.zip(file, new File(path + LogConstants.ZIP_FILEEXT))) {
            file.delete();
        }
    }


    /**
     * Empty or null input gives null, and a single entry comes back untouched. Otherwise the same
     * list is reordered in place, wrapping each file once so lastModified and name parsing happen
     * once per file.
     */
    public static List<File> sortDirectoryByDesc(List<File> files) {
        if (files == null || files.isEmpty()) {
            return null;
        }
        int fileCount = files.size();
        if (fileCount == 1) {
            return files;
        }
        FilePair[] fileIndexPair = new FilePair[fileCount];
        for (int i = 0; i < fileCount; i++) {
            fileIndexPair[i] = new FilePair(files.get(i));
        }
        Arrays.sort(fileIndexPair);
        
        for (int i = 0; i < fileCount; i++) {
            files.set(i, fileIndexPair[i].mFile);
        }

        return files;
    }

    /**
     * mIndex is the block number for a file or the folder time for a directory; it is -1 when
     * parsing fails or the path is neither.
     */
    static class FilePair implements Comparable<FilePair> {
        long mIndex = -1;
        long mTime;
        File mFile;

        public FilePair(File file) {
            this.mFile = file;
            this.mTime = file.lastModified();
            if (file.isFile()) {
                this.mIndex = FileUtils.getBlockCountFromFile(file);
            } else if (file.isDirectory()) {
                this.mIndex = FileUtils.getTimeFromFolder(file);
            }
        }

        @Override
        public int compareTo(FilePair o) {
            long otherIndex = o.mIndex;
            // Unindexed entries sort after indexed ones and, among themselves, newest lastModified
            // first.
            if (this.mIndex == -1 && otherIndex == -1) {
                return Long.compare(o.mTime, this.mTime);
            } else if (this.mIndex != -1 && otherIndex == -1) {
                // 有序文件都排在前面
                return -1;
            } else if (this.mIndex == -1 && otherIndex != -1) {
                return 1;
            }
            File otherFile = o.mFile;
            // For entries of the same kind the larger index comes first and ties go to the newer
            // one, so blocks 3.log and 7.log order as 7 then 3.
            if ((this.mFile.isDirectory() && otherFile.isDirectory()) || (this.mFile.isFile() && otherFile.isFile())) {
                // larger index first
                if (otherIndex < this.mIndex) {
                    return -1;
                } else if (otherIndex == this.mIndex) {
                    return Long.compare(o.mTime, this.mTime);
                } else {
                    return 1;
                }
            } else {
                // directories before files, keeping the order consistent
                return this.mFile.isDirectory() ? -1 : 1;
            }
        }
    }
}

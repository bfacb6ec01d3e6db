/*
 * Checks file types by name and makes new image file names from the current date and time. The
 * type checks delegate to `TextUtils.matchFileType`, which compares suffixes without regard to
 * case. `newFile` builds the timestamped name and adds a numeric suffix when that name is already
 * taken in the target directory.
 */
package com.velbeno.image.utils;

import android.text.format.DateFormat;

import java.io.File;
import java.util.Calendar;

public class FileUtils {
    public static boolean isJpgFile(File file) {
        return file != null && isJpgFile(file.getName());
    }

    public static boolean isJpgFile(String fileName) {
        // Both extensions count, so "A.JPEG" and "b.jpg" are both JPEG files.
        return TextUtils.matchFileType(fileName, "jpg", "jpeg");
    }

    public static File newJpgFile(File destDir) {
        return newFile(destDir, ".jpg");
    }

    public static boolean isMp4File(File file) {
        return TextUtils.matchFileType(file, "mp4");
    }

    public static boolean isPngFile(String fileName) {
        return TextUtils.matchFileType(fileName, "png");
    }

    public static File newPngFile(File destDir) {
        return newFile(destDir, ".png");
    }

    private static File newFile(File destDir, String ext) {
        // The name has second resolution, so two files made within the same second collide. The
        // loop below handles that.
        String name = DateFormat.format("yyyyMMdd_kkmmss", Calendar.getInstance()).toString();
        File file = new File(destDir, name + ext);
        if (file.exists()) {
            // Tries name + "1" + ext, then name + "2" + ext, and so on up to 99, stopping at the
            // first that does not exist. Only the existence check is done; no file is created.
            for (int i = 1; i < 100; ++i) {
                file = new File(destDir, name + i + ext);
                if (!file.exists()) {
                    break;
                }
            }
        }

        return file;
    }
}

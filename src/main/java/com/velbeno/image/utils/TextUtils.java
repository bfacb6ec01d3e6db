/*
 * Tests whether a file name ends with any of the given extensions, ignoring case.
 */
package com.velbeno.image.utils;

import java.io.File;

public class TextUtils {
    public static boolean matchFileType(File file, String... fileExts) {
        return file != null && matchFileType(file.getName(), fileExts);
    }

    public static boolean matchFileType(String filePath, String... fileExts) {
        // A null or empty path matches nothing.
        if (android.text.TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            // Both the name and each extension are lowercased with `Locale.US`, so "PHOTO.PNG"
            // matches "png". The first suffix hit returns true; an empty extension list returns
            // false.
            filePath = LocaleUSUtil.toLowerCase(filePath);
            String[] exts = fileExts;
            int count = fileExts.length;

            for (int index = 0; index < count; ++index) {
                String ext = exts[index];
                ext = LocaleUSUtil.toLowerCase(ext);
                if (filePath.endsWith(ext)) {
                    return true;
                }
            }

            return false;
        }
    }
}

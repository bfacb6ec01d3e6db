/*
 * Accepts only directories whose name FileUtils turns into a positive time, so the clean methods
 * skip any other folder.
 */
package com.kwai.obiwanio;

import com.kwai.logger.utils.FileUtils;

import java.io.File;
import java.io.FileFilter;

public class LogDirectoryFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        if (!file.isDirectory()) return false;
        long millons = FileUtils.getTimeFromFolder(file);
        return millons > 0L;
    }
}

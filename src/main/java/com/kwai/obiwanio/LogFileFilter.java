/*
 * Picks block files in a day folder. A name must end in the config's extension, either plain or
 * followed by .zip, and FileUtils must read a block number other than -1 from it. A null file or
 * config is rejected.
 */
package com.kwai.obiwanio;

import com.kwai.logger.utils.FileUtils;

import java.io.File;
import java.io.FileFilter;

public class LogFileFilter implements FileFilter {
    private final FileTracerConfig mFileTracerConfig;

    public LogFileFilter(FileTracerConfig config) {
        mFileTracerConfig = config;
    }

    @Override
    public boolean accept(File file) {
        if (file == null || mFileTracerConfig == null) return false;
        String name = file.getName();
        if (name == null) return false;
        String ext = mFileTracerConfig.getFileExt();
        if (!name.endsWith(ext) && !name.endsWith(ext + ".zip")) {
            return false;
        }
        return FileUtils.getBlockCountFromFile(file) != -1;
    }
}

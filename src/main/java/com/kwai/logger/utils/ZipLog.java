/*
 * Validates directory paths and zips the readable, existing ones into one output file through
 * ZipUtils.zip. Rejected entries are logged, and their reasons are collected. Result reports
 * success, any messages and the directories actually zipped.
 */
package com.kwai.logger.utils;

import android.text.TextUtils;

import com.kwai.obiwanio.MyLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * zip 操作
 */
public class ZipLog {

    private static final String TAG = "ZipLog";

    public static class Result {
        public boolean mSucceed;
        public String mErrorMsg = "";
        public List<File> mFileList;
    }

    /**
     * Fails with a message when dirs is null or empty, the output path is empty, or no directory
     * passes the checks. Otherwise any existing output file is deleted first. If two dirs are
     * valid and one is missing, the two are zipped and mErrorMsg stays "", because sb is stored
     * only on total failure.
     */
    public static Result zipLogFile(String[] dirs, File outputFile) {
        Result result = new Result();
        if (dirs == null || dirs.length == 0 || TextUtils.isEmpty(outputFile.getPath())) {
            result.mErrorMsg = "no input fileDir";
            return result;
        }
        List<File> files = new ArrayList<>(dirs.length);
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < dirs.length; ++index) {
            File file = new File(dirs[index]);
            if (file.exists() && file.isDirectory()) {
                if (!file.canRead()) {
                    String error = "input fileDir " + file + " can not read";
                    sb.append(error).append("\n");
                    MyLog.e(TAG, error);
                } else {
                    files.add(file);
                }
            } else {
                String error = "input fileDir " + file + " not exists";
                sb.append(error).append("\n");
                MyLog.e(TAG, error);
            }
        }
        if (files.size() == 0) {
            MyLog.e(TAG, "input fileDirs either cannot access.");
            result.mErrorMsg = sb.append("input fileDirs either cannot access.").toString();
            return result;
        } else {
            MyLog.e(TAG, "input fileDirs size = " + files.size() + " will be zip.files = " + files.toString() + ", zipFile = " + outputFile.getAbsolutePath());
        }
        if (outputFile.exists()) {
            outputFile.delete();
        }
        result.mSucceed = ZipUtils.zip(files.toArray(new File[files.size()]), outputFile);
        result.mFileList = files;
        return result;
    }
}

/*
 * Collects formatted lines from any thread in a shared buffer and writes them to files on its own
 * handler thread. trace appends a line and schedules flushTask: at once when the buffer reaches
 * flushBufferSize, otherwise after flushInterval. flushTask runs writeBuffer, which takes the
 * buffer's text under its lock and appends it to the block that currentBlock picks. Every file
 * step runs on the handler thread, so choosing and rotating blocks never race each other. quit
 * must be the last call.
 */
package com.kwai.chat.components.mylogger.ftlog;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes trace lines into files, on its own thread: lines are buffered and written when the buffer
 * is full or the flush interval passes. Each day has its own blocks (day.index + extension); when a
 * block is full the next one starts, and past maxBlockCount the oldest block of the day is dropped.
 * Files older than the keep period are deleted when the tracer starts.
 */
public class FileTracer implements TraceLevel {
    private final FileTracerConfig config;
    private final HandlerThread thread;
    private final Handler handler;
    private final StringBuilder buffer = new StringBuilder();
    /**
     * SimpleDateFormat is not thread-safe, so each formatter is locked around every use.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);
    private volatile int traceLevel = ALL;
    private final Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            writeBuffer();
        }
    };

    public FileTracer(FileTracerConfig config) {
        this.config = config;
        thread = new HandlerThread(config.getThreadName(), config.getThreadPriority());
        thread.start();
        handler = new Handler(thread.getLooper());
        // This is queued first, so expired files are removed before any write of this tracer.
        handler.post(new Runnable() {
            @Override
            public void run() {
                deleteExpiredFiles();
            }
        });
    }

    public void setTraceLevel(int traceLevel) {
        this.traceLevel = traceLevel;
    }

    public void trace(int level, String threadName, int tid, long time, String tag, String msg, Throwable throwable) {
        // A level passes only if its bit is in the mask; with mask 12, WARN (8) passes and DEBUG
        // (2) does not.
        if ((level & traceLevel) == 0) {
            return;
        }
        StringBuilder line = new StringBuilder();
        synchronized (timeFormat) {
            line.append(timeFormat.format(new Date(time)));
        }
        line.append(' ').append(levelName(level)).append(" [").append(threadName).append('(').append(tid)
                .append(")] ").append(tag).append(": ").append(msg).append('\n');
        if (throwable != null) {
            StringWriter trace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(trace));
            line.append(trace).append('\n');
        }
        boolean full;
        synchronized (buffer) {
            buffer.append(line);
            full = buffer.length() >= config.getFlushBufferSize();
        }
        // A full buffer replaces any pending delayed flush with an immediate one. Otherwise a
        // single delayed flush is kept, so the first line after a write starts the interval and
        // later lines do not push it back.
        if (full) {
            handler.removeCallbacks(flushTask);
            handler.post(flushTask);
        } else if (!handler.hasCallbacks(flushTask)) {
            handler.postDelayed(flushTask, config.getFlushInterval());
        }
    }

    /** Writes what is buffered now. */
    public void flush() {
        handler.removeCallbacks(flushTask);
        // On the tracer thread the write happens at once; on any other thread it is queued, so
        // flush returns before the data reaches disk.
        if (Looper.myLooper() == thread.getLooper()) {
            writeBuffer();
        } else {
            handler.post(flushTask);
        }
    }

    /** Writes what is buffered and ends the tracer's thread. */
    public void quit() {
        flush();
        // quitSafely still runs messages that are already due, including the flushTask that flush
        // just posted.
        thread.quitSafely();
    }

    private void writeBuffer() {
        String text;
        synchronized (buffer) {
            if (buffer.length() == 0) {
                return;
            }
            // Taking the text and emptying the buffer in one locked step lets trace keep appending
            // while the file is written.
            text = buffer.toString();
            buffer.setLength(0);
        }
        // When the root folder is missing and cannot be created, the text is dropped; a write
        // error below also drops it.
        File file = currentBlock(text.length());
        if (file == null) {
            return;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(text);
        } catch (IOException ignored) {
        }
    }

    /** The block of today that the text still fits in, starting a new one (and dropping the oldest) when needed. */
    private File currentBlock(int textLength) {
        File root = config.getRootFolder();
        if (root == null || (!root.isDirectory() && !root.mkdirs())) {
            return null;
        }
        String day;
        synchronized (dayFormat) {
            day = dayFormat.format(new Date());
        }
        int index = 0;
        // Finds the last block of today before the first missing index, starting from 0.
        while (block(root, day, index + 1).exists()) {
            index++;
        }
        File file = block(root, day, index);
        // Moves to a new block only when the current one holds data and the text would push it
        // past blockSize; an empty block takes text of any size.
        if (file.length() + textLength > config.getBlockSize() && file.length() > 0) {
            index++;
            file = block(root, day, index);
            int maxBlocks = Math.max(1, config.getMaxBlockCount());
            // For example, with maxBlocks 3, blocks 0, 1 and 2 exist and 2 is full, so index is 3.
            // The loop deletes 0, renames 1 to 0 and 2 to 1, and writing goes to a fresh block 2.
            if (index >= maxBlocks) {
                // keep the newest blocks: shift them down over the oldest
                for (int i = 0; i < index; i++) {
                    File from = block(root, day, i + 1);
                    File to = block(root, day, i);
                    to.delete();
                    if (from.exists() && i + 1 < index) {
                        from.renameTo(to);
                    }
                }
                file = block(root, day, maxBlocks - 1);
            }
        }
        return file;
    }

    private File block(File root, String day, int index) {
        return new File(root, day + "." + index + config.getFileExt());
    }

    private void deleteExpiredFiles() {
        File root = config.getRootFolder();
        File[] files = root != null ? root.listFiles() : null;
        if (files == null || config.getKeepPeriod() <= 0) {
            return;
        }
        long oldest = System.currentTimeMillis() - config.getKeepPeriod();
        for (File file : files) {
            // Age is judged by last-modified time, and only files with the configured extension
            // are touched.
            if (file.isFile() && file.getName().endsWith(config.getFileExt()) && file.lastModified() < oldest) {
                file.delete();
            }
        }
    }

    private static String levelName(int level) {
        switch (level) {
            case VERBOSE:
                return "V";
            case DEBUG:
                return "D";
            case INFO:
                return "I";
            case WARN:
                return "W";
            case ERROR:
                return "E";
            default:
                return "A";
        }
    }
}

package com.kuaishou.webkit.internal;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

/** An exclusive lock on a file, shared between processes; held until close(). */
public final class FileLockHelper {
    private final RandomAccessFile mFile;
    private final FileLock mLock;

    private FileLockHelper(RandomAccessFile file, FileLock lock) {
        mFile = file;
        mLock = lock;
    }

    /** Takes the lock, waiting while another process holds it. */
    public static FileLockHelper lock(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        try {
            return new FileLockHelper(raf, raf.getChannel().lock());
        } catch (IOException | RuntimeException e) {
            raf.close();
            throw e;
        }
    }

    /** Takes the lock if it is free; null when another holder has it. */
    public static FileLockHelper tryLock(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        FileLock lock = null;
        try {
            FileChannel channel = raf.getChannel();
            lock = channel.tryLock();
        } catch (OverlappingFileLockException e) {
            lock = null;
        } finally {
            if (lock == null) {
                raf.close();
            }
        }
        return lock != null ? new FileLockHelper(raf, lock) : null;
    }

    public void close() {
        try {
            mLock.release();
        } catch (IOException ignored) {
        }
        try {
            mFile.close();
        } catch (IOException ignored) {
        }
    }
}

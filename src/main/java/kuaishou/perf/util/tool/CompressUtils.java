/*
 * Compresses data in two ways: gzipCompress turns a byte array into GZIP bytes in memory, and the
 * zip methods write regular files into one zip archive on disk. Neither method throws. A gzip
 * failure returns null, and zip failures are printed, while the finally blocks still close
 * whatever streams were opened.
 */
package kuaishou.perf.util.tool;

import com.velbeno.utility.CloseableUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CompressUtils {
    /**
     * Sets both the size of the copy chunk and the BufferedInputStream buffer, so each read fills
     * at most one chunk.
     */
    private static final int ZIP_BUFFER_SIZE = 4096;

    public CompressUtils() {
    }

    /**
     * Returns null for null content or for any exception. The input length is only the starting
     * capacity of the output buffer, which grows if the compressed data is larger.
     */
    public static byte[] gzipCompress(byte[] content) {
        byte[] out = null;
        ByteArrayOutputStream os = null;
        GZIPOutputStream gos = null;

        try {
            if (content != null) {
                os = new ByteArrayOutputStream(content.length);
                gos = new GZIPOutputStream(os);
                gos.write(content);
                gos.flush();
                // The GZIP stream must be closed before toByteArray, because close writes the GZIP
                // trailer (CRC and length); reading os before that gives a truncated stream.
                gos.close();
                os.flush();
                os.close();
                out = os.toByteArray();
            }
        } catch (Exception e) {
            // compression failure yields null
        } finally {
            // On success both streams are already closed, so these calls matter only when an
            // exception skipped the closes above.
            if (os != null) {
                CloseableUtil.closeQuietly(os);
            }

            if (gos != null) {
                CloseableUtil.closeQuietly(gos);
            }

        }

        return out;
    }

    /**
     * listFiles returns null when fielDir is not a readable directory, and that null reaches the
     * overload below.
     */
    public static void zip(String fielDir, String zipFileName) {
        File[] files = (new File(fielDir)).listFiles();
        zip(files, zipFileName);
    }

    /**
     * Files that don't exist and directories are skipped. A null array throws inside the try, the
     * exception is only printed, and the archive is closed with no entries.
     */
    public static void zip(File[] files, String zipFileName) {
        ZipOutputStream outZip = null;
        BufferedInputStream origin = null;

        try {
            // Opening the target replaces any existing file of the same name.
            FileOutputStream dest = new FileOutputStream(zipFileName);
            outZip = new ZipOutputStream(new BufferedOutputStream(dest));
            byte[] data = new byte[ZIP_BUFFER_SIZE];

            for(int i = 0; i < files.length; ++i) {
                if (files[i].exists() && !files[i].isDirectory()) {
                    FileInputStream fi = new FileInputStream(files[i]);
                    origin = new BufferedInputStream(fi, ZIP_BUFFER_SIZE);
                    String unmapFilePath = files[i].getAbsolutePath();
                    // The entry name is the text after the last '/', so the archive is flat. Two
                    // files with the same name make putNextEntry throw a duplicate-entry
                    // ZipException, which is caught and ends the loop; files after it are not
                    // added.
                    outZip.putNextEntry(new ZipEntry(unmapFilePath.substring(unmapFilePath.lastIndexOf("/") + 1)));

                    int count;
                    while((count = origin.read(data, 0, ZIP_BUFFER_SIZE)) != -1) {
                        outZip.write(data, 0, count);
                    }

                    origin.close();
                    // Clearing origin after closing it keeps the finally block from closing it
                    // again; only a stream left open by an exception during the copy is closed
                    // there.
                    origin = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (origin != null) {
                try {
                    origin.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outZip != null) {
                try {
                    outZip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }
}

/*
 * Loads the native decoder libraries when the class is first used, reads a RIFF container tagged
 * KPGB to find its KWVC chunk, and hands that chunk's payload to a native decoder that writes
 * pixels into a caller's Bitmap. parseKpgHeader walks the chunks and fills a KpgMetadata with the
 * image size and the payload's offset and length. The decode methods then call getKWVCPayLoad,
 * which skips to that offset and reads the payload. The offset counts from the stream's first byte
 * and the header parsers close their stream, so each decode needs a new stream opened at the
 * start.
 */
package com.kwai.sdk.libkpg;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Pair;

import com.google.common.io.ByteStreams;
import com.kwai.sdk.libkpg.tools.Kpg;
import com.kwai.video.ksffmpegandroid.KSFFmpegAARDistribution;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import timber.log.Timber;

public class KpgUtil {

    /**
     * Bitmap.Config names indexed by ordinal; used only to label the config in the decode log.
     */
    private static final String[] BitmapConfigString = {"ALPHA_8", "RGB_565", "ARGB_4444", "ARGB_8888", "RGBA_F16", "HARDWARE"};
    public static int DECODER_ID_KS265 = 0;
    public static int DECODER_ID_QY265 = 1;

    /**
     * Sends FFmpeg's library loads through Kpg.loadLibrary, so a loader set with
     * Kpg.setKpgSoLoader also serves them.
     */
    private static class FFmpegLoader implements KSFFmpegAARDistribution.SoLoader {
        public void loadLibrary(String libName) {
            Kpg.loadLibrary(libName);
        }
    }

    static {
        // Runs once, on first use of the class, and loads c++_shared and FFmpeg before kpg.
        // Kpg.loadLibrary reads its loader or Context at call time, so Kpg.init or
        // Kpg.setKpgSoLoader has to be called before this class is touched.
        Kpg.loadLibrary("c++_shared");
        KSFFmpegAARDistribution.checkAbiAndLoadFFmpeg("6214227cd0a1f50c2d7cde0837359bf496afaf3a", new FFmpegLoader());
        Kpg.loadLibrary("kpg");
    }

    public static native void testAny(int samplesize);
    public static native void nativeLog(String tag, String msg);
    public static native boolean isQy265ActuallyEnabled();
    public static native void enableDecoderOpt(boolean enable);

    /**
     * Java-only overload of the native testAny(int); it only writes a debug log.
     */
    public static void testAny() {
        Timber.d("static in testAny");
    }



    private static native boolean native_decode_inplace(Bitmap bitmapin, byte[] data, int datalen, int width,
                                                       int height, int sampleRate);
    private static native int[] native_decode(byte[] kwvcPayloadData, int kwvcPayloadLen, int width, int height);

    public static byte[] getKWVCPayLoad(InputStream riffInputStream, KpgMetadata kpgMetadata) {
        // Checked before the allocation below, where a negative length would throw
        // NegativeArraySizeException.
        if (kpgMetadata.kwvcPayloadLen < 0 || kpgMetadata.kwvcPayloadOffset < 0) {
            throw new IllegalArgumentException(String.format("getKWVCPayLoad fail, invalid kwvcPayloadLen:%d or kwvcPayloadOffset:%d", kpgMetadata.kwvcPayloadLen, kpgMetadata.kwvcPayloadOffset));
        }
        byte[] result = new byte[kpgMetadata.kwvcPayloadLen];
        try {
            // Skips from the stream's current position, so the stream must start at the RIFF
            // header for the offset to land on the payload.
            skipFully(riffInputStream, kpgMetadata.kwvcPayloadOffset);
            // The reads must yield exactly kwvcPayloadLen bytes in total, or the call fails.
            int readBytes = ByteStreams.read(riffInputStream, result, 0, kpgMetadata.kwvcPayloadLen);
            // A short read is reported here, including a stream that ended during the skip; an
            // IOException is rethrown unchecked below.
            if (readBytes != kpgMetadata.kwvcPayloadLen) {
                throw new IllegalArgumentException(String.format("getKWVCPayLoad fail, can not read enough bytes of kwvcPayloadLen:%d", kpgMetadata.kwvcPayloadLen));
            }
            return result;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Skips count bytes, or up to the end of the stream: a single skip may skip fewer.
     */
    private static void skipFully(InputStream inputStream, long count) throws IOException {
        while (count > 0) {
            long skipped = inputStream.skip(count);
            // A skip of zero does not mean end of stream, so one byte is read to tell the two
            // apart. At the end the loop stops without error, and the caller has to notice the
            // shortfall.
            if (skipped <= 0) {
                if (inputStream.read() == -1) {
                    break;
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }

    private static void debugSaveRawHevc(byte[] rawData) {
        String path = Environment.getExternalStorageDirectory() + "/kpgtest/rawfile.hevc";
        FileOutputStream output;
        try {
            File file = new File(path);
            output = new FileOutputStream(file);
            output.write(rawData);
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * BigInteger with signum 1 reads the 16 digest bytes as a positive number. toString(16) drops
     * leading zeros, so a digest starting with byte 0x0A gives 31 hex digits, not 32.
     */
    public static String getMD5(byte[] rawData) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(rawData);
            return new BigInteger(1, digest.digest()).toString(16);
        } catch (Exception e) {
            throw new RuntimeException("MD5加密出现错误");
        }
    }

    static Bitmap decodeStreamAboveKitkat(InputStream riffInputStream, KpgMetadata kpgMetadata, Bitmap bitmap, Bitmap.Config config, int sampleRate) {
        byte[] rawFile = KpgUtil.getKWVCPayLoad(riffInputStream, kpgMetadata);
        // The target size is the full size divided by sampleRate with truncation, e.g. 1080x1921
        // at sampleRate 2 gives 540x960. sampleRate must be positive, as zero throws
        // ArithmeticException.
        int width = kpgMetadata.width / sampleRate;
        int height = kpgMetadata.height / sampleRate;
        // Bitmap.reconfigure needs a mutable bitmap whose allocation can hold the new size and
        // config, and throws otherwise.
        bitmap.reconfigure(width, height, config);

        // The native side gets the full image size plus sampleRate and fills the reconfigured
        // bitmap in place. False means decoding failed, and null is returned after the log line.
        boolean result = native_decode_inplace(bitmap, rawFile, kpgMetadata.kwvcPayloadLen, kpgMetadata.width, kpgMetadata.height, sampleRate);
        Timber.d("[decodeStreamAboveKitkat] resultBitmap,  getAllocationByteCount:%d, getByteCount:%d, config:%s", bitmap.getAllocationByteCount(), bitmap.getByteCount(),
                bitmap.getConfig().ordinal() < BitmapConfigString.length ? BitmapConfigString[bitmap.getConfig().ordinal()] : bitmap.getConfig().name());
        if (!result) {
            return null;
        }
        return bitmap;
    }


    /**
     * Same in-place decode but without reconfigure: the bitmap keeps its current size and config.
     */
    static Bitmap decodeStreamBelowKitKatInPlace(Bitmap bitmap, InputStream inputStream, KpgMetadata metadata, int sampleRate) {
        byte[] willDecode = KpgUtil.getKWVCPayLoad(inputStream, metadata);
        boolean result = native_decode_inplace(bitmap, willDecode, metadata.kwvcPayloadLen, metadata.width, metadata.height, sampleRate);
        if (!result) {
            return null;
        }
        return bitmap;
    }



    /**
     * Returns null unless the stream starts with RIFF, a size field and KPGB, then holds a KWVC
     * chunk whose payload fits inside the declared size. The stream is closed on every return,
     * including after an IOException.
     */
    public static KpgMetadata parseKpgHeader(InputStream inputStream) {
        byte[] chunkId = new byte[4];
        try {
            KpgMetadata metadata = new KpgMetadata();
            int readLen = 0;
            inputStream.read(chunkId);
            boolean isRiff = compare(chunkId, "RIFF");
            if (!isRiff) {
                return null;
            }
            metadata.kpgWholeChunkSize = getInt(inputStream);
            inputStream.read(chunkId);
            boolean isKpgb = compare(chunkId, "KPGB");
            if (!isKpgb) {
                return null;
            }
            // readLen counts bytes after the KPGB tag, and the RIFF size includes that tag, hence
            // the minus 4. Chunks other than KWVC are skipped whole.
            while(readLen < metadata.kpgWholeChunkSize - 4) {
                inputStream.read(chunkId);
                readLen += 4;
                int tempchunkSize = getInt(inputStream);
                readLen += 4;
                if (tempchunkSize < 0) {
                    return null;
                }
                boolean isKpgc = compare(chunkId, "KWVC");
                if (!isKpgc) {
                    skipFully(inputStream, tempchunkSize);
                    readLen += tempchunkSize;
                    continue;
                }
                metadata.width = getInt(inputStream);
                readLen += 4;
                metadata.height = getInt(inputStream);
                readLen += 4;
                // The KWVC size covers the width and height fields, so the payload is 8 bytes
                // shorter. The long arithmetic stops either side of the comparison from wrapping
                // around.
                if (metadata.width <= 0 || metadata.height <= 0 || tempchunkSize < 8
                        || (long) tempchunkSize - 8 > (long) metadata.kpgWholeChunkSize - 4 - readLen) {
                    return null;
                }
                metadata.kwvcPayloadLen = tempchunkSize - 8;
                // The 12 covers RIFF, its size field and KPGB. Example: a first chunk KWVC of size
                // 1008 leaves readLen at 16 here, giving payload length 1000 at offset 28, and
                // needs a RIFF size of at least 1020.
                metadata.kwvcPayloadOffset = readLen + 12;
                break;
            }
            // Catches a loop that used up the declared size without finding KWVC, which leaves
            // width at 0.
            if (readLen >= metadata.kpgWholeChunkSize || metadata.width <= 0) {
                //说明有坏包
                return null;
            }
            return metadata;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads only the width and height, and only when KWVC is the first chunk after KPGB; otherwise
     * returns null. The stream is closed either way.
     */
    public static Pair<Integer, Integer> getSize(InputStream inputStream) {
        byte[] chunkId = new byte[4];

        try {

            inputStream.read(chunkId);
            boolean isRiff = compare(chunkId, "RIFF");
            if (!isRiff) {
                return null;
            }

            int wholeChunkSize = getInt(inputStream);
            inputStream.read(chunkId);
            boolean isKpgb = compare(chunkId, "KPGB");
            if (!isKpgb) {
                return null;
            }

            inputStream.read(chunkId);
            boolean isKpgc = compare(chunkId, "KWVC");
            if (!isKpgc) {
                return null;
            }

            // Read only to move past the chunk size to the width field.
            int tempchunkSize = getInt(inputStream);

            int width = getInt(inputStream);
            int height = getInt(inputStream);

            return new Pair<>(width, height);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static class KpgMetadata {
        public int width;
        public int height;
        /**
         * Payload position counted from the first byte of the RIFF stream, as getKWVCPayLoad
         * expects.
         */
        public int kwvcPayloadOffset;
        public int kwvcPayloadLen;
        /**
         * The RIFF size field: the bytes after that field, the KPGB tag included.
         */
        public int kpgWholeChunkSize;

        public boolean isValid() {
            return width != -1 && height != -1;
        }
    }


    /**
     * Compares each byte with the char's code. Bytes are signed, so only ASCII tags can match.
     */
    private static boolean compare(byte[] chunkName, String str) {
        if (chunkName.length != str.length()) {
            return false;
        }
        for (int i = 0; i < chunkName.length; i++) {
            char c = str.charAt(i);
            int a = (int) c;
            int b = chunkName[i];
            if (a != b) {
                return false;
            }
        }
        return true;

    }

    /**
     * Reads a little-endian 32-bit int: bytes 10 27 00 00 (hex) give 10000. The masks drop the
     * sign bits that shifting a byte brings in.
     */
    private static int getInt(InputStream inputStream) throws IOException {
        byte b1 = (byte) inputStream.read();
        byte b2 = (byte) inputStream.read();
        byte b3 = (byte) inputStream.read();
        byte b4 = (byte) inputStream.read();

        int result = 0;
        result = b1 & 0xFF;

        result = result | ((b2 << 8) & 0xff00);
        result = result | ((b3 << 16) & 0xff0000);
        result = result | ((b4 << 24) & 0xff000000);
        return result;
    }
}

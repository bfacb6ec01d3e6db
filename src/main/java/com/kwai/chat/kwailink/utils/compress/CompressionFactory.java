/*
 * Picks one of two shared, stateless codings from the header's number, and callers then compress
 * outgoing payloads or decompress incoming ones with it. Decompressing needs the length the sender
 * recorded, because the result buffer is sized from it and the stream must fill it exactly.
 */
package com.kwai.chat.kwailink.utils.compress;

import org.apache.commons.compress.compressors.lz4.BlockLZ4CompressorInputStream;
import org.apache.commons.compress.compressors.lz4.BlockLZ4CompressorOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Payload codings by the packet header's encodingType: 0 none, 1 an LZ4 block. */
public final class CompressionFactory {
    public static final int ENCODING_NONE = 0;
    public static final int ENCODING_LZ4 = 1;

    /** A payload coding; both directions return null on failure. */
    public interface Compression {
        byte[] compress(byte[] data);

        /** @param originalLength the length before compression, as the sender recorded it. */
        byte[] decompress(byte[] data, int originalLength);
    }

    private static final Compression NONE = new Compression() {
        @Override
        public byte[] compress(byte[] data) {
            // The same array comes back, and originalLength is not checked.
            return data;
        }

        @Override
        public byte[] decompress(byte[] data, int originalLength) {
            return data;
        }
    };

    private static final Compression LZ4 = new Compression() {
        @Override
        public byte[] compress(byte[] data) {
            if (data == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The LZ4 block is finished when the try closes the stream, which is why out is read
            // only after the try.
            try (BlockLZ4CompressorOutputStream lz4 = new BlockLZ4CompressorOutputStream(out)) {
                lz4.write(data);
            } catch (IOException e) {
                return null;
            }
            return out.toByteArray();
        }

        @Override
        public byte[] decompress(byte[] data, int originalLength) {
            if (data == null || originalLength < 0) {
                return null;
            }
            // A negative length was turned away above, and a length of 0 gives an empty array as
            // long as the stream is empty.
            byte[] result = new byte[originalLength];
            try (InputStream in = new BlockLZ4CompressorInputStream(new ByteArrayInputStream(data))) {
                int read = 0;
                // read may return fewer bytes than asked for, so the loop keeps reading until the
                // buffer is full; end of stream before that (n < 0) means the recorded length was
                // too large.
                while (read < originalLength) {
                    int n = in.read(result, read, originalLength - read);
                    if (n < 0) {
                        return null;
                    }
                    read += n;
                }
                // One more read must hit end of stream, so data longer than recorded gives null
                // rather than a cut-off result. For example, with originalLength 4, a stream of 3
                // bytes fails at 884 and a stream of 5 bytes fails here.
                return in.read() < 0 ? result : null;
            } catch (IOException e) {
                return null;
            }
        }
    };

    private CompressionFactory() {
    }

    /** Unknown codings are read as none. */
    public static Compression createCompression(int encodingType) {
        return encodingType == ENCODING_LZ4 ? LZ4 : NONE;
    }
}

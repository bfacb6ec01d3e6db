package com.velbeno.gifshow.image;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.core.NativeCodeSetup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Robolectric host's Fresco, named in robolectric.properties: Fresco's native libraries
 * (imagepipeline, its filters and transcoder) are built for devices, not for this host, so the
 * pipeline runs as on a device without them: Fresco's Java code paths and buffer memory.
 * ImageManager's configuration for a device stays as it is.
 */
public final class FrescoOnThisHost {
    private FrescoOnThisHost() {
    }

    /** Fresco's Java transcoder, filters and decoders instead of its native ones. */
    @Implements(value = NativeCodeSetup.class, isInAndroidSdk = false)
    public static class NoNativeCode {
        @Implementation
        protected static boolean getUseNativeCode() {
            return false;
        }
    }

    /** Encoded images in Java byte buffers instead of native memory chunks. */
    @Implements(value = ImagePipelineConfig.class, isInAndroidSdk = false)
    public static class BufferMemory {
        @Implementation
        protected int getMemoryChunkType() {
            return MemoryChunkType.BUFFER_MEMORY;
        }
    }
}

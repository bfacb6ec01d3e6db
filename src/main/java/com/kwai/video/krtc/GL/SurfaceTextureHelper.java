/*
 * Runs all GL work on one HandlerThread that owns a private EglBase made current there with a
 * pbuffer, and create() builds the helper on that thread and blocks until it exists. The
 * SurfaceTexture's frame callback sets hasPendingTexture, and tryDeliverTextureFrame hands the
 * listener at most one OES frame at a time. isTextureInUse blocks the next frame until that
 * buffer's release posts returnTextureFrame. Public calls move onto the thread through
 * callOnHelperThread, which runs the work inline when the caller is already on it. dispose sets
 * isQuitting, and the GL objects and the looper are freed then, or when the frame in use comes
 * back.
 */
package com.kwai.video.krtc.GL;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.kwai.video.krtc.utils.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A SurfaceTexture that a camera or a virtual display draws into, with its own thread and EGL
 * context. Each new image becomes a TextureBuffer for the listener; the next one is taken only
 * after that buffer is released. It also copies textures and reads them back as I420.
 */
public class SurfaceTextureHelper {
    private static final String TAG = "SurfaceTextureHelper";
    /**
     * The colour-space value stamped on every TextureBuffer made here, for both camera frames and
     * copies.
     */
    private static final int COLOR_SPACE = 1;

    /** Given each new frame on the helper's thread. */
    public interface OnTextureFrameAvailableListener {
        void onTextureFrameAvailable(TextureBuffer buffer);
    }

    private final Handler handler;
    private final EglBase eglBase;
    private final SurfaceTexture surfaceTexture;
    private final int oesTextureId;
    /**
     * Creates its programs and framebuffer on first use, so every drawer call must run on the
     * helper thread with the context current.
     */
    private final TextureDrawer drawer = new TextureDrawer();
    private OnTextureFrameAvailableListener listener;
    /**
     * Set by each frame callback and cleared when an image is latched, so frames that arrive while
     * one is in use collapse into one later updateTexImage.
     */
    private boolean hasPendingTexture;
    /**
     * True from handing out an OES frame until its release is handled on the helper thread; while
     * true no new image is latched, so the texture content the holder reads stays put.
     */
    private volatile boolean isTextureInUse;
    /**
     * Once dispose sets it, no more frames are delivered, and a frame that comes back triggers
     * release instead.
     */
    private boolean isQuitting;
    /**
     * Zero until setTextureSize is called; delivered frames report this size, not anything read
     * from the SurfaceTexture.
     */
    private int textureWidth;
    private int textureHeight;

    /** A helper whose thread has the given name, sharing textures with sharedContext; null when EGL fails. */
    public static SurfaceTextureHelper create(final String threadName, final EglBase.Context sharedContext) {
        // The thread starts before the helper exists because the constructor has to run on it to
        // make EGL current there.
        final HandlerThread thread = new HandlerThread(threadName);
        thread.start();
        final Handler handler = new Handler(thread.getLooper());
        FutureTask<SurfaceTextureHelper> task = new FutureTask<>(new Callable<SurfaceTextureHelper>() {
            @Override
            public SurfaceTextureHelper call() {
                try {
                    return new SurfaceTextureHelper(sharedContext, handler);
                } catch (RuntimeException e) {
                    Log.e(TAG, threadName + " create failure: " + e.getMessage());
                    return null;
                }
            }
        });
        handler.post(task);
        SurfaceTextureHelper helper;
        try {
            // Blocks the caller until the constructor has run on the new thread; an exception
            // there or here yields null.
            helper = task.get();
        } catch (Exception e) {
            helper = null;
        }
        if (helper == null) {
            // Stops the thread, since with no helper nothing else would ever quit its looper.
            thread.quitSafely();
        }
        return helper;
    }

    private SurfaceTextureHelper(EglBase.Context sharedContext, Handler handler) {
        this.handler = handler;
        // The context shares textures with sharedContext, so other contexts in that group can use
        // textures made here.
        eglBase = EglBase.create(sharedContext);
        try {
            eglBase.createDummyPbufferSurface();
            eglBase.makeCurrent();
        } catch (RuntimeException e) {
            // Frees the context before rethrowing because nothing else holds eglBase once
            // construction fails.
            eglBase.release();
            throw e;
        }
        // The OES texture that the SurfaceTexture fills with each producer image.
        oesTextureId = generateTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        surfaceTexture = new SurfaceTexture(oesTextureId);
        // Passing the handler makes callbacks arrive on the helper thread, where the context is
        // current and the delivery fields are touched.
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture st) {
                hasPendingTexture = true;
                tryDeliverTextureFrame();
            }
        }, handler);
    }

    public Handler getHandler() {
        return handler;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    /** The size that producers draw at; frames report it as theirs. */
    public void setTextureSize(final int width, final int height) {
        // Blocks until the size is set, so any frame delivered after this returns carries the new
        // size.
        runOnHelperThread(new Runnable() {
            @Override
            public void run() {
                textureWidth = width;
                textureHeight = height;
                surfaceTexture.setDefaultBufferSize(width, height);
            }
        });
    }

    public void startListening(final OnTextureFrameAvailableListener listener) {
        // Posted without waiting; it tries delivery at once in case an image was already pending
        // before anyone listened.
        handler.post(new Runnable() {
            @Override
            public void run() {
                SurfaceTextureHelper.this.listener = listener;
                tryDeliverTextureFrame();
            }
        });
    }

    public void stopListening() {
        // Blocking, so no new frame reaches the old listener after this returns.
        runOnHelperThread(new Runnable() {
            @Override
            public void run() {
                listener = null;
            }
        });
    }

    /** Copies a texture into a new RGB texture of this helper, to be released by its holder. */
    public TextureBuffer cloneTextureBuffer(final TextureBuffer.Type type, final int textureId, final int width,
            final int height, final long timestamp, final float[] transformMatrix) {
        return callOnHelperThread(new Callable<TextureBuffer>() {
            @Override
            public TextureBuffer call() {
                // glTexImage2D with null data only allocates RGBA storage for the texture that
                // generateTexture just bound.
                final int copy = generateTexture(GLES20.GL_TEXTURE_2D);
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                        GLES20.GL_UNSIGNED_BYTE, null);
                // Drawing through the source's transform leaves the copy already oriented, which
                // is why it is given an identity matrix.
                drawer.drawInto(copy, type, textureId, transformMatrix, width, height);
                float[] identity = new float[16];
                Matrix.setIdentityM(identity, 0);
                return new TextureBuffer(SurfaceTextureHelper.this, TextureBuffer.Type.RGB, copy, width, height,
                        timestamp, identity, COLOR_SPACE, new Runnable() {
                            @Override
                            public void run() {
                                // The holder may release from any thread, so deletion is routed to
                                // the helper thread where the texture's context is current.
                                runOnHelperThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        GLES20.glDeleteTextures(1, new int[] {copy}, 0);
                                    }
                                });
                            }
                        });
            }
        });
    }

    void textureToI420(final TextureBuffer buffer, final ByteBuffer dst) {
        runOnHelperThread(new Runnable() {
            @Override
            public void run() {
                int width = buffer.getWidth();
                int height = buffer.getHeight();
                // A temporary render target that is deleted as soon as its pixels are read back.
                int target = generateTexture(GLES20.GL_TEXTURE_2D);
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                        GLES20.GL_UNSIGNED_BYTE, null);
                // Four bytes per pixel; for example 640x480 needs 1,228,800 bytes.
                ByteBuffer rgba = ByteBuffer.allocateDirect(width * height * 4);
                float[] flipped = new float[16];
                // Post-multiplies by a column-major matrix mapping (u, v) to (u, 1 - v), a
                // vertical flip, so glReadPixels, which returns the bottom row first, yields rows
                // top first.
                Matrix.multiplyMM(flipped, 0, buffer.getTransformMatrix(), 0,
                        new float[] {1, 0, 0, 0, 0, -1, 0, 0, 0, 0, 1, 0, 0, 1, 0, 1}, 0);
                drawer.drawInto(target, buffer.getType(), buffer.getTextureId(), flipped, width,
                        height, rgba);
                GLES20.glDeleteTextures(1, new int[] {target}, 0);
                // The conversion runs on the CPU on the helper thread; the caller stays blocked
                // until dst is filled.
                rgbaToI420(rgba, width, height, dst);
            }
        });
    }

    /** Stops listening and frees the texture, the EGL context and the thread. */
    public void dispose() {
        runOnHelperThread(new Runnable() {
            @Override
            public void run() {
                isQuitting = true;
                listener = null;
                // If a frame is still out, release waits for returnTextureFrame so the holder's
                // texture is not deleted under it.
                if (!isTextureInUse) {
                    release();
                }
            }
        });
    }

    private void tryDeliverTextureFrame() {
        // Delivers only when the helper is not quitting, an image is waiting, the previous frame
        // has come back and someone is listening.
        if (isQuitting || !hasPendingTexture || isTextureInUse || listener == null) {
            return;
        }
        hasPendingTexture = false;
        // Latches the newest image into the OES texture; this needs the helper's context current,
        // so it runs only on the helper thread.
        surfaceTexture.updateTexImage();
        float[] matrix = new float[16];
        surfaceTexture.getTransformMatrix(matrix);
        // Set before calling out, so the frame counts as in use even if the listener releases it
        // inside the callback.
        isTextureInUse = true;
        listener.onTextureFrameAvailable(new TextureBuffer(this, TextureBuffer.Type.OES, oesTextureId, textureWidth,
                textureHeight, surfaceTexture.getTimestamp(), matrix, COLOR_SPACE, new Runnable() {
                    @Override
                    public void run() {
                        returnTextureFrame();
                    }
                }));
    }

    private void returnTextureFrame() {
        // Always posts, even from the helper thread, so a release made inside
        // onTextureFrameAvailable does not re-enter delivery while it is still in progress.
        handler.post(new Runnable() {
            @Override
            public void run() {
                isTextureInUse = false;
                if (isQuitting) {
                    release();
                } else {
                    tryDeliverTextureFrame();
                }
            }
        });
    }

    /**
     * GL objects are deleted while the context is still current, then the SurfaceTexture and the
     * context; quitSafely last lets messages already due run before the thread ends.
     */
    private void release() {
        drawer.release();
        GLES20.glDeleteTextures(1, new int[] {oesTextureId}, 0);
        surfaceTexture.release();
        eglBase.release();
        handler.getLooper().quitSafely();
    }

    private void runOnHelperThread(final Runnable runnable) {
        callOnHelperThread(new Callable<Void>() {
            @Override
            public Void call() {
                runnable.run();
                return null;
            }
        });
    }

    private <T> T callOnHelperThread(Callable<T> callable) {
        // Runs inline on the helper thread, since waiting on a task posted to the caller's own
        // thread would never finish.
        if (Looper.myLooper() == handler.getLooper()) {
            try {
                return callable.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        FutureTask<T> task = new FutureTask<>(callable);
        // post fails once the looper has quit after release; the call then returns null without
        // running the work.
        if (!handler.post(task)) {
            return null;
        }
        try {
            return task.get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Leaves the new texture bound to target, which the following glTexImage2D calls rely on;
     * linear filtering and edge clamping suit drawing it through a quad.
     */
    private static int generateTexture(int target) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(target, textures[0]);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }

    /**
     * BT.601 video-range conversion of RGBA pixels, written at dst's start: the Y plane (width
     * bytes a row), then one row per two pixel rows holding that row's U samples followed by its V
     * samples, within the same row width.
     */
    static void rgbaToI420(ByteBuffer rgba, int width, int height, ByteBuffer dst) {
        int ySize = width * height;
        // Rounds up, so odd widths still get a chroma sample for the last column.
        int chromaWidth = (width + 1) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = (y * width + x) * 4;
                int r = rgba.get(p) & 0xff;
                int g = rgba.get(p + 1) & 0xff;
                int b = rgba.get(p + 2) & 0xff;
                // Integer BT.601 with rounding; white (255,255,255) gives (56100 + 128) >> 8 =
                // 219, plus 16 = 235, and black gives 16.
                dst.put(y * width + x, (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16));
                // Each chroma pair comes from the top-left pixel of its 2x2 block, with no
                // averaging.
                if ((x & 1) == 0 && (y & 1) == 0) {
                    // For example, at width 4 and height 2, ySize is 8 and chromaWidth 2; pixel
                    // (2,0) writes U to byte 9 and V to byte 11.
                    int row = ySize + (y / 2) * width;
                    dst.put(row + x / 2, (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128));
                    dst.put(row + chromaWidth + x / 2, (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128));
                }
            }
        }
    }

    /** Draws a texture, through its transform matrix, into a target texture; optionally reads it back. */
    private static class TextureDrawer {
        /**
         * Passes positions through unchanged and maps each texture coordinate through tex_mat, the
         * frame's transform.
         */
        private static final String VERTEX_SHADER =
                "attribute vec4 in_pos;\n"
                + "attribute vec4 in_tc;\n"
                + "uniform mat4 tex_mat;\n"
                + "varying vec2 tc;\n"
                + "void main() {\n"
                + "  gl_Position = in_pos;\n"
                + "  tc = (tex_mat * in_tc).xy;\n"
                + "}\n";
        private static final String FRAGMENT_OES =
                "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "varying vec2 tc;\n"
                + "uniform samplerExternalOES tex;\n"
                + "void main() {\n"
                + "  gl_FragColor = texture2D(tex, tc);\n"
                + "}\n";
        private static final String FRAGMENT_RGB =
                "precision mediump float;\n"
                + "varying vec2 tc;\n"
                + "uniform sampler2D tex;\n"
                + "void main() {\n"
                + "  gl_FragColor = texture2D(tex, tc);\n"
                + "}\n";
        /**
         * A full-viewport quad drawn as a triangle strip, with texture coordinates 0 to 1 in the
         * same vertex order.
         */
        private static final FloatBuffer POSITIONS = floatBuffer(new float[] {-1, -1, 1, -1, -1, 1, 1, 1});
        private static final FloatBuffer TEX_COORDS = floatBuffer(new float[] {0, 0, 1, 0, 0, 1, 1, 1});

        private int oesProgram;
        private int rgbProgram;
        private int frameBuffer;

        void drawInto(int targetTexture, TextureBuffer.Type type, int textureId, float[] matrix, int width, int height) {
            drawInto(targetTexture, type, textureId, matrix, width, height, null);
        }

        void drawInto(int targetTexture, TextureBuffer.Type type, int textureId, float[] matrix, int width, int height,
                ByteBuffer readBack) {
            // One framebuffer, made on first draw and reused for every target.
            if (frameBuffer == 0) {
                int[] fb = new int[1];
                GLES20.glGenFramebuffers(1, fb, 0);
                frameBuffer = fb[0];
            }
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
            // Attaching the target as colour attachment 0 makes the draw fill that texture.
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                    targetTexture, 0);
            // A viewport of the target's size makes the quad cover it exactly.
            GLES20.glViewport(0, 0, width, height);
            int program = program(type);
            GLES20.glUseProgram(program);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(type.getGlTarget(), textureId);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "tex"), 0);
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "tex_mat"), 1, false, matrix, 0);
            int pos = GLES20.glGetAttribLocation(program, "in_pos");
            int tc = GLES20.glGetAttribLocation(program, "in_tc");
            GLES20.glEnableVertexAttribArray(pos);
            GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 0, POSITIONS);
            GLES20.glEnableVertexAttribArray(tc);
            GLES20.glVertexAttribPointer(tc, 2, GLES20.GL_FLOAT, false, 0, TEX_COORDS);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(pos);
            GLES20.glDisableVertexAttribArray(tc);
            if (readBack != null) {
                // Runs before the framebuffer is unbound, because glReadPixels reads from
                // whichever framebuffer is bound.
                GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, readBack);
            }
            GLES20.glBindTexture(type.getGlTarget(), 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }

        private int program(TextureBuffer.Type type) {
            // OES sources need the external sampler, so each type has its own program, linked on
            // first use.
            if (type == TextureBuffer.Type.OES) {
                if (oesProgram == 0) {
                    oesProgram = link(FRAGMENT_OES);
                }
                return oesProgram;
            }
            if (rgbProgram == 0) {
                rgbProgram = link(FRAGMENT_RGB);
            }
            return rgbProgram;
        }

        private static int link(String fragmentSource) {
            int program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
            GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
            GLES20.glLinkProgram(program);
            return program;
        }

        private static int compile(int kind, String source) {
            int shader = GLES20.glCreateShader(kind);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            return shader;
        }

        void release() {
            // Zero means an object was never made, so only created objects are deleted.
            if (oesProgram != 0) {
                GLES20.glDeleteProgram(oesProgram);
            }
            if (rgbProgram != 0) {
                GLES20.glDeleteProgram(rgbProgram);
            }
            if (frameBuffer != 0) {
                GLES20.glDeleteFramebuffers(1, new int[] {frameBuffer}, 0);
            }
        }

        private static FloatBuffer floatBuffer(float[] values) {
            // GL reads vertex data from direct buffers in native byte order.
            FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            buffer.put(values).position(0);
            return buffer;
        }
    }
}

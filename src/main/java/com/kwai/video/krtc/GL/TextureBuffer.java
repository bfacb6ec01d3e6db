package com.kwai.video.krtc.GL;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * A captured frame held in a GL texture of the helper that made it: the texture, its size, its
 * capture time, the matrix that maps frame coordinates to texture coordinates and its colour space.
 * The holder must call release() once done, which gives the texture back.
 */
public class TextureBuffer {
    /** Which GL target the texture is bound to. */
    public enum Type {
        OES(GLES11Ext.GL_TEXTURE_EXTERNAL_OES),
        RGB(GLES20.GL_TEXTURE_2D);

        private final int glTarget;

        Type(int glTarget) {
            this.glTarget = glTarget;
        }

        public int getGlTarget() {
            return glTarget;
        }
    }

    private final SurfaceTextureHelper helper;
    private final Type type;
    private final int textureId;
    private final int width;
    private final int height;
    private final long timestamp;
    private final float[] transformMatrix;
    private final int colorSpace;
    private final Runnable releaseCallback;
    private boolean released;

    TextureBuffer(SurfaceTextureHelper helper, Type type, int textureId, int width, int height, long timestamp,
            float[] transformMatrix, int colorSpace, Runnable releaseCallback) {
        this.helper = helper;
        this.type = type;
        this.textureId = textureId;
        this.width = width;
        this.height = height;
        this.timestamp = timestamp;
        this.transformMatrix = transformMatrix;
        this.colorSpace = colorSpace;
        this.releaseCallback = releaseCallback;
    }

    public Type getType() {
        return type;
    }

    public int getTextureId() {
        return textureId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The capture time in nanoseconds. */
    public long getTimestamp() {
        return timestamp;
    }

    public float[] getTransformMatrix() {
        return transformMatrix;
    }

    public int getColorSpace() {
        return colorSpace;
    }

    /**
     * Writes the frame into dst from its start: the Y plane, then per two pixel rows one row of
     * the frame's width holding the U samples followed by the V samples. dst holds width * height *
     * 3 / 2 bytes.
     */
    public void toI420(ByteBuffer dst) {
        helper.textureToI420(this, dst);
    }

    public synchronized void release() {
        if (released) {
            return;
        }
        released = true;
        if (releaseCallback != null) {
            releaseCallback.run();
        }
    }
}

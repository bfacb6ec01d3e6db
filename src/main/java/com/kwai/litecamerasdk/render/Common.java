/*
 * Creates and deletes OpenGL ES texture names on the external OES target, which camera frames
 * reach through a SurfaceTexture. Every call needs a GL context current on the calling thread.
 */
package com.kwai.litecamerasdk.render;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.kwai.litecamerasdk.render.OpengGL.GlUtil;

/** GL textures for camera surface textures; the caller's EGL context must be current. */
public final class Common {
    private Common() {
    }

    /** A new external (OES) texture set up for a SurfaceTexture. */
    public static int genSurfaceTextureID() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GlUtil.checkNoGLES2Error("glGenTextures");
        int id = textures[0];
        // Binding to the external target first is what makes this an external texture; it is still
        // bound when the method returns.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, id);
        // Linear filtering with edge clamping; external textures allow only NEAREST or LINEAR
        // filters and CLAMP_TO_EDGE wrapping.
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GlUtil.checkNoGLES2Error("genSurfaceTextureID");
        return id;
    }

    public static void deleteTextureID(int textureId) {
        // Deletes one name; GL ignores 0 and names that are not textures.
        GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
    }
}

package com.kwai.litecamerasdk.utils;

import android.opengl.Matrix;

/** Texture-coordinate helpers for rendering camera frames. */
public final class RenderUtils {
    private RenderUtils() {
    }

    /**
     * The texture matrix turned by the given degrees about the texture's centre (0.5, 0.5); the
     * input is left as it is.
     */
    public static float[] rotateTextureMatrix(float[] textureMatrix, float rotationDegree) {
        float[] rotation = new float[16];
        Matrix.setIdentityM(rotation, 0);
        Matrix.translateM(rotation, 0, 0.5f, 0.5f, 0f);
        Matrix.rotateM(rotation, 0, rotationDegree, 0f, 0f, 1f);
        Matrix.translateM(rotation, 0, -0.5f, -0.5f, 0f);
        float[] result = new float[16];
        Matrix.multiplyMM(result, 0, textureMatrix, 0, rotation, 0);
        return result;
    }
}

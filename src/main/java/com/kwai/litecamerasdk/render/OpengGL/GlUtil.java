/*
 * Static OpenGL ES 2.0 helpers: one packs coordinates into a direct buffer GL can read, one
 * creates a texture with linear filtering and edge clamping on the given target, and one turns a
 * pending GL error into an exception, which texture creation runs as its last step.
 */
package com.kwai.litecamerasdk.render.OpengGL;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 图像渲染功能类;
 */
public class GlUtil {
  private GlUtil() {
  }

  public static void checkNoGLES2Error(String msg) {
    int error = GLES20.glGetError();
    if (error != GLES20.GL_NO_ERROR) {
      throw new RuntimeException(msg + ": GLES20 error: " + error);
    }
  }

  public static FloatBuffer createFloatBuffer(float[] coords) {
    // Four bytes per float, so 8 coordinates take 32 bytes, kept in native order so GL reads the
    // floats correctly.
    ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * 4);
    bb.order(ByteOrder.nativeOrder());
    FloatBuffer fb = bb.asFloatBuffer();
    fb.put(coords);
    // Rewinds after put so GL reads from the first value.
    fb.position(0);
    return fb;
  }

  /**
   * 生成纹理并设置过滤与环绕参数
   *
   * @param textureOes 纹理目标
   * @return 返回生成的纹理ID
   */
  public static int generateTexture(int textureOes) {
    final int[] textureHandles = new int[1];
    GLES20.glGenTextures(1, textureHandles, 0);
    final int textureHandle = textureHandles[0];
    GLES20.glBindTexture(textureOes, textureHandle);
    GLES20.glTexParameterf(textureOes, GLES20.GL_TEXTURE_MIN_FILTER,
      GLES20.GL_LINEAR);
    GLES20.glTexParameterf(textureOes, GLES20.GL_TEXTURE_MAG_FILTER,
      GLES20.GL_LINEAR);
    GLES20.glTexParameterf(textureOes, GLES20.GL_TEXTURE_WRAP_S,
      GLES20.GL_CLAMP_TO_EDGE);
    GLES20.glTexParameterf(textureOes, GLES20.GL_TEXTURE_WRAP_T,
      GLES20.GL_CLAMP_TO_EDGE);
    checkNoGLES2Error("generateTexture");
    return textureHandle;
  }
}

/*
 * Single step that sets up the image stack; ImageManager runs it with a prepared pipeline builder.
 */
package com.velbeno.gifshow.image;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * 图片初始化接口
 */
public interface ImageInitializer {
    void init(Context context, ImageConfig imageConfig, ImagePipelineConfig.Builder pipelineConfig);
}

/*
 * Types and codes for configuring and feeding native AI edit models. A module config picks the
 * model type and the path or asset source. AIEditModuleIn describes a CPU byte-array frame,
 * AIEditModulePostIn describes a GL texture input, and the two buffer classes carry parameters in
 * and results out as direct-buffer copies.
 */
package com.kwai.aieditlib;

import android.content.res.AssetManager;

import java.io.Serializable;
import java.nio.ByteBuffer;

public class AIEditModuleInfo {
    public static final int AIEDIT_MODULE_TYPE_Matting = 0;
    public static final int AIEDIT_MODULE_TYPE_NailSeg = 1;
    public static final int AIEDIT_MODULE_TYPE_HairSeg = 2;
    /**
     * Used as the default module_type, meaning no real type has been chosen.
     */
    public static final int AIEDIT_MODULE_TYPE_MAX = 0x7e;

    /**
     * All fields are static, so the values are shared by every instance, and Java serialization
     * does not write them.
     */
    public static class KSInputInfo implements Serializable {
        public static int flipHor = 0, rotate = 0;
        public static int width = 0, height = 0;
        public static long frame_num = 0;
    }

    /**
     * Starts as an empty heap buffer so mBuffer is never null.
     */
    public static class AIEditParamBuffer {  // template of params
        public ByteBuffer mBuffer;
        public AIEditParamBuffer()
        {
            mBuffer = ByteBuffer.allocate(0);
        }

        /**
         * A null or empty inBuf keeps the current buffer; otherwise the data is copied into a new
         * direct buffer and the source is left rewound.
         */
        public void setData(ByteBuffer inBuf)
        {
            if(null == inBuf || inBuf.capacity() < 1) {
                return;
            }

            mBuffer = ByteBuffer.allocateDirect(inBuf.capacity());
            inBuf.rewind();
            mBuffer.put(inBuf);
            inBuf.rewind();
            mBuffer.flip();
        }
    }

    /**
     * Same copy rules as AIEditParamBuffer; the empty initial buffer is what getmAlogOutBuffer
     * sees before any output arrives.
     */
    public static class AIEditAlgoOutBuffer {
        public ByteBuffer mBuffer;
        public AIEditAlgoOutBuffer()
        {
            mBuffer = ByteBuffer.allocate(0);
        }

        public void setData(ByteBuffer inBuf)
        {
            if(null == inBuf || inBuf.capacity() < 1) {
                return;
            }

            mBuffer = ByteBuffer.allocateDirect(inBuf.capacity());
            inBuf.rewind();
            mBuffer.put(inBuf);
            inBuf.rewind();
            mBuffer.flip();
        }
    }


    // 与识别模型交互的数据信息表
    public static class AIEditModuleConfig {
        public int      module_type = AIEDIT_MODULE_TYPE_MAX;
        public String   model_path = "";
        public String   model_type_string = "";
        public String   model_type_param = "";
        public AssetManager assetManager = null;
    }

    // 识别输入buffer信息
    public static class AIEditModuleIn implements Serializable {
        public byte[]             data_0;
        /**
         * Defaults to the NV21 code from AIEditComm.
         */
        public int  colorType = AIEditComm.KSY_COLOR_NV21;
        public int  rotate = 0;
        public int  flipHor = 0;
        public long frame_time = 0; //ms
        public boolean single_image = false;  // for image

        public int  width = 0;
        public int  height = 0;

        public int  normOut = 0; // 0 - not normalization 1 - normalization
        public int normRotate = 0, normFlipHor = 0, normFlipVer = 0;
    }

    // 识别输入纹理信息
    public static class AIEditModulePostIn implements Serializable {

        /**
         * GL texture name to read from; width and height give its size.
         */
        public int  texID = 0;
        public int  width = 0;
        public int  height = 0;
        public int  rotate = 0;
        public int  flipHor = 0;
        public int  flipVer = 0;
        public long frame_time = 0; //ms

        /**
         * Out-prefixed fields are orientation settings kept apart from the input's rotate and flip
         * values.
         */
        public int outRotate = 0;
        public int  outFlipHor = 0;
        public int  outFlipVer = 0;
    }



}

/*
 * Decode-stage record, serialized by Gson under the keys shown, that adds size, format,
 * resolution, decode time and decoder type to the common Procedure fields.
 */
package com.velbeno.gifshow.image.profiler;

import com.google.gson.annotations.SerializedName;

public class DecodeProcedure extends Procedure {

    @SerializedName("size")
    public long mSize;

    @SerializedName("image_format")
    public String mImageFormat;

    @SerializedName("resolution")
    public String mResolution;

    @SerializedName("decode_cost")
    public long mDecodeCost;

    @SerializedName("decoder_type")
    public String mDecoderType;

}

/*
 * Encoded-memory record that adds only the stage cost, serialized as encoded_memory_cost.
 */
package com.velbeno.gifshow.image.profiler;

import com.google.gson.annotations.SerializedName;

public class EncodedMemoryProcedure extends Procedure {

    @SerializedName("encoded_memory_cost")
    public long mEncodedCost;

}

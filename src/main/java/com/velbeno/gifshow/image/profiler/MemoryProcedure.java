/*
 * Bitmap-memory record that adds only the stage cost, serialized as memory_cost.
 */
package com.velbeno.gifshow.image.profiler;

import com.google.gson.annotations.SerializedName;

public class MemoryProcedure extends Procedure {

    @SerializedName("memory_cost")
    public long mMemoryCost;

}

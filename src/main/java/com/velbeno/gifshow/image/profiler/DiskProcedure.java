/*
 * Disk-stage record whose size is stored in kilobytes and whose disk_cost mirrors the stage cost.
 */
package com.velbeno.gifshow.image.profiler;

import com.google.gson.annotations.SerializedName;

public class DiskProcedure extends Procedure {

    @SerializedName("size")
    public long mSize;

    @SerializedName("disk_cost")
    public long mDiskCost;

}

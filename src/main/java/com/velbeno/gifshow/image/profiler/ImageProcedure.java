/*
 * Per-request bundle of stage records, one for each profiled producer, serialized by Gson under
 * memory, encoded_memory, disk, network and decode.
 */
package com.velbeno.gifshow.image.profiler;

import com.google.gson.annotations.SerializedName;

public class ImageProcedure {

    /**
     * Each record starts with status ABSENT, so a stage that never ran still serializes with that
     * status.
     */
    @SerializedName("memory")
    public MemoryProcedure mMemory = new MemoryProcedure();

    @SerializedName("encoded_memory")
    public EncodedMemoryProcedure mEncodedMemory = new EncodedMemoryProcedure();

    @SerializedName("disk")
    public DiskProcedure mDisk = new DiskProcedure();

    @SerializedName("network")
    public NetworkProcedure mNetwork = new NetworkProcedure();

    @SerializedName("decode")
    public DecodeProcedure mDecode = new DecodeProcedure();

}

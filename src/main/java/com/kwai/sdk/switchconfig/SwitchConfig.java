package com.kwai.sdk.switchconfig;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.kwai.sdk.switchconfig.internal.SwitchConfigParser;

/**
 * One switch: its value and the world it belongs to (1 for the device, 0 or 2 for the user).
 */
public class SwitchConfig {

    @SerializedName("worldType")
    private int mWorldType;

    @SerializedName("value")
    private JsonElement mValue;

    private transient ConfigPriority mConfigPriority;

    public SwitchConfig(int worldType, JsonElement value) {
        mWorldType = worldType;
        mValue = value;
    }

    public int getWorldType() {
        return mWorldType;
    }

    public JsonElement getValue() {
        return mValue;
    }

    /** The priority of the store this config was read from. */
    public ConfigPriority getConfigPriority() {
        return mConfigPriority;
    }

    public void setConfigPriority(ConfigPriority configPriority) {
        mConfigPriority = configPriority;
    }

    /** The JSON form that the stores keep. */
    @Override
    public String toString() {
        return SwitchConfigParser.GSON.toJson(this);
    }
}

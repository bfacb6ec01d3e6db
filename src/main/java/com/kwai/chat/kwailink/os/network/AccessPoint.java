package com.kwai.chat.kwailink.os.network;

/** The kind of network the device reaches the link through. */
public enum AccessPoint {
    NONE("none"),
    WIFI("wifi"),
    MOBILE("mobile");

    private final String mName;

    AccessPoint(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}

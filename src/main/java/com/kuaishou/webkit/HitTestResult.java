package com.kuaishou.webkit;

/** What lies under the last touch: its type (the platform's type codes) and extra data such as a URL. */
public class HitTestResult {
    private int mType;
    private String mExtra;

    public void setType(int type) {
        mType = type;
    }

    public void setExtra(String extra) {
        mExtra = extra;
    }

    public int getType() {
        return mType;
    }

    public String getExtra() {
        return mExtra;
    }
}

/*
 * Declares the per-view settings a core must supply: JavaScript on or off and the user-agent
 * string.
 */
package com.kuaishou.webkit;

/** Settings of one web view. */
public abstract class WebSettings {
    public abstract void setJavaScriptEnabled(boolean flag);

    public abstract boolean getJavaScriptEnabled();

    public abstract void setUserAgentString(String ua);

    public abstract String getUserAgentString();
}

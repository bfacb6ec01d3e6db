/*
 * Forwards the fork's JavaScript and user-agent settings straight to the wrapped system settings
 * object. Each getter therefore reads what the system holds, and nothing is kept here.
 */
package com.kuaishou.webkit.adapter;

import com.kuaishou.webkit.WebSettings;

/** The system WebView's settings seen as the fork's. */
public class WebSettingsAdapter extends WebSettings {
    private final android.webkit.WebSettings mSettings;

    public WebSettingsAdapter(android.webkit.WebSettings settings) {
        mSettings = settings;
    }

    @Override
    public void setJavaScriptEnabled(boolean flag) {
        mSettings.setJavaScriptEnabled(flag);
    }

    @Override
    public boolean getJavaScriptEnabled() {
        return mSettings.getJavaScriptEnabled();
    }

    @Override
    public void setUserAgentString(String ua) {
        mSettings.setUserAgentString(ua);
    }

    @Override
    public String getUserAgentString() {
        return mSettings.getUserAgentString();
    }
}

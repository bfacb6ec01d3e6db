/*
 * Wraps a system WebView message port so the fork's code can post to it and close it. Outgoing
 * messages are turned back into system messages through WebMessageAdapter.
 */
package com.kuaishou.webkit.adapter;

import com.kuaishou.webkit.WebMessage;
import com.kuaishou.webkit.WebMessagePort;

/** A system WebView message port seen as the fork's. */
public class WebMessagePortImpl extends WebMessagePort {
    private final android.webkit.WebMessagePort mPort;

    public WebMessagePortImpl(android.webkit.WebMessagePort port) {
        mPort = port;
    }

    public android.webkit.WebMessagePort getSystemPort() {
        return mPort;
    }

    @Override
    public void postMessage(WebMessage message) {
        // A null message stays null; otherwise only the ports that wrap system ports travel with
        // it.
        mPort.postMessage(message != null ? new WebMessageAdapter(message) : null);
    }

    @Override
    public void close() {
        mPort.close();
    }
}

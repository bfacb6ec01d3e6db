/*
 * Wraps a system renderer handle so the fork's client can ask it to terminate; the result is the
 * system's own answer.
 */
package com.kuaishou.webkit.adapter;

import com.kuaishou.webkit.WebViewRenderProcess;

/** The system WebView's renderer seen as the fork's. */
public class WebViewRenderProcessAdapter extends WebViewRenderProcess {
    private final android.webkit.WebViewRenderProcess mProcess;

    public WebViewRenderProcessAdapter(android.webkit.WebViewRenderProcess process) {
        mProcess = process;
    }

    @Override
    public boolean terminate() {
        return mProcess.terminate();
    }
}

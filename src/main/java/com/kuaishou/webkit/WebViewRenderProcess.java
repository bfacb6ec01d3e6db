package com.kuaishou.webkit;

/** The process that renders a web view's pages. */
public abstract class WebViewRenderProcess {
    public abstract boolean terminate();
}

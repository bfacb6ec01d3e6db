package com.kuaishou.webkit;

/** One end of a message channel between the app and a page. */
public abstract class WebMessagePort {
    public abstract void postMessage(WebMessage message);

    public abstract void close();
}

package com.kuaishou.webkit;

/** A snapshot of a web view's history. */
public abstract class WebBackForwardList {
    public abstract int getCurrentIndex();

    public abstract int getSize();
}

package com.kuaishou.webkit;

/** Called once the page state as of a posted request is ready to be drawn. */
public abstract class VisualStateCallback {
    public abstract void onComplete(long requestId);
}

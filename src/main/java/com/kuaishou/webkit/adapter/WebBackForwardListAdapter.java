/*
 * Wraps a system WebView history list as the fork's WebBackForwardList, reading its current index
 * and size from the wrapped list whenever they are asked for.
 */
package com.kuaishou.webkit.adapter;

import com.kuaishou.webkit.WebBackForwardList;

/** The system WebView's history seen as the fork's. */
public class WebBackForwardListAdapter extends WebBackForwardList {
    private final android.webkit.WebBackForwardList mList;

    public WebBackForwardListAdapter(android.webkit.WebBackForwardList list) {
        mList = list;
    }

    @Override
    public int getCurrentIndex() {
        return mList.getCurrentIndex();
    }

    @Override
    public int getSize() {
        return mList.getSize();
    }
}

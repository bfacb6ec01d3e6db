package com.kuaishou.webkit;

/** Told about the matches of a find-in-page request. */
public interface FindListener {
    void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting);
}

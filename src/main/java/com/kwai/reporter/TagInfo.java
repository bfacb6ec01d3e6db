/*
 * Per-tag totals for one log file, stored as JSON by TagInfoConvert.
 */
package com.kwai.reporter;

import java.io.Serializable;

public class TagInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String tag;

    public int level;

    public long count;

    public long length;
}

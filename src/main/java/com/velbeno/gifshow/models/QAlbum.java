package com.velbeno.gifshow.models;

import java.io.Serializable;

/**
 * A folder of media: its display name, and its path.
 */
public class QAlbum implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String mName;
    private final String mPath;

    public QAlbum(String name, String path) {
        mName = name;
        mPath = path;
    }

    public String getName() {
        return mName;
    }

    public String getPath() {
        return mPath;
    }
}

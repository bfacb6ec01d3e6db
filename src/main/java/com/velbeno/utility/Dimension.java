package com.velbeno.utility;

import java.io.Serializable;

/** A width and height in pixels. */
public class Dimension implements Serializable {
    public int mWidth;
    public int mHeight;

    public Dimension(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}

package com.kwai.kve;

/** The pixel layout a decoder hands frames over in. */
public enum FrameType {
    U8YUVI420,
    U8RGBA
}

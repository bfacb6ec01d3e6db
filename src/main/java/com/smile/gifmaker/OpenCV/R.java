package com.smile.gifmaker.OpenCV;

public final class R {
    private R() {}
}

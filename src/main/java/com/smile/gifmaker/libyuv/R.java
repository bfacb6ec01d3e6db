package com.smile.gifmaker.libyuv;

public final class R {
    private R() {}
}

package com.smile.gifmaker.libuv;

public final class R {
    private R() {}
}

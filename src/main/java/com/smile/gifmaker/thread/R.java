package com.smile.gifmaker.thread;

public final class R {
    private R() {}

    public static final class array {
        public static final int constellations = 2130903040;

        private array() {}
    }
}

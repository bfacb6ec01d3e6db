package com.kwai.kve;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int constellations = 0x7f030000;

        private array() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f100028;

        private string() {
        }
    }
}

/*
 * Exposes the JDK's UTF-8 charset as a constant in this package.
 */
package com.kwai.middleware.azeroth.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Charsets {

    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    private Charsets() {
    }
}

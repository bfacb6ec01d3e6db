/*
 * Turns the text into an int array once and orders versions numerically part by part, so "3.10"
 * comes after "3.9".
 */
package com.kwai.chat.kwailink.utils.version;

/** A dotted version number such as "3.1.0.22", compared part by part (a missing part counts as 0). */
public class Version implements Comparable<Version> {
    private final int[] parts;

    public Version(String version) {
        String[] texts = version.trim().split("\\.");
        parts = new int[texts.length];
        for (int i = 0; i < texts.length; i++) {
            // A part that is not a number makes Integer.parseInt throw, and so does an empty part
            // such as the one in "3..1".
            parts[i] = Integer.parseInt(texts[i].trim());
        }
    }

    @Override
    public int compareTo(Version other) {
        int length = Math.max(parts.length, other.parts.length);
        for (int i = 0; i < length; i++) {
            int a = i < parts.length ? parts[i] : 0;
            int b = i < other.parts.length ? other.parts[i] : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    public boolean isAtLeast(Version other) {
        return compareTo(other) >= 0;
    }

    public boolean isLowerThan(Version other) {
        return compareTo(other) < 0;
    }
}

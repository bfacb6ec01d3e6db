/*
 * Stand-in for the video editor SDK's native library loader (a native engine, not served on Maven
 * Central): only the hook the album installs to load its libraries.
 */
package com.kwai.ksvideorendersdk;

public final class EditorSDKSoLoader {

    private EditorSDKSoLoader() {
    }

    public interface Handler {
        void loadLibrary(String libName);
    }
}

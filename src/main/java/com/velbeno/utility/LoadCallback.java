package com.velbeno.utility;

/**
 * Told by {@link SafelyLibraryLoader} after each library it has loaded.
 */
public interface LoadCallback {
    void onLoaded(String libName);
}

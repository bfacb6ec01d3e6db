package com.velbeno.upgrade.network;

/**
 * Asks the server whether a newer version is out.
 */
public interface CheckUpgradeRequestInterface {
    void request(CheckUpgradeRequestListener listener, boolean useHttps);
}

/*
 * Supplies the CheckUpgradeRequestInterface that asks about newer versions.
 */
package com.velbeno.upgrade.network;

public interface CheckUpgradeRequestInterfaceFactory {
    CheckUpgradeRequestInterface getInstance();
}

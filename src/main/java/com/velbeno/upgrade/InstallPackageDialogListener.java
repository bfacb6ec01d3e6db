package com.velbeno.upgrade;

/**
 * Listens to the install-package dialog of UpgradeInstallPackage.
 */
public interface InstallPackageDialogListener {
}

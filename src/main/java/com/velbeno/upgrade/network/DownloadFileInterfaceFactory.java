/*
 * Supplies the DownloadFileInterface that fetches the upgrade's files.
 */
package com.velbeno.upgrade.network;

public interface DownloadFileInterfaceFactory {
    DownloadFileInterface getInstance();
}

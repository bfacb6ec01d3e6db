/*
 * Static registry shared across the upgrade code: the application, the activity holder, and the
 * factories for download and upgrade-check objects. Nothing is set automatically, so
 * getApplication and getUpgradeActivityHolder return null until their hold methods run. Each
 * factory getter returns the registered factory if one exists, or else a built-in default.
 */
package com.velbeno.upgrade.impl;

import android.app.Application;

import com.velbeno.upgrade.impl.checkupgrade.CheckUpgradeImpl;
import com.velbeno.upgrade.impl.download.ApkDownloadImpl;
import com.velbeno.upgrade.network.CheckUpgradeRequestInterface;
import com.velbeno.upgrade.network.CheckUpgradeRequestInterfaceFactory;
import com.velbeno.upgrade.network.DownloadFileInterface;
import com.velbeno.upgrade.network.DownloadFileInterfaceFactory;

public class UpgradeGlobalHolder {
    private static Application sApplication;
    private static UpgradeActivityHolder sUpgradeActivityHolder;
    private static DownloadFileInterfaceFactory sDownloadFileInterfaceFactory;
    private static CheckUpgradeRequestInterfaceFactory sCheckUpgradeRequestInterfaceFactory;

    public static void holdApplication(Application application) {
        sApplication = application;
    }

    public static void holdUpgradeActivityHolder(UpgradeActivityHolder upgradeActivityHolder) {
        sUpgradeActivityHolder = upgradeActivityHolder;
    }

    public static Application getApplication() {
        return sApplication;
    }


    public static UpgradeActivityHolder getUpgradeActivityHolder() {
        return sUpgradeActivityHolder;
    }

    public static void holdDownloadFileInterfaceFactory(DownloadFileInterfaceFactory downloadFileInterfaceFactory) {
        sDownloadFileInterfaceFactory = downloadFileInterfaceFactory;
    }


    /**
     * The default download factory creates a new ApkDownloadImpl on every call.
     */
    private static DownloadFileInterfaceFactory sApkDownloadImplFactory = new DownloadFileInterfaceFactory() {
        @Override
        public DownloadFileInterface getInstance() {
            return new ApkDownloadImpl();
        }
    };

    public static DownloadFileInterfaceFactory getDownloadFileInterfaceFactory() {
        // A registered factory wins; holding null restores the default.
        if (sDownloadFileInterfaceFactory != null) {
            return sDownloadFileInterfaceFactory;
        }
        return sApkDownloadImplFactory;
    }

    public static void holdCheckUpgradeRequestInterfaceFactory(CheckUpgradeRequestInterfaceFactory checkUpgradeRequestInterfaceFactory) {
        sCheckUpgradeRequestInterfaceFactory = checkUpgradeRequestInterfaceFactory;
    }



    /**
     * The default check factory creates a new CheckUpgradeImpl on every call.
     */
    private static CheckUpgradeRequestInterfaceFactory sCheckUpgradeImplFactory = new CheckUpgradeRequestInterfaceFactory() {
        @Override
        public CheckUpgradeRequestInterface getInstance() {
            return new CheckUpgradeImpl();
        }
    };

    public static CheckUpgradeRequestInterfaceFactory getCheckUpgradeRequestInterfaceFactory() {
        // Same rule as the download factory: a registered factory wins, and holding null restores
        // the default.
        if (sCheckUpgradeRequestInterfaceFactory != null) {
            return sCheckUpgradeRequestInterfaceFactory;
        }
        return sCheckUpgradeImplFactory;
    }
}

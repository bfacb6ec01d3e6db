/*
 * Hands out one shared UpgradeManager and, through it, one shared UpgradeModuleImpl. Each is
 * created on first use with double-checked locking on the class.
 */
package com.velbeno.upgrade;

import android.app.Application;
import android.content.Context;

import com.kwai.middleware.azeroth.Azeroth;
import com.velbeno.upgrade.impl.UpgradeGlobalHolder;
import com.velbeno.upgrade.impl.UpgradeModuleImpl;

public class UpgradeManager {
    private static UpgradeManager sUpgradeManager;
    private static UpgradeModule sUpgradeModule;

    public static UpgradeManager getInstance() {
        if (sUpgradeManager == null) {
            synchronized (UpgradeManager.class) {
                if (sUpgradeManager == null) {
                    sUpgradeManager = new UpgradeManager();
                }
            }
        }

        // 保存全局
        Context context = Azeroth.get().getCommonParams().getContext();
        // Runs on every getInstance call, not just the first. It casts the application context to
        // Application and throws ClassCastException if it is not one.
        UpgradeGlobalHolder.holdApplication((Application) context.getApplicationContext());

        return sUpgradeManager;
    }

    public UpgradeModule getUpgradeModule() {
        if (sUpgradeModule == null) {
            synchronized (UpgradeManager.class) {
                if (sUpgradeModule == null) {
                    sUpgradeModule = new UpgradeModuleImpl();
                }
            }
        }
        return sUpgradeModule;
    }

}

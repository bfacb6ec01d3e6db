package com.velbeno.upgrade.impl;

/**
 * 升级流程结束的回调
 */
public interface UpgradeFinishedListener {

    /**
     * 升级流程结束时回调
     */
    void onUpgradeFinished();
}

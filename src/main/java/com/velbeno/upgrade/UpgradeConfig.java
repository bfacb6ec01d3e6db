/*
 * Settings for the upgrade flow, copied from a Builder into public final fields. defaultConfig
 * returns a preset Builder that callers can still change before build. Each build takes the
 * builder's values at that moment. Both activity-name lists are stored by reference, so the config
 * shares them with the builder and the caller.
 */
package com.velbeno.upgrade;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建升级module的配置，具体含义可以参考此类的Builder的各个方法或者方法注释
 */
public class UpgradeConfig {
  public final long mShowUpgradeDialogInterval; //!< 不提醒更新时隔多久可以重新提醒 (此字段是毫秒数)
  public final long mUpgradeNeedStartupTime; //!< 启动超过一定时间时显示更新dialog (此字段是毫秒数)
  public final long mAppFirstInstallTime; //!< APP第一次安装时间，用来判断是否更新版本
  public final List<String> mActivityClassNamesFroNotShowUpgradeDialog;
  public final boolean mIsUpgradeOnlyInWifi;
  public final boolean mShowLoadingDialog;
  public final List<String> mActivityClassNamesFroNotInstallApk;
  public final boolean mDialogCancelable; //!< 升级弹窗是否可以取消
  @Nullable
  public final String mDownloadDirectory; //!< 升降服存储APK的目录
  /**
   * Width in density-independent pixels; it is 280 unless a setter changes it.
   */
  public final int mDialogWidthInDP;
  public final boolean mUseHttps;
  public final boolean mUse64BitApk;

  /**
   * Copies each builder field one for one with no checks. A plain Builder used without
   * defaultConfig therefore leaves both lists null and the durations at 0.
   */
  private UpgradeConfig(Builder builder) {
    mShowUpgradeDialogInterval = builder.mShowUpgradeDialogInterval;
    mUpgradeNeedStartupTime = builder.mUpgradeNeedStartupTime;
    mAppFirstInstallTime = builder.mAppFirstInstallTime;
    mActivityClassNamesFroNotShowUpgradeDialog = builder.mActivityClassNamesForNotShowUpgradeDialog;
    mIsUpgradeOnlyInWifi = builder.mIsUpgradeOnlyInWifi;
    mShowLoadingDialog = builder.mShowLoadingDialog;
    mActivityClassNamesFroNotInstallApk = builder.mActivityClassNamesForNotInstallApk;
    mDialogCancelable = builder.mDialogCancelable;
    mDownloadDirectory = builder.mDownloadDirectory;
    mDialogWidthInDP = builder.mDialogWidthInDP;
    mUseHttps = builder.mUseHttps;
    mUse64BitApk = builder.mUse64BitApk;
  }

  /**
   * Preset values: 172800000 ms is 48 hours and 604800000 ms is 7 days. First install time is 0,
   * Wi-Fi only is on, the dialog is cancelable, HTTPS is on and the 64-bit APK is off. The
   * download directory is left null.
   */
  public static Builder defaultConfig() {
    return new Builder()
        .setShowUpgradeDialogInterval(172800000L)
        .setUpgradeNeedStartupTime(604800000L)
        .setAppFirstInstallTime(0)
        .setActivityClassNamesForNotShowUpgradeDialog(new ArrayList<>())
        .setActivityClassNameForNotInstallApk(new ArrayList<>())
        .setIsUpgradeOnlyInWifi(true)
        .setShowLoadingDialog(false)
        .setDialogCancelable(true)
        .setDialogWidthInDP(Builder.DEFAULT_DIALOG_WIDTH_IN_DP)
        .setUseHttps(true)
        .setUse64BitApk(false);
  }

  public static class Builder {
    /**
     * Used by both the field initializer and defaultConfig, so a plain Builder and the preset both
     * give 280 dp.
     */
    private static final int DEFAULT_DIALOG_WIDTH_IN_DP = 280;

    /**
     * Apart from width and HTTPS, fields start at Java defaults (0, false, null) until a setter
     * runs.
     */
    private long mShowUpgradeDialogInterval;
    private long mUpgradeNeedStartupTime;
    private long mAppFirstInstallTime;
    private List<String> mActivityClassNamesForNotShowUpgradeDialog;
    private boolean mIsUpgradeOnlyInWifi;
    private boolean mShowLoadingDialog;
    private List<String> mActivityClassNamesForNotInstallApk;
    private boolean mDialogCancelable;
    private String mDownloadDirectory;
    private int mDialogWidthInDP = DEFAULT_DIALOG_WIDTH_IN_DP;
    private boolean mUseHttps = true;
    private boolean mUse64BitApk;

    public Builder setShowUpgradeDialogInterval(long showUpgradeDialogInterval) {
      mShowUpgradeDialogInterval = showUpgradeDialogInterval;
      return this;
    }

    public Builder setUpgradeNeedStartupTime(long upgradeNeedStartupTime) {
      mUpgradeNeedStartupTime = upgradeNeedStartupTime;
      return this;
    }

    public Builder setAppFirstInstallTime(long appFirstInstallTime) {
      mAppFirstInstallTime = appFirstInstallTime;
      return this;
    }

    /**
     * @param activityClassNamesForNotShowUpgradeDialog 不显示升级结果的Activity的类名
     * @return
     */
    public Builder setActivityClassNamesForNotShowUpgradeDialog(List<String> activityClassNamesForNotShowUpgradeDialog) {
      // Keeps the caller's list itself, not a copy.
      mActivityClassNamesForNotShowUpgradeDialog = activityClassNamesForNotShowUpgradeDialog;
      return this;
    }

    /**
     * @param activityClassNamesForNotInstallApk  下载完毕时，无需立即安装的Activity类名，
     *                                            目前只需让升降服知道哪些Activity无需安装，它帮我们位置不安装即可
     * @return
     */
    public Builder setActivityClassNameForNotInstallApk(List<String> activityClassNamesForNotInstallApk) {
      // Like the other list, this is stored by reference.
      mActivityClassNamesForNotInstallApk = activityClassNamesForNotInstallApk;
      return this;
    }

    /**
     * @param upgradeOnlyInWifi 是否只在wifi下提示升级
     * @return
     */
    public Builder setIsUpgradeOnlyInWifi(boolean upgradeOnlyInWifi) {
      mIsUpgradeOnlyInWifi = upgradeOnlyInWifi;
      return this;
    }

    public Builder setShowLoadingDialog(boolean showLoadingDialog) {
      mShowLoadingDialog = showLoadingDialog;
      return this;
    }

    public Builder setDialogCancelable(boolean dialogCancelable) {
      mDialogCancelable = dialogCancelable;
      return this;
    }

    public Builder setDownloadDirectory(String downloadDirectory) {
      mDownloadDirectory = downloadDirectory;
      return this;
    }

    public Builder setDialogWidthInDP(int dialogWidthInDP) {
      mDialogWidthInDP = dialogWidthInDP;
      return this;
    }

    public Builder setUseHttps(boolean useHttps) {
      mUseHttps = useHttps;
      return this;
    }

    public Builder setUse64BitApk(boolean use64BitApk) {
      mUse64BitApk = use64BitApk;
      return this;
    }

    /**
     * The builder stays usable after build. Later setter calls do not affect configs already
     * built, except through the shared lists.
     */
    public UpgradeConfig build() {
      return new UpgradeConfig(this);
    }
  }
}

package com.velbeno.upgrade;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * 安装更新包相关的接口
 */
public interface UpgradeInstallPackage {

  /**
   * 显示首页弹窗
   * @param installPackageDialogListener
   * @param activity
   */
  public void showInstallPackageDialog(InstallPackageDialogListener installPackageDialogListener,
                                       FragmentActivity activity);


  /**
   * 安更新包
   * @param activity
   */
  public void installUpgradePackage(Context activity);

  /**
   * 关闭首页弹窗
   */
  public void hideInstallPackageDialog();

  /**
   * 检查下载完成的升级包的版本，防止用户直接修改升级包的下载目录
   * @param downloadId
   * @return -1表示升级包不存在，0表示升级包存在但是版本过低或者未下载完，1表示升级包存在且版本正常
   */
  public int checkUpgradePackageDownloadedVersion(long downloadId);


}

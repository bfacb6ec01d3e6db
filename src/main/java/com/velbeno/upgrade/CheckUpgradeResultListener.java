package com.velbeno.upgrade;

import androidx.annotation.Nullable;

import com.velbeno.upgrade.model.UpgradeResultInfo;

/**
 * 检测是否需要升级的回调
 */
public interface CheckUpgradeResultListener {
  /**
   * 检测更新完毕后调用
   *
   * @param upgradeResultInfo 检测更新的结果
   * @param throwable null表示检测更新成功无错误，否则表示检测失败或出错
   */
  public void onCheckUpgradeResult(UpgradeResultInfo upgradeResultInfo
      , @Nullable Throwable throwable);
}

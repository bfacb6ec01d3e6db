/*
 * Public entry points for registering the download and update-check factories. Each setter only
 * forwards its factory to UpgradeGlobalHolder with no checks of its own, and @NonNull is an
 * annotation, not a runtime check.
 */
package com.velbeno.upgrade;

import androidx.annotation.NonNull;

import com.velbeno.upgrade.impl.UpgradeGlobalHolder;
import com.velbeno.upgrade.network.CheckUpgradeRequestInterfaceFactory;
import com.velbeno.upgrade.network.DownloadFileInterfaceFactory;

public class UpgradeRegisterFactory {

  /**
   * 必须注册下载接口
   *
   * @param downloadFileInterfaceFactory - 非nullable
   */
  public static void setDownloadFileInterfaceFactory(@NonNull final DownloadFileInterfaceFactory downloadFileInterfaceFactory) {
    UpgradeGlobalHolder.holdDownloadFileInterfaceFactory(downloadFileInterfaceFactory);
  }

  /**
   * 必须注册升降
   *
   * @param checkUpgradeRequestInterfaceFactory - 非nullable
   */
  public static void setCheckUpgradeRequestInterfaceFactory(@NonNull final CheckUpgradeRequestInterfaceFactory checkUpgradeRequestInterfaceFactory) {
    UpgradeGlobalHolder.holdCheckUpgradeRequestInterfaceFactory(checkUpgradeRequestInterfaceFactory);
  }
}

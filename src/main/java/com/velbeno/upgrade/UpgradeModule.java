package com.velbeno.upgrade;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.velbeno.upgrade.model.UpgradeResultInfo;

/**
 * 升级SDK接口
 */
public interface UpgradeModule {
  /**
   * 检测统一入口，检测是否满足升降条件，如果满足会触发更新弹窗
   *
   * @param upgradeConfig 获取用户是否不提醒更新时隔一段时间以上重新提醒功能需要的数据
   * @param upgradeProcessListener 升级流程的通告，可返回null表示不需要回调
   * @param upgradeViewProvider 用于提供升降弹框的视图，也负责升降弹框View事件回调处理的类
   * @param activity 跳转到SettingActivity再进行检查用的FragmentActivity的实例，如果不需要检查可以传null
   */
  void startWholeUpgradeProcess(
      UpgradeConfig upgradeConfig,
      @Nullable UpgradeProcessListener upgradeProcessListener,
      @Nullable UpgradeViewProvider upgradeViewProvider,
      @Nullable FragmentActivity activity);

  /**
   * 向服务器查询是否有新版本可以升级
   *
   * @param checkUpgradeResultListener 查询结果的回调
   * @param latest 检查最新的
   */
  void getCheckUpgradeResult(CheckUpgradeResultListener checkUpgradeResultListener, boolean latest);

  /**
   * 触发弹窗操作，但是会先检测是否达到提醒间隔值，包括上次不提醒操作的时间。
   * 此方法会不进行参数检测，直接根据参数请求更新并提醒
   * 建议使用{@link #startWholeUpgradeProcess(UpgradeConfig, UpgradeProcessListener, UpgradeViewProvider, FragmentActivity)}
   *
   * @param upgradeResultInfo 是UpgradeResultInfo，UpgradeSDK会显示UpgradeResultInfo里面的信息
   * @param upgradeConfig 获取用户是否不提醒更新时隔一段时间以上重新提醒功能需要的数据
   * @param upgradeProcessListener 升级流程的通告，可返回null表示不需要回调
   * @param upgradeViewProvider 用于提供升降弹框的视图，也负责升降弹框View事件回调处理的类
   * @param activity 跳转到SettingActivity再进行检查用的FragmentActivity的实例，如果不需要检查可以传null
   */
  void checkAndShowUpgradeDialog(UpgradeResultInfo upgradeResultInfo,
                                 UpgradeConfig upgradeConfig,
                                 @Nullable UpgradeProcessListener upgradeProcessListener,
                                 @Nullable UpgradeViewProvider upgradeViewProvider,
                                 @Nullable FragmentActivity activity);

  /**
   * 触发弹窗操作，不需要检测是否达到提醒间隔值。
   * 第一个参数是UpgradeResultInfo，UpgradeSDK会显示UpgradeResultInfo里面的信息
   *
   * @param upgradeResultInfo 是UpgradeResultInfo，UpgradeSDK会显示UpgradeResultInfo里面的信息
   * @param upgradeConfig 获取用户是否不提醒更新时隔一段时间以上重新提醒功能需要的数据
   * @param upgradeProcessListener 升级流程的通告，可返回null表示不需要回调
   * @param upgradeViewProvider 用于提供升降弹框的视图，也负责升降弹框View事件回调处理的类
   * @param activity 跳转到SettingActivity再进行检查用的FragmentActivity的实例，如果不需要检查可以传null
   */
  void showUpgradeDialog(UpgradeResultInfo upgradeResultInfo,
                         UpgradeConfig upgradeConfig,
                         @Nullable UpgradeProcessListener upgradeProcessListener,
                         @Nullable UpgradeViewProvider upgradeViewProvider,
                         @Nullable FragmentActivity activity);

  /**
   * 取消下载更新包
   *
   * @return 返回true表示取消成功
   */
  boolean cancelUpgrade();
}

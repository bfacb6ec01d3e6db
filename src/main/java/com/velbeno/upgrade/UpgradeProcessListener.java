package com.velbeno.upgrade;

import androidx.annotation.IntDef;

import com.velbeno.upgrade.model.UpgradeResultInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 更新流程可以通过{@link UpgradeModule}的方法传入此回调，
 * 以监听更新流程各个操作，以方便我们可以给用户更好的体验
 */
public interface UpgradeProcessListener {

  /**
   * {@link UpgradeProcessListener} 的 {@link #onUpgradeFinished(int)} 的参数reason的取值
   */
  @IntDef({UPGRADE_FINISHED
      , NETWORK_IS_NOT_WIFI
      , GET_UPGRADE_RESULT_FAILED
      , NO_NEED_UPGRADE
      , UPGRADE_INTERVAL_TOO_SHORT
      , USER_SKIP_UPGRADE
      , USER_CANCEL_DOWNLOAD
      , DOWNLOAD_FAILED
      , DOWNLOAD_PAUSED
      , USER_CANCEL_UPGRADE
      , ANOTHER_UPGRADE_IN_PROGRESS
      , UPGRADE_PARAMETER_INVALID
      , UPGRADE_APP_INSTALL_TIME_NOT_MEET
      , UPGRADE_VERSION_TOO_OLD
  })
  @Retention(RetentionPolicy.SOURCE)
  @interface FinishedReason {}

  /**
   * Any new reason must also be added to the FinishedReason set above. Otherwise lint rejects it
   * as an onUpgradeFinished argument. The check is source-only, so any int still passes at
   * runtime.
   */
  int UPGRADE_FINISHED = 0; //!< 升级流程正常执行完成

  int NETWORK_IS_NOT_WIFI = 1; //!< 网络非wifi下且非强制时无法升级

  int GET_UPGRADE_RESULT_FAILED = 2; //!< 在检测是否需要升级时服务器返回错误或者无法连接服务器

  int NO_NEED_UPGRADE = 3; //!< 不需要升级时直接返回

  int UPGRADE_INTERVAL_TOO_SHORT = 4; //!< 距离上次不提醒更新时间小于预设的间隔

  int USER_SKIP_UPGRADE = 5; //!< 用户跳过

  int USER_CANCEL_DOWNLOAD = 6; //!< 用户取消下载非强制更新包

  int DOWNLOAD_FAILED = 7; //!< 下载更新包失败，因为服务器返回错误或者无法连接至服务器或者无法创建目录或文件

  /**
   * This reason means the flow was interrupted, not that it failed. Keep it distinct from
   * DOWNLOAD_FAILED.
   */
  int DOWNLOAD_PAUSED = 8; //!< 下载中途因为网络原因而暂停，属于异常，不是失败，所以在此表示升级过程中断了

  int USER_CANCEL_UPGRADE = 9; //!< 用户主动取消

  /**
   * Only one upgrade flow may run in the whole process. A second start ends at once with this
   * reason.
   */
  int ANOTHER_UPGRADE_IN_PROGRESS = 10; //!< 另一个更新流程在进行中，由于全局只允许一个更新流程，所以不能开启此更新流程

  int UPGRADE_PARAMETER_INVALID = 11; //!< 开始升降的传入的参数非法

  /**
   * This value is not in the FinishedReason set, so lint flags it wherever a FinishedReason is
   * expected.
   */
  int INSTALL_FROM_MARKET = 12; //!< 从应用市场安装

  int UPGRADE_APP_INSTALL_TIME_NOT_MEET = 13; //!< APP安装时间不满足条件

  int UPGRADE_VERSION_TOO_OLD = 14; //!< 版本过低

  /**
   * 升降开始调用
   */
  void onUpgradeStart();

  /**
   * 无论是否触发更新操作，都会回调获取到最新版本信息
   *
   * @param upgradeResultInfo 最新的版本信息
   */
  void onGetUpgradeResult(UpgradeResultInfo upgradeResultInfo);

  /**
   * 升级弹框即将弹出
   */
  void onDialogWillShow();

  /**
   * 开始处理更新包
   */
  void onApkDownloadStart();

  /**
   * 处理更新包进度发生改变时回调
   *
   * @param progress 处理更新包进度
   * -1表示下载失败或出错
   */
  void onApkDownloadProgress(int progress);

  /**
   * 处理完更新包成功时调用，处理失败时调用
   * {@link #onUpgradeFinished(int reason)}
   */
  void onApkDownloadSucceeded();

  /**
   * 升级流程结束
   *
   * @param reason 升级流程结束的原因
   */
  void onUpgradeFinished(@FinishedReason int reason);

  /**
   * 准备开始更新
   */
  void onApkWillInstall();
}

package com.velbeno.upgrade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.fragment.app.FragmentActivity;

import com.velbeno.upgrade.model.UpgradeResultInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 负责提供一些UI相关的操作和数据
 */
public interface UpgradeViewProvider {
  /**
   * {@link UpgradeViewProvider} 里方法 {@link UpgradeViewProvider#onUpdateView(UpgradeResultInfo, int)} 的参数downloadStatus的取值
   */
  @IntDef({DOWNLOAD_NOT_START
      , DOWNLOADING
      , DOWNLOAD_SUCCESS
  })
  @Retention(RetentionPolicy.SOURCE)
  @interface DownloadStatus {}

  /**
   * These download states are passed to onUpdateView and follow the flow in order: not started, in
   * progress, done.
   */
  int DOWNLOAD_NOT_START = 0;

  /**
   * None of these states means failure. A failure reaches the view through DownloadListener, as a
   * percent of -1 or succeeded=false.
   */
  int DOWNLOADING = 1;

  /**
   * The retention is SOURCE, so only lint limits downloadStatus to these three values. At runtime,
   * any int passes through onUpdateView unchecked.
   */
  int DOWNLOAD_SUCCESS = 2;

  /**
   * UpgradeSDK中需要显示与UpgradeSDK中数据有关的视图时会首次调用此方法去获取视图
   * 调用时机可能为UpgradeSDK处理更新的过程中已经开始下载数据时让用户收到消息
   * 或者type为仅仅弹窗时
   *
   * @param activity 升降的UpgradeActivity
   * @param inflater 用于生成视图的LayoutInflater
   * @param callback 用于接受视图事件的回调接口
   * @return 用于升降弹窗显示的视图
   */
  View getContentView(
      FragmentActivity activity, LayoutInflater inflater, Callback callback);

  /**
   * 当升降界面发生变化时需要调用方法更新UpgradeViewProvider所提供的视图
   *
   * @param upgradeResultInfo 更新信息，如APK文件大小和类型等
   * @param downloadStatus 下载情况
   */
  void onUpdateView(UpgradeResultInfo upgradeResultInfo, @DownloadStatus int downloadStatus);

  /**
   * 升级弹框onResume调用该函数
   */
  void onFragmentResume();

  /**
   * 升级弹框onPause调用该函数
   */
  void onFragmentPause();

  /**
   * View销毁
   */
  void onDestroyView();

  /**
   * 负责接受{@link #getContentView(FragmentActivity, LayoutInflater, Callback)}所返回的视图上的事件
   */
  public interface Callback {
    /**
     * 开始下载更新包
     */
    void downloadApk();

    /**
     * 安装更新包
     */
    void installApk(Context activity);

    /**
     * 取消升级等待安装明天安装
     */
    void cancelUpgrade();

    /**
     * 注册下载更新包过程的监听器
     */
    void registerDownloadListener(DownloadListener downloadListener);

    /**
     * 反注册下载更新包过程的监听器
     */
    void unregisterDownloadListener(DownloadListener downloadListener);

    /**
     * 升级弹窗的onDestroyView()被调用以销毁视图
     */
    void onViewDestroyed();
  }

  /**
   * 下载更新包过程的一些动作的回调
   */
  public interface DownloadListener {
    /**
     * 开始下载回调
     */
    void onDownloadStart();

    /**
     * 下载时回调
     *
     * @param percent 下载完成百分比
     * -1 表示下载失败或出错
     */
    void onDownloadProcess(int percent);

    /**
     * 下载完成回调
     *
     * @param succeeded =false时表示下载或者安装失败或出错，
     * 如果是=true并且接着调用了了一个安装完成的回调表示安装成功，否则表示取消了弹窗或点击了明天再安装等
     */
    void onDownloadFinished(boolean succeeded);
  }
}

/*
 * Drives the local screen-share controls on the meeting page. Tapping the share button either
 * opens a start dialog that asks for screen-capture permission or stops an active capture. The
 * permission result comes back through InteractiveViewModel's activity-result LiveData and starts
 * capture in DeviceViewModel. A flow of screen-share changes then updates the button and stop
 * layout. While the local user shares, rotation changes resize the capture and screen-off stops
 * it. onBind sets all of this up, and onUnbind stops any self share still running.
 */
package com.kwai.library.meeting.core.features.sharescreen

import android.app.Activity
import android.content.Context
import android.media.projection.MediaProjectionManager
import android.util.DisplayMetrics
import android.view.IRotationWatcher
import android.view.Surface
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import com.kwai.library.meeting.basic.OrientationEventHandler
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.core.BasePresenter
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.FragmentMeetingPageBinding
import com.kwai.library.meeting.core.ui.dialog.StartScreenDialog
import com.kwai.library.meeting.core.ui.dialog.StartScreenRequestListener
import com.kwai.library.meeting.core.viewmodels.DeviceViewModel
import com.kwai.library.meeting.core.viewmodels.InteractiveViewModel
import com.kwai.library.meeting.core.viewmodels.ParticipantViewModel
import com.kwai.library.meeting.core.viewmodels.RtcViewModel
import com.kwai.library.widget.popup.toast.ToastUtil
import com.velbeno.gifshow.util.CommonUtil
import kotlinx.coroutines.flow.collect
import kotlin.math.max
import kotlin.math.min

/**
 * Request code that ties the capture-permission intent started below to the result filtered in
 * observeSelfScreenShare.
 */
const val MEDIA_PROJECTION_FOR_CONTENT = 2313

class ShareScreenPresenter(
  private val fragment: Fragment,
  private val lifecycleOwner: LifecycleOwner,
  private val binding: FragmentMeetingPageBinding,
  private val participantViewModel: ParticipantViewModel,
  private val deviceViewModel: DeviceViewModel,
  private val interactiveViewModel: InteractiveViewModel,
  private val rtcViewModel: RtcViewModel
) : BasePresenter() {

  /**
   * lazy is needed because screenRotationChanged is declared below, so an eager initializer would
   * read it before it is assigned and pass null.
   */
  private val orientationEventHandler: OrientationEventHandler by lazy {
    OrientationEventHandler(screenRotationChanged)
  }

  private val screenRotationChanged = object : IRotationWatcher.Stub() {
    override fun onRotationChanged(rotation: Int) {
      toggleShareScreenOrientation(rotation)
    }
  }

  override fun getFragment() = fragment

  override fun onBind() {
    // 自己正在共享中，显示停止共享界面
    binding.stopScreenLayout.isVisible = participantViewModel.getSelfUserInfo().isScreenShare
    // Tapping the stop layout only toggles immersive mode; sharing is stopped by
    // stopScreenTextView or the share button.
    binding.stopScreenLayout.clickWithTrigger {
      interactiveViewModel.toggleImmerseMode()
    }
    // The same button starts or stops sharing, depending on the self user's current isScreenShare
    // flag.
    binding.screenShareButton.clickWithTrigger {
      // 发起共享
      if (!participantViewModel.getSelfUserInfo().isScreenShare) {
        // The dialog only triggers the permission request; capture starts once the result arrives.
        val dialog = StartScreenDialog(activity, lifecycleOwner, deviceViewModel)
        dialog.listener = object : StartScreenRequestListener {
          override fun onRequest() {
            // 获取媒体投影
            val mediaProjectionManager =
              activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            activity.startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(),
              MEDIA_PROJECTION_FOR_CONTENT)
          }
        }
        dialog.show()
      } else { // 停止共享
        // Only the capture is stopped here; the button and layout are reset by the
        // screenShareChangeFlow collector, not in this handler.
        deviceViewModel.stopScreenCapture()
        ToastUtil.info("您已结束共享")
      }
    }

    binding.stopScreenTextView.clickWithTrigger {
      deviceViewModel.stopScreenCapture()
      ToastUtil.info("您已结束共享")
    }
    observeSelfScreenShare()
  }

  /**
   * 自己是否开启了共享屏幕
   */
  private fun observeSelfScreenShare() {
    // Each result has three parts: request code, result code and intent. Only a successful
    // capture-permission result is acted on, and its intent must then be non-null.
    interactiveViewModel.onActivityResultLiveData.observe(lifecycleOwner, Observer {
      if (it.first == MEDIA_PROJECTION_FOR_CONTENT && it.second == Activity.RESULT_OK) {
        val mediaProjectionManager =
          activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        val mediaProjection = mediaProjectionManager.getMediaProjection(
          Activity.RESULT_OK, it.third!!)
        deviceViewModel.startScreenCapture(mediaProjection)
      }
    })
    // launchWhenStarted suspends collection while the lifecycle is below STARTED, so share changes
    // are handled only while the page is started.
    lifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
      participantViewModel.screenShareChangeFlow.collect { userInfo ->
        val isSelf = participantViewModel.isSelf(userInfo)
        if (isSelf) {
          binding.stopScreenLayout.isVisible = userInfo.isScreenShare
          if (userInfo.isScreenShare) {// 发起共享
            binding.screenShareButton.text = "停止共享"
            val drawable = CommonUtil.drawable(R.drawable.screen_share_stop)
            // setCompoundDrawables draws nothing without bounds, so they are set from the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            binding.screenShareButton.setCompoundDrawables(null, drawable,
              null, null)
            // 感知屏幕旋转
            orientationEventHandler.watchRotationReflect()
            // 监听屏幕亮灭，灭屏时停止共享
            deviceViewModel.registerScreenState(activity,
              object : DeviceViewModel.ScreenStateListener {
                override fun onScreenOff() {
                  deviceViewModel.stopScreenCapture()
                }

                override fun onScreenOn() {
                }

                override fun onUserPresent() {
                }

              })
          } else { // 停止共享
            doWhenStopSelfScreenShare()
          }
        } else {
          // When another user starts sharing, the local share UI is also reset: the rotation
          // watcher is removed and the screen-state listener is unregistered, in addition to the
          // toast.
          if (userInfo.isScreenShare) {
            ToastUtil.info(R.string.user_start_share, userInfo.displayName)
            doWhenStopSelfScreenShare()
          } else {
            ToastUtil.info(R.string.user_stop_share, userInfo.displayName)
          }
        }
      }
    }
  }

  /**
   * Restores the idle share button and hides the stop layout, then detaches the rotation watcher
   * and the screen-state listener that were registered when sharing began.
   */
  private fun doWhenStopSelfScreenShare() {
    binding.stopScreenLayout.isVisible = false
    binding.screenShareButton.text = CommonUtil.string(R.string.screen_sharing)
    val drawable = CommonUtil.drawable(R.drawable.screen_share)
    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
    binding.screenShareButton.setCompoundDrawables(null, drawable, null, null)
    orientationEventHandler.removeRotationWatcherReflect()
    deviceViewModel.unregisterScreenState(activity)
  }

  /**
   * 共享的时候旋转屏幕，共享的画面跟着旋转
   * @param rotation 前横屏(Surface.ROTATION_90, 1)，后横屏(Surface.ROTATION_270, 3)，
   * 竖屏(Surface.ROTATION_0, 0)
   */
  private fun toggleShareScreenOrientation(rotation: Int) {
    // ROTATION_0 and ROTATION_180 count as portrait; 90 and 270 give landscape dimensions.
    val isPortrait = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180
    // min and max make the result independent of which side the metrics report as width. Example:
    // metrics of 1080x2340 with rotation 90 give 2340x1080, and with rotation 0 give 1080x2340.
    val displayMetrics = DisplayMetrics()
    activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
    val shareWidth: Int
    val shareHeight: Int
    if (isPortrait) {
      shareWidth = displayMetrics.run {
        min(heightPixels, widthPixels)
      }
      shareHeight = displayMetrics.run {
        max(heightPixels, widthPixels)
      }
    } else {
      shareWidth = displayMetrics.run {
        max(heightPixels, widthPixels)
      }
      shareHeight = displayMetrics.run {
        min(heightPixels, widthPixels)
      }
    }
    rtcViewModel.changeCapturerFormat(shareWidth, shareHeight, 15)
  }

  /**
   * Ends a self share still in progress when the presenter unbinds.
   */
  override fun onUnbind() {
    if (participantViewModel.getSelfUserInfo().isScreenShare) {
      deviceViewModel.stopScreenCapture()
    }
  }
}

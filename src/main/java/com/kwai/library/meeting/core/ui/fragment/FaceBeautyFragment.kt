/*
 * Shows a live local camera preview where the user adjusts two face beauty levels, lightening and
 * smoothness. On view creation it records the current levels from the activity-scoped
 * DeviceViewModel and shows them on two 0–100 seek bars. Each progress change is written back to
 * the view model divided by 100. It attaches a local video view to the preview container, opens or
 * closes the camera based on camera permission, and then asks for that permission. Tapping the
 * preview keeps the new levels, while back restores the recorded ones first; Kanas events are
 * tagged with the page name.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.PageTag
import com.kwai.kanas.interfaces.Task
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.isLandScape
import com.kwai.library.meeting.basic.permission.PermissionUtils
import com.kwai.library.meeting.basic.widget.bubbleseekbar.BubbleSeekBar
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.FragmentFaceBeautyBinding
import com.kwai.library.meeting.core.rtc.Rtc
import com.kwai.library.meeting.core.viewmodels.AccountViewModel
import com.kwai.library.meeting.core.viewmodels.DeviceViewModel
import com.kwai.library.meeting.core.viewmodels.ImViewModel
import com.kwai.library.meeting.core.viewmodels.RtcViewModel
import com.kwai.library.widget.popup.toast.ToastUtil
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.functions.Consumer

/**
 * 美颜设置页
 * PageName: BEAUTY_SETTING
 */
@AndroidEntryPoint
class FaceBeautyFragment : Hilt_FaceBeautyFragment() {

    private val binding: FragmentFaceBeautyBinding by FragmentViewBinding(FragmentFaceBeautyBinding::class.java, this)
    /**
     * Activity-scoped, so level changes made here outlive this fragment and reach other screens of
     * the same activity.
     */
    private val deviceViewModel: DeviceViewModel by activityViewModels()
    private val accountViewModel: AccountViewModel by viewModels()
    private val rtcViewModel: RtcViewModel by viewModels()
    private val imViewModel: ImViewModel by activityViewModels()
    /**
     * Levels as read on entry, in the view model's 0–1 scale; onBackPressed writes them back to
     * undo any edits.
     */
    private var originLighteningLevel: Float = 0F
    private var originSmoothnessLevel: Float = 0F
    /**
     * Stays null if the fragment has no context when setupPreview runs; it is then never added or
     * bound, and null is passed to unbind.
     */
    private var localVideoView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater and container are unused; the view comes from the binding delegate.
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        originLighteningLevel = deviceViewModel.lighteningLevel
        originSmoothnessLevel = deviceViewModel.smoothnessLevel

        binding.deviceViewModel = deviceViewModel
        binding.avatarImageView.bindUrl(accountViewModel.selfUserInfo.photoUrl)
        // Scales the view-model level to seek-bar units, e.g. 0.45 becomes 45.
        binding.lighteningLevelSeekBar.setProgress(originLighteningLevel * 100)
        binding.smoothnessLevelSeekBar.setProgress(originSmoothnessLevel * 100)
        binding.lighteningLevelSeekBar
            .setOnProgressChangedListener(object :
                BubbleSeekBar.OnProgressChangedListener {
                override fun onProgressChanged(
                    bubbleSeekBar: BubbleSeekBar,
                    progress: Int,
                    progressFloat: Float,
                    fromUser: Boolean
                ) {
                    // Integer progress divided by a float, so 37 becomes 0.37; it goes through the
                    // binding's view model set above, and the safe call skips the write if that is
                    // null.
                    binding.deviceViewModel?.lighteningLevel = progress / 100.0F
                }

                override fun getProgressOnActionUp(
                    bubbleSeekBar: BubbleSeekBar,
                    progress: Int,
                    progressFloat: Float
                ) {
                    // Logs BEAUTY_SETTING_BAR with type Whiten here rather than in
                    // onProgressChanged, so it is not sent for every intermediate progress value.
                    Kanas.get().addTaskEvent(
                        Task.builder().action("BEAUTY_SETTING_BAR").params("{\"type\":\"Whiten\"}")
                            .type(1).build(),
                        PageTag.builder().pageName(getPageName()).build(requireActivity())
                    )
                }

                override fun getProgressOnFinally(
                    bubbleSeekBar: BubbleSeekBar,
                    progress: Int,
                    progressFloat: Float,
                    fromUser: Boolean
                ) {

                }
            })
        binding.smoothnessLevelSeekBar
            .setOnProgressChangedListener(object :
                BubbleSeekBar.OnProgressChangedListener {
                override fun onProgressChanged(
                    bubbleSeekBar: BubbleSeekBar,
                    progress: Int,
                    progressFloat: Float,
                    fromUser: Boolean
                ) {
                    binding.deviceViewModel?.smoothnessLevel = progress / 100.0F
                }

                override fun getProgressOnActionUp(
                    bubbleSeekBar: BubbleSeekBar,
                    progress: Int,
                    progressFloat: Float
                ) {
                    // Same event as the lightening bar, with type Buffing.
                    Kanas.get().addTaskEvent(
                        Task.builder().action("BEAUTY_SETTING_BAR").params("{\"type\":\"Buffing\"}")
                            .type(1).build(),
                        PageTag.builder().pageName(getPageName()).build(requireActivity())
                    )
                }

                override fun getProgressOnFinally(
                    bubbleSeekBar: BubbleSeekBar,
                    progress: Int,
                    progressFloat: Float,
                    fromUser: Boolean
                ) {

                }
            })
        // Confirm path: it pops without restoring the recorded levels, so the adjusted values
        // remain in the shared view model.
        binding.previewContainer.clickWithTrigger {
            parentFragmentManager.popBackStack()
            Kanas.get().addTaskEvent(
                Task.builder().action("BEAUTY_SETTING_CONFIRM_BUTTON")
                    .type(1)
                    .build(),
                PageTag.builder().pageName(getPageName()).build(requireActivity())
            )
        }
        binding.resetTextView.clickWithTrigger {
            // Reset puts both bars at 30 of 100.
            binding.lighteningLevelSeekBar.setProgress(30F)
            binding.smoothnessLevelSeekBar.setProgress(30F)
            Kanas.get().addTaskEvent(
                Task.builder().action("BEAUTY_RESET_BUTTON")
                    .type(1)
                    .build(),
                PageTag.builder().pageName(getPageName()).build(requireActivity())
            )
        }
        // 横屏下隐藏美颜标题
        val isLandScape = requireActivity().isLandScape()
        if (isLandScape) {
            // INVISIBLE rather than GONE keeps the title's space in the layout.
            binding.beautyFaceTextView.visibility = View.INVISIBLE
        }
        // The preview view is attached before the permission request so a later grant can show the
        // camera in it.
        setupPreview()
        imViewModel.muteCameraSingleLiveEvent.call()
        imViewModel.muteCameraSingleLiveEvent.observe(viewLifecycleOwner, { event ->
            event?.let {
                // A camera-muted toast is shown for each non-null event emitted while the view is
                // alive.
                ToastUtil.info(R.string.im_camera_mute)
            }
        })

        checkPermission()//进入美颜，如果没有权限则请求权限
    }

    /**
     * On grant, opens the camera and hides the avatar placeholder. On denial, shows a
     * grant-permission prompt whose cancel listener pops this fragment.
     */
    private fun checkPermission() {
        //进入美颜，如果没有权限则请求权限
        PermissionUtils.requestPermissions(requireActivity(), Manifest.permission.CAMERA).subscribe(
            Consumer<Boolean> { result ->
                if (result) {
                    //需要在权限获取后开启界面
                    deviceViewModel.openCamera()
                    binding.avatarContainer.visibility = View.GONE
                } else {
                    PermissionUtils.showGrantPermission(
                        activity, PermissionUtils.PermissionCancelListener { parentFragmentManager.popBackStack() },
                        Manifest.permission.CAMERA
                    )
                }
            })
    }

    /**
     * Creates the local video view, adds it to the preview container and binds it to the RTC view
     * model. Then it sets the camera state from the current permission.
     */
    private fun setupPreview() {
        context?.let { localVideoView = Rtc.createLocalVideoView(it) }
        localVideoView?.let {
            binding.previewContainer.addView(it)
            rtcViewModel.bindLocalVideoView(it)
        }
        //进入美颜的时候，根据相机权限设置相机状态
        if (PermissionUtils.hasPermission(context, Manifest.permission.CAMERA)) {
            deviceViewModel.openCamera()
            binding.avatarContainer.visibility = View.GONE
        } else {
            // Without permission the camera is closed and the user's avatar is shown over the
            // preview area instead.
            deviceViewModel.closeCamera()
            binding.avatarContainer.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinds the same view that setupPreview bound.
        rtcViewModel.unbindLocalVideoView(localVideoView)
        // Closes the camera only when its state reads false; a true or null state leaves it as is.
        if (deviceViewModel.cameraState.get() == false) {
            deviceViewModel.closeCamera()
        }
    }

    /**
     * Back discards edits by restoring the levels recorded on entry before popping. Returning true
     * reports the press as handled.
     */
    override fun onBackPressed(): Boolean {
        deviceViewModel.setFaceBeautyOptions(
            originLighteningLevel,
            originSmoothnessLevel
        )
        parentFragmentManager.popBackStack()
        return true
    }

    /**
     * Used as the page tag for every Kanas event this fragment sends.
     */
    override fun getPageName() = "BEAUTY_SETTING"

    companion object {
        @JvmStatic
        fun newInstance() = FaceBeautyFragment()
    }
}

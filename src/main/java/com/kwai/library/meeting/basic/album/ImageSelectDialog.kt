/*
 * A bottom-sheet dialog that lets the user take a photo with the system camera or pick one image
 * through the album SDK, with both results delivered to the host fragment. Each option first asks
 * for a runtime permission and, once it is granted, launches its activity from the fragment and
 * dismisses the sheet. The camera path writes to a fixed file and exposes its location in
 * imageUri, which the caller reads when REQ_TAKE_PHOTO comes back; album picks return under
 * REQUEST_CODE. The constructor inflates the layout and wires the buttons, and show() does nothing
 * until that wiring has finished.
 */
package com.kwai.library.meeting.basic.album

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.hi.dhl.binding.viewbind.DialogViewBinding
import com.kwai.library.meeting.basic.R
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.databinding.DialogImageSelectBinding
import com.kwai.library.meeting.basic.permission.PermissionUtils
import com.kwai.library.meeting.basic.widget.dialog.CustomSheetDialog
import com.kwai.library.meeting.basic.widget.dialog.SafeCustomSheetDialog
import com.kwai.library.widget.popup.toast.ToastUtil
import com.velbeno.gifshow.album.AlbumActivityOption
import com.velbeno.gifshow.album.AlbumFragmentOption
import com.velbeno.gifshow.album.AlbumOptions
import com.velbeno.gifshow.album.AlbumSdk
import com.velbeno.gifshow.album.AlbumUiOption
import com.velbeno.gifshow.album.KSAlbumLimitConfig
import com.velbeno.gifshow.album.impl.AlbumSdkInner
import com.velbeno.gifshow.album.preview.AlbumPreviewOptions
import com.velbeno.gifshow.album.selected.IMediaSelectableFilter
import com.velbeno.gifshow.album.util.AlbumConstants
import com.velbeno.gifshow.album.viewbinder.AbsPreviewItemViewBinder
import com.velbeno.gifshow.album.viewbinder.PreviewItemClickViewBinder
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import com.velbeno.gifshow.base.fragment.ViewBinderOption
import com.velbeno.gifshow.models.QMedia
import java.io.File
import java.io.IOException

class ImageSelectDialog : SafeCustomSheetDialog {
    /**
     * Set at the end of initDialog and checked by show(), so the sheet never appears without its
     * click handlers.
     */
    private var mInitialed = false

    private var fragment: Fragment
    private val binding by DialogViewBinding(DialogImageSelectBinding::class.java)
    /**
     * Every capture reuses this single path at the external storage root, so each new photo
     * replaces the previous one.
     */
    private val filePath = (Environment.getExternalStorageDirectory().toString() + File.separator
            + "output_image.jpg")
    /**
     * Null until requestCamera reaches the URI step; afterwards it points at filePath, as a
     * content URI on Android 7.0 and later or a file URI below that.
     */
    var imageUri: Uri? = null

    constructor(context: Context, fragment: Fragment, theme: Int, lifecycleOwner: LifecycleOwner) : super(
        context,
        theme,
        CustomSheetDialog.CustomSheetDialogType.Bottom,
        lifecycleOwner
    ) {
        this.fragment = fragment
        // init runs after fragment is assigned because the handlers it installs call
        // fragment.requireActivity().
        init()
    }


    constructor(context: Context, fragment: Fragment, lifecycleOwner: LifecycleOwner) : this(
        context,
        fragment,
        0,
        lifecycleOwner
    )

    override fun onStart() {
        super.onStart()
        // Opens the sheet fully each time it starts rather than leaving the behavior in its
        // default state.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun init() {
        setContentView(binding.root)
        val window = this.window
        if (window != null) {
            // The bottom sheet's container frame is found by id and made transparent; with no
            // window or no such frame this step is skipped.
            val bottomSheet =
                window.findViewById<View>(com.kwai.library.meeting.basic.R.id.design_bottom_sheet) as FrameLayout?
            bottomSheet?.setBackgroundResource(android.R.color.transparent)
        }
        initDialog()
    }

    private fun initDialog() {
        binding.fromCameraTextView.clickWithTrigger {
            PermissionUtils.requestPermissionsWithRationale(
                fragment.requireActivity(),
                Manifest.permission.CAMERA
            )
                .subscribe {
                    if (it) {
                        requestCamera()
                        dismiss()
                    }
                }
        }
        binding.fromGalleryTextView.clickWithTrigger {
            PermissionUtils.requestPermissionsWithRationale(
                fragment.requireActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
                .subscribe {
                    if (it) {
                        // The gallery asks for WRITE_EXTERNAL_STORAGE rather than camera access
                        // before opening the album.
                        openWithActivity()
                        dismiss()
                    }
                }
        }
        binding.cancelTextView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
            }
        })

        mInitialed = true
    }

    override fun show() {
        // Calls made before initialization finished are dropped, not queued.
        if (!mInitialed) {
            return
        }
        super.show()
    }


    var mCameraPhotoPath: String? = null//相机临时拍摄照片路径



    private fun takePhoto() {
        val takePhotoIntentWrapper =
            AlbumSdkInner.getExternalCameraIntent(
                fragment.requireActivity(),
                "CAMERA_TYPE_SHOOT_IMAGE",
                null
            )
        val takePhotoIntent = takePhotoIntentWrapper
        if (takePhotoIntent != null) {
            mCameraPhotoPath =
                takePhotoIntent.getStringExtra("camera_photo_path")
            fragment.startActivityForResult(takePhotoIntent, REQ_TAKE_PHOTO)
            fragment.requireActivity().overridePendingTransition(
                com.velbeno.gifshow.album.R.anim.ksa_slide_in_from_bottom,
                com.velbeno.gifshow.album.R.anim.ksa_scale_down
            )
        }
    }

    /**
     * Prepares an empty target file and launches ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT pointing
     * at it, so the camera app writes the full image there.
     */
    internal fun requestCamera() {
        //创建文件
        val file = File(filePath)
        try {
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs()
            }

            //检测文件是否存在
            if (file.exists()) {
                // An older capture is removed first, so after createNewFile the path holds an
                // empty file until the camera writes to it.
                file.delete()
            }
            file.createNewFile()

            //大于等于7.0使用此种方式创建文件的Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(
                    fragment.requireContext(),
                    "com.kwai.library.meeting.fileprovider",
                    file
                )
            } else {
                imageUri = Uri.fromFile(file)
            }

            //跳转到相机应用
            //通过ACTION_IMAGE_CAPTURE启动系统相机
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // 注意这里使用了 FileProvider
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            // If file creation throws IOException, the camera is never started and the user is
            // told that it failed.
            fragment.startActivityForResult(intent, REQ_TAKE_PHOTO)
        } catch (e: IOException) {
            e.printStackTrace()
            ToastUtil.info(R.string.common_error1)
        }

    }

    internal fun openWithActivity() {
        // Six option groups are built here and combined into one AlbumOptions at the end before
        // the album activity is opened.
        val previewoptions = AlbumPreviewOptions.Builder()
            .setVideoLoop(true)
            .build()
        val activity = fragment.requireActivity()
        val intent = activity.intent
        val bundle = intent.extras
        // The host activity's intent extras are forwarded as the origin bundle, and
        // returnData(true) is set for the selection.
        val activityOption = AlbumActivityOption.Builder()
            .originBundle(bundle)
           .returnData(true)
            .build()
        val fragmentOption = AlbumFragmentOption.Builder()
            .takePhoto(false)  //不显示拍照
            .tabList(AlbumConstants.ONLY_IMAGE_TAB)  //AlbumConstants.ONLY_IMAGE_TAB代表只显示图片
            .defaultTab(1)
            .hideSingleTab(true)  //只允许展示一种时隐藏tab
            .showPermissionDialog(true)  //显示权限弹窗
            .build()
        val uiOption =
            AlbumUiOption.Builder()
                .listColumnCount(3)//设置选择视图的列数
                .imageScaleType(2)//选择图片的适配方式
                .nextStepButtonText("下一步")
                .titleEnable(true)
                .showSelectContainer(true)
                .sliderType(0)
                .showStickySelectBar(true)
                .recommendMaxDuration(5000)//推荐截取或者剪辑时间
                .recommendDurationText("5 min 5s")//推荐截取或者剪辑时间文案
                .tabColor(R.color.blue_color)
                .nextStepDrawable(R.color.blue_color)
                .build()
        val limitOption =
            KSAlbumLimitConfig.getAlbumBaseLimitOptions()
                .maxCount(1)  //设置最大的选择数量，1为单选
                .singleSelect(true)
                .fetchAssetsStartTime(1640966400000L) //开始展示时间 2022-1-1 00:00 (UTC+8)
                .maxCountAlert("最大不能超过2张") //超过maxcount的提示
                .selectableFilter(object : IMediaSelectableFilter() {
                    // mModified is multiplied by 1000 before the comparison with the millisecond
                    // cutoff; media at or after it get 0 and older media get -404, and every item
                    // is cast to QMedia.
                    override fun isDisplay(media: ISelectableData?): Int {
                        //修改时间早于2021-1-1 00:00 (UTC+8)的媒体不在相册里展示
                        return if (((media) as QMedia).mModified *1000 >= 1609430400000L) {
                            0
                        } else -404
                    }
                })
                .build()

        //预加载相册列表项布局
        val preloadLayoutIds = List(50) {
            com.velbeno.gifshow.album.R.layout.ksa_list_item_album_img_video
        }

        val viewBinderOption = ViewBinderOption()
            .preloadLayouts(preloadLayoutIds)
            //替换点击事件为hook事件
            .registerViewBinder( AbsPreviewItemViewBinder::class.java, PreviewItemClickViewBinder::class.java)


        val albumOptions = AlbumOptions.Builder()
            .limit(limitOption)
            .fragment(fragmentOption)
            .activity(activityOption)
            .ui(uiOption)
            .preview(previewoptions)
            .viewbinder(viewBinderOption)
            .build()
        // Opened from the fragment, so the pick comes back to it under REQUEST_CODE.
        AlbumSdk.openAlbumActivity(fragment,albumOptions, REQUEST_CODE)


    }
}

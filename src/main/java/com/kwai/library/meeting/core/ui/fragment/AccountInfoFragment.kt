/*
 * Shows the signed-in user's account page and lets the user change their avatar, email, password
 * and other account settings. The layout is bound to the user info held by the activity-scoped
 * account view model. Each row either opens a web page, swaps a child page into the same
 * container, or opens an image picker. A picked or captured photo goes through onActivityResult to
 * updateAvatar. That method shrinks it off the main thread, writes it as a JPEG, uploads the bytes
 * through the view model and, on success, stores the new photo URL in the bound user info.
 */
package com.kwai.library.meeting.core.ui.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.hi.dhl.binding.viewbind.FragmentViewBinding
import com.kwai.library.meeting.basic.UriUtils
import com.kwai.library.meeting.basic.album.ImageSelectDialog
import com.kwai.library.meeting.basic.album.REQUEST_CODE
import com.kwai.library.meeting.basic.album.REQ_TAKE_PHOTO
import com.kwai.library.meeting.basic.album.VIDEO_CLIP_CODE
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.getTAG
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.FragmentAccountInfoBinding
import com.kwai.library.meeting.core.network.State
import com.kwai.library.meeting.core.viewmodels.AccountViewModel
import com.kwai.library.meeting.core.yoda.MeetingWebViewActivity
import com.kwai.library.widget.popup.toast.ToastUtil
import com.kwai.moved.videoprocessor.KsAlbumBitmapUtil
import com.kwai.yoda.model.LaunchModel
import com.velbeno.gifshow.album.util.Util
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import com.velbeno.gifshow.models.QMedia
import com.velbeno.gifshow.util.CommonUtil
import dagger.hilt.android.AndroidEntryPoint
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import net.nashlegend.anypref.AnyPref

@AndroidEntryPoint
class AccountInfoFragment : Hilt_AccountInfoFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = AccountInfoFragment()
    }

    private val binding by FragmentViewBinding(FragmentAccountInfoBinding::class.java, this)
    /**
     * The view model is scoped to the host activity, so every fragment of that activity that
     * requests it the same way shares this instance and its selfUserInfo.
     */
    private val accountViewModel: AccountViewModel by activityViewModels()

    /**
     * Data binding hands this listener to the layout; each row reports its own AccountUpdateType,
     * which picks the setting page to open.
     */
    private val accountUpdateClickListener = object : AccountUpdateClickListener {
        override fun onClick(type: AccountUpdateType) {
            showAccountSettingFragment(type)
        }
    }
    /**
     * Kept in a field because the camera result carries no path; onActivityResult reads the photo
     * URI back from this dialog. Each avatar tap replaces it.
     */
    private var imageSelectDialog: ImageSelectDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 绑定页面数据实体类User到页面并设置监听事件
        binding.userInfo = accountViewModel.selfUserInfo
        binding.updateClickListener = accountUpdateClickListener

        // 免费规格说明
        binding.maxPersonCountTextView.text = "${accountViewModel.meetingClientConfig?.freeMeeingMaxPersonCount ?: ""}人"
        binding.maxTimeTextView.text = "${accountViewModel.meetingClientConfig?.freeMeeingMaxTime ?: ""}分钟"

        binding.backImageView.clickWithTrigger {
            parentFragmentManager.popBackStack()
        }
        binding.avatarLayout.clickWithTrigger {
            // Each editable row is gated by the matching permission flag on the user; when it is
            // false the tap does nothing.
            if (!accountViewModel.selfUserInfo.canUpdateAvatar) {
                return@clickWithTrigger
            }
            // The picked or captured image comes back through onActivityResult under REQUEST_CODE
            // or REQ_TAKE_PHOTO.
            imageSelectDialog = ImageSelectDialog(requireContext(), this, viewLifecycleOwner)
            imageSelectDialog?.show()
        }
        binding.mailLayout.clickWithTrigger {
            if (!accountViewModel.selfUserInfo.canUpdateEmail) {
                return@clickWithTrigger
            }

            // A boolean stored preference chooses the staging or production host. The user's token
            // goes into the query string so the web page acts for this account.
            val url =
                if (AnyPref.getPrefs("SHARED_PREF").getBoolean("is_test_environment", false)) {
                    "https://meeting-web.staging.vendor.example/wl/bind_email?token=${accountViewModel.selfUserInfo.token}"
                } else {
                    "https://meeting.vendor.example/wl/bind_email?token=${accountViewModel.selfUserInfo.token}"
                }
            // Opens the web page with a white title on the app's dark header colour.
            val builder = LaunchModel.Builder(url)
            builder.setTitleColor(Color.WHITE)
            builder.setTopBarBgColor(CommonUtil.color(R.color.header_black))
            MeetingWebViewActivity.startWebViewActivity(requireActivity(), builder.build())
        }
        binding.passwordLayout.clickWithTrigger {
            if (!accountViewModel.selfUserInfo.canUpdatePassword) {
                return@clickWithTrigger
            }
            val url =
                if (AnyPref.getPrefs("SHARED_PREF").getBoolean("is_test_environment", false)) {
                    "https://meeting-web.staging.vendor.example/wl/modify_password?token=${accountViewModel.selfUserInfo.token}"
                } else {
                    "https://meeting.vendor.example/wl/modify_password?token=${accountViewModel.selfUserInfo.token}"
                }
            val builder = LaunchModel.Builder(url)
            builder.setTitleColor(Color.WHITE)
            builder.setTopBarBgColor(CommonUtil.color(R.color.header_black))
            MeetingWebViewActivity.startWebViewActivity(requireActivity(), builder.build())
        }
        binding.moreLayout.clickWithTrigger {
            showLogoutAccountFragment()
        }
    }

    private fun showLogoutAccountFragment() {
        // Replaces this page in R.id.container and adds the transaction to the back stack, so
        // popBackStack returns here. The two animation pairs slide pages left on entry and right
        // on pop.
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.animator.slide_in_right, R.animator.slide_out_left,
                R.animator.slide_in_left, R.animator.slide_out_right
            )
            .replace(R.id.container, AccountLogoutFragment.newInstance())
            .addToBackStack(getTAG(this))
            .commit()
    }

    fun showAccountSettingFragment(type: AccountUpdateType) {
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.animator.slide_in_right, R.animator.slide_out_left,
                R.animator.slide_in_left, R.animator.slide_out_right
            )
            .replace(R.id.container, AccountSettingFragment.newInstance(type))
            .addToBackStack(getTAG(this))
            .commit()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The album returns its selection as a serialized list. Only media entries are
                // kept, and only the first one's path is uploaded.
                val list = data?.getSerializableExtra("album_data_list") as? List<ISelectableData>
                val resultList = list?.let { ArrayList(Util.filterQMedias(it)) }
                if (resultList != null) {
                    resultList[0]?.path?.let {
                        updateAvatar(it)
                    }
                }
            }
        } else if (requestCode == REQ_TAKE_PHOTO) {
            if (resultCode == RESULT_OK) {
                // The camera writes to the URI the dialog prepared, so the path comes from that
                // URI rather than from the returned intent.
                imageSelectDialog?.imageUri?.let { imageUri ->
                    //拿到路径
                    val path = UriUtils.getFilePathFromURI(requireContext(), imageUri)
                    updateAvatar(path)
                }
            }
        } else if (requestCode == VIDEO_CLIP_CODE) {
            if (resultCode == RESULT_OK) {
                val result = data?.getSerializableExtra("intent_key_qmedia")
                if (result is QMedia) {
                    val qMedia = result
                }
            }
        }
    }

    private fun updateAvatar(imagePath: String) {
        // launchWhenStarted suspends the block while the fragment is below STARTED, so toasts and
        // binding updates never run while it is stopped.
        lifecycleScope.launchWhenStarted {
            // Emits at most one byte array. If the JPEG cannot be written, nothing is emitted and
            // no upload happens. flowOn moves decoding and file work to the IO dispatcher, while
            // collection stays on the lifecycle scope.
            flow<ByteArray> {
                //将图片按照500*500的尺寸压缩到本地
                val bitmap = KsAlbumBitmapUtil.decodeFile(File(imagePath), 500, 500, false)
                val downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                val fileName = downloadDir.absolutePath + "/meeting_avatar.jpg"
                val oldFile = File(fileName)
                // Removing the previous file is required: saveBitmapFile returns null for a path
                // that already exists, which would silently skip the upload.
                if (oldFile.exists()) {
                    oldFile.delete()
                }
                saveBitmapFile(bitmap!!, fileName, 100)?.readBytes()?.let {
                    emit(it)
                }
            }.flowOn(Dispatchers.IO).collect {
                // The upload result arrives as resources mapped to State. Success writes the
                // returned photo URL into the bound user info so the page shows it, and Error
                // shows the server message. Other states, such as in-progress, are ignored.
                accountViewModel.updateAvatar(it).map {
                    State.fromResource(it)
                }.collect {
                    when (it) {
                        is State.Success -> {
                            accountViewModel.selfUserInfo.updatePhotoUrl(it.data.photoUrl)
                            ToastUtil.info("头像已送审，待审核通过后即刻生效")
                        }
                        is State.Error -> {
                            ToastUtil.info(it.message)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG at the given quality (Bitmap.compress takes 0 to 100; the caller
     * passes 100) and returns the written file. It returns null when the path already exists or
     * when writing throws. Missing parent directories are created first.
     */
    private fun saveBitmapFile(bitmap: Bitmap, filepath: String, quality: Int): File? {
        val file = File(filepath)
        if (file.exists()) {
            return null
        }
        val file_parent = File(file.parent)
        if (!file_parent.exists()) {
            file_parent.mkdirs()
        }
        // The empty file is created before the stream opens, so a failure after this point leaves
        // a file that the catch block removes.
        file.createNewFile()
        var bos: BufferedOutputStream? = null
        try {
            bos = BufferedOutputStream(FileOutputStream(file))
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos)
            bos.flush()
            bos.close()
        } catch (e: Throwable) {
            // On failure release the stream and remove the partial file
            bos?.close()
            if (file.exists()) {
                file.delete()
            }
            return null
        }
        return file
    }

    override fun onBackPressed(): Boolean {
        return false
    }


    override fun getPageName(): String {
        return "";
    }

}

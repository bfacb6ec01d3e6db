/*
 * Supplies the upgrade dialog to the upgrade framework and reports its use to Kanas.
 * getContentView must run first: it inflates the layout and stores the views, the activity and the
 * framework callback that onUpdateView then fills and wires. Confirm installs the APK if it is
 * already downloaded. Otherwise it asks for storage permission and then starts the download. Both
 * buttons log an AUTO_UPDATE_BUTTON event, and the fragment hooks switch Kanas's current page
 * between AUTO_UPDATE and HOME.
 */
package com.kwai.library.meeting.core.ui.upgrade

import android.Manifest
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.PageTag
import com.kwai.kanas.interfaces.Task
import com.kwai.library.meeting.basic.clickWithTrigger
import com.kwai.library.meeting.basic.permission.PermissionUtils
import com.kwai.library.meeting.core.R
import com.kwai.library.widget.popup.toast.ToastUtil
import com.kwai.middleware.azeroth.Azeroth
import com.velbeno.gifshow.util.CommonUtil
import com.velbeno.upgrade.UpgradeViewProvider
import com.velbeno.upgrade.model.UpgradeResultInfo

class CustomUpgradeViewProvider : UpgradeViewProvider {
    private var newVersionTextView: TextView? = null
    private var currentVersionTextView: TextView? = null
    private var contentTextView: TextView? = null
    private var cancelTextView: TextView? = null
    private var confirmTextView: TextView? = null
    /**
     * Set true once the framework reports status 2 and never reset, so confirm switches from
     * download to install.
     */
    private var mApkDownloadSuccess: Boolean = false
    private var mUpgradeViewProviderCallback: UpgradeViewProvider.Callback? = null
    private var activity: FragmentActivity? = null

    override fun getContentView(
        activity: FragmentActivity,
        inflater: LayoutInflater,
        callback: UpgradeViewProvider.Callback
    ): View {
        val view = inflater.inflate(R.layout.dialog_upgrade, null, false)
        newVersionTextView = view.findViewById(R.id.new_version_text_view)
        currentVersionTextView = view.findViewById(R.id.current_version_text_view)
        contentTextView = view.findViewById(R.id.upgrade_content_text_view)
        // Lets long upgrade notes scroll inside the text view.
        contentTextView?.movementMethod = ScrollingMovementMethod()
        cancelTextView = view.findViewById(R.id.cancel_text_view)
        confirmTextView = view.findViewById(R.id.confirm_text_view)
        this.activity = activity
        mUpgradeViewProviderCallback = callback
        return view
    }

    override fun onUpdateView(upgradeResultInfo: UpgradeResultInfo, downloadStatus: Int) {
        // status 2: the apk has already been downloaded
        if (downloadStatus == 2) {
            mApkDownloadSuccess = true
        }
        newVersionTextView?.text = upgradeResultInfo.mNewVersionName
        // Shows the running app's version from Azeroth's common params, formatted by the
        // current_version string resource.
        currentVersionTextView?.text = CommonUtil.string(
            R.string.current_version,
            Azeroth.get().commonParams.appVersion
        )
        contentTextView?.text = upgradeResultInfo.mUpgradeContent
        // Each call to onUpdateView re-wires both buttons with fresh handlers.
        cancelTextView?.clickWithTrigger {
            mUpgradeViewProviderCallback?.cancelUpgrade()
            // btn_type 0 marks the cancel button, and the confirm handler sends 1.
            Kanas.get().addTaskEvent(
                Task.builder().action("AUTO_UPDATE_BUTTON").params("{\"btn_type\":\"0\"}")
                    .type(1).build(), PageTag.builder()
                    .pageName("AUTO_UPDATE").build(activity)
            )
        }
        confirmTextView?.clickWithTrigger {
            // Confirm calls cancelUpgrade too, before it downloads or installs.
            mUpgradeViewProviderCallback?.cancelUpgrade()
            if (!mApkDownloadSuccess) {
                // Storage permission is requested first. The subscriber receives true or false,
                // and a false result shows a toast instead of downloading.
                PermissionUtils.requestPermissionsWithRationale(
                    activity!!,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).subscribe { granted ->
                        if (granted) {
                            // Throws if getContentView never supplied a callback.
                            mUpgradeViewProviderCallback!!.downloadApk()
                        } else {
                            ToastUtil.info(R.string.remove_failed)
                        }
                    }

            } else {
                mUpgradeViewProviderCallback!!.installApk(activity)
            }
            Kanas.get().addTaskEvent(
                Task.builder().action("AUTO_UPDATE_BUTTON").params("{\"btn_type\":\"1\"}")
                    .type(1).build(), PageTag.builder()
                    .pageName("AUTO_UPDATE").build(activity)
            )
        }
    }

    override fun onFragmentResume() {
        // Marks the dialog as the current Kanas page while it is visible.
        Kanas.get().setCurrentPage("AUTO_UPDATE")
    }

    override fun onFragmentPause() {

    }

    override fun onDestroyView() {
        // When the view is torn down, the current page is set back to HOME.
        Kanas.get().setCurrentPage("HOME")
    }
}

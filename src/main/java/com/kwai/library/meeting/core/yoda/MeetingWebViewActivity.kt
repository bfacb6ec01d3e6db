/*
 * A Yoda web view activity whose controller installs a custom title bar manager and a page action
 * manager. onCreateYoda builds that controller, hands it the container session and then calls
 * onCreate, and the controller obtains both managers through its overridden getters. The title bar
 * manager applies page style and button parameters sent by the web page to a native nav bar, which
 * has a title, a left image button and a right text button. Taps on those buttons are sent back to
 * the page as a top-bar-button-click event with a JSON payload. Pages opened from the web content
 * start another instance of this activity, and each launch model's web view background is forced
 * to black.
 */
package com.kwai.library.meeting.core.yoda

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.CloudRecordNavBackTitleDoneLayoutBinding
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.controller.YodaWebViewActivityController
import com.kwai.yoda.event.WebViewEventCommunication
import com.kwai.yoda.manager.DefaultPageActionManager
import com.kwai.yoda.manager.DefaultTitleBarManager
import com.kwai.yoda.model.ButtonParams
import com.kwai.yoda.model.ButtonParams.PositionId
import com.kwai.yoda.model.LaunchModel
import com.kwai.yoda.model.PageStyleParams
import com.kwai.yoda.model.TitleButtonClickParams
import com.kwai.yoda.titleBarClicked
import com.kwai.yoda.util.ColorUtil
import com.kwai.yoda.util.GsonUtil
import com.kwai.yoda.v2.YodaWebViewActivity

class MeetingWebViewActivity : YodaWebViewActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_meeting_web_view_layout
    }

    /**
     * The session is handed to the controller before its onCreate runs. The page_show load event
     * is logged only when a session exists.
     */
    override fun onCreateYoda() {
        mYodaController = CloudRecordYodaWebViewActivityController(this)
        mYodaController.setContainerSession(mContainerSession)
        mYodaController.onCreate()
        if (null != mContainerSession) {
            mContainerSession.sessionLogger.webViewLoadEvent("page_show")
        }
    }

    inner class CloudRecordYodaWebViewActivityController(activity: Activity) :
        YodaWebViewActivityController(activity) {
        /**
         * Created once on first use and then reused. The title bar manager, by contrast, is built
         * anew on every getTitleBarManager call.
         */
        private val actionManager by lazy {
            BasePageActionManager(activity, getWebView())
        }

        override fun getTitleBarManager(): CloudRecordYodaTitleBarManager {
            // Throws if the activity layout has no title_layout view, and the cast fails with a
            // ClassCastException if the web view is not a YodaBaseWebView.
            return CloudRecordYodaTitleBarManager(
                getActivity().findViewById<View>(R.id.title_layout)!!,
                getWebView() as YodaBaseWebView
            )
        }

        override fun getPageActionManager(): BasePageActionManager {
            return actionManager
        }

        /**
         * A null launch model is returned unchanged, without a background color.
         */
        override fun resolveLaunchModel(): LaunchModel? {
            val model =  super.resolveLaunchModel()
            model?.setWebViewBgColor(Color.BLACK)
            return model
        }
    }

    inner class CloudRecordYodaTitleBarManager(titleLayout: View, webView: YodaBaseWebView) :
        DefaultTitleBarManager(titleLayout, webView) {
        private val mBorderBottomLine: View
        private val binding: CloudRecordNavBackTitleDoneLayoutBinding
        private val webView: YodaBaseWebView

        /**
         * Construction throws if the title layout lacks border_bottom_line or nav_title_bar. The
         * binding wraps nav_title_bar, so background colors apply to that bar only.
         */
        init {
            this.webView = webView
            mBorderBottomLine = titleLayout.findViewById(R.id.border_bottom_line)!!
            binding = CloudRecordNavBackTitleDoneLayoutBinding.bind(
                titleLayout.findViewById<ViewGroup>(R.id.nav_title_bar)!!
            )
        }

        override fun setTitleBar(pageStyleParams: PageStyleParams?) {
            // Position is applied even when the params are null, in which case a null position is
            // passed.
            setTitleBarPosition(pageStyleParams?.mPosition)
            if (pageStyleParams == null) {
                return
            }
            setTitleBarPosition(pageStyleParams.mPosition)
            // Without a background color the border settings are skipped as well
            if (pageStyleParams.mBackgroundColor.isNullOrEmpty()) {
                return
            }
            // "default" maps to LaunchModel.DEFAULT_BG_COLOR. Any other string goes to
            // Color.parseColor; one it cannot parse leaves the background as it was.
            if (pageStyleParams.mBackgroundColor == "default") {
                binding.root.setBackgroundColor(Color.parseColor(LaunchModel.DEFAULT_BG_COLOR))
            } else {
                try {
                    binding.root.setBackgroundColor(Color.parseColor(pageStyleParams.mBackgroundColor))
                } catch (e: IllegalArgumentException) {
                }
            }
            // The border line is hidden for transparent or default. Any other value makes it
            // visible, but its color changes only when ColorUtil.matchColorString accepts the
            // string; otherwise the line keeps its previous color.
            if (!pageStyleParams.mBorderBottomColor.isNullOrEmpty()) {
                val color = pageStyleParams.mBorderBottomColor ?: ""
                if (color == "transparent" || color == "default") {
                    mBorderBottomLine.visibility = View.GONE
                } else {
                    mBorderBottomLine.visibility = View.VISIBLE
                    if (ColorUtil.matchColorString(color)) {
                        mBorderBottomLine.setBackgroundColor(Color.parseColor(color))
                    }
                }
            }
        }

        override fun setTitle(buttonParams: ButtonParams?) {
            // The title view is hidden when the params or their title are null or empty, and
            // updateTitle is still called with the same params.
            binding.navTitleTextView.visibility =
                if (buttonParams?.mTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            updateTitle(binding.navTitleTextView, buttonParams)
        }

        override fun addTitleButton(buttonParams: ButtonParams?) {
            // Only LEFT1 and RIGHT1 are handled; null params or any other position do nothing.
            // Visibility changes only for the matching view type, imageView on the left and
            // textView on the right, but the click handler is set for either position whatever the
            // view type.
            when (buttonParams?.mButtonId) {
                PositionId.LEFT1 -> {
                    if (buttonParams.mViewType == "imageView") {
                        binding.navBackImageView.visibility =
                            if (buttonParams.mImage.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                    iconClickEvent(binding.navBackImageView, buttonParams)
                }
                PositionId.RIGHT1 -> {
                    if (buttonParams.mViewType == "textView") {
                        binding.navRightTextView.visibility =
                            if (buttonParams.mText.isNullOrEmpty()) View.GONE else View.VISIBLE
                        binding.navRightTextView.text = buttonParams.mText
                    }
                    iconClickEvent(binding.navRightTextView, buttonParams)
                }
                else -> {
                }
            }
        }

        override fun removeTitleButton(buttonParams: ButtonParams?) {
            // Only hides the view. Any click listener set by iconClickEvent stays attached.
            when (buttonParams?.mButtonId) {
                PositionId.LEFT1 -> {
                    binding.navBackImageView.visibility = View.GONE
                }
                PositionId.RIGHT1 -> {
                    binding.navRightTextView.visibility = View.GONE
                }
                else -> {
                }
            }
        }

        private fun iconClickEvent(icon: View?, buttonParams: ButtonParams) {
            if (icon == null) {
                return
            }
            // Without a role, the listener is cleared and a tap on the button does nothing.
            if (TextUtils.isEmpty(buttonParams.mRole)) {
                icon.setOnClickListener(null)
                return
            }
            icon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Each tap toggles the selected state, calls titleBarClicked, then sends the
                    // button's id, view type, role and behavior to the page as JSON. The behavior
                    // defaults to none when mPageAction is empty.
                    v.isSelected = !v.isSelected
                    titleBarClicked(webView, buttonParams)
                    val title = TitleButtonClickParams()
                    title.mId = buttonParams.mButtonId.mValue
                    title.mViewType = buttonParams.mViewType
                    title.mRole = buttonParams.mRole
                    title.mBehavior =
                        com.kwai.middleware.azeroth.utils.TextUtils.defaultIfEmpty(
                            buttonParams.mPageAction, "none"
                        )
                    WebViewEventCommunication.getInstance().dispatchEventListener(
                        webView, "top-bar-button-click", GsonUtil.toJson(title)
                    )
                }
            })
        }
    }

    inner class BasePageActionManager(activity: Activity, webView: YodaBaseWebView) :
        DefaultPageActionManager(activity, webView) {
        override fun openPage(model: LaunchModel?) {
            // Any page the web content asks to open starts another MeetingWebViewActivity with
            // that model.
            startWebViewActivity(mWebViewActivity, model)
        }
    }

    companion object {
        fun startWebViewActivity(context: Context, launchModel: LaunchModel?) {
            // The model travels under the extra key model and may be null. FLAG_ACTIVITY_NEW_TASK
            // lets a non-activity context, such as the application context, start the activity.
            val intent = Intent(context, MeetingWebViewActivity::class.java)
            intent.putExtra("model", launchModel)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}

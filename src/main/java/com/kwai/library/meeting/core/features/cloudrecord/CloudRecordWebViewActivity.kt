/*
 * Hosts cloud-record web pages in the Yoda web container, with immersive mode, a black web view
 * background and a custom title bar. onCreate registers three bridge functions with the global
 * Yoda bridge handler before calling super.onCreate. onCreateYoda installs a controller that
 * supplies the custom title bar manager and page action manager. The title bar manager applies
 * page-sent ButtonParams and PageStyleParams to a bound nav layout and sends
 * "top-bar-button-click" events back to the web view. Pages opened through the action manager
 * launch another instance of this activity via startWebViewActivity.
 */
package com.kwai.library.meeting.core.features.cloudrecord

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.databinding.CloudRecordNavBackTitleDoneLayoutBinding
import com.kwai.middleware.azeroth.utils.TextUtils as AzerothTextUtils
import com.kwai.yoda.titleBarClicked
import com.kwai.yoda.Yoda
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.controller.YodaWebViewActivityController
import com.kwai.yoda.event.WebViewEventCommunication
import com.kwai.yoda.manager.DefaultPageActionManager
import com.kwai.yoda.manager.DefaultTitleBarManager
import com.kwai.yoda.model.ButtonParams
import com.kwai.yoda.model.LaunchModel
import com.kwai.yoda.model.PageStyleParams
import com.kwai.yoda.model.TitleButtonClickParams
import com.kwai.yoda.util.ColorUtil
import com.kwai.yoda.util.GsonUtil
import com.kwai.yoda.v2.YodaWebViewActivity
import com.velbeno.utility.AppImmersiveUtils

class CloudRecordWebViewActivity : YodaWebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        AppImmersiveUtils.startImmersiveMode(this, 0, false, true)
        Yoda.get().yodaBridgeHandler.registerFunction(CloudRecordSysShareBridgeFunction.CloudRecordClipBoardBridgeFunction(this))
        Yoda.get().yodaBridgeHandler.registerFunction(CloudRecordToggleOrientationBridgeFunction(this))
        Yoda.get().yodaBridgeHandler.registerFunction(CloudRecordSysShareBridgeFunction(this))
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutResId() = R.layout.activity_meeting_web_view_layout

    /**
     * The controller is assigned first and given the container session before its own onCreate
     * runs. The "page_show" load event is logged only when a session and its logger are present.
     */
    override fun onCreateYoda() {
        mYodaController = CloudRecordYodaWebViewActivityController(this)
        mYodaController.setContainerSession(mContainerSession)
        mYodaController.onCreate()
        mContainerSession?.sessionLogger?.webViewLoadEvent("page_show")
    }

    /**
     * Landscape hides the whole title layout. Portrait or any other orientation shows it again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mYodaController.titleBarManager.titleLayout.visibility = if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    inner class CloudRecordYodaWebViewActivityController(private val activity: Activity) : YodaWebViewActivityController(activity) {

        /**
         * Each call builds a new manager bound to the same title_layout views, so state lives in
         * those views rather than in the manager. The !! throws if the layout has no title_layout.
         */
        override fun getTitleBarManager(): CloudRecordYodaTitleBarManager {
            return CloudRecordYodaTitleBarManager(activity.findViewById(R.id.title_layout)!!, webView)
        }

        /**
         * Lazy, so each controller creates one action manager on first access and reuses it
         * afterwards.
         */
        private val actionManager: CloudRecordPageActionManager by lazy {
            CloudRecordPageActionManager(activity, webView)
        }

        override fun getPageActionManager() = actionManager

        /**
         * A launch model resolved by the base class always gets a black web view background here.
         * A null model is returned unchanged.
         */
        override fun resolveLaunchModel(): LaunchModel? {
            val launchModel = super.resolveLaunchModel()
            launchModel?.let {
                it.webViewBgColor = Color.BLACK
            }

            return launchModel
        }
    }

    inner class CloudRecordPageActionManager(activity: Activity, webView: YodaBaseWebView) : DefaultPageActionManager(activity, webView) {
        /**
         * Every page opened from a page action goes to a new CloudRecordWebViewActivity, started
         * from the hosting activity.
         */
        override fun openPage(launchModel: LaunchModel?) {
            startWebViewActivity(mWebViewActivity, launchModel)
        }
    }

    inner class CloudRecordYodaTitleBarManager(titleLayout: View, val webView: YodaBaseWebView) : DefaultTitleBarManager(titleLayout, webView) {
        private val mBorderBottomLine: View = titleLayout.findViewById(R.id.border_bottom_line)!!
        private val binding:  CloudRecordNavBackTitleDoneLayoutBinding = CloudRecordNavBackTitleDoneLayoutBinding.bind(titleLayout.findViewById<ViewGroup>(R.id.nav_title_bar)!!)
        /**
         * Null params or an empty title hides the title view; any non-empty title shows it before
         * updateTitle fills it.
         */
        override fun setTitle(params: ButtonParams?) {
            binding.navTitleTextView.visibility = if (params?.mTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            updateTitle(binding.navTitleTextView, params)
        }

        override fun addTitleButton(params: ButtonParams?) {
            // Only the LEFT1 and RIGHT1 positions are handled. Null params or any other id does
            // nothing.
            when (params?.mButtonId) {
                ButtonParams.PositionId.LEFT1 -> {
                    // Visibility changes only for an "imageView" button; other view types keep the
                    // current visibility but still get click handling.
                    if (params.mViewType == "imageView") {
                        binding.navBackImageView.visibility = if (params.mImage.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                    iconClickEvent(binding.navBackImageView, params)
                }
                //添加右侧按钮事件
                ButtonParams.PositionId.RIGHT1 -> {
                    // For "textView", the text is set even when empty, and an empty text hides the
                    // view.
                    if (params.mViewType == "textView") {
                        binding.navRightTextView.visibility = if (params.mText.isNullOrEmpty()) View.GONE else View.VISIBLE
                        binding.navRightTextView.text = params.mText
                    }
                    iconClickEvent(binding.navRightTextView, params)
                }
                else -> {
                }
            }
        }

        /**
         * An empty role removes any click listener. Otherwise each click flips the view's selected
         * state and calls titleBarClicked. It then sends the button id value, view type, role and
         * behavior as JSON to the page. Behavior falls back to "none" when mPageAction is empty.
         */
        private fun iconClickEvent(icon: View?, buttonParams: ButtonParams) {
            icon?.let {
                if (TextUtils.isEmpty(buttonParams.mRole)) {
                    it.setOnClickListener(null)
                } else {
                    it.setOnClickListener {
                        it.isSelected = !it.isSelected
                        titleBarClicked(webView, buttonParams)
                        val params = TitleButtonClickParams()
                        params.mId = buttonParams.mButtonId.mValue
                        params.mViewType = buttonParams.mViewType
                        params.mRole = buttonParams.mRole
                        params.mBehavior = AzerothTextUtils.defaultIfEmpty(buttonParams.mPageAction, "none")
                        WebViewEventCommunication.getInstance().dispatchEventListener(webView, "top-bar-button-click", GsonUtil.toJson(params))
                    }
                }
            }

        }

        override fun setTitleBar(params: PageStyleParams?) {
            setTitleBarPosition(params?.mPosition)
            params?.apply {
                setTitleBarPosition(this.mPosition)
                // An empty background color returns from setTitleBar, so the border settings below
                // are skipped too.
                if (this.mBackgroundColor.isNullOrEmpty()) {
                    return
                }

                if (this.mBackgroundColor == "default") {
                    binding.root.setBackgroundColor(Color.parseColor(LaunchModel.DEFAULT_BG_COLOR))
                } else {
                    // Color.parseColor throws IllegalArgumentException for unparseable strings;
                    // such a value leaves the background unchanged.
                    try {
                        binding.root.setBackgroundColor(Color.parseColor(this.mBackgroundColor))
                    } catch (e: IllegalArgumentException) {
                    }
                }
            }
            // Null params or an empty border color leaves the bottom line as it is.
            if (params?.mBorderBottomColor.isNullOrEmpty()) {
                return
            }
            val mBorderBottomColor = params?.mBorderBottomColor ?: ""
            // "transparent" and "default" both hide the line. Any other value shows it, but colors
            // it only when ColorUtil.matchColorString accepts the string. For example, "#FF0000"
            // shows a red line, while an unmatched string shows the line in its existing color.
            if ((mBorderBottomColor != "transparent" &&
                            mBorderBottomColor != "default")) {
                mBorderBottomLine.visibility = View.VISIBLE
                if (ColorUtil.matchColorString(mBorderBottomColor)) {
                    mBorderBottomLine.setBackgroundColor(Color.parseColor(mBorderBottomColor))
                }
            } else {
                mBorderBottomLine.visibility = View.GONE
            }

        }

        /**
         * Removal only hides the LEFT1 or RIGHT1 view; its click listener stays attached.
         */
        override fun removeTitleButton(params: ButtonParams?) {
            when (params?.mButtonId) {
                ButtonParams.PositionId.LEFT1 -> {
                    binding.navBackImageView.visibility = View.GONE
                }
                ButtonParams.PositionId.RIGHT1 -> {
                    binding.navRightTextView.visibility = View.GONE
                }
                else -> {
                }
            }
        }
    }

    companion object {
        /**
         * The launch model travels as the "model" extra. FLAG_ACTIVITY_NEW_TASK lets a
         * non-activity context start the activity.
         */
        fun startWebViewActivity(context: Context, launchModel: LaunchModel?) {
            val intent = Intent(context, CloudRecordWebViewActivity::class.java)
            intent.putExtra("model", launchModel)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}

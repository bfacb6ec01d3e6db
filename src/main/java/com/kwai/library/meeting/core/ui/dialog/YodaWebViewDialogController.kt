/*
 * Adapts the Yoda web view controller so a page can live inside a dialog's view tree rather than
 * in its own activity. The launch model comes from the app config's URL and name. The web view is
 * taken from WebviewPool and placed in the layout's refresh layout, and the title bar and view
 * components are bound to views found under rootView. Status bar handling does nothing and the
 * title bar reports zero height. The owning dialog calls onCreate, onStart and onResume in turn,
 * and later onPause, onStop and onDestroy.
 */
package com.kwai.library.meeting.core.ui.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.kwai.library.meeting.core.R
import com.kwai.library.meeting.core.entity.conference.ConferenceAppInfoConfig
import com.kwai.yoda.bridge.YodaBaseWebView
import com.kwai.yoda.controller.YodaWebViewController
import com.kwai.yoda.helper.WebViewMemOptHelper
import com.kwai.yoda.helper.WebviewPool
import com.kwai.yoda.interfaces.PageActionManager
import com.kwai.yoda.interfaces.StatusBarManager
import com.kwai.yoda.interfaces.TitleBarManager
import com.kwai.yoda.interfaces.ViewComponentManager
import com.kwai.yoda.manager.DefaultComponentManager
import com.kwai.yoda.manager.DefaultTitleBarManager
import com.kwai.yoda.model.ButtonParams
import com.kwai.yoda.model.LaunchModel
import com.kwai.yoda.util.WebViewAdjustResizeHelper

class YodaWebViewDialogController(
    val activity: Activity,
    val rootView: View,
    val appInfoConfig: ConferenceAppInfoConfig
) : YodaWebViewController() {
    /**
     * Because this is lazy, the title_layout lookup and the read of webView wait until first use
     * (onResume or getTitleBarManager) instead of running at construction.
     */
    private val defaultTitleBarManager by lazy {
        DefaultTitleBarManager(
            rootView.findViewById(R.id.title_layout),
            webView
        )
    }

    override fun onCreate(): Boolean {
        // The model is stored first because invalidLaunchModel and the memory helper both read it
        // below.
        mLaunchModel = resolveLaunchModel()
        // A failure in the resize helper is only printed, so it does not stop creation.
        try {
            WebViewAdjustResizeHelper.assistActivity(activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // If the model is unusable, the host activity itself is finished and true is returned, and
        // super.onCreate is skipped.
        if (invalidLaunchModel()) {
            activity.finish()
            return true
        }
        WebViewMemOptHelper.onActivityCreate(activity, mLaunchModel?.url)
        return super.onCreate()
    }

    override fun onResume() {
        super.onResume()

        //移除左侧标题按钮
        defaultTitleBarManager.removeTitleButton(
            ButtonParams().apply {
                mButtonId = ButtonParams.PositionId.LEFT1
            }
        )
    }

    override fun onDestroy() {
        // This runs before super.onDestroy and pairs with the onActivityCreate call in onCreate
        // for the same URL.
        WebViewMemOptHelper.onActivityDestroy(activity, mLaunchModel?.url)
        super.onDestroy()
    }

    override fun getTitleBarManager(): TitleBarManager = defaultTitleBarManager
    override fun getStatusBarManager(): StatusBarManager {
        // The empty lambda means status bar requests from the page are ignored.
        return StatusBarManager { }
    }

    private val defaultViewComponentManager by lazy {
        DefaultComponentManager(
            rootView.findViewById(R.id.yoda_root),
            webView
        )
    }

    override fun getViewComponentManager(): ViewComponentManager = defaultViewComponentManager

    /**
     * A new CustomPageActionManager is created on every call.
     */
    override fun getPageActionManager(): PageActionManager = CustomPageActionManager()

    override fun resolveLaunchModel(): LaunchModel {
        // The title is the app name in white over a fixed dark top bar colour.
        return LaunchModel(
            LaunchModel.Builder(appInfoConfig.url)
                .setTitle(appInfoConfig.appName)
                .setTitleColor(Color.WHITE)
                .setTopBarBgColor("#27292C")
                .setSlideBackBehavior("default")
        )
    }

    /**
     * Reports no status bar spacer and a zero title bar height to the base controller.
     */
    override fun findStatusSpace(): View? = null
    override fun getTitleBarHeight(): Int = 0

    override fun getContext(): Context = activity

    /**
     * Takes a web view from the shared pool for this activity and adds it to the refresh layout,
     * filling it. If the pool returns null or the refresh layout is absent, nothing is added, and
     * the possibly null view is returned unchanged.
     */
    override fun findWebView(): YodaBaseWebView? {
        val refreshLayout: SwipeRefreshLayout? = rootView.findViewById(R.id.yoda_refresh_layout)
        val webView =
            WebviewPool.getInstance().acquireWebView(activity)
        webView?.let {
            refreshLayout?.addView(
                webView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
        return webView
    }
}

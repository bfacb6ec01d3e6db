/*
 * PageActionManager for the Yoda web container in which every action is a no-op. Pages are not
 * opened or closed; file choosing, pull-down, pull-loading, slide and title-bar events are
 * ignored; and SSL errors are answered with false.
 */
package com.kwai.library.meeting.core.ui.dialog

import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebView
import com.kwai.yoda.interfaces.PageActionManager
import com.kwai.yoda.model.ButtonParams
import com.kwai.yoda.model.LaunchModel
import com.kwai.yoda.model.PullDownTypeParams
import com.kwai.yoda.model.PullLoadingResultParams

class CustomPageActionManager : PageActionManager() {
    override fun handleReceivedSslAction(view: WebView?, handler: SslErrorHandler?, error: SslError?): Boolean {
        return false
    }

    override fun openPage(model: LaunchModel?) {
    }

    override fun closePage(pageAction: String?) {
    }

    /**
     * Neither file-path callback is invoked here, so a caller waiting on one gets no result.
     */
    override fun openFileChooser(
        acceptType: String?,
        cameraOnly: Boolean,
        lollipopFilePathCallback: ValueCallback<Array<Uri>>?,
        jellyBeanFilePathCallback: ValueCallback<Uri>?
    ) {
    }

    override fun fileChoosed(vararg uris: Uri?) {
    }

    override fun setPullDownBehavior(params: PullDownTypeParams?) {
    }

    override fun stopPullLoading(pullLoadingResultParams: PullLoadingResultParams?) {
    }

    override fun setSlideBehavior(behavior: String?) {
    }

    override fun titleBarClicked(params: ButtonParams?) {
    }
}

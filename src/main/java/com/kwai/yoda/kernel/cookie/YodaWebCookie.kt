/*
 * Injects cookies for the current page at most once per cookie root host. setCurrentUrl clears the
 * shared injectedHost list and hands the URL to the WebCookieGuard, which supplies the main root
 * host. injectMainCookie and injectResourceCookie both check and add to that list. On construction
 * the class subscribes to YodaCookie's update event and calls injectMainCookie on the main thread,
 * and dispose ends that subscription. The subscription does not clear injectedHost, so an update
 * for an already injected host is skipped until the next setCurrentUrl.
 */
package com.kwai.yoda.kernel.cookie

import com.kwai.middleware.azeroth.scheduler.AzerothSchedulers
import com.kwai.yoda.kernel.debug.YodaLogcat
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

open class YodaWebCookie {

    protected var url: String? = null

    /**
     * Lazy, so the overridable createCookieGuard is not called while the base constructor runs;
     * the init block never touches this property.
     */
    protected val cookieGuard: WebCookieGuard by lazy {
        createCookieGuard()
    }

    protected open fun createCookieGuard(): WebCookieGuard {
        return WebCookieGuard()
    }

    /**
     * 记录已经注入存在的 root host
     */
    protected val injectedHost: MutableList<String> = mutableListOf()

    private var mCompositeDisposable = CompositeDisposable()

    init {
        autoDispose(
            YodaCookie.registerUpdateCookieEvent()
                .observeOn(AzerothSchedulers.mainThread())
                .subscribe(Consumer { injectMainCookie() }, Consumer<Throwable> { YodaLogcat.e(it) })
        )
    }

    fun setCurrentUrl(url: String) {
        this.url = url
        // Clearing here lets hosts injected for the previous page be injected again for the new
        // URL.
        injectedHost.clear()
        cookieGuard.setCurrentUrl(url)
    }

    open fun injectMainCookie(): CookieSetResult {
        val cookieRootHost = cookieGuard.getCookieRootHost()
        if (cookieRootHost.isNullOrEmpty()) {
            YodaLogcat.w("The main root domain for cookie is null or empty")
            return CookieSetResult(emptyMap(), emptyMap())
        } else if (injectedHost.contains(cookieRootHost)) {
            YodaLogcat.i("The main root domain has injected cookie, skip this time.")
            return CookieSetResult(emptyMap(), emptyMap())
        }
        val cookieAndSetToHost =
            YodaCookie.getCookieAndSetToHost(cookieRootHost, false)
        // The host is recorded only after the call returns, so if getCookieAndSetToHost throws, a
        // later call retries it.
        injectedHost.add(cookieRootHost)

        return cookieAndSetToHost
    }

    open fun injectResourceCookie(url: String) {
        val cookieHost = YodaCookie.getCookieHost(url)

        // Resource hosts share injectedHost with the main root host, so a resource on the same
        // host as the main page is skipped once the main cookie is in, and the reverse also holds.
        if (cookieHost.isNullOrEmpty()) {
            YodaLogcat.w("The resource root domain for cookie is null or empty")
            return
        } else if (injectedHost.contains(cookieHost)) {
            YodaLogcat.i("The resource root domain has injected cookie, skip this time.")
            return
        }
        YodaCookie.getCookieAndSetToUrl(cookieHost, false)
        injectedHost.add(cookieHost)
    }

    open fun isUrlCookieEnable(): Boolean {
        return cookieGuard.isUrlCookieEnable()
    }

    fun dispose() {
        if (!mCompositeDisposable.isDisposed) {
            mCompositeDisposable.dispose()
        }
    }

    /**
     * A disposed composite is replaced, so subscriptions added after dispose() are still tracked;
     * a null disposable is ignored.
     */
    protected fun autoDispose(disposable: Disposable?) {
        if (disposable == null) {
            return
        }
        if (mCompositeDisposable.isDisposed) {
            mCompositeDisposable = CompositeDisposable()
        }
        mCompositeDisposable.add(disposable)
    }

}

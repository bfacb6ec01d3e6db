/*
 * Base extractor of device and app state for the network layer. Feature flags return fixed
 * defaults that subclasses can override, and getOaid must be supplied. The context, user id,
 * security, service token and pass token come from Azeroth2, and the account values fall back to
 * "" when no account is set.
 */
package com.kwai.middleware.azeroth.net.handler

import android.content.Context
import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.leia.handler.LeiaParamExtractor

/**
 * Azeroth 参数提取器
 */
abstract class AzerothParamExtractor : LeiaParamExtractor() {

    /**
     * 是否支持 arm64
     */
    open fun isSupportArm64(): Boolean {
        return true
    }

    open fun isArm64(): Boolean {
        return true
    }

    /**
     * 是否开启了夜间模式，默认为 false
     */
    open fun isDarkMode(): Boolean {
        return false
    }

    /**
     * 是否开启了低电量模式
     */
    open fun isLowPower(): Boolean {
        return false
    }
    /**
     * 是否开启了低磁盘模式
     */
    open fun isLowDiskMode(): Boolean {
        return false
    }
    /**
     * 是否处于崩溃回退模式
     */
    open fun isCrashFailOver(): Boolean {
        return false
    }


    open fun isLowPhone(): Boolean {
        return false
    }



    open fun agreePrivacy(): Boolean {
        return true
    }

    override fun getAppContext(): Context {
        return Azeroth2.appContext
    }

    override fun getUserId(): String {
        // An empty string, not null, is returned when Azeroth2 has no account, so callers must
        // test for emptiness.
        return Azeroth2.account?.userId ?: ""
    }

    override fun getSecurity(): String {
        return Azeroth2.account?.security ?: ""
    }

    override fun getServiceToken(): String {
        return Azeroth2.account?.serviceToken ?: ""
    }

    abstract fun getOaid(): String

    /**
     * When this is overridden to return true, processSignature requires a non-empty __NS_sig3
     * value and throws without one.
     */
    open fun enableSig3(): Boolean {
        return false
    }

    open fun isSensitiveParamsEncrypted(): Boolean {
        return false
    }

    /** The version of the hot-fix patch the app runs, "" without one. */
    open fun getHotFixPatchVersion(): String {
        return ""
    }

    open fun getUserPassToken(): String {
        return Azeroth2.account?.userPassToken ?: ""
    }
}

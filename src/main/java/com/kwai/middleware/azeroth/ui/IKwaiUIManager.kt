/*
 * Declares UI hooks for permissions, dialogs and toasts whose defaults deny everything: permission
 * checks yield false, dialogs resolve as not accepted or not granted, and showToast does nothing,
 * so implementers override only what they support.
 */
package com.kwai.middleware.azeroth.ui

import android.app.Activity
import android.content.Context

import io.reactivex.Observable

interface IKwaiUIManager {

    fun hasPermission(context: Context, permission: String): Boolean = false

    fun checkPermission(context: Context, permission: String): Observable<Boolean> =
        Observable.just(false)

    fun showRequestPermissionDialog(activity: Activity, permission: String): Observable<KwaiPermission> =
        Observable.just(KwaiPermission(permission, false))

    fun showDialog(title: String, content: String, isCenter: Boolean): Observable<KwaiDialogResult> =
        Observable.just(KwaiDialogResult(false))

    fun showToast(text: String) {
        // nothing
    }

}

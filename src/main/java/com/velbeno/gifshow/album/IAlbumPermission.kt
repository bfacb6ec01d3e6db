/*
 * Default permission hooks for album code, which implementers can keep or override. Both request
 * variants end in KsAlbumPermissionUtils, and the Fragment variant first resolves the fragment's
 * activity.
 */
package com.velbeno.gifshow.album

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.kwai.moved.components.util.KsAlbumPermissionUtils
import com.tbruyelle.rxpermissions2.Permission

import io.reactivex.Observable

interface IAlbumPermission {
    fun requestPermission(fragment: Fragment, permissionStr: String): Observable<Permission>? {
        // Yields null without requesting anything when the fragment has no activity, for example
        // before it is attached.
        return fragment.activity?.run { requestPermission(this, permissionStr) }
    }


    fun requestPermission(activity: FragmentActivity, permissionStr: String): Observable<Permission> {
        return KsAlbumPermissionUtils.requestPermission(activity, permissionStr)
    }

    fun hasPermission(context: Context, permissionStr: String): Boolean {
        return KsAlbumPermissionUtils.hasPermission(context, permissionStr)
    }
}

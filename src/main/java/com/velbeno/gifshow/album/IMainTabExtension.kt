/*
 * Supplies the extension tab's FragmentDelegate built from a Context; a null result is allowed.
 */
package com.velbeno.gifshow.album

import android.content.Context

import com.kwai.library.widget.viewpager.tabstrip.FragmentDelegate

interface IMainTabExtension {
    /**
     * 生成扩展Tab的Fragment代理类
     * @param context Context
     * @return FragmentDelegate<*>
     */
    fun createFragmentDelegate(context: Context): FragmentDelegate<*>?
}

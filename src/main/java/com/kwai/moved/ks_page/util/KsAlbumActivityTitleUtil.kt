/*
 * Fills a title bar made of a left back button, a right button and a centre title, looked up by
 * fixed ids either in an activity or inside a given title view. Each public setTitle overload
 * resolves a string resource if needed, finds the three views and passes them to one private
 * setTitle, which decides each view's icon, text and visibility. setRightButton handles the right
 * button's two layouts, and setCustomRightButton replaces its content with any view.
 */
package com.kwai.moved.ks_page.util

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.velbeno.gifshow.album.R

/**
 * 页面标题栏的逻辑 抽取到 工具方法
 */
object KsAlbumActivityTitleUtil {

    fun setTitle(activity: Activity, @DrawableRes leftBackRes: Int, @DrawableRes rightBtnRes: Int, @StringRes titleRes: Int) {
        setTitle(activity, leftBackRes, rightBtnRes, activity.getString(titleRes))
    }

    fun setTitle(activity: Activity, @DrawableRes leftBackRes: Int, @DrawableRes rightBtnRes: Int, title: CharSequence?) {
        //左上角
        val leftBtn = activity.findViewById<View>(R.id.left_btn)
        //右上角
        val rightBtn = activity.findViewById<View>(R.id.right_btn)
        //中间的标题
        val contentView = activity.findViewById<View>(R.id.title_tv)

        setTitle(leftBtn, rightBtn, contentView, leftBackRes, rightBtnRes, title)
    }


    /**
     * Null views are skipped, so a layout lacking any of the ids still works; a resource id of 0
     * or below hides the matching button as INVISIBLE, which keeps its space.
     */
    private fun setTitle(leftBtn: View?, rightBtn: View?, contentView: View?, @DrawableRes leftBackRes: Int, @DrawableRes rightBtnRes: Int, title: CharSequence?) {
        //返回按钮
        if (leftBtn != null) {
            // The cast is unchecked, so a view with this id that is not an ImageButton throws
            // ClassCastException.
            val imageButton = leftBtn as ImageButton
            if (leftBackRes > 0) {
                imageButton.setImageResource(leftBackRes)
                imageButton.visibility = View.VISIBLE
            } else {
                imageButton.visibility = View.INVISIBLE
            }
        }
        //右上角的按钮
        setRightButton(rightBtn, rightBtnRes)
        //title
        if (contentView != null) {
            // A null title clears the old text instead of keeping it, and a view at this id that
            // is not a TextView is hidden.
            if (contentView is TextView) {
                //赋值 并显示
                if (title != null) {
                    contentView.text = title
                } else {
                    contentView.text = ""
                }
                contentView.visibility = View.VISIBLE
            } else {
                contentView.visibility = View.INVISIBLE
            }
        }
    }


    /**
     * 设置右上角的按钮资源
     */
    private fun setRightButton(rightBtnView: View?, rightBtnRes: Int) {
        // An ImageButton shows the id as an icon, while a FrameLayout treats the same id as a
        // string resource for its right_tv child; any other view type is left untouched.
        if (rightBtnView is ImageButton) {
            if (rightBtnRes > 0) {
                rightBtnView.setImageResource(rightBtnRes)
                rightBtnView.visibility = View.VISIBLE
            } else {
                rightBtnView.visibility = View.INVISIBLE
            }
        } else if (rightBtnView is FrameLayout) {
            val tvRightBtn = rightBtnView.findViewById<TextView>(R.id.right_tv)
            if (tvRightBtn != null && rightBtnRes > 0) {
                tvRightBtn.setText(rightBtnRes)
                rightBtnView.visibility = View.VISIBLE
            } else {
                rightBtnView.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Existing children are removed before adding, so repeated calls leave one custom view;
     * nothing happens unless right_btn is a FrameLayout.
     */
    fun setCustomRightButton(activity: Activity, view: View?) {
        val rightBtn = activity.findViewById<View>(R.id.right_btn)
        if (rightBtn is FrameLayout) {
            if (rightBtn.childCount > 0) {
                rightBtn.removeAllViews()
            }
            rightBtn.addView(view)
            rightBtn.visibility = View.VISIBLE
        }
    }

    /**
     * A null titleView makes this a no-op; the string is resolved from the view's own context.
     */
    fun setTitle(titleView: View?, @DrawableRes leftBackRes: Int, @DrawableRes rightBtnRes: Int, @StringRes titleRes: Int) {
        titleView?.let {
            setTitle(it, leftBackRes, rightBtnRes, it.context.getString(titleRes))
        }
    }

    fun setTitle(titleView: View, @DrawableRes leftBackRes: Int, @DrawableRes rightBtnRes: Int, title: CharSequence?) {
        //左上角
        val leftBtn = titleView.findViewById<View>(R.id.left_btn)
        //右上角
        val rightBtn = titleView.findViewById<View>(R.id.right_btn)
        //中间的标题
        val contentView = titleView.findViewById<View>(R.id.title_tv)

        setTitle(leftBtn, rightBtn, contentView, leftBackRes, rightBtnRes, title)
    }
}

/*
 * Abstract base that holds nullable references to the asset grid's views (the media RecyclerView,
 * the empty-state layout with its text and icon, a loading view and the root) for subclasses to
 * bind.
 */
package com.velbeno.gifshow.album.viewbinder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.velbeno.gifshow.album.widget.LoadingView
import com.velbeno.gifshow.base.fragment.IAlbumViewBinder

abstract class AbsAlbumAssetFragmentViewBinder(val fragment: Fragment) : IAlbumViewBinder {
    var mNoFileLayout: LinearLayout? = null
    var mQMediaRecycler: RecyclerView? = null
    var mNoFileTv: TextView? = null
    var mNoFileIcon: ImageView? = null
    var mLoadingView: LoadingView? = null
    var mRoot: View? = null
}

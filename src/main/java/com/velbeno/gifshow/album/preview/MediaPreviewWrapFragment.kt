/*
 * Hosts one MediaPreviewFragment in a full-screen FrameLayout and lets it run the preview's enter
 * and exit animation. getAlbumPreviewFragment returns the same child each time, and onViewCreated
 * adds it under PREVIEW_TAG.
 */
package com.velbeno.gifshow.album.preview

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.velbeno.gifshow.album.IAlbumPreviewFragmentHost
import com.velbeno.gifshow.album.R

/**
 * The album page's default preview host: a full-screen frame holding one MediaPreviewFragment
 * that gets this fragment's arguments.
 */
class MediaPreviewWrapFragment : Fragment(), IAlbumPreviewFragmentHost {

    private var mPreviewFragment: MediaPreviewFragment? = null

    override fun getAlbumPreviewFragment(): MediaPreviewFragment {
        // Lookup order: the cached child first, then one the child fragment manager already holds
        // under the tag, as after recreation, and only then a new one that shares this fragment's
        // arguments.
        val fragment = mPreviewFragment
            ?: (if (isAdded) childFragmentManager.findFragmentByTag(PREVIEW_TAG) as? MediaPreviewFragment else null)
            ?: MediaPreviewFragment().also { it.arguments = arguments }
        mPreviewFragment = fragment
        return fragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.preview_wrap_container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragment = getAlbumPreviewFragment()
        // A child that is already added is not replaced; commitNow attaches it before
        // onViewCreated returns.
        if (!fragment.isAdded) {
            childFragmentManager.beginTransaction().replace(R.id.preview_wrap_container, fragment, PREVIEW_TAG).commitNowAllowingStateLoss()
        }
    }

    /**
     * The child builds the animator; its own onCreateAnimator returns null while it is wrapped.
     */
    override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? =
        getAlbumPreviewFragment().createTransitionAnimator(enter)

    companion object {
        private const val PREVIEW_TAG = "album_preview"
    }
}

package com.velbeno.gifshow.album.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.kwai.library.widget.viewpager.tabstrip.FragmentDelegate
import com.kwai.library.widget.viewpager.tabstrip.PagerSlidingTabStrip
import com.kwai.moved.ks_page.fragment.KsAlbumTabHostFragment
import com.velbeno.gifshow.album.R
import com.velbeno.gifshow.album.viewbinder.AbsAlbumHomeFragmentViewBinder
import com.velbeno.gifshow.album.viewbinder.DefaultAlbumHomeFragmentViewBinder
import com.velbeno.gifshow.album.vm.AlbumAssetViewModel
import com.velbeno.gifshow.base.fragment.ViewBinderOption
import com.velbeno.gifshow.util.CommonUtil

/**
 * The album's home tab: the top banner area over one AlbumAssetFragment tab per media type of the
 * fragment option's tab list, followed by the host's sub tabs.
 */
class AlbumHomeFragment : KsAlbumTabHostFragment() {

    lateinit var viewBinder: AbsAlbumHomeFragmentViewBinder
    private lateinit var mViewModel: AlbumAssetViewModel

    val currentChildFragment: Fragment?
        get() = currentFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProviders.of(requireActivity()).get(AlbumAssetViewModel::class.java)
        viewBinder = ViewBinderOption.fromBundle(arguments)
            .createViewBinder(AbsAlbumHomeFragmentViewBinder::class.java, this)
            ?: DefaultAlbumHomeFragmentViewBinder(this)
        setInitTabId(mViewModel.albumOptionHolder.fragmentOption.defaultTab.toString())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = viewBinder.getBindView(inflater, container, savedInstanceState)
        viewBinder.bindView(view)
        mContentView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val holder = mViewModel.albumOptionHolder
        if (holder.fragmentOption.hideSingleTab && mPagerAdapter.count <= 1) {
            mTabStrip.visibility = View.GONE
        }
        mViewModel.currentTabType.value = tabTypeAt(currentItem)
        setOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                mViewModel.currentTabType.value = tabTypeAt(position)
            }
        })
        (parentFragment as? AlbumFragment)?.topBanner?.let { banner ->
            banner.getFragment()?.let { childFragmentManager.beginTransaction().replace(R.id.top_custom_area, it).commitAllowingStateLoss() }
        }
    }

    private fun tabTypeAt(position: Int): Int = getTabId(position)?.toIntOrNull() ?: -1

    override fun getTabFragmentDelegates(): List<FragmentDelegate<*>> {
        val holder = mViewModel.albumOptionHolder
        val uiOption = holder.uiOption
        val delegates = ArrayList<FragmentDelegate<*>>()
        val tabs = holder.fragmentOption.tabList ?: intArrayOf(2)
        for (type in tabs) {
            val name = when (type) {
                0 -> uiOption.videoTabName ?: CommonUtil.string(R.string.ksalbum_video)
                1 -> uiOption.imageTabName ?: CommonUtil.string(R.string.ksalbum_image)
                else -> uiOption.allTabName ?: CommonUtil.string(R.string.ksalbum_all)
            }
            val args = Bundle(arguments ?: Bundle()).apply { putInt(AlbumAssetFragment.KEY_ALBUM_TYPE, type) }
            delegates.add(FragmentDelegate(PagerSlidingTabStrip.Tab(type.toString(), name), AlbumAssetFragment::class.java, args))
        }
        (parentFragment as? AlbumFragment)?.subTabs?.forEach { extension ->
            extension.createFragmentDelegate(requireContext())?.let { delegates.add(it) }
        }
        return delegates
    }

    /**
     * Collapses the top banner so the grid takes the whole page.
     */
    fun collapseTopBanner() {
        viewBinder.mScrollableLayout?.collapse()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinder.onDestroy()
    }
}

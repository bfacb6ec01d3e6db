/*
 * Hosts the album page and connects the activity-scoped AlbumAssetViewModel to its views. onCreate
 * parses the options once into albumOptionHolder, creates or reuses the view model and points it
 * at that holder, seeds any preselected media and picks the view binders. onViewCreated then hooks
 * page changes, the close and next buttons, the selected bar, the bottom banner and preview
 * position updates. Tab 0 is the home tab, followed by the main tab extensions added through
 * addMainTab before getTabFragmentDelegates runs. Grid updates fan out to the alive
 * AlbumAssetFragments under the home tab, and the IAlbumMainFragment overrides mostly store a
 * listener or change a view.
 */
package com.velbeno.gifshow.album.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.kwai.library.widget.viewpager.tabstrip.FragmentDelegate
import com.kwai.library.widget.viewpager.tabstrip.PagerSlidingTabStrip
import com.kwai.moved.ks_page.fragment.KsAlbumTabHostFragment
import com.velbeno.gifshow.album.IAlbumMainFragment
import com.velbeno.gifshow.album.IAlbumPreviewFragmentHost
import com.velbeno.gifshow.album.IBannerExtension
import com.velbeno.gifshow.album.IBottomExtension
import com.velbeno.gifshow.album.IMainEventListener
import com.velbeno.gifshow.album.IMainTabExtension
import com.velbeno.gifshow.album.R
import com.velbeno.gifshow.album.selected.AlbumSelectedContainer
import com.velbeno.gifshow.album.selected.interact.IAlbumSelectController
import com.velbeno.gifshow.album.viewbinder.AbsAlbumFragmentViewBinder
import com.velbeno.gifshow.album.viewbinder.AbsSelectedContainerViewBinder
import com.velbeno.gifshow.album.viewbinder.DefaultAlbumFragmentViewBinder
import com.velbeno.gifshow.album.viewbinder.DefaultSelectedContainerViewBinder
import com.velbeno.gifshow.album.viewbinder.ShareSelectContainerAlbumFragmentViewBinder
import com.velbeno.gifshow.album.vm.AlbumAssetViewModel
import com.velbeno.gifshow.album.vm.viewdata.AlbumOptionHolder
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import com.velbeno.gifshow.base.fragment.ViewBinderOption
import com.velbeno.gifshow.models.QMedia
import com.velbeno.gifshow.util.CommonUtil
import io.reactivex.disposables.Disposable

/**
 * The album's main page: a title bar, the main tabs (the home tab with the asset grids, then the
 * host's main tabs), the selected-items bar with "next", and the frame the preview opens in. The
 * options come from the arguments (AlbumOptions.toBundle()).
 */
class AlbumFragment : KsAlbumTabHostFragment(), IAlbumMainFragment {

    /**
     * The setter copies the listener into albumOptionHolder, and onCreate copies it once more, so
     * it reaches the holder whether it is set before or after onCreate.
     */
    var fragmentEventListener: IMainEventListener? = null
        set(value) {
            field = value
            albumOptionHolder.listener = value
        }

    /**
     * Parsed lazily on first read, so the arguments must be set before the first read, including
     * the first set of fragmentEventListener; null arguments parse as an empty Bundle.
     */
    val albumOptionHolder: AlbumOptionHolder by lazy { AlbumOptionHolder.fromBundle(arguments ?: Bundle()) }

    lateinit var viewBinder: AbsAlbumFragmentViewBinder
    /**
     * Only created in onViewCreated when a select container binder exists, and nulled in
     * onDestroyView.
     */
    var mMediaSelectManager: AlbumSelectedContainer? = null
    private lateinit var mViewModel: AlbumAssetViewModel

    var topBanner: IBannerExtension? = null
        private set
    private var bottomBanner: IBottomExtension? = null
    /**
     * Read only by getTabFragmentDelegates, so extensions added after that call do not become
     * tabs.
     */
    private val mainTabs = ArrayList<IMainTabExtension>()
    val subTabs = ArrayList<IMainTabExtension>()

    private var mPreviewIntentConfig: IAlbumMainFragment.IPreviewIntentConfig? = null
    private var mPreviewPageListener: IAlbumMainFragment.PreviewPageListener? = null
    private var mAlbumListListener: IAlbumMainFragment.AlbumListListener? = null
    private var mPreviewBackPosDisposable: Disposable? = null
    private var mOnAlbumSelectListener: IAlbumMainFragment.OnAlbumSelectListener? = null
    private var mOnMainTabPageSelectListener: IAlbumMainFragment.OnMainTabPageSelectListener? = null
    private var mOnPageSelectListener: IAlbumMainFragment.OnPageSelectListener? = null
    private var mDynamicAppendSubTabSize = 0

    val selectedDes: String?
        get() = albumOptionHolder.uiOption.selectDescription
    val nextDes: String?
        get() = albumOptionHolder.uiOption.nextStepButtonText
    val imageScaleType: Int
        get() = albumOptionHolder.uiOption.imageScaleType
    val maxSelectCount: Int
        get() = albumOptionHolder.limitOption.maxCount
    val isNextStepWithNumber: Boolean
        get() = albumOptionHolder.uiOption.nextStepWithNumber
    val isNextStepWithTotal: Boolean
        get() = albumOptionHolder.uiOption.nextStepWithTotal
    val recommendMaxDuration: Long
        get() = albumOptionHolder.uiOption.recommendMaxDuration
    /**
     * A missing text becomes an empty string.
     */
    val recommendDurationStr: String
        get() = albumOptionHolder.uiOption.recommendDurationText ?: ""

    fun needShowSelectedTotalDurationWithIcon(): Boolean = albumOptionHolder.uiOption.showSelectedDurationIcon

    fun needShowDefaultDes(): Boolean = albumOptionHolder.uiOption.showDefaultSelectDescription

    fun hideDefaultDesWhenVideoDurationShow(): Boolean = albumOptionHolder.uiOption.hideDefDesWhenVideoShow

    fun showPictureDuration(): Boolean = albumOptionHolder.uiOption.showMixDuration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val holder = albumOptionHolder
        holder.listener = fragmentEventListener
        // Activity scoped, so the nested fragments and the selected bar reach the same model.
        mViewModel = ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = AlbumAssetViewModel(holder) as T
        }).get(AlbumAssetViewModel::class.java)
        // A model left from an earlier AlbumFragment in the same activity would still point at the
        // old holder, so it is switched to this fragment's holder.
        if (mViewModel.albumOptionHolder !== holder) {
            mViewModel.albumOptionHolder = holder
        }
        // A banner set through addBottomBannerExtension before onCreate is kept; the options'
        // banner fills only an empty slot.
        holder.customOption.bottomBanner?.let { bottomBanner = bottomBanner ?: it }
        // Preselected media are only applied when the list is non-empty.
        holder.fragmentOption.selectedList?.takeIf { it.isNotEmpty() }?.let { mViewModel.setSelectedList(it) }
        val viewBinderOption = ViewBinderOption.fromBundle(arguments)
        // Binder choice: a class named in the arguments, else the shared select container binder
        // when previewOptions.shareSelectContainer is true, else the default one.
        viewBinder = viewBinderOption.createViewBinder(AbsAlbumFragmentViewBinder::class.java, this)
            ?: if (holder.previewOptions.shareSelectContainer) ShareSelectContainerAlbumFragmentViewBinder(this)
            else DefaultAlbumFragmentViewBinder(this)
        viewBinder.setSelectContainerViewBinder(
            viewBinderOption.createViewBinder(AbsSelectedContainerViewBinder::class.java, this)
                ?: DefaultSelectedContainerViewBinder(this)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = viewBinder.getBindView(inflater, container, savedInstanceState)
        viewBinder.bindView(view)
        // The bound view is also stored in the base class's mContentView.
        mContentView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val holder = albumOptionHolder
        // With a single page (the home tab only), the tab strip is hidden.
        if (mPagerAdapter.count <= 1) {
            mTabStrip.visibility = View.GONE
        }
        setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Starts at the current page, so the first switch reports that page as unselected.
            private var mLastPosition = currentItem
            override fun onPageSelected(position: Int) {
                mOnMainTabPageSelectListener?.onPageUnSelected(mLastPosition)
                mOnMainTabPageSelectListener?.onPageSelected(position)
                mLastPosition = position
                // The selected bar's items count as selectable only while a page that is an
                // AlbumHomeFragment is showing.
                mMediaSelectManager?.setIsCurrentFragmentItemSelectable(getFragment(position) is AlbumHomeFragment)
            }
        })
        enableTitle(holder.uiOption.titleEnable)
        viewBinder.mLeftBtn?.setOnClickListener {
            // A listener returning true consumes the close; a null listener or false falls back to
            // the activity's back press.
            if (fragmentEventListener?.onClickClose() != true) {
                activity?.onBackPressed()
            }
        }
        val selectContainerViewBinder = viewBinder.getSelectContainerViewBinder()
        // Without a select container binder there is no selected bar and no next-step handler.
        if (selectContainerViewBinder != null) {
            mMediaSelectManager = AlbumSelectedContainer(this, selectContainerViewBinder)
            selectContainerViewBinder.mNextStep?.setOnClickListener { mViewModel.clickNextStep(this) }
            // Draws the bar's first state, which may already hold preselected media.
            mMediaSelectManager?.updateSelectedLayout()
            if (!holder.uiOption.selectContainerShow) {
                // Only hides the pick layout; the selected bar manager stays in place.
                selectContainerViewBinder.mPickLayout.visibility = View.GONE
            }
        }
        bottomBanner?.let {
            // The banner's fragment replaces whatever is in bottom_container, and the commit is
            // allowed after state saving.
            childFragmentManager.beginTransaction().replace(R.id.bottom_container, it.getFragment()).commitAllowingStateLoss()
        }
        // Positions published by the view model go to the preview fragment in preview_frame; they
        // are ignored when the frame holds no preview host.
        mPreviewBackPosDisposable = mViewModel.previewBackPosPublisher.subscribe { info ->
            (childFragmentManager.findFragmentById(R.id.preview_frame) as? IAlbumPreviewFragmentHost)
                ?.getAlbumPreviewFragment()?.updateTargetPos(info.x, info.y)
        }
    }

    override fun getTabFragmentDelegates(): List<FragmentDelegate<*>> {
        val delegates = ArrayList<FragmentDelegate<*>>()
        // The home tab gets a copy of this fragment's arguments, so it reads the same options.
        delegates.add(FragmentDelegate(PagerSlidingTabStrip.Tab(HOME_TAB_ID, CommonUtil.string(R.string.ksalbum_all)),
            AlbumHomeFragment::class.java, Bundle(arguments ?: Bundle())))
        // An extension whose createFragmentDelegate returns null adds no tab.
        mainTabs.forEach { extension -> extension.createFragmentDelegate(requireContext())?.let { delegates.add(it) } }
        return delegates
    }

    private val homeFragment: AlbumHomeFragment?
        get() = getFragment(0) as? AlbumHomeFragment

    private val assetFragments: List<AlbumAssetFragment>
        get() = homeFragment?.aliveFragments?.filterIsInstance<AlbumAssetFragment>().orEmpty()

    private val currentAssetFragment: AlbumAssetFragment?
        get() = homeFragment?.currentChildFragment as? AlbumAssetFragment

    fun notifyItemChanged(media: ISelectableData) {
        assetFragments.forEach { it.notifyItemChanged(media) }
    }

    fun notifyAllData() {
        assetFragments.forEach { it.notifyAllData() }
    }

    /**
     * The grid makes room below its last row while the selected bar shows. When the item at
     * position would sit under the bar, the grid scrolls it back into view.
     */
    fun onBottomContentChanged(show: Boolean, fixOffset: Int = 0, position: Int = -1, smoothScroll: Boolean = false) {
        // The bar height comes from a dimension resource, or 0 when the bar is hidden. Every alive
        // grid gets that height plus the base padding, so hiding the bar restores the padding
        // AlbumAssetFragment set.
        val barHeight = if (show) CommonUtil.dimen(R.dimen.ksa_photo_select_panel_height) else 0
        assetFragments.forEach { fragment ->
            fragment.viewBinder.mQMediaRecycler?.let {
                it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight,
                    barHeight + albumOptionHolder.uiOption.assetContentPaddingBottom)
            }
        }
        val current = currentAssetFragment ?: return
        val recycler = current.viewBinder.mQMediaRecycler ?: return
        // Only the current grid scrolls, and only when the bar is shown and a position is given.
        if (!show || position < 0) {
            return
        }
        // The media position becomes an adapter position through placeHolderDataOffset; a cell
        // that is not laid out returns and nothing scrolls.
        val itemView = recycler.layoutManager?.findViewByPosition(position + current.placeHolderDataOffset) ?: return
        // Pixels of the cell under the bar, e.g. bottom 1500, height 1600, bar 200 give 1500 -
        // 1400 = 100, plus fixOffset.
        val hidden = itemView.bottom - (recycler.height - barHeight) + fixOffset
        if (hidden > 0) {
            if (smoothScroll) {
                // Posted to the recycler's queue, so the scroll runs on a later main-thread turn
                // instead of now.
                recycler.post(BottomContentScrollRunnable(current, hidden, this, barHeight, position))
            } else {
                scrollContent(current, hidden)
            }
        }
    }

    fun scrollContent(item: AlbumAssetFragment, fixOffset: Int) {
        // A positive dy scrolls the content up by that many pixels.
        item.viewBinder.mQMediaRecycler?.smoothScrollBy(0, fixOffset)
    }

    override fun onBackPressed(): Boolean {
        val preview = childFragmentManager.findFragmentById(R.id.preview_frame)
        // A preview host handles the back press itself, and the press always counts as consumed.
        if (preview is IAlbumPreviewFragmentHost) {
            preview.getAlbumPreviewFragment().onBackPressed()
            return true
        }
        if (preview != null) {
            // Any other fragment in the preview frame is removed; false means the page had nothing
            // to close.
            childFragmentManager.beginTransaction().remove(preview).commitAllowingStateLoss()
            return true
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops preview position updates and tears down the selected bar before the binder is
        // destroyed.
        mPreviewBackPosDisposable?.dispose()
        mMediaSelectManager?.destroy()
        mMediaSelectManager = null
        viewBinder.onDestroy()
    }

    override fun addAlbumSelectItemEventListener(albumSelectItemEventListener: IAlbumMainFragment.AlbumSelectItemEventListener) {
        albumOptionHolder.selectItemListener.add(albumSelectItemEventListener)
    }

    override fun addBottomBannerExtension(iBottomExtension: IBottomExtension?) {
        bottomBanner = iBottomExtension
    }

    override fun addMainTab(list: List<IMainTabExtension>?) {
        list?.let { mainTabs.addAll(it) }
    }

    override fun addSubTab(list: List<IMainTabExtension>?) {
        list?.let { subTabs.addAll(it) }
    }

    override fun addTopBannerExtension(iBannerExtension: IBannerExtension?) {
        topBanner = iBannerExtension
    }

    override fun appendDynamicSubTab(iMainTabExtension: IMainTabExtension) {
        // Without a home fragment the tab is not added; a null delegate is skipped too.
        val home = homeFragment ?: return
        iMainTabExtension.createFragmentDelegate(requireContext())?.let { home.appendFragment(listOf(it)) }
    }

    override fun clearSelectMedia() {
        mViewModel.clearSelectMedias()
    }

    override fun clearViewModel() {
        mViewModel.clearSelf()
    }

    override fun enableTitle(enabled: Boolean) {
        viewBinder.mPhotoPickerTitleBar?.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun getCustomSelectedTitleArea(): FrameLayout? = mMediaSelectManager?.customTitleArea

    override fun getMainAlbumFragment(): KsAlbumTabHostFragment? = homeFragment

    override fun getPickedLayout(): View? = viewBinder.getSelectContainerViewBinder()?.mPickLayout

    /**
     * The view model is the select controller, so host calls change the same selection the grids
     * show.
     */
    override fun getSelectController(): IAlbumSelectController = mViewModel

    override fun getTaskId(): String? = albumOptionHolder.fragmentOption.taskId

    override fun hideAlbumList() {
        // Hides the album list container, records the hidden state in the view model, then
        // notifies the listener.
        viewBinder.mAlbumListFragmentContainer?.visibility = View.GONE
        mViewModel.albumListDisplayState.value = false
        mAlbumListListener?.onHideAlbumList()
    }

    override fun isPreviewPageShowing(): Boolean = childFragmentManager.findFragmentById(R.id.preview_frame) != null

    override fun loadAllDataIfNeed() {
        mViewModel.preloadAllMedias()
    }

    override fun scrollToTop() {
        currentAssetFragment?.viewBinder?.mQMediaRecycler?.scrollToPosition(0)
    }

    override fun setAlbumListListener(albumListListener: IAlbumMainFragment.AlbumListListener?) {
        mAlbumListListener = albumListListener
    }

    override fun setBottomContainerVisibility(visibility: Boolean) {
        viewBinder.bottomContainer?.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    override fun setDynamicAppendSubTabSize(size: Int) {
        mDynamicAppendSubTabSize = size
    }

    override fun setMainTabVisibility(easyAlbum: Boolean) {
        // The tab strip shows when easyAlbum is true and is hidden otherwise.
        viewBinder.tabStrip?.visibility = if (easyAlbum) View.VISIBLE else View.GONE
    }

    override fun setMaskAlbumListAlpha(alpha: Float) {
        viewBinder.mAlbumListFragmentContainer?.alpha = alpha
    }

    override fun setOnAlbumSelectListener(onAlbumSelectListener: IAlbumMainFragment.OnAlbumSelectListener?) {
        mOnAlbumSelectListener = onAlbumSelectListener
    }

    override fun setOnMainTabPageSelectListener(onMainTabPageSelectListener: IAlbumMainFragment.OnMainTabPageSelectListener?) {
        mOnMainTabPageSelectListener = onMainTabPageSelectListener
    }

    override fun setOnPageSelectListener(onPageSelectListener: IAlbumMainFragment.OnPageSelectListener?) {
        mOnPageSelectListener = onPageSelectListener
    }

    override fun setPreviewIntentConfig(previewIntentConfig: IAlbumMainFragment.IPreviewIntentConfig?) {
        mPreviewIntentConfig = previewIntentConfig
    }

    fun getPreviewIntentConfig(): IAlbumMainFragment.IPreviewIntentConfig? = mPreviewIntentConfig

    override fun setPreviewPageListener(previewPageListener: IAlbumMainFragment.PreviewPageListener?) {
        mPreviewPageListener = previewPageListener
    }

    override fun setScrollableLayoutExpand(mIsExpandByDefault: Boolean) {
        // Nothing happens when the home fragment, its binder or its scrollable layout is absent.
        homeFragment?.viewBinder?.mScrollableLayout?.setExpand(mIsExpandByDefault)
    }

    override fun setScrollableLayoutInterceptTouchEventWhenDragTop(interceptTouchEvent: Boolean) {
        homeFragment?.viewBinder?.mScrollableLayout?.interceptTouchEventWhenDragTop = interceptTouchEvent
    }

    override fun setSelectContainerVisibility(hide: Boolean) {
        getPickedLayout()?.visibility = if (hide) View.GONE else View.VISIBLE
    }

    override fun setSelectMedia(qMedia: QMedia) {
        mViewModel.addSelectItem(qMedia)
    }

    override fun setTitleAlpha(alpha: Float) {
        viewBinder.mPhotoPickerTitleBar?.alpha = alpha
    }

    /**
     * progress 1 shows the whole title bar, 0 slides it up out of view.
     */
    override fun setTitleBarHeightProgress(progress: Float) {
        // e.g. progress 0.5 on a 120 px bar gives translationY -60.
        viewBinder.mPhotoPickerTitleBar?.let { it.translationY = -(1 - progress) * it.height }
    }

    override fun showEmptyView() {
        // Only the current grid shows its empty layout.
        currentAssetFragment?.viewBinder?.mNoFileLayout?.visibility = View.VISIBLE
    }

    override fun showPageLoading() {
        currentAssetFragment?.showLoading()
    }

    override fun updatePreviewPosition() {
        // With no current preview item, nothing is scrolled.
        mViewModel.currentPreviewItem?.let { item ->
            (childFragmentManager.findFragmentById(R.id.preview_frame) as? IAlbumPreviewFragmentHost)
                ?.getAlbumPreviewFragment()?.scrollToItem(item, false)
        }
    }

    companion object {
        private const val HOME_TAB_ID = "album_home"
    }
}

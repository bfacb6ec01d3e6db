/*
 * Shows one media type's grid, backed by the activity-scoped AlbumAssetViewModel that it shares
 * with the album page. onCreate reads the type, the column count and the cell size, and picks the
 * view binder. onViewCreated builds the adapter, the grid layout manager and the loader, loads the
 * first page on the async scheduler, and adds PaginatedLoadManager to the grid as a scroll
 * listener; it may also load a time list for a date slider. Taps go to the view model to pick,
 * preview or toggle a medium, and the camera flow returns through onActivityResult. Each Rx
 * subscription is kept in a Disposable field and disposed in onDestroyView.
 */
package com.velbeno.gifshow.album.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.kwai.library.widget.popup.toast.ToastUtil
import com.velbeno.gifshow.album.home.adapter.AlbumAssetAdapter
import com.velbeno.gifshow.album.impl.AlbumSdkInner
import com.velbeno.gifshow.album.preview.AlbumUtils
import com.velbeno.gifshow.album.repo.AlbumAssetLoaderFactory
import com.velbeno.gifshow.album.repo.IAssetsLoader
import com.velbeno.gifshow.album.repo.MediaStoreLoadHelper
import com.velbeno.gifshow.album.repo.PaginatedLoadManager
import com.velbeno.gifshow.album.transition.TransitionHelper
import com.velbeno.gifshow.album.util.AlbumConstants
import com.velbeno.gifshow.album.util.AlbumLogger
import com.velbeno.gifshow.album.viewbinder.AbsAlbumAssetFragmentViewBinder
import com.velbeno.gifshow.album.viewbinder.DefaultAlbumAssetFragmentViewBinder
import com.velbeno.gifshow.album.vm.AlbumAssetViewModel
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import com.velbeno.gifshow.base.fragment.AlbumBaseFragment
import com.velbeno.gifshow.base.fragment.ViewBinderOption
import com.velbeno.gifshow.models.QMedia
import com.velbeno.gifshow.slider.SliderPositionerLayout
import com.velbeno.utility.Log
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

/**
 * One tab of the album: the grid of the device's media of one type (mType: 0 video, 1 image,
 * 2 all), loaded page by page.
 */
class AlbumAssetFragment : AlbumBaseFragment(), IItemSelectable {

    /**
     * Default 2 (all), replaced in onCreate from the KEY_ALBUM_TYPE argument; it picks the loader
     * and the view model list that previews are built from.
     */
    var mType: Int = 2
    lateinit var viewBinder: AbsAlbumAssetFragmentViewBinder
    lateinit var mViewModel: AlbumAssetViewModel
    var mAssetListAdapter: AlbumAssetAdapter? = null
    lateinit var mPaginatedLoadManager: PaginatedLoadManager
    /**
     * Replaced in onCreate by uiOption.listColumnCount. The grid's row width is mColumnCount *
     * mItemSize, e.g. 4 columns of 270 px give 1080.
     */
    var mColumnCount = 4
    var mItemSize = 0
    var mScrollToPathEnd = false
    var mSliderTimeList: List<Long>? = null
    var mLoadTimeListDisposable: Disposable? = null
    var mSliderInit = false
    /**
     * At most one slider per view: initSlider returns while this is set, and onDestroyView clears
     * it so a recreated view can add a new one.
     */
    var mSliderLayout: SliderPositionerLayout? = null
    private var mLoader: IAssetsLoader? = null
    private var mLoadDisposable: Disposable? = null
    private var mScrollToPathDisposable: Disposable? = null
    private var mTakePhotoDisposable: Disposable? = null
    /**
     * The photo path taken from the camera intent's extra, kept from startCamera until
     * onActivityResult handles a successful result.
     */
    private var mTakePhotoPath: String? = null

    /**
     * Leading cells that are not media (the header row and the take-photo cell).
     */
    val placeHolderDataOffset: Int
        get() = mAssetListAdapter?.leadingCount ?: 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle and a missing key both fall back to 2.
        mType = arguments?.getInt(KEY_ALBUM_TYPE, 2) ?: 2
        // Scoped to the activity, so this grid, its sibling tabs and AlbumFragment all use the
        // same model and selection.
        mViewModel = ViewModelProviders.of(requireActivity()).get(AlbumAssetViewModel::class.java)
        val uiOption = mViewModel.albumOptionHolder.uiOption
        mColumnCount = uiOption.listColumnCount
        mItemSize = AlbumUtils.getItemSize(mColumnCount, 1f).mItemSize
        // A view binder class named in the arguments' ViewBinderOption is used when it can be
        // created; a null result falls back to the default binder.
        viewBinder = ViewBinderOption.fromBundle(arguments)
            .createViewBinder(AbsAlbumAssetFragmentViewBinder::class.java, this)
            ?: DefaultAlbumAssetFragmentViewBinder(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // bindView has to run on the inflated view before onViewCreated reads mQMediaRecycler and
        // the binder's other views.
        val view = viewBinder.getBindView(inflater, container, savedInstanceState)
        viewBinder.bindView(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val holder = mViewModel.albumOptionHolder
        val adapter = AlbumAssetAdapter(this, mViewModel, ViewBinderOption.fromBundle(arguments), mItemSize, holder.uiOption.imageScaleType)
        // The adapter is stored before the recycler check, so placeHolderDataOffset and the notify
        // methods still have an adapter when the binder has no recycler.
        mAssetListAdapter = adapter
        // Without a recycler the setup stops here: no loader, no first page and no slider.
        val recycler = viewBinder.mQMediaRecycler ?: return
        // The layout manager and its span lookup get the same 0 and the same full row width.
        recycler.layoutManager = AssetGridLayoutManager(recycler, recycler.context, mColumnCount, this, 0, mItemSize * mColumnCount).apply {
            spanSizeLookup = AssetSpanSizeLookup(recycler, this@AlbumAssetFragment, 0, mItemSize * mColumnCount)
        }
        recycler.adapter = adapter
        // Base bottom padding from the options; AlbumFragment.onBottomContentChanged later puts
        // the selected bar's height on top of this same value.
        recycler.setPadding(0, 0, 0, holder.uiOption.assetContentPaddingBottom)
        // With clipToPadding off, cells still draw inside the bottom padding while they scroll
        // through it.
        recycler.clipToPadding = false
        val loader = AlbumAssetLoaderFactory.getLoader(mType, holder.limitOption)
        mLoader = loader
        // Gets the adapter and the loader and receives the grid's scroll events; the first page
        // itself comes from loadFirstPage.
        mPaginatedLoadManager = PaginatedLoadManager(PAGE_SIZE, mColumnCount, adapter, loader)
        recycler.addOnScrollListener(mPaginatedLoadManager)
        loadFirstPage(loader)
        // A slider is only set up when the options give a sliderType.
        holder.uiOption.sliderType?.let { loadSliderTimeList(it, loader) }
    }

    /**
     * The date slider starts from the media's times, loaded off the main thread.
     */
    private fun loadSliderTimeList(sliderType: Int, loader: IAssetsLoader) {
        // A mutable int box holding PAGE_SIZE, handed to LoadTimeListConsumer.
        val pageSize = Ref.IntRef().apply { element = PAGE_SIZE }
        // The list is loaded on the async scheduler and delivered on main. An error is only
        // logged, so the grid works without a slider.
        mLoadTimeListDisposable = loader.loadModifiedTimeList()
            .subscribeOn(AlbumSdkInner.schedulers.async())
            .observeOn(AlbumSdkInner.schedulers.main())
            .subscribe(LoadTimeListConsumer(sliderType, loader, this, pageSize)) { e ->
                Log.e(TAG, "load time list failed", e)
            }
    }

    /**
     * Puts the date slider over the grid's right edge, joined to the grid.
     */
    fun initSlider(sliderType: Int, timeList: List<Long>) {
        val root = viewBinder.mRoot as? ViewGroup ?: return
        val recycler = viewBinder.mQMediaRecycler ?: return
        // Returns on an empty time list or when a slider already exists, so repeated calls add no
        // second slider.
        if (timeList.isEmpty() || mSliderLayout != null) {
            return
        }
        // The params sit in a shared ObjectRef, so SliderLayoutReadyCallback works on the same
        // object that addView gets below.
        val layoutParams = Ref.ObjectRef<RelativeLayout.LayoutParams?>()
        layoutParams.element = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val sliderLayout = SliderPositionerLayout(root.context)
        sliderLayout.onSliderLayoutReadyCallback = SliderLayoutReadyCallback(sliderLayout, layoutParams, root, this, sliderType, timeList)
        sliderLayout.bind(recycler, sliderType, mItemSize, mColumnCount, timeList)
        root.addView(sliderLayout, layoutParams.element)
        mSliderLayout = sliderLayout
    }

    private fun loadFirstPage(loader: IAssetsLoader) {
        // The loading view shows until either branch of the subscription hides it.
        showLoading()
        // Passes 0 and PAGE_SIZE - 1 (119) on the async scheduler; the adapter is only touched on
        // main.
        mLoadDisposable = Observable.fromCallable { loader.syncLoadMediaList(0, PAGE_SIZE - 1) }
            .subscribeOn(AlbumSdkInner.schedulers.async())
            .observeOn(AlbumSdkInner.schedulers.main())
            .subscribe({ list ->
                mAssetListAdapter?.addQMediaList(list.filterIsInstance<QMedia>())
                hideLoading()
                // The empty view is chosen from the unfiltered list, so it stays hidden whenever
                // the loader returned any entries at all.
                viewBinder.mNoFileLayout?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                // The scroll-to-path lookup runs only after the first page has been added, since
                // scrollToPath searches the adapter's current list.
                val path = mViewModel.albumOptionHolder.uiOption.scrollToPath
                if (!path.isNullOrEmpty()) {
                    scrollToPath(path)
                }
                // The host hears this after each successful first load, even an empty one; the
                // error branch does not call it.
                mViewModel.albumOptionHolder.listener?.onFirstDataRenderFinish()
            }, { e ->
                Log.e(TAG, "load media failed", e)
                hideLoading()
                // After a failed load the empty layout is shown in place of the grid.
                viewBinder.mNoFileLayout?.visibility = View.VISIBLE
            })
    }

    fun showLoading() {
        viewBinder.mLoadingView?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        viewBinder.mLoadingView?.visibility = View.GONE
    }

    /**
     * Scrolls the grid to the medium at path once it is loaded; pages are loaded until it is.
     */
    fun scrollToPath(path: String) {
        val adapter = mAssetListAdapter ?: return
        // Disposing the earlier lookup means only the latest requested path leads to a scroll.
        mScrollToPathDisposable?.dispose()
        mScrollToPathDisposable = mViewModel.getQMediaPositionByPath(path, adapter.list)
            .subscribe(ScrollToPathConsumer(this, path), ScrollToPathErrorLogger)
    }

    fun onScrolledToPathEnd() {
        mScrollToPathEnd = true
    }

    /**
     * Puts the media position in the middle of the grid's visible height.
     */
    fun internalScrollToPosition(position: Int, recyclerHeight: Int, itemSize: Int) {
        val layoutManager = viewBinder.mQMediaRecycler?.layoutManager as? GridLayoutManager ?: return
        // Offset from the top that centers the cell, e.g. height 1600 and item 270 give (1600 -
        // 270) / 2 = 665 px.
        val offset = (recyclerHeight - itemSize) / 2
        // position counts media only, so the leading cells are added, e.g. 2 leading cells and
        // media 10 give adapter position 12.
        layoutManager.scrollToPositionWithOffset(position + placeHolderDataOffset, offset)
    }

    /**
     * A tap on a cell: in single select the medium is picked at once, otherwise its preview opens.
     */
    fun onMediaItemClicked(adapterPosition: Int) {
        val adapter = mAssetListAdapter ?: return
        // Cells that are not a QMedia, such as the take-photo cell, are ignored.
        val media = adapter.getMedia(adapterPosition) as? QMedia ?: return
        if (mViewModel.isSingleSelect()) {
            // A non-null message means the medium may not be picked; it is shown as a toast and
            // nothing is picked.
            val message = mViewModel.checkSelectable(media)
            if (message != null) {
                ToastUtil.info(message)
                return
            }
            mViewModel.notifyPickResult(media)
            return
        }
        // The preview index is searched by id in the view model's list for this type, since
        // adapter positions include the leading cells.
        val mediaList = mViewModel.getQMediaList(mType).orEmpty()
        val index = mediaList.indexOfFirst { it.id == media.id }
        // A medium missing from that list opens no preview.
        if (index < 0) {
            return
        }
        // The preview opens through the grandparent fragment; when that is not an AlbumFragment,
        // nothing happens.
        val parent = parentFragment?.parentFragment as? AlbumFragment ?: return
        // The tapped cell's position and the medium's ratio feed the shared-element transition
        // into the preview.
        val shareViewInfo = TransitionHelper().getShareViewInfo(viewBinder.mQMediaRecycler, adapterPosition, media.ratio)
        mViewModel.showPreview(parent.fragment, index, mediaList, mType, shareViewInfo)
    }

    /**
     * A tap on a cell's number circle toggles its selection; the select controller applies the
     * limits and reports a refusal through its status, which the selected bar shows.
     */
    fun onMediaItemSelectClicked(adapterPosition: Int) {
        val media = mAssetListAdapter?.getMedia(adapterPosition) ?: return
        mViewModel.toggleSelectItem(media)
    }

    /**
     * A tap on the take-photo cell: with the camera permission, the camera app takes a photo, which
     * is then picked (single select) or selected like a tapped medium.
     */
    fun takePhoto() {
        AlbumLogger.logTakePhoto()
        // A pending permission request is dropped first. When requestPermission returns null,
        // nothing is subscribed.
        mTakePhotoDisposable?.dispose()
        mTakePhotoDisposable = AlbumSdkInner.permission.requestPermission(this, Manifest.permission.CAMERA)
            ?.subscribe({ permission ->
                if (permission.granted) {
                    startCamera()
                }
            }, ScheduleTakePhotoErrorConsumer)
    }

    private fun startCamera() {
        // With no camera type in the options, the default image-shooting type is used.
        val cameraType = mViewModel.albumOptionHolder.fragmentOption.cameraType ?: AlbumConstants.DEFAULT_CAMERA_TYPE_SHOOT_IMAGE
        // No camera intent means no photo. The path is read from the intent's extra before launch,
        // because the result below uses the stored path, not the returned Intent.
        val intent = AlbumSdkInner.getExternalCameraIntent(requireActivity(), cameraType, null) ?: return
        mTakePhotoPath = intent.getStringExtra("camera_photo_path")
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val path = mTakePhotoPath
        // A cancelled result, another request code or no stored path ends handling here.
        if (requestCode != REQUEST_CODE_TAKE_PHOTO || resultCode != Activity.RESULT_OK || path == null) {
            return
        }
        // Cleared before the query so the same result cannot be added twice.
        mTakePhotoPath = null
        // The application context is captured for the background query, so the query itself needs
        // no fragment reference.
        val context = requireContext().applicationContext
        mTakePhotoDisposable = Observable.fromCallable {
            // On API 29+ the camera wrote to a media store Uri, before to a file.
            if (path.startsWith("content://")) {
                // A content Uri is looked up by _ID, taken as its last path segment, e.g.
                // ".../images/media/42" queries id 42.
                MediaStoreLoadHelper.queryMedias(context, AlbumConstants.IMAGE_TYPE, MediaStore.MediaColumns._ID + "=?", arrayOf(Uri.parse(path).lastPathSegment ?: ""))
            } else {
                // A plain file path is loaded directly; a null result becomes an empty list.
                listOfNotNull(MediaStoreLoadHelper.loadQMediaByPath(path, AlbumConstants.IMAGE_TYPE))
            }
        }
            .subscribeOn(AlbumSdkInner.schedulers.async())
            .observeOn(AlbumSdkInner.schedulers.main())
            .subscribe({ medias ->
                val media = medias.firstOrNull() ?: return@subscribe
                // An empty result has already returned. Single select picks the photo; otherwise
                // it is toggled like a tapped medium.
                if (mViewModel.isSingleSelect()) {
                    mViewModel.notifyPickResult(media)
                } else {
                    mViewModel.toggleSelectItem(media)
                }
            }, ScheduleTakePhotoErrorConsumer)
    }

    fun notifyItemChanged(media: ISelectableData) {
        val adapter = mAssetListAdapter ?: return
        // A negative position means the medium is not in this grid, so nothing is redrawn.
        val position = adapter.getMediaAdapterPosition(media)
        if (position >= 0) {
            adapter.notifyItemChanged(position, false)
        }
    }

    fun notifyAllData() {
        // Redraws every cell, leading cells included, with the same false payload as
        // notifyItemChanged.
        mAssetListAdapter?.let { it.notifyItemRangeChanged(0, it.itemCount, false) }
    }

    override fun isItemSelectable(): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
        // All four subscriptions are disposed so no callback reaches this fragment's destroyed
        // views.
        mLoadDisposable?.dispose()
        mScrollToPathDisposable?.dispose()
        mLoadTimeListDisposable?.dispose()
        mTakePhotoDisposable?.dispose()
        mSliderLayout = null
        // The adapter is detached from the recycler before the binder is destroyed.
        viewBinder.mQMediaRecycler?.adapter = null
        viewBinder.onDestroy()
    }

    companion object {
        private const val TAG = "AlbumAssetFragment"
        const val KEY_ALBUM_TYPE = "album_asset_type"
        /**
         * Size of the first page, also passed to PaginatedLoadManager.
         */
        const val PAGE_SIZE = 120
        /**
         * Matches startCamera's launch to its result in onActivityResult.
         */
        private const val REQUEST_CODE_TAKE_PHOTO = 1001
    }
}

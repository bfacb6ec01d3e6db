package com.velbeno.gifshow.album.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.kwai.library.widget.popup.toast.ToastUtil
import com.velbeno.gifshow.album.home.adapter.AlbumAssetAdapter
import com.velbeno.gifshow.album.impl.AlbumSdkInner
import com.velbeno.gifshow.album.preview.AlbumUtils
import com.velbeno.gifshow.album.repo.AlbumAssetLoaderFactory
import com.velbeno.gifshow.album.repo.IAssetsLoader
import com.velbeno.gifshow.album.repo.PaginatedLoadManager
import com.velbeno.gifshow.album.transition.TransitionHelper
import com.velbeno.gifshow.album.viewbinder.AbsAlbumAssetFragmentViewBinder
import com.velbeno.gifshow.album.viewbinder.DefaultAlbumAssetFragmentViewBinder
import com.velbeno.gifshow.album.vm.AlbumAssetViewModel
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import com.velbeno.gifshow.base.fragment.AlbumBaseFragment
import com.velbeno.gifshow.base.fragment.ViewBinderOption
import com.velbeno.gifshow.models.QMedia
import com.velbeno.utility.Log
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * One tab of the album: the grid of the device's media of one type (mType: 0 video, 1 image,
 * 2 all), loaded page by page.
 */
class AlbumAssetFragment : AlbumBaseFragment(), IItemSelectable {

    var mType: Int = 2
    lateinit var viewBinder: AbsAlbumAssetFragmentViewBinder
    lateinit var mViewModel: AlbumAssetViewModel
    var mAssetListAdapter: AlbumAssetAdapter? = null
    lateinit var mPaginatedLoadManager: PaginatedLoadManager
    var mColumnCount = 4
    var mItemSize = 0
    var mScrollToPathEnd = false
    private var mLoader: IAssetsLoader? = null
    private var mLoadDisposable: Disposable? = null
    private var mScrollToPathDisposable: Disposable? = null

    /**
     * Leading cells that are not media (the header row).
     */
    val placeHolderDataOffset: Int
        get() = if (mViewModel.albumOptionHolder.showAssetsHeader()) 1 else 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mType = arguments?.getInt(KEY_ALBUM_TYPE, 2) ?: 2
        mViewModel = ViewModelProviders.of(requireActivity()).get(AlbumAssetViewModel::class.java)
        val uiOption = mViewModel.albumOptionHolder.uiOption
        mColumnCount = uiOption.listColumnCount
        mItemSize = AlbumUtils.getItemSize(mColumnCount, 1f).mItemSize
        viewBinder = ViewBinderOption.fromBundle(arguments)
            .createViewBinder(AbsAlbumAssetFragmentViewBinder::class.java, this)
            ?: DefaultAlbumAssetFragmentViewBinder(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = viewBinder.getBindView(inflater, container, savedInstanceState)
        viewBinder.bindView(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val holder = mViewModel.albumOptionHolder
        val adapter = AlbumAssetAdapter(this, mViewModel, ViewBinderOption.fromBundle(arguments), mItemSize, holder.uiOption.imageScaleType)
        mAssetListAdapter = adapter
        val recycler = viewBinder.mQMediaRecycler ?: return
        recycler.layoutManager = AssetGridLayoutManager(recycler, recycler.context, mColumnCount, this, 0, mItemSize * mColumnCount).apply {
            spanSizeLookup = AssetSpanSizeLookup(recycler, this@AlbumAssetFragment, 0, mItemSize * mColumnCount)
        }
        recycler.adapter = adapter
        recycler.setPadding(0, 0, 0, holder.uiOption.assetContentPaddingBottom)
        recycler.clipToPadding = false
        val loader = AlbumAssetLoaderFactory.getLoader(mType, holder.limitOption)
        mLoader = loader
        mPaginatedLoadManager = PaginatedLoadManager(PAGE_SIZE, mColumnCount, adapter, loader)
        recycler.addOnScrollListener(mPaginatedLoadManager)
        loadFirstPage(loader)
    }

    private fun loadFirstPage(loader: IAssetsLoader) {
        showLoading()
        mLoadDisposable = Observable.fromCallable { loader.syncLoadMediaList(0, PAGE_SIZE - 1) }
            .subscribeOn(AlbumSdkInner.schedulers.async())
            .observeOn(AlbumSdkInner.schedulers.main())
            .subscribe({ list ->
                mAssetListAdapter?.addQMediaList(list.filterIsInstance<QMedia>())
                hideLoading()
                viewBinder.mNoFileLayout?.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
                val path = mViewModel.albumOptionHolder.uiOption.scrollToPath
                if (!path.isNullOrEmpty()) {
                    scrollToPath(path)
                }
                mViewModel.albumOptionHolder.listener?.onFirstDataRenderFinish()
            }, { e ->
                Log.e(TAG, "load media failed", e)
                hideLoading()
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
        val offset = (recyclerHeight - itemSize) / 2
        layoutManager.scrollToPositionWithOffset(position + placeHolderDataOffset, offset)
    }

    /**
     * A tap on a cell: in single select the medium is picked at once, otherwise its preview opens.
     */
    fun onMediaItemClicked(adapterPosition: Int) {
        val adapter = mAssetListAdapter ?: return
        val media = adapter.getMedia(adapterPosition) as? QMedia ?: return
        if (mViewModel.isSingleSelect()) {
            val message = mViewModel.checkSelectable(media)
            if (message != null) {
                ToastUtil.info(message)
                return
            }
            mViewModel.notifyPickResult(media)
            return
        }
        val mediaList = mViewModel.getQMediaList(mType).orEmpty()
        val index = mediaList.indexOfFirst { it.id == media.id }
        if (index < 0) {
            return
        }
        val parent = parentFragment?.parentFragment as? AlbumFragment ?: return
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

    fun notifyItemChanged(media: ISelectableData) {
        val adapter = mAssetListAdapter ?: return
        val position = adapter.getMediaAdapterPosition(media)
        if (position >= 0) {
            adapter.notifyItemChanged(position, false)
        }
    }

    fun notifyAllData() {
        mAssetListAdapter?.let { it.notifyItemRangeChanged(0, it.itemCount, false) }
    }

    override fun isItemSelectable(): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
        mLoadDisposable?.dispose()
        mScrollToPathDisposable?.dispose()
        viewBinder.mQMediaRecycler?.adapter = null
        viewBinder.onDestroy()
    }

    companion object {
        private const val TAG = "AlbumAssetFragment"
        const val KEY_ALBUM_TYPE = "album_asset_type"
        const val PAGE_SIZE = 120
    }
}

/*
 * Caches the media store list, filtered by the limit option, the first time any accessor needs it.
 * Counts, copies, per-folder albums, modification times, index ranges and growing pages are all
 * read from that one list. loadIfNeed and reset share the cached list under the instance lock, so
 * after a reset the next read queries again. checkAndRefresh queries outside the lock and swaps
 * the result in under it. Observers hear of page inserts and whole-list changes through posts to
 * the main looper, not on the calling thread. close sets the flag isClosed reads, clears the
 * observers and drops the cache.
 */
package com.velbeno.gifshow.album.repo

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.velbeno.gifshow.album.AlbumLimitOption
import com.velbeno.gifshow.album.util.AlbumConstants
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import com.velbeno.gifshow.models.QAlbum
import com.velbeno.gifshow.models.QMedia
import io.reactivex.Observable
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The album's default loader: the media store's images and/or videos (by album type) that the
 * limit option's filters display, read once and served in pages. Observers hear of changes on the
 * main thread.
 */
class MediaStoreAssetsLoader(
    private val context: Context,
    @AlbumConstants.AlbumMediaType private val type: Int,
    val limitOption: AlbumLimitOption
) : IAssetsLoader {

    /**
     * Copy-on-write, so the posted notify loop can iterate while another thread registers or
     * unregisters without a concurrent modification error.
     */
    private val observers = CopyOnWriteArrayList<IAssetsLoader.AssetChangedObserver>()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Null until the first loadIfNeed, and again after reset or close; read and written only under
     * the instance lock.
     */
    private var medias: MutableList<QMedia>? = null

    /**
     * Volatile so isClosed on any thread sees a close made on another.
     */
    @Volatile
    private var closed = false

    override val isClosed: Boolean
        get() = closed

    override val mediasCount: Int
        get() = loadIfNeed().size

    /**
     * A fresh copy on each call, so callers may change it without touching the cache.
     */
    override val allMedias: MutableList<QMedia>
        get() = ArrayList(loadIfNeed())

    /**
     * Synchronized so that two threads arriving before the first load run query once and share its
     * list.
     */
    @Synchronized
    private fun loadIfNeed(): MutableList<QMedia> {
        return medias ?: query().also { medias = it }
    }

    /**
     * Keeps only media for which the filter list returns 0 from isDisplay, in the helper's
     * newest-first order.
     */
    private fun query(): MutableList<QMedia> {
        val filterList = limitOption.selectableFilterList
        return MediaStoreLoadHelper.queryMedias(context, type)
            .filterTo(ArrayList()) { filterList.isDisplay(it) == 0 }
    }

    /**
     * One album per folder holding media, newest folder first.
     */
    override fun loadAlbumFolderList(): Observable<MutableList<QAlbum>> {
        // fromCallable defers the load until subscription, so the media store read runs on the
        // scheduler the caller subscribes on.
        return Observable.fromCallable {
            // Insertion order keeps folders in the order first met; with the list newest first,
            // each folder sits where its newest media falls.
            val albums = LinkedHashMap<String, QAlbum>()
            loadIfNeed().forEach { media ->
                val folder = File(media.path).parentFile ?: return@forEach
                if (!albums.containsKey(folder.absolutePath)) {
                    albums[folder.absolutePath] = QAlbum(folder.name, folder.absolutePath)
                }
            }
            ArrayList(albums.values)
        }
    }

    /**
     * Emits the media in growing pages: interval items, then interval * ratio after them, and so
     * on; only media in albumPath when it is given.
     */
    override fun loadAllMediaListInterval(
        interval: Int,
        intervalIncrementRatio: Int,
        albumPath: String
    ): Observable<MutableList<ISelectableData>> {
        // Example with interval 20, ratio 2 and 150 items: pages cover 0..19, 20..59, 60..139 and
        // 140..149. Each page goes to observers through onInsert, with isFirst true only for the
        // first, before it is emitted, and the loop stops once the subscriber disposes.
        return Observable.create { emitter ->
            val all = loadIfNeed().filter { albumPath.isEmpty() || File(it.path).parent == albumPath }
            var start = 0
            // At least one item per page, and a ratio of at least 1, so start always advances and
            // a page never shrinks.
            var pageSize = interval.coerceAtLeast(1)
            while (start < all.size && !emitter.isDisposed) {
                val end = minOf(start + pageSize, all.size)
                val page: MutableList<ISelectableData> = ArrayList(all.subList(start, end))
                val isFirst = start == 0
                notifyObservers { it.onInsert(isFirst, page) }
                emitter.onNext(page)
                start = end
                pageSize *= intervalIncrementRatio.coerceAtLeast(1)
            }
            // Observers get the whole filtered list after the loop, also when no media match or
            // the subscriber disposed part way.
            notifyObservers { it.onChangAll(ArrayList<ISelectableData>(all)) }
            emitter.onComplete()
        }
    }

    override fun loadModifiedTimeList(): Observable<MutableList<Long>> {
        return Observable.fromCallable { loadIfNeed().mapTo(ArrayList()) { it.mModified } }
    }

    override fun asyncLoadMediaList(startInclusive: Int, endInclusive: Int): Observable<MutableList<ISelectableData>> {
        return Observable.fromCallable { syncLoadMediaList(startInclusive, endInclusive) }
    }

    /**
     * The media at positions startInclusive..endInclusive, cut to what there is.
     */
    override fun syncLoadMediaList(startInclusive: Int, endInclusive: Int): MutableList<ISelectableData> {
        val all = loadIfNeed()
        // Example with 10 items: 8..15 gives positions 8 and 9; 12..15 or a negative end gives an
        // empty list; a negative start is read as 0.
        val start = startInclusive.coerceAtLeast(0)
        val end = minOf(endInclusive + 1, all.size)
        return if (start < end) ArrayList<ISelectableData>(all.subList(start, end)) else ArrayList()
    }

    @Synchronized
    override fun reset() {
        // The next read queries the media store again; lists already handed out are copies and
        // stay as they are.
        medias = null
    }

    override fun close() {
        closed = true
        // A notify already posted reads the observer list when it runs, so after this it reaches
        // no one.
        observers.clear()
        reset()
    }

    /**
     * Reads the media store again and tells observers when the list changed.
     */
    override fun checkAndRefresh() {
        // The media store read runs outside the lock, so readers are not blocked; only the compare
        // and swap are locked.
        val fresh = query()
        // List equality decides whether anything changed; the new list replaces the cache either
        // way.
        val changed = synchronized(this) {
            (medias != fresh).also { medias = fresh }
        }
        if (changed) {
            notifyObservers { it.onChangAll(ArrayList<ISelectableData>(fresh)) }
        }
    }

    override fun registerAssetChangedObserver(assetChangedObserver: IAssetsLoader.AssetChangedObserver) {
        observers.add(assetChangedObserver)
    }

    override fun unregisterAssetChangedObserver(assetChangedObserver: IAssetsLoader.AssetChangedObserver) {
        observers.remove(assetChangedObserver)
    }

    private fun notifyObservers(action: (IAssetsLoader.AssetChangedObserver) -> Unit) {
        // With no observers, nothing is queued on the main thread.
        if (observers.isEmpty()) {
            return
        }
        mainHandler.post { observers.forEach(action) }
    }
}

package com.velbeno.gifshow.album.impl

import android.app.Application
import android.provider.MediaStore
import com.velbeno.gifshow.album.AlbumLimitOption
import com.velbeno.gifshow.album.IDataManager
import com.velbeno.gifshow.album.repo.AlbumAssetLoaderFactory
import com.velbeno.gifshow.album.repo.IAssetsLoader
import com.velbeno.gifshow.album.repo.closeQuietly
import com.velbeno.gifshow.album.util.AlbumConstants
import com.velbeno.gifshow.models.QAlbum
import com.velbeno.gifshow.models.QAudio
import com.velbeno.gifshow.models.QMedia
import io.reactivex.Observable

/**
 * The album's data for hosts that show it themselves: albums and media through the loader of
 * each album type (a registered custom loader included), audio straight from the media store.
 * The Rx queries run on the SDK's io scheduler.
 */
class DataManagerImpl(
    private val application: Application,
    private val limitOption: AlbumLimitOption
) : IDataManager {

    private fun loader(@AlbumConstants.AlbumMediaType type: Int): IAssetsLoader =
        AlbumAssetLoaderFactory.getLoader(type, limitOption)

    override fun getAlbumList(type: Int): Observable<List<QAlbum>> {
        return Observable.defer { loader(type).loadAlbumFolderList() }
            .map<List<QAlbum>> { it }
            .subscribeOn(AlbumSdkInner.schedulers.io())
    }

    override fun getAllMediaList(type: Int, countLimit: Int): Observable<List<QMedia>> {
        return Observable.fromCallable<List<QMedia>> { loader(type).allMedias.take(countLimit) }
            .subscribeOn(AlbumSdkInner.schedulers.io())
    }

    /**
     * The media in the loader's growing pages, at most countLimit in all.
     */
    override fun getMediaListInterval(type: Int, countLimit: Int, interval: Int): Observable<List<QMedia>> {
        return Observable.defer {
            var remaining = countLimit
            loader(type).loadAllMediaListInterval(interval)
                .map { page ->
                    page.filterIsInstance<QMedia>().take(remaining).also { remaining -= it.size }
                }
                .takeUntil { remaining <= 0 }
                .filter { it.isNotEmpty() }
        }.subscribeOn(AlbumSdkInner.schedulers.io())
    }

    override fun getAllMedia(type: Int, countLimit: Int): Observable<QMedia> {
        return getAllMediaList(type, countLimit).flatMapIterable { it }
    }

    override fun getAllMediaCount(): Int = loader(AlbumConstants.ALL_TYPE).mediasCount

    /**
     * The device's audio files, only those under dir when it is given.
     */
    override fun getAudioList(dir: String?): List<QAudio?> {
        val audios = ArrayList<QAudio?>()
        val cursor = application.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            arrayOf(
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DURATION
            ),
            if (dir == null) null else MediaStore.Audio.Media.DATA + " LIKE ?",
            if (dir == null) null else arrayOf("$dir%"),
            MediaStore.Audio.Media.DATE_MODIFIED + " DESC"
        ) ?: return audios
        try {
            while (cursor.moveToNext()) {
                audios.add(QAudio(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(3)))
            }
        } finally {
            closeQuietly(cursor)
        }
        return audios
    }
}

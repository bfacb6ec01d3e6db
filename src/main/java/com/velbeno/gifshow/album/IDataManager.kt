package com.velbeno.gifshow.album

import com.velbeno.gifshow.album.repo.DEFAULT_INTERVAL
import com.velbeno.gifshow.album.util.AlbumConstants
import com.velbeno.gifshow.models.QAlbum
import com.velbeno.gifshow.models.QAudio
import com.velbeno.gifshow.models.QMedia

import io.reactivex.Observable

/**
 * Media queries default countLimit to Integer.MAX_VALUE, i.e. no cap, and getMediaListInterval
 * defaults interval to DEFAULT_INTERVAL. getAllMedia emits items one at a time instead of one
 * list. getAllMediaCount and getAudioList return synchronously, unlike the Observable methods, and
 * audio elements may be null.
 */
interface IDataManager {
    /**
     * get specified album list.
     * @param type the type of album list, albumMediaType
     * @return album list
     */
    fun getAlbumList(@AlbumConstants.AlbumMediaType type: Int = AlbumConstants.ALL_TYPE): Observable<List<QAlbum>>

    /**
     * get media list.
     * @param type the type of media list, albumMediaType
     * @param countLimit the count of media list
     * @return media list
     */
    fun getAllMediaList(
        @AlbumConstants.AlbumMediaType type: Int,
        countLimit: Int = Integer.MAX_VALUE,
    ): Observable<List<QMedia>>

    /**
     * get media list by stage
     *
     */
    fun getMediaListInterval(
        @AlbumConstants.AlbumMediaType type: Int,
        countLimit: Int = Integer.MAX_VALUE,
        interval: Int = DEFAULT_INTERVAL,
    ): Observable<List<QMedia>>

    /**
     * get all media, but result is one by one
     *
     * @param type the type of media list, albumMediaType
     * @param countLimit the count of media n
     * @return a single one media item by needs
     */
    fun getAllMedia(
        @AlbumConstants.AlbumMediaType type: Int,
        countLimit: Int = Integer.MAX_VALUE,
    ): Observable<QMedia>

    /**
     * get all media count
     */
    fun getAllMediaCount(): Int

    /**
     * get audio list
     * @return audio list
     */
    fun getAudioList(dir: String? = null): List<QAudio?>

}

/*
 * Filters media for album and tab views. isDirMatched keeps only files directly inside the album
 * directory, and isTypeMatched maps a requested media type to the item type codes it accepts.
 * getMediaListLiveData combines both filters into a list LiveData that is rebuilt each time the
 * current album changes.
 */
package com.velbeno.gifshow.album.vm

import androidx.lifecycle.MutableLiveData
import com.velbeno.gifshow.album.util.AlbumConstants
import com.velbeno.gifshow.base.livedata.ListLiveData
import com.velbeno.gifshow.base.livedata.stateful.StatefulListHolder
import com.velbeno.gifshow.models.QAlbum
import com.velbeno.gifshow.models.QMedia
import java.io.File

private const val TAG = "MediaListHelper"

/**
 * 以LiveData为基础的转换逻辑
 */
object MediaListHelper {

  /**
   * A null or empty dir matches everything. Otherwise the path must contain dir, and dir must
   * contain the file's parent. With dir /sdcard/DCIM, /sdcard/DCIM/a.jpg matches, while
   * /sdcard/DCIM/Camera/a.jpg does not, because its parent is longer than dir.
   */
  fun isDirMatched(item: QMedia, dir: String?): Boolean {
    // 目录为空时视为匹配
    return dir?.takeIf { it.isNotEmpty() }?.run {
      if (item.path.contains(this)) {
        contains(File(item.path).parent)
      } else false
    } ?: true
  }

  /**
   * Requested type 1 accepts item type 0, requested type 0 accepts item types 1 and 2, requested
   * type 2 accepts everything, and any other value accepts nothing.
   */
  fun isTypeMatched(item: QMedia, @AlbumConstants.AlbumMediaType type: Int): Boolean = when (type) {
    1 -> item.type == 0
    0 -> item.type == 1 || item.type == 2
    2 -> true
    else -> false
  }

  /**
   * The list is rebuilt only when currentAlbum emits; changes to originList alone do not refresh
   * it.
   */
  fun getMediaListLiveData(originList: ListLiveData<QMedia>, @AlbumConstants.AlbumMediaType type: Int, currentAlbum: MutableLiveData<QAlbum>): ListLiveData<QMedia> {
    val data = ListLiveData(StatefulListHolder<QMedia>())

    // Filters the current origin list by the album path and the type; a null origin list gives an
    // empty list.
    data.addSource(currentAlbum) { album ->
      originList.value?.list?.let { list ->
        data.changeAll(list
            .asSequence() // 内部迭代
            .filter { isDirMatched(it, album.path) }
            .filter { isTypeMatched(it, type) }
            .toMutableList())
      } ?: data.changeAll(mutableListOf()) // 原始列表为空时置为空列表
    }

    return data
  }
}

/*
 * Carries album preview settings between screens: a Builder collects them, toBundle writes them
 * into a Bundle, and fromBundle rebuilds an options object from one. The preview list is not put
 * into the Bundle directly. Instead it is wrapped as MediaPreviewInfo entries and handed to
 * KsAlbumOnceDataHub, and only the returned key is stored. fromBundle later uses that key to fetch
 * the array and unwrap the media. Several keys are written only when the Bundle lacks them, so
 * values a caller has already placed there take priority over these options.
 */
package com.velbeno.gifshow.album.preview

import android.os.Bundle
import com.kwai.moved.utility.KsAlbumOnceDataHub
import com.velbeno.gifshow.album.vm.viewdata.ISelectableData
import com.velbeno.gifshow.models.EmptyQMedia

/**
 * The constructor is private, so instances come from builder().build() or fromBundle. All fields
 * stay public vars, which fromBundle relies on to overwrite the defaults.
 */
class AlbumPreviewOptions private constructor(
  var previewMediaList: ArrayList<ISelectableData>?,
  var currentIndex: Int,
  var selectedMediaList: ArrayList<ISelectableData>?,
  var selectedIndexList: ArrayList<Int>?,
  var targetSelectedIndex: Int,
  var slideDownExit: Boolean,
  var isVideoLoop: Boolean,
  var showBottomSelectArea: Boolean,
  var shareSelectContainer: Boolean,
  var customTransAnimator: Boolean,
  var addPreviewAtRoot: Boolean,
  var selectContainerAnimatorY: Float,
  var selectCircleDrawalbe: Int
) {
  /**
   * Copies each Builder field in declaration order, so a new field must be added both here and in
   * the primary constructor.
   */
  private constructor(builder: Builder) : this(
    builder.previewMediaList,
    builder.currentIndex,
    builder.selectedMediaList,
    builder.selectedIndexList,
    builder.targetSelectedIndex,
    builder.slideDownExit,
    builder.isVideoLoop,
    builder.showBottomSelectArea,
    builder.shareSelectContainer,
    builder.customTransAnimator,
    builder.addPreviewAtRoot,
    builder.selectContainerAnimatorY,
    builder.selectCircleDrawalbe
  )

  /**
   * Writes into the given Bundle and returns that same instance, so callers can pre-fill keys to
   * override the guarded ones below.
   */
  fun toBundle(
    source: Bundle = Bundle()
  ): Bundle {
    val mediaList = mutableListOf<MediaPreviewInfo>()
    // Each non-empty media item becomes a MediaPreviewInfo. Its selectIndex is its position in
    // previewMediaList when that position appears in selectedIndexList, and -1 otherwise. For [a,
    // b, c] with selectedIndexList [2], c gets 2 while a and b get -1. EmptyQMedia items are
    // skipped, so the stored index keeps the original position rather than the slot in the
    // resulting array.
    previewMediaList?.forEachIndexed { index, media ->
      if (media !is EmptyQMedia) {
        if (selectedIndexList?.contains(index) == true) {
          mediaList.add(MediaPreviewInfo(media = media, selectIndex = index))
        } else {
          mediaList.add(MediaPreviewInfo(media = media, selectIndex = -1))
        }
      }
    }

    // Only the key returned by the hub goes into the Bundle, and fromBundle resolves it through
    // the same KsAlbumOnceDataHub.getInstance().
    val previewDataListKey = KsAlbumOnceDataHub.getInstance()
      .putData(mediaList.toTypedArray())
    source.putString("ALBUM_PREVIEW_MEDIA_LIST_KEY", previewDataListKey)
    // The count is taken from selectedMediaList, not selectedIndexList, and is 0 when the list is
    // null.
    source.putInt("ALBUM_PREVIEW_SELECTED_COUNT", selectedMediaList?.size ?: 0)
    source.putIntegerArrayList(
      "ALBUM_PREVIEW_SELECTED_MEDIA_INDEX_LIST",
      selectedIndexList ?: arrayListOf()
    )
    // Guarded keys keep any value already in source, while unguarded ones, such as the current
    // index below, are always overwritten.
    if (!source.containsKey("album_target_select_index")) {
      source.putInt("album_target_select_index", targetSelectedIndex)
    }
    if (!source.containsKey("album_selected_data")) {
      source.putSerializable("album_selected_data", selectedMediaList ?: arrayListOf<ISelectableData>())
    }

    source.putInt("ALBUM_PREVIEW_CURRENT_MEDIA_INDEX", currentIndex)
    source.putBoolean("ALBUM_PREVIEW_SLIDE_DOWN_EXIT", slideDownExit)
    source.putBoolean("ALBUM_PREVIEW_IS_VIDEO_LOOP", isVideoLoop)
    if (!source.containsKey("ALBUM_PREVIEW_SHOW_BOTTOM_SELECT_AREA")) {
      source.putBoolean("ALBUM_PREVIEW_SHOW_BOTTOM_SELECT_AREA", showBottomSelectArea)
    }

    if (!source.containsKey("ALBUM_PREVIEW_SHARE_SELECT_CONTAINER")) {
      source.putBoolean("ALBUM_PREVIEW_SHARE_SELECT_CONTAINER", shareSelectContainer)
    }

    if (!source.containsKey("ALBUM_PREVIEW_TRANS_ANIMATOR_CUSTOM")) {
      source.putBoolean("ALBUM_PREVIEW_TRANS_ANIMATOR_CUSTOM", customTransAnimator)
    }

    if (!source.containsKey("ALBUM_PREVIEW_ADD_ROOT")) {
      source.putBoolean("ALBUM_PREVIEW_ADD_ROOT", addPreviewAtRoot)
    }

    if (!source.containsKey("ALBUM_PREVIEW_SELECT_CONTAINER_ANIMATOR_Y")) {
      source.putFloat("ALBUM_PREVIEW_SELECT_CONTAINER_ANIMATOR_Y", selectContainerAnimatorY)
    }

    if (!source.containsKey("ALBUM_PREVIEW_SELECT_CIRCLE_DRAWABLE")) {
      source.putInt("ALBUM_PREVIEW_SELECT_CIRCLE_DRAWABLE", selectCircleDrawalbe)
    }

    return source
  }

  class Builder {
    /**
     * Builder fields are internal so the AlbumPreviewOptions constructor can read them. Lists left
     * unset stay null, and toBundle substitutes empty lists or a zero count for them.
     */
    internal var previewMediaList: ArrayList<ISelectableData>? = null
    internal var currentIndex: Int = 0
    internal var selectedMediaList: ArrayList<ISelectableData>? = null
    internal var selectedIndexList: ArrayList<Int>? = null
    internal var targetSelectedIndex: Int = 0
    /**
     * Slide-down exit and video looping default to on, unlike the other flags.
     */
    internal var slideDownExit: Boolean = true
    internal var isVideoLoop: Boolean = true
    internal var selectCircleDrawalbe: Int = -1

    /**
     * 显示在底部选中区域
     */
    internal var showBottomSelectArea: Boolean = false

    internal var shareSelectContainer: Boolean = false

    /**
     * 自定义转场动画
     */
    internal var customTransAnimator: Boolean = false

    /**
     * 需要添加到根布局
     */
    internal var addPreviewAtRoot: Boolean = false
    internal var selectContainerAnimatorY = 0F

    /**
     * Each setter returns this Builder via apply, so calls can be chained before build().
     */
    fun previewMediaList(previewMediaList: ArrayList<ISelectableData>) =
      apply { this.previewMediaList = previewMediaList }

    fun currentIndex(currentIndex: Int) =
      apply { this.currentIndex = currentIndex }

    fun selectedMediaList(selectedMediaList: ArrayList<ISelectableData>) =
      apply { this.selectedMediaList = selectedMediaList }

    fun selectedIndexList(selectedIndexList: ArrayList<Int>) =
      apply { this.selectedIndexList = selectedIndexList }

    fun targetSelectedIndex(targetSelectedIndex: Int) =
      apply { this.targetSelectedIndex = targetSelectedIndex }

    fun slideDownExit(slideDownExit: Boolean) =
      apply { this.slideDownExit = slideDownExit }

    fun setVideoLoop(videoLoop: Boolean) =
      apply { this.isVideoLoop = videoLoop }

    fun setShowBottomSelectArea(showBottomSelectArea: Boolean) =
      apply { this.showBottomSelectArea = showBottomSelectArea }

    fun shareSelectContainer(shareSelectContainer: Boolean) =
      apply { this.shareSelectContainer = shareSelectContainer }

    fun setCustomTransAnimation(customTransAnimation: Boolean) =
      apply { this.customTransAnimator = customTransAnimation }

    fun setAddPreviewAtRoot(addPreviewAtRoot: Boolean) =
      apply { this.addPreviewAtRoot = addPreviewAtRoot }

    fun setSelectContainerAnimatorY(animatorY: Float) =
      apply { this.selectContainerAnimatorY = animatorY }

    fun selectCircleDrawalbe(drawable: Int) =
      apply { this.selectCircleDrawalbe = drawable }

    fun build(): AlbumPreviewOptions {
      return AlbumPreviewOptions(this)
    }
  }

  companion object {
    fun builder(): Builder {
      return Builder()
    }

    /**
     * Starts from Builder defaults and overwrites only the fields whose keys are present, so an
     * empty Bundle yields default options with null lists.
     */
    fun fromBundle(bundle: Bundle): AlbumPreviewOptions {
      // This value is already an AlbumPreviewOptions; despite the name builder, its public vars
      // are assigned directly.
      val builder = builder().build()

      // The serialized selected list serves as a fallback preview list, and the hub lookup below
      // replaces it whenever the media-list key is present.
      if (bundle.containsKey("album_selected_data")) {
        builder.previewMediaList =
          bundle.getSerializable("album_selected_data") as ArrayList<ISelectableData>?
      }

      if (bundle.containsKey("ALBUM_PREVIEW_MEDIA_LIST_KEY")) {
        val key = bundle.getString("ALBUM_PREVIEW_MEDIA_LIST_KEY")
        // If the hub returns null, the preview list becomes null and the fallback is discarded.
        // Otherwise only each entry's media is kept and its selectIndex is dropped.
        val previewMediaInfoArray = KsAlbumOnceDataHub.getInstance()
          .getData(key, Array<MediaPreviewInfo>::class.java)
        builder.previewMediaList =
          previewMediaInfoArray?.mapTo(ArrayList<ISelectableData>()) { it.media }
      }

      if (bundle.containsKey("ALBUM_PREVIEW_CURRENT_MEDIA_INDEX")) {
        builder.currentIndex = bundle.getInt("ALBUM_PREVIEW_CURRENT_MEDIA_INDEX")
      }


      // The same serialized list also fills selectedMediaList, matching what toBundle writes under
      // this key.
      if (bundle.containsKey("album_selected_data")) {
        builder.selectedMediaList =
          bundle.getSerializable("album_selected_data") as ArrayList<ISelectableData>?
      }

      if (bundle.containsKey("ALBUM_PREVIEW_SELECTED_MEDIA_INDEX_LIST")) {
        builder.selectedIndexList =
          bundle.getIntegerArrayList("ALBUM_PREVIEW_SELECTED_MEDIA_INDEX_LIST")
      }

      if (bundle.containsKey("album_target_select_index")) {
        builder.targetSelectedIndex = bundle.getInt("album_target_select_index")
      }

      if (bundle.containsKey("ALBUM_PREVIEW_SLIDE_DOWN_EXIT")) {
        val flag = bundle.getBoolean("ALBUM_PREVIEW_SLIDE_DOWN_EXIT")
        builder.slideDownExit = flag
      }

      if (bundle.containsKey("ALBUM_PREVIEW_IS_VIDEO_LOOP")) {
        val flag = bundle.getBoolean("ALBUM_PREVIEW_IS_VIDEO_LOOP")
        builder.isVideoLoop = flag
      }

      if (bundle.containsKey("ALBUM_PREVIEW_SHOW_BOTTOM_SELECT_AREA")) {
        val flag = bundle.getBoolean("ALBUM_PREVIEW_SHOW_BOTTOM_SELECT_AREA")
        builder.showBottomSelectArea = flag
      }

      if (bundle.containsKey("ALBUM_PREVIEW_SHARE_SELECT_CONTAINER")) {
        val flag = bundle.getBoolean("ALBUM_PREVIEW_SHARE_SELECT_CONTAINER")
        builder.shareSelectContainer = flag
      }

      if (bundle.containsKey("ALBUM_PREVIEW_TRANS_ANIMATOR_CUSTOM")) {
        val flag = bundle.getBoolean("ALBUM_PREVIEW_TRANS_ANIMATOR_CUSTOM")
        builder.customTransAnimator = flag
      }

      if (bundle.containsKey("ALBUM_PREVIEW_ADD_ROOT")) {
        builder.addPreviewAtRoot = bundle.getBoolean("ALBUM_PREVIEW_ADD_ROOT")
      }

      if (bundle.containsKey("ALBUM_PREVIEW_SELECT_CONTAINER_ANIMATOR_Y")) {
        builder.selectContainerAnimatorY =
          bundle.getFloat("ALBUM_PREVIEW_SELECT_CONTAINER_ANIMATOR_Y")
      }

      if (bundle.containsKey("ALBUM_PREVIEW_SELECT_CIRCLE_DRAWABLE")) {
        builder.selectCircleDrawalbe =
          bundle.getInt("ALBUM_PREVIEW_SELECT_CIRCLE_DRAWABLE")
      }

      return builder
    }
  }
}

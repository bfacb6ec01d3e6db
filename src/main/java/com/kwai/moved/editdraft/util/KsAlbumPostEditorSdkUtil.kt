/*
 * Works out an editor project's output size for preview and export, and hands projects to a
 * thumbnail generator. Preview sizes prefer the project's own output size and fall back to the
 * SDK's computed size. Export sizes keep single images at their computed size and cap the rest
 * with the 720P limit. The thumbnail setters swap the project's output size to the preview size
 * for the generator call, then put the caller's values back.
 */
package com.kwai.moved.editdraft.util

import com.kwai.moved.utility.KsAlbumDebugUtil
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.ThumbnailGenerator
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import com.velbeno.gifshow.album.impl.AlbumSdkInner

object KsAlbumPostEditorSdkUtil {
  private const val PREVIEW_SHORT_SIDE_LIMITATION_1080 = 1080

  @JvmStatic
  fun getProjectComputedWidthForPreview(project: EditorSdk2.VideoEditorProject?): Int {
    // A null project or a non-positive preferred width both fall through to the SDK's computed
    // width.
    val widthInPreference = project?.projectOutputWidth() ?: 0
    return if (widthInPreference > 0) widthInPreference else EditorSdk2Utils.getComputedWidth(project)
  }

  @JvmStatic
  fun getProjectComputedHeightForPreview(project: EditorSdk2.VideoEditorProject?): Int {
    val heightInPreference = project?.projectOutputHeight() ?: 0
    return if (heightInPreference > 0) heightInPreference else EditorSdk2Utils.getComputedHeight(project)
  }

  @JvmStatic
  fun getProjectComputedWidthForExport(project: EditorSdk2.VideoEditorProject): Int {
    // Export ignores editorSdkPreviewSizeLimitation and always applies the 720P limit, passing
    // both computed dimensions to the limiter.
    return if (EditorSdk2Utils.isSingleImageProject(project)) {
      EditorSdk2Utils.getComputedWidth(project)
    } else EditorSdk2Utils.getLimitedWidth(EditorSdk2Utils.getComputedWidth(project),
        EditorSdk2Utils.getComputedHeight(project),
        EditorSdk2Utils.PreviewSizeLimitation.PREVIEW_SIZE_LIMITATION_720P)
  }

  @JvmStatic
  fun getProjectComputedHeightForExport(project: EditorSdk2.VideoEditorProject): Int {
    return if (EditorSdk2Utils.isSingleImageProject(project)) {
      EditorSdk2Utils.getComputedHeight(project)
    } else EditorSdk2Utils.getLimitedHeight(EditorSdk2Utils.getComputedWidth(project),
        EditorSdk2Utils.getComputedHeight(project), EditorSdk2Utils.PreviewSizeLimitation.PREVIEW_SIZE_LIMITATION_720P)
  }

  /**
   * Picks 1080P only when the external player reports exactly 1080; any other value, including 0,
   * gives 720P.
   */
  @JvmStatic
  val editorSdkPreviewSizeLimitation: EditorSdk2Utils.PreviewSizeLimitation
    get() = if (KsAlbumPostEditorSdkUtil.enablePreviewSizeLimitation1080()) {
      EditorSdk2Utils.PreviewSizeLimitation.PREVIEW_SIZE_LIMITATION_1080P
    } else EditorSdk2Utils.PreviewSizeLimitation.PREVIEW_SIZE_LIMITATION_720P

  fun enablePreviewSizeLimitation1080(): Boolean {
    return AlbumSdkInner.externalPlayer.getVideoPreviewSizeLimitation() == PREVIEW_SHORT_SIDE_LIMITATION_1080
  }

  /**
   * 设置缩略图project
   */
  @JvmStatic
  fun setThumbnailProject(thumbnailGenerator: ThumbnailGenerator?, videoEditorProject: EditorSdk2.VideoEditorProject?, ignoreAEEffects: Boolean) {
    // With a missing argument the error is logged and the project is left unchanged.
    if (thumbnailGenerator == null || videoEditorProject == null) {
      KsAlbumDebugUtil.logError(RuntimeException("setThumbnailProject videoEditorProject or thumbnailGenerator is null"))
      return
    }
    // Saved so the output size can be restored after the generator has read the preview size. If
    // the size is already positive, the writes below store the same values. If it is 0x0, it
    // becomes the computed size only during setProject, then returns to 0x0.
    val outWidth = videoEditorProject.projectOutputWidth()
    val outHeight = videoEditorProject.projectOutputHeight()
    videoEditorProject.setProjectOutputWidth(getProjectComputedWidthForPreview(videoEditorProject))
    videoEditorProject.setProjectOutputHeight(getProjectComputedHeightForPreview(videoEditorProject))
    thumbnailGenerator.setProject(videoEditorProject, ThumbnailGenerator.newProjectThumbnailOptionsBuilder().setIgnoreAEEffects(ignoreAEEffects).build())
    videoEditorProject.setProjectOutputWidth(outWidth)
    videoEditorProject.setProjectOutputHeight(outHeight)
  }

  @JvmStatic
  fun setThumbnailProject(thumbnailGenerator: ThumbnailGenerator?, videoEditorProject: EditorSdk2.VideoEditorProject?) {
    // Defaults to ignoring AE effects.
    setThumbnailProject(thumbnailGenerator, videoEditorProject, true)
  }

  @JvmStatic
  fun updateThumbnailProject(thumbnailGenerator: ThumbnailGenerator?,
      videoEditorProject: EditorSdk2.VideoEditorProject?, isIgnoreAEEffect: Boolean?) {
    if (thumbnailGenerator == null || videoEditorProject == null) {
      KsAlbumDebugUtil.logError(RuntimeException("setThumbnailProject videoEditorProject or thumbnailGenerator is null"))
      return
    }
    val outWidth = videoEditorProject.projectOutputWidth()
    val outHeight = videoEditorProject.projectOutputHeight()
    videoEditorProject.setProjectOutputWidth(getProjectComputedWidthForPreview(videoEditorProject))
    videoEditorProject.setProjectOutputHeight(getProjectComputedHeightForPreview(videoEditorProject))
    // Updates first with default options, then again with explicit options. A null
    // isIgnoreAEEffect counts as false, unlike the true default of the two-argument
    // setThumbnailProject.
    thumbnailGenerator.updateProject(videoEditorProject)
    thumbnailGenerator.updateProject(videoEditorProject, ThumbnailGenerator.newProjectThumbnailOptionsBuilder().setIgnoreAEEffects(isIgnoreAEEffect == true).build())
    // Restores the caller's output size, so the swap is not visible after the call returns.
    videoEditorProject.setProjectOutputWidth(outWidth)
    videoEditorProject.setProjectOutputHeight(outHeight)
  }
}

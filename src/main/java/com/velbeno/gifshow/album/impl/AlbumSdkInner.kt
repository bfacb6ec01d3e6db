/*
 * Keeps one process-wide application and album configuration, both stored by init, and hands out
 * the logger, image loader, schedulers, camera, permission and other collaborators straight from
 * that configuration. Any getter that reads the lateinit fields throws
 * UninitializedPropertyAccessException if init has not run yet, so callers can check isInit first.
 * It also builds the album main and preview fragments and starts the album activity for a result,
 * each carrying the options serialized by toBundle. Custom asset loaders are forwarded to
 * AlbumAssetLoaderFactory, which is also what releases them.
 */
package com.velbeno.gifshow.album.impl

import android.app.Activity
import android.app.Application
import android.content.Intent

import androidx.fragment.app.Fragment

import com.kwai.moved.kswidget.widget.KSWidget
import com.velbeno.gifshow.album.AlbumActivity
import com.velbeno.gifshow.album.AlbumConfiguration
import com.velbeno.gifshow.album.AlbumLimitOption
import com.velbeno.gifshow.album.AlbumOptions
import com.velbeno.gifshow.album.CrashHandler
import com.velbeno.gifshow.album.ExtraConfig
import com.velbeno.gifshow.album.IAlbumExperimentConfig
import com.velbeno.gifshow.album.IAlbumLogger
import com.velbeno.gifshow.album.IAlbumMainFragment
import com.velbeno.gifshow.album.IAlbumPermission
import com.velbeno.gifshow.album.ICameraConfig
import com.velbeno.gifshow.album.IDataManager
import com.velbeno.gifshow.album.IPreference
import com.velbeno.gifshow.album.IPreviewItem
import com.velbeno.gifshow.album.ISchedulers
import com.velbeno.gifshow.album.ImageLoader
import com.velbeno.gifshow.album.VideoPlayer
import com.velbeno.gifshow.album.home.AlbumFragment
import com.velbeno.gifshow.album.preview.MediaPreviewFragment
import com.velbeno.gifshow.album.repo.AlbumAssetLoaderFactory
import com.velbeno.gifshow.album.repo.IAssetsLoader
import com.velbeno.gifshow.album.util.AlbumConstants

internal object AlbumSdkInner {
  /**
   * Assigned only in init and read by every configuration getter below, so those getters fail
   * until init has run.
   */
  private lateinit var mConfiguration: AlbumConfiguration
  private lateinit var mApplication: Application

  internal fun init(application: Application, configuration: AlbumConfiguration) {
    mConfiguration = configuration
    mApplication = application
    // KSWidget is initialised here only when the configuration leaves customWidget false.
    if (!configuration.customWidget) {
      KSWidget.init(application)
    }
  }

  /**
   * Checks only mApplication, but init assigns both fields together, so a true result also means
   * mConfiguration is ready.
   */
  fun isInit(): Boolean = ::mApplication.isInitialized

  val appContext: Application get() = mApplication

  fun getLogger(): IAlbumLogger = mConfiguration.logger

  fun getExperimentConfig(): IAlbumExperimentConfig = mConfiguration.experimentConfig

  val imageLoader: ImageLoader get() = mConfiguration.imageLoader

  val schedulers: ISchedulers get() = mConfiguration.schedulers

  fun getCrashHandler(): CrashHandler = mConfiguration.crashHandler

  fun getExternalCameraIntent(activity: Activity, cameraType: String, tag: String?): Intent? {
    var config: ICameraConfig? = getCameraConfig()
    // The safe call compared with true treats both a null config and availableNow() returning
    // false as unavailable, so the method returns null instead of an intent in either case.
    if (config?.availableNow() != true) {
      config = null
    }

    return config?.getCameraIntent(activity, cameraType, tag)
  }

  fun getPreference(): IPreference = mConfiguration.preference

  val externalPlayer: VideoPlayer get() = mConfiguration.videoPlayer

  fun getExtraConfig(): ExtraConfig = mConfiguration.extraConfig

  fun getCameraConfig(): ICameraConfig = mConfiguration.cameraConfig

  val permission: IAlbumPermission get() = mConfiguration.permission

  fun createAlbumMainFragment(options: AlbumOptions): IAlbumMainFragment {
    return AlbumFragment().apply {
      // Only the options go into the arguments bundle; the banners, tabs and extraParam below are
      // set on the fragment instance directly.
      arguments = options.toBundle()
      addTopBannerExtension(options.customOption.topBanner)
      addBottomBannerExtension(options.customOption.bottomBanner)
      addMainTab(options.customOption.mainTabFragments)
      addSubTab(options.customOption.subTabFragments)
      albumOptionHolder.customOption.extraParam = options.customOption.extraParam
    }
  }

  fun openAlbumActivity(
    activity: Activity,
    options: AlbumOptions,
    requestCode: Int,
    toActivityClass: Class<*> = AlbumActivity::class.java
  ) {
    val intent = Intent(activity, toActivityClass)
    intent.putExtras(options.toBundle())
    // The picked result comes back to the activity's onActivityResult under requestCode.
    activity.startActivityForResult(intent, requestCode)
  }

  fun openAlbumActivity(
    fragment: Fragment,
    options: AlbumOptions,
    requestCode: Int,
    toActivityClass: Class<*> = AlbumActivity::class.java
  ) {
    // The intent is built from the fragment's context, so the fragment needs to be attached when
    // this is called.
    val intent = Intent(fragment.context, toActivityClass)
    intent.putExtras(options.toBundle())
    fragment.startActivityForResult(intent, requestCode)
  }

  fun createAlbumPreviewFragment(options: AlbumOptions,
                                 previewItem: IPreviewItem? = null): Fragment {
    return MediaPreviewFragment().apply {
      arguments = options.toBundle()
      this.previewItem = previewItem
    }
  }

  /**
   * Each call returns a new DataManagerImpl bound to the application given to init.
   */
  fun createDataManager(limitOption: AlbumLimitOption): IDataManager = DataManagerImpl(mApplication, limitOption)

  /**
   * register custom assets loader
   * @param type video image custom
   * @param loader assets loader, which defined by albumMediaType
   * refer: [IAssetsLoader]
   */
  fun registerCustomAssetsLoader(@AlbumConstants.AlbumMediaType type: Int, loader: IAssetsLoader) {
    // A type that matches none of the four constants is ignored, and no loader is registered.
    when (type) {
      AlbumConstants.VIDEO_TYPE -> {
        AlbumAssetLoaderFactory.setSVideoLoader(loader)
      }

      AlbumConstants.IMAGE_TYPE -> {
        AlbumAssetLoaderFactory.setSImageLoader(loader)
      }

      AlbumConstants.ALL_TYPE -> {
        AlbumAssetLoaderFactory.setSAssetsLoader(loader)
      }

      AlbumConstants.CUSTOM_TYPE -> {
        AlbumAssetLoaderFactory.setSCustomLoader(loader)
      }
    }
  }

  /**
   * 可以手动设置懒加载的方式releaseAssetsLoader
   **/
  fun releaseLoaders() {
    // Releases whatever loaders the factory currently holds.
    AlbumAssetLoaderFactory.release()
  }
}

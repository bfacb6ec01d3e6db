/*
 * Collects the album module's collaborators, such as logging, image loading, scheduling, crash
 * handling, camera, preferences, experiments, permissions and a video player, into one
 * configuration object. Callers chain Builder setters in any order and then call build, which
 * fills every unset dependency with a default before the private constructor copies the builder's
 * values into fields. Only build can create an AlbumConfiguration, so a built instance never holds
 * an uninitialized dependency.
 */
package com.velbeno.gifshow.album

/**
 * The constructor is private, so every instance comes through Builder.build, which initializes all
 * lateinit fields first.
 */
class AlbumConfiguration private constructor(builder: Builder) {
    /**
     * The first four fields are var and can be swapped after build; the rest stay fixed for the
     * object's lifetime.
     */
    var logger: IAlbumLogger
    var imageLoader: ImageLoader
    var schedulers: ISchedulers
    var crashHandler: CrashHandler
    val extraConfig: ExtraConfig
    val videoPlayer: VideoPlayer
    val cameraConfig: ICameraConfig
    val preference: IPreference
    val experimentConfig: IAlbumExperimentConfig
    val permission: IAlbumPermission
    val customWidget: Boolean

    /**
     * Reading an unset lateinit here would throw, which is why build must run its default checks
     * before calling the constructor.
     */
    init {
        logger = builder._logger
        imageLoader = builder._imageLoader
        schedulers = builder._schedulers
        crashHandler = builder._crashHandler
        extraConfig = builder._extraConfig
        videoPlayer = builder._videoPlayer
        cameraConfig = builder._cameraConfig
        preference = builder._preference
        experimentConfig = builder._experimentConfig
        permission = builder._permission
        customWidget = builder._customWidget
    }

    /**
     * Setting a value on the builder after build does not change an already built configuration,
     * because the constructor copies each reference at build time.
     */
    class Builder {
        internal lateinit var _logger: IAlbumLogger
        internal lateinit var _imageLoader: ImageLoader
        internal lateinit var _schedulers: ISchedulers
        internal lateinit var _crashHandler: CrashHandler
        internal lateinit var _extraConfig: ExtraConfig
        internal lateinit var _videoPlayer: VideoPlayer
        internal lateinit var _cameraConfig: ICameraConfig
        internal lateinit var _preference: IPreference
        internal lateinit var _experimentConfig: IAlbumExperimentConfig
        /**
         * A plain default of false means this flag needs no fallback in build.
         */
        internal var _customWidget = false
        internal lateinit var _permission: IAlbumPermission

        /**
         * Each setter returns the same builder so calls can be chained; calling a setter twice
         * keeps only the last value.
         */
        fun logger(logger: IAlbumLogger): Builder {
            _logger = logger
            return this
        }


        fun imageLoader(imageLoader: ImageLoader): Builder {
            _imageLoader = imageLoader
            return this
        }

        fun schedulers(schedulers: ISchedulers): Builder {
            _schedulers = schedulers
            return this
        }

        fun crashHandler(crashHandler: CrashHandler): Builder {
            _crashHandler = crashHandler
            return this
        }

        fun extraConfig(extraConfig: ExtraConfig): Builder {
            _extraConfig = extraConfig
            return this
        }

        fun videoPlayer(videoPlayer: VideoPlayer): Builder {
            _videoPlayer = videoPlayer
            return this
        }

        fun cameraConfig(cameraConfig: ICameraConfig): Builder {
            _cameraConfig = cameraConfig
            return this
        }

        fun preference(preference: IPreference): Builder {
            _preference = preference
            return this
        }

        fun experimentConfig(experimentConfig: IAlbumExperimentConfig): Builder {
            _experimentConfig = experimentConfig
            return this
        }

        fun albumPermission(permission: IAlbumPermission): Builder {
            _permission = permission
            return this
        }

        fun customWidget(custom: Boolean): Builder {
            _customWidget = custom
            return this
        }

        // Anything left unset falls back to a default implementation.
        fun build(): AlbumConfiguration {
            // Defaults are stored back into the builder, so a second build call reuses the same
            // default instances rather than creating new ones.
            if (!this::_logger.isInitialized) {
                _logger = EmptyLogger()
            }

            if (!this::_imageLoader.isInitialized) {
                _imageLoader = EmptyImageLoader()
            }

            if (!this::_schedulers.isInitialized) {
                _schedulers = EmptySchedulers()
            }

            if (!this::_crashHandler.isInitialized) {
                _crashHandler = EmptyCrashHandler()
            }

            if (!this::_extraConfig.isInitialized) {
                _extraConfig = ExtraConfig()
            }

            if (!this::_videoPlayer.isInitialized) {
                _videoPlayer = VideoPlayer()
            }

            if (!this::_cameraConfig.isInitialized) {
                _cameraConfig = EmptyCameraConfig()
            }

            if (!this::_preference.isInitialized) {
                _preference = EmptyPreference()
            }

            if (!this::_experimentConfig.isInitialized) {
                _experimentConfig = EmptyAlbumExperimentConfig()
            }

            if (!this::_permission.isInitialized) {
                // This anonymous object overrides nothing, which compiles only if every member of
                // IAlbumPermission has a default body.
                _permission = object : IAlbumPermission {

                }
            }

            // At this point every lateinit field has been assigned, so the init block cannot
            // throw.
            return AlbumConfiguration(this)
        }
    }
}

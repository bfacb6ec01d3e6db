/*
 * Declares the device and media operations for a meeting: beauty filter levels, camera and
 * microphone control, audio routing, statistics and network quality streams, encoder settings and
 * screen capture. Camera, microphone and audio-route changes are suspend functions. Level setters,
 * getters, setFrontCamera, encoder config and screen capture are plain calls.
 */
package com.kwai.library.meeting.core.repository

import android.media.projection.MediaProjection
import com.kwai.library.meeting.core.entity.device.NetworkQuality
import com.kwai.video.krtc.KWAryaStats
import com.kwai.video.krtc.rtcengine.RtcEngine
import kotlinx.coroutines.flow.Flow

interface DeviceRepository {
	fun setFaceBeautyOptions(lighteningLevel: Float, smoothnessLevel: Float)

	fun setLighteningLevel(lighteningLevel: Float)

	fun setSmoothnessLevel(smoothnessLevel: Float)

	fun getSmoothnessLevel(): Float

	fun getLighteningLevel(): Float

	suspend fun enableDenoise()
	
	suspend fun openCamera()

	suspend fun closeCamera()

	suspend fun pauseCamera()

	suspend fun resumeCamera()

	suspend fun openCameraAndUnMuteStream()

	suspend fun closeCameraAndMuteStream()

	suspend fun openMicrophone()

	suspend fun closeMicrophone()

	suspend fun switchCamera()

	fun setFrontCamera()

	suspend fun switchToSpeakerphone()

	suspend fun switchToHeadphone()

	fun isEnableSpeakerphone(): Boolean

	/**
	 * Both audio output getters may return null, so callers must handle the case where no value is
	 * available.
	 */
	fun getAllAudioOutputTypes(): IntArray?

	fun getAudioOutputType(): Int?

	suspend fun setAudioOutputType(type: Int, reason: String = "unknown")

	fun getAudioOutputTypeFlow(): Flow<Int>

	fun getSpeakerStateFlow(): Flow<Boolean>

	fun getRtcStatsMessageFlow(): Flow<KWAryaStats.KWAryaRtcStats>

	fun getNetworkQualityFlow(): Flow<NetworkQuality>

	/**
	 * The signature accepts a null configuration, and implementations decide what null means.
	 */
	fun setVideoEncoderConfig(config: RtcEngine.VideoEncoderConfiguration?)

	fun startScreenCapture(mediaProjection: MediaProjection)

	fun stopScreenCapture()
}

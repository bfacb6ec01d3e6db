/*
 * Forwards camera, microphone, audio route, face beauty, screen capture and encoder calls to Rtc
 * and exposes Rtc's network quality, stats and audio output flows. Composite camera methods call
 * Rtc in a fixed order, pairing video enable with preview start or stop and, in the stream
 * variants, with stream mute or unmute. Most getters and setters read or assign Rtc properties
 * directly, so values reflect Rtc's current state.
 */
package com.kwai.library.meeting.core.repository

import android.media.projection.MediaProjection

import com.kwai.library.meeting.core.entity.device.NetworkQuality
import com.kwai.library.meeting.core.rtc.Rtc
import com.kwai.video.krtc.KWAryaStats
import com.kwai.video.krtc.rtcengine.RtcEngine

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * rtc is a public property, so callers holding this repository can also reach Rtc directly.
 */
class DefaultDeviceRepository @Inject constructor(val rtc: Rtc) : DeviceRepository {

    override suspend fun openCamera() {
        rtc.enableLocalVideo(true)
        rtc.startPreview()
    }

    /**
     * The front camera is selected before local video is enabled and preview starts, and the
     * stream is unmuted only after preview has started.
     */
    override suspend fun openCameraAndUnMuteStream() {
        rtc.setFrontCamera()
        rtc.enableLocalVideo(true)
        rtc.startPreview()
        rtc.unmuteLocalVideoStream()
    }

    /**
     * Only stops capture and preview; the local video stream's mute state is left as it is, unlike
     * closeCameraAndMuteStream.
     */
    override suspend fun closeCamera() {
        rtc.enableLocalVideo(false)
        rtc.stopPreview()
    }

    override suspend fun closeCameraAndMuteStream() {
        rtc.enableLocalVideo(false)
        rtc.stopPreview()
        rtc.muteLocalVideoStream()
    }

    override fun setFrontCamera() {
        rtc.setFrontCamera()
    }

    override suspend fun switchCamera() {
        rtc.switchCamera()
    }

    override suspend fun openMicrophone() {
        rtc.openMicrophone()
    }

    override suspend fun closeMicrophone() {
        rtc.closeMicrophone()
    }

    override suspend fun enableDenoise() {
        rtc.enableDenoise()
    }

    override suspend fun switchToSpeakerphone() {
        rtc.setEnableSpeakerPhone(true)
    }

    /**
     * Only turns speakerphone off through Rtc; which output route is then used is decided by Rtc.
     */
    override suspend fun switchToHeadphone() {
        rtc.setEnableSpeakerPhone(false)
    }

    override suspend fun setAudioOutputType(type: Int, reason: String) {
        rtc.setAudioOutputType(type, reason)
    }

    /**
     * Rtc's nullable value is returned unchanged, so callers must handle null.
     */
    override fun getAudioOutputType(): Int? {
        return rtc.audioOutputType
    }

    override fun getAllAudioOutputTypes(): IntArray? {
        return rtc.allAudioOutputTypes
    }

    override fun isEnableSpeakerphone(): Boolean {
        return rtc.isEnableSpeakerphone
    }

    /**
     * Returns a flow that completes at once without emitting, so collectors receive no speaker
     * state from it.
     */
    override fun getSpeakerStateFlow(): Flow<Boolean> {
        return flow { }
    }

    override fun getNetworkQualityFlow(): Flow<NetworkQuality> {
        return rtc.rtcNetworkStatusFlow
    }

    override fun getRtcStatsMessageFlow(): Flow<KWAryaStats.KWAryaRtcStats> {
        return rtc.rtcStatsFlow
    }

    override fun getAudioOutputTypeFlow(): Flow<Int> {
        return rtc.audioOutputTypeFlow
    }

    /**
     * Sets both levels in one Rtc call, whereas the single-level setters below assign one Rtc
     * property at a time.
     */
    override fun setFaceBeautyOptions(lighteningLevel: Float, smoothnessLevel: Float) {
        rtc.setFaceBeautyOptions(lighteningLevel, smoothnessLevel)
    }

    override fun getLighteningLevel(): Float {
        return rtc.lighteningLevel
    }

    override fun setLighteningLevel(lighteningLevel: Float) {
        rtc.lighteningLevel = lighteningLevel
    }

    override fun getSmoothnessLevel(): Float {
        return rtc.smoothnessLevel
    }

    override fun setSmoothnessLevel(smoothnessLevel: Float) {
        rtc.smoothnessLevel = smoothnessLevel
    }

    override fun startScreenCapture(mediaProjection: MediaProjection) {
        rtc.startScreenCapture(mediaProjection)
    }

    override fun stopScreenCapture() {
        rtc.stopScreenCapture()
    }

    /**
     * A null configuration is handed to Rtc unchanged.
     */
    override fun setVideoEncoderConfig(config: RtcEngine.VideoEncoderConfiguration?) {
        rtc.setVideoEncoderConfig(config)
    }

    override suspend fun pauseCamera() {
        rtc.pauseCamera()
    }

    override suspend fun resumeCamera() {
        rtc.resumeCamera()
    }
}

/*
 * Gathers the integer codes that the engine's Java API passes around: log levels, voice and reverb
 * presets, pixel and texture formats, render options, local and remote state and reason codes,
 * connection, role and network codes, error and warning codes, and two default ids. Each group is
 * an annotation type marked with @IntDef whose body declares the allowed ints. A caller annotates
 * a parameter, field or return value with a group name, and Android lint then checks that only
 * listed constants reach it. Nearly every group has source retention, so the annotations vanish at
 * compile time and at runtime each value is a plain int with no range check. The constants are
 * compile-time constants copied into the code that reads them, so changing a number only reaches
 * callers once they are recompiled.
 */
package com.kwai.video.krtc.rtcengine;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Has no instance state and no methods. It serves only as a namespace for the nested annotation
 * types and the two static ints, and each nested annotation is implicitly static, so callers write
 * RtcEngineConstants.LogLevel.kLevelWarn without any instance. Most groups list exclusive values.
 * MediaCallbackFlag and RtcEngineAudioBypassDataOptions are declared with flag = true, so lint
 * also accepts bitwise combinations of their members. For example, kMediaCallbackVideoDecoded |
 * kMediaCallbackAudioDecoded is 8 | 2048 = 2056, which selects both callbacks in one int.
 */
public class RtcEngineConstants {

    /**
     * 日志级别，配置 native 库写入日志的级别。
     */
    @IntDef({LogLevel.kLevelDebug, LogLevel.kLevelInfo, LogLevel.kLevelWarn, LogLevel.kLevelError, LogLevel.kLevelNone})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogLevel {
        /**
         * 调试
         */
        int kLevelDebug = 0;

        /**
         * 详情
         */
        int kLevelInfo = 1;

        /**
         * 警告
         */
        int kLevelWarn = 2;

        /**
         * 错误
         */
        int kLevelError = 3;

        /**
         * 关闭日志
         */
        int kLevelNone = 4;
    }

    /**
     * Four exclusive channel orders numbered 0 to 3. Because retention is SOURCE, passing any
     * other int, such as 4, to a parameter annotated with this group only draws a lint warning
     * when building. Nothing here rejects it at runtime.
     */
    @IntDef({BitmapColorSpace.kBitmapRGBA, BitmapColorSpace.kBitmapARGB, BitmapColorSpace.kBitmapBGRA, BitmapColorSpace.kBitmapABGR})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BitmapColorSpace {
        // Zero is RGBA, so an int field of this type that was never assigned reads as RGBA rather
        // than as an invalid value.
        int kBitmapRGBA = 0;
        int kBitmapARGB = 1;
        int kBitmapBGRA = 2;
        int kBitmapABGR = 3;
    }

    /**
     * Codes run densely from 0 to 6. Only kNormal describes a stream that is playing. Each of the
     * other six names one reason a file stream is not playing or was not started. The IntDef has
     * no flag attribute, so a status is exactly one of these values and never a combination.
     */
    @IntDef({FileStreamStatus.kNormal, FileStreamStatus.kAbNormal, FileStreamStatus.kDownloadError, FileStreamStatus.kDiskFileOpenError, FileStreamStatus.kDiskFileReadError, FileStreamStatus.kAlreadyStarted, FileStreamStatus.kSourceUrlEmpty})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FileStreamStatus {
        /**
         * 正常状态，播放中
         */
        int kNormal = 0;
        /**
         * 容器或编码器参数不在播放支持控制里面
         */
        int kAbNormal = 1;
        /**
         * 播放过程，下载错误
         */
        int kDownloadError = 2;
        /**
         * 打开磁盘文件错误
         */
        int kDiskFileOpenError = 3;
        /**
         * 播放过程，读文件错误
         */
        int kDiskFileReadError = 4;
        /**
         * 已经开始了
         */
        int kAlreadyStarted = 5;
        /**
         * 参数filepath为空
         */
        int kSourceUrlEmpty = 6;
    }

    /**
     * 返回播放状态码
     */
    @IntDef({AudioMixState.kAudioMixingStatePlaying, AudioMixState.kAudioMixingStatePaused, AudioMixState.kAudioMixingStateStopped, AudioMixState.kAudioMixingStateFailed})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioMixState {
        /**
         * 正常状态，播放中
         */
        int kAudioMixingStatePlaying = 0;
        /**
         * 暂停状态，
         */
        int kAudioMixingStatePaused = 1;
        /**
         * 停止状态，没有播放
         */
        int kAudioMixingStateStopped = 2;
        /**
         * 数据源错误
         */
        int kAudioMixingStateFailed = 3;
    }

    /**
     * 返回播放错误码
     */
    @IntDef({AudioMixErrorCode.kNone, AudioMixErrorCode.kUnknown, AudioMixErrorCode.kNotSupported, AudioMixErrorCode.kErrorIo, AudioMixErrorCode.kMalformed})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioMixErrorCode {
        /**
         * 正常，即没有错误发生
         */
        int kNone = 0;
        /**
         * 未知的错误
         */
        int kUnknown = 1;
        /**
         * 不支持的文件格式
         */
        int kNotSupported = 2;
        /**
         * 读取文件错误
         */
        int kErrorIo = 3;
        /**
         * 打开文件失败
         */
        int kMalformed = 4;
    }

    // voice effect option
    @IntDef({VoiceEffectOption.kVeoNone, VoiceEffectOption.kVeoEcho, VoiceEffectOption.kVeoThriller, VoiceEffectOption.kVeoRobot,
            VoiceEffectOption.kVeoLorie, VoiceEffectOption.kVeoUncle, VoiceEffectOption.kVeoDieFat, VoiceEffectOption.kVeoBadBoy, VoiceEffectOption.kVeoXiaoHuangRen,
            VoiceEffectOption.kVeoHeavyMetal, VoiceEffectOption.kVeoDenon, VoiceEffectOption.kVeoHeavyMechinery, VoiceEffectOption.kVeoPowerCurrent, VoiceEffectOption.kVeoCute,
            VoiceEffectOption.kVeoPilot, VoiceEffectOption.kVeoUserDefine, VoiceEffectOption.kVeoVibrato, VoiceEffectOption.kVeoBoy, VoiceEffectOption.kVeoWaWaYin})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VoiceEffectOption {
        // Zero is the no-effect preset, so a default-initialised int field, or a caller that
        // resets to 0, leaves the voice unchanged.
        int kVeoNone = 0;
        // Presets take consecutive values from 1 to 18 in declaration order, with no gaps or
        // duplicates. Each name maps to exactly one int.
        int kVeoEcho = 1;
        int kVeoThriller = 2;
        int kVeoRobot = 3;
        int kVeoLorie = 4;
        int kVeoUncle = 5;
        int kVeoDieFat = 6;
        int kVeoBadBoy = 7;
        // The name is used as it stands. The value 8 is simply the next number in the sequence.
        int kVeoXiaoHuangRen = 8;
        int kVeoHeavyMetal = 9;
        int kVeoDenon = 10;
        int kVeoHeavyMechinery = 11;
        int kVeoPowerCurrent = 12;
        int kVeoCute = 13;
        int kVeoPilot = 14;
        // kVeoUserDefine sits in the middle of the sequence, with presets 16 to 18 above it. A new
        // preset therefore has to take 19 rather than renumber anything: callers compiled against
        // the old numbers keep sending them, and a shifted value would select a different effect.
        int kVeoUserDefine = 15;
        int kVeoVibrato = 16;
        int kVeoBoy = 17;
        // 18 is the highest preset. A range check over this group would accept 0 to 18 inclusive.
        int kVeoWaWaYin = 18;
    }

    /**
     * Three exclusive roles numbered 0 to 2.
     */
    @IntDef({VoiceRoleOption.kRoleGeneral, VoiceRoleOption.kRoleMale, VoiceRoleOption.kRoleFemale})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VoiceRoleOption {
        // kRoleGeneral is 0, so an unassigned int field of this type falls back to the general
        // role.
        int kRoleGeneral = 0;
        int kRoleMale = 1;
        int kRoleFemale = 2;
    }

    // reverb level
    @IntDef({ReverbLevel.kReverbNone, ReverbLevel.kReverbChorus, ReverbLevel.kReverbClassic, ReverbLevel.kReverbPop, ReverbLevel.kReverbHeavy, ReverbLevel.kReverbReverb,
            ReverbLevel.kReverbKTV, ReverbLevel.kReverbBathRoom, ReverbLevel.kReverbRecord, ReverbLevel.kReverbStudio, ReverbLevel.kReverbConcert, ReverbLevel.kReverbStage,
            ReverbLevel.kReverbLight, ReverbLevel.kReverbSuperStar, ReverbLevel.kReverbAmazing, ReverbLevel.kReverbAmazing2, ReverbLevel.kReverbOldTimeRadio})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReverbLevel {
        // Zero means no reverb, so the default int value of an unset field turns reverb off.
        int kReverbNone = 0;
        int kReverbChorus = 1;
        int kReverbClassic = 2;
        int kReverbPop = 3;
        int kReverbHeavy = 4;
        int kReverbReverb = 5;
        int kReverbKTV = 6;
        int kReverbBathRoom = 7;
        int kReverbRecord = 8;
        int kReverbStudio = 9;
        // kReverbConcert is 11 although it is declared before kReverbStage, which is 10. Only the
        // numbers matter to callers, not the declaration order. Taken together the group still
        // covers 0 to 16: 17 names, with no gap and no duplicate.
        int kReverbConcert = 11;
        // Declared after the value 11 but holds 10. A switch that lists cases in source order will
        // show 11 before 10; that has no effect on which case matches.
        int kReverbStage = 10;
        int kReverbLight = 12;
        int kReverbSuperStar = 13;
        int kReverbAmazing = 14;
        int kReverbAmazing2 = 15;
        // 16 is the highest level. A new level would take 17 so that the numbers of existing
        // presets stay fixed.
        int kReverbOldTimeRadio = 16;
    }

    /**
     * The values follow a regular pattern: 0 and 1 are BT.601, 2 and 3 are BT.709, even values are
     * limited range and odd values are full range. For example, 3 is BT.709 with full range.
     * Limited range keeps 8-bit luma within 16 to 235, while full range uses 0 to 255.
     */
    @IntDef({VideoColorSpace.kBT601LimitCsp, VideoColorSpace.kBT601FullCsp, VideoColorSpace.kBT709LimitCsp, VideoColorSpace.kBT709FullCsp})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoColorSpace {
        // Zero is BT.601 limited range, which is what an unset int field of this type reads as.
        int kBT601LimitCsp = 0;
        int kBT601FullCsp = 1;
        int kBT709LimitCsp = 2;
        int kBT709FullCsp = 3;
    }

    /**
     * Four raw pixel layouts. The first three are YUV 4:2:0 layouts, with chroma at half
     * resolution in both directions. ARGB is a packed format with four bytes per pixel. For a
     * 640x480 frame, a 4:2:0 buffer holds 640*480*3/2 = 460800 bytes, while ARGB holds 640*480*4 =
     * 1228800 bytes.
     */
    @IntDef({RawVideoFormat.RAW_VIDEO_I420, RawVideoFormat.RAW_VIDEO_NV12, RawVideoFormat.RAW_VIDEO_NV21, RawVideoFormat.RAW_VIDEO_ARGB})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RawVideoFormat {
        // I420 stores three planes: full-size Y, then a quarter-size U plane, then a quarter-size
        // V plane.
        int RAW_VIDEO_I420 = 0;
        // NV12 stores a Y plane followed by one plane of interleaved chroma pairs, with U first in
        // each pair.
        int RAW_VIDEO_NV12 = 1;
        // NV21 uses the same two-plane layout as NV12 but with V first in each chroma pair. Mixing
        // up the two swaps the colour channels without changing the buffer size.
        int RAW_VIDEO_NV21 = 2;
        // One packed plane at four bytes per pixel, so the buffer is width*height*4 bytes rather
        // than the 3/2 factor of the YUV layouts.
        int RAW_VIDEO_ARGB = 3;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TextureType.kTexture2d, TextureType.kTextureExternalOes})
    public @interface TextureType {
        /**
         * 2D 纹理
         */
        int kTexture2d = 0;
        /**
         * OES 外部纹理
         */
        int kTextureExternalOes = 1;
    }

    /**
     * 定义在同一帧中，可能会有多种类型的回调产生，所以定义以下 flag 用于指定只接收关心的回调，避免一些无用数据的传输
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(flag = true, value = {MediaCallbackFlag.kMediaCallbackVideoPreEncode, MediaCallbackFlag.kMediaCallbackVideoEncoded,
            MediaCallbackFlag.kMediaCallbackVideoPreDecode, MediaCallbackFlag.kMediaCallbackVideoDecoded,
            MediaCallbackFlag.kMediaCallbackAudioPreEncode, MediaCallbackFlag.kMediaCallbackAudioEncoded,
            MediaCallbackFlag.kMediaCallbackAudioPreDecode, MediaCallbackFlag.kMediaCallbackAudioDecoded,
            MediaCallbackFlag.kMediaCallbackVideoAfterPreProcess})
    public @interface MediaCallbackFlag {
        /**
         * 本地视频编码之前
         */
        int kMediaCallbackVideoPreEncode = 1 << 0;
        /**
         * 本地视频编码之后
         */
        int kMediaCallbackVideoEncoded = 1 << 1;
        /**
         * 视频解码之前
         */
        int kMediaCallbackVideoPreDecode = 1 << 2;
        /**
         * 视频解码之后
         */
        int kMediaCallbackVideoDecoded = 1 << 3;
        /**
         * 本地音频编码前
         */
        int kMediaCallbackAudioPreEncode = 1 << 8;
        /**
         * 本地音频编码后
         */
        int kMediaCallbackAudioEncoded = 1 << 9;
        /**
         * 音频解码之前
         */
        int kMediaCallbackAudioPreDecode = 1 << 10;
        /**
         * 音频解码之后
         */
        int kMediaCallbackAudioDecoded = 1 << 11;
        /**
         * 视频预处理后
         */
        int kMediaCallbackVideoAfterPreProcess = 1 << 12;
    }

    /**
     * 视图缩放模式
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({RenderMode.kScaleToFitWithCropping, RenderMode.kScaleToFit})
    public @interface RenderMode {
        /**
         * 画面裁剪
         */
        int kScaleToFitWithCropping = 0;
        /**
         * 缩放到画面
         */
        int kScaleToFit = 1;
    }

    /**
     * Three exclusive mirror settings. Auto is 0, so an unset int field leaves the decision to the
     * SDK rule described on that member rather than forcing mirroring on or off.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MirrorMode.kVideoMirrorModeAuto, MirrorMode.kVideoMirrorModeEnabled, MirrorMode.kVideoMirrorModeDisabled})
    public @interface MirrorMode {
        /**
         * SDK 自行决定是否镜像, 前置摄像头打开 (多端显示) 镜像, 其他 (前置摄像头关闭镜像, 后置摄像头)不镜像
         */
        int kVideoMirrorModeAuto = 0;

        /**
         * 镜像
         */
        int kVideoMirrorModeEnabled = 1;

        /**
         * 不镜像
         */
        int kVideoMirrorModeDisabled = 2;
    }

    /**
     * Filter choice for scaling when rendering, with values 0 to 2. Bilinear samples a 2x2 texel
     * neighbourhood, while the Catmull-Rom and Lanczos filters named on the other two members
     * sample 4x4. Higher values therefore read more texels per output pixel. Zero, the bilinear
     * filter, is what an unset field gives.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({RenderQuality.RenderBilinearQuality, RenderQuality.RenderBicubicQuality, RenderQuality.RenderLanczosQuality})
    public @interface RenderQuality {
        /**
         * GL_LINEAR 最低档
         */
        int RenderBilinearQuality = 0;
        /**
         * 催化重建滤波器（Catmull-Rom Filtering）
         */
        int RenderBicubicQuality = 1;
        /**
         * Lanczos 4x4滤波器
         */
        int RenderLanczosQuality = 2;
    }

    /**
     * Three exclusive rendering modes. Zero is plain rendering, so an unset int field gets the
     * cheapest path, and values 1 and 2 select the super-resolution variants described on each
     * member.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({RenderHighQType.RenderHighQDisable, RenderHighQType.RenderHighQRescale, RenderHighQType.RenderHighQAgedSr})
    public @interface RenderHighQType {
        /**
         * 普通渲染，性能最好，效果最差
         */
        int RenderHighQDisable = 0;
        /**
         * 超分渲染，性能较好，效果较好
         */
        int RenderHighQRescale = 1;
        /**
         * 老片超分渲染，性能最差，效果最好
         */
        int RenderHighQAgedSr = 2;
    }

    /**
     * LocalAudioStats 的状态信息。
     */
    @IntDef({LocalAudioState.kLocalAudioStateStopped, LocalAudioState.kLocalAudioStateCapturing, LocalAudioState.kLocalAudioStateEncoding, LocalAudioState.kLocalAudioStateFailed})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LocalAudioState {
        /**
         * 停止状态（初始状态）。
         */
        int kLocalAudioStateStopped = 0;
        /**
         * 音频采集成功，但 audio module 未编码和发送音频。
         */
        int kLocalAudioStateCapturing = 1;
        /**
         * LocalAudioStateEncoding
         */
        int kLocalAudioStateEncoding = 2;
        /**
         * 失败
         */
        int kLocalAudioStateFailed = 3;
    }

    /**
     * LocalAudioStats 的错误信息。
     */
    @IntDef({LocalAudioReason.kLocalAudioReasonOk, LocalAudioReason.kLocalAudioReasonFailure, LocalAudioReason.kLocalAudioReasonDeviceNoPermission, LocalAudioReason.kLocalAudioReasonDeviceBusy, LocalAudioReason.kLocalAudioReasonCaptureFailure, LocalAudioReason.kLocalAudioReasonEncodeFailure})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LocalAudioReason {
        /**
         * LocalAudioReasonOk
         */
        int kLocalAudioReasonOk = 0;
        /**
         * Failure
         */
        int kLocalAudioReasonFailure = 1;
        /**
         * DeviceNoPermission
         */
        int kLocalAudioReasonDeviceNoPermission = 2;
        /**
         * 设备忙
         */
        int kLocalAudioReasonDeviceBusy = 3;
        /**
         * 采集失败
         */
        int kLocalAudioReasonCaptureFailure = 4;
        /**
         * 音频编码失败
         */
        int kLocalAudioReasonEncodeFailure = 5;
    }

    /**
     * Holds the same numbers as RemoteVideoState: 0 stopped, 1 starting, 2 decoding, 3 frozen, 4
     * failed. One int therefore names the parallel state for audio or video. A state change is
     * reported together with a RemoteAudioReason, whose values 0 to 7 likewise mirror
     * RemoteVideoReason.
     */
    @IntDef({RemoteAudioState.kRemoteAudioStateStopped, RemoteAudioState.kRemoteAudioStateStarting, RemoteAudioState.kRemoteAudioStateDecoding, RemoteAudioState.kRemoteAudioStateFrozen, RemoteAudioState.kRemoteAudioStateFail})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RemoteAudioState {
        /**
         * 远端音频停止（初始状态）。
         */
        int kRemoteAudioStateStopped = 0;
        /**
         * 远端音频开始接收。
         */
        int kRemoteAudioStateStarting = 1;
        /**
         * 远端音频正在解码。
         */
        int kRemoteAudioStateDecoding = 2;
        /**
         * 远端音频卡顿。
         */
        int kRemoteAudioStateFrozen = 3;
        /**
         * 远端音频播放失败。
         */
        int kRemoteAudioStateFail = 4;
    }

    /**
     * RemoteAudioStats 的错误信息。
     */
    @IntDef({RemoteAudioReason.kRemoteAudioReasonInternal, RemoteAudioReason.kRemoteAudioReasonNetworkCongestion, RemoteAudioReason.kRemoteAudioReasonNetworkRecovery, RemoteAudioReason.kRemoteAudioReasonLocalMuted, RemoteAudioReason.kRemoteAudioReasonLocalUnmuted, RemoteAudioReason.kRemoteAudioReasonRemoteMuted, RemoteAudioReason.kRemoteAudioReasonRemoteUnmuted, RemoteAudioReason.kRemoteAudioReasonRemoteOffline})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RemoteAudioReason {
        /**
         * 内部原因。
         */
        int kRemoteAudioReasonInternal = 0;
        /**
         * 下行网络因为带宽较小而发生拥塞。
         */
        int kRemoteAudioReasonNetworkCongestion = 1;
        /**
         * 下行网络质量由差变好。
         */
        int kRemoteAudioReasonNetworkRecovery = 2;
        /**
         * 本地用户已停止接收远端音频流。
         */
        int kRemoteAudioReasonLocalMuted = 3;
        /**
         * 本地用户已恢复接收远端音频流。
         */
        int kRemoteAudioReasonLocalUnmuted = 4;
        /**
         * 远端用户已停止发送音频流。
         */
        int kRemoteAudioReasonRemoteMuted = 5;
        /**
         * 远端用户已恢复发送音频流。
         */
        int kRemoteAudioReasonRemoteUnmuted = 6;
        /**
         * 远端用户离开当前频道。
         */
        int kRemoteAudioReasonRemoteOffline = 7;
    }

    /**
     * LocalVideoStats 的状态信息。
     */
    @IntDef({LocalVideoState.kLocalVideoStateStopped, LocalVideoState.kLocalVideoStateCapturing, LocalVideoState.kLocalVideoStateEncoding, LocalVideoState.kLocalVideoStateFailed})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LocalVideoState {
        /**
         * 本地视频默认初始状态，视频采集已停止。
         */
        int kLocalVideoStateStopped = 0;
        /**
         * 本地视频采集设备已打开，正在采集视频。
         */
        int kLocalVideoStateCapturing = 1;
        /**
         * LocalVideoStateEncoding
         */
        int kLocalVideoStateEncoding = 2;
        /**
         * 失败
         */
        int kLocalVideoStateFailed = 3;
    }

    /**
     * LocalVideoStats 的错误信息。
     */
    @IntDef({LocalVideoReason.kLocalVideoReasonOk, LocalVideoReason.kLocalVideoReasonFailure, LocalVideoReason.kLocalVideoReasonDeviceNoPermission, LocalVideoReason.kLocalVideoReasonDeviceBusy, LocalVideoReason.kLocalVideoReasonCaptureFailure, LocalVideoReason.kLocalVideoReasonEncodeFailure})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LocalVideoReason {
        /**
         * LocalVideoReasonOk
         */
        int kLocalVideoReasonOk = 0;
        /**
         * Failure
         */
        int kLocalVideoReasonFailure = 1;
        /**
         * DeviceNoPermission
         */
        int kLocalVideoReasonDeviceNoPermission = 2;
        /**
         * 设备忙
         */
        int kLocalVideoReasonDeviceBusy = 3;
        /**
         * 采集失败
         */
        int kLocalVideoReasonCaptureFailure = 4;
        /**
         * 视频编码失败
         */
        int kLocalVideoReasonEncodeFailure = 5;
    }

    /**
     * Lists its members in the IntDef in a different order from their declarations. Lint compares
     * values only, so the order has no effect. The numbers match RemoteAudioState one for one, for
     * example 3 is frozen in both.
     */
    @IntDef({RemoteVideoState.kRemoteVideoStateStopped, RemoteVideoState.kRemoteVideoStateDecoding, RemoteVideoState.kRemoteVideoStateFrozen, RemoteVideoState.kRemoteVideoStateStarting, RemoteVideoState.kRemoteVideoStateFail})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RemoteVideoState {
        /**
         * 远端视频停止（初始状态）。
         */
        int kRemoteVideoStateStopped = 0;
        /**
         * 远端视频开始接收。
         */
        int kRemoteVideoStateStarting = 1;
        /**
         * 远端视频正在解码。
         */
        int kRemoteVideoStateDecoding = 2;
        /**
         * 远端视频卡顿。
         */
        int kRemoteVideoStateFrozen = 3;
        /**
         * 远端视频播放失败。
         */
        int kRemoteVideoStateFail = 4;
    }

    /**
     * RemoteVideoStats 的错误信息。
     */
    @IntDef({RemoteVideoReason.kRemoteVideoReasonInternal, RemoteVideoReason.kRemoteVideoReasonNetworkCongestion, RemoteVideoReason.kRemoteVideoReasonNetworkRecovery, RemoteVideoReason.kRemoteVideoReasonLocalMuted, RemoteVideoReason.kRemoteVideoReasonLocalUnmuted, RemoteVideoReason.kRemoteVideoReasonRemoteMuted, RemoteVideoReason.kRemoteVideoReasonRemoteUnmuted, RemoteVideoReason.kRemoteVideoReasonRemoteOffline})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RemoteVideoReason {
        /**
         * 内部原因。
         */
        int kRemoteVideoReasonInternal = 0;
        /**
         * 下行网络因为带宽较小而发生拥塞。
         */
        int kRemoteVideoReasonNetworkCongestion = 1;
        /**
         * 下行网络质量由差变好。
         */
        int kRemoteVideoReasonNetworkRecovery = 2;
        /**
         * 本地用户已停止接收远端视频流。
         */
        int kRemoteVideoReasonLocalMuted = 3;
        /**
         * 本地用户已恢复接收远端视频流。
         */
        int kRemoteVideoReasonLocalUnmuted = 4;
        /**
         * 远端用户已停止发送视频流。
         */
        int kRemoteVideoReasonRemoteMuted = 5;
        /**
         * 远端用户已恢复发送视频流。
         */
        int kRemoteVideoReasonRemoteUnmuted = 6;
        /**
         * 远端用户离开当前频道。
         */
        int kRemoteVideoReasonRemoteOffline = 7;
    }

    /**
     * 视频源类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({VideoSourceType.kVideoSourceTypePeople, VideoSourceType.kVideoSourceTypeContent})
    public @interface VideoSourceType {
        /**
         * 人物画面
         */
        int kVideoSourceTypePeople = 0;
        /**
         * 内容画面
         */
        int kVideoSourceTypeContent = 1;
    }

    /**
     * 音频采集类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({AudioRecordMode.kAudioRecordModeRecordAndPlay, AudioRecordMode.kAudioRecordModeRecordOnly})
    public @interface AudioRecordMode {
        /**
         * default，每隔一段时间，可以从外部进行音频数帧的采集,第二个参数为播放混音数据
         */
        int kAudioRecordModeRecordAndPlay = 0;
        /**
         * 每隔一段时间，可以从外部进行音频数帧的采集,只有录音数据
         */
        int kAudioRecordModeRecordOnly = 1;
    }

    /**
     * Two exclusive payload kinds: AAC-encoded audio frames or raw PCM samples. PCM data has a
     * size fixed by sample rate, channels and sample width, while an AAC frame's length varies
     * with the encoder output.
     */
    @IntDef({AudioDataType.kAudioDataTypeAac, AudioDataType.kAudioDataTypePcm})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioDataType {
        // Zero is AAC, so a payload type that is never set reads as encoded audio, not PCM.
        int kAudioDataTypeAac = 0;
        int kAudioDataTypePcm = 1;
    }

    /**
     * Every scene value is a multiple of 0x100 with a zero low byte: 0x100 to 0x800 step by 0x100,
     * and then the set jumps to 0xB00, leaving 0x900 and 0xA00 unused. Zero is not a member. An
     * unset int field of this type therefore holds no valid scene, unlike most groups here, where
     * 0 is a member.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({AudioScene.kAudioSceneMovieRecord, AudioScene.kAudioSceneLiveStream, AudioScene.kAudioSceneLiveChat, AudioScene.kAudioSceneGameChat, AudioScene.kAudioScenePlayAudio, AudioScene.kAudioSceneChatOnly, AudioScene.kAudioSceneLiveStreamWithChat, AudioScene.kAudioSceneLiveGroupChat, AudioScene.kAudioSceneRecordOnly})
    public @interface AudioScene {
        /**
         * 录制不需要实时播放，但要求音质较高
         */
        int kAudioSceneMovieRecord = 0x100;
        /**
         * 直播场景，要求音质比较高
         */
        int kAudioSceneLiveStream = 0x200;
        /**
         * 直播、语聊场景
         */
        int kAudioSceneLiveChat = 0x300;
        /**
         * 游戏语音场景，要求低延时
         */
        int kAudioSceneGameChat = 0x400;
        /**
         * 主要用于播放音频场景。
         */
        int kAudioScenePlayAudio = 0x500;
        /**
         * 语音聊天
         */
        int kAudioSceneChatOnly = 0x600;
        /**
         * 直播和语音聊天混合使用。
         */
        int kAudioSceneLiveStreamWithChat = 0x700;
        /**
         * 多人语音聊天，要求低延时
         */
        int kAudioSceneLiveGroupChat = 0x800;
        /**
         * 开启外部采集模式下使用
         */
        int kAudioSceneRecordOnly = 0xB00;
    }

    /**
     * Connection status codes from 0 to 8. Zero is unknown, so a status that was never reported
     * reads as unknown rather than connected. The blank line between the annotations and the type
     * has no effect.
     */
    @IntDef({WebsocketStatus.kWebsocketStatusUnKnown, WebsocketStatus.kWebsocketStatusConnected,
            WebsocketStatus.kWebsocketStatusFailed, WebsocketStatus.kWebsocketStatusClosedByServer,
            WebsocketStatus.kWebsocketStatusClosedByUser, WebsocketStatus.kWebsocketStatusTimeout,
            WebsocketStatus.kWebsocketStatusAbnormal, WebsocketStatus.kWebsocketStatusConnectionRefuse,
            WebsocketStatus.kWebsocketStatusNoNetWork})
    @Retention(RetentionPolicy.SOURCE)

    public @interface WebsocketStatus {
        /**
         * Unknown
         */
        int kWebsocketStatusUnKnown = 0;
        /**
         * Connected
         */
        int kWebsocketStatusConnected = 1;
        /**
         * Failed
         */
        int kWebsocketStatusFailed = 2;
        /**
         * ClosedByServer
         */
        int kWebsocketStatusClosedByServer = 3;
        /**
         * ClosedByUser
         */
        int kWebsocketStatusClosedByUser = 4;
        /**
         * Timeout
         */
        int kWebsocketStatusTimeout = 5;
        /**
         * Abnormal
         */
        int kWebsocketStatusAbnormal = 6;

        /**
         * Connection Refuse
         */
        int kWebsocketStatusConnectionRefuse = 7;

        /**
         * NoNetwork
         */
        int kWebsocketStatusNoNetWork = 8;
    }

    /**
     * Tells what kind of WebSocket frame arrived: an application message, or one of the protocol's
     * ping and pong control frames. A receiver can branch on this value to handle heartbeat frames
     * apart from data.
     */
    @IntDef({WebsocketReceiveType.kWebsocketReceiveTypeForMessage, WebsocketReceiveType.kWebsocketReceiveTypeForPing,
            WebsocketReceiveType.kWebsocketReceiveTypeForPong})
    @Retention(RetentionPolicy.SOURCE)
    public @interface WebsocketReceiveType {
        /**
         * KWS_ON_MESSAGE
         */
        int kWebsocketReceiveTypeForMessage = 0;
        /**
         * KWS_ON_PING
         */
        int kWebsocketReceiveTypeForPing = 1;
        /**
         * KWS_ON_PONG
         */
        int kWebsocketReceiveTypeForPong = 2;
    }

    /**
     * Three exclusive network kinds. Zero is unknown, so a type that was never detected does not
     * read as cellular or Wi-Fi.
     */
    @IntDef({RtcEngineNetworkType.kRtcEngineNetworkTypeUnknown, RtcEngineNetworkType.kRtcEngineNetworkTypeTelephone,
            RtcEngineNetworkType.kRtcEngineNetworkTypeWifi})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RtcEngineNetworkType {
        /**
         * Unknown network
         */
        int kRtcEngineNetworkTypeUnknown = 0;
        /**
         * Telephone traffic
         */
        int kRtcEngineNetworkTypeTelephone = 1;
        /**
         * Wifi
         */
        int kRtcEngineNetworkTypeWifi = 2;
    }

    /**
     * Here zero is "started" and one is "stopped". This is the reverse of the state groups above,
     * where 0 is stopped, so a default-initialised int field of this type reads as started.
     */
    @IntDef({VideoRecordState.kVideoRecordStateStarted, VideoRecordState.kVideoRecordStateStopped})
    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoRecordState {
        /**
         * VideoRecordStateStarted
         */
        int kVideoRecordStateStarted = 0;
        /**
         * VideoRecordStateStopped
         */
        int kVideoRecordStateStopped = 1;
    }

    /**
     * Zero is success and every failure is negative, so a caller can test code < 0 to detect
     * failure before looking at the specific reason. The failures fall into two blocks, -501 to
     * -503 and -901 to -903.
     */
    @IntDef({VideoRecordErrorCode.kVideoRecordErrorCodeNoError,
            VideoRecordErrorCode.kVideoRecordErrorCodeOpenFileError,
            VideoRecordErrorCode.kVideoRecordErrorCodeWriteFileBusy,
            VideoRecordErrorCode.kVideoRecordErrorCodeSessionInvalid,
            VideoRecordErrorCode.kVideoRecordErrorCodeAlreadyStart,
            VideoRecordErrorCode.kVideoRecordErrorCodeFileInvalid,
            VideoRecordErrorCode.kVideoRecordErrorCodeNotStart})

    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoRecordErrorCode {
        // The only non-negative code in this group.
        int kVideoRecordErrorCodeNoError = 0;
        // Start of the -501 to -503 block: open-file, write-busy and invalid-session failures.
        int kVideoRecordErrorCodeOpenFileError = -501;
        int kVideoRecordErrorCodeWriteFileBusy = -502;
        int kVideoRecordErrorCodeSessionInvalid = -503;
        // Start of the -901 to -903 block: already started, invalid file and not started.
        int kVideoRecordErrorCodeAlreadyStart = -901;
        int kVideoRecordErrorCodeFileInvalid = -902;
        int kVideoRecordErrorCodeNotStart = -903;
    }

    /**
     * Despite "Flag" in its name, the IntDef has no flag attribute. The two values are exclusive
     * choices, and combining them with OR gives 1, which is just the play-only value. Zero enables
     * both recording and playout, so an unset int field gets both.
     */
    @IntDef({AudioDeviceEnableFlag.kAudioDeviceEnableRecordAndPlay, AudioDeviceEnableFlag.kAudioDeviceEnablePlayOnly})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioDeviceEnableFlag {
        /**
         * record 和playout都为true
         */
        int kAudioDeviceEnableRecordAndPlay = 0;
        /**
         * playout为true,record为false
         */
        int kAudioDeviceEnablePlayOnly = 1;
    }

    /**
     * 连接状态改变的原因
     */
    @IntDef({ChannelConnectionChangedReason.kChannelConnectionChangedReasonUnknown, ChannelConnectionChangedReason.kChannelConnectionChangedReasonJoinChannel, ChannelConnectionChangedReason.kChannelConnectionChangedReasonJoinSuccess, ChannelConnectionChangedReason.kChannelConnectionChangedReasonJoinFailed, ChannelConnectionChangedReason.kChannelConnectionChangedReasonLeaveChannel, ChannelConnectionChangedReason.kChannelConnectionChangedReasonRejoin, ChannelConnectionChangedReason.kChannelConnectionChangedReasonRejoinSuccess, ChannelConnectionChangedReason.kChannelConnectionChangedReasonRejoinFail, ChannelConnectionChangedReason.kChannelConnectionChangedReasonInvalidAppId,
            ChannelConnectionChangedReason.kChannelConnectionChangedReasonInvalidParam, ChannelConnectionChangedReason.kChannelConnectionChangedReasonInvalidToken, ChannelConnectionChangedReason.kChannelConnectionChangedReasonRejectedByServer, ChannelConnectionChangedReason.kChannelConnectionChangedReasonSettingProxyServer,
            ChannelConnectionChangedReason.kChannelConnectionChangedReasonRenewToken,
            ChannelConnectionChangedReason.kChannelConnectionChangedReasonClientIpAddressChanged,
            ChannelConnectionChangedReason.kChannelConnectionChangedReasonKeepAliveTimeout,
            ChannelConnectionChangedReason.kChannelConnectionChangedReasonRoleSwitch,
            ChannelConnectionChangedReason.kChannelConnectionChangedReasonJoinTokenExpired,
            ChannelConnectionChangedReason.kChannelConnectionChangedReasonRejoinTokenExpired,
            ChannelConnectionChangedReason.kChannelConnectionChangedReasonRetryJoinChan,
            ChannelConnectionChangedReason.kChannelConnectionChangedReasonServerError
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChannelConnectionChangedReason {
        /**
         * Unknown
         */
        int kChannelConnectionChangedReasonUnknown = 0;
        /**
         * JoinChannel
         */
        int kChannelConnectionChangedReasonJoinChannel = 1;
        /**
         * JoinSuccess
         */
        int kChannelConnectionChangedReasonJoinSuccess = 2;
        /**
         * JoinFailed
         */
        int kChannelConnectionChangedReasonJoinFailed = 3;
        /**
         * LeaveChannel
         */
        int kChannelConnectionChangedReasonLeaveChannel = 4;
        /**
         * Rejoin
         */
        int kChannelConnectionChangedReasonRejoin = 5;
        /**
         * RejoinSuccess
         */
        int kChannelConnectionChangedReasonRejoinSuccess = 6;
        /**
         * RejoinFail
         */
        int kChannelConnectionChangedReasonRejoinFail = 7;
        /**
         * InvalidAppId
         */
        int kChannelConnectionChangedReasonInvalidAppId = 8;
        /**
         * InvalidParam
         */
        int kChannelConnectionChangedReasonInvalidParam = 9;
        /**
         * InvalidToken
         */
        int kChannelConnectionChangedReasonInvalidToken = 10;
        /**
         * RejectedByServer
         */
        int kChannelConnectionChangedReasonRejectedByServer = 11;
        /**
         * SettingProxyServer
         */
        int kChannelConnectionChangedReasonSettingProxyServer = 12;
        /**
         * RenewToken
         */
        int kChannelConnectionChangedReasonRenewToken = 13;
        /**
         * ClientIpAddressChanged
         */
        int kChannelConnectionChangedReasonClientIpAddressChanged = 14;
        /**
         * KeepAliveTimeout
         */
        int kChannelConnectionChangedReasonKeepAliveTimeout = 15;
        /**
         * 角色状态改变
         */
        int kChannelConnectionChangedReasonRoleSwitch = 16;
        /**
         * 加通道鉴权过期
         */
        int kChannelConnectionChangedReasonJoinTokenExpired = 17;
        /**
         * 重进房鉴权过期
         */
        int kChannelConnectionChangedReasonRejoinTokenExpired = 18;
        /**
         * 重试进房
         */
        int kChannelConnectionChangedReasonRetryJoinChan = 19;
        /**
         * 服务器错误
         */
        int kChannelConnectionChangedReasonServerError = 20;
    }


    /**
     * 连接状态
     */
    @IntDef({ConnectionState.kConnectionStateDisconnected, ConnectionState.kConnectionStateConnecting, ConnectionState.kConnectionStateConnected, ConnectionState.kConnectionStateReconnecting, ConnectionState.kConnectionStateFailed})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectionState {
        /**
         * Disconnected
         */
        int kConnectionStateDisconnected = 1;
        /**
         * Connecting
         */
        int kConnectionStateConnecting = 2;
        /**
         * Connected
         */
        int kConnectionStateConnected = 3;
        /**
         * Reconnecting
         */
        int kConnectionStateReconnecting = 4;
        /**
         * Failed
         */
        int kConnectionStateFailed = 5;
    }

    /**
     * 语音组队模式
     */
    @IntDef({AudioTeamMode.kAudioTeamModeGame, AudioTeamMode.kAudioTeamModeConference})
    public @interface AudioTeamMode {
        /**
         * 游戏模式
         */
        int kAudioTeamModeGame = 0;
        /**
         * 会议模式
         */
        int kAudioTeamModeConference = 1;
    }

    /**
     * 语音通道
     */
    @IntDef({AudioTunnel.kAudioTunnelWorld, AudioTunnel.kAudioTunnelTeam})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioTunnel {
        /**
         * 世界通道
         */
        int kAudioTunnelWorld = 0;
        /**
         * 队伍通道
         */
        int kAudioTunnelTeam = 1;
    }

    /**
     * 角色
     */
    @IntDef({ClientRoleType.kClientRoleAnchor, ClientRoleType.kClientRoleAudience})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ClientRoleType {
        /**
         * Anchor
         */
        int kClientRoleAnchor = 0x1;
        /**
         * Audience
         */
        int kClientRoleAudience = 0x2;
    }

    /**
     * 角色设置失败的原因
     */
    @IntDef({ClientRoleChangeFailedReason.kClientRoleChangeFailedByTooManyBroadcasters, ClientRoleChangeFailedReason.kClientRoleChangeFailedByNotAuthorized, ClientRoleChangeFailedReason.kClientRoleChangeFailedByRequestTimeout, ClientRoleChangeFailedReason.kClientRoleChangeFailedByConnectionFailed, ClientRoleChangeFailedReason.kClientRoleChangeFailedByConnectionConnecting, ClientRoleChangeFailedReason.kClientRoleChangeFailedByRoleSwitching, ClientRoleChangeFailedReason.kClientRoleChangeFailedBySwitchingSameRole})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ClientRoleChangeFailedReason {
        /**
         * TooManyBroadcasters
         */
        int kClientRoleChangeFailedByTooManyBroadcasters = 0x0;
        /**
         * NotAuthorized
         */
        int kClientRoleChangeFailedByNotAuthorized = 0x1;
        /**
         * RequestTimeout
         */
        int kClientRoleChangeFailedByRequestTimeout = 0x2;
        /**
         * ConnectionFailed
         */
        int kClientRoleChangeFailedByConnectionFailed = 0x3;
        /**
         * ConnectionConnecting
         */
        int kClientRoleChangeFailedByConnectionConnecting = 0x4;
        /**
         * 角色设置中
         */
        int kClientRoleChangeFailedByRoleSwitching = 0x5;
        /**
         * 切换同样的角色
         */
        int kClientRoleChangeFailedBySwitchingSameRole = 0x6;
    }

    /**
     * The network quality type.
     */
    @IntDef({NetworkQuality.kNetworkQualityUnknown, NetworkQuality.kNetworkQualityExcellent, NetworkQuality.kNetworkQualityGood, NetworkQuality.kNetworkQualityPoor, NetworkQuality.kNetworkQualityBad, NetworkQuality.kNetworkQualityVBad, NetworkQuality.kNetworkQualityUnavailable})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkQuality {
        /**
         * The network quality is unknown.
         */
        int kNetworkQualityUnknown = 0;
        /**
         * The network quality is excellent.
         */
        int kNetworkQualityExcellent = 1;
        /**
         * The network quality is quite good, but the bitrate may be slightly lower than excellent.
         */
        int kNetworkQualityGood = 2;
        /**
         * Users can feel the communication slightly impaired.
         */
        int kNetworkQualityPoor = 3;
        /**
         * Users can communicate only not very smoothly.
         */
        int kNetworkQualityBad = 4;
        /**
         * The network is so bad that users can hardly communicate.
         */
        int kNetworkQualityVBad = 5;
        /**
         * The network is down and users cannot communicate at all.
         */
        int kNetworkQualityUnavailable = 6;
    }


    /**
     * 警告码
     */
    @IntDef({KWAryaWarningCode.KWAryaWarnCodeNoWarn, KWAryaWarningCode.KWAryaWarnCodeKtpReconnectTooManyTimes,
            KWAryaWarningCode.KWAryaWarnCodeNetworkNotGood, KWAryaWarningCode.KWAryaWarnCodeDisconnectedFromMediaServer,
            KWAryaWarningCode.KWAryaWarnCodeChannelKicked})
    @Retention(RetentionPolicy.SOURCE)
    public @interface KWAryaWarningCode {
        /**
         * NoWarn
         */
        int KWAryaWarnCodeNoWarn = 0;
        /**
         * Ktp重连太多
         */
        int KWAryaWarnCodeKtpReconnectTooManyTimes = 17;
        /**
         * Ktp 网络不好
         */
        int KWAryaWarnCodeNetworkNotGood = 5;
        /**
         * DisconnectedFromMediaServer
         */
        int KWAryaWarnCodeDisconnectedFromMediaServer = 22;
        /**
         * 被踢出房间
         */
        int KWAryaWarnCodeChannelKicked = 88;

        /**
         * 第二路推流被踢出房间
         */
        int KWAryaWarnCodeScreenCaptureKicked = 109;
    }

    /**
     * 错误码
     */
    @IntDef({KWAryaErrorCode.KWAryaErrorCodeNoError, KWAryaErrorCode.KWAryaErrorCodeParamInvalid,
            KWAryaErrorCode.KWAryaErrorCodeLeaveChannel, KWAryaErrorCode.KWAryaErrorCodeDisconnectedFromMediaServer,
            KWAryaErrorCode.KWAryaErrorCodeSignalJoinedRoomConnectedInvalid,
            KWAryaErrorCode.KWAryaErrorCodeAudioDevice,
            KWAryaErrorCode.KWAryaErrorCodeNoCameraPermission,
            KWAryaErrorCode.KWAryaErrorCodeNoMicPermission, KWAryaErrorCode.KWAryaErrorCodeVideoEncoderFatalError,
            KWAryaErrorCode.KWAryaErrorCodeVideoDecoderFatalError, KWAryaErrorCode.KWAryaErrorCodeJoinChannelFailed,
            KWAryaErrorCode.KWAryaErrorCodeRejoinChannelFailed, KWAryaErrorCode.KWAryaErrorCodeServerRejectWithRoomNotFound,
            KWAryaErrorCode.KWAryaErrorCodeCreateAlreadyExist, KWAryaErrorCode.KWAryaErrorCodeCreateChannelNotExist,
            KWAryaErrorCode.KWAryaErrorCodeCreateTooManyStreamIds, KWAryaErrorCode.KWAryaErrorCodeCreateBadRoleOrSourceType,
            KWAryaErrorCode.KWAryaErrorCodeSendNotExist,
            KWAryaErrorCode.KWAryaErrorCodeSendPackageSizeTooLarge, KWAryaErrorCode.KWAryaErrorCodeSendPackagesSizeTooLarge,
            KWAryaErrorCode.KWAryaErrorCodeSendTooManyPackagesCnt,
            KWAryaErrorCode.KWAryaErrorCodeJoinChannelErrUnknown, KWAryaErrorCode.KWAryaErrorCodeJoinChannelErrHttpFailedUnknown,
            KWAryaErrorCode.KWAryaErrorCodeJoinChannelErrHttpFailedTimeOut, KWAryaErrorCode.KWAryaErrorCodeJoinChannelErrWrongResponse,
            KWAryaErrorCode.KWAryaErrorCodeJoinChannelErrInvalidContent, KWAryaErrorCode.KWAryaErrorCodeJoinChannelErrInvalidParameter,
            KWAryaErrorCode.KWAryaErrorCodeJoinChannelErrInvalidRoomId, KWAryaErrorCode.KWAryaErrorCodeJoinChannelErrInvalidUserId,
            KWAryaErrorCode.KWAryaErrorCodeJoinChannelErrInvalidAppId, KWAryaErrorCode.KWAryaErrorCodeJoinChannelErrInvalidToken,
            KWAryaErrorCode.KWAryaErrorCodeJoinChannelErrTokenExpired, KWAryaErrorCode.KWAryaErrorCodeJoinChannelErrServerError,
            KWAryaErrorCode.KWAryaErrorCodeReJoinChannelErrHttpFailedUnknown, KWAryaErrorCode.KWAryaErrorCodeReJoinChannelErrHttpFailedTimeOut,
            KWAryaErrorCode.KWAryaErrorCodeReJoinChannelErrWrongResponse, KWAryaErrorCode.KWAryaErrorCodeReJoinChannelErrTokenExpired,
            KWAryaErrorCode.KWAryaErrorCodeReJoinChannelErrUnknown})
    @Retention(RetentionPolicy.SOURCE)
    public @interface KWAryaErrorCode {
        /**
         * NoError
         */
        int KWAryaErrorCodeNoError = 0;
        /**
         * 参数无效
         */
        int KWAryaErrorCodeParamInvalid = 65538;
        /**
         * 主动离开房间
         */
        int KWAryaErrorCodeLeaveChannel = 65539;
        /**
         * 被服务器断开了连接
         */
        int KWAryaErrorCodeDisconnectedFromMediaServer = 22;
        /**
         * 没有成功连接到房间时调用了发消息等接口
         */
        int KWAryaErrorCodeSignalJoinedRoomConnectedInvalid = 19;
        /**
         * 音频设备错误
         */
        int KWAryaErrorCodeAudioDevice = 65537;
        /**
         * 无相机权限
         */
        int KWAryaErrorCodeNoCameraPermission = -1501;
        /**
         * 无麦克风权限
         */
        int KWAryaErrorCodeNoMicPermission = -1401;
        /**
         * 视频编码遇到致命错误
         */
        int KWAryaErrorCodeVideoEncoderFatalError = 60;
        /**
         * 视频解码遇到致命错误
         */
        int KWAryaErrorCodeVideoDecoderFatalError = 61;
        /**
         * 加入房间失败
         */
        int KWAryaErrorCodeJoinChannelFailed = 50;
        /**
         * 重加入房间失败
         */
        int KWAryaErrorCodeRejoinChannelFailed = 115;
        /**
         * 服务器找不到房间，表现为调用加房/接收连麦/重加房等请求信令时调用失败
         */
        int KWAryaErrorCodeServerRejectWithRoomNotFound = 85;
        /**
         * stream id重复
         */
        int KWAryaErrorCodeCreateAlreadyExist = 89;
        /**
         * 加房时，房间还不存在
         */
        int KWAryaErrorCodeCreateChannelNotExist = 91;
        /**
         * stream个数超过配置
         */
        int KWAryaErrorCodeCreateTooManyStreamIds = 90;
        /**
         * 错误的角色或流类型
         */
        int KWAryaErrorCodeCreateBadRoleOrSourceType = 92;
        /**
         * 房间，用户，源流不存在
         */
        int KWAryaErrorCodeSendNotExist = 93;
        /**
         * 包体太大时，被服务器打回
         */
        int KWAryaErrorCodeSendPackageSizeTooLarge = 94;
        // Continues the run of create and send rejections. The run covers 89 to 96 with no gap: 89
        // duplicate stream id, 90 too many streams, 91 channel missing, 92 bad role or source
        // type, 93 not found, 94 to 96 size and count limits.
        int KWAryaErrorCodeSendPackagesSizeTooLarge = 95;
        // 96 closes the 89 to 96 run. The next error values in this group jump to the 2000s.
        int KWAryaErrorCodeSendTooManyPackagesCnt = 96;
        // The join-channel failures occupy 2000 to 2011 with no gap, and the rejoin failures take
        // 2012 to 2016. The group as a whole mixes bands: 0 for no error, small positive codes,
        // 65537 to 65539, the negatives -1401 and -1501, and the 2000s. Callers must therefore
        // compare against the named constants rather than test the sign or a range.
        int KWAryaErrorCodeJoinChannelErrUnknown = 2004;
        // 2000 opens the join band even though the unknown-join code declared just above it is
        // 2004.
        int KWAryaErrorCodeJoinChannelErrHttpFailedUnknown = 2000;
        int KWAryaErrorCodeJoinChannelErrHttpFailedTimeOut = 2001;
        int KWAryaErrorCodeJoinChannelErrWrongResponse = 2002;
        int KWAryaErrorCodeJoinChannelErrInvalidContent = 2003;
        int KWAryaErrorCodeJoinChannelErrInvalidParameter = 2005;
        int KWAryaErrorCodeJoinChannelErrInvalidRoomId = 2006;
        int KWAryaErrorCodeJoinChannelErrInvalidUserId = 2007;
        int KWAryaErrorCodeJoinChannelErrInvalidAppId = 2008;
        int KWAryaErrorCodeJoinChannelErrInvalidToken = 2009;
        int KWAryaErrorCodeJoinChannelErrTokenExpired = 2010;
        // 2011 closes the join band, and the rejoin codes continue from 2012.
        int KWAryaErrorCodeJoinChannelErrServerError = 2011;
        int KWAryaErrorCodeReJoinChannelErrHttpFailedUnknown = 2012;
        int KWAryaErrorCodeReJoinChannelErrHttpFailedTimeOut = 2013;
        int KWAryaErrorCodeReJoinChannelErrWrongResponse = 2014;
        // Declared before kReverbJoin's neighbour below but holds 2016, the highest rejoin code.
        // The token-expired code on the next line is 2015, so the rejoin band is 2012 to 2016 in
        // value order.
        int KWAryaErrorCodeReJoinChannelErrUnknown = 2016;
        int KWAryaErrorCodeReJoinChannelErrTokenExpired = 2015;
        // Codes 56 to 59 fill the gap between KWAryaErrorCodeJoinChannelFailed at 50 and the video
        // codec errors at 60 and 61. Each of the four holds a distinct value.
        int KWAryaErrorCodeFailedToSetLiveTranscoding = 56;
        int KWAryaErrorCodeFailedToAddPublishStreamingUrl = 57;
        int KWAryaErrorCodeFailedToRemovePublishStreamingUrl = 58;
        // 59 is the last of the four transcoding and publish-url codes, directly below the encoder
        // fatal error at 60.
        int KWAryaErrorCodeFailedToStopLiveTranscoding = 59;
    }


    /**
     * 混流时本地视图填充模式
     */
    @IntDef({RtcEngineDirectorMixMode.RtcEngineDirectorMixModeHidden,
            RtcEngineDirectorMixMode.RtcEngineDirectorMixModeFit,
            RtcEngineDirectorMixMode.RtcEngineDirectorMixModeFill})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RtcEngineDirectorMixMode {
        /**
         * 裁剪
         */
        int RtcEngineDirectorMixModeHidden = 1;
        /**
         * 黑边
         */
        int RtcEngineDirectorMixModeFit = 2;
        /**
         * 拉伸
         */
        int RtcEngineDirectorMixModeFill = 3;
    }

    /**
     * 混流类型
     */
    @IntDef({RtcEngineVideoMixType.RtcEngineVideoMixTypeSingle,
            RtcEngineVideoMixType.RtcEngineVideoMixTypeOverlay,
            RtcEngineVideoMixType.RtcEngineVideoMixTypeSideBySide,
            RtcEngineVideoMixType.RtcEngineVideoMixTypeExternalSource
            , RtcEngineVideoMixType.RtcEngineVideoMixTypeDirector})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RtcEngineVideoMixType {
        /**
         * 单主播
         */
        int RtcEngineVideoMixTypeSingle = 0;
        /**
         * 画中画
         */
        int RtcEngineVideoMixTypeOverlay = 1;
        /**
         * 左右分屏
         */
        int RtcEngineVideoMixTypeSideBySide = 2;
        /**
         * 外部混流
         */
        int RtcEngineVideoMixTypeExternalSource = 3;
        /**
         * 导播台
         */
        int RtcEngineVideoMixTypeDirector = 4;
    }

    /**
     * 黑屏类型
     */
    @IntDef({RtcEngineDirectorOutputMode.RtcEngineDirectorOutputModeNotAllowBlack,
            RtcEngineDirectorOutputMode.RtcEngineDirectorOutputModeAllowBlack,
            RtcEngineDirectorOutputMode.RtcEngineDirectorOutputModeAllowPartialBlackOnly})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RtcEngineDirectorOutputMode {
        /**
         * 不允许黑屏
         */
        int RtcEngineDirectorOutputModeNotAllowBlack = 0;
        /**
         * 允许黑屏
         */
        int RtcEngineDirectorOutputModeAllowBlack = 1;
        /**
         * 仅允许部分黑屏
         */
        int RtcEngineDirectorOutputModeAllowPartialBlackOnly = 2;
    }

    /**
     * 混合模式类型
     */
    @IntDef({RtcEngineAudioMixingMode.RtcEngineAudioMixingModeBgm, RtcEngineAudioMixingMode.RtcEngineAudioMixingModeKtv})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RtcEngineAudioMixingMode {

        /**
         * 使用和主播角色相同的通道推流
         */
        int RtcEngineAudioMixingModeBgm = 0;
        /**
         * 使用服务器分配给ktv的通道推流，用于ktv等连麦场景
         */
        int RtcEngineAudioMixingModeKtv = 1;
    }

    /**
     * KTV角色
     */
    @IntDef({RtcEngineKtvRole.RtcEngineKtvRoleSinger, RtcEngineKtvRole.RtcEngineKtvRoleAudience})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RtcEngineKtvRole {

        /**
         * 主唱
         */
        int RtcEngineKtvRoleSinger = 0;
        /**
         * 观众
         */
        int RtcEngineKtvRoleAudience = 1;

    }

    // 音频旁路数据选项
    @IntDef(flag = true, value = {RtcEngineAudioBypassDataOptions.kRtcEngineAudioBypassDataWithAEC})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RtcEngineAudioBypassDataOptions {
        /**
         * 带回声消除的旁路数据
         */
        int kRtcEngineAudioBypassDataWithAEC = 1 << 0;
    }

    /**
     * 播放错误码
     */
    @IntDef({RtcEngineAudioPlayError.kAudioPlayNoError, RtcEngineAudioPlayError.kAudioPlayErrorUnknown,
            RtcEngineAudioPlayError.kAudioPlayErrorNotSupported, RtcEngineAudioPlayError.kAudioPlayErrorIo,
            RtcEngineAudioPlayError.kAudioPlayErrorMalformed, RtcEngineAudioPlayError.kAudioPlayErrorAudioDeviceBusy})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RtcEngineAudioPlayError {
        /**
         * 正常，即没有错误发生
         */
        int kAudioPlayNoError = 0;
        /**
         * 未知的错误
         */
        int kAudioPlayErrorUnknown = 1;
        /**
         * 不支持的文件格式
         */
        int kAudioPlayErrorNotSupported = 2;
        /**
         * 读取文件错误
         */
        int kAudioPlayErrorIo = 3;
        /**
         * 打开文件失败
         */
        int kAudioPlayErrorMalformed = 4;
        /**
         * 音频设备被其他模块占用
         */
        int kAudioPlayErrorAudioDeviceBusy = 5;
    }

    /**
     * 录制状态
     */
    @IntDef({RtcEngineAudioRecordingStateCode.kAudioRecordingStateRecording,
            RtcEngineAudioRecordingStateCode.kAudioRecordingStatePaused,
            RtcEngineAudioRecordingStateCode.kAudioRecordingStateStopped,
            RtcEngineAudioRecordingStateCode.kAudioRecordingStateFailed})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RtcEngineAudioRecordingStateCode {
        // 正常状态，录制中
        int kAudioRecordingStateRecording = 0;
        // 暂停状态，
        int kAudioRecordingStatePaused = 1;
        // 停止状态，没有录制
        int kAudioRecordingStateStopped = 2;
        // 数据源错误
        int kAudioRecordingStateFailed = 3;
    }


    /**
     * 录制错误码
     */
    @IntDef({RtcEngineAudioRecordingErrorCode.kAudioRecordingErrorOK,
            RtcEngineAudioRecordingErrorCode.kAudioRecordingErrorTooFrequentCall,
            RtcEngineAudioRecordingErrorCode.kAudioRecordingErrorInterruptedEOF,
            RtcEngineAudioRecordingErrorCode.kAudioRecordingErrorCanNotOpen,
            RtcEngineAudioRecordingErrorCode.kAudioRecordingAudioDeviceBusy})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RtcEngineAudioRecordingErrorCode {

        // 录制正常开始，没有错误发生
        int kAudioRecordingErrorOK = 0;

        // 调用太频繁
        int kAudioRecordingErrorTooFrequentCall = 1;

        // 录制中途中断
        int kAudioRecordingErrorInterruptedEOF = 2;
        // 无法打开
        int kAudioRecordingErrorCanNotOpen = 3;
        /**
         * 音频设备被其他模块占用
         */
        int kAudioRecordingAudioDeviceBusy = 4;
    }


    // Audio routing定义
    @IntDef({RtcEngineAudioRouting.kRtcEngineAudioRoutingUnknown,
            RtcEngineAudioRouting.kRtcEngineAudioRoutingHeadset,
            RtcEngineAudioRouting.kRtcEngineAudioRoutingHeadsetNoMic,
            RtcEngineAudioRouting.kRtcEngineAudioRoutingSpeakerphone,
            RtcEngineAudioRouting.kRtcEngineAudioRoutingEarpiece,
            RtcEngineAudioRouting.kRtcEngineAudioRoutingLoudspeaker,
            RtcEngineAudioRouting.kRtcEngineAudioRoutingHeadsetBluetooth,
            RtcEngineAudioRouting.kRtcEngineAudioRoutingUsb,
            RtcEngineAudioRouting.kRtcEngineAudioRoutingHdmi,
            RtcEngineAudioRouting.kRtcEngineAudioRouterBuiltinMic})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RtcEngineAudioRouting {
        // Unknown is -1, below every real route, so a route that has not been detected cannot be
        // mistaken for the headset route at 0. The values are not in declaration order: earpiece
        // at 1 is declared after 2 and 3. Together they cover -1, 0 to 7 and 20.
        int kRtcEngineAudioRoutingUnknown = -1;
        int kRtcEngineAudioRoutingHeadset = 0;
        int kRtcEngineAudioRoutingHeadsetNoMic = 2;
        int kRtcEngineAudioRoutingSpeakerphone = 3;
        // Holds 1 although it is declared after 2 and 3. As everywhere else here, the number, not
        // the position, is what callers receive.
        int kRtcEngineAudioRoutingEarpiece = 1;
        int kRtcEngineAudioRoutingLoudspeaker = 4;
        int kRtcEngineAudioRoutingHeadsetBluetooth = 5;
        int kRtcEngineAudioRoutingUsb = 6;
        int kRtcEngineAudioRoutingHdmi = 7;
        // Jumps from 7 to 20. The values 8 to 19 are not members, so lint flags them if passed
        // where this group is expected. The name is kept as it stands.
        int kRtcEngineAudioRouterBuiltinMic = 20;
    }

    // 音频输出类型定义
    @IntDef({RtcEngineAudioOutputType.kRtcEngineAudioOutputTypeAuto,
            RtcEngineAudioOutputType.kRtcEngineAudioOutputTypeSpeaker,
            RtcEngineAudioOutputType.kRtcEngineAudioOutputTypeReceiver,
            RtcEngineAudioOutputType.kRtcEngineAudioOutputTypeLine,
            RtcEngineAudioOutputType.kRtcEngineAudioOutputTypeUSB,
            RtcEngineAudioOutputType.kRtcEngineAudioOutputTypeBluetooth
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface RtcEngineAudioOutputType {
        // Zero is automatic selection, so an unset int field lets the engine pick the output
        // rather than forcing the speaker. The other five values, 1 to 5, each name one fixed
        // output.
        int kRtcEngineAudioOutputTypeAuto = 0;
        int kRtcEngineAudioOutputTypeSpeaker = 1;
        int kRtcEngineAudioOutputTypeReceiver = 2;
        int kRtcEngineAudioOutputTypeLine = 3;
        int kRtcEngineAudioOutputTypeUSB = 4;
        int kRtcEngineAudioOutputTypeBluetooth = 5;
    }

    // 业务场景类型
    @IntDef({RtcEngineChannelProfile.kRtcEngineChannelProfileDefault,
            RtcEngineChannelProfile.kRtcEngineChannelProfileLive,
            RtcEngineChannelProfile.kRtcEngineChannelProfileRTC,
            RtcEngineChannelProfile.kRtcEngineChannelProfileGame,
            RtcEngineChannelProfile.kRtcEngineChannelProfileNone
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface RtcEngineChannelProfile {
        // Zero is the default profile and 4 is "none". A default-initialised int field therefore
        // selects the default profile, not "none".
        int kRtcEngineChannelProfileDefault = 0;
        int kRtcEngineChannelProfileLive = 1;
        int kRtcEngineChannelProfileRTC = 2;
        int kRtcEngineChannelProfileGame = 3;
        int kRtcEngineChannelProfileNone = 4;
    }

    /**
     * Three exclusive access modes for raw audio frames: read only, write only, or both. The
     * two-way mode is the value 2, so it cannot be formed by ORing 0 and 1, which would give 1.
     */
    @IntDef({RtcEngineRawAudioOperationMode.kRtcEngineRawAudioOperationModeReadOnly,
            RtcEngineRawAudioOperationMode.kRtcEngineRawAudioOperationModeWriteOnly,
            RtcEngineRawAudioOperationMode.kRtcEngineRawAudioOperationModeReadWrite
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface RtcEngineRawAudioOperationMode {

        /**
         * raw audio operation Mode ReadOnly
         */
        int kRtcEngineRawAudioOperationModeReadOnly = 0;
        /**
         * raw audio operation Mode  writeOnly
         */
        int kRtcEngineRawAudioOperationModeWriteOnly = 1;
        /**
         * raw audio operation Mode ReadWrite
         */
        int kRtcEngineRawAudioOperationModeReadWrite = 2;
    }

    /**
     * 流回退选项
     */
    @IntDef({RtcEngineStreamFallbackOptions.kRtcEngineStreamFallbackOptionDisabled,
            RtcEngineStreamFallbackOptions.kRtcEngineStreamFallbackOptionVideoStreamLow,
            RtcEngineStreamFallbackOptions.kRtcEngineStreamFallbackOptionAudioOnly})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RtcEngineStreamFallbackOptions {

        /**
         * 不回退
         */
        int kRtcEngineStreamFallbackOptionDisabled = 0;
        /**
         * 回退到视频小流
         */
        int kRtcEngineStreamFallbackOptionVideoStreamLow = 1;

        /**
         * 回退到仅音频
         */
        int kRtcEngineStreamFallbackOptionAudioOnly = 2;
    }

    /**
     * High quality is 0, so an unset int field requests the high stream, and the low stream has to
     * be asked for explicitly with 1.
     */
    @IntDef({RtcEngineRemoteVideoStreamType.kRtcEngineRemoteVideoStreamTypeHigh,
            RtcEngineRemoteVideoStreamType.kRtcEngineRemoteVideoStreamTypeLow})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RtcEngineRemoteVideoStreamType {
        /**
         * HD
         */
        int kRtcEngineRemoteVideoStreamTypeHigh = 0;
        /**
         * SD
         */
        int kRtcEngineRemoteVideoStreamTypeLow = 1;
    }

    /**
     * Two exclusive modes. Zero is normal, so low-delay acceleration is only in effect when the
     * value 1 is passed.
     */
    @IntDef({RtcEngineAudioLowDelayMode.kRtcEngineAudioLowDelayModeNormal,
            RtcEngineAudioLowDelayMode.kRtcEngineAudioLowDelayModeAccelerate})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RtcEngineAudioLowDelayMode {
        /**
         * RtcEngineAudioLowDelayMode Normal
         */
        int kRtcEngineAudioLowDelayModeNormal = 0;
        /**
         * RtcEngineAudioLowDelayMode kRtcEngineAudioLowDelayModeAccelerate
         */
        int kRtcEngineAudioLowDelayModeAccelerate = 1;
    }

    /**
     * Automatic gain control setting with three values rather than a boolean. Zero leaves the
     * choice automatic, 1 forces it on and 2 forces it off. Passing 0 to mean "off" would
     * therefore give the automatic behaviour.
     */
    @IntDef({RtcEngineAgcMode.kRtcEngineAgcModeDefault,
            RtcEngineAgcMode.kRtcEngineAgcModeEnable,
            RtcEngineAgcMode.kRtcEngineAgcModeDisable})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RtcEngineAgcMode {
        /**
         * Default auto
         */
        int kRtcEngineAgcModeDefault = 0;
        /**
         * 强制开启
         */
        int kRtcEngineAgcModeEnable = 1;
        /**
         * 关闭
         */
        int kRtcEngineAgcModeDisable = 2;
    }

    /**
     * Three exclusive howling treatments. Zero means no processing, so suppression only happens
     * when 2 is passed. The value 1 detects and reports without changing the audio.
     */
    @IntDef({RtcEngineHowlingMode.kRtcEngineHowlingModeNoProcess,
            RtcEngineHowlingMode.kRtcEngineHowlingModeDetectOnly,
            RtcEngineHowlingMode.kRtcEngineHowlingModeSuppress
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface RtcEngineHowlingMode {
        /**
         * NoProcess
         */
        int kRtcEngineHowlingModeNoProcess = 0;
        /**
         * 仅做检测上报，不做处理
         */
        int kRtcEngineHowlingModeDetectOnly = 1;
        /**
         * 抑制
         */
        int kRtcEngineHowlingModeSuppress = 2;
    }

    /**
     * Despite "Flag" in its name, the IntDef has no flag attribute. The values 0, 1 and 2 are
     * exclusive choices of where a property is written, not bits. ORing the QOS and private-key
     * values gives 1 | 2 = 3, which is not a member, and lint flags it.
     */
    @IntDef({PropertyFlag.kPropertyFlagWriteToDebugInfo,
            PropertyFlag.kPropertyFlagWriteToQos,
            PropertyFlag.kPropertyFlagWriteToPrivKey})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PropertyFlag {
        /**
         * 写到debug
         */
        int kPropertyFlagWriteToDebugInfo = 0x0;
        /**
         * 写到QOS
         */
        int kPropertyFlagWriteToQos = 0x1;
        /**
         * 写到privKey，不会写到QOS
         */
        int kPropertyFlagWriteToPrivKey = 0x2;
    }

    /**
     * Two exclusive business scenes. Zero is the video-chat seat mode, so an unset int field
     * selects it over the KTV scene at 1.
     */
    @IntDef({RtcEngineVoicePartyBusinessScene.kRtcEngineVoicePartyBusinessSceneVideoChat,
            RtcEngineVoicePartyBusinessScene.kRtcEngineVoicePartyBusinessSceneKtv})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RtcEngineVoicePartyBusinessScene {
        /**
         * 房间模式，麦位模式
         */
        int kRtcEngineVoicePartyBusinessSceneVideoChat = 0x0;
        /**
         * K歌模式，点歌模式
         */
        int kRtcEngineVoicePartyBusinessSceneKtv = 0x1;
    }


    /**
     * 自定义metadata类型
     */
    @IntDef({RtcEngineMetadataType.kRtcEngineMetadataTypeVideo,
            RtcEngineMetadataType.kRtcEngineMetadataTypeAudio,
            RtcEngineMetadataType.kRtcEngineMetadataTypeLiveStream,
            RtcEngineMetadataType.kRtcEngineMetadataTypeUnknown})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RtcEngineMetadataType {
        /**
         * 视频
         */
        int kRtcEngineMetadataTypeVideo = 0x0;
        /**
         * 音频
         */
        int kRtcEngineMetadataTypeAudio = 0x1;
        /**
         * 直播流
         */
        int kRtcEngineMetadataTypeLiveStream = 0x2;
        /**
         * 未知
         */
        int kRtcEngineMetadataTypeUnknown = -1;
    }

    /**
     * 流的类型
     */
    @IntDef({RtcEngineStreamType.kRtcEngineStreamTypeUnknown,
            RtcEngineStreamType.kRtcEngineStreamTypeLiveStream,
            RtcEngineStreamType.kRtcEngineStreamTypeLiveChat,
            RtcEngineStreamType.kRtcEngineStreamTypeAll})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RtcEngineStreamType {
        /**
         * unknown
         */
        int kRtcEngineStreamTypeUnknown = 0x0;
        /**
         * 直播流
         */
        int kRtcEngineStreamTypeLiveStream = 0x1;
        /**
         * livechat流
         */
        int kRtcEngineStreamTypeLiveChat = 0x2;
        /**
         * 所有流
         */
        int kRtcEngineStreamTypeAll = 0x3;
    }

    // 默认摄像头源id
    public static final int RtcEngineDefaultCameraSourceId = 1;

    /**
     * A plain public static final int, not part of any IntDef group. It is a compile-time
     * constant, so code reading it holds a copy of 100 taken at compile time; changing it here
     * reaches that code only after a rebuild.
     */
    public static final int RtcEngineDefaultSceneId = 100;

    /**
     * 音质模式
     */
    @IntDef({AudioProfile.kAudioProfileSpeechDefault, AudioProfile.kAudioProfileMusicStandard, AudioProfile.kAudioProfileMusicStandardStereo, AudioProfile.kAudioProfileMusicHighQuality, AudioProfile.kAudioProfileMusicHighQualityStereo})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioProfile {
        /**
         * speech
         */
        int kAudioProfileSpeechDefault = 0;
        /**
         * music
         */
        int kAudioProfileMusicStandard = 1;
        /**
         * stereo music
         */
        int kAudioProfileMusicStandardStereo = 2;
        /**
         * high quality music
         */
        int kAudioProfileMusicHighQuality = 3;
        /**
         * high quality stereo music
         */
        int kAudioProfileMusicHighQualityStereo = 4;
    }

}

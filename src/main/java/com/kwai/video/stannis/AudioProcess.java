/*
 * Wraps a family of native audio processors behind Java classes nested in one outer class. Each
 * wrapper's constructor calls a native create method that returns a long handle. Every later call
 * passes that handle back to the matching native method, and ReleaseNative destroys the handle and
 * resets it to zero. The wrappers are inner, not static, classes because the native methods are
 * instance methods of the outer class, so each wrapper must be created through an AudioProcess
 * instance. Where a frame count is derived from a byte buffer's length, the buffer is treated as
 * interleaved 16-bit samples.
 */
package com.kwai.video.stannis;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Keeps no state of its own; it is the receiver for every private native method below, and the
 * wrappers reach those methods through their enclosing instance.
 */
public class AudioProcess {

  /**
   * Value holder passed whole to nativeDspSetParameters and produced by nativeDspGetParameters; no
   * field is range-checked on the Java side.
   */
  public class AudioEffectParam {
    /**
     * Fixes both the length of equalizer_gain and how many entries the constructor copies.
     */
    public final static int kEqBandCount = 10;
    public float reverb_space;
    public float predelay;
    public float reverb_time;
    public float reverb_damping;
    public float drylevel;
    public float earlylevel;
    public float taillevel;
    public float compressor_threshold;
    public float compressor_gain;
    /**
     * Each object allocates its own array of kEqBandCount entries and fills it element by element,
     * so the caller's array is not shared with this object.
     */
    public float equalizer_gain[] = new float[kEqBandCount];

    public AudioEffectParam(float reverb_space_, float predelay_, float reverb_time_,
                            float reverb_damping_, float drylevel_, float earlylevel_,
                            float taillevel_, float compressor_threshold_, float compressor_gain_,
                            float equalizer_gain_[]) {
      reverb_space = reverb_space_;
      predelay = predelay_;
      reverb_time = reverb_time_;
      reverb_damping = reverb_damping_;
      drylevel = drylevel_;
      earlylevel = earlylevel_;
      taillevel = taillevel_;
      compressor_threshold = compressor_threshold_;
      compressor_gain = compressor_gain_;
      // Copies exactly kEqBandCount values: a shorter source array throws
      // ArrayIndexOutOfBoundsException, a null one throws NullPointerException, and entries past
      // index 9 are ignored.
      for (int i = 0; i < kEqBandCount; ++i) {
        equalizer_gain[i] = equalizer_gain_[i];
      }
    }
  }

  /**
   * Result type of nativeDspGetPitch, returned to callers through DspInterface.GetPitch; the
   * constructor only stores the three values.
   */
  public class AudioPitchParam {
    public int pitch_decision;
    public float current_pitch;
    public float average_pitch;

    public AudioPitchParam(int pitchDecision, float currentPitch, float averagePitch) {
      pitch_decision = pitchDecision;
      current_pitch = currentPitch;
      average_pitch = averagePitch;
    }
  }

  /**
   * Handed to nativeDspSetVcoParameters; every field starts at 0.0f, so fields a caller leaves
   * alone are sent as zero.
   */
  public class AudioChangeParam {
    public float semitone = 0.0f;
    public float timbre = 0.0f;
    public float param3 = 0.0f;
    public float param4 = 0.0f;
    public float param5 = 0.0f;
    public float param6 = 0.0f;
    public float param7 = 0.0f;
    public float param8 = 0.0f;
    public float param9 = 0.0f;
    public float param10 = 0.0f;
  }

  /**
   * Source-retention marker with no members: it is dropped at compile time and checks nothing at
   * run time, so any int compiles where it is applied; the constants after it are the values meant
   * for it.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface REVERB_LEVEL {
  }

  /**
   * Plain int presets numbered consecutively from 0 to 18; renumbering any of them changes what an
   * already stored or passed value selects.
   */
  public final static int kReverbNone = 0;
  public final static int kReverbChorus = 1;
  public final static int kReverbClassic = 2;
  public final static int kReverbPop = 3;
  public final static int kReverbHeavy = 4;
  public final static int kReverbReverb = 5;
  public final static int kReverbKTV = 6;
  public final static int kReverbBathRoom = 7;
  public final static int kReverbRecord = 8;
  public final static int kReverbStudio = 9;
  public final static int kReverbStage = 10;
  public final static int kReverbConcert = 11;
  public final static int kReverbLight = 12;
  public final static int kReverbSuperStar = 13;
  public final static int kReverbAmazing = 14;
  public final static int kReverbAmazing2 = 15;
  public final static int kReverbOldTimeRadio = 16;
  public final static int kReverbUserDefine = 17;
  public final static int kReverbProfessional = 18;

  @Retention(RetentionPolicy.SOURCE)
  public @interface POST_EFFECT_OPTION {
  }

  /**
   * Values for AudioPostEffectInterface.setVoiceEffectOption, which forwards the int to native
   * code unchanged.
   */
  public final static int kPostEffectHeavy = 0;
  public final static int kPostEffectVoice = 1;
  public final static int kPostEffectPitch = 2;
  public final static int kPostEffectClassic = 3;
  public final static int kPostEffectStereoEnhance = 4;
  public final static int kPostEffectSurround = 5;

  @Retention(RetentionPolicy.SOURCE)
  public @interface VOICE_EFFECT_OPTION {
  }

  /**
   * Values for DspInterface.SetVeoMode, forwarded unchanged, running from kVeoNone at 0 to
   * kVeoUserDefine at 15.
   */
  public final static int kVeoNone = 0;
  public final static int kVeoEcho = 1;
  public final static int kVeoThriller = 2;
  public final static int kVeoRobot = 3;
  public final static int kVeoLorie = 4;
  public final static int kVeoUncle = 5;
  public final static int kVeoDieFat = 6;
  public final static int kVeoBadBoy = 7;
  public final static int kVeoXiaoHuangRen = 8;
  public final static int kVeoHeavyMetal = 9;
  public final static int kVeoDenon = 10;
  public final static int kVeoHeavyMechinery = 11;
  public final static int kVeoPowerCurrent = 12;
  public final static int kVeoCute = 13;
  public final static int kVeoPilot = 14;
  public final static int kVeoUserDefine = 15;

  /**
   * The message bytes are fixed at construction; afterwards addProcess and fetchRestAduioData
   * forward short sample arrays with a caller-given size to the same handle.
   */
  public class AudioWatermarkInterface {
    /**
     * Zero means no handle or already released; ReleaseNative relies on this value to destroy the
     * handle at most once.
     */
    private long native_instance = 0;
    private int sample_rate;
    private int channel_num;

    public AudioWatermarkInterface(int sampleRate, int channelNum, byte[] watermarkMessage) {
      native_instance = nativeAudioWatermarkInterface(sampleRate, channelNum, watermarkMessage);
      sample_rate = sampleRate;
      channel_num = channelNum;
    }

    /**
     * The zero check plus the reset make a second call a no-op, rather than a second destroy of
     * the same handle.
     */
    public void ReleaseNative() {
      if (native_instance != 0) {
        nativeAudioWatermarkDestroy(native_instance);
        native_instance = 0;
      }
    }

    /**
     * The handle goes to native code without a zero check, and size is forwarded as given rather
     * than taken from data.length, so it must not exceed what data holds.
     */
    public int addProcess(short[] data, int size) {
      return nativeAudioWatermarkAddProcess(native_instance, data, size);
    }

    public int fetchRestAduioData(short[] data, int size) {
      return nativeAudioWatermarkFetchRestAduioData(native_instance, data, size);
    }
  }

  /**
   * Reads samples through process on its own handle and then asks for the recovered message
   * through getWaterMark.
   */
  public class AudioWatermarkDecodeInterface {
    private long native_instance = 0;
    private int sample_rate;
    private int channel_num;

    public AudioWatermarkDecodeInterface(int sampleRate, int channelNum) {
      native_instance = nativeAudioWatermarkDecodeInterface(sampleRate, channelNum);
      sample_rate = sampleRate;
      channel_num = channelNum;
    }

    public void ReleaseNative() {
      if (native_instance != 0) {
        nativeAudioWatermarkDecodeDestroy(native_instance);
        native_instance = 0;
      }
    }

    public int process (short[] data, int size) {
      return nativeAudioWatermarkDecodeProcess(native_instance, data, size);
    }

    /**
     * Returns the constant 10 when the native call returns any positive value and 0 otherwise, so
     * callers never see the native count itself; result is the caller-supplied buffer that native
     * code writes into.
     */
    public int getWaterMark(byte[] result) {
      int ret = nativeAudioWatermarkDecodeGetWaterMark(native_instance, result);
      if (ret > 0) {
        return 10;
      }

      return 0;
    }
  }

  /**
   * Short-sample processor whose option, pitch, headset mode and output channel are each set by a
   * separate native call; the int setters pass the native status back unchanged.
   */
  public class AudioPostEffectInterface {
    private long native_instance = 0;
    private int sample_rate;
    private int channel_num;

    public AudioPostEffectInterface(int sampleRate, int channelNum) {
      native_instance = nativeAudioPostEffectInterface(sampleRate, channelNum);
      sample_rate = sampleRate;
      channel_num = channelNum;
    }

    public void ReleaseNative() {
      if (native_instance != 0) {
        nativeAudioPostEffectDestroy(native_instance);
        native_instance = 0;
      }
    }

    /**
     * size is the caller's count; it is not derived from data.length here.
     */
    public int process (short[] data, int size) {
      return nativeAudioPostEffectProcess(native_instance, data, size);
    }

    /**
     * The annotation documents the expected kPostEffect values, but any int reaches native code.
     */
    public boolean setVoiceEffectOption(@POST_EFFECT_OPTION int option) {
      return nativeAudioPostEffectSetOption(native_instance, option);
    }

    public int setPitch(int pitch) {
      return nativeAudioPostEffectSetPitch(native_instance, pitch);
    }

    public int setHeadsetMode(int headsetMode) {
      return nativeAudioPostEffectSetHeadsetMode(native_instance, headsetMode);
    }

    public int setOutputChannel(int outputChannel) {
      return nativeAudioPostEffectSetOutputChannel(native_instance, outputChannel);
    }

    public void clear() {
      nativeAudioPostEffectClear(native_instance);
    }
  }

  /**
   * The two constructors select the two native overloads: one takes only a target level in dBFS,
   * and the other also passes a compression gain in dB.
   */
  public class AudioGainControlInterface {
    private long native_instance = 0;
    private int sample_rate;
    private int channel_num;

    public AudioGainControlInterface(int sampleRate, int channelNum, float targetLevelDbfs) {
      native_instance = nativeAudioGainControlInterface(sampleRate, channelNum, targetLevelDbfs);
      sample_rate = sampleRate;
      channel_num = channelNum;
    }

    public AudioGainControlInterface(int sampleRate, int channelNum, float targetLevelDbfs, float
        compressionGainDb) {
      native_instance = nativeAudioGainControlInterface(sampleRate, channelNum, targetLevelDbfs,
          compressionGainDb);
      sample_rate = sampleRate;
      channel_num = channelNum;
    }

    public void ReleaseNative() {
      if (native_instance != 0) {
        nativeAudioGainControlDestroy(native_instance);
        native_instance = 0;
      }
    }

    /**
     * Derives frames from bytes at 2 bytes per sample times channel_num: 1920 bytes of stereo give
     * 1920 / (2 * 2) = 480 frames. Integer division drops a trailing partial frame, and a
     * channel_num of 0 throws ArithmeticException. Returns 0 and leaves data untouched once
     * released.
     */
    public int process (byte[] data) {
      if (native_instance != 0) {
        int frame_size = data.length / (channel_num * 2);
        return nativeAudioGainControlProcess(native_instance, data, frame_size);
      }

      return 0;
    }

    /**
     * Forwards sampleNum unchanged, so it should be in the unit the one-argument overload
     * computes, a per-channel frame count.
     */
    public int process (byte[] data, int sampleNum) {
      if (native_instance != 0) {
        return nativeAudioGainControlProcess(native_instance, data, sampleNum);
      }

      return 0;
    }
  }

  /**
   * Loads its model from modelPath when constructed; every process call returns a new result
   * object, not a reused one.
   */
  public class AudioVoiceDetectInterface {
    private long native_instance = 0;
    private int sample_rate;
    private int channel_num;

    /**
     * All three probabilities stay at 0.0f unless result_available is 1, so check that flag before
     * reading them.
     */
    public class AudioVoiceDetectResult {
      public int result_available = 0;
      public float backgroud_prob = 0.0f;
      public float speech_prob = 0.0f;
      public float music_prob = 0.0f;
    }

    public AudioVoiceDetectInterface(int sampleRate, int channelNum, String modelPath) {
      native_instance = nativeAudioVoiceDetectInterface(sampleRate, channelNum, modelPath);
      sample_rate = sampleRate;
      channel_num = channelNum;
    }

    public void ReleaseNative() {
      if (native_instance != 0) {
        nativeAudioVoiceDetectDestroy(native_instance);
        native_instance = 0;
      }
    }

    /**
     * probs is a three-slot output array filled by native code. Its slots are copied to
     * background, speech and music in that order only when the native call returns exactly 1, so
     * any other return, including other positive values, leaves all three at zero.
     */
    public AudioVoiceDetectResult process(byte[] buf, int sampleNum) {
      AudioVoiceDetectResult result = new AudioVoiceDetectResult();
      float[] probs = new float[3];
      result.result_available = nativeAudioVoiceDetectProcess(native_instance, buf, sampleNum, probs);
      if (result.result_available == 1) {
        result.backgroud_prob = probs[0];
        result.speech_prob = probs[1];
        result.music_prob = probs[2];
      }
      return result;
    }
  }

  /**
   * One handle holds the tempo and rate settings, processing, BPM detection and beat listing;
   * setters return quietly and the int calls return 0 once released.
   */
  public class TempoInterface {
    private long native_instance = 0;
    private int sample_rate;
    private int channel_num;

    public TempoInterface(int sampleRate, int channelNum) {
      native_instance = nativeTempoCreate(sampleRate, channelNum);
      sample_rate = sampleRate;
      channel_num = channelNum;
    }

    public void SetTempo(float tempo) {
      if (native_instance != 0) {
        nativeTempoSetTempo(native_instance, tempo);
      }
    }

    public void SetRate(float rate) {
      if (native_instance != 0) {
        nativeTempoSetRate(native_instance, rate);
      }
    }

    /**
     * Uses the same frame derivation as Process: 4096 bytes of mono give 4096 / 2 = 2048 frames. A
     * result of 0 can mean either a released handle or a native result of 0.
     */
    public int DetectBpm(byte[] buf) {
      int ret = 0;
      if (native_instance != 0) {
        int frame_size = buf.length / (channel_num * 2);
        ret = nativeTempoBpmDetect(native_instance, buf, frame_size);
      }
      return ret;
    }

    public int DetectBpm(byte[] buf, int sampleNum) {
      if (native_instance != 0) {
        return nativeTempoBpmDetect(native_instance, buf, sampleNum);
      }
      return 0;
    }

    public int Process(byte[] buf) {
      int ret = 0;
      if (native_instance != 0) {
        int frame_size = buf.length / (channel_num * 2);
        ret = nativeTempoProcess(native_instance, buf, frame_size);
      }
      return ret;
    }

    public int Process(byte[] buf, int sampleNum) {
      if (native_instance != 0) {
        return nativeTempoProcess(native_instance, buf, sampleNum);
      }
      return 0;
    }

    /**
     * Asks for the beat count first, then allocates a 2 x num array whose rows receive the native
     * position and strength outputs in that order. Returns null when released or when the count is
     * zero or negative, never an empty array.
     */
    public float[][] GetBeats() {
      if (native_instance == 0) {
        return null;
      }

      int num = nativeTempoGetBeatsNum(native_instance);
      if (num <= 0) {
        return null;
      }

      float[][] ret = new float[2][num];
      nativeTempoGetBeatsResult(native_instance, ret[0], ret[1], num);
      return ret;
    }

    public void ReleaseNative() {
      if (native_instance != 0) {
        nativeTempoDestroy(native_instance);
        native_instance = 0;
      }
    }
  }

  /**
   * Holds two arrays of equal length, trimmed to the native count, plus one bpm value; filled only
   * by BeatsTrackInterface.getBeats.
   */
  public class BeatsTrackResults {
    public float[] position;
    public float[] strength;
    public int bpm;
  }

  public class BeatsTrackInterface {
    private long native_instance = 0;
    private int sample_rate;
    private int channel_num;

    public BeatsTrackInterface(int sampleRate, int channelNum) {
      native_instance = nativeCreateBeatsTrackInterface(sampleRate, channelNum);
      sample_rate = sampleRate;
      channel_num = channelNum;
    }

    public void ReleaseNative() {
      if (native_instance != 0) {
        nativeBeatsTrackDestroy(native_instance);
        native_instance = 0;
      }
    }

    public int process(byte[] buf) {
      int ret = 0;
      if (native_instance != 0) {
        int frame_size = buf.length / (channel_num * 2);
        ret = nativeBeatsTrackProcess(native_instance, buf, frame_size);
      }
      return ret;
    }

    public int process(byte[] buf, int sampleNum) {
      if (native_instance != 0) {
        return nativeBeatsTrackProcess(native_instance, buf, sampleNum);
      }
      return 0;
    }

    /**
     * Preallocates maxNum slots because native code writes into caller arrays, then copies the
     * first actualNum entries into arrays of exactly that size. With maxNum 64 and a native return
     * of 12, the result holds two 12-element arrays. A count of 0 or less yields null, a negative
     * maxNum throws NegativeArraySizeException, and the native count must not exceed maxNum or the
     * copy loop runs past the scratch arrays.
     */
    public BeatsTrackResults getBeats(int maxNum) {
      if (native_instance == 0) {
        return null;
      }

      float[] position = new float[maxNum];
      float[] strength = new float[maxNum];
      // One-element array used as an out parameter, so the native call can report bpm alongside
      // its return count.
      int[] bpm = new int[1];

      int actualNum = nativeBeatsTrackGetBeats(native_instance, position, strength, bpm, maxNum);
      if (actualNum <= 0) {
        return null;
      }

      BeatsTrackResults ret = new BeatsTrackResults();
      ret.position = new float[actualNum];
      ret.strength = new float[actualNum];
      for (int i = 0; i < actualNum; i++) {
        ret.position[i] = position[i];
        ret.strength[i] = strength[i];
      }
      ret.bpm = bpm[0];

      return ret;
    }
  }

  public class PreciseVadInterface {
    private long native_instance = 0;
    private int sample_rate;
    private int channel_num;

    public PreciseVadInterface(int sampleRate, int channelNum) {
      sample_rate = sampleRate;
      channel_num = channelNum;
      native_instance = nativeCreatePreciseVadInterface(sampleRate, channelNum);
    }

    /**
     * Returns -1 once released, where most other wrappers here return 0 for that case; the frame
     * count is derived from bytes as elsewhere.
     */
    public int Process(byte[] audio) {
      if (native_instance != 0) {
        int frame_size = audio.length / (channel_num * 2);
        return nativePreciseVadProcess(native_instance, audio, frame_size);
      }
      return -1;
    }

    public int Process(byte[] audio, int sampleNum) {
      if (native_instance != 0) {
        return nativePreciseVadProcess(native_instance, audio, sampleNum);
      }
      return -1;
    }

    public void ReleaseNative() {
      if (native_instance != 0) {
        nativePreciseVadDestroy(native_instance);
        native_instance = 0;
      }
    }
  }

  public class SpectrumInterface {
    private long native_instance = 0;
    private int sample_rate;
    private int channel_num;

    public SpectrumInterface(int sampleRate, int channelNum) {
      sample_rate = sampleRate;
      channel_num = channelNum;
      native_instance = nativeCreateSpectrumInterface(sampleRate, channelNum);
    }

    /**
     * Allocates a new 256-entry array on each call and returns it only when the native call
     * reports exactly 1; any other return gives null. frameSize is derived from bytes at 2 bytes
     * per sample times channel_num.
     */
    public float[] spectrumProcess(byte[] buf) {
      int frameSize = buf.length / (channel_num * 2);
      float[] spectrum = new float[256];
      int ret = nativeSpectrumProcess(native_instance, spectrum, buf, frameSize);
      if (ret == 1) {
        return spectrum;
      }

      return null;
    }

    public void ReleaseNative() {
      if (native_instance != 0) {
        nativeSpectrumDestroy(native_instance);
        native_instance = 0;
      }
    }
  }

  /**
   * Noise suppression, gain control and a VAD status query share one handle; the two processing
   * calls take separate input and output buffers and return false once released.
   */
  public class AgcInterface {
    private long native_instance = 0;
    private int sample_rate;
    private int channel_num;

    public AgcInterface(int sampleRate, int channelNum) {
      sample_rate = sampleRate;
      channel_num = channelNum;
      native_instance = nativeAgcCreate(sampleRate, channelNum);
    }

    public void SetNsEnable(boolean enable) {
      if (native_instance != 0) {
        nativeAgcSetNsEnable(native_instance, enable);
      }
    }

    public void SetNsLevel(int nsLevel) {
      if (native_instance != 0) {
        nativeAgcSetNsLevel(native_instance, nsLevel);
      }
    }

    /**
     * Mode, floor and ceiling travel in one native call, so they are always set together.
     */
    public void SetAgcLevel(int agcMode, int gainFloor, int gainCeiling) {
      if (native_instance != 0) {
        nativeAgcSetAgcLevel(native_instance, agcMode, gainFloor, gainCeiling);
      }
    }

    public boolean AgcProcess(byte[] audioIn, byte[] audioOut) {
      if (native_instance != 0) {
        return nativeAgcProcess(native_instance, audioIn, audioOut);
      }

      return false;
    }

    public boolean NsProcess(byte[] audioIn, byte[] audioOut) {
      if (native_instance != 0) {
        return nativeNsProcess(native_instance, audioIn, audioOut);
      }

      return false;
    }

    /**
     * Returns 0 once released, which callers cannot tell apart from a native status of 0.
     */
    public int GetVadStatus() {
      if (native_instance != 0) {
        return nativeAgcGetVadStatus(native_instance);
      }
      return 0;
    }

    public void SetQuality(int quality) {
      if (native_instance != 0) {
        nativeAgcSetQuality(native_instance, quality);
      }
    }

    public void ReleaseNative() {
      if (native_instance != 0) {
        nativeAgcDestroy(native_instance);
        native_instance = 0;
      }
    }
  }

  /**
   * The constructor hardcodes 16000 Hz mono; the field initialisers repeat those literals and are
   * not read by this class.
   */
  public class AutoTuneInterface {
    private long native_instance = 0;
    private int sample_rate = 16000;
    private int channel_num = 1;

    public AutoTuneInterface() {
      native_instance = nativeAutuTuneInterface(16000, 1);
    }

    // The native instance is destroyed after each query.
    public int getResult(float[] result, String path, float lead, float trail) {
      int ret = nativeAutuTuneGetResult(native_instance, result, path, lead, trail);
      nativeAutoTuneDestroy(native_instance);
      return ret;
    }

    /**
     * Like the path overload, ends by destroying the handle, so each AutoTuneInterface serves a
     * single getResult of either kind. The buffer's own sample rate and channel count are passed
     * alongside the data.
     */
    public int getResult(float[] result, byte[] buf, int sampleRate, int channelNum, float lead, float trail) {
      int ret = nativeAutuTuneGetResultByData(native_instance, result, buf, sampleRate, channelNum, lead, trail);
      nativeAutoTuneDestroy(native_instance);
      return ret;
    }
  }

  /**
   * Combines two input byte buffers through one handle into a caller-supplied output buffer; gains
   * are set by a separate call.
   */
  public class AudioMixInterface {
    private long native_instance = 0;
    private int sample_rate;
    private int channel_num;

    public AudioMixInterface(int sampleRate, int channelNum) {
      sample_rate = sampleRate;
      channel_num = channelNum;
      native_instance = nativeAudioMixerCreate(sampleRate, channelNum);
    }

    /**
     * sample_num is forwarded unchanged; this class has no overload that derives it from a buffer
     * length. Returns 0 once released.
     */
    public int Process(byte[] data1, byte[] data2, byte[] out, int
        sample_num) {
      if (native_instance != 0) {
        return nativeAudioMixerProcess(native_instance, data1, data2, out, sample_num);
      }

      return 0;
    }

    /**
     * Both gains go in one native call; returns false once released, otherwise the native result.
     */
    public boolean SetGain(float fGain1, float fGain2) {
      if (native_instance != 0) {
        return nativeAudioMixerSetGain(native_instance, fGain1, fGain2);
      }

      return false;
    }

    public void Clear() {
      if (native_instance != 0) {
        nativeAudioMixerClear(native_instance);
      }
    }

    public void ReleaseNative() {
      if (native_instance != 0) {
        nativeAudioMixerDestroy(native_instance);
        native_instance = 0;
      }
    }
  }

  /**
   * Same byte-to-frame conventions as the other processors; SetPitch passes an int count named
   * semitone.
   */
  public class PitchChangeInterface {
    private long native_instance = 0;
    private int sample_rate;
    private int channel_num;

    public PitchChangeInterface(int sampleRate, int channelNum) {
      sample_rate = sampleRate;
      channel_num = channelNum;
      native_instance = nativePitchChangeCreate(sampleRate, channelNum);
    }

    public int Process(byte[] buf) {
      if (native_instance != 0) {
        int frame_size = buf.length / (channel_num * 2);
        return nativePitchChangeProcess(native_instance, buf, frame_size);
      }

      return 0;
    }

    public int Process(byte[] buf, int sampleNum) {
      if (native_instance != 0) {
        return nativePitchChangeProcess(native_instance, buf, sampleNum);
      }

      return 0;
    }

    /**
     * Returns false once released, otherwise whatever the native setter reports.
     */
    public boolean SetPitch(int semitone) {
      if (native_instance != 0) {
        return nativePitchChangeSetPitch(native_instance, semitone);
      }

      return false;
    }

    public void Clear() {
      if (native_instance != 0) {
        nativePitchChangeClear(native_instance);
      }
    }

    public void ReleaseNative() {
      if (native_instance != 0) {
        nativePitchChangeDestroy(native_instance);
        native_instance = 0;
      }
    }
  }

  /**
   * Mirrors PitchChangeInterface, with an int timbre setting in place of the semitone count.
   */
  public class TimbreChangeInterface {
    private long native_instance = 0;
    private int sample_rate;
    private int channel_num;

    public TimbreChangeInterface(int sampleRate, int channelNum) {
      sample_rate = sampleRate;
      channel_num = channelNum;
      native_instance = nativeTimbreChangeCreate(sampleRate, channelNum);
    }

    public int Process(byte[] buf) {
      if (native_instance != 0) {
        int frame_size = buf.length / (channel_num * 2);
        return nativeTimbreChangeProcess(native_instance, buf, frame_size);
      }
      return 0;
    }

    public int Process(byte[] buf, int sampleNum) {
      if (native_instance != 0) {
        return nativeTimbreChangeProcess(native_instance, buf, sampleNum);
      }
      return 0;
    }

    public boolean SetTimbre(int timbre) {
      if (native_instance != 0) {
        return nativeTimbreChangeSetTimbre(native_instance, timbre);
      }

      return false;
    }

    public void Clear() {
      if (native_instance != 0) {
        nativeTimbreChangeClear(native_instance);
      }
    }

    public void ReleaseNative() {
      if (native_instance != 0) {
        nativeTimbreChangeDestroy(native_instance);
        native_instance = 0;
      }
    }
  }

  /**
   * A single handle carries the mode set by SetVeoMode, the mode set by SetVcoMode with its
   * AudioChangeParam values, AudioEffectParam settings, output channel count and pitch calls.
   * InitPitch and FreePitch are native calls separate from the handle's own create and destroy.
   */
  public class DspInterface {
    private long native_instance = 0;
    private int sample_rate;
    private int channel_num;

    public DspInterface(int sampleRate, int channelNum) {
      native_instance = nativeDspCreate(sampleRate, channelNum);
      sample_rate = sampleRate;
      channel_num = channelNum;
    }

    public int Process(byte[] buf) {
      if (native_instance != 0) {
        int frame_size = buf.length / (channel_num * 2);
        return nativeDspProcess(native_instance, buf, frame_size);
      }

      return 0;
    }

    public int Process(byte[] buf, int sampleNum) {
      if (native_instance != 0) {
        return nativeDspProcess(native_instance, buf, sampleNum);
      }

      return 0;
    }

    public void SetVeoMode(@VOICE_EFFECT_OPTION int veoMode) {
      if (native_instance != 0) {
        nativeDspSetVeoMode(native_instance, veoMode);
      }
    }

    public void SetVcoMode(int vcoMode) {
      if (native_instance != 0) {
        nativeDspSetVcoMode(native_instance, vcoMode);
      }
    }

    public void SetParameters(AudioEffectParam param) {
      if (native_instance != 0) {
        nativeDspSetParameters(native_instance, param);
      }
    }

    /**
     * Returns the object that native code builds, or null once released.
     */
    public AudioEffectParam GetParameters() {
      if (native_instance != 0) {
        return nativeDspGetParameters(native_instance);
      }
      return null;
    }

    public void SetOutChannels(int OutChannels) {
      if (native_instance != 0) {
        nativeDspSetOutChannels(native_instance, OutChannels);
      }
    }

    public void SetPitch(float pitch) {
      if (native_instance != 0) {
        nativeDspSetPitch(native_instance, pitch);
      }
    }

    /**
     * Derives frames from bytes as elsewhere: 640 bytes of mono give 640 / 2 = 320 frames. Returns
     * null once released.
     */
    public AudioPitchParam GetPitch(byte[] buf) {
      if (native_instance != 0) {
        int frame_size = buf.length / (channel_num * 2);
        return nativeDspGetPitch(native_instance, buf, frame_size);
      }
      return null;
    }

    public AudioPitchParam GetPitch(byte[] buf, int sampleNum) {
      if (native_instance != 0) {
        return nativeDspGetPitch(native_instance, buf, sampleNum);
      }
      return null;
    }

    /**
     * -1 signals a released handle; every other value comes from native code.
     */
    public int InitPitch() {
      if (native_instance != 0) {
        return nativeDspInitPitch(native_instance);
      }
      return -1;
    }

    public void FreePitch() {
      if (native_instance != 0) {
        nativeDspFreePitch(native_instance);
      }
    }

    public void SetVcoParameters(AudioChangeParam param) {
      if (native_instance != 0) {
        nativeDspSetVcoParameters(native_instance, param);
      }
    }

    public void Clear() {
      if (native_instance != 0) {
        nativeDspClear(native_instance);
      }
    }

    public void ReleaseNative() {
      if (native_instance != 0) {
        nativeDspDestroy(native_instance);
        native_instance = 0;
      }
    }
  }

  /**
   * Every native method below is an instance method that takes, as its first argument, the handle
   * produced by its create counterpart. A length parameter receives either the frame count derived
   * on the Java side or the caller's sampleNum unchanged.
   */
  private native long nativeTempoCreate(int sampleRate, int channelNum);
  private native void nativeTempoDestroy(long native_instance);
  private native int nativeTempoProcess(long native_instance, byte[] buf, int length);
  private native void nativeTempoSetTempo(long native_instance, float tempo);
  private native void nativeTempoSetRate(long native_instance, float rate);
  private native int nativeTempoBpmDetect(long native_instance, byte[] buf, int length);
  private native int nativeTempoGetBeatsNum(long native_instance);
  /**
   * position and strength must each hold at least number entries; GetBeats sizes both rows to
   * exactly the count it read just before.
   */
  private native int nativeTempoGetBeatsResult(long native_instance, float position[], float strength[], int number);

  private native long nativeCreateBeatsTrackInterface(int sampleRate, int channelNum);
  private native void nativeBeatsTrackDestroy(long native_instance);
  private native int nativeBeatsTrackProcess(long native_instance, byte [] buf, int length);
  /**
   * Returns the number of beats written; getBeats treats only values above zero as a result.
   */
  private native int nativeBeatsTrackGetBeats(long native_instance, float[] position, float[] strength, int[] bpm, int maxNum);

  private native long nativeCreatePreciseVadInterface(int sampleRate, int channelNum);
  private native void nativePreciseVadDestroy(long native_instance);
  private native int nativePreciseVadProcess(long native_instance, byte[] buf, int length);

  private native long nativeCreateSpectrumInterface(int sampleRate, int channelNum);
  private native void nativeSpectrumDestroy(long native_instance);
  private native int nativeSpectrumProcess(long native_instance, float[] outBuf, byte[] audioInBuf, int length);

  private native long nativeAgcCreate(int sampleRate, int channelNum);
  private native void nativeAgcSetNsEnable(long native_instance, boolean enable);
  private native void nativeAgcSetNsLevel(long native_instance, int nsLevel);
  private native void nativeAgcSetAgcLevel(long native_instance, int mode, int gainFloor, int gainCeiling);
  private native boolean nativeAgcProcess(long native_instance, byte [] audioInBuf, byte[] audioOutBuf);
  private native boolean nativeNsProcess(long native_instance, byte [] audioInBuf, byte[] audioOutBuf);
  private native int nativeAgcGetVadStatus(long native_instance);
  private native void nativeAgcSetQuality(long native_instance, int quality);
  private native void nativeAgcDestroy(long native_instance);

  /**
   * JNI binds each of these declarations to a native symbol by class and method name, so renaming
   * any of them also requires the native library to change.
   */
  private native long nativeAutuTuneInterface(int sampleRate, int channelNum);
  private native int nativeAutuTuneGetResult(long native_instance, float result[], String path, float lead, float trail);
  private native int nativeAutuTuneGetResultByData(long native_instance, float result[], byte[] buf, int sampleRate, int channelNum, float lead, float trail);
  private native void nativeAutoTuneDestroy(long native_instance);

  private native long nativeAudioMixerCreate(int sampleRate, int channelNum);
  private native int nativeAudioMixerProcess(long native_instance, byte[] inBuf1, byte[]
      inBuf2, byte[] outBuf, int sample_num);
  private native void nativeAudioMixerDestroy(long native_instance);
  private native boolean nativeAudioMixerSetGain(long native_instance, float gain1, float gain2);
  private native void nativeAudioMixerClear(long native_instance);

  private native long nativePitchChangeCreate(int sampleRate, int channelNum);
  private native int nativePitchChangeProcess(long native_instance, byte[] buf, int length);
  private native void nativePitchChangeDestroy(long native_instance);
  private native boolean nativePitchChangeSetPitch(long native_instance, int semitone);
  private native void nativePitchChangeClear(long native_instance);

  private native long nativeTimbreChangeCreate(int sampleRate, int channelNum);
  private native int nativeTimbreChangeProcess(long native_instance, byte[] buf, int length);
  private native void nativeTimbreChangeDestroy(long native_instance);
  private native boolean nativeTimbreChangeSetTimbre(long native_instance, int timbre);
  private native void nativeTimbreChangeClear(long native_instance);

  private native long nativeDspCreate(int sampleRate, int channelNum);
  private native void nativeDspDestroy(long native_instance);
  private native int nativeDspProcess(long native_instance, byte[] buf, int length);
  private native void nativeDspSetVeoMode(long native_instance, int veoMode);
  private native void nativeDspSetVcoMode(long native_instance, int vcoMode);
  private native void nativeDspSetParameters(long native_instance, AudioEffectParam param);
  private native AudioEffectParam nativeDspGetParameters(long native_instance);
  private native void nativeDspSetOutChannels(long native_instance, int OutChannels);
  private native void nativeDspSetPitch(long native_instance, float pitch);
  private native AudioPitchParam nativeDspGetPitch(long native_instance, byte[] buf, int length);
  private native int nativeDspInitPitch(long native_instance);
  private native void nativeDspFreePitch(long native_instance);
  private native void nativeDspSetVcoParameters(long native_instance, AudioChangeParam param);
  private native void nativeDspClear(long native_instance);

  /**
   * The two overloads share one name; JNI tells them apart by their parameter signatures.
   */
  private native long nativeAudioGainControlInterface(int sampleRate, int channelNum, float
      targetLevelDbfs);
  private native long nativeAudioGainControlInterface(int sampleRate, int channelNum, float
      targetLevelDbfs, float compressionGainDb);
  private native int nativeAudioGainControlProcess(long native_instance, byte[] buf, int length);
  private native void nativeAudioGainControlDestroy(long native_instance);

  private native long nativeAudioVoiceDetectInterface(int sampleRate, int channelNum, String model_path);
  /**
   * voiceProbab receives three values, which AudioVoiceDetectInterface.process copies out as
   * background, speech and music.
   */
  private native int nativeAudioVoiceDetectProcess(long native_instance, byte[] buf, int length, float voiceProbab[]);
  private native void nativeAudioVoiceDetectDestroy(long native_instance);

  /**
   * The watermark and post-effect natives take short sample arrays; all other processing natives
   * here take byte arrays.
   */
  private native long nativeAudioWatermarkInterface(int sampleRate, int channelNum, byte[] watermarkMessage);
  private native void nativeAudioWatermarkDestroy(long native_instance);
  private native int  nativeAudioWatermarkAddProcess(long native_instance, short[] buf, int size);
  private native int  nativeAudioWatermarkFetchRestAduioData(long native_instance, short[] buf, int size);

  private native long nativeAudioWatermarkDecodeInterface(int sampleRate, int channelNum);
  private native void nativeAudioWatermarkDecodeDestroy(long native_instance);
  private native int  nativeAudioWatermarkDecodeProcess(long native_instance, short[] buf, int size);
  /**
   * Writes into watermarkMessage; the wrapper reduces the returned int to 10 or 0.
   */
  private native int  nativeAudioWatermarkDecodeGetWaterMark(long native_instance, byte[] watermarkMessage);

  private native long nativeAudioPostEffectInterface(int sampleRate, int channelNum);
  private native void nativeAudioPostEffectDestroy(long native_instance);
  private native boolean nativeAudioPostEffectSetOption(long native_instance, int option);
  private native int  nativeAudioPostEffectProcess(long native_instance, short[] buf, int size);
  private native int  nativeAudioPostEffectSetPitch(long native_instance, int pitch);
  private native int nativeAudioPostEffectSetHeadsetMode(long native_instance, int headsetMode);
  private native int nativeAudioPostEffectSetOutputChannel(long native_instance, int OutputChannel);
  private native void nativeAudioPostEffectClear(long native_instance);

}

/*
 * Captures microphone audio with AudioRecord on a dedicated thread and hands each full block to a
 * native recorder identified by a long handle. initRecording must run first. It checks permission,
 * sizes the platform buffer, picks the audio source and optionally the built-in mic, and adopts
 * the rate and channel count the device actually grants. It then shares a direct ByteBuffer with
 * native code. startRecording starts capture and a thread that reads into that buffer, stamps each
 * full block with a time derived from counted samples, and calls nativeDataIsRecorded.
 * stopRecording joins the thread before releasing the recorder and resets state so initRecording
 * can run again.
 */
package com.kwai.video.stannis.audio;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.kwai.video.stannis.utils.ContextUtils;
import com.kwai.video.stannis.utils.Log;
import com.kwai.video.stannis.utils.PlatformCapability;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

public class AudioDeviceJavaAudioRecord {
   private static final boolean DEBUG = false;
   private static final String TAG = "AudioDeviceJavaAudioRecord";
   private static final int BUFFERS_PER_SECOND = 100;
   private static final int BUFFER_SIZE_FACTOR = 2;
   private static final int CALLBACK_BUFFER_SIZE_MS = 10;
   private static final int BITS_PER_SAMPLE = 16;
   /**
    * A block stamp more than DRIFT_TIME_THRESH_MS away from the current time counts as drift. More
    * than DRIFT_COUNT_THRESH drifting blocks in a row re-anchor the time base.
    */
   private static final int DRIFT_TIME_THRESH_MS = 50;
   private static final int DRIFT_COUNT_THRESH = 3;
   private ByteBuffer byteBuffer;
   private AudioRecord audioRecord;
   private AudioRecordThread audioThread;
   private final AudioManager audioManager;
   /**
    * Handle of the native recorder, passed back on every native call and fixed at construction.
    */
   protected final long nativeAudioRecord;
   /**
    * Set by a failed startRecording and cleared by stopRecording; volatile so a read on another
    * thread sees the latest write.
    */
   private volatile boolean isStartingButFailed;
   /**
    * Begin as defaults, are set to the requested values by initRecording, and may then be
    * overwritten with what the device grants; the capture thread reads channelNum when stamping
    * blocks.
    */
   private int sampleRate;
   private int channelNum;
   private boolean usingBuiltinMic;
   private FileOutputStream stream;
    
   public void setUsingBuiltinMic(boolean useMic) {
   }

   AudioDeviceJavaAudioRecord(long nativeAudioRecord) {
       this.audioRecord = null;
       this.audioThread = null;
       this.isStartingButFailed = false;
       this.sampleRate = 48000;
       this.channelNum = 1;
       this.usingBuiltinMic = false;
       Log.d(TAG, "ctor" + PlatformCapability.getThreadInfo());
       this.nativeAudioRecord = nativeAudioRecord;
       this.audioManager = (AudioManager)ContextUtils.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
   }
    
   /**
    * Returns the frames in one 10 ms block (sampleRate / 100, e.g. 480 at 48000 Hz), or -1 on
    * missing permission, a recorder already present, a failed minimum-size query, a rejected
    * constructor or an uninitialized recorder.
    */
   int initRecording(int sampleRate, int channelNum, int recordingPreset, boolean usingBuiltinMic) {
       this.sampleRate = sampleRate;
       this.channelNum = channelNum;
       this.usingBuiltinMic = usingBuiltinMic;
       Log.d(TAG, "this initRecording channelNum is" + this.channelNum);
       Log.d(TAG, "initRecording(sampleRate=" + this.sampleRate + ", channels=" + this.channelNum + ", recordingPreset=" + recordingPreset + ")");
       if (!PlatformCapability.hasPermission(ContextUtils.getApplicationContext(), "android.permission.RECORD_AUDIO")) {
           Log.e(TAG, "RECORD_AUDIO permission is missing");
           return -1;
       } else if (this.audioRecord != null) {
           Log.e(TAG, "InitRecording() called twice without StopRecording()");
           return -1;
       } else {
           // Any channel count other than 2 is opened as mono.
           int channelConfig = this.channelNum == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
           int minBufferSize = AudioRecord.getMinBufferSize(this.sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
           if (minBufferSize != AudioRecord.ERROR && minBufferSize != AudioRecord.ERROR_BAD_VALUE) {
               Log.d(TAG, "AudioRecord.getMinBufferSize: " + minBufferSize);
               int bytesPerFrame = this.channelNum * 2;
               int framesPerBuffer = sampleRate / BUFFERS_PER_SECOND;
               // The platform buffer is the larger of twice the platform minimum and two 10 ms
               // blocks: 48000 Hz mono gives 2 * 480 * 2 = 1920 bytes, so a minimum of 3840 yields
               // 7680.
               final int bufferSizeInBytes = Math.max(BUFFER_SIZE_FACTOR * minBufferSize, bytesPerFrame * framesPerBuffer * 2);
               Log.d(TAG, "bufferSizeInBytes: " + bufferSizeInBytes);

               try {
                   AudioManager am = (AudioManager)ContextUtils.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                   // Older releases and this one model ignore recordingPreset and record from the
                   // default source.
                   if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && !Build.MODEL.equals("SM801")) {
                       this.audioRecord = new AudioRecord(recordingPreset, this.sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes);
                   } else {
                       this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, this.sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes);
                   }

                   if (this.usingBuiltinMic && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                       // The first built-in mic wins, and with no match the default routing stays.
                       AudioDeviceInfo[] inputDevices = am.getDevices(AudioManager.GET_DEVICES_INPUTS);
                       int deviceCount = inputDevices.length;

                       for(int index = 0; index < deviceCount; ++index) {
                           AudioDeviceInfo device = inputDevices[index];
                           if (device.getType() == AudioDeviceInfo.TYPE_BUILTIN_MIC) {
                               this.audioRecord.setPreferredDevice(device);
                               Log.i(TAG, "AudioRecord.setPreferredDevice TYPE_BUILTIN_MIC: " + device.getProductName());
                               break;
                           }
                       }
                   }

                   Log.d(TAG, "AudioRecord.getAudioSource: " + this.audioRecord.getAudioSource());
                   // If the device grants a different rate or channel count, the frame math is
                   // redone with the granted values, so the shared buffer and the native config
                   // match the data actually delivered.
                   if (this.sampleRate != this.audioRecord.getSampleRate() || this.channelNum != this.audioRecord.getChannelCount()) {
                       this.sampleRate = this.audioRecord.getSampleRate();
                       this.channelNum = this.audioRecord.getChannelCount();
                       bytesPerFrame = this.channelNum * 2;
                       framesPerBuffer = this.sampleRate / BUFFERS_PER_SECOND;
                       Log.w(TAG, "AudioRecord actual sampleRate:" + this.sampleRate + ", channelNum:" + this.channelNum);
                   }

                   // The shared buffer holds two 10 ms blocks, e.g. 1920 bytes at 48000 Hz mono;
                   // it is direct so native code can reach its memory.
                   int bufferSize = bytesPerFrame * framesPerBuffer * 2;
                   byteBuffer = ByteBuffer.allocateDirect(bufferSize);
                   Log.d(TAG, "byteBuffer.capacity: " + byteBuffer.capacity());
                   // Native code receives the buffer and format here, before the state check
                   // below, and the capture thread later fills this same buffer.
                   nativeSetRecorderConfig(this.nativeAudioRecord, this.byteBuffer, this.sampleRate, this.channelNum);
               } catch (IllegalArgumentException e) {
                   Log.e(TAG, "Failed to create new AudioRecord instance, " + e.getMessage());
                   return -1;
               }

               // On failure audioRecord stays set until stopRecording releases it.
               if (this.audioRecord != null && this.audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                   Log.d(TAG, "AudioRecord " + (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ? "session ID: " + this.audioRecord.getAudioSessionId() + ", " : "") + "audio format: " + this.audioRecord.getAudioFormat() + ", channels: " + this.audioRecord.getChannelCount() + ", sample rate: " + this.audioRecord.getSampleRate());
                   return framesPerBuffer;
               } else {
                   Log.e(TAG, "Failed to create a new AudioRecord instance");
                   return -1;
               }
           } else {
               Log.e(TAG, "AudioRecord.getMinBufferSize failed: " + minBufferSize);
               return -1;
           }
       }
   }

   /**
    * Requires a recorder from initRecording and no running thread, else AssertionError. On a start
    * failure the recorder is released and nulled, so a later initRecording is not rejected as a
    * second call.
    */
   boolean startRecording() {
       Log.d(TAG, "startRecording");
       assertTrue(this.audioRecord != null);
       assertTrue(this.audioThread == null);

       try {
           this.audioRecord.startRecording();
       } catch (IllegalStateException e) {
           Log.e(TAG, "AudioRecord.startRecording failed: " + e.getMessage());
           this.releaseAudioRecordWhenHasError();
           this.isStartingButFailed = true;
           return false;
       }

       this.audioThread = new AudioRecordThread("AudioRecordJavaThread");
       this.audioThread.start();
       return true;
   }

   /**
    * The thread's run loop ends by calling stop() on the recorder, so it is joined before the
    * recorder is released and nulled. Works with nothing open, always returns true and clears the
    * failed-start flag.
    */
   boolean stopRecording() {
       Log.d(TAG, "stopRecording");
       if (this.audioThread != null) {
           this.audioThread.joinThread();
           this.audioThread = null;
       }

       if (this.audioRecord != null) {
           this.audioRecord.release();
           this.audioRecord = null;
       }
       this.isStartingButFailed = false;
       return true;
   }

   private void releaseAudioRecordWhenHasError() {
       this.audioRecord.release();
       this.audioRecord = null;
   }

   /**
    * True after a failed start. False once the thread has ended itself on
    * ERROR_INVALID_OPERATION, even before stopRecording.
    */
   boolean isRecording() {
       if (this.isStartingButFailed) {
           return true;
       } else {
           return this.audioThread != null ? this.audioThread.keepAlive : false;
       }
   }

    /**
     * Returns the device the recorder is routed to on API 23 and later, or null on older releases
     * or with no recorder.
     */
    AudioDeviceInfo getAudioInputDevice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.audioRecord != null) {
            return this.audioRecord.getRoutedDevice();
        }
        return null;
    }
    
   private static void assertTrue(boolean condition) {
       if (!condition) {
           throw new AssertionError("Expected condition to be true");
       }
   }

    protected native void nativeDataIsRecorded(long nativeRecord, int bytes, long timestampMs);
    protected native void nativeSetRecorderConfig(long nativeRecord, ByteBuffer buffer, int sampleRate, int channels);

   private class AudioRecordThread extends Thread {
       /**
        * Cleared by joinThread from another thread or by run on ERROR_INVALID_OPERATION; volatile
        * so the loop sees the change.
        */
       private volatile boolean keepAlive = true;
       /**
        * Time base for block stamps: monotonic time in ms from System.nanoTime at the first
        * successful read, zero meaning unset. recordedSampleCnt counts 16-bit samples over all
        * channels since then.
        */
       private long firstRecordTimeInMs = 0L;
       private long recordedSampleCnt = 0L;

       public AudioRecordThread(String name) {
           super(name);
       }

       public void run() {
           int driftCount = 0;
           android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
           Log.d(TAG, "AudioRecordThread" + PlatformCapability.getThreadInfo());

           // keepAlive is checked only between reads, so a stop request takes effect after the
           // current read returns.
           while(this.keepAlive) {
        	   // With the recorder out of the recording state, the loop waits 50 ms, calls
        	   // startRecording again and skips the read, repeating until recording resumes or
        	   // keepAlive is cleared.
        	   if( AudioDeviceJavaAudioRecord.this.audioRecord.getRecordingState() != android.media.AudioRecord.RECORDSTATE_RECORDING){
        		   Log.e(TAG, "AudioRecordThread state error: " + AudioDeviceJavaAudioRecord.this.audioRecord.getRecordingState());
        		   try {
                       Thread.sleep(50L);
                       AudioDeviceJavaAudioRecord.this.audioRecord.startRecording();
                       Log.w(TAG, "AudioRecordThread try restart: " + AudioDeviceJavaAudioRecord.this.audioRecord.getRecordingState());
	               } catch (InterruptedException e) {
	            	   Log.e(TAG, "AudioRecordThread InterruptedException: " + e.getMessage());
	               } catch ( RuntimeException e) {
	            	   Log.w(TAG, "AudioRecordThread try restart failed: " + AudioDeviceJavaAudioRecord.this.audioRecord.getRecordingState());
	               } 
        		   continue;
        	   }
               int bytesRead = AudioDeviceJavaAudioRecord.this.audioRecord.read(AudioDeviceJavaAudioRecord.this.byteBuffer, AudioDeviceJavaAudioRecord.this.byteBuffer.capacity());
               if (bytesRead > 0){
            	   if( firstRecordTimeInMs == 0L){
            		   firstRecordTimeInMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
            	   }
            	   // Partial reads also advance the count, though only full blocks are delivered
            	   // below. Each 16-bit sample is two bytes, so 1920 bytes add 960 samples.
            	   this.recordedSampleCnt += bytesRead/2;
               }
               if (bytesRead == AudioDeviceJavaAudioRecord.this.byteBuffer.capacity()) {
                   // Stamp = time base plus the duration of all counted samples: at 48000 Hz mono,
                   // after ten full 1920-byte blocks the count is 9600, giving base + 9600 * 1000
                   // / 48000 / 1 = base + 200 ms.
                   long ts = (firstRecordTimeInMs + this.recordedSampleCnt*1000L/AudioDeviceJavaAudioRecord.this.audioRecord.getSampleRate()/channelNum);
                   long current_ts = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
                   // Check recording time drift.
                   if (current_ts - ts > DRIFT_TIME_THRESH_MS || ts - current_ts > DRIFT_TIME_THRESH_MS) {
                       driftCount ++;
                       if (driftCount > DRIFT_COUNT_THRESH) {
                           Log.i(TAG, "AudioRecord time drift, ts=" + ts + ", current_ts=" + current_ts);
                           firstRecordTimeInMs = 0L;
                           this.recordedSampleCnt = 0L;
                       }
                   } else {
                       driftCount = 0;
                   }

                   // Tells native code that bytesRead bytes of the shared buffer are ready,
                   // stamped in ms on the nanoTime clock.
                   AudioDeviceJavaAudioRecord.this.nativeDataIsRecorded(AudioDeviceJavaAudioRecord.this.nativeAudioRecord, bytesRead, ts);
               } else {
                   String errorMessage = "AudioRecord.read failed: " + bytesRead;
                   Log.e(TAG, errorMessage);
                   // ERROR_INVALID_OPERATION ends the loop, while other results just read again.
                   if (bytesRead == AudioRecord.ERROR_INVALID_OPERATION) {
                       this.keepAlive = false;
                   }
               }
           }


           try {
               // The thread stops the recorder on exit itself; release is left to stopRecording
               // after the join.
               AudioDeviceJavaAudioRecord.this.audioRecord.stop();
           } catch (IllegalStateException e) {
               Log.e(TAG, "AudioRecord.stop failed: " + e.getMessage());
           }

       }

       /**
        * Clears keepAlive, then waits for run() to finish; an interrupt of the caller is swallowed
        * and the join retried, so it returns only after the thread has ended.
        */
       public void joinThread() {
           this.keepAlive = false;

           while(true) {
               while(true) {
                   try {
                       this.join();
                   } catch (InterruptedException e) {
                       continue;
                   }

                   return;
               }
           }
       }
   }
}

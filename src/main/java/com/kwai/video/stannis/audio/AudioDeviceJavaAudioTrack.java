/*
 * Plays audio pulled from a native player through AudioTrack in streaming mode, on a dedicated
 * thread. initPlayout allocates a direct ByteBuffer for one 10 ms block, hands it to native code
 * and creates the track. startPlayout launches the thread, which starts playback, then repeatedly
 * asks native code to fill the buffer and writes it to the track. stopPlayout clears the loop
 * flag, waits for the thread to stop and flush the track, then releases it. Helpers expose output
 * routing on API 23 and later and the music stream volume.
 */
package com.kwai.video.stannis.audio;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

import com.kwai.video.stannis.utils.ContextUtils;
import com.kwai.video.stannis.utils.Log;
import com.kwai.video.stannis.utils.PlatformCapability;

import java.io.FileOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

class AudioDeviceJavaAudioTrack {
    private static final boolean DEBUG = false;
    private static final String TAG = "AudioDeviceAudioTrack";
    private static final int CALLBACK_BUFFER_SIZE_MS = 10;
    private static final int BUFFERS_PER_SECOND = 100;
    private static final int BITS_PER_SAMPLE = 16;
    private ByteBuffer byteBuffer;
    private AudioTrack audioTrack;
    private AudioTrackThread audioThread;
    private final AudioManager audioManager;
    /**
     * Handle of the native player, passed back on every native call.
     */
    private final long nativeAudioTrack;
    private FileOutputStream stream;
    private int byteBufferSize = 0;

    /**
     * Asks the track to route to the given device; returns false below API 23, with no track, or
     * when the platform rejects the device.
     */
    boolean setAudioDevice(AudioDeviceInfo deviceInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.audioTrack != null) {
            boolean succeeded = this.audioTrack.setPreferredDevice(deviceInfo);
            if (!succeeded) {
                Log.d(TAG, "[AudioTrack] setPreferredDevice failed");
            }
            return succeeded;
        } else {
            return false;
        }
    }

    AudioDeviceInfo getAudioDevice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.audioTrack != null) {
            return this.audioTrack.getRoutedDevice();
        }
        return null;
    }

    AudioDeviceJavaAudioTrack(long nativeAudioTrack) {
        this.audioTrack = null;
        this.audioThread = null;
        Log.d(TAG, "ctor" + PlatformCapability.getThreadInfo());
        this.nativeAudioTrack = nativeAudioTrack;
        this.audioManager = (AudioManager)ContextUtils.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Returns true only when the track is initialized and stopped, ready for startPlayout. The
     * buffer and native config are set before the track is created, so they stay set even when
     * this returns false.
     */
    boolean initPlayout(int sampleRate, int channelNum, final int streamType) {
        Log.d(TAG, "initPlayout(sampleRate=" + sampleRate + ", channels=" + channelNum + ")");
        final int frameSize = 2 * channelNum;
        int callbackBufferSize = frameSize * (sampleRate/BUFFERS_PER_SECOND);
        int channel_config = (channelNum == 2) ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        final int minBufferSize =AudioTrack.getMinBufferSize(sampleRate, channel_config, AudioFormat.ENCODING_PCM_16BIT);
        Log.d(TAG, "AudioTrack.getMinBufferSize: " + minBufferSize);

        // The buffer holds one 10 ms block, the size the run loop asks the native side for: 48000
        // Hz stereo gives 4 * 480 = 1920 bytes. The platform minimum sizes only the track below.
        byteBuffer = ByteBuffer.allocateDirect(callbackBufferSize);
        Log.d(TAG, "byteBuffer.capacity: " + byteBuffer.capacity());
        nativeSetPlayerConfig(this.nativeAudioTrack, this.byteBuffer, sampleRate, channelNum);
        // Create an AudioTrack object and initialize its associated audio buffer.
        // The size of this buffer determines how long an AudioTrack can play
        // before running out of data.
        assertTrue(this.audioTrack == null);
        try {
            // The track's own buffer is the platform minimum size, not the 10 ms callback block.
            this.audioTrack = new AudioTrack(streamType, sampleRate,
                    channel_config,
                    AudioFormat.ENCODING_PCM_16BIT, minBufferSize,
                    AudioTrack.MODE_STREAM);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, e.getMessage());
            return false;
        }

        // On failure audioTrack stays set until stopPlayout.
        if (this.audioTrack.getState() == AudioTrack.STATE_INITIALIZED && this.audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED) {
            return true;
        } else {
            Log.e(TAG, "AudioTrack wrong status:" + this.audioTrack.getState() + ", playState:" + this.audioTrack.getPlayState());
            return false;
        }
    }

    /**
     * Requires a track from initPlayout and no running thread. play() runs on the new thread, so a
     * start failure shows only through isPlaying, never through this return value.
     */
    boolean startPlayout() {
        Log.d(TAG, "startPlayout");
        assertTrue(this.audioTrack != null);
        assertTrue(this.audioThread == null);
        this.audioThread = new AudioTrackThread("AudioTrackJavaThread");
        this.audioThread.start();
        return true;
    }

    /**
     * The thread's exit path calls stop() and flush() on the track, so it is joined before the
     * track is released. Always returns true.
     */
    boolean stopPlayout() {
        Log.d(TAG, "stopPlayout");
        if (this.audioThread != null) {
            this.audioThread.joinThread();
            this.audioThread = null;
        }
        if (this.audioTrack != null) {
            this.audioTrack.release();
            this.audioTrack = null;
        }

        return true;
    }

    /**
     * Becomes false if play() failed at thread start, because run() clears keepAlive before
     * returning. Becomes false after ERROR_INVALID_OPERATION.
     */
    boolean isPlaying() {
        return this.audioThread != null ? this.audioThread.keepAlive : false;
    }

    private int getStreamMaxVolume() {
        Log.d(TAG, "getStreamMaxVolume");
        assertTrue(this.audioManager != null);
        // STREAM_MUSIC, whatever stream type initPlayout used.
        return this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Sets the music stream volume with no flags, so no volume UI is shown; refused when the
     * device has a fixed volume policy.
     */
    private boolean setStreamVolume(int volume) {
        Log.d(TAG, "setStreamVolume(" + volume + ")");
        assertTrue(this.audioManager != null);
        if (this.isVolumeFixed()) {
            Log.e(TAG, "The device implements a fixed volume policy.");
            return false;
        } else {
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            return true;
        }
    }

    /**
     * Before Lollipop the fixed-volume query is unavailable, so volume is treated as adjustable.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean isVolumeFixed() {
        return !PlatformCapability.runningOnLollipopOrHigher() ? false : this.audioManager.isVolumeFixed();
    }

    private int getStreamVolume() {
        Log.d(TAG, "getStreamVolume");
        assertTrue(this.audioManager != null);
        return this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private static void assertTrue(boolean condition) {
        if (!condition) {
            throw new AssertionError("Expected condition to be true");
        }
    }

    private native void nativeSetPlayerConfig(long nativeObject, ByteBuffer byteBuffer, int sampleRate, int channelNum);
    private native void nativeGetPlayoutData(long nativeObject, int bytes);

    private class AudioTrackThread extends Thread {
        private volatile boolean keepAlive = true;

        public AudioTrackThread(String name) {
            super(name);
        }

        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            Log.d(TAG, "AudioTrackThread" + PlatformCapability.getThreadInfo());

            try {
                AudioDeviceJavaAudioTrack.this.audioTrack.play();
            } catch (IllegalStateException e) {
                Log.e(TAG, "AudioTrack.play failed: " + e.getMessage());
                this.keepAlive = false;
                return;
            }

            // The block size comes from the track's actual format: 2 channels * 16 / 8 * (48000 /
            // 100) = 1920 bytes, matching the buffer from initPlayout when the track kept the
            // requested format.
            int sizeInBytes = AudioDeviceJavaAudioTrack.this.audioTrack.getChannelCount() * BITS_PER_SAMPLE/8 * 
                    (AudioDeviceJavaAudioTrack.this.audioTrack.getSampleRate()/ BUFFERS_PER_SECOND);

            // The two outer loops run once, since leaving the keepAlive loop always reaches the
            // return below.
            while(true) {
                while(true) {
                    while(this.keepAlive) {
                        // A track that stopped playing is retried every 50 ms until keepAlive is
                        // cleared.
                        if( AudioDeviceJavaAudioTrack.this.audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING){
                            Log.e(TAG, "AudioTrackThread state error: " + AudioDeviceJavaAudioTrack.this.audioTrack.getPlayState());
                            try {
                                Thread.sleep(50L);
                                AudioDeviceJavaAudioTrack.this.audioTrack.play();
                                Log.w(TAG, "AudioTrackThread try restart: " + AudioDeviceJavaAudioTrack.this.audioTrack.getPlayState());
                            } catch (InterruptedException e) {
                                Log.e(TAG, "AudioTrackThread InterruptedException: " + e.getMessage());
                            } catch ( RuntimeException e) {
                                Log.w(TAG, "AudioTrackThread try restart failed: " + AudioDeviceJavaAudioTrack.this.audioTrack.getPlayState());
                            }
                            continue;
                        }

                        // Native code fills the shared buffer with sizeInBytes of audio. The
                        // assert then needs the buffer position back at zero, which the rewind at
                        // the end of each pass provides.
                        AudioDeviceJavaAudioTrack.this.nativeGetPlayoutData(AudioDeviceJavaAudioTrack.this.nativeAudioTrack,sizeInBytes);
                        assertTrue(sizeInBytes <= AudioDeviceJavaAudioTrack.this.byteBuffer.remaining());
                        int bytesWritten;
                        if (PlatformCapability.runningOnLollipopOrHigher()) {
                            // Writing from the ByteBuffer advances its position, which is why the
                            // rewind below is needed.
                            bytesWritten = this.writeOnLollipop(AudioDeviceJavaAudioTrack.this.audioTrack, AudioDeviceJavaAudioTrack.this.byteBuffer, sizeInBytes);
                        } else {
                            bytesWritten = this.writePreLollipop(AudioDeviceJavaAudioTrack.this.audioTrack, AudioDeviceJavaAudioTrack.this.byteBuffer, sizeInBytes);
                        }

                        if (bytesWritten != sizeInBytes) {
                            Log.e(TAG, "AudioTrack.write failed: " + bytesWritten);
                            // ERROR_INVALID_OPERATION ends the loop, while other short writes
                            // move on to the next block.
                            if (bytesWritten == AudioTrack.ERROR_INVALID_OPERATION) {
                                this.keepAlive = false;
                            }
                        }
                        ((Buffer) AudioDeviceJavaAudioTrack.this.byteBuffer).rewind();
                    }

                    try {
                        // Reached once keepAlive is false: the track is stopped, then flush
                        // discards any queued audio not yet played.
                        AudioDeviceJavaAudioTrack.this.audioTrack.stop();
                    } catch (IllegalStateException e) {
                        Log.e(TAG, "AudioTrack.stop failed: " + e.getMessage());
                    }

                    assertTrue(AudioDeviceJavaAudioTrack.this.audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED);
                    AudioDeviceJavaAudioTrack.this.audioTrack.flush();
                    return;
                }
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private int writeOnLollipop(AudioTrack audioTrack, ByteBuffer byteBuffer, int sizeInBytes) {
            // Returns only once all bytes are queued or on error.
            return audioTrack.write(byteBuffer, sizeInBytes, AudioTrack.WRITE_BLOCKING);
        }

        private int writePreLollipop(AudioTrack audioTrack, ByteBuffer byteBuffer, int sizeInBytes) {
            return audioTrack.write(byteBuffer.array(), byteBuffer.arrayOffset(), sizeInBytes);
        }

        /**
         * Clears keepAlive and blocks until run() returns, retrying the join after each interrupt
         * of the caller, which is swallowed.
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

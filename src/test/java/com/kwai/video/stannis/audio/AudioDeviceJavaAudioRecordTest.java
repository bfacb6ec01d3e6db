/*
 * Robolectric tests for AudioDeviceJavaAudioRecord, whose native hooks EngineRecord overrides to
 * keep the buffer it is given and count filled-buffer reports. One test grants RECORD_AUDIO and
 * feeds a ShadowAudioRecord source that fills every read with 5s. It checks the frame count from
 * initRecording, that three reports arrive each covering the whole buffer with the injected byte,
 * and the recording state across start and stop. The other test denies the permission and expects
 * -1 with no buffer configured. tearDown clears the source because ShadowAudioRecord holds it
 * statically.
 */
package com.kwai.video.stannis.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AudioDeviceJavaAudioRecordTest {

  /** The engine's side of the recorder: it owns the buffer and is told of each filled one. */
  private static class EngineRecord extends AudioDeviceJavaAudioRecord {
    volatile ByteBuffer buffer;
    volatile int sampleRate;
    /**
     * Waits for three reports, so the recording loop must keep reading rather than deliver a
     * single buffer.
     */
    final CountDownLatch recorded = new CountDownLatch(3);
    volatile int bytes;
    volatile byte firstByte;

    EngineRecord() {
      super(7L);
    }

    @Override
    protected void nativeSetRecorderConfig(long nativeRecord, ByteBuffer buffer, int sampleRate, int channels) {
      this.buffer = buffer;
      this.sampleRate = sampleRate;
    }

    @Override
    protected void nativeDataIsRecorded(long nativeRecord, int bytes, long timestampMs) {
      this.bytes = bytes;
      // Read at report time from the buffer the recorder filled, before the next read can
      // overwrite it.
      this.firstByte = buffer.get(0);
      recorded.countDown();
    }
  }

  @After
  public void tearDown() {
    ShadowAudioRecord.clearSource();
  }

  @Test
  public void recordingPumpsTenMillisecondBuffersFromTheMicrophone() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
    ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
      @Override
      public int readInDirectBuffer(ByteBuffer buffer, int sizeInBytes, boolean isBlocking) {
        // Absolute puts fill the buffer without moving its position.
        for (int i = 0; i < sizeInBytes; i++) {
          buffer.put(i, (byte) 5);
        }
        // Reports a full read, so every read fills the whole request.
        return sizeInBytes;
      }
    });

    EngineRecord record = new EngineRecord();
    // 10 ms of 48 kHz mono is 480 frames
    assertEquals(480, record.initRecording(48000, 1, MediaRecorder.AudioSource.VOICE_COMMUNICATION, false));
    assertTrue(record.startRecording());
    assertTrue("no buffer recorded", record.recorded.await(5, TimeUnit.SECONDS));
    // Each report covers the entire buffer handed to nativeSetRecorderConfig.
    assertEquals(record.buffer.capacity(), record.bytes);
    assertEquals(5, record.firstByte);
    assertTrue(record.isRecording());
    assertTrue(record.stopRecording());
    assertFalse(record.isRecording());
  }

  @Test
  public void withoutTheRecordPermissionNothingIsOpened() {
    shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.RECORD_AUDIO);
    EngineRecord record = new EngineRecord();
    // -1 is returned when the permission is missing.
    assertEquals(-1, record.initRecording(48000, 1, MediaRecorder.AudioSource.MIC, false));
    // With the permission denied, nativeSetRecorderConfig is never called.
    assertEquals(null, record.buffer);
  }
}

/*
 * Records audio with Android MediaRecorder into files under an app-private folder and reports
 * start, finish and error events to web pages as JSON through WebViewEventCommunication.
 * startRecord ends any running recording as interrupted, then configures and starts a new
 * recorder. It stores the recorder with its task id, file and start time, and schedules an RxJava
 * timer that finishes the recording after the requested duration. stopRecorder tears the recorder
 * down, cancels pending timers, dispatches the finish or error event, clears the file on error and
 * resets the shared state. Both methods synchronize on the instance, and the timer callbacks
 * recheck that their recorder is still the current one before stopping it.
 */
package com.kwai.yoda.recorder

import android.media.MediaRecorder

import com.kwai.middleware.azeroth.Azeroth2
import com.kwai.middleware.azeroth.async.Async
import com.kwai.middleware.skywalker.ext.clear
import com.kwai.middleware.skywalker.ext.fileSize
import com.kwai.yoda.event.WebViewEventCommunication
import com.kwai.yoda.util.GsonUtil
import com.kwai.yoda.util.YodaLogUtil

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

class YodaWebMediaRecorder {

    companion object {
        private const val DIR_NAME_RECORDER = "h5_record"

        const val EVENT_KEY_RECORD_START = "native_audio_recorder_start"
        const val EVENT_KEY_RECORD_FINISH = "native_audio_recorder_stop"
        const val EVENT_KEY_RECORD_ERROR = "native_audio_recorder_error"

        const val TYPE_SYSTEM_INTERRUPT = "interruption"
        const val TYPE_USER_CANCEL = "userCancel"

        @JvmStatic
        fun cleanRecord() {
            // Hands the clearing of the whole record folder to Async.execute instead of doing it
            // on the caller's thread.
            Async.execute { getRecordFolder().clear() }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getRecordFile(filename: String): File {
            val folder = getRecordFolder()
            val file = File(folder, filename)
            // Rejects names that resolve outside the folder; for example "../x" canonicalizes to a
            // path without the folder prefix, and the appended separator stops a sibling such as
            // "h5_record2" from matching.
            if (!file.canonicalPath.startsWith(folder.canonicalPath + File.separator)) {
                throw IOException("Invalid record file name: $filename")
            }
            // An existing file is reused as is; a missing one is created empty so the path exists
            // before the recorder writes to it.
            return file.apply {
                if (!exists()) {
                    createNewFile()
                }
            }
        }

        @JvmStatic
        fun getRecordFolder(): File {
            // The folder sits in the app's internal files directory and is created on first use.
            return File(Azeroth2.appContext.filesDir, DIR_NAME_RECORDER).apply {
                if (!exists()) {
                    mkdirs()
                }
            }
        }
    }

    /**
     * mFile, mTaskId, mMediaRecorder and mRecordStartTimestamp describe the active recording and
     * are reset together by stopRecorder.
     */
    private var mFile: File? = null
    private var mTaskId: String = ""
    private var mMediaRecorder: MediaRecorder? = null
    /**
     * Holds the duration timers; autoDispose replaces it once disposed, because a disposed
     * CompositeDisposable immediately disposes anything added to it.
     */
    private var mCompositeDisposable = CompositeDisposable()
    private var mRecordStartTimestamp = 0L

    val taskId
        get() = mTaskId

    @Synchronized
    @Throws(IOException::class)
    fun startRecord(
        taskId: String,
        filename: String,
        audioSource: Int,
        format: Int,
        audioEncoder: Int,
        duration: Long
    ): Boolean {
        // Only one recording runs at a time: the running one is ended as an interruption error,
        // which reports it and clears its file.
        if (mMediaRecorder != null) {
            stopRecorder(EVENT_KEY_RECORD_ERROR, TYPE_SYSTEM_INTERRUPT, "New record start")
        }
        val file = getRecordFile(filename)
        val mediaRecorder = MediaRecorder()
        mediaRecorder.run {
            setAudioSource(audioSource)
            setOutputFormat(format)
            setAudioEncoder(audioEncoder)
            // Resolves the same file again; getRecordFile returns the existing file without
            // recreating it.
            setOutputFile(getRecordFile(filename).absolutePath)
            setOnErrorListener { _, what, _ ->
                stopRecorder(EVENT_KEY_RECORD_ERROR, TYPE_SYSTEM_INTERRUPT, "Record error $what")
            }
            // If prepare or start throws, the recorder is released and the exception propagates,
            // so no state is stored and no start event is sent.
            try {
                prepare()
                start()
            } catch (e: Exception) {
                release()
                throw e
            }
        }
        // State is assigned only after a successful start, and before reportStart reads mTaskId.
        mMediaRecorder = mediaRecorder
        mTaskId = taskId
        mFile = file
        mRecordStartTimestamp = System.currentTimeMillis()
        reportStart()
        // The timer fires once after duration milliseconds, for example 60000 finishes after one
        // minute; the identity check keeps a stale timer from stopping a later recording.
        autoDispose(
            Observable.timer(duration, TimeUnit.MILLISECONDS)
                .subscribe({
                    synchronized(this) {
                        if (mMediaRecorder === mediaRecorder) stopRecorder(EVENT_KEY_RECORD_FINISH)
                    }
                }, {
                    synchronized(this) {
                        if (mMediaRecorder === mediaRecorder) {
                            // The timer's error path reports a userCancel error carrying the
                            // throwable's message.
                            stopRecorder(EVENT_KEY_RECORD_ERROR, TYPE_USER_CANCEL, it.message)
                        }
                    }
                })
        )
        return true
    }

    @Synchronized
    fun stopRecorder(eventKey: String, errorType: String? = null, msg: String? = null): Boolean {
        // When nothing is recording, the elvis branch returns false and no event is sent.
        mMediaRecorder?.apply {
            try {
                // If stop throws, reset and release still free the native recorder; a failure
                // there is only logged.
                try {
                    stop()
                    release()
                } catch (e: Exception) {
                    try {
                        reset()
                        release()
                    } catch (resetEx: Exception) {
                        YodaLogUtil.e(resetEx)
                    }
                }
            } finally {
                // Cancels the pending duration timer; the next startRecord gets a fresh composite
                // through autoDispose.
                dispose()
                // Any other key, such as EVENT_KEY_RECORD_START, tears down without dispatching an
                // event.
                when (eventKey) {
                    EVENT_KEY_RECORD_FINISH -> {
                        reportFinish()
                    }
                    EVENT_KEY_RECORD_ERROR -> {
                        reportError(errorType, msg)
                        mFile?.clear()
                    }
                }
                // State is reset only after reporting, because the report methods read the task
                // id, file and start time.
                mMediaRecorder = null
                mFile = null
                mTaskId = ""
                mRecordStartTimestamp = 0
            }
        } ?: let { return false }
        return true
    }

    /**
     * Only cancels timers; it does not stop or release the recorder.
     */
    fun dispose() {
        mCompositeDisposable.dispose()
    }

    private fun reportStart() {
        WebViewEventCommunication.getInstance()
            .dispatchEventListener(
                null,
                EVENT_KEY_RECORD_START,
                GsonUtil.toJson(RecordStartParams().also {
                    it.taskId = mTaskId
                })
            )
    }

    private fun reportFinish() {
        WebViewEventCommunication.getInstance().also {
            it.dispatchEventListener(
                null,
                EVENT_KEY_RECORD_FINISH,
                GsonUtil.toJson(
                    RecordStopParams().also { params ->
                        params.taskId = mTaskId
                        // Wall-clock time since start; for example a start at 1000 and a stop at
                        // 4500 gives 3500.
                        params.duration = System.currentTimeMillis() - mRecordStartTimestamp
                        params.filepath = mFile?.absolutePath ?: ""
                        params.fileSize = mFile?.fileSize() ?: 0
                    }
                )
            )
        }
    }

    private fun reportError(type: String?, msg: String? = null) {
        WebViewEventCommunication.getInstance().also {
            it.dispatchEventListener(
                null,
                EVENT_KEY_RECORD_ERROR,
                GsonUtil.toJson(
                    RecordErrorParams().also {
                        it.taskId = mTaskId
                        // Null type or message becomes an empty string in the JSON.
                        it.type = type ?: ""
                        it.msg = msg ?: ""
                    }
                )
            )
        }
    }

    /**
     * Null disposables are ignored.
     */
    private fun autoDispose(disposable: Disposable?) {
        if (disposable == null) {
            return
        }
        if (mCompositeDisposable.isDisposed) {
            mCompositeDisposable = CompositeDisposable()
        }
        mCompositeDisposable.add(disposable)
    }
}

/*
 * Feeds one encoded ReportEvent to KanasService through its binder, as a client of the service
 * would, and waits for LogServer to receive it in an uploaded batch. The event carries a
 * distinctive clientIncrementId, so it can be picked out among any other events the service
 * uploads. Polling idles the main looper a second at a time for up to 30 s.
 */
package com.kwai.kanas.services

import android.app.Application
import android.os.Looper
import com.google.protobuf.nano.MessageNano
import com.kuaishou.protobuf.log.nano.ClientLog
import com.kuaishou.protobuf.log.stat.nano.ClientStat
import com.kwai.logger.LogServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class KanasServiceTest {

    @Test
    fun eventsSentToTheServiceAreStoredAndUploaded() {
        LogServer.start(RuntimeEnvironment.getApplication())
        val service = Robolectric.buildService(KanasService::class.java).create().get()
        val binder = IKanasService.IKanasServiceStub.asInterface(service.onBind(null))

        val event = ClientLog.ReportEvent().apply {
            clientIncrementId = 9_000_001L
            statPackage = ClientStat.StatPackage().apply {
                customStatEvent = ClientStat.CustomStatEvent().apply { key = "from-service"; value = "1" }
            }
        }
        val bytes = MessageNano.toByteArray(event)
        // Eight zero bytes follow the message while the length argument gives only bytes.size, so
        // the check passes only if the service decodes just that prefix.
        binder.sendBytes(bytes + ByteArray(8), bytes.size)
        binder.flush()

        fun sent() = LogServer.batches.flatMap { it.event.toList() }.filter { it.clientIncrementId == 9_000_001L }
        val end = System.currentTimeMillis() + 30_000
        while (sent().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
            Thread.sleep(100)
        }
        // single fails if the event is still missing after 30 s or was uploaded more than once.
        assertEquals("from-service", sent().single().statPackage.customStatEvent.key)
    }
}

/*
 * Writes frames with WebSocketWriter into an in-memory okio Buffer and reads them back with
 * WebSocketReader. Recorder turns each callback into a string, so a whole exchange is checked with
 * one list comparison. A writer built with true masks its frames, and a reader built with true
 * rejects masked frames.
 */
package com.kwai.yoda.kernel.net.ws

import okio.Buffer
import okio.ByteString
import okio.Okio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.ProtocolException
import java.util.Random

class WebSocketFrameTest {

    private class Recorder : WebSocketReader.FrameCallback {
        val events = mutableListOf<String>()
        override fun onReadMessage(text: String?) { events += "text:$text" }
        override fun onReadMessage(bytes: ByteString?) { events += "bytes:${bytes?.hex()}" }
        override fun onReadPing(buffer: ByteString?) { events += "ping:${buffer?.utf8()}" }
        override fun onReadPong(buffer: ByteString?) { events += "pong:${buffer?.utf8()}" }
        override fun onReadClose(code: Int, reason: String?) { events += "close:$code:$reason" }
    }

    /**
     * Random(1) is a fixed seed, so the mask keys are the same on every run.
     */
    private fun send(write: (WebSocketWriter) -> Unit): Buffer {
        val wire = Buffer()
        write(WebSocketWriter(true, wire, Random(1)))
        return wire
    }

    @Test
    fun aServerReadsWhatAClientWritesThroughTheMask() {
        // 70000 bytes is more than 65535, so this message needs the 64-bit length form.
        val long = "x".repeat(70000)
        // Opcode 1 marks each message as text in the WebSocket protocol.
        val wire = send { writer ->
            Okio.buffer(writer.newMessageSink(1, 0)).apply {
                writeUtf8("hello"); close()
            }
            Okio.buffer(writer.newMessageSink(1, 0)).apply {
                writeUtf8(long); close()
            }
            writer.writePing(ByteString.encodeUtf8("p"))
            writer.writeClose(1000, ByteString.encodeUtf8("bye"))
        }
        val recorder = Recorder()
        val reader = WebSocketReader(false, wire, recorder)
        // Each processNextFrame call handles one of the four written messages.
        repeat(4) { reader.processNextFrame() }

        assertEquals(listOf("text:hello", "text:$long", "ping:p", "close:1000:bye"), recorder.events)
    }

    @Test
    fun aFragmentedMessageArrivesWhole() {
        // The frames are built by hand. 0x01 starts a text message without the final bit. 0x89 is
        // a final ping with an empty payload, placed between the fragments. 0x80 is the final
        // continuation. Each length is a single unmasked byte.
        val wire = Buffer()
            .writeByte(0x01).writeByte(3).writeUtf8("abc")
            .writeByte(0x89).writeByte(0)
            .writeByte(0x80).writeByte(2).writeUtf8("de")
        val recorder = Recorder()
        // One call reads the whole fragmented message: it delivers the ping in the middle first
        // and then "abcde".
        WebSocketReader(true, wire, recorder).processNextFrame()

        assertEquals(listOf("ping:", "text:abcde"), recorder.events)
    }

    @Test
    fun aMaskedFrameFromTheServerIsAProtocolError() {
        // The writer masks this ping, so a reader built with true must throw ProtocolException
        // instead of delivering it.
        val wire = send { it.writePing(ByteString.EMPTY) }
        val error = runCatching { WebSocketReader(true, wire, Recorder()).processNextFrame() }.exceptionOrNull()

        assertTrue(error is ProtocolException)
    }
}

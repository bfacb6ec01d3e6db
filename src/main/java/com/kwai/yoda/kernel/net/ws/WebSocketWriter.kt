/*
 * Writes every frame as one final frame. writeFrame writes the first byte with FIN and the opcode,
 * then the length in its 7, 16 or 64 bit form. On the client side it then writes a random
 * four-byte key and the masked payload, and it ends by flushing. Ping, pong and close go straight
 * to writeFrame, while a text or binary message collects in the buffer of a sink from
 * newMessageSink and is written when that sink is closed. writeClose marks the writer closed even
 * when its write fails, and any writeFrame after that throws.
 */
package com.kwai.yoda.kernel.net.ws

import com.kwai.yoda.kernel.net.ws.WebSocketProtocol.B0_FLAG_FIN
import com.kwai.yoda.kernel.net.ws.WebSocketProtocol.B1_FLAG_MASK
import com.kwai.yoda.kernel.net.ws.WebSocketProtocol.OPCODE_CONTROL_CLOSE
import com.kwai.yoda.kernel.net.ws.WebSocketProtocol.OPCODE_CONTROL_PING
import com.kwai.yoda.kernel.net.ws.WebSocketProtocol.OPCODE_CONTROL_PONG
import com.kwai.yoda.kernel.net.ws.WebSocketProtocol.PAYLOAD_BYTE_MAX
import com.kwai.yoda.kernel.net.ws.WebSocketProtocol.PAYLOAD_LONG
import com.kwai.yoda.kernel.net.ws.WebSocketProtocol.PAYLOAD_SHORT
import com.kwai.yoda.kernel.net.ws.WebSocketProtocol.PAYLOAD_SHORT_MAX
import com.kwai.yoda.kernel.net.ws.WebSocketProtocol.toggleMask
import okio.Buffer
import okio.BufferedSink
import okio.ByteString
import okio.Sink
import okio.Timeout
import java.io.IOException
import java.util.Random

/**
 * Writes WebSocket frames (RFC 6455) to [sink]. A client masks every frame with a random key.
 */
class WebSocketWriter(
    private val isClient: Boolean,
    private val sink: BufferedSink,
    private val random: Random
) {
    /**
     * Read and set by writeFrame under this writer's lock, and set by writeClose.
     */
    private var writerClosed = false

    @Throws(IOException::class)
    fun writePing(payload: ByteString) = writeFrame(OPCODE_CONTROL_PING, payload.toByteArray())

    @Throws(IOException::class)
    fun writePong(payload: ByteString) = writeFrame(OPCODE_CONTROL_PONG, payload.toByteArray())

    /** Sends a close frame with the code (0 for none) and reason; no frame may follow it. */
    @Throws(IOException::class)
    fun writeClose(code: Int, reason: ByteString?) {
        val payload = Buffer()
        if (code != 0) {
            // Example: code 1000 becomes the two bytes 0x03 0xE8 ahead of the reason; with code 0
            // the payload is the reason alone.
            payload.writeShort(code)
        }
        reason?.let { payload.write(it) }
        try {
            writeFrame(OPCODE_CONTROL_CLOSE, payload.readByteArray())
        } finally {
            writerClosed = true
        }
    }

    /**
     * A sink for one message of the given opcode (text or binary); the message is sent as one
     * frame when the sink is closed.
     */
    fun newMessageSink(formatOpcode: Int, contentLength: Long): Sink = object : Sink {
        // Holds the whole message until close, so the frame length is known before the header is
        // written.
        private val buffer = Buffer()

        override fun write(source: Buffer, byteCount: Long) {
            buffer.write(source, byteCount)
        }

        // Nothing is sent on flush, because the frame can only be built once the message is
        // complete.
        override fun flush() {}

        override fun timeout(): Timeout = sink.timeout()

        override fun close() {
            // The buffered bytes become one final frame carrying the sink's opcode.
            writeFrame(formatOpcode, buffer.readByteArray())
        }
    }

    /**
     * Synchronized so that frames from different threads never interleave their bytes on the sink.
     */
    @Synchronized
    @Throws(IOException::class)
    private fun writeFrame(opcode: Int, payload: ByteArray) {
        if (writerClosed) {
            throw IOException("closed")
        }
        sink.writeByte(B0_FLAG_FIN or opcode)
        val maskBit = if (isClient) B1_FLAG_MASK else 0
        val length = payload.size.toLong()
        // Example: 100 bytes fit in the second byte itself; 1000 bytes write 126 then a two-byte
        // length; 70000 bytes write 127 then an eight-byte length.
        when {
            length <= PAYLOAD_BYTE_MAX -> sink.writeByte(maskBit or length.toInt())
            length <= PAYLOAD_SHORT_MAX -> {
                sink.writeByte(maskBit or PAYLOAD_SHORT)
                sink.writeShort(length.toInt())
            }
            else -> {
                sink.writeByte(maskBit or PAYLOAD_LONG)
                sink.writeLong(length)
            }
        }
        if (isClient) {
            val mask = ByteArray(4)
            random.nextBytes(mask)
            sink.write(mask)
            // Masks the given array in place, after the key has been written and before the
            // payload is.
            toggleMask(payload, mask)
        }
        sink.write(payload)
        sink.flush()
    }
}

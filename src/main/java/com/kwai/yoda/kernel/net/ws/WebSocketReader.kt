/*
 * Parses the frames on the source one call at a time. processNextFrame reads a header and handles
 * a control frame at once; for a text or binary frame it keeps reading continuation frames into
 * one buffer until a frame with FIN set arrives. readHeader checks the mask bit against the side
 * this reader is on and decodes the 7, 16 or 64 bit length, and readPayload unmasks the bytes in
 * place. Once a close frame has been read, the closed flag makes every later header read throw.
 */
package com.kwai.yoda.kernel.net.ws

import com.kwai.yoda.kernel.net.ws.WebSocketProtocol.B0_FLAG_FIN
import com.kwai.yoda.kernel.net.ws.WebSocketProtocol.B0_MASK_OPCODE
import com.kwai.yoda.kernel.net.ws.WebSocketProtocol.B1_FLAG_MASK
import com.kwai.yoda.kernel.net.ws.WebSocketProtocol.B1_MASK_LENGTH
import com.kwai.yoda.kernel.net.ws.WebSocketProtocol.CLOSE_NO_STATUS_CODE
import com.kwai.yoda.kernel.net.ws.WebSocketProtocol.OPCODE_BINARY
import com.kwai.yoda.kernel.net.ws.WebSocketProtocol.OPCODE_CONTINUATION
import com.kwai.yoda.kernel.net.ws.WebSocketProtocol.OPCODE_CONTROL_CLOSE
import com.kwai.yoda.kernel.net.ws.WebSocketProtocol.OPCODE_CONTROL_PING
import com.kwai.yoda.kernel.net.ws.WebSocketProtocol.OPCODE_CONTROL_PONG
import com.kwai.yoda.kernel.net.ws.WebSocketProtocol.OPCODE_FLAG_CONTROL
import com.kwai.yoda.kernel.net.ws.WebSocketProtocol.OPCODE_TEXT
import com.kwai.yoda.kernel.net.ws.WebSocketProtocol.PAYLOAD_BYTE_MAX
import com.kwai.yoda.kernel.net.ws.WebSocketProtocol.PAYLOAD_LONG
import com.kwai.yoda.kernel.net.ws.WebSocketProtocol.PAYLOAD_SHORT
import com.kwai.yoda.kernel.net.ws.WebSocketProtocol.toggleMask
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import java.io.IOException
import java.net.ProtocolException

/**
 * Reads WebSocket frames (RFC 6455) from [source] and hands each message and control frame to
 * [callback]. A message split over continuation frames is handed on whole.
 */
class WebSocketReader(
    private val isClient: Boolean,
    private val source: BufferedSource,
    private val callback: FrameCallback
) {
    /**
     * Each method is called synchronously from inside processNextFrame; text arrives decoded as
     * UTF-8 and binary messages as bytes.
     */
    interface FrameCallback {
        fun onReadMessage(text: String?)
        fun onReadMessage(bytes: ByteString?)
        fun onReadPing(buffer: ByteString?)
        fun onReadPong(buffer: ByteString?)
        fun onReadClose(code: Int, reason: String?)
    }

    /**
     * Set when a close frame is read; from then on readHeader throws instead of reading.
     */
    private var closed = false

    /** Reads one frame, or a whole message when the frame starts one. */
    @Throws(IOException::class)
    fun processNextFrame() {
        // This is a var because the loop below replaces it with each following frame's header.
        var header = readHeader()
        // Opcodes 0x8 to 0xF carry the control bit; such a frame is handled whole and ends this
        // call.
        if (header.opcode and OPCODE_FLAG_CONTROL != 0) {
            readControlFrame(header)
            return
        }
        val messageOpcode = header.opcode
        // Only a text or binary opcode may start a message, so a stray continuation frame (opcode
        // 0) throws here.
        if (messageOpcode != OPCODE_TEXT && messageOpcode != OPCODE_BINARY) {
            throw ProtocolException("Unknown opcode: ${Integer.toHexString(messageOpcode)}")
        }
        val message = Buffer()
        message.write(readPayload(header))
        while (!header.fin) {
            header = readHeader()
            if (header.opcode and OPCODE_FLAG_CONTROL != 0) {
                // Control frames may come between the fragments of a message.
                readControlFrame(header)
                // The control frame's own header has FIN set and would end the loop; a non-final
                // continuation header in its place keeps reading the message's fragments.
                header = Header(false, OPCODE_CONTINUATION, 0, null)
                continue
            }
            // A new text or binary frame arriving before the current message is finished is a
            // protocol error.
            if (header.opcode != OPCODE_CONTINUATION) {
                throw ProtocolException("Expected continuation opcode")
            }
            message.write(readPayload(header))
        }
        // The opcode of the first frame decides how the joined payload is decoded.
        if (messageOpcode == OPCODE_TEXT) {
            callback.onReadMessage(message.readUtf8())
        } else {
            callback.onReadMessage(message.readByteString())
        }
    }

    /**
     * mask is null for an unmasked frame; length is the decoded payload length in bytes.
     */
    private class Header(val fin: Boolean, val opcode: Int, val length: Long, val mask: ByteArray?)

    @Throws(IOException::class)
    private fun readHeader(): Header {
        if (closed) {
            throw IOException("closed")
        }
        /**
         * Masking with 0xff maps the signed byte to 0..255, so 0x81 reads as 129 and not -127.
         */
        val b0 = source.readByte().toInt() and 0xff
        val b1 = source.readByte().toInt() and 0xff
        val opcode = b0 and B0_MASK_OPCODE
        val masked = b1 and B1_FLAG_MASK != 0
        /**
         * With isClient true a masked frame is rejected, with it false an unmasked one.
         */
        if (masked == isClient) {
            // A server masks nothing and a client masks everything.
            throw ProtocolException(if (isClient) "Server frames must not be masked" else "Client frames must be masked")
        }
        /**
         * Example: a length field of 126 means the next two bytes hold the length, so 0x01 0x00
         * gives 256; 127 means an eight-byte length follows; 0 to 125 is the length itself.
         */
        val length = when (val shortLength = (b1 and B1_MASK_LENGTH).toLong()) {
            PAYLOAD_SHORT.toLong() -> (source.readShort().toInt() and 0xffff).toLong()
            PAYLOAD_LONG.toLong() -> source.readLong().also {
                // A negative value means the top bit of the 64-bit length was set, which RFC 6455
                // forbids.
                if (it < 0) throw ProtocolException("Frame length too large")
            }
            else -> shortLength
        }
        /**
         * The four-byte masking key follows the length bytes.
         */
        val mask = if (masked) source.readByteArray(4) else null
        return Header(b0 and B0_FLAG_FIN != 0, opcode, length, mask)
    }

    private fun readPayload(header: Header): ByteArray {
        // Reads exactly header.length bytes, or throws if the source ends first.
        val payload = source.readByteArray(header.length)
        header.mask?.let { toggleMask(payload, it) }
        return payload
    }

    @Throws(IOException::class)
    private fun readControlFrame(header: Header) {
        // Control frames may not be fragmented and carry at most 125 bytes, so they always use the
        // one-byte length form.
        if (!header.fin || header.length > PAYLOAD_BYTE_MAX) {
            throw ProtocolException("Control frames must be final and at most 125 bytes")
        }
        val payload = ByteString.of(*readPayload(header))
        when (header.opcode) {
            OPCODE_CONTROL_PING -> callback.onReadPing(payload)
            OPCODE_CONTROL_PONG -> callback.onReadPong(payload)
            OPCODE_CONTROL_CLOSE -> {
                var code = CLOSE_NO_STATUS_CODE
                var reason = ""
                // A close payload starts with a two-byte big-endian code followed by a UTF-8
                // reason; with fewer than two bytes, code 1005 and an empty reason are passed on.
                if (payload.size() >= 2) {
                    val buffer = Buffer().write(payload)
                    code = buffer.readShort().toInt() and 0xffff
                    reason = buffer.readUtf8()
                }
                // Set before the callback runs, so the reader already counts as closed whatever
                // the callback does.
                closed = true
                callback.onReadClose(code, reason)
            }
            else -> throw ProtocolException("Unknown control opcode: ${Integer.toHexString(header.opcode)}")
        }
    }
}

package com.kwai.yoda.kernel.net.ws

/**
 * Frame layout of RFC 6455: the first byte holds FIN and the opcode, the second the mask bit and
 * the payload length (126 and 127 announce a 16 and 64 bit length that follows).
 */
internal object WebSocketProtocol {
    const val B0_FLAG_FIN = 0x80
    const val B0_MASK_OPCODE = 0x0f
    const val B1_FLAG_MASK = 0x80
    const val B1_MASK_LENGTH = 0x7f

    const val OPCODE_CONTINUATION = 0x0
    const val OPCODE_TEXT = 0x1
    const val OPCODE_BINARY = 0x2
    const val OPCODE_FLAG_CONTROL = 0x8
    const val OPCODE_CONTROL_CLOSE = 0x8
    const val OPCODE_CONTROL_PING = 0x9
    const val OPCODE_CONTROL_PONG = 0xa

    const val PAYLOAD_SHORT = 126
    const val PAYLOAD_LONG = 127
    const val PAYLOAD_BYTE_MAX = 125L
    const val PAYLOAD_SHORT_MAX = 0xffffL

    /** Close code when the peer gives none. */
    const val CLOSE_NO_STATUS_CODE = 1005

    fun toggleMask(data: ByteArray, mask: ByteArray) {
        for (i in data.indices) {
            data[i] = (data[i].toInt() xor mask[i % mask.size].toInt()).toByte()
        }
    }
}

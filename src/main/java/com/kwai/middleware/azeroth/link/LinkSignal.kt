/*
 * Models one long-connection message as a sub-business, a command, a receiver uid and a raw byte
 * payload. Equality and hashing treat an empty sub-business as the main business and compare the
 * payload by its bytes.
 */
package com.kwai.middleware.azeroth.link

/**
 * 长连接消息包
 */
class LinkSignal(
    /** 业务类型 */
    @JvmField val subBiz: String = "",

    /** 指令 */
    @JvmField val command: String = "",

    /** 接收者 */
    @JvmField val uid: String = "",

    /** 数据 */
    @JvmField val data: ByteArray? = null
) {

    companion object {
        const val MAIN_BIZ = "0"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LinkSignal

        // Both sides are normalised first, so a signal with subBiz "" equals an otherwise
        // identical one with subBiz "0".
        if (getSubBiz(subBiz) != getSubBiz(other.subBiz)) return false
        if (command != other.command) return false
        if (uid != other.uid) return false
        if (data != null) {
            if (other.data == null) return false
            // contentEquals compares the bytes themselves, so two distinct arrays holding the same
            // bytes still count as equal.
            if (!data.contentEquals(other.data)) return false
        } else if (other.data != null) return false

        return true
    }

    override fun hashCode(): Int {
        // This uses the same subBiz normalisation as equals, so signals that compare equal also
        // produce the same hash.
        var result = getSubBiz(subBiz).hashCode()
        result = 31 * result + command.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + (data?.contentHashCode() ?: 0)
        return result
    }

    // 空的业务类型视为主业务
    private fun getSubBiz(subBiz: String?): String {
        return if (subBiz.isNullOrEmpty()) MAIN_BIZ else subBiz
    }
}

/*
 * Cuts a PacketData into fragments with FragmentPacketDivide and collects each one its listener
 * receives. It feeds them back to FragmentPacketAssembly in a chosen order and collects the
 * packets that come out joined. One test splits two full fragments plus seven bytes and joins them
 * out of order. The other joins a two-fragment packet whose first fragment arrives twice. Each
 * expects exactly one packet back with the original payload.
 */
package com.kwai.chat.kwailink.session

import com.kwai.chat.kwailink.client.FragmentPacketAssembly
import com.kwai.chat.kwailink.client.SendPacketListener
import com.kwai.chat.kwailink.data.PacketData
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A packet too big for one binder call goes out in fragments that the client joins again. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class FragmentPacketDivideTest {

    private fun divide(packet: PacketData): List<PacketData> {
        val fragments = mutableListOf<PacketData>()
        FragmentPacketDivide.divideData(packet, object : ResponseListener {
            // divideData reports each fragment through onResponseReceived; the list keeps them in
            // the order they were reported.
            override fun onResponseReceived(packetData: PacketData) { fragments.add(packetData) }
            override fun onResponseFailed(errorCode: Int, data: PacketData?) {}
        })
        return fragments
    }

    /** Hands the fragments to the client in the given order; returns the packets it joined. */
    private fun join(fragments: List<PacketData>, order: List<Int>): List<PacketData> {
        val joined = mutableListOf<PacketData>()
        val listener = object : SendPacketListener {
            override fun onResponse(packetData: PacketData) { joined.add(packetData) }
            override fun onFailed(errorCode: Int, errorMsg: String?) {}
        }
        // order holds indexes into fragments and may repeat one, as the duplicate test does.
        for (i in order) FragmentPacketAssembly.assemblyData(fragments[i], listener)
        return joined
    }

    @Test
    fun aBigPacketIsCutAndJoinedAgain() {
        // FRAGMENT_SIZE * 2 + 7 bytes gives two full fragments and a third of 7 bytes, hence
        // sequences 0, 1, 2. Each byte is its index cut to a byte, so a misplaced fragment changes
        // the joined data.
        val payload = ByteArray(FragmentPacketDivide.FRAGMENT_SIZE * 2 + 7) { it.toByte() }
        val packet = PacketData().apply { seqNo = 42; command = "Test.Big"; data = payload }
        val small = PacketData().apply { data = ByteArray(FragmentPacketDivide.FRAGMENT_SIZE) }
        // A payload of exactly FRAGMENT_SIZE bytes still fits, so no division is needed.
        assertFalse(FragmentPacketDivide.needDivide(small))

        val fragments = divide(packet)
        assertEquals(listOf(0, 1, 2), fragments.map { it.fragmentSeq })
        // Only the last fragment carries the last flag.
        assertEquals(listOf(false, false, true), fragments.map { it.isLastFragment })

        // out of order, as separate binder calls may arrive
        val joined = join(fragments, listOf(2, 0, 1))
        // Joined once even though the flagged last fragment arrived first, so the assembler waits
        // until every fragment is there.
        assertEquals(1, joined.size)
        assertEquals("Test.Big", joined[0].command)
        assertArrayEquals(payload, joined[0].data)
    }

    @Test
    fun aFragmentThatComesTwiceIsJoinedOnce() {
        // FRAGMENT_SIZE + 3 bytes gives two fragments: one full and one of 3 bytes.
        val payload = ByteArray(FragmentPacketDivide.FRAGMENT_SIZE + 3) { it.toByte() }
        val fragments = divide(PacketData().apply { seqNo = 43; command = "Test.Twice"; data = payload })
        // the first fragment is sent again
        val joined = join(fragments, listOf(0, 0, 1))
        // The repeated fragment 0 neither completes the packet early nor yields a second joined
        // packet.
        assertEquals(1, joined.size)
        assertArrayEquals(payload, joined[0].data)
    }
}

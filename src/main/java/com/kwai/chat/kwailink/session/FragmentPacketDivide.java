package com.kwai.chat.kwailink.session;

import com.kwai.chat.kwailink.data.PacketData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Cuts a packet too big for one binder call into fragments that the client joins again
 * (FragmentPacketAssembly): each carries the packet's seq, its place from 0, and whether it is the
 * last one.
 */
public class FragmentPacketDivide {
    /** The most payload one binder call carries; the binder's buffer is 1 MB for the whole process. */
    static final int FRAGMENT_SIZE = 256 * 1024;

    public static boolean needDivide(PacketData packetData) {
        return packetData != null && packetData.getData() != null && packetData.getData().length > FRAGMENT_SIZE;
    }

    /** Hands the fragments of the packet one by one to the listener. */
    public static void divideData(PacketData packetData, ResponseListener listener) {
        for (PacketData fragment : divide(packetData)) {
            listener.onResponseReceived(fragment);
        }
    }

    /** Delivers the fragments of every cached packet, a fragment a call, and empties the cache. */
    public static void divideData(Map<Long, PacketData> cache, KwaiLinkPacketDispatcher dispatcher) {
        for (PacketData packetData : new ArrayList<>(cache.values())) {
            for (PacketData fragment : divide(packetData)) {
                ArrayList<PacketData> one = new ArrayList<>(1);
                one.add(fragment);
                if (!dispatcher.deliveryPacketByRemoteCallback(one)) {
                    dispatcher.deliveryPacketByBroadcast(one);
                }
            }
            cache.remove(packetData.getSeqNo());
        }
    }

    private static List<PacketData> divide(PacketData packetData) {
        byte[] data = packetData.getData();
        List<PacketData> fragments = new ArrayList<>();
        for (int offset = 0, seq = 0; offset < data.length; offset += FRAGMENT_SIZE, seq++) {
            PacketData fragment = new PacketData();
            fragment.setSeqNo(packetData.getSeqNo());
            fragment.setCommand(packetData.getCommand());
            fragment.setSubBiz(packetData.getSubBiz());
            fragment.setErrorCode(packetData.getErrorCode());
            fragment.setErrorMsg(packetData.getErrorMsg());
            fragment.setIsPushPacket(packetData.isPushPacket());
            fragment.setKlinkPushId(packetData.getKlinkPushId());
            fragment.setPacketHeaderUid(packetData.getPacketHeaderUid());
            fragment.setData(Arrays.copyOfRange(data, offset, Math.min(offset + FRAGMENT_SIZE, data.length)));
            fragment.setIsFragment(true);
            fragment.setFragmentSeq(seq);
            fragment.setIsLastFragment(offset + FRAGMENT_SIZE >= data.length);
            fragments.add(fragment);
        }
        return fragments;
    }
}

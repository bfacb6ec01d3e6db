/*
 * Reassembles packets that arrive split into fragments before handing them to a listener.
 * Fragments are grouped in one static map keyed by the packet's sequence number. Each group is an
 * AssemblyData, which keeps its fragments in a linked list sorted by fragment sequence. When the
 * fragment flagged as last sits at the position equal to its own sequence, the bytes are joined
 * and the group is removed from the map. The joined packet goes to a SendPacketListener as one
 * response, or to a PacketReceiveListener as a one-element list.
 */
package com.kwai.chat.kwailink.client;

import com.kwai.chat.kwailink.data.PacketData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FragmentPacketAssembly {

    /**
     * Shared by both assembly paths. The map itself is not synchronized; only the AssemblyData
     * methods are.
     */
    private static final HashMap<Long, AssemblyData> ASSEMBLY_CACHE = new HashMap<>(4);

    public static boolean needAssembly(PacketData data) {
        return (data != null && data.isFragment());
    }

    /**
     * Removes every fragment from the given list in place, so the list must be modifiable. It
     * returns that same list, now holding only whole packets, or null if null was passed. Each
     * fragment removed is fed to assembly, and a completed packet reaches the listener before this
     * method returns.
     */
    public static List<PacketData> filterAssemblyData(List<PacketData> datas, PacketReceiveListener listener) {
        if (datas != null) {
            Iterator<PacketData> iterator = datas.iterator();
            while (iterator.hasNext()) {
                PacketData packetData = iterator.next();
                if (needAssembly(packetData)) {
                    iterator.remove();
                    assemblyData(packetData, listener);
                }
            }
        }
        return datas;
    }

    public static void assemblyData(PacketData packetData, SendPacketListener listener) {
        if (needAssembly(packetData)) {
            AssemblyData assemblyData = ASSEMBLY_CACHE.get(packetData.getSeqNo());
            if (assemblyData == null) {
                assemblyData = new AssemblyData();
                // A new group is created when the first fragment of a sequence number arrives, in
                // whatever fragment order.
                ASSEMBLY_CACHE.put(packetData.getSeqNo(), assemblyData);
            }
            assemblyData.add(packetData);
            if (assemblyData.isComplete()) {
                // The entry is removed before delivery, so a later series with the same sequence
                // number starts with an empty group.
                ASSEMBLY_CACHE.remove(packetData.getSeqNo());
                if (listener != null) {
                    listener.onResponse(assemblyData.getCompletePacketData());
                }
            }
        }
    }

    private static void assemblyData(PacketData packetData, PacketReceiveListener listener) {
        if (needAssembly(packetData)) {
            AssemblyData assemblyData = ASSEMBLY_CACHE.get(packetData.getSeqNo());
            if (assemblyData == null) {
                assemblyData = new AssemblyData();
                ASSEMBLY_CACHE.put(packetData.getSeqNo(), assemblyData);
            }
            assemblyData.add(packetData);
            if (assemblyData.isComplete()) {
                ASSEMBLY_CACHE.remove(packetData.getSeqNo());
                if (listener != null) {
                    // A receive listener takes lists, so the single reassembled packet is wrapped
                    // in a new list.
                    List<PacketData> list = new ArrayList<>();
                    list.add(assemblyData.getCompletePacketData());
                    listener.onReceive(list);
                }
            }
        }
    }

    /**
     * Singly linked list cell; AssemblyData uses a data-less instance as the head sentinel.
     */
    static class Node {
        PacketData data;
        Node next;

        public Node() {
        }

        public Node(PacketData data) {
            this.data = data;
        }
    }


    static class AssemblyData {

        private Node header = new Node();
        /**
         * Sum of the byte lengths of stored fragments, used to size the joined array.
         */
        private int totalLength = 0;

        /**
         * Fragments with null payload are dropped. Duplicates are also dropped, so totalLength is
         * never counted twice. Example: with sequences 0 and 2 stored, adding 1 walks past 0,
         * stops at 2 and is linked between them.
         */
        synchronized void add(PacketData data) {
            if (data == null || data.getData() == null) {
                return;
            }

            Node before = header;
            Node after = header.next;
            // Inserts before the first node with a higher sequence; a fragment whose sequence is
            // already stored is ignored.
            while (after != null && after.data.getFragmentSeq() < data.getFragmentSeq()) {
                before = after;
                after = after.next;
            }
            if (after != null && after.data.getFragmentSeq() == data.getFragmentSeq()) {
                return;
            }

            Node node = new Node(data);
            before.next = node;
            node.next = after;
            totalLength += data.getData().length;
        }

        synchronized boolean isComplete() {
            int index = 0;
            Node currentNode = header.next;
            while (currentNode != null) {
                if (currentNode.data.isLastFragment()) {
                    // With sequences counted from zero, a sorted duplicate-free list whose last
                    // fragment has sequence equal to its index holds every sequence up to it.
                    // Example: 0,1,2 has last at index 2, which is complete; 0,2 has last at index
                    // 1, which is not.
                    return currentNode.data.getFragmentSeq() == index;
                }
                currentNode = currentNode.next;
                ++index;
            }
            return false;
        }

        /**
         * Returns null until complete. Otherwise it reuses the first fragment's PacketData and
         * replaces its payload. Example: fragments of 3 and 5 bytes give an 8-byte array, with the
         * second copied at offset 3.
         */
        synchronized PacketData getCompletePacketData() {
            if (isComplete()) {
                byte[] total = new byte[totalLength];
                Node currentNode = header.next;
                PacketData result = currentNode.data;
                int offset = 0;
                do {
                    System.arraycopy(currentNode.data.getData(), 0, total, offset, currentNode.data.getData().length);
                    offset += currentNode.data.getData().length;
                    currentNode = currentNode.next;
                } while (currentNode != null);
                result.setData(total);
                return result;
            }
            return null;
        }
    }
}

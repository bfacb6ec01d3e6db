/*
 * Collects a sub biz, command and payload through chained setters and copies them into a new
 * PacketData on build. Fields never set stay null, and nothing is checked before building.
 */
package com.kwai.chat.sdk.utils;

import com.kwai.chat.kwailink.data.PacketData;

/** Builds packets to send. */
public final class PacketDataUtils {
    private PacketDataUtils() {
    }

    public static class Builder {
        private String subBiz;
        private String command;
        private byte[] data;

        public Builder setSubBiz(String subBiz) {
            this.subBiz = subBiz;
            return this;
        }

        public Builder setCommand(String command) {
            this.command = command;
            return this;
        }

        public Builder setData(byte[] data) {
            this.data = data;
            return this;
        }

        /**
         * Each call makes a fresh PacketData from the current values, so one builder can produce
         * several packets.
         */
        public PacketData build() {
            PacketData packetData = new PacketData();
            packetData.setSubBiz(subBiz);
            packetData.setCommand(command);
            packetData.setData(data);
            return packetData;
        }
    }
}

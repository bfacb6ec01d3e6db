package com.kwai.chat.kwailink.session;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/**
 * One server that a session can connect to: its address and port, the protocol (1 TCP, 3 QUIC;
 * 0 none) and the kind of address it came from. It is stored as a JSON string.
 */
public class ServerProfile {
    private static final String KEY_IP = "ip";
    private static final String KEY_PORT = "port";
    private static final String KEY_PROTOCOL = "protocol";
    private static final String KEY_TYPE = "type";

    /** null until an address is known: loadRemoteBackupHost gives such a profile, and isBackupHost reads null as "no remote host". */
    private String serverIP;
    private int serverPort;
    private int protocol;
    private int serverType;

    public ServerProfile() {
    }

    public ServerProfile(String serverIP, int serverPort, int protocol, int serverType) {
        this.serverIP = serverIP;
        this.serverPort = serverPort;
        this.protocol = protocol;
        this.serverType = serverType;
    }

    /** A profile read from the JSON that toJSONString wrote; an empty one if that can't be read. */
    public ServerProfile(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            serverIP = object.optString(KEY_IP, "");
            serverPort = object.optInt(KEY_PORT);
            protocol = object.optInt(KEY_PROTOCOL);
            serverType = object.optInt(KEY_TYPE);
        } catch (JSONException ignored) {
        }
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    /** A profile with an address to connect to. */
    public boolean isValid() {
        return !TextUtils.isEmpty(serverIP);
    }

    /** The proxy to connect through; no server list names one, so the link goes direct (null). */
    public String getProxyIP() {
        return null;
    }

    public int getPorxyPort() {
        return 0;
    }

    public int getServerPort() {
        return serverPort;
    }

    public int getProtocol() {
        return protocol;
    }

    public int getServerType() {
        return serverType;
    }

    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_IP, serverIP);
            object.put(KEY_PORT, serverPort);
            object.put(KEY_PROTOCOL, protocol);
            object.put(KEY_TYPE, serverType);
        } catch (JSONException ignored) {
        }
        return object;
    }

    public String toJSONString() {
        return toJSONObject().toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ServerProfile)) {
            return false;
        }
        ServerProfile other = (ServerProfile) o;
        return serverPort == other.serverPort && protocol == other.protocol && serverType == other.serverType
                && TextUtils.equals(serverIP, other.serverIP);
    }

    @Override
    public int hashCode() {
        return Objects.hash(serverIP, serverPort, protocol, serverType);
    }

    @Override
    public String toString() {
        return "ServerProfile[" + serverIP + ":" + serverPort + ", protocol=" + protocol + ", type=" + serverType + "]";
    }
}

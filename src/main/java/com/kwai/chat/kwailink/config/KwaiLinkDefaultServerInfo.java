package com.kwai.chat.kwailink.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.kwai.chat.kwailink.session.ServerProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * The servers the link falls back to before the server has told it better ones: a backup host,
 * backup IP addresses and the ports to try, for the environment the app runs against.
 */
public class KwaiLinkDefaultServerInfo implements Parcelable {
    /** The kind of address that the backup host and IPs are. */
    public static final int SERVER_TYPE_BACKUP = 2;
    private static final int PROTOCOL_TCP = 1;

    private String defaultBackupHost = "";
    private final List<String> defaultBackupIps = new ArrayList<>();
    private int[] portArray = new int[0];

    public KwaiLinkDefaultServerInfo() {
    }

    protected KwaiLinkDefaultServerInfo(Parcel in) {
        defaultBackupHost = in.readString();
        in.readStringList(defaultBackupIps);
        portArray = in.createIntArray();
    }

    public static final Creator<KwaiLinkDefaultServerInfo> CREATOR = new Creator<KwaiLinkDefaultServerInfo>() {
        @Override
        public KwaiLinkDefaultServerInfo createFromParcel(Parcel in) {
            return new KwaiLinkDefaultServerInfo(in);
        }

        @Override
        public KwaiLinkDefaultServerInfo[] newArray(int size) {
            return new KwaiLinkDefaultServerInfo[size];
        }
    };

    public KwaiLinkDefaultServerInfo setDefaultBackupHost(String host) {
        defaultBackupHost = host == null ? "" : host;
        return this;
    }

    public KwaiLinkDefaultServerInfo addDefaultBackupIp(String ip) {
        if (ip != null && !ip.isEmpty()) {
            defaultBackupIps.add(ip);
        }
        return this;
    }

    public KwaiLinkDefaultServerInfo setPortArray(int[] ports) {
        portArray = ports == null ? new int[0] : ports.clone();
        return this;
    }

    public int[] getPortArray() {
        return portArray.clone();
    }

    public boolean isDefaultBackupHost(String host) {
        return !defaultBackupHost.isEmpty() && defaultBackupHost.equalsIgnoreCase(host);
    }

    /** The backup host on the first port; an empty profile when there is no host. */
    public ServerProfile getDefaultBackupHostServerProfile() {
        if (defaultBackupHost.isEmpty()) {
            return new ServerProfile();
        }
        return new ServerProfile(defaultBackupHost, firstPort(), PROTOCOL_TCP, SERVER_TYPE_BACKUP);
    }

    /** Each backup IP on the first port, in the order they were added. */
    public List<ServerProfile> getDefaultBackupIpServerProfileList() {
        List<ServerProfile> profiles = new ArrayList<>();
        for (String ip : defaultBackupIps) {
            profiles.add(new ServerProfile(ip, firstPort(), PROTOCOL_TCP, SERVER_TYPE_BACKUP));
        }
        return profiles;
    }

    private int firstPort() {
        return portArray.length > 0 ? portArray[0] : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(defaultBackupHost);
        dest.writeStringList(defaultBackupIps);
        dest.writeIntArray(portArray);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "KwaiLinkDefaultServerInfo[host=" + defaultBackupHost + ", ips=" + defaultBackupIps + ", ports="
                + java.util.Arrays.toString(portArray) + "]";
    }
}

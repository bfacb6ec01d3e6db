package com.kwai.chat.kwailink.session;

/** Names of a server's protocol and of the list it came from, as the monitors report them. */
public final class SessionConst {
    private SessionConst() {
    }

    public static String getProtocol(int protocol) {
        switch (protocol) {
            case 1:
                return "tcp";
            case 3:
                return "quic";
            default:
                return "unknown";
        }
    }

    /** 1 optimum, 2 default backup, 3 recent, 4 backup host, 5 backup ip (see Session.updateAccessPointsConfigs). */
    public static String getServerType(int serverType) {
        switch (serverType) {
            case 1:
                return "optimum";
            case 2:
                return "backup";
            case 3:
                return "recently";
            case 4:
                return "backup_host";
            case 5:
                return "backup_ip";
            default:
                return "unknown";
        }
    }
}

package com.kwai.chat.kwailink.constants;

/** The link's own commands and the rules that sort commands into kinds. */
public final class KwaiLinkCmd {
    public static final String PING = "Basic.Ping";
    public static final String PUSH_PREFIX = "Push.";
    public static final String PUSH_NOTIFIER_PREFIX = "Push.Notifier";

    private KwaiLinkCmd() {
    }

    public static boolean isPingCmd(String command) {
        return PING.equalsIgnoreCase(command);
    }

    /** Commands the server sends unasked start with "Push.". */
    public static boolean isPushCmd(String command) {
        return command != null && command.startsWith(PUSH_PREFIX);
    }

    /** Pushes for the push notifier channel rather than for the app's listeners. */
    public static boolean isPushNotifierCmd(String command) {
        return command != null && command.startsWith(PUSH_NOTIFIER_PREFIX);
    }
}

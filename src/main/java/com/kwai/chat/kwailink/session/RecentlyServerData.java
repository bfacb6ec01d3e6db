package com.kwai.chat.kwailink.session;

import java.util.List;

/** The servers last connected to on one network, with when; stored as JSON. */
public class RecentlyServerData extends ServerData {
    private static final String TYPE = "recently";

    public RecentlyServerData() {
        super(TYPE);
    }

    /** Data read back from the JSON that toJSONString wrote. */
    public RecentlyServerData(String json) {
        super(TYPE);
        parseJSONString(json);
    }

    public void setRecentlyServers(List<ServerProfile> servers) {
        mServers = servers;
    }
}

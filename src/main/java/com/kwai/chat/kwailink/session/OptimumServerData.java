package com.kwai.chat.kwailink.session;

import java.util.List;

/** The best servers found for one network, with when they were found; stored as JSON. */
public class OptimumServerData extends ServerData {
    private static final String TYPE = "optimum";

    public OptimumServerData() {
        super(TYPE);
    }

    /** Data read back from the JSON that toJSONString wrote. */
    public OptimumServerData(String json) {
        super(TYPE);
        parseJSONString(json);
    }

    public void setOptimumServers(List<ServerProfile> servers) {
        mServers = servers;
    }
}

package com.kuaishou.webkit.adapter;

import com.kuaishou.webkit.WebMessage;
import com.kuaishou.webkit.WebMessagePort;

/**
 * A message of the fork posted through the system WebView. Only ports that wrap system ports can
 * be handed over; any other port is left out.
 */
public class WebMessageAdapter extends android.webkit.WebMessage {
    public WebMessageAdapter(WebMessage message) {
        super(message.getData(), systemPorts(message.getPorts()));
    }

    private static android.webkit.WebMessagePort[] systemPorts(WebMessagePort[] ports) {
        if (ports == null) {
            return null;
        }
        java.util.List<android.webkit.WebMessagePort> result = new java.util.ArrayList<>();
        for (WebMessagePort port : ports) {
            if (port instanceof WebMessagePortImpl) {
                result.add(((WebMessagePortImpl) port).getSystemPort());
            }
        }
        return result.toArray(new android.webkit.WebMessagePort[0]);
    }
}

package com.kwai.chat.kwailink.client;

import com.kuaishou.infra.klink.nano.LinkProbe;

/** Given the probe requests that the server addresses to this listener's handler. */
public interface LinkProbeRequestListener {
    void onProbeRequest(LinkProbe.ProbeRequest request);
}

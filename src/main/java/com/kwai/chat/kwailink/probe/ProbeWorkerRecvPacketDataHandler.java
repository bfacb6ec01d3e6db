package com.kwai.chat.kwailink.probe;

import com.kuaishou.infra.klink.nano.LinkProbe.ProbeTarget;
import com.kwai.chat.kwailink.constants.KwaiLinkCode;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.session.Request;
import com.kwai.chat.kwailink.session.ResponseListener;

/** Hands the answer a probe connection received to the listener of the request it answers. */
class ProbeWorkerRecvPacketDataHandler {
    private static final String TAG = "ProbeWorkerRecvPacketDataHandler";

    private PacketData mData;
    private Request mRequest;
    private ProbeWorker mWorker;
    private ProbeTarget mTarget;

    void setData(PacketData data, Request request, ProbeWorker worker, ProbeTarget target) {
        mData = data;
        mRequest = request;
        mWorker = worker;
        mTarget = target;
    }

    void handle() {
        ResponseListener listener = mRequest != null ? mRequest.getResponseListener() : null;
        if (listener == null) {
            // an answer to nothing this worker still waits for (timed out, or never asked)
            KwaiLinkLog.w(TAG, "no request for seq=" + (mData != null ? mData.getSeqNo() : 0) + ", target=" + mTarget);
        } else if (KwaiLinkCode.isSuccessCode(mData.getErrorCode())) {
            listener.onResponseReceived(mData);
        } else {
            listener.onResponseFailed(mData.getErrorCode(), mData);
        }
        mData = null;
        mRequest = null;
        mWorker = null;
        mTarget = null;
    }
}

package com.kwai.chat.kwailink.session;

import com.kwai.chat.kwailink.constants.KwaiLinkCode;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;

/**
 * Hands on a packet a session received: an answer goes to its request's listener (success or the
 * server's error), a push to the session manager's push listener if one is set, an answer without
 * listener, another push or a late answer to the dispatcher. A packet the server could not decrypt
 * makes the session manager reconnect; a refused token or a relogin code makes it log off and tell
 * the app.
 */
class SessionRecvPacketDataHandler {
    private static final String TAG = "SessionRecvPacketDataHandler";

    private PacketData mData;
    private Request mRequest;
    private Session mSession;

    void setData(PacketData data, Request request, Session session) {
        mData = data;
        mRequest = request;
        mSession = session;
    }

    void handle() {
        PacketData data = mData;
        Request request = mRequest;
        if (data == null) {
            return;
        }
        int errorCode = data.getErrorCode();
        if (KwaiLinkCode.isDecryptFail(errorCode) && mSession != null && mSession.isMasterSesion()) {
            SessionManager.getInstance().onDecryptFail(errorCode, data.getErrorMsg());
        } else if (KwaiLinkCode.isInvalidServiceToken(errorCode)) {
            SessionManager.getInstance().onInvalidServiceToken();
        } else if (KwaiLinkCode.isRelogin(errorCode)) {
            SessionManager.getInstance().onRelogin(errorCode, data.getErrorMsg());
        }
        ResponseListener listener = request != null ? request.getResponseListener() : null;
        if (listener == null && data.isPushPacket()) {
            listener = SessionManager.getInstance().getPushListener();
        }
        if (listener != null) {
            if (KwaiLinkCode.isSuccessCode(errorCode)) {
                listener.onResponseReceived(data);
            } else {
                listener.onResponseFailed(errorCode, data);
            }
        } else {
            KwaiLinkLog.v(TAG, "dispatch cmd=" + data.getCommand() + ", seq=" + data.getSeqNo());
            KwaiLinkPacketDispatcher.getInstance().dispatchPacket(data);
        }
        mData = null;
        mRequest = null;
        mSession = null;
    }
}

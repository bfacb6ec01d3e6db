// Stand-in for KLink, the native link library (a .so; not served on Maven Central). It has no
// engine of its own: it hands each call to the link's own Java session stack
// (com.kwai.chat.kwailink.session.SessionManager), which connects, registers, keeps the link alive
// and reports its state to the link service itself. The server's pushes come to the push delegate
// it is given, and its online listener hears when a logout has shut the link down.
package com.kwai.link;

import android.util.Pair;

import com.kwai.chat.kwailink.account.KwaiLinkAccount;
import com.kwai.chat.kwailink.account.KwaiLinkAccountManager;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.base.RuntimeManager;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.session.ResponseListener;
import com.kwai.chat.kwailink.session.SessionManager;
import com.kwai.chat.kwailink.session.utils.StreamUtils;

import java.util.ArrayList;
import java.util.List;

public class KLink {
    private final IKlinkConfig config;
    private IKlinkOnlineListener onlineListener;

    public KLink(IKlinkHost host, IKlinkConfig config) {
        this.config = config;
    }

    public void registerOnlineListener(IKlinkOnlineListener listener) {
        onlineListener = listener;
    }

    public void registerPushDelegate(IKlinkPushDelegate delegate) {
        SessionManager.getInstance().setPushListener(new ResponseListener() {
            @Override
            public void onResponseReceived(PacketData data) {
                push(delegate, data);
            }

            @Override
            public void onResponseFailed(int errorCode, PacketData data) {
                push(delegate, data);
            }
        });
    }

    private static void push(IKlinkPushDelegate delegate, PacketData data) {
        Transaction transaction = new Transaction();
        transaction.setCommand(data.getCommand());
        transaction.complete(data.getSubBiz(), data.getData(), data.getErrorCode(), data.getErrorMsg(), true);
        delegate.onPush(transaction);
    }

    public void startup() {
        SessionManager.getInstance();
    }

    /** The session stack follows the network by its own receiver. */
    public void notifyNetworkChanged() {
    }

    public void login(long uid, String serviceToken, String sSecurity) {
        KwaiLinkAccount account = new KwaiLinkAccount(uid, serviceToken, sSecurity);
        KwaiLinkAccountManager.getInstance().setAccount(account);
        SessionManager.getInstance().setRunHorseServerIpLimitCount(config.getTotalRaceCountLimit());
        SessionManager.getInstance().startLogin(false, account);
    }

    /** Unregisters and closes the link; the listener hears of the shutdown once the link is closed. */
    public void logout() {
        SessionManager.getInstance().logoff(() -> {
            if (onlineListener != null) {
                onlineListener.OnShutdown();
            }
        });
    }

    public Transaction constructTransaction() {
        return new Transaction();
    }

    public void send(final Transaction transaction) {
        PacketData packetData = new PacketData();
        packetData.setSubBiz(transaction.getSubBiz());
        packetData.setCommand(transaction.getCommand());
        packetData.setData(transaction.getRequestData());
        SessionManager.getInstance().sendData(packetData, transaction.getTransferTimeout(), transaction.getCacheTimeout(),
                new ResponseListener() {
                    @Override
                    public void onResponseReceived(PacketData data) {
                        transaction.complete(data.getSubBiz(), data.getData(), data.getErrorCode(), data.getErrorMsg(),
                                data.isPushPacket());
                    }

                    @Override
                    public void onResponseFailed(int errorCode, PacketData data) {
                        transaction.complete(transaction.getSubBiz(), data != null ? data.getData() : null, errorCode,
                                data != null ? data.getErrorMsg() : null, false);
                    }
                }, true);
    }

    public void enterBackground() {
        RuntimeManager.setBackground(true);
    }

    public void enterForeground() {
        RuntimeManager.setBackground(false);
    }

    public void addPushTokenList(PushTokenInfo[] tokens) {
        List<com.kwai.chat.kwailink.data.PushTokenInfo> list = new ArrayList<>(tokens.length);
        for (PushTokenInfo token : tokens) {
            list.add(new com.kwai.chat.kwailink.data.PushTokenInfo(token.type, token.token, token.isPassthrough));
        }
        SessionManager.getInstance().setPushTokenList(list);
    }

    public void mayRaceImmediately() {
        SessionManager.getInstance().forceOpen();
    }

    /** The session stack keeps what it learns in the link's IP store, which resetKwaiLink clears. */
    public void clearPersistentInfo() {
    }

    public void setLaneId(String laneId) {
        StreamUtils.setLaneId(laneId);
    }

    public String getIp() {
        SessionManager.Endpoint endpoint = SessionManager.getInstance().getMasterSessionServerAddress();
        return endpoint != null ? endpoint.getIp() : "";
    }

    public int getPort() {
        SessionManager.Endpoint endpoint = SessionManager.getInstance().getMasterSessionServerAddress();
        return endpoint != null ? endpoint.getPort() : 0;
    }

    public long getInstanceId() {
        return ConfigManager.getInstanceId();
    }

    public int getAppId() {
        return KwaiLinkGlobal.getAppId();
    }

    public String getLastConnectMessage() {
        Pair<String, Integer> status = SessionManager.getInstance().getLastConnectStatus();
        return status != null ? status.first : "";
    }

    public int getLastConnectState() {
        Pair<String, Integer> status = SessionManager.getInstance().getLastConnectStatus();
        return status != null ? status.second : 0;
    }
}

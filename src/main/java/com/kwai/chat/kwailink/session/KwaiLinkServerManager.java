package com.kwai.chat.kwailink.session;

import android.text.TextUtils;

import com.kwai.chat.kwailink.config.KwaiLinkIpInfoManager;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Chooses the servers the session manager races: the recently used ones first, then the optimum
 * ones the server handed out, then the backup IPs and the backup host on every available port.
 * reset starts a race with as many servers as there are ports; each failed session asks for the
 * next one. The winner is saved as the recently used server of this network.
 */
class KwaiLinkServerManager {
    private static final String TAG = "KwaiLinkServerManager";
    private static final int SERVER_TYPE_RECENTLY = 3;

    private final List<ServerProfile> mCandidates = new ArrayList<>();
    private int mNextIndex;
    /** At most this many servers are tried in one race; 0 or less means no limit. */
    private int mRunHorseServerIpLimitCount;

    void setRunHorseServerIpLimitCount(int runHorseServerIpLimitCount) {
        mRunHorseServerIpLimitCount = runHorseServerIpLimitCount;
    }

    /** Starts a new race and returns its first servers, or null when no server is known. */
    ServerProfile[] reset(boolean isBackground) {
        KwaiLinkIpInfoManager ipInfo = KwaiLinkIpInfoManager.getInstance();
        int[] ports = ipInfo.getAvailablePorts();
        Set<ServerProfile> candidates = new LinkedHashSet<>();
        // QUIC keeps a link only while the app is in front; in the background only TCP is raced.
        if (!isBackground) {
            addAll(candidates, ipInfo.getRecentlyQuicServerList());
        }
        addAll(candidates, ipInfo.getRecentlyTcpServerList());
        if (!isBackground) {
            addAll(candidates, ipInfo.getOptimumQuicServerList());
        }
        addAll(candidates, ipInfo.getOptimumTcpServerList());
        List<ServerProfile> backups = new ArrayList<>();
        List<ServerProfile> backupIps = ipInfo.getBackupServerList();
        if (backupIps != null) {
            backups.addAll(backupIps);
        }
        String backupHost = ipInfo.getBackupHost();
        if (!TextUtils.isEmpty(backupHost)) {
            backups.add(new ServerProfile(backupHost, 0, 1, 4));
        }
        for (ServerProfile backup : backups) {
            if (backup == null || !backup.isValid()) {
                continue;
            }
            for (int port : ports) {
                candidates.add(new ServerProfile(backup.getServerIP(), port, backup.getProtocol(), backup.getServerType()));
            }
        }

        mCandidates.clear();
        mCandidates.addAll(candidates);
        if (mRunHorseServerIpLimitCount > 0 && mCandidates.size() > mRunHorseServerIpLimitCount) {
            mCandidates.subList(mRunHorseServerIpLimitCount, mCandidates.size()).clear();
        }
        KwaiLinkLog.i(TAG, "reset, background=" + isBackground + ", candidates=" + mCandidates);
        if (mCandidates.isEmpty()) {
            return null;
        }
        mNextIndex = Math.min(Math.max(ports.length, 1), mCandidates.size());
        return mCandidates.subList(0, mNextIndex).toArray(new ServerProfile[0]);
    }

    /** The next server of the race, or null when all were tried. */
    ServerProfile getNextRunHorseProfile() {
        if (mNextIndex >= mCandidates.size()) {
            return null;
        }
        return mCandidates.get(mNextIndex++);
    }

    /** Remembers the server a session registered on, so the next race starts with it. */
    void save(ServerProfile serverProfile) {
        if (serverProfile == null || !serverProfile.isValid()) {
            return;
        }
        List<ServerProfile> recently = Collections.singletonList(new ServerProfile(serverProfile.getServerIP(),
                serverProfile.getServerPort(), serverProfile.getProtocol(), SERVER_TYPE_RECENTLY));
        if (serverProfile.getProtocol() == 3) {
            KwaiLinkIpInfoManager.getInstance().setRecentlyQuicServers(recently);
        } else {
            KwaiLinkIpInfoManager.getInstance().setRecentlyTcpServers(recently);
        }
    }

    private static void addAll(Set<ServerProfile> candidates, ServerData data) {
        if (data == null || data.mServers == null) {
            return;
        }
        for (ServerProfile profile : data.mServers) {
            if (profile != null && profile.isValid()) {
                candidates.add(profile);
            }
        }
    }
}

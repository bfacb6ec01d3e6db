/*
 * Resolves the backup host to an IP and caches it per network, so callers can use an IP instead of
 * a hostname. The map is keyed by network key, and each entry holds one domain and IP that stays
 * valid for ten minutes. startResolve runs when the network changes and starts a ResolveThread if
 * needed. queryDomainIP reads only the cache, while getDomainIP starts a resolve on a cache miss
 * and polls until a result arrives or the DNS timeout passes. At most one live thread is reused
 * for the current key; a thread for an older key is marked expired so its result is dropped.
 */
package com.kwai.chat.kwailink.dns;

import android.os.SystemClock;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.config.KwaiLinkIpInfoManager;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.monitor.MonitorAgent;
import com.kwai.chat.kwailink.os.Device;
import com.kwai.chat.kwailink.os.network.AccessPoint;
import com.kwai.chat.kwailink.utils.StringUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class DomainManager {
    private static final String TAG = "DomainManager";
    private static volatile DomainManager sInstance = null;
    /**
     * Current network key, which selects the map entry; isNetwokKeyChanged updates it.
     */
    private volatile String mNetworkKey;

    /**
     * One entry per network key, and each entry holds a single domain and IP.
     */
    private ConcurrentMap<String, NetKeyDomainIpData> mMap;

    private ResolveThread mDefaultHostThread;
    /**
     * Poll interval in milliseconds used by getDomainIP while waiting for the resolve thread.
     */
    private final static byte SLEEP_INTERVAL = 10;

    /**
     * 结果定义
     */
    /**
     * 成功
     */
    public final static int RET_CODE_DNS_SUCCESS = 0;

    /**
     * 超时
     */
    public final static int RET_CODE_DNS_TIME_OUT = 10001;

    /**
     * 未知host
     */
    public final static int RET_CODE_DNS_UNKNOWN_HOST = 10000;

    /**
     * dns线程内部未捕获异常
     */
    public final static int RET_CODE_DNS_LOCAL_EXCEPTION = 10002;

    private DomainManager() {
        mNetworkKey = AccessPoint.NONE.getName();
        mMap = new ConcurrentHashMap<>();
        mDefaultHostThread = null;
    }

    public static DomainManager getInstance() {
        if (sInstance == null) {
            synchronized (DomainManager.class) {
                if (sInstance == null) {
                    sInstance = new DomainManager();
                }
            }
        }
        return sInstance;
    }


    /**
     * 网络变化时解析备用域名
     */
    public void startResolve() {
        if (!Device.Network.isAvailable()) {
            KwaiLinkLog.i(TAG, "startResolve, but net not available");
            return;
        }
        KwaiLinkLog.i(TAG, "startResolve");
        // Acts only when the key differs from the one last seen, so repeated calls on the same
        // network start nothing even when the cache is stale.
        if (isNetwokKeyChanged()) {
            NetKeyDomainIpData ipData = mMap.get(mNetworkKey);
            // needUpdate turns true after 7.5 minutes, before the 10-minute expiry, so a refresh
            // can finish while the old IP is still served.
            if (ipData == null || ipData.needUpdate()) {
                startDefaultHostThread();
            }
        }
    }

    /**
     * 同步查询域名，如果未获取到则立即返回域名
     */
    public String queryDomainIP(String domain) {
        // 先去判断mMap是否已有最新ip数据，若果都没有获取到，返回用域名替代
        String ip = getIpFromMap(domain);
        if (ip != null) {
            return ip;
        }

        // On a cache miss the hostname itself is returned, so the caller can still connect by
        // name.
        return domain;
    }

    public String getDomainIP(String domain) {
        // 先去判断mMap是否已有最新ip数据，若果都没有获取到则进行dns解析获取域名
        String ip = getIpFromMap(domain);
        if (ip != null) {
            return ip;
        } else {
            long startTime = SystemClock.elapsedRealtime();
            // 启动线程去解析域名ip，这里需要注意同一个域名有可能在不同时刻发起多次解析,同一时刻解析操作只能启动一个.
            ResolveThread thread = startDnsThread(domain);
            if (thread == null) {
                return null;
            }

            // 等待DNS解析线程返回对应的ip,然后在mMap中获取ip.（最长等待时间ConfigManager.getDnsTimeout()毫秒）
            long time = 0;
            long dnsTimeOut = ConfigManager.getDnsTimeout();
            // time counts only the sleeps, not the actual elapsed time. With a 3000 ms timeout the
            // loop polls about 301 times, 10 ms apart.
            while (time <= dnsTimeOut) {
                String tempIp = getIpFromMap(domain);
                if (tempIp != null) {
                    return tempIp;
                }
                // The thread finished without putting an IP for this key in the map, so further
                // waiting cannot help; the thread reports its own result.
                if (thread.isCompleted()) {
                    break;
                }
                try {
                    Thread.sleep(SLEEP_INTERVAL);
                } catch (InterruptedException e) {
                    KwaiLinkLog.w(TAG, "getDomainIP InterruptedException " + e);
                    return null;
                }
                time += SLEEP_INTERVAL;
            }

            ip = getIpFromMap(domain);
            // A timeout is reported here only when the wait ran out; resolve failures are reported
            // by the thread itself.
            if(time > dnsTimeOut && ip==null){
                statistic(startTime, domain, ip, RET_CODE_DNS_TIME_OUT);
            }

            return ip;
        }
    }

    /**
     * 若为备用域名，则启动线程进行解析
     *
     * @param domain 初始域名
     */
    private ResolveThread startDnsThread(String domain) {
        ResolveThread thread = null;
        if (KwaiLinkIpInfoManager.getInstance().isBackupHost(domain)) {
            thread = startDefaultHostThread();
        }

        return thread;
    }

    /**
     * 初始化默认域名解析线程
     */
    private synchronized ResolveThread startDefaultHostThread() {
        // Reuses a live thread started for the current key. A live thread for another key keeps
        // running but is marked expired, so its IP is never cached.
        if (mDefaultHostThread != null && mDefaultHostThread.isAlive()) {
            if (mNetworkKey != null && mNetworkKey.equalsIgnoreCase(mDefaultHostThread.getKey())) {
                return mDefaultHostThread;
            } else {
                mDefaultHostThread.setExpired(true);
            }
        }
        try {
            // Always resolves the backup host, whatever domain the caller asked for.
            mDefaultHostThread = new ResolveThread(KwaiLinkIpInfoManager.getInstance().getBackupHost(), mNetworkKey);
            mDefaultHostThread.start();
            return mDefaultHostThread;
        } catch (Throwable t) {
            // Null when the thread cannot be created or started; callers treat this as no
            // resolution.
            return null;
        }
    }

    /**
     * 判断网络状态是否已经改变
     */
    private boolean isNetwokKeyChanged() {
        String tmpKey = Device.Network.getKey();
        // A null key is stored as the NONE access point name and counts as a change.
        if (tmpKey == null) {
            mNetworkKey = AccessPoint.NONE.getName();
            return true;
        }
        if (!tmpKey.equalsIgnoreCase(mNetworkKey)) {
            mNetworkKey = tmpKey;
            return true;
        } else {
            return false;
        }
    }

    /**
     * 从缓存中获取域名对应的ip
     *
     * @param domain 初始域名
     * @return 获取到的ip(网络状态未改变)
     */
    private String getIpFromMap(String domain) {
        // Looks only under the current network key, so IPs cached for other networks are never
        // returned.
        NetKeyDomainIpData ipData = mMap.get(mNetworkKey);
        if (ipData != null) {
            return ipData.getIp(domain);
        }
        return null;
    }

    private void statistic(long startTime, String host, String ip, int errCode) {
        long cost = SystemClock.elapsedRealtime() - startTime;

        StringBuilder sb = new StringBuilder(70);
        sb.append("[domain=").append(StringUtils.getStringNotNull(host));
        sb.append(",ip=").append(StringUtils.getStringNotNull(ip));
        sb.append(",errCode=").append(errCode);
        sb.append(",cost=").append(cost).append("ms]");

        KwaiLinkLog.w(TAG, sb.toString());

        // Cost is sent as an int number of milliseconds along with the error code and the current
        // APN type and name.
        MonitorAgent.onMonitor(KwaiLinkGlobal.getClientIp(), host, 0, 0, 0, "KwaiLink.Dns", errCode, (int) cost, 0L, Device.Network.getApnType(), Device.Network.getApnName());
    }

    private class ResolveThread extends Thread {
        private String domain;
        private volatile String key;
        private volatile boolean isExpired = false;
        private volatile boolean isCompleted = false;

        public ResolveThread(String domain, String key) {
            this.domain = domain;
            this.key = key;
        }

        public void setExpired(boolean isExpired) {
            this.isExpired = isExpired;
        }

        public String getKey() {
            return this.key;
        }

        public boolean isCompleted() {
            return isCompleted;
        }

        @Override
        public void run() {
            isCompleted = false;
            long startTime = SystemClock.elapsedRealtime();
            int errCode = RET_CODE_DNS_SUCCESS;
            String ip = null;
            try {
                InetAddress addr = InetAddress.getByName(domain);
                ip = addr.getHostAddress();
                // Skips caching when the network changed during the lookup, so an IP from the old
                // network is not stored under its key.
                if (ip != null && !isExpired) {
                    addDomainIpInMap(domain, ip);
                }
            } catch (UnknownHostException e) {
                KwaiLinkLog.w(TAG, "Inet Address fail exception : " + e);
                errCode = RET_CODE_DNS_UNKNOWN_HOST;
            } catch (Exception e) {
                KwaiLinkLog.w(TAG, "Inet Address fail exception : " + e);
                errCode = RET_CODE_DNS_LOCAL_EXCEPTION;
            } catch (Error e) {
                KwaiLinkLog.w(TAG, "Inet Address fail exception : " + e);
                errCode = RET_CODE_DNS_LOCAL_EXCEPTION;
            }
            // Set before the statistics call, so a waiting getDomainIP stops polling as soon as
            // possible.
            isCompleted = true;
            statistic(startTime, domain, ip, errCode);
        }

        /**
         * 解析后的对应域名和ip加入到缓存中
         *
         * @param domain 初始域名
         * @param hostAddr 获取的ip
         */
        void addDomainIpInMap(String domain, String hostAddr) {
            // Uses the key captured when the thread was created, not the current mNetworkKey.
            NetKeyDomainIpData ipData = mMap.get(key);
            if (ipData == null) {
                ipData = new NetKeyDomainIpData(key);
                mMap.put(key, ipData);
            }
            // Replaces any domain and IP this network had before and restarts its validity period.
            ipData.setDomainIp(domain, hostAddr);
        }
    }

    static class NetKeyDomainIpData {
        String netKey;
        String domain;
        volatile String ip;
        volatile long refreshTime;

        /**
         * Ten minutes, 600000 ms, measured on the elapsed-time clock.
         */
        final static int VALID_TIME = 10 * 60 * 1000;

        public NetKeyDomainIpData(String key) {
            netKey = key;
        }

        boolean isValid() {
            if (refreshTime > 0 && SystemClock.elapsedRealtime() - refreshTime <= VALID_TIME) {
                return true;
            }
            return false;
        }

        public boolean needUpdate() {
            // 0.75 × 600000 = 450000 ms, so an update is requested after 7.5 minutes or if the
            // entry was never set.
            if (refreshTime <= 0 || SystemClock.elapsedRealtime() - refreshTime > VALID_TIME * 0.75) {
                return true;
            } else {
                return false;
            }
        }

        public String getIp(String d) {
            // The domain must match ignoring case, and the IP is returned only while the entry is
            // under ten minutes old.
            if (d != null && d.equalsIgnoreCase(domain) && isValid()) {
                return ip;
            }
            return null;
        }

        public void setDomainIp(String domain, String ip) {
            this.domain = domain;
            this.ip = ip;
            this.refreshTime = SystemClock.elapsedRealtime();
        }
    }
}

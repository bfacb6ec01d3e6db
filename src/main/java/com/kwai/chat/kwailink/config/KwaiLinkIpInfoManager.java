/*
 * Caches and persists server addressing data for the link layer, per country code: a backup IP
 * list, a backup host, a port list, and maps of optimum and recently used TCP and QUIC servers
 * keyed by the current network. Getters load lazily from one private SharedPreferences file into
 * in-memory fields on first use. When nothing is stored, they fall back to
 * KwaiLinkDefaultServerInfo or a built-in port array. Setters update memory at once and queue the
 * JSON write as a Runnable through post, so disk writes run on this handler thread. Preference
 * keys carry the country code as a suffix, which is why changing the code resets every cached
 * field. Most public methods are synchronized on the singleton.
 */
package com.kwai.chat.kwailink.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.os.Device;
import com.kwai.chat.kwailink.session.OptimumServerData;
import com.kwai.chat.kwailink.session.RecentlyServerData;
import com.kwai.chat.kwailink.session.ServerData;
import com.kwai.chat.kwailink.session.ServerProfile;
import com.kwai.chat.kwailink.utils.CustomHandlerThread;
import com.kwai.chat.kwailink.utils.StringUtils;
import com.kwai.middleware.azeroth.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A handler thread whose own queue carries the background writes. Every save in this class
 * captures its arguments in a Runnable and hands it to post.
 */
public class KwaiLinkIpInfoManager extends CustomHandlerThread {

    /**
     * Every key for every country code lives in this one file, so clearing the file wipes the data
     * for all countries at once.
     */
    final static String PREF_FILE_NAME = "kwailink_ip_info";

    private static final String TAG = "KwaiLinkIpInfoManager";

    /**
     * Each prefix below is combined with the country code by getPrefKeyWithCountryCode before use.
     * For example, "remote_ports" with code "US" becomes "remote_ports_US".
     */
    private static final String PREF_KEY_BACKUP_IP = "backup_ip" ;
    private static final String PREF_KEY_BACKUP_HOST = "backup_host";
    private static final String PREF_KEY_RECENTLY_TCP_SERVERS = "recently_servers";
    private static final String PREF_KEY_RECENTLY_QUIC_SERVERS = "recently_quic_servers";
    private static final String PREF_KEY_OPTIMUM_TCP_SERVERS = "opt_servers";
    private static final String PREF_KEY_OPTIMUM_QUIC_SERVERS = "opt_quic_servers";
    private static final String PREF_KEY_REMOTE_PORTS = "remote_ports";
    /**
     * These four maps are keyed by Device.Network.getKey(). A null field means "not loaded yet":
     * reset sets them to null so the next getter reloads them from preferences.
     */
    private ConcurrentHashMap<String, OptimumServerData> mOptimumQuicIPMap;
    private ConcurrentHashMap<String, OptimumServerData> mOptimumTcpIPMap;
    private ConcurrentHashMap<String, RecentlyServerData> mRecentlyQuicIPMap;
    private ConcurrentHashMap<String, RecentlyServerData> mRecentlyTcpIPMap;

    //remote host-ip
    private List<ServerProfile> mRemoteBackupIPList = null;
    //入参: http://www.example.com 是备份域名
    private ServerProfile mRemoteBackupHost = null;

    //配置下发端口
    private List<Integer> mRemotePortList = null;

    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private volatile static KwaiLinkIpInfoManager sInstance = null;

    //本地默认配置端口等信息
    private KwaiLinkDefaultServerInfo mDefaultServerInfo = null;

    /**
     * Double-checked locking: the unlocked test skips the lock once the instance exists, and the
     * second test inside the lock stops two threads from both constructing one.
     */
    public static KwaiLinkIpInfoManager getInstance() {
        if (sInstance == null) {
            synchronized (KwaiLinkIpInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new KwaiLinkIpInfoManager();
                }
            }
        }
        return sInstance;
    }

    private String mCountryCode;

    /**
     * reset runs first so that every later getter reloads from this country's keys. Saves already
     * queued keep the code they captured, so they still write under the old country's keys.
     */
    public synchronized void setCountryCode(String code) {
        reset();
        mCountryCode = code;
    }

    /**
     * Null and empty codes are both turned into the empty string, so a null code matches an unset
     * mCountryCode.
     */
    public boolean isSameCountryCode(String countryCode) {
        return StringUtils.getStringNotNull(countryCode).equals(StringUtils.getStringNotNull(mCountryCode));
    }

    private KwaiLinkIpInfoManager() {
        super(TAG);
    }

    /**
     * Nothing is sent as a Message here; all queued work arrives as Runnables, so no message types
     * are handled.
     */
    @Override
    protected void processMessage(Message msg) {

    }

    /**
     * The stored values are compared before the new defaults are assigned. If they differ,
     * clearAll has already wiped the caches and the file by the time mDefaultServerInfo changes.
     */
    public void setKwaiLinkDefaultServerInfo(KwaiLinkDefaultServerInfo info) {
        checkConsistentServerInfoSettings(info);
        mDefaultServerInfo = info;
        if (mDefaultServerInfo != null) {
            KwaiLinkLog.i(TAG, "Set default server info :" + mDefaultServerInfo);
        }
    }

    /**
     * Compares the stored backup host and backup IP list with the new defaults before they replace
     * mDefaultServerInfo. Any difference clears the whole preference file for every country code,
     * plus the in-memory caches; a host or IP list that was never stored is no difference. IPs are
     * compared by position, so the same IPs in another order also count as a change. info must be
     * non-null, because it is dereferenced before the null check in the caller.
     */
    private void checkConsistentServerInfoSettings(KwaiLinkDefaultServerInfo info) {
        //-1.获取旧的配置信息
        ServerProfile oldBackupHostServer = loadRemoteBackupHost(mCountryCode);
        // Neither loader returns null; with nothing stored they give an empty profile or an empty
        // list. That lets the stored values be dereferenced below without checks.
        List<ServerProfile> oldBackupIpSeverList = loadRemoteBackupIpList(mCountryCode);
        //-2.此时的配置
        ServerProfile newBackupHostServer = info.getDefaultBackupHostServerProfile();
        List<ServerProfile> newBackupIpSeverList = info.getDefaultBackupIpServerProfileList();

        // emptyIfNull turns a missing IP into "", so an unset stored host reads as empty. The
        // stored-empty case is then skipped on the next line.
        String oldBackHostIpStr = TextUtils.emptyIfNull(oldBackupHostServer.getServerIP());
        String newBackupHostIpStr = TextUtils.emptyIfNull(newBackupHostServer.getServerIP());

        // A check only happens when a host was stored. For example, a stored host of A with a new
        // default of B clears everything; a stored "" with a new B does not.
        if (!oldBackHostIpStr.isEmpty() && !newBackupHostIpStr.equals(oldBackHostIpStr)) {
            //不一致,需要清空缓存
            clearAll();
            return;
        }
        //到这里备域名地址是一致的,需要判断ip
        if (oldBackupIpSeverList.isEmpty()) {
            return;
        }
        // For example, three stored IPs against two new default IPs count as a change and clear
        // everything.
        if (oldBackupIpSeverList.size() != newBackupIpSeverList.size()) {
            //数量不一致
            clearAll();
            return;
        }
        //到这里备域名地址是一致的
        int size = newBackupIpSeverList.size();
        // Compared index by index: stored [X, Y] against new [Y, X] fails at index 0 and clears
        // everything.
        for (int index = 0;index<size;index++) {
            ServerProfile newIpSever = newBackupIpSeverList.get(index);
            ServerProfile oldIpServer = oldBackupIpSeverList.get(index);
            String newIp = TextUtils.emptyIfNull(newIpSever.getServerIP());
            String oldIp = TextUtils.emptyIfNull(oldIpServer.getServerIP());
            if (!newIp.equals(oldIp)) {
                //ip不一致
                clearAll();
                return;
            }
        }
        //到这里所有域名/ip地址都一致
    }

    /**
     * Choice order: the remote list in memory, then the stored list, then the default info's
     * ports, then {443, 80, 14000}. A stored "[443,8080]" gives {443, 8080}.
     */
    public synchronized int[] getAvailablePorts() {
        if (mRemotePortList == null) {
            // loadRemotePorts gives an empty list when nothing is stored. That empty list stays
            // cached, so later calls fall through to the defaults without rereading preferences
            // until reset clears the field.
            mRemotePortList = loadRemotePorts(mCountryCode);
        }
        if (mRemotePortList == null) {
            mRemotePortList = new ArrayList<Integer>();
        }
        if (!mRemotePortList.isEmpty()) {
            // The boxed list is copied into a new int array, so callers can't change the cached
            // list through the result.
            int[] ports = new int[mRemotePortList.size()];
            for (int i = 0; i < mRemotePortList.size(); i++) {
                ports[i] = mRemotePortList.get(i);
            }
            return ports;

        } else if (mDefaultServerInfo != null) {
            //使用默认端口列表
            return mDefaultServerInfo.getPortArray();
        } else {
            //使用默认端口数组
            return new int[]{443, 80, 14000};
        }
    }

    /**
     * A null or empty list is ignored, so this method can't bring back the default ports; only
     * clearAll or a country change does. The caller's list is kept by reference and not copied.
     */
    public synchronized void setRemotePortList(List<Integer> portList) {
        if (portList != null && !portList.isEmpty()) {
            mRemotePortList = portList;
            saveRemotePortList(mRemotePortList, mCountryCode);
        }
    }

    /**
     * Reads only the in-memory field and never loads from preferences. Until getBackupHost or
     * setRemoteBackupHostServer fills the field, the answer comes from the defaults. The
     * comparison ignores case.
     */
    public boolean isBackupHost(String remoteHost) {
        if (mRemoteBackupHost == null || mRemoteBackupHost.getServerIP() == null) {
            if (mDefaultServerInfo != null) {
                return mDefaultServerInfo.isDefaultBackupHost(remoteHost);
            }
            return false;
        }
        return mRemoteBackupHost.getServerIP().equalsIgnoreCase(remoteHost);
    }

    /**
     * Returns "" rather than null when neither a remote nor a default host exists.
     */
    public String getBackupHost() {
        ServerProfile backupHostServer = getBackupHostServer();
        return (backupHostServer != null)?backupHostServer.getServerIP():"";
    }

    /**
     * After the first call the field is never null, because the loader always returns a profile.
     * An invalid stored profile therefore stays cached, and each call falls back to the default
     * host until a valid one is set.
     */
    private synchronized ServerProfile getBackupHostServer() {
        if (mRemoteBackupHost == null) {
            mRemoteBackupHost = loadRemoteBackupHost(mCountryCode);
        }
        if (mRemoteBackupHost != null && mRemoteBackupHost.isValid()) {
            return mRemoteBackupHost;
        }
        return (mDefaultServerInfo != null)?mDefaultServerInfo.getDefaultBackupHostServerProfile():null;
    }

    /**
     * A null profile is ignored, so the current host is kept. A non-null one replaces the cache at
     * once and is saved under the current country code.
     */
    public synchronized void setRemoteBackupHostServer(ServerProfile backupHostServer) {
        if (backupHostServer != null) {
            mRemoteBackupHost = backupHostServer;
            saveRemoteBackupHost(mRemoteBackupHost, mCountryCode);
        }
    }

    /**
     * 获取当前网络的最优ipport
     */
    public synchronized OptimumServerData getOptimumQuicServerList() {
        // The map is loaded on first use, then looked up by the current network key. An empty key,
        // a missing entry or any Throwable all give null. The catch also makes sure the map field
        // is non-null afterwards.
        try {
            if (mOptimumQuicIPMap == null) {
                mOptimumQuicIPMap = loadOptimumQuicServers(mCountryCode);
                if (mOptimumQuicIPMap == null) {
                    mOptimumQuicIPMap = new ConcurrentHashMap<String, OptimumServerData>();
                    return null;
                }
            }
            String mKey = Device.Network.getKey();
            KwaiLinkLog.v(TAG, "get optimum Quic server list, key is " + mKey);
            if (!TextUtils.isEmpty(mKey)) {
                return mOptimumQuicIPMap.get(mKey);
            }
        } catch (Throwable e) {
            if (mOptimumQuicIPMap == null) {
                mOptimumQuicIPMap = new ConcurrentHashMap<String, OptimumServerData>();
            }

        }
        return null;
    }

    /**
     * 更新当前网络的最优ipport
     */
    public synchronized void setOptimumQuicServerList(List<ServerProfile> optimumServers) {
        // The entry is stamped with the current wall-clock time, so readers can judge how old it
        // is.
        OptimumServerData data = new OptimumServerData();
        data.setOptimumServers(optimumServers);
        data.setTimeStamp(System.currentTimeMillis());
        // Only the current network's entry is replaced; entries for other network keys stay in the
        // map and are saved with it.
        String mKey = Device.Network.getKey();
        if (!TextUtils.isEmpty(mKey)) {
            KwaiLinkLog.v(TAG, "set optimum Quic server list, key is " + mKey);
            // If no getter has loaded the map yet, a fresh map is used. The saved array then holds
            // only this network's entry and replaces whatever was stored for the other networks.
            if (mOptimumQuicIPMap == null) {
                mOptimumQuicIPMap = new ConcurrentHashMap<String, OptimumServerData>();
            }
            mOptimumQuicIPMap.put(mKey, data);
            // The whole map is queued for saving, and the Runnable walks the live map when it
            // runs. Puts made before the write runs are saved too.
            saveOptimumQuicServers(mOptimumQuicIPMap, mCountryCode);
        } else {
            // With no network key nothing is stored, not even in memory.
            KwaiLinkLog.v(TAG, "set optimum Quic server list, but key is null");
        }
    }

    /**
     * Same flow as the QUIC optimum getter, against the TCP optimum map and its preference key.
     */
    public synchronized OptimumServerData getOptimumTcpServerList() {
        try {
            if (mOptimumTcpIPMap == null) {
                mOptimumTcpIPMap = loadOptimumTcpServers(mCountryCode);
                if (mOptimumTcpIPMap == null) {
                    mOptimumTcpIPMap = new ConcurrentHashMap<String, OptimumServerData>();
                    return null;
                }
            }
            String mKey = Device.Network.getKey();
            KwaiLinkLog.v(TAG, "get optimum Tcp server list, key is " + mKey);
            if (!TextUtils.isEmpty(mKey)) {
                return mOptimumTcpIPMap.get(mKey);
            }
        } catch (Throwable e) {
            if (mOptimumTcpIPMap == null) {
                mOptimumTcpIPMap = new ConcurrentHashMap<String, OptimumServerData>();
            }

        }
        return null;
    }

    /**
     * Same flow as the QUIC optimum setter, writing to the TCP optimum map and key.
     */
    public synchronized void setOptimumTcpServerList(List<ServerProfile> optimumServers) {
        OptimumServerData data = new OptimumServerData();
        data.setOptimumServers(optimumServers);
        data.setTimeStamp(System.currentTimeMillis());
        String mKey = Device.Network.getKey();
        if (!TextUtils.isEmpty(mKey)) {
            KwaiLinkLog.v(TAG, "set optimum Tcp server list, key is " + mKey);
            if (mOptimumTcpIPMap == null) {
                mOptimumTcpIPMap = new ConcurrentHashMap<String, OptimumServerData>();
            }
            mOptimumTcpIPMap.put(mKey, data);
            saveOptimumTcpServers(mOptimumTcpIPMap, mCountryCode);
        } else {
            KwaiLinkLog.v(TAG, "set optimum Tcp server list, but key is null");
        }
    }

    /**
     * Same lazy-load-then-lookup flow as the optimum getters, for recently used QUIC servers.
     */
    public synchronized RecentlyServerData getRecentlyQuicServerList() {
        try {
            if (mRecentlyQuicIPMap == null) {
                mRecentlyQuicIPMap = loadRecentlyQuicServers(mCountryCode);
                if (mRecentlyQuicIPMap == null) {
                    mRecentlyQuicIPMap = new ConcurrentHashMap<String, RecentlyServerData>();
                    return null;
                }
            }
            String mKey = Device.Network.getKey();
            KwaiLinkLog.v(TAG, "get recently Quic server list, key is " + mKey);
            if (!TextUtils.isEmpty(mKey)) {
                return mRecentlyQuicIPMap.get(mKey);
            }
        } catch (Throwable e) {
            if (mRecentlyQuicIPMap == null) {
                mRecentlyQuicIPMap = new ConcurrentHashMap<String, RecentlyServerData>();
            }

        }
        return null;
    }

    /**
     * Same stamping, keying and saving as the optimum setters, for recently used QUIC servers.
     */
    public synchronized void setRecentlyQuicServers(List<ServerProfile> recentlyServers) {
        RecentlyServerData data = new RecentlyServerData();
        data.setRecentlyServers(recentlyServers);
        data.setTimeStamp(System.currentTimeMillis());
        String mKey = Device.Network.getKey();
        if (!TextUtils.isEmpty(mKey)) {
            KwaiLinkLog.v(TAG, "set recently Quic server list, key is " + mKey);
            if (mRecentlyQuicIPMap == null) {
                mRecentlyQuicIPMap = new ConcurrentHashMap<String, RecentlyServerData>();
            }
            mRecentlyQuicIPMap.put(mKey, data);
            saveRecentlyQuicServers(mRecentlyQuicIPMap, mCountryCode);
        } else {
            KwaiLinkLog.v(TAG, "set recently Quic server list, but key is null");
        }
    }

    /**
     * Same flow as the recently used QUIC getter, against the TCP map and key.
     */
    public synchronized RecentlyServerData getRecentlyTcpServerList() {
        try {
            if (mRecentlyTcpIPMap == null) {
                mRecentlyTcpIPMap = loadRecentlyTcpServers(mCountryCode);
                if (mRecentlyTcpIPMap == null) {
                    mRecentlyTcpIPMap = new ConcurrentHashMap<String, RecentlyServerData>();
                    return null;
                }
            }
            String mKey = Device.Network.getKey();
            KwaiLinkLog.v(TAG, "get recently Tcp server list, key is " + mKey);
            if (!TextUtils.isEmpty(mKey)) {
                return mRecentlyTcpIPMap.get(mKey);
            }
        } catch (Throwable e) {
            if (mRecentlyTcpIPMap == null) {
                mRecentlyTcpIPMap = new ConcurrentHashMap<String, RecentlyServerData>();
            }
        }
        return null;
    }

    /**
     * Same flow as the recently used QUIC setter, against the TCP map and key.
     */
    public synchronized void setRecentlyTcpServers(List<ServerProfile> recentlyServers) {
        RecentlyServerData data = new RecentlyServerData();
        data.setRecentlyServers(recentlyServers);
        data.setTimeStamp(System.currentTimeMillis());
        String mKey = Device.Network.getKey();
        if (!TextUtils.isEmpty(mKey)) {
            KwaiLinkLog.v(TAG, "set recently Tcp server list, key is " + mKey);
            if (mRecentlyTcpIPMap == null) {
                mRecentlyTcpIPMap = new ConcurrentHashMap<String, RecentlyServerData>();
            }
            mRecentlyTcpIPMap.put(mKey, data);
            saveRecentlyTcpServers(mRecentlyTcpIPMap, mCountryCode);
        } else {
            KwaiLinkLog.v(TAG, "set recently Tcp server list, but key is null");
        }
    }

    //获取备选IP配置
    public synchronized List<ServerProfile> getBackupServerList() {
        // The loader gives an empty list rather than null, so the list is read from preferences
        // once per reset. A null field set by setRemoteBackupServerList causes a reload here.
        if (mRemoteBackupIPList == null) {
            mRemoteBackupIPList = loadRemoteBackupIpList(mCountryCode);
        }

        // An empty remote list falls back to the default IP list. With no default info, the empty
        // remote list itself is returned.
        if (mRemoteBackupIPList == null || mRemoteBackupIPList.isEmpty()) {
            //使用默认列表
            if (mDefaultServerInfo != null) {
                return mDefaultServerInfo.getDefaultBackupIpServerProfileList();
            }
        }
        return mRemoteBackupIPList;
    }

    /**
     * Any list is accepted here, but the save step skips null or empty lists. Setting an empty
     * list switches memory to the defaults while the old stored list stays on disk, and it returns
     * after the next reset.
     */
    public synchronized void setRemoteBackupServerList(List<ServerProfile> backupServerList) {
        mRemoteBackupIPList = backupServerList;
        saveRemoteBackupIpList(mRemoteBackupIPList, mCountryCode);
    }

    /**
     * The first pass clears disk and memory right away for callers on any thread. Because the
     * posted pass locks the same instance, it can't interleave with a synchronized getter or
     * setter.
     */
    public synchronized void clearAll() {
        deleteAllSP();
        reset();
        // Clears again after saves already queued on this thread.
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (KwaiLinkIpInfoManager.this) {
                    deleteAllSP();
                    reset();
                }
            }
        });
    }

    /**
     * Only the cached server data is dropped; mCountryCode and mDefaultServerInfo stay as they
     * are. Every getter then reloads from the keys of the current country code.
     */
    private synchronized void reset() {
        mRemoteBackupIPList = null;
        mRemoteBackupHost = null;
        mRemotePortList = null;
        mOptimumTcpIPMap = null;
        mRecentlyTcpIPMap = null;
        mOptimumQuicIPMap = null;
        mRecentlyQuicIPMap = null;
    }


    // 将备份server的ip配置持久化到配置文件中
    private void saveRemoteBackupIpList(final List<ServerProfile> backupServerList, final String countryCode) {
        // Null or empty lists are never written, so an earlier stored list survives an empty
        // update. Null entries are skipped, and each profile is stored as a JSON object inside one
        // array string.
        if (backupServerList != null && !backupServerList.isEmpty()) {
            post(new Runnable() {
                @Override
                public void run() {
                    JSONArray server = new JSONArray();

                    // The list is walked when the Runnable runs, not when this method is called,
                    // so changes made in between are saved too.
                    for (ServerProfile serverProfile : backupServerList) {
                        if (serverProfile != null) {
                            server.put(serverProfile.toJSONObject());
                        }
                    }
                    putValue(getPrefKeyWithCountryCode(PREF_KEY_BACKUP_IP, countryCode), server.toString());
                }
            });
        }
    }

    /**
     * Each array element is read back through getString, which turns a stored JSON object into its
     * text for ServerProfile to parse. A bad element stops the loop and keeps the profiles read
     * before it.
     */
    private static synchronized List<ServerProfile> loadRemoteBackupIpList(String countryCode) {
        List<ServerProfile> backupServerList = new ArrayList<ServerProfile>();
        String savedBackupServerList = getValue(getPrefKeyWithCountryCode(PREF_KEY_BACKUP_IP, countryCode));

        try {
            if (!TextUtils.isEmpty(savedBackupServerList)) {
                JSONArray backupArray = new JSONArray(savedBackupServerList);
                for (int i = 0; i < backupArray.length(); i++) {
                    String serverStr = backupArray.getString(i);
                    if (!TextUtils.isEmpty(serverStr)) {
                        ServerProfile profile = new ServerProfile(serverStr);
                        backupServerList.add(profile);
                    }
                }
            }
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, "loadBackupIp exception " + e.getMessage());
        }

        return backupServerList;
    }


    // 将备份server的Host配置持久化到配置文件中
    private void saveRemoteBackupHost(final ServerProfile backupHost, final String countryCode) {
        if (backupHost != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    putValue(getPrefKeyWithCountryCode(PREF_KEY_BACKUP_HOST, countryCode), backupHost.toJSONString());
                }
            });

        }
    }

    /**
     * Starts from an empty profile, so callers get a non-null result when nothing is stored or
     * parsing fails. Being static synchronized, it locks the class rather than the instance.
     */
    private static synchronized ServerProfile loadRemoteBackupHost(String countryCode) {
        ServerProfile backupHost = new ServerProfile();

        String jsonStr = getValue(getPrefKeyWithCountryCode(PREF_KEY_BACKUP_HOST, countryCode));

        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                backupHost = new ServerProfile(jsonStr);
            }
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, "loadBackupHost exception " + e.getMessage());
        }
        return backupHost;
    }

    // 缓存最近Quic server配置
    private void saveRecentlyQuicServers(final ConcurrentHashMap<String, RecentlyServerData> map, final String countryCode) {
        // All four map savers use the one generic writer below; only the preference prefix
        // differs.
        saveMapToSharedPref(PREF_KEY_RECENTLY_QUIC_SERVERS, countryCode, map);
    }

    private static synchronized ConcurrentHashMap<String, RecentlyServerData> loadRecentlyQuicServers(String countryCode) {
        return loadRecentlyMapFromSharedPref(PREF_KEY_RECENTLY_QUIC_SERVERS, countryCode);
    }

    // 缓存最近的Tcp server配置
    private void saveRecentlyTcpServers(final ConcurrentHashMap<String, RecentlyServerData> map, final String countryCode) {
        saveMapToSharedPref(PREF_KEY_RECENTLY_TCP_SERVERS, countryCode, map);
    }

    private static synchronized ConcurrentHashMap<String, RecentlyServerData> loadRecentlyTcpServers(String countryCode) {
        return loadRecentlyMapFromSharedPref(PREF_KEY_RECENTLY_TCP_SERVERS, countryCode);
    }

    // 缓存最优Quic server配置
    private void saveOptimumQuicServers(final ConcurrentHashMap<String, OptimumServerData> map, final String countryCode) {
        saveMapToSharedPref(PREF_KEY_OPTIMUM_QUIC_SERVERS, countryCode, map);
    }

    private static synchronized ConcurrentHashMap<String, OptimumServerData> loadOptimumQuicServers(String countryCode) {
        return loadOptimumMapFromSharedPref(PREF_KEY_OPTIMUM_QUIC_SERVERS, countryCode);
    }

    // 缓存最优Tcp server配置
    private void saveOptimumTcpServers(final ConcurrentHashMap<String, OptimumServerData> map, final String countryCode) {
        saveMapToSharedPref(PREF_KEY_OPTIMUM_TCP_SERVERS, countryCode, map);
    }

    private static synchronized ConcurrentHashMap<String, OptimumServerData> loadOptimumTcpServers(String countryCode) {
        return loadOptimumMapFromSharedPref(PREF_KEY_OPTIMUM_TCP_SERVERS, countryCode);
    }

    //存储 optimum/recently Server Data到sharedPref文件中
    private void saveMapToSharedPref(final String key, final String countryCode, final ConcurrentHashMap<String, ? extends ServerData> map) {
        // Each entry is written as {"key": networkKey, "value": dataJsonString}, with the value
        // nested as a string and not as an object. Entries with an empty key or a null value are
        // skipped, and an entry that throws JSONException is dropped without a log.
        if (map == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // 将数据持久化
                JSONArray mapArray = new JSONArray();
                for (Map.Entry<String, ? extends ServerData> entry : map.entrySet()) {
                    if (entry != null && entry.getValue() != null && !TextUtils.isEmpty(entry.getKey())) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("key", entry.getKey());
                            object.put("value", entry.getValue().toJSONString());
                            mapArray.put(object);
                        } catch (JSONException e) {
                        }
                    }
                }
                putValue(getPrefKeyWithCountryCode(key, countryCode), mapArray.toString());
            }
        });
    }

    /**
     * The reverse of saveMapToSharedPref: each object's "value" string is parsed by
     * RecentlyServerData. A missing field or bad element stops the loop, but entries parsed before
     * it are kept and the map is still returned non-null.
     */
    private static ConcurrentHashMap<String, RecentlyServerData> loadRecentlyMapFromSharedPref(String key, String countryCode) {
        ConcurrentHashMap<String, RecentlyServerData> map = new ConcurrentHashMap<String, RecentlyServerData>();

        String prefStr = getValue(getPrefKeyWithCountryCode(key, countryCode));
        try {
            if (!TextUtils.isEmpty(prefStr)) {
                JSONArray mapArray = new JSONArray(prefStr);
                for (int i = 0; i < mapArray.length(); i++) {
                    JSONObject object = mapArray.getJSONObject(i);
                    if (object != null) {
                        String objKey = object.getString("key");
                        String objValue = object.getString("value");
                        if (!TextUtils.isEmpty(objKey) && !TextUtils.isEmpty(objValue)) {
                            map.put(objKey, new RecentlyServerData(objValue));
                        }
                    }
                }
            }
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, "loadRecentlyMapFromSharedPref exception " + e.getMessage());
        }
        return map;
    }

    /**
     * Same parsing as the recently used loader, but builds OptimumServerData values.
     */
    private static ConcurrentHashMap<String, OptimumServerData> loadOptimumMapFromSharedPref(String key, String countryCode) {
        ConcurrentHashMap<String, OptimumServerData> map = new ConcurrentHashMap<String, OptimumServerData>();

        String prefStr = getValue(getPrefKeyWithCountryCode(key, countryCode));
        try {
            if (!TextUtils.isEmpty(prefStr)) {
                JSONArray mapArray = new JSONArray(prefStr);
                for (int i = 0; i < mapArray.length(); i++) {
                    JSONObject object = mapArray.getJSONObject(i);
                    if (object != null) {
                        String objKey = object.getString("key");
                        String objValue = object.getString("value");
                        if (!TextUtils.isEmpty(objKey) && !TextUtils.isEmpty(objValue)) {
                            map.put(objKey, new OptimumServerData(objValue));
                        }
                    }
                }
            }
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, "loadOptimumMapFromSharedPref exception " + e.getMessage());
        }
        return map;
    }

    // 将端口列表配置持久化到配置文件中
    private void saveRemotePortList(final List<Integer> remotePortList, final String countryCode) {
        // Ports are stored as a plain JSON array of ints, for example "[443,80]".
        if (null != remotePortList && !remotePortList.isEmpty()) {
            post(new Runnable() {
                @Override
                public void run() {
                    JSONArray serverArray = new JSONArray();
                    for (Integer port : remotePortList) {
                        serverArray.put(port.intValue());
                    }
                    putValue(getPrefKeyWithCountryCode(PREF_KEY_REMOTE_PORTS, countryCode), serverArray.toString());
                }
            });

        }
    }

    /**
     * A non-integer element ends parsing with the ports read so far. Nothing stored gives an empty
     * list, never null.
     */
    private static synchronized List<Integer> loadRemotePorts(String countryCode) {
        List<Integer> remotePortList = new ArrayList<Integer>();

        String jsonStr = getValue(getPrefKeyWithCountryCode(PREF_KEY_REMOTE_PORTS, countryCode));

        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONArray backupArray = new JSONArray(jsonStr);
                for (int i = 0; i < backupArray.length(); i++) {
                    int port = backupArray.getInt(i);
                    remotePortList.add(port);
                }
            }
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, "loadRemotePorts exception " + e.getMessage());
        }

        return remotePortList;
    }

    /**
     * The log line keeps only the first 600 characters of the value. commit writes to disk before
     * returning and its result is not checked, so a failed write goes unreported.
     */
    private static void putValue(String key, String value) {
        try {
            KwaiLinkLog.i(TAG, "putValue key=" + key + ", value=" + ((value != null && value.length() > 600) ? value.substring(0, 600) : value));
            SharedPreferences pref = KwaiLinkGlobal.getContext().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, "putValue exception " + e.getMessage());
        }
    }

    /**
     * A missing key and a read failure both give "", which every loader treats as "nothing
     * stored".
     */
    private static String getValue(String key) {
        KwaiLinkLog.i(TAG, "getValue key=" + key);
        try {
            SharedPreferences pref = KwaiLinkGlobal.getContext().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
            return pref.getString(key, "");
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, "getValue exception " + e.getMessage());
            return "";
        }
    }

    /**
     * Clears every key in the file, including those stored under other country codes.
     */
    private static void deleteAllSP() {
        KwaiLinkLog.i(TAG, "deleteAllSP");
        try {
            SharedPreferences pref = KwaiLinkGlobal.getContext().getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
            pref.edit().clear().commit();
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, "deleteAllSP exception " + e.getMessage());
        }
    }

    /**
     * A null or empty code gives the bare prefix, so data saved without a country code sits under
     * keys such as "backup_ip".
     */
    private static String getPrefKeyWithCountryCode(String prefix, String countryCode) {
        if (!TextUtils.isEmpty(countryCode)) {
            return prefix + "_" + countryCode;
        }
        return prefix;
    }
}

/*
 * Dispatches packets that arrive from the link to client processes, running on its own handler
 * thread. dispatchPacket sorts each packet on the caller's thread: push-notifier commands go to
 * the global serialized thread, probe commands go to ProbeManager, and broadcast pushes whose
 * klinkPushId is among the last 20 remembered ids are dropped. Every other packet is posted as
 * MSG_ADD_PACKET. processMessage caches packets by sequence number and schedules
 * MSG_DISPATCH_PACKET, which may be delayed so packets go out in batches. On dispatch, normal
 * packets go to the registered AIDL callbacks, or by broadcast when no callback accepts them, and
 * the divide cache is passed to FragmentPacketDivide.
 */
package com.kwai.chat.kwailink.session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kwai.chat.kwailink.IPacketReceiveCallback;
import com.kwai.chat.kwailink.IPushNotifierCallback;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.client.KwaiLinkNotifyClientBroadcastReceiver;
import com.kwai.chat.kwailink.constants.KwaiLinkCmd;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.debug.PacketRTT;
import com.kwai.chat.kwailink.monitor.MonitorAgent;
import com.kwai.chat.kwailink.probe.ProbeManager;
import com.kwai.chat.kwailink.service.KwaiLinkServiceBinder;
import com.kwai.chat.kwailink.utils.CustomHandlerThread;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 分发线程
 */
public class KwaiLinkPacketDispatcher extends CustomHandlerThread {

    private static final String TAG = "KwaiLinkPacketDispatcher";

    private static final String PREF_FILE_NAME = "kwailink_packet_dispatcher";
    private static final String PREF_KEY = "klink_push_id_list";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile KwaiLinkPacketDispatcher sInstance = null;

    /**
     * Upper bound, in milliseconds, for the batching delay set through setDispatchPacketDelayTime.
     */
    private static final int MAX_DISPATCH_PACKET_DELAY_TIME = 500;

    /**
     * When the normal cache holds this many packets, dispatch starts at once instead of waiting
     * out the delay.
     */
    private static final int MAX_BATCH_COUNT = 10;
    private static final int MSG_ADD_PACKET = 1;
    private static final int MSG_DISPATCH_PACKET = 2;

    /**
     * Filled from SharedPreferences by the field initializer, so it is read during construction.
     * Ids are kept oldest first and capped at 20 by dispatchPacket.
     */
    private List<Long> klinkPushIds = loadKlinkPushIds();

    /**
     * Both lists are only used inside synchronized blocks, so beginBroadcast and finishBroadcast
     * pairs on the same list never overlap.
     */
    private final RemoteCallbackList<IPacketReceiveCallback> mCallBackList = new RemoteCallbackList<>();
    private final RemoteCallbackList<IPushNotifierCallback> mPushNotifierCallBackList = new RemoteCallbackList<>();

    /**
     * 普通包的集合
     */
    private final HashMap<Long, PacketData> mNormalPacketCache = new HashMap<>(32);

    /**
     * 需要分片传递的包集合
     */
    private final HashMap<Long, PacketData> mNeedDividePacketCache = new HashMap<>(8);

    /**
     * Counts down from -1 and is only touched on the handler thread. Packets with sequence 0 get
     * -1, -2 and so on, so they do not replace each other in the seq-keyed caches.
     */
    private int mSpecialSeq = -1;

    private KwaiLinkPacketDispatcher() {
        super("KwaiLinkPacketDispatcher");

        KwaiLinkLog.v(TAG, "created, threadId=" + Thread.currentThread().getId());
    }

    /**
     * Lazy singleton that locks only on first creation.
     */
    public static KwaiLinkPacketDispatcher getInstance() {
        if (sInstance == null) {
            synchronized (KwaiLinkPacketDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new KwaiLinkPacketDispatcher();
                }
            }
        }
        return sInstance;
    }

    /**
     * Zero means each added packet schedules an immediate dispatch.
     */
    private long mDispatchPacketDelayTime = 0;

    /**
     * Clamps the delay to 500 ms, so 800 is stored as 500. Zero or negative values disable
     * batching, because processMessage only delays when the value is greater than 0.
     */
    public void setDispatchPacketDelayTime(long delayTime) {
        if (delayTime > MAX_DISPATCH_PACKET_DELAY_TIME) {
            mDispatchPacketDelayTime = MAX_DISPATCH_PACKET_DELAY_TIME;
        } else {
            mDispatchPacketDelayTime = delayTime;
        }
    }

    /**
     * After registering, any pending dispatch is replaced by an immediate one. Packets cached
     * while no client was listening are then delivered to the new callback. A null callback is
     * only logged.
     */
    public void setCallback(IPacketReceiveCallback callback) {
        if (callback != null) {
            KwaiLinkLog.v(TAG, "register packet callback. callback=" + callback);
            synchronized (mCallBackList) {
                mCallBackList.register(callback);
            }

            // Removing first keeps a single dispatch message in the queue.
            removeMessage(MSG_DISPATCH_PACKET);
            mHandler.sendEmptyMessage(MSG_DISPATCH_PACKET);

            // 打印callback total count
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // getRegisteredCallbackCount exists only from API 17, so older devices log without
                // the count.
                KwaiLinkLog.v(TAG, "register packet callback. count=" + mCallBackList.getRegisteredCallbackCount());
            } else {
                KwaiLinkLog.v(TAG, "register packet callback. ");
            }
        } else {
            KwaiLinkLog.v(TAG, "register packet callback, but callback is null");
        }
    }

    /**
     * Unlike setCallback, this triggers no dispatch, because push-notifier data is never cached.
     */
    public void setPushNotifierCallback(IPushNotifierCallback callback) {
        if (callback != null) {
            KwaiLinkLog.v(TAG, "register push notifier callback. callback=" + callback);
            synchronized (mPushNotifierCallBackList) {
                mPushNotifierCallBackList.register(callback);
            }

            // 打印callback total count
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                KwaiLinkLog.v(TAG, "register push notifier callback. count=" + mPushNotifierCallBackList.getRegisteredCallbackCount());
            } else {
                KwaiLinkLog.v(TAG, "register push notifier callback. ");
            }
        } else {
            KwaiLinkLog.v(TAG, "register push notifier packet callback, but callback is null");
        }
    }

    /**
     * Runs on the global serialized thread. It hands the string to every registered callback;
     * callbacks that throw RemoteException are collected and unregistered after finishBroadcast.
     * If no callback succeeds, which includes the case where none is registered, the data is sent
     * as a broadcast instead. Null data does nothing.
     */
    private void notifyPushNotifierCallback(String data) {
        if (data != null) {
            boolean needBroadCast = false;

            synchronized (mPushNotifierCallBackList) {
                List<IPushNotifierCallback> deadCallback = null;
                try {
                    int n = mPushNotifierCallBackList.beginBroadcast();
                    for (int i = 0; i < n; i++) {
                        IPushNotifierCallback callback = mPushNotifierCallBackList.getBroadcastItem(i);

                        try {
                            callback.onPushNotifier(data);

                            // One successful callback is enough to suppress the broadcast
                            // fallback.
                            needBroadCast = true;

                            KwaiLinkLog.v(TAG, "delivery push notifier success， callback=" + callback);
                        } catch (RemoteException e) {
                            KwaiLinkLog.v(TAG, "dead push notifier callback.");
                            if (deadCallback == null) {
                                deadCallback = new ArrayList<>();
                            }
                            deadCallback.add(callback);
                        } catch (Exception e) {
                            KwaiLinkLog.w(TAG, e.toString());
                        }
                    }
                    mPushNotifierCallBackList.finishBroadcast();
                    if (deadCallback != null) {
                        for (IPushNotifierCallback callback : deadCallback) {
                            mPushNotifierCallBackList.unregister(callback);
                        }
                    }
                } catch (Exception e) {
                    KwaiLinkLog.w(TAG, e.toString());
                }

            }

            if (!needBroadCast) {// 进程没有进程，需要发送广播给客户端使用
                KwaiLinkLog.v(TAG, "push notifier by broadcast.");
                // The explicit receiver class plus setPackage aim the intent at the client app's
                // package. The extra carries elapsedRealtime at send time.
                Intent intent = new Intent("com.kwai.chat.kwailink.ACTION_PUSH_NOTIFIER");
                intent.setClassName(KwaiLinkGlobal.getContext().getPackageName(), KwaiLinkNotifyClientBroadcastReceiver.class.getName());
                intent.putExtra("extra_act_time", SystemClock.elapsedRealtime());
                intent.putExtra("extra_data", data);
                intent.setPackage(KwaiLinkGlobal.getClientAppInfo().getAppPackageName());
                KwaiLinkGlobal.getContext().sendBroadcast(intent);
            }
        }
    }

    /**
     * 添加一个要分发的包
     */
    public boolean dispatchPacket(PacketData packetData) {

        // Returns true once the packet is accepted or handed off, and false for null or a
        // duplicate broadcast push. Push-notifier packets still return true when UTF-8 decoding
        // fails, even though nothing is delivered.
        boolean result = false;

        if (packetData != null) {

            // 出来哦推送通道的消息
            if (KwaiLinkCmd.isPushNotifierCmd(packetData.getCommand())) {
                // 推送通道的消息
                try {
                    // Decoded on the caller's thread; delivery happens later on the serialized
                    // thread.
                    final String data = new String(packetData.getData(), "UTF-8");
                    KwaiLinkGlobal.getGlobalSerializedThread().post(new Runnable() {
                        @Override
                        public void run() {
                            notifyPushNotifierCallback(data);
                        }
                    });

                } catch (UnsupportedEncodingException e) {
                    KwaiLinkLog.e(TAG, e);
                }

                result = true;
            } else if ("Push.Klink.Probe".equals(packetData.getCommand())) {
                // Probe requests are handled synchronously on the caller's thread and never reach
                // the caches.
                ProbeManager.getInstance().onProbeRequest(packetData);
                result = true;
            } else {
                // 如果是广播推送，需要判断一下klinkPushId，过滤出重复的推送
                if (packetData.isPushPacket() && packetData.getKlinkPushId() != 0) {
                    long klinkPushId = packetData.getKlinkPushId();
                    KwaiLinkLog.i(TAG, "received broadcast push, klinkPushId=" + klinkPushId);

                    boolean needSend = true;
                    // Example: with 7 already stored, a second push carrying id 7 is logged and
                    // rejected here without being queued.
                    if (klinkPushIds.contains(klinkPushId)) {
                        needSend = false;
                    }

                    if (needSend) {
                        klinkPushIds.add(klinkPushId);
                        // Trims from the front, so adding a 21st id drops the oldest one at index
                        // 0.
                        while (klinkPushIds.size() > 20) {
                            klinkPushIds.remove(0);
                        }
                        // Persisted after every new id, so the duplicate filter works across
                        // restarts.
                        saveKlinkPushIds(klinkPushIds);
                    } else {
                        KwaiLinkLog.w(TAG, "received duplicated broadcast push, klinkPushId=" + klinkPushId);
                        return false;
                    }
                }
                KwaiLinkLog.v(TAG, "dispatch packet data, seq=" + packetData.getSeqNo());
                // Hands the packet to the handler thread; the two caches are only read or written
                // there.
                Message msg = obtainMessage();
                msg.what = MSG_ADD_PACKET;
                msg.obj = packetData;
                sendMessage(msg);

                result = true;
            }
        } else {
            KwaiLinkLog.v(TAG, "dispatch packet data, but data is null");
        }

        return result;
    }

    /**
     * A copy of the list is posted to the handler thread, so later changes to klinkPushIds do not
     * affect what is written. An empty list is never written, so the previously saved value stays
     * in place.
     */
    private void saveKlinkPushIds(final List<Long> list) {
        KwaiLinkLog.i(TAG, "saveKlinkPushIds, size=" + list.size());
        if (list == null || list.isEmpty()) {
            return;
        }

        final List<Long> snapshot = new ArrayList<>(list);
        post(new Runnable() {
            @Override
            public void run() {
                // Stored as a JSON array string, e.g. ids 5 and 9 become [5,9].
                JSONArray ary = new JSONArray();

                for (Long item : snapshot) {
                    ary.put(item.longValue());
                }

                try {

                    SharedPreferences pref = KwaiLinkGlobal.getContext()
                            .getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString(PREF_KEY, ary.toString());
                    // commit writes synchronously, which here blocks the handler thread rather
                    // than the caller.
                    editor.commit();
                } catch (Throwable e) {
                    KwaiLinkLog.e(TAG, "saveKlinkPushIds, exception=" + e.getMessage());
                }
            }
        });
    }

    /**
     * A failed read or an empty string yields an empty list. If the JSON is malformed, the list
     * keeps only the ids parsed before the error.
     */
    private List<Long> loadKlinkPushIds() {
        KwaiLinkLog.e(TAG, "loadKlinkPushIds");

        String value = "";
        try {
            SharedPreferences pref = KwaiLinkGlobal.getContext()
                    .getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
            value = pref.getString(PREF_KEY, "");
        } catch (Throwable e) {
            value = "";
            KwaiLinkLog.e(TAG, "loadKlinkPushIds, exception=" + e.getMessage());
        }

        List<Long> list = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(value)) {
                JSONArray ary = new JSONArray(value);
                for (int i = 0; i < ary.length(); i++) {
                    list.add(ary.getLong(i));
                }
            }
        } catch (Throwable e) {
            KwaiLinkLog.e(TAG, "loadKlinkPushIds, exception=" + e.getMessage());
        }

        return list;
    }

    /**
     * Runs on the handler thread and owns both caches. MSG_ADD_PACKET caches a packet and
     * reschedules dispatch; MSG_DISPATCH_PACKET delivers what is cached.
     */
    @Override
    protected void processMessage(Message msg) {

        switch (msg.what) {
            case MSG_ADD_PACKET:
                PacketData packetData = (PacketData) msg.obj;
                if (packetData != null) {
                    // Sequence 0 gets a fresh negative key; see mSpecialSeq.
                    if (packetData.getSeqNo() == 0) {
                        packetData.setSeqNo(mSpecialSeq--);
                    }

                    // Stamps the current average RTT onto the packet at cache time, before
                    // delivery.
                    packetData.setAverageRTT(PacketRTT.getInstance().getAverageRTT());

                    KwaiLinkLog.v(TAG, "MSG_ADD_PACKET, seq=" + packetData.getSeqNo());

                    if (FragmentPacketDivide.needDivide(packetData)) {
                        // Keyed by sequence number, so a later packet with the same seq replaces
                        // the earlier one.
                        mNeedDividePacketCache.put(packetData.getSeqNo(), packetData);
                    } else {
                        mNormalPacketCache.put(packetData.getSeqNo(), packetData);
                    }

                    // Every add restarts the pending dispatch. With a 200 ms delay and packets
                    // every 100 ms, dispatch keeps getting pushed back until the normal cache
                    // reaches 10, then fires at once. Only the normal cache counts toward that
                    // limit.
                    removeMessage(MSG_DISPATCH_PACKET);

                    if (mDispatchPacketDelayTime > 0) {
                        if (mNormalPacketCache.size() >= MAX_BATCH_COUNT) {
                            mHandler.sendEmptyMessage(MSG_DISPATCH_PACKET);
                        } else {
                            mHandler.sendEmptyMessageDelayed(MSG_DISPATCH_PACKET, mDispatchPacketDelayTime);
                        }
                    } else {
                        mHandler.sendEmptyMessage(MSG_DISPATCH_PACKET);
                    }
                }
                break;
            case MSG_DISPATCH_PACKET:
                // Normal packets are delivered before the divide cache is processed.
                KwaiLinkLog.v(TAG, "MSG_DISPATCH_PACKET, packetCache.size=" + mNormalPacketCache.size());

                // A connect state of 0 drops both caches without delivery. A RemoteException while
                // reading the state is ignored and dispatch goes ahead.
                try {
                    // 可能已经登出了，没有必要继续做了
                    if (KwaiLinkServiceBinder.getInstance().getKwaiLinkConnectState() == 0) {

                        KwaiLinkLog.w(TAG, "MSG_DISPATCH_PACKET, but has logoff, clear packetCache.");
                        mNormalPacketCache.clear();
                        mNeedDividePacketCache.clear();

                        break;
                    }

                } catch (RemoteException ex) {

                }

                // 先处理普通的包
                handleNormalPacketCache();

                // 再处理超大的包
                FragmentPacketDivide.divideData(mNeedDividePacketCache, this);

                break;
            default:
                KwaiLinkLog.w(TAG, "handleMessage unknown msgid = " + msg.what);
                break;
        }
    }

    /**
     * Works on a snapshot of the cached values. It tries AIDL callbacks first and broadcasts the
     * whole batch if none accepts it. Then it removes each sent packet from the cache by seq and
     * reports push packets to MonitorAgent. An empty cache does nothing.
     */
    private void handleNormalPacketCache() {
        if (!mNormalPacketCache.isEmpty()) {
            ArrayList<PacketData> packetArray = new ArrayList<>();
            packetArray.addAll(mNormalPacketCache.values());

            // 先直接通过AIDL发送给外部进程
            boolean needBroadCast = false;
            if (!deliveryPacketByRemoteCallback(packetArray)) {
                // 进程没有进程，需要发送广播给客户端使用
                deliveryPacketByBroadcast(packetArray);
                needBroadCast = true;
            }

            // 通知给debug维护存在
            for (PacketData data : packetArray) {
                // Removes by seq rather than clearing the whole cache.
                mNormalPacketCache.remove(data.getSeqNo());
                if (data.isPushPacket()) {

                    // The last two arguments record the delivery path: (1, 0) after callback
                    // delivery and (0, 1) after broadcast.
                    MonitorAgent.onPushData(data, false, needBroadCast ? 0 : 1, needBroadCast ? 1 : 0);
                }
            }
        }
    }

    /**
     * Returns true if at least one callback's onReceive returns normally; with no registered
     * callbacks it returns false. A RemoteException marks the callback dead, and it is
     * unregistered after finishBroadcast. Other exceptions neither count as success nor unregister
     * the callback.
     */
    public boolean deliveryPacketByRemoteCallback(ArrayList<PacketData> array) {
        KwaiLinkLog.v(TAG, "delivery by remoteCallback, dataSize=" + array.size());

        boolean result = false;
        synchronized (mCallBackList) {
            int n = mCallBackList.beginBroadcast();
            KwaiLinkLog.v(TAG, "delivery data, the number of callbacks is " + n);
            List<IPacketReceiveCallback> deadCallback = null;
            for (int i = 0; i < n; i++) {
                IPacketReceiveCallback callback = mCallBackList.getBroadcastItem(i);
                try {
                    callback.onReceive(array);
                    result = true;
                    KwaiLinkLog.v(TAG, "delivery data success， callback=" + callback);
                } catch (RemoteException e) {
                    KwaiLinkLog.v(TAG, "dead callback.");
                    if (deadCallback == null) {
                        deadCallback = new ArrayList<>();
                    }
                    deadCallback.add(callback);
                } catch (Exception e) {
                    KwaiLinkLog.v(TAG, "delivery data happen exception");
                }
            }
            mCallBackList.finishBroadcast();
            if (deadCallback != null) {
                for (IPacketReceiveCallback callback : deadCallback) {
                    KwaiLinkLog.v(TAG, "unregister callback.");
                    mCallBackList.unregister(callback);
                }
            }
        }

        return result;
    }


    /**
     * Sends the whole batch as one parcelable list extra, together with elapsedRealtime, to the
     * client receiver.
     */
    public void deliveryPacketByBroadcast(ArrayList<PacketData> array) {
        KwaiLinkLog.v(TAG, "delivery by broadcast, dataSize=" + array.size());

        Intent intent = new Intent("com.kwai.chat.kwailink.ACTION_DISPATCH_MSG");
        intent.setClassName(KwaiLinkGlobal.getContext().getPackageName(), KwaiLinkNotifyClientBroadcastReceiver.class.getName());
        intent.putParcelableArrayListExtra("extra_dispatch_msg_ary", array);

        intent.putExtra("extra_act_time", SystemClock.elapsedRealtime());
        intent.setPackage(KwaiLinkGlobal.getClientAppInfo().getAppPackageName());
        KwaiLinkGlobal.getContext().sendBroadcast(intent);
    }
}

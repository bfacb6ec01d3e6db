/*
 * Routes long-link signals for one sub-business, with instances obtained through a BizDispatcher
 * whose create builds one per subBiz. The static init must run before any push handling or
 * sending, because it stores the user info, app info and PacketSender shared by all instances.
 * Listeners register with command lists; the union goes into mSupportSignals, which isAcceptCmd
 * consults, and handlePush asynchronously calls each listener whose command set holds the pushed
 * command. Sends build a PacketData tagged with the sub-business and delegate to the PacketSender,
 * while raw packet batches from onReceive go to one optional PacketReceiveListener.
 */
package com.kwai.chat.sdk.signal;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.client.PacketReceiveListener;
import com.kwai.chat.kwailink.client.SendPacketListener;
import com.kwai.chat.kwailink.data.ClientAppInfo;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.client.KwaiNoticeListener;
import com.kwai.chat.sdk.client.KwaiPushDataListener;
import com.kwai.chat.sdk.utils.PacketDataUtils;
import com.kwai.chat.sdk.utils.Supplier;
import com.kwai.middleware.azeroth.async.Async;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class KwaiSignalDispatcher {

  private final String TAG = "KwaiSignalDispatcher";

  // 初始容量的大小
  private static final int INIT_CAPACITY_NUM = 2;
  /**
   * Default timeout used by the two-argument sendSync.
   */
  static final int COMMON_TIMEOUT = 10000;

  private static final BizDispatcher<KwaiSignalDispatcher> mDispatcher = new BizDispatcher<KwaiSignalDispatcher>() {
    @Override
    protected KwaiSignalDispatcher create(String subBiz) {
      return new KwaiSignalDispatcher(subBiz);
    }
  };

  /**
   * The static suppliers and sender are shared across every sub-business and set only by init.
   * handlePush dereferences sUserInfoSupplier, so init must come first.
   */
  private static Supplier<ClientUserInfo> sUserInfoSupplier;
  private static Supplier<ClientAppInfo> sAppInfoSupplier;
  private static PacketSender mPacketSender;
  // 长链消息监听者(key:监听者, value:监听者不同监听的信令集合)
  private final Map<KwaiSignalListener, Set<String>> mSignalListeners = new ConcurrentHashMap<>();
  // 长链通知消息监听者(key:监听者, value:监听者不同监听的信令集合)
  private final Map<KwaiNoticeListener, Set<String>> mNoticeListeners = new ConcurrentHashMap<>();
  // 记录异步请求cmd的发送时间
  private static Map<String, Long> mSendAsyncTimeMap = new ConcurrentHashMap<>(INIT_CAPACITY_NUM);
  /**
   * Union of commands any registered listener wants. Pushes for commands outside it are not
   * accepted.
   */
  private final Set<String> mSupportSignals =
      Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

  private PacketReceiveListener mClientPacketListener = null;

  private final String mSubBiz;

  // 监听长链push的推送
  private KwaiPushDataListener mKwaiPushDataListener = new KwaiPushDataListener() {

    @Override
    public boolean isAcceptCmd(String cmd) {
      return mSupportSignals.contains(cmd);
    }

    @Override
    public void handlePush(String cmd, byte[] value) {
      // The user id is fetched on the async task at dispatch time, not when the push arrived.
      Async.submit(() -> dispatchSignal(sUserInfoSupplier.get().getUserId(), cmd, value));
    }
  };

  private KwaiSignalDispatcher(String subBiz) {
    mSubBiz = subBiz;
  }

  static KwaiSignalDispatcher get(String subBiz) {
    return mDispatcher.get(subBiz);
  }

  static void init(Supplier<ClientUserInfo> userInfoSupplier,
                   Supplier<ClientAppInfo> appInfoSupplier,
                   PacketSender packetSender) {
    sUserInfoSupplier = userInfoSupplier;
    sAppInfoSupplier = appInfoSupplier;
    mPacketSender = packetSender;
  }

  boolean isAcceptCmd(String cmd) {
    return mKwaiPushDataListener.isAcceptCmd(cmd);
  }

  void handlePush(String cmd, byte[] value) {
    mKwaiPushDataListener.handlePush(cmd, value);
  }

  /**
   * Logs each non-null packet, then forwards the whole list, even if it is null or empty.
   */
  void onReceive(List<PacketData> packets) {
    if (packets != null && !packets.isEmpty()) {
      for (int i = 0; i < packets.size(); i++) {
        PacketData data = packets.get(i);
        if (data != null) {
          MyLog.d(TAG,"onRecvDS cmd=" + data.getCommand() + ", seq=" + data.getSeqNo());
        }
      }
    }

    // Copied to a local so a concurrent setPushPacketListener(null) cannot clear it between the
    // check and the call.
    PacketReceiveListener clientPacketListener = this.mClientPacketListener;
    if (clientPacketListener != null) {
      clientPacketListener.onReceive(packets);
    }

  }

  private void dispatchSignal(String ownerId, String cmd, byte[] body) {
    List<KwaiSignalListener> filterPacketListeners = getFilterSignalListeners(cmd);
    for (KwaiSignalListener filterPacketListener : filterPacketListeners) {
      filterPacketListener.onSignalReceive(ownerId,cmd, body);
    }
  }

  /**
   * Builds a fresh list so listeners can register or unregister during callbacks without changing
   * the current dispatch.
   */
  private List<KwaiSignalListener> getFilterSignalListeners(String cmd) {
    List<KwaiSignalListener> allListeners = new ArrayList<>();
    for (Map.Entry<KwaiSignalListener, Set<String>> entry : mSignalListeners.entrySet()) {
      if (entry.getValue().contains(cmd)) {
        allListeners.add(entry.getKey());
      }
    }
    return allListeners;
  }

  @SuppressWarnings("WeakerAccess")
  public void registerSignalListener(KwaiSignalListener listener, String... commands) {
    if (listener == null) {
      return;
    }
    synchronized (mSignalListeners) {
      for (String cmd : commands) {
        if (!mSupportSignals.contains(cmd)) {
          mSupportSignals.addAll(Arrays.asList(commands));
        }
      }
      if(mSignalListeners.get(listener) == null) {
        Set<String> supportCmd = new HashSet<>(2);
        supportCmd.addAll(Arrays.asList(commands));
        mSignalListeners.put(listener, supportCmd);
      }
    }
  }

  /**
   * Locks the same map as registration so removal and its cleanup don't interleave with a
   * register.
   */
  public void unregisterSignalListener(KwaiSignalListener listener) {
    synchronized (mSignalListeners) {
      Set<String> unregisterCmds = mSignalListeners.remove(listener);
      if (unregisterCmds == null) {
        return;
      }
      // A command of the removed listener is dropped from mSupportSignals only when no remaining
      // listener still lists it, so shared commands stay accepted.
      for(String cmd : unregisterCmds) {
        Set<Map.Entry<KwaiSignalListener, Set<String>>> allListeners = mSignalListeners.entrySet();
        if (!(allListeners == null || allListeners.iterator() == null)) {
          boolean hasListener = false;
          for (Map.Entry<KwaiSignalListener, Set<String>> entry : allListeners) {
              if (entry.getValue().contains(cmd)) {
                hasListener = true;
                break;
              }
          }
          if(!hasListener && mSupportSignals.size() > 0) {
            mSupportSignals.remove(cmd);
          }
        }
      }
    }
  }

  public PacketData sendSync(String command, byte[] data, int timeout) {
    PacketData packetData = build(command, data);
    return mPacketSender.sendSync(packetData, timeout);
  }

  public PacketData sendSync(String command, byte[] data) {
    return sendSync(command, data, COMMON_TIMEOUT);
  }

  public void sendAsync(String command, byte[] data, int timeout, SendPacketListener listener){
    PacketData packetData = build(command, data);

    mPacketSender.sendAsync(packetData, timeout, listener);
  }

  /**
   * Records the send time before delegating. The other sendAsync overload does not record it.
   */
  public void sendAsync(String command, byte[] data, boolean flush) {
    PacketData packetData = build(command, data);
    mSendAsyncTimeMap.put(command, System.currentTimeMillis());
    mPacketSender.sendAsync(packetData, flush);
  }

  private PacketData build(String command, byte[] data) {
    // The sub-business is passed through BizDispatcher.getNonMainOrNull before being set on the
    // packet.
    return new PacketDataUtils.Builder()
            .setSubBiz(BizDispatcher.getNonMainOrNull(mSubBiz))
            .setCommand(command)
            .setData(data)
            .build();
  }

  /**
   * 设置业务PacketListener
   *
   * @param packetListener
   */
  public void setPushPacketListener(PacketReceiveListener packetListener) {
    this.mClientPacketListener = packetListener;
  }

  /**
   * Performs the actual transmission, and is supplied once through init.
   */
  interface PacketSender {

    void sendAsync(PacketData packetData, int timeout, SendPacketListener listener);

    void sendAsync(PacketData packetData, boolean flush);

    PacketData sendSync(PacketData data, int timeout);
  }
}

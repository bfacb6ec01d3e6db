/*
 * Lets services restart themselves once the app returns to the foreground, on Android O and later.
 * When a subclass is destroyed, it broadcasts its own class name with a random token created in
 * this process. A single lazily created receiver stores each name while the app is in the
 * background. It starts every stored service when setAppForeground(true) reports a
 * background-to-foreground change. The receiver is registered by the first setAppForeground call,
 * so names broadcast before that call are not recorded.
 */
package com.kwai.chat.components.clogic.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 回到前台时自动拉起的service，仅支持Android O以上版本
 */
public abstract class BackToForegroundAutoStartService extends Service {

    /**
     * 当前系统是否为Android O及以上版本
     */
    protected static boolean isSupportInCurrentSdkLevel() {
        // Android O is API level 26.
        return Build.VERSION.SDK_INT  >= Build.VERSION_CODES.O;
    }

    protected static void sendBroadcast(Class<? extends Service> arg) {
        if (arg == null) {
            return;
        }
        // Setting the package limits delivery to receivers in this app.
        Intent intent = new Intent(InnerReceiver.BROADCAST_FILTER);
        intent.setPackage(GlobalData.app().getPackageName());
        intent.putExtra(InnerReceiver.EXTRA_SERVICE_CLASS, arg.getName());
        intent.putExtra(InnerReceiver.EXTRA_TOKEN, InnerReceiver.TOKEN);
        GlobalData.app().sendBroadcast(intent);
    }

    private static final String TAG = "BackToForegroundAutoStartService";

    private static class InnerReceiver extends BroadcastReceiver {
        static final String BROADCAST_FILTER = "ACTION_LOCAL_NOTIFY_MY_SERVICE_MANAGER";
        static final String EXTRA_SERVICE_CLASS = "extra_service_class";
        static final String EXTRA_TOKEN = "extra_token";
        /**
         * A new value on each process start, so onReceive accepts only broadcasts built with this
         * process's token.
         */
        static final String TOKEN = UUID.randomUUID().toString();
        static final String TAG = "BackToForegroundAutoStartService";

        /**
         * Starts false, so the app counts as background until told otherwise.
         */
        private boolean isForeground;

        private static volatile InnerReceiver sInstance;

        private List<String> autoStartList = new ArrayList<String>();

        /**
         * Double-checked locking on a volatile field gives one receiver, and the constructor
         * therefore registers with the system only once.
         */
        public static InnerReceiver getInstance() {
            if (sInstance == null) {
                synchronized (InnerReceiver.class) {
                    if (sInstance == null) {
                        sInstance = new InnerReceiver();
                    }
                }
            }
            return sInstance;
        }

        private InnerReceiver() {
            // On API 33 and above, RECEIVER_NOT_EXPORTED keeps other apps from delivering this
            // action.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                GlobalData.app().registerReceiver(this, new IntentFilter(BROADCAST_FILTER),
                        Context.RECEIVER_NOT_EXPORTED);
            } else {
                GlobalData.app().registerReceiver(this, new IntentFilter(BROADCAST_FILTER));
            }
        }

        public void setForeground(boolean isForeground) {
            // Repeated calls with the same value do nothing, so the list is drained only when the
            // app changes from background to foreground.
            if (this.isForeground == isForeground) {
                return;
            }
            this.isForeground = isForeground;
            // The flag is still updated on older versions, but nothing is started there.
            if (!isSupportInCurrentSdkLevel()) {
                return;
            }
            if (this.isForeground) {
                if (MyLog.enableDebugLog()) {
                    MyLog.d(TAG, "autoStartList size:" + autoStartList.size());
                }
                if (autoStartList.isEmpty()) {
                    return;
                }
                int count = 0;
                // The list is copied and cleared before starting, so failed names are dropped, not
                // retried. For example, with [A, B] where B's class is not found, count ends at 1
                // and the list is empty.
                List<String> list = new ArrayList<String>();
                list.addAll(autoStartList);
                autoStartList.clear();
                for (String clsName : list) {
                    try {
                        AndroidUtils.startServiceWithoutException(GlobalData.app(),
                                new Intent(GlobalData.app(), Class.forName(clsName)));
                        count++;
                    } catch (Exception e) {
                    }
                }
                if (MyLog.enableDebugLog()) {
                    MyLog.d(TAG, "autoStartList success:" + count);
                }
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A service destroyed while the app is in the foreground is not queued.
            if (!isSupportInCurrentSdkLevel() || isForeground) {
                return;
            }
            if (intent == null) {
                return;
            }
            if (BROADCAST_FILTER.equals(intent.getAction())
                    && TOKEN.equals(intent.getStringExtra(EXTRA_TOKEN))) {
                if (!TextUtils.isEmpty(intent.getStringExtra(EXTRA_SERVICE_CLASS))) {
                    String calssName = intent.getStringExtra(EXTRA_SERVICE_CLASS);
                    if (MyLog.enableDebugLog()) {
                        MyLog.d(TAG, "onReceive:" + calssName + " isForeground:" + isForeground);
                    }
                    // Each class is kept once, however many times its service is destroyed in the
                    // background.
                    if (!autoStartList.contains(calssName)) {
                        autoStartList.add(calssName);
                    }
                }
            }
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "onCreate() " + getClass().getName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "onDestroy() " + getClass().getName());
        }
        // On older versions nothing is broadcast, because the receiver would ignore it.
        if (isSupportInCurrentSdkLevel()) {
            sendBroadcast(this.getClass());
        }
    }

    // Not named setForeground: the framework's Service has a hidden final setForeground(boolean)
    // that a static method of that name would clash with.
    public static void setAppForeground(boolean isForeground) {
        // The first call here creates and registers the receiver.
        InnerReceiver.getInstance().setForeground(isForeground);
    }
}

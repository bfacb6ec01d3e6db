/*
 * Binds to the service component in this app's own package and hands out its IService proxy.
 * getRemoteService drives the binding: it tries up to three times and blocks the calling thread up
 * to a second per try. onServiceConnected stores the proxy, links a death recipient, tells the
 * connected listener, and then wakes waiting threads through serviceConnectLock. The proxy is held
 * in a volatile field, so waiters see the value written by the connection callback.
 */
package com.kwai.chat.kwailink.client.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.SystemClock;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.IService;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.client.KwaiLinkServiceConnectedListener;
import com.kwai.chat.kwailink.client.KwaiLinkServiceDiedListener;
import com.kwai.chat.kwailink.debug.LinkMyLogLevelControl;

/**
 * 1 bindService 2 waitForServiceConnected
 */
public class KwaiLinkServiceConnector implements ServiceConnection {

    private static final String TAG = "KwaiLinkServiceConnector";

    /**
     * The application context is stored, so binding does not depend on the lifetime of the context
     * passed in.
     */
    private final Context context;

    /**
     * Written by the connection callback and read without a lock by availability checks on caller
     * threads.
     */
    private volatile IService remoteService;
    /**
     * Monitor used only to pair the wait in getRemoteService with notifyAll in onServiceConnected.
     */
    private final Object serviceConnectLock = new Object();
    private final KwaiLinkServiceConnectedListener serviceConnectedListener;
    private final KwaiLinkServiceDiedListener serviceDiedListener;

    // 每次bind服务的尝试次数
    private static final int SERVICE_CONNECT_RETRY_THRESHOLD = 3;

    public KwaiLinkServiceConnector(
            Context context,
            KwaiLinkServiceConnectedListener serviceConnectedListener,
            KwaiLinkServiceDiedListener serviceDiedListener) {
        // Rejected here because getApplicationContext would otherwise fail with a less clear
        // exception.
        if (context == null) {
            throw new IllegalArgumentException("Are you kidding me? KwaiLinkServiceConnector() context is null");
        }
        this.context = context.getApplicationContext();

        this.serviceConnectedListener = serviceConnectedListener;
        this.serviceDiedListener = serviceDiedListener;
    }

    /**
     * A proxy whose binder has died fails this check, which makes getRemoteService bind again.
     */
    private boolean isServiceAvailable() {
        return remoteService != null &&
                remoteService.asBinder() != null &&
                remoteService.asBinder().isBinderAlive();
    }

    private boolean bindService() {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "bindService() start, tid=" + Thread.currentThread().getId());
        }

        boolean bindSuccess = false;
        try {
            Intent intent = new Intent();

            // The component is named explicitly by class name, and setPackage further limits the
            // intent to this app.
            intent.setComponent(new ComponentName(context, "com.kwai.chat.kwailink.service.KwaiLinkService"));
            intent.setPackage(context.getPackageName());

            // True only means the bind request was accepted; the proxy arrives later in
            // onServiceConnected. Any exception thrown here is treated as a failed bind.
            bindSuccess = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (Throwable ex) {
            // ignore
        }

        if (LinkMyLogLevelControl.enableDebugLog()) {
            if (!bindSuccess) {
                MyLog.d(TAG, "bindService() failed!!");
            } else {
                MyLog.d(TAG, "bindService() success!!");
            }
        }

        return bindSuccess;
    }



    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "onServiceConnected, tid=" + Thread.currentThread().getId());
        }

        try {
            // An existing live proxy is kept; it is replaced only when absent or dead.
            if (!isServiceAvailable()) {
                remoteService = IService.Stub.asInterface(service);
            }

            if (isServiceAvailable()) {

                if (LinkMyLogLevelControl.enableWarnLog()) {
                    MyLog.w(TAG, "onServiceConnected, got an available binder servicePid=" + remoteService.getPid());
                }

                // A new death recipient is linked on each successful connection, reporting to
                // serviceDiedListener.
                KwaiLinkServiceDeathRecipient recipient = new KwaiLinkServiceDeathRecipient(serviceDiedListener);
                remoteService.asBinder().linkToDeath(recipient, 0);
                if (LinkMyLogLevelControl.enableDebugLog()) {
                    MyLog.d(TAG, "onServiceConnected, linkToDeath deathRecipient=" + recipient);
                }

                if (serviceConnectedListener != null) {
                    serviceConnectedListener.onKwaiLinkServiceConnected();
                }

                // Notifies all waiters after the listener returns. If getPid or linkToDeath
                // throws, the exception is swallowed and this step is skipped, so waiters fall
                // back to their one-second timeout.
                synchronized (serviceConnectLock) {
                    serviceConnectLock.notifyAll();
                }

            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "onServiceDisconnected");
        }
    }

    public IService getRemoteService() {

        // Returns null without trying to bind when global init has not run.
        if (!KwaiLinkGlobal.isInit()) {
            MyLog.e(TAG, "getRemoteService, KwaiLinkGlobal not inited!!!");
            return null;
        }

        int count = 0;
        // At most three tries, so a caller can block about three seconds when the service never
        // connects.
        while (!isServiceAvailable() && count < SERVICE_CONNECT_RETRY_THRESHOLD) {
            count++;

            boolean bindSuccess = bindService();
            if (bindSuccess) {
                // 如果bind成功，则等待1秒，1秒后再判断返回结果
                // 如果等待到服务可用，则唤醒此等待
                synchronized (serviceConnectLock) {
                    try {
                        // Checked under the same lock that notifyAll takes, so a connection that
                        // lands between this check and the wait cannot be missed.
                        if (!isServiceAvailable()) {
                            // Returns early when notified, or after 1000 ms. An interrupt is
                            // swallowed, and the loop checks availability again.
                            serviceConnectLock.wait(1000);
                        }
                    } catch (InterruptedException ignore) {
                    }
                }
            } else {
                // 如果bind服务失败，也等待1秒，再重试
                if (!isServiceAvailable()) {
                    // No connection callback is expected after a failed bind, so this is a plain
                    // sleep rather than a wait on the lock.
                    SystemClock.sleep(1000);
                }
            }
        }

        // 服务仍不可用，说明尝试bindService失败, 需要告警
        if (!isServiceAvailable()) {
            if (LinkMyLogLevelControl.enableWarnLog()) {
                MyLog.w(TAG, "getRemoteService failed, bindService() count=" + count);
            }
        }

        // Can be null, or a proxy whose binder has died, when every try failed; callers have to
        // check it.
        return remoteService;
    }
}

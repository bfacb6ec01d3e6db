package com.kwai.middleware.azeroth;

import android.content.Context;

import com.kwai.middleware.azeroth.bridge.SDKConfigBridge;
import com.kwai.middleware.azeroth.logcat.ILogcatFactory;
import com.kwai.middleware.azeroth.logger.IKwaiLogger;
import com.kwai.middleware.azeroth.network.ApiRequester;
import com.kwai.middleware.azeroth.sdk.SDKHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry of the middleware for Java callers: {@link #init} hands over the app's settings, after
 * which the common params, logger, remote SDK config and API requesters are available.
 */
public final class Azeroth {

    private static final Azeroth INSTANCE = new Azeroth();

    private volatile AzerothConfig mInitParams;
    private volatile AzerothCommonParams mCommonParams;
    private volatile SDKConfigBridge mConfigManager;
    private final Map<String, PushCommandListener> mPushCommandListeners = new ConcurrentHashMap<>();

    private Azeroth() {
    }

    public static Azeroth get() {
        return INSTANCE;
    }

    /**
     * Starts the middleware with the app's settings and begins syncing the remote SDK config.
     */
    public synchronized Azeroth init(AzerothConfig config) {
        mInitParams = config;
        mCommonParams = new AzerothCommonParams(config);
        Azeroth2.INSTANCE.init(config);
        mConfigManager = new SDKConfigBridge(new SDKHandler(config.getSdkHandlerConfig()));
        return this;
    }

    public boolean hasInit() {
        return mInitParams != null;
    }

    public AzerothConfig getInitParams() {
        return mInitParams;
    }

    /** Null before {@link #init}. */
    public AzerothCommonParams getCommonParams() {
        return mCommonParams;
    }

    public Context getContext() {
        return Azeroth2.INSTANCE.getAppContext();
    }

    public boolean isDebugMode() {
        return Azeroth2.INSTANCE.isDebug();
    }

    public IKwaiLogger getLogger() {
        return Azeroth2.INSTANCE.getLogger();
    }

    /** The remote SDK config, by SDK name. */
    public SDKConfigBridge getConfigManager() {
        return mConfigManager;
    }

    public void setKwaiLogcatFactory(ILogcatFactory factory) {
        Azeroth2.INSTANCE.setLogcatFactory(factory);
    }

    /**
     * Registers the handler of a push command type; a later one for the same type replaces it.
     */
    public void registerPushCommandListener(String commandType, PushCommandListener listener) {
        mPushCommandListeners.put(commandType, listener);
    }

    /**
     * Hands a received push command to its handler; false when none handles it.
     */
    public boolean onPushCommand(String commandType, String id) {
        PushCommandListener listener = mPushCommandListeners.get(commandType);
        return listener != null && listener.onCommand(commandType, id);
    }

    /** A requester of the host's APIs on behalf of one SDK. */
    public ApiRequester.Builder newApiRequesterBuilder(String sdkName) {
        return new ApiRequester.Builder(sdkName);
    }

    public interface PushCommandListener {
        boolean onCommand(String commandType, String id);
    }
}

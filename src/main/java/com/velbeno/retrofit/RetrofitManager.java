package com.velbeno.retrofit;

/**
 * Holds the app's Retrofit settings, given once at start.
 */
public class RetrofitManager {

    private static final RetrofitManager INSTANCE = new RetrofitManager();

    private volatile RetrofitInitConfig mInitConfig;

    private RetrofitManager() {
    }

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    public void init(RetrofitInitConfig initConfig) {
        mInitConfig = initConfig;
    }

    /** Null before {@link #init}. */
    public RetrofitInitConfig getInitConfig() {
        return mInitConfig;
    }
}

package com.velbeno.retrofit;

import android.content.Context;

/**
 * The app's identity and the user's tokens that the Retrofit client puts on its requests, read at
 * each request.
 */
public interface RetrofitInitConfig {
    Context getContext();

    RetrofitConfig.Signature createRetrofitConfigSignature();

    String getAcceptLanguage();

    String getApp();

    String getAppGlobalId();

    String getAppVersion();

    String getChannel();

    String getClientKey();

    String getCountryIso();

    String getDeviceID();

    String getLatitude();

    String getLongitude();

    String getManufacturer();

    String getOriginChannel();

    String getPatchVersion();

    String getRelease();

    String getUserAgent();

    String getUserApiServiceToken();

    String getUserH5ServiceToken();

    String getUserID();

    String getUserToken();

    String getUserTokenClientSalt();

    String getVersion();
}

/*
 * Initializes RetrofitManager with an anonymous RetrofitInitConfig. Context, channel and device id
 * are read from DefaultInitilizer.mConfigParams each time those getters run, not when init() is
 * called, so that object must be set up before RetrofitManager queries them. Every other getter
 * returns a fixed value, mostly an empty string, and the signature getter returns null. Calling
 * init() again passes a new config object to RetrofitManager.getInstance().init().
 */
package kuaishou.perf.sdk.deps;

import android.content.Context;

import com.velbeno.retrofit.RetrofitConfig;
import com.velbeno.retrofit.RetrofitInitConfig;
import com.velbeno.retrofit.RetrofitManager;

import kuaishou.perf.sdk.DefaultInitilizer;

public class RetrofitInitilizer {
    public static void init() {
        RetrofitManager.getInstance().init(new RetrofitInitConfig() {
            @Override
            public Context getContext() {
                // Reads the field on every call, so it reflects whatever mConfigParams holds at
                // that moment.
                return DefaultInitilizer.mConfigParams.application;
            }

            @Override
            public RetrofitConfig.Signature createRetrofitConfigSignature() {
                // No signature object is supplied; RetrofitManager receives null here.
                return null;
            }

            @Override
            public String getAcceptLanguage() {
                return "";
            }

            @Override
            public String getApp() {
                return "0";
            }

            @Override
            public String getAppGlobalId() {
                return "";
            }

            @Override
            public String getAppVersion() {
                return "";
            }

            @Override
            public String getChannel() {
                // Like the context, channel and device id are looked up live on each call rather
                // than copied at init time.
                return DefaultInitilizer.mConfigParams.getChannel();
            }

            @Override
            public String getClientKey() {
                return "YOUR_CLIENT_KEY";
            }

            @Override
            public String getCountryIso() {
                return "";
            }

            @Override
            public String getDeviceID() {
                return DefaultInitilizer.mConfigParams.getDeviceId();
            }

            @Override
            public String getLatitude() {
                return "";
            }

            @Override
            public String getLongitude() {
                return "";
            }

            @Override
            public String getManufacturer() {
                return "";
            }

            @Override
            public String getOriginChannel() {
                return "";
            }

            @Override
            public String getPatchVersion() {
                return "";
            }

            @Override
            public String getRelease() {
                return "";
            }

            @Override
            public String getUserAgent() {
                return "kwai-android";
            }

            @Override
            public String getUserApiServiceToken() {
                return "";
            }

            @Override
            public String getUserH5ServiceToken() {
                return "";
            }

            @Override
            public String getUserID() {
                return "";
            }

            @Override
            public String getUserToken() {
                return "";
            }

            @Override
            public String getUserTokenClientSalt() {
                return "";
            }

            @Override
            public String getVersion() {
                return "";
            }
        });
    }
}

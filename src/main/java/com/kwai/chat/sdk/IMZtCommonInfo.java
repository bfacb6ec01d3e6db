/*
 * Fills the common request fields of ZtCommonInfo from the Azeroth middleware's common parameters,
 * calling Azeroth.get() again on each call so this class caches nothing. The two numeric fields
 * are converted from other values and fall back to -1 when the conversion throws. The network type
 * instead comes from NetworkUtils, using the application held by KwaiSignalManager.
 */
package com.kwai.chat.sdk;

import com.kwai.chat.kwailink.data.ZtCommonInfo;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.chat.sdk.utils.IPv4Utils;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.utils.NetworkUtils;

public class IMZtCommonInfo extends ZtCommonInfo {
    @Override
    public String getKpn() {
        return Azeroth.get().getCommonParams().getProductName();
    }

    @Override
    public String getKpf() {
        return Azeroth.get().getCommonParams().getPlatform();
    }

    @Override
    public long getUid() {
        // A user id that is missing or is not a decimal long, for example an empty string, makes
        // parseLong throw, and the result is -1.
        long uid;
        try {
            uid = Long.parseLong(Azeroth.get().getCommonParams().getUserId());
        } catch (Exception e) {
            uid = -1;
        }

        return uid;
    }

    @Override
    public String getDid() {
        return Azeroth.get().getCommonParams().getDeviceId();
    }

    @Override
    public long getClientIp() {
        long clientIp;
        try {
            // IPv4Utils turns the private IP address into a long; any exception during lookup or
            // conversion gives -1.
            clientIp = IPv4Utils.ipToHex(NetworkUtils.privateIpAddress());
        } catch (Exception e) {
            clientIp = -1;
        }

        return clientIp;
    }

    @Override
    public String getAppVer() {
        return Azeroth.get().getCommonParams().getAppVersion();
    }

    @Override
    public String getVer() {
        return Azeroth.get().getCommonParams().getVersion();
    }

    @Override
    public String getLat() {
        return String.valueOf(Azeroth.get().getCommonParams().getLatitude());
    }

    @Override
    public String getLon() {
        return String.valueOf(Azeroth.get().getCommonParams().getLongitude());
    }

    @Override
    public String getMod() {
        return Azeroth.get().getCommonParams().getManufacturerAndModel();
    }

    @Override
    public String getNet() {
        // The active network type is read through KwaiSignalManager's application.
        return NetworkUtils.getSimpleActiveNetworkTypeName(KwaiSignalManager.getInstance().getApplication());
    }

    @Override
    public String getSys() {
        return Azeroth.get().getCommonParams().getSysRelease();
    }

    @Override
    public String getC() {
        return Azeroth.get().getCommonParams().getChannel();
    }

    @Override
    public String getLanguage() {
        return Azeroth.get().getCommonParams().getLanguage();
    }

    @Override
    public String getCountryCode() {
        return Azeroth.get().getCommonParams().getCountryIso();
    }
}

package com.kwai.chat.kwailink.data;

/**
 * The common parameters (product, platform, user, device, app version, place, network, system,
 * language) that the link registers with. Each is empty (0 for numbers) unless a subclass gives it.
 */
public class ZtCommonInfo {
    public String getKpn() {
        return "";
    }

    public String getKpf() {
        return "";
    }

    public long getUid() {
        return 0;
    }

    public String getDid() {
        return "";
    }

    public long getClientIp() {
        return 0;
    }

    public String getAppVer() {
        return "";
    }

    public String getVer() {
        return "";
    }

    public String getLat() {
        return "";
    }

    public String getLon() {
        return "";
    }

    public String getMod() {
        return "";
    }

    public String getNet() {
        return "";
    }

    public String getSys() {
        return "";
    }

    public String getC() {
        return "";
    }

    public String getLanguage() {
        return "";
    }

    public String getCountryCode() {
        return "";
    }
}

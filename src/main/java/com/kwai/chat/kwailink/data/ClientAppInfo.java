/*
 * Mutable description of the client app, filled through setters and sent to the link service as a
 * Parcelable. writeToParcel and readFromParcel must handle the fields in the same order and with
 * the same types, because a parcel carries no field names; a new field has to go in at the same
 * place in both. Most fields are written through their getters, so a subclass that overrides a
 * getter changes what is sent.
 */
package com.kwai.chat.kwailink.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Who the client app is, as the link service sees it: app id and version, channel, names, device
 * ids, locale and extra fields. It crosses to the service process in one parcel layout: log
 * folder, app id, sid, version code, version name, channel, app name, package, device id, soft
 * did, kwai did, locale, extensions.
 */
public class ClientAppInfo implements Parcelable {
    private String linkLogFileDir;
    private int appId;
    private String sid;
    private int appVersionCode;
    private String appVersionName;
    private String appReleaseChannel;
    private String appName;
    private String appPackageName;
    private String deviceId;
    private String softDid;
    private String kwaiDid;
    private String locale;
    /**
     * Starts empty rather than null, but reading a parcel replaces it with whatever map the parcel
     * holds.
     */
    private Map<String, String> extensionInfoMap = new HashMap<>();

    public ClientAppInfo() {
    }

    /**
     * Used by CREATOR on the receiving side; every field comes from the parcel.
     */
    protected ClientAppInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild the object on the
     * receiving side.
     */
    public static final Creator<ClientAppInfo> CREATOR = new Creator<ClientAppInfo>() {
        @Override
        public ClientAppInfo createFromParcel(Parcel in) {
            return new ClientAppInfo(in);
        }

        @Override
        public ClientAppInfo[] newArray(int size) {
            return new ClientAppInfo[size];
        }
    };

    /**
     * readHashMap returns a raw map, hence the unchecked suppression; its entries are taken as
     * String pairs just as read.
     */
    @SuppressWarnings("unchecked")
    public void readFromParcel(Parcel source) {
        linkLogFileDir = source.readString();
        appId = source.readInt();
        sid = source.readString();
        appVersionCode = source.readInt();
        appVersionName = source.readString();
        appReleaseChannel = source.readString();
        appName = source.readString();
        appPackageName = source.readString();
        deviceId = source.readString();
        softDid = source.readString();
        kwaiDid = source.readString();
        locale = source.readString();
        extensionInfoMap = source.readHashMap(ClientAppInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(linkLogFileDir);
        // Values go through the getters, so a subclass's override is what gets sent;
        // linkLogFileDir and sid are read straight from their fields.
        dest.writeInt(getAppId());
        dest.writeString(sid);
        dest.writeInt(getAppVersionCode());
        dest.writeString(getAppVersionName());
        dest.writeString(getAppReleaseChannel());
        dest.writeString(getAppName());
        dest.writeString(getAppPackageName());
        dest.writeString(getDeviceId());
        dest.writeString(getSoftDid());
        dest.writeString(getKwaiDid());
        dest.writeString(getLocale());
        // The live map is written, so entries added through getExtensionInfoMap before parceling
        // are sent too.
        dest.writeMap(getExtensionInfoMap());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getAppReleaseChannel() {
        return appReleaseChannel;
    }

    public void setAppReleaseChannel(String appReleaseChannel) {
        this.appReleaseChannel = appReleaseChannel;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSoftDid() {
        return softDid;
    }

    public void setSoftDid(String softDid) {
        this.softDid = softDid;
    }

    public String getKwaiDid() {
        return kwaiDid;
    }

    public void setKwaiDid(String kwaiDid) {
        this.kwaiDid = kwaiDid;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public Map<String, String> getExtensionInfoMap() {
        // Returns the map itself, not a copy: callers add extension fields through it.
        return extensionInfoMap;
    }

    /** The device's model name; none unless a subclass supplies it. */
    public String getDeviceName() {
        // Not part of the parcel, so a subclass's value is not sent to the service.
        return "";
    }
}

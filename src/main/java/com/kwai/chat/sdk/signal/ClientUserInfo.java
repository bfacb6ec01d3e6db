package com.kwai.chat.sdk.signal;

/**
 * The user that the link is logged in as: id, token and security key, whether the link holds a
 * session key for them, whether they are logged in, and the server environment.
 */
public class ClientUserInfo {
    private volatile String userId = "";
    private volatile String serviceToken = "";
    private volatile String sSecurity = "";
    private volatile boolean hasSessionKey;
    private volatile boolean logined;
    private volatile int env;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    public String getSSecurity() {
        return sSecurity;
    }

    public void setSSecurity(String sSecurity) {
        this.sSecurity = sSecurity;
    }

    public boolean getHasSessionKey() {
        return hasSessionKey;
    }

    public void setHasSessionKey(boolean hasSessionKey) {
        this.hasSessionKey = hasSessionKey;
    }

    public boolean isLogin() {
        return logined;
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    /** Forgets the login: the user, their token and key, and the session key. */
    public void logoff() {
        logined = false;
        hasSessionKey = false;
        userId = "";
        serviceToken = "";
        sSecurity = "";
    }
}

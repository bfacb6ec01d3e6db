package com.kwai.chat.kwailink.account;

/** The signed-in user the link registers for: the user id, the service token and its sSecurity. */
public class KwaiLinkAccount {
    private final long userId;
    private final String serviceToken;
    private final String sSecurity;

    public KwaiLinkAccount(long userId, String serviceToken, String sSecurity) {
        this.userId = userId;
        this.serviceToken = serviceToken;
        this.sSecurity = sSecurity;
    }

    public long getUserId() {
        return userId;
    }

    public String getServiceToken() {
        return serviceToken;
    }

    public String getSSecurity() {
        return sSecurity;
    }
}

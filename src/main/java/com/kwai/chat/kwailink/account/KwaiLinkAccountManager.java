package com.kwai.chat.kwailink.account;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Holds the current account of the link and the session key the server hands out on register.
 * The service token is sent as its UTF-8 bytes; sSecurity is the Base64 of the packet key.
 */
public class KwaiLinkAccountManager {
    private static final KwaiLinkAccountManager INSTANCE = new KwaiLinkAccountManager();

    private volatile KwaiLinkAccount mAccount;
    private volatile byte[] mSessionKey;

    public static KwaiLinkAccountManager getInstance() {
        return INSTANCE;
    }

    private KwaiLinkAccountManager() {
    }

    /** A new account also drops the session key of the previous one. */
    public synchronized void setAccount(KwaiLinkAccount account) {
        mAccount = account;
        mSessionKey = null;
    }

    public KwaiLinkAccount getAccount() {
        return mAccount;
    }

    public long getUserId() {
        KwaiLinkAccount account = mAccount;
        return account == null ? 0 : account.getUserId();
    }

    public boolean hasServiceToken() {
        KwaiLinkAccount account = mAccount;
        return account != null && !TextUtils.isEmpty(account.getServiceToken());
    }

    public byte[] getServiceTokenByteArray() {
        KwaiLinkAccount account = mAccount;
        return account == null || TextUtils.isEmpty(account.getServiceToken())
                ? null : account.getServiceToken().getBytes(StandardCharsets.UTF_8);
    }

    /** Null when there is no sSecurity or it is not Base64. */
    public byte[] getSSecurityByteArray() {
        KwaiLinkAccount account = mAccount;
        if (account == null || TextUtils.isEmpty(account.getSSecurity())) {
            return null;
        }
        try {
            return Base64.decode(account.getSSecurity(), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public byte[] getSessionKey() {
        return mSessionKey;
    }

    public void setSessionKey(byte[] sessionKey) {
        mSessionKey = sessionKey;
    }

    public synchronized void logoff() {
        mAccount = null;
        mSessionKey = null;
    }
}

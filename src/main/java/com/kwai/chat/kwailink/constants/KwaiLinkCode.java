package com.kwai.chat.kwailink.constants;

import com.kuaishou.infra.klink.nano.ImResponse.LinkErrorCode;

/** Error codes of the link and the rules callers check them with. */
public final class KwaiLinkCode {
    public static final int SUCCESS = 0;
    /** The server could not decrypt the packet (its key is stale). */
    public static final int DECRYPT_FAIL = 10012;
    /** The server refused the service token: the app must get a new one. */
    public static final int INVALID_TOKEN = LinkErrorCode.INVALID_TOKEN;
    /** The server asks the client to drop the link and connect again. */
    public static final int FORCE_RECONNECT = LinkErrorCode.FORCE_RECONNECT;
    /** Codes the client itself reports for failures on the link (timeouts, no session). */
    public static final int LINK_ERROR_MIN = -2000;
    public static final int LINK_ERROR_MAX = -1000;

    private KwaiLinkCode() {
    }

    public static boolean isSuccessCode(int code) {
        return code == SUCCESS;
    }

    public static boolean isDecryptFail(int code) {
        return code == DECRYPT_FAIL;
    }

    public static boolean isInvalidServiceToken(int code) {
        return code == INVALID_TOKEN || code == LinkErrorCode.INVALID_TOKEN_TOKEN_EXPIRED
                || code == LinkErrorCode.INVALID_TOKEN_TOKEN_VALUE_ERROR;
    }

    /** The user must log in again: the account logged in on another device or changed its password. */
    public static boolean isRelogin(int code) {
        return code == LinkErrorCode.INVALID_TOKEN_LOGIN_ON_OTHER_DEVICE || code == LinkErrorCode.INVALID_TOKEN_PASSWORD_CHANGED;
    }

    public static boolean isForceReconnectCode(int code) {
        return code == FORCE_RECONNECT || code == DECRYPT_FAIL;
    }

    public static boolean isLinkErrorCode(int code) {
        return code >= LINK_ERROR_MIN && code <= LINK_ERROR_MAX;
    }
}

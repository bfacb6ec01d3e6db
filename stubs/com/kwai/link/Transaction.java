// Stand-in for KLink's Transaction, of the native link library (not served on Maven Central): one
// request and its answer.
package com.kwai.link;

public class Transaction {
    public interface OnComplete {
        void onComplete(Transaction transaction);
    }

    private String subBiz;
    private String command;
    private byte[] requestData;
    private int cacheTimeout;
    private int transferTimeout;
    private OnComplete onComplete;
    private byte[] responseData;
    private int errorCode;
    private String errorMessage;
    private byte[] errorData;
    private boolean push;
    private long klinkPushId;

    Transaction() {
    }

    public String getSubBiz() {
        return subBiz;
    }

    public void setSubBiz(String subBiz) {
        this.subBiz = subBiz;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    byte[] getRequestData() {
        return requestData;
    }

    public void setRequestData(byte[] requestData) {
        this.requestData = requestData;
    }

    int getCacheTimeout() {
        return cacheTimeout;
    }

    public void setCacheTimeout(int cacheTimeout) {
        this.cacheTimeout = cacheTimeout;
    }

    int getTransferTimeout() {
        return transferTimeout;
    }

    public void setTransferTimeout(int transferTimeout) {
        this.transferTimeout = transferTimeout;
    }

    public void setOnComplete(OnComplete onComplete) {
        this.onComplete = onComplete;
    }

    public byte[] getResponseData() {
        return responseData;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public byte[] getErrorData() {
        return errorData;
    }

    public boolean isPush() {
        return push;
    }

    public long getKlinkPushId() {
        return klinkPushId;
    }

    /** Ends the transaction with the answer (or the error) and tells its listener. */
    void complete(String subBiz, byte[] responseData, int errorCode, String errorMessage, boolean push) {
        this.subBiz = subBiz;
        this.responseData = responseData;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorData = errorCode != 0 ? responseData : null;
        this.push = push;
        if (onComplete != null) {
            onComplete.onComplete(this);
        }
    }
}

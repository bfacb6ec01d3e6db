/*
 * Checked exception that carries an int result code beside its message, and getMessage returns
 * exactly the message given to the constructor.
 */
package com.kwai.yoda.bridge;

public class YodaException extends Exception {
    private int mResult;
    private String mMessage;

    private static final long serialVersionUID = -7554669411390377273L;

    public YodaException(int result, String message) {
        super(message);
        mResult = result;
        mMessage = message;
    }

    public int getResult() {
        return mResult;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }
}

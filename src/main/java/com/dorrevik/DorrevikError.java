package com.dorrevik;

/**
 * An error reported to the CallbackListener: the server's error_code and error_msg, or the SDK's
 * own code (100 login cancelled, 103 payment cancelled).
 */
public class DorrevikError {

    private int mErrorCode;
    private String mErrorMessage;

    public DorrevikError(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getMErrorCode() {
        return mErrorCode;
    }

    public String getMErrorMessage() {
        return mErrorMessage;
    }
}

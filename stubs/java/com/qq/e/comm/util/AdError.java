package com.qq.e.comm.util;

/**
 * Stand-in for the GDT ad SDK (not served by any registry): the error handed to an "onNoAD"
 * callback.
 */
public class AdError {

    /** The code the SDK gives when no ad fills the request. */
    public static final int NO_AD = 5004;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}

package com.belravel.common.android.network;

/**
 * The result of one request: the HTTP status, the body, and the exception when it failed.
 */
public class Connection {
    /** The status when no network could be reached. */
    public static final int CODE_NO_NETWORK = 103;

    public int code;
    public byte[] data;
    public Exception exception;

    public boolean successfulResponse() {
        return code >= 200 && code < 300 && data != null;
    }
}

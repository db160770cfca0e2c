/*
 * Stand-in for the Baijiayun network layer (com.baijiahulian.common.networkv2, not served by any
 * registry): a small form-POST client that hands every request on to OkHttp 3.
 * HttpException carries the server or HTTP code with a message; failures without a code (I/O,
 * parsing) use CODE_NETWORK.
 */
package com.baijiahulian.common.networkv2;

public class HttpException extends Exception {
    /** Code of failures that have no server or HTTP code. */
    public static final int CODE_NETWORK = -1;

    private final int code;

    public HttpException(int code, String message) {
        super(message);
        this.code = code;
    }

    /** From an unsuccessful response: the HTTP status and its message. */
    public HttpException(BJResponse response) {
        super(response == null ? "no response" : response.getMessage());
        this.code = response == null ? CODE_NETWORK : response.getCode();
    }

    public HttpException(Exception cause) {
        super(cause == null ? "unknown error" : String.valueOf(cause.getMessage()), cause);
        this.code = CODE_NETWORK;
    }

    public int getCode() {
        return code;
    }
}

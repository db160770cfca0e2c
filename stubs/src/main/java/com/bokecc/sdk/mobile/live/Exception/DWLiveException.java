/*
 * Stand-in for the live/replay SDK of com.bokecc.sdk.mobile (not served by any registry): the
 * error that its login and playback listeners receive.
 */
package com.bokecc.sdk.mobile.live.Exception;

/**
 * An error from the live or replay SDK; the message says what went wrong.
 */
public class DWLiveException extends Exception {

    public DWLiveException(String message) {
        super(message);
    }
}

/*
 * Stand-in for the NodeMedia live stream player (cn.nodemedia, not served by any registry).
 */
package cn.nodemedia;

/**
 * Receives the player's events. Codes: 1000 connecting, 1001 connected, 1002 connection failed,
 * 1003 reconnecting, 1004 playback ended, 1005 network error while playing. Called on the
 * player's own thread, not on the main thread.
 */
public interface LivePlayerDelegate {
    void onEventCallback(int event, String msg);
}

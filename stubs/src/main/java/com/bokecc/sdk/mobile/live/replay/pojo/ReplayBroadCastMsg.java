/*
 * Stand-in for the replay SDK of com.bokecc.sdk.mobile (not served by any registry): a broadcast
 * (notice) of a recorded class.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

/**
 * time is the second of the class the notice was sent at.
 */
public class ReplayBroadCastMsg {

    private final String content;
    private final int time;

    public ReplayBroadCastMsg(String content, int time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public int getTime() {
        return time;
    }
}

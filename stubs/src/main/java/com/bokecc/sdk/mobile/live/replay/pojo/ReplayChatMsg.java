/*
 * Stand-in for the replay SDK of com.bokecc.sdk.mobile (not served by any registry): one chat
 * message of a recorded class.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

/**
 * time is the second of the class the message was sent at.
 */
public class ReplayChatMsg implements Comparable<ReplayChatMsg> {

    private final String userId;
    private final String userName;
    private final String avatar;
    private final String content;
    private final int time;
    private final long seq = ReplayOrder.next();

    public ReplayChatMsg(String userId, String userName, String avatar, String content, int time) {
        this.userId = userId;
        this.userName = userName;
        this.avatar = avatar;
        this.content = content;
        this.time = time;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public int getTime() {
        return time;
    }

    @Override
    public int compareTo(ReplayChatMsg other) {
        return ReplayOrder.compare(time, seq, other.time, other.seq);
    }
}

/*
 * Stand-in for the replay SDK of com.bokecc.sdk.mobile (not served by any registry): one answer
 * of a Q&A entry of a recorded class.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

/**
 * time is the second of the class the answer was given at; userRole is the answerer's role
 * (e.g. "publisher").
 */
public class ReplayAnswerMsg implements Comparable<ReplayAnswerMsg> {

    private final String userId;
    private final String userName;
    private final String userAvatar;
    private final String userRole;
    private final String content;
    private final int time;
    private final long seq = ReplayOrder.next();

    public ReplayAnswerMsg(String userId, String userName, String userAvatar, String userRole,
                           String content, int time) {
        this.userId = userId;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userRole = userRole;
        this.content = content;
        this.time = time;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getContent() {
        return content;
    }

    public int getTime() {
        return time;
    }

    @Override
    public int compareTo(ReplayAnswerMsg other) {
        return ReplayOrder.compare(time, seq, other.time, other.seq);
    }
}

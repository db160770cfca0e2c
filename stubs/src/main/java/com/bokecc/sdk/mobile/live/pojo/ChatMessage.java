/*
 * Stand-in for the live SDK of com.bokecc.sdk.mobile (not served by any registry): a public chat
 * message of a live room.
 */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * Who wrote what, and when (clock time "HH:mm:ss").
 */
public class ChatMessage {

    private final String userId;
    private final String userName;
    private final String avatar;
    private final String message;
    private final String time;

    public ChatMessage(String userId, String userName, String avatar, String message, String time) {
        this.userId = userId;
        this.userName = userName;
        this.avatar = avatar;
        this.message = message;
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

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }
}

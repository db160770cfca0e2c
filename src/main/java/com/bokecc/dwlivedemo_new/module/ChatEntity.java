package com.bokecc.dwlivedemo_new.module;

/**
 * 聊天信息: one chat message as the chat list shows it. In a replay, time is the second of the
 * class the message was sent at; in a live room, the clock time it came in.
 */
public class ChatEntity {

    private String userId;
    private String userName;
    private String avatar;
    private String content;
    private String time;
    private boolean isPrivate;
    private boolean isPublic;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }
}

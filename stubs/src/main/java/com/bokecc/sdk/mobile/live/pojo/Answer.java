/*
 * Stand-in for the live SDK of com.bokecc.sdk.mobile (not served by any registry): an answer of
 * the Q&A view. The setters return the answer, so they chain.
 */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * An answer to a question, with who gave it and in which role.
 */
public class Answer {

    private String content;
    private String answerUserId;
    private String answerUserName;
    private String receiveTime;
    private String userAvatar;
    private String userRole;

    public String getContent() {
        return content;
    }

    public Answer setContent(String content) {
        this.content = content;
        return this;
    }

    public Answer setAnswerUserId(String answerUserId) {
        this.answerUserId = answerUserId;
        return this;
    }

    public String getAnswerUserName() {
        return answerUserName;
    }

    public Answer setAnswerUserName(String answerUserName) {
        this.answerUserName = answerUserName;
        return this;
    }

    public Answer setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
        return this;
    }

    public Answer setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
        return this;
    }

    public Answer setUserRole(String userRole) {
        this.userRole = userRole;
        return this;
    }
}

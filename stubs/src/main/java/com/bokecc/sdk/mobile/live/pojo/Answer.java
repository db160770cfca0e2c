/*
 * Stand-in for the live SDK of com.bokecc.sdk.mobile (not served by any registry): an answer of
 * the Q&A view. The setters return the answer, so they chain.
 */
package com.bokecc.sdk.mobile.live.pojo;

/**
 * An answer to a question, with who gave it and in which role.
 */
public class Answer {

    private String questionId;
    private String content;
    private String answerUserId;
    private String answerUserName;
    private String receiveTime;
    private String userAvatar;
    private String userRole;

    public String getQuestionId() {
        return questionId;
    }

    public Answer setQuestionId(String questionId) {
        this.questionId = questionId;
        return this;
    }

    public String getContent() {
        return content;
    }

    public Answer setContent(String content) {
        this.content = content;
        return this;
    }

    public String getAnswerUserId() {
        return answerUserId;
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

    public String getReceiveTime() {
        return receiveTime;
    }

    public Answer setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
        return this;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public Answer setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
        return this;
    }

    public String getUserRole() {
        return userRole;
    }

    public Answer setUserRole(String userRole) {
        this.userRole = userRole;
        return this;
    }
}

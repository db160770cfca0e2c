/*
 * Stand-in for the replay SDK of com.bokecc.sdk.mobile (not served by any registry): the question
 * of one Q&A entry of a recorded class.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

/**
 * time is the second of the class the question was asked at; isPublish is 1 when the teacher
 * published it, 0 when not.
 */
public class ReplayQuestionMsg {

    private final String questionId;
    private final String content;
    private final String questionUserId;
    private final String questionUserName;
    private final String questionUserAvatar;
    private final int time;
    private final int isPublish;

    public ReplayQuestionMsg(String questionId, String content, String questionUserId,
                             String questionUserName, String questionUserAvatar, int time,
                             int isPublish) {
        this.questionId = questionId;
        this.content = content;
        this.questionUserId = questionUserId;
        this.questionUserName = questionUserName;
        this.questionUserAvatar = questionUserAvatar;
        this.time = time;
        this.isPublish = isPublish;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getContent() {
        return content;
    }

    public String getQuestionUserId() {
        return questionUserId;
    }

    public String getQuestionUserName() {
        return questionUserName;
    }

    public String getQuestionUserAvatar() {
        return questionUserAvatar;
    }

    public int getTime() {
        return time;
    }

    public int getIsPublish() {
        return isPublish;
    }
}

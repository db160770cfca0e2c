/*
 * Stand-in for the replay SDK of com.bokecc.sdk.mobile (not served by any registry): one Q&A
 * entry of a recorded class, a question with its answers.
 */
package com.bokecc.sdk.mobile.live.replay.pojo;

import java.util.TreeSet;

/**
 * Entries sort by the question's time; the answers sort by theirs.
 */
public class ReplayQAMsg implements Comparable<ReplayQAMsg> {

    private final ReplayQuestionMsg questionMsg;
    private final TreeSet<ReplayAnswerMsg> answerMsgs;
    private final long seq = ReplayOrder.next();

    public ReplayQAMsg(ReplayQuestionMsg questionMsg, TreeSet<ReplayAnswerMsg> answerMsgs) {
        this.questionMsg = questionMsg;
        this.answerMsgs = answerMsgs != null ? answerMsgs : new TreeSet<ReplayAnswerMsg>();
    }

    public ReplayQuestionMsg getReplayQuestionMsg() {
        return questionMsg;
    }

    public TreeSet<ReplayAnswerMsg> getReplayAnswerMsgs() {
        return answerMsgs;
    }

    @Override
    public int compareTo(ReplayQAMsg other) {
        return ReplayOrder.compare(questionMsg.getTime(), seq, other.questionMsg.getTime(), other.seq);
    }
}

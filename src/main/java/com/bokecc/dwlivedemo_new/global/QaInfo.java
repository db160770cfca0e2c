/*
 * Pairs one fixed question with a growing list of answers; addAnswer appends in call order and
 * keeps duplicates.
 */
package com.bokecc.dwlivedemo_new.global;

import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.Question;

import java.util.ArrayList;

/**
 * 问答信息: a question and its answers, in the order they were added.
 */
public class QaInfo {

    private final Question question;
    private final ArrayList<Answer> answers = new ArrayList<Answer>();

    public QaInfo(Question question) {
        this.question = question;
    }

    public Question getQuestion() {
        return question;
    }

    public void addAnswer(Answer answer) {
        answers.add(answer);
    }

    /**
     * Returns the list itself, so a caller's changes show up here.
     */
    public ArrayList<Answer> getAnswers() {
        return answers;
    }
}

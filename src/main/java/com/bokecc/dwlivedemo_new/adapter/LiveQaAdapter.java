/*
 * Shows questions with their answers in a RecyclerView. updateData copies the map's values into
 * mQaInfos in the map's iteration order and redraws, and clear empties the list. onBindViewHolder
 * builds each row's answer views from the QaInfo at that position. A LinkedHashMap gives the
 * questions in the order their keys were first added.
 */
package com.bokecc.dwlivedemo_new.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bokecc.dwlivedemo_new.R;
import com.bokecc.dwlivedemo_new.global.QaInfo;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.Question;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 问答列表: one row per question, in map order, with its answers under it.
 */
public class LiveQaAdapter extends RecyclerView.Adapter<LiveQaAdapter.QaViewHolder> {

    private final LayoutInflater mInflater;
    /**
     * Final and filled in place, so updateData and clear change its content but never replace the
     * list object.
     */
    private final ArrayList<QaInfo> mQaInfos = new ArrayList<QaInfo>();

    public LiveQaAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 替换全部数据
     */
    public void updateData(LinkedHashMap<String, QaInfo> qaInfos) {
        mQaInfos.clear();
        mQaInfos.addAll(qaInfos.values());
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clear() {
        mQaInfos.clear();
        notifyDataSetChanged();
    }

    @Override
    public QaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QaViewHolder(mInflater.inflate(R.layout.item_live_qa, parent, false));
    }

    @Override
    public void onBindViewHolder(QaViewHolder holder, int position) {
        QaInfo qaInfo = mQaInfos.get(position);
        Question question = qaInfo.getQuestion();
        holder.questionName.setText(question.getQuestionUserName());
        holder.questionContent.setText(question.getContent());
        // Rows are recycled, so the answer views left from the question bound before must be
        // removed. Without this step a row would show the answers of two questions.
        holder.answers.removeAllViews();
        for (Answer answer : qaInfo.getAnswers()) {
            View answerView = mInflater.inflate(R.layout.item_live_qa_answer, holder.answers, false);
            ((TextView) answerView.findViewById(R.id.tv_qa_answer_name)).setText(answer.getAnswerUserName());
            ((TextView) answerView.findViewById(R.id.tv_qa_answer_content)).setText(answer.getContent());
            holder.answers.addView(answerView);
        }
        // The no-answer text shows only when the loop above added nothing. A question with 2
        // answers shows 2 answer rows and hides it.
        holder.noAnswer.setVisibility(qaInfo.getAnswers().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mQaInfos.size();
    }

    /**
     * Caches a row's views; answers is the container that the answer rows are added to.
     */
    static class QaViewHolder extends RecyclerView.ViewHolder {
        final TextView questionName;
        final TextView questionContent;
        final LinearLayout answers;
        final TextView noAnswer;

        QaViewHolder(View itemView) {
            super(itemView);
            questionName = (TextView) itemView.findViewById(R.id.tv_qa_question_name);
            questionContent = (TextView) itemView.findViewById(R.id.tv_qa_question_content);
            answers = (LinearLayout) itemView.findViewById(R.id.ll_qa_answers);
            noAnswer = (TextView) itemView.findViewById(R.id.tv_qa_no_answer);
        }
    }
}

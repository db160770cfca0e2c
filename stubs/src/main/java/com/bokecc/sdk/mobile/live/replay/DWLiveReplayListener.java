/*
 * Stand-in for the replay SDK of com.bokecc.sdk.mobile (not served by any registry): what a
 * recorded class delivers once it is started. Chat and Q&A come whole, as the full history of the
 * class. Called on the main thread.
 */
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import java.util.ArrayList;
import java.util.TreeSet;

public interface DWLiveReplayListener {

    void onInitFinished();

    void onException(DWLiveException e);

    void onChatMessage(TreeSet<ReplayChatMsg> chatMsgs);

    void onQuestionAnswer(TreeSet<ReplayQAMsg> qaMsgs);

    void onBroadCastMessage(ArrayList<ReplayBroadCastMsg> broadCastMsgs);

    void onPageChange(String docId, String docName, int curPage, int pageCount);

    void onPageInfoList(ArrayList<ReplayPageInfo> pageList);
}

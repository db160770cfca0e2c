/*
 * Plays a recorded session through an IjkMediaPlayer drawn onto a TextureView surface, with the
 * DWLiveReplay instance driving playback and calling back with chat, Q&A, broadcast and
 * document-page data. Chat and Q&A records arrive as whole sets and are stored in chatMessages and
 * qaMap. A one-second progress timer then shows only the entries whose time in seconds is at or
 * before the current playback position. Document, chat and Q&A pages join a ViewPager only when
 * the template info enables them. The replay starts when the surface becomes available or on
 * resume, onPrepared seeks back to savedPosition and starts both timers, and onPause stops
 * everything, while a sync timer and a ten-second buffering watchdog restart the replay after
 * network loss or a long stall.
 */
package com.bokecc.dwlivedemo_new.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bokecc.dwlivedemo_new.R;
import com.bokecc.dwlivedemo_new.adapter.LivePublicChatAdapter;
import com.bokecc.dwlivedemo_new.adapter.LiveQaAdapter;
import com.bokecc.dwlivedemo_new.base.BaseActivity;
import com.bokecc.dwlivedemo_new.global.QaInfo;
import com.bokecc.dwlivedemo_new.manage.ReplayPlayerManager;
import com.bokecc.dwlivedemo_new.module.ChatEntity;
import com.bokecc.dwlivedemo_new.popup.CommonPopup;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayAnswerMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQuestionMsg;
import com.bokecc.sdk.mobile.live.widget.DocView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The activity is itself the TextureView's surface listener and the target of the player's
 * completion, info, prepared and size callbacks, so all of those arrive as the overrides below.
 */
public class ReplayActivity extends BaseActivity
        implements TextureView.SurfaceTextureListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnVideoSizeChangedListener {

    /**
     * Obtained from DWLiveReplay.getInstance(). initPlayer hands it the listener, player and
     * DocView, and onDestroy calls its onDestroy.
     */
    private DWLiveReplay dwLiveReplay = DWLiveReplay.getInstance();
    /**
     * Set only when the document tab is enabled in initTabsAndPager. Otherwise it stays null and
     * is passed to setReplayParams as null.
     */
    private DocView docView;

    // 回放界面布局
    @BindView(R.id.rl_live_top_layout)
    RelativeLayout rlLiveTopLayout;
    @BindView(R.id.rl_live_infos_layout)
    RelativeLayout rlLiveInfosLayout;
    @BindView(R.id.activity_pc_replay_container)
    TextureView mPlayerContainer;
    @BindView(R.id.pc_live_portrait_progress_bar)
    ProgressBar pcPortraitProgressBar; // 进度条

    // 回放交互栏
    @BindView(R.id.rl_player_control_layout)
    RelativeLayout playerControlLayout;

    private WindowManager windowManager;
    private IjkMediaPlayer mediaPlayer;

    /**
     * Set once a double-tap landscape has been applied. On the next portrait change it makes
     * onConfigurationChanged reapply the document layout and clear it, and while still set
     * onResume requests portrait again.
     */
    private boolean restorePortrait;
    /**
     * Marks that the coming landscape change comes from a document double tap, so
     * onConfigurationChanged hides the top bar and tabs instead of the info panel; it is consumed
     * there.
     */
    private boolean forcedLandscape;
    /**
     * Most recent buffering watchdog posted by onInfo, kept so that BUFFERING_END and onDestroy
     * can remove it from mainHandler.
     */
    Runnable restartRunnable;
    private View contentView;

    // 播放器控制
    ReplayPlayerManager playerManager;

    // 聊天和问答数据
    private ArrayList<ChatEntity> chatMessages;
    /**
     * Keyed by question id in the iteration order of the SDK's TreeSet. onQuestionAnswer replaces
     * it as a whole, and the progress timer reads it.
     */
    private LinkedHashMap<String, QaInfo> qaMap;


    /**
     * The chat and Q&A callbacks only convert and store data; the progress timer is what later
     * pushes the time-filtered part into the lists.
     */
    private DWLiveReplayListener replayListener = new DWLiveReplayListener() {

        @Override
        public void onInitFinished() {

        }

        @Override
        public void onException(DWLiveException e) {

        }

        @Override
        public void onChatMessage(TreeSet<ReplayChatMsg> chatMsgs) {
            // Conversion keeps the TreeSet's iteration order, so the shown chat keeps that order
            // after filtering.
            ArrayList<ChatEntity> chatEntities = new ArrayList<ChatEntity>();
            Iterator<ReplayChatMsg> it = chatMsgs.iterator();

            while (it.hasNext()){
                ReplayChatMsg replayChatMsg = it.next();
                chatEntities.add(toChatEntity(replayChatMsg));
            }

            // The whole list is swapped in one assignment, and the next timer tick filters
            // whichever list is current.
            chatMessages = chatEntities;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onQuestionAnswer(TreeSet<ReplayQAMsg> qaMsgs) {
            // Built in a local map and assigned to the field only at the end, so the field points
            // either to the previous map or to a complete one.
            LinkedHashMap<String, QaInfo> qaMap = new LinkedHashMap<String, QaInfo>();
            Iterator<ReplayQAMsg> it = qaMsgs.iterator();

            while (it.hasNext()){
                ReplayQAMsg qaMsg = it.next();
                // 构建Question对象
                ReplayQuestionMsg questionMsg = qaMsg.getReplayQuestionMsg();
                Question question = new Question();
                question.setContent(questionMsg.getContent())
                        .setId(questionMsg.getQuestionId())
                        .setQuestionUserId(questionMsg.getQuestionUserId())
                        .setQuestionUserName(questionMsg.getQuestionUserName())
                        .setTime(String.valueOf(questionMsg.getTime()))
                        .setUserAvatar(questionMsg.getQuestionUserAvatar());

                // 构建Answer对象
                TreeSet<ReplayAnswerMsg> answerMsgs = qaMsg.getReplayAnswerMsgs();
                // A question without answers is kept only when isPublish is 1 and dropped when it
                // is 0. Any other value falls through and is stored like an answered question with
                // an empty answer list. Questions with at least one answer are kept whatever
                // isPublish says.
                if(answerMsgs.size() < 1){
                    if(questionMsg.getIsPublish() == 0){
                        continue;
                    }else if(questionMsg.getIsPublish() == 1){
                        QaInfo qaInfo = new QaInfo(question);
                        // A repeated question id overwrites the earlier entry but keeps that
                        // entry's original position in the LinkedHashMap.
                        qaMap.put(question.getId(), qaInfo);
                        continue;
                    }
                }

                QaInfo qaInfo = new QaInfo(question);

                Iterator<ReplayAnswerMsg> itAnswer = answerMsgs.iterator();

                while (itAnswer.hasNext()){
                    ReplayAnswerMsg replayAnswerMsg = itAnswer.next();
                    Answer answer = new Answer();
                    answer.setUserAvatar(replayAnswerMsg.getUserAvatar()).setContent(replayAnswerMsg.getContent())
                            .setAnswerUserId(replayAnswerMsg.getUserId()).setAnswerUserName(replayAnswerMsg.getUserName())
                            .setReceiveTime(String.valueOf(replayAnswerMsg.getTime())).setUserRole(replayAnswerMsg.getUserRole());

                    qaInfo.addAnswer(answer);
                }
                qaMap.put(question.getId(), qaInfo);

            }
            // ReplayActivity.this is needed because the local qaMap shadows the field.
            ReplayActivity.this.qaMap = qaMap;
            ReplayActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onBroadCastMessage(ArrayList<ReplayBroadCastMsg> broadCastMsgs) {
            // Broadcasts are only logged; nothing is kept or shown.
            if(broadCastMsgs != null && broadCastMsgs.size() > 0){
                Iterator<ReplayBroadCastMsg> it = broadCastMsgs.iterator();
                while (it.hasNext()){
                    ReplayBroadCastMsg broadCastMsg = it.next();
                    Log.i("ReplayActivity", "广播内容 ："+ broadCastMsg.getContent()+", 发布时间："+broadCastMsg.getTime());
                }
            }
        }

        @Override
        public void onPageChange(String docId, String docName, int curPage, int pageCount) {
            Log.i("ReplayActivity","文档ID ："+ docId +", 文档名称："+docName+", 当前页码："+curPage+", 总共页数："+pageCount);
        }
        @Override
        public void onPageInfoList(ArrayList<ReplayPageInfo> pageList) {
        }
    };

    /**
     * Every replay chat is marked public and not private. The time becomes a decimal string, which
     * the progress timer parses back with Integer.valueOf and compares with playback seconds, so
     * it has to be an integer string.
     */
    private ChatEntity toChatEntity(ReplayChatMsg replayMsg){
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setUserId(replayMsg.getUserId());
        chatEntity.setUserName(replayMsg.getUserName());
        chatEntity.setPrivate(false);
        chatEntity.setPublic(true);
        chatEntity.setContent(replayMsg.getContent());
        chatEntity.setTime(String.valueOf(replayMsg.getTime()));
        chatEntity.setAvatar(replayMsg.getAvatar());
        return chatEntity;
    }

    /**
     * 将更多文档内容切换到显示区域
     */
    private void addDocTab(LayoutInflater mLayoutInflater) {
        // The doc tab is added before chat and Q&A in initTabsAndPager, so when it is enabled it
        // is page 0.
        tabIds.add(R.id.rb_live_layout_doc_tag);
        tabButtons.add(docTag);
        docTag.setVisibility(View.VISIBLE);
        docLayout = mLayoutInflater.inflate(R.layout.live_portrait_doc_layout, null);
        pageViews.add(docLayout);
        docController = new DocLayoutController(this,docLayout);
    }


    /**
     * 根据屏幕旋转，来隐藏和显示信息tab
     *
     * @param visibility
     */
    private void setInfoLayoutVisibility(int visibility) {
        rlLiveInfosLayout.setVisibility(visibility);
    }



    /**
     * 将聊天内容切换到显示区域
     */
    private void addChatTab(LayoutInflater mLayoutInflater) {
        tabIds.add(R.id.rb_live_layout_chat_tag);
        tabButtons.add(chatTag);
        chatTag.setVisibility(View.VISIBLE);
        chatLayout = mLayoutInflater.inflate(R.layout.live_portrait_chat_layout, null);
        pageViews.add(chatLayout);
        chatController = new ChatLayoutController(this, chatLayout);
        // initList must follow the constructor so that chatAdapter exists before the progress
        // timer calls updateChatList.
        chatController.initList();
    }
    /**
     * 将问答内容切换到当前界面
     */
    private void addQaTab(LayoutInflater mLayoutInflater) {
        tabIds.add(R.id.rb_live_layout_qa_tag);
        tabButtons.add(qaTag);
        qaTag.setVisibility(View.VISIBLE);
        qaLayout = mLayoutInflater.inflate(R.layout.live_portrait_qa_layout, null);
        pageViews.add(qaLayout);
        qaController = new QaLayoutController(this, qaLayout);
        qaController.initList();
    }

    private CommonPopup exitPopup;
    /**
     * Only builds the popup, once, from initData. onBackPressed is what shows it, and confirming
     * finishes the activity.
     */
    private void showExitPopup() {
        exitPopup = new CommonPopup(this);
        exitPopup.setFocusable(true);
        exitPopup.setOutsideTouchable(true);
        exitPopup.setContent("您确认结束观看吗?");
        exitPopup.setOnOKClickListener(new CommonPopup.OnOKClickListener() {
            @Override
            public void onOKClick() {
                ReplayActivity.this.finish();
            }
        });
    }
    /**
     * Must run after initTabsAndPager so that docView is already set when it is handed to
     * setReplayParams. The surface listener registered here is what later starts the replay.
     */
    private void initPlayer() {
        mPlayerContainer.setSurfaceTextureListener(this);
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener(){

            @Override
            public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
                playerManager.updateProgress(i);
            }
        });
        dwLiveReplay.setReplayParams(replayListener, this, mediaPlayer, docView);
    }


    View docLayout;
    View chatLayout;
    View qaLayout;

    /**
     * Holds the inflated document page; ButterKnife.bind fills mDocView through the matching
     * binding class.
     */
    public class DocLayoutController {
        Context context;

        @BindView(R.id.live_doc)
        DocView mDocView;

        public DocLayoutController(Context context, View view) {
            this.context = context;
            ButterKnife.bind(this, view);
        }

        public DocView getDocView() {
            return mDocView;
        }
    }

    DocLayoutController docController;

    /**
     * Drives the chat page. The push-chat input and private-chat icon are hidden, so replay chat
     * is read-only, and chatCount remembers how many messages the adapter last received.
     */
    public class ChatLayoutController {
        Context context;

        @BindView(R.id.chat_container)
        RecyclerView mChatList;
        @BindView(R.id.iv_live_pc_private_chat)
        ImageView mPrivateChatIcon;
        @BindView(R.id.id_private_chat_user_layout)
        LinearLayout mPrivateChatUserLayout;
        @BindView(R.id.id_push_chat_layout)
        RelativeLayout mChatLayout;

        LivePublicChatAdapter chatAdapter;
        int chatCount;

        public ChatLayoutController(Context context, View view) {
            this.context = context;
            ButterKnife.bind(this, view);
            chatCount = 0;
            mChatLayout.setVisibility(View.GONE);
            mPrivateChatIcon.setVisibility(View.GONE);
        }

        public boolean isPrivateChatVisible() {
            return false;
        }

        public void initList() {
            mChatList.setLayoutManager(new LinearLayoutManager(context));
            chatAdapter = new LivePublicChatAdapter(context);
            mChatList.setAdapter(chatAdapter);
        }


        /**
         * Only a change in size triggers an update, so a tick that yields the same count rebuilds
         * nothing. Example: 5 messages shown, the tick yields 7, so the adapter gets all 7,
         * scrolls to index 6 and chatCount becomes 7. After a backward seek that leaves 3, the
         * count differs again and the list shrinks.
         */
        public void updateChatList(ArrayList<ChatEntity> chats) {
            if (chatCount != chats.size()) {
                chatAdapter.updateData(chats);
                mChatList.scrollToPosition(chats.size() - 1);
                chatCount = chats.size();
            }
        }

    }
    ChatLayoutController chatController;

    /**
     * 问答相关
     */
    public class QaLayoutController {
        @BindView(R.id.rv_qa_container)
        RecyclerView mQaList;
        @BindView(R.id.rl_qa_input_layout)
        RelativeLayout mInputLayout;

        LiveQaAdapter qaAdapter;
        Context context;
        int qaCount;

        public QaLayoutController(Context context, View view) {
            this.context = context;
            ButterKnife.bind(this, view);
            qaCount = 0;
            mInputLayout.setVisibility(View.GONE);
        }

        public void initList() {
            mQaList.setLayoutManager(new LinearLayoutManager(context));
            qaAdapter = new LiveQaAdapter(context);
            mQaList.setAdapter(qaAdapter);

            DividerItemDecoration decoration = new DividerItemDecoration(ReplayActivity.this, DividerItemDecoration.VERTICAL);
        }


        /**
         * Uses the same size-change rule as chat. clearQaAdapter resets qaCount to 0 so that a map
         * of equal size is still redrawn after a restart.
         */
        public void updateQaList(LinkedHashMap<String, QaInfo> qaInfos) {
            if (qaCount != qaInfos.size()) {
                qaAdapter.updateData(qaInfos);
                mQaList.scrollToPosition(qaInfos.size() - 1);
                qaCount = qaInfos.size();
            }
        }

        public void clearQaAdapter(){
            // Called before every stop/restart of the replay. qaCount goes back to 0 with the
            // list, so the next update redraws it.
            qaAdapter.clear();
            qaCount = 0;
        }
    }
    QaLayoutController qaController;

    boolean isPaused = false;
    /**
     * Playback position in milliseconds, saved by onPause (unless it is 0) and by the sync task.
     * onPrepared seeks to it when it is positive.
     */
    long savedPosition;

    boolean isPrepared = false;

    /**
     * One Timer thread serves every progress task. stopProgressTimer cancels only the task, so
     * this timer is reused until onDestroy cancels it, after which it cannot schedule again.
     */
    Timer progressTimer = new Timer();
    TimerTask progressTask;

    /**
     * Cancels any earlier task first, so repeated onPrepared calls leave just one one-second task
     * running.
     */
    private void startProgressTimer() {
        stopProgressTimer();
        progressTask = new TimerTask() {
            @Override
            public void run() {
                // Example: duration 60000 ms and not playing at 59600 ms gives a gap of 400 < 500,
                // so the bar is sent 60000.
                if(!mediaPlayer.isPlaying() && (mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition() < 500)){
                    // 缓冲完毕但未播放的时间小于0.5s就将当前时间更新为视频时长
                    playerManager.updateProgress(mediaPlayer.getDuration());
                }else {
                    playerManager.updateProgress(mediaPlayer.getCurrentPosition());
                }

                // The filtering is posted to the UI thread, where chatController's views are
                // updated.
                if(chatMessages != null && chatMessages.size() >= 0){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 更新聊天消息
                            ArrayList<ChatEntity> curMsgs = new ArrayList<>();
                            // getCurrentPosition()/1000 is integer division, so Math.round already
                            // receives whole seconds: 12999 ms gives 12, so a message timed 12
                            // shows and one timed 13 waits for the next tick.
                            int second = Math.round(mediaPlayer.getCurrentPosition() / 1000);
                            Iterator<ChatEntity> it = chatMessages.iterator();
                            while (it.hasNext()){
                                ChatEntity chatEntity = it.next();
                                // Entries with an empty time never show. The rest appear once
                                // their second is reached, and after a backward seek they drop out
                                // again on the next tick.
                                if(!TextUtils.isEmpty(chatEntity.getTime()) && second >= Integer.valueOf(chatEntity.getTime())){
                                    curMsgs.add(chatEntity);
                                }
                            }
                            if (chatController != null) {
                                chatController.updateChatList(curMsgs);
                            }
                        }
                    });
                }
                if(qaMap != null && qaMap.size() >= 0){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 更新问答消息
                            LinkedHashMap<String, QaInfo> curQas = new LinkedHashMap<>();
                            int second = Math.round(mediaPlayer.getCurrentPosition() / 1000);
                            Iterator it = qaMap.entrySet().iterator();
                            while (it.hasNext()){
                                Map.Entry entry = (Map.Entry) it.next();
                                QaInfo qaInfo = (QaInfo) entry.getValue();
                                String key = entry.getKey().toString();
                                // Same rule as chat, applied to the question's time; the order of
                                // the map built in onQuestionAnswer is kept.
                                if(!TextUtils.isEmpty(qaInfo.getQuestion().getTime()) && second >= Integer.valueOf(qaInfo.getQuestion().getTime())){
                                    curQas.put(key, qaInfo);
                                }
                            }
                            if (qaController != null) {
                                qaController.updateQaList(curQas);
                            }
                        }
                    });
                }
            }
        };
        // Runs at once and then every 1000 ms on the timer's own thread.
        progressTimer.schedule(progressTask, 0, 1000);
    }
    /**
     * Cancels only the task; the Timer stays usable for the next startProgressTimer.
     */
    private void stopProgressTimer() {
        if (progressTask != null) {
            progressTask.cancel();
        }
    }

    private Timer syncTimer = new Timer();
    Surface playerSurface;
    /**
     * True while the replay counts as running with a network. The sync task clears it when the
     * network drops and uses it to restart exactly once when the network returns.
     */
    boolean replayStarted;
    private TimerTask syncTask;
    /**
     * Polls connectivity every second and cancels any earlier task first. A drop clears
     * replayStarted. The first tick with the network back saves the position, clears Q&A, and
     * stops and restarts the replay on the UI thread, and onPrepared then seeks back to that
     * position.
     */
    private void startSyncTimer(){
        if(syncTask != null){
            syncTask.cancel();
        }
        syncTask = new TimerTask() {
            @Override
            public void run() {
                // 网络恢复后重新开始回放
                if(isNetworkAvailable()){
                    if(!replayStarted){
                        savedPosition = mediaPlayer.getCurrentPosition();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(qaController != null){
                                    qaController.clearQaAdapter();
                                }
                                dwLiveReplay.stop();
                                dwLiveReplay.start(playerSurface);
                            }
                        });
                        // Set on the timer thread right after posting, so later ticks do not post
                        // a second restart while the first is pending.
                        replayStarted = true;
                    }
                }else {
                    if(replayStarted){
                        replayStarted = false;
                    }
                }
            }
        };
        syncTimer.schedule(syncTask, 0, 1000);
    }
    private void stopSyncTimer(){
        if(syncTask != null){
            syncTask.cancel();
        }
    }



    /**
     * Starts or pauses the player directly; mediaPlayer must already exist from initPlayer.
     */
    public void setPlayState(boolean start) {
        if (start) {
            mediaPlayer.start();
        } else {
            mediaPlayer.pause();
        }
    }



    /**
     * The position is saved only when non-zero, so a pause before any playback keeps the earlier
     * savedPosition. The replay and both timers are then stopped; onResume and onPrepared start
     * them again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPrepared = false;
        isPaused = true;
        if(mediaPlayer != null){
            mediaPlayer.pause();
            if (mediaPlayer.getCurrentPosition() !=0){
                savedPosition = mediaPlayer.getCurrentPosition();
            }
        }
        if(qaController != null){
            qaController.clearQaAdapter();
        }
        dwLiveReplay.stop();
        stopProgressTimer();
        stopSyncTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Still set if the activity paused during a double-tap landscape, so portrait is requested
        // again on return.
        if (restorePortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // onPause stopped the replay. A surface that survived the pause gets no new
        // onSurfaceTextureAvailable, so the replay starts again here (onPrepared seeks back to
        // savedPosition).
        if (playerSurface != null) {
            dwLiveReplay.start(playerSurface);
        }
    }

    @Override
    protected void onDestroy() {
        // playerManager and the timers are released before the player, so no tick touches a
        // released player. The player is stopped before release.
        playerManager.release();
        // Both timers and a pending buffering restart end with the activity, so none of them
        // touches the shared DWLiveReplay afterwards.
        progressTimer.cancel();
        syncTimer.cancel();
        if (restartRunnable != null) {
            mainHandler.removeCallbacks(restartRunnable);
        }
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        dwLiveReplay.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.rl_live_top_layout)
    void onPlayOnClick(View view) {
        playerManager.togglePlay();
    }

    /**
     * The flag means the screen is currently portrait, so true requests landscape and false
     * requests portrait.
     */
    public void setOrientation(boolean isPortrait) {
        if (isPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pc_replay;
    }

    /**
     * onCompletion sets needResumePlayback. The first seek afterwards starts the player again and
     * resumes the progress display, and later seeks only move the position.
     */
    public void seekToPosition(final int progress) {
        mediaPlayer.seekTo(progress);
        if (needResumePlayback) {
            mediaPlayer.start();
            needResumePlayback = false;
            playerManager.resumeProgress();
        }
    }

    /**
     * Returns true whenever the configuration is anything but landscape, for example portrait.
     * computeVideoLayoutParams, onBackPressed, onPrepared and the double tap all use it in that
     * sense.
     */
    public boolean isLandscape() {
        int orientation = getApplicationContext().getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Every new surface starts the replay. The Surface is kept for onResume and the restart paths
     * and is released in onSurfaceTextureDestroyed.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        playerSurface = new Surface(surfaceTexture);
        dwLiveReplay.start(playerSurface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (playerSurface != null) {
            playerSurface.release();
        }
        // Nulling it makes onResume skip start until a new texture arrives.
        playerSurface = null;
        // Returning true lets TextureView release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * Order matters here. playerManager must exist before any player callback and the exit popup
     * before the back key. initTabsAndPager must run before initPlayer so that docView is set when
     * it is handed to the SDK.
     */
    @Override
    protected void initData() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置状态栏的颜色
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        playerManager = new ReplayPlayerManager(this, playerControlLayout, contentView);
        playerManager.init();
        showExitPopup();
        initTabsAndPager();
        initPlayer();
    }

    // 页面显示相关
    List<View> pageViews = new ArrayList<>();
    List<Integer> tabIds = new ArrayList<>();
    List<RadioButton> tabButtons = new ArrayList<>();
    @BindView(R.id.vp_tag_container)
    ViewPager infoLayoutContainer;
    @BindView(R.id.rb_live_layout_chat_tag)
    RadioButton chatTag;
    @BindView(R.id.rb_live_layout_doc_tag)
    RadioButton docTag;
    @BindView(R.id.rb_live_layout_qa_tag)
    RadioButton qaTag;
    @BindView(R.id.rg_live_tag_radiogroup)
    RadioGroup tagRadioGroup;
    /**
     * A template field equal to this value enables the matching tab; the same value is checked for
     * doc, chat and Q&A.
     */
    private String pdfTemplateValue = "1";

    private void initTabsAndPager() {
        // 根据直播间配置界面的不同，对文档进行初始化
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
         if (pdfTemplateValue.equals(dwLiveReplay.getTemplateInfo().getPdfView())) {
            addDocTab(mLayoutInflater);
            docView = docController.getDocView();
            docView.setClickable(true);
            final GestureDetector gestureDetector = new GestureDetector(this, new
                    GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // Because isLandscape() is true outside landscape, a double tap in portrait
                    // forces landscape and sets forcedLandscape for onConfigurationChanged, while
                    // in landscape it asks for portrait.
                    if (isLandscape()) {//双击切换成横屏
                        forcedLandscape = true;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    return true;
                }

            });
            docView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Touches the detector does not consume return false and fall through to
                    // DocView's own handling.
                    return gestureDetector.onTouchEvent(motionEvent);
                }
            });
        }
        if (pdfTemplateValue.equals(dwLiveReplay.getTemplateInfo().getChatView())) {
            addChatTab(mLayoutInflater);
        }
        if (pdfTemplateValue.equals(dwLiveReplay.getTemplateInfo().getQaView())) {
            addQaTab(mLayoutInflater);
        }
        // Runs after all tabs are added so that getCount sees the final page list.
        setAdapter();
    }
    /**
     * 加载ViewPage数据的类
     */
    private void setAdapter() {
        // Pages are pre-inflated views kept in pageViews. instantiateItem adds and returns the
        // view itself, isViewFromObject compares by identity, and destroyItem only detaches the
        // view so it can be added again.
        PagerAdapter mPagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView(pageViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }

        };

        infoLayoutContainer.setAdapter(mPagerAdapter);
        infoLayoutContainer
                .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position,
                                               float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // A swipe checks the radio button at the same index, keeping the tabs in
                        // step with the pager.
                        tabButtons.get(position).setChecked(true);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

        //RadioGroup切换tab
        tagRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // The checked button's id is looked up in tabIds, and thanks to the
                        // parallel order that index is the matching page.
                        infoLayoutContainer.setCurrentItem(
                                tabIds.indexOf(checkedId), true);

                    }
                });

        // Chat opens first when present, otherwise the first added tab. performClick checks the
        // button, which moves the pager through the listener above. With no tabs nothing is
        // selected.
        if (tabButtons.contains(chatTag)) {
            chatTag.performClick();
        } else {
            if (tabButtons.size() > 0) {
                tabButtons.get(0).performClick();
            }
        }

    }

    /**
     * In portrait, the top, tab and control layouts come back and the video is resized; the
     * document layout is reapplied only when returning from a double-tap landscape. In landscape,
     * a double tap hides just the top bar and tabs, while a normal rotation hides the info panel
     * and resizes the video.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        playerManager.updateLayout(true, true);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // To change portrait mode
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setInfoLayoutVisibility(View.VISIBLE);
            rlLiveTopLayout.setVisibility(View.VISIBLE);
            tagRadioGroup.setVisibility(View.VISIBLE);
            playerControlLayout.setVisibility(View.VISIBLE);
            mPlayerContainer.setLayoutParams(computeVideoLayoutParams());
            playerManager.setLandscape(true);
            if (restorePortrait) {
                dwLiveReplay.docApplyNewConfig(newConfig);
                restorePortrait = false;
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // To change Landscape mode
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (forcedLandscape) {//强制的横屏
                rlLiveTopLayout.setVisibility(View.GONE);
                tagRadioGroup.setVisibility(View.GONE);
                dwLiveReplay.docApplyNewConfig(newConfig);
                forcedLandscape = false;
                // Makes the next portrait change, or onResume, undo this document-focused
                // landscape.
                restorePortrait = true;
            } else {
                setInfoLayoutVisibility(View.GONE);
                playerControlLayout.setVisibility(View.VISIBLE);
                mPlayerContainer.setLayoutParams(computeVideoLayoutParams());
                playerManager.setLandscape(false);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        // Zero sizes are ignored; computeVideoLayoutParams reads the size back from the player
        // itself.
        if (width != 0 && height != 0) {
            mPlayerContainer.setLayoutParams(computeVideoLayoutParams());
        }
    }

    /**
     * Each BUFFERING_START posts a restart to run 10000 ms later, and BUFFERING_END removes it.
     * restartRunnable holds only the most recently posted restart, and that is the one
     * BUFFERING_END and onDestroy remove. Returning false reports the event as not handled.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        // 缓冲超过10秒则重新开始回放
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            restartRunnable = new Runnable() {
                @Override
                public void run() {
                    if(qaController != null){
                        qaController.clearQaAdapter();
                    }
                    dwLiveReplay.stop();
                    dwLiveReplay.start(playerSurface);
                }
            };
            mainHandler.postDelayed(restartRunnable, 10000);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (restartRunnable != null) {
                mainHandler.removeCallbacks(restartRunnable);
            }
        }
        return false;
    }

    /**
     * Keeps the aspect ratio within the screen width and a target height. The target is one third
     * of the screen height when isLandscape() is true and the full height otherwise. Oversized
     * videos shrink by the larger ratio, and others grow by the smaller one. Unknown sizes count
     * as 600x400. Example: a 1080x1920 screen gives a target of 640; 600x400 fits, the ratios are
     * 1.8 and 1.6, the minimum is 1.6, so the result is 960x640, centred.
     */
    private RelativeLayout.LayoutParams computeVideoLayoutParams() {
        final int screenWidth = windowManager.getDefaultDisplay().getWidth();
        final int screenHeight = windowManager.getDefaultDisplay().getHeight();
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        int desiredHeight = screenHeight;
        if (isLandscape()) {
            desiredHeight = screenHeight / 3;
        }
        int width, height;
        if (videoWidth == 0) videoWidth = 600;
        if (videoHeight == 0) videoHeight = 400;
        if (videoWidth > screenWidth || videoHeight > desiredHeight) {
            float wRatio = (float) videoWidth / (float) screenWidth;
            float hRatio = (float) videoHeight / (float) desiredHeight;
            float ratio = Math.max(wRatio, hRatio);
            width = (int) Math.ceil((float) videoWidth / ratio);
            height = (int) Math.ceil((float) videoHeight / ratio);
        } else {
            float wRatio = (float) screenWidth / (float) videoWidth;
            float hRatio = (float) desiredHeight / (float) videoHeight;
            float ratio = Math.min(wRatio, hRatio);
            width = (int) Math.ceil((float) videoWidth * ratio);
            height = (int) Math.ceil((float) videoHeight * ratio);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        return layoutParams;
    }

    /**
     * In landscape the key only requests portrait. In portrait, since isPrivateChatVisible returns
     * false, it shows the exit popup. super is not called, so the activity closes only through the
     * popup's OK.
     */
    @Override
    public void onBackPressed() {
        if (!isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            if (chatController != null && chatController.isPrivateChatVisible()) {
                // nothing to do
            } else {
                exitPopup.show(contentView);
            }
        }
    }

    /**
     * The sync task calls this every second off the UI thread. It is true only when an active
     * network exists and reports itself available.
     */
    public boolean isNetworkAvailable(){
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if(networkInfo != null && networkInfo.isAvailable()){
            return true;
        }
        return false;
    }


    boolean needResumePlayback = false;

    /**
     * Only flags that playback ended; the next seekToPosition starts the player again.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        needResumePlayback = true;
    }

    /**
     * Starts the player, then seeks, shows the controls, sets the info panel by orientation,
     * passes duration and play state to playerManager, and starts both timers.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        isPrepared = true;
        mediaPlayer.start();
        // 0 means nothing was saved, so a fresh start plays from the beginning.
        if (savedPosition > 0) {
            mediaPlayer.seekTo(savedPosition);
        }
        pcPortraitProgressBar.setVisibility(View.GONE);
        playerControlLayout.setVisibility(View.VISIBLE);
        // isLandscape() true here means portrait, where the info panel with the tabs is shown; in
        // landscape it is hidden.
        if (isLandscape()) {
            setInfoLayoutVisibility(View.VISIBLE);
        } else {
            setInfoLayoutVisibility(View.GONE);
        }
        if(playerManager != null){
            playerManager.hideLoading();
            playerManager.setDuration(mediaPlayer.getDuration());
        }
        playerManager.setPlaying(mediaPlayer.isPlaying());
        startProgressTimer();
        // Set before the sync task starts, so its first tick with a network does not restart a
        // replay that has just prepared.
        replayStarted = true;
        startSyncTimer();
    }

    /**
     * Main-looper handler for the buffering watchdog, so its restart runs on the UI thread where
     * it clears the Q&A list.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
}

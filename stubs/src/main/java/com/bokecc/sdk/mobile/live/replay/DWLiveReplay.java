/*
 * Stand-in for the replay SDK of com.bokecc.sdk.mobile (not served by any registry). There is no
 * replay service behind it:
 * - startLogin admits a login whose user id, room id and record id are all given (answering
 *   onLogin with a template that shows doc, chat and Q&A) and refuses any other with onException;
 * - start hands the player a data source and prepares it, so its prepared callback follows, and
 *   delivers the class's chat, Q&A and broadcast history to the replay listener;
 * - the recorded class it serves is the live room of the same room id (DWLive): the chat messages
 *   and questions sent there in this run, at the second since their sender's login, with no
 *   answer, no broadcast and no length.
 * Listeners are called on the main thread; the methods may be called from any thread.
 */
package com.bokecc.sdk.mobile.live.replay;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.widget.DocView;

import java.util.ArrayList;
import java.util.TreeSet;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DWLiveReplay {

    private static final DWLiveReplay INSTANCE = new DWLiveReplay();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private DWLiveReplayLoginListener loginListener;
    private ReplayLoginInfo loginInfo;
    private TemplateInfo templateInfo;
    private ReplayLoginInfo loggedIn;

    private DWLiveReplayListener replayListener;
    private IjkMediaPlayer player;
    private DocView docView;

    private DWLiveReplay() {
    }

    public static DWLiveReplay getInstance() {
        return INSTANCE;
    }

    public synchronized void setLoginParams(DWLiveReplayLoginListener listener, ReplayLoginInfo info) {
        loginListener = listener;
        loginInfo = info;
    }

    /** https or http; the stand-in makes no requests, so there is nothing to set. */
    public void setSecure(boolean secure) {
    }

    public void startLogin() {
        final DWLiveReplayLoginListener listener;
        final ReplayLoginInfo info;
        synchronized (this) {
            listener = loginListener;
            info = loginInfo;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                String missing = missingField(info);
                if (missing != null) {
                    if (listener != null) {
                        listener.onException(new DWLiveException("登录参数不完整：缺少" + missing));
                    }
                    return;
                }
                TemplateInfo template = new TemplateInfo("1", "1", "1");
                synchronized (DWLiveReplay.this) {
                    templateInfo = template;
                    loggedIn = info;
                }
                if (listener != null) {
                    listener.onLogin(template);
                }
            }
        });
    }

    private static String missingField(ReplayLoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getUserId())) {
            return "userId";
        }
        if (TextUtils.isEmpty(info.getRoomId())) {
            return "roomId";
        }
        if (TextUtils.isEmpty(info.getRecordId())) {
            return "recordId";
        }
        return null;
    }

    /** The template of the last successful login, null before one. */
    public synchronized TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public synchronized void setReplayParams(DWLiveReplayListener listener, Context context,
                                             IjkMediaPlayer player, DocView docView) {
        this.replayListener = listener;
        this.player = player;
        this.docView = docView;
    }

    /**
     * Starts (or restarts) the replay on the given surface, which may be null. The history is
     * delivered first, then the player is prepared.
     */
    public void start(Surface surface) {
        final DWLiveReplayListener listener;
        final TreeSet<ReplayChatMsg> chat = new TreeSet<ReplayChatMsg>();
        final TreeSet<ReplayQAMsg> qa = new TreeSet<ReplayQAMsg>();
        synchronized (this) {
            if (player == null) {
                return;
            }
            listener = replayListener;
            if (loggedIn == null) {
                postException(listener, new DWLiveException("未登录"));
                return;
            }
            DWLive.getInstance().copyRecord(loggedIn.getRoomId(), chat, qa);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null || !isCurrent(listener)) {
                        return;
                    }
                    listener.onChatMessage(chat);
                    listener.onQuestionAnswer(qa);
                    listener.onBroadCastMessage(new ArrayList<ReplayBroadCastMsg>());
                    listener.onPageInfoList(new ArrayList<ReplayPageInfo>());
                    listener.onInitFinished();
                }
            });
            DWLiveException error = openPlayer(surface);
            if (error != null) {
                postException(listener, error);
            }
        }
    }

    private void postException(final DWLiveReplayListener listener, final DWLiveException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && isCurrent(listener)) {
                    listener.onException(e);
                }
            }
        });
    }

    private DWLiveException openPlayer(Surface surface) {
        try {
            player.reset();
            player.setSurface(surface);
            player.setDataSource("replay://" + loggedIn.getRoomId() + "/" + loggedIn.getRecordId());
            player.prepareAsync();
            return null;
        } catch (IllegalStateException e) {
            return new DWLiveException("播放器不可用：" + e.getMessage());
        }
    }

    private synchronized boolean isCurrent(DWLiveReplayListener listener) {
        return replayListener == listener;
    }

    /** Stops playback; start begins it again. */
    public synchronized void stop() {
        if (player != null) {
            player.stop();
        }
    }

    /** Lets go of the player, views and listener; the login stays. */
    public synchronized void onDestroy() {
        if (player != null) {
            player.stop();
        }
        replayListener = null;
        player = null;
        docView = null;
    }

    /** Relayouts the doc view after a rotation. Call on the main thread. */
    public void docApplyNewConfig(Configuration newConfig) {
        DocView view;
        synchronized (this) {
            view = docView;
        }
        if (view != null) {
            view.requestLayout();
        }
    }
}

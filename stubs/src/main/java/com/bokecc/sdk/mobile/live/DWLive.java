/*
 * Stand-in for the live SDK of com.bokecc.sdk.mobile (not served by any registry). There is no
 * live service behind it:
 * - startLogin admits a login whose user id and room id are given (answering onLogin with a
 *   template that shows doc, chat and Q&A, the viewer as given, and a room named by its id) and
 *   refuses any other with onException;
 * - start hands the player a live data source and prepares it, so its prepared callback follows;
 *   no teacher is on the other end, so the stream shows nothing and nobody answers;
 * - the room echoes what the viewer sends: a chat message comes back through onPublicChatMessage,
 *   a question through onQuestion;
 * - each room keeps, by room id for the run, what was sent in it with the second since the
 *   sender's login: the record that DWLiveReplay replays for that room id.
 * Listeners are called on the main thread; the methods may be called from any thread.
 */
package com.bokecc.sdk.mobile.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQuestionMsg;
import com.bokecc.sdk.mobile.live.widget.DocView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DWLive {

    private static final DWLive INSTANCE = new DWLive();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private DWLiveLoginListener loginListener;
    private LoginInfo loginInfo;
    private LoginInfo loggedIn;
    private TemplateInfo templateInfo;
    private Viewer viewer;
    private RoomInfo roomInfo;
    private long loginAt;

    // 每个房间的记录, by room id
    private final Map<String, TreeSet<ReplayChatMsg>> chatRecords = new HashMap<>();
    private final Map<String, TreeSet<ReplayQAMsg>> qaRecords = new HashMap<>();

    private DWLiveListener liveListener;
    private IjkMediaPlayer player;

    private DWLive() {
    }

    public static DWLive getInstance() {
        return INSTANCE;
    }

    public synchronized void setDWLiveLoginParams(DWLiveLoginListener listener, LoginInfo info) {
        loginListener = listener;
        loginInfo = info;
    }

    /** https or http; the stand-in makes no requests, so there is nothing to set. */
    public void setSecure(boolean secure) {
    }

    public void startLogin() {
        final DWLiveLoginListener listener;
        final LoginInfo info;
        synchronized (this) {
            listener = loginListener;
            info = loginInfo;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                String missing = null;
                if (info == null || TextUtils.isEmpty(info.getUserId())) {
                    missing = "userId";
                } else if (TextUtils.isEmpty(info.getRoomId())) {
                    missing = "roomId";
                }
                if (missing != null) {
                    if (listener != null) {
                        listener.onException(new DWLiveException("登录参数不完整：缺少" + missing));
                    }
                    return;
                }
                TemplateInfo template = new TemplateInfo("1", "1", "1");
                Viewer newViewer = new Viewer(info.getUserId(), info.getViewerName());
                RoomInfo room = new RoomInfo(info.getRoomId(), "");
                synchronized (DWLive.this) {
                    loggedIn = info;
                    templateInfo = template;
                    viewer = newViewer;
                    roomInfo = room;
                    loginAt = SystemClock.elapsedRealtime();
                }
                if (listener != null) {
                    listener.onLogin(template, newViewer, room, new PublishInfo());
                }
            }
        });
    }

    /** The template of the last successful login, null before one. */
    public synchronized TemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    /** The room of the last successful login, null before one. */
    public synchronized RoomInfo getRoomInfo() {
        return roomInfo;
    }

    /** The doc view stays blank (no documents), so only the listener and player are kept. */
    public synchronized void setDWLivePlayParams(DWLiveListener listener, Context context,
                                                 DocView docView, IjkMediaPlayer player) {
        this.liveListener = listener;
        this.player = player;
    }

    /**
     * Starts (or restarts) watching on the given surface.
     */
    public void start(Surface surface) {
        DWLiveException error = null;
        final DWLiveListener listener;
        synchronized (this) {
            listener = liveListener;
            if (player == null) {
                return;
            }
            if (loggedIn == null) {
                error = new DWLiveException("未登录");
            } else {
                try {
                    player.reset();
                    player.setSurface(surface);
                    player.setDataSource("live://" + loggedIn.getRoomId());
                    player.prepareAsync();
                } catch (IllegalStateException e) {
                    error = new DWLiveException("播放器不可用：" + e.getMessage());
                }
            }
        }
        if (error != null) {
            final DWLiveException e = error;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null && isCurrent(listener)) {
                        listener.onException(e);
                    }
                }
            });
        }
    }

    /** Stops watching; start begins it again. */
    public synchronized void stop() {
        if (player != null) {
            player.stop();
        }
    }

    /** Lets go of the player and listener; the login stays. */
    public synchronized void onDestroy() {
        if (player != null) {
            player.stop();
        }
        liveListener = null;
        player = null;
    }

    /** Sends a public chat message; the room sends it back to every viewer, this one included. */
    public void sendPublicChatMsg(String msg) {
        final DWLiveListener listener;
        final ChatMessage chat;
        synchronized (this) {
            listener = liveListener;
            if (listener == null || viewer == null || TextUtils.isEmpty(msg)) {
                return;
            }
            chat = new ChatMessage(viewer.getId(), viewer.getName(), "", msg, now());
            record(chatRecords).add(new ReplayChatMsg(viewer.getId(), viewer.getName(), "", msg, second()));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isCurrent(listener)) {
                    listener.onPublicChatMessage(chat);
                }
            }
        });
    }

    /** Asks a question; the room sends it back to the asker. */
    public void sendQuestionMsg(String content) {
        final DWLiveListener listener;
        final Question question;
        synchronized (this) {
            listener = liveListener;
            if (listener == null || viewer == null || TextUtils.isEmpty(content)) {
                return;
            }
            question = new Question().setId(UUID.randomUUID().toString())
                    .setContent(content)
                    .setQuestionUserId(viewer.getId())
                    .setQuestionUserName(viewer.getName())
                    .setTime(now())
                    .setUserAvatar("");
            // no teacher holds a question back, so the record keeps it as published (1)
            record(qaRecords).add(new ReplayQAMsg(new ReplayQuestionMsg(question.getId(), content,
                    viewer.getId(), viewer.getName(), "", second(), 1), null));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isCurrent(listener)) {
                    listener.onQuestion(question);
                }
            }
        });
    }

    /** The record of the room logged in to; call holding the lock. */
    private <T> TreeSet<T> record(Map<String, TreeSet<T>> records) {
        TreeSet<T> record = records.get(loggedIn.getRoomId());
        if (record == null) {
            record = new TreeSet<>();
            records.put(loggedIn.getRoomId(), record);
        }
        return record;
    }

    /** The second since the login; call holding the lock. */
    private int second() {
        return (int) ((SystemClock.elapsedRealtime() - loginAt) / 1000);
    }

    /** Copies the room's record into the sets (DWLiveReplay's link to the live rooms). */
    public synchronized void copyRecord(String roomId, TreeSet<ReplayChatMsg> chat, TreeSet<ReplayQAMsg> qa) {
        if (chatRecords.containsKey(roomId)) {
            chat.addAll(chatRecords.get(roomId));
        }
        if (qaRecords.containsKey(roomId)) {
            qa.addAll(qaRecords.get(roomId));
        }
    }

    private synchronized boolean isCurrent(DWLiveListener listener) {
        return liveListener == listener;
    }

    private static String now() {
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date());
    }
}

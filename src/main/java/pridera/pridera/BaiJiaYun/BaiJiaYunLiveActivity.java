/*
 * Runs a student's live classroom. onCreate prepares the views and adapters and then starts the
 * launch. Only onLaunchSuccess calls bindLiveRoom, which sets the player, recorder and slides
 * fragment and subscribes to chat, user count, login conflicts and speakers; so most actions first
 * check checkInRoom or pptFragment. Speaking is a three-state string: the hand button moves
 * NO_RAISE_HANDS to RAISE_HANDS, a teacher response with media on moves it to SPEAKING, and the
 * camera and microphone buttons work only in SPEAKING. Remote media are split between
 * remoteMediaList, drawn in the video strip, and preservationList for users heard without video.
 * Every subscription goes into one list that onDestroy ends before quitting the room.
 */
package pridera.pridera.BaiJiaYun;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baijiahulian.avsdk.liveplayer.CameraGLSurfaceView;
import com.baijiahulian.livecore.LiveSDK;
import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.context.LPError;
import com.baijiahulian.livecore.context.LiveRoom;
import com.baijiahulian.livecore.launch.LPLaunchListener;
import com.baijiahulian.livecore.models.imodels.ILoginConflictModel;
import com.baijiahulian.livecore.models.imodels.IMediaModel;
import com.baijiahulian.livecore.models.imodels.IMessageModel;
import com.baijiahulian.livecore.ppt.LPPPTFragment;
import com.baijiahulian.livecore.utils.LPErrorPrintSubscriber;
import com.baijiahulian.livecore.utils.LPRxUtils;
import com.baijiahulian.livecore.wrapper.LPPlayer;
import com.baijiahulian.livecore.wrapper.LPRecorder;

import pridera.pridera.BaiJiaYun.adapter.LiveCommentsAdapter;
import pridera.pridera.BaiJiaYun.adapter.PeopleAdapter;
import pridera.pridera.BaiJiaYun.adapter.RemoteVideoAdapter;
import pridera.pridera.BaiJiaYun.multi.MultiVideoRouterListener;
import pridera.pridera.Entity.LiveBaiJiaDataEntity;
import pridera.pridera.Entity.LiveMessageEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.Utils;
import pridera.pridera.View.RoundProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 百家云直播教室 (student side). Entered with the room data of /webapp/video/url ("BJYentity"):
 * the join code is appCommand and the name shown in the room is userName. The page shows the
 * slides, a strip with the video of everyone who speaks, the chat, and a bottom bar for chat,
 * online users, drawing, camera, microphone, more and raising the hand.
 */
public class BaiJiaYunLiveActivity extends AppCompatActivity implements MultiVideoRouterListener {

    /** 举手状态: not raised, raised and waiting for the teacher, allowed to speak. */
    private static final String NO_RAISE_HANDS = "NoRaiseHands";
    private static final String RAISE_HANDS = "RaiseHands";
    private static final String SPEAKING = "Speaking";
    /** Chat rows kept on screen, newest first. */
    private static final int MAX_MESSAGES = 100;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.loadingprogress)
    ProgressBar loadingprogress;
    @BindView(R.id.courseImage)
    ImageView courseImage;
    @BindView(R.id.play_bjy_layout)
    RelativeLayout playBjyLayout;
    @BindView(R.id.bjy_live_comments)
    ListView bjyLiveComments;
    @BindView(R.id.tv_button)
    TextView tvButton;
    @BindView(R.id.et_live_comments)
    EditText etLiveComments;
    @BindView(R.id.bt_live_comments)
    Button btLiveComments;
    @BindView(R.id.rl_live_comment)
    RelativeLayout rlLiveComment;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.iv_muen_more)
    ImageView ivMuenMore;
    @BindView(R.id.iv_paintbrush)
    ImageView ivPaintBrush;
    @BindView(R.id.iv_people)
    ImageView ivPeople;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.iv_mike)
    ImageView ivMike;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rl_no_raise_ands)
    RelativeLayout rlNoRaiseAnds;
    @BindView(R.id.view_live)
    View viewLive;
    @BindView(R.id.rv_remote_video)
    RecyclerView rvRemoteVideo;
    @BindView(R.id.bjy_full)
    ImageView bjyFull;
    @BindView(R.id.live_bjy_ppt)
    FrameLayout liveBjyPpt;
    @BindView(R.id.rl_Progress)
    RelativeLayout rlProgress;
    @BindView(R.id.rpHomeProgerss)
    RoundProgress rpHomeProgerss;
    @BindView(R.id.bjy_remove_paint)
    ImageView bjyRemovePaint;

    private Unbinder unbinder;
    private LiveBaiJiaDataEntity.EntityBean liveEntity;
    private LiveRoom liveRoom;
    private LPPlayer player;
    private LPRecorder recorder;
    private LPPPTFragment pptFragment;
    /**
     * Does the input-bar toggling, the list lookups and removals by user, and the unsubscribing
     * used throughout this page.
     */
    private BaiJiaYunExtract extract = new BaiJiaYunExtract();
    /**
     * Every Rx subscription made here is added to this list so onDestroy can end them all in one
     * pass.
     */
    private List<Subscription> subscriptions = new ArrayList<>();

    /**
     * Read by commentsAdapter; addMessage inserts into it on the main thread and then notifies the
     * adapter.
     */
    private ArrayList<LiveMessageEntity> messages = new ArrayList<>();
    private LiveCommentsAdapter commentsAdapter;

    /** 远端视频: users whose video is on, shown in rv_remote_video. */
    private List<IMediaModel> remoteMediaList = new ArrayList<>();
    /** 预留: users who publish with the video off (heard only); they move to the front of the strip when it comes on. */
    private List<IMediaModel> preservationList = new ArrayList<>();
    private RemoteVideoAdapter remoteVideoAdapter;
    /**
     * Non-null only while the local camera preview is on; it keeps the strip visible even with no
     * remote video.
     */
    private CameraGLSurfaceView glCamera;

    /**
     * Holds one of the three state constants and is compared with TextUtils.equals; every button
     * handler that depends on speaking reads it.
     */
    private String stateRaiseHands = NO_RAISE_HANDS;
    private boolean fullScreen = false;
    /**
     * The slide area's height before entering full screen, restored when leaving it.
     */
    private int playLayoutHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bai_jia_yun_live);
        // Views are bound before anything below touches them; they are unbound in onDestroy.
        unbinder = ButterKnife.bind(this);

        // If the extra is missing this is null, and enterLiveRoom then passes a null code and name
        // to the SDK.
        liveEntity = (LiveBaiJiaDataEntity.EntityBean) getIntent().getSerializableExtra("BJYentity");

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("直播");
        tvButton.setText("举手");
        // The raise-hand banner, input bar, dimming overlay and strip all start hidden; later
        // state changes show them.
        rlNoRaiseAnds.setVisibility(View.GONE);
        rlLiveComment.setVisibility(View.GONE);
        viewLive.setVisibility(View.GONE);
        rvRemoteVideo.setVisibility(View.GONE);

        commentsAdapter = new LiveCommentsAdapter(this, messages);
        bjyLiveComments.setAdapter(commentsAdapter);

        remoteVideoAdapter = new RemoteVideoAdapter(this, this);
        // The strip adapter gets its list and listener here but is attached to the RecyclerView
        // only in bindLiveRoom, once the room exists.
        remoteVideoAdapter.setDataList(remoteMediaList);
        remoteVideoAdapter.setRouterListener(this);
        rvRemoteVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // 点击半透明遮罩收起输入栏
        viewLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCommentInput();
            }
        });
        // 发送聊天, at most one message per 500 ms
        subscriptions.add(LPRxUtils.clicks(btLiveComments).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        sendComment();
                    }
                }));

        // Launch starts last, after every view and adapter its callbacks use is ready.
        enterLiveRoom();
    }

    /**
     * 进入教室. rl_Progress covers the slides while the steps run; an error is shown and the page
     * closes. Nothing is done once the page is closing.
     */
    private void enterLiveRoom() {
        rlProgress.setVisibility(View.VISIBLE);
        String code = liveEntity == null ? null : liveEntity.getAppCommand();
        String userName = liveEntity == null ? null : liveEntity.getUserName();
        // The returned room is stored at once, but player stays null until bindLiveRoom, so
        // checkInRoom rejects actions during the launch.
        liveRoom = LiveSDK.enterRoom(this, code, userName, LPConstants.LPUserType.Student,
                "https://www.school-portal.example" + Constants.avatarPath, new LPLaunchListener() {
                    @Override
                    public void onLaunchSteps(int step, int totalStep) {
                        if (isFinishing()) {
                            return;
                        }
                        rlProgress.setVisibility(View.VISIBLE);
                        // The ring's maximum is reset on every step; for example step 3 of 6 fills
                        // half of it.
                        rpHomeProgerss.setMax(totalStep);
                        rpHomeProgerss.setProgress(step);
                    }

                    @Override
                    public void onLaunchError(LPError lpError) {
                        if (isFinishing()) {
                            return;
                        }
                        rlProgress.setVisibility(View.GONE);
                        Utils.showToast(BaiJiaYunLiveActivity.this, lpError.getMessage());
                        finish();
                    }

                    @Override
                    public void onLaunchSuccess(LiveRoom room) {
                        if (isFinishing()) {
                            return;
                        }
                        rlProgress.setVisibility(View.GONE);
                        bindLiveRoom(room);
                    }
                });
    }

    private void bindLiveRoom(LiveRoom room) {
        // The room handed to the success callback replaces the one enterRoom returned.
        liveRoom = room;
        player = liveRoom.getPlayer();
        recorder = liveRoom.getRecorder();

        // 课件
        pptFragment = new LPPPTFragment();
        // The fragment gets the room before it is added. The commit allows state loss because this
        // callback can arrive after the activity has saved its state.
        pptFragment.setLiveRoom(liveRoom);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.live_bjy_ppt, pptFragment);
        transaction.commitAllowingStateLoss();
        // The cover image gives way to the slides once the fragment is added.
        courseImage.setVisibility(View.GONE);

        // Attached only now, so the strip has nothing to draw before the room's media exist.
        rvRemoteVideo.setAdapter(remoteVideoAdapter);

        // 聊天
        subscriptions.add(liveRoom.getChatVM().getObservableOfReceiveMessage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LPErrorPrintSubscriber<IMessageModel>() {
                    // Runs on the main thread because of the observeOn above; addMessage needs
                    // that, since it changes the list the chat adapter reads.
                    @Override
                    public void call(IMessageModel messageModel) {
                        addMessage(messageModel);
                    }
                }));
        // 在线人数
        subscriptions.add(liveRoom.getObservableOfUserNumberChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LPErrorPrintSubscriber<Integer>() {
                    @Override
                    public void call(Integer number) {
                        // For example, 25 users gives the title "直播(25人在线)".
                        tvTitle.setText("直播(" + number + "人在线)");
                    }
                }));
        // 账号在别处登录
        subscriptions.add(liveRoom.getObservableOfLoginConflict()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LPErrorPrintSubscriber<ILoginConflictModel>() {
                    @Override
                    public void call(ILoginConflictModel conflictModel) {
                        // name() is the enum constant's own name, shown as it is.
                        Utils.showToast(BaiJiaYunLiveActivity.this, "您的账号在" + conflictModel.getConflictEndType().name() + "端登录");
                        // Closing the page leads to onDestroy, which ends the subscriptions and
                        // quits the room.
                        finish();
                    }
                }));
        // 发言的人: the list now, then each change
        subscriptions.add(liveRoom.getSpeakQueueVM().getObservableOfActiveUsers()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LPErrorPrintSubscriber<List<IMediaModel>>() {
                    @Override
                    public void call(List<IMediaModel> mediaModels) {
                        // Each user in the current list goes through the same path as a later
                        // change, so a user who is already listed is replaced or left in place
                        // rather than added twice.
                        if (mediaModels != null) {
                            for (IMediaModel mediaModel : mediaModels) {
                                onMediaChanged(mediaModel);
                            }
                        }
                    }
                }));
        // New and changed media take the same path, so both streams are merged into one handler.
        subscriptions.add(Observable.merge(liveRoom.getSpeakQueueVM().getObservableOfMediaNew(),
                liveRoom.getSpeakQueueVM().getObservableOfMediaChange())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LPErrorPrintSubscriber<IMediaModel>() {
                    @Override
                    public void call(IMediaModel mediaModel) {
                        onMediaChanged(mediaModel);
                    }
                }));
        // 老师对举手的答复
        subscriptions.add(liveRoom.getSpeakQueueVM().getObservableOfSpeakResponse()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LPErrorPrintSubscriber<IMediaModel>() {
                    @Override
                    public void call(IMediaModel mediaModel) {
                        onSpeakResponse(mediaModel);
                    }
                }));
        // Sent after the active-users subscription is in place, so the reply is handled by
        // onMediaChanged.
        liveRoom.getSpeakQueueVM().requestActiveUsers();
    }

    @Override
    public LiveRoom getLiveRoom() {
        // Part of MultiVideoRouterListener; it may return the room before bindLiveRoom has run.
        return liveRoom;
    }

    /** Whether entering the room has succeeded; if not, says so. */
    private boolean checkInRoom() {
        // player is set only in bindLiveRoom, so this passes only after the launch succeeded.
        if (liveRoom == null || player == null) {
            Utils.showToast(this, "还没有进入教室");
            return false;
        }
        return true;
    }

    private void addMessage(IMessageModel messageModel) {
        LiveMessageEntity message = new LiveMessageEntity();
        message.setNick(messageModel.getFrom().getName());
        message.setAva(messageModel.getFrom().getAvatar());
        message.setContent(messageModel.getContent());
        // The chat rows know "Text" and "Image"; emoji come as text.
        message.setmessageType(messageModel.getMessageType() == LPConstants.MessageType.Image ? "Image" : "Text");
        // The newest message goes to index 0; when the 101st arrives, the oldest at the end is
        // dropped, keeping 100.
        messages.add(0, message);
        if (messages.size() > MAX_MESSAGES) {
            messages.remove(messages.size() - 1);
        }
        commentsAdapter.notifyDataSetChanged();
    }

    private void sendComment() {
        // Whitespace-only input trims to empty and is dropped without touching the room.
        String content = etLiveComments.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (!checkInRoom()) {
            return;
        }
        liveRoom.getChatVM().sendMessage(content);
        // The box is cleared and the bar closed only after a send, so text typed before entering
        // the room stays in place.
        etLiveComments.setText("");
        hideCommentInput();
    }

    private void showCommentInput() {
        // Showing and hiding both go through extract.onFocusChange with the same views; only the
        // first argument differs.
        extract.onFocusChange(true, etLiveComments, stateRaiseHands, rlNoRaiseAnds, rlBottom, viewLive, rlLiveComment);
    }

    private void hideCommentInput() {
        extract.onFocusChange(false, etLiveComments, stateRaiseHands, rlNoRaiseAnds, rlBottom, viewLive, rlLiveComment);
    }

    /**
     * A user's media came or changed: video on puts the user in the strip, video off takes them
     * out (still heard while the audio is on).
     */
    private void onMediaChanged(IMediaModel mediaModel) {
        if (mediaModel == null || mediaModel.getUser() == null) {
            return;
        }
        String userId = mediaModel.getUser().getUserId();
        // The user's own media is skipped; their picture is the local camera tile, not a remote
        // one.
        if (liveRoom.getCurrentUser() != null && TextUtils.equals(userId, liveRoom.getCurrentUser().getUserId())) {
            return;
        }
        // Example: user A turns video on and is added to the strip. A turns video off with audio
        // on, so A leaves the strip, A's audio plays and A joins preservationList. A turns video
        // on again, and removePreservation moves A back.
        boolean inRemote = extract.getVideoMediaById(userId, remoteMediaList) != null;
        boolean inPreservation = extract.getVideoMediaById(userId, preservationList) != null;
        if (mediaModel.isVideoOn()) {
            if (inPreservation) {
                extract.removePreservation(mediaModel, preservationList, remoteMediaList);
            } else if (inRemote) {
                // An already shown user's newer model replaces the old one at the same position,
                // so the tile does not move.
                remoteMediaList.set(extract.getSpecificPosition(mediaModel, remoteMediaList), mediaModel);
            } else {
                remoteMediaList.add(mediaModel);
            }
        } else {
            extract.removeSpecificRemote(mediaModel, remoteMediaList);
            if (mediaModel.isAudioOn()) {
                // Audio only: playback continues without video, and the inPreservation check keeps
                // the user from being listed twice.
                player.playAudio(userId);
                if (!inPreservation) {
                    preservationList.add(mediaModel);
                }
            } else {
                // Audio and video both off: the user's playback is closed and the user is dropped
                // from both lists.
                player.playAVClose(userId);
                extract.removeSpecificRemote(mediaModel, preservationList);
            }
        }
        remoteVideoAdapter.notifyDataSetChanged();
        // The strip hides in full screen, or when there is neither remote video nor a local
        // camera.
        rvRemoteVideo.setVisibility(fullScreen || (remoteMediaList.isEmpty() && glCamera == null) ? View.GONE : View.VISIBLE);
    }

    private void onSpeakResponse(IMediaModel mediaModel) {
        // Responses are ignored unless a request is pending, for example after the user cancelled
        // the hand.
        if (!TextUtils.equals(stateRaiseHands, RAISE_HANDS)) {
            return;
        }
        rlNoRaiseAnds.setVisibility(View.GONE);
        // Any audio or video on in the response counts as approval. Publishing starts with the
        // microphone attached, and the camera stays off until its button is pressed.
        if (mediaModel != null && (mediaModel.isAudioOn() || mediaModel.isVideoOn())) {
            stateRaiseHands = SPEAKING;
            tvButton.setText("结束发言");
            recorder.publish();
            recorder.attachAudio();
            ivMike.setImageResource(R.drawable.bjy_mike_on);
            Utils.showToast(this, "老师同意了你的发言");
        } else {
            stateRaiseHands = NO_RAISE_HANDS;
            tvButton.setText("举手");
            Utils.showToast(this, "老师没有同意你的发言");
        }
    }

    /** 举手 / 取消举手 / 结束发言. */
    private void onRaiseHandsClicked() {
        if (!checkInRoom()) {
            return;
        }
        if (TextUtils.equals(stateRaiseHands, NO_RAISE_HANDS)) {
            // The permission request does not block; the speak request is sent whatever the user
            // answers.
            requestMediaPermissions();
            liveRoom.getSpeakQueueVM().requestSpeakApply();
            stateRaiseHands = RAISE_HANDS;
            tvButton.setText("取消举手");
            rlNoRaiseAnds.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(stateRaiseHands, RAISE_HANDS)) {
            liveRoom.getSpeakQueueVM().cancelSpeakApply();
            stateRaiseHands = NO_RAISE_HANDS;
            tvButton.setText("举手");
            rlNoRaiseAnds.setVisibility(View.GONE);
        } else {
            // Only SPEAKING reaches this branch.
            stopSpeaking();
        }
    }

    private void stopSpeaking() {
        // The preview is taken down before publishing stops; afterwards the camera and microphone
        // buttons refuse again, because the state is back to NO_RAISE_HANDS.
        removeLocalCamera();
        recorder.stopPublishing();
        stateRaiseHands = NO_RAISE_HANDS;
        tvButton.setText("举手");
        ivCamera.setImageResource(R.drawable.bjy_camera_off);
        ivMike.setImageResource(R.drawable.bjy_mike_off);
    }

    /** Camera and microphone are needed once the teacher lets this user speak. */
    private void requestMediaPermissions() {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        for (String permission : permissions) {
            // As soon as either permission is missing, both are requested in one dialog and the
            // loop stops.
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 2);
                return;
            }
        }
    }

    private void onCameraClicked() {
        if (!TextUtils.equals(stateRaiseHands, SPEAKING)) {
            Utils.showToast(this, "举手发言后才能打开摄像头");
            return;
        }
        // The recorder's own attach state decides the toggle, so the icon follows the recorder
        // rather than a separate flag.
        if (recorder.isVideoAttached()) {
            recorder.detachVideo();
            removeLocalCamera();
            ivCamera.setImageResource(R.drawable.bjy_camera_off);
        } else {
            // 本地视频 goes into the first tile of the strip
            glCamera = new CameraGLSurfaceView(this);
            recorder.setPreview(glCamera);
            recorder.attachVideo();
            remoteVideoAdapter.setGlCamera(glCamera);
            remoteVideoAdapter.setZiDingYi(true);
            rvRemoteVideo.setAdapter(remoteVideoAdapter);
            // Shown even with no remote users, since the user's own preview is now a tile.
            rvRemoteVideo.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
            ivCamera.setImageResource(R.drawable.bjy_camera_on);
        }
    }

    private void removeLocalCamera() {
        // Also runs from stopSpeaking when no camera is on; the view is detached from any parent,
        // and the recorder and adapter are reset either way.
        if (glCamera != null && glCamera.getParent() != null) {
            ((ViewGroup) glCamera.getParent()).removeView(glCamera);
        }
        glCamera = null;
        recorder.setPreview(null);
        remoteVideoAdapter.setGlCamera(null);
        remoteVideoAdapter.setZiDingYi(false);
        rvRemoteVideo.setAdapter(remoteVideoAdapter);
        // glCamera is null here, so this matches the visibility rule used elsewhere with the
        // camera term dropped.
        rvRemoteVideo.setVisibility(fullScreen || remoteMediaList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void onMikeClicked() {
        if (!TextUtils.equals(stateRaiseHands, SPEAKING)) {
            Utils.showToast(this, "举手发言后才能打开麦克风");
            return;
        }
        // Toggles the microphone from the recorder's current state and keeps the icon in step.
        if (recorder.isAudioAttached()) {
            recorder.detachAudio();
            ivMike.setImageResource(R.drawable.bjy_mike_off);
        } else {
            recorder.attachAudio();
            ivMike.setImageResource(R.drawable.bjy_mike_on);
        }
    }

    /** 画笔: drawing on the slide on or off; the eraser shows while drawing. */
    private void onPaintClicked() {
        if (pptFragment == null) {
            Utils.showToast(this, "还没有进入教室");
            return;
        }
        // The new state is the inverse of the fragment's current one, so the icon follows the
        // fragment rather than a local flag.
        boolean drawing = !pptFragment.isDrawingEnabled();
        pptFragment.setDrawingEnabled(drawing);
        // the eraser and its word
        findViewById(R.id.ll_bjy_remove_paint).setVisibility(drawing ? View.VISIBLE : View.GONE);
        ivPaintBrush.setImageResource(drawing ? R.drawable.bjy_paint_on : R.drawable.bjy_paint_off);
    }

    private void onPeopleClicked() {
        if (!checkInRoom()) {
            return;
        }
        Dialog dialog = new Dialog(this, R.style.my_dialog);
        // The online user list is read once, when the dialog opens; the current user's id is
        // passed along with it.
        PeopleAdapter peopleAdapter = new PeopleAdapter(this, dialog, liveRoom.getOnlineUserVM().getOnlineUsers(),
                liveRoom.getCurrentUser().getUserId());
        peopleAdapter.dialogPeople();
        dialog.show();
    }

    /** 全屏: the slides fill the screen in landscape; everything else hides. */
    private void setFullScreen(boolean full) {
        fullScreen = full;
        int others = full ? View.GONE : View.VISIBLE;
        findViewById(R.id.rl_bjy_title).setVisibility(others);
        findViewById(R.id.rl_bjy_chat_area).setVisibility(others);
        rlBottom.setVisibility(others);
        // The input bar and overlay are hidden in both directions, so leaving full screen never
        // reopens the bar.
        rlLiveComment.setVisibility(View.GONE);
        viewLive.setVisibility(View.GONE);
        rvRemoteVideo.setVisibility(full || (remoteMediaList.isEmpty() && glCamera == null) ? View.GONE : View.VISIBLE);
        ViewGroup.LayoutParams params = playBjyLayout.getLayoutParams();
        if (full) {
            // The current height is saved before it is replaced with MATCH_PARENT; leaving full
            // screen writes it back.
            playLayoutHeight = params.height;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            bjyFull.setImageResource(R.drawable.iv_media_esc);
        } else {
            params.height = playLayoutHeight;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            bjyFull.setImageResource(R.drawable.iv_media_quanping);
        }
        playBjyLayout.setLayoutParams(params);
    }

    @OnClick({R.id.iv_back, R.id.tv_button, R.id.iv_chat, R.id.iv_muen_more, R.id.iv_paintbrush, R.id.iv_people,
            R.id.iv_camera, R.id.iv_mike, R.id.rl_bottom, R.id.bjy_full, R.id.rl_Progress, R.id.bjy_remove_paint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_button:
                onRaiseHandsClicked();
                break;
            case R.id.iv_chat:
                showCommentInput();
                break;
            case R.id.iv_muen_more:
                new SetDiaLogUtils().diadlog(this);
                break;
            case R.id.iv_paintbrush:
                onPaintClicked();
                break;
            case R.id.iv_people:
                onPeopleClicked();
                break;
            case R.id.iv_camera:
                onCameraClicked();
                break;
            case R.id.iv_mike:
                onMikeClicked();
                break;
            case R.id.rl_bottom:
                // A tap on the bottom bar only closes an open input bar; otherwise it does
                // nothing.
                if (rlLiveComment.getVisibility() == View.VISIBLE) {
                    hideCommentInput();
                }
                break;
            case R.id.bjy_full:
                setFullScreen(!fullScreen);
                break;
            case R.id.rl_Progress:
                // 进入教室时的遮罩, keeps taps off the slides
                break;
            case R.id.bjy_remove_paint:
                if (pptFragment != null) {
                    pptFragment.eraseAllShapes();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen, and a second back closes the page.
        if (fullScreen) {
            setFullScreen(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subscriptions end before the room is quit, so no handler runs against a closed room or
        // destroyed views; liveRoom is null only if enterRoom returned none.
        for (Subscription subscription : subscriptions) {
            extract.unSubscribeSubscription(subscription);
        }
        subscriptions.clear();
        if (liveRoom != null) {
            liveRoom.quitRoom();
        }
        unbinder.unbind();
    }
}

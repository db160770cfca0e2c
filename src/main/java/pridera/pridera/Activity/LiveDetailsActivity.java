/*
 * Plays a live class in one of two modes chosen by the "videotype" extra and shows a chat list
 * under the video. In "baijiayun" mode an SDK live room is entered, and once it launches,
 * bindLiveRoom attaches slides, a video renderer, chat and speaker-queue streams, and plays the
 * first speaker whose video is on. In "inxedu_cloud" mode LivePlayer draws the stream url into a
 * SurfaceView. Chat keys fetched from a web API open an MQTT connection that subscribes to one
 * topic, and comments are posted back through a second API call. Both chat paths parse JSON into
 * LiveMessageEntity at the front of the shared messages list. EventBus events can swap the playing
 * url or re-read the extras, and onDestroy tears down whichever player, room and MQTT client
 * exist.
 */
package pridera.pridera.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.nodemedia.LivePlayer;
import cn.nodemedia.LivePlayerDelegate;

import com.baijiahulian.avsdk.liveplayer.ViETextureViewRenderer;
import com.baijiahulian.livecore.LiveSDK;
import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.context.LPError;
import com.baijiahulian.livecore.context.LiveRoom;
import com.baijiahulian.livecore.launch.LPLaunchListener;
import com.baijiahulian.livecore.models.imodels.ILoginConflictModel;
import com.baijiahulian.livecore.models.imodels.IMediaModel;
import com.baijiahulian.livecore.models.imodels.IMessageModel;
import com.baijiahulian.livecore.models.imodels.IUserInModel;
import com.baijiahulian.livecore.ppt.LPPPTFragment;
import com.baijiahulian.livecore.utils.LPBackPressureBufferedSubscriber;
import com.baijiahulian.livecore.utils.LPErrorPrintSubscriber;
import com.baijiahulian.livecore.utils.LPRxUtils;
import com.baijiahulian.livecore.wrapper.LPPlayer;
import com.baijiahulian.livecore.wrapper.LPRecorder;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Adapter.LiveMessageAdapter;
import pridera.pridera.Base.BaseActivity;
import pridera.pridera.Entity.AoDianYunLiveEntity;
import pridera.pridera.Entity.LiveBaiJiaDataEntity;
import pridera.pridera.Entity.LiveMessageEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.EventBus.MessageEvent;
import pridera.pridera.Utils.Utils;
import pridera.pridera.View.TitleBar;
import pridera.pridera.View.VideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LiveDetailsActivity extends BaseActivity {

    /**
     * The chat credentials and topics below are filled from the config response in
     * fetchAoDianYunConfig. connectMqtt and sendComment read them, so they stay null until that
     * response arrives.
     */
    private String authToken;
    private String clientId;
    private String dmsPubKey;
    private String dmsSubKey;
    private String presentTopic;
    @BindView(R.id.live_baijiayun) FrameLayout liveBaijiayun;
    private TitleBar titleBar;
    @BindView(R.id.btnPlay) ImageView btnPlay;
    @BindView(R.id.liveVideoView) VideoView liveVideoView;
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.iv_share) ImageView ivShare;
    @BindView(R.id.iv_download) ImageView ivDownload;
    @BindView(R.id.tv_center) TextView tvCenter;
    @BindView(R.id.rl_live_comment) RelativeLayout rlLiveComment;
    @BindView(R.id.sv_live) SurfaceView svLive;
    @BindView(R.id.et_live_comments) EditText etLiveComments;
    @BindView(R.id.bt_live_comments) Button btLiveComments;
    @BindView(R.id.playScreen) ImageButton playScreen;
    @BindView(R.id.playerBottomLayout) RelativeLayout playerBottomLayout;
    private String liveType;
    @BindView(R.id.loadingprogress) ProgressBar loadingprogress;
    private String videoUrl;
    private int screenWidth = 0;
    private DisplayMetrics displayMetrics;
    @BindView(R.id.playAllLayout) RelativeLayout playAllLayout;
    /**
     * Tracks whether playerBottomLayout is shown; toggleBottomLayout flips it together with the
     * view's visibility.
     */
    private boolean bottomVisible = true;
    private String roomId;
    @BindView(R.id.lv_live_comments) ListView lvLiveComments;
    /**
     * True while LivePlayer is meant to be playing; the btnPlay handler flips it as it stops or
     * restarts the stream.
     */
    private boolean playing = true;
    private LiveMessageAdapter messageAdapter;
    /**
     * Last text read from the comment box by onViewClicked. sendComment posts this value, and it
     * is also passed as the MQTT user context.
     */
    private String commentText = "";
    // When the system property "pridera.mqtt" holds a broker (tcp://127.0.0.1:PORT), the chat connects there.
    private String mqttServerUri = System.getProperty("pridera.mqtt", "tcp://mqtt.dms.aodianyun.com:1883");
    private String topic;
    private MqttAndroidClient mqttClient;
    /**
     * Chat entries with the newest at index 0. They are shared by the MQTT callback and
     * addLiveMessage, and shown through a fresh LiveMessageAdapter after each insert.
     */
    ArrayList<LiveMessageEntity> messages = new ArrayList<>();
    private AoDianYunLiveEntity.InfoBean infoBean;
    /**
     * 0 is portrait with the player half as tall as it is wide, and 1 is landscape full screen;
     * setScreenMode is the only writer.
     */
    private int screenMode;
    private boolean fullScreen;
    private LiveBaiJiaDataEntity.EntityBean liveEntity;
    private LPRecorder recorder;
    private LiveRoom liveRoom;
    private LPPPTFragment pptFragment;
    private LPPlayer player;
    /**
     * Speakers whose video is on, as reported by the room's speaker queue; findMediaByUserId
     * searches this list.
     */
    private List<IMediaModel> mediaModels;
    private TextureView renderer;
    /**
     * User id whose video the room player is showing, or null; the exit path in onClick closes it.
     */
    private String playingUserId;
    private String videoType;
    private String sign;

    @Override
    public void readIntentExtras() {
        // Only videoType "inxedu_cloud" starts the chat config request here; the other extras are
        // kept for onCreate, the player buttons and sendComment. This also runs again on a
        // "refresh_course_or_live" event, which re-fetches the config and so rebuilds the MQTT
        // client.
        Intent intent = getIntent();
        liveType = intent.getStringExtra("live");
        videoUrl = intent.getStringExtra("videoUrl");
        roomId = intent.getStringExtra("roomId");
        liveEntity = (LiveBaiJiaDataEntity.EntityBean) intent.getSerializableExtra("BJYentity");
        videoType = intent.getStringExtra("videotype");
        sign = intent.getStringExtra("sign");
        if (TextUtils.equals(videoType, "inxedu_cloud")) {
            fetchAoDianYunConfig();
            playerBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the saved fragment state stops the support FragmentManager from restoring an
        // old slide fragment when the activity is recreated; bindLiveRoom always adds a new one.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        // Binding comes before super.onCreate, so bound views such as playerBottomLayout are
        // already set if the base class calls back into this activity during its onCreate.
        setContentView(R.layout.activity_live_details);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Paired with the unregister call at the end of onDestroy.
        EventBus.getDefault().register(this);
        titleBar = (TitleBar) findViewById(R.id.live_title);
        setupTitleBar();
        mediaModels = new ArrayList<>();
        // videoType is only assigned in readIntentExtras, so this branch relies on it having run
        // by now. With any other value neither player is started.
        if (TextUtils.equals(videoType, "baijiayun")) {
            liveVideoView.setVisibility(View.GONE);
            liveBaijiayun.setVisibility(View.VISIBLE);
            svLive.setVisibility(View.GONE);
            playerBottomLayout.setVisibility(View.VISIBLE);
            enterLiveRoom();
            // throttleFirst keeps only the first tap in each 500 ms window, so a double tap sends
            // one chat message. Empty text is not sent, and the box is cleared after a send.
            LPRxUtils.clicks(btLiveComments).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    String chatContent = etLiveComments.getEditableText().toString();
                    if (!TextUtils.isEmpty(chatContent)) {
                        liveRoom.getChatVM().sendMessage(chatContent);
                        etLiveComments.setText("");
                    }
                }
            });
            // Hides any soft keyboard raised for the comment box while the room view is being set
            // up.
            InputMethodManager imm = (InputMethodManager) etLiveComments.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etLiveComments.getWindowToken(), 0);
        } else if (TextUtils.equals(videoType, "inxedu_cloud")) {
            playerBottomLayout.setVisibility(View.VISIBLE);
            liveVideoView.setVisibility(View.GONE);
            liveBaijiayun.setVisibility(View.GONE);
            svLive.setVisibility(View.VISIBLE);

            // The player is initialised and given its delegate and surface before startPlay; an
            // empty url only shows a network-failure toast.
            LivePlayer.init(this);
            LivePlayer.setDelegate(new MyLivePlayerDelegate());
            LivePlayer.setUIVIew(svLive);
            if (!TextUtils.isEmpty(videoUrl)) {
                LivePlayer.startPlay(videoUrl);
            } else {
                Utils.showToast(this, "链接网络失败");
            }

        }
        // Starts in the half-height portrait layout.
        updatePlayerLayout(0);
    }

    /**
     * Mode 0 sizes playAllLayout to the full screen width and half that in height, e.g. 1080 px
     * wide gives 1080x540. Mode 1 makes it match its parent. Any other mode keeps the current size
     * but still refreshes screenWidth and screenHeight.
     */
    private void updatePlayerLayout(int mod) {
        ViewGroup.LayoutParams layoutParams = playAllLayout.getLayoutParams();
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        if (mod == 0) {
            layoutParams.width = screenWidth;
            layoutParams.height = layoutParams.width / 2;
        } else if (mod == 1) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        playAllLayout.setLayoutParams(layoutParams);
    }

    private int screenHeight;

    private void enterLiveRoom() {
        // Enters the room as a student with the launch command and user name from the intent's
        // entity. The listener shows progress during launch steps, closes the activity with a
        // toast on error, and hands the room to bindLiveRoom on success.
        liveRoom = LiveSDK.enterRoom(this, liveEntity.getAppCommand(), liveEntity.getUserName(), LPConstants.LPUserType.Student,
                "https://www.school-portal.example" + Constants.avatarPath, new LPLaunchListener() {
                    @Override
                    public void onLaunchSteps(int i, int i1) {
                        loadingprogress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLaunchError(LPError lpError) {
                        Log.e("error", lpError.getCode() + " " + lpError.getMessage());
                        Utils.showToast(LiveDetailsActivity.this, lpError.getMessage());
                        finish();
                    }

                    @Override
                    public void onLaunchSuccess(LiveRoom liveRoom) {
                        loadingprogress.setVisibility(View.GONE);
                        Log.e("TAG", "getName=" + liveRoom.getCurrentUser().getName());
                        Log.e("TAG", "getAvatar=" + liveRoom.getCurrentUser().getAvatar());
                        Log.e("TAG", "getType=" + liveRoom.getCurrentUser().getType());
                        Log.e("TAG", "getEndType=" + liveRoom.getCurrentUser().getEndType());
                        bindLiveRoom(liveRoom);
                    }
                });
    }

    private void setupTitleBar() {
        ivBack.setVisibility(View.VISIBLE);
        // The back icon is routed to onClick, which finishes the activity.
        ivBack.setOnClickListener(this);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("直播");
    }

    private void fetchAoDianYunConfig() {

        String ava = "https://www.school-portal.example" + Constants.avatarPath;
        // Posts the token, user and room data. A non-JSON reply makes the catch show a
        // chat-failure toast, while a network error is only logged; either way no MQTT connection
        // is made.
        OkHttpUtils.post().url("https://api.live-service.example/api/RoomAssist/getDmsConfig?").
                addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTokenTime()).
                addParams("uid", String.valueOf(Constants.userId)).addParams("room_id", String.valueOf(roomId)).
                addParams("nick", Constants.displayName).addParams("ava", ava).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "直播获取视频奥点云信息联网失败==" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // throws JSONException when the response is not a JSON object
                    new JSONObject(response);
                    // Once the body is known to be JSON, Gson maps it. The info block supplies the
                    // broker user name, password, client id, topic and auth token, and connectMqtt
                    // starts only after all of them are stored.
                    AoDianYunLiveEntity aoDianYunEntity = new Gson().fromJson(response, AoDianYunLiveEntity.class);
                    infoBean = aoDianYunEntity.getInfo();
                    Log.e("TAG", "info==" + infoBean);
                    dmsSubKey = infoBean.getDms_sub_key();
                    dmsPubKey = infoBean.getDms_pub_key();
                    topic = infoBean.getTopic();
                    presentTopic = infoBean.getPresent_mic_topic();
                    clientId = infoBean.getClient_id();
                    authToken = infoBean.getAuth_token();
                    connectMqtt();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.showToast(LiveDetailsActivity.this, "获取直播聊天失败");
                }
            }
        });
    }

    /**
     * A null client makes this a no-op. Disconnect failures are caught so the service resources
     * are still unregistered and the field cleared.
     */
    private void releaseMqtt() {
        if (mqttClient == null) {
            return;
        }
        try {
            mqttClient.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mqttClient.unregisterResources();
        mqttClient = null;
    }

    private void connectMqtt() {
        // Any earlier client is released first, so a repeated config fetch leaves only one
        // connection.
        releaseMqtt();
        mqttClient = new MqttAndroidClient(this, mqttServerUri, clientId);
        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        // With a clean session the broker keeps no subscriptions from earlier connections, which
        // is why each connect path subscribes again.
        mqttConnectOptions.setCleanSession(true);
        mqttConnectOptions.setConnectionTimeout(5);
        mqttConnectOptions.setKeepAliveInterval(60);
        mqttConnectOptions.setPassword(dmsSubKey.toCharArray());
        mqttConnectOptions.setUserName(dmsPubKey);
        // The callback is set before connect so connectComplete also reports the first connection.
        // Both it and the connect listener call subscribeTopic, so a fresh connect can subscribe
        // twice to the same topic.
        mqttClient.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean b, String s) {
                Log.e("TAG", "链接完成=11=" + b);
                subscribeTopic();
            }

            @Override
            public void connectionLost(Throwable throwable) {
                Log.e("TAG", "链接中断==" + throwable);
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
                Log.e("TAG", "交付完成==" + iMqttDeliveryToken);
            }

            @Override
            public void messageArrived(String s, MqttMessage mqttMessage) {
                // Each payload is parsed as LiveMessageEntity JSON and put at the front. When the
                // list reaches 15 the entry at index 14 is dropped, so after each message it holds
                // at most 14: the 15th arrival leaves 14, and so does every later one.
                final LiveMessageEntity liveMessageEntity = new Gson().fromJson(mqttMessage.toString(), LiveMessageEntity.class);
                messages.add(0, liveMessageEntity);
                messageAdapter = new LiveMessageAdapter(LiveDetailsActivity.this, messages);
                lvLiveComments.setAdapter(messageAdapter);
                if (messages.size() == 15) {
                    messages.remove(14);
                }
            }
        });
        try {
            mqttClient.connect(mqttConnectOptions, commentText, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken iMqttToken) {
                    Log.e("TAG", "onSuccess==" + iMqttToken.getUserContext());
                    // After connecting, up to 100 outgoing messages are buffered in memory while
                    // offline. With deleting oldest turned off, publishing into a full buffer is
                    // refused instead of dropping older ones.
                    DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
                    disconnectedBufferOptions.setBufferEnabled(true);
                    disconnectedBufferOptions.setBufferSize(100);
                    disconnectedBufferOptions.setPersistBuffer(false);
                    disconnectedBufferOptions.setDeleteOldestMessages(false);
                    mqttClient.setBufferOpts(disconnectedBufferOptions);
                    subscribeTopic();
                }

                @Override
                public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                    Log.e("TAG", "onFailure=22=" + throwable);
                }
            });
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    private void subscribeTopic() {
        IMqttActionListener listener = new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken iMqttToken) {
                Log.e("TAG", "关注话题成功=topic=" + iMqttToken.getTopics());
            }

            @Override
            public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                Log.e("TAG", "关注话题失败==" + throwable);
            }
        };

        try {
            // Subscribes at QoS 0, so chat messages arrive at most once; commentText only rides
            // along as the token's user context.
            mqttClient.subscribe(topic, 0, commentText, listener);
        } catch (MqttException e) {
            e.printStackTrace();
        }

    }


    private void sendComment() {
        // commentText must already hold the box text, which onViewClicked sets just before calling
        // here. The send time is the current date turned into a timestamp by Utils.
        String dateToTimestamp = Utils.dateToTimestamp(Utils.getCurrentDateString());
        OkHttpUtils.post().url("https://api.live-service.example/api/JiaoYuUserInfo/dmsMsgPublish?").
                addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("dmsData[content]", commentText)
                .addParams("dmsData[time]", dateToTimestamp)
                .addParams("room_id", String.valueOf(roomId))
                .addParams("auth_token", authToken)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "推送聊天联网成功==" + e);
            }

            @Override
            public void onResponse(String response, int id) {

                Log.e("TAG", "response=" + response);
                // The box is cleared and the keyboard hidden only when a reply comes back; on a
                // network error the text stays in the box.
                etLiveComments.setText("");
                InputMethodManager imm = (InputMethodManager) etLiveComments.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etLiveComments.getWindowToken(), 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // finish only schedules the close, so the cleanup below still runs. In room mode the
        // playing user's audio and video are closed, audio is played again if that user's audio is
        // on, and playingUserId is cleared.
        super.onClick(v);
        this.finish();
        if (TextUtils.equals(videoType, "baijiayun") && !TextUtils.isEmpty(playingUserId)) {
            player.playAVClose(playingUserId);
            if (findMediaByUserId(playingUserId) != null && findMediaByUserId(playingUserId).isAudioOn()) {
                player.playAudio(playingUserId);
            }
            playingUserId = null;
        }

    }

    /**
     * ASYNC mode delivers events on a background thread despite the method name, so view and
     * player calls are posted with runOnUiThread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = false, priority = 100)
    public void onEventMainThread(MessageEvent event) {
        if (TextUtils.equals(event.tag, "LIVEDirectory")) {
            // The directory posts "url,kpointId"; only the url is played.
            int comma = event.message.lastIndexOf(',');
            // For example "a/live.m3u8,12" gives "a/live.m3u8". A message without a comma is
            // played whole, and lastIndexOf keeps any earlier commas inside the url.
            videoUrl = comma >= 0 ? event.message.substring(0, comma) : event.message;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LivePlayer.startPlay(videoUrl);
                }
            });
        } else {
            if (TextUtils.equals(event.tag, "refresh_course_or_live")) {
                // readIntentExtras touches views, so it runs on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        readIntentExtras();
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        // MQTT is released in every mode. After that LivePlayer is stopped, or in room mode a
        // teacher user ends the class before the room is quit.
        super.onDestroy();
        releaseMqtt();
        if (TextUtils.equals(videoType, "inxedu_cloud")) {
            LivePlayer.stopPlay();
        } else if (TextUtils.equals(videoType, "baijiayun")) {
            if (liveRoom != null && liveRoom.getCurrentUser() != null && liveRoom.getCurrentUser().getType() == LPConstants.LPUserType.Teacher) {
                liveRoom.requestClassEnd();
            }
            if (liveRoom != null)
                liveRoom.quitRoom();
        }
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.equals(videoType, "baijiayun")) {
            if (recorder != null && recorder.isPublishing() && recorder.isVideoAttached()) {
                recorder.detachVideo();
                recorder.attachVideo();
            }
        }
    }

    /**
     * Linear scan that returns the first model whose user id matches, or null when none does;
     * callers treat null as not in the list.
     */
    private IMediaModel findMediaByUserId(String myUserId) {
        IMediaModel mediaModel = null;
        for (IMediaModel media : mediaModels) {
            if (media.getUser().getUserId().equals(myUserId)) {
                mediaModel = media;
                break;
            }
        }
        return mediaModel;
    }

    public void bindLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
        // The slide fragment is added with commitAllowingStateLoss because this runs from the
        // launch callback, which may arrive after the activity state was saved.
        pptFragment = new LPPPTFragment();
        pptFragment.setLiveRoom(this.liveRoom);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.live_baijiayun, pptFragment);
        fragmentTransaction.commitAllowingStateLoss();
        player = this.liveRoom.getPlayer();
        // Room chat is reshaped into the same ava, nick and content JSON that the MQTT path
        // receives, so addLiveMessage can parse both into one entity. For example, sender "A"
        // saying "hi" becomes {"ava":…,"nick":"A","content":"hi"}.
        this.liveRoom.getChatVM().getObservableOfReceiveMessage().subscribe(new Action1<IMessageModel>() {
            @Override
            public void call(IMessageModel iMessageModel) {
                String ava = iMessageModel.getFrom().getAvatar();
                String nick = iMessageModel.getFrom().getName();
                String content = iMessageModel.getContent();
                Log.e("TAG", "这个是聊天的===" + content);
                Map map = new HashMap();
                map.put("ava", ava);
                map.put("nick", nick);
                map.put("content", content);
                Log.e("TAG", "new Gson().toJson(map)=" + new Gson().toJson(map));
                addLiveMessage(new Gson().toJson(map));
            }
        });
        this.liveRoom.getObservableOfUserNumberChange().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {

            }
        });
        this.liveRoom.getObservableOfUserIn().observeOn(AndroidSchedulers.mainThread()).subscribe(new LPBackPressureBufferedSubscriber<IUserInModel>() {
            @Override
            public void call(IUserInModel userInModel) {

            }
        });
        this.liveRoom.getObservableOfUserOut().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {

            }
        });
        // A login of the same account elsewhere shows which end type took over, then closes this
        // screen.
        this.liveRoom.getObservableOfLoginConflict().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ILoginConflictModel>() {
            @Override
            public void call(ILoginConflictModel iLoginConflictModel) {
                Toast.makeText(LiveDetailsActivity.this, "您的账号在" + iLoginConflictModel.getConflictEndType().name() + "端登录", Toast.LENGTH_SHORT).show();
                LiveDetailsActivity.this.finish();

            }
        });
        // Each active-user list replaces mediaModels with only its video-on entries and plays the
        // first. For example [A off, B on, C on] keeps [B, C] and plays B. An empty result leaves
        // the current video and playingUserId as they were.
        this.liveRoom.getSpeakQueueVM().getObservableOfActiveUsers().observeOn(AndroidSchedulers.mainThread()).subscribe(new LPErrorPrintSubscriber<List<IMediaModel>>() {
            @Override
            public void call(List<IMediaModel> iMediaModels) {
                mediaModels.clear();
                if (iMediaModels != null) {
                    for (IMediaModel mediaModel : iMediaModels) {
                        if (mediaModel.isVideoOn()) {
                            mediaModels.add(mediaModel);
                        }
                    }
                }
                if (mediaModels.size() > 0) {
                    // 播放第一个视频
                    playingUserId = mediaModels.get(0).getUser().getUserId();
                    player.playVideo(mediaModels.get(0).getUser().getUserId());
                }
            }
        });
        // The request follows the subscription, so its reply reaches the handler above.
        this.liveRoom.getSpeakQueueVM().requestActiveUsers();
        // A media change adds a user whose video turned on and who is not listed yet. When video
        // turned off, it removes the stored entry and clears playingUserId if that user was shown.
        // The video on screen is not switched here.
        this.liveRoom.getSpeakQueueVM().getObservableOfMediaChange().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<IMediaModel>() {
            @Override
            public void call(IMediaModel iMediaModel) {
                String userId = iMediaModel.getUser().getUserId();
                IMediaModel myMedia = findMediaByUserId(userId);
                if (iMediaModel.isVideoOn() && !mediaModels.contains(myMedia)) {
                    mediaModels.add(iMediaModel);
                } else if (!iMediaModel.isVideoOn() && mediaModels.contains(myMedia)) {
                    mediaModels.remove(myMedia);
                    if (userId.equals(playingUserId)) {
                        playingUserId = null;
                    }
                }
            }
        });
        // New media with video on are appended without the duplicate check used by the change
        // handler.
        this.liveRoom.getSpeakQueueVM().getObservableOfMediaNew().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<IMediaModel>() {
            @Override
            public void call(IMediaModel iMediaModel) {
                if (iMediaModel.isVideoOn()) {
                    mediaModels.add(iMediaModel);
                }
            }
        });
        // The renderer view goes into the same container as the slides and becomes the player's
        // video output.
        renderer = ViETextureViewRenderer.CreateRenderer(this, true);
        liveBaijiayun.addView(renderer);
        player.setVideoView(renderer);
    }

    /**
     * Parses one chat JSON, inserts it at the front and rebuilds the adapter; the list is trimmed
     * to 14 entries the same way as in the MQTT handler.
     */
    void addLiveMessage(String allMessage) {
        final LiveMessageEntity liveMessageEntity = new Gson().fromJson(allMessage, LiveMessageEntity.class);
        messages.add(0, liveMessageEntity);
        messageAdapter = new LiveMessageAdapter(LiveDetailsActivity.this, messages);
        lvLiveComments.setAdapter(messageAdapter);
        if (messages.size() == 15) {
            messages.remove(14);
        }

    }

    @OnClick({R.id.bt_live_comments, R.id.btnPlay, R.id.iv_back, R.id.playScreen, R.id.sv_live})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_live_comments:
                // Only cloud mode posts comments here; room mode sends through the throttled
                // stream set up in onCreate. A missing roomId, or an authToken not yet received
                // from the config request, shows the chat-failure toast instead.
                commentText = etLiveComments.getText().toString();
                if (TextUtils.equals(videoType, "inxedu_cloud")) {
                    if (!TextUtils.isEmpty(roomId) && roomId.length() > 0 && authToken != null && authToken.length() > 0) {
                        sendComment();
                    } else
                        Utils.showToast(this, "获取直播聊天失败");
                }
                break;
            case R.id.iv_back:
                finish();
                LivePlayer.stopPlay();
                break;
            case R.id.sv_live:
                toggleBottomLayout();
                break;
            case R.id.btnPlay:
                // Toggles between stopping LivePlayer and restarting it from videoUrl, swapping
                // the button icon each time.
                if (playing) {
                    btnPlay.setImageResource(R.drawable.playstop_btn);
                    LivePlayer.stopPlay();
                    playing = false;
                } else {
                    btnPlay.setImageResource(R.drawable.player_btn);
                    LivePlayer.startPlay(videoUrl);
                    playing = true;
                }
                break;
            case R.id.playScreen:
                // Switches between screen modes 0 and 1; any other value is left unchanged.
                if (screenMode == 0) {
                    setScreenMode(1);
                } else if (screenMode == 1)
                    setScreenMode(0);
                break;
            default:
                break;
        }
    }

    /**
     * Reached by tapping the video surface; shows or hides the control bar.
     */
    private void toggleBottomLayout() {
        if (bottomVisible) {
            playerBottomLayout.setVisibility(View.GONE);
            bottomVisible = false;
        } else {
            playerBottomLayout.setVisibility(View.VISIBLE);
            bottomVisible = true;
        }
    }

    private class MyLivePlayerDelegate implements LivePlayerDelegate {
        @Override
        public void onEventCallback(int reason, String msg) {
            // Codes 1000 and 1003 show the progress bar, 1001 hides it, 1002 and 1005 show toasts,
            // and 1004 closes the activity; other codes are ignored. View work is posted with
            // runOnUiThread so it runs on the main thread whichever thread reports the event.
            switch (reason) {
                case 1000:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingprogress.setVisibility(View.VISIBLE);
                        }
                    });
                    break;
                case 1001:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingprogress.setVisibility(View.GONE);
                        }
                    });
                    break;
                case 1002:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LiveDetailsActivity.this, "视频连接失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case 1003:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingprogress.setVisibility(View.VISIBLE);
                        }
                    });
                    break;
                case 1004:
                    LiveDetailsActivity.this.finish();
                    break;
                case 1005:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LiveDetailsActivity.this, "络异常,播放中断", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    private void setScreenMode(int model) {
        screenMode = model;
        // Mode 0 restores portrait, shows the title and comments, and returns the player to the
        // half-height layout.
        if (screenMode == 0) {
            titleBar.setVisibility(View.VISIBLE);
            rlLiveComment.setVisibility(View.VISIBLE);
            playScreen.setBackgroundResource(R.drawable.iv_media_quanping);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            updatePlayerLayout(0);
            fullScreen = false;
        } else if (screenMode == 1) {
            fullScreen = true;
            titleBar.setVisibility(View.GONE);
            rlLiveComment.setVisibility(View.GONE);
            playScreen.setBackgroundResource(R.drawable.iv_media_esc);
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            svLive.setLayoutParams(layoutParams);
            updatePlayerLayout(1);
        }
    }
}

/*
 * Runs a live viewing screen around the DWLive singleton. initData builds the controls, the exit
 * dialog and the tabs from the room and template data, hands the media player, doc view and
 * listener to the SDK, and lays the views out for the current orientation. Playback starts once
 * the TextureView's surface exists, stops in onPause and restarts in onResume. SDK callbacks are
 * moved to the main thread, where they feed the chat list, the Q&A list and the barrage. Rotation
 * swaps the portrait controls and tabs for a full-screen landscape layout, and in landscape Back
 * rotates to portrait before it offers to leave.
 */
package com.bokecc.dwlivedemo_new.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bokecc.dwlivedemo_new.R;
import com.bokecc.dwlivedemo_new.adapter.LivePublicChatAdapter;
import com.bokecc.dwlivedemo_new.adapter.LiveQaAdapter;
import com.bokecc.dwlivedemo_new.base.BaseActivity;
import com.bokecc.dwlivedemo_new.global.QaInfo;
import com.bokecc.dwlivedemo_new.module.ChatEntity;
import com.bokecc.dwlivedemo_new.popup.CommonPopup;
import com.bokecc.dwlivedemo_new.view.BarrageLayout;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.widget.DocView;

import org.webrtc.SurfaceViewRenderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 直播观看页面: plays the room that DWLive last logged in to (it takes no extras) on a
 * TextureView, with doc, chat, Q&A and intro tabs under it. In landscape the video fills the
 * screen and chat flies over it as barrage.
 */
public class PcLivePlayActivity extends BaseActivity implements TextureView.SurfaceTextureListener,
        IMediaPlayer.OnPreparedListener {

    /**
     * Shared SDK instance: room info and the template are read from it, and it drives playback,
     * chat and questions.
     */
    private DWLive dwLive = DWLive.getInstance();

    @BindView(R.id.pc_live_main)
    LinearLayout pc_live_main;
    @BindView(R.id.textureview_pc_live_play)
    TextureView mPlayerContainer;
    @BindView(R.id.bl_pc_barrage)
    BarrageLayout blPcBarrage;
    @BindView(R.id.rl_pc_live_top_layout)
    RelativeLayout rlLiveTopLayout;
    @BindView(R.id.rl_pc_landscape_layout)
    RelativeLayout rlLandscapeLayout;
    @BindView(R.id.rl_pc_portrait_layout)
    RelativeLayout rlPortraitLayout;
    @BindView(R.id.rl_sound_layout)
    RelativeLayout rlSoundLayout;
    @BindView(R.id.pc_live_infos_layout)
    RelativeLayout rlLiveInfosLayout;
    @BindView(R.id.tv_living)
    TextView livingSign;
    @BindView(R.id.svr_local_render)
    SurfaceViewRenderer localRender;
    @BindView(R.id.svr_remote_render)
    SurfaceViewRenderer remoteRender;
    @BindView(R.id.tv_pc_portrait_prepare)
    TextView tvPcPortraitStatusTips;
    @BindView(R.id.pc_portrait_progressBar)
    ProgressBar pcPortraitProgressBar;
    @BindView(R.id.rg_infos_tag)
    RadioGroup tagRadioGroup;
    @BindView(R.id.live_portrait_info_document)
    RadioButton docTag;
    @BindView(R.id.live_portrait_info_chat)
    RadioButton chatTag;
    @BindView(R.id.live_portrait_info_qa)
    RadioButton qaTag;
    @BindView(R.id.live_portrait_info_intro)
    RadioButton introTag;
    @BindView(R.id.live_portrait_container_viewpager)
    ViewPager infoLayoutContainer;

    private IjkMediaPlayer mediaPlayer;
    private Surface playerSurface;
    private View contentView;
    private CommonPopup exitPopup;
    // 竖屏时视频区域的高度
    private int portraitTopHeight;
    /**
     * Set in onPause and cleared at the end of onResume, so a restart happens only on a resume
     * that follows a pause, not on the first resume after creation.
     */
    private boolean paused;

    /**
     * The landscape barrage switch. initControls finds it, and both the switch and
     * applyOrientation rewrite its text, so initControls must run first.
     */
    private TextView landscapeBarrage;

    // 页面显示相关: index i of each list is the same tab
    private final List<View> pageViews = new ArrayList<>();
    private final List<Integer> tabIds = new ArrayList<>();
    private final List<RadioButton> tabButtons = new ArrayList<>();

    /**
     * Null when the template has no document tab; initPlayer still passes it to the SDK.
     */
    private DocView docView;
    private RecyclerView chatList;
    /**
     * The chat and Q&A adapters and their lists stay null when their tab is absent, which is why
     * the callbacks check the adapter before using it.
     */
    private LivePublicChatAdapter chatAdapter;
    private RecyclerView qaList;
    private LiveQaAdapter qaAdapter;

    // 聊天和问答数据
    private final ArrayList<ChatEntity> chatMessages = new ArrayList<>();
    /**
     * Keyed by question id. A question that arrives again with the same id replaces the stored
     * QaInfo but keeps its first position, because LinkedHashMap keeps insertion order when a key
     * is put again.
     */
    private final LinkedHashMap<String, QaInfo> qaMap = new LinkedHashMap<>();

    /**
     * Each callback posts its work with runOnUiThread, so the views and the chat and question
     * collections are touched only on the main thread, whatever thread the SDK calls from.
     */
    private DWLiveListener liveListener = new DWLiveListener() {
        @Override
        public void onPublicChatMessage(final ChatMessage msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    addChatMessage(msg);
                }
            });
        }

        @Override
        public void onQuestion(final Question question) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    qaMap.put(question.getId(), new QaInfo(question));
                    if (qaAdapter != null) {
                        qaAdapter.updateData(qaMap);
                        // Scrolls to the last row. With 4 questions stored that is position 3,
                        // even when the new question replaced an earlier entry and so sits higher
                        // up.
                        qaList.scrollToPosition(qaMap.size() - 1);
                    }
                }
            });
        }

        @Override
        public void onException(final DWLiveException e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An error hides the spinner and puts the exception's message where the
                    // loading text was. The text stays until the next startPlay resets it.
                    pcPortraitProgressBar.setVisibility(View.GONE);
                    tvPcPortraitStatusTips.setText(e.getLocalizedMessage());
                    tvPcPortraitStatusTips.setVisibility(View.VISIBLE);
                }
            });
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pc_live;
    }

    @Override
    protected void initData() {
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 设置状态栏的颜色
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        // Read before applyOrientation may set the height to MATCH_PARENT. This way the portrait
        // height restored later is the layout's own value, even when the screen starts in
        // landscape.
        portraitTopHeight = rlLiveTopLayout.getLayoutParams().height;
        // The order matters: initControls sets landscapeBarrage, which applyOrientation writes to,
        // and initTabsAndPager creates docView before initPlayer gives it to the SDK.
        initControls();
        initExitPopup();
        initTabsAndPager();
        initPlayer();
        applyOrientation(getResources().getConfiguration().orientation);
    }

    private void initControls() {
        RoomInfo roomInfo = dwLive.getRoomInfo();
        String title = roomInfo != null ? roomInfo.getName() : "";
        ((TextView) rlPortraitLayout.findViewById(R.id.tv_portrait_live_title)).setText(title);
        ((TextView) rlLandscapeLayout.findViewById(R.id.tv_landscape_live_title)).setText(title);
        rlPortraitLayout.findViewById(R.id.tv_portrait_live_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rlPortraitLayout.findViewById(R.id.tv_portrait_live_full).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only requests landscape; the views change when applyOrientation sees the
                // new orientation.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        rlLandscapeLayout.findViewById(R.id.tv_landscape_live_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        landscapeBarrage = (TextView) rlLandscapeLayout.findViewById(R.id.tv_landscape_live_barrage);
        landscapeBarrage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹幕开关
                if (blPcBarrage.isRunning()) {
                    blPcBarrage.stop();
                } else {
                    blPcBarrage.start();
                }
                // The label is set from the state after the toggle, so it names the action the
                // next tap will take.
                landscapeBarrage.setText(blPcBarrage.isRunning() ? "关闭弹幕" : "打开弹幕");
            }
        });
    }

    private void initExitPopup() {
        exitPopup = new CommonPopup(this);
        exitPopup.setFocusable(true);
        exitPopup.setOutsideTouchable(true);
        exitPopup.setContent("您确认结束观看吗?");
        exitPopup.setOnOKClickListener(new CommonPopup.OnOKClickListener() {
            @Override
            public void onOKClick() {
                // Only the OK button ends the screen; onDestroy then shuts down the SDK and the
                // player.
                PcLivePlayActivity.this.finish();
            }
        });
    }

    private void initTabsAndPager() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Without a login there is no template, and only the intro tab is shown.
        TemplateInfo templateInfo = dwLive.getTemplateInfo();
        // An optional tab appears only when its template field is the string "1"; any other value,
        // or a null template, leaves it out. Tabs are added in a fixed order (doc, chat, Q&A,
        // intro), and that order is their page index. With doc and Q&A on, for example, the pages
        // are doc 0, Q&A 1 and intro 2.
        if (templateInfo != null && "1".equals(templateInfo.getPdfView())) {
            View docLayout = addTab(inflater, R.id.live_portrait_info_document, docTag, R.layout.live_portrait_doc_layout);
            docView = (DocView) docLayout.findViewById(R.id.live_doc);
        }
        if (templateInfo != null && "1".equals(templateInfo.getChatView())) {
            View chatLayout = addTab(inflater, R.id.live_portrait_info_chat, chatTag, R.layout.live_portrait_chat_layout);
            initChat(chatLayout);
        }
        if (templateInfo != null && "1".equals(templateInfo.getQaView())) {
            View qaLayout = addTab(inflater, R.id.live_portrait_info_qa, qaTag, R.layout.live_portrait_qa_layout);
            initQa(qaLayout);
        }
        // The intro tab is always added, so tabButtons is never empty when the default tab is
        // chosen below.
        View introLayout = addTab(inflater, R.id.live_portrait_info_intro, introTag, R.layout.live_portrait_intro_layout);
        initIntro(introLayout);

        infoLayoutContainer.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // instantiateItem and destroyItem only add and remove the prebuilt page views. A
                // page's view and its state therefore survive being scrolled off.
                container.removeView(pageViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }
        });
        // A swipe checks the matching button. That fires the radio listener below, which sets the
        // same page again, so both controls agree whichever one the user moves.
        infoLayoutContainer.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabButtons.get(position).setChecked(true);
            }
        });
        tagRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button id to its page. An id missing from tabIds, such as a
                // button for a tab that was never added, gives -1 and is ignored.
                int index = tabIds.indexOf(checkedId);
                if (index >= 0) {
                    infoLayoutContainer.setCurrentItem(index, true);
                }
            }
        });
        // 默认选中聊天, else the first tab
        if (tabButtons.contains(chatTag)) {
            // performClick checks the button, so the radio listener above moves the pager to that
            // tab.
            chatTag.performClick();
        } else {
            tabButtons.get(0).performClick();
        }
    }

    private View addTab(LayoutInflater inflater, int tabId, RadioButton tab, int layoutId) {
        View page = inflater.inflate(layoutId, null);
        tabIds.add(tabId);
        tabButtons.add(tab);
        tab.setVisibility(View.VISIBLE);
        pageViews.add(page);
        return page;
    }

    private void initChat(View chatLayout) {
        chatList = (RecyclerView) chatLayout.findViewById(R.id.chat_container);
        chatList.setLayoutManager(new LinearLayoutManager(this));
        chatAdapter = new LivePublicChatAdapter(this);
        chatList.setAdapter(chatAdapter);
        // 私聊不可用
        chatLayout.findViewById(R.id.iv_live_pc_private_chat).setVisibility(View.GONE);
        chatLayout.findViewById(R.id.id_private_chat_user_layout).setVisibility(View.GONE);
        final EditText input = (EditText) chatLayout.findViewById(R.id.et_chat_input);
        chatLayout.findViewById(R.id.btn_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input of only spaces sends nothing and stays in
                // the box.
                String msg = input.getText().toString().trim();
                if (!TextUtils.isEmpty(msg)) {
                    dwLive.sendPublicChatMsg(msg);
                    input.setText("");
                }
            }
        });
    }

    private void initQa(View qaLayout) {
        qaList = (RecyclerView) qaLayout.findViewById(R.id.rv_qa_container);
        qaList.setLayoutManager(new LinearLayoutManager(this));
        qaAdapter = new LiveQaAdapter(this);
        qaList.setAdapter(qaAdapter);
        final EditText input = (EditText) qaLayout.findViewById(R.id.et_qa_input);
        qaLayout.findViewById(R.id.btn_qa_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String question = input.getText().toString().trim();
                if (!TextUtils.isEmpty(question)) {
                    // As with chat, blank questions are not sent. A question reaches the list only
                    // when the SDK reports it back through onQuestion.
                    dwLive.sendQuestionMsg(question);
                    input.setText("");
                }
            }
        });
    }

    private void initIntro(View introLayout) {
        RoomInfo roomInfo = dwLive.getRoomInfo();
        TextView title = (TextView) introLayout.findViewById(R.id.tv_intro_title);
        TextView desc = (TextView) introLayout.findViewById(R.id.tv_intro_desc);
        title.setText(roomInfo != null ? roomInfo.getName() : "");
        // Falls back to a fixed text when there is no room info or its description is empty.
        desc.setText(roomInfo != null && !TextUtils.isEmpty(roomInfo.getDesc()) ? roomInfo.getDesc() : "暂无简介");
    }

    /**
     * Copies the SDK message into a public ChatEntity, appends it to chatMessages and gives the
     * adapter the whole list again. Messages are kept even when there is no chat tab, and each one
     * is also added to the barrage, which is visible only in landscape.
     */
    private void addChatMessage(ChatMessage msg) {
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setUserId(msg.getUserId());
        chatEntity.setUserName(msg.getUserName());
        chatEntity.setPrivate(false);
        chatEntity.setPublic(true);
        chatEntity.setContent(msg.getMessage());
        chatEntity.setTime(msg.getTime());
        chatEntity.setAvatar(msg.getAvatar());
        chatMessages.add(chatEntity);
        if (chatAdapter != null) {
            chatAdapter.updateData(chatMessages);
            chatList.scrollToPosition(chatMessages.size() - 1);
        }
        // 横屏时以弹幕显示
        blPcBarrage.addBarrage(msg.getMessage());
    }

    private void initPlayer() {
        mPlayerContainer.setSurfaceTextureListener(this);
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        // Hands the listener, this activity, the doc view (possibly null) and the player to the
        // SDK. Playback itself starts later, in startPlay.
        dwLive.setDWLivePlayParams(liveListener, this, docView, mediaPlayer);
    }

    /**
     * Called when the player is ready. It starts the player and replaces the loading state with
     * the live sign.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        mediaPlayer.start();
        pcPortraitProgressBar.setVisibility(View.GONE);
        tvPcPortraitStatusTips.setVisibility(View.GONE);
        livingSign.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loading state, then asks the SDK to play on the current surface. Both the first
     * start and each restart after a pause come through here.
     */
    private void startPlay() {
        pcPortraitProgressBar.setVisibility(View.VISIBLE);
        tvPcPortraitStatusTips.setText("正在加载...");
        tvPcPortraitStatusTips.setVisibility(View.VISIBLE);
        livingSign.setVisibility(View.GONE);
        dwLive.start(playerSurface);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Each new texture is wrapped in a new Surface, and playback starts on it.
        playerSurface = new Surface(surfaceTexture);
        startPlay();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Releases the Surface wrapper and nulls it, so onResume will not restart on a dead
        // surface. Returning true lets the TextureView release the texture itself.
        if (playerSurface != null) {
            playerSurface.release();
            playerSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @OnClick(R.id.rl_pc_live_top_layout)
    void onPlayOnClick(View view) {
        // 点击视频区域显示/隐藏控制栏
        View controls = isPortrait() ? rlPortraitLayout : rlLandscapeLayout;
        // Toggles only the control bar of the current orientation; the other bar keeps the
        // visibility applyOrientation gave it.
        controls.setVisibility(controls.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientation(newConfig.orientation);
    }

    /**
     * Switches between the two layouts by visibility and by the video area's height. In landscape
     * the window goes full screen, the tabs hide, the top area fills the parent, and the barrage
     * starts with its switch reading as on. In portrait the height goes back to portraitTopHeight,
     * and the barrage stops and hides. A barrage the user turned off therefore starts again on the
     * next turn to landscape.
     */
    private void applyOrientation(int orientation) {
        ViewGroup.LayoutParams params = rlLiveTopLayout.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            rlLiveInfosLayout.setVisibility(View.GONE);
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            rlPortraitLayout.setVisibility(View.GONE);
            rlLandscapeLayout.setVisibility(View.VISIBLE);
            blPcBarrage.setVisibility(View.VISIBLE);
            blPcBarrage.start();
            landscapeBarrage.setText("关闭弹幕");
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            rlLiveInfosLayout.setVisibility(View.VISIBLE);
            params.height = portraitTopHeight;
            rlPortraitLayout.setVisibility(View.VISIBLE);
            rlLandscapeLayout.setVisibility(View.GONE);
            blPcBarrage.stop();
            blPcBarrage.setVisibility(View.GONE);
        }
        // The params object was changed in place; setting it again makes the layout apply the new
        // height.
        rlLiveTopLayout.setLayoutParams(params);
    }

    @Override
    public void onBackPressed() {
        // 横屏时返回竖屏, 竖屏时确认退出
        if (!isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            exitPopup.show(contentView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause stopped the stream; the surface is kept, so start again on it.
        if (paused && playerSurface != null) {
            // If paused is true but there is no surface, nothing starts here;
            // onSurfaceTextureAvailable starts playback when a surface arrives.
            startPlay();
        }
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Each pause stops the stream through the SDK. onResume restarts it only if a surface is
        // still held.
        dwLive.stop();
    }

    @Override
    protected void onDestroy() {
        // Stops the barrage and lets the SDK shut down, then stops and releases the player that
        // initPlayer gave to the SDK.
        blPcBarrage.stop();
        dwLive.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}

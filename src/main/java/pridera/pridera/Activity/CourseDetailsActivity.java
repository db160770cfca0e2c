/*
 * Shows one course or live lesson: it fetches the course record from the server, fills four tab
 * fragments from it, and handles the share, download and favorite buttons. Pressing play checks
 * login, purchase state and network type. On-demand lessons then ask the server for a video
 * address and play it in one BJPlayerView, either by baijiayun id, token and partner, or by plain
 * URL. Live lessons of type "gs" are handed to GenseeLive. The playback position of each video is
 * read from and written to the tab_play_record table, keyed by videoId, and EventBus messages and
 * rotation can restart playback or reload data.
 */
package pridera.pridera.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.BJPlayerView;
import com.baijiahulian.player.OnPlayerViewListener;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.BJCenterViewPresenter;
import com.bumptech.glide.Glide;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.fastsdk.GenseeLive;
import com.gensee.fastsdk.core.GSFastConfig;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Activity.Extract.ExtractCourseDetails;
import pridera.pridera.Activity.MePage.LoginPageActivity;
import pridera.pridera.BaiJiaYun.BJYView.BJBottomViewPresenter_ZDY;
import pridera.pridera.BaiJiaYun.BJYView.BJTopViewPresenter_ZDY;
import pridera.pridera.BaiJiaYun.Download.DownloadCourseActivity;
import pridera.pridera.Base.BaseActivity;
import pridera.pridera.Entity.CoursePlayEntity;
import pridera.pridera.Entity.LiveBaiJiaDataEntity;
import pridera.pridera.Entity.ShareEntity;
import pridera.pridera.Fragment.Course.CourseCommentsFragment;
import pridera.pridera.Fragment.Course.CourseDirectoryFragment;
import pridera.pridera.Fragment.Course.CourseIntroduceFragment;
import pridera.pridera.Fragment.Course.CourseNotesDownloadFragment;
import pridera.pridera.Model;
import pridera.pridera.MyAppliction;
import pridera.pridera.R;
import pridera.pridera.Utils.CacheUtils;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.EventBus.BaiJiaEvent;
import pridera.pridera.Utils.EventBus.MessageEvent;
import pridera.pridera.Utils.NetUtil;
import pridera.pridera.Utils.Utils;
import pridera.pridera.View.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 横屏时：TitleBar、Tab和ViewPager隐藏，视频铺满屏幕
 * 竖屏时：TitleBar、Tab和ViewPager显示，视频宽度为屏幕宽度，高度为宽度的一半
 */

public class CourseDetailsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.course_tablayout)
    TabLayout courseTablayout;
    @BindView(R.id.courseImage)
    ImageView courseImage;
    @BindView(R.id.playVideostart)
    ImageView playVideostart;
    @BindView(R.id.playAllLayout)
    RelativeLayout playAllLayout;
    @BindView(R.id.viewpage_fragment)
    ViewPager viewpageFragment;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * The one player used for both playback paths: initPlayer feeds it a baijiayun id, and playUrl
     * feeds it a plain address. onPause, onResume, onDestroy and onBackPressed forward to it.
     */
    @BindView(R.id.BaiJiavideoView)
    BJPlayerView BaiJiavideoView;
    /**
     * Starts as "" and is overwritten by server responses and events. Only "baijiayun" and
     * "INXEDUCLOUD" enable the rotation handling and the wifi event handling.
     */
    private  String videoType = "";
    /**
     * Key for tab_play_record. It stays null until some video is chosen, and while it is null
     * onPause saves nothing.
     */
    private String videoId;
    private String videoUrl;
    private List<String> tabTitles;
    private List<Fragment> fragments;
    private CourseIntroduceFragment introduceFragment;
    private CourseDirectoryFragment directoryFragment;
    private CourseCommentsFragment commentsFragment;
    private CourseNotesDownloadFragment notesFragment;

    private String courseId;
    private Intent intent;
    /**
     * Taken from the launching intent under "key_zhibo", with a default of 0. startPlayback takes
     * the live path for 1 and the on-demand path for 0; any other value makes play do nothing.
     */
    private int liveFlag;
    private boolean isLocalVideo;
    private Utils utils;
    /**
     * Read once in onCreate from the "wifi" preference, whereas startPlayback reads the same
     * preference again on every call.
     */
    private boolean wifiOnly;
    private ExtractCourseDetails courseHelper;
    private DisplayMetrics displayMetrics;
    /**
     * Null until the first successful course-info response. The play button does nothing while it
     * is null, and startLiveStream and requestVideoUrl read its free video id.
     */
    private CoursePlayEntity.EntityBean courseEntity;
    private Platform.ShareParams shareParams;
    /**
     * A default config handed unchanged to GenseeLive.startLive.
     */
    private GSFastConfig liveConfig = new GSFastConfig();
    private String liveType;
    /**
     * Captured only on the first adjustLayoutForOrientation call, which onCreate makes in
     * portrait, so later portrait restores reuse the portrait width.
     */
    private int screenHeight = 0;
    private int screenWidth = 0;
    /**
     * Inverted meaning: true means the course is not yet a favorite, so the next tap on the
     * favorite button adds it. handleCourseInfo sets it to false when the server reports
     * isIsFavorites.
     */
    private boolean isFavorite = true;
    /**
     * 0 means portrait and 1 means landscape, matching the tags that adjustLayoutForOrientation
     * accepts.
     */
    private int orientation = 0;
    private CoursePlayEntity.EntityBean.CourseBean courseBean;
    private TitleBar titleBar;
    /**
     * The last position the player reported through onUpdatePosition; onPause writes it to
     * tab_play_record.
     */
    private int playPosition = 0;
    /**
     * The start position passed to playVideo. It is looked up in tab_play_record before each play
     * and reset to 0 when no row matches.
     */
    private int recordedPosition = 0;
    /**
     * Holds the string "true" or "false" rather than a boolean. It becomes "true" only after
     * ShareSDK.initSDK has run in loadShareConfig, and the share button tests it.
     */
    private String shareSdkReady = "false";


    /**
     * 加载分享数据<br>
     */
    @SuppressWarnings("unchecked")//配置分享id等
    private void configureShareSdk(ShareEntity.EntityBean entityBean) {
        //微信
        String sinaWeiboAppSecret = entityBean.getWechatAppSecret();
        // The same WeChat app id and secret are registered for chat (Wechat) and for moments
        // (WechatMoments); only Id and SortId differ. In this code the method is called only from
        // loadShareConfig, right after ShareSDK.initSDK, so the platforms are configured on an
        // initialised SDK.
        String appId = entityBean.getWechatAppId();
        HashMap hashMap = new HashMap();
        hashMap.put("Id", "4");
        hashMap.put("SortId", "4");
        hashMap.put("AppKey", appId);
        hashMap.put("AppSecret", sinaWeiboAppSecret);
        hashMap.put("BypassApproval", "false");
        hashMap.put("Enable", "true");
        // Each setPlatformDevInfo call registers one platform's settings as a map of string
        // values, keyed by that platform's NAME.
        ShareSDK.setPlatformDevInfo(Wechat.NAME, hashMap);
        //微信朋友圈
        HashMap hashMap2 = new HashMap();
        hashMap2.put("Id", "5");
        hashMap2.put("SortId", "5");
        hashMap2.put("AppKey", appId);
        hashMap2.put("AppSecret", sinaWeiboAppSecret);
        hashMap2.put("BypassApproval", "false");
        hashMap2.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, hashMap2);
        //qq
        String qqAppId = entityBean.getQQAppId();
        String qqAppKey = entityBean.getQQAppKey();
        HashMap hashMap3 = new HashMap();
        hashMap3.put("Id", "7");
        hashMap3.put("SortId", "7");
        hashMap3.put("AppId", qqAppId);
        hashMap3.put("AppKey", qqAppKey);
        hashMap3.put("ShareByAppClient", "true");
        hashMap3.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(QQ.NAME, hashMap3);
        //微博
        String sinaWeibAppKey = entityBean.getSinaWeiboAppKey();
        String sinaWeibAppSecret = entityBean.getSinaWeiboAppSecret();
        HashMap hashMap4 = new HashMap();
        hashMap4.put("Id", "1");
        hashMap4.put("SortId", "1");
        hashMap4.put("AppKey", sinaWeibAppKey);
        hashMap4.put("AppSecret", sinaWeibAppSecret);
        hashMap4.put("RedirectUrl", "http://www.sharesdk.cn");
        hashMap4.put("ShareByAppClient", "true");
        hashMap4.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, hashMap4);

    }
    /*******************************重写部分方法**************************************/
    @Override
    public void initData() {
        // This local intent is the one that launched the screen. The field intent is a separate
        // blank Intent created in onCreate and reused for navigation in onClick.
        Intent intent = getIntent();
        courseId = intent.getStringExtra("key_free");
        liveFlag = intent.getIntExtra("key_zhibo", 0);
        initViews();
        // State 1 fetches the course and builds the tabs without starting playback. initViews runs
        // first so the toolbar buttons are visible and clickable before the response arrives.
        loadCourseInfo(1);
    }


    @Override
    public void bindListeners() {
        playVideostart.setOnClickListener(this);
        viewpageFragment.addOnPageChangeListener(this);
    }

    /**
     * 加载视频首页（课程基本信息）数据<br>
     *
     * @param state = 1 ：只加载课程简介
     * @param state = 2 ：点击播放时加载的
     */
    private void loadCourseInfo(final int state) {
        // With no network the request is not sent and is not retried later. The user has to leave
        // and re-enter, or a later event (login, payment, refresh) must call this again.
        if (NetUtil.getNetworkState(this) == NetUtil.NETWORK_NONE) {
            Utils.showToast(this, "请您连接网络");
        } else {
            Log.e("TAG", "为了分享而献身==https://www.course-site.example/webapp/front/couinfo?tokenTime=" + Constants.getTokenTime() + "&courseId=" + courseId + "&userId=" + Constants.userId);
            // POST carrying token, tokenTime, courseId and userId. The userId is concatenated with
            // "" to turn the number into a String parameter.
            OkHttpUtils
                    .post()
                    .url("https://www.course-site.example/webapp/front/couinfo?")
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTokenTime())
                    .addParams("courseId", courseId)
                    .addParams("userId", Constants.userId + "")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "介绍的Fragment联网失败==" + e); //显示失败
                            Utils.showToast(CourseDetailsActivity.this, "网络连接不给力，请退出重新进入");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("TAG", "课程的类==" + response);
                            // The activity may have been closed while the request was in flight;
                            // returning here keeps handleCourseInfo from touching views and
                            // fragments of a finished activity.
                            if (isFinishing()) {
                                return;
                            }
                            handleCourseInfo(response, state);
                        }
                    });
        }
    }
    /**
     * 处理联网拿到的数据
     * @param response 返回的数据
     * @param state 状态判断 1 = 说课程简介界面 ， 2 = 播放
     */
    private void handleCourseInfo(String response, int state) {
        try {
            // The response is parsed twice: org.json reads success and message, then Gson maps the
            // full body. A missing success or message key throws JSONException, which is only
            // printed, and no state changes.
            JSONObject object = new JSONObject(response);
            boolean success = object.getBoolean("success");
            String message = object.getString("message");
            if (success) {
                //解析
                CoursePlayEntity jsonBean = parseCoursePlayEntity(response);
                //取出数据
                courseEntity = jsonBean.getEntity();
                // 判断是否收藏
                if (courseEntity.isIsFavorites()) {
                    // For example, isIsFavorites true gives isFavorite false and the filled icon,
                    // so the next tap calls removeFavorite.
                    isFavorite = false;
                    ivCollection.setImageResource(R.drawable.details_collection_tj);
                } else {
                    isFavorite = true;
                    ivCollection.setImageResource(R.drawable.details_collection);

                }
                if (courseEntity.getFreeVideoId() == 0) {//该视频为空
                }
                //拿到客户端要显示的数据
                courseBean = jsonBean.getEntity().getCourse();//课程详情
                // The logo is a path relative to the site host, so the Glide call below prefixes
                // the host before loading it into the cover image.
                final String logo = courseBean.getLogo();//课程图片的地址
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(MyAppliction.getAppContext()).load("https://www.course-site.example" + logo)
                                .into(courseImage);
                    }
                });
                // The tabs are rebuilt on every successful load so that each fragment receives the
                // newly fetched courseEntity.
                setupTabs();
                // State 2 continues straight into requestVideoUrl, which depends on courseEntity
                // having been assigned just above.
                if (state == 2) {//点击播放时联网加载视频
                    requestVideoUrl();
                }


            } else {
                // On a server-side failure the share, download and favorite buttons are hidden.
                // courseEntity keeps its previous value, which is null on a first load, so the
                // play button then does nothing.
                Utils.showToast(this, message);
                ivShare.setVisibility(View.GONE);
                ivDownload.setVisibility(View.GONE);
                ivCollection.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 初始化播放器
     */

    private void initPlayer(String v, String vid, String part) {
        // v is the playback token, vid the numeric video id and part the partner id.
        // Long.parseLong and Long.valueOf throw NumberFormatException on non-numeric text, and the
        // BaiJia event handler checks only vid with isNumeric before calling here.
        BaiJiavideoView.setVisibility(View.VISIBLE);
        // videoId is set here so that onPause stores this video's position under its vid.
        videoId = vid.toString();
        BaiJiavideoView.setBottomPresenter(new BJBottomViewPresenter_ZDY(BaiJiavideoView.getBottomView()));
        BaiJiavideoView.setTopPresenter(new BJTopViewPresenter_ZDY(BaiJiavideoView.getTopView(), null));
        BaiJiavideoView.setCenterPresenter(new BJCenterViewPresenter(BaiJiavideoView.getCenterView()));
        // The partner id and the online deployment mode are set before setVideoId, so the player
        // knows which account the id belongs to.
        BaiJiavideoView.initPartner(Long.parseLong(part), BJPlayerView.PLAYER_DEPLOY_ONLINE);
        BaiJiavideoView.setHeadTailPlayMethod(0);
        BaiJiavideoView.setVideoEdgePaddingColor(Color.WHITE);
        //获取到播放器监听器
        BaiJiavideoView.setOnPlayerViewListener(new MyOnPlayerViewListener());

        BaiJiavideoView.setVideoId(Long.valueOf(vid), v);

        // The back arrow in the player's top bar closes the whole activity instead of only leaving
        // full screen.
        BaiJiavideoView.getTopViewPresenter().setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //自动播放视频，从上次的位置接着播
        BaiJiavideoView.playVideo(recordedPosition);
    }

    /**
     * 播放一个视频地址（云点播和回放），用同一个播放器，从上次的位置接着播
     */
    private void playUrl(String url) {
        // Fresh presenters and a fresh listener are installed on each call, but unlike initPlayer
        // there is no partner setup, because the player is given a direct path. Callers run
        // checkVideoType first so that recordedPosition is already loaded.
        BaiJiavideoView.setVisibility(View.VISIBLE);
        BaiJiavideoView.setBottomPresenter(new BJBottomViewPresenter_ZDY(BaiJiavideoView.getBottomView()));
        BaiJiavideoView.setTopPresenter(new BJTopViewPresenter_ZDY(BaiJiavideoView.getTopView(), null));
        BaiJiavideoView.setCenterPresenter(new BJCenterViewPresenter(BaiJiavideoView.getCenterView()));
        BaiJiavideoView.setOnPlayerViewListener(new MyOnPlayerViewListener());
        BaiJiavideoView.setVideoPath(url);
        BaiJiavideoView.playVideo(recordedPosition);
    }

    /**
     * Gson maps the whole response body to CoursePlayEntity. Fields missing from the JSON are left
     * null or zero, and extra fields are ignored.
     */
    private CoursePlayEntity parseCoursePlayEntity(String response) {

        Gson gson = new Gson();
        return gson.fromJson(response, CoursePlayEntity.class);
    }

    /**
     * The title reads live details when liveFlag is 1 and course details otherwise. The activity
     * itself handles the clicks on back, share, download and favorite.
     */
    private void initViews() {
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        if (liveFlag == 1) {
            tvTitle.setText("直播详情");
        } else {
            tvTitle.setText("课程详情");
        }
        tvTitle.setVisibility(View.VISIBLE);
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(this);
        ivDownload.setVisibility(View.VISIBLE);
        ivDownload.setOnClickListener(this);
        ivCollection.setVisibility(View.VISIBLE);
        ivCollection.setOnClickListener(this);
    }

    /**
     * The keys url, videotype and type must all be present; if any is missing getString throws,
     * the exception is printed, and nothing plays.
     */
    private void handleVideoUrlResponse(String response) {
        Log.e("TAG", "responsn=====" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                JSONObject jsonEntity = jsonObject.getJSONObject("entity");
                videoUrl = jsonEntity.getString("url");
                videoType = jsonEntity.getString("videotype");
                liveType = jsonEntity.getString("type");
                // True only when videoType is exactly "baijiayun"; the first test can never fail
                // once the second holds. A cloud video plays its url; any other type only stores
                // url and type.
                if (!TextUtils.equals(videoType, "INXEDUCLOUD") && TextUtils.equals(videoType, "baijiayun")) {//播放百家
                    // The key names token, vid and PartnerId are case-sensitive and apply only to
                    // baijiayun entries.
                    String videoToken = jsonEntity.getString("token");
                    String vid = jsonEntity.getString("vid");
                    String PartnerId = jsonEntity.getString("PartnerId");
                    // 播放记录按 vid 保存（见 onPause），先读出上次的位置
                    videoId = vid;
                    // videoId is set just before this call because checkVideoType looks up the
                    // saved position by videoId and replaces any value requestVideoUrl found under
                    // the free video id.
                    checkVideoType(videoType);
                    initPlayer(videoToken,vid,PartnerId);
                } else if (TextUtils.equals(videoType, "INXEDUCLOUD")) {
                    // For cloud videos the cover and play button are hidden here as well, and the
                    // stored url is played directly.
                    checkVideoType(videoType);
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                    playUrl(videoUrl);
                }
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onCreate and again from the share button while shareSdkReady is still "false".
     * It asks for the website profile of type AndroidShareSDK.
     */
    private void loadShareConfig() {
        OkHttpUtils
                .post()
                .url("https://www.course-site.example/webapp/websiteProfile/info")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("type", "AndroidShareSDK")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged. shareSdkReady stays "false", so the
                        // next share tap tries again.
                        Log.e("TAG", "分享sdkppid获取=" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "response=分享数据=" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                final ShareEntity shareEntity = new Gson()
                                        .fromJson(response, ShareEntity.class);
                                // When the app key is empty, ShareSDK is left uninitialised and
                                // the flag stays "false".
                                if (!TextUtils.isEmpty(shareEntity.getEntity().getAppKey())) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            final String appKey = shareEntity
                                                    .getEntity().getAppKey();
                                            // The order matters: the SDK is initialised with the
                                            // app key, then the flag is set, and only then are the
                                            // per-platform settings registered.
                                            ShareSDK.initSDK(
                                                    CourseDetailsActivity.this,
                                                    appKey);
                                            shareSdkReady = "true";
                                            configureShareSdk(shareEntity
                                                    .getEntity());

                                        }
                                    });
                                }
                            } else {
                                // A failure reported by the server is shown to the user as the
                                // message it returned.
                                Utils.showToast(CourseDetailsActivity.this,
                                        message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The free video id is sent as kpointId. startPlayback calls this only when that id is
     * non-zero, and onClick calls startPlayback only once courseEntity is loaded.
     */
    private void startLiveStream() {
        //播放直播
        OkHttpUtils
                .post()
                .url("https://www.course-site.example/webapp/video/url?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("kpointId", String.valueOf(courseEntity.getFreeVideoId()))
                .addParams("userId", String.valueOf(Constants.userId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "获取直播链接联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "获取直播链接联网成功response==" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                JSONObject jsonEntity = jsonObject.getJSONObject("entity");
                                String videoType = jsonEntity.getString("videotype");
                                // The response values are copied into the fields so that
                                // onConfigurationChanged and the wifi event handlers see the
                                // current type.
                                CourseDetailsActivity.this.videoType = videoType;
                                String type = jsonEntity.getString("type");
                                CourseDetailsActivity.this.liveType = type;
                                // Only type LIVE with videotype "gs" starts anything. For example,
                                // type "LIVE" with videotype "baijiayun" or "inxedu_cloud", or any
                                // non-LIVE type, ends without action.
                                if (TextUtils.equals(liveType, "LIVE")) {
                                    if (!TextUtils.equals(videoType, "baijiayun") && !TextUtils.equals(videoType, "inxedu_cloud")) {

                                        if (TextUtils.equals(videoType, "gs")) {
                                            // The same response is parsed again with Gson to read
                                            // the room number, join command and user name for the
                                            // live session.
                                            LiveBaiJiaDataEntity liveBaiJiaDataEntity = new Gson()
                                                    .fromJson(response, LiveBaiJiaDataEntity.class);
                                            LiveBaiJiaDataEntity.EntityBean baiJiaDataEntity = liveBaiJiaDataEntity
                                                    .getEntity();
                                            String number = baiJiaDataEntity.getAppNumber();
                                            String joinPwd = baiJiaDataEntity.getAppCommand();
                                            String nickName = baiJiaDataEntity.getUserName();
                                            Log.e("TAG", "参数===" + " : number==" + number + "nickName" + nickName);
                                            // The Gensee join parameters are the fixed live
                                            // domain, the room number, the nickname and the join
                                            // password, in webcast mode.
                                            InitParam initParam = new InitParam();
                                            initParam.setDomain("live.course-site.example");
                                            initParam.setNumber(number);
                                            initParam.setNickName(nickName);
                                            initParam.setJoinPwd(joinPwd);
                                            initParam.setServiceType(ServiceType.WEBCAST);
                                            GenseeLive.startLive(CourseDetailsActivity.this,
                                                    liveConfig, initParam);
                                        }

                                    }
                                }
                            } else {
                                Utils.showToast(CourseDetailsActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void startPlayback() {
        if (liveFlag == 1) {
            // Live path. With the wifi preference on, only wifi is accepted. With it off, wifi or
            // mobile is accepted, and mobile shows a notice first. A free video id of 0 means no
            // live lesson is running.
            int networkState = NetUtil.getNetworkState(this);
            if (CacheUtils.getBoolean2(this, "wifi")){
                if (networkState == NetUtil.NETWORK_WIFI){
                    if (courseEntity.getFreeVideoId() == 0) {
                        Utils.showToast(this, "当前没有正在直播中的课程");
                    } else {
                        startLiveStream();
                    }
                } else {
                    Utils.showToast(this, "请在wifi下观看");
                }
            } else {
                if (networkState == NetUtil.NETWORK_WIFI
                        || networkState == NetUtil.NETWORK_MOBILE) {
                    if (courseEntity.getFreeVideoId() == 0) {
                        Utils.showToast(this, "当前没有正在直播中的课程");
                    } else {
                        if (networkState == NetUtil.NETWORK_MOBILE) {
                            Utils.showToast(this, "您在移动网络下加载数据");
                        }
                        startLiveStream();
                    }
                } else {
                    Utils.showToast(this, "您好像没有网络");
                }
            }
        } else if (liveFlag == 0) {
            // On-demand path. The cover and play button are hidden before the request;
            // requestVideoUrl's onError shows them again if the request fails.
            courseImage.setVisibility(View.GONE);
            playVideostart.setVisibility(View.GONE);
            // A courseId of "0" shows a contact-support toast instead of requesting a video.
            if (Integer.valueOf(courseId) != 0) {
                if (courseEntity != null) {
                    requestVideoUrl();
                } else {
                    loadCourseInfo(2);
                }
            } else {
                Toast.makeText(CourseDetailsActivity.this, "对不起，没有获取到信息，请联系客服。", Toast.LENGTH_SHORT).show();
            }
        }
    }
    private void requestVideoUrl() {
        // Scans tab_play_record for the row whose id equals the free video id and takes its record
        // as the start position. For example, row ("42", "15000") with free video id 42 gives
        // recordedPosition 15000. A non-numeric record makes Integer.parseInt throw.
        videoId = String.valueOf(courseEntity.getFreeVideoId());
        Cursor cursor = Model.getInstance().getDbManager().rawQuery("select * from tab_play_record", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String record = cursor.getString(cursor.getColumnIndex("record"));
                int recordedPlayPosition = Integer.parseInt(record);
                if (id.equals(String.valueOf(courseEntity.getFreeVideoId()))) {
                    recordedPosition = recordedPlayPosition;
                    break;
                }
            }
        }
        // kpointId and userId go in the query string, while token and tokenTime are sent as POST
        // parameters.
        final String requestExtract = "https://www.course-site.example/webapp/video/url?&kpointId=" + courseEntity.getFreeVideoId()
                + "&userId=" + Constants.userId;
        OkHttpUtils.post().url(requestExtract).addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "点播视频播放请求数据==" + e);
                        // Restores the cover and play button that startPlayback hid, so the user
                        // can press play again.
                        courseImage.setVisibility(View.VISIBLE);
                        playVideostart.setVisibility(View.VISIBLE);
                        Utils.showToast(CourseDetailsActivity.this, "网络连接不给力，请重新播放");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        handleVideoUrlResponse(response);

                    }
                });
        // The cursor is closed right after the request is queued; the callback does not use it.
        cursor.close();
    }

    /**
     * 加载需要的Fragment
     */
    private void setupTabs() {
        // On a reload the FragmentPagerAdapter would find the earlier tab fragments under the same
        // tags and re-attach them, so the new arguments (paid state after login or payment) would
        // never reach the tabs; the earlier ones are removed first.
        if (fragments != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment oldFragment : fragments) {
                transaction.remove(oldFragment);
            }
            transaction.commitNowAllowingStateLoss();
        }
        // The titles must stay in the same order and count as the fragments list, because the
        // adapter fetches both by the same position.
        tabTitles = new ArrayList<>();
        tabTitles.add("介绍");
        tabTitles.add("目录");
        tabTitles.add("评论");
        tabTitles.add("讲义下载");
        fragments = new ArrayList<>();
        //介绍
        introduceFragment = new CourseIntroduceFragment();
        Bundle bundle = new Bundle();
        if (courseId != null) {
            // The introduction, directory and notes tabs each receive the whole courseEntity as a
            // Serializable; the directory tab also gets courseId.
            bundle.putSerializable("courseIntroduceID", courseEntity);
        }
        introduceFragment.setArguments(bundle);
        //目录
        directoryFragment = new CourseDirectoryFragment();
        Bundle bundle3 = new Bundle();
        if (courseId != null) {
            bundle3.putString("coursedirectoryID", courseId);//发送课程ID给课程目录listview使用
            bundle3.putSerializable("directorySerializable", courseEntity);
        }
        directoryFragment.setArguments(bundle3);
        //评论
        commentsFragment = new CourseCommentsFragment();
        Bundle bundle2 = new Bundle();
        // The comments tab needs only the course id and the live flag.
        bundle2.putString("courseComments", courseId);
        bundle2.putInt("key_zhibo", liveFlag);
        commentsFragment.setArguments(bundle2);
        //讲义下载
        notesFragment = new CourseNotesDownloadFragment();
        Bundle notesBundle = new Bundle();
        if (courseId != null) {
            notesBundle.putSerializable("NotesDownloadFragment", courseEntity);
        }
        notesFragment.setArguments(notesBundle);

        fragments.add(introduceFragment);
        fragments.add(directoryFragment);
        fragments.add(commentsFragment);
        fragments.add(notesFragment);
        // With the limit equal to the tab count (4), the ViewPager keeps every tab page alive, so
        // switching tabs does not recreate them.
        viewpageFragment.setOffscreenPageLimit(fragments.size());
        viewpageFragment.setAdapter(new FragmentViewPageAdapder(getSupportFragmentManager(),
                fragments, tabTitles));
        // setupWithViewPager builds the tabs from the adapter's getPageTitle, so the titles come
        // from tabTitles.
        courseTablayout.setupWithViewPager(viewpageFragment);
        courseTablayout.setTabMode(TabLayout.MODE_FIXED);

        //设置tab之间的分割线
        LinearLayout linearLayout =(LinearLayout) courseTablayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerPadding(40);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(CourseDetailsActivity.this, R.drawable.layout_divider_vertical));


    }

    /************************** 适配器 *********************************/

    private class FragmentViewPageAdapder extends FragmentPagerAdapter {
        /**
         * Serves the prebuilt fragments by position. FragmentPagerAdapter calls getItem only when
         * no fragment with that position's tag is already attached, which is why setupTabs removes
         * the old fragments first.
         */
        private List<Fragment> fragmentList;
        List<String> titleList;

        public FragmentViewPageAdapder(FragmentManager fm, List<Fragment> fragmentList,
                                       List<String> titleList) {
            super(fm);
            this.fragmentList = fragmentList;
            this.titleList = titleList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages instead of throwing.
            return fragmentList == null ? 0 : fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position).toString();
        }

    }

    /*****************************百家***********************************/
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = false, priority = 100)
    public void BaiJia(final BaiJiaEvent event) {
        // Delivered on a background thread (ASYNC), so all view and player work is posted with
        // runOnUiThread. Events whose type is not "baijiayun" are ignored.
        if (TextUtils.equals(event.videoType, "baijiayun")){
            videoType = event.videoType;
            // videoId is set before checkVideoType runs inside the runnable, so the saved position
            // is looked up for this video.
            videoId = event.videoId.toString();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkVideoType("baijiayun");
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                    // Only an all-digit id reaches initPlayer: "123" plays, while "12a" or ""
                    // shows an error toast instead.
                    if (isNumeric(event.videoId)) {
                        initPlayer(event.token,event.videoId,event.partnerId);
                    } else {
                        Utils.showToast(CourseDetailsActivity.this,
                                "视频id填写错误,请联系客服");
                    }
                }
            });
        }
    }

    /**
     * Besides checking the type, this loads the saved position for the current videoId into
     * recordedPosition (0 when none), so videoId must be set before calling.
     */
    public void checkVideoType(String videoType) {
        // Resetting to 0 first means a video with no saved row starts from the beginning instead
        // of reusing the previous video's position. For example, videoId "42" with row ("42",
        // "9000") gives 9000.
        recordedPosition = 0;
        Cursor cursor = Model.getInstance().getDbManager().rawQuery("select * from tab_play_record", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String record = cursor.getString(cursor.getColumnIndex("record"));
                // A non-numeric record string makes Integer.parseInt throw here.
                int recordedPlayPosition = Integer.parseInt(record);
                if (id.equals(String.valueOf(videoId))) {
                    recordedPosition = recordedPlayPosition;
                    break;
                }
            }
        }
        cursor.close();
        // Only the two known types pass silently; any other type, "gs" included, shows a
        // playback-failed toast after the lookup.
        if (!TextUtils.equals(videoType, "INXEDUCLOUD")
                && !TextUtils.equals(videoType, "baijiayun")){
            Utils.showToast(CourseDetailsActivity.this, "播放视频失败，请重新进入或联系客服");
        }
    }

    /**
     * This method is used for check string type is Numeric.
     */
    public boolean isNumeric(String str) {
        // Digits only, with no sign or spaces; at least one digit is needed, so "" returns false,
        // and a null argument throws.
        Pattern pattern = Pattern.compile("[0-9]+");
        return pattern.matcher(str).matches();
    }
    @Override
    public void onBackPressed() {
        //先交给百家云播放器处理返回
        if (!BaiJiavideoView.onBackPressed()) {
            // The player returns true when it consumed the back press; only otherwise does the
            // activity's default back handling run.
            super.onBackPressed();
        }
    }
    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        shareParams = new Platform.ShareParams();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Constants.userId == 0) {
                            // A Constants.userId of 0 means not logged in, so the reused field
                            // intent is pointed at the login screen instead of sharing.
                            intent.setClass(CourseDetailsActivity.this, LoginPageActivity.class);
                            startActivity(intent);
                        } else {

                            if ("true".equals(shareSdkReady)){
                                if (courseBean != null) {
                                    // The dialog opens only once ShareSDK is initialised and the
                                    // course details have loaded. Until then a tap starts
                                    // loadShareConfig again.
                                    courseHelper.showShareDialog(CourseDetailsActivity.this, courseBean);
                                }

                            } else {
                                loadShareConfig();
                                Utils.showToast(CourseDetailsActivity.this, "这个说话了，好使");
                            }
                        }
                    }
                });

                break;
            case R.id.iv_download:
                if (Constants.userId == 0) {
                    intent.setClass(CourseDetailsActivity.this, LoginPageActivity.class);
                    startActivity(intent);
                } else {
                    // The field intent is reused, so setClass replaces its target while any extras
                    // put on it earlier stay attached; course_download carries the course id.
                    intent.setClass(CourseDetailsActivity.this, DownloadCourseActivity.class);
                    intent.putExtra("course_download",courseId);
                    startActivity(intent);
                }

                break;
            case R.id.iv_collection:
                if (Constants.userId == 0) {
                    intent.setClass(CourseDetailsActivity.this, LoginPageActivity.class);
                    startActivity(intent);
                } else {
                    // The flag flips before the request is sent, and the helper receives
                    // ivCollection so it can update the icon itself.
                    if (isFavorite) {
                        isFavorite = false;
                        courseHelper.addFavorite(this,
                                courseBean.getCourseId(), ivCollection);
                    } else {
                        isFavorite = true;
                        courseHelper.removeFavorite(this,
                                courseBean.getCourseId(), ivCollection);
                    }
                }
                break;
            case R.id.playVideostart: {
                // Nothing happens until the course info has loaded. getisIsok must be true (the
                // course is available to this user), otherwise a purchase prompt is shown.
                if (courseEntity != null){
                    boolean getisIsok = courseEntity.getisIsok();
                    // Users with a Constants.userId of 0 or below go to the login page; the other buttons
                    // test only for 0.
                    if (Constants.userId > 0) {
                        if (getisIsok) {
                            int state = NetUtil.getNetworkState(this);
                            // This uses wifiOnly as read in onCreate. startPlayback then checks
                            // the network again, and for live lessons it re-reads the preference.
                            if (wifiOnly) {
                                if(state == NetUtil.NETWORK_NONE || state == NetUtil.NETWORK_MOBILE){

                                    Utils.showToast(this, "请在wifi下观看");

                                } else {
                                    startPlayback();
                                }
                            }else {
                                if(state == NetUtil.NETWORK_NONE){
                                    Utils.showToast(CourseDetailsActivity.this, "请您连接网络");
                                } else {
                                    startPlayback();
                                }
                            }


                        } else {
                            Utils.showToast(this, "您需要购买课程");
                        }
                    } else {
                        intent.setClass(this, LoginPageActivity.class);
                        startActivity(intent);
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Baijiayun and cloud playback react to rotation below; for any other type the layout
        // stays as it is.
        super.onConfigurationChanged(newConfig);
        //百家云
        if (TextUtils.equals(videoType, "INXEDUCLOUD") || TextUtils.equals(videoType, "baijiayun")) {
            //屏幕切换时调用该方法
            if (BaiJiavideoView != null){
                Log.e("TAG","baijia         yun ="+newConfig.orientation);
                // The new configuration is passed to the player first so its own controls adapt.
                // This method runs only if the activity is declared to handle orientation changes
                // itself; otherwise Android recreates the activity.
                BaiJiavideoView.onConfigurationChanged(newConfig);

                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //切换为横屏状态
                    Log.i("TAG", "baijia         yun =");
                    // Landscape hides the title bar, tabs and pager so the video area alone can
                    // fill the screen.
                    orientation = 1;
                    courseTablayout.setVisibility(View.GONE);
                    viewpageFragment.setVisibility(View.GONE);
                    titleBar.setVisibility(View.GONE);
                    adjustLayoutForOrientation(orientation);
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    //切换为竖屏状态
                    Log.i("TAG", "baijia yun ");
                    orientation = 0;
                    titleBar.setVisibility(View.VISIBLE);
                    courseTablayout.setVisibility(View.VISIBLE);
                    viewpageFragment.setVisibility(View.VISIBLE);
                    adjustLayoutForOrientation(orientation);
                }

            }

        }


    }
    /**
     * 处理横竖屏切换逻辑
     **/
    public void adjustLayoutForOrientation(int orientation_tag) {
        // Only width and height of the existing layout params are changed, and setLayoutParams at
        // the end applies them.
        ViewGroup.LayoutParams videoParams = playAllLayout.getLayoutParams();
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The size is captured once. On a 1080x1920 portrait screen, portrait mode later gives a
        // width of 1080 and a height of 540.
        if (screenWidth == 0) {
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            Log.e("TAG", "这里走没有" + screenHeight + "==" + screenWidth + "==" + videoParams.width);
        }

        /**竖屏**/
        if (orientation_tag == 0) {
            videoParams.width = screenWidth;
            // The height is half the width, using integer division: 1080 gives 540.
            videoParams.height = (int) (videoParams.width / 2);
            if (Build.VERSION.SDK_INT >= 19) {// 显示顶部状态栏 ，底部状态栏
                View decorView = getWindow().getDecorView();
                // SYSTEM_UI_FLAG_VISIBLE clears the earlier flags, which brings the status and
                // navigation bars back.
                int option = View.SYSTEM_UI_FLAG_VISIBLE;
                decorView.setSystemUiVisibility(option);
            }
            /**横屏**/
        } else if (orientation_tag == 1) {
            videoParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            videoParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            if (Build.VERSION.SDK_INT >= 19) {// 隐藏顶部状态栏 ，底部状态栏
                View decorView = getWindow().getDecorView();
                // Immersive sticky mode hides both bars; a swipe shows them only briefly, and the
                // layout flags stop the content from jumping when they appear.
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);

            }

        }
        playAllLayout.setLayoutParams(videoParams);
    }
    //初始化活动
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Dropping the saved fragment state stops the support FragmentManager from restoring
            // old tab fragments, so setupTabs always builds a fresh set.
            savedInstanceState.remove("android:support:fragments");
        }
        // Views are inflated and bound before super.onCreate, so anything BaseActivity.onCreate
        // does with these views finds them already bound.
        setContentView(R.layout.activity_course_details);
        ButterKnife.bind(this);

        // Requested early so that ShareSDK is usually ready by the time the share button is
        // tapped.
        loadShareConfig(); // 请求的分享parame
        super.onCreate(savedInstanceState);

        titleBar = (TitleBar) findViewById(R.id.title_hide);


        // Must be paired with the unregister call in onDestroy; EventBus throws if the same
        // subscriber is registered twice.
        EventBus.getDefault().register(this);
        intent = new Intent();
        utils = new Utils();
        wifiOnly = CacheUtils.getBoolean2(this, "wifi");
        courseHelper = new ExtractCourseDetails();



        // A click listener makes the title bar consume taps (it only logs), so touches on it do
        // not reach the views underneath.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG","拦截onTouchEvent事件");
            }
        });


        // Starts in portrait sizing: the video area is the screen width wide and half that high.
        adjustLayoutForOrientation(0);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (BaiJiavideoView != null){
            // The player is released after EventBus is unregistered, so late events cannot reach
            // it.
            BaiJiavideoView.onDestroy();
        }

    }

    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = false, priority = 100)
    public void onEventMainThread(final MessageEvent event) {
        // Delivered on a background thread (ASYNC). After a payment or login the course is
        // reloaded so the purchase and favorite state refresh.
        if (TextUtils.equals(event.type, "payzf") || TextUtils.equals(event.type, "Login")) {
            loadCourseInfo(1);
        }
        if (TextUtils.equals(event.type, "Directory") || TextUtils.equals(event.type, "LIVEDirectory")) {
            // event.data must contain at least two comma-separated parts, the address and then the
            // id. For example, "v.mp4,77" gives videoUrl "v.mp4" and videoId "77"; fewer parts
            // make the indexing throw.
            String[] split = event.data.split(",");
            videoUrl = split[0].toString();
            videoId = split[1].toString();
            // Marking the type INXEDUCLOUD makes every baijiayun-only branch (wifi events) skip
            // from now on.
            videoType = "INXEDUCLOUD";
            // Runs after videoId is set so that playback resumes from the position saved for that
            // id.
            checkVideoType("INXEDUCLOUD");
            isLocalVideo = utils.isUrl(videoUrl);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    courseImage.setVisibility(View.GONE);
                    playVideostart.setVisibility(View.GONE);
                    // Player calls are posted to the UI thread because this subscriber runs off
                    // it.
                    playUrl(videoUrl);
                }
            });

        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 100)
    public void onEventWif(MessageEvent event) {
        // Delivered on the main thread, so the player is used directly. Because every MessageEvent
        // also reaches onEventMainThread, each type string is handled by whichever method tests
        // for it.
        if (TextUtils.equals(event.type, "chongxin_wifi") && !TextUtils.equals(videoType, "INXEDUCLOUD")
                && TextUtils.equals(videoType, "baijiayun")) {
            BaiJiavideoView.setVisibility(View.VISIBLE);
            BaiJiavideoView.start();
        }
        // When wifi drops, a baijiayun video is paused and the user is asked to confirm playing
        // over mobile data; the notice is shown whatever the video type.
        if (TextUtils.equals(event.type, "no_gongzuo_wifi")){
            if(!TextUtils.equals(videoType, "INXEDUCLOUD") && TextUtils.equals(videoType, "baijiayun")){
                BaiJiavideoView.setVisibility(View.VISIBLE);
                BaiJiavideoView.pause();
            }
            Utils.showToast(this, "您确定要在移动网络下播放");
        }
        if (TextUtils.equals(event.type, "no_net")) {
            Utils.showToast(this, "没有网络");
        }

        if (TextUtils.equals(event.type, "refresh_course_or_live")) {
            loadCourseInfo(1);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Forwarding to the player comes first and is done even when nothing has been played yet.
        if (BaiJiavideoView != null){
            BaiJiavideoView.onPause();
        }
        // 没有播放过视频就没有播放记录
        if (videoId == null) {
            return;
        }
        // 删除该视频的旧播放记录
        Cursor cursor = Model.getInstance().getDbManager().rawQuery("select * from tab_play_record", null);
        // Removes the first stored row for the current videoId so savePlayRecord leaves one row
        // per video.
        if (cursor.getCount() > 0) {
            // Removes the first stored row for this video, then saves the current one. For
            // example, videoId "42" and playPosition 12000 end as the single row with id "42" and
            // record "12000". If the player never reported a position, 0 is saved.
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                if (TextUtils.equals(id, String.valueOf(videoId))) {
                    Model.getInstance().getDbManager().delete("tab_play_record", "id=?", new String[]{id});
                    break;
                }
            }
        }
        // 记录当前位置
        Log.e("TAG","freeVideoId="+videoId+"=OverallSituation="+ playPosition);
        // savePlayRecord takes the position first and the video id second.
        Model.getInstance().getDbManager().savePlayRecord(String.valueOf(playPosition),String.valueOf(videoId));
        cursor.close();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (BaiJiavideoView != null){
            // Resumes the player along with the activity, mirroring onPause.
            BaiJiavideoView.onResume();
        }

    }
    /**
     * Only onUpdatePosition and onVideoInfoInitialized change state; the other callbacks just log
     * or are empty.
     */
    private class MyOnPlayerViewListener implements OnPlayerViewListener {

        @Override
        public void onSpeedUp(BJPlayerView basePlayerView, float i) {

        }

        @Override
        public void onPlayCompleted(BJPlayerView basePlayerView, VideoItem videoItem,
                                    SectionItem sectionItem) {

        }

        @Override
        public void onPlay(BJPlayerView playerView) {
            Log.e("TAG","onPlay: ");
        }

        @Override
        public String getVideoTokenWhenInvalid() {
            // Returning null means no replacement token is supplied when the player reports its
            // token as invalid.
            return null;
        }

        @Override
        public void onPause(BJPlayerView playerView) {
            Log.e("TAG","onPause: ");
        }

        @Override
        public void onVideoPrepared(BJPlayerView basePlayerView) {
        }

        @Override
        public void onVideoInfoInitialized(BJPlayerView basePlayerView, HttpException e) {
            BaiJiavideoView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onVideoDefinition(BJPlayerView playerView, int i) {

        }

        @Override
        public void onUpdatePosition(BJPlayerView playerView, int i) {
            // Stored in the unit the player reports; the same value later comes back through
            // tab_play_record as the start position for playVideo.
            playPosition = i;
        }

        @Override
        public void onSeekComplete(BJPlayerView playerView, int i) {

        }

        @Override
        public void onCaton(BJPlayerView playerView) {

        }

        @Override
        public void onError(BJPlayerView playerView, int i) {

        }
    }
}

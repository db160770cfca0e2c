/*
 * Shows one course's chapter directory in an expandable list, with the course title, the price and
 * a buy button, and turns a tap on a playable entry into playback. initData takes the course
 * entity from the fragment arguments and requests the chapter list. loadDirectory then fills the
 * adapter from the reply, expands every group and stretches the list to its full height. Group and
 * child taps pass a wifi and network check, then requestVideoUrl fetches play info, and
 * handlePlayInfo picks one path by type and videotype: it posts an EventBus event for the host to
 * play, starts a player activity or GenseeLive, or logs into the DWLive or DWLiveReplay SDK behind
 * a loading popup whose dismissal opens the player. The buy button leads to login, to paid
 * checkout or to a free purchase, and a successful free purchase is echoed back to this fragment's
 * own subscriber, which marks the held entity as bought.
 */
package pridera.pridera.Fragment.Course;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bokecc.dwlivedemo_new.activity.PcLivePlayActivity;
import com.bokecc.dwlivedemo_new.activity.ReplayActivity;
import com.bokecc.dwlivedemo_new.base.BasePopupWindow;
import com.bokecc.dwlivedemo_new.popup.TxtLoadingPopup;
import com.bokecc.dwlivedemo_new.util.LoginUtil;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.fastsdk.GenseeLive;
import com.gensee.fastsdk.core.GSFastConfig;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Activity.BuyNowActivity;
import pridera.pridera.Activity.LiveDetailsActivity;
import pridera.pridera.Activity.MePage.LoginPageActivity;
import pridera.pridera.BaiJiaYun.BaiJiaYunLiveActivity;
import pridera.pridera.Base.BaseFragment;
import pridera.pridera.Entity.CoursePlayEntity;
import pridera.pridera.Entity.LiveBaiJiaDataEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.CacheUtils;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.EventBus.BaiJiaEvent;
import pridera.pridera.Utils.EventBus.MessageEvent;
import pridera.pridera.Utils.NetUtil;
import pridera.pridera.Utils.Utils;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程目录界面
 */

public class CourseDirectoryFragment extends BaseFragment {

    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.elv_directory)
    ExpandableListView elvDirectory;
    @BindView(R.id.bt_course_buy)
    Button btCourseBuy;
    /**
     * Released in onDestroyView, and ButterKnife then sets the bound view fields to null; that is
     * why the network callbacks check elvDirectory and btCourseBuy before using them.
     */
    Unbinder unbinder;
    /**
     * Anchor view for the login loading popup shown while a ccLive login runs.
     */
    @BindView(R.id.ll_moon)
    RelativeLayout ll_moon;
    private View rootView;
    /**
     * Chapter groups from the last directory reply, each with its kpointList of child entries; it
     * stays null until loadDirectory runs.
     */
    private List<CoursePlayEntity.EntityBean.ParentKpointListBean> parentKpointList;
    /**
     * Re-read from the cached "wifi" setting on every tap, so a changed setting applies to the
     * next tap.
     */
    private boolean isWifiOnly;
    /**
     * One intent is reused for most launches in this fragment: setClass retargets it, and
     * putExtras merges into any extras left by an earlier launch.
     */
    private Intent intent = new Intent();
    /**
     * Course part of courseEntity, read for the title and price shown under the list.
     */
    private CoursePlayEntity.EntityBean.CourseBean course;
    /**
     * Entity passed in the arguments. It decides whether the buy button shows and which price the
     * buy flow uses, not the directory reply.
     */
    private CoursePlayEntity.EntityBean courseEntity;
    /**
     * Created in createView with back press and outside taps disabled, so the ccLive login
     * callbacks close it, and its dismiss listener then opens the player.
     */
    private TxtLoadingPopup loadingPopup;
    /**
     * One Gensee configuration, shared by every GenseeLive start from this fragment.
     */
    private GSFastConfig gsFastConfig = new GSFastConfig();
    /**
     * replayLoggedIn, liveLoggedIn and playType are written by the ccLive login callbacks before
     * they close the popup, and read by the dismiss listener. playType records which login ran
     * last, so a flag left true by an earlier login can't open the wrong player.
     */
    boolean replayLoggedIn =false;
    boolean liveLoggedIn = false;
    String playType = "";
    /**
     * Posts the session token, kpointId and userId to the play-info endpoint. A reply goes to
     * handlePlayInfo, while a network failure is only logged, so the tap shows nothing.
     */
    private void requestVideoUrl(int kpointId,final String fileType) {
        OkHttpUtils
                .post()
                .url("https://www.course-platform.example/webapp/video/url?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("kpointId", String.valueOf(kpointId))
                .addParams("userId", String.valueOf(Constants.userId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "点播视频播放请求数据==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // kpointId is passed on because INXEDUCLOUD replies are forwarded as
                        // "url,kpointId".
                        handlePlayInfo(response,fileType,kpointId);
                    }


                });
    }

    /**
     * Gives the list a fixed height equal to all its current rows, so every row is laid out at
     * once. getAdapter on an ExpandableListView returns the flattened list of groups and expanded
     * children, so this must run after the groups are expanded. Example: rows measuring 100, 60
     * and 60 px with a 2 px divider give 220 + 2 × 2 = 224 px.
     */
    private void setListViewHeight(ExpandableListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        int totalHeight = 0;
        if (listAdapter != null) {
            int groupCount = listAdapter.getCount();
            for (int i = 0; i < groupCount; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                Log.e("TAG", "setListViewHeight: listItem=="+listItem );
                // measure(0, 0) passes UNSPECIFIED specs, so each row reports the height it wants
                // without width limits.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            // 获取ListView的布局参数
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // 设置listview的高度=总item的高度+组件之间的间隔*item的个数-1
            params.height = totalHeight
                    + listView.getDividerHeight() * (listAdapter.getCount() - 1);
            listView.setLayoutParams(params);
            listView.requestLayout();
        }
    }

    /**
     * 加载目录数据
     *
     * @param response
     */
    private void loadDirectory(String response) {
        // Parses the whole reply, but only its parent kpoint list is used. Pay state, title and
        // price still come from the entity passed in the arguments.
        CoursePlayEntity coursePlayEntity = parseCourse(response);
        parentKpointList = coursePlayEntity.getEntity().getParentKpointList();
        DirectoryExpandableAdpater adapter = new DirectoryExpandableAdpater();
        elvDirectory.setAdapter(adapter);
        // Right after setAdapter no group is expanded, so the flat count equals the group count.
        // expandGroup takes group positions, so every group from 0 to groupCount − 1 is expanded.
        int groupCount = elvDirectory.getCount();
        for (int i = 0; i < groupCount; i++) {
            elvDirectory.expandGroup(i);
        }
        // Runs after expansion so that child rows count toward the measured height.
        setListViewHeight(elvDirectory);
        // This only hides the button; initData shows it and wires its click from the same flag.
        boolean courseIsPay = courseEntity.getisIsok();//是否购买 true购买
        double coursePrice = courseEntity.getCourse().getCurrentPrice();//课程价格
        if (courseIsPay == true) {//如果购买了则隐藏购买按钮
            btCourseBuy.setVisibility(View.GONE);
        }
        //刷新下方价格
        tvCourseTitle.setText(course.getCourseName());
        // String.valueOf on the double price always shows a decimal, e.g. 99 becomes "99.0" and 0
        // becomes "0.0".
        tvCoursePrice.setText(String.valueOf(course.getCurrentPrice()));
    }

    /**
     * 处理播放地址点播和直播
     *
     * @param response
     * @param fileType
     */
    private void handlePlayUrl(String response, String fileType) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                JSONObject entityObject = jsonObject.getJSONObject("entity");//接收的Json对象
                String url = entityObject.getString("url");//播放地址
                String type = entityObject.getString("type");//类型点播还是直播
                if (type.equals("VIDEO")) {//点播
                    EventBus.getDefault().post(new MessageEvent(url, "Directory"));
                } else if (type.equals("LIVE")) {//直播
                    boolean isReplay = entityObject.getBoolean("isRecord");//是否是回放。false不是
                    String roomid = entityObject.getString("roomId");
                    if (isReplay == true) {
                        EventBus.getDefault().post(new MessageEvent(url, "LIVEDirectory"));
                    } else {
                        intent.setClass(context, LiveDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("videoUrl", url);
                        bundle.putString("roomId", roomid);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    Utils.showToast(context, "请前往pc端使用");
                }
            } else {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Dispatches a play-info reply. VIDEO replies are handed to the host through EventBus. LIVE
     * replies either post an event, start a player activity, start GenseeLive or log into the
     * ccLive SDK. A false success shows the server message, and a type other than VIDEO or LIVE
     * shows a toast. A VIDEO reply whose videotype matches neither branch does nothing. Every key
     * read with getString or getBoolean must exist; otherwise a JSONException skips the rest and
     * is only printed.
     */
    private void handlePlayInfo(String response, String fileType, int kpointId) {
            Log.e("TAG", "response111111111111111111111111111111111===" + response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                boolean success = jsonObject.getBoolean("success");
                String message = jsonObject.getString("message");
                if (success) {
                    JSONObject entityObject = jsonObject.getJSONObject("entity");//接收的Json对象
                    String url = entityObject.getString("url");//播放地址
                    String type = entityObject.getString("type");//类型点播还是直播
                    // videotype is read before the type check, so a reply without it fails here
                    // even when its type is neither VIDEO nor LIVE.
                    String videotype = entityObject.getString("videotype");//功能类型
                    if (type.equals("VIDEO")) {//点播
                        if (videotype.equals("INXEDUCLOUD")) {//判断类型
                            // A comma-joined pair: url "abc" with kpointId 42 posts "abc,42" under
                            // the "Directory" tag.
                            String VideoUrl = url +","+ String.valueOf(kpointId);
                            EventBus.getDefault().post(new MessageEvent(VideoUrl, "Directory"));
                        } else if (videotype.equals("baijiayun")) {
                            String roomToken = entityObject.getString("token");
                            String vid = entityObject.getString("vid");
                            String partnerId = entityObject.getString("PartnerId");
                            // Carries the room token, vid and partner id for the host to play. The
                            // bjydb LIVE branch below posts the same event with the same
                            // "baijiayun" tag, so a receiver can't tell the two apart.
                            EventBus.getDefault().post(new BaiJiaEvent(roomToken, vid, partnerId,"baijiayun"));
                        }
                    } else if (type.equals("LIVE")) {//直播
                        Log.i("TAG", ".....................==" + url);
                        if (videotype.equals("INXEDUCLOUD")) {
                            boolean isReplay = entityObject.getBoolean("isRecord");//是否是回放。false不是
                            Log.i("TAG", ".....................==" + url + "==" + isReplay);
                            String roomid = entityObject.getString("roomId");
                            if (isReplay == true) {
                                // The subscriber in CourseDetailsActivity reads "url,kpointId", as for "Directory".
                                EventBus.getDefault().post(new MessageEvent(url + "," + String.valueOf(kpointId), "LIVEDirectory"));
                            } else {
                                // Non-replay INXEDUCLOUD live opens LiveDetailsActivity with the
                                // url and roomId through the shared intent.
                                intent.setClass(context, LiveDetailsActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("videoUrl", url);
                                bundle.putString("roomId", roomid);
                                // LiveDetailsActivity knows this player as "inxedu_cloud".
                                bundle.putString("videotype", "inxedu_cloud");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        } else if (videotype.equals("baijiayun")) {//百家云直播
                            // Parses the whole reply a second time with Gson to get a typed
                            // entity, which goes to BaiJiaYunLiveActivity as a Serializable under
                            // "BJYentity".
                            LiveBaiJiaDataEntity entity = new Gson().fromJson(response, LiveBaiJiaDataEntity.class);
                            LiveBaiJiaDataEntity.EntityBean bjyEntity = entity.getEntity();
                            intent.setClass(context, BaiJiaYunLiveActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("BJYentity", bjyEntity);
                            bundle.putString("videotype", videotype);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if (videotype.equals("bjydb")) {//百家云点播

                            // bjydb sits under LIVE but posts the same BaiJiaEvent as the VIDEO
                            // baijiayun branch, instead of opening an activity.
                            String roomToken = entityObject.getString("token");
                            String vid = entityObject.getString("vid");
                            String partnerId = entityObject.getString("PartnerId");
                            EventBus.getDefault().post(new BaiJiaEvent(roomToken, vid, partnerId,"baijiayun"));
                        } else if (videotype.equals("gs")) {//gs直播

                            // The gs branch reuses LiveBaiJiaDataEntity to read siteDomain,
                            // appNumber, appCommand and userName from the reply.
                            LiveBaiJiaDataEntity entity = new Gson().fromJson(response, LiveBaiJiaDataEntity.class);
                            LiveBaiJiaDataEntity.EntityBean bjyEntity = entity.getEntity();
                            String siteDomain = bjyEntity.getSiteDomain();
                            String appNumber = bjyEntity.getAppNumber();
                            String appCommand = bjyEntity.getAppCommand();
                            String teacherName = bjyEntity.getUserName();
                            // These map to domain, number, nickname and join password, with the
                            // WEBCAST service type, and start live with the shared gsFastConfig.
                            InitParam initParam = new InitParam();
                            initParam.setDomain(siteDomain);
                            initParam.setNumber(appNumber);
                            initParam.setNickName(teacherName); // 设置界面显示的用户昵称
                            initParam.setJoinPwd(appCommand);
                            initParam.setServiceType(ServiceType.WEBCAST);
                            GenseeLive.startLive(context, gsFastConfig, initParam);
                        } else if (videotype.equals("ccLive")) {//cc直播
                            // Every getString/getBoolean below throws JSONException when its key
                            // is absent, so the popup shows only once all keys are read.
                            boolean isReplay = entityObject.getBoolean("isRecord");//是否是回放。false不是
                            String viewerToken = entityObject.getString("lookPwd");//观看密码
                            String userId = entityObject.getString("userId");//userId
                            String roomId = entityObject.getString("roomId");//roomId
                            String viewerName = entityObject.getString("userName");//username
                            Log.i("TAG", "isRecord=" + isReplay);
                            // A replay login also needs liveId and recordId, which are read before
                            // the popup shows.
                            if (isReplay == true) {//cc回放
                                final ReplayLoginInfo replayloginInfo = new ReplayLoginInfo();
                                String liveId = entityObject.getString("liveId");//liveid
                                String recordId = entityObject.getString("recordId");//recordId
                                replayloginInfo.setUserId(userId);
                                replayloginInfo.setRoomId(roomId);
                                replayloginInfo.setViewerName(viewerName);
                                replayloginInfo.setViewerToken(viewerToken);
                                replayloginInfo.setLiveId(liveId);
                                replayloginInfo.setRecordId(recordId);
                                // The popup is shown before login starts. One of the listener's
                                // callbacks closes it, and the dismiss listener set in createView
                                // then decides whether ReplayActivity opens.
                                loadingPopup.show(ll_moon);
                                // The listener is set before startLogin. Its callbacks touch the
                                // popup and show toasts only through runOnUiThread.
                                DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
                                    //登录失败时调用
                                    @Override
                                    public void onException(DWLiveException e) {
                                        Log.e("TAG", "cc视频回放错误：" + e.getLocalizedMessage());
                                        // playType is set even on failure. The dismiss listener
                                        // then sees VIDEO with replayLoggedIn false and opens
                                        // nothing, even if an earlier live login left liveLoggedIn
                                        // true.
                                        replayLoggedIn = false;
                                        playType = "VIDEO";
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //登录失败、错误回调处理
                                                    LoginUtil.toastLoginFailed(context, e.getLocalizedMessage());
                                                loadingPopup.close();
                                            }
                                        });
                                    }

                                    //登录成功时调用
                                    @Override
                                    public void onLogin(TemplateInfo templateInfo) {
                                        // The flags are written before runOnUiThread closes the
                                        // popup. The dismiss listener therefore sees
                                        // replayLoggedIn true, liveLoggedIn false and playType
                                        // VIDEO, and opens ReplayActivity.
                                        liveLoggedIn = false;
                                        replayLoggedIn = true;
                                        playType = "VIDEO";
                                        getActivity().runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                //添加登录成功处理代码
                                                loadingPopup.close();
                                            }
                                        });


                                    }
                                }, replayloginInfo);
                                DWLiveReplay.getInstance().setSecure(false);
                                DWLiveReplay.getInstance().startLogin();
                            } else {//直播
                                final LoginInfo loginInfo = new LoginInfo();
                                loginInfo.setRoomId(roomId);
                                loginInfo.setUserId(userId);
                                loginInfo.setViewerName(viewerName);
                                loginInfo.setViewerToken(viewerToken);
                                loadingPopup.show(ll_moon);
                                DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
                                    @Override
                                    public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {

                                        // Mirrors the replay case: the dismiss listener opens
                                        // PcLivePlayActivity only when liveLoggedIn is true,
                                        // replayLoggedIn is false and playType is LIVE.
                                        liveLoggedIn = true;
                                        replayLoggedIn = false;
                                        playType = "LIVE";
                                        getActivity().runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                //添加登录成功处理代码
                                                loadingPopup.close();
                                            }
                                        });

                                    }

                                    @Override
                                    public void onException(final DWLiveException e) {
                                        //添加登录错误回调处理代码
                                        Log.e("TAG", "onException: " + e.getLocalizedMessage());
                                        // replayLoggedIn keeps its old value, but playType LIVE
                                        // stops a stale replayLoggedIn from opening ReplayActivity
                                        // on dismiss.
                                        playType = "LIVE";
                                        liveLoggedIn = false;
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //登录失败处理
                                                LoginUtil.toastLoginFailed(context, e.getLocalizedMessage());
                                                loadingPopup.close();
                                            }
                                        });
                                    }
                                }, loginInfo);
                                DWLive.getInstance().setSecure(true);
                                DWLive.getInstance().startLogin();
                            }


                        }
                    } else {
                        Utils.showToast(context, "请前往pc端使用");
                    }
                } else {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

    }


    /**
     * 课程解析
     *
     * @param response
     */
    private CoursePlayEntity parseCourse(String response) {
        // Maps the reply fields onto CoursePlayEntity by name, using a new Gson for each call.
        Gson gson = new Gson();
        CoursePlayEntity data = gson.fromJson(response, CoursePlayEntity.class);
        return data;
    }

    /**
     * 免费课程购买
     */
    private void buyFreeCourse() {
        // Claims the course for free with the session token, userId and the courseId of
        // courseEntity. The buy button reaches this only when the current price is 0 or less.
        OkHttpUtils.post()
                .url("https://www.course-platform.example/webapp/front/mianFeifreeCourse?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("userId", String.valueOf(Constants.userId))
                .addParams("courseId", String.valueOf(courseEntity.getCourse().getCourseId()))
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "购买失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A network failure, a false success and unparsable JSON all end in the
                        // same "购买失败" toast.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                Toast.makeText(context, "购买成功", Toast.LENGTH_SHORT).show();
                                // The view may already be unbound if the reply arrives after
                                // onDestroyView.
                                if (btCourseBuy != null) {
                                    btCourseBuy.setVisibility(View.GONE);//购买成功按钮消失
                                }
                                // Two events follow. "refresh_course_or_live" goes out with empty
                                // text for other subscribers. "immediately" is also received by
                                // this fragment's own subscriber, which uses it to mark
                                // courseEntity as bought at price 0.
                                EventBus.getDefault().post(new MessageEvent("", "refresh_course_or_live"));
                                EventBus.getDefault().post(new MessageEvent("购买成功", "immediately"));
                            } else {
                                Toast.makeText(context, "购买失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "购买失败", Toast.LENGTH_SHORT).show();
                        }


                    }
                });
    }


    /**
     * Inflates and binds the layout, registers for EventBus and prepares the ccLive login popup
     * before returning the root view.
     */
    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.course_directory, null);
        unbinder = ButterKnife.bind(this, rootView);
        // EventBus throws if the same subscriber registers twice. onDestroyView unregisters, so a
        // recreated view registers again here.
        if (!EventBus.getDefault().isRegistered(this)) {//注册EventBus
            EventBus.getDefault().register(this);
        }
        loadingPopup = new TxtLoadingPopup(context);
        loadingPopup.setBackPressCancel(false);
        loadingPopup.setOutsideCancel(false);
        loadingPopup.setLoadingText("正在登录...");
        //登录弹窗关闭后跳转播放页
        loadingPopup.setOnPopupDismissListener(new BasePopupWindow.OnPopupDismissListener() {
            @Override
            public void onDismiss() {
                // Opens a player only when exactly one flag is true and playType matches it. After
                // a failed login no branch matches, so closing the popup just returns to the
                // directory.
                if(replayLoggedIn == true && liveLoggedIn == false){
                    Log.i("TAG","=判断cc播放类型="+playType);
                    if(playType.equals("VIDEO")){
                        // This local intent is new, unlike the shared field, so no earlier extras
                        // ride along.
                        Intent intent = new Intent(context, ReplayActivity.class);
                        startActivity(intent);
                    }
                }
                if(liveLoggedIn == true && replayLoggedIn == false){
                    Log.i("TAG","=判断cc播放类型="+playType);
                    if(playType.equals("LIVE")){
                        Intent intent = new Intent(context, PcLivePlayActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        return rootView;
    }

    /**
     * Wires the click listeners, reads the arguments and requests the directory. The arguments
     * must hold "coursedirectoryID" and a CoursePlayEntity.EntityBean under
     * "directorySerializable"; the entity is dereferenced at once.
     */
    @Override
    public void initData() {
        super.initData();
        //子目录和父目录的点击监听
        elvDirectory.setOnChildClickListener(new MyOnChildClickListener());
        elvDirectory.setOnGroupClickListener(new MyOnGroupClickListener());

        // 点击查看目录 点击购买页面获取数据并展示
        String courseID = getArguments().getString("coursedirectoryID");
        courseEntity = (CoursePlayEntity.EntityBean) getArguments().getSerializable("directorySerializable");
        // course is set before the request so that loadDirectory can read it when the reply lands.
        course = courseEntity.getCourse();
        OkHttpUtils.post().url("https://www.course-platform.example/webapp/front/kpoint?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("courseId", courseID)
                .addParams("userId", String.valueOf(Constants.userId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "目录请求联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only a success reply fills the list. A false success shows the server
                        // message, and a failed request is only logged, which leaves the list
                        // empty.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                // elvDirectory is null once the view is unbound, so a late reply
                                // is dropped.
                                if (elvDirectory != null) {
                                    loadDirectory(response);
                                }
                            } else {
                                Utils.showToast(context, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
        //判断是否购买
        boolean courseIsPay = courseEntity.getisIsok();//是否购买 true购买
        // The button is shown and wired only for unpaid courses. For a paid course nothing is set
        // up here, and loadDirectory hides the button.
        if (courseIsPay == false) {//如果未购买则出现购买按钮
            btCourseBuy.setVisibility(View.VISIBLE);
            btCourseBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A Constants.userId of 0, which is also sent as userId, is treated as not logged
                    // in.
                    if (Constants.userId == 0) {
                        intent.setClass(context, LoginPageActivity.class);
                        context.startActivity(intent);
                    } else {
                        // The price is read from courseEntity at click time, so it reflects any
                        // change the "immediately" subscriber made.
                        double coursePrice = courseEntity.getCourse().getCurrentPrice();//课程价格
                        // Example: a price of 199.0 opens BuyNowActivity with the entity and
                        // type_pay "COURSE"; a price of 0.0 calls buyFreeCourse directly.
                        if (coursePrice > 0) {
                            intent.setClass(context, BuyNowActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("buy_entity", courseEntity);
                            bundle.putString("type_pay", "COURSE");
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            buyFreeCourse();
                        }
                    }
                }
            });
        }
    }

    /**
     * Left empty; all loading happens in initData.
     */
    @Override
    public void onDataReady() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views that pending callbacks check for. Unregistering stops
        // MessageEvents from reaching a fragment with no view.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);

    }


    /**
     * Despite its name, this subscriber uses POSTING, so it runs on whichever thread posts the
     * event. It receives every MessageEvent, including those this fragment posts, but acts only on
     * "immediately". Priority 100 orders it ahead of lower-priority subscribers.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = false, priority = 100)
    public void onEventMainThread(MessageEvent Messagevent) {
        if (TextUtils.equals(Messagevent.tag, "immediately")) {
            // Marks the held entity as bought and free, so later reads of getisIsok and
            // getCurrentPrice in this fragment see the purchase.
            courseEntity.setIsok(true);
            courseEntity.getCourse().setCurrentPrice(0);
        }


    }


    /**
     * 展开目录数据适配
     */
    private class DirectoryExpandableAdpater extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            // Groups are the parent kpoints and children are each group's kpointList. The count is
            // zero while parentKpointList is still null, before any reply. Ids are plain positions
            // and hasStableIds is false.
            return parentKpointList == null?0:parentKpointList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Requires every group, including kpointType 1 groups, to have a non-null kpointList.
            return parentKpointList.get(groupPosition).getKpointList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return parentKpointList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return parentKpointList.get(groupPosition).getKpointList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Holder reuse: a row is inflated and its views cached in the tag only when convertView is
         * null; otherwise the cached views are refilled.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupView groupView = null;
            if (convertView == null) {
                groupView = new GroupView();
                convertView = View.inflate(context, R.layout.item_group_view, null);
                groupView.groupTitle = (TextView) convertView.findViewById(R.id.tvGroupView);
                groupView.groupIcon = (ImageView) convertView.findViewById(R.id.iv_img_course);
                convertView.setTag(groupView);
            }
            groupView = (GroupView) convertView.getTag();
            groupView.groupTitle.setText(parentKpointList.get(groupPosition).getName());
            // The arrow follows the expand state. kpointType 1 groups hide it entirely, because a
            // tap on them requests play info instead of opening a child list.
            if (isExpanded) {
                groupView.groupIcon.setImageResource(R.drawable.spread);
            }
            if (!isExpanded) {
                groupView.groupIcon.setImageResource(R.drawable.pack_up);
            }
            int kpointType = parentKpointList.get(groupPosition).getKpointType();
            if (kpointType == 1) {
                groupView.groupIcon.setVisibility(View.GONE);
            } else {
                groupView.groupIcon.setVisibility(View.VISIBLE);
            }

            return convertView;
        }


        /**
         * Builds a child row by fileType. VIDEO shows the recorded icon and a trial tag when free
         * is 1. LIVE shows the live icon, the play time and a "[回放]" tag for the bjydb or ccLive
         * suppliers. Any other type shows the document icon and the password text.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildView childView = null;
            if (convertView == null) {
                childView = new ChildView();
                convertView = View.inflate(context, R.layout.item_child_view, null);
                childView.titleText = (TextView) convertView.findViewById(R.id.tvChildView);
                childView.coverImage = (ImageView) convertView.findViewById(R.id.iv_course_child_img);
                childView.passwordText = (TextView) convertView.findViewById(R.id.tv_course_psd);
                childView.liveTimeText = (TextView) convertView.findViewById(R.id.live_time);
                childView.auditionTag = (TextView) convertView.findViewById(R.id.tv_audition);
                // Keeps the layout's original tag text, so a recycled row that showed "[回放]" can
                // show the trial text again.
                childView.auditionText = childView.auditionTag.getText();
                convertView.setTag(childView);
            }
            childView = (ChildView) convertView.getTag();
            // Rows are recycled, so the parts only some file types show start out cleared.
            childView.liveTimeText.setText("");
            int audition = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getFree();//判断试看
            String fileType = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getFileType();//文件类型
            String supplier = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getSupplier();//类型是gs还是baijiayun
           // fileType must be non-null because equals is called on it. supplier is compared with
           // the literal first, so a null supplier just hides the tag.
           if (fileType.equals("VIDEO")) {
                childView.titleText.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
                childView.coverImage.setImageResource(R.drawable.recorded);
                childView.passwordText.setVisibility(View.GONE);
                if (audition == 1) {//试看标签
                    childView.auditionTag.setVisibility(View.VISIBLE);
                    childView.auditionTag.setText(childView.auditionText);
                } else {
                    childView.auditionTag.setVisibility(View.GONE);
                }

            } else if (fileType.equals("LIVE")) {
                childView.passwordText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getPlayTime())) {//时间
                    childView.liveTimeText.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getPlayTime());
                }
                if("bjydb".equals(supplier)){//bjy点播类型标签回放
                    childView.auditionTag.setVisibility(View.VISIBLE);
                    childView.auditionTag.setText("[回放]");
                } else if("ccLive".equals(supplier)){
                    childView.auditionTag.setVisibility(View.VISIBLE);
                    childView.auditionTag.setText("[回放]");
                }else{
                    childView.auditionTag.setVisibility(View.GONE);
                }
                childView.titleText.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
                childView.coverImage.setImageResource(R.drawable.live);
            } else {//pdf
                childView.passwordText.setVisibility(View.VISIBLE);
                childView.auditionTag.setVisibility(View.GONE);
                childView.titleText.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
                childView.coverImage.setImageResource(R.drawable.document);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        //子项视图缓存
        public class ChildView {
            /**
             * Cached views of one child row, stored in the row's tag.
             */
            TextView titleText;
            TextView liveTimeText;
            ImageView coverImage;
            TextView passwordText;
            TextView auditionTag;
            CharSequence auditionText;
        }

        //组视图缓存
        class GroupView {
            /**
             * Cached title and arrow of one group row.
             */
            TextView groupTitle;
            ImageView groupIcon;
        }
    }

    //点击组目录监听
    private class MyOnGroupClickListener implements android.widget.ExpandableListView.OnGroupClickListener {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Only kpointType 1 groups request play info. Returning false lets the list run its
            // default expand or collapse for every group.
            int kpointId = parentKpointList.get(groupPosition).getKpointId();
            int kpointType = parentKpointList.get(groupPosition).getKpointType();//是否有子目录；1无子目录
            String FileType = parentKpointList.get(groupPosition).getFileType();//播放类型
            String supplier = parentKpointList.get(groupPosition).getSupplier();//播放类型
            isWifiOnly = CacheUtils.getBoolean2(context, "wifi");
            int networkState = NetUtil.getNetworkType(context);
            // With the wifi-only setting, both mobile data and no network block playback with a
            // toast; without it, only no network blocks.
            if (isWifiOnly == true) {
                if (networkState == NetUtil.NETWORK_NONE || networkState == NetUtil.NETWORK_MOBILE) {//WiFi下可看
                    Utils.showToast(context, "请在wifi下观看");
                } else {
                    if (kpointType == 1) {
                        requestVideoUrl(kpointId, FileType);
                    }
                }
            } else {
                if (networkState == NetUtil.NETWORK_NONE) {//不能点击播放视频
                    Utils.showToast(context, "请您连接网络");
                } else {
                    if (kpointType == 1) {
                        requestVideoUrl(kpointId, FileType);
                    }

                }
            }
            return false;
        }
    }


    //点击子目录监听
    private class MyOnChildClickListener implements android.widget.ExpandableListView.OnChildClickListener {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // Child taps request play info for any entry under the same network rules as group
            // taps. Returning false leaves default handling in place.
            int kpointId = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getKpointId();
            String FileType = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getFileType();
            String supplier = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getSupplier();//类型是gs还是baijiayun
            Log.e("tAG", "大长腿==https://www.course-platform.example/webapp/video/url?kpointId=" + kpointId + "&userId=" + Constants.userId);
            //点播播放地址
            isWifiOnly = CacheUtils.getBoolean2(context, "wifi");
            int connectedType = NetUtil.getNetworkType(context);
            if (isWifiOnly == true) {//为true允许用WiFi跳
                if(connectedType == NetUtil.NETWORK_NONE || connectedType == NetUtil.NETWORK_MOBILE){
                    Utils.showToast(context, "请在wifi下观看");
                }else{
                    requestVideoUrl(kpointId, FileType);
                }
            } else {//允许直接播放
                if(connectedType == NetUtil.NETWORK_NONE){
                    Utils.showToast(context, "请您连接网络");
                }else{
                    requestVideoUrl(kpointId, FileType);
                }
            }
            return false;
        }
    }



}

/*
 * Shows a bottom popup of share targets (QQ, WeChat, WeChat Moments, Sina Weibo) for a course or
 * for caller-supplied content, sends the share through ShareSDK, and reports the outcome through a
 * Handler that closes the progress dialog and shows a toast. showShareDialog or
 * showCustomShareDialog must run first: they set shareView, sharePopup, progressDialog, activity
 * and, for courses, course, which the click listeners and share callbacks read later. Each click
 * fills one shared ShareParams object, dismisses the popup and shows the progress dialog until
 * ShareSDK calls back. The class also posts add/remove favorite requests that swap a course icon,
 * and loads per-platform app keys into ShareSDK.
 */
package pridera.pridera.Activity.Extract;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Entity.CoursePlayEntity;
import pridera.pridera.Entity.ShareEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.PopupWindowUtils;
import pridera.pridera.Utils.Utils;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程分享与收藏
 */
public class ExtractCourseDetails implements PlatformActionListener {
    private PopupWindow sharePopup;
    private View shareView;
    private Platform.ShareParams shareParams;
    private CoursePlayEntity.EntityBean.CourseBean course;
    private Activity activity;
    private ProgressDialog progressDialog;
    // 分享
    private LinearLayout wbShareLayout, qqShareLayout, wxShareLayout, momentsShareLayout;
    private TextView shareCancelView;

    /**
     * Requested together as one batch by requestStoragePermission under request code 1.
     */
    private static String[] storagePermissions = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private static String[] settingsPermissions = { Manifest.permission.WRITE_SETTINGS};

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked; when it is missing, all three entries of
     * storagePermissions are requested, and the result arrives in the activity's
     * onRequestPermissionsResult with request code 1. When it is already granted nothing is
     * requested, whatever the state of the camera permission.
     */
    public static void requestStoragePermission(Activity activity) {
        try {
            int rtnCameraValue = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (rtnCameraValue != PackageManager.PERMISSION_GRANTED) { // 未获得存储写入权限
                ActivityCompat.requestPermissions(activity, storagePermissions, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();  // 具体错误请在控制台查看
        }
    }

    /**
     * Must run after shareView is inflated, since every lookup goes through it; a view missing
     * from the layout would make the setOnClickListener calls throw. A fresh ShareParams is made
     * for each dialog, so fields set by an earlier share do not carry over. Each target layout
     * passes a fixed tag to shareToPlatform, which must match one of its four branches exactly.
     */
    private void initViews() {
        shareParams = new Platform.ShareParams();
        wbShareLayout = (LinearLayout) shareView.findViewById(R.id.ll_wb_share);
        qqShareLayout = (LinearLayout) shareView.findViewById(R.id.ll_qq_share);
        wxShareLayout = (LinearLayout) shareView.findViewById(R.id.ll_wx_share);
        momentsShareLayout = (LinearLayout) shareView.findViewById(R.id.ll_moments_share);
        shareCancelView = (TextView) shareView.findViewById(R.id.tv_share_cancel);  // 取消分享
        qqShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform("QQ");
            }
        });
        wbShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform("WB");
            }
        });
        wxShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform("WX");
            }
        });
        /**
         * 取消分享点击事件
         */
        shareCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });
        /**
         * 朋友圈点击事件
         */
        momentsShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToPlatform("PYQ");
            }
        });
    }

    /**
     * 分享QQ，微信，微博
     */
    private void shareToPlatform(String platformNameSuffix) {
        // QQ
        if (platformNameSuffix.equals("QQ")) {
            // QQ takes its link through setTitleUrl, while the other three branches use setUrl.
            // The link is the course-info path plus the course id, so a course id of 42 yields a
            // link ending in /front/couinfo/42. The logo is appended to the site root with no
            // separator added, so a logo value of /img/a.png gives the root followed by
            // /img/a.png. A tag that matches no branch does nothing and leaves the popup open.
            shareParams.setTitle(course.getTitle());
            shareParams.setText(course.getCourseName());
            shareParams.setTitleUrl("https://www.coursesite.example/front/couinfo/" + course.getCourseId());
            shareParams.setImageUrl("https://www.coursesite.example" + course.getLogo());
            shareParams.setHidden(1);
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            qq.setPlatformActionListener(this);
            qq.share(shareParams);
            // The popup closes before the loading dialog opens; that dialog stays up until the
            // handler receives a result message from onComplete, onError or onCancel.
            sharePopup.dismiss();
            Utils.showLoadingDialog(progressDialog);
        } else if (platformNameSuffix.equals("WX")) {
            //微信
            shareParams.setTitle(course.getTitle());
            shareParams.setText(course.getCourseName());
            shareParams.setUrl("https://www.coursesite.example/front/couinfo/" + course.getCourseId());
            shareParams.setImageUrl("https://www.coursesite.example" + course.getLogo());  //网络图片路径
            // WeChat and Moments are sent as SHARE_WEBPAGE, so the title, text, image and URL form
            // one link card; the Weibo branch sets no share type.
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            Platform wx = ShareSDK.getPlatform(Wechat.NAME);
            wx.setPlatformActionListener(this); //设置分享事件回调
            wx.share(shareParams); //执行分享
            sharePopup.dismiss();
            Utils.showLoadingDialog(progressDialog);
        } else if (platformNameSuffix.equals("WB")) {
            //微博
            shareParams.setTitle(course.getTitle());
            shareParams.setText(course.getCourseName());
            shareParams.setUrl("https://www.coursesite.example/front/couinfo/" + course.getCourseId());
            shareParams.setImageUrl("https://www.coursesite.example" + course.getLogo());  //网络图片路径
            Platform wb = ShareSDK.getPlatform(SinaWeibo.NAME);
            wb.setPlatformActionListener(this); //设置分享事件回调
            wb.share(shareParams); //执行分享
            sharePopup.dismiss();
            Utils.showLoadingDialog(progressDialog);
        } else if (platformNameSuffix.equals("PYQ")) {  //朋友圈
            shareParams.setTitle(course.getTitle());
            shareParams.setText(course.getCourseName());
            shareParams.setUrl("https://www.coursesite.example/front/couinfo/" + course.getCourseId());
            shareParams.setImageUrl("https://www.coursesite.example" + course.getLogo());  //网络图片路径
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            // Every branch registers this object as the listener, so every outcome, from any
            // platform, reaches the same three callbacks below.
            Platform wxp = ShareSDK.getPlatform(WechatMoments.NAME);
            wxp.setPlatformActionListener(this); //设置分享事件回调
            wxp.share(shareParams); //执行分享
            sharePopup.dismiss();
            Utils.showLoadingDialog(progressDialog);
        }
    }

    // 传递分享的信息
    private void initShareListeners(final String title, final String text, final String urlParam, final String imageUrl) {
        // Same wiring as initViews, but the four strings are captured as final parameters by each
        // click closure, so the course field is never read and may stay null on this path.
        shareParams = new Platform.ShareParams();
        wbShareLayout = (LinearLayout) shareView.findViewById(R.id.ll_wb_share);
        qqShareLayout = (LinearLayout) shareView.findViewById(R.id.ll_qq_share);
        wxShareLayout = (LinearLayout) shareView.findViewById(R.id.ll_wx_share);
        momentsShareLayout = (LinearLayout) shareView.findViewById(R.id.ll_moments_share);
        shareCancelView = (TextView) shareView.findViewById(R.id.tv_share_cancel);  // 取消分享
        qqShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform("QQ", title, text, urlParam, imageUrl);
            }
        });
        wbShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform("WB", title, text, urlParam, imageUrl);
            }
        });
        wxShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform("WX", title, text, urlParam, imageUrl);
            }
        });
        shareCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });
        momentsShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToPlatform("PYQ", title, text, urlParam, imageUrl);
            }
        });
    }

    /**
     * urlParam is appended after the front path with nothing between, so passing couinfo/42
     * produces the same link the course variant builds for id 42. imageUrl is appended to the bare
     * site root the same way, so it needs its own leading slash.
     */
    private void shareToPlatform(String platformNameSuffix, String title, String text, String urlParam, String imageUrl) {
        // QQ
        if (platformNameSuffix.equals("QQ")) {
            shareParams.setTitle(title);
            shareParams.setText(text);
            shareParams.setTitleUrl("https://www.coursesite.example/front/" + urlParam);
            shareParams.setImageUrl("https://www.coursesite.example" + imageUrl);
            shareParams.setHidden(1);
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            qq.setPlatformActionListener(this);
            qq.share(shareParams);
            sharePopup.dismiss();
            Utils.showLoadingDialog(progressDialog);
        } else if (platformNameSuffix.equals("WX")) {
            //微信
            shareParams.setTitle(title);
            shareParams.setText(text);
            shareParams.setUrl("https://www.coursesite.example/front/" + urlParam);
            shareParams.setImageUrl("https://www.coursesite.example" + imageUrl);  //网络图片路径
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            Platform wx = ShareSDK.getPlatform(Wechat.NAME);
            wx.setPlatformActionListener(this); //设置分享事件回调
            wx.share(shareParams); //执行分享
            sharePopup.dismiss();
            Utils.showLoadingDialog(progressDialog);
        } else if (platformNameSuffix.equals("WB")) {
            //微博
            shareParams.setTitle(title);
            shareParams.setText(text);
            shareParams.setUrl("https://www.coursesite.example/front/" + urlParam);
            shareParams.setImageUrl("https://www.coursesite.example" + imageUrl);  //网络图片路径
            Platform wb = ShareSDK.getPlatform(SinaWeibo.NAME);
            wb.setPlatformActionListener(this); //设置分享事件回调
            wb.share(shareParams); //执行分享
            sharePopup.dismiss();
            Utils.showLoadingDialog(progressDialog);
        } else if (platformNameSuffix.equals("PYQ")) {  //朋友圈
            shareParams.setTitle(title);
            shareParams.setText(text);
            shareParams.setUrl("https://www.coursesite.example/front/" + urlParam);
            shareParams.setImageUrl("https://www.coursesite.example" + imageUrl);  //网络图片路径
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            Platform wxp = ShareSDK.getPlatform(WechatMoments.NAME);
            wxp.setPlatformActionListener(this); //设置分享事件回调
            wxp.share(shareParams); //执行分享
            sharePopup.dismiss();
            Utils.showLoadingDialog(progressDialog);
        }
    }

    /**
     * 显示分享对话框
     */
    public void showShareDialog(final Activity activity, final CoursePlayEntity.EntityBean.CourseBean course) {
        // Stored for the click handlers, which read course only when a target is tapped. Each call
        // replaces the popup, dialog and share params, so only the most recent dialog's state is
        // used.
        this.course = course;
        this.activity = activity;
        // 弹出窗口分享
        progressDialog = new ProgressDialog(activity);
        // Inflated with no parent, so the share_view root's layout params are not applied; the
        // popup's own width and height below decide its size.
        shareView = LayoutInflater.from(activity).inflate(R.layout.share_view, null);
        // Full width and content height; the final true makes the popup focusable so it takes key
        // input such as Back.
        sharePopup = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopup.setContentView(shareView);
        // Runs before the listeners are bound and before showAtLocation, so the popup is
        // configured before it appears.
        new PopupWindowUtils().showPopupWindow(activity, sharePopup, true);
        initViews();
        // 从底部弹出
        View parentView = LayoutInflater.from(activity).inflate(R.layout.activity_hide_image, null);
        // Gravity.BOTTOM with zero offsets pins the popup to the bottom edge, centred
        // horizontally.
        sharePopup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 自定义分享，只要传入所需要的变量即可
     */
    public void showCustomShareDialog(final Activity activity, final String title, final String text, final String urlParam, final String imageUrl) {
        // Leaves course untouched; the custom path gets everything from its string arguments.
        this.activity = activity;
        // 弹出窗口分享
        progressDialog = new ProgressDialog(activity);
        shareView = LayoutInflater.from(activity).inflate(R.layout.share_view, null);
        sharePopup = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopup.setContentView(shareView);
        new PopupWindowUtils().showPopupWindow(activity, sharePopup, true);
        initShareListeners(title, text, urlParam, imageUrl);
        // 从底部弹出
        View parentView = LayoutInflater.from(activity).inflate(R.layout.activity_hide_image, null);
        sharePopup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 收藏课程
     *
     * @param context
     * @param cimageView
     */
    public void addFavorite(final Context context, final int parentId, final ImageView cimageView) {
        // Form POST carrying the current token, token time, user id and parentId as courseId. The
        // reply is parsed as a JSON object with a string message and a boolean success; any other
        // shape takes the catch path.
        String url = "https://www.coursesite.example/webapp/user/createfavorites?";
        OkHttpUtils.post().url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("userId", String.valueOf(Constants.userId))
                .addParams("courseId", String.valueOf(parentId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String responseInfo, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo);
                            // If "message" or "success" is missing or mistyped, a JSONException is
                            // thrown. The catch prints it and shows a failure toast, leaving the
                            // icon as it was.
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            // Only a true success swaps the icon to the collected drawable; both
                            // branches toast the server's message, so a refusal is shown but the
                            // icon keeps its state.
                            if (success) {
                                cimageView.setImageResource(R.drawable.details_collection_tj);
                                Utils.showToast(context, message);
                            } else {
                                Utils.showToast(context, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.showToast(context, "收藏失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged: no toast appears and the icon is
                        // unchanged, so the user gets no feedback on this path.
                        Log.e("TAG", "收藏联网失败==" + e);
                    }
                });
    }

    /**
     * 取消收藏
     */
    public void removeFavorite(final Context context, final int parentId, final ImageView cimageView) {
        // Mirror of addFavorite with the same parameters, sent to the delete endpoint.
        String url = "https://www.coursesite.example/webapp/user/deleteFaveorite?";
        OkHttpUtils.post().url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("userId", String.valueOf(Constants.userId))
                .addParams("courseId", String.valueOf(parentId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String responseInfo, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo);
                            // As in addFavorite, a missing or mistyped message or success field
                            // throws JSONException, which the catch turns into its own failure
                            // toast.
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                // Success restores the uncollected drawable, the reverse of
                                // addFavorite's swap.
                                cimageView.setImageResource(R.drawable.details_collection);
                                Utils.showToast(context, message);
                            } else {
                                Utils.showToast(context, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.showToast(context, "取消收藏失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Logs the same text as addFavorite's error path, so a log line alone does
                        // not show which request failed.
                        Log.e("TAG", "收藏联网失败==" + e);
                    }
                });
    }

    /**
     * 要把分享平台的秘钥传递过去，如果有的话
     */
    public void configurePlatforms(ShareEntity.EntityBean entity) {
        //微信
        HashMap<String, Object> wechat = new HashMap<String, Object>();
        // Must run before a share to take effect, since ShareSDK looks up each platform's dev info
        // by name when sharing. Every value is passed as a string, including flags such as Enable.
        // WeChat and Moments receive the same app id and secret from the entity.
        wechat.put("Id", "4");
        wechat.put("SortId", "4");
        wechat.put("AppKey", entity.getWechatAppId());
        wechat.put("AppSecret", entity.getWechatAppSecret());
        wechat.put("BypassApproval", "false");
        wechat.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(Wechat.NAME, wechat);
        //微信朋友圈
        HashMap<String, Object> wechatMoments = new HashMap<String, Object>();
        wechatMoments.put("Id", "5");
        wechatMoments.put("SortId", "5");
        wechatMoments.put("AppKey", entity.getWechatAppId());
        wechatMoments.put("AppSecret", entity.getWechatAppSecret());
        wechatMoments.put("BypassApproval", "false");
        wechatMoments.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, wechatMoments);
        //QQ
        HashMap<String, Object> qq = new HashMap<String, Object>();
        // QQ is registered with ShareByAppClient on, unlike the WeChat entries, which carry
        // BypassApproval off instead.
        qq.put("Id", "7");
        qq.put("SortId", "7");
        qq.put("AppKey", entity.getQQAppId());  // 其实是AppId
        qq.put("AppSecret", entity.getQQAppKey()); // 其实是AppKey
        qq.put("ShareByAppClient", "true");
        qq.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(QQ.NAME, qq);
        //新浪微博
        HashMap<String, Object> sinaWeibo = new HashMap<String, Object>();
        // Weibo gets a RedirectUrl in addition to its key, secret and ShareByAppClient flag; the
        // other platforms set none.
        sinaWeibo.put("Id", "1");
        sinaWeibo.put("SortId", "1");
        sinaWeibo.put("AppKey", entity.getSinaWeiboAppKey());
        sinaWeibo.put("AppSecret", entity.getSinaWeiboAppSecret());
        sinaWeibo.put("RedirectUrl", "http://www.sharesdk.cn");
        sinaWeibo.put("ShareByAppClient", "true");
        sinaWeibo.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, sinaWeibo);
    }

    /**
     * 第三方分享的回调事件
     */
    @Override
    public void onCancel(Platform platform, int i) {
        // Each callback only logs and posts a message code: 1 for complete, 2 for error, 3 for
        // cancel. The dialog and toast work is left to the handler, which runs on the looper it
        // was bound to.
        Log.e("TAG", "取消了。。。");
        handler.sendEmptyMessage(3);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.e("TAG", "成功了。。。");
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Log.e("TAG", "失败了。。。");
        handler.sendEmptyMessage(2);
    }

    private interface sharkInterfrace{
    }

    /**
     * Created when this object is constructed and bound to that thread's looper, so the dialog and
     * toast calls run there even when ShareSDK calls back from another thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every known code first dismisses the progress dialog, then toasts success, failure
            // or cancellation using the stored activity. Any other code is ignored, which would
            // leave the dialog showing.
            switch (msg.what) {
                case 1:
                    Utils.dismissDialog(progressDialog);
                    Utils.showToast(activity, "分享成功");
                    break;
                case 2:
                    Utils.dismissDialog(progressDialog);
                    Utils.showToast(activity, "分享失败");
                    break;
                case 3:
                    Utils.dismissDialog(progressDialog);
                    Utils.showToast(activity, "取消分享");
                    break;
            }
        }
    };

}

/*
 * Shows a course's introduction page from the course entity passed in the fragment arguments: its
 * HTML goes into a WebView, and its title, price and owned flag fill the header. The buy button
 * has three outcomes: the login screen when no user is set, the purchase screen for a priced
 * course, or a direct free-enrollment POST when the price is zero or less. A successful free
 * enrollment posts EventBus messages, and this fragment receives one of them itself, marking the
 * shared entity as owned with price 0. ButterKnife binding and EventBus registration start in
 * createView and are released in onDestroyView.
 */
package pridera.pridera.Fragment.Course;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import pridera.pridera.Activity.BuyNowActivity;
import pridera.pridera.Activity.MePage.LoginPageActivity;
import pridera.pridera.Base.BaseFragment;
import pridera.pridera.Entity.CoursePlayEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.EventBus.MessageEvent;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseIntroduceFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.bt_course_buy)
    Button btCourseBuy;
    @BindView(R.id.wv_course_introduce)
    WebView wv_course_introduce;

    /**
     * Read from the arguments in initData; the buy handler and the event handler read and change
     * this same object, so a purchase marked here is seen by later clicks.
     */
    private CoursePlayEntity.EntityBean courseEntity;

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.course_introduce, null);
        unbinder = ButterKnife.bind(this, view);
        // EventBus refuses to register the same subscriber twice, so registration is guarded in
        // case createView runs again for this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        // The arguments must carry the course entity under this key; every later step reads it
        // without a null check.
        courseEntity = (CoursePlayEntity.EntityBean) bundle.getSerializable("courseIntroduceID");
        Log.e("TAG", "initData==entity.getCourse().getContext()==" + courseEntity.getCourse().getContext());
        WebSettings webSettings = wv_course_introduce.getSettings();
        // setMixedContentMode only exists from API 21, so older devices keep their default
        // handling of http resources inside the https-based page.
        if (Build.VERSION.SDK_INT >= 21) {
//            支持http和https混合
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // JavaScript must be on for the script that adjustImageWidth injects after the page loads.
        webSettings.setJavaScriptEnabled(true);//支持js
        wv_course_introduce.setWebViewClient(new MyWebViewClient());
        // The HTML comes from the entity rather than from a URL; the base URL lets relative links
        // and image paths in it resolve against that host.
        wv_course_introduce.loadDataWithBaseURL("https://www.courseapp.example", courseEntity.getCourse().getContext(), "text/html", "utf-8", null);

        double price = courseEntity.getCourse().getCurrentPrice();
        String title = courseEntity.getCourse().getCourseName();
        boolean ok = courseEntity.getisIsok();

        // A course already owned needs no buy button; the title and price are still shown.
        if (ok) {
            btCourseBuy.setVisibility(View.GONE);
        }
        tvCourseTitle.setText(title);
        tvCoursePrice.setText(String.valueOf(price));
    }


    @Override
    public void initListeners() {
    }

    /**
     * Keeps link handling out of the embedded view and resizes images once the introduction HTML
     * has rendered.
     */
    private class MyWebViewClient extends WebViewClient {

        //重写这个，在webView载入url的时候，返回true的时候通过自己的逻辑处理url，
        // 返回false的时候，会通过系统的WebView载入url
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link in the introduction is handed to whatever app handles ACTION_VIEW for it,
            // and returning true leaves the WebView showing the introduction.
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }

        //重写这个方法，处理页面加载完毕的处理。这个方法只在页面内容加载完毕才执行。
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            adjustImageWidth();// 解决图片显示超过屏幕的问题
        }
    }

    /**
     * Runs a javascript: URL in the page that caps each img at the page width and lets its height
     * follow the aspect ratio, so wide images do not force horizontal scrolling.
     */
    private void adjustImageWidth() {
        String js = "javascript:(function(){var objs = document.getElementsByTagName(\'img\'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{var img = objs[i];       " +
                "img.style.maxWidth = \'100%\'; img.style.height = \'auto\';  " +
                "}" +
                "})()";
        wv_course_introduce.loadUrl(js);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, which is why the network callback checks
        // btCourseBuy before touching it.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    //立即购买成功后标记课程为已购买
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = false, priority = 100)
    public void onEventMainThread(MessageEvent messageEvent) {
        if (TextUtils.equals(messageEvent.type, "immediately")) {
            courseEntity.setIsok(true);
            courseEntity.getCourse().setCurrentPrice(0);
        }
    }

    /**
     * userId 0 means no one is logged in, so the login screen opens; a price such as 99.0 opens
     * BuyNowActivity with the entity and the pay type COURSE; a price of 0.0 or less calls
     * buyFreeCourse without a payment screen.
     */
    @OnClick(R.id.bt_course_buy)
    public void onViewClicked() {
        Intent intent = new Intent();
        if (Constants.userId == 0) {
            intent.setClass(context, LoginPageActivity.class);
            context.startActivity(intent);
        } else if (courseEntity.getCourse().getCurrentPrice() > 0) {
            //课程可以购买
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

    /**
     * Enrolls the logged-in user in the course for free by posting token, tokenTime, userId and
     * courseId; the result is reported by toast and, on success, by EventBus messages.
     */
    private void buyFreeCourse() {
        OkHttpUtils
                .post()
                .url("https://www.courseapp.example/webapp/front/mianFeifreeCourse?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTokenTime())
                .addParams("userId", String.valueOf(Constants.userId))
                .addParams("courseId", String.valueOf(courseEntity.getCourse().getCourseId()))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "购买失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            // getBoolean throws JSONException when success is missing or not a
                            // boolean, which lands in the catch below and shows the same failure
                            // toast as a false value.
                            Boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                Toast.makeText(context, "购买成功", Toast.LENGTH_SHORT).show();
                                // The view may have been unbound while the request ran, leaving
                                // this field null.
                                if (btCourseBuy != null) {
                                    btCourseBuy.setVisibility(View.GONE);
                                }
                                // Both messages go to every registered subscriber; the
                                // "immediately" one also reaches this fragment's own handler,
                                // which marks the entity owned with price 0.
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
}

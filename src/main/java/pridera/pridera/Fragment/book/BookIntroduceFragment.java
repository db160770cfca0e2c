/*
 * Shows one book's introduction page. initData reads a serialized BookInfoEntity.EntityBean from
 * the "bookintroduce" argument, loads its HTML into a WebView, and fills in the title and price.
 * It hides the buy button when the price is 0 or the entity is already marked isok. The WebView
 * client shrinks images to the page width after each load and hands clicked links to an external
 * ACTION_VIEW activity. The fragment registers with the default EventBus when its view is created;
 * an "immediately" event marks the held entity as owned at price 0 and updates the views. A buy
 * click opens login when Constants.userId is 0, otherwise BuyNowActivity with the entity.
 */
package pridera.pridera.Fragment.book;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import pridera.pridera.Activity.BuyNowActivity;
import pridera.pridera.Activity.MePage.LoginPageActivity;
import pridera.pridera.Base.BaseFragment;
import pridera.pridera.Entity.BookInfoEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.EventBus.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookIntroduceFragment extends BaseFragment {

    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.bt_course_buy)
    Button btCourseBuy;
    /**
     * Returned by ButterKnife.bind in createView and released in onDestroyView, after which the
     * bound view fields are null and must not be touched.
     */
    Unbinder unbinder;
    @BindView(R.id.wv_course_introduce)
    WebView wv_course_introduce;
    /**
     * Set in initData and changed in place by the purchase event, so a later buy click sends the
     * updated state.
     */
    private BookInfoEntity.EntityBean bookEntity;

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.course_introduce, null);
        unbinder = ButterKnife.bind(this, view);
        // The guard matters because EventBus throws if the same subscriber is registered twice,
        // for example when the view is created again for this same fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void initData() {
        // Requires arguments holding a non-null entity with a course under "bookintroduce"; every
        // line below dereferences it.
        bookEntity = (BookInfoEntity.EntityBean) (getArguments().getSerializable("bookintroduce"));
        //为底部简介添加内容
        wv_course_introduce.getSettings().setJavaScriptEnabled(true);
        wv_course_introduce.setWebViewClient(new MyWebViewClient());
        // With a null base URL the HTML loads as data under about:blank, so relative paths inside
        // the content have no server to resolve against.
        wv_course_introduce.loadDataWithBaseURL(null, bookEntity.getCourse().getContext(), "text/html", "utf-8", null);
        //为标题设值
        tvCourseTitle.setText(bookEntity.getCourse().getCourseName());
        boolean isok = bookEntity.isIsok();
        double currentPrice = bookEntity.getCourse().getCurrentPrice();
        // Exact comparison with 0. A free course (0.0) or an owned one (isok true) gets no buy
        // button; price 29.9 with isok false keeps it visible.
        if (currentPrice == 0 || isok) {
            btCourseBuy.setVisibility(View.GONE);
        }
        //为价格设值
        tvCoursePrice.setText(String.valueOf(currentPrice));
    }

    // WebViewClient主要帮助WebView处理各种通知、请求事件的
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished page load, so the image rule is applied again if the
            // content is reloaded.
            fitImagesToWidth();

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 新的链接交给系统浏览器打开
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            // Returning true stops the WebView from loading the URL itself, so the link opens only
            // outside.
            return true;
        }

    }
    /**
     * 把图片宽度限制在页面宽度以内
     */
    private void fitImagesToWidth() {
        // Relies on the JavaScript enabled in initData; it caps every img at 100% of its container
        // width and keeps its proportions.
        wv_course_introduce.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName('img'); "
                + "for(var i=0;i<objs.length;i++)  " + "{"
                + "var img = objs[i];       "
                + "img.style.maxWidth = '100%'; img.style.height = 'auto';  "
                + "}" + "})()");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unregistering together with unbinding means no event reaches the handler after the bound
        // views have been nulled.
        EventBus.getDefault().unregister(this);
    }

    // MAIN: the event may be posted from a background thread, and the handler touches views
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 100)
    public void onEventMainThread(MessageEvent event) {
        // Only the "immediately" type is handled and other MessageEvents are ignored. The entity
        // is updated as well as the views, so a later buy click carries the owned state.
        if (TextUtils.equals(event.type,"immediately")){
            bookEntity.setIsok(true);
            bookEntity.getCourse().setCurrentPrice(0d);
            // 购买后隐藏购买按钮
            btCourseBuy.setVisibility(View.GONE);
            // Shows the price just set, which String.valueOf(0d) renders as "0.0".
            tvCoursePrice.setText(String.valueOf(bookEntity.getCourse().getCurrentPrice()));
        }

    }

    @OnClick(R.id.bt_course_buy)
    public void onViewClicked() {
        Intent intent = new Intent();
        // A userId of 0 is treated as not logged in.
        if (Constants.userId == 0) {
            intent.setClass(context, LoginPageActivity.class);
            context.startActivity(intent);
        } else {
            intent.setClass(context, BuyNowActivity.class);
            Bundle bundle = new Bundle();
            //传递电子书的课程详情数据
            bundle.putSerializable("Book_entity", bookEntity);
            // Book purchases send the entity under "Book_entity" with pay type "BOOK"; the modify
            // screen uses "modifyDetailsEntity" and "MODIFY" instead.
            bundle.putString("type_pay","BOOK");
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

    }
}

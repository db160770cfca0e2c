/*
 * Shows an essay's introduction from a serialized ModifyDetailsEntity passed as "modifyDetail".
 * All setup happens in createView: it reads the entity, sets the title and price, and loads the
 * essay HTML into a WebView. The WebView client behaves as on the book screen, shrinking images to
 * the page width after load and opening clicked links in an external activity. A buy click opens
 * login when Constants.userId is 0, otherwise BuyNowActivity with the whole entity and pay type
 * "MODIFY". The buy button is never hidden, and no events are received.
 */
package pridera.pridera.Fragment.modify;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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
import pridera.pridera.Entity.ModifyDetailsEntity;
import pridera.pridera.R;
import pridera.pridera.Utils.Constants;

public class ModifyIntroduceFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.tv_modify_title)
    TextView tvModifyTitle;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.bt_modify_buy)
    Button btModifyBuy;
    @BindView(R.id.wv_modify_introduce)
    WebView wv_modify_introduce;
    private ModifyDetailsEntity modifyEntity;

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.modify_introduce, null);
        unbinder = ButterKnife.bind(this, view);
        // The arguments must hold a non-null entity with an essay, because each getter below is
        // chained on it.
        modifyEntity = (ModifyDetailsEntity) getArguments().getSerializable("modifyDetail");
        tvModifyTitle.setText(modifyEntity.getEntity().getEssay().getTitle());
        // Appending "" makes the argument a String whatever the price's numeric type, so setText
        // never takes it as a string resource id.
        tvCoursePrice.setText(modifyEntity.getEntity().getEssay().getPrice() + "");
        wv_modify_introduce.getSettings().setJavaScriptEnabled(true);
        wv_modify_introduce.setWebViewClient(new MyWebViewClient());
        Log.e("TAG", "initView: 6699==" + modifyEntity.getEntity().getEssay().getContext());
        // With a null base URL the essay HTML loads under about:blank, so relative paths in it do
        // not resolve to a server.
        wv_modify_introduce.loadDataWithBaseURL(null, modifyEntity.getEntity().getEssay().getContext(), "text/html", "utf-8", null);
        return view;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; nothing may touch them after this.
        unbinder.unbind();
    }

    // WebViewClient主要帮助WebView处理各种通知、请求事件的
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            fitImagesToWidth();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 新的链接交给系统浏览器打开
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            // true keeps the WebView from navigating, so the link opens only in the external
            // activity.
            return true;
        }

    }
    /**
     * 把图片宽度限制在页面宽度以内
     */
    private void fitImagesToWidth() {
        // Injected through loadUrl, which works only because createView enabled JavaScript; it
        // caps each image at the page width with proportional height.
        wv_modify_introduce.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName('img'); "
                + "for(var i=0;i<objs.length;i++)  " + "{"
                + "var img = objs[i];       "
                + "img.style.maxWidth = '100%'; img.style.height = 'auto';  "
                + "}" + "})()");
    }

    @OnClick(R.id.bt_modify_buy)
    public void onViewClicked() {
        Intent intent = new Intent();
        if (Constants.userId == 0) {
            intent.setClass(context, LoginPageActivity.class);
            context.startActivity(intent);
        } else {
            intent.setClass(context, BuyNowActivity.class);
            Bundle bundle = new Bundle();
            // The held entity is sent as is under "modifyDetailsEntity".
            ModifyDetailsEntity modifyDetailsEntity = modifyEntity;
            //传递详情数据
            bundle.putSerializable("modifyDetailsEntity", modifyDetailsEntity);
            bundle.putString("type_pay","MODIFY");
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

    }
}

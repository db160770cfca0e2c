/*
 * Wires the login screen's views into a LoginPageActivity. The constructor looks up nine views
 * under the given source by id and stores them in the activity's fields. It attaches click
 * listeners to six of them, and each listener forwards to the activity's onViewClicked. The six
 * clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners later. unbind may run only once; a second call throws.
 */
package pridera.pridera.Activity.MePage;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class LoginPageActivity_ViewBinding<T extends LoginPageActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null value here marks the binding as already released.
     */
    protected T target;
    /**
     * This field and the five below hold the clicked views so that unbind can remove the listeners
     * that point back at the target.
     */
    private View forgetPwdView;
    private View loginButtonView;
    private View registeredView;
    private View weiboView;
    private View weixinView;
    private View qqView;

    /**
     * Each lookup throws if the id is missing under source or the view has another type, and the
     * quoted description names the field in that error. The head image and the two text fields are
     * only assigned and get no listener.
     */
    @android.support.annotation.UiThread
    public LoginPageActivity_ViewBinding(final T target, android.view.View source) {
        this.target = target;

        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        // The view is fetched untyped first so that one instance serves both the typed field, cast
        // here to RelativeLayout, and the click listener.
        View forgetPwdView = Utils.findRequiredView(source, R.id.ll_forget_pwd, "field 'LlForgetPwd' and method 'onViewClicked'");
        target.LlForgetPwd = Utils.castView(forgetPwdView, R.id.ll_forget_pwd, "field 'LlForgetPwd'", RelativeLayout.class);
        this.forgetPwdView = forgetPwdView;
        // DebouncingOnClickListener drops a further click that arrives before the main thread has
        // re-enabled clicks after the previous one, so a quick double tap yields one onViewClicked
        // call.
        forgetPwdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onViewClicked(view);
            }
        });
        View loginButtonView = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
        target.btLogin = Utils.castView(loginButtonView, R.id.bt_login, "field 'btLogin'", Button.class);
        this.loginButtonView = loginButtonView;
        loginButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onViewClicked(view);
            }
        });
        View registeredView = Utils.findRequiredView(source, R.id.tv_registered, "field 'tvRegistered' and method 'onViewClicked'");
        target.tvRegistered = Utils.castView(registeredView, R.id.tv_registered, "field 'tvRegistered'", TextView.class);
        this.registeredView = registeredView;
        registeredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onViewClicked(view);
            }
        });
        // The three social-login rows are LinearLayouts and share the same onViewClicked handler
        // as the other clickable views, receiving the clicked view as its argument.
        View weiboView = Utils.findRequiredView(source, R.id.ll_weibo, "field 'llWeibo' and method 'onViewClicked'");
        target.llWeibo = Utils.castView(weiboView, R.id.ll_weibo, "field 'llWeibo'", LinearLayout.class);
        this.weiboView = weiboView;
        weiboView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onViewClicked(view);
            }
        });
        View weixinView = Utils.findRequiredView(source, R.id.ll_weixin, "field 'llWeixin' and method 'onViewClicked'");
        target.llWeixin = Utils.castView(weixinView, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
        this.weixinView = weixinView;
        weixinView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onViewClicked(view);
            }
        });
        View qqView = Utils.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onViewClicked'");
        target.llQq = Utils.castView(qqView, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
        this.qqView = qqView;
        qqView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onViewClicked(view);
            }
        });
    }

    @android.support.annotation.CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Works on a local copy and checks it first, so a repeated unbind fails at once instead of
        // touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Dropping the activity's references to the views comes before detaching the listeners
        // below.
        target.ivHead = null;
        target.etUser = null;
        target.etPwd = null;
        target.LlForgetPwd = null;
        target.btLogin = null;
        target.tvRegistered = null;
        target.llWeibo = null;
        target.llWeixin = null;
        target.llQq = null;

        // Each listener is removed before its view is dropped, which breaks the link from the view
        // back to the target through the anonymous listener.
        this.forgetPwdView.setOnClickListener(null);
        this.forgetPwdView = null;
        this.loginButtonView.setOnClickListener(null);
        this.loginButtonView = null;
        this.registeredView.setOnClickListener(null);
        this.registeredView = null;
        this.weiboView.setOnClickListener(null);
        this.weiboView = null;
        this.weixinView.setOnClickListener(null);
        this.weixinView = null;
        this.qqView.setOnClickListener(null);
        this.qqView = null;

        // Cleared last, so the null check above trips only after a complete unbind.
        this.target = null;
    }
}

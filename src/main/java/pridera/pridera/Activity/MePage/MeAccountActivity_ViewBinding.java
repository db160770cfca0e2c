/*
 * Connects MeAccountActivity's bound fields to the views of its layout. Clicks on the back icon
 * and the right-hand title text are routed to the activity's onViewClicked. Those two clickable
 * views are also kept here so that unbind can remove their listeners, while the other four views
 * are only assigned. After unbind, all six fields of the activity are null.
 */
package pridera.pridera.Activity.MePage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import pridera.pridera.R;

public class MeAccountActivity_ViewBinding<T extends MeAccountActivity> implements Unbinder {
    protected T target;
    private View ivBackView;
    private View tvRightView;

    @android.support.annotation.UiThread
    public MeAccountActivity_ViewBinding(final T target, android.view.View source) {
        this.target = target;
        // The description names both the field and the method, because this one view is the
        // field's value and also the click source.
        View ivBackView = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(ivBackView, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.ivBackView = ivBackView;
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onViewClicked(view);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View tvRightView = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(tvRightView, R.id.tv_right, "field 'tvRight'", TextView.class);
        this.tvRightView = tvRightView;
        tvRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onViewClicked(view);
            }
        });
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.lvAccount = Utils.findRequiredViewAsType(source, R.id.lv_account, "field 'lvAccount'", PullableListView.class);
        // refreshView is the field that the activity's network callbacks test for null to tell
        // whether the views are still bound.
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    }

    @android.support.annotation.CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind; target becomes null only at the end of this method.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvMoney = null;
        target.lvAccount = null;
        target.refreshView = null;

        // Detaching the listeners stops the back and right views from calling onViewClicked on an
        // unbound activity.
        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;
        this.tvRightView.setOnClickListener(null);
        this.tvRightView = null;

        this.target = null;
    }
}

/*
 * Binds the three text views of one account-list row to an AccountHolder, looking each up by id
 * under the row's root view, and unbind clears them again. The constructor throws if an id is
 * missing or has another type.
 */
package pridera.pridera.Activity.MePage;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class MeAccountActivity$MeAccountAdapter$AccountHolder_ViewBinding<T extends MeAccountActivity.MeAccountAdapter.AccountHolder> implements Unbinder {
    protected T target;

    @android.support.annotation.UiThread
    public MeAccountActivity$MeAccountAdapter$AccountHolder_ViewBinding(T target, android.view.View source) {
        this.target = target;

        target.tvAccountTitle = Utils.findRequiredViewAsType(source, R.id.tv_account_title, "field 'tvAccountTitle'", TextView.class);
        target.tvAccountTime = Utils.findRequiredViewAsType(source, R.id.tv_account_time, "field 'tvAccountTime'", TextView.class);
        target.tvAccountMoney = Utils.findRequiredViewAsType(source, R.id.tv_account_money, "field 'tvAccountMoney'", TextView.class);
    }

    @android.support.annotation.CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran once, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvAccountTitle = null;
        target.tvAccountTime = null;
        target.tvAccountMoney = null;

        this.target = null;
    }
}

/*
 * Binds four fragment fields from the inflated layout and makes a click on iv_back call the
 * fragment's onViewClicked. unbind sets those fields to null, detaches the click listener, and
 * throws if called a second time.
 */
package pridera.pridera.Fragment.Order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import pridera.pridera.R;
import pridera.pridera.View.TitleBar;

public class OrderAllFragment_ViewBinding<T extends OrderAllFragment> implements Unbinder {

    protected T target;

    /**
     * Kept so that unbind can detach the click listener.
     */
    private View ivBackView;

    @UiThread
    public OrderAllFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
        target.lvMeMessage = Utils.findRequiredViewAsType(source, R.id.lv_me_message, "field 'lvMeMessage'", PullableListView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
        target.ivCourseMe = Utils.findRequiredViewAsType(source, R.id.iv_course_me, "field 'ivCourseMe'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        // The debouncing listener drops repeated clicks in quick succession before they reach
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.lvMeMessage = null;
        target.refreshView = null;
        target.ivCourseMe = null;

        // Detaching the listener lets the back view stop referring to the fragment.
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        this.target = null;
    }
}

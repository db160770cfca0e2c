/*
 * Binds CourseKpointFragment's list, title, price and buy button views and routes buy clicks to
 * onViewClicked; unbind clears those fields and the listener.
 */
package pridera.pridera.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class CourseKpointFragment_ViewBinding<T extends CourseKpointFragment> implements Unbinder {
    protected T target;

    /**
     * Held so unbind can remove the listener it set on the button.
     */
    private View viewBtCourseBuy;

    @UiThread
    public CourseKpointFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Any missing id or wrong view type makes these lookups throw when the fragment's view is
        // created.
        target.lvKpoint = Utils.findRequiredViewAsType(source, R.id.lv_kpoint, "field 'lvKpoint'", ListView.class);
        target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
        target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_course_buy, "field 'btCourseBuy' and method 'onViewClicked'");
        target.btCourseBuy = Utils.castView(view, R.id.bt_course_buy, "field 'btCourseBuy'", Button.class);
        viewBtCourseBuy = view;
        // Clicks arriving in quick succession are debounced, so one tap opens one login or
        // purchase screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding a second time throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lvKpoint = null;
        target.tvCourseTitle = null;
        target.tvCoursePrice = null;
        target.btCourseBuy = null;

        viewBtCourseBuy.setOnClickListener(null);
        viewBtCourseBuy = null;

        this.target = null;
    }
}

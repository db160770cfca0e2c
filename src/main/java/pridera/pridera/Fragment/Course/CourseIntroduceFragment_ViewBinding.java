/*
 * Connects the views and click handling of CourseIntroduceFragment's layout to its fields: the
 * constructor looks each view up by id and wires the buy button to onViewClicked, and unbind
 * reverses this so the fragment drops its view references.
 */
package pridera.pridera.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class CourseIntroduceFragment_ViewBinding<T extends CourseIntroduceFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the click listener from the button.
     */
    private View viewBtCourseBuy;

    @UiThread
    public CourseIntroduceFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
        target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
        // The button is fetched as a plain View first because it serves both as the typed field
        // and as the view the listener is set on.
        view = Utils.findRequiredView(source, R.id.bt_course_buy, "field 'btCourseBuy' and method 'onViewClicked'");
        target.btCourseBuy = Utils.castView(view, R.id.bt_course_buy, "field 'btCourseBuy'", Button.class);
        viewBtCourseBuy = view;
        // The debouncing listener drops clicks arriving in quick succession, so a double tap does
        // not start two purchases.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.wv_course_introduce = Utils.findRequiredViewAsType(source, R.id.wv_course_introduce, "field 'wv_course_introduce'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind is rejected with an exception rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvCourseTitle = null;
        target.tvCoursePrice = null;
        target.btCourseBuy = null;
        target.wv_course_introduce = null;

        viewBtCourseBuy.setOnClickListener(null);
        viewBtCourseBuy = null;

        this.target = null;
    }
}

/*
 * Binds the fragment's five view fields from an inflated layout by id and clears them again on
 * unbind. The constructor looks up each id in source and throws when a view is missing or of the
 * wrong type. unbind nulls the same fields and the stored target, so calling it twice throws
 * IllegalStateException.
 */
package pridera.pridera.Fragment.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import pridera.pridera.R;
import pridera.pridera.View.ListPopuScreenMenuView;

public class LiveFragment_ViewBinding<T extends LiveFragment> implements Unbinder {
    protected T target;

    @UiThread
    public LiveFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The description string names the field in the exception thrown when this id is absent or
        // the view cannot be cast.
        target.tv_center = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tv_center'", TextView.class);
        target.ivSrarch = Utils.findRequiredViewAsType(source, R.id.iv_srarch, "field 'ivSrarch'", ImageView.class);
        target.mMenuView = Utils.findRequiredViewAsType(source, R.id.mMenuView, "field 'mMenuView'", ListPopuScreenMenuView.class);
        target.lvCourseRefresh = Utils.findRequiredViewAsType(source, R.id.lv_course_refresh, "field 'lvCourseRefresh'", PullableListView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_center = null;
        target.ivSrarch = null;
        target.mMenuView = null;
        target.lvCourseRefresh = null;
        target.refreshView = null;

        this.target = null;
    }
}

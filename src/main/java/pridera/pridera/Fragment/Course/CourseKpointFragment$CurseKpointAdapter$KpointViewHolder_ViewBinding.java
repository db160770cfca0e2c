/*
 * Finds the five row views of an item_kponit layout, stores them in a KpointViewHolder, and clears
 * them again on unbind; KpointViewHolder's constructor triggers this through ButterKnife.bind.
 */
package pridera.pridera.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class CourseKpointFragment$CurseKpointAdapter$KpointViewHolder_ViewBinding<T extends CourseKpointFragment.CurseKpointAdapter.KpointViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CourseKpointFragment$CurseKpointAdapter$KpointViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type, so a layout
        // change shows up as soon as a row is inflated.
        target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
        target.courseName = Utils.findRequiredViewAsType(source, R.id.courseName, "field 'courseName'", TextView.class);
        target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
        target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
        target.tvKpoinBrowse = Utils.findRequiredViewAsType(source, R.id.tv_kpoin_browse, "field 'tvKpoinBrowse'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unlike the fragment bindings there is no click listener to detach, so unbinding only
        // nulls the fields; calling it twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.courseImage = null;
        target.courseName = null;
        target.tvLecturer = null;
        target.playNum = null;
        target.tvKpoinBrowse = null;

        this.target = null;
    }
}

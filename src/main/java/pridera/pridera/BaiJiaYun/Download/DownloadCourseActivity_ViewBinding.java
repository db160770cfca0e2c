/*
 * Wires DownloadCourseActivity's view fields to views found in a source view. Clicks on the back
 * icon, the download row and the select-all box all go to onViewClicked through debouncing
 * listeners. The constructor does every lookup and fails if a required view is missing or has the
 * wrong type. unbind nulls the fields and removes the three listeners, and it can run only once.
 */
package pridera.pridera.BaiJiaYun.Download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class DownloadCourseActivity_ViewBinding<T extends DownloadCourseActivity>
        implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, so a second unbind call throws.
     */
    protected T target;
    /**
     * These three views are kept only so that unbind can remove their click listeners.
     */
    private View ivBackView;
    private View llChoiceDownloadView;
    private View idCbSelectAllView;

    @UiThread
    public DownloadCourseActivity_ViewBinding(T target, View source) {
        this.target = target;
        View view;
        // Throws if the id is not found. The description string names the field and method in that
        // error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener drops a repeat click that arrives before the previous click has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Views without click handlers are looked up and cast in a single call.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.expandable = Utils.findRequiredViewAsType(source, R.id.expandable, "field 'expandable'", ExpandableListView.class);
        target.llAllDownload = Utils.findRequiredViewAsType(source, R.id.ll_All_Download, "field 'llAllDownload'", LinearLayout.class);
        target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ll_Choice_Download, "field 'llChoiceDownload' and method 'onViewClicked'");
        target.llChoiceDownload = Utils.castView(view, R.id.ll_Choice_Download, "field 'llChoiceDownload'", LinearLayout.class);
        llChoiceDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_cb_select_all, "field 'idCbSelectAll' and method 'onViewClicked'");
        target.idCbSelectAll = Utils.castView(view, R.id.id_cb_select_all, "field 'idCbSelectAll'", CheckBox.class);
        idCbSelectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvTitle = null;
        target.expandable = null;
        target.llAllDownload = null;
        target.tvDownload = null;
        target.llChoiceDownload = null;
        target.idCbSelectAll = null;

        // Removing the listeners stops these views from holding on to the activity through the
        // click callbacks.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        llChoiceDownloadView.setOnClickListener(null);
        llChoiceDownloadView = null;
        idCbSelectAllView.setOnClickListener(null);
        idCbSelectAllView = null;

        this.target = null;
    }
}

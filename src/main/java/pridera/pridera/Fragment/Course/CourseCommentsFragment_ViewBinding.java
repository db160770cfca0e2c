/*
 * Connects CourseCommentsFragment to five views found by id in its inflated layout: the comment
 * list, its pull-to-refresh layout, the text box, the send button and a relative layout. The
 * constructor sets target first and then each field. unbind nulls all five fields and then target,
 * so it can run only once.
 */
package pridera.pridera.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import pridera.pridera.R;

public class CourseCommentsFragment_ViewBinding<T extends CourseCommentsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseCommentsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or holds a view of another type, and names the
    // field in the message.
    target.lvCourserComments = Utils.findRequiredViewAsType(source, R.id.lv_courser_comments, "field 'lvCourserComments'", PullableListView.class);
    target.commentsRefresh = Utils.findRequiredViewAsType(source, R.id.comments_refresh, "field 'commentsRefresh'", PullToRefreshLayout.class);
    target.etComments = Utils.findRequiredViewAsType(source, R.id.et_comments, "field 'etComments'", EditText.class);
    target.btComments = Utils.findRequiredViewAsType(source, R.id.bt_comments, "field 'btComments'", Button.class);
    target.rlCourseComment1 = Utils.findRequiredViewAsType(source, R.id.rl_course_comment, "field 'rlCourseComment1'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these fields are null, the fragment's handleResult and onError return early instead of
    // touching the list.
    target.lvCourserComments = null;
    target.commentsRefresh = null;
    target.etComments = null;
    target.btComments = null;
    target.rlCourseComment1 = null;

    this.target = null;
  }
}

/*
 * Binds the avatar, the name and two badge views of a people-list row to a
 * PeopleAdapter.ListViewAdapter.ViewHolderPeople, and clears them again. The constructor looks up
 * each view by id in the row view and fails on a missing or mistyped view. unbind nulls the fields
 * and then the target, so a repeated unbind throws.
 */
package pridera.pridera.BaiJiaYun.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pridera.pridera.R;
import pridera.pridera.View.CircleImageView;

public class PeopleAdapter$ListViewAdapter$ViewHolderPeople_ViewBinding<T extends PeopleAdapter.ListViewAdapter.ViewHolderPeople> implements Unbinder {
  /**
   * Null once unbind has run.
   */
  protected T target;

  @UiThread
  public PeopleAdapter$ListViewAdapter$ViewHolderPeople_ViewBinding(T target, View source) {
    this.target = target;

    target.imageviewPeople = Utils.findRequiredViewAsType(source, R.id.imageview_people, "field 'imageviewPeople'", CircleImageView.class);
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvItemName'", TextView.class);
    target.textTeacher = Utils.findRequiredViewAsType(source, R.id.text_teacher, "field 'textTeacher'", TextView.class);
    target.textStudent = Utils.findRequiredViewAsType(source, R.id.text_student, "field 'textStudent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageviewPeople = null;
    target.tvItemName = null;
    target.textTeacher = null;
    target.textStudent = null;

    this.target = null;
  }
}

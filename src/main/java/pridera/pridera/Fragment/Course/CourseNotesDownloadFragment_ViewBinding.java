/*
 * Binds the notes ListView with id lv_notes_dowload from the given root view into the target's
 * lvNotesDowload field. unbind clears that field and the stored target, so a binding can be undone
 * only once.
 */
package pridera.pridera.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class CourseNotesDownloadFragment_ViewBinding<T extends CourseNotesDownloadFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseNotesDownloadFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lvNotesDowload = Utils.findRequiredViewAsType(source, R.id.lv_notes_dowload, "field 'lvNotesDowload'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvNotesDowload = null;

    this.target = null;
  }
}

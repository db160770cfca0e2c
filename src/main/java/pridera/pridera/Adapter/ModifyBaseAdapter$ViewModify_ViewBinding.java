/*
 * Looks up each view that ModifyBaseAdapter.ViewModify declares, by its layout id, inside a given
 * row view and stores it in the matching holder field. A missing view or one of the wrong type
 * makes the lookup throw. The constructor does every lookup at once. unbind later nulls each field
 * and drops the holder reference so the views can be released, and it may run only once per
 * binding.
 */
package pridera.pridera.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class ModifyBaseAdapter$ViewModify_ViewBinding<T extends ModifyBaseAdapter.ViewModify> implements Unbinder {
   protected T target;

   @UiThread
   public ModifyBaseAdapter$ViewModify_ViewBinding(T target, View source) {
      // The holder is kept so that unbind can clear exactly the fields set here.
      this.target = target;
      target.modifyImage = Utils.findRequiredViewAsType(source, R.id.modifyImage, "field 'modifyImage'", ImageView.class);
      target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.tvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
      target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
      target.currentPrice = Utils.findRequiredViewAsType(source, R.id.currentPrice, "field 'currentPrice'", LinearLayout.class);
      target.freePrice = Utils.findRequiredViewAsType(source, R.id.freePrice, "field 'freePrice'", LinearLayout.class);
      target.buyCount = Utils.findRequiredViewAsType(source, R.id.buyCount, "field 'buyCount'", TextView.class);
      target.llModify = Utils.findRequiredViewAsType(source, R.id.ll_modify, "field 'llModify'", LinearLayout.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of passing
      // silently.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.modifyImage = null;
         target.tvTitle = null;
         target.tvTeacher = null;
         target.tvPrice = null;
         target.currentPrice = null;
         target.freePrice = null;
         target.buyCount = null;
         target.llModify = null;
         // Clearing the reference last makes any later unbind call fail the check above.
         this.target = null;
      }
   }
}

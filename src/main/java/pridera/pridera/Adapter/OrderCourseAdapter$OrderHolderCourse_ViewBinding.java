/*
 * Finds each view that OrderCourseAdapter.OrderHolderCourse declares, by its layout id, in a row
 * view and assigns it to the matching holder field. A missing view or one of the wrong type makes
 * the lookup throw. unbind nulls all six fields and the holder reference so the views can be
 * released, and a second unbind call throws.
 */
package pridera.pridera.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pridera.pridera.R;

public class OrderCourseAdapter$OrderHolderCourse_ViewBinding<T extends OrderCourseAdapter.OrderHolderCourse> implements Unbinder {
   protected T target;

   @UiThread
   public OrderCourseAdapter$OrderHolderCourse_ViewBinding(T target, View source) {
      // The holder is kept so that unbind clears the same fields assigned below.
      this.target = target;
      target.orderImage = Utils.findRequiredViewAsType(source, R.id.order_Image, "field 'orderImage'", ImageView.class);
      target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
      target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
      target.tvOrderTitme = Utils.findRequiredViewAsType(source, R.id.tv_order_titme, "field 'tvOrderTitme'", TextView.class);
      target.tvWithBook = Utils.findRequiredViewAsType(source, R.id.tv_with_book, "field 'tvWithBook'", TextView.class);
      target.rlCourseLive = Utils.findRequiredViewAsType(source, R.id.rl_course_live, "field 'rlCourseLive'", RelativeLayout.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared, so a repeat call is rejected.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.orderImage = null;
         target.tvOrderTitle = null;
         target.tvOrderMoney = null;
         target.tvOrderTitme = null;
         target.tvWithBook = null;
         target.rlCourseLive = null;
         // Dropping the reference last arms the check above for any later call.
         this.target = null;
      }
   }
}

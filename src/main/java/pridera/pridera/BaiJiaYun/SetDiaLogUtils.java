/*
 * Builds and shows a small dialog pinned to the bottom-right of the screen with two image buttons.
 * Each call creates a new dialog and overwrites the fields with that dialog's views. Both buttons
 * only log and close the dialog, and a tap outside closes it too.
 */
package pridera.pridera.BaiJiaYun;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import pridera.pridera.R;

public class SetDiaLogUtils {
    ImageView image1, image2;
    LinearLayout linearLayout;

    public void diadlog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.my_dialog);
        // Inflated with no parent, so the root's own layout params are not applied; the window
        // attributes below set the size.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_setdialogutils, null);
        image2 = linearLayout.findViewById(R.id.image_set);
        image1 = linearLayout.findViewById(R.id.image_gg);
        // The qualifier is needed because the local root shares the field's name; the field gets
        // the inner layout with that id, not the root.
        SetDiaLogUtils.this.linearLayout = linearLayout.findViewById(R.id.linearLayout);
        dialog.setContentView(linearLayout);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // With this gravity, the x and y offsets below are measured in from the right and bottom
        // edges.
        window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        window.setWindowAnimations(R.style.select_anim66);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams attributes = window.getAttributes();
        Log.e("TAG", "这个是高度=" + context.getResources().getDisplayMetrics().xdpi + "==" + context.getResources().getDisplayMetrics().ydpi);
        Log.e("TAG", "这个是高度=" + context.getResources().getDisplayMetrics().widthPixels + "==" + context.getResources().getDisplayMetrics().heightPixels);
        // Width and height are set from the screen density in dots per inch, so the dialog is
        // about an inch on each side in pixels, e.g. 420 px on a 420 dpi screen.
        attributes.width = (int) context.getResources().getDisplayMetrics().xdpi;
        attributes.height = (int) context.getResources().getDisplayMetrics().ydpi;
        attributes.y = 130;
        attributes.x = 200;
        attributes.alpha = 9f;
        window.setAttributes(attributes);
        dialog.show();
        // Setting listeners after show still works because clicks are delivered later on the main
        // thread.
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "你点击了公告，你要干啥");
                dialog.dismiss();
            }
        });
        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TAG", "你点击了设置，你要嘎哈");
                dialog.dismiss();
            }
        });
    }
}

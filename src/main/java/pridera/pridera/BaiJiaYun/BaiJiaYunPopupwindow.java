/*
 * Shows a new popup built from view_setdialogutils on each call, full width and 256 pixels high,
 * focusable through the third constructor argument, and hands it to
 * PopupWindowUtils.showPopupWindow to be displayed.
 */
package pridera.pridera.BaiJiaYun;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import pridera.pridera.R;
import pridera.pridera.Utils.PopupWindowUtils;

public class BaiJiaYunPopupwindow {

    public void popupwindow(Context context){
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_setdialogutils, null);
        PopupWindow popupWindow =new PopupWindow(inflate, LinearLayout.LayoutParams.MATCH_PARENT, 256, true);
        PopupWindowUtils popupWindowUtils = new PopupWindowUtils();
        popupWindowUtils.showPopupWindow(context, popupWindow, true);
    }
}

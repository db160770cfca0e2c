/*
 * Prepares a PopupWindow before the caller shows it by setting a transparent background, the
 * outside-touch choice and an animation style. When the context unwraps to an Activity, it also
 * dims that Activity's window to half alpha and installs a dismiss listener that restores full
 * alpha. A PopupWindow keeps only one dismiss listener, so a listener the caller sets afterward
 * replaces this one.
 */
package pridera.pridera.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.PopupWindow;

import pridera.pridera.R;

/**
 * 弹窗的公共设置：透明背景、弹出动画、弹出时窗口变暗，关闭时恢复。
 * 只做设置，显示（showAtLocation 等）由调用者自己做。
 */
public class PopupWindowUtils {

    public PopupWindowUtils() {
    }

    /**
     * @param outsideTouchable 点击弹窗外面是否关闭弹窗
     */
    public void showPopupWindow(Context context, PopupWindow popupWindow, boolean outsideTouchable) {
        //设置透明背景，点击其他地方时 PopupWindow 才能隐藏
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //点击外围是否关闭弹窗
        popupWindow.setOutsideTouchable(outsideTouchable);
        //设置弹窗隐藏和显示的样式
        popupWindow.setAnimationStyle(R.style.select_anim);
        // An application context unwraps to a base that is not a ContextWrapper without finding an
        // Activity, so no dimming or dismiss listener is set.
        final Activity activity = findActivity(context);
        if (activity != null) {
            //设置透明度
            setWindowAlpha(activity, 0.5f);
            //弹窗关闭时恢复透明度
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(activity, 1.0f);
                }
            });
        }
    }

    /**
     * 同 showPopupWindow
     */
    public void initPopupWindow(Context context, PopupWindow popupWindow, boolean outsideTouchable) {
        showPopupWindow(context, popupWindow, outsideTouchable);
    }

    /**
     * 设置 activity 窗口透明度
     */
    public void setWindowAlpha(Activity activity, float alpha) {
        // Changes to the returned params take effect only through setAttributes; FLAG_DIM_BEHIND
        // is added on every call, including the restore to 1.0.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

/*
 * Drives the button from CountDownTimer callbacks once the caller starts the timer; both callbacks
 * do nothing while the Activity is finishing, so the button keeps its last state.
 */
package pridera.pridera.Utils;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时：计时期间按钮不可点并显示剩余秒数，结束后恢复
 */
public class TimeCountUtil extends CountDownTimer {

    private Activity activity;
    private Button button;

    /**
     * @param millisInFuture    总时长（毫秒）
     * @param countDownInterval 间隔（毫秒）
     */
    public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval, Button button) {
        // Both durations pass through unchanged; for example, 60000 and 1000 tick about once per
        // second for a minute.
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity == null || activity.isFinishing() || button == null) {
            return;
        }
        button.setClickable(false);
        button.setEnabled(false);
        // Integer division truncates, so 59,500 ms left shows 59.
        button.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        if (activity == null || activity.isFinishing() || button == null) {
            return;
        }
        button.setText("重新获取验证码");
        button.setClickable(true);
        button.setEnabled(true);
    }
}

package pridera.pridera.Activity;

import android.os.Bundle;

/**
 * 查看反馈：老师对这次批改的反馈（说明和图片）。The check screen on the same endpoint and layout,
 * asking for type "feedback" instead of "picture". Gets the String extra "detailsId".
 */
public class FeedbackModifyActivity extends CheckModifyActivity {

    @Override
    String backType() {
        return "feedback";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("查看反馈");
    }
}

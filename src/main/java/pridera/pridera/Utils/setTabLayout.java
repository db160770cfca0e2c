/*
 * Reworks tab views once the TabLayout's pending work has run. It takes the layout's first child
 * as the tab strip and gives each tab zero padding, equal weighted width and dp-converted side
 * margins.
 */
package pridera.pridera.Utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 设置 TabLayout 每个标签左右的间距（dp）
 */
public class setTabLayout {

    public setTabLayout() {
    }

    public void setTabMargins(final TabLayout tabLayout, final int leftDip, final int rightDip) {
        // 等标签都加进去以后再设置
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Returns quietly when the first child is missing or is not a ViewGroup.
                if (tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof ViewGroup)) {
                    return;
                }
                ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
                int left = Utils.dp2px(leftDip);
                int right = Utils.dp2px(rightDip);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View tabView = tabStrip.getChildAt(i);
                    tabView.setPadding(0, 0, 0, 0);
                    // Width 0 with weight 1 splits the strip equally after margins, and the new
                    // params replace each tab's old ones. At density 3, leftDip 10 gives a 30 px
                    // margin.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    params.leftMargin = left;
                    params.rightMargin = right;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            }
        });
    }
}

/*
 * Implementers receive the clicked View itself, not an index or item.
 */
package pridera.pridera.Utils;

import android.view.View;

/**
 * 筛选菜单的点击回调：菜单里的一项被点击时通知菜单视图
 */
public interface MenuObserver {

    void onViewClick(View view);
}

package pridera.pridera.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.example.mypulltorefreshlibrary.Pullable;

/**
 * 可以放进 PullToRefreshLayout 的 ListView（帖子详情的评论列表）：
 * 在顶部可以下拉刷新，滑到最后一条可以上拉加载。
 */
public class MyPullableListView extends ListView implements Pullable {

    public MyPullableListView(Context context) {
        super(context);
    }

    public MyPullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPullableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean canPullDown() {
        if (getCount() == 0) {
            // 没有条目时也可以下拉刷新
            return true;
        }
        View first = getChildAt(0);
        return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= getPaddingTop();
    }

    @Override
    public boolean canPullUp() {
        if (getCount() == 0) {
            return true;
        }
        if (getLastVisiblePosition() != getCount() - 1) {
            return false;
        }
        View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        return last != null && last.getBottom() <= getHeight() - getPaddingBottom();
    }
}

/*
 * Adds no behaviour of its own. The three constructors pass straight to PullableListView, so all
 * pulling and loading behaviour comes from that class.
 */
package pridera.pridera.View;

import android.content.Context;
import android.util.AttributeSet;

import com.example.mypulltorefreshlibrary.PullableListView;

/**
 * 可以放进 PullToRefreshLayout 的 ListView（帖子详情的评论列表）：
 * 在顶部可以下拉刷新，滑到最后一条可以上拉加载。
 */
public class MyPullableListView extends PullableListView {

    public MyPullableListView(Context context) {
        super(context);
    }

    public MyPullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPullableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

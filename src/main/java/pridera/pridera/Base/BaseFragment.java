/*
 * Turns the fragment lifecycle into simple hooks. The view comes from a chain of overridable
 * factory methods, and the setup hooks run once the activity is created and a view exists.
 * Visibility callbacks fire only when the view is set up, the user-visible hint is true and the
 * fragment is not hidden. The viewCreated flag, shared by these paths, keeps the visibility
 * callbacks from running before setup.
 */
package pridera.pridera.Base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * Fragment 基类。
 * 视图：onCreateView 调用 createView()，默认转到 initView()，再默认转到无参的 onCreateView()，
 * 子类重写其中一个即可。
 * 视图建好以后依次调用 initData()、initListener()、initListeners()、bindListeners()、onDataReady()；
 * 页面对用户可见时调用 onVisible() 和 lazyLoad()。所有方法都有空的默认实现。
 */
public class BaseFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * 所在的 Activity（onAttach 时赋值）；context 和 mContext 是同一个对象
     */
    protected Context context;
    protected Context mContext;
    protected Activity activity;

    private boolean viewCreated;

    public BaseFragment() {
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        activity = getActivity();
        context = activity != null ? activity : ctx;
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no override the chain ends at null, so the fragment has no view, and the early
        // return in onActivityCreated then skips every setup hook.
        return createView();
    }

    /**
     * 创建视图
     */
    public View createView() {
        return initView();
    }

    /**
     * 创建视图（另一种写法）
     */
    public View initView() {
        return onCreateView();
    }

    /**
     * 创建视图（另一种写法）
     */
    public View onCreateView() {
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() == null) {
            return;
        }
        initData();
        initListener();
        initListeners();
        bindListeners();
        onDataReady();
        // Set only after the setup hooks. A setUserVisibleHint(true) that arrives before this
        // point, such as a pager setting the hint before the view exists, is caught by the check
        // below instead.
        viewCreated = true;
        if (getUserVisibleHint() && !isHidden()) {
            becameVisible();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared so that hint or hidden changes arriving after the view is gone call nothing.
        viewCreated = false;
        super.onDestroyView();
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 设置监听
     */
    public void initListener() {
    }

    /**
     * 设置监听（另一种写法）
     */
    public void initListeners() {
    }

    /**
     * 设置监听（另一种写法）
     */
    public void bindListeners() {
    }

    /**
     * initData 和监听都设置完以后调用
     */
    public void onDataReady() {
    }

    /**
     * 页面对用户可见时调用
     */
    public void onVisible() {
    }

    /**
     * 页面对用户可见时调用（懒加载）
     */
    public void lazyLoad() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // onVisible and lazyLoad run each time the fragment becomes visible, not just once, so a
        // subclass that must load only once has to keep its own flag.
        if (isVisibleToUser && viewCreated && !isHidden()) {
            becameVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && viewCreated && getUserVisibleHint()) {
            becameVisible();
        }
    }

    private void becameVisible() {
        onVisible();
        lazyLoad();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}

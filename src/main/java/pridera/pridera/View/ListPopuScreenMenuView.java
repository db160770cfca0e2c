/*
 * A multi-tab dropdown filter menu built as a vertical LinearLayout: a header row of tabs, a
 * 1-pixel divider, and a FrameLayout holding a translucent mask under a popup layer. setAdapter
 * asks the MenuBaseAdapter for one tab view and one popup view per index. addTab tags each tab
 * with its position in menuViews, and addPopupView appends a hidden child to popupLayout, so tab i
 * drives popup child i. A tab click goes through selectItem to open, switch or close a popup. The
 * end of the popup's close animation hides that child and resets selectedIndex, and onMeasure
 * sizes the popup layer to half the view's height.
 */
package pridera.pridera.View;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import pridera.pridera.Adapter.MenuBaseAdapter;
import pridera.pridera.R;
import pridera.pridera.Utils.MenuObserver;

import java.util.ArrayList;

/**
 * 视图:这个视图专门用来做多条件筛选菜单.
 * 功能分析:做成菜单形式.提供点击事件,点击头部的条目展开对应的弹出内容
 * 内容的填充更新由Adapter完成,模仿ListView的显示方法
 * */
public class ListPopuScreenMenuView extends LinearLayout implements View.OnClickListener, Animation.AnimationListener {

    //头部显示
    private LinearLayout headerLayout;
    //显示容器
    FrameLayout container;
    //遮罩层,点击时收起菜单
    private View maskView;

    //遮罩颜色
    private int maskColor = 0x88888888;

    /**
     * Source of tab and popup views and target of the bind, update and recycle callbacks. It is
     * null until setAdapter, and each notify method checks for null first.
     */
    private MenuBaseAdapter adapter;

    //弹出层高度
    protected int menuHeight = 0;

    /**
     * Index of the tab whose popup is open, or -1 when none is. The same number indexes menuViews
     * and popupLayout's children.
     */
    protected int selectedIndex = -1;
    protected boolean menuShowing = false;
    /**
     * True from the start of a listened animation until its end. While true, tab clicks are
     * ignored.
     */
    private boolean animating = false;
    /**
     * Tabs in the order they were added. Each tab's tag equals its position here.
     */
    protected ArrayList<View> menuViews;
    private FrameLayout popupLayout;//显示层
    private Context context;
    /**
     * Created on the first setAdapter and reused for later adapters. Its callback closes the menu
     * for the view it is given.
     */
    private MenuObserver observer;

    public ListPopuScreenMenuView(Context context) {
        this(context, null);
    }

    public ListPopuScreenMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors end here. The child views are built after the attributes are
     * applied.
     */
    public ListPopuScreenMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyAttributes(attrs);
        initViews();
    }

    /**
     * 初始化 各种View
     * */
    private void initViews() {

        setOrientation(VERTICAL);

        /*头部*/
        headerLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerLayout.setOrientation(HORIZONTAL);
        headerLayout.setBackgroundColor(Color.WHITE);
        headerLayout.setLayoutParams(params);
        this.addView(headerLayout);
        /*分割线*/
        View border = new View(context);
        border.setBackgroundColor(ContextCompat.getColor(context, R.color.color_dd));
        // Divider one pixel high, spanning the full width.
        border.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        addView(border);

        //使用容器的意义是将容器设置在headerLayout外面,使用FrameLayout(多层布局),使之不会影响到外面的高度
        container = new FrameLayout(context);
        // Fills the space below the header. The mask and popup are layered inside it rather than
        // in the header row, so they do not change the header's height.
        container.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(container);

        //遮罩层
        maskView = new View(getContext());
        maskView.setBackgroundColor(maskColor);
        // A click on the mask reaches onClick below, which closes the open popup.
        maskView.setOnClickListener(this);
        container.addView(maskView);
        maskView.setVisibility(GONE);

        //具体显示层
        popupLayout = new FrameLayout(context);
        // Added after the mask, so the FrameLayout draws the popup above the mask.
        container.addView(popupLayout);
        popupLayout.setBackgroundColor(Color.WHITE);
        popupLayout.setVisibility(GONE);

        menuViews = new ArrayList<View>();
    }


    private void applyAttributes(AttributeSet attrs) {

    }

    /**
     * The tab must contain a LinearLayout with id ll_screen1; its background switches to the
     * pressed drawable to mark the tab as open.
     */
    private void showMenu(View mTab, int Position) {
        ((LinearLayout) mTab.findViewById(R.id.ll_screen1)).setBackgroundResource(R.drawable.select_box_press);
        this.menuShowing = true;
        popupLayout.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);

        // show Menu  animation when Menu opening
        Animation inAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.dd_menu_in);
        // Only the popup animation has a listener, so it alone drives the animating flag; the mask
        // animation does not.
        inAnimation.setAnimationListener(this);
        Animation Alphain = AnimationUtils.loadAnimation(this.getContext(),
                R.anim.dd_mask_in);
        popupLayout.setAnimation(inAnimation);
        maskView.setAnimation(Alphain);
        // invoke  callback  子View具体实现 内容填充
        this.notifyMenuShown(mTab, Position);
    }

    private void bindClickListener(final View tab) {

        tab.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Dropping clicks during an animation keeps selectItem from changing selectedIndex
                // while onAnimationEnd may still read it.
                if (animating) {
                    return;
                }
                // get mTabIndex when  click the index .
                int targetIndex = (int) tab.getTag();
                //调用选择动画
                selectItem(targetIndex, tab);
            }
        });

    }

    /**
     * 选择条目
     * **/
    private void selectItem(final int Position, final View mTab) {

        // Clicking the open tab closes it. selectedIndex keeps its value until onAnimationEnd sets
        // it to -1.
        if (selectedIndex == Position) {
            hideMenu(mTab);
        } else {
            // Example: with nothing open, clicking tab 2 shows popup child 2, runs showMenu and
            // sets selectedIndex to 2. Clicking tab 0 next calls switchMenu(0), which shows child
            // 0 and hides child 2.
            if (selectedIndex == -1) {

                // no Tab was selected yet: open the menu with the popup of this Tab.
                if (popupLayout.getChildAt(Position) != null) {
                    popupLayout.getChildAt(Position).setVisibility(View.VISIBLE);
                    showMenu(mTab, Position);
                }
            } else {
                //切换选择框
                switchMenu(Position);
            }
            // Assigned only after switchMenu, because switchMenu reads the old selectedIndex to
            // hide the previous popup and to pass the previous tab.
            selectedIndex = Position;
        }
    }

    /**
     * click other PopupMenuView   mean 选择到其它的Tab
     * **/
    private void switchMenu(final int position) {

        // swithMenu when  click other popupMenuView .
        if (popupLayout.getChildAt(position) != null) {
            popupLayout.getChildAt(position).setVisibility(View.VISIBLE);
            // Switching leaves the tab backgrounds alone and loads no new animations; only the
            // visible popup child changes.
            popupLayout.getChildAt(selectedIndex).setVisibility(View.GONE);
        }
        // Both indices must be valid positions in menuViews: position is the new tab and
        // selectedIndex is still the previous one.
        notifyMenuSwitched(menuViews.get(position),
                menuViews.get(selectedIndex), position, selectedIndex);
    }

    /**
     * Called from the adapter's observer, from a mask click and from a second click on the open
     * tab. pose must contain the ll_screen1 LinearLayout.
     */
    public void hideMenu(View pose) {
        // With menuShowing false, the end of the out animation below hides the selected popup
        // child and clears selectedIndex.
        this.menuShowing = false;
        ((LinearLayout) pose.findViewById(R.id.ll_screen1)).setBackgroundResource(R.drawable.select_box);
        popupLayout.setVisibility(GONE);
        maskView.setVisibility(GONE);
        // start animation when close View
        Animation outAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.dd_menu_out);
        Animation Alphaout = AnimationUtils.loadAnimation(getContext(),
                R.anim.dd_mask_out);
        // The listener is set on the out animation, so its end triggers the cleanup in
        // onAnimationEnd.
        outAnimation.setAnimationListener(this);
        popupLayout.setAnimation(outAnimation);
        maskView.setAnimation(Alphaout);

        //实现子View的回收
        this.notifyMenuHidden(pose);
    }

    // call when  a PopupView is shown , a PopupView show consist of popupMenuView and contentMenuView.
    protected void notifyMenuShown(View v ,int Position) {

        // With no adapter set, showing a popup fills in nothing.
        if (adapter != null) {
            adapter.bindView(v,Position);
        }
    }

    // call when another PopupView is shown.
    protected void notifyMenuSwitched(View target, View parent, int targetIndex,
                                      int parentIndex) {
        if (adapter != null) {
            adapter.updateView(target, parent, targetIndex, parentIndex);
        }
    }

    //Call the Close Menu
    protected void notifyMenuHidden(View v) {
        if (adapter != null) {
            adapter.recycleView(v);
        }
    }

    /**
     * set Data for Our  Menu with a Setter.
     * **/
    public void setAdapter(MenuBaseAdapter a) {

        // A null adapter is rejected before any existing tabs or popups are removed.
        if (a == null) {
            throw new NullPointerException("adapter is null...");
        }

        // Replacing an adapter removes all old tabs, popups and menuViews entries, so the new tags
        // and child indices start again at 0.
        if (adapter != null) {
            adapter = null;
            headerLayout.removeAllViews();
            popupLayout.removeAllViews();
            menuViews.clear();
        }

        adapter = a;
        if (observer == null) {
            observer = new MenuObserver() {
                @Override
                public void onViewClick(View v) {
                    hideMenu(v);
                }
            };
        }
        // The shared observer lets the adapter close the menu for a given view.
        adapter.setObserver(observer);
        // For each i, getTabView and getMenuView should both return a view or both return null;
        // otherwise tab and popup indices stop lining up.
        int tabCount = adapter.getTabCount();
        // Example: with tabCount 3 and views for every index, the tabs get tags 0, 1 and 2 and
        // popupLayout gets children 0, 1 and 2.
        for (int i = 0; i < tabCount; i++) {
            View v2 = adapter.getTabView(i, headerLayout, this);
            if (v2 != null) {
                addTab(v2);
            }
            View vp = adapter.getMenuView(i, popupLayout, this);
            if (vp != null) {
                addPopupView(vp);
            }
        }
    }

    // set the headView of PopupMenu.
    /**
     * 在头部添加头布局View
     * */
    public void addTab(View tab) {

        // set Tag for  headerView
        tab.setTag(menuViews.size());
        headerLayout.addView(tab);//添加到头部布局
        // Added after the tag is set from the old size, so each tab's tag equals its index in this
        // list.
        menuViews.add(tab);//显示的时候需要呀
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 3);
        // The weight passed to the constructor is overwritten with 1. With width 0 on every tab,
        // the header splits equally; three tabs each get a third.
        layoutParams.weight = 1;
        tab.setLayoutParams(layoutParams);
        // bind the click Listener  for Tab  headerView
        bindClickListener(tab);
    }

    /**
     * 添加弹出内容View,默认隐藏
     * */
    public void addPopupView(View contentView) {

        popupLayout.addView(contentView);
        // Every popup starts hidden. selectItem makes only the chosen child visible.
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // Clears the click lock that onAnimationStart and onAnimationRepeat set.
        animating = false;
        //should close the menu
        if (!menuShowing && popupLayout != null) {
            Log.e("TAG", "=============================================================" );
            // Runs only after a close. It hides the child of the tab that was open and resets
            // selectedIndex to -1, so the next tab click takes the open path in selectItem.
            popupLayout.getChildAt(selectedIndex).setVisibility(View.GONE);
            selectedIndex = -1;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

        animating = true;
    }

    @Override
    public void onAnimationStart(Animation animation) {

        animating = true;
    }

    @Override
    public void onClick(View v) {

        // Only mask clicks are handled here; tabs use their own listeners.
        if (maskView == v) {
            // If no popup is open, a mask click does nothing.
            if (selectedIndex != -1) {
                hideMenu(menuViews.get(selectedIndex));
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Half of the height spec size. For example, a spec of 1200 gives a menuHeight of 600.
        menuHeight = height * 50 / 100;
        //The Menu popupLayout takes half of the height
        if (menuHeight != 0 && popupLayout.getHeight() <= 0) {// onMeasure invoked multiple times ,so only set it while the height is not laid out yet.
            // Applied only while popupLayout has no laid-out height, then the adapter is told to
            // reset.
            popupLayout.getLayoutParams().height = menuHeight;
            if (adapter != null) {
                adapter.reset();
            }
        }
    }
}

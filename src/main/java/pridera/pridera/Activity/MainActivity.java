/*
 * Hosts the app's main screen, where a bottom RadioGroup and a popup menu decide which of six
 * fragments is visible in the fl_main_content container. switchTab is the one place that opens a
 * transaction: it hides every fragment created so far, creates and adds the chosen one if needed,
 * shows it and commits. The radio listener, the popup option clicks, openCourse and the back key
 * all go through switchTab. currentTab records what the back key should return from, while the
 * listener's checkedId filters out repeated events. onCreate loads cached login data into the
 * static Constants fields and, on a fresh start, begins an update check.
 */
package pridera.pridera.Activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import pridera.pridera.Fragment.Main.BookFragment;
import pridera.pridera.Fragment.Main.CommunityFragment;
import pridera.pridera.Fragment.Main.LiveFragment;
import pridera.pridera.Fragment.Main.MeFragment;
import pridera.pridera.Fragment.Main.ModifyFragment;
import pridera.pridera.Fragment.Main.courseFragment;
import pridera.pridera.R;
import pridera.pridera.Server.UpdateAPK;
import pridera.pridera.Utils.CacheUtils;
import pridera.pridera.Utils.Constants;
import pridera.pridera.Utils.PopupWindowUtils;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * 是否已按过一次返回键，2秒内再次按下退出程序
     */
    private boolean exitPending = false;
    /**
     * 保存当前点击的图标ID
     */
    private int checkedId = 0;
    @BindView(R.id.Rl_main_menu)
    RelativeLayout RlMainMenu;
    /**
     * 首页碎片
     */
    private CommunityFragment communityFragment;
    /**
     * 直播碎片
     */
    private LiveFragment liveFragment;
    /**
     * 我的页碎片
     */
    private MeFragment meFragment;
    /**
     * 课程页碎片
     */
    private courseFragment courseFragment;
    /**
     * 书籍页碎片
     */
    private BookFragment bookFragment;
    /**
     * 页面布局底部信息
     */
    private RadioGroup bottomTagGroup;
    /**
     * 当前页的状态
     */
    private int currentTab;
    /**
     * Tells switchTab that the course or book fragment reference exists but has not yet been added
     * to the container. openCourse sets it true after replacing courseFragment, and switchTab
     * clears it once it adds one of those two.
     */
    private boolean pendingAdd = true;
    private PopupWindow popupWindow;
    private LinearLayout shenlunLayout;
    private LinearLayout tushuLayout;
    boolean menuShown = false;
    private UpdateAPK updateApk;
    /**
     * Transaction opened by switchTab and filled in by hideAllFragments; it is only usable between
     * switchTab's beginTransaction and its commit.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * 申论批改碎片
     */
    private ModifyFragment modifyFragment;

    /**
     * 加载缓存的用户信息
     */
    private void loadConfig() {
        // Each key is passed as-is to CacheUtils.getString2, so changing any character looks up a
        // different cache entry.
        String userIdKey = "https://www.exam-portal.example/webapp/login?&account=&password=ID";
        String displayNameKey = "https://www.exam-portal.example/webapp/login?&account=&password=NAME";
        String avatarKey = "https://www.exam-portal.example/webapp/login?&account=&password=NAMEIMG";
        String userId = CacheUtils.getString2(this, userIdKey);
        String displayName = CacheUtils.getString2(this, displayNameKey);
        String avatarPath = CacheUtils.getString2(this, avatarKey);
        // Empty or missing cached values leave the current Constants values untouched. parseInt
        // throws NumberFormatException if the cached id is not a decimal integer.
        if(!TextUtils.isEmpty(userId)) {
            Constants.userId = Integer.parseInt(userId);
        }
        if(!TextUtils.isEmpty(displayName)) {
            Constants.displayName = displayName;
        }
        if(!TextUtils.isEmpty(avatarPath)) {
            Constants.avatarPath = avatarPath;
        }

    }

    /**
     * 菜单弹框下面的点击事件
     *
     * @param view
     */
    private void bindPopupViews(View view) {
        //关闭弹窗
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_colse);
        // The two option layouts are kept in fields because startAnimation animates them right
        // after this call; each menu opening replaces them with views from the new popup.
        shenlunLayout = (LinearLayout) view.findViewById(R.id.ll_shenlun);
        tushuLayout = (LinearLayout) view.findViewById(R.id.ll_tushu);
        // All three listeners go to this activity's onClick, which tells the views apart by id.
        iv_close.setOnClickListener(this);
        shenlunLayout.setOnClickListener(this);
        tushuLayout.setOnClickListener(this);
    }

    /**
     * 开始动画
     */
    private void startAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Both slides run together for 800 ms, moving from 500 px below their laid-out position
        // back to 0 with a bounce at the end.
        animatorSet.setDuration(800);
        animatorSet.setInterpolator(new BounceInterpolator());
        //两个线性布局的运动效果
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(shenlunLayout, "translationY", 500, 0);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(tushuLayout, "translationY", 500, 0);
        animatorSet.play(animator1).with(animator2);
        animatorSet.start();
    }

    /**
     * 先隐藏所有已创建的碎片
     */
    private void hideAllFragments() {
        // Uses fragmentTransaction without starting one, so it must run after switchTab has begun
        // the transaction; fragments that are still null have never been created and are skipped.
        if (communityFragment != null) {
            fragmentTransaction.hide(communityFragment);
        }
        if (courseFragment != null) {
            fragmentTransaction.hide(courseFragment);
        }
        if (bookFragment != null) {
            fragmentTransaction.hide(bookFragment);
        }
        if (liveFragment != null) {
            fragmentTransaction.hide(liveFragment);
        }
        if (modifyFragment != null) {
            fragmentTransaction.hide(modifyFragment);
        }
        if (meFragment != null) {
            fragmentTransaction.hide(meFragment);
        }
    }

    /**
     * 切换到课程页面
     */
    public void openCourse(int index) {
        // Marks the new instance as not yet added, so that switchTab(1) adds it instead of only
        // showing it.
        pendingAdd = true;
        if (courseFragment != null) {
            // The old course fragment is removed in its own committed transaction so that the
            // replacement built with index does not sit on top of it in fl_main_content.
            getSupportFragmentManager().beginTransaction().remove(courseFragment).commit();
        }
        courseFragment = new courseFragment(index);
        // Checking rb_course fires the listener, which performs switchTab(1). If rb_course is
        // already checked, no change event fires, so the switch is done directly.
        if (bottomTagGroup.getCheckedRadioButtonId() == R.id.rb_course) {
            switchTab(1);
        } else {
            bottomTagGroup.check(R.id.rb_course);
        }
    }

    /**
     * 设置activity窗口透明度
     *
     * @param activity
     * @param alpha
     */
    public void setWindowAlpha(Activity activity, float alpha) {
        // An alpha below 1 dims the whole activity window, for example 0.5f while the menu popup
        // is open; FLAG_DIM_BEHIND is added on each call and is not cleared here.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Prepares but does not show the popup: it dims the activity to half alpha and installs a
     * dismiss listener that restores full alpha, so every way the popup closes undoes the dimming.
     * context must be an Activity, because both alpha calls cast it. isAnimation only controls
     * whether a touch outside the popup closes it.
     */
    public void showPopup(final Context context, PopupWindow popupWindow, boolean isAnimation) {
        //点击其他地方，PopupWindow隐藏
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //点击外围是否关闭弹窗
        popupWindow.setOutsideTouchable(isAnimation);
        //设置弹窗隐藏和显示的样式
        popupWindow.setAnimationStyle(R.style.select_anim);
        //设置透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置透明度
        setWindowAlpha((Activity) context, 0.5f);
        //弹窗关闭时恢复透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha((Activity) context, 1.0f);
            }
        });
    }

    /**
     * 切换页卡
     */
    public void switchTab(int tabId) {
        // Each switch uses a fresh transaction. Everything is hidden first and only the chosen
        // fragment is shown, so exactly one created fragment is visible after commit; an id
        // outside 0 to 5 hides them all and shows none.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments();
        switch (tabId) {
            case 0://社区
                if (communityFragment == null) {
                    communityFragment = new CommunityFragment();
                    fragmentTransaction.add(R.id.fl_main_content, communityFragment);
                }
                fragmentTransaction.show(communityFragment);
                break;
            case 1: //课程
                // A first visit builds a course fragment with argument 3. After openCourse, the
                // existing reference is added exactly once, guarded by pendingAdd.
                if (courseFragment == null) {
                    pendingAdd = false;
                    courseFragment = new courseFragment(3);
                    fragmentTransaction.add(R.id.fl_main_content, courseFragment);
                } else if (pendingAdd) {
                    pendingAdd = false;
                    fragmentTransaction.add(R.id.fl_main_content, courseFragment);
                }
                fragmentTransaction.show(courseFragment);
                break;
            case 2://书籍
                // The book tab shares pendingAdd with the course tab and clears it on its own
                // first creation.
                if (bookFragment == null) {
                    pendingAdd = false;
                    bookFragment = new BookFragment(3);
                    fragmentTransaction.add(R.id.fl_main_content, bookFragment);
                } else if (pendingAdd) {
                    pendingAdd = false;
                    fragmentTransaction.add(R.id.fl_main_content, bookFragment);
                }
                fragmentTransaction.show(bookFragment);
                break;
            case 3://直播
                if (liveFragment == null) {
                    liveFragment = new LiveFragment();
                    fragmentTransaction.add(R.id.fl_main_content, liveFragment);
                }
                fragmentTransaction.show(liveFragment);
                break;
            case 4://申论批改
                if (modifyFragment == null) {
                    modifyFragment = new ModifyFragment();
                    fragmentTransaction.add(R.id.fl_main_content, modifyFragment);
                }
                fragmentTransaction.show(modifyFragment);
                break;
            case 5://我的
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    fragmentTransaction.add(R.id.fl_main_content, meFragment);
                }
                fragmentTransaction.show(meFragment);
                break;
        }
        // commit is asynchronous, so the fragments actually change on a later pass of the main
        // thread.
        fragmentTransaction.commit();//切换页面
    }

    @Override
    public void onClick(View v) {
        // These ids belong to the popup views wired in bindPopupViews, so popupWindow is set
        // whenever one of them is clicked.
        switch (v.getId()) {
            case R.id.iv_colse: //关闭弹窗
                popupWindow.dismiss();
                break;
            case R.id.ll_shenlun: //申论
                // The popup pages have no bottom button, so the selection is cleared and the
                // listener records -1, which lets the next bottom tap switch back even to the
                // previously selected tab. currentTab is set non-zero so that back returns to
                // home.
                bottomTagGroup.clearCheck();
                switchTab(4);
                currentTab = 1;
                popupWindow.dismiss();
                break;
            case R.id.ll_tushu: //图书
                // Same steps as the option above, for the book page.
                bottomTagGroup.clearCheck();
                switchTab(2);
                currentTab = 1;
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the saved fragment state before super.onCreate keeps the FragmentManager from
        // restoring old fragments after recreation; fresh ones are built through switchTab(0)
        // instead, since the fragment fields start null.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);
        bottomTagGroup = (RadioGroup) findViewById(R.id.rg_bottom_tag);
        // rb_home is checked and switchTab(0) is called before the listener is attached, so this
        // initial check does not cause a second switch.
        bottomTagGroup.check(R.id.rb_home);
        updateApk = new UpdateAPK(this, 0);
        // On the first run wifi_setting is false, so both flags are written once; later runs leave
        // a user-changed wifi flag alone.
        if (!CacheUtils.getBoolean2(this, "wifi_setting")) {
            CacheUtils.putBoolean2(this, "wifi", true);
            CacheUtils.putBoolean2(this, "wifi_setting", true);
        }
        switchTab(0);
        loadConfig();
        // The update check runs only on a fresh start, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null)
            updateApk.checkUpdate();
        //给底部信息设置监听
        bottomTagGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
    }

    private Unbinder unbinder;

    @Override
    protected void onDestroy() {
        // Releases the view reference and click listener that ButterKnife.bind set up in onCreate.
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * 双击退出程序
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // From any page other than home, back returns to home instead of exiting. Checking
            // rb_home can also fire the listener, which switches to tab 0 again if its last
            // recorded id differs.
            if (currentTab != 0) { //当前页面不是社区页时转到社区页
                currentTab = 0;
                switchTab(currentTab);
                bottomTagGroup.check(R.id.rb_home);
                return true;
            } else if (!exitPending) {
                exitPending = true; //正要退出
                Toast.makeText(this, "再次点击退出程序", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.Rl_main_menu)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Rl_main_menu://点击菜单
                // A new content view and popup are built on every menu click; passing focusable as
                // true lets the popup receive the back key and outside touches.
                View contentView = View.inflate(this, R.layout.popu_main_menu, null);
                RelativeLayout mainPopu = (RelativeLayout) contentView.findViewById(R.id.main_popu);
                // An alpha of 230 out of 255 leaves the menu background slightly see-through.
                mainPopu.getBackground().setAlpha(230);// 设置背景透明度
                popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setContentView(contentView);
                new PopupWindowUtils();
                showPopup(this, popupWindow, true);
                // bindPopupViews must run before startAnimation, which animates the layouts that
                // it stores.
                bindPopupViews(contentView);
                //开始动画
                startAnimation();
                // Shown at this activity's own window; a freshly inflated, never attached view has
                // no window token to show a popup at.
                View rootView = getWindow().getDecorView();
                //显示在屏幕底部
                popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * Maps the bottom buttons to switchTab indices: home 0, course 1, live 3, me 5. An id equal to
     * the last one handled is ignored; the -1 that clearCheck delivers matches no case but is
     * still recorded.
     */
    class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (MainActivity.this.checkedId != checkedId) {
                MainActivity.this.checkedId = checkedId;
                switch (checkedId) {
                    case R.id.rb_home: //首页
                        switchTab(0);
                        currentTab = 0;
                        break;
                    case R.id.rb_course: //课程
                        switchTab(1);
                        currentTab = 1;
                        break;
                    case R.id.rb_live://直播
                        switchTab(3);
                        currentTab = 3;
                        break;
                    case R.id.rb_me://我的
                        switchTab(5);
                        currentTab = 3;
                        break;
                }
            }
        }
    }
}

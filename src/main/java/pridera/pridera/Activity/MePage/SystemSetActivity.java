/*
 * Drives a settings screen: on creation it restores a saved wifi switch flag, shows the size of
 * the app cache folder and the app version, then routes row taps through onViewClicked. The cache
 * row opens a confirmation popup whose confirm button deletes the cache folder found in onCreate
 * and blanks the size label. The feedback and about rows start other activities, and the update
 * row starts a version check. Switch changes arrive separately through the SlideListener callback,
 * which writes the flag under the same "wifi" key that onCreate reads back.
 */
package pridera.pridera.Activity.MePage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pridera.pridera.R;
import pridera.pridera.Server.UpdateAPK;
import pridera.pridera.Utils.CacheUtils;
import pridera.pridera.Utils.PopupWindowUtils;
import pridera.pridera.Utils.Utils;
import pridera.pridera.View.SlideSwitchButton;

import java.io.File;

public class SystemSetActivity extends AppCompatActivity implements SlideSwitchButton.SlideListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_digital)
    TextView tvDigital;
    @BindView(R.id.rl_remove)
    RelativeLayout rlRemove;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.tv_update)
    TextView tvUpdate;
    @BindView(R.id.rl_update)
    RelativeLayout rlUpdate;
    @BindView(R.id.bt_wifi)
    SlideSwitchButton btWifi;
    @BindView(R.id.rl_about)
    RelativeLayout rlAbout;
    /**
     * Rebuilt on every tap of the cache row; these hold the latest popup so its button listeners
     * can dismiss it.
     */
    private PopupWindow popupWindow;
    private View popupView;
    private TextView popupTitle;
    private TextView popupPrompt;
    private Button cancelButton;
    private Button determineButton;
    /**
     * Filled once in onCreate; cacheDir is reused by the confirm button, so the folder that is
     * measured and the folder that is deleted are the same directory.
     */
    private long cacheSize;
    private String cacheSizeText;
    private File cacheDir;
    private boolean wifiOpen;
    private UpdateAPK checkVersion;

    /**
     * 弹出清空缓存的窗口
     */
    private void showClearCachePopup() {

        // A fresh view and window are made per call, so the button lookups in initPopupViews must
        // run after this inflation to reach the new view's buttons.
        popupView = LayoutInflater.from(this).inflate(R.layout.exit_login_papawin, null);
        //创建并显示popWindow
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popupView);
        PopupWindowUtils popupWindowUtils = new PopupWindowUtils();
        popupWindowUtils.initPopupWindow(SystemSetActivity.this, popupWindow, true);

        // Must follow the inflation above because it finds the title, prompt and buttons inside
        // popupView.
        initPopupViews();

        // Used only as the parent argument for showAtLocation, which centres the popup with zero
        // offsets.
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_system_set, null);

        //显示PopupWindow
        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }

    private void initPopupViews() {
        popupTitle = (TextView) popupView.findViewById(R.id.tv_tilte_papa);
        popupPrompt = (TextView) popupView.findViewById(R.id.tv_prompt);

        // Texts are set in code: the title reads "Clear cache" and the prompt "Confirm clearing?".
        popupTitle.setText("清空缓存");
        popupPrompt.setText("确定清空？");

        cancelButton = (Button) popupView.findViewById(R.id.bt_login_cancel);
        determineButton = (Button) popupView.findViewById(R.id.bt_login_determine);


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭Popupwindow
                popupWindow.dismiss();
            }
        });

        // Deletes under the folder captured in onCreate, then blanks the size label instead of
        // measuring the folder again, and closes the popup.
        determineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utils.deleteFile(cacheDir.getAbsolutePath(), true);
                tvDigital.setText("");
                popupWindow.dismiss();
            }
        });


    }

    @Override
    public void onWifiSwitchChanged(boolean isChecked, View view) {
        Log.e("TAG", "i====sOpen===" + isChecked);
        switch (view.getId()) {
            case R.id.bt_wifi:
                if (isChecked) {
                    CacheUtils.putBoolean2(SystemSetActivity.this, "wifi", true);
                }
                else {
                    CacheUtils.putBoolean2(SystemSetActivity.this, "wifi", false);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_set);
        // Must come before any view field is touched; until binding, ivBack, tvTitle and the
        // others are null.
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("系统设置");
        // Restores the switch from the value onWifiSwitchChanged last saved.
        wifiOpen = CacheUtils.getBoolean2(this, "wifi");
        btWifi.setState(wifiOpen);

        // Size is measured once per screen opening; if any step throws, the label keeps its layout
        // text and the screen still opens.
        try {
            cacheDir = getCacheDir();
            cacheSize = Utils.getFolderSize(cacheDir);
            cacheSizeText = Utils.formatFileSize(cacheSize);
            tvDigital.setText(cacheSizeText);
        } catch (Exception e) {
        }

        // Registered after setState, so the restore above happens before this activity starts
        // receiving switch changes.
        btWifi.setSlideListener(this);
        tvUpdate.setText(Utils.getVersionName(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }

    /**
     * bt_wifi is routed here too but has no case, so its taps end at default; its on/off state is
     * handled by onWifiSwitchChanged.
     */
    @OnClick({R.id.iv_back, R.id.rl_remove, R.id.rl_feedback, R.id.rl_update, R.id.rl_about,R.id.bt_wifi})
    public void onViewClicked(final View view) {
        // One Intent serves whichever row starts an activity; the other cases leave it unused.
        Intent intent = new Intent();

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_remove:
                showClearCachePopup();
                break;
            case R.id.rl_feedback:
                intent.setClass(this, OpinionActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_update:
                // A new checker is made on every tap and replaces the previous one in
                // checkVersion.
                checkVersion = new UpdateAPK(this,1);
                checkVersion.checkUpdate();
                break;
            case R.id.rl_about:
                intent.setClass(this, AboutActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}

/*
 * Runs the live-room login screen: ButterKnife binds the four input rows and the button,
 * initParams can prefill the user and room ids, and a tap builds a LoginInfo from the trimmed
 * rows, shows a blocking loading popup and starts the DWLive login. Both SDK answers hop to the
 * main thread through runOnUi and close the popup, and only the success path sets loggedIn first.
 * The popup's dismiss listener is the one place that opens PcLivePlayActivity, so the room opens
 * only when the popup closes after a success.
 */
package com.bokecc.dwlivedemo_new.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bokecc.dwlivedemo_new.R;
import com.bokecc.dwlivedemo_new.activity.PcLivePlayActivity;
import com.bokecc.dwlivedemo_new.base.BasePopupWindow;
import com.bokecc.dwlivedemo_new.popup.TxtLoadingPopup;
import com.bokecc.dwlivedemo_new.util.LoginUtil;
import com.bokecc.dwlivedemo_new.view.LoginLineLayout;
import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import java.util.Map;

/**
 * 直播登录: user id, room id, name and password; a successful login opens the live room.
 */
public class LiveFragment extends BaseFragment {

    @BindView(R.id.btn_login_live)
    Button btnLoginLive;
    @BindView(R.id.lll_login_live_uid)
    LoginLineLayout lllLoginLiveUid;
    @BindView(R.id.lll_login_live_roomid)
    LoginLineLayout lllLoginLiveRoomid;
    @BindView(R.id.lll_login_live_name)
    LoginLineLayout lllLoginLiveName;
    @BindView(R.id.lll_login_live_password)
    LoginLineLayout lllLoginLivePassword;
    @BindView(R.id.ll_login_live_root)
    LinearLayout mRoot;

    private Unbinder unbinder;
    private TxtLoadingPopup loadingPopup;
    // 本次登录是否成功, read when the loading popup closes
    private boolean loggedIn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_login, container, false);
        unbinder = ButterKnife.bind(this, view);
        loadingPopup = new TxtLoadingPopup(context);
        // Back press and outside taps cannot dismiss the popup, so while a login is pending it
        // closes only through close() in an SDK callback or in onDestroyView.
        loadingPopup.setBackPressCancel(false);
        loadingPopup.setOutsideCancel(false);
        loadingPopup.setLoadingText("正在登录...");
        // 登录弹窗关闭后进入直播间
        loadingPopup.setOnPopupDismissListener(new BasePopupWindow.OnPopupDismissListener() {
            @Override
            public void onDismiss() {
                // The null check on the inherited context keeps a late dismiss from starting an
                // activity without one.
                if (loggedIn && context != null) {
                    startActivity(new Intent(context, PcLivePlayActivity.class));
                }
            }
        });
        return view;
    }

    @Override
    public void initParams(Map<String, String> params) {
        // Writes into the bound rows, so this needs onCreateView to have run; a key missing from
        // params leaves its row as it is.
        if (params.containsKey(userIdKey)) {
            lllLoginLiveUid.setText(params.get(userIdKey));
        }
        if (params.containsKey(roomIdKey)) {
            lllLoginLiveRoomid.setText(params.get(roomIdKey));
        }
    }

    @OnClick(R.id.btn_login_live)
    void onClick() {
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setUserId(lllLoginLiveUid.getText());
        loginInfo.setRoomId(lllLoginLiveRoomid.getText());
        loginInfo.setViewerName(lllLoginLiveName.getText());
        loginInfo.setViewerToken(lllLoginLivePassword.getText());
        // Reset for each attempt so a failure after an earlier success cannot open the room when
        // the popup closes.
        loggedIn = false;
        loadingPopup.show(mRoot);
        // The listener and login data go to the shared DWLive instance first, and startLogin below
        // runs with them, so this order must stay.
        DWLive.getInstance().setDWLiveLoginParams(new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo,
                                PublishInfo publishInfo) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // Set before close() so the flag is already true when the dismiss listener
                        // checks it.
                        loggedIn = true;
                        loadingPopup.close();
                    }
                });
            }

            @Override
            public void onException(final DWLiveException e) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // loggedIn stays false from onClick, so closing here leaves the login
                        // screen up with the toast.
                        LoginUtil.toastLoginFailed(context, e.getLocalizedMessage());
                        loadingPopup.close();
                    }
                });
            }
        }, loginInfo);
        DWLive.getInstance().startLogin();
    }

    /**
     * The SDK may answer on any thread; a fragment that has left its activity drops the answer.
     */
    private void runOnUi(Runnable task) {
        // getActivity() is null once the fragment is detached, and the answer is then dropped
        // without touching any view.
        if (getActivity() != null) {
            getActivity().runOnUiThread(task);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closing here must not open the room any more.
        loggedIn = false;
        loadingPopup.close();
        // After this the bound rows must not be used, including from initParams.
        unbinder.unbind();
    }
}

/*
 * Runs the replay login screen like the live one but without ButterKnife: onCreateView looks up
 * six input rows and the root with findViewById and wires the button to login(). initParams can
 * prefill the user, room, live and record ids, and login() copies the trimmed rows into a
 * ReplayLoginInfo, shows a popup that back press and outside taps cannot close, and starts the
 * DWLiveReplay login. Both answers are posted to the main thread and close the popup. The dismiss
 * listener opens ReplayActivity only when the success path has set loggedIn first.
 */
package com.bokecc.dwlivedemo_new.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bokecc.dwlivedemo_new.R;
import com.bokecc.dwlivedemo_new.activity.ReplayActivity;
import com.bokecc.dwlivedemo_new.base.BasePopupWindow;
import com.bokecc.dwlivedemo_new.popup.TxtLoadingPopup;
import com.bokecc.dwlivedemo_new.util.LoginUtil;
import com.bokecc.dwlivedemo_new.view.LoginLineLayout;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayLoginInfo;

import java.util.Map;

/**
 * 回放登录: user id, room id, live id, record id, name and password; a successful login opens
 * the replay.
 */
public class ReplayFragment extends BaseFragment {

    private View mRoot;
    private LoginLineLayout lllLoginReplayUid;
    private LoginLineLayout lllLoginReplayRoomid;
    private LoginLineLayout lllLoginReplayLiveid;
    private LoginLineLayout lllLoginReplayRecordid;
    private LoginLineLayout lllLoginReplayName;
    private LoginLineLayout lllLoginReplayPassword;

    private TxtLoadingPopup loadingPopup;
    // 本次登录是否成功, read when the loading popup closes
    private boolean loggedIn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_replay_login, container, false);
        // mRoot is the view handed to loadingPopup.show in login().
        mRoot = view.findViewById(R.id.ll_login_replay_root);
        lllLoginReplayUid = (LoginLineLayout) view.findViewById(R.id.lll_login_replay_uid);
        lllLoginReplayRoomid = (LoginLineLayout) view.findViewById(R.id.lll_login_replay_roomid);
        lllLoginReplayLiveid = (LoginLineLayout) view.findViewById(R.id.lll_login_replay_liveid);
        lllLoginReplayRecordid = (LoginLineLayout) view.findViewById(R.id.lll_login_replay_recordid);
        lllLoginReplayName = (LoginLineLayout) view.findViewById(R.id.lll_login_replay_name);
        lllLoginReplayPassword = (LoginLineLayout) view.findViewById(R.id.lll_login_replay_password);
        // The button keeps no field; its listener only forwards to login().
        view.findViewById(R.id.btn_login_replay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        loadingPopup = new TxtLoadingPopup(context);
        loadingPopup.setBackPressCancel(false);
        loadingPopup.setOutsideCancel(false);
        loadingPopup.setLoadingText("正在登录...");
        // 登录弹窗关闭后进入回放
        loadingPopup.setOnPopupDismissListener(new BasePopupWindow.OnPopupDismissListener() {
            @Override
            public void onDismiss() {
                // Only a success with a context still present opens the replay; a failure, or a
                // close from onDestroyView, leaves the flag false.
                if (loggedIn && context != null) {
                    startActivity(new Intent(context, ReplayActivity.class));
                }
            }
        });
        return view;
    }

    @Override
    public void initParams(Map<String, String> params) {
        // Writes into rows found in onCreateView, so the view must exist; keys that are absent
        // leave their rows unchanged, e.g. params holding only a record id fill just that row.
        if (params.containsKey(userIdKey)) {
            lllLoginReplayUid.setText(params.get(userIdKey));
        }
        if (params.containsKey(roomIdKey)) {
            lllLoginReplayRoomid.setText(params.get(roomIdKey));
        }
        if (params.containsKey(liveIdKey)) {
            lllLoginReplayLiveid.setText(params.get(liveIdKey));
        }
        if (params.containsKey(recordIdKey)) {
            lllLoginReplayRecordid.setText(params.get(recordIdKey));
        }
    }

    /**
     * Each tap sends what the six rows hold at that moment; an empty row goes as an empty string,
     * because getText trims the field's text.
     */
    private void login() {
        ReplayLoginInfo loginInfo = new ReplayLoginInfo();
        loginInfo.setUserId(lllLoginReplayUid.getText());
        loginInfo.setRoomId(lllLoginReplayRoomid.getText());
        loginInfo.setLiveId(lllLoginReplayLiveid.getText());
        loginInfo.setRecordId(lllLoginReplayRecordid.getText());
        loginInfo.setViewerName(lllLoginReplayName.getText());
        loginInfo.setViewerToken(lllLoginReplayPassword.getText());
        // Cleared per attempt so a failed retry after an earlier success cannot open the replay.
        loggedIn = false;
        loadingPopup.show(mRoot);
        // Listener and data are handed to the shared DWLiveReplay instance before startLogin,
        // which then uses them.
        DWLiveReplay.getInstance().setLoginParams(new DWLiveReplayLoginListener() {
            @Override
            public void onException(final DWLiveException e) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // The toast helper returns early when context is null; loggedIn stays
                        // false, so closing leaves the login screen up.
                        LoginUtil.toastLoginFailed(context, e.getLocalizedMessage());
                        loadingPopup.close();
                    }
                });
            }

            @Override
            public void onLogin(TemplateInfo templateInfo) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        // Set before close() so the dismiss listener already sees the success.
                        loggedIn = true;
                        loadingPopup.close();
                    }
                });
            }
        }, loginInfo);
        DWLiveReplay.getInstance().startLogin();
    }

    /**
     * The SDK may answer on any thread; a fragment that has left its activity drops the answer.
     */
    private void runOnUi(Runnable task) {
        // Null once the fragment is detached; the answer is then dropped and no view is touched.
        if (getActivity() != null) {
            getActivity().runOnUiThread(task);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closing here must not open the replay any more.
        loggedIn = false;
        // With no binding to release, closing the popup is all the view teardown here.
        loadingPopup.close();
    }
}

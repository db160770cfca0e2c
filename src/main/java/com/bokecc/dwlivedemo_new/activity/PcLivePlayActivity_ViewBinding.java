/*
 * Binds each view field of PcLivePlayActivity to its view under the given root and routes clicks
 * on the top layout to the activity's onPlayOnClick. The constructor runs on the UI thread once
 * the layout exists, and unbind undoes it by nulling every field it set and detaching the
 * listener. The binding keeps the activity and the clicked view as state so unbind can reach both.
 * A second unbind throws rather than silently doing nothing.
 */
package com.bokecc.dwlivedemo_new.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bokecc.dwlivedemo_new.R;
import com.bokecc.dwlivedemo_new.view.BarrageLayout;

import org.webrtc.SurfaceViewRenderer;

public class PcLivePlayActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null is the marker that bindings were already
     * cleared.
     */
    private PcLivePlayActivity activity;
    /**
     * Held apart from the activity field so unbind can still detach the click listener after the
     * activity reference has been dropped.
     */
    private View topLayoutView;

    @UiThread
    public PcLivePlayActivity_ViewBinding(final PcLivePlayActivity activity, View source) {
        this.activity = activity;
        // Throws if the id is missing or the view is not the given class; the quoted text only
        // names the field in that error message.
        activity.pc_live_main = Utils.findRequiredViewAsType(source, R.id.pc_live_main, "field 'pc_live_main'", LinearLayout.class);
        activity.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.textureview_pc_live_play, "field 'mPlayerContainer'", TextureView.class);
        activity.blPcBarrage = Utils.findRequiredViewAsType(source, R.id.bl_pc_barrage, "field 'blPcBarrage'", BarrageLayout.class);
        // Fetched untyped first because this one view is both a field and a click target, so the
        // description names both for the error message.
        View top_layout = Utils.findRequiredView(source, R.id.rl_pc_live_top_layout, "field 'rlLiveTopLayout' and method 'onPlayOnClick'");
        activity.rlLiveTopLayout = Utils.castView(top_layout, R.id.rl_pc_live_top_layout, "field 'rlLiveTopLayout'", RelativeLayout.class);
        topLayoutView = top_layout;
        // DebouncingOnClickListener drops repeat clicks fired in quick succession, so a burst of
        // taps reaches onPlayOnClick once.
        top_layout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Uses the final constructor parameter, so the listener keeps a reference to the
                // activity until it is removed in unbind.
                activity.onPlayOnClick(view);
            }
        });
        activity.rlLandscapeLayout = Utils.findRequiredViewAsType(source, R.id.rl_pc_landscape_layout, "field 'rlLandscapeLayout'", RelativeLayout.class);
        activity.rlPortraitLayout = Utils.findRequiredViewAsType(source, R.id.rl_pc_portrait_layout, "field 'rlPortraitLayout'", RelativeLayout.class);
        activity.rlSoundLayout = Utils.findRequiredViewAsType(source, R.id.rl_sound_layout, "field 'rlSoundLayout'", RelativeLayout.class);
        activity.rlLiveInfosLayout = Utils.findRequiredViewAsType(source, R.id.pc_live_infos_layout, "field 'rlLiveInfosLayout'", RelativeLayout.class);
        activity.livingSign = Utils.findRequiredViewAsType(source, R.id.tv_living, "field 'livingSign'", TextView.class);
        activity.localRender = Utils.findRequiredViewAsType(source, R.id.svr_local_render, "field 'localRender'", SurfaceViewRenderer.class);
        activity.remoteRender = Utils.findRequiredViewAsType(source, R.id.svr_remote_render, "field 'remoteRender'", SurfaceViewRenderer.class);
        activity.tvPcPortraitStatusTips = Utils.findRequiredViewAsType(source, R.id.tv_pc_portrait_prepare, "field 'tvPcPortraitStatusTips'", TextView.class);
        activity.pcPortraitProgressBar = Utils.findRequiredViewAsType(source, R.id.pc_portrait_progressBar, "field 'pcPortraitProgressBar'", ProgressBar.class);
        activity.tagRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_infos_tag, "field 'tagRadioGroup'", RadioGroup.class);
        activity.docTag = Utils.findRequiredViewAsType(source, R.id.live_portrait_info_document, "field 'docTag'", RadioButton.class);
        activity.chatTag = Utils.findRequiredViewAsType(source, R.id.live_portrait_info_chat, "field 'chatTag'", RadioButton.class);
        activity.qaTag = Utils.findRequiredViewAsType(source, R.id.live_portrait_info_qa, "field 'qaTag'", RadioButton.class);
        activity.introTag = Utils.findRequiredViewAsType(source, R.id.live_portrait_info_intro, "field 'introTag'", RadioButton.class);
        activity.infoLayoutContainer = Utils.findRequiredViewAsType(source, R.id.live_portrait_container_viewpager, "field 'infoLayoutContainer'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Local copy taken before the field is cleared so the activity's views can still be nulled
        // through it.
        PcLivePlayActivity target = activity;
        // Guards against unbind being called twice on the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        // Nulling each view lets the activity's references to them go once the bindings are
        // cleared.
        target.pc_live_main = null;
        target.mPlayerContainer = null;
        target.blPcBarrage = null;
        target.rlLiveTopLayout = null;
        target.rlLandscapeLayout = null;
        target.rlPortraitLayout = null;
        target.rlSoundLayout = null;
        target.rlLiveInfosLayout = null;
        target.livingSign = null;
        target.localRender = null;
        target.remoteRender = null;
        target.tvPcPortraitStatusTips = null;
        target.pcPortraitProgressBar = null;
        target.tagRadioGroup = null;
        target.docTag = null;
        target.chatTag = null;
        target.qaTag = null;
        target.introTag = null;
        target.infoLayoutContainer = null;

        // Detaching the listener releases its captured activity reference, so the view no longer
        // keeps the activity reachable.
        topLayoutView.setOnClickListener(null);
        topLayoutView = null;
    }
}

/*
 * Drives the player's top bar, which holds one back button per orientation and a title. The root
 * view is wrapped in a helper that finds children by id and sets their visibility, text and click
 * handlers. onBind stores the player and applies its orientation. Back taps are offered to the
 * player's onBackPressed first. setOnBackClickInterceptor replaces the horizontal button's handler
 * with one that finishes the hosting Activity. setOnBackClickListener makes the vertical button
 * fall back to a caller's listener when the player does not consume the back press.
 */
package com.baijiahulian.player.playerview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.baijiahulian.player.BJPlayerView;
import com.baijiahulian.player.R;
import pridera.pridera.BaiJiaYun.BJYView.QueryCopy;

/**
 * 播放器顶部栏 回退，标题
 */

public class BJTopViewPresenter implements IPlayerTopContact.TopView {
    /**
     * Holds the root view for every lookup by id. contentView() returns that root, and its
     * background changes with orientation.
     */
    private QueryCopy viewHelper;
    private IPlayerTopContact.IPlayer mPlayer;

    public BJTopViewPresenter(View view) {
        viewHelper = QueryCopy.with(view);
        // The default horizontal handler ignores taps until onBind sets mPlayer, and it discards
        // the result of onBackPressed.
        viewHelper.id(R.id.bjplayer_top_back_horizontal_btn)
                .clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mPlayer != null)
                            mPlayer.onBackPressed();
                    }
                });
    }

    @Override
    public void onBind(IPlayerTopContact.IPlayer iPlayer) {
        this.mPlayer = iPlayer;
        // iPlayer must be non-null, because its orientation is read immediately to choose the
        // layout.
        setOrientation(mPlayer.getOrientation());
    }


    /**
     * 拦截回退点击事件，点击时直接关闭所在的 Activity
     **/
    public void setOnBackClickInterceptor(final Context context) {
        // Once this replacement is in place, the horizontal button no longer consults the player
        // at all.
        viewHelper.id(R.id.bjplayer_top_back_horizontal_btn).clicked(null);
        viewHelper.id(R.id.bjplayer_top_back_horizontal_btn).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the context is not an Activity, such as an application context, the tap does
                // nothing.
                if (context instanceof Activity)
                    ((Activity) context).finish();
            }
        });
    }

    @Override
    public void setOnBackClickListener(final View.OnClickListener listener) {
        viewHelper.id(R.id.bjplayer_top_back_vertical_btn).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPlayer != null) {
                    // A false result means the player did not handle back, so the caller's
                    // listener runs. The listener must be non-null when the button is tapped.
                    if (!mPlayer.onBackPressed()) {
                        listener.onClick(view);
                    }
                } else {
                    listener.onClick(view);
                }
            }
        });
    }

    @Override
    public void setOrientation(int orientation) {
        // The player's own portrait value (BJPlayerView.VIDEO_ORIENTATION_PORTRAIT, 0) gets the
        // vertical layout with an opaque background. Every other value gets the landscape layout:
        // title, horizontal button and a transparent background.
        if (orientation == BJPlayerView.VIDEO_ORIENTATION_PORTRAIT) {
            viewHelper.id(R.id.bjplayer_top_back_vertical_btn).visible();
            viewHelper.id(R.id.bjplayer_top_back_horizontal_btn).gone();
            viewHelper.id(R.id.bjplayer_top_title_tv).gone();
            viewHelper.contentView().setBackgroundColor(ContextCompat.getColor(viewHelper.contentView().getContext(), R.color.bjplayer_controller_bg));
        } else {
            viewHelper.id(R.id.bjplayer_top_back_vertical_btn).gone();
            viewHelper.id(R.id.bjplayer_top_back_horizontal_btn).visible();
            viewHelper.id(R.id.bjplayer_top_title_tv).visible();
            viewHelper.contentView().setBackgroundColor(ContextCompat.getColor(viewHelper.contentView().getContext(), android.R.color.transparent));
        }
    }


    @Override
    public void setTitle(String title) {
        // The title view is hidden in portrait, so a title set there shows only after switching to
        // a non-portrait orientation.
        viewHelper.id(R.id.bjplayer_top_title_tv).text(title);
    }
}

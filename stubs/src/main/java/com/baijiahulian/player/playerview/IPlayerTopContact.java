/*
 * Stand-in for the player SDK's top-bar contract (com.baijiahulian.player.playerview, not served
 * by any registry).
 */
package com.baijiahulian.player.playerview;

import android.view.View;

public interface IPlayerTopContact {

    interface IPlayer {
        /** True when the player used the back press (e.g. to leave landscape). */
        boolean onBackPressed();

        int getOrientation();
    }

    interface TopView {
        void onBind(IPlayer player);

        void setOnBackClickListener(View.OnClickListener listener);

        void setOrientation(int orientation);

        void setTitle(String title);
    }
}

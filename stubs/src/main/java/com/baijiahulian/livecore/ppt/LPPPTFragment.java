/*
 * Stand-in for the live-room SDK (com.baijiahulian.livecore, not served by any registry): a room
 * with no server behind it. It keeps the state the app sets, echoes the app's own actions back
 * through the SDK's observables and listeners, and receives nothing from anyone else.
 */
package com.baijiahulian.livecore.ppt;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiahulian.livecore.context.LiveRoom;

/**
 * Shows the room's slides and whiteboard. The stand-in room has no slides: the page is a blank
 * white board. Drawing mode is kept as state.
 */
public class LPPPTFragment extends Fragment {
    private boolean drawingEnabled;

    /** The room whose slides to show; the stand-in room has none. */
    public void setLiveRoom(LiveRoom liveRoom) {
    }

    /** Turns drawing on the slide on or off. */
    public void setDrawingEnabled(boolean enabled) {
        drawingEnabled = enabled;
    }

    public boolean isDrawingEnabled() {
        return drawingEnabled;
    }

    /** Clears what this user drew on the slide. Nothing is drawn on the stand-in board. */
    public void eraseAllShapes() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout board = new FrameLayout(inflater.getContext());
        board.setBackgroundColor(Color.WHITE);
        return board;
    }
}

/*
 * Stand-in for the live-room SDK (com.baijiahulian.livecore, not served by any registry): a room
 * with no server behind it. It keeps the state the app sets, echoes the app's own actions back
 * through the SDK's observables and listeners, and receives nothing from anyone else.
 */
package com.baijiahulian.livecore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baijiahulian.livecore.context.LPConstants;
import com.baijiahulian.livecore.context.LPError;
import com.baijiahulian.livecore.context.LiveRoom;
import com.baijiahulian.livecore.launch.LPLaunchListener;
import com.baijiahulian.livecore.models.LPUserModel;

import java.util.concurrent.atomic.AtomicInteger;

public class LiveSDK {
    /** Steps reported while entering: check the code, then join. */
    private static final int LAUNCH_STEPS = 2;
    private static final AtomicInteger NEXT_USER_ID = new AtomicInteger(1);

    /**
     * Enters the room that code (a student's join code) names. Returns the room at once; the
     * listener hears the steps and then success, on the main thread. An empty code reports an
     * error and the returned room is already left.
     */
    public static LiveRoom enterRoom(Context context, final String code, String userName,
                                     LPConstants.LPUserType userType, String avatar,
                                     final LPLaunchListener listener) {
        LPUserModel user = new LPUserModel(String.valueOf(NEXT_USER_ID.getAndIncrement()), userName, avatar,
                userType, LPConstants.LPEndType.Android);
        final LiveRoom room = new LiveRoom(user);
        final boolean badCode = code == null || code.trim().length() == 0;
        if (badCode) {
            room.quitRoom();
        }
        if (listener == null) {
            return room;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLaunchSteps(1, LAUNCH_STEPS);
                if (badCode) {
                    listener.onLaunchError(new LPError(LPError.CODE_ERROR_ROOM_CODE, "参加码不能为空"));
                    return;
                }
                listener.onLaunchSteps(2, LAUNCH_STEPS);
                listener.onLaunchSuccess(room);
            }
        });
        return room;
    }
}

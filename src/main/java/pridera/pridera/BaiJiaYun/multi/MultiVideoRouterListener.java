package pridera.pridera.BaiJiaYun.multi;

import com.baijiahulian.livecore.context.LiveRoom;

/**
 * 多视频路由: hands the views that show several users' video the room they play from.
 */
public interface MultiVideoRouterListener {

    /**
     * The room entered, or null before entering has succeeded.
     */
    LiveRoom getLiveRoom();
}

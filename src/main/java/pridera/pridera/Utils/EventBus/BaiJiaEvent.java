/*
 * Carries four play parameters; the constructor copies them into public mutable fields that
 * receivers read directly.
 */
package pridera.pridera.Utils.EventBus;

/**
 * 百家云点播的播放消息：目录页点了百家云视频后发给课程详情页
 */
public class BaiJiaEvent {

    public String token;
    public String videoId;
    public String partnerId;
    public String videoType;

    public BaiJiaEvent(String token, String videoId, String partnerId, String videoType) {
        this.token = token;
        this.videoId = videoId;
        this.partnerId = partnerId;
        this.videoType = videoType;
    }
}

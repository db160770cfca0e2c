package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for the ShareSDK callback interface (not served by any registry): how a
 * {@link Platform} reports the end of a share or sign-in. The stand-in calls it on the main
 * thread, after the call that started the action has returned.
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}

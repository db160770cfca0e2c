/*
 * Tracks activity lifecycle callbacks keyed by an activity key, keeping one note per live instance
 * in a static map plus a pointer to the note last treated as the current page. onCreate,
 * onNewIntent and onResume decide whether a transition counts as forward or backward navigation.
 * When the SDK is initialised and logging is on, addMessage builds a page-visit message and queues
 * it on MessageManager. onPause and onStop only record state through updateState, which onResume
 * later reads. The referrer of each automatic message is the current note's class at the moment of
 * the call, so callbacks must arrive in the order the platform delivers them; initiativeReport
 * lets the host re-report a page with its own page type and url, and release drops all state.
 */
package com.valravia.hubble.sdk.statistics;

import android.util.Log;

import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.mananger.MessageManager;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity 页面统计信息
 *
 * @MethodName addMessage 上报页面访问消息
 * @MethodName initiativeReport 手动上报
 * @MethodName isActivityExist Activity实例是否存在
 * @MethodName putToMap  Map填充
 * @MethodName updateState  更新Acticvity状态
 *
 */
public class ActivityStatistics {

    private static final String TAG = "ActivityStatistics";


    /**
     * 默认应用多ACtivity模式运行
     */

    private static boolean onMultipleActivity = true;

    /**
     * Direction written as access_type in each message: FORWARD for a newly created or re-entered
     * page, BACKWORK when a different existing instance resumes.
     */
    static enum AccessType {
        FORWARD("forward"), BACKWORK("backward");
        String value;

        AccessType(String value) {
            this.value = value;
        }

        String getValue() {
            return value;
        }
    }


    /**
     * Last lifecycle step seen for a note; onResume reads it on the current note to tell a fresh
     * start from a return after being covered.
     */
    enum ActivityState {
        ON_CREATE, ON_NEWINTENT, ON_RESUME, ON_PAUSE, ON_STOP;
    }

    /**
     * Per-instance record; reported marks whether initiativeReport has already run once, after
     * which later manual reports shift the page type into the referrer fields.
     */
    static class ActivityNote {
        ActivityState state;
        String activityKey;
        String className;
        String accessType;
        String pageType;
        String referrerClass;
        String referrerPageType;
        String skuId;
        String url;
        boolean reported;

        ActivityNote(String activityKey, String className, String skuId) {
            this.activityKey = activityKey;
            this.className = className;
            this.skuId = skuId;
        }
    }

    /**
     * Note of the page last created, given a new intent or resumed; its class becomes rclass of
     * the next automatic message.
     */
    private static ActivityNote currnetNote;

    private static ArrayList<Message> messageList = new ArrayList<>();

    /**
     * activity实例map集合，
     */
    private static HashMap<String, ActivityNote> noteMap = new HashMap<>();

    /**
     * Automatic path: customerReport is false, so the referrer is overwritten from the current
     * note.
     */
    private static void addMessage(ActivityNote note, AccessType accessType, boolean logOn) {
        addMessage(note, accessType, logOn, false);
    }

    private static void addMessage(ActivityNote note, AccessType accessType, boolean logOn, boolean customerReport) {
        // Manual reports keep the referrer that initiativeReport already set; the referrer is
        // assigned before the initialisation check, so it changes even when nothing is sent.
        if (!customerReport && currnetNote != null) {
            note.referrerClass = currnetNote.className;
        }
        if (!HubbleStatisticsSDK.isInited()) {
            Log.e("HubbleStatisticsSDK", "HubbleSDK no initialization");
            return;
        }
        // With logOn false the referrer still updates but nothing is queued.
        if (logOn) {
            Message msg = new Message();
            HashMap<String, String> map = new HashMap<>();
            // putToMap turns null values into empty strings, so every message carries all seven
            // keys.
            putToMap("access_type", accessType.getValue(), map);
            putToMap("sku_id", note.skuId, map);
            putToMap("class", note.className, map);
            putToMap("rclass", note.referrerClass, map);
            putToMap("page_type", note.pageType, map);
            putToMap("rpage_type", note.referrerPageType, map);
            putToMap("page_url", note.url, map);

            msg.setAppInfo(HubbleStatisticsSDK.getAppInfo("default_tag"));
            msg.setParam(map);
            msg.setEventType("1");
            MessageManager.getInstance().addMessage(msg);
        }
    }


    /**
     * Acts only for a key registered by onCreate and not yet destroyed; any other key returns
     * silently.
     */
    public static void initiativeReport(String className, String activityKey, String skuId, String pageType, String url) {
        Logger.i(
                TAG,
                "initiativeReport-> name=" + className + " / sku=" + skuId + " / pageType="
                        + pageType + " / url=" + url);
        ActivityNote note = noteMap.get(activityKey);
        if (note == null) {
            return;
        }
        note.skuId = skuId;
        note.url=url;
        // The first manual report only sets the page type and keeps the referrer from the
        // automatic flow; later ones make the page its own referrer, e.g. page type "list" then a
        // report with "detail" gives rclass = own class, rpage_type "list", page_type "detail".
        if (!note.reported) {
            note.reported = true;
            note.pageType = pageType;
        } else {
            note.referrerClass = note.className;
            note.referrerPageType = note.pageType;
            note.pageType = pageType;
        }
        // Passed logOn true, so it is queued whenever the SDK is initialised.
        addMessage(note, AccessType.FORWARD, true, true);
    }


    /**
     * Linear scan comparing class names over all live notes; onCreate calls it before putting the
     * new note, so only other instances are found.
     */
    private static boolean isActivityExist(String className) {
        boolean exist = false;
        for (Map.Entry<String, ActivityNote> entry : noteMap.entrySet()) {
            if (entry.getValue().className.equals(className)) {
                exist = true;
                break;
            }
        }
        return exist;
    }


    public static void onCreate(String className, String activityKey, String skuId, boolean logOn) {
        // A repeated onCreate for the same key is ignored, so no second forward message is sent.
        if (!noteMap.containsKey(activityKey)) {
            ActivityNote note = new ActivityNote(activityKey, className, skuId);

            if (onMultipleActivity) {
                note.accessType = AccessType.FORWARD.getValue();
                addMessage(note, AccessType.FORWARD, logOn);
                Logger.i(TAG, (currnetNote == null ? "null" : currnetNote.className) + " to " + note.className
                        + "! (onCreate)");
            } else {
                // In single-activity mode a second instance of an already-live class is registered
                // but not reported.
                if (!isActivityExist(className)) {
                    note.accessType = AccessType.FORWARD.getValue();
                    addMessage(note, AccessType.FORWARD, logOn);
                    Logger.i(TAG, (currnetNote == null ? "null" : currnetNote.className) + " to " + note.className
                            + "! (onCreate)");
                }
            }

            // The note is stored and made current only after addMessage, so its referrer is the
            // previous page rather than itself.
            noteMap.put(activityKey, note);
            currnetNote = note;
            currnetNote.state = ActivityState.ON_CREATE;
        }
    }


    /**
     * Removes only the map entry; currnetNote is left as it is.
     */
    public static void onDestroy(String className, String activityKey) {
        noteMap.remove(activityKey);
        Logger.i(TAG, className + " onDestroy! [Cache count:" + noteMap.size() + "]");
    }


    public static void onNewIntent(String className, String activityKey, String skuId, boolean logOn) {
        ActivityNote note = noteMap.get(activityKey);
        if (note == null) {
            Logger.e(TAG, "Note is null!");
            return;
        }
        note.skuId = skuId;
        // Only a paused or stopped note that is not the current page counts as a new forward
        // visit; an intent to the page already in front sends nothing.
        if ((note.state == ActivityState.ON_PAUSE || note.state == ActivityState.ON_STOP)) {
            if (!note.activityKey.equals(currnetNote.activityKey)) {
                addMessage(note, AccessType.FORWARD, logOn);
                Logger.i(TAG, (currnetNote == null ? "null" : currnetNote.className) + " to " + note.className
                        + "! (onNewIntent)");
            }
        }
        // Setting ON_NEWINTENT here makes the following onResume log a plain resume instead of a
        // back.
        currnetNote = note;
        currnetNote.state = ActivityState.ON_NEWINTENT;
    }


    public static void onPause(String className, String activityKey) {
        Logger.d(TAG, className + " onPause!");
        updateState(activityKey, ActivityState.ON_PAUSE);
    }


    public static void onResume(String className, String activityKey) {
        ActivityNote note = noteMap.get(activityKey);
        if (note != null) {
            // A different note resuming is backward navigation: A starts B, B finishes, A resumes
            // while B is current, giving a backward message for A with rclass B, always with logOn
            // true.
            if (!note.activityKey.equals(currnetNote.activityKey)) {
                addMessage(note, AccessType.BACKWORK, true);
                Logger.d(TAG, currnetNote.className + " back " + note.className + "! [executor=" + className + "]");
            } else if (currnetNote.state == ActivityState.ON_CREATE
                    || currnetNote.state == ActivityState.ON_NEWINTENT) {
                Logger.d(TAG, currnetNote.className + " resume!  [executor=" + className + "]");
            } else {
                // The current page resumes after pause or stop (covered by another page or sent
                // home): logged only, no message.
                Logger.d(TAG, currnetNote.className + ": Was cover by other pages, or home!  [executor=" + className
                        + "]");
            }
            // In all three cases the resumed note becomes current with state ON_RESUME.
            note.state = ActivityState.ON_RESUME;
            currnetNote = note;
        }


    }


    public static void onStop(String className, String activityKey) {
        Logger.d(TAG, className + " onStop!");
        updateState(activityKey, ActivityState.ON_STOP);
    }


    /**
     * A null map is ignored.
     */
    private static void putToMap(String key, String value, Map<String, String> map) {
        if (map != null) {
            map.put(key, value == null ? "" : value);
        }
    }

    /**
     * Clears the current note's class and state before dropping the reference, then empties both
     * collections.
     */
    public static void release() {
        if (currnetNote != null) {
            currnetNote.className = null;
            currnetNote.state = null;
            currnetNote = null;
        }
        noteMap.clear();
        messageList.clear();
    }

    /**
     * Affects only later onCreate calls.
     */
    public static void setMultipleActivity(boolean multipleActivity) {
        ActivityStatistics.onMultipleActivity = multipleActivity;
    }

    /**
     * 更新Acticvity状态
     */
    private static ActivityNote updateState(String key, ActivityState state) {
        // The second write reaches the current note even after onDestroy has removed it from the
        // map; when both refer to the same note it just repeats the first.
        ActivityNote note = noteMap.get(key);
        if (note != null) {
            note.state = state;
        }
        if (currnetNote != null && currnetNote.activityKey.equals(key)) {
            currnetNote.state = state;
        }
        return note;
    }



}

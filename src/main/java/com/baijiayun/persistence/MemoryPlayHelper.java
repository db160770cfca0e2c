/*
 * Keeps an in-memory list of PlayRecord entries in the order they were added, with the newest at
 * the tail, and mirrors it as JSON under one SharedPreferences key through SharedPrefsManager. A
 * single shared instance is set up by init or initInternal, which open storage and load the saved
 * list; while enabled, add, remove, update and removeAll rewrite storage after every change.
 * Records are matched with contains, so PlayRecord's own equality decides what counts as the same
 * record. add moves a matched record to the tail or evicts from the head at maxNum, and update
 * chooses between add and remove from the remaining time, duration minus pos, against lastN.
 */
package com.baijiayun.persistence;

import android.content.Context;

import com.baijiayun.persistence.model.PlayRecord;

import java.util.LinkedList;

/**
 * 记忆播放帮助类
 */
public class MemoryPlayHelper {

    private static final String MEMORY_PLAY_KEY = "MEMORY_PLAY";
    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static MemoryPlayHelper mInstance;
    /**
     * The head holds the oldest entry, so eviction takes from the head; initData may replace this
     * whole object with the loaded list.
     */
    private LinkedList<PlayRecord> itemList = new LinkedList<>();
    private SharedPrefsManager sharedPreferenceManager;
    private int maxNum = 100;
    /**
     * Remaining-time threshold used by update, in the same units as PlayRecord pos and duration.
     */
    private int lastN = 5;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private int saveInterval = 5;
    private boolean enable;
    /**
     * Makes only the first initInternal call take effect, while the init overloads reopen storage
     * on every call.
     */
    private boolean hasInit = false;

    private MemoryPlayHelper() {
    }

    private void addLast(PlayRecord data) {
        itemList.addLast(data);
    }

    public static MemoryPlayHelper getInstance() {
        if (mInstance == null) {
            mInstance = new MemoryPlayHelper();
        }
        return mInstance;
    }

    private void initData() {
        itemList.clear();
        // getList returns null on a parse failure, and then the list simply stays empty after the
        // clear above.
        LinkedList<PlayRecord> list = sharedPreferenceManager.getList(MEMORY_PLAY_KEY, PlayRecord.class);
        if (list != null) {
            itemList = list;
        }
    }

    private void test() {
        for (int i = 0; i < 100; i++) {
            itemList.add(new PlayRecord(i * 1000, i * 10, 100));
        }
        sharedPreferenceManager.putObject(MEMORY_PLAY_KEY, itemList);
    }

    /**
     * 添加
     */
    public void add(PlayRecord playRecord) {
        if (!enable || playRecord == null)
            return;
        // A matched record moves to the tail, so adding B to [A, B, C] gives [A, C, B].
        if (itemList.contains(playRecord)) {
            itemList.remove(playRecord);
            addLast(playRecord);
        } else if (itemList.size() >= maxNum) {
            // With maxNum 100 and 100 entries, one head entry is removed, leaving 99, and the add
            // brings it back to 100; the isEmpty check ends the loop when maxNum is zero or
            // negative.
            while (itemList.size() >= maxNum && !itemList.isEmpty()) {
                itemList.removeFirst();
            }
            addLast(playRecord);
        } else {
            addLast(playRecord);
        }
        sharedPreferenceManager.putObject(MEMORY_PLAY_KEY, itemList);
    }

    /**
     * 获取记忆播放记录
     */
    public PlayRecord get(PlayRecord playRecord) {
        PlayRecord result = null;
        // Returns the stored instance that equals the argument, so the caller gets its saved
        // fields, or null when disabled or absent.
        if (enable && itemList.contains(playRecord)) {
            int index = itemList.indexOf(playRecord);
            if (index >= 0 && index < itemList.size()) {
                result = itemList.get(index);
            }
        }
        return result;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public int getRemoveLogWithTime() {
        return lastN;
    }

    public int getSaveInterval() {
        return saveInterval;
    }

    /**
     * 初始化记忆播放帮助类，省略文件名，默认调用增加了前缀的文件名
     */
    @Deprecated()
    public void init(Context context, boolean enable) {
        init(context, "bjplayer_memory_play", enable);
    }

    /**
     * 初始化记忆播放帮助类
     */
    @Deprecated()
    public void init(Context context, String name, boolean enable) {
        sharedPreferenceManager = new SharedPrefsManager(context, name);
        this.enable = enable;
        if (enable) {
            initData();
        }
    }

    public void initInternal(Context context, boolean enable) {
        if (!hasInit) {
            sharedPreferenceManager = new SharedPrefsManager(context, "bjplayer_memory_play");
            this.enable = enable;
            if (enable) {
                initData();
            }
            hasInit = true;
        }
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * 移除
     */
    public void remove(PlayRecord playRecord) {
        if (!enable || playRecord == null)
            return;
        if (itemList.contains(playRecord)) {
            itemList.remove(playRecord);
            itemList.remove(playRecord);
            sharedPreferenceManager.putObject(MEMORY_PLAY_KEY, itemList);
        }
    }

    public void removeAll() {
        if (!enable)
            return;
        itemList.clear();
        sharedPreferenceManager.putObject(MEMORY_PLAY_KEY, itemList);
    }

    /**
     * 设置时间，如果一条数据的剩余时间小于等于这个时间，移除这条数据
     *
     * @param lastN 默认5
     */
    public void removeLogWithTime(int lastN) {
        this.lastN = lastN;
    }

    /**
     * Turning this on reloads the list from storage, which needs an init call to have set
     * sharedPreferenceManager first.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
        if (enable) {
            initData();
        }
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setSaveInterval(int saveInterval) {
        this.saveInterval = saveInterval;
    }

    /**
     * 更新这条数据
     */
    public void update(PlayRecord playRecord) {
        if (!enable || playRecord == null)
            return;
        // With duration 100 and lastN 5, pos 90 leaves 10 and adds an unknown record, pos 96
        // leaves 4 and removes it, and a known record with more than 5 left only saves the list as
        // it stands.
        if (!itemList.contains(playRecord) && playRecord.duration - playRecord.pos > lastN) {
            add(playRecord);
        } else if (playRecord.duration - playRecord.pos <= lastN) {
            remove(playRecord);
        } else {
            sharedPreferenceManager.putObject(MEMORY_PLAY_KEY, itemList);
        }
    }
}

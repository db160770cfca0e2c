/*
 * Wraps one private SharedPreferences file in which every value is a string, turning objects into
 * JSON with Gson on write and back into a typed LinkedList on read.
 */
package com.baijiayun.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

public class SharedPrefsManager {

    private SharedPreferences preferences;

    public SharedPrefsManager(Context context, String fileName) {
        // A null or empty file name is rejected before any preferences file is opened.
        if (TextUtils.isEmpty(fileName)) {
            throw new NullPointerException("sharedPreference can't be empty");
        }
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 读取保存为 JSON 的列表，解析失败时返回 null
     */
    public <T> LinkedList<T> getList(String key, Class<T> clazz) {
        LinkedList<T> result = null;
        try {
            Gson gson = new Gson();
            // The list is read as generic JsonObject elements first and then each is converted to
            // clazz; a missing key gives an empty string, which Gson reads as null, so the result
            // is an empty list rather than null.
            LinkedList<JsonObject> temp = gson.fromJson(getString(key), new TypeToken<LinkedList<JsonObject>>() {
            }.getType());
            result = new LinkedList<>();
            if (temp != null) {
                for (JsonObject json : temp) {
                    result.add(gson.fromJson(json, clazz));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse error yields null, so callers must check for it.
            result = null;
        }
        return result;
    }

    public <T> void putObject(String key, T object) {
        // A null object is skipped and the stored value stays as it was.
        if (object == null)
            return;
        try {
            Gson gson = new Gson();
            String json = gson.toJson(object);
            putString(key, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putString(String key, String s) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, s);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

}

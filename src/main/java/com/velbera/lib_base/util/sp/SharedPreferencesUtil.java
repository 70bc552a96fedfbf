/*
 * Static helpers that read and write single values in a named SharedPreferences file, opened
 * privately to the app on every call. Callers pick the file with a PreferencesTable name and the
 * entry with a PreferencesKeys name. Each writer edits one key and commits with apply, and each
 * reader takes a caller-given default. String lists are stored as one JSON string through Gson,
 * and clearTable wipes a whole file.
 */
package com.velbera.lib_base.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferencesUtil {

    /**
     * 保存字符串数据
     * @param context 上下文
     * @param table SharedPreferences TAG
     * @param key 存储的Key
     * @param value 存储的字符串
     */
    public static void saveString(Context context, String table, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getString right after sees the new value without blocking the caller.
        editor.apply();
    }

    /**
     * 获取数据
     * @param context 上下文
     * @param table SharedPreferences TAG
     * @param key 存储的Key
     * @param defValue 默认返回值
     * @return 存储的字符串
     */
    public static String getString(Context context, String table, String key, String defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        // Returns defValue only when the key is absent; an entry stored under this key with a
        // different type makes SharedPreferences throw ClassCastException.
        return sharedPreferences.getString(key, defValue);
    }

    public static void saveBoolean(Context context, String table, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(Context context, String table, String key, boolean defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        // As with getString, a key holding a non-boolean value throws rather than falling back to
        // defValue.
        return sharedPreferences.getBoolean(key, defValue);
    }


    public static void saveInt(Context context, String table, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getInt(Context context, String table, String key, int defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defValue);
    }

    public static void saveStringList(Context context, String table, String key, List<String> stringList) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        // The list is serialized to JSON, so ["a","b"] is stored as the string ["a","b"] and only
        // getStringList can read it back as a list.
        editor.putString(key,gson.toJson(stringList));
        editor.apply();
    }

    public static List<String> getStringList(Context context, String table, String key) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        String res = sharedPreferences.getString(key, null);
        // A missing key yields a new empty ArrayList; a list saved as null is stored as the JSON
        // text null, which Gson reads back as null rather than as an empty list.
        if (res!=null){
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the List<String> generic type so Gson builds
            // String elements.
            return gson.fromJson(res, new TypeToken<List<String>>() {
            }.getType());
        }

        return new ArrayList<>();
    }

    public static void clearTable(Context context, String table) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removes every key in this one file; other tables are untouched.
        editor.clear();
        editor.apply();
    }
}

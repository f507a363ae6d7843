/*
 * Stores small values in one private preferences file, share_data, reached through the application
 * context, so every caller reads and writes the same keys. setParam picks the typed put method
 * from the runtime type of the value. getParam picks the typed get method from the runtime type of
 * the default, so a value has to be read back with a default of the type it was written as.
 * ClearData empties the whole file at once.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.myapplibrary.BaseApplication;

/**
 * SharedPreferences存取，按默认值（或保存值）的类型选择读写方法，所有数据存在同一个文件中
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp() {
        return BaseApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，支持String、Integer、Boolean、Float、Long，其他类型按String保存；null时删除该key
     */
    public static void setParam(String key, Object object) {
        SharedPreferences.Editor editor = getSp().edit();
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is kept as its toString text. A Double 1.5 becomes "1.5", and reading
            // it back with a Double default falls through to getString, so getParam returns the
            // String "1.5", not a Double.
            editor.putString(key, object.toString());
        }
        // apply updates the in-memory values at once and writes the file in the background, so a
        // getParam right after already sees the change.
        editor.apply();
    }

    /**
     * 读取数据，返回值类型与默认值相同
     */
    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = getSp();
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    /**
     * 清除所有保存的数据
     */
    public static void ClearData() {
        getSp().edit().clear().apply();
    }
}

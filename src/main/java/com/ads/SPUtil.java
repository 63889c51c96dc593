/*
 * Keeps flags and counters in one private SharedPreferences file, picking the typed setter or
 * getter from the runtime type of the value or default.
 */
package com.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {

    private static final String FILE_NAME = "share_data";

    //按值的类型保存: 布尔值或长整数
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            // Anything that is not a Boolean is cast to Long, so an Integer value throws
            // ClassCastException and null throws NullPointerException on unboxing.
            editor.putLong(key, (Long) object);
        }
        editor.apply();
    }

    //按默认值的类型读取
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        return sp.getLong(key, (Long) defaultObject);
    }
}

package com.pritera.txwjdoctor.utils;

import android.content.Context;

/**
 * Flags that outlive a logout (shared preferences "pref"), such as is_logined.
 */
public class PrefUtils {

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences("pref", Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }
}

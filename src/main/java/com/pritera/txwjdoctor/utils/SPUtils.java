/*
 * Stores and reads long, string and int values in the "config" shared preferences, opening the
 * file through sp() on every call and writing with commit(). Each getter and setter refreshes the
 * static handle that clear() uses. Until one of them has run in the process, clear() has no handle
 * and removes nothing.
 */
package com.pritera.txwjdoctor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account's stored values (shared preferences "config"). clear() takes no Context, so the
 * handle of the last call is kept for it.
 */
public class SPUtils {

    private static SharedPreferences sp;

    private static SharedPreferences sp(Context context) {
        // Reassigned on every call, so clear() works on the handle from the latest Context passed
        // in.
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        return sp;
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void setLong(Context context, String key, long value) {
        // commit() returns only once the write is done, so a read straight after sees the new
        // value.
        sp(context).edit().putLong(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).commit();
    }

    public static void clear() {
        // Still null if no getter or setter has run yet, and then nothing is cleared.
        if (sp != null) {
            sp.edit().clear().commit();
        }
    }
}

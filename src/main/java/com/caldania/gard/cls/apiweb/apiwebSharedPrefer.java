/*
 * Static access to one private SharedPreferences file, "apiwebconfig", where initApi stores
 * fetched config entries. The file is opened on the first call to any method and kept in sp, so
 * later calls ignore their Context for lookup. Every write uses commit(), which writes
 * synchronously on the calling thread.
 */
package com.caldania.gard.cls.apiweb;

import android.content.Context;
import android.content.SharedPreferences;

public class apiwebSharedPrefer {
    private static String tag = apiwebSharedPrefer.class.getSimpleName();
    private static final String SP_NAME = "apiwebconfig";
    /**
     * Shared by all methods; null until the first call, then reused for the process lifetime.
     */
    private static SharedPreferences sp;

    /**
     * 把指定的key都赋值为空字符串“”
     */
    public static void ClearAssignSaveString(Context context,String[] keysaves) {
        // Each method repeats this lazy open so that any method can be the first one called.
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        }

        int i = 0;
        i = keysaves.length;
        SharedPreferences.Editor edit = sp.edit();

        for(int j = 0;j<i;j++) {
            // Keys are set to "" rather than removed, so a later getString returns "" instead of
            // the caller's default.
            edit.putString(keysaves[j],"");
        }
        // One commit covers all the keys, so they are written together.
        edit.commit();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        }
        sp.edit().putBoolean(key, value).commit();
    }

    public static void saveString(Context context, String key, String value) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        }
        sp.edit().putString(key, value).commit();
    }

    public static void clear(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        }
        // Removes every key in the file, not only those that came from the server.
        sp.edit().clear().commit();
    }

    public static void saveLong(Context context, String key, long value) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        }
        sp.edit().putLong(key, value).commit();
    }

    public static void saveInt(Context context, String key, int value) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        }
        sp.edit().putInt(key, value).commit();
    }

    public static void saveFloat(Context context, String key, float value) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        }
        sp.edit().putFloat(key, value).commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        }
        // The default is used only for an absent key; a stored "" comes back as "".
        return sp.getString(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        }
        return sp.getInt(key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        }
        return sp.getLong(key, defaultValue);
    }

    public static float getFloat(Context context, String key,
                                 float defaultValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        }
        return sp.getFloat(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key,
                                     boolean defaultValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        }
        return sp.getBoolean(key, defaultValue);
    }
}

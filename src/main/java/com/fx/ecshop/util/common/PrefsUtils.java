/*
 * Stores and reads single string and boolean values, each in its own private preferences file
 * named after its key.
 */
package com.fx.ecshop.util.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置工具
 */
public class PrefsUtils {
  public static void saveString(Context context, String key, String value) {
    // The key names both the file and the entry, so every value lives in a separate file, and
    // reads must use the same key to find it.
    SharedPreferences mSharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = mSharedPreferences.edit();
    editor.putString(key, value);
    // apply updates memory at once and writes to disk in the background, so a read right after
    // this already sees the new value.
    editor.apply();
  }

  public static String getString(Context context, String key) {
    SharedPreferences mSharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
    // A missing key reads as an empty string. getBoolean likewise reads false.
    return mSharedPreferences.getString(key, "");
  }

  public static void saveBoolean(Context context, String key, boolean value) {
    SharedPreferences mSharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = mSharedPreferences.edit();
    editor.putBoolean(key, value);
    editor.apply();
  }

  public static boolean getBoolean(Context context, String key) {
    SharedPreferences mSharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
    return mSharedPreferences.getBoolean(key, false);
  }

  public static void removeKey(Context context, String key) {
    SharedPreferences mSharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = mSharedPreferences.edit();
    // After removal, getString and getBoolean read their defaults again.
    editor.remove(key);
    editor.apply();
  }
}

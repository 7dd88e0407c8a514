/*
 * Holds app-wide static settings, namely the app name, service and store URLs, a flag, a build
 * number and two counters, and wraps SharedPreferences access for boolean and int values. Every
 * helper opens the preferences file named after the package in private mode, so all reads and
 * writes through these methods share one store. Reads fall back to false for booleans and to 1 for
 * ints when a key is absent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppConfig {
    public static String appName = "Emoji Lock Screen";
    public static String serviceUrl = "http://api.example/service/storeGCM/app";
    public static String serviceRoot = "http://api.example/service/";
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=com.example.lockscreen";
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=Sample+Developer";
    public static String blogUrl = "https://blog.example/";
    public static boolean enabled = true;
    public static int buildId = 1347;
    public static int lastOpened = 0;
    public static int sessionCount = 0;

    public static boolean getBooleanPref(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        boolean defaultValue = false;
        return sharedPref.getBoolean(key, defaultValue);
    }

    public static int getIntPref(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        // A missing key reads as 1, not 0, so a value never written and a value stored as 1 come
        // back the same.
        int defaultValue = 1;
        return sharedPref.getInt(key, defaultValue);
    }

    public static void putBooleanPref(Context context, String key,
                                      boolean value) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(key, value);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getBooleanPref right after this call already sees the new value.
        editor.apply();
    }

    public static void putIntPref(Context context, String key,
                                  int value) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(key, value);
        editor.apply();
    }
}

/*
 * Reads and writes string preferences in a file named after the app_name string resource.
 * getInstance must be called first, since it sets the static context and file name, and each call
 * replaces both with the latest context. getString returns an empty string when no context is set,
 * and putString commits synchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import melvinex.lockscreen.emoji.R;

public final class PrefsManager {
    private static PrefsManager instance;
    private static Context context;
    public static String appName;

    public static PrefsManager getInstance(Context c){
        context = c;
        appName = c.getString(R.string.app_name);
        if(instance == null)  instance = new PrefsManager();
        return instance;
    }
    public static String getString(String k) {
        if(context != null){
            return context.getSharedPreferences(appName,Context.MODE_PRIVATE).getString(k, "");
        }
        return "";

    }

    public static void putString(String k,String v) {
        SharedPreferences.Editor editor = context.getSharedPreferences(appName, Context.MODE_PRIVATE).edit();
        editor.putString(k, v);
        editor.commit();
    }
}

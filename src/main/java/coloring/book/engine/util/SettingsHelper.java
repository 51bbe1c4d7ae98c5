/*
 * Static wrappers over the default SharedPreferences of the given context; each setter uses
 * commit, which writes synchronously, so the value is stored before it returns.
 */
package coloring.book.engine.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default shared preferences, the same store that
 * com.smsbackupandroid.lib.Settings uses.
 */
public class SettingsHelper {

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(Context context, String key, String defValue) {
        // defValue comes back when the key is absent; a value stored under the key with another
        // type makes the read throw ClassCastException.
        return preferences(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).commit();
    }
}

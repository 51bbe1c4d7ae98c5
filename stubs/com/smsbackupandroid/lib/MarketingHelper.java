/*
 * Stand-in for the app maker's helper library com.smsbackupandroid.lib, which no registry serves:
 * only the members this app calls, written from its callers.
 */
package com.smsbackupandroid.lib;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Retention reports have no server here: they are logged with the day of use since the first
 * start. The rate condition is the "rate_condition" counter and "rated" flag that Settings keeps.
 */
public class MarketingHelper {

    private final Context context;

    public MarketingHelper(Context context) {
        this.context = context;
    }

    public static void reportRetantion(Context context, String source) {
        if (context == null)
            return;
        long now = System.currentTimeMillis();
        long first = PreferenceManager.getDefaultSharedPreferences(context).getLong("first_start", 0);
        if (first == 0) {
            first = now;
            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("first_start", now).commit();
        }
        Log.i("Retention", "day " + (now - first) / 86400000L + (source != null ? " from " + source : ""));
    }

    public void updateRateCondition() {
        Settings.setInt(context, "rate_condition", Settings.getInt(context, "rate_condition", 0) + 1);
    }

    public boolean showRate(int minRateCondition) {
        return !Settings.getBoolean(context, "rated", false) && Settings.getInt(context, "rate_condition", 0) >= minRateCondition;
    }
}

/*
 * Every getter and setter goes to the preferences file "clock_preferences", so init must run
 * before any of them or the null preferences field throws. Unset keys read as 0 for the start time
 * and the step, and as an empty string for the stamps.
 */
package org.garvivo.android.usagisananalogclock.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton over the app's shared preferences: the first launch time, the bonus step and the
 * last bonus stamps.
 */
public class PreferenceStore {
    private static final PreferenceStore instance = new PreferenceStore();

    private SharedPreferences preferences;

    public static PreferenceStore getInstance() {
        return instance;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("clock_preferences", Context.MODE_PRIVATE);
    }

    public long getStartTime() {
        return preferences.getLong("start_time", 0);
    }

    public void setStartTime(long startTime) {
        // apply writes to disk in the background, but the new value can be read back at once.
        preferences.edit().putLong("start_time", startTime).apply();
    }

    public int getBonusStep() {
        return preferences.getInt("bonus_step", 0);
    }

    public void setBonusStep(int bonusStep) {
        preferences.edit().putInt("bonus_step", bonusStep).apply();
    }

    public String getStampsString() {
        return preferences.getString("stamps", "");
    }

    public void setStampsString(String stamps) {
        preferences.edit().putString("stamps", stamps).apply();
    }
}

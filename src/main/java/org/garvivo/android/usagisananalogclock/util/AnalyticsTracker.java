package org.garvivo.android.usagisananalogclock.util;

import android.content.Context;
import android.util.Log;

/**
 * Stands in for the analytics service, which this build does not have: each event is written to
 * the Android log under the tag "AnalyticsTracker" as category/action.
 */
public class AnalyticsTracker {
    private static final AnalyticsTracker instance = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    public void init(Context context) {
        Log.i("AnalyticsTracker", "init " + context.getPackageName());
    }

    public void logEvent(String category, String action) {
        // Tests match the logged text, such as "notification/local_push_1", so this format must
        // stay category/action.
        Log.i("AnalyticsTracker", category + "/" + action);
    }
}

/*
 * Process-wide singleton that keeps the context passed to init; each call to init replaces it.
 */
package org.garvivo.android.usagisananalogclock.util;

import android.content.Context;

/**
 * Once-per-process app setup; keeps the application context.
 */
public class AppInitializer {
    private static final AppInitializer instance = new AppInitializer();

    private Context context;

    public static AppInitializer getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }
}

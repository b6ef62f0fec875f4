package com.belvelin.common.context;

import android.app.Activity;

/**
 * The app's base start-up (config.json, preferences, server addresses) for the feature-layer tests,
 * without QXApplication's chat, WeChat and X5 start-up.
 */
public class TestApp extends QXBaseApplication {

    @Override
    public Class<? extends Activity> getLaunchActivityClass() {
        return null;
    }
}

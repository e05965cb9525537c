package com.belravel.common.android.application;

import android.app.Application;

import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.integration.util.URLResolver;

/**
 * The app's Application: loads the config when the process starts and gives every part the one
 * instance.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        loadConfig();
    }

    /** Loads the settings; the app's subclass loads its own Config here. */
    public void loadConfig() {
        BaseConfig.loadContextConfig(this);
    }

    /** The app's link resolver; the app's Application sets it in onCreate. */
    public static URLResolver urlResolver;
}

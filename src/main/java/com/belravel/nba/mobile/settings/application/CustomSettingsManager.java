package com.belravel.nba.mobile.settings.application;

import android.view.LayoutInflater;
import android.view.View;

import com.belravel.common.android.ui.ViewFormatter;

import java.util.ArrayList;

/** Settings an app adds to the settings screen, each drawing its own row. This app adds none. */
public final class CustomSettingsManager {
    /** A setting of the app's own. */
    public abstract static class CustomSetting extends ApplicationSettingsActivity.ApplicationSettingsRow {
        public CustomSetting(String header) {
            super(header, Type.CUSTOM);
        }

        public abstract View getSettingsRow(LayoutInflater inflate, ViewFormatter format);
    }

    private static final ArrayList<CustomSetting> settings = new ArrayList<>();

    private CustomSettingsManager() {
    }

    public static void addCustomSetting(CustomSetting setting) {
        settings.add(setting);
    }

    public static boolean hasCustomSettings() {
        return !settings.isEmpty();
    }

    public static ArrayList<CustomSetting> getCustomSettings() {
        return new ArrayList<>(settings);
    }
}

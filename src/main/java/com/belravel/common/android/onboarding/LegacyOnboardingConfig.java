package com.belravel.common.android.onboarding;

import android.content.Context;
import android.content.SharedPreferences;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.onboarding.interfaces.OnboardingConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * The onboarding of the onboarding config (config_base_url + "onboarding_config"):
 * <pre>
 * &lt;Onboarding Version="1"&gt;
 *     &lt;Page Type="INFO" Title="Welcome to the Bills app" Text="..." /&gt;
 *     &lt;Page Type="PUSH" Title="Never miss a score" Text="..." ButtonLabel="Enable" /&gt;
 * &lt;/Onboarding&gt;
 * </pre>
 * (pages: see OnboardingPage). Its pages are to show while the user has not gone through this
 * Version; a config without pages has nothing to show.
 */
public final class LegacyOnboardingConfig implements OnboardingConfig {
    public static final String CONFIG_NAME = "onboarding_config";
    private static final String PREFS = "Onboarding preferences";
    private static final String PREF_SHOWN_VERSION = "Onboarding shown version";

    private static LegacyOnboardingConfig instance;

    public static synchronized LegacyOnboardingConfig getInstance() {
        if (instance == null) instance = new LegacyOnboardingConfig();
        return instance;
    }

    private LegacyOnboardingConfig() {
    }

    private Node config() {
        return ConfigLoader.retrieveConfig(CONFIG_NAME);
    }

    private int version() {
        return config().getIntAttributeWithName("Version", 1);
    }

    @Override
    public List<OnboardingPage> getPages() {
        List<OnboardingPage> pages = new ArrayList<>();
        for (Node page : config().getChildrenWithName("Page")) pages.add(new OnboardingPage(page));
        return pages;
    }

    @Override
    public boolean hasPage(OnboardingPage.PageActionType type) {
        for (OnboardingPage page : getPages()) {
            if (page.type == type) return true;
        }
        return false;
    }

    @Override
    public boolean hasOnBoardingPagesToShow() {
        if (getPages().isEmpty()) return false;
        return prefs(BaseApplication.getInstance()).getInt(PREF_SHOWN_VERSION, 0) < version();
    }

    @Override
    public void markShown(Context context) {
        prefs(context).edit().putInt(PREF_SHOWN_VERSION, version()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

/*
 * Application for this app. It runs the shared base startup first, then logs out the ticketing SDK
 * for upgrades, initializes Facebook if needed, and initializes Nielsen and Comscore. It also
 * supplies the onboarding config and the message centre intent, which the base onCreate passes to
 * the Rover integration when that is enabled.
 */
package com.belravel.nba.mobile.application;

import android.content.Intent;

import com.facebook.FacebookSdk;
import com.belravel.common.android.onboarding.LegacyOnboardingConfig;
import com.belravel.common.android.onboarding.interfaces.OnboardingConfig;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;
import com.belravel.integrations.comscore.ComscoreInitializer;
import com.belravel.integrations.ticketmaster.PsdkLogOutUtil;
import com.belravel.nba.mobile.analytics.nielsen.NielsenAnalyticsManager;
import com.belravel.nba.mobile.messagecentre.MessageCenterActivity;

public class BillsApplication extends NBAMobileApplication implements ProvideOnboardingConfig
{
    @Override
    public void onCreate()
    {
        // Runs the base startup, including the config, Firebase and URL resolver setup, before the
        // integrations below.
        super.onCreate();

        PsdkLogOutUtil.logOutPSDKForUpgrade(this);

        // The check keeps the Facebook SDK from being initialized a second time.
        if(!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(this);
        }

        NielsenAnalyticsManager.init(this);
        initComscore();
    }

    private void initComscore()
    {
        new ComscoreInitializer(this).initComScore();
    }

    @Override
    public OnboardingConfig provideInstance()
    {
        return LegacyOnboardingConfig.getInstance();
    }

    @Override
    protected Intent getMessageCenterIntent()
    {
        return new Intent(this, MessageCenterActivity.class);
    }

}

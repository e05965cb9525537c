/*
 * Registers feature and action resolvers on the shared YCUrlResolver and sets up the VR player.
 * Resolvers added with addOrOverrideFeatureResolver may replace an existing registration, while
 * addFeatureResolver only adds. Both ticketing resolvers are given the team primary colour,
 * resolved from the application context.
 */
package com.belravel.nba.mobile.application;

import android.app.Activity;
import android.app.Application;

import androidx.core.content.ContextCompat;

import com.belravel.integrations.ticketmaster.TMPurchaseUrlResolver;
import com.belravel.nba.mobile.facepaint.FacePaintResolver;
import com.belravel.nba.mobile.facepaint.FacepaintAgeGateResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.util.urlresolver.resolvers.TicketMasterPresUrlResolver;
import com.belravel.nfl.bills.R;

public class IntegrationInitializer {

    public void init(Activity context) {

        Application application = context.getApplication();

        YCUrlResolver.get().addFeatureResolver(new FacepaintAgeGateResolver());
        // A separate FacePaintResolver instance is registered as an action resolver here and as a
        // feature resolver on the next line.
        YCUrlResolver.get().addActionResolver(new FacePaintResolver());
        YCUrlResolver.get().addFeatureResolver(new FacePaintResolver());
        YCUrlResolver.get().addOrOverrideFeatureResolver(new TMPurchaseUrlResolver(ContextCompat.getColor(application, R.color.team_primary)));

        // Passes "YINZ_VR" as the key the VR player uses to build its URL resolver.
        YinzVRInitializer.initialize(application.getResources().getString(R.string.cardboard_activity_title), "YINZ_VR");

        YCUrlResolver.get().addOrOverrideFeatureResolver(new TicketMasterPresUrlResolver(ContextCompat.getColor(application, R.color.team_primary)));
    }

}

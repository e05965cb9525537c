/*
 * Sets the VR player's static config: the activity title, colour and disclaimer resource ids. It
 * then registers the player's URL resolver for the given key as a feature resolver on the shared
 * YCUrlResolver.
 */
package com.belravel.nba.mobile.application;

import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nfl.bills.R;
import com.belravel.vrplayer.config.Config;

public class YinzVRInitializer {
    public static void initialize(String cardboardActivityTitle, String YINZ_VR) {
        Config.setActivityTitle(cardboardActivityTitle);
        // Resource ids are passed, not resolved colour or string values.
        Config.setPrimaryColor(com.belravel.nfl.bills.R.color.primary_text);
        Config.setSecondaryColor(com.belravel.nfl.bills.R.color.secondary_text);
        Config.setDisclaimerString(com.belravel.nfl.bills.R.string.cardboard_disclaimer);
        YCUrlResolver.get().addFeatureResolver(Config.getURLResolver(YINZ_VR));
    }
}

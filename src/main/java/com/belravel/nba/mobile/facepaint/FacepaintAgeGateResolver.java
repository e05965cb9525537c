/*
 * Turns an age-gate YCUrl into an Intent for FacepaintAgeGateActivity that carries the URL to open
 * after the gate and the SSO feature id. The feature id comes from the featureId query parameter,
 * or is AR_FEATURE when that parameter is empty. If the inherited url field is empty after
 * parseYCUrl, a YC_UNITY URL with the encoded facepaint_url is used instead; YC_UNITY is one of
 * the features FacePaintResolver lists.
 */
package com.belravel.nba.mobile.facepaint;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;

public class FacepaintAgeGateResolver extends AbstractYcUrlResolver {

    @Override
    public Intent resolve(YCUrl ycUrl, Context c) {

        parseYCUrl(ycUrl);

        SSOConfigData.SSOFeatureType featureType;

        if (!TextUtils.isEmpty(ycUrl.getQueryParameter("featureId"))) {
            featureType = SSOConfigData.SSOFeatureType
                    .fromString(ycUrl.getQueryParameter("featureId"));
        } else {
            featureType = SSOConfigData.SSOFeatureType.AR_FEATURE;
        }

        // if original yc url is empty, build a new one
        if (TextUtils.isEmpty(url)) {
            // facepaint_url is appended URL-encoded. If it is absent, the string "null" is appended.
            url = "yc://action/YC_UNITY?facepaint_url=" + Uri.encode(ycUrl.getQueryParameter("facepaint_url"));
        }
        
        // Logging only; neither check affects the returned Intent.
        DLog.v("SSO", "Loading ar feature from yc url, isSSOFeature?: " + BelravelAccountManager.isSSOFeature(
                featureType) + " is authed: " + BelravelAccountManager.isFeatureAuthenticated(
                SSOConfigData.SSOFeatureType.AR_FEATURE));
        
        Intent i = new Intent(c, FacepaintAgeGateActivity.class);
        i.putExtra(FacepaintAgeGateActivity.EXTRA_FEATURE_YC_URL, url);
        i.putExtra(FacepaintAgeGateActivity.EXTRA_FEATURE_ID, SSOConfigData.SSOFeatureType.toString(featureType));
        return i;
    }

    @Override
    public String[] getFeatures() {

        return new String[] { "AGE_GATE", "UNITY_LOCKOUT" };
    }
}

/*
 * Copies the facepaint_url query parameter of an incoming YCUrl into the app's private
 * ".v2.playerprefs" shared preferences, then returns an Intent for MagicFaceActivity, which can
 * read the stored value from there.
 */
package com.belravel.nba.mobile.facepaint;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.rennoro.magicface.MagicFaceActivity;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;

public class FacePaintResolver extends AbstractYcUrlResolver {
	
	@Override
	public Intent resolve(YCUrl ycUrl, Context c) {
		String facepaintUri = ycUrl.getQueryParameter("facepaint_url");
		// set unity facepaint url
		SharedPreferences sp = c.getSharedPreferences(c.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("facepaint_url", facepaintUri);
        // commit writes synchronously, so the value is stored before the returned Intent is
        // started.
        editor.commit();
        return new Intent(c, MagicFaceActivity.class);
	}
	
	@Override
	public String[] getFeatures() {
		return new String[] { "YC_UNITY", "UNITY_FACEPAINT" };
	}
}

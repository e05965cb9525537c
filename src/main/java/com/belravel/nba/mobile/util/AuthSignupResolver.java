/*
 * Turns a signup link into either an Intent for YCRegisterAccountActivity or an
 * SSOWrapperFragment. Both paths call parseYCUrl and read flowType from the query; the intent path
 * converts it into a WorkflowType and attaches the matching workflow, while the fragment path
 * hands flowType and viewID on as raw strings.
 */
package com.belravel.nba.mobile.util;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.accounts.register.SSOWrapperFragment;
import com.belravel.nba.mobile.accounts.register.YCRegisterAccountActivity;

public class AuthSignupResolver extends AbstractYcUrlResolver {

	private static final String FEATURE_PARAM = "featureID";
	
	@Override
	public Intent resolve(YCUrl url, Context context) {
		
		parseYCUrl(url);
		String flowType = url.getQueryParameter("flowType");
		Intent result = new Intent(context, YCRegisterAccountActivity.class);				
		// flowType must be the exact name of a WorkflowType constant; any other value or a
		// missing parameter falls back to UNKNOWN.
		SSOConfigData.WorkflowType wfType = SSOConfigData.WorkflowType.UNKNOWN;
		try {
			wfType = SSOConfigData.WorkflowType.valueOf(flowType);
		} catch (IllegalArgumentException | NullPointerException e) {
			wfType = SSOConfigData.WorkflowType.UNKNOWN;
		}
		// Only a recognised workflow is attached; for UNKNOWN the extra is simply absent, while
		// the two flags below are set on every intent.
		if (wfType !=SSOConfigData.WorkflowType.UNKNOWN)
			result.putExtra("belravel registration workflow", BelravelAccountManager.getWorkflow (wfType));

		result.putExtra("sso feature embedded", true);
		result.putExtra("sso register custom ui", true);
		
		return result;
	}
	
	@Override
	public Fragment resolveFragment(YCUrl url, Context context)
	{
		// parseYCUrl runs before title is read and passed to the fragment, together with the
		// unvalidated flowType and viewID.
		parseYCUrl(url);
		String flowType = url.getQueryParameter("flowType");
		String viewID = url.getQueryParameter("viewID");
		return SSOWrapperFragment.newInstance(flowType, viewID, title);
		
	}	

	@Override
	public String[] getFeatures() {
		
		String[] result = 
		{
			"YC_AUTH_SIGNUP"		
		};
		
		return result;
	}
}

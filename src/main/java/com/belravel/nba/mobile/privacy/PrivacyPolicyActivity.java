/*
 * Shows the privacy policy screen. populateViews inflates the layout and fills its text view with
 * the policy read from a raw resource, and the title bar gets a fixed title.
 */
package com.belravel.nba.mobile.privacy;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.nfl.bills.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PrivacyPolicyActivity extends YinzMenuActivity
{

	@Override
	protected void populateViews()
	{
		setContentView(R.layout.privacy_policy_activity);

		format.formatTextView(this, R.id.privacy_policy_text, loadText());
	}

	@Override
	protected void populateTitlebar()
	{
		titlebar.setCenterTitle("PRIVACY POLICY");
	}

	/**
	 * Reads the whole raw resource into memory in 4096-byte chunks and decodes it with the
	 * platform default charset. On an IOException it logs the error and returns a fallback message
	 * instead of throwing.
	 */
	private String loadText()
	{
		InputStream inputStream = null;
		try
		{
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			inputStream = getResources().openRawResource(R.raw.privacy_policy);

			byte buffer[] = new byte[4096];
			for (int len = inputStream.read(buffer); len != -1; len = inputStream.read(buffer))
				outStream.write(buffer, 0, len);

			return new String(outStream.toByteArray());
		} catch (IOException e)
		{
			DLog.e("Error reading policy", e);
			return "Error loading policy.  Please visit sportsapp.example to view the privacy policy";
		} finally
		{
			// The stream is null when opening failed, so close is skipped. A close failure is only
			// logged, so the text already returned is kept.
			if (inputStream != null)
			{
				try
				{
					inputStream.close();
				} catch (IOException e)
				{
					DLog.e("Error closing policy", e);
				}
			}
		}
	}

	@Override
	protected int getAnalyticsMajorResource()
	{
		return R.string.analytics_res_major_privacy;
	}

}

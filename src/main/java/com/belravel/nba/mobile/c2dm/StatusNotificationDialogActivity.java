/*
 * Handles a tap on a push or geofence notification entirely in onCreate. It reads the
 * notification's extras, records the opened, view and click analytics events under the geofence or
 * push variant, and then starts either the app's launch intent or whatever the action URL resolves
 * to. The activity then finishes itself. onClick repeats the open-and-navigate path for launch and
 * dismiss buttons.
 */
package com.belravel.nba.mobile.c2dm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nfl.bills.R;

public class StatusNotificationDialogActivity extends Activity implements View.OnClickListener {
	
	private TextView launch, dismiss;
	String message;
	/**
	 * The "" defaults are overwritten by getStringExtra, which returns null for a missing extra,
	 * so the later action checks test for both null and empty.
	 */
	private String action = "", tag = "", push_id;
	/**
	 * Becomes true only when the extra is present and true.
	 */
	private boolean from_geofence = false;
	
	/**
	 * Intent extra keys that the sender must use for these values to be read.
	 */
	public final static String EXTRA_ACTION = "notification dialog extra action";
	public final static String EXTRA_MESSAGE = "notification dialog extra message";
	public final static String EXTRA_TITLE = "notification dialog extra title";
	public final static String EXTRA_PUSH_TAG = "notification dialog extra push tag";
	public final static String EXTRA_PUSH_ID = "notification dialog extra push id";
	public final static String EXTRA_FROM_GEOFENCE = "notification dialog extra from geofence";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Starts an analytics session when none exists, so the events below have one to join.
		if (!AnalyticsManager.hasCurrentSession()) AnalyticsManager.startSession(this);
		
		Intent intent = getIntent();
		
		getResources().getString(R.string.push_app_name);
		
		action = intent.getStringExtra(EXTRA_ACTION);
		tag = intent.getStringExtra(EXTRA_PUSH_TAG);
		message = intent.getStringExtra(EXTRA_MESSAGE);
		push_id = intent.getStringExtra(EXTRA_PUSH_ID);
	
		if (intent.hasExtra(EXTRA_FROM_GEOFENCE))
			from_geofence = intent.getBooleanExtra(EXTRA_FROM_GEOFENCE, false);
		
		BetterC2DMManager.NotificationUtils.getLines(message);

		setContentView(R.layout.status_notification_dialog_activity);
		
		if(from_geofence){
			AnalyticsManager.registerGeofenceNotificationOpenedAppEvent(null, null, push_id, Config.APP_ID);
		}else{
			AnalyticsManager.registerPushOpenedAppEvent(null, null, push_id, Config.APP_ID);
		}
		// With no action it starts the app's own launch intent; otherwise the action string is
		// resolved as a URL by YCUrlResolver.
		if (action == null || action.length() == 0) {
			startActivity(this.getPackageManager().getLaunchIntentForPackage(this.getPackageName()));
		} else {
			YCUrl url = new YCUrl(action);
			YCUrlResolver.get().resolveUrl(url, this);
		}
		
		if (from_geofence) {
			AnalyticsManager.registerGeofenceNotificationViewEvent(null, null, push_id, Config.APP_ID);
			AnalyticsManager.registerGeofenceNotificationClickEvent(null, null, push_id, Config.APP_ID);
		}
		else {
			AnalyticsManager.registerPushViewEvent(null, null, push_id, Config.APP_ID);
			AnalyticsManager.registerPushClickEvent(null, null, push_id, Config.APP_ID);
		}

		// Adobe Analytics
		if (AdobeManager.ADOBE_ENABLED) {
			DLog.v("Adobe", "Push notification tracking");
			AdobeManager.trackPushOpenedAppEvent("", tag, message, "na", push_id);
		}
		// Ends the activity as soon as navigation and tracking are done.
		finish();
	}

	@Override
	public void onClick(View v) {
		
		// Here the click event is recorded only when there is an action to resolve, whereas
		// onCreate records it every time.
		if (v.equals(dismiss))
			finish();
		else if (v.equals(launch)) {
			// register this status notification opening
			if(from_geofence)  AnalyticsManager.registerGeofenceNotificationOpenedAppEvent(null, null, push_id, Config.APP_ID);
			else			   AnalyticsManager.registerPushOpenedAppEvent(null, null, push_id, Config.APP_ID);
			if (action == null || action.length() == 0) {
				startActivity(this.getPackageManager().getLaunchIntentForPackage(this.getPackageName()));
			} else {
				if (from_geofence)	AnalyticsManager.registerGeofenceNotificationClickEvent(null, null, push_id, Config.APP_ID);
				else				AnalyticsManager.registerPushClickEvent(null, null, push_id, Config.APP_ID);
				YCUrl url = new YCUrl(action);
				YCUrlResolver.get().resolveUrl(url, this);
			}

			// Adobe Analytics
			if (AdobeManager.ADOBE_ENABLED) {
				DLog.v("Adobe", "Push notification tracking");
				AdobeManager.trackPushOpenedAppEvent("", tag, message, "na", push_id);
			}
			finish();
		}
	}
}

package com.belravel.nba.mobile.c2dm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.belravel.common.android.util.DLog;

/**
 * This is the base class that receives C2DM messages.
 * When this class receives a message, it will pass any onReceive events to the BetterC2DMManager
 * class to handle.
 */
public class C2DMReceiver extends BroadcastReceiver{

	/**
	 * This is called by the Android device any time there is a C2DM event.
	 * We must pass this along to BetterC2DMManager for processing.
	 * 
	 * The intent will either be a "registration" or "receive" event, and is handled
	 * differently depending on the action of the message.
	 */
	@Override
	public void onReceive(Context context, final Intent intent) {
		DLog.v("Calling onReceive in C2DM Receiver");
		// These are the two C2DM broadcast actions. Any other action is ignored.
		if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
			//Do registration related actions
			handleRegistration(context, intent);
		} else if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
			//Do custom stuff based on push received
			handleMessage(context, intent);
		}
	}

	/**
	 * This handles processing of any Registration/Unregistration events received.
	 * @param context
	 * @param intent
	 */
	private void handleRegistration(Context context, Intent intent) {
		//Get the registration ID if it exists
		String registration = intent.getStringExtra("registration_id");
		String errorId = intent.getStringExtra("error");
		// An error extra is checked first, so it wins over "unregistered" and over any
		// registration_id in the same intent.
		if (errorId != null) { // Registration failed

			Bundle bundle = intent.getExtras();
			for (String key : bundle.keySet()) {
				DLog.v("Key found: " + key + " value: " + bundle.getSerializable(key) + " class: " + bundle.getSerializable(key).getClass());
			}
			DLog.v("registration failed");
			//The error code is returned in the intent as a String
			//Go through and log the errors
			String error = intent.getStringExtra("error");
			// The numeric code is used only to choose a log line. Unknown strings map to -1 and
			// log nothing further, and an empty error skips this step. onRegistrationError is
			// called in every failure case.
			int errorCode = 0;
			if(!TextUtils.isEmpty(error)){
				switch (error) {
				case "SERVICE_NOT_AVAILABLE":
					errorCode = 0;
					break;
				case "ACCOUNT_MISSING":
					errorCode = 1;
					break;
				case "AUTHENTICATION_FAILED":
					errorCode = 2;
					break;
				case "TOO_MANY_REGISTRATIONS":
					errorCode = 3;
					break;
				case "INVALID_SENDER":
					errorCode = 4;
					break;
				case "PHONE_REGISTRATION_ERROR":
					errorCode = 5;
					break;
				default:
					errorCode = -1;
				}
				switch(errorCode) {
				case 0:
					DLog.v("SERVICE_NOT_AVAILABLE");
					break;
				case 1:
					DLog.v("ACCOUNT_MISSING");
					break;
				case 2:
					DLog.v("AUTHENTICATION_FAILED");
					break;
				case 3:
					DLog.v("TOO_MANY_REGISTRATIONS");
					break;
				case 4:
					DLog.v("INVALID_SENDER");
					break;
				case 5:
					DLog.v("PHONE_REGISTRATION_ERROR");
					break;
				}
			}
			BetterC2DMManager.onRegistrationError();	
		} else if (intent.getStringExtra("unregistered") != null) { // unregistration done

			// Remove the registration ID
			Bundle bundle = intent.getExtras();
			for (String key : bundle.keySet()) {
				DLog.v("Key found: " + key + " value: " + bundle.getSerializable(key) + " class: " + bundle.getSerializable(key).getClass());
			}
			DLog.v("unregistered");

			// Clears both the in-memory key and the stored copy so they stay in step. The
			// preference file and key names must match the ones used when saving.
			BetterC2DMManager.REGISTRATION_KEY = null;
			SharedPreferences.Editor editor = context.getSharedPreferences("C2DM Preferences File Name", Context.MODE_PRIVATE).edit();
			editor.remove("Pref Registration Key");
			editor.apply();
			BetterC2DMManager.onRegistrationComplete(false);

		} else if (registration != null) { 

			//Registration succeeded
			DLog.v("Registration successful!");
			// Save registration key
			BetterC2DMManager.REGISTRATION_KEY = registration;

			// Stores the key under the same file and key names that the unregistration branch
			// removes. apply() writes asynchronously.
			SharedPreferences.Editor editor = context.getSharedPreferences("C2DM Preferences File Name", Context.MODE_PRIVATE).edit();
			editor.putString("Pref Registration Key", registration);
			editor.apply();
			// The completion callback runs only after the key is set in memory and queued for
			// storage.
			BetterC2DMManager.onRegistrationComplete(true);
		}



	}

	/**
	 * This handles the processing of incoming messages
	 * @param context - The current context
	 * @param intent - The intent
	 */
	private void handleMessage(Context context, Intent intent) {
		// All message handling is delegated to BetterC2DMManager.
		BetterC2DMManager.handleIncomingMessage(context, intent);
	}

}

/*
 * Shows a settings screen of paired on/off checkboxes: one master row for the push service opt-in,
 * one row per tag that is neither hidden nor a test tag, and, in one app configuration, a
 * player-push row. Clicks send opt-in or tag updates to BetterC2DMManager, and the result comes
 * back through the RegistrationListener callbacks. The pending flag blocks further clicks until a
 * callback clears it. Turning the service off takes two requests: first every tag is set false,
 * and only after that succeeds is the opt-out sent. box_new and box_old record what the last tag
 * change did on screen, so a failed update can reverse it.
 */
package com.belravel.nba.mobile.settings.notifications;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.FontService;
import com.belravel.common.android.util.Popup;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager.C2DMCode;
import com.belravel.nba.mobile.c2dm.NotificationTag;
import com.belravel.nba.mobile.c2dm.NotificationTags;
import com.belravel.nba.mobile.settings.application.ApplicationSettingsActivity.ApplicationSettingsRow;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

/**
 * Notification Settings Activity for the C2DM service
 *
 * Displays UI for opting in/out.  Hidden and test tags are not shown.
 * Shows a row per C2DM tag; tags with an exclusive id turn the other tag off
 * when enabled.
 */
public class NotificationSettingsActivity extends YinzMenuActivity implements View.OnClickListener, BetterC2DMManager.RegistrationListener
{

    /**
     * Master service row, assigned in populateList from the NOTIFICATION_ENABLE row. setupList
     * adds that row only when tag data is non-empty, so with no tags these stay null.
     */
    private CheckBox enabled;
    private CheckBox disabled;
    private View teamButton;
    
    /**
     * Container that populateList clears and refills on every resume.
     */
    private LinearLayout listFrame;
    
    /**
     * Tag list loaded in populateViews. It drives the row models, the disable-all request and the
     * default-tag request.
     */
    private NotificationTags tag_data;
    
    /**
     * Set before a request and cleared by each listener callback. While it is true, onClick
     * returns at once.
     */
    private boolean pending;
    /**
     * Marks the first step of opting out, so the settings callbacks know to go on to optIn(false)
     * or to report an unregistration error.
     */
    private boolean disabling;
    /**
     * True when launched with EXTRA_FROM_POPUP. It starts an opt-in right away and makes the
     * success dialog close this screen.
     */
    private boolean enabledFromPopup = false;

    /**
     * Row models built by setupList; populateList turns them into views.
     */
    private ArrayList<ApplicationSettingsRow> array;

    /**
     * Rebuilt on each populateList, in matching order. Each box carries its NotificationTag as its
     * view tag, which checkBoxForId uses to find a tag's box by tag id.
     */
    private ArrayList<CheckBox> enableBoxes, disableBoxes;
    
    /**
     * These hold the checkboxes changed by the last tag click or default update, kept so onSettingsUpdateError can
     * undo them.
     */
    private CheckBox[] box_new, box_old;
    
    /**
     * PLAYER_PUSH_ENABLED is the default shared-preferences key for the player row;
     * EXTRA_FROM_POPUP is the intent extra read in onCreate.
     */
    public static final String PLAYER_PUSH_ENABLED = "Player push enabled shared pref",
    		EXTRA_FROM_POPUP = "Notifications enabled from popup";
    
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		
		// check for enabled from popup extra
		Intent unique = getIntent();
		enabledFromPopup = unique.getBooleanExtra(EXTRA_FROM_POPUP, false);
		
		disabling = false;
		// Created before the super call because setupList appends to it, and setupList runs from
		// populateViews.
		array = new ArrayList<ApplicationSettingsRow>();
        super.onCreate(savedInstanceState);

		// sets up title
		setTitle("NOTIFICATION SETTINGS");
		
		// Opt-in starts with no click; on success the dialog listener finishes the activity.
		if(enabledFromPopup)
		{
			enableNotifications();
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Views are rebuilt on every resume, so the boxes reflect the current opt-in flag and tag
		// states, for example after returning from TeamPickerActivity.
		populateList();
	}
	
	@Override
	protected void populateViews()
	{
		setContentView(R.layout.notifications_settings_activity);

		listFrame = (LinearLayout)findViewById(R.id.table_list_frame);
		
		teamButton = findViewById(R.id.team_notifications_item);
		if(teamButton!=null)
			teamButton.setOnClickListener(this);
		
		// Tag data must be loaded before setupList, which reads it.
		tag_data = BetterC2DMManager.getTagData();
        
        setupList();
	}
	
	/**
	 * Appends without clearing, so each call adds the whole set of rows again. Row order is the
	 * enable switch first, then tags in tag_data order.
	 */
	private void setupList()
	{
		// if data exists, create the enable switch row, then a row per tag
        if(tag_data.size()>0)
        {
        	String switchHeader = "Enable Notifications";
        	array.add(new ApplicationSettingsRow(switchHeader, ApplicationSettingsRow.Type.NOTIFICATION_ENABLE));
        }
        // for each tag, check if hidden, if not create a row
        for(NotificationTag tag : tag_data)
        {
        	if(!tag.hidden)
        	{
        		if(!tag.isTest)
        		{
	        		ApplicationSettingsRow row = new ApplicationSettingsRow(tag);
	        		array.add(row);
        		}
        	}
        }
	}
	
	private void populateList()
	{
		// Box lists are replaced on each rebuild, so onClick only matches boxes that are currently
		// on screen.
		listFrame.removeAllViews();
        disableBoxes = new ArrayList<CheckBox>();
        enableBoxes = new ArrayList<CheckBox>();

        
        for(ApplicationSettingsRow row:array)
        {
        	View v = null;
        	
        	switch(row.type)
        	{
	        	case HEADER:
	        		v = getHeaderRow(row);
	        		break;
	        	case NOTIFICATION_ENABLE:
	        		v = getEnableSettingRow(row);
	                enabled = (CheckBox)v.findViewById(R.id.setting_enabled_checkbox);
	                enabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
	                disabled = (CheckBox)v.findViewById(R.id.setting_disabled_checkbox);
	                disabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
	                enabled.setOnClickListener(this);
	                disabled.setOnClickListener(this);
	                // Exactly one box of the master pair is checked, following
	                // BetterC2DMManager.HAS_OPTED_IN.
	                enabled.setChecked(BetterC2DMManager.HAS_OPTED_IN);
	                disabled.setChecked(!BetterC2DMManager.HAS_OPTED_IN);
	        		break;
	        	case NOTIFICATION_SETTING:
	        		v = getEnableSettingRow(row);
	                NotificationTag tag = row.tag;
	                
	                CheckBox enable = (CheckBox)v.findViewById(R.id.setting_enabled_checkbox);
	                enable.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
	                CheckBox disable = (CheckBox)v.findViewById(R.id.setting_disabled_checkbox);
	                disable.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
	                TextView description = (TextView)v.findViewById(R.id.setting_label);
	                description.setText(tag.description);
	  
	                enable.setOnClickListener(this);
	                enable.setChecked(tag.enabled);
	                // Both boxes of a pair share the same tag object, so onClick can read the tag
	                // from whichever box was clicked.
	                enable.setTag(tag);
	                
	                disable.setChecked(!tag.enabled);
	                disable.setOnClickListener(this);
	                disable.setTag(tag);
	                
	                enableBoxes.add(enable);
	                disableBoxes.add(disable);
	                
	                break;
	        	}
        	
        	
	        
	        if(v!=null)
	            listFrame.addView(v);
        }
        
        // The player row keeps its state in shared preferences, not in the tag list. It is not
        // added to enableBoxes or disableBoxes, so the pending gate and the rollback never touch
        // it.
        if(Config.isNBADLeagueApp())
        {
            View temp = null;
        	temp = inflate.inflate(R.layout.settings_item_enable, listFrame, false);
            TextView desc = (TextView)temp.findViewById(R.id.setting_label);
    		
    		final SharedPreferences shared_prefs = PreferenceManager.getDefaultSharedPreferences(this);
    		// Defaults to off when the key is unset. Inside this block this local boolean hides
    		// the enabled field.
    		final boolean enabled = shared_prefs.getBoolean(PLAYER_PUSH_ENABLED, false);
    		if(desc!=null)
            {
            	desc.setText("Favorite Player Notifications");
                final CheckBox on = (CheckBox)temp.findViewById(R.id.setting_enabled_checkbox);
                final CheckBox off = (CheckBox)temp.findViewById(R.id.setting_disabled_checkbox);
                on.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);

                on.setChecked(enabled);
                on.setOnClickListener(new View.OnClickListener()
            	{
            		@Override
            		public void onClick(View v)
            		{
            			// The preference is written and the manager flag set before
            			// addRemovePlayerPush runs, so that call sees the new value.
            			shared_prefs.edit().putBoolean(PLAYER_PUSH_ENABLED, true).commit();
            			BetterC2DMManager.playerPushEnabled = true;
            			on.setChecked(true);
            			off.setChecked(false);
            			BetterC2DMManager.addRemovePlayerPush();
            		}
            		
            	});

                off.setChecked(!enabled);
                off.setOnClickListener(new View.OnClickListener()
            	{
            		@Override
            		public void onClick(View v)
            		{
            			shared_prefs.edit().putBoolean(PLAYER_PUSH_ENABLED, false).commit();
            			BetterC2DMManager.playerPushEnabled = false;
            			on.setChecked(false);
            			off.setChecked(true);
            			BetterC2DMManager.addRemovePlayerPush();
            		}
            		
            	});
                off.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
            }
    		
    		listFrame.addView(temp);
        }
	}

	
	/**
	 * Inflated with no parent, then returned for the caller to add to listFrame.
	 */
	private View getEnableSettingRow(ApplicationSettingsRow row)
    {
		View view = inflate.inflate(R.layout.settings_item_enable, null);
		
		format.formatTextView(view, R.id.setting_label, row.header);
		
		return(view);
    }
	
	private View getHeaderRow(ApplicationSettingsRow row)
    {
		View view = inflate.inflate(R.layout.table_header_row, null);
		
		format.formatTextView(view, R.id.table_header_row_text, row.header);
		
		return(view);
    }

	
	
	@Override
	public void onClick(View v)
	{
		// A second click while a request is in flight is dropped. The clicked box has already
		// toggled itself, so it may show a state that was never sent.
		if(pending)
		{
			DLog.v("Pending request, returning");
			return;
		}
		// opens the team picker, toggles the service or updates a single tag
		if(v.equals(teamButton))
		{
			Intent intent = new Intent(this, TeamPickerActivity.class);
			startActivity(intent);
		}
		else if(v.equals(enabled))
		{
			// CheckBox toggles itself before onClick runs, so isChecked already holds the new
			// state. Tapping an already-checked master box unchecks it, and the else branch checks
			// it again without sending anything.
			disabled.setChecked(false);
			if(enabled.isChecked())
			{
				DLog.v("enabling");
				enabled.setChecked(true);
				enableNotifications();
			}
			else
			{
				enabled.setChecked(true);
				// do nothing already set
				DLog.v("enabled was already checked do nothing");
			}
		}
		else if(v.equals(disabled))
		{
			enabled.setChecked(false);
			if(disabled.isChecked())
			{
				DLog.v("disabling");
				disabled.setChecked(true);
				disableNotifications();
			}
			else
			{
				disabled.setChecked(true);
				DLog.v("disabled is already checked do nothing");
			}
		}
		else if(enableBoxes.contains(v))
		{
			// Tag-row click: the partner box is looked up through the clicked box's tag id.
			CheckBox enable = (CheckBox)v ;
			NotificationTag tag = (NotificationTag)v.getTag();
			CheckBox disable = checkBoxForId(disableBoxes,tag.tag_id);
			disable.setChecked(false);
			
			if(enable.isChecked())
			{
				// The master off box being checked means the user is not opted in, so the tag pair
				// is put back and no request is sent.
				if(disabled.isChecked())
				{
					// not opted in
					Popup.popup(this, "Not Yet Registered", "You must first opt-in to the notification service under \"Enable Service\" before you can set your message settings.");
					enable.setChecked(false);
					disable.setChecked(true);
					return;
				}
				else
				{
					enable.setChecked(true);
					box_new = new CheckBox[]{enable};
					box_old = new CheckBox[]{disable};
				}
				
				// A non-empty exclusive_id names a tag that cannot be on at the same time.
				// Example: tag A with exclusive_id B, while B is on. The click sets A true and B
				// false in one request, and box_new {A on, B off} and box_old {A off, B on} allow
				// both to be undone.
				if(tag.exclusive_id.length()>0)
				{
					// check the exclusive tag; if it is on, turn it off
					// and update both tags together
					
					CheckBox dependency_enable = checkBoxForId(enableBoxes,tag.exclusive_id);
					CheckBox dependency_disable = checkBoxForId(disableBoxes,tag.exclusive_id);
					
					if(dependency_enable.isChecked())
					{
						dependency_disable.setChecked(true);
						dependency_enable.setChecked(false);
						
						box_new = new CheckBox[]{enable, dependency_disable};
						box_old = new CheckBox[]{disable, dependency_enable};
						
						changeSettingStatus(new String[]{tag.tag_id, tag.exclusive_id}, new boolean[]{true, false});
						DLog.v("turning off exclusive for: "+tag.exclusive_id);
						// turn the dependency off and this one on
						return;
					}
					else
					{
						// B is already off, so only A's update is sent below. box_new and box_old
						// cover A alone.
						DLog.v(tag.exclusive_id+" already off, do nothing");
						dependency_disable.setChecked(true);
						dependency_enable.setChecked(false);
					}
				}
				changeSettingStatus(tag.tag_id, true);
				DLog.v("turning on: "+tag.description);
				return;
			}
			else
			{
				DLog.v(tag.description+" already on, do nothing");
				enable.setChecked(true);
			}
		}
		else if(disableBoxes.contains(v))
		{
			// Same flow as the enable case, but with no exclusive handling, since turning a tag
			// off cannot clash with another tag.
			CheckBox disable = (CheckBox)v;
			NotificationTag tag = (NotificationTag)v.getTag();
			CheckBox enable = checkBoxForId(enableBoxes, tag.tag_id);
			enable.setChecked(false);
			if(disable.isChecked())
			{
				if(disabled.isChecked())
				{
					// not opted in
					Popup.popup(this, "Not Yet Registered", "You must first opt-in to the notification service under \"Enable Service\" before you can set your message settings.");
					disable.setChecked(false);
					enable.setChecked(true);
					return;
				}
				else
				{
					disable.setChecked(true);
					box_new = new CheckBox[]{disable};
					box_old = new CheckBox[]{enable};
				}
				
				changeSettingStatus(tag.tag_id, false);
				DLog.v("turning off: "+tag.description);
				return;
			}
			else
			{
				DLog.v(tag.description+" already off, do nothing");
				disable.setChecked(true);
			}
		}
	}
	
	/**
	 * Linear search by tag id. When nothing matches, it returns a new CheckBox that is not on
	 * screen, so callers never get null, and changes to that box are not visible.
	 */
	private CheckBox checkBoxForId(ArrayList<CheckBox> boxes, String id)
	{
		for(CheckBox cb:boxes)
		{
			NotificationTag t = (NotificationTag)cb.getTag();
			
			if(t.tag_id.equals(id))
				return cb;
		}
		return new CheckBox(this);
	}
	
	/**
	 * The spinner is shown, and onRegistrationSuccess or onRegistrationError clears pending.
	 */
	private void enableNotifications()
	{
		pending = true;
		changeNotificationStatus(true);
	}
	
	
	/**
	 * Sends false for every tag in tag_data, hidden and test tags included. The opt-out itself is
	 * sent from onSettingsUpdateSuccess once this succeeds.
	 */
	private void disableNotifications()
	{
		pending = true;
		disabling = true;
		String[] names = new String[tag_data.size()];
		boolean[] values = new boolean[tag_data.size()];
		
		for(int i = 0; i< tag_data.size(); ++i)
		{
			names[i] = tag_data.get(i).tag_id;
			values[i] = false;
		}
		changeSettingStatus(names, values, true);
	}

	
	
	private void changeNotificationStatus(boolean enable, boolean show_spin)
	{	
		// Spinner shown here is hidden by the listener callbacks.
		if(show_spin)
			postShowSpinner();
		
		
		DLog.v("VENDOR C2DM Settings", "Calling optIn in changeNotificationStatus");
		BetterC2DMManager.optIn(enable, this);
	}
	
	private void changeNotificationStatus(boolean enable)
	{           
		changeNotificationStatus(enable, true);
	}
	
	
	/**
	 * Every changeSettingStatus overload reports back to this activity through
	 * onSettingsUpdateSuccess or onSettingsUpdateError.
	 */
	private void changeSettingStatus(String tag, boolean isEnabled, boolean show_spin)
	{
		if(show_spin)
			postShowSpinner();
		
		BetterC2DMManager.updateSetting(tag, isEnabled, this);
	}
	
	private void changeSettingStatus(String tag, boolean isEnabled)
	{
		changeSettingStatus(tag, isEnabled, true);
	}
	
	private void changeSettingStatus(String [] names, boolean [] values, boolean show_spin)
	{
		if(show_spin)
			postShowSpinner();
		
        BetterC2DMManager.updateSetting(names, values, this);
	}
	
	private void changeSettingStatus(String [] names, boolean [] values)
	{
		changeSettingStatus(names, values, true);
	}
	
	



	/**
	 * Clears the spinner and pending before acting on the code. Codes other than the two success
	 * cases change nothing else.
	 */
	@Override
	public void onRegistrationSuccess(C2DMCode code)
	{
		postHideSpinner();
		pending = false;
		
		switch(code)
		{
			case REGISTRATION_SUCCESS:
			{
				DLog.v("VENDOR C2DM Settings", "Registration success.  Setting default tags.");
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        // After a new registration, each tag is set to its enabled_by_default
                        // value, and that is sent to the server.
                        setDefaultTags();
                    }
                });

				
				 DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
		            {
		                public void onClick(final DialogInterface dialog, final int which)
		                {
		                	// Only a screen opened from the popup closes itself when the dialog is
		                	// dismissed.
		                	if(enabledFromPopup)
		                		finish();
		                }
		            };
				Popup.popup(this,listener,"Registration Successful","You are now registered to receive notifications! You can disable the service or adjust your category selections here in Settings at any time.");
			}
			break;
			case UNREGISTRATION_SUCCESS:
			{
				Popup.popup(this, "Unregistered Device", "You are no longer registered to receive push notifications.");
				// Shows every tag as off after the opt-out succeeds.
				uncheckAllBoxes();
			}
			break;
			default:
				break;
		}
	}
	
	private void uncheckAllBoxes()
	{
		runOnUiThread(new Runnable(){

			@Override
			public void run()
			{
				for(int i=0;i<tag_data.size();++i)
				{
					NotificationTag tag = tag_data.get(i);
		
					CheckBox enable = checkBoxForId(enableBoxes, tag.tag_id);
					CheckBox disable = checkBoxForId(disableBoxes,tag.tag_id);
					
					if(enable==null || disable==null)
						continue;
					
					disable.setChecked(true);
					enable.setChecked(false);
				}
			}
			
		});
	}
	
	

	
	/**
	 * Sends every tag's default in one request without a spinner or the pending flag. Only boxes
	 * whose state actually changes are recorded. Example: a tag with enabled_by_default true whose
	 * enable box was unchecked puts enable in changedNew and disable in changedOld. Tags already
	 * at their default are left out, so a failure leaves them as they are.
	 */
	private void setDefaultTags()
	{
		int count = tag_data.size();
		
		String [] names = new String[count];
		boolean [] values = new boolean[(tag_data.size())];
		ArrayList<CheckBox> changedNew = new ArrayList<CheckBox>();
		ArrayList<CheckBox> changedOld = new ArrayList<CheckBox>();
		
		for(int i = 0; i< tag_data.size(); ++i)
		{
			NotificationTag temp = tag_data.get(i);
			names[i] = temp.tag_id;
			values[i] = temp.enabled_by_default;
			
			CheckBox enable = checkBoxForId(enableBoxes, temp.tag_id);
			CheckBox disable = checkBoxForId(disableBoxes,temp.tag_id);

			if(enable.isChecked() != temp.enabled_by_default)
			{
				changedNew.add(temp.enabled_by_default ? enable : disable);
				changedOld.add(temp.enabled_by_default ? disable : enable);
			}
			disable.setChecked(!temp.enabled_by_default);
			enable.setChecked(temp.enabled_by_default);
		}
		box_new = changedNew.toArray(new CheckBox[changedNew.size()]);
		box_old = changedOld.toArray(new CheckBox[changedOld.size()]);
		DLog.v("VENDOR C2DM Settings", "Submitting change request for default tags: ");
		for(int j=0;j<count;++j)
		{
			DLog.v("tags["+j+"] = "+names[j]);
			DLog.v("values["+j+"] = "+values[j]);
		}
		changeSettingStatus(names,values, false);
	}
	
	
	/**
	 * Each handled code shows its own message. After that, the master pair is reset from
	 * HAS_OPTED_IN whatever the code.
	 */
	@Override
	public void onRegistrationError(C2DMCode code)
	{
		postHideSpinner();
		pending = false;
		switch(code)
		{
			case REGISTRATION_ERROR_GENERAL:
			{
				Popup.popup(this, "Registration Error", "There was a problem registering your device.  Please check your network connection and try again.");
			}
			break;
			case UNREGISTRATION_ERROR_GENERAL:
			{
				Popup.popup(this, "Unregistration Error", "There was a problem unregistering your device.  Please check your network connection and try again.");
			}
			break;
			case REGISTRATION_ERROR_DEVICE_ID:
			{
				Popup.popup(this, "Registration Error","Your device is not currently supported for push notifications.  So that we can attempt to support your device in the future, please contact support@appvendor.example and specify your device model and OS version.");
			}
			break;
			default:
				break;
		}
		
		// resets checkboxes to the current opt-in state
		runOnUiThread(new Runnable(){

			@Override
			public void run()
			{
				enabled.setChecked(BetterC2DMManager.HAS_OPTED_IN);
				disabled.setChecked(!BetterC2DMManager.HAS_OPTED_IN);
			}
			
		});
	}


	/**
	 * If this was the disable-all step, pending is set again and the opt-out is sent. Its result
	 * then comes through the registration callbacks.
	 */
	@Override
	public void onSettingsUpdateSuccess() {
		postHideSpinner();
		pending = false;
		if(disabling)
		{
			disabling = false;
			pending = true;
			changeNotificationStatus(false);
		}
	}


	@Override
	public void onSettingsUpdateError() {
		postHideSpinner();
		pending = false;
		// A failure during disable-all is reported as an unregistration error, which resets the
		// master pair. Tag boxes are not rolled back in this case.
		if(disabling)
		{
			disabling = false;
			onRegistrationError(C2DMCode.UNREGISTRATION_ERROR_GENERAL);
			return;
		}
		Popup.popup(this,"Problem Updating Settings", "There was a problem updating your push settings.  Please check your network connection and try again.");
		
		runOnUiThread(new Runnable(){

			@Override
			public void run()
			{
				// box_new holds the boxes the last tag click or default update checked, and box_old
				// the ones it unchecked. Failure reverses them. Both stay null until the first
				// accepted tag click or default update.
				if(box_old!=null && box_new !=null)
				{
					for(CheckBox c:box_old)
						c.setChecked(true);
					for(CheckBox c:box_new)
						c.setChecked(false);
				}
			}
			
		});
	}


    @Override
    public int getAnalyticsMajorResource() {
        // Analytics resource id that identifies this screen.
        return R.string.analytics_res_major_push_settings;
    }
}

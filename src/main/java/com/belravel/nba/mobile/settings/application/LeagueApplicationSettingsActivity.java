/*
 * Builds an application settings screen that reads stored choices from one private preferences
 * file, shows them as rows, and writes changes back to that file. populateViews loads the stored
 * values, inflates the layout and a footer of buttons, then calls setupList to choose the rows and
 * populateList to inflate one view per row. Click and spinner callbacks update a field, write the
 * matching preference, and in some cases set a static value in AutoupdateManager or the article
 * fragments that other screens read. getTextSizeArray must fill textSizes before
 * positionOfTextSizeValue searches it.
 */
package com.belravel.nba.mobile.settings.application;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.belravel.common.android.loading.autoupdate.AutoupdateManager;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.FontService;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.nba.mobile.c2dm.NotificationTag;
import com.belravel.nba.mobile.feedback.FeedbackActivity;
import com.belravel.nba.mobile.media.news.ArticleFragment;
import com.belravel.nba.mobile.media.news.RedesignNewsArticleFragment;
import com.belravel.nba.mobile.privacy.PrivacyPolicyActivity;
import com.belravel.nba.mobile.settings.notifications.NotificationSettingsActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.Arrays;

public class LeagueApplicationSettingsActivity extends YinzMenuActivity
{
	/**
	 * Every read and write in this class uses this string as the preferences file name, so the
	 * keys below are only meaningful inside that file.
	 */
	public static final String APP_SETTINGS_PREF_FILENAME = "Application Settings Preferences Filename";
	public static final String PREFERENCE_AUTOREFRESH_ENABLED = "Application Settings Preference Auto Refresh Enabled";
	public static final String PREFERENCE_AUTOREFRESH_PERIOD = "Application Settings Preference Auto Refresh";
	public static final String PREFERENCE_ARTICLE_TEXT_SIZE = "Application Settings Preference Article Text Size";
	
	public static final String PREFERENCE_OPT_IN_BEACONS = "Application Settings Preference User Opten In to Beacons";
	
	/**
	 * These two extra keys are not read or written anywhere in this class.
	 */
	public static final String EXTRA_TEST_TAG = "Notifications include test tag";
	public static final String EXTRA_FROM_POPUP = "Notifications enabled from popup";
	
	/**
	 * Copies of the stored preferences, loaded in populateViews and kept in step by the setters
	 * and click handlers below.
	 */
	private long updatePeriod;
	private boolean refreshEnabled;
	private int articleTextSize;
	private boolean beaconsOptedIn;
	
	private Spinner textSizeSpinner;
	
	private LinearLayout listFrame;
	private View buttonFeedback;
	private View buttonTerms;
	private View buttonNotifications;
	
	private View buttonsView;
	
	/**
	 * Request codes that this class never passes to any call.
	 */
	private static final int REQUEST_AUTOREFRESH = 0;
	private static final int REQUEST_ARTICLE_TEXT_SIZE = 1;
	private static final int REQUEST_ZOS_SERVICE = 2;
	private static final int REQUEST_HOME_LIST = 3;
	
	private boolean pending;
	private boolean pushEnableddFromPopup = false;

	private boolean disabling = false;
	private boolean testing = false;
	private View rootView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void populateViews() {
		
		// MODE_PRIVATE keeps the file readable only by this app. The defaults below apply on first
		// launch: auto-refresh on, text size 16, beacons opted out.
		SharedPreferences prefs = super.getSharedPreferences(APP_SETTINGS_PREF_FILENAME, MODE_PRIVATE);

		refreshEnabled = prefs.getBoolean(PREFERENCE_AUTOREFRESH_ENABLED, true);
		// The period comes only from the enabled flag, so it is either DEFAULT_PERIOD or 0. The
		// value stored under PREFERENCE_AUTOREFRESH_PERIOD is not read here. Writing the static
		// field means any reader of AutoupdateManager sees this choice as soon as the screen
		// loads.
		updatePeriod = refreshEnabled? AutoupdateManager.DEFAULT_PERIOD : 0;
		AutoupdateManager.AUTOUPDATE_PERIOD = updatePeriod;
		articleTextSize = prefs.getInt(PREFERENCE_ARTICLE_TEXT_SIZE, 16);
		beaconsOptedIn = prefs.getBoolean(PREFERENCE_OPT_IN_BEACONS, false);		
			
		disableBoxes = new ArrayList<CheckBox>();
		enableBoxes = new ArrayList<CheckBox>();
				
		// The content view must be set before findViewById can locate root and table_list_frame.
		super.setContentView(R.layout.league_settings_activity);
		
		rootView = findViewById(R.id.root);
		
		// The footer is inflated with no parent, so it has no place on screen until populateList
		// appends it after the rows.
		buttonsView = inflate.inflate(R.layout.settings_buttons, null);
		
		buttonFeedback = buttonsView.findViewById(R.id.feedback_button);
		buttonFeedback.setOnClickListener(this);
		
		buttonTerms = buttonsView.findViewById(R.id.privacy_button);
		buttonTerms.setOnClickListener(this);
		
		buttonNotifications = buttonsView.findViewById(R.id.notifications_button);
		buttonNotifications.setOnClickListener(this);
		
		// If the package lookup fails, the error is logged and the version text keeps whatever the
		// layout supplied.
		try
		{
			String versionText = "Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			if(Config.isTabletApp) {
				versionText += " (Tablet)";
			}
			TextView versionView = (TextView) buttonsView.findViewById(R.id.app_version);
			versionView.setText(versionText);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			DLog.e("Error getting package version", e);			
		}

		listFrame = (LinearLayout) findViewById(R.id.table_list_frame);
		setupList();
		populateList();

		super.setTitle("APPLICATION SETTINGS");
	}
	
	/**
	 * Only two rows are built, auto-refresh and then article text size. populateList draws them in
	 * this list order.
	 */
	private void setupList() {
		array = new ArrayList<ApplicationSettingsRow>(Arrays.asList(new ApplicationSettingsRow[]{ 
				new ApplicationSettingsRow("Auto-Refresh", ApplicationSettingsRow.Type.AUTOREFRESH),
				new ApplicationSettingsRow("Article Text Size", ApplicationSettingsRow.Type.ARTICLE_TEXT_SIZE)}));
	}
	
	private ArrayList<ApplicationSettingsRow> array;
	
	/**
	 * Rebuilds the whole list: it clears the frame, inflates a view per row by its type, and adds
	 * it unless the type sets added to false. It then adds the footer buttons last.
	 */
	private void populateList() {
		
		listFrame.removeAllViews();
		
		View view;
		
		for (int i = 0; i < array.size(); i++) {
			
			// Types with no view here set added to false, so addView is never called with a null
			// view.
			boolean added = true;
			
			ApplicationSettingsRow row = array.get(i);
			switch (row.type) {
			case HEADER:
				view = getHeaderRow(row);
				break;
			case AUTOREFRESH:
				view = getEnableSettingRow(row);
				// The checkbox references are kept in fields so onClick can identify them by
				// equals and flip both boxes together.
				refreshOn = (CheckBox) view.findViewById(R.id.setting_enabled_checkbox);
				refreshOn.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
				refreshOff = (CheckBox) view.findViewById(R.id.setting_disabled_checkbox);
				refreshOff.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
				TextView label = (TextView) view.findViewById(R.id.setting_label);
				label.setText(row.header);
				
				refreshOn.setOnClickListener(this);
				refreshOn.setChecked(refreshEnabled);
				refreshOff.setChecked(!refreshEnabled);
				refreshOff.setOnClickListener(this);
			
				break;
			case ARTICLE_TEXT_SIZE:
				view = getChoiceSettingRow(row);
				textSizeSpinner = (Spinner) view.findViewById(R.id.setting_spinner);
				// Reads the chosen pair from the spinner and saves its integer value. For example,
				// picking "Large" stores 20.
				AdapterView.OnItemSelectedListener textSizeListener = new AdapterView.OnItemSelectedListener() {
	
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						
						KeyValuePair<Integer> selectedItem = (KeyValuePair<Integer>) textSizeSpinner.getSelectedItem();
	
						DLog.v("Called TEXT SIZE  onItemSelected: seelcted item: pair key: " + selectedItem.getKey() + " value: " + selectedItem.getValue() );
						setArticleTextSize(selectedItem.getValue());
					}
	
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						//Do nothing 
					}
				};
				
				// Fills textSizes before the lookup on the next line, which depends on it. The
				// stored size sets the initial selection before the listener is attached.
				setAdapterArray(getTextSizeArray(), textSizeSpinner);
				textSizeSpinner.setSelection(positionOfTextSizeValue(articleTextSize)); 
				textSizeSpinner.setOnItemSelectedListener(textSizeListener);
				
				break;
			case HOME_PLAYS_LIST:
				view = getChoiceSettingRow(row);
				
				break;
			case ZOS_SERVICE:
				
				view = getEnableSettingRow(row);
				
				break;
			case NOTIFICATION_ENABLE:
				view = null;
				added = false;
				break;
			case NOTIFICATION_SETTING:
				view = null;
				added= false;
				break;
			// Both checkboxes and the row carry the tag "BEACON", which is how onClick sends their
			// clicks to onBeaconSettingClick.
			case BEACON_ENABLE:
				view = getEnableSettingRow(row);
				view.setTag("BEACON");
				
				beaconEnabled = (CheckBox) view.findViewById(R.id.setting_enabled_checkbox);
				beaconEnabled.setTag("BEACON");
				beaconEnabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
				if(beaconsOptedIn){
					beaconEnabled.setChecked(true);
				}
				
				beaconDisabled = (CheckBox) view.findViewById(R.id.setting_disabled_checkbox);
				beaconDisabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
				beaconDisabled.setTag("BEACON");
				if(!beaconsOptedIn){
					beaconDisabled.setChecked(true);
				}
				
				beaconEnabled.setOnClickListener(this);
				beaconDisabled.setOnClickListener(this);
				
				break;
			default:
				view = null;
				added= false;
			}
			
			
			if (added) {
				listFrame.addView(view);
			}
		}
		
		// The footer is added after the loop, so it always ends up below every row.
		listFrame.addView(buttonsView);
	}
	
	/**
	 * Shows each item through its toString in the settings_spinner layout. The drop-down list uses
	 * settings_spinner_item instead.
	 */
	private <T> void setAdapterArray(ArrayList<T> array, Spinner spinner) {
		ArrayAdapter<T> textSizeAdapter = new ArrayAdapter<T>(LeagueApplicationSettingsActivity.this,
				R.layout.settings_spinner,
				array);
		textSizeAdapter.setDropDownViewResource(R.layout.settings_spinner_item);
		spinner.setAdapter(textSizeAdapter);
	}
	
	private ArrayList<KeyValuePair<Integer>> textSizes;
	
	/**
	 * Rebuilds the field on every call with five fixed sizes, smallest first.
	 * positionOfTextSizeValue maps positions back through this same list.
	 */
	private ArrayList<KeyValuePair<Integer>> getTextSizeArray() {
		
		textSizes = new ArrayList<KeyValuePair<Integer>>();

		textSizes.add( new KeyValuePair<Integer>(getArticleTextSizeString(12), 12));

		textSizes.add( new KeyValuePair<Integer>(getArticleTextSizeString(16), 16));

		textSizes.add( new KeyValuePair<Integer>(getArticleTextSizeString(18), 18));

		textSizes.add( new KeyValuePair<Integer>(getArticleTextSizeString(20), 20));

		textSizes.add( new KeyValuePair<Integer>(getArticleTextSizeString(24), 24));

		
		return textSizes;
	}
	
	/**
	 * Returns the index of the first pair whose value equals the given size, or 0 if none does.
	 * For example, 18 gives 2, the default 16 gives 1, and an unlisted 14 falls back to 0, which
	 * is "Extra Small".
	 */
	private int positionOfTextSizeValue(int value) {
		
		int selectedTextPosition = 0 ;
		
		for(int i = 0 ;  i < textSizes.size() ; i ++){
			KeyValuePair<Integer> aPair = textSizes.get(i);
			
			Integer aValue = aPair.getValue();
			if( aValue.intValue() == value) {
			
				selectedTextPosition = i; 
				break;
			
			}
		}

		return selectedTextPosition;
	}
	
	private ArrayList<KeyValuePair<Long>> refreshRates;
	
	/**
	 * Like getTextSizeArray, but with refresh periods in milliseconds: 0 ("Off"), 15000 ("15
	 * sec"), 30000 and 60000 ("1 min").
	 */
	private ArrayList<KeyValuePair<Long>> getRefreshArray() {
		
		refreshRates = new ArrayList<KeyValuePair<Long>>();
		
		refreshRates.add( new KeyValuePair<Long>(getTimeString(0L), 0L));

		refreshRates.add( new KeyValuePair<Long>(getTimeString(15000L), 15000L));

		refreshRates.add( new KeyValuePair<Long>(getTimeString(30000L), 30000L));

		refreshRates.add( new KeyValuePair<Long>(getTimeString(60000L), 60000L));

		
		return refreshRates;
	}
	
	private int positionOfRefreshValue(long value) {
		
		int selectedIndex = 0;
		
		for(int i = 0 ;  i < refreshRates.size() ; i ++){
			KeyValuePair<Long> aPair = refreshRates.get(i);
			
			Long aValue = aPair.getValue();
			// The Long is unboxed to compare with the primitive, so equal values match even when
			// they are different objects.
			if( aValue == value) {
				selectedIndex = i; 
				break;
			
			}
		}

		return selectedIndex;
	}
	
	/**
	 * Both row builders use the inherited inflate and format helpers and set only the label. The
	 * caller wires the controls inside.
	 */
	private View getChoiceSettingRow(ApplicationSettingsRow row) {
		
		View view = inflate.inflate(R.layout.settings_item_choice, null);
		
		format.formatTextView(view, R.id.setting_label, row.header);
		
		return view;
	}
	
	private View getEnableSettingRow(ApplicationSettingsRow row) {
		
		View view = inflate.inflate(R.layout.settings_item_enable, null);
		
		
		format.formatTextView(view, R.id.setting_label, row.header);
		
		
		return view;
	}
	
	private View getHeaderRow(ApplicationSettingsRow row) {
		
		View view = inflate.inflate(R.layout.table_header_row, null);
		
		format.formatTextView(view, R.id.table_header_row_text, row.header);
		
		return view;
	}
	
	/**
	 * Writes the period to memory, to the shared static and to preferences in one step. commit
	 * writes synchronously.
	 */
	private void setAutorefreshPeriod(long newperiod) {
		updatePeriod = newperiod;
		AutoupdateManager.AUTOUPDATE_PERIOD = newperiod;
		
		SharedPreferences prefs = getSharedPreferences(APP_SETTINGS_PREF_FILENAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(PREFERENCE_AUTOREFRESH_PERIOD, updatePeriod);
		editor.commit();
	}
	
	/**
	 * Stores only the flag. The static period becomes DEFAULT_PERIOD or 0 straight away, and
	 * populateViews derives it the same way on the next load.
	 */
	private void toggleAutorefresh(boolean enabled) {
		refreshEnabled = enabled;
		AutoupdateManager.AUTOUPDATE_PERIOD = enabled? AutoupdateManager.DEFAULT_PERIOD : 0;
		DLog.v("Setting autorefresh period to :" + AutoupdateManager.AUTOUPDATE_PERIOD);
		
		SharedPreferences prefs = getSharedPreferences(APP_SETTINGS_PREF_FILENAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(PREFERENCE_AUTOREFRESH_ENABLED, refreshEnabled);
		editor.commit();
	}
	
	/**
	 * Sets both fragments' static size so articles opened later use it, then stores it for the
	 * next launch.
	 */
	private void setArticleTextSize(int size) {

		articleTextSize = size;
		ArticleFragment.ARTICLE_TEXT_SIZE = articleTextSize;
		RedesignNewsArticleFragment.ARTICLE_TEXT_SIZE = articleTextSize;
		SharedPreferences prefs = getSharedPreferences(APP_SETTINGS_PREF_FILENAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(PREFERENCE_ARTICLE_TEXT_SIZE, articleTextSize);
		editor.commit();
	}
	
	/**
	 * Uses integer division at each step, so it rounds down. For example, 90000 ms is 90 sec,
	 * which is 1 min; 7200000 ms is 120 min, which is "2 hours"; and anything under 1000 ms gives
	 * "Off".
	 */
	private static String getTimeString(long millis) {
		long sec = millis/1000;
		if (sec == 0) return "Off";
		else if (sec == 1) return "1 sec";
		else if (sec < 60) return sec + " sec";
		
		long mins = sec/60;
		if (mins == 1) return "1 min";
		else if (mins < 60) return mins + " min";
		
		long hours = mins/60;
		if (hours == 1) return "1 hour";
		else return hours + " hours";
	}
	
	/**
	 * Matches the clicked view by identity against the stored buttons and checkboxes. Any other
	 * view is checked for the "BEACON" tag last.
	 */
	@Override
	public void onClick(View v)
	{
		if (v.equals(buttonFeedback))
		{
			Intent i = new Intent(LeagueApplicationSettingsActivity.this, FeedbackActivity.class);
			startActivity(i);
		}
		else if (v.equals(buttonTerms))
		{
			// Opens the web page when a privacy URL is set. Otherwise it falls back to the
			// built-in policy screen.
			if(ApplicationSettingsActivity.PRIVACY_URL != null) {
	    		Intent i = new Intent(LeagueApplicationSettingsActivity.this, WebActivity.class);
	    		i.putExtra("Web activity extra title", "PRIVACY POLICY");
	    		i.putExtra("Web activity extra url", ApplicationSettingsActivity.PRIVACY_URL);
	    		i.putExtra("Web Activity extra overview mode", true);
	    		i.putExtra("Web Activity extra wide viewport", true);
	    		i.putExtra("Web activity extra analytics major res", getResources().getString(R.string.analytics_res_major_privacy));
				i.putExtra("Web activity extra analytics minor res", "");
	    		startActivity(i);
	    	}
	    	else {
	    		Intent i = new Intent(LeagueApplicationSettingsActivity.this, PrivacyPolicyActivity.class);
	    		startActivity(i);
	    	}
		}
		else if (v.equals(buttonNotifications)){
			Intent i = new Intent(LeagueApplicationSettingsActivity.this, NotificationSettingsActivity.class);
			startActivity(i);
		}
		else if (v.equals(refreshOn))
		{
			// Does nothing when auto-refresh is already in the chosen state, so repeated clicks do
			// not rewrite preferences.
			if (!refreshEnabled) {
				refreshOn.setChecked(true);
				refreshOff.setChecked(false);
				
				toggleAutorefresh(true);
			}
		}
		else if (v.equals(refreshOff))
		{
			if (refreshEnabled) {
				refreshOn.setChecked(false);
				refreshOff.setChecked(true);
				
				toggleAutorefresh(false);
			}
		}
		else if(v.getTag()!=null && "BEACON".equals(v.getTag())){
			onBeaconSettingClick(v);
		}
		
	}
	
			
	/**
	 * Labels match the five sizes in getTextSizeArray. Any other size maps to an empty label.
	 */
	private static String getArticleTextSizeString(int size)
	{
		switch (size)
		{
			case (12): return "Extra Small";
			case (16): return "Small";
			case (18): return "Medium";
			case (20): return "Large";
			case (24): return "Extra Large";
			default: return "";
		}
	}
		
	private CheckBox refreshOn, refreshOff;
	private CheckBox beaconEnabled,beaconDisabled;
	
	private CheckBox enabled;
	private CheckBox disabled;
	
	private ArrayList<CheckBox> enableBoxes;
	private ArrayList<CheckBox> disableBoxes;
	
	private boolean zosServiceEnabled;

	@Override
	public int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_settings_app;
	}

	
	/**
	 * A row's type chooses its view in populateList, header gives the label text, and tag is set
	 * only by the NotificationTag constructor.
	 */
	public static class ApplicationSettingsRow 
	{
		public static enum Type {HEADER, ARTICLE_TEXT_SIZE, AUTOREFRESH, HOME_PLAYS_LIST, ZOS_SERVICE, NOTIFICATION_ENABLE, NOTIFICATION_SETTING, BEACON_ENABLE}
		
		public Type type;
		public String header;
		public String value;
		public NotificationTag tag;

		/**
		 * A header-only row defaults to type HEADER, which populateList draws with the table
		 * header layout.
		 */
		public ApplicationSettingsRow(String header){
			this.header = header;
			this.type = Type.HEADER;
		}

		public ApplicationSettingsRow(String header, Type type){
			this.header = header;
			this.type = type;
		}

		/**
		 * Takes its label from the tag's description and marks the row as NOTIFICATION_SETTING, a
		 * type that populateList does not draw.
		 */
		public ApplicationSettingsRow(NotificationTag tag) 
		{
			this.header = tag.description;
			this.tag = tag;
			this.type = Type.NOTIFICATION_SETTING;
		}
	}
	
 	/**
 	 * Any view other than beaconEnabled counts as the opt-out choice. Both branches keep the two
 	 * checkboxes opposite, update the field, and commit the new flag.
 	 */
 	public void onBeaconSettingClick(View v){
		if(v.equals(beaconEnabled)){
			beaconDisabled.setChecked(false);
			beaconEnabled.setChecked(true);
			beaconsOptedIn = true;
			SharedPreferences prefs = getSharedPreferences(APP_SETTINGS_PREF_FILENAME, MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(PREFERENCE_OPT_IN_BEACONS, true);
			editor.commit();
		}
		else{
			beaconDisabled.setChecked(true);
			beaconEnabled.setChecked(false);
			beaconsOptedIn = false;
			SharedPreferences prefs = getSharedPreferences(APP_SETTINGS_PREF_FILENAME, MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(PREFERENCE_OPT_IN_BEACONS, false);
			editor.commit();
		}
	}
	
}

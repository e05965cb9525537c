/*
 * Shows a problem-report form and submits it either as a prepared SMS or as an XML POST. onCreate
 * reads intent extras and starts loading the issue list. loadConfig then parses a config Node,
 * either stored or fetched on a background thread, which sets the title, instructions, checkboxes,
 * SMS settings, issues and server URL, and builds the title bar and form on the UI thread. The
 * chosen issue and subissue live in static fields written by IssuePickActivity and redisplayed in
 * onResume. send validates the form, then either hands an SMS intent to the messaging app or posts
 * the report off the UI thread and reports the result back on it.
 */
package com.belravel.nba.mobile.reporting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.activity.landscape.LandscapeEligibleActivity;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.picker.SectionPicker;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.locator.data.SeatingLocation;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.util.HashMap;
import java.util.Map;

public class NotificationActivity extends LandscapeEligibleActivity implements
        View.OnClickListener {
    public static final String EXTRA_CONFIG_URL = "problem reporting config url";
    public static final String EXTRA_RES_MAJOR = "problem reporting activity resource major";
    public static final String EXTRA_RES_MINOR = "problem reporting activity resource minor";
    public static final String EXTRA_TITLE = "problem reporting activity title";

    /**
     * Static so IssuePickActivity can set them; an empty string means nothing is chosen, and both
     * are reset to empty after a successful send.
     */
    public static String ISSUE = "";
    public static String SUBISSUE = "";

    private static final String URL = "/Notify/Index";

    /**
     * Set only when the config has the matching element (TEXT_REPORTING becomes true only for a
     * Type of exactly "SMS"); being static, earlier values remain when a later config lacks them.
     */
    public static boolean TEXT_REPORTING;
    public static String TEXT_NUMBER;
    public static String TEXT_KEYWORD;

	/**
	 * If true, send the users MAC address to the server automatically.
	 * If false, don't send the MAC
	 */
	private boolean sendMac = false;
	
	/**
	 * The major falls back to a string resource when the intent has no EXTRA_RES_MAJOR; the minor
	 * stays empty without EXTRA_RES_MINOR.
	 */
	private String analyticsResMajor = "";
	private String analyticsResMinor = "";

    private String title;
    private String instructions;

    /**
     * When null, loadConfig parses the locally stored config on the UI thread instead of fetching
     * one.
     */
    private String config_url;

    private EditText input_comments;
    private EditText input_seat;
    private EditText input_row;
    private EditText input_section;
    private Button button_section;

    /**
     * From the config's NoPicker element; true hides the section picker button in populate.
     */
    private boolean no_picker;
    private View button_issue;
    private TextView label_issue;
    private View button_send;
    /**
     * Blocks double submission: set in send before any work starts and cleared only by endSend.
     */
    private boolean sending;

    private boolean subissues_disabled;

    int color_default;
    int color_hint;

    /**
     * Maps each config-defined checkbox to its checked state; null when the config has no
     * Checkboxes element, so each use checks for null.
     */
    private HashMap<Checkbox, Boolean> checkboxes;

    private ViewGroup checkboxFrame;
    
    /**
     * POST target, taken from the config's EmailURL or, if still empty at send time, built from
     * the venue base URL plus URL.
     */
    private String server_url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        config_url = intent.getStringExtra(EXTRA_CONFIG_URL);
        
        if(intent.hasExtra(EXTRA_RES_MAJOR)){
        	analyticsResMajor = intent.getStringExtra(EXTRA_RES_MAJOR);
        }else{
        	analyticsResMajor = getResources().getString(R.string.analytics_res_major_feedback);
        }
        
        if(intent.hasExtra(EXTRA_RES_MINOR))
        	analyticsResMinor = intent.getStringExtra(EXTRA_RES_MINOR);

        if(intent.hasExtra(EXTRA_TITLE))
            title = intent.getStringExtra(EXTRA_TITLE);

        DLog.v("CONFIG URL: " + config_url);

        // Starts loading the bundled issue list on its own thread; parseConfig may later replace
        // these lists when the config has an Issues element.
        NotificationIssues.loadIssues(NotificationActivity.this);

        Resources resources = getResources();
        color_default= resources.getColor(com.example.testapp.R.color.text_38);
        color_hint = resources.getColor(com.example.testapp.R.color.text_aa);

        sending = false;

		super.onCreate(savedInstanceState);
        
        // The spinner stays up until populate has built the form after the config is parsed.
        showSpinner();
        
        // The form views exist only after parseConfig's UI-thread callback runs populate; until
        // then label_issue and the input fields are null.
        loadConfig();
    }

    private void loadConfig() {
        // With no URL the stored "problem_reporting_config" is parsed on the calling thread;
        // otherwise the GET runs on a new thread.
        if (config_url == null) {
            Node config = ConfigLoader.retrieveConfig("problem_reporting_config");
            parseConfig(config);
        } else {
            new Thread() {
                @Override
                public void run() {
                    loadConfigSync(config_url);
                }
            }.start();
        }
    }

    private void loadConfigSync(String url) {
        Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);
        // On a failed response an empty Node is parsed instead, so the form is still built, using
        // only what an empty config yields.
        if (connection.successfulResponse()) {
            DLog.v("Data is valid");
            parseConfig(NodeFactory.nodeFromBytes(connection.data));
        } else {
            DLog.v("Data INVALID");
            parseConfig(new Node());
        }
    }

    /**
     * May run on the fetch thread, so it only sets fields and leaves all view work to the
     * UI-thread callback at the end.
     */
    private void parseConfig(Node config) {
        title = config.getTextForChild("Title");
        subissues_disabled = config.getBooleanChildWithName("SubissuesDisabled");
        no_picker = config.getBooleanChildWithName("NoPicker");
        instructions = config.getTextForChild("PageDescription");

        if (config.hasChildWithName("Checkboxes")) {
            // The count of Checkbox children is used as the initial capacity, and each entry
            // starts unchecked. Checkbox does not override equals or hashCode, so each element
            // gets its own entry and rows follow HashMap order rather than config order.
            checkboxes = new HashMap<Checkbox, Boolean>(config.getChildWithName("Checkboxes").countChildrenWithName("Checkbox"));
            for(Node checkbox : config.getChildWithName("Checkboxes").getChildrenWithName("Checkbox")) {
                checkboxes.put(new Checkbox(checkbox), false);
            }
        }

        if(config.hasChildWithName("Type"))
            TEXT_REPORTING = config.getTextForChild("Type").equals("SMS");

        if(config.hasChildWithName("SMSNumber"))
            TEXT_NUMBER = config.getTextForChild("SMSNumber");

        if(config.hasChildWithName("SMSPrefix"))
            TEXT_KEYWORD = config.getTextForChild("SMSPrefix");

        if(config.hasChildWithName("Issues"))
            NotificationIssues.loadIssues(config.getChildWithName("Issues"));

        if (config.hasChildWithName("SendMac")) {
			sendMac = config.getBooleanChildWithName("SendMac");
        }
        
        if(config.hasChildWithName("EmailURL")){
            server_url = config.getTextForChild("EmailURL");
        }

		// populateTitlebar and populate touch views, so they are posted to the UI thread even when
		// parsing happened on the fetch thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				populateTitlebar();
				populate();
			}
		});
    }

    @Override
    public void onResume() {
        super.onResume();
        setIssueButton();    
    }

    @Override
    public void onClick(View v) {
        if (v.equals(button_issue)) {
            // Passes the config's SubissuesDisabled setting so the picker skips subissues to
            // match.
            Intent intent = new Intent(this, IssuePickActivity.class);
            intent.putExtra(IssuePickActivity.EXTRA_SUBISSUES_DISABLED, subissues_disabled);
            super.startActivity(intent);
        } else if (v.equals(button_send)) {
            // A Submit tap while a send is in flight is ignored.
            if (sending) return;
            send();
        }else if(v.equals(button_section)){
        	selectSection();
        }
    }
    
    /**
     * Any picker type other than exactly "Section" is treated as a suite.
     */
    private SeatingLocation seatingLocationFromSection(boolean isSection, String section){
    	SeatingLocation seat = new SeatingLocation();
    	seat.is_suite = !isSection;
    	seat.name = section;
    	DLog.v("Calling seatingLocationFromSection(): isSection: "+isSection+": section: "+section);
    	return seat;
    }
    
    /**
     * Writes text such as "Section 101" or "Suite 12" into the section field, which send later
     * requires to be at least three characters long.
     */
    private void updateSectionOrSuite(SeatingLocation seat){
    	if(seat.is_suite)
    		input_section.setText("Suite "+seat.name);
    	else
    		input_section.setText("Section "+seat.name);
    }

    @Override
    protected void populateTitlebar(){
        super.populateTitlebar();
        // Falls back to "REPORT A PROBLEM" when the config title is null or empty.
        setTitle(title != null && title.length() > 0 ? this.title : "REPORT A PROBLEM");
        button_send = titlebar.setRightTextButton("Submit", R.layout.view_button_titlebar_wide, R.id.button_titlebar_text, this, BaseConfig.RESOURCE_VERSION);
        button_send.setOnClickListener(this);
    }

    private void populate() {
        setContentView(R.layout.notification_activity);
        // Relies on parseConfig having run first, since instructions is read without a null check;
        // an empty value falls back to the default instruction string.
        String custom = instructions.length() > 0 ? instructions : getResources().getString(R.string.notification_instruction_custom);
        ((TextView) findViewById(R.id.notification_activity_custom)).setText(custom);
        input_comments = (EditText) findViewById(R.id.notification_activity_input_comments);
        input_seat = (EditText) findViewById(R.id.notification_activity_input_seat);
        input_row = (EditText) findViewById(R.id.notification_activity_input_row);
        input_section = (EditText) findViewById(R.id.notification_activity_input_section);
        label_issue = (TextView) findViewById(R.id.notification_activity_label_issue);
        this.button_issue = findViewById(R.id.notification_activity_button_issue);
        button_issue.setOnClickListener(this);
        button_section = (Button)findViewById(R.id.notification_activity_button_section);
        button_section.setOnClickListener(this);
        button_section.setVisibility(no_picker ? View.GONE : View.VISIBLE);

        checkboxFrame = (LinearLayout)findViewById(R.id.notification_activity_checkbox_frame);
        if (checkboxes != null) {
            // The final loop variable lets each listener update its own Checkbox. The state is
            // stored on the object and in the map, and sendSync reads the object's field.
            for (final Checkbox i : checkboxes.keySet()) {
                View checkboxRow = LayoutInflater.from(this).inflate(R.layout.notification_activity_checkbox_row, checkboxFrame, false);
                ((TextView) checkboxRow.findViewById(R.id.checkbox_description)).setText(i.description);
                ((CheckBox) checkboxRow.findViewById(com.facebook.R.id.checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        i.setChecked(isChecked);
                        checkboxes.put(i, isChecked);
                    }
                });
                checkboxFrame.addView(checkboxRow);
            }
        }

        // Removes the spinner shown in onCreate now that the form exists.
        hideSpinner();
    }

    private void send() {
        // Requires an issue and, when subissues are enabled and the chosen issue has any, a
        // subissue too; for example, an issue with two subissues and an empty SUBISSUE raises the
        // popup.
        if (TextUtils.isEmpty(ISSUE) || (subissues_disabled == false && TextUtils.isEmpty(SUBISSUE) && NotificationIssues.subissues.get(ISSUE).size() > 0)) {
            Popup.popup(this, "Select an issue", "Please select an issue type.");
            return;
        }
        // Counts characters in the field, so picker text such as "Section 12" always passes while
        // a typed "12" fails.
        if(input_section.getText().length() < 3){
            Popup.popup(this, "Enter your section", "Please enter your three digit section or suite number.");
            return;
        }

        sending = true;
        postShowSpinner();

        // In canned mode the network is skipped and success is reported directly, still through
        // the UI thread.
        if(Config.CANNED){
        	runOnUiThread(new Runnable(){
				@Override
				public void run() {
					onSendSuccess();
				}
        	});
        	return;
        }
        
        String minor_string = getResources().getString(R.string.analytics_event_minor_feedback_submit);
        // The request key opened here is ended or marked as an error in sendSync once the POST
        // returns.
        analyticsKeyRequest = AnalyticsManager.startRequest(getAnalyticsMajorString(), getAnalyticsMinorString(), minor_string);
        if(TEXT_REPORTING){
            String comment = input_comments.length() > 0 ? input_comments.getText().toString() : "";
            String seat = input_seat.length() > 0 ? input_seat.getText().toString() : "";
            String row = input_row.length() > 0 ? input_row.getText().toString() : "";
            String section = input_section.length() > 0 ? input_section.getText().toString() : "";

            DLog.v("Section: "+section);
            DLog.v("Row: "+row);
            DLog.v("Seat: "+seat);
            DLog.v("Comments: "+comment);

            // Example: section "Section 101", row "F" and an empty seat give "Section 101, Row F,
            // Seat , " followed by the comment; the row and seat part is dropped only when both
            // are empty.
            String content = section+", "+(row.length() > 0 || seat.length() > 0 ? "Row "+row+", Seat "+seat+", " : "")+comment;

            String uri = "smsto:" + TEXT_NUMBER;
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(uri));
            // The body is the keyword, " Issue: ", the issue, ": " plus the subissue unless
            // subissues are disabled, then "; " and the content.
            intent.putExtra("sms_body", TEXT_KEYWORD + " Issue: " + ISSUE + (subissues_disabled ? "" : ": " + SUBISSUE) + "; " + content);
            // This screen is replaced by the SMS compose intent, so sending and the spinner are
            // not reset on this path.
            NavigationManager.replaceTopActivity(this, intent);
        } else {
            new Thread() {
                @Override
                public void run() {
                    sendSync();
                }
            }.start();
        }
    }

    /**
     * Runs on a background thread. It builds a Report element with the venue id, the form fields,
     * issue and subissue, plus one element per checkbox named by its ServerNode with the value
     * "true" or "false".
     */
    private void sendSync(){
        String comment = input_comments.length() > 0 ? input_comments.getText().toString() : "";
        String seat = input_seat.length() > 0 ? input_seat.getText().toString() : "";
        String row = input_row.length() > 0 ? input_row.getText().toString() : "";
        String section = input_section.length() > 0 ? input_section.getText().toString() : "";

        Node request = new Node("Report");
        request.addChild(new Node("Venue", getResources().getString(R.string.app_id)));
        request.addChild(new Node("Comment", comment));
        request.addChild(new Node("Section", section));
        request.addChild(new Node("Row", row));
        request.addChild(new Node("Seat", seat));
        request.addChild(new Node("Issue", ISSUE));
        request.addChild(new Node("Subissue", SUBISSUE));

        if (checkboxes != null) {
            for (Checkbox i : checkboxes.keySet()) {
                request.addChild(new Node(i.serverNode, String.valueOf(i.isChecked)));
            }
        }

        if (sendMac) {
            WifiManager manager = (WifiManager)(this.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
            WifiInfo info = manager.getConnectionInfo();
            String address = info.getMacAddress();
            // A null MAC is sent as an empty MAC element rather than being left out.
            if (address == null)
                address = "";
            request.addChild(new Node("MAC", address));
        }

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type", "text/xml");
        // The length is the byte count of the serialized request in the platform default charset,
        // the same bytes that are posted below.
        headers.put("Content-Length", String.valueOf(request.toNetworkString().getBytes().length));

        // The fallback is stored back into server_url, so later sends reuse it.
        if(TextUtils.isEmpty(server_url))
            server_url = getResources().getString(R.string.venue_base_url) + URL;

        DLog.v(server_url);

        Connection connection = ConnectionFactory.getConnection(server_url, ConnectionFactory.RequestMethod.POST, request.toNetworkString().getBytes(), headers, null, true, false, false);
        // Only code 200 counts as success; any other code, including other 2xx codes, ends in
        // failure and is recorded in analytics.
        if (connection.code == 200) {
        	AnalyticsManager.endRequest(analyticsKeyRequest);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onSendSuccess();
                }
            });
        } else {
        	AnalyticsManager.errorRequest(analyticsKeyRequest, connection.code);
            final int code = connection.code;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onSendFailure();
                }
            });
        }
    }
    
    /**
     * Clears the comment and issue choice so the label returns to "NONE SELECTED", but keeps the
     * section, row, seat and checkboxes as entered.
     */
    private void onSendSuccess() {
        Popup.popup(this, "Notification sent", "Thank you for reporting this issue.");
        endSend();
        input_comments.setText("");
        SUBISSUE = "";
        ISSUE = "";
        setIssueButton();
    }
    
    private void onSendFailure() {
        Popup.serverError(this);
        endSend();
    }
    
    private void endSend() {
        postHideSpinner();
        sending = false;
    }

    private void setIssueButton(){
        // onResume can run before populate has created the label, so the update is skipped then.
        // Example: ISSUE "Spill" shows "Spill", and adding SUBISSUE "Aisle" shows "Spill / Aisle".
        if(label_issue == null) return;
        if(ISSUE.length() == 0){
            label_issue.setTextColor(color_hint);
            label_issue.setText("NONE SELECTED");
        } else {
            label_issue.setTextColor(color_default);
            label_issue.setText(ISSUE +
                    (SUBISSUE.length() == 0 ? "" : " / " + SUBISSUE));
        }
    }
    
    private void selectSection(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final SectionPicker picker = new SectionPicker(this);
        builder.setView(picker);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The picker's choice is applied only on OK; Cancel leaves the section field
                // unchanged.
                SeatingLocation seat = seatingLocationFromSection(picker.getType().equals("Section"), picker.getSection());
                updateSectionOrSuite(seat);
            }
        });
        builder.setNegativeButton("Cancel", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    
    @Override
    public String getAnalyticsMinorString(){
    	return analyticsResMinor;
    }

    @Override
    protected HashMap<String, String> getAdobeExtraVars(){
    	String notify_major = getResources().getString(R.string.analytics_res_major_notify);
    	// For the notify major resource the base vars are returned unchanged; otherwise page vars
    	// for this feedback page are added, creating the map if the base returned null.
    	if(analyticsResMajor.equals(notify_major))
    		return super.getAdobeExtraVars();
    	else{
    		HashMap<String,String> adobe_vars = super.getAdobeExtraVars();
    		if(adobe_vars == null)
    			adobe_vars = new HashMap<String,String>();
	    	adobe_vars.put("page_id", analyticsResMajor);
	    	adobe_vars.put("page_type", "dynamic");
	    	adobe_vars.put("dynamic_type", "feedback and problem reporting");
            adobe_vars.put("page_name_friendly", title);
	    	return adobe_vars;
    	}
    }

	@Override
	public String getAnalyticsMajorString() {
		// Fixed at "NOTIF" whatever the intent passed; analyticsResMajor is read only by
		// getAdobeExtraVars.
		return "NOTIF";
	}
	
	
	@Override
    protected boolean hideTitlebarInLandscape() { return false; }

    /**
     * One config checkbox: the text shown to the user, the element name used in the report, and
     * its current checked state.
     */
    private class Checkbox {
        private String description;
        private String serverNode;
        private boolean isChecked;

        public Checkbox(Node element) {
            this.description = element.getAttributeWithName("Description");
            this.serverNode = element.getAttributeWithName("ServerNode");
            this.isChecked = false;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getServerNode() {
            return serverNode;
        }

        public void setServerNode(String serverNode) {
            this.serverNode = serverNode;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public Checkbox() {}
    }
}

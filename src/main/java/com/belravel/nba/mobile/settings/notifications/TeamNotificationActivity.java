/*
 * Shows one team's push notification categories as paired on/off checkboxes and sends each change
 * to BetterC2DMManager. The team arrives either as a serialized Node under EXTRA_TEAM or as four
 * string extras from buildIntent; isRuNZL records which, and every later lookup of tricode, id or
 * name branches on it. populateViews fetches the team's tags, setupList turns the visible ones
 * into rows, and populateList inflates them and fills enableBoxes and disableBoxes, which onClick
 * searches by tag id. Each request stores box_new and box_old so the RegistrationListener
 * callbacks can put the boxes back on error.
 */
package com.belravel.nba.mobile.settings.notifications;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.FontService;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager.C2DMCode;
import com.belravel.nba.mobile.c2dm.NotificationTag;
import com.belravel.nba.mobile.c2dm.NotificationTags;
import com.belravel.nba.mobile.data.TeamData;
import com.belravel.nba.mobile.settings.application.ApplicationSettingsActivity.ApplicationSettingsRow;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The activity for changing team notification settings
 */
public class TeamNotificationActivity
        extends YinzMenuActivity
        implements BetterC2DMManager.RegistrationListener
{
    /**
     * The boxes the latest request checked (box_new) and unchecked (box_old); the error callbacks
     * flip them back. Both stay null until the first request, and the error callbacks test for
     * that.
     */
    private CheckBox[] box_old, box_new;
    /**
     * Key for the serialized Node extra; whether the intent has it decides which of the two input
     * modes onCreate uses.
     */
    public static final String EXTRA_TEAM = "Team Notification Activity Team";
    private ArrayList<CheckBox> enableBoxes;
    private ArrayList<CheckBox> disableBoxes;
    private NotificationTags tag_data;
    private LinearLayout listFrame;

    private String teamId;
    private String teamTricode;
    private String teamPushPrefix;
    private String teamName;
    /**
     * Static, so one value is shared by every instance of this activity; it is assigned only when
     * EXTRA_TEAM is present.
     */
    public static Node team;

    /**
     * Set true only by enableNotifications and cleared by every listener callback; while true,
     * onClick ignores clicks.
     */
    private boolean pending;

    private boolean isRuNZL = false;

    /**
     * Rows built by setupList and rendered in order by populateList: an optional header, then one
     * row per non-hidden tag.
     */
    private ArrayList<ApplicationSettingsRow> array;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();

        // Node mode reads everything from the team Node later; otherwise the four string extras
        // written by buildIntent are copied into fields here.
        if(intent.hasExtra(EXTRA_TEAM)) {
            team = (Node)intent.getSerializableExtra(EXTRA_TEAM);
            isRuNZL = false;
        }
        else {
            DLog.v("PushSettings", "Setting isRuNZL");
            isRuNZL = true;
            teamId = intent.getStringExtra("team_id");
            teamTricode = intent.getStringExtra("team_tricode");
            teamPushPrefix = intent.getStringExtra("team_push_prefix");
            teamName = intent.getStringExtra("team_name");
        }

        array = new ArrayList<ApplicationSettingsRow>();

        super.onCreate(savedInstanceState);

        if(!isRuNZL) {
            // Locale.US keeps upper-casing independent of the device locale, whose case rules can
            // differ, for example for the letter i in Turkish.
            super.setTitle(team.getAttributeWithName("Name").toUpperCase(Locale.US));
        }

        else {
            super.setTitle(teamName.toUpperCase(Locale.US));
        }
    }

    /**
     * Writes the four string extras but no EXTRA_TEAM, so an activity started with this intent
     * takes the isRuNZL branch in onCreate.
     */
    public static Intent buildIntent(Context context, TeamData t) {
        Intent intent = new Intent(context, TeamNotificationActivity.class);
        intent.putExtra("team_id", t.id);
        intent.putExtra("team_push_prefix", t.pushPrefix);
        intent.putExtra("team_tricode", t.triCode);
        intent.putExtra("team_name", t.fullName);

        DLog.v("PushSettings", "Building Intent for TeamData object with values : " + t.id + " " + t.triCode + " " + t.fullName);

        return intent;
    }

    protected void populateViews()
    {
        setContentView(R.layout.notifications_settings_activity);
        
        // The shared settings layout contains a team notifications entry that is hidden on this
        // screen.
        format.setViewVisibility(this, R.id.team_notifications_item, View.GONE);

        listFrame = (LinearLayout) this.findViewById(R.id.table_list_frame);

        // Store a list of all the checkboxes; they are looked up by tag id.
        disableBoxes = new ArrayList<CheckBox>();
        enableBoxes = new ArrayList<CheckBox>();

        // Node mode looks tags up by TriCode alone; the other mode passes both tricode and team
        // id.
        if(!isRuNZL) {
            tag_data = BetterC2DMManager.getTeamTagData(team.getAttributeWithName("TriCode"));
        }
        else {
            tag_data = BetterC2DMManager.getTeamTagData(teamTricode, teamId);
        }

        // setupList must fill array before populateList renders it.
        setupList();
        populateList();
    }

    private void setupList() {
        // The check counts all tags, hidden ones included, so the header appears whenever tag_data
        // is non-empty.
        if (tag_data.size() > 0) {
            DLog.v("PushSettings", " tag_data" + tag_data.toString());
            array.add(new ApplicationSettingsRow("REMINDERS AND UPDATES", ApplicationSettingsRow.Type.HEADER));
        }

        for (NotificationTag tag : tag_data) {

            // Hidden tags get no row and so no checkboxes; checkBoxForId then finds nothing for
            // them.
            if (tag.hidden) {
                continue;
            }

            array.add(new ApplicationSettingsRow(tag));
        }
    }

    private void populateList() {
        for (ApplicationSettingsRow row : array) {
            View sectionRow = null;
            switch (row.type) {
                // Both boxes carry the same NotificationTag as their view tag, so onClick and
                // checkBoxForId can reach one box of a pair from the other through tag_id. The
                // enabled box shows tag.enabled and the disabled box its opposite, so exactly one
                // of the pair starts checked.
                case NOTIFICATION_SETTING:
                    sectionRow = getEnableSettingRow(row);

                    NotificationTag tag = row.tag;

                    final CheckBox eBox = (CheckBox) sectionRow.findViewById(R.id.setting_enabled_checkbox);
                    eBox.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);

                    final CheckBox dBox = (CheckBox) sectionRow.findViewById(R.id.setting_disabled_checkbox);
                    dBox.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);

                    TextView textView = (TextView) sectionRow.findViewById(R.id.setting_label);
                    textView.setText(tag.description);
                    eBox.setOnClickListener(this);
                    eBox.setChecked(tag.enabled);
                    eBox.setTag(tag);

                    dBox.setChecked(!tag.enabled);
                    dBox.setOnClickListener(this);
                    dBox.setTag(tag);

                    enableBoxes.add(eBox);
                    disableBoxes.add(dBox);

                    break;
                case HEADER:
                    sectionRow = getHeaderRow(row);
                    break;
            }

            // Rows of any other type leave sectionRow null and are not added.
            if (sectionRow != null) {
                listFrame.addView(sectionRow);
            }
        }
    }

    private View getEnableSettingRow(ApplicationSettingsRow row) {
        // Inflated without a parent; populateList attaches it to listFrame.
        View sectionRow = inflate.inflate(R.layout.settings_item_enable, null);
        format.formatTextView(sectionRow, R.id.setting_label, row.header);
        return sectionRow;
    }

    private View getHeaderRow(ApplicationSettingsRow row) {
        View sectionRow = inflate.inflate(R.layout.table_header_row,null);
        format.formatTextView(sectionRow, R.id.table_header_row_text, row.header);
        return sectionRow;
    }

    /**
     * A CheckBox toggles its own state before its click listener runs, so isChecked here is the
     * state after the click. Each branch ends with the clicked box checked, making each pair act
     * like two radio buttons. Views found in neither list are ignored.
     */
    public void onClick(View v)
    {
        if(pending)
        {
            DLog.v("Pending request, returning");
            return;
        }


        if(enableBoxes.contains(v))
        {

            final CheckBox box = (CheckBox) v;
            NotificationTag tag = (NotificationTag) v.getTag();
            // tag.enabled is set before the already-on check, so it is true on both paths below.
            tag.enabled = true;
            final CheckBox otherBox = checkBoxForId(disableBoxes, tag.tag_id);
            otherBox.setChecked(false);


            // if the box was already enabled, do nothing
            if(!box.isChecked())
            {
                // Unchecked after the click means it was checked before, so the setting was
                // already on: re-check it and send nothing.
                DLog.v(tag.description + " already on, do nothing");
                box.setChecked(true);
                return;
            }

            // otherwise, turn it on
            box.setChecked(true);

            // Rollback record for a single change: box was turned on, otherBox turned off.
            box_new = new CheckBox[] { box };
            box_old = new CheckBox[] { otherBox } ;

            // check if it's mutually exclusive
            if(tag.exclusive_id.length()>0)
            {
                // we want to turn off the exclusive box (if it's on)
                final CheckBox exclEBox = checkBoxForId(enableBoxes, tag.exclusive_id);
                NotificationTag tag2 = (NotificationTag)exclEBox.getTag();
                final CheckBox exclDBox = checkBoxForId(disableBoxes, tag.exclusive_id);
                NotificationTag tag3 = (NotificationTag)exclDBox.getTag();

                // exclusive_id names a tag that cannot be on together with this one. If that tag's
                // enable box is on, it is turned off and both changes go in one request, e.g.
                // {tag_id, exclusive_id} with {true, false}; the rollback arrays then hold both
                // pairs. The return skips the opt-in check below. If exclusive_id names a hidden
                // tag, both lookups return detached unchecked boxes, so the else branch runs.
                if(exclEBox.isChecked())
                {
                    tag2.enabled = false;
                    exclDBox.setChecked(true);
                    exclEBox.setChecked(false);
                    box_new = new CheckBox[] { box, exclDBox } ;
                    box_old = new CheckBox[] { otherBox, exclEBox } ;
                    changeSettingStatus(new String[] { tag.tag_id, tag.exclusive_id }, new boolean[] { true, false });
                    DLog.v("turning off exclusive for: " + tag.exclusive_id);
                    return;
                }
                else
                {
                    // The exclusive tag is already off; its pair is forced to the off position and
                    // the single change below still goes out.
                    DLog.v(tag.exclusive_id + " already off, do nothing");
                    exclDBox.setChecked(true);
                    exclEBox.setChecked(false);
                }
            }

            // If they haven't opted in yet, do that first
            if (!BetterC2DMManager.HAS_OPTED_IN)
            {
                // Before opt-in only optIn is called and no tag change is sent from here; pending
                // then blocks clicks until a registration callback. On REGISTRATION_SUCCESS,
                // setDefaultTags redraws every pair from tag.enabled, which was set true above.
                enableNotifications();
            }
            else
            {
                changeSettingStatus(tag.tag_id, true);
            }

            DLog.v("turning on: " + tag.description);
        }
        else if(disableBoxes.contains(v))
        {
            final CheckBox box = (CheckBox) v;
            NotificationTag tag = (NotificationTag) v.getTag();
            tag.enabled = false;
            final CheckBox otherBox = checkBoxForId(enableBoxes, tag.tag_id);
            otherBox.setChecked(false);

            // if the box was already disabled, do nothing
            if(box.isChecked())
            {
                // Checked after the click means it was unchecked before, so the setting was on:
                // record the rollback pair and send the off request.
                box.setChecked(true);
                box_new = new CheckBox[] { box };
                box_old = new CheckBox[] { otherBox } ;
                changeSettingStatus(tag.tag_id, false);
                DLog.v("turning off: " + tag.description);
            }
            else
            {
                // Unchecked after the click means it was already the selected box; re-check it and
                // send nothing.
                DLog.v(tag.description + " already off, do nothing");
                box.setChecked(true);
            }
        }
    }

    /**
     * Linear search of the given list by tag_id. When no box matches, it returns a new CheckBox
     * attached to no layout, so callers never receive null; that box starts unchecked, and changes
     * made to it are never shown.
     */
    private CheckBox checkBoxForId(ArrayList<CheckBox> boxes, String id)
    {
        for(CheckBox box : boxes)
        {
            NotificationTag tag = (NotificationTag) box.getTag();
            if(tag.tag_id.equals(id))
                return box;
        }

        return new CheckBox(this);
    }


    /**
     * Turn on all notifications at once.
     */
    private void enableNotifications()
    {
        // The only place pending is set, so only an opt-in blocks further clicks.
        pending = true;
        boolean state = true;
        changeNotificationStatus(state, true);
    }


    // Update the status of notifications
    private void changeNotificationStatus(boolean enabled, boolean showSpinner)
    {
        if(showSpinner) postShowSpinner();

        DLog.v("BELRAVEL C2DM Settings", "Calling optIn in changeNotificationStatus");
        // The result arrives through onRegistrationSuccess or onRegistrationError, since this
        // activity is passed as the listener.
        BetterC2DMManager.optIn(enabled, this);
    }

    // Update the status of the selected category
    private void changeSettingStatus(String setting, boolean enabled, boolean showSpinner)
    {
        if(showSpinner) postShowSpinner();

        // The single-setting call takes tricode and id; the array overload below passes tricode
        // only.
        if(!isRuNZL) {
            BetterC2DMManager.updateTeamSetting(team.getAttributeWithName("TriCode"), team.getAttributeWithName("Id"), setting, enabled, this);
        }
        else {
            BetterC2DMManager.updateTeamSetting(teamTricode, teamId, setting, enabled, this);
        }
    }

    // Update the status of the selected category
    private void changeSettingStatus(String setting, boolean enabled)
    {
        // The overloads without showSpinner always show the spinner.
        changeSettingStatus(setting, enabled, true);
    }

    // Update the status of the selected categories
    private void changeSettingStatus(String[] settings, boolean[] enabled, boolean showSpinner)
    {
        if(showSpinner) postShowSpinner();

        if(!isRuNZL) {
            BetterC2DMManager.updateTeamSetting(team.getAttributeWithName("TriCode"), settings, enabled, this);
        }
        else {
            BetterC2DMManager.updateTeamSetting(teamTricode, settings, enabled, this);
        }
    }

    // Update the status of the selected categories
    private void changeSettingStatus(String[] settings, boolean[] enabled)
    {
        changeSettingStatus(settings, enabled, true);
    }

    /**
     * Hides the spinner and clears pending before handling the code; codes other than the two
     * handled cases do nothing more.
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
                DLog.v("BELRAVEL C2DM Settings", "Registration success.  Setting default tags.");

                // Apply the default tag states to the checkboxes
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        setDefaultTags();

                    }
                });


                Popup.popup(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                }, "Registration Successful", "You are now registered to receive notifications! You can disable the service or adjust your category selections here in Settings at any time.");

                break;
            }
            case UNREGISTRATION_SUCCESS:
            {
                Popup.popup(this, "Unregistered Device", "You are no longer registered to receive push notifications.");
                // Every visible pair is set to the off position; tag.enabled values are not
                // changed.
                uncheckAllBoxes();
                break;
            }
        }
    }

    /**
     * Sets each pair from tag.enabled, hidden tags included; for those, checkBoxForId returns
     * detached boxes and nothing visible changes. The tags and values arrays are only written to
     * the log.
     */
    private void setDefaultTags()
    {
        String[] tags = new String[tag_data.size()];
        boolean[] values = new boolean[tag_data.size()];
        for (int i = 0;i<tag_data.size();i++)
        {
            NotificationTag tag = tag_data.get(i);
            tags[i]=tag.tag_id;
            values[i]=tag.enabled;
            CheckBox boxEnable = checkBoxForId(enableBoxes, tag.tag_id);
            CheckBox boxDisable = checkBoxForId(disableBoxes, tag.tag_id);


            boxDisable.setChecked(!tag.enabled);
            boxEnable.setChecked(tag.enabled);
        }

        DLog.v("BELRAVEL C2DM Settings", "Submitting change request for default tags: ");
        for(int i = 0; i < tags.length; i++)
        {
            DLog.v("tags[" + i + "] = " + tags[i]);
            DLog.v("values[" + i + "] = " + values[i]);
        }
    }

    private void uncheckAllBoxes()
    {

        for(int i =0;i<tag_data.size();i++)
        {
            NotificationTag tag = tag_data.get(i);
            CheckBox boxEnable = checkBoxForId(enableBoxes, tag.tag_id);
            CheckBox boxDisable = checkBoxForId(disableBoxes, tag.tag_id);

            if (boxEnable==null||boxDisable==null)
            {
                continue;
            }
            boxDisable.setChecked(true);
            boxEnable.setChecked(false);
        }
    }


    @Override
    public void onRegistrationError(C2DMCode code)
    {
        postHideSpinner();
        pending = false;

        // An unregistration error leaves the boxes alone; any other error undoes the last recorded
        // change, provided one exists.
        if(code != C2DMCode.UNREGISTRATION_ERROR_GENERAL && box_old != null && box_new != null)
        {
            // Copying into finals lets the posted Runnable use the arrays as they are at callback
            // time.
            final CheckBox[] newBoxes = box_new;
            final CheckBox[] oldBoxes = box_old;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for(CheckBox b : newBoxes)
                    {
                        b.setChecked(false);
                        ((NotificationTag) b.getTag()).enabled = false;
                    }
                    for(CheckBox b : oldBoxes)
                    {
                        b.setChecked(true);
                    }
                }
            });
        }

        // Only these three codes show a popup.
        switch(code)
        {
            case REGISTRATION_ERROR_GENERAL:
            {
                Popup.popup(this, "Registration Error", "There was a problem registering your device.  Please check your network connection and try again.");
                break;
            }
            case UNREGISTRATION_ERROR_GENERAL:
            {
                Popup.popup(this, "Unregistration Error", "There was a problem unregistering your device.  Please check your network connection and try again.");
                break;
            }
            case REGISTRATION_ERROR_DEVICE_ID:
            {
                Popup.popup(this, "Registration Error", "Your device is not currently supported for push notifications.  So that we can attempt to support your device in the future, please contact support@app-support.example and specify your device model and OS version.");
                break;
            }
        }
    }

    @Override
    public void onSettingsUpdateSuccess() {
        postHideSpinner();
        pending = false;
    }

    @Override
    public void onSettingsUpdateError()
    {
        // Clears pending and hides the spinner, then posts the rollback: previously unchecked
        // boxes are re-checked and newly checked ones are unchecked.
        postHideSpinner();
        pending = false;
        Popup.popup(this, "Problem Updating Settings", "There was a problem updating your push settings.  Please check your network connection and try again.");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(box_old != null && box_new != null)
                {
                    for(int i = 0; i < box_old.length; i++)
                    {
                        box_old[i].setChecked(true);
                    }

                    for(int i = 0; i < box_new.length; i++)
                    {
                        box_new[i].setChecked(false);
                    }
                }
            }
        });

    }

    public int getAnalyticsMajorResource()
    {
        return R.string.analytics_res_major_push_settings_team;
    }
}

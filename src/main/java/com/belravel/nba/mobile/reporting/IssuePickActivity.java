/*
 * Lets the user pick an issue and then, if that issue has subissues, one subissue. Each choice is
 * written into NotificationActivity's static ISSUE and SUBISSUE fields before the screen is
 * popped. One LinearLayout is rebuilt by populateList from getStrings, which reads the shared
 * NotificationIssues lists according to the current mode. Picking an issue switches to SUBISSUE
 * mode unless the intent disabled subissues or the issue has none. The back key in SUBISSUE mode
 * returns to the issue list instead of leaving.
 */
package com.belravel.nba.mobile.reporting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

public class IssuePickActivity extends YinzMenuActivity implements View.OnClickListener {
    /**
     * Boolean intent extra; when true, choosing an issue ends the screen without offering
     * subissues.
     */
    public static final String EXTRA_SUBISSUES_DISABLED = "Issue Pick Activity extra subissues disabled";

    public static enum Mode { ISSUE, SUBISSUE }

    private LinearLayout list;
    private boolean resumed;
    private boolean paused;

    private Mode mode;

    private boolean subissues_disabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState){
        Intent intent = getIntent();
        subissues_disabled = intent.getBooleanExtra(EXTRA_SUBISSUES_DISABLED, false);
        super.onCreate(savedInstanceState);
        mode = Mode.ISSUE;
        populate();
        populateList();
    }

    @Override
    public void onResume(){
        super.onResume();
        resumed = true;
        paused = false;
    }

    @Override
    public void onPause(){
        super.onPause();
        resumed = false;
        paused = true;
    }

    @Override
    public void onClick(View v){
        String value = (String)v.getTag();
        if(mode == Mode.ISSUE){
            NotificationActivity.ISSUE = value;
            // An issue with no subissues ends the pick at once, leaving SUBISSUE at whatever value
            // it already held.
            if(subissues_disabled || NotificationIssues.subissues.get(NotificationActivity.ISSUE).size() == 0){
                NavigationManager.popActivity();
            }else{
                mode = Mode.SUBISSUE;
                populateList();
            }
        }else{
            NotificationActivity.SUBISSUE = value;
            NavigationManager.popActivity();
        }
    }

    @Override
    protected void populateTitlebar(){
        super.populateTitlebar();
        setTitle("PICK ISSUE");
    }
    
    private void populate(){
        setContentView(R.layout.table_list);
        list = (LinearLayout)findViewById(R.id.table_list_frame);
    }
    
    private void populateList(){
        // Clearing first is needed because this runs again on each mode change; without it
        // subissue rows would be appended below the issue rows.
        list.removeAllViews();
        ArrayList<String> options = getStrings();
        for(String option : options){
            View row_view = inflate.inflate(R.layout.table_item_row, null);
            row_view = getItemView(row_view, option);
            list.addView(row_view);
        }
    }
    
    private View getItemView(View view, String option){
        format.formatTextView(view, R.id.table_item_title, option);
        format.setViewVisibility(view, R.id.table_item_description, View.GONE);
        format.setViewVisibility(view, com.belravel.nbamoji.R.id.table_item_icon, View.GONE);
        // The tag carries the option text so onClick reads the chosen value straight from the
        // tapped row.
        view.setTag(option);
        view.setOnClickListener(this);
        return view;
    }

    private ArrayList<String> getStrings(){
        if(mode == Mode.SUBISSUE)
            return NotificationIssues.subissues.get(NotificationActivity.ISSUE);
        return NotificationIssues.issues;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only handled while resumed; in SUBISSUE mode the press is consumed and the issue list is
        // redrawn.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && resumed) {
            if(onBackButtonPressed())
                return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * Handles back behavior, returns true if button push should not be passed on
     */
    public boolean onBackButtonPressed(){
        if(mode == Mode.SUBISSUE){
            mode = Mode.ISSUE;
            populateList();
            return true;
        }else
            return false;
    }
}

/*
 * Builds a tickets screen from a remote XML config. onCreate reads the config URL, analytics
 * values and title from the launching intent, then populateViews shows a spinner and fetches the
 * config on a new worker thread. On success the parsed node fills the buttons list off the UI
 * thread, and a runnable posted to the UI thread loads the background image, refreshes the title
 * and inflates one view per button, recording each view in buttonsMap. onClick uses that map to
 * send a tap to the dialer, an app launch entry, a resolved app link or a web page, and passes
 * taps on any other view to the superclass.
 */
package com.belravel.nba.mobile.tickets;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.menu.NavigationMenuEntry;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TicketsActivity extends YinzMenuActivity implements View.OnClickListener {
    /**
     * Set from the intent; getStringExtra gives null when the extra is absent.
     */
    private String config_url;
    private ImageView background;
    private LinearLayout button_frame;
    /**
     * Filled on the worker thread in loadConfigSync and read later on the UI thread; items are
     * appended and the list is never cleared.
     */
    private ArrayList<TicketButton> buttons = new ArrayList<>();
    /**
     * Keys are the inflated button views themselves, so onClick finds a button by view identity.
     */
    private HashMap<View, TicketButton> buttonsMap = new HashMap<>();
    private String title;
    public static final String EXTRA_ACTIVITY_TITLE = "activity title";
    public static final String EXTRA_CONFIG_URL = "Extra tickets config url";
    public static final String EXTRA_RES_MAJOR = "Extra res major";
    public static final String EXTRA_RES_MINOR = "Extra res minor";
    /**
     * These defaults are overwritten in onCreate and may become null; getAnalyticsMajorString
     * copes with null or empty through TextUtils.isEmpty.
     */
    private String analyticsResMajor = "", analyticsResMinor = "";

    /**
     * The extras are read with literal keys equal to the EXTRA_ constants. The title falls back to
     * R.string.tickets when the extra is missing or empty, so it is never null after this method.
     */
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        this.config_url = intent.getStringExtra("Extra tickets config url");
        this.analyticsResMajor = intent.getStringExtra("Extra res major");
        this.analyticsResMinor = intent.getStringExtra("Extra res minor");
        this.title = intent.getStringExtra("activity title");
        if (TextUtils.isEmpty(this.title)) {
            this.title = this.getString(R.string.tickets);
        }

        this.setTitle(this.title);
        super.onCreate(savedInstanceState);
    }

    /**
     * Reapplies the title after the superclass fills the titlebar.
     */
    protected void populateTitlebar() {
        super.populateTitlebar();
        this.setTitle(this.title.length() > 0 ? this.title : "");
    }

    /**
     * loadConfigSync blocks on the network, so it runs on a plain Thread; all view work returns
     * through runOnUiThread.
     */
    public void populateViews() {
        this.setContentView(R.layout.tickets_activity);
        this.background = (ImageView)this.childView.findViewById(R.id.tickets_activity_image);
        this.button_frame = (LinearLayout)this.findViewById(R.id.tickets_activity_button_frame);
        this.showLoadingSpinner();
        (new Thread() {
            public void run() {
                TicketsActivity.this.loadConfigSync(TicketsActivity.this.config_url);
            }
        }).start();
    }

    private void loadConfigSync(String url) {
        // Blocking GET for the config URL, made on the worker thread.
        Connection con = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);
        if (con.successfulResponse()) {
            DLog.v("Data is valid");
            // Parsing and filling the buttons list happen before the runnable is posted, so the
            // runnable always sees the finished list.
            final Node node = NodeFactory.nodeFromBytes(con.data);
            this.loadButtonDataFromNode(node, this.buttons);
            this.runOnUiThread(new Runnable() {
                public void run() {
                    String bg_url = null;
                    // BackgroundUrliPhone takes priority over Background. Buttons are inflated and
                    // the spinner hidden only inside the branch where one of them supplied a URL.
                    if (node.hasChildWithName("BackgroundUrliPhone")) {
                        bg_url = node.getTextForChild("BackgroundUrliPhone");
                    } else if (node.hasChildWithName("Background")) {
                        bg_url = node.getTextForChild("Background");
                    }

                    if (bg_url != null) {
                        Picasso.get().load(bg_url).into(TicketsActivity.this.background);
                        TicketsActivity.this.populateTitlebar();
                        TicketsActivity.this.inflateButtons(TicketsActivity.this.buttons, TicketsActivity.this.buttonsMap, TicketsActivity.this.button_frame);
                        TicketsActivity.this.hideSpinner();
                    }

                }
            });
        } else {
            DLog.v("Data NOT valid: response code: " + con.code);
            this.hideSpinner();
        }

    }

    /**
     * Item children take priority: Button children are read only when no Item was found. For
     * example, a config with 2 Item and 3 Button children yields 2 buttons.
     */
    private void loadButtonDataFromNode(Node node, ArrayList<TicketButton> buttons) {
        for (Node child : node.getChildrenWithName("Item")) {
            buttons.add(new TicketButton(child));
        }

        if (buttons.size() == 0) {
            for (Node child : node.getChildrenWithName("Button")) {
                buttons.add(new TicketButton(child));
            }
        }

    }

    /**
     * Each view is inflated with attachToRoot false and then added explicitly; the map entry is
     * what lets onClick find the TicketButton.
     */
    private void inflateButtons(ArrayList<TicketButton> buttons, HashMap<View, TicketButton> buttonsMap, LinearLayout frame) {
        for (TicketButton button : buttons) {
            TextView button_bt = (TextView)this.inflate.inflate(R.layout.button_page_full, frame, false);
            button_bt.setText(button.label);
            button_bt.setOnClickListener(this);
            buttonsMap.put(button_bt, button);
            frame.addView(button_bt);
        }

    }

    /**
     * Checks run in a fixed order: call button, then app launch, then app link, and otherwise a
     * web page. The first match wins.
     */
    public void onClick(View v) {
        if (this.buttonsMap.containsKey(v)) {
            TicketButton button = this.buttonsMap.get(v);
            YCUrl ycurl = new YCUrl(button.url);
            if (button.is_call_button) {
                try {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call. ActivityNotFoundException means no app handles it, and the popup
                    // then shows the formatted number.
                    Intent callIntent = new Intent("android.intent.action.DIAL");
                    callIntent.setData(Uri.parse("tel:" + button.unformatted_phone));
                    this.startActivity(callIntent);
                } catch (ActivityNotFoundException e) {
                    DLog.v("Caught error invoking the phone app");
                    Popup.popup(this, "Error Invoking Phone", "There was a problem initiating this phone call. Please call " + button.formatted_phone + " to purchase tickets now.");
                }
            } else if (button.isAppLaunch()) {
                // The app launch goes through the menu's navigation handler as an APP_DL_LAUNCH
                // entry.
                NavigationMenuEntry entry = new NavigationMenuEntry(NavigationMenuEntry.EntryType.APP_DL_LAUNCH, "");
                entry.app_launch_app_name = button.appLaunchName;
                entry.app_launch_package_name = button.appLaunchPackageName;
                this.navigationItemClicked(entry);
            } else if (ycurl.isYCLink()) {
                // With DO_NOT_LAUNCH the resolver hands back an intent that this method starts
                // itself; a null intent means nothing happens.
                Intent intent = YCUrlResolver.get().resolveUrl(ycurl, this, URLResolver.LaunchType.DO_NOT_LAUNCH);
                if (intent != null) {
                    try {
                        this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        DLog.e("Could not start activity", e);
                    }
                }
            } else {
                // Anything that is not a call, app launch or app link opens in WebActivity with
                // the button's title, URL, viewport flags and analytics values.
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("Web activity extra title", button.alt_name);
                intent.putExtra("Web activity extra url", button.url);
                intent.putExtra("Web Activity extra wide viewport", button.wide_viewport);
                intent.putExtra("Web Activity extra overview mode", button.overview_mode);
                intent.putExtra("Web activity extra analytics major res", button.analyticsMajor);
                intent.putExtra("Web activity extra analytics minor res", button.analyticsMinor);
                this.startActivity(intent);
            }
        } else {
            super.onClick(v);
        }

    }

    /**
     * Uses "TICKETS" when no major analytics value was passed or it is empty; the minor value is
     * returned unchanged and may be null.
     */
    public String getAnalyticsMajorString() {
        return TextUtils.isEmpty(this.analyticsResMajor) ? "TICKETS" : this.analyticsResMajor;
    }

    public String getAnalyticsMinorString() {
        return this.analyticsResMinor;
    }
}

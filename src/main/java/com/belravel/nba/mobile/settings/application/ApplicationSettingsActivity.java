/*
 * Builds and runs a settings screen from an ordered list of row descriptors. setupList decides
 * which rows exist and in what order, and populateList turns each descriptor into an inflated view
 * inside listFrame. The auto-refresh period, article text size and beacon opt-in are saved to one
 * private SharedPreferences file, and the first two are also copied into static fields that other
 * screens read. Push-notification rows call BetterC2DMManager with this activity as the listener.
 * The pending, disabling, box_old and box_new fields carry state from a request to its success or
 * error callback. Account rows start login or logout through BelravelAccountManager, and an RxBus
 * subscription held between onResume and onPause rebuilds the list when a user profile finishes
 * loading.
 */
package com.belravel.nba.mobile.settings.application;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.loading.autoupdate.AutoupdateManager;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.FontService;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.common.integration.IntegrationEventManager;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.accounts.LinkAccountActivity;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.accounts.events.UserProfileLoadedEvent;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.c2dm.NotificationTag;
import com.belravel.nba.mobile.c2dm.NotificationTags;
import com.belravel.nba.mobile.feedback.FeedbackActivity;
import com.belravel.nba.mobile.geofence.GeofenceManager;
import com.belravel.nba.mobile.media.blogs.BlogActivity;
import com.belravel.nba.mobile.media.news.ArticleFragment;
import com.belravel.nba.mobile.media.news.RedesignNewsArticleFragment;
import com.belravel.nba.mobile.privacy.PrivacyPolicyActivity;
import com.belravel.nba.mobile.settings.notifications.NotificationSettingsActivity;
import com.belravel.nba.mobile.ticketmaster.TicketmasterManager;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.nfl.bills.R;

import java.net.URLEncoder;
import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Acts as the RegistrationListener passed to every optIn and updateSetting call below, so the four
 * callbacks at the end of the class receive their results. Every click, including clicks on rows
 * and buttons built at run time, goes through onClick.
 */
public class ApplicationSettingsActivity extends YinzMenuActivity implements BetterC2DMManager.RegistrationListener
{
    private View buttonLeft, buttonRight;
    private LinearLayout listFrame;

    /**
     * Ordered row descriptors built once by setupList. populateList walks this list on every
     * rebuild, so its order is the order on screen.
     */
    private ArrayList<ApplicationSettingsRow> array;

    /**
     * Tag definitions taken from BetterC2DMManager. disableNotifications and setDefaultTags send
     * one entry per tag in this set, including hidden and test tags that never get a row.
     */
    private NotificationTags tag_data;
    /**
     * Parallel lists of the per-tag on and off boxes, each box tagged with its NotificationTag.
     * onNotificationSettingClick uses contains() to tell which side was tapped and checkBoxForId
     * to find the partner box. Both lists are cleared at the top of populateList, so a rebuild
     * does not keep stale boxes.
     */
    private ArrayList<CheckBox> disableBoxes, enableBoxes;

    /**
     * The global on/off pair from the NOTIFICATION_ENABLE row. disabled.isChecked() also serves as
     * the rule that per-tag changes are refused until the service is enabled.
     */
    private CheckBox enabled, disabled;

    /**
     * Beacon opt-in pair. onBeaconSettingClick keeps exactly one of the two checked and saves the
     * choice to preferences.
     */
    private CheckBox beaconEnabled, beaconDisabled;

    /**
     * Version label. Taps on it drive the hidden-settings tap counter in onClick.
     */
    private TextView appVersion;

    /**
     * Static, so values loaded by loadConfig stay set for later instances of this screen. A null
     * PRIVACY_URL makes the privacy button open PrivacyPolicyActivity instead of a web page.
     */
    public static String PRIVACY_URL = null;
    public static String TRUSTE_IMAGE_URL = null;
    public static String TRUSTE_LINK = null;

    //the following two variables are special: for some configs, we have a second privacy url with an alternate label.
    public static String SECONDARY_PRIVACY_URL;
    /**
     * Neither field is assigned in this class. loadConfig adds the extra button only when the URL
     * is non-empty.
     */
    public static String SECONDARY_PRIVACY_TITLE;

    /**
     * One preferences file holds the auto-refresh period, article text size and beacon opt-in keys
     * declared below.
     */
    public static final String APP_SETTINGS_PREF_FILENAME = "Application Settings Preferences Filename";

    /**
     * Key and file for a flag that, when true, lets a single tap on the version label open
     * HiddenSettingsActivity without counting taps.
     */
    public static final String PREVIEW_MODE_REDUCE_CLICK_STATUS = "Application preview mode workflow status";
    public static final String PREFERENCE_PREVIEW_REDUCE_CLICK = "Application preview Preferences Filename";

    public static final String PREFERENCE_AUTOREFRESH_PERIOD = "Application Settings Preference Auto Refresh";
    public static final String PREFERENCE_ARTICLE_TEXT_SIZE = "Application Settings Preference Article Text Size";

    public static final String PREFERENCE_OPT_IN_BEACONS =  "Application Settings Preference User Opten In to Beacons";

    private static final int REQUEST_AUTOREFRESH = 0;
    private static final int REQUEST_ARTICLE_TEXT_SIZE = 1;
    private static final int REQUEST_ZOS_SERVICE = 2;
    private static final int REQUEST_HOME_LIST = 3;

    /**
     * Milliseconds. A value of 0 means auto-refresh is off, which matches the first spinner entry.
     */
    private long updatePeriod; //ms
    /**
     * Point size. The spinner offers 12, 16, 18, 20 and 24, and 16 is used when nothing has been
     * saved.
     */
    private int articleTextSize;
    private boolean beaconsOptedIn;
    private boolean zosServiceEnabled;

    private Spinner refreshSpinner;
    private Spinner textSizeSpinner;

    private LinearLayout  customButtonsGroup ;
    private ImageView trusteSeal;

    private CheckBox [] box_old, box_new;

    private boolean pending;//indicates whether an opt-in/opt-out is pending

    private boolean disabling = false; //set to true when we are disabling C2DM both on the server and in BetterC2DMManager
    //to ensure behavior on success/fail of updateSetting callers

    private boolean testing = false;

    /**
     * Counts taps on the version label in a row. Any other click resets it to 0, and reaching 10
     * opens the hidden settings.
     */
    private int secretClickCount = 0;
    /**
     * Kept so that repeated taps change the text of one toast instead of creating a new toast each
     * time.
     */
    private Toast hiddenSettingsToast;

    /**
     * Rebuilt by getTextSizeArray and getRefreshArray. The positionOf methods search these lists,
     * so a list must be built before a position is looked up in it.
     */
    private ArrayList<KeyValuePair<Integer>> textSizes;
    private ArrayList<KeyValuePair<Long>> refreshRates;

    private View rootView;

    public static final String EXTRA_FROM_POPUP = "Notifications enabled from popup";
    public static final String EXTRA_PRIVACY_URL = "Privacy policy url";

    public static final String EXTRA_TEST_TAG = "Notifications include test tag";

    /**
     * Describes one settings row: its kind, its label text and, for per-tag rows, the
     * NotificationTag it controls.
     */
    public static class ApplicationSettingsRow
    {
        public Type type;
        public String header;
        public String value;
        public NotificationTag tag;

        public enum Type
        {
            HEADER, ARTICLE_TEXT_SIZE,
            AUTOREFRESH, HOME_PLAYS_LIST, ZOS_SERVICE,NOTIFICATION_ENABLE, NOTIFICATION_SETTING, NOTIFICATION_LINK, BEACON_ENABLE,
            ACCOUNT_LOGIN, LINKED_ACCOUNTS, MANAGE_PROFILE, CUSTOM
        }

        /**
         * A row built with only a label is a section header.
         */
        public ApplicationSettingsRow(String header)
        {
            this.header = header;
            this.type = ApplicationSettingsRow.Type.HEADER;
        }

        public ApplicationSettingsRow(String header, Type type)
        {
            this.header = header;
            this.type = type;
        }

        /**
         * Per-tag row. The tag's description becomes the label, and the tag is kept so
         * populateList can set both boxes from tag.enabled.
         */
        public ApplicationSettingsRow(NotificationTag tag)
        {
            this.header = tag.description;
            this.tag = tag;
            this.type = Type.NOTIFICATION_SETTING;
        }

    }

    /**
     * When the activity is started with EXTRA_FROM_POPUP set to true, opt-in starts at once and
     * the global boxes are checked before the result arrives. This reads the enabled and disabled
     * fields, so the NOTIFICATION_ENABLE row must already have been built. If opt-in fails,
     * onRegistrationError resets both boxes from HAS_OPTED_IN.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //Auto-enable notifications from the popup activity
        Intent i = getIntent();
        boolean enableNotifications = i.getBooleanExtra(EXTRA_FROM_POPUP, false);
        if(enableNotifications)
        {
            enableNotifications();
            enabled.setChecked(true);
            disabled.setChecked(false);
        }
    }

    /**
     * Set just before the login landing page starts. The next onResume clears it and rebuilds the
     * list so the account rows show the new login state.
     */
    private boolean loggingIn;

    @Override
    protected void onResume() {
        super.onResume();
        if(loggingIn) {
            loggingIn = false;
            populateList();
        }
        // Subscribes to profile-loaded events while the activity is resumed. The rebuild touches
        // views, so it is posted with runOnUiThread, and the bus's last sticky event is removed
        // after each delivery.
        final RxBus rxBus = RxBus.getInstance();
        mRxBusSubscription = rxBus.register(UserProfileLoadedEvent.class, new Action1<UserProfileLoadedEvent>() {
            @Override
            public void call(UserProfileLoadedEvent userProfileLoadedEvent) {
                ApplicationSettingsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        populateList();
                    }
                });
                rxBus.removeLastStickyEvent();
            }
        });
    }

    /**
     * Held so onPause can end the subscription made in onResume. Each onResume replaces it with a
     * new subscription.
     */
    private Subscription mRxBusSubscription;

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so no profile event triggers a rebuild while
        // the activity is paused.
        if(mRxBusSubscription != null && !mRxBusSubscription.isUnsubscribed()) {
            mRxBusSubscription.unsubscribe();
        }
    }

    /**
     * Builds the whole screen in this order: read saved preferences, load tag data, inflate the
     * layout and wire the fixed buttons, build the rows, then apply the buttons and seal from
     * config. The two box lists are created before populateList runs because populateList clears
     * them and then fills them.
     */
    @Override
    protected void populateViews()
    {
        //retrieve the saved autorefresh period and article text size
        SharedPreferences prefs = super.getSharedPreferences(APP_SETTINGS_PREF_FILENAME, MODE_PRIVATE);
        // Falls back to AutoupdateManager.DEFAULT_PERIOD when no period has been saved.
        this.updatePeriod = prefs.getLong(PREFERENCE_AUTOREFRESH_PERIOD, AutoupdateManager.DEFAULT_PERIOD);

        DLog.v("Update period from prefs: " + updatePeriod);

        this.articleTextSize = prefs.getInt(PREFERENCE_ARTICLE_TEXT_SIZE, 16);

        this.beaconsOptedIn = prefs.getBoolean(PREFERENCE_OPT_IN_BEACONS, false);

        disableBoxes = new ArrayList<CheckBox>();
        enableBoxes = new ArrayList<CheckBox>();

        // A null result is replaced by a NotificationTags built from an empty Node, so the rest of
        // the class can iterate and size tag_data without a null check.
        tag_data = BetterC2DMManager.getTagData();
        if (tag_data == null)
        {
            Node root = new Node();
            tag_data = new NotificationTags(root);
        }

        setContentView(R.layout.settings_activity);

        rootView = findViewById(R.id.root);

        //Find the buttons and set their titles
        buttonLeft = findViewById(R.id.settings_button_left);
        TextView leftText = (TextView)buttonLeft.findViewById(R.id.button_item_box_text);
        leftText.setText("APP FEEDBACK");
        // Both fixed buttons report to onClick, which matches them by identity before any routing
        // by tag.
        buttonLeft.setOnClickListener(this);

        buttonRight = findViewById(R.id.settings_button_right);
        TextView rightText = (TextView)buttonRight.findViewById(R.id.button_item_box_text);
        rightText.setText("PRIVACY POLICY");
        buttonRight.setOnClickListener(this);

        customButtonsGroup = (LinearLayout)findViewById(R.id.custom_button_group);
        // Stays hidden unless loadConfig adds at least one button.
        customButtonsGroup.setVisibility(View.GONE);

        trusteSeal = (ImageView)findViewById(R.id.truste_seal);

        appVersion = (TextView)findViewById(R.id.app_version);
        appVersion.setOnClickListener(this);
        // A missing package entry only logs an error, and the label keeps the text from the
        // layout.
        try
        {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            appVersion.setText("Version " + versionName);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            DLog.e("Error getting package version", e);
        }

        listFrame = (LinearLayout)findViewById(R.id.table_list_frame);
        // setupList must run before populateList, because populateList only renders the
        // descriptors already in array. loadConfig must run before populateTrustE, because it
        // fills the seal URLs and the compliance flag that populateTrustE reads.
        setupList();
        populateList();

        loadConfig();
        populateTrustE();

    }

    /**
     * Reads the app settings config. Each Button child becomes a button labelled from Label and
     * tagged with a YCUrl built from Url, which onClick resolves when the button is tapped.
     * PRIVACY_URL and the seal fields are overwritten only when the matching child exists, so
     * earlier values survive otherwise.
     */
    private void loadConfig(){
        Node rootNode = ConfigLoader.retrieveConfig("app_settings_config");

        ArrayList<Node> buttonNodes = rootNode.getChildrenWithName("Button");

        for (Node buttonNode : buttonNodes) {
            String label = buttonNode.getTextForChild("Label");
            String url = buttonNode.getTextForChild("Url");

            View button = inflate.inflate(R.layout.button_item_box_no_icon, customButtonsGroup, false);
            // Width 0 with weight 1 shares the group's width evenly among the buttons; with three
            // buttons, each gets a third. The height is 45 dp converted to pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this));
            params.weight = 1;
            button.setLayoutParams(params);

            TextView buttonText = (TextView)button.findViewById(R.id.button_item_box_text);
            buttonText.setText(label);
            button.setTag(new YCUrl(url));
            button.setOnClickListener(this);

            customButtonsGroup.addView(button);
            // The group becomes visible as soon as the first button is added.
            customButtonsGroup.setVisibility(View.VISIBLE);
        }

        if(rootNode.hasChildWithName("PrivacyUrl")) PRIVACY_URL = rootNode.getTextForChild("PrivacyUrl");

        // The image URL, link and Compliant attribute all come from one node. The Compliant value
        // sets the global compliance flag that populateTrustE checks before showing the seal.
        if(rootNode.hasChildWithName("TrustE")){
            Node trustENode = rootNode.getChildWithName("TrustE");
            TRUSTE_IMAGE_URL = trustENode.getAttributeWithName("ImageUrl");
            TRUSTE_LINK = trustENode.getAttributeWithName("Link");
            Config.TRUSTE_COMPLIANT = trustENode.getBooleanAttributeWithName("Compliant");
        }
        //special case: we may have a secondary url with a different title
        if(!TextUtils.isEmpty(SECONDARY_PRIVACY_URL)){
            View button = inflate.inflate(R.layout.button_item_box_no_icon, customButtonsGroup, false);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, UiUtils.pixelsFromDips(45, this));
            params.weight = 1;
            button.setLayoutParams(params);

            TextView buttonText = (TextView)button.findViewById(R.id.button_item_box_text);
            buttonText.setText(SECONDARY_PRIVACY_TITLE);
            button.setTag(new YCUrl("yc://feature/WEBSITE/?url=" + URLEncoder.encode(SECONDARY_PRIVACY_URL)));
            button.setOnClickListener(this);

            customButtonsGroup.addView(button);
            customButtonsGroup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the seal image only when the compliance flag is on and an image URL is configured. A
     * cached bitmap is applied at once; otherwise the image is fetched through ThumbnailCache, and
     * the view is made visible only if a non-null bitmap arrives. The click handler is attached
     * whenever a link is configured, whether or not the image is shown.
     */
    private void populateTrustE(){
        if (Config.TRUSTE_COMPLIANT){
            if(TRUSTE_IMAGE_URL != null){
                //display the truste image, caching as necessary
                if(ThumbnailCache.containsImageForUrl(TRUSTE_IMAGE_URL)){
                    format.formatImageView(trusteSeal, ThumbnailCache.cachedImageForUrl(TRUSTE_IMAGE_URL));
                } else {
                    ThumbnailCache.retreiveImage(mainHandler, TRUSTE_IMAGE_URL, new ImageCache.ImageCacheListener() {
                        @Override
                        public void onImageRetreived(String imageUrl, Bitmap image, Object tag) {
                            if(image != null){
                                trusteSeal.setImageBitmap(image);
                                trusteSeal.setVisibility(View.VISIBLE);
                            }
                        }
                    }, null);
                }
            } else {
                //hide the truste image
                trusteSeal.setVisibility(View.GONE);
            }
        } else {
            trusteSeal.setVisibility(View.GONE);
        }

        if(TRUSTE_LINK != null){
            trusteSeal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //launch the truste website
                    Intent webIntent = new Intent(ApplicationSettingsActivity.this, WebActivity.class);
                    // The extras use literal string keys, so each key must match exactly the one
                    // WebActivity reads.
                    webIntent.putExtra("Web activity extra title", "TRUSTe");
                    webIntent.putExtra("Web activity extra url", TRUSTE_LINK);
                    webIntent.putExtra("Web activity extra analytics major res", "TRUSTE");
                    webIntent.putExtra("Web activity extra analytics minor res", "");
                    webIntent.putExtra("Web Activity extra overview mode",true);
                    webIntent.putExtra("Web Activity extra wide viewport", true);
                    ApplicationSettingsActivity.this.startActivity(webIntent);
                }
            });
        }
    }

    @Override
    protected void populateTitlebar()
    {
        super.populateTitlebar();

        this.setTitle("SETTINGS");
    }

    /**
     * Chooses the row order by app configuration. When isAFLApp() is true, the order is account,
     * notification, refresh and text size, then custom rows; otherwise it is refresh and text
     * size, account, custom, then notification rows. Each add method appends to array, so the call
     * order is the display order.
     */
    private void setupList()
    {
        array = new ArrayList<ApplicationSettingsRow>();

        if(Config.isAFLApp() ) {
            addAccountRows();

            addTagRows();

            addRefreshAndTextSizeRows();

            addCustomSettings();
        } else {
            addRefreshAndTextSizeRows();

            addAccountRows();

            addCustomSettings();

            addTagRows();
        }
    }

    /**
     * A fixed header followed by the two spinner rows. populateList fills the spinners from
     * getRefreshArray and getTextSizeArray.
     */
    private void addRefreshAndTextSizeRows() {
        array.add(new ApplicationSettingsRow("APPLICATION"));
        array.add(new ApplicationSettingsRow("Auto-Refreshing", ApplicationSettingsRow.Type.AUTOREFRESH));
        array.add(new ApplicationSettingsRow("Article Text Size", ApplicationSettingsRow.Type.ARTICLE_TEXT_SIZE));
    }

    /**
     * Adds the account section only when accounts are enabled and not hidden from settings. The
     * Linked Accounts row also needs at least one configured account and at least one workflow
     * with account linking enabled. The label "Not Logged In" is a placeholder that populateList
     * replaces according to the login state.
     */
    private void addAccountRows() {
        if (BelravelAccountManager.YC_ACCOUNT_ENABLED && !BelravelAccountManager.DONT_SHOW_LOGIN_IN_SETTINGS) {
            array.add(new ApplicationSettingsRow("ACCOUNT"));

            array.add(new ApplicationSettingsRow("Not Logged In", ApplicationSettingsRow.Type.ACCOUNT_LOGIN));

            if(BelravelAccountManager.getSSOConfig().accounts.size() > 0) {
                if(BelravelAccountManager.getSSOConfig().getNumberOfWorflowsWithLinkAccountsEnabled() > 0)
                    array.add(new ApplicationSettingsRow("Linked Accounts", ApplicationSettingsRow.Type.LINKED_ACCOUNTS));
            }
        }
    }

    /**
     * Custom rows are appended as one block. populateList casts each CUSTOM row to
     * CustomSettingsManager.CustomSetting, so rows of that type must come from
     * CustomSettingsManager.
     */
    private void addCustomSettings() {
        if(CustomSettingsManager.hasCustomSettings()) {
            array.addAll(CustomSettingsManager.getCustomSettings());
        }
    }

    /**
     * When isNBADLeagueApp() is false, the header and global switch are added only if at least one
     * tag exists, and then each tag becomes either a header row or a per-tag row. When it is true,
     * a fixed header, the global switch and a link row to NotificationSettingsActivity are added
     * instead of per-tag rows.
     */
    private void addTagRows() {
        if (tag_data != null)
        {
            if( !Config.isNBADLeagueApp() ) {
                //this workflow will turn on/off all notifications
                if(tag_data.size() > 0) {
                    array.add(new ApplicationSettingsRow("NOTIFICATIONS"));

                    array.add(new ApplicationSettingsRow("Enable Notifications", ApplicationSettingsRow.Type.NOTIFICATION_ENABLE));
                }

                for (NotificationTag tag : tag_data)
                {
                    // Don't add hidden or test tags to the list.
                    if( tag.hidden || tag.isTest ) {
                        continue;
                    }

                    // Three tags are offered only when their precondition holds. STH needs
                    // isAuthorized() to be true and is matched without regard to case; PENS_POINTS
                    // and SSO_EXCLUSIVES need an authenticated user and are matched exactly.
                    // setDefaultTags applies the same conditions to the default values it sends.
                    if(tag.tag_id.equalsIgnoreCase("STH") && !TicketmasterManager.isAuthorized()) {
                        //DON'T ADD THIS TAG
                        DLog.v("IGNORING STH TAG");
                    } else if(tag.tag_id.equals("PENS_POINTS") && !BelravelAccountManager.isUserAuthenticated()) {
                        DLog.v("IGNORING PENS_POINTS TAG");
                        //DON'T ADD THIS TAG
                    } else if(tag.tag_id.equals("SSO_EXCLUSIVES") && !BelravelAccountManager.isUserAuthenticated()) {
                        DLog.v("IGNORING SSO_EXCLUSIVES TAG");
                        //DON'T ADD THIS TAG
                    } else if (tag.isHeader) {
                        array.add(new ApplicationSettingsRow(tag.description));
                    } else {
                        array.add(new ApplicationSettingsRow(tag));
                    }
                }
            } else {
                array.add(new ApplicationSettingsRow("NOTIFICATIONS"));
                array.add(new ApplicationSettingsRow("Enable Notifications", ApplicationSettingsRow.Type.NOTIFICATION_ENABLE));
                array.add(new ApplicationSettingsRow("Notification Settings", ApplicationSettingsRow.Type.NOTIFICATION_LINK));
            }
        }
    }

    /**
     * Rebuilds every row view from array. It runs again on resume after login and when a profile
     * loads, so it first empties listFrame and both box lists to avoid duplicate rows and boxes.
     * Each call also sends a "settings" analytics event when the application object implements
     * ThirdPartyAnalyticsInterface.
     */
    private void populateList()
    {
        listFrame.removeAllViews();
        enableBoxes.clear();
        disableBoxes.clear();

        // row is reused across iterations. The continue in the default branch skips addView, so
        // the previous row is not added a second time.
        View row = null;

        if(this.getApplicationContext() instanceof ThirdPartyAnalyticsInterface) {
            ((ThirdPartyAnalyticsInterface)this.getApplicationContext()).trackEvent("settings");
        }

        for (ApplicationSettingsRow setting : array)
        {
            switch (setting.type)
            {
                // The button is tagged ACCOUNT so onClick sends its taps to onAccountButtonClick.
                // The label and button are kept in fields so the logout path and onActivityResult
                // can update them without a rebuild.
                case ACCOUNT_LOGIN:
                    row = getButtonSettingRow(setting);
                    // Adds 20 pixels of padding above and below the row and keeps the side padding
                    // from the layout.
                    row.setPadding(row.getPaddingLeft(), 20, row.getPaddingRight(), 20);
                    logoutButton = row.findViewById(R.id.button);
                    logoutButton.setTag("ACCOUNT");
                    logoutButton.setOnClickListener(this);
                    accountLabel = (TextView)row.findViewById(R.id.setting_label);

                    if(BelravelAccountManager.isUserAuthenticated()) {
                        DLog.v("SSO", "FOund user autheniticated when populating settings");
                        ((TextView)logoutButton).setText(R.string.log_out);
                        accountLabel.setText(getUserAccountLabel());
                        logoutButton.setVisibility(View.VISIBLE);
                    } else {
                        DLog.v("SSO", "FOund user NOT autheniticated when populating settings");
                        accountLabel.setText("Not Logged In");
                        ((TextView)logoutButton).setText(R.string.log_in);
                        // When the user is logged out, the login button is shown only with SSO v2
                        // workflows. Otherwise it is INVISIBLE rather than GONE, so it keeps its
                        // space in the row.
                        logoutButton.setVisibility( (BelravelAccountManager.SSO_V2_WORKFLOWS_ENABLED) ? View.VISIBLE : View.INVISIBLE);
                    }
                    break;
                case LINKED_ACCOUNTS:
                    row = getButtonFullSettingRow(setting);
                    TextView label2 = (TextView)row.findViewById(R.id.setting_label);
                    label2.setText("Linked Accounts");
                    row.setOnClickListener(this);
                    row.setTag("LINKED_ACCOUNTS");
                    // Shown only for an authenticated user with SSO v2 workflows enabled. The row
                    // is kept in linkAccountsView so the logout path can hide it.
                    row.setVisibility( (BelravelAccountManager.isUserAuthenticated() && BelravelAccountManager.SSO_V2_WORKFLOWS_ENABLED) ? View.VISIBLE : View.GONE);
                    linkAccountsView = row;
                    break;
                case HEADER:
                    row = getHeaderRow(setting);
                    break;
                case AUTOREFRESH:
                    row = getChoiceSettingRow(setting);
                    this.refreshSpinner = (Spinner)row.findViewById(R.id.setting_spinner);
                    AdapterView.OnItemSelectedListener refreshListener = new AdapterView.OnItemSelectedListener()
                    {
                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id)
                        {
                            // The item is read from the spinner rather than by position. Its Long
                            // value is the period in milliseconds; for example, the 30 sec entry
                            // saves 30000.
                            KeyValuePair<Long> selectedItem = (KeyValuePair<Long>)(ApplicationSettingsActivity.this.refreshSpinner.getSelectedItem());
                            DLog.v("Called AUTOREFRESH onItemSelected: seelcted item: pair key: " + selectedItem.getKey() + " value: " + selectedItem.getValue());
                            setAutorefreshPeriod(selectedItem.getValue());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {}
                    };
                    // getRefreshArray fills refreshRates, which positionOfRefreshValue then
                    // searches. A saved period missing from the list, such as 45000, selects
                    // position 0, the Off entry.
                    setAdapterArray(getRefreshArray(), refreshSpinner);
                    refreshSpinner.setSelection(positionOfRefreshValue(this.updatePeriod));
                    refreshSpinner.setOnItemSelectedListener(refreshListener);
                    break;
                case ARTICLE_TEXT_SIZE:
                    row = getChoiceSettingRow(setting);
                    this.textSizeSpinner = (Spinner)row.findViewById(R.id.setting_spinner);
                    AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener()
                    {
                        @Override
                        public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id)
                        {
                            // Same pattern as the refresh spinner; the Integer value is the point
                            // size passed to setArticleTextSize.
                            KeyValuePair<Integer> selectedItem = (KeyValuePair<Integer>)(ApplicationSettingsActivity.this.textSizeSpinner.getSelectedItem());
                            DLog.v("Called TEXT SIZE  onItemSelected: seelcted item: pair key: " + selectedItem.getKey() + " value: " + selectedItem.getValue());
                            setArticleTextSize(selectedItem.getValue());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {}
                    };
                    // getTextSizeArray must run before positionOfTextSizeValue because it fills
                    // textSizes. A saved size outside 12, 16, 18, 20 and 24 falls back to position
                    // 0, Extra Small.
                    setAdapterArray(getTextSizeArray(), textSizeSpinner);
                    textSizeSpinner.setSelection(positionOfTextSizeValue(this.articleTextSize));
                    textSizeSpinner.setOnItemSelectedListener(listener);
                    break;
                case HOME_PLAYS_LIST:
                    row = getChoiceSettingRow(setting);
                    break;
                case BEACON_ENABLE:
                    // The row and both boxes are tagged BEACON so onClick routes their taps to
                    // onBeaconSettingClick. Exactly one box starts checked, chosen from
                    // beaconsOptedIn.
                    row = getEnableSettingRow(setting);
                    row.setTag("BEACON");
                    beaconEnabled = (CheckBox)row.findViewById(R.id.setting_enabled_checkbox);
                    beaconEnabled.setTag("BEACON");
                    beaconEnabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
                    if(beaconsOptedIn) beaconEnabled.setChecked(true);
                    beaconDisabled = (CheckBox)row.findViewById(R.id.setting_disabled_checkbox);
                    beaconDisabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);
                    beaconDisabled.setTag("BEACON");
                    if(!beaconsOptedIn) beaconDisabled.setChecked(true);
                    beaconEnabled.setOnClickListener(this);
                    beaconDisabled.setOnClickListener(this);
                    break;
                case NOTIFICATION_ENABLE:
                    row = getEnableSettingRow(setting);

                    enabled = (CheckBox)row.findViewById(R.id.setting_enabled_checkbox);
                    enabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);

                    disabled = (CheckBox)row.findViewById(R.id.setting_disabled_checkbox);
                    disabled.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);

                    enabled.setOnClickListener(this);
                    disabled.setOnClickListener(this);

                    // Both boxes mirror the manager's static opt-in flag, so exactly one of them
                    // is checked.
                    enabled.setChecked(BetterC2DMManager.HAS_OPTED_IN );
                    disabled.setChecked(!BetterC2DMManager.HAS_OPTED_IN );
                    break;
                case NOTIFICATION_SETTING:
                    row = getEnableSettingRow(setting);

                    NotificationTag tag = setting.tag;

                    // Both boxes are tagged with the same NotificationTag, which is how
                    // checkBoxForId finds the partner of a tapped box.
                    CheckBox box = (CheckBox)row.findViewById(R.id.setting_enabled_checkbox);
                    box.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);

                    CheckBox disabledBox = (CheckBox)row.findViewById(R.id.setting_disabled_checkbox);
                    disabledBox.setTypeface(FontService.primaryRegular(), Typeface.NORMAL);

                    TextView label = (TextView)row.findViewById(R.id.setting_label);
                    label.setText(tag.description);

                    box.setOnClickListener(this);

                    box.setChecked(tag.enabled);
                    box.setTag(tag);

                    disabledBox.setChecked(!tag.enabled);
                    disabledBox.setOnClickListener(this);
                    disabledBox.setTag(tag);

                    // Lookups between the two lists go by tag_id, not by index.
                    enableBoxes.add(box);
                    disableBoxes.add(disabledBox);
                    break;
                case NOTIFICATION_LINK:
                        // The row's tag is its Type, set in getNotificationLinkRow, which onClick
                        // matches to open NotificationSettingsActivity.
                        row = getNotificationLinkRow(setting);
                        row.setOnClickListener(this);
                    break;
                case ZOS_SERVICE:
                    row = getEnableSettingRow(setting);
                    break;
                case CUSTOM:
                    // A custom row builds its own view from the shared inflater and formatter.
                    row = ((CustomSettingsManager.CustomSetting)setting).getSettingsRow(inflate, format);
                    break;
                default:
                    // Types with no case here, such as MANAGE_PROFILE, get no view and are not
                    // added.
                    continue;
            }
            listFrame.addView(row);
        }
    }
    private TextView accountLabel;
    private View logoutButton ;
    private View linkAccountsView ;

    /**
     * Returns the full name if it is non-empty, else the email if it is non-empty, else a default.
     * For example, an empty name with a non-empty email returns the email. The default is "Logged
     * In" unless isAFLApp() is true. length() is called on both values, so both getters must
     * return non-null strings.
     */
    private String getUserAccountLabel() {
        DLog.v("SSO", "User name: " + BelravelAccountManager.getUserName());
        DLog.v("SSO", "User full name: " + BelravelAccountManager.getUserFullName());
        DLog.v("SSO", "User email: " + BelravelAccountManager.getUserEmail());
        String name = BelravelAccountManager.getUserFullName();
        String email = BelravelAccountManager.getUserEmail();

        String defaultName = "Logged In";

        if( Config.isAFLApp() ) defaultName = "Telstra Customer";

        if (name.length() > 0)
        {
            return name;
        }
        else
        {
            return (email.length() > 0) ? email : defaultName;
        }
    }

    /**
     * Generic, so one helper serves both the Long and the Integer pair lists. ArrayAdapter
     * displays each item's toString() in the spinner.
     */
    private <T> void setAdapterArray(ArrayList<T> items, Spinner spinner)
    {
        ArrayAdapter<T> adapter = new ArrayAdapter<T>(this, R.layout.settings_spinner, items);
        adapter.setDropDownViewResource(R.layout.settings_spinner_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Rebuilds textSizes on each call with five entries from 12 to 24, so position 0 is 12.
     */
    private ArrayList<KeyValuePair<Integer>> getTextSizeArray()
    {
        textSizes = new ArrayList<KeyValuePair<Integer>>();
        textSizes.add(new KeyValuePair<Integer>(getArticleTextSizeString(12), 12));
        textSizes.add(new KeyValuePair<Integer>(getArticleTextSizeString(16), 16));
        textSizes.add(new KeyValuePair<Integer>(getArticleTextSizeString(18), 18));
        textSizes.add(new KeyValuePair<Integer>(getArticleTextSizeString(20), 20));
        textSizes.add(new KeyValuePair<Integer>(getArticleTextSizeString(24), 24));

        return textSizes;
    }

    /**
     * Linear search by value. It returns 0 when the value is absent, so the spinner shows the
     * first entry.
     */
    private int positionOfTextSizeValue(int value)
    {
        for(int i = 0; i < textSizes.size(); i++)
        {
            if(textSizes.get(i).getValue() == value) return i;
        }
        return 0;
    }

    /**
     * Periods in milliseconds: 0, 10000, 15000, 30000 and 60000. getTimeString labels them Off, 10
     * sec, 15 sec, 30 sec and 1 min.
     */
    private ArrayList<KeyValuePair<Long>> getRefreshArray()
    {
        refreshRates = new ArrayList<KeyValuePair<Long>>();

        refreshRates.add(new KeyValuePair<Long>(getTimeString(0), 0l));
        refreshRates.add(new KeyValuePair<Long>(getTimeString(10 * 1000), 10 * 1000l));
        refreshRates.add(new KeyValuePair<Long>(getTimeString(15 * 1000), 15 * 1000l));
        refreshRates.add(new KeyValuePair<Long>(getTimeString(30 * 1000), 30 * 1000l));
        refreshRates.add(new KeyValuePair<Long>(getTimeString(60 * 1000), 60 * 1000l));

        return refreshRates;
    }

    /**
     * Same fallback as the text-size search: a period that is not listed maps to position 0.
     */
    private int positionOfRefreshValue(long value)
    {
        for(int i = 0; i < refreshRates.size(); i++)
        {
            if(refreshRates.get(i).getValue() == value) return i;
        }
        return 0;
    }

    private View getButtonSettingRow(ApplicationSettingsRow row)
    {
        return inflate.inflate(R.layout.settings_item_button, null);
    }

    private View getButtonFullSettingRow(ApplicationSettingsRow row)
    {
        return inflate.inflate(R.layout.settings_item_button_full, null);
    }

    /**
     * Choice rows take their label from the descriptor's header; populateList fills the spinner
     * inside.
     */
    private View getChoiceSettingRow(ApplicationSettingsRow row)
    {
        View ret = inflate.inflate(R.layout.settings_item_choice, null);
        format.formatTextView(ret, R.id.setting_label, row.header);
        return ret;
    }

    /**
     * Tagging the view with its row Type lets onClick recognise a link row without holding a field
     * reference to it.
     */
    private View getNotificationLinkRow(ApplicationSettingsRow row)
    {
        View ret = inflate.inflate(R.layout.settings_item_link, null);
        ret.setTag(row.type);
        format.formatTextView(ret, R.id.settings_link_text, row.header);
        return ret;
    }

    private View getEnableSettingRow(ApplicationSettingsRow row)
    {
        View ret = inflate.inflate(R.layout.settings_item_enable, null);
        format.formatTextView(ret, R.id.setting_label, row.header);
        return ret;
    }

    private View getHeaderRow(ApplicationSettingsRow row)
    {
        View ret = inflate.inflate(R.layout.table_header_row, null);
        format.formatTextView(ret, R.id.table_header_row_text, row.header);
        return ret;
    }

    /**
     * Applies the new period at once through the static AutoupdateManager.AUTOUPDATE_PERIOD and
     * then saves it. commit() writes synchronously, so the value is stored when this method
     * returns.
     */
    private void setAutorefreshPeriod(long value)
    {
        this.updatePeriod = value;
        AutoupdateManager.AUTOUPDATE_PERIOD = value;

        SharedPreferences prefs = getSharedPreferences(APP_SETTINGS_PREF_FILENAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(PREFERENCE_AUTOREFRESH_PERIOD, updatePeriod);
        editor.commit();
    }

    /**
     * Copies the size into the static fields read by the article and blog screens, so they get it
     * without reading preferences, then saves it for populateViews to restore.
     */
    private void setArticleTextSize(int value)
    {
        this.articleTextSize = value;

        ArticleFragment.ARTICLE_TEXT_SIZE = value;
        RedesignNewsArticleFragment.ARTICLE_TEXT_SIZE = value;
        BlogActivity.ARTICLE_TEXT_SIZE = value;

        SharedPreferences prefs = getSharedPreferences(APP_SETTINGS_PREF_FILENAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREFERENCE_ARTICLE_TEXT_SIZE, articleTextSize);
        editor.commit();
    }

    /**
     * Converts milliseconds to a label by whole units. For example, 0 gives "Off", 10000 gives "10
     * sec", 60000 gives "1 min", 90000 gives "1 min" because minutes are truncated, and 3600000
     * gives "1 hour".
     */
    private static String getTimeString(long period)
    {
        long seconds = period / 1000;
        if (seconds == 0)	return "Off";
        else if (seconds == 1) return "1 sec";
        else if (seconds < 60) return seconds + " sec";

        long minutes = seconds / 60;
        if (minutes == 1) return "1 min";
        else if (minutes < 60) return minutes + " min";
        else
        {
            long hours = minutes / 60;
            if (hours == 1) return "1 hour";
            return hours + " hours";
        }
    }

    /**
     * Routes taps in a fixed order: the version label, the two fixed buttons, then by view tag
     * (YCUrl, BEACON, row Type, ACCOUNT, LINKED_ACCOUNTS). Anything left goes to
     * onNotificationSettingClick.
     */
    @Override
    public void onClick(View v)
    {
        super.onClick(v);

        if(v.equals(appVersion))
        {
            SharedPreferences prefs = getSharedPreferences(PREFERENCE_PREVIEW_REDUCE_CLICK, MODE_PRIVATE);
            // When the preview flag is set, each tap opens the hidden settings at once and the
            // counter is not advanced.
            boolean currentState = prefs.getBoolean(PREVIEW_MODE_REDUCE_CLICK_STATUS, false);
            if(currentState) {
                Intent intent = new Intent(this, HiddenSettingsActivity.class);
                startActivity(intent);
            } else {
                // The toast appears only from the sixth tap onward. Tap 6 reads 4 taps away, tap 9
                // reads 1, and tap 10 reads 0; the block below then opens the hidden settings and
                // resets the count.
                if(++secretClickCount > 5) {
                    if (hiddenSettingsToast == null) {
                        hiddenSettingsToast = Toast.makeText(this, "You are " + (10-secretClickCount) + " taps away from accessing hidden settings", Toast.LENGTH_SHORT);
                    } else {
                        hiddenSettingsToast.setText("You are " + (10-secretClickCount) + " taps away from accessing hidden settings");
                    }
                    hiddenSettingsToast.show();
                }
            }

            // Reached only through the counting branch, since the preview-flag branch never
            // increments the counter.
            if(secretClickCount == 10) {
                secretClickCount = 0;
                Intent intent = new Intent(this, HiddenSettingsActivity.class);
                startActivity(intent);
            }
        }

        else
        {
            // Any tap other than on the version label breaks the sequence.
            secretClickCount = 0;
            if (v.equals(buttonLeft)) {
                Intent intent = new Intent(this, FeedbackActivity.class);
                startActivity(intent);
            }
            else if(v.equals(buttonRight))
            {
                if (PRIVACY_URL != null) {
                    Intent intent = new Intent(this, WebActivity.class);
                    intent.putExtra("Web activity extra title", "PRIVACY POLICY");
                    intent.putExtra("Web activity extra url", PRIVACY_URL );
                    intent.putExtra("Web Activity extra overview mode",true);
                    intent.putExtra("Web Activity extra wide viewport", true);
                    intent.putExtra("Web activity extra analytics major res", getResources().getString(R.string.analytics_res_major_privacy));
                    intent.putExtra("Web activity extra analytics minor res", "");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, PrivacyPolicyActivity.class);
                    startActivity(intent);
                }
            }
            else if(v.getTag() != null && v.getTag() instanceof YCUrl) {
                YCUrl yca = (YCUrl)v.getTag();

                YCUrlResolver.get().resolveUrl(yca, this, URLResolver.LaunchType.PUSH_TOP);
            }
            else if (v.getTag() != null && "BEACON".equals(v.getTag())) {
                onBeaconSettingClick(v);
            }
            else if (v.getTag() != null && v.getTag() instanceof ApplicationSettingsRow.Type)
            {
                if(v.getTag().equals(ApplicationSettingsRow.Type.NOTIFICATION_LINK))
                {
                    Intent intent = new Intent(this, NotificationSettingsActivity.class);
                    startActivity(intent);
                }
            }
            else if (v.getTag() != null && "ACCOUNT".equals(v.getTag())) {
                onAccountButtonClick(v);
            } else if(v.getTag() != null && "LINKED_ACCOUNTS".equals(v.getTag())) {
                Intent intent = new Intent(this, LinkAccountActivity.class);
                // The SSO config object is passed as an extra, so its type must be storable in an
                // Intent.
                intent.putExtra("LinkAccountActivity accounts config", BelravelAccountManager.getSSOConfig());
                startActivity(intent);
            } else {
                // Taps on the global and per-tag notification boxes arrive here.
                // onNotificationSettingClick ignores any view it does not recognise.
                onNotificationSettingClick(v);
            }
        }
    }

    /**
     * When the user is logged in, a confirmation popup comes first. Its OK action logs out
     * synchronously, then resets the label and button and hides the Linked Accounts row. When the
     * user is logged out, loggingIn is set before the landing page starts, so the next onResume
     * rebuilds the list.
     */
    public void onAccountButtonClick(View v) {
        if(BelravelAccountManager.isUserAuthenticated() ) {
            Popup.actionPopup(this, "Log Out", "Are you sure you want to log out?", new Runnable(){
                public void run() {
                    BelravelAccountManager.logoutSync(ApplicationSettingsActivity.this);
                    accountLabel.setText("No Account Linked");
                    IntegrationEventManager.performActionEvent("sso login event action type", "linked-veritix");
                    ((TextView)logoutButton).setText(R.string.log_in);
                    logoutButton.setVisibility( (BelravelAccountManager.SSO_V2_WORKFLOWS_ENABLED) ? View.VISIBLE : View.INVISIBLE);
                    if(linkAccountsView != null) linkAccountsView.setVisibility(View.GONE);
                }
            }, getString(R.string.ok), new Runnable(){ public void run() {} }, getString(R.string.cancel));
        } else {
            loggingIn = true;
            startBelravelLogin();
        }
    }

    private void startBelravelLogin() {
        BelravelAccountManager.getLandingPromoConfig(SSOConfigData.SSOFeatureType.SETTINGS);
        BelravelAccountManager.initLandingPage(this, SSOConfigData.SSOFeatureType.SETTINGS, null, true);
    }

    /**
     * Keeps the two beacon boxes mutually exclusive and saves the choice at once. Any
     * BEACON-tagged view other than the enabled box, including the row itself, counts as opting
     * out.
     */
    public void onBeaconSettingClick(View v) {
        if (v.equals(beaconEnabled)) {
            beaconDisabled.setChecked(false);
            beaconEnabled.setChecked(true);
            beaconsOptedIn = true;
            SharedPreferences prefs = getSharedPreferences(APP_SETTINGS_PREF_FILENAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(PREFERENCE_OPT_IN_BEACONS, true);
            editor.commit();
        } else {
            beaconDisabled.setChecked(true);
            beaconEnabled.setChecked(false);
            beaconsOptedIn = false;
            SharedPreferences prefs = getSharedPreferences(APP_SETTINGS_PREF_FILENAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(PREFERENCE_OPT_IN_BEACONS, false);
            editor.commit();
        }
    }

    /**
     * Only request code 12 is handled. RESULT_OK shows the account label and a Log Out button; any
     * other result logs out and resets the label and button text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        DLog.v("SSO", "onActivityResult rquest code: " + requestCode);
        switch(requestCode)
        {
            // result of the login landing page
            case 12:
                if(resultCode == Activity.RESULT_OK) {
                    accountLabel.setText(getUserAccountLabel());
                    ((TextView)logoutButton).setText("Log Out");
                    logoutButton.setVisibility(View.VISIBLE);
                } else {
                    BelravelAccountManager.logoutSync(this);
                    accountLabel.setText("No Account Linked");
                    ((TextView)logoutButton).setText("Log In");
                }
            break;
        }
    }

    /**
     * A CheckBox has already toggled itself when onClick runs, so isChecked() here is the new
     * state. For example, if the enabled box is unchecked after a tap, it was already checked, so
     * the code checks it again and stops. While a request is pending, every tap is ignored; the
     * four listener callbacks clear pending.
     */
    public void onNotificationSettingClick(View v)
    {
        if(pending) return;

        if(v.equals(enabled))
        {
            disabled.setChecked(false);
            if(!enabled.isChecked()) 
            {
                enabled.setChecked(true);
                DLog.v("enabled was already checked do nothing");
                return;
            }
            else
            {
                DLog.v("enabling");
                enabled.setChecked(true);
                enableNotifications();
            }
        }
        else if(v.equals(disabled))
        {
            enabled.setChecked(false);
            if(!disabled.isChecked()) 
            {
                disabled.setChecked(true);
                DLog.v("disabled is already checked do nothing");
                return;
            }
            else
            {
                DLog.v("disabling");
                disabled.setChecked(true);
                disableNotifications();
            }
        }
        else if(enableBoxes.contains(v))
        {
            CheckBox enableBox = (CheckBox)v;
            NotificationTag t = (NotificationTag)v.getTag();

            CheckBox disableBox = checkBoxForId(disableBoxes,t.tag_id);
            disableBox.setChecked(false);

            if(!enableBox.isChecked())
            {
                DLog.v(t.description+" already on, do nothing");
                enableBox.setChecked(true);
                return;
            }
            else
            {
                // Per-tag changes need the service enabled. If the global disabled box is checked,
                // the tap is undone and a popup explains why.
                if(disabled.isChecked())
                {
                    Popup.popup(this, "Not Yet Registered", "You must first opt-in to the notification service under "+
                            "\"Enable Service\" before you can set your message settings.");
                    enableBox.setChecked(false);
                    disableBox.setChecked(true);
                    return;
                }
                else
                {
                    enableBox.setChecked(true);
                    // box_new and box_old record what to undo if updateSetting fails;
                    // onSettingsUpdateError checks box_old again and unchecks box_new.
                    this.box_new = new CheckBox[] { enableBox };
                    this.box_old = new CheckBox[] { disableBox };

                    // A tag with an exclusive_id cannot be on at the same time as that other tag.
                    // For example, turning on A while its exclusive tag B is on sends {A, B} with
                    // {true, false} in one update and records both pairs for undo. If B is already
                    // off, only A is sent.
                    if(t.exclusive_id.length() > 0)
                    {
                        CheckBox enableBoxExclusive = checkBoxForId(enableBoxes,t.exclusive_id);
                        NotificationTag tExclusive = (NotificationTag)enableBoxExclusive.getTag();

                        CheckBox disableBoxExclusive = checkBoxForId(disableBoxes,t.exclusive_id);
                        NotificationTag tDisableExclusive = (NotificationTag)disableBoxExclusive.getTag();

                        if(enableBoxExclusive.isChecked())
                        {
                            disableBoxExclusive.setChecked(true);
                            enableBoxExclusive.setChecked(false);
                            this.box_new = new CheckBox[] { enableBox, disableBoxExclusive };
                            this.box_old = new CheckBox[] {disableBox, enableBoxExclusive };
                            changeSettingStatus(new String[] {t.tag_id, t.exclusive_id}, new boolean[] {true, false});
                            DLog.v("turning off exclusive for: "+t.exclusive_id);
                        }
                        else
                        {
                            DLog.v(t.exclusive_id+" already off, do nothing");
                            disableBoxExclusive.setChecked(true);
                            enableBoxExclusive.setChecked(false);
                            changeSettingStatus(t.tag_id, true);
                        }
                    }
                    else
                    {
                        changeSettingStatus(t.tag_id, true);
                    }
                }
            }
        }
        else if(disableBoxes.contains(v))
        {
            CheckBox disableBox = (CheckBox)v;
            NotificationTag t = (NotificationTag)v.getTag();

            CheckBox enableBox = checkBoxForId(enableBoxes, t.tag_id);
            enableBox.setChecked(false);

            // A checked box means the tap just turned this tag off, and it is sent only if the
            // service is enabled. An unchecked box means it was already off, so the box is checked
            // again.
            if(disableBox.isChecked())
            {
                if(disabled.isChecked())
                {
                    Popup.popup(this, "Not Yet Registered", "You must first opt-in to the notification service under "+
                            "\"Enable Service\" before you can set your message settings.");
                    disableBox.setChecked(false);
                    enableBox.setChecked(true);
                    return;
                }
                else
                {
                    disableBox.setChecked(true);
                    this.box_new = new CheckBox[] { disableBox };
                    this.box_old = new CheckBox[] { enableBox };
                    changeSettingStatus(t.tag_id, false);
                    DLog.v("turning off: "+t.description);
                }
            }
            else
            {
                DLog.v(t.description+" already off, do nothing");
                disableBox.setChecked(true);
            }
        }
    }

    /**
     * Returns the first box whose tag's tag_id equals key. When none matches, for example for
     * hidden or test tags that have no row, it returns a new CheckBox attached to no view, so
     * callers can call setChecked without a null check.
     */
    private CheckBox checkBoxForId(ArrayList<CheckBox> array, String key)
    {
        for(CheckBox b : array)
        {
            NotificationTag t = (NotificationTag)b.getTag();
            if(t.tag_id.equals(key))
            {
                return b;
            }
        }
        return new CheckBox(this);
    }


    /**
     * pending blocks further taps until onRegistrationSuccess or onRegistrationError runs.
     */
    private void enableNotifications()
    {
        pending = true;
        changeNotificationStatus(true);
    }

    /**
     * Turns every tag off first, including tags without rows. onSettingsUpdateSuccess then sends
     * the opt-out when it sees disabling set. If the tag update fails, onSettingsUpdateError
     * reports it as an unregistration error instead.
     */
    private void disableNotifications()
    {
        pending = true;
        disabling = true;
        
        String [] keys = new String[ tag_data.size() ];
        boolean [] values = new boolean[ tag_data.size() ];
        
        for(int i = 0; i < tag_data.size(); i++)
        {
            NotificationTag tag = tag_data.get(i);
            keys[i] = tag.tag_id;
            values[i] = false;
        }

        changeSettingStatus(keys, values,true);
    }


    /**
     * Shows the progress spinner when asked, then starts opt-in or opt-out with this activity as
     * the listener; the result arrives in onRegistrationSuccess or onRegistrationError.
     */
    private void changeNotificationStatus(boolean enabled, boolean popProgress)
    {
        if (popProgress) postShowSpinner();

        if (enabled)
        {
            BetterC2DMManager.optIn(true, this);
        }
        else
        {
            BetterC2DMManager.optIn(false, this);
        }
    }

    private void changeNotificationStatus(boolean enabled)
    {
        changeNotificationStatus(enabled, true);
    }
    
    /**
     * After the tag change is sent, GeofenceManager.init is called again with false. The result
     * arrives in onSettingsUpdateSuccess or onSettingsUpdateError.
     */
    private void changeSettingStatus(String key, boolean value, boolean popProgress)
    {
        if (popProgress) postShowSpinner();

        BetterC2DMManager.updateSetting(key, value,this);
        GeofenceManager.init(getApplication(), false);
    }
    
    private void changeSettingStatus(String tag, boolean value)
    {
        changeSettingStatus(tag, value, true);
    }
    
    /**
     * Sends several tags in one update, with keys and values matched by index, so the two arrays
     * must have the same length.
     */
    private void changeSettingStatus(String [] tag, boolean [] value, boolean popProgress)
    {
        if (popProgress) postShowSpinner();

        BetterC2DMManager.updateSetting(tag, value,this);
        GeofenceManager.init(getApplication(), false);
    }
    
    private void changeSettingStatus(String [] tag, boolean [] value)
    {
        changeSettingStatus(tag, value, true);
    }

    /**
     * Clears the spinner and pending for both outcomes. After a registration, the default tag
     * values are pushed on the UI thread and integration events are fired with the tag data; after
     * an unregistration, only the unregister event is fired.
     */
    public void onRegistrationSuccess(BetterC2DMManager.C2DMCode code)
    {
        postHideSpinner();
        pending = false;

        switch (code)
        {
            case REGISTRATION_SUCCESS:
                Popup.popup(this, "Registration Successful",
                        "You are now registered to receive push notifications! Please select your desired message types.");
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        setDefaultTags();
                        IntegrationEventManager.performActionEvent("gcm tag register action type", BetterC2DMManager.getTagData());
                        IntegrationEventManager.performActionEvent("sso login event action type", "linked-veritix");
                    }
                });
                break;
            case UNREGISTRATION_SUCCESS:
                Popup.popup(this, "Unregistered Device",
                        "You are no longer registered to receive push notifications.");
                IntegrationEventManager.performActionEvent("gcm tag unregister action type", BetterC2DMManager.getTagData());
                break;
        }
    }

    /**
     * Sends one value per tag: enabled_by_default, and for STH, PENS_POINTS and SSO_EXCLUSIVES it
     * also requires the same condition that decides whether their rows are shown. Each pair of
     * boxes is set from enabled_by_default.
     */
    private void setDefaultTags()
    {
        String [] keys = new String[ tag_data.size() ];
        boolean [] values = new boolean[ tag_data.size() ];
        ArrayList<CheckBox> changedNew = new ArrayList<CheckBox>();
        ArrayList<CheckBox> changedOld = new ArrayList<CheckBox>();

        for(int i = 0; i < tag_data.size(); i++)
        {
            NotificationTag tag = tag_data.get(i);
            keys[i] = tag.tag_id;
            if(tag.tag_id.equalsIgnoreCase("STH")) {
                values[i] = (tag.enabled_by_default && TicketmasterManager.isAuthorized());
            } else if(tag.tag_id.equals("PENS_POINTS")) {
                values[i] = (tag.enabled_by_default && BelravelAccountManager.isUserAuthenticated());
            } else if(tag.tag_id.equals("SSO_EXCLUSIVES")) {
                values[i] = (tag.enabled_by_default && BelravelAccountManager.isUserAuthenticated());
            } else {
                values[i] = tag.enabled_by_default;
            }

            CheckBox enableBox = checkBoxForId(enableBoxes,tag.tag_id);
            CheckBox disableBox = checkBoxForId(disableBoxes,tag.tag_id);

            // Only boxes whose state actually changes are recorded for undo. For example, a tag
            // that defaults to on with its enable box unchecked adds enableBox to changedNew and
            // disableBox to changedOld.
            if(enableBox.isChecked() != tag.enabled_by_default)
            {
                changedNew.add(tag.enabled_by_default ? enableBox : disableBox);
                changedOld.add(tag.enabled_by_default ? disableBox : enableBox);
            }
            disableBox.setChecked(!tag.enabled_by_default);
            enableBox.setChecked(tag.enabled_by_default);


        }
        this.box_new = changedNew.toArray(new CheckBox[changedNew.size()]);
        this.box_old = changedOld.toArray(new CheckBox[changedOld.size()]);
        // Sent with popProgress false, so no progress spinner is shown for this update.
        changeSettingStatus(keys, values, false);

    }

    /**
     * Clears BetterC2DMManager's state each time the activity stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        BetterC2DMManager.clearState();
    }

    /**
     * Shows a popup for each known error code; other codes show none. In every case the global
     * boxes are then set from HAS_OPTED_IN on the UI thread, which undoes the check made when the
     * tap was handled.
     */
    public void onRegistrationError(BetterC2DMManager.C2DMCode code)
    {
        postHideSpinner();
        pending = false;

        switch (code)
        {
            case REGISTRATION_ERROR_GENERAL:
                Popup.popup(this, "Registration Error",
                        "There was a problem registering your device.  Please check your network connection and try again.");
                break;
            case UNREGISTRATION_ERROR_GENERAL:
                Popup.popup(this, "Unregistration Error",
                        "There was a problem unregistering your device.  Please check your network connection and try again.");
                break;
            case REGISTRATION_ERROR_DEVICE_ID:
                Popup.popup(this, "Registration Error",
                        "Your device is not currently supported for push notifications.  So that we can attempt to support your device in the future, please contact support@company.example and specify your device model and OS version.");
                break;
        }

        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                enabled.setChecked(BetterC2DMManager.HAS_OPTED_IN);
                disabled.setChecked(!BetterC2DMManager.HAS_OPTED_IN);
            }
        });
    }

    /**
     * Fires the tag-register integration event after each successful update. When disabling, the
     * tag update was only the first step: pending is set again and the opt-out starts, so taps
     * stay blocked until its callback runs.
     */
    public void onSettingsUpdateSuccess()
    {
        postHideSpinner();
        pending = false;

        IntegrationEventManager.performActionEvent("gcm tag register action type", BetterC2DMManager.getTagData());

        if(disabling)
        {
            disabling = false;
            pending = true;
            changeNotificationStatus(false);
        }
    }

    /**
     * With disabling set, the failure is reported as an unregistration error, which also resets
     * the global boxes. Otherwise a popup is shown and the per-tag boxes are put back.
     */
    public void onSettingsUpdateError()
    {
        postHideSpinner();
        pending = false;

        if(disabling)
        {
            disabling = false;
            onRegistrationError(BetterC2DMManager.C2DMCode.UNREGISTRATION_ERROR_GENERAL);
        }
        else
        {
            Popup.popup(this, "Problem Updating Settings",
                    "There was a problem updating your push settings.  Please check your network connection and try again.");

            // revert the checkboxes to their previous state
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // box_old holds the boxes that were checked before the request and box_new the
                    // ones checked for it, and the revert swaps them back. Both are assigned in
                    // onNotificationSettingClick and setDefaultTags.
                    if ((box_old != null) && (box_old.length > 0))
                    {
                        for (int i = 0; i < box_old.length; i++)
                        {
                            box_old[i].setChecked(true);
                        }
                    }
                    if ((box_new != null) && (box_new.length > 0))
                    {
                        for (int i = 0; i < box_new.length; i++)
                        {
                            box_new[i].setChecked(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Gives the label for each size offered by getTextSizeArray; any other size returns an empty
     * label.
     */
    private static String getArticleTextSizeString(int textSize)
    {
        switch(textSize)
        {
            case 12: return "Extra Small";
            case 16: return "Small";
            case 18: return "Medium";
            case 20: return "Large";
            case 24: return "Extra Large";
        }
        return "";
    }

    /**
     * Returns the analytics resource for this screen to the base activity.
     */
    @Override
    protected int getAnalyticsMajorResource()
    {
        return R.string.analytics_res_major_settings_app;
    }
}

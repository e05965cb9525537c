package com.belravel.nba.mobile.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.belravel.common.android.fragment.DataLoader;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.ui.flinger.HeadlineScrollView;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.home.data.FilterBarConfigData;
import com.belravel.nba.mobile.home.data.HomeAlert;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.home.data.KeyDate;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nfl.bills.R;
import java.util.ArrayList;

public class HomeActivity extends GeoFencedVenueActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ImageCache.ImageCacheListener
{
    // Top frame functionality
    private HeadlineScrollView scrollView;
    HeadlineScrollView.ScrollUpdateListener scrollUpdateListener;
    protected int portraitDisplayWidth;
    protected int scrollChildCount;

    // Boxes + data to populate boxes
    private View leftBox;               // Previous game
    private View rightBox;              // Upcoming game
    private View currentBox;    // Live game
    private String currentGameId;
    protected String rightGameId;
    private String leftGameId;
    private ArrayList<TextView> leftStatButtons;
    private ArrayList<TextView> rightStatButtons;
    private ArrayList<TextView> currentStatButtons;

    private View leftScore, rightScore;
    private View leftGameGroup, rightGameGroup;

    // Data for loaded boxes
    private BoxScoreData leftBoxData;
    private BoxScoreData rightBoxData;
    private BoxScoreData currentBoxData;

    // Ticket buttons
    private View ticketsButton;
    private View upgradeButton;

    // Related to the OFFSEASON state
    private LinearLayout keydateFrame;

    // Different views
    private View slidingGameView, slidingOffseasonView, slidingDraftView;

    // Draft launch
    private LinearLayout draftFrame;

    // Alerts
    private View alertView;
    private View alert_close, alert_go;
    private HomeAlert current_alert;
    private boolean alertShowing, alertDismissed;

    private HomeData.HomeState currentState;

    private LinearLayout listFilterButtonFrame;
    private View draftBoardView;
    private HeadlinePhotoThread headlinePhotoThread;
    private HomeData homeData;
    private TextView homeTitle;

    /**
     * Id of the selected tab
     */
    private String currentTabId;

    private DataLoader twitterLoader;
    private DataLoader.LoadFunctionWrapper twitterWrapper;

    private DataLoader radioLoader;
    private DataLoader.LoadFunctionWrapper radioWrapper;

    private boolean reported_app_visit;

    public static boolean TICKET_UPGRADE_ENABLED;
    public static boolean TICKET_PURCHASE_ENABLED;

    //region list filter bar

    private FilterBarConfigData filterBarData;

    public static boolean CUSTOM_TAB_BAR;

    //endregion

    @Override
    protected void populate()
    {
        // Populate headline boxes from previously loaded data
        populateHeadlineContent();

        if(CUSTOM_TAB_BAR)
        {
            // Load tab config
            DLog.v("Tabs", "Loading Home Tab Config");
            // The tab config load runs off the UI thread.
            new Thread(){
                @Override
                public void run() {
                    loadCustomTabConfigSync();
                }
            }.start();
        }

        if (homeData.state == HomeData.HomeState.OFFSEASON) {
            DLog.v("SHOW TICKET BUTTONS");
            // Upgrade takes precedence: the purchase button is only considered when upgrades are
            // disabled.
            if (TICKET_UPGRADE_ENABLED)
                runOnUiThread(new TicketUpgradeButtonUpdate());
            else if (TICKET_PURCHASE_ENABLED)
                runOnUiThread(new TicketPurchaseButtonUpdate());
        }

        // If we're using the custom tab bar
        if(CUSTOM_TAB_BAR)
        {
            // filterBarData may still be null here because the config load above runs on its own
            // thread. When it is null, no list data is loaded on this pass.
            if(filterBarData != null)
                loadListData(filterBarData.tabs);
        }
        // Default behaviour
        else {
            // Set initial tab
            if (currentTabId == null && homeData.defaultTabId != null && homeData.defaultTabId.length() > 0)
                currentTabId = homeData.defaultTabId;

            // If we haven't loaded the list filter bar, do that now
            if (listFilterButtonFrame.getChildCount() == 0)
                setupListFilterBar(homeData.tabs);

            loadListData(homeData.tabs);
        }

        // Show child view
        childView.setVisibility(View.VISIBLE);

        // If we use titlebar or menu radio, fetch the radio data
        if(YinzMenuActivity.has_titlebar_radio || YinzMenuActivity.has_menu_radio)
            loadRadioData();

        if(USE_TWITTERKIT)
            twitterLoader.dispatchLoad(twitterWrapper, false);
        
        // Report the app visit to the loyalty program once
        if (!reported_app_visit) {
            // The flag is set before reporting, so the visit is reported at most once per activity
            // instance.
            reported_app_visit = true;
            LoyaltyManager.reportAction(this, new LoyaltyManager.UserAction(LoyaltyManager.UserActionType.OPEN_APP));
        }
    }

    private void loadRadioData() {
        radioLoader.dispatchLoad(radioWrapper, false);
    }

    /**
     * Checks the homeData alerts list and shows the first alert
     * if it hasn't been shown (one-time alerts) or dismissed yet.
     */
    private void checkAlerts()
    {
        // Only the first alert in the list is ever considered.
        if(homeData.alerts.size() > 0)
        {
            current_alert =  homeData.alerts.get(0);

            TextView text;

            // If the alert is marked one time, make sure we haven't shown it already
            boolean displayAlert;
            if(current_alert.one_time)
                displayAlert = !alertHasBeenShown(current_alert.id);
            else
                displayAlert = true;

            // Has not shown and has not been dismissed, so show
            if(displayAlert && !alertDismissed)
            {
                // Set text
                text = (TextView) alertView.findViewById(R.id.alert_text);
                text.setText(current_alert.text);

                // Set onClickListeners
                alert_close = alertView.findViewById(R.id.alert_button_dismiss);
                alert_close.setOnClickListener(this);

                alert_go = alertView.findViewById(R.id.alert_button_open);
                alert_go.setOnClickListener(this);

                // If the alert doesn't have a URL, that button is invisible, otherwise visible
                alert_go.setVisibility(current_alert.hasUrl ? View.VISIBLE : View.GONE);

                // Show the alert
                alertView.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean alertShowing()
    {
        return alertView != null && alertView.getVisibility() == View.VISIBLE;
    }

    private boolean alreadyTransitionedToLiveDraft = false;

    private void populateHeadlineContent()
    {

        //If there's an alert to show, do that
        checkAlerts();

        // While an alert is up it takes over the headline area. Box loaders are not dispatched in
        // this branch.
        if(alertShowing())
        {
            scrollView.setVisibility(View.GONE);
            currentBox.setVisibility(View.GONE);
            headlinePhotoThread.showBlurredOnly(true);
            draftBoardView.setVisibility(View.GONE);
            if (homeTitle != null)
                homeTitle.setVisibility(View.GONE);
        }
        else
        {
            switch (homeData.state) {
                case DRAFT:
                    rightGameId = null;
                    leftGameId = null;
                    currentGameId = null;

                    scrollView.setVisibility(View.VISIBLE);
                    draftFrame = (LinearLayout) slidingDraftView.findViewById(R.id.home_draft_view_scroll_frame);
                    draftFrame.setOnClickListener(this);
                    if (scrollView.getChildCount() == 0) {
                        scrollView.addView(slidingDraftView);
                        // The draft layout always uses two slots and starts on slot 0.
                        scrollChildCount = 2;
                        scrollView.reset(scrollChildCount, 0);
                    }
                    // The flag limits the snap to the live draft slot to once per activity
                    // instance, so later reloads don't pull the user back.
                    if (homeData.draftData.draftRunning && !alreadyTransitionedToLiveDraft) {
                        alreadyTransitionedToLiveDraft = true;
                        scrollView.snapToChild(1);
                    }
                    currentBox.setVisibility(View.GONE);
                    headlinePhotoThread.showBlurredOnly(homeData.draftData.draftRunning);
                    populateDraftView(homeData.draftData);
                    setTitle(homeData.draftData.title);
                    setDraftTitlebarVisibility();
                    break;
                case OFFSEASON:
                    // With no offseason dates there is nothing to scroll, so the whole headline
                    // scroller is hidden.
                    if (!homeData.hasOffseasonDates) {
                        rightGameId = null;
                        leftGameId = null;
                        currentGameId = null;

                        scrollView.setVisibility(View.GONE);
                        currentBox.setVisibility(View.GONE);
                        draftBoardView.setVisibility(View.GONE);

                        headlinePhotoThread.showBlurredOnly(false);
                        break;
                    }

                    currentGameId = null;
                    rightGameId = null;
                    leftGameId = null;

                    scrollView.setVisibility(View.VISIBLE);

                    // A game or draft view is replaced by the offseason view. If the offseason
                    // view is already there, its scroll position is kept.
                    if (scrollView.getChildCount() > 0) {
                        View firstChild = scrollView.getChildAt(0);
                        if (firstChild.equals(slidingGameView) || firstChild.equals(slidingDraftView)) {
                            scrollView.removeAllViews();
                            scrollView.addView(slidingOffseasonView);
                            setScrollViewState(2, 0);
                        }
                    } else {
                        scrollView.addView(slidingOffseasonView);
                        setScrollViewState(2, 0);
                    }

                    currentBox.setVisibility(View.GONE);
                    draftBoardView.setVisibility(View.GONE);

                    headlinePhotoThread.showBlurredOnly(false);

                    setTitle("");
                    populateOffseasonView();
                    break;
                default:
                    draftBoardView.setVisibility(View.GONE);

                    currentGameId = homeData.currentGameId;
                    rightGameId = homeData.rightGameId;
                    leftGameId = homeData.leftGameId;

                    scrollChildCount = 0;

                    int nGameGroups;

                    // currentState still holds the state from the previous populate, because it is
                    // only updated after this switch. On the first pass it is null, so this takes
                    // the left/right branch.
                    if (currentState == HomeData.HomeState.CURRENT) {
                        headlinePhotoThread.showBlurredOnly(true);
                        if (!"".equals(currentGameId)) {
                            currentBox.setVisibility(View.VISIBLE);
                            nGameGroups = 1;
                        } else
                            nGameGroups = 0;
                    } else {
                        headlinePhotoThread.showBlurredOnly(false);
                        if (!"".equals(leftGameId)) {
                            leftBox.setVisibility(View.VISIBLE);
                            nGameGroups = 1;
                        } else {
                            leftBox.setVisibility(View.GONE);
                            nGameGroups = 0;
                        }
                        if (!"".equals(rightGameId)) {
                            rightBox.setVisibility(View.VISIBLE);
                            ++nGameGroups;
                        } else
                            rightBox.setVisibility(View.GONE);
                    }

                    // Both side games present: three slots; one of them: two; none: the counted groups
                    if (nGameGroups != 3 && ("".equals(rightGameId) || "".equals(leftGameId))) {
                        if ("".equals(rightGameId) && "".equals(leftGameId))
                            scrollChildCount = nGameGroups;
                        else
                            scrollChildCount = 2;
                    } else
                        scrollChildCount = 3;

                    // Only the first populate sizes and resets the scroller. Later populates keep
                    // its width and position even if the slot count changes.
                    if (scrollView.getChildCount() == 0) {
                        // The content must span every slot, for example 3 × 1080 = 3240 pixels.
                        slidingGameView.setMinimumWidth(scrollChildCount * portraitDisplayWidth);
                        scrollView.addView(slidingGameView);
                        // With two slots the scroller starts on child 0; with any other count it
                        // starts on child 1, the middle slot.
                        scrollView.reset(scrollChildCount, scrollChildCount == 2 ? 0 : 1);
                        // The blur offset matches the start slot in pixels. For example, three
                        // slots at a width of 1080 start on child 1 with an offset of 1080.
                        headlinePhotoThread.updateBlur(scrollChildCount == 2 ? 0 : portraitDisplayWidth);
                    }

                    break;
            }

            dispatchBoxLoaders(leftGameId, rightGameId, currentGameId);
        }

        currentState = homeData.state;
    }

    private void setScrollViewState(int scrollChildCount, int scrollIndex)
    {
        this.scrollChildCount = scrollChildCount;
        this.scrollView.reset(scrollChildCount, scrollIndex);
        DLog.v("HeadlineScroll", "Just set scrollView state");
        // Listeners get the pixel offset of the new index (index × portraitDisplayWidth), as if
        // the user had scrolled there.
        this.scrollUpdateListener.onScrollUpdate(scrollIndex * portraitDisplayWidth, 0, 0.0F, 0.0F);
    }

    private void loadBoxWithNode(Node node)
    {
        BoxScoreData boxScoreData = new BoxScoreData(node);
        // The left id is checked first, so a box whose id matches several slots fills only the
        // earliest. A box matching none of the three ids is dropped.
        if (boxScoreData.gameId.equals(leftGameId))
            leftBoxData = boxScoreData;
        else if (boxScoreData.gameId.equals(rightGameId))
            rightBoxData = boxScoreData;
        else if (boxScoreData.gameId.equals(currentGameId))
            currentBoxData = boxScoreData;
    }

    private void populateHeadlineBox()
    {
        if (leftBoxData != null) {
            setHeadlineScoreItem(leftGameGroup, leftScore, homeData, leftBoxData);
            updateBox(leftBox, leftBoxData, leftStatButtons);
        }

        if (rightBoxData != null) {
            setHeadlineScoreItem(rightGameGroup, rightScore, homeData, rightBoxData);
            updateBox(rightBox, rightBoxData, rightStatButtons);
        }

        if (currentBoxData != null) {
            setHeadlineScoreItem(rightGameGroup, rightScore, homeData, currentBoxData);
            updateBox(currentBox, currentBoxData, currentStatButtons);
        }

        switch (homeData.state) {
            case PREVIEW:
            case RECAP:
                scrollView.setVisibility(View.VISIBLE);
                currentBox.setVisibility(View.GONE);
                break;
            case CURRENT:
                scrollView.setVisibility(View.GONE);
                currentBox.setVisibility(View.VISIBLE);
                // In the live state the upgrade button replaces the tickets button when upgrades
                // are enabled.
                if (TICKET_UPGRADE_ENABLED) {
                    upgradeButton.setVisibility(View.VISIBLE);
                    ticketsButton.setVisibility(View.GONE);
                }
                break;
            case OFFSEASON:
                scrollView.setVisibility(View.GONE);
                currentBox.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void populateOffseasonView() {
        // With no home data the previous key date rows stay as they are.
        if (homeData == null)
            return;
        // Old rows are cleared first so that repeated populates don't stack duplicate key dates.
        keydateFrame.removeAllViews();
        for (KeyDate kd : homeData.offseasonData) {
            View keyDateRow = inflate.inflate(R.layout.headline_keydate_row, null);
            ((TextView)keyDateRow.findViewById(R.id.keydate_description)).setText(kd.title);
            ((TextView)keyDateRow.findViewById(R.id.keydate_date)).setText(kd.date);
            keydateFrame.addView(keyDateRow);
        }
    }

    private class TicketPurchaseButtonUpdate implements Runnable {
        @Override
        public void run() {
            // Ticket availability is checked against the right-hand (upcoming) game.
            boolean hasTickets = hasTickets(rightGameId, schedData);
            // Even with tickets available, the button shows only if it is forced on or the
            // scroller is on the right-hand side.
            if (TICKET_PURCHASE_ALWAYS_SHOW || scrolledRight) {
                ticketsButton.setVisibility(hasTickets ? View.VISIBLE : View.GONE);
            }
            else {
                ticketsButton.setVisibility(View.GONE);
            }
        }
    }
}

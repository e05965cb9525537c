package com.belravel.nba.mobile.home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.location.GeoFencedVenueActivity;
import com.belravel.common.android.ui.SizeReportingRelativeLayout;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.ui.flinger.HeadlineScrollView;
import com.belravel.common.android.ui.menu.YinzToolbar;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.util.HeadlineVerticalScrollView;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;
import java.util.ArrayList;

public class HomeActivity extends GeoFencedVenueActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ImageCache.ImageCacheListener {

    // Whether tap hint text is updated when the headline is scrolled fully left or right
    public static boolean TAP_TEXT_ENABLED;
    // Whether the ticket upgrade button is shown
    public static boolean TICKET_UPGRADE_ENABLED;
    // Whether the ticket purchase button is shown
    public static boolean TICKET_PURCHASE_ENABLED;
    // Whether to show the button to expand the list
    public static boolean EXPAND_MODE_ENABLED;


    private SizeReportingRelativeLayout rootFrame;

    private RelativeLayout headlinePhotoGroupFront;
    private RelativeLayout headlinePhotoGroupBack;
    private RelativeLayout featureFrame, filterListFrame;
    private LinearLayout keydateFrame, listFilterButtonFrame;

    private View leftGameGroup, rightGameGroup;
    private View leftBox, rightBox, currentBox;
    private View slidingGameView, slidingOffseasonView, slidingDraftView;
    private View leftScore, rightScore;
    private View draftBoardView;

    private ImageView feature_overlay;

    private View expandButton;
    private ImageView expandButtonIcon;
    private int expandDistance;

    private String currentTabId;

    private ListView list;
    private HomeListAdapter listAdapter;
    private boolean listIsScrolling;

    private int availableHeight, 
        titlebar_height, 
        headline_height;

    protected int portraitDisplayWidth;
    private View alertView;
    private HomeData homeData;
    protected boolean paused;
    private boolean list_expanded;

    int lastFirst, lastCount;
    private int lastMin, lastMax;
    private HeadlinePhotoThread headlinePhotoThread;


    /*
     * Accumulated scroll position of the headline
     */
    private int mX;
    private int mY;

    private HeadlineScrollView scrollView;
    HeadlineScrollView.ScrollUpdateListener scrollUpdateListener;
    private float scrollAlpha;
    protected int scrollChildCount;
    boolean scrolledRight = false;
    boolean scrolledFullRight = false;
    boolean scrolledFullLeft = false;

    private View transparentView;

    private ObjectAnimator expandListAnimator;
    private ObjectAnimator collapseListAnimator;
    private Animation rotateAnimation;
    private class TicketPurchaseButtonUpdate implements Runnable {
        @Override
        public void run() {
            // Unless the purchase button is set to always show, it stays gone while the left page
            // is in view, even when tickets exist.
            boolean hasTickets = hasTickets(rightGameId, schedData);
            if(!TICKET_PURCHASE_ALWAYS_SHOW) {
                if (!scrolledRight) {  // hidden until the right page is mostly on screen
                    ticketsButton.setVisibility(View.GONE);
                } else {
                    ticketsButton.setVisibility(hasTickets ? View.VISIBLE : View.GONE);
                }
            } else {
                ticketsButton.setVisibility(hasTickets ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.home_activity_new);

        // Root view for the activity.
        rootFrame = (SizeReportingRelativeLayout)findViewById(R.id.home_activity_root_frame);

        // Titlebar at top
        titlebar = (YinzToolbar)findViewById(R.id.home_activity_titlebar);
        DLog.v("Calling setupTitlebar from populateViews() in HOme Activity");
        setUpTitlebar();

        // front and back frames for photos
        headlinePhotoGroupFront = (RelativeLayout)findViewById(R.id.home_feature_image_frame_front);
        headlinePhotoGroupBack = (RelativeLayout)findViewById(R.id.home_feature_image_frame_back);

        // parent of headline photos
        featureFrame = (RelativeLayout)findViewById(R.id.home_feature_frame);
        // overlay of headline photo
        feature_overlay = (ImageView)findViewById(R.id.home_feature_overlay);

        // All page and frame widths below are based on this display width, read once here.
        portraitDisplayWidth = BaseConfig.DISPLAY_WIDTH;

        titlebar_height = UiUtils.pixelsFromDips(44, this);
        headline_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 229.5f, getResources().getDisplayMetrics());
        // The list travels this far when expanded. For example, at density 2, (int) 459 - 88 = 371
        // px.
        expandDistance = headline_height - titlebar_height;
        final int boxscore_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180f, getResources().getDisplayMetrics());

        // set current x position for scroll view & photo group
        mX = portraitDisplayWidth;
        // fixed size for the headline frame and its overlay
        featureFrame.setLayoutParams(new RelativeLayout.LayoutParams(portraitDisplayWidth, headline_height));
        feature_overlay.setLayoutParams(new RelativeLayout.LayoutParams(portraitDisplayWidth, headline_height));

        expandButton = findViewById(R.id.expand_button_right);
        // Only the right expand button is used. The left one is always hidden.
        findViewById(R.id.expand_button_left).setVisibility(View.GONE);
        expandButtonIcon = (ImageView) findViewById(R.id.expand_button_right_icon);
        expandButton.setVisibility(EXPAND_MODE_ENABLED ? View.VISIBLE : View.GONE);

        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleList();
            }
        });


        // set static frame to hold filter list
        filterListFrame = (RelativeLayout)findViewById(R.id.filter_list_frame);
        transparentView = findViewById(R.id.transparent_placeholder_view);
        // View.setY needs API 11. On Gingerbread, a placeholder view of headline height pushes the
        // list down instead.
        if (BaseConfig.IS_GINGERBREAD) {
            transparentView.setLayoutParams(new LinearLayout.LayoutParams(10, headline_height) );
            transparentView.setVisibility(View.VISIBLE);
        } else {
            transparentView.setVisibility(View.GONE);
            filterListFrame.setY(headline_height);
        }
        /*
         * Headline scroll view
         */
        scrollView = ((HeadlineScrollView) findViewById(R.id.feature_scroll_view));
        scrollView.setScrollUpdateListener(scrollUpdateListener = new HeadlineScrollView.ScrollUpdateListener() {
            @Override
            public void onScrollUpdate(int x, int y, float xRate, float yRate) {
                // The float rates are added to int fields, and the compound assignment narrows
                // each sum back to int.
                mX += xRate;
                mY += yRate;
                DLog.v("HeadlineScroll", "Scroll callback: x: " + x);
                headlinePhotoThread.updateBlur(x);
                // Threshold is half a page before the last page. For example, with 3 pages at 1080
                // px it is 2*1080 - 540 = 1620, so scrolledRight becomes true once x passes 1620.
                int scrollThresholdForRight  = ((scrollChildCount-1)*portraitDisplayWidth) - (portraitDisplayWidth/2); // past the halfway point of the last page
                scrolledRight = x >  (scrollThresholdForRight);
                // Exact equality, so this is true only when the scroll rests on the last page's
                // left edge (2160 px in the example above), not while passing near it.
                scrolledFullRight = x == ((scrollChildCount-1)*(portraitDisplayWidth));
                scrolledFullLeft = x == 0;

                // The float cast keeps the fraction: x = 540 on a 1080 px display gives 0.5, where
                // integer division would give 0.
                scrollAlpha = (float) x / portraitDisplayWidth;
                if(TAP_TEXT_ENABLED) {
                    if(scrolledFullLeft || scrolledFullRight) {
                        updateTapText();
                    }
                }
                boolean draftMode =  (homeData != null && homeData.state == HomeData.HomeState.DRAFT);

                if(draftMode) {
                    // runOnUiThread runs the update directly when already on the UI thread and
                    // posts it otherwise, so the view change always happens on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setDraftTitlebarVisibility();
                        }
                    });
                }
                /* ------------------------------
                 * Handle Ticket Buttons
                 * ------------------------------ */
                if (TICKET_UPGRADE_ENABLED) {
                    runOnUiThread(new TicketUpgradeButtonUpdate());
                } else if (TICKET_PURCHASE_ENABLED) {
                    runOnUiThread(new TicketPurchaseButtonUpdate());
                }
            }
        });

        // Inflated with no parent, so the layout's own root layout params are not applied. Widths
        // and heights are set in code below.
        slidingGameView = inflate.inflate(R.layout.headline_game_sliding_view, null);
        leftGameGroup = slidingGameView.findViewById(R.id.left_game_group);
        // INVISIBLE rather than GONE keeps the groups' space in the layout while hidden.
        leftGameGroup.setVisibility(View.INVISIBLE);
        rightGameGroup = slidingGameView.findViewById(R.id.right_game_group);
        rightGameGroup.setVisibility(View.INVISIBLE);

        leftBox = slidingGameView.findViewById(R.id.headline_boxscore_left);
        leftBox.setLayoutParams(new LinearLayout.LayoutParams(portraitDisplayWidth, boxscore_height));
        leftBox.setOnClickListener(this);
        rightBox = slidingGameView.findViewById(R.id.headline_boxscore_right);
        rightBox.setLayoutParams(new LinearLayout.LayoutParams(portraitDisplayWidth, boxscore_height));
        rightBox.setOnClickListener(this);

        currentBox = findViewById(R.id.headline_boxscore_center);
        currentBox.setVisibility(View.GONE);
        currentBox.setLayoutParams(new LinearLayout.LayoutParams(portraitDisplayWidth, boxscore_height));
        currentBox.setOnClickListener(this);

        leftScore = slidingGameView.findViewById(R.id.home_score_view_left);
        rightScore = slidingGameView.findViewById(R.id.home_score_view_right);
        View spacer = slidingGameView.findViewById(R.id.spacer_view);

        int scoreWidth = (int) getResources().getDimension(R.dimen.headline_score_view_width);
        // The spacer takes the width left between the two score views. For example, 1080 - 2*300 =
        // 480 px.
        int spacerWidth = portraitDisplayWidth - (scoreWidth * 2);
        DLog.v("Spacer Width: " + spacerWidth + " diplay Width: " + portraitDisplayWidth + " scoreWidth" + scoreWidth);
        spacer.setLayoutParams(new LinearLayout.LayoutParams(spacerWidth, 10));

        slidingOffseasonView = inflate.inflate(R.layout.headline_offseason_sliding_view, null);
        View offseasonView = slidingOffseasonView.findViewById(R.id.headline_offseason_view);
        // The offseason page is shorter than the headline by 49 dp.
        offseasonView.setLayoutParams(new LinearLayout.LayoutParams(portraitDisplayWidth, headline_height - UiUtils.pixelsFromDips(49, this)));
        keydateFrame = (LinearLayout)slidingOffseasonView.findViewById(R.id.keydate_frame);
        // A minimum of two display widths gives the headline scroll view two pages to move
        // between.
        slidingOffseasonView.setMinimumWidth(portraitDisplayWidth * 2);
        slidingOffseasonView.findViewById(R.id.spacer_view).setLayoutParams(new LinearLayout.LayoutParams(spacerWidth, 30));
        alertView = findViewById(R.id.home_alert_view);


        slidingDraftView = inflate.inflate(R.layout.headline_draft_sliding_view, null);
        View draftView = slidingDraftView.findViewById(R.id.headline_draft_view);
        draftView.setLayoutParams(new LinearLayout.LayoutParams(portraitDisplayWidth, headline_height - UiUtils.pixelsFromDips(49, this)));
        slidingDraftView.setMinimumWidth(portraitDisplayWidth * 2);
        slidingDraftView.findViewById(R.id.spacer_view).setLayoutParams(new LinearLayout.LayoutParams(spacerWidth, 30));

        /* Draft View */
        ImageView scrollEdge = (ImageView)slidingDraftView.findViewById(R.id.headline_scroll_edge);
        HeadlineVerticalScrollView draftScroll = ((HeadlineVerticalScrollView) slidingDraftView.findViewById(R.id.home_draft_view_scroll_view));
        draftScroll.setEdgeImage(scrollEdge);
        draftBoardView = findViewById(R.id.home_draft_board_view);

        /* Filter buttons above the list */
        listFilterButtonFrame = (LinearLayout)findViewById(R.id.filter_button_frame);

        listAdapter = new HomeListAdapter(this, new ArrayList<HomeRow>());
        listAdapter.setCacheListener(this, mainHandler);

        // list to hold stories
        list = (ListView)findViewById(R.id.list);
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(this);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState)
                {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        listIsScrolling = false;
                    break;

                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        listIsScrolling = true;
                    break;

                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        listIsScrolling = true;
                    break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                DLog.v("first = " + firstVisibleItem + " total = " + visibleItemCount);
                // Reports only on the media tab, only when the visible range changed, and not
                // while paused. lastFirst and lastCount suppress repeat callbacks for the same
                // range.
                if(currentTabId == HomeData.ListType.getId(HomeData.ListType.MEDIA) && (firstVisibleItem != lastFirst || lastCount != visibleItemCount) && !paused) {
                    // Last visible index is first + count - 1, for example first 3 with count 5
                    // gives 3..7. A count of 0 gives an empty range.
                    reportAds(firstVisibleItem, firstVisibleItem + visibleItemCount - 1);
                    lastFirst = firstVisibleItem;
                    lastCount = visibleItemCount;
                }
            }
        });


        rootFrame.setSizeReportListener(new SizeReportingRelativeLayout.SizeReportListener() {
            @Override
            public void onSizeReported(int w, int h, int oldW, int oldH) {
                DLog.v("Config", "Resized Child Frame: w: " + w + " h: " + h);
                int sponsorHeight = 0;
                if (sponsorImage != null) {
                    sponsorImage.measure(w, View.MeasureSpec.EXACTLY);
                    DLog.v("Config", "Sponsor visible?  " + (sponsorImage.getVisibility() == View.VISIBLE) + ", h: " + sponsorImage.getHeight() + ", measured h: " + sponsorImage.getMeasuredHeight() + ", from layoutparams: " + sponsorImage.getLayoutParams().height);
                    sponsorHeight = sponsorImage.getMeasuredHeight();
                }
                availableHeight = h;
                DLog.v("Config", "Setting filterlistframe height: " + (availableHeight - headline_height - sponsorHeight));
                // The frame fills what is left under the headline, or under the titlebar when
                // expanded, less the sponsor. For example, h = 1800, headline 459 and sponsor 100
                // give 1241 when collapsed.
                filterListFrame.setLayoutParams(new LinearLayout.LayoutParams(w,list_expanded ? availableHeight - titlebar_height - sponsorHeight : availableHeight - headline_height - sponsorHeight));
            }
        });

    }

    /**
     * Toggles the list between resting under the headline and resting under the titlebar, sliding
     * it over 300 ms.
     */
    private void toggleList() {
        // Both animators are built once, on the first toggle, and reused afterwards, so their
        // start and end y values are fixed at that time.
        if(expandListAnimator == null) {
            expandListAnimator = ObjectAnimator.ofFloat(filterListFrame, "y", headline_height, titlebar_height);
            expandListAnimator.setInterpolator(new DecelerateInterpolator());
            expandListAnimator.setDuration(300);
            expandListAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The frame is resized only after the slide ends, so during the
                            // animation it keeps its collapsed height.
                            filterListFrame.setLayoutParams(new LinearLayout.LayoutParams(Config.DISPLAY_WIDTH, availableHeight - titlebar_height));
                            expandButtonIcon.setContentDescription(getString(R.string.acc_home_expand_btn_shrink));
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
        }
        if(collapseListAnimator == null) {
            collapseListAnimator = ObjectAnimator.ofFloat(filterListFrame, "y", titlebar_height, headline_height);
            collapseListAnimator.setInterpolator(new DecelerateInterpolator());
            collapseListAnimator.setDuration(300);
            collapseListAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            filterListFrame.setLayoutParams(new LinearLayout.LayoutParams(Config.DISPLAY_WIDTH, availableHeight - headline_height));
                            expandButtonIcon.setContentDescription(getString(R.string.acc_home_expand_btn_expand));
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
        }

        // The arrow animation is picked from the state before the flip below. Fill before and
        // after keep the icon in its rotated pose once the animation finishes.
        rotateAnimation = AnimationUtils.loadAnimation(this, list_expanded ? R.anim.nav_icon_arrow_rotate_hide : R.anim.nav_icon_arrow_rotate_show);
        rotateAnimation.setFillEnabled(true);
        rotateAnimation.setFillBefore(true);
        rotateAnimation.setFillAfter(true);

        if(!list_expanded) {
            expandListAnimator.start();
            expandButtonIcon.startAnimation(rotateAnimation);
        } else {
            collapseListAnimator.start();
            expandButtonIcon.startAnimation(rotateAnimation);
        }
        // The flag flips as soon as the animation starts, not when it ends, so the size listener
        // and the next tap already see the new state.
        list_expanded = !list_expanded;
    }

    /**
     * Counts only positions outside the previous visible window. For example, a previous window of
     * 3..7 and a new one of 5..9 report only 8 and 9, so an item is counted once per appearance
     * rather than on every scroll callback.
     */
    protected void reportAds(int firstVis, int lastVis) {
        // report impressions for ads and sponsored media that newly came into view
        DLog.v("first visible item = "  + firstVis);
        for(int i = firstVis; i <= lastVis; i++) {
            DLog.v("Checking item " + i);
            if((i > lastMax || i < lastMin)) {
                if(((HomeRow)list.getItemAtPosition(i)).type == HomeRow.Type.INLINE_AD) {
                    DLog.v("New ad visible at pos " + i);
                    AnalyticsManager.registerInlineImpressionEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), ((HomeRow)list.getItemAtPosition(i)).ad.id, getAnalyticsTeamId(), false);
                } else if(isMedia(((HomeRow)list.getItemAtPosition(i)).type) && ((HomeRow)list.getItemAtPosition(i)).mediaItem.showingSponsor) {
                    DLog.v("Sponsored media visible at pos " + i);
                    AnalyticsManager.registerSponsoredMediaImpressionEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), ((HomeRow)list.getItemAtPosition(i)).mediaItem.id, getAnalyticsTeamId());
                }
            }
        }
        // The window is stored even when lastVis < firstVis and nothing was checked.
        lastMin = firstVis;
        lastMax = lastVis;
    }

    /**
     * Both the regular and the _LG variant of each media type count. Every other row type,
     * including inline ads, returns false.
     */
    protected boolean isMedia(HomeRow.Type type) {
        switch(type) {
            case AUDIO:
            case AUDIO_LG:
            case NEWS:
            case NEWS_LG:
            case VIDEO:
            case VIDEO_LG:
            case PHOTOS:
            case PHOTOS_LG:
                return true;
            default:
                return false;
        }
    }

}

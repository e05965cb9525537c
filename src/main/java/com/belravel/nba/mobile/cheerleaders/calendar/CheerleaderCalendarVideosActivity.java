/*
 * Shows calendar videos as a list of thumbnail rows, as the right-hand tab of a three-button
 * segmented title bar whose other two buttons hand the gallery and calendar data on to sibling
 * activities. After loading, loadWithNode keeps the first media list, and populate splits it into
 * groups of up to fifty and renders the current group. Thumbnails come from ImageCache at once or
 * later through onImageRetreived, with videoToView linking each item to its ImageView. Tapping a
 * thumbnail plays its video, but items at index three or later need an authorized subscription.
 * The activity registers itself with SubscriptionManager so billing launches and purchase results
 * come back here.
 */
package com.belravel.nba.mobile.cheerleaders.calendar;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.billing.Consts;
import com.belravel.nba.mobile.billing.SubscriptionManager;
import com.belravel.nba.mobile.cheerleaders.calendar.data.CheerleaderCalendarData;
import com.belravel.nba.mobile.cheerleaders.roster.CropData;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CheerleaderCalendarVideosActivity extends LoadingActivity implements ImageCache.ImageCacheListener, SubscriptionManager.BillingUserInterface {

    public static final String EXTRA_CALENDAR_DATA = "Cheerleader calendar activity extra calendar data";
    public static final String EXTRA_GALLERY_DATA = "Cheerleader calendar activity extra gallery data";

    protected CheerleaderCalendarData galleryData, calendarData;
    protected ArrayList<MediaItem> videoData;

    /**
     * page_count stays 1 unless populate finds more than PAGE_MAX_THUMB_COUNT videos; current_page
     * is 1-based, so the matching entry in items_for_page is at current_page - 1.
     */
    private int page_count = 1;
    private int current_page = 1;
    /**
     * Built only when paging is needed; the page arrows get click listeners only when page_count
     * is above 1, so decrementPage and incrementPage are reached only after this is set.
     */
    private ArrayList<ArrayList<MediaItem>> items_for_page;

    private View buttonLeft, buttonCenter, buttonRight;
    private View buyButton, infoButton;

    private ViewGroup rowsFrame;
    private CropData thumbCrop;
    private boolean resizeThumbs = false;
    /**
     * Filled by getThumbRow and read by onImageRetreived to find the view for a finished download.
     */
    private Map<MediaItem, ImageView> videoToView;
    private Titlebar groupBar;
    private View pageLeft, pageRight;

    private ArrayList<MediaItem> showing_items;

    /**
     * Number of videos from the last load; populate compares it with PAGE_MAX_THUMB_COUNT to
     * decide whether to page.
     */
    private int gallery_photo_count;

    private static final int PAGE_MAX_THUMB_COUNT = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A missing or null extra leaves the matching field null, and onClick forwards each field
        // only when it is non-null.
        Intent _intent = getIntent();
        if (_intent.hasExtra(EXTRA_GALLERY_DATA)) {
            if (_intent.getSerializableExtra(EXTRA_GALLERY_DATA) != null) {
                this.galleryData = new CheerleaderCalendarData((ArrayList) _intent.getSerializableExtra(EXTRA_GALLERY_DATA));
            }
        }

        if (_intent.hasExtra(EXTRA_CALENDAR_DATA)) {
            if (_intent.getSerializableExtra(EXTRA_CALENDAR_DATA) != null) {
                this.calendarData = new CheerleaderCalendarData((ArrayList) _intent.getSerializableExtra(EXTRA_CALENDAR_DATA));
            }
        }
        // Registering before super.onCreate means the buy flow and purchase results reach this
        // activity through startBuyPageActivity and onPurchaseStateChanged.
        SubscriptionManager.setUserInterfaceListener(CheerleaderCalendarVideosActivity.this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        View segmentedButtonView = inflate.inflate(R.layout.cheerleader_calendar_activity_titlebar_segmented, null);
        this.titlebar.setCenterView(segmentedButtonView);

        this.buttonCenter = segmentedButtonView.findViewById(R.id.button_segmented_center);
        this.buttonLeft = segmentedButtonView.findViewById(R.id.button_segmented_left);
        this.buttonRight = segmentedButtonView.findViewById(R.id.button_segmented_right);
        this.buttonLeft.setOnClickListener(this);
        this.buttonCenter.setOnClickListener(this);
        this.buttonRight.setOnClickListener(this);

        // The right segment is this screen, so it starts selected and tapping it does nothing in
        // onClick.
        this.buttonRight.setSelected(true);

    }

    @Override
    protected void populateViews() {

        setContentView(R.layout.cheerleader_calendar_videos_activity);

        View subBar = findViewById(R.id.calendar_sub_bar);
        buyButton = subBar.findViewById(R.id.calendar_sub_bar_buy);
        buyButton.setOnClickListener(this);

        infoButton = subBar.findViewById(R.id.calendar_sub_bar_info);
        infoButton.setOnClickListener(this);

        groupBar = (Titlebar) findViewById(R.id.cheerleader_calendar_group_bar);
        View arrowContainer = inflate.inflate(R.layout.titlebar_split_arrows, null);
        groupBar.setLeftView(arrowContainer);
        groupBar.setBackgroundResource(R.drawable.titlebar);

        pageLeft = arrowContainer.findViewById(R.id.titlebar_arrows_left);
        // Both arrows stay hidden until populate finds more than one page.
        pageLeft.setVisibility(View.INVISIBLE);
        pageRight = arrowContainer.findViewById(R.id.titlebar_arrows_right);
        pageRight.setVisibility(View.INVISIBLE);

        rowsFrame = (ViewGroup) this.findViewById(R.id.calendar_video_thumbs_frame);

        videoToView = new HashMap<>();
    }

    @Override
    protected boolean loadRequired() {
        // Once loadWithNode has set videoData, later calls report no load needed.
        return videoData == null;
    }

    @Override
    protected void loadWithNode(Node _roster) {

        // Only the first list in MediaData is used; with none, the list is empty, the count is 0
        // and populate adds no rows.
        MediaData data = new MediaData(_roster);

        if (data.size() > 0) {
            this.videoData = (ArrayList) data.get(0);
        } else {
            videoData = new ArrayList<>();
        }
        this.gallery_photo_count = videoData.size();
        DLog.v("Calendar VIDEO count: " + gallery_photo_count);
    }

    @Override
    protected void populate() {

        // For example, 120 videos give 120 / 50 = 2 with remainder 20, so 3 pages of 50, 50 and
        // 20; exactly 50 videos take the else branch and show as one page with the group bar
        // hidden.
        if (gallery_photo_count > PAGE_MAX_THUMB_COUNT) {

            int pages = gallery_photo_count / PAGE_MAX_THUMB_COUNT;
            if (gallery_photo_count % PAGE_MAX_THUMB_COUNT != 0) {
                pages++;
            }
            page_count = pages;
            items_for_page = divvyUpPhotos(videoData, page_count, PAGE_MAX_THUMB_COUNT);
            // current_page is kept between populate calls, so repopulating shows the same group
            // again.
            showing_items = items_for_page.get(current_page - 1);
            setGroupTitle();
        } else {
            showing_items = videoData;
        }

        populateRows(showing_items);

        if (page_count > 1) {
            groupBar.setVisibility(View.VISIBLE);
            pageLeft.setVisibility(View.VISIBLE);
            pageRight.setVisibility(View.VISIBLE);
            pageLeft.setOnClickListener(this);
            pageRight.setOnClickListener(this);
        } else {
            groupBar.setVisibility(View.GONE);
        }

        setGroupTitle();
    }

    private void populateRows(ArrayList<MediaItem> rows) {

        // Clearing first makes a page switch replace the rows instead of appending to them.
        rowsFrame.removeAllViews();

        for (int i = 0; i < rows.size(); i++) {
            View row = getThumbRow(rows.get(i), videoToView);
            rowsFrame.addView(row);
        }
    }

    private View getThumbRow(MediaItem video, Map<MediaItem, ImageView> toView) {

        View row = inflate.inflate(R.layout.cheerleader_calendar_cover_row, null);
        ImageView thumb = (ImageView) row.findViewById(R.id.calendar_cover_image);

        //Perform appropriate image/media retrieval for the image view in this row
        if (ImageCache.containsImageForUrl(video.featureImageUrl)) {
            Bitmap image = ImageCache.cachedImageForUrl(video.featureImageUrl);
            format.formatImageView(thumb, image);
            LogoFactory.antiAliasLogo(thumb);

        } else {
            ImageCache.retreiveImage(mainHandler, video.featureImageUrl, CheerleaderCalendarVideosActivity.this, video);
        }

        // The tag lets onClick recognise a thumbnail tap and recover its MediaItem.
        toView.put(video, thumb);
        thumb.setTag(video);
        thumb.setOnClickListener(this);

        return row;
    }


    /**
     * Shows text such as "Group 2 of 3"; it is also set when the group bar is hidden.
     */
    private void setGroupTitle() {
        groupBar.setCenterTitle("Group " + current_page + " of " + page_count);
    }


    /**
     * Each page is filled until index reaches a multiple of page_max, so breaks fall at 50, 100
     * and so on; for 120 items over 3 pages of 50 the pages hold indices 0–49, 50–99 and 100–119,
     * and any extra page past the data is added empty.
     */
    private ArrayList<ArrayList<MediaItem>> divvyUpPhotos(ArrayList<MediaItem> photo_list, int page_count, int page_max) {

        ArrayList<ArrayList<MediaItem>> perpage = new ArrayList<ArrayList<MediaItem>>(page_count);

        int index = 0;
        for (int i = 0; i < page_count; i++) {

            ArrayList<MediaItem> page_photos = new ArrayList<MediaItem>(page_max);

            while (index < photo_list.size()) {
                page_photos.add(photo_list.get(index));
                index++;
                if (index % page_max == 0) {
                    break;
                }
            }

            perpage.add(page_photos);
        }

        return perpage;
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_cheerleader_media;
    }

    @Override
    public void onClick(View v) {

        // The left and center segments replace this activity with the calendar or gallery screen,
        // passing on whichever data this one received.
        if (v.equals(buttonLeft)) {

            Intent intent = new Intent(this, CheerleaderCalendarActivity.class);
            if (galleryData != null) {
                intent.putExtra(EXTRA_GALLERY_DATA, galleryData);
            }
            if (calendarData != null) {
                intent.putExtra(EXTRA_CALENDAR_DATA, calendarData);
            }
            NavigationManager.replaceTopActivity(this, intent);

        } else if (v.equals(buttonCenter)) {

            Intent intent = new Intent(this, CheerleaderCalendarGalleryActivity.class);
            if (galleryData != null) {
                intent.putExtra(EXTRA_GALLERY_DATA, galleryData);
            }
            if (calendarData != null) {
                intent.putExtra(EXTRA_CALENDAR_DATA, calendarData);
            }
            NavigationManager.replaceTopActivity(this, intent);

        } else if (v.equals(buttonRight)) {

            return;

        } else if (v.equals(pageLeft)) {

            // These guards keep current_page within 1 to page_count before stepping.
            if (current_page == 1) {
                return;
            }

            decrementPage();

        } else if (v.equals(pageRight)) {

            if (current_page == page_count) {
                return;
            }

            incrementPage();

        } else if (v.equals(buyButton)) {

            CheerleaderCalendarActivity.onBuyButtonPressed(this);

        } else if (v.equals(infoButton)) {

            CheerleaderCalendarActivity.launchInfoPage(this);

        } else  if (v.getTag() instanceof MediaItem) {

            MediaItem cheerleaderVideo = (MediaItem) v.getTag();
            if (cheerleaderVideo == null) {
                return;
            }

            // The index is taken in the full list, not the shown group, so only indices 0, 1 and 2
            // play freely; the first video of group 2 is index 50 and needs a subscription.
            int itemIndex = videoData.indexOf(cheerleaderVideo);
            if (itemIndex == -1) {
                return;
            }

            if (itemIndex >= 3 && !SubscriptionManager.isSubscriptionAuthorized()) {
                Popup.popup(this, "Not Authorized", "To view this video you must purchase this calendar.");
            } else {
                MediaActivity.playMediaItem(this, cheerleaderVideo, getResources().getString(R.string.analytics_res_major_video_vod));
            }

        } else {
            super.onClick(v);
        }
    }

    @Override
    public synchronized void onImageRetreived(String url, Bitmap image, Object tag) {

        MediaItem cheerleaderVideo = (MediaItem) tag;
        if (videoToView.containsKey(cheerleaderVideo)) {
            ImageView view = videoToView.get(cheerleaderVideo);
            format.formatImageView(view, image);
        }
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_CHEERLEADER_MEDIA;
    }

    @Override
    protected boolean usesRefreshButton() {
        return true;
    }

    private void decrementPage() {
        // The caller has already checked current_page is above 1; rows and title are rebuilt on
        // the UI thread.
        current_page--;
        showing_items = items_for_page.get(current_page - 1);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                populateRows(showing_items);
                setGroupTitle();
            }
        });
    }

    private void incrementPage() {
        // The caller has already checked current_page is below page_count, so the index stays in
        // range.
        current_page++;
        showing_items = items_for_page.get(current_page - 1);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                populateRows(showing_items);
                setGroupTitle();
            }
        });
    }

    @Override
    public void startBuyPageActivity(PendingIntent pendingIntent, Intent intent) {
        // Starts the Google Play billing page from the pending intent; if sending fails a popup
        // explains it instead of the exception propagating.
        try {
            startIntentSender(pendingIntent.getIntentSender(), intent, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Popup.popup(this, "Problem Launching Billing Page", "There was a problem launching the Google Play billing page for this subscription offering.  Please try again later.");
            e.printStackTrace();
        }
    }

    @Override
    public void onPurchaseStateChanged(Consts.PurchaseState purchaseState) {
        // Any other purchase state shows no popup.
        switch (purchaseState) {
            case PURCHASED:
                Popup.popup(CheerleaderCalendarVideosActivity.this, "Purchase Successful", "You have successfully purchased the calendar subscription.");
                break;
            case CANCELED:
                Popup.popup(CheerleaderCalendarVideosActivity.this, "Purchase Cancelled", "You have canceled the calendar subscription purchase and will not be charged.");
                break;
            case REFUNDED:
                Popup.popup(CheerleaderCalendarVideosActivity.this, "Purchase Refunded", "Your calendar subscription purchase was recently refunded.  You should still have access to the calendar content until the end of the billing cycle.");
                break;
            case EXPIRED:
                Popup.popup(CheerleaderCalendarVideosActivity.this, "Purchase Expired", "Your calendar subscription has expired and you have opted out of renewal.  You can repurchase the subscription at any time.");
                break;
        }
    }

}

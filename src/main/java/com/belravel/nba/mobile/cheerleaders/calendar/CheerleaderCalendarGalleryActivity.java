/*
 * Shows the calendar gallery as a paged grid of thumbnails, three per row and at most 27 per page.
 * Gallery data comes either from intent extras set by the sibling calendar screens or, when none
 * arrived, from the node that loadWithNode receives after loadRequired reports a load is needed.
 * populate splits the photos into pages and builds rows; each thumbnail is set from ImageCache at
 * once or later through onImageRetreived, which finds its view through photoToView. The segmented
 * buttons swap to the sibling screens and pass both data sets along, a thumbnail tap opens the
 * slideshow, and the class also serves as the billing user interface that reports purchase states
 * in popups.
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
import com.belravel.common.android.ui.Titlebar;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.billing.Consts;
import com.belravel.nba.mobile.billing.SubscriptionManager;
import com.belravel.nba.mobile.cheerleaders.calendar.data.CheerleaderCalendarData;
import com.belravel.nba.mobile.cheerleaders.calendar.data.CheerleaderCalendarPhoto;
import com.belravel.nba.mobile.cheerleaders.roster.CropData;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Displays the gallery portion of the cheerleader calendar
 *
 */
public class CheerleaderCalendarGalleryActivity extends LoadingActivity implements ImageCache.ImageCacheListener, SubscriptionManager.BillingUserInterface {
    /**
     * These keys are read in onCreate and written again in onClick when handing data to the
     * calendar and videos screens.
     */
    public static final String EXTRA_GALLERY_DATA = "Cheerleader calendar activity extra gallery data";
    public static final String EXTRA_CALENDAR_DATA = "Cheerleader calendar activity extra calendar data";

    /**
     * galleryData drives this screen; calendarData is never displayed here and is only carried on
     * to the sibling screens in onClick.
     */
    protected CheerleaderCalendarData galleryData;
    protected CheerleaderCalendarData calendarData;

    private ViewGroup rowsFrame;
    private View buttonCenter;
    private View buttonLeft;
    private View buttonRight;
    private View pageRight;
    private View pageLeft;
    private Titlebar groupBar;
    /**
     * The subset on the current page; it is also the list handed to the slideshow, so slideshow
     * indexes are relative to this page.
     */
    private ArrayList<CheerleaderCalendarPhoto> showing_photos;

    /**
     * Both page fields are 1-based; page_count stays 1 when every photo fits on one page, which
     * hides the group bar.
     */
    private int page_count = 1;
    private int current_page = 1;
    /**
     * Only built when there are more than 27 photos; the page arrows get click listeners only in
     * that case, so the page change methods never see it unset.
     */
    private ArrayList<ArrayList<CheerleaderCalendarPhoto>> photos_for_page;
    private boolean resizeThumbs = false;

    /**
     * Filled by getThumbsRow so that a thumbnail arriving later from ImageCache can be matched to
     * the ImageView showing its photo.
     */
    private Map<CheerleaderCalendarPhoto, ImageView> photoToView;
    private int gallery_photo_count;

    /**
     * 27 thumbnails make nine rows of three.
     */
    private static final int PAGE_MAX_THUMB_COUNT = 27;

    private View buyButton;
    private View infoButton;
    private CropData thumbCrop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // take over data passed in from the other calendar screens
        Intent intent = getIntent();
        // Both the key check and the null check must pass; the list is wrapped in a new
        // CheerleaderCalendarData.
        if (intent.hasExtra(EXTRA_GALLERY_DATA)) {
            if (intent.getSerializableExtra(EXTRA_GALLERY_DATA) != null) {
                galleryData = new CheerleaderCalendarData((ArrayList<CheerleaderCalendarPhoto>) intent.getSerializableExtra(EXTRA_GALLERY_DATA));
                // Setting the count here lets populate page the photos when no load runs.
                gallery_photo_count = galleryData.size();
            }
        }
        if (intent.hasExtra(EXTRA_CALENDAR_DATA)) {
            if (intent.getSerializableExtra(EXTRA_CALENDAR_DATA) != null) {
                calendarData = new CheerleaderCalendarData((ArrayList<CheerleaderCalendarPhoto>) intent.getSerializableExtra(EXTRA_CALENDAR_DATA));
            }
        }

        // Registers this screen to receive startBuyPageActivity and onPurchaseStateChanged
        // callbacks.
        SubscriptionManager.setUserInterfaceListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        View segmented = inflate.inflate(R.layout.cheerleader_calendar_activity_titlebar_segmented, null);

        titlebar.setCenterView(segmented);
        buttonCenter = segmented.findViewById(R.id.button_segmented_center);
        buttonLeft = segmented.findViewById(R.id.button_segmented_left);
        buttonRight = segmented.findViewById(R.id.button_segmented_right);
        buttonLeft.setOnClickListener(this);
        buttonCenter.setOnClickListener(this);
        buttonRight.setOnClickListener(this);
        // The center segment stands for this gallery screen, which is why a click on it does
        // nothing in onClick.
        buttonCenter.setSelected(true);
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.cheerleader_calendar_gallery_activity);

        View subBar = findViewById(R.id.calendar_sub_bar);
        buyButton = subBar.findViewById(R.id.calendar_sub_bar_buy);
        buyButton.setOnClickListener(this);
        infoButton = subBar.findViewById(R.id.calendar_sub_bar_info);
        infoButton.setOnClickListener(this);

        groupBar = findViewById(R.id.cheerleader_calendar_group_bar);
        View groupView = inflate.inflate(R.layout.titlebar_split_arrows, null);
        groupBar.setLeftView(groupView);
        groupBar.setBackgroundResource(R.drawable.titlebar);
        pageLeft = groupView.findViewById(R.id.titlebar_arrows_left);
        // Both arrows stay hidden until populate finds more than one page.
        pageLeft.setVisibility(View.INVISIBLE);
        pageRight = groupView.findViewById(R.id.titlebar_arrows_right);
        pageRight.setVisibility(View.INVISIBLE);

        rowsFrame = findViewById(R.id.calendar_gallery_thumbs_frame);
        photoToView = new HashMap<CheerleaderCalendarPhoto, ImageView>();
    }

    @Override
    protected boolean loadRequired() {
        // A load is only needed when no gallery data came in through the intent.
        if (galleryData == null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void loadWithNode(Node root) {
        galleryData = new CheerleaderCalendarData(root);
        // gallery_photo_count is set here, or in onCreate when galleryData arrives through the
        // intent and no load runs.
        gallery_photo_count = galleryData.size();
        DLog.v("Calendar photo count: " + gallery_photo_count);
    }

    @Override
    @SuppressWarnings("ResourceType")
    protected void populate() {
        // setup paging for gallery
        if (gallery_photo_count > PAGE_MAX_THUMB_COUNT) {
            // Ceiling division: 60 photos give 60 / 27 = 2 with remainder 6, so 3 pages; exactly
            // 54 photos give 2 pages.
            int page_count = gallery_photo_count / PAGE_MAX_THUMB_COUNT;
            if (gallery_photo_count % PAGE_MAX_THUMB_COUNT != 0) {
                page_count += 1;
            }
            this.page_count = page_count;

            // Divvy up photos into page_count subsets
            this.photos_for_page = divvyUpPhotos(galleryData, page_count, PAGE_MAX_THUMB_COUNT);
            // current_page keeps its value across repeated populate calls, so the page being
            // viewed is shown again.
            this.showing_photos = this.photos_for_page.get(this.current_page - 1);
            setGroupTitle();
        } else {
            // With 27 photos or fewer the whole gallery is one page and no page lists are built.
            this.showing_photos = galleryData;
        }

        populateRows(showing_photos);
        // The group bar and arrows appear only when there is more than one page.
        if (this.page_count > 1) {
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

    private void populateRows(ArrayList<CheerleaderCalendarPhoto> showing_photos) {
        // Clearing first lets a page change replace the previous page's rows instead of appending
        // to them.
        rowsFrame.removeAllViews();

        // rows of 3
        for (int i = 0; i < showing_photos.size(); i += 3) {
            // instantiate the row and add it to the frame
            View row = getThumbsRow(showing_photos, i, photoToView
            );
            rowsFrame.addView(row);
        }
    }

    private View getThumbsRow(ArrayList<CheerleaderCalendarPhoto> showing_photos, int index_start, Map<CheerleaderCalendarPhoto, ImageView> photoToView) {
        // instantiate and fill a row termplate
        View row = inflate.inflate(R.layout.cheerleader_calendar_gallery_row, null);

        // fill the images
        int image_ids[] = {R.id.calendar_image_left, R.id.calendar_image_center, R.id.calendar_image_right};

        for (int i = 0; i < 3; ++i) {
            int image_id = image_ids[i];

            int index = index_start + i;
            // Slots past the end of the list are left as the row layout defines them, with no
            // photo, tag or listener.
            if (index < showing_photos.size()) {
                // retreive photo object
                CheerleaderCalendarPhoto photo = showing_photos.get(index);
                ImageView image = (ImageView) row.findViewById(image_id);
                // A cached bitmap is shown immediately; otherwise the photo is passed along as the
                // callback object so onImageRetreived can find its view.
                if (ImageCache.containsImageForUrl(photo.thumbUrl)) {
                    // retreive image and set to view
                    Bitmap thumb = ImageCache.cachedImageForUrl(photo.thumbUrl);
                    format.formatImageView(image, thumb);
                } else {
                    ImageCache.retreiveImage(mainHandler, photo.thumbUrl, this, photo);
                }

                // set up photo to view map
                photoToView.put(photo, image);

                // set on click for this image
                image.setTag(photo);
                image.setOnClickListener(this);
            }
        }

        return row;
    }

    private void setGroupTitle() {
        // set group title
        groupBar.setCenterTitle("Group " + this.current_page + " of " + this.page_count);
    }

    /**
     * Fills pages in order from the full photo list, which is passed in as photos_for_page; 60
     * photos with a maximum of 27 give pages of 27, 27 and 6.
     */
    private ArrayList<ArrayList<CheerleaderCalendarPhoto>> divvyUpPhotos(ArrayList<CheerleaderCalendarPhoto> photos_for_page, int page_count, int photo_max_page_count) {
        // set up photos for each gallery page
        ArrayList<ArrayList<CheerleaderCalendarPhoto>> page_photos = new ArrayList<ArrayList<CheerleaderCalendarPhoto>>(page_count);
        int page_number = 0;
        int photo_number = 0;
        while (page_number < page_count) {
            ArrayList<CheerleaderCalendarPhoto> photos_this_page = new ArrayList<CheerleaderCalendarPhoto>(photo_max_page_count);

            while (photo_number < photos_for_page.size()) {
                photos_this_page.add(photos_for_page.get(photo_number));
                ++photo_number;
                // Breaking on each multiple of the maximum ends the page while photo_number
                // carries on, so the next page starts where this one stopped.
                if (photo_number % photo_max_page_count == 0) {
                    break;
                }
            }

            page_photos.add(photos_this_page);
            ++page_number;
        }
        return page_photos;
    }

    @Override
    public void onClick(View v) {
        // Named views are tested first; only a view matching none of them is checked for a photo
        // tag, and anything else goes to the base class.
        if (v.equals(this.buttonLeft)) {
            Intent intent = new Intent(this, CheerleaderCalendarActivity.class);
            if (galleryData != null) {
                intent.putExtra(EXTRA_GALLERY_DATA, galleryData);
            }
            if (calendarData != null) {
                intent.putExtra(EXTRA_CALENDAR_DATA, calendarData);
            }
            // The top activity is replaced and both data sets are passed on whenever present.
            NavigationManager.replaceTopActivity(this, intent);
        } else if (v.equals(this.buttonCenter)) {
        } else if (v.equals(this.buttonRight)) {
            Intent intent = new Intent(this, CheerleaderCalendarVideosActivity.class);
            if (galleryData != null) {
                intent.putExtra(EXTRA_GALLERY_DATA, galleryData);
            }
            if (calendarData != null) {
                intent.putExtra(EXTRA_CALENDAR_DATA, calendarData);
            }
            NavigationManager.replaceTopActivity(this, intent);
        } else if (v.equals(this.pageLeft)) {
            // These bounds checks keep current_page between 1 and page_count.
            if (this.current_page == 1) {
                return;
            } else {
                this.decrementPage();
            }
        } else if (v.equals(pageRight)) {
            if (this.current_page == this.page_count) {
                return;
            } else {
                this.incrementPage();
            }
        } else if (v.equals(buyButton)) {
            CheerleaderCalendarActivity.onBuyButtonPressed(this);
        } else if (v.equals(infoButton)) {
            CheerleaderCalendarActivity.launchInfoPage(this);
        } else if (v.getTag() instanceof CheerleaderCalendarPhoto) {
            CheerleaderCalendarPhoto photo = (CheerleaderCalendarPhoto) v.getTag();

            // Launch slideshow activity
            Intent intent = new Intent(this, CheerleaderCalendarSlideshowActivity.class);
            // Only the current page's photos are sent, so the start index below is the tapped
            // photo's position within that page.
            intent.putExtra("Photo slideshow activity extra photos", showing_photos);
            intent.putExtra("photo slideshow activity extra title", "Cheerleaders");
            intent.putExtra("phto slidehow activity extra start index", showing_photos.indexOf(photo));
            intent.putExtra("photo slideshow activity extra date", "");
            intent.putExtra("photo slideshow activity extra slideshow type", CheerleaderCalendarSlideshowActivity.CalendarSlideshowType.GALLERY.name());
            super.startActivity(intent);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_cheerleader_gallery;
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_CHEERLEADER_GALLERY;
    }

    @Override
    protected boolean usesRefreshButton() {
        return true;
    }

    @Override
    public synchronized void onImageRetreived(String url, Bitmap image, Object object) {
        // The object is the photo given to ImageCache.retreiveImage in getThumbsRow; a photo with
        // no mapped view is ignored.
        CheerleaderCalendarPhoto photo = (CheerleaderCalendarPhoto) object;
        if (this.photoToView.containsKey(photo)) {
            ImageView view = this.photoToView.get(photo);
            format.formatImageView(view, image);
        }
    }

    private void decrementPage() {
        --this.current_page;
        // Subtracting one turns the 1-based page number into a list index.
        this.showing_photos = this.photos_for_page.get(this.current_page - 1);

        // Called from onClick on the UI thread, so the runnable runs straight away and rebuilds
        // the rows and title for the new page.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                populateRows(showing_photos);
                setGroupTitle();
            }
        });
    }

    private void incrementPage() {
        ++this.current_page;
        this.showing_photos = this.photos_for_page.get(this.current_page - 1);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                populateRows(showing_photos);
                setGroupTitle();
            }
        });
    }

    @Override
    public void startBuyPageActivity(PendingIntent pi, Intent intent) {
        try {
            // Launches the billing pending intent; if sending fails the user is shown a popup and
            // the stack trace is printed.
            startIntentSender(pi.getIntentSender(), intent, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            Popup.popup(this, "Problem Launching Billing Page", "There was a problem launching the Google Play billing page for this subscription offering.  Please try again later.");
            e.printStackTrace();
        }
    }

    @Override
    public void onPurchaseStateChanged(Consts.PurchaseState purchaseState) {
        // Only these four states show a popup; every other state is ignored.
        switch (purchaseState) {
            case PURCHASED:
                Popup.popup(this, "Purchase Successful", "You have successfully purchased the calendar subscription.");
                break;
            case CANCELED:
                Popup.popup(this, "Purchase Cancelled", "You have canceled the calendar subscription purchase and will not be charged.");
                break;
            case REFUNDED:
                Popup.popup(this, "Purchase Refunded", "Your calendar subscription purchase was recently refunded.  You should still have access to the calendar content until the end of the billing cycle.");
                break;
            case EXPIRED:
                Popup.popup(this, "Purchase Expired", "Your calendar subscription has expired and you have opted out of renewal.  You can repurchase the subscription at any time.");
                break;
            default:
        }
    }
}

/*
 * Shows one exclusive image and lets the user save it to external storage. The URL and title come
 * from intent extras, and the image is taken from the thumbnail cache or fetched into the view.
 * The titlebar download button opens a confirmation popup. On OK the image is retrieved through
 * WallpaperCache under a spinner, and save then writes the cached bytes to a media directory on a
 * worker thread, asks the media scanner to index the file and reports the outcome in a popup.
 * onStart sends unauthorized users to login.
 */
package com.belravel.nba.mobile.tickets.hub;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.belravel.common.android.activity.landscape.LandscapeEligibleActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.MediaFileScanner;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.WallpaperCache;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.ticketmaster.TicketmasterLoginActivity;
import com.belravel.nba.mobile.ticketmaster.TicketmasterManager;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nfl.bills.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shows a single exclusive image
 */
public class ExclusiveImageActivity extends LandscapeEligibleActivity implements View.OnClickListener {

    /**
     * Keys that ExclusiveCategoryActivity fills when opening this screen.
     */
    public static final String EXTRA_IMAGE_URL = "Exclusive image activity image url";
    public static final String EXTRA_TITLE = "Exclusive image activity title";

    private ImageView image;

    private String imageUrl;
    private String title;
    private View dlButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Intent intent = this.getIntent();
        // Read before super.onCreate so both values are set before the views and titlebar are
        // filled.
        this.imageUrl = intent.getStringExtra(EXTRA_IMAGE_URL);
        this.title = intent.getStringExtra(EXTRA_TITLE);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        if(!TicketmasterManager.isAuthorized()){
            this.startActivity(new Intent(this, TicketmasterLoginActivity.class));
            this.finish();
        }
        super.onStart();
    }

    @Override
    protected void populateViews() {

        setContentView(R.layout.exclusive_image_activity);

        image = findViewById(R.id.exclusive_image_photo);

        if (ThumbnailCache.containsImageForUrl(this.imageUrl)){
            this.format.formatImageView(image, ThumbnailCache.cachedImageForUrl(this.imageUrl), true);
        } else {
            // The URL itself is passed as the cache request's user data.
            ThumbnailCache.retreiveImage(null, this.imageUrl, new ImageCacheSetter(image), this.imageUrl);
        }

    }

    @Override
    protected void populateTitlebar() {

        super.populateTitlebar();

        this.setTitle(this.title);
        // Kept in a field so onClick can tell a download tap from other clicks.
        dlButton = this.titlebar.setRightIconButton(R.drawable.icon_downloads,
                ExclusiveImageActivity.this, BaseConfig.RESOURCE_VERSION);
        dlButton.findViewById(R.id.view_button_titlebar_icon).setContentDescription(this.getString(R.string.acc_titlebar_button_download));
        dlButton.setOnClickListener(this);

    }

    // Make sure user really wants to download a particular image
    @Override
    public void onClick(View v) {

        // Only the download button is handled; other clicks do nothing here.
        if (v.equals(dlButton)) {
            Popup.actionPopup(this, "Save Image", "Would you like to save this image to your device?", new Runnable() {

                @Override
                public void run() {

                    // The spinner is shown before the retrieval and hidden in the callback whether
                    // or not a bitmap came back.
                    postShowSpinner();

                    // Retrieval goes through WallpaperCache because save reads its bytes from that
                    // cache by URL.
                    WallpaperCache.retreiveImage(mainHandler, imageUrl, new ImageCache.ImageCacheListener() {
                        @Override
                        public void onImageRetreived(String url, Bitmap bitmap, Object userData) {

                            ExclusiveImageActivity.this.postHideSpinner();

                            if (bitmap != null) {
                                // The bitmap only confirms success; save writes the raw cached
                                // bytes, not a re-encoded bitmap.
                                ExclusiveImageActivity.this.save(imageUrl);
                            } else {
                                Popup.popup(ExclusiveImageActivity.this, "Problem Downloading Image", "There was a problem downloading the image.  Please try again.");
                            }

                        }
                    }, new Object());
                }

            }, "OK", new Runnable() {

                @Override
                public void run() {
                    // Cancel only closes the popup.
                    return;
                }
            }, "Cancel");
        }
    }

    private void save(String imageUrl){

        super.showSpinner();

        // Bytes are read before the thread starts, and the array is handed to the worker.
        final byte[] data = WallpaperCache.cachedBytesForUrl(imageUrl);

        new Thread() {
            @Override
            public void run() {
                ExclusiveImageActivity.this.saveResultImageSync(data);
            }
        }.start();

    }

    // Checks the storage state and writes the image; runs on a background thread
    private void saveResultImageSync(byte[] data){

        // data is null when WallpaperCache has no bytes for the URL. The spinner is hidden
        // before this return.
        if (data == null) {
            Popup.popup(this, "Unable to Save Image", "There was a problem saving the image.  Please try again.");
            super.postHideSpinner();
            return;
        }

        String state = Environment.getExternalStorageState();
        DLog.v("...External Storage state: " + state);

        boolean mExternalStorageWriteable;
        boolean mExternalStorageAvailable;

        // Only MEDIA_MOUNTED allows writing; a read-only mount counts as available but not
        // writeable, and every other state as neither.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            // Something else is wrong. It may be one of many other states, but all we need to know is we can neither read nor write
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }

        //if external memory exists and is writeable then write
        if (mExternalStorageAvailable && mExternalStorageWriteable) {

            File sdCard = Environment.getExternalStorageDirectory();
            File dir = new File(sdCard, this.getResources().getString(R.string.media_directory_name));
            // The name uses the current time in milliseconds, so a clock value of 1234 gives
            // image1234.jpg.
            String common_unique_name = String.valueOf(System.currentTimeMillis());
            File file = new File(dir, "image" + common_unique_name + ".jpg");

            try {
                // The mkdirs result is not checked; if the directory cannot be made,
                // FileOutputStream throws a FileNotFoundException, which the IOException handler
                // below catches.
                dir.mkdirs();
                DLog.v("...Attempting to save file to : " + file.getAbsolutePath());
                OutputStream fOut = new FileOutputStream(file);
                // The finally block closes the stream even when write throws.
                try {
                    fOut.write(data);
                } finally {
                    fOut.close();
                }

                // Tell the media scanner about the new file so that it is
                // immediately available to the user.
                MediaFileScanner scanner = new MediaFileScanner(this, file);
                scanner.scanFile();

                Popup.popupAndPop(this, "Image Saved", "The image has been successfully saved to your " + this.getResources().getString(R.string.media_directory_name) + " media directory.");

            } catch (IOException e) {
                // A write failure is logged and reported with a popup.
                DLog.v("ExternalStorage Error writing " + file + ": " + e.getMessage());
                Popup.popup(this, "Unable to Save Image", "There was a problem saving the image.  Please try again.");
            }

        } else {
            // something is wrong. Storage is not available or not writeable.
            DLog.v("Device storage media unavailable: state:" + state);
            Popup.popup(this, "Unable to Save Image", "Device storage media is currently unavailable.  Please check your removable media card and try again.");
        }

        // Reached on every path past the null check, including the storage and IOException
        // failures.
        super.postHideSpinner();

    }

    @Override
    protected int getAnalyticsMajorResource() {
        // Analytics resource for this image screen.
        return R.string.analytics_res_major_exclusive_image;
    }

}

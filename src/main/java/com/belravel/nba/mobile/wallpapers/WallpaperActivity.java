/*
 * Loads a list of wallpapers, shows them in a scrolling list and saves a tapped wallpaper to the
 * public Pictures folder. The base loading activity passes the parsed node to loadWithNode, which
 * builds the data. populate then gives the list to the adapter and makes this activity the row
 * click listener. A tap asks for confirmation, fetches the full image through WallpaperCache and
 * writes its cached bytes to a file on a new thread, with a spinner shown throughout. Write
 * permission is requested at creation, and the screen closes if it is refused.
 */
package com.belravel.nba.mobile.wallpapers;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.MediaFileScanner;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.WallpaperCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nfl.bills.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

public class WallpaperActivity extends LoadingActivity implements View.OnClickListener {
    private static final int REQUEST_TAKE_USER_PHOTO = 1;
    private static final int REQUEST_PICK_USER_PHOTO = 2;
    private static final int REQUEST_SELECT_KEEPSAKE = 3;
    private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 22;

    private WallpaperData data;
    private Map<String, Bitmap> previewMap = new TreeMap<>();
    private Downloadable selectedKeepsake;
    private Bitmap userPhoto, resultPhoto;
    private byte[] resultPhotoBytes;

    @BindView(R.id.wallpaper_recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.no_wallpapers) TextView mNoWallpapers;
    private WallpaperRecyclerViewAdapter mWallpaperRecyclerViewAdapter;
    private TextView previewText, description;
    private ImageView previewThumb;
    private Button buttonSubmit, buttonSelect;
    private String userPhotoTemporaryPath;
    private Bitmap previewPhoto;
    /**
     * Tracks the save flow: this code sets NEED_PREVIEW on creation and S4_SAVING when a save
     * starts.
     */
    private State state;
    private enum State {
        NEED_PREVIEW, S0_NEED_PHOTO, S1_WAIT_SUBMIT, S2_SUBMITTING, S3_WAIT_SAVE, S4_SAVING
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        state = State.NEED_PREVIEW;
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:
                // An empty grantResults, which Android returns when the request is interrupted, is
                // treated like a refusal and finishes the activity.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    finish();
                }
                return;
        }
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.wallpaper_activity);
        ButterKnife.bind(this);

        mWallpaperRecyclerViewAdapter = new WallpaperRecyclerViewAdapter();
        // Stable ids must be turned on before setAdapter, because RecyclerView rejects the change
        // once the adapter has observers. The ids come from the adapter's getItemId.
        mWallpaperRecyclerViewAdapter.setHasStableIds(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mWallpaperRecyclerViewAdapter);
        mRecyclerView.setHasFixedSize(true);
        // Up to three off-screen rows stay bound. Rows beyond that go to the recycled pool and run
        // cleanup.
        mRecyclerView.setItemViewCacheSize(3);
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();

        titlebar.setCenterTitle(R.string.wallpapers_title);
    }

    @Override
    protected void loadWithNode(Node result) {
        // populate reads data, so this must run first.
        data = new WallpaperData(result);
        return;
    }

    @Override
    protected void populate() {

        // The empty-list message shows only when there are no wallpapers, but the list is set
        // either way.
        if (data.wallpapers.isEmpty()) {
            mNoWallpapers.setVisibility(View.VISIBLE);
        } else {
            mNoWallpapers.setVisibility(View.GONE);
        }
        mWallpaperRecyclerViewAdapter.setItems(data.wallpapers);
        mWallpaperRecyclerViewAdapter.notifyDataSetChanged();
        // Holders take this listener when they are created, so any row built before this call
        // would have none.
        mWallpaperRecyclerViewAdapter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The tag is the Downloadable the row was bound with. A view without one skips the dialog.
        final Downloadable wallpaper = (Downloadable) v.getTag();
        if (wallpaper != null) {
            Popup.actionPopup(WallpaperActivity.this,
                "Save Wallpaper",
                "Would you like to save this wallpaper to your device?",
                new Runnable() {
                    public void run() {
                        postShowSpinner();
                        // The wallpaper passed as the last argument comes back as object in the
                        // callback, and the saved item is read from there.
                        WallpaperCache.retreiveImage(mainHandler, wallpaper.download_url,
                            new ImageCache.ImageCacheListener() {
                                @Override
                                public void onImageRetreived(String url, Bitmap retreivedImage, Object object) {
                                    postHideSpinner();
                                    Downloadable wallpaper = (Downloadable) object;
                                    // A null image or item means the download failed, so an error
                                    // popup is shown instead of saving.
                                    if (wallpaper == null || retreivedImage == null) {
                                        String title = "Problem Downloading Wallpaper";
                                        String msg = "There was a problem downloading the wallpaper.  "
                                                + "Please try again.";
                                        Popup.popup(WallpaperActivity.this, title, msg);
                                    } else {
                                        saveWallpaper(wallpaper);
                                    }
                                }
                            }, wallpaper);
                    }
                },
                "OK",
                new Runnable() {
                    public void run() {
                        // keep canceled
                    }
                },
                "Cancel");
        }
        // The base class click handling runs for every click, whether or not a dialog was shown.
        super.onClick(v);
    }

    private void saveWallpaper(Downloadable wallpaper) {
        state = State.S4_SAVING;
        // saveResultImageSync hides this spinner on each of its paths.
        super.showSpinner();
        String name = getResources().getString(R.string.analytics_event_minor_keepsake_save);
        AnalyticsManager.registerEvent(getAnalyticsMajorString(), getAnalyticsMinorString(), name);
        // The bytes are looked up by the same download_url that was just retrieved. This local
        // data shadows the WallpaperData field.
        final byte[] data = WallpaperCache.cachedBytesForUrl(wallpaper.download_url);
        // Writing the file runs on its own thread so it does not block the main thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                saveResultImageSync(data);
            }
        };
        thread.start();
    }

    private void saveResultImageSync(byte[] data) {

        boolean sdCardWriteable;
        // With no bytes there is nothing to write, so the spinner is hidden before this early
        // return.
        if (data == null) {
            Popup.popup(this, "Unable to Save Wallpaper", "There was a problem saving the wallpaper.  "
                    + "Please try again.");
            super.postHideSpinner();
            return;
        } else {
            // This local state is the storage state string, and it shadows the State field.
            String state = Environment.getExternalStorageState();

            DLog.v("...External Storage state: " + state);
            // Only MEDIA_MOUNTED allows writing. Read-only and every other state lead to the
            // unavailable message.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                // We can read and write the media
                sdCardWriteable = true;
            } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                sdCardWriteable = false;
            } else {
                // Something else is wrong. It may be one of many other states, but all we need
                //  to know is we can neither read nor write
                sdCardWriteable = false;
            }
            if (!sdCardWriteable) {
                DLog.v("Device storage media unavailable: state:" + state);
                Popup.popup(this, "Unable to Save Wallpaper", "Device storage media is "
                    + "currently unavailable.  Please check your removable media card and try "
                    + "again.");
            } else {
                File path = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES);

                File file = new File(path, getResources().getString(R.string.media_directory_name));
                // The current time in milliseconds names the file, so 12345 gives image12345.jpg,
                // and saves made in different milliseconds do not overwrite each other.
                String filename = String.valueOf(System.currentTimeMillis());
                File theImage = new File(file, "image" + filename + ".jpg");
                try {
                    // The result of mkdirs is not checked. If the folder cannot be made, opening
                    // the stream throws and the catch shows the error.
                    file.mkdirs();
                    DLog.v("...Attempting to save file to : " + theImage.getAbsolutePath());
                    FileOutputStream writer = new FileOutputStream(theImage);
                    try {
                        writer.write(data);
                    } finally {
                        // Closing in finally releases the file even when write throws.
                        writer.close();
                    }
                    // The scanner and the success popup run only after the file is fully written
                    // and closed.
                    new MediaFileScanner(this, theImage).scanFile();
                    String title = "Wallpaper Saved";
                    String msg = "The wallpaper has been successfully saved to your " + getResources().getString(R.string.media_directory_name) + " " + "media directory.  To set your device's wallpaper, go to Settings > Display and choose " + "the image from the Gallery.";
                    Popup.popupAndPop(this, title, msg);
                } catch (IOException e) {
                    DLog.v("ExternalStorage Error writing " + theImage + ": " + e.getMessage());
                    Popup.popup(this, "Unable to Save Wallpaper", "There was a problem saving the wallpaper.  "
                            + "Please try again.");
                }
            }
        }
        // Every path except the null-bytes return reaches this line, so the spinner is hidden once
        // per save.
        super.postHideSpinner();
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_wallpapers;
    }

    @Override
    protected int getLoadingPath() {
        // Returns a string resource id, not the path text.
        return R.string.LOADING_PATH_WALLPAPERS;
    }

    @Override
    protected boolean usesRefreshButton() {
        return true;
    }
}

/*
 * Lists the items of one exclusive category, received through an intent extra, and opens each
 * according to its type. onStart sends the user to a login screen and finishes when
 * TicketmasterManager reports no authorization. populateViews inflates one row per item with its
 * title and preview image and tags the row with its item, so onClick can read the item back and
 * open an image viewer, start the video player or resolve an app link.
 */
package com.belravel.nba.mobile.tickets.hub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.ticketmaster.TicketmasterLoginActivity;
import com.belravel.nba.mobile.ticketmaster.TicketmasterManager;
import com.belravel.nba.mobile.tickets.hub.data.ExclusiveItem;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.video.ima.ImaVideoPlayerActivity;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;

public class ExclusiveCategoryActivity extends YinzMenuActivity implements View.OnClickListener {

    public static final String EXTRA_CATEGORY_DATA = "Exclusive category activity category data";

    private ArrayList<ExclusiveItem> items;
    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the list is set before later lifecycle calls use it.
        this.items = (ArrayList<ExclusiveItem>)this.getIntent().getSerializableExtra(EXTRA_CATEGORY_DATA);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart(){
        // The check repeats on every start, so authorization is checked again when the screen
        // returns to the foreground; super.onStart still runs after finish().
        if(!TicketmasterManager.isAuthorized()){
            this.startActivity(new Intent(this, TicketmasterLoginActivity.class));
            this.finish();
        }
        super.onStart();
    }

    @Override
    protected void populateViews() {
        this.setContentView(R.layout.table_list);

        list = findViewById(R.id.table_list_frame);
        // The list stays hidden while rows are rebuilt and is shown once all are added;
        // removeAllViews clears rows from an earlier call.
        list.setVisibility(View.INVISIBLE);

        list.removeAllViews();

        for(ExclusiveItem item : this.items){
            list.addView(this.getItemView(item));
        }

        list.setVisibility(View.VISIBLE);
    }

    private View getItemView(ExclusiveItem item){

        // Inflated with no parent, so the row is not attached until populateViews adds it to the
        // list.
        View itemView = this.inflate.inflate(R.layout.exclusive_item_row, null);

        this.format.formatTextView(itemView, R.id.exclusive_item_title, item.title);

        // Background image
        ImageView bgImage = itemView.findViewById(R.id.exclusive_item_bg);
        // A cached thumbnail is shown at once; otherwise it is fetched asynchronously and
        // ImageCacheSetter places it into bgImage.
        if (ThumbnailCache.containsImageForUrl(item.previewUrl)){
            this.format.formatImageView(bgImage, ThumbnailCache.cachedImageForUrl(item.previewUrl), true);
        } else {
            ThumbnailCache.retreiveImage(null, item.previewUrl, new ImageCacheSetter(bgImage), item);
        }

        // The tag is the only link from a row back to its item; onClick casts it directly.
        itemView.setTag(item);
        itemView.setOnClickListener(this);
        return itemView;
    }


    @Override
    public void onClick(View v) {

        ExclusiveItem item = (ExclusiveItem)v.getTag();
        // Only IMAGE, VIDEO and YCURL are handled; any other type leaves the click with no effect.
        switch(item.type){

            case IMAGE:
                Intent intent = new Intent(this, ExclusiveImageActivity.class);
                intent.putExtra(ExclusiveImageActivity.EXTRA_IMAGE_URL, item.downloadUrl);
                intent.putExtra(ExclusiveImageActivity.EXTRA_TITLE, item.title);
                this.startActivity(intent);

                break;

            case VIDEO:
                Intent videoIntent = new Intent(this, ImaVideoPlayerActivity.class);
                // The video's MediaItem is built from downloadUrl, carrying the item's ad channel
                // and title; the item id is passed as the minor analytics value.
                MediaItem mediaItem = new MediaItem(item.downloadUrl);
                mediaItem.ad_channel = item.ad_channel;
                mediaItem.title = item.title;
                videoIntent.putExtra("Video player activity extra media item", mediaItem);
                videoIntent.putExtra("Video player activity extra analytics major res",
                        this.getString(R.string.analytics_res_major_exclusive_video));
                videoIntent.putExtra("Video player activity extra analytics minor res", item.id);
                this.startActivity(videoIntent);
                break;

            case YCURL:
                YCUrl url = new YCUrl(item.downloadUrl);
                // PUSH_TOP lets the resolver launch the target itself, so the returned value is
                // not used.
                YCUrlResolver.get().resolveUrl(url, this, URLResolver.LaunchType.PUSH_TOP);
                break;
        }

    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        this.setTitle("EXCLUSIVES");
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_exclusive_content_category;
    }

}

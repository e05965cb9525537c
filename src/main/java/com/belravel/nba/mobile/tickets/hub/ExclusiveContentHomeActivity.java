/*
 * Shows the exclusive content categories as a list of tappable rows, after the same authorization
 * check as the other exclusive screens. populateViews only sets up a hidden list. loadWithNode
 * parses the loaded node into TicketHubData, and populate reads hubData to build one row per
 * category, so it must run after a load. Tapping a row opens ExclusiveCategoryActivity with that
 * category as an extra.
 */
package com.belravel.nba.mobile.tickets.hub;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.ticketmaster.TicketmasterLoginActivity;
import com.belravel.nba.mobile.ticketmaster.TicketmasterManager;
import com.belravel.nba.mobile.tickets.hub.data.ExclusiveCategory;
import com.belravel.nba.mobile.tickets.hub.data.TicketHubData;
import com.belravel.nba.mobile.util.ImageCacheSetter;
import com.belravel.nfl.bills.R;

public class ExclusiveContentHomeActivity extends LoadingActivity {

    private TicketHubData hubData;
    private LinearLayout list;

    @Override
    protected void onStart(){
        if(!TicketmasterManager.isAuthorized()){
            this.startActivity(new Intent(this, TicketmasterLoginActivity.class));
            this.finish();
        }
        super.onStart();
    }

    @Override
    protected void populateTitlebar(){
        super.populateTitlebar();
        this.setTitle("EXCLUSIVES");
    }

    @Override
    protected void populateViews() {

        this.setContentView(R.layout.table_list);

        list = findViewById(R.id.table_list_frame);
        // Kept hidden until populate has added every row.
        list.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void loadWithNode(Node node) {
        // Each load replaces the previous data.
        hubData = new TicketHubData(node);
    }

    @Override
    protected void populate(){
        // Clearing first keeps a repeated populate from duplicating rows.
        list.removeAllViews();

        for(final ExclusiveCategory c : hubData.categories){
            list.addView(this.getItemView(c));
        }

        list.setVisibility(View.VISIBLE);
    }

    private View getItemView(final ExclusiveCategory c){

        View itemView = this.inflate.inflate(R.layout.exclusive_category_row, null);

        this.format.formatTextView(itemView, R.id.exclusive_category_title, c.title);

        // Category image
        ImageView icon = itemView.findViewById(R.id.exclusive_category_icon);
        // A cached image is used directly; otherwise it is fetched and set into the icon view
        // asynchronously.
        if (ThumbnailCache.containsImageForUrl(c.imageUrl)){
            this.format.formatImageView(icon, ThumbnailCache.cachedImageForUrl(c.imageUrl), true);
        } else {
            ThumbnailCache.retreiveImage(null, c.imageUrl, new ImageCacheSetter(icon), c);
        }

        // c is final, so each row's listener captures and sends its own category.
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ExclusiveContentHomeActivity.this, ExclusiveCategoryActivity.class);
                intent.putExtra(ExclusiveCategoryActivity.EXTRA_CATEGORY_DATA, c);
                ExclusiveContentHomeActivity.this.startActivity(intent);
            }
        });
        return itemView;
    }


    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_exclusive_content;
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_EXCLUSIVE_OFFERS;
    }

    @Override
    protected boolean usesRefreshButton() { return false; }

    /**
     * The screen always needs loaded data before populate can build rows.
     */
    @Override
    protected boolean loadRequired() {
        return true;
    }

}

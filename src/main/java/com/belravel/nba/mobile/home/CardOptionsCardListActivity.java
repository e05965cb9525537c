/*
 * Shows a card list whose menu button opens the card options chooser, passing on the config URL
 * and page title this screen received as extras. On a first visit, a full-screen instruction image
 * is laid over the content. Tapping it removes the image and records in the default shared
 * preferences that it was seen.
 */
package com.belravel.nba.mobile.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.belravel.nba.mobile.gameday.activity.CardOptionsChooserActivity;
import com.belravel.nfl.bills.R;

public class CardOptionsCardListActivity extends CardListActivity {

    /**
     * Preference key for the once-only instruction overlay. It is written only when the overlay is
     * tapped, so leaving the screen without tapping shows the overlay again next time.
     */
    private static final String CARD_OPTIONS_LIST_INSTRUCTIONS_SHOW = "card options list activity instruction shown";
    public static final String SHOW_OPTIONS = "cards show options";
    public static final String CONFIG_FILE_LOCATION = "card options config file location";
    public static final String CONFIG_PAGE_TITLE = "card options config page title";

    private String configUrl;
    private String configPageTitle;

    private MenuItem menuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so that the fields are already set if the base
        // class uses them while it creates the screen.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();

            if (b.containsKey(CONFIG_FILE_LOCATION)) {
                configUrl = b.getString(CONFIG_FILE_LOCATION);
            }

            if (b.containsKey(CONFIG_PAGE_TITLE)) {
                configPageTitle = b.getString(CONFIG_PAGE_TITLE);
            }
        }

        super.onCreate(savedInstanceState);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean instructionsShown = sharedPreferences.getBoolean(CARD_OPTIONS_LIST_INSTRUCTIONS_SHOW, false);

        if (!instructionsShown) {
            // The overlay is added to the activity's content root rather than to the card list
            // layout, so it covers the whole content area.
            final ViewGroup rootView = (ViewGroup) superFindViewById(android.R.id.content);

            final View overlay = LayoutInflater.from(this).inflate(R.layout.instruction_overlay, rootView, false);
            ImageView overlayImageView = overlay.findViewById(R.id.instruction_overlay_image_view);
            overlayImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.card_options_page_overlay));

            rootView.addView(overlay);

            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rootView.removeView(overlay);
                    sharedPreferences.edit().putBoolean(CARD_OPTIONS_LIST_INSTRUCTIONS_SHOW, true).apply();
                }
            });
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.card_options_menu, menu);
        menuItem = menu.findItem(R.id.edit_cards_button);
        tintMenuIcon(this, menuItem);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Opens the chooser with the stored config URL and title, each passed only when non-empty.
        // It then finishes, so the chooser takes this screen's place; the item still goes on to
        // super afterwards.
        if (item.getItemId() == menuItem.getItemId()) {
            Intent intent = new Intent(this, CardOptionsChooserActivity.class);

            if (!TextUtils.isEmpty(configUrl)) {
                intent.putExtra("gameday experience chooser activity config url", configUrl);
            }

            if (!TextUtils.isEmpty(configPageTitle)) {
                intent.putExtra(ACTIVITY_TITLE, configPageTitle);
            }

            startActivity(intent);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}

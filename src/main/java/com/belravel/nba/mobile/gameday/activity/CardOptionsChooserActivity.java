/*
 * Lets the user pick one card option from a config loaded from a URL, then opens the card list for
 * that option. The base loading activity gets the URL from getFullUrlObservable, parses the
 * response as the class returned by getClazz, and passes the result to onDataAvailable, which
 * fills a two-column grid. Tapping a card stores it in selectedItem and redraws the grid. The
 * confirm button then saves the choice to shared preferences, starts CardOptionsCardListActivity
 * and closes this screen. An instruction overlay is shown on top until the user has tapped it
 * once.
 */
package com.belravel.nba.mobile.gameday.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.nba.mobile.gameday.data.CardOptionsConfig;
import com.belravel.nba.mobile.gameday.data.CardOptionsConfig.GamedayConfigItem;
import com.belravel.nba.mobile.home.CardListActivity;
import com.belravel.nba.mobile.home.CardOptionsCardListActivity;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;

public class CardOptionsChooserActivity extends RxLoadingActivity<CardOptionsConfig> implements View.OnClickListener {

    public static final String GAMEDAY_CONFIG_URL = "gameday experience chooser activity config url";
    /**
     * Preference flag that stays false until the instruction overlay has been dismissed once.
     */
    private static final String GAMEDAY_INSTRUCTIONS_SHOW = "gameday experience chooser activity instruction shown";
    /**
     * These two are shared-preference keys, not intent extras; they are written on confirm with
     * the chosen item's path and title.
     */
    public static final String GAMEDAY_TYPE_ID = "gameday experience chooser activity type id";
    public static final String GAMEDAY_TYPE_TITLE = "gameday experience chooser activity title";

    TextView button;
    RecyclerView recyclerView;
    /**
     * Null until a card is tapped; the adapter reads it to highlight the matching card, and the
     * confirm button reads it to decide whether to proceed.
     */
    GamedayConfigItem selectedItem;
    String configUrl;
    String analyticsMajor, analyticsMinor;

    String title;
    boolean showOptions;

    @Override
    protected Observable<String> getFullUrlObservable() {
        // fromCallable defers reading configUrl until subscription, so it returns the value set in
        // onCreate, or null when the intent carried no URL extra.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return configUrl;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // All extras are read before super.onCreate, so configUrl and the other fields are already
        // set if the base class starts loading during its own onCreate.
        if (getIntent().hasExtra(GAMEDAY_CONFIG_URL)) {
            configUrl = getIntent().getStringExtra(GAMEDAY_CONFIG_URL);
        }

        if ( getIntent().hasExtra( CardListActivity.ACTIVITY_TITLE ) )
            title = getIntent().getStringExtra( CardListActivity.ACTIVITY_TITLE );

        if ( getIntent().hasExtra( CardListActivity.ANALYTICS_MAJOR ) )
            analyticsMajor = getIntent().getStringExtra( CardListActivity.ANALYTICS_MAJOR );

        if ( getIntent().hasExtra( CardListActivity.ANALYTICS_MINOR ) )
            analyticsMinor = getIntent().getStringExtra( CardListActivity.ANALYTICS_MINOR );

        if ( getIntent().hasExtra( "cards show options" ) )
            showOptions = getIntent().getBooleanExtra(  "cards show options", false );

        super.onCreate(savedInstanceState);

        // Title bar
        setTitle( "" );

        // activity content
        setContentView(R.layout.activity_gameday_exp);
        recyclerView = findViewById(R.id.gameday_exp_recycler_View);
        if ( recyclerView != null ) {
            // Two columns fill left to right, so five options take three rows.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        }
        button = findViewById(R.id.gameday_confirm_button);
        if ( button != null ) {
            button.setOnClickListener(this);
        }

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key counts as not yet shown, so the overlay appears on first launch.
        if ( preferences.getBoolean(GAMEDAY_INSTRUCTIONS_SHOW, false ) == false ) {
            final ViewGroup rootView = (ViewGroup) superFindViewById( android.R.id.content );

            // Inflated against the content root to get its layout params but added separately, so
            // it sits on top of the activity layout and covers it.
            final View overlay = LayoutInflater.from( this ).inflate( R.layout.instruction_overlay, rootView, false );
            ImageView imageView = overlay.findViewById( R.id.instruction_overlay_image_view );
            imageView.setImageDrawable( ContextCompat.getDrawable( this, R.drawable.card_options_select_overlay));
            rootView.addView( overlay );
            overlay.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rootView.removeView( overlay );
                    // The flag is saved only on dismissal, so leaving the screen without tapping
                    // the overlay shows it again next time.
                    preferences.edit().putBoolean( GAMEDAY_INSTRUCTIONS_SHOW, true ).apply();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is handled here; every click, including this one, is still
        // passed to the base class at the end.
        if ( v.getId() == button.getId() ) {
            // A selection counts only if its path is non-empty, because the path becomes both the
            // stored type id and the list's loading path.
            if (selectedItem != null && !TextUtils.isEmpty(selectedItem.getPath())) {
                // Saved under public keys so the choice outlives this screen; apply writes
                // asynchronously.
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putString(GAMEDAY_TYPE_ID, selectedItem.getPath())
                        .putString(GAMEDAY_TYPE_TITLE, selectedItem.getTitle())
                        .apply();
                Intent intent = new Intent(this, CardOptionsCardListActivity.class);
                intent.putExtra(CardListActivity.LOADING_PATH, selectedItem.getPath());
                intent.putExtra( "card options config file location", configUrl );
                intent.putExtra( CardListActivity.ACTIVITY_TITLE, title );
                // The list is always told to show options, whatever flag this activity received.
                intent.putExtra( "cards show options", true );
                // Analytics extras are forwarded only when they are non-empty.
                if ( !TextUtils.isEmpty( analyticsMajor )  ) {
                    intent.putExtra( CardListActivity.ANALYTICS_MAJOR, analyticsMajor );
                }
                if ( !TextUtils.isEmpty( analyticsMinor ) ) {
                    intent.putExtra( CardListActivity.ANALYTICS_MINOR, analyticsMinor );
                }
                startActivity(intent);
                // Finishing removes the chooser from the back stack, so Back from the list skips
                // it.
                finish();
            } else {
                // Without a valid selection the user stays on this screen and sees an error dialog
                // instead.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.error)
                        .setMessage("Must select your fan type for gameday experience")
                        .setPositiveButton(com.belravel.nbamoji.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                })
                        .create()
                        .show();
            }
        }

        super.onClick(v);
    }


    @Override
    protected void onDataAvailable(CardOptionsConfig data) {
        // A new adapter is built from each delivered config, and the spinner is hidden only after
        // the grid has its data.
        ExperienceAdapter adapter = new ExperienceAdapter(data);
        recyclerView.setAdapter(adapter);

        hideSpinner();
    }

    @Override
    protected Class getClazz() {
        return CardOptionsConfig.class;
    }

    private class ExperienceAdapter extends RecyclerView.Adapter<CardOptionsChooserActivity.ViewHolder> {

        private ArrayList<GamedayConfigItem> items;

        ExperienceAdapter (CardOptionsConfig config) {
            // Keeps the config's own list, and item positions index directly into it.
            items = config.getItems();
        }

        @NonNull
        @Override
        public CardOptionsChooserActivity.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.gameday_exp_item, parent, false);
            return new CardOptionsChooserActivity.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final CardOptionsChooserActivity.ViewHolder holder, int position) {
            Picasso.get().load(items.get(position).getImageUrl()).into(holder.iconView);
            holder.label.setText(items.get(position).getTitle());

            // The selected card is matched with equals and tinted with the team colour, and all
            // other cards are white. The cast requires the item layout's root to be a CardView.
            if (selectedItem != null && selectedItem.equals(items.get(position))) {
                ((CardView) holder.itemView).setCardBackgroundColor(ContextCompat.getColor(CardOptionsChooserActivity.this, R.color.team_primary));
            } else {
                ((CardView) holder.itemView).setCardBackgroundColor(ContextCompat.getColor(CardOptionsChooserActivity.this, android.R.color.white));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The holder's current adapter position is read at click time rather than the
                    // bound position, which can be stale by then.
                    selectedItem = items.get(holder.getAdapterPosition());
                    // Rebinding every item clears the highlight on the previously selected card
                    // and applies it to the new one.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

    }

    /**
     * Caches the icon and label views of one card so binding does not look them up again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView label;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.gameday_exp_icon);
            label = itemView.findViewById(R.id.gameday_exp_label);
        }
    }

}

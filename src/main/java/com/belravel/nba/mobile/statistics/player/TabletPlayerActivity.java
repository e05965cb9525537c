/*
 * Shows one player's page: the card with photo, basic info and leader stats, a bio, related media,
 * season and career bar graphs and stat tables. In the D-League build it also lets the user star
 * the player as a favorite. Intent extras supply the player id, image URL and favorite candidates
 * in onCreate. populateViews finds the views, loadWithNode turns the fetched node into PlayerData
 * and Twitter data, and populate fills the views from both, so it needs the other two to have run
 * first. Favorites are read from a private file in onCreate, toggled from the options menu, sent
 * to BetterC2DMManager and written back in onPause.
 */
package com.belravel.nba.mobile.statistics.player;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.gamestats.player.fragment.StatsGroupView;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.personalization.data.FavoritePlayer;
import com.belravel.nba.mobile.social.ShareLauncher;
import com.belravel.nba.mobile.social.TwitterKitActivity;
import com.belravel.nba.mobile.social.hub.TwitterKitData;
import com.belravel.nba.mobile.statistics.player.data.PlayerData;
import com.belravel.nba.mobile.statistics.player.data.PlayerStatSection;
import com.belravel.nba.mobile.statistics.player.data.RecentGameStats;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.bills.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class TabletPlayerActivity extends LoadingActivity implements AdobeManager.LoadingAdobeTracker,
        BetterC2DMManager.RegistrationListener {

    public static final String EXTRA_PLAYER = "Player activity extra player";
    /**
     * Extra key for an image URL; when present, populateViews loads the card photo from it right
     * away, and populate then skips the card's own image_url.
     */
    public static String IMAGE_URL = "tablet player activity imageUrl data";
    public static final String EXTRA_ID = "Player activity extra player id";
    /**
     * Extra key for a serializable list of FavoritePlayer entries, searched by id when the user
     * favorites a player and no single EXTRA_PLAYER was passed.
     */
    public static final String LEAGUE_PLAYER_LIST = "Player activity extra player list";

    /**
     * Name of the app-private file that holds the serialized favorites list, read in onCreate and
     * rewritten in onPause.
     */
    public static final String FAV_PLAYER_FILE_NAME = "fav_players";
    /**
     * Shared-preferences key that records that the one-time overlay on the phone player page was
     * tapped away.
     */
    private static final String OVERLAY_ACK = "d league player page overlay ack";

    private TextView relatedMediaButton;
    private View relatedMediaButtonFrame;
    private String playerId;
    private String imageUrl;
    private PlayerData data;
    /**
     * Card stat slots in screen order, six in all as built in populateViews; leader stat i is
     * written into slot i.
     */
    private ArrayList<PlayerCardStat> stats;
    private TextView playerCardName;
    private TextView playerCardBasicInfo;
    private TextView playerCardCollege;
    private TextView playerCardBirthday;
    private TextView playerCardExperience;
    private TextView playerCardAge;
    private ImageView playerCardImage;
    private ImageView playerCardHiResImg;

    private TwitterKitData twitterKitData;

    private TextView playerCardPosition;
    private TextView playerCardNumber;
    private VerticalBarStatView seasonBarGraph, careerBarGraph;
    private TextView segLeft, segRight;
    private LinearLayout statsFrame;

    /**
     * Screen width in pixels from the default display, divided by the column count to size each
     * tablet media card.
     */
    private int width;

    private ShareLauncher mShareLauncher;

    private ArrayList<FavoritePlayer> players;
    private FavoritePlayer player;

    /**
     * Whether the current playerId is in selectedFavorites; it picks the star icon and decides
     * whether a menu tap adds or removes.
     */
    private boolean isFavorite;
    /**
     * In-memory favorites list: loaded from FAV_PLAYER_FILE_NAME, changed by the favorite menu
     * item, saved again in onPause.
     */
    private ArrayList<FavoritePlayer> selectedFavorites;

    @BindView(R.id.player_activity_bio_card)
    CardView playerBioCard;

    @BindView(R.id.player_activity_bio_card_text)
    TextView playerActivityBioCardText;

    @BindView(R.id.player_activity_bio_card_layout)
    RelativeLayout playerActivityBioCardLayout;

    @BindView(R.id.player_twitter_label)
    TextView playerTwitterLabel;

    @BindView(R.id.player_read_more_label)
    TextView playerReadMoreLabel;

    /**
     * Pairs the value view and the heading view of one card stat slot, so both can be set or
     * hidden together.
     */
    private class PlayerCardStat {
        public TextView stat;
        public TextView heading;

        public PlayerCardStat(TextView stat, TextView heading) {
            this.stat = stat;
            this.heading = heading;
        }
    }

    /**
     * Builds an intent that carries only the player id; the image URL, player and list extras are
     * then absent, so adding a favorite from such a launch finds no player to add.
     */
    public static Intent getIntent(Context context, String playerId) {
        Intent intent = new Intent(context, TabletPlayerActivity.class);
        intent.putExtra(EXTRA_ID, playerId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so playerId and imageUrl are already set should
        // the base class's creation path call getLoadingId or populateViews.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // An empty id extra is ignored, which leaves playerId at null.
                if (!TextUtils.isEmpty(extras.getString(EXTRA_ID))) {
                    playerId = extras.getString(EXTRA_ID);
                }
                if (extras.containsKey(IMAGE_URL)) {
                    imageUrl = extras.getString(IMAGE_URL);
                }
                if (extras.containsKey(LEAGUE_PLAYER_LIST)) {
                    players = (ArrayList<FavoritePlayer>) extras.getSerializable(LEAGUE_PLAYER_LIST);
                }
                if (extras.containsKey(EXTRA_PLAYER)) {
                    player = (FavoritePlayer) extras.getSerializable(EXTRA_PLAYER);
                }
            }
        }
        super.onCreate(savedInstanceState);

        mShareLauncher = new ShareLauncher(this, this.getAnalyticsMajorString(), this.getAnalyticsMinorString());

        // getSize gives the usable display size in pixels; only the x part is kept, for the media
        // grid.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;

        if (Config.isNBADLeagueApp()) {
            isFavorite = false;
            selectedFavorites = new ArrayList<>();
            // Reads the saved favorites list; when the file is missing or unreadable the exception
            // is printed and selectedFavorites stays the empty list made just above.
            try (FileInputStream fis = openFileInput(FAV_PLAYER_FILE_NAME);
                 ObjectInputStream ois = new ObjectInputStream(fis)) {
                selectedFavorites = (ArrayList<FavoritePlayer>) ois.readObject();
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            // Marks the player as a favorite when any saved entry has the same playerID; the first
            // match ends the search.
            for (FavoritePlayer favPlayer : selectedFavorites) {
                if (playerId.equals(favPlayer.playerID)) {
                    isFavorite = true;
                    break;
                }
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The favorite star appears only in the D-League build; the menu resource gives the
        // default icon and only the favorited case replaces it with the full star.
        if (Config.isNBADLeagueApp()) {
            getMenuInflater().inflate(R.menu.favorite_activity, menu);
            // Change favorite_icon depending on if active player is favorited or not.
            MenuItem favorite_icon = menu.findItem(R.id.action_favorite);
            if (favorite_icon != null) {
                if (isFavorite) {
                    favorite_icon.setIcon(R.drawable.icon_star_full);
                }
                YinzMenuActivity.tintMenuIcon(this, favorite_icon);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles only the favorite item, and only in the D-League build; every other item returns
        // false.
        if (Config.isNBADLeagueApp() && item.getItemId() == R.id.action_favorite) {
            if (isFavorite) {
                // Removes the first saved entry with this player's id, then breaks at once, so the
                // loop never steps on after the list has changed.
                for (FavoritePlayer favPlayer : selectedFavorites) {
                    if (playerId.equals(favPlayer.playerID)) {
                        selectedFavorites.remove(favPlayer);
                        //Update our settings list
                        BetterC2DMManager.removeFavoritePlayer(favPlayer, this);
                        AnalyticsManager.registerPlayerUnFavorite(this.getAnalyticsMajorString(), this.getAnalyticsMinorString(), this.playerId);
                        isFavorite = false;
                        break;
                    }
                }
            } else {
                // A player passed directly in EXTRA_PLAYER wins; otherwise the player is looked up
                // by id in the LEAGUE_PLAYER_LIST extra. If neither holds the player, nothing is
                // added and isFavorite stays false.
                if (player != null) {
                    selectedFavorites.add(player);
                    BetterC2DMManager.addFavoritePlayer(player, this);
                    AnalyticsManager.registerPlayerFavorite(this.getAnalyticsMajorString(), this.getAnalyticsMinorString(), this.playerId);
                    isFavorite = true;
                } else if (players != null) {
                    for (FavoritePlayer favPlayer : players) {
                        if (playerId.equals(favPlayer.playerID)) {
                            selectedFavorites.add(favPlayer);
                            BetterC2DMManager.addFavoritePlayer(favPlayer, this);
                            AnalyticsManager.registerPlayerFavorite(this.getAnalyticsMajorString(), this.getAnalyticsMinorString(), this.playerId);
                            isFavorite = true;
                            break;
                        }
                    }
                }
            }

            // The icon is set from isFavorite after the change, so a failed add leaves the empty
            // star showing.
            item.setIcon((isFavorite) ? R.drawable.icon_star_full : R.drawable.icon_star_empty);
            YinzMenuActivity.tintMenuIcon(this, item);
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        if (Config.isNBADLeagueApp()) {
            // Mode 0 is a private file that replaces its earlier contents, so the whole current
            // list is written each time the activity pauses.
            try (FileOutputStream fos = openFileOutput(FAV_PLAYER_FILE_NAME, 0);
                 ObjectOutputStream oos = new ObjectOutputStream(fos)) {
                oos.writeObject(selectedFavorites);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    protected void populateViews() {
        // The layout must be set before ButterKnife.bind and the findViewById calls, or the bound
        // fields and lookups come back null.
        this.setContentView(R.layout.tablet_player_activity);
        ButterKnife.bind(this);

        if (playerBioCard != null) {
            // The bio card starts hidden; populate shows it only once a bio text has been found.
            playerBioCard.setVisibility(View.GONE);
        }

        relatedMediaButton = (TextView) findViewById(R.id.player_activity_related_media_button);
        if (relatedMediaButton != null) {
            Drawable icon_news = getResources().getDrawable(R.drawable.icon_news);
            if (icon_news != null) {
                // The drawable is wrapped and mutated before tinting so the tint applies to this
                // copy only and not to other users of the same resource.
                DrawableCompat.setTint(DrawableCompat.wrap(icon_news).mutate(), getResources().getColor(R.color.related_media_text_tint));
                relatedMediaButton.setCompoundDrawablesWithIntrinsicBounds(null, null, icon_news, null);
                // dpToPx(5) becomes the gap between the button text and its trailing icon.
                relatedMediaButton.setCompoundDrawablePadding(dpToPx(5));
            }
        }

        relatedMediaButtonFrame = findViewById(R.id.player_activity_related_media_button_frame);

        //Create icon from drawable resource
        Drawable icon_twitter = ContextCompat.getDrawable(this, R.drawable.icon_twitter);

        if (playerTwitterLabel != null && icon_twitter != null) {
            //Mutate before tinting drawable
            DrawableCompat.setTint(DrawableCompat.wrap(icon_twitter).mutate(), Color.parseColor("#4099FF"));
            playerTwitterLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, icon_twitter, null);
            playerTwitterLabel.setCompoundDrawablePadding(dpToPx(2));
        }


        // Adds a trailing plus icon to the read-more label; the parent is invalidated so it
        // redraws with the new drawable.
        if (playerReadMoreLabel != null) {
            playerReadMoreLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_add, 0);
            playerReadMoreLabel.setCompoundDrawablePadding(dpToPx(2));
            ((ViewGroup) playerReadMoreLabel.getParent()).invalidate();
        }

        playerCardName = (TextView) findViewById(R.id.player_activity_player_card_name);
        playerCardBasicInfo = (TextView) findViewById(R.id.player_activity_player_basic_info);
        playerCardCollege = (TextView) findViewById(R.id.player_activity_player_card_college);
        playerCardBirthday = (TextView) findViewById(R.id.player_activity_player_card_birthday);
        playerCardExperience = (TextView) findViewById(R.id.player_activity_player_card_experience);
        playerCardAge = (TextView) findViewById(R.id.player_activity_player_card_age);
        playerCardImage = (ImageView) findViewById(R.id.player_activity_player_card_image);
        playerCardHiResImg = (ImageView) findViewById(R.id.hi_res_player_card_image);
        playerCardPosition = (TextView) findViewById(R.id.player_activity_player_card_position);
        playerCardNumber = (TextView) findViewById(R.id.player_activity_player_card_number);

        // Six stat slots, one to six in order, matching indexes 0 to 5 of data.leaderStats in
        // populate.
        stats = new ArrayList<PlayerCardStat>();
        stats.add(new PlayerCardStat((TextView) findViewById(R.id.player_activity_player_card_stat_one),
                (TextView) findViewById(R.id.player_activity_player_card_heading_one)));
        stats.add(new PlayerCardStat((TextView) findViewById(R.id.player_activity_player_card_stat_two),
                (TextView) findViewById(R.id.player_activity_player_card_heading_two)));
        stats.add(new PlayerCardStat((TextView) findViewById(R.id.player_activity_player_card_stat_three),
                (TextView) findViewById(R.id.player_activity_player_card_heading_three)));
        stats.add(new PlayerCardStat((TextView) findViewById(R.id.player_activity_player_card_stat_four),
                (TextView) findViewById(R.id.player_activity_player_card_heading_four)));
        stats.add(new PlayerCardStat((TextView) findViewById(R.id.player_activity_player_card_stat_five),
                (TextView) findViewById(R.id.player_activity_player_card_heading_five)));
        stats.add(new PlayerCardStat((TextView) findViewById(R.id.player_activity_player_card_stat_six),
                (TextView) findViewById(R.id.player_activity_player_card_heading_six)));
        seasonBarGraph = (VerticalBarStatView) findViewById(R.id.season_bar_stat_view);
        careerBarGraph = (VerticalBarStatView) findViewById(R.id.career_bar_stat_view);
        segLeft = (TextView) findViewById(R.id.button_seg_left);
        segRight = (TextView) findViewById(R.id.button_seg_right);
        statsFrame = (LinearLayout) findViewById(R.id.player_activity_stats_frame);

        // Both segment buttons send their clicks to this activity's onClick, which switches
        // between the season and career graphs.
        if (segRight != null) {
            segRight.setOnClickListener(this);
        }

        if (segLeft != null) {
            segLeft.setOnClickListener(this);
            // The left segment starts selected, matching the season graph being the one shown
            // first.
            segLeft.setSelected(true);
        }

        // With an image URL from the intent, the photo starts loading before the player data
        // arrives.
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.get().load(imageUrl).into(playerCardImage);
        }
    }

    @Override
    protected String getLoadingId() {
        // The player id is both the loading id and the analytics minor string.
        return playerId;
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_player;
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_PLAYER;
    }

    @Override
    protected String getLoadingUrl() {
        // Returns null so no direct URL is given; loading uses the path resource from
        // getLoadingPath with the id from getLoadingId.
        return null;
    }

    @Override
    protected void loadWithNode(Node node) {
        // All card, media, graph and stat data that populate reads comes from this PlayerData.
        this.data = new PlayerData(node);

        // Twitter data is built only when PlayerCard has a TwitterKit child; otherwise
        // twitterKitData stays null and populate hides the Twitter label.
        if (node.hasChildWithName("PlayerCard") && node.getChildWithName("PlayerCard").hasChildWithName("TwitterKit")) {
            twitterKitData = new TwitterKitData(node.getChildWithName("PlayerCard").getChildWithName("TwitterKit"));
        }
    }

    @Override
    protected void populate() {
        super.populate();

        // On a D-League phone, a full-screen image overlay is laid over the content once; tapping
        // it stores OVERLAY_ACK and removes it, so it never returns after that.
        if (Config.isNBADLeagueApp()) {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            boolean hasTransparentDisplayed = prefs.getBoolean(OVERLAY_ACK, false);
            if (!Config.isTABLET && !hasTransparentDisplayed) {
                final ViewGroup viewGroup = (ViewGroup) this.superFindViewById(android.R.id.content);


                final ImageView overlay = new ImageView(this);

                viewGroup.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                overlay.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.my_feed_player_page_overlay));
                overlay.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Making the overlay clickable makes it take every touch, so nothing under it can
                // be tapped until it is removed.
                overlay.setClickable(true);
                overlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        prefs.edit().putBoolean(OVERLAY_ACK, true).apply();
                        viewGroup.removeView(overlay);
                        viewGroup.invalidate();
                    }
                });

                viewGroup.invalidate();
            }
        }

        if (playerReadMoreLabel != null) {
            // The read-more label is shown only when there is a long bio for PlayerBioButtonClick
            // to open.
            if (TextUtils.isEmpty(data.player_card.long_bio)) {
                playerReadMoreLabel.setVisibility(View.GONE);
            } else {
                playerReadMoreLabel.setVisibility(View.VISIBLE);
            }
        }

        // The related media frame follows the unfiltered media list; the filtered list further
        // down may still hide the button itself.
        if (data.mediaItems.isEmpty()) {
            relatedMediaButtonFrame.setVisibility(View.GONE);
        } else {
            relatedMediaButtonFrame.setVisibility(View.VISIBLE);
        }

        if (playerTwitterLabel != null) {
            // The label needs both Twitter data and a default feed; tapping it passes the Twitter
            // data to TwitterKitActivity as an extra.
            if (twitterKitData == null || twitterKitData.getDefault() == null) {
                playerTwitterLabel.setVisibility(View.GONE);
            } else {
                playerTwitterLabel.setVisibility(View.VISIBLE);
                playerTwitterLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent twitterActivityIntent = new Intent(TabletPlayerActivity.this, TwitterKitActivity.class);
                        twitterActivityIntent.putExtra("twitter kit data extra data", twitterKitData);
                        startActivity(twitterActivityIntent);
                    }
                });
            }
        }

        if (playerActivityBioCardText != null) {
            if (TextUtils.isEmpty(data.player_card.bio)) {
                playerActivityBioCardText.setVisibility(View.GONE);
            } else {
                playerActivityBioCardText.setVisibility(View.VISIBLE);
            }
        }

        if (relatedMediaButton != null) {
            relatedMediaButton.setOnClickListener(this);
        }

        playerCardName.setText(data.player_card.name);

        // One builder is shared by every stylePlayerCardInfo call; each call clears it after use,
        // so labels never pile up.
        SpannableStringBuilder infoStringBuilder = new SpannableStringBuilder();

        // The AFL build shows draft, birth, height and weight in the four info rows; every other
        // build takes the else branch, which also fills images, stats, bio, media, graphs and
        // tables.
        if (Config.isAFLApp()) {
            playerCardBasicInfo.setText(data.player_card.position);
            stylePlayerCardInfo(infoStringBuilder, playerCardCollege, R.string.draft, data.player_card.draft);
            stylePlayerCardInfo(infoStringBuilder, playerCardBirthday, R.string.born, data.player_card.birth);
            stylePlayerCardInfo(infoStringBuilder, playerCardAge, R.string.height, data.player_card.height);
            stylePlayerCardInfo(infoStringBuilder, playerCardExperience, R.string.weight, data.player_card.weight);
        } else {
            // Layouts with separate number and position views show them there; others fold
            // position, number, height and weight into one line, for example "G-23 6-8, 250".
            if (playerCardNumber != null && playerCardPosition != null) {
                playerCardNumber.setText("#" + data.player_card.number);
                playerCardPosition.setText(data.player_card.position);
                playerCardBasicInfo.setText(String.format("%s, %s", data.player_card.height, data.player_card.weight));
            } else {
                playerCardBasicInfo.setText(String.format("%s-%s %s, %s", data.player_card.position, data.player_card.number, data.player_card.height, data.player_card.weight));
            }
            if (Config.isAHLApp()) {
                stylePlayerCardInfo(infoStringBuilder, playerCardCollege, R.string.hometown, data.player_card.hometown);
            } else {
                stylePlayerCardInfo(infoStringBuilder, playerCardCollege, R.string.college, data.player_card.college);
            }

            // The college or hometown row is hidden when the value it was just filled with is
            // empty.
            if (TextUtils.isEmpty(Config.isAHLApp() ? data.player_card.hometown : data.player_card.college)) {
                playerCardCollege.setVisibility(View.GONE);
            }
            stylePlayerCardInfo(infoStringBuilder, playerCardBirthday, R.string.born, data.player_card.birthDate);
            stylePlayerCardInfo(infoStringBuilder, playerCardAge, R.string.age, data.player_card.age);

            if (Config.isAHLApp()) {
                playerCardExperience.setVisibility(View.GONE);
            } else {
                stylePlayerCardInfo(infoStringBuilder, playerCardExperience, R.string.experience, data.player_card.exp);
            }

            // Experience is hidden when empty; in the AHL build it is already hidden by the check
            // above.
            if (TextUtils.isEmpty(data.player_card.exp)) {
                playerCardExperience.setVisibility(View.GONE);
            }

            // The hi-res photo is used only when the app allows it and the card has a hi-res URL;
            // otherwise the normal image view is shown.
            if (getAppCustomizations().useHiresPlayerImages() && data.player_card.hasHiResImgUrl()) {
                // Handle Hi-Res Player cards
                playerCardImage.setVisibility(View.GONE);
                playerCardHiResImg.setVisibility(View.VISIBLE);
                // Keeping the Target as the view's tag holds a strong reference to it; Picasso
                // keeps targets only weakly, so an anonymous Target held nowhere else could be
                // collected before the load finishes.
                playerCardHiResImg.setTag(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        playerCardHiResImg.setImageBitmap(bitmap);
                        playerCardHiResImg.setBackground(
                                getResources().getDrawable(R.drawable.hi_res_player_bg_img));
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        // On a failed load, the placeholder image and background are set, so the
                        // view never stays blank.
                        playerCardHiResImg.setImageResource(R.drawable.hi_res_player_profile_placeholder);
                        playerCardHiResImg.setBackground(
                                getResources().getDrawable(R.drawable.hi_res_player_bg_img));
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                    }
                });
                if (!TextUtils.isEmpty(data.player_card.hires_img_url)) {
                    Picasso.get().load(data.player_card.hires_img_url)
                            .into((Target) playerCardHiResImg.getTag());
                }
            } else {
                playerCardImage.setVisibility(View.VISIBLE);
                playerCardHiResImg.setVisibility(View.GONE);
                // The card's own image URL is loaded only when no image URL came in the intent,
                // since populateViews has already loaded that one.
                if (imageUrl == null && !TextUtils.isEmpty(data.player_card.image_url)) {
                    Picasso.get().load(data.player_card.image_url).into(playerCardImage);
                }
            }

            if (getAppCustomizations().showPlayerCardStats()) {
                // Leader stat i goes into slot i; with six slots this covers up to six leader
                // stats, and slots past the list's size keep their layout text.
                for (int i = 0; i < data.leaderStats.size(); i++) {
                    PlayerCardStat selectedCardStat = stats.get(i);
                    selectedCardStat.heading.setText(data.leaderStats.get(i).statAbbreviation);
                    selectedCardStat.stat.setText(data.leaderStats.get(i).statValueShort);
                }
            } else {
                for (PlayerCardStat selectedCardStat : stats) {
                    selectedCardStat.heading.setVisibility(View.GONE);
                    selectedCardStat.stat.setVisibility(View.GONE);
                }
            }

            // Tablets show the long bio in a card whose height is fixed by the layout; phones show
            // the short bio.
            if (Config.isTABLET) {
                final String longText = data.player_card.long_bio;

                if (longText != null && playerActivityBioCardText != null && playerActivityBioCardLayout != null) {
                    if (playerBioCard != null) {
                        playerBioCard.setVisibility(View.VISIBLE);
                    }

                    playerActivityBioCardText.setText(longText);

                    // Posted so it runs after layout, when the text view has a real height. Lines
                    // fitting = height / (font bottom − top), cut to an int: a 300 px view with 28
                    // px lines gives 10 lines.
                    this.playerActivityBioCardLayout.post(new Runnable() {
                        public void run() {
                            if (!TextUtils.isEmpty(playerActivityBioCardText.getText())) {
                                TextPaint tpaint = playerActivityBioCardText.getPaint();
                                float linespace = tpaint.getFontMetrics().bottom - tpaint.getFontMetrics().top;
                                int maxlines = (int) (playerActivityBioCardText.getHeight() / linespace);
                                playerActivityBioCardText.setMaxLines(maxlines);
                            }
                        }
                    });
                }
            } else {
                // Mobile
                if (!TextUtils.isEmpty(data.player_card.bio) && playerActivityBioCardText != null) {
                    if (playerBioCard != null) {
                        playerBioCard.setVisibility(View.VISIBLE);
                    }
                    playerActivityBioCardText.setText(data.player_card.bio);
                }
            }

            GridLayout mediaTablet = (GridLayout) findViewById(R.id.player_activity_media_items_tablet);
            LinearLayout mediaMobile = (LinearLayout) findViewById(R.id.player_activity_media_items_mobile);

            // Sorts the player's media in place by MediaItem's natural order; the phone list marks
            // its first item as most recent.
            Collections.sort(data.mediaItems);

            ArrayList<MediaItem> mediaItems;
            // With Turner videos hidden, other items are copied until six are kept; otherwise the
            // first six are taken, or the whole list when it has six or fewer.
            if (getAppCustomizations().hideTurnerVideos()) {
                mediaItems = new ArrayList<>();
                for (MediaItem item : data.mediaItems) {
                    if (item.type == MediaItem.Type.VIDEO && item.video_type == MediaItem.VideoType.TURNER) continue;
                    mediaItems.add(item);
                    if (mediaItems.size() == 6) break;
                }
            } else {
                mediaItems = data.mediaItems.size() > 6 ? new ArrayList<>(data.mediaItems.subList(0, 6)) : data.mediaItems;
            }

            // With no media left after filtering, the button and both media containers are hidden.
            if (mediaItems == null || mediaItems.size() == 0) {
                relatedMediaButton.setVisibility(View.GONE);
                if (mediaTablet != null) {
                    mediaTablet.setVisibility(View.GONE);
                }
                if (mediaMobile != null) {
                    mediaMobile.setVisibility(View.GONE);
                }
            } else if (mediaTablet != null && mediaMobile != null) {
                mediaTablet.removeAllViews();
                int numOfColumns = 3;
                int numOfRows;
                if (Config.isTABLET) {
                    if (isPortraitOrientation()) {
                        numOfColumns = 2;
                        // Rows are the ceiling of the full media count over the columns: 5 items
                        // in 2 columns gives ceil(2.5) = 3 rows.
                        numOfRows = (int) Math.ceil((double) data.mediaItems.size() / numOfColumns);
                        mediaTablet.setColumnCount(numOfColumns);
                    } else {
                        //landscape
                        numOfColumns = 3;
                        numOfRows = (int) Math.ceil((double) data.mediaItems.size() / numOfColumns);
                        mediaTablet.setColumnCount(numOfColumns);
                    }

                    // A row count of zero is raised to one before it is passed to the grid.
                    if (numOfRows == 0) {
                        mediaTablet.setRowCount(1);
                    } else {
                        mediaTablet.setRowCount(numOfRows);
                    }

                    for (int i = 0; i < mediaItems.size(); i++) {
                        addMediaItem(mediaTablet, mediaItems, numOfColumns, i);
                    }
                    mediaTablet.setVisibility(View.VISIBLE);
                } else {
                    mediaMobile.removeAllViews();
                    boolean firstItem = true;
                    for (final MediaItem item : mediaItems) {
                        View mediaItem = getLayoutInflater().inflate(R.layout.tablet_player_activity_mobile_media_item, mediaMobile, false);
                        // Only the first row shows the most-recent label, and firstItem is cleared
                        // after each row is added.
                        mediaItem.findViewById(R.id.card_most_recent_label).setVisibility(firstItem ? View.VISIBLE : View.GONE);
                        TextView title = (TextView) mediaItem.findViewById(R.id.media_card_title);
                        if (title != null) {
                            title.setText(item.title);
                        }
                        TextView date = (TextView) mediaItem.findViewById(R.id.media_card_date);
                        if (date != null) {
                            date.setText(item.date_string);
                        }
                        ImageView thumb = (ImageView) mediaItem.findViewById(R.id.media_card_image);
                        if (thumb != null && !TextUtils.isEmpty(item.featureImageUrl)) {
                            Picasso.get().load(item.featureImageUrl).into(thumb);
                        }
                        mediaItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Videos are played with the "VOD" argument; every other media
                                // type passes null.
                                MediaActivity.playMediaItem(TabletPlayerActivity.this, item, item.type == MediaItem.Type.VIDEO ? "VOD" : null);
                            }
                        });
                        mediaMobile.addView(mediaItem);
                        firstItem = false;
                    }

                    mediaMobile.setVisibility(View.VISIBLE);
                }
            }

            // The segment buttons take the graph headings, and the container is shown only when
            // the data has graphs; the season graph stays the one shown until the right segment is
            // tapped.
            if (data.hasGraphs) {
                segLeft.setText(this.data.seasonBarGraphData.heading);
                seasonBarGraph.setData(this.data.seasonBarGraphData, VerticalBarStatView.Type.PLAYER_SEASON);
                segRight.setText(this.data.careerBarGraphData.heading);
                careerBarGraph.setData(this.data.careerBarGraphData, VerticalBarStatView.Type.PLAYER_CAREER);
                View barStatsFrame = findViewById(R.id.bar_stats_frame);
                if (barStatsFrame != null) {
                    barStatsFrame.setVisibility(View.VISIBLE);
                }
            }

            // Cleared first so a second populate does not stack more tables under the old ones.
            statsFrame.removeAllViews();

            for (RecentGameStats recent : data.recent_game_stats) {

                // Each non-empty recent-games block gets a "RECENT GAMES - <heading>" header
                // followed by its stat table.
                if (recent.size() > 0) {
                    View header = inflate.inflate(R.layout.header_in_page_trans, statsFrame, false);
                    TextView title = (TextView) header.findViewById(R.id.header_in_page_text);
                    title.setText(String.format("RECENT GAMES - %s", recent.heading));

                    StatsGroupView recentGamesView = new StatsGroupView(this);
                    recentGamesView.setData(StatsGroupStatRow.StatType.SEASON, recent, recent.games, false, false);

                    statsFrame.addView(header);
                    statsFrame.addView(recentGamesView);
                }
            }

            for (PlayerStatSection section : data.stat_sections) {

                // Sections with no seasons are skipped, so no header is shown without a table.
                if (section.seasons.size() == 0) continue;
                View header = inflate.inflate(R.layout.header_in_page_trans, statsFrame, false);
                TextView title = (TextView) header.findViewById(R.id.header_in_page_text);
                title.setText(section.heading);

                StatsGroupView statsGroupView = new StatsGroupView(this);
                statsGroupView.setData(StatsGroupStatRow.StatType.SEASON, section, section.seasons, false, false);

                statsFrame.addView(header);
                statsFrame.addView(statsGroupView);
            }

            // The NRL build then rewrites the info rows with position, age, birth, height and
            // weight, overriding what the generic branch set and showing experience again for the
            // weight row.
            if (Config.isNRLApp()) {
                playerCardBasicInfo.setText(data.player_card.position);
                stylePlayerCardInfo(infoStringBuilder, playerCardCollege, R.string.age, data.player_card.age);
                stylePlayerCardInfo(infoStringBuilder, playerCardBirthday, R.string.born, data.player_card.birth);
                stylePlayerCardInfo(infoStringBuilder, playerCardAge, R.string.height, data.player_card.height);
                playerCardExperience.setVisibility(View.VISIBLE);
                stylePlayerCardInfo(infoStringBuilder, playerCardExperience, R.string.weight, data.player_card.weight);
            }
        }
        // Tells the base class the Adobe extra vars can now be read, once the data that
        // getAdobePageDetail needs has been loaded.
        if (AdobeManager.ADOBE_ENABLED) {
            super.loadedAdobeExtraVarsReady();
        }
    }

    /**
     * Adds media item i to the tablet grid as a card with title, thumbnail, date, play-on-tap and
     * a share button.
     */
    private void addMediaItem(GridLayout mediaTablet, ArrayList<MediaItem> mediaItems, int numOfColumns, int i) {
        final MediaItem item = mediaItems.get(i);
        View mediaCard = this.getLayoutInflater().inflate(R.layout.card_view_media, mediaTablet, false);

        TextView title = (TextView) mediaCard.findViewById(R.id.media_card_title);
        title.setText(item.title);

        ImageView thumb = (ImageView) mediaCard.findViewById(R.id.media_card_image);
        if (!TextUtils.isEmpty(item.thumbUrl)) {
            Picasso.get().load(item.thumbUrl).into(thumb);
        }

        TextView date = (TextView) mediaCard.findViewById(R.id.media_card_date);
        date.setText(item.date_string);

        // Item i goes to row i / columns and column i % columns: with 3 columns, item 4 lands at
        // row 1, column 1. Integer division already truncates, so floor has no effect.
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec((int) Math.floor(i / numOfColumns), GridLayout.CENTER),
                GridLayout.spec(i % numOfColumns, GridLayout.CENTER));
        params.height = GridLayout.LayoutParams.MATCH_PARENT;
        // Each card is a fixed share of the screen width: a 1200 px screen with 3 columns gives
        // 400 px cards.
        params.width = width / numOfColumns;

        mediaCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MediaActivity.playMediaItem(TabletPlayerActivity.this, item, item.type == MediaItem.Type.VIDEO ? "VOD" : null);
            }
        });

        View shareButton = mediaCard.findViewById(R.id.card_view_media_share_button);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared launcher is pointed at this item just before the popup opens, since
                // one launcher serves every card.
                mShareLauncher.setAnalyticsMinor(item.id);
                mShareLauncher.setShareData(item);
                Popup.sharePopup(TabletPlayerActivity.this, mShareLauncher);
            }
        });

        mediaTablet.addView(mediaCard, params);
    }

    /**
     * Sets textView to a bold "label: " from the string resource followed by dataVal, so label L
     * and value V give "L: V" with only "L: " in bold. It clears the shared builder afterwards so
     * the next call starts empty.
     */
    private void stylePlayerCardInfo(SpannableStringBuilder builder, TextView textView, int stringID, String dataVal) {
        builder.append(Html.fromHtml("<b>" + getResources().getString(stringID) + ": </b>"));
        builder.append(dataVal);
        textView.setText(builder);
        builder.clear();
    }

    @Override
    public void onClick(View v) {
        // The related media button opens MediaActivity on the player news path plus the player id;
        // the segments pick a graph.
        if (v.equals(relatedMediaButton)) {
            Intent intent = new Intent(this, MediaActivity.class);
            intent.putExtra("Media Activity extra path", getString(R.string.LOADING_PATH_PLAYER_NEWS) + data.id);
            this.startActivity(intent);
        } else if (v.equals(segLeft)) {
            segLeft.setSelected(true);
            segRight.setSelected(false);
            // The hidden graph is set INVISIBLE, not GONE, so it keeps its space and the frame
            // does not resize when switching.
            careerBarGraph.setVisibility(View.INVISIBLE);
            seasonBarGraph.setVisibility(View.VISIBLE);
        } else if (v.equals(segRight)) {
            segLeft.setSelected(false);
            segRight.setSelected(true);
            careerBarGraph.setVisibility(View.VISIBLE);
            seasonBarGraph.setVisibility(View.INVISIBLE);
        }
        // The base class's onClick runs after every click, including the ones handled above.
        super.onClick(v);
    }

    @Optional
    @OnClick(R.id.player_activity_read_more_frame)
    public void PlayerBioButtonClick(View v) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm != null) {
            FragmentTransaction ft = fm.beginTransaction();
            PlayerBioDialogFragment bioDialog = PlayerBioDialogFragment.newInstance(data.player_card.long_bio);
            bioDialog.show(ft, "Bio");
        }
    }

    private int dpToPx(int dp) {
        // Scale is the horizontal dpi over the default 160 dpi: at 320 xdpi, 5 dp becomes round(5
        // × 2.0) = 10 px.
        float density = getResources().getDisplayMetrics().xdpi / (float) DisplayMetrics.DENSITY_DEFAULT;
        int px = Math.round(dp * density);
        return px;
    }

    @Override
    public String getAnalyticsMinorString() {
        return this.playerId;
    }

    @Override
    protected String getAdobePageDetail() {
        // Reads the loaded data, so it needs loadWithNode to have run first.
        return this.data.player_card.name;
    }

    @Override
    public HashMap<String, String> getLoadedAdobeExtraVars() {
        return new HashMap<>();
    }

    /**
     * Favorite changes through BetterC2DMManager end here; both outcomes only log and hide the
     * spinner.
     */
    @Override
    public void onSettingsUpdateSuccess() {
        DLog.v("DLeague", "Update Success");
        postHideSpinner();
    }

    @Override
    public void onSettingsUpdateError() {
        DLog.v("DLeague", "Update Failure");
        postHideSpinner();
    }

    @Override
    public void onRegistrationSuccess(BetterC2DMManager.C2DMCode code) {

    }

    @Override
    public void onRegistrationError(BetterC2DMManager.C2DMCode code) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results are forwarded to the share launcher, which can handle the return from a share
        // flow.
        mShareLauncher.onActivityResult(requestCode, resultCode, intent);
    }
}

package com.belravel.nba.mobile.gamestats;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.plays.data.PlaysData;
import com.belravel.nba.mobile.gamestats.icetracker.data.IcetrackerData;
import com.belravel.nba.mobile.gamestats.preview.PreviewData;
import com.belravel.nba.mobile.gamestats.recap.RecapData;
import com.belravel.nfl.bills.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base of the screens that show one view of a game, such as its box score. It reads the game
 * id from EXTRA_GAME_ID (an empty id when it is missing) unless a subclass has set gameId, holds
 * the game's box score, which subclasses parse into dataBoxScore before calling
 * super.loadWithNode, and then titles the screen "AWAY @ HOME". Until the screen's data is shown
 * the title is the screen's type, and the refresh button stays disabled until the subclass calls
 * enableTitlebarButtons.
 */
public abstract class GameStatsActivity extends LoadingActivity {
    public static final String EXTRA_GAME_ID = "Gametracker activity extra game id";

    /** The view of the game a screen shows, with its title. */
    public enum GameStatsActivityType {
        BOX(R.string.gamestats_title_box),
        PLAYS(R.string.gamestats_title_plays),
        TRACKER(R.string.gamestats_title_tracker),
        PREVIEW(R.string.gamestats_title_preview),
        RECAP(R.string.gamestats_title_recap);

        public final int titleRes;

        GameStatsActivityType(int titleRes) {
            this.titleRes = titleRes;
        }
    }

    private static final List<Integer> NO_CANNED_RESOURCES = Collections.singletonList(0);

    /**
     * The raw sample feeds read in canned mode, by game id. A game with none gives a list holding
     * 0, so the feed is read from the network.
     */
    protected static final Map<String, List<Integer>> canned_resources = new HashMap<String, List<Integer>>() {
        @Override
        public List<Integer> get(Object gameId) {
            List<Integer> resources = super.get(gameId);
            return resources == null || resources.isEmpty() ? NO_CANNED_RESOURCES : resources;
        }
    };

    protected String gameId;
    protected BoxScoreData dataBoxScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String id = gameId != null ? gameId : getIntent().getStringExtra(EXTRA_GAME_ID);
        gameId = id == null ? "" : id;
        super.onCreate(savedInstanceState);
    }

    protected abstract GameStatsActivityType getType();

    @Override
    protected String getLoadingId() {
        return gameId;
    }

    @Override
    protected boolean usesRefreshButton() {
        return true;
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        setTitle(getType().titleRes);
        if (refreshButton != null) refreshButton.setEnabled(false);
    }

    /** Titles the screen after the teams of dataBoxScore, once a subclass has parsed it. */
    @Override
    protected void loadWithNode(Node node) {
        final BoxScoreData data = dataBoxScore;
        if (data == null || TextUtils.isEmpty(data.awayTeam.triCode) || TextUtils.isEmpty(data.homeTeam.triCode)) return;
        final String title = data.awayTeam.triCode + " @ " + data.homeTeam.triCode;
        // A screen whose title bar shows view segments keeps them in the title's place.
        mainHandler.post(() -> {
            if (titlebarButtonLeft == null || titlebarButtonLeft.getVisibility() != View.VISIBLE) setTitle(title);
        });
    }

    /** Lets the title bar's buttons work; call once the screen shows its data. */
    protected void enableTitlebarButtons() {
        if (refreshButton != null) refreshButton.setEnabled(true);
        if (titlebarButtonLeft != null) titlebarButtonLeft.setEnabled(true);
        if (titlebarButtonRight != null) titlebarButtonRight.setEnabled(true);
    }

    /** The parsed feeds of the other views of a game; the screen showing each view sets its own. */
    protected IcetrackerData dataIcetracker;
    protected PreviewData dataPreview;
    protected RecapData dataRecap;
    /** The shot tracker's data (a ShotTrackerData), parsed by its screen. */
    protected Object dataTracker;

    /** Shows the segment of the given view as the selected one. */
    protected void setSegButtons(GameStatsActivityType type) {
        if (titlebarButtonLeft != null) titlebarButtonLeft.setSelected(type == GameStatsActivityType.BOX);
        if (titlebarButtonRight != null) titlebarButtonRight.setSelected(type == GameStatsActivityType.TRACKER);
    }

    /**
     * Copies what this screen was opened with (its extras, the game id among them) into the intent
     * of another view of the same game.
     */
    protected void writeState(Intent intent) {
        if (getIntent() != null && getIntent().getExtras() != null) intent.putExtras(getIntent().getExtras());
        intent.putExtra(EXTRA_GAME_ID, gameId);
    }

    /** The sport of the game, for screens that show several sports (such as college); null until set. */
    protected String sport;
    /**
     * Two text buttons at the title bar's end that a screen may show for its own views (such as
     * "DRIVES", or the segments of a title bar that switches between views of the game: the box
     * score on the left, the tracker on the right); hidden until a screen shows them, and their
     * taps come to onClick.
     */
    protected TextView titlebarButtonLeft, titlebarButtonRight;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (titlebarButtonRight != null) return;
        titlebarButtonLeft = titlebarTextButton(0);
        titlebarButtonRight = titlebarTextButton(1);
    }

    /** A text button in the title bar's right slot, at the index given (before the refresh button). */
    private TextView titlebarTextButton(int index) {
        TextView button = new TextView(this);
        button.setTextColor(ContextCompat.getColor(this, R.color.titlebar_text));
        button.setPadding(16, 0, 16, 0);
        button.setGravity(Gravity.CENTER);
        button.setVisibility(View.GONE);
        button.setOnClickListener(this);
        titlebar.rightFrame.addView(button, index, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return button;
    }

    /** The game's plays, for the screens that show them; subclasses parse them in loadWithNode. */
    protected PlaysData playsData;
}

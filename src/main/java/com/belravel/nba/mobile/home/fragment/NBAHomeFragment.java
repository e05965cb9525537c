/*
 * Runs two requests at once on io threads, the home feed and the current game, and counts their
 * answers so the host's loading state ends only after both have come back on the main thread. A
 * good feed rebuilds the headline rows, each tagged with its headline id; box score headlines
 * register this fragment, and the host when it listens too, with Config.gameStatsCache. Stats that
 * come back are kept in gameDataMap and written into the detail line of the row with the matching
 * tag. All requests share one CompositeSubscription that is emptied when the view goes away.
 */
package com.belravel.nba.mobile.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.gamestats.GameStatsCache;
import com.belravel.nba.mobile.gamestats.GameStatsCardData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.home.data.HeadlineItem;
import com.belravel.nba.mobile.home.data.HeadlineItemType;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.http.CurrentGameRequest;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.video.ima.ImaPrerollConfigListener;
import com.belravel.nfl.bills.R;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The home screen's content: the current game at the top of a collapsing headline area, and the
 * home feed's (base_url + LOADING_PATH_HOME) headlines below it. The home data goes to the host
 * NBAHomeActivity, which also gets the DMA check when the feed enables it. A box score headline
 * shows its game (from Config.gameStatsCache); tapping a headline or the current game opens its
 * link. A feed that fails to load leaves what was shown before, with a message that reloads
 * when tapped.
 */
public class NBAHomeFragment extends Fragment implements GameStatsCache.GameStatsListener {
    /** Told which game the headline area shows. */
    public interface HeadlineGameChangedListener {
        /**
         * Given the id of the first box score headline after each feed that has one.
         */
        void onHeadlineGameFocusedChanged(String gameId);
    }

    /** The games of the headlines, by game id, as they load. */
    public final HashMap<String, GameStatsCardData> gameDataMap = new HashMap<>();

    /**
     * Holds the feed, current game and preroll requests; clear() rather than unsubscribe() leaves
     * it usable when the view is created again.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private LinearLayout headlineList;
    private View currentGameView;
    private TextView status;
    private AppBarLayout appBar;
    private HomeData homeData;
    private BoxScoreData currentGame;
    private boolean headlineVideoPlaying;
    /**
     * How many of the two answers of the latest load are still to come: 2 after setLoading, 1
     * after the first answer, 0 once both have come.
     */
    private int pendingLoads;

    public static NBAHomeFragment newInstance() {
        return new NBAHomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nba_home, container, false);
        headlineList = view.findViewById(R.id.home_headline_list);
        currentGameView = view.findViewById(R.id.home_current_game);
        status = view.findViewById(R.id.home_status_text);
        // Goes through manuallyRefresh, which does nothing once the view is gone.
        status.setOnClickListener(v -> manuallyRefresh());
        appBar = view.findViewById(R.id.home_app_bar);
        currentGameView.setOnClickListener(v -> {
            // currentGame stays null until the current game request answers with a game, so until
            // then a tap does nothing.
            if (currentGame != null) YCUrlResolver.get().resolveUrl("yc://feature/BOX_SCORE/?game_id=" + currentGame.gameId, getActivity());
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host gets the headline area's scroll offsets when it listens for them.
        if (getActivity() instanceof AppBarLayout.OnOffsetChangedListener) {
            appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) getActivity());
        }
        // Posted so the total scroll range is read after the app bar has been laid out and has its
        // real height.
        appBar.post(() -> {
            if (getActivity() instanceof NBAHomeActivity) ((NBAHomeActivity) getActivity()).setHeadlineHeight(appBar.getTotalScrollRange());
        });
        load();
    }

    /** Reads the home feed and the current game again. */
    public void manuallyRefresh() {
        if (getView() != null) load();
    }

    private void load() {
        final Context context = requireContext().getApplicationContext();
        final String url = BaseConfig.getBaseUrl() + getString(R.string.LOADING_PATH_HOME);
        setLoading(2);
        // Returns null for a failed response or an unreadable body; showHomeData shows that as the
        // error message.
        subscriptions.add(Observable.fromCallable(() -> {
            Connection c = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET, null, null, null,
                    true, true, BaseConfig.SERVER_GEO_REPORTING_ENABLED);
            Node node = c.successfulResponse() ? NodeFactory.nodeFromBytes(c.data) : null;
            return node == null ? null : new HomeData(node);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
            // Counted before showing, so the answer counts even when showHomeData returns early
            // because the view is gone.
            loaded();
            showHomeData(data);
        }, error -> {
            DLog.e("Home feed could not be read", error);
            loaded();
            // A failed read is handled like an empty answer: the older headlines stay, with the
            // error message over them.
            showHomeData(null);
        }));
        subscriptions.add(new CurrentGameRequest(context).call().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(game -> {
                    loaded();
                    showCurrentGame(game);
                }, error -> {
                    loaded();
                    // A failed current game request hides the current game view.
                    showCurrentGame(null);
                }));
    }

    private void setLoading(int loads) {
        // Overwrites any count left from an earlier load that has not finished.
        pendingLoads = loads;
        if (getActivity() instanceof NBAHomeActivity) ((NBAHomeActivity) getActivity()).setLoading(true);
    }

    private void loaded() {
        // Tells the host loading stopped once the count reaches zero; any later answer tells it
        // again.
        if (--pendingLoads <= 0 && getActivity() instanceof NBAHomeActivity) ((NBAHomeActivity) getActivity()).setLoading(false);
    }

    private void showHomeData(HomeData data) {
        // Answers that arrive after the view is destroyed are dropped.
        if (getView() == null) return;
        if (data == null) {
            status.setText(R.string.loading_error);
            status.setVisibility(View.VISIBLE);
            return;
        }
        status.setVisibility(View.GONE);
        homeData = data;
        NBAHomeActivity activity = (NBAHomeActivity) getActivity();
        activity.setHomeData(data);
        // The DMA scheduler starts only when the feed enables the check and none is running, so a
        // refresh does not start a second one.
        if (data.dmaNode.isEnabled && !activity.isDmaSchedulerActive()) activity.callDMAScheduler(data);
        // Rows are rebuilt from scratch on each good feed; the old ones are dropped.
        headlineList.removeAllViews();
        String focused = null;
        for (final HeadlineItem item : data.headlineItems) {
            View row = getLayoutInflater().inflate(R.layout.home_headline_item, headlineList, false);
            // For a box score headline the id is its game's id, which onGameStatsLoaded looks up
            // with findViewWithTag.
            row.setTag(item.id);
            ((TextView) row.findViewById(R.id.home_headline_title)).setText(item.title);
            ImageView image = row.findViewById(R.id.home_headline_image);
            if (!item.imageUrl.isEmpty()) Picasso.get().load(item.imageUrl).into(image);
            row.setOnClickListener(v -> YCUrlResolver.get().resolveUrl(item.url, getActivity()));
            headlineList.addView(row);
            if (item.type == HeadlineItemType.BOXSCORE) {
                // The first box score headline in feed order is the one the host is told about.
                if (focused == null) focused = item.id;
                Config.gameStatsCache.registerForGameStats(item.id, this);
                if (getActivity() instanceof GameStatsCache.GameStatsListener) {
                    Config.gameStatsCache.registerForGameStats(item.id, (GameStatsCache.GameStatsListener) getActivity());
                }
            }
        }
        if (focused != null && getActivity() instanceof HeadlineGameChangedListener) {
            ((HeadlineGameChangedListener) getActivity()).onHeadlineGameFocusedChanged(focused);
        }
    }

    @Override
    public void onGameStatsLoaded(String gameId, GameStatsCardData data) {
        // Kept even when the view is gone or the data is null, so a null answer replaces an
        // earlier one for that game.
        gameDataMap.put(gameId, data);
        if (getView() == null || data == null) return;
        // A game with no headline row, for example after a feed that dropped it, is stored but not
        // shown.
        View row = headlineList.findViewWithTag(gameId);
        if (row != null) ((TextView) row.findViewById(R.id.home_headline_detail)).setText(gameLine(data.boxScoreData));
    }

    private void showCurrentGame(BoxScoreData game) {
        if (getView() == null) return;
        currentGame = game;
        if (game == null) {
            currentGameView.setVisibility(View.GONE);
            return;
        }
        currentGameView.setVisibility(View.VISIBLE);
        ((TextView) currentGameView.findViewById(R.id.home_current_game_teams)).setText(
                game.awayTeam.triCode + " @ " + game.homeTeam.triCode);
        ((TextView) currentGameView.findViewById(R.id.home_current_game_line)).setText(gameLine(game));
    }

    /** The score and state of a started game, or when a coming one starts. */
    private static String gameLine(BoxScoreData game) {
        // A CURRENT game with scores 98 and 95 and game_state "Q4" gives "98 - 95  Q4"; any state
        // but CURRENT or FINAL shows the formatted date and time.
        switch (game.box_state) {
            case CURRENT:
                return game.awayTeam.score + " - " + game.homeTeam.score + "  " + game.game_state;
            case FINAL:
                return game.awayTeam.score + " - " + game.homeTeam.score + "  FINAL";
            default:
                return game.date_formatted + ", " + game.time_formatted;
        }
    }

    /** The headline video stops while the headline area is collapsed, and plays again after. */
    public void pauseHeadlineVideo() {
        headlineVideoPlaying = false;
    }

    public void playHeadlineVideo() {
        // True only when a feed has been shown and its first headline is a video; otherwise it
        // stays false.
        headlineVideoPlaying = homeData != null && !homeData.headlineItems.isEmpty()
                && homeData.headlineItems.get(0).type == HeadlineItemType.VIDEO;
    }

    public boolean isHeadlineVideoPlaying() {
        return headlineVideoPlaying;
    }

    /**
     * Reads the video preroll config (config "preroll_config": &lt;Preroll Enabled="true"
     * AdTagUrl="" /&gt;) off the UI thread for the players.
     */
    public void initPreroll() {
        // No observeOn, so both the read and the callback run on an io thread.
        subscriptions.add(Observable.fromCallable(() -> ConfigLoader.retrieveConfig("preroll_config"))
                .subscribeOn(Schedulers.io()).subscribe(config -> {
                    Node preroll = config.getChildWithName("Preroll");
                    // Also accepts a config whose root element is the Preroll element itself.
                    if (preroll == null) preroll = config;
                    new ImaPrerollConfigListener().onPrerollConfigLoaded(preroll.getBooleanAttributeWithName("Enabled"),
                            preroll.getAttributeWithName("AdTagUrl"));
                }, error -> DLog.e("Preroll config could not be read", error)));
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes the pending requests so their callbacks stop touching views that are being
        // released.
        subscriptions.clear();
        super.onDestroyView();
    }
}

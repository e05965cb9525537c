package com.belravel.nba.mobile.gamestats.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belravel.common.android.loading.RxLoadingFragment;
import com.belravel.common.android.xml.Node;
import com.belravel.integrations.jalvilix.JalvilixEventListener;
import com.belravel.nfl.bills.R;
import com.jalvilix.androidsdk.integration.JalvilixGlobals;
import com.jalvilix.androidsdk.integration.JalvilixSDK;
import com.jalvilix.androidsdk.player.JalvilixPlayerUI;

import rx.Observable;

/**
 * A game's live video, above the game's tabs. It reads the game's live video feed (base_url +
 * LOADING_PATH_GAMESTATS_LIVE_VIDEO + game id),
 * <pre>
 * &lt;LiveVideo Url="https://.../master.m3u8"/&gt;
 * </pre>
 * and when it names a stream, plays it through the Jalvilix SDK, whose player view shows it in
 * video_container, with a button that asks the host screen (a JalvilixEventListener) for full
 * screen and back; the host also hears when playback starts. Without a stream (an empty Url or no
 * feed) the player stays hidden. The host sets the loading flag before adding the fragment; it is
 * cleared once the feed has been read.
 */
public class LivePlayerFragment extends RxLoadingFragment<LivePlayerFragment.LiveVideo> {
    private static final String TAG = "live player fragment";
    private static final String ARG_GAME_ID = "live player fragment game id";
    private static final String STATE_FULL_SCREEN = "live player fragment full screen";

    private static boolean livePlayerLoading;

    private View container;
    private JalvilixSDK jalvilix;
    private JalvilixPlayerUI player;
    private boolean fullScreen;

    /** The live video feed: the stream's URL, empty when the game has none. */
    public static class LiveVideo {
        public final String url;

        public LiveVideo(Node node) {
            url = node.getAttributeWithName("Url");
        }
    }

    public static Fragment newInstance(String gameId) {
        Bundle args = new Bundle();
        args.putString(ARG_GAME_ID, gameId == null ? "" : gameId);
        LivePlayerFragment fragment = new LivePlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** The tag the fragment is added under. */
    public static String getTAG() {
        return TAG;
    }

    public static void setLivePlayerLoading(boolean loading) {
        livePlayerLoading = loading;
    }

    /** Whether the player is still finding out if the game has a stream. */
    public static boolean getLivePlayerLoading() {
        return livePlayerLoading;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_player_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        fullScreen = savedInstanceState != null && savedInstanceState.getBoolean(STATE_FULL_SCREEN);
        container = view.findViewById(R.id.video_container);
        player = new JalvilixPlayerUI(view.getContext());
        ((ViewGroup) view.findViewById(R.id.live_player_video)).addView(player.getView());
        if (jalvilix == null) jalvilix = new JalvilixSDK();
        jalvilix.video.initPlayer(view.getContext(), player);
        view.findViewById(R.id.live_player_full_screen).setOnClickListener(v -> toggleFullScreen());
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onDataAvailable(LiveVideo data) {
        livePlayerLoading = false;
        if (data == null || TextUtils.isEmpty(data.url)) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        player.getView().setOnPreparedListener(mediaPlayer -> {
            if (getActivity() instanceof JalvilixEventListener) ((JalvilixEventListener) getActivity()).onPlaybackStarted();
        });
        jalvilix.video.load(data.url, JalvilixGlobals.VideoType.VIDEO_TYPE_URL);
    }

    private void toggleFullScreen() {
        fullScreen = !fullScreen;
        if (!(getActivity() instanceof JalvilixEventListener)) return;
        JalvilixEventListener host = (JalvilixEventListener) getActivity();
        if (fullScreen) host.onEnterFullScreen();
        else host.onExitFullScreen();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_FULL_SCREEN, fullScreen);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (container != null && container.getVisibility() == View.VISIBLE) jalvilix.video.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (jalvilix != null) jalvilix.video.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (jalvilix != null) jalvilix.api.close();
    }

    @Override
    protected Class<LiveVideo> getClazz() {
        return LiveVideo.class;
    }

    @Override
    protected Observable<String> getLoadingPathObservable() {
        return Observable.fromCallable(() -> getString(R.string.LOADING_PATH_GAMESTATS_LIVE_VIDEO));
    }

    @Override
    protected Observable<String> getLoadingIdObservable() {
        return Observable.fromCallable(() -> getArguments().getString(ARG_GAME_ID, ""));
    }
}

/*
 * Plays a song with a play/pause button, a seek bar and elapsed and remaining time labels, and
 * shows its title and lyrics. onCreate reads optional intent extras, binds the views, sets the
 * title, loads lyrics (from a URL on an IO thread, or else from a string resource named
 * fight_song_ plus the song id, or else a generic string) and builds a MediaPlayer from the song
 * URL or from a raw resource chosen the same way. Playback starts only after audio focus is
 * granted, and focus changes duck, pause, resume or release the player. While playing, a
 * background thread samples the position every 500 ms and posts it to the seek bar, whose range is
 * 0 to 10000; a drag is turned into a seekTo when the touch ends. onStop releases the player, and
 * onResume, a button press or a focus gain builds a new one.
 */
package com.belravel.nba.mobile.audio;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nfl.bills.R;

import java.io.IOException;
import java.util.Formatter;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FightSongActivity  extends YinzMenuActivity implements AudioManager.OnAudioFocusChangeListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Intent extra keys; each extra is optional and overrides its field's default only when
     * present.
     */
    public static final String EXTRA_SONG_ID = "fight song activity song id extra";
    public static final String EXTRA_SONG_URL = "fight song activity song url extra";
    public static final String EXTRA_LYRICS_URL = "fight song activity lyrics url extra";
    public static final String EXTRA_PAGE_TITLE = "fight song activity page title extra";
    public static final String EXTRA_SONG_TITLE = "fight song activity song title extra";

    /**
     * With the defaults, resource lookups use the bare prefix fight_song_ and the single-space
     * page title trims to empty, so the title is left unchanged.
     */
    public String songId = "";
    public String songUrl = null;
    public String lyricsUrl = null;
    public String pageTitle = " ";
    public String songTitle = null;

    /**
     * Seek bar maximum; progress divided by this is the fraction of the song's duration, so 2500
     * on a 200000 ms song means 50000 ms.
     */
    private static final double PROGRESS_MAX = 10000;

    @BindView(R.id.fight_song_button) ImageView button;

    @BindView(R.id.fight_song_seek_bar) SeekBar seekBar;
    @BindView(R.id.time_elapsed) TextView timeElapsed;
    @BindView(R.id.time_remaining) TextView timeRemaining;

    @BindView(R.id.fight_song_text) TextView fightSongText;
    @BindView(R.id.song_title) TextView fightSongTitle;

    private MediaPlayer mediaPlayer;
    private ProgressUpdateThread updateThread;
    /**
     * Set true only once initMediaPlayer has a player and has wired the seek bar; until then user
     * drags snap back to the real position.
     */
    private boolean canSeek;
    /**
     * True between the start and end of a touch on the seek bar so the update thread does not move
     * the thumb under the finger.
     */
    private boolean userSeeking;
    /**
     * Last position the user dragged to, applied as a seek only when the touch ends.
     */
    private int targetProgress;
    /**
     * Marks a pause caused by transient focus loss, so that only that pause is resumed
     * automatically on focus gain.
     */
    private boolean pausedByFocusLoss;
    private Subscription lyricsSubscription;

    private Unbinder unbinder;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userSeeking = false;
        canSeek = false;

        Intent launchIntent = getIntent();
        if (launchIntent.hasExtra(FightSongActivity.EXTRA_SONG_ID))
            songId = launchIntent.getStringExtra (FightSongActivity.EXTRA_SONG_ID);
        if (launchIntent.hasExtra(FightSongActivity.EXTRA_SONG_URL))
            songUrl = launchIntent.getStringExtra (FightSongActivity.EXTRA_SONG_URL);
        if (launchIntent.hasExtra(FightSongActivity.EXTRA_LYRICS_URL))
            lyricsUrl = launchIntent.getStringExtra (FightSongActivity.EXTRA_LYRICS_URL);
        if (launchIntent.hasExtra(FightSongActivity.EXTRA_PAGE_TITLE))
            pageTitle = launchIntent.getStringExtra (FightSongActivity.EXTRA_PAGE_TITLE);
        if (launchIntent.hasExtra(FightSongActivity.EXTRA_SONG_TITLE))
            songTitle = launchIntent.getStringExtra (FightSongActivity.EXTRA_SONG_TITLE);

        Log.d("FightSongActivity", "club id "+songId);

        setContentView(R.layout.fight_song_activity);

        // Binding has to follow setContentView because the views are looked up in the content; the
        // lyrics and player setup below both use bound views.
        unbinder = ButterKnife.bind(this);


        this.populateTitlebar();

        loadFightSongText();

        initMediaPlayer();
    }

    private void loadFightSongText() {

        // The title view is only made visible when a song title was supplied.
        if (songTitle != null) {
            fightSongTitle.setVisibility(View.VISIBLE);
            fightSongTitle.setText(songTitle);
        }

        if(fightSongText == null) {
            return;
        }

        // getIdentifier returns 0 when no resource matches, and getString(0) then throws
        // NotFoundException, which selects the generic text; songId "12" looks up fight_song_12.
        if(TextUtils.isEmpty(lyricsUrl)) {
            int stringId = 0;
            String stringName = "fight_song_"+songId;
            try {
                stringId = getResources().getIdentifier (stringName, "string", getApplicationContext().getApplicationInfo().packageName);
                fightSongText.setText(getResources().getString(stringId));
            }
            catch (Resources.NotFoundException e) {
                fightSongText.setText(getString(R.string.fight_song));
            }
        } else {
            // Lyrics are fetched on an IO thread with the shared cached client; a non-2xx response
            // closes the body and throws, which routes to onError.
            lyricsSubscription = Observable.fromCallable(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    Request request = new Request.Builder()
                            .url(lyricsUrl)
                            .build();
                    OkHttpClient client = OkConnectionFactory.getCachedClient();
                    Response response = client.newCall(request).execute();
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("HTTP " + response.code());
                    }
                    return response.body().string();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Clearing the URL before the recursive call makes the retry take the
                            // resource branch, so a failed download is not attempted again.
                            lyricsUrl = null;
                            loadFightSongText();
                        }

                        @Override
                        public void onNext(String lyrics) {
                            if (fightSongText != null)
                                fightSongText.setText(lyrics);
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        // The player is null after onStop or a permanent focus loss, so it is rebuilt here; if it
        // survived and is still playing, the poller stopped in onPause is restarted.
        if (mediaPlayer == null)
            initMediaPlayer();
        else if(mediaPlayer.isPlaying())
            startUpdateThread();

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Only the poller stops here; playback itself keeps going until onStop.
        stopUpdateThread();

        super.onPause();
    }

    private void initMediaPlayer () {
        // Without a song URL a raw resource is used: the song-specific one first, then the generic
        // one, and the activity finishes when neither exists.
        if (TextUtils.isEmpty(songUrl)) {
            int soundId = 0;
            try {
                soundId = getResources().getIdentifier ("fight_song_"+songId, "raw", getApplicationInfo().packageName);
            }
            catch (Resources.NotFoundException e) { }
            // fall back to the generic song only when no song-specific one exists
            if (soundId == 0) {
                try {
                    soundId = getResources().getIdentifier ("fight_song","raw",getApplicationInfo().packageName);
                }
                catch (Resources.NotFoundException e2) { }
            }

            if (soundId == 0) {
                this.finish();
                return;
            }

            else
                mediaPlayer = MediaPlayer.create(this, soundId);
        }
        else {
            mediaPlayer = MediaPlayer.create(this, Uri.parse(songUrl));
        }

        // MediaPlayer.create returns null when it cannot prepare the source; the seek bar is then
        // left unwired and canSeek unchanged.
        if (mediaPlayer == null)
            return;

        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setMax((int)PROGRESS_MAX);
        // Both the track and the thumb are tinted with the team_primary color.
        seekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.team_primary), PorterDuff.Mode.SRC_IN);
        seekBar.getThumb().setColorFilter(getResources().getColor(R.color.team_primary), PorterDuff.Mode.SRC_IN);

        canSeek = true;
    }


    /**
     * Nothing starts unless focus is granted, which is why the click handler rechecks isPlaying
     * before switching the icon.
     */
    private void startPlaying () {
        final AudioManager manager = (AudioManager) getSystemService (Context.AUDIO_SERVICE);
        if (manager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mediaPlayer.start();
            startUpdateThread();
        }
    }


    @Override
    public void onStop() {

        // Releasing here frees the decoder while invisible; clearing pausedByFocusLoss and
        // abandoning focus keep a later focus callback from restarting playback.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        pausedByFocusLoss = false;
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);

        super.onStop();
    }

    @Override
    public void onDestroy() {

        // The lyrics request is unsubscribed before the views are unbound, so no pending callback
        // writes to a cleared view.
        if (lyricsSubscription != null)
            lyricsSubscription.unsubscribe();
        unbinder.unbind();

        super.onDestroy();
    }

    @OnClick(R.id.fight_song_button)
    void onClickButton() {

        // With no player, as after stop or permanent focus loss, a press only rebuilds it, and a
        // second press is needed to play.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                button.setImageResource(R.drawable.fightsong_play);
                button.setContentDescription("Play");
            }
            else {
                startPlaying();
                if (mediaPlayer.isPlaying()) {
                    button.setImageResource(R.drawable.fightsong_pause);
                    button.setContentDescription("Pause");
                }
            }
        }
        else
            initMediaPlayer();
    }


    public void onAudioFocusChange (int focusChange) {
        switch (focusChange) {

            // Resumes only a pause caused by transient loss, and restores full volume in case the
            // player had been ducked.
            case AudioManager.AUDIOFOCUS_GAIN: {
                if (mediaPlayer == null)
                    initMediaPlayer();
                else if (pausedByFocusLoss && !mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    startUpdateThread();
                }
                pausedByFocusLoss = false;

                if (mediaPlayer != null)
                    mediaPlayer.setVolume(1f, 1f);
                break;
            }

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                // Ducking lowers both channels to 10% volume.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.setVolume(.1f, .1f);
                break;
            }

            // On permanent loss the player is released outright; a later gain or button press
            // recreates it.
            case AudioManager.AUDIOFOCUS_LOSS: {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        stopUpdateThread();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                break;
            }

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    pausedByFocusLoss = true;
                    stopUpdateThread();
                }
                break;
            }
        }
    }


    /**
     * A user drag is stored and applied in onStopTrackingTouch; without canSeek the thumb is
     * snapped back. Labels update for every change: with a 95500 ms song and progress 5000,
     * elapsed is 47750 truncated to 47000 and remaining (95 - 47) * 1000 = 48000, shown as 00:47
     * and -00:48.
     */
    public void onProgressChanged (SeekBar bar, int progress, boolean fromUser) {
        if (fromUser) {
            if (canSeek)
                targetProgress = progress;
            else
                bar.setProgress((int)((double) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration() * PROGRESS_MAX));
        }

        final int elapsedCoarse = (int) (progress / PROGRESS_MAX * mediaPlayer.getDuration()) / 1000 * 1000;
        final int remaining = (mediaPlayer.getDuration()/1000 - elapsedCoarse/1000) * 1000;

        runOnUiThread(new Runnable() {
            public void run() {
                timeElapsed.setText (timeText(elapsedCoarse));
                timeRemaining.setText ("-" + timeText(remaining));
            }
        });
    }

    /**
     * Formats milliseconds as zero-padded minutes and seconds: 125000 gives 2 minutes and 5
     * seconds, "02:05"; minutes are not capped at 59.
     */
    private static String timeText (int milliseconds) {
        StringBuilder stringBuilder = new StringBuilder();
        Formatter formatter = new Formatter(stringBuilder);

        int minutes = milliseconds / 60000;
        int seconds = (milliseconds - minutes*60000) / 1000;
        formatter.format("%02d:%02d", minutes, seconds);

        return stringBuilder.toString();
    }

    public void onStartTrackingTouch(SeekBar bar) {
        userSeeking = true;
    }

    public void onStopTrackingTouch(SeekBar bar) {
        userSeeking = false;

        // Converts the stored progress back to milliseconds: 2500 of 10000 on a 200000 ms song
        // seeks to 50000.
        double percentage = (double) targetProgress / PROGRESS_MAX;
        double targetPosition = percentage * mediaPlayer.getDuration();
        mediaPlayer.seekTo((int) targetPosition);
    }

    /**
     * At most one poller runs; any previous one is interrupted before a new one starts.
     */
    private void startUpdateThread () {
        if (updateThread != null)
            stopUpdateThread();

        updateThread = new ProgressUpdateThread();
        updateThread.start();
    }

    private void stopUpdateThread() {
        if (updateThread != null) {
            // Interrupting wakes the thread from its sleep, and the InterruptedException makes it
            // return.
            updateThread.interrupt();
            updateThread = null;
        }
    }

    /**
     * Polls the player every 500 ms while the field is non-null and posts the progress to the UI
     * thread.
     */
    private class ProgressUpdateThread extends Thread {

        final static long updatePeriodMillis = 500;

        public void run() {
            while (mediaPlayer != null) {
                try {
                    sleep(updatePeriodMillis);
                }
                catch (InterruptedException e) {
                    return;
                }

                // The field is copied to a local because the UI thread can release and null it at
                // any time; a released player throws IllegalStateException, which ends the thread.
                final MediaPlayer player = mediaPlayer;
                if (player == null) return;

                final double percent;
                try {
                    percent = (double) player.getCurrentPosition() / player.getDuration();
                } catch (IllegalStateException e) {
                    return;
                }
                // A position of 30000 ms in a 120000 ms song gives 0.25, or progress 2500.
                final int progress = (int) (PROGRESS_MAX * percent);
                runOnUiThread(new Runnable() {
                    public void run() {
                        // A sample taken from a player that has since been replaced or released is
                        // dropped.
                        if (mediaPlayer != player) return;
                        if (!userSeeking && canSeek && seekBar != null)
                            seekBar.setProgress (progress);
                        // At 99% or more the song counts as finished: the icon returns to play,
                        // the bar and player rewind to 0 and playback pauses.
                        if (percent >= 0.99) {
                            button.setImageResource(R.drawable.fightsong_play);
                            seekBar.setProgress(0);
                            mediaPlayer.seekTo (0);
                            mediaPlayer.pause();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void populateTitlebar () {
        // The title is set only when pageTitle has non-whitespace characters.
        if (!pageTitle.trim().isEmpty())
            setTitle(pageTitle);
    }

    @Override
    public String getAnalyticsMajorString() {
        return getString (R.string.analytics_res_major_fight_song);
    }

    @Override
    public String getAnalyticsMinorString() {
        // The song id serves as the analytics minor string.
        return songId;
    }

}

/*
 * Loads a list of downloadable audio items from a fetched node and previews the tapped one through
 * a MediaPlayer, with a seek bar and elapsed and remaining time labels. It also saves the selected
 * item's download into the public ringtones directory. onCreate reads the intent extras and builds
 * the player; the loading base class then supplies a node to loadWithNode, and populate turns that
 * data into list rows. A row tap resets the controls and prepares the preview asynchronously, and
 * onPrepared then enables play and seeking. A ProgressUpdateThread polls the player twice a second
 * and moves the scrubber on the UI thread, sharing the player with releaseMediaPlayer under the
 * activity's monitor. Downloads run on a plain thread and hand the bytes back to the UI thread,
 * which writes the file and asks the media scanner to index it.
 */
package com.belravel.nba.mobile.media.audio;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.wallpapers.Downloadable;
import com.belravel.nfl.bills.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Formatter;

public class AudioDownloadActivity extends LoadingActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, MediaPlayer.OnErrorListener,
MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnCompletionListener, AdapterView.OnItemClickListener {

    /**
     * Intent extra keys; their string values serve only as lookup keys between the caller and
     * onCreate or populateTitlebar.
     */
    public static final String EXTRA_PATH = "Audio activity extra path";
    public static final String EXTRA_ITEM = "Audio activity extra item";
    public static final String EXTRA_TITLE = "Audio actiivty exta title";
    public static final String EXTRA_ANALYTICS_RES_MAJOR = "Audio Activity Resource Major";
    public static final String EXTRA_SOCIAL_DATA = "Audio activity extra social share data";

    private AudioDownloadData data;
    private AudioDownloadAdapter listAdapter;
    private ListView list;
    private TextView timeElapsed;
    private TextView timeRemaining;
    private SeekBar scrubber;
    private View buttonPlay;
    private View buttonDownload;
    private TextView description;

    /**
     * Comes from the intent when supplied, otherwise from the ringtones resource string, and is
     * returned by getAnalyticsMajorString.
     */
    public String analyticsMajor;

    private String title;
    private String path;

    private Downloadable selectedItem;
    /**
     * -1 while nothing is selected; onItemClick sets it to the tapped row index.
     */
    private int selectedItemPosition = -1;

    // player controls
    private MediaPlayer player;
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch, so the poller does not move the
     * scrubber while the user drags it.
     */
    private boolean userSeeking = false;
    /**
     * Set true by onPrepared and onSeekComplete; while it is false, a user drag snaps the scrubber
     * back to the player's real position.
     */
    private boolean canSeek = false;
    /**
     * Set true by onPrepared and cleared on each new selection; it gates the play button and the
     * remaining-time label.
     */
    private boolean prepared = false;

    private ProgressUpdateThread updateThread;

    /**
     * Last scrubber position dragged by the user while seeking is allowed; it is applied only when
     * the touch is released.
     */
    private int targetProgress;

    /**
     * Taken in onCreate and used only to log how long preparation took.
     */
    private long start;
    /**
     * The scrubber range; progress maps linearly onto duration, so 5000 on a 200000 ms clip means
     * 100000 ms.
     */
    private final static double PROGRESS_MAX = 10000.0;

    /**
     * Target of the pending save; onClick and the download's UI runnable assign it, and
     * saveFileSync reads it.
     */
    private File file;

    private static MediaPlayer instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Intent i = getIntent();

        if(i.hasExtra(EXTRA_ANALYTICS_RES_MAJOR)){
            analyticsMajor = i.getStringExtra(EXTRA_ANALYTICS_RES_MAJOR);
        } else {
            analyticsMajor = getResources().getString(R.string.analytics_res_major_ringtones);
        }

        if (i.hasExtra(EXTRA_PATH)){
            path = i.getStringExtra(EXTRA_PATH);
        }
        if(i.hasExtra(EXTRA_TITLE)){
            title = i.getStringExtra(EXTRA_TITLE);
        }
        // The activity is its own error, prepared, seek-complete and completion listener, so all
        // player callbacks arrive in the methods below.
        player = new MediaPlayer();
        player.setOnErrorListener(this);
        player.setOnPreparedListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnCompletionListener(this);
        start = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        DLog.v("Calling onDestroy() in AudioActivity");
        // The player is released before the base class tears down, which also makes a running
        // poller exit on its next null check.
        releaseMediaPlayer();
        super.onDestroy();
    }

    /**
     * Synchronized on the activity, the same monitor the poller holds, so release and nulling
     * happen together as far as the poller can see.
     */
    private synchronized void releaseMediaPlayer() {
        if(player != null) {
            player.release();
            player = null;
        }
    }


    @Override
    protected String getLoadingUrl() {
        // With no path extra this returns null instead of the base URL followed by the text
        // "null".
        if( path == null){
            return null;
        }
        return BaseConfig.getBaseUrl(getOverrideLeagueString()) + path;
    }




    @Override
    protected void loadWithNode(Node node) {
        data = new AudioDownloadData(node);
    }

    @Override
    protected void onResume() {
        // Polling restarts on resume only if a prepared preview is still playing; onPause always
        // stops it.
        if(prepared && player.isPlaying()){
            startUpdateThread();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        stopUpdateThread();
        super.onPause();
    }

    @Override
    protected void populateTitlebar(){
        super.populateTitlebar();
        // Shows "Ringtones" unless the caller passed EXTRA_TITLE.
        String t = "Ringtones";
        Intent i = getIntent();
        if(i.hasExtra(EXTRA_TITLE)){
            t = i.getStringExtra(EXTRA_TITLE);
        }
        setTitle(t);
    }


    @Override
    protected void populateViews() {

        setContentView(R.layout.audio_download_activity);
        listAdapter = new AudioDownloadAdapter(this);

        list = (ListView) findViewById(R.id.list);
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(this);

        timeElapsed = format.formatTextView(this, R.id.audio_time_elapsed, "00:00");
        timeRemaining = format.formatTextView(this, R.id.audio_time_remaining, "-00:00");

        scrubber = (SeekBar) findViewById(R.id.audio_scrubber);
        DLog.v("Setting seek bar listener and seek bar max");
        scrubber.setOnSeekBarChangeListener(this);
        // The seek bar works in PROGRESS_MAX steps rather than milliseconds, so it is independent
        // of clip length.
        scrubber.setMax((int) PROGRESS_MAX);

        buttonPlay = findViewById(R.id.audio_button_play);
        buttonPlay.setOnClickListener(this);

        buttonDownload = findViewById(R.id.audio_button_download);
        buttonDownload.setOnClickListener(this);

    }


    @Override
    protected void populate() {
        // data must already be set by loadWithNode, since each Downloadable it yields is wrapped
        // in an AudioRow.
        ArrayList<AudioRow> items = new ArrayList<AudioRow>();

        for(Downloadable item : data) {
            items.add(new AudioRow(item));
        }

        listAdapter.setItems(items);
        // Forces visible rows to bind again against the new items.
        list.invalidateViews();

    }


    /**
     * reset makes setDataSource legal on a player that was used before. prepareAsync returns at
     * once, and the outcome arrives later in onPrepared or onError. When Config.CANNED is set, the
     * preview URL is parsed as a Uri and opened with this context; otherwise it is passed as a
     * plain string.
     */
    private void initPlayer() {

        try {
            DLog.v("Trying url: " + selectedItem.preview_url);
            if (Config.CANNED) {
                player.reset();
                player.setDataSource(this, Uri.parse(selectedItem.preview_url));
            } else {
                player.reset();
                player.setDataSource(selectedItem.preview_url);
            }
            player.prepareAsync();
        } catch (IllegalArgumentException e) {
            DLog.e("Error setting data source", e);
            onDataSourceFailed();
        } catch (IllegalStateException e) {
            DLog.e("Error setting data source", e);
            onDataSourceFailed();
        } catch (IOException e) {
            DLog.e("Error setting data source", e);
            onDataSourceFailed();
        }

    }

    private void onDataSourceFailed() {
        postHideSpinner();
        Popup.popup(this, "Error Loading Audio", "There was a problem loading this audio file.  Please check your connection and try again.");

    }

    @Override
    public void onClick(View v) {

        // The play button toggles: a playing player pauses and polling stops; a prepared one
        // starts playing and polling starts; before preparation a tap does nothing.
        if (v.equals(buttonPlay)) {

            if (selectedItem == null) {
                Popup.popup(this, "Select an Item", "Please select an item above to be previewed.");
                return;
            }

            if (player.isPlaying()) {
                DLog.v("Pausing player");
                buttonPlay.setBackgroundResource(R.drawable.audio_play_state);
                buttonPlay.setContentDescription(getString(R.string.acc_audio_download_activity_play));
                player.pause();
                stopUpdateThread();
            } else if(prepared) {
                DLog.v("Starting player");
                buttonPlay.setBackgroundResource(R.drawable.audio_pause_state);
                buttonPlay.setContentDescription(getString(R.string.acc_audio_download_activity_pause));
                player.start();
                startUpdateThread();
            };
        } else if (v.equals(buttonDownload)) {

            if (selectedItem == null) {
                Popup.popup(this, "Select an Item", "Please select an item above to be downloaded.");
                return;
            }

            // saveFileSync writes to this field, which the download thread sets again from its own
            // item just before saving.
            file = fileForAlarmPublicStorage(selectedItem);

            DLog.v("Created file for audio download: " + file.getAbsolutePath());
            DLog.v("File exists: " + file.exists());

            // The file name comes from the last URL segment, so a file with that name already on
            // the device blocks the download.
            if (file.exists()) {
                Popup.popup(this, "Ringtone Already Exists", "You have already downloaded and saved this ringtone to your device.  Please try another ringtone.");
                return;
            }

            // Captured so that selecting another row before the user confirms does not change what
            // gets downloaded.
            final Downloadable item = selectedItem;

            // The event is recorded when the confirmation prompt opens, before the user chooses OK
            // or Cancel.
            AnalyticsManager.registerEvent("RINGTONE_DOWNLOAD", item.id, "RINGTONE_DOWNLOAD");
            DLog.v("Downloading item so just called registerEvent");

            if (item != null) {
                Popup.actionPopup(AudioDownloadActivity.this, "Download Ringtone",
                        "Would you like to download this audio file to your device?",
                        new Runnable() {

                            @Override
                            public void run() {
                                postShowSpinner();
                                // The network request runs off the UI thread; downloadFileSync
                                // returns the save step to the UI thread itself.
                                new Thread() {
                                    public void run(){
                                        downloadFileSync(item);
                                    }
                                }.start();
                            }},
                        "OK", new Runnable() {

                            @Override
                            public void run() {

                            }},
                        "Cancel");
            }

        }

        // Reached for every view except after the early returns above.
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DLog.v("Claling on item clicked");

        final AudioRow item = listAdapter.itemAtIndex(position);

        selectedItem = item.item;
        selectedItemPosition = position;


        // Visible rows are recoloured directly, and the adapter keeps the id so rows bound later
        // show the same highlight.
        setSelectedListItemState(item.item.id);
        listAdapter.setSelectedId(selectedItem.id);

        // Clearing prepared first makes the play button ignore taps until onPrepared runs for the
        // new source.
        prepared = false;
        resetPlayerControls();
        postShowSpinner();
        initPlayer();

    }

    /**
     * Only rows currently on screen are visited; each row's tag holds its item id, set by the
     * adapter's getView.
     */
    private void setSelectedListItemState(String id){

        for(int i = 0; i < list.getChildCount(); i ++){
            View v = list.getChildAt(i);
            String id2 =(String) v.getTag();
            if(id2.equals(id)){
                v.setBackgroundResource(R.drawable.table_item_tap);
            } else {
                v.setBackgroundResource(R.drawable.table_item);
            }
        }
    }

    private void resetPlayerControls() {

        // Makes the player panel visible the first time a row is selected.
        findViewById(R.id.audio_player_background).setVisibility(View.VISIBLE);
        // set playback controls to initial default state
        scrubber.setProgress(0);
        timeElapsed.setText("00:00");
        timeRemaining.setText("-00:00");

        buttonPlay.setBackgroundResource(R.drawable.audio_play_state);
        buttonPlay.setContentDescription(getString(R.string.acc_audio_download_activity_play));

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        postHideSpinner();
        // For what code -38 the spinner is hidden without a popup, and returning true tells
        // MediaPlayer the error was handled.
        if (what == -38) {
            DLog.v("FOund error -38.  Not showing popup.");
            return true;
        }

        Popup.popup(this, "Error Loading Audio", "There was a problem loading this audio file.  Please check your connection and try again.");
        // Returning false after the popup makes MediaPlayer go on to call onCompletion.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        DLog.v("Calling onPrepared():  : " + (mp.hashCode()) + " : " + (System.currentTimeMillis() - start) + " : " + (Thread.currentThread()));
        prepared = true;
        canSeek = true;
        DLog.v("file is prepared: checking player duration: " + player.getDuration());
        postHideSpinner();
        // Shows the full clip length as time remaining, so 95000 ms reads "-01:35".
        timeRemaining.setText("-" + timeText(player.getDuration()));

    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        canSeek = true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        DLog.v("Setting button back to play icon");
        buttonPlay.setBackgroundResource(R.drawable.audio_play_state);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {

        DLog.v("Calling on progress changed:");

        // A user drag is recorded as the seek target while seeking is allowed; otherwise the
        // scrubber is set back to the current position, which calls this method again with
        // fromUser false.
        if(fromUser)
        {
            if(canSeek)
            {
                targetProgress = progress;
            }
            else
            {
                double progressRatio = player.getCurrentPosition() / (double) player.getDuration();
                int newProgress = (int)(progressRatio * PROGRESS_MAX);
                scrubber.setProgress(newProgress);
            }
        }

        // Turns progress into time. Progress 2500 on a 200000 ms clip gives 50000 ms, so the
        // labels read "00:50" and "-02:30". Remaining time is whole seconds of duration minus
        // whole seconds elapsed.
        double progressRatio = (double)progress / PROGRESS_MAX;
        double time = progressRatio * player.getDuration();

        final int timeElapsed = (int)time;

        // both values are rounded down to whole seconds
        final int roundedTimeElapsed = 1000 * (timeElapsed / 1000);
        final int roundedTimeRemaining = 1000 * (player.getDuration() / 1000 - timeElapsed / 1000);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AudioDownloadActivity.this.timeElapsed.setText(timeText(roundedTimeElapsed));
                // The remaining time is left alone until preparation completes, while the duration
                // is not yet known.
                if(prepared) {
                    AudioDownloadActivity.this.timeRemaining.setText("-" + timeText(roundedTimeRemaining));
                }
            }
        });

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        userSeeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        userSeeking = false;

        // targetProgress 7500 on a 200000 ms clip seeks to 150000 ms; onSeekComplete later sets
        // canSeek again.
        double progressRatio = targetProgress / PROGRESS_MAX;

        double time = player.getDuration() * progressRatio;

        player.seekTo((int) time);
    }


    /**
     * Formats milliseconds as two-digit minutes and seconds, dropping leftover milliseconds:
     * 125000 gives "02:05". Minutes are not capped, so 3600000 gives "60:00".
     */
    private static String timeText(int millis) {

        StringBuilder sb = new StringBuilder();
        Formatter f = new Formatter(sb);
        int minutes = millis / 60000;
        int seconds = (millis - (minutes * 60000)) / 1000;
        f.format("%02d:%02d", minutes, seconds);
        return sb.toString();

    }

    /**
     * Loops while the player exists, sleeping half a second between reads. An interrupt during the
     * sleep ends the loop.
     */
    private class ProgressUpdateThread extends Thread {

        static final long updatePeriodMillis = 500;


        @Override
        public void run() {

            while(player != null) {

                try {
                    sleep(updatePeriodMillis);
                } catch (InterruptedException e) {
                    break;
                }

                final int progress;
                // The null check and the position read sit under the same monitor as
                // releaseMediaPlayer, so the player is not released between them.
                synchronized (AudioDownloadActivity.this) {
                    if(player == null) {
                        break;
                    }

                    double progressRatio = player.getCurrentPosition() / (double) player.getDuration();
                    progress = (int)(progressRatio * PROGRESS_MAX);
                }

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Updates are dropped while the user drags or before seeking is allowed,
                        // so the poller does not fight the user's touch.
                        if(!userSeeking && canSeek && scrubber != null) {
                            scrubber.setProgress(progress);
                        }
                    }

                });

            }

        }

    }


    /**
     * Stops any earlier poller first, so at most one poller posts updates.
     */
    private void startUpdateThread() {

        if(updateThread != null) {
            stopUpdateThread();
        }

        updateThread = new ProgressUpdateThread();
        updateThread.start();

    }


    private void stopUpdateThread() {

        if(updateThread != null) {
            // The interrupt wakes the sleep and breaks the loop; clearing the reference lets
            // startUpdateThread create a new one.
            updateThread.interrupt();
            updateThread = null;
        }

    }


    /**
     * Runs on the worker thread and makes a blocking GET for the item's download URL. Only status
     * 200 leads to a save; any other code shows an error popup. The spinner is hidden here
     * whatever the outcome.
     */
    private void downloadFileSync(Downloadable item) {

        final Connection connection = ConnectionFactory.getConnection(item.download_url, ConnectionFactory.RequestMethod.GET, null, null, null, false, true, false);
        final File target = fileForAlarmPublicStorage(item);

        if(connection.code == 200) {//success

            runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    // The field is set to this item's target just before saving, because
                    // saveFileSync writes to the field, not to a parameter.
                    file = target;
                    saveFileSync(connection.data);
                }
            });

        } else {
            Popup.popup(this, "Problem Downloading Ringtone", "There was a problem downloading the file.  Please try again.");
        }

        postHideSpinner();

    }

    /**
     * Runs on the UI thread with the downloaded bytes; null bytes end it with an error popup.
     */
    private void saveFileSync(byte[] data) {
        if(data == null){
            Popup.popup(this, "Unable to Save Ringtone", "There was a problem saving the ringtone.  Please try again.");
            return;
        }

        boolean mExternalStorageWriteable = false;
        boolean mExternalStorageAvailable = false;
        String state = Environment.getExternalStorageState();

        DLog.v("...External Storage state: " + state);

        // Only MEDIA_MOUNTED allows writing; a read-only or any other state stops the save with a
        // popup.
        switch (state) {
            case Environment.MEDIA_MOUNTED:
                mExternalStorageAvailable = mExternalStorageWriteable = true;
                break;
            case Environment.MEDIA_MOUNTED_READ_ONLY:
                // We can only read the media
                mExternalStorageAvailable = true;
                mExternalStorageWriteable = false;
                break;
            default:
                // Something else is wrong. It may be one of many other states, but all we need
                //  to know is we can neither read nor write
                mExternalStorageAvailable = mExternalStorageWriteable = false;
                break;
        }
        if (!mExternalStorageAvailable || !mExternalStorageWriteable) {
            DLog.v("Device storage media unavailable: state:" + state);
            Popup.popup(this, "Unable to Save File", "Device storage media is currently unavailable.  Please check your removable media card and try again.");
            postHideSpinner();
            return;
        }

        try {

            if(file == null) {

                Popup.popup(this, "Problem Saving File", "Device storage media may be unavailable.  Please check your removable media card and try again.");
                return;
            }

            DLog.v("...Attempting to save file to : " + file.getAbsolutePath());

            // The whole array is written in one call, and the stream is closed even if the write
            // fails.
            OutputStream fo = new FileOutputStream(file);
            try {
                fo.write(data);
            } finally {
                fo.close();
            }

            // The media scanner indexes the new file so that it shows up in the media store; the
            // completion callback does nothing.
            MediaScannerConnection.scanFile(AudioDownloadActivity.this,
                    new String[] { file.toString() },
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                @Override
                public void onScanCompleted(String path, Uri uri) { }

            });

            Popup.popup(AudioDownloadActivity.this, "Ringtone Saved", "The audio file has been successfully saved to your Ringtones directory and should now be available for use.");

        } catch (IOException e) {
            DLog.v("ExternalStorage Error writing " + file + ": " + e.getMessage());
            // The partial file is deleted so that the exists check in onClick does not block a
            // retry.
            file.delete();
            Popup.popup(AudioDownloadActivity.this, "Unable to Save Ringtone", "There was a problem saving the ringtone.  Please try again.");
        }

        postHideSpinner();

    }

    /**
     * Creates the ringtones directory if it is missing, ignoring the result, then names the file
     * after the item's URL.
     */
    private File fileForAlarmPublicStorage(Downloadable item) {

        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);

        dir.mkdirs();

        String filename = getDownloadFilename(item);


        return new File(dir, filename);
    }


    /**
     * Takes the text after the last slash, so ".../tones/goal.mp3" gives "goal.mp3", keeping any
     * query string. A URL with no slash gets a name with a timestamp, which differs on every call.
     */
    private String getDownloadFilename(Downloadable item) {

        String filename = null;

        int index = item.download_url.lastIndexOf("/");
        if(index != -1) {
            filename = item.download_url.substring(index+1);
        } else {
            filename = "alarm_" + System.currentTimeMillis() + ".mp3";
        }

        DLog.v("Retriveing file name info: index: " + index + " filename: " + filename);

        return filename;

    }

    @Override
    public String getAnalyticsMajorString() {
        return analyticsMajor;
    }

    @Override
    public String getAnalyticsMinorString() {
        return "";
    }

    @Override
    protected int getLoadingPath() {
        // Tells the loading base class which loading path resource this screen uses.
        return R.string.LOADING_PATH_AUDIO_DOWNLOAD;
    }

}

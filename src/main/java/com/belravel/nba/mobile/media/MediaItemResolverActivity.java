/*
 * Turns a media id from the launching intent into a MediaItem and starts playback for it. An
 * AsyncTask fetches base_url + "/Media/Item/" + id, parses the body into MediaData and passes the
 * first item to MediaActivity.playMediaItem. The activity finishes itself when the extra is absent
 * or the fetch yields nothing, and after playback starts it closes on its next resume.
 */
package com.belravel.nba.mobile.media;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nfl.bills.R;

public class MediaItemResolverActivity extends Activity {

    public static final String EXTRA_MEDIA_ID = "Media Item Resolver Media Id";
    /**
     * Static, so it is shared by every instance; onCreate resets it before starting a new fetch.
     */
    private static boolean finishedTask;

    private String id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishedTask = false;
        Intent intent = getIntent();

        if (intent.hasExtra(EXTRA_MEDIA_ID)) {
            id = intent.getStringExtra(EXTRA_MEDIA_ID);
            String imageUrl = getResources().getString(R.string.base_url) + "/Media/Item/" + id;
            new GetMediaItemTask().execute(imageUrl);
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once the task has handed off to playback, returning to this screen closes it instead of
        // leaving it empty.
        if (finishedTask) {
            finish();
        }
    }

    class GetMediaItemTask extends AsyncTask<String, Integer, MediaItem> {

        @Override
        protected MediaItem doInBackground(String... params) {
            DLog.v("MEDIA_ITEM", "in doInBackground with url " + params[0]);

            Connection connect = ConnectionFactory.getConnection(params[0], ConnectionFactory.RequestMethod.GET, null, null, null, true, true, false);
            // Only a 200 with a body is parsed; the first item of the first entry in MediaData is
            // the one played.
            if (connect.code == 200 && connect.data != null) {
                return (new MediaData(NodeFactory.nodeFromBytes(connect.data))).get(0).get(0);
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(MediaItem mediaItem) {
            if (mediaItem == null) {
                finishedTask = true;
                MediaItemResolverActivity.this.finish();
            } else {
                // On success the activity stays open under the player, and the flag makes onResume
                // finish it when the user returns.
                finishedTask = true;
                MediaActivity.playMediaItem(MediaItemResolverActivity.this, mediaItem, null);
            }
        }


    }

}

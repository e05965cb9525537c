package phone;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Robolectric's MediaPlayer, answering as a device does: any data source it is given plays, as a
 * track of three minutes that is prepared at once (the stock shadow knows only the sources a test
 * adds, so MediaPlayer.create gives null). A player that has no data source yet has a duration
 * and position of 0, where the stock shadow throws. Screens that size their seek bar before a
 * track is chosen rely on this.
 */
@Implements(MediaPlayer.class)
public class ShadowDeviceMediaPlayer extends ShadowMediaPlayer {
    private static final int TRACK_MS = 3 * 60 * 1000;

    @Override
    public void doSetDataSource(DataSource dataSource) {
        if (getMediaInfo(dataSource) == null) addMediaInfo(dataSource, new MediaInfo(TRACK_MS, 0));
        super.doSetDataSource(dataSource);
    }

    @Implementation
    @Override
    protected int getDuration() {
        return getMediaInfo() == null ? 0 : super.getDuration();
    }

    @Implementation
    @Override
    protected int getCurrentPosition() {
        return getMediaInfo() == null ? 0 : super.getCurrentPosition();
    }
}

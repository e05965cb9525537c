package phone;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric's MediaPlayer, answering as a device does while no media is set: a player that has
 * no data source yet (or one Robolectric knows nothing of) has a duration and position of 0,
 * where the stock shadow throws. Screens that size their seek bar before a track is chosen rely
 * on this.
 */
@Implements(MediaPlayer.class)
public class ShadowDeviceMediaPlayer extends ShadowMediaPlayer {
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

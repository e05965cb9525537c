/*
 * Checks that the photo viewer loads the image named by its IMAGE_URL extra into its image view,
 * and leaves the view with no drawable when the extra is absent. The class runs in Robolectric's
 * native graphics mode, so decoded bitmaps carry their real width.
 */
package com.belravel.nba.mobile.media.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.belravel.nfl.bills.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import phone.Feeds;
import phone.Phone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoViewerTest {
    @BeforeClass
    public static void feeds() {
        Feeds.start();
    }

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), PhotoViewer.class);
    }

    @Test
    public void showsThePhotoOfItsUrl() {
        Intent intent = intent().putExtra(PhotoViewer.IMAGE_URL, "http://127.0.0.1:8765/images/photo.png");
        ImageView image = Phone.start(intent).findViewById(R.id.image);
        BitmapDrawable drawable = (BitmapDrawable) image.getDrawable();
        // 320 is the width the served photo must decode to; an unloaded or placeholder image fails
        // here.
        assertEquals(320, drawable.getBitmap().getWidth());
    }

    @Test
    public void staysEmptyWithoutAUrl() {
        ImageView image = Phone.start(intent()).findViewById(R.id.image);
        // Without the extra the view must stay empty, with no placeholder drawable either.
        assertNull(image.getDrawable());
    }
}

/*
 * Shows one picture full screen, loaded with Picasso from the URL in the IMAGE_URL extra.
 */
package com.belravel.nba.mobile.media.photos;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.belravel.nfl.bills.R;

public class PhotoViewer extends AppCompatActivity{

    ImageView imageView;
    public static final String IMAGE_URL = "image url photo viewer activity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_viewer_activity);
        imageView = (ImageView) findViewById(com.facebook.R.id.image);

        // If the intent, its extras or the URL are missing, nothing is loaded and the view stays
        // empty.
        if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey(IMAGE_URL)) {
            Picasso.get().load(getIntent().getStringExtra(IMAGE_URL)).into(imageView);
        }
    }
}

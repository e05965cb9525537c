/*
 * Stand-in for the native media SDK's multicast player, which receives a venue's in-house video
 * stream over the stadium network (not served); a plain screen that plays nothing.
 */
package com.belravel.nativemedia.app;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MulticastPlayerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("The venue's multicast video is not available here.");
        setContentView(text);
    }
}

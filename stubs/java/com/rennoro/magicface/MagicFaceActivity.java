/*
 * Stand-in for the face paint SDK's Unity activity (a Unity engine with a native face tracker, not
 * served): a plain screen that says face paint and shows the facepaint_url it was given. As the
 * engine does, it reads that URL from the app's Unity player preferences
 * (<package>.v2.playerprefs, key facepaint_url), where the app writes it before starting it.
 */
package com.rennoro.magicface;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MagicFaceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getSharedPreferences(getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE)
                .getString("facepaint_url", null);
        Trace.i("MagicFace", "face paint started with " + url);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setText("Face paint");
        title.setTextSize(24);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView link = new TextView(this);
        link.setText(url == null ? "No face paint URL was given" : url);
        link.setGravity(Gravity.CENTER);
        link.setPadding(0, pad / 2, 0, 0);
        root.addView(link);

        setContentView(root);
    }
}

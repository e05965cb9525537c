/*
 * Camera selection screen that can load from a caller-supplied path and show an optional header
 * taken from the loaded data. Callers get its intent from one of the buildIntent factories. When
 * the path extra is present, getLoadingUrl appends it to the base URL string; otherwise the parent
 * decides the URL. After the parent handles the node, a non-empty HeaderText child is posted to
 * the UI thread to reveal the header view.
 */
package com.belravel.nba.mobile.live.cameras;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belravel.common.android.xml.Node;
import com.belravel.nfl.bills.R;

public class CustomFencedCameraSelectionActivity extends FencedCameraSelectionActivity {
    private static final String KEY_PATH = "key_path";

    @Override
    protected void loadWithNode(Node data) {
        super.loadWithNode(data);
        // The header stays hidden when the child is missing, null or empty.
        if (data.hasChildWithName("HeaderText")) {
            String text = data.getTextForChild("HeaderText");
            if (text != null && !text.isEmpty()) {
                // add the header text
                addHeaderText(text);
            }
        }
    }

    @Override
    protected String getLoadingUrl() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(KEY_PATH)) {
            String path = intent.getStringExtra(KEY_PATH);
            return getString(R.string.base_url) + path;
        }
        return super.getLoadingUrl();
    }

    private void addHeaderText(final String text) {
        // views must be updated on the ui thread
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View headerView = findViewById(R.id.header_view);
                // The header view is made visible only here, once text is present.
                headerView.setVisibility(View.VISIBLE);
                TextView textView = (TextView) headerView.findViewById(R.id.header_text_view);
                textView.setText(text);
            }
        });
    }

    public static Intent buildIntent(Context context) {
        return new Intent(context, CustomFencedCameraSelectionActivity.class);
    }

    public static Intent buildIntent(Context context, String path) {
        Intent intent = new Intent(context, CustomFencedCameraSelectionActivity.class);
        intent.putExtra(KEY_PATH, path);
        return intent;
    }

    public static Intent buildIntent(Context context, String id, String title) {
        Intent intent = new Intent(context, CustomFencedCameraSelectionActivity.class);
        intent.putExtra("Camera selection extra replay id", id);
        intent.putExtra("Camera selection extra replay title", title);
        return intent;
    }

    @Override
    public boolean getLockToPortrait() {
        return false;
    }

}

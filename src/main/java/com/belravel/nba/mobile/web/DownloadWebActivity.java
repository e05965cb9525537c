package com.belravel.nba.mobile.web;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belravel.nfl.bills.R;

/**
 * A web page with a download button in the title bar, which hands the file at the intent's
 * download URL to the device (its browser or download manager) to save.
 */
public class DownloadWebActivity extends WebActivity {
    public static final String EXTRA_DOWNLOAD_URL = "Web activity extra download url";

    private View downloadButton;

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        downloadButton = titlebar.setRightIconButton(R.drawable.icon_downloads, this);
    }

    @Override
    public void onClick(View v) {
        String url = getIntent().getStringExtra(EXTRA_DOWNLOAD_URL);
        if (v == downloadButton && url != null) startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        else super.onClick(v);
    }
}

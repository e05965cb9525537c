package com.belravel.nba.mobile.feedback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belravel.nfl.bills.R;
import com.belravel.nba.mobileapp.BuildConfig;

/** Sends the app's feedback address an email about the app, with its version filled in, and closes. */
public class FeedbackActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
        email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME + " feedback");
        if (email.resolveActivity(getPackageManager()) != null) startActivity(email);
        finish();
    }
}

/*
 * The current page index is the only progress state: onCreate restores it, show renders that page
 * or finishes once the index runs past the end, and next advances it. A page's button goes through
 * act, which either moves on at once or starts a permission request or push registration and moves
 * on from that callback instead. A page waiting on such a prompt stays on screen until the answer
 * arrives. The skip button finishes from any page.
 */
package com.belravel.nba.mobile.onboarding;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belravel.common.android.onboarding.LegacyOnboardingConfig;
import com.belravel.common.android.onboarding.OnboardingPage;
import com.belravel.common.android.onboarding.interfaces.OnboardingConfig;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nfl.bills.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows the onboarding config's pages one at a time. A page's button moves on, first asking for
 * what the page is about: the location permission on a LOCATION page, push notifications on a
 * PUSH page. After the last page the onboarding counts as shown and the screen closes with
 * RESULT_OK. The config is the Application's (ProvideOnboardingConfig), else the legacy one.
 */
public class OnboardingActivity extends AppCompatActivity implements BetterC2DMManager.RegistrationListener {
    private static final String STATE_PAGE = "onboarding page";
    private static final int REQUEST_LOCATION = 2;

    private OnboardingConfig config;
    private List<OnboardingPage> pages;
    private int page;

    public static Intent createIntent(Context context) {
        return new Intent(context, OnboardingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onboarding_activity);
        // The Application's config is used only when the Application implements
        // ProvideOnboardingConfig and gives a non-null instance; otherwise the legacy singleton is
        // used.
        config = getApplication() instanceof ProvideOnboardingConfig
                && ((ProvideOnboardingConfig) getApplication()).provideInstance() != null
                ? ((ProvideOnboardingConfig) getApplication()).provideInstance() : LegacyOnboardingConfig.getInstance();
        pages = config.getPages();
        // Restoring the saved index keeps the user on the same page when the activity is
        // recreated, for example after rotation.
        page = savedInstanceState == null ? 0 : savedInstanceState.getInt(STATE_PAGE);
        findViewById(R.id.onboarding_button).setOnClickListener(v -> act());
        findViewById(R.id.onboarding_skip).setOnClickListener(v -> done());
        show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_PAGE, page);
    }

    private void show() {
        // An empty page list also lands here, so the screen finishes at once.
        if (page >= pages.size()) {
            done();
            return;
        }
        OnboardingPage p = pages.get(page);
        ((TextView) findViewById(R.id.onboarding_title)).setText(p.title);
        ((TextView) findViewById(R.id.onboarding_text)).setText(p.text);
        ((TextView) findViewById(R.id.onboarding_progress)).setText(getString(R.string.onboarding_progress, page + 1, pages.size()));
        Button button = findViewById(R.id.onboarding_button);
        // The page's own label wins; otherwise the last page says done and the others say next, so
        // with three pages only index 2 gets onboarding_done.
        button.setText(!TextUtils.isEmpty(p.buttonLabel) ? p.buttonLabel
                : getString(page == pages.size() - 1 ? R.string.onboarding_done : R.string.onboarding_next));
        ImageView image = findViewById(R.id.onboarding_image);
        // The image is cleared when the page has none, so the previous page's picture does not
        // stay on screen.
        if (!TextUtils.isEmpty(p.imageUrl)) Picasso.get().load(p.imageUrl).into(image);
        else image.setImageDrawable(null);
    }

    private void act() {
        OnboardingPage p = pages.get(page);
        switch (p.type) {
            case LOCATION:
                // Returns without advancing; onRequestPermissionsResult moves on whether the
                // permission was granted or refused.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
                return;
            case PUSH:
                // The acknowledgement is kept both in the static flag and in shared preferences
                // before opting in; the success and error callbacks both advance.
                BetterC2DMManager.HAS_ACKED = true;
                getSharedPreferences("C2DM Preferences File Name", MODE_PRIVATE).edit().putBoolean("Pref Has Acked", true).apply();
                BetterC2DMManager.optIn(true, this);
                return;
            default:
                break;
        }
        next();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) next();
    }

    @Override
    public void onRegistrationSuccess(BetterC2DMManager.C2DMCode code) {
        next();
    }

    @Override
    public void onRegistrationError(BetterC2DMManager.C2DMCode code) {
        next();
    }

    /**
     * Only the registration callbacks matter here; settings updates need no action.
     */
    @Override
    public void onSettingsUpdateSuccess() {
    }

    @Override
    public void onSettingsUpdateError() {
    }

    private void next() {
        page++;
        show();
    }

    /**
     * markShown records the onboarding as seen before the result is set and the activity finishes;
     * the fade replaces the default closing animation.
     */
    private void done() {
        config.markShown(this);
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}

/*
 * Shows a card list for a member hub and loads the member's information first. The intent extras
 * set the title, path, welcome flag and analytics resource, and onCreate reads them before the
 * base loading activity starts. The base class fetches the URL from getLoadingUrlObservable, using
 * the headers from getAdditionalHeadersObservable. It hands the raw body back as a String, because
 * getClazz returns String. onDataAvailable parses that JSON into Information and stores it in
 * MemberInfoSingleton before it shows the welcome header and the cards. onDataUnavailable still
 * shows the cards, but without member data.
 */
package com.belravel.nba.mobile.hub;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.home.fragment.CardListFragment;
import com.belravel.nba.mobile.hub.data.Information;
import com.belravel.nba.mobile.hub.data.MemberInfoSingleton;
import com.belravel.nfl.bills.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

public class STHHubCardsActivity extends RxLoadingActivity<String> {

    private static final String ARG_TITLE = "STHHubCardsActivity Title";
    private static final String ARG_PATH = "STHHubCardsActivity Path";
    private static final String ARG_SHOW_WELCOME = "STHHubCardsActivity Show Welcome";
    private static final String ARG_RESOURCE_MAJOR = "STHHubCardsActivity Resource Major";

    private TextView level;
    private TextView welcomeMessage;

    /**
     * Analytics key, chosen in this order: the resource-major extra, then the title extra, then
     * the class name. For example, an empty resource major and the title "Perks" give "Perks".
     */
    private String majorResource;
    private String path;
    boolean showWelcome;

    public static Intent buildIntent(Context context, String title, boolean showWelcome, String resourceMajor, String path) {
        Intent intent = new Intent(context, STHHubCardsActivity.class);
        intent.putExtra(ARG_TITLE, title);
        intent.putExtra(ARG_PATH, path);
        intent.putExtra(ARG_SHOW_WELCOME, showWelcome);
        intent.putExtra(ARG_RESOURCE_MAJOR, resourceMajor);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {

        // TextUtils.isEmpty treats both a missing extra (null) and "" as absent, so either one
        // falls through to the next source.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(ARG_RESOURCE_MAJOR))) {
            majorResource = getIntent().getStringExtra(ARG_RESOURCE_MAJOR);
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra(ARG_TITLE))) {
            majorResource = getIntent().getStringExtra(ARG_TITLE);
        } else {
            majorResource = "STHHubCardsActivity";
        }

        // A missing welcome extra defaults to false, which hides the welcome header.
        showWelcome = getIntent().getBooleanExtra(ARG_SHOW_WELCOME, false);
        path = getIntent().getStringExtra(ARG_PATH);

        // All fields are set before super.onCreate so they are ready when base-class setup begins.
        // The text title is cleared because the toolbar shows a logo instead.
        setTitle("");
        super.onCreate(bundle);
    }

    @Override
    protected void populateViews() {
        super.populateViews();

        // The layout is set here rather than in onCreate, so findViewById on the next lines
        // resolves against this layout.
        setContentView(R.layout.stm_hub_cards_activity);

        level = (TextView) findViewById(R.id.textView4);
        welcomeMessage = (TextView) findViewById(R.id.textView);

        // Adds the logo to the inherited titlebar as a wrap-content ImageView, centred
        // horizontally.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.titlebar_logo);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        ImageView imageView = new ImageView(this);
        imageView.setImageDrawable(drawable);
        titlebar.addView(imageView, layoutParams);
    }

    @Override
    protected void onDataAvailable(String rawResult) {
        Log.v("STHHubCardsActivity", rawResult);
        Gson gson = new Gson();
        // Gson returns null for empty input. In that case none of the steps below run: no member
        // info is stored and no cards are shown.
        Information information = gson.fromJson(rawResult, Information.class);
        if (information != null) {
            MemberInfoSingleton.INSTANCE.setInformation(information);

            View viewById = findViewById(R.id.stm_hub_cards_header_container);
            if (viewById != null) {
                // The header container is shown only when the intent asked for a welcome.
                // Otherwise it is GONE, so it takes no space.
                int visibility = showWelcome ? View.VISIBLE : View.GONE;
                viewById.setVisibility(visibility);
            }

            String welcomeMessage = information.getMember().getWelcomeMessage();
            this.welcomeMessage.setText(welcomeMessage);

            // commitAllowingStateLoss lets the fragment swap go ahead even if the activity has
            // already saved its state by the time data arrives.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.cards_container, CardListFragment.newInstance(path, null, majorResource, null))
                    .commitAllowingStateLoss();

        }
    }

    @Override
    protected void onDataUnavailable() {
        super.onDataUnavailable();
        // The cards are still loaded on failure, with the same arguments as the success path. Only
        // the member info and the welcome text are skipped.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.cards_container, CardListFragment.newInstance(path, null, majorResource, null))
                .commitAllowingStateLoss();
    }

    @Override
    protected Class<String> getClazz() {
        return String.class;
    }

    @Override
    public String getAnalyticsMajorString() {
        return majorResource;
    }

    @Override
    protected Observable<Map<String, String>> getAdditionalHeadersObservable() {
        return Observable.fromCallable(new Callable<Map<String, String>>() {

            @Override
            public Map<String, String> call() {
                // Sends the cached access ticket and asks for JSON in both directions.
                Map<String, String> headers = new HashMap<>();
                headers.put("X-BelraVel-Ticket", BelravelAccountManager.getCachedAccessTicket());
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json");
                return headers;
            }
        });
    }

    @Override
    protected Observable<String> getLoadingUrlObservable() {
        return Observable.fromCallable(new Callable<String>() {

            @Override
            public String call() {
                // The member endpoint is the sign-on server URL from resources with "/member"
                // appended.
                return getString(R.string.signon_server_url) + "/member";
            }

        });
    }

}

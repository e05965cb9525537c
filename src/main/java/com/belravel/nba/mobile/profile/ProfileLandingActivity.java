/*
 * Shows the profile landing screen from two independent loads started in onCreate. The base loader
 * emits path through getFullUrlObservable and hands the fetched body to onDataAvailable, which
 * parses it with Gson and builds social icons and feature rows, each opening its action through
 * YCUrlResolver. Separately, loadUserInfo fetches the basic profile and writes the full name into
 * the name view, and a bus subscription repeats that fetch on each reload event until onDestroy
 * releases it. View work from account callbacks is posted to the UI thread.
 */
package com.belravel.nba.mobile.profile;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.bus.events.ReloadProfileLandingDataEvent;
import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.YCUrl;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.ProfileData;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobileapp.databinding.ActivityProfileLandingBinding;
import com.belravel.nba.mobileapp.databinding.LayoutProfileLandingItemBinding;
import com.belravel.nfl.bills.R;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;

/**
 * Loads the profile config as a raw JSON string (getClazz is String) from path, then builds social
 * icons and feature rows from it. The user's name is fetched separately through
 * BelravelAccountManager.
 */
public class ProfileLandingActivity extends RxLoadingActivity<String> {

    /**
     * Last raw JSON body received from the loader, kept after it has been parsed.
     */
    String data;

    /**
     * Intent extra keys: without ARG_TITLE the title is "PROFILE", and without ARG_PATH the path
     * is the profile_config_url string resource.
     */
    public static final String ARG_TITLE = "Profile Landing Activity Title Argument";
    public static final String ARG_PATH = "Profile Landing Activity Path Argument";
    ActivityProfileLandingBinding binding;
    String path;
    YCUrlResolver resolver;

    /**
     * Set by registerReloadProfileDataEvent and unsubscribed in onDestroy.
     */
    Subscription mSubscription;

    /**
     * Bound in onCreate; the reload handler checks it for null before fetching again.
     */
    TextView name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title and path are taken from the intent before super.onCreate, so path already holds
        // its value when the base class starts; getFullUrlObservable reads it later.
        if(getIntent().hasExtra(ARG_TITLE)) {
            setTitle(getIntent().getStringExtra(ARG_TITLE));
        }else{
            setTitle("PROFILE");
        }
        if(getIntent().hasExtra(ARG_PATH)) {
            path = getIntent().getStringExtra(ARG_PATH);
        }else{
            path = getString(R.string.profile_config_url);
        }
        super.onCreate(savedInstanceState);
        resolver = YCUrlResolver.get();


        // Inflated against the base frame without attaching, then set as the whole content view.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_profile_landing, getFrame(), false);
        setContentView(binding.getRoot());

        name = findViewById(R.id.name);

        // The user fetch does not wait for the config load; both run at the same time.
        loadUserInfo();
        registerReloadProfileDataEvent();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void populateViews() {
        super.populateViews();
    }

    @Override
    protected void onDataAvailable(String data) {
        this.data = data;
        // Gson returns null for null or empty input, and populateViewsFromConfig then builds
        // nothing.
        ProfileConfig config = new Gson().fromJson(this.data, ProfileConfig.class);
        populateViewsFromConfig(config);
        hideSpinner();
    }

    private void populateViewsFromConfig(ProfileConfig config) {
        if(config != null){
            binding.profileItemHeader.setText(config.getProfileLabel());
            binding.socialItemHeader.setText(config.getSocialLabel());

            // A missing or empty socials list hides the whole social container.
            if (config.getSocials() != null && config.getSocials().size() > 0) {
                binding.socialItems.setVisibility(View.VISIBLE);
                for (Social social: config.getSocials()) {
                    
                    // The container is made visible before this filter, so if no action is a YC
                    // link it stays visible with no icons.
                    YCUrl yctest = new YCUrl(social.getAction());
                    if (!yctest.isYCLink()) {
                        continue;
                    }
                    
                    ImageView socialItem = (ImageView)getLayoutInflater().inflate(R.layout.layout_profile_landing_social_item, binding.socialItems, false);
                    socialItem.setContentDescription(social.getType());
                    socialItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener parses the captured social's action again on each click
                            // and only resolves YC links.
                            YCUrl url = new YCUrl(social.getAction());
                            if(url.isYCLink()){
                                resolver.resolveUrl(url, v.getContext());
                            }
                        }
                    });

                    // Without an icon URL the inflated image view keeps whatever its layout sets.
                    if (!TextUtils.isEmpty(social.getIconUrl())) {
                        Picasso.get().load(social.getIconUrl()).into(socialItem);
                    }
                    binding.socialItems.addView(socialItem);
                }
            } else {
                binding.socialItems.setVisibility(View.GONE);
            }

            if (config.getFeatures() != null && config.getFeatures().size() > 0) {

                LayoutProfileLandingItemBinding lastShown = null;
                for(int i = 0; i < config.getFeatures().size(); i++){
                    final Feature feature = config.getFeatures().get(i);

                     // Only features whose platform is null or contains the letter "a" are
                     // considered at all.
                     if (feature.getPlatform() == null || feature.getPlatform().contains("a"))
                     {
                         YCUrl test = new YCUrl(feature.getAction());
                         // Unsupported actions are logged and skipped before any row is inflated,
                         // so they leave no gap in the list.
                         if (!resolver.isYCUrlSupported(test))
                         {
                             DLog.v("profile", "Skipping unrecognized ycurl " + feature.getAction());
                             continue;
                         }

                        LayoutProfileLandingItemBinding reusable = (LayoutProfileLandingItemBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_profile_landing_item, binding.profileItems, false);

                        reusable.profileLandingItemTitle.setText(feature.getTitle());

                        reusable.getRoot().setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                YCUrl url = new YCUrl(feature.getAction());
                                // Both checks are repeated at click time rather than relying on
                                // the filter above.
                                if (url.isYCLink() && resolver.isYCUrlSupported(url))
                                {
                                    resolver.resolveUrl(url, v.getContext());
                                }
                            }
                        });

                        // Chooses the icon source. A value matching WEB_URL is loaded with
                        // Picasso; anything else, e.g. "icon_tickets", is treated as a drawable
                        // name and looked up in ResourceCache, falling back to icon_generic when
                        // the value is empty or the lookup returns 0.
                        boolean isUrl = feature.getIconUrl() != null && Patterns.WEB_URL.matcher(feature.getIconUrl()).matches();

                        if (isUrl)
                        {
                            if (!TextUtils.isEmpty(feature.getIconUrl())) {
                                Picasso.get().load(feature.getIconUrl()).into(reusable.profileLandingItemIcon);
                            }
                        }
                        else
                        {
                            //check for local resource
                            int resId = TextUtils.isEmpty(feature.getIconUrl()) ? 0 : ResourceCache.retrieveDrawableResourceId(this, feature.getIconUrl());
                            Drawable drawable;
                            if (resId != 0)
                            {
                                drawable = ContextCompat.getDrawable(this, resId);
                            }
                            else //default icon
                            {
                                drawable = ContextCompat.getDrawable(this, R.drawable.icon_generic);
                            }

                            // Local and default icons are tinted black before they are shown;
                            // remote icons are not tinted.
                            if (drawable != null)
                            {
                                DrawableCompat.wrap(drawable).mutate();
                                DrawableCompat.setTint(drawable, ContextCompat.getColor(this, android.R.color.black));

                                reusable.profileLandingItemIcon.setImageDrawable(drawable);
                            }
                        }

                        // The test uses the list index, so the divider is hidden here on the
                        // feature at the last position of the config list, and after the loop
                        // on the last shown row.
                        if(i == config.getFeatures().size()-1 /* last item */){
                            //don't draw divider for last item.
                            reusable.profileLandingItemDivider.setVisibility(View.GONE);
                        }

                        binding.profileItems.addView(reusable.getRoot());
                        lastShown = reusable;
                    }
                }
                // If every feature was filtered out, lastShown stays null and profileItems stays
                // empty.
                if (lastShown != null) {
                    lastShown.profileLandingItemDivider.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Shows the spinner, then requests the basic profile; both callbacks move to the UI thread to
     * hide the spinner and update views.
     */
    private void loadUserInfo(){
        postShowSpinner();
        BelravelAccountManager.getBasicUserProfile(new BelravelAccountManager.AccountRequestListener(){
            @Override
            public void onSuccess(AccountRequestType accountRequestType, Object data) {
                // The result is cast to ProfileData, and the name is shown as the first name, one
                // space, then the last name.
                final  ProfileData data1 = ((ProfileData) data);
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        postHideSpinner();
                        runOnUiThread(new Runnable(){
                            @Override
                            public void run() {
                                name.setText(data1.getFirst() + " " + data1.getLast());
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(AccountRequestType accountRequestType, int code, final SSOErrorResponse errorResponse) {
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        postHideSpinner();
                        runOnUiThread(new Runnable(){
                            @Override
                            public void run() {
                                // The toast appends the error message from the SSO error response.
                                Toast.makeText(ProfileLandingActivity.this, "Could not load profile at this time, please try again later. Error : " + errorResponse.errorMessage, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected Class<String> getClazz() {
        // String as the data class makes the base loader pass the raw body to onDataAvailable,
        // where it is parsed here.
        return String.class;
    }

    @Override
    protected Observable<String> getFullUrlObservable() {
        // fromCallable defers reading path until subscription, then emits it as the single value.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return path;
            }
        });
    }

    private void registerReloadProfileDataEvent()
    {
        // Each ReloadProfileLandingDataEvent refetches only the user name; the config rows are not
        // rebuilt.
        mSubscription = RxBus.getInstance().register(ReloadProfileLandingDataEvent.class, event -> {
            if (name != null)
            {
                loadUserInfo();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes only once, skipping a subscription that is missing or already ended.
        if(this.mSubscription != null && !this.mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }
}

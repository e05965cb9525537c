/*
 * Age gate shown before the facepaint feature: the user must be at least 21, shown either by a
 * Facebook login, where the Facebook age-range minimum decides, or by an email and a date of
 * birth. The target YCUrl and feature id arrive as Intent extras in onCreate, and launchFeature
 * resolves that URL and closes this screen once the gate is passed. A user who is not signed in
 * and submits an email is first signed in anonymously, and their opt-out flag, email and birth
 * date are written to the USER profile segment. The optedIn toggle is shared by both paths and is
 * always sent inverted as abi_optout.
 */
package com.belravel.nba.mobile.facepaint;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.widget.LoginButton;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.DateFormatter;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.AuthenticationType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.AccountCredentials;
import com.belravel.nba.mobile.accounts.data.AnonymousLoginCredentials;
import com.belravel.nba.mobile.accounts.data.ProfileData;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nfl.bills.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class FacepaintAgeGateActivity extends YinzMenuActivity {

    /**
     * Intent extra keys filled by FacepaintAgeGateResolver: the first holds the YCUrl string to
     * open after passing, the second the SSO feature id string.
     */
    public static final String EXTRA_FEATURE_YC_URL = "sso feature ycurl";
    public static final String EXTRA_FEATURE_ID = "sso feature id";

    @BindView(R.id.abi_agegate_instructions_txt)
    TextView instructions;

    @BindView(R.id.age_gate_warning_txt)
    TextView rejectionBanner;

    @BindView(R.id.age_gate_optin_layout)
    RelativeLayout optInLayout;

    @BindView(R.id.age_gate_optin_btn)
    ImageButton optInBtn;

    @BindView(R.id.age_gate_optin_description_txt)
    TextView optInDescription;

    @BindView(R.id.age_gate_facebook_login_btn)
    LoginButton fbLogin;

    @BindView(R.id.age_gate_or_txt)
    TextView or;

    @BindView(R.id.abi_agegate_email)
    EditText email;

    @BindView(R.id.abi_agegate_dob)
    DatePicker dob;

    /**
     * Starts false and is flipped by optInClick; profile updates send its opposite under
     * abi_optout.
     */
    private boolean optedIn = false;

    private SSOConfigData.SSOFeatureType featureType;
    /**
     * Stays null when the Intent lacks EXTRA_FEATURE_YC_URL, and is handed unchanged to the URL
     * resolver in launchFeature.
     */
    private YCUrl featureYCUrl;
    private SSOConfigData.PromoConfig promoConfig;
    private ProfileTracker profileTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        String ycurl = getIntent().getStringExtra(EXTRA_FEATURE_YC_URL);
        if (ycurl != null) {
            featureYCUrl = new YCUrl(ycurl);
        }
        // The feature id string is mapped back to its enum to look up the promo config; the
        // logging below dereferences imageUrl, description and buttons, so a config must exist for
        // this type.
        featureType = SSOConfigData.SSOFeatureType.fromString(getIntent().getStringExtra(EXTRA_FEATURE_ID));
        DLog.v("SSO", "COnfiguring sso landing page for type: " + featureType);
        promoConfig = BelravelAccountManager.getLandingPromoConfig(featureType);

        DLog.v("SSO", "Found promoConfig image url: " + promoConfig.imageUrl);
        DLog.v("SSO", "Found promoConfig description: " + promoConfig.description);
        DLog.v("SSO", "Found promoConfig buttons: " + promoConfig.buttons.size());

        // Stored in the inherited callbackManager field; onActivityResult forwards results to it.
        callbackManager = CallbackManager.Factory.create();

        // Reacts to Facebook profile changes on the UI thread, and only when an access token
        // exists: a signed-in user just gets Facebook linked, anyone else is signed in with
        // Facebook credentials.
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, final Profile currentProfile) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (AccessToken.getCurrentAccessToken() != null) {
                            DLog.v("Facebook|SSO", "FacebookManager.getAccessToken(): token available");

                            if (BelravelAccountManager.isUserAuthenticated()) {
                                DLog.v("SSO|Facebook", "Found user already authed, just Linking Facebook");
                                linkFacebookAccount();
                            } else {
                                DLog.v("SSO|Facebook", "Found user NOT authed, calling authenticateWithThirdPartyCreds for Facbeook");
                                BelravelAccountManager
                                        .authenticateUser(AuthenticationType.FACEBOOK,
                                                new BelravelAccountManager.AccountRequestListener() {
                                                    @Override
                                                    public void onSuccess(AccountRequestType type, Object result) {
                                                        // After Facebook sign-in the FACEBOOK profile
                                                        // segment is fetched; on this path its age-range
                                                        // minimum is the only age check and the date picker
                                                        // is not read.
                                                        BelravelAccountManager.getProfileSegment("FACEBOOK", new BelravelAccountManager.AccountRequestListener() {
                                                            @Override
                                                            public void onSuccess(AccountRequestType type, Object result) {

                                                                final ProfileData data = (ProfileData) result;
                                                                updateProfile(new ProfileValuesBuilder()
                                                                        .add("abi_optout", optedIn ? "false" : "true").getList());

                                                                // An age-range minimum of 21 or more launches the
                                                                // feature; a lower one, such as 18, shows the
                                                                // rejection banner and leaves the user on this
                                                                // screen.
                                                                mainHandler.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        //facebook connected, dont need these...
                                                                        fbLogin.setVisibility(View.GONE);
                                                                        email.setVisibility(View.GONE);
                                                                        hideSpinner();
                                                                        if (data.getFacebookAgeRangeMin() >= 21) {
                                                                            launchFeature();
                                                                        } else {
                                                                            rejectionBanner.setVisibility(View.VISIBLE);
                                                                        }
                                                                    }
                                                                });
                                                            }

                                                            @Override
                                                            public void onFailure(AccountRequestType type, int errorCode, SSOErrorResponse error) {

                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void onFailure(AccountRequestType type, int errorCode, final SSOErrorResponse error) {
                                                        Popup.actionPopup(FacepaintAgeGateActivity.this, mainHandler,
                                                                error.errorTitle, error.errorMessage, new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                    }
                                                                }, "OK");
                                                    }
                                                }, null);
                            }
                        }
                    }
                });
            }
        };


        // Called only after every field above is assigned.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateViews() {

        // ButterKnife.bind must follow setContentView so the @BindView ids can be found; every
        // view used below depends on it.
        setContentView(R.layout.facepaint_agegate_activity);
        ButterKnife.bind(this);

        SSOConfigData.AuthAccount authAccount = BelravelAccountManager.getAuthAccountConfig(AuthenticationType.FACEBOOK);

        // The opt-in text is the description, a space, then the privacy-policy label, and only the
        // label is clickable: with a 10-char description and a 6-char label the text has 17 chars
        // and the span covers 11 to 17.
        SpannableStringBuilder sb = new SpannableStringBuilder(getString(R.string.abi_opt_in_description));
        final String clickString = getString(R.string.abi_opt_in_privay_policy);
        sb.append(" " + clickString);


        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent termsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.abi_agegate_privacy_policy_url)));
                startActivity(termsIntent);

            }
        };

        sb.setSpan(clickableSpan, sb.length() - clickString.length(), sb.length(), 0);

        // Without LinkMovementMethod the ClickableSpan is drawn but does not react to taps.
        optInDescription.setMovementMethod(LinkMovementMethod.getInstance());
        optInDescription.setText(sb, TextView.BufferType.SPANNABLE);

        // Falls back to requesting only email when the Facebook config lists no permissions.
        fbLogin.setReadPermissions((authAccount.permissions.size() > 0) ? authAccount.permissions : Arrays.asList("email"));
        fbLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the Facebook success path shown above calls hideSpinner.
                showSpinner();
            }
        });
        optInBtn.setImageResource(optedIn ? R.drawable.agegate_checkbox_sel : R.drawable.agegate_checkbox);

        // set age to the current date to start off.
        Calendar c = Calendar.getInstance();
        // The listener does nothing; the date is read from the picker only on submit. Starting at
        // today means an untouched picker always fails checkAge.
        dob.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            }
        });

        // A user who is already signed in only needs to enter a birth date, so the opt-in, email,
        // Facebook login and separator are hidden and the instructions switch to the date-only
        // text.
        if (BelravelAccountManager.isUserAuthenticated()) {
            optInLayout.setVisibility(View.GONE);
            email.setVisibility(View.GONE);
            fbLogin.setVisibility(View.GONE);
            or.setVisibility(View.GONE);
            instructions.setText(R.string.abi_agegate_enter_instructions_dob);
        }
    }


    /**
     * Signed-in users go straight to checkAge. Others need a non-empty email that matches
     * Patterns.EMAIL_ADDRESS; otherwise a popup explains the problem, focus returns to the email
     * field, and no sign-in happens.
     */
    @OnClick(R.id.abi_agegate_submit_btn)
    public void submitClick() {
        if (BelravelAccountManager.isUserAuthenticated()) {
            checkAge();
        } else {
            final String userEmail = email.getText().toString();
            // Captured before the asynchronous sign-in; it is later formatted as ISO 8601 for the
            // profile.
            final Date birthday = getDOBCalendar().getTime();
            // validate input
            if (TextUtils.isEmpty(userEmail)) {
                Popup.actionPopup(this, getString(R.string.abi_agegate_missing_email_title), getString(R.string.abi_agegate_missing_email_msg), new Runnable() {
                    @Override
                    public void run() {
                        email.requestFocus();
                    }
                }, "OK");
                return;
            }

            if (!Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()) {
                Popup.actionPopup(this, getString(R.string.abi_agegate_invalid_email_title), getString(R.string.abi_agegate_invalid_email_msg), new Runnable() {
                    @Override
                    public void run() {
                        email.requestFocus();
                    }
                }, "OK");
                return;
            }


            // Each submit signs in anonymously with a fresh random UUID and the analytics
            // advertising id.
            BelravelAccountManager.authenticateUser(AuthenticationType.ANONYMOUS, new BelravelAccountManager.AccountRequestListener() {
                @Override
                public void onSuccess(AccountRequestType type, Object result) {
                    // Opt-out, email and birth date go into one USER segment update whose outcome
                    // is ignored; checkAge is then posted to mainHandler because it touches views.
                    updateProfile(new ProfileValuesBuilder()
                            .add("abi_optout", optedIn ? "false" : "true")
                            .add("email", userEmail)
                            .add("birth_date", DateFormatter.DATE_FORMATTER_ISO_8601.format(birthday))
                            .getList());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            checkAge();
                        }
                    });
                }

                // A sign-in failure does not block the gate: the age check still runs, and only
                // the profile data goes unsaved.
                @Override
                public void onFailure(AccountRequestType type, int errorCode, SSOErrorResponse error) {
                    // continue anyway
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            checkAge();
                        }
                    });
                }
            }, new AnonymousLoginCredentials(UUID.randomUUID()
                    .toString(), AnalyticsManager.advertisingId));

        }

    }

    /**
     * Starts from the current time and overwrites hour, minute, second, year, month and day, so
     * milliseconds keep their current value. DatePicker.getMonth is zero-based like
     * Calendar.MONTH, so it is copied directly.
     */
    private Calendar getDOBCalendar() {
        Calendar dateOfBirth = Calendar.getInstance();
        dateOfBirth.set(Calendar.HOUR, 0);
        dateOfBirth.set(Calendar.MINUTE, 0);
        dateOfBirth.set(Calendar.SECOND, 0);
        dateOfBirth.set(Calendar.YEAR, dob.getYear());
        dateOfBirth.set(Calendar.MONTH, dob.getMonth());
        dateOfBirth.set(Calendar.DAY_OF_MONTH, dob.getDayOfMonth());

        return dateOfBirth;
    }

    // validate age
    private void checkAge() {
        // The user passes only when the birth date plus 21 years and one day is already in the
        // past. For example, someone whose 21st birthday is today gets tomorrow as the threshold,
        // sees the banner, and passes a day later. A rejected user stays here and can change the
        // date and submit again.
        Calendar dateOfBirth = getDOBCalendar();

        dateOfBirth.add(Calendar.YEAR, 21);
        dateOfBirth.add(Calendar.DAY_OF_MONTH, 1);

        // show the rejection banner if too young.
        if (dateOfBirth.getTime().getTime() < System.currentTimeMillis()) {
            launchFeature();
        } else {
            rejectionBanner.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Opens the stored feature URL, replacing the top of the stack, then finishes so Back does not
     * return to the gate.
     */
    private void launchFeature() {
        DLog.v("YCUrl", "launching facepaint feature");
        YCUrlResolver.get().resolveUrl(featureYCUrl, this, URLResolver.LaunchType.REPLACE_TOP);
        finish();
    }

    /**
     * Keeps the checkbox image in step with the flag; the value only reaches the server when a
     * later sign-in updates the profile.
     */
    @OnClick(R.id.age_gate_optin_btn)
    public void optInClick() {
        optedIn = !optedIn;
        optInBtn.setImageResource(optedIn ? R.drawable.agegate_checkbox_sel : R.drawable.agegate_checkbox);
    }


    /**
     * The Facebook callback manager needs these results to complete a login started from this
     * screen; the token check only logs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (AccessToken.getCurrentAccessToken() != null) {
            DLog.v("SSO|Facebook", "onActivityResult() for FACEBOOK");
        }
    }

    /**
     * Links Facebook to the signed-in account and requires a current access token, which the
     * profile tracker checks before calling. Success refreshes the basic profile and then launches
     * the feature; failure shows the server's error in a popup.
     */
    private void linkFacebookAccount() {
        AccountCredentials credentials = new AccountCredentials(AuthenticationType.FACEBOOK,
                AccessToken.getCurrentAccessToken().getToken());
        BelravelAccountManager.linkAccount(new BelravelAccountManager.AccountRequestListener() {
            @Override
            public void onSuccess(AccountRequestType type, Object result) {
                updateProfileAndEnterFeature();
            }

            @Override
            public void onFailure(AccountRequestType type, final int errorCode, final SSOErrorResponse error) {

                Popup.actionPopup(FacepaintAgeGateActivity.this, mainHandler,
                        error.errorTitle, error.errorMessage, new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, "OK");

            }
        }, credentials);

    }

    /**
     * Launches only once the basic profile request succeeds; on failure nothing happens and the
     * user stays on this screen.
     */
    private void updateProfileAndEnterFeature() {
        BelravelAccountManager.getBasicUserProfile(new BelravelAccountManager.AccountRequestListener() {
            @Override
            public void onSuccess(AccountRequestType type, Object result) {
                launchFeature();
            }

            @Override
            public void onFailure(AccountRequestType type, int errorCode, SSOErrorResponse error) {
            }
        });
    }

    /**
     * Writes key/value pairs to the USER profile segment; both callbacks are empty, so callers
     * neither wait for the outcome nor learn of it.
     */
    private void updateProfile(ArrayList<KeyValuePair> profileUpdateSegements) {
        BelravelAccountManager.updateProfileSegment("USER",
                profileUpdateSegements, new BelravelAccountManager.AccountRequestListener() {
                    @Override
                    public void onSuccess(AccountRequestType type, Object result) {
                    }

                    @Override
                    public void onFailure(AccountRequestType type, int errorCode, SSOErrorResponse error) {

                    }
                });
    }

    /**
     * Collects profile values in call order and keeps duplicates; add returns the builder for
     * chaining, and getList returns the internal list itself.
     */
    private static class ProfileValuesBuilder {
        private ArrayList<KeyValuePair> values = new ArrayList<>();

        public ProfileValuesBuilder() {
        }

        public ProfileValuesBuilder add(String key, String value) {
            values.add(new KeyValuePair(key, value));
            return this;
        }

        public ArrayList<KeyValuePair> getList() {
            return values;
        }
    }
}

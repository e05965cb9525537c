package com.belravel.nba.mobile.accounts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.AuthenticationType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.AccountCredentials;
import com.belravel.nba.mobile.accounts.data.AnonymousLoginCredentials;
import com.belravel.nba.mobile.accounts.data.ProfileData;
import com.belravel.nba.mobile.accounts.data.ProfileValue;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.accounts.register.YCRegisterAccountActivity;
import com.belravel.nfl.bills.R;
import com.facebook.AccessToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;

/**
 * The user's account with the team's sign-on server (R.string.signon_server_url). The signed-in
 * user's access token and "USER" profile are kept in SharedPreferences; the user is signed in
 * while a token is kept. Requests run on a worker thread and answer there. With no usable answer
 * from the server a request fails, and a user who was not signed in stays signed out.
 * <p>
 * The server, all JSON:
 * <ul>
 * <li>POST authenticate {"type": "ANONYMOUS"|"FACEBOOK", "token": ..., "advertising_id": ...}
 * answers {"access_token": ..., "profile": {profile}}; "profile" is optional.</li>
 * <li>POST link {"type": ..., "token": ...} answers {"linked": true}.</li>
 * <li>GET profile/SEGMENT answers {profile}; POST profile/SEGMENT {changed values} answers the
 * profile after the change.</li>
 * </ul>
 * Requests after sign-in carry "Authorization: Bearer token". A {profile} is a flat object of
 * strings (see ProfileData). Which features need a signed-in user comes from the config
 * "sso_config" (see SSOConfigData).
 */
public final class BelravelAccountManager {

    /** The answer to a request: the result (a ProfileData for profile requests) or the failure. */
    public interface AccountRequestListener {
        void onSuccess(AccountRequestType type, Object result);

        void onFailure(AccountRequestType type, int errorCode, SSOErrorResponse error);
    }

    private static final String PREFS = "belravel accounts";
    private static final String PREF_TOKEN = "access token";
    private static final String PREF_PROFILE = "user profile";
    private static final String USER = "USER";

    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private static SSOConfigData ssoConfig;

    private BelravelAccountManager() {
    }

    /** The sign-on config; kept once read, and read again while it can't be had. */
    public static synchronized SSOConfigData getSSOConfig() {
        if (ssoConfig != null) return ssoConfig;
        Node config = ConfigLoader.retrieveConfig("sso_config");
        SSOConfigData data = new SSOConfigData(config);
        if (config.hasChildren()) ssoConfig = data;
        return data;
    }

    public static boolean isSSOFeature(SSOConfigData.SSOFeatureType type) {
        return getSSOConfig().isSSOFeature(type);
    }

    /** True when the feature needs no sign-in, or the user is signed in. */
    public static boolean isFeatureAuthenticated(SSOConfigData.SSOFeatureType type) {
        return !isSSOFeature(type) || isUserAuthenticated();
    }

    /** The promotion the feature's landing page shows; never null. */
    public static SSOConfigData.PromoConfig getLandingPromoConfig(SSOConfigData.SSOFeatureType type) {
        return getSSOConfig().getPromoConfig(type);
    }

    /** The sign-in service of that type; never null. */
    public static SSOConfigData.AuthAccount getAuthAccountConfig(AuthenticationType type) {
        return getSSOConfig().getAccount(type);
    }

    /** The sign-on flow of that type; never null. */
    public static SSOConfigData.Workflow getWorkflow(SSOConfigData.WorkflowType type) {
        return getSSOConfig().getWorkflow(type);
    }

    public static boolean isUserAuthenticated() {
        return !TextUtils.isEmpty(token());
    }

    /** The MelmeTix token kept in the user's profile; "" when there is none. */
    public static String getMelmeTixAccessToken() {
        return storedProfile().getMelmeTixAccessToken();
    }

    /** The user's full name, else the part of the email before the @, else "". */
    public static String getBestDisplayName() {
        ProfileData p = storedProfile();
        String name = (p.getFirst() + " " + p.getLast()).trim();
        if (!name.isEmpty()) return name;
        String email = p.getEmail();
        return email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
    }

    /** Adds the values to the kept profile, replacing those of the same key. */
    public static void updateStoredUserProfile(Context context, ProfileData data) {
        SharedPreferences prefs = prefs();
        if (prefs == null || data == null) return;
        ProfileData stored = storedProfile();
        stored.putAll(data);
        prefs.edit().putString(PREF_PROFILE, stored.toJson().toString()).apply();
    }

    /**
     * Signs in. credentials may be null for Facebook, whose current login token is then used.
     * On success the token and the profile that came with it are kept.
     */
    public static void authenticateUser(AuthenticationType type, AccountRequestListener listener,
                                        AccountCredentials credentials) {
        worker.execute(() -> {
            String token = credentials != null ? credentials.token : facebookToken();
            JSONObject body = new JSONObject();
            try {
                body.put("type", type.name());
                body.put("token", token);
                if (credentials instanceof AnonymousLoginCredentials) {
                    body.put("advertising_id", ((AnonymousLoginCredentials) credentials).advertisingId);
                }
            } catch (JSONException ignored) {
                // names are never null
            }
            Connection c = request("authenticate", body.toString(), false);
            JSONObject answer = json(c);
            String accessToken = answer == null ? "" : answer.optString("access_token");
            SharedPreferences prefs = prefs();
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(accessToken) || prefs == null) {
                fail(listener, AccountRequestType.AUTHENTICATE, c);
                return;
            }
            prefs.edit().putString(PREF_TOKEN, accessToken).remove(PREF_PROFILE).apply();
            JSONObject profile = answer.optJSONObject("profile");
            ProfileData data = profile == null ? new ProfileData() : ProfileData.fromJson(profile.toString(), USER);
            updateStoredUserProfile(null, data);
            listener.onSuccess(AccountRequestType.AUTHENTICATE, data);
        });
    }

    /** Links another account (such as Facebook) to the signed-in user's. */
    public static void linkAccount(AccountRequestListener listener, AccountCredentials credentials) {
        worker.execute(() -> {
            JSONObject body = new JSONObject();
            try {
                body.put("type", credentials.type.name());
                body.put("token", credentials.token);
            } catch (JSONException ignored) {
                // names are never null
            }
            Connection c = isUserAuthenticated() ? request("link", body.toString(), true) : null;
            JSONObject answer = json(c);
            if (answer == null || !answer.optBoolean("linked")) {
                fail(listener, AccountRequestType.LINK_ACCOUNT, c);
            } else {
                listener.onSuccess(AccountRequestType.LINK_ACCOUNT, null);
            }
        });
    }

    /** Fetches the user's "USER" profile and keeps it; the result is its ProfileData. */
    public static void getBasicUserProfile(AccountRequestListener listener) {
        getProfileSegment(USER, listener);
    }

    /** Fetches one segment of the user's profile; the result is its ProfileData. */
    public static void getProfileSegment(String segment, AccountRequestListener listener) {
        worker.execute(() -> answer(listener, AccountRequestType.GET_PROFILE_SEGMENT, segment, null));
    }

    /** Sets values of one segment of the user's profile; the result is the profile after it. */
    public static void updateProfileSegment(String segment, ArrayList<KeyValuePair> values,
                                            AccountRequestListener listener) {
        ProfileData data = new ProfileData();
        for (KeyValuePair pair : values) {
            Object value = pair.getValue();
            data.put(pair.getKey(), new ProfileValue(value == null ? null : value.toString(), segment));
        }
        worker.execute(() -> answer(listener, AccountRequestType.UPDATE_PROFILE_SEGMENT, segment, data));
    }

    /** The segment of the user's profile, fetched when subscribed; an error when there is none. */
    public static Observable<ProfileData> getProfileSegmentObservable(String segment) {
        return Observable.fromCallable(() -> orThrow(profileRequest(segment, null)));
    }

    /**
     * Sends the values of data when subscribed and gives the profile after the change.
     * sendEmptyValues also sends values that are null or empty, which clears them.
     */
    public static Observable<ProfileData> updateProfileSegmentObservable(String segment, ProfileData data,
                                                                         boolean sendEmptyValues) {
        return Observable.fromCallable(() -> {
            ProfileData sent = new ProfileData();
            JSONObject values = data == null ? new JSONObject() : data.toJson();
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                ProfileValue v = data.get(key);
                if (sendEmptyValues || !TextUtils.isEmpty(v.value)) sent.put(key, v);
            }
            return orThrow(profileRequest(segment, sent));
        });
    }

    private static void answer(AccountRequestListener listener, AccountRequestType type, String segment,
                               ProfileData changes) {
        Object[] result = profileRequest(segment, changes);
        if (result[0] != null) {
            listener.onSuccess(type, result[0]);
        } else {
            fail(listener, type, (Connection) result[1]);
        }
    }

    /** GET (changes null) or POST of a profile segment: {ProfileData or null, Connection or null}. */
    private static Object[] profileRequest(String segment, ProfileData changes) {
        if (!isUserAuthenticated()) return new Object[] { null, null };
        Connection c = request("profile/" + segment, changes == null ? null : changes.toJson().toString(), true);
        JSONObject answer = json(c);
        ProfileData data = answer == null ? null : ProfileData.fromJson(answer.toString(), segment);
        if (data != null && USER.equals(segment)) updateStoredUserProfile(null, data);
        return new Object[] { data, c };
    }

    private static ProfileData orThrow(Object[] result) throws IOException {
        if (result[0] == null) throw new IOException("The sign-on server gave no profile");
        return (ProfileData) result[0];
    }

    /** A GET (body null) or POST to the sign-on server; null when the app is not running. */
    private static Connection request(String path, String body, boolean signedIn) {
        Context context = BaseApplication.getInstance();
        if (context == null) return null;
        String url = context.getString(R.string.signon_server_url) + path;
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        if (signedIn) headers.put("Authorization", "Bearer " + token());
        return ConnectionFactory.getConnection(url,
                body == null ? ConnectionFactory.RequestMethod.GET : ConnectionFactory.RequestMethod.POST,
                body == null ? null : body.getBytes(StandardCharsets.UTF_8),
                headers, null, true, true, false);
    }

    /** The answer as a JSON object; null for a failed request or any other answer. */
    private static JSONObject json(Connection c) {
        if (c == null || !c.successfulResponse() || c.data == null || c.data.length == 0) return null;
        try {
            return new JSONObject(new String(c.data, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            DLog.v("SSO", "The sign-on server's answer is not JSON");
            return null;
        }
    }

    private static void fail(AccountRequestListener listener, AccountRequestType type, Connection c) {
        int code = c == null ? 0 : c.code;
        DLog.v("SSO", type + " failed, code " + code);
        listener.onFailure(type, code, new SSOErrorResponse("Not signed in",
                c == null ? "Sign in to use this." : "The sign-on service did not answer. Please try again later."));
    }

    private static String facebookToken() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        return token == null ? null : token.getToken();
    }

    private static String token() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(PREF_TOKEN, null);
    }

    private static ProfileData storedProfile() {
        SharedPreferences prefs = prefs();
        ProfileData data = prefs == null ? null : ProfileData.fromJson(prefs.getString(PREF_PROFILE, null), USER);
        return data == null ? new ProfileData() : data;
    }

    private static SharedPreferences prefs() {
        Context context = BaseApplication.getInstance();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The signed-in user's access token, as kept on the device, for requests that carry it
     * themselves; "" when no one is signed in.
     */
    public static String getCachedAccessTicket() {
        String token = token();
        return token == null ? "" : token;
    }

    /**
     * The token that tells the card feeds which audience segment the user is in: the value
     * "segmentation_token" of the kept "USER" profile, read when subscribed; "" when there is none.
     */
    public static Observable<String> getSegmentationTokenStringObservable() {
        return Observable.fromCallable(() -> {
            ProfileValue value = storedProfile().get("segmentation_token");
            return value == null || value.value == null ? "" : value.value;
        });
    }

    /** The signed-in user's email; "" when there is none. */
    public static String getUserEmail() {
        return storedProfile().getEmail();
    }

    /** Whether the app has Bills accounts, whether settings hide the log-in row, and the v2 flows. */
    public static boolean YC_ACCOUNT_ENABLED = true;
    public static boolean DONT_SHOW_LOGIN_IN_SETTINGS = false;
    public static boolean SSO_V2_WORKFLOWS_ENABLED = true;

    /** The user's name as signed in: the first name, else "". */
    public static String getUserName() {
        return storedProfile().getFirst();
    }

    /** The user's first and last name, or "". */
    public static String getUserFullName() {
        ProfileData p = storedProfile();
        return (p.getFirst() + " " + p.getLast()).trim();
    }


    /** Signs the user out at once: forgets the token and the kept profile. */
    public static void logoutSync(Context context) {
        SharedPreferences prefs = prefs();
        if (prefs != null) prefs.edit().remove(PREF_TOKEN).remove(PREF_PROFILE).commit();
    }

    /**
     * Opens the sign-on landing page for the feature: the sign-on screen with the feature's flow
     * (the log-in flow). extras, when given, are added to its intent; forResult starts it for a
     * result.
     */
    public static void initLandingPage(Activity activity, SSOConfigData.SSOFeatureType feature, Bundle extras,
                                       boolean forResult) {
        Intent intent = new Intent(activity, YCRegisterAccountActivity.class);
        intent.putExtra(YCRegisterAccountActivity.EXTRA_WORKFLOW, getWorkflow(SSOConfigData.WorkflowType.LOGIN));
        if (extras != null) intent.putExtras(extras);
        if (forResult) activity.startActivityForResult(intent, LANDING_PAGE_REQUEST_CODE);
        else activity.startActivity(intent);
    }

    /** The request code the landing page returns with. */
    public static final int LANDING_PAGE_REQUEST_CODE = 4343;
    /** The user's profile as last fetched and kept on the device; empty when there is none. */
    public static ProfileData getStoredUserProfile() {
        return storedProfile();
    }
}

package com.belravel.nba.mobile.util.urlresolver;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.gamestats.GameStatsActivity;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.melmetix.MelmeTixResolver;
import com.belravel.nba.mobile.statistics.player.PlayerResolver;
import com.belravel.nba.mobile.util.AuthSignupResolver;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The app's one link resolver. A yc:// link names a feature (yc://feature/NAME/?k=v) or an action
 * (yc://action/NAME?k=v); the resolver registered for that name builds the screen's Intent. Any
 * other URL with a scheme (http, https, tel, mailto...) opens as a plain ACTION_VIEW. Built in are
 * HOME (the home screen, brought to the top) and BOX_SCORE (the game screen, given the link's
 * game_id as its game id), whose Intents carry the link as EXTRA_YCURL and its parameters as
 * string extras, WEBSITE and DOC_VIEWER (their "url" parameter as an ACTION_VIEW), YC_AUTH_SIGNUP
 * (sign-up) and LIVE_LIKE (MelmeTix). Names match in any case.
 */
public class YCUrlResolver extends URLResolver {
    private static final String TAG = "YCUrl";
    /** Extra holding the YCUrl that a built-in feature screen was opened for. */
    public static final String EXTRA_YCURL = "yc url resolver extra ycurl";

    private static YCUrlResolver instance;

    private final Map<String, AbstractYcUrlResolver> featureResolvers = new HashMap<>();
    private final Map<String, AbstractYcUrlResolver> actionResolvers = new HashMap<>();

    private YCUrlResolver() {
        addFeatureResolver(new ViewResolver());
        addFeatureResolver(new AuthSignupResolver());
        addFeatureResolver(new MelmeTixResolver());
        addFeatureResolver(new PlayerResolver());
    }

    /** Sets the app's home and box score screens; resolvers registered before are kept. */
    public static void init(Class homeClass, Class boxScoreClass) {
        get().addOrOverrideFeatureResolver(new ClassResolver(homeClass, "HOME"));
        get().addOrOverrideFeatureResolver(new ClassResolver(boxScoreClass, "BOX_SCORE"));
    }

    /** The shared resolver; HOME and BOX_SCORE open nothing until init runs. */
    public static synchronized YCUrlResolver get() {
        if (instance == null) instance = new YCUrlResolver();
        return instance;
    }

    /** Registers a feature resolver for each of its names that has none yet. */
    public void addFeatureResolver(AbstractYcUrlResolver resolver) {
        register(featureResolvers, resolver, false);
    }

    /** Registers a feature resolver, replacing those registered for the same names. */
    public void addOrOverrideFeatureResolver(AbstractYcUrlResolver resolver) {
        register(featureResolvers, resolver, true);
    }

    /** Registers an action resolver for each of its names that has none yet. */
    public void addActionResolver(AbstractYcUrlResolver resolver) {
        register(actionResolvers, resolver, false);
    }

    /** True for a yc:// link whose feature or action has a resolver. */
    public boolean isYCUrlSupported(YCUrl url) {
        return resolverFor(url) != null;
    }

    public Intent resolveUrl(YCUrl url, Context context) {
        return resolveUrl(url, context, LaunchType.PUSH_TOP);
    }

    public Intent resolveUrl(String url, Context context) {
        return resolveUrl(url, context, LaunchType.PUSH_TOP);
    }

    public Intent resolveUrl(String url, Context context, LaunchType launchType) {
        return TextUtils.isEmpty(url) ? null : resolve(new YCUrl(url), url, context, launchType);
    }

    /**
     * The Intent for the link, started first unless launchType is DO_NOT_LAUNCH; null for an
     * empty link, an unknown feature or one whose resolver fails.
     */
    public Intent resolveUrl(YCUrl url, Context context, LaunchType launchType) {
        return url == null ? null : resolve(url, url.toStringUrl(), context, launchType);
    }

    @Override
    public Intent intentForUrl(String url, Context context, LaunchType launchType) {
        return resolveUrl(url, context, launchType);
    }

    /** raw is the link as given, which a web URL opens as, unchanged. */
    private Intent resolve(YCUrl url, String raw, Context context, LaunchType launchType) {
        Intent intent = intentFor(url, raw, context);
        if (intent == null) {
            DLog.v(TAG, "Nothing answers for " + url);
            return null;
        }
        if (launchType != LaunchType.DO_NOT_LAUNCH) launch(intent, context, launchType);
        return intent;
    }

    private Intent intentFor(YCUrl url, String raw, Context context) {
        if (!url.isYCLink()) {
            Uri uri = Uri.parse(raw.trim());
            return uri.getScheme() == null ? null : new Intent(Intent.ACTION_VIEW, uri);
        }
        AbstractYcUrlResolver resolver = resolverFor(url);
        return resolver == null ? null : resolver.resolve(url, context);
    }

    private AbstractYcUrlResolver resolverFor(YCUrl url) {
        if (url == null || !url.isYCLink()) return null;
        String name = url.getFeature().toUpperCase(Locale.US);
        String kind = url.toStringUrl().substring("yc://".length()).split("[/?]", 2)[0];
        return ("action".equalsIgnoreCase(kind) ? actionResolvers : featureResolvers).get(name);
    }

    private void launch(Intent intent, Context context, LaunchType launchType) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DLog.e("No screen for " + intent, e);
            return;
        }
        if (launchType == LaunchType.REPLACE_TOP && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    private static void register(Map<String, AbstractYcUrlResolver> map, AbstractYcUrlResolver resolver, boolean override) {
        if (resolver == null || resolver.getFeatures() == null) return;
        synchronized (map) {
            for (String feature : resolver.getFeatures()) {
                String key = feature.toUpperCase(Locale.US);
                if (override || !map.containsKey(key)) map.put(key, resolver);
            }
        }
    }

    /** Puts the link and its parameters on an Intent as extras. */
    private static Intent withLink(Intent intent, YCUrl url) {
        intent.putExtra(EXTRA_YCURL, url);
        for (Map.Entry<String, String> e : url.getQueryParameterToValueMap().entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        return intent;
    }

    /** A built-in feature that opens one screen class; none when the class is not set. */
    private static class ClassResolver extends AbstractYcUrlResolver {
        private final Class screen;
        private final String feature;

        ClassResolver(Class screen, String feature) {
            this.screen = screen;
            this.feature = feature;
        }

        @Override
        public Intent resolve(YCUrl ycUrl, Context context) {
            if (screen == null) return null;
            Intent intent = withLink(new Intent(context, screen), ycUrl);
            if ("HOME".equals(feature)) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            String gameId = ycUrl.getQueryParameter("game_id");
            if ("BOX_SCORE".equals(feature) && gameId != null) {
                intent.putExtra(GameStatsTabActivity.class.isAssignableFrom(screen)
                        ? GameStatsTabActivity.EXTRA_GAME_ID : GameStatsActivity.EXTRA_GAME_ID, gameId);
            }
            return intent;
        }

        @Override
        public String[] getFeatures() {
            return new String[] { feature };
        }
    }

    /** WEBSITE and DOC_VIEWER: the "url" parameter, viewed by the app the system picks. */
    private static class ViewResolver extends AbstractYcUrlResolver {
        @Override
        public Intent resolve(YCUrl ycUrl, Context context) {
            parseYCUrl(ycUrl);
            return TextUtils.isEmpty(url) ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }

        @Override
        public String[] getFeatures() {
            return new String[] { "WEBSITE", "DOC_VIEWER" };
        }
    }
}

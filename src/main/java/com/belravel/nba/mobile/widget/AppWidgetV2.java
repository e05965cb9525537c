/*
 * Home-screen widget provider that fetches the home feed, reads which two content types the feed
 * asks for, and draws one or two of them depending on the widget's stored height. Framework
 * callbacks and broadcasts all lead to dispatchUpdates, which loads the endpoints and row count;
 * then update, for each widget id, fetches home data on an io thread and hands each slot to
 * addViewTo. addViewTo picks a media, schedule/scoreboard, draft or loading builder, and each
 * builder runs its own Rx chain, adds its child to the shared RemoteViews and pushes the whole
 * tree with updateAppWidget. Refresh timing comes from starting or stopping WidgetV2UpdateService
 * and from a one-shot alarm at a previewed game's start, and cleanUp tears these down along with
 * the subscriptions.
 */
package com.belravel.nba.mobile.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.RemoteViews;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.draft.results.data.HomeDraftData;
import com.belravel.nba.mobile.draft.results.data.Pick;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxData;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreBoxPeriod;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.home.HomeActivity;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.resolvers.DraftResolver;
import com.belravel.nfl.bills.R;
import com.belravel.nfl.mobile.widget.NFLAppWidget;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Draws the Dynamic version of the home screen widget.
 */
public class AppWidgetV2 extends AppWidgetProvider {

    //region Constants
    public static final String ACTION_UPDATE = "com.belravel.appwidget.setData";
    /**
     * Action of the alarm broadcast that addScheduleView sets for upcoming games and cleanUp
     * cancels; onReceive answers it by starting the update service.
     */
    public static final String ACTION_START_AUTOUPDATE = "com.belravel.appwidget.autoupdate";
    public static final String TAG = "YC_WIDGET";

    /**
     * PendingIntent request codes. REQUEST_MEDIA and REQUEST_MEDIA1 are both 1, and REQUEST_MEDIA2
     * and REQUEST_SCHEDULE are both 2. addMediaView compares its argument only against
     * REQUEST_MEDIA1 to choose the click action, while the PendingIntents themselves are built
     * with REQUEST_MEDIA, REQUEST_SCHEDULE, REQUEST_DRAFT or 0.
     */
    public static final int REQUEST_HOME = 0;
    public static final int REQUEST_MEDIA = 1;
    public static final int REQUEST_MEDIA1 = 1;
    public static final int REQUEST_MEDIA2 = 2;
    public static final int REQUEST_SCHEDULE = 2;
    public static final int REQUEST_DRAFT = 3;

    /**
     * Static, so they are filled from string resources once in dispatchUpdates and then shared by
     * every provider instance in the process.
     */
    private static String ENDPOINT_HOME;
    private static String ENDPOINT_MEDIA;
    private static String ENDPOINT_SCHEDULE;

    /**
     * File and key under which onAppWidgetOptionsChanged stores the row count that dispatchUpdates
     * reads back.
     */
    private static final String PREFS_FILE_NAME = "belravel app widget preferences file name";
    private static final String PREF_ROWS = "belravel app widget preference rows";

    /**
     * Each field holds only the most recent subscription of its kind, and that is what cleanUp
     * unsubscribes.
     */
    private Subscription widgetSubscription, mediaSubscription, scheduleSubscription, draftSubscription;
    /**
     * Either 1 or 2; it selects the single or double layout in update and is reloaded from prefs
     * on every dispatch.
     */
    private int ROWS = 1;
    private SharedPreferences prefs;
    static int count;
    /**
     * Parsed once from the base_url resource; request URLs are formed by joining its string form
     * directly with an endpoint path.
     */
    private Uri BASE_URL;

    /**
     * Starts as two LOADING entries, so until the home feed supplies widget data, addViewTo falls
     * to its default case and draws loading views in both slots.
     */
    private Pair<WidgetView, WidgetView> views = new Pair<>(
            new WidgetView(WidgetViewType.LOADING, ""),
            new WidgetView(WidgetViewType.LOADING, ""));
    //endregion

    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Redraws every id the framework passes in; onReceive and onAppWidgetOptionsChanged reach
        // the same dispatch path.
        dispatchUpdates(context, appWidgetManager, appWidgetIds);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Chooses the NFL subclass in NFL builds, so the ComponentName lookup and the alarm intent
     * both target whichever provider is actually registered.
     */
    public static Class<?> getWidgetClass() {
        if (Config.isNFLApp()) {
            return NFLAppWidget.class;
        }

        return AppWidgetV2.class;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            if (action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
                DLog.v(TAG, "Got widget setData broadcast");
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                // Ids come from AppWidgetManager for the provider class rather than from the
                // intent's extras, so an update broadcast sent without ids still refreshes every
                // placed widget.
                dispatchUpdates(context, appWidgetManager, appWidgetManager.getAppWidgetIds(new ComponentName(context, getWidgetClass())));
            } else if (action.equals(AppWidgetManager.ACTION_APPWIDGET_DELETED)) {
                cleanUp(context);
            } else if (action.equals(ACTION_START_AUTOUPDATE)) {
                DLog.v(TAG, "Got widget autoupdate broadcast");
                startAutoupdating(context);
            }
        }
        // Runs for every action, so the framework's own dispatch to onUpdate, onDeleted or
        // onDisabled also happens; on a delete, cleanUp therefore runs both here and from
        // onDeleted.
        super.onReceive(context, intent);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        cleanUp(context);
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        cleanUp(context);
        super.onDisabled(context);
    }

    /**
     * Tolerates repeated calls: each subscription is unsubscribed only if present and still
     * active, and the alarm is cancelled only if a matching PendingIntent already exists.
     */
    private void cleanUp(Context context){
        if (widgetSubscription != null && !widgetSubscription.isUnsubscribed()){
            widgetSubscription.unsubscribe();
        }

        if (mediaSubscription != null && !mediaSubscription.isUnsubscribed()){
            mediaSubscription.unsubscribe();
        }

        if (scheduleSubscription != null && !scheduleSubscription.isUnsubscribed()){
            scheduleSubscription.unsubscribe();
        }

        if (draftSubscription != null && !draftSubscription.isUnsubscribed()){
            draftSubscription.unsubscribe();
        }

        Intent alarmIntent = new Intent(context, getWidgetClass());
        alarmIntent.setAction(ACTION_START_AUTOUPDATE);
        // FLAG_NO_CREATE returns null instead of creating anything, so this only tests whether the
        // alarm intent that addScheduleView set is still pending.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_NO_CREATE);
        if (sender != null) {
            // The intent, component and request code 0 match the ones addScheduleView schedules,
            // so cancel removes that game-start alarm.
            sender = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(sender);
        }
        // Also stops the update service, so no further periodic refreshes follow the cleanup.
        stopAutoupdating(context);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // Minimum height below 110 gives one row, otherwise two; for example 100 maps to a single
        // row and 180 to a double.
        int minRowHeightPx = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        ROWS = minRowHeightPx < 110 ? 1 : 2;
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(PREF_ROWS, ROWS);
        // Persisted because dispatchUpdates re-reads ROWS from prefs and would otherwise overwrite
        // the value just computed; only the resized widget is redrawn.
        editor.commit();
        dispatchUpdates(context, appWidgetManager, new int[]{appWidgetId});
    }

    private void dispatchUpdates(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds){

        // The preferences object is cached on the instance after the first lookup.
        if (prefs == null) prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        final SharedPreferences prefs = this.prefs;

        // Defaults to 1, so a widget that was never resized draws the single layout.
        ROWS = prefs.getInt(PREF_ROWS, 1);
        if (BASE_URL == null) BASE_URL = Uri.parse(context.getString(R.string.base_url));

        // Each endpoint is loaded only while still empty, so later dispatches reuse the static
        // values.
        if (TextUtils.isEmpty(ENDPOINT_HOME)) ENDPOINT_HOME = context.getString(R.string.LOADING_PATH_HOME);
        if (TextUtils.isEmpty(ENDPOINT_MEDIA)) ENDPOINT_MEDIA = context.getString(R.string.LOADING_PATH_MEDIA_ITEM);
        if (TextUtils.isEmpty(ENDPOINT_SCHEDULE)) ENDPOINT_SCHEDULE = context.getString(R.string.LOADING_PATH_GAMESTATS_BOXSCORE);

        // Each id gets its own independent fetch; every call reassigns widgetSubscription.
        for (int i = 0; i < appWidgetIds.length; i++) {
            update(context, appWidgetManager, appWidgetIds[i]);
        }
    }

    /**
     * Fetches and parses the home feed, takes the two WidgetView entries it carries, and lays out
     * one or both slots. Builders started here finish asynchronously and each pushes the shared
     * RemoteViews when its data arrives.
     */
    private void update(Context context, AppWidgetManager appWidgetManager, int appWidgetId){

        widgetSubscription = Observable
            .fromCallable(new Callable<Connection>() {
                @Override
                public Connection call() throws Exception {
                    return ConnectionFactory.getConnection(
                            BASE_URL + ENDPOINT_HOME, ConnectionFactory.RequestMethod.GET,
                            null, null, null, true, true, false);
                }
            })
            .map(new Func1<Connection, HomeData>() {
                @Override
                public HomeData call(Connection connection) {
                    // A successful response is parsed into HomeData; any other outcome throws so
                    // the chain ends in onError instead of onNext.
                    if (connection.successfulResponse()){
                        Node node = NodeFactory.nodeFromBytes(connection.data);
                        return new HomeData(node);
                    } else if (connection.code == Connection.CODE_NO_NETWORK){
                        DLog.v(TAG, "Received error 103.  Rescheduling widget setData in 30s");
                        //No connection available, so try again later
                        startAutoupdating(context, 30 * 1000);
                        throw new RuntimeException("Error connecting to HOME endpoint because network connection is not available.  Code: " + connection.code + ", " + connection.exception);
                    } else {
                        throw new RuntimeException("Error connecting to HOME endpoint.  Code: " + connection.code + ", " + connection.exception);
                    }
                }
            })
            .subscribeOn(Schedulers.io())
            .subscribe(new Subscriber<HomeData>() {
                @Override
                public void onCompleted() {}

                @Override
                public void onError(Throwable e) {
                    // Failures are only logged; the widget keeps whatever it last displayed.
                    DLog.e(TAG + " - Error retrieving home data", e);
                }

                @Override
                public void onNext(HomeData homeData) {
                    HomeWidgetData widgetData = homeData.widgetData;
                    // Both entries must be present to replace views; otherwise the previous pair,
                    // initially two loading entries, is drawn again.
                    if (widgetData != null && widgetData.first != null && widgetData.second != null) {
                        views = new Pair<WidgetView, WidgetView>(widgetData.first, widgetData.second);
                        DLog.v(TAG, "Updated view types: " + views.first.type + ", " + views.second.type);
                    } else {
                        DLog.v(TAG, "Unable to setData view types because widget data or its members was null");
                    }

                    String packageName = context.getPackageName();
                    // One row draws only views.first; two rows draw first into the top container
                    // and second into the bottom one.
                    if (ROWS == 1){
                        DLog.v(TAG, "Draw single item widget");
                        RemoteViews rv = new RemoteViews(packageName, R.layout.widget_single);
                        // Containers are emptied first because each builder adds a child, and a
                        // reused layout would otherwise stack children on each refresh.
                        rv.removeAllViews(R.id.widget_container);
                        // REQUEST_MEDIA equals REQUEST_MEDIA1, so a single-row media item gets the
                        // first-item click action in addMediaView.
                        addViewTo(rv, R.id.widget_container, appWidgetManager, context, views.first, homeData, packageName, appWidgetId, REQUEST_MEDIA);
                    } else {
                        DLog.v(TAG, "Draw double item widget");
                        RemoteViews rv = new RemoteViews(packageName, R.layout.widget_double);
                        rv.removeAllViews(R.id.widget_top_item);
                        rv.removeAllViews(R.id.widget_bottom_item);
                        addViewTo(rv, R.id.widget_top_item, appWidgetManager, context, views.first, homeData, packageName, appWidgetId, REQUEST_MEDIA1);
                        addViewTo(rv, R.id.widget_bottom_item, appWidgetManager, context, views.second, homeData, packageName, appWidgetId, REQUEST_MEDIA2);
                    }

                    //Stop autoupdating if neither view is a schedule or scoreboard
                    if (views.first.type != WidgetViewType.SCHEDULE
                            && views.second.type != WidgetViewType.SCHEDULE
                            && views.first.type != WidgetViewType.SCOREBOARD
                            && views.second.type != WidgetViewType.SCOREBOARD){
                        // For example MEDIA plus DRAFT stops the service here, while MEDIA plus
                        // SCOREBOARD leaves it running and lets addScheduleView decide from the
                        // game's state.
                        stopAutoupdating(context);
                    }

                }
            });
    }

    /**
     * Routes a slot by view type: SCHEDULE and SCOREBOARD share the box-score builder, DRAFT
     * reuses the home data already fetched, and LOADING or any other type gets the loading layout.
     */
    private void addViewTo(RemoteViews rv, int container_id, AppWidgetManager appWidgetManager, Context context, WidgetView view, HomeData data, String packageName, int appWidgetId, int requestCode){
        switch (view.type){
            case MEDIA:
                addMediaView(rv, container_id, appWidgetManager, context, view, packageName, appWidgetId, requestCode);
                break;
            case SCHEDULE:
            case SCOREBOARD:
                addScheduleView(rv, container_id, appWidgetManager, context, view, packageName, appWidgetId);
                break;
            case DRAFT:
                addDraftView(rv, container_id, appWidgetManager, context, view, data, packageName, appWidgetId);
                break;
            default:
                addLoadingView(rv, container_id, appWidgetManager, context, packageName, appWidgetId);
                break;
        }
    }

    /**
     * Fallback for a slot with no usable data: a loading layout whose tap opens the app's launcher
     * activity.
     */
    private void addLoadingView(RemoteViews rv, int container_id, AppWidgetManager appWidgetManager, Context context, String packageName, int appWidgetId){
        //Failures here are logged rather than propagated
        try {
            RemoteViews loading = new RemoteViews(packageName, R.layout.widget_loading_v2);
            Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // Request code 0 with FLAG_UPDATE_CURRENT, so every loading slot shares one
            // PendingIntent for the launch intent.
            PendingIntent loadingPi = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            loading.setOnClickPendingIntent(R.id.widget_loading_root, loadingPi);
            rv.addView(container_id, loading);
            // Pushes the whole shared tree, including any child another builder already added to
            // the other container.
            appWidgetManager.updateAppWidget(appWidgetId, rv);
        } catch (Exception e)  {
            DLog.e(TAG + " - Error adding loading view" , e);
        }
    }

    /**
     * Fetches one media item by the slot's id, loads its thumbnail, and draws title, time, type
     * and image with a tap that plays the item. A failed fetch or empty result gives the loading
     * view instead.
     */
    private void addMediaView(final RemoteViews rv, final int container_id, final AppWidgetManager appWidgetManager, final Context context, final WidgetView view, final String packageName, final int appWidgetId, final int requestCode){

        mediaSubscription = Observable.fromCallable(new Callable<Connection>() {
            @Override
            public Connection call() throws Exception {
                // A slash separates the endpoint from the id here, unlike the schedule URL.
                return ConnectionFactory.getConnection(
                        BASE_URL + ENDPOINT_MEDIA + "/" + view.id , ConnectionFactory.RequestMethod.GET,
                        null, null, null, true, true, false);
                    }
                }
            )
            .map(new Func1<Connection, MediaData>() {
                @Override
                public MediaData call(Connection connection) {
                    if (connection.successfulResponse()){
                        Node node = NodeFactory.nodeFromBytes(connection.data);
                        return new MediaData(node);
                    } else {
                        throw new RuntimeException("Error connecting to MEDIA endpoint.  Code: " + connection.code + ", " + connection.exception);
                    }
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new Func1<MediaData, Pair<MediaData, Bitmap>>() {
                @Override
                public Pair<MediaData, Bitmap> call(MediaData mediaData) {
                    try {
                        // Picasso's get() loads synchronously, which is why this step sits on the
                        // io scheduler; an empty result makes the index lookup throw and lands in
                        // the catch.
                        return new Pair<>(mediaData,Picasso.get().load(mediaData.get(0).get(0).thumbUrl).get());
                    } catch (Exception e){
                        DLog.e("YC_WIDGET -- error loading media image bitmap", e);
                        // Any failure, including missing items, substitutes the app icon so the
                        // pair still reaches onNext.
                        return new Pair<>(mediaData, BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon));
                    }
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Pair<MediaData, Bitmap>>() {
                @Override
                public void onCompleted() {}

                @Override
                public void onError(Throwable e) {
                    DLog.e(TAG + " - Error loading widget media layout", e);
                    addLoadingView(rv, container_id, appWidgetManager, context, packageName, appWidgetId);
                }

                @Override
                public void onNext(Pair<MediaData, Bitmap> mediaDataBitmapPair) {
                    // Guards the same indexes the thumbnail step used; when the fallback icon was
                    // chosen because the data was empty, this routes to the loading view.
                    if (mediaDataBitmapPair != null && !mediaDataBitmapPair.first.isEmpty() && !mediaDataBitmapPair.first.get(0).isEmpty()){
                        MediaItem mediaItem = mediaDataBitmapPair.first.get(0).get(0);
                        RemoteViews mediaRemoteView = new RemoteViews(packageName, R.layout.widget_media_item);
                        mediaRemoteView.setTextViewText(R.id.widget_media_title, mediaItem.title);
                        mediaRemoteView.setTextViewText(R.id.widget_media_time, mediaItem.time_formatted);
                        mediaRemoteView.setTextViewText(R.id.widget_media_type, MediaItem.Type.toReadableType(mediaItem.type));
                        mediaRemoteView.setImageViewBitmap(R.id.widget_media_thumbnail, mediaDataBitmapPair.second);

                        // getActivities starts both intents, placing the home activity beneath the
                        // player so leaving playback returns to home.
                        Intent home = new Intent(context, NBAHomeActivity.class);
                        // Only the click action differs between the branches: MEDIA_ITEM_1 for the
                        // top or single item, MEDIA_ITEM_2 for the bottom one.
                        if (requestCode == REQUEST_MEDIA1) {
                            Intent feature = MediaActivity.getIntentToPlayMediaItem(context, mediaItem, mediaItem.getResourceMajor());
                            feature.setAction("MEDIA_ITEM_1");
                            // Both branches use request code REQUEST_MEDIA; for getActivities the
                            // last intent is the matching key, so the distinct actions keep the
                            // two slots' PendingIntents from replacing each other under
                            // FLAG_UPDATE_CURRENT.
                            PendingIntent activities = PendingIntent.getActivities(context, REQUEST_MEDIA, new Intent[]{home, feature}, PendingIntent.FLAG_UPDATE_CURRENT);
                            mediaRemoteView.setOnClickPendingIntent(R.id.widget_media_root, activities);
                        }else {
                            Intent feature = MediaActivity.getIntentToPlayMediaItem(context, mediaItem, mediaItem.getResourceMajor());
                            feature.setAction("MEDIA_ITEM_2");
                            PendingIntent activities = PendingIntent.getActivities(context, REQUEST_MEDIA, new Intent[]{home, feature}, PendingIntent.FLAG_UPDATE_CURRENT);
                            mediaRemoteView.setOnClickPendingIntent(R.id.widget_media_root, activities);
                        }

                        // Adds to the container emptied in update, then pushes the whole tree.
                        rv.addView(container_id, mediaRemoteView);
                        appWidgetManager.updateAppWidget(appWidgetId, rv);
                    } else {
                        DLog.v(TAG, "Media data has no media groups, so defaulting to loading layout");
                        addLoadingView(rv, container_id, appWidgetManager, context, packageName, appWidgetId);
                    }
                }
            });
    }

    /**
     * Fetches the box score for the slot's game id, loads both team logos, and draws a pregame,
     * postgame or in-game layout by box state. It also decides the refresh schedule: stop when
     * final, alarm at start time for a preview, keep updating otherwise.
     */
    private void addScheduleView(final RemoteViews rv, final int container_id, final AppWidgetManager appWidgetManager, final Context context, final WidgetView view, final String packageName, final int appWidgetId){
        scheduleSubscription = Observable.fromCallable(new Callable<Connection>() {
            @Override
            public Connection call() throws Exception {
                // The id is appended directly after the endpoint, with no separating slash.
                return ConnectionFactory.getConnection(
                            BASE_URL + ENDPOINT_SCHEDULE + view.id , ConnectionFactory.RequestMethod.GET,
                            null, null, null, true, true, false);
            }
        })
            .map(new Func1<Connection, BoxScoreData>() {
                @Override
                public BoxScoreData call(Connection connection) {
                    if (connection.successfulResponse()){
                        Node node = NodeFactory.nodeFromBytes(connection.data);
                        return new BoxScoreData(node);
                    } else
                        throw new RuntimeException("Error connecting to SCHEDULE endpoint.  Code: " + connection.code + ", " + connection.exception);
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new Func1<BoxScoreData, ScheduleItem>() {
                @Override
                public ScheduleItem call(BoxScoreData boxScoreData) {
                    // ScheduleItem carries the parsed data through the two logo steps so each can
                    // attach its bitmap.
                    ScheduleItem scheduleItem = new ScheduleItem(boxScoreData);
                    try {
                        // A logo failure is logged and leaves the field null; the item still
                        // continues down the chain.
                        scheduleItem.homeLogo = Picasso.get().load(LogoFactory.logoUrl(boxScoreData.homeTeam.triCode, LogoFactory.BackgroundType.LIGHT)).get();
                    } catch (Exception e)  {
                        DLog.e("YC_WIDGET -- error loading home logo bitmap", e);
                    }

                    return scheduleItem;
                }
            })
            .map(new Func1<ScheduleItem, ScheduleItem>() {
                @Override
                public ScheduleItem call(ScheduleItem scheduleItem) {
                    try {
                        scheduleItem.awayLogo = Picasso.get().load(LogoFactory.logoUrl(scheduleItem.boxData.awayTeam.triCode, LogoFactory.BackgroundType.LIGHT)).get();
                    } catch (Exception e)  {
                        DLog.e("YC_WIDGET -- error loading away team logo bitmap", e);
                    }

                    return scheduleItem;
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<ScheduleItem>() {
                @Override
                public void onCompleted() {}

                @Override
                public void onError(Throwable e) {
                    DLog.e(TAG + " - Error loading widget schedule layout", e);
                    addLoadingView(rv, container_id, appWidgetManager, context, packageName, appWidgetId);
                }

                @Override
                public void onNext(ScheduleItem scheduleItem) {
                    if (scheduleItem == null) {
                        DLog.v(TAG, "Box score data is null so returning loading view");
                        addLoadingView(rv, container_id, appWidgetManager, context, packageName, appWidgetId);
                    } else {

                        RemoteViews scheduleItemView;
                        // PREVIEW shows the day-of-week time and team records; FINAL shows
                        // per-period scores; any other state is treated as in progress and shows
                        // the game state and running scores.
                        if (scheduleItem.boxData.box_state == BoxScoreData.BoxState.PREVIEW){

                            scheduleItemView = new RemoteViews(packageName, R.layout.widget_pregame);
                            scheduleItemView.setTextViewText(R.id.widget_game_state, scheduleItem.boxData.date_time_formatted_dow);
                            scheduleItemView.setTextViewText(R.id.widget_game_away_text, scheduleItem.boxData.awayTeam.record);
                            scheduleItemView.setTextViewText(R.id.widget_game_home_text, scheduleItem.boxData.homeTeam.record);

                        } else if (scheduleItem.boxData.box_state == BoxScoreData.BoxState.FINAL) {

                            scheduleItemView = new RemoteViews(packageName, R.layout.widget_postgame);
                            BoxScoreBoxData boxScoreBoxData = scheduleItem.boxData.boxData;

                            scheduleItemView.setTextViewText(R.id.widget_postgame_away_score_one, boxScoreBoxData.getScore(BoxScoreBoxPeriod.Column.ONE, BoxScoreBoxData.Team.AWAY));
                            scheduleItemView.setTextViewText(R.id.widget_postgame_home_score_one, boxScoreBoxData.getScore(BoxScoreBoxPeriod.Column.ONE, BoxScoreBoxData.Team.HOME));

                            scheduleItemView.setTextViewText(R.id.widget_postgame_away_score_two, boxScoreBoxData.getScore(BoxScoreBoxPeriod.Column.TWO, BoxScoreBoxData.Team.AWAY));
                            scheduleItemView.setTextViewText(R.id.widget_postgame_home_score_two, boxScoreBoxData.getScore(BoxScoreBoxPeriod.Column.TWO, BoxScoreBoxData.Team.HOME));

                            // Periods three, four and OT are filled only when present in the
                            // periods map, otherwise hidden; a box holding only ONE, TWO and TOTAL
                            // shows two columns plus the totals.
                            if (boxScoreBoxData.periods.containsKey(BoxScoreBoxPeriod.Column.THREE)){
                                scheduleItemView.setTextViewText(R.id.widget_postgame_away_score_three, boxScoreBoxData.getScore(BoxScoreBoxPeriod.Column.THREE, BoxScoreBoxData.Team.AWAY));
                                scheduleItemView.setTextViewText(R.id.widget_postgame_home_score_three, boxScoreBoxData.getScore(BoxScoreBoxPeriod.Column.THREE, BoxScoreBoxData.Team.HOME));
                            } else {
                                scheduleItemView.setViewVisibility(R.id.widget_postgame_away_score_three, View.GONE);
                                scheduleItemView.setViewVisibility(R.id.widget_postgame_home_score_three, View.GONE);
                            }

                            if (boxScoreBoxData.periods.containsKey(BoxScoreBoxPeriod.Column.FOUR)){
                                scheduleItemView.setTextViewText(R.id.widget_postgame_away_score_four, boxScoreBoxData.getScore(BoxScoreBoxPeriod.Column.FOUR, BoxScoreBoxData.Team.AWAY));
                                scheduleItemView.setTextViewText(R.id.widget_postgame_home_score_four, boxScoreBoxData.getScore(BoxScoreBoxPeriod.Column.FOUR, BoxScoreBoxData.Team.HOME));
                            } else {
                                scheduleItemView.setViewVisibility(R.id.widget_postgame_away_score_four, View.GONE);
                                scheduleItemView.setViewVisibility(R.id.widget_postgame_home_score_four, View.GONE);
                            }

                            if (boxScoreBoxData.periods.containsKey(BoxScoreBoxPeriod.Column.OT)){
                                scheduleItemView.setTextViewText(R.id.widget_postgame_away_score_ot, boxScoreBoxData.getScore(BoxScoreBoxPeriod.Column.OT, BoxScoreBoxData.Team.AWAY));
                                scheduleItemView.setTextViewText(R.id.widget_postgame_home_score_ot, boxScoreBoxData.getScore(BoxScoreBoxPeriod.Column.OT, BoxScoreBoxData.Team.HOME));
                            } else {
                                scheduleItemView.setViewVisibility(R.id.widget_postgame_away_score_ot, View.GONE);
                                scheduleItemView.setViewVisibility(R.id.widget_postgame_home_score_ot, View.GONE);
                            }

                            scheduleItemView.setTextViewText(R.id.widget_postgame_away_score_total,boxScoreBoxData.getScore(BoxScoreBoxPeriod.Column.TOTAL, BoxScoreBoxData.Team.AWAY) );
                            scheduleItemView.setTextViewText(R.id.widget_postgame_home_score_total,boxScoreBoxData.getScore(BoxScoreBoxPeriod.Column.TOTAL, BoxScoreBoxData.Team.HOME) );

                        } else {

                            scheduleItemView = new RemoteViews(packageName, R.layout.widget_ingame);
                            scheduleItemView.setTextViewText(R.id.widget_game_state, scheduleItem.boxData.game_state);
                            scheduleItemView.setTextViewText(R.id.widget_game_away_text, scheduleItem.boxData.awayTeam.score);
                            scheduleItemView.setTextViewText(R.id.widget_game_home_text, scheduleItem.boxData.homeTeam.score);

                        }

                        // Either logo may be null if its load failed in the earlier steps.
                        scheduleItemView.setImageViewBitmap(R.id.widget_game_home_logo, scheduleItem.homeLogo);
                        scheduleItemView.setImageViewBitmap(R.id.widget_game_away_logo, scheduleItem.awayLogo);

                        Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                        // The game to open is passed through static fields on both home activity
                        // classes rather than in the intent, so it is whatever was set when the
                        // most recent schedule item was drawn.
                        HomeActivity.LAUNCH_BOX_ID = scheduleItem.boxData.gameId;
                        NBAHomeActivity.LAUNCH_BOX_ID = scheduleItem.boxData.gameId;
                        // Opens the launcher activity with request code REQUEST_SCHEDULE, which
                        // then reads the static box id.
                        PendingIntent scheduleItemPi = PendingIntent.getActivity(context, REQUEST_SCHEDULE, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        scheduleItemView.setOnClickPendingIntent(R.id.widget_game_root, scheduleItemPi);

                        rv.addView(container_id, scheduleItemView);
                        appWidgetManager.updateAppWidget(appWidgetId, rv);

                        // Chooses how refreshing continues: a final game stops the service, and a
                        // game still in progress starts it.
                        if (scheduleItem.boxData.box_state == BoxScoreData.BoxState.FINAL){
                            stopAutoupdating(context);
                        } else if (scheduleItem.boxData.box_state == BoxScoreData.BoxState.PREVIEW) {
                            Intent alarmIntent = new Intent(context, getWidgetClass());
                            alarmIntent.setAction(ACTION_START_AUTOUPDATE);
                            // Sets the one-shot alarm only if none is already pending, so repeated
                            // refreshes of a preview don't reschedule it.
                            PendingIntent sender = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_NO_CREATE);
                            if (sender == null) {
                                sender = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                                // RTC fires at the game's start time without waking the device;
                                // the broadcast reaches onReceive as ACTION_START_AUTOUPDATE and
                                // starts the service.
                                am.set(AlarmManager.RTC, scheduleItem.boxData.mGameDateTime.getTime(), sender);
                            }
                        } else {
                            startAutoupdating(context);
                        }
                    }
                }
            });
    }

    private void addDraftView(final RemoteViews rv, final int container_id, final AppWidgetManager appWidgetManager, final Context context, WidgetView view, final HomeData data, final String packageName, final int appWidgetId){
        // Uses the already fetched home data, so no request is made here. The io hop is for the
        // blocking logo loads.
        final Bitmap[] pickLogos = new Bitmap[2];
        // Uses the home data already fetched, so no request is made; pickLogos is filled on the io
        // thread and read in onNext after the hop to the main thread.
        draftSubscription = Observable.just(data).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<HomeData, Pair<HomeData, Bitmap>>() {
                    @Override
                    public Pair<HomeData, Bitmap> call(HomeData homeData) {
                        // Loads logos for at most the first two picks; with five picks only
                        // indexes 0 and 1 are filled, with one pick only index 0, and with null
                        // draft data none.
                        for (int i = 0; homeData.draftData != null && i < Math.min(2, homeData.draftData.size()); i++) {
                            try {
                                pickLogos[i] = Picasso.get().load(Uri.parse(LogoFactory.logoUrl(homeData.draftData.get(i).tricode, LogoFactory.BackgroundType.LIGHT))).get();
                            } catch (Exception e) {
                                DLog.e("YC_WIDGET -- error loading draft pick logo bitmap", e);
                            }
                        }
                        try {
                            // Null or empty draft data makes this lookup throw, and the catch
                            // pairs the data with the app icon instead.
                            return new Pair<>(homeData,Picasso.get().load(LogoFactory.logoUrl(homeData.draftData.get(0).tricode, LogoFactory.BackgroundType.DARK)).get());
                        } catch (Exception e){
                            DLog.e("YC_WIDGET -- error loading draft logo bitmap", e);
                            return new Pair<>(homeData, BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon));
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<HomeData, Bitmap>>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        DLog.e(TAG + " - Error loading widget draft layout", e);
                        addLoadingView(rv, container_id, appWidgetManager, context, packageName, appWidgetId);
                    }

                    @Override
                    public void onNext(Pair<HomeData, Bitmap> homeDataBitmapPair) {

                        // Without draft data the slot falls back to the loading view.
                        if (homeDataBitmapPair != null && homeDataBitmapPair.first != null && homeDataBitmapPair.first.draftData != null){

                            HomeDraftData draftData = homeDataBitmapPair.first.draftData;
                            RemoteViews draftRemoteView = new RemoteViews(packageName, R.layout.widget_draft);
                            draftRemoteView.setTextViewText(R.id.widget_draft_title, draftData.title);

                            // At most two pick rows are added, matching the logos loaded above.
                            for (int i = 0; i < Math.min(2, draftData.size()); i++) {

                                Pick pick = draftData.get(i);
                                RemoteViews pickRV = new RemoteViews(packageName, R.layout.widget_draft_item);

                                // A pick whose logo failed keeps the layout's own image.
                                if (pickLogos[i] != null) {
                                    pickRV.setImageViewBitmap(R.id.widget_draft_item_logo, pickLogos[i]);
                                } else {
                                    Log.d("widget", "The image was not obtained");
                                }
                                pickRV.setTextViewText(R.id.widget_draft_item_round, pick.round);
                                pickRV.setTextViewText(R.id.widget_draft_item_pick, pick.overall);
                                pickRV.setTextViewText(R.id.widget_draft_item_pick_title, pick.title);
                                pickRV.setTextViewText(R.id.widget_draft_item_pick_description, pick.description);

                                draftRemoteView.addView(R.id.widget_draft_item_container, pickRV);
                            }

                            DraftResolver resolver = new DraftResolver();
                            // Builds the app's internal feature URL from the resolver's first
                            // feature name.
                            YCUrl url = new YCUrl("yc://feature/" + resolver.getFeatures()[0]);

                            Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                            // The URL is set as both action and data so this launch intent carries
                            // the route and does not match the plain launch intents of the other
                            // slots.
                            mainIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                            mainIntent.setAction(url.toStringUrl());
                            mainIntent.setData(Uri.parse(url.toStringUrl()));

                            // Request code REQUEST_DRAFT with FLAG_UPDATE_CURRENT, so later draws
                            // refresh this PendingIntent's extras.
                            PendingIntent scheduleItemPi = PendingIntent.getActivity(context, REQUEST_DRAFT, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            draftRemoteView.setOnClickPendingIntent(R.id.widget_draft_root, scheduleItemPi);

                            rv.addView(container_id, draftRemoteView);
                            appWidgetManager.updateAppWidget(appWidgetId, rv);

                        } else {
                            DLog.v(TAG, "Home data has no draft data, so defaulting to loading layout");
                            addLoadingView(rv, container_id, appWidgetManager, context, packageName, appWidgetId);
                        }
                    }
                });
    }

    /**
     * Convenience for starting autoupdates
     *
     * @param context context
     * @param millis  period passed to the update service
     */
    private void startAutoupdating(Context context, long millis) {
        // Starts the update service with the delay in milliseconds under its period extra; update
        // uses this with 30000 after a no-network response.
        Intent updateIntent = new Intent(context, WidgetV2UpdateService.class);
        updateIntent.putExtra("WidgetV2UpdateService setData period", millis);
        context.startService(updateIntent);
    }

    /**
     * Starts the update service without a period extra.
     */
    private void startAutoupdating(Context context) {
        context.startService(new Intent(context, WidgetV2UpdateService.class));
    }

    /**
     * Stops the update service; called when no slot shows a game, when a game is final, and from
     * cleanUp.
     */
    private void stopAutoupdating(Context context) {
        context.stopService(new Intent(context, WidgetV2UpdateService.class));
    }

    /**
     * Holder for a box score and its two team logos as they pass through addScheduleView's chain;
     * either logo stays null if its load failed.
     */
    private class ScheduleItem {
        public Bitmap homeLogo;
        public Bitmap awayLogo;
        public BoxScoreData boxData;

        public ScheduleItem(BoxScoreData boxData){
            this.boxData = boxData;
        }

    }
}

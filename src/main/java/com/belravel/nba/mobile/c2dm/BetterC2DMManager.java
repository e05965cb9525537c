package com.belravel.nba.mobile.c2dm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.nfl.bills.R;
import com.belravel.nba.mobile.personalization.data.FavoritePlayer;
import com.google.android.c2dm.C2DMessaging;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Push notifications: the device's push registration key, whether the user has opted in to
 * pushes, and the push tags (topics) the user follows, all kept in SharedPreferences and read when
 * the class loads. An incoming push becomes a status notification that opens
 * StatusNotificationDialogActivity. A push carries the extras "message", "title" (optional),
 * "action" (a yc:// or web link, optional), "tag" and "push_id".
 */
public final class BetterC2DMManager {
    private static final String PREFS = "C2DM Preferences File Name";
    private static final String PREF_REGISTRATION_KEY = "Pref Registration Key";
    private static final String PREF_OPTED_IN = "Pref Opted In";
    private static final String PREF_TAGS = "Pref Tags";
    private static final String CHANNEL_ID = "push";

    /** The push registration key; null while the device is not registered. */
    public static String REGISTRATION_KEY;
    /** True once the user has opted in to push notifications. */
    public static boolean HAS_OPTED_IN = false;

    private static final Set<String> tags = new TreeSet<>();

    static {
        SharedPreferences prefs = prefs(BaseApplication.getInstance());
        if (prefs != null) {
            REGISTRATION_KEY = prefs.getString(PREF_REGISTRATION_KEY, null);
            HAS_OPTED_IN = prefs.getBoolean(PREF_OPTED_IN, false);
            tags.addAll(prefs.getStringSet(PREF_TAGS, new TreeSet<String>()));
        }
    }

    private BetterC2DMManager() {
    }

    /** The push tags the user follows, in name order. */
    public static synchronized List<String> getAllTags() {
        return new ArrayList<>(tags);
    }

    /** Registration failed; the user stays as opted in or out as before; a waiting opt-in is told. */
    public static void onRegistrationError() {
        DLog.v("C2DM", "Push registration failed");
        RegistrationListener listener = waitingForRegistration;
        waitingForRegistration = null;
        if (listener != null) listener.onRegistrationError(C2DMCode.REGISTRATION_ERROR_GENERAL);
    }

    /** Registration (registered true) or unregistration finished; unregistering opts the user out. */
    public static void onRegistrationComplete(boolean registered) {
        DLog.v("C2DM", registered ? "Registered for pushes" : "Unregistered from pushes");
        if (!registered) {
            HAS_OPTED_IN = false;
            SharedPreferences prefs = prefs(BaseApplication.getInstance());
            if (prefs != null) prefs.edit().putBoolean(PREF_OPTED_IN, false).apply();
        } else if (waitingForRegistration != null) {
            RegistrationListener listener = waitingForRegistration;
            waitingForRegistration = null;
            optIn(true, listener);
        }
    }

    /** Shows a received push as a status notification; a push without a message is dropped. */
    public static void handleIncomingMessage(Context context, Intent intent) {
        String message = intent.getStringExtra("message");
        if (TextUtils.isEmpty(message)) {
            DLog.v("C2DM", "Push without a message dropped");
            return;
        }
        String title = intent.getStringExtra("title");
        String pushId = intent.getStringExtra("push_id");

        Intent open = new Intent(context, StatusNotificationDialogActivity.class)
                .putExtra(StatusNotificationDialogActivity.EXTRA_MESSAGE, message)
                .putExtra(StatusNotificationDialogActivity.EXTRA_TITLE, title)
                .putExtra(StatusNotificationDialogActivity.EXTRA_ACTION, intent.getStringExtra("action"))
                .putExtra(StatusNotificationDialogActivity.EXTRA_PUSH_TAG, intent.getStringExtra("tag"))
                .putExtra(StatusNotificationDialogActivity.EXTRA_PUSH_ID, pushId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int id = pushId == null ? message.hashCode() : pushId.hashCode();
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);

        NotificationCompat.InboxStyle lines = new NotificationCompat.InboxStyle();
        for (String line : NotificationUtils.getLines(message)) lines.addLine(line);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.push_app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_push)
                .setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.push_app_name) : title)
                .setContentText(message)
                .setStyle(lines)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, open, flags))
                .build());
    }

    private static SharedPreferences prefs(Context context) {
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Text helpers for push notifications. */
    public static final class NotificationUtils {
        private NotificationUtils() {
        }

        /** The message's lines, trimmed, without blank ones; none for null. */
        public static ArrayList<String> getLines(String message) {
            ArrayList<String> lines = new ArrayList<>();
            if (message == null) return lines;
            for (String line : message.split("\\r?\\n")) {
                if (!line.trim().isEmpty()) lines.add(line.trim());
            }
            return lines;
        }
    }

    /** The push tag that follows a player: "PLAYER_" and the player's id. */
    public static String favoritePlayerTag(FavoritePlayer player) {
        return "PLAYER_" + player.playerID;
    }

    /** Follows the player's pushes; a context that is a RegistrationListener is told once saved. */
    public static void addFavoritePlayer(FavoritePlayer player, Context context) {
        updatePlayerTag(favoritePlayerTag(player), true, context);
    }

    /** Stops following the player's pushes; a context that is a RegistrationListener is told. */
    public static void removeFavoritePlayer(FavoritePlayer player, Context context) {
        updatePlayerTag(favoritePlayerTag(player), false, context);
    }

    private static void updatePlayerTag(String tag, boolean follow, Context context) {
        SharedPreferences prefs = prefs(context);
        synchronized (BetterC2DMManager.class) {
            if (follow) tags.add(tag);
            else tags.remove(tag);
            if (prefs != null) prefs.edit().putStringSet(PREF_TAGS, new TreeSet<>(tags)).apply();
        }
        if (context instanceof RegistrationListener) {
            if (prefs != null) ((RegistrationListener) context).onSettingsUpdateSuccess();
            else ((RegistrationListener) context).onSettingsUpdateError();
        }
    }

    // ----------------------------------------------------------------------------------------
    // Settings: opting in, the topics followed, and who is told
    // ----------------------------------------------------------------------------------------

    /** How a registration change ended. */
    public enum C2DMCode {
        REGISTRATION_SUCCESS, REGISTRATION_ERROR_GENERAL, REGISTRATION_ERROR_DEVICE_ID, UNREGISTRATION_SUCCESS,
        UNREGISTRATION_ERROR_GENERAL
    }

    /** Told how an opt-in, opt-out or topic change ended. */
    public interface RegistrationListener {
        void onRegistrationSuccess(C2DMCode code);

        void onRegistrationError(C2DMCode code);

        /** A topic change was kept. */
        void onSettingsUpdateSuccess();

        void onSettingsUpdateError();
    }

    private static final String PREF_HAS_ACKED = "Pref Has Acked";
    /** The push tag of the players the user follows. */
    private static final String PLAYER_TAG = "PLAYER";
    /** The push tag of pushes sent inside geofences. */
    private static final String GEOFENCE_TAG = "GEOFENCE";

    /** True once the user has answered the prompt to enable pushes. */
    public static boolean HAS_ACKED = prefs(BaseApplication.getInstance()) != null
            && prefs(BaseApplication.getInstance()).getBoolean(PREF_HAS_ACKED, false);
    /** Whether pushes about the user's players are wanted; addRemovePlayerPush applies it. */
    public static boolean playerPushEnabled = false;
    /** The listener of an opt-in that waits for the push service's registration answer. */
    private static RegistrationListener waitingForRegistration;

    /** The topics of the push tags config, each marked followed or not; none without a config. */
    public static NotificationTags getTagData() {
        NotificationTags data = new NotificationTags(ConfigLoader.retrieveConfig("push_tags"));
        synchronized (BetterC2DMManager.class) {
            for (NotificationTag tag : data) tag.enabled = tags.contains(tag.tag_id);
        }
        return data;
    }

    /**
     * Opts in (which needs the device's registration key) or out, keeps the choice and tells the
     * listener. Opting in follows the topics enabled by default. Without a key the push service is
     * asked to register the device, and the opt-in finishes when its answer comes.
     */
    public static void optIn(boolean optIn, RegistrationListener listener) {
        if (optIn && TextUtils.isEmpty(REGISTRATION_KEY)) {
            waitingForRegistration = listener;
            Context context = BaseApplication.getInstance();
            C2DMessaging.register(context, context.getString(R.string.gcm_defaultSenderId));
            return;
        }
        HAS_OPTED_IN = optIn;
        if (optIn && tags.isEmpty()) {
            NotificationTags data = getTagData();
            if (data != null) {
                for (NotificationTag tag : data) if (tag.enabled_by_default) tags.add(tag.tag_id);
            }
        }
        save();
        listener.onRegistrationSuccess(optIn ? C2DMCode.REGISTRATION_SUCCESS : C2DMCode.UNREGISTRATION_SUCCESS);
    }

    /** Follows (value true) or stops following a topic. */
    public static void updateSetting(String tag, boolean value, RegistrationListener listener) {
        updateSetting(new String[]{tag}, new boolean[]{value}, listener);
    }

    public static void updateSetting(String[] tagIds, boolean[] values, RegistrationListener listener) {
        synchronized (BetterC2DMManager.class) {
            for (int i = 0; i < tagIds.length; i++) {
                if (values[i]) tags.add(tagIds[i]);
                else tags.remove(tagIds[i]);
            }
        }
        save();
        listener.onSettingsUpdateSuccess();
    }

    /** Follows or stops following the players' topic, as playerPushEnabled says. */
    public static void addRemovePlayerPush() {
        synchronized (BetterC2DMManager.class) {
            if (playerPushEnabled) tags.add(PLAYER_TAG);
            else tags.remove(PLAYER_TAG);
        }
        save();
    }

    /** Drops what is in flight (an opt-in waiting for registration); the stored opt-in and topics stay. */
    public static void clearState() {
        waitingForRegistration = null;
    }

    /** Whether the user gets pushes inside geofences: opted in and following their topic. */
    public static boolean geofencedPushEnabled(Context context) {
        return HAS_OPTED_IN && getAllTags().contains(GEOFENCE_TAG);
    }

    private static void save() {
        SharedPreferences prefs = prefs(BaseApplication.getInstance());
        if (prefs == null) return;
        prefs.edit().putBoolean(PREF_OPTED_IN, HAS_OPTED_IN).putStringSet(PREF_TAGS, new TreeSet<>(getAllTags())).apply();
    }

    // Other teams' topics: a team's tag is its tricode, "_", then the topic's id (BUF_SCORES).

    /** The topics of another team, each marked followed or not; none without a config. */
    public static NotificationTags getTeamTagData(String triCode) {
        NotificationTags data = new NotificationTags(ConfigLoader.retrieveConfig("push_tags"));
        synchronized (BetterC2DMManager.class) {
            for (NotificationTag tag : data) tag.enabled = tags.contains(teamTag(triCode, tag.tag_id));
        }
        return data;
    }

    /** As getTeamTagData(triCode); the team's id does not change the tags. */
    public static NotificationTags getTeamTagData(String triCode, String teamId) {
        return getTeamTagData(triCode);
    }

    public static void updateTeamSetting(String triCode, String teamId, String tagId, boolean value, RegistrationListener listener) {
        updateTeamSetting(triCode, new String[]{tagId}, new boolean[]{value}, listener);
    }

    public static void updateTeamSetting(String triCode, String[] tagIds, boolean[] values, RegistrationListener listener) {
        String[] teamTags = new String[tagIds.length];
        for (int i = 0; i < tagIds.length; i++) teamTags[i] = teamTag(triCode, tagIds[i]);
        updateSetting(teamTags, values, listener);
    }

    private static String teamTag(String triCode, String tagId) {
        return triCode + "_" + tagId;
    }
}

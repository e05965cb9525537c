package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The README's start command (./start) runs this: the app on Robolectric as the phone. The
 * Application named in the manifest is created first; then the launcher activity, or the one the
 * command names, starts with the given extras and data (a link alone comes as a VIEW with no
 * component, as the phone delivers it). Each screen is printed and drawn to a PNG; the taps, row
 * taps, typing and push messages given run in order, and an activity that the app starts is followed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final int MOST_HOPS = 5;
    private final File outDir = new File("target/start");
    private PrintStream out;
    private int screens;
    private Session session;

    @Test
    public void start() throws IOException {
        outDir.mkdirs();
        out = new PrintStream(new File(outDir, "report.txt"), StandardCharsets.UTF_8.name());
        ShadowLog.stream = new PrintStream(new File(outDir, "logcat.txt"), StandardCharsets.UTF_8.name());
        List<String> args = Files.readAllLines(new File(System.getProperty("start.args", "target/start-args.txt")).toPath());
        Application app = RuntimeEnvironment.getApplication();
        out.println("Application: " + app.getClass().getName());
        Phone.createProviders();

        Intent intent = null;
        for (String arg : args) {
            if (arg.startsWith("activity=")) intent = new Intent().setClassName(app, arg.substring(9));
            // A link without an activity comes as the phone delivers one: a VIEW, no component set.
            else if (arg.startsWith("data=") && intent == null) intent = new Intent(Intent.ACTION_VIEW);
        }
        if (intent == null) intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) throw new IllegalStateException("the manifest names no launcher activity");
        for (String arg : args) {
            if (arg.startsWith("extra=")) {
                String pair = arg.substring(6);
                int eq = pair.indexOf('=');
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            } else if (arg.startsWith("data=")) {
                intent.setData(Uri.parse(arg.substring(5)));
            }
        }
        out.println("Start: " + Phone.describe(intent));
        session = new Session(intent);
        Activity activity = follow();
        Intent push = null;
        for (String arg : args) {
            if (push != null && !arg.startsWith("push=")) {
                activity = deliver(push);
                push = null;
            }
            if (arg.startsWith("tap=")) {
                activity = waitFor(arg.substring(4));
                out.println();
                out.println("Tap: \"" + arg.substring(4) + "\"");
                Phone.tap(activity, arg.substring(4));
                activity = follow();
            } else if (arg.startsWith("type=")) {
                String pair = arg.substring(5);
                int eq = pair.indexOf('=');
                activity = waitFor(pair.substring(0, eq));
                out.println();
                out.println("Type: \"" + pair.substring(eq + 1) + "\" into \"" + pair.substring(0, eq) + "\"");
                Phone.type(activity, pair.substring(0, eq), pair.substring(eq + 1));
                activity = follow();
            } else if (arg.startsWith("push=")) {
                if (push == null) push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
                String pair = arg.substring(5);
                int eq = pair.indexOf('=');
                push.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            } else if (arg.startsWith("row=")) {
                out.println();
                out.println("Tap row: " + arg.substring(4));
                Phone.tapRow(activity, Integer.parseInt(arg.substring(4)));
                activity = follow();
            }
        }
        if (push != null) deliver(push);
        out.close();
    }

    /**
     * Lets the app run on, following the activities it starts, until a view shows the text (as a
     * user waits for the screen that shows it), for a few rounds at most; gives the top activity.
     */
    private Activity waitFor(String text) throws IOException {
        for (int round = 0; round < MOST_HOPS && Phone.find(session.top(), text) == null; round++) {
            Phone.settle(session.top());
            String step = session.step();
            if (step != null) {
                out.println(step);
                print(session.top());
            }
        }
        return session.top();
    }

    /** Sends the push message to the app's receiver, as the push service does; prints the notifications shown. */
    private Activity deliver(Intent push) throws IOException {
        out.println();
        out.println("Push: " + Phone.describe(push));
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        Phone.settle(session.top());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            out.println("Notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return follow();
    }

    /** Prints the screen on top, then each step of what the app does after, and the screen it leads to. */
    private Activity follow() throws IOException {
        print(session.top());
        for (int hop = 0; hop < MOST_HOPS; hop++) {
            String step = session.step();
            if (step == null) break;
            out.println(step);
            print(session.top());
        }
        return session.top();
    }

    private void print(Activity activity) throws IOException {
        File png = new File(outDir, "screen-" + (++screens) + ".png");
        Phone.screenshot(activity, png);
        out.println();
        out.println("Activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        out.println("Title: " + activity.getTitle());
        for (String text : Phone.texts(activity)) out.println("  " + text);
        String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (toast != null) out.println("Toast: " + toast);
        out.println("Screenshot: " + png.getPath());
    }
}

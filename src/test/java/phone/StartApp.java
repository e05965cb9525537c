package phone;

import android.app.Activity;
import android.app.Application;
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
 * command names, starts with the given extras and data. Each screen is printed and drawn to a PNG;
 * the taps and row taps given run in order, and an activity that the app starts is followed.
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
        for (String arg : args) {
            if (arg.startsWith("tap=")) {
                out.println();
                out.println("Tap: \"" + arg.substring(4) + "\"");
                Phone.tap(activity, arg.substring(4));
                activity = follow();
            } else if (arg.startsWith("row=")) {
                out.println();
                out.println("Tap row: " + arg.substring(4));
                Phone.tapRow(activity, Integer.parseInt(arg.substring(4)));
                activity = follow();
            }
        }
        out.close();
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

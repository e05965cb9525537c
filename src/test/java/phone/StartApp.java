package phone;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Deque;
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
    private final Deque<Shown> stack = new ArrayDeque<>();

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
        stack.push(new Shown(Phone.launch(intent), intent));
        Activity activity = follow(stack.peek().controller.get());
        for (String arg : args) {
            if (arg.startsWith("tap=")) {
                out.println();
                out.println("Tap: \"" + arg.substring(4) + "\"");
                Phone.tap(activity, arg.substring(4));
                activity = follow(activity);
            } else if (arg.startsWith("row=")) {
                out.println();
                out.println("Tap row: " + arg.substring(4));
                Phone.tapRow(activity, Integer.parseInt(arg.substring(4)));
                activity = follow(activity);
            }
        }
        out.close();
    }

    /**
     * Prints the activity's screen, then follows each activity that it starts; when the one on top
     * finishes, the one under it gets its result and comes back, as on a phone.
     */
    private Activity follow(Activity activity) throws IOException {
        for (int hop = 0; ; hop++) {
            print(activity);
            if (hop == MOST_HOPS) return activity;
            Intent next = Phone.nextStarted(activity);
            if (next != null) {
                out.println("Started: " + Phone.describe(next));
                ResolveInfo info = activity.getPackageManager().resolveActivity(next, 0);
                String name = next.getComponent() != null ? next.getComponent().getClassName()
                        : info != null ? info.activityInfo.name : null;
                if (name == null || !inBuild(name)) {
                    out.println("  (no activity of this app's build takes it)");
                    return activity;
                }
                stack.peek().controller.pause().stop();
                stack.push(new Shown(Phone.launch(next), next));
            } else if (activity.isFinishing() && stack.size() > 1) {
                Shown done = stack.pop();
                done.controller.pause().stop().destroy();
                Shown back = stack.peek();
                org.robolectric.Shadows.shadowOf(back.controller.get()).receiveResult(done.intent,
                        org.robolectric.Shadows.shadowOf(activity).getResultCode(),
                        org.robolectric.Shadows.shadowOf(activity).getResultIntent());
                back.controller.restart().resume();
                Phone.settle(back.controller.get());
                out.println("Back to: " + back.controller.get().getClass().getName());
            } else {
                return activity;
            }
            activity = stack.peek().controller.get();
        }
    }

    /** An activity on the phone's back stack, with the intent that started it. */
    private static final class Shown {
        final ActivityController<? extends Activity> controller;
        final Intent intent;

        Shown(ActivityController<? extends Activity> controller, Intent intent) {
            this.controller = controller;
            this.intent = intent;
        }
    }

    private static boolean inBuild(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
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

package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.android.controller.ActivityController;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The phone's back stack: the activity on top, an activity the app starts opening over it, and
 * a finished one handing its result back to the one under it, which comes back.
 */
public final class Session {
    /** Every intent the app asked to start, in order, whether or not this build takes it. */
    public final List<Intent> started = new ArrayList<>();
    private final Deque<Shown> stack = new ArrayDeque<>();

    public Session(Intent intent) {
        stack.push(new Shown(Phone.launch(intent), intent));
    }

    public Activity top() {
        return stack.peek().controller.get();
    }

    /**
     * Takes one step of what the top activity asked for and says what happened: an activity it
     * started opens on top ("Started: ..."), or when it finished, the one under it comes back
     * ("Back to: ..."). Null when there is nothing to do.
     */
    public String step() {
        Activity activity = top();
        Intent next = Phone.nextStarted(activity);
        if (next != null) {
            started.add(next);
            String line = "Started: " + Phone.describe(next);
            ResolveInfo info = activity.getPackageManager().resolveActivity(next, 0);
            String name = next.getComponent() != null ? next.getComponent().getClassName()
                    : info != null ? info.activityInfo.name : null;
            if (name == null || !inBuild(name)) return line + "\n  (no activity of this app's build takes it)";
            stack.peek().controller.pause().stop();
            stack.push(new Shown(Phone.launch(next), next));
            return line;
        }
        if (activity.isFinishing() && stack.size() > 1) {
            Shown done = stack.pop();
            done.controller.pause().stop().destroy();
            Shown back = stack.peek();
            shadowOf(back.controller.get()).receiveResult(done.intent, shadowOf(activity).getResultCode(),
                    shadowOf(activity).getResultIntent());
            back.controller.restart().resume();
            Phone.settle(back.controller.get());
            return "Back to: " + back.controller.get().getClass().getName();
        }
        return null;
    }

    /** Steps until nothing is left to do (at most a few steps) and gives the activity on top. */
    public Activity settle() {
        for (int i = 0; i < 6 && step() != null; i++) {
            // keep following
        }
        return top();
    }

    private static boolean inBuild(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static final class Shown {
        final ActivityController<? extends Activity> controller;
        final Intent intent;

        Shown(ActivityController<? extends Activity> controller, Intent intent) {
            this.controller = controller;
            this.intent = intent;
        }
    }
}

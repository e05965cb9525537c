package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of a phone, on Robolectric: starts activities, lets their loads finish, reads
 * the screen, taps views and follows the activities that the app starts. It holds no app logic.
 */
public final class Phone {
    private Phone() {
    }

    private static Application providersOf;

    /**
     * Creates the content providers that the manifest names, as the phone does at the app's start,
     * and grants INTERNET, a normal permission that a device grants at install.
     */
    @SuppressWarnings("unchecked")
    public static void createProviders() {
        Application app = RuntimeEnvironment.getApplication();
        if (providersOf == app) return;
        providersOf = app;
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET);
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers == null) return;
            for (ProviderInfo provider : info.providers) {
                Robolectric.setupContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name),
                        provider.authority);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates, starts and shows the activity that the intent names, then lets its loads finish. */
    public static Activity start(Intent intent) {
        return launch(intent).get();
    }

    /** As start, giving the activity's controller, which the caller uses to stop and resume it. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> launch(Intent intent) {
        createProviders();
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0);
            if (info == null) throw new IllegalArgumentException("no activity for " + intent);
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("not in the build: " + component.getClassName());
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        settle(controller.get());
        return controller;
    }

    /** Runs the main looper until the screen stays the same for a while (loads have finished). */
    public static void settle(Activity activity) {
        String last = null;
        long stableSince = System.currentTimeMillis();
        long end = stableSince + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            String now = state(activity);
            if (!now.equals(last)) {
                last = now;
                stableSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stableSince > 1500) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static String state(Activity activity) {
        return activity.getClass().getName() + activity.isFinishing() + texts(activity)
                + ShadowToast.getTextOfLatestToast();
    }

    /** The texts on the activity's screen in order, followed by those of a dialog that shows. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                collect(dialog.getWindow().getDecorView(), out);
            }
        }
        return out;
    }

    /** Adds the texts shown in the view and under it, in order. */
    public static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /**
     * The view that shows the text (or the first whose text holds it) as its text, hint or
     * content description, in a dialog that shows or else on the activity's screen; null if none.
     */
    public static View find(Activity activity, String text) {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) roots.add(0, dialog.getWindow().getDecorView());
        }
        roots.add(activity.getWindow().getDecorView());
        for (boolean exact : new boolean[] {true, false}) {
            for (View root : roots) {
                View view = find(root, text, exact);
                if (view != null) return view;
            }
        }
        return null;
    }

    /** Taps the view that find gives for the text. */
    public static void tap(Activity activity, String text) {
        View view = find(activity, text);
        if (view == null) throw new IllegalArgumentException("no view shows \"" + text + "\"");
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                settle(activity);
                return;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                settle(activity);
                return;
            }
        }
        // No listener: the first clickable view handles the tap itself (as a tab does).
        View clickable = view;
        while (!clickable.isClickable() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
        (clickable.isClickable() ? clickable : view).performClick();
        settle(activity);
    }

    /**
     * Types the text into the field that find gives for the label (by its hint), or into the first
     * field after the label that find gives.
     */
    public static void type(Activity activity, String label, String text) {
        View view = find(activity, label);
        if (view == null) throw new IllegalArgumentException("no view shows \"" + label + "\"");
        EditText field = view instanceof EditText ? (EditText) view : fieldAfter(view.getRootView(), view, new boolean[1]);
        if (field == null) throw new IllegalArgumentException("no field after \"" + label + "\"");
        field.requestFocus();
        field.setText(text);
        settle(activity);
    }

    private static EditText fieldAfter(View view, View label, boolean[] passed) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (passed[0] && view instanceof EditText) return (EditText) view;
        passed[0] |= view == label;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = fieldAfter(group.getChildAt(i), label, passed);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row at the position of the first list on screen. */
    public static void tapRow(Activity activity, int position) {
        View list = findList(activity.getWindow().getDecorView());
        if (list == null) throw new IllegalArgumentException("no list on screen");
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            View row = adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
            adapterView.performItemClick(row, position, adapterView.getItemIdAtPosition(position));
        } else {
            RecyclerView recycler = (RecyclerView) list;
            scrollTo(recycler, position);
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
            if (holder == null) throw new IllegalArgumentException("no row " + position);
            holder.itemView.performClick();
        }
        settle(activity);
    }

    /** Scrolls the list to the row and lays it out, so the row is drawn. */
    public static void scrollTo(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(recycler.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(recycler.getHeight(), View.MeasureSpec.EXACTLY));
        recycler.layout(recycler.getLeft(), recycler.getTop(), recycler.getRight(), recycler.getBottom());
    }

    private static View find(View view, String text, boolean exact) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && (shows(((TextView) view).getText(), text, exact)
                || shows(((TextView) view).getHint(), text, exact))) return view;
        if (shows(view.getContentDescription(), text, exact)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, exact);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean shows(CharSequence shown, String text, boolean exact) {
        if (shown == null) return false;
        String trimmed = shown.toString().trim();
        return exact ? trimmed.equals(text) : trimmed.contains(text);
    }

    private static View findList(View view) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof AdapterView || view instanceof RecyclerView) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The next activity that the app asked to start, or null. */
    public static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    /** Draws the activity's window (and a dialog over it) into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                View dialogDecor = dialog.getWindow().getDecorView();
                canvas.save();
                canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f,
                        (decor.getHeight() - dialogDecor.getHeight()) / 2f);
                dialogDecor.draw(canvas);
                canvas.restore();
            }
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The intent as a line: its target, data and extras. */
    public static String describe(Intent intent) {
        StringBuilder b = new StringBuilder();
        b.append(intent.getComponent() != null ? intent.getComponent().getClassName() : String.valueOf(intent.getAction()));
        if (intent.getData() != null) b.append(" data=").append(intent.getData());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) b.append(" [").append(key).append('=').append(extras.get(key)).append(']');
        }
        return b.toString();
    }
}

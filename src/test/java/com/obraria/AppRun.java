/*
 * Helpers that run activities under Robolectric and wait for the app's background work. launch and
 * controller build an activity through setup and visible, then call settle. settle pumps the main
 * looper until both it and StandIn.BUSY have stayed quiet for several rounds, and advance moves
 * clock time before settling. next follows the last started intent into a new activity, texts
 * flattens what is on screen into lines, and shot renders the window to a PNG.
 */
package com.obraria;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import server.StandIn;

import static org.robolectric.Shadows.shadowOf;

/** Test support: runs the app's screens as the manifest joins them, against the stand-in server. */
public final class AppRun {

    private AppRun() {
    }

    /** The launcher activities that the manifest names, in its order. */
    public static List<String> launchers() {
        // Limiting the query to this package keeps other apps' launchers out of the list.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> names = new ArrayList<String>();
        for (ResolveInfo ri : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            names.add(ri.activityInfo.name);
        }
        return names;
    }

    /** Creates, starts and resumes the activity of the intent (its component names the class). */
    public static Activity launch(Intent intent) {
        return controller(intent).get();
    }

    /** As launch(intent), with the activity's controller. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> controller(Intent intent) {
        try {
            // Precondition: the intent must name a component, because the class is read from it.
            // next resolves implicit intents before calling here.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup creates, starts and resumes the activity, and visible attaches its window so
            // its views get laid out.
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup().visible();
            settle();
            return c;
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown unchecked so callers need not declare it.
            throw new IllegalStateException(e);
        }
    }

    public static Activity launch(Class<? extends Activity> cls) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Runs the main looper until it is idle and the stand-in has answered every request. */
    public static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // quiet counts consecutive rounds in which StandIn has no request in flight and the looper
        // is idle. Any busy round resets it to zero.
        int quiet = 0;
        // The loop ends after six quiet rounds in a row or 400 rounds in all. With 40 ms sleeps
        // that means at least about 240 ms and at most about 16 s, and it returns without error if
        // the work never finishes.
        for (int i = 0; i < 400 && quiet < 6; i++) {
            main.idle();
            if (StandIn.BUSY.get() == 0 && main.isIdle()) {
                quiet++;
            } else {
                quiet = 0;
            }
            // The sleep gives worker threads time to answer, since idling the looper does not wait
            // for other threads.
            sleep(40);
        }
        // A final idle runs anything posted during the last sleep.
        main.idle();
    }

    /** Lets ms of clock time pass on the main looper (delayed posts run), then settles. */
    public static void advance(long ms) {
        // This runs the posts due within ms of clock time, and settle then waits for any requests
        // those posts started.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
        settle();
    }

    /** The activity that the given one started last, launched in turn; null if it started none. */
    public static Activity next(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call sees
        // the next one, or null.
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null) {
            return null;
        }
        if (i.getComponent() == null) {
            // An implicit intent is resolved to the activity the package manager names. It must
            // resolve to some activity for this line to work.
            ResolveInfo ri = from.getPackageManager().resolveActivity(i, 0);
            i.setClassName(from, ri.activityInfo.name);
        }
        return launch(i);
    }

    /** The texts on screen, one per line, in view order. */
    public static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The texts shown in the view and the views in it, one per line, in view order. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        texts(v, sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        // Views that are not visible are skipped, together with everything inside them.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // A web view appears as its last loaded URL, since its page is not rendered as views.
        if (v instanceof android.webkit.WebView && shadowOf((android.webkit.WebView) v).getLastLoadedUrl() != null) {
            sb.append("[page ").append(shadowOf((android.webkit.WebView) v).getLastLoadedUrl()).append("]\n");
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Null or empty texts add no line.
            if (t != null && t.length() > 0) {
                sb.append(t).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), sb);
            }
        }
    }

    /** Writes a PNG of the activity's window (480x800). */
    public static void shot(Activity a, String file) throws IOException {
        View v = a.getWindow().getDecorView();
        // Exact 480 by 800 measure specs and layout give every shot the same size, whatever
        // display the run has.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
        Bitmap b = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so the looping caller's thread still reports the
            // interrupt.
            Thread.currentThread().interrupt();
        }
    }
}

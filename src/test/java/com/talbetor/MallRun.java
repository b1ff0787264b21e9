/*
 * Helpers for the mall, booking, order and catering tests. `pageTwo` hosts `PageTwoFragment` in a
 * bare `FragmentActivity` and taps one of its grid entries. `started` and `open` pick a started
 * intent by target class and launch it. The remaining helpers read text, click views and lay out
 * or tap list rows, and every action calls `AppRun.settle()` so replies are handled before
 * assertions.
 */
package com.talbetor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.dao.FindAirport;
import com.talbetor.fragment.PageTwoFragment;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test support for the mall, booking, order and catering screens. */
public final class MallRun {

    private MallRun() {
    }

    /**
     * The home page's second grid (PageTwoFragment) with its entry at the position tapped; returns
     * the activity that hosts it.
     */
    public static Activity pageTwo(int position) {
        // A plain `FragmentActivity` hosts the fragment instead of the real home screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new FindAirport().OpenCreateDB(host); // as the home page (Fragment_Zoule) does
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PageTwoFragment()).commit();
        AppRun.settle();
        GridView grid = (GridView) host.findViewById(R.id.shouye_two_gridview);
        // The tap passes no view and uses the position as the id, so the grid's listener can only
        // rely on the position.
        grid.performItemClick(null, position, position);
        return host;
    }

    /** The last intent the activity started for this screen (earlier ones are dropped). */
    public static Intent started(Activity from, Class<?> cls) {
        Intent found = null;
        // This drains the activity's whole queue of started intents, keeping the last one whose
        // component names the class. Earlier matches and intents for other classes are consumed
        // and lost, and an intent without a component never matches.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                found = i;
            }
        }
        assertNotNull(cls.getSimpleName() + " started", found);
        return found;
    }

    /** Launches the screen that the activity started last for this class. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Activity from, Class<T> cls) {
        return (T) AppRun.launch(started(from, cls));
    }

    /** The text of the TextView of this id under the view. */
    public static String text(View v, int id) {
        // Throws `NullPointerException` if no view has the id, and `ClassCastException` if the
        // view is not a `TextView`.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Clicks the view and lets the stand-in answer. */
    public static void click(View v) {
        // Unlike `FlightRun.click`, the result of `performClick` is ignored, so a click that
        // nothing handles passes silently.
        v.performClick();
        AppRun.settle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** The row view at the list position, laid out. */
    public static View row(AbsListView list, int position) {
        // A list with no parent layout has no child rows, so it is measured at exactly 480 wide
        // and up to 4000 tall and then laid out. Children are indexed from the first visible
        // position: with position 3 and first visible 0 this gives child 3, and a position beyond
        // the laid-out rows gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps the list item at the position. */
    public static void tap(AbsListView list, int position) {
        // The row is laid out first so the click carries a real row view.
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        AppRun.settle();
    }
}

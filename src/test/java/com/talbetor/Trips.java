/*
 * Helpers for the trips and information tests. Every navigation starts from a fresh StandIn with
 * the seed user logged in, opens `CPersonal` and follows rows to the screen under test. `press`,
 * `click` and `answer` call `AppRun.settle()` so replies arrive before the next step. The list
 * helpers build row views through the adapter instead of reading laid-out children. `call()` and
 * `seen()` go to StandIn directly to set up data or count requests without going through screens.
 */
package com.talbetor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obraria.AppRun;
import com.obraria.R;
import com.obraria.pay.PayRun;
import com.talbetor.home.Account;
import com.talbetor.personalcenter.CPersonal;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test support for the trips and information screens: the seed user logged in, lists, dialogs. */
public final class Trips {

	private Trips() {
	}

	/** A fresh stand-in with the seed user logged in through CLongin; then CPersonal's row opens its screen. */
	public static Activity fromPersonalCentre(int row) throws Exception {
		// Each call restarts StandIn and logs in again, so nothing carries over from earlier
		// navigation.
		loggedIn();
		Activity personal = AppRun.launch(CPersonal.class);
		personal.findViewById(row).performClick();
		// No settle comes between the click and `AppRun.next`; the click only has to record the
		// start of the next screen.
		return AppRun.next(personal);
	}

	/** CPersonal → 常用信息 → the row of CInformation. */
	public static Activity fromInformation(int row) throws Exception {
		// `fromInformation` goes through the full `fromPersonalCentre` start, with the
		// common-information row as its first step.
		Activity information = fromPersonalCentre(R.id.rl_Common_information);
		information.findViewById(row).performClick();
		return AppRun.next(information);
	}

	/** Clicks the view, lets the replies come, and launches the activity that the click started. */
	public static Activity press(Activity a, int id) {
		a.findViewById(id).performClick();
		AppRun.settle();
		return AppRun.next(a);
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static String text(Activity a, int id) {
		return MallRun.text(a, id);
	}

	/** The texts of each data row of the list (footers left out), one string per row. */
	public static List<String> rows(ListView list) {
		// Each row view comes fresh from `getView` with no convert view. Rows typed as header or
		// footer are skipped, and whitespace is collapsed, so a row showing "A\n  B " becomes "A
		// B".
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItemViewType(i) != android.widget.AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
				rows.add(AppRun.texts(adapter.getView(i, null, list)).trim().replaceAll("\\s+", " "));
			}
		}
		return rows;
	}

	/** The list's footer (the add button of the information lists). */
	public static View footer(ListView list) {
		// The footer is taken to be the adapter's last item, built as a new view.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	public static void click(ListView list, int position) {
		// The row view passed is built fresh from the adapter, and the position doubles as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		AppRun.settle();
	}

	public static void longPress(ListView list, int position) {
		// The listener is called directly with a null view and without a settle. It throws
		// `NullPointerException` if the list has no long-click listener.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
	}

	/** Answers the dialog that is showing with its positive (true) or negative button, after checking its message. */
	public static void answer(String message, boolean yes) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The latest alert dialog's message must match exactly before a button is pressed.
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		AppRun.settle();
	}

	/** Swipes the row at the position to the left and taps the first button of its menu. */
	public static void swipeDelete(ListView list, int position) {
		View row = MallRun.row(list, position);
		// The gesture touches down at the row's vertical middle at x 400, then moves to x 100
		// after 50 ms, a drag of 300 pixels to the left with no `ACTION_UP`. The row is then taken
		// to be a group whose second child holds the menu buttons.
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, y, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, y, 0));
		((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0).performClick();
		AppRun.settle();
	}

	/** Logs the seed user in through CLongin on a fresh stand-in. */
	public static void loggedIn() throws Exception {
		Account.start();
		Account.loggedIn();
	}

	/** Calls the stand-in directly for test data: the path with the logged-in user's token and the name, value pairs. */
	public static String call(String path, String... nameValues) throws Exception {
		// The server is on port 88 on loopback, and the token is appended unencoded. Values are
		// URL-encoded but names are not. A trailing name without a value is dropped by the `i + 1`
		// bound, so call("/x", "a", "b c", "d") gives "...?token=T&a=b+c".
		StringBuilder url = new StringBuilder("http://127.0.0.1:88" + path + "?token=" + com.talbetor.global.UserInfo.userToken);
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			url.append('&').append(nameValues[i]).append('=').append(java.net.URLEncoder.encode(nameValues[i + 1], "UTF-8"));
		}
		return FlightRun.get(url.toString());
	}

	/** How many requests the stand-in has had for the path. */
	public static int seen(String path) {
		// `PayRun.seen` answers with one line per request, so the line count is the number of
		// requests.
		return (int) PayRun.seen(path).lines().count();
	}
}

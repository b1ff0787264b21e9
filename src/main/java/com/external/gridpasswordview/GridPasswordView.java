/*
 * Builds a six-cell password entry. A transparent EditText stretched over a row of TextViews takes
 * the taps and keys. Its text watcher redraws the cells and tells the listener after every change.
 * The visible flag, set through the type or visibility setters, decides whether a cell shows a dot
 * or the character. setPassword and clearPassword change the same EditText, so they reach the
 * listener exactly as typing does.
 */
package com.external.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of six cells for a pay password. The digits go into one EditText kept over the cells; the
 * cells show a dot (or the character itself when the password is visible) for each one entered.
 */
public class GridPasswordView extends FrameLayout implements PasswordView {

	/**
	 * Also serves as the input's length limit, so the text never has more characters than there
	 * are cells.
	 */
	public static final int LENGTH = 6;

	/** Told of every change of the password and once it reaches its full length. */
	public interface OnPasswordChangedListener {
		void onChanged(String psw);

		void onMaxLength(String psw);
	}

	private final EditText input;
	private final TextView[] cells = new TextView[LENGTH];
	private OnPasswordChangedListener listener;
	private boolean visible;

	public GridPasswordView(Context context) {
		this(context, null);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout row = new LinearLayout(context);
		// The grey background shows through the one-pixel padding and margins as grid lines
		// between the white cells.
		row.setBackgroundColor(Color.parseColor("#CCCCCC"));
		row.setPadding(1, 1, 1, 1);
		float dp = getResources().getDisplayMetrics().density;
		for (int i = 0; i < LENGTH; i++) {
			TextView cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setTextSize(22);
			cell.setTextColor(Color.BLACK);
			cell.setBackgroundColor(Color.WHITE);
			// Width 0 with weight 1 shares the row equally among the six cells. The height is 44
			// dp in pixels, for example 88 at density 2.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (44 * dp), 1);
			lp.leftMargin = i == 0 ? 0 : 1;
			row.addView(cell, lp);
			cells[i] = cell;
		}
		input = new EditText(context);
		// show indexes cells by character position, so the text must never be longer than LENGTH.
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(LENGTH) });
		input.setCursorVisible(false);
		// Transparent text and background hide the real characters, leaving only the cells to
		// display them.
		input.setTextColor(Color.TRANSPARENT);
		input.setBackgroundColor(Color.TRANSPARENT);
		// Must come after input is created, because it sets the input type and redraws from the
		// input's text.
		setPasswordType(PasswordType.NUMBER);
		input.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				String pwd = s.toString();
				show(pwd);
				if (listener != null) {
					listener.onChanged(pwd);
					// Fires each time a change leaves the text at LENGTH characters, not only the
					// first time it fills up.
					if (pwd.length() == LENGTH) {
						listener.onMaxLength(pwd);
					}
				}
			}
		});
		// the edit box lies over the cells and takes the taps and the keys
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Puts the character at each index into its cell, or nothing past the end. For example, "12"
	 * with visible false gives a dot, a dot, then four blank cells.
	 */
	private void show(String pwd) {
		for (int i = 0; i < LENGTH; i++) {
			String c = i < pwd.length() ? pwd.substring(i, i + 1) : "";
			cells[i].setText(c.length() > 0 && !visible ? "●" : c);
		}
	}

	public void clearPassword() {
		// Goes through setPassword, so the listener gets onChanged with an empty string.
		setPassword(null);
	}

	public void setPasswordType(PasswordType passwordtype) {
		// Only TEXTVISIBLE shows the characters; NUMBER and any other type hide them.
		visible = passwordtype == PasswordType.TEXTVISIBLE;
		// NUMBER asks for a numeric password keyboard, and every other type asks for a text
		// password keyboard.
		input.setInputType(passwordtype == PasswordType.NUMBER ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
				: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		show(getPassWord());
	}

	public void togglePasswordVisibility() {
		setPasswordVisibility(!visible);
	}

	public void setPasswordVisibility(boolean visible) {
		this.visible = visible;
		show(getPassWord());
	}

	public void setOnPasswordChangedListener(OnPasswordChangedListener onPasswordChangedListener) {
		listener = onPasswordChangedListener;
	}

	/** Sets the password (null clears it); the listener hears of it as of typed input. */
	public void setPassword(String pwd) {
		input.setText(pwd == null ? "" : pwd);
	}

	/**
	 * Empty when nothing has been entered, and never longer than LENGTH.
	 */
	public String getPassWord() {
		return input.getText().toString();
	}
}

/*
 * Shows a phone number as 3-4-4 digits. afterTextChanged strips every dash and reinserts dashes
 * after digits 3 and 7. Its own replace re-enters the watcher, and the formatting flag makes that
 * nested call return at once.
 */
package com.seltalio.Framework.Utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 手机号输入格式化：138-1234-5678。取值时调用方自行去掉 "-"
 */
public class MobileTextWatcher implements TextWatcher {

	private EditText editText;
	private boolean formatting;
	private int dashDeletedAt = -1;

	public MobileTextWatcher(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// 退格删掉的是 "-" 时，连同它前面的数字一起删
		dashDeletedAt = (!formatting && count == 1 && after == 0 && s.charAt(start) == '-') ? start : -1;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (formatting) {
			return;
		}
		formatting = true;
		// Example: backspace on the dash in "138-1" leaves "1381" with dashDeletedAt 3, so index 2
		// is deleted and the text becomes "131".
		if (dashDeletedAt > 0 && dashDeletedAt <= s.length()) {
			s.delete(dashDeletedAt - 1, dashDeletedAt);
		}
		dashDeletedAt = -1;
		String digits = s.toString().replace("-", "");
		StringBuilder sb = new StringBuilder(digits);
		// The dash at 7 goes in first so the later one at 3 doesn't shift it: "13812345678"
		// becomes "1381234-5678", then "138-1234-5678".
		if (digits.length() > 7) {
			sb.insert(7, '-');
		}
		if (digits.length() > 3) {
			sb.insert(3, '-');
		}
		if (!sb.toString().equals(s.toString())) {
			s.replace(0, s.length(), sb);
			// After any reformat the cursor moves to the end.
			editText.setSelection(s.length());
		}
		formatting = false;
	}
}

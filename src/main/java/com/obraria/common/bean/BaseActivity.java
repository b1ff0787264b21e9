/*
 * Turns a JSON string from a page into an activity result without finishing the activity, so the
 * opener receives it only when this activity closes.
 */
package com.obraria.common.bean;

import android.app.Activity;
import android.content.Intent;

import com.obraria.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有页面的基类。页面关闭时通过 returnOfJs 把结果交回打开它的页面：
 * {"callBack":"函数名","params":{...}} 成为结果码 2 与 callBackFunctionName、params，
 * 由 PublicWebviewActivity.onActivityResult 在原页面中执行。
 */
public class BaseActivity extends Activity {

	public void returnOfJs(String params) {
		if (StringUtils.isEmpty(params))
			return;
		try {
			JSONObject json = new JSONObject(params);
			// Without callBack no result is set, and any earlier result stays in place.
			if (!json.has("callBack"))
				return;
			Intent data = new Intent();
			data.putExtra("callBackFunctionName", json.optString("callBack"));
			// optString turns a params object back into JSON text, and a missing params gives
			// "{}".
			data.putExtra("params", json.optString("params", "{}"));
			setResult(2, data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

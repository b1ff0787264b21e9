/*
 * Logs a user in against the server, either with a stored phone and password or with a third-party
 * openid, and reports the outcome to an OnLoginListener. autoLogin reads the credentials kept in
 * the "userinfo" preferences and picks login or ssoLogin. On success, both methods fill the
 * UserInfo singleton from the response, save the credentials back and call initCartNumber, which
 * totals the cart item counts. logout clears those preferences, so the next autoLogin finds
 * nothing to replay. The JPush handler and callback at the end re-send the alias request after a
 * timeout.
 */
package com.obraria.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.obraria.common.R;
import com.obraria.common.bean.UserInfo;
import com.obraria.common.cache.Cache;
import com.obraria.common.cache.NearHttpClient;
import com.obraria.common.cache.NearHttpResponseHandler;
import com.obraria.common.callback.OnCheckNetCallBack;
import com.obraria.common.callback.OnLoginListener;
import com.obraria.common.handler.NearHandler;
import com.loopj.android.http.RequestParams;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtils {

	private final String TAG = "LoginUtils";
	private Context context;
	private OnLoginListener ol;
	private SharedPreferences shared;

	/**
	 * shared stays null when the context is null. autoLogin checks for that, but the response
	 * callbacks use shared directly, so every other method needs a non-null context.
	 */
	public LoginUtils(Context mcontext, OnLoginListener ol) {
		this.context = mcontext;
		this.ol = ol;
		if (this.context != null)
			shared = this.context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
	}

	/**
	 * 自动登陆
	 * @param nextUrl
	 *            下一个页面url
	 * @param isGoMain
	 *            true：关闭登陆页面回到主界面
	 */
	public void autoLogin(String nextUrl, boolean isGoMain) {
		if (shared == null)
			return;
		String account = shared.getString("userphone", null);
		String password = shared.getString("userpassword", null);
		String openid = shared.getString("openid", null);
		String ntext = shared.getString("ntext", null);
		// A login needs both a phone and a password, or an openid. Example: the account is set but
		// the password and openid are empty, so nothing is sent. The listener hears of this only
		// when nextUrl is non-empty, so a start-up call with a null nextUrl fails silently.
		if ((StringUtils.isEmpty(account) || StringUtils.isEmpty(password)) && StringUtils.isEmpty(openid)) {
			if (nextUrl != null && !nextUrl.equals("")) {
				ol.loginFailed(context, isGoMain);
			}
			return;
		}
		if (context != null&&HttpUtils_2.isNetworkConnected(context)) {
			// A stored openid wins even when a phone and password are also stored. showTip is
			// false, so no dialog appears.
			if (StringUtils.isEmpty(openid)) {
				login(account, password, nextUrl, isGoMain);
			} else {
				ssoLogin(openid, ntext, false);
			}
		} else {
			// When offline, only a toast is shown and the listener is not called.
			Toast.makeText(context, R.string.net_error,Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * 普通登陆
	 * 
	 * @param account
	 * @param password
	 * @param isGoMain
	 *            true：显示登陆或关闭登陆页面回到主界面
	 * @param goUrl
	 *            为null时显示登陆进度框
	 */
	public void login(final String account, final String password,	final String goUrl, final boolean isGoMain) {
		// The progress dialog appears only when goUrl is null. autoLogin passes its own nextUrl
		// through, so it shows a dialog only when that is null.
		if (goUrl == null)
			CustomProgressDialog.showDialog(context, "正在登陆...", false);
		RequestParams rps = new RequestParams();
		rps.put("user", account);
		rps.put("pass", password);
		rps.put("mdevid", com.obraria.common.bean.DeviceInfo.getInstance().getId());
		// This requires the application context to be a NearApplication, or the cast throws.
		String version = ((com.obraria.common.cache.NearApplication) context
				.getApplicationContext()).getVersionName();
		// A fixed version string is sent when the application reports none.
		if (!TextUtils.isEmpty(version)) {
			rps.put("version", version);
		} else {
			rps.put("version", "3.0.2");
		}
		rps.put("os", "android");
		NearHttpClient.get(
				context,
				Cache.instance().Login,
				rps,
				new NearHttpResponseHandler(true) {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						// optString gives "" for a missing key, so a response without "_status"
						// counts as a failure. Any status other than "success" hides the dialog
						// but calls neither listener method.
						if(response.optString("_status").equals("success")){
							com.obraria.common.bean.UserInfo.getInstance().parseUser(response);
							// The phone and password are saved so that autoLogin can replay them
							// later.
							SharedPreferences.Editor edit = shared.edit();	
							edit.putBoolean("user", true);
							edit.putString("userphone", account);
							edit.putString("userpassword", password);
							edit.commit();
							// The cart request runs after parseUser, so its URL uses the session
							// id from this response.
							initCartNumber();
							if (ol != null) {
								ol.loginSuccess(goUrl);
							}
						}
						CustomProgressDialog.hideDialog(context);
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						if (ol != null) {
							ol.loginFailed(context, isGoMain);
						}
						CustomProgressDialog.hideDialog(context);
					}

					// The dialog is hidden in onSuccess, in onFailure, and by the shared callback,
					// so onFinish has nothing to do.
					@Override
					public void onFinish() {
					}

				}, callback);
	}

	/**
	 * 第三方登陆
	 * 
	 * @param access_token
	 * @param name
	 * @param showTip
	 */
	public void ssoLogin(final String access_token, final String name,final boolean showTip) {
		if (showTip){
			CustomProgressDialog.showDialog(context, "正在登陆...", false);
		}
		RequestParams rps = new RequestParams();
		rps.put("openid", access_token);
		// The name is stored as "ntext" next to the openid, so autoLogin can send both again.
		rps.put("ntext", name);
		NearHttpClient.get(
				context,
				Cache.instance().Login_SINGLE,
				rps,
				new NearHttpResponseHandler(true) {

					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						if(response.optString("_status").equals("success")){
							com.obraria.common.bean.UserInfo
							.getInstance().parseUser(response);
							
							SharedPreferences.Editor edit = shared.edit();
							edit.putBoolean("user", true);
							edit.putString("openid", access_token);
							edit.putString("ntext", name);
							edit.commit();
							initCartNumber();
							if (ol != null) {
								// A third-party login always hands the listener an empty next URL.
								ol.loginSuccess("");
							}
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						if (ol != null) {
							// Failures here always pass false for isGoMain, whatever the caller
							// wanted.
							ol.loginFailed(context, false);
						} 
					}

					@Override
					public void onFinish() {
						// The dialog is hidden only when this call showed it.
						if (showTip)CustomProgressDialog.hideDialog(context);
					}

				}, callback);
	}
 
	/**
	 * 退出登录
	 */
	public void logout() {
		// The session id is appended straight onto the logout URL, and no parameters are sent.
		NearHttpClient.get(context, Cache.instance().Logout + UserInfo.getInstance().getJessionid(), null,
				new NearHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						Log.e("退出登录", response.toString());
						if ("success".equals(response.optString("_status"))) {
							// Clearing the phone and password and removing openid makes the
							// credential check in autoLogin fail on the next start.
							SharedPreferences.Editor edit = shared.edit();
							edit.putBoolean("user", false);
							edit.putString("userphone", "");
							edit.putString("userpassword", "");
							edit.remove("openid");
							edit.remove("ntext");
							edit.commit();
							if (ol != null) {
								ol.logout();
							}
						}
						// An "exception" status shows the server's data.msg text as a toast.
						if ("exception".equals(response.optString("_status"))) {
							String data = response.optJSONObject("data")
									.optString("msg");
							Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						if (ol != null) {
							// A failed logout request is reported as loginFailed with isGoMain
							// true.
							ol.loginFailed(context, true);
						}
					}

					@Override
					public void onFinish() {

					}
				}, callback);
	}

	/**
	 * 请求购物车商品数量
	 */
	private void initCartNumber() {
		RequestParams rp = new RequestParams();
		NearHttpClient.get(context, String.valueOf(Cache.instance().MyCart)
				+ UserInfo.getInstance().getJessionid(), rp,
				new NearHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject json) {
						super.onSuccess(json);
						// This response is checked under the key "status", while the login
						// responses use "_status".
						if (json.optString("status").equals("success")) {
							com.obraria.common.bean.UserInfo user = com.obraria.common.bean.UserInfo
									.getInstance();
							// The stored session id is replaced only when the response carries a
							// non-empty one.
							if (!TextUtils.isEmpty(json.optString("jsessionid")))
								user.setJessionid(json.optString("jsessionid"));
							JSONObject items = json.optJSONObject("items");
							// Without an "items" object, all three cart counts keep their old
							// values.
							if (items == null)
								return;
							JSONArray items_lingshou = items
									.optJSONArray("lingshou");
							// Each category sums the "nums" of its entries, and an entry missing
							// "nums" is skipped. Example: [{nums:2},{nums:3}] gives 5. An empty
							// "lingshou" array leaves the old count, whereas an empty "canyin" or
							// "mianshui" array resets that count to 0.
							if (items_lingshou != null
									&& items_lingshou.length() > 0) {
								int num1 = 0;
								for (int i = 0; i < items_lingshou.length(); i++) {
									try {
										num1 += items_lingshou.getJSONObject(i)
												.getInt("nums");
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								user.setCartNumber1(num1);
							}
							JSONArray items_canyin = items
									.optJSONArray("canyin");
							if (items_canyin != null) {
								int num2 = 0;
								for (int i = 0; i < items_canyin.length(); i++) {
									try {
										num2 += items_canyin.getJSONObject(i)
												.getInt("nums");
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								user.setCartNumber2(num2);
							}
							JSONArray items_mianshui = items
									.optJSONArray("mianshui");
							if (items_mianshui != null) {
								int num3 = 0;
								for (int i = 0; i < items_mianshui.length(); i++) {
									try {
										num3 += items_mianshui.getJSONObject(i)
												.getInt("nums");
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								user.setCartNumber3(num3);
							}
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}

				}, new OnCheckNetCallBack() {

					// This check toasts through the application context and leaves the progress
					// dialog alone.
					@Override
					public void checkNet(boolean isConnect) {
						if (!isConnect) {
							Toast.makeText(context.getApplicationContext(), R.string.net_error,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
	/**
	 * On MSG_SET_ALIAS, the handler asks JPush to set the alias to the user's name, with
	 * mAliasCallback receiving the result.
	 */
	NearHandler mHandler = new NearHandler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SET_ALIAS:
				JPushInterface.setAlias(context, UserInfo.getInstance().getName(), mAliasCallback);
				break;

			default:
					
			}
		}
	};
	// 设置JPush别名
		private final int MSG_SET_ALIAS = 1;
		/**
		 * Shared by login, ssoLogin and logout: it toasts when offline and always hides the
		 * progress dialog.
		 */
		OnCheckNetCallBack callback = new OnCheckNetCallBack() {

			@Override
			public void checkNet(boolean isConnect) {
				if (!isConnect) {
					Toast.makeText(context, R.string.net_error,
							Toast.LENGTH_SHORT).show();
				}
				CustomProgressDialog.hideDialog(context);
			}
		};
		
		
		final TagAliasCallback mAliasCallback = new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias, Set<String> tags) {
				String logs;
				switch (code) {
				case 0:

					logs = "Set tag and alias success";
					Log.i(TAG, logs);
					break;

				// On code 6002, MSG_SET_ALIAS is posted again after 60,000 ms if the network is
				// up, so the retry repeats for as long as this code comes back.
				case 6002:
					logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
					Log.i(TAG, logs);
					if (HttpUtils_2.isNetworkConnected(context)) {
						mHandler.sendMessageDelayed(
								mHandler.obtainMessage(MSG_SET_ALIAS),
								1000 * 60);
					} else {
						Log.i(TAG, "No network");
					}
					break;
				default:
					logs = "Failed with errorCode = " + code;
					Log.e(TAG, logs);
				}

			}
		};
}

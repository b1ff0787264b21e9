/*
 * Checks the server for a newer app version and offers to download it. checkAPKUpdate sends the
 * local version name and os to the CheckUpdate endpoint. It stores the server's description,
 * download URL and version in fields and compares the versions. When the server's version is
 * larger it calls showTipDialog, which reads those same fields, so the dialog depends on a
 * completed check. The optional callback learns whether a new version was found, and the showTip
 * flag controls the progress dialog and the already-latest toast.
 */
package com.obraria.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obraria.common.R;
import com.obraria.common.bean.UserInfo;
import com.obraria.common.cache.Cache;
import com.obraria.common.cache.NearApplication;
import com.obraria.common.cache.NearHttpClient;
import com.obraria.common.cache.NearHttpResponseHandler;
import com.obraria.common.callback.APKUpdateCallBack;
import com.obraria.common.callback.OnCheckNetCallBack;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class APKUpdateUtils {

	/**
	 * These are filled only by a successful check response and are read again later by the update
	 * dialog.
	 */
	private String downloadUrl;
	private String description;
	private String localVersion;
	private String serverVersion;
	private MyDialog dialog;
	public static final String appName = "空港云";
	private APKUpdateCallBack callBack;

	public void setCallBack(APKUpdateCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * With showTip true the check is user-started: a progress dialog is shown and then hidden, and
	 * a toast confirms an up-to-date version. With false the check stays silent unless an update
	 * exists or the network is down.
	 */
	public void checkAPKUpdate(final Activity context,final boolean showTip) {
		NearApplication application = (NearApplication) context
				.getApplicationContext();
		localVersion = application.getVersionName();
		RequestParams rps = new RequestParams();
		rps.put("version", localVersion);
		rps.put("os", "android");
		if (showTip) {
			CustomProgressDialog.showDialog(context, "正在检测版本更新...", true);
		}
		// The session id is appended directly to the endpoint URL rather than sent as a request
		// parameter.
		NearHttpClient.get(context, Cache.instance().CheckUpdate
				+ UserInfo.getInstance().getJessionid(), rps,
				new NearHttpResponseHandler() {
					@Override
					public void onFinish() {
						if (showTip) {
							CustomProgressDialog.hideDialog(context);
						}
						super.onFinish();
					}

					@Override
					public void onSuccess(JSONObject arg0) {
						super.onSuccess(arg0);
						// When the status is not success the fields keep their earlier values, and
						// the comparison below uses whatever server version they hold.
						if (arg0.optString("_status").equals("success")) {
							description = arg0.optString("description");
							downloadUrl = arg0.optString("download");
							serverVersion = arg0.optString("version");
						}
						boolean isNew = false;

						// isNew becomes true only when the server version is reported larger than
						// the local one; the callback receives it in both branches.
						if (new Version(serverVersion)
								.isLarger(new Version(localVersion))) {
							showTipDialog(context);
							isNew = true;
						} else {
							if (showTip) {
								Toast.makeText(context, "您当前已经是最新版本!",
										Toast.LENGTH_LONG).show();
							}
						}
						if (callBack != null) {
							callBack.hasNewVersion(isNew);
						}
					}
				},new OnCheckNetCallBack() {
					
					@Override
					public void checkNet(boolean isConnect) {
						// On a lost connection the progress dialog is closed here, and the network
						// error toast appears even when showTip is false.
						if(!isConnect){
							if (showTip) {
								CustomProgressDialog.hideDialog(context);
							}
							Toast.makeText(context, R.string.net_error, Toast.LENGTH_LONG).show();
						}
					}
				}
				);
	}

	/**
	 * Builds the update prompt from the fields that checkAPKUpdate filled; the dialog is shown
	 * first, and its views are then looked up and filled.
	 */
	public void showTipDialog(final Activity context) {

		dialog = new MyDialog(context, R.style.DialogStyle);
		dialog.setCancelable(true);
		dialog.show();

		TextView next = (TextView) dialog.findViewById(R.id.text_next);
		TextView update = (TextView) dialog.findViewById(R.id.text_update);
		TextView newVersionText = (TextView) dialog
				.findViewById(R.id.new_version_text);
		TextView newDescriptionText = (TextView) dialog
				.findViewById(R.id.version_description);
		newVersionText.setText("发现新版本：" + serverVersion);
		newDescriptionText.setText(description);
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// Update starts UpdateService with the app name and download URL as extras and then closes
		// the dialog; Next only dismisses it.
		update.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, UpdateService.class);
				intent.putExtra("Key_App_Name", appName);
				intent.putExtra("Key_Down_Url", downloadUrl);
				context.startService(intent);
				dialog.dismiss();
			}
		});

	}

}

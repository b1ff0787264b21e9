/*
 * Lists nearby Wi-Fi networks and connects to a tapped one. While the screen is resumed, a
 * receiver listens for scan-result broadcasts. Each scan() and each broadcast rebuilds results
 * from WifiManager's latest scan, dropping unnamed networks and sorting strongest first, and the
 * adapter renders that list. A tapped network whose capabilities mention WEP, PSK or EAP asks for
 * a password first; connect() then adds a configuration and enables it.
 */
package com.talbetor.wifi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obraria.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 一键WIFI：列出附近的无线网络（信号强的在前），点一项即连接；加密网络先输入密码。
 */
public class WifiListActivity extends Activity {
	private WifiManager wifiManager;
	/**
	 * Shared by the click handler and the adapter. List positions index into it, so it changes
	 * only inside showResults, just before notifyDataSetChanged.
	 */
	private List<ScanResult> results = new ArrayList<ScanResult>();
	private WifiAdapter adapter;
	private TextView stateTxt;

	private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showResults();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_wifi_list);
		wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		stateTxt = (TextView) findViewById(R.id.wifi_state);
		ListView listView = (ListView) findViewById(R.id.wifi_list);
		adapter = new WifiAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ScanResult result = results.get(position);
				if (isSecured(result)) {
					askPassword(result.SSID);
				} else {
					connect(result.SSID, null);
				}
			}
		});
		findViewById(R.id.wifi_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.wifi_refresh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scan();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered in onResume and unregistered in onPause, so broadcasts update only a visible
		// screen and the two calls stay paired.
		registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		scan();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(scanReceiver);
	}

	private void scan() {
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
		stateTxt.setText("正在搜索附近的WIFI…");
		wifiManager.startScan();
		// Shows the previous scan's results at once; the broadcast refreshes the list when the new
		// scan finishes.
		showResults();
	}

	private void showResults() {
		results.clear();
		List<ScanResult> scan = wifiManager.getScanResults();
		if (scan != null) {
			for (ScanResult r : scan) {
				// Results with no name are left out because connect() joins a network by its SSID.
				if (r.SSID != null && r.SSID.length() > 0) {
					results.add(r);
				}
			}
		}
		Collections.sort(results, new Comparator<ScanResult>() {
			@Override
			public int compare(ScanResult a, ScanResult b) {
				// level is signal strength in dBm, so the larger, less negative value sorts first:
				// -45 comes before -70.
				return b.level - a.level;
			}
		});
		stateTxt.setText(results.isEmpty() ? "附近没有可用的WIFI" : "附近的WIFI（" + results.size() + "）");
		adapter.notifyDataSetChanged();
	}

	private static boolean isSecured(ScanResult r) {
		String c = r.capabilities == null ? "" : r.capabilities;
		// Anything without these markers is treated as open and joined with no key management.
		return c.contains("WEP") || c.contains("PSK") || c.contains("EAP");
	}

	private void askPassword(final String ssid) {
		final EditText pwd = new EditText(this);
		pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		pwd.setHint("请输入密码");
		new AlertDialog.Builder(this).setTitle(ssid).setView(pwd)
				.setPositiveButton("连接", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						connect(ssid, pwd.getText().toString());
					}
				}).setNegativeButton("取消", null).show();
	}

	/** 按名称（和密码）加入并连接这个网络 */
	private void connect(String ssid, String password) {
		WifiConfiguration config = new WifiConfiguration();
		// WifiConfiguration expects the SSID and the passphrase wrapped in double quotes.
		config.SSID = "\"" + ssid + "\"";
		if (password == null) {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		} else {
			config.preSharedKey = "\"" + password + "\"";
		}
		int netId = wifiManager.addNetwork(config);
		// addNetwork returns -1 on failure, so enableNetwork is tried only with a real id. Passing
		// true asks the system to connect to this network in place of others.
		if (netId != -1 && wifiManager.enableNetwork(netId, true)) {
			Toast.makeText(this, "正在连接 " + ssid, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "无法连接 " + ssid, Toast.LENGTH_SHORT).show();
		}
	}

	class WifiAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return results.size();
		}

		@Override
		public Object getItem(int position) {
			return results.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row and inflates item_wifi only when none is offered.
			if (convertView == null) {
				convertView = View.inflate(WifiListActivity.this, R.layout.item_wifi, null);
			}
			ScanResult r = results.get(position);
			((TextView) convertView.findViewById(R.id.wifi_ssid)).setText(r.SSID);
			// Buckets the dBm level into 0..3, which indexes the four strength names below.
			int level = WifiManager.calculateSignalLevel(r.level, 4);
			String[] names = { "弱", "一般", "较强", "强" };
			((TextView) convertView.findViewById(R.id.wifi_level)).setText(
					"信号" + names[level] + (isSecured(r) ? " · 加密" : " · 开放"));
			return convertView;
		}
	}
}

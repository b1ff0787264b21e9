/*
 * Wraps one SQLite database held in a static field. OpenCreateDB must run before any lookup, and
 * the first call in a process opens the database for every instance. Lookups either write their
 * answers into Constants fields or return NewAirport lists built by query, in the order the rows
 * were inserted.
 */
package com.talbetor.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.talbetor.Utils.Constants;
import com.talbetor.info.NewAirport;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 机场/城市数据库（airport.db）：第一次打开时由 assets/airports.json 建表。
 * 表 airport：cityname 城市名，citycode 城市三字码，amapcode 高德城市编码（区号），airportname 机场名，aircode 机场三字码。
 * 数据库句柄是静态的：首页打开一次，其他界面的实例直接查询。
 */
public class FindAirport {
	private static SQLiteDatabase db;

	public void OpenCreateDB(Context context) {
		// Already open: return at once, so later instances reuse the same handle.
		if (db != null && db.isOpen()) {
			return;
		}
		db = context.openOrCreateDatabase("airport.db", Context.MODE_PRIVATE, null);
		// Version 0 marks a new, empty file. A successful import sets it to 1, so the import runs
		// once per install.
		if (db.getVersion() == 0) {
			db.beginTransaction();
			try {
				// aircode is the primary key, so a repeated code in airports.json makes the insert
				// throw and rolls back the whole import.
				db.execSQL("CREATE TABLE airport (cityname TEXT, citycode TEXT, amapcode TEXT, airportname TEXT, aircode TEXT PRIMARY KEY)");
				InputStream in = context.getAssets().open("airports.json");
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] b = new byte[8192];
				// read returns -1 at the end of the stream, which ends the loop.
				for (int n; (n = in.read(b)) > 0;) {
					out.write(b, 0, n);
				}
				in.close();
				JSONArray all = new JSONArray(out.toString("UTF-8"));
				for (int i = 0; i < all.length(); i++) {
					JSONObject a = all.getJSONObject(i);
					db.execSQL("INSERT INTO airport VALUES (?, ?, ?, ?, ?)", new Object[] { a.getString("city"),
							a.getString("citycode"), a.getString("amapcode"), a.getString("airport"), a.getString("code") });
				}
				// The version is set inside the transaction, so a failed import leaves it at 0 and
				// the import runs again on the next open.
				db.setVersion(1);
				db.setTransactionSuccessful();
			} catch (Exception e) {
				// finally ends the transaction without success, rolling back the table and
				// version, and the failure is rethrown as unchecked.
				throw new IllegalStateException("airport data", e);
			} finally {
				db.endTransaction();
			}
		}
	}

	/**
	 * 按高德城市编码找到该城市的（第一个）机场：显示机场名，并设为当前机场 Constants.AIRJJ/AIRAIR。
	 * 没有这个编码（或编码为空）时什么也不改。
	 */
	public void findairport_citycode(String citycode, TextView textView) {
		if (citycode == null) {
			return;
		}
		// ORDER BY rowid with LIMIT 1 picks the airport inserted first for that code, which is the
		// earliest in airports.json.
		Cursor c = db.rawQuery("SELECT airportname, aircode FROM airport WHERE amapcode = ? ORDER BY rowid LIMIT 1",
				new String[] { citycode });
		if (c.moveToFirst()) {
			Constants.AIRJJ = c.getString(0);
			Constants.AIRAIR = c.getString(1);
			textView.setText(Constants.AIRJJ);
		}
		c.close();
	}

	/**
	 * 城市标签（“北京(BJS)”或“北京”）的城市三字码放入 Constants.ZONG；
	 * 库里没有这个城市时取括号里的代码，没有括号则为空串。
	 */
	public void findairport_cityname2(String label) {
		int k = label.indexOf('(');
		// For "北京(BJS)", k is 2 and the city is "北京". For "北京" with no bracket, k is -1 and the
		// whole label is used.
		String city = k >= 0 ? label.substring(0, k) : label;
		Cursor c = db.rawQuery("SELECT citycode FROM airport WHERE cityname = ? LIMIT 1", new String[] { city.trim() });
		if (c.moveToFirst()) {
			Constants.ZONG = c.getString(0);
		} else {
			// If the city is not found, "北京(BJS)" gives "BJS". A label with no "(" gives "", and
			// so does one whose ")" does not come after the "(".
			Constants.ZONG = k >= 0 && label.indexOf(')') > k ? label.substring(k + 1, label.indexOf(')')) : "";
		}
		c.close();
	}

	/** 一个城市的全部机场。 */
	public List<NewAirport> getlist(String city) {
		// A null city is queried as the empty string rather than bound as null.
		return query("SELECT airportname, aircode, cityname FROM airport WHERE cityname = ? ORDER BY rowid", new String[] { city == null ? "" : city });
	}

	/** 全部机场，同一城市的排在一起。 */
	public List<NewAirport> getall() {
		return query("SELECT airportname, aircode, cityname FROM airport ORDER BY rowid", null);
	}

	private List<NewAirport> query(String sql, String[] args) {
		List<NewAirport> list = new ArrayList<NewAirport>();
		Cursor c = db.rawQuery(sql, args);
		while (c.moveToNext()) {
			// Each SELECT must list its columns in the order this constructor takes them: airport
			// name, code, city.
			list.add(new NewAirport(c.getString(0), c.getString(1), c.getString(2)));
		}
		c.close();
		return list;
	}
}

/*
 * Keeps passenger records in a local SQLite database through the xUtils DbUtils ORM. OpenCreatDB
 * must be called first: it builds the shared static handle and creates the Pass table if it is
 * absent, and every other method uses that handle. Database errors are caught and printed instead
 * of being thrown to the caller.
 */
package com.talbetor.dao;

import android.content.Context;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class FindPassenger {
	/**
	 * Static, so one OpenCreatDB call serves every FindPassenger instance, and any later call
	 * replaces the handle.
	 */
	private static DbUtils dbUtils;

	public void OpenCreatDB(Context context) {
		// 创建数据库
		DbUtils.DaoConfig config = new DbUtils.DaoConfig(context);
		config.setDbName("passenger.db");// 数据库名
		config.setDbVersion(1);
		dbUtils = DbUtils.create(config);
		try {
			// 创建表
			dbUtils.createTableIfNotExist(Pass.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void insertinto(List<Pass> entities) {
		try {
			Log.e("长度插入", entities.size() + "");
			dbUtils.saveAll(entities);
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	public List<Pass> getlist() {
		List<Pass> list = null;
		try {
			list = dbUtils.findAll(Pass.class);
			Log.e("长度查找", list.size() + "");
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}

	public void deletetable(List<Pass> list) {
		try {
			dbUtils.deleteAll(list);
			Log.e("长度清空", list.size() + "");
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Deletes the row whose card number matches, which is the primary key of Pass.
	 */
	public void deletedata(String cardnumb) {
		try {
			dbUtils.delete(Pass.class,
					WhereBuilder.b("cardnumb", "==", cardnumb));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports whether a passenger with this card number is stored, based on findFirst returning a
	 * row or null.
	 */
	public boolean getwho(String cardnumb) {
		boolean who = true;
		try {
			Pass pass =dbUtils.findFirst(Selector.from(Pass.class).where("cardnumb", "=", cardnumb));
			if(pass!=null){
				who=true;
			}else{
				who=false;
			}
		} catch (DbException e) {
		
			e.printStackTrace();
		}
		return who;
	}
}

/*
 * Process-wide static session for the logged-in user. It holds profile strings filled after login,
 * a token that decides whether anyone counts as logged in, and a fixed external-storage path where
 * the avatar image is cached. SetHead shows that cached file only when it exists and a token is
 * present, and otherwise shows a default drawable.
 */
package com.talbetor.global;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import com.obraria.R;

import java.io.File;

public class UserInfo {
	/* 头像文件夹路径 */
	public static String userHeadSDPath = Environment.getExternalStorageDirectory().getPath() + "/myDirc/images";
	/* 头像名称 */
	public static String userHeadName = "head.png";
	/* 头像路径 */
	public static String userHeadPath = userHeadSDPath + "/" + userHeadName;

	public static String id = "";
	public static String userId = "";
	public static String userToken = "";
	public static String userPassWord = "";
	public static String userName = "";
	public static String nickname = "";
	public static String sex = "";
	public static String emailno = "";
	public static String name = "";
	public static String headUrl = "";
	public static String mobileno = "";
	public static String area = "";
	public static String idcard = "";

	/**
	 * Logged in simply means a non-null, non-empty token; no server check happens here.
	 */
	public static boolean CheckLogined() {
		if (userToken == null || userToken.equals("")) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Resets the token and the contact fields only. id, userId, userName, userPassWord, area and
	 * idcard keep the previous user's values.
	 */
	public static void Clear() {

		userToken = "";
		nickname = "";
		sex = "";
		emailno = "";
		name = "";
		headUrl = "";
		mobileno = "";
		System.out.println("name" + name + "userToken" + userToken + "headUrl"
				+ headUrl);
	}

	public static void Exit() {
		Clear();
	}

	// 设置头像
	public static void SetHead(ImageView iv) {
		File headFile = new File(userHeadPath);
		if (headFile.exists() && CheckLogined()) {
			System.out.println("头像存在");
			Bitmap bitmap = BitmapFactory.decodeFile(headFile.getPath());
			iv.setImageBitmap(bitmap);
		} else {
			System.out.println("头像不存在");
			// The fallback sets the view background, not its image, so a bitmap already set on
			// this ImageView stays drawn over it.
			iv.setBackgroundResource(R.drawable.newtouxiang);
		}
	}
}

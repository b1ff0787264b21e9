/*
 * Lazily derives and caches the local paths for the page bundle from one base directory, and
 * chooses the base URL that pages load from.
 */
package com.obraria.browse.downloadhtml;

import android.annotation.SuppressLint;
import android.content.Context;

import com.obraria.common.sys.SysInfoRegistor;
import com.obraria.utils.Version;

public class ConfigTool {
	private static String temporaryPath = null;
	private static String htmlPath = null;
	private static String htmlZipTemp = null;
	
	@SuppressLint("SdCardPath")
	public  static String getTemporaryPath() {
		if (temporaryPath == null) {
			temporaryPath = "/data/data/com.obraria/files";
		}
		return temporaryPath;
	}
	
	/**
	 * Call this before the first getHtmlPath or getHtmlZipTemp: those cache values built from the
	 * base path, so a later change does not reach them.
	 */
	public static void setTemporaryPath(String tmp){
		temporaryPath = tmp;
	}

	public static String getHtmlPath() {
		if (htmlPath == null) {
			htmlPath = getTemporaryPath() + "/html";
		}
		return htmlPath;
	}
	public static String getUnZipHtmlTmpPath(){
		// The unzip staging folder is the html folder's path with an underscore appended, a
		// sibling of that folder.
		return getHtmlPath()+"_";
	}
	public static String getHtmlZipTemp() {
		if (htmlZipTemp == null) {
			htmlZipTemp = getTemporaryPath() + "/html.zip";
		}
		return htmlZipTemp;
	}
	public static String getUrlPath(Context context){
		boolean openmodel = context.getSharedPreferences("urlsetting", Context.MODE_PRIVATE).getBoolean("urlmodel", false);
		String path = "file://" + getHtmlPath();
		if(openmodel){
			path="http://192.168.0.213:8080/html";
		}
		return path;
	}

	public static Version getAssetHtmlVer(){
		return new Version(SysInfoRegistor.sysinfo().getHtmlVersion());
	}
}

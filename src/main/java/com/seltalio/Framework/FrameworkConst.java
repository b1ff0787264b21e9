/*
 * Shared constants for debug logging, a content length limit, an activity result code and storage
 * directories.
 */
package com.seltalio.Framework;

public class FrameworkConst {

	public static final Boolean DEBUG = true;
	
	public static final String TAG = "imaster";
	
	public static final int BALL_COLOR_BLUE = 0;

	public static final int BALL_COLOR_RED = 0;
	
	public static final int MAX_CONTENT_LEN = 140;

	public static final int RESULT_PHOTO_PREVIEW = 2; 
	
	/**
	 * All four directory paths start with /master/Framework, and CACHE_DIR_PATH sits inside
	 * ROOT_DIR_PATH.
	 */
	public static final String ROOT_DIR_PATH = "/master/Framework/cache";// 缓存文件路径
	
	public static final String PIC_DIR_PATH = "/master/Framework/pic";// 图片路径

	public static final String LOG_DIR_PATH = "/master/Framework/cachelog";// 日志文件路径

	public static final String CACHE_DIR_PATH = "/master/Framework/cache/file";// 缓存文件路径
}

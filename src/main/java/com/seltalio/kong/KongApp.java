/*
 * Application subclass that sets up process-wide state once, through init called from onCreate.
 * init reads the saved phone number and token from the userInfo preferences, which BaseModel also
 * writes. It creates empty user and card records. It configures Universal Image Loader with memory
 * and disc caches and two display option sets, one for general images and one for head images. All
 * of this sits in static fields, so other classes read it without a reference to the Application.
 */
package com.seltalio.kong;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.seltalio.kong.protocol.USERINFO;
import com.seltalio.kong.protocol.bankCardRecord;
import com.seltalio.kong.protocol.unCardRecord;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class KongApp extends Application{

	public static boolean LIB = true;

	public static Context mContext;

	public static File cacheDir;

	public static USERINFO userInfo;

	public static bankCardRecord card;
	
	public static unCardRecord unCard;

	public static String mobileNumber;// 用户名

	/**
	 * Starts as the saved token or an empty string; BaseModel.relogin replaces it after a
	 * successful login.
	 */
	public static String authorization; // 取得权限的秘钥

	/**
	 * BaseModel.relogin sends this in its login request; init does not set it.
	 */
	public static String deviceId; // 设备ID

	private SharedPreferences shared;
	
	private SharedPreferences.Editor editor;

	public static ImageLoaderConfiguration config; // 初始化 Universal ImageLoader

	public static DisplayImageOptions options;
	
	public static DisplayImageOptions options_head;

	/**
	 * ImageLoader is initialised inside init, so image display calls depend on it having run
	 * first.
	 */
	public void init(Context context) {

		mContext = context;

		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();


		// A missing key yields an empty string, not null, so callers test for emptiness.
		mobileNumber = shared.getString("mobileNumber", "");
		authorization = shared.getString("token", "");

		userInfo = new USERINFO();
		
		card = new bankCardRecord();
		
		unCard = new unCardRecord();

		cacheDir = StorageUtils.getOwnCacheDirectory(context,
		"imageloader/Cache");
		// The memory cache limit is 2 * 1024 * 1024 = 2,097,152 bytes and the disc cache 50 * 1024
		// * 1024 = 52,428,800 bytes; LIFO order loads the most recently queued image request
		// first.
		config = new ImageLoaderConfiguration.Builder(context)
		.memoryCacheExtraOptions(480, 800) // 即保存的每个缓存文件的最大长宽
		.threadPoolSize(3) // 线程池内加载的数量
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024)) // 你可以通过自己的内存缓存实现
		.memoryCacheSize(2 * 1024 * 1024)
		.discCacheSize(50 * 1024 * 1024)
		.discCacheFileNameGenerator(new Md5FileNameGenerator())
		// 将保存的时候的URI名称用MD5 加密
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.discCacheFileCount(100) // 缓存的文件数量
		.discCache(new UnlimitedDiscCache(cacheDir)) // 自定义缓存路径
		.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
		.imageDownloader(
				new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)超时时间
		.writeDebugLogs() // 输出调试信息
		.build();

		ImageLoader.getInstance().init(config);

		// One k_default_image drawable, looked up by name through MResource, covers loading, empty
		// URI and failure; RGB_565 decoding uses two bytes per pixel instead of four and drops
		// alpha.
		options = new DisplayImageOptions.Builder()
		.showStubImage(MResource.getIdByName(context, "drawable", "k_default_image")) // 设置图片下载期间显示的图片
		.showImageForEmptyUri(MResource.getIdByName(context, "drawable", "k_default_image")) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(MResource.getIdByName(context, "drawable", "k_default_image")) // 设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
		.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型//
		.build(); // 创建配置过得DisplayImageOption对象
		
		// Head images use k_defaule_head and leave the bitmap config at the library default.
		options_head = new DisplayImageOptions.Builder()
		.showStubImage(MResource.getIdByName(context, "drawable", "k_defaule_head")) // 设置图片下载期间显示的图片
		.showImageForEmptyUri(MResource.getIdByName(context, "drawable", "k_defaule_head")) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(MResource.getIdByName(context, "drawable", "k_defaule_head")) // 设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
		.build(); // 创建配置过得DisplayImageOption对象

		
	}

	@Override
	public void onCreate() {

		super.onCreate();
		// init receives the Application itself, so mContext holds an application-wide context.
		init(this);
	}

}

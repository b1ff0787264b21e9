/*
 * Keeps the local copy of the web pages current. check posts a message, and the handler starts a
 * worker thread that reads version info from a server JSON document. That thread then either
 * installs the bundled html.zip asset or downloads a newer zip, and reports finish or error back
 * through the handler. Both install paths unpack into a staging folder, swap it in as the html
 * folder, clear the web view cache and record the installed version in shared preferences.
 */
package com.obraria.browse.downloadhtml;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.obraria.browse.Near2WebView;
import com.obraria.common.handler.NearHandler;
import com.obraria.utils.FileUtil;
import com.obraria.utils.JsonUtils;
import com.obraria.utils.StringUtils;
import com.obraria.utils.Version;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipException;

public class HtmlUpdateManager {
	/**
	 * Single shared instance; getInstance overwrites its context, callback and URL on every call.
	 */
	static HtmlUpdateManager update=null;
	HtmlUpdateCallBack callback = null;
	String checkServerJsonUrl = null;
	Version locApkVersion = null;
	Context context = null;
	String fileUrl = null;
	Version serverHtmlVersionCode = null;
	Version serverMinApkVersionCode = null;
	private final static int CHECK_HTML = 4;
	private final static int CHECK_FINISH = 5;
	private final static int ERROR = 20;
	private NearHandler mHandler = new NearHandler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHECK_HTML:
				// The network and file work runs on a new thread; any exception from it becomes an
				// ERROR message carrying its localized text.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try{
							initServerVersionInfo();
							initHtmlFiles();
							mHandler.sendEmptyMessage(CHECK_FINISH);
						} catch (Exception e) {
							Message exceoutMsg = new Message();
							exceoutMsg.what = ERROR;
							exceoutMsg.obj = e.getLocalizedMessage();
							mHandler.sendMessage(exceoutMsg);
						}

					}
				}).start();
				break;
			case CHECK_FINISH:
				if(callback!=null){
					callback.onFinish();
				}
				break;
			case ERROR:
				if(callback!=null){
					Object obj = msg.obj;
					callback.onError(obj==null?"检测html更新出错!":obj.toString());
				}
				break;
			}
		}

	};

	private HtmlUpdateManager() {
	}
	
	public  void setLocHtmlVersion(String version){
		SharedPreferences sp = context.getSharedPreferences("htmlVariable", Context.MODE_PRIVATE);
		sp.edit().putString("version", version).commit();
	}
	
	public  String getLocHtmlVersion(){
		SharedPreferences sp = context.getSharedPreferences("htmlVariable", Context.MODE_PRIVATE);
		String result = sp.getString("version",null);
		return result;
	}

	private String getCheckServerUrl() {
		return checkServerJsonUrl;
	}

	public static HtmlUpdateManager getInstance(Context context,
			String checkServerJsonUrl, HtmlUpdateCallBack callback,String locApkVer){
		ConfigTool.setTemporaryPath(context.getFilesDir().getAbsolutePath());
		if (update == null) {
			update = new HtmlUpdateManager();
		}
		update.context = context;
		update.callback = callback;
		update.checkServerJsonUrl = checkServerJsonUrl;
		// A null or empty app version is treated as 1.0.0 when it is compared with the server
		// minimum.
		if(locApkVer!=null&&!locApkVer.equals("")){
			update.locApkVersion = new Version(locApkVer);
		}else{
			update.locApkVersion = new Version("1.0.0");
		}
		return update;
	}

	public void check() {
		mHandler.sendEmptyMessage(CHECK_HTML);
	}

	/**
	 * Network or parse errors are printed and swallowed; the fields they would set are left
	 * untouched, and initHtmlFiles decides from whatever those fields hold.
	 */
	private void initServerVersionInfo() {
		try {
			String jsonversion = NetworkTool.getContent(getCheckServerUrl());

			JsonUtils json = new JsonUtils(jsonversion);

			if (json != null) {
				// The keys read are version (page bundle version), lowestver (minimum app version)
				// and download (zip URL).
				String htmlVersionCodeStr = json.getString("version");
				if (!StringUtils.isEmpty(htmlVersionCodeStr)) {
					serverHtmlVersionCode = new Version(htmlVersionCodeStr.trim());
				}

				String serverApkVersionCodeStr = json.getString("lowestver");
				if (!StringUtils.isEmpty(serverApkVersionCodeStr)) {
					serverMinApkVersionCode = new Version(serverApkVersionCodeStr.trim());
				}

				fileUrl = json.getString("download");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initHtmlFiles() throws Exception {

		Version localHtmlVersionCode = null;
		if (getLocHtmlVersion() != null) {
			localHtmlVersionCode = new Version(getLocHtmlVersion());
		}

		Version assetHtmlVersion = ConfigTool.getAssetHtmlVer();

		// Uses the bundled zip when there is no download URL, no server version, or isLarger says
		// the server version does not exceed the bundled one.
		if (StringUtils.isEmpty(fileUrl) || serverHtmlVersionCode==null || !serverHtmlVersionCode.isLarger(assetHtmlVersion)) {
			useLocalZipHtml(assetHtmlVersion);
			return;
		}

		// If the installed pages are at a version the server does not exceed, there is nothing to
		// do.
		if(localHtmlVersionCode!=null&&!serverHtmlVersionCode.isLarger(localHtmlVersionCode)){
			return;
		}
		// The app passes when its version equals or exceeds the server minimum; a missing minimum
		// skips this check.
		if(serverMinApkVersionCode!=null&&!(locApkVersion.equals(serverMinApkVersionCode)||locApkVersion.isLarger(serverMinApkVersionCode))){
			useLocalZipHtml(assetHtmlVersion); // this app is too old for the server's pages: keep the bundled ones
			return;
		}
		
		File f = new File(ConfigTool.getTemporaryPath());
		if (!f.exists())
			f.mkdirs();
		
		NetworkTool.DownloadFile(fileUrl, ConfigTool.getHtmlZipTemp(),new MessageHandler() {  
			@Override
			public void sendProgressMessage(int progress) {
			}
			@Override
			public void sendFinishMessage() {
			}
		});
		
		File zipFile = new File(ConfigTool.getHtmlZipTemp());
		// Unpacking happens only if the zip exists after the download; otherwise the method
		// returns normally, and the check still reports finish.
		if(zipFile.exists()){
			File unfile=new File(ConfigTool.getUnZipHtmlTmpPath());
			// A leftover staging folder from an earlier attempt is removed first, so its files
			// don't mix into the new bundle.
			if(unfile.exists()){
				FileUtil.DeleteFile(unfile);
			}
			ZipUtils.upZipFile(zipFile, ConfigTool.getUnZipHtmlTmpPath()+"/", new MessageHandler() {  
				
				@Override
				public void sendProgressMessage(int progress) {
				}
				@Override
				public void sendFinishMessage() {
					// The swap runs only once unpacking finishes: the old folder is deleted, the
					// staging folder is renamed into its place, the cache is cleared and the
					// server version is recorded.
					File htmldir=new File(ConfigTool.getHtmlPath());
					if(htmldir.exists()){
						FileUtil.DeleteFile(htmldir);
					}
					
					File unziphtmldir=new File(ConfigTool.getUnZipHtmlTmpPath());
					unziphtmldir.renameTo(new File(ConfigTool.getHtmlPath()));
					Near2WebView.clearWebViewCache(context);
					setLocHtmlVersion(serverHtmlVersionCode.toString());
				}
			});
		}
	}

	private void useLocalZipHtml(Version assetHtmlVersion) throws ZipException, IOException{
		Version locHtmlVersion = null;
		String ls = getLocHtmlVersion();
		if(ls!=null&&!ls.equals("")){
			locHtmlVersion = new Version(ls);
		}
		File file=new File(ConfigTool.getHtmlPath());
		// Unpacks when no html folder exists, or when a recorded installed version is older than
		// the bundled one; an existing folder with no recorded version is left alone.
		if(!file.exists() || (locHtmlVersion!=null&&assetHtmlVersion.isLarger(locHtmlVersion))){
			InputStream input = null;
			try{
				input = context.getAssets().open("html.zip");
				if(input!=null){
					File unfile=new File(ConfigTool.getUnZipHtmlTmpPath());
					if(unfile.exists()){
						FileUtil.DeleteFile(unfile);
					}
					ZipUtils.upZipFile(input, ConfigTool.getUnZipHtmlTmpPath()+"/", new MessageHandler() {  
						
						@Override
						public void sendProgressMessage(int progress) {
						}
						@Override
						public void sendFinishMessage() {
							File htmldir=new File(ConfigTool.getHtmlPath());
							if(htmldir.exists()){
								FileUtil.DeleteFile(htmldir);
							}
							
							File unziphtmldir=new File(ConfigTool.getUnZipHtmlTmpPath());
							unziphtmldir.renameTo(new File(ConfigTool.getHtmlPath()));
							Near2WebView.clearWebViewCache(context);
							setLocHtmlVersion(ConfigTool.getAssetHtmlVer().toString());
						}
					});
				}
			}finally{
				if(input!=null)
					try{
					input.close();
					}catch(Exception ex){}
			}
			
		}
	}

}

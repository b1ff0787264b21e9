/*
 * Sets up a WebView with JavaScript, DOM storage and file access, and exposes three JavaScript
 * bridge objects. The localPage flag is recomputed on every loadUrl and every page start, and it
 * gates the nearapp call bridge. The web view client keeps links inside the view, except tel:
 * links, which open the dialer. The chrome client sets the host activity's title, using the title
 * fields set from outside.
 */
package com.obraria.browse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obraria.browse.downloadhtml.ConfigTool;
import com.obraria.browse.plugins.JsonDataBean;
import com.obraria.browser.PublicWebviewActivity;
import com.obraria.utils.FileUtil;
import com.obraria.utils.StringUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 页面容器 WebView。页面的 js（html.zip 中 _common/nearcall.js）通过三个对象调用 Java：
 * nearplugin：JSPluginManage，按 pluginconfig.xml 中的名字调用插件（nearcall.callApi）；
 * __jsondata：插件交回的 JSON；
 * nearapp：call(方法名, json) 调用所在页面（Activity）的同名 public 方法（仅本应用的页面），openPage(json) 以这些参数打开 PublicWebviewActivity。
 */
public class Near2WebView extends WebView {
	/**
	 * One bean for the whole life of the view. It is exposed to JS as __jsondata and to Java
	 * through getJsondataBean, so both sides see the same object.
	 */
	private final JsonDataBean jsondataBean = new JsonDataBean();
	private String pageTitle;
	private String pageSubTitle;
	/** 当前页面是否为本应用的页面（本地文件页面，或 urlmodel 时的测试地址） */
	private volatile boolean localPage;

	public Near2WebView(Context context) {
		super(context);
		init();
	}

	public Near2WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	private void init() {
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		addJavascriptInterface(new JSPluginManage(this), "nearplugin");
		addJavascriptInterface(jsondataBean, "__jsondata");
		addJavascriptInterface(new AppBridge(), "nearapp");
		setWebViewClient(new MyWebViewClient());
		// Only an Activity host gets the chrome client, because it sets that activity's title;
		// other contexts keep the default.
		if (getContext() instanceof Activity)
			setWebChromeClient(new MyWebChromeClient((Activity) getContext()));
	}

	private boolean isLocalPage(String url) {
		// A URL counts as local if it is a file: URL or starts with ConfigTool.getUrlPath; a null
		// URL counts as not local.
		return url != null && (url.startsWith("file:") || url.startsWith(ConfigTool.getUrlPath(getContext())));
	}

	@Override
	public void loadUrl(String url) {
		// javascript: URLs run inside the current page, so they leave the flag unchanged.
		if (url != null && !url.startsWith("javascript:")) {
			localPage = isLocalPage(url);
		}
		super.loadUrl(url);
	}

	public JsonDataBean getJsondataBean() {
		return jsondataBean;
	}

	public void setPageTitle(String title) {
		pageTitle = title;
	}

	public void setPageSubTitle(String subTitle) {
		pageSubTitle = subTitle;
	}

	/** 下拉刷新：重新载入页面 */
	public void pullRefresh(Near2WebView view) {
		// Reloads the view that is passed in, which need not be this one.
		view.reload();
	}

	/** 页面资源更新后清除 WebView 的缓存 */
	public static void clearWebViewCache(Context context) {
		// Removes, by name, the WebView databases and the cache folders under the app's cache
		// directory.
		context.deleteDatabase("webview.db");
		context.deleteDatabase("webviewCache.db");
		FileUtil.DeleteFile(new File(context.getCacheDir(), "webviewCache"));
		FileUtil.DeleteFile(new File(context.getCacheDir(), "org.chromium.android_webview"));
	}

	/** 页面调用的 Java 方法 */
	public class AppBridge {

		/** 调用所在页面的 public 方法 name(String)，返回其结果；出错时返回错误 JSON */
		@JavascriptInterface
		public String call(String name, String json) {
			// A page that is not local gets the same error as it would for an unknown method.
			if (!localPage) {
				return new JSPluginCallBack(Near2WebView.this).getErrorJson(9000, "没有该方法:" + name);
			}
			Context host = getContext();
			try {
				// getMethod finds only public methods that take one String, inherited ones
				// included, such as BaseActivity.returnOfJs.
				Method method = host.getClass().getMethod(name, String.class);
				Object result = method.invoke(host, json);
				// A void method or a null result gives an empty string; any other result gives its
				// toString.
				return result == null ? "" : result.toString();
			} catch (InvocationTargetException e) {
				// The page method itself threw, and the message of its cause goes back in the
				// error JSON.
				return new JSPluginCallBack(Near2WebView.this).getErrorJson(9000, e.getCause().getLocalizedMessage());
			} catch (NoSuchMethodException | IllegalAccessException e) {
				return new JSPluginCallBack(Near2WebView.this).getErrorJson(9000, "没有该方法:" + name);
			}
		}

		/** 以参数 {url, title, subtitle, btnClass, refresh, ...} 打开新页面 */
		@JavascriptInterface
		public void openPage(String params) {
			// The JSON string is passed on unparsed as the params extra.
			Intent it = new Intent(getContext(), PublicWebviewActivity.class);
			it.putExtra("params", params);
			// From an Activity the page opens for a result with request code 1, so a page that
			// sets result 2 through BaseActivity.returnOfJs can report back. Any other context
			// needs FLAG_ACTIVITY_NEW_TASK.
			if (getContext() instanceof Activity) {
				((Activity) getContext()).startActivityForResult(it, 1);
			} else {
				getContext().startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		}
	}

	/** 标题：页面没有指定标题时用网页的标题 */
	public class MyWebChromeClient extends WebChromeClient {
		protected final Activity activity;

		public MyWebChromeClient(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// The title is read each time a page title arrives, so a later setPageTitle takes
			// effect with the next page.
			activity.setTitle(StringUtils.isEmpty(pageTitle) ? title : pageTitle);
		}
	}

	/** 链接在本页面中打开，电话链接打开拨号 */
	public class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Also covers navigation by links and redirects that never pass through loadUrl.
			localPage = isLocalPage(url);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// tel: links go to the dialer and the WebView doesn't load them. Returning false below
			// lets the WebView load every other URL in place.
			if (url.startsWith("tel:")) {
				getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
				return true;
			}
			return false;
		}
	}
}

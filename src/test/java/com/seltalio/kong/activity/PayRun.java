package com.seltalio.kong.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.external.gridpasswordview.GridPasswordView;
import com.obraria.AppRun;
import com.obraria.R;
import com.seltalio.Framework.model.BaseModel;
import com.seltalio.Zxing.CaptureActivity;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.WalletRun;
import com.seltalio.kong.model.GetAccountModel;
import com.seltalio.kong.model.GetUnOrderIdModel;
import com.seltalio.kong.model.LoginModel;
import com.seltalio.kong.model.RegisterModel;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import server.StandIn;

import static org.robolectric.Shadows.shadowOf;

/** Test support of the pay screens: a signed-in wallet home beside a second user, clicks, popups, pictures. */
final class PayRun {

	/** The seed user (balance 128.5 + 10, pay password 135790) and a second user with nothing. */
	static final String ME = "13800138000", MY_PASSWORD = "123456", PAY = "135790", OTHER = "13912345678", OTHER_PASSWORD = "abc123";

	private PayRun() {
	}

	/** Starts the stand-in and the wallet, and adds OTHER. */
	static void start() throws Exception {
		StandIn.start();
		Context c = RuntimeEnvironment.getApplication();
		new KongApp().init(c);
		RegisterModel register = new RegisterModel(c);
		boolean[] done = answered(register);
		register.register(OTHER, OTHER_PASSWORD, "");
		WalletRun.until(() -> done[0]);
	}

	/** Signs ME in (as the airport app does) and opens the wallet home. */
	static B1_HomeActivity home() {
		return home(ME, MY_PASSWORD);
	}

	static B1_HomeActivity home(String mobile, String password) {
		signIn(mobile, password);
		B1_HomeActivity home = (B1_HomeActivity) AppRun.launch(B1_HomeActivity.class);
		WalletRun.until(() -> mobile.equals(KongApp.userInfo.mobileNumber));
		return home;
	}

	static void signIn(String mobile, String password) {
		LoginModel login = new LoginModel(RuntimeEnvironment.getApplication());
		boolean[] done = answered(login);
		login.login(mobile, password, "", 1);
		WalletRun.until(() -> done[0]);
	}

	/** The balance of a user as the wallet shows it, after signing that user in. */
	static double balance(String mobile, String password) {
		signIn(mobile, password);
		GetAccountModel account = new GetAccountModel(RuntimeEnvironment.getApplication());
		boolean[] done = answered(account);
		account.getAccount(KongApp.mobileNumber, KongApp.authorization);
		WalletRun.until(() -> done[0]);
		return KongApp.userInfo.user_money + KongApp.userInfo.give_money;
	}

	/** Opens a UnionPay quick-pay card for the signed-in user, as UnionPay's pages would. */
	static void openUnionCard() throws Exception {
		GetUnOrderIdModel order = new GetUnOrderIdModel(RuntimeEnvironment.getApplication());
		boolean[] done = answered(order);
		order.getOrderId(KongApp.mobileNumber, KongApp.authorization);
		WalletRun.until(() -> done[0]);
		new URL("http://pay.example:8078/unionpay/openresult?orderId=" + order.order.orderId + "&txnTime=" + order.order.txnTime
				+ "&bankid=CMB&cardstyle=1&phoneNo=" + ME + "&accNo=6225880012345678").openStream().close();
	}

	/** Set once the model has told its listeners of an answer. */
	private static boolean[] answered(BaseModel model) {
		boolean[] done = {false};
		model.addResponseListener((url, jo, tag) -> done[0] = true);
		return done;
	}

	static void click(Activity a, int id) {
		AppRun.advance(600);
		a.findViewById(id).performClick();
		AppRun.settle();
	}

	/** Clicks the view of the id and launches the activity that the click (or the answer it waits for) starts. */
	static Activity open(Activity a, int id) {
		click(a, id);
		return next(a);
	}

	/** Launches the activity that a started, once it has started one; null if it starts none within 20 s. */
	static Activity next(Activity a) {
		WalletRun.until(() -> shadowOf(a).peekNextStartedActivity() != null);
		return AppRun.next(a);
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** A view of the popup window on show that holds a view of this id, once there is one. */
	static View popup(int id) {
		WalletRun.until(() -> shown(id) != null);
		return shown(id);
	}

	private static View shown(int id) {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return p != null && p.isShowing() ? p.getContentView().findViewById(id) : null;
	}

	/** Enters the pay password into the password popup (C4), which then pays. */
	static void payPassword() {
		((GridPasswordView) popup(R.id.gp_input)).setPassword(PAY);
		AppRun.settle();
	}

	/** The text of the last toast (ToastView), once it is this text (or after 20 s). */
	static String toast(String expected) {
		WalletRun.until(() -> expected.equals(WalletRun.toast()));
		return WalletRun.toast();
	}

	/** The text the scan screen reads from the picture on the image view; null if it reads none. */
	static String scan(ImageView iv) throws Exception {
		File f = File.createTempFile("code", ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			((BitmapDrawable) iv.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Activity capture = AppRun.launch(new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).setData(Uri.fromFile(f)));
		Intent result = shadowOf(capture).getResultIntent();
		return capture.isFinishing() && result != null ? result.getStringExtra("result") : null;
	}

	/** Hands the scan screen's result to the home screen, as if the camera had read the text; launches what that starts, or null. */
	static Activity scanned(B1_HomeActivity home, String text) {
		click(home, R.id.ll_scan);
		shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("result", text));
		return next(home);
	}
}

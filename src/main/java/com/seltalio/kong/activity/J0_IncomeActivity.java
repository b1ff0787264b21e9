/*
 * Shows the signed-in user's receiving QR code at full screen brightness and lets the user save
 * that code to the gallery. Each time the activity comes to the front, onResume builds an
 * INCOMEQRCODE from KongApp.userInfo, turns it into JSON, encrypts the UTF-8 bytes with AES and
 * draws the result as a QR image. The screen brightness is saved before it is raised to maximum,
 * and onPause puts the saved value back. The back, home and save controls all go through onClick,
 * which ignores fast repeat taps.
 */
package com.seltalio.kong.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.external.aes.AES;
import com.google.zxing.WriterException;
import com.seltalio.Framework.Utils.BrightnessUtil;
import com.seltalio.Framework.Utils.CommonUtils;
import com.seltalio.Framework.Utils.ScannerUtils;
import com.seltalio.Framework.activity.BaseActivity;
import com.seltalio.Framework.model.BusinessResponse;
import com.seltalio.Framework.view.ToastView;
import com.seltalio.Zxing.encoding.EncodingHandler;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.MResource;
import com.seltalio.kong.protocol.INCOMEQRCODE;

import org.json.JSONException;
import org.json.JSONObject;

public class J0_IncomeActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {
	
	private Button btn_back;
	private Button btn_home;
	private ImageView iv_two;
	private ImageView iv_save;
	/**
	 * Holds the brightness read in onResume just before it is forced to 255, so onPause can
	 * restore it.
	 */
	private int brightness = 0;  // 默认的当前屏幕亮度值
	private Bitmap bitmap = null;  // 二维码图像
	public INCOMEQRCODE incomecode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout", "j0_income"));
		
		// 返回
		btn_back = (Button) this.findViewById(MResource.getIdByName(
				getApplication(), "id", "btn_back"));
		btn_back.setOnClickListener(this);
		// 主页
		btn_home = (Button) this.findViewById(MResource.getIdByName(
				getApplication(), "id", "btn_home"));
		btn_home.setOnClickListener(this);
		// 二维码图像
		iv_two = (ImageView) this.findViewById(MResource.getIdByName(
				getApplication(), "id", "iv_two"));
		iv_save = (ImageView) this.findViewById(MResource.getIdByName(
				getApplication(), "id", "iv_save"));
		iv_save.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new payload is built on every resume, so the code always carries the uid and mobile
		// number now in KongApp.userInfo.
		incomecode = new INCOMEQRCODE();
		incomecode.uid = KongApp.userInfo.uid;
		incomecode.mobileNumber = KongApp.userInfo.mobileNumber;
		// An empty cost code and an amount of "0" are sent, so the code carries the payer's
		// identity but no fixed sum.
		incomecode.costcode = "";
		incomecode.money = "0";
		String income = null;
		try {
			income = incomecode.toJson().toString();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		byte[] mBytes = null;
		try {
			mBytes = income.getBytes("UTF8");
		} catch (Exception localException) {
		}
		// The QR text is the literal prefix "code=" followed by the AES output of the JSON bytes.
		AES mAes = new AES();
		String deString = mAes.encrypt(mBytes);
		
		try {
			// 自定义二维码的宽度
			bitmap = EncodingHandler.createQRCode("code="+deString, 900);
			iv_two.setImageBitmap(bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}

		// The current brightness must be read before it is set to 255; in the reverse order 255
		// would be saved and onPause would leave the screen at full brightness.
		brightness = BrightnessUtil.getScreenBrightness(this);
		BrightnessUtil.setBrightness(this, 255);// 设置为最高亮度
	}

	@Override
	protected void onPause() {
		super.onPause();
		BrightnessUtil.setBrightness(this, brightness);// 切换页面的时候，要将之前保存好的屏幕亮度值还原成退出时的状态
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, String status)
			throws JSONException {
		

	}

	@Override
	public void onClick(View v) {
		// Taps arriving too soon after the previous one are dropped, so a double tap cannot finish
		// twice or open two dialogs.
		if (!CommonUtils.isFastDoubleClick()) {
			// Back finishes with no result set, while home sets RESULT_OK first, so the calling
			// activity can tell the two apart.
			if (v.getId() == MResource.getIdByName(getApplication(), "id",
					"btn_back")) {
				// 返回
				finish();
			} else if (v.getId() == MResource.getIdByName(getApplication(),
					"id", "btn_home")) {
				// 主页
				setResult(RESULT_OK);
				finish();
			}else if(v.getId() == MResource.getIdByName(getApplication(),
					"id", "iv_save")){
				//保存到相册
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
		        builder.setMessage("确定要把二维码保存至相册吗？");
		        builder.setTitle("提示");
		        builder.setPositiveButton("确定", new  DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	dialog.dismiss();
		            	// The drawing cache is copied with createBitmap before it is switched off,
		            	// because turning the cache off discards the cached bitmap.
		            	iv_two.setDrawingCacheEnabled(true);
		            	Bitmap obmp = Bitmap.createBitmap(iv_two.getDrawingCache());
		            	iv_two.setDrawingCacheEnabled(false);
		            	// The saved image is a snapshot of the ImageView as drawn on screen, at
		            	// the view's size, not the 900-pixel bitmap held in the field.
		            	ScannerUtils.saveImageToGallery(J0_IncomeActivity.this, obmp, ScannerUtils.ScannerType.RECEIVER);
		            	ToastView toast=new ToastView(J0_IncomeActivity.this, "二维码已保存至相册！");
		        		toast.setGravity(Gravity.CENTER, 0, 0);
		        		toast.show();
		            }
		        });	

		        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                dialog.dismiss();
		            }
		        });
		        builder.create().show();
			}
		}
	}
	
	
	
}

/*
 * Collects complaint text and an optional photo and posts them as one multipart request. Tapping
 * the image opens the system content picker, and onActivityResult reads the chosen item into photo
 * and previews it. submit() needs non-empty text and sends the saved user name, the text and any
 * photo bytes as a pic file. callBack closes the screen only when the reply's msg equals the
 * success text.
 */
package com.talbetor.tousujianyi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obraria.R;
import com.talbetor.Utils.HttpPost;
import com.talbetor.Utils.Intentto;
import com.talbetor.modle.ModleUrl;
import com.lidroid.xutils.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉建议（需已登录）：写下内容，可附一张照片，提交后机场的答复出现在“消息中心 - 系统消息”里。
 */
public class CramerProActivity extends Activity implements HttpPost.PostJsonCallBack {
	/** 提交投诉 */
	public static String addComplain = ModleUrl.domainName + "/complainApi/addComplain.do";
	private static final int PICK_PHOTO = 1;
	private EditText contentEdt;
	private ImageView picImg;
	private Button submitBtn;
	/**
	 * Holds the whole picked image in memory; null means no photo, and a failed read sets it back
	 * to null so no photo is sent.
	 */
	private byte[] photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cramer_pro);
		((TextView) findViewById(R.id.tv_domestic_cities)).setText("投诉建议");
		contentEdt = (EditText) findViewById(R.id.tousu_content);
		picImg = (ImageView) findViewById(R.id.tousu_pic);
		submitBtn = (Button) findViewById(R.id.tousu_submit);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.rl_right_nav).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new Intentto().intentto(CramerProActivity.this, CramerProActivity.this);
			}
		});
		picImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
				pick.setType("image/*");
				startActivityForResult(pick, PICK_PHOTO);
			}
		});
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		String content = contentEdt.getText().toString().trim();
		if (content.length() == 0) {
			Toast.makeText(this, "请输入投诉或建议的内容", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		// The user name comes from the userInfo preferences, not from UserInfo.
		params.addBodyParameter("username", getSharedPreferences("userInfo", 0).getString("userName", ""));
		params.addBodyParameter("content", content);
		if (photo != null) {
			params.addBodyParameter("pic", new ByteArrayInputStream(photo), photo.length, "complain.jpg");
		}
		// Tag 1 returns as flag in callBack, which does not check it because this is the only
		// request.
		HttpPost.getInstance().getDataPost(addComplain, this, 1, params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ignores other request codes, cancelled picks and results without a content Uri.
		if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		try {
			photo = read(data.getData());
			// If the bytes don't decode, decodeByteArray returns null and the preview is cleared,
			// but photo still holds the bytes.
			picImg.setImageBitmap(BitmapFactory.decodeByteArray(photo, 0, photo.length));
		} catch (IOException e) {
			photo = null;
			Toast.makeText(this, "无法读取这张照片", Toast.LENGTH_SHORT).show();
		}
	}

	private byte[] read(Uri uri) throws IOException {
		InputStream in = getContentResolver().openInputStream(uri);
		// openInputStream can return null; turning that into an IOException routes it to the
		// caller's unreadable-photo toast.
		if (in == null) {
			throw new IOException("no stream for " + uri);
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			// Copies in 8 KB chunks until read reports end of stream with -1.
			for (int n; (n = in.read(b)) > 0;) {
				out.write(b, 0, n);
			}
			return out.toByteArray();
		} finally {
			// Closing in finally releases the provider stream even when a read throws.
			in.close();
		}
	}

	@Override
	public void callBack(String jsonstr, int flag) {
		try {
			if ("成功".equals(new JSONObject(jsonstr).getString("msg"))) {
				Toast.makeText(this, "提交成功，我们会尽快处理", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached both for a msg other than the success text and for unparsable replies, so both
		// show the same failure toast.
		Toast.makeText(this, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}

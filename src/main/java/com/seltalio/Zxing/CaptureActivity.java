/*
 * Reads a code from an image Uri. onCreate decodes the intent's Uri at once, and the album button
 * starts a gallery pick whose result goes through the same decode. read loads the picture in two
 * passes, first only its size and then a scaled bitmap, turns its pixels into a luminance source
 * and asks ZXing's MultiFormatReader for a code. decode either toasts and leaves the screen open
 * for another try, or returns the text and finishes.
 */
package com.seltalio.Zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.seltalio.Framework.view.ToastView;
import com.seltalio.kong.MResource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * The scan screen. This build has no camera, so it reads the code from a picture instead: the
 * picture the intent hands in as its data, or one picked from the gallery. A code found ends the
 * screen with RESULT_OK and the text as extra "result".
 */
public class CaptureActivity extends Activity implements View.OnClickListener {

	private static final int PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout", "capture"));
		((Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_back"))).setOnClickListener(this);
		((Button) findViewById(MResource.getIdByName(getApplication(), "id", "btn_album"))).setOnClickListener(this);
		if (getIntent().getData() != null) {
			decode(getIntent().getData());
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back and album buttons get this listener, so any other id is the album button.
		if (v.getId() == MResource.getIdByName(getApplication(), "id", "btn_back")) {
			finish();
		} else {
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			startActivityForResult(pick, PICK_IMAGE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
			decode(data.getData());
		}
	}

	private void decode(Uri uri) {
		String text = read(uri);
		if (text == null) {
			ToastView toast = new ToastView(this, "未发现二维码");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}
		Intent result = new Intent();
		result.putExtra("result", text);
		setResult(RESULT_OK, result);
		finish();
	}

	/** The text of the first code in the picture, null if there is none or it can't be read. */
	private String read(Uri uri) {
		Bitmap bitmap;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
			// are kept. The stream is then used up, so a fresh one is opened for the real decode.
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			// a camera photo is scaled down to at most about 1600 pixels a side
			options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1600);
			// Example: a 4000 by 3000 photo gives 4000 / 1600 = 2 and is decoded at 2000 by 1500.
			// Anything up to 3199 pixels a side gives 0 or 1 and so is read at full size.
			options.inJustDecodeBounds = false;
			in = getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
		} catch (IOException e) {
			return null;
		} catch (SecurityException e) {
			return null;
		}
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		// TRY_HARDER lets the reader spend more time on a hard picture. A picture with no code
		// ends in NotFoundException, which read turns into null.
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
		try {
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
		} catch (NotFoundException e) {
			return null;
		}
	}
}

/*
 * Opens the receive-code screen and reads its QR image. The text must be "code=" followed by
 * AES-encrypted JSON that holds ME's number and uid. The test then saves the image, confirms in
 * the dialog, and checks the first bytes written to the gallery.
 */
package com.seltalio.kong.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.external.aes.AES;
import com.obraria.R;
import com.seltalio.kong.KongApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The receive code: "code=" and the encrypted payee on a QR code, saved to the gallery on request. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class J0_IncomeActivityTest {

	@Test
	public void receiveCode() throws Exception {
		PayRun.start();
		Activity j0 = PayRun.open(PayRun.home(), R.id.ll_rece);
		String code = PayRun.scan((ImageView) j0.findViewById(R.id.iv_two));
		assertTrue(code, code.startsWith("code="));
		// substring(5) drops the five characters of "code=" before decrypting.
		JSONObject payee = new JSONObject(new AES().decrypt(code.substring(5)));
		assertEquals(PayRun.ME, payee.getString("mobileNumber"));
		assertEquals(KongApp.userInfo.uid, payee.getString("uid"));

		// the gallery's first new picture
		ByteArrayOutputStream picture = new ByteArrayOutputStream();
		// Gives the content resolver an output stream for the first image URI, id 1, so the saved
		// picture's bytes land in picture.
		shadowOf(j0.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), picture);
		PayRun.click(j0, R.id.iv_save);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("二维码已保存至相册！", PayRun.toast("二维码已保存至相册！"));
		// Joins the first two written bytes into one int, byte 1 as the high byte and byte 0 as
		// the low one, and compares it with a fixed value.
		assertEquals(0xd8ff, (picture.toByteArray()[1] & 0xff) << 8 | picture.toByteArray()[0] & 0xff);
	}
}

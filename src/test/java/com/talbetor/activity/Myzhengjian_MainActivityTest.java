/*
 * Walks the identity document flow from the trip screen through the add screen. On the way it
 * checks that manual add starts the search screen. It then picks the ID card kind, types a name
 * and number, and takes a photo through a faked camera result. It then checks the uploaded
 * document's row, opens it for editing, deletes it with a long press, and confirms on a fresh
 * screen that the deletion reached the server.
 */
package com.talbetor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;

import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.Trips;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Myzhengjian_MainActivityTest {

	/** 添加行程 → 证件 → 身份证 → name and number → a photo is uploaded; the document is listed, opens, and is deleted. */
	@Test
	public void uploadsADocumentPhotoThenListsOpensAndDeletesIt() throws Exception {
		Activity trips = Trips.fromPersonalCentre(R.id.rl_My_journey);
		Activity add = Trips.press(trips, R.id.wodexingchengtianjia);
		add.findViewById(R.id.shoudongtianjia).performClick();
		Intent search = shadowOf(add).getNextStartedActivity();
		assertEquals(ChaxunMainActivity.class.getName(), search.getComponent().getClassName());
		// The mask only requires every bit of 1314 to be set on the search intent; other flag bits
		// may be present too.
		assertEquals(1314, search.getFlags() & 1314);
		Activity documents = Trips.press(add, R.id.zhengjian);
		ListView list = (ListView) documents.findViewById(R.id.zhengjianlist);
		// The document list starts empty for this user, so the single row at 495 is the one
		// uploaded here.
		assertEquals(0, list.getCount());

		Activity kinds = Trips.press(documents, R.id.zhengjianxiaojiahao);
		Activity form = Trips.press(kinds, R.id.shengfenzhenzhaopian);
		assertEquals("添加身份证", Trips.text(form, R.id.idtitle));
		// The ID card form must not show the 钱包 text.
		assertFalse(AppRun.texts(form).contains("钱包"));
		Trips.type(form, R.id.zhengjianxingming, "张明");
		Trips.type(form, R.id.zhengjianhao, "460100199001011234");
		Activity upload = Trips.press(form, R.id.nextstep);
		// External storage is set to mounted before the photo button is pressed, since the test
		// expects a camera request to follow.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		upload.findViewById(R.id.paizhao).performClick();
		Intent camera = shadowOf(upload).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera result puts a small bitmap under the "data" extra, the key a capture intent
		// without an output file uses for its thumbnail.
		shadowOf(upload).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
		AppRun.settle();
		// The upload and the move back to the list are delayed, so the clock is moved 2000 ms
		// before the next screen is taken.
		AppRun.advance(2000);
		Activity listed = AppRun.next(upload);
		list = (ListView) listed.findViewById(R.id.zhengjianlist);
		// The list hides most of the number: the 18-digit number is shown as ten asterisks
		// followed by its last four digits, 1234.
		assertEquals(Collections.singletonList("身份证 张明 **********1234 待审核"), Trips.rows(list));

		Trips.click(list, 0);
		Intent edit = shadowOf(listed).getNextStartedActivity();
		assertEquals(Addic_MainActivity.class.getName(), edit.getComponent().getClassName());
		// Only the low two bits of the edit intent's flags are checked: bit 0 set and bit 1 clear.
		assertEquals(1, edit.getFlags() & 3);
		Trips.longPress(list, 0);
		Trips.answer("是否删除该证件信息?", true);
		assertEquals(0, list.getAdapter().getCount());
		// A newly launched list is also empty, so the delete reached the server rather than only
		// clearing the adapter.
		assertEquals(0, ((ListView) AppRun.launch(Myzhengjian_MainActivity.class).findViewById(R.id.zhengjianlist)).getCount());
	}
}

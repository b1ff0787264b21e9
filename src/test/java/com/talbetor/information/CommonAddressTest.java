/*
 * Covers the common-address screens: an address whose province, city and district come back from a
 * region screen is added, edited and deleted, and in order mode a row toggle puts the chosen name
 * into Common.ADDRESSNAME. Screens are chained as in the passenger tests, with the region screen's
 * result handed back by hand through receiveResult. Order mode here is the information key in the
 * userInfo preferences.
 */
package com.talbetor.information;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.Trips;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonAddressTest {

	/** 常用地址: an address with its region from the region screen is added, edited and deleted. */
	@Test
	public void addsEditsAndDeletesAnAddress() throws Exception {
		Activity addresses = Trips.fromInformation(R.id.rl_information_cydz);
		Trips.footer((ListView) addresses.findViewById(R.id.lv_CommonAddress_Data)).performClick();
		Activity add = AppRun.next(addresses);
		// The form's title is what tells adding from editing.
		assertEquals("添加邮寄地址", Trips.text(add, R.id.tv_address_State));
		assertFalse(AppRun.texts(add).contains("钱包"));
		Activity region = Trips.press(add, R.id.rl_szdiqu);
		Trips.type(region, R.id.ed_dizhi_sheng, "海南省");
		Trips.type(region, R.id.ed_dizhi_shi, "海口市");
		Trips.type(region, R.id.ed_dizhi_qu, "美兰区");
		region.findViewById(R.id.rl_dizhi_Save).performClick();
		// The region screen's result is delivered by hand; only the city is checked now, while the
		// district is checked after reopening for edit, showing the region went through storage.
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, shadowOf(region).getResultCode(), shadowOf(region).getResultIntent());
		assertEquals("海口市", Trips.text(add, R.id.ed_address_shi));
		Trips.type(add, R.id.ed_address_Name, "张明");
		Trips.type(add, R.id.ed_address_phone, "13800138000");
		Trips.type(add, R.id.ed_address_Detailed, "美兰机场路1号");
		Trips.type(add, R.id.ed_address_ZipCode, "570100");
		addresses = Trips.press(add, R.id.rl_address_Home);
		ListView list = (ListView) addresses.findViewById(R.id.lv_CommonAddress_Data);
		// A row shows name, phone and detailed address only; zip code and region are not part of
		// it.
		assertEquals(Collections.singletonList("张明 13800138000 美兰机场路1号"), Trips.rows(list));

		Trips.click(list, 0);
		Activity edit = AppRun.next(addresses);
		assertEquals("修改邮寄地址", Trips.text(edit, R.id.tv_address_State));
		assertEquals("美兰区", Trips.text(edit, R.id.ed_address_qu));
		Trips.type(edit, R.id.ed_address_Detailed, "美兰机场路2号");
		addresses = Trips.press(edit, R.id.rl_address_Home);
		list = (ListView) addresses.findViewById(R.id.lv_CommonAddress_Data);
		assertEquals(Collections.singletonList("张明 13800138000 美兰机场路2号"), Trips.rows(list));

		Trips.longPress(list, 0);
		Trips.answer("是否删除", true);
		// The open list empties at once, and the fresh launch on the next line confirms the delete
		// was stored.
		assertEquals(0, Trips.rows(list).size());
		assertEquals(0, Trips.rows((ListView) AppRun.launch(CommonAddress.class).findViewById(R.id.lv_CommonAddress_Data)).size());
	}

	/** In order mode a row view reused for another address chooses that address when its toggle is tapped. */
	@Test
	public void aReusedRowChoosesItsOwnAddressInOrderMode() throws Exception {
		Trips.loggedIn();
		Trips.call("/userInfo/insertAddress.do", "name", "张明", "telephone", "13800138000", "detail", "美兰机场路1号");
		Trips.call("/userInfo/insertAddress.do", "name", "王芳", "telephone", "13600136000", "detail", "美兰机场路2号");
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("information", "order").commit();
		ListView list = (ListView) AppRun.launch(CommonAddress.class).findViewById(R.id.lv_CommonAddress_Data);
		// A row view is built for the first address without a convertView.
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.im_Adddz_zt).performClick();
		assertEquals("张明", Common.ADDRESSNAME);
		// The same row object is passed back as convertView for position 1; a toggle still bound
		// to the first address would leave the first name in Common.ADDRESSNAME.
		list.getAdapter().getView(1, row, list).findViewById(R.id.im_Adddz_zt).performClick();
		assertEquals("王芳", Common.ADDRESSNAME);
	}
}

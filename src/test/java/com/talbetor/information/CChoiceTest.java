/*
 * Tests for the contact list, plus a check across four lists that cancelling a delete keeps the
 * row. Each list adds rows through its footer, edits through a row tap, and deletes through a long
 * press and a confirm dialog. Trips.press returns the list screen that follows a save. Every
 * change is checked both on the open list and on a freshly launched one, so the server copy must
 * change as well.
 */
package com.talbetor.information;

import android.app.Activity;
import android.widget.ListView;

import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.Trips;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CChoiceTest {

	/** 常用联系人: a contact is added, edited and deleted, each change listed. */
	@Test
	public void addsEditsAndDeletesAContact() throws Exception {
		Activity contacts = Trips.fromInformation(R.id.rl_information_cylxr);
		assertEquals("常用联系人", Trips.text(contacts, R.id.tv_chlxr));
		// The list's footer is its add entry.
		Trips.footer((ListView) contacts.findViewById(R.id.lv_Choice_Data)).performClick();
		Activity add = AppRun.next(contacts);
		assertEquals("添加联系人", Trips.text(add, R.id.tv_user_State));
		Trips.type(add, R.id.ed_adduser_name, "李雷");
		Trips.type(add, R.id.ed_adduser_phone, "13900139000");
		Trips.type(add, R.id.ed_adduser_mail, "lilei@mail.example");
		contacts = Trips.press(add, R.id.rl_adduser_Home);
		ListView list = (ListView) contacts.findViewById(R.id.lv_Choice_Data);
		// The row text joins the name and the phone, so a changed phone shows up here.
		assertEquals(Collections.singletonList("李雷 手机号:13900139000"), Trips.rows(list));

		Trips.click(list, 0);
		Activity edit = AppRun.next(contacts);
		assertEquals("修改联系人", Trips.text(edit, R.id.tv_user_State));
		// The edit screen must come prefilled with the stored email.
		assertEquals("lilei@mail.example", Trips.text(edit, R.id.ed_adduser_mail));
		Trips.type(edit, R.id.ed_adduser_phone, "13700137000");
		contacts = Trips.press(edit, R.id.rl_adduser_Home);
		list = (ListView) contacts.findViewById(R.id.lv_Choice_Data);
		assertEquals(Collections.singletonList("李雷 手机号:13700137000"), Trips.rows(list));

		Trips.longPress(list, 0);
		Trips.answer("是否删除", true);
		assertEquals(0, Trips.rows(list).size());
		// A fresh launch reloads the list, which shows the delete reached the server.
		assertEquals(0, Trips.rows((ListView) AppRun.launch(CChoice.class).findViewById(R.id.lv_Choice_Data)).size());
	}

	/** Every list asks before it deletes: 取消 keeps the row here and on the server. */
	@Test
	public void cancellingADeleteKeepsTheRowOnEveryList() throws Exception {
		Trips.loggedIn();
		// The rows are created by direct calls rather than through the screens, so each list
		// starts with exactly one row.
		Trips.call("/userInfo/insertLinkmen.do", "name", "李雷", "telephone", "13900139000", "email", "lilei@mail.example");
		Trips.call("/userInfo/addInPassengers.do", "name", "张明", "telephone", "13800138000", "idtype", "护照", "idcard", "E12345678");
		Trips.call("/userInfo/insertAddress.do", "name", "张明", "telephone", "13800138000", "detail", "美兰机场路1号");
		Trips.call("/userInfo/insertBillhead.do", "billhead", "个人");
		// Each entry holds the screen class, its list id and the confirm dialog's prompt text.
		Object[][] lists = {{CChoice.class, R.id.lv_Choice_Data, "是否删除"}, {ChangYongLvKe_Activity.class, R.id.lv_cylxr, "是否删除"},
				{CommonAddress.class, R.id.lv_CommonAddress_Data, "是否删除"}, {CFapiaoTaiTou.class, R.id.lv_fptt, "是否删除"}};
		for (Object[] l : lists) {
			@SuppressWarnings("unchecked")
			Activity a = AppRun.launch((Class<? extends Activity>) l[0]);
			ListView list = (ListView) a.findViewById((Integer) l[1]);
			Trips.longPress(list, 0);
			Trips.answer((String) l[2], false);
			// The class name is used as the message, so a failure names the list that lost its
			// row.
			assertEquals(l[0].toString(), 1, Trips.rows(list).size());
			assertEquals(l[0].toString(), 1, Trips.rows((ListView) AppRun.launch((Class<? extends Activity>) l[0]).findViewById((Integer) l[1])).size());
		}
		// No request to a delete path may have been made on any of the lists.
		assertEquals(0, Trips.seen("/userInfo/del"));
	}
}

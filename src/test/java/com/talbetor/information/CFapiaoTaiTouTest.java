/*
 * Tests for invoice titles and the invoice list. A title is added from the list footer, edited by
 * tapping its row, and deleted by long press and confirm, with the delete checked on a fresh
 * launch. MyFaPiao then lists invoices from the server, and tapping tv_fp_wjc switches the list to
 * the other group.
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

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CFapiaoTaiTouTest {

	/** 发票抬头: a title is added, edited and deleted; 我的发票 lists the mailed and the unmailed invoices. */
	@Test
	public void addsEditsDeletesInvoiceTitlesAndListsInvoices() throws Exception {
		Activity titles = Trips.fromInformation(R.id.rl_information_fptt);
		Trips.footer((ListView) titles.findViewById(R.id.lv_fptt)).performClick();
		Activity add = AppRun.next(titles);
		// The same screen serves both add and edit, and its heading shows which mode it is in.
		assertEquals("添加发票抬头", Trips.text(add, R.id.tv_xzfp));
		Trips.type(add, R.id.ed_xz_fapiao, "海口云游科技有限公司");
		titles = Trips.press(add, R.id.rl_xzfp_Save);
		ListView list = (ListView) titles.findViewById(R.id.lv_fptt);
		assertEquals(Collections.singletonList("海口云游科技有限公司"), Trips.rows(list));
		Trips.click(list, 0);
		Activity edit = AppRun.next(titles);
		assertEquals("修改发票抬头", Trips.text(edit, R.id.tv_xzfp));
		Trips.type(edit, R.id.ed_xz_fapiao, "个人");
		titles = Trips.press(edit, R.id.rl_xzfp_Save);
		list = (ListView) titles.findViewById(R.id.lv_fptt);
		assertEquals(Collections.singletonList("个人"), Trips.rows(list));
		Trips.longPress(list, 0);
		Trips.answer("是否删除", true);
		// Relaunching reloads the list, so an empty result means the delete reached the server.
		assertEquals(0, Trips.rows((ListView) AppRun.launch(CFapiaoTaiTou.class).findViewById(R.id.lv_fptt)).size());

		Activity invoices = AppRun.launch(MyFaPiao.class);
		ListView bills = (ListView) invoices.findViewById(R.id.lv_wdfp);
		// Each row joins the title, the amount with two decimals, the issue date and the issuer
		// into one text.
		assertEquals(Arrays.asList("抬头： 个人 金额： ¥1280.00 开票时间： 2015-09-20 开票方： 海南航空",
				"抬头： 海口云游科技有限公司 金额： ¥960.00 开票时间： 2015-08-02 开票方： 东方航空"), Trips.rows(bills));
		invoices.findViewById(R.id.tv_fp_wjc).performClick();
		AppRun.settle();
		// The same ListView is reused, so its rows are replaced rather than added to.
		assertEquals(Collections.singletonList("抬头： 个人 金额： ¥1530.00 开票时间： 2015-10-11 开票方： 南方航空"), Trips.rows(bills));
	}
}

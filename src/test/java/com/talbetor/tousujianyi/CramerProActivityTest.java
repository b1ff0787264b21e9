/*
 * Submits a complaint from the airport-services page, first empty and then with text and a picked
 * photo, and reads the answer in the system messages. Each test logs in after StandIn.start and
 * logs out afterwards. The photo pick is answered by hand: a small PNG is registered under a
 * content URI and returned as the picker's result. StandIn.SEEN shows which requests went out.
 */
package com.talbetor.tousujianyi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.obraria.AppRun;
import com.obraria.R;
import com.talbetor.FlightRun;
import com.talbetor.activity.SystemNewsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import server.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CramerProActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        FlightRun.login();
    }

    @After
    public void tearDown() {
        FlightRun.logout();
    }

    @Test
    public void aComplaintNeedsTextAndItsAnswerArrivesWithThePhoto() {
        Activity play = FlightRun.open(FlightRun.home().get(), "玩转机场");
        Activity complain = FlightRun.open(play, "投诉建议");
        FlightRun.click(complain.findViewById(R.id.tousu_submit));
        assertEquals("请输入投诉或建议的内容", ShadowToast.getTextOfLatestToast());
        // An empty complaint must stop before any addComplain request is sent.
        assertFalse(StandIn.SEEN.toString().contains("addComplain"));

        FlightRun.click(complain.findViewById(R.id.tousu_pic));
        ShadowActivity.IntentForResult pick = shadowOf(complain).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/12");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 by 8 bitmap compressed to PNG gives real image bytes, so the screen can decode what
        // it opens from the URI.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Registering the stream lets the screen's ContentResolver open the URI the way it would
        // on a device.
        shadowOf(complain.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(complain).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));

        ((EditText) complain.findViewById(R.id.tousu_content)).setText("安检口排队太久");
        FlightRun.click(complain.findViewById(R.id.tousu_submit));
        assertEquals("提交成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        assertTrue(complain.isFinishing());

        Activity system = AppRun.launch(SystemNewsActivity.class);
        ListView list = (ListView) system.findViewById(R.id.news_sys_list);
        assertEquals(3, list.getCount());
        // The first of the three system messages must be the complaint's answer, and its detail
        // must show both the sent text and the reply.
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppRun.settle();
        String detail = AppRun.texts(AppRun.next(system));
        assertTrue(detail, detail.contains("安检口排队太久") && detail.contains("您的投诉建议已收到"));
        // The uploaded photo must show up as a request under /upload/complain/; the full request
        // record is the failure message.
        assertTrue(StandIn.SEEN.toString(), StandIn.SEEN.toString().contains("/upload/complain/3.jpg"));
    }
}

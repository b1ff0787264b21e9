package com.seltalio.kong.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obraria.AppRun;
import com.obraria.R;
import com.seltalio.Zxing.CaptureActivity;
import com.seltalio.kong.KongApp;
import com.seltalio.kong.WalletRun;
import com.seltalio.kong.model.LoginModel;
import com.talbetor.personalcenter.CPersonal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class B1_HomeActivityAccountTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        app = RuntimeEnvironment.getApplication();
        // with no wallet session the home screen asks nothing: a first launch whose classes are then
        // loaded, so that the next launch answers its replies at once (loopj drops replies whose
        // handler was collected meanwhile)
        new KongApp().init(app);
        Activity none = AppRun.launch(B1_HomeActivity.class);
        assertEquals("￥0.00", ((TextView) none.findViewById(R.id.tv_income_balance)).getText().toString());
        assertTrue(StandIn.SEEN.toString(), StandIn.SEEN.isEmpty());
        none.finish();
    }

    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** A user logged in to the wallet (as CLongin does) opens it from the personal centre: the balance, the cards, and each entry's screen. */
    @Test
    public void balanceAndEntries() {
        new LoginModel(app).login("13800138000", "123456", "", 1);
        WalletRun.until(() -> !KongApp.authorization.isEmpty());
        Activity personal = AppRun.launch(CPersonal.class);
        TextView wallet = personal.findViewById(R.id.qbxs);
        WalletRun.until(() -> wallet.getText().toString().equals("138.5"));
        assertEquals("138.5", wallet.getText().toString());
        personal.findViewById(R.id.rl_qiaobaos).performClick();
        Activity b1 = AppRun.next(personal);
        TextView balance = b1.findViewById(R.id.tv_income_balance);
        WalletRun.until(() -> StandIn.SEEN.toString().contains("/bank/getcard/"));
        assertEquals("￥138.50", balance.getText().toString());

        int[] ids = {R.id.ll_pay, R.id.ll_scan, R.id.ll_money, R.id.ll_bank, R.id.ll_transfer, R.id.ll_redbag, R.id.ll_rece};
        Class<?>[] opens = {E0_SwingCardActivity.class, CaptureActivity.class, C0_PocketActivity.class, D0_BankcardActivity.class,
                H0_TransferActivity.class, G0_RedBagActivity.class, J0_IncomeActivity.class};
        for (int i = 0; i < ids.length; i++) {
            AppRun.advance(600);
            b1.findViewById(ids[i]).performClick();
            assertEquals(opens[i].getName(), started(b1));
        }
        AppRun.advance(600);
        b1.findViewById(R.id.ll_rech).performClick();
        assertEquals("暂未开通，敬请期待...", WalletRun.toast());

        AppRun.advance(600);
        b1.findViewById(R.id.btn_home).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_record).performClick();
        assertEquals(C1_BalanceActivity.class.getName(), started(b1));
    }

    /** After a restart with a stale saved session the wallet logs in again from the saved number and password. */
    @Test
    public void staleSavedSession() {
        app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("mobileNumber", "13800138000")
                .putString("password", "123456").putString("token", "old").commit();
        new KongApp().init(app);
        assertEquals("old", KongApp.authorization);
        Activity b1 = AppRun.launch(B1_HomeActivity.class);
        TextView balance = b1.findViewById(R.id.tv_income_balance);
        WalletRun.until(() -> balance.getText().toString().equals("￥138.50"));
        assertEquals("￥138.50", balance.getText().toString());
        assertTrue(StandIn.SEEN.contains("POST pay-server.example/user/login"));
    }
}

/*
 * Robolectric tests for the SIM card tab of the home screen: card status, opening a card, the
 * bill, recharge and paying by Alipay or WeChat, all against the inherited server fixture. Each
 * test logs in with startLoggedIn and drives real activities by clicking views. It moves to each
 * screen the app starts with follow, and hands screen results back with giveBack. It then checks
 * what the server recorded. The Alipay and WeChat test answers are static, so they are cleared
 * around every test.
 */
package com.talriza.mo9.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.talriza.mo9.helper.common.TalrizaApp;
import com.talriza.mo9.helper.communication.activity.CashierActivity;
import com.talriza.mo9.helper.communication.activity.OpenCardActivity;
import com.talriza.mo9.helper.communication.activity.OpenCardInFoActivity;
import com.talriza.mo9.helper.communication.activity.PersonalInFoActivity;
import com.talriza.mo9.helper.communication.activity.PickNumberActivity;
import com.talriza.mo9.helper.communication.activity.ReChargeActivity;
import com.talriza.mo9.helper.communication.activity.RealNameActivity;
import com.talriza.mo9.helper.functions.HomeActivity;
import com.talriza.mo9.helper.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the "SIM卡" tab, opening a card, usage, recharge and the cashier. */
public class SimCardTest extends AppTestCase {
    /**
     * The user's login number and the watch's IMEI; every server call here is keyed by this IMEI.
     */
    private static final String TEL = "13800000007";
    private static final String IMEI = "860000000000007";
    /**
     * Number the carrier gives the watch in openCardOf; the bill shows it as the card's number.
     */
    private static final String WATCH_TEL = "17000000001";
    /**
     * Identity number the successful application must send back unchanged as id_num.
     */
    private static final String ID_NUMBER = "11010519491231002X";

    @Before
    public void freshApp() {
        // a new app process has no payment answer set
        PayTask.setResultForTest(null, null, null);
        WXAPIFactory.setResponseForTest(null);
    }

    /**
     * Clears the payment answers again, because the cashier tests set them through static hooks
     * that outlive this test instance.
     */
    @After
    public void unpaid() {
        PayTask.setResultForTest(null, null, null);
        WXAPIFactory.setResponseForTest(null);
    }

    // ---------------------------------------------------------------- J6.1 card status

    @Test
    public void simTabShowsTheWatchCardAndOffersToOpenIt() {
        HomeActivity home = startLoggedIn(TEL, IMEI);
        selectSimTab(home);
        // No card status is set on the server here, so this is the tab for a watch whose card has
        // not been opened.
        assertEquals("爸爸的手表还未开卡，开卡后即可通话和上网。", text(home, R.id.tv_mpay_open_hint_fir));
        assertEquals("ICCID：8986-0000-0000-0000-0007", text(home, R.id.tv_mpay_open_hint_sec));
        assertEquals("我要开卡", text(home, R.id.bt_open_card));
        // The opened-card block stays hidden until the status is 1.
        assertEquals(View.GONE, home.findViewById(R.id.ly_success).getVisibility());
        click(home.findViewById(R.id.bt_open_card));
        assertEquals("免责声明", text(latestDialog(), R.id.tv_title));
    }

    @Test
    public void eachCardStatusSetsTheTextsAndWhatTheButtonDoes() {
        // Each row holds a status code, the expected hint and the expected button text; status 0
        // shows the refusal reason passed below, so "照片不清晰" turns into "开卡失败：照片不清晰，请重新开卡。".
        String[][] cases = {
                {"0", "开卡失败：照片不清晰，请重新开卡。", "重新开卡"},
                {"2", "审核中，请耐心等待!", "审核中"},
                {"3", "号码已经锁定，尚未提交开卡，为用户暂时保留!", "开卡中···"},
                {"1", "开卡成功!", "查询账单"},
        };
        for (String[] c : cases) {
            // Each case logs in again on an emptied server; the tab index is a static field, so it
            // would otherwise carry over from the previous case's HomeActivity.
            server.reset();
            TalrizaApp.currThirContainerTab = 0;
            HomeActivity home = startLoggedIn(TEL, IMEI);
            // The status is set after login but before the tab is selected, and the expected texts
            // show that the tab reads it when selected.
            server.setCardStatus(IMEI, Integer.parseInt(c[0]), "照片不清晰");
            selectSimTab(home);
            assertEquals(c[1], text(home, R.id.tv_mpay_open_hint_fir));
            assertEquals(c[2], text(home, R.id.bt_open_card));
            // Only status 1 shows the opened-card block and turns the button into the bill query.
            boolean open = c[0].equals("1");
            assertEquals(open ? View.VISIBLE : View.GONE, home.findViewById(R.id.ly_success).getVisibility());
            // Empties the started-activity queue so the check after the click sees only what that
            // click started.
            drainStarted();
            click(home.findViewById(R.id.bt_open_card));
            Dialog dialog = latestDialog();
            // Failed (0) and number-locked (3) cards show the disclaimer again, and its left
            // button just closes it.
            if (c[0].equals("0") || c[0].equals("3")) {
                assertEquals("免责声明", text(dialog, R.id.tv_title));
                click(dialog.findViewById(R.id.tv_left));
                assertFalse(dialog.isShowing());
            } else if (open) {
                assertEquals("爸爸的手表已开卡成功", text(home, R.id.tv_mpay_open_success));
                follow(PersonalInFoActivity.class);
            } else {
                assertTrue(dialog == null || !dialog.isShowing());
                assertNull(shadowOf(app()).getNextStartedActivity());
            }
        }
    }

    // ---------------------------------------------------------------- J6.2 opening a card

    @Test
    public void openingACardSendsThePackageNumberIdentityAndPictures() throws IOException {
        server.addPackage("畅聊套餐", "", "39元", "免费", "0.1", "1", "0.1");
        // The id the server gives this package is kept so it can be compared with pack_id in the
        // application.
        int plus = server.addPackage("畅享套餐", "", "59元", "免费", "0.05", "0.5", "0.05");
        // Adds 31 numbers, 17000000100 to 17000000130 (i = 30 gives "1700000" + "0130"), so the
        // picker shows a full first page of 30 and a second page holding only the last.
        for (int i = 0; i < 31; i++) server.addPhoneNumbers("1700000" + String.format("%04d", 100 + i));
        OpenCardActivity openCard = openCardScreen();
        // The open-card screen shows the ICCID without the dashes the tab uses.
        assertEquals("ICCID: 89860000000000000007", text(openCard, R.id.et_opencard_iccid));
        AdapterView<?> packages = openCard.findViewById(R.id.lv_taocan);
        waitFor("the packages", () -> packages.getAdapter() != null);
        View second = packages.getAdapter().getView(1, null, packages);
        // The second row joins the fields given to addPackage: "59元", "免费", voice 0.05, data 0.5
        // and SMS 0.05 become "59元，免费，语音：0.05；流量：0.5；短信：0.05。".
        assertEquals(Arrays.asList("B", "畅享套餐", "59元，免费，语音：0.05；流量：0.5；短信：0.05。"), texts(second));
        clickItem(packages, 1);

        // Going on before a number is picked is refused with a toast.
        click(openCard.findViewById(R.id.btn_kaika_next));
        assertToast("您还未选择手机号码");
        click(openCard.findViewById(R.id.ll_kaika_xuanhao));
        PickNumberActivity pick = follow(PickNumberActivity.class);
        GridView numbers = pick.findViewById(R.id.gv_picknumber);
        waitFor("the first page", () -> numbers.getAdapter() != null && numbers.getAdapter().getCount() == 30);
        // Confirming with nothing selected is refused, and so is paging back from page one.
        click(pick.findViewById(R.id.title_tv_right));
        assertToast("您还未选择手机号");
        click(pick.findViewById(R.id.btn_last));
        assertToast("已经是第一页了!");
        click(pick.findViewById(R.id.btn_next));
        waitFor("the second page", () -> numbers.getAdapter().getCount() == 1);
        clickItem(numbers, 0);
        // Tapping a number echoes it in a toast; it is the one number on page two.
        assertToast("17000000130");
        click(pick.findViewById(R.id.title_tv_right));
        // The picked number reaches the open-card screen only once the picker's result is handed
        // back by hand.
        giveBack(openCard, pick);
        assertEquals("17000000130", text(openCard, R.id.tv_opencard_phonenumber));

        click(openCard.findViewById(R.id.btn_kaika_next));
        OpenCardInFoActivity info = follow(OpenCardInFoActivity.class);
        assertEquals("17000000130", text(info, R.id.tv_opencardinfo_phonenumber));
        // Summary of the chosen package with no top-up.
        assertEquals("畅享套餐：59元；暂不充值。", text(info, R.id.tv_opencardinfo_phonetaocan));
        fillIdentity(info, ID_NUMBER);
        pickDate(info, R.id.tv_opencardinfo_startday);
        pickDate(info, R.id.tv_opencardinfo_endday);
        // The picture bytes are kept to compare with what the server receives.
        byte[][] pictures = verifyRealName(info);
        assertEquals("已认证", text(info, R.id.tv_opencardinfo_shiming));

        click(info.findViewById(R.id.btn_opencardinfo_tijiao));
        waitFor("the answer", () -> "提交成功!".equals(latestToast()));
        // A successful submit closes both the form and the open-card screen.
        assertTrue(info.isFinishing() && openCard.isFinishing());
        Map<String, String> sent = server.cardApplication(IMEI);
        // The application is stored with status 2, which the status table above shows as under
        // review.
        assertEquals("2", sent.get("status"));
        assertEquals("17000000130", sent.get("tel"));
        assertEquals(String.valueOf(plus), sent.get("pack_id"));
        assertEquals("张三", sent.get("id_name"));
        assertEquals(ID_NUMBER, sent.get("id_num"));
        for (int i = 0; i < 3; i++) {
            // Pictures travel as base64 text in file1 to file3, in the order front, back, hand;
            // the MIME decoder also accepts line breaks in the text.
            assertArrayEquals(pictures[i], Base64.getMimeDecoder().decode(sent.get("file" + (i + 1))));
        }
    }

    @Test
    public void withNoPackageOnOfferTheScreenStaysOpenAndShowsAnEmptyList() {
        // No package is added, so the server offers none.
        OpenCardActivity openCard = openCardScreen();
        AdapterView<?> packages = openCard.findViewById(R.id.lv_taocan);
        waitFor("the packages", () -> packages.getAdapter() != null);
        // The list still gets an adapter, just an empty one.
        assertEquals(0, packages.getAdapter().getCount());
        assertFalse(openCard.isFinishing());
    }

    @Test
    public void theIdentityFormNamesTheFirstMissingFieldAndShowsTheServersRefusal() throws IOException {
        server.addPackage("畅聊套餐", "", "39元", "免费", "0.1", "1", "0.1");
        server.addPhoneNumbers("17000000100");
        OpenCardActivity openCard = openCardScreen();
        click(openCard.findViewById(R.id.ll_kaika_xuanhao));
        PickNumberActivity pick = follow(PickNumberActivity.class);
        GridView numbers = pick.findViewById(R.id.gv_picknumber);
        waitFor("the numbers", () -> numbers.getAdapter() != null);
        clickItem(numbers, 0);
        click(pick.findViewById(R.id.title_tv_right));
        giveBack(openCard, pick);
        click(openCard.findViewById(R.id.btn_kaika_next));
        OpenCardInFoActivity info = follow(OpenCardInFoActivity.class);
        View submit = info.findViewById(R.id.btn_opencardinfo_tijiao);

        // The agreement box starts ticked: the first click unticks it so submit is refused, and
        // the second ticks it again.
        click(info.findViewById(R.id.iv_opencardinfo_tongyi));
        click(submit);
        assertToast("您未勾选我已阅读");
        click(info.findViewById(R.id.iv_opencardinfo_tongyi));
        // Fields in the order the form checks them; each round submits, expects the toast naming
        // the first empty field, then fills that field, so the next submit names the next one. A
        // null value marks a date field filled through the picker.
        Object[][] fields = {
                {"您尚未输入姓名", R.id.et_opencardinfo_name, "张三"},
                {"您尚未输入身份证号", R.id.et_opencardinfo_custnum, "110105194912310021"},
                {"您尚未输入证件地址", R.id.et_opencardinfo_address, "北京市朝阳区"},
                {"您尚未输入发证机关", R.id.et_opencardinfo_custoffice, "朝阳分局"},
                {"您尚未选择证件有效起始日期", R.id.tv_opencardinfo_startday, null},
                {"您尚未选择证件有效结束日期", R.id.tv_opencardinfo_endday, null},
                {"您尚未输入手机号", R.id.et_opencardinfo_phonenumber, TEL},
                {"您尚未输入联系地址", R.id.et_contact_address, "北京市朝阳区1号"},
        };
        for (Object[] f : fields) {
            click(submit);
            assertToast((String) f[0]);
            if (f[2] == null) pickDate(info, (Integer) f[1]);
            else type(info, (Integer) f[1], (String) f[2]);
        }
        // With every field filled, the missing real-name pictures are the last thing the form asks
        // for.
        click(submit);
        assertToast("您尚未实名认证");
        click(info.findViewById(R.id.ll_opencardinfo_shiming));
        RealNameActivity realName = follow(RealNameActivity.class);
        // Leaving the real-name screen with back, without pictures, keeps the form unverified.
        realName.onBackPressed();
        giveBack(info, realName);
        assertEquals("未认证", text(info, R.id.tv_opencardinfo_shiming));
        click(submit);
        assertToast("您尚未实名认证");

        verifyRealName(info);
        click(submit);
        // After real-name verification the server refuses the identity number, and the form stays
        // open with nothing stored.
        waitFor("the refusal", () -> ShadowToast.showedToast("提交失败,身份证号码有误"));
        assertFalse(info.isFinishing());
        assertTrue(server.cardApplication(IMEI).isEmpty());
    }

    // ---------------------------------------------------------------- J6.3 usage

    @Test
    public void theBillShowsTheNumberBalanceAndThisMonthsUsage() {
        HomeActivity home = startLoggedIn(TEL, IMEI);
        openCardOf(IMEI);
        // Usage arguments traced through the bill below: data total 1024 with 300 used shows 724MB
        // left and 0MB over; minutes total 100 with 120 used shows 0 minutes left and 20 over.
        server.setCardUsage(IMEI, 1024, 300, 100, 120);
        selectSimTab(home);
        click(home.findViewById(R.id.tv_query_deal));
        PersonalInFoActivity bill = follow(PersonalInFoActivity.class);
        // The usage views exist only once the bill's answer has been shown.
        waitFor("the usage", () -> bill.findViewById(R.id.tv_account_sy) != null);
        assertEquals(WATCH_TEL, text(bill, R.id.tv_personinfo_tel));
        // Nothing has been paid yet, so the balance is zero.
        assertEquals("0.00元", text(bill, R.id.tv_personinfo_yue));
        int[] ids = {R.id.tv_account_sy, R.id.tv_account_nyy, R.id.tv_account_allll, R.id.tv_account_wyy,
                R.id.tv_account_syth, R.id.tv_account_nyyth, R.id.tv_account_allth, R.id.tv_account_wyyth};
        String[] shown = new String[ids.length];
        for (int i = 0; i < ids.length; i++) shown[i] = text(bill, ids[i]);
        assertArrayEquals(new String[]{"724MB", "300MB", "1024MB", "0MB", "0分钟", "120分钟", "100分钟", "20分钟"}, shown);
    }

    // ---------------------------------------------------------------- J6.4 recharge

    @Test
    public void rechargeAsksForAnAmountThenOpensTheCashier() {
        HomeActivity home = startLoggedIn(TEL, IMEI);
        openCardOf(IMEI);
        selectSimTab(home);
        click(home.findViewById(R.id.tv_recharge));
        ReChargeActivity recharge = follow(ReChargeActivity.class);
        assertEquals(Arrays.asList("10元", "20元", "50元", "100元", "200元", "500元"), amounts(recharge));
        click(recharge.findViewById(R.id.btn_phonerecharge_chongzhi));
        assertToast("您未选择充值金额");
        // Position 4 of the six amounts is 200元, which the cashier shows as ¥200.
        clickItem(recharge.findViewById(R.id.gv_person_phone), 4);
        click(recharge.findViewById(R.id.btn_phonerecharge_chongzhi));
        CashierActivity cashier = follow(CashierActivity.class);
        assertEquals("¥200", text(cashier, R.id.tv_cashier_amount));
    }

    // ---------------------------------------------------------------- J6.5 paying

    @Test
    public void alipayLeavesTheOrderUnpaidWeChatIsNotInstalledAndAConfirmedOrderIsCharged() {
        HomeActivity home = startLoggedIn(TEL, IMEI);
        // Position 2 is 50元.
        CashierActivity cashier = cashier(home, 2);
        // Paying without choosing first goes to WeChat, which is not installed here, so no order
        // is created.
        click(cashier.findViewById(R.id.btn_cashier_pay));
        assertToast("您没有安装微信,请选择其他支付方式!");
        assertNull(server.lastOrder(IMEI));

        // Choosing Alipay swaps which of the two icons is marked active.
        click(cashier.findViewById(R.id.rl_cashier_alipay));
        assertEquals(R.drawable.icon_zhifu_active, imageOf(cashier, R.id.iv_cashier_alipay));
        assertEquals(R.drawable.icon_zhifu_normal, imageOf(cashier, R.id.iv_cashier_wechatpay));
        click(cashier.findViewById(R.id.btn_cashier_pay));
        // With no Alipay answer set for the test, the payment ends as cancelled by the user.
        waitFor("Alipay's answer", () -> "用户中途取消".equals(latestToast()));
        // The order is recorded on the server even though it was not paid.
        String order = server.lastOrder(IMEI);
        assertTrue(order != null);

        // the payment platform confirms the order later: 50 yuan is 5000 fen on the way there and back
        server.payOrder(order);
        // The home screen is still there, so its recharge and bill entries can be used again to
        // read the history and balance after payment.
        click(home.findViewById(R.id.tv_recharge));
        ReChargeActivity recharge = follow(ReChargeActivity.class);
        waitFor("the history", () -> texts(recharge.findViewById(R.id.ll_jilu)).contains("充值金额50元"));
        click(home.findViewById(R.id.tv_query_deal));
        PersonalInFoActivity bill = follow(PersonalInFoActivity.class);
        waitFor("the balance", () -> "50.00元".equals(text(bill, R.id.tv_personinfo_yue)));
    }

    @Test
    public void theCashierActsOnAlipaysAnswer() {
        HomeActivity home = startLoggedIn(TEL, IMEI);
        CashierActivity cashier = cashier(home, 0);
        click(cashier.findViewById(R.id.rl_cashier_alipay));
        // Each row holds an Alipay result code, its memo and the expected toast: 8000 is pending,
        // 4000 failed with its memo shown as the toast, and 9000 paid.
        String[][] answers = {
                {"8000", "", "支付结果确认中..."},
                {"4000", "订单支付失败", "订单支付失败"},
                {"9000", "", "支付成功!"},
        };
        for (String[] a : answers) {
            PayTask.setResultForTest(a[0], a[1], "");
            drainStarted();
            // Clears earlier toasts so the wait below sees only this round's answer.
            ShadowToast.reset();
            click(cashier.findViewById(R.id.btn_cashier_pay));
            waitFor("Alipay's answer", () -> latestToast() != null);
            assertToast(a[2]);
            Intent next = shadowOf(app()).getNextStartedActivity();
            // Only a 9000 answer starts the home screen.
            assertEquals(a[0].equals("9000"), next != null && next.getComponent().getClassName().equals(HomeActivity.class.getName()));
        }
    }

    @Test
    public void weChatsPayResultIsShownAndOnlySuccessOpensHomeOnce() {
        // WeChat's pay codes: 0 success, -2 cancelled by the user, -1 error, each shown in its own
        // message.
        String[][] answers = {{"0", "微信支付结果：支付成功!"}, {"-2", "微信支付结果：支付取消!"}, {"-1", "微信支付结果：支付出错!"}};
        for (String[] a : answers) {
            WXAPIFactory.setResponseForTest(payResp(Integer.parseInt(a[0])));
            drainStarted();
            // The entry screen gets the stub response from the factory's test hook as it is set
            // up, and shows the result dialog.
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(a[1], shadowOf(dialog).getMessage().toString());
            click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
            int homes = 0;
            Intent next;
            // Counts every home screen started while draining the queue, so a second start would
            // be caught.
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(HomeActivity.class.getName())) homes++;
            }
            // Only success starts the home screen, and only once; every answer closes the entry
            // screen.
            assertEquals(a[0].equals("0") ? 1 : 0, homes);
            assertTrue(entry.isFinishing());
        }
    }

    // ---------------------------------------------------------------- helpers

    private void selectSimTab(HomeActivity home) {
        // The tab is found by its label text; the click goes to the label's parent view.
        waitFor("the SIM tab", () -> findText(home.getWindow().getDecorView(), "SIM卡") != null);
        click((View) findText(home.getWindow().getDecorView(), "SIM卡").getParent());
        // The open-card button counts as ready once it exists and is clickable, which is taken to
        // mean the card status has been shown.
        waitFor("the card status", () -> {
            View button = home.findViewById(R.id.bt_open_card);
            return button != null && button.isClickable();
        });
    }

    /** The carrier has opened the watch's card with its number. */
    private void openCardOf(String imei) {
        // Sets the number first, then status 1, which turns the tab into the opened-card view.
        server.setWatchTel(imei, WATCH_TEL);
        server.setCardStatus(imei, 1, null);
    }

    private OpenCardActivity openCardScreen() {
        HomeActivity home = startLoggedIn(TEL, IMEI);
        selectSimTab(home);
        click(home.findViewById(R.id.bt_open_card));
        // The right-hand disclaimer button agrees and goes on to the open-card screen.
        click(latestDialog().findViewById(R.id.tv_right));
        return follow(OpenCardActivity.class);
    }

    /** Opens the recharge page from the SIM tab, picks the amount at the position and goes to the cashier. */
    private CashierActivity cashier(HomeActivity home, int amount) {
        // The card must be open, since the recharge entry belongs to the opened-card view.
        openCardOf(IMEI);
        selectSimTab(home);
        click(home.findViewById(R.id.tv_recharge));
        ReChargeActivity recharge = follow(ReChargeActivity.class);
        clickItem(recharge.findViewById(R.id.gv_person_phone), amount);
        click(recharge.findViewById(R.id.btn_phonerecharge_chongzhi));
        return follow(CashierActivity.class);
    }

    /**
     * Fills every typed field of the form; the two dates and real-name verification are done
     * separately.
     */
    private void fillIdentity(Activity info, String idNumber) {
        type(info, R.id.et_opencardinfo_name, "张三");
        type(info, R.id.et_opencardinfo_custnum, idNumber);
        type(info, R.id.et_opencardinfo_address, "北京市朝阳区");
        type(info, R.id.et_opencardinfo_custoffice, "朝阳分局");
        type(info, R.id.et_opencardinfo_phonenumber, TEL);
        type(info, R.id.et_contact_address, "北京市朝阳区1号");
    }

    /** Opens the date picker of the field and confirms the date it offers (today). */
    private void pickDate(Activity info, int field) {
        click(info.findViewById(field));
        click(findText(latestDialog().getWindow().getDecorView(), "确定"));
        // The picked date is shown as year-month-day, four, two and two digits.
        assertTrue(text(info, field).matches("\\d{4}-\\d{2}-\\d{2}"));
    }

    /**
     * Takes the ID pictures on the real-name screen, the front with the camera and the others from the album;
     * returns their bytes.
     */
    private byte[][] verifyRealName(OpenCardInFoActivity info) throws IOException {
        click(info.findViewById(R.id.ll_opencardinfo_shiming));
        RealNameActivity realName = follow(RealNameActivity.class);
        // Installed so the camera choice has an app to start.
        installCameraApp();
        int[] slots = {R.id.iv_real_name_front, R.id.iv_real_name_back, R.id.iv_real_name_hand};
        byte[][] pictures = new byte[3][];
        for (int i = 0; i < 3; i++) {
            // Each slot gets different bytes, so an upload in the wrong slot or order fails the
            // comparison later.
            pictures[i] = ("picture " + i).getBytes("UTF-8");
            click(realName.findViewById(slots[i]));
            click(findText(latestDialog().getWindow().getDecorView(), i == 0 ? "相机" : "相册"));
            // Reads the intent the screen started for a result, which is then answered by hand.
            Intent asked = shadowOf(realName).getNextStartedActivityForResult().intent;
            Intent answer = null;
            if (i == 0) {
                // the camera app writes the picture to the file that the app's FileProvider names
                Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                // The camera is asked to write to a content URI of the app's own file provider.
                assertEquals("com.talriza.mo9.helper.fileprovider", output.getAuthority());
                // The picture is written where the app will read it, in the external pictures
                // directory under the URI's last path segment.
                File shot = new File(app().getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
                try (FileOutputStream out = new FileOutputStream(shot)) {
                    out.write(pictures[i]);
                }
            } else {
                // Album picks use ACTION_PICK and get the chosen file back as the result's data
                // URI.
                assertEquals(Intent.ACTION_PICK, asked.getAction());
                File file = new File(app().getCacheDir(), "album" + i + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(pictures[i]);
                }
                answer = new Intent().setData(Uri.fromFile(file));
            }
            // The camera answers with no data, since its picture already sits at the output URI.
            shadowOf(realName).receiveResult(asked, Activity.RESULT_OK, answer);
        }
        // Submitting closes the real-name screen, and its result marks the form as verified.
        click(realName.findViewById(R.id.btn_real_name_submit));
        giveBack(info, realName);
        return pictures;
    }

    /** Hands the result of the finished screen back to the screen that started it. */
    private void giveBack(Activity caller, Activity finished) {
        // The finished screen must already be closing; its result code and data are read from its
        // shadow.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        // The condition is always true, so this waitFor call only gives the app one pass to act on
        // the handed-back result.
        waitFor("the result", () -> true);
    }

    private void clickItem(AdapterView<?> list, int position) {
        // Clicks the item with a freshly built view for its position, and uses the position as the
        // item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        waitFor("the tap", () -> true);
    }

    private java.util.List<String> amounts(Activity recharge) {
        GridView grid = recharge.findViewById(R.id.gv_person_phone);
        java.util.List<String> out = new java.util.ArrayList<>();
        // Collects every text of every cell in order, giving the amount labels such as "10元".
        for (int i = 0; i < grid.getAdapter().getCount(); i++) out.addAll(texts(grid.getAdapter().getView(i, null, grid)));
        return out;
    }

    private void drainStarted() {
        // Empties the queue of started activities.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // forget what earlier steps started
        }
    }

    private static BaseResp payResp(int errCode) {
        // A bare response whose type says WeChat pay, so the entry screen treats it as a payment
        // result.
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return ConstantsAPI.COMMAND_PAY_BY_WX;
            }
        };
        resp.errCode = errCode;
        return resp;
    }

    private static int imageOf(Activity activity, int id) {
        // Returns the resource id the shown drawable was made from, which tells the active and
        // normal icons apart.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads a text view inside a dialog rather than an activity.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}

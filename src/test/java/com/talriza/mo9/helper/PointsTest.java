/*
 * Checks the points screens through their UI against the test server. Each test seeds check-ins,
 * earned points, lottery chances or images, opens the points home from the drawer or the daily
 * dialog, and compares what the screen shows with what the server records. Dates come from
 * dayStart, so check-ins fall at known offsets from local midnight. The helpers read grid cells,
 * shown dialogs and a private field of RotateAnimation. tap sleeps before clicking and is used on
 * the screens that drop quick repeat clicks; plain click is used elsewhere.
 */
package com.talriza.mo9.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talriza.mo9.helper.bean.CalItem;
import com.talriza.mo9.helper.functions.CheckInActivity;
import com.talriza.mo9.helper.functions.HomeActivity;
import com.talriza.mo9.helper.functions.Point2Activity;
import com.talriza.mo9.helper.functions.PointActivity;
import com.talriza.mo9.helper.functions.PointLuckyActivity;
import com.talriza.mo9.helper.functions.PointRuleActivity;
import com.talriza.mo9.helper.view.GoodView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: the points home, check-in, task rewards, sharing, the lucky wheel, the calendar, my points. */
public class PointsTest extends AppTestCase {
    /**
     * The logged-in account. j77 adds a second account so the ranking has another user.
     */
    private static final String TEL = "13800000001";
    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    // ---------------------------------------------------------------- jobs

    @Test
    public void j71_pointsHomeShowsTheStatus() {
        HomeActivity home = startLoggedIn(TEL, null);
        long today = dayStart(0);
        // Check-ins at 01:00 on each of the last two days make a run of two, so the row shows two
        // ticks and tomorrow's reward is 15.
        server.checkedIn(TEL, today - 2 * DAY + 3600_000);
        server.checkedIn(TEL, today - DAY + 3600_000);
        // Earned but uncollected STEP points show on the sport tile only, and tv_point stays 0.
        server.earnPoints(TEL, "STEP", 30);
        // The daily check-in dialog leads to the points home.
        waitFor("the daily check-in dialog", () -> shown(R.id.btn_get) != null);
        click(shown(R.id.btn_get).findViewById(R.id.btn_get));
        Point2Activity p = follow(Point2Activity.class);
        waitFor("the status", () -> text(p, R.id.tv_tip).length() > 0);

        assertEquals("0", text(p, R.id.tv_point));
        assertEquals("0级会员)", text(p, R.id.tv_rank));
        assertEquals("明日签到可得15分", text(p, R.id.tv_tip));
        assertEquals("[√, √, +15, +15, +15, +15, ]", checkRow(p).toString());
        // Pending points show on their own tiles only.
        assertGrade(p, R.id.tv_check_grade, "+15");
        assertGrade(p, R.id.tv_sport_grade, "+30");
        for (int id : new int[]{R.id.tv_money_grade, R.id.tv_road_grade, R.id.tv_mall_grade, R.id.tv_medical_grade}) {
            assertEquals(View.GONE, p.findViewById(id).getVisibility());
        }
    }

    @Test
    public void j72_checkInMarksTheDayOnceADay() {
        HomeActivity home = startLoggedIn(TEL, null);
        // A check-in late last night does not count for today.
        server.checkedIn(TEL, dayStart(0) - 60_000);
        Point2Activity p = openPoints(home);
        assertEquals("[√, +10, +10, +10, +10, +10, ]", checkRow(p).toString());

        // Checking in adds today's tick and raises the next reward to 15.
        tap(p.findViewById(R.id.btn_check));
        waitFor("the reload", () -> text(p, R.id.tv_tip).equals("明日签到可得15分"));
        assertEquals("[√, √, +15, +15, +15, +15, ]", checkRow(p).toString());
        assertGrade(p, R.id.tv_check_grade, "+15");

        // A second check-in on the same day is refused with a toast.
        tap(p.findViewById(R.id.btn_check));
        assertToast("您已经签过到了!");
    }

    @Test
    public void j73_collectingATaskRewardFloatsItAndReloads() {
        HomeActivity home = startLoggedIn(TEL, null);
        server.earnPoints(TEL, "STEP", 30);
        Point2Activity p = openPoints(home);

        // Collecting the sport reward hides its grade and reloads the total to the 30 earned.
        tap(p.findViewById(R.id.rl_sport));
        // The "+30" floats up and fades within the click.
        PopupWindow good = shadowOf(app()).getLatestPopupWindow();
        assertTrue(good instanceof GoodView);
        assertEquals("[+30]", texts(good.getContentView()).toString());
        assertFalse(good.isShowing());
        assertEquals(View.GONE, p.findViewById(R.id.tv_sport_grade).getVisibility());
        waitFor("the reload", () -> text(p, R.id.tv_point).equals("30"));

        // Nothing to collect: the tile tells how to earn.
        tap(p.findViewById(R.id.rl_road));
        assertEquals("[爱在回家路, 爱在回家]", dialogTexts());
    }

    @Test
    public void j74_aSharedPictureReportedBackEarnsLotteryChances() {
        HomeActivity home = startLoggedIn(TEL, null);
        long today = dayStart(0);
        // Check-ins at 01:00 on each of the six previous days, so today's makes seven in a row.
        for (int d = 6; d >= 1; d--) server.checkedIn(TEL, today - d * DAY + 3600_000);
        Point2Activity p = openPoints(home);
        // Opens and closes the dialog from the share icon before checking in.
        tap(p.findViewById(R.id.iv_share));
        click(shown(R.id.iv_feedback_dialog_quxaio).findViewById(R.id.iv_feedback_dialog_quxaio));

        // The seventh check-in in a row offers the share.
        tap(p.findViewById(R.id.btn_check));
        waitFor("the share offer", () -> shown(R.id.btn_get_share) != null);
        click(shown(R.id.btn_get_share).findViewById(R.id.btn_get_share));
        Intent chooser = share(p);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Reports the share back with extra_share_status 1, after which the server holds three
        // lottery chances.
        shadowOf(p).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("extra_share_status", 1));
        waitFor("the chances", () -> server.lotteryChances(TEL) == 3);
    }

    @Test
    public void j75_luckyWheelTurnsToThePrize() {
        HomeActivity home = startLoggedIn(TEL, null);
        Point2Activity p = openPoints(home);
        // Before images and a chance are set on the server, the wheel does not open.
        tap(p.findViewById(R.id.iv_luck));
        assertToast("暂时无法抽奖,请等待...");

        // Back closes this points home, so the openPoints below starts a fresh one after the
        // images and chance exist.
        tap(p.findViewById(R.id.tv_back));
        assertTrue(p.isFinishing());

        server.setLotteryImages(server.baseUrl() + "wheel.png", server.baseUrl() + "pointer.png");
        server.grantLotteryChances(TEL, 1);
        PointLuckyActivity lucky = openWheel(openPoints(home));
        assertEquals("1", text(lucky, R.id.tv_times));
        tap(lucky.findViewById(R.id.btn_goods));
        waitFor("the records", () -> latestDialog() != null && latestDialog().isShowing());
        assertEquals("[中奖记录, 还没有中奖记录!]", dialogTexts().replace("\n]", "]"));
        click(latestDialog().findViewById(R.id.iv_cancel));

        View pointer = lucky.findViewById(R.id.iv_pointer);
        tap(pointer);
        // The pointer stays disabled while the wheel spins and is enabled again after advancing
        // 3100 ms.
        assertFalse(pointer.isEnabled());
        waitFor("the spin", () -> lucky.findViewById(R.id.iv_wheel).getAnimation() != null);
        advance(3100);
        assertTrue(pointer.isEnabled());
        assertEquals("0", text(lucky, R.id.tv_times));
        String prize = text(lucky, R.id.tv_tip);
        // The wheel turns five rounds, then on to the angle the server gives for the prize.
        float turned = toDegrees((RotateAnimation) lucky.findViewById(R.id.iv_wheel).getAnimation());
        // Five full turns are 1800 degrees, so the end angle lies within the sixth turn, between
        // 1800 and 2160.
        assertTrue(turned > 1800 && turned < 2160);

        tap(lucky.findViewById(R.id.btn_goods));
        waitFor("the records", () -> latestDialog() != null && latestDialog().isShowing());
        String records = text(latestDialog().findViewById(R.id.tv_records));
        // A tip starting with 恭喜您抽中 carries the prize name from its sixth character on, and that
        // name must end the records text; any other tip leaves no record.
        if (prize.startsWith("恭喜您抽中")) {
            assertTrue(records, records.endsWith("   " + prize.substring(5) + "\n"));
        } else {
            assertEquals("还没有中奖记录!", records);
        }
        click(latestDialog().findViewById(R.id.iv_cancel));
        tap(pointer);
        // The single chance is spent, so another tap shows the used-up dialog.
        assertEquals("[本次抽奖机会已用完,下次再来!]", dialogTexts());
    }

    @Test
    public void j76_checkInCalendarMarksThisMonthsDays() {
        HomeActivity home = startLoggedIn(TEL, null);
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DAY_OF_MONTH);
        // On any day but the 1st, a check-in one minute after midnight on the 1st gives one marked
        // day before today's.
        if (today > 1) server.checkedIn(TEL, dayStart(-(today - 1)) + 60_000);
        click(home.findViewById(R.id.title_iv_left_back));
        click(home.findViewById(R.id.tv_checkin));
        CheckInActivity c = follow(CheckInActivity.class);
        GridView gv = c.findViewById(R.id.gv);
        waitFor("the marked days", () -> marked(gv).size() == (today > 1 ? 1 : 0));

        click(c.findViewById(R.id.btn_checkin));
        waitFor("today marked", () -> marked(gv).contains(String.valueOf(today)));
        // After checking in, the marked days are 1 and today, or just 1 when today is the 1st.
        assertEquals(today > 1 ? "[1, " + today + "]" : "[1]", marked(gv).toString());
        // Headers Sunday first; each marked day sits under its weekday.
        assertEquals("日", ((CalItem) gv.getAdapter().getItem(0)).getDate());
        // Cells from index 7 follow the seven weekday headers. With Sunday in column 0,
        // DAY_OF_WEEK minus one must equal the column.
        for (int i = 7; i < gv.getAdapter().getCount(); i++) {
            CalItem item = (CalItem) gv.getAdapter().getItem(i);
            if (item.isSelect()) {
                Calendar day = Calendar.getInstance();
                day.set(Calendar.DAY_OF_MONTH, Integer.parseInt(item.getDate()));
                assertEquals(day.get(Calendar.DAY_OF_WEEK) - 1, i % 7);
                // Marked cells draw their day in white.
                TextView cell = gv.getAdapter().getView(i, null, gv).findViewById(R.id.tv_item_cal);
                assertEquals(Color.WHITE, cell.getCurrentTextColor());
            }
        }
        // Once a day: the server refuses a second check-in.
        click(c.findViewById(R.id.btn_checkin));
        waitFor("the refusal", () -> "今天已经签到过了".equals(latestToast()));
    }

    @Test
    public void j77_myPointsShowsTheSummaryTheRecordAndTheRules() {
        startLoggedIn(TEL, null);
        // A second user with no points, so TEL ranks above every other user.
        server.addUser("13800000002", "123456");
        // 150 + 5 = 155 is the total expected on tv_grade, and at that total the star reads 1.0.
        server.creditPoints(TEL, "CHARGE", 150);
        server.creditPoints(TEL, "DAILY_BONUS", 5);
        PointActivity p = Robolectric.buildActivity(PointActivity.class).setup().get();
        waitFor("the summary", () -> text(p, R.id.tv_grade).equals("155"));
        assertEquals("(超过100%用户)", text(p, R.id.tv_rank));
        assertEquals("1.0", p.findViewById(R.id.cb_star).getContentDescription());
        ListView record = p.findViewById(R.id.lv_record);
        waitFor("the record", () -> record.getAdapter() != null);
        assertEquals(2, record.getAdapter().getCount());
        List<String> row = texts(record.getAdapter().getView(0, null, record));
        // Row 0 holds the daily-bonus record with its +5.
        assertTrue(row.toString(), row.contains("每日签到，连续签到积分递增") && row.contains("+5"));

        click(p.findViewById(R.id.btn_rule));
        PointRuleActivity rule = follow(PointRuleActivity.class);
        ListView rules = rule.findViewById(R.id.lv_rules);
        ListView ranks = rule.findViewById(R.id.lv_rank);
        waitFor("the rules", () -> ranks.getAdapter() != null);
        assertEquals("[1.每日签到，连续签到积分递增]", texts(rules.getAdapter().getView(0, null, rules)).toString());
        assertEquals("[1.1星会员：累计100积分]", texts(ranks.getAdapter().getView(0, null, ranks)).toString());
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void mallTileCollectsItsOwnPoints() {
        HomeActivity home = startLoggedIn(TEL, null);
        // Checked in today, so after the reload the check-in tile shows +5.
        server.checkedIn(TEL, System.currentTimeMillis());
        server.earnPoints(TEL, "MALL", 20);
        Point2Activity p = openPoints(home);
        assertGrade(p, R.id.tv_mall_grade, "+20");

        tap(p.findViewById(R.id.rl_mall));
        waitFor("the reload", () -> text(p, R.id.tv_point).equals("20"));
        assertGrade(p, R.id.tv_check_grade, "+5");
        // Once collected, the mall tile shows a coming-soon dialog instead.
        tap(p.findViewById(R.id.rl_mall));
        assertEquals("[商城, 即将开始,敬请期待!]", dialogTexts().replace("  ", ""));
    }

    @Test
    public void wheelPointerWorksAgainAfterAFailedSpin() throws Exception {
        HomeActivity home = startLoggedIn(TEL, null);
        server.setLotteryImages(server.baseUrl() + "wheel.png", server.baseUrl() + "pointer.png");
        server.grantLotteryChances(TEL, 1);
        PointLuckyActivity lucky = openWheel(openPoints(home));
        // The family's other phone spins first and uses the chance.
        HttpURLConnection other = (HttpURLConnection) new URL(server.baseUrl() + "mo9server/api/point/clicklottery").openConnection();
        other.setRequestProperty("token", server.tokenOf(TEL));
        assertEquals(200, other.getResponseCode());

        View pointer = lucky.findViewById(R.id.iv_pointer);
        tap(pointer);
        waitFor("the refusal", () -> "抽奖次数已用完".equals(latestToast()));
        assertTrue(pointer.isEnabled());
    }

    // ---------------------------------------------------------------- helpers

    /** Clicks a view of an xUtils screen, which drops a click within 300 ms (real time) of the last one. */
    private void tap(View view) {
        try {
            // 310 ms clears the 300 ms window by 10 ms, and each call costs that much real time.
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        click(view);
    }

    /** Opens the drawer and its points item. */
    private Point2Activity openPoints(HomeActivity home) {
        // Opens the drawer; the wait on tv_tip is how every test knows the status has loaded.
        click(home.findViewById(R.id.title_iv_left_back));
        click(home.findViewById(R.id.tv_home_side_item_order));
        Point2Activity p = follow(Point2Activity.class);
        waitFor("the status", () -> text(p, R.id.tv_tip).length() > 0);
        return p;
    }

    private PointLuckyActivity openWheel(Point2Activity p) {
        tap(p.findViewById(R.id.iv_luck));
        return follow(PointLuckyActivity.class);
    }

    /** Taps WeChat on the share sheet and returns the chooser it starts. */
    private Intent share(Activity a) {
        click(shown(R.id.share_weixin).findViewById(R.id.share_weixin));
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull(started);
        // The chooser's result is later handed back under this request code through receiveResult.
        assertEquals(20112, started.requestCode);
        return started.intent;
    }

    /**
     * One entry per grid cell: the tip's text when visible, else an empty string. A hidden tip
     * therefore appears as an empty entry, like the last of the seven.
     */
    private static List<String> checkRow(Point2Activity p) {
        GridView gv = p.findViewById(R.id.gv_point);
        List<String> tips = new ArrayList<>();
        for (int i = 0; i < gv.getAdapter().getCount(); i++) {
            TextView tip = gv.getAdapter().getView(i, null, gv).findViewById(R.id.tv_check_tip);
            tips.add(tip.getVisibility() == View.VISIBLE ? tip.getText().toString() : "");
        }
        return tips;
    }

    /**
     * Dates of the selected cells, in grid order, as strings.
     */
    private static List<String> marked(GridView gv) {
        List<String> days = new ArrayList<>();
        for (int i = 0; i < gv.getAdapter().getCount(); i++) {
            CalItem item = (CalItem) gv.getAdapter().getItem(i);
            if (item.isSelect()) days.add(item.getDate());
        }
        return days;
    }

    private static void assertGrade(Activity a, int id, String grade) {
        assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        assertEquals(grade, text(a, id));
    }

    /** The last shown dialog that holds the view. */
    private static Dialog shown(int id) {
        // Keeps overwriting found, so the last match in shown order wins. Returns null when no
        // showing dialog holds the view.
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) found = d;
        }
        return found;
    }

    private String dialogTexts() {
        Dialog d = latestDialog();
        // Fails if the latest dialog has already closed.
        assertTrue(d.isShowing());
        return texts(d.getWindow().getDecorView()).toString();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static float toDegrees(RotateAnimation a) {
        try {
            // mToDegrees is the end angle given to the animation, read by reflection since
            // RotateAnimation exposes no getter for it.
            Field f = RotateAnimation.class.getDeclaredField("mToDegrees");
            f.setAccessible(true);
            return f.getFloat(a);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Midnight of today plus the given days. */
    private static long dayStart(int days) {
        // Uses the default time zone. days may be negative, and add rolls across month and year
        // ends, so dayStart(-(today - 1)) is midnight on the 1st of this month.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }
}

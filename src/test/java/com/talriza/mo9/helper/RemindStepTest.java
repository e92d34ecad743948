/*
 * Robolectric tests for a bound watch's reminder list and weekly step chart, driven through real
 * views: sub-tab clicks, list item clicks, wheel drags and a pull-to-refresh gesture. Reminder
 * tests seed the fake server with schedules (content, comma-joined times, trigger_type,
 * comma-joined days), open the list with openReminders, edit in RemindSetActivity and check what
 * reached the server after save. RemindSetActivity is not wired to HomeActivity's result here, so
 * returnResult hands the result back by hand before the list is expected to change. Saved
 * schedules are read as maps keyed msg_content, trigger_time, trigger_type and trigger_day.
 */
package com.talriza.mo9.helper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talriza.mo9.helper.common.util.DateUtils;
import com.talriza.mo9.helper.customwidget.HistogramView;
import com.talriza.mo9.helper.functions.HomeActivity;
import com.talriza.mo9.helper.functions.RemindSetActivity;
import com.talriza.mo9.helper.view.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: the "提醒" (reminders) and "计步" (steps) sub-tabs of a bound watch. */
public class RemindStepTest extends AppTestCase {
    private static final String TEL = "13800000005";
    /**
     * Watch bound to TEL by startLoggedIn; every schedule and step count is seeded for it.
     */
    private static final String IMEI = "860000000000005";

    // ------------------------------------------------------------------ jobs

    /** J4.1: the list shows time, text and repeat days of each reminder; pulling it down reloads. */
    @Test
    public void listShowsTheWatchRemindersAndPullingReloads() {
        // Seeded with two times and weekdays 1 to 5.
        server.addSchedule(IMEI, "记得要吃药", "08:00,20:30", 2, "1,2,3,4,5");
        HomeActivity home = openReminders();
        // Rows join times with a comma and two spaces, and weekdays 1 to 5 read as 周一至周五.
        assertTrue(screenText(home).contains("08:00,  20:30 | 记得要吃药 | 周一至周五"));
        ListView list = home.findViewById(R.id.mListView);
        // One header and one footer, which is why openReminders expects the adapter count to be
        // the schedule count plus 2.
        assertEquals(1, list.getHeaderViewsCount());
        assertEquals(1, list.getFooterViewsCount());

        // Added on the server only, so it can reach the list only through a reload.
        server.addSchedule(IMEI, "生日快乐", "09:15", 0, "0");
        pullDown(home.findViewById(R.id.swipe_ly));
        waitFor("the new reminder", () -> screenText(home).contains("09:15 | 生日快乐 | 一次"));
        // The spinner must stop once the reload has finished.
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.swipe_ly)).isRefreshing());
    }

    /**
     * J4.2: a quick phrase, two times from the wheels, ring only, Saturday and Sunday ticked;
     * saved, the list shows it.
     */
    @Test
    public void addAReminderThroughTheForm() {
        HomeActivity home = openReminders();
        click(home.findViewById(R.id.iv_plus));
        RemindSetActivity set = follow(RemindSetActivity.class);

        // Tapping a phrase in the popup fills the content field and closes the popup.
        click(set.findViewById(R.id.ll_remind));
        PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
        click(textView(pop.getContentView(), "记得要吃药"));
        assertFalse(pop.isShowing());
        assertEquals("记得要吃药", ((TextView) set.findViewById(R.id.et_remind)).getText().toString());

        pickTime(set, R.id.tv_first_plus, 8, 30);
        // Days are ticked before the second time, since the second slot stays hidden until a
        // repeat is chosen (see timeSlotsAreSentInSlotOrder).
        chooseDays(set, "日", "六");
        pickTime(set, R.id.tv_second_plus, 20, 5);
        click(set.findViewById(R.id.ll_remind_way));
        // The ring-only choice must send trigger_type 1.
        click(latestDialog().findViewById(R.id.tv_ringBell));
        assertEquals("仅响铃提醒", text(set, R.id.tv_remind_way));
        // Sunday and Saturday were tapped in that order, yet the label and the days sent are in
        // weekday order with Sunday as 7: "6,7".
        assertEquals("周六,周日", text(set, R.id.tv_remind_period));

        save(set);
        Map<String, Object> saved = server.schedules(IMEI).get(0);
        assertEquals("记得要吃药", saved.get("msg_content"));
        // Times go to the server without spaces.
        assertEquals("08:30,20:05", saved.get("trigger_time"));
        assertEquals(1, saved.get("trigger_type"));
        assertEquals("6,7", saved.get("trigger_day"));
        // The list reloads only after the form's result is handed back.
        returnResult(home, set);
        waitFor("the new row", () -> screenText(home).contains("08:30,  20:05 | 记得要吃药 | 周六,周日"));
    }

    /** J4.3: a row opens the form filled from the reminder; saving keeps its way and days. */
    @Test
    public void editAReminderKeepsItsWayAndDays() {
        // addSchedule returns the new schedule's id, used below to prove the save updated it.
        int id = server.addSchedule(IMEI, "父亲节快乐", "07:00,12:00,18:00", 1, "6,7");
        HomeActivity home = openReminders();
        RemindSetActivity set = openRow(home, 0);
        // For this user the cover view_bg is hidden, so the form can be edited.
        assertEquals(View.GONE, set.findViewById(R.id.view_bg).getVisibility());
        assertEquals("父亲节快乐", text(set, R.id.et_remind));
        assertEquals(Arrays.asList("07:00", "12:00", "18:00"),
                Arrays.asList(text(set, R.id.tv_first_plus), text(set, R.id.tv_second_plus), text(set, R.id.tv_third_plus)));
        assertEquals("仅响铃提醒", text(set, R.id.tv_remind_way));
        assertEquals("周六,周日", text(set, R.id.tv_remind_period));
        // The grid starts at Sunday, so the ticked days read 日 then 六.
        assertEquals(Arrays.asList("日", "六"), tickedDays(set));

        // Only the content changes; the way and days must be sent as loaded.
        type(set, R.id.et_remind, "母亲节快乐");
        save(set);
        Map<String, Object> saved = server.schedules(IMEI).get(0);
        // The same id means the schedule was updated, not added again.
        assertEquals(id, saved.get("id"));
        assertEquals("母亲节快乐", saved.get("msg_content"));
        assertEquals("07:00,12:00,18:00", saved.get("trigger_time"));
        assertEquals(1, saved.get("trigger_type"));
        assertEquals("6,7", saved.get("trigger_day"));
        returnResult(home, set);
        waitFor("the changed row", () -> screenText(home).contains("母亲节快乐"));
    }

    /** J4.3: for a member who is not the watch's admin the form is covered and a tap changes nothing. */
    @Test
    public void aNonAdminCannotChangeAReminder() {
        server.addUser("13800000009", "123456");
        // This user binds the watch first, which leaves TEL a non-admin when startLoggedIn binds
        // it, so the form opens covered.
        server.bindWatch("13800000009", IMEI, "89860000000000000005", "儿子");
        server.addSchedule(IMEI, "生日快乐", "09:00", 2, "0");
        HomeActivity home = openReminders();
        RemindSetActivity set = openRow(home, 0);
        assertEquals(View.VISIBLE, set.findViewById(R.id.view_bg).getVisibility());

        // The dialog in place before the taps, to tell whether either tap opened a new one.
        Dialog before = latestDialog();
        // tap sends touch events through the window, so the cover view_bg receives them first.
        tap(set, set.findViewById(R.id.tv_first_plus));
        tap(set, set.findViewById(R.id.ll_remind_way));
        assertTrue(latestDialog() == before || !latestDialog().isShowing());
    }

    /** J4.4: the row's delete button asks, then the reminder goes from the watch and the list. */
    @Test
    public void deleteAReminderAfterConfirming() {
        server.addSchedule(IMEI, "生日快乐", "09:00", 2, "0");
        server.addSchedule(IMEI, "记得要吃药", "08:00", 2, "1,2,3,4,5,6,7");
        HomeActivity home = openReminders();
        ListView list = home.findViewById(R.id.mListView);
        // Child 0 is the header, so child 1 is the first reminder, the birthday one.
        click(list.getChildAt(1).findViewById(R.id.iv_delete));
        Dialog confirm = latestDialog();
        assertEquals("删除提醒", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        click(confirm.findViewById(R.id.btn_sure));

        waitFor("the row to go", () -> !screenText(home).contains("生日快乐"));
        // All seven days read as 每天.
        assertTrue(screenText(home).contains("08:00 | 记得要吃药 | 每天"));
        assertEquals(1, server.schedules(IMEI).size());
        assertEquals("记得要吃药", server.schedules(IMEI).get(0).get("msg_content"));
    }

    /** J4.5: seven day labels ending today, each bar the steps the watch counted that day. */
    @Test
    public void weeklyStepsShowAsBars() {
        long now = System.currentTimeMillis();
        server.addSteps(IMEI, now, 3200);
        // Step counts are seeded for today and for two days ago, and one for ten days ago that
        // lies outside the week.
        server.addSteps(IMEI, now - 2 * 86400000L, 5000);
        server.addSteps(IMEI, now - 10 * 86400000L, 999);
        HomeActivity home = startLoggedIn(TEL, IMEI);
        selectSubTab(home, "计步");

        HistogramView bars = home.findViewById(R.id.histogram_step);
        String[] labels = new String[7];
        // Label i is (6 - i) days back, so index 6 is today and index 4 is two days ago, where the
        // 5000 bar belongs.
        for (int i = 0; i < 7; i++) {
            labels[i] = DateUtils.formatDate(now - (6 - i) * 86400000L, "MM.dd");
        }
        // HistogramView keeps its labels and values in private fields, read here by reflection.
        assertArrayEquals(labels, ReflectionHelpers.getField(bars, "xWeeks"));
        waitFor("the step bars", () -> ReflectionHelpers.<List<Integer>>getField(bars, "progress").contains(3200));
        // The 999 steps of ten days ago must not appear; days without data show 0.
        assertEquals(Arrays.asList(0, 0, 0, 0, 5000, 0, 3200), ReflectionHelpers.getField(bars, "progress"));
    }

    // ------------------------------------------------------------------ rules

    /** Tapping the list's header or footer opens nothing (it used to crash). */
    @Test
    public void headerAndFooterTapsOpenNothing() {
        server.addSchedule(IMEI, "生日快乐", "09:00", 2, "0");
        HomeActivity home = openReminders();
        ListView list = home.findViewById(R.id.mListView);
        // Drains the starts made while opening the list, so only the clicks below can add a start.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // the screens the start opened
        }
        // Position 0 is the header; with one reminder the count is 3, so the footer is position 2.
        list.performItemClick(list.getChildAt(0), 0, 0);
        int footer = list.getCount() - 1;
        list.performItemClick(list.getChildAt(footer), footer, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** Repeat presets: their label, and the days sent (Sunday is 7 and is kept). */
    @Test
    public void repeatPresetsSetTheLabelAndTheDaysSent() {
        int id = server.addSchedule(IMEI, "生日快乐", "09:00", 0, "3");
        HomeActivity home = openReminders();
        // Each preset holds the dialog view id's name, the label it shows and the days it must
        // send.
        String[][] presets = {{"tv_work", "周一至周五", "1,2,3,4,5"}, {"tv_rest", "周六,周日", "6,7"},
                {"tv_day", "每天", "1,2,3,4,5,6,7"}, {"tv_wu", "一次", "0"}};
        for (String[] p : presets) {
            RemindSetActivity set = openRow(home, 0);
            click(set.findViewById(R.id.ll_remind_period));
            // The preset's view id is looked up by its name.
            click(latestDialog().findViewById(set.getResources().getIdentifier(p[0], "id", set.getPackageName())));
            assertEquals(p[1], text(set, R.id.tv_remind_period));
            save(set);
            assertEquals(p[0], p[2], server.schedules(IMEI).get(0).get("trigger_day"));
            // Picking a preset must leave trigger_type at the seeded 0.
            assertEquals(0, server.schedules(IMEI).get(0).get("trigger_type"));
            returnResult(home, set);
            waitFor("the list", () -> screenText(home).contains("09:00 | 生日快乐 | " + p[1]));
        }
        // After four saves the same schedule is still the one at index 0.
        assertEquals(id, server.schedules(IMEI).get(0).get("id"));
    }

    /**
     * Times go out in slot order, empty slots skipped; a slot's 删除 empties it; a one-time
     * reminder keeps the first slot only.
     */
    @Test
    public void timeSlotsAreSentInSlotOrder() {
        HomeActivity home = openReminders();
        click(home.findViewById(R.id.iv_plus));
        RemindSetActivity set = follow(RemindSetActivity.class);
        type(set, R.id.et_remind, "记得要吃药");
        pickTime(set, R.id.tv_first_plus, 21, 0);
        // After one time only, the second slot is still hidden until a repeat day is chosen.
        assertEquals(View.GONE, set.findViewById(R.id.tv_second_plus).getVisibility());
        chooseDays(set, "三");
        pickTime(set, R.id.tv_second_plus, 12, 0);
        pickTime(set, R.id.tv_third_plus, 7, 45);
        // Clicking a filled slot reopens its dialog, whose cancel button reads 删除 and empties the
        // slot.
        click(set.findViewById(R.id.tv_second_plus));
        Dialog time = latestDialog();
        assertEquals("删除", ((TextView) time.findViewById(R.id.btn_cancel)).getText().toString());
        click(time.findViewById(R.id.btn_cancel));
        assertEquals("", text(set, R.id.tv_second_plus));
        click(set.findViewById(R.id.ll_remind_way));
        // The tv_jarring choice must send trigger_type 0, as asserted below.
        click(latestDialog().findViewById(R.id.tv_jarring));
        save(set);
        Map<String, Object> saved = server.schedules(IMEI).get(0);
        // The emptied middle slot is skipped and times keep slot order, not clock order: 21:00
        // goes before 07:45.
        assertEquals("21:00,07:45", saved.get("trigger_time"));
        assertEquals("3", saved.get("trigger_day"));
        assertEquals(0, saved.get("trigger_type"));

        returnResult(home, set);
        waitFor("the row", () -> screenText(home).contains("21:00,  07:45 | 记得要吃药 | 周三"));
        set = openRow(home, 0);
        click(set.findViewById(R.id.ll_remind_period));
        // Choosing 一次 hides the extra slots, so only the first time and days "0" are sent.
        click(latestDialog().findViewById(R.id.tv_wu));
        assertEquals(View.GONE, set.findViewById(R.id.tv_third_plus).getVisibility());
        save(set);
        assertEquals("21:00", server.schedules(IMEI).get(0).get("trigger_time"));
        assertEquals("0", server.schedules(IMEI).get(0).get("trigger_day"));
    }

    /** Saving checks in order: content, time, repeat; nothing is sent while one is missing. */
    @Test
    public void saveChecksContentThenTimeThenRepeat() {
        // Seeded with empty days, so the repeat check has something to fail on.
        server.addSchedule(IMEI, "生日快乐", "09:00", 2, "");
        HomeActivity home = openReminders();
        RemindSetActivity set = openRow(home, 0);
        // Content of spaces only must count as empty.
        type(set, R.id.et_remind, "   ");
        click(set.findViewById(R.id.tv_first_plus));
        // 删除 empties the only time slot, so the time check fails next.
        click(latestDialog().findViewById(R.id.btn_cancel));
        click(set.findViewById(R.id.title_tv_right));
        assertToast("请填写提醒内容");
        type(set, R.id.et_remind, "生日快乐");
        click(set.findViewById(R.id.title_tv_right));
        assertToast("请添加提醒时间");
        pickTime(set, R.id.tv_first_plus, 10, 0);
        click(set.findViewById(R.id.title_tv_right));
        assertToast("请选择重复方式");
        // The form stays open and the server keeps the old time while any check fails.
        assertFalse(isFinished(set));
        assertEquals("09:00", server.schedules(IMEI).get(0).get("trigger_time"));

        chooseDays(set, "五");
        save(set);
        assertEquals("10:00", server.schedules(IMEI).get(0).get("trigger_time"));
        assertEquals("5", server.schedules(IMEI).get(0).get("trigger_day"));
    }

    // ------------------------------------------------------------------ helpers

    private HomeActivity openReminders() {
        HomeActivity home = startLoggedIn(TEL, IMEI);
        selectSubTab(home, "提醒");
        // Waits until the adapter holds every server schedule plus header and footer; with two
        // schedules that is 4.
        waitFor("the reminder list", () -> {
            ListView list = home.findViewById(R.id.mListView);
            return list != null && list.getAdapter() != null
                    && list.getAdapter().getCount() == server.schedules(IMEI).size() + 2;
        });
        return home;
    }

    private void selectSubTab(HomeActivity home, String title) {
        waitFor("the watch's tabs", () -> textView(home.getWindow().getDecorView(), title) != null);
        // The label's parent is clicked, as it is the tab that takes the click.
        click((View) textView(home.getWindow().getDecorView(), title).getParent());
    }

    private RemindSetActivity openRow(HomeActivity home, int row) {
        ListView list = home.findViewById(R.id.mListView);
        // The header count is added, so row 0 is adapter position 1; the item id comes from the
        // adapter.
        int position = row + list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        return follow(RemindSetActivity.class);
    }

    /** Opens the slot's time dialog, turns the wheels to the time and confirms. */
    private void pickTime(Activity set, int slot, int hour, int minute) {
        click(set.findViewById(slot));
        Dialog dialog = latestDialog();
        // The left wheel sets the hour, the right one the minute.
        turn(dialog.findViewById(R.id.select_time_wheel_left), hour);
        turn(dialog.findViewById(R.id.select_time_wheel_right), minute);
        click(dialog.findViewById(R.id.btn_sure));
        assertFalse(dialog.isShowing());
        // The slot must show zero-padded time; hour 8 and minute 30 give "08:30".
        assertEquals(String.format("%02d:%02d", hour, minute), text(set, slot));
    }

    /** Drags the wheel slowly until the given row sits in the middle (it shows five rows). */
    private void turn(WheelView wheel, int row) {
        // Five rows are visible, so one row is a fifth of the wheel's height.
        float rowHeight = wheel.getHeight() / 5f;
        assertTrue(rowHeight > 0);
        float x = wheel.getWidth() / 2f;
        float from = wheel.getHeight() / 2f;
        // Dragging up moves later rows to the middle; with height 500, current 0 and row 8, from
        // is 250 and to is 250 - 8 * 100 = -550.
        float to = from - (row - wheel.getCurrentItem()) * rowHeight;
        long t = SystemClock.uptimeMillis();
        touch(wheel, t, t, MotionEvent.ACTION_DOWN, x, from);
        // The move takes a full second, so the drag is slow and the wheel should not fling past
        // the row.
        touch(wheel, t, t + 1000, MotionEvent.ACTION_MOVE, x, to);
        touch(wheel, t, t + 2000, MotionEvent.ACTION_UP, x, to);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(row, wheel.getCurrentItem());
    }

    private static void touch(View view, long down, long at, int action, float x, float y) {
        // All events of one gesture share the down time; each event is recycled after dispatch.
        MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger tap at the middle of the view, delivered through the screen's window. */
    private void tap(Activity activity, View view) {
        int[] at = new int[2];
        // Window coordinates are used, since the events go to the decor view.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        touch(activity.getWindow().getDecorView(), t, t, MotionEvent.ACTION_DOWN, x, y);
        touch(activity.getWindow().getDecorView(), t, t + 50, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger pulling the view down from its top. */
    private void pullDown(View view) {
        float x = view.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        // Starts 10 px from the top and moves down 60 px in each of ten steps to 610, 20 ms apart.
        touch(view, t, t, MotionEvent.ACTION_DOWN, x, 10);
        for (int i = 1; i <= 10; i++) {
            touch(view, t, t + i * 20, MotionEvent.ACTION_MOVE, x, 10 + i * 60);
        }
        touch(view, t, t + 220, MotionEvent.ACTION_UP, x, 610);
        assertTrue(((SwipeRefreshLayout) view).isRefreshing());
        // The spinner's move-in animation ends in View.onAnimationEnd, which starts the reload;
        // Robolectric runs view animations without calling it, so the end is played here.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(view, "mCircleView"), "onAnimationEnd");
        // Idling runs the reload that the animation end started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the repeat grid's cells with these day names. */
    private void chooseDays(Activity set, String... days) {
        GridView grid = set.findViewById(R.id.mGridView);
        for (String day : days) {
            // textView matches only shown views with exactly this text.
            click(textView(grid, day));
        }
    }

    private List<String> tickedDays(Activity set) {
        GridView grid = set.findViewById(R.id.mGridView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each cell's check box carries the day name as its text.
            CheckBox cb = grid.getChildAt(i).findViewById(R.id.cb);
            if (cb.isChecked()) out.add(cb.getText().toString());
        }
        return out;
    }

    private void save(RemindSetActivity set) {
        // The schedule count is taken first so the check below can tell that no schedule was lost.
        int before = server.schedules(IMEI).size();
        click(set.findViewById(R.id.title_tv_right));
        // The form finishes only after a successful save, so waiting for it also waits for the
        // server answer.
        waitFor("the reminder to be saved", () -> isFinished(set));
        assertTrue(server.schedules(IMEI).size() >= before);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private void returnResult(Activity parent, Activity child) {
        ShadowActivity shadow = shadowOf(child);
        // The child's own intent is passed as the request intent, so the parent can match the
        // result to its request.
        shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TextView textView(View v, String text) {
        // Depth-first search returning the first shown TextView whose text equals the given string
        // exactly, or null.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView f = textView(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}

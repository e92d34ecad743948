/*
 * Robolectric tests that follow the app from a logged-in home screen through its push handling. A
 * login starts MainService, which registers one JPushReceiver and runs in the foreground with an
 * ongoing notification. Pushes then arrive as JPush message broadcasts whose extras are a JSON
 * map. Every test goes through loggedInHome, then sets the fake top task with inFront or
 * inBackground, because the tests expect in-front pushes to update a home card or open
 * ResetActivity and background pushes to post notifications. The shared service field lets the
 * @After hook destroy whatever service a test left running.
 */
package com.talriza.mo9.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.google.gson.Gson;
import com.talriza.mo9.helper.common.TalrizaApp;
import com.talriza.mo9.helper.functions.HomeActivity;
import com.talriza.mo9.helper.functions.ResetActivity;
import com.talriza.mo9.helper.functions.WelcomeActivity;
import com.talriza.mo9.helper.functions.fragment.HomeFragment;
import com.talriza.mo9.helper.service.JPushReceiver;
import com.talriza.mo9.helper.service.MainService;
import com.talriza.mo9.helper.util.FindWatchUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 12, Push: the push service that a login starts, and what each push does in front and in the background. */
public class PushTest extends AppTestCase {
    /**
     * Phone number of the logged-in user; after login the push alias must equal it.
     */
    private static final String TEL = "13800000012";
    /**
     * Watch bound to TEL by loggedInHome; pushes carrying this IMEI are aimed at its home card.
     */
    private static final String IMEI = "868120301234512";

    /**
     * Controller of the MainService that runMainService builds. It stays null until then, and a
     * test that destroys the service itself sets it back to null so endService does not destroy it
     * twice.
     */
    private ServiceController<MainService> service;

    @After
    public void endService() {
        // The process ends after each test; its service ends with it.
        if (service != null) service.destroy();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void loginStartsThePushServiceInTheForeground() {
        HomeActivity home = loggedInHome(TEL, IMEI);
        // The alias and init state are read through JPushInterface's ForTest accessors, set while
        // the service ran its start command.
        assertEquals(TEL, JPushInterface.getAliasForTest());
        assertTrue(JPushInterface.isInitedForTest());
        // jpushReceivers counts only JPushReceiver instances among the registered receivers, so
        // exactly one must be registered.
        assertEquals(1, jpushReceivers());
        assertNotNull(home.homeFragment);

        // Robolectric's service shadow keeps the last notification and id passed to
        // startForeground.
        Notification ongoing = shadowOf(service.get()).getLastForegroundNotification();
        assertNotEquals("a foreground service needs a notification id other than 0",
                0, shadowOf(service.get()).getLastForegroundNotificationId());
        // pushNotifications relies on this flag to leave the ongoing notification out.
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertNotNull("its channel is registered", notifications().getNotificationChannel(ongoing.getChannelId()));
        assertEquals("喵星腕表", ongoing.extras.getString(Notification.EXTRA_TITLE));

        // Tapping it starts the service again; the push receiver stays registered once.
        send(ongoing.contentIntent);
        // Robolectric does not run started services itself, so the new start request is taken from
        // the shadow application and delivered by hand with startId 2.
        Intent again = shadowOf(app()).getNextStartedService();
        service.withIntent(again).startCommand(0, 2);
        // A second onStartCommand must not register the receiver again.
        assertEquals(1, jpushReceivers());
    }

    @Test
    public void outOfTheFenceShowsTheRedHintOnThatWatch() {
        HomeActivity home = loggedInHome(TEL, IMEI);
        View card = card(IMEI);
        // The tests expect a hint push to touch the card only while a HomeActivity is the top
        // task.
        inFront(HomeActivity.class);

        // The date string is sent as-is and must appear unchanged on the card.
        push(JPushReceiver.HINT_OUT_SAFE, IMEI, "2024-05-06 08:30");

        TextView title = card.findViewById(R.id.tv_jmessage_title);
        assertEquals("离开安全区域提醒", title.getText().toString());
        // The title colour is compared with the resolved main_red_hint colour.
        assertEquals(home.getResources().getColor(R.color.main_red_hint), title.getCurrentTextColor());
        assertEquals("老人离开了设定的保护区域", text(card, R.id.tv_jmessage_content));
        assertEquals("2024-05-06 08:30", text(card, R.id.tv_jmessage_date));
    }

    @Test
    public void madeAdminShowsTheHintAndTheWatchTurnsAdmin() {
        // This second user binds the watch before loggedInHome binds TEL, which leaves TEL a
        // non-admin ("0"), as the assertion below checks.
        server.addUser("13900000001", "123456");
        server.bindWatch("13900000001", IMEI, "89860000000000000002", "女儿");
        loggedInHome(TEL, IMEI);
        card(IMEI);
        assertEquals("0", FindWatchUtil.getWatchInfo(IMEI).getIs_admin());
        inFront(HomeActivity.class);

        // No date is passed, so Gson drops the date key from the JSON.
        push(JPushReceiver.HINT_UPTO_MANAGER, IMEI, null);

        // The cached watch info turns admin even before any screen is opened.
        assertEquals("1", FindWatchUtil.getWatchInfo(IMEI).getIs_admin());
        // followReset drains the started-activity queue and builds the ResetActivity with this
        // title, which shows the hint dialog.
        ResetActivity reset = followReset("管理通知");
        Dialog hint = latestDialog();
        assertEquals("小明（13900000001）已将爸爸手表的管理员身份转让给您，您现在是这块手表的管理员。", hintText(hint));
        // The dialog's centre button must finish ResetActivity and lead to a HomeActivity.
        click(hint.findViewById(R.id.tv_center));
        assertTrue(reset.isFinishing());
        follow(HomeActivity.class);
    }

    @Test
    public void newlyBoundShowsTheHintAndTheHomeListReloads() {
        HomeActivity home = loggedInHome(TEL, IMEI);
        card(IMEI);
        // The second watch is bound only after home has loaded, so its tab can appear only if home
        // reloads its list.
        server.bindWatch(TEL, "868120300000005", "89860000000000000005", "妈妈");
        inFront(HomeActivity.class);

        push(JPushReceiver.HINT_IN_BIND, IMEI, null);

        // Tab labels are joined with " | "; seeing both relations proves the reload happened.
        waitFor("the new watch's tab", () -> screenText(home).contains("爸爸 | 妈妈"));
        followReset("绑定通知");
        Dialog hint = latestDialog();
        assertEquals("爸爸的手表有新的家人加入：爸爸的家人小明，已成功绑定爸爸的手表，可以一起守护了。", hintText(hint));
        click(hint.findViewById(R.id.tv_center));
        follow(HomeActivity.class);
    }

    @Test
    public void unboundByTheAdminShowsTheHintAndHomeLosesTheWatch() {
        server.addUser("13900000001", "123456");
        server.bindWatch("13900000001", IMEI, "89860000000000000002", "女儿");
        loggedInHome(TEL, IMEI);
        card(IMEI);
        // TEL is dropped from the watch on the server before the push, so the reload that follows
        // finds no watch.
        server.removeMember(TEL, IMEI);
        inFront(HomeActivity.class);

        push(JPushReceiver.HINT_OUT_BIND, IMEI, null);

        // Two ResetActivity starts are expected, oldest first: the home listener's one with
        // msgtype -1, then the titled hint.
        List<Intent> started = startedResets();
        assertEquals("the home listener sends home through ResetActivity", -1, started.get(0).getIntExtra("msgtype", 0));
        // Only the hint one is built and set up, since it carries the dialog under test.
        ResetActivity reset = Robolectric.buildActivity(ResetActivity.class, started.get(1)).setup().get();
        assertEquals("被解除绑定通知", started.get(1).getStringExtra("title"));
        Dialog hint = latestDialog();
        assertEquals("管理员已解除您与爸爸手表的绑定，您将无法再查看爸爸的信息。", hintText(hint));
        click(hint.findViewById(R.id.tv_center));
        assertTrue(reset.isFinishing());
        HomeActivity again = follow(HomeActivity.class);
        // The new home shows the unbound panel only after its reload returns, hence the wait.
        waitFor("the unbound panel", () -> again.findViewById(R.id.ly_unbind).getVisibility() == View.VISIBLE);
    }

    @Test
    public void inTheBackgroundAPushRaisesANotificationThatOpensTheApp() {
        server.addUser("13900000001", "123456");
        server.bindWatch("13900000001", IMEI, "89860000000000000002", "女儿");
        loggedInHome(TEL, IMEI);
        // The launcher is made the top task, so the push handling sees the app as in the
        // background.
        inBackground();

        push(JPushReceiver.HINT_OUT_BIND, IMEI, null);
        push(JPushReceiver.HINT_UPTO_MANAGER, IMEI, null);
        push(JPushReceiver.HINT_IN_BIND, IMEI, null);

        // Each push gets its own notification, with plain text.
        List<Notification> shown = pushNotifications();
        // One notification per push, in push order once pushNotifications has reversed the list.
        assertEquals(3, shown.size());
        Notification n = shown.get(0);
        // The unbind push uses the generic title here, while the other two reuse the titles their
        // ResetActivity hints carry.
        assertEquals("温馨提示", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("管理员已解除您与爸爸手表的绑定，您将无法再查看爸爸的信息。",
                n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull("its channel is registered", notifications().getNotificationChannel(n.getChannelId()));
        assertEquals("管理通知", shown.get(1).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("绑定通知", shown.get(2).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("爸爸的手表有新的家人加入：爸爸的家人小明，已成功绑定爸爸的手表，可以一起守护了。",
                shown.get(2).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The cache follows a type 3 in the background too; home is not in front, so it reloads later.
        assertEquals("1", FindWatchUtil.getWatchInfo(IMEI).getIs_admin());
        // With home not in front, needStart is set so the list reloads later, and no ResetActivity
        // is opened.
        assertTrue(TalrizaApp.needStart);
        assertTrue(startedResets().isEmpty());

        // Tapping the first notification must open the app at WelcomeActivity.
        send(n.contentIntent);
        follow(WelcomeActivity.class);
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void hintPushesReachOnlyTheirWatchAndOnlyInFront() {
        String other = "868120300000005";
        server.bindWatch(TEL, other, "89860000000000000005", "妈妈");
        loggedInHome(TEL, IMEI);
        View card = card(IMEI);
        // card waits for the first hint, so this is the title before any push.
        String before = text(card, R.id.tv_jmessage_title);

        // In the background both hint types must leave the card alone and raise no notification.
        inBackground();
        push(JPushReceiver.HINT_OUT_SAFE, IMEI, "2024-05-06 08:30");
        push(JPushReceiver.HINT_BALANCE, IMEI, "2024-05-06 08:31");
        assertEquals(before, text(card, R.id.tv_jmessage_title));
        assertTrue("a hint push raises no notification", pushNotifications().isEmpty());

        inFront(HomeActivity.class);
        // In front, a push for the other watch changes only that watch's card.
        push(JPushReceiver.HINT_OUT_SAFE, other, "2024-05-06 08:32");
        assertEquals(before, text(card, R.id.tv_jmessage_title));
        assertEquals("离开安全区域提醒", text(card(other), R.id.tv_jmessage_title));

        // A balance hint fills all three fields of the addressed card.
        push(JPushReceiver.HINT_BALANCE, IMEI, "2024-05-06 08:33");
        assertEquals("温馨提示", text(card, R.id.tv_jmessage_title));
        assertEquals("民生余额不足", text(card, R.id.tv_jmessage_content));
        assertEquals("2024-05-06 08:33", text(card, R.id.tv_jmessage_date));
    }

    @Test
    public void aPushWithoutExtrasOrOfAnUnknownTypeDoesNothing() {
        loggedInHome(TEL, IMEI);
        View card = card(IMEI);
        String before = text(card, R.id.tv_jmessage_title);
        inFront(HomeActivity.class);

        // A non-JSON extra string and an unknown datatype (9) must both be ignored: no card
        // change, no screen, no notification.
        app().sendBroadcast(pushIntent("not json"));
        push(9, IMEI, "2024-05-06 08:30");

        assertEquals(before, text(card, R.id.tv_jmessage_title));
        assertTrue(startedResets().isEmpty());
        assertTrue(pushNotifications().isEmpty());
    }

    @Test
    public void afterThePushServiceEndsALoginStartsItAgain() {
        loggedInHome(TEL, IMEI);
        // Destroying the service must unregister its receiver; the field is cleared so endService
        // skips it.
        service.destroy();
        service = null;
        assertEquals(0, jpushReceivers());

        // Setting the login bean again is what must start MainService anew, since runMainService
        // waits for that start request.
        talrizaApp().setLoginBean(talrizaApp().getLoginInfo());

        runMainService();
        assertEquals(1, jpushReceivers());
    }

    // ---------------------------------------------------------------- helpers

    /**
     * As startLoggedIn, but the push service that the login starts runs before home opens, as the
     * system runs a started service.
     */
    private HomeActivity loggedInHome(String tel, String imei) {
        server.addUser(tel, "123456");
        server.bindWatch(tel, imei, "89860000000000000001", "爸爸");
        server.signIn(tel, "123456");
        saveSession(tel);
        // The last update-check time is read before the app starts, so waitForUpdateCheck can wait
        // for a newer check.
        long checkedIn = Hawk.get("check_time", 0L);
        startApp();
        // The service must run before time is advanced, because home opens on a timer after it.
        runMainService();
        // The service starts with the login's answer; home opens 1.5 s after it.
        advance(1600);
        HomeActivity home = follow(HomeActivity.class);
        waitForUpdateCheck(checkedIn);
        return home;
    }

    private void runMainService() {
        // Waits for the start request, takes it from the shadow queue, checks it targets
        // MainService, then creates the service and runs onStartCommand with startId 1.
        waitFor("MainService to be started", () -> shadowOf(app()).peekNextStartedService() != null);
        Intent start = shadowOf(app()).getNextStartedService();
        assertEquals(MainService.class.getName(), start.getComponent().getClassName());
        service = Robolectric.buildService(MainService.class, start).create().startCommand(0, 1);
    }

    /** The home card of the watch, once its first answer (the battery hint) has arrived. */
    private View card(String imei) {
        // A one-slot array lets the waiting lambda hand the found view back.
        View[] found = new View[1];
        waitFor("the home card's hint", () -> {
            int i = FindWatchUtil.getWatchIndex(imei);
            // The index from FindWatchUtil picks the watch's fragment; -1 or a value past
            // mFragments gives null, so waiting continues.
            found[0] = i < 0 || i >= HomeFragment.mFragments.size() ? null : HomeFragment.mFragments.get(i).getView();
            // A non-empty title means the card's first answer has arrived.
            return found[0] != null && text(found[0], R.id.tv_jmessage_title).length() > 0;
        });
        return found[0];
    }

    /** The system's top task shows this screen of the app. */
    private void inFront(Class<? extends Activity> screen) {
        setTopActivity(new ComponentName(app(), screen));
    }

    /** The system's top task is the launcher: the app is in the background. */
    private void inBackground() {
        setTopActivity(new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher"));
    }

    private void setTopActivity(ComponentName top) {
        // The ActivityManager shadow's task list is replaced by one task whose topActivity is the
        // given component, which is what the push handling sees as the foreground.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = top;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /** The push service delivers a message of this type about the watch; the sender is 小明 (13900000001). */
    private void push(int datatype, String imei, String date) {
        // LinkedHashMap keeps the key order in the JSON; a null date is left out by Gson, which
        // skips null values by default.
        Map<String, String> extra = new LinkedHashMap<>();
        // datatype is sent as a string, as every value in the map is.
        extra.put("datatype", String.valueOf(datatype));
        extra.put("imei", imei);
        extra.put("name", "小明");
        extra.put("tel", "13900000001");
        extra.put("relate", "爸爸");
        extra.put("date", date);
        app().sendBroadcast(pushIntent(new Gson().toJson(extra)));
        // Idling the main looper lets the receiver and any work it posts finish before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent pushIntent(String extra) {
        // The action and the category (the app's package name) match what the receiver registers
        // for; the raw JSON goes under EXTRA_EXTRA.
        return new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .addCategory("com.talriza.mo9.helper")
                .putExtra(JPushInterface.EXTRA_EXTRA, extra);
    }

    /**
     * Counts registered JPushReceiver instances; it reads 0 once the service is destroyed and 1
     * while it runs.
     */
    private int jpushReceivers() {
        int n = 0;
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app()).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver() instanceof JPushReceiver) n++;
        }
        return n;
    }

    /** The ResetActivity screens started since the last call, oldest first. */
    private List<Intent> startedResets() {
        // Drains the whole started-activity queue, so screens other than ResetActivity are dropped
        // and a later call sees only newer starts.
        List<Intent> out = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            // The queue returns the latest start first, so inserting at index 0 leaves the list
            // oldest first.
            if (next.getComponent().getClassName().equals(ResetActivity.class.getName())) out.add(0, next);
        }
        return out;
    }

    private ResetActivity followReset(String title) {
        for (Intent intent : startedResets()) {
            // The first ResetActivity whose title extra matches is built and set up; the others
            // are discarded with the drained queue.
            if (title.equals(intent.getStringExtra("title"))) {
                return Robolectric.buildActivity(ResetActivity.class, intent).setup().get();
            }
        }
        throw new AssertionError("no ResetActivity with " + title);
    }

    private NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The notifications raised for pushes, oldest first (the service's ongoing one left out). */
    private List<Notification> pushNotifications() {
        // The shadow NotificationManager's list is filtered of ongoing notifications and reversed,
        // so the first push's notification comes first.
        List<Notification> out = new ArrayList<>();
        for (Notification n : shadowOf(notifications()).getAllNotifications()) {
            if ((n.flags & Notification.FLAG_ONGOING_EVENT) == 0) out.add(n);
        }
        Collections.reverse(out);
        return out;
    }

    private void send(PendingIntent intent) {
        // A cancelled intent becomes an AssertionError, failing the test at this point; idling
        // then runs whatever the intent started.
        try {
            intent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String hintText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_hint)).getText().toString();
    }

    private static String text(View card, int id) {
        TextView view = card.findViewById(id);
        // A missing view reads as "", so card keeps waiting instead of throwing.
        return view == null ? "" : view.getText().toString();
    }
}

/*
 * Robolectric tests of the home screen, run against the fake server of the base class. They cover
 * the main tabs, the per-watch tabs and their sub-tabs, binding and unbinding, the points marks,
 * the side drawer, the update check, the back key and push notices. Each test seeds the server,
 * starts a logged-in HomeActivity and acts through clicks on real views. It then checks shown
 * views, dialogs, toasts, started intents and server state. Tab choices are read straight from
 * static fields on TalrizaApp, and the per-watch pages from the static HomeFragment.mFragments
 * list. The helpers at the end find dialogs by title prefix or by a button id, and views by exact
 * text.
 */
package com.talriza.mo9.helper;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.talriza.mo9.helper.common.Constants;
import com.talriza.mo9.helper.common.TalrizaApp;
import com.talriza.mo9.helper.common.base.TopTitleLayout;
import com.talriza.mo9.helper.functions.AboutActivity;
import com.talriza.mo9.helper.functions.CheckInActivity;
import com.talriza.mo9.helper.functions.HomeActivity;
import com.talriza.mo9.helper.functions.MyInformationActivity;
import com.talriza.mo9.helper.functions.Point2Activity;
import com.talriza.mo9.helper.functions.ResetActivity;
import com.talriza.mo9.helper.functions.SpeakingSetActivity;
import com.talriza.mo9.helper.functions.fragment.HomeContainerFragment;
import com.talriza.mo9.helper.functions.fragment.HomeFragment;
import com.talriza.mo9.helper.functions.option.OpinionActivity;
import com.talriza.mo9.helper.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 3, Home: the main screen, the watch tabs, binding and unbinding a watch, the update check. */
public class HomeTest extends AppTestCase {
    /**
     * The account's phone number; the other tests log in and bind watches under it.
     */
    private static final String TEL = "13800000001";
    /**
     * The watch passed to startLoggedIn; withoutWatchTheBindPanelShows passes null instead and
     * expects the bind panel, so this watch is the one on the home card.
     */
    private static final String IMEI = "868120301234567";

    // ---------------------------------------------------------------- jobs

    @Test
    public void mainScreenShowsThreeTabsAndEachOpensItsPage() {
        HomeActivity home = startLoggedIn(TEL, IMEI);
        ViewGroup tabs = home.findViewById(R.id.activity_home).findViewById(R.id.tl_watch_user);
        assertEquals(Arrays.asList("孝心表", "表孝心", "爱在回家路"), texts(tabs));
        ViewPager pages = mainPager(home);
        // Tab 0 comes last, so the loop also checks a switch back to the first page after the
        // others, not only moves away from it.
        for (int tab : new int[]{1, 2, 0}) {
            click(tabs.getChildAt(tab));
            assertEquals(tab, pages.getCurrentItem());
            // The choice is also stored in a static field on TalrizaApp, which outlives the
            // activity.
            assertEquals(tab, TalrizaApp.currFirContainerTab);
            // The fragment behind the chosen page must have been told it is visible, not just sit
            // in the pager.
            assertTrue(((FragmentPagerAdapter) pages.getAdapter()).getItem(tab).getUserVisibleHint());
        }
    }

    @Test
    public void withoutWatchTheBindPanelShows() {
        HomeActivity home = startLoggedIn(TEL, null);
        // With no watch, the panel offering to bind one becomes visible once the watch list has
        // been read.
        waitFor("the watch list", () -> home.findViewById(R.id.ly_unbind).getVisibility() == View.VISIBLE);
        assertEquals("孝心表", title(home).getCenterTvTitle().getText().toString());
        // The right title icon opens the bind/unbind sheet in the other tests; with no watch it
        // stays hidden.
        assertEquals(View.GONE, title(home).getTitleIvRight().getVisibility());
    }

    @Test
    public void eachWatchHasItsTabWithSixSubTabsAndTheChoiceIsKept() {
        // A second watch with a null name, whose tab shows the label used for an unnamed watch;
        // the first watch's tab carries the name clicked below.
        server.bindWatch(TEL, "868120300000002", "89860000000000000002", null);
        HomeActivity home = startLoggedIn(TEL, IMEI);
        // screenText joins every shown text with " | ", so this matches the two tab labels side by
        // side in this order.
        waitFor("two watch tabs", () -> screenText(home).contains("未设置 | 爸爸"));
        assertEquals("未设置的手表", title(home).getCenterTvTitle().getText().toString());
        // textView returns the clickable ancestor of the label, so the click reaches the tab
        // itself.
        click(textView(home.homeFragment.getView(), "爸爸"));
        assertEquals(1, TalrizaApp.currSecContainerTab);
        assertEquals("爸爸的手表", title(home).getCenterTvTitle().getText().toString());
        // Index 1 of the static list is the container for the second watch tab.
        HomeContainerFragment second = (HomeContainerFragment) HomeFragment.mFragments.get(1);
        assertEquals(Arrays.asList("home", "提醒", "计步", "定位手表", "SIM卡", "手表设置"), texts(second.tlFunction));
        click(textView(second.tlFunction, "计步"));
        // The third sub-tab has index 2.
        assertEquals(2, TalrizaApp.currThirContainerTab);

        // A fresh activity in the same process: the static tab fields must bring back the second
        // watch and its third sub-tab.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the watch tabs", () -> screenText(again).contains("未设置 | 爸爸"));
        assertEquals("爸爸的手表", title(again).getCenterTvTitle().getText().toString());
        HomeContainerFragment reopened = (HomeContainerFragment) HomeFragment.mFragments.get(1);
        // tlFunction is only set once the reopened container has built its view.
        waitFor("the sub-tabs", () -> reopened.tlFunction != null);
        assertEquals(2, reopened.tlFunction.getCurrentTab());
    }

    @Test
    public void aWatchBoundLaterIsShownWhenTheListReloads() {
        HomeActivity home = startLoggedIn(TEL, IMEI);
        waitFor("the watch tab", () -> title(home).getTitleIvRight().getVisibility() == View.VISIBLE);
        server.bindWatch(TEL, "868120300000002", "89860000000000000002", "妈妈");
        // The hook a push about a new binding calls, invoked directly here.
        home.homeFragment.onAddWatch(); // as the push of a new binding does
        awaitAnswers();
        waitFor("two watch tabs", () -> HomeFragment.mFragments.size() == 2);
        // The pages shown are those of the new list, not the old ones put back.
        for (android.support.v4.app.Fragment page : HomeFragment.mFragments) assertTrue(page.isAdded());
        // The child fragment manager holds exactly the two pages of the new list, with none left
        // over from the first load.
        assertEquals(2, home.homeFragment.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void homeCardShowsTheWeatherAndTheTitleTheBattery() {
        server.bindWatch(TEL, IMEI, "89860000000000000007", "爸爸");
        // The weather fields are joined into one line on the card, as the check below traces.
        server.setWatchWeather(IMEI, "多云转晴", "12", "20", "良", "东北风", "3级", "深圳");
        server.setWatchTel(IMEI, "13900000009");
        server.setWatchBattery(IMEI, 60);
        // The test expects the mode setting of 1 to show the open state of the care switch panel.
        server.setWatchSetting(IMEI, "mode", 1);
        HomeActivity home = startLoggedIn(TEL, IMEI);
        waitFor("the weather", () -> screenText(home).contains("多云转晴"));
        String screen = screenText(home);
        // Traced: low "12" and high "20" become "12°~20°", and the wind direction and level are
        // joined with no space ("东北风" + "3级").
        assertTrue(screen, screen.contains("12°~20° | 空气：良 | 东北风3级 | 深圳"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ly_care_switch_open).getVisibility());
        View call = home.findViewById(R.id.iv_tel_listener);
        assertEquals(View.VISIBLE, call.getVisibility());
        // Earlier starts are dropped so the loop below only sees intents started by the call
        // click.
        shadowOf(app()).clearNextStartedActivities();
        click(call);
        Intent dial;
        // Started intents without a data URI are skipped; the first one carrying data is the dial
        // intent.
        do {
            dial = shadowOf(app()).getNextStartedActivity();
        } while (dial.getData() == null);
        assertEquals("tel:13900000009", dial.getData().toString());
        // Index 2 of getCompoundDrawables is the right-hand drawable of the title.
        waitFor("the battery icon", () -> title(home).getCenterTvTitle().getCompoundDrawables()[2] != null);
        // A battery level of 60 picks this icon resource.
        assertEquals(R.drawable.shouye_icon_dianliang_liangge, resId(title(home).getCenterTvTitle().getCompoundDrawables()[2]));
        waitFor("the battery hint", () -> screenText(home).contains("温馨提示： | 手表电量60%"));
    }

    @Test
    public void aCodeThatIsNotAWatchsOrIsAlreadyBoundBindsNothing() {
        HomeActivity home = startLoggedIn(TEL, IMEI);
        waitFor("the watch tab", () -> title(home).getTitleIvRight().getVisibility() == View.VISIBLE);
        giveTheDeviceACamera();
        CaptureActivity scanner = openScannerFromTheSheet(home);
        // A decoded text not shaped like a watch code: the scanner shows a toast and closes
        // without contacting the server.
        scanner.handleDecode("https://shop.example/item/565");
        assertToast("不是手表的二维码，请扫描手表上的二维码");
        assertTrue(scanner.isFinishing());

        CaptureActivity again = openScannerFromTheSheet(home);
        // A code shaped as "imei,iccid" for the watch this account already has, so the server
        // refuses the binding.
        again.handleDecode(IMEI + ",89860000000000000007");
        waitFor("the refusal", () -> ShadowToast.showedToast("您已绑定该手表"));
        assertTrue(again.isFinishing());
        // The static bindImei stays unset when binding is refused, so no later binding step picks
        // it up.
        assertNull(HomeActivity.bindImei);
    }

    @Test
    public void adminWhoIsTheOnlyMemberResetsTheWatch() {
        HomeActivity home = startLoggedIn(TEL, IMEI);
        // The account is the only member of the watch here, so the confirmation warns about admin
        // rights.
        Dialog confirm = askToUnbind(home);
        assertEquals("解除绑定", ((TextView) confirm.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) confirm.findViewById(R.id.tv_hint)).getText().toString().startsWith("您是爸爸手表的管理员"));
        // The right button confirms; the unbind then goes through ResetActivity before returning
        // home.
        click(confirm.findViewById(R.id.tv_right));
        ResetActivity reset = follow(ResetActivity.class);
        // ResetActivity receives msgtype -1 in this flow.
        assertEquals(-1, reset.getIntent().getIntExtra("msgtype", 0));
        // The watch is left with no members on the server.
        assertTrue(server.watchMembers(IMEI).isEmpty());
        HomeActivity after = follow(HomeActivity.class);
        // Back home, the account has no watch, so the bind panel shows.
        waitFor("the bind panel", () -> after.findViewById(R.id.ly_unbind).getVisibility() == View.VISIBLE);
    }

    @Test
    public void adminWithOtherMembersMustHandOverFirst() {
        // The account binds first and is the admin here; a second phone joins with no iccid.
        server.bindWatch(TEL, IMEI, "89860000000000000007", "爸爸");
        server.bindWatch("13800000002", IMEI, null, "外公");
        HomeActivity home = startLoggedIn(TEL, IMEI);
        waitFor("the watch tab", () -> title(home).getTitleIvRight().getVisibility() == View.VISIBLE);
        click(title(home).getTitleIvRight());
        click(latestDialog().findViewById(R.id.iv_del));
        waitFor("the refusal", () -> ShadowToast.showedToast("您是管理员，转让后才可以删除！"));
        // No confirmation dialog was shown, and both bindings stay on the server.
        assertNull(shownDialog("解除绑定"));
        assertEquals(2, server.watchMembers(IMEI).size());
    }

    @Test
    public void memberChoosesAWatchAndUnbindsIt() {
        String other = "868120300000002";
        server.addUser("13800000002", "123456");
        // The other phone binds the second watch first, making it that watch's admin; this account
        // joins as a member.
        server.bindWatch("13800000002", other, "89860000000000000002", "奶奶");
        server.bindWatch(TEL, other, null, "外婆");
        HomeActivity home = startLoggedIn(TEL, IMEI);
        waitFor("two watch tabs", () -> screenText(home).contains("外婆 | 爸爸"));
        click(title(home).getTitleIvRight());
        click(latestDialog().findViewById(R.id.iv_del));
        // With two watches, delete first asks which one to unbind.
        Dialog chooser = latestDialog();
        assertEquals("请选择要解绑的手表设备", ((TextView) chooser.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup rows = chooser.findViewById(R.id.lv_dia_content);
        // populateItems makes the ListView build its row views, so textView can find a row by its
        // text.
        shadowOf((android.widget.ListView) rows).populateItems();
        click(textView(rows, "外婆"));
        Dialog confirm = latestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.tv_hint)).getText().toString().startsWith("确定要解除与外婆手表的绑定吗？"));
        click(confirm.findViewById(R.id.tv_right));
        follow(ResetActivity.class);
        // Only the admin's entry is left on the second watch.
        assertEquals(Arrays.asList("13800000002 null 奶奶 admin"), server.watchMembers(other));
        HomeActivity after = follow(HomeActivity.class);
        waitFor("one watch tab", () -> screenText(after).contains("爸爸的手表"));
        // After coming home, only the first watch's tab remains.
        assertFalse(screenText(after).contains("外婆"));
    }

    @Test
    public void pendingPointsMarkTheMenuIconAndTheDrawerItem() {
        // The first start logs in; the activity built next stands for returning to home from
        // another screen.
        startLoggedIn(TEL, IMEI);
        // The home screen again, as when coming back to it from another screen.
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = screen.get();
        TextView pointsItem = home.findViewById(R.id.tv_home_side_item_order);
        waitFor("the points status", () -> pointsItem.getCompoundDrawables()[0] != null);
        // No points are waiting: the drawer item shows check_no and the menu icon has no mark.
        assertEquals(R.drawable.check_no, resId(pointsItem.getCompoundDrawables()[0]));
        assertEquals(R.drawable.icon_sliding, resId(title(home).getTitleIvReturn().getDrawable()));

        server.earnPoints(TEL, "STEP", 10);
        // Pausing and resuming the activity is what makes it fetch the points status again.
        screen.pause().resume();
        waitFor("the new points status", () -> resId(pointsItem.getCompoundDrawables()[0]) == R.drawable.check_yes);
        // With points pending, the menu icon changes to its marked variant.
        assertEquals(R.drawable.icon_sliding_msg, resId(title(home).getTitleIvReturn().getDrawable()));
    }

    @Test
    public void sideDrawerOpensFromTheTitleAndItsItemsOpenTheirScreens() {
        HomeActivity home = startLoggedIn(TEL, IMEI);
        // The left title icon opens the side drawer.
        click(title(home).getTitleIvReturn());
        settleDrawer(home);
        assertTrue(home.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        // The two arrays run in parallel: item i must start screen i.
        int[] items = {R.id.tv_checkin, R.id.tv_home_side_item_order, R.id.tv_home_side_item_myinfo,
                R.id.tv_home_side_item_advise};
        Class<?>[] screens = {CheckInActivity.class, Point2Activity.class, MyInformationActivity.class, OpinionActivity.class};
        shadowOf(app()).clearNextStartedActivities();
        for (int i = 0; i < items.length; i++) {
            click(home.findViewById(items[i]));
            started(screens[i]);
        }
        // The about item also closes the drawer, which is checked after it settles.
        click(home.findViewById(R.id.tv_home_side_item_about));
        settleDrawer(home);
        assertFalse(home.mDrawerLayout.isDrawerOpen(GravityCompat.START));
        AboutActivity about = follow(AboutActivity.class);
        assertTrue(screenText(about), screenText(about).contains("版本 1.0"));
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        // These bytes are what the fake server serves as the package; the saved file is later
        // compared with them byte for byte.
        byte[] apk = "new version of the app".getBytes("UTF-8");
        // Version code 2 with name 1.1; the notes contain a full stop, so they go into the hint
        // and the title shows the version name.
        server.advertiseUpdate(2, "1.1", "修复了定位不准的问题。优化了耗电。", apk);
        HomeActivity home = startLoggedIn(TEL, IMEI);
        waitFor("the update dialog", () -> shownDialog("版本更新") != null);
        Dialog offer = shownDialog("版本更新");
        assertEquals("版本更新(新版本1.1)", ((TextView) offer.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("修复了定位不准的问题。优化了耗电。", ((TextView) offer.findViewById(R.id.tv_hint)).getText().toString());
        shadowOf(app()).clearNextStartedActivities();
        click(offer.findViewById(R.id.tv_right));
        // A one-slot array lets the lambda keep the intent it fetched, since a local captured by a
        // lambda must be effectively final.
        Intent[] install = new Intent[1];
        waitFor("the installer", () -> (install[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The MIME type of an Android package, so the intent goes to the package installer.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The data URI is served through the app's FileProvider authority.
        assertEquals("com.talriza.mo9.helper.fileprovider", install[0].getData().getAuthority());
        // The download is saved under APK_SAVE_PATH, named by the version name plus ".apk".
        assertArrayEquals(apk, Files.readAllBytes(new File(Constants.File.APK_SAVE_PATH + "1.1.apk").toPath()));
        // No check-in dialog appears while the update is being taken.
        assertFalse(anyCheckInDialog());
    }

    @Test
    public void notesWithoutAFullStopAreShownAsTheVersionLine() {
        server.advertiseUpdate(2, "1.1", "", new byte[]{1});
        // Notes with no full stop go into the title in brackets in place of the version name, and
        // the hint stays empty.
        server.setUpdateNotes("修复了定位不准的问题");
        startLoggedIn(TEL, IMEI);
        waitFor("the update dialog", () -> shownDialog("版本更新(修复了定位不准的问题)") != null);
        assertEquals("", ((TextView) shownDialog("版本更新").findViewById(R.id.tv_hint)).getText().toString());
    }

    @Test
    public void aDownloadThatCanNotBeSavedOpensItsLinkInTheDevicesBrowser() {
        server.advertiseUpdate(2, "1.2", "修复了定位不准的问题。", new byte[]{1});
        File blocked = new File(Constants.File.APK_SAVE_PATH + "1.2.apk");
        // A folder at the file's path means the download cannot write the file; mkdirs returning
        // true also shows the path was free before.
        assertTrue(blocked.mkdirs()); // a folder where the download would be written
        try {
            startLoggedIn(TEL, IMEI);
            waitFor("the update dialog", () -> shownDialog("版本更新") != null);
            // A browser activity is registered with a VIEW filter for http, so the fallback intent
            // can resolve.
            ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
            IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
            web.addCategory(Intent.CATEGORY_DEFAULT);
            web.addDataScheme("http");
            shadowOf(app().getPackageManager()).addActivityIfNotPresent(browser);
            shadowOf(app().getPackageManager()).addIntentFilterForActivity(browser, web);
            // With checkActivities on, Robolectric throws when an activity is started that nothing
            // can handle, so resolving matters.
            shadowOf(app()).checkActivities(true);
            shadowOf(app()).clearNextStartedActivities();
            click(shownDialog("版本更新").findViewById(R.id.tv_right));
            Intent[] open = new Intent[1];
            waitFor("the browser", () -> (open[0] = shadowOf(app()).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, open[0].getAction());
            // The opened link points at the package for version 1.2.
            assertTrue(open[0].getDataString(), open[0].getDataString().endsWith("/apk/mo9helper-1.2.apk"));
            assertTrue(app().getPackageManager().resolveActivity(open[0], 0) != null);
        } finally {
            // The folder is removed so later tests can save a file at that path.
            blocked.delete();
        }
    }

    @Test
    public void laterOpensTheDailyCheckInWhoseButtonOpensThePoints() {
        // Empty notes: the title then reads with the version name.
        server.advertiseUpdate(2, "1.1", "", new byte[]{1});
        HomeActivity home = startLoggedIn(TEL, IMEI);
        waitFor("the update dialog", () -> shownDialog("版本更新(新版本1.1)") != null);
        assertFalse(anyCheckInDialog());
        // The left button defers the update, and only then does the daily check-in dialog appear.
        click(shownDialog("版本更新").findViewById(R.id.tv_left));
        assertTrue(anyCheckInDialog());
        // The check-in dialog's button opens the points screen.
        click(checkInDialog().findViewById(R.id.btn_get));
        started(Point2Activity.class);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        HomeActivity home = startLoggedIn(TEL, IMEI);
        // One event object is reused for both presses.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed: a toast shows and the activity stays.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertToast("再按一次退出程序");
        assertFalse(home.isFinishing());
        // No clock is advanced between the presses, so the second falls within the two-second
        // window and finishes the activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aPushNoticeShowsItsHintThenGoesHome() {
        // The notice's title and message come in as extras and are shown in a dialog.
        ResetActivity reset = Robolectric.buildActivity(ResetActivity.class, new Intent(app(), ResetActivity.class)
                .putExtra("title", "解绑通知").putExtra("msg", "您已被管理员解除与爸爸手表的绑定")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        Dialog hint = latestDialog();
        assertEquals("解绑通知", ((TextView) hint.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("您已被管理员解除与爸爸手表的绑定", ((TextView) hint.findViewById(R.id.tv_hint)).getText().toString());
        // The single centre button closes the hint, goes home and finishes ResetActivity.
        click(hint.findViewById(R.id.tv_center));
        follow(HomeActivity.class);
        assertTrue(reset.isFinishing());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void aWatchWithoutNumberOffersNoCall() {
        HomeActivity home = startLoggedIn(TEL, IMEI);
        // The watch has no number on the server here, so the call icon is hidden.
        waitFor("the home card", () -> screenText(home).contains("暂未收到手表位置"));
        assertEquals(View.GONE, home.findViewById(R.id.iv_tel_listener).getVisibility());
    }

    @Test
    public void aWatchWhoseCardIsAppliedForOnlyGetsAToast() {
        HomeActivity home = startLoggedIn(TEL, IMEI);
        // Card status 2 is set before binding; binding then shows a toast and no card dialog.
        server.setCardStatus(IMEI, 2, null);
        // Set as a scan would set it, since finishBindingFlow reads it for its imei extra.
        HomeActivity.bindImei = IMEI;
        finishBindingFlow("89860000000000000007");
        waitFor("the toast", () -> ShadowToast.showedToast("已开卡，请至【SIM卡】查询开卡进度"));
        assertNull(shownDialog("开卡提示"));
    }

    @Test
    public void theCheckInDialogShowsOnceADay() {
        // The stored last check-in time is a full day back, so the start shows the check-in
        // dialog.
        Hawk.put("check_time", System.currentTimeMillis() - 24 * 60 * 60 * 1000L);
        HomeActivity home = startLoggedIn(TEL, IMEI);
        waitFor("the check-in dialog", this::anyCheckInDialog);
        click(checkInDialog().findViewById(R.id.iv_cancel));
        // Clears the list of shown dialogs so the check below only sees dialogs opened afterwards.
        ShadowDialog.reset();
        // The same day, a check by hand finds the current version and shows no check-in dialog.
        click(home.findViewById(R.id.tv_home_side_item_update));
        waitFor("the answer", () -> ShadowToast.showedToast("当前已是最新版本"));
        assertFalse(anyCheckInDialog());
    }

    @Test
    public void theStartCheckIsSilentAndOffersNoVersionThatIsNotNewer() {
        // Advertises a version no newer than the one the about screen shows; the start check
        // neither offers it nor toasts.
        server.advertiseUpdate(1, "1.0", "当前版本", new byte[]{1});
        HomeActivity home = startLoggedIn(TEL, IMEI);
        waitFor("the check-in dialog", this::anyCheckInDialog);
        assertFalse(ShadowToast.showedToast("当前已是最新版本"));
        assertNull(shownDialog("版本更新"));
    }

    // ---------------------------------------------------------------- helpers

    /** The end of the binding flow: its last screen saves and goes home with the card's iccid. */
    private HomeActivity finishBindingFlow(String iccid) {
        // flag true marks the binding flow; imei comes from the static bindImei, so callers set it
        // first.
        SpeakingSetActivity last = Robolectric.buildActivity(SpeakingSetActivity.class,
                new Intent(app(), SpeakingSetActivity.class).putExtra("flag", true)
                        .putExtra("imei", HomeActivity.bindImei).putExtra("iccid", iccid)).setup().get();
        // The right title button saves and leads back to home.
        click(last.findViewById(R.id.title_tv_right));
        return follow(HomeActivity.class);
    }

    private CaptureActivity openScannerFromTheSheet(HomeActivity home) {
        // The right title icon opens the sheet; its edit item starts the scanner.
        click(title(home).getTitleIvRight());
        click(latestDialog().findViewById(R.id.iv_edit));
        return follow(CaptureActivity.class);
    }

    private Dialog askToUnbind(HomeActivity home) {
        // The sheet's icon only shows once the watch tab is loaded.
        waitFor("the watch tab", () -> title(home).getTitleIvRight().getVisibility() == View.VISIBLE);
        click(title(home).getTitleIvRight());
        click(latestDialog().findViewById(R.id.iv_del));
        // The confirmation is recognised by having a hint view.
        waitFor("the confirmation", () -> latestDialog().findViewById(R.id.tv_hint) != null);
        return latestDialog();
    }

    private boolean anyCheckInDialog() {
        return checkInDialog() != null;
    }

    /**
     * The check-in dialog is recognised by its btn_get button; the first shown one found is
     * returned.
     */
    private static Dialog checkInDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.btn_get) != null) return d;
        }
        return null;
    }

    /** The last shown dialog whose title starts with the text. */
    private static Dialog shownDialog(String title) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.tv_title);
            // A prefix match, so a title such as the update title with a version suffix still
            // matches; later dialogs overwrite earlier matches.
            if (t != null && t.getText().toString().startsWith(title)) found = d;
        }
        return found;
    }

    private static TopTitleLayout title(HomeActivity home) {
        return home.homeFragment.getTopTitleLayout();
    }

    private static ViewPager mainPager(HomeActivity home) {
        View tabs = home.findViewById(R.id.activity_home).findViewById(R.id.tl_watch_user);
        // Searching from the tab bar's parent finds the pager next to it, not a vp_show nested
        // inside the pages.
        return ((ViewGroup) tabs.getParent()).findViewById(R.id.vp_show);
    }

    private static String screenText(Dialog dialog) {
        // Same joined form as for screens: every shown text of the dialog's window, separated by "
        // | ".
        return String.join(" | ", texts(dialog.getWindow().getDecorView()));
    }

    private static int resId(Drawable drawable) {
        // Robolectric records which resource a drawable was loaded from, so icons can be compared
        // by R.drawable id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** The shown text view with exactly this text under root, or the clickable view that holds it. */
    private static View textView(View root, String text) {
        // A view that is not visible hides its whole subtree from the search.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            // Climbs to the nearest ancestor with a click listener, stopping at the root view.
            while (!v.hasOnClickListeners() && v.getParent() instanceof View && v != root.getRootView()) {
                v = (View) v.getParent();
            }
            // If no clickable ancestor exists, the text view itself is returned.
            return v.hasOnClickListeners() ? v : root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order; the first match wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

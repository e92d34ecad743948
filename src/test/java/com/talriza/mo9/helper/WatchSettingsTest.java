/*
 * Tests the watch settings tab of the home screen and the screens its rows open: contacts, bound
 * members, volume, the hourly announcement, the wearer's info, companion mode and reset, then the
 * binding steps that follow a scanned code. Most tests log in with a bound watch through settings,
 * seed contacts, members or settings on the test server, drive the screens with clicks, typed
 * text, touches and dialog buttons, and check both what is shown and what the server stored. Views
 * and dialogs are located by their visible text through find and dialog. PhoneBook serves the
 * device's contacts from a static list that is emptied after each test.
 */
package com.talriza.mo9.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talriza.mo9.helper.communication.activity.OpenCardActivity;
import com.talriza.mo9.helper.functions.BindManagerActivity;
import com.talriza.mo9.helper.functions.ContactIntroActivity;
import com.talriza.mo9.helper.functions.ContactManagerActivity;
import com.talriza.mo9.helper.functions.ContactSelectActivity;
import com.talriza.mo9.helper.functions.HomeActivity;
import com.talriza.mo9.helper.functions.ManagerIntroActivity;
import com.talriza.mo9.helper.functions.ResetActivity;
import com.talriza.mo9.helper.functions.SpeakingSetActivity;
import com.talriza.mo9.helper.functions.UserInfoActivity;
import com.talriza.mo9.helper.functions.VolumeSetActivity;
import com.talriza.mo9.helper.util.FindWatchUtil;
import com.talriza.mo9.helper.view.WheelView;
import com.talriza.mo9.helper.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: the watch's settings ("手表设置" sub-tab) and the binding flow after a scan. */
public class WatchSettingsTest extends AppTestCase {
    /**
     * The logged-in user; settings binds IMEI to this number.
     */
    private static final String TEL = "13800000001";
    private static final String IMEI = "860000000000001";
    /**
     * The refusal toast a non-admin gets on the contact screen and on the reset and companion-mode
     * rows.
     */
    private static final String NOT_ADMIN = "您不是\"爸爸\"手表的管理员，没有操作权限";

    @After
    public void clearPhoneBook() {
        // rows is static, so without this a phone book filled in one test would show up in the
        // next.
        PhoneBook.rows.clear();
    }

    // J3.1
    @Test
    public void settingsRowsOpenTheirScreensForThisWatch() {
        HomeActivity home = settings();
        // rows and screens are paired by index: contacts, members, volume, announcement, wearer's
        // info.
        int[] rows = {R.id.rl_contact, R.id.rl_bind, R.id.rl_volume, R.id.rl_voice, R.id.rl_wear_info};
        Class<?>[] screens = {ContactManagerActivity.class, BindManagerActivity.class, VolumeSetActivity.class,
                SpeakingSetActivity.class, UserInfoActivity.class};
        for (int i = 0; i < rows.length; i++) {
            while (shadowOf(app()).getNextStartedActivity() != null) ;
            click(home.findViewById(rows[i]));
            Intent started = shadowOf(app()).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(IMEI, started.getStringExtra("imei"));
            assertTrue(started.getBooleanExtra("isAdmin", false));
            // The default is true, so for i = 0, 3 and 4 the extra must be present and false; only
            // members (1) and volume (2) get true.
            assertEquals(i == 1 || i == 2, started.getBooleanExtra("flag", true));
            // Only the contacts screen receives the relation.
            assertEquals(i == 0 ? "爸爸" : null, started.getStringExtra("rel"));
        }
    }

    // J3.2
    @Test
    public void contactsAreListedSosFirstThenByPinyinWithAnIndex() {
        HomeActivity home = settings();
        server.addWatchContact(IMEI, "张三", "13900000001", false);
        server.addWatchContact(IMEI, "李四", "13900000002", false);
        // 王五 is the SOS contact; the others are grouped by the initial of their pinyin or Latin
        // name.
        server.addWatchContact(IMEI, "王五", "13900000003", true);
        server.addWatchContact(IMEI, "Anna", "13900000004", false);
        ContactManagerActivity cm = open(home, R.id.rl_contact, ContactManagerActivity.class);
        ListView list = cm.findViewById(R.id.lv_contacts);
        waitFor("the contacts", () -> rows(list).size() == 4);
        // Each row reads section letter (or the SOS label), name, number; the SOS row comes first,
        // then A, L, Z.
        assertEquals(Arrays.asList("紧急联系人 王五 13900000003", "A Anna 13900000004", "L 李四 13900000002",
                "Z 张三 13900000001"), rows(list));

        View sideBar = cm.findViewById(R.id.sidrbar);
        // The side index is split into 27 equal bands; y = height * 11.5 / 27 is the middle of
        // band 11 counting from 0, which this test expects to be L.
        touch(sideBar, MotionEvent.ACTION_DOWN, sideBar.getHeight() * 11.5f / 27); // "L"
        // Touching L selects the first L row, position 2, after the SOS row and A.
        assertEquals(2, list.getSelectedItemPosition());
        assertEquals("L", ((TextView) cm.findViewById(R.id.dialog)).getText().toString());
        // Lifts the finger to end the gesture begun above.
        touch(sideBar, MotionEvent.ACTION_UP, 0);

        server.addWatchContact(IMEI, "马六", "13900000005", false);
        // A pull reloads from the server, so the new M row appears and the spinner must stop
        // afterwards.
        pullToRefresh(cm.findViewById(R.id.rf_swipe_ly));
        waitFor("the reload", () -> rows(list).contains("M 马六 13900000005"));
        assertFalse(((SwipeRefreshLayout) cm.findViewById(R.id.rf_swipe_ly)).isRefreshing());

        // The title icon opens the contacts help screen.
        click(cm.findViewById(R.id.iv_title));
        follow(ContactIntroActivity.class);
    }

    // J3.3
    @Test
    public void addingAContactByHandChecksItsFieldsAndCanTakeANumberFromThePhoneBook() {
        HomeActivity home = settings();
        // The number is stored with a space and a dash; the picker hands it back as 11 plain
        // digits.
        PhoneBook.add("赵六", "139 0000-0006");
        ContactManagerActivity cm = open(home, R.id.rl_contact, ContactManagerActivity.class);
        ListView list = cm.findViewById(R.id.lv_contacts);
        waitFor("the contacts", () -> list.getAdapter() != null);
        click(cm.findViewById(R.id.iv_add_hand));
        View dialog = dialog("添加联系人");
        // The checks run in order: empty name, empty number, then the format check, which refuses
        // " 139000 ".
        click(find(dialog, "保存"));
        assertToast("姓名不能为空！");
        type(dialog, R.id.ed_contact_name, "赵六");
        click(find(dialog, "保存"));
        assertToast("手机号不能为空！");
        type(dialog, R.id.ed_contact_tel, " 139000 ");
        click(find(dialog, "保存"));
        assertToast("号码格式错误!");

        // The picker opens in import mode, shown by its title text.
        click(dialog.findViewById(R.id.iv_select_from_local));
        ContactSelectActivity pick = follow(ContactSelectActivity.class);
        assertTrue(screenText(pick).contains("导入手机号"));
        ListView book = pick.findViewById(R.id.lv_contacts);
        waitFor("the phone book", () -> rows(book).size() == 1);
        tapRow(book, 0);
        // The finished picker's result is handed back to the contact screen, which fills the
        // dialog's number field.
        returnResult(cm, pick);
        assertEquals("13900000006", ((TextView) dialog.findViewById(R.id.ed_contact_tel)).getText().toString());
        click(find(dialog, "保存"));
        // Saving uploads to the server first; the list then shows the new row under Z.
        waitFor("the upload", () -> server.watchContacts(IMEI).equals(Collections.singletonList("赵六 13900000006")));
        waitFor("the new row", () -> rows(list).equals(Collections.singletonList("Z 赵六 13900000006")));
    }

    // J3.4
    @Test
    public void importingMarksContactsAlreadyOnTheWatchAndUploadsTheChosenOnes() {
        HomeActivity home = settings();
        server.addWatchContact(IMEI, "张三", "13900000001", false);
        // 张三 is both in the phone book and already on the watch.
        PhoneBook.add("张三", "13900000001", "李四", "13900000002", "王五", "13900000003");
        ContactManagerActivity cm = open(home, R.id.rl_contact, ContactManagerActivity.class);
        ListView list = cm.findViewById(R.id.lv_contacts);
        waitFor("the contacts", () -> rows(list).size() == 1);
        click(cm.findViewById(R.id.iv_add_local));
        ContactSelectActivity pick = follow(ContactSelectActivity.class);
        ListView book = pick.findViewById(R.id.lv_contacts);
        waitFor("the phone book", () -> rows(book).size() == 3);
        // The picker sorts by initial and marks the contact that is already on the watch.
        assertEquals(Arrays.asList("L 李四 13900000002", "W 王五 13900000003", "Z 张三 13900000001 已同步"), rows(book));
        click(pick.findViewById(R.id.iv_sync));
        // Syncing with nothing chosen only toasts.
        assertToast("请选择要上传的联系人");
        tapRow(book, 0);
        tapRow(book, 1);
        tapRow(book, 2); // already on the watch: stays as it is
        // Two are chosen, since tapping the synced row changed nothing.
        assertEquals("已选2", ((TextView) pick.findViewById(R.id.title_tv_right)).getText().toString());
        click(pick.findViewById(R.id.iv_sync));
        waitFor("the upload", () -> pick.isFinishing());
        // The server keeps the existing contact first and appends the two uploads in their order.
        assertEquals(Arrays.asList("张三 13900000001", "李四 13900000002", "王五 13900000003"), server.watchContacts(IMEI));
    }

    @Test
    public void theWatchTakesAtMostThirtyContacts() {
        HomeActivity home = settings();
        // i runs from 10 to 37: 28 contacts with the 11-digit numbers 13900000010 to 13900000037.
        for (int i = 10; i < 38; i++) server.addWatchContact(IMEI, "联系人" + i, "139000000" + i, false);
        PhoneBook.add("甲", "13700000001", "乙", "13700000002", "丙", "13700000003");
        ContactManagerActivity cm = open(home, R.id.rl_contact, ContactManagerActivity.class);
        ListView list = cm.findViewById(R.id.lv_contacts);
        waitFor("the contacts", () -> rows(list).size() == 28);
        click(cm.findViewById(R.id.iv_add_local));
        ContactSelectActivity pick = follow(ContactSelectActivity.class);
        ListView book = pick.findViewById(R.id.lv_contacts);
        waitFor("the phone book", () -> rows(book).size() == 3);
        tapRow(book, 0);
        tapRow(book, 1);
        tapRow(book, 2);
        // 28 plus two picks makes 30; the third pick would make 31, so it is refused with a toast
        // and the count stays at 2.
        assertToast("手表最多只能保存30个联系人");
        assertEquals("已选2", ((TextView) pick.findViewById(R.id.title_tv_right)).getText().toString());
    }

    // J3.5
    @Test
    public void aContactIsEditedMadeSosClearedAndDeletedFromItsSheet() {
        HomeActivity home = settings();
        server.addWatchContact(IMEI, "张三", "13900000001", false);
        server.addWatchContact(IMEI, "李四", "13900000002", false);
        ContactManagerActivity cm = open(home, R.id.rl_contact, ContactManagerActivity.class);
        ListView list = cm.findViewById(R.id.lv_contacts);
        waitFor("the contacts", () -> rows(list).size() == 2);

        // Rows are L 李四 at 0 and Z 张三 at 1, so this opens 张三's sheet.
        tapRow(list, 1);
        assertNotNull(dialog("联系人：张三"));
        // On a contact that is not SOS, this button offers to make it the SOS contact.
        clickIn(R.id.iv_cancelsos);
        assertNotNull(dialog("确定要将张三设为爸爸的紧急联系人吗？"));
        clickIn("是");
        // As SOS, 张三 moves to row 0 and the server marks it SOS.
        waitFor("the SOS contact", () -> rows(list).get(0).equals("紧急联系人 张三 13900000001"));
        assertEquals(Arrays.asList("张三 13900000001 SOS", "李四 13900000002"), server.watchContacts(IMEI));

        // 李四 is now row 1; renamed Lisa, it stays at 1 under L.
        tapRow(list, 1);
        clickIn(R.id.iv_edit);
        View edit = dialog("编辑联系人");
        type(edit, R.id.ed_contact_name, "Lisa");
        type(edit, R.id.ed_contact_tel, "13900000009");
        click(find(edit, "保存"));
        waitFor("the edit", () -> rows(list).get(1).equals("L Lisa 13900000009"));
        assertEquals("Lisa 13900000009", server.watchContacts(IMEI).get(1));

        // Row 0 is the SOS contact, and here the same button offers to clear SOS.
        tapRow(list, 0);
        clickIn(R.id.iv_cancelsos);
        assertNotNull(dialog("解除紧急联系人"));
        clickIn("是");
        waitFor("the SOS cleared", () -> server.watchContacts(IMEI).get(0).equals("张三 13900000001"));

        // With SOS cleared the order is L Lisa, Z 张三, so row 0 deletes Lisa.
        tapRow(list, 0);
        clickIn(R.id.iv_del);
        waitFor("the delete", () -> rows(list).equals(Collections.singletonList("Z 张三 13900000001")));
        assertToast("操作成功！");
        assertEquals(Collections.singletonList("张三 13900000001"), server.watchContacts(IMEI));
    }

    // J3.6
    @Test
    public void anAdminAddsAMemberCheckingTheFieldsAndTakingTheNumberFromThePhoneBook() {
        HomeActivity home = settings();
        // Gives the picker one entry to take the member's number from.
        PhoneBook.add("小明", "13800000003");
        BindManagerActivity bm = open(home, R.id.rl_bind, BindManagerActivity.class);
        ListView list = bm.findViewById(R.id.lv_common_manager);
        waitFor("the members", () -> list.getAdapter() != null);
        // The admin's own row shows TEL and its relation.
        assertEquals(TEL, ((TextView) bm.findViewById(R.id.tv_contact_tel)).getText().toString());
        assertEquals("爸爸", ((TextView) bm.findViewById(R.id.tv_contact_relation)).getText().toString());

        click(bm.findViewById(R.id.title_tv_right));
        View dialog = dialog("添加绑定人");
        // Checks run number first, then name, then relation; the number comes from the picker
        // rather than typing.
        click(find(dialog, "保存"));
        assertToast("手机号码不能为空！");
        click(dialog.findViewById(R.id.iv_select_from_local));
        ContactSelectActivity pick = follow(ContactSelectActivity.class);
        ListView book = pick.findViewById(R.id.lv_contacts);
        waitFor("the phone book", () -> rows(book).size() == 1);
        tapRow(book, 0);
        returnResult(bm, pick);
        click(find(dialog, "保存"));
        assertToast("您的姓名不能为空！");
        type(dialog, R.id.ed_contact_name, "小明");
        click(find(dialog, "保存"));
        assertToast("与佩戴者的关系不能为空！");
        type(dialog, R.id.ed_contact_relation, "儿子");
        click(find(dialog, "保存"));
        waitFor("the new member", () -> rows(list).equals(Collections.singletonList("儿子 小明 13800000003")));
        // Server member entries read number, name, relation, with admin added for the admin, who
        // is index 0.
        assertEquals("13800000003 小明 儿子", server.watchMembers(IMEI).get(1));

        // The helper icon opens the members help screen.
        click(bm.findViewById(R.id.iv_helper));
        follow(ManagerIntroActivity.class);
    }

    @Test
    public void anAdminEditsAndDeletesMembersKeepsHisOwnRowAndHandsOverTheAdmin() {
        HomeActivity home = settings();
        // Two more members besides TEL, each with an empty ICCID.
        server.bindWatch("13800000002", IMEI, "", "妈妈");
        server.bindWatch("13800000003", IMEI, "", "儿子");
        BindManagerActivity bm = open(home, R.id.rl_bind, BindManagerActivity.class);
        ListView list = bm.findViewById(R.id.lv_common_manager);
        waitFor("the members", () -> rows(list).size() == 2);

        // ly_manager is the admin's own row: its delete is refused until the admin role is passed
        // on, and making it admin again is refused.
        click(bm.findViewById(R.id.ly_manager));
        clickIn(R.id.iv_del);
        assertToast("管理员需转移管理权，转为普通管理员才可以删除");
        click(bm.findViewById(R.id.ly_manager));
        clickIn(R.id.iv_cancelsos);
        assertToast("您已经是管理员！！");

        // clickRow builds and clicks a row view because these rows handle their own clicks; row 0
        // is 13800000002.
        clickRow(list, 0);
        clickIn(R.id.iv_edit);
        View edit = dialog("编辑绑定人");
        // The member's number cannot be changed while editing.
        assertFalse(edit.findViewById(R.id.ed_contact_tel).isEnabled());
        type(edit, R.id.ed_contact_name, "王芳");
        type(edit, R.id.ed_contact_relation, "老伴");
        click(find(edit, "保存"));
        waitFor("the edit", () -> server.watchMembers(IMEI).get(1).equals("13800000002 王芳 老伴"));
        // List rows read relation, name, number, the reverse of the server's entry.
        assertEquals("老伴 王芳 13800000002", rows(list).get(0));

        // Row 1 is the 儿子 member; removing it leaves the admin and one member on the server.
        clickRow(list, 1);
        clickIn(R.id.iv_del);
        assertNotNull(dialog("删除绑定人"));
        clickIn("是");
        waitFor("the delete", () -> rows(list).size() == 1);
        assertEquals(2, server.watchMembers(IMEI).size());

        // Handing the admin role to 王芳 closes the screen.
        clickRow(list, 0);
        clickIn(R.id.iv_cancelsos);
        assertNotNull(dialog("转让管理员"));
        assertTrue(text(dialog("转让管理员"), R.id.tv_hint).startsWith("请确认是否将王芳设定为\"爸爸\"手表的管理员。"));
        clickIn("是");
        waitFor("the hand-over", bm::isFinishing);
        // The server moves the admin mark to 王芳; TEL's entry shows null for the name because none
        // was set in this test.
        assertEquals(Arrays.asList(TEL + " null 爸爸", "13800000002 王芳 老伴 admin"), server.watchMembers(IMEI));
        // The locally kept watch info also drops is_admin to 0.
        assertEquals("0", FindWatchUtil.getWatchInfo(IMEI).getIs_admin());
    }

    // J3.7
    @Test
    public void theWearersInfoIsCheckedFieldByFieldSavedAndShownAgain() {
        HomeActivity home = settings();
        UserInfoActivity info = open(home, R.id.rl_wear_info, UserInfoActivity.class);
        // The nickname field is filled from the bound relation, so its text shows the load has
        // finished.
        waitFor("the owner info", () -> text(info, R.id.et_nickName).equals("爸爸"));
        View save = info.findViewById(R.id.title_tv_right);
        assertEquals("保存", ((TextView) save).getText().toString());
        click(save);
        // Each save names the first empty field: wearer's name, birthday, address, detail address,
        // user's name, then relation.
        assertToast("请输入老人姓名");
        type(info, R.id.et_name, "王大爷");
        click(save);
        assertToast("请选择老人生日");
        click(info.findViewById(R.id.tv_age));
        // Confirming the date picker without turning it keeps its default entry, shown in the
        // field.
        clickIn("确定");
        assertEquals("1950年01月01日", text(info, R.id.tv_age));
        click(save);
        assertToast("请选择老人住址");
        click(info.findViewById(R.id.tv_address));
        clickIn("确定");
        assertEquals("北京市-北京市-东城区", text(info, R.id.tv_address));
        click(save);
        assertToast("请输入详细地址");
        type(info, R.id.et_address, "长安街1号");
        click(save);
        assertToast("请输入您的姓名");
        type(info, R.id.et_userName, "王小明");
        // The nickname is emptied to reach the relation check, since it was filled from the bound
        // relation.
        type(info, R.id.et_nickName, "");
        click(save);
        assertToast("请输入您对老人的称呼");
        type(info, R.id.et_nickName, "儿子");
        // Picks the female option, saved as sex on the server.
        click(info.findViewById(R.id.rb__woman));
        click(save);
        waitFor("the save", () -> "设置成功".equals(latestToast()));
        assertTrue(info.isFinishing());
        // Owner fields go to the server's owner record; the user's name and relation go to TEL's
        // member entry and the locally kept watch info.
        assertEquals("{name=王大爷, sex=女, birth=1950年01月01日, zone=北京市-北京市-东城区, address=长安街1号, city=北京}",
                server.watchOwner(IMEI).toString());
        assertEquals(TEL + " 王小明 儿子 admin", server.watchMembers(IMEI).get(0));
        assertEquals("儿子", FindWatchUtil.getWatchInfo(IMEI).getRelationship());

        UserInfoActivity again = open(home, R.id.rl_wear_info, UserInfoActivity.class);
        // Opening the screen again loads the saved values.
        waitFor("the saved info", () -> text(again, R.id.et_name).equals("王大爷"));
        assertEquals("北京市-北京市-东城区", text(again, R.id.tv_address));
        assertEquals("王小明", text(again, R.id.et_userName));
    }

    // J3.8
    @Test
    public void theVolumesShowTheWatchsLevelsAndAreSavedOnLeaving() {
        HomeActivity home = settings();
        // Levels are set on the server before the screen opens, so the bars must show these.
        server.setWatchSetting(IMEI, "call_volume", 2);
        server.setWatchSetting(IMEI, "call_ring_volume", 3);
        server.setWatchSetting(IMEI, "msg_ring_volume", 4);
        server.setWatchSetting(IMEI, "now_time_volume", 1);
        VolumeSetActivity volume = open(home, R.id.rl_volume, VolumeSetActivity.class);
        SeekBar call = volume.findViewById(R.id.seekBar_call);
        waitFor("the levels", () -> call.getProgress() == 2);
        // Each bar runs from 0 to 5.
        assertEquals(5, call.getMax());
        assertEquals(3, ((SeekBar) volume.findViewById(R.id.seekBar_incomeCall)).getProgress());
        assertEquals(4, ((SeekBar) volume.findViewById(R.id.seekBar_remind)).getProgress());
        assertEquals(1, ((SeekBar) volume.findViewById(R.id.seekBar_time)).getProgress());
        call.setProgress(5);
        // Leaving through the title's back button saves all four levels, the changed one and the
        // three untouched.
        click(volume.findViewById(R.id.title_iv_left_back));
        waitFor("the save", volume::isFinishing);
        assertEquals(5, server.watchSetting(IMEI, "call_volume"));
        assertEquals(3, server.watchSetting(IMEI, "call_ring_volume"));
        assertEquals(4, server.watchSetting(IMEI, "msg_ring_volume"));
        assertEquals(1, server.watchSetting(IMEI, "now_time_volume"));
    }

    // J3.9
    @Test
    public void theHourlyAnnouncementShowsItsSettingsAndSavesThemOnLeaving() {
        HomeActivity home = settings();
        server.setWatchSetting(IMEI, "now_time_set", 1);
        server.setWatchSetting(IMEI, "now_time_start", 7);
        server.setWatchSetting(IMEI, "now_time_end", 20);
        server.setWatchSetting(IMEI, "now_time_volume", 3);
        SpeakingSetActivity speaking = open(home, R.id.rl_voice, SpeakingSetActivity.class);
        WheelView start = speaking.findViewById(R.id.select_time_wheel_left);
        WheelView end = speaking.findViewById(R.id.select_time_wheel_right);
        CheckBox on = speaking.findViewById(R.id.cb_voiceSet);
        waitFor("the settings", () -> start.getCurrentItem() == 7);
        assertEquals(20, end.getCurrentItem());
        assertTrue(on.isChecked());
        assertEquals(3, ((SeekBar) speaking.findViewById(R.id.seekBar_volume)).getProgress());
        // Unchecking turns the announcement off, saved as now_time_set 0.
        click(on);
        // Dragging up two rows moves the start hour from 7 to 9.
        turn(start, 2);
        assertEquals(9, start.getCurrentItem());
        click(speaking.findViewById(R.id.title_iv_left_back));
        waitFor("the save", speaking::isFinishing);
        assertEquals(0, server.watchSetting(IMEI, "now_time_set"));
        assertEquals(9, server.watchSetting(IMEI, "now_time_start"));
        assertEquals(20, server.watchSetting(IMEI, "now_time_end"));
        assertEquals(3, server.watchSetting(IMEI, "now_time_volume"));
    }

    // J3.10
    @Test
    public void anAdminLeavesCompanionModeThenResetsTheWatch() {
        HomeActivity home = settings();
        server.setWatchSetting(IMEI, "mode", 1);
        // With mode 1 the row asks to leave companion mode, and yes sets mode 0 on the server.
        click(home.findViewById(R.id.rl_wear_shutdown));
        assertNotNull(dialog("关闭陪伴模式"));
        clickIn("是");
        waitFor("companion mode off", () -> "设置成功，您已退出陪伴模式".equals(latestToast()));
        assertEquals(0, server.watchSetting(IMEI, "mode"));

        // Reset removes every member and passes through ResetActivity back to a home screen.
        click(home.findViewById(R.id.rl_wear_reset));
        assertNotNull(dialog("手表重置"));
        clickIn("是");
        waitFor("the reset", () -> "手表重置成功".equals(latestToast()));
        assertTrue(server.watchMembers(IMEI).isEmpty());
        follow(ResetActivity.class);
        follow(HomeActivity.class);
    }

    @Test
    public void aMemberWhoIsNotAdminIsRefusedEverywhere() {
        server.addUser("13800000009", "123456");
        server.bindWatch("13800000009", IMEI, "", "儿子");
        // The member screen's admin row below shows 13800000009, so TEL is an ordinary member
        // here.
        HomeActivity home = settings();
        server.addWatchContact(IMEI, "张三", "13900000001", false);

        ContactManagerActivity cm = open(home, R.id.rl_contact, ContactManagerActivity.class);
        // The refusal is toasted as the contact screen opens, and both add buttons are disabled.
        assertToast(NOT_ADMIN);
        assertFalse(cm.findViewById(R.id.iv_add_hand).isEnabled());
        assertFalse(cm.findViewById(R.id.iv_add_local).isEnabled());
        ListView list = cm.findViewById(R.id.lv_contacts);
        waitFor("the contacts", () -> rows(list).size() == 1);
        ShadowToast.reset();
        tapRow(list, 0);
        // Tapping a contact only repeats the refusal.
        assertToast(NOT_ADMIN);

        BindManagerActivity bm = open(home, R.id.rl_bind, BindManagerActivity.class);
        assertToast("您不是管理员，没有操作权限");
        assertFalse(bm.findViewById(R.id.title_tv_right).isEnabled());
        waitFor("the members", () -> rows(bm.findViewById(R.id.lv_common_manager)).size() == 1);
        assertEquals("13800000009", text(bm, R.id.tv_contact_tel));

        VolumeSetActivity volume = open(home, R.id.rl_volume, VolumeSetActivity.class);
        // For a non-admin, view_bg is shown over the controls.
        assertEquals(View.VISIBLE, volume.findViewById(R.id.view_bg).getVisibility());
        SpeakingSetActivity speaking = open(home, R.id.rl_voice, SpeakingSetActivity.class);
        assertEquals(View.VISIBLE, speaking.findViewById(R.id.view_bg).getVisibility());
        // A volume key does not close the screen.
        press(speaking, KeyEvent.KEYCODE_VOLUME_UP);
        assertFalse(speaking.isFinishing());
        UserInfoActivity info = open(home, R.id.rl_wear_info, UserInfoActivity.class);
        assertFalse(info.findViewById(R.id.et_name).isEnabled());
        assertFalse(info.findViewById(R.id.title_tv_right).isEnabled());

        ShadowToast.reset();
        click(home.findViewById(R.id.rl_wear_reset));
        assertToast(NOT_ADMIN);
        ShadowToast.reset();
        click(home.findViewById(R.id.rl_wear_shutdown));
        assertToast(NOT_ADMIN);
        // Neither refused action changed the membership: there are still two members.
        assertEquals(2, server.watchMembers(IMEI).size());
    }

    // J3.11
    @Test
    public void aScannedWatchIsSetUpStepByStepThenHomeOffersToOpenItsCard() {
        String imei = "860000000000002";
        String iccid = "89860000000000000002";
        // Logged in with no bound watch, so the home screen offers the bind button.
        HomeActivity start = startLoggedIn(TEL, null);
        giveTheDeviceACamera();
        waitFor("the bind button", () -> start.findViewById(R.id.bt_bind) != null);
        click(start.findViewById(R.id.bt_bind));
        CaptureActivity scanner = follow(CaptureActivity.class);
        // The decoded text is split at the comma into IMEI and ICCID.
        scanner.handleDecode(imei + "," + iccid); // the text the decoder reads from the watch's code

        UserInfoActivity info = follow(UserInfoActivity.class);
        // flag=true marks this run of the screen as a step of the binding flow, with IMEI and
        // ICCID passed on.
        assertTrue(info.getIntent().getBooleanExtra("flag", false));
        assertEquals(imei, info.getIntent().getStringExtra("imei"));
        assertEquals(iccid, info.getIntent().getStringExtra("iccid"));
        assertEquals(imei, HomeActivity.bindImei);
        assertTrue(scanner.isFinishing());
        // Scanning binds TEL as admin at once, with name and relation still null.
        assertEquals(Collections.singletonList(TEL + " null null admin"), server.watchMembers(imei));
        View next = info.findViewById(R.id.title_tv_right);
        // In this flow the title button reads next instead of save.
        assertEquals("下一步", ((TextView) next).getText().toString());
        type(info, R.id.et_name, "王大爷");
        click(info.findViewById(R.id.tv_age));
        clickIn("确定");
        click(info.findViewById(R.id.tv_address));
        clickIn("确定");
        type(info, R.id.et_address, "长安街1号");
        type(info, R.id.et_userName, "王小明");
        type(info, R.id.et_nickName, "儿子");
        click(next);
        waitFor("the wearer's info", () -> "设置成功".equals(latestToast()));
        // Adds a contact on the server so the next step's list has a row.
        server.addWatchContact(imei, "张三", "13900000001", false);

        ContactManagerActivity cm = follow(ContactManagerActivity.class);
        ListView list = cm.findViewById(R.id.lv_contacts);
        waitFor("the contacts", () -> rows(list).size() == 1);
        tapRow(list, 0);
        clickIn(R.id.iv_cancelsos);
        assertNotNull(dialog("确定要将张三设为儿子的紧急联系人吗？"));
        // Next is pressed while the SOS dialog is still showing, and the flow moves on.
        click(find(cm.getWindow().getDecorView(), "下一步"));

        SpeakingSetActivity speaking = follow(SpeakingSetActivity.class);
        assertEquals(imei, speaking.getIntent().getStringExtra("imei"));
        click(find(speaking.getWindow().getDecorView(), "下一步"));
        HomeActivity home = follow(HomeActivity.class);
        assertEquals(iccid, home.getIntent().getStringExtra("iccid"));
        // The announcement step saved its default start hour of 8.
        assertEquals(8, server.watchSetting(imei, "now_time_start"));
        // Home then prompts to open the card; accepting it and the disclaimer starts
        // OpenCardActivity with homeflg 0 and the scanned IDs.
        waitFor("the open-card prompt", () -> dialog("开卡提示") != null);
        click(dialog("开卡提示").findViewById(R.id.tv_right));
        click(dialog("免责声明").findViewById(R.id.tv_right));
        Intent open = started(OpenCardActivity.class);
        assertEquals(0, open.getIntExtra("homeflg", -1));
        assertEquals(imei, open.getStringExtra("imei"));
        assertEquals(iccid, open.getStringExtra("iccid"));
        // The home screen gains a tab for the new watch.
        waitFor("the new watch's tab", () -> screenText(home).contains("的手表"));
    }

    @Test
    public void onlyTheBackKeyLeavesTheVolumeAndAnnouncementScreensAndSavesThem() {
        HomeActivity home = settings();
        server.setWatchSetting(IMEI, "call_volume", 2);
        server.setWatchSetting(IMEI, "now_time_start", 7);
        VolumeSetActivity volume = open(home, R.id.rl_volume, VolumeSetActivity.class);
        waitFor("the levels", () -> ((SeekBar) volume.findViewById(R.id.seekBar_call)).getProgress() == 2);
        SpeakingSetActivity speaking = open(home, R.id.rl_voice, SpeakingSetActivity.class);
        waitFor("the settings", () -> ((WheelView) speaking.findViewById(R.id.select_time_wheel_left)).getCurrentItem() == 7);
        // Volume keys on either screen neither close it nor send a save.
        press(volume, KeyEvent.KEYCODE_VOLUME_UP);
        press(speaking, KeyEvent.KEYCODE_VOLUME_DOWN);
        awaitAnswers();
        assertFalse(volume.isFinishing());
        assertFalse(speaking.isFinishing());
        // timesAsked counts requests by method and path; no POST has been made so far.
        assertEquals(0, server.timesAsked("POST", "watch/settings/" + IMEI));

        // Back on each screen posts its settings once, two POSTs in all, with the values
        // unchanged.
        press(speaking, KeyEvent.KEYCODE_BACK);
        waitFor("the save", speaking::isFinishing);
        press(volume, KeyEvent.KEYCODE_BACK);
        waitFor("the save", volume::isFinishing);
        assertEquals(2, server.timesAsked("POST", "watch/settings/" + IMEI));
        assertEquals(2, server.watchSetting(IMEI, "call_volume"));
        assertEquals(7, server.watchSetting(IMEI, "now_time_start"));
    }

    @Test
    public void aFailedLoadClosesTheVolumeAndAnnouncementScreensWithoutSaving() {
        HomeActivity home = settings();
        server.removeMember(TEL, IMEI); // removed from the watch on another phone
        VolumeSetActivity volume = open(home, R.id.rl_volume, VolumeSetActivity.class);
        // The settings load fails, so the screen closes with the server's not-bound toast.
        waitFor("the volume screen closed", volume::isFinishing);
        assertToast("您没有绑定该手表");
        SpeakingSetActivity speaking = open(home, R.id.rl_voice, SpeakingSetActivity.class);
        waitFor("the announcement screen closed", speaking::isFinishing);
        // Neither screen saved while closing.
        assertEquals(0, server.timesAsked("POST", "watch/settings/" + IMEI));
    }

    @Test
    public void aFailedLoadStopsTheSpinnerAndLeavesTheIndexHarmless() {
        HomeActivity home = settings();
        BindManagerActivity bm = open(home, R.id.rl_bind, BindManagerActivity.class);
        waitFor("the members", () -> ((ListView) bm.findViewById(R.id.lv_common_manager)).getAdapter() != null);
        // Removed after the first load, so only the refresh fails.
        server.removeMember(TEL, IMEI); // removed from the watch on another phone
        SwipeRefreshLayout members = bm.findViewById(R.id.rf_swipe_ly);
        pullToRefresh(members);
        waitFor("the spinner stopped", () -> !members.isRefreshing());

        ContactManagerActivity cm = open(home, R.id.rl_contact, ContactManagerActivity.class);
        SwipeRefreshLayout contacts = cm.findViewById(R.id.rf_swipe_ly);
        pullToRefresh(contacts);
        waitFor("the spinner stopped", () -> !contacts.isRefreshing());
        View sideBar = cm.findViewById(R.id.sidrbar);
        // Touching L on an empty index selects nothing and leaves the list empty.
        touch(sideBar, MotionEvent.ACTION_DOWN, sideBar.getHeight() * 11.5f / 27);
        touch(sideBar, MotionEvent.ACTION_UP, 0);
        assertTrue(rows(cm.findViewById(R.id.lv_contacts)).isEmpty());
    }

    // ---------------------------------------------------------------- helpers

    private static void press(Activity screen, int key) {
        // Sends a full key press, down then up, so a handler on either action sees it.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
    }

    /** Logs in with a bound watch and selects the watch's "手表设置" tab. */
    private HomeActivity settings() {
        // Logs in with IMEI bound, waits until the tab labels are drawn, then clicks the label's
        // parent, the tab view itself.
        HomeActivity home = startLoggedIn(TEL, IMEI);
        waitFor("the watch's tabs", () -> find(home.getWindow().getDecorView(), "手表设置") != null);
        click((View) find(home.getWindow().getDecorView(), "手表设置").getParent());
        return home;
    }

    private <T extends Activity> T open(HomeActivity home, int row, Class<T> screen) {
        // Clears toasts so an assertToast after opening sees only this screen's toasts.
        ShadowToast.reset();
        click(home.findViewById(row));
        return follow(screen);
    }

    /** Hands the result of a finished picker back to the screen that asked for it. */
    private void returnResult(Activity asker, Activity picker) {
        // Only a finished picker has a result to hand back.
        assertTrue(picker.isFinishing());
        // receiveResult delivers the code and data to the asker's onActivityResult, matched
        // through the picker's intent.
        shadowOf(asker).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The newest dialog on screen that shows this text (null if none). */
    private static View dialog(String text) {
        // Walks from the newest shown dialog back and skips dismissed ones; the decor view is
        // returned so callers can search it.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View decor = shown.get(i).getWindow().getDecorView();
            if (shown.get(i).isShowing() && find(decor, text) != null) return decor;
        }
        return null;
    }

    /** The newest dialog on screen that holds a view with this id. */
    private static View dialog(int id) {
        // Same walk as above, matching by view id instead of text.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View decor = shown.get(i).getWindow().getDecorView();
            if (shown.get(i).isShowing() && decor.findViewById(id) != null) return decor;
        }
        return null;
    }

    private void clickIn(String text) {
        // Precondition: a showing dialog holds this text, since dialog returns null otherwise.
        click(find(dialog(text), text));
    }

    private void clickIn(int id) {
        // Precondition: a showing dialog holds a view with this id.
        click(dialog(id).findViewById(id));
    }

    private void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown TextView whose text is exactly this, or null. */
    private static TextView find(View view, String text) {
        // Depth-first; a view that is not VISIBLE is skipped with all its children, and the first
        // exact match in child order wins.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a row that handles its own clicks. */
    private void clickRow(ListView list, int position) {
        // Builds a fresh row view with no recycled view and clicks it, for rows whose own listener
        // does the work.
        click(list.getAdapter().getView(position, null, list));
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Touches at the horizontal middle, at height y.
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags the wheel up by the given number of rows, slowly, and lets go. */
    private void turn(WheelView wheel, int rows) {
        // One row is taken as a fifth of the wheel's height; the drag starts at the bottom edge
        // and moves up rows * row pixels.
        float row = wheel.getHeight() / 5f;
        long t = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() - 1;
        // The move is spread over 1.5 s, holding still at the end before the release, so the wheel
        // settles by dragged distance.
        MotionEvent[] events = {
                MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0),
                MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y - rows * row, 0),
                MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y - rows * row, 0),
                MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, y - rows * row, 0)};
        for (MotionEvent e : events) {
            wheel.dispatchTouchEvent(e);
            e.recycle();
        }
        // Runs queued main-thread work so the wheel has settled before the caller reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Pulls the list down past the refresh distance and lets go. The spinner's animation, which
     * tells the listener at its end, only runs when the screen is drawn: that end is played here.
     */
    private void pullToRefresh(SwipeRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // Eleven events 50 ms apart: down at y 10, moves of 80 px each, up at y 810, an 800 px
        // pull.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, action, x, 10 + i * 80, 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        // The layout is refreshing; its private mListener field is read by reflection to run the
        // refresh.
        assertTrue(layout.isRefreshing());
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The device's phone book, as the contacts provider serves it. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Pairs of name and number, read by query in insertion order.
         */
        static final List<String[]> rows = new ArrayList<>();

        /** Name, number, name, number, ... */
        static void add(String... nameNumber) {
            // Reads the arguments in pairs, so their count must be even.
            for (int i = 0; i < nameNumber.length; i += 2) rows.add(new String[]{nameNumber[i], nameNumber[i + 1]});
            // Registers the provider under the contacts authority so the app's contact queries
            // reach it; each call registers it again.
            Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        }

        @Override
        public boolean onCreate() {
            // Nothing to set up, because the rows live in the static list.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Each stored pair becomes a row: the number column gets the number and every other
            // projected column gets the name; selection and sort order are ignored.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i]) ? row[1] : row[0];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Type lookups and writes are not served: they return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

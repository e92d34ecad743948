/*
 * Drives the account screens end to end under Robolectric through the shared base class, which
 * opens the app, clicks views, waits for server answers and follows each started screen. Each test
 * walks one flow and then checks three things: the toasts, the saved preferences and what the
 * backend server now holds. The flows are registration, password reset, the profile and its
 * avatar, the nickname, logging out and feedback. The rule tests check the order of field checks,
 * the 200-character limit and how picture slots fill and empty. The helpers at the end open the
 * screens these flows start from and read back results.
 */
package com.talriza.mo9.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.talriza.mo9.helper.bean.UserInfo;
import com.talriza.mo9.helper.functions.FindPasswordActivity;
import com.talriza.mo9.helper.functions.HomeActivity;
import com.talriza.mo9.helper.functions.LoginActivity;
import com.talriza.mo9.helper.functions.ModifyPwdActivity;
import com.talriza.mo9.helper.functions.MyInformationActivity;
import com.talriza.mo9.helper.functions.NaviActivity;
import com.talriza.mo9.helper.functions.NickEditActivity;
import com.talriza.mo9.helper.functions.RegisterActivity;
import com.talriza.mo9.helper.functions.option.OpinionActivity;
import com.talriza.mo9.helper.functions.option.widget.BigImageDetailActivity;
import com.talriza.mo9.helper.util.PreferencesUtil;
import com.talriza.mo9.helper.util.retrofitUtil.RetroFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: register, forgotten password, my profile and avatar, nickname, log out, feedback. */
public class AccountTest extends AppTestCase {
    /**
     * TEL has 11 digits, which passes the phone-length check, and PWD has 6 characters, which
     * passes the password-length check the rule tests use.
     */
    private static final String TEL = "13900139000";
    private static final String PWD = "abc123";

    // ------------------------------------------------------------------ jobs

    /** J10.1: the code is sent with a countdown; the right code registers, logs in and opens the home screen. */
    @Test
    public void registerWithTheSmsCodeLogsInAndOpensHome() {
        // With no saved session, openLogin passes the guide screen to reach login, and its right
        // title item starts registration.
        RegisterActivity register = open(openLogin(), R.id.title_tv_right, RegisterActivity.class);
        TextView send = register.findViewById(R.id.tv_sendCode);
        type(register, R.id.et_phone, TEL);
        click(send);
        // The code exists only once the send request reaches the server, so this polls rather than
        // reading it at once.
        waitFor("the code", () -> server.lastSmsCode(TEL) != null);
        // While the countdown runs the button is disabled, so a second send is impossible.
        waitFor("the countdown", () -> "60s".equals(send.getText().toString()));
        assertFalse(send.isEnabled());
        // advance runs 30 000 ms of the main looper's delayed work, so the label drops from 60s to
        // 30s, one second per tick; another 30 s restores the label and enables the button.
        advance(30000);
        assertEquals("30s", send.getText().toString());
        advance(30000);
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isEnabled());

        type(register, R.id.et_pass, PWD);
        type(register, R.id.et_repass, PWD);
        // The code the server really sent, so the registration request is accepted.
        type(register, R.id.et_code, server.lastSmsCode(TEL));
        click(register.findViewById(R.id.btn_register));
        follow(HomeActivity.class);
        assertTrue(ShadowToast.showedToast("恭喜您，注册成功。"));
        assertTrue(register.isFinishing());
        // The session is kept in the same preference file the base class writes for startLoggedIn,
        // so a later start can log in by itself.
        PreferencesUtil saved = prefs();
        assertEquals(TEL, saved.get("userName"));
        assertEquals(server.tokenOf(TEL), saved.get("LOGIN_TOKEN"));
        assertTrue(saved.get("AUTO_LOGIN", false));
        // Every stored preference value is joined into one string, so the password appearing under
        // any key would fail this.
        assertFalse(saved.getAll().toString().contains(PWD)); // the password itself is not kept
        assertEquals(TEL, talrizaApp().getLoginInfo().getAppuser().getTelephone());
        // Signing in with the same password proves the server stored the new account.
        assertNotNull(server.signIn(TEL, PWD));
    }

    /** J10.2: a checked code leads to a new password; the old one no longer logs in, the new one does. */
    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        // The phone must already be registered for the reset flow to send a code.
        server.addUser(TEL, PWD);
        FindPasswordActivity find = open(openLogin(), R.id.mFindPass, FindPasswordActivity.class);
        TextView send = find.findViewById(R.id.tv_sendCode);
        type(find, R.id.et_phone, TEL);
        click(send);
        waitFor("the code sent", () -> "发送验证码成功".equals(latestToast()));
        assertEquals("60s", send.getText().toString());
        assertFalse(send.isEnabled());
        // wrong gives a six-digit code that differs from the real one, so the server refuses it
        // and the screen stays.
        type(find, R.id.et_code, wrong(server.lastSmsCode(TEL)));
        click(find.findViewById(R.id.btn_next));
        waitFor("the refusal", () -> "验证码错误".equals(latestToast()));
        type(find, R.id.et_code, server.lastSmsCode(TEL));
        click(find.findViewById(R.id.btn_next));
        ModifyPwdActivity modify = follow(ModifyPwdActivity.class);

        // Each bad pair leaves the screen open with the matching toast: empty, then five
        // characters, which is below six, then a mismatch.
        newPassword(modify, "", "");
        assertToast("密码不能为空");
        newPassword(modify, "new12", "new12");
        assertToast("密码为6-14位");
        newPassword(modify, "new123", "new124");
        assertToast("两次密码不一致");
        newPassword(modify, "new123", "new123");
        // A successful reset leads back to login, not home, so the user signs in again.
        LoginActivity login = follow(LoginActivity.class);
        assertToast("设置成功，请重新登录");
        assertTrue(modify.isFinishing());

        type(login, R.id.et_user, TEL);
        type(login, R.id.et_pass, PWD);
        click(login.findViewById(R.id.mLogin));
        // The server must refuse the old password once the new one is set.
        waitFor("the old password refused", () -> "密码错误".equals(latestToast()));
        type(login, R.id.et_pass, "new123");
        click(login.findViewById(R.id.mLogin));
        follow(HomeActivity.class);
    }

    /** J10.3: the drawer's item shows the account: nickname, phone, default avatar; back closes it. */
    @Test
    public void myProfileShowsTheAccount() throws IOException {
        // A null imei registers the account with no bound watch.
        HomeActivity home = startLoggedIn(TEL, null);
        // The name is set after login, so the profile must read it from the server when it opens.
        server.setUserName(TEL, "小明");
        MyInformationActivity profile = openProfile(home, TEL);
        assertEquals("小明", text(profile, R.id.tv_nikename_detail));
        ImageView avatar = profile.findViewById(R.id.iv_personal_item_photo);
        // The view still holds the default avatar resource, since no picture was ever set.
        assertEquals(R.drawable.myinfor_iv_photo, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        click(profile.findViewById(R.id.title_iv_left_back));
        waitFor("the profile closed", profile::isFinishing);
        // Only viewing the profile must leave the server's avatar URL unset.
        assertNull(userData().getImg_url());
    }

    /** J10.4: a picked and cropped picture is uploaded, shown round, and saved on leaving. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewAvatarIsUploadedShownRoundAndSavedOnLeaving() throws IOException {
        HomeActivity home = startLoggedIn(TEL, null);
        MyInformationActivity profile = openProfile(home, TEL);
        click(profile.findViewById(R.id.iv_personal_item_photo));
        // Tapping the avatar starts an album pick for a result, which the test answers itself
        // below.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        File picture = writeJpeg("album.jpg", 400, 300);
        // The picked file is handed back as the system would, and the app then asks for a crop of
        // it.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(picture), crop.getData());
        assertEquals(100, crop.getIntExtra("outputX", 0));
        // return-data asks the crop app to hand back the bitmap itself as the "data" extra.
        assertTrue(crop.getBooleanExtra("return-data", false));
        byte[] bytes = Files.readAllBytes(picture.toPath());
        // The test plays the crop app, decoding the 400×300 JPEG and scaling it to the 100×100
        // that outputX asked for.
        Bitmap cropped = Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), 100, 100, true);
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        waitFor("the upload", () -> server.timesAsked("POST", "upload/file") == 1);
        ImageView avatar = profile.findViewById(R.id.iv_personal_item_photo);
        // The upload answers asynchronously, and the round picture appears only afterwards.
        waitFor("the round avatar", () -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 100);
        Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
        // Shifting the ARGB pixel right by 24 leaves its alpha. The corner (0,0) lies outside a
        // circle of radius 50 centred at (50,50), so it is transparent, while the centre is
        // opaque.
        assertEquals(0, shown.getPixel(0, 0) >>> 24);
        assertEquals(0xFF, shown.getPixel(50, 50) >>> 24);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "talriza_mo9_head_pic.jpg").length() > 0);
        // The upload alone does not change the account; the URL is saved only when the profile is
        // left.
        assertNull(userData().getImg_url());

        click(profile.findViewById(R.id.title_iv_left_back));
        waitFor("the profile closed", profile::isFinishing);
        String url = userData().getImg_url();
        assertTrue(url, url.contains("/files/user/"));

        // Opened again, the profile loads the saved picture and crops it to a circle.
        ImageView again = openProfile(home, TEL).findViewById(R.id.iv_personal_item_photo);
        // loaded unwraps Glide's drawable, and it stays null until Glide has put the bitmap into
        // the view.
        waitFor("the saved avatar", () -> loaded(again) != null);
        assertEquals(0, loaded(again).getPixel(0, 0) >>> 24);
        assertEquals(0xFF, loaded(again).getPixel(50, 50) >>> 24);
    }

    /** A crop that hands back no picture changes nothing and uploads nothing. */
    @Test
    public void aCropWithoutAPictureUploadsNothing() throws IOException {
        // This crop result has an empty Bundle, so there is no "data" bitmap to upload.
        MyInformationActivity profile = openProfile(startLoggedIn(TEL, null), TEL);
        click(profile.findViewById(R.id.iv_personal_item_photo));
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        File picture = writeJpeg("album.jpg", 400, 300);
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtras(new Bundle()));
        // Any upload would have been counted once pending requests settle.
        awaitAnswers();
        assertEquals(0, server.timesAsked("POST", "upload/file"));
        click(profile.findViewById(R.id.title_iv_left_back));
        waitFor("the profile closed", profile::isFinishing);
        assertNull(userData().getImg_url());
    }

    /** J10.5: the nickname editor refuses an empty name and saves a new one, which the profile shows. */
    @Test
    public void theNicknameIsEditedAndShown() throws IOException {
        MyInformationActivity profile = openProfile(startLoggedIn(TEL, null), TEL);
        click(profile.findViewById(R.id.iv_nike_edit));
        // The editor is built from the very intent the profile started for a result, so its result
        // can be handed back at the end.
        ShadowActivity.IntentForResult edit = shadowOf(profile).getNextStartedActivityForResult();
        NickEditActivity nick = Robolectric.buildActivity(NickEditActivity.class, edit.intent).setup().get();
        // With no name set, the editor shows the placeholder text.
        assertEquals("未设置", text(nick, R.id.et_nikename_detail));
        // The delete mark empties the field, so saving is then refused.
        click(nick.findViewById(R.id.iv_nike_del));
        click(nick.findViewById(R.id.title_tv_right));
        assertToast("请输入您的昵称");
        // The spaces around the name are trimmed before saving, as both later checks show.
        type(nick, R.id.et_nikename_detail, " 老王 ");
        click(nick.findViewById(R.id.title_tv_right));
        waitFor("the name saved", nick::isFinishing);
        // Copies the editor's result code and intent back to the profile, as the system would on
        // return.
        shadowOf(profile).receiveResult(edit.intent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        assertEquals("老王", text(profile, R.id.tv_nikename_detail));
        assertEquals("老王", userData().getName());
    }

    /** J10.6: logging out clears the session; the next start opens the login instead of home. */
    @Test
    public void logOutClearsTheSessionAndTheNextStartAsksToLogIn() {
        MyInformationActivity profile = openProfile(startLoggedIn(TEL, null), TEL);
        click(profile.findViewById(R.id.tv_logout));
        // shown finds a still-showing dialog whose views contain this text, or fails the test.
        Dialog confirm = shown("您是否要退出该账户？");
        click(confirm.findViewById(R.id.btn_sure));
        follow(LoginActivity.class);
        assertTrue(profile.isFinishing());
        // The token is stored as an empty string rather than removed.
        assertEquals("", prefs().get("LOGIN_TOKEN"));
        assertNull(server.tokenOf(TEL));

        // advance lets the welcome screen's delayed start run before the following check.
        startApp();
        advance(1600);
        follow(LoginActivity.class);
        // Drains every remaining started intent, so no HomeActivity start can hide behind the
        // login.
        for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
            assertNotEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /** J10.7: a description with an album picture and a photo is sent: pictures first, then the form. */
    @Test
    public void feedbackWithTwoPicturesIsSent() throws IOException {
        OpinionActivity opinion = openFeedback();
        type(opinion, R.id.et_opinion_wenti, "定位不准");
        // The counter reads characters typed over the 200 limit, and the description has four
        // characters.
        assertEquals("4/200", text(opinion, R.id.tv_opinion_textnum));
        type(opinion, R.id.et_opinion_qq, "10001");
        type(opinion, R.id.et_opinion_tel, TEL);
        pickFromAlbum(opinion, opinion.findViewById(R.id.iv_opinion_add1));
        takePhoto(opinion, opinion.findViewById(R.id.iv_opinion_add2));
        // With two slots filled, the third slot appears.
        assertEquals(View.VISIBLE, opinion.findViewById(R.id.iv_opinion_add3).getVisibility());

        click(opinion.findViewById(R.id.btn_opinion_tijiao));
        waitFor("the thanks", () -> "感谢您的反馈".equals(latestToast()));
        assertTrue(opinion.isFinishing());
        // One upload per picture, and both finish before the form is sent.
        assertEquals(2, server.timesAsked("POST", "upload/file"));
        Map<String, String> sent = server.feedbacks().get(0);
        assertEquals("定位不准", sent.get("content"));
        assertEquals(TEL, sent.get("tel"));
        // The QQ field is sent under the "description" key.
        assertEquals("10001", sent.get("description"));
        assertTrue(sent.get("pic1"), sent.get("pic1").contains("/files/feedback/"));
        assertTrue(sent.get("pic2"), sent.get("pic2").contains("/files/feedback/"));
        // An empty slot is sent as an empty string, not left out.
        assertEquals("", sent.get("pic3"));
    }

    // ------------------------------------------------------------------ rules

    /** Register's checks come in order; the server refuses a wrong code and a phone already registered. */
    @Test
    public void registerChecksItsFieldsInOrderAndTheServerRefusesWrongCodesAndKnownPhones() {
        // A second phone is registered beforehand so the server can refuse it as already known.
        server.addUser("13900139001", PWD);
        RegisterActivity register = open(openLogin(), R.id.title_tv_right, RegisterActivity.class);
        View send = register.findViewById(R.id.tv_sendCode);
        View done = register.findViewById(R.id.btn_register);
        // With the phone field empty, the check fails locally before any request.
        click(send);
        assertToast("请输入11位手机号码");
        type(register, R.id.et_phone, "13900139001");
        click(send);
        waitFor("the known phone refused", () -> "该手机号已注册".equals(latestToast()));
        // After the refusal the button stays enabled and no code exists for that phone.
        assertTrue(send.isEnabled());
        assertNull(server.lastSmsCode("13900139001"));

        // Each row holds phone, password, repeat, code and the expected toast. Each row passes
        // every earlier check and fails the next, which fixes the order: for example, TEL with
        // "abc12" passes the 11-digit phone check but fails on a five-character password.
        String[][] steps = {
                {"1390013900", "", "", "", "请输入11位手机号码"},
                {TEL, "abc12", "", "", "请输入6-14位密码"},
                {TEL, PWD, "abc12", "", "请再次输入密码"},
                {TEL, PWD, "abc124", "", "两次密码不一致，请重新输入"},
                {TEL, PWD, PWD, "123", "请输入验证码"},
        };
        for (String[] s : steps) {
            fill(register, s);
            click(done);
            assertToast(s[4]);
        }
        type(register, R.id.et_phone, TEL);
        click(send);
        waitFor("the code", () -> server.lastSmsCode(TEL) != null);
        // Every local check passes now, so the wrong code reaches the server and is refused there.
        type(register, R.id.et_code, wrong(server.lastSmsCode(TEL)));
        click(done);
        waitFor("the wrong code refused", () -> "验证码错误".equals(latestToast()));
        assertFalse(register.isFinishing());
        assertNull(server.tokenOf(TEL));
    }

    /** The counter follows the text; the 201st character is taken off again and the cursor stays at the end. */
    @Test
    public void feedbackTextStopsAt200CharactersAndNeedsADescription() {
        OpinionActivity opinion = openFeedback();
        // An empty description is refused before any upload.
        click(opinion.findViewById(R.id.btn_opinion_tijiao));
        assertToast("您尚未输入问题描述");
        EditText box = opinion.findViewById(R.id.et_opinion_wenti);
        StringBuilder text = new StringBuilder();
        // Builds 199 characters, cycling a to z, one short of the limit.
        for (int i = 0; i < 199; i++) text.append((char) ('a' + i % 26));
        box.setText(text);
        box.setSelection(199);
        // typeAtCursor inserts at the selection as a keyboard does, which brings the text to
        // exactly 200.
        typeAtCursor(box, "x");
        assertEquals("200/200", text(opinion, R.id.tv_opinion_textnum));
        // The 201st character is cut off again, so the text keeps 'x' at index 199 and the cursor
        // stays at 200.
        typeAtCursor(box, "y");
        assertEquals(200, box.length());
        assertEquals('x', box.getText().charAt(199));
        assertEquals(200, box.getSelectionEnd());
        assertEquals("200/200", text(opinion, R.id.tv_opinion_textnum));
    }

    /**
     * A filled slot opens the pictures; the close mark removes the last picture, also after a pick
     * that was cancelled.
     */
    @Test
    public void picturesArePreviewedAndTheLastIsRemoved() throws IOException {
        OpinionActivity opinion = openFeedback();
        ImageView first = opinion.findViewById(R.id.iv_opinion_add1);
        View second = opinion.findViewById(R.id.iv_opinion_add2);
        pickFromAlbum(opinion, first);
        pickFromAlbum(opinion, second);
        // Only the last filled slot shows a close mark, so pictures are removed from the end.
        assertEquals(View.GONE, opinion.findViewById(R.id.iv_opinion_close1).getVisibility());
        assertEquals(View.VISIBLE, opinion.findViewById(R.id.iv_opinion_close2).getVisibility());

        click(second);
        assertToast("查看了大图");
        BigImageDetailActivity big = follow(BigImageDetailActivity.class);
        // The pager holds both pictures and opens at index 1, the tapped second one, labelled
        // "2/2".
        assertEquals(2, ((ViewPager) big.findViewById(R.id.image_detail_vp)).getAdapter().getCount());
        assertEquals(1, ((ViewPager) big.findViewById(R.id.image_detail_vp)).getCurrentItem());
        assertEquals("2/2", text(big, R.id.image_detail_image_num_tv));
        click(big.findViewById(R.id.image_detail_linearLayout));
        assertTrue(big.isFinishing());
        // destroy removes the finished screen, because Robolectric would otherwise keep it laid
        // out.
        destroy(big);

        // Removing the second picture moves the close mark back to the first and hides the third
        // slot.
        click(opinion.findViewById(R.id.iv_opinion_close2));
        assertEquals(View.VISIBLE, opinion.findViewById(R.id.iv_opinion_close1).getVisibility());
        assertEquals(View.GONE, opinion.findViewById(R.id.iv_opinion_add3).getVisibility());

        // The second slot is empty again: its pick is cancelled, then the first picture is removed.
        cancelAlbumPick(opinion, second);
        click(opinion.findViewById(R.id.iv_opinion_close1));
        assertEquals(View.GONE, opinion.findViewById(R.id.iv_opinion_close1).getVisibility());
        assertEquals(View.GONE, second.getVisibility());
        // The first slot is back to its add-picture icon, so tapping it offers a new pick.
        assertEquals(R.mipmap.fankui_icon_tianjiatupian, shadowOf(first.getDrawable()).getCreatedFromResId());
        click(first);
        choose("相册");
        assertEquals(Intent.ACTION_PICK, shadowOf(opinion).getNextStartedActivityForResult().intent.getAction());
    }

    // ------------------------------------------------------------------ helpers

    /** The first start: the guide, then the login screen. */
    private LoginActivity openLogin() {
        // Without a saved session, the start leads to the guide screen, whose button leads to
        // login.
        startApp();
        NaviActivity navi = follow(NaviActivity.class);
        click(navi.findViewById(R.id.btn_welcome));
        return follow(LoginActivity.class);
    }

    /**
     * Clicks a view on the current screen, then opens the screen that click started.
     */
    private <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        click(from.findViewById(id));
        return follow(screen);
    }

    /** The drawer's profile item; waits for the account's phone (tel) when given. */
    private MyInformationActivity openProfile(HomeActivity home, String tel) {
        click(home.findViewById(R.id.title_iv_left_back));
        MyInformationActivity profile = open(home, R.id.tv_home_side_item_myinfo, MyInformationActivity.class);
        // The id field fills only once the account data has arrived, so the text checks wait for
        // it.
        waitFor("the profile", () -> text(profile, R.id.tv_id_detail).length() > 0);
        if (tel != null) assertEquals(tel, text(profile, R.id.tv_id_detail));
        return profile;
    }

    private OpinionActivity openFeedback() {
        // Feedback is reached from the drawer of a logged-in home screen.
        HomeActivity home = startLoggedIn(TEL, null);
        click(home.findViewById(R.id.title_iv_left_back));
        return open(home, R.id.tv_home_side_item_advise, OpinionActivity.class);
    }

    private void newPassword(ModifyPwdActivity modify, String pass, String repass) {
        type(modify, R.id.et_pass, pass);
        type(modify, R.id.et_repass, repass);
        click(modify.findViewById(R.id.btn_finish));
    }

    private void fill(Activity register, String[] s) {
        type(register, R.id.et_phone, s[0]);
        type(register, R.id.et_pass, s[1]);
        type(register, R.id.et_repass, s[2]);
        type(register, R.id.et_code, s[3]);
    }

    /**
     * The result always differs from the given code: "000000" becomes "111111", and any other code
     * becomes "000000".
     */
    private static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    private PreferencesUtil prefs() {
        // The preference file the login and logout flows write the session into.
        return PreferencesUtil.getInstance(app(), "public_share");
    }

    /** Types as the keyboard does: at the cursor, which moves past the new text. */
    private static void typeAtCursor(EditText box, String text) {
        // The new cursor position of 1 puts the cursor just after the committed text.
        box.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
    }

    private Dialog shown(String text) {
        // The search runs over every dialog shown so far, but only one still showing can match.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) return d;
        }
        throw new AssertionError("no dialog shows " + text);
    }

    /** The account as the server holds it, asked with the saved session. */
    private UserInfo userData() throws IOException {
        // execute runs the request on the test thread with the saved token and returns the
        // server's current account data.
        return RetroFactory.getJsonService().getUserInfo().execute().body().getData();
    }

    /** The picture Glide put into the view (inside its cross-fade or squaring wrapper), or null. */
    private static Bitmap loaded(ImageView view) {
        Drawable d = view.getDrawable();
        // Layer 1 of Glide's cross-fade is the loaded picture, and getCurrent unwraps a state
        // wrapper around it.
        if (d instanceof TransitionDrawable) d = ((TransitionDrawable) d).getDrawable(1);
        if (d != null) d = d.getCurrent();
        return d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap() : null;
    }

    /**
     * Waits until the slot shows a picture instead of its add mark.
     */
    private void pickFromAlbum(OpinionActivity opinion, View slot) throws IOException {
        pickFromAlbum(opinion, slot, () -> shows(slot));
    }

    private void takePhoto(OpinionActivity opinion, View slot) throws IOException {
        takePhoto(opinion, slot, () -> shows(slot));
    }

    /** The slot shows a picture instead of its add mark. */
    private static boolean shows(View slot) {
        // A BitmapDrawable built from any resource other than the add-picture icon counts as a
        // shown picture.
        Drawable d = ((ImageView) slot).getDrawable();
        return d instanceof BitmapDrawable && shadowOf(d).getCreatedFromResId() != R.mipmap.fankui_icon_tianjiatupian;
    }
}

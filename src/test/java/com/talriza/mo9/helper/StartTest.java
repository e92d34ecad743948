/*
 * Drives the app through Robolectric against the test server that AppTestCase exposes as server.
 * It covers the splash screen, the first-run guide, the login form, token auto-login, session
 * expiry and exit, and how BaseTask hands on successes, refusals and broken connections. Each test
 * seeds the server and the PreferencesUtil stores, starts the app or builds a screen, then follows
 * launched activities and waits on toasts, dialogs or answers. Asynchronous answers are caught by
 * into and failInto and polled with waitFor. started and nextStarted read the next launched screen
 * and pass over the permission library's screens.
 */
package com.talriza.mo9.helper;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talriza.mo9.helper.bean.LoginInfo;
import com.talriza.mo9.helper.bean.UserBindWatch;
import com.talriza.mo9.helper.bean.UserInfo;
import com.talriza.mo9.helper.common.AppManager;
import com.talriza.mo9.helper.common.TalrizaApp;
import com.talriza.mo9.helper.functions.HomeActivity;
import com.talriza.mo9.helper.functions.LoginActivity;
import com.talriza.mo9.helper.functions.NaviActivity;
import com.talriza.mo9.helper.functions.WelcomeActivity;
import com.talriza.mo9.helper.util.PreferencesUtil;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.talriza.mo9.helper.util.retrofitUtil.RetroFactory;
import com.talriza.mo9.helper.util.retrofitUtil.RetrofitService;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 2: the app's start — splash, first-run guide, login, auto-login, session expiry, exit. */
public class StartTest extends AppTestCase {
    /**
     * An 11-digit number, so it passes the form's phone check; it exists on the server only in
     * tests that call addUser.
     */
    private static final String TEL = "13800138000";
    /**
     * Six characters, the shortest length the form accepts (6 to 14).
     */
    private static final String PWD = "abc123";

    // ------------------------------------------------------------------ jobs

    /** J1.1: the first start shows the guide, whose button leads to the login; a later start skips it. */
    @Test
    public void firstStartShowsTheGuideOnceThenTheLogin() {
        // With no FIRST_RUN flag saved, the splash moves on to the guide and finishes itself.
        WelcomeActivity welcome = startApp();
        NaviActivity navi = follow(NaviActivity.class);
        assertTrue(welcome.isFinishing());
        // The guide has three pages and a bottom row of three children, one per page.
        assertEquals(3, ((ViewPager) navi.findViewById(R.id.vp_view)).getAdapter().getCount());
        assertEquals(3, ((ViewGroup) navi.findViewById(R.id.lyt_bottom)).getChildCount());

        click(navi.findViewById(R.id.btn_welcome));
        // The guide's button writes IS_FIRST=false before the login opens, and that flag is what
        // makes the second start skip the guide.
        assertFalse(prefs("FIRST_RUN").get("IS_FIRST", true));
        follow(LoginActivity.class);
        assertTrue(navi.isFinishing());

        // Prefs persist within the test, so this start goes straight to the login; it is read from
        // the started-intent queue rather than followed.
        startApp();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** J1.2: the form is checked, the server's refusal is shown, a right login saves the session. */
    @Test
    public void loginChecksTheFormThenSavesTheSession() throws Exception {
        server.addUser(TEL, PWD);
        // Marks the first run as done so the splash leads to the login instead of the guide.
        prefs("FIRST_RUN").put("IS_FIRST", false);
        startApp();
        LoginActivity login = follow(LoginActivity.class);

        // Ten digits, so the phone check refuses it locally before any request is sent.
        type(login, R.id.et_user, "1380013800");
        type(login, R.id.et_pass, PWD);
        click(login.findViewById(R.id.mLogin));
        assertToast("请输入11位手机号");
        type(login, R.id.et_user, TEL);
        // The phone now passes; five characters fail the password length check.
        type(login, R.id.et_pass, "abc12");
        click(login.findViewById(R.id.mLogin));
        assertToast("请输入6-14位密码");
        // Right length but wrong password: the request is sent and the refusal arrives
        // asynchronously, hence waitFor instead of assertToast.
        type(login, R.id.et_pass, "abc124");
        click(login.findViewById(R.id.mLogin));
        waitFor("the refusal", () -> "密码错误".equals(latestToast()));
        // A refused login leaves the form open.
        assertFalse(login.isFinishing());

        type(login, R.id.et_pass, PWD);
        click(login.findViewById(R.id.mLogin));
        HomeActivity home = follow(HomeActivity.class);
        assertTrue(login.isFinishing());
        PreferencesUtil saved = prefs("public_share");
        assertEquals(TEL, saved.get("userName"));
        assertFalse(saved.getAll().toString().contains(PWD)); // the password itself is not kept
        // The saved token is the one the server issued for TEL.
        assertEquals(server.tokenOf(TEL), saved.get("LOGIN_TOKEN"));
        assertTrue(saved.get("AUTO_LOGIN", false));
        // LOGIN_PWD holds something non-empty that is not the password text.
        assertFalse(saved.get("LOGIN_PWD").isEmpty());
        assertFalse(saved.get("LOGIN_PWD").contains(PWD));

        // A later call carries the token: the server knows who asks.
        Object[] answer = new Object[1];
        // The two-argument BaseTask is given the home screen; an answer naming TEL shows the
        // request went out with the saved token.
        new BaseTask<UserInfo>(home, RetroFactory.getJsonService().getUserInfo()).handleResponse(into(answer));
        waitFor("user data", () -> answer[0] != null);
        assertEquals(TEL, ((UserInfo) answer[0]).getTel());
        // the password that the login sent is written to no log
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg, item.msg.contains(PWD));
    }

    /** J1.3: the eye shows the password, and hides it again. */
    @Test
    public void eyeShowsAndHidesThePassword() {
        prefs("FIRST_RUN").put("IS_FIRST", false);
        startApp();
        LoginActivity login = follow(LoginActivity.class);
        EditText pass = login.findViewById(R.id.et_pass);
        ImageView eye = login.findViewById(R.id.iv_mima);
        type(login, R.id.et_pass, PWD);
        // Typed text starts masked.
        assertTrue(pass.getTransformationMethod() instanceof PasswordTransformationMethod);

        // Each click toggles between shown and masked text and swaps the eye drawable, so two
        // clicks return to the start.
        click(eye);
        assertTrue(pass.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        // getCreatedFromResId tells which drawable resource the eye image came from.
        assertEquals(R.drawable.login_icon_mimakeshi, shadowOf(eye.getDrawable()).getCreatedFromResId());
        click(eye);
        assertTrue(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.login_icon_mimabukeshi, shadowOf(eye.getDrawable()).getCreatedFromResId());
    }

    /**
     * J1.4: a saved token opens the home screen 1.5 s after the server accepts it; once the server
     * refuses it, the next start opens the login, prefilled, and stops logging in by itself.
     */
    @Test
    public void nextStartLogsInWithTheSavedTokenUntilTheServerRefusesIt() {
        server.addUser(TEL, PWD);
        server.signIn(TEL, PWD);
        // saveSession stores TEL's current session locally so that the next start tries the
        // auto-login.
        saveSession(TEL);
        // The plain pwd key is what the login screen later prefills into the password field.
        prefs("public_share").put("pwd", PWD);

        startApp();
        // The auto-login is done once the app object holds a LoginInfo.
        waitFor("the auto-login", () -> talrizaApp().getLoginInfo() != null);
        assertEquals(server.tokenOf(TEL), TalrizaApp.getToken());
        // At 1400 ms no screen has started; 200 ms more, 1600 ms in all, crosses the 1.5 s delay
        // and the home screen is launched.
        advance(1400);
        assertNull(started());
        advance(200);
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());

        server.signIn(TEL, PWD); // signed in on another phone: the saved token is void
        // The stored token is now refused, so this start opens the login, clears AUTO_LOGIN and
        // fills both fields from prefs.
        startApp();
        LoginActivity login = follow(LoginActivity.class);
        assertFalse(prefs("public_share").get("AUTO_LOGIN", true));
        assertEquals(TEL, text(login, R.id.et_user));
        assertEquals(PWD, text(login, R.id.et_pass));
    }

    /** A permission denied at the start, for good, leaves the splash for the guide once its hint is closed. */
    @Test
    public void aDeniedPermissionStillLeadsOnFromTheSplash() {
        // CAMERA is denied so that the permission request at start is answered no.
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        startApp();
        PermissionActivity ask = follow(PermissionActivity.class);
        while (ask.isFinishing()) ask = follow(PermissionActivity.class); // the first one only checks for a rationale
        // Request code 1 with a denial is delivered by hand, as the user's refusal would be.
        ask.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        waitFor("the settings hint", () -> latestDialog() != null && latestDialog().isShowing());
        // The negative button closes the settings hint, and the splash then moves on to the guide.
        click(((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        follow(NaviActivity.class);
    }

    /**
     * J1.5 and J1.6: a request refused with 401 asks to log in again and opens the login over the
     * home screen; back on the login closes every screen.
     */
    @Test
    public void expiredSessionLeadsToTheLoginWhereBackExits() {
        server.addUser(TEL, PWD);
        server.signIn(TEL, PWD);
        saveSession(TEL);
        startApp();
        waitFor("the auto-login", () -> talrizaApp().getLoginInfo() != null);
        // 1600 ms passes the 1.5 s delay so the home screen opens; followController keeps its
        // controller for lifecycle calls.
        advance(1600);
        ActivityController<HomeActivity> home = followController(HomeActivity.class);

        server.signIn(TEL, PWD); // signed in on another phone: this session ends
        home.pause().resume(); // the user comes back; the home screen's requests are refused with 401
        // The tv_title check waits for the expiry dialog itself and not for any other dialog that
        // shows first.
        waitFor("the expiry dialog", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.tv_title) != null);
        Dialog dialog = latestDialog();
        assertEquals("友情提示", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("您的账户信息已过期，已从本设备下线，请重新登录。",
                ((TextView) dialog.findViewById(R.id.tv_hint)).getText().toString());
        // The dialog's button closes it and opens the login on top of the home screen, which stays
        // alive.
        click(dialog.findViewById(R.id.tv_center));
        assertFalse(dialog.isShowing());
        LoginActivity login = follow(LoginActivity.class);
        assertFalse(home.get().isFinishing());

        // Only a key-down is dispatched; it finishes every screen that AppManager tracks.
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
        assertTrue(home.get().isFinishing());
        // With all screens finished, AppManager tracks no current activity.
        assertNull(AppManager.getAppManager().currentActivity());
    }

    // ------------------------------------------------------------------ rules

    /** BaseTask hands on data, datas, and "flag,info" by the answer's type. */
    @Test
    public void baseTaskHandsOnBeanListAndStringAnswers() {
        server.addUser(TEL, PWD);
        // Binds a watch to TEL with an ICCID and a relation, so getWatchList returns one entry.
        server.bindWatch(TEL, "865000000000001", "89860000000000000001", "爸爸");
        // The screen is built directly with setup() only to give BaseTask a live activity; the
        // app's start is skipped.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();

        Object[] bean = new Object[1];
        // Flag 999 on a successful login; the bean answer arrives whole as a LoginInfo.
        task(screen, RetroFactory.getJsonService().login(json("{\"tel\":\"" + TEL + "\",\"pwd\":\"" + PWD + "\"}")), 999)
                .handleResponse(into(bean));
        waitFor("the bean", () -> bean[0] != null);
        assertEquals(server.tokenOf(TEL), ((LoginInfo) bean[0]).getToken());
        // The static token is set by hand so the following calls are made as TEL.
        TalrizaApp.token = ((LoginInfo) bean[0]).getToken();

        Object[] list = new Object[1];
        // A list answer arrives as a List of UserBindWatch through the Gson service.
        task(screen, RetroFactory.getGsonService().getWatchList(), 0).handleResponse(into(list));
        waitFor("the list", () -> list[0] != null);
        assertEquals("865000000000001", ((List<UserBindWatch>) list[0]).get(0).getImei());

        Object[] str = new Object[1];
        // A plain-string answer reaches onSuccess as its flag and info joined by a comma, here
        // flag 0.
        task(screen, RetroFactory.getJsonService().logout(), 0).handleResponse(into(str));
        waitFor("the text", () -> str[0] != null);
        assertEquals("0,已退出登录", str[0]);
    }

    /**
     * BaseTask on a refusal: flag 999 reports the status, others the reason (toasted unless the
     * flag is -1); 401 asks to log in again; a broken connection reports and toasts its error.
     */
    @Test
    public void baseTaskReportsRefusalsExpiryAndBrokenConnections() throws Exception {
        server.addUser(TEL, PWD);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        List<String> failures = new ArrayList<>();

        // With flag 999 the failure reports the server's status code, 1002 for a wrong password,
        // and the reason is still toasted.
        task(screen, RetroFactory.getJsonService().login(json("{\"tel\":\"" + TEL + "\",\"pwd\":\"wrong1\"}")), 999)
                .handleResponse(failInto(failures));
        waitFor("the refused login", () -> failures.size() == 1);
        assertEquals("1002", failures.get(0));
        assertToast("密码错误");

        // A made-up ticket gets the SMS-code request refused; with flag 1004 the reason text is
        // reported and toasted.
        Map<String, String> badTicket = new HashMap<>();
        badTicket.put("tel", "13900000000");
        badTicket.put("type", "back");
        badTicket.put("ticket", "t");
        task(screen, RetroFactory.getJsonService().smsCode(badTicket), 1004).handleResponse(failInto(failures));
        waitFor("the refused code", () -> failures.size() == 2);
        assertEquals("非法请求", failures.get(1));
        assertToast("非法请求");

        // Clears earlier toasts so the null check below only sees what the -1 call shows.
        ShadowToast.reset();
        // Flag -1 still reports the reason but shows no toast.
        task(screen, RetroFactory.getJsonService().smsCode(badTicket), -1).handleResponse(failInto(failures));
        waitFor("the quiet refusal", () -> failures.size() == 3);
        assertEquals("非法请求", failures.get(2));
        assertNull(latestToast());

        // An unknown token makes getUserInfo answer 401, which opens the re-login dialog.
        TalrizaApp.token = "void";
        task(screen, RetroFactory.getJsonService().getUserInfo(), 0).handleResponse(failInto(failures));
        waitFor("the expiry dialog", () -> latestDialog() != null && latestDialog().isShowing());
        assertEquals("友情提示", ((TextView) latestDialog().findViewById(R.id.tv_title)).getText().toString());

        int closedPort;
        // Port 0 lets the system pick a free port, and the socket closes when the try block ends,
        // so nothing listens there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // A separate Retrofit service aimed at that port makes the call fail while connecting.
        RetrofitService nowhere = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + closedPort + "/")
                .addConverterFactory(JacksonConverterFactory.create()).build().create(RetrofitService.class);
        // The size after the 401 step is not asserted, so the next checks count from before.
        int before = failures.size();
        task(screen, nowhere.logout(), 0).handleResponse(failInto(failures));
        waitFor("the broken connection", () -> failures.size() == before + 1);
        assertNotNull(failures.get(before));
        // The connection error's message is both reported and toasted.
        assertEquals(failures.get(before), latestToast());

        // an answer outside 2xx, here a path that the server does not know, is reported and toasted too
        RetrofitService lost = new Retrofit.Builder().baseUrl(server.baseUrl() + "nowhere/")
                .addConverterFactory(JacksonConverterFactory.create()).build().create(RetrofitService.class);
        task(screen, lost.logout(), 0).handleResponse(failInto(failures));
        waitFor("the answer outside 2xx", () -> failures.size() == before + 2);
        // The 404's reason phrase is what gets reported.
        assertEquals("Not Found", failures.get(before + 1));
        assertToast("Not Found");
    }

    /** The login form sends 11 digits with 6 to 14 characters, counted without surrounding spaces. */
    @Test
    public void loginSendsOnlyElevenDigitsAndSixToFourteenCharacters() {
        prefs("FIRST_RUN").put("IS_FIRST", false);
        startApp();
        LoginActivity login = follow(LoginActivity.class);
        type(login, R.id.et_user, TEL);

        // Seven characters with the spaces and five without; the trimmed length is counted, so it
        // is refused.
        type(login, R.id.et_pass, " abc12 ");
        click(login.findViewById(R.id.mLogin));
        assertToast("请输入6-14位密码");

        // Fourteen characters, the upper bound, passes the form; TEL is not registered in this
        // test, so the server's not-registered toast follows.
        type(login, R.id.et_pass, "abcdefghijklmn");
        click(login.findViewById(R.id.mLogin));
        waitFor("the server's answer", () -> "该手机号未注册".equals(latestToast()));
    }

    // ------------------------------------------------------------------ helpers

    private PreferencesUtil prefs(String name) {
        // Opens the named preferences file of the app under test.
        return PreferencesUtil.getInstance(app(), name);
    }

    /**
     * The next screen of the app that was started, or null. The library's permission screen is
     * passed over: TalrizaApp asks for READ_PHONE_STATE before the test grants it.
     */
    private Intent started() {
        Intent next;
        // Drops each intent whose class is in the permission library's package, returning the
        // first other one, or null once the queue is empty.
        do {
            next = shadowOf(app()).getNextStartedActivity();
        } while (next != null && next.getComponent().getClassName().startsWith("com.yanzhenjie."));
        return next;
    }

    private Intent nextStarted() {
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the found intent, since the lambda can only
        // write to an array slot.
        waitFor("a screen to be started", () -> (next[0] = started()) != null);
        return next[0];
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BaseTask task(LoginActivity screen, Call call, int flag) {
        // Raw types let any Call pair with an Object listener; the screen fills both of the
        // constructor's first two arguments.
        return new BaseTask(screen, screen, call, flag);
    }

    private static RequestBody json(String text) {
        // Builds a UTF-8 JSON request body from literal text.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), text);
    }

    private static BaseTask.ResponseListener<Object> into(Object[] answer) {
        // Stores a success in answer[0] for waitFor to poll; any failure ends the test at once.
        return new BaseTask.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object arg) {
                answer[0] = arg;
            }

            @Override
            public void onFail(String msg) {
                throw new AssertionError("unexpected failure: " + msg);
            }
        };
    }

    private static BaseTask.ResponseListener<Object> failInto(List<String> failures) {
        // Collects failure messages in arrival order; any success ends the test at once.
        return new BaseTask.ResponseListener<Object>() {
            @Override
            public void onSuccess(Object arg) {
                throw new AssertionError("unexpected success: " + arg);
            }

            @Override
            public void onFail(String msg) {
                failures.add(msg);
            }
        };
    }
}

package com.talriza.mo9.helper;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.talriza.mo9.helper.common.AppManager;
import com.talriza.mo9.helper.common.TalrizaApp;
import com.talriza.mo9.helper.communication.widget.FileProvider7;
import com.talriza.mo9.helper.functions.HomeActivity;
import com.talriza.mo9.helper.functions.WelcomeActivity;
import com.talriza.mo9.helper.util.PreferencesUtil;
import com.talriza.mo9.helper.util.retrofitUtil.RetroFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import backend.BackendServer;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in: the app is started from its
 * launcher activity, screens are driven as a person would, and each started activity is followed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected BackendServer server;
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    static {
        // On a device Retrofit answers on the main thread; it picks that platform by this name.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void setUpServer() {
        server = BackendServer.shared();
        server.reset();
        // A new process starts with these, but the test classes share one class loader.
        TalrizaApp.token = "";
        TalrizaApp.currFirContainerTab = TalrizaApp.currSecContainerTab = TalrizaApp.currThirContainerTab = 0;
        TalrizaApp.checkUpdate = null;
        TalrizaApp.isExit = TalrizaApp.needStart = false;
        TalrizaApp.needCheckVersion = true;
        HomeActivity.isBind = false;
        HomeActivity.bindImei = null;
        clearFileProviderRoots();
        enableButterKnifeClicks();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_CALENDAR, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Lets the requests this test started finish and their answers reach its own screens, so
     * that none arrives in the next test (the app's HTTP clients are static and outlive a test).
     */
    @After
    public void settleRequests() {
        awaitAnswers();
    }

    private static int runningRequests() throws ReflectiveOperationException {
        int running = 0;
        for (java.lang.reflect.Field f : RetroFactory.class.getDeclaredFields()) {
            if (f.getType() == Retrofit.class) {
                f.setAccessible(true);
                Retrofit retrofit = (Retrofit) f.get(null);
                running += ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount();
            }
        }
        return running;
    }

    /** FileProvider caches the folders of the first test's app in a static map. */
    private static void clearFileProviderRoots() {
        try {
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** ButterKnife's click guard is one static flag; a test that failed inside a click leaves it off. */
    private static void enableButterKnifeClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (and waits for the stand-in's answers) until the condition holds. */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets the main looper's delayed work run (e.g. a 1.5 s postDelayed). */
    protected void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Starts the app as the launcher does. */
    protected WelcomeActivity startApp() {
        return Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    /** Waits until some activity starts the given screen and gives the intent, passing over other screens. */
    protected Intent started(Class<?> screen) {
        final Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName() + " to be started", () -> {
            Intent next;
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Waits until some activity starts the given screen, then opens it. */
    protected <T extends Activity> T follow(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, started(screen)).setup();
        controllers.put(controller.get(), controller);
        awaitAnswers();
        return controller.get();
    }

    /** Like follow, but hands back the controller so that the test can close the screen. */
    protected <T extends Activity> ActivityController<T> followController(Class<T> screen) {
        return Robolectric.buildActivity(screen, started(screen)).setup();
    }

    /** Takes a finished screen away, as the system does (Robolectric keeps finished screens laid out). */
    protected void destroy(Activity screen) {
        controllers.remove(screen).pause().stop().destroy();
    }

    /** Saves the session of a signed-in user, as a login does, so that the next start logs in by itself. */
    protected void saveSession(String tel) {
        PreferencesUtil prefs = PreferencesUtil.getInstance(app(), "public_share");
        prefs.put("userName", tel);
        prefs.put("LOGIN_TOKEN", server.tokenOf(tel));
        prefs.put("AUTO_LOGIN", true);
        PreferencesUtil.getInstance(app(), "FIRST_RUN").put("IS_FIRST", false);
    }

    /**
     * Registers a user with one bound watch (when imei is given), saves the session as a login
     * does, starts the app and follows it to the home screen.
     */
    protected HomeActivity startLoggedIn(String tel, String imei) {
        server.addUser(tel, "123456");
        if (imei != null) server.bindWatch(tel, imei, "8986000000000000000" + imei.substring(imei.length() - 1), "爸爸");
        server.signIn(tel, "123456");
        saveSession(tel);
        long checkedIn = Hawk.get("check_time", 0L);
        boolean checksForUpdate = TalrizaApp.needCheckVersion;
        talrizaApp().setLoginBean(null); // a test may start the app more than once
        startApp();
        waitFor("the auto-login", () -> talrizaApp().getLoginInfo() != null);
        advance(1600);
        HomeActivity home = follow(HomeActivity.class);
        if (checksForUpdate) waitForUpdateCheck(checkedIn);
        return home;
    }

    /**
     * The first home screen checks for an update; its answer ends in the update dialog or the
     * daily check-in dialog (which stores a new check_time), and that must not pop up in the middle
     * of a test's own dialogs.
     */
    protected void waitForUpdateCheck(long checkedIn) {
        waitFor("the update check", () -> TalrizaApp.checkUpdate != null || Hawk.get("check_time", 0L) != checkedIn);
    }

    /** A camera app that answers the app's ACTION_IMAGE_CAPTURE. */
    protected void installCameraApp() {
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** A back camera, as a phone has; the scanner's preview runs on it. */
    protected void giveTheDeviceACamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
    }

    /** Lets the drawer's slide run to its end: it moves as the screen is drawn. */
    protected void settleDrawer(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 5; i++) {
            advance(200);
            screen.draw(new Canvas(bitmap));
        }
    }

    /** Taps the entry of the showing dialog (an action sheet, a confirm dialog) that reads text. */
    protected void choose(String text) {
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        click(findText(dialog.getWindow().getDecorView(), text));
    }

    /** A JPEG picture of a colour gradient, written under the app's files. */
    protected File writeJpeg(String name, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) image.setRGB(x, y, new Color(x % 256, y % 256, 128).getRGB());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", bytes);
        File file = new File(app().getFilesDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes.toByteArray());
        }
        return file;
    }

    /** How many compressed copies Luban has written. */
    protected int compressed() {
        String[] names = new File(app().getCacheDir(), "luban").list();
        return names == null ? 0 : names.length;
    }

    /**
     * Taps the photo slot, chooses the album and hands back a picture written by the test, then waits until the
     * compressed copy is written and the screen has taken it.
     */
    protected void pickFromAlbum(Activity activity, View slot, BooleanSupplier taken) throws IOException {
        int before = compressed();
        click(slot);
        choose("相册");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = writeJpeg("album" + before + ".jpg", 1600, 1200);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor("the picture compressed", () -> compressed() == before + 1 && taken.getAsBoolean());
    }

    /** Taps the photo slot, chooses the album and cancels the pick. */
    protected void cancelAlbumPick(Activity activity, View slot) {
        click(slot);
        choose("相册");
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
    }

    /** Taps the photo slot, chooses the camera, which writes its photo where the app asked, then waits likewise. */
    protected void takePhoto(Activity activity, View slot, BooleanSupplier taken) throws IOException {
        installCameraApp();
        int before = compressed();
        click(slot);
        choose("相机");
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app's FileProvider maps "external" to the external storage root.
        assertEquals(FileProvider7.AUTHORITY + ":external", output.getAuthority() + ":" + output.getPathSegments().get(0));
        File photo = writeJpeg("photo.jpg", 1200, 1600);
        assertTrue(photo.renameTo(new File(Environment.getExternalStorageDirectory(), output.getLastPathSegment())));
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor("the photo compressed", () -> compressed() == before + 1 && taken.getAsBoolean());
    }

    protected void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks, then waits, as a person would, until the requests it started are answered. */
    protected void click(View view) {
        assertNotNull(view);
        view.performClick();
        awaitAnswers();
    }

    /** Runs the main looper until no request is on its way and every answer has been handed on. */
    protected void awaitAnswers() {
        try {
            long end = System.currentTimeMillis() + 60000;
            // An answer may start the next request, so it ends only when none runs after a pass.
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (runningRequests() == 0) {
                    shadowOf(Looper.getMainLooper()).idle();
                    if (runningRequests() == 0 || System.currentTimeMillis() > end) return;
                }
                Thread.sleep(5);
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    protected String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The last dialog shown, passing over the loading HUDs that requests show and hide by themselves. */
    protected Dialog latestDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(R.id.hudMain) == null) return shown.get(i);
        }
        return null;
    }

    /** Every text shown under the view, depth first. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** The TextView under the view whose text is exactly this, depth first, or null. */
    protected static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of each row the list shows, joined by spaces. */
    protected static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        if (list.getAdapter() == null || list.getVisibility() != View.VISIBLE) return out;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
        }
        return out;
    }

    protected void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String screenText(Activity activity) {
        return String.join(" | ", texts(activity.getWindow().getDecorView()));
    }

    protected TalrizaApp talrizaApp() {
        return (TalrizaApp) app();
    }

    protected void assertToast(String expected) {
        assertEquals(expected, latestToast());
    }

    protected boolean isFinished(Activity activity) {
        return activity.isFinishing() || AppManager.getAppManager().currentActivity() != activity && activity.isDestroyed();
    }
}

/*
 * Robolectric tests of the location features reached from the home screen's map sub-tab, starting
 * logged in with a bound watch. They cover the watch marker and its refresh, history by number of
 * days, editing and switching the safety fence on SetFenceActivity, and routing from the phone to
 * the watch. Tests seed the fake server with positions and settings, open the map through openMap,
 * then check AMap markers, toasts, started screens and server request counts. Fence corners are
 * found by their marker title. The touch helpers turn a LatLng into pixels through AMap's toScreen
 * and dispatch MotionEvents, advancing the clock so long presses register.
 */
package com.talriza.mo9.helper;

import android.content.Context;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.talriza.mo9.helper.common.TalrizaApp;
import com.talriza.mo9.helper.functions.HistoryLocationActivity;
import com.talriza.mo9.helper.functions.HomeActivity;
import com.talriza.mo9.helper.functions.SetFenceActivity;
import com.talriza.mo9.helper.functions.navigatioin.RouteCalculateActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 6, location: the watch on the map (J5.1), its history (J5.2), the safety fence (J5.3) and
 * navigation from the phone to the watch (J5.4), from a logged-in start with a bound watch.
 */
public class LocationTest extends AppTestCase {
    /**
     * The account's phone number for these tests.
     */
    private static final String TEL = "13800000061";
    /**
     * The watch bound at start, used for every server setting below.
     */
    private static final String IMEI = "860000000000061";
    /**
     * One hour in milliseconds, used to place history points hours back.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    /**
     * Without this reset, a tab choice left by an earlier test would carry over, and openMap would
     * not start from the first watch.
     */
    @Before
    public void freshProcess() {
        // The chosen tabs live in static fields; a new process starts on the first ones.
        TalrizaApp.currFirContainerTab = 0;
        TalrizaApp.currSecContainerTab = 0;
        TalrizaApp.currThirContainerTab = 0;
    }

    @Test
    public void theMapShowsTheWatchAndRefreshesItsPosition() {
        // Ten minutes ago; the card shows this time formatted as MM/dd HH:mm.
        long time = System.currentTimeMillis() - 10 * 60 * 1000;
        server.setWatchLocation(IMEI, 36.07, 120.38, "青岛市市南区香港中路", time);
        HomeActivity home = startLoggedIn(TEL, IMEI);
        AMap map = openMap(home);
        waitFor("the watch marker", () -> map.getMapScreenMarkers().size() == 1);
        // Positions are compared through LatLng.toString, so the marker must carry exactly the
        // stored coordinates.
        assertEquals(new LatLng(36.07, 120.38).toString(), map.getMapScreenMarkers().get(0).getPosition().toString());
        String text = screenText(home);
        assertTrue(text, text.contains("爸爸位置：青岛市市南区香港中路"));
        assertTrue(text, text.contains(new SimpleDateFormat("MM/dd HH:mm", Locale.CHINA).format(new Date(time))));

        server.setWatchLocation(IMEI, 36.09, 120.41, "青岛市崂山区海尔路", System.currentTimeMillis());
        click(home.findViewById(R.id.freshlocation));
        assertToast(app().getString(R.string.update_loc_tip));
        // The refresh does not move the marker at once; it stays on the old latitude until the
        // clock has moved 3 seconds.
        assertEquals(36.07, map.getMapScreenMarkers().get(0).getPosition().latitude, 0);
        advance(3000);
        waitFor("the marker to move", () -> map.getMapScreenMarkers().size() == 1
                && map.getMapScreenMarkers().get(0).getPosition().latitude == 36.09);
        assertTrue(screenText(home).contains("爸爸位置：青岛市崂山区海尔路"));
    }

    @Test
    public void theMapRefusesWhatItCannotDo() {
        // A member (not the admin) of a watch that has not reported a position yet.
        server.addUser("13800000062", "123456");
        // The other phone binds first and becomes admin; this account only joins as a member, and
        // the watch has no position.
        server.bindWatch("13800000062", IMEI, "89860000000000000061", "妈妈");
        HomeActivity home = startLoggedIn(TEL, IMEI);
        AMap map = openMap(home);
        waitFor("the empty answer", () -> "手表位置不存在".equals(latestToast()));
        assertTrue(map.getMapScreenMarkers().isEmpty());
        // Screens started so far are dropped, so the null check below only sees what these clicks
        // start.
        forgetStartedScreens();

        click(home.findViewById(R.id.iv_to_navigation));
        assertToast("没有目标位置！无法导航！");
        // Opening the fence needs the admin role.
        click(home.findViewById(R.id.iv_fence));
        assertToast("您不是管理员，不能操作！");
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void aSwitchedOnFenceWithNeitherPositionNorSavedAreaDrawsNothing() {
        HomeActivity home = startLoggedIn(TEL, IMEI);
        // The fence is switched on, but the watch has no position and no saved area, so no corner
        // markers are drawn.
        server.setWatchSetting(IMEI, "safe_fence_set", 1);
        AMap map = openMap(home);
        waitFor("the empty answer", () -> "手表位置不存在".equals(latestToast()));
        assertTrue(map.getMapScreenMarkers().isEmpty());
    }

    @Test
    public void historyShowsOneMarkerPerPointOfTheChosenDays() {
        long now = System.currentTimeMillis();
        // Points 100, 50 and 26 hours back: one day covers none, two days only the 26-hour point,
        // and three days the 50- and 26-hour points.
        server.setWatchLocation(IMEI, 36.05, 120.30, "四天前的位置", now - 100 * HOUR);
        server.setWatchLocation(IMEI, 36.06, 120.33, "两天前的位置", now - 50 * HOUR);
        server.setWatchLocation(IMEI, 36.07, 120.36, "昨天的位置", now - 26 * HOUR);
        HomeActivity home = startLoggedIn(TEL, IMEI);
        openMap(home);
        click(home.findViewById(R.id.iv_location_list));
        HistoryLocationActivity history = follow(HistoryLocationActivity.class);
        MapView view = history.findViewById(R.id.map);
        AMap map = view.getMap();
        waitFor("the answer for one day", () -> "没有历史位置".equals(latestToast()));
        assertTrue(map.getMapScreenMarkers().isEmpty());

        click(history.findViewById(R.id.iv_two));
        waitFor("one point", () -> titles(map).equals(List.of("昨天的位置")));
        click(history.findViewById(R.id.iv_three));
        // Markers come oldest first.
        waitFor("two points", () -> titles(map).equals(List.of("两天前的位置", "昨天的位置")));

        // Taps the first marker, the 50-hour point, whose address and full time then fill the info
        // views.
        tap(view, map.getMapScreenMarkers().get(0).getPosition());
        assertEquals("两天前的位置", ((TextView) history.findViewById(R.id.tv_location_info)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(now - 50 * HOUR)),
                ((TextView) history.findViewById(R.id.tv_location_time)).getText().toString());

        // Back to one day: nothing then, and the points of the other days leave the map.
        ShadowToast.reset();
        click(history.findViewById(R.id.iv_one));
        waitFor("the empty answer", () -> "没有历史位置".equals(latestToast()));
        assertTrue(map.getMapScreenMarkers().isEmpty());
    }

    @Test
    public void theAdminDragsTheFenceSavesItAndSwitchesItOnAndOff() {
        // No time is given here.
        server.setWatchLocation(IMEI, 36.07, 120.38, "青岛市市南区香港中路");
        HomeActivity home = startLoggedIn(TEL, IMEI);
        openMap(home);
        click(home.findViewById(R.id.iv_fence));
        SetFenceActivity fence = follow(SetFenceActivity.class);
        MapView view = fence.findViewById(R.id.map_watch);
        // Four corner markers, titled 0 to 3, once the default fence is drawn.
        waitFor("the default fence", () -> corner(view.getMap(), 3) != null);
        // No fence saved yet: a square of 0.02 degrees around the watch.
        assertAt(36.05, 120.40, corner(view.getMap(), 0).getPosition());
        assertAt(36.09, 120.36, corner(view.getMap(), 2).getPosition());

        click(fence.findViewById(R.id.title_tv_right)); // nothing dragged: nothing to save
        // 40 px right and 30 px down: latitude drops and longitude rises, as checked next.
        drag(view, corner(view.getMap(), 0).getPosition(), 40, 30);
        LatLng moved = corner(view.getMap(), 0).getPosition();
        assertTrue(moved.latitude < 36.049 && moved.longitude > 120.401);
        click(fence.findViewById(R.id.title_tv_right));
        waitFor("the save", () -> "设置成功！".equals(latestToast()));
        // Only one POST, because the save before the drag sent nothing.
        assertEquals(1, server.timesAsked("POST", "watch/efence/" + IMEI));

        click(fence.findViewById(R.id.iv_bt_open_fence));
        assertEquals("开启安全区域", ((TextView) latestDialog().findViewById(R.id.tv_title)).getText().toString());
        // Opening asks first; the right button confirms, and the button's tag turns true.
        click(latestDialog().findViewById(R.id.tv_right));
        waitFor("the fence on", () -> Boolean.TRUE.equals(fence.findViewById(R.id.iv_bt_open_fence).getTag()));
        assertEquals(1, server.watchSetting(IMEI, "safe_fence_set"));
        click(fence.findViewById(R.id.iv_bt_open_fence)); // an open fence closes without asking
        waitFor("the fence off", () -> Boolean.FALSE.equals(fence.findViewById(R.id.iv_bt_open_fence).getTag()));
        assertEquals(0, server.watchSetting(IMEI, "safe_fence_set"));

        // The saved fence comes back the next time.
        click(fence.findViewById(R.id.title_iv_left_back));
        assertTrue(fence.isFinishing());
        click(home.findViewById(R.id.iv_fence));
        SetFenceActivity again = follow(SetFenceActivity.class);
        AMap map = ((MapView) again.findViewById(R.id.map_watch)).getMap();
        waitFor("the saved fence", () -> corner(map, 0) != null);
        // The dragged corner comes back exactly from the server.
        assertEquals(moved.toString(), corner(map, 0).getPosition().toString());
    }

    @Test
    public void fenceSwitchResetAndLeavingWithUnsavedDrags() {
        server.setWatchLocation(IMEI, 36.07, 120.38, "青岛市市南区香港中路");
        HomeActivity home = startLoggedIn(TEL, IMEI);
        openMap(home);
        click(home.findViewById(R.id.iv_fence));
        SetFenceActivity fence = follow(SetFenceActivity.class);
        MapView view = fence.findViewById(R.id.map_watch);
        waitFor("the default fence", () -> corner(view.getMap(), 3) != null);
        // Corner 1 of the default square, kept to check the reset.
        LatLng square = corner(view.getMap(), 1).getPosition();

        click(fence.findViewById(R.id.iv_bt_open_fence));
        // The fence cannot be switched on before an area has been dragged.
        assertToast("请先拖动设置安全区域");

        drag(view, square, -30, -30);
        assertNotEquals(square.toString(), corner(view.getMap(), 1).getPosition().toString());
        // Reset asks first; confirming puts corner 1 back on the default square.
        click(fence.findViewById(R.id.iv_reset_fence));
        click(latestDialog().findViewById(R.id.tv_right));
        waitFor("the default square", () -> corner(view.getMap(), 1) != null
                && square.toString().equals(corner(view.getMap(), 1).getPosition().toString()));

        drag(view, square, -30, -30);
        // An unsaved drag makes back ask before leaving.
        click(fence.findViewById(R.id.title_iv_left_back));
        assertEquals("温馨提示", ((TextView) latestDialog().findViewById(R.id.tv_title)).getText().toString());
        forgetStartedScreens();
        click(latestDialog().findViewById(R.id.tv_right));
        assertTrue(fence.isFinishing());
        // Home is still below this screen: leaving opens no second one.
        assertNull(shadowOf(app()).getNextStartedActivity());
        // Leaving without saving sent no fence to the server.
        assertEquals(0, server.timesAsked("POST", "watch/efence/" + IMEI));
    }

    @Test
    public void navigationRoutesFromThePhoneToTheWatchAndFollowsIt() {
        Location phone = new Location(LocationManager.GPS_PROVIDER);
        phone.setLatitude(36.06);
        phone.setLongitude(120.37);
        phone.setTime(System.currentTimeMillis());
        // The phone's last known GPS position, set on Robolectric's LocationManager, is the
        // route's start.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, phone);
        server.setWatchLocation(IMEI, 36.07, 120.38, "青岛市市南区香港中路");
        HomeActivity home = startLoggedIn(TEL, IMEI);
        AMap map = openMap(home);
        waitFor("the watch marker", () -> map.getMapScreenMarkers().size() == 1);
        click(home.findViewById(R.id.iv_to_navigation));
        // The controller is kept so the screen's lifecycle can be driven to destroy later.
        ActivityController<RouteCalculateActivity> controller = followController(RouteCalculateActivity.class);
        RouteCalculateActivity navi = controller.get();
        View naviView = navi.findViewById(R.id.navi_view);
        // The first text of the navigation view is its status line with the mode and the total
        // distance.
        waitFor("the driving route", () -> texts(naviView).get(0).equals("驾车导航中，全程1.4公里"));

        click(navi.findViewById(R.id.rd_type_step));
        waitFor("the walking route", () -> texts(naviView).get(0).equals("步行导航中，全程1.4公里"));

        // Two minutes later the watch is asked where it is; it has moved, so the route follows.
        server.setWatchLocation(IMEI, 36.10, 120.42, "青岛市崂山区");
        // Two minutes on, the screen asks for the watch position once and routes to the new one.
        advance(2 * 60 * 1000);
        waitFor("the new route", () -> texts(naviView).get(0).equals("步行导航中，全程6.3公里"));
        assertEquals(1, server.timesAsked("GET", "watch/location"));

        // Leaving the navigation stops the asking.
        click(findText(naviView, "退出"));
        assertTrue(navi.isFinishing());
        // Drives the screen through pause, stop and destroy so its lifecycle teardown runs.
        controller.pause().stop().destroy();
        // Another two minutes would trigger a second request if asking had not stopped.
        advance(2 * 60 * 1000);
        try {
            // A real-time wait gives work on other threads time to finish before the count is
            // read.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Runs anything posted meanwhile before checking that no second request was made.
        advance(10);
        assertEquals(1, server.timesAsked("GET", "watch/location"));
    }

    // ---- helpers ----

    /** Taps the "定位手表" tab and returns the map of the screen it shows. */
    private AMap openMap(HomeActivity home) {
        TextView title = findText(home.getWindow().getDecorView(), "定位手表");
        // The label's parent is the clickable tab.
        click((View) title.getParent());
        // The map view only exists once that sub-tab's page has built its view.
        waitFor("the map", () -> home.findViewById(R.id.map_watch) != null);
        return ((MapView) home.findViewById(R.id.map_watch)).getMap();
    }

    private void forgetStartedScreens() {
        // Drains the started-activity queue so later checks start empty.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    private static void assertAt(double latitude, double longitude, LatLng actual) {
        // A small tolerance, as sums such as 36.07 - 0.02 are not exact in double.
        assertEquals(latitude, actual.latitude, 1e-9);
        assertEquals(longitude, actual.longitude, 1e-9);
    }

    /** The fence corner marker with this index (its title), or null. */
    private static Marker corner(AMap map, int index) {
        for (Marker m : map.getMapScreenMarkers()) {
            // Corner titles are the index as text, "0" to "3".
            if (String.valueOf(index).equals(m.getTitle())) return m;
        }
        return null;
    }

    private static List<String> titles(AMap map) {
        List<String> out = new ArrayList<>();
        for (Marker m : map.getMapScreenMarkers()) out.add(m.getTitle());
        return out;
    }

    /** Where the point is drawn on the map view. */
    private static PointF onScreen(MapView view, LatLng point) {
        try {
            // Looked up with getDeclaredMethod and made accessible, so it can be called even if it
            // is not public.
            Method toScreen = AMap.class.getDeclaredMethod("toScreen", LatLng.class);
            toScreen.setAccessible(true);
            return (PointF) toScreen.invoke(view.getMap(), point);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void touch(MapView view, int action, float x, float y) {
        // Down time and event time are the same; meta state is 0.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the pool after dispatch.
        event.recycle();
    }

    /** Taps the marker standing on the point (just above it, on its icon). */
    private void tap(MapView view, LatLng at) {
        PointF p = onScreen(view, at);
        // Moves 4 px up onto the marker icon, which sits above its anchor point.
        p.y -= 4;
        touch(view, MotionEvent.ACTION_DOWN, p.x, p.y);
        touch(view, MotionEvent.ACTION_UP, p.x, p.y);
    }

    /** Long-presses the marker at the point and drags it by (dx, dy) pixels. */
    private void drag(MapView view, LatLng from, float dx, float dy) {
        PointF p = onScreen(view, from);
        p.y -= 4;
        touch(view, MotionEvent.ACTION_DOWN, p.x, p.y);
        // Holding past the long-press timeout makes the map treat the touch as a long press, which
        // starts a marker drag.
        advance(ViewConfiguration.getLongPressTimeout() + 100);
        // Moves halfway first, then to the end, so the drag sees movement before the release.
        touch(view, MotionEvent.ACTION_MOVE, p.x + dx / 2, p.y + dy / 2);
        touch(view, MotionEvent.ACTION_MOVE, p.x + dx, p.y + dy);
        touch(view, MotionEvent.ACTION_UP, p.x + dx, p.y + dy);
        // Lets work posted by the drag end run.
        advance(10);
    }
}

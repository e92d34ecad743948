/*
 * Robolectric tests that drive the app's care pages from a logged-in home screen and check what
 * each page loads, starts, shows or shares. A test seeds the fake server where it needs data, then
 * calls openTab, which stores the home activity in the shared field. From there fragment finds the
 * tab's fragment, tile taps a hub tile and follows the screen it starts, and assertions read the
 * web views through ShadowWebView plus the started intents, toasts and dialogs. Shares are read
 * back through shareToWeixin. The page's JavaScript object is driven by reflection through call.
 */
package com.talriza.mo9.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.solribex.library.tbs.TbsBridgeWebView;
import com.talriza.mo9.helper.common.base.TopTitleLayout;
import com.talriza.mo9.helper.functions.H5Activity;
import com.talriza.mo9.helper.functions.HelpOldActivity;
import com.talriza.mo9.helper.functions.HomeActivity;
import com.talriza.mo9.helper.functions.KinshipActivity;
import com.talriza.mo9.helper.functions.MedicalShareActivity;
import com.talriza.mo9.helper.functions.OldNewsActivity;
import com.talriza.mo9.helper.functions.WebActivity;
import com.talriza.mo9.helper.functions.fragment.LostFragment;
import com.talriza.mo9.helper.functions.fragment.ShowLoveFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The care pages: the "表孝心" hub, news, kinship tools, help for the elderly, in-app pages, "爱在回家路". */
public class CarePagesTest extends AppTestCase {
    /**
     * Login number for every test; J8.6 also asks the server for this number's token to build the
     * expected page address.
     */
    private static final String TEL = "13800000009";
    /**
     * Compared with assertEquals against both the intent extra and the loaded URL, so the query
     * string must match character for character.
     */
    private static final String MALL = "http://shop.example/app/index.php?i=3&c=entry&m=tshop&do=mobile&r=goods.detail&id=565";

    /**
     * Set only by openTab; fragment, tile and the drawer checks all read it, so each test must
     * call openTab before any of them.
     */
    private HomeActivity home;

    /** Logs in and chooses the given tab of the home screen as a person would. */
    private void openTab(int tab) {
        home = startLoggedIn(TEL, null);
        // Taps the tab's view rather than selecting it in code, so the tab's own click handling
        // runs; the tests use indexes 0, 1 and 2.
        click(((ViewGroup) home.findViewById(R.id.tl_watch_user)).getChildAt(tab));
    }

    /**
     * Returns the first attached fragment of the type; if none matches it fails with a message
     * naming the class instead of a later NullPointerException.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Opens the care hub's tile and follows it to the screen that it starts. */
    private <T extends Activity> T tile(int id, Class<T> screen) {
        // Looks the tile up in the hub fragment, so the hub tab must be the one chosen; every
        // caller runs openTab(1) first.
        click(fragment(ShowLoveFragment.class).getView().findViewById(id));
        return follow(screen);
    }

    private ListView newsList(Activity activity, int count) {
        ListView list = activity.findViewById(R.id.lv_old_news);
        // Waits for an exact count: in J8.2 two items are seeded and one is old, so the old-news
        // screen must reach 1; a longer list never satisfies the wait.
        waitFor(count + " news", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /** Taps the picture of the news row as it is shown. */
    private void tapNews(ListView list, int position) {
        // The row is built afresh by the adapter with no recycled view, so the click reaches
        // whatever listener getView binds for that position.
        View row = list.getAdapter().getView(position, null, list);
        click(row.findViewById(R.id.iv_old_news));
    }

    private static ShadowWebView web(WebView view) {
        return shadowOf(view);
    }

    /** What the share sheet hands on when WeChat is tapped: Android's chooser around the text sent. */
    private Intent shareToWeixin(Dialog sheet) {
        // The sheet must be open before the tap and closed after it.
        assertTrue(sheet.isShowing());
        click(sheet.findViewById(R.id.share_weixin));
        assertFalse(sheet.isShowing());
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        // Skips any other activities started before the share and stops at the first
        // ACTION_CHOOSER intent.
        while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = shadowOf(app()).getNextStartedActivity();
        }
        // The chooser wraps the real share intent in EXTRA_INTENT; the subject and text the tests
        // check live on that inner intent.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private void pressBack(Activity activity) {
        // Sends a down event then an up event, as a real key press does.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // As in call, the always-true wait lets work posted by the back handling run before the
        // caller asserts.
        waitFor("back handled", () -> true);
    }

    // J8.1
    @Test
    public void careHubListsAllNewsAndOpensItsPages() {
        // The last argument marks an item as old: the hub list must show both items, the old-news
        // screen only the first.
        server.addNews("防骗指南", "http://pic.example/1.png", "http://news.example/1", true);
        server.addNews("陪伴小贴士", "http://pic.example/2.png", "http://news.example/2", false);
        openTab(1);
        ShowLoveFragment hub = fragment(ShowLoveFragment.class);
        assertTrue(hub.getUserVisibleHint());
        TopTitleLayout title = hub.getView().findViewById(R.id.top_title);
        assertEquals("表孝心", title.getCenterTvTitle().getText().toString());
        // The embedded list shows every news item (news/integrated), old or not.
        newsList(home, 2);
        // Only dialogs holding the loading view hudMain are checked; any other shown dialog may
        // stay open.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("the loading dialog is closed", d.findViewById(R.id.hudMain) != null && d.isShowing());
        }

        tile(R.id.tv_love_item_news, OldNewsActivity.class);
        tile(R.id.tv_love_item_help_old, HelpOldActivity.class);
        tile(R.id.tv_love_item_interact, KinshipActivity.class);
        H5Activity mall = tile(R.id.tv_love_item_mall, H5Activity.class);
        assertEquals(MALL, mall.getIntent().getStringExtra("url"));
        assertEquals("陪伴商城", mall.getIntent().getStringExtra("title"));

        // On the hub, the title's return icon opens the left drawer instead of leaving the screen;
        // the drawer animation is settled before the check.
        click(title.getTitleIvReturn());
        settleDrawer(home);
        assertTrue(home.mDrawerLayout.isDrawerOpen(Gravity.LEFT));
    }

    // J8.2
    @Test
    public void oldNewsListsOnlyOldNewsAndOpensThePictureInAPage() {
        // Seeded in the opposite order to J8.1, so the only old item is second on the server yet
        // must sit at position 0 once filtered.
        server.addNews("陪伴小贴士", "http://pic.example/2.png", "http://news.example/2", false);
        server.addNews("防骗指南", "http://pic.example/1.png", "http://news.example/1", true);
        openTab(1);
        OldNewsActivity news = tile(R.id.tv_love_item_news, OldNewsActivity.class);
        assertTrue(screenText(news).contains("老人资讯"));
        ListView list = newsList(news, 1);

        tapNews(list, 0);
        H5Activity page = follow(H5Activity.class);
        // The page loads the news link, not the picture's URL.
        assertEquals("http://news.example/1", web(page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(screenText(page).contains("防骗指南"));
    }

    // J8.3
    @Test
    public void inAppPageLoadsTheUrlShowsProgressAndWalksBackThroughItsHistory() {
        openTab(1);
        H5Activity page = tile(R.id.tv_love_item_mall, H5Activity.class);
        WebView view = page.findViewById(R.id.webView);
        ShadowWebView shadow = web(view);
        assertEquals(MALL, shadow.getLastLoadedUrl());
        assertTrue(screenText(page).contains("陪伴商城"));
        WebSettings settings = view.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertEquals(WebSettings.LOAD_DEFAULT, settings.getCacheMode());

        ProgressBar progress = page.findViewById(R.id.pb_feedback);
        // Progress 40 must show on the bar with the bar visible; reaching 100 must hide it.
        shadow.getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(40, progress.getProgress());
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // A link on the page loads in place.
        shadow.pushEntryToHistory(MALL);
        String goods = "http://shop.example/app/goods?id=7";
        // Returning true means the client took the link and loaded it in the same view.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, goods));
        assertEquals(goods, shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(goods);

        // With two entries the first back returns to MALL and keeps the screen; with one left the
        // second back finishes it.
        pressBack(page);
        assertEquals(MALL, view.getOriginalUrl());
        assertFalse(page.isFinishing());
        pressBack(page);
        assertTrue(page.isFinishing());
    }

    @Test
    public void inAppPageWaitsForTheNetworkBeforeLoading() {
        openTab(1);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored once a null active network has put the device
        // offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        H5Activity page = tile(R.id.tv_love_item_mall, H5Activity.class);
        ShadowWebView shadow = web(page.findViewById(R.id.webView));
        assertNull(shadow.getLastLoadedUrl());
        assertEquals("网络不可用，请检查网络", latestToast());

        shadowOf(cm).setActiveNetworkInfo(online);
        // The connectivity broadcast is what makes the page retry; waitFor then polls until MALL
        // has loaded.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor("page loaded", () -> MALL.equals(shadow.getLastLoadedUrl()));
    }

    // J8.4
    @Test
    public void kinshipToolsOpenTheX5PageWhoseShareIconSharesItsTitleAndUrl() {
        openTab(1);
        KinshipActivity kinship = tile(R.id.tv_love_item_interact, KinshipActivity.class);
        // For this icon only the extras of the started intent are checked; the screen itself is
        // not driven.
        click(kinship.findViewById(R.id.iv_aerzi));
        WebActivity test = follow(WebActivity.class);
        assertEquals("阿尔兹海默症自测", test.getIntent().getStringExtra("title"));
        assertEquals("http://platform.example:8081/web/index", test.getIntent().getStringExtra("url"));

        click(kinship.findViewById(R.id.iv_calculator));
        WebActivity calc = follow(WebActivity.class);
        String url = "http://kinship.example/index.html";
        assertTrue(screenText(calc).contains("亲情计算器"));
        TbsBridgeWebView x5 = calc.findViewById(R.id.webView);
        // The X5 view is read through getUrl rather than ShadowWebView.
        assertEquals(url, x5.getUrl());
        assertTrue(x5.getSettings().getJavaScriptEnabled());
        // Fully qualified because the X5 settings class is a different type from the imported
        // android.webkit.WebSettings.
        assertEquals(com.tencent.smtt.sdk.WebSettings.LOAD_NO_CACHE, x5.getSettings().getCacheMode());
        // The engine (here the system WebView inside X5) reports progress to the page's client.
        WebView engine = (WebView) x5.getView();
        ProgressBar progress = calc.findViewById(R.id.pb_feedback);
        // Only 100 is sent, so this checks just that the bar hides when loading ends.
        web(engine).getWebChromeClient().onProgressChanged(engine, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // The title's right icon opens the share sheet; latestDialog is taken to be that sheet.
        click(calc.findViewById(R.id.title_iv_right));
        Intent sent = shareToWeixin(latestDialog());
        assertEquals("亲情计算器", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the end of the text is fixed, so the URL must come last whatever precedes it.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(url));
    }

    // J8.5
    @Test
    public void helpForTheElderlyOpensHousekeepingAndSharingOrSaysInDevelopment() {
        openTab(1);
        HelpOldActivity help = tile(R.id.tv_love_item_help_old, HelpOldActivity.class);
        click(help.findViewById(R.id.iv_helpold_didi));
        H5Activity didi = follow(H5Activity.class);
        assertEquals("http://wap.didijz.com/homepage", web(didi.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(screenText(didi).contains("滴滴家政"));

        click(help.findViewById(R.id.iv_helpold_share_wheelchair));
        // This tile starts its screen directly; only the target class name is compared.
        assertEquals(MedicalShareActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        click(help.findViewById(R.id.iv_helpold_public_service));
        assertEquals("开发中······", latestToast());
        click(help.findViewById(R.id.iv_helpold_community_interaction));
        assertEquals("开发中······", latestToast());
    }

    // J8.6
    @Test
    public void loveOnTheWayHomeLoadsThePageWithTheTokenAndServesItsAndroidObject() throws Exception {
        openTab(0);
        LostFragment lost = fragment(LostFragment.class);
        ShadowWebView shadow = web(lost.mWebView);
        // LostFragment exists once the home screen opens, but its page loads only when its own
        // tab, index 2, is chosen.
        assertNull("nothing loads before the tab is chosen", shadow.getLastLoadedUrl());
        click(((ViewGroup) home.findViewById(R.id.tl_watch_user)).getChildAt(2));
        // The token the server issued for TEL is appended as the token query parameter.
        String page = "https://app.example/index?token=" + server.tokenOf(TEL);
        assertEquals(page, shadow.getLastLoadedUrl());
        assertTrue(lost.mWebView.getSettings().getJavaScriptEnabled());

        // The app's own links open here; another site's link opens in the browser, without the page's object.
        shadow.getWebViewClient().shouldOverrideUrlLoading(lost.mWebView, "https://app.example/lost/3");
        assertEquals("https://app.example/lost/3", shadow.getLastLoadedUrl());
        // A link to another host must leave the last loaded URL at the lost page and start an
        // ACTION_VIEW intent instead.
        shadow.getWebViewClient().shouldOverrideUrlLoading(lost.mWebView, "http://news.example/a");
        assertEquals("https://app.example/lost/3", shadow.getLastLoadedUrl());
        Intent browser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://news.example/a", browser.getDataString());
        // Only the app's own page is told where the phone is.
        boolean[] allowed = new boolean[2];
        shadow.getWebChromeClient().onGeolocationPermissionsShowPrompt("https://app.example/", (o, allow, retain) -> allowed[0] = allow);
        shadow.getWebChromeClient().onGeolocationPermissionsShowPrompt("http://news.example/", (o, allow, retain) -> allowed[1] = allow);
        assertTrue(allowed[0]);
        assertFalse(allowed[1]);

        Object android = shadow.getJavascriptInterface("Android");
        call(android, "share", "爱在回家路", "帮走失老人回家", "http://cdn.example/a.jpg", "http://app.example/share/3");
        Intent sent = shareToWeixin(latestDialog());
        assertEquals("爱在回家路", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The description and the link are joined by a newline in the shared text.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("帮走失老人回家\nhttp://app.example/share/3"));

        call(android, "showDia", "温馨提示", "请保持电话畅通");
        Dialog hint = latestDialog();
        assertTrue(hint.isShowing());
        // Every text in the dialog's window is joined, so a failure prints all that was shown.
        String shown = String.join("|", texts(hint.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("温馨提示") && shown.contains("请保持电话畅通") && shown.contains("我知道了"));
        click(hint.findViewById(R.id.tv_center));
        assertFalse(hint.isShowing());

        // The number is passed with surrounding spaces, and the dial URI must hold it trimmed.
        call(android, "call", " 13900000001 ");
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        call(android, "openDrawer");
        settleDrawer(home);
        assertTrue(home.mDrawerLayout.isDrawerOpen(Gravity.LEFT));
        // Closed and settled so the back presses that follow start with the drawer shut.
        home.mDrawerLayout.closeDrawer(Gravity.LEFT);
        settleDrawer(home);

        // Back on this tab walks the page's history first.
        shadow.pushEntryToHistory(page);
        shadow.pushEntryToHistory("https://app.example/lost/3");
        // With two history entries, back on the home screen steps the page back instead of
        // leaving.
        pressBack(home);
        assertEquals(page, lost.mWebView.getOriginalUrl());
        pressBack(home);
        // With one entry left, back shows the exit prompt as a toast rather than finishing.
        assertEquals("再按一次退出程序", latestToast());
    }

    /** Calls a method of the page's JavaScript object as the page would, then lets the posted work run. */
    private void call(Object bridge, String name, String... args) throws Exception {
        // Every bridge method the tests use takes only String parameters, so the signature is
        // built from the argument count.
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        // getMethod finds only public methods, so a non-public bridge method fails here.
        Method m = bridge.getClass().getMethod(name, types);
        // WebView exposes only methods annotated @JavascriptInterface to the page, so an
        // unannotated method would not be reachable from JavaScript.
        assertTrue(name + " is callable from the page", m.isAnnotationPresent(android.webkit.JavascriptInterface.class));
        m.setAccessible(true);
        // The cast passes the strings as separate arguments instead of a single array argument.
        m.invoke(bridge, (Object[]) args);
        waitFor(name, () -> true);
    }
}

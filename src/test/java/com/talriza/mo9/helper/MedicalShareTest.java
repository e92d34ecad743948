/*
 * Drives the medical-sharing screens end to end under Robolectric against the test server
 * inherited from AppTestCase. Each test seeds users, categories and items on the server, reaches
 * the screens by clicking through them, then checks rows, toasts and what the server stored.
 * openSharing walks from the home screen to MedicalShareActivity, tab switches the bottom tabs,
 * and list waits for a ListView to reach a row count before its rows are read. Screens and
 * fragments reached through openSharing or tab are collected in subscribers so the @After method
 * can unregister them from the process-wide EventBus. Gestures are built from MotionEvents, with
 * advance called between them so timeouts can pass.
 */
package com.talriza.mo9.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talriza.mo9.helper.bean.ShareList;
import com.talriza.mo9.helper.functions.HelpOldActivity;
import com.talriza.mo9.helper.functions.HomeActivity;
import com.talriza.mo9.helper.functions.MedicalShareActivity;
import com.talriza.mo9.helper.functions.ModifyShareActivity;
import com.talriza.mo9.helper.functions.ShareDetailActivity;
import com.talriza.mo9.helper.functions.TestShareActivity;
import com.talriza.mo9.helper.functions.fragment.AllShareFragment;
import com.talriza.mo9.helper.functions.fragment.MyShareFragment;
import com.talriza.mo9.helper.functions.fragment.PostShareFragment;
import com.talriza.mo9.helper.functions.fragment.ShowLoveFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Medical sharing: the shared-items list, posting, my items, detail, editing. */
public class MedicalShareTest extends AppTestCase {
    /**
     * The logged-in user. OTHER is a second account whose items appear in the shared list but
     * never under the logged-in user's own tab.
     */
    private static final String TEL = "13800000010";
    private static final String OTHER = "13900000010";

    /**
     * Category ids the server returns for 轮椅 and 拐杖. Only seedCategories sets them, so a test that
     * skips it must not read them.
     */
    private int wheelchair;
    private int crutch;
    /**
     * Holds every activity and fragment reached through openSharing or tab. Duplicates are
     * harmless, because unregister runs only while isRegistered still reports the object.
     */
    private final List<Object> subscribers = new ArrayList<>();

    /** The sharing screens stay subscribed to EventBus (one for the whole JVM) until destroyed. */
    @After
    public void unsubscribe() {
        // tab adds every fragment on each call, so an object can appear more than once; the
        // isRegistered check skips it after its first unregister, and also skips objects that
        // never subscribed.
        for (Object o : subscribers) {
            if (EventBus.getDefault().isRegistered(o)) EventBus.getDefault().unregister(o);
        }
    }

    /** Logs in, opens "表孝心" → "助老服务" → the wheelchair tile as a person would. */
    private MedicalShareActivity openSharing() {
        return openSharing(startLoggedIn(TEL, null));
    }

    private MedicalShareActivity openSharing(HomeActivity home) {
        // Child 1 of tl_watch_user opens the ShowLoveFragment hub. The loop keeps the last such
        // fragment, and if none exists the next click fails with a NullPointerException rather
        // than an assertion.
        click(((ViewGroup) home.findViewById(R.id.tl_watch_user)).getChildAt(1));
        ShowLoveFragment hub = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShowLoveFragment) hub = (ShowLoveFragment) f;
        }
        click(hub.getView().findViewById(R.id.tv_love_item_help_old));
        HelpOldActivity help = follow(HelpOldActivity.class);
        click(help.findViewById(R.id.iv_helpold_share_wheelchair));
        MedicalShareActivity share = follow(MedicalShareActivity.class);
        // Recorded before returning, so unsubscribe releases the activity even when a later
        // assertion fails.
        subscribers.add(share);
        return share;
    }

    /** Chooses a bottom tab and returns its page. */
    private <T extends Fragment> T tab(MedicalShareActivity share, int index, Class<T> page) {
        // Index 0 is the list, 1 the posting form and 2 my items, matching the tab titles the
        // first test asserts.
        click(((ViewGroup) share.findViewById(R.id.tl_share)).getChildAt(index));
        settle();
        // Records every fragment present, not only the chosen page, so any other page that
        // subscribed is released too.
        for (Fragment f : share.getSupportFragmentManager().getFragments()) {
            subscribers.add(f);
        }
        for (Fragment f : share.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return page.cast(f);
        }
        // Reached when no fragment of the class exists after the click, so the failure names the
        // page instead of surfacing as a null.
        throw new AssertionError(page.getSimpleName() + " not shown");
    }

    /**
     * Adds the second account and both categories. The returned ids are what tests compare against
     * the type field stored with each item.
     */
    private void seedCategories() {
        server.addUser(OTHER, "123456");
        wheelchair = server.addShareCategory("轮椅");
        crutch = server.addShareCategory("拐杖");
    }

    /** Lets the screen lay itself out again. */
    private void settle() {
        // Called after actions that change list contents or visibility, before children or
        // visibilities are read.
        advance(50);
    }

    private ListView list(Fragment page, int id, int count) {
        ListView list = page.getView().findViewById(id);
        // Waits until the adapter exists and holds exactly count items, then settles so row and
        // rows find laid-out children. A list that overshoots count never satisfies the wait.
        waitFor(count + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        settle();
        return list;
    }

    private View row(ListView list, int position) {
        // getChildAt indexes only the views currently laid out, so the adapter position is shifted
        // by the first visible one. A position scrolled off screen gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** A finger held on the row until the long press fires. */
    private void longPress(ListView list, int position) {
        View row = row(list, position);
        // The point lies inside the row, a quarter across and halfway down, in the list's
        // coordinates because getTop is measured from the list.
        float x = row.getWidth() / 4f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding past the tap timeout plus the long-press timeout, with 100 ms to spare, turns
        // the down into a long press; an earlier release would be delivered as a click.
        advance(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
        // The up keeps down time t so both events form one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** A finger drawn down (dy > 0) or up over the view. */
    private void pull(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves of dy/5 each, 20 ms apart, then the up 120 ms after the down at the full
        // offset. With dy = 400 the finger passes y + 80, 160, 240, 320 and 400.
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 5f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private void pickFromAlbum(Activity activity, View slot) throws IOException {
        // Both overloads hand noLoadingShows to the inherited overload, so a pick or photo counts
        // as done only once no loading HUD is showing.
        pickFromAlbum(activity, slot, MedicalShareTest::noLoadingShows);
    }

    private void takePhoto(Activity activity, View slot) throws IOException {
        takePhoto(activity, slot, MedicalShareTest::noLoadingShows);
    }

    /** The screen fills the photo slot as it hides the loading HUD that the compression shows. */
    private static boolean noLoadingShows() {
        // Scans every dialog Robolectric recorded as shown and returns false while any is still
        // showing and contains hudMain. With no such dialog it returns true.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.hudMain) != null) return false;
        }
        return true;
    }

    // J9.1
    @Test
    public void sharedItemsAreListedTenAPagePulledAndSearched() {
        // No items exist yet, so the first list request returns nothing and the empty picture
        // shows.
        seedCategories();
        MedicalShareActivity share = openSharing();
        assertEquals(Arrays.asList("医共享", "发布", "我的"), texts(share.findViewById(R.id.tl_share)));
        AllShareFragment all = tab(share, 0, AllShareFragment.class);
        // Exactly one list request must have been made before the empty state is checked.
        waitFor("the first page", () -> server.timesAsked("GET", "sharing/thread/list") == 1);
        awaitAnswers();
        View empty = all.getView().findViewById(R.id.iv_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // Twelve items: eleven wheelchairs, then one crutch. The list shows the newest first, ten
        // a page, so page 1 runs from the crutch down to 折叠轮椅3 and page 2 holds 折叠轮椅2 and 折叠轮椅1.
        for (int i = 1; i <= 11; i++) {
            server.addShare(OTHER, wheelchair, "detail", "折叠轮椅" + i, "contact_num", OTHER);
        }
        server.addShare(OTHER, crutch, "detail", "铝合金拐杖", "contact_num", OTHER);
        View refresh = all.getView().findViewById(R.id.refreshLayout);
        // A downward pull of 400 asks for page 1 again now that items exist.
        pull(refresh, 400);
        ListView list = list(all, R.id.lv_all_share, 10);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("拐杖 铝合金拐杖", rows(list).get(0));
        assertEquals("轮椅 折叠轮椅3", rows(list).get(9));

        // Pulled up at the end, the next page replaces this one; pulled down, the page before comes back.
        list.setSelection(9);
        // Row 9 is the last of ten, so the list sits at its end when the upward pull comes.
        settle();
        pull(refresh, -400);
        waitFor("page 2", () -> list.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("轮椅 折叠轮椅2", "轮椅 折叠轮椅1"), rows(list));
        pull(refresh, 400);
        waitFor("page 1", () -> list.getAdapter().getCount() == 10);

        ((TextView) all.getView().findViewById(R.id.et_search)).setText("铝合金");
        click(all.getView().findViewById(R.id.iv_search));
        waitFor("the search", () -> list.getAdapter().getCount() == 1);
        assertEquals("拐杖 铝合金拐杖", rows(list).get(0));
        // A search without hits shows no rows, but the empty picture.
        ((TextView) all.getView().findViewById(R.id.et_search)).setText("助行器");
        click(all.getView().findViewById(R.id.iv_search));
        waitFor("no hits", () -> list.getAdapter().getCount() == 0);
        settle();
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The right title button reads 全部 and clears the search, bringing back the first ten
        // items.
        TextView whole = all.getView().findViewById(R.id.title_tv_right);
        assertEquals("全部", whole.getText().toString());
        click(whole);
        waitFor("all items", () -> list.getAdapter().getCount() == 10);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void categoriesThatWereMissingAreAskedForAgainOnAPull() {
        // Only the second account is added here, so no category exists when the screens first
        // load.
        server.addUser(OTHER, "123456");
        MedicalShareActivity share = openSharing();
        AllShareFragment all = tab(share, 0, AllShareFragment.class);
        MyShareFragment mine = tab(share, 2, MyShareFragment.class);
        awaitAnswers();
        // No categories at first: nothing can be listed yet.
        assertNull(((ListView) all.getView().findViewById(R.id.lv_all_share)).getAdapter());
        assertNull(((ListView) mine.getView().findViewById(R.id.lv_my_share)).getAdapter());
        // The category and items appear only after the first load. The lists fill only if a pull
        // asks for categories again.
        int crutches = server.addShareCategory("拐杖");
        server.addShare(OTHER, crutches, "detail", "铝合金拐杖", "contact_num", OTHER);
        server.addShare(TEL, crutches, "detail", "助行器", "contact_num", TEL);

        // Only TEL's item shows under my items, and OTHER's crutch does not.
        pull(mine.getView().findViewById(R.id.refreshLayout), 400);
        assertEquals(Arrays.asList("拐杖 助行器"), rows(list(mine, R.id.lv_my_share, 1)));
        tab(share, 0, AllShareFragment.class);
        pull(all.getView().findViewById(R.id.refreshLayout), 400);
        // The all list holds both items, with the logged-in user's newer one first.
        assertEquals("拐杖 助行器", rows(list(all, R.id.lv_all_share, 2)).get(0));
    }

    // J9.2
    @Test
    public void aRowOpensTheItemsPicturesAndTexts() {
        seedCategories();
        // Only pic1 and pic3 are given, so the banner counts two pictures. No product model is
        // given, and its label shows empty.
        server.addShare(OTHER, crutch, "detail", "铝合金拐杖，九成新", "pic1", server.baseUrl() + "p1.jpg",
                "pic3", server.baseUrl() + "p3.jpg", "new_degree", "九成新", "contact_num", OTHER,
                "contact_location", "金水路", "brand", "鱼跃", "buy_time", "2018年");
        MedicalShareActivity share = openSharing();
        ListView list = list(tab(share, 0, AllShareFragment.class), R.id.lv_all_share, 1);
        tapRow(list, 0);
        ShareDetailActivity detail = follow(ShareDetailActivity.class);
        TextView desc = detail.findViewById(R.id.tv_desc);
        waitFor("the detail", () -> desc.getText().length() > 0);
        settle();
        // texts lists every text on the detail window in order, from the title through each
        // labelled field.
        assertEquals(Arrays.asList("共享详情", "1/2", "拐杖", "铝合金拐杖，九成新", "新旧程度: 九成新", "电话号码: " + OTHER,
                "地址: 金水路", "品牌: 鱼跃", "型号: ", "时间: 2018年"), texts(detail.getWindow().getDecorView()));
        // The banner's first child is its ViewPager, and its adapter count is the number of
        // pictures.
        ViewPager pictures = (ViewPager) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, pictures.getAdapter().getCount());
        click(detail.findViewById(R.id.iv_return));
        assertTrue(detail.isFinishing());

        // Without an item id nothing is asked.
        Robolectric.buildActivity(ShareDetailActivity.class).setup();
        assertToast("出现错误,请重新尝试!");
        assertEquals(1, server.timesAsked("GET", "sharing/thread/detail/" + server.shareIds().get(0)));
    }

    // J9.3
    @Test
    public void postingChecksTheFormUploadsThreePhotosAndListsTheItem() throws IOException {
        seedCategories();
        MedicalShareActivity share = openSharing();
        PostShareFragment post = tab(share, 1, PostShareFragment.class);
        View form = post.getView();
        // Waits for both seeded categories to fill the type list before any submit.
        ListView types = list(post, R.id.lv_type, 2);
        View submit = form.findViewById(R.id.btn_post);

        // Each submit checks the form in a fixed order (photos, type, condition, contact, address,
        // description) and toasts the first gap, so the test fills the fields in that order.
        click(submit);
        assertToast("请上传足够数量的图片!");
        // One photo from the camera and one from the album are still too few; all three slots are
        // needed.
        takePhoto(share, form.findViewById(R.id.iv_opinion_add1));
        pickFromAlbum(share, form.findViewById(R.id.iv_opinion_add2));
        click(submit);
        assertToast("请上传足够数量的图片!");
        pickFromAlbum(share, form.findViewById(R.id.iv_opinion_add3));
        click(submit);
        assertToast("请选择共享物品类型!");

        click(form.findViewById(R.id.rl_type));
        assertEquals(View.VISIBLE, types.getVisibility());
        settle();
        tapRow(types, 1);
        assertEquals("拐杖", ((TextView) form.findViewById(R.id.tv_name)).getText().toString());
        click(submit);
        assertToast("请输入物品新旧程度!");
        ((TextView) form.findViewById(R.id.et_news)).setText("八成新");
        click(submit);
        assertToast("请输入联系方式!");
        ((TextView) form.findViewById(R.id.et_number)).setText(TEL);
        click(submit);
        assertToast("请输入地址!");
        ((TextView) form.findViewById(R.id.et_location)).setText("金水路");
        click(submit);
        assertToast("请输入合适的共享物品描述!");
        TextView desc = form.findViewById(R.id.et_desc);
        // 201 copies of one character are refused with the same toast as an empty description.
        desc.setText(new String(new char[201]).replace('\0', '拐'));
        click(submit);
        assertToast("请输入合适的共享物品描述!");
        // No upload has happened: the form is checked before any photo is sent.
        assertEquals(0, server.timesAsked("POST", "upload/file"));

        desc.setText("铝合金拐杖，免费送");
        ((TextView) form.findViewById(R.id.et_brand)).setText("鱼跃");
        click(submit);
        waitFor("the post", () -> "发布成功".equals(latestToast()));
        // One upload per photo slot, three in all, whose server URLs are stored as pic1 to pic3.
        assertEquals(3, server.timesAsked("POST", "upload/file"));
        Map<String, Object> item = server.share(server.shareIds().get(0));
        assertEquals(crutch, item.get("type"));
        assertEquals("铝合金拐杖，免费送", item.get("detail"));
        assertEquals("八成新", item.get("new_degree"));
        assertEquals("鱼跃", item.get("brand"));
        // The model field was never filled, so nothing is stored for it.
        assertNull(item.get("product_model"));
        for (String pic : new String[]{"pic1", "pic2", "pic3"}) {
            assertTrue(pic, ((String) item.get(pic)).startsWith(server.baseUrl() + "files/sharing/"));
        }

        // The list tab comes back with the new item; the form is empty again.
        settle();
        // After a successful post the pager returns to page 0, the list tab.
        assertEquals(0, ((ViewPager) share.findViewById(R.id.vp)).getCurrentItem());
        AllShareFragment all = tab(share, 0, AllShareFragment.class);
        assertEquals("拐杖 铝合金拐杖，免费送", rows(list(all, R.id.lv_all_share, 1)).get(0));
        // The form's category name and description are cleared; desc is the same view filled
        // before posting.
        assertEquals("", ((TextView) form.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("", desc.getText().toString());
    }

    // J9.4
    @Test
    public void myItemsAreFinishedAndRecalledFromTheirRowButtons() {
        seedCategories();
        // The user name is set after login, and the items are added before the sharing screen
        // opens, so my items loads both of TEL's items and the name.
        HomeActivity home = startLoggedIn(TEL, null);
        server.setUserName(TEL, "小王");
        int walker = server.addShare(TEL, crutch, "detail", "助行器", "contact_num", TEL);
        int chair = server.addShare(TEL, wheelchair, "detail", "电动轮椅", "contact_num", TEL);
        server.addShare(OTHER, wheelchair, "detail", "手动轮椅", "contact_num", OTHER);
        MedicalShareActivity share = openSharing(home);
        MyShareFragment mine = tab(share, 2, MyShareFragment.class);
        ListView list = list(mine, R.id.lv_my_share, 2);
        waitFor("the user", () -> "小王".equals(((TextView) mine.getView().findViewById(R.id.tv_name)).getText().toString()));
        // Newest first: the wheelchair was added after the walker.
        assertEquals(Arrays.asList("轮椅 电动轮椅", "拐杖 助行器"), rows(list));

        // A long press shows the button strip of only that row.
        longPress(list, 0);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_btn).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ll_btn).getVisibility());
        click(row(list, 0).findViewById(R.id.iv_finish));
        // Finishing is confirmed in a dialog; the server then stores status 2 for the item.
        choose("是");
        waitFor("finished", () -> "共享已完成".equals(latestToast()));
        assertEquals(2, server.share(chair).get("status"));

        // A finished item cannot be edited.
        waitFor("the reload", () -> ((ShareList) list.getAdapter().getItem(0)).getStatus() == 2);
        settle();
        longPress(list, 0);
        click(row(list, 0).findViewById(R.id.iv_modify));
        assertToast("共享完成,无法修改!");

        // Deleting the walker removes it from the server and the list, leaving the finished
        // wheelchair.
        longPress(list, 1);
        click(row(list, 1).findViewById(R.id.iv_del));
        choose("是");
        waitFor("recalled", () -> "共享信息已删除".equals(latestToast()));
        assertNull(server.share(walker));
        settle();
        assertEquals(Arrays.asList("轮椅 电动轮椅"), rows(list));
    }

    // J9.5
    @Test
    public void editingShowsTheItemAndSavesItsChanges() throws IOException {
        seedCategories();
        HomeActivity home = startLoggedIn(TEL, null);
        String p = server.baseUrl() + "p";
        // All three picture slots start with fixed URLs, so only a replaced slot is uploaded.
        int item = server.addShare(TEL, crutch, "detail", "助行器", "pic1", p + "1.jpg", "pic2", p + "2.jpg",
                "pic3", p + "3.jpg", "new_degree", "九成新", "contact_num", TEL, "contact_location", "金水路");
        MedicalShareActivity share = openSharing(home);
        MyShareFragment mine = tab(share, 2, MyShareFragment.class);
        ListView list = list(mine, R.id.lv_my_share, 1);
        longPress(list, 0);
        click(row(list, 0).findViewById(R.id.iv_modify));
        ModifyShareActivity edit = follow(ModifyShareActivity.class);
        TextView desc = edit.findViewById(R.id.et_desc);
        waitFor("the item", () -> desc.getText().length() > 0);
        // The item's category is found by its id.
        assertEquals("拐杖", ((TextView) edit.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("九成新", ((TextView) edit.findViewById(R.id.et_news)).getText().toString());

        // Only slot 2 is replaced, and slots 1 and 3 keep their URLs.
        pickFromAlbum(edit, edit.findViewById(R.id.iv_opinion_add2));
        click(edit.findViewById(R.id.btn_type));
        settle();
        // Row 0 of the type list is 轮椅, the first category seeded, which replaces 拐杖.
        tapRow(edit.findViewById(R.id.lv_type), 0);
        // Clearing the condition makes the save fail before any upload, so the single upload
        // counted later comes from the successful save.
        type(edit, R.id.et_news, "");
        click(edit.findViewById(R.id.btn_post));
        assertToast("请输入物品新旧程度!");
        type(edit, R.id.et_news, "八成新");
        type(edit, R.id.et_desc, "助行器，带轮子");
        click(edit.findViewById(R.id.btn_post));
        waitFor("the save", () -> "修改成功".equals(latestToast()));
        // A successful save closes the edit screen, and my items reloads with the new category and
        // text.
        assertTrue(edit.isFinishing());
        assertEquals(1, server.timesAsked("POST", "upload/file"));
        Map<String, Object> saved = server.share(item);
        assertEquals(wheelchair, saved.get("type"));
        assertEquals("助行器，带轮子", saved.get("detail"));
        assertEquals("八成新", saved.get("new_degree"));
        assertEquals(p + "1.jpg", saved.get("pic1"));
        assertTrue(((String) saved.get("pic2")).startsWith(server.baseUrl() + "files/sharing/"));
        assertEquals(p + "3.jpg", saved.get("pic3"));
        waitFor("my list again", () -> rows(list).equals(Arrays.asList("轮椅 助行器，带轮子")));
    }

    // J9.6
    @Test
    public void theTestScreenRunsTheSharingCalls() throws IOException {
        // Category id 1 is fixed here because the test screen posts type 1.
        server.addShareCategory(1, "轮椅");
        startLoggedIn(TEL, null);
        // Built directly rather than through the sharing tabs, so it is never added to
        // subscribers.
        TestShareActivity test = Robolectric.buildActivity(TestShareActivity.class).setup().get();
        // Each numbered button fires one sharing call, and each wait checks that call's effect on
        // the server.
        click(test.findViewById(R.id.btn_1));
        waitFor("the categories", () -> server.timesAsked("GET", "sharing/type/list") == 1);
        // With no picture yet the upload button has nothing to send.
        click(test.findViewById(R.id.btn_2));
        assertEquals(0, server.timesAsked("POST", "upload/file"));

        pickFromAlbum(test, test.findViewById(R.id.iv_opinion_add1));
        click(test.findViewById(R.id.btn_2));
        waitFor("the post", () -> server.shareIds().size() == 1);
        int id = server.shareIds().get(0);
        Map<String, Object> posted = server.share(id);
        assertEquals("测试轮椅描述", posted.get("detail"));
        assertEquals(1, posted.get("type"));
        assertTrue(((String) posted.get("pic1")).startsWith(server.baseUrl() + "files/sharing/"));

        click(test.findViewById(R.id.btn_3));
        TextView all = test.findViewById(R.id.tv_msg_all);
        waitFor("the list", () -> all.getText().toString().contains("id=" + id));
        click(test.findViewById(R.id.btn_4));
        waitFor("the change", () -> "这是修改后的描述信息!".equals(server.share(id).get("detail")));
        assertEquals("金水路", server.share(id).get("contact_location"));
        click(test.findViewById(R.id.btn_5));
        TextView mine = test.findViewById(R.id.tv_msg_my);
        waitFor("my list", () -> mine.getText().toString().contains("这是修改后的描述信息!"));
        click(test.findViewById(R.id.btn_6));
        waitFor("the detail", () -> server.timesAsked("GET", "sharing/thread/detail/" + id) == 1);
        click(test.findViewById(R.id.btn_8));
        waitFor("finished", () -> server.share(id).get("status").equals(2));
        // Finishing through btn_8 runs before recalling through btn_7, which deletes the item.
        click(test.findViewById(R.id.btn_7));
        waitFor("recalled", () -> server.share(id) == null);
        // None of the calls closes the screen.
        assertFalse(test.isFinishing());
    }

    /** The test screen's close mark removes its one picture after a cancelled pick; a failed compression hides the HUD. */
    @Test
    public void theTestScreensPictureSlotsSurviveACancelledPickAndAFailedCompression() throws IOException {
        startLoggedIn(TEL, null);
        TestShareActivity test = Robolectric.buildActivity(TestShareActivity.class).setup().get();
        View first = test.findViewById(R.id.iv_opinion_add1);
        View second = test.findViewById(R.id.iv_opinion_add2);
        pickFromAlbum(test, first);
        // The second pick is cancelled, so its slot holds nothing. Closing the first picture then
        // leaves both its close mark and the second slot hidden.
        cancelAlbumPick(test, second);
        click(test.findViewById(R.id.iv_opinion_close1));
        assertEquals(View.GONE, test.findViewById(R.id.iv_opinion_close1).getVisibility());
        assertEquals(View.GONE, second.getVisibility());

        // The camera answers without having written the photo, so there is nothing to compress.
        installCameraApp();
        click(first);
        choose("相机");
        Intent capture = shadowOf(test).getNextStartedActivityForResult().intent;
        // RESULT_OK arrives with no data and no written file. The wait passes only once the HUD
        // the compression showed is gone.
        shadowOf(test).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor("the loading HUD hidden", MedicalShareTest::noLoadingShows);
    }
}

/*
 * Drives the home screen for the user's bound watches. It fetches the watch list and stores it on
 * the app's login info, then either shows the no-watch panel or builds one HomeContainerFragment
 * page per watch inside a sliding tab bar over a non-swiping pager, each tab titled by its
 * relationship. The selected tab index lives in TalrizaApp.currSecContainerTab and is shared by
 * the title bar, the battery request and the map updates, so the title array and bindWatches must
 * be rebuilt from the same list before any of them index it. Unbinding runs through a bottom
 * sheet, an optional watch picker, an admin check and a confirm dialog before the network call.
 * Push events from the JPush receiver either re-fetch the list or rebuild the tabs.
 */
package com.talriza.mo9.helper.functions.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.BetteryStatus;
import com.talriza.mo9.helper.bean.BindRelation;
import com.talriza.mo9.helper.bean.PointStatus;
import com.talriza.mo9.helper.bean.UserBindWatch;
import com.talriza.mo9.helper.business.BusinessBettery;
import com.talriza.mo9.helper.business.BusinessBind;
import com.talriza.mo9.helper.business.BusinessManager;
import com.talriza.mo9.helper.business.BusinessPoint;
import com.talriza.mo9.helper.common.TalrizaApp;
import com.talriza.mo9.helper.common.adapter.CommonAdapter;
import com.talriza.mo9.helper.common.adapter.ViewHolder;
import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.common.base.BaseLazyFragment;
import com.talriza.mo9.helper.common.base.TopTitleLayout;
import com.talriza.mo9.helper.common.util.TextUtils;
import com.talriza.mo9.helper.common.util.ToastUtil;
import com.talriza.mo9.helper.customwidget.NoScrollViewPager;
import com.talriza.mo9.helper.customwidget.dialog.ConfirmDialog;
import com.talriza.mo9.helper.functions.HomeActivity;
import com.talriza.mo9.helper.functions.ResetActivity;
import com.talriza.mo9.helper.service.JPushReceiver;
import com.talriza.mo9.helper.util.BottomDia;
import com.talriza.mo9.helper.util.RichTextUtil;
import com.talriza.mo9.helper.util.TextEntity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.talriza.mo9.helper.zxing.activity.CaptureActivity;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：软件首页界面
 */

public class HomeFragment extends BaseLazyFragment implements JPushReceiver.UpdateHomeUIListener {
    /**
     * ButterKnife binds this in initView; it holds one tab per bound watch and is linked to vpShow
     * in initContainerTab.
     */
    @BindView(R.id.tl_watch_user)
    SlidingTabLayout tlWatchUser;
    @BindView(R.id.vp_show)
    NoScrollViewPager vpShow;
    /**
     * initTop assigns this field again by findViewById with the same id, so both lookups give the
     * view from the same inflated layout.
     */
    @BindView(R.id.top_title)
    TopTitleLayout topTitleLayout;
    /**
     * Panel for the no-watch state; getAllWatches shows or hides it, and the unbind success path
     * shows it when the last watch goes.
     */
    @BindView(R.id.ly_unbind)
    AutoRelativeLayout lyUnbind;
    /**
     * Handle returned by ButterKnife.bind in initView.
     */
    private Unbinder unbinder;

    /**
     * This list is static and shared by every HomeFragment instance. initTabFragment clears and
     * refills it in place; the adapter keeps its own copy, so that setFragments still knows the
     * old pages that it has to remove.
     */
    public static ArrayList<Fragment> mFragments = new ArrayList<>();
    public static int currentWatch = 0;

    String[] watchUserTitleArray;//标签数组-是手表表带的名字
    /**
     * Created on the first initContainerTab that reaches the adapter step; after that its null
     * state sends later calls to setFragments instead of building a new adapter.
     */
    MyPagerAdapter mAdapter;
    /**
     * Set from getActivity in initView, so it is null before the view exists.
     */
    Context mContext;
    /**
     * Starts empty, so the unbind menu sees size 0 until the first load; initTabFragment and
     * initContainerTab replace it with the list from login info, and tab positions index into it.
     */
    List<UserBindWatch> bindWatches = new ArrayList<>();
    String TAG = "aaaaa";

    /**
     * Each call returns a new fragment, but mFragments is static and so is shared by all of them.
     */
    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Lazy-load hook from BaseLazyFragment; the watch list it requests is what builds the tabs.
     */
    @Override
    protected void initData() {
        getAllWatches();
    }

    /**
     * Asks the server for pending point items and updates two icons to match: the drawer icon in
     * the title bar and the left drawable of the activity's point text. A count above zero picks
     * the first pair and zero or less picks the second; a null result leaves both as they are, and
     * failures are ignored.
     */
    private void getPointStatus() {
        BusinessPoint businessPoint = new BusinessPoint(mContext, (BaseActivity) getActivity(), new BaseTask.ResponseListener<PointStatus>() {
            @Override
            public void onSuccess(PointStatus pointStatus) {
                if (pointStatus != null) {
                    int total_pending = pointStatus.getTotal_pending();
                    if (total_pending > 0) {
                        topTitleLayout.setTitleIvReturn(R.drawable.icon_sliding_msg);
                        // The response may arrive after the fragment has left its activity, so the
                        // activity is checked before it is cast and its resources used.
                        if (getActivity() != null) {
                            Drawable img = getResources().getDrawable(R.drawable.check_yes);
                            // setCompoundDrawables draws nothing without bounds, so the drawable
                            // is first sized to its own minimum width and height.
                            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                            ((HomeActivity) getActivity()).mTvPoint.setCompoundDrawables(img, null, null, null);
                        }
                    } else {
                        topTitleLayout.setTitleIvReturn(R.drawable.icon_sliding);
                        if (getActivity() != null) {
                            Drawable img = getResources().getDrawable(R.drawable.check_no);
                            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                            ((HomeActivity) getActivity()).mTvPoint.setCompoundDrawables(img, null, null, null);
                        }
                    }
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
        businessPoint.getPointStatus();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Log.e("resulttt", "~~~~~~~~~~~~~~~~~onCreate~~~~~~~~~~~~~~~~~~");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Inflates the layout, binds the views, keeps the activity as context, builds the title bar
     * and registers for push updates; data loading waits for initData.
     */
    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        initTop(view);
        //初始化极光推送更新监听
        initJPushUpdateListener();
        Log.e(TAG, "初始化~~~~~~~~~~~~~~~onCreateView~~~~~~~~~~~~~~~~~~~~~");
        return view;
    }

    /**
     * 初始化极光推送更新监听
     */
    private void initJPushUpdateListener() {
        // Registration needs both the app singleton and its receiver. If either is missing, only a
        // toast is shown and push events will not reach this fragment.
        if (TalrizaApp.getInstance() != null && TalrizaApp.getInstance().mJPushReceiver != null) {
            TalrizaApp.getInstance().mJPushReceiver.setmUpdateHomeUIListener(this);
        } else {
            ToastUtil.show(mContext, "极光初始化失败或是为完毕");
        }
    }

    /**
     * 请求接口，获取名下接点所有手表
     */
    public void getAllWatches() {

        // On success the list is saved to login info first, because initTabFragment and
        // initContainerTab read it from there rather than from the callback argument. An empty
        // list shows the no-watch panel and hides both right icons. onFail does nothing, so the
        // screen keeps its last state.
        BusinessBind businessBind = new BusinessBind(mContext, (BaseActivity) getActivity(), new BaseTask.ResponseListener<List<UserBindWatch>>() {
            @Override
            public void onSuccess(List<UserBindWatch> userBindWatches) {
                TalrizaApp.getInstance().getLoginInfo().setList(userBindWatches);
                if (userBindWatches.size() == 0) {//没绑定用户，显示首页没绑定手表的UI
                    topTitleLayout.setTitleContent("孝心表");
                    topTitleLayout.getTitleIvRight2().setVisibility(View.GONE);
                    topTitleLayout.getTitleIvRight().setVisibility(View.GONE);
                    lyUnbind.setVisibility(View.VISIBLE);
                } else {//绑定用户
                    topTitleLayout.getTitleIvRight2().setVisibility(View.INVISIBLE);
                    topTitleLayout.getTitleIvRight().setVisibility(View.VISIBLE);
                    lyUnbind.setVisibility(View.GONE);
                    // Refills mFragments before initContainerTab passes it to an existing adapter;
                    // when mAdapter is still null, initContainerTab refills it once more itself.
                    initTabFragment();
                    initContainerTab();
                }

            }

            @Override
            public void onFail(String message) {

            }
        });

        businessBind.getWatchList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the reload, so one bind leads to one fetch. Point status is
        // refreshed on every resume, whether or not the flag was set.
        if (HomeActivity.isBind) {
            Log.e("aaaaaa", "========fr======isBind=================");
            HomeActivity.isBind = false;
            getAllWatches();
        }
        getPointStatus();
    }

    public TopTitleLayout getTopTitleLayout() {
        return topTitleLayout;
    }

    /**
     * The bind button opens the QR scanner. The link view opens a fixed web page through whatever
     * app handles ACTION_VIEW.
     */
    @OnClick({R.id.bt_bind, R.id.v_link})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_bind://点击绑定
                startActivity(new Intent(getContext(), CaptureActivity.class));
                break;
            case R.id.v_link:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.shop.example/app/index.php?i=3&c=entry&m=tshop&do=mobile&r=goods.detail&id=565"));
                startActivity(intent);
                break;
        }
    }

    /**
     * Sets an empty title, the drawer icon on the left and two right icons. The left icon opens
     * the activity's drawer from the left edge and the right icon opens the bottom sheet; the left
     * listener casts the host to HomeActivity.
     */
    private void initTop(View view) {
        topTitleLayout = view.findViewById(R.id.top_title);
        topTitleLayout.setTitleContent("");
        topTitleLayout.setBackgroundColors(R.color.app_common_bg);


        topTitleLayout.setTitleIvReturn(R.drawable.icon_sliding);
        topTitleLayout.setTitleIvRight(R.drawable.qita, R.drawable.tongzhi);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);

        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((HomeActivity) getActivity()).mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        topTitleLayout.getTitleIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomBar();
            }
        });

    }

    /**
     * 显示底部弹窗
     */
    private void showBottomBar() {
        // The sheet reuses its edit and delete slots as bind and unbind buttons and hides the
        // SOS-cancel icon. Unbind skips the picker when exactly one watch is bound; with zero
        // watches the picker still opens, with an empty list.
        new BottomDia(getActivity(), new BottomDia.OnClickListener() {
            @Override
            public void onInit(View view) {
                ((TextView) view.findViewById(R.id.tv_title)).setText("其他");
                view.findViewById(R.id.iv_cancelsos).setVisibility(View.GONE);
                view.findViewById(R.id.iv_edit).setBackgroundResource(R.drawable.sel_main_bt_bind);
                view.findViewById(R.id.iv_del).setBackgroundResource(R.drawable.sel_main_bt_unbind);
            }

            @Override
            public void onEdit() {//跳转绑定手表
                startActivity(new Intent(getActivity(), CaptureActivity.class));

            }

            @Override
            public void onDel() {//解绑手表
                if (bindWatches.size() == 1) {
                    startUnbind(bindWatches.get(0), 0);
                } else {
                    showWatchListDia();
                }
            }

            @Override
            public void onOther() {
            }
        });
    }

    /**
     * 显示手表列表弹窗
     */
    private void showWatchListDia() {
        // Lists each bound watch by relationship, with a placeholder for an empty one. Tapping a
        // row starts the unbind checks for that watch and its list position, then closes the
        // picker.
        final ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.showSelectDia(getActivity(), "请选择要解绑的手表设备", R.layout.dia_content_listview, new ConfirmDialog.MOnInitListener() {
            @Override
            public void onInit(View view) {
                ListView lv = view.findViewById(R.id.lv_dia_content);
                lv.setBackgroundResource(R.drawable.shape_dia_bottom_bigbt_normal);
                lv.setAdapter(new CommonAdapter(getActivity(), R.layout.item_dia_content_lv, bindWatches) {
                    @Override
                    public void convert(ViewHolder holder, final int position, final Object object) {
                        holder.setText(R.id.tv_content, TextUtils.isEmpty(((UserBindWatch) object).getRelationship()) ? "未设置" : ((UserBindWatch) object).getRelationship());
                        holder.getView(R.id.tv_content).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Log.e(TAG, ((UserBindWatch) object) + "地址是否发生变化" + bindWatches.get(position));
                                startUnbind((UserBindWatch) object, position);
                                confirmDialog.dismiss();
                            }
                        });

                    }
                });
            }
        });
    }

    /**
     * 判断是否为手表的管理人
     *
     * @param bindWatch
     */
    private void startUnbind(UserBindWatch bindWatch, int deletePosition) {
        // Admin status is the string "1", and any other value counts as an ordinary member; equals
        // is called on the value, so it must not be null. Admins go through the relation check,
        // and members go straight to confirmation.
        if (bindWatch.getIs_admin().equals("1")) {//手表管理员,获取关联人列表，只有一个用户才能重置手表，多人则需先转让管理权
            checkNeedResetWatch(bindWatch, deletePosition);
        } else {//普通用户,确认后直接解绑
            showConfirmDeleteDia(bindWatch, deletePosition, true);
        }
    }

    /**
     * 弹出删除确认dialog
     *
     * @param bindWatch
     */
    private void showConfirmDeleteDia(final UserBindWatch bindWatch, final int deletePosition, final boolean isNormal) {
        // isNormal true builds the member wording and false the admin-reset wording. Both put the
        // watch's relationship in a size-16 first line and add a size-14 hint line in a second
        // color.
        TextEntity first;
        TextEntity sec;
        if (isNormal) {
            first = new TextEntity(getString(R.string.home_unbind_normal_fir, bindWatch.getRelationship()), 16, getResources().getColor(R.color.common_hint_text), false);
            sec = new TextEntity(getResources().getString(R.string.main_unbind_sec_hint), 14, getResources().getColor(R.color.common_sec_text_color), false);
        } else {
            first = new TextEntity(getString(R.string.home_unbind_manager_fir, bindWatch.getRelationship()), 16, getResources().getColor(R.color.common_hint_text), false);
            sec = new TextEntity(getResources().getString(R.string.home_unbind_manager_sec), 14, getResources().getColor(R.color.common_sec_text_color), false);
        }

        final ConfirmDialog confirmDia = new ConfirmDialog();
        // Confirm closes the dialog before starting the request. A member removes only its own
        // link, while an admin who passed the relation check resets the watch. Cancel only closes
        // the dialog.
        confirmDia.showHintDia(getActivity(), "解除绑定", R.layout.dialog_content_cancelsos, "否", "是", RichTextUtil.getRichText(first, sec), new ConfirmDialog.MOnClickListener() {
            @Override
            public void onCancel() {
                confirmDia.dismiss();
            }

            @Override
            public void onConfirm() {
                confirmDia.dismiss();
                if (isNormal) {
                    deleteNormalManager(bindWatch, deletePosition, isNormal);
                } else {
                    resetWatch(bindWatch.getImei(), deletePosition);
                }
            }
        });
    }

    /**
     * 普通用户解绑
     *
     * @param bindWatch
     * @param deletePosition
     * @param isNormal
     */
    private void deleteNormalManager(UserBindWatch bindWatch, final int deletePosition, boolean isNormal) {
        // On success with exactly one bound watch, the first entry is removed from the login-info
        // list and the no-watch panel is shown. With more watches, onDeleteWatch opens the reset
        // screen instead. Failures are ignored.
        BusinessManager businessManager = new BusinessManager(mContext, (BaseActivity) getActivity(), new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                if (bindWatches.size() == 1) {
                    TalrizaApp.getInstance().getLoginInfo().getList().remove(0);
                    lyUnbind.setVisibility(View.VISIBLE);
                } else {
                    onDeleteWatch(deletePosition);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });

        businessManager.unbindNormalManager(bindWatch.getImei());
    }

    /**
     * 检查管理员解绑时是否需要重置手表
     *
     * @param bindWatch
     * @param deletePosition
     */
    private void checkNeedResetWatch(final UserBindWatch bindWatch, final int deletePosition) {
        // The decision is made inside getAllRelation once the server returns the users of the
        // watch.
        getAllRelation(bindWatch, deletePosition);
    }

    /**
     * 获取所有有权限的用户
     *
     * @param bindWatch
     * @param deletePosition
     */
    private void getAllRelation(final UserBindWatch bindWatch, final int deletePosition) {
        // Exactly one relation means the admin is the only user, so the reset confirmation opens.
        // Any other count, zero included, shows a toast asking to hand over admin rights first.
        // Failures show nothing.
        BusinessManager businessManager = new BusinessManager(getActivity(), (BaseActivity) getActivity(), new BaseTask.ResponseListener<List<BindRelation>>() {
            @Override
            public void onSuccess(List<BindRelation> bindRelations) {
                if (bindRelations.size() == 1) {
                    showConfirmDeleteDia(bindWatch, deletePosition, false);
                } else {
                    ToastUtil.show(mContext, "您是管理员，转让后才可以删除！");
                }
            }

            @Override
            public void onFail(String message) {
            }
        });

        businessManager.getAllBindRelation(bindWatch.getImei());
    }

    /**
     * 重置手表
     *
     * @param watchImei
     * @param deletePosition
     */
    private void resetWatch(String watchImei, final int deletePosition) {
        // After the server resets the watch, onDeleteWatch opens the same reset screen as a member
        // unbind; a failure changes nothing.
        BusinessBind businessBind = new BusinessBind(mContext, (BaseActivity) getActivity(), new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                onDeleteWatch(deletePosition);
            }

            @Override
            public void onFail(String message) {

            }
        });
        businessBind.resetWear(watchImei);
    }

    /**
     * 转让管理员
     *
     * @param imei
     * @param tel
     */
    private void authorizeAnother(String imei, String tel) {
        // Sends the handover of admin rights for the watch to the given phone number; both
        // callbacks are empty, so the screen is not refreshed from here.
        BusinessManager businessManager = new BusinessManager(mContext, (BaseActivity) getActivity(), new BaseTask.ResponseListener<List<BindRelation>>() {
            @Override
            public void onSuccess(List<BindRelation> userBindWatches) {

            }

            @Override
            public void onFail(String message) {

            }
        });
        businessManager.authorizeManager(imei, tel);
    }

    /**
     * Push callback for a changed watch. It reloads the titles from login info and re-applies the
     * current pages without making a request.
     */
    @Override
    public void onUpdateWatch() {
        initContainerTab();
    }

    @Override
    public void onAddWatch() {//添加删除手表要重新获取手表列表
        getAllWatches();
    }

    @Override
    public void onDeleteWatch(int position) {
        // The position is not used. Every delete opens ResetActivity with MSG_TYPE_UNBIND_WATCH.
        startActivity(new Intent(mContext, ResetActivity.class).putExtra("msgtype", ResetActivity.MSG_TYPE_UNBIND_WATCH));
    }

    /**
     * 初始化tabLayout的内容和现实界面，绑定设备预览 和 切换设备预览都通过该方法，进行加载，开头判断是否已经和窗口关联
     */
    private void initContainerTab() {
        // Network callbacks and push events both call this, so nothing runs unless the fragment is
        // attached and its views are bound.
        if (isAdded() && vpShow != null) {
            // The list is read fresh from login info and the titles are rebuilt before any tab
            // index is used below.
            bindWatches = TalrizaApp.getInstance().getLoginInfo().getList();
            initTabTitle();
            // The first call builds the pages and the adapter. Later calls pass the current
            // mFragments to setFragments, which removes the old fragments from the child manager
            // before the pager asks for new ones.
            if (mAdapter == null) {
                initTabFragment();
                mAdapter = new MyPagerAdapter(getChildFragmentManager(), mFragments);
                vpShow.setAdapter(mAdapter);
            } else {
                mAdapter.setFragments(mFragments);
                mAdapter.notifyDataSetChanged();
            }
            // The tab bar gets one title per page, so watchUserTitleArray and the adapter's page
            // count are expected to have the same length.
            tlWatchUser.setViewPager(vpShow, watchUserTitleArray);
            tlWatchUser.setCurrentTab(TalrizaApp.currSecContainerTab);
            // Caps the saved tab at the last index: with three watches and a saved value of 5, it
            // becomes 2. With no watches the cap works out to -1.
            TalrizaApp.currSecContainerTab = TalrizaApp.currSecContainerTab > watchUserTitleArray.length - 1 ? watchUserTitleArray.length - 1 : TalrizaApp.currSecContainerTab;
            // Uses the inner tab remembered in TalrizaApp.currThirContainerTab, so the title bar
            // matches the page the container showed last.
            updateUIByMapPosition(TalrizaApp.currThirContainerTab);

            // Selecting a tab stores it as the current watch, refreshes the title and battery, and
            // sends that watch's container back to its main page; an index at or past the last
            // page maps to the last page. Reselecting does the same without that cap, with the two
            // steps in the other order.
            tlWatchUser.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    TalrizaApp.currSecContainerTab = position;
                    updateTabForOther();
                    ((HomeContainerFragment) mFragments.get(position >= mFragments.size() - 1 ? mFragments.size() - 1 : position)).toMain();
                }

                @Override
                public void onTabReselect(int position) {
                    ((HomeContainerFragment) mFragments.get(position)).toMain();
                    updateTabForOther();
                }
            });
        }
    }

    /**
     * 根据底层con的tab哪个界面决定更新地图
     *
     * @param position 下层容器对应tab
     */
    public void updateUIByMapPosition(int position) {
        // Inner tab 3 starts map updates for the current watch and makes the bar transparent. Any
        // other tab stops map updates and shows the watch title and battery. Nothing runs once the
        // fragment has no activity.
        if (getActivity() != null) {
            if (position == 3) {
                ((HomeActivity) getActivity()).startUpdateMap(false);
                updateTabForMap();
            } else {
                ((HomeActivity) getActivity()).stopUpdateMap();
                updateTabForOther();
            }
        }
    }

    /**
     * 若当前界面不是地图界面，更新顶部标题栏
     */
    private void updateTabForOther() {
        // This reads watchUserTitleArray and bindWatches at currSecContainerTab, so initTabTitle
        // must have run for the same list. The index must be within both.
        topTitleLayout.setTitleContent(watchUserTitleArray[TalrizaApp.currSecContainerTab] + "的手表");
        topTitleLayout.setBackgroundColors(R.color.app_common_bg);
        topTitleLayout.getCenterTvTitle().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvRight2().setVisibility(View.INVISIBLE);
        topTitleLayout.getTitleIvRight().setImageResource(R.drawable.qita);
        // Battery is requested for the watch at the current tab. When the response arrives and the
        // fragment is still added, status 0 clears the icon, and any other status shows the
        // reported power level.
        if (bindWatches != null) {//非地图界面才需要显示手表电量
            BusinessBettery businessBettery = new BusinessBettery(getActivity(), (BaseActivity) getActivity(), new BaseTask.ResponseListener<BetteryStatus>() {
                @Override
                public void onSuccess(BetteryStatus status) {
                    Log.d("wyg", "切换电池图标" + status.getPower());
                    if (isAdded()) {
                        if (status.getStatus() != 0) {
                            updateBattery(status.getPower());
                        } else {
                            updateBattery(-1);
                        }
                    }
                }

                @Override
                public void onFail(String str) {
                }
            });
            // currSecContainerTab must be a valid index into bindWatches here: initContainerTab
            // caps it, and onTabSelect sets it straight from the tapped position.
            businessBettery.getBatteryStatus(bindWatches.get(TalrizaApp.currSecContainerTab).getImei());
        }
    }

    /**
     * 若当前界面是地图界面，更新地图和顶部标题栏
     */
    private void updateTabForMap() {
        ((HomeActivity) getActivity()).updateMapByWatch(bindWatches.get(TalrizaApp.currSecContainerTab));
        // The map shows through the bar, so the background turns transparent, the centre title and
        // battery are hidden, and the right icon switches to its location variant.
        topTitleLayout.setTitleIvReturn(R.drawable.icon_sliding);
        topTitleLayout.setBackgroundColors(R.color.transparent);
        topTitleLayout.getCenterTvTitle().setVisibility(View.INVISIBLE);
        topTitleLayout.getTitleIvRight2().setVisibility(View.INVISIBLE);
        topTitleLayout.getTitleIvRight().setImageResource(R.drawable.qita_dingwei);
    }

    private void initTabTitle() {
        //      tabLayout-title
        watchUserTitleArray = new String[bindWatches.size()];
        // Builds one title per watch in list order, falling back to a placeholder for an empty
        // relationship, so tab i always names bindWatches.get(i).
        for (int i = 0; i < bindWatches.size(); i++) {
            watchUserTitleArray[i] = TextUtils.isEmpty(bindWatches.get(i).getRelationship()) ? "未设置" : bindWatches.get(i).getRelationship();
        }
    }


    /**
     * 初始化tab-Fragment
     */
    private void initTabFragment() {
//      tabLayout-fragment
        mFragments.removeAll(mFragments);
        // Runs after mFragments has been cleared; each new page gets its watch and this fragment's
        // title bar, in list order.
        bindWatches = TalrizaApp.getInstance().getLoginInfo().getList();
        // 加载多个fragment。
        for (int i = 0; i < bindWatches.size(); i++) {
            mFragments.add(HomeContainerFragment.getInstance(bindWatches.get(i), topTitleLayout));
        }
    }

    /**
     * 根据电量等级更新标题栏电池图标
     *
     * @param power 电量等级，-1表示不显示
     */
    private void updateBattery(int power) {
        // Levels 0 to 3 pick the four icons in the order of the cases, and -1 removes the icon;
        // any other value leaves the current icon unchanged. For example, power 2 selects the
        // third drawable listed.
        switch (power) {
            case -1:
                setIcon(-1);
                break;
            case 0:
                setIcon(R.drawable.shouye_icon_dianliang_kong);
                break;
            case 1:
                setIcon(R.drawable.shouye_icon_dianliang_yige);
                break;
            case 2:
                setIcon(R.drawable.shouye_icon_dianliang_liangge);
                break;
            case 3:
                setIcon(R.drawable.shouye_icon_dianliang_man);
                break;
        }

    }

    /**
     * -1 is a marker, not a resource id. It clears every compound drawable of the centre title;
     * any other value is loaded, sized to its minimum bounds and drawn to the right of the title
     * text.
     */
    private void setIcon(int icon) {
        Log.d("wyg", "切换电池图标");
        if (icon == -1) {
            TextView tv = topTitleLayout.getCenterTvTitle();
            tv.setCompoundDrawables(null, null, null, null);

        } else {
            TextView tv = topTitleLayout.getCenterTvTitle();
            Drawable img = getResources().getDrawable(icon);
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            tv.setCompoundDrawables(null, null, img, null);
        }
    }

    //vp的适配器
    private class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Held as a copy, so refilling the static list does not change the page count until
         * setFragments runs.
         */
        private ArrayList<Fragment> fragments;
        /**
         * The child fragment manager given to the constructor; setFragments uses it directly to
         * remove old pages.
         */
        private FragmentManager fm;

        /**
         * A NullPointerException thrown while the base class commits its pending transaction is
         * logged and dropped, so the pager keeps working.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                Log.d("resulttt", "Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
            }
        }

        /**
         * Old pages are removed, and the transaction is executed at once, so FragmentPagerAdapter
         * cannot find and reuse a previous fragment by its tag when instantiateItem runs for the
         * new list.
         */
        public void setFragments(ArrayList<Fragment> fragments) {
            if (this.fragments != null) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : this.fragments) {
                    ft.remove(f);
                }
                ft.commit();
                fm.executePendingTransactions();
            }
            this.fragments = new ArrayList<>(fragments);
            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is cast, so every list entry must be a HomeContainerFragment or a
            // ClassCastException is thrown.
            HomeContainerFragment f = (HomeContainerFragment) super.instantiateItem(container, position);
            return f;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // so a changed watch list never keeps an old page at a reused position.
            return POSITION_NONE;
        }

        public MyPagerAdapter(FragmentManager fm,
                              ArrayList<Fragment> fragments) {
            super(fm);
            this.fm = fm;
            this.fragments = new ArrayList<>(fragments);
        }

        @Override
        public int getCount() {
            // The page count follows the held fragment list, which changes whenever setFragments
            // runs.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the outer fragment's array, which must be at least as long as the
            // page list.
            return watchUserTitleArray[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}

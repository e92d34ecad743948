/*
 * Shows the reminder schedules of one watch, identified by its IMEI, in a list with a header add
 * button and an empty footer. The list is reloaded from the server on initData, on
 * pull-to-refresh, on resume while the base-class isForward check passes, and when
 * RemindSetActivity returns result 10 for request 100. The header button opens RemindSetActivity
 * to add a reminder, and tapping a row opens it with that Schedules bean. Each row's delete icon
 * asks for confirmation, deletes the reminder on the server and then removes it from the local
 * list by id.
 */
package com.talriza.mo9.helper.functions.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.Schedules;
import com.talriza.mo9.helper.bean.UserBindWatch;
import com.talriza.mo9.helper.business.BusinessRemind;
import com.talriza.mo9.helper.common.TalrizaApp;
import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.common.base.BaseLazyFragment;
import com.talriza.mo9.helper.common.util.TextUtils;
import com.talriza.mo9.helper.common.util.ToastUtil;
import com.talriza.mo9.helper.functions.RemindSetActivity;
import com.talriza.mo9.helper.util.TrigerDayUtils;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.talriza.mo9.helper.widget.dialog.RemindDialog;

import java.util.ArrayList;
import java.util.List;

public class RemindFragment extends BaseLazyFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * IMEI sent with every load and delete request; set only through getInstance.
     */
    String watchImei;
    private ImageView iv_plus;
    private ListView mListView;
    private MyAdapter mAdapter;
    private SwipeRefreshLayout mRefreshLayout;
    private ArrayList<Schedules> list;
    UserBindWatch bindWatch;

    /**
     * The fragment must be created here, because a plain constructor leaves watchImei and
     * bindWatch null.
     */
    public static RemindFragment getInstance(UserBindWatch bindWatch){
        RemindFragment sf=new RemindFragment();
        sf.watchImei=bindWatch.getImei();
        sf.bindWatch=bindWatch;
        return sf;
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void onInvisible() {

    }


    @Override
    protected void initData() {
        getCareList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume while attached to an activity, but only when isForward accepts
        // the bound watch.
        if(isAdded()&&isForward(bindWatch)){
            getCareList();
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_remind,container,false);
        checkReset(bindWatch);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mListView = view.findViewById(R.id.mListView);
        mRefreshLayout = view.findViewById(R.id.swipe_ly);
        mListView.setOnItemClickListener(this);
        addListViewHeadView();
        addListViewFootView();

        mRefreshLayout.setColorSchemeResources(R.color.app_common_bg);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCareList();
            }
        });
    }

    private void addListViewHeadView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.inflate_listview_headview, null);
        iv_plus = view.findViewById(R.id.iv_plus);
        iv_plus.setOnClickListener(this);
        // The header takes list position 0, which onItemClick offsets when mapping positions to
        // data rows.
        mListView.addHeaderView(view);
        mListView.setAdapter(null);
    }

    private void addListViewFootView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.inflate_listview_empty_footview, null);
        mListView.addFooterView(view);
        mListView.setFooterDividersEnabled(false);
    }

    private void getCareList() {
        new BusinessRemind(
                getActivity(),
                (BaseActivity) getActivity(),
                new BaseTask.ResponseListener<List<Schedules>>() {
                    @Override
                    public void onSuccess(List<Schedules> schedules) {
                        // A response that arrives before the views exist is ignored.
                        if (mListView != null) {
                            // The returned list becomes the adapter's data, and a new adapter is
                            // set on each successful load.
                            list = (ArrayList<Schedules>) schedules;
                            mAdapter = new MyAdapter();
                            mListView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();

                            // Stops the pull-to-refresh spinner on success, as onFail does on
                            // failure.
                            if (mRefreshLayout.isRefreshing()) {
                                mRefreshLayout.setRefreshing(false);
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                    }
                }

        ).getCareList(watchImei);
    }

    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // With no data loaded yet, the adapter reports zero rows.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            if (convertView == null) {
                // A recycled row view is reused, and a new one is inflated only when none is
                // passed in.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_alarm_clock_item, null);
            }
            TextView tv_alarm_time = convertView.findViewById(R.id.tv_alarm_time);
            TextView tv_content = convertView.findViewById(R.id.tv_content);
            TextView tv_time_duration = convertView.findViewById(R.id.tv_time_duration);
            ImageView iv_delete = convertView.findViewById(R.id.iv_delete);

            final Schedules bean = list.get(position);

            String trigger_time = bean.getTrigger_time();
            // Widens the separators for display, e.g. "08:00,12:00" becomes "08:00,  12:00".
            if(trigger_time.contains(",")){
                trigger_time=trigger_time.replaceAll(",",",  ");
            }
            tv_alarm_time.setText(trigger_time);
            tv_content.setText(bean.getMsg_content());


            String triggerDay = TrigerDayUtils.getTrigerDay(bean.getTrigger_day());
            // Drops one leading comma from the day text, e.g. ",Mon,Tue" becomes "Mon,Tue".
            if (!TextUtils.isEmpty(triggerDay) && ','==triggerDay.toCharArray()[0]) {
                triggerDay = triggerDay.substring(1);
            }
            tv_time_duration.setText(triggerDay);

            // The listener is set again on each getView because rows are recycled; it captures
            // this row's bean and position.
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(parent.getContext(), bean.getId()+"", position);
                }
            });
            return convertView;
        }

        /**
         * Only the delete callback acts; the confirm-with-content callback does nothing here.
         */
        private void showDeleteDialog(Context context, final String id, final int position) {
            RemindDialog remindDialog = new RemindDialog();
            remindDialog.showDeleteDialog(context, "删除提醒", "您是否要删除此条提醒");
            remindDialog.setOnSureListener(new RemindDialog.DialogSureListener() {
                @Override
                public void onSureListener(String content) {

                }

                @Override
                public void onDeleteListener() {
                    deleteCareItemById(id, position);
                }
            });
        }

        private void deleteCareItemById(final String id, final int position) {
            new BusinessRemind(
                    getActivity(),
                    (BaseActivity) getActivity(),
                    new BaseTask.ResponseListener<String>() {
                        @Override
                        public void onSuccess(String s) {
                            // The row is found again by its id instead of the captured position,
                            // and nothing happens if no id matches.
                            if (mAdapter != null) {
                                // Found again by its id: a reload or another delete may have
                                // moved it since the dialog opened.
                                for (int i = 0; i < list.size(); i++) {
                                    if (id.equals(list.get(i).getId() + "")) {
                                        list.remove(i);
                                        break;
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            // On failure, the server's message is shown and the list stays as it
                            // is.
                            ToastUtil.show(getContext(), message);
                        }
                    }
            ).deleteCare(watchImei, id);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == iv_plus) {
            Intent intent = new Intent(getActivity(), RemindSetActivity.class);
            intent.putExtra("imei", watchImei);
            // Request code 100 is what onActivityResult checks before it reloads the list.
            startActivityForResult(intent, 100);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header view occupies list position 0, so row n of the data sits at position n+1;
        // the header and the footer open nothing.
        if (mAdapter == null || position < 1 || position > list.size()) return;
        Intent intent = new Intent(getActivity(), RemindSetActivity.class);
        Schedules bean = (Schedules) mAdapter.getItem(position - 1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        intent.putExtra("imei", watchImei);
        // Passes whether the logged-in user is admin of this watch, as decided by isAdmin.
        intent.putExtra("isAdmin", isAdmin());
        intent.putExtras(bundle);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10 from RemindSetActivity triggers a reload; other results leave the
        // list unchanged.
        if (requestCode == 100 && resultCode == 10) {
            getCareList();
        }
    }

    /**
     * True when the logged-in user's bound watch with this IMEI has is_admin equal to "1"; the
     * first matching entry decides.
     */
    private boolean isAdmin() {
        List<UserBindWatch> bindWatches = TalrizaApp.getInstance().getLoginInfo().getList();
        for (int i = 0; i < bindWatches.size(); i++) {
            String imei = bindWatches.get(i).getImei();
            if (watchImei.equals(imei) && ("1").equals(bindWatches.get(i).getIs_admin())) {
                return true;
            }
        }
        return false;
    }
}

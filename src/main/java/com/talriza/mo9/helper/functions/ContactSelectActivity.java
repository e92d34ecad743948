/*
 * Lets the user pick phone contacts to upload for the watch, or pick a single number to return to
 * the calling screen. queryUnsyncedContacts reads the local contacts and flags each one. A contact
 * whose number appears in ContactManagerActivity.syncedContactList gets flag 2 (synced), and the
 * rest get flag 4 (unselected). updateData then sorts them by pinyin and installs a fresh adapter
 * and click handler. Taps move contacts between flag 4 and flag 3 (selected) and mirror that in
 * sendList, which the sync button uploads. The "ONLY_ONE_TEL" extra switches the screen into one
 * of two single-pick modes.
 */
package com.talriza.mo9.helper.functions;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.UpContactBean;
import com.talriza.mo9.helper.business.BusinessContact;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.common.util.TextUtils;
import com.talriza.mo9.helper.common.util.ToastUtil;
import com.talriza.mo9.helper.util.ContactUtil;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.talriza.mo9.helper.util.sortUtil.CharacterParser;
import com.talriza.mo9.helper.util.sortUtil.PinyinComparator;
import com.talriza.mo9.helper.util.sortUtil.SideBar;
import com.talriza.mo9.helper.util.sortUtil.SortSelectAdapter;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能：选择本地联系人
 */
public class ContactSelectActivity extends BaseTitleActivity {

    /**
     * Letter index on the right; touching a letter scrolls the list to the first contact filed
     * under it.
     */
    private SideBar sideBar;
    /**
     * Overlay handed to the sidebar so it can display the letter currently being touched.
     */
    private TextView dialog;
    @BindView(R.id.lv_contacts) // 名字列表
            ListView sortListView;
    @BindView(R.id.iv_sync) // 同步
            ImageView ivSync;

    @BindView(R.id.rf_swipe_ly) // 下拉刷新
            SwipeRefreshLayout rfSwipeLy;
    /**
     * Replaced by every load. It stays null until the first contact query returns, which is why
     * the sidebar listener checks it before use.
     */
    public SortSelectAdapter adapter;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    TextView tvAll;
    /**
     * Views tied to the list's state; initListview adds the sidebar here.
     */
    List<View> aboutStateViews = new ArrayList<>();
    /**
     * Watch identifier from the "imei" extra, sent along with the upload in addContact.
     */
    String watchImei;
    boolean isBind;
    @BindView(R.id.tv_hint_text)
    TextView tvHintText;
    @BindView(R.id.ly_no_hint)
    AutoLinearLayout lyNoHint;
    String iccid;// 手表ICCID

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        isBind = getIntent().getBooleanExtra("flag", true);
        watchImei = getIntent().getStringExtra("imei");
        iccid = getIntent().getStringExtra("iccid");
        // Must be read before initTop, which picks the title and sync-button visibility from it;
        // the item click handler also checks it on every tap.
        onlyOneTelType = getIntent().getStringExtra("ONLY_ONE_TEL");
        initTop();
        // Starts the first contact query; the pull-to-refresh listener registered next reruns the
        // same query.
        initListview();
        initSwipeRefreshLayout();
        tvHintText.setText(getResources().getString(R.string.contact_select_no_local_contact));
    }


    /**
     * 下拉刷新
     */
    private void initSwipeRefreshLayout() {
        rfSwipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh also drops the current selection, because queryUnsyncedContacts
                // empties sendList before querying.
                queryUnsyncedContacts();
            }
        });
    }

    /**
     * 初始化标题栏
     */
    private void initTop() {
        // Both single-pick modes hide the sync button, since a tap there returns one number
        // instead of building an upload list.
        if("ONLY_ONE_TYPE_ADD_CONTACT".equals(onlyOneTelType)||"ONLY_ONE_TYPE_ADD_MANAGER".equals(onlyOneTelType)){
            topTitleLayout.setTitleContent("导入手机号");
            ivSync.setVisibility(View.GONE);
        }else{
            topTitleLayout.setTitleContent("本地联系人");
        }
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Right-hand title text, handed to every new SortSelectAdapter.
        tvAll = topTitleLayout.getTitleTvRight();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_contact_select;
    }


    /**
     * 初始化ListVIew
     */
    private void initListview() {
        // 实例化汉字转拼音类和拼音比较器
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // 右边SideBar
        sideBar = findViewById(R.id.sidrbar);
        aboutStateViews.add(sideBar);
        dialog = findViewById(R.id.dialog);
        AutoUtils.autoSize(sideBar);
        sideBar.setTextView(dialog);
        // 右边Sidbar触摸事件监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                if (adapter != null) {
                    // A result of -1 means no contact is filed under that letter, so the list is
                    // left where it is.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        sortListView.setSelection(position);
                    }
                }
            }
        });

        // The adapter only exists once this query calls back, which is why the sidebar listener
        // above checks it for null.
        queryUnsyncedContacts();
    }


    /**
     * Contacts picked for upload; each entry has flag 3, and an entry is removed when a tap
     * returns it to flag 4.
     */
    private List<UpContactBean.ContactsListBean> sendList = new ArrayList();

    /**
     * 设置ListView条目事件
     */
    private void setItemEvent() {
        // Registered again on every load; the handler reads the adapter field, so it uses
        // whichever adapter is currently on the list.
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                UpContactBean.ContactsListBean contactInfo;
                contactInfo = (UpContactBean.ContactsListBean) adapter.getItem(position);// 获取list
                // Single-pick return. In manager mode any row is returned, and in add-contact mode
                // only rows not yet synced are. The number goes back as SELECT_RESULT_TEL with
                // result code 1.
                if (isForAddManager()|| isForOneContact(contactInfo)) {
                    // 添加管理员界面过来。返回tel
                    Intent intent = new Intent(ContactSelectActivity.this, ContactManagerActivity.class);
                    intent.putExtra("SELECT_RESULT_TEL", contactInfo.getTel());
                    setResult(1, intent);
                    finish();
                    return;
                }
                // Any other single-pick tap, such as a synced contact in add-contact mode, stops
                // here and never reaches the multi-select logic.
                if(!TextUtils.isEmpty(onlyOneTelType)){

                    return;
                }
                Log.e("aaaa", "已同步" + ContactManagerActivity.syncedContactList.size() + "已选中" + sendList.size());

                switch (contactInfo.getFlag()) {

                    case 4:// 未选中，加入选择列表
                        // Selected plus synced contacts are capped at 30. With 25 synced, picks
                        // are accepted while the sum is 25 through 29, so the fifth pick makes 30
                        // and a sixth is refused.
                        if (sendList.size() + ContactManagerActivity.syncedContactList.size() > 29) {//当选中、已同步的大于29时
                            Toast.makeText(mContext, R.string.contact_count_max_hint, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // 设置选中
                        contactInfo.setFlag(3);
                        sendList.add(contactInfo);
                        break;

                    case 3:// 选中，取消选择
                        contactInfo.setFlag(4);
                        sendList.remove(contactInfo);
                        break;
                    case 2:// 已同步，不能点击
                        break;
                }

                // The sync button image tracks whether anything is currently selected.
                if (sendList.size() == 0) {
                    ivSync.setImageResource(R.drawable.contact_select_bt_synced_unable);
                } else {
                    ivSync.setImageResource(R.drawable.sel_contact_select_bt_sync);
                }
                // Redraws the rows so the changed flag becomes visible.
                adapter.notifyDataSetChanged();
            }

            private boolean isForOneContact(UpContactBean.ContactsListBean contactInfo) {
                return "ONLY_ONE_TYPE_ADD_CONTACT".equals(onlyOneTelType)&& contactInfo.getFlag()!= 2;
            }

            private boolean isForAddManager() {
                return "ONLY_ONE_TYPE_ADD_MANAGER".equals(onlyOneTelType);
            }
        });

    }


    /**
     * 请求未同步联系人
     * 对比通讯里列表和已同步列表，设置未同步和已同步标识
     */
    public void queryUnsyncedContacts() {
        // Emptied before reloading, since every reloaded contact starts out either unselected or
        // synced.
        sendList.removeAll(sendList);
        ContactUtil.getInstance().queryContacts(this, new ContactUtil.OnContactsCompletedListener() {
            @Override
            public void onResult(List<UpContactBean.ContactsListBean> localList) {
                // Stops the pull-to-refresh spinner whether or not any contacts came back.
                rfSwipeLy.setRefreshing(false);
                if (localList.size() == 0) {
                    // With no contacts only the list is hidden; any previous adapter stays
                    // attached.
                    showNoHint();
                } else {
                    sortListView.setVisibility(View.VISIBLE);
                    for (int i = 0; i < localList.size(); i++) {
                        UpContactBean.ContactsListBean curContact = localList.get(i);
                        // Each contact starts unselected and becomes synced if its number equals
                        // that of any entry in syncedContactList; every contact is compared
                        // against every synced entry.
                        curContact.setFlag(4);
                        for (int j = 0; j < ContactManagerActivity.syncedContactList.size(); j++) {
                            if (curContact.getTel().equals(ContactManagerActivity.syncedContactList.get(j).getTel())) {
                                curContact.setFlag(2);
                            }
                        }
                    }
                    updateData(localList);
                }
            }
        });
    }

    private void showNoHint() {
        sortListView.setVisibility(View.GONE);
    }

    /**
     * Static, so the last sorted list outlives this instance; every load replaces it.
     */
    public static List<UpContactBean.ContactsListBean> sourceDataLists = new ArrayList<UpContactBean.ContactsListBean>();

    /**
     * 为ListView填充数据
     */
    private void updateData(List<UpContactBean.ContactsListBean> contactsListBeen) {
        // filledData sets each bean's sort letter in place and collects the beans into a new list.
        // These are the same objects that were flagged in queryUnsyncedContacts.
        sourceDataLists = filledData(contactsListBeen.toArray());
        // 根据a-z进行排序源数据
        Collections.sort(sourceDataLists, pinyinComparator);
        // Sorting comes first because rows and sidebar sections follow the list order; each load
        // gets a new adapter.
        adapter = new SortSelectAdapter(ContactSelectActivity.this, sourceDataLists, tvAll);
        sortListView.setAdapter(adapter);
        // Re-attaches the click handler after the adapter swap.
        setItemEvent();
    }

    /**
     * 为ListView填充数据，并按拼音首字母设置分组
     */
    private List<UpContactBean.ContactsListBean> filledData(Object[] contacts) {
        List<UpContactBean.ContactsListBean> mSortList = new ArrayList<UpContactBean.ContactsListBean>();
        for (int i = 0; i < contacts.length; i++) {
            UpContactBean.ContactsListBean sortModel = (UpContactBean.ContactsListBean) contacts[i];
            sortModel.setName(sortModel.getName());
            //汉字转换成拼音
            String pinyin = characterParser.getPinyin(sortModel.getName());
            // Only the first pinyin letter is kept and uppercased, for example pinyin "li" gives
            // "L". A–Z becomes the section; anything else, such as a leading digit "7", is filed
            // under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    @OnClick(R.id.iv_sync)
    public void onViewClicked() {
        // With nothing selected there is nothing to upload, so only a hint is shown.
        if (sendList.size() == 0) {
            ToastUtil.show(mContext, "请选择要上传的联系人");
        } else {
            addContact(sendList);
        }
    }

    /**
     * 发送联系人至后台
     *
     * @param sendList 要发送的联系人列表
     */
    private void addContact(List<UpContactBean.ContactsListBean> sendList) {
        // On success the screen closes; on failure this listener does nothing, so the screen and
        // its selection stay as they are.
        new BusinessContact(this, this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                finish();
            }

            @Override
            public void onFail(String errMessage) {
            }
        }).upContacts(watchImei, sendList);
    }

    /**
     * The initial empty string is replaced in onCreatOverride by the "ONLY_ONE_TEL" extra; the two
     * ONLY_ONE_TYPE values select the single-pick modes.
     */
    String onlyOneTelType = "";

}

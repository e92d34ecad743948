/*
 * Shows the contacts stored for one watch, keyed by the "imei" intent extra, as a letter-sorted
 * list with a side index bar, and lets an admin add, edit, delete or toggle the emergency (SOS)
 * flag of a contact. Each action sends a request through a new BusinessContact. Its success
 * callback changes the local list and, except for delete, calls updateData, which re-sorts the
 * list and installs a new adapter. onResume and pull-to-refresh replace the whole list with the
 * result of getSyncedContacts. The add and edit dialogs share the edName/edTel fields, and
 * onActivityResult writes a number picked in ContactSelectActivity into edTel.
 */
package com.talriza.mo9.helper.functions;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.UpContactBean;
import com.talriza.mo9.helper.business.BusinessContact;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.common.util.TextUtils;
import com.talriza.mo9.helper.common.util.ToastUtil;
import com.talriza.mo9.helper.customwidget.dialog.ConfirmDialog;
import com.talriza.mo9.helper.util.BottomDia;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.talriza.mo9.helper.util.sortUtil.CharacterParser;
import com.talriza.mo9.helper.util.sortUtil.PinyinComparator;
import com.talriza.mo9.helper.util.sortUtil.SideBar;
import com.talriza.mo9.helper.util.sortUtil.SortEditAdapter;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactManagerActivity extends BaseTitleActivity {
    /**
     * ONLY_ONE_TEL is the extra key and ONLY_ONE_TYPE_ADD_CONTACT its value when a dialog opens
     * ContactSelectActivity to pick a single number; SELECT_RESULT_TEL is the key read back in
     * onActivityResult.
     */
    public static final String ONLY_ONE_TYPE_ADD_MANAGER = "ONLY_ONE_TYPE_ADD_MANAGER";
    public static final String ONLY_ONE_TYPE_ADD_CONTACT = "ONLY_ONE_TYPE_ADD_CONTACT";
    public static final String ONLY_ONE_TEL="ONLY_ONE_TEL";
    public static final String SELECT_RESULT_TEL="SELECT_RESULT_TEL";
    private SideBar sideBar;
    private TextView dialog;
    /**
     * Replaced on every updateData call; null until the first contact query answers. The two
     * static lists below outlive this activity instance.
     */
    public SortEditAdapter adapter;
    private ListView sortListView;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    /**
     * Backs the current adapter and is indexed by list click position; updateData assigns a new
     * list object here, so callbacks always act on whichever list is current when they run.
     */
    public static List<UpContactBean.ContactsListBean> sourceDataList = new ArrayList<>();
    /**
     * After updateData this is the same list object as sourceDataList, not a copy.
     */
    public static List<UpContactBean.ContactsListBean> syncedContactList = new ArrayList<>();
    View contactListLY;
    /**
     * Filled from the "imei", "iccid" and "rel" extras; watchImei identifies the watch in every
     * BusinessContact request, while relation only appears in user messages.
     */
    String watchImei;
    String iccid;
    String relation;
    @BindView(R.id.rf_swipe_ly)
    SwipeRefreshLayout rfSwipeLy;
    @BindView(R.id.iv_add_hand)
    ImageView mIvAddHand;
    @BindView(R.id.iv_add_local)
    ImageView mIvAddLocal;
    @BindView(R.id.tv_hint_text)
    TextView tvHintText;
    /**
     * Point at the fields of whichever add or edit dialog was initialised last; they stay null
     * until a dialog opens, which onActivityResult checks.
     */
    private EditText edName;
    private EditText edTel;

    /**
     * isBind comes from the "flag" extra in initTop and isAdmin from the "isAdmin" extra; both
     * default to true when the extra is absent.
     */
    private boolean isBind = true;
    private boolean isAdmin = true;
    List<View> aboutStateViews = new ArrayList<>();

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        watchImei = getIntent().getStringExtra("imei");
        iccid = getIntent().getStringExtra("iccid");
        relation = getIntent().getStringExtra("rel");
        isAdmin=getIntent().getBooleanExtra("isAdmin",true);
        ButterKnife.bind(this);
        initTop();
        initListView();
        initSwipeRefreshLayout();
        tvHintText.setText(getResources().getString(R.string.contact_select_no_synced_contact));
        setDisabled();
    }

    @Override
    protected void onResume() {
        super.onResume();
        querySyncedContacts();
    }

    /**
     * For a non-admin, shows the permission toast once and disables both add buttons; taps on
     * existing rows are blocked separately in setItemEvent.
     */
    private void setDisabled() {
        if (!isAdmin){
            ToastUtil.show(this,"您不是\""+relation+"\"手表的管理员，没有操作权限");
            mIvAddHand.setEnabled(false);
            mIvAddLocal.setEnabled(false);
        }
    }

    private void initSwipeRefreshLayout() {
        rfSwipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                querySyncedContacts();
            }
        });
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_contact_manager;
    }

    /**
     * A true "flag" extra (the default) means the bind flow: the right title button reads "下一步"
     * and leads to SpeakingSetActivity, and isBind=2 is stored in preferences; otherwise the
     * button is hidden.
     */
    private void initTop() {
        isBind = getIntent().getBooleanExtra("flag", true);
        if (isBind) {
            topTitleLayout.getTitleTvRight().setVisibility(View.VISIBLE);
            topTitleLayout.getTitleTvRight().setText("下一步");
            normalPreferencesUtil.put("isBind",2);
        } else {
            topTitleLayout.getTitleTvRight().setVisibility(View.GONE);
        }
        topTitleLayout.setTitleContent("手表联系人");
        topTitleLayout.getTitleImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, ContactIntroActivity.class));
            }
        });
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        topTitleLayout.getTitleTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ContactManagerActivity.this,SpeakingSetActivity.class);
                intent.putExtra("flag",true);
                intent.putExtra("imei",watchImei);
                intent.putExtra("iccid",iccid);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化ListView
     */
    private void initListView() {
        sortListView = findViewById(R.id.lv_contacts);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar = findViewById(R.id.sidrbar);
        aboutStateViews.add(sideBar);
        dialog = findViewById(R.id.dialog);
        AutoUtils.autoSize(sideBar);
        sideBar.setTextView(dialog);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // adapter is null until the first query succeeds, so touches on the bar are
                // ignored before then; a position of -1 is treated as no match and leaves the list
                // where it is.
                if (adapter != null) {
                    //该字母首次出现的位置
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        sortListView.setSelection(position);
                    }
                }

            }
        });
    }

    /**
     * Set again after each reload; position indexes sourceDataList, which is the list the current
     * adapter was built from.
     */
    private void setItemEvent() {
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (isAdmin) {
                    showBottomBar(sourceDataList.get(position));
                }else {
                    ToastUtil.show(ContactManagerActivity.this,"您不是\""+relation+"\"手表的管理员，没有操作权限");
                }
            }
        });
    }

    /**
     * Only a flag of exactly 1 marks an emergency contact; every other value counts as ordinary.
     */
    private boolean isSos(int flag) {
        return flag == 1;
    }

    /**
     * 底部点击事件
     * @param contactInfo
     */
    private void showBottomBar(final UpContactBean.ContactsListBean contactInfo) {
        // onInit titles the sheet with the contact's name and picks the cancel-SOS or set-SOS
        // background from the current flag; edit, delete and the other action pass the same
        // contact object on to showEditDia, deleteContact and showSOSSetHint.
        new BottomDia(this, new BottomDia.OnClickListener() {

            @Override
            public void onInit(View view) {
                TextView tvTitle = view.findViewById(R.id.tv_title);
                tvTitle.setText("联系人：" + contactInfo.getName());
                View btnCancelSos = view.findViewById(R.id.iv_cancelsos);
                btnCancelSos.setBackgroundResource(isSos(contactInfo.getFlag()) ? R.drawable.sel_contact_manager_bt_cancelsos : R.drawable.sel_contact_manager_bt_setsos);
            }

            @Override
            public void onEdit() {
                showEditDia(contactInfo);
            }

            @Override
            public void onDel() {
                deleteContact(contactInfo);
            }

            @Override
            public void onOther() {
                showSOSSetHint(contactInfo);
            }
        });
    }

    /**
     * 设置或解除紧急联系人Dia
     * @param contactInfo
     */
    private void showSOSSetHint(final UpContactBean.ContactsListBean contactInfo) {
        // The current flag chooses both the dialog title and the hint template, which is formatted
        // with the contact name and then relation; confirming calls setSos, and cancelling does
        // nothing.
        String hint = String.format(getResources().getString(contactInfo.getFlag() == 1 ? R.string.contact_manager_cancelsos_hint : R.string.contact_manager_setsos_hint), contactInfo.getName(), relation);
        new ConfirmDialog().showHintDia(mContext, contactInfo.getFlag() == 1 ? "解除紧急联系人" : "设为紧急联系人", R.layout.dialog_content_cancelsos, "否", "是", hint, new ConfirmDialog.MOnClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                setSos(contactInfo);
            }
        });
    }

    /**
     * 点击编辑时
     * @param contactInfo
     */
    private void showEditDia(final UpContactBean.ContactsListBean contactInfo) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        // With auto-dismiss off, pressing save keeps the dialog open, so isParamsComplete can
        // reject empty input; the dialog is dismissed only once both fields have text.
        confirmDialog.setAutoDismiss(false).showEditDia(this, "编辑联系人", R.layout.dialog_content_edit_contact, "取消", "保存", new ConfirmDialog.MOnEditClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onInit(View view) {
                edName = view.findViewById(R.id.ed_contact_name);
                edTel = view.findViewById(R.id.ed_contact_tel);
                edName.setText(contactInfo.getName());
                edTel.setText(contactInfo.getTel());
                setKeyBoardOn(edName);
                ImageView ivSelectFromLocal = view.findViewById(R.id.iv_select_from_local);
                ivSelectFromLocal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivityForResult(new Intent(mContext, ContactSelectActivity.class).putExtra(ONLY_ONE_TEL,ONLY_ONE_TYPE_ADD_CONTACT),1);

                    }
                });
            }

            @Override
            public void onConfirm(View view) {
                if (isParamsComplete()) {
                    confirmDialog.dismiss();
                    // contactInfo still holds the old number at this point, which updateContact
                    // sends along with the new values.
                    updateContact(contactInfo, edTel.getText().toString(), edName.getText().toString());
                }
            }
        });
    }

    /**
     * Checks the name before the number and toasts only for the first empty one; it reads the
     * shared edName/edTel, so it must only be called while a dialog has initialised them.
     */
    private boolean isParamsComplete() {
        boolean flag = false;
        if (TextUtils.isEmpty(edName
                .getText().toString())) {
            ToastUtil.show(mContext, "姓名不能为空！");
        } else if (TextUtils.isEmpty(edTel
                .getText().toString())) {
            ToastUtil.show(mContext, "手机号不能为空！");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 删除联系人
     * @param contactInfo
     */
    private void deleteContact(final UpContactBean.ContactsListBean contactInfo) {
        new BusinessContact(this, this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                // Removes the contact from the same list object the current adapter was built on,
                // so notifying the adapter is enough and no rebuild is needed.
                sourceDataList.remove(contactInfo);
                adapter.notifyDataSetChanged();
                Toast.makeText(getBaseContext(), "操作成功！", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFail(String errMessage) {
            }
        }).deleteContact(watchImei, contactInfo.getTel());
    }

    /**
     * 添加联系人
     *
     * @param newContact
     */
    private void addContact(final UpContactBean.ContactsListBean newContact) {
        // The upload call takes a list, so the single new contact is wrapped in a one-element
        // list.
        List<UpContactBean.ContactsListBean> sendList = new ArrayList<>();
        sendList.add(newContact);
        Logger.d("上传联系人"+ new Gson().toJson(sendList));
        new BusinessContact(this, this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                // Appends only after the server accepts the contact; updateData then gives it a
                // sort letter and moves it to its sorted place.
                sourceDataList.add(newContact);
                updateData(sourceDataList);

            }

            @Override
            public void onFail(String errMessage) {

            }
        }).upContacts(watchImei, sendList);
    }

    /**
     * 修改联系人
     *
     * @param contactInfo
     */
    private void updateContact(final UpContactBean.ContactsListBean contactInfo, final String newTel, final String newName) {
        Log.e("resulttttt","=================="+"旧手机号"+"============"+contactInfo.getTel());
        // contactInfo.getTel() is read when the request is built, before onSuccess overwrites it,
        // so the old number goes out alongside newTel and newName; the local object changes only
        // on success and is then re-sorted, since a new name can move it.
        new BusinessContact(this, this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                contactInfo.setName(newName);
                contactInfo.setTel(newTel);
                updateData(sourceDataList);
            }

            @Override
            public void onFail(String errMessage) {

            }
        }).updateContact(watchImei, contactInfo.getTel(), newTel, newName);
    }

    /**
     * 设置紧急联系人
     *
     * @param contactInfo
     */
    private void setSos(final UpContactBean.ContactsListBean contactInfo) {
        // The requested flag is computed from the current value (1 sends 0, anything else sends
        // 1), and onSuccess applies the same toggle locally; updateData then moves the contact
        // into or out of the "!" group.
        new BusinessContact(this, this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                contactInfo.setFlag(contactInfo.getFlag() == 1 ? 0 : 1);
                updateData(sourceDataList);
            }

            @Override
            public void onFail(String errMessage) {

            }
        }).setSos(watchImei, contactInfo.getTel(), contactInfo.getFlag() == 1 ? 0 : 1);
    }

    /**
     * 查询已同步的联系人
     */
    private void querySyncedContacts() {
        new BusinessContact(this, this, new BaseTask.ResponseListener<List<UpContactBean.ContactsListBean>>() {
            @Override
            public void onSuccess(List<UpContactBean.ContactsListBean> contactsListBeen) {
                // The refresh spinner is stopped on both success and failure; on success the
                // server list replaces the local one completely.
                rfSwipeLy.setRefreshing(false);
                updateData(contactsListBeen);
            }

            @Override
            public void onFail(String errMessage) {
                rfSwipeLy.setRefreshing(false);
            }
        }).getSyncedContacts(watchImei);
    }


    /**
     * 隐藏联系人列表
     */
    private void showNoHint() {
        rfSwipeLy.setVisibility(View.INVISIBLE);
    }

    /**
     * 刷新UI
     * @param contactsListBeen
     */
    private void updateData(List<UpContactBean.ContactsListBean> contactsListBeen) {
        // filledData builds a new list from the same bean objects and sets their sort letters, and
        // the sort then orders that list. A new adapter is made on every call and the click
        // listener is set again, so both use the new list.
        sourceDataList = filledData(contactsListBeen.toArray());
        Collections.sort(sourceDataList, pinyinComparator);
        syncedContactList = sourceDataList;
        adapter = new SortEditAdapter(this, sourceDataList);
        adapter.setSortListView(sortListView);
        sortListView.setAdapter(adapter);
        setItemEvent();
        adapter.notifyDataSetChanged();
    }


    /**
     * Derives each contact's sort letter from the first character of its name's pinyin, e.g. if
     * getPinyin returns "wang" the letter is "W". A first character outside A–Z gives "#", and
     * flag 1 gives "!" in either case, which groups emergency contacts together. A contact whose
     * pinyin is empty is left out of the returned list.
     */
    private List<UpContactBean.ContactsListBean> filledData(Object[] contacts) {
        List<UpContactBean.ContactsListBean> mSortList = new ArrayList<>();
        for (int i = 0; i < contacts.length; i++) {
            UpContactBean.ContactsListBean sortModel = (UpContactBean.ContactsListBean) contacts[i];
            sortModel.setName(sortModel.getName());
            String pinyin = characterParser.getPinyin(sortModel.getName());
            if (pinyin.length() != 0) {
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    if (sortModel.getFlag() == 1) {
                        sortModel.setSortLetters("!");
                    } else
                        sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    if (sortModel.getFlag() == 1) {
                        sortModel.setSortLetters("!");
                    } else   sortModel.setSortLetters("#");
                }
                mSortList.add(sortModel);
            }
        }
        return mSortList;
    }

    /**
     * The hand button opens an in-place add dialog; the local button opens ContactSelectActivity
     * with imei, flag and iccid and does not wait for a result, so any change reaches this list
     * through onResume.
     */
    @OnClick({R.id.iv_add_hand, R.id.iv_add_local})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_hand:
                final ConfirmDialog confirmDialog = new ConfirmDialog();
                confirmDialog.setAutoDismiss(false).showEditDia(this, "添加联系人", R.layout.dialog_content_edit_contact, "取消", "保存", new ConfirmDialog.MOnEditClickListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onInit(View view) {
                        edName = view.findViewById(R.id.ed_contact_name);
                        setKeyBoardOn(edName);
                        edTel = view.findViewById(R.id.ed_contact_tel);
                        ImageView ivSelectFromLocal = view.findViewById(R.id.iv_select_from_local);
                        ivSelectFromLocal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivityForResult(new Intent(mContext, ContactSelectActivity.class).putExtra(ONLY_ONE_TEL, ONLY_ONE_TYPE_ADD_CONTACT), 1);

                            }
                        });
                    }

                    @Override
                    public void onConfirm(View view) {
                        if (isParamsComplete()) {
                            // Looks the fields up again in the dialog's own view; the local edName
                            // hides the field of the same name within this block.
                            EditText edName = view.findViewById(R.id.ed_contact_name);
                            edTel = view.findViewById(R.id.ed_contact_tel);
                            String tel = edTel
                                    .getText().toString().trim();
                            // The trimmed number must have at least 10 characters, e.g. "12345"
                            // gets the format toast and the dialog stays open, since auto-dismiss
                            // is off.
                            if (tel.length() < 10) {
                                ToastUtil.show(ContactManagerActivity.this, "号码格式错误!");
                            } else {
                                confirmDialog.dismiss();
                                UpContactBean.ContactsListBean contactInfo = new UpContactBean.ContactsListBean(0, edName
                                        .getText().toString(), tel, "a");
                                addContact(contactInfo);
                            }
                        }
                    }
                });
                break;
            case R.id.iv_add_local:
                startActivity(new Intent(this, ContactSelectActivity.class).putExtra("imei", watchImei).putExtra("flag", isBind).putExtra("iccid", iccid));
                break;
        }
    }

    /**
     * Neither requestCode nor resultCode is checked; any returned Intent is enough, and the picked
     * number is written into whichever dialog last set edTel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data !=null&&edTel!=null) {
            if (edTel != null)
                edTel.setText(data.getStringExtra(SELECT_RESULT_TEL));
        }
    }
}

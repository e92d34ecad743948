/*
 * Shows the people bound to one watch (chosen by the "imei" extra) and lets an administrator add,
 * edit, remove or promote them through server calls. The bind list comes from BusinessManager. Its
 * first entry fills the header views, and the rest feed the ListView adapter. A tap on a row or
 * the header opens a bottom sheet whose actions lead to confirm or edit dialogs. Each confirmed
 * action runs a BusinessManager request, and only its success callback changes currBindList or the
 * header. Pull-to-refresh and a refused edit reload the whole list.
 */
package com.talriza.mo9.helper.functions;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.BindRelation;
import com.talriza.mo9.helper.business.BusinessManager;
import com.talriza.mo9.helper.common.TalrizaApp;
import com.talriza.mo9.helper.common.adapter.CommonAdapter;
import com.talriza.mo9.helper.common.adapter.ViewHolder;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.common.util.TextUtils;
import com.talriza.mo9.helper.common.util.ToastUtil;
import com.talriza.mo9.helper.customwidget.dialog.ConfirmDialog;
import com.talriza.mo9.helper.util.BottomDia;
import com.talriza.mo9.helper.util.FindWatchUtil;
import com.talriza.mo9.helper.util.RichTextUtil;
import com.talriza.mo9.helper.util.TextEntity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.orhanobut.logger.Logger;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class BindManagerActivity extends BaseTitleActivity {

    @BindView(R.id.tv_contact_tel)
    TextView tvContactTel;
    @BindView(R.id.tv_contact_name)
    TextView tvContactName;
    @BindView(R.id.tv_contact_relation)
    TextView tvContactRelation;
    @BindView(R.id.lv_common_manager)
    ListView lvCommonManager;
    @BindView(R.id.ly_manager)
    AutoLinearLayout lyManager;
    @BindView(R.id.rf_swipe_ly)
    SwipeRefreshLayout rfSwipeLy;
    private EditText edName;
    private EditText edTel;
    private EditText edRelation;
    /**
     * After the first load this holds only the non-administrator entries, because the header entry
     * is removed. It is the same list object the adapter reads, so add and remove here, followed
     * by notifyDataSetChanged, change the rows shown.
     */
    private List<BindRelation> currBindList;
    CommonAdapter currAdapter;
    String watchImei;
    /**
     * Defaults to true when the launching intent carries no "isAdmin" extra.
     */
    private boolean isAdmin = true;


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_bind_manager;
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {

        watchImei = getIntent().getStringExtra("imei");
        isAdmin = getIntent().getBooleanExtra("isAdmin", true);

        // Binding must come before initTop and the loaders, since they use the injected views.
        ButterKnife.bind(this);
        initTop();
        getAllRelation();
        initSwipeRefreshLayout();
        setDisabled();
    }

    private void setDisabled() {

        // For non-admins only the title-bar add button is disabled; row and header taps stay
        // enabled and show the no-permission toast themselves.
        if (!isAdmin){
            ToastUtil.show(this,"您不是管理员，没有操作权限");
            topTitleLayout.getTitleTvRight().setEnabled(false);
        }

    }

    private void initSwipeRefreshLayout() {
        rfSwipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllRelation();
            }
        });
    }

    /**
     * Both callbacks clear the swipe spinner, so a failed reload still ends the refresh animation;
     * on failure the current rows stay as they are.
     */
    private void getAllRelation() {
        new BusinessManager(BindManagerActivity.this, this, new BaseTask.ResponseListener<List<BindRelation>>() {
            @Override
            public void onSuccess(List<BindRelation> bindRelations) {
                rfSwipeLy.setRefreshing(false);
                Logger.d(bindRelations);
                updateListUI(bindRelations);
            }

            @Override
            public void onFail(String message) {
                rfSwipeLy.setRefreshing(false);
            }
        }).getAllBindRelation(watchImei);
    }

    /**
     * Expects at least one entry, since index 0 is read unconditionally. For example, a reply of
     * [A, B, C] puts A in the header and leaves B and C as list rows.
     */
    private void updateListUI(List<BindRelation> bindRelations) {
        currBindList = bindRelations;
        // The first entry is the administrator; the remaining ones go into the list
        setManagerdata(bindRelations.get(0));
        // The header action works on this separate copy, so an edit to it never touches the list;
        // updateBindRelation copies the saved values back into the header views.
        final BindRelation managerRel = new BindRelation(bindRelations.get(0).getName(), bindRelations.get(0).getTel(), bindRelations.get(0).getRelate());
        lyManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAdmin) {
                    showBottomBar(true, managerRel);
                } else {
                    ToastUtil.show(BindManagerActivity.this, "您不是管理员，没有操作权限");
                }

            }
        });
        // This removes from the same list stored in currBindList, so that field no longer contains
        // the administrator.
        bindRelations.remove(0);
        lvCommonManager.setAdapter(getAdapter(bindRelations));
    }

    private ListAdapter getAdapter(final List<BindRelation> bindRelations) {
        currAdapter = new CommonAdapter(this, R.layout.item_bind_manager, bindRelations) {
            @Override
            public void convert(ViewHolder holder, final int position, Object object) {
                holder.setText(R.id.tv_contact_name, bindRelations.get(position).getName());
                holder.setText(R.id.tv_contact_tel, bindRelations.get(position).getTel());
                holder.setText(R.id.tv_contact_relation, bindRelations.get(position).getRelate());
                holder.getView(R.id.ly_manager).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isAdmin) {
                            showBottomBar(false, bindRelations.get(position));
                        } else {
                            ToastUtil.show(BindManagerActivity.this, "您不是管理员，没有操作权限");
                        }
                    }
                });
            }
        };
        return currAdapter;
    }


    /**
     * 1.编辑，2，解除绑定，3，转移管理员
     */
    private void showBottomBar(final boolean isManager, final BindRelation bindRelation) {
        new BottomDia(this, new BottomDia.OnClickListener() {
            @Override
            public void onInit(View view) {
                final TextView tv = view.findViewById(R.id.tv_title);
                tv.setText("绑定人：" + bindRelation.getName());
                final View iv = view.findViewById(R.id.iv_cancelsos);
                iv.setBackgroundResource(R.drawable.sel_bind_manager_bt_setmanager);
            }

            @Override
            public void onEdit() {
                showEditDialog(isManager, bindRelation);
            }

            @Override
            public void onDel() {
                if (isManager) {
                    ToastUtil.show(mContext, "管理员需转移管理权，转为普通管理员才可以删除");
                } else {
                    showDeleteHint(bindRelation);
                }
            }

            @Override
            public void onOther() {
                if (isManager) {
                    ToastUtil.show(mContext, "您已经是管理员！！");
                } else {
                    showAuthorizeHint(bindRelation);
                }
            }
        });
    }

    /**
     * A null bindRelation means add mode, both from the title button and from the dialog title
     * text. Each opening replaces the three EditText fields, which isParamsComplete and
     * onActivityResult later read.
     */
    private void showEditDialog(final boolean isManager, final BindRelation bindRelation) {
        final ConfirmDialog confirmDialog = new ConfirmDialog();
        // Auto-dismiss is off, so an incomplete form keeps the dialog open; it is dismissed only
        // after validation passes.
        confirmDialog.setAutoDismiss(false).showEditDia(mContext, bindRelation == null ? "添加绑定人" : "编辑绑定人",
                R.layout.dialog_content_edit_manager,
                "取消",
                "保存",
                new ConfirmDialog.MOnEditClickListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onInit(View view) {
                        edName = view.findViewById(R.id.ed_contact_name);
                        edTel = view.findViewById(R.id.ed_contact_tel);
                        edRelation = view.findViewById(R.id.ed_contact_relation);
                        ImageView ivSelectFromLocal = view.findViewById(R.id.iv_select_from_local);
                        // In edit mode the phone number is locked and the contact picker is
                        // hidden, so only name and relation can change.
                        if (bindRelation != null) {
                            edTel.setEnabled(false);
                            edName.setText(bindRelation.getName());
                            edTel.setText(bindRelation.getTel());
                            setKeyBoardOn(edName);
                            edTel.setClickable(false);
                            edRelation.setText(bindRelation.getRelate());
                            ivSelectFromLocal.setClickable(false);
                            ivSelectFromLocal.setVisibility(View.GONE);

                        } else {
                            setKeyBoardOn(edTel);
                        }
                        // The click listener is attached in both modes, but in edit mode the
                        // picker is hidden and not clickable.
                        ivSelectFromLocal.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The chosen number comes back through onActivityResult, which
                                // writes it into the current edTel.
                                startActivityForResult(new Intent(mContext, ContactSelectActivity.class)
                                        .putExtra("ONLY_ONE_TEL", "ONLY_ONE_TYPE_ADD_MANAGER"), 1);
                            }
                        });
                    }

                    @Override
                    public void onConfirm(View v) {
                        if (isParamsComplete()) {
                            confirmDialog.dismiss();
                            if (bindRelation == null) {
                                // This local shadows the null parameter and builds a new entry
                                // from the form fields.
                                final BindRelation bindRelation = new BindRelation(edName.getText().toString(), edTel.getText().toString(), edRelation.getText().toString());
                                addNormalManager(bindRelation);
                            } else {
                                // Changes the object held by the list or header copy, so
                                // notifyDataSetChanged or the header update on success shows the
                                // new values; a refused edit reloads the saved ones.
                                bindRelation.setRelate(edRelation.getText().toString());
                                bindRelation.setName(edName.getText().toString());
                                bindRelation.setTel(edTel.getText().toString());
                                updateBindRelation(isManager, bindRelation);
                            }
                        }
                    }
                });
    }

    private void showDeleteHint(final BindRelation bindRelation) {
        // Confirming goes straight to the delete request; cancelling does nothing.
        new ConfirmDialog().showHintDia(mContext, "删除绑定人", R.layout.dialog_content_cancelsos, "否", "是",
                "请确认是否解除" + bindRelation.getName() + "(" + bindRelation.getTel() + ")" + "的绑定人身份",
                new ConfirmDialog.MOnClickListener(

                ) {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        deleteNormalManager(bindRelation);

                    }
                });
    }

    private void deleteNormalManager(final BindRelation bindRelation) {
        new BusinessManager(this, this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                // Removes the same instance that was taken from the list. A failed request leaves
                // the list untouched.
                currBindList.remove(bindRelation);
                currAdapter.notifyDataSetChanged();


            }

            @Override
            public void onFail(String message) {
            }
        }).deleteManager(watchImei, bindRelation.getTel());
    }

    private void showAuthorizeHint(final BindRelation bindRelation) {
        // The first part names the person and the watch's relationship label in the main text
        // colour; the second part is a fixed resource string in orange.
        TextEntity first = new TextEntity("请确认是否将" + bindRelation.getName() + "设定为\"" + FindWatchUtil.getWatchInfo(watchImei).getRelationship() + "\"手表的管理员。", 16, getResources().getColor(R.color.common_main_text_color), false);
        TextEntity sec = new TextEntity(getResources().getString(R.string.relatioin_authorize_hint_sec), 16, getResources().getColor(R.color.fence_specical_hint_orange), false);
        new ConfirmDialog().showHintDia(mContext, "转让管理员", R.layout.dialog_content_cancelsos, "否", "是",
                RichTextUtil.getRichText(first, sec),
                new ConfirmDialog.MOnClickListener(

                ) {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        authorizeAnother(bindRelation);
                    }
                });
    }

    /**
     * A successful transfer closes the screen and marks the cached watch info as non-admin, so
     * later screens reading FindWatchUtil see the lost rights. A failure changes nothing.
     */
    private void authorizeAnother(BindRelation bindRelation) {
        new BusinessManager(this, this, new BaseTask.ResponseListener<List<BindRelation>>() {
            @Override
            public void onSuccess(List<BindRelation> bindRelations) {
                finish();
                if (FindWatchUtil.getWatchInfo(watchImei) != null) {
                    FindWatchUtil.getWatchInfo(watchImei).setIs_admin("0");
                }
                Logger.d(TalrizaApp.getInstance().getLoginInfo().getList());
            }

            @Override
            public void onFail(String message) {
            }
        }).authorizeManager(watchImei, bindRelation.getTel());
    }

    /**
     * Fields are checked in the order tel, name, relation, and only the first empty one is
     * reported. For example, a filled phone with an empty name shows the name toast, returns false
     * and never checks relation.
     */
    private boolean isParamsComplete() {
        boolean isComplete = false;
        if (TextUtils.isEmpty(edTel.getText().toString())) {
            ToastUtil.show(mContext, getResources().getString(R.string.ed_bind_tel_hint) + "不能为空！");
        } else if (TextUtils.isEmpty(edName.getText().toString())) {
            ToastUtil.show(mContext, getResources().getString(R.string.ed_bind_name_hint) + "不能为空！");
        } else if (TextUtils.isEmpty(edRelation.getText().toString())) {
            ToastUtil.show(mContext, getResources().getString(R.string.ed_bind_relation_hint) + "不能为空！");
        } else {
            isComplete = true;
        }
        return isComplete;


    }

    private void addNormalManager(final BindRelation bindRelation) {
        new BusinessManager(BindManagerActivity.this, BindManagerActivity.this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                // The new entry appears only after the server accepts it, as the last row.
                currBindList.add(bindRelation);
                currAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String message) {
            }
        }).addManager(watchImei, bindRelation);
    }

    private void updateBindRelation(final boolean isManager, final BindRelation bindRelation) {
        new BusinessManager(BindManagerActivity.this, BindManagerActivity.this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                // Rows are redrawn from their edited objects; for the header only name and
                // relation are set, since the phone number cannot be edited.
                if (!isManager) {
                    currAdapter.notifyDataSetChanged();
                } else {
                    tvContactName.setText(bindRelation.getName());
                    tvContactRelation.setText(bindRelation.getRelate());
                }

            }

            @Override
            public void onFail(String message) {
                // The reload discards the local edits already written into the object.
                getAllRelation();
            }
        }).editManager(watchImei, bindRelation);
    }

    private void setManagerdata(BindRelation bindRelation) {
        tvContactName.setText(bindRelation.getName());
        tvContactTel.setText(bindRelation.getTel());
        tvContactRelation.setText(bindRelation.getRelate());

    }

    private void initTop() {
        topTitleLayout.setBackgroundColors(R.color.white);
        topTitleLayout.setTitleContent("");
        topTitleLayout.getTitleTvRight().setText("添加");
        topTitleLayout.getTitleTvRight().setTextColor(getResources().getColor(R.color.base_orange));
        topTitleLayout.getTitleTvRight().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialog in add mode; a non-admin cannot reach this, because the button
                // is disabled.
                showEditDialog(false, null);
            }
        });
        topTitleLayout.getTitleIvReturn().setImageResource(R.drawable.fanhui_hei);
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are ignored, so any result carrying data fills the phone field.
        // The edTel null check covers the case where no edit dialog has been opened yet.
        if (data != null) {
            if (edTel != null) {
                edTel.setText(data.getStringExtra("SELECT_RESULT_TEL"));  //返回的电话号
            }
        }
    }


    @OnClick(R.id.iv_helper)
    public void onViewClicked() {
        startActivity(new Intent(this, ManagerIntroActivity.class));

    }
}

/*
 * Nickname editor that receives the current name in the "bun" bundle under "data", pre-fills the
 * field and brings up the keyboard. The save button in the title bar rejects a trimmed empty name
 * with a toast. Otherwise it sends the name to the server, and on a non-null response returns it
 * in the "data" extra with result code 3 and finishes. The back icon finishes without setting a
 * result.
 */
package com.talriza.mo9.helper.functions;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.business.BusinessUser;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.common.util.ToastUtil;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;

public class NickEditActivity extends BaseTitleActivity {

    @BindView(R.id.et_nikename_detail)
    EditText etNikeDetail;
    @BindView(R.id.iv_nike_del)
    ImageView iv_NikeEdit;

    /**
     * Overwritten in onCreatOverride, so the initial " " is never shown.
     */
    String nickName = " ";

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_nike_edit;
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        initTopLayout();
        // Requires the "bun" bundle extra; without it getBundleExtra yields null and the getString
        // call throws.
        nickName = getIntent().getBundleExtra("bun").getString("data");
        etNikeDetail.setText(nickName);
        setKeyBoardOn(etNikeDetail);
    }

    private void initTopLayout() {
        topTitleLayout.setTitleContent("编辑昵称");
        topTitleLayout.getTitleTvRight().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleTvRight().setText("保存");
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set here, so the caller receives a null Intent and keeps the old
                // name.
                finish();
            }
        });
        topTitleLayout.getTitleTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local shadows the field; whitespace-only input such as "  " trims to "" and
                // shows the toast.
                String nickName = etNikeDetail.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtil.show(NickEditActivity.this, "请输入您的昵称");
                } else {
                    setUserInfo();
                }
            }
        });
    }

    @OnClick({R.id.iv_nike_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_nike_del:
                etNikeDetail.setText("");
                break;
        }
    }

    private void setUserInfo() {
        // Trimmed again here and made final so the success callback returns exactly the text that
        // was sent.
        final String name = etNikeDetail.getText().toString().trim();
        new BusinessUser(this, this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onFail(String message) {
            }

            @Override
            public void onSuccess(String info) {
                if (info != null) {
                    Intent intent = new Intent();
                    intent.putExtra("data", name);
                    // The caller matches on request code 11 and on the Intent being present, not
                    // on this result code.
                    setResult(3, intent);
                    finish();
                }
            }
        }).setUserNickName(name);
    }


}

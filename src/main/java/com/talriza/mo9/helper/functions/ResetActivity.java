/*
 * Routes an incoming message by its "msgtype" intent extra. The unbind type opens HomeActivity at
 * once and closes this screen. The push type, which is also the default when the extra is missing,
 * shows a dialog built from the "title" and "msg" extras; its cancel callback opens HomeActivity
 * and closes this screen. Any other type matches no case, so the activity stays on its empty
 * layout.
 */
package com.talriza.mo9.helper.functions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.business.BusinessBind;
import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.customwidget.dialog.ConfirmDialog;

public class ResetActivity extends BaseActivity {

    public static final int MSG_TYPE_UNBIND_WATCH = -1;
    public static final int MSG_TYPE_JPUSH = 0;

    private String mWatchimei;
    private BusinessBind mBusinessBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to the push type, so a bare launch shows the dialog with null
        // title and message.
        switch (getIntent().getIntExtra("msgtype", MSG_TYPE_JPUSH)) {
            case MSG_TYPE_UNBIND_WATCH:
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;
            case MSG_TYPE_JPUSH:
                showJHintDia(this,
                        getIntent().getStringExtra("title"),
                        getIntent().getCharSequenceExtra("msg")
                );
                break;
        }
    }

    private void showJHintDia(Context context, String title, CharSequence hint) {
        // Outside touches do not close the dialog. The activity leaves only through onCancel;
        // onConfirm does nothing.
        new ConfirmDialog()
                .setOutCancel(false)
                .showHintDia(context,
                        title,
                        R.layout.dialog_content_cancelsos,
                        "知道了",
                        hint,
                        new ConfirmDialog.MOnClickListener() {
                            @Override
                            public void onCancel() {
                                startActivity(new Intent(ResetActivity.this, HomeActivity.class));
                                // Finishing after the start keeps this empty screen out of the
                                // back stack.
                                finish();
                            }

                            @Override
                            public void onConfirm() {/*default no op*/}
                        }
                );
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.empty_reset;
    }

}

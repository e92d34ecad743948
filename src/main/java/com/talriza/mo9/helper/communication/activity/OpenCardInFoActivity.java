/*
 * Collects identity and contact details for opening a card, validates them, and submits them with
 * three Base64-encoded files. initView reads the phone number, package and recharge amount from
 * the launching Intent. A RealNameActivity round trip fills fileList and prefills the ID fields,
 * and the two date pickers fill the validity dates. The submit button runs upIdInfo, whose checks
 * must all pass before BusinessCommunication.openICCID is called. upInfoListener then reports the
 * outcome.
 */
package com.talriza.mo9.helper.communication.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.business.BusinessCommunication;
import com.talriza.mo9.helper.common.Constants;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OpenCardInFoActivity extends BaseTitleActivity {


    /**
     * Set in onCreate and cleared in onDestroy. On success upInfoListener closes this screen and
     * also finishes OpenCardActivity.instance, which must have been set by then.
     */
    public static OpenCardInFoActivity instance;
    /**
     * These fields are filled by ButterKnife.bind in onCreatOverride, so nothing may touch them
     * before that call.
     */
    @BindView(R.id.iv_opencardinfo_tongyi)
    ImageView mImageViewYueDu;
    @BindView(R.id.tv_opencardinfo_phonenumber)
    TextView mTextViewPhoneNumber;
    @BindView(R.id.tv_opencardinfo_phonetaocan)
    TextView mTextViewPhoneTaoCan;
    @BindView(R.id.tv_opencardinfo_shiming)
    TextView mTextViewRealName;
    @BindView(R.id.tv_opencardinfo_ruwang)
    TextView mTextViewRuWang;
    @BindView(R.id.et_opencardinfo_custnum)
    EditText mEditTextCustNum;
    @BindView(R.id.et_opencardinfo_address)
    EditText mEditTextAddress;
    @BindView(R.id.et_opencardinfo_custoffice)
    EditText mEditTextCustOffice;
    @BindView(R.id.tv_opencardinfo_startday)
    TextView mTextViewStartDay;
    @BindView(R.id.tv_opencardinfo_endday)
    TextView mTextViewEndDay;
    @BindView(R.id.et_opencardinfo_phonenumber)
    EditText mEditTextPhoneNum;
    @BindView(R.id.et_opencardinfo_name)
    EditText mEditTextName;
    @BindView(R.id.ll_opencardinfo_shiming)
    LinearLayout mLinearLayoutRealName;
    @BindView(R.id.btn_opencardinfo_tijiao)
    Button mButtonPush;

    private BusinessCommunication businessCommunication;
    /**
     * Starts true, so submission is allowed until the user taps the image; each tap flips this
     * flag and swaps the drawable.
     */
    private boolean yueDu = true;
    private String phone;
    private String taoCanInFo = "";
    /**
     * Holds the file paths returned by RealNameActivity. Both submitting and handing the paths
     * back to RealNameActivity require exactly three entries.
     */
    private List<String> fileList = new ArrayList<>();
    private String time;
    private String imei;
    private String iccId;
    private String packageId;
    private String yuChongZhi;
    private String taoCanName;
    private String taoCanFeiYong;
    /**
     * Read from the "homeflg" extra, defaulting to 0, and passed unchanged to RealNameActivity.
     */
    private int flg = 0;
    @BindView(R.id.et_contact_address)
    EditText mEtContactAddress;
    /**
     * On failure the screen stays open with its input intact, so the user can correct it and
     * resubmit, and the toast carries the error code.
     */
    BaseTask.ResponseListener<String> upInfoListener = new BaseTask.ResponseListener<String>() {
        @Override
        public void onSuccess(String values) {
            Log.d("wyg", "提交身份信息成功:" + values);
            Toast.makeText(mContext, "提交成功!", Toast.LENGTH_SHORT).show();
            OpenCardActivity.instance.finish();
            finish();
        }

        @Override
        public void onFail(String errorCode) {
            Log.d("wyg", "提交身份信息失败:" + errorCode);
            Toast.makeText(mContext, "提交失败," + errorCode, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Stays empty until a verified result arrives with a non-empty "photoPathLength". A non-empty
     * value decides whether the ID fields below are sent back to RealNameActivity.
     */
    private String photoPath = "";
    private String address;
    private String idNumber;
    private String name;
    private String signDate;
    private String expiryDate;
    private String issueAuthority;


    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        // Binding must come before initView, which writes to the bound TextViews.
        ButterKnife.bind(this);
        instance = this;
        topTitleLayout.setTitleContent("开卡");
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    /**
     * A missing string extra comes back as null. Example: taoCanName "A", taoCanFeiYong "B" and
     * yuChongZhi "50" produce "A：B；预存50元。", while yuChongZhi "0" takes the first branch with no
     * amount.
     */
    private void initView() {
        phone = getIntent().getStringExtra("tel");
        imei = getIntent().getStringExtra("imei");
        iccId = getIntent().getStringExtra("iccid");
        packageId = getIntent().getStringExtra("packageId");
        yuChongZhi = getIntent().getStringExtra("yuChongZhi");
        taoCanName = getIntent().getStringExtra("taoCanName");
        taoCanFeiYong = getIntent().getStringExtra("taoCanFeiYong");
        flg = getIntent().getIntExtra("homeflg", 0);

        // The match is exact on the string "0", so a value such as "0.00" takes the prepaid
        // branch.
        if (yuChongZhi.equals("0")) {
            taoCanInFo = taoCanName + "：" + taoCanFeiYong + "；暂不充值。";
        } else {
            taoCanInFo = taoCanName + "：" + taoCanFeiYong + "；预存" + yuChongZhi + "元。";
        }

        mTextViewPhoneNumber.setText(phone);
        mTextViewPhoneTaoCan.setText(taoCanInFo);

    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_opencardinfo;
    }

    @OnClick({R.id.ll_opencardinfo_shiming, R.id.tv_opencardinfo_startday, R.id.tv_opencardinfo_endday, R.id.iv_opencardinfo_tongyi, R.id.tv_opencardinfo_ruwang, R.id.btn_opencardinfo_tijiao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_opencardinfo_shiming:
                Intent intent = new Intent(OpenCardInFoActivity.this, RealNameActivity.class);
                intent.putExtra("homeflg", flg);

                // The condition holds only when the size is exactly 3. The ID fields are added
                // only once a photoPath exists, and "idNuber" matches the key read back in
                // onActivityResult.
                if (fileList != null && fileList.size() > 0 && fileList.size() == 3) {
                    intent.putExtra("fileList", (Serializable) fileList);
                    if (photoPath.length() > 0) {
                        intent.putExtra("photoPath", photoPath);
                        intent.putExtra("address", this.address);
                        intent.putExtra("idNuber", idNumber);
                        intent.putExtra("name", name);
                        intent.putExtra("signDate", signDate);
                        intent.putExtra("expiryDate", expiryDate);
                        intent.putExtra("issueAuthority", issueAuthority);
                    }
                }
                // The reply is handled in onActivityResult, which switches on resultCode alone and
                // ignores this request code.
                startActivityForResult(intent, Constants.RequestCode.COMMUNICATION_REALNAME);
                break;
            case R.id.tv_opencardinfo_startday:
                onStartTimePicker();
                break;
            case R.id.tv_opencardinfo_endday:
                onEndTimePicker();
                break;
            case R.id.iv_opencardinfo_tongyi:
                if (yueDu) {
                    yueDu = false;
                    mImageViewYueDu.setImageResource(R.drawable.communication_ruwangxuanze_nol);
                } else {
                    yueDu = true;
                    mImageViewYueDu.setImageResource(R.drawable.communication_ruwangxuanze_sel);
                }
                break;
            case R.id.tv_opencardinfo_ruwang:
                showXieYi();
                break;
            case R.id.btn_opencardinfo_tijiao:
                // Trimming makes whitespace-only input count as empty in upIdInfo. The local
                // address below is the contact address and shadows the field holding the ID
                // address.
                String custName = mEditTextName.getText().toString().trim();
                String custNum = mEditTextCustNum.getText().toString().trim();
                String custAddress = mEditTextAddress.getText().toString().trim();
                String custOffice = mEditTextCustOffice.getText().toString().trim();
                String startDay = mTextViewStartDay.getText().toString().trim();
                String endDay = mTextViewEndDay.getText().toString().trim();
                String phoneNum = mEditTextPhoneNum.getText().toString().trim();
                String address = mEtContactAddress.getText().toString().trim();
                upIdInfo(custName, custNum, custAddress, custOffice, startDay, endDay, phoneNum, address);
                break;
        }
    }

    private void showXieYi() {
        AlertDialog alertDialog = new AlertDialog.Builder(OpenCardInFoActivity.this).create();//创建对话框并获取AlertDialog 类的对象
        alertDialog.show();//显示对话框
        Window window = alertDialog.getWindow();//window用于设置对话框中内容（Java设置）
        window.setContentView(R.layout.dialog_xieyi);//设置窗口布局文件，对话框要设置的内容（添加的布局文件）
        TextView textView = window.findViewById(R.id.tv_opencardinfo_dialog_jiafang);//获取对话框中显示甲方的文字控件
        // The name is read when the dialog opens, so later edits are not reflected until it is
        // shown again.
        String name = mEditTextName.getText().toString().trim();
        if (name.length() > 0) {
            textView.setText("甲方：" + name);
        } else {
            textView.setText("甲方：未输入姓名");
        }
    }

    /**
     * Reads the whole file into a buffer sized by its length, cast to int, and encodes it with
     * Base64.DEFAULT. If the file cannot be opened, the initial empty array is encoded, giving an
     * empty string.
     */
    public static String encodeBase64File(String path) {
        //读取文件字节数组
        File file = new File(path);
        byte[] buffer = new byte[0];
        try (FileInputStream inputFile = new FileInputStream(file)) {
            buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    /**
     * Runs the checks in a fixed order: agreement flag, name, ID number, ID address, issuing
     * office, start date, end date, phone, contact address, then three files. The first failure
     * shows its toast and stops, so only one message appears per tap.
     */
    private void upIdInfo(String custName, String custNum, String custAddress, String custOffice, String startDay, String endDay, String phoneNum, String address) {
        if (yueDu) {
            if (custName.length() > 0) {
                if (custNum.length() > 0) {
                    if (custAddress.length() > 0) {
                        if (custOffice.length() > 0) {
                            // A date is rejected when empty or still showing its fixed placeholder
                            // text, meaning the picker or the verified result never wrote to it.
                            if (!(startDay.equals("证件有效起始日期") || startDay.equals(""))) {
                                if (!(endDay.equals("证件有效结束日期") || endDay.equals(""))) {
                                    if (phoneNum.length() > 0) {
                                        if (address.length() > 0) {
                                            if (fileList != null && fileList.size() > 0 && fileList.size() == 3) {
                                                // A new BusinessCommunication is created on each
                                                // submit, bound to upInfoListener.
                                                businessCommunication = new BusinessCommunication(mContext, OpenCardInFoActivity.this, upInfoListener);
                                                // Argument order matters: imei, the three files in
                                                // fileList order, the literals "" and "1", the typed
                                                // fields, then phone from the Intent, not the typed
                                                // phoneNum, and packageId.
                                                businessCommunication.openICCID(imei,
                                                        encodeBase64File(fileList.get(0)),
                                                        encodeBase64File(fileList.get(1)),
                                                        encodeBase64File(fileList.get(2)),
                                                        "", "1",
                                                        custNum, custName, custAddress, custOffice,
                                                        startDay, endDay, phoneNum, address,
                                                        phone, packageId);
                                            } else {
                                                Toast.makeText(mContext, "您尚未实名认证", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            Toast.makeText(mContext, "您尚未输入联系地址", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(mContext, "您尚未输入手机号", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(mContext, "您尚未选择证件有效结束日期", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mContext, "您尚未选择证件有效起始日期", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, "您尚未输入发证机关", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, "您尚未输入证件地址", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "您尚未输入身份证号", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "您尚未输入姓名", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "您未勾选我已阅读", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Not verified keeps any earlier fileList and ID fields; verified reads the result Intent's
        // extras. Other codes change nothing.
        switch (resultCode) {
            case RealNameActivity.RESULT_NOT_VERIFIED:
                mTextViewRealName.setText("未认证");
                mTextViewRealName.setTextColor(Color.rgb(51, 51, 51));
                break;
            case RealNameActivity.RESULT_VERIFIED:
                // The whole list is replaced, and if the extra is missing fileList becomes null,
                // which the null tests in onClick and upIdInfo tolerate.
                fileList = (List<String>) data.getSerializableExtra("fileList");
                String photoPathLength = data.getStringExtra("photoPathLength");
                signDate = data.getStringExtra("signDate");
                expiryDate = data.getStringExtra("expiryDate");
                issueAuthority = data.getStringExtra("issueAuthority");
                Log.d("wyg", "signDate_" + (signDate == null ? "null" : signDate));
                Log.d("wyg", "expiryDate_" + (expiryDate == null ? "null" : expiryDate));
                // Only 8-character dates are used, split by cutString. Any other length leaves the
                // start-date text as it was.
                if (signDate != null && signDate.length() == 8) {
                    String startDay = cutString(signDate);
                    mTextViewStartDay.setText(startDay);
                }
                if (expiryDate != null && expiryDate.length() == 8) {
                    String endDay = cutString(expiryDate);
                    mTextViewEndDay.setText(endDay);
                }
                if (issueAuthority != null) {
                    mEditTextCustOffice.setText(issueAuthority);
                }
                // photoPathLength is only tested for being non-empty. Without it, photoPath and
                // the ID fields keep their earlier values, and a null extra leaves its EditText
                // untouched.
                if (photoPathLength != null && photoPathLength.length() > 0) {
                    photoPath = data.getStringExtra("photoPath");
                    address = data.getStringExtra("address");
                    idNumber = data.getStringExtra("idNuber");
                    name = data.getStringExtra("name");

                    if (address != null) mEditTextAddress.setText(address);
                    if (idNumber != null) mEditTextCustNum.setText(idNumber);
                    if (name != null) mEditTextName.setText(name);
                }
                Log.d("wyg", photoPath);
                mTextViewRealName.setText("已认证");
                mTextViewRealName.setTextColor(Color.rgb(0, 140, 255));
                // This call runs after the rgb call, so the color resource is the one that ends up
                // on screen.
                mTextViewRealName.setTextColor(getResources().getColor(R.color.esim_common));
                break;
        }
    }

    /**
     * Sends "1" with idNumber from the last verified result, and mIdInfoListener only shows toasts
     * without changing any state.
     */
    private void checkID() {
        businessCommunication = new BusinessCommunication(OpenCardInFoActivity.this, OpenCardInFoActivity.this, mIdInfoListener);
        businessCommunication.checkID("1", idNumber);
    }

    BaseTask.ResponseListener<String> mIdInfoListener = new BaseTask.ResponseListener<String>() {
        @Override
        public void onSuccess(String values) {
            Toast.makeText(mContext, "校验成功,可以继续开卡!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFail(String errorCode) {
            Toast.makeText(mContext, "校验失败," + errorCode, Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Today's date comes from slicing the formatted string: the pattern's fixed widths put the
     * year at 0–4, month at 5–7 and day at 8–10, so a changed pattern would break this. The picker
     * opens on today, and a pick writes year-month-day to the start TextView and to time.
     */
    public void onStartTimePicker() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        int year = Integer.valueOf(str.substring(0, 4));
        int month = Integer.valueOf(str.substring(5, 7));
        int day = Integer.valueOf(str.substring(8, 10));

        final DatePicker picker = new DatePicker(this);
        picker.setTopPadding(2);
        picker.setRangeStart(1900, 1, 1);
        picker.setRangeEnd(2050, 1, 11);
        picker.setSelectedItem(year, month, day);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                time = year + "-" + month + "-" + day;
                mTextViewStartDay.setText(time);
            }
        });
        // While a wheel scrolls, the title shows the wheeled value combined with the other two
        // wheels' current selections.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());

            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * Same steps as onStartTimePicker, with a later allowed range, and the result goes to the
     * end-date TextView.
     */
    public void onEndTimePicker() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        int year = Integer.valueOf(str.substring(0, 4));
        int month = Integer.valueOf(str.substring(5, 7));
        int day = Integer.valueOf(str.substring(8, 10));

        final DatePicker picker = new DatePicker(this);
        picker.setTopPadding(2);
        picker.setRangeStart(2010, 1, 1);
        picker.setRangeEnd(2100, 1, 11);
        picker.setSelectedItem(year, month, day);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                time = year + "-" + month + "-" + day;
                mTextViewEndDay.setText(time);
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());

            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });

        picker.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points here, so destroying an older instance does
        // not erase a newer one set by a later onCreatOverride.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Expects at least 8 characters, and both callers check for exactly 8. Example: "abcdefgh"
     * becomes "abcd-ef-gh".
     */
    public String cutString(String string) {
        String year = string.substring(0, 4);
        String month = string.substring(4, 6);
        String day = string.substring(6, 8);
        String result = year + "-" + month + "-" + day;
        return result;
    }
}

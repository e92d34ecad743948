/*
 * Collects and edits details about the person wearing a watch: name, sex, a birth date picked on a
 * date wheel, a province-city-district zone picked on a three-level wheel built from an assets
 * JSON file, a street address, the user's own name and what they call the wearer. Intent extras
 * choose the mode. With "flag" true (binding), a successful save opens the contact manager;
 * otherwise the existing info is loaded by imei first and a successful save closes the screen.
 * Non-admins get a toast and every input is disabled. The title button validates the fields and
 * sends them through mBusinessUser, whose result returns to this activity's onSuccess and onFail.
 */
package com.talriza.mo9.helper.functions;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.JsonBean;
import com.talriza.mo9.helper.bean.OldInfo;
import com.talriza.mo9.helper.bean.UserBindWatch;
import com.talriza.mo9.helper.business.BusinessUser;
import com.talriza.mo9.helper.common.TalrizaApp;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.common.util.ToastUtil;
import com.talriza.mo9.helper.util.GetJsonDataUtil;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 功能：手表绑定后佩戴者信息设置
 *
 */

public class UserInfoActivity extends BaseTitleActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, BaseTask.ResponseListener<String> {
    /**
     * Holds the date text written by getTime as "yyyy年MM月dd日"; initTimePicker reads it back by
     * fixed character positions.
     */
    private TextView tv_age;//出生年月、年龄
    private TextView tv_address;//地址
    private RadioButton rb_man;//性别男
    private RadioButton rb_woman;//性别女
    private RadioGroup rg_sex;//单选组
    private OptionsPickerView pvOptions;
    private TimePickerView pvTime;
    private EditText et_name;//姓名
    private EditText et_address;//详细地址
    private EditText et_userName;
    private EditText et_nickName;
    private BusinessUser mBusinessUser;//佩戴者信息业务对象
    /**
     * Set from the loaded info or from the picker's second level; toActivity strips a trailing '市'
     * before sending it.
     */
    private String city;//城市

    private String iccid;//手表的iccid
    private String imei;//手表的imei
    /**
     * Starts as "男" so a form saved without touching the radio group still sends a value;
     * onCheckedChanged and showOldInfo replace it.
     */
    private String sex = "男";
    /**
     * Filled by initJsonData: provinces here, then city names per province in options2Items, then
     * area names per province and city in options3Items, all indexed the same way for the picker.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Overwritten from the "flag" extra in initTopLayout; initView reads it, so initTopLayout has
     * to run first.
     */
    private boolean isBind=true;
    private boolean isAdmin = true;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        // The order matters. getData sets isAdmin before setEnabled reads it, initView finds the
        // views that setEnabled and getOldInfo's callback write to, and initJsonData only has to
        // finish before the zone is tapped.
        getData();
        initTopLayout();
        initView();
        setEnabled();
        getOldInfo();
        initJsonData();
    }

    private void getData() {
        iccid = getIntent().getStringExtra("iccid");
        imei = getIntent().getStringExtra("imei");
        // A missing extra counts as admin.
        isAdmin = getIntent().getBooleanExtra("isAdmin",true);
    }

    /**
     * 初始化UI
     */
    private void initView() {
        et_name = findViewById(R.id.et_name);
        if(isBind) {
            setKeyBoardOn(et_name);
        }
        rg_sex = findViewById(R.id.rg_sex);
        rb_man = findViewById(R.id.rb_man);
        rb_woman = findViewById(R.id.rb__woman);
        tv_age = findViewById(R.id.tv_age);
        tv_address = findViewById(R.id.tv_address);
        et_address = findViewById(R.id.et_address);
        et_userName = findViewById(R.id.et_userName);
        et_nickName = findViewById(R.id.et_nickName);
        rg_sex.setOnCheckedChangeListener(this);
        tv_age.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        // Passes this activity as the response listener, so results of setOldInfo arrive in
        // onSuccess and onFail below.
        mBusinessUser = new BusinessUser(this, this, this);
    }

    private void setEnabled() {
        // Runs after initView attached the click listeners (which made the two TextViews
        // clickable), so setClickable(false) here is what blocks the pickers; disabling the title
        // button stops a non-admin from submitting.
        if(!isAdmin) {
            ToastUtil.show(this,"您不是管理员，没有操作权限");
            et_name.setEnabled(false);
            rg_sex.setEnabled(false);
            rb_man.setEnabled(false);
            rb_woman.setEnabled(false);
            tv_age.setClickable(false);
            tv_address.setClickable(false);
            et_address.setEnabled(false);
            et_name.setEnabled(false);
            et_userName.setEnabled(false);
            et_nickName.setEnabled(false);
            topTitleLayout.getTitleTvRight().setEnabled(false);
        }
    }

    /**
     * 初始化标题
     */
    private void initTopLayout() {
        // Defaults to binding mode when the extra is absent.
        isBind=getIntent().getBooleanExtra("flag",true);
        topTitleLayout.setTitleContent("佩戴者信息");
        // Both modes show the same button and both call toActivity; only the label differs, and
        // the outcome is split in onSuccess.
        if (isBind) {
            topTitleLayout.getTitleTvRight().setVisibility(View.VISIBLE);
            topTitleLayout.getTitleTvRight().setText("下一步");
        } else {
            topTitleLayout.getTitleTvRight().setVisibility(View.VISIBLE);
            topTitleLayout.getTitleTvRight().setText("保存");
        }
        topTitleLayout.getTitleTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toActivity();
            }
        });
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });

    }

    /**
     * 获取老人的个人信息
     */
    private void getOldInfo() {
        // Only in edit mode. A failed load is ignored and leaves the form blank.
        if (!isBind) {
            // Uses a separate BusinessUser with its own OldInfo listener, so this result does not
            // reach the activity's String onSuccess.
            new BusinessUser(UserInfoActivity.this, UserInfoActivity.this, new BaseTask.ResponseListener<OldInfo>() {
                @Override
                public void onSuccess(OldInfo oldInfo) {
                    showOldInfo(oldInfo);
                }

                @Override
                public void onFail(String errMessage) {

                }
            }).getOldInfo(imei);
        }
    }

    /**
     * 显示老人个人信息
     */
    private void showOldInfo(OldInfo info) {
        // A null result leaves the form as it is.
        if (info != null) {
            et_name.setText(info.getName());
            if(isAdmin) {
                initEditTextFocus(et_name);
            }
            sex = info.getSex();
            // Only the button drawables are swapped; the group's checked state is not changed. Any
            // value other than "男", including null, shows the woman button as selected.
            if ("男".equals(sex)) {
                rb_man.setButtonDrawable(R.drawable.shape_rb_sex_selected);
                rb_woman.setButtonDrawable(R.drawable.shape_rb_sex_unselected);
            } else {
                rb_man.setButtonDrawable(R.drawable.shape_rb_sex_unselected);
                rb_woman.setButtonDrawable(R.drawable.shape_rb_sex_selected);
            }
            // Birth text must keep the "yyyy年MM月dd日" layout, or initTimePicker's parsing fails
            // when the date is tapped.
            tv_age.setText(info.getBirth());
            // The zone is later matched by substring in initPickerView to preselect the wheels.
            tv_address.setText(info.getZone());
            et_address.setText(info.getAddress());
            et_userName.setText(info.getUser_name());
            et_nickName.setText(info.getRelation());
            city = info.getCity();
        }
    }

    /**
     * 跳转到下一步
     */
    private void toActivity() {
        // age is the birth-date text, not a number.
        String name = et_name.getText().toString().trim();//名字
        String age = tv_age.getText().toString();//年龄
        String zone = tv_address.getText().toString();//地址
        String detailAddress = et_address.getText().toString().trim();//详细地址
        String userName = et_userName.getText().toString().trim();//用户姓名
        String nickName = et_nickName.getText().toString().trim();//昵称
        // Skips a null or empty city, where chs[chs.length - 1] would throw. For example, "上海市"
        // becomes "上海". The field itself is changed, so a second save finds no '市' to strip.
        if(!TextUtils.isEmpty(city)) {
            char[] chs = city.toCharArray();
            char ch = chs[chs.length - 1];
            if (ch == '市') {
                city = city.substring(0, city.length() - 1);
            }
        }
        // isEmpty toasts the first missing field and returns true, so nothing is sent until every
        // field is filled.
        if (!isEmpty(name, age, zone, detailAddress, userName, nickName)) {
            mBusinessUser.setOldInfo(name, sex, age, zone, detailAddress, city, userName, nickName, imei);
        }
    }

    /**
     * 信息不能为空
     */
    private boolean isEmpty(String name, String age, String address, String detailAddress, String userName, String nickName) {
        // Checks run in form order and stop at the first empty one, so only one message is shown
        // per tap.
        boolean flag = false;
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请输入老人姓名");
            flag = true;
        } else if (TextUtils.isEmpty(age)) {
            ToastUtil.show(this, "请选择老人生日");
            flag = true;
        } else if (TextUtils.isEmpty(address)) {
            ToastUtil.show(this, "请选择老人住址");
            flag = true;
        } else if (TextUtils.isEmpty(detailAddress)) {
            ToastUtil.show(this, "请输入详细地址");
            flag = true;
        } else if (TextUtils.isEmpty(userName)) {
            ToastUtil.show(this, "请输入您的姓名");
            flag = true;
        } else if (TextUtils.isEmpty(nickName)) {
            ToastUtil.show(this, "请输入您对老人的称呼");
            flag = true;
        }
        return flag;
    }

    /**
     * 日期格式化
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // For 1 March 1950 this gives "1950年03月01日". MM and dd are zero-padded, so the substrings
        // at 0–4, 5–7 and 8–10 always hold year, month and day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        return format.format(date);
    }

    /**
     * 时间选择
     */
    private void initTimePicker() {//Dialog 模式下，在底部弹出
        // The wheel opens at 1 January 1950 unless a date is already shown.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        selectedDate.set(1950,Calendar.JANUARY,1);
        Calendar startDate = Calendar.getInstance();
        Calendar defaultDate = null;//选择的老人的出生日期
        // For "1950年03月01日" this reads 1950, 3 and 1, then stores month 2 because Calendar months
        // start at 0. Text in any other layout throws NumberFormatException.
        if (tv_age.getText().toString().length() > 0) {
            defaultDate = Calendar.getInstance();
            String content = tv_age.getText().toString();
            int year = Integer.valueOf(content.substring(0, 4));
            int month = Integer.valueOf(content.substring(5, 7));
            int day = Integer.valueOf(content.substring(8, 10));
            defaultDate.set(year, month - 1, day);
        }
        // Selectable range runs from 1 January 1870 to today.
        startDate.set(1870, Calendar.JANUARY, 1);
        Calendar endDate = Calendar.getInstance();
        int year = endDate.get(Calendar.YEAR);
        int month = endDate.get(Calendar.MONTH);
        int day = endDate.get(Calendar.DAY_OF_MONTH);
        endDate.set(year, month, day);

        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv_age.setText(getTime(date));
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitColor(Color.parseColor("#ed4134"))
                .setCancelColor(Color.parseColor("#ed4134"))
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setDate(selectedDate)
                .isCenterLabel(false)//是否只显示中间选中项的Label文字，false则每项Item都显示Label
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "", "", "")
                .isCyclic(false)
                .setDecorView(null)
                .build();
        // Applied after build, so an existing birth date replaces the builder's 1950 start
        // position.
        if (defaultDate != null) {
            //默认选中已填写的出生日期
            pvTime.setDate(defaultDate);
        }
        // A new picker is built on every tap, so it always starts from the current text.
        pvTime.show();
    }

    /**
     * 创建区域选择器
     */
    private void initPickerView() {
        //条件选择器
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + "-" + options2Items.get(options1).get(option2)
                        + "-" + options3Items.get(options1).get(option2).get(options3);
                // Produces text such as "province-city-area" and keeps the city name for sending.
                tv_address.setText(tx);
                city = options2Items.get(options1).get(option2);

            }
        })

                .setTitleText("城市选择")
                .setSubmitColor(Color.parseColor("#ed4134"))
                .setCancelColor(Color.parseColor("#ed4134"))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        //已有老人地址时，根据该地址设置默认选中项
        if (!TextUtils.isEmpty(tv_address.getText().toString())) {
            // Each index stays 0 when nothing matches. The province and city loops do not break,
            // so the last matching name wins; the area loop stops at the first match.
            int provinceIndex = 0;
            int cityIndex = 0;
            int areaIndex = 0;
            String content = tv_address.getText().toString();
            // Hyphens are removed so names are matched against one continuous string.
            if (content.contains("-")) {
                content = content.replaceAll("-", "");
            }
            for (int i = 0; i < options1Items.size(); i++) {
                String name = options1Items.get(i).getName();
                if (content.contains(name)) {
                    provinceIndex = i;
                    for (int c = 0; c < options1Items.get(i).getCityList().size(); c++) {
                        String cityName = options1Items.get(i).getCityList().get(c).getName();
                        if (content.contains(cityName)) {
                            cityIndex = c;
                            for (int d = 0; d < options1Items.get(i).getCityList().get(c).getArea().size(); d++) {
                                String areaName = options1Items.get(i).getCityList().get(c).getArea().get(d);
                                if (content.contains(areaName)) {
                                    areaIndex = d;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            pvOptions.setSelectOptions(provinceIndex, cityIndex, areaIndex);

        }
        //三级选择器
        pvOptions.setPicker(options1Items, options2Items, options3Items);

    }

    /**
     * 获取区域数据
     */
    private void initJsonData() {//解析数据

        /**
         * 注意：assets 目录下的Json文件仅供参考，实际使用可自行替换文件
         * 关键逻辑在于循环体
         *
         * */
        String jsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = GetJsonDataUtil.parseData(jsonData);//转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // Builds the second and third picker levels alongside the province list, one entry per
        // province.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                // City names containing "其他" are left out of the second level, while their area
                // list is still added to the third.
                if (!cityName.contains("其他")) {
                    CityList.add(cityName);//添加城市
                }
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // Gives a city with no areas a single empty entry, so the third wheel always
                    // has something to show.
                    City_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String areaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(areaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }


    }

    @Override
    public void onClick(View v) {
        // Builds the picker fresh on each tap and hides the keyboard, which an EditText may still
        // hold open.
        if (v == tv_age) {
            initTimePicker();
            hideInput(v);
        } else if (v == tv_address) {
            // Relies on initJsonData having filled the option lists during onCreate.
            initPickerView();
            pvOptions.show();
            hideInput(v);
        }

    }

    /**
     * 隐藏输入键盘
     */
    private void hideInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Updates the sent value and swaps drawables so the chosen button shows as selected.
        switch (checkedId) {
            case R.id.rb_man://男
                sex = "男";
                rb_man.setButtonDrawable(R.drawable.shape_rb_sex_selected);
                rb_woman.setButtonDrawable(R.drawable.shape_rb_sex_unselected);
                break;
            case R.id.rb__woman://女
                sex = "女";
                rb_woman.setButtonDrawable(R.drawable.shape_rb_sex_selected);
                rb_man.setButtonDrawable(R.drawable.shape_rb_sex_unselected);
                break;
        }
    }

    @Override
    public void onSuccess(String s) {
        ToastUtil.show(this, "设置成功");
        if (isBind) {
            Intent intent = new Intent(this, ContactManagerActivity.class);
            intent.putExtra("imei", imei);
            intent.putExtra("iccid", iccid);
            intent.putExtra("rel", et_nickName.getText().toString());
            startActivity(intent);
        } else {
            finish();
        }
        // Runs after the new screen is started or this one is finishing, keeping the cached
        // relation in step with the saved one.
        updateRelationship();
    }

    /**
     * Finds the first cached bound-watch entry whose imei matches and sets its relationship;
     * nothing happens when there is no login info.
     */
    private void updateRelationship() {
        if (TalrizaApp.getInstance().getLoginInfo() != null){
            for (int i = 0; i < TalrizaApp.getInstance().getLoginInfo().getList().size(); i++){
                UserBindWatch bean = TalrizaApp.getInstance().getLoginInfo().getList().get(i);
                if (imei.equals(bean.getImei())){
                    bean.setRelationship(et_nickName.getText().toString());
                    return;
                }
            }
        }
    }

    @Override
    public void onFail(String errMessage) {
        // The error is shown and the form stays filled for another try.
        ToastUtil.show(this, errMessage);
    }


}

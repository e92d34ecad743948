/*
 * Home screen for one bound watch: weather, a care-mode row, a call button and a hint line.
 * getInstance stores the watch and its IMEI; initView registers the fragment with the app's push
 * receiver under that IMEI, and each onResume reloads main info, whose success fills the weather
 * and the care row, then asks for battery status to choose the hint text. Push updates reach
 * onUpdate, which overwrites the hint in red for the matching IMEI. Each callback that touches the
 * UI first checks isAdded and a bound view.
 */
package com.talriza.mo9.helper.functions.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.BetteryStatus;
import com.talriza.mo9.helper.bean.JpushExtraBean;
import com.talriza.mo9.helper.bean.MainInfo;
import com.talriza.mo9.helper.bean.UserBindWatch;
import com.talriza.mo9.helper.business.BusinessBettery;
import com.talriza.mo9.helper.business.BusinessMain;
import com.talriza.mo9.helper.common.TalrizaApp;
import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.common.base.BaseLazyFragment;
import com.talriza.mo9.helper.common.util.TextUtils;
import com.talriza.mo9.helper.functions.WelcomeActivity;
import com.talriza.mo9.helper.service.JPushReceiver;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.zhy.autolayout.AutoLinearLayout;

@SuppressLint("ValidFragment")
public class MainFragment extends BaseLazyFragment implements JPushReceiver.MainFragmentUpdateListener {
	private static final String TAG = MainFragment.class.getSimpleName();
	@BindView(R.id.iv_weather_icon)
	ImageView ivWeatherIcon;
	@BindView(R.id.tv_weather_value)
	TextView tvWeatherValue;
	@BindView(R.id.tv_weather_tempture)
	TextView tvWeatherTempture;
	@BindView(R.id.tv_weather_airq)
	TextView tvWeatherAirq;
	@BindView(R.id.tv_weather_wind)
	TextView tvWeatherWind;
	@BindView(R.id.tv_weather_position)
	TextView tvWeatherPosition;
	@BindView(R.id.tv_jmessage_title)
	TextView tvJmessageTitle;
	@BindView(R.id.tv_jmessage_content)
	TextView tvJmessageContent;
	@BindView(R.id.activity_bind_manager)
	View activityBindManager;
	@BindView(R.id.ly_care_switch_open)
	AutoLinearLayout lyCareSwitchOpen;
	@BindView(R.id.iv_tel_listener)
	ImageView ivTelListener;
	@BindView(R.id.tv_jmessage_date)
	TextView tvJmessageDate;

	Unbinder unbinder1;
	/**
	 * Two separate bindings: unbinder from initView and unbinder2 from onCreateView; onDestroyView
	 * releases both.
	 */
	Unbinder unbinder2;

	/**
	 * The IMEI is copied out of bindWatch here; initView, onResume and onUpdate read it, while
	 * initCareSwitch reads the admin flag from bindWatch itself.
	 */
	public static MainFragment getInstance(UserBindWatch bindWatch) {
		MainFragment sf = new MainFragment();
		sf.watchImei=bindWatch.getImei();
		sf.bindWatch = bindWatch;
		return sf;
	}

	String watchImei;
	UserBindWatch bindWatch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initPrepare() {

	}

	@Override
	protected void onInvisible() {
	}

	@Override
	protected void initData() {

	}

	private Unbinder unbinder;

	@Override
	protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main, null);
		unbinder= ButterKnife.bind(this, view);
		// With no app instance, no push receiver or no IMEI, the user is sent to WelcomeActivity
		// instead of the fragment registering for push updates.
		if (TalrizaApp.getInstance() != null && TalrizaApp.getInstance().mJPushReceiver != null&&watchImei!=null) {
			TalrizaApp.getInstance().mJPushReceiver.addMainFragmentUpdateListener(watchImei, this);
		} else {
			startActivity(new Intent(this.getContext(),WelcomeActivity.class));
		}
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
		unbinder2.unbind();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so returning to the screen refreshes weather and hints.
		if (isAdded() && watchImei != null) {
			loadMainInfo();
		}
	}

	private void loadMainInfo() {
		new BusinessMain(getActivity(), ((BaseActivity) getActivity()),
				new BaseTask.ResponseListener<MainInfo>() {
					@Override
					public void onSuccess(MainInfo mainInfo) {
						// A null view means onDestroyView cleared the bindings while the request
						// was running.
						if (ivWeatherIcon == null || !MainFragment.this.isAdded()) {
							return;
						}
						initWeather(mainInfo);
						initCareSwitch(mainInfo.getMode(), mainInfo.getTel());
						// The main info's tips are passed on as the fallback hint text for the
						// battery check.
						getBatteryStatus(mainInfo.getTips());

					}

					@Override
					public void onFail(String message) {

					}
				}).getMainInfo(watchImei);
	}

	private void getBatteryStatus(final String tip) {
		new BusinessBettery(getActivity(), ((BaseActivity) getActivity()),
				new BaseTask.ResponseListener<BetteryStatus>() {
					@Override
					public void onSuccess(BetteryStatus result) {
						if (MainFragment.this.isAdded() && tvJmessageTitle != null) {
							// A nonzero status shows the battery message; status 0 or a failed
							// request shows the tips from main info, all in the normal color.
							if (result.getStatus() != 0) {
								updateHint("温馨提示：", result.getMsg(), "", true);
							} else {
								updateHint("温馨提示：", tip, "", true);
							}
						}

					}

					@Override
					public void onFail(String message) {
						if (MainFragment.this.isAdded() && tvJmessageTitle != null) {
							updateHint("温馨提示：", tip, "", true);
						}
					}
				}
		).getBatteryStatus(watchImei);
	}

	private void initCareSwitch(int mode, final String tel) {
		// Mode 1 shows the care-switch row; any other value hides it.
		lyCareSwitchOpen.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
		// The call icon shows only when a number exists and the admin flag is not "0".
		ivTelListener.setVisibility(!TextUtils.isEmpty(tel) && !"0".equals(bindWatch.getIs_admin()) ? View.VISIBLE : View.GONE);
		ivTelListener.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call straight away, unlike ACTION_DIAL, and needs the
				// CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
				startActivity(intent);
			}
		});
	}

	private void updateHint(String title, String tips, String date, boolean isNormal) {
		// isNormal picks the title color: red for push alerts, the secondary text color otherwise.
		if (!isNormal) {
			tvJmessageTitle.setTextColor(getResources().getColor(R.color.main_red_hint));
		} else {
			tvJmessageTitle.setTextColor(getResources().getColor(R.color.common_sec_text_color));
		}
		tvJmessageTitle.setText(title);
		tvJmessageContent.setText(tips);
		tvJmessageDate.setText(date);
	}

	private void initWeather(MainInfo mainInfo) {
		MainInfo.WeatherinfoBean weatherInfo = mainInfo.getWeatherinfo();
		// Without weather info or a weather2 description every weather view is left as it was.
		if (mainInfo.getWeatherinfo() == null || mainInfo.getWeatherinfo().getWeather2() == null) {
			return;
		}
		setWeatherIcon(weatherInfo.getWeather2(), ivWeatherIcon);
		tvWeatherValue.setText(weatherInfo.getWeather2());
		// For example, low 3 and high 12 give "3°~12°".
		tvWeatherTempture.setText(weatherInfo.getLow_temperature() + "°~" + weatherInfo.getHigh_temperature() + "°");

		tvWeatherAirq.setText("空气：" + weatherInfo.getAir_quality());
		tvWeatherWind.setText(weatherInfo.getWind_direction() + weatherInfo.getWind_power());
		tvWeatherPosition.setText(weatherInfo.getCity());
	}

	void setWeatherIcon(String weather, ImageView weatherIcon) {
		// Keywords and icons are paired by index, so both arrays must keep the same order and
		// length.
		String[] tianqiName = {"晴", "云", "阴", "冰雹", "雷", "雨", "雪", "雾"
				, "霾", "扬", "沙", "尘"};
		int[] iconId = {R.drawable.home_weather_icon_sunny, R.drawable.home_weather_icon_cloudy, R.drawable.home_weather_icon_doudy
				, R.drawable.home_weather_icon_hail, R.drawable.home_weather_icon_thundershower, R.drawable.home_weather_icon_rainy, R.drawable.home_weather_icon_snowy,
				R.drawable.home_weather_icon_fog, R.drawable.home_weather_icon_haze, R.drawable.home_weather_icon_blowing_sand, R.drawable.home_weather_icon_sandstorm,
				R.drawable.home_weather_icon_dusty
		};
		int i = 0;
		for (; i < tianqiName.length; i++) {
			// The first keyword found wins, so "雷阵雨" matches 雷 at index 4 and gets the
			// thundershower icon before 雨 is tried; with no match the icon keeps its previous
			// image.
			if (weather.contains(tianqiName[i])) {
				weatherIcon.setImageResource(iconId[i]);
				break;
			}
		}
	}

	@Override
	protected void onSaveState(Bundle outState) {
		super.onSaveState(outState);
	}

	@Override
	public void onUpdate(JpushExtraBean jpushExtraBean, int hintFlag) {
		// Ignores pushes whose IMEI differs from this fragment's watch.
		if (!isAdded() || !watchImei.equals(jpushExtraBean.getImei())) {
			return;
		}
		if (tvJmessageTitle == null) {
			return;
		}
		// Flags other than the two handled here leave the hint unchanged.
		switch (hintFlag) {
			case JPushReceiver.HINT_OUT_SAFE:
				updateHint(getResources().getString(R.string.hint_out_safe_title), "老人离开了设定的保护区域", jpushExtraBean.getDate(), false);
				break;
			case JPushReceiver.HINT_BALANCE:
				updateHint("温馨提示", "民生余额不足", jpushExtraBean.getDate(), false);
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The base class builds the view; this second binding is the one unbinder2 releases in
		// onDestroyView.
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		unbinder2= ButterKnife.bind(this, rootView);

		return rootView;
	}
}

/*
 * Wires MainFragment's annotated view fields to views in a layout and clears them again. The
 * constructor looks each id up in source and casts it to the field's type, failing when a view is
 * missing or of another type; unbind nulls the same fields so the fragment's null checks can tell
 * its views are gone. Each instance can be unbound once.
 */
package com.talriza.mo9.helper.functions.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talriza.mo9.helper.R;
import com.zhy.autolayout.AutoLinearLayout;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here marks this binding as already used up.
   */
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.ivWeatherIcon = Utils.findRequiredViewAsType(source, R.id.iv_weather_icon, "field 'ivWeatherIcon'", ImageView.class);
    target.tvWeatherValue = Utils.findRequiredViewAsType(source, R.id.tv_weather_value, "field 'tvWeatherValue'", TextView.class);
    target.tvWeatherTempture = Utils.findRequiredViewAsType(source, R.id.tv_weather_tempture, "field 'tvWeatherTempture'", TextView.class);
    target.tvWeatherAirq = Utils.findRequiredViewAsType(source, R.id.tv_weather_airq, "field 'tvWeatherAirq'", TextView.class);
    target.tvWeatherWind = Utils.findRequiredViewAsType(source, R.id.tv_weather_wind, "field 'tvWeatherWind'", TextView.class);
    target.tvWeatherPosition = Utils.findRequiredViewAsType(source, R.id.tv_weather_position, "field 'tvWeatherPosition'", TextView.class);
    target.tvJmessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_jmessage_title, "field 'tvJmessageTitle'", TextView.class);
    target.tvJmessageContent = Utils.findRequiredViewAsType(source, R.id.tv_jmessage_content, "field 'tvJmessageContent'", TextView.class);
    // Kept as a plain View, so no type check or cast is made.
    target.activityBindManager = Utils.findRequiredView(source, R.id.activity_bind_manager, "field 'activityBindManager'");
    target.lyCareSwitchOpen = Utils.findRequiredViewAsType(source, R.id.ly_care_switch_open, "field 'lyCareSwitchOpen'", AutoLinearLayout.class);
    target.ivTelListener = Utils.findRequiredViewAsType(source, R.id.iv_tel_listener, "field 'ivTelListener'", ImageView.class);
    target.tvJmessageDate = Utils.findRequiredViewAsType(source, R.id.tv_jmessage_date, "field 'tvJmessageDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind on the same instance throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, MainFragment's checks on ivWeatherIcon and tvJmessageTitle see the views as gone
    // and skip UI updates.
    target.ivWeatherIcon = null;
    target.tvWeatherValue = null;
    target.tvWeatherTempture = null;
    target.tvWeatherAirq = null;
    target.tvWeatherWind = null;
    target.tvWeatherPosition = null;
    target.tvJmessageTitle = null;
    target.tvJmessageContent = null;
    target.activityBindManager = null;
    target.lyCareSwitchOpen = null;
    target.ivTelListener = null;
    target.tvJmessageDate = null;
  }
}

/*
 * Shows a device's past positions on an AMap map, with the device chosen by the "imei" intent
 * extra. On creation it binds the views, starts the map view, sets up the map and asks for
 * positions from one day back. The three image buttons ask again for 1, 2 or 3 days back. Each
 * reply replaces every marker through addMarkers; an empty reply clears the map and shows a toast
 * instead. aMap is set to null in onDestroy, so replies that arrive later are dropped by updateUI.
 */
package com.talriza.mo9.helper.functions;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.LocationList;
import com.talriza.mo9.helper.business.BusinessLocationList;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.common.util.DateUtil;
import com.talriza.mo9.helper.common.util.ToastUtil;
import com.talriza.mo9.helper.util.MapAddLineTool;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;

import java.util.ArrayList;

public class HistoryLocationActivity extends BaseTitleActivity {
    @BindView(R.id.iv_one)
    ImageView mIvOne;
    @BindView(R.id.iv_two)
    ImageView mIvTwo;
    @BindView(R.id.iv_three)
    ImageView mIvThree;
    @BindView(R.id.map)
    MapView mapWatch;
    private UiSettings mUiSettings;
    private AMap aMap;
    private Unbinder unbinder;
    /**
     * Read once in onCreatOverride and sent with every request; it is null when the intent has no
     * "imei" extra.
     */
    String imei;

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        // Binding has to run first because mapWatch and the buttons are injected here.
        unbinder = ButterKnife.bind(this);
        // The MapView must receive onCreate before initMap calls getMap on it.
        mapWatch.onCreate(savedInstanceState);
        initTitle();
        imei = getIntent().getStringExtra("imei");
        // aMap has to exist before the first request, because updateUI ignores any reply while
        // aMap is null.
        initMap();
        getLocation(1);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_history_location;
    }

    private void initTitle() {
        topTitleLayout.setTitleContent("历史定位");
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Each call builds a new BusinessLocationList for the current imei and the given start time.
     * Success passes the list to updateUI; failure shows the server's message as a toast.
     */
    public void getLocationList(String time) {
        new BusinessLocationList(mContext, this, new BaseTask.ResponseListener<ArrayList<LocationList>>() {
            @Override
            public void onSuccess(ArrayList<LocationList> locationLists) {
                updateUI(locationLists);
            }

            @Override
            public void onFail(String errMessage) {
                ToastUtil.show(mContext, errMessage);
            }
        }).getLocationList(imei, time);
    }

    /**
     * A null aMap means the activity is destroyed, so the reply is dropped.
     */
    private void updateUI(ArrayList<LocationList> locationLists) {
        if (aMap != null) {
            if (locationLists != null && locationLists.size() > 0) {
                addMarkers(locationLists, aMap);
            } else {
                ToastUtil.show(mContext, "没有历史位置");
                // Clearing first removes the markers left by the previous range before the
                // empty-state update runs.
                aMap.clear();
                MapAddLineTool.getInstance().updateAfterNull(aMap);
            }
        }
    }

    public void addMarkers(ArrayList<LocationList> locations, final AMap aMap) {
        // 存放生成的Markeroption
        ArrayList<MarkerOptions> markerOptionsList = new ArrayList<MarkerOptions>();
        markerOptionsList.clear();
        // Clearing the map makes each query replace the earlier markers instead of adding to them.
        aMap.clear();
        for (int i = 0; i < locations.size(); i++) {
            LocationList location = locations.get(i);

            MarkerOptions markerOption = new MarkerOptions();
            markerOption.position(new LatLng(Double.valueOf(location.getLatitude()),
                    Double.valueOf(location.getLongitude())));
            markerOption.title(location.getAddr());
            // The address and formatted time are kept on the marker so that the info window
            // adapter below can read them back.
            markerOption.snippet(DateUtil.formatFullTime(location.getTime()));
            markerOption.draggable(false);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                    .fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.drawable.lishidingwei_icon_lishidian));
            markerOption.icon(bitmapDescriptor);
            markerOption.setFlat(true);
            markerOptionsList.add(markerOption);
        }
        // Passing true makes AMap move the camera so that all the new markers are in view.
        aMap.addMarkers(markerOptionsList, true);
        // The adapter is set again on every call. getInfoWindow builds the whole window from the
        // marker's title and snippet, so getInfoContents is left returning null.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                View infowindow = LayoutInflater.from(HistoryLocationActivity.this).inflate(R.layout.infowindow_history_loc, null);
                TextView tvLocationInfo = infowindow.findViewById(R.id.tv_location_info);
                TextView tvLocationTime = infowindow.findViewById(R.id.tv_location_time);
                tvLocationInfo.setText(marker.getTitle());
                tvLocationTime.setText(marker.getSnippet());
                return infowindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
    }

    /**
     * Each button maps to a number of days back: one, two or three.
     */
    @OnClick({R.id.iv_one, R.id.iv_two, R.id.iv_three})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_one:
                getLocation(1);
                break;
            case R.id.iv_two:
                getLocation(2);
                break;
            case R.id.iv_three:
                getLocation(3);
                break;
        }
    }

    // Requests the locations starting the given number of days ago
    private void getLocation(int count) {
        // A negative count is clamped to zero, which means starting from now.
        if (count < 0) {
            count = 0;
        }
        // The product is worked out in int milliseconds before it is subtracted from the long
        // clock value. For example, count 3 gives 3×86,400,000 = 259,200,000 ms; int arithmetic
        // holds up to 24 days.
        getLocationList(DateUtil.formatFullTime(System.currentTimeMillis() - count * 24 * 60 * 60 * 1000));
    }


    private void initMap() {
        // aMap is still null on the first call, so the clear is skipped.
        if (aMap != null) {
            aMap.clear();
        }
        aMap = mapWatch.getMap();
        // The zoom buttons and the scale bar are hidden, which leaves only gestures for moving the
        // map.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象
        mUiSettings.setScaleControlsEnabled(false);//控制比例尺控件是否显示
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapWatch != null)
            mapWatch.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mapWatch != null)
            mapWatch.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapWatch != null) {
            // Setting aMap to null makes updateUI ignore any network reply that arrives after
            // destruction.
            aMap = null;
            mapWatch.onDestroy();
        }
        unbinder.unbind();
    }
}

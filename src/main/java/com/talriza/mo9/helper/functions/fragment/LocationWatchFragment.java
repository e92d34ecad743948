/*
 * Shows a bound watch's last reported position on an AMap map: a red marker alone when its fence
 * is off, or a translucent four-corner fence polygon with corner markers plus the watch marker
 * when it is on. A fetch starts on every onResume and from the info window's refresh button, which
 * goes through the handler after a 3 second delay. getLastPosition asks BusinessStepLocation for a
 * SafeFence, and the success callback stores it in lastPositions and currPosition before
 * changeLocationCenter redraws through setLimit. The fetch callback, the drawing methods, the info
 * window adapter and the click handler all share these fields, the corner points and hasPosition.
 * Instances come from getInstance; without bindWatch, onCreateView opens WelcomeActivity instead
 * of building a view.
 */
package com.talriza.mo9.helper.functions.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.SafeFence;
import com.talriza.mo9.helper.bean.UserBindWatch;
import com.talriza.mo9.helper.business.BusinessStepLocation;
import com.talriza.mo9.helper.common.TalrizaApp;
import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.common.util.BitmapUtil;
import com.talriza.mo9.helper.common.util.DateUtils;
import com.talriza.mo9.helper.common.util.ToastUtil;
import com.talriza.mo9.helper.customwidget.dialog.ConfirmDialog;
import com.talriza.mo9.helper.functions.HistoryLocationActivity;
import com.talriza.mo9.helper.functions.SetFenceActivity;
import com.talriza.mo9.helper.functions.WelcomeActivity;
import com.talriza.mo9.helper.functions.navigatioin.RouteCalculateActivity;
import com.talriza.mo9.helper.util.RichTextUtil;
import com.talriza.mo9.helper.util.TextEntity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.orhanobut.logger.Logger;

public class LocationWatchFragment extends Fragment {
    /**
     * Found in onCreateView and set to null in onDestroyView, so the lifecycle methods check it
     * before forwarding calls to the map.
     */
    MapView mapWatch;
    /**
     * Map controller taken from mapWatch in initMap; it is null before the view exists and after
     * onDestroyView or onDestroy, and changeLocationCenter stops drawing while it is null.
     */
    private AMap aMap;
    Context mContext;
    String watchImei;
    /**
     * Set true when the refresh button is tapped, and back to false when a fetch fails, is skipped
     * or finds no coordinates, or when an info window is built.
     */
    boolean isGetCurrentPosition = false;
    private UiSettings mUiSettings;
    /**
     * Refresh button inside the current info window; getInfoWindow replaces it each time a window
     * is inflated, and both fetch callbacks stop its spin through this field.
     */
    ImageView freshLocation;
    Animation circle_anim;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_MAP_MSG:
                    getLastPosition();
                    startUpdateThread();
                    break;
            }
        }
    };
    /**
     * Latest successful fetch result; setLimit reads its isopen flag and fence without a null
     * check, which holds because only the success callback, right after assigning it, leads to
     * setLimit.
     */
    SafeFence lastPositions;
    private Unbinder unbinder;


    private static final int UPDATE_MAP_MSG = 0X001;

    /**
     * Sets the watch fields on a new instance; an instance the system recreates through the
     * no-argument constructor starts with both null.
     */
    public static LocationWatchFragment getInstance(UserBindWatch bindWatch) {
        LocationWatchFragment f = new LocationWatchFragment();
        f.watchImei = bindWatch.getImei();
        f.bindWatch = bindWatch;
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // bindWatch and watchImei are plain fields set by getInstance, not fragment arguments.
        // When bindWatch is null, WelcomeActivity is started and no view is made; mContext is
        // set either way, since the fetch callbacks' toasts need it.
        mContext = getActivity();
        if (bindWatch == null) {
            startActivity(new Intent(getActivity(), WelcomeActivity.class));
            return null;
        }
        // A view kept from an earlier onCreateView is detached from its old parent before the
        // field is reassigned to a fresh inflation.
        if (view != null) {
            if (view.getParent() != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            }
        }
        view = inflater.inflate(R.layout.fragment_location_watch, null);
        mapWatch = view.findViewById(R.id.map_watch);
        // The binding wires onViewClicked to the three buttons; the unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this, view);
        // The map view must get onCreate with the saved state before initMap calls getMap and
        // before onResume forwards its own call.
        mapWatch.onCreate(savedInstanceState);
        initMap();
        return view;
    }

    /**
     * Logs only; the handler calls it after each refresh fetch.
     */
    public void startUpdateThread() {
        Logger.d("+++++++++++++++startUpdateMap++++++++++++++++");
    }


    /**
     * Drops any refresh still waiting in the handler's queue, such as one scheduled by a tap
     * within the last 3 seconds.
     */
    public void stopUpdateThread() {
        Logger.d("+++++++++++++++stopUpdateMap++++++++++++++++");
        handler.removeMessages(UPDATE_MAP_MSG);
    }

    View view;
    /**
     * Scratch corners written by setBelongLimit or setDefaultLimit and then copied into
     * fourLimitArray in order 1 to 4.
     */
    LatLng latLng1, latLng2, latLng3, latLng4;
    /**
     * Polygon vertices in drawing order: index i becomes corner marker i and polygon vertex i.
     */
    LatLng[] fourLimitArray = new LatLng[4];
    /**
     * Watch position from the latest fetch that had coordinates; a fetch without them leaves the
     * older value in place, and that value is still drawn.
     */
    LatLng currPosition;
    /**
     * Result of the latest updateHasPosition; navigation is refused while it is false.
     */
    boolean hasPosition = false;

    UserBindWatch bindWatch;

    /**
     * Requests the watch's last position with the activity cast to BaseActivity; the result
     * arrives in the listener, which redraws the map. Nothing is fetched unless the app-wide tab
     * indices are exactly 0 and 3.
     */
    public void getLastPosition() {
        //如果不是当前页跳出
        if (TalrizaApp.currFirContainerTab != 0 || TalrizaApp.currThirContainerTab != 3) {
            isGetCurrentPosition = false;
            return;
        }
        new BusinessStepLocation(getActivity(), (BaseActivity) getActivity(), new BaseTask.ResponseListener<SafeFence>() {

            @Override
            public void onSuccess(SafeFence lastPosition) {
                // Stored before the attachment check, so the info window and the on-load redraw
                // read the newest data even when this callback draws nothing.
                lastPositions = lastPosition;
                Logger.d(lastPosition);
                if (freshLocation != null)
                    freshLocation.clearAnimation();
                // A fragment no longer attached to an activity stops here and leaves the map
                // untouched.
                if (!isAdded() || LocationWatchFragment.this == null) {
                    isGetCurrentPosition = false;
                    return;
                }
                // updateHasPosition also sets the hasPosition field, which gates navigation and the
                // camera bounds in drawFencePolygon. With no coordinates, currPosition keeps its previous
                // value and the map is still redrawn.
                if (!updateHasPosition(lastPosition)) {
                    isGetCurrentPosition = false;
                    Toast.makeText(mContext, "手表位置不存在", Toast.LENGTH_LONG).show();
                } else {
                    // Coordinates arrive as strings, latitude first: "30.5" and "114.3" become
                    // LatLng(30.5, 114.3).
                    currPosition = new LatLng(Double.parseDouble(lastPosition.getLatitude()), Double.parseDouble(lastPosition.getLongitude()));
                }
                changeLocationCenter();
            }

            @Override
            public void onFail(String errMessage) {
                // Stops the refresh spin and reports the failure; the map keeps whatever it last
                // drew.
                isGetCurrentPosition = false;
                if (freshLocation != null)
                    freshLocation.clearAnimation();
                Toast.makeText(mContext, "更新位置失败,请稍后重试!", Toast.LENGTH_LONG).show();
            }
        }).getLastPosition(watchImei);
    }

    /**
     * True only when both strings are non-empty; a null or empty latitude or longitude gives
     * false.
     */
    private boolean updateHasPosition(SafeFence lastPosition) {
        hasPosition = !TextUtils.isEmpty(lastPosition.getLatitude()) && !TextUtils.isEmpty(lastPosition.getLongitude());
        return hasPosition;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume forwards to the map and starts a fresh fetch, subject to the tab check in
        // getLastPosition.
        if (mapWatch != null) mapWatch.onResume();
        getLastPosition();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapWatch != null) mapWatch.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapWatch != null) {
            // The controller is dropped before the map view is destroyed, so a fetch that finishes
            // later stops in changeLocationCenter.
            aMap = null;
            mapWatch.onDestroy();
        }
        if (unbinder != null) unbinder.unbind();
    }

    /**
     * Draws at once and also registers an on-load listener that clears and redraws from the
     * current fields, so a draw made before the map finished loading is repeated once it has. Each
     * call registers a new listener.
     */
    private void changeLocationCenter() {
        if (aMap == null) {
            isGetCurrentPosition = false;
            return;
        }
        // Clearing first keeps repeated fetches from stacking markers and polygons.
        aMap.clear();
        setLimit(currPosition);
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {

            @Override
            public void onMapLoaded() {
                aMap.clear();
                setLimit(currPosition);
            }
        });

    }

    /**
     * Moves the camera at once, without animation.
     */
    private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        aMap.moveCamera(update);
    }

    /**
     * An isopen of 0 means the fence is off: only the watch marker is drawn and the camera jumps
     * onto it at zoom 20 with 30 degrees of tilt and bearing. Any other value draws the fence
     * polygon. Both shown callers pass currPosition.
     */
    private void setLimit(LatLng targetLatLng) {
        if (lastPositions.getIsopen() == 0) {
            // With the fence off and no position yet, the map is left empty.
            if (currPosition != null) {
                Marker currPositionMarker = aMap.addMarker(new MarkerOptions().position(currPosition).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(targetLatLng, 20, 30, 30)), null);
                setInfoWindow();
                currPositionMarker.showInfoWindow();
            }
        } else {
            // A saved fence counts as present when its first latitude is non-null; otherwise a
            // default square around the watch is used.
            if (lastPositions.getFence() != null && lastPositions.getFence().getLatitude1() != null) {
                setBelongLimit(lastPositions.getFence());
            } else if (targetLatLng != null) {
                setDefaultLimit(targetLatLng);
            } else {
                // Neither a saved fence nor a position: there is no area to draw.
                return;
            }
            fourLimitArray[0] = latLng1;
            fourLimitArray[1] = latLng2;
            fourLimitArray[2] = latLng3;
            fourLimitArray[3] = latLng4;
            drawFencePolygon();
        }

    }

    /**
     * Parses the fence's four stored corners from latitude and longitude strings, in the order 1
     * to 4 that becomes the polygon's vertex order.
     */
    private void setBelongLimit(SafeFence.FenceBean fence) {
        latLng1 = new LatLng(Double.parseDouble(fence.getLatitude1()), Double.parseDouble(fence.getLongitude1()));
        latLng2 = new LatLng(Double.parseDouble(fence.getLatitude2()), Double.parseDouble(fence.getLongitude2()));
        latLng3 = new LatLng(Double.parseDouble(fence.getLatitude3()), Double.parseDouble(fence.getLongitude3()));
        latLng4 = new LatLng(Double.parseDouble(fence.getLatitude4()), Double.parseDouble(fence.getLongitude4()));
    }

    /**
     * Builds a square 0.04 degrees on a side centred on the target. For (30.0, 120.0) the corners
     * are (29.98, 120.02), (30.02, 120.02), (30.02, 119.98) and (29.98, 119.98), going round the
     * square so the polygon's edges don't cross.
     */
    private void setDefaultLimit(LatLng targetLatLng) {
        double offset = 0.02d;
        latLng1 = new LatLng(targetLatLng.latitude - offset, targetLatLng.longitude + offset);
        latLng2 = new LatLng(targetLatLng.latitude + offset, targetLatLng.longitude + offset);
        latLng3 = new LatLng(targetLatLng.latitude + offset, targetLatLng.longitude - offset);
        latLng4 = new LatLng(targetLatLng.latitude - offset, targetLatLng.longitude - offset);
    }

    /**
     * 绘制多边行
     */
    private void drawFencePolygon() {
        // Clears again so only this draw's corners, fence and watch marker remain.
        aMap.clear();
        // All four corners get the same drag-handle bitmap from addMarker.
        addMarker(fourLimitArray[0], BitmapDescriptorFactory.HUE_ORANGE, 0);
        addMarker(fourLimitArray[1], BitmapDescriptorFactory.HUE_BLUE, 1);
        addMarker(fourLimitArray[2], BitmapDescriptorFactory.HUE_YELLOW, 2);
        addMarker(fourLimitArray[3], BitmapDescriptorFactory.HUE_GREEN, 3);

        PolygonOptions polygonOptions = new PolygonOptions();
        //添加多边形的每个顶点的坐标
        polygonOptions.add(fourLimitArray[0], fourLimitArray[1], fourLimitArray[2], fourLimitArray[3]);

        // A stroke width of 0 hides the outline; an alpha of 100 out of 255 keeps the fill
        // translucent over the map.
        polygonOptions.strokeWidth(0)//线的宽度
                .strokeColor(Color.argb(100, 254, 152, 147))//线的颜色
                .fillColor(Color.argb(100, 141, 184, 182));//填充色
        aMap.addPolygon(polygonOptions);
        //  将四个边界点显示在屏幕中央
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // The four corners and the watch position are fitted together.
        for (int i = 0; i < 4; i++) {
            builder = builder.include(fourLimitArray[i]);
        }
        builder = builder.include(currPosition);
        if (currPosition != null) {
            Marker currPositionMarker = aMap.addMarker(new MarkerOptions().position(currPosition).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));

            setInfoWindow();
            currPositionMarker.showInfoWindow();
        } else {
            isGetCurrentPosition = false;
        }
        LatLngBounds latlngBounds = builder.build();
        // Fits the corners and the watch into view with 100 pixels of padding, animated, unlike
        // the jump on the fence-off path.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latlngBounds, 100));
    }

    /**
     * Anchor (0.5, 0.8) puts the point at the bitmap's horizontal centre, 80% of the way down, on
     * the corner; the marker can't be dragged or clicked, so corners are display only here.
     */
    private void addMarker(LatLng targetLatLng, float hue, int cornerIndex) {
        Marker marker = aMap.addMarker(new MarkerOptions()
                .position(targetLatLng)
                .icon(BitmapDescriptorFactory
                        .fromBitmap(BitmapUtil.getResBitmap(getActivity(), R.drawable.fence_limit_drag_normal)))
                .anchor(0.5f, 0.8f)
                .draggable(false));
        marker.setClickable(false);
    }

    /**
     * 自定义infowinfow窗口
     */
    private void setInfoWindow() {
        // The adapter builds the whole window in getInfoWindow, so getInfoContents returns null.
        // The layout is inflated anew for each window, which is why freshLocation is reassigned.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                View infowindow = LayoutInflater.from(getActivity()).inflate(R.layout.infowindow_watch_locatin, null);
                TextView tvLocationInfo = ((TextView) infowindow.findViewById(R.id.tv_location_info));
                TextView tvLocationTime = ((TextView) infowindow.findViewById(R.id.tv_location_time));
                freshLocation = ((ImageView) infowindow.findViewById(R.id.freshlocation));

                freshLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() != null)
                            ToastUtil.show(getActivity(), getString(R.string.update_loc_tip));
                        // Removing first keeps at most one refresh pending: a second tap within 3
                        // seconds restarts the delay instead of queuing a second fetch.
                        handler.removeMessages(UPDATE_MAP_MSG);
                        handler.sendEmptyMessageDelayed(UPDATE_MAP_MSG, 3000);
                        isGetCurrentPosition = true;
                        // The spin lasts until the fetch's success or failure callback clears
                        // freshLocation's animation.
                        circle_anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_round_rotate);
                        circle_anim.setInterpolator(new LinearInterpolator());
                        if (circle_anim != null) {
                            freshLocation.startAnimation(circle_anim);
                        }

                    }
                });
                // Without a fetch result, the window keeps the layout's own texts.
                if (lastPositions != null) {
                    // The relationship label in orange and the address in the main text colour,
                    // both at size 14, are joined into one rich text.
                    TextEntity dayFirst = new TextEntity(bindWatch.getRelationship() + "位置：", 14, getResources().getColor(R.color.base_orange), false);
                    TextEntity allUnit = new TextEntity(lastPositions.getAddr(), 14, getResources().getColor(R.color.common_main_text_color), false);
                    tvLocationInfo.setText(RichTextUtil.getRichText(dayFirst, allUnit));
                    // The fix time is shown as month/day hour:minute.
                    tvLocationTime.setText(DateUtils.formatTalrizaToStr(lastPositions.getTime(), "MM/dd HH:mm"));
                }
                isGetCurrentPosition = false;
                return infowindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

    }


    /**
     * Clears any previous map before taking the controller from mapWatch and turning off the zoom
     * and scale controls.
     */
    private void initMap() {
        if (aMap != null) {
            aMap.clear();
        }
        aMap = mapWatch.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        mUiSettings = aMap.getUiSettings();

        // 比例尺控件
        mUiSettings.setScaleControlsEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map goes with its view, so onDestroy and a late fetch no longer touch it.
        if (mapWatch != null) mapWatch.onDestroy();
        mapWatch = null;
        aMap = null;
    }

    /**
     * ButterKnife routes taps on the history, fence and navigation buttons here.
     */
    @OnClick({R.id.iv_location_list, R.id.iv_fence, R.id.iv_to_navigation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_location_list:
                Intent i = new Intent(getActivity(), HistoryLocationActivity.class);
                i.putExtra("imei", watchImei);
                startActivity(i);
                break;
            case R.id.iv_fence:
                // Only a binding whose is_admin is the string "1" may open fence settings; the
                // IMEI and relationship are passed along.
                if ("1".equals(bindWatch.getIs_admin())) {
                    startActivity(new Intent(getActivity(), SetFenceActivity.class).putExtra("imei", watchImei).putExtra("relate", bindWatch.getRelationship()));
                } else {
                    ToastUtil.show(mContext, "您不是管理员，不能操作！");
                }
                break;
            case R.id.iv_to_navigation:
                // Navigation needs hasPosition from the latest fetch and starts only when
                // ConfirmDialog.isShowLocationSecHint returns false; the watch coordinates go out
                // as "log" for longitude and "lat" for latitude.
                if (!hasPosition) {
                    Toast.makeText(mContext, "没有目标位置！无法导航！", Toast.LENGTH_LONG).show();
                } else {
                    if (!ConfirmDialog.isShowLocationSecHint(mContext)) {
                        startActivity(new Intent(getActivity(), RouteCalculateActivity.class)
                                .putExtra("imei", watchImei)
                                .putExtra("log", currPosition.longitude)
                                .putExtra("lat", currPosition.latitude));
                    }
                }


                break;
        }
    }

}

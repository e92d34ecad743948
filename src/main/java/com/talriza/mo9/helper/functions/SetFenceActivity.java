/*
 * Lets the user view, reshape, save, switch on or off and reset a four-corner safe area for a
 * watch on an AMap map. Startup binds views, creates the map and calls getSafeFence, whose success
 * callback stores the server result and calls changeLocationCenter. That method uses the watch's
 * last position, or falls back to the phone's own location when it is missing. setLimit then picks
 * the saved corners or a default square, copies them into fourLimitArray, and polygon redraws
 * markers, area and camera. Dragging a corner writes its slot in fourLimitArray and sets
 * isNeedUpLimit, which the save button and the back prompt read.
 */
package com.talriza.mo9.helper.functions;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.SafeFence;
import com.talriza.mo9.helper.business.BusinessStepLocation;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.common.util.LocationUtil;
import com.talriza.mo9.helper.common.util.ToastUtil;
import com.talriza.mo9.helper.customwidget.dialog.ConfirmDialog;
import com.talriza.mo9.helper.util.RichTextUtil;
import com.talriza.mo9.helper.util.TextEntity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;

public class SetFenceActivity extends BaseTitleActivity {
    @BindView(R.id.iv_bt_open_fence)
    ImageView ivBtOpenFence;
    @BindView(R.id.iv_reset_fence)
    ImageView ivResetFence;
    @BindView(R.id.map_watch)
    MapView mapWatch;
    /**
     * Controls the info window over corner index 2: set when a default square is drawn, cleared on
     * any drag start or when the fence is reported open.
     */
    boolean isNeedShowHint = false;
    private AMap aMap;
    private UiSettings mUiSettings;
    /**
     * Assigned in getSafeFence's success callback; every path into setLimit starts from that
     * callback, so hasLimit() can dereference it.
     */
    SafeFence lastPositions;
    LatLng currPosition;
    String watchImei;
    String relationship;
    /**
     * For a saved fence these come from the server; for a default square they run south-east,
     * north-east, north-west and south-west.
     */
    LatLng latLng1, latLng2, latLng3, latLng4;
    /**
     * The corner-2 marker; polygon always adds it before any drag can start, so the drag listener
     * can hide its window.
     */
    Marker hasWindowMarker;
    /**
     * True after a corner drag and until a save succeeds; it makes the save button send and makes
     * back ask before leaving.
     */
    boolean isNeedUpLimit=false;
    private LocationUtil locationUtil = LocationUtil.getInstance();
    /**
     * Set once the phone's own location has been used, after which polygon draws no red centre
     * marker.
     */
    boolean noWatchPosition=false;
    /**
     * Whether a fence exists on the server or was just saved; the open button refuses to act while
     * it is false.
     */
    boolean hasLimit;
    /**
     * The live corners, indexed by each marker's title; drags write here, polygon draws from here
     * and save sends it.
     */
    LatLng[] fourLimitArray = new LatLng[4];

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_set_fence;
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        watchImei = getIntent().getStringExtra("imei");
        relationship = getIntent().getStringExtra("relate");
        // Binding must come first because mapWatch is a bound field, and the map view needs
        // onCreate with the saved state before getMap is used.
        ButterKnife.bind(this);
        mapWatch.onCreate(savedInstanceState);
        initTop();
        initMap();
        // false keeps a saved fence when one exists instead of drawing the default square.
        getSafeFence(false);
    }


    private void initTop() {
        topTitleLayout.setTitleContent("安全区域");
        topTitleLayout.setTitleIvReturn(R.drawable.common_btn_back);
        topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleTvRight().setText("保存");
        topTitleLayout.getTitleTvRight().setVisibility(View.VISIBLE);
        topTitleLayout.getTitleTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFenceList();
            }
        });
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isNeedUpLimit){
                    showBackSaveHint();
                }else {
                    finish();
                }
            }
        });
    }

    private void showBackSaveHint(){
        TextEntity text_reset = new TextEntity(getResources().getString(R.string.open_fence_save), 16, getResources().getColor(R.color.common_main_text_color), false);
        new ConfirmDialog().showHintDia(mContext, "温馨提示", R.layout.dialog_content_cancelsos, "暂不退出", "确认退出", RichTextUtil.getRichText(text_reset), new ConfirmDialog.MOnClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                finish();
                isNeedUpLimit=false;
            }
        });
    }

    private void setFenceList() {
        // Only edited corners are sent; with no drag since the last load or save, the button does
        // nothing and shows no toast.
        if(isNeedUpLimit ) {
            new BusinessStepLocation(mContext, this, new BaseTask.ResponseListener<String>() {
                @Override
                public void onSuccess(String s) {
                    ToastUtil.show(mContext, "设置成功！");
                    isNeedUpLimit=false;
                    // A successful save counts as an existing fence, which unlocks the open
                    // button.
                    hasLimit=true;
                }
                @Override
                public void onFail(String message) {}
            }).setFenceLimit(watchImei, fourLimitArray);
        }
    }

    private void initMap() {
        // The map object and its settings are fetched once; the scale-bar setting below is applied
        // on every call.
        if (aMap == null) {
            aMap = mapWatch.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
            mUiSettings = aMap.getUiSettings();
        }
        mUiSettings.setScaleControlsEnabled(false);
    }


    /**
     * With isReset true the saved corners are ignored and a default square is drawn around the
     * last position; the reset dialog uses this.
     */
    public void getSafeFence(final boolean isReset) {
        new BusinessStepLocation(this, this, new BaseTask.ResponseListener<SafeFence>() {
            @Override
            public void onSuccess(SafeFence lastPosition) {
                lastPositions = lastPosition;
                setIconByisopen(lastPosition.getIsopen());
                changeLocationCenter(lastPosition.getLatitude(), lastPosition.getLongitude(), isReset);

            }

            @Override
            public void onFail(String errMessage) {
            }
        }).getLastPosition(watchImei);
    }


    private void locationCurrPosition(final boolean isReset) {
        locationUtil.setUpdateMapListener(new LocationUtil.UpdateMapListener() {
            @Override
            public void update(AMapLocation loc) {
                noWatchPosition=true;
                currPosition = new LatLng(loc.getLatitude(), loc.getLongitude());
                // Coordinates become strings so changeLocationCenter can be reused; a double
                // turned into a string is never empty or "null", so this path cannot fall back to
                // locating again.
                changeLocationCenter(loc.getLatitude() + "", loc.getLongitude() + "", isReset);
            }

            @Override
            public void fail() {

            }
        });
        locationUtil.startLocation(this);
    }

    private void changeLocationCenter(String lat, String lng, final boolean isReset) {
        // An empty string, or a latitude of the literal text "null", means the watch has no known
        // position, so the phone is located instead.
        if(TextUtils.isEmpty(lat)||TextUtils.isEmpty(lng)||"null".equals(lat)){
            locationCurrPosition(isReset);
        }else {
            currPosition = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            // The fence is drawn now and again once the map reports it has loaded, so it shows
            // whichever happens first; each draw rebuilds the corners from their source.
            aMap.clear();
            setLimit(currPosition, isReset);
            aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    aMap.clear();
                    setLimit(currPosition, isReset);
                }
            });

        }

    }

    private void setLimit(LatLng targetLatLng, boolean isReset) {
        // hasLimit() runs first, so the hasLimit field is refreshed even when a reset will ignore
        // the saved fence.
        if(hasLimit() &&!isReset){
            setBelongLimit(lastPositions.getFence());
        }else {
            isNeedShowHint=true;
            setDefaultLimit(targetLatLng);
        }
        // Corners are copied into the array after either branch, so drags and save always work on
        // the most recently drawn shape.
        fourLimitArray[0]=latLng1;
        fourLimitArray[1]=latLng2;
        fourLimitArray[2]=latLng3;
        fourLimitArray[3]=latLng4;
        polygon();

    }
    private boolean hasLimit(){
        // Only latitude1 is checked; setBelongLimit then parses all eight strings with
        // Double.parseDouble, so each must hold a number.
        hasLimit = (lastPositions.getFence()!=null && lastPositions.getFence().getLatitude1()!=null);
        return  hasLimit;
    }
    private void setBelongLimit(SafeFence.FenceBean fence) {
        latLng1 = new LatLng(Double.parseDouble(fence.getLatitude1()), Double.parseDouble(fence.getLongitude1()));
        latLng2 = new LatLng(Double.parseDouble(fence.getLatitude2()), Double.parseDouble(fence.getLongitude2()));
        latLng3 = new LatLng(Double.parseDouble(fence.getLatitude3()), Double.parseDouble(fence.getLongitude3()));
        latLng4 = new LatLng(Double.parseDouble(fence.getLatitude4()), Double.parseDouble(fence.getLongitude4()));
    }

    // 设置四个边的默认坐标,
    private void setDefaultLimit(LatLng targetLatLng) {
        // The square reaches 0.02 degrees each way: for a point at 30.00, 120.00 the corners are
        // 29.98/120.02, 30.02/120.02, 30.02/119.98 and 29.98/119.98, walking the edge so the
        // polygon never crosses itself.
        double offset = 0.02;
        latLng1 = new LatLng(targetLatLng.latitude - offset, targetLatLng.longitude + offset);
        latLng2 = new LatLng(targetLatLng.latitude + offset, targetLatLng.longitude + offset);
        latLng3 = new LatLng(targetLatLng.latitude + offset, targetLatLng.longitude - offset);
        latLng4 = new LatLng(targetLatLng.latitude - offset, targetLatLng.longitude - offset);
    }

    private void polygon() {
        // Clearing removes every marker and the polygon, so each redraw rebuilds all overlays from
        // fourLimitArray.
        aMap.clear();
        if(!noWatchPosition){
            Marker marker = aMap.addMarker(new MarkerOptions().position(currPosition).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
            marker.setClickable(false);
        }

        addMarker(fourLimitArray[0], BitmapDescriptorFactory.HUE_ORANGE, 0);
        addMarker(fourLimitArray[1], BitmapDescriptorFactory.HUE_BLUE, 1);
        addMarker(fourLimitArray[2], BitmapDescriptorFactory.HUE_YELLOW, 2);
        addMarker(fourLimitArray[3], BitmapDescriptorFactory.HUE_GREEN, 3);
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.add(fourLimitArray[0], fourLimitArray[1], fourLimitArray[2], fourLimitArray[3]);
        // A stroke width of 0 draws no outline; the alpha of 100 out of 255 keeps the map visible
        // through the fill.
        polygonOptions.strokeWidth(0).strokeColor(Color.argb(100, 254, 152, 147)).fillColor(Color.argb(100, 141, 184, 182));
        aMap.addPolygon(polygonOptions);
        //构建 LatLngBounds
        LatLngBounds.Builder builder2 = new LatLngBounds.Builder();
        // The camera fits all four corners with 100 pixels of padding, so it follows each drag or
        // reset.
        for (int i = 0; i < 4; i++) {
            builder2.include(fourLimitArray[i]);
        }
        LatLngBounds latlngBounds = builder2.build();
        //改变地图状态  参1：范围  参2：内边距（上下左右）
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latlngBounds, 100));


    }

    private void addMarker(LatLng targetLatLng, float hue, int cornerIndex) {
        // 添加自定义图标
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.fence_limit_drag_normal);
        Marker marker = aMap.addMarker(new MarkerOptions().position(targetLatLng)
                .icon(descriptor)
                .anchor(0.5f, 0.8f)
                .draggable(true));//允许拖动
        // Only corner index 2 carries the info window, and the adapter is installed before the
        // window is shown.
        if (cornerIndex==2) {
            hasWindowMarker=marker;
            setInfoWindow();
            marker.showInfoWindow();
        }
        // When no hint is wanted, the window just shown on corner 2 is hidden again straight away.
        if (!isNeedShowHint) {
            marker.hideInfoWindow();
        }
        marker.setTitle(""+cornerIndex);
        // The drag listener belongs to the map, not the marker, so each call replaces it with an
        // identical one and the last one set serves all four corners.
        aMap.setOnMarkerDragListener(new AMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker) {
                hasWindowMarker.hideInfoWindow();
                marker.hideInfoWindow();
                isNeedShowHint = false;
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.fence_limit_drag_ing));
            }

            @Override
            public void onMarkerDrag(Marker marker) {
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.fence_limit_drag_ing));
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                // Any finished drag marks the fence as unsaved, even if the corner ends where it
                // began.
                isNeedUpLimit=true;
                marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.fence_limit_drag_normal));
                // 标题保存的是该角点在数组中的下标
                fourLimitArray[Integer.parseInt(marker.getTitle())] = marker.getPosition();
                // The redraw rebuilds all markers and the polygon from the updated array and moves
                // the camera to fit.
                polygon();
                if (!isNeedShowHint) {
                    hasWindowMarker.hideInfoWindow();
                    marker.hideInfoWindow();
                }
            }
        });
    }

    @Override
    public void onResume() {  //在activity执行onResume时必须调用mMapView. onResume ()
        super.onResume();
        // Map view lifecycle calls are passed through only when the view was bound.
        if (mapWatch != null)
            mapWatch.onResume();
    }

    @Override
    public void onPause() {  //在activity执行onPause时必须调用mMapView. onPause ()
        super.onPause();
        if (mapWatch != null)
            mapWatch.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapWatch != null)
            mapWatch.onDestroy();
    }

    @OnClick({R.id.iv_bt_open_fence, R.id.iv_reset_fence})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bt_open_fence:
                // The button does nothing useful until a fence exists on the server or a save has
                // succeeded.
                if(!hasLimit){
                    ToastUtil.show(mContext,"请先拖动设置安全区域");
                }
                else if (ivBtOpenFence != null && ivBtOpenFence.getTag() != null && !(boolean) ivBtOpenFence.getTag()) {
                    TextEntity dayFirst = new TextEntity(getResources().getString(R.string.open_fence_hint), 16, getResources().getColor(R.color.common_main_text_color), false);
                    TextEntity allUnit = new TextEntity(getResources().getString(R.string.open_fence_hint_end), 16, getResources().getColor(R.color.fence_specical_hint_orange), false);
                    new ConfirmDialog().showHintDia(mContext, "开启安全区域", R.layout.dialog_content_cancelsos, "暂不开启", "确认开启", RichTextUtil.getRichText(dayFirst, allUnit), new ConfirmDialog.MOnClickListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            setFenceOpen(true);
                        }
                    });
                } else {
                    setFenceOpen(false);
                }
                break;
            case R.id.iv_reset_fence:
                TextEntity text_reset = new TextEntity(getResources().getString(R.string.open_fence_reset), 16, getResources().getColor(R.color.common_main_text_color), false);
                new ConfirmDialog().showHintDia(mContext, "重置安全区域", R.layout.dialog_content_cancelsos, "暂不重置", "确认重置", RichTextUtil.getRichText(text_reset), new ConfirmDialog.MOnClickListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        // A reset redraws the default square but does not set isNeedUpLimit, so
                        // save sends nothing until a corner is dragged.
                        getSafeFence(true);
                    }
                });
                break;
        }
    }

    private void setFenceOpen(final boolean isOpen) {
        new BusinessStepLocation(this, this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                // Local state and the icon change only after the server accepts; on failure they
                // keep their old values.
                lastPositions.setIsopen(getIsOpen(isOpen));
                setIconByisopen(getIsOpen(isOpen));
            }

            @Override
            public void onFail(String message) {
                // Only a failed attempt to switch on shows a toast; a failed switch-off is silent.
                if (isOpen) ToastUtil.show(mContext, "请先设置保存安全区域");
            }
        }).setFenceOpen(watchImei, isOpen);
    }

    private int getIsOpen(boolean isOpen) {
        // Encodes the flag as 1 or 0, the same form getIsopen uses to report an open fence.
        return isOpen ? 1 : 0;
    }

    private void setIconByisopen(int isopen) {
        if(isopen==1){
            // An open fence drops the corner hint, so later redraws keep the info window hidden.
            isNeedShowHint=false;
        }
        // The tag records the open state for onViewClicked, which reads it to choose between the
        // confirm dialog and closing directly.
        ivBtOpenFence.setTag(isopen == 1 ? true : false);
        ivBtOpenFence.setImageResource(isopen == 1 ? R.drawable.yuyingbaoshi_icon_kaiuan_active : R.drawable.yuyingbaoshi_icon_kaiuan_normal);
    }

    private void setInfoWindow() {
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // The info window is a bare image built for each request, so getInfoContents is
                // not used for it.
                ImageView view = new ImageView(mContext);
                view.setBackgroundResource(R.drawable.dingwei_msg_dianziweilan);
                return view;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
    }

}

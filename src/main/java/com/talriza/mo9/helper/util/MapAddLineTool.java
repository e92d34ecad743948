/*
 * Draws location tracks on an AMap map. addSolidPolyline turns a list of string coordinates into
 * LatLng points, then either marks a single position or frames the whole route and draws a red
 * line. updateAfterNull centers a fixed point with a text label for the empty case. Distances come
 * from a spherical great-circle formula in metres and are used only to decide whether any point
 * differs from the first. The class is reached through a lazily created singleton that holds no
 * map state, so every call gets the map passed in.
 */
package com.talriza.mo9.helper.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TextOptions;
import com.talriza.mo9.helper.bean.LocationList;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来添加地图跑痕,自己封装。依赖了其他的 运动轨迹.用来修改地图信息处理
 */
public class MapAddLineTool {

	static MapAddLineTool instance;

	public static MapAddLineTool getInstance() {
		if (instance == null) {
			instance = new MapAddLineTool();
		}
		return instance;
	}


	/**
	 * 当运动轨迹为空时
	 */
	public void updateAfterNull(AMap aMap) {

		LatLng latLng = new LatLng(36.17668151855469, 120.41478729248047);
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
		aMap.moveCamera(CameraUpdateFactory.zoomTo(17f));
		// 对齐方式：水平居中(4)、底部(32)
		TextOptions textOptions = new TextOptions().position(latLng).text("示例单位").fontColor(Color.parseColor("#FF3F00"))
				.backgroundColor(Color.parseColor("#ffffffff")).fontSize(20).rotate(0).align(4, 32)
				.zIndex(1.f).typeface(Typeface.DEFAULT_BOLD);
		aMap.addText(textOptions);


	}

	/**
	 * 给地图添加line（实线）
	 * @param locations
	 * @param aMap
     */
	public  void addSolidPolyline(ArrayList<LocationList>locations, AMap aMap) {
		List<LatLng> latLngs = new ArrayList<>();
		// Empty input draws nothing, and a single point gets a marker at zoom 17 through
		// showCurrPosition.
		if (locations.size() == 0) {
			return;
		} else if (locations.size() == 1) {
			LatLng currPosition = getPointLatLng(locations.get(0));
			showCurrPosition(currPosition, aMap);
		} else if (locations.size() > 1) {
			boolean isMove = false;
			for (int i = 0; i < locations.size(); i++) {
				// isMove becomes true if any point has a positive distance from the first. If
				// every point equals the first, the track is shown like a single position.
				if (getDistance(locations.get(0), locations.get(i)) > 0) {
					isMove = true;
				}
				LocationList location = locations.get(i);
				// Latitude and longitude are stored as strings, so Double.parseDouble throws
				// NumberFormatException on a non-numeric value and NullPointerException on null.
				LatLng latLng = new LatLng(Double.parseDouble(location.getLatitude()), Double.parseDouble(location.getLongitude()));
				latLngs.add(latLng);
			}
			if (!isMove) {
				LatLng currPosition = getPointLatLng(locations.get(0));
				showCurrPosition(currPosition, aMap);
			} else {

				LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
				for (int i = 0; i < latLngs.size(); i++) {
					boundsBuilder = boundsBuilder.include(latLngs.get(i));
				}
				// The bounds cover every point, with 100 px of padding around them.
				aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100));
				aMap.addPolyline(new PolylineOptions().addAll(latLngs).width(10).color(Color.RED));
			}
		}
	}

	/**
	 * 添加截图,没用只是记录
	 */
	private  void setImgShot(AMap aMap, final ImageView ivMapRouteShot) {

		aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
			@Override
			public void onMapScreenShot(Bitmap bitmap) {
			}

			@Override
			public void onMapScreenShot(Bitmap bitmap, int status) {
				ivMapRouteShot.setImageBitmap(bitmap);
			}
		});
	}

	/**
	 * 移动到当前点并加入标记
	 */
	public void showCurrPosition(LatLng latLng, AMap aMap) {

		aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
		aMap.moveCamera(CameraUpdateFactory.zoomTo(17f));
		MarkerOptions markerOption = new MarkerOptions();
		markerOption.position(latLng);     //设置marker的位置
		markerOption.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
		aMap.addMarker(markerOption);
	}


	/**
	 * 获取两点之间距离
	 */
	private double getDistance(LocationList start, LocationList end) {
		LatLng startLatLng = getPointLatLng(start);
		LatLng endLatLng = getPointLatLng(end);

		return getDistance(startLatLng, endLatLng);
	}

	/*** 将LocationList对象 转成高德LatLng对象*/
	private LatLng getPointLatLng(LocationList location) {

		LatLng latLng = new LatLng(Double.valueOf((location.getLatitude())), Double.parseDouble(location.getLongitude()));
		Log.e("resulttt", latLng.longitude + "====" + location.getLatitude() + "---经----" + Double.valueOf(location.getLongitude()));
		return latLng;
	}


	public double getDistance(LatLng latlng1, LatLng latlng2) {
		// Uses the spherical law of cosines on a 6371 km sphere and converts the result to metres.
		// Two identical points give acos(1) = 0, and points one degree of longitude apart on the
		// equator give about 111195 m. Rounding can push the acos argument just above 1, which
		// yields NaN, and since NaN > 0 is false, addSolidPolyline then counts that point as
		// unmoved.
		final double EARTH_RADIUS = 6371.0;

		double lon1 = (Math.PI / 180) * latlng1.longitude;
		double lon2 = (Math.PI / 180) * latlng2.longitude;
		double lat1 = (Math.PI / 180) * latlng1.latitude;
		double lat2 = (Math.PI / 180) * latlng2.latitude;

		// 两点间距离 千米
		double distance = (Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1)) * EARTH_RADIUS);
		return distance * 1000;
	}
}

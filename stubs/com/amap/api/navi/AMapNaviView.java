/*
 * Stand-in for the AMap SDK (navigation, com.amap.api.navi.AMapNaviView): a plain FrameLayout that
 * shows, instead of the guidance map, one line on the state of AMapNavi (route kind and length,
 * guiding or not) and an exit button that tells the listener onNaviCancel. The real SDK's
 * navigation view loads native libraries, which don't load here.
 */
package com.amap.api.navi;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

public class AMapNaviView extends FrameLayout {
    private final TextView status;
    private AMapNaviViewListener listener;
    private AMapNavi navi;

    public AMapNaviView(Context context) {
        this(context, null);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AMapNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFFF2EFE9);
        status = new TextView(context);
        status.setTextColor(Color.BLACK);
        status.setPadding(24, 24, 24, 24);
        addView(status, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        Button exit = new Button(context);
        exit.setText("退出");
        exit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNaviCancel();
                }
            }
        });
        addView(exit, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
    }

    /**
     * From here on the view follows the process's AMapNavi.
     */
    public void onCreate(Bundle savedInstanceState) {
        navi = AMapNavi.getInstance(getContext().getApplicationContext());
        if (!navi.views.contains(this)) {
            navi.views.add(this);
        }
        refresh(navi);
    }

    /**
     * Nothing renders in the background here, so there is nothing to resume or pause.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        if (navi != null) {
            navi.views.remove(this);
            navi = null;
        }
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public void setViewOptions(AMapNaviViewOptions options) {
    }

    void refresh(AMapNavi navi) {
        if (navi.route == null) {
            status.setText("正在规划路线…");
            return;
        }
        String kind = navi.routeKind == AMapNavi.ROUTE_WALK ? "步行" : "驾车";
        double metres = navi.routeLength;
        String length = metres >= 1000 ? String.format(Locale.CHINA, "%.1f公里", metres / 1000)
                : String.format(Locale.CHINA, "%d米", Math.round(metres));
        if (navi.naviType != AMapNavi.NAVI_TYPE_NONE) {
            status.setText(kind + "导航中，全程" + length);
        } else {
            status.setText(kind + "路线已规划，全程" + length);
        }
    }
}

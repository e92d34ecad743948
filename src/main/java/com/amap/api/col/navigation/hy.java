/*
 * Guidance panel with two text groups: d is shown when expanded and e when collapsed, and
 * a(boolean) shows one and hides the other. a(InnerNaviInfo) writes the step distance and next
 * road only into the visible group, fills time and distance lines for the expanded group, and puts
 * one turn bitmap on both icon views. b(boolean) chooses between the button l and the lines m, n
 * and o. b() frees the bitmap and nulls every view field, so it must be the last call.
 */
package com.amap.api.col.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.InnerNaviInfo;
import com.talriza.mo9.helper.R;

public final class hy extends hv {
    private Bitmap b;
    /**
     * Colour strings passed to id.a along with each value that is then parsed as HTML.
     */
    private String p = "#FFFFFF";
    private String q = "#FFFFFF";
    private ImageView c;
    private RelativeLayout d;
    private RelativeLayout e;
    private ImageView f;
    private TextView g;
    private TextView h;
    private ImageView i;
    private TextView j;
    private TextView k;
    private Button l;
    private TextView m;
    private TextView n;
    private TextView o;

    private hy(Context context) {
        super(context);
        LinearLayout layout = (LinearLayout) if_.a(context, R.mipmap.ic_star_fill, null);
        this.c = (ImageView) layout.findViewById(R.string.login_pwd_hint);
        this.d = (RelativeLayout) layout.findViewById(R.string.login_register);
        this.e = (RelativeLayout) layout.findViewById(R.string.talriza_notification_monitor);
        this.f = (ImageView) layout.findViewById(R.string.main_unbind_sec_hint);
        this.g = (TextView) layout.findViewById(R.string.logining);
        this.h = (TextView) layout.findViewById(R.string.mapnotification_ticker_text);
        this.i = (ImageView) layout.findViewById(R.string.notice_text_four);
        this.j = (TextView) layout.findViewById(R.string.notice_text_one);
        this.k = (TextView) layout.findViewById(R.string.notice_text_two);
        this.l = (Button) layout.findViewById(R.string.mpay_success_hint);
        this.m = (TextView) layout.findViewById(R.string.mpay_open_hint_sec);
        this.n = (TextView) layout.findViewById(R.string.mpay_open_hint_fir);
        this.o = (TextView) layout.findViewById(R.string.mpay_open_fail_hint);
        this.addView(layout);
    }

    /**
     * Public entry point; the byte is unused.
     */
    public hy(Context context, byte ignored) {
        this(context);
    }

    @Override
    public final void a(boolean expanded) {
        if (!expanded) {
            this.e.setVisibility(View.VISIBLE);
            this.d.setVisibility(View.GONE);
        } else {
            this.e.setVisibility(View.GONE);
            this.d.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void b(boolean buttonVisible) {
        super.b(buttonVisible);
        AMapNavi navi = AMapNavi.getInstance(this.getContext());
        // Navi type 2 turns the button on whatever the flag says; otherwise true shows the button
        // and false shows the three text lines instead.
        if (navi != null && navi.getNaviType() == 2) {
            this.l.setVisibility(View.VISIBLE);
            this.m.setVisibility(View.GONE);
            this.o.setVisibility(View.GONE);
            this.n.setVisibility(View.GONE);
        } else if (buttonVisible) {
            this.l.setVisibility(View.VISIBLE);
            this.m.setVisibility(View.GONE);
            this.o.setVisibility(View.GONE);
            this.n.setVisibility(View.GONE);
        } else {
            this.l.setVisibility(View.GONE);
            this.m.setVisibility(View.VISIBLE);
            this.o.setVisibility(View.VISIBLE);
            this.n.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void b() {
        // Recycling frees the pixel memory; after this every view field is null, so no method
        // other than b() may be called.
        if (this.b != null) {
            this.b.recycle();
            this.b = null;
        }

        this.b = null;
        this.c = null;
        this.d = null;
        this.e = null;
        this.f = null;
        this.g = null;
        this.h = null;
        this.i = null;
        this.j = null;
        this.k = null;
        this.l = null;
        this.m = null;
        this.n = null;
        this.o = null;
    }

    @Override
    public final void a(int level) {
        // Levels 1 to 3 each set one of three labels on the button; any other level leaves its
        // text as it was.
        switch (level) {
            case 1:
                this.l.setText("低速");
                return;
            case 2:
                this.l.setText("中速");
                return;
            case 3:
                this.l.setText("高速");
                return;
            default:
        }
    }

    @Override
    public final void c(boolean visible) {
        if (visible) {
            this.c.setVisibility(View.VISIBLE);
        } else {
            this.c.setVisibility(View.GONE);
        }

    }

    @Override
    public final Button a() {
        return this.l;
    }

    @Override
    public final void a(InnerNaviInfo info) {
        // Text goes only to the visible group, so call a(boolean) first to choose which group an
        // update fills; the hidden group keeps old text until it is shown and updated again.
        if (this.d.getVisibility() == View.VISIBLE) {
            this.g.setText(id.a(info.getCurStepRetainDistance()));
            this.h.setText(info.getNextRoadName());
            // Remaining time and distance go through id.a with p and q, and the result is parsed
            // as HTML into styled text.
            Spanned time = Html.fromHtml(id.a(id.b(info.getPathRetainTime()), this.p, this.q));
            Spanned distance = Html.fromHtml(id.a(info.getPathRetainDistance(), this.p, this.q));
            this.m.setText(time);
            this.n.setText(distance);
        }

        if (this.e.getVisibility() == View.VISIBLE) {
            this.j.setText(id.a(info.getCurStepRetainDistance()));
            this.k.setText(info.getNextRoadName());
        }

        byte[] iconData = info.getIconData();
        int iconType = info.getIconType();
        // Icon types above 19 leave both icon views unchanged; otherwise icon bytes, when present,
        // take priority over the resource at index iconType of the inherited array a.
        if (iconType <= 19) {
            if (iconData != null) {
                this.b = BitmapFactory.decodeByteArray(iconData, 0, iconData.length);
            } else {
                this.b = BitmapFactory.decodeResource(if_.a(), this.a[iconType]);
            }

            // Both icon views show one bitmap, so recycling it in b() affects both.
            this.f.setImageBitmap(this.b);
            this.i.setImageBitmap(this.b);
        }

    }
}

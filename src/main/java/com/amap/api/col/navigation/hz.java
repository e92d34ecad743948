/*
 * Guidance panel in which a(boolean) shows layout d when expanded and c otherwise.
 * a(InnerNaviInfo) writes the current step distance and next road into both text groups and puts
 * one turn bitmap on two icon views, while c(boolean) toggles the image m. b() recycles the bitmap
 * and nulls every view field, so it comes last.
 */
package com.amap.api.col.navigation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.navi.model.InnerNaviInfo;
import com.talriza.mo9.helper.R;

public final class hz extends hv {
    private Bitmap b;
    private RelativeLayout c;
    private RelativeLayout d;
    private ImageView m;
    private ImageView e;
    private TextView f;
    private TextView g;
    private TextView h;
    private ImageView i;
    private TextView j;
    private TextView k;
    private TextView l;

    private hz(Context context) {
        super(context);
        LinearLayout layout = (LinearLayout) if_.a(context, R.mipmap.star_empty, null);
        this.c = (RelativeLayout) layout.findViewById(R.string.notify_item_4);
        this.d = (RelativeLayout) layout.findViewById(R.string.notification_ticker_text);
        this.m = (ImageView) layout.findViewById(R.string.notification_content);
        this.e = (ImageView) layout.findViewById(R.string.notification_title);
        this.f = (TextView) layout.findViewById(R.string.notify_item_1);
        this.g = (TextView) layout.findViewById(R.string.notify_item_2);
        this.h = (TextView) layout.findViewById(R.string.notify_item_3);
        this.i = (ImageView) layout.findViewById(R.string.open_card_enable_city);
        this.j = (TextView) layout.findViewById(R.string.open_card_black_font_version1);
        this.k = (TextView) layout.findViewById(R.string.notice_text_third);
        this.l = (TextView) layout.findViewById(R.string.open_card_orange_font_version1);
        this.addView(layout);
    }

    public hz(Context context, byte ignored) {
        this(context);
    }

    @Override
    public final void a(InnerNaviInfo info) {
        // Both groups are written whichever one is shown; the null checks skip the text once b()
        // has cleared the fields.
        if (this.f != null && this.h != null) {
            this.f.setText(id.a(info.getCurStepRetainDistance()));
            this.h.setText(info.getNextRoadName());
        }

        if (this.j != null && this.l != null) {
            this.j.setText(id.a(info.getCurStepRetainDistance()));
            this.l.setText(info.getNextRoadName());
        }

        byte[] iconData = info.getIconData();
        int iconType = info.getIconType();
        // Icon types above 19 leave the icons as they were; otherwise icon bytes from the info
        // take priority over the resource id at index iconType of the inherited array a. Example:
        // iconType 5 with no bytes decodes a[5].
        if (iconType <= 19) {
            if (iconData != null) {
                this.b = BitmapFactory.decodeByteArray(iconData, 0, iconData.length);
            } else {
                this.b = BitmapFactory.decodeResource(if_.a(), this.a[iconType]);
            }

            // i and e show one bitmap, so recycling it in b() affects both.
            this.i.setImageBitmap(this.b);
            this.e.setImageBitmap(this.b);
        }

    }

    @Override
    public final void a(boolean expanded) {
        if (expanded) {
            this.c.setVisibility(View.GONE);
            this.d.setVisibility(View.VISIBLE);
        } else {
            this.c.setVisibility(View.VISIBLE);
            this.d.setVisibility(View.GONE);
        }

    }

    @Override
    public final void b() {
        if (this.b != null) {
            this.b.recycle();
            this.b = null;
        }

        // Order rule: nothing but b() may run after this, since the view fields are left null.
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
    }

    @Override
    public final void c(boolean visible) {
        if (visible) {
            this.m.setVisibility(View.VISIBLE);
        } else {
            this.m.setVisibility(View.GONE);
        }

    }
}

/*
 * Builds a horizontal strip of step icons. a(byte[], byte[]) clears the strip and, for each entry
 * before the first terminator, picks an image from a type and state pair and a background from the
 * entry's position, then adds it as an ImageView with a separator between neighbours. The
 * constructor turns dp into pixels once through the static a(Context, int) and stores the shared
 * layout params: icons are 22 by 39 dp, and separators are 39 dp high with their natural width.
 */
package com.amap.api.col.navigation;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talriza.mo9.helper.R;

public final class hw extends LinearLayout {
    /**
     * Default image per type, indexed directly by a type byte, so every shown type must lie in 0
     * to 14; it is also the fallback when a type and state pair has no image of its own.
     */
    private final int[] c = {R.drawable.common_icon_loading_dia, R.drawable.common_icon_touxiang,
            R.drawable.common_loading_icon, R.drawable.common_network_unavailable, R.drawable.communication_biao,
            R.drawable.communication_btn_chongxinshangchuanxinxi, R.drawable.communication_btn_kaika,
            R.drawable.communication_btn_quxiaoshenqing, R.drawable.communication_btn_shangyiye,
            R.drawable.communication_btn_tijiao_sel, R.drawable.communication_btn_tijiaorenzhen_sel,
            R.drawable.communication_btn_tijiaorenzheng_nol, R.drawable.communication_btn_xiayibu_nol,
            R.drawable.communication_btn_xiayibu_sel, R.drawable.communication_btn_xiayiye};
    /**
     * Image per state for types without a state table below; indexed by the state byte, so such
     * states must lie in 0 to 14.
     */
    private final int[] d = {R.drawable.communication_chongfayanzhengma, R.drawable.communication_di,
            R.drawable.common_loading_icon, R.drawable.communication_icon_a_sel, R.drawable.communication_biao,
            R.drawable.communication_icon_b_sel, R.drawable.communication_btn_kaika,
            R.drawable.communication_btn_quxiaoshenqing, R.drawable.communication_jiantou,
            R.drawable.communication_btn_tijiao_sel, R.drawable.communication_btn_tijiaorenzhen_sel,
            R.drawable.communication_btn_tijiaorenzheng_nol, R.drawable.communication_btn_xiayibu_nol,
            R.drawable.communication_zhengmianzhao, R.drawable.communication_btn_xiayiye};
    private int e = 0;
    private int f = 0;
    private int g = 0;
    private int h = 0;
    private int i = 0;
    LinearLayout.LayoutParams a;
    LinearLayout.LayoutParams b;

    private hw(Context context, byte ignored) {
        super(context, null);
        // -2 is LayoutParams.WRAP_CONTENT; heights are converted to pixels against this context's
        // display metrics.
        a = new LinearLayout.LayoutParams(-2, a(context, 39));
        this.b = new LinearLayout.LayoutParams(a(context, 22), a(context, 39));
        // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL.
        a.gravity = 81;
        this.b.gravity = 81;
        e = a(context, 22);
        f = a(context, 39);
        // 1 is Gravity.CENTER_HORIZONTAL, which centres the whole strip within this layout.
        setGravity(1);
    }

    public hw(Context context) {
        this(context, (byte) 0);
    }

    /**
     * Rebuilds the strip from scratch. types and states are parallel arrays, and states must be at
     * least as long as the shown prefix of types; the number of shown entries is kept in i.
     */
    public final void a(byte[] types, byte[] states) {
        removeAllViews();
        int length = types.length;
        // Only the entries before the first terminator value 15 are shown.
        int count = 0;
        while (true) {
            if (count >= length) {
                count = length;
                break;
            }
            // Example: types {3, 10, 15, 2} shows two entries; with no 15, every entry is shown.
            if (types[count] == 15) {
                break;
            }
            count++;
        }
        this.i = count;
        for (int index = 0; index < count; index++) {
            byte type = types[index];
            byte state = states[index];
            int iconId;
            // Only these nine types have their own state table; any other type takes its image
            // from d by state.
            boolean hasStateIcon = type == 14 || type == 2 || type == 4 || type == 9 || type == 10
                    || type == 11 || type == 12 || type == 6 || type == 7;
            if (hasStateIcon) {
                if (type == 10) {
                    if (state == 0) {
                        iconId = R.drawable.communication_renwu;
                    } else if (state == 8) {
                        iconId = R.drawable.communication_ruwangxuanze_nol;
                    } else {
                        iconId = -1;
                    }
                } else if (type == 9) {
                    if (state == 0) {
                        iconId = R.drawable.communication_jiantou_blue;
                    } else if (state == 5) {
                        iconId = R.drawable.communication_mianmizhifu;
                    } else {
                        iconId = -1;
                    }
                } else if (type == 2) {
                    if (state == 0) {
                        iconId = R.drawable.communication_huoquyanzhengma;
                    } else if (state == 1) {
                        iconId = R.drawable.communication_icon_a;
                    } else {
                        iconId = -1;
                    }
                } else if (type == 4) {
                    if (state == 0) {
                        iconId = R.drawable.communication_icon_alipay;
                    } else if (state == 3) {
                        iconId = R.drawable.communication_icon_b;
                    } else {
                        iconId = -1;
                    }
                } else if (type == 6) {
                    if (state == 1) {
                        iconId = R.drawable.communication_icon_queding;
                    } else if (state == 3) {
                        iconId = R.drawable.communication_icon_wechat;
                    } else {
                        iconId = -1;
                    }
                } else if (type == 7) {
                    if (state == 0) {
                        iconId = R.drawable.communication_icon_xiangji;
                    } else if (state == 1) {
                        iconId = R.drawable.communication_icon_yiwen;
                    } else if (state == 3) {
                        iconId = R.drawable.communication_icon_zhifuxuanze_nol;
                    } else {
                        iconId = -1;
                    }
                } else if (type == 11) {
                    if (state == 5) {
                        iconId = R.drawable.communication_shenfenzheng;
                    } else if (state == 1) {
                        iconId = R.drawable.communication_ruwangxuanze_sel;
                    } else {
                        iconId = -1;
                    }
                } else if (type == 12) {
                    if (state == 8) {
                        iconId = R.drawable.communication_yuxunjine_sel;
                    } else if (state == 3) {
                        iconId = R.drawable.communication_tuli;
                    } else {
                        iconId = -1;
                    }
                } else if (type == 14) {
                    if (state == 1) {
                        iconId = R.drawable.contact_ic_selected;
                    } else if (state == 5) {
                        iconId = R.drawable.contact_ic_unselected;
                    } else {
                        iconId = -1;
                    }
                } else {
                    iconId = -1;
                }
                // An unmatched state falls back to the type's default: type 10 with state 8 gets
                // its own image, but with state 3 it gets c[10].
                if (iconId == -1) {
                    iconId = c[type];
                }
            } else if (state != 15) {
                iconId = d[state];
            } else {
                iconId = -1;
            }
            int imageId = iconId == -1 ? c[types[index]] : iconId;
            // Background by position: one drawable for a lone icon, one for the first of several,
            // one for the last, and another for each in between; with count 3, index 0 is first, 1
            // is middle and 2 is last.
            int backgroundId = count == 1 ? R.drawable.everyday_unsel
                    : count > 1 && index == 0 ? R.drawable.everyday_sel
                    : count > 1 && index == count - 1 ? R.drawable.fanhui_bai : R.drawable.emotionstore_progresscancelbtn;
            ImageView view = new ImageView(getContext());
            view.setImageDrawable(if_.a().getDrawable(imageId));
            view.setBackgroundDrawable(if_.a().getDrawable(backgroundId));
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Icons share the single instance b and separators share a, so changing either
            // instance changes every view that uses it.
            addView(view, this.b);
            // Separator between two adjacent icons.
            if (count > 1 && index < count - 1) {
                // For count 3 the children are icon, separator, icon, separator, icon, which makes
                // five views, with nothing after the last icon.
                ImageView separator = new ImageView(getContext());
                separator.setImageDrawable(if_.a().getDrawable(R.drawable.dingwei_but_lishidingwei_normal));
                separator.setBackgroundColor(-16739841);
                addView(separator, a);
            }
        }
    }

    /**
     * Converts dp to whole pixels by truncating the float from applyDimension (unit 1 is dip); 22
     * dp at density 2.75 gives 60.5, which becomes 60. A zero value, a null context, or an
     * exception during conversion returns the dip value unchanged.
     */
    private static int a(Context context, int dipValue) {
        if (dipValue == 0) {
            dipValue = 0;
        } else if (context != null) {
            float value = dipValue;
            try {
                dipValue = (int) TypedValue.applyDimension(1, value, context.getResources().getDisplayMetrics());
            } catch (Exception e) {
                e.printStackTrace();
                ji.b(e, "AMapNaviView", "dp2px(int dipValue)");
            }
        }
        return dipValue;
    }
}

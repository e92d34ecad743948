// Stand-in helper for FlycoTabLayout (com.flyco.tablayout): builds and styles the view of one tab.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One tab: an optional icon above its title. Shared by CommonTabLayout and SlidingTabLayout. */
final class TabViews {
    private static final int TEXT_SELECTED = Color.parseColor("#222222");
    private static final int TEXT_UNSELECTED = Color.parseColor("#888888");

    private TabViews() {
    }

    static LinearLayout create(Context context, String title, boolean withIcon) {
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                context.getResources().getDisplayMetrics());
        tab.setPadding(pad, pad / 2, pad, pad / 2);
        tab.setClickable(true);
        ImageView icon = new ImageView(context);
        icon.setVisibility(withIcon ? View.VISIBLE : View.GONE);
        tab.addView(icon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(context);
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        tab.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return tab;
    }

    /** Shows the tab as selected or not: selected state, title colour and the matching icon (0 = none). */
    static void style(View tab, boolean selected, int selectedIcon, int unselectedIcon) {
        LinearLayout layout = (LinearLayout) tab;
        layout.setSelected(selected);
        ((TextView) layout.getChildAt(1)).setTextColor(selected ? TEXT_SELECTED : TEXT_UNSELECTED);
        ImageView icon = (ImageView) layout.getChildAt(0);
        int res = selected ? selectedIcon : unselectedIcon;
        if (res != 0) {
            icon.setImageResource(res);
        }
    }
}

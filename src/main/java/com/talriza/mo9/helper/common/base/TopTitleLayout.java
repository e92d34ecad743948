/*
 * Custom title bar that inflates top_titlebar into itself and looks up its child views once, in
 * the constructor. Setters make the back, title, right-hand text and icon views visible and can
 * also set their text or image; getters expose the views for further changes. Clicking the
 * common_title_rl area finishes the activity passed to setTitleReturn or setReturn, and only those
 * two methods wire up that click.
 */
package com.talriza.mo9.helper.common.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talriza.mo9.helper.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 自定义顶部布局
 */

public class TopTitleLayout extends AutoLinearLayout implements View.OnClickListener {
    public ImageView titleIvReturn;
    private TextView titleTvRight;
    private TextView titleTvReturn;
    private ImageView titleIvRight;
    private ImageView titleIvRight2;
    private TextView centerTvTitle;
    private Activity activity;
    private ImageView titleImg;
    private RelativeLayout topTitleRl;
    AutoLinearLayout allTitleRl;
    AutoLinearLayout ll_search;
    private CheckBox titleCKLeft;

    public TopTitleLayout(Context context) {
        this(context, null);
    }

    public TopTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * inflate attaches top_titlebar to this layout, so the findViewById calls below find its
     * children; an id missing from that layout leaves its field null.
     */
    public TopTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.top_titlebar, this);

        titleIvReturn = findViewById(R.id.title_iv_left_back);
        titleTvRight = findViewById(R.id.title_tv_right);
        centerTvTitle = findViewById(R.id.center_title_tv);
        titleTvReturn = findViewById(R.id.title_tv_left_back);
        titleIvRight = findViewById(R.id.title_iv_right);
        titleIvRight2 = findViewById(R.id.title_iv_right2);
        titleImg = findViewById(R.id.iv_title);
        topTitleRl = findViewById(R.id.common_title_rl);
        allTitleRl = findViewById(R.id.title);
        ll_search = findViewById(R.id.ll_search);
        titleCKLeft = findViewById(R.id.ck_title_left_select);
    }

    public ImageView getTitleImg() {
        // Getting the image also makes it visible.
        titleImg.setVisibility(VISIBLE);
        return titleImg;
    }

    public CheckBox getTitleCKLeft() {
        return titleCKLeft;
    }

    public AutoLinearLayout getAllTitleRl() {
        return allTitleRl;
    }

    /**
     * 动态设置标题内容
     */
    public void setTitleContent(String title) {
        centerTvTitle.setText(title);
    }

    /**
     * 设置返回图标显示
     */
    public void setTitleReturn(boolean flag, Activity activity, boolean flagTv) {
        // The activity is stored even when flag is false, though only the true branch wires up the
        // click.
        this.activity = activity;

        if (flag) {
            titleIvReturn.setVisibility(View.VISIBLE);
            topTitleRl.setOnClickListener(this);
            if (flagTv) {
                titleTvReturn.setVisibility(View.VISIBLE);
            } else {
                titleTvReturn.setVisibility(View.GONE);
            }
        } else {
            // Hiding the icon does not remove a click listener set by an earlier call, and it does
            // not change the text label.
            titleIvReturn.setVisibility(View.GONE);
        }

    }

    /**
     * 动态设置右边第一个按钮
     */
    public void setTitleTvRight(String content) {
        titleTvRight.setVisibility(View.VISIBLE);
        // The view is shown even for null, and then keeps whatever text it already had.
        if (content != null) {
            titleTvRight.setText("" + content);
        }
    }

    /**
     * 动态设置左边第一个按钮
     */
    public void setTitleTvLeft(String content) {
        titleTvReturn.setVisibility(View.VISIBLE);
        if (content != null) {
            titleTvReturn.setText("" + content);
        }
    }

    /**
     * 设置右边第一个图标显示
     */
    public void setTitleIvRight(int res) {
        titleIvRight.setVisibility(View.VISIBLE);
        // A resource of 0 shows the view with its current image.
        if (res != 0)
            titleIvRight.setImageResource(res);
    }

    /**
     * 设置右边第二个图标显示
     */
    public void setTitleIvRight(int res, int res2) {
        // Each icon is shown even when its resource is 0, and then keeps its current image.
        titleIvRight.setVisibility(View.VISIBLE);
        if (res != 0)
            titleIvRight.setImageResource(res);
        titleIvRight2.setVisibility(View.VISIBLE);
        if (res2 != 0)
            titleIvRight2.setImageResource(res2);
    }

    /**
     * 设置左边图标显示
     */
    public void setTitleIvReturn(int res) {
        titleIvReturn.setVisibility(View.VISIBLE);
        if (res != 0)
            titleIvReturn.setImageResource(res);
    }

    @Override
    public void onClick(View v) {
        // Reached for common_title_rl only after setTitleReturn or setReturn has stored an
        // activity to finish.
        switch (v.getId()) {
            case R.id.common_title_rl:
                activity.finish();

                break;
            default:
                break;
        }
    }

    public TextView getCenterTvTitle() {
        return centerTvTitle;
    }

    public ImageView getTitleIvReturn() {
        return titleIvReturn;
    }

    /**
     * Wires up the back click without changing any visibility, unlike setTitleReturn.
     */
    public void setReturn(Activity at) {
        activity = at;
        topTitleRl.setOnClickListener(this);
    }

    public ImageView getTitleIvRight2() {
        return titleIvRight2;
    }

    public TextView getTitleTvRight() {
        return titleTvRight;
    }

    public ImageView getTitleIvRight() {
        return titleIvRight;
    }

    public TextView getTitleTvReturn() {
        return titleTvReturn;
    }

    public RelativeLayout getTopTitleRl() {
        return topTitleRl;
    }

    public AutoLinearLayout getLl_search() {
        return ll_search;
    }


    /**
     * Takes a color resource id, not a color value; the id is resolved through the resources
     * before it is applied.
     */
    public void setBackgroundColors(int color) {
        this.setBackgroundColor(getResources().getColor(color));
    }

}

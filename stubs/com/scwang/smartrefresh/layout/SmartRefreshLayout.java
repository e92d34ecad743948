// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (1.0.x): pull down to refresh, pull up to load more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Holds its content child. A pull down while the content is at its top starts a refresh, a pull up while it is at
 * its bottom starts a load; autoRefresh()/autoLoadmore() start them from code. The listener is told, a progress
 * spinner shows at the top or bottom, and finishRefresh/finishLoadmore end the state.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshLoadmoreListener listener;
    private boolean refreshing;
    private boolean loading;
    private ProgressBar progress;
    private final int triggerDistance;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        triggerDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 6;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean autoRefresh() {
        if (refreshing || loading) {
            return false;
        }
        refreshing = true;
        showProgress(Gravity.TOP);
        if (listener != null) {
            // The listener is called at once, inside this call, and a plain spinner shows. The
            // library first animates its header.
            listener.onRefresh(this);
        }
        return true;
    }

    public boolean autoLoadmore() {
        if (refreshing || loading) {
            return false;
        }
        loading = true;
        showProgress(Gravity.BOTTOM);
        if (listener != null) {
            listener.onLoadmore(this);
        }
        return true;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * success is ignored, so only the spinner hides. The library's header shows a failed state
     * when it is false.
     */
    public SmartRefreshLayout finishRefresh(boolean success) {
        refreshing = false;
        hideProgress();
        return this;
    }

    public SmartRefreshLayout finishLoadmore(boolean success) {
        loading = false;
        hideProgress();
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return pullDirection(ev.getY() - downY) != 0;
            default:
                break;
        }
        return false;
    }

    /**
     * The content does not follow the finger here. Only the distance at release is judged, unlike
     * the library, which drags the content and its header along while pulling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                int direction = pullDirection(dy);
                if (direction > 0 && dy > triggerDistance) {
                    autoRefresh();
                } else if (direction < 0 && -dy > triggerDistance) {
                    autoLoadmore();
                }
                return true;
            default:
                return true;
        }
    }

    /** 1 for a pull down with the content at its top, -1 for a pull up with it at its bottom, else 0. */
    private int pullDirection(float dy) {
        View content = getContent();
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (dy > slop && (content == null || !content.canScrollVertically(-1))) {
            return 1;
        }
        if (-dy > slop && (content == null || !content.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != progress) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void showProgress(int gravity) {
        if (progress == null) {
            progress = new ProgressBar(getContext());
            progress.setIndeterminate(true);
        }
        if (progress.getParent() == null) {
            addView(progress);
        }
        progress.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                gravity | Gravity.CENTER_HORIZONTAL));
        progress.setVisibility(VISIBLE);
    }

    private void hideProgress() {
        if (progress != null && !refreshing && !loading) {
            progress.setVisibility(GONE);
        }
    }
}

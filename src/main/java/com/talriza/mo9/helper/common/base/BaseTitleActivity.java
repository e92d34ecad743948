/*
 * Builds a window with a title bar stacked above an inflated content layout, and adds helpers for
 * waiting on the network and raising the keyboard. onCreate fills the two shared preference
 * fields, lets the base class set up, then calls the subclass hook. A network listener either runs
 * at once or waits on a connectivity receiver, which onDestroy unregisters if it is still pending.
 */
package com.talriza.mo9.helper.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talriza.mo9.helper.util.PreferencesUtil;

/**
 * A screen with the common title bar (topTitleLayout) above its content (container). Subclasses
 * supply the layout id, and their setup goes in onCreatOverride, which runs after the title bar
 * and the content are in the window.
 */
public abstract class BaseTitleActivity extends BaseActivity {
    /**
     * Static, so every instance shares them; each onCreate of any subclass assigns them again
     * before the base class or the hook runs.
     */
    public static PreferencesUtil firstPreferencesUtil;
    public static PreferencesUtil normalPreferencesUtil;
    protected TopTitleLayout topTitleLayout;
    protected View container;
    private OnNWUnavailableListener mOnNWUnavailableListener;
    /**
     * Non-null only while registered; set back to null on unregister so it is never unregistered
     * twice, which would throw.
     */
    private BroadcastReceiver mNetworkReceiver;

    public interface OnNWUnavailableListener {
        void doAgain();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        normalPreferencesUtil = PreferencesUtil.getInstance(this, "public_share");
        firstPreferencesUtil = PreferencesUtil.getInstance(this, "FIRST_RUN");
        super.onCreate(savedInstanceState);
        // Called only after super.onCreate has returned.
        onCreatOverride(savedInstanceState);
    }

    @Override
    protected void initContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        topTitleLayout = new TopTitleLayout(this);
        root.addView(topTitleLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflated with root so its layout params resolve, but not attached, since addView below
        // places it with its own params.
        container = LayoutInflater.from(this).inflate(getContentViewLayoutResId(), root, false);
        // Height 0 with weight 1 gives the content all the height the title bar leaves.
        root.addView(container, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    /**
     * Runs doAgain at once while the network is available; otherwise says so and runs it when the
     * network comes back (a tap would not reach the content under a page).
     */
    public void setOnNWUnavailableListener(OnNWUnavailableListener listener) {
        mOnNWUnavailableListener = listener;
        if (isNetworkAvailable()) {
            listener.doAgain();
            return;
        }
        Toast.makeText(this, "网络不可用，请检查网络", Toast.LENGTH_LONG).show();
        mNetworkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Connectivity broadcasts also arrive when the network is lost, so the state is
                // checked again before acting.
                if (isNetworkAvailable()) {
                    // Unregistered first so a later broadcast cannot run doAgain a second time.
                    unregisterReceiver(this);
                    mNetworkReceiver = null;
                    mOnNWUnavailableListener.doAgain();
                }
            }
        };
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null; a network that is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    @Override
    protected void onDestroy() {
        if (mNetworkReceiver != null) {
            unregisterReceiver(mNetworkReceiver);
            mNetworkReceiver = null;
        }
        super.onDestroy();
    }

    public void setKeyBoardOn(EditText editText) {
        // Focus comes first, since the input method shows for the focused view.
        initEditTextFocus(editText);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void initEditTextFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Puts the cursor after the existing text.
        editText.setSelection(editText.getText().length());
    }

    protected abstract void onCreatOverride(Bundle savedInstanceState);
}

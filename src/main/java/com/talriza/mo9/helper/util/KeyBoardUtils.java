/*
 * Makes a ScrollView follow the soft keyboard by registering a listener on a KeyboardLayout.
 * Whenever that layout reports the keyboard as shown, it schedules a smooth scroll toward the
 * bottom, and hiding the keyboard does nothing.
 */
package com.talriza.mo9.helper.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.ScrollView;

import com.talriza.mo9.helper.view.KeyboardLayout;
import com.talriza.mo9.helper.view.SoftKeyInputHidWidget;

public class KeyBoardUtils {
	/**
	 * 添加布局监听
	 * 
	 * @param context
	 * @param root
	 *            根布局
	 * @param scrollView
	 *            需要滚动的ScrollView
	 */
	public static void addLayoutListener(final Context context, KeyboardLayout root, final ScrollView scrollView) {

		root.setKeyboardListener(new KeyboardLayout.KeyboardLayoutListener() {

			@Override
			public void onKeyboardStateChanged(final boolean isActive, int keyboardHeight) {
				Log.e("onKeyboardStateChanged", "isActive:" + isActive + " keyboardHeight:" + keyboardHeight);
				if (isActive) {
					scrollToBottom(context, scrollView);
				}
			}
		});
	}

	private static void scrollToBottom(final Context context, final ScrollView scrollView) {
		// The scroll runs 100 ms after being posted rather than inside the keyboard callback. The
		// target adds the status bar height to the view's bottom edge, and the context must be an
		// Activity or the cast fails.
		scrollView.postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollView.smoothScrollTo(0, scrollView.getBottom()
						+ SoftKeyInputHidWidget.getStatusBarHeight((Activity) context));
			}
		}, 100);
	}

}

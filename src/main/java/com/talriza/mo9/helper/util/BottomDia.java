/*
 * Shows a full-width bottom sheet with edit, delete and a third action, and builds and shows it as
 * soon as the object is constructed. The caller's OnClickListener gets onInit with the inflated
 * layout before the click handlers are attached. Each of the three buttons calls its matching
 * callback and then dismisses the dialog. getViewBitmap is a separate helper that renders any
 * laid-out view into a new bitmap.
 */
package com.talriza.mo9.helper.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talriza.mo9.helper.R;

public class BottomDia {
	private Dialog mDialog;
	OnClickListener onClickListener;

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	Activity context;
	View view;

	/**
	 * The listener is stored before showDialog runs because building the dialog calls onInit and
	 * wires the button callbacks through it, so a null listener fails there.
	 */
	public BottomDia(Activity context, OnClickListener onClickListener) {
		this.context = context;
		setOnClickListener(onClickListener);
		showDialog();
	}

	private void showDialog() {
		// The dialog is built only when mDialog is null, so a second call would just show the
		// existing one.
		if (mDialog == null) {

			mDialog = new Dialog(context, R.style.custom_dialog_w);
			mDialog.setCanceledOnTouchOutside(true);
			Window win = mDialog.getWindow();

			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.gravity = Gravity.BOTTOM;
			win.setAttributes(params);
			View view = LayoutInflater.from(context).inflate(R.layout.dialog_contact_bottom_edit_bar, null);
			mDialog.setContentView(view);

			// 以下均为设置控件的点击事件
			onClickListener.onInit(view);
			mDialog.findViewById(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					onClickListener.onEdit();
					dismiss();
				}
			});

			mDialog.findViewById(R.id.iv_del).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					onClickListener.onDel();
					dismiss();
				}
			});
			mDialog.findViewById(R.id.iv_cancelsos).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					onClickListener.onOther();
					dismiss();
				}
			});

		}
		mDialog.show();
	}

	public void dismiss() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	public Bitmap getViewBitmap(View v) {
		// The view must already be measured, because a zero width or height makes
		// Bitmap.createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		v.draw(canvas);
		return bitmap;
	}

	public interface OnClickListener {

		public void onInit(View view);

		public void onEdit();

		public void onDel();

		public void onOther();

	}

}

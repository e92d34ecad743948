/*
 * Builds and shows variants of one confirm layout as an Android Dialog, then routes button clicks
 * back to the caller. Each show method inflates dialog_confirm, fills or hides its title, hint,
 * buttons and content area, stores the new Dialog in the shared dialog field, and shows it unless
 * the host activity is finishing. The same instance is the click listener for every button it
 * wires, and onClick maps the clicked id to onConfirm or onCancel on whichever listeners are set,
 * then dismisses. Flags such as outCancel and autoDismiss are read when a show method or a click
 * runs, so they must be set before that. A static helper also queries app-ops through reflection.
 */
package com.talriza.mo9.helper.customwidget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.common.TalrizaApp;
import com.zhy.autolayout.AutoLinearLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 类：确认框
 * 
 */
public class ConfirmDialog implements View.OnClickListener {

	/**
	 * Listener for the edit variant; onClick hands it editView on confirm. Later show calls do not
	 * clear it, so if both listener kinds are set on one instance, both fire.
	 */
	MOnEditClickListener mOnEditClickListener;

	public void setmOnInitListener(MOnInitListener mOnInitListener) {
		this.mOnInitListener = mOnInitListener;
	}

	/**
	 * Only stored here: showSelectDia and showDiaNoTitle call their parameter of the same name,
	 * which shadows this field.
	 */
	MOnInitListener mOnInitListener;
	/**
	 * Holds the most recently created Dialog. Each show method replaces it, so dismiss closes only
	 * the latest one. It is null until the first show call.
	 */
	Dialog dialog;

	/**
	 * Read only by the showHintDia overloads and showEditDia at show time, so setOutCancel must be
	 * called before them. The showDia variants set their own fixed values instead.
	 */
	boolean outCancel = true;

	private boolean isFocusable = true;

	MOnClickListener mOnClickListener;

	public void setmOnClickListener(MOnClickListener mOnClickListener) {
		this.mOnClickListener = mOnClickListener;
	}

	/**
	 * Content view inflated by showEditDia and passed back in onConfirm, so the caller can read
	 * its fields. It is null if showEditDia was never called.
	 */
	View editView;

	public interface MOnClickListener {
		void onConfirm();

		void onCancel();
	}

	public interface MOnInitListener {
		void onInit(View v);
	}

	/**
	 * 确认框关闭时候父拿EditText记得在onConfirm中传回来那个view
	 * 
	 */

	public interface MOnEditClickListener {
		void onConfirm(View v);

		void onCancel();

		void onInit(View view);
	}

	public void setmOnEditClickListener(
			MOnEditClickListener mOnEditClickListener) {
		this.mOnEditClickListener = mOnEditClickListener;
	}

	/**
	 * When false, the confirm branch of onClick leaves the dialog open. Cancel clicks dismiss
	 * regardless of this flag.
	 */
	boolean autoDismiss = true;

	/**
	 * The context is not kept; each show method takes its own.
	 */
	public ConfirmDialog(Context context) {
	}

	public ConfirmDialog() {
	}

	/**
	 * 点击确认框自动关闭
	 */
	public ConfirmDialog setAutoDismiss(boolean autoDismiss) {
		this.autoDismiss = autoDismiss;
		// Returning this lets callers chain setters before a show call.
		return this;
	}

	/** 获取权限是否开启 0 表示开启 */
	public static int checkOp(Context context, int op) {
		// On versions before KitKat the lookup is skipped and the method falls through to -1.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Object object = context.getSystemService(Context.APP_OPS_SERVICE);
			Class c = object.getClass();
			try {
				Class[] cArg = new Class[3];
				cArg[0] = int.class;
				cArg[1] = int.class;
				cArg[2] = String.class;
				// Looks up checkOp(int, int, String) on the runtime class of the app-ops service.
				// getDeclaredMethod finds only methods declared on that exact class, not on its
				// superclasses.
				Method lMethod = c.getDeclaredMethod("checkOp", cArg);
				// Passes the calling uid from Binder and this package name, then unboxes the
				// Integer mode that comes back.
				return (Integer) lMethod.invoke(object, op, Binder.getCallingUid(), context.getPackageName());
			} catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		// -1 stands for both an old platform version and any reflection failure.
		// isShowLocationSecHint treats it as not granted, because it checks only for non-zero.
		return -1;
	}

	/**
	 * 点击空白是否能够取消
	 * 
	 * @param outCancel
	 */
	public ConfirmDialog setOutCancel(boolean outCancel) {
		this.outCancel = outCancel;
		return this;
	}

	@Override
	public void onClick(View v) {
		// Ids are matched in two groups. A view id in neither group does nothing and keeps the
		// dialog open.
		switch (v.getId()) {
		case R.id.iv_right:
		case R.id.tv_right:
			if (mOnClickListener != null) {
				// If both listener kinds are set, the simple listener is notified first, then the
				// edit listener.
				mOnClickListener.onConfirm();
			}
			if (mOnEditClickListener != null) {
				mOnEditClickListener.onConfirm(editView);
			}
			if (autoDismiss) {
				dismiss();
			}
			break;
		// The center button is in the cancel group, so the single-button dialogs from showHintDia
		// and showDia report onCancel and never onConfirm.
		case R.id.iv_center:
		case R.id.iv_left:
		case R.id.iv_cancel:
		case R.id.tv_center:
		case R.id.tv_left:
			if (mOnClickListener != null) {
				mOnClickListener.onCancel();
			}

			if (mOnEditClickListener != null) {
				mOnEditClickListener.onCancel();
			}
			// Cancel-group clicks always close the dialog, whatever autoDismiss is set to.
			dismiss();
			break;

		}

	}

	/**
	 * 
	 * 选择
	 * 
	 */
	public void showSelectDia(Context context, String title, int contentId, MOnInitListener mOnInitListener) {

		setmOnInitListener(mOnInitListener);
		dialog = new Dialog(context, R.style.custom_dialog_w);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_confirm, null);
		AutoLinearLayout lyContainer = (AutoLinearLayout) view
				.findViewById(R.id.ly_content_container);
		View contentView = LayoutInflater.from(context).inflate(contentId,
				null);
		lyContainer.addView(contentView);

		// With the button row and center button gone, none of this dialog's own controls has a
		// click path into onClick.
		view.findViewById(R.id.ly_bt_container).setVisibility(View.GONE);
		view.findViewById(R.id.tv_center).setVisibility(View.GONE);
		TextView view1 = view.findViewById(R.id.tv_hint);
		TextView tvtitle = view.findViewById(R.id.tv_title);
		tvtitle.setText(title);
		if (mOnInitListener != null) {
			// Runs before the window is configured and shown, so the listener can fill or wire the
			// content view first.
			mOnInitListener.onInit(contentView);
		}

		// Window attributes are replaced before setContentView and show.
		setDiaLyParams();
		dialog.setContentView(view);
		dialog.show();
	}

	/** 无title的对话框 */
	public void showDiaNoTitle(Context context, int contentId, MOnInitListener mOnInitListener) {
		setmOnInitListener(mOnInitListener);
		dialog = new Dialog(context, R.style.custom_dialog_w);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_confirm, null);
		AutoLinearLayout lyContainer = (AutoLinearLayout) view
				.findViewById(R.id.ly_content_container);
		View contentView = LayoutInflater.from(context).inflate(contentId,
				null);
		lyContainer.addView(contentView);

		view.findViewById(R.id.ly_bt_container).setVisibility(View.GONE);
		view.findViewById(R.id.tv_center).setVisibility(View.GONE);
		// This method differs from showSelectDia only in hiding the title instead of setting it.
		view.findViewById(R.id.tv_title).setVisibility(View.GONE);
		if (mOnInitListener != null) {
			mOnInitListener.onInit(contentView);
		}

		setDiaLyParams();
		dialog.setContentView(view);
		dialog.show();
	}

	/** Dialog宽度铺满，高度自适应，居中显示 */
	private void setDiaLyParams() {
		Window dialogWindow = dialog.getWindow();
		// A fresh LayoutParams replaces the window attributes as a whole: full width, wrapped
		// height, centered. The showDia and showEditDia methods edit getAttributes() instead.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
	}

	public void showHintDia(Context context, String title, int contentId, String centerBtName, CharSequence content, MOnClickListener mOnClickListener) {
		setmOnClickListener(mOnClickListener);
		dialog = new Dialog(context, R.style.custom_dialog_w);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
		AutoLinearLayout lyContainer = view.findViewById(R.id.ly_content_container);
		View contentView = LayoutInflater.from(context).inflate(contentId,
				null);
		lyContainer.addView(contentView);

		// The two-button row is hidden, and tv_center is made visible below as the only button.
		view.findViewById(R.id.ly_bt_container).setVisibility(View.GONE);
		TextView tvContent = view.findViewById(R.id.tv_hint);

		tvContent.setText(content);
		TextView tvtitle = view.findViewById(R.id.tv_title);
		tvtitle.setText(title);
		TextView center = view.findViewById(R.id.tv_center);
		center.setOnClickListener(this);
		center.setText(centerBtName);
		center.setVisibility(View.VISIBLE);
		setDiaLyParams();
		dialog.setContentView(view);
		// outCancel governs only outside touches here; the back key keeps the Dialog's default
		// cancelable state.
		dialog.setCanceledOnTouchOutside(outCancel);
		// Assumes context is an Activity. On a finishing activity the dialog is still created and
		// stored in dialog, but not shown.
		if (!((Activity) context).isFinishing()) {
			dialog.show();
		}
	}

	/**
	 * Two-button variant: tv_right confirms, while tv_left and iv_cancel cancel.
	 */
	public void showHintDia(Context context, CharSequence title, int contentId, String left, String right, CharSequence content, MOnClickListener mOnClickListener) {
		setmOnClickListener(mOnClickListener);
		dialog = new Dialog(context, R.style.custom_dialog_w);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
		AutoLinearLayout lyContainer = view.findViewById(R.id.ly_content_container);
		View contentView = LayoutInflater.from(context).inflate(contentId,
				null);
		lyContainer.addView(contentView);
		TextView tvContent = view.findViewById(R.id.tv_hint);
		tvContent.setText(content);
		TextView tvLeft = view.findViewById(R.id.tv_left);
		TextView tvRight = view.findViewById(R.id.tv_right);
		TextView tvtitle = view.findViewById(R.id.tv_title);
		ImageView iv_cancel = view.findViewById(R.id.iv_cancel);
		tvtitle.setText(title);
		tvLeft.setText(left);
		tvRight.setText(right);
		tvLeft.setOnClickListener(this);
		tvRight.setOnClickListener(this);
		iv_cancel.setOnClickListener(this);

		setDiaLyParams();
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(outCancel);
		// Unlike the single-button overload, outCancel here also decides whether the back key can
		// cancel.
		dialog.setCancelable(outCancel);
		// No cancel listener is set, so cancelling by back key or outside touch calls neither
		// onCancel.
		dialog.setOnCancelListener(null);
		if (!((Activity) context).isFinishing()) {
			dialog.show();
		}
	}

	public void showEditDia(Context context, String title, int contentId,
			String left, String right, MOnEditClickListener mOnClickListener) {
		setmOnEditClickListener(mOnClickListener);
		// Uses the dialog_no_back style rather than custom_dialog_w, and sizes the window through
		// the style, not setDiaLyParams.
		dialog = new Dialog(context, R.style.dialog_no_back);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_confirm, null);
		AutoLinearLayout lyContainer = (AutoLinearLayout) view
				.findViewById(R.id.ly_content_container);
		View contentView = LayoutInflater.from(context).inflate(contentId,
				null);
		editView = contentView;
		lyContainer.addView(editView);
		TextView tvtitle = view.findViewById(R.id.tv_title);
		tvtitle.setText(title);
		TextView tvLeft = view.findViewById(R.id.tv_left);
		TextView tvRight = view.findViewById(R.id.tv_right);
		tvLeft.setText(left);
		tvRight.setText(right);
		tvLeft.setOnClickListener(this);
		tvRight.setOnClickListener(this);
		// Receives the whole dialog layout rather than only the content view. It is called without
		// a null check, so a listener must be passed.
		mOnClickListener.onInit(view);

		Window dialogWindow = dialog.getWindow();
		// Edits the existing window attributes to dim the screen behind at half strength, keeping
		// width and height from the style.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.dimAmount = 0.5f;
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(outCancel);
		dialog.setCancelable(outCancel);
		dialog.setOnCancelListener(null);
		dialog.setOwnerActivity((Activity) context);
		if (!((Activity) context).isFinishing()){
			dialog.show();
		}
	}

	/**
	 * Text-only notice with a caller-chosen background on rly_content. No content layout is
	 * inflated, and the text goes to tv_content instead of tv_hint.
	 */
	public void showDia(Context context, int resourceBgId, String center, String content, MOnClickListener mOnClickListener) {
		setmOnClickListener(mOnClickListener);
		dialog = new Dialog(context, R.style.custom_dialog_w);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
		AutoLinearLayout lyBg = view.findViewById(R.id.rly_content);
		lyBg.setBackgroundResource(resourceBgId);
		TextView tvContent = view.findViewById(R.id.tv_content);
		TextView tvLeft = view.findViewById(R.id.tv_left);
		TextView tvRight = view.findViewById(R.id.tv_right);
		TextView tvCenter = view.findViewById(R.id.tv_center);
		tvLeft.setVisibility(View.GONE);
		tvRight.setVisibility(View.GONE);
		tvCenter.setVisibility(View.VISIBLE);
		tvCenter.setText(center);
		tvContent.setText(content);
		tvContent.setVisibility(View.VISIBLE);
		tvCenter.setOnClickListener(this);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.dimAmount = 0.5f;
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setContentView(view);
		// Always cancelable by outside touch or the back key, ignoring outCancel. Those cancels
		// reach no listener, because the cancel listener is cleared.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(null);
		dialog.setOwnerActivity((Activity) context);
		if (!((Activity) context).isFinishing()){
			dialog.show();
		}
	}

	/**
	 * 关闭Dialog
	 */
	public void dismiss() {
		// Does nothing before the first show call.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * 显示一个Dialog
	 * 
	 * @param contentId
	 *            下级容器ID 自定义
	 * @param title
	 *            标题内容
	 * @param left
	 *            左按钮字符
	 * @param right
	 *            右按钮字符
	 * @param mOnClickListener
	 * 
	 */
	public void showDia(Context context, String title, int contentId,
			String left, String right, CharSequence content,
			MOnClickListener mOnClickListener) {
		setmOnClickListener(mOnClickListener);
		dialog = new Dialog(context, R.style.custom_dialog_w);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_confirm, null);
		AutoLinearLayout lyContainer = (AutoLinearLayout) view
				.findViewById(R.id.ly_content_container);
		View contentView = LayoutInflater.from(context).inflate(contentId,
				null);
		lyContainer.addView(contentView);
		TextView tvContent = view.findViewById(R.id.tv_hint);
		tvContent.setText(content);
		TextView tvLeft = view.findViewById(R.id.tv_left);
		TextView tvRight = view.findViewById(R.id.tv_right);
		TextView tvtitle = view.findViewById(R.id.tv_title);
		ImageView iv_cancel = view.findViewById(R.id.iv_cancel);
		// iv_cancel is made visible here; like the left button, it routes to onCancel.
		iv_cancel.setVisibility(View.VISIBLE);
		tvtitle.setText(title);
		tvLeft.setText(left);
		tvRight.setText(right);
		tvLeft.setOnClickListener(this);
		tvRight.setOnClickListener(this);
		iv_cancel.setOnClickListener(this);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.dimAmount = 0.5f;
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setContentView(view);
		// Outside touch and the back key are both disabled, ignoring outCancel, so only the
		// buttons close this dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setOnCancelListener(null);
		dialog.setOwnerActivity((Activity) context);
		if (!((Activity) context).isFinishing()){
			dialog.show();
		}
	}

	/**
	 * 显示一个Dialog 只有一个按钮
	 * 
	 * @param contentId
	 *            下级容器ID 自定义
	 * @param title
	 *            标题内容
	 * @param mOnClickListener
	 * 
	 */
	public void showDia(Context context, String title, int contentId,String content, MOnClickListener mOnClickListener) {
		setmOnClickListener(mOnClickListener);
		dialog = new Dialog(context, R.style.custom_dialog_w);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_confirm, null);
		AutoLinearLayout lyContainer = (AutoLinearLayout) view
				.findViewById(R.id.ly_content_container);
		View contentView = LayoutInflater.from(context).inflate(contentId,
				null);
		lyContainer.addView(contentView);
		TextView tvContent = view.findViewById(R.id.tv_hint);
		tvContent.setText(content);
		TextView tvtitle = view.findViewById(R.id.tv_title);
		TextView tvLeft = view.findViewById(R.id.tv_left);
		TextView tvRight = view.findViewById(R.id.tv_right);

		TextView tvCenter = view.findViewById(R.id.tv_center);

		tvtitle.setText(title);
		// Only tv_center is shown, and its text is not set here, so it keeps whatever text the
		// layout gives it.
		tvLeft.setVisibility(View.GONE);
		tvRight.setVisibility(View.GONE);
		tvCenter.setVisibility(View.VISIBLE);

		tvCenter.setOnClickListener(this);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.dimAmount = 0.5f;
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setOnCancelListener(null);
		dialog.setOwnerActivity((Activity) context);
		if (!((Activity) context).isFinishing()){
			dialog.show();
		}
	}

	/** MIUI下定位权限未开启时提示用户，并返回是否未开启 */
	public static boolean isShowLocationSecHint(Context context) {
		// checkOp is evaluated twice, once for the toast and once for the return value. Any
		// non-zero result, including -1 from a failed lookup, counts as not granted, and off MIUI
		// the method always returns false.
		if (TalrizaApp.isMIUIRom() && ConfirmDialog.checkOp(context, 1) != 0) {
			Toast.makeText(context,"请确认打开此应用\"定位\"权限，以便不影响使用", Toast.LENGTH_LONG).show();
		}

		return (TalrizaApp.isMIUIRom() && ConfirmDialog.checkOp(context, 1) != 0);
	}
}

/*
 * Opens a share sheet as soon as it is constructed, in one of three modes chosen by the
 * constructor. The modes are a link share built from title, content, image path and URL, a
 * screenshot of a given view, or a given bitmap. Each button passes a share type code (1, 2 or 8)
 * to ShareUtil.startShare with request code 20112 and then dismisses the sheet. The image modes
 * render or take a bitmap, save it through ShareUtil.saveBitmapToSDCard and share the saved file
 * path as a big-image entity.
 */
package com.talriza.mo9.helper.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.functions.HomeActivity;
import com.xyzlf.share.library.bean.ShareEntity;
import com.xyzlf.share.library.util.ShareUtil;

public class ShareAllUtil {

	private Dialog mDialog;
	Activity context;
	View view;
	ShareEntity shareBean;
	Bitmap shareBitmap;

	boolean isBigImageUrl = false;


	/**
	 * In link mode view stays null, so the buttons call share with the ShareEntity built here.
	 */
	public ShareAllUtil(Activity context, String shareTitle, String shareContent, String shareImgPath, String shareUrl,boolean isBigImageUrl) {
		this.context = context;
		this.isBigImageUrl = isBigImageUrl;
		shareBean = new ShareEntity(shareTitle, shareContent);
		shareBean.setImgUrl(shareImgPath);
		shareBean.setUrl(shareUrl);

		showShareDialog();
	}

	/**
	 * In view mode shareBean stays null and the buttons take the screenshot path, which captures
	 * the view when a button is pressed, not now.
	 */
	public ShareAllUtil(Activity context, View view) {
		this.context = context;
		this.view = view;

		showShareDialog();
	}

	/**
	 * Bitmap mode uses its own dialog setup, whose buttons call shareBitmap directly.
	 */
	public ShareAllUtil(Activity context, Bitmap bitmap) {
		this.context = context;
		showBitmapShareDialog(bitmap);
	}

	/**
	 * Saves the bitmap first and then shares the saved path. The entity carries empty title and
	 * content and only the image path.
	 */
	public void shareBitmap(int type,Bitmap bitmap){
		ShareEntity shareEntity=new ShareEntity("","");
		shareEntity.setShareBigImg(true);
		String filePath = ShareUtil.saveBitmapToSDCard(context, bitmap);
		shareEntity.setImgUrl(filePath);

		ShareUtil.startShare(context, type,
				shareEntity, 20112);
	}

	// 弹出分享（分享类型：1 微信，2 朋友圈，8 QQ）
	private void showBitmapShareDialog(final Bitmap bitmap) {
		// mDialog is shared with showShareDialog, but each instance builds only one of the two
		// dialogs, since each constructor calls exactly one.
		if (mDialog == null) {

			mDialog = new Dialog(context, R.style.custom_dialog_w);
			mDialog.setCanceledOnTouchOutside(true);
			Window win = mDialog.getWindow();

			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.x = 120;
			params.y = 100;

			win.setAttributes(params);

			mDialog.setContentView(R.layout.dialog_share);

			mDialog.findViewById(R.id.share_weixin).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					shareBitmap(1, bitmap);
					dismiss();
				}
			});
			mDialog.findViewById(R.id.share_pengyouquan).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					shareBitmap(2, bitmap);
					dismiss();
				}
			});
			mDialog.findViewById(R.id.iv_share_qq).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					shareBitmap(8, bitmap);
					dismiss();
				}
			});

			mDialog.findViewById(R.id.iv_feedback_dialog_quxaio).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});

		}
		mDialog.show();
	}

	// 弹出分享
	private void showShareDialog() {
		if (mDialog == null) {

			mDialog = new Dialog(context, R.style.custom_dialog_w);
			mDialog.setCanceledOnTouchOutside(true);
			Window win = mDialog.getWindow();

			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.x = 120;
			params.y = 100;

			win.setAttributes(params);

			mDialog.setContentView(R.layout.dialog_share);

			mDialog.findViewById(R.id.share_weixin).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					// A non-null view means the instance was created in view mode, and the same
					// check picks the path in all three share buttons.
					if (view != null) {
						shareBigImg(1);
					} else {
						share(1);
					}
					dismiss();
				}
			});
			mDialog.findViewById(R.id.share_pengyouquan).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (context instanceof HomeActivity && shareBean != null) {
						// Only on HomeActivity in link mode, and only for Moments, the title is overwritten
						// with the content. This changes shareBean for every later share from this
						// instance.
						shareBean.setTitle(shareBean.getContent());

					}
					if (view != null) {
						shareBigImg(2);
					} else {
						share(2);
					}
					dismiss();
				}
			});

			mDialog.findViewById(R.id.iv_share_qq).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (view != null) {
						shareBigImg(8);
					} else {
						share(8);
					}
					dismiss();
				}
			});

			mDialog.findViewById(R.id.iv_feedback_dialog_quxaio).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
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

	/**
	 * Renders the view at its current size. The view must already be laid out, because a zero
	 * width or height makes Bitmap.createBitmap throw.
	 */
	public Bitmap getViewBitmap(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		return bitmap;
	}

	public void share(int type) {
		ShareUtil.startShare(context, type, shareBean, 20112);
	}

	// 单独图片分享
	public void shareBigImg(int type) {
		ShareEntity shareEntity = new ShareEntity("", "");
		shareEntity.setShareBigImg(true);
		// The capture is kept in shareBitmap and replaced on each call.
		shareBitmap = getViewBitmap(view);
		String filePath = ShareUtil.saveBitmapToSDCard(context, shareBitmap);
		shareEntity.setImgUrl(filePath);

		ShareUtil.startShare(context, type,
				shareEntity, 20112);
	}
}

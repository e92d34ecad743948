/*
 * Splash screen that asks for a set of runtime permissions through AndPermission and, once that
 * request settles, sends the user to the guide, the login screen or the home screen. Every
 * singleCode outcome ends in next(): a grant, a denial, the settings dialog, or returning from
 * settings. next() either logs in with the stored LOGIN_TOKEN, posts a delayed jump to
 * LoginActivity, or calls openGuideOrLogin. The token login's result arrives in onSuccess or
 * onFail. On success, toNext asks again with batchCode when agree is false and then opens
 * HomeActivity.
 */
package com.talriza.mo9.helper.functions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.LoginInfo;
import com.talriza.mo9.helper.bean.UserBindWatch;
import com.talriza.mo9.helper.business.BusinessUser;
import com.talriza.mo9.helper.common.TalrizaApp;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

/** 欢迎界面
 * 
 */
public class WelcomeActivity extends BaseTitleActivity  implements BaseTask.ResponseListener<LoginInfo>  {

	private Activity mActivity;
	private Context mContext;
	/**
	 * Request codes for the launch request (singleCode) and the request made after login
	 * (batchCode). onSucceed, onFailed and onActivityResult act only on singleCode.
	 */
	private final int singleCode = 101;
	private final int batchCode = 102;

	/**
	 * Set to true only in onSucceed for singleCode. toNext reads it to decide whether to ask
	 * again.
	 */
	boolean agree = false;

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.activity_welcome;
	}

	@Override
	protected void onCreatOverride(Bundle savedInstanceState) {

		// A relaunch that only brings an existing task forward carries
		// FLAG_ACTIVITY_BROUGHT_TO_FRONT. Finishing here leaves the screen already on top instead
		// of running the splash again.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}

		container.setBackgroundResource(R.drawable.bitmap_page0_bg);
		mActivity = this;
		mContext = this;
		topTitleLayout.getAllTitleRl().setVisibility(View.GONE);

		// The app moves on from the singleCode callbacks: at once when granted or denied, or
		// after the settings screen when a permission was denied for good.
		AndPermission.with(mActivity)
				.requestCode(singleCode)
				.permission(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.CALL_PHONE,
						Manifest.permission.READ_CONTACTS,Manifest.permission.READ_CALENDAR,Manifest.permission.CAMERA,
						Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.BLUETOOTH,
						Manifest.permission.ACCESS_COARSE_LOCATION)
				.rationale(mRationaleListener).callback(mPermissionListener)
				.start();

	}
	private void next() {
		boolean isAutoLogin = TalrizaApp.isAutoLogin();
		if(isAutoLogin) {
			// A stored token leads to a token-only login. This activity is the
			// ResponseListener<LoginInfo>, so the result reaches its onSuccess or onFail.
			if(!TextUtils.isEmpty(normalPreferencesUtil.get("LOGIN_TOKEN"))){
				Log.e("resulttt","toekn不为空");
				BusinessUser businessUser = new BusinessUser(this, this, this);
				try {
					String token = normalPreferencesUtil.get("LOGIN_TOKEN");
					// The token is placed on TalrizaApp before the login request is made.
					TalrizaApp.token = token;
					businessUser.login("", "", token, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				Log.e("resulttt","toekn为空");
				// With no token, the splash stays for 1.5 s before the login screen opens.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						Intent i = new Intent(WelcomeActivity.this,LoginActivity.class);
						startActivity(i);
						finish();
					}
				}, 1500);
			}
		}else{
			openGuideOrLogin();
		}
	}

	private void openGuideOrLogin(){
		// IS_FIRST defaults to true, so with no stored value the guide (NaviActivity) opens.
		boolean isFirst = firstPreferencesUtil.get("IS_FIRST", true);
		Intent intent = null;
		if(isFirst){
			intent = new Intent(mContext , NaviActivity.class);
		}else{
			intent = new Intent(mContext , LoginActivity.class);
		}
		startActivity(intent);
		finish();
	}


	@Override
	public void onSuccess(final LoginInfo loginBean) {
		// The login bean is stored on app at once. Navigation waits a further 1.5 s.
		app.setLoginBean(loginBean);

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				toNext(loginBean);
			}
		}, 1500);
	}

	private void toNext(LoginInfo loginBean){
		// HomeActivity is started right after the batchCode request starts, without waiting for
		// its result. The batchCode request also includes WRITE_SETTINGS.
		if(agree){
			Log.e("resulttt","权限已请求成功==========welcome");
		}else{
			Log.e("resulttt","权限还未请求==========welcome");
			AndPermission.with(mActivity)
					.requestCode(batchCode)
					.permission(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.CALL_PHONE,
							Manifest.permission.READ_CONTACTS,Manifest.permission.READ_CALENDAR,Manifest.permission.CAMERA,
							Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.BLUETOOTH,
							Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.WRITE_SETTINGS)
					.rationale(mRationaleListener).callback(mPermissionListener)
					.start();
		}
		// getList() must not return null here, because size() is called on it.
		List<UserBindWatch> boundWatches = loginBean.getList();
		Log.e("WelcomeActivity","绑定："+boundWatches.size());
		Intent intent = new Intent();
		intent.setClass(this, HomeActivity.class);
		startActivity(intent);
		finish();
	}
	@Override
	public void onFail(String message) {
		Intent intent = new Intent(WelcomeActivity.this,LoginActivity.class);
		startActivity(intent);
		finish();
		// Still runs after finish(), so a failed token login clears AUTO_LOGIN.
		normalPreferencesUtil.put("AUTO_LOGIN",false);
	}





	RationaleListener mRationaleListener = new RationaleListener() {
		@Override
		public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
			// Both request codes show the library's default rationale dialog. Any other code shows
			// nothing.
			switch (requestCode) {
				case singleCode: {
					AndPermission.rationaleDialog(mContext, rationale).show();
					break;
				}
				case batchCode: {
					AndPermission.rationaleDialog(mContext, rationale).show();
					break;
				}
			}
		}
	};

	/**
	 * Callback.
	 */
	PermissionListener mPermissionListener = new PermissionListener() {
		@Override
		public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
			switch (requestCode) {
				case singleCode: {
					Log.d("resulttt","101wel回调成功"+grantPermissions.size());

					// This check only logs. agree and next() follow in every case.
					if (AndPermission.hasPermission(mContext, grantPermissions)) {
						Log.e("resulttt","101wel回调成功已有权限");
					}
					agree = true;
					next();
					break;
				}

			}
		}

		@Override
		public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
			switch (requestCode) {
				case singleCode: {
					Log.d("resulttt","101wel回调失败");

					// If the denied permissions are reported as held anyway, the app moves on at
					// once.
					if (AndPermission.hasPermission(mContext, deniedPermissions)) {
						Log.d("resulttt","101wel回调失败但是已有权限");
						next();
					}else{
						// The settings dialog appears only for permissions the user denied
						// permanently. Its result returns to onActivityResult with singleCode;
						// cancelling it moves on as well.
						if (AndPermission.hasAlwaysDeniedPermission(mActivity,deniedPermissions)){
							AndPermission.defaultSettingDialog(mActivity, singleCode)
									.setNegativeButton(com.yanzhenjie.permission.R.string.permission_cancel, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											next();
										}
									}).show();
						}else{
							// A denial that is not permanent moves on without the settings dialog.
							next();
						}
					}
					break;
				}
			}
		}
	};

	/**
	 * Returning from the settings screen moves on, whatever was granted there.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case singleCode: {

				Log.d("resulttt","101wel设置权限的回调");
				// Only READ_CALENDAR is checked, and only for logging.
				if (AndPermission.hasPermission(mContext, Manifest.permission.READ_CALENDAR)) {
					Log.d("resulttt","101wel设置权限的回调,已有权限");
				}
				next();
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// No key press reaches the Activity's own onKeyDown handling: super is never called and
		// false is returned.
		return false;
	}

}

/*
 * Profile screen that loads the user's nickname, phone and avatar from the server, opens a
 * separate editor to change the nickname, lets the user pick and crop a gallery image as a new
 * avatar, and offers logout. A new avatar goes through gallery pick, crop, save to a file, upload,
 * and then the URL returned by the upload is kept in imageUrl. Leaving the screen by the back
 * icon, the back key or the home key sends imageUrl to the server through setUserInfo. The screen
 * only closes when that call returns a non-null response. The fields photo and imageUrl carry
 * state from the crop result to the upload callback and then to the save on exit.
 */
package com.talriza.mo9.helper.functions;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.UserInfo;
import com.talriza.mo9.helper.business.BusinessUser;
import com.talriza.mo9.helper.common.TalrizaApp;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.common.util.BitmapUtil;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.talriza.mo9.helper.widget.dialog.RemindDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MyInformationActivity extends BaseTitleActivity {
    @BindView(R.id.iv_personal_item_photo)
    ImageView ivPersonalItemPhoto;
    @BindView(R.id.tv_id_detail)
    TextView tvIdDetail;
    @BindView(R.id.tv_nikename_detail)
    TextView tvNikeDetail;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.iv_nike_edit)
    ImageView iv_NikeEdit;

    private static final int CODE_GALLERY_REQUEST = 1000; //启动相册截图标志
    private static final int CODE_RESULT_REQUEST = 1002; //启动相片裁剪后的结果标志
    private static int output_X = 100; //图片截取的x大小
    private static int output_Y = 100; //图片截取的y大小

    /**
     * Holds the last cropped bitmap so the upload success callback can show it rounded without
     * reloading it from the server.
     */
    Bitmap photo;
    /**
     * Stays null until an upload succeeds, and is sent as-is by setUserInfo whenever the screen is
     * left.
     */
    private String imageUrl;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        initTopLayout();
        // The views are filled later, inside the success callback, not during onCreatOverride.
        getUserInfo();
    }

    private void initTopLayout() {
        topTitleLayout.setTitleContent("我的资料");
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon does not finish directly; finish happens only in setUserInfo's
                // success callback.
                setUserInfo();
            }
        });
    }

    @OnClick({R.id.iv_personal_item_photo, R.id.iv_nike_edit, R.id.tv_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_personal_item_photo:
                choseHeadImageFromGallery();
                break;
            case R.id.iv_nike_edit:
                Intent intent = new Intent(this, NickEditActivity.class);
                Bundle bundle = new Bundle();
                // The current nickname is wrapped in a Bundle under "bun" with key "data", which
                // is exactly what NickEditActivity reads in its onCreatOverride.
                bundle.putString("data", tvNikeDetail.getText().toString().trim());
                intent.putExtra("bun", bundle);
                // Request code 11 is matched in onActivityResult to read back the edited name.
                startActivityForResult(intent, 11);
                break;
            case R.id.tv_logout:
                showExitDialog(this);
                break;
        }
    }


    private void getUserInfo() {
        new BusinessUser(this, this, new BaseTask.ResponseListener<UserInfo>() {
            @Override
            public void onFail(String message) {
            }

            @Override
            public void onSuccess(UserInfo info) {
                if (info != null) {
                    // A null or empty name shows the placeholder "未设置" instead of a blank field.
                    if (TextUtils.isEmpty(info.getName())) {
                        tvNikeDetail.setText("未设置");
                    } else {
                        tvNikeDetail.setText(info.getName());
                    }
                    tvIdDetail.setText(info.getTel());
                    // Glide crops the avatar into a circle using its shared bitmap pool and falls
                    // back to the default drawable if loading fails.
                    Glide.with(mContext).load(info.getImg_url()).bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool())).error(R.drawable.myinfor_iv_photo).into(ivPersonalItemPhoto);
                }
            }
        }).getUserInfo();

    }

    /**
     * Passes imageUrl, which is null if no avatar was uploaded in this session, and finishes only
     * on a non-null response; onFail does nothing, so the screen stays open.
     */
    private void setUserInfo() {
        new BusinessUser(this, this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onFail(String message) {
            }

            @Override
            public void onSuccess(String info) {
                if (info != null) {
                    finish();
                }
            }
        }).setUserHeadPic(imageUrl);
    }

    @Override
    public void onBackPressed() {
        // As with the back icon, the screen closes once the server takes the save.
        setUserInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both BACK and HOME are routed to the save and consumed by returning true, so the default
        // key handling never runs for them.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            setUserInfo();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that arrives without an Intent is dropped, and resultCode is never checked
        // for any request.
        if (data != null) {
            switch (requestCode) {
                case 11:
                    // Reads the "data" extra that NickEditActivity puts in its result before
                    // finishing.
                    String nickName = data.getStringExtra("data");
                    tvNikeDetail.setText(nickName);
                    break;
                case CODE_GALLERY_REQUEST:
                    // Feeds the picked image URI straight into the crop step, whose result comes
                    // back under CODE_RESULT_REQUEST.
                    cropRawPhoto(data.getData());
                    break;
                case CODE_RESULT_REQUEST:
                    setImageToHeadView(data);
                    break;
            }
        }
    }

    /**
     * 从相册获取二进制图片
     */
    private void choseHeadImageFromGallery() {
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*"); // 设置文件类型
        intentFromGallery
                .setAction(Intent.ACTION_PICK);
        // The chosen image's URI arrives in onActivityResult as data.getData().
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    /**
     * 裁剪原始的图片
     */
    public void cropRawPhoto(Uri uri) {
        // Builds a crop request with a 1:1 aspect ratio and an output size of output_X by
        // output_Y, which is 100 by 100.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        // 设置裁剪
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        // Asks the crop screen to return the bitmap inside the result Intent's "data" extra, which
        // setImageToHeadView reads.
        intent.putExtra("return-data", true);

        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    /**
     * 提取保存裁剪之后的图片数据，并设置头像部分的View
     */
    private void setImageToHeadView(Intent intent) {
        // Without a bitmap in the "data" extra, or when it can't be written, nothing is uploaded.
        Bundle extras = intent.getExtras();
        if (extras != null && extras.getParcelable("data") != null) {
            // Kept in a field rather than a local so uploadHeadPic's callback can show the same
            // bitmap.
            photo = extras.getParcelable("data");
            File uploadFile = saveMyBitmap(photo);
            if (uploadFile != null) {
                uploadHeadPic(uploadFile);
            }
        }
    }

    /**
     * On success, the local bitmap is shown rounded and the URL from the response is stored for
     * the exit save; on failure, both the old avatar and imageUrl stay unchanged.
     */
    private void uploadHeadPic(File uploadFile) {
        new BusinessUser(this, this, new BaseTask.ResponseListener<UserInfo>() {
            @Override
            public void onFail(String message) {

            }

            @Override
            public void onSuccess(UserInfo info) {
                if (info != null) {
                    ivPersonalItemPhoto.setImageBitmap(BitmapUtil.toRoundBitmap(photo));
                    imageUrl = info.getUrl();
                }
            }
        }).uploadHeadPic(uploadFile);
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to one fixed path, overwriting earlier picks.
     * Returns null when the file could not be written, so no empty or stale file is uploaded.
     */
    public File saveMyBitmap(Bitmap mBitmap) {
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/talriza_mo9_head_pic.jpg");
        try {
            // The result and any exception are ignored, because the FileOutputStream below creates
            // or truncates the file anyway.
            file.createNewFile();
        } catch (IOException e) {
        }
        FileOutputStream fOut = null;
        boolean written = false;
        try {
            fOut = new FileOutputStream(file);
            // compress returns false when encoding fails, which leaves written false.
            written = mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            try {
                fOut.flush();
            } catch (IOException e) {
                // A failed flush or close also clears written, so the caller skips the upload.
                written = false;
                e.printStackTrace();
            }
            try {
                fOut.close();
            } catch (IOException e) {
                written = false;
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            // If the file cannot be opened, written stays false and the method returns null.
            e.printStackTrace();
        }
        return written ? file : null;
    }

    private void showExitDialog(Context context) {
        RemindDialog remindDialog = new RemindDialog();
        remindDialog.showDeleteDialog(context, "友情提示", "您是否要退出该账户？");
        // Only the dialog's delete callback acts and starts logout; the sure callback is empty.
        remindDialog.setOnSureListener(new RemindDialog.DialogSureListener() {

            @Override
            public void onSureListener(String content) {
            }

            @Override
            public void onDeleteListener() {
                logout();
            }
        });
    }

    private void logout() {
        new BusinessUser(this, this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onFail(String message) {
            }

            @Override
            public void onSuccess(String info) {
                // The stored token is cleared to an empty string before the login screen opens and
                // this screen finishes, and the app-wide isExit flag is set.
                BaseTitleActivity.normalPreferencesUtil.put("LOGIN_TOKEN", "");
                startActivity(new Intent(MyInformationActivity.this, LoginActivity.class));
                TalrizaApp.isExit = true;
                finish();
            }
        }).logout();
    }


}

/*
 * A test screen that fires the medical-share business calls from buttons and collects up to three
 * compressed photos for a share post. Tapping an empty picture slot opens a camera or album sheet,
 * and the permission and activity results pass the picked file to compressImage, which fills the
 * slot, moves the close icon and adds the file to fileList. Button 2 uploads fileList one file at
 * a time through upFile, storing each returned URL in fileUrlArray, and after the last upload
 * postShareMsg sends them. The list buttons store the first item's id, which buttons 4, 6, 7 and 8
 * need before they call anything. The field position carries the chosen slot from the dialog
 * through to the compression callback.
 */
package com.talriza.mo9.helper.functions;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.ShareCategory;
import com.talriza.mo9.helper.bean.ShareDetail;
import com.talriza.mo9.helper.bean.ShareList;
import com.talriza.mo9.helper.bean.SharePostMsg;
import com.talriza.mo9.helper.bean.UploadBean;
import com.talriza.mo9.helper.business.BusinessMedicalShare;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.communication.widget.FileProvider7;
import com.talriza.mo9.helper.communication.widget.UriToPathUtil;
import com.talriza.mo9.helper.functions.option.widget.BigImageBean;
import com.talriza.mo9.helper.functions.option.widget.BigImageDetailActivity;
import com.talriza.mo9.helper.util.picUtil.ActionSheetDialog;
import com.talriza.mo9.helper.util.picUtil.ActionSheetUtils;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

public class TestShareActivity extends BaseTitleActivity {

    @BindView(R.id.iv_all)
    ImageView mIvAll;
    @BindView(R.id.tv_msg_all)
    TextView mTvMsgAll;
    @BindView(R.id.iv_my)
    ImageView mIvMy;
    @BindView(R.id.tv_msg_my)
    TextView mTvMsgMy;
    @BindView(R.id.btn_1)
    Button mBtn1;
    @BindView(R.id.btn_2)
    Button mBtn2;
    @BindView(R.id.btn_3)
    Button mBtn3;
    @BindView(R.id.btn_4)
    Button mBtn4;
    @BindView(R.id.btn_5)
    Button mBtn5;
    @BindView(R.id.btn_6)
    Button mBtn6;
    @BindView(R.id.btn_7)
    Button mBtn7;
    @BindView(R.id.btn_8)
    Button mBtn8;
    @BindView(R.id.btn_9)
    Button mBtn9;
    @BindView(R.id.btn_10)
    Button mBtn10;

    @BindView(R.id.iv_opinion_add1)
    ImageView imageViewAddOne;
    @BindView(R.id.iv_opinion_add2)
    ImageView imageViewAddTwo;
    @BindView(R.id.iv_opinion_add3)
    ImageView imageViewAddThree;
    @BindView(R.id.iv_opinion_close1)
    ImageView imageViewCloseOne;
    @BindView(R.id.iv_opinion_close2)
    ImageView imageViewCloseTwo;
    @BindView(R.id.iv_opinion_close3)
    ImageView imageViewCloseThree;

    /**
     * Absolute path of the file the camera was told to write into; onActivityResult finds the
     * captured picture through this path, not through the returned Intent.
     */
    private String mCurrentPhotoPath;
    /**
     * These two codes serve both startActivityForResult and requestPermissions, so
     * onRequestPermissionsResult and onActivityResult branch on the same two values.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int XIANGCE_REQUEST_CODE = 2;
    /**
     * Slot index, 0 to 2, of the picture being chosen; showSelectImageViewDialog sets it, the
     * compression callback reads it, and delNowIv moves it back.
     */
    private int position = 0;
    /**
     * Index i of imageViewList, closeIvList and fileList refers to the same slot, in the order
     * initImageList adds them.
     */
    private List<ImageView>
            imageViewList = new ArrayList<>();//图片列表,从上到下,从左到右
    private List<File>
            fileList = new ArrayList<>();//图片列表,从上到下,最多3个图片
    private List<ImageView> closeIvList = new ArrayList<>();//关闭按钮列表,从上到下
    private String[] photoSources = {"相机", "相册"};

    /**
     * One uploaded URL per slot; upFile writes each at the slot's index, and postShareMsg reads
     * them as the first, second and third picture, so a slot without a file keeps its initial
     * value.
     */
    private String[] fileUrlArray = {"", "", ""};

    /**
     * Id of the first item from the most recent list response; while it is still -1, buttons 4, 6,
     * 7 and 8 skip their requests.
     */
    int id=-1;

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        // Binding must run before initImageList, because that method copies the bound view fields
        // into the lists and would otherwise add nulls.
        ButterKnife.bind(this);
        initImageList();
    }

    /**
     * Adds the add and close views in slot order 0, 1, 2, matching the indices that the click
     * cases pass, so one slot index selects a matching pair.
     */
    private void initImageList() {
        imageViewList.add(imageViewAddOne);
        imageViewList.add(imageViewAddTwo);
        imageViewList.add(imageViewAddThree);
        closeIvList.add(imageViewCloseOne);
        closeIvList.add(imageViewCloseTwo);
        closeIvList.add(imageViewCloseThree);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_test_share2;
    }

    @OnClick({R.id.iv_opinion_add1, R.id.iv_opinion_add2, R.id.iv_opinion_add3, R.id.iv_opinion_close1, R.id.iv_opinion_close2,
            R.id.iv_opinion_close3, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9, R.id.btn_10})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_opinion_add1:
                // Each add icon passes its own fixed slot; the three close icons all go to
                // delNowIv, which works out the slot itself.
                selectImg(0);
                break;
            case R.id.iv_opinion_add2:
                selectImg(1);
                break;
            case R.id.iv_opinion_add3:
                selectImg(2);
                break;
            case R.id.iv_opinion_close1:
                delNowIv();
                break;
            case R.id.iv_opinion_close2:
                delNowIv();
                break;
            case R.id.iv_opinion_close3:
                delNowIv();
                break;
            case R.id.btn_1:
                getShareCategory();
                break;
            case R.id.btn_2:
                //上传图片
                if (!fileList.isEmpty()) {
                    upFile(fileList.get(0), 0);
                }
                break;
            case R.id.btn_3:
                //所有列表
                new BusinessMedicalShare(mContext, this, new BaseTask.ResponseListener<List<ShareList>>() {
                    @Override
                    public void onSuccess(List<ShareList> shareLists) {
                        // Only the first entry is shown and its id stored, so the later modify,
                        // detail, cancel and state calls act on that entry.
                        if (shareLists != null && shareLists.size() > 0) {
                            Glide
                                    .with(mContext)
                                    .load(shareLists.get(0).getPic1())
                                    .bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool()))
                                    .error(R.drawable.myinfor_iv_photo)
                                    .into(mIvAll);
                            mTvMsgAll.setText(shareLists.get(0).toString());
                            id=shareLists.get(0).getId();
                            Log.d("TestShareActivity", "所有shareLists.size():" + shareLists.size());
                            Log.d("TestShareActivity", "shareLists.get(0):" + shareLists.get(0).toString());
                        }
                    }

                    @Override
                    public void onFail(String message) {

                    }
                }).getAllShareList("1", "轮椅", "", "");
                break;
            case R.id.btn_4:
                //修改
                if(id!=-1) {
                    new BusinessMedicalShare(mContext, this, new BaseTask.ResponseListener<String>() {
                        @Override
                        public void onSuccess(String s) {
                            Log.d("TestShareActivity", "修改信息:" + s);
                        }

                        @Override
                        public void onFail(String message) {

                        }
                    }).modifyShareMsg(id + "", new SharePostMsg("这是修改后的描述信息!"));
                }
                break;
            case R.id.btn_5:
                //个人共享列表
                new BusinessMedicalShare(mContext, this, new BaseTask.ResponseListener<List<ShareList>>() {
                    @Override
                    public void onSuccess(List<ShareList> shareLists) {
                        if (shareLists != null && shareLists.size() > 0) {
                            Glide
                                    .with(mContext)
                                    .load(shareLists.get(0).getPic1())
                                    .bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool()))
                                    .error(R.drawable.myinfor_iv_photo)
                                    .into(mIvMy);
                            mTvMsgMy.setText(shareLists.get(0).toString());
                            // This also overwrites id, so whichever list answered last decides
                            // which entry buttons 4, 6, 7 and 8 target.
                            id=shareLists.get(0).getId();
                            Log.d("TestShareActivity", "个人shareLists.size():" + shareLists.size());
                            Log.d("TestShareActivity", "shareLists.get(0):" + shareLists.get(0).toString());
                        }
                    }

                    @Override
                    public void onFail(String message) {

                    }
                }).getMyShareList("10", "1");
                break;
            case R.id.btn_6:
                //详情
                if(id!=-1){
                    new BusinessMedicalShare(mContext, this, new BaseTask.ResponseListener<ShareDetail>() {
                        @Override
                        public void onSuccess(ShareDetail shareDetail) {
                            if (shareDetail != null) {
                                Log.d("TestShareActivity", "读取指定:" + shareDetail.toString());
                            }
                        }

                        @Override
                        public void onFail(String message) {

                        }
                    }).readShareDetail(id + "");
                }
                break;
            case R.id.btn_7:
                //撤回
                if(id!=-1) {
                    new BusinessMedicalShare(mContext, this, new BaseTask.ResponseListener<String>() {
                        @Override
                        public void onSuccess(String s) {
                            Log.d("TestShareActivity", "撤回信息:" + s);
                        }

                        @Override
                        public void onFail(String message) {

                        }
                    }).cancelShareMsg(id + "");
                }
                break;
            case R.id.btn_8:
                //更新状态
                if(id!=-1) {
                    new BusinessMedicalShare(mContext, this, new BaseTask.ResponseListener<String>() {
                        @Override
                        public void onSuccess(String s) {
                            Log.d("TestShareActivity", "更新状态:" + s);
                        }

                        @Override
                        public void onFail(String message) {

                        }
                    }).updateShareState(id + "");
                }
                break;
        }
    }

    /**
     * Posts fixed test values together with the three slot URLs; upFile calls it only after the
     * upload for the last file in fileList succeeds, so every filled slot's URL is set by then.
     */
    private void postShareMsg() {
        new BusinessMedicalShare(mContext, this, new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("TestShareActivity", "发布信息:" + s);
            }

            @Override
            public void onFail(String message) {

            }
        }).postShareMsg(new SharePostMsg("测试轮椅描述", fileUrlArray[0], 1, "8", "测试品牌",
                "测试型号", "金水路", "10086", fileUrlArray[1], fileUrlArray[2], "2018年"));
    }

    /**
     * Uploads strictly one file after another: each success stores the URL at index, then either
     * posts, when index is the last position of fileList, or recurses with index + 1. With two
     * files, slot 0 uploads and is stored, slot 1 uploads and is stored, index 1 equals size - 1,
     * and postShareMsg runs. onFail does nothing, so a failed upload ends the chain and no post is
     * sent.
     */
    private void upFile(File file, int index) {
        new BusinessMedicalShare(mContext, this, new BaseTask.ResponseListener<UploadBean>() {
            @Override
            public void onSuccess(UploadBean uploadBean) {
                Log.d("TestShareActivity", "上传图片:" + uploadBean.toString());
                fileUrlArray[index] = uploadBean.getUrl();

                if (index == fileList.size() - 1) {
                    //已结束
                    postShareMsg();
                } else {
                    upFile(fileList.get(index + 1), index + 1);
                }
            }

            @Override
            public void onFail(String msg) {

            }

        }).uploadShareImg(file);
    }

    private void delNowIv() {
        // Only the close icon of the newest filled slot is left visible, so every close button
        // removes the last image added; position may still name a slot whose pick was cancelled.
        position = fileList.size() - 1;
        fileList.remove(position);
        closeIvList.get(position).setVisibility(View.GONE);
        // Hiding this slot's close icon and showing the previous one keeps a single close icon, on
        // the newest filled slot. With three images, position is 2: close icon 2 is hidden, close
        // icon 1 is shown, and slot 2 returns to the add picture.
        if (position != 0) {
            closeIvList.get(position - 1).setVisibility(View.VISIBLE);
        }
        imageViewList.get(position).setImageResource(R.mipmap.fankui_icon_tianjiatupian);
        // The slot after the removed one is hidden, so only one empty add slot follows the filled
        // ones; slot 2 has no next slot, hence the check.
        if (position != 2) {
            imageViewList.get(position + 1).setVisibility(View.GONE);
        }
        // Re-enables the cleared slot so that it accepts taps for a new pick again.
        imageViewList.get(position).setEnabled(true);
        // Leaves position on the new last filled slot, but never lets it fall below 0.
        if (position != 0) {
            position = position - 1;
        }
    }

    private void selectImg(int pos) {
        // fileList fills in slot order, so pos below its size means the slot holds a picture,
        // which opens the viewer; a larger pos opens the source picker instead.
        if (fileList.size() > pos) {
            //有图片
            jumpBigImageDetail(pos);
            Toast.makeText(mContext, "查看了大图", Toast.LENGTH_SHORT).show();
        } else {
            showSelectImageViewDialog(pos);
        }
    }

    private void goCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle the capture intent, nothing is started and mCurrentPhotoPath stays
        // unchanged.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss",
                    Locale.CHINA).format(new Date());
            String imageFileName = timeStamp + ".png";
            File photoFile = new File(Environment.getExternalStorageDirectory(),
                    imageFileName);
            // The path is stored before launch so onActivityResult can read the file; the camera
            // gets the FileProvider7 URI of the same file.
            mCurrentPhotoPath = photoFile.getAbsolutePath();
            Uri photoURI = FileProvider7.getUriForFile(this, photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
        }
    }

    private void goAlbum() {
        // ACTION_PICK with an image type asks for a picture; the chosen item comes back as the
        // data URI read in onActivityResult.
        Intent albumIntent = new Intent(Intent.ACTION_PICK);
        albumIntent.setType("image/*");
        startActivityForResult(albumIntent, XIANGCE_REQUEST_CODE);
    }

    public void showSelectImageViewDialog(int pos) {
        // Stored here because the camera and album results arrive later through callbacks that
        // carry no slot argument.
        position = pos;
        ActionSheetUtils.showActionSheet(this, photoSources, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // which 1 is treated as the camera entry and 2 as the album entry of photoSources.
                if (which == 1) {
                    // The camera needs both the camera and the write-storage permission; if either
                    // is missing, all three are requested with the camera code, and a grant
                    // continues in onRequestPermissionsResult.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(TestShareActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        goCamera();
                    } else {
                        ActivityCompat
                                .requestPermissions(TestShareActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        , Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_REQUEST_CODE);
                    }
                } else if (which == 2) {
                    // The album path needs both storage permissions; if either is missing they are
                    // requested with the album code, and goAlbum runs later from the permission
                    // result.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(TestShareActivity.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        goAlbum();
                    } else {
                        ActivityCompat
                                .requestPermissions(TestShareActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                                        , Manifest.permission.READ_EXTERNAL_STORAGE}, XIANGCE_REQUEST_CODE);
                    }
                }
            }
        });
    }

    /**
     * Passes the whole file list and the tapped index, so the viewer opens at that picture.
     */
    private void jumpBigImageDetail(int pos) {
        BigImageBean bigImageBean = new BigImageBean();
        bigImageBean.setFileList(fileList);
        Intent intent = new Intent(mContext, BigImageDetailActivity.class);
        intent.putExtra("pos", pos);
        intent.putExtra("data", bigImageBean);
        startActivity(intent);
    }

    /**
     * 获取共享类型
     */
    private void getShareCategory() {
        // Only logs the category count and, when there is one, the first category.
        new BusinessMedicalShare(mContext, this, new BaseTask.ResponseListener<List<ShareCategory>>() {
            @Override
            public void onSuccess(List<ShareCategory> shareCategories) {
                if (shareCategories != null) {
                    Log.d("TestShareActivity", "已有共享类型数量:" + shareCategories.size());
                    if (!shareCategories.isEmpty()) {
                        Log.d("TestShareActivity", "shareCategories.get(0):" + shareCategories.get(0));
                    }
                }
            }

            @Override
            public void onFail(String message) {

            }
        }).getShareCategory();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0] is checked, which is the first permission requested: CAMERA for the
        // camera code and WRITE_EXTERNAL_STORAGE for the album code.
        if (requestCode == CAMERA_REQUEST_CODE) { // 相机请求码
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                goCamera();
            } else {
                Toast.makeText(this, "权限被禁止将不能被调用相机", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == XIANGCE_REQUEST_CODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                goAlbum();
            } else {
                Toast.makeText(this, "权限被禁止,有些功能可能受到影响", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A capture or pick that does not return RESULT_OK leaves the slot and fileList untouched.
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            if (mCurrentPhotoPath != null) {
                compressImage(new File(mCurrentPhotoPath), position);
            }
        } else if (requestCode == XIANGCE_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri originalUri = data.getData();
            Log.d("dbg", "originalUri:" + originalUri);
            // UriToPathUtil turns the picked content URI into a file path, because compressImage
            // works on a File.
            String path = UriToPathUtil.getPath(this, originalUri);
            Log.d("dbg", "path:" + path);
            File file = new File(path);
            compressImage(file, position);

        }
    }

    /**
     * Compresses to at most 400 KB and 720 by 500 pixels. On success it shows the result in the
     * slot at position, moves the single close icon there from the previous slot and reveals the
     * next slot's add icon. onStart and onError bracket a progress display with showHd and hideHd.
     */
    private void compressImage(File file, int pos) {
        Luban.compress(this, file)
                .setMaxSize(400)                // limit the final image size（unit：Kb）
                .setMaxWidth(720)              // limit image width
                .setMaxHeight(500)             // limit image height
                .putGear(4)
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showHd("压缩中...");
                    }

                    @Override
                    public void onSuccess(File file) {
                        hideHd();
                        imageViewList.get(position).setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                        closeIvList.get(position).setVisibility(View.VISIBLE);

                        if (position != 2) {
                            imageViewList.get(position + 1).setVisibility(View.VISIBLE);
                        }
                        if (position != 0) {
                            closeIvList.get(position - 1).setVisibility(View.GONE);
                        }
                        // When three files are already held, the file at pos is replaced so the
                        // list never grows past the three slots; otherwise the file is appended,
                        // which puts it at pos when pos equals the current size.
                        if (fileList.size() == 3) {
                            //替换
                            fileList.remove(pos);
                            fileList.add(pos, file);
                        } else {
                            fileList.add(file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideHd();
                        Log.d("dbg", "图片压缩出错:" + e.toString());
                    }
                });
    }

}

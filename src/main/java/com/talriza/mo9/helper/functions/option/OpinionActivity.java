/*
 * Runs a feedback form that takes a required problem description (capped by a text watcher),
 * optional QQ and phone fields, and up to three pictures from the camera or the album. Three add
 * slots and three close marks sit in parallel lists indexed 0 to 2, fileList holds the compressed
 * picture files in slot order, and the field position records which slot a pending pick fills. A
 * pick goes from a slot tap to the action sheet, a permission check, the camera or album intent,
 * onActivityResult, Luban compression, and finally the slot update and the fileList append. On
 * submit the pictures are uploaded one after another, each returned URL is stored in fileUrlArray,
 * and the form is sent after the last upload succeeds, or at once if there are no pictures.
 */
package com.talriza.mo9.helper.functions.option;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.UserInfo;
import com.talriza.mo9.helper.business.BusinessOption;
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

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

/**
 * The layout comes from getContentViewLayoutResId, and the title bar is the inherited
 * topTitleLayout.
 */
public class OpinionActivity extends BaseTitleActivity {
    /**
     * The afterTextChanged watcher compares the description's length in characters against this
     * limit.
     */
    private int maxLength = 200;
    /**
     * Slot index, from 0 to 2, that the pending camera or album pick will fill.
     * showSelectImageViewDialog sets it, onActivityResult and the compression callbacks read it,
     * and delNowIv moves it back.
     */
    private int position = 0;
    @BindView(R.id.et_opinion_wenti)
    EditText editTextWenTi;
    @BindView(R.id.et_opinion_qq)
    EditText editTextQQ;
    @BindView(R.id.et_opinion_tel)
    EditText editTextTel;
    @BindView(R.id.tv_opinion_textnum)
    TextView textViewXianZhi;

    @BindView(R.id.btn_opinion_tijiao)
    TextView buttonTiJiao;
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
     * Add-slot views, where index i is slot i. initImageList fills it after binding.
     */
    private List<ImageView> imageViewList = new ArrayList<>();
    /**
     * Compressed picture files. Slots fill in order, so slot i holds a picture exactly when size()
     * > i, and onClick uses this to choose between viewing and picking.
     */
    private List<File> fileList = new ArrayList<>();
    /**
     * Close marks, kept parallel to imageViewList by index.
     */
    private List<ImageView> closeIvList = new ArrayList<>();
    /**
     * Action sheet labels. The sheet listener treats which == 1 as the camera and which == 2 as
     * the album.
     */
    private String[] photoSources = {"相机", "相册"};
    private final String IMAGE_TYPE = "image/*";
    private static final int CAMERA_REQUEST_CODE = 1;   //调用相机
    private static final int XIANGCE_REQUEST_CODE = 2;  //调用相册

    /**
     * One uploaded URL per slot, filled by upFile in upload order. Slots without a picture keep
     * their empty string when the array is passed to submitOption.
     */
    private String[] fileUrlArray = {"", "", ""};

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        // Binding has to happen first, because the title setup, the watcher and initImageList all
        // touch the bound views.
        ButterKnife.bind(this);
        this.topTitleLayout.setTitleContent("意见反馈");
        this.topTitleLayout.setBackgroundColors(R.color.app_common_bg);
        this.topTitleLayout.getTitleIvReturn().setVisibility(View.VISIBLE);
        this.topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        this.editTextWenTi.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;
            private int selectionStart;
            private int selectionEnd;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Saves the changed text so afterTextChanged can check its length.
                wordNum = s;
            }

            // Keeps the description at maxLength characters. When it goes over, the selection and the
            // character before it are removed. At 201 characters with the cursor at the end, the
            // 201st character is deleted, leaving 200.
            public void afterTextChanged(Editable s) {
                // The "/200" label is a literal and must be changed together with maxLength.
                textViewXianZhi.setText(s.length() + "/200");
                selectionStart = editTextWenTi.getSelectionStart();
                selectionEnd = editTextWenTi.getSelectionEnd();
                if (wordNum.length() > maxLength) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    // setText moves the cursor, so the saved selection end is restored right after
                    // it. Because the text is back within the limit, the watcher firing again from
                    // setText removes nothing more.
                    editTextWenTi.setText(s);
                    editTextWenTi.setSelection(tempSelection);//设置光标位置
                }
            }
        });

        // Must run after ButterKnife.bind, since it stores the bound ImageViews in the slot lists.
        initImageList();

    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_opinion;
    }

    private void initImageList() {
        imageViewList = new ArrayList<>();
        imageViewList.add(imageViewAddOne);
        imageViewList.add(imageViewAddTwo);
        imageViewList.add(imageViewAddThree);

        closeIvList.add(imageViewCloseOne);
        closeIvList.add(imageViewCloseTwo);
        closeIvList.add(imageViewCloseThree);

    }

    @OnClick({R.id.iv_opinion_add1, R.id.iv_opinion_add2, R.id.iv_opinion_add3, R.id.iv_opinion_close1, R.id.iv_opinion_close2, R.id.iv_opinion_close3, R.id.btn_opinion_tijiao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_opinion_add1:
                // With two pictures (size 2), tapping slot 1 opens the viewer at index 1, while
                // tapping slot 2 opens the picker for slot 2.
                if (fileList.size() > 0) {
                    jumpBigImageDetail(0);
                    Toast.makeText(mContext, "查看了大图", Toast.LENGTH_SHORT).show();
                } else {
                    showSelectImageViewDialog(0);
                }
                break;
            case R.id.iv_opinion_add2:
                if (fileList.size() > 1) {
                    jumpBigImageDetail(1);
                    Toast.makeText(mContext, "查看了大图", Toast.LENGTH_SHORT).show();
                } else {
                    showSelectImageViewDialog(1);
                }
                break;
            case R.id.iv_opinion_add3:
                if (fileList.size() > 2) {
                    jumpBigImageDetail(2);
                    Toast.makeText(mContext, "查看了大图", Toast.LENGTH_SHORT).show();
                } else {
                    showSelectImageViewDialog(2);
                }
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
            case R.id.btn_opinion_tijiao:
                // The fields are trimmed, so a description made only of spaces counts as empty.
                final String question = editTextWenTi.getText().toString().trim();
                final String qq = editTextQQ.getText().toString().trim();
                final String tel = editTextTel.getText().toString().trim();
                // Only the description is required. Empty QQ and phone values are sent as they
                // are.
                if (!TextUtils.isEmpty(question)) {
                    if (fileList.size()==0){
                        submitOption(question, qq, tel, fileUrlArray);
                    }else {
                        // Starts the upload chain at index 0. Each upload's success callback
                        // starts the next upload or the final submit.
                        upFile(fileList.get(0), 0, question, qq, tel);
                    }
                } else {
                    Toast.makeText(mContext, "您尚未输入问题描述", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Sends the form through BusinessOption. On success it thanks the user and closes the screen.
     * onFail does nothing, so the form stays open for another try.
     */
    private void submitOption(String question, String qq, String tel, String[] fileUrls){
        new BusinessOption(mContext, this,new BaseTask.ResponseListener<String>(){

            @Override
            public void onSuccess(String result) {
                Toast.makeText(mContext, "感谢您的反馈", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFail(String msg) {

            }
        }).submitOption(question, qq, tel,fileUrls);
    }
    /**
     * Uploads fileList one entry at a time through nested callbacks. With two files, a success at
     * index 0 calls upFile(1), and index 1 equals size() - 1, so the form is submitted. A failure
     * at any index ends the chain without submitting.
     */
    private void upFile(File file, final int index,  final String question,  final String qq,  final String tel) {
        new BusinessOption(mContext, this, new BaseTask.ResponseListener<UserInfo>() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                fileUrlArray[index] = userInfo.getUrl();  //保存url
                // fileList.size() is read when the callback runs, not when the chain started.
                if (index == fileList.size() - 1) {
                    submitOption(question, qq, tel, fileUrlArray);
                } else {
                    upFile(fileList.get(index + 1), index + 1, question, qq, tel);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        }).uploadOptionPic(file);
    }

    public void showSelectImageViewDialog(int pos) {
        // Saved before the sheet opens, because the result arrives later in onActivityResult and
        // must know which slot to fill.
        position = pos;
        ActionSheetUtils.showActionSheet(this, photoSources, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                if (which == 1) {
                    // The camera branch needs CAMERA plus write access, because goCamera saves the
                    // photo under the external storage directory. Its permission request also asks
                    // for read access.
                    if (ContextCompat.checkSelfPermission(OpinionActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(OpinionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        goCamera();
                    } else {
                        ActivityCompat.requestPermissions(OpinionActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_REQUEST_CODE);
                    }

                } else if (which == 2) {
                    // The album branch needs both read and write storage access before it opens
                    // the picker.
                    if (ContextCompat.checkSelfPermission(OpinionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(OpinionActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        goAlbum();
                    } else {
                        ActivityCompat.requestPermissions(OpinionActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, XIANGCE_REQUEST_CODE);
                    }
                }
            }
        });
    }

    /**
     * All three close marks call this, and it removes the last picture, not the mark that was
     * tapped. After a pick, only the last filled slot shows its close mark.
     */
    private void delNowIv() {
        // Always works on the last filled slot. With three pictures this gives index 2.
        position = fileList.size() - 1;
        fileList.remove(position);
        closeIvList.get(position).setVisibility(View.GONE);
        if (position != 0) {
            // The previous slot's close mark is shown again, so the new last picture can be
            // removed next.
            closeIvList.get(position - 1).setVisibility(View.VISIBLE);
        }
        imageViewList.get(position).setImageResource(R.mipmap.fankui_icon_tianjiatupian);
        if (position != 2) {
            // Hides the empty add slot after the freed one, so only one empty slot is shown after
            // the filled ones. When slot 2 is freed there is no next slot to hide.
            imageViewList.get(position + 1).setVisibility(View.GONE);
        }
        // Re-enables the freed slot so it can take a new pick.
        imageViewList.get(position).setEnabled(true);
        // Moves position back by one unless it is already 0, so removing slot 1 leaves position at
        // 0.
        position = position != 0 ? position -= 1 : position;
    }

    /**
     * 拍照功能
     */
    private String mCurrentPhotoPath;

    private void goCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without an app that can handle the capture intent, nothing happens and no message is
        // shown.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // The file name has one-second resolution, so two shots taken in the same second get
            // the same name.
            String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
            String filename = timeStamp + ".png";
            File file = new File(Environment.getExternalStorageDirectory(), filename);
            // The path is kept because a capture that uses EXTRA_OUTPUT returns its picture in
            // that file, and onActivityResult reads it from this field.
            mCurrentPhotoPath = file.getAbsolutePath();
            // FileProvider7 turns the file into the Uri that the camera app writes to.
            Uri fileUri = FileProvider7.getUriForFile(this, file);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
        }
    }

    //可以通过相机助手，打开文件系统等
    private void goAlbum() {
        Intent albumIntent = new Intent(Intent.ACTION_PICK);
        albumIntent.setType(IMAGE_TYPE);
        startActivityForResult(albumIntent, XIANGCE_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission requests use the camera and album request codes. Only grantResults[0]
        // is checked, which is CAMERA for the camera and WRITE_EXTERNAL_STORAGE for the album.
        if (requestCode == CAMERA_REQUEST_CODE) {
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
        // Cancelled picks fall through and change nothing.
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            // Only continues if goCamera stored a path in this instance.
            if (mCurrentPhotoPath != null) {
                // Uses the overload that reads position when compression finishes.
                compressImage(new File(mCurrentPhotoPath), position);

            }
        } else if (requestCode == XIANGCE_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri originalUri = data.getData();        //获得图片的uri


            Log.d("opinion", "originalUri:" + originalUri);

            // UriToPathUtil converts the picked Uri to a file path so Luban can read it as a File.
            String path = UriToPathUtil.getPath(this, originalUri);

            Log.d("opinion", "path:" + path);

            File file = new File(path);

            // Passes the position that was current when the result came in.
            compressImage(file, null, position);


        }
    }

    /**
     * Compresses to at most 400 KB and 720 by 500 pixels with gear 4, then fills slot pos. It
     * shows that slot's close mark, reveals the next add slot and hides the previous close mark,
     * so only the newest picture shows a close mark.
     */
    private void compressImage(File file, final Bitmap bm, final int pos) {

        Luban.compress(this, file)
                .setMaxSize(400)                // limit the final image size（unit：Kb）
                .setMaxWidth(720)               // limit image width
                .setMaxHeight(500)              // limit image height
                .putGear(4)
                .launch(new me.shaohui.advancedluban.OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        imageViewList.get(pos).setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                        // The close marks use the field position, and the image uses the pos
                        // argument. The caller passes position, so both refer to the same slot.
                        closeIvList.get(position).setVisibility(View.VISIBLE);
                        if (position != 2) {
                            imageViewList.get(position + 1).setVisibility(View.VISIBLE);
                        }
                        if (position != 0) {
                            closeIvList.get(position - 1).setVisibility(View.GONE);
                        }

                        // Once three files exist, the file at pos is replaced, so the list never
                        // grows past three. Otherwise the new file is appended, which puts it at
                        // pos only when pos equals the current size.
                        if (fileList.size() == 3) {
                            fileList.remove(pos);
                            fileList.add(pos, file);
                        } else {
                            fileList.add(file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is only logged, and the slot and fileList stay
                        // unchanged.
                        Log.d("opinion", "图片压缩出错:" + e.toString());
                    }
                });
    }

    /**
     * Differs from the overload above only in reading the field position when the callback runs,
     * not a value captured at the call.
     */
    private void compressImage(File file, final int pos) {

        Luban.compress(this, file)
                .setMaxSize(400)                // limit the final image size（unit：Kb）
                .setMaxWidth(720)               // limit image width
                .setMaxHeight(500)              // limit image height
                .putGear(4)
                .launch(new me.shaohui.advancedluban.OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        imageViewList.get(position).setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                        closeIvList.get(position).setVisibility(View.VISIBLE);
                        if (position != 2) {
                            imageViewList.get(position + 1).setVisibility(View.VISIBLE);
                        }
                        if (position != 0) {
                            closeIvList.get(position - 1).setVisibility(View.GONE);
                        }

                        if (fileList.size() == 3) {
                            fileList.remove(pos);
                            fileList.add(pos, file);
                        } else {
                            fileList.add(file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("opinion", "图片压缩出错:" + e.toString());
                    }
                });
    }

    /**
     * Hands the viewer the whole file list inside a BigImageBean, along with the tapped index as
     * "pos".
     */
    private void jumpBigImageDetail(int pos) {
        BigImageBean bigImageBean = new BigImageBean();
        bigImageBean.setFileList(fileList);
        Intent intent = new Intent(mContext, BigImageDetailActivity.class);
        intent.putExtra("pos", pos);
        intent.putExtra("data", bigImageBean);
        startActivity(intent);
    }
}

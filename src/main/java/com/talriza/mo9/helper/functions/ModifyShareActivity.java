/*
 * Edits an existing shared-item post. On create it loads the category list, then the item's saved
 * details, and fills the form and three image slots from them. Tapping a slot opens a camera/album
 * sheet; the picture comes back through onActivityResult, is compressed and shown, and its local
 * path is kept for that slot. Posting validates the form, uploads only the slots that have a new
 * local file, and sends the change once every slot is marked finished, so the upload callbacks and
 * the final request share isFinish, filePathArray and fileUrlArray. On success it posts 2 on the
 * EventBus and closes.
 */
package com.talriza.mo9.helper.functions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.adapter.ShareTypeAdapter;
import com.talriza.mo9.helper.bean.ShareCategory;
import com.talriza.mo9.helper.bean.ShareDetail;
import com.talriza.mo9.helper.bean.SharePostMsg;
import com.talriza.mo9.helper.bean.UploadBean;
import com.talriza.mo9.helper.business.BusinessMedicalShare;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.communication.widget.FileProvider7;
import com.talriza.mo9.helper.communication.widget.MyListView;
import com.talriza.mo9.helper.communication.widget.UriToPathUtil;
import com.talriza.mo9.helper.util.picUtil.ActionSheetDialog;
import com.talriza.mo9.helper.util.picUtil.ActionSheetUtils;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.talriza.mo9.helper.view.BounceScrollView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改共享信息
 */
public class ModifyShareActivity extends BaseTitleActivity {
    @BindView(R.id.iv_opinion_add1)
    ImageView imageViewAddOne;
    @BindView(R.id.iv_opinion_add2)
    ImageView imageViewAddTwo;
    @BindView(R.id.iv_opinion_add3)
    ImageView imageViewAddThree;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.btn_type)
    Button mBtnType;
    @BindView(R.id.rl_type)
    AutoRelativeLayout mRlType;
    @BindView(R.id.lv_type)
    MyListView mLvType;
    @BindView(R.id.et_news)
    EditText mEtNews;
    @BindView(R.id.et_number)
    EditText mEtNumber;
    @BindView(R.id.et_location)
    EditText mEtLocation;
    @BindView(R.id.et_brand)
    EditText mEtBrand;
    @BindView(R.id.et_model)
    EditText mEtModel;
    @BindView(R.id.et_time)
    EditText mEtTime;
    @BindView(R.id.et_desc)
    EditText mEtDesc;
    @BindView(R.id.btn_post)
    Button mBtnPost;
    @BindView(R.id.sc)
    BounceScrollView mSc;

    /**
     * Filled only by getShareCategory; pos and the list view's rows both index into it, so it must
     * not be reordered while a category is chosen.
     */
    List<ShareCategory> mCategoryList = new ArrayList<>();
    /**
     * Index into mCategoryList, not a category id. -1 means nothing is chosen and blocks posting.
     * When filled from the server it is the index of the category whose id is the item's type.
     */
    int pos = -1;
    /**
     * Created only when categories arrive, so it is null until then; fillDetail checks for that
     * before using it.
     */
    private ShareTypeAdapter mAdapter;
    /**
     * Request codes that let onActivityResult tell a camera result from an album result.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int XIANGCE_REQUEST_CODE = 2;
    /**
     * Held in a field because the chosen picture comes back later, through onActivityResult,
     * which hands it on to the compression.
     */
    private int position = 0;//记录点击的是哪个ImageView, 0,1,2
    /**
     * Filled by initImageList in slot order 0, 1, 2, so compressImage can find the view for a slot
     * by its index.
     */
    private List<ImageView> imageViewList = new ArrayList<>();//保存ImageView
    /**
     * Absolute path of the file the camera is told to write. It is set in goCamera and read back
     * in onActivityResult, because the camera result itself does not carry the picture.
     */
    private String mCurrentPhotoPath;

    private String[] filePathArray = new String[]{"", "", ""};//三张图片的地址, 默认为"" , 只用来选择图片显示在界面中, 而后控制
    // 能否上传
    private String[] fileUrlArray = new String[]{"", "", ""};//上传至服务器后三张图片的URL地址
    /**
     * Order matters: the sheet reports 1 for the first entry and 2 for the second, which selectImg
     * maps to camera and album.
     */
    private String[] photoSources = new String[]{"相机", "相册"};
    /**
     * Server id of the item being changed, taken from the launching intent, or -1 if the extra is
     * absent. It is sent as a string to both readShareDetail and modifyShareMsg.
     */
    int modifyId = -1;

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        // Binding must come first, since every later step in this method reads views that are null
        // until bound.
        ButterKnife.bind(this);
        initTitle();
        // Read before getShareCategory, whose success leads to fillDetail, which sends this id.
        modifyId = getIntent().getIntExtra("modifyId", -1);
        initImageList();
        setType();
        // Starts the load chain with categories first and details second, so the item's type can
        // be mapped to an index in mCategoryList.
        getShareCategory();
    }

    /**
     * Loads the saved item and fills the form. The old picture URLs go into fileUrlArray, so a
     * slot that is not replaced keeps its URL when posting. Example: with categories of ids 3, 5
     * and 8 and a type of 5, the loop sets pos to 1 and the name of that category is shown. If no
     * id matches, pos keeps its value (-1 on first load) and posting is blocked until a type is
     * picked. If two categories share an id, the later index wins because the loop does not stop.
     * A failed request changes nothing.
     */
    private void fillDetail() {
        new BusinessMedicalShare(this, this, new BaseTask.ResponseListener<ShareDetail>() {
            @Override
            public void onSuccess(ShareDetail shareDetail) {
                if (shareDetail != null) {
                    fileUrlArray[0] = shareDetail.getPic1(); //原来的图片地址
                    fileUrlArray[1] = shareDetail.getPic2();
                    fileUrlArray[2] = shareDetail.getPic3();
                    // On a load error Glide falls back to R.drawable.ic_tianjiazhaopian, the same
                    // drawable compressImage uses, so an empty or broken picture shows that
                    // drawable.
                    Glide.with(mContext).load(shareDetail.getPic1()).centerCrop().
                            error(R.drawable.ic_tianjiazhaopian).into(imageViewAddOne);
                    Glide.with(mContext).load(shareDetail.getPic2()).centerCrop().
                            error(R.drawable.ic_tianjiazhaopian).into(imageViewAddTwo);
                    Glide.with(mContext).load(shareDetail.getPic3()).centerCrop().
                            error(R.drawable.ic_tianjiazhaopian).into(imageViewAddThree);
                    for (int i = 0; i < mCategoryList.size(); i++) {
                        if (mCategoryList.get(i).getId() == shareDetail.getType()) {
                            pos = i;
                        }
                    }
                    Log.d("wyg", "要修改类型下标:" + pos);
                    if (mAdapter != null) {
                        mAdapter.setSelectedPosition(pos);
                    }
                    // The name is shown only when the item's type is one of the categories.
                    if (pos != -1)
                        mTvName.setText(mCategoryList.get(pos).getName());
                    mEtNews.setText(shareDetail.getNew_degree());
                    mEtNumber.setText(shareDetail.getContact_num());
                    mEtLocation.setText(shareDetail.getContact_location());
                    mEtBrand.setText(shareDetail.getBrand());
                    mEtModel.setText(shareDetail.getProduct_model());
                    mEtTime.setText(shareDetail.getBuy_time());
                    mEtDesc.setText(shareDetail.getDetail());
                }
            }

            @Override
            public void onFail(String message) {

            }
        }).readShareDetail(modifyId + "");

    }

    /**
     * Fetches the categories. On a non-empty result it replaces mCategoryList in place, sets a new
     * adapter and only then calls fillDetail. An empty, null or failed result leaves the list and
     * adapter untouched, and the item's details are then never loaded.
     */
    private void getShareCategory() {
        new BusinessMedicalShare(this, this, new BaseTask.ResponseListener<List<ShareCategory>>() {
            @Override
            public void onSuccess(List<ShareCategory> shareCategories) {
                if (shareCategories != null && shareCategories.size() > 0) {
                    // removeAll with the list itself empties it while keeping the same list object
                    // that the adapter is built on.
                    mCategoryList.removeAll(mCategoryList);
                    mCategoryList.addAll(shareCategories);
                    mAdapter = new ShareTypeAdapter(mContext, mCategoryList);
                    mLvType.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    fillDetail();
                }
            }

            @Override
            public void onFail(String message) {

            }
        }).getShareCategory();
    }

    /**
     * Titles the screen and makes the back arrow finish the activity without sending anything.
     */
    private void initTitle() {
        topTitleLayout.setBackgroundColors(R.color.app_common_bg);
        topTitleLayout.setTitleContent("修改");
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Selecting a row stores its index in pos, highlights it in the adapter and shows its name.
     * The index is valid only against the mCategoryList the adapter was built from.
     */
    private void setType() {
        mLvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pos = position;
                mAdapter.setSelectedPosition(position);
                mTvName.setText(mCategoryList.get(position).getName());
            }
        });
    }

    /**
     * Must run after ButterKnife.bind, otherwise the three views added here are null.
     */
    private void initImageList() {
        imageViewList.add(imageViewAddOne);
        imageViewList.add(imageViewAddTwo);
        imageViewList.add(imageViewAddThree);
    }


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_modify_share;
    }

    /**
     * A single handler for all bound clicks; the three image views map to slots 0 to 2.
     */
    @OnClick({R.id.iv_opinion_add1, R.id.iv_opinion_add2, R.id.iv_opinion_add3, R.id.btn_type, R.id.rl_type, R.id.btn_post})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_opinion_add1:
                selectImg(0);
                break;
            case R.id.iv_opinion_add2:
                selectImg(1);
                break;
            case R.id.iv_opinion_add3:
                selectImg(2);
                break;
            case R.id.rl_type:
            case R.id.btn_type:
                // Toggles the list between VISIBLE and GONE and swaps the arrow; a list in any
                // other state is left as it is.
                int status = mLvType.getVisibility();
                if (status == View.VISIBLE) {
                    mLvType.setVisibility(View.GONE);
                    mBtnType.setBackgroundResource(R.drawable.ic_xiajiantou);
                } else if (status == View.GONE) {
                    mLvType.setVisibility(View.VISIBLE);
                    mBtnType.setBackgroundResource(R.drawable.ic_shangjiantou);
                }
                break;
            case R.id.btn_post:
                // Posting goes on only if all three slots have a new image, or all three have a URL.
                if (hasEmptySlot(filePathArray) && hasEmptySlot(fileUrlArray)) {
                    Toast.makeText(mContext, "请上传足够数量的图片!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // judgeEmpty shows its own toast, so nothing more is shown here when it fails.
                if (!judgeEmpty()) {
                    // With no new pictures, every slot is marked done and the request goes out at
                    // once, using the URLs loaded by fillDetail.
                    if ("".equals(filePathArray[0]) && "".equals(filePathArray[1]) && "".equals(filePathArray[2])) {
                        isFinish[0] = isFinish[1] = isFinish[2] = true;
                        modifyShare();
                    } else {
                        // Otherwise each slot without a new file is marked done, and each new file
                        // is uploaded. Every upload's success calls modifyShare, and only the call
                        // made after the last one finishes sends the request. Example: new files
                        // in slots 0 and 2 mark slot 1 done at once, and whichever upload finishes
                        // second triggers the post.
                        for (int i = 0; i < filePathArray.length; i++) {
                            if ("".equals(filePathArray[i])) {
                                isFinish[i] = true;
                            } else {
                                upFile(filePathArray[i], i);
                            }
                        }
                    }
                }
                break;
        }
    }


    /**
     * 上传图片至服务器
     *
     * @param filePath
     */
    private void upFile(final String filePath, final int index) {
        // Replaces the slot's old URL with the uploaded one before marking the slot finished, so
        // modifyShare sees the new URL. A failed upload leaves its slot unfinished, so the post is
        // not sent.
        new BusinessMedicalShare(this, this, new BaseTask.ResponseListener<UploadBean>() {
            @Override
            public void onSuccess(UploadBean uploadBean) {
                fileUrlArray[index] = uploadBean.getUrl();
                isFinish[index] = true;
                modifyShare();
            }

            @Override
            public void onFail(String msg) {
            }
        }).uploadShareImg(new File(filePath));
    }

    /**
     * One flag per slot, set by onViewClicked and upFile; modifyShare sends only when all three
     * are true.
     */
    boolean[] isFinish = new boolean[]{false, false, false}; //标志是否全部完成

    /**
     * 判断所有的图片是否都上传成功
     *
     * @return 有一张没有完成就返回true
     */
    private boolean hasPendingUpload() {
        // Returns at the first unfinished slot, so the result is false only when all three flags
        // are true.
        for (int i = 0; i < isFinish.length; i++) {
            if (isFinish[i] == false) {
                return true;
            }
        }
        return false;
    }

    /**
     * 修改物品分享信息
     */
    private void modifyShare() {
        // Called once per finished upload, or directly when nothing is uploaded; this guard turns
        // every call before the last into a no-op.
        if (!hasPendingUpload()) {
            // The message is built from the mEtDesc text, fileUrlArray[0], the chosen category's
            // id, then the mEtNews, mEtBrand, mEtModel, mEtLocation and mEtNumber texts,
            // fileUrlArray[1] and [2], and the mEtTime text. pos is a valid index here because
            // judgeEmpty has already passed.
            new BusinessMedicalShare(this, this, new BaseTask.ResponseListener<String>() {
                @Override
                public void onSuccess(String s) {
                    if (s != null) {

                        // The reply is split on commas, and its second part is shown as the toast
                        // text.
                        String[] response = s.split(",");
                        Toast.makeText(mContext, response[1], Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(2);//返回码为2
                        finish();
                    }
                }

                @Override
                public void onFail(String message) {

                }
            }).modifyShareMsg(modifyId + "", new SharePostMsg(mEtDesc.getText().toString(), fileUrlArray[0],
                    mCategoryList.get(pos).getId(), mEtNews.getText().toString(), mEtBrand.getText().toString(),
                    mEtModel.getText().toString(), mEtLocation.getText().toString(),
                    mEtNumber.getText().toString(), fileUrlArray[1], fileUrlArray[2], mEtTime.getText().toString()));
        }
    }

    /**
     * 判断各项是否为空
     *
     * @return 有一项不合要求返回true
     */
    private boolean judgeEmpty() {
        // Checks run in this order and stop at the first failure, which gets its own toast. For
        // example, with no type and no contact number, only the type message appears. isEmpty
        // matches only "", so text made of spaces counts as filled. The description must be 1 to
        // 200 characters: lengths 0 and 201 fail, 200 passes.
        if (pos == -1) {
            Toast.makeText(mContext, "请选择共享物品类型!", Toast.LENGTH_SHORT).show();
        } else if (isEmpty(mEtNews.getText().toString())) {
            Toast.makeText(mContext, "请输入物品新旧程度!", Toast.LENGTH_SHORT).show();
        } else if (isEmpty(mEtNumber.getText().toString())) {
            Toast.makeText(mContext, "请输入联系方式!", Toast.LENGTH_SHORT).show();
        } else if (isEmpty(mEtLocation.getText().toString())) {
            Toast.makeText(mContext, "请输入地址!", Toast.LENGTH_SHORT).show();
        } else if (mEtDesc.getText().toString().length() > 200 || mEtDesc.getText().toString().length() < 1) {
            Toast.makeText(mContext, "请输入合适的共享物品描述!", Toast.LENGTH_SHORT).show();
        } else {
            return false;
        }
        return true;
    }

    /**
     * * 判断array中是否有""
     *
     * @param fileArray 三张图片的地址
     * @return 有一个空就返回true
     */
    private boolean hasEmptySlot(String[] fileArray) {
        // Returns at the first exact "" found, and false only if no entry equals "".
        for (int i = 0; i < fileArray.length; i++)
            if ("".equals(fileArray[i])) {
                return true;
            }
        return false;
    }

    /**
     * 选图
     *
     * @param pos
     */
    private void selectImg(int pos) {
        // Sheet items are 1-based here, 1 = camera and 2 = album, following photoSources.
        position = pos;
        ActionSheetUtils.showActionSheet(this, photoSources, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // Any other value does nothing, and the slot stays unchanged.
                if (which == 1) {
                    goCamera();
                } else if (which == 2) {
                    goAlbum();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick leaves the slot as it was. The camera's
        // file path comes from mCurrentPhotoPath rather than from the returned intent.
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (mCurrentPhotoPath != null) {
                compressImage(new File(mCurrentPhotoPath), position);
            }
        } else if (requestCode == XIANGCE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The album returns a Uri, which UriToPathUtil.getPath turns into a file path before
            // compression.
            compressImage(new File(UriToPathUtil.getPath(this, data.getData())), position);
        }
    }

    /**
     * 压缩选择的图像
     * 及进行显示
     *
     * @param file
     * @param pos
     */
    private void compressImage(File file, final int pos) {
        // Compresses with Luban under the limits set below and brackets the work with showHd and
        // hideHd. Only on success is the slot's path replaced and the picture shown, so a failed
        // compression keeps whatever the slot had before. pos is captured as final, so the result
        // goes to the slot that was chosen when compression started.
        Luban.compress(this, file)
                .setMaxSize(400)
                .setMaxWidth(720)
                .setMaxHeight(500)
                .putGear(4)
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        showHd("");
                    }

                    @Override
                    public void onSuccess(File file) {
                        hideHd();
                        // 压缩成功后调用，返回压缩后的图片文件
                        Glide.with(ModifyShareActivity.this).load(file).centerCrop()
                                .error(R.drawable.ic_tianjiazhaopian).into(imageViewList.get(pos));
                        //保存添加的图像数据
                        filePathArray[pos] = file.getAbsolutePath();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        hideHd();
                        Log.d("wyg", "图片压缩出错:" + e.toString());
                    }
                });
    }

    /**
     * 打开相机
     */
    private void goCamera() {
        // If no app can take the picture, nothing starts and mCurrentPhotoPath keeps its old
        // value.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // The File where the photo should go
            String imageFileName = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date()) + ".png";
            File file = new File(Environment.getExternalStorageDirectory(), imageFileName);
            mCurrentPhotoPath = file.getAbsolutePath();
            // The file is exposed through FileProvider7 and passed as EXTRA_OUTPUT, so the camera
            // writes the full picture there; onActivityResult then reads it back through
            // mCurrentPhotoPath.
            Uri fileUri = FileProvider7.getUriForFile(this, file);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
        }
    }

    /**
     * 从相册中选择图片
     */
    private void goAlbum() {
        // A pick limited to image types; its result is handled under XIANGCE_REQUEST_CODE.
        Intent albumIntent = new Intent(Intent.ACTION_PICK);
        albumIntent.setType("image/*");
        startActivityForResult(albumIntent, XIANGCE_REQUEST_CODE);
    }


    /**
     * 判断字符串是否为空
     *
     * @param content
     * @return
     */
    private boolean isEmpty(String content) {
        // Exact match on "" only; whitespace is not trimmed.
        return "".equals(content);
    }
}

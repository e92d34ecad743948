/*
 * Builds a form for publishing a shared item. The user fills three image slots from the camera or
 * the album, and each picked image is compressed with Luban, shown in its slot and its path kept
 * in filePathArray. The category list comes from the server into a drop-down list, and a tap
 * stores the row index in pos. On post, the form is checked and all three images are uploaded in
 * parallel. Each upload success records a URL and a flag, and once all three flags are set the
 * post is sent; on success the form is reset through toEmpty.
 */
package com.talriza.mo9.helper.functions.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.adapter.ShareTypeAdapter;
import com.talriza.mo9.helper.bean.ShareCategory;
import com.talriza.mo9.helper.bean.SharePostMsg;
import com.talriza.mo9.helper.bean.UploadBean;
import com.talriza.mo9.helper.business.BusinessMedicalShare;
import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.common.base.BaseLazyFragment;
import com.talriza.mo9.helper.common.base.TopTitleLayout;
import com.talriza.mo9.helper.communication.widget.FileProvider7;
import com.talriza.mo9.helper.communication.widget.MyListView;
import com.talriza.mo9.helper.communication.widget.UriToPathUtil;
import com.talriza.mo9.helper.functions.MedicalShareActivity;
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
 * 发布
 */
public class PostShareFragment extends BaseLazyFragment {

    @BindView(R.id.top_title)
    TopTitleLayout mTopTitle;

    @BindView(R.id.iv_opinion_add1)
    ImageView imageViewAddOne;

    @BindView(R.id.iv_opinion_add2)
    ImageView imageViewAddTwo;

    @BindView(R.id.iv_opinion_add3)
    ImageView imageViewAddThree;

    @BindView(R.id.et_news)
    EditText mEtNews;

    @BindView(R.id.et_brand)
    EditText mEtBrand;

    @BindView(R.id.et_model)
    EditText mEtModel;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.btn_type)
    Button mBtnType;

    @BindView(R.id.et_location)
    EditText mEtLocation;

    @BindView(R.id.et_number)
    EditText mEtNumber;

    @BindView(R.id.et_desc)
    EditText mEtDesc;

    @BindView(R.id.btn_post)
    Button mBtnPost;

    Unbinder unbinder;

    @BindView(R.id.lv_type)
    MyListView mLvType;

    private ShareTypeAdapter mAdapter;

    @BindView(R.id.et_time)
    EditText mEtTime;

    @BindView(R.id.rl_type)
    AutoRelativeLayout mRlType;

    /**
     * Filled by getShareCategory and shared by the adapter and pos, so a row index picked in the
     * list indexes this list too.
     */
    List<ShareCategory> mCategoryList = new ArrayList<>();

    /**
     * Index into mCategoryList of the chosen category; -1 means none, which judgeEmpty rejects and
     * toEmpty restores.
     */
    int pos = -1;

    private static final int CAMERA_REQUEST_CODE = 1;

    private static final int XIANGCE_REQUEST_CODE = 2;

    /**
     * Slot (0–2) whose image is being picked; it is stored here because the camera or album result
     * arrives later in onActivityResult.
     */
    private int position = 0;

    /**
     * Index order 0, 1, 2 matches the slot indexes used by filePathArray, fileUrlArray and
     * isFinish.
     */
    private List<ImageView> imageViewList = new ArrayList<>();

    /**
     * Local path of the compressed image per slot; "" marks a slot with no image yet.
     */
    private String[] filePathArray = new String[]{"", "", ""};

    /**
     * Server URL per slot, written by upFile when that slot's upload succeeds.
     */
    private String[] fileUrlArray = new String[]{"", "", ""};

    /**
     * File the camera app is told to write into; read back when the camera result returns.
     */
    private String mCurrentPhotoPath;

    /**
     * Order matters: selectImg maps sheet item 1 to the camera and item 2 to the album.
     */
    private String[] photoSources = new String[]{"相机", "相册"};

    @BindView(R.id.sc)
    BounceScrollView sc;

    /**
     * Per-slot upload flag, set true only by a successful upload; postShareMsg sends only when all
     * three are true.
     */
    boolean[] isFinish = new boolean[]{false, false, false};

    public static PostShareFragment newInstance() {
        return new PostShareFragment();
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void onInvisible() {

    }


    @Override
    protected void initData() {
        // Categories are requested when the lazy base fragment calls initData, not when the view
        // is built.
        getShareCategory();
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("PostShareLog", "发布");
        View view = inflater.inflate(R.layout.fragment_post_share, container, false);
        // Binding must come first: setTitle, initImageList and setType all use bound views, and
        // imageViewList would otherwise hold nulls.
        ButterKnife.bind(this, view);
        setTitle();
        initImageList();
        setType();
        return view;
    }

    private void setTitle() {
        mTopTitle.setTitleContent("发布");
        mTopTitle.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    private void setType() {
        mLvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked index is stored in pos and also marked in the adapter, so the
                // highlight and the name shown stay in step.
                pos = position;
                mAdapter.setSelectedPosition(position);
                mTvName.setText(mCategoryList.get(position).getName());
            }
        });
    }

    private void initImageList() {
        imageViewList.add(imageViewAddOne);
        imageViewList.add(imageViewAddTwo);
        imageViewList.add(imageViewAddThree);
    }


    @OnClick({R.id.iv_opinion_add1, R.id.iv_opinion_add2, R.id.iv_opinion_add3, R.id.rl_type, R.id.btn_type, R.id.btn_post})
    public void onViewClicked(View view) {
        int status;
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
                // Toggles the category list; if it were INVISIBLE instead of VISIBLE or GONE,
                // neither branch would run.
                status = mLvType.getVisibility();
                if (status == View.VISIBLE) {
                    mLvType.setVisibility(View.GONE);
                    mBtnType.setBackgroundResource(R.drawable.ic_xiajiantou);
                } else if (status == View.GONE) {
                    mLvType.setVisibility(View.VISIBLE);
                    mBtnType.setBackgroundResource(R.drawable.ic_shangjiantou);
                }
                break;

            case R.id.btn_post:
                // Blocks only when both arrays have a blank slot. For example, paths {a, b, ""}
                // with URLs all "" shows the toast, while three set paths pass.
                if (hasEmptySlot(filePathArray) && hasEmptySlot(fileUrlArray)) {
                    Toast.makeText(mContext, "请上传足够数量的图片!", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (judgeEmpty()) return;
                // All three slots are uploaded on every press. Each success calls postShareMsg,
                // but that method sends only after the last of the three finishes; flags left
                // from an earlier press don't count.
                setArrayEmpty(isFinish);
                for (int i = 0; i < filePathArray.length; i++) {
                    upFile(filePathArray[i], i);
                }
                break;

        }
    }

    /**
     * True as soon as any element equals ""; a null element is not counted as blank.
     */
    private boolean hasEmptySlot(String[] fileArray) {
        for (int i = 0; i < fileArray.length; i++) {
            if ("".equals(fileArray[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * True while any slot has not yet reported a successful upload.
     */
    private boolean hasPendingUpload() {
        for (int i = 0; i < isFinish.length; i++) {
            if (!isFinish[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Blanks every element, which is how slots are marked empty in this class.
     */
    private void setFilePathEmpty(String[] array) {
        for (int i = 0; i < array.length; i++) {
            array[i] = "";
        }
    }

    private void getShareCategory() {
        new BusinessMedicalShare(getActivity(), (BaseActivity) getActivity(), new BaseTask.ResponseListener<List<ShareCategory>>() {
            @Override
            public void onSuccess(List<ShareCategory> shareCategories) {
                // A null or empty response keeps the previous list and adapter unchanged.
                if (shareCategories != null && shareCategories.size() > 0) {
                    // Clears the list in place so the adapter and pos keep referring to this same
                    // object.
                    mCategoryList.removeAll(mCategoryList);
                    mCategoryList.addAll(shareCategories);
                    // A fresh adapter is built on each successful load, which drops any earlier
                    // selection highlight.
                    mAdapter = new ShareTypeAdapter(mContext, mCategoryList);
                    mLvType.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message) {

            }
        }).getShareCategory();
    }

    private void postShareMsg() {
        if (hasPendingUpload()) {
            return;
        }
        // This set of uploads is used up: a later upload does not send the post again.
        setArrayEmpty(isFinish);
        // The post reads pos, the form fields and the three URLs at the moment the last upload
        // finishes, not when the button was pressed.
        new BusinessMedicalShare(getActivity(), (BaseActivity) getActivity(), new BaseTask.ResponseListener<String>() {
            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    // The response is treated as comma-separated, and its second field is shown to
                    // the user.
                    String[] split = s.split(",");
                    Toast.makeText(mContext, split[1], Toast.LENGTH_SHORT).show();
                    // Posts Integer 0 to EventBus subscribers to signal that a post went through.
                    EventBus.getDefault().post(0);
                    // Clearing the URLs here means the next post has to upload fresh images
                    // again.
                    toEmpty();
                }
            }

            @Override
            public void onFail(String message) {

            }
        }).postShareMsg(new SharePostMsg(mEtDesc.getText().toString(), fileUrlArray[0], mCategoryList.get(pos).getId(), mEtNews.getText().toString(), mEtBrand.getText().toString(), mEtModel.getText().toString(), mEtLocation.getText().toString(), mEtNumber.getText().toString(), fileUrlArray[1], fileUrlArray[2], mEtTime.getText().toString()));
    }

    /**
     * Checks run in order and only the first failing one shows its message; true means stop.
     * Brand, model and time are not checked, and the description must be 1 to 200 characters.
     */
    private boolean judgeEmpty() {
        if (pos == -1) {
            Toast.makeText(mContext, "请选择共享物品类型!", Toast.LENGTH_SHORT).show();
            return true;
        } else if (isEmpty(mEtNews.getText().toString())) {
            Toast.makeText(mContext, "请输入物品新旧程度!", Toast.LENGTH_SHORT).show();
            return true;
        } else if (isEmpty(mEtNumber.getText().toString())) {
            Toast.makeText(mContext, "请输入联系方式!", Toast.LENGTH_SHORT).show();
            return true;
        } else if (isEmpty(mEtLocation.getText().toString())) {
            Toast.makeText(mContext, "请输入地址!", Toast.LENGTH_SHORT).show();
            return true;
        } else if (mEtDesc.getText().toString().length() > 200 || mEtDesc.getText().toString().length() < 1) {
            Toast.makeText(mContext, "请输入合适的共享物品描述!", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }


    /**
     * Each slot uploads independently. On failure nothing is recorded, so its flag stays false and
     * the post is not sent until a later press uploads all three again.
     */
    private void upFile(String filePath, final int index) {
        new BusinessMedicalShare(getActivity(), (BaseActivity) getActivity(), new BaseTask.ResponseListener<UploadBean>() {
            @Override
            public void onSuccess(UploadBean uploadBean) {
                fileUrlArray[index] = uploadBean.getUrl();
                isFinish[index] = true;
                postShareMsg();
            }

            @Override
            public void onFail(String msg) {

            }
        }).uploadShareImg(new File(filePath));
    }

    /**
     * Records the slot before showing the source sheet so the later result lands in the right
     * slot.
     */
    private void selectImg(int slot) {
        position = slot;
        ActionSheetUtils.showActionSheet(getActivity(), photoSources, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(final int which) {
                // The sheet reports 1 for the first entry of photoSources (camera) and 2 for the second
                // (album).
                if (which == 1) {
                    // 去照相
                    goCamera();
                } else if (which == 2) {
                    // 去相册
                    goAlbum();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With EXTRA_OUTPUT the photo is written to mCurrentPhotoPath rather than returned in
        // data, so that path is what gets compressed.
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (mCurrentPhotoPath != null) {
                compressImage(new File(mCurrentPhotoPath), position);
            }
        } else if (requestCode == XIANGCE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The album returns a content Uri, which UriToPathUtil turns into a file path before
            // compression.
            compressImage(new File(UriToPathUtil.getPath(getActivity(), data.getData())), position);
        }
    }

    /**
     * 压缩照片
     *
     * @param imgFile 初始图片文件
     */
    private void compressImage(final File imgFile, final int pos) {
        // Compression caps the output at 400 KB and 720×500 px before it is shown and later
        // uploaded.
        Luban.compress(getActivity(), imgFile)
                .setMaxSize(400)        // limit the final image size（unit：Kb）
                .setMaxWidth(720)       // limit width of the final image（unit：px）
                .setMaxHeight(500)      // limit height of the final image（unit：px）
                .putGear(4)
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        ((MedicalShareActivity) getActivity()).showHd("");
                    }

                    @Override
                    public void onSuccess(File file) {
                        ((MedicalShareActivity) getActivity()).hideHd();
                        Glide.with(getActivity())
                                .load(file)
                                .centerCrop()
                                .error(R.drawable.ic_tianjiazhaopian)
                                .into(imageViewList.get(position));
                        // The slot path is set only after compression succeeds, so an error leaves
                        // the slot's previous image and path as they were.
                        filePathArray[position] = file.getAbsolutePath();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("PostShareLog", "图片压缩出错:" + e.toString());
                    }
                });
    }

    /**
     * If no app can handle image capture, nothing happens and mCurrentPhotoPath keeps its old
     * value.
     */
    private void goCamera() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 返回当前系统中具备处理以上Intent的Activity
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // The file name is the current time in the form yyyyMMdd-HHmmss plus ".png", placed in
            // the external storage root.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA);
            String name = sdf.format(new Date()) + ".png";
            File file = new File(Environment.getExternalStorageDirectory(), name);
            mCurrentPhotoPath = file.getAbsolutePath();
            // FileProvider7 supplies the Uri handed to the camera app for the file it should
            // write.
            Uri fileUri = FileProvider7.getUriForFile(getActivity(), file);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
        }
    }

    /**
     * 打开相册
     */
    private void goAlbum() {
        Intent albumIntent = new Intent(Intent.ACTION_PICK);
        albumIntent.setType("image/*");
        startActivityForResult(albumIntent, XIANGCE_REQUEST_CODE);
    }

    /**
     * Only the exact empty string counts, so a field holding spaces passes validation.
     */
    private boolean isEmpty(String content) {
        return "".equals(content);
    }

    /**
     * Returns the whole form to its start state after a successful post: slots, URLs, flags,
     * category selection, list visibility, text fields and scroll position.
     */
    private void toEmpty() {
        pos = -1;
        position = 0;
        setFilePathEmpty(filePathArray);
        setFilePathEmpty(fileUrlArray);
        setArrayEmpty(isFinish);
        imageViewList.get(2).setImageResource(R.drawable.ic_tianjiazhaopian);
        imageViewList.get(1).setImageResource(R.drawable.ic_tianjiazhaopian);
        imageViewList.get(0).setImageResource(R.drawable.ic_tianjiazhaopian);
        if (mAdapter != null) {
            mAdapter.setSelectedPosition(-1);
        }
        mLvType.setVisibility(View.GONE);
        mBtnType.setBackgroundResource(R.drawable.ic_xiajiantou);

        mEtNews.setText("");
        mEtNumber.setText("");
        mEtLocation.setText("");
        mEtBrand.setText("");
        mEtModel.setText("");
        mEtTime.setText("");
        mEtDesc.setText("");
        mTvName.setText("");
        // Scrolls back to the top so the cleared form starts from its first field.
        sc.smoothScrollTo(0, 0);
    }

    /**
     * Sets every flag to false; used before each upload round and after a post is sent.
     */
    private void setArrayEmpty(boolean[] isFinish) {
        for (int i = 0; i < isFinish.length; i++) {
            isFinish[i] = false;
        }
    }
}

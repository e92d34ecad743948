/*
 * Shows one shared item fetched by its id. onCreate reads the "id" and "name" extras and asks
 * BusinessMedicalShare for the details. On success it fills a picture banner and the text rows
 * from the returned ShareDetail. The banner loads each picture URL through the inner
 * GlideImageLoader, and its auto-play runs between onStart and onStop. The return button only
 * finishes the activity, and the bar styling set up in onCreate is released in onDestroy.
 */
package com.talriza.mo9.helper.functions;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.ShareDetail;
import com.talriza.mo9.helper.business.BusinessMedicalShare;
import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShareDetailActivity extends BaseActivity {
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_new)
    TextView mTvNew;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_brand)
    TextView mTvBrand;
    @BindView(R.id.tv_model)
    TextView mTvModel;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    /**
     * True only for a non-null, non-empty string, so a value such as " " still counts as content.
     */
    private boolean notEmpty(String content){
        return content!=null&&!"".equals(content);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // A missing id extra reads as 0 and is treated as invalid. No request is made, only a
        // toast saying an error occurred appears, and the views stay empty.
        int id = getIntent().getIntExtra("id",0);
        // Final so the listener can use it. The title comes from this extra rather than from the
        // fetched details, and a null name shows as empty.
        final String name = getIntent().getStringExtra("name");
        if(id!=0){
            ImmersionBar.with(this).transparentBar().init();
            // The id is sent as a string, so 42 becomes "42". On failure the listener does nothing
            // and the screen stays empty.
            new BusinessMedicalShare(this, this, new BaseTask.ResponseListener<ShareDetail>() {
                @Override
                public void onSuccess(ShareDetail result) {
                        // A null result is ignored, leaving the layout unfilled.
                        if (result!=null) {
                        Log.d("tag", "详情;"+result.toString());
                        //设置图片加载器
                        mBanner.setImageLoader(new GlideImageLoader());
                        mBanner.setBannerStyle(2);
                        mBanner.setIndicatorGravity(7);
                        mBanner.setDelayTime(2500);

                        // Only non-empty picture fields become banner pages, kept in pic1, pic2,
                        // pic3 order. For example, pic1 "a.jpg", pic2 "" and pic3 null give a
                        // single page for "a.jpg".
                        List<String> urls = new ArrayList<>();
                        if(notEmpty(result.getPic1())){
                            urls.add(result.getPic1());
                        }
                        if(notEmpty(result.getPic2())){
                            urls.add(result.getPic2());
                        }
                        if(notEmpty(result.getPic3())){
                            urls.add(result.getPic3());
                        }
                        mBanner.setImages(urls);
                        mBanner.start();
                            mTvTitle.setText(name==null?"":name);
                            mTvDesc.setText(result.getDetail());

                        mTvNew.setText("新旧程度: "+result.getNew_degree());
                        // The phone row is hidden when no contact number is given, while the rows
                        // below always show their label, with an empty value for null.
                        if(result.getContact_num()!=null&&!"".equals(result.getContact_num()))
                        mTvNumber.setText("电话号码: "+result.getContact_num());
                        else
                            mTvNumber.setVisibility(View.GONE);
                            mTvLocation.setText("地址: "+(result.getContact_location()==null?"":result.getContact_location()));
                            mTvBrand.setText("品牌: "+(result.getBrand()==null?"":result.getBrand()));
                            mTvModel.setText("型号: "+(result.getProduct_model()==null?"":result.getProduct_model()));
                            mTvTime.setText("时间: "+(result.getBuy_time()==null?"":result.getBuy_time()));
                    }

                }

                @Override
                public void onFail(String errorMessage) {

                }
            }).readShareDetail(id+"");
        }else {
            Toast.makeText(this, "出现错误,请重新尝试!", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_share_detail;
    }


    @OnClick({R.id.iv_return})
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Auto-play follows visibility, so the banner does not keep turning pages while the
        // activity is stopped.
        mBanner.startAutoPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    //自定义Banner图片加载器
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The banner passes each entry of the URL list as path, so the cast to String holds.
            // Images are center-cropped to fill the page.
            Glide.with(context).load((String) path).centerCrop().into(imageView);
        }
    }
}

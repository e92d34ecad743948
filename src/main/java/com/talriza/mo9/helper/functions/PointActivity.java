/*
 * Shows the user's points summary: avatar, total points, the share of users surpassed, a star
 * rating and a list of point records, plus a share button and a link to the rules screen.
 * onCreatOverride sets up the title bar and then starts three independent requests, and each
 * listener fills only its own views on success, so they can finish in any order. Failures and null
 * or empty results leave those views as inflated.
 */
package com.talriza.mo9.helper.functions;

import android.content.Intent;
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
import com.hedgehog.ratingbar.RatingBar;
import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.adapter.PointRecordAdapter;
import com.talriza.mo9.helper.bean.PointRank;
import com.talriza.mo9.helper.bean.PointRecord;
import com.talriza.mo9.helper.bean.UserInfo;
import com.talriza.mo9.helper.business.BusinessPoint;
import com.talriza.mo9.helper.business.BusinessUser;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.communication.widget.MyListView;
import com.talriza.mo9.helper.util.ShareAllUtil;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PointActivity extends BaseTitleActivity {
    @BindView(R.id.tv_rank)
    TextView mTvRank;
    @BindView(R.id.tv_grade)
    TextView mTvGrade;
    @BindView(R.id.cb_star)
    RatingBar mCbStar;
    @BindView(R.id.lv_record)
    MyListView mLvRecord;
    @BindView(R.id.btn_rule)
    TextView mBtnRule;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.ll_point)
    AutoLinearLayout mLlPoint;


    BusinessPoint businessPoint;
    PointRecordAdapter mRecordAdapter;

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        // Binds the @BindView fields and the @OnClick handler; the click listeners and the later
        // callbacks rely on these views being set.
        ButterKnife.bind(this);
        topTitleLayout.setTitleContent("我的孝心值");
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        topTitleLayout.getTitleIvRight2().setVisibility(View.INVISIBLE);
        topTitleLayout.getTitleIvRight().setImageResource(R.drawable.share);
        topTitleLayout.getTitleIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "您点击了分享!", Toast.LENGTH_SHORT).show();
                // Hands the points layout view to ShareAllUtil, right after a toast confirming the
                // tap.
                new ShareAllUtil(PointActivity.this, mLlPoint);
            }
        });
        // None of the three calls depends on another; each builds its own business object with its
        // own listener.
        getUserInfo();
        getRank();
        getRecord();
    }

    //获取积分记录

    BaseTask.ResponseListener<List<PointRecord>> mRecordListener = new BaseTask.ResponseListener<List<PointRecord>>() {
        @Override
        public void onSuccess(List<PointRecord> pointRecords) {
            // A null or empty list returns early, so no adapter is set and the list stays as it
            // was.
            if (pointRecords == null || pointRecords.size() == 0) {
                return;
            }
            mRecordAdapter = new PointRecordAdapter(mContext, pointRecords);
            mLvRecord.setAdapter(mRecordAdapter);
        }

        @Override
        public void onFail(String message) {
        }
    };

    private void getRecord() {
        // businessPoint is overwritten by each getter; only the listener passed in decides which
        // views the response updates.
        businessPoint = new BusinessPoint(this, this, mRecordListener);
        businessPoint.getPointRecord();
    }

    //获取排行榜
    BaseTask.ResponseListener<PointRank> mRankListener = new BaseTask.ResponseListener<PointRank>() {
        @Override
        public void onSuccess(PointRank pointRank) {
            if (pointRank == null) {
                return;
            }
            Log.d("PointActivity", "排行:" + pointRank.toString());
            mTvGrade.setText("" + pointRank.getPoint());
            // surpass is shown as a percentage, so 85 becomes (超过85%用户).
            mTvRank.setText("(超过" + pointRank.getSurpass() + "%用户)");
            mCbStar.setStar(pointRank.getStar_level());

        }

        @Override
        public void onFail(String message) {
        }
    };

    private void getRank() {
        businessPoint = new BusinessPoint(this, this, mRankListener);
        businessPoint.getPointRank();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_point;
    }

    @OnClick(R.id.btn_rule)
    public void onViewClicked() {
        startActivity(new Intent(mContext, PointRuleActivity.class));
    }

    //获取个人信息
    private void getUserInfo() {
        BusinessUser businessUser = new BusinessUser(this, this, new BaseTask.ResponseListener<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) {
                if (info == null)
                    return;
                // Loads the avatar cropped to a circle using Glide's bitmap pool, and shows the
                // default photo drawable if loading fails.
                Glide.with(mContext).load(info.getImg_url()).bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool())).error(R.drawable.myinfor_iv_photo).into(mIvIcon);
            }

            @Override
            public void onFail(String message) {
            }
        });
        businessUser.getUserInfo();
    }
}

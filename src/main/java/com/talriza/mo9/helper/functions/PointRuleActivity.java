/*
 * Shows the growth-value rules screen. On create it binds the views, sets the title and back
 * button, and requests the point rules through BusinessPoint. When the reply arrives, its
 * achievement rules fill one list and its star levels fill the other, each through RulesAdapter,
 * which numbers the strings from 1. A null reply or a failure leaves both lists empty.
 */
package com.talriza.mo9.helper.functions;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.PointRule;
import com.talriza.mo9.helper.business.BusinessPoint;
import com.talriza.mo9.helper.common.base.BaseTitleActivity;
import com.talriza.mo9.helper.communication.widget.MyListView;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 成长值规则
 */
public class PointRuleActivity extends BaseTitleActivity {

    @BindView(R.id.lv_rules)
    MyListView mLvRules;
    @BindView(R.id.lv_rank)
    MyListView mLvRank;

    BusinessPoint businessPoint;

    @Override
    protected void onCreatOverride(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        topTitleLayout.setTitleContent("我的孝心值");
        topTitleLayout.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // mRuleListener is a field initializer, so it is assigned during construction, before
        // onCreatOverride runs, and is non-null when passed here.
        businessPoint = new BusinessPoint(this, this, mRuleListener);
        businessPoint.getPointRule();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_point_rule;
    }

    BaseTask.ResponseListener<PointRule> mRuleListener = new BaseTask.ResponseListener<PointRule>() {
        @Override
        public void onSuccess(PointRule pointRule) {
            if (pointRule != null) {
                Log.d("PointActivity", "规则:" + pointRule.toString());
                RulesAdapter rulesAdapter = new RulesAdapter(mContext, pointRule.getAchieve_rules());
                mLvRules.setAdapter(rulesAdapter);

                RulesAdapter starLevelAdapter = new RulesAdapter(mContext, pointRule.getStar_levels());
                mLvRank.setAdapter(starLevelAdapter);
            }
        }

        @Override
        public void onFail(String s) {

        }
    };

    /**
     * Adapts a list of strings to numbered rows. The list is kept as given, and getCount calls
     * size on it, so it must not be null.
     */
    public class RulesAdapter extends BaseAdapter {
        Context mContext;
        List<String> mRulesList;

        public RulesAdapter(Context context, List<String> rulesList) {
            mContext = context;
            mRulesList = rulesList;
        }

        @Override
        public int getCount() {
            return mRulesList.size();
        }

        @Override
        public Object getItem(int i) {
            return mRulesList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Inflates a row and caches its TextView in a ViewHolder tag only when no recycled view is
         * given. For example, position 0 with the text "abc" shows "1.abc".
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_rules, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.mTvName = view.findViewById(R.id.tv_content);
                view.setTag(viewHolder);
                // Scaling with AutoUtils runs once per inflated row, and recycled rows keep it.
                AutoUtils.autoSize(view);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            viewHolder.mTvName.setText((i + 1) + "." + mRulesList.get(i));
            return view;
        }

        private class ViewHolder {
            TextView mTvName;
        }
    }
}

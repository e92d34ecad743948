/*
 * Shows a watch's step counts as a seven-bar histogram. getInstance stores the IMEI in the
 * fragment arguments and initPrepare reads it back. initView fills the chart with seven date
 * labels and zero bars. initData requests the week's records only when an IMEI is present. A
 * successful response is applied only while the fragment is still added: updateWeekSteps matches
 * each record's date to a label and relies on gram and xLabels having been set by initGram.
 */
package com.talriza.mo9.helper.functions.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.bean.Steps;
import com.talriza.mo9.helper.business.BusinessStepLocation;
import com.talriza.mo9.helper.common.base.BaseActivity;
import com.talriza.mo9.helper.common.base.BaseLazyFragment;
import com.talriza.mo9.helper.common.util.DateUtils;
import com.talriza.mo9.helper.customwidget.HistogramView;
import com.talriza.mo9.helper.util.retrofitUtil.BaseTask;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class StepFragment extends BaseLazyFragment {


    HistogramView gram;

    public static StepFragment getInstance(String watchImei) {
        StepFragment sf = new StepFragment();
        Bundle args = new Bundle();
        args.putString("imei", watchImei);
        sf.setArguments(args);
        return sf;
    }

    String watchImei;
    /**
     * Holds one date label per bar, in the order the bars are drawn. updateWeekSteps compares
     * record dates against these strings.
     */
    String[] xLabels = new String[7];

    @Override
    protected void initPrepare() {
        // Read from the arguments, which a fragment recreated by the system keeps.
        watchImei = getArguments() == null ? null : getArguments().getString("imei");
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        if (watchImei != null) {
            getWeekData();
        }
    }


    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step, null);
        gram = view.findViewById(R.id.histogram_step);
        initGram();
        return view;
    }

    private void getWeekData() {
        new BusinessStepLocation(getContext(), (BaseActivity) getActivity(),
                new BaseTask.ResponseListener<List<Steps>>() {
                    @Override
                    public void onSuccess(List<Steps> steps) {
                        Logger.d(steps);
                        // The request may finish after the fragment has been detached; without
                        // this check the chart would be updated for a fragment that is no longer
                        // shown.
                        if (isAdded()) {
                            updateWeekSteps(steps);
                        }
                    }

                    @Override
                    public void onFail(String errMessage) {

                    }
                }).getStepWeekData(watchImei);
    }

    private void initGram() {
        xLabels = new String[7];
        for (int i = 0; i < 7; i++) {
            // Offsets run backwards. When i is 0, slot 6 gets offset 1; when i is 6, slot 0 gets
            // offset 7.
            xLabels[6 - i] = DateUtils.formatDateMD(System.currentTimeMillis(), i + 1);
        }
        gram.setxWeeks(xLabels);
        List<Integer> progress = new ArrayList<>();
        progress.removeAll(progress);
        // Seven zero bars keep the chart the same width as the labels until real data arrives.
        for (int i = 0; i < 7; i++) {
            progress.add(0);
        }
        gram.setProgress(progress);

    }

    private void updateWeekSteps(List<Steps> steps) {
        List<Integer> dataList = new ArrayList<>();
        // A null or empty result resets every bar to zero rather than leaving the previous values.
        if (steps == null || steps.size() == 0) {
            for (int i = 1; i <= xLabels.length; i++) {
                dataList.add(0);
            }
            gram.setProgress(dataList);
        } else {
            for (int i = 1; i <= xLabels.length; i++) {
                // A zero is appended for slot i-1 first, so a day with no matching record keeps a
                // zero bar.
                dataList.add(0);
                for (int j = 0; j < steps.size(); j++) {
                    Logger.d("======================================" + DateUtils.formatDate(DateUtils.parseTalrizaJsonTime(steps.get(j).getTime())));
                    // Characters 5 to 9 of the formatted record time, with dashes turned into
                    // dots, must equal the slot's label exactly.
                    if (DateUtils.formatDate(DateUtils.parseTalrizaJsonTime(steps.get(j).getTime())).substring(5, 10).replace("-", ".").equals(xLabels[i - 1])) {
                        // The slot's value is always the last element here, so removing index i-1
                        // and appending puts the steps in the same slot. If two records match one
                        // label, the later record overwrites the earlier.
                        dataList.remove(i - 1);
                        dataList.add(steps.get(j).getSteps());
                    }
                }
            }
            gram.setProgress(dataList);
        }
    }

}

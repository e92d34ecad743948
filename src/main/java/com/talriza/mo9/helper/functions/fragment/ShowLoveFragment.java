/*
 * Builds a tab with a title bar, four text entries that each open another screen, and an embedded
 * news list. initView inflates the layout and sets up the title bar. It then binds the annotated
 * views and swaps an OldNewsFragment into the fl_old_news container through the activity's
 * framework FragmentManager. The title bar's return icon opens the host's navigation drawer, so
 * the host must be a HomeActivity. The Unbinder saved at bind time is released in onDestroyView.
 */
package com.talriza.mo9.helper.functions.fragment;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talriza.mo9.helper.R;
import com.talriza.mo9.helper.common.base.BaseLazyFragment;
import com.talriza.mo9.helper.common.base.TopTitleLayout;
import com.talriza.mo9.helper.functions.H5Activity;
import com.talriza.mo9.helper.functions.HelpOldActivity;
import com.talriza.mo9.helper.functions.HomeActivity;
import com.talriza.mo9.helper.functions.KinshipActivity;
import com.talriza.mo9.helper.functions.OldNewsActivity;

@SuppressLint("ValidFragment")
public class ShowLoveFragment extends BaseLazyFragment {

    @BindView(R.id.top_title)
    TopTitleLayout topTitle;
    @BindView(R.id.tv_love_item_news)
    TextView tvLoveItemNews;
    @BindView(R.id.tv_love_item_help_old)
    TextView tvLoveItemHelpOld;
    @BindView(R.id.tv_love_item_interact)
    TextView tvLoveItemInteract;
    @BindView(R.id.tv_love_item_mall)
    TextView tvLoveItemMall;
    ImageView ivNews2;
    Unbinder unbinder;

    public static ShowLoveFragment getInstance() {
        return new ShowLoveFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPrepare() {

    }

    @Override
    protected void onInvisible() {

    }


    @Override
    protected void initData() {

    }

    String TAG = "resulttt";

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the layout_* attributes on the inflated root are not applied against
        // any container.
        View v = inflater.inflate(R.layout.fragment_show_love, null);
        // initTop looks up top_title on its own before ButterKnife.bind runs; bind then assigns
        // the same view to the field again.
        initTop(v);
        unbinder = ButterKnife.bind(this, v);
        // The transaction is only committed here, not executed at once, so the news fragment is
        // placed after this view has been returned.
        intoOldNewsFragment();
        return v;
    }

    private void initTop(View view) {
        topTitle = view.findViewById(R.id.top_title);
        topTitle.setTitleContent("表孝心");
        topTitle.setBackgroundColors(R.color.app_common_bg);
        topTitle.setTitleIvReturn(R.drawable.icon_sliding);
        topTitle.getTitleIvReturn().setVisibility(View.VISIBLE);
        topTitle.getTitleIvReturn().setOnClickListener(new View.OnClickListener() {
            // getActivity() is cast to HomeActivity to reach its drawer; any other host throws
            // ClassCastException on this click.
            @Override
            public void onClick(View view) {
                ((HomeActivity) getActivity()).mDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references that ButterKnife.bind set in initView, after the base class
        // has torn down the view.
        unbinder.unbind();
    }

    /**
     * ButterKnife routes clicks on all four entries to this method, which picks the target screen
     * by view id.
     */
    @OnClick({R.id.tv_love_item_news, R.id.tv_love_item_help_old, R.id.tv_love_item_interact, R.id.tv_love_item_mall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_love_item_news:
                startActivity(new Intent(getContext(), OldNewsActivity.class));
                break;
            case R.id.tv_love_item_help_old:
                startActivity(new Intent(getContext(), HelpOldActivity.class));

                break;
            case R.id.tv_love_item_interact:
                startActivity(new Intent(getContext(), KinshipActivity.class));

                break;
            case R.id.tv_love_item_mall:
                // The mall entry reuses the web-page activity, passing the page address and title
                // as the "url" and "title" extras.
                startActivity(new Intent(getContext(), H5Activity.class).
                        putExtra("url", "http://shop.example/app/index.php?i=3&c=entry&m=tshop&do=mobile&r=goods.detail&id=565").
                        putExtra("title", "陪伴商城"));
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public void intoOldNewsFragment() {
        // The activity's framework manager is used rather than a child manager, so the news
        // fragment is owned by the activity, not by this fragment.
        FragmentManager fgManager = getActivity().getFragmentManager();
        FragmentTransaction fragmentTransaction = fgManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_old_news, OldNewsFragment.getInstance(true));
        fragmentTransaction.commit();
    }


}

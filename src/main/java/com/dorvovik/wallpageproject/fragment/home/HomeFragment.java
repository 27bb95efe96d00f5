/*
 * Home screen with a search bar and two swipeable tabs, each hosting its own fragment inside a
 * ViewPager. init builds the pager adapter from the titles in list() and the fragments in
 * fragmentList(), then links the tab layout to the pager. Tapping the search area logs an
 * analytics event and opens the search screen.
 */
package com.dorvovik.wallpageproject.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.activity.home.SearchActivity;
import com.dorvovik.wallpageproject.base.BaseFragment;
import com.dorvovik.wallpageproject.baseadapter.BaseViewPagerAdapter;
import com.dorvovik.wallpageproject.view.tablayout.TabLayout;
import com.dorvovik.wallpageproject.view.tablayout.TablayoutSetting;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.tbtitle)
    TabLayout mTbtitle;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private BaseViewPagerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        //初始化viewpager
        adapter = new BaseViewPagerAdapter(getChildFragmentManager(), list(), fragmentList());
        mViewPager.setAdapter(adapter);
        // The limit equals the tab count, 2, so both tab fragments stay alive when the user
        // switches tabs.
        mViewPager.setOffscreenPageLimit(list().size());
        mViewPager.setCurrentItem(0);
        mTbtitle.setupWithViewPager(mViewPager);
        TablayoutSetting tablayoutSetting = new TablayoutSetting();
        tablayoutSetting.setmTbtitle(mViewPager, adapter, mTbtitle, list(), getContext());

    }

    /**
     * Titles line up by index with fragmentList(), so both lists must keep the same length and
     * order.
     */
    protected List<String> list() {
        List<String> home = new ArrayList<>();
        home.add("推荐");
        home.add("最新");
        return home;

    }

    protected List<Fragment> fragmentList() {
        List<Fragment> list = new ArrayList<>();
        list.add(TuiJianFragment.newInstance());
        list.add(HotFragment.newInstance());
        return list;
    }


    @OnClick(R.id.searchRl)
    public void onViewClicked() {
        // Records an analytics event for the search tap before opening the search screen.
        MobclickAgent.onEvent(context, "home_1.0.0_3");
        startActivity(new Intent(context, SearchActivity.class));
    }

}

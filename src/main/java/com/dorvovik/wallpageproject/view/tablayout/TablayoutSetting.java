/*
 * Gives every tab a custom view with two text views, one shown and bold when the tab is selected
 * and one shown when it is not, and keeps that pair in step as the selection changes. setmTbtitle
 * builds the views and titles with the first tab marked selected, then registers a listener whose
 * select and unselect callbacks call updateTabView.
 */
package com.dorvovik.wallpageproject.view.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.yatoooon.screenadaptation.ScreenAdapterTools;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.baseadapter.BaseViewPagerAdapter;

import java.util.List;

public class TablayoutSetting {
    private TextView tv_tab, tv_tab2;

    public void setmTbtitle(final ViewPager viewPager, BaseViewPagerAdapter baseViewPagerAdapter, TabLayout tablayout, List<String> stringList, final Context context) {
        // The tab layout must already hold at least as many tabs as the adapter has pages, and
        // stringList at least as many titles.
        for (int i = 0; i < baseViewPagerAdapter.getCount(); i++) {

            TabLayout.Tab tab = tablayout.getTabAt(i);//获得每一个tab
            tab.setCustomView(R.layout.item_tablayout);//给每一个tab设置view
            ScreenAdapterTools.getInstance().loadView(tab.getCustomView());//加载适配view
            if (i == 0) {
                // One analytics event is sent for the first tab and one for each other tab every
                // time this runs.
                MobclickAgent.onEvent(context,"home_1.0.0_1");
                tab.getCustomView().findViewById(R.id.tv_tab).setSelected(true);//第一个tab被选中
                tab.getCustomView().findViewById(R.id.tv_tab2).setVisibility(View.GONE);
                tab.getCustomView().findViewById(R.id.tv_tab).setVisibility(View.VISIBLE);
                ((TextView) tab.getCustomView().findViewById(R.id.tv_tab)).getPaint().setFakeBoldText(true);
            } else {
                MobclickAgent.onEvent(context,"home_1.0.0_2");
                tab.getCustomView().findViewById(R.id.tv_tab2).setVisibility(View.VISIBLE);
                tab.getCustomView().findViewById(R.id.tv_tab).setVisibility(View.GONE);
                tab.getCustomView().findViewById(R.id.tv_tab2).setSelected(false);//其他tab默认为不选中
                ((TextView) tab.getCustomView().findViewById(R.id.tv_tab2)).getPaint().setFakeBoldText(false);

            }
            ((TextView) tab.getCustomView().findViewById(R.id.tv_tab)).setText(stringList.get(i));//设置tab的名字
            ((TextView) tab.getCustomView().findViewById(R.id.tv_tab2)).setText(stringList.get(i));

        }
        tablayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(tab, true, context);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab, false, context);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 更新TabView状态
     *
     * @param tab
     * @param select true:选中；false 非选中
     */
    private void updateTabView(TabLayout.Tab tab, boolean select, Context context) {
        // The fields are overwritten on each call and end up holding the views of the last tab
        // updated.
        tv_tab = tab.getCustomView().findViewById(R.id.tv_tab);
        tv_tab2 = tab.getCustomView().findViewById(R.id.tv_tab2);
        if (select) {
            tv_tab.setVisibility(View.VISIBLE);
            tv_tab2.setVisibility(View.GONE);

            tv_tab.setSelected(true);
            tv_tab.getPaint().setFakeBoldText(true);

        } else {
            tv_tab2.setVisibility(View.VISIBLE);
            tv_tab.setVisibility(View.GONE);

            // Unselecting clears the selected state of tv_tab while it is hidden, and its bold
            // flag stays until the next selection sets it again.
            tv_tab.setSelected(false);
            tv_tab2.getPaint().setFakeBoldText(false);


        }
    }

}

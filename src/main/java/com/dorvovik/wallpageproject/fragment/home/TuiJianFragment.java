/*
 * Builds a recommended home tab as one vertically scrolling RecyclerView that a vlayout
 * DelegateAdapter splits into four one-item sections: a banner, a horizontal category strip, a
 * featured wallpaper grid and a hot list grid. The inner list adapters are created once in
 * adapter(), and network results reaching showSuccess are told apart by the request code, parsed
 * into beans and pushed into those adapters or into views captured while a section was bound. A
 * pull-to-refresh resets page and type and requests all four lists. A load-more raises page and
 * fetches only the hot list, and type then tells showSuccess and showError whether to replace or
 * extend the list and which indicator to finish.
 */
package com.dorvovik.wallpageproject.fragment.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.analytics.MobclickAgent;
import com.dorvovik.wallpageproject.Presenter.Prestener;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.activity.WebViewActivity;
import com.dorvovik.wallpageproject.activity.home.HomeTypeActivity;
import com.dorvovik.wallpageproject.activity.home.WallpaperDetailsActivity;
import com.dorvovik.wallpageproject.adapter.home.AppBeanAdapter;
import com.dorvovik.wallpageproject.adapter.home.BaseDelegateAdapter;
import com.dorvovik.wallpageproject.adapter.home.DynamicAdapter;
import com.dorvovik.wallpageproject.adapter.home.HotAdapter;
import com.dorvovik.wallpageproject.base.BaseFragment;
import com.dorvovik.wallpageproject.baseadapter.BaseViewHolder;
import com.dorvovik.wallpageproject.bean.home.GetBannerListBean;
import com.dorvovik.wallpageproject.bean.home.GetClassListBean;
import com.dorvovik.wallpageproject.bean.home.GetHotListBean;
import com.dorvovik.wallpageproject.bean.home.GetListByClassBean;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.utils.GsonUtil;
import com.dorvovik.wallpageproject.utils.ScreenUtil;
import com.dorvovik.wallpageproject.utils.StatusBarUtil;
import com.dorvovik.wallpageproject.utils.UIUtils;
import com.dorvovik.wallpageproject.view.ScaleRoundedImageView;
import com.dorvovik.wallpageproject.view.XXBanner;
import com.dorvovik.wallpageproject.view.tablayout.SimpleRecycleView;
import com.dorvovik.wallpageproject.view.tablayout.SpaceItemDecoration;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * 首页推荐Fragment
 */

public class TuiJianFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * Used by Net, onResume and onLoadMore to request the home lists.
     */
    @Prestener
    NetMethod netMethod;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Section adapters in display order: the delegate lays them out top to bottom as banner,
     * categories, featured, hot.
     */
    private List<DelegateAdapter.Adapter> mAdapters;
    private DelegateAdapter delegateAdapter;
    private BaseDelegateAdapter bannerAdapter;

    /**
     * The inner adapters are made once and reused by every rebind, so data set by showSuccess
     * survives the section rows being recycled.
     */
    AppBeanAdapter typeListAdapter;
    DynamicAdapter dynamicAdp;
    HotAdapter hotAdp;


    Context context;

    /**
     * Latest parsed featured response, written and read only in case 9.
     */
    private GetListByClassBean getChoicenessListBean;

    /**
     * Hot list page. It is 1 after a refresh and raised by onLoadMore, and showError steps it back
     * when a load-more hot request fails.
     */
    private int page = 1;
    /**
     * 0 during a refresh and 1 during a load-more. Case 10 uses it to choose between replacing and
     * extending the hot list, and together with showError it picks finishRefresh or
     * finishLoadMore.
     */
    private int type = 0;
    /**
     * Cleared while the fragment is hidden, so onResume refetches the featured list only when the
     * tab is shown.
     */
    private boolean isVis = true;

    /**
     * These views are captured in the banner and hot sections' onBindViewHolder and stay null
     * until those rows are bound, which is why showSuccess checks bannerLin and hotLl.
     */
    XXBanner xBanner;
    LinearLayout bannerLin;
    LinearLayout hotLl;


    /**
     * Banner items given to the XXBanner; the click listener indexes this list by page position.
     */
    List<GetBannerListBean.DataBean.DatalistBean> data;

    public static TuiJianFragment newInstance() {
        return new TuiJianFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tuijian;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Kept for Glide, intents and the scaling helpers used during binding and in showSuccess.
        context = activity;
    }

    @SuppressLint("ResourceType")
    @Override
    protected void init(Bundle saveInstance) {
        // adapter() must run first, because the refresh below starts requests whose results are
        // written into typeListAdapter, dynamicAdp and hotAdp.
        adapter();
        initRefresh();
    }

    private void initRefresh() {
        refresh.setOnRefreshLoadMoreListener(this);
        refresh.setRefreshHeader(new ClassicsHeader(context));
        refresh.setRefreshFooter(new ClassicsFooter(context));
        // Refreshing with no delay triggers onRefresh, and with it Net, for the first load.
        refresh.autoRefresh(0);
    }

    /**
     * Requests the category list, featured page 1, the hot list at the current page and the banner
     * list. Each result that reaches showSuccess calls finishRefresh.
     */
    private void Net() {
        netMethod.GetClassList();
        netMethod.GetChoicenessList(1);
        netMethod.GetHotList(page);
        netMethod.GetBannerList(1, 0);
    }

    private void adapter() {
        mAdapters = new LinkedList<>();
        hotAdp = new HotAdapter(getContext(), null, R.layout.item_home_type_hotitem);
        typeListAdapter = new AppBeanAdapter(getContext(), null);
        dynamicAdp = new DynamicAdapter(getContext(), null, R.layout.item_home_type_dynamicitem);

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRecyclerView.setRecycledViewPool(viewPool);
        // Lets the shared pool keep up to ten recycled holders of view type 0.
        viewPool.setMaxRecycledViews(0, 10);

        // With true, the delegate uses each section's own view type, the Config constants, instead
        // of remapping them per adapter.
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        mRecyclerView.setAdapter(delegateAdapter);

        // Banner section: one item. Binding only captures the banner views and sets its listeners;
        // the images appear when case 12 calls setData.
        bannerAdapter = new BaseDelegateAdapter(getContext(), new LinearLayoutHelper(), R.layout.item_home_type_banner, 1, Config.BANNER_VIEW_TYPE) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                xBanner = holder.getView(R.id.banner);
                bannerLin = holder.getView(R.id.bannerLin);
                // position1 indexes data, the list handed to setData in case 12, including the
                // repeated first item when there were two banners.
                xBanner.setOnItemClickListener((banner, model, view, position1) -> {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", data.get(position1).getUrl());
                    startActivity(intent);
                });

                xBanner.loadImage((banner, model, view, position1) -> {
                    ScaleRoundedImageView imageView = view.findViewById(R.id.iv_banner);
                    //加载网络图片
                    Glide.with(context).load(((GetBannerListBean.DataBean.DatalistBean) model).getBackgroundImage()).apply(new RequestOptions().placeholder(R.drawable.img_zhanwei_banner).error(R.drawable.img_zhanwei_banner)).into(imageView);
                });
            }
        };

        mAdapters.add(bannerAdapter);
        mAdapters.add(new BaseDelegateAdapter(getContext(), new LinearLayoutHelper(), R.layout.item_home_type_type, 1, Config.TYPE_VIEW_TYPE) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                SimpleRecycleView recycleView = holder.getView(R.id.recycler);
                RelativeLayout rl = holder.getView(R.id.parent_layout);
                View v = holder.getView(R.id.main_line);
                // typeListAdapter is made once in adapter(), so a rebind keeps the categories that
                // case 8 of showSuccess filled in.
                recycleView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL));
                // Five scaled 150-unit cells leave the rest of the screen split into six gaps.
                // Example: screen 1080 with a scale of 1 gives width 750 and size (1080 - 750) / 6
                // = 55, used both as left padding and as item spacing.
                int width = ((int) UIUtils.getInstance(context).getScaleValue(150)) * 5;
                int size = (ScreenUtil.getScreenWidth(context) - width) / 6;
                recycleView.setPadding(size, 0, 0, 0);
                int bottom = (int) getResources().getDimension(R.dimen.img_bottom);
                // A rebound row already has its decoration and scroll listener.
                if (recycleView.getItemDecorationCount() == 0) {
                    recycleView.addItemDecoration(new SpaceItemDecoration(size, bottom));
                }
                recycleView.setAdapter(typeListAdapter);
                // Each bind replaces the click listener. position1 indexes getmList, and the size
                // check ignores taps while the list is empty.
                typeListAdapter.setOnClickListener((view, position1) -> {
                    if (typeListAdapter != null && typeListAdapter.getmList() != null && typeListAdapter.getmList().size() > 0) {
                        Intent intent = new Intent(getContext(), HomeTypeActivity.class);
                        intent.putExtra("className", typeListAdapter.getmList().get(position1).getClassName());
                        intent.putExtra("classId", typeListAdapter.getmList().get(position1).getID());
                        intent.putExtra("type", 0);
                        startActivity(intent);
                        MobclickAgent.onEvent(getContext(), "home_1.0.0_10");
                    }
                });

                // Selecting a category scrolls the strip toward that item.
                typeListAdapter.setOnItemSelectedListener((v1, position1) -> recycleView.smoothHorizontalScrollToNext(position1));

                // Clearing first leaves exactly one listener, tied to this bind's rl and v.
                recycleView.clearOnScrollListeners();
                recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // range only grows, keeping the widest content seen. It is a fragment
                        // field shared by every rebind and is never reset.
                        int horizontalScrollRange = recyclerView.computeHorizontalScrollRange();
                        if (horizontalScrollRange > range) {
                            range = horizontalScrollRange;
                        }
                        int horizontalScrollOffset = recyclerView.computeHorizontalScrollOffset();
                        int horizontalScrollExtent = recyclerView.computeHorizontalScrollExtent();
                        // Fraction of the scrollable distance already scrolled, from 0 at the
                        // start to 1 at the end. Example: range 1000, extent 400, offset 300 gives
                        // 0.5. Content that fits the width has nothing to scroll and gives 0.
                        float scrll = range > horizontalScrollExtent ? (float) (horizontalScrollOffset * 1.0 / (range - horizontalScrollExtent)) : 0;
                        float width1 = rl.getWidth() - v.getWidth();

                        v.setTranslationX(width1 * scrll);
                        Log.e("scrll", width1 + "---" + range + "------" + scrll + "---" + horizontalScrollOffset + "----" + horizontalScrollExtent);
                    }
                });
            }
        });

        // Featured section: a three-column grid backed by dynamicAdp, with a header row that opens
        // the full featured category.
        mAdapters.add(new BaseDelegateAdapter(getContext(), new LinearLayoutHelper(), R.layout.item_home_type_dynamic, 1, Config.WALLPAGER_VIEW_TYPE) {

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                RecyclerView recycleView = holder.getView(R.id.recycler);
                LinearLayout relative = holder.getView(R.id.relative);
                recycleView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recycleView.setAdapter(dynamicAdp);

                relative.setOnClickListener(v -> {
                    // Ignores taps that arrive before any featured wallpaper is loaded.
                    if (dynamicAdp.getDatas().isEmpty()) {
                        return;
                    }
                    MobclickAgent.onEvent(getContext(), "home_1.0.0_6");
                    Intent intent = new Intent(getContext(), HomeTypeActivity.class);
                    intent.putExtra("className", "精选壁纸");
                    // position is this section's own item index; the section holds one item, so it
                    // is 0 and the ID comes from the first featured wallpaper.
                    intent.putExtra("classId", dynamicAdp.getDatas().get(position).getID());
                    intent.putExtra("type", 1);
                    intent.putExtra("tag", "精选壁纸");
                    startActivity(intent);
                });

                // A tap opens the detail screen with the tapped index and ID plus the whole
                // featured list, so that screen receives the same items and start point.
                dynamicAdp.setOnClickListener((view, position1) -> {
                    if (dynamicAdp != null && dynamicAdp.getDatas() != null && dynamicAdp.getDatas().size() > 0) {
                        MobclickAgent.onEvent(getContext(), "home_1.0.0_5");
                        Intent intent = new Intent(getContext(), WallpaperDetailsActivity.class);
                        intent.putExtra("postion", position1);
                        intent.putExtra("WPMId", dynamicAdp.getDatas().get(position1).getID());
                        intent.putExtra("Bean", (Serializable) dynamicAdp.getDatas());
                        intent.putExtra("tag", "精选壁纸");
                        startActivity(intent);
                    }
                });

            }
        });


        // Hot section: a two-column grid backed by hotAdp. hotLl is captured so case 10 can show
        // or hide the block.
        mAdapters.add(new BaseDelegateAdapter(getContext(), new LinearLayoutHelper(), R.layout.item_home_type_hot, 1, Config.HOT_VIEW_TYPE) {

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                hotLl = holder.getView(R.id.hotLl);
                RecyclerView recycleView = holder.getView(R.id.recycler);
                recycleView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                recycleView.setAdapter(hotAdp);

                // Opens the tapped hot entry's category, using the entry's name and ID.
                hotAdp.setItemListener((view, position1) -> {
                    if (hotAdp != null && hotAdp.getDatas() != null && hotAdp.getDatas().size() > 0) {
                        MobclickAgent.onEvent(getContext(), "home_1.0.0_7");
                        Intent intent = new Intent(getContext(), HomeTypeActivity.class);
                        intent.putExtra("className", hotAdp.getDatas().get(position1).getTName());
                        intent.putExtra("classId", hotAdp.getDatas().get(position1).getID());
                        intent.putExtra("type", 1);
                        intent.putExtra("MaiDian", "首页-热门推荐");
                        startActivity(intent);
                    }
                });
            }
        });

        delegateAdapter.setAdapters(mAdapters);
    }

    /**
     * Widest horizontal scroll range seen by the category strip, used as the divisor base for the
     * indicator position.
     */
    int range;//宽度

    @Override
    public void showSuccess(Object object, int what) {
        super.showSuccess(object, what);
        // Runs for every result, so the first response to arrive ends the refresh spinner.
        refresh.finishRefresh();
        switch (what) {
            case 8:
                // Categories. An empty or unparsed response leaves the earlier categories in
                // place.
                GetClassListBean typeListBean = GsonUtil.GsonToBean(object.toString(), GetClassListBean.class);
                if (typeListBean != null && typeListBean.getData() != null && typeListBean.getData().size() > 0) {
                    typeListAdapter.setData(typeListBean.getData());
                    typeListAdapter.notifyDataSetChanged();
                }
                break;
            case 9:
                // Featured list. This result also arrives after the request that onResume makes.
                getChoicenessListBean = GsonUtil.GsonToBean(object.toString(), GetListByClassBean.class);
                if (getChoicenessListBean != null && getChoicenessListBean.getData() != null && getChoicenessListBean.getData().getDatalist() != null) {
                    dynamicAdp.setDatas(getChoicenessListBean.getData().getDatalist());
                    dynamicAdp.notifyDataSetChanged();
                }
                break;
            case 10:
                GetHotListBean getHotListBean = GsonUtil.GsonToBean(object.toString(), GetHotListBean.class);
                // Hot list. The hotAdp null check leaves the load-more state below still evaluated
                // when parsing fails.
                if (getHotListBean != null && getHotListBean.getData() != null && hotAdp != null) {
                    // On refresh a non-empty page replaces the data and shows the block, and an
                    // empty page hides it. On load-more the page goes to setAllDatas without the
                    // empty check.
                    if (type == 0) {
                        if (getHotListBean.getData().getDatalist() != null && getHotListBean.getData().getDatalist().size() > 0) {
                            hotAdp.setDatas(getHotListBean.getData().getDatalist());
                            hotAdp.notifyDataSetChanged();
                            if (hotLl != null) hotLl.setVisibility(View.VISIBLE);
                        } else {
                            if (hotLl != null) hotLl.setVisibility(View.GONE);
                        }
                    } else {
                        hotAdp.setAllDatas(getHotListBean.getData().getDatalist());
                        hotAdp.notifyDataSetChanged();
                    }
                }

                // Load-more turns off once the adapter holds at least totalcount items. Example:
                // totalcount 20 with 20 items loaded disables it, and an unparsed response keeps
                // it enabled.
                if (hotAdp != null && hotAdp.getDatas() != null && getHotListBean != null && getHotListBean.getData() != null && hotAdp.getDatas().size() >= getHotListBean.getData().getTotalcount()) {
                    refresh.setEnableLoadMore(false);
                } else {
                    refresh.setEnableLoadMore(true);
                }

                // Ends whichever indicator the request started, chosen by type.
                if (type == 0) {
                    refresh.finishRefresh();
                } else {
                    refresh.finishLoadMore();
                }
                break;
            case 12:
                // Banner list. The non-empty branch needs bannerLin, so nothing changes there if
                // the banner row has not been bound yet.
                GetBannerListBean getBannerListBean = GsonUtil.GsonToBean(object.toString(), GetBannerListBean.class);
                if (getBannerListBean != null && getBannerListBean.getData() != null && getBannerListBean.getData().getDatalist().size() > 0) {
                    if (null != bannerLin) {
                        bannerLin.setVisibility(View.VISIBLE);
                        data = getBannerListBean.getData().getDatalist();
                        // Two banners become three by repeating the first, [A, B] into [A, B, A].
                        // After that, only a single banner reaches the size <= 2 branch and gets
                        // 43-unit side margins; three or more fill the width.
                        if (data.size() == 2) {
                            data.add(getBannerListBean.getData().getDatalist().get(0));
                        }

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) UIUtils.getInstance(context).getScaleValue(500));
                        if (data.size() <= 2) {
                            layoutParams.leftMargin = (int) UIUtils.getInstance(context).getScaleValue(43);
                            layoutParams.rightMargin = (int) UIUtils.getInstance(context).getScaleValue(43);
                        } else {
                            layoutParams.leftMargin = 0;
                            layoutParams.rightMargin = 0;
                        }
                        xBanner.setLayoutParams(layoutParams);

                        // Auto-play runs only when there is more than one page to cycle through.
                        xBanner.setAutoPlayAble(data.size() > 1);
                        xBanner.setIsClipChildrenMode(true);
                        xBanner.setData(R.layout.item_banner, data, null);
                    }
                } else {
                    // An empty or unparsed response hides the banner block and shrinks it to 5 by
                    // 5 scaled units.
                    bannerLin.setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutParams = bannerLin.getLayoutParams();
                    layoutParams.height = (int) UIUtils.getInstance(context).getScaleValue(5);
                    layoutParams.width = (int) UIUtils.getInstance(context).getScaleValue(5);
                    bannerLin.setLayoutParams(layoutParams);
                }
                break;
        }
    }

    @Override
    public void showError(int code, String err, int requestCode) {
        super.showError(code, err, requestCode);
        // Mirrors showSuccess: a refresh error ends the refresh indicator, and a load-more error
        // ends the load-more indicator.
        if (type == 0) {
            refresh.finishRefresh();
        } else {
            // A failed hot-list page is asked for again by the next load-more.
            if (requestCode == 10) page--;
            refresh.finishLoadMore();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing the tab switch the status bar style and track isVis for onResume.
        if (hidden) {
            isVis = false;
            StatusBarUtil.setStatusBar(getActivity(), false, false);
        } else {
            StatusBarUtil.setStatusBar(getActivity(), false, true);
            isVis = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the featured grid whenever the tab resumes while shown; the result is handled
        // by case 9.
        if (isVis)
            netMethod.GetChoicenessList(1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh starts over: page goes back to 1 and type to 0, so case 10 replaces the hot
        // list.
        type = 0;
        page = 1;
        Net();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Only the hot list pages, and page rises before the request, so showError undoes the rise
        // if that request fails.
        type = 1;
        page++;
        netMethod.GetHotList(page);
    }

    /**
     * One view type per section, passed to each BaseDelegateAdapter so the sections keep separate
     * recycled holders.
     */
    interface Config {
        int BANNER_VIEW_TYPE = 1;

        int TYPE_VIEW_TYPE = 2;

        int WALLPAGER_VIEW_TYPE = 3;

        int HOT_VIEW_TYPE = 4;

    }
}

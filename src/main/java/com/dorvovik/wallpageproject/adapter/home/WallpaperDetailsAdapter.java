/*
 * Binds each page of a wallpaper detail pager. Entries with at least one detail record show the
 * wallpaper, the author avatar, like, download and share counts, and an ad view. Entries without
 * detail show a shared draw-feed ad with an inflated title, description and button overlay. Taps
 * go to two caller-set listeners, and the caller reports a finished like, download or share back
 * through setlikeView, setDownCount and setShareCount. Those methods change the first detail
 * record and refresh the item with a payload. Every bind overwrites the view fields, so those
 * fields point at the most recently bound page.
 */
package com.dorvovik.wallpageproject.adapter.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.lechuan.midunovel.view.FoxListener;
import com.lechuan.midunovel.view.FoxWallView;
import com.lmx.library.media.OnPageChangeListener;
import com.umeng.analytics.MobclickAgent;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.baseadapter.BaseViewHolder;
import com.dorvovik.wallpageproject.baseadapter.MutiLayoutBaseAdapter;
import com.dorvovik.wallpageproject.bean.home.GetListByClassBean;
import com.dorvovik.wallpageproject.bean.home.GetListByClassBean.DataBean.DatalistBean;
import com.dorvovik.wallpageproject.utils.ButtonUtils;
import com.dorvovik.wallpageproject.utils.OnClickListener;
import com.dorvovik.wallpageproject.view.LikeLayout;
import com.dorvovik.wallpageproject.view.ScaleRoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 壁纸详情
 */
public class WallpaperDetailsAdapter extends MutiLayoutBaseAdapter<DatalistBean> implements OnPageChangeListener {
    /**
     * These view fields are reassigned on each onBinds call, so they refer to the last bound
     * holder's views, not necessarily to the page at the position passed to the update methods.
     */
    private TextView praiseCountTv,downCountTv,shareCountTv,tvTag,tvContent;
    private LinearLayout yulanLinear,downLinear,shareLinear,headLinear;
    private ImageView loveBtn;
    private WallpaperOnClickListener loveOnClickListener;
    /**
     * A value of -1 makes getItemType return 1 for every position and any other value gives 0, so
     * this switches the layout of the whole list rather than of single items.
     */
    private int type=0;
    /**
     * Its views serve as the payload objects that the count update methods pass to
     * notifyItemChanged.
     */
    private BaseViewHolder baseViewHolder;
    private LikeLayout likeLayout;
    private OnClickListener onClickListener;
    private Handler mHandler=new Handler(Looper.getMainLooper());
    private RelativeLayout xiangQingRelat;
    private FrameLayout mFrameLayout;
    private Activity activity;
    private TTDrawFeedAd ttDrawFeedAd;//广告

    /**
     * The ad is stored as given and may be null; pages without detail records then get no ad view
     * at all.
     */
    public WallpaperDetailsAdapter(TTDrawFeedAd ttDrawFeedAd, Activity activity, Context context, List mList, int[] mLayouts){
        super(context, mList, mLayouts);
        this.activity=activity;
        this.ttDrawFeedAd=ttDrawFeedAd;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setLoveOnClickListener(WallpaperOnClickListener loveOnClickListener) {
        this.loveOnClickListener = loveOnClickListener;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    public void setTtDrawFeedad(TTDrawFeedAd ttDrawFeedad) {
        this.ttDrawFeedAd = ttDrawFeedad;
    }


    /**
     * Increments the download count only while the first detail's down flag is set, and clears
     * that flag in the same step. Repeated calls for one flagged record therefore add exactly one:
     * a count of 7 with the flag set becomes 8, and a second call leaves it at 8. Nothing changes
     * before the first bind, while downCountTv is still null.
     */
    public void setDownCount(int position){
        if(downCountTv!=null){
            if(getDatas().get(position).getDetail().get(0).isDown()){
                getDatas().get(position).getDetail().get(0).setDown(false);
                getDatas().get(position).getDetail().get(0).setDownCount(getDatas().get(position).getDetail().get(0).getDownCount()+1);
                notifyItemChanged(position,baseViewHolder.getView(R.id.downCountTv));
            }
        }
    }
    /**
     * Unlike setDownCount there is no flag here, so each call adds one share to the first detail
     * record at that position.
     */
    public void setShareCount(int position){
        if(shareCountTv!=null){
            getDatas().get(position).getDetail().get(0).setShareCount(getDatas().get(position).getDetail().get(0).getShareCount()+1);
            notifyItemChanged(position,baseViewHolder.getView(R.id.shareCountTv));

        }
    }
    /**
     * A types value of 0 records a like, adding one to the count and setting the collection flag
     * to 1, so 5 becomes 6. A value of 1 removes one only when the count is above zero, so 0 never
     * turns into -1. Other values do nothing. Both cases need a prior bind so that the like views
     * are non-null.
     */
    public void setlikeView(int types, int position){
        if(loveBtn!=null&&praiseCountTv!=null){
            if(types==0){
                //点赞
                getDatas().get(position).getDetail().get(0).setCollectionCount(getDatas().get(position).getDetail().get(0).getCollectionCount()+1);
                getDatas().get(position).getDetail().get(0).setCollection(1);
                notifyItemChanged(position,baseViewHolder.getView(R.id.praiseCountTv));
            }else if(types==1){
                if(getDatas().get(position).getDetail().get(0).getCollectionCount()>0){
                    //取消点赞
                    getDatas().get(position).getDetail().get(0).setCollectionCount(getDatas().get(position).getDetail().get(0).getCollectionCount()-1);
                    getDatas().get(position).getDetail().get(0).setCollection(0);
                    notifyItemChanged(position,baseViewHolder.getView(R.id.praiseCountTv));
                }
            }

        }
    }
    @Override
    public int getItemType(int position) {
        if (type == -1) {
            return 1;
        } else {
            return 0;
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onBinds(final BaseViewHolder holder, final DatalistBean dataLinearBean, final int postion, final int itemType) {
        baseViewHolder=holder;
        xiangQingRelat=holder.getView(R.id.xiangQingRelat);
        final ImageView wallpaperImg=holder.getView(R.id.wallpaperImg);//壁纸图片
        final FoxWallView foxWallView=holder.getView(R.id.mFoxWallView);
        final ScaleRoundedImageView headImg=holder.getView(R.id.headImg);//头像
        praiseCountTv=holder.getView(R.id.praiseCountTv);
        downCountTv=holder.getView(R.id.downCountTv);
        downLinear=holder.getView(R.id.downLinear);
        shareCountTv=holder.getView(R.id.shareCountTv);
        shareLinear=holder.getView(R.id.shareLinear);
        tvContent=holder.getView(R.id.tvContent);
        tvTag=holder.getView(R.id.tvTag);
        yulanLinear=holder.getView(R.id.yulanLinear);
        likeLayout=holder.getView(R.id.likeLayout);
        loveBtn=holder.getView(R.id.loveBtn);
        headLinear=holder.getView(R.id.headLinear);
        mFrameLayout=holder.getView(R.id.mFrameLayout);
        // The detail list must hold at least one record because every use below reads element 0.
        // An empty or missing list sends the page to the ad branch instead.
        if (dataLinearBean != null && dataLinearBean.getDetail()!=null && dataLinearBean.getDetail().size()>0) {

            // Both containers are toggled because a recycled holder may previously have shown the
            // ad frame.
            if(xiangQingRelat!= null&& mFrameLayout !=null) {
                xiangQingRelat.setVisibility(View.VISIBLE);
                mFrameLayout.setVisibility(View.GONE);
            }
            //壁纸图片
            Glide.with(context).load(dataLinearBean.getFileUrl()).apply(new RequestOptions().placeholder(R.drawable.bg_black)).into(wallpaperImg);
            //头像
            Glide.with(context).load(dataLinearBean.getDetail().get(0).getHeadImg()).apply(new RequestOptions().placeholder(R.drawable.bitmap_img)).into(headImg);
            praiseCountTv.setText(""+dataLinearBean.getDetail().get(0).getCollectionCount());
            // A collection value of 1 marks the wallpaper as liked; any other value shows the
            // unliked icon.
            if(dataLinearBean.getDetail().get(0).getCollection()==1){
                loveBtn.setImageResource(R.drawable.love_true);
            }else {
                loveBtn.setImageResource(R.drawable.loveimg);
            }
            downCountTv.setText(""+dataLinearBean.getDetail().get(0).getDownCount());
            shareCountTv.setText(""+dataLinearBean.getDetail().get(0).getShareCount());
            tvContent.setText(""+dataLinearBean.getDetail().get(0).getDescription());
            // With an empty or null class name the tag is hidden; otherwise it is shown wrapped in
            // # signs, so Nature becomes #Nature#.
            if(TextUtils.isEmpty(dataLinearBean.getDetail().get(0).getClassName())){
                tvTag.setVisibility(View.GONE);
            }else {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText("#"+dataLinearBean.getDetail().get(0).getClassName()+"#");
            }
            // Tag, preview and header clicks all reach the same onClickListener with the clicked
            // view and the bind position, so that listener must tell them apart by the view.
            tvTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickListener!=null){
                        onClickListener.onClick(v,postion);
                    }
                }
            });
            yulanLinear.setOnClickListener(v -> {
                if(onClickListener!=null){
                    onClickListener.onClick(v,postion);
                }
            });
            // The like button passes the current collection value as the last argument, leaving
            // the caller to choose between like and unlike.
            loveBtn.setOnClickListener(v -> {
                //防止重复快速点击
                if (!ButtonUtils.isFastDoubleClick2()) {
                    if(loveOnClickListener!=null) {
                        loveOnClickListener.likeViewClick(dataLinearBean.getDetail().get(0).getID(),dataLinearBean.getDetail().get(0).getCreater(),postion,dataLinearBean.getDetail().get(0).getCollection());
                    }
                }
            });
            // A double tap only ever likes: onClick is called only when collection is 0, so
            // double-tapping a page that is already liked does nothing.
            GestureDetector detector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDown(MotionEvent e) {
                    return super.onDown(e);
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent event) {
                    return super.onSingleTapConfirmed(event);
                }

                @Override
                public boolean onDoubleTap(MotionEvent event) {
                    //双击
                    if(dataLinearBean.getDetail().get(0).getCollection()==0){
                        if(loveOnClickListener!=null) {
                            loveOnClickListener.onClick(dataLinearBean.getDetail().get(0).getCollection(), dataLinearBean.getDetail().get(0).getID(),
                                    dataLinearBean.getDetail().get(0).getCreater(), postion);
                        }
                    }
                    return super.onDoubleTap(event);
                }
            });
            // The empty click listener makes the layout clickable. This lets it keep receiving the
            // rest of a gesture after the touch listener below returns false for the down event.
            likeLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                }
            });
            likeLayout.setOnTouchListener((View v, MotionEvent event) -> {
                return detector.onTouchEvent(event);
            });
            //下载图片
            downLinear.setOnClickListener(v -> {
                if(loveOnClickListener!=null) {
                    loveOnClickListener.downOnClick(dataLinearBean.getFileUrl(),dataLinearBean.getDetail().get(0).getID(),dataLinearBean.getDetail().get(0).getCreater(),postion);
                }
            });
            //分享
            shareLinear.setOnClickListener(v -> {
                //防止重复快速点击
                if (!ButtonUtils.isFastDoubleClick2()) {
                    if(loveOnClickListener!=null) {
                        loveOnClickListener.shareClick(postion,dataLinearBean.getDetail().get(0).getID());
                    }
                }
            });
            headLinear.setOnClickListener(v -> {
                if(onClickListener!=null){
                    onClickListener.onClick(v,postion);
                }
            });
            //设置广告监听
            foxWallView.setAdListener(new FoxListener() {
                @Override
                public void onLoadFailed() {
                    //广告加载失败
                }
                @Override
                public void onReceiveAd() {
                    //收到广告
                }

                @Override
                public void onAdExposure() {
                    //广告曝光
                }

                @Override
                public void onAdClick() {
                    //广告点击
                    MobclickAgent.onEvent(context,"details_1.0.0_3");
                }

                @Override
                public void onCloseClick() {
                    //广告关闭按钮
                }

                @Override
                public void onAdActivityClose(String s) {
                    //广告页面关闭
                }

                @Override
                public void onFailedToReceiveAd() {
                    //广告无填充
                }
            });
            //加载广告
            activity.runOnUiThread(() -> foxWallView.loadAd(319189, ""+dataLinearBean.getDetail().get(0).getCreater()));
        }else {
            // Without an ad object this branch changes nothing on the page.
            if (xiangQingRelat != null && mFrameLayout != null && ttDrawFeedAd != null) {
                activity.runOnUiThread(() -> {
                    xiangQingRelat.setVisibility(View.GONE);
                    mFrameLayout.setVisibility(View.VISIBLE);
                    ttDrawFeedAd.getAdView();
                    // A rebound or second ad slot shares the one ad view: the frame is emptied and
                    // the view leaves its former frame before it is added here.
                    mFrameLayout.removeAllViews();
                    // Removing the view from its old parent is required, because adding a view
                    // that still has a parent throws an IllegalStateException.
                    if (ttDrawFeedAd.getAdView().getParent() != null) {
                        ((ViewGroup) ttDrawFeedAd.getAdView().getParent()).removeView(ttDrawFeedAd.getAdView());
                    }
                    mFrameLayout.addView(ttDrawFeedAd.getAdView());
                    // The overlay is added after the ad view, so it is drawn on top of it.
                    initAdViewAndAction(ttDrawFeedAd,mFrameLayout);
                });

            }
        }
    }
    /**
     * Inflates the overlay without a parent and fills its title, description and button text from
     * the ad. The frame is then registered so that taps on the title or description count as ad
     * clicks and taps on the button count as a creative click. The three interaction callbacks are
     * left empty.
     */
    private void initAdViewAndAction(TTDrawFeedAd ad, FrameLayout mFrameLayout) {

        View adViewLinear = activity.getLayoutInflater().inflate(R.layout.native_draw_action_item, null, false);

        TextView title = adViewLinear.findViewById(R.id.tv_title);
        title.setText(ad.getTitle());

        TextView descriptionTextView = adViewLinear.findViewById(R.id.tv_desc);
        descriptionTextView.setText(ad.getDescription());


        Button downloadButton = adViewLinear.findViewById(R.id.button_creative);
        downloadButton.setText(ad.getButtonText());

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.START| Gravity.BOTTOM;
        // These margins of 10 are raw pixels rather than density-independent units, since
        // FrameLayout.LayoutParams margins are given in pixels.
        layoutParams.leftMargin = 10;
        layoutParams.bottomMargin = 10;
        mFrameLayout.addView(adViewLinear, layoutParams);
        List<View> clickViews  = new ArrayList<>();
        clickViews.add(title);
        clickViews.add(descriptionTextView);

        List<View> creativeViews =  new ArrayList<>();
        creativeViews.add(downloadButton);

        // The whole frame is registered as the ad container, which also includes the ad view added
        // by the caller.
        ad.registerViewForInteraction(mFrameLayout, clickViews ,creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
            }

        });
    }

    @Override
    public void onPageSelected(int position, View view) {
        // Page changes from the pager are relayed to the listener when one is set, and the
        // position is logged at error level either way.
        if (loveOnClickListener!=null){
            loveOnClickListener.onPageSelected(position, view);
        }
        Log.e("onPageSelected", "" + position);
    }


    /**
     * Callbacks for page actions. The parameter order differs between them: onClick takes the
     * collection value first while likeViewClick takes it last, and downOnClick passes the file
     * URL before the ids.
     */
    public interface WallpaperOnClickListener{
        void onClick(int types, int id, int creater, int postion);
        void downOnClick(String url, int id, int creater, int postion);
        void shareClick(int postion, int id);
        void likeViewClick(int id, int creater, int postion,int types);
        void onPageSelected(int postion, View view);
    }

}

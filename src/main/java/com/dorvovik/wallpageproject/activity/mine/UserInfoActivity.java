/*
 * Shows another user's profile above a two-page ViewPager holding a DownFragment and a
 * CollectionFragment. The user id comes from the "OtherUserId" extra. When it is set, the profile
 * is requested under a loading dialog, and the USER_INFO reply fills in the avatar, name, ID and
 * the two counts. The pager is built 50 ms after init, using the collapsing toolbar's height,
 * which each fragment receives. The two count blocks also act as tabs: clicking one switches the
 * page, and the current page's pair is drawn at full opacity while the other is at half.
 */
package com.dorvovik.wallpageproject.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvovik.wallpageproject.Presenter.Prestener;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.adapter.TableAdapter;
import com.dorvovik.wallpageproject.base.BaseActivity;
import com.dorvovik.wallpageproject.bean.mine.UserInfoBean;
import com.dorvovik.wallpageproject.fragment.home.CollectionFragment;
import com.dorvovik.wallpageproject.fragment.home.DownFragment;
import com.dorvovik.wallpageproject.net.ConfigConstant;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.utils.GsonUtil;
import com.dorvovik.wallpageproject.utils.UtilsDialog;
import com.dorvovik.wallpageproject.view.ScaleRoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class UserInfoActivity extends BaseActivity {

    @Prestener
    NetMethod netMethod;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.headIv)
    ScaleRoundedImageView headIv;
    @BindView(R.id.IDTv)
    TextView IDTv;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.downCountTv)
    TextView downCountTv;
    @BindView(R.id.collectionTv)
    TextView collectionTv;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.downTxTv)
    TextView downTxTv;
    @BindView(R.id.collectionTxTv)
    TextView collectionTxTv;

    private TableAdapter adapter;
    /**
     * -1 means no id was passed. The fragments then still receive -1 as their "id".
     */
    private int OtherUserId = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setBarColor(BarColor.WRITE);
        OtherUserId = getIntent().getIntExtra("OtherUserId", -1);
        if (OtherUserId != -1) {
            UtilsDialog.showDialog(this);
            netMethod.getUserData(OtherUserId, 1);
        }
        // The height is read after a short delay because getHeight returns 0 until the view has
        // been laid out.
        new Handler().postDelayed(() -> {
            onViewPager(collapsingToolbar.getHeight());
        }, 50);
    }

    private void onViewPager(int pagerHeight) {
        // Highlights the download pair to match the pager's starting page, 0.
        setTextChange(0);
        adapter = new TableAdapter(getSupportFragmentManager(), fragmentList(pagerHeight));
        viewpager.setAdapter(adapter);
        // fragmentList builds a second, unused set here only to get its size, 2. A limit of 2
        // keeps both pages alive when switching.
        viewpager.setOffscreenPageLimit(fragmentList(pagerHeight).size());
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setTextChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setTextChange(int position) {
        // All four labels are dimmed first, then the selected pair is raised. Any position other
        // than 0 or 1 leaves all four dimmed.
        downCountTv.setAlpha(0.5f);
        downTxTv.setAlpha(0.5f);
        collectionTv.setAlpha(0.5f);
        collectionTxTv.setAlpha(0.5f);
        switch (position) {
            case 0:
                downCountTv.setAlpha(1);
                downTxTv.setAlpha(1);
                break;
            case 1:
                collectionTv.setAlpha(1);
                collectionTxTv.setAlpha(1);
                break;
        }
    }

    @Override
    public void showSuccess(Object data, int requestCode) {
        super.showSuccess(data, requestCode);
        switch (requestCode) {
            case ConfigConstant.Mine.USER_INFO://查看用户数据
                // Closes the dialog opened in init before the reply is parsed, so it closes even
                // if parsing yields nothing.
                UtilsDialog.hintDialog();
                UserInfoBean userBasicDate = GsonUtil.GsonToBean(data.toString(), UserInfoBean.class);
                if (userBasicDate != null && userBasicDate.getData() != null) {
                    RequestOptions options = new RequestOptions().placeholder(R.drawable.img_default_head)
                            .error(R.drawable.img_default_head);
                    Glide.with(this).load(userBasicDate.getData().getHeadImg()).apply(options).into(headIv);
                    nameTv.setText(userBasicDate.getData().getNickName());
                    IDTv.setText("ID：" + userBasicDate.getData().getID());
                    // The counts are shown only when the reply includes a wallpaper count object.
                    // Otherwise the labels keep their layout text.
                    if (userBasicDate.getData().getWallpaperCount() != null) {
                        downCountTv.setText(userBasicDate.getData().getWallpaperCount().getDownCount() + "");
                        collectionTv.setText(userBasicDate.getData().getWallpaperCount().getCollectionCount() + "");
                    }
                }
                break;
        }
    }

    protected List<Fragment> fragmentList(int pagerHeight) {
        List<Fragment> fragmentList = new ArrayList<>();
        // One Bundle carrying the user id is shared by both fragments.
        Bundle bundle = new Bundle();
        bundle.putInt("id", OtherUserId);
        Log.i("otherId", OtherUserId + "--------OtherUserId");
        // Index 0 is the download page and index 1 is the collection page. setCurrentItem and
        // setTextChange rely on this order.
        DownFragment downFragment = DownFragment.newInstance(pagerHeight);
        downFragment.setArguments(bundle);
        fragmentList.add(downFragment);
        CollectionFragment myCollect = CollectionFragment.newInstance(pagerHeight);
        myCollect.setArguments(bundle);
        fragmentList.add(myCollect);
        return fragmentList;
    }

    /**
     * The two count blocks switch pages, and the back button closes the screen.
     */
    @OnClick({R.id.backRl, R.id.collectionLl, R.id.dwonCountLl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backRl:
                finish();
                break;
            case R.id.dwonCountLl:
                viewpager.setCurrentItem(0);
                break;
            case R.id.collectionLl:
                viewpager.setCurrentItem(1);
                break;
        }
    }

}

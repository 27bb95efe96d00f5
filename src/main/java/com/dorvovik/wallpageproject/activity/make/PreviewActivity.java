/*
 * Shows the single picture passed in under the "images" extra and lets the user either leave or go
 * on to publish it. init loads the picture and keeps its address in imgUrl. The tv_btn handler
 * passes that address to PublishActivity as "imgUrl" and then closes this screen, so going back
 * from the publish screen does not return here.
 */
package com.dorvovik.wallpageproject.activity.make;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.umeng.analytics.MobclickAgent;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.base.BaseActivity;

import java.util.ArrayList;

public class PreviewActivity extends BaseActivity {

    @BindView(R.id.backRl)
    RelativeLayout backRl;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.rightRl)
    RelativeLayout rightRl;
    @BindView(R.id.titleRelativeLayout)
    RelativeLayout titleRelativeLayout;
    @BindView(R.id.imageView)
    ImageView imageView;

    /**
     * Set only when the "images" list holds exactly one entry. Otherwise it stays null, and
     * PublishActivity then receives a null "imgUrl".
     */
    private String imgUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        titleTv.setText("预览");

        ArrayList<String> srcs = getIntent().getStringArrayListExtra("images");
        // A missing list, or one with zero or several entries, is ignored and the image view stays
        // empty.
        if (srcs != null && srcs.size() == 1 && imageView != null) {
            imgUrl = srcs.get(0);
            Glide.with(this).load(srcs.get(0)).apply(new RequestOptions()
                    .placeholder(R.drawable.bitmap_img))
                    .into(imageView);
        }
    }

    @OnClick(R.id.backRl)
    public void backRl() {
        finish();
        MobclickAgent.onEvent(this, "release_1.0.0_5");
    }

    @OnClick(R.id.tv_btn)
    public void tv_btn() {
        MobclickAgent.onEvent(this, "release_1.0.0_4");
        // imgUrl is read at click time, so the address forwarded is whatever init stored, or null
        // if nothing was stored.
        Intent intent = new Intent(this, PublishActivity.class);
        intent.putExtra("imgUrl",imgUrl);
        startActivity(intent);
        // Finishing after startActivity takes the preview out of the back stack.
        finish();
    }
}

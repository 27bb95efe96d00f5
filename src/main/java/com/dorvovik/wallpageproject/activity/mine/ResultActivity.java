/*
 * Shows the outcome of a withdrawal. init reads "result" and "mon" from the launching intent and
 * colors a line and the result label to match one of three known result strings. It also loads a
 * feed ad into mExpressContainer: the ad object is created at once but loaded after a short delay,
 * and it is torn down in onDestroy. The rightRl button opens a dialog built once in init.
 */
package com.dorvovik.wallpageproject.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.umeng.analytics.MobclickAgent;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.ad.TTAdManagerHolder;
import com.dorvovik.wallpageproject.ad.XinXiLiuAd;
import com.dorvovik.wallpageproject.base.BaseActivity;
import com.dorvovik.wallpageproject.utils.StringUtils;
import com.dorvovik.wallpageproject.view.dialog.TiXianShuoMingDialog;

public class ResultActivity extends BaseActivity {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.lineTv)
    TextView lineTv;
    @BindView(R.id.resultTv)
    TextView resultTv;
    @BindView(R.id.monTv)
    TextView monTv;
    private String result="";
    private TiXianShuoMingDialog tiXianShuoMingDialog;
    @BindView(R.id.mExpressContainer)
    LinearLayout mExpressContainer;
    private TTAdNative mTTAdNative;
    private XinXiLiuAd xinXiLiuAd;

    @Override
    protected void init(Bundle savedInstanceState) {
        MobclickAgent.onEvent(this,"my_1.0.0_6");
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        //信息流广告
        xinXiLiuAd = new XinXiLiuAd(this, mExpressContainer, mTTAdNative);
        // The 50 ms delay gives layout a chance to run first; before the first layout pass,
        // getWidth() returns 0.
        new Handler().postDelayed(() -> {
            Log.i("宽度",mExpressContainer.getWidth()+"---");
            // The container's width in pixels is converted with px2dp before being passed as the
            // ad's width.
            xinXiLiuAd.setExpressViewWidth(StringUtils.px2dp(ResultActivity.this, mExpressContainer.getWidth()));
            xinXiLiuAd.loadExpressAd("YOUR_AD_SLOT_ID");
        }, 50);

        rightTv.setText("提现说明");
        titleTv.setText("我要提现");
        result=getIntent().getStringExtra("result");//提现结果
        // A missing "mon" extra gives null, which setText shows as empty text.
        monTv.setText(getIntent().getStringExtra("mon"));

        // The dialog is built once and reused for every rightRl click.
        tiXianShuoMingDialog=new TiXianShuoMingDialog(ResultActivity.this);

        // Comparing from the literal side keeps a missing extra (null) from throwing; any other
        // value leaves the layout's default colors.
        if ("待审核".equals(result)){
            lineTv.setBackgroundColor(getResources().getColor(R.color.color_b5b5b5));
            resultTv.setTextColor(getResources().getColor(R.color.color_b5b5b5));

        }else if ("提现成功".equals(result)){
            lineTv.setBackgroundColor(getResources().getColor(R.color.color_0ca19b));
            resultTv.setTextColor(getResources().getColor(R.color.color_b5b5b5));
        }else if ("提现失败".equals(result)){
            lineTv.setBackgroundColor(getResources().getColor(R.color.color_0ca19b));
            resultTv.setTextColor(getResources().getColor(R.color.color_ff5858));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_result;
    }

    @OnClick({R.id.backRl, R.id.rightRl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backRl:
                finish();
                break;
            case R.id.rightRl:
                //提现说明
                if (tiXianShuoMingDialog!=null) {
                    tiXianShuoMingDialog.showDialog();
                }
                MobclickAgent.onEvent(this,"my_1.0.0_7");
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens without init having created the ad object.
        if (xinXiLiuAd!=null){
            xinXiLiuAd.onDestroyView();
        }
    }
}

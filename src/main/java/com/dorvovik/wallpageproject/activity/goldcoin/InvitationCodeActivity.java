/*
 * Lets the user enter an invitation code and submit it. A text watcher marks the submit button
 * active, through isBtn and its background, only while the trimmed input is exactly six
 * characters. A click then sends the code through the injected netMethod. showSuccess reads the
 * server's JSON reply, shows its Message, and closes the screen.
 */
package com.dorvovik.wallpageproject.activity.goldcoin;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.dorvovik.wallpageproject.Presenter.Prestener;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.base.BaseActivity;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.utils.ToastUtils;
import com.dorvovik.wallpageproject.utils.UtilsDialog;

import org.json.JSONObject;

public class InvitationCodeActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.codeEdt)
    EditText codeEdt;
    @BindView(R.id.TvBtn)
    TextView TvBtn;

    @Prestener
    NetMethod netMethod;

    /**
     * True only while the trimmed input has length 6; TvBtn clicks do nothing otherwise.
     */
    private boolean isBtn=false;

    @Override
    protected void init(Bundle savedInstanceState) {
        titleTv.setText("填写邀请码");

        // Swaps the field background between the selected and normal styles as focus changes.
        codeEdt.setOnFocusChangeListener((view, b) -> {
            if (b)
                codeEdt.setBackgroundResource(R.drawable.bg_login_phone_selected);
            else
                codeEdt.setBackgroundResource(R.drawable.bg_login_phone_normal);
        });

        codeEdt.addTextChangedListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation_code;
    }

    @OnClick({R.id.backRl,R.id.TvBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.TvBtn:
                MobclickAgent.onEvent(this,"gold_1.0.0_27");

                if (isBtn){
                    if (!TextUtils.isEmpty(codeEdt.getText().toString().trim())){
                        netMethod.AddInviteCode(codeEdt.getText().toString().trim());
                    }else {
                        ToastUtils.showLongToast(InvitationCodeActivity.this,"邀请码不能为空");
                    }
                }

                break;
            case R.id.backRl:
                this.finish();

                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trims before measuring, so " 123456 " counts as six characters and enables the button,
        // while "12345" or "1234567" disable it. The analytics event fires on every change that
        // leaves six characters.
        if (!TextUtils.isEmpty(codeEdt.getText().toString().trim())&&codeEdt.getText().toString().trim().length()==6){
            MobclickAgent.onEvent(this,"gold_1.0.0_26");

            TvBtn.setBackgroundResource(R.drawable.bg_login_phone_resigin_select);
            isBtn=true;
        }else {
            isBtn=false;
            TvBtn.setBackgroundResource(R.drawable.bg_login_phone_resigin_normal);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void showSuccess(Object object,int type) {
        super.showSuccess(object,type);
        UtilsDialog.hintDialog();

        try {
            JSONObject jsonObject=new JSONObject(object.toString());
            ToastUtils.showLongToast(this,jsonObject.optString("Message"));
            this.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

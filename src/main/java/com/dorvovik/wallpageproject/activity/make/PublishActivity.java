/*
 * Lets the user publish a wallpaper made of a picture, a description of at most 50 characters and
 * one category tag. The user can also keep the unfinished entry as a draft in SPUtils under
 * "headUrl", "content", "type" and "isCaoGao". init requests the category list and restores any
 * saved draft, and the GETCLASSLIST reply fills the tags and preselects the draft's category or
 * else the first one. Publishing takes two requests in showSuccess: the image upload reply
 * triggers PublishWallpaper, and that reply clears the draft and closes the screen. Both back
 * paths check isFinish to decide whether to offer saving a draft first.
 */
package com.dorvovik.wallpageproject.activity.make;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.umeng.analytics.MobclickAgent;
import com.dorvovik.wallpageproject.Presenter.Prestener;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.activity.PhotoActivity;
import com.dorvovik.wallpageproject.adapter.make.MakeTagAdapter;
import com.dorvovik.wallpageproject.base.BaseActivity;
import com.dorvovik.wallpageproject.baseadapter.BaseViewHolder;
import com.dorvovik.wallpageproject.bean.UpImgBean;
import com.dorvovik.wallpageproject.bean.home.GetClassListBean;
import com.dorvovik.wallpageproject.net.ConfigConstant;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.utils.GsonUtil;
import com.dorvovik.wallpageproject.utils.InputMethodUtils;
import com.dorvovik.wallpageproject.utils.SPUtils;
import com.dorvovik.wallpageproject.utils.ToastUtils;
import com.dorvovik.wallpageproject.utils.UtilsDialog;
import com.dorvovik.wallpageproject.view.ScaleRoundedImageView;
import com.dorvovik.wallpageproject.view.dialog.Dialog;
import com.dorvovik.wallpageproject.view.editText.ContentEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishActivity extends BaseActivity implements ContentEditText.OnDelIdListener, TextWatcher {

    @BindView(R.id.moveImage)
    ScaleRoundedImageView moveImage;
    @BindView(R.id.backRl)
    RelativeLayout backRl;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.titleRelativeLayout)
    RelativeLayout titleRelativeLayout;
    @BindView(R.id.imgRelat)
    RelativeLayout imgRelat;
    @BindView(R.id.et_content)
    ContentEditText et_content;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Created in Recycler with no data; it is filled only when the category list arrives in
     * showSuccess.
     */
    private MakeTagAdapter makeTagAdapter;
    /**
     * Address of the picture to upload. It comes from a saved draft, the "imgUrl" extra, or a
     * picture chosen in PhotoActivity.
     */
    private String headUrl = "";
    /**
     * ID of the chosen category. 0 means none is chosen, and publishing is blocked until it
     * changes.
     */
    private int typeCtn = 0;

    /**
     * Mirrors the "isCaoGao" preference. It becomes true when a draft is saved and false again on
     * publish or on the "关闭" event.
     */
    private boolean isCaoGao = false;

    /**
     * Stays true until a draft is saved through caogaoLinear. While it is true, leaving the screen
     * first shows the keep-edits dialog.
     */
    private boolean isFinish = true;

    @BindView(R.id.caogaoLinear)
    LinearLayout caogaoLinear;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Prestener
    NetMethod netMethod;

    @Override
    protected void init(Bundle savedInstanceState) {

        // The reply is handled in showSuccess under GETCLASSLIST, which uses the makeTagAdapter
        // that Recycler creates further down in this method.
        netMethod.GetClassList();

        initListener();

        // Writes false at every start. Only saving a draft sets the stored flag to true.
        SPUtils.put(this,"isCaoGao",isCaoGao);

        // A saved draft picture takes priority over the picture passed from the preview screen.
        String src = SPUtils.get(this,"headUrl","");

        if (!TextUtils.isEmpty(src)) {
            Glide.with(this).load(src).apply(new RequestOptions()
                    .placeholder(R.drawable.bitmap_img)).into(moveImage);
            headUrl = src;
        }else {
            src = getIntent().getStringExtra("imgUrl");
            Glide.with(this).load(src).apply(new RequestOptions()
                    .placeholder(R.drawable.bitmap_img)).into(moveImage);
            headUrl = src;
        }

        EditText();
        // The draft text is restored after EditText() has registered the watcher, so setting it
        // also updates the counter and the 50-character limit.
        String content = SPUtils.get(this,"content","");

        if (!TextUtils.isEmpty(content)){
            et_content.setText(content);
        }

        titleTv.setText("发布");

        Recycler();
    }




    private void initListener() {
        // Touching or dragging the scroll area hides the keyboard. Returning false still lets the
        // scroll view handle the event.
        nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        InputMethodUtils.closeInputMethod(PublishActivity.this,et_content);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        InputMethodUtils.closeInputMethod(PublishActivity.this,et_content);
                        break;
                }
                return false;
            }
        });
    }




    /**
     * Registers this activity as the delete listener and the text watcher, so afterTextChanged
     * enforces the limit. It also reports analytics events on a click and when focus is lost.
     */
    private void EditText() {
        et_content.setOnDelIdListener(this);
        et_content.addTextChangedListener(this);
        et_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(PublishActivity.this, "release_1.0.0_6");
            }
        });
        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    MobclickAgent.onEvent(PublishActivity.this, "release_1.0.0_7");
                }
            }
        });
    }

    private void Recycler() {
        makeTagAdapter = new MakeTagAdapter(this,null,R.layout.item_tag);
        // Lays the tags out in wrapping rows. Vertical scrolling is turned off so the list scrolls
        // with the surrounding NestedScrollView.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this,FlexDirection.ROW,FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(makeTagAdapter);

        makeTagAdapter.setOnClickListener(new MakeTagAdapter.OnClickListener() {
            @Override
            public void onClick(View v, int position, BaseViewHolder holder) {

                if (makeTagAdapter == null) return;

                List datas = makeTagAdapter.getDatas();

                if (datas == null || datas.size() <= 0){
                    return;
                }

                // Only a holder that is currently laid out can be restyled; a click at a position
                // without one is ignored.
                BaseViewHolder Vholder = (BaseViewHolder) recycler.findViewHolderForAdapterPosition(position);
                if (Vholder == null) return;

                // Read before setSelectPosition(position) runs, so this value and the later
                // getSelectPosition calls still return the previous selection, or -1 when nothing
                // was selected.
                int num=makeTagAdapter.getSelectPosition();

                if (num==position)return;

                //更新当前点击选择项
                makeTagAdapter.updateSelect(Vholder);

                //判断上次是否有选择项
                if(makeTagAdapter.getSelectPosition()!=-1){
                    //获取上次选择项
                    BaseViewHolder holder1 = (BaseViewHolder) recycler.findViewHolderForAdapterPosition(makeTagAdapter.getSelectPosition());
                    //更新上次点选项为未选择状态
                    makeTagAdapter.updateUnSelect(holder1);
                }

                //记录当前选择项
                makeTagAdapter.setSelectPosition(position);

                // Example: clicking a tag whose data ID is 7 sets typeCtn to 7, and the publish
                // request then sends that value.
                typeCtn=((GetClassListBean.DataBean)makeTagAdapter.getDatas().get(position)).getID();

                MobclickAgent.onEvent(PublishActivity.this, "release_1.0.0_8");
            }
        });


    }

    @OnClick({R.id.backRl, R.id.tv_btn,R.id.caogaoLinear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backRl:
                // After a draft has been saved from caogaoLinear, isFinish is false and the screen
                // closes without asking again.
                if (isFinish) {
                    finishCaoGao();
                }else {
                    finish();
                }
                break;
            case R.id.caogaoLinear:
                // Unlike finishCaoGao, this save listener keeps the screen open. It sets isFinish
                // to false so a later back press closes the screen directly.
                Dialog baocun = new Dialog(this, "将本次编辑保留？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SPUtils.put(PublishActivity.this, "headUrl", headUrl);
                        SPUtils.put(PublishActivity.this, "content", et_content.getText().toString());
                        SPUtils.put(PublishActivity.this, "type", typeCtn);
                        isCaoGao = true;
                        ToastUtils.showLongToast(PublishActivity.this, "已保存~");
                        SPUtils.put(PublishActivity.this,"isCaoGao",isCaoGao);
                        MobclickAgent.onEvent(PublishActivity.this, "release_1.0.0_10");
                        isFinish = false;
                    }
                });
                baocun.setType(2);
                baocun.show();
                break;
            case R.id.tv_btn:
                // Checks run in this order: picture, then description, then category. The first
                // one that fails shows a toast and stops.
                if (TextUtils.isEmpty(headUrl)) {
                    ToastUtils.showLongToast(PublishActivity.this, "头像不能为空");
                    return;
                }
                if (TextUtils.isEmpty(et_content.getText().toString()) && et_content.getText().length() == 0) {
                    ToastUtils.showLongToast(PublishActivity.this, "描述不能为空");
                    return;
                }
                // typeCtn stays 0 until it is set, either by the category list's default or by a
                // tag click.
                if (typeCtn == 0){
                    ToastUtils.showLongToast(PublishActivity.this, "请选择类型");
                    return;
                }
                // Publishing takes two requests: upImg uploads the image, and its reply (case
                // UPLOAD_PIC in showSuccess) sends the publish request with the returned URL.
                UtilsDialog.showDialog(PublishActivity.this);
                netMethod.upImg(headUrl, 1);
                MobclickAgent.onEvent(PublishActivity.this, "release_1.0.0_9");
                break;
        }
    }

    @Override
    public void delUserId(String userId, int position) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = et_content.getText().toString();
        // Example: pasting text that makes the length 53 cuts it to the first 50 characters and
        // moves the cursor to the end. setText then re-enters this method with 50 characters,
        // which shows "50/50" and the limit toast.
        if (text.length() > 50) {
            CharSequence subSequence = text.subSequence(0, 50);
            et_content.setText(subSequence);
            et_content.setSelection(50);
        } else {//显示格式为 10/50
            tvNum.setText(text.length()+"/50");
            if (text.length() == 50) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortToast(PublishActivity.this, "最多输入50个字符");
                    }
                });
            }
        }
    }

    @OnClick(R.id.imgRelat)
    public void imgRelat(){
        Intent intent = new Intent(PublishActivity.this, PhotoActivity.class);
        intent.putExtra("flag","发布");
        startActivityForResult(intent,999);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picture is replaced only for request 999 from imgRelat, with a successful result and
        // exactly one returned picture.
        if (resultCode == Activity.RESULT_OK && requestCode == 999 && data != null) {
            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("images");
            if (stringArrayListExtra != null && stringArrayListExtra.size() == 1 && moveImage != null) {
                Glide.with(this).load(stringArrayListExtra.get(0)).apply(new RequestOptions()
                        .placeholder(R.drawable.bitmap_img))
                        .into(moveImage);
                headUrl = stringArrayListExtra.get(0);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Follows the same isFinish branch as backRl. Returning true stops the default
                // handling, which would close the screen without asking.
                if (isFinish) {
                    finishCaoGao();
                }else {
                    finish();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unlike the caogaoLinear dialog, this save listener writes the draft and then also closes the
     * screen.
     */
    private void finishCaoGao() {
        Dialog dialog = new Dialog(this, "将本次编辑保留？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.put(PublishActivity.this, "headUrl", headUrl);
                SPUtils.put(PublishActivity.this, "content", et_content.getText().toString());
                SPUtils.put(PublishActivity.this, "type", typeCtn);
                isCaoGao = true;
                SPUtils.put(PublishActivity.this,"isCaoGao",isCaoGao);
                MobclickAgent.onEvent(PublishActivity.this, "release_1.0.0_10");
                finish();
            }
        });
        dialog.setType(1);
        dialog.show();
    }

    /**
     * Receives string events on the main thread. "关闭" discards the stored draft fields and closes
     * the screen; "取消保存" changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dialogSrc(String src){
        if ("关闭".equals(src)) {
            isCaoGao = false;
            SPUtils.put(this,"headUrl","");
            SPUtils.put(this,"content","");
            SPUtils.put(this,"type",0);
            finish();
        }else if ("取消保存".equals(src)) {

        }
    }


    @Override
    public void showSuccess(Object obj, int methodType) {
        super.showSuccess(obj, methodType);
        switch (methodType){
            case ConfigConstant.Login.UPLOAD_PIC:
                UpImgBean upImgBean = GsonUtil.GsonToBean(obj.toString(), UpImgBean.class);
                // An upload reply without data hides the progress dialog and stops. Otherwise the
                // returned image URL, the description and typeCtn are sent to PublishWallpaper,
                // and the progress dialog is not hidden here.
                if (null == upImgBean || null == upImgBean.getData()) {
                    UtilsDialog.hintDialog();
                } else {
                    netMethod.PublishWallpaper(0,typeCtn,upImgBean.getData().getImageUrl(),"",et_content.getText().toString());
                }
                break;
            case ConfigConstant.Make.PUBLISHWALLPAPER:
                ToastUtils.showLongToast(PublishActivity.this, "发布成功，请等待审核~");
                // A successful publish discards the draft in the same way as the "关闭" event, and
                // also resets the stored isCaoGao flag.
                isCaoGao = false;
                SPUtils.put(this,"isCaoGao",isCaoGao);
                SPUtils.put(this,"headUrl","");
                SPUtils.put(this,"content","");
                SPUtils.put(this,"type",0);
                finish();
                break;
            case ConfigConstant.Home.GETCLASSLIST:
                UtilsDialog.hintDialog();
                GetClassListBean getClassListBean = GsonUtil.GsonToBean(obj.toString(), GetClassListBean.class);
                if (null != getClassListBean && null != getClassListBean.getData() && getClassListBean.getData().size() > 0) {
                    // Example: for IDs 3, 7 and 9 with a saved draft type of 7, typeCtn becomes 7
                    // and selection moves to index 1. With no draft, the stored type reads as 0
                    // and typeCtn stays 3.
                    typeCtn=getClassListBean.getData().get(0).getID();//默认选择第0项，记录默认项ID传给后台
                    // A saved draft's type, while it is still listed, replaces the default.
                    int draftType = SPUtils.get(this, "type", 0);
                    for (int i = 0; i < getClassListBean.getData().size(); i++) {
                        // The loop does not break, so if several entries share the draft ID the
                        // last one is selected.
                        if (getClassListBean.getData().get(i).getID() == draftType) {
                            typeCtn = draftType;
                            makeTagAdapter.setSelectPosition(i);
                        }
                    }
                    // The selection is set before the data and the refresh, so
                    // notifyDataSetChanged sees both together.
                    makeTagAdapter.setDatas(getClassListBean.getData());
                    makeTagAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}

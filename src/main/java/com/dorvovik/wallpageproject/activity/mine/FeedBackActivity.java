/*
 * Drives the feedback form through a chain of callbacks. Tapping a grid cell checks storage
 * permissions and opens PhotoActivity with the current selection, and its result replaces images
 * and positions and redraws the grid. Submitting validates the text, shows a progress dialog and
 * calls upNext. Each upload reply in showSuccess appends one URL and calls upNext again, until the
 * final feedback request goes out. The feedback reply hides the dialog and closes the screen,
 * while a bad upload reply hides the dialog and stops the chain.
 */
package com.dorvovik.wallpageproject.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvovik.wallpageproject.Presenter.Prestener;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.activity.PhotoActivity;
import com.dorvovik.wallpageproject.adapter.mine.FeedBackAdapter;
import com.dorvovik.wallpageproject.base.BaseActivity;
import com.dorvovik.wallpageproject.bean.UpImgBean;
import com.dorvovik.wallpageproject.net.ConfigConstant;
import com.dorvovik.wallpageproject.net.NetMethod;
import com.dorvovik.wallpageproject.utils.GsonUtil;
import com.dorvovik.wallpageproject.utils.PermissionUtils;
import com.dorvovik.wallpageproject.utils.ToastUtils;
import com.dorvovik.wallpageproject.utils.UtilsDialog;

import java.util.ArrayList;

/**
 * Feedback text with up to four pictures: the pictures are uploaded one by one, then the text is
 * sent with their URLs joined by commas.
 */
public class FeedBackActivity extends BaseActivity {

    /**
     * Sends the upload and feedback requests; their replies are handled in showSuccess by request
     * code.
     */
    @Prestener
    NetMethod netMethod;

    private EditText contentEdt;
    private FeedBackAdapter feedBackAdapter;
    /**
     * Local picture paths from PhotoActivity, in upload order. urls.size() is the index of the
     * next one to upload.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Returned by PhotoActivity and sent back to it, together with images, on the next open.
     */
    private ArrayList<Integer> positions = new ArrayList<>();
    /**
     * Uploaded URLs, index-aligned with images. They are cleared at each submit, so a repeated
     * submit uploads every picture again.
     */
    private ArrayList<String> urls = new ArrayList<>();
    /**
     * Trimmed text captured at submit and kept for the last request, which goes out only after the
     * uploads finish.
     */
    private String content = "";
    /**
     * Read and write storage are requested together under request code 16.
     */
    private String[] permissionArray = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.titleTv)).setText("意见反馈");
        contentEdt = findViewById(R.id.contentEdt);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        // Four cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // Starts empty; the grid is refilled from images after each picker result.
        feedBackAdapter = new FeedBackAdapter(this, null, R.layout.item_feedback);
        // Any cell opens the picker at once when checkPermissionArray returns true. Otherwise the
        // granted case in onRequestPermissionsResult with code 16 opens it.
        feedBackAdapter.setItemListener((view, position) -> {
            if (PermissionUtils.checkPermissionArray(this, permissionArray, 16)) {
                openPhoto();
            }
        });
        recyclerView.setAdapter(feedBackAdapter);
        findViewById(R.id.backRl).setOnClickListener(v -> finish());
        findViewById(R.id.submitTv).setOnClickListener(v -> submit());
    }

    private void openPhoto() {
        // Passes the current selection so the picker starts from it; request code 999 is matched
        // in onActivityResult.
        Intent intent = new Intent(this, PhotoActivity.class);
        intent.putExtra("flag", "feedback");
        intent.putStringArrayListExtra("images", images);
        intent.putIntegerArrayListExtra("positions", positions);
        startActivityForResult(intent, 999);
    }

    private void submit() {
        // Trimmed, so text made only of spaces counts as empty.
        content = contentEdt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast(this, "请输入反馈内容");
            return;
        }
        // The dialog stays up until the feedback reply or a failed upload reply hides it.
        UtilsDialog.showDialog(this);
        // Clearing urls restarts the upload chain from the first image.
        urls.clear();
        upNext();
    }

    /**
     * Advances the upload chain one step. With images [a, b] and urls [u0] it uploads b. With urls
     * [u0, u1] the sizes match, so the feedback is sent. With no images the first call sends the
     * feedback at once, with an empty URL string.
     */
    private void upNext() {
        if (urls.size() < images.size()) {
            netMethod.upImg(images.get(urls.size()), 1);
        } else {
            netMethod.feedBack(content, TextUtils.join(",", urls));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Other request codes get the default handling.
        if (requestCode != 16) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Any refused permission stops here with a hint to enable storage access in settings.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShortToast(this, "请前往设置界面打开读写SD卡权限");
                return;
            }
        }
        // An empty result array means the request was cancelled; nothing was granted, so the
        // picker stays closed.
        if (grantResults.length > 0) {
            openPhoto();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result that carries an image list replaces the selection. A
        // cancel leaves the selection as it was.
        if (requestCode == 999 && resultCode == RESULT_OK && data != null && data.getStringArrayListExtra("images") != null) {
            images.clear();
            images.addAll(data.getStringArrayListExtra("images"));
            positions.clear();
            if (data.getIntegerArrayListExtra("positions") != null) {
                positions.addAll(data.getIntegerArrayListExtra("positions"));
            }
            // The adapter copies the entries into its own list and redraws.
            feedBackAdapter.setDatas(new ArrayList<>(images));
        }
    }

    @Override
    public void showSuccess(Object data, int requestCode) {
        super.showSuccess(data, requestCode);
        switch (requestCode) {
            case ConfigConstant.Login.UPLOAD_PIC:
                // A reply without a URL aborts the chain and hides the dialog. urls stays partly
                // filled until the next submit clears it.
                UpImgBean upImgBean = GsonUtil.GsonToBean(data.toString(), UpImgBean.class);
                if (upImgBean == null || upImgBean.getData() == null || TextUtils.isEmpty(upImgBean.getData().getImageUrl())) {
                    UtilsDialog.hintDialog();
                    ToastUtils.showShortToast(this, "图片上传失败");
                    return;
                }
                // Appending moves urls.size() on to the next image index for upNext.
                urls.add(upImgBean.getData().getImageUrl());
                upNext();
                break;
            // The feedback was accepted, so the dialog and the screen close.
            case ConfigConstant.Mine.USER_FEEDBACK:
                UtilsDialog.hintDialog();
                ToastUtils.showShortToast(this, "提交成功，感谢您的反馈");
                finish();
                break;
        }
    }
}

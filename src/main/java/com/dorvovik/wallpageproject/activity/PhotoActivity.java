/*
 * Lets the user pick photos from the device's images in a three-column grid, or take a new one
 * with the camera, and hands the picks on according to the "flag" extra. The flag sets the limit
 * (one, four or the default nine) and, on confirm, whether the picks go back through setResult,
 * open PreviewActivity or are posted on EventBus. Picks live in two parallel lists, paths and
 * adapter positions, which the grid listener, the camera result and the confirm tap update
 * together. Images load on a worker thread, and the adapter and its listener exist only after that
 * load finishes.
 */
package com.dorvovik.wallpageproject.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.dorvovik.wallpageproject.R;
import com.dorvovik.wallpageproject.activity.login.RegisterUserActivity;
import com.dorvovik.wallpageproject.activity.make.PreviewActivity;
import com.dorvovik.wallpageproject.activity.mine.FeedBackActivity;
import com.dorvovik.wallpageproject.adapter.PhotoAdapter;
import com.dorvovik.wallpageproject.base.BaseActivity;
import com.dorvovik.wallpageproject.base.MyApplication;
import com.dorvovik.wallpageproject.bean.PhotoBean;
import com.dorvovik.wallpageproject.bean.UpImgBean;
import com.dorvovik.wallpageproject.utils.MediaHelp;
import com.dorvovik.wallpageproject.utils.PermissionUtils;
import com.dorvovik.wallpageproject.utils.ToastUtils;
import com.dorvovik.wallpageproject.utils.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class PhotoActivity extends BaseActivity {


    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.rightRl)
    RelativeLayout rightRl;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;

    private List<PhotoBean> photoBeanList;

    /**
     * Selected image paths. selsectPosition holds the adapter position of each path at the same
     * index, and both lists are passed on together as the "images" and "positions" extras.
     */
    private ArrayList<String> selsectImages;
    private ArrayList<Integer> selsectPosition;
    private PhotoAdapter adapter;
    private String flag = "";
    int numSelectedMax = 9;// 默认选择9张图片
    private Uri photoUri;
    private String[] permissionArray = {Manifest.permission.CAMERA};
    private int[] layoutId = {R.layout.item_photo2, R.layout.item_photo};
    private ArrayList<String> images;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        rightTv.setText("确定");
        titleTv.setText("所有图片");
        selsectImages = new ArrayList<>();
        selsectPosition = new ArrayList<>();
        images = new ArrayList<>();
        photoBeanList = new ArrayList<>();
        flag = getIntent().getStringExtra("flag");
        // equals is called on the literal, so a missing flag (null) matches nothing and keeps the
        // limit of nine.
        if ("register".equals(flag) || "public".equals(flag) || "发布".equals(flag) || "mine".equals(flag)) {
            numSelectedMax = 1;
        } else if ("feedback".equals(flag)) {
            numSelectedMax = 4;
        }
        // Picks from an earlier visit arrive as extras and start out selected; their positions are
        // restored just below.
        if (getIntent().getStringArrayListExtra("images") != null) {
            images = getIntent().getStringArrayListExtra("images");
            selsectImages.addAll(images);
        }
        setBtnClickable();
        ArrayList<Integer> positions = getIntent().getIntegerArrayListExtra("positions");
        if (positions != null) {
            selsectPosition.addAll(positions);
        }
        rvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        ((SimpleItemAnimator) rvPhoto.getItemAnimator()).setSupportsChangeAnimations(false);
        // getAllPhoto runs off the UI thread; the bean list is complete before runOnUiThread
        // builds the adapter from it.
        new Thread(() -> {
            List<String> images = MediaHelp.getInstance().getAllPhoto(PhotoActivity.this);
            for (int i = 0; i < images.size(); i++) {
                PhotoBean photoBean = new PhotoBean();
                // Paths already in the selection start marked, so preselected photos show as
                // checked.
                if (isClick(images.get(i))) {
                    photoBean.setClick(true);
                } else {
                    photoBean.setClick(false);
                }
                photoBean.setUrl(images.get(i));
                photoBeanList.add(photoBean);
            }
            runOnUiThread(() -> {
                adapter = new PhotoAdapter(PhotoActivity.this, photoBeanList, layoutId);
                adapter.setHasStableIds(true);
                rvPhoto.setAdapter(adapter);
                adapter.setItemListener((view, position) -> {
                    // Position 0 opens the camera instead of toggling an item.
                    if (position == 0) {
                        // At the limit, single-select mode drops the current pick so the capture
                        // can replace it, while multi-select refuses with a toast.
                        if (selsectImages.size() == numSelectedMax) {
                            if (numSelectedMax == 1) {
                                adapter.getItem(selsectPosition.get(0)).setClick(false);
                                adapter.notifyItemChanged(selsectPosition.get(0));
                                selsectImages.clear();
                                selsectPosition.clear();
                            } else {
                                ToastUtils.showShortToast(PhotoActivity.this, "最多可选择" + numSelectedMax + "张图片哦！");
                                return;
                            }
                        }
                        MobclickAgent.onEvent(PhotoActivity.this, "release_1.0.0_3");
                        openCamera();
                        return;
                    }
                    MobclickAgent.onEvent(PhotoActivity.this, "release_1.0.0_2");
                    // Tapping an unselected photo adds it; tapping a selected one removes it.
                    if (!selsectImages.contains(adapter.getItem(position).getUrl())) {
                        if (selsectImages.size() == numSelectedMax) {
                            // Single-select swaps picks: with position 4 picked, tapping 7 unmarks
                            // 4, clears both lists and leaves [7].
                            if (numSelectedMax == 1) {
                                adapter.getItem(selsectPosition.get(0)).setClick(false);
                                adapter.notifyItemChanged(selsectPosition.get(0));
                                selsectImages.clear();
                                selsectPosition.clear();
                                selsectImages.add(adapter.getItem(position).getUrl());
                                selsectPosition.add(position);
                                adapter.getItem(position).setClick(true);
                                adapter.notifyItemChanged(position);
                                return;
                            } else {
                                ToastUtils.showShortToast(PhotoActivity.this, "最多可选择" + numSelectedMax + "张图片哦！");
                                return;
                            }
                        }
                        adapter.getItem(position).setClick(true);
                        adapter.notifyItemChanged(position);
                        selsectImages.add(adapter.getItem(position).getUrl());
                        selsectPosition.add(position);
                    } else {
                        adapter.getItem(position).setClick(false);
                        adapter.notifyItemChanged(position);
                        selsectImages.remove(adapter.getItem(position).getUrl());
                        // The cast selects remove(Object), so the value is removed rather than the
                        // element at that index: with [3,7] and position 7 the list becomes [3].
                        selsectPosition.remove((Integer) position);
                    }
                    setBtnClickable();
                });
            });
        }).start();
    }

    /**
     * Linear search over the selected paths, giving the same answer as contains.
     */
    private boolean isClick(String image) {
        for (int i = 0; i < selsectImages.size(); i++) {
            if (image.equals(selsectImages.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Colours the confirm text by whether anything is selected.
     */
    private void setBtnClickable() {
        if (selsectImages.size() > 0) {
            rightRl.setEnabled(true);
            rightTv.setTextColor(getResources().getColor(R.color.color_0ca19b));
        } else {
            rightRl.setEnabled(true);
            rightTv.setTextColor(getResources().getColor(R.color.color_b5b5b5));
        }
    }

    private void openCamera() {
        // Request code 16 matches the case in onRequestPermissionsResult that opens the camera
        // once permission is granted.
        if (PermissionUtils.checkPermissionArray(this, permissionArray, 16)) {
            intentCamera();
        }
    }

    private String photoName = "";

    private void intentCamera() {
        try {
            // Names the file after the current time to the second (pattern yyyyMMdd_HHmmss) and
            // appends it to the directory from createSvagPath.
            String name = "/" + DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".png";
            photoName = UIUtils.getInstance(MyApplication.getApplication()).createSvagPath("Move/Camera") + name;
            Log.i("名字", photoName);
            File fileName = new File(photoName);
            //调用系统照相机
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(this, "com.dorvovik.wallpageproject.FileProvider", fileName);
            } else {
                photoUri = Uri.fromFile(fileName);
            }
            Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent1.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Request code 1 is the one onActivityResult checks for.
            startActivityForResult(intent1, 1);
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.showShortToast(this, "无法打开相机");
        }
    }

    @OnClick({R.id.backRl, R.id.rightRl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backRl:
                finish();
                break;
            case R.id.rightRl:
                // Confirming with nothing picked shows a toast and keeps the screen open.
                if (selsectImages.size() == 0) {
                    ToastUtils.showShortToast(this, "至少要选择一张哦！");
                    return;
                }
                Intent intent = new Intent();
                // register, 发布 and feedback return the picks to the caller via setResult; public
                // opens PreviewActivity; mine posts the picked path on EventBus; any other flag
                // just closes.
                if ("register".equals(flag)) {
                    intent.setClass(this, RegisterUserActivity.class);
                    intent.putIntegerArrayListExtra("positions", selsectPosition);
                    intent.putStringArrayListExtra("images", selsectImages);
                    setResult(RESULT_OK, intent);
                } else if ("public".equals(flag)) {
                    intent.setClass(this, PreviewActivity.class);
                    intent.putIntegerArrayListExtra("positions", selsectPosition);
                    intent.putStringArrayListExtra("images", selsectImages);
                    startActivity(intent);
                } else if ("发布".equals(flag)) {
                    intent.setClass(this, RegisterUserActivity.class);
                    intent.putIntegerArrayListExtra("positions", selsectPosition);
                    intent.putStringArrayListExtra("images", selsectImages);
                    setResult(RESULT_OK, intent);
                } else if ("feedback".equals(flag)) {
                    intent.setClass(this, FeedBackActivity.class);
                    intent.putIntegerArrayListExtra("positions", selsectPosition);
                    intent.putStringArrayListExtra("images", selsectImages);
                    setResult(RESULT_OK, intent);
                } else if ("mine".equals(flag)) {
                    if (selsectImages != null && selsectImages.size() == 1) {
                        UpImgBean.DataBean bean = new UpImgBean.DataBean();
                        bean.setImageUrl(selsectImages.get(0));
                        // Subscribers receive the one picked path as the bean's image URL.
                        EventBus.getDefault().post(bean);
                    }
                }
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 16:
                // Only the first result is read, since permissionArray asks for the camera alone.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    intentCamera();
                else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    // After a denial, a true rationale means the user may still be asked again,
                    // while false means further prompts are suppressed, so that toast points to
                    // Settings.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.CAMERA))
                        ToastUtils.showShortToast(this, "权限被拒绝，设置头像功能无法使用");
                    else
                        ToastUtils.showShortToast(this, "请前往设置界面打开摄像头权限");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Goes on only for the capture started by intentCamera that returned a photo.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                String state = Environment.getExternalStorageState();
                // The photo is handled only while external storage is mounted; otherwise the
                // capture is ignored.
                if (state.equals(Environment.MEDIA_MOUNTED)) {
                    File file = new File(photoName);
                    Uri uri = Uri.fromFile(file);
                    // The media-scanner broadcast adds the new file to the device's image index.
                    this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    // In multi-select the tap check kept the selection below the limit before the
                    // camera opened, so adding the capture stays within it; its position is 1, the
                    // slot after the camera at 0.
                    selsectImages.add(photoName);
                    selsectPosition.add(1);
                    // In single-select mode the capture does not go back into the grid: "public"
                    // goes straight to the preview, other flags hand it on as the 确定 tap does.
                    if (numSelectedMax == 1 && "public".equals(flag)) {
                        Intent intent = new Intent();
                        intent.setClass(this, PreviewActivity.class);
                        intent.putIntegerArrayListExtra("positions", selsectPosition);
                        intent.putStringArrayListExtra("images", selsectImages);
                        startActivity(intent);
                        finish();
                    } else if (numSelectedMax == 1) {
                        // The tap handler emptied the selection before opening the camera in
                        // single mode, so only the capture is handed on.
                        onViewClicked(rightRl);
                    } else {
                        // Earlier picks move down by one with the photos they stand for.
                        for (int i = 0; i < selsectPosition.size() - 1; i++) {
                            // Example: [3,5] becomes [3,5,1] after the capture, and the loop,
                            // stopping before the last entry, turns it into [4,6,1].
                            selsectPosition.set(i, selsectPosition.get(i) + 1);
                        }
                        PhotoBean bean = new PhotoBean();
                        bean.setUrl(photoName);
                        bean.setClick(true);
                        // The bean goes in at data index 0 but is announced as position 1, and the
                        // range change rebinds every later cell so their shown state follows the
                        // shift.
                        adapter.getDatas().add(0, bean);
                        adapter.notifyItemInserted(1);
                        adapter.notifyItemRangeChanged(1, adapter.getDatas().size());
                        setBtnClickable();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

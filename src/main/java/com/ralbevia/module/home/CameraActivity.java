/*
 * Captures evidence for a WaitingRecord report from the device camera, either as 3 to 10 still
 * photos or as one timed video, and stamps each with GPS coordinates and a clock seeded from the
 * server. Photos are decoded, rotated and watermarked on worker threads. Main-thread handlers then
 * append each path to pathList and a matching PeccancyImage to the record, so both lists stay
 * index-aligned. A finished video is watermarked by VideoUtils, sampled by an EpEditor command at
 * one frame per second into a GIF, and split by GifDecoder into more record images. Both kinds of
 * capture end in showReportDialog, which opens WaitingReportDetailActivity or prepends the record
 * to the pending list kept by SpUtil.
 */
package com.ralbevia.module.home;

import Jni.VideoUitls;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbevia.R;
import com.ralbevia.base.BaseActivity;
import com.ralbevia.bean.PeccancyImage;
import com.ralbevia.bean.PeccancyVideo;
import com.ralbevia.bean.WaitingRecord;
import com.ralbevia.memory.SpUtil;
import com.ralbevia.module.photo.LookBigPhotoFragment;
import com.ralbevia.module.waiting.WaitingReportDetailActivity;
import com.ralbevia.util.BitmapUtil;
import com.ralbevia.util.CameraSizeUtil;
import com.ralbevia.util.CloneUtil;
import com.ralbevia.util.CommonUtils;
import com.ralbevia.util.MapUtil;
import com.ralbevia.util.VideoUtils;
import com.ralbevia.view.GlideCircleTransform;
import com.ralbevia.view.RecordFinishDialog;
import com.ralbevia.wakeup.CustomWakeup;
import com.ralbevia.wakeup.IStatus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.image.ImageOptions;

/**
 * Owns the camera, which setCameraParams opens and releaseCamera frees, plus a reusable
 * MediaRecorder and the surface callbacks; aMapLocation must have been set by the location
 * callback before photos, recording, big-photo view or the report dialog read it.
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback, IStatus {

    private static String TAG = "CameraActivity";

    @BindView(R.id.peccancy_time_tv)
    TextView peccancyTimeTv;
    @BindView(R.id.peccancy_place_tv)
    TextView peccancyPlaceTv;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.finish_img)
    ImageView finishImg;
    @BindView(R.id.record_img)
    ImageView recordImg;
    @BindView(R.id.gallery_photo_img)
    ImageView galleryPhotoImg;
    @BindView(R.id.record_time_tv)
    TextView recordTimeTv;
    @BindView(R.id.record_layout)
    FrameLayout recordLayout;
    @BindView(R.id.count)
    TextView count;//共多少张
    @BindView(R.id.first_img)
    ImageView firstImg;
    @BindView(R.id.second_img)
    ImageView secondImg;
    @BindView(R.id.third_img)
    ImageView thirdImg;
    @BindView(R.id.delete_first_tv)
    ImageView deleteFirstImg;
    @BindView(R.id.delete_second_tv)
    ImageView deleteSecondImg;
    @BindView(R.id.delete_third_tv)
    ImageView deleteThirdImg;
    @BindView(R.id.photo_focus_layout)
    FrameLayout photoFocusLayout;
    @BindView(R.id.photo_list_layout)
    FrameLayout photoListLayout;
    @BindView(R.id.prepare_photo_img)
    ImageView preparePhotoImg;
    @BindView(R.id.take_photo_img)
    ImageView photoImg;
    @BindView(R.id.go_img)
    ImageView goImg;
    @BindView(R.id.top_bg_layout)
    RelativeLayout topRightLayout;
    @BindView(R.id.parent_layout)
    FrameLayout parentLayout;
    @BindView(R.id.screenshot_img)
    ImageView screenshotImg;

    /**
     * Collects the photo entries, the video entry, location and times of the current capture; it
     * is replaced by a fresh instance whenever the capture state is cleared.
     */
    WaitingRecord waitingRecord;
    /**
     * Paths of the files saved for the current record, in the same order as
     * waitingRecord.getImgsJsonStr(); deleteItem removes the same index from both, so any code
     * that adds to one must add to the other.
     */
    List<String> pathList = new ArrayList<>();

    /**
     * Height in pixels of the video being recorded, set in startRecord to the recorder's
     * configured height (480 when no video size was chosen) and passed to the watermark step.
     */
    public static int videoHeight;
    /**
     * Created on the first startRecord and reused after stopRecord resets it; only
     * releaseMediaRecorder drops it, so the next startRecord builds a new one.
     */
    private MediaRecorder mRecorder;
    /**
     * Path of the current video: startRecord sets the raw MP4 path, and a successful watermark
     * replaces it with the watermarked file.
     */
    String videoPath;

    /**
     * After stopRecord this holds whole seconds clamped to at least 10 and at most totalTime, and
     * it is the denominator of the frame progress in progressHandler.
     */
    int lastDurtion = 0;//实际录像时长
    private SurfaceView mSurfaceview;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Picked from the supported video sizes in setCameraParams; when it is null, recording uses
     * 640x480 and watermarking uses a width of 640.
     */
    Camera.Size videoSize = null;

    /**
     * 判断是否正在录像
     **/
    private boolean isRecording = false;
    private Camera mCamera = null;
    private Camera.Size mSize = null;
    /**
     * Camera id passed to Camera.open when the device reports exactly two cameras; 0 selects the
     * first id.
     */
    private int mCameraFacing = 0;

    /**
     * Maps display rotation to the degrees given to setDisplayOrientation; because setWindow
     * forces portrait, the usual case is ROTATION_0, which gives 90.
     */
    private static final SparseIntArray orientations = new SparseIntArray();

    static {
        orientations.append(Surface.ROTATION_0, 90);
        orientations.append(Surface.ROTATION_90, 0);
        orientations.append(Surface.ROTATION_180, 270);
        orientations.append(Surface.ROTATION_270, 180);
    }

    boolean isPhotoOrVideoMode = true;//true为拍照

    /**
     * Measured size of parentLayout in pixels; both stay 0 until the first layout pass, which is
     * why onResume defers setCameraParams until then.
     */
    int screenWidth = 0;
    int screenHeight = 0;
    /**
     * Times of the last accepted photo tap and record tap; a second tap within 1000 ms of either
     * is ignored.
     */
    long lastPhotoTime = 0;
    long lastVideoTime = 0;
    @Override
    public void setWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        // 沉浸式，隐藏虚拟按键
        attr.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        window.setAttributes(attr);
        //无标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 半透明窗口格式
        window.setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * Clock in milliseconds, taken from the server response in onRefreshData and then advanced by
     * 1000 every second by timerTask; it stays 0 until that response arrives.
     */
    long nowTime = 0;
    /**
     * Set at the first photo of a record and at the start of a recording, so every photo of one
     * record carries the same watermark time.
     */
    long waterMarkNowTime = 0;//水印时间
    AMapLocation aMapLocation;
    /**
     * Runs timerTask every second once onRefreshData schedules it; cancelled in onDestroy.
     */
    Timer timer = new Timer();
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            nowTime += 1000;
            timerHandler.sendEmptyMessage(0);
        }
    };
    /**
     * Always one of 0, 90, 180 or 270, as set by the orientation listener; photos are rotated by
     * it, and a recording copies it into nowOrientation when it starts.
     */
    int orientation = 0;//角度
    int nowOrientation = 0;//开始录像时的角度
    @Override
    public void initViews(Bundle savedInstanceState) {
        initTitleBar("填写举报信息");
        initCamera();
        imgList.add(firstImg);
        imgList.add(secondImg);
        imgList.add(thirdImg);
        totalTime = CommonUtils.getVideoDurtation();
        time = CommonUtils.getVideoDurtation();
        recordTimeTv.setText(totalTime + "");
        // Thumbnails are centre-cropped and drawn as circles with a white border through
        // GlideCircleTransform.
        options = new RequestOptions().optionalCenterCrop().transform(new GlideCircleTransform(CameraActivity.this, 1, getResources().getColor(R.color.white)));
        mOrientationListener = new OrientationEventListener(CameraActivity.this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int rotation) {
                Log.i(TAG, "onOrientationChanged: " + rotation);
                // Only angles within 10 degrees of 90, 180 or 270 change orientation; other angles
                // from 10 to 350 keep the last value, while -1 (device flat) or angles near 0 give
                // 0. For example 95 gives 90, 120 keeps the previous value and 355 gives 0.
                if (rotation == -1) {
                    orientation = 0;
                } else if (rotation <= 350 && rotation >= 10) {
                    if (rotation > 80 && rotation < 100) {
                        orientation = 90;
                    } else if (rotation > 170 && rotation < 190) {
                        orientation = 180;
                    } else if (rotation > 260 && rotation < 280) {
                        orientation = 270;
                    }
                } else {
                    orientation = 0;
                }
            }
        };
        // 根据传感器是否能够检测到屏幕方向 判断可以信号方向（横 纵方向）
        if (mOrientationListener.canDetectOrientation()) {
            Log.i("orientationTest", "Can detect orientation");
            mOrientationListener.enable();
        } else {
            Log.i("orientationTest", "Cannot detect orientation");
            mOrientationListener.disable();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_camera;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        net.getNowTime(this, resultCallBack);
        waitingRecord = new WaitingRecord();
        MapUtil.getInstence().init(this, true, new MapUtil.GetMapListener() {
            @Override
            public void onMapListener(String city, AMapLocation amapLocation, boolean isSuccess) {
                aMapLocation = amapLocation;
                peccancyPlaceTv.setText("E:" + amapLocation.getLongitude() + " N:" + amapLocation.getLatitude());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (screenWidth == 0 || screenHeight == 0) {
            //获取preview的高宽
            parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself, so the camera is configured once per resume
                    // rather than on every later layout pass.
                    parentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    screenWidth = parentLayout.getMeasuredWidth();
                    screenHeight = parentLayout.getMeasuredHeight();
                    setCameraParams();
                }
            });
        } else {
            setCameraParams();
        }
    }

    @Override
    public void onPause() {
        // Frees the camera while the screen is paused; if a recording is running, releaseCamera
        // also resets the screen and deletes the current record's files.
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops location updates, the countdown, the clock, the camera and the orientation
        // listener before the activity goes away.
        MapUtil.getInstence().stopLocationAndDestoryLocationClient();
        handler.removeCallbacks(runnable);
        timerHandler.removeMessages(0);
        timer.cancel();
        releaseCamera();
        mOrientationListener.disable();
        super.onDestroy();
    }

    /**
     * Runs on the main thread and shows nowTime as "yyyy-MM-dd HH:mm:ss" each time timerTask posts
     * to it.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            peccancyTimeTv.setText(CommonUtils.longToString(nowTime, "yyyy-MM-dd HH:mm:ss"));
        }
    };



    /**
     * @description: 初始化
     */
    private void initCamera() {
        mSurfaceview = findViewById(R.id.camera_surface);
        SurfaceHolder holder = mSurfaceview.getHolder();//获得SurfaceHolder对象
        holder.setFormat(PixelFormat.TRANSPARENT);//translucent半透明 transparent透明
        holder.setKeepScreenOn(true);//保持屏幕常亮
        // Registers this activity for surfaceCreated, surfaceChanged and surfaceDestroyed, which
        // attach the preview and release the recorder and camera.
        holder.addCallback(this);//callback接口
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);//Surface类型
    }

    /**
     * The discard confirmation shown by backInit; showReportDialog dismisses it if it is still on
     * screen.
     */
    AlertDialog initDialog;

    /******************************
     * 下面开始处理点击事件
     ******************************/
    @OnClick({R.id.delete_first_tv, R.id.delete_second_tv, R.id.delete_third_tv})
    public void deleteImg(final View view) {
        new AlertDialog.Builder(CameraActivity.this)
                .setMessage("是否删除照片?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        switch (view.getId()) {
                            case R.id.delete_first_tv:
                                deleteItem(0);
                                break;
                            case R.id.delete_second_tv:
                                deleteItem(1);
                                break;
                            case R.id.delete_third_tv:
                                deleteItem(2);
                                break;
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Takes an index into pathList; after confirmation it removes the file and entries at that
     * index and lowers photoCount by one, updating the counter label.
     */
    public void deleteImg(final int position) {
        new AlertDialog.Builder(CameraActivity.this)
                .setMessage("是否删除照片?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        deleteItem(position);
                        photoCount--;
                        refreshCount();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Posted to the UI thread because clearPhotoAndVideo calls it from a worker thread; it shows
     * the count as, for example, "4/10" and hides the label at 0.
     */
    private void refreshCount() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                count.setText(photoCount + "/" + 10);
                if (photoCount == 0) {
                    count.setVisibility(View.GONE);
                } else {
                    count.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    LookBigPhotoFragment lookBigPhotoFragment;

    /**
     * Sets the current address and coordinates on the object returned by CloneUtil.clone rather
     * than on waitingRecord, then shows it; the fragment is created once and reused.
     */
    public void lookBigPhoto(int position) {
        WaitingRecord w = CloneUtil.clone(waitingRecord);
        w.setLocation(aMapLocation.getAddress());
        w.setLat(aMapLocation.getLatitude());
        w.setLng(aMapLocation.getLongitude());
        if (lookBigPhotoFragment == null) {
            lookBigPhotoFragment = new LookBigPhotoFragment();
        }
        CommonUtils.showLookBigPhotoFragment(this, lookBigPhotoFragment, position, w, false);
    }

    //跳转拍照界面
    @OnClick(R.id.prepare_photo_img)
    public void showPhotoMode() {
        finishImg.setVisibility(View.GONE);
        backImg.setVisibility(View.VISIBLE);
        preparePhotoImg.setVisibility(View.GONE);
        photoImg.setVisibility(View.VISIBLE);
        recordLayout.setVisibility(View.GONE);
        goImg.setVisibility(View.VISIBLE);
        screenshotImg.setVisibility(View.GONE);
        cachePath = CommonUtils.createRecordDirs();
        waitingRecord.setCachePath(cachePath);
    }

    GalleryPhotoFragment galleryPhotoFragment;

    @OnClick(R.id.gallery_photo_img)
    public void showGallery() {
        WaitingRecord w = CloneUtil.clone(waitingRecord);
        // Before the first fix the gallery opens without a place.
        if (aMapLocation != null) {
            w.setLocation(aMapLocation.getAddress());
        }
        if (galleryPhotoFragment == null) {
            galleryPhotoFragment = new GalleryPhotoFragment();
        }
        CommonUtils.showGalleryPhotoFragment(this, galleryPhotoFragment, w);
    }

    @OnClick(R.id.back_img)
    public void backInit() {
        if (isRecording) {
            showBackInitModeDialog("确定放弃录像吗？");
        } else if (pathList.size() > 0) {
            showBackInitModeDialog("确定放弃拍摄吗？");
        } else {
            showInitModeAndDeleteFile();
        }
    }

    /**
     * Its positive button resets the screen and deletes the record's cache directory; the negative
     * button only closes the dialog.
     */
    private void showBackInitModeDialog(String msg) {
        initDialog = new AlertDialog.Builder(getActivity()).setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        showInitModeAndDeleteFile();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        initDialog.show();
    }

    /**
     * Restores the start layout: finish, photo-mode and record controls shown, photo controls
     * hidden, thumbnails and gallery preview emptied, and a running recording stopped. It changes
     * no files or record data.
     */
    private void showInitMode() {
        finishImg.setVisibility(View.VISIBLE);
        backImg.setVisibility(View.GONE);
        preparePhotoImg.setVisibility(View.VISIBLE);
        photoImg.setVisibility(View.GONE);
        recordLayout.setVisibility(View.VISIBLE);
        goImg.setVisibility(View.GONE);
        int size = imgList.size();
        for (int i = 0; i < size; i++) {
            Glide.with(CameraActivity.this).load("").into(imgList.get(i));
        }
        galleryPhotoImg.setImageBitmap(null);
        if (isRecording) {
            stopRecord();
        }
    }

    /**
     * Resets the screen and then deletes everything captured for the current record.
     */
    private void showInitModeAndDeleteFile() {
        showInitMode();
        clearPhotoAndVideo();
    }

    /**
     * Resets the screen and the in-memory state but leaves files on disk; it is used after the
     * record was saved to the pending list or returned from the detail screen with result 10003.
     */
    private void showInitModeAndClearCache() {
        showInitMode();
        cachePath = "";
        pathList.clear();
        waitingRecord = new WaitingRecord();
        videoPath = "";
        lastDurtion = 0;
        photoCount = 0;
        refreshCount();
    }

    @OnClick(R.id.go_img)
    public void takePhotoFinish() {
        if (pathList != null && pathList.size() >= 3) {
            showReportDialog(1);
        } else {
            showToast("请拍摄3-10张照片");
        }
    }

    /**
     * Raised when a picture is taken, before its file is saved, so it can run ahead of
     * pathList.size(); takePhoto refuses more once it reaches 10.
     */
    int photoCount = 0;

    @OnClick(R.id.take_photo_img)
    public void takePhoto() {
        if (photoCount >= 10) {
            showToast("最多拍摄10张");
            return;
        }
        if (!CommonUtils.isGPSOPen(getActivity())) {
            showToast(getString(R.string.common_gps_tips));
            return;
        }
        if(aMapLocation==null){
            showToast("当前GPS信号比较弱，请稍后重试!");
            return;
        }
        // This local shadows the clock field nowTime; it is device time used only for the
        // debounce.
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastPhotoTime < 1000) {
            return;
        }
        lastPhotoTime = nowTime;
        if (pathList != null && pathList.size() < 10) {
            //拍一张显示一张
            if (pathList.size() == 0) {
                waterMarkNowTime = System.currentTimeMillis();
            }
            try {
                // Only the JPEG callback is given; the shutter and raw callbacks are null.
                mCamera.takePicture(null, null, new Camera.PictureCallback() {//使用PictureCallback方式，获取照片流
                    @Override
                    public void onPictureTaken(final byte[] data, Camera camera) {
                        // The preview stops after takePicture and is restarted here. The JPEG is
                        // processed on a new thread, and the count goes up only when no recording
                        // is running.
                        if (!isRecording) {
                            mCamera.stopPreview();
                            mCamera.startPreview();
                            photoCount++;
                            refreshCount();
                        }
                        new Thread() {
                            @Override
                            public void run() {
                                getAndSaveBitmap(data);
                            }
                        }.start();
                    }
                });
            } catch (Exception e) {
                // An exception from takePicture, or from a null camera, ends here with a retry
                // hint and nothing is saved.
                showToast("拍摄失败，请重试~");
            }
        } else {
            showToast(getString(R.string.camera_photo_tips));
        }
    }

    @OnClick(R.id.screenshot_img)
    public void screenShot() {

    }

    @OnClick(R.id.finish_img)
    public void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if ((lookBigPhotoFragment != null && lookBigPhotoFragment.isResumed()) || (galleryPhotoFragment != null && galleryPhotoFragment.isResumed())) {
            super.onBackPressed();
        } else if (finishImg.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            backInit();
        }
    }

    /**
     * Fills user, area, coordinates, street and city code from aMapLocation, then offers to report
     * now (flag 0) or save for later (flag 1). The photo flow passes type 1, which changes the tip
     * text; the video flow passes 0.
     */
    private void showReportDialog(final int type) {
        if (initDialog != null && initDialog.isShowing()) {
            initDialog.dismiss();
        }
        // If the big-photo fragment is in front it is popped first, so the dialog appears over the
        // camera screen.
        if (lookBigPhotoFragment != null && lookBigPhotoFragment.isResumed()) {
            super.onBackPressed();
        }
        waitingRecord.setUserId(SpUtil.getInstance().getUser().getUserId());
        waitingRecord.setAreaId(aMapLocation.getAdCode());
        waitingRecord.setLat(aMapLocation.getLatitude());
        waitingRecord.setLng(aMapLocation.getLongitude());
        waitingRecord.setLocation(aMapLocation.getStreet());
        System.out.println(aMapLocation.getStreet());
        waitingRecord.setCityCode(aMapLocation.getCityCode());
        RecordFinishDialog recordFinishDialog = new RecordFinishDialog(CameraActivity.this, new RecordFinishDialog.RecordDialogListener() {
            @Override
            public void onPositiveClick(RecordFinishDialog dialog, int flag) {
                switch (flag) {
                    case 0://去举报
                        // Opens the detail screen with the record; its result comes back in
                        // onActivityResult with request code 102.
                        recordImg.setEnabled(true);
                        deleteImgItem();
                        Intent intent = new Intent(CameraActivity.this, WaitingReportDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("waitingRecord", waitingRecord);
                        intent.putExtras(bundle);
                        intent.putExtra("from", "camera");
                        startActivityForResult(intent, 102);
                        break;
                    case 1://去保存
                        recordImg.setEnabled(true);
                        deleteImgItem();
                        // Saved records are kept newest first: the record goes to index 0 of the
                        // stored list, or starts a new list when none is stored.
                        List<WaitingRecord> list = SpUtil.getInstance().getWaitingRecordList();
                        if (list != null) {
                            list.add(0, waitingRecord);
                            SpUtil.getInstance().setWaitingRecordList(list);
                        } else {
                            list = new ArrayList<>();
                            list.add(waitingRecord);
                            SpUtil.getInstance().setWaitingRecordList(list);
                        }
                        photoCount = 0;
                        refreshCount();
                        showInitModeAndClearCache();
                        showToast("记录已保存在待举报页面");
                        break;
                    default:
                        break;
                }
            }
        });
        recordFinishDialog.show();
        if (type == 1) {
            TextView tips = recordFinishDialog.findViewById(R.id.tips);
            tips.setText("拍照完成!");
        }
    }

    @OnClick(R.id.record_img)
    public void onVideoRecordClick() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastVideoTime < 1000) {
            return;
        }
        lastVideoTime = nowTime;
        if (!isRecording) {
            if (!CommonUtils.isGPSOPen(getActivity())) {
                showToast(getString(R.string.common_gps_tips));
                return;
            }
            if(aMapLocation==null){
                showToast("当前GPS信号比较弱，请稍后重试!");
                return;
            }
            cachePath = CommonUtils.createRecordDirs();
            waitingRecord.setCachePath(cachePath);
            startRecord();
        } else if (totalTime - time < 10) {
            showToast(getString(R.string.camera_video_tips));
        } else {
            recordImg.setEnabled(false);
            manuallyStopVideo();
        }
        // Reached after a start, a refused stop or a valid stop, so the screen leaves the start
        // layout in each of those cases.
        finishImg.setVisibility(View.GONE);
        preparePhotoImg.setVisibility(View.GONE);
        backImg.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the recorder, then starts watermarking; both the stop tap and the countdown reaching 0
     * come through here.
     */
    private void manuallyStopVideo() {
        stopRecord();
        handleVideoWaterMark();
    }

    String outputPath;

    /**
     * Starts adding the coordinates and the watermark time to the video through VideoUtils, then
     * opens a progress dialog whose bar runs from 0 to 200: watermarking fills the first half and
     * frame extraction, through progressHandler, the second.
     */
    public void handleVideoWaterMark() {
        outputPath = cachePathHandle + "/" + System.currentTimeMillis() + "_handled.mp4";
        new EpVideo(videoPath);
        String time = CommonUtils.longToString(waterMarkNowTime, timeType);
        String location = "E:" + aMapLocation.getLongitude() + " N:" + aMapLocation.getLatitude();
        // The recording's orientation is handed to VideoUtils through a static field before
        // addWaterMark is called.
        VideoUtils.direction = orientation;
        // The width falls back to 640, matching the 640x480 size startRecord uses when videoSize
        // is null.
        VideoUtils.addWaterMark(CameraActivity.this, videoPath, location, time, videoSize == null ? 640 : videoSize.width, videoHeight, new VideoUtils.VideoListener() {
            @Override
            public void onSuccess(String newPath) {
                Log.i(TAG, "onSuccess: ");
                videoPath = newPath;
                waitingRecord.getVideoJsonStr().setFileUrl(videoPath);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleVideoFrameImage();
                    }
                });
            }

            @Override
            public void onProgress(final int progress) {
                Log.i(TAG, "onProgress: " + progress);
                if (progress > 100) {
                    return;
                }
                progressBar.setProgress(progress);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialogProgress.setText(progress / 2 + "%");
                    }
                });
            }

            @Override
            public void onFail(String errMsg) {
                Log.i(TAG, "onFailure: ");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleVideoFrameImage();
                    }
                });
            }
        });
        // The dialog is built after addWaterMark is called and cannot be cancelled; its views are
        // looked up after show, because an AlertDialog's content views exist only once it is
        // shown.
        progressDialog = new AlertDialog.Builder(getActivity()).setView(R.layout.dialog_progress).create();
        progressDialog.show();
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressBar = progressDialog.findViewById(R.id.progress);
        dialogCount = progressDialog.findViewById(R.id.count);
        dialogProgress = progressDialog.findViewById(R.id.progress_tv);
        dialogMsg = progressDialog.findViewById(R.id.msg);
        progressDialog.setCancelable(false);
        progressBar.setMax(200);
        progressBar.setProgress(0);
        dialogCount.setText("");
        dialogProgress.setText("");
    }

    /**
     * When the video file exists, saves its first frame as the cover and fills end time, end
     * coordinates, duration and report time; in every case it then updates the dialog text and
     * goes on to frame extraction.
     */
    public void handleVideoFrameImage() {
        File videoFile = new File(videoPath);
        if (videoFile.exists()) {
            String videoUrl = CommonUtils.getVideoFirstFrameAndSave(videoPath, nowOrientation);
            waitingRecord.getVideoJsonStr().setImgUrl(videoUrl);
            waitingRecord.getVideoJsonStr().setEndTime(CommonUtils.longToString(nowTime, timeType));
            waitingRecord.getVideoJsonStr().setEndLng(aMapLocation.getLongitude() + "");
            waitingRecord.getVideoJsonStr().setEndLat(aMapLocation.getLatitude() + "");
            waitingRecord.getVideoJsonStr().setDurtion(lastDurtion + "");
            waitingRecord.setReportTime(CommonUtils.longToString(waterMarkNowTime, timeType));
        }
        dialogCount.setText("");
        dialogMsg.setText("正在处理视频信息，请稍候...");
        mp4ToGif();
    }

    /**
     * Builds a command that samples the video at 1 frame per second into a GIF beside it, named
     * from the text before ".mp4" plus "yfgif.gif", so "/d/123.mp4" becomes "/d/123yfgif.gif"; the
     * video duration is passed to EpEditor with it.
     */
    private void mp4ToGif() {
        String newPath = videoPath;
        newPath = newPath.split(".mp4")[0] + "yfgif.gif";
        String command = "-i " + videoPath + " -vf fps=fps=1 " + newPath;

        System.out.println(command);
        EpEditor.execCmd(command, VideoUitls.getDuration(videoPath), new OnEditorListener() {
            @Override
            public void onSuccess() {
                System.out.println("");
                gifToImage();
            }

            @Override
            public void onFailure() {
                System.out.println("onFailureonFailureonFailure");
                // Without frames the flow goes on to the report dialog all the same.
                getFrameHandler.sendEmptyMessage(0);
            }

            @Override
            public void onProgress(float progress) {
                //这里获取处理进度
                System.out.println("progressprogressprogress" + progress);
            }
        });
    }

    /**
     * Reads the GIF written by mp4ToGif and, for each frame, rotates it, saves it as a JPEG and
     * appends it to pathList and the record images; each saved frame sends its 1-based number to
     * progressHandler.
     */
    private void gifToImage() {
        String newPath = videoPath;
        try {
            newPath = newPath.split(".mp4")[0] + "yfgif.gif";
            FileInputStream fis = new FileInputStream(newPath);
            GifDecoder decoder = new GifDecoder();
            // Frames are handled only when read returns 0; any other status skips straight to the
            // report dialog below.
            if (decoder.read(fis) == 0) {
                GifDecoder.GifFrame[] frames = decoder.getFrames();
                System.out.println(frames.length);
                // 循环每一帧
                for (int i = 0; i < frames.length; i++) {
                    GifDecoder.GifFrame frame = frames[i];
                    Matrix matrix = new Matrix();
                    matrix.reset();
                    // Each frame is turned by nowOrientation + 90 degrees, with 270 wrapping to 0,
                    // the same mapping startRecord stores as the video's rotate value; a recording
                    // started at 90 gives 180.
                    switch (nowOrientation) {
                        case 0:
                            matrix.setRotate(90);
                            break;
                        case 90:
                            matrix.setRotate(180);
                            break;
                        case 180:
                            matrix.setRotate(270);
                            break;
                        case 270:
                            matrix.setRotate(0);
                            break;
                    }
                    // 旋转bitmap
                    Bitmap bm = Bitmap.createBitmap(frame.image, 0, 0, frame.image.getWidth(), frame.image.getHeight(), matrix, true);


                    // Frame files sit next to the video: frame 0 of "/d/123.mp4" becomes
                    // "/d/123_frame0.jpg".
                    StringBuffer stringBuffer=new StringBuffer(videoPath.split(".mp4")[0]).append("_frame"+i+".jpg");
                    String cutMapPath=stringBuffer.toString();
                    File nextFile = new File(cutMapPath);
                    //保存图片
                    try {
                        nextFile.createNewFile();
                        FileOutputStream out = new FileOutputStream(nextFile);
                        // Frames are written as JPEG at quality 90.
                        if (bm.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                            out.flush();
                            out.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String imgUrlPath = nextFile.getPath();
                    if (imgUrlPath != null) {
                        pathList.add(imgUrlPath);

                        PeccancyImage peccancyImage = new PeccancyImage();
                        peccancyImage.setFileUrl(imgUrlPath);
                        peccancyImage.setThumbnailUrl(imgUrlPath);
                        peccancyImage.setLng(aMapLocation.getLongitude());
                        peccancyImage.setLat(aMapLocation.getLatitude());
                        peccancyImage.setReportTime(CommonUtils.longToString(nowTime, timeType));
                        waitingRecord.getImgsJsonStr().add(peccancyImage);

                        Message m = Message.obtain();
                        m.obj = i + 1;
                        progressHandler.sendMessage(m);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            System.out.println(e.getMessage());
        }
        // After all frames, or when the GIF can't be read, getFrameHandler closes the progress
        // dialog and opens the report dialog.
        getFrameHandler.sendEmptyMessage(0);
    }

    /**
     * A second way to get frames: on a worker thread it asks CommonUtils for one watermarked frame
     * per second, seconds 0 to lastDurtion - 1, flagging the last request, then opens the report
     * dialog through getFrameHandler. With lastDurtion 10 it requests seconds 0 to 9.
     */
    private void saveVideoFrames() {
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < lastDurtion; ) {
                    i++;
                    boolean isLastFrame = false;
                    if (i == lastDurtion) {
                        isLastFrame = true;
                    }
                    String newUrl = CommonUtils.getVideoFrameAndSave(videoPath, i - 1, nowOrientation, "E:" + aMapLocation.getLongitude() + " N:" + aMapLocation.getLatitude(), CommonUtils.longToString(waterMarkNowTime, timeType), isLastFrame);
                    if (newUrl != null) {
                        pathList.add(newUrl);
                        PeccancyImage peccancyImage = new PeccancyImage();
                        peccancyImage.setFileUrl(newUrl);
                        peccancyImage.setThumbnailUrl(newUrl);
                        peccancyImage.setLng(aMapLocation.getLongitude());
                        peccancyImage.setLat(aMapLocation.getLatitude());
                        peccancyImage.setReportTime(CommonUtils.longToString(nowTime, timeType));
                        waitingRecord.getImgsJsonStr().add(peccancyImage);

                        Message m = Message.obtain();
                        // i has already been incremented, so this reports a 1-based count, as
                        // gifToImage does.
                        m.obj = i;
                        progressHandler.sendMessage(m);
                    }
                }
                getFrameHandler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * Deletes the record directory on a worker thread and then resets the in-memory state; when
     * cachePath is empty neither the files nor that state are touched.
     */
    private void clearPhotoAndVideo() {
        new Thread() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(cachePath)) {
                    File file = new File(cachePath);
                    CommonUtils.deleteFiles(file);
                    cachePath = "";
                    pathList.clear();
                    videoPath = "";
                    waitingRecord = new WaitingRecord();
                    lastDurtion = 0;
                    photoCount = 0;
                    refreshCount();
                }
            }
        }.start();

    }

    /**
     * Removes the file and the entries at the same index in pathList and the record images, hides
     * the delete button of the slot that just emptied, and reloads the three slots from the
     * remaining paths. Does nothing when pathList is empty.
     */
    private void deleteItem(int position) {
        if (pathList != null && pathList.size() > 0) {
            File file = new File(pathList.get(position));
            if (file.exists()) {
                file.delete();
            }
            pathList.remove(position);
            waitingRecord.getImgsJsonStr().remove(position);
            int size = imgList.size();
            // Only the slot that has just emptied loses its button: going from 3 paths to 2 hides
            // the third, from 2 to 1 the second.
            if (pathList.size() == 2) {
                deleteThirdImg.setVisibility(View.INVISIBLE);
            } else if (pathList.size() == 1) {
                deleteSecondImg.setVisibility(View.INVISIBLE);
            }
            for (int i = 0; i < size; i++) {
                if (i < pathList.size()) {
                    Glide.with(CameraActivity.this).load(pathList.get(i)).apply(options).into(imgList.get(i));
                } else {
                    Glide.with(CameraActivity.this).load("").into(imgList.get(i));
                }
            }
            if (pathList.size() == 0) {
                galleryPhotoImg.setImageBitmap(null);
            }
            // An open gallery grid is refreshed so it stops showing the deleted photo.
            if (galleryPhotoFragment != null && galleryPhotoFragment.isResumed()) {
                galleryPhotoFragment.refreshGridView();
            }
        }
    }

    /**
     * Runs on a worker thread. It decodes the JPEG bytes, rotates them by the current orientation
     * and draws the coordinates and watermark time. It then writes a full-quality JPEG named by
     * the current milliseconds into cachePath and posts its path to screenHandler.
     */
    private void getAndSaveBitmap(byte[] data) {
        waitingRecord.setReportTime(CommonUtils.longToString(waterMarkNowTime, timeType));
        Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
        bm = BitmapUtil.rotateBitmapByDegree(bm, orientation);
        bm = BitmapUtil.WaterMask(bm, "E:" + aMapLocation.getLongitude() + " N:" + aMapLocation.getLatitude(), CommonUtils.longToString(waterMarkNowTime, timeType));
        if (cachePath != null) {
            File targetFile = new File(cachePath + "/" + System.currentTimeMillis() + ".jpg");
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(targetFile));
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                Message message = Message.obtain();
                message.obj = targetFile.getPath();
                // pathList, the record and the views are updated in screenHandler on the main
                // thread, not from this worker thread.
                screenHandler.sendMessage(message);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On the main thread, shows the newest photo on the gallery button and appends its path plus a
     * PeccancyImage with current coordinates and clock time, keeping both lists in step.
     */
    private Handler screenHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String path = (String) msg.obj;
            File file = new File(path);
            if (pathList != null) {
                Glide.with(CameraActivity.this).load(file).apply(options).into(galleryPhotoImg);
                pathList.add(path);
                PeccancyImage peccancyImage = new PeccancyImage();
                peccancyImage.setFileUrl(path);
                peccancyImage.setThumbnailUrl(path);
                peccancyImage.setLng(aMapLocation.getLongitude());
                peccancyImage.setLat(aMapLocation.getLatitude());
                peccancyImage.setReportTime(CommonUtils.longToString(nowTime, timeType));
                waitingRecord.getImgsJsonStr().add(peccancyImage);
            }
        }
    };

    /**
     * @description: 设置有关照相机的参数
     */
    private void setCameraParams() {
        try {
            // 有两个摄像头时按mCameraFacing打开，否则打开默认摄像头
            if (Camera.getNumberOfCameras() == 2) {
                mCamera = Camera.open(mCameraFacing);
            } else {
                mCamera = Camera.open();
            }
        } catch (Exception e) {
            mCamera = null;
        }
        if (mCamera == null) {
            showToast("没有相机权限，请到设置页面中的应用管理下打开相机权限");
            finish();
            return;
        }
        //获取camera 的parameter实例
        Camera.Parameters mParameters = mCamera.getParameters();

        float preferPreviewScale = screenHeight / (float) screenWidth;
        List<Camera.Size> sizeList = mParameters.getSupportedPreviewSizes();
        // The preview size is chosen with 600 as its size argument, while the picture and video
        // sizes use screenHeight.
        Camera.Size opPreviewSize = CameraSizeUtil.getInstance().getPreviewSize(sizeList, 600, preferPreviewScale);

        mParameters.setPreviewSize(opPreviewSize.width, opPreviewSize.height);
        float preferPictureScale = screenHeight / (float) screenWidth;
        List<Camera.Size> pictureSizeList = mParameters.getSupportedPictureSizes();
        Camera.Size opPictureSize = CameraSizeUtil.getInstance().getPictureSize(pictureSizeList, screenHeight, preferPictureScale);

        mParameters.setPictureSize(opPictureSize.width, opPictureSize.height);
        float preferVideoScale = screenHeight / (float) screenWidth;
        List<Camera.Size> videoSizeList = mParameters.getSupportedVideoSizes();
        videoSize = CameraSizeUtil.getInstance().getVideoSize(videoSizeList, screenHeight, preferVideoScale);
        // Continuous video focus is preferred, then auto focus; if neither is supported the camera
        // keeps its default focus mode.
        List<String> focusModes = mParameters.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        mParameters.setPictureFormat(ImageFormat.JPEG);

        mCamera.setParameters(mParameters);

        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        // This local orientation comes from the display rotation through the orientations table
        // and is separate from the sensor-based field of the same name.
        int orientation = orientations.get(rotation);
        mCamera.setDisplayOrientation(orientation);
    }

    private void startRecord() {
        // On a worker thread, hands the camera to the MediaRecorder and configures it in the order
        // MediaRecorder requires: source, output format, size, bitrate and encoder, then output
        // file, prepare and start. On success it creates the record's video entry and starts the
        // countdown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The orientation at start is kept for the whole recording and reused for the
                // orientation hint, the rotate value, the cover frame and frame rotation.
                nowOrientation = orientation;
                startRecordTime = System.currentTimeMillis();
                waterMarkNowTime = System.currentTimeMillis();
                //创建mediarecord实例
                if (mRecorder == null) {
                    mRecorder = new MediaRecorder();
                }
                if (mCamera != null) {
                    // The preview is stopped and the camera unlocked before MediaRecorder takes
                    // it; surfaceDestroyed locks it back if recording is still on.
                    mCamera.stopPreview();
                    mCamera.unlock();
                    mRecorder.setCamera(mCamera);
                }
                try {
                    mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                    mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    if (videoSize == null) {
                        mRecorder.setVideoSize(640, 480);
                        videoHeight = 480;
                    } else {
                        mRecorder.setVideoSize(videoSize.width, videoSize.height);
                        videoHeight = videoSize.height;
                    }
                    // 3 * 1024 * 1024 = 3,145,728 bits per second, H.264 at 30 fps, with a
                    // recording cap of 60,000 ms.
                    mRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);
                    mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                    mRecorder.setVideoFrameRate(30);
                    mRecorder.setMaxDuration(1000 * 60);
                    mRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
                    // The orientation hint asks the recorder to store the rotation in the MP4
                    // rather than turning the pixels.
                    mRecorder.setOrientationHint(nowOrientation);
                    // Recording starts only when a directory is set; onVideoRecordClick sets
                    // cachePath just before calling startRecord.
                    if (cachePath != null) {
                        videoPath = cachePath + "/" + System.currentTimeMillis() + ".mp4";
                        mRecorder.setOutputFile(videoPath);
                        mRecorder.prepare();
                        mRecorder.start();
                        isRecording = true;

                        waitingRecord.setVideoJsonStr(new PeccancyVideo());
                        // The stored rotate value is nowOrientation + 90 with 270 wrapping to "0",
                        // matching the rotation used for the frames in gifToImage.
                        switch (nowOrientation) {
                            case 0:
                                waitingRecord.getVideoJsonStr().setRotate("90");
                                break;
                            case 90:
                                waitingRecord.getVideoJsonStr().setRotate("180");
                                break;
                            case 180:
                                waitingRecord.getVideoJsonStr().setRotate("270");
                                break;
                            case 270:
                                waitingRecord.getVideoJsonStr().setRotate("0");
                                break;
                        }
                        waitingRecord.getVideoJsonStr().setFileUrl(videoPath);
                        waitingRecord.getVideoJsonStr().setStartTime(CommonUtils.longToString(nowTime, timeType));
                        waitingRecord.getVideoJsonStr().setStartLat(aMapLocation.getLatitude());
                        waitingRecord.getVideoJsonStr().setStartLng(aMapLocation.getLongitude());

                        // Because this runs on a worker thread, the UI change goes to
                        // recordHandler and the countdown to handler, both created on the main
                        // thread.
                        recordHandler.sendEmptyMessage(0);
                        handler.postDelayed(runnable, 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * totalTime is the maximum recording length in seconds from getVideoDurtation; time counts
     * down from it while recording, so totalTime - time is the elapsed seconds.
     */
    int totalTime;
    int time;
    private Handler handler = new Handler();
    /**
     * Ticks once a second on the main thread and shows the seconds left; at 0 it stops and
     * watermarks, so with totalTime 30 a recording ends after 30 ticks.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (time >= 1) {
                time--;
                recordTimeTv.setText("" + time);
                handler.postDelayed(this, 1000);
            } else {//超时
                manuallyStopVideo();
            }
        }
    };

    /**
     * Stops and resets the recorder, restores the countdown value, label and record icon, then
     * measures the saved file's play time into lastDurtion. MediaRecorder.stop throws when nothing
     * valid was recorded, so the catch only resets.
     */
    private void stopRecord() {
        endRecordTime = System.currentTimeMillis();
        try {
            mRecorder.stop();
            mRecorder.reset();
            lastDurtion = totalTime - time;
            time = CommonUtils.getVideoDurtation();
            recordTimeTv.setText(time + "");
            recordTimeTv.setVisibility(View.GONE);
            recordImg.setImageResource(R.drawable.video_stop);
            handler.removeCallbacks(runnable);
        } catch (Exception e) {
            try {
                mRecorder.reset();
                lastDurtion = totalTime - time;
                time = CommonUtils.getVideoDurtation();
                recordTimeTv.setText(time + "");
                recordTimeTv.setVisibility(View.GONE);
                recordImg.setImageResource(R.drawable.video_stop);
                handler.removeCallbacks(runnable);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // This local shadows the countdown field. The measured time replaces the totalTime - time
        // estimate above, capped at totalTime and then raised to at least 10, so 7 becomes 10 and
        // 45 with totalTime 30 becomes 30.
        long time = CommonUtils.getPlayTime(getActivity(), videoPath);
        lastDurtion = (int) time;
        if (lastDurtion > totalTime) {
            lastDurtion = totalTime;
        }
        if (lastDurtion < 10) {
            lastDurtion = 10;
        }
        isRecording = false;
    }

    /**
     * Frees the recorder's native resources; the next startRecord creates a new recorder.
     */
    private void releaseMediaRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * If a recording is running, first resets the screen and deletes the record's files; then
     * stops the preview, releases the camera and sets mCamera to null, and onResume's
     * setCameraParams opens it again.
     */
    private void releaseCamera() {
        if (isRecording) {
            showInitModeAndDeleteFile();
        }
        try {
            if (mCamera != null) {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
                mSize = null;
                mCamera = null;
            }
        } catch (RuntimeException e) {
            if (mCamera != null) {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
                mSize = null;
                mCamera = null;
            }
        } finally {
            if (mCamera != null) {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
                mSize = null;
                mCamera = null;
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {//surface被创建时
        this.mSurfaceHolder = holder;
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {//surface改变会被调用
        this.mSurfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {//surface被销毁时调用
        if (isRecording) {
            if (mCamera != null) {
                mCamera.lock();
            }
        }
        mSurfaceview = null;
        mSurfaceHolder = null;

        releaseMediaRecorder();
        releaseCamera();
    }

    ProgressBar progressBar;
    TextView dialogCount;
    TextView dialogProgress;
    TextView dialogMsg;
    AlertDialog progressDialog;

    String cachePath;
    /**
     * A record directory created when the activity object is built; watermarked videos are written
     * here, apart from cachePath.
     */
    String cachePathHandle = CommonUtils.createRecordDirs();


    OrientationEventListener mOrientationListener;


    long endRecordTime;
    long startRecordTime;

    protected CustomWakeup myWakeup;
    private boolean isWakeUping = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                finish();
            } else if (resultCode == 10003) {
                showInitModeAndClearCache();
            }
        }
    }

    /**
     * Format used for every time string here: watermarks, record times and the clock label.
     */
    String timeType = "yyyy-MM-dd HH:mm:ss";
    @Override
    public void onRefreshData(int retCode, String response, String service) {
        super.onRefreshData(retCode, response, service);
        if (!TextUtils.isEmpty(response)) {
            peccancyTimeTv.setText(response);
            nowTime = CommonUtils.stringToLong(response, timeType);
            timer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * Message 0, sent by startRecord once the recorder has started, shows the countdown and
     * switches the record button's icon.
     */
    Handler recordHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                recordTimeTv.setVisibility(View.VISIBLE);
                recordImg.setImageResource(R.drawable.viedo);
            }
        }
    };

    /**
     * Maps the frame count onto the second half of the dialog: bar = count / lastDurtion * 100 +
     * 100, text = count / lastDurtion * 50 + 50 percent. With lastDurtion 10 and count 5 the bar
     * is at 150 of 200 and the text reads "75%".
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int count = (int) msg.obj;
            progressBar.setProgress((int) ((count / 1.0 / lastDurtion) * 100 + 100));
            dialogCount.setText(count + "/" + lastDurtion);
            dialogProgress.setText((int) ((count / 2.0 / lastDurtion) * 100 + 50) + "%");
        }
    };
    /**
     * Ends video processing on the main thread: closes the progress dialog and opens the report
     * dialog with type 0.
     */
    Handler getFrameHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgress();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            showReportDialog(0);
        }
    };


    /**
     * Orders sizes by width only, smallest first; sizes of equal width compare as equal whatever
     * their height.
     */
    private class CameraSizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            if (lhs.width == rhs.width) {
                return 0;
            } else if (lhs.width > rhs.width) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    @OnClick(2131231296)
    public void scaleLayout() {
    }

    /**
     * Tapping the overlay shown in edit mode shrinks the thumbnail strip back.
     */
    @OnClick(R.id.photo_focus_layout)
    public void reducePhotoLayout() {
        if (isEditPhoto) {
            reduceLayout();
        }
    }

    /**
     * True while the thumbnail strip is enlarged and its images accept taps.
     */
    boolean isEditPhoto = false;

    /**
     * Shows one delete button for 1 photo, two for 2 and all three otherwise. Over 200 ms it
     * doubles the strip, moves it down 65 pixels and fades the buttons in; edit mode and thumbnail
     * taps begin only when the animation ends.
     */
    private void enLargeLayout() {
        int size = pathList.size();
        if (size == 1) {
            deleteFirstImg.setVisibility(View.VISIBLE);
            deleteSecondImg.setVisibility(View.INVISIBLE);
            deleteThirdImg.setVisibility(View.INVISIBLE);
        } else if (size == 2) {
            deleteFirstImg.setVisibility(View.VISIBLE);
            deleteSecondImg.setVisibility(View.VISIBLE);
            deleteThirdImg.setVisibility(View.INVISIBLE);
        } else {
            deleteFirstImg.setVisibility(View.VISIBLE);
            deleteSecondImg.setVisibility(View.VISIBLE);
            deleteThirdImg.setVisibility(View.VISIBLE);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(topRightLayout, "scaleX", 1, 2),
                ObjectAnimator.ofFloat(topRightLayout, "scaleY", 1, 2),
                ObjectAnimator.ofFloat(topRightLayout, "translationY", 0, 65),
                ObjectAnimator.ofFloat(deleteFirstImg, "alpha", 0, 1),
                ObjectAnimator.ofFloat(deleteSecondImg, "alpha", 0, 1),
                ObjectAnimator.ofFloat(deleteThirdImg, "alpha", 0, 1)
        );
        set.setDuration(200);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isEditPhoto = true;
                photoFocusLayout.setVisibility(View.VISIBLE);
                setImageFocus(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * Runs the enlarge animation backwards over 200 ms; when it ends, the delete buttons and
     * overlay are hidden, edit mode ends and thumbnail taps are switched off.
     */
    private void reduceLayout() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(topRightLayout, "scaleX", 2, 1),
                ObjectAnimator.ofFloat(topRightLayout, "scaleY", 2, 1),
                ObjectAnimator.ofFloat(topRightLayout, "translationY", 65, 0),
                ObjectAnimator.ofFloat(deleteFirstImg, "alpha", 1, 0),
                ObjectAnimator.ofFloat(deleteSecondImg, "alpha", 1, 0),
                ObjectAnimator.ofFloat(deleteThirdImg, "alpha", 1, 0)
        );
        set.setDuration(200);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                deleteFirstImg.setVisibility(View.INVISIBLE);
                deleteSecondImg.setVisibility(View.INVISIBLE);
                deleteThirdImg.setVisibility(View.INVISIBLE);
                photoFocusLayout.setVisibility(View.GONE);
                isEditPhoto = false;
                setImageFocus(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * Switches taps, enabled state and pressed state of all three thumbnails together.
     */
    private void setImageFocus(boolean isFocus) {
        firstImg.setClickable(isFocus);
        firstImg.setPressed(isFocus);
        firstImg.setEnabled(isFocus);
        secondImg.setClickable(isFocus);
        secondImg.setPressed(isFocus);
        secondImg.setEnabled(isFocus);
        thirdImg.setClickable(isFocus);
        thirdImg.setPressed(isFocus);
        thirdImg.setEnabled(isFocus);
    }

    /**
     * The three thumbnail slots in order; slot i shows pathList.get(i) when that path exists.
     */
    List<ImageView> imgList = new ArrayList<>();
    RequestOptions options;

    ImageOptions imageOptions = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();

    private void deleteImgItem() {
    }
}

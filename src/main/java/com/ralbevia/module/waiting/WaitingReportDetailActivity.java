/*
 * Edits one WaitingRecord and drives a chain of server calls to report it. loadData picks the
 * record source, and showRecord builds the photo grid. The pickers write their results into
 * waitingRecord through onActivityResult. checkCount starts the chain, and each reply comes back
 * to onRefreshData by service name: count check, sequential uploads in uploadNext, submit, then
 * reported. The uploads work on submitRecord, a clone, so the displayed record keeps its local
 * paths. The progress dialog stays up from checkCount until the submit reply or a failure.
 */
package com.ralbevia.module.waiting;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralbevia.R;
import com.ralbevia.base.BaseActivity;
import com.ralbevia.bean.CarBean;
import com.ralbevia.bean.DeviceReportListBean;
import com.ralbevia.bean.FirstReportDetailBean;
import com.ralbevia.bean.PeccancyContentBean;
import com.ralbevia.bean.PeccancyImage;
import com.ralbevia.bean.PeccancyVideo;
import com.ralbevia.bean.ReportCountBean;
import com.ralbevia.bean.UploadFileBean;
import com.ralbevia.bean.WaitingRecord;
import com.ralbevia.memory.JsonUtils;
import com.ralbevia.memory.SpUtil;
import com.ralbevia.module.map.MapActivity;
import com.ralbevia.module.media.VideoActivity;
import com.ralbevia.module.photo.LookBigPhotoFragment;
import com.ralbevia.module.waiting.adapter.WaitingReportDetailAdapter;
import com.ralbevia.net.NetHttpClient;
import com.ralbevia.net.ResultCallBack;
import com.ralbevia.util.CloneUtil;
import com.ralbevia.util.CommonUtils;
import com.ralbevia.view.carcolor.SelectCarColorDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills in and sends one report. It is opened from the camera (from=camera, a new record), from
 * the local waiting list (from=list, with the record's position) or from the device reports
 * ("data", whose photos and video are loaded from the server, and whose plate the server
 * recognises from the first photo). The user sets the plate, colour,
 * brand, violation type and place, chooses 1 to 3 photos, and reports: the remaining upload
 * count is checked, the chosen local files are uploaded, then the report is submitted. For
 * illegal parking (violation 1039) the first report only registers the car (rb1), and the
 * second one (rb2) is sent together with the first report it completes.
 */
public class WaitingReportDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Compared with the violation code of the first chosen type only.
     */
    private static final String ILLEGAL_PARKING = "1039";
    /**
     * These codes tell picker results apart in onActivityResult. Both violation codes open the
     * same screen but fill different fields.
     */
    private static final int REQUEST_PROVINCE = 1;
    private static final int REQUEST_CAR_BRAND = 2;
    private static final int REQUEST_PECCANCY = 3;
    private static final int REQUEST_PECCANCY2 = 4;
    private static final int REQUEST_PLACE = 5;

    @BindView(R.id.car_num_et)
    EditText carNumEt;
    @BindView(R.id.peccancy_content_et)
    EditText peccancyContentEt;
    @BindView(R.id.peccancy_place_tv)
    TextView peccancyPlaceTv;
    @BindView(R.id.province_tv)
    TextView provinceTv;
    @BindView(R.id.car_color_layout)
    LinearLayout carColorLayout;
    @BindView(R.id.car_brand_tv)
    TextView carBrandTv;
    @BindView(R.id.car_color_tv)
    TextView carColorTv;
    @BindView(R.id.peccancy_content_tv)
    TextView peccancyContentTv;
    @BindView(R.id.peccancy_content_tv2)
    TextView peccancyContentTv2;
    @BindView(R.id.switch_btn)
    SwitchButton switchButton;
    @BindView(R.id.photo_grid_view)
    RecyclerView photoGridView;
    @BindView(R.id.upload_tips_tv)
    TextView uploadTipsTv;
    @BindView(R.id.rg1)
    RadioGroup radioGroup;
    @BindView(R.id.times)
    ViewGroup reportTimes;
    @BindView(R.id.rb2)
    RadioButton radioButton2;
    @BindView(R.id.p2)
    ViewGroup p2;
    @BindView(R.id.keyboard_view)
    KeyboardView keyboardView;

    /**
     * The record being edited; it is replaced wholesale when the server detail for a device report
     * arrives.
     */
    public WaitingRecord waitingRecord;
    /**
     * Only "camera" and "list" are checked, in onBackPressed and reported.
     */
    private String from;
    /**
     * -1 means the record has no slot in the local waiting list.
     */
    private int position = -1;
    private DeviceReportListBean deviceReport;
    private PeccancyContentBean peccancyContent;
    /**
     * Optional second violation type, appended to the first one's code when submitting.
     */
    private PeccancyContentBean peccancyContent2;
    /**
     * Set only after the server pairs a chosen first report. It is cleared whenever rb2 is left or
     * another first report is clicked.
     */
    private FirstReportDetailBean firstReportDetail;
    private boolean anonymous;
    /**
     * When true, grid cell 0 is the video cover, so every photo sits one cell later than its image
     * index.
     */
    private boolean hasVideo;
    private final List<PeccancyImage> gridList = new ArrayList<>();
    private WaitingReportDetailAdapter adapter;
    private LookBigPhotoFragment lookBigPhotoFragment;
    /**
     * The clone whose local paths are swapped for server URLs during upload. Because of it, a
     * failed upload leaves waitingRecord unchanged.
     */
    private WaitingRecord submitRecord;
    /**
     * Order is chosen photos, then video file, then video cover; uploadIndex points at the next
     * one to try.
     */
    private List<File> uploads;
    private int uploadIndex;

    @Override
    public int getContentViewId() {
        return R.layout.activity_waiting_report_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initTitleBar("举报详情");
        photoGridView.setLayoutManager(new GridLayoutManager(this, 4));
        initPlateKeyboard();
        // Leaving rb2 hides the first-report list and drops any pairing, so a later submit cannot
        // carry a stale first report.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (!radioButton2.isChecked()) {
                    p2.setVisibility(View.GONE);
                    firstReportDetail = null;
                }
            }
        });
        // The count and the grid are redrawn whenever a fragment such as the big photo view is
        // pushed or popped.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                refreshPhotos();
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        from = getIntent().getStringExtra("from");
        position = getIntent().getIntExtra("position", -1);
        deviceReport = (DeviceReportListBean) getIntent().getSerializableExtra("data");
        // A device report starts with an empty placeholder record; showRecord runs only once the
        // server detail replaces it.
        if (deviceReport != null) {
            waitingRecord = new WaitingRecord();
            showProgress();
            net.getReportDetail(this, deviceReport.getUploadBatchNumber(), resultCallBack);
        } else {
            waitingRecord = (WaitingRecord) getIntent().getSerializableExtra("waitingRecord");
            showRecord();
        }
    }

    /**
     * Shows the record's place and its photos, the video's cover first.
     */
    private void showRecord() {
        peccancyPlaceTv.setText(waitingRecord.getLocation());
        gridList.clear();
        PeccancyVideo video = waitingRecord.getVideoJsonStr();
        // A video counts only if it has a non-empty file URL; its cover URL is not checked.
        hasVideo = video != null && !TextUtils.isEmpty(video.getFileUrl());
        if (hasVideo) {
            PeccancyImage cover = new PeccancyImage();
            cover.setFileUrl(video.getImgUrl());
            gridList.add(cover);
        }
        // Every image is shown, selected or not; the tip text below counts only the selected ones.
        gridList.addAll(waitingRecord.getImgsJsonStr());
        adapter = new WaitingReportDetailAdapter(this, gridList, hasVideo, true);
        photoGridView.setAdapter(adapter);
        refreshPhotos();
    }

    private void refreshPhotos() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        uploadTipsTv.setText("已选择" + selectedImages(waitingRecord).size() + "张照片（1-3张）");
    }

    /**
     * Takes the record as a parameter so it works on both waitingRecord and the submit clone.
     */
    private static List<PeccancyImage> selectedImages(WaitingRecord record) {
        List<PeccancyImage> selected = new ArrayList<>();
        for (PeccancyImage image : record.getImgsJsonStr()) {
            if (image.isSelected()) {
                selected.add(image);
            }
        }
        return selected;
    }

    /**
     * The plate number is typed on the plate keyboard (capital letters and digits) instead of the
     * system keyboard.
     */
    private void initPlateKeyboard() {
        keyboardView.setKeyboard(new Keyboard(this, R.xml.plate_keyboard));
        keyboardView.setPreviewEnabled(false);
        // TYPE_NULL stops the system keyboard from opening when the field gets focus.
        carNumEt.setInputType(InputType.TYPE_NULL);
        carNumEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    CommonUtils.hideSoftInputKeyBoard(WaitingReportDetailActivity.this);
                    keyboardView.setVisibility(View.VISIBLE);
                }
                // Returning false lets the EditText still handle the touch, for focus and cursor.
                return false;
            }
        });
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                String text = carNumEt.getText().toString();
                // Delete drops the last character, for example "A12" becomes "A1"; on an empty
                // field it does nothing.
                if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    if (text.length() > 0) {
                        carNumEt.setText(text.substring(0, text.length() - 1));
                    }
                } else if (primaryCode == Keyboard.KEYCODE_DONE) {
                    keyboardView.setVisibility(View.GONE);
                } else if (text.length() < 7) {
                    carNumEt.setText(text + (char) primaryCode);
                }
                // setText moves the cursor to the start, so it is put back at the end after every
                // key.
                carNumEt.setSelection(carNumEt.getText().length());
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
    }

    public void selectProvince() {
        startActivityForResult(new Intent(this, SelectProvinceActivity.class), REQUEST_PROVINCE);
    }

    public void selectCarBrand() {
        startActivityForResult(new Intent(this, SelectCarBrandActivity.class), REQUEST_CAR_BRAND);
    }

    public void selectCarColorLayout() {
        new SelectCarColorDialog(this, new SelectCarColorDialog.SelectCarColorDialogListener() {
            @Override
            public void onPositiveClick(SelectCarColorDialog dialog, String code, String strCode) {
                // The record keeps the colour code, while the field shows the text form.
                waitingRecord.setPlateColor(code);
                carColorTv.setText(strCode);
            }
        }).show();
    }

    public void selectPeccancyContent() {
        startActivityForResult(new Intent(this, SelectPeccacnyContentActivity.class), REQUEST_PECCANCY);
    }

    public void selectPeccancyContent2() {
        startActivityForResult(new Intent(this, SelectPeccacnyContentActivity.class), REQUEST_PECCANCY2);
    }

    public void selectPeccancyPlace() {
        // Passes the current place so MapActivity can show it and return it, possibly edited.
        startActivityForResult(new Intent(this, MapActivity.class).putExtra("address", waitingRecord.getLocation())
                .putExtra("latitude", waitingRecord.getLat()).putExtra("longitude", waitingRecord.getLng())
                .putExtra("areaId", waitingRecord.getAreaId()), REQUEST_PLACE);
    }

    public void switchOnClick(View view) {
        // Read only when submit builds the request.
        anonymous = switchButton.isChecked();
    }

    /**
     * The second report of illegal parking: lists this car's first reports to choose from.
     */
    public void check2(View view) {
        // With no plate there is nothing to look up, so the choice reverts to rb1, whose listener
        // hides the list again.
        if (TextUtils.isEmpty(carNumEt.getText().toString())) {
            radioGroup.check(R.id.rb1);
            showToast("请输入车牌号");
            return;
        }
        p2.setVisibility(View.VISIBLE);
        reportTimes.removeAllViews();
        showProgress();
        // The list of candidate first reports comes back through onRefreshData.
        net.getSelectPre(this, 1, plateNo(), waitingRecord.getReportTime(), resultCallBack);
    }

    private String plateNo() {
        // The province text comes first: province "X" and typed "A12345" give "XA12345".
        return provinceTv.getText().toString() + carNumEt.getText().toString();
    }

    private boolean isIllegalParking() {
        // False until a violation type is chosen.
        return peccancyContent != null && ILLEGAL_PARKING.equals(peccancyContent.getViolationCode());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (hasVideo && position == 0) {
            String video = waitingRecord.getVideoJsonStr().getFileUrl();
            // A path that is not a local file is treated as relative to the upload server.
            if (!new File(video).exists()) {
                video = com.ralbevia.base.Constant.UPLOAD_IP_SERVER + video;
            }
            startActivity(new Intent(this, VideoActivity.class).putExtra("video", video));
            return;
        }
        if (lookBigPhotoFragment == null) {
            lookBigPhotoFragment = new LookBigPhotoFragment();
        }
        // The grid position is turned into an image index: with a video, cell 3 opens image 2.
        CommonUtils.showLookBigPhotoFragment(this, lookBigPhotoFragment, hasVideo ? position - 1 : position,
                waitingRecord, true);
    }

    /**
     * Checks the form, then the remaining upload count; the upload and the submission follow in
     * onRefreshData.
     */
    public void checkCount(View view) {
        // The checks run in form order, and only the first one that fails is reported.
        if (TextUtils.isEmpty(carNumEt.getText().toString())) {
            showToast("请输入车牌号");
            return;
        }
        if (TextUtils.isEmpty(waitingRecord.getPlateColor())) {
            showToast("请选择车牌颜色");
            return;
        }
        if (TextUtils.isEmpty(waitingRecord.getCarBrand())) {
            showToast("请选择车辆品牌");
            return;
        }
        if (peccancyContent == null) {
            showToast("请选择违法类型");
            return;
        }
        if (TextUtils.isEmpty(waitingRecord.getLocation())) {
            showToast("请选择违法地点");
            return;
        }
        int selected = selectedImages(waitingRecord).size();
        // Zero or more than three selected photos are both rejected.
        if (selected < 1 || selected > 3) {
            showToast("请选择1-3张照片上传");
            return;
        }
        // A second report of illegal parking needs a first report that the server has already
        // paired.
        if (isIllegalParking() && radioButton2.isChecked() && firstReportDetail == null) {
            showToast("请选择首次举报记录");
            return;
        }
        // The plate is stored before the count check so that the clone made in startUpload carries
        // it.
        waitingRecord.setPlateNo(plateNo());
        showProgress();
        net.checkUploadCount(this, resultCallBack);
    }

    @Override
    public void onRefreshData(int retCode, String response, String service) {
        super.onRefreshData(retCode, response, service);
        if (service.equals(NetHttpClient.SERVICE_TO_REPORT_INFO)) {
            dismissProgress();
            WaitingRecord record = JsonUtils.jsonToObject(response, WaitingRecord.class);
            if (record != null) {
                // The server record is marked as uploaded, so its paths are read as
                // server-relative. The first photo is then sent for plate recognition.
                waitingRecord = record;
                waitingRecord.setUploadFinish(true);
                showRecord();
                if (!waitingRecord.getImgsJsonStr().isEmpty()) {
                    net.checkCarNum(this, waitingRecord.getImgsJsonStr().get(0).getFileUrl(), resultCallBack);
                }
            }
        } else if (service.equals(NetHttpClient.SERVICE_ID_CAR_NUM)) {
            // The first character becomes the province and the rest the number: "XA12345" gives
            // "X" and "A12345". A reply of one character or less is ignored.
            if (response.length() > 1) {
                provinceTv.setText(response.substring(0, 1));
                carNumEt.setText(response.substring(1));
            }
        } else if (service.equals(NetHttpClient.SERVICE_CHECK_UPLOAD_COUNT)) {
            ReportCountBean count = JsonUtils.jsonToObject(response, ReportCountBean.class);
            // A missing, empty, zero or negative remaining count stops the chain. Otherwise the
            // progress dialog stays up through the uploads.
            if (count == null || TextUtils.isEmpty(count.getAppUploadSurplus())
                    || Integer.parseInt(count.getAppUploadSurplus()) <= 0) {
                dismissProgress();
                showToast("今日举报次数已用完");
                return;
            }
            startUpload();
        } else if (service.equals(NetHttpClient.SERVICE_FIND_IN)) {
            dismissProgress();
            showFirstReports(JsonUtils.jsonToList(response, new TypeToken<List<FirstReportDetailBean.IllParBean>>() {
            }.getType()));
        } else if (service.equals(NetHttpClient.SERVICE_REPORT_1039_DETAIL)) {
            dismissProgress();
            // If parsing fails this stays null, and checkCount keeps blocking the second report.
            firstReportDetail = JsonUtils.jsonToObject(response, FirstReportDetailBean.class);
        } else if (service.equals(NetHttpClient.SERVICE_PECCANCY_REPORT_SUBMIT)
                || service.equals(NetHttpClient.SERVICE_REPORT_1039)) {
            dismissProgress();
            // True only for the first report of illegal parking, which chooses the matching
            // message.
            reported(service.equals(NetHttpClient.SERVICE_REPORT_1039));
        }
    }

    /**
     * One row per first report of this car; choosing one asks the server to pair it with this
     * record.
     */
    private void showFirstReports(List<FirstReportDetailBean.IllParBean> list) {
        reportTimes.removeAllViews();
        if (list.isEmpty()) {
            showToast("未找到该车辆的首次举报记录");
            return;
        }
        // All rows share one RadioGroup so only one first report can be checked at a time.
        RadioGroup group = new RadioGroup(this);
        for (final FirstReportDetailBean.IllParBean illPar : list) {
            RadioButton button = new RadioButton(this);
            button.setText(illPar.getReportTime() + "  " + illPar.getLocation());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared before the request, so checkCount blocks until the new pairing
                    // arrives.
                    firstReportDetail = null;
                    showProgress();
                    net.getIPartDetail(WaitingReportDetailActivity.this, illPar.getIllparId(), waitingRecord, resultCallBack);
                }
            });
            group.addView(button);
        }
        reportTimes.addView(group);
    }

    /**
     * Uploads the chosen photos and the video that are still local files, one after another.
     */
    private void startUpload() {
        submitRecord = CloneUtil.clone(waitingRecord);
        List<PeccancyImage> chosen = selectedImages(submitRecord);
        // Only the chosen images go into the submitted record.
        submitRecord.setImgsJsonStr(chosen);
        uploads = new ArrayList<>();
        for (PeccancyImage image : chosen) {
            // Every chosen image is listed; uploadNext skips paths that are not local files.
            uploads.add(new File(image.getFileUrl()));
        }
        PeccancyVideo video = submitRecord.getVideoJsonStr();
        if (video != null && !TextUtils.isEmpty(video.getFileUrl())) {
            uploads.add(new File(video.getFileUrl()));
            uploads.add(new File(video.getImgUrl()));
        }
        uploadIndex = 0;
        uploadNext();
    }

    private void uploadNext() {
        // Missing files are skipped, for example server paths from a device report, and their URLs
        // are sent unchanged.
        while (uploadIndex < uploads.size() && !uploads.get(uploadIndex).exists()) {
            uploadIndex++;
        }
        // Reached once every file is uploaded or skipped; with nothing local to send, submit runs
        // at once.
        if (uploadIndex >= uploads.size()) {
            submit();
            return;
        }
        final File file = uploads.get(uploadIndex);
        final int index = uploadIndex;
        // With two photos and a video, uploads holds [p0, p1, video, cover] and images is 2. Index
        // 0 and 1 update photos, 2 updates the video and 3 the cover.
        final int images = submitRecord.getImgsJsonStr().size();
        net.uploadFile(this, file, file.getName(), index != images, new ResultCallBack() {
            @Override
            public void onReceiveData(int retCode, String response, String service) {
                UploadFileBean bean = JsonUtils.jsonToObject(response, UploadFileBean.class);
                // A reply without a URL is handled like a network error.
                if (bean == null || TextUtils.isEmpty(bean.getUrl())) {
                    onReceiveError(retCode, "上传失败", service);
                    return;
                }
                if (index < images) {
                    PeccancyImage image = submitRecord.getImgsJsonStr().get(index);
                    image.setFileUrl(bean.getUrl());
                    image.setThumbnailUrl(bean.getThumbnail());
                } else if (index == images) {
                    submitRecord.getVideoJsonStr().setFileUrl(bean.getUrl());
                    // The size comes from the local file, before its path is replaced.
                    submitRecord.getVideoJsonStr().setFileSize(file.length());
                } else {
                    submitRecord.getVideoJsonStr().setImgUrl(bean.getUrl());
                }
                // The index moves on only after a success, so the chain stops at the first
                // failure.
                uploadIndex++;
                uploadNext();
            }

            @Override
            public void onReceiveError(int retCode, String response, String service) {
                // After a failure the remaining files are not sent and submit is never called.
                onRequestFailed(retCode, response, service);
            }
        });
    }

    private void submit() {
        // Marks the clone as uploaded, so the server reads its paths as server paths.
        submitRecord.setUploadFinish(true);
        // The first report of illegal parking goes to its own endpoint with just the record.
        if (isIllegalParking() && !radioButton2.isChecked()) {
            net.submitPeccancyReport1039(this, submitRecord, resultCallBack);
            return;
        }
        String violationCode = peccancyContent.getViolationCode();
        if (peccancyContent2 != null) {
            // Two types are joined with a comma: codes "A" and "B" give "A,B".
            violationCode = violationCode + "," + peccancyContent2.getViolationCode();
        }
        // firstReportDetail is non-null only when a second illegal-parking report has been paired.
        net.submitPeccancyReport(this, submitRecord, SpUtil.getInstance().getUser().getUserId(), violationCode, "1",
                anonymous ? "Y" : "N", submitRecord.getAreaId(), submitRecord.getImgsJsonStr(),
                submitRecord.getVideoJsonStr(), peccancyContentEt.getText().toString(), "1",
                CommonUtils.getIMEIStr(this), firstReportDetail, resultCallBack);
    }

    /**
     * Drops the record from the local waiting list when it came from there, and closes.
     */
    private void reported(boolean firstOfIllegalParking) {
        showToast(firstOfIllegalParking ? "首次举报成功，请稍后对该车辆进行第二次举报" : "举报成功");
        // The record is removed only if it came from the list and its index still fits the stored
        // list.
        if ("list".equals(from) && position >= 0) {
            List<WaitingRecord> list = SpUtil.getInstance().getWaitingRecordList();
            if (list != null && position < list.size()) {
                list.remove(position);
                SpUtil.getInstance().setWaitingRecordList(list);
            }
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or one that returns no data leaves the form unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PROVINCE:
                provinceTv.setText(data.getStringExtra("province"));
                break;
            case REQUEST_CAR_BRAND:
                CarBean car = (CarBean) data.getSerializableExtra("car");
                // The record keeps the brand id, while the field shows the name.
                waitingRecord.setCarBrand(car.getBrandId());
                carBrandTv.setText(car.getBrandName());
                break;
            case REQUEST_PECCANCY:
                peccancyContent = (PeccancyContentBean) data.getSerializableExtra("peccancyContent");
                peccancyContentTv.setText(peccancyContent.getPeccancyName());
                // The report-number choice applies only to illegal parking. Any other type forces
                // rb1, which hides the first-report list and drops any pairing.
                radioGroup.setVisibility(isIllegalParking() ? View.VISIBLE : View.GONE);
                if (!isIllegalParking()) {
                    radioGroup.check(R.id.rb1);
                }
                break;
            case REQUEST_PECCANCY2:
                peccancyContent2 = (PeccancyContentBean) data.getSerializableExtra("peccancyContent");
                peccancyContentTv2.setText(peccancyContent2.getPeccancyName());
                break;
            case REQUEST_PLACE:
                waitingRecord.setLocation(data.getStringExtra("address"));
                // Missing coordinates keep the record's current values.
                waitingRecord.setLat(data.getDoubleExtra("latitude", waitingRecord.getLat()));
                waitingRecord.setLng(data.getDoubleExtra("longitude", waitingRecord.getLng()));
                peccancyPlaceTv.setText(waitingRecord.getLocation());
                break;
            default:
                break;
        }
    }

    /**
     * Leaving a record from the camera unreported keeps it: it goes to the head of the waiting
     * list and the camera starts over (10003).
     */
    @Override
    public void onBackPressed() {
        // While the plate keyboard is open, back only closes it.
        if (keyboardView.getVisibility() == View.VISIBLE) {
            keyboardView.setVisibility(View.GONE);
            return;
        }
        // The record is kept only when no fragment is on the back stack, so closing a big photo
        // view does not save it. Any edits made so far are saved with it.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && "camera".equals(from)) {
            List<WaitingRecord> list = SpUtil.getInstance().getWaitingRecordList();
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(0, waitingRecord);
            SpUtil.getInstance().setWaitingRecordList(list);
            showToast("记录已保存在待举报页面");
            setResult(10003);
        }
        super.onBackPressed();
    }
}

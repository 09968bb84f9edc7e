/*
 * Shows the full detail of one past report. loadData reads reportId, reportTypeId and the tab
 * index from the launching intent, sets which sections are visible for that tab, and asks the
 * server for the detail. onRefreshData parses the reply into a HistoryRecordDetail, fills the text
 * views and builds the photo grid, with the video thumbnail first when there is a video.
 * onItemClick then opens either the video or the enlarged photo viewer, relying on the hasVideo,
 * gridViewList and waitingRecord state that onRefreshData left behind.
 */
package com.ralbevia.module.history;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralbevia.R;
import com.ralbevia.base.BaseActivity;
import com.ralbevia.base.Constant;
import com.ralbevia.bean.HistoryRecordDetail;
import com.ralbevia.bean.PeccancyImage;
import com.ralbevia.bean.WaitingRecord;
import com.ralbevia.memory.JsonUtils;
import com.ralbevia.module.media.VideoActivity;
import com.ralbevia.module.photo.LookBigPhotoFragment;
import com.ralbevia.module.waiting.adapter.WaitingReportDetailAdapter;
import com.ralbevia.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.photo_grid_view)
    RecyclerView photoGridView;
    @BindView(R.id.car_num_tv)
    TextView carNumTv;
    @BindView(R.id.car_color_tv)
    TextView carColorTv;
    @BindView(R.id.car_brand_tv)
    TextView carBrandTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.peccancy_tv)
    TextView peccancyTv;
    @BindView(R.id.money_state_tv)
    TextView moneyStateTv;
    @BindView(R.id.money_state_layout)
    LinearLayout moneyStateView;
    @BindView(R.id.remark_layout)
    LinearLayout remarkLayout;
    @BindView(R.id.peccancy_type_refuse_reason_layout)
    LinearLayout peccancyTypeLayout;
    @BindView(R.id.peccancy_type_refuse_reason_title_tv)
    TextView peccancyTypeTitleTv;
    @BindView(R.id.peccancy_type_refuse_reason_tv)
    TextView peccancyTypeTv;
    @BindView(R.id.an)
    TextView anTv;
    @BindView(R.id.status)
    TextView statusTv;
    @BindView(R.id.source)
    TextView source;
    /**
     * Set once the reply has a video. From then on, grid index 0 is the video thumbnail and every
     * photo sits one index later.
     */
    boolean hasVideo = false;
    LookBigPhotoFragment lookBigPhotoFragment;
    String reportId, reportTypeId;
    /**
     * Holds only the photos (never the video) plus the location, and is what the enlarged photo
     * viewer pages through.
     */
    WaitingRecord waitingRecord;
    List<String> photoList = new ArrayList<>();
    List<PeccancyImage> gridViewList = new ArrayList<>();
    HistoryRecordDetail historyRecordDetail;
    /**
     * Maps the report status code from the reply to its label. Codes outside 0–4 have no entry, so
     * SparseArray.get returns null for them.
     */
    static final SparseArray<String> STATUS;

    static {
        STATUS = new SparseArray<>();
        STATUS.put(0, "待处理");
        STATUS.put(1, "初审通过（待复审）");
        STATUS.put(2, "初审不予采纳");
        STATUS.put(3, "复审不予采纳");
        STATUS.put(4, "复审已采纳");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_history_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initTitleBar("举报详情");
        photoGridView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
    }

    /**
     * Tab index from the history list: 0 pending, 1 adopted, 2 not adopted. It picks the visible
     * sections both here and when the reply arrives.
     */
    int position = 0;

    @Override
    public void loadData(Bundle savedInstanceState) {
        reportId = getIntent().getStringExtra("reportId");
        reportTypeId = getIntent().getStringExtra("reportTypeId");
        position = getIntent().getIntExtra("position", 0);
        waitingRecord = new WaitingRecord();
        // With an empty reportId no request is sent, so only the tab-based visibility below is
        // applied and the fields keep whatever the layout gives them.
        if (!TextUtils.isEmpty(reportId)) {
            showProgress();
            net.getPeccancyHistoryDetail(this, reportId, reportTypeId, resultCallBack);
        }

        // Sets the starting visibility per tab. Tab 1 shows the money-state row and the type row
        // titled as violation type. Tab 2 shows only the type row, titled as the reason for
        // rejection. Tab 0 hides both, and any other value leaves the layout untouched.
        switch (position) {

            case 0:
                moneyStateView.setVisibility(View.GONE);
                peccancyTypeLayout.setVisibility(View.GONE);
                break;

            case 1:
                moneyStateView.setVisibility(View.VISIBLE);
                peccancyTypeLayout.setVisibility(View.VISIBLE);
                peccancyTypeTitleTv.setText("违法类型");
                break;
            case 2:
                moneyStateView.setVisibility(View.GONE);
                peccancyTypeLayout.setVisibility(View.VISIBLE);
                peccancyTypeTitleTv.setText("不予采纳原因");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshData(int retCode, String response, String service) {
        super.onRefreshData(retCode, response, service);
        dismissProgress();
        // When parsing yields null, none of the views below are filled and the grid gets no
        // adapter.
        historyRecordDetail = JsonUtils.jsonToObject(response, HistoryRecordDetail.class);
        if (historyRecordDetail != null) {
            source.setText(HistoryItemFragment.SOURCE.get(historyRecordDetail.getTerminalType()));
            // Each text is set only when non-empty, so a missing value keeps the view's existing
            // text.
            if (!TextUtils.isEmpty(historyRecordDetail.getPlateNo())) {
                carNumTv.setText(historyRecordDetail.getPlateNo());
            }
            if (!TextUtils.isEmpty(historyRecordDetail.getPlateColorName())) {
                carColorTv.setText(historyRecordDetail.getPlateColorName());
            }
            if (!TextUtils.isEmpty(historyRecordDetail.getCarBrandName())) {
                carBrandTv.setText(historyRecordDetail.getCarBrandName());
            }
            if (!TextUtils.isEmpty(historyRecordDetail.getLocation())) {
                addressTv.setText(historyRecordDetail.getLocation());
            }
            if (!TextUtils.isEmpty(historyRecordDetail.getReportTime())) {
                timeTv.setText(historyRecordDetail.getReportTime());
            }
            if (!TextUtils.isEmpty(historyRecordDetail.getContent())) {
                peccancyTv.setText(historyRecordDetail.getContent());
                remarkLayout.setVisibility(View.VISIBLE);
            }
            moneyStateTv.setText("");
            // Only "Y", in any letter case, counts as anonymous. Anything else, null included,
            // shows the real-name label.
            anTv.setText("Y".equalsIgnoreCase(historyRecordDetail.getAnon()) ? "匿名" : "实名");
            statusTv.setText(STATUS.get(historyRecordDetail.getReportStatus()));

            switch (position) {

                case 0:
                    // Tab 0 starts with the type row hidden and shows it only when the reply names
                    // a violation.
                    if (!TextUtils.isEmpty(historyRecordDetail.getViolationName())) {
                        peccancyTypeLayout.setVisibility(View.VISIBLE);
                        peccancyTypeTv.setText(historyRecordDetail.getViolationName());
                    }
                    break;

                case 1:
                    if (!TextUtils.isEmpty(historyRecordDetail.getViolationName())) {
                        peccancyTypeTv.setText(historyRecordDetail.getViolationName());
                    }
                    break;
                case 2:
                    // Prefer the second audit's rejection reason, otherwise fall back to the first audit's
                    if (!TextUtils.isEmpty(historyRecordDetail.getSecondAudit()) && historyRecordDetail.getSecondAudit().equals("N")
                            && !TextUtils.isEmpty(historyRecordDetail.getSecondAuditViews())) {
                        peccancyTypeTv.setText(historyRecordDetail.getSecondAuditViews());
                        break;
                    }
                    // Reached when the second audit is not "N" or has no reason text. For example,
                    // second audit "N" with empty views falls through to here. Both checks compare
                    // "N" case-sensitively.
                    if (!TextUtils.isEmpty(historyRecordDetail.getFirstAudit()) && historyRecordDetail.getFirstAudit().equals("N")) {
                        if (!TextUtils.isEmpty(historyRecordDetail.getFirstAuditViews())) {
                            peccancyTypeTv.setText(historyRecordDetail.getFirstAuditViews());
                        }
                    }
                    break;
                default:
                    break;
            }
            if (historyRecordDetail.getVideo() != null) {
                hasVideo = true;
                // The thumbnail URL is always prefixed with the upload server, and it is added
                // before any photo, so it becomes grid index 0.
                photoList.add(Constant.UPLOAD_IP_SERVER + historyRecordDetail.getVideo().getImgUrl());
                PeccancyImage peccancyImage = new PeccancyImage();
                peccancyImage.setFileUrl(Constant.UPLOAD_IP_SERVER + historyRecordDetail.getVideo().getImgUrl());
                gridViewList.add(peccancyImage);
            }

            if (historyRecordDetail.getImgList() != null && historyRecordDetail.getImgList().size() > 0) {
                waitingRecord.setLocation(historyRecordDetail.getLocation());
                for (int i = 0; i < historyRecordDetail.getImgList().size(); i++) {
                    String fileUrl = historyRecordDetail.getImgList().get(i).getFileUrl();
                    // Relative paths get the upload server prefix, while URLs already starting
                    // with http (https included) are kept. For example, /a.jpg becomes
                    // UPLOAD_IP_SERVER + /a.jpg. Each image's file URL must be non-null here.
                    if (!fileUrl.startsWith("http")) {
                        fileUrl = Constant.UPLOAD_IP_SERVER + fileUrl;
                    }
                    photoList.add(fileUrl);
                    PeccancyImage peccancyImage = new PeccancyImage();
                    peccancyImage.setFileUrl(fileUrl);
                    peccancyImage.setReportTime(historyRecordDetail.getImgList().get(i).getReportTime());
                    // The same PeccancyImage object goes into both lists, so the grid and the
                    // viewer share entries; only the grid can hold the extra leading video item.
                    waitingRecord.getImgsJsonStr().add(peccancyImage);
                    gridViewList.add(peccancyImage);
                }
            }
            photoGridView.setAdapter(new WaitingReportDetailAdapter(HistoryDetailActivity.this, gridViewList, hasVideo, false));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With a video, grid index 0 opens the player using the video's file URL rather than its
        // thumbnail URL, prefixed with the upload server.
        if (hasVideo && position == 0) {
            Intent intent = new Intent(this, VideoActivity.class);
            intent.putExtra("video", Constant.UPLOAD_IP_SERVER + historyRecordDetail.getVideo().getFileUrl());
            startActivity(intent);
        } else {
            if (hasVideo) {
                // Converts the grid index into the photo index in waitingRecord. For example, with
                // a video, tapping grid index 3 opens photo 2.
                --position;
            }
            // The viewer fragment is created on first use and reused on later taps.
            if (lookBigPhotoFragment == null) {
                lookBigPhotoFragment = new LookBigPhotoFragment();
            }
            CommonUtils.showLookBigPhotoFragment(this, lookBigPhotoFragment, position, waitingRecord, false);
        }
    }
}

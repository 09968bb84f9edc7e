/*
 * Shows one tab of the user's past reports as a paged list with pull-to-refresh and load-more.
 * fetchData and onRefresh request page 1 as a refresh, while onLoadMoreRequested requests nextPage
 * as an append. onRefreshData and onRequestFailed use the shared isRefresh flag to decide whether
 * a reply replaces the list or extends it. The tab index from newInstance picks the status filter
 * sent to the server and is passed on to HistoryDetailActivity when a row is tapped.
 */
package com.ralbevia.module.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.ralbevia.R;
import com.ralbevia.base.BasePagerFragment;
import com.ralbevia.bean.HistoryReportRecord;
import com.ralbevia.bean.UserInfo;
import com.ralbevia.memory.JsonUtils;
import com.ralbevia.memory.SpUtil;
import com.ralbevia.module.MainActivity;
import com.ralbevia.module.history.adapter.HistoryItemRecyclerAdapter;
import com.ralbevia.net.NetHttpClient;
import com.ralbevia.util.CommonUtils;
import com.ralbevia.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryItemFragment extends BasePagerFragment implements
        BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private List<HistoryReportRecord> reportRecords;
    MainActivity mainActivity;
    HistoryItemRecyclerAdapter recyclerAdapter;
    private int position = 0;
    TextView emptyTv;
    boolean hasRefreshLoadMoreView = false;
    boolean isShowTag = false;
    int maxResultCount = 10;
    int nextPage = 1;
    int status = 0;
    boolean isRefresh = true;
    UserInfo info;
    /**
     * Labels for a report's terminal-type code. It is public because HistoryDetailActivity reads
     * it too. An unknown code has no key and yields null.
     */
    public static final HashMap<String, String> SOURCE = new HashMap<>();

    static {
        SOURCE.put("1", "手机APP");
        SOURCE.put("2", "微信小程序");
        SOURCE.put("3", "微信公众号");
        SOURCE.put("4", "行车记录仪");
        SOURCE.put("5", "摄像头");
    }

    /**
     * The tab index travels in the arguments and is read back in onCreate.
     */
    public static HistoryItemFragment newInstance(int position) {
        HistoryItemFragment fragment = new HistoryItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews(View view) {
        info = SpUtil.getInstance().getUser();
        // Only tab 1 turns on the tag flag that the adapter receives in onViewCreated.
        if (position == 1) {
            isShowTag = true;
        } else {
            isShowTag = false;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The flag makes this setup run once per fragment instance, so later calls of
        // onViewCreated keep the same list and adapter.
        if (!hasRefreshLoadMoreView) {
            hasRefreshLoadMoreView = true;
            reportRecords = new ArrayList<>();
            swipeRefreshLayout.setOnRefreshListener(this);
            recyclerAdapter = new HistoryItemRecyclerAdapter(getActivity(), reportRecords, isShowTag);
            recyclerAdapter.setOnItemClickListener(this);
            setEmptyView(); // 默认无数据时显示的View
            recyclerAdapter.setOnLoadMoreListener(this, recyclerView); // 加载更多
            WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity(),
                    LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(recyclerAdapter);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity; any other activity makes this cast throw
        // ClassCastException.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
    }

    @Override
    public void fetchData() {
        showProgress();
        loadData();
    }

    @Override
    public void onRefreshData(int retCode, String response, String service) {
        super.onRefreshData(retCode, response, service);
        // Replies for other services are ignored here.
        if (service.equals(NetHttpClient.SERVICE_PECCANCY_LIST)) {
            List<HistoryReportRecord> reportRecordList = JsonUtils.jsonToList(response, new TypeToken<List<HistoryReportRecord>>() {
            }.getType());
            // A refresh resets nextPage to 1 and replaces the list, and the increment below makes
            // it 2, so the next load-more asks for page 2. An append does not dismiss the progress
            // dialog.
            if (isRefresh) {
                dismissProgress();
                nextPage = 1;
                swipeRefreshLayout.setRefreshing(false);
                recyclerAdapter.loadMoreComplete();
                reportRecords.clear();
                if (reportRecordList != null) {
                    reportRecords.addAll(reportRecordList);
                }
                recyclerAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
            } else {
                recyclerAdapter.loadMoreComplete();
                if (reportRecordList != null) {
                    recyclerAdapter.addData(reportRecordList);
                }
            }
            nextPage++;
            // A missing page, or one with fewer than ten records, is taken as the last page and
            // stops load-more. For example, 10 records on page 2 keep it going with nextPage at 3,
            // while 7 records end it.
            if (null == reportRecordList
                    || reportRecordList.size() < 10) {
                recyclerAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_history_item;
    }

    @Override
    public void onRequestFailed(int retCode, String response, String service) {
        super.onRequestFailed(retCode, response, service);
        // A failed refresh keeps the old list. A failed load-more leaves nextPage unchanged, so a
        // retry asks for the same page.
        if (isRefresh) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            recyclerAdapter.loadMoreFail();
        }
    }

    private void loadData() {
        // Maps the tab index to the server status code: tab 0 sends 0, tab 1 sends 2 and tab 2
        // sends 1. Any other index keeps 0.
        status = 0;
        switch (position) {
            case 0:
                //未处理
                status = 0;
                break;
            case 1:
                status = 2;
                break;
            case 2:
                status = 1;
                break;
        }
        isRefresh = true;
        requestData(1);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), HistoryDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("reportId", reportRecords.get(position).getReportId());
        bundle.putString("reportTypeId", reportRecords.get(position).getReportTypeId());
        intent.putExtras(bundle);
        // this.position is the tab index, because the parameter of the same name is the tapped
        // row. The detail screen uses it to choose its layout.
        intent.putExtra("position", this.position);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // A refresh is refused while a load-more is running, so isRefresh cannot change under a
        // pending request.
        if (recyclerAdapter.isLoading()) {
            swipeRefreshLayout.setRefreshing(false);
        } else if (CommonUtils.isNetworkConnected(getActivity())) {
            isRefresh = true;
            requestData(1);
        } else {
            showToast(getString(R.string.network_notwork));
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // While a pull-to-refresh is showing, load-more is completed at once, so the two requests
        // never compete over isRefresh.
        if (swipeRefreshLayout.isRefreshing()) {
            recyclerAdapter.loadMoreComplete();
        } else {
            isRefresh = false;
            requestData(nextPage);
        }
    }

    private void requestData(int pageNo) {
        // With no stored user, nothing is sent.
        if (null != info) {
            net.getPeccancyHistoryList(this, info.getUserId(), status, pageNo, resultCallBack);
        }
    }

    /**
     * 设置空布局
     */
    private void setEmptyView() {
        // The adapter shows this view while the list has no records, and emptyTv keeps a handle to
        // its text view.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_view, null);
        emptyTv = emptyView.findViewById(R.id.empty_tv);
        recyclerAdapter.setEmptyView(emptyView);
    }
}

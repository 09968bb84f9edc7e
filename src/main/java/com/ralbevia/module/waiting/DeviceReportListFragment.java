/*
 * Shows a paged list of device reports under a header row, loading pages from the server through
 * the XRecyclerView pull-to-refresh and load-more callbacks. loadData appends each page to
 * deviceReportListBeans, which MyAdapter reads directly. When page 1 returns any reports, an empty
 * placeholder bean goes in front, so a list index equals its adapter position and position 0
 * renders as the header. Each report row loads a thumbnail, starts an asynchronous reverse geocode
 * to fill in its address, and can open a detail screen for a result or delete the report after a
 * confirmation dialog. A RESULT_OK detail result (request 300) or a successful delete removes the
 * entry at the stored row index.
 */
package com.ralbevia.module.waiting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.road.Crossroad;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ralbevia.R;
import com.ralbevia.base.BaseFragment;
import com.ralbevia.base.Constant;
import com.ralbevia.bean.DeviceReportListBean;
import com.ralbevia.memory.JsonUtils;
import com.ralbevia.net.NetHttpClientImpl;
import com.ralbevia.net.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

public class DeviceReportListFragment extends BaseFragment {

    private static final String TAG = "DeviceReportListFragment";
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;
    MyAdapter myAdapter;

    /**
     * Adapter position of the last report row opened for the detail screen; onActivityResult
     * removes the entry at this index for request code 300. It starts at -1 until a row is
     * clicked.
     */
    public int currentPosition = -1;
    /**
     * Backing list shared by loadData and MyAdapter. Index 0 is the header placeholder whenever
     * reports are loaded, so a size of 1 means no reports remain.
     */
    private final List<DeviceReportListBean> deviceReportListBeans = new ArrayList<>();

    @Override
    protected void initViews(View rootView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(myAdapter = new MyAdapter());
        // Refresh restarts at page 1 and load-more advances pageNo before loading; the error path
        // in loadData steps pageNo back so that a failed later page is requested again.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                loadData();
            }
        });
        // Posting defers the first load to a later pass of the UI message queue; that first
        // request asks for page 1.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }

    /**
     * Next page to request, counted from 1; onRefresh resets it and onLoadMore increments it.
     */
    int pageNo = 1;

    private void loadData() {
        // The page this request asks for; a refresh may reset pageNo before the reply comes.
        final int page = pageNo;
        NetHttpClientImpl.getInstance().getReportList(this, pageNo, new ResultCallBack() {
            @Override
            public void onReceiveData(int retCode, String response, String service) {
                // Trace for a page 1 reply with two reports: the list is cleared, the placeholder
                // is added, and the two reports are appended, giving size 3 and hiding the empty
                // view. A page 1 reply with no reports leaves the list empty and shows the empty
                // view.
                final List<DeviceReportListBean> list = JsonUtils.jsonToList(response, DeviceReportListBean.class);
                if (page == 1) {
                    deviceReportListBeans.clear();
                    if (!list.isEmpty()){
                        // placeholder entry for the header row at position 0
                        deviceReportListBeans.add(new DeviceReportListBean());
                    }
                    recyclerView.refreshComplete();
                }
                deviceReportListBeans.addAll(list);
                // loadMoreComplete runs for every successful reply, page 1 included, while
                // refreshComplete above runs only for page 1.
                recyclerView.loadMoreComplete();
                myAdapter.notifyDataSetChanged();
                // A size of 1 counts as empty because the only entry is then the header
                // placeholder.
                if (deviceReportListBeans.size() == 1 || deviceReportListBeans.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceiveError(int retCode, String response, String service) {
                // Only the spinner that this request started is stopped. A failed later page rolls
                // pageNo back by one, so if page 3 fails, pageNo returns to 2 and the next
                // load-more asks for page 3 again.
                if (page == 1) {
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
                    pageNo--;
                }

                showToast("加载失败");

                // The list is untouched on failure, so earlier pages stay visible; the empty test
                // matches the one on the success path.
                if (deviceReportListBeans.isEmpty() || deviceReportListBeans.size() == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: "+requestCode+"   "+resultCode);
        // Request code 300 is the one a report row uses to open the detail screen. Only a
        // RESULT_OK reply removes that row, and currentPosition serves as both list index and
        // adapter position because the placeholder holds index 0.
        switch (requestCode) {
            case 300:
                if (resultCode == Activity.RESULT_OK) {
                    deviceReportListBeans.remove(currentPosition);
                    myAdapter.notifyDataSetChanged();
                }
                break;
        }

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_device_report_list;
    }

    /**
     * Binds deviceReportListBeans directly: position 0 is view type 0 (the header layout) and
     * every other position is a report row, so getItemCount includes the placeholder.
     */
    public class MyAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        /**
         * Shared Glide options, so the placeholder drawable shows while each thumbnail loads.
         */
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.list_zwt);

        @Override
        @NonNull
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0:
                    return new BaseViewHolder(getActivity().getLayoutInflater().inflate(R.layout.header_waiting_report_recyclerview, parent,false));
                default:
                    return new BaseViewHolder(getActivity().getLayoutInflater().inflate(R.layout.item_waiting_report, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder helper, final int position) {
            // Header holders (type 0) get no data bound; only type 1 reads the bean at this
            // position.
            switch (helper.getItemViewType()){

                case 1:
                    final DeviceReportListBean deviceReportListBean = deviceReportListBeans.get(position);
                    // The thumbnail path from the bean is appended to the server base address.
                    String mUrl = Constant.UPLOAD_IP_SERVER + deviceReportListBean.getThumbnailUrl();
                    Glide.with(getActivity())
                            .load(mUrl)
                            .apply(requestOptions)
                            .into((ImageView) helper.getView(R.id.photo_img));
                    helper.setText(R.id.time_tv, deviceReportListBean.getReportTime());
                    // Starts an asynchronous address lookup; the address text is filled in later,
                    // when the geocoder replies.
                    getRegeocodeLocation(deviceReportListBean, position, helper);
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener captures the adapter position from bind time, and
                            // currentPosition records it so that onActivityResult can remove this
                            // entry for request code 300.
                            startActivityForResult(new Intent(getActivity(), WaitingReportDetailActivity.class)
                                    .putExtra("data", deviceReportListBean), 300);
                            currentPosition = position;
                        }
                    });
                    helper.getView(R.id.delete_img).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDilag(deviceReportListBean, position);
                        }
                    });
                    break;
            }

        }

        /**
         * Deletes on the server by the report's upload batch number. Only on success is the local
         * entry at position removed and the whole list redrawn; on failure the server response
         * text is shown in a toast and the list stays the same.
         */
        private void delete(final DeviceReportListBean deviceReportListBean, final int position) {
            NetHttpClientImpl.getInstance().deleteDeviceReport(getActivity(),
                    deviceReportListBean.getUploadBatchNumber(), new ResultCallBack() {
                        @Override
                        public void onReceiveData(int retCode, String response, String service) {
                            deviceReportListBeans.remove(position);
                            notifyDataSetChanged();
                            showToast("删除成功");
                        }

                        @Override
                        public void onReceiveError(int retCode, String response, String service) {
                            showToast("删除失败，原因：" + response);
                        }
                    });
        }

        /**
         * The negative button has a null listener, so cancelling only closes the dialog;
         * confirming calls delete with the same bean and position.
         */
        public void showDilag(final DeviceReportListBean deviceReportListBean, final int position) {
            new AlertDialog.Builder(getActivity())
                    .setMessage("确定要删除此条信息吗？")
                    .setTitle("提示")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            delete(deviceReportListBean, position);
                        }
                    }).show();

        }


        @Override
        public int getItemCount() {
            return deviceReportListBeans.size();
        }

        private void getRegeocodeLocation(final DeviceReportListBean deviceReportListBean,
                                          final int position, final BaseViewHolder helper) {
            // Each bind creates its own GeocodeSearch and listener, and each serves a single
            // lookup for this bean.
            GeocodeSearch geocodeSearch = new GeocodeSearch(getActivity());
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                    // Any result code other than 1000 leaves the address text as it was bound. The
                    // row's text is set only while the holder still shows this report.
                    if (i == 1000) {
                        // Both branches store the formatted address on the bean and show it, so
                        // the crossroads check does not change the result.
                        List<Crossroad> li = regeocodeResult.getRegeocodeAddress().getCrossroads();
                        if (li != null && li.size() > 0) {
                            String loc = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                            deviceReportListBean.setLocation(loc);
                            if (helper.getLayoutPosition() == position) {
                                helper.setText(R.id.address_tv, deviceReportListBean.getLocation());
                            }
                        } else {
                            String loc = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                            deviceReportListBean.setLocation(loc);
                            if (helper.getLayoutPosition() == position) {
                                helper.setText(R.id.address_tv, deviceReportListBean.getLocation());
                            }
                        }
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });
            // Latitude and longitude are stored as strings and parsed here; a value that
            // Double.valueOf cannot parse throws NumberFormatException during binding. The query
            // uses a radius of 1.0 and the GeocodeSearch.AMAP coordinate type.
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(Double.valueOf(deviceReportListBean.getLat()), Double.valueOf(deviceReportListBean.getLng())), 1.0f, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);

        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 is the header, which matches the placeholder that loadData inserts
            // at index 0.
            if (position==0) {return 0;} else {return 1;}
        }
    }

}

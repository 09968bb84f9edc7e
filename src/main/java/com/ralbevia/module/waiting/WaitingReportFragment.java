/*
 * Lists the report records waiting to be sent, stored through SpUtil. On every resume a background
 * thread copies the stored list and drops records whose cache file name shows they are older than
 * one day, deleting their files. It then posts the result to a main-thread Handler. While the
 * fragment is resumed, the handler swaps the data into the adapter's list and saves it back.
 * Tapping a row opens WaitingReportDetailActivity for that record. Tapping a row's child view asks
 * for confirmation, then deletes the record's files and removes it from the list and storage.
 */
package com.ralbevia.module.waiting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbevia.R;
import com.ralbevia.base.BaseFragment;
import com.ralbevia.bean.WaitingRecord;
import com.ralbevia.memory.SpUtil;
import com.ralbevia.module.MainActivity;
import com.ralbevia.module.waiting.adapter.WaitingReportRecyclerAdapter;
import com.ralbevia.util.CommonUtils;
import com.ralbevia.view.WrapContentLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 待举报
 */
public class WaitingReportFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in onAttach; the cast throws ClassCastException if the host activity is not a
     * MainActivity.
     */
    MainActivity mainActivity;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Taken from the inflated empty view in setEmptyView.
     */
    TextView emptyTv;

    /**
     * The same list instance is handed to the adapter, so it is only mutated in place, on the main
     * thread.
     */
    private final List<WaitingRecord> waitingRecordList = new ArrayList<>();

    WaitingReportRecyclerAdapter recyclerAdapter;

    /**
     * The adapter, header, empty view and layout manager are set up only on the first
     * onViewCreated of this fragment instance.
     */
    boolean hasRefreshLoadMoreView = false;

    /**
     * 返回第一个fragment实例
     */
    public static WaitingReportFragment getInstance(int pager) {
        // The page index is stored in the arguments under the "pos" key.
        WaitingReportFragment fragment = new WaitingReportFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pager);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!hasRefreshLoadMoreView) {
            hasRefreshLoadMoreView = true;
            recyclerAdapter = new WaitingReportRecyclerAdapter(getActivity(), waitingRecordList);
            recyclerAdapter.setOnItemClickListener(this);
            recyclerAdapter.setOnItemChildClickListener(this);
            // The header is added before the empty view and before the adapter is attached to the
            // RecyclerView.
            recyclerAdapter.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.header_waiting_report_recyclerview, null));
            setEmptyView();

            WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(recyclerAdapter);
        }
    }

    @Override
    protected void initViews(View view) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_waiting_report;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, and
     * handleMessage runs there.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message message) {
            // Results that arrive while the fragment is not resumed are dropped; the next onResume
            // loads them again.
            if (isResumed()) {
                dismissProgress();
                waitingRecordList.clear();
                // Clear-then-add keeps the adapter's list instance and replaces its contents with
                // the pruned copy.
                waitingRecordList.addAll((List<WaitingRecord>) message.obj);
                // Saving the pruned list makes the removal of expired records permanent.
                SpUtil.getInstance().setWaitingRecordList(waitingRecordList);
                recyclerAdapter.setNewData(waitingRecordList);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume picks up records added or changed while the fragment was
        // hidden.
        loadData();

    }

    private void loadData() {
        // Reading storage and deleting files run off the main thread.
        new Thread() {
            public void run() {
                List<WaitingRecord> waitingRecordList = SpUtil.getInstance().getWaitingRecordList();

                // Pruned in a list of this thread's own; the handler puts it in the adapter's list
                // on the main thread.
                List<WaitingRecord> records = new ArrayList<>();
                if (waitingRecordList != null) {
                    records.addAll(waitingRecordList);
                }

                if (records.size() > 0) {
                    Iterator<WaitingRecord> iterator = records.iterator();
                    while (iterator.hasNext()) {
                        try {
                            WaitingRecord waitingRecord = iterator.next();
                            String cachePath = waitingRecord.getCachePath();
                            // The last path segment of the cache path is read as a millisecond
                            // timestamp.
                            String[] splitCachePath = cachePath.split("/");
                            String fileName = splitCachePath[splitCachePath.length - 1];
                            long time = Long.parseLong(fileName);
                            long timeDifferent = System.currentTimeMillis() - time;
                            // 1000*60*60*24 is 86,400,000 ms, one day. For example, a record whose
                            // timestamp is 90,000,000 ms old (25 hours) is over that limit, so its
                            // files are deleted and the record is dropped.
                            if (timeDifferent > 1000 * 60 * 60 * 24) {
                                //删除上报
                                CommonUtils.deleteFiles(new File(waitingRecord.getCachePath()));
                                iterator.remove();
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                // Message code 0 matches the removeMessages call in onPause.
                handler.obtainMessage(0, records).sendToTarget();
            }
        }.start();
    }

    @Override
    public void onPause() {
        // Removing pending messages discards a load result that has been posted but not yet
        // handled.
        handler.removeMessages(0);
        super.onPause();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(getActivity(), WaitingReportDetailActivity.class);
        Bundle bundle = new Bundle();
        // The record at the tapped position is sent as a Serializable extra, along with that
        // position and "list" as its source.
        bundle.putSerializable("waitingRecord", waitingRecordList.get(position));
        intent.putExtras(bundle);
        intent.putExtra("position", position);
        intent.putExtra("from", "list");
        startActivity(intent);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        new AlertDialog.Builder(getActivity())
                .setMessage("确定要删除该记录吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Files are deleted only when the record has a non-empty cache path.
                        if (!TextUtils.isEmpty(waitingRecordList.get(position).getCachePath())) {
                            CommonUtils.deleteFiles(new File(waitingRecordList.get(position).getCachePath()));
                        }
                        // The list is changed first, then the adapter is refreshed, and then the
                        // shortened list is saved so the deletion persists.
                        waitingRecordList.remove(position);
                        recyclerAdapter.notifyDataSetChanged();
                        SpUtil.getInstance().setWaitingRecordList(waitingRecordList);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * The adapter shows this view when the list is empty.
     */
    private void setEmptyView(){
        View view  = LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_view, null);
        emptyTv = view.findViewById(R.id.empty_tv);
        recyclerAdapter.setEmptyView(view);
    }
}

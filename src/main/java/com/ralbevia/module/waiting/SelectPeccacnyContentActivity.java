/*
 * Lets the user pick a violation type from a paged server list and returns it to the caller as the
 * serializable extra peccancyContent with RESULT_OK. loadData requests one page and appends it to
 * peccancyBeanList, which the adapter reads directly. A page 1 reply clears the list and at once
 * requests page 2, so two pages load when the screen opens or refreshes. Pull-to-refresh resets
 * pageNo to 1, and load-more advances it.
 */
package com.ralbevia.module.waiting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ralbevia.R;
import com.ralbevia.base.BaseActivity;
import com.ralbevia.bean.MessageBoardBean;
import com.ralbevia.bean.PeccancyContentBean;
import com.ralbevia.memory.JsonUtils;
import com.ralbevia.module.waiting.adapter.PeccancyContentAdapter;
import com.ralbevia.net.ResultCallBack;
import com.ralbevia.view.DividerItemDecoration;
import com.ralbevia.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SelectPeccacnyContentActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {


    PeccancyContentAdapter adapter;
    List<MessageBoardBean> messageBoardBeanList;

    @BindView(R.id.car_brand_list)
    XRecyclerView peccancyContentRecyclerView;
    /**
     * Backing list handed to the adapter; loadData changes it in place and then notifies the
     * adapter.
     */
    final List<PeccancyContentBean> peccancyBeanList = new ArrayList<>();

    int pageNo = 1;

    @Override
    public void initViews(Bundle savedInstanceState) {
        initTitleBar("选择违法内容");
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        loadData();
        initRecyclerView();
    }

    private void loadData() {
        // The page this request asks for; a refresh may reset pageNo before the reply comes.
        final int page = pageNo;
        net.getViolationTypes(this, pageNo, new ResultCallBack() {
            @Override
            public void onReceiveData(int retCode, String response, String service) {
                List<PeccancyContentBean> list = JsonUtils.jsonToList(response, PeccancyContentBean.class);
                // Trace on open: the page 1 reply clears the list, moves pageNo to 2 and requests
                // page 2 before appending its own items, and the page 2 items are appended when
                // that reply comes.
                if (page == 1) {
                    peccancyBeanList.clear();
                    peccancyContentRecyclerView.refreshComplete();
                    // after the first page, immediately request the next one
                    pageNo++;
                    loadData();
                }
                // A null parse result adds nothing, but the adapter is still notified and the
                // load-more spinner stopped.
                if (list != null) {
                    peccancyBeanList.addAll(list);
                }
                adapter.notifyDataSetChanged();
                peccancyContentRecyclerView.loadMoreComplete();
            }

            @Override
            public void onReceiveError(int retCode, String response, String service) {
                // The spinners stop; a failed later page is asked for again by the next load more.
                if (page == 1) {
                    peccancyContentRecyclerView.refreshComplete();
                } else {
                    peccancyContentRecyclerView.loadMoreComplete();
                    pageNo--;
                }
            }
        });
    }

    /**
     * The adapter wraps peccancyBeanList itself, so each notifyDataSetChanged in loadData shows
     * the list as it stands.
     */
    private void initRecyclerView() {
        // 实例化Adapter
        adapter = new PeccancyContentAdapter(getActivity(), peccancyBeanList);
        setEmptyView();
        WrapContentLinearLayoutManager verticalLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        peccancyContentRecyclerView.setLayoutManager(verticalLayoutManager);
        peccancyContentRecyclerView.addItemDecoration(new DividerItemDecoration(this
                , 0, 1, getResources().getColor(R.color.gray_12)));
        peccancyContentRecyclerView.setAdapter(adapter);
        peccancyContentRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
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
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("peccancyContent", peccancyBeanList.get(position));
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setEmptyView() {
        LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_view, null);
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_select_peccancy_content;
    }
}

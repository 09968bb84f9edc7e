/*
 * Shows the message-board history as a paged list with pull-to-refresh and load-more. loadData
 * builds the list view and asks for page 1. The loading listener resets or advances pageNo and
 * then calls onLoadMoreRequested, whose reply replaces the list on page 1 or appends to it
 * otherwise. The adapter reads messageBoardBeanList directly, so every change there needs a
 * notifyDataSetChanged call. Tapping a row opens the detail screen with that entry's message id,
 * and error codes 2006 and 2007 log the user out and restart at the login screen.
 */
package com.ralbevia.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ralbevia.R;
import com.ralbevia.base.BaseActivity;
import com.ralbevia.bean.MessageBoardBean;
import com.ralbevia.memory.JsonUtils;
import com.ralbevia.module.login.LoginActivity;
import com.ralbevia.net.ResultCallBack;
import com.ralbevia.util.CommonUtils;
import com.ralbevia.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MessageBoardListActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    XRecyclerView messageBoardRecyclerview;
    MyAdapter messageBoardListRecyclerAdapter;
    /**
     * Shared with the adapter, which reads it for both the row count and the row contents; only
     * the reply callback adds to it or clears it.
     */
    final List<MessageBoardBean> messageBoardBeanList = new ArrayList<MessageBoardBean>();
    TextView emptyTv;
    /**
     * 1-based page number sent with each request. A refresh sets it back to 1, and each load-more
     * raises it first, so after two load-mores it is 3.
     */
    int pageNo = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_message_board_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initTitleBar("历史留言");
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // The list view and adapter must exist before the first request, because its reply calls
        // refreshComplete and notifyDataSetChanged on them.
        initRecyclerView();
        // pageNo is still 1 here, so the first reply is handled like a refresh.
        onLoadMoreRequested();
    }

    private void initRecyclerView() {
        messageBoardListRecyclerAdapter = new MyAdapter();
        messageBoardRecyclerview.setLoadingMoreEnabled(true);
        messageBoardRecyclerview.setPullRefreshEnabled(true);
        // Both callbacks set pageNo before calling onLoadMoreRequested, which reads it when it
        // sends the request.
        messageBoardRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                onLoadMoreRequested();
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                onLoadMoreRequested();
            }
        });

        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        messageBoardRecyclerview.setLayoutManager(mLayoutManager);
        messageBoardRecyclerview.setAdapter(messageBoardListRecyclerAdapter);


    }

    private void setEmptyView() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_view, null);
        emptyTv = inflate.findViewById(R.id.empty_tv);
        emptyTv.setText("没有历史留言~");
    }

    /**
     * position indexes messageBoardBeanList, because the adapter binds rows in list order.
     */
    public void onItemClick(View view, int position) {
        startActivity(new Intent(getActivity(), MessageBoardDetailActivity.class).putExtra("msgId", messageBoardBeanList.get(position).getMessageId()));
    }

    public void onLoadMoreRequested() {
        // The page this request asks for; a refresh may reset pageNo before the reply comes.
        final int page = pageNo;
        net.getLeavingMessageList(this, pageNo, new ResultCallBack() {
            @Override
            public void onReceiveData(int retCode, String response, String service) {
                List<MessageBoardBean> messageBoardBeans = JsonUtils.jsonToList(response, MessageBoardBean.class);
                // page 1 replaces the whole list and turns load-more back on, in case an earlier
                // short page had turned it off.
                if (page == 1) {
                    messageBoardBeanList.clear();
                    messageBoardRecyclerview.refreshComplete();
                    messageBoardRecyclerview.setLoadingMoreEnabled(true);
                } else {
                    messageBoardRecyclerview.loadMoreComplete();
                }
                messageBoardBeanList.addAll(messageBoardBeans);
                messageBoardListRecyclerAdapter.notifyDataSetChanged();
                // Pages are taken to hold 10 entries. A reply of 7 is the last page, so load-more
                // stops. A reply of exactly 10 leaves it on, and a following reply of 0 then turns
                // it off.
                if (messageBoardBeans.size() < 10) {
                    //说明没有更多数据了
                    messageBoardRecyclerview.setLoadingMoreEnabled(false);
                }
            }

            @Override
            public void onReceiveError(int retCode, String response, String service) {
                // Any error stops load more and both spinners, but pull to refresh stays available.
                messageBoardRecyclerview.setLoadingMoreEnabled(false);
                messageBoardRecyclerview.refreshComplete();
                messageBoardRecyclerview.loadMoreComplete();
                // These two codes are treated as an expired login. NEW_TASK with CLEAR_TASK drops
                // the existing back stack, so the login screen starts fresh, and this screen
                // finishes.
                if (retCode == 2006 || retCode == 2007) {
                    showToast("登录信息失效，请重新登录");
                    CommonUtils.logout(getActivity());
                    startActivity(new Intent(getActivity(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                }
            }
        });
    }


    /**
     * Holds no data of its own; it reads the outer list, so the rows follow every change the reply
     * callback makes.
     */
    public class MyAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        @Override
        @NonNull
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BaseViewHolder(getActivity().getLayoutInflater().inflate(R.layout.item_message_1, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final BaseViewHolder baseViewHolder, final int position) {

            MessageBoardBean messageBoard = messageBoardBeanList.get(position);
            baseViewHolder.setText(R.id.order_name_tv, messageBoard.getContent());
            baseViewHolder.setText(R.id.order_time_tv, messageBoard.getCreateTime());
            // A new listener is set on each bind because view holders are reused for other
            // positions.
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when this row was bound.
                    onItemClick(baseViewHolder.itemView, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return messageBoardBeanList.size();
        }
    }


}

/*
 * Lists the stored user's messages in pages and marks a message read when it is tapped. initViews
 * sets up the list and its loading listener; loadData requests the current pageNo, and
 * onRefreshData merges a parsed page into messageInfoList, which the adapter reads directly.
 * Refresh sets pageNo back to 1 and load-more raises it, and both then call loadData again. A tap
 * tells the server the message was read, marks it read locally, and opens a screen chosen by the
 * message type.
 */
package com.ralbevia.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.ralbevia.R;
import com.ralbevia.base.BaseActivity;
import com.ralbevia.bean.MessageExtras;
import com.ralbevia.bean.MessageInfo;
import com.ralbevia.bean.UserInfo;
import com.ralbevia.memory.JsonUtils;
import com.ralbevia.memory.SpUtil;
import com.ralbevia.module.history.HistoryDetailActivity;
import com.ralbevia.net.NetHttpClientImpl;
import com.ralbevia.net.ResultCallBack;
import com.ralbevia.view.DividerItemDecoration;
import com.ralbevia.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageActivity extends BaseActivity {
    private static final String TAG = "MyMessageActivity";
    @BindView(R.id.recycler_view)
    XRecyclerView messageRecyclerView;
    MyAdapter adapter;
    /**
     * Shared with the adapter; a page-1 reply replaces its contents, and later pages append to it.
     */
    final List<MessageInfo> messageInfoList = new ArrayList<MessageInfo>();
    /**
     * The value 1 marks the next reply as a refresh.
     */
    private int pageNo = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_message;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        initTitleBar("我的消息");
        // Setting up the list here, before loadData, means the adapter exists when the first reply
        // arrives.
        initRecyclerView();
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        UserInfo user = SpUtil.getInstance().getUser();
        // With no stored user, no request is sent and the list is left unchanged.
        if (SpUtil.getInstance().getUser() != null) {
            net.getMessageList(MyMessageActivity.this, user.getUserId(), pageNo, resultCallBack);
        }
    }

    @Override
    public void onRefreshData(int retCode, String response, String service) {
        dismissProgress();
        // The anonymous TypeToken subclass keeps the generic List<MessageInfo> type, so Gson can
        // build MessageInfo elements.
        List<MessageInfo> msgList = JsonUtils.jsonToList(response, new TypeToken<List<MessageInfo>>() {
        }.getType());
        // pageNo is read when the reply arrives, not when the request was sent.
        if (pageNo == 1) {
            messageInfoList.clear();
            messageRecyclerView.refreshComplete();
            messageRecyclerView.setLoadingMoreEnabled(true);
        } else {
            messageRecyclerView.loadMoreComplete();
        }
        // A page of fewer than 10 items is the last one. For example, 4 items turn load-more off
        // until the next refresh turns it back on.
        if (msgList.size() < 10) {
            messageRecyclerView.setLoadingMoreEnabled(false);
        }
        messageInfoList.addAll(msgList);
        adapter.notifyDataSetChanged();
    }

    private void initRecyclerView() {
        adapter = new MyAdapter();
        setEmptyView();
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        messageRecyclerView.setLayoutManager(mLayoutManager);
        messageRecyclerView.addItemDecoration(new DividerItemDecoration(this, 0, 1, getResources().getColor(R.color.gray_08)));
        messageRecyclerView.setAdapter(adapter);
        messageRecyclerView.setLoadingMoreEnabled(true);
        messageRecyclerView.setPullRefreshEnabled(true);
        messageRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                // loadData does not use its Bundle, so null is enough here.
                loadData(null);
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                loadData(null);
            }
        });
    }

    private void setEmptyView() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_view, null);
        TextView emptyTv = inflate.findViewById(R.id.empty_tv);
        emptyTv.setText("还没有消息~");
    }

    public void onItemClick(View view, int position) {
        Log.i(TAG, "onItemClick: " + position);
        // The server's reply is ignored, and the local read status is set to "Y" anyway, so the
        // unread dot hides on the redraw below.
        setRead(position);
        MessageInfo messageInfo = messageInfoList.get(position);
        messageInfo.setReadStatus("Y");
        // Type 4 opens the message-board detail screen using the messageId field of the extras
        // JSON. Type 1 opens a report detail screen. Any other type is only marked read.
        switch (messageInfo.getMsgType()) {
            case 4:
                String messageId = null;
                // Malformed extras or a missing messageId key throw JSONException, which is
                // printed, and no screen opens.
                try {
                    JSONObject json = new JSONObject(messageInfo.getExtras());
                    messageId = json.getString("messageId");
                    startActivity(new Intent(getActivity(), MessageBoardDetailActivity.class).putExtra("msgId", messageId));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                MessageExtras messageExtras = new Gson().fromJson(messageInfo.getExtras(), MessageExtras.class);
                Intent intent = new Intent(getActivity(), HistoryDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("reportId", messageExtras.getReportId());
                bundle.putString("reportTypeId", messageExtras.getReportTypeId());
                intent.putExtras(bundle);
                // An audit status of "Y", in any letter case, sends position 1; any other value,
                // including null, sends 2.
                if ("Y".equalsIgnoreCase(messageExtras.getAuditStatus())) {
                    intent.putExtra("position", 1);
                } else {
                    intent.putExtra("position", 2);
                }
                startActivity(intent);
                break;
            default:
                break;
        }
        // Redraws the rows so the unread marker shows the new read status.
        adapter.notifyDataSetChanged();
    }

    public void setRead(int position) {
        MessageInfo messageInfo = messageInfoList.get(position);
        // Both callbacks are empty, so the outcome of the read request does not affect the screen.
        NetHttpClientImpl.getInstance().setMessageRead(this, messageInfo.getMsgId(), new ResultCallBack() {
            @Override
            public void onReceiveData(int retCode, String response, String service) {

            }

            @Override
            public void onReceiveError(int retCode, String response, String service) {

            }
        });
    }

    public class MyAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        @Override
        @NonNull
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BaseViewHolder(getActivity().getLayoutInflater().inflate(R.layout.item_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final BaseViewHolder baseViewHolder, final int position) {
            MessageInfo messageInfo = messageInfoList.get(position);
            baseViewHolder.setBackgroundRes(R.id.message_type_img,R.drawable.xiaoxi1);
            baseViewHolder.setText(R.id.order_name_tv, messageInfo.getMsg());
            String timeStr = messageInfo.getCreateTime();
            // Times longer than 19 characters are cut to 19. For example, "yyyy-MM-dd HH:mm:ss.S"
            // (21 characters) becomes "yyyy-MM-dd HH:mm:ss".
            if (timeStr != null && timeStr.length() > 19) {
                timeStr = timeStr.substring(0, 19);
            }
            baseViewHolder.setText(R.id.order_time_tv, timeStr);
            ImageView unReadImg = baseViewHolder.getView(R.id.unread);
            // INVISIBLE, not GONE, keeps the dot's space, so the row layout does not shift between
            // read and unread messages.
            if ("Y".equalsIgnoreCase(messageInfo.getReadStatus())) {
                unReadImg.setVisibility(View.INVISIBLE);
            } else {
                unReadImg.setVisibility(View.VISIBLE);
            }
            baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(baseViewHolder.itemView, position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return messageInfoList.size();
        }
    }


}

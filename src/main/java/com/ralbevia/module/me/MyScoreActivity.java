/*
 * Score screen that reuses the messages layout and shows a list through ScoreRecyclerAdapter.
 * loadData builds the list in initList and hands it to initRecyclerView, which attaches the
 * adapter, layout manager and divider. The activity itself handles row taps and shows the tapped
 * position as a toast.
 */
package com.ralbevia.module.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbevia.R;
import com.ralbevia.base.BaseActivity;
import com.ralbevia.bean.MessageInfo;
import com.ralbevia.module.me.adapter.ScoreRecyclerAdapter;
import com.ralbevia.view.DividerItemDecoration;
import com.ralbevia.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MyScoreActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView messageRecyclerView;
    ScoreRecyclerAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_message;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        initTitleBar("我的积分");
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        initList();
    }

    private void initList() {
        // The list starts empty, so the adapter gets only what initList puts in it.
        List<MessageInfo> list = new ArrayList<>();
        initRecyclerView(list);
    }

    private void initRecyclerView(List<MessageInfo> list) {
        adapter = new ScoreRecyclerAdapter(this, list);
        // The activity implements BaseQuickAdapter.OnItemClickListener, so row taps arrive in
        // onItemClick below.
        adapter.setOnItemClickListener(this);
        LinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        messageRecyclerView.setLayoutManager(mLayoutManager);
        messageRecyclerView.addItemDecoration(new DividerItemDecoration(this, 0, 1, getResources().getColor(R.color.gray_08)));
        messageRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Shows the zero-based row index, so the first row shows "0".
        showToast(position + "");
    }

}

/*
 * Shows a picker of province names and returns the one the user taps to the calling activity. The
 * names come from SpUtil. Each name becomes a Province whose sort letter is the first pinyin
 * letter of the name. The list is sorted with ProvinceComparator and shown in a RecyclerView.
 * Picking a letter on the WaveSideBar scrolls to the first province with that letter. Tapping a
 * row sends the chosen name back as a result and closes the screen.
 */
package com.ralbevia.module.waiting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbevia.R;
import com.ralbevia.base.BaseActivity;
import com.ralbevia.bean.Province;
import com.ralbevia.memory.SpUtil;
import com.ralbevia.module.waiting.adapter.ProvinceAdapter;
import com.ralbevia.util.PinyinUtils;
import com.ralbevia.util.ProvinceComparator;
import com.ralbevia.view.WaveSideBar;
import com.ralbevia.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectProvinceActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{
    @BindView(R.id.province_list)
    RecyclerView provinceRecyclerView;
    @BindView(R.id.side_bar)
    com.ralbevia.view.WaveSideBar sideBar;


    /**
     * Raw names as read from SpUtil, in their stored order; only used to build provinceList.
     */
    List<String> provinceNameList;
    /**
     * Sorted list backing the adapter; both the side-bar lookup and the click handler index into
     * this list, so its order must match what the adapter shows.
     */
    List<Province> provinceList;
    ProvinceAdapter adapter;


    @Override
    public int getContentViewId() {
        return R.layout.activity_select_province;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initTitleBar("选择省份");

        initRecyclerView();
    }

    private void initRecyclerView() {
        // Each string returned here is used as a province name.
        provinceNameList = SpUtil.getInstance().getProvinceCodeListFromTXT(this);
        provinceList = new ArrayList<>();
        for (int i = 0; i < provinceNameList.size(); i++) {
            Province province = new Province();
            province.setName(provinceNameList.get(i));
            // The sort letter drives both the comparator's ordering and the side-bar lookup, so a
            // name whose pinyin letter differs from the side-bar letters can never be jumped to.
            province.setSortLetters(PinyinUtils.getPinyinFirstLetter(provinceNameList.get(i)));
            provinceList.add(province);
        }
        // Sorting happens before the adapter is built, so adapter positions equal indices into
        // provinceList.
        Collections.sort(provinceList, new ProvinceComparator());

        adapter = new ProvinceAdapter(getActivity(), provinceList);
        adapter.setOnItemClickListener(this);
        setEmptyView();

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        provinceRecyclerView.setLayoutManager(linearLayoutManager);
        provinceRecyclerView.setAdapter(adapter);

        // Linear scan for the first province whose sort letter equals the selected letter; that
        // row is scrolled to the top with zero offset. If no province has the letter, nothing
        // scrolls.
        sideBar.setOnSelectIndexItemListener(new com.ralbevia.view.WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String letter) {
                for (int i = 0; i < provinceList.size(); i++) {
                    if (provinceList.get(i).getSortLetters().equals(letter)) {
                        // The cast holds because the manager set above is a
                        // WrapContentLinearLayoutManager created with LinearLayoutManager
                        // arguments.
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) provinceRecyclerView.getLayoutManager();
                        linearLayoutManager.scrollToPositionWithOffset(i,0);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("province", provinceList.get(position).getName());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * The adapter shows this view in place of rows whenever provinceList is empty.
     */
    private void setEmptyView(){
        View view  = LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_view, null);
        adapter.setEmptyView(view);
    }
}

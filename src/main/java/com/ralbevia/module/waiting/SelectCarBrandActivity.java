/*
 * Lets the user pick a car brand from a server list and returns it to the caller. loadData shows a
 * progress indicator and requests the brands. On the brand-list reply, onRefreshData tags each
 * brand with the first pinyin letter of its name, sorts the list, and only then builds the adapter
 * and the side index bar. Tapping a letter in the side bar scrolls to the first brand with that
 * letter, and tapping a brand returns it as the serializable extra car with RESULT_OK.
 */
package com.ralbevia.module.waiting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.ralbevia.R;
import com.ralbevia.base.BaseActivity;
import com.ralbevia.bean.CarBean;
import com.ralbevia.memory.JsonUtils;
import com.ralbevia.module.waiting.adapter.CarBrandAdapter;
import com.ralbevia.net.NetHttpClient;
import com.ralbevia.util.CarBrandComparator;
import com.ralbevia.util.PinyinUtils;
import com.ralbevia.view.WaveSideBar;
import com.ralbevia.view.WrapContentLinearLayoutManager;

import java.util.Collections;
import java.util.List;

public class SelectCarBrandActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {


    CarBrandAdapter adapter;
    /**
     * Stays null until the brand list arrives. The side bar listener and item clicks both index
     * into it, and the adapter is built over this same list.
     */
    List<CarBean> carBeanList;

    @BindView(R.id.car_brand_list)
    RecyclerView carBrandRecyclerView;


    @BindView(R.id.side_bar)
    WaveSideBar sideBar;

    @Override
    public void initViews(Bundle savedInstanceState) {
        initTitleBar("选择品牌");
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        showProgress();
        net.getCarBrandList(this, resultCallBack);
    }

    @Override
    public void onRefreshData(int retCode, String response, String service) {
        // Replies from other services that pass through this callback are ignored, and the
        // progress indicator is dismissed only for this one.
        if (service.equals(NetHttpClient.SERVICE_GET_CAR_BRAND)) {
            dismissProgress();
            carBeanList = JsonUtils.jsonToList(response, new TypeToken<List<CarBean>>() {
            }.getType());
            for (int i = 0; i < carBeanList.size(); i++) {
                // Sort letters must be set first, because the side bar lookup below matches on
                // them.
                carBeanList.get(i).setSortLetters(PinyinUtils.getPinyinFirstLetter(carBeanList.get(i).getBrandName()));
            }
            Collections.sort(carBeanList,new CarBrandComparator()); //按照首字母进行排序
            initRecyclerView();
        }
    }

    private void initRecyclerView() {
        // 实例化Adapter
        adapter = new CarBrandAdapter(getActivity(), carBeanList);
        adapter.setOnItemClickListener(this);
        setEmptyView();
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        carBrandRecyclerView.setLayoutManager(linearLayoutManager);
        carBrandRecyclerView.setAdapter(adapter);
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // A linear scan finds the first brand with the chosen letter and scrolls it to the
                // top; a letter with no brand leaves the scroll as it is.
                for (int i = 0; i < carBeanList.size(); i++) {
                    if (carBeanList.get(i).getSortLetters().equals(index)) {
                        ((LinearLayoutManager) carBrandRecyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // position indexes carBeanList directly, since the adapter was built on the same list.
        bundle.putSerializable("car", carBeanList.get(position));
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
        finish();
    }

    private void setEmptyView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_view, null);
        adapter.setEmptyView(view);
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_select_car;
    }
}

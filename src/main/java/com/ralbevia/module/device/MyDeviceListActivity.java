/*
 * Shows the user's devices in a list. The list is refetched on each onResume: the shared list is
 * replaced and a new adapter is installed. Add opens AddDeviceActivity only while the list is
 * empty, so at most one device is added here. Each row's edit button opens the same screen in edit
 * mode, passing that row's device.
 */
package com.ralbevia.module.device;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbevia.R;
import com.ralbevia.base.BaseActivity;
import com.ralbevia.bean.MyDevice;
import com.ralbevia.memory.JsonUtils;
import com.ralbevia.net.NetHttpClientImpl;
import com.ralbevia.net.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

public class MyDeviceListActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Backing data read by MyAdapter by position. Only the onResume callback changes it, by
     * clearing it and then refilling it.
     */
    private final List<MyDevice> myDeviceList = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_device_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initTitleBar("我的设备");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new MyAdapter());
    }

    @Override
    public void loadData(Bundle saveInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching on every resume makes the list show changes made in AddDeviceActivity after it
        // finishes.
        NetHttpClientImpl.getInstance().getMyDeviceList(this, new ResultCallBack() {
            @Override
            public void onReceiveData(int retCode, String response, String service) {
                myDeviceList.clear();

                myDeviceList.addAll(JsonUtils.jsonToList(response, MyDevice.class));
                // Setting a new adapter redraws every row from the refilled list.
                recyclerView.setAdapter(new MyAdapter());
            }

            @Override
            public void onReceiveError(int retCode, String response, String service) {

            }
        });
    }

    @OnClick(R.id.add)
    public void add(View view) {
        // Checks the last loaded list, so before the first response arrives the list is empty and
        // adding is allowed.
        if (!myDeviceList.isEmpty()) {
            showToast("只能添加一个设备");
            return;
        }

        startActivity(new Intent(this, AddDeviceActivity.class));
    }

    public class MyAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(getLayoutInflater().inflate(R.layout.list_item_my_device, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // The device is captured in the click listener, so edit passes the item shown in this
            // row when it was bound.
            MyDevice myDevice = myDeviceList.get(position);
            holder.setText(R.id.device_id, myDevice.getEquipmentId());
            holder.setText(R.id.phone_number, myDevice.getEquipmentMobile());

            holder.getView(R.id.edit).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // edit=1 is nonzero, so AddDeviceActivity prefills the fields and saves
                    // through editDevice.
                    startActivity(new Intent(getActivity(), AddDeviceActivity.class).putExtra("edit", 1).putExtra("data", myDevice));
                }
            });
        }

        @Override
        public int getItemCount() {
            return myDeviceList.size();
        }
    }
}

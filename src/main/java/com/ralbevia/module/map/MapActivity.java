/*
 * Lets the user check and edit the address of a place whose coordinates arrive from the caller.
 * loadData copies the intent extras into fields. confirm rejects an empty address and asks the
 * server to verify the area. onRefreshData ends the screen only when that verification reply
 * arrives.
 */
package com.ralbevia.module.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbevia.R;
import com.ralbevia.base.BaseActivity;
import com.ralbevia.net.NetHttpClient;

/**
 * Shows the chosen place (address and coordinates) and lets the user correct the address. "确定"
 * asks the server whether the point lies in the user's city (areaId) and, if it does, returns
 * address, latitude and longitude with RESULT_OK.
 */
public class MapActivity extends BaseActivity {
    private EditText addressEt;
    private double latitude;
    private double longitude;
    private String areaId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_map;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initTitleBar("选择地点", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        addressEt = findViewById(R.id.map_address_et);
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // Missing extras default to 0, and nothing here changes the coordinates, so the caller
        // always gets back exactly what it sent.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        areaId = getIntent().getStringExtra("areaId");
        addressEt.setText(getIntent().getStringExtra("address"));
        ((TextView) findViewById(R.id.map_location_tv)).setText("E:" + longitude + " N:" + latitude);
    }

    private void confirm() {
        // Whitespace-only input counts as empty, and the same trimmed text is what is returned to
        // the caller.
        if (TextUtils.isEmpty(addressEt.getText().toString().trim())) {
            showToast("请输入违法地点");
            return;
        }
        showProgress();
        // The reply is routed back through onRefreshData, tagged with its service name.
        net.checkArea(this, areaId, latitude, longitude, resultCallBack);
    }

    @Override
    public void onRefreshData(int retCode, String response, String service) {
        super.onRefreshData(retCode, response, service);
        // Replies for any other service get only the base handling and leave the screen open.
        if (service.equals(NetHttpClient.SERVICE_VERIFCATION_AREA)) {
            dismissProgress();
            setResult(RESULT_OK, new Intent().putExtra("address", addressEt.getText().toString().trim())
                    .putExtra("latitude", latitude).putExtra("longitude", longitude));
            finish();
        }
    }
}

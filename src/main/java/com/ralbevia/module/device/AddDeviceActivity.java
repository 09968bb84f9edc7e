/*
 * Single screen for adding or editing a device, chosen by the "edit" extra: 0 means add, and any
 * other value means edit the parcelable "data" device. In edit mode both fields are prefilled, and
 * the device's id is used for update and delete. Save reads both fields and calls addDevice, which
 * requires a device number and then calls the add or edit request. Success toasts and finishes; an
 * error toasts the response text. The delete button is hidden when adding, and tapping it opens a
 * confirm dialog before delete runs.
 */
package com.ralbevia.module.device;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbevia.R;
import com.ralbevia.base.BaseActivity;
import com.ralbevia.bean.MyDevice;
import com.ralbevia.net.NetHttpClientImpl;
import com.ralbevia.net.ResultCallBack;

public class AddDeviceActivity extends BaseActivity {

    @BindView(R.id.device_id)
    EditText editText;

    @BindView(R.id.phone_number)
    EditText editTextPhone;

    int edit = 0;
    MyDevice myDevice;

    @Override
    public int getContentViewId() {
        return R.layout.activity_add_device;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        edit = getIntent().getIntExtra("edit", 0);
        // Null when no "data" extra is passed. The code reads it only on the edit and delete
        // paths.
        myDevice = getIntent().getParcelableExtra("data");
        if (edit == 0) {
            // Hiding delete in add mode keeps delete, which needs myDevice, reachable only when
            // editing.
            findViewById(R.id.delete).setVisibility(View.GONE);
            initTitleBar("添加设备", "保存", new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    String number = editText.getText().toString();
                    String phoneNumber = editTextPhone.getText().toString();

                    // Argument order is phone first, then device number.
                    addDevice(phoneNumber, number);
                }
            });
        } else {
            editText.setText(myDevice.getEquipmentId());
            editTextPhone.setText(myDevice.getEquipmentMobile());
            initTitleBar("修改设备", "保存", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String number = editText.getText().toString();
                    String phoneNumber = editTextPhone.getText().toString();

                    addDevice(phoneNumber, number);
                }
            });
        }
    }

    public void delete(View view) {
        // Deletes by the device's server id. Success toasts and closes the screen; an error shows
        // the response text and leaves the screen open.
        NetHttpClientImpl.getInstance().deleteDevice(this, myDevice.getId(), new ResultCallBack() {
            @Override
            public void onReceiveData(int retCode, String response, String service) {
                showToast("删除成功");
                finish();
            }

            @Override
            public void onReceiveError(int retCode, String response, String service) {
                showToast(response);
            }
        });
    }

    @OnClick(R.id.delete)
    public void showDeleteDialog(View view) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要删除吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Delete runs only after the positive button; the negative button just
                        // dismisses the dialog.
                        delete(view);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void addDevice(String phoneNumber, String number) {
        // Only the device number is checked; an empty phone number is sent as is.
        if (TextUtils.isEmpty(number)) {
            showToast("请输入设备编号");
            return;
        }
        // The same edit flag read in initViews picks the request here, so the save buttons of both
        // modes can share this method.
        if (edit == 0) {
            NetHttpClientImpl.getInstance().addDevice(this, phoneNumber, number, new ResultCallBack() {
                @Override
                public void onReceiveData(int retCode, String response, String service) {
                    showToast("添加成功");
                    finish();
                }

                @Override
                public void onReceiveError(int retCode, String response, String service) {
                    showToast(response);
                }
            });
        } else {
            NetHttpClientImpl.getInstance().editDevice(this, myDevice.getId(), phoneNumber, number, new ResultCallBack() {
                @Override
                public void onReceiveData(int retCode, String response, String service) {
                    showToast("修改成功");
                    finish();
                }

                @Override
                public void onReceiveError(int retCode, String response, String service) {
                    showToast(response);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only hides a visible soft keyboard; the next one leaves the screen.
        if (checkInputMethodVisible(getWindow().getDecorView().findFocus())) {
            hideSoftInput(this, getWindow().getDecorView().findFocus());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Nothing to load, because initViews reads everything from the intent.
     */
    @Override
    public void loadData(Bundle saveInstanceState) {

    }
}

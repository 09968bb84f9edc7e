/*
 * Lets the user write a message of up to 300 characters, attach up to three photos and a location,
 * then post it through net.addMessage. The location starts from a one-off MapUtil fix. The user
 * can replace it by picking a point in MapActivity, which returns under request code 600. Each
 * photo is picked through ImageTools and uploaded as soon as it is chosen. The returned URLs are
 * stored by slot in two parallel arrays, and the id field carries the tapped slot from chooseImg
 * into the upload callback. A successful post empties the text and resets all three slots through
 * clear().
 */
package com.ralbevia.module.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.ralbevia.R;
import com.ralbevia.base.BaseActivity;
import com.ralbevia.bean.UploadFileBean;
import com.ralbevia.memory.JsonUtils;
import com.ralbevia.module.map.MapActivity;
import com.ralbevia.net.ResultCallBack;
import com.ralbevia.util.ImageTools;
import com.ralbevia.util.MapUtil;

import java.io.File;

/**
 * 留言板
 */
public class MessageBoardActivity extends BaseActivity {

    @BindView(R.id.et)
    EditText editText;

    @BindView(R.id.count)
    TextView count;

    @BindView(R.id.peccancy_place_tv)
    TextView textViewAddress;
    ImageTools imageTools;
    String address;
    public String areaId;
    double lat, lng;
    /**
     * View id of the image slot last tapped in chooseImg. onActivityResult reads it both to show
     * the picked bitmap and to choose which array index receives the uploaded URLs.
     */
    int id;
    /**
     * Uploaded image URLs and thumbnail URLs, index-aligned: img1 uses index 0, img2 index 1 and
     * img3 index 2. An empty slot holds null, and both arrays are passed to addMessage as they
     * are.
     */
    private String imgPathes[] = new String[3], imgThunmbPathes[] = new String[3];

    @Override
    public int getContentViewId() {
        return R.layout.activity_message_board;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        imageTools = new ImageTools(this);
        imageTools.setShouldClip(false);
        initTitleBar("留言板", "历史留言", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MessageBoardActivity.this, MessageBoardListActivity.class));
            }
        });
        // Copies the location into the fields whatever isSuccess reports, so selectAddr and
        // submitMessage use this fix until the user picks another point on the map.
        MapUtil.getInstence().init(MessageBoardActivity.this, new MapUtil.GetMapListener() {
            @Override
            public void onMapListener(String city, AMapLocation aMapLocation, boolean isSuccess) {
                lat = aMapLocation.getLatitude();
                lng = aMapLocation.getLongitude();
                address = aMapLocation.getAddress();
                textViewAddress.setText(address);
                areaId = aMapLocation.getAdCode();
            }
        });
        count.setTextColor(getResources().getColor(R.color.gray));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The counter shows the current length against the 300 limit. For example, 301
            // characters shows "301/300" in red, while 300 or fewer stays gray. The editor itself
            // accepts longer text, and submitMessage is what refuses it.
            @Override
            public void afterTextChanged(Editable s) {
                MessageBoardActivity.this.count.setText(s.length() + "/300");
                if (s.length() > 300) {
                    MessageBoardActivity.this.count.setTextColor(getResources().getColor(R.color.red));
                } else {
                    MessageBoardActivity.this.count.setTextColor(getResources().getColor(R.color.gray));
                }
            }
        });
    }

    /**
     * Opens MapActivity seeded with the current address, coordinates and area code; request code
     * 600 is matched again in onActivityResult.
     */
    @OnClick(R.id.peccancy_layout)
    public void selectAddr(View view) {

        startActivityForResult(
                new Intent(getActivity(), MapActivity.class).putExtra("address", address).putExtra("latitude", lat)
                        .putExtra("longitude", lng).putExtra("areaId", areaId), 600);
    }

    /**
     * Validates before posting: empty text or more than 300 characters shows a toast and sends
     * nothing. The progress dialog shown here is dismissed in both callbacks.
     */
    @OnClick(R.id.report_btn)
    public void submitMessage(View view) {
        String content = editText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入留言内容");
            return;
        }
        if (content.length() > 300) {
            showToast("内容超过300字符");
            return;
        }
        showProgress();
        net.addMessage(this, imgPathes, imgThunmbPathes, address, content, lat, lng, new ResultCallBack() {
            @Override
            public void onReceiveData(int retCode, String response, String service) {
                // On success the text box and all photo slots are cleared so the next message
                // starts empty; on error the input is kept and the server's response is shown as a
                // toast.
                showToast("提交成功");
                editText.setText("");
                dismissProgress();
                clear();
            }

            @Override
            public void onReceiveError(int retCode, String response, String service) {
                showToast(response);
                dismissProgress();
            }
        });
    }

    /**
     * Opens the image source dialog and remembers which of the three slots was tapped; the chosen
     * file arrives later through onActivityResult.
     */
    @OnClick({R.id.img1, R.id.img2, R.id.img3})
    public void chooseImg(View view) {
        imageTools.showGetImageDialog("请选择");
        id = view.getId();
    }

    /**
     * Resets one slot to the add-photo placeholder and nulls its URLs. The frame of the next slot
     * is hidden only when that next slot has no upload. For example, deleting photo 1 while photo
     * 2 exists keeps frame f2 visible. The tapped delete button hides itself at the end.
     */
    @OnClick({R.id.delete1, R.id.delete2, R.id.delete3})
    public void deleteImg(View view) {
        switch (view.getId()) {
            case R.id.delete1:
                ((ImageView) findViewById(R.id.img1)).setImageResource(R.drawable.publish_addphoto);
                imgPathes[0] = null;
                imgThunmbPathes[0] = null;
                if (imgPathes[1] == null) {
                    findViewById(R.id.f2).setVisibility(View.GONE);
                }
                break;
            case R.id.delete2:
                ((ImageView) findViewById(R.id.img2)).setImageResource(R.drawable.publish_addphoto);
                imgPathes[1] = null;
                imgThunmbPathes[1] = null;
                if (imgPathes[2] == null) {
                    findViewById(R.id.f3).setVisibility(View.GONE);
                }
                break;
            case R.id.delete3:
                ((ImageView) findViewById(R.id.img3)).setImageResource(R.drawable.publish_addphoto);
                imgPathes[2] = null;
                imgThunmbPathes[2] = null;
                break;
        }
        view.setVisibility(View.GONE);
    }

    /**
     * Allocates fresh arrays instead of nulling entries, then returns every slot to its starting
     * state: placeholders shown, frames f2 and f3 hidden, all delete buttons hidden.
     */
    public void clear() {
        imgPathes = new String[3];
        imgThunmbPathes = new String[3];
        ((ImageView) findViewById(R.id.img1)).setImageResource(R.drawable.publish_addphoto);
        ((ImageView) findViewById(R.id.img2)).setImageResource(R.drawable.publish_addphoto);
        ((ImageView) findViewById(R.id.img3)).setImageResource(R.drawable.publish_addphoto);
        findViewById(R.id.f2).setVisibility(View.GONE);
        findViewById(R.id.f3).setVisibility(View.GONE);
        findViewById(R.id.delete1).setVisibility(View.GONE);
        findViewById(R.id.delete2).setVisibility(View.GONE);
        findViewById(R.id.delete3).setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 600 is the map picker. The coordinates fall back to the current values when the
        // result lacks them, while the address takes whatever the extra holds.
        if (requestCode == 600 && resultCode == RESULT_OK) {
            address = data.getStringExtra("address");
            lat = data.getDoubleExtra("latitude", lat);
            lng = data.getDoubleExtra("longitude", lng);
            textViewAddress.setText(address);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, request 600 included, is also handed to ImageTools.
        imageTools.onActivityResult(requestCode, resultCode, data, new ImageTools.OnBitmapCreateListener() {
            @Override
            public void onBitmapCreate(Bitmap bitmap, String pathName) {

                ((ImageView) findViewById(id)).setImageBitmap(bitmap);
                // The bitmap appears in the tapped slot at once, and the file is then uploaded
                // under its own file name.
                showProgress("正在上传...");
                net.uploadFile(getActivity(), new File(pathName), new File(pathName).getName(), true, new ResultCallBack() {
                    @Override
                    public void onReceiveData(int retCode, String response, String service) {
                        // The response is parsed into UploadFileBean, and the slot saved by
                        // chooseImg decides the index. A filled slot reveals its own delete button
                        // and the frame of the next slot: f2 after img1, f3 after img2. img3 has
                        // no next frame.
                        UploadFileBean bean = JsonUtils.jsonToObject(response, UploadFileBean.class);
                        String url = bean.getUrl();
                        switch (id) {
                            case R.id.img1:
                                imgPathes[0] = url;
                                imgThunmbPathes[0] = bean.getThumbnail();
                                findViewById(R.id.f2).setVisibility(View.VISIBLE);
                                findViewById(R.id.delete1).setVisibility(View.VISIBLE);
                                break;
                            case R.id.img2:
                                imgPathes[1] = url;
                                imgThunmbPathes[1] = bean.getThumbnail();
                                findViewById(R.id.f3).setVisibility(View.VISIBLE);
                                findViewById(R.id.delete2).setVisibility(View.VISIBLE);
                                break;
                            case R.id.img3:
                                imgPathes[2] = url;
                                imgThunmbPathes[2] = bean.getThumbnail();
                                findViewById(R.id.delete3).setVisibility(View.VISIBLE);
                                break;
                        }
                        dismissProgress();
                    }

                    @Override
                    public void onReceiveError(int retCode, String response, String service) {
                        showToast(response);
                        dismissProgress();
                    }
                });
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }
}

/*
 * Profile tab. It shows the stored user's masked phone, round avatar, unread-message marker and
 * verification state, and routes taps to the profile, message, password, score, board and device
 * screens. Each onResume fetches the user again, stores it and redraws the view. A tap on the
 * avatar offers camera or gallery. The picked image file is uploaded, and the returned url is then
 * sent as the new profile photo. Once that is confirmed, the user is stored and the avatar
 * reloaded. Network replies arrive in onRefreshData through the shared resultCallBack, keyed by
 * service name.
 */
package com.ralbevia.module.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralbevia.R;
import com.ralbevia.base.BaseFragment;
import com.ralbevia.base.Constant;
import com.ralbevia.bean.UploadFileBean;
import com.ralbevia.bean.UserInfo;
import com.ralbevia.memory.JsonUtils;
import com.ralbevia.memory.SpUtil;
import com.ralbevia.module.device.MyDeviceListActivity;
import com.ralbevia.net.NetHttpClient;
import com.ralbevia.net.NetHttpClientImpl;
import com.ralbevia.net.ResultCallBack;
import com.ralbevia.util.CommonUtils;
import com.ralbevia.util.ImageTools;
import com.ralbevia.view.ActionSheetDialog;

import java.io.File;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MeFragment extends BaseFragment {

    @BindView(R.id.user_photo_img)
    ImageView userPhotoImg;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.authenticate_state_tv)
    TextView authenticateStateTv;
    @BindView(R.id.has_msg)
    ImageView msgImageView;
    /**
     * Placeholder, error image and circle crop, applied to every avatar load.
     */
    RequestOptions options;
    /**
     * Created only on the first initViews call, with clipping turned off; later calls reuse it.
     */
    ImageTools tools;
    /**
     * The user being shown. It is replaced by the stored copy or a fresh server copy, or updated
     * with a new photo url before being stored.
     */
    UserInfo info;
    String userId;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initViews(View rootView) {
        initTitleBarNoBack("我的", getString(R.string.me_logout), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.logout(getActivity());
            }
        });
        rootView.findViewById(R.id.staus_bar_view).setBackgroundColor(getResources().getColor(R.color.common_transport));
        rootView.findViewById(R.id.title_bar_layout).setBackgroundColor(getResources().getColor(R.color.common_transport));
        options = new RequestOptions().placeholder(R.drawable.tx).error(R.drawable.tx).transform(new CropCircleTransformation());
        if (tools == null) {
            tools = new ImageTools(this);
            tools.setShouldClip(false);
        }
        info = SpUtil.getInstance().getUser();
        // With no stored user, nothing is drawn until loadUserData succeeds.
        if (info != null) {
            refreshUser();
        }
    }

    private void refreshUser() {
        if (info.isMyMsgIsNotRead()) {
            msgImageView.setVisibility(View.VISIBLE);
        } else {
            msgImageView.setVisibility(View.GONE);
        }
        userId = info.getUserId();
        String phone = info.getRegisterPhone();
        StringBuffer stringBuffer = new StringBuffer();
        // Keeps the first three and last four characters; for example, 12345678901 shows as
        // 123****8901.
        stringBuffer.append(phone.substring(0, 3)).append("****").append(phone.substring(phone.length() - 4, phone.length()));
        phoneTv.setText(stringBuffer.toString());
        // With no photo, an empty url is loaded. The placeholder and error image are the same
        // drawable, so the default avatar shows either way.
        String url = "";
        if (!TextUtils.isEmpty(info.getProfilePhoto())) {
            url = Constant.UPLOAD_IP_SERVER + info.getProfilePhoto();
        }
        Glide.with(this).load(url).apply(options).into(userPhotoImg);
        // Only the exact status "Y" counts as verified; any other or empty value shows the prompt
        // text in green.
        if (!TextUtils.isEmpty(info.getEidStatus()) && info.getEidStatus().equals("Y")) {//已认证
            authenticateStateTv.setText("已认证");
            authenticateStateTv.setTextColor(getResources().getColor(R.color.common_yellow_color));
        } else {
            authenticateStateTv.setText("去认证 >");
            authenticateStateTv.setTextColor(getResources().getColor(R.color.common_green_color));
        }
    }

    @Override
    public void onRefreshData(int retCode, String response, String service) {
        super.onRefreshData(retCode, response, service);
        // Changing the photo takes two requests. The upload reply carries the stored file url,
        // which is kept on info and then sent as the user's photo. Progress stays on screen until
        // the second reply arrives.
        if (service.equals(NetHttpClient.SERVICE_UPLOAD_IMAGE)) {
            UploadFileBean bean = JsonUtils.jsonToObject(response, UploadFileBean.class);
            // If the upload reply has no url, no second request is made.
            if (bean != null && !TextUtils.isEmpty(bean.getUrl())) {
                info.setProfilePhoto(bean.getUrl());
                net.changeUserPhoto(this, info.getUserId(), bean.getUrl(), resultCallBack);
            }
        } else if (service.equals(NetHttpClient.SERVICE_CHANGE_USER_PHOTO)) {
            dismissProgress();
            // The user is stored only after the server accepts the new photo, and the avatar then
            // reloads from the server path.
            SpUtil.getInstance().setUser(info);
            Glide.with(this).load(Constant.UPLOAD_IP_SERVER + info.getProfilePhoto()).apply(options).into(userPhotoImg);
        }
    }

    @OnClick({R.id.me_person_layout, R.id.authenticate_layout, R.id.me_message_layout,
        R.id.me_change_password_layout, R.id.me_score_layout, R.id.me_board_layout, R.id.me_device_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.me_person_layout:
                startActivityForResult(new Intent(getActivity(), PersonInfoActivity.class).putExtra("from", "person"), 101);
                break;
            case R.id.authenticate_layout://如果没有认证跳转认证，如果认证则已认证不跳转任何页面
                // A missing or "N" status opens the same screen as the profile row, with
                // from=authenticate; any other status does nothing.
                if (TextUtils.isEmpty(info.getEidStatus()) || info.getEidStatus().equals("N")) {
                    startActivityForResult(new Intent(getActivity(), PersonInfoActivity.class).putExtra("from", "authenticate"), 101);
                }
                break;
            case R.id.me_message_layout:
                startActivity(new Intent(getActivity(), MyMessageActivity.class));
                break;
            case R.id.me_change_password_layout:
                startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                break;
            case R.id.me_score_layout:
                startActivity(new Intent(getActivity(), MyScoreActivity.class));
                break;
            case R.id.me_board_layout:
                startActivity(new Intent(getActivity(), MessageBoardActivity.class));
                break;
            case R.id.me_device_layout:
                startActivity(new Intent(getActivity(), MyDeviceListActivity.class));
                break;
        }
    }

    @OnClick(R.id.user_photo_img)
    public void changeUserPhoto() {
        // Item order fixes the index passed to listener: 0 is the camera, 1 the gallery.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getActivity()).builder();
        actionSheetDialog.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, listener);
        actionSheetDialog.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, listener);
        actionSheetDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserData();
    }

    public void loadUserData(){
        // Reads the id from the stored user rather than from info, and passes its own callback
        // instead of resultCallBack.
        NetHttpClientImpl.getInstance().getUserInfo(this, SpUtil.getInstance().getUser().getUserId(), new ResultCallBack() {
            @Override
            public void onReceiveData(int retCode, String response, String service) {
                // A reply that is not a user keeps the stored and displayed user.
                UserInfo user = JsonUtils.jsonToObject(response, UserInfo.class);
                if (user != null) {
                    info = user;
                    SpUtil.getInstance().setUser(info);
                    refreshUser();
                }
            }

            @Override
            public void onReceiveError(int retCode, String response, String service) {

            }
        });
    }

    /**
     * Maps the action-sheet index to an ImageTools picker; any other index is ignored.
     */
    private ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
        @Override
        public void onClick(int which) {
            switch (which) {
                case 0:
                    tools.openCamara();
                    break;
                case 1:
                    tools.openGallery();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 is the profile/verification screen. On RESULT_OK, only the verification
        // label is redrawn, from the stored user.
        if (requestCode == 101) {//修改个人信息
            if (resultCode == Activity.RESULT_OK) {
                info = SpUtil.getInstance().getUser();
                if (info != null && !TextUtils.isEmpty(info.getEidStatus()) && info.getEidStatus().equals("Y")) {
                    authenticateStateTv.setText("已认证");
                    authenticateStateTv.setTextColor(getResources().getColor(R.color.yellow_normal));
                } else {
                    authenticateStateTv.setText("去认证 >");
                    authenticateStateTv.setTextColor(getResources().getColor(R.color.common_green_color));
                }
            }
        } else {
            // Any other request code goes to ImageTools, which reports the resulting bitmap and
            // its file path.
            tools.onActivityResult(requestCode, resultCode, data, new ImageTools.OnBitmapCreateListener() {
                @Override
                public void onBitmapCreate(Bitmap bitmap, String path) {
                    final File file = new File(path);
                    if (file.exists()) {
                        showProgress();
                        // The upload is posted 200 ms after progress is shown; if the file does
                        // not exist, neither happens.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                net.uploadFile(MeFragment.this, file, file.getName(), true, resultCallBack);
                            }
                        }, 200L);
                    }
                }
            });
        }
    }
}

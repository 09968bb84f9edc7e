/*
 * Second step of a password change. It takes the verification code passed from the previous screen
 * in the "code" extra and checks the two new-password entries. If both are filled, equal and at
 * least six characters long, it sends the user id, registered phone, code and new password to the
 * server. When the server replies that the change succeeded, it tells the user and logs out, so
 * the new password is needed to sign in again.
 */
package com.ralbevia.module.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbevia.R;
import com.ralbevia.base.BaseActivity;
import com.ralbevia.bean.UserInfo;
import com.ralbevia.memory.SpUtil;
import com.ralbevia.net.NetHttpClient;
import com.ralbevia.util.CommonUtils;

public class ChangePassword2Activity extends BaseActivity {
    @BindView(R.id.new_password_et)
    EditText newPasswordEt;
    @BindView(R.id.new_password_again_et)
    EditText newPasswordAgainEt;

    /**
     * Verification code from the "code" extra; it stays null when the activity has no intent.
     */
    String code;
    UserInfo userInfo;

    @Override
    public void initViews(Bundle savedInstanceState) {
        initTitleBar(getString(R.string.me_change_password));
        if (getIntent() != null) {
            code = getIntent().getStringExtra("code");
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_change_password_2;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        userInfo = SpUtil.getInstance().getUser();
    }

    @Override
    public void onRefreshData(int retCode, String response, String service) {
        super.onRefreshData(retCode, response, service);
        // Only the change-password reply ends the flow; replies for other services get only the
        // base handling.
        if (service.equals(NetHttpClient.SERVICE_CHANGE_PASSWORD)) {
            dismissProgress();
            showToast(getString(R.string.change_pass_success));
            CommonUtils.logout(this);
        }
    }

    @Override
    public void onRequestFailed(int retCode, String response, String service) {
        super.onRequestFailed(retCode, response, service);
    }

    @OnClick(R.id.submit_change_btn)
    public void submit() {
        // Checks run in order: empty fields, then a mismatch, then length. Each failure shows its
        // own toast and sends nothing. For example, "abc12" typed twice passes the match check but
        // fails the length check, since 5 < 6.
        if (TextUtils.isEmpty(newPasswordEt.getText().toString()) || TextUtils.isEmpty(newPasswordAgainEt.getText().toString())) {
            showToast(getString(R.string.login_empty_tips));
        } else {
            if (!newPasswordEt.getText().toString().equals(newPasswordAgainEt.getText().toString())) {
                showToast(getString(R.string.login_error_tips));
                return;
            }
            if (newPasswordEt.getText().toString().length() < 6) {
                showToast(getString(R.string.password_error_tips));
                return;
            }
            CommonUtils.hideSoftInputKeyBoard(this);
            showProgress();
            net.changePassword(this, userInfo.getUserId(), userInfo.getRegisterPhone(), code, newPasswordEt.getText().toString(), resultCallBack);
        }
    }
}

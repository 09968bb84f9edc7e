/*
 * First step of a password change. It shows a hint built from the last four characters of the
 * stored user's registered phone and requests a verification code for that phone. It then passes
 * the entered code on to ChangePassword2Activity. When the code request succeeds, a 60-second
 * countdown runs on the get-code label, ticking once a second. The timer is cancelled when the
 * activity is destroyed.
 */
package com.ralbevia.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralbevia.R;
import com.ralbevia.base.BaseActivity;
import com.ralbevia.bean.UserInfo;
import com.ralbevia.memory.SpUtil;
import com.ralbevia.net.NetHttpClient;
import com.ralbevia.util.CountDownTimeUtils;

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.phone_tips_tv)
    TextView phoneTipsTv;
    @BindView(R.id.vetifycode_et)
    EditText vetifyCodeEt;
    CountDownTimeUtils countDownTimeUtils;

    UserInfo userInfo;

    @Override
    public void initViews(Bundle savedInstanceState) {
        initTitleBar(getString(R.string.me_change_password));
        // The countdown lasts 60000 ms with 1000 ms ticks, so the label counts down 60 times. It
        // starts only after the code request succeeds.
        countDownTimeUtils = new CountDownTimeUtils(getCodeTv, 60000L, 1000L);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        userInfo = SpUtil.getInstance().getUser();
        String phonenumber = userInfo != null ? userInfo.getRegisterPhone() : null;
        // The hint needs more than four characters. For example, phone 12345678901 gives
        // substring(7, 11) = "8901", placed between the two tip strings.
        if (phonenumber != null && phonenumber.length() > 4) {
            phoneTipsTv.setText(getString(R.string.change_password_tips) + phonenumber.substring(phonenumber.length() - 4, phonenumber.length()) + getString(R.string.change_password_tips_2));
        }
    }

    @Override
    public void onRefreshData(int retCode, String response, String service) {
        super.onRefreshData(retCode, response, service);
        if (service.equals(NetHttpClient.SERVICE_GET_VETIFY_CODE)) {
            dismissProgress();
            countDownTimeUtils.start();
        }
    }

    @OnClick(R.id.next_step_btn)
    public void nextStep() {
        if (TextUtils.isEmpty(vetifyCodeEt.getText().toString())) {
            showToast(getString(R.string.login_empty_tips));
        } else {
            Intent mIntent = new Intent(this, ChangePassword2Activity.class);
            mIntent.putExtra("code", vetifyCodeEt.getText().toString());
            // The code is only checked for emptiness here; ChangePassword2Activity sends it to the
            // server together with the new password.
            startActivityForResult(mIntent, 101);

        }
    }

    @OnClick(R.id.get_code_tv)
    public void getCode() {
        if (userInfo != null) {
            showProgress();
            // Nothing is sent when no user is stored; the literal "2" is passed through as given.
            net.getVetifyCode(this, userInfo.getRegisterPhone(), "2", resultCallBack);
        }
    }

    @Override
    protected void onDestroy() {
        countDownTimeUtils.cancelTimer();
        super.onDestroy();
    }
}

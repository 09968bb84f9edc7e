/*
 * Second registration step: it takes the phone, verification code and region names and codes
 * passed in the launching Intent, checks the entered password, then sends the registration. Each
 * successful response in onRefreshData starts the next request in a fixed chain: register, login,
 * user info, then server configs, saving account, user and configs to SpUtil along the way. Only
 * after the configs arrive does it set the push alias, return RESULT_OK and finish.
 */
package com.ralbevia.module.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.ralbevia.R;
import com.ralbevia.base.BaseActivity;
import com.ralbevia.base.Constant;
import com.ralbevia.bean.AccountInfo;
import com.ralbevia.bean.ServiceConfigs;
import com.ralbevia.bean.UserInfo;
import com.ralbevia.memory.JsonUtils;
import com.ralbevia.memory.SpUtil;
import com.ralbevia.net.NetHttpClient;
import com.ralbevia.util.CommonUtils;

public class Register2Activity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_register_2;
    }

    @BindView(R.id.password_et)
    EditText passwordEt;

    /**
     * Filled once in loadData from Intent extras and used unchanged by settingPassword; an absent
     * extra leaves its field null.
     */
    String registerPhone, reviceCode, provinceName, cityName, countiesName,
    countiesCode, cityCode, provinceCode;

    @Override
    public void initViews(Bundle savedInstanceState) {
        initTitleBar("设置密码");
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            registerPhone = getIntent().getStringExtra("registerPhone");
            reviceCode = getIntent().getStringExtra("reviceCode");
            provinceName = getIntent().getStringExtra("provinceName");
            cityName = getIntent().getStringExtra("cityName");
            countiesName = getIntent().getStringExtra("countiesName");
            provinceCode = getIntent().getStringExtra("provinceCode");
            cityCode = getIntent().getStringExtra("cityCode");
            countiesCode = getIntent().getStringExtra("countiesCode");
        } else {
            // Without an Intent there is no registration data, so the screen closes.
            finish();
        }
    }

    @OnClick(R.id.setting_password_btn)
    public void settingPassword() {
        // Empty input is rejected first; then length is checked, so "abcde" (5 characters) fails
        // and any 6 or more passes.
        if (TextUtils.isEmpty(passwordEt.getText().toString())) {
            showToast(getString(R.string.login_empty_tips));
            return;
        }
        if (passwordEt.getText().toString().length() < 6) {
            showToast(getString(R.string.password_error_tips));
            return;
        }
        CommonUtils.hideSoftInputKeyBoard(Register2Activity.this);
        // The outcome arrives later through resultCallBack in onRefreshData, which ends the
        // progress indicator.
        showProgress();
        net.register(Register2Activity.this, registerPhone, reviceCode,
                passwordEt.getText().toString(), provinceCode, provinceName, cityCode,
                cityName, countiesCode, countiesName, resultCallBack);
    }


    @Override
    public void onRefreshData(int retCode, String response, String service) {
        super.onRefreshData(retCode, response, service);
        //注册成功
        if (service.equals(NetHttpClient.SERVICE_REGISTER)) {
            // Registration succeeded: logs in with the same phone and the password still held in
            // passwordEt, so that field must keep its text until here.
            dismissProgress();
            showProgress();
            net.login(Register2Activity.this, registerPhone,
                    passwordEt.getText().toString(), CommonUtils.getIPAddress(Register2Activity.this), resultCallBack);

        } else if (service.equals(NetHttpClient.SERVICE_LOGIN)) {
            //登录成功
            AccountInfo accountInfo = JsonUtils.jsonToObject(response, AccountInfo.class);
            //保存登录信息
            SpUtil.getInstance().setAccountInfo(accountInfo);
            // The userId of the account just stored drives the user-info request, the next link of
            // the chain.
            net.getUserInfo(this, accountInfo.getUserId(), resultCallBack);
        } else if(service.equals(NetHttpClient.SERVICE_GET_USER_INFO)) {
            UserInfo userInfo = JsonUtils.jsonToObject(response, UserInfo.class);
            // An unparseable user response stops the chain here through onRequestFailed, so no
            // null user is stored and configs are never requested.
            if (userInfo == null) {
                onRequestFailed(Constant.JSON_FAILED, getString(R.string.data_json_failde), service);
                return;
            }
            //保存用户信息
            SpUtil.getInstance().setUser(userInfo);
            //获取服务器当前配置
            net.getConfigs(this, userInfo.getUserId(),resultCallBack);
        } else if (service.equals(NetHttpClient.SERVICE_GET_CONFIGS)) {
            dismissProgress();
            // The alias comes from the user saved by the previous branch, so this step relies on
            // setUser having run.
            JPushInterface.setAlias(getApplicationContext(), 1, SpUtil.getInstance().getUser().getRegisterPhone());// 设置推送别名
            ServiceConfigs serviceConfigs = JsonUtils.jsonToObject(response, ServiceConfigs.class);
            SpUtil.getInstance().setServiceConfigs(serviceConfigs);
            // RESULT_OK tells RegisterActivity, which started this screen with request code 101,
            // to finish as well.
            setResult(RESULT_OK);
            finish();
        }
    }
}

/*
 * Logs the user in with either a password or an SMS code, and tab clicks switch between the two
 * modes. A successful login runs a chain of requests, and each response arrives in onRefreshData
 * and is matched by its service name. The login response stores AccountInfo and asks for user
 * info. The user info response stores UserInfo and asks for service configs. The configs response
 * stores them, sets the push alias and opens MainActivity. Before an SMS code can be requested,
 * the user must enter a graphic code that matches one fetched separately. The register action
 * first loads the city list, then starts RegisterActivity for a result.
 */
package com.ralbevia.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.ralbevia.R;
import com.ralbevia.base.BaseActivity;
import com.ralbevia.base.Constant;
import com.ralbevia.bean.AccountInfo;
import com.ralbevia.bean.AreaBean;
import com.ralbevia.bean.LocalVerifyCodeBean;
import com.ralbevia.bean.ServiceConfigs;
import com.ralbevia.bean.UserInfo;
import com.ralbevia.memory.JsonUtils;
import com.ralbevia.memory.SpUtil;
import com.ralbevia.module.MainActivity;
import com.ralbevia.net.NetHttpClient;
import com.ralbevia.net.ResultCallBack;
import com.ralbevia.util.CommonUtils;
import com.ralbevia.util.CountDownTimeUtils;

import java.util.List;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.password_tv)
    TextView phonePasswordtv;
    @BindView(R.id.vetifycode_tv)
    TextView phoneVetifyCodeTv;
    @BindView(R.id.get_code_tv)
    TextView getCodeTv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.vetifycode_et)
    EditText vetifyCodeEt;
    @BindView(R.id.local_verify_code_et)
    EditText localVetifyCodeEt;
    @BindView(R.id.password_tv_selected)
    View passwordSelectedView;
    @BindView(R.id.vetifycode_tv_selected)
    View vetifyCodeSelectedView;
    @BindView(R.id.local_verify_code_area)
    ViewGroup localVerifyCodeLayout;
    @BindView(R.id.local_verify_code_iv)
    ImageView localVerifyCodeIv;


    /**
     * true means password mode and false means SMS mode. login() reads this flag to pick which
     * fields to check and which request to send.
     */
    boolean isPasswordOrVetifyCode = true;
    String password;
    String vetifyCode;
    /**
     * Counts down on getCodeTv. It is started only after a code request succeeds and is cancelled
     * in onDestroy.
     */
    CountDownTimeUtils countDownTimeUtils;
    /**
     * Stays null until the graphic code response arrives. getVetifyCode refuses to send any
     * request while it is null.
     */
    LocalVerifyCodeBean localVerifyCodeBean;

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Runs 60000 ms in ticks of 1000 ms.
        countDownTimeUtils = new CountDownTimeUtils(getCodeTv, 60000, 1000);
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // The register action loads the city list first. RegisterActivity opens only from the
        // SERVICE_GET_CITYS response, after the list is stored in SpUtil.
        initTitleBarNoBack("登录", "注册", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();
                net.getCitys(LoginActivity.this, resultCallBack);
            }
        });
        findViewById(R.id.staus_bar_view).setBackgroundColor(getResources().getColor(R.color.black_trans_50));
        findViewById(R.id.title_bar_layout).setBackgroundColor(getResources().getColor(R.color.black_trans_50));
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so that it does not keep running after the screen is gone.
        countDownTimeUtils.cancelTimer();
        super.onDestroy();
    }

    @Override
    public void onRefreshData(int retCode, String response, String service) {
        super.onRefreshData(retCode, response, service);
        // The progress dialog is dismissed only at the end points of a flow. During the login
        // chain it stays visible until the configs step.
        if (service.equals(NetHttpClient.SERVICE_GET_VETIFY_CODE)) {
            dismissProgress();
            // The countdown starts only once the server has accepted the code request, so a failed
            // request leaves the button usable.
            countDownTimeUtils.start();
        } else if (service.equals(NetHttpClient.SERVICE_LOGIN) || service.equals(NetHttpClient.SERVICE_FAST_LOGIN)) {
            AccountInfo accountInfo = JsonUtils.jsonToObject(response, AccountInfo.class);
            SpUtil.getInstance().setAccountInfo(accountInfo);
            net.getUserInfo(this,accountInfo.getUserId(),resultCallBack);
        } else if (service.equals(NetHttpClient.SERVICE_GET_USER_INFO)) {
            UserInfo userInfo = JsonUtils.jsonToObject(response, UserInfo.class);
            if (userInfo == null) {
                onRequestFailed(Constant.JSON_FAILED, getString(R.string.data_json_failde), service);
                return;
            }
            SpUtil.getInstance().setUser(userInfo);
            net.getConfigs(this, userInfo.getUserId(), resultCallBack);
        } else if (service.equals(NetHttpClient.SERVICE_GET_CITYS)) {
            dismissProgress();
            List<AreaBean> cityList = JsonUtils.jsonToList(response, new TypeToken<List<AreaBean>>() {
            }.getType());
            SpUtil.getInstance().setCityList(cityList);
            // Request code 102 is checked again in onActivityResult, where it triggers the success
            // toast.
            startActivityForResult(new Intent(this, RegisterActivity.class), 102);
        } else if (service.equals(NetHttpClient.SERVICE_GET_CONFIGS)) {
            dismissProgress();
            // The push alias is the registered phone of the user stored one step earlier, with
            // sequence 1.
            JPushInterface.setAlias(getApplicationContext(), 1, SpUtil.getInstance().getUser().getRegisterPhone());
            ServiceConfigs configs = JsonUtils.jsonToObject(response, ServiceConfigs.class);
            SpUtil.getInstance().setServiceConfigs(configs);
            // The "from" extra tells MainActivity that it was opened by this screen. finish() then
            // removes the login screen from the back stack.
            startActivity(new Intent(this, MainActivity.class).putExtra("from", "login"));
            finish();
        }
    }

    @Override
    public void onRequestFailed(int retCode, String response, String service) {
        super.onRequestFailed(retCode, response, service);
        // Only a failure at the configs step clears the user and account stored by the earlier
        // steps. A failure at an earlier step leaves what was already stored.
        if (service.equals(NetHttpClient.SERVICE_GET_CONFIGS)) {
            SpUtil.getInstance().setUser(null);
            SpUtil.getInstance().setAccountInfo(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102 && resultCode == RESULT_OK) {
            showToast("注册成功，请登录");
        }
    }

    /**
     * A click on the tab that is already active does nothing, because of the mode checks.
     * Switching to SMS mode also fetches a fresh graphic code.
     */
    @OnClick({R.id.password_tv, R.id.vetifycode_tv})
    public void changeLoginState(View view) {
        switch (view.getId()) {
            case R.id.password_tv:
                if (!isPasswordOrVetifyCode) {
                    isPasswordOrVetifyCode = true;
                    passwordSelectedView.setVisibility(View.VISIBLE);
                    vetifyCodeSelectedView.setVisibility(View.GONE);
                    passwordEt.setVisibility(View.VISIBLE);
                    vetifyCodeEt.setVisibility(View.GONE);
                }
                break;
            case R.id.vetifycode_tv:
                if (isPasswordOrVetifyCode) {
                    isPasswordOrVetifyCode = false;
                    getLocalVerifyCode();
                    passwordSelectedView.setVisibility(View.GONE);
                    vetifyCodeSelectedView.setVisibility(View.VISIBLE);
                    passwordEt.setVisibility(View.GONE);
                    vetifyCodeEt.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @OnClick(R.id.get_code_tv)
    public void getVetifyCode() {
        // The checks run in this order: graphic code loaded, graphic code entered, exact match
        // with getGraphicCode() using String.equals, phone entered, phone format valid. The first
        // check that fails shows a toast and stops.
        if(localVerifyCodeBean==null){
            showToast("还未获取到图形验证码，请稍候...");
            return;
        }
        if(TextUtils.isEmpty(localVetifyCodeEt.getText().toString())){
            showToast("请输入图片验证码");
            return;
        }
        if(!localVetifyCodeEt.getText().toString().equals(localVerifyCodeBean.getGraphicCode())){
            showToast("图片验证码不正确");
            return;
        }
        if (TextUtils.isEmpty(phoneEt.getText().toString())) {
            showToast("请输入手机号码");
            return;
        }
        if (!CommonUtils.isMobile(phoneEt.getText().toString())) {
            showToast(getString(R.string.phone_error_tips));
            return;
        }
        showProgress();
        net.getVetifyCode(this, phoneEt.getText().toString(), "1", resultCallBack);
    }

    @OnClick(R.id.login_btn)
    public void login() {
        CommonUtils.hideSoftInputKeyBoard(this);
        if (!CommonUtils.isNetworkConnected(this)) {
            showToast(getString(R.string.network_notwork));
            return;
        }
        // The same IP value is sent with both kinds of login.
        String ip=CommonUtils.getIPAddress(this);
        if (isPasswordOrVetifyCode) {//密码登录
            if (TextUtils.isEmpty(phoneEt.getText().toString()) || TextUtils.isEmpty(passwordEt.getText().toString())) {
                showToast(getString(R.string.login_empty_tips));
                return;
            }
            if (!CommonUtils.isMobile(phoneEt.getText().toString())) {
                showToast(getString(R.string.phone_error_tips));
                return;
            }
            showProgress();
            net.login(this, phoneEt.getText().toString(), passwordEt.getText().toString(), ip ,resultCallBack);
        } else {//短信快速登录
            if (TextUtils.isEmpty(phoneEt.getText().toString()) || TextUtils.isEmpty(vetifyCodeEt.getText().toString())) {
                showToast(getString(R.string.login_empty_tips));
                return;
            }
            if (!CommonUtils.isMobile(phoneEt.getText().toString())) {
                showToast(getString(R.string.phone_error_tips));
                return;
            }
            showProgress();
            net.fastLoginWithIdCard(this, phoneEt.getText().toString(), vetifyCodeEt.getText().toString(),ip , resultCallBack);
        }
    }

    /**
     * Also bound to a tap on the graphic code image, so tapping reloads it. The result goes to its
     * own callback instead of onRefreshData. That callback stores the bean, then loads the image
     * from UPLOAD_IP_SERVER plus the image path.
     */
    @OnClick(R.id.local_verify_code_iv)
    public void getLocalVerifyCode(){
        net.getLocalVerifyCode(this, new ResultCallBack() {
            @Override
            public void onReceiveData(int retCode, String response, String service) {
                    localVerifyCodeBean= JsonUtils.jsonToObject(response,LocalVerifyCodeBean.class);
                Glide.with(localVerifyCodeIv).load(Constant.UPLOAD_IP_SERVER+localVerifyCodeBean.getImgPath()).into(localVerifyCodeIv);
            }

            @Override
            public void onReceiveError(int retCode, String response, String service) {
                showToast("获取图片验证码失败，请点击图片区域重新加载");
            }
        });
    }
}

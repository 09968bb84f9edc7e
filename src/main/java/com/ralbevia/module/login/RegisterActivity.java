/*
 * First registration screen, shown in two stages on one layout: a notice page in a WebView whose
 * agree button stays disabled until the checkbox is ticked, then the registration form. The form
 * requests a verification code, running a 60-second countdown on the code button once the request
 * succeeds, and lets the user pick province, city and area from lists built on a background thread
 * from stored region data. register validates input and hands phone, code and region to
 * Register2Activity with request code 101; when that returns RESULT_OK, this screen also returns
 * RESULT_OK and finishes.
 */
package com.ralbevia.module.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ralbevia.R;
import com.ralbevia.base.BaseActivity;
import com.ralbevia.bean.AreaBean;
import com.ralbevia.bean.JsonBean;
import com.ralbevia.memory.JsonUtils;
import com.ralbevia.memory.SpUtil;
import com.ralbevia.net.NetHttpClient;
import com.ralbevia.util.CommonUtils;
import com.ralbevia.util.CountDownTimeUtils;
import com.ralbevia.view.CustomCommonButton;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity {

    private static final String TAG = "RegisterActivity";

    @Override
    public int getContentViewId() {
        return R.layout.activity_register;
    }

    @BindView(R.id.address_tv)
    TextView addressTv;

    @BindView(R.id.get_code_tv)
    TextView getCodeTv;

    @BindView(R.id.change_address_tv)
    TextView changeAddressTv;

    @BindView(R.id.phone_et)
    EditText phoneEt;

    @BindView(R.id.vetifycode_password_et)
    EditText vetifyCodeEt;

    @BindView(R.id.agree_cb)
    CheckBox agreeCb;

    @BindView(R.id.protocol_layout)
    LinearLayout protocolLayout;

    @BindView(R.id.register_layout)
    LinearLayout registerLayout;

    @BindView(R.id.agree_btn)
    CustomCommonButton agreeBtn;

    @BindView(R.id.agree_tv)
    TextView agreeTv;

    @BindView(R.id.webview)
    WebView webView;

    /**
     * Selected region: preset in loadData, overwritten by each picker choice, and forwarded to
     * Register2Activity as Intent extras.
     */
    String provinceName, cityName, countiesName, provinceCode,
            cityCode, countiesCode;

    CountDownTimeUtils countDownTimeUtils;

    /**
     * Three parallel picker columns indexed by the same positions: province names, city names per
     * province, and area names per city per province.
     */
    private List<String> options1Items = new ArrayList<>();
    private List<ArrayList<String>> options2Items = new ArrayList<>();
    private List<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Set true at the end of initJsonData on the worker thread; changeAddress ignores clicks until
     * then so the picker is not opened on partly built lists.
     */
    private boolean isLoaded = false;

    @Override
    public void initViews(Bundle savedInstanceState) {
        initTitleBar("用户须知");
        // Counts down 60000 ms in 1000 ms ticks on the code button; started only from
        // onRefreshData after a code request succeeds.
        countDownTimeUtils = new CountDownTimeUtils(getCodeTv,60000L, 1000L);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void loadData(Bundle savedInstanceState) {
        // Links tapped inside the notice page load in this same WebView, since returning true
        // marks the URL as handled here.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // 打开js支持
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/xuzhi.html");
        // Region lists are built off the UI thread; the preset region below lets register pass its
        // region check even if the picker is never opened.
        loadProvinceData();

        provinceName = "河南省";
        cityName = "洛阳市";
        countiesName = "市辖区";
        provinceCode = "410000";
        cityCode = "410300";
        countiesCode = "410301";

        // The button starts drawn as disabled; the checkbox listener below switches its enabled
        // state, background and label colour together.
        agreeBtn.setBackground(getResources().getDrawable(R.drawable.shape_common_btn_disable));

        agreeCb.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed limits the reaction to the user touching the checkbox, ignoring
                // checked changes made from code.
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        agreeBtn.setEnabled(true);
                        agreeBtn.setBackground(getResources().getDrawable(R.drawable.shape_common_btn));
                        agreeTv.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        agreeBtn.setEnabled(false);
                        agreeBtn.setBackground(getResources().getDrawable(R.drawable.shape_common_btn_disable));
                        agreeTv.setTextColor(getResources().getColor(R.color.gray));
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before teardown so it no longer ticks on the code button.
        countDownTimeUtils.cancelTimer();
        super.onDestroy();
    }

    @Override
    public void onRefreshData(int retCode, String response, String service) {
        super.onRefreshData(retCode, response, service);
        //验证码
        if (service.equals(NetHttpClient.SERVICE_GET_VETIFY_CODE)) {
            // Only the verification-code response is handled; the countdown starts after the
            // server accepts the request, not when the button is tapped.
            dismissProgress();
            countDownTimeUtils.start();
        }
    }

    @Override
    public void onRequestFailed(int retCode, String response, String service) {
        super.onRequestFailed(retCode, response, service);
    }

    @OnClick(R.id.get_code_tv)
    public void getCode() {
        if (TextUtils.isEmpty(phoneEt.getText().toString())) {
            showToast(getString(R.string.login_empty_tips));
            return;
        }
        // The phone must be non-empty and pass CommonUtils.isMobile before any code request is
        // sent.
        if (!CommonUtils.isMobile(phoneEt.getText().toString())) {
            showToast(getString(R.string.phone_error_tips));
            return;
        }
        // 获取验证码
        showProgress();
        net.getVetifyCode(this, phoneEt.getText().toString(),
                "0", resultCallBack);
    }

    @OnClick(R.id.change_address_tv)
    public void changeAddress() {
        // Taps before the region lists are ready do nothing.
        if (isLoaded) {
            CommonUtils.hideSoftInputKeyBoard(this);
            showPickerView();
        }
    }

    @OnClick(R.id.agree_btn)
    public void showRegisterLayout() {
        // Swaps the notice page for the form and retitles the bar; agree_btn is reachable only
        // after the checkbox enabled it.
        protocolLayout.setVisibility(View.GONE);
        registerLayout.setVisibility(View.VISIBLE);
        titleCenterTv.setText("注册");
    }

    @OnClick(R.id.register_btn)
    public void register() {
        // Checks run in order (empty phone or code, incomplete region, phone format); the first
        // failure shows a toast and stops.
        if (TextUtils.isEmpty(phoneEt.getText().toString())
                || TextUtils.isEmpty(vetifyCodeEt.getText().toString())) {
            showToast(getString(R.string.login_empty_tips));
            return;
        }

        if (TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(cityName)
                || TextUtils.isEmpty(countiesName)) {
            showToast("地区信息不完整");
            return;
        }

        if (!CommonUtils.isMobile(phoneEt.getText().toString())) {
            showToast(getString(R.string.phone_error_tips));
            return;
        }

        Intent intent = new Intent(this, Register2Activity.class);
        intent.putExtra("registerPhone", phoneEt.getText().toString());
        intent.putExtra("reviceCode", vetifyCodeEt.getText().toString());
        intent.putExtra("provinceName", provinceName);
        intent.putExtra("cityName", cityName);
        intent.putExtra("countiesName", countiesName);
        intent.putExtra("provinceCode", provinceCode);
        intent.putExtra("cityCode", cityCode);
        intent.putExtra("countiesCode", countiesCode);
        // Request code 101 is matched in onActivityResult to detect the second step's outcome.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success in the second step closes this screen too, passing RESULT_OK to the screen that
        // opened it; any other result leaves the user here.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Joins the non-empty region parts with no separator; if all three are empty the result is an
     * empty string.
     */
    private String getAddress() {
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(provinceName)) {
            stringBuffer.append(provinceName);
        }
        if (!TextUtils.isEmpty(cityName)) {
            stringBuffer.append(cityName);
        }
        if (!TextUtils.isEmpty(countiesName)) {
            stringBuffer.append(countiesName);
        }
        return stringBuffer.toString();
    }

    private void loadProvinceData() {
        new Thread() {
            @Override
            public void run() {
                initJsonData();
            }
        }.start();
    }

    List<AreaBean> areaList;

    private void initJsonData() {
        JsonUtils.jsonToList(SpUtil.getInstance().getProvinceAddressListFromJson(this), JsonBean.class);
        // areaList is kept so the picker callback can look up province, city and area ids at the
        // same positions as the name lists.
        areaList = SpUtil.getInstance().getCityList();

        for (int i = 0; i < areaList.size(); i++) {
            ArrayList<String> citiesOfProvince = new ArrayList<>();
            ArrayList<ArrayList<String>> areasOfProvince = new ArrayList<>();

            // A province with no cities gets one empty city name and one area list holding a
            // single empty name, keeping all three columns aligned.
            if (areaList.get(i).getCityList().size() <= 0) {
                citiesOfProvince.add("");
                areasOfProvince.add(citiesOfProvince);
            } else {
                for (int j = 0; j < areaList.get(i).getCityList().size(); j++) {
                    citiesOfProvince.add(areaList.get(i).getCityList().get(j).getCity());

                    ArrayList<String> areasOfCity = new ArrayList<>();
                    // A city with a null name or no areas gets one empty area; for a province with
                    // city A (areas x, y) and city B (none), options2 gains [A, B] and options3
                    // gains [[x, y], [""]].
                    if (areaList.get(i).getCityList().get(j)
                            .getCity() != null && areaList.get(i).getCityList().get(j).getAreaList().size() != 0) {
                        for (int k = 0; k < areaList.get(i).getCityList().get(j).getAreaList().size(); k++) {
                            areasOfCity.add(areaList.get(i).getCityList().get(j).getAreaList().get(k).getArea());
                        }
                    } else {
                        areasOfCity.add("");
                    }
                    areasOfProvince.add(areasOfCity);
                }
            }
            options1Items.add(areaList.get(i).getProvince());
            options2Items.add(citiesOfProvince);
            options3Items.add(areasOfProvince);
        }
        isLoaded = true;
    }

    private void showPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        provinceName = options1Items.get(options1);
                        cityName = options2Items.get(options1).get(option2);
                        countiesName = options3Items.get(options1).get(option2).get(options3);

                        // Ids come from areaList at the same positions; picking a placeholder,
                        // such as the empty city of a province with none, makes the lookup throw,
                        // so all three codes become empty while the names stay.
                        try {
                            provinceCode = areaList.get(options1).getProvinceId();
                            cityCode = areaList.get(options1).getCityList().get(option2).getCityId();
                            countiesCode = areaList.get(options1).getCityList().get(option2).getAreaList().get(options3).getAreaId();
                        } catch (Exception e) {
                            provinceCode = "";
                            cityCode = "";
                            countiesCode = "";
                        }

                        // Names are shown joined with no separator, matching getAddress.
                        addressTv.setText(provinceName + cityName + countiesName);
                    }
                })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }
}

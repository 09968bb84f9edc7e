/*
 * Shows the cached user's profile and lets the user edit and resubmit it. initViews reads the
 * cached user, makes the title bar's right button switch between view and edit mode, and picks the
 * starting mode from the "from" extra. loadData fills the picker option lists, adds the ID-number
 * watcher and copies the cached fields into the inputs. Saving runs checkAndSubmit and then
 * submitInfo. onRefreshData turns the change-info response into a fresh user fetch, caches the
 * result, returns RESULT_OK and closes. The cardType code ("01", "02", "03") is the shared state
 * read by the card-type picker, the birthday watcher, validation and the request.
 */
package com.ralbevia.module.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.ralbevia.R;
import com.ralbevia.base.BaseActivity;
import com.ralbevia.bean.UserInfo;
import com.ralbevia.memory.JsonUtils;
import com.ralbevia.memory.SpUtil;
import com.ralbevia.module.home.HomeWebActivity;
import com.ralbevia.net.NetHttpClient;
import com.ralbevia.util.CommonUtils;
import com.ralbevia.util.IDCardUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PersonInfoActivity extends BaseActivity {

    /**
     * These fields are assigned from the layout by PersonInfoActivity_ViewBinding's constructor
     * before any handler here can run.
     */
    @BindView(R.id.select_card_type_layout)  LinearLayout selectCardTypeLayout;  //选择证件类型
    @BindView(R.id.card_type_tv)  TextView cardTypeTv;  //证件类型
    @BindView(R.id.name_et)  EditText nameEt; //真实姓名
    @BindView(R.id.select_gender_layout)  LinearLayout genderLayout; //选择性别
    @BindView(R.id.gender_tv)  TextView genderTv; //性别
    @BindView(R.id.card_num_et)  EditText cardNumEt;  //证件号码
    @BindView(R.id.birthday_tv)  TextView birthdayTv;  //生日
    @BindView(R.id.credit_et)  EditText creditEt;  //银行卡卡号
    @BindView(R.id.phone_et)  EditText phoneEt;  //手机号码
    @BindView(R.id.email_et)  EditText emailEt;  //邮箱
    @BindView(R.id.person_info_tips)  TextView personInfoTipsTv;  //编辑状态下显示的提示
    @BindView(R.id.kaihuhang1)  TextView bankKaihu;  //开户行

    /**
     * Each picker is built on its first tap and reused after that.
     */
    OptionsPickerView cardTypeView,genderView; //证件类型 、性别控件
    /**
     * List order matters: a picker index maps straight to a label, and for card types to the code
     * chosen in selectCardType.
     */
    List<String> cardTypeList,genderList; //证件类型 、性别集合

    /**
     * Holds "01" for ID card, "02" for household register or "03" for passport, matching the
     * labels set in loadData and selectCardType.
     */
    String cardType;  //证件类型
    /**
     * Snapshot of the cached user, read once in initViews; its userId is sent with both the change
     * and the refetch requests.
     */
    UserInfo userInfo;


    @Override
    public int getContentViewId() {
        return R.layout.activity_person_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Read here, before loadData copies its fields into the form.
        userInfo = SpUtil.getInstance().getUser();
        initTitleBar("个人信息", "编辑", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text doubles as the mode flag: "编辑" means view mode, so the first tap
                // unlocks the inputs and later taps validate and save.
                if (titleRightTv.getText().equals("编辑")) {
                    changeInputState(true);
                    titleRightTv.setText("保存");
                } else {
                    checkAndSubmit();
                }
            }
        });

        //初始化当前状态
        String from = "person";
        // Without the extra, or with any value but "authenticate", the screen opens read-only.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
            from = getIntent().getStringExtra("from");
        }
        initState(from);

    }

    @OnClick(R.id.card_list)
    public void cardList(View view) {
        // Shows a bundled local HTML page listing supported banks inside the web activity.
        startActivity(new Intent(getActivity(), HomeWebActivity.class).putExtra("link",
                "file:///android_asset/myInfo.html").putExtra("title", "支持的银行"));
    }

    private void initState(String from) {
        // Coming from authentication opens straight into edit mode with the save label.
        if (from.equals("authenticate")) {
            titleRightTv.setText("保存");
            changeInputState(true);
        } else {
            titleRightTv.setText("编辑");
            changeInputState(false);
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        //证件类型
        cardTypeList = new ArrayList<>();
        // Index 0, 1 and 2 become "01", "02" and "03" in selectCardType, so new entries need a
        // matching case there.
        cardTypeList.add("身份证");
        cardTypeList.add("户口本");
        cardTypeList.add("护照");

        //性别
        genderList = new ArrayList<>();
        genderList.add("男");
        genderList.add("女");

        //监听输入的值 用来自动计算生日
        cardNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the ID-card type derives the birthday; for other types the birthday is left
                // as picked or stored.
                if (cardType.equals("01")) { //证件类型是身份证
                    // Any length other than 18 clears the birthday, so a partly typed number shows
                    // none.
                    if (s.toString().length() == 18) {
                        String idNumber=s.toString();
                        // A return equal to the input counts as valid; any other return is shown
                        // as the error message and the birthday is cleared.
                        String checkResult=IDCardUtil.validate_effective(cardNumEt.getText().toString());
                         if (!idNumber.equals(checkResult)){
                             showToast(checkResult);
                             birthdayTv.setText("");
                         }else {
                             StringBuffer buffer = new StringBuffer();
                             // Digits 7–14 hold the date of birth: a number whose characters 7–14
                             // are "19900215" gives "1990-02-15", the same format as the date
                             // picker.
                             buffer.append(idNumber.substring(6, 10)).append("-")
                                     .append(idNumber.substring(10, 12)).append("-")
                                     .append(idNumber.substring(12, 14));
                             birthdayTv.setText(buffer.toString());
                         }



                    } else {
                        birthdayTv.setText("");
                    }

                }
            }
        });

        //用户信息赋值
        if (!TextUtils.isEmpty(userInfo.getUserName())) {
            nameEt.setText(userInfo.getUserName());
        }
        if (!TextUtils.isEmpty(userInfo.getSex())) {
            genderTv.setText(userInfo.getSex());
        }
        if (!TextUtils.isEmpty(userInfo.getCertificateType())) {
            // Set before the number is filled in below, because that setText fires the watcher,
            // which reads cardType.
            cardType = userInfo.getCertificateType();
            if (userInfo.getCertificateType().equals("01")) {
                cardTypeTv.setText("身份证");
            } else if (userInfo.getCertificateType().equals("02")) {
                cardTypeTv.setText("户口本");
            } else {
                cardTypeTv.setText("护照");
            }
        } else {
            // With no stored type the form defaults to ID card.
            cardType = "01";
            cardTypeTv.setText("身份证");
        }

        if (!TextUtils.isEmpty(userInfo.getIdentityCard())) {
            cardNumEt.setText(userInfo.getIdentityCard());
        }
        if (!TextUtils.isEmpty(userInfo.getBirthday())) {
            // Runs after the number's setText, so a stored birthday overrides whatever the watcher
            // derived or cleared.
            birthdayTv.setText(userInfo.getBirthday());
        }
        if (!TextUtils.isEmpty(userInfo.getBankCardNo())) {
            creditEt.setText(userInfo.getBankCardNo());
        }
        if (!TextUtils.isEmpty(userInfo.getMobile())) {
            phoneEt.setText(userInfo.getMobile());
        }
        if (!TextUtils.isEmpty(userInfo.getEmail())) {
            emailEt.setText(userInfo.getEmail());
        }
        if (!TextUtils.isEmpty(userInfo.getBankOfDeposit())) {
            bankKaihu.setText(userInfo.getBankOfDeposit());
        }
    }

    @Override
    public void onRefreshData(int retCode, String response, String service) {
        super.onRefreshData(retCode, response, service);
        // A successful save does not finish here: it first refetches the user so the cached copy
        // matches the server.
        if (service.equals(NetHttpClient.SERVICE_CHANGE_USER_INFO)) {
            //保存个人信息接口请求成功后，重新请求用户信息接口 刷新SpUtil数据
            net.getUserInfo(this, userInfo.getUserId(), resultCallBack);
        } else if (service.equals(NetHttpClient.SERVICE_GET_USER_INFO)) {
            // If parsing yields null the old cache is kept, but the success toast and finish still
            // follow.
            UserInfo user = JsonUtils.jsonToObject(response, UserInfo.class);
            if (user != null) {
                SpUtil.getInstance().setUser(user);
            }

            showToast(getString(R.string.me_change_user_info_success));  //保存用户信息成功

            // Tells the calling screen the profile changed.
            setResult(RESULT_OK);
            finish();
        }


    }

    @Override
    public void onBackPressed() {
        CommonUtils.hideSoftInputKeyBoard(this);
        // The tips view becomes visible only when edit mode is entered and is never hidden again,
        // so after any edit, back asks before discarding.
        if (personInfoTipsTv.getVisibility() == View.VISIBLE) {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(this).setMessage("是否放弃编辑?").setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Leaves without saving; the cached user is untouched.
                                    PersonInfoActivity.this.finish();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        } else {
            super.onBackPressed();
        }
    }

    //校验个人信息，通过后提交
    private void checkAndSubmit() {
        // Phone and email are the only inputs not required here.
        if (TextUtils.isEmpty(nameEt.getText().toString()) || TextUtils.isEmpty(
                genderTv.getText().toString()) || TextUtils.isEmpty(
                cardTypeTv.getText().toString()) || TextUtils.isEmpty(
                cardNumEt.getText().toString())

                || TextUtils.isEmpty(birthdayTv.getText().toString()) || TextUtils.isEmpty(
                creditEt.getText().toString()) || TextUtils.isEmpty(
                bankKaihu.getText().toString())) {
            showToast("请完善个人资料");
            return;
        }
        // The checksum-style ID check applies only to the ID-card type; other document numbers
        // only need to be non-empty.
        if(cardType.equals("01")){
            String checkResult = IDCardUtil.validate_effective(cardNumEt.getText().toString());
            if (!cardNumEt.getText().toString().equals(checkResult)) {
                showToast(checkResult);
                return;
            }
        }

        // The card number must pass CommonUtils.checkBankCard before anything is sent.
        if (!CommonUtils.checkBankCard(creditEt.getText().toString())) {
            showToast(getString(R.string.credit_error_tips));
            return;
        }

        submitInfo();

    }

    @OnClick(R.id.select_card_type_layout)
    public void selectCardType(View view) {
        CommonUtils.hideSoftInputKeyBoard(this);

        // Built once; later taps reuse the same picker and its selection.
        if (cardTypeView == null) {
            cardTypeView = new OptionsPickerView.Builder(this, new OptionsPickerView
                    .OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Label and code are updated together from the same index so they stay
                    // consistent.
                    cardTypeTv.setText(cardTypeList.get(options1));
                    switch (options1) {
                        case 0:
                            cardType = "01";
                            break;

                        case 1:
                            cardType = "02";
                            break;

                        case 2:
                            cardType = "03";
                            break;

                        // Any other index leaves cardType unchanged.
                        default:
                            break;
                    }
                }
            }).build();

            cardTypeView.setPicker(cardTypeList);
        }

        cardTypeView.show();
    }

    @OnClick(R.id.select_gender_layout)
    public void selectGender() {
        CommonUtils.hideSoftInputKeyBoard(this);

        if (genderView == null) {
            genderView = new OptionsPickerView.Builder(this, new OptionsPickerView
                    .OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Only the label is stored; submitInfo sends this text as the gender.
                    genderTv.setText(genderList.get(options1));
                }
            }).build();

            genderView.setPicker(genderList);
        }

        genderView.show();
    }

    @OnClick(R.id.birthday_tv)
    public void selectBirthday() {
        Calendar nowDate = Calendar.getInstance();

        Calendar startDate = Calendar.getInstance();
        // Lower bound of the selectable range; the upper bound is today, so future birthdays can't
        // be picked.
        startDate.set(1900, 1, 1);

        // Only the year, month and day columns are shown, with empty unit labels.
        TimePickerView pvBirthday = new TimePickerView.Builder(this,
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Uses the same yyyy-MM-dd shape that the ID watcher writes, so both
                        // sources store one format.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                        String time = sdf.format(date);

                        birthdayTv.setText(time);
                    }
                }).setRangDate(startDate, nowDate)
                .setType(new boolean[]{true, true, true, false, false, false}).setLabel("", "", "",
                        "", "", "").build();

        // The picker opens on today's date.
        pvBirthday.setDate(nowDate);

        pvBirthday.show();
    }

    /**
     * Disabling the picker rows and birthday text keeps their click handlers from acting in view
     * mode, not just the text fields.
     */
    private void changeInputState(boolean enable) {
        nameEt.setEnabled(enable);
        genderLayout.setEnabled(enable);
        selectCardTypeLayout.setEnabled(enable);
        cardNumEt.setEnabled(enable);
        birthdayTv.setEnabled(enable);
        creditEt.setEnabled(enable);
        phoneEt.setEnabled(enable);
        emailEt.setEnabled(enable);
        bankKaihu.setEnabled(enable);

        // The tips are only ever shown here; onBackPressed treats their visibility as "edit mode
        // was entered".
        if (enable) {
            personInfoTipsTv.setVisibility(View.VISIBLE);
        }

    }

    //保存个人信息
    private void submitInfo() {
        showProgress();
        // Argument order is fixed by changeUserInfo, where the callback comes before the bank
        // name; the response arrives in onRefreshData.
        net.changeUserInfo(this, userInfo.getUserId(), nameEt.getText().toString(),
                genderTv.getText().toString(), emailEt.getText().toString(),
                birthdayTv.getText().toString(), cardType, cardNumEt.getText().toString(),
                phoneEt.getText().toString(), creditEt.getText().toString(), resultCallBack,
                bankKaihu.getText().toString());
    }
}

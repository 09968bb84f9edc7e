/*
 * Keeps the app's saved settings and session data in one private SharedPreferences file, with some
 * objects also held in memory after first use. Callers reach the methods through a lazily built
 * singleton, but the static sp handle comes only from initSp, so that must run before any method
 * that edits or reads sp. Account, user and service configs load through JsonUtils on first get,
 * stay in fields and are written through on set. A null argument to a setter removes the key
 * instead. Waiting records are keyed by the current user's id, so they depend on a stored user.
 */
package com.ralbevia.memory;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbevia.base.Constant;
import com.ralbevia.bean.AccountInfo;
import com.ralbevia.bean.AreaBean;
import com.ralbevia.bean.ServiceConfigs;
import com.ralbevia.bean.UserInfo;
import com.ralbevia.bean.WaitingRecord;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class SpUtil {
    private static SpUtil spUtil;
    /**
     * Compared with the String that JsonUtils hands back, only to choose which of the two log
     * lines is written.
     */
    private static final String IS_NULL = "";
    private static final String ACCOUNT_INFO = "ACCOUNT_INFO";
    private static final String USER_INFO = "USER_INFO";
    private static final String WAITING_RECORD_LIST = "WAITING_RECORD_LIST";
    private static final String SERVICE_CONFIGS = "SERVICE_CONFIGS";
    private static final String CITY_LIST = "CITY_LIST";
    private static final String IS_FIRST_OPEN = "IS_FIRST_OPEN";
    private static final String IF_PUSH_MESSAGE = "IF_PUSH_MESSAGE";
    private static String TAG = "SpUtil";

    private String userId;
    private UserInfo userInfo;
    private ServiceConfigs serviceConfigs;
    private AccountInfo accountInfo;
    private List<WaitingRecord> waitingRecordList;
    private boolean isFirstOpen = true;

    public static SharedPreferences sp;

    public static SpUtil getInstance() {
        // The second null check inside the lock stops a thread that waited on the lock from
        // building another instance after the first thread has already built one.
        if (spUtil == null) {
            synchronized (SpUtil.class) {
                if (spUtil == null) {
                    spUtil = new SpUtil();
                }
            }
        }
        return spUtil;
    }

    public static void initSp(Context context) {
        // Static and shared by every instance; until this runs sp is null and the flag getters and
        // setters below throw NullPointerException.
        sp = context.getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE);
    }

    public void setIfPushMessage(boolean ifPushMessage) {
        SharedPreferences.Editor e = sp.edit();
        e.putBoolean(IF_PUSH_MESSAGE, ifPushMessage);
        // commit writes synchronously and its boolean result is ignored here.
        e.commit();
    }

    public boolean ifPushMessage() {
        // Defaults to true, so push counts as enabled until false has been stored.
        return sp.getBoolean(IF_PUSH_MESSAGE, true);
    }

    public void setIsFirstOpen(boolean isFirstOpen) {
        SharedPreferences.Editor e = sp.edit();
        e.putBoolean(IS_FIRST_OPEN, isFirstOpen);
        e.commit();
    }

    public boolean getIsFirstOpen() {
        // True when the key has never been written, so a fresh install reads as a first open.
        return sp.getBoolean(IS_FIRST_OPEN, true);
    }


    public AccountInfo getAccountInfo() {
        // Loads only while the field is null. A String result means nothing usable was stored, and
        // the field stays null so the next call tries the store again.
        if (this.accountInfo == null) {
            Object o = JsonUtils.getObjectFromSharePreferences(ACCOUNT_INFO, AccountInfo.class);
            if (o instanceof String) {
                String s = (String) o;
                if (s.equals(IS_NULL)) {
                    LogUtil.i("获取用户信息为空！");
                } else {
                    LogUtil.i("获取的用户信息为空！且有错误！空信息为：" + s);
                }
                this.accountInfo = null;
            } else if (o instanceof AccountInfo) {
                this.accountInfo = (AccountInfo) o;
            }
        }

        return this.accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        // The cache is updated before the write, so later gets return this value without reading
        // preferences.
        this.accountInfo = accountInfo;
        if (accountInfo != null) JsonUtils.saveObjectToSharePreferences(accountInfo, ACCOUNT_INFO);
        else {
            SharedPreferences.Editor e = sp.edit();
            e.remove(ACCOUNT_INFO);
            e.commit();
        }

    }

    //读取省级代码列表
    public List<String> getProvinceCodeListFromTXT(Context context) {
        List<String> codeList = null;
        try (InputStream inputStream = context.getResources().getAssets().open("province.txt")) {
            // Sizes the buffer from available() and fills it with a single read before decoding it
            // as UTF-8.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            String json = new String(buffer, "UTF-8");
            // Parses the asset as a JSON array of strings; on any exception the method returns
            // null.
            codeList = JsonUtils.jsonToList(json, new TypeToken<List<String>>() {
            }.getType());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return codeList;
    }

    //读取地址数据
    public String getProvinceAddressListFromJson(Context context) {
        StringBuilder sb = new StringBuilder();
        AssetManager am = context.getAssets();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(am.open("address.json")))) {

            String next = "";
            // Lines are joined without separators, so the result is one unbroken JSON string; on
            // IOException the text read so far, possibly empty, is returned.
            while (null != (next = br.readLine())) {
                sb.append(next);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }


    /******************************用户信息相关************************/
    public boolean isLogin() {
        // Also refreshes the userInfo field; an id that is null or "" counts as logged out.
        this.userInfo = getUser();
        if (this.userInfo != null && !TextUtils.isEmpty(this.userInfo.getUserId())) {
            return true;
        } else {
            return false;
        }
    }

    public UserInfo getUser() {
        if (this.userInfo == null) {
            // Same lazy load as getAccountInfo: a String result leaves the field null so a later
            // call reads the store again.
            Object o = JsonUtils.getObjectFromSharePreferences(USER_INFO, UserInfo.class);
            if (o instanceof String) {
                String s = (String) o;
                if (s.equals(IS_NULL)) {
                    LogUtil.i("获取用户信息为空！");
                } else {
                    LogUtil.i("获取的用户信息为空！且有错误！空信息为：" + s);
                }
                this.userInfo = null;
            } else if (o instanceof UserInfo) {
                this.userInfo = (UserInfo) o;
            }
        }

        return this.userInfo;
    }

    public void setUser(UserInfo userInfo) {
        this.userInfo = userInfo;
        if (userInfo != null) JsonUtils.saveObjectToSharePreferences(userInfo, USER_INFO);
        else {
            SharedPreferences.Editor e = sp.edit();
            e.remove(USER_INFO);
            e.commit();
        }

    }


    public void setWaitingRecordList(List<WaitingRecord> waitingRecordList) {
        // Does nothing, neither cache nor store, when there is no user or the user id is null.
        if (getUser() != null && getUser().getUserId() != null) {
            this.waitingRecordList = waitingRecordList;
            if (waitingRecordList != null)
                JsonUtils.saveListToSharePreferences(waitingRecordList, getUser().getUserId() + "_" + WAITING_RECORD_LIST);
            else {
                SharedPreferences.Editor e = sp.edit();
                e.remove(getUser().getUserId() + "_" + WAITING_RECORD_LIST);
                e.commit();
            }
        }
    }

    /**
     * Not cached; every call reads the current user's key, and the result is null when no user
     * with an id is stored.
     */
    public List<WaitingRecord> getWaitingRecordList() {
        List<WaitingRecord> waitingRecordList;
        if (getUser() != null && getUser().getUserId() != null) {
            Type type = new TypeToken<List<WaitingRecord>>() {
            }.getType();
            waitingRecordList = (List<WaitingRecord>) JsonUtils.getListFromSharePreferences(getUser().getUserId() + "_" + WAITING_RECORD_LIST, type);
        } else {
            waitingRecordList = null;
        }

        return waitingRecordList;
    }




    /**
     * One list under a fixed key, shared across users unlike the waiting records.
     */
    public void setCityList(List<AreaBean> cityList) {
        if (cityList != null)
            JsonUtils.saveListToSharePreferences(cityList, CITY_LIST);
        else {
            SharedPreferences.Editor e = sp.edit();
            e.remove(CITY_LIST);
            e.commit();
        }
    }

    public List<AreaBean> getCityList() {
        // The TypeToken keeps the AreaBean element type so the JSON is read back as a typed list.
        Type type = new TypeToken<List<AreaBean>>() {
        }.getType();
        List<AreaBean> cityList = (List<AreaBean>) JsonUtils.getListFromSharePreferences(CITY_LIST, type);

        return cityList;
    }


    /*****************************服务配置相关************************/
    public ServiceConfigs getServiceConfigs() {
        // Same lazy load and retry rule as the user and account getters, under the SERVICE_CONFIGS
        // key.
        if (this.serviceConfigs == null) {
            Object o = JsonUtils.getObjectFromSharePreferences(SERVICE_CONFIGS, ServiceConfigs.class);
            if (o instanceof String) {
                String s = (String) o;
                if (s.equals(IS_NULL)) {
                    LogUtil.i("账户信息为空！");
                } else {
                    LogUtil.i("获取的账户信息为空！且有错误！空信息为：" + s);
                }
                this.serviceConfigs = null;
            } else if (o instanceof ServiceConfigs) {
                this.serviceConfigs = (ServiceConfigs) o;
            }
        }

        return this.serviceConfigs;
    }

    public void setServiceConfigs(ServiceConfigs serviceConfigs) {
        // A null argument clears both the cache and the stored key, so the next get reads the
        // store again.
        this.serviceConfigs = serviceConfigs;
        if (serviceConfigs != null)
            JsonUtils.saveObjectToSharePreferences(serviceConfigs, SERVICE_CONFIGS);
        else {
            SharedPreferences.Editor e = sp.edit();
            e.remove(SERVICE_CONFIGS);
            e.commit();
        }
    }


}

/*
 * Builds and sends the app's server requests through xUtils. Each public method packs its
 * arguments into a JSON body, using either a Gson JsonObject or an org.json JSONObject. It then
 * passes the body to a private post overload. That overload calls splitParams to build
 * RequestParams with userId, sign and cip headers, logs the request and sends it asynchronously.
 * The reply goes to a NetCallBack built from the caller, an endpoint constant and the
 * ResultCallBack. Header values live in the shared HttpHeader singleton and are refreshed from the
 * stored AccountInfo whenever splitParams runs, which happens on every request here, uploads and
 * GETs included.
 */
package com.ralbevia.net;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralbevia.base.BaseApplication;
import com.ralbevia.base.Constant;
import com.ralbevia.base.HttpHeader;
import com.ralbevia.bean.AccountInfo;
import com.ralbevia.bean.FirstReportDetailBean;
import com.ralbevia.bean.PeccancyImage;
import com.ralbevia.bean.PeccancyVideo;
import com.ralbevia.bean.WaitingRecord;
import com.ralbevia.memory.JsonUtils;
import com.ralbevia.memory.SpUtil;
import com.ralbevia.util.CommonUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Description:封装的Xutils的方法名的实现类
 */
public class NetHttpClientImpl implements NetHttpClient {


    /**
     * Log tag, used only by the android.util.Log calls in submitPeccancyReport; the other logging
     * goes through xUtils LogUtil.
     */
    private static final String TAG = "NetHttpClientImpl";
    /**
     * Created lazily by getInstance under the class lock, then reused for every later call.
     */
    private static NetHttpClientImpl sInstance;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private NetHttpClientImpl() {
    }

    public static NetHttpClientImpl getInstance() {
        // Locking on the class means two threads making the first call at once still create only
        // one instance; later calls find it non-null and skip creation.
        synchronized (NetHttpClientImpl.class) {
            if (sInstance == null) {
                sInstance = new NetHttpClientImpl();
            }
        }
        return sInstance;
    }


    private void post(String url, NetCallBack netCallBack) {
        // The cast to JsonObject picks the Gson overload, because a bare null would match both
        // post overloads and not compile; the null then becomes the "{}" body.
        post(url, (JsonObject) null, netCallBack);
    }

    /**
     * 封装通用的值传递
     *
     * @param url
     * @param params
     * @param netCallBack
     */
    private void post(String url, JsonObject params, NetCallBack netCallBack) {
        // RequestParams is built first because it carries the URL, the headers and the timeout;
        // the body is set on it afterwards.
        RequestParams requestParams = splitParams(url);
        // A null params object still sends "{}", so the server always receives a JSON object
        // rather than an empty body.
        requestParams.setBodyContent(params == null ? "{}" : params.toString());
        LogUtil.i(Constant.REQUEST_URL + url);
        // 日志中不输出密码
        JsonObject logParams = new JsonObject();
        if (params != null) {
            for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
                if (!"pwd".equals(entry.getKey()) && !"password".equals(entry.getKey())) {
                    logParams.add(entry.getKey(), entry.getValue());
                }
            }
        }
        LogUtil.i(Constant.REQUEST_PARAMS + logParams.toString());
        // Returns at once; the response or error arrives later through netCallBack, so callers
        // must not expect a result when post returns.
        x.http().post(requestParams, netCallBack);
    }

    /**
     * The org.json variant logs the body exactly as sent, with no keys removed; none of the
     * callers that use this overload put pwd or password into their JSONObject.
     */
    private void post(String url, JSONObject params, NetCallBack netCallBack) {
        RequestParams requestParams = splitParams(url);
        requestParams.setBodyContent(params == null ? "{}" : params.toString());
        LogUtil.i(Constant.REQUEST_URL + url);
        LogUtil.i(Constant.REQUEST_PARAMS + (params == null ? "{}" : params.toString()));
        x.http().post(requestParams, netCallBack);
    }

    /**
     * 封装通用的GET访问
     *
     * @param url
     * @param netCallBack
     */
    private void get(String url, NetCallBack netCallBack) {
        get(url, "", netCallBack);
    }


    /**
     * 封装通用GET访问，带id
     *
     * @param url
     * @param id
     * @param netCallBack
     */
    private void get(String url, String id, NetCallBack netCallBack) {
        // A null or empty id leaves the URL as given. Otherwise id is appended with no separator,
        // so url must already end where the id belongs.
        if (!TextUtils.isEmpty(id)) {
            url = url + id;
        }
        // Logged after the id is appended, so the log shows the exact URL requested; a GET carries
        // no body, so only the URL and the splitParams headers are sent.
        LogUtil.i(Constant.REQUEST_URL + url);
        // The URL must be final before this call, since RequestParams takes it in its constructor.
        RequestParams requestParams = splitParams(url);
        x.http().get(requestParams, netCallBack);
    }

    /**
     * 动态添加请求头
     *
     * @param url
     * @return
     */
    private RequestParams splitParams(String url) {
        RequestParams requestParams = new RequestParams(url);//设置请求网址
        // The stored account is read on every request. When it is null, HttpHeader keeps whatever
        // userId and sign it held before, so a logged-out state does not clear them here.
        AccountInfo accountInfo = SpUtil.getInstance().getAccountInfo();
        if (accountInfo != null) {
            // Writing into the shared HttpHeader singleton means the latest account values persist
            // for later requests and for any other reader of HttpHeader.
            HttpHeader.getInstance().userId = accountInfo.getUserId();
            HttpHeader.getInstance().sign = accountInfo.getSgin();
        }
        // The client IP is looked up once and cached. If getIPAddress returns null or an empty
        // string, the lookup is repeated on the next request.
        if (TextUtils.isEmpty(HttpHeader.getInstance().cip)) {
            HttpHeader.getInstance().cip = CommonUtils.getIPAddress(BaseApplication.getContext());
        }
        requestParams.setHeader("userId", HttpHeader.getInstance().userId);
        requestParams.setHeader("sign", HttpHeader.getInstance().sign);
        requestParams.setHeader("cip", HttpHeader.getInstance().cip);
        // 日志中不输出 sign
        LogUtil.i(Constant.REQUEST_HEADER + "userId=" + HttpHeader.getInstance().userId + ", cip=" + HttpHeader.getInstance().cip);

        // 120 * 1000 = 120000 ms, a two-minute connect timeout applied to every request built
        // here.
        requestParams.setConnectTimeout(120 * 1000);

        return requestParams;
    }


    /**
     * 图片视频的上传
     *
     * @param caller
     * @param file
     * @param fileName
     * @param isImage
     * @param callBack
     */
    @Override
    public void uploadFile(Object caller, File file, String fileName, boolean isImage, ResultCallBack callBack) {
        //根据类型选择上传地址
        String serviceUrl = SERVICE_UPLOAD_IMAGE;
        // Only the isImage flag chooses the address. The fileName argument does not affect
        // where the file goes.
        if (!isImage) {
            serviceUrl = SERVICE_UPLOAD_VIDEO;
        }
        RequestParams params = splitParams(serviceUrl);
        params.setConnectTimeout(120 * 1000);
        // Multipart mode sends the File as a form part named "file" instead of a JSON body, so
        // none of the post overloads are used for uploads.
        params.setMultipart(true);
        params.addBodyParameter("file", file);//添加参数
        // Logs the RequestParams string form rather than a body, since the file content is not
        // JSON.
        LogUtil.i(Constant.REQUEST_URL + params.toString());

        // The callback is tagged with whichever upload URL was chosen above, image or video.
        x.http().post(params, new NetCallBack(caller, serviceUrl, callBack));
    }

    @Override
    public void getVetifyCode(Object caller, String phone, String type, ResultCallBack callBack) {
        JsonObject params = new JsonObject();
        params.addProperty("registerPhone", phone);
        params.addProperty("registerType", type);
        // registerType is passed through as given; the phone goes in under registerPhone.
        post(SERVICE_GET_VETIFY_CODE, params, new NetCallBack(caller, SERVICE_GET_VETIFY_CODE, callBack));
    }

    @Override
    public void register(Object caller, String phone, String code, String pwd, String provinceCode, String provinceName, String cityCode, String cityName, String countiesCode, String countiesName, ResultCallBack callBack) {
        JsonObject params = new JsonObject();
        params.addProperty("registerPhone", phone);
        params.addProperty("reviceCode", code);
        // Sent in the body as is; the Gson post overload leaves the "password" key out of its log
        // line only.
        params.addProperty("password", pwd);
        params.addProperty("provinceCode", provinceCode);
        params.addProperty("provinceName", provinceName);
        params.addProperty("cityCode", cityCode);
        params.addProperty("cityName", cityName);
        params.addProperty("countiesCode", countiesCode);
        params.addProperty("countiesName", countiesName);

        post(SERVICE_REGISTER, params, new NetCallBack(caller, SERVICE_REGISTER, callBack));
    }

    @Override
    public void login(Object caller, String name, String pwd, String ip, ResultCallBack callBack) {

        JsonObject params = new JsonObject();
        params.addProperty("loginName", name);
        // The "pwd" key is sent but omitted from the request log by post.
        params.addProperty("pwd", pwd);
        params.addProperty("ip", ip);
        post(SERVICE_LOGIN, params, new NetCallBack(caller, SERVICE_LOGIN, callBack));
    }

    @Override
    public void fastLogin(Object caller, String name, String code, String ip, ResultCallBack callBack) {
        JsonObject params = new JsonObject();
        params.addProperty("userName", name);
        params.addProperty("code", code);
        params.addProperty("ip", ip);
        post(SERVICE_FAST_LOGIN, params, new NetCallBack(caller, SERVICE_FAST_LOGIN, callBack));
    }

    @Override
    public void fastLoginWithIdCard(Object caller, String name, String idCard, String ip, ResultCallBack callBack) {
        JsonObject params = new JsonObject();
        // The ID card number goes under the key "identityCar" and the name argument under "phone";
        // the server reads these exact key names.
        params.addProperty("identityCar", idCard);
        params.addProperty("phone", name);
        params.addProperty("ip", ip);
        // The request goes to SERVICE_FAST_LOGIN_IDCARD, but the callback is tagged
        // SERVICE_FAST_LOGIN, so the reply carries the same label as a plain fast login.
        post(SERVICE_FAST_LOGIN_IDCARD, params, new NetCallBack(caller, SERVICE_FAST_LOGIN, callBack));
    }


    @Override
    public void getUserInfo(Object caller, String userId, ResultCallBack callBack) {
        JsonObject params = new JsonObject();
        params.addProperty("userId", userId);
        post(SERVICE_GET_USER_INFO, params, new NetCallBack(caller, SERVICE_GET_USER_INFO, callBack));
    }

    @Override
    public void changePassword(Object caller, String userId, String tel, String code, String pwd, ResultCallBack callBack) {
        JsonObject params = new JsonObject();
        params.addProperty("userId", userId);
        params.addProperty("reviceTel", tel);
        params.addProperty("code", code);
        // As in login, the "pwd" key is sent but kept out of the log by post.
        params.addProperty("pwd", pwd);
        post(SERVICE_CHANGE_PASSWORD, params, new NetCallBack(caller, SERVICE_CHANGE_PASSWORD, callBack));
    }

    @Override
    public void changeUserInfo(Object caller, String userId, String name, String sex, String email, String birthday, String certificateType, String identityCard, String mobile, String bankCardNo, ResultCallBack callBack, String bankOfDeposit) {
        JsonObject params = new JsonObject();
        params.addProperty("userId", userId);
        params.addProperty("userName", name);
        params.addProperty("sex", sex);
        params.addProperty("email", email);
        params.addProperty("birthday", birthday);
        params.addProperty("certificateType", certificateType);
        params.addProperty("identityCard", identityCard);
        params.addProperty("mobile", mobile);
        params.addProperty("bankCardNo", bankCardNo);
        params.addProperty("bankOfDeposit", bankOfDeposit);
        post(SERVICE_CHANGE_USER_INFO, params, new NetCallBack(caller, SERVICE_CHANGE_USER_INFO, callBack));
    }

    @Override
    public void changeUserPhoto(Object caller, String userId, String url, ResultCallBack callBack) {
        JsonObject params = new JsonObject();
        params.addProperty("userId", userId);
        params.addProperty("profilePhoto", url);
        post(SERVICE_CHANGE_USER_PHOTO, params, new NetCallBack(caller, SERVICE_CHANGE_USER_PHOTO, callBack));
    }


    /**
     * 违章
     *
     * @param caller
     * @param userId
     * @param violationCode
     * @param anon
     * @param areaId
     * @param imgs
     * @param video
     * @param content
     * @param callBack
     */
    @Override
    public void submitPeccancyReport(Object caller, WaitingRecord record, String userId, String violationCode, String systemId, String anon, String areaId, List<PeccancyImage> imgs, PeccancyVideo video, String content, String terminal, String terminalNumber, FirstReportDetailBean firstReportDetailBean, ResultCallBack callBack) {

        // record must be non-null, because plate, location, coordinates and report time are all
        // read from it without a check.
        JsonObject params = new JsonObject();
        params.addProperty("userId", userId);
        params.addProperty("plateNo", record.getPlateNo());
        params.addProperty("plateColor", record.getPlateColor());
        params.addProperty("carBrand", record.getCarBrand());
        params.addProperty("location", record.getLocation());
        params.addProperty("lat", record.getLat());
        params.addProperty("lng", record.getLng());
        params.addProperty("anon", anon);
        params.addProperty("terminal", terminal);
        params.addProperty("terminalNumber", terminalNumber);
        // illparId is added only when firstReportDetailBean is present, and then its getIllPar()
        // result must be non-null too.
        if (firstReportDetailBean != null)
            params.addProperty("illparId", firstReportDetailBean.getIllPar().getIllparId());
        params.addProperty("areaId", areaId);
        params.addProperty("reportTime", record.getReportTime());
        // The image list is serialised into a JSON string and sent as a string property, giving
        // JSON nested inside JSON. A null or empty list leaves the imgsJsonStr key out entirely.
        if (imgs != null && imgs.size() > 0) {
            params.addProperty("imgsJsonStr", JsonUtils.objectToJson(imgs));
            for (int i = 0; i < imgs.size(); i++) {
                Log.i(TAG, "submitPeccancyReport: " + imgs.get(i).toString());
            }
        }
        // With no video, the videoJsonStr key is omitted instead of being sent empty.
        if (video != null)
            params.addProperty("videoJsonStr", JsonUtils.objectToJson(video));
        Log.i(TAG, "submitPeccancyReport: " + JsonUtils.objectToJson(video));
        params.addProperty("content", content);
        // A null violationCode is sent as "" so the key is always present.
        params.addProperty("violationCode", violationCode != null ? violationCode : "");
        post(SERVICE_PECCANCY_REPORT_SUBMIT, params, new NetCallBack(caller, SERVICE_PECCANCY_REPORT_SUBMIT, callBack));
    }

    @Override
    public void getPeccancyHistoryList(Object caller, String userId, int status, int pageNo, ResultCallBack callBack) {
        JsonObject params = new JsonObject();
        params.addProperty("userId", userId);
        params.addProperty("reportStatus", status);
        params.addProperty("pageNo", pageNo);
        // pageSize goes out as the string "10", while pageNo is a JSON number; getViolationTypes
        // and getReportList send pageSize as the number 10.
        params.addProperty("pageSize", "10");
        post(SERVICE_PECCANCY_LIST, params, new NetCallBack(caller, SERVICE_PECCANCY_LIST, callBack));
    }

    @Override
    public void getPeccancyHistoryDetail(Object caller, String reportId, String reportTypeId, ResultCallBack callBack) {
        JsonObject params = new JsonObject();
        params.addProperty("reportId", reportId);
        params.addProperty("reportTypeId", reportTypeId);
        post(SERVICE_PECCANCY_DETAIL, params, new NetCallBack(caller, SERVICE_PECCANCY_DETAIL, callBack));
    }

    @Override
    public void getCarBrandList(Object caller, ResultCallBack callBack) {
        JsonObject params = new JsonObject();
        params.addProperty("pageNo", "1");
        // Asking for page 1 with a page size of 10000 fetches the whole brand list in one call.
        params.addProperty("pageSize", "10000");
        post(SERVICE_GET_CAR_BRAND, params, new NetCallBack(caller, SERVICE_GET_CAR_BRAND, callBack));
    }

    @Override
    public void getCarColorList(Object caller, ResultCallBack callBack) {
        // No body is given, so the server receives "{}" from the null-handling post overload.
        post(SERVICE_GET_CAR_COLOR, new NetCallBack(caller, SERVICE_GET_CAR_COLOR, callBack));
    }

    @Override
    public void getNowTime(Object caller, ResultCallBack callBack) {
        // Same empty-body call as the colour list; only the endpoint differs.
        post(SERVICE_GET_NOW_TIME, new NetCallBack(caller, SERVICE_GET_NOW_TIME, callBack));
    }

    @Override
    public void getMessageList(Object caller, String userId, int pageNo, ResultCallBack callBack) {
        JsonObject params = new JsonObject();
        params.addProperty("userId", userId);
        params.addProperty("pageNo", pageNo);
        params.addProperty("pageSize", "10");
        post(SERVICE_GET_MESSAGE_LIST, params, new NetCallBack(caller, SERVICE_GET_MESSAGE_LIST, callBack));
    }

    @Override
    public void getHomeBanner(Object caller, ResultCallBack callBack) {
        post(SERVICE_GET_BANNER, new NetCallBack(caller, SERVICE_GET_BANNER, callBack));
    }

    @Override
    public void getCitys(Object caller, ResultCallBack callBack) {
        post(SERVICE_GET_CITYS, new NetCallBack(caller, SERVICE_GET_CITYS, callBack));
    }

    @Override
    public void getConfigs(Object caller, String userId, ResultCallBack callBack) {
        JsonObject params = new JsonObject();
        params.addProperty("userId", userId);
        post(SERVICE_GET_CONFIGS, params, new NetCallBack(caller, SERVICE_GET_CONFIGS, callBack));
    }

    @Override
    public void getViolationTypes(Object caller, int pageNo, ResultCallBack callBack) {
        JsonObject params = new JsonObject();
        // Expects SpUtil to hold a user, since getUserId is called directly on getUser()'s result.
        // The methods below that read the user id the same way share this precondition.
        params.addProperty("userId", SpUtil.getInstance().getUser().getUserId());
        params.addProperty("pageNo", pageNo);
        params.addProperty("pageSize", 10);
        post(SERVICE_GET_VIOLATION_TYPES, params, new NetCallBack(caller, SERVICE_GET_VIOLATION_TYPES, callBack));
    }

    @Override
    public void getVideoMaxLenth(Object caller, String systemId, ResultCallBack callBack) {
        JsonObject params = new JsonObject();
        params.addProperty("userId", SpUtil.getInstance().getUser().getUserId());
        params.addProperty("systemId", systemId);
        post(SERVICE_FIND_SYSTEM_SETTINGS, params, new NetCallBack(caller, SERVICE_FIND_SYSTEM_SETTINGS, callBack));
    }

    @Override
    public void checkUploadCount(Object caller, ResultCallBack callBack) {
        JsonObject params = new JsonObject();
        params.addProperty("userId", SpUtil.getInstance().getUser().getUserId());
        post(SERVICE_CHECK_UPLOAD_COUNT, params, new NetCallBack(caller, SERVICE_CHECK_UPLOAD_COUNT, callBack));
    }

    @Override
    public void addMessage(Object caller, String[] images, String[] thumbs,
                           String address, String content, double lat, double lng
            , ResultCallBack callBack) {
        JsonObject params = new JsonObject();
        params.addProperty("userId", SpUtil.getInstance().getUser().getUserId());
        // Both systemId and sysId are sent with the same fixed value "1".
        params.addProperty("systemId", "1");
        params.addProperty("address", address);
        params.addProperty("content", content);
        params.addProperty("lat", lat);
        params.addProperty("lng", lng);
        params.addProperty("sysId", "1");
        // images and thumbs must each have at least three entries. Slot i is sent only when
        // images[i] is non-empty, and thumbs[i] goes with it. For example, images {"a", "", "c"}
        // sends images and images3 with their thumbs, and leaves out images2.
        if (!TextUtils.isEmpty(images[0])) {
            params.addProperty("images", images[0]);
            params.addProperty("imagesThumb", thumbs[0]);
        }
        if (!TextUtils.isEmpty(images[1])) {
            params.addProperty("images2", images[1]);
            params.addProperty("images2Thumb", thumbs[1]);
        }
        if (!TextUtils.isEmpty(images[2])) {
            params.addProperty("images3", images[2]);
            params.addProperty("images3Thumb", thumbs[2]);
        }
        post(SERVICE_ADD_MESSAGE, params, new NetCallBack(caller, SERVICE_ADD_MESSAGE, callBack));
    }

    @Override
    public void getLeavingMessageList(Object caller, int pageNo, ResultCallBack callBack) {
        JsonObject params = new JsonObject();
        params.addProperty("pageNo", pageNo);
        params.addProperty("pageSize", "10");
        params.addProperty("userId", SpUtil.getInstance().getUser().getUserId());
        post(SERVICE_GET_MESSAGELIST, params, new NetCallBack(caller, SERVICE_GET_MESSAGELIST, callBack));
    }

    @Override
    public void getMyDeviceList(Object caller, ResultCallBack callBack) {
        JsonObject params = new JsonObject();
        params.addProperty("userId", SpUtil.getInstance().getUser().getUserId());
        post(SERVICE_MY_DEVICE_LIST, params, new NetCallBack(caller, SERVICE_MY_DEVICE_LIST, callBack));
    }

    @Override
    public void addDevice(Object caller, String equipmentMobile, String equipmentId, ResultCallBack callBack) {
        JsonObject params = new JsonObject();
        params.addProperty("equipmentId", equipmentId);
        params.addProperty("equipmentMobile", equipmentMobile);
        params.addProperty("userId", SpUtil.getInstance().getUser().getUserId());
        // equipmentType is always the fixed string "4"; editDevice sends the same value.
        params.addProperty("equipmentType", "4");
        post(SERVICE_ADD_DEVICE_LIST, params, new NetCallBack(caller, SERVICE_ADD_DEVICE_LIST, callBack));
    }

    @Override
    public void deleteDevice(Object caller, String id, ResultCallBack callBack) {
        JsonObject params = new JsonObject();
        params.addProperty("id", id);
        params.addProperty("userId", SpUtil.getInstance().getUser().getUserId());
        post(SERVICE_DEL_DEVICE_LIST, params, new NetCallBack(caller, SERVICE_DEL_DEVICE_LIST, callBack));
    }

    @Override
    public void editDevice(Object caller, String id, String equipmentMobile, String equipmentId, ResultCallBack callBack) {
        JsonObject params = new JsonObject();
        params.addProperty("equipmentId", equipmentId);
        params.addProperty("equipmentMobile", equipmentMobile);
        params.addProperty("userId", SpUtil.getInstance().getUser().getUserId());
        params.addProperty("equipmentType", "4");
        params.addProperty("id", id);
        // Posts to the same SERVICE_ADD_DEVICE_LIST endpoint as addDevice. The only difference in
        // the body is the extra "id" field naming the device to update.
        post(SERVICE_ADD_DEVICE_LIST, params, new NetCallBack(caller, SERVICE_ADD_DEVICE_LIST, callBack));
    }

    @Override
    public void getReportList(Object caller, int pageNo, ResultCallBack callBack) {
        JsonObject params = new JsonObject();
        params.addProperty("pageNo", pageNo);
        params.addProperty("pageSize", 10);
        params.addProperty("userId", SpUtil.getInstance().getUser().getUserId());
        post(SERVICE_TO_REPORT_LIST, params, new NetCallBack(caller, SERVICE_TO_REPORT_LIST, callBack));
    }

    @Override
    public void getReportDetail(Object caller, String uploadBatchNumber, ResultCallBack callBack) {
        JsonObject params = new JsonObject();
        params.addProperty("uploadBatchNumber", uploadBatchNumber);
        params.addProperty("userId", SpUtil.getInstance().getUser().getUserId());
        post(SERVICE_TO_REPORT_INFO, params, new NetCallBack(caller, SERVICE_TO_REPORT_INFO, callBack));
    }

    @Override
    public void deleteDeviceReport(Object caller, String uploadBatchNumber, ResultCallBack callBack) {
        JSONObject params = new JSONObject();
        JSONArray array = new JSONArray();
        // The single batch number is wrapped in a one-element array under
        // cardvrEquipmentNumberList.
        array.put(uploadBatchNumber);
        // org.json's put declares a checked JSONException. On failure the trace is printed and
        // whatever was put before the failure is still posted.
        try {
            params.put("cardvrEquipmentNumberList", array);
            params.put("userId", SpUtil.getInstance().getUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Uses the org.json post overload, which logs the body unfiltered.
        post(SERVICE_DELETE_REPORT_INFO, params, new NetCallBack(caller, SERVICE_DELETE_REPORT_INFO, callBack));
    }

    @Override
    public void setMessageRead(Object caller, String msgId, ResultCallBack callBack) {
        JSONObject params = new JSONObject();

        try {
            // A null msgId makes org.json's put remove the key instead of storing null, so the
            // body would then hold only userId.
            params.put("msgId", msgId);
            params.put("userId", SpUtil.getInstance().getUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        post(SERVICE_UPDATE_MESSAGE, params, new NetCallBack(caller, SERVICE_UPDATE_MESSAGE, callBack));
    }

    @Override
    public void checkArea(Object caller, String areaId, double lat, double lng, ResultCallBack callBack) {

        JSONObject params = new JSONObject();

        try {
            params.put("areaId", areaId);
            // org.json rejects NaN or infinite doubles with a JSONException. In that case the
            // catch below runs and the request is sent without lat, or without both lat and lng.
            params.put("lat", lat);
            params.put("lng", lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        post(SERVICE_VERIFCATION_AREA, params, new NetCallBack(caller, SERVICE_VERIFCATION_AREA, callBack));
    }

    @Override
    public void getSelectPre(Object caller, int pageNo, String carNum, String time, ResultCallBack callBack) {
        JSONObject params = new JSONObject();

        try {
            params.put("pageNo", pageNo);
            // This search uses a page size of 100, unlike the 10 used by the other list calls.
            params.put("pageSize", 100);
            params.put("plateNo", carNum);
            params.put("reportTime", time);
            params.put("userId", SpUtil.getInstance().getUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Results depend on plateNo and reportTime exactly as passed; no trimming or formatting is
        // done here.
        post(SERVICE_FIND_IN, params, new NetCallBack(caller, SERVICE_FIND_IN, callBack));
    }

    @Override
    public void submitPeccancyReport1039(Object caller, WaitingRecord record, ResultCallBack callBack) {
        JSONObject params = new JSONObject();
        try {
            params.put("lat", record.getLat());
            params.put("lng", record.getLng());
            params.put("location", record.getLocation());
            params.put("plateNo", record.getPlateNo());
            params.put("userId", SpUtil.getInstance().getUser().getUserId());
            PeccancyVideo videoJsonStr = record.getVideoJsonStr();
            // videoJsonStr is "" both when the record has no video and when its fileSize is 0;
            // only a video with a non-zero size is serialised.
            if (videoJsonStr != null) {
                if (videoJsonStr.getFileSize() == 0) {
                    params.put("videoJsonStr", "");
                } else {
                    params.put("videoJsonStr", JsonUtils.objectToJson(record.getVideoJsonStr()));
                }
            } else {
                params.put("videoJsonStr", "");
            }
            // The violation code is fixed here rather than taken from the record, and the body
            // goes to SERVICE_REPORT_1039.
            params.put("violationCode", "1039");
            // Unlike submitPeccancyReport, the image list is serialised without a null or empty
            // check, so the key is always attempted.
            params.put("imgsJsonStr", JsonUtils.objectToJson(record.getImgsJsonStr()));
            params.put("reportTime", record.getReportTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(SERVICE_REPORT_1039, params, new NetCallBack(caller, SERVICE_REPORT_1039, callBack));
    }

    @Override
    public void getIPartDetail(Object caller, String illParId, WaitingRecord record, ResultCallBack callBack) {

        JSONObject params = new JSONObject();
        try {
            params.put("illparId", illParId);
            // Pairs illParId with this record's coordinates and report time under second-prefixed
            // keys, along with the same fixed violation code used above.
            params.put("secondLat", record.getLat());
            params.put("secondLng", record.getLng());
            params.put("secondReportTime", record.getReportTime());
            params.put("userId", SpUtil.getInstance().getUser().getUserId());
            params.put("secondViolationCode", "1039");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(SERVICE_REPORT_1039_DETAIL, params, new NetCallBack(caller, SERVICE_REPORT_1039_DETAIL, callBack));
    }

    @Override
    public void checkCarNum(Object caller, String imgPath, ResultCallBack callBack) {

        JSONObject params = new JSONObject();
        try {
            // The image path or address string is sent under "url"; no file is uploaded by this
            // call.
            params.put("url", imgPath);
            params.put("userId", SpUtil.getInstance().getUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(SERVICE_ID_CAR_NUM, params, new NetCallBack(caller, SERVICE_ID_CAR_NUM, callBack));
    }

    @Override
    public void getMessageDetail(Object caller, String messageId, ResultCallBack callBack) {

        JSONObject params = new JSONObject();
        try {
            params.put("messageId", messageId);
            // userId is read from the stored user, so this call also needs a user present in
            // SpUtil.
            params.put("userId", SpUtil.getInstance().getUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(SERVICE_FIND_LEAVING_MSG_DETAIL, params, new NetCallBack(caller, SERVICE_FIND_LEAVING_MSG_DETAIL, callBack));
    }

    @Override
    public void getLocalVerifyCode(Object caller, ResultCallBack callBack) {
        // An empty JsonObject gives the same "{}" body and log line as a null one would, without
        // needing the overload cast.
        post(SERVICE_GET_LOCAL_VERIFY, new JsonObject(), new NetCallBack(caller, SERVICE_GET_LOCAL_VERIFY, callBack));
    }


}

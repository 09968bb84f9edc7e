/*
 * Declares the app's HTTP API: endpoint URLs and one request method per call. Each URL joins one
 * of four base addresses from Constant with a path, so changing a base moves every endpoint built
 * on it. Every method returns void and takes a caller object first plus a ResultCallBack, so
 * results can only come back through that callback, with the service string identifying the
 * request.
 */
package com.ralbevia.net;

import com.ralbevia.base.Constant;
import com.ralbevia.bean.FirstReportDetailBean;
import com.ralbevia.bean.PeccancyImage;
import com.ralbevia.bean.PeccancyVideo;
import com.ralbevia.bean.WaitingRecord;

import java.io.File;
import java.util.List;

public interface NetHttpClient {

    /**
     * These two upload endpoints are the only ones on UPLOAD_IP_SERVER and differ only in their
     * last path segment.
     */
    String SERVICE_UPLOAD_IMAGE = Constant.UPLOAD_IP_SERVER + "/upload/fileUpload/reportimg";
    String SERVICE_UPLOAD_VIDEO = Constant.UPLOAD_IP_SERVER + "/upload/fileUpload/reportvideo";
    /**
     * The only endpoint on VETIFYCODE_IP_SERVER; the graphic code further down lives under
     * /register too but on the business base.
     */
    String SERVICE_GET_VETIFY_CODE = Constant.VETIFYCODE_IP_SERVER + "/register/identifyingCode";
    /**
     * Registration uses the business base, while the three login routes below use the login base.
     */
    String SERVICE_REGISTER = Constant.BUSINESS_IP_SERVER + "/register";
    /**
     * LOGIN_IP_SERVER serves five endpoints here: three logins plus the password and photo changes
     * under /users; profile reads and edits go to /appUser on the business base.
     */
    String SERVICE_LOGIN = Constant.LOGIN_IP_SERVER + "/login/phoneUserIdPwdLogin";
    String SERVICE_FAST_LOGIN = Constant.LOGIN_IP_SERVER + "/login/codeLogin";
    /**
     * The ID-card login sits under /appLogin, not the /login prefix of the other two logins.
     */
    String SERVICE_FAST_LOGIN_IDCARD = Constant.LOGIN_IP_SERVER + "/appLogin/phoneAndIdentityCardLogin";
    String SERVICE_GET_USER_INFO = Constant.BUSINESS_IP_SERVER + "/appUser/myInfo";
    String SERVICE_CHANGE_PASSWORD = Constant.LOGIN_IP_SERVER + "/users/updatePwdByReviceCode";
    String SERVICE_CHANGE_USER_INFO = Constant.BUSINESS_IP_SERVER + "/appUser/updateMyInfo";
    String SERVICE_CHANGE_USER_PHOTO = Constant.LOGIN_IP_SERVER + "/users/updateProfilePhoto";
    /**
     * Submission, list and detail share the /appReport prefix with the pending-report and 1039
     * paths further down.
     */
    String SERVICE_PECCANCY_REPORT_SUBMIT = Constant.BUSINESS_IP_SERVER + "/appReport/submit";
    String SERVICE_PECCANCY_LIST = Constant.BUSINESS_IP_SERVER + "/appReport/list";
    String SERVICE_PECCANCY_DETAIL = Constant.BUSINESS_IP_SERVER + "/appReport/info";
    String SERVICE_GET_CAR_BRAND = Constant.BUSINESS_IP_SERVER + "/carBrand/list";
    String SERVICE_GET_CAR_COLOR = Constant.BUSINESS_IP_SERVER + "/plateColor/list";
    String SERVICE_GET_NOW_TIME = Constant.BUSINESS_IP_SERVER + "/time/now";
    String SERVICE_GET_MESSAGE_LIST = Constant.BUSINESS_IP_SERVER + "/sysMsg/list";
    String SERVICE_GET_BANNER = Constant.BUSINESS_IP_SERVER + "/indexImg/list";
    String SERVICE_GET_CITYS = Constant.BUSINESS_IP_SERVER + "/region/areaTree";
    String SERVICE_GET_CONFIGS = Constant.BUSINESS_IP_SERVER + "/sysConf/get";
    String SERVICE_GET_VIOLATION_TYPES = Constant.BUSINESS_IP_SERVER + "/appSystem/findViolationTypeList";
    String SERVICE_FIND_SYSTEM_SETTINGS = Constant.BUSINESS_IP_SERVER + "/appSystem/findsyStemSetupList";

    /**
     * 剩余上传次数
     */
    String SERVICE_CHECK_UPLOAD_COUNT = Constant.BUSINESS_IP_SERVER + "/appSystem/findUploadNumSurplus";

    /**
     * 我要提意见
     */
    String SERVICE_ADD_MESSAGE = Constant.BUSINESS_IP_SERVER + "/appMessage/saveLeavingMessage";

    /**
     * 我的留言
     */
    String SERVICE_GET_MESSAGELIST = Constant.BUSINESS_IP_SERVER + "/appMessage/LeavingMessageList";

    /**
     * 添加设备列表
     */
    String SERVICE_MY_DEVICE_LIST = Constant.BUSINESS_IP_SERVER + "/appUser/myEquipmenList";
    //上传 添加
    String SERVICE_ADD_DEVICE_LIST = Constant.BUSINESS_IP_SERVER + "/appUser/saveEquipmen";
    //删除
    String SERVICE_DEL_DEVICE_LIST = Constant.BUSINESS_IP_SERVER + "/appUser/delEquipmen";

    /**
     * 待上报记录列表
     */
    String SERVICE_TO_REPORT_LIST = Constant.BUSINESS_IP_SERVER + "/appReport/toReportList";
    /**
     * 待上报记录详情
     */
    String SERVICE_TO_REPORT_INFO = Constant.BUSINESS_IP_SERVER + "/appReport/toReportInfo";
    /**
     * 删除待上报记录图片视频
     */
    String SERVICE_DELETE_REPORT_INFO = Constant.BUSINESS_IP_SERVER + "/appReport/delReportImgAndVideo";
    /**
     * 修改消息状态已读已删除
     */
    String SERVICE_UPDATE_MESSAGE = Constant.BUSINESS_IP_SERVER + "/sysMsg/updateMsgStatus";
    /**
     * 验证是否在同城市内
     */
    String SERVICE_VERIFCATION_AREA = Constant.BUSINESS_IP_SERVER + "/appSystem/verificationAreaIsValid";

    /**
     * 查看是否有1039违停记录
     */
    String SERVICE_FIND_IN = Constant.BUSINESS_IP_SERVER + "/appReport/findIllParList";
    /**
     * 上报1039违停记录
     */
    String SERVICE_REPORT_1039 = Constant.BUSINESS_IP_SERVER + "/appReport/addIllegalParking";
    /**
     * 违停记录详情
     */
    String SERVICE_REPORT_1039_DETAIL = Constant.BUSINESS_IP_SERVER + "/appReport/finIllParelationInfo";
    /**
     * 车牌验证接口
     */
    String SERVICE_ID_CAR_NUM = Constant.BUSINESS_IP_SERVER + "/appLicenseNumber/identification";
    /**
     * 留言详情
     */
    String SERVICE_FIND_LEAVING_MSG_DETAIL = Constant.BUSINESS_IP_SERVER + "/appMessage/FindLeavingMessageInfo";
    /**
     * 获取本地前端验证码
     */
    String SERVICE_GET_LOCAL_VERIFY = Constant.BUSINESS_IP_SERVER + "/register/getGraphicCode";


    void getVetifyCode(Object caller, String phone, String type, ResultCallBack callBack);

    /**
     * Province, city and county each arrive as a code plus a name, six strings in all.
     */
    void register(Object caller, String phone, String code, String pwd, String provinceCode, String provinceName, String cityCode, String cityName, String countiesCode, String countiesName, ResultCallBack callBack);

    /**
     * The ip argument also appears in fastLogin and fastLoginWithIdCard; the password, code or ID
     * card is the only other difference between the three.
     */
    void login(Object caller, String name, String pwd, String ip, ResultCallBack callBack);

    void getUserInfo(Object caller, String userId, ResultCallBack callBack);

    void changePassword(Object caller, String userId, String tel, String code, String pwd, ResultCallBack callBack);

    /**
     * Here the callback comes before bankOfDeposit, unlike every other method in this interface.
     */
    void changeUserInfo(Object caller, String userId, String name, String sex, String email, String birthday, String certificateType, String identityCard, String mobile, String bankCardNo, ResultCallBack callBack, String bankOfDeposit);

    void changeUserPhoto(Object caller, String userId, String url, ResultCallBack callBack);

    /**
     * One method covers both upload endpoints; isImage is the only parameter that tells image from
     * video.
     */
    void uploadFile(Object caller, File file, String fileName, boolean isImage, ResultCallBack callBack);


    /**
     * Takes a WaitingRecord and also every report field separately, plus a FirstReportDetailBean;
     * the 1039 variant below takes only the record.
     */
    void submitPeccancyReport(Object caller, WaitingRecord record, String userId, String violationCode, String systemId, String anon, String areaId, List<PeccancyImage> imgs, PeccancyVideo video, String content, String terminal, String terminalNumber, FirstReportDetailBean firstReportDetailBean, ResultCallBack callBack);

    void submitPeccancyReport1039(Object caller, WaitingRecord record, ResultCallBack callBack);

    /**
     * Pages are plain ints; unlike getPeccancyHistoryList, this takes no userId or status.
     */
    void getReportList(Object caller, int pageNo, ResultCallBack callBack);

    /**
     * Keyed by uploadBatchNumber, the same key deleteDeviceReport uses.
     */
    void getReportDetail(Object caller, String uploadBatchNumber, ResultCallBack callBack);

    void getHomeBanner(Object caller, ResultCallBack callBack);

    void getNowTime(Object caller, ResultCallBack callBack);

    void getCarBrandList(Object caller, ResultCallBack callBack);

    void getCarColorList(Object caller, ResultCallBack callBack);

    void checkUploadCount(Object caller, ResultCallBack callBack);

    /**
     * status is a plain int; the signature does not constrain its values.
     */
    void getPeccancyHistoryList(Object caller, String userId, int status, int pageNo, ResultCallBack callBack);

    /**
     * A history detail needs both the report id and its report type id.
     */
    void getPeccancyHistoryDetail(Object caller, String reportId, String reportTypeId, ResultCallBack callBack);

    void getCitys(Object caller, ResultCallBack callBack);

    /**
     * carNum and time are passed as strings, with no format fixed by the signature.
     */
    void getSelectPre(Object caller, int pageNo, String carNum, String time, ResultCallBack callBack);

    void getConfigs(Object caller, String userId, ResultCallBack callBack);

    void getMessageList(Object caller, String userId, int pageNo, ResultCallBack callBack);

    void getMessageDetail(Object caller, String messageId, ResultCallBack callBack);

    /**
     * images and thumbs are separate arrays; the signature does not tie their lengths together.
     */
    void addMessage(Object caller, String[] images, String[] thumbs, String address, String content, double lat, double lng, ResultCallBack callBack);

    void fastLogin(Object caller, String name, String code, String ip, ResultCallBack callBack);

    void fastLoginWithIdCard(Object caller, String name, String idCard, String ip, ResultCallBack callBack);

    /**
     * Takes a local image path, not an uploaded URL.
     */
    void checkCarNum(Object caller, String imgPath, ResultCallBack callBack);

    void getViolationTypes(Object caller, int pageNo, ResultCallBack callBack);


    /**
     * Keyed by systemId, the same id submitPeccancyReport takes.
     */
    void getVideoMaxLenth(Object caller, String systemId, ResultCallBack callBack);

    /**
     * Takes a WaitingRecord alongside the id, like submitPeccancyReport1039.
     */
    void getIPartDetail(Object caller, String illParId, WaitingRecord record, ResultCallBack callBack);

    void deleteDeviceReport(Object caller, String uploadBatchNumber, ResultCallBack callBack);

    void getLeavingMessageList(Object caller, int pageNo, ResultCallBack callBack);

    /**
     * Takes no user id, unlike getUserInfo and getConfigs.
     */
    void getMyDeviceList(Object caller, ResultCallBack callBack);

    void addDevice(Object caller, String equipmentMobile, String equipmentId, ResultCallBack callBack);

    /**
     * Removes by the single id, while addDevice takes the phone number and device number.
     */
    void deleteDevice(Object caller, String id, ResultCallBack callBack);
    /**
     * 检查是否有用户输入所在的城市内
     */
    void checkArea(Object caller, String areaId, double lat, double lng, ResultCallBack callBack);

    /**
     * 将消息变为已读
     */
    void setMessageRead(Object caller, String msgId, ResultCallBack callBack);

    /**
     * Unlike addDevice, this takes an id together with the new phone number and device number.
     */
    void editDevice(Object caller, String id, String equipmentMobile, String equipmentId, ResultCallBack callBack);

    /**
     * Needs no argument beyond the caller and callback.
     */
    void getLocalVerifyCode(Object caller, ResultCallBack callBack);
}

/*
 * Holds app-wide constants: server endpoints built by appending a port number to one base address,
 * cache paths nested under CACHE_DIR, log prefixes for requests and responses, internal error
 * codes, third-party app identifiers and the SharedPreferences name.
 */
package com.ralbevia.base;

/**
 * BASE_IP_SERVER ends with a colon, so string concatenation with an int port gives a host:port
 * address. The endpoint fields are not final and can be repointed at runtime, and the upload
 * endpoint uses a different port from the other three.
 */
public class Constant {

    /**
     * 网络环境
     */
    public static final String BASE_IP_SERVER = "http://server.example:";//正式环境
    //登录端口
    public static String LOGIN_IP_SERVER = BASE_IP_SERVER + 18080;
    //业务端口
    public static String BUSINESS_IP_SERVER = BASE_IP_SERVER + 18080;
    //验证码端口
    public static String VETIFYCODE_IP_SERVER = BASE_IP_SERVER + 18080;
    //上传端口
    public static String UPLOAD_IP_SERVER = BASE_IP_SERVER + 19005;

    /**
     * 应用标示域
     */
    public static final String CACHE_DIR = "/RalbeVia";
    /**
     * 图片缓存
     */
    public static final String IMAGE_CACHE_DIR = CACHE_DIR + "/screenshot";
    /**
     * 录音缓存
     */
    public static final String RECORD_CACHE_DIR = CACHE_DIR + "/record";
    /**
     * Video cache path under CACHE_DIR, next to the screenshot and record directories.
     */
    public static final String VIDEO_CACHE_DIR = CACHE_DIR + "/videos";
    
    /**
     * 用戶头像缓存路径
     */
    public static final String USER_PHOTO_CACHE_DIR = CACHE_DIR + "/userPhoto";
    /**
     * 请求URL前缀
     */
    public static final String REQUEST_URL = "REQUEST_URL-→";
    /**
     * 请求头部前缀
     */
    public static final String REQUEST_HEADER = "REQUEST_HEADER-→";
    /**
     * 请求参数 前缀
     */
    public static final String REQUEST_PARAMS = "REQUEST_PARAMS-→";
    /**
     * 响应数据日志标识前缀
     */
    public static final String RESPONSE_SUCCESS = "RESPONSE_SUCCESS-→";
    /**
     * 错误日志前缀
     */
    public static final String RESPONSE_FAILED = "RESPONSE_FAILED-→";

    //1请求失败2解析json失败
    public static final int REQUEST_FAILED = 90001;
    /**
     * Paired with REQUEST_FAILED: this code marks a response that arrived but could not be parsed
     * as JSON.
     */
    public static final int JSON_FAILED = 90002;

    /**
     * 微信开放平台应用审核通过的APPID
     */
    public static final String WX_APP_ID = "";
    /**
     * 支付宝开放平台应用审核通过的APPID
     */
    public static final String ALI_APP_ID = "";
    /**
     * bugly上申请应用的APPID
     */
    public static final String BUGLY_APP_ID = "BUGLY_APP_ID_PLACEHOLDER";
    /**
     * SharedPreferences 名称
     */
    public static final String SP_NAME = "fly_config_share";




}

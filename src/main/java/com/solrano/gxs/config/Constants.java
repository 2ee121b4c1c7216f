/*
 * Holds the server addresses as static fields that callers read directly. Each init variant passes
 * the same server_url string resource to setServer, which derives every address from one base, so
 * all fields stay null until one of them has run. Callers such as HttpClient read BaseUrl when
 * they are built, so a later re-init only affects objects created after it.
 */
package com.solrano.gxs.config;

import com.solrano.gxs.R;
import com.solrano.gxs.application.IeouApplication;

/**
 * 服务器地址等配置。所有地址都由一个设置得来：字符串资源 server_url（以 / 结尾）。
 * IeouApplication.onCreate 按保存的 environment 调用 init / initTest / initDev / initIP，
 * 登录页长按图标可切换环境（LoginActivity 之后把 environment 存入 session）。
 */
public class Constants {

    /**
     * 是否为调试包（debuggable），由 IeouApplication 设置
     */
    public static boolean isDebug = false;

    /**
     * 微信开放平台 AppID
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * 后台接口地址，以 / 结尾
     */
    public static String BaseUrl;
    /**
     * 图片上传地址（Retrofit 表单上传，以 / 结尾）
     */
    public static String QiNiuUploadUrl;
    /**
     * 七牛 SDK 上传使用的域名（QiNiuUploadUrl 去掉协议），SDK 自己加 http(s)://
     */
    public static String QiNiuUploadHost;
    /**
     * 文件下载前缀，QiNiuImageKeyUrl + key
     */
    public static String QiNiuImageKeyUrl;
    /**
     * IM 用户在线状态：ImStatusUrl + 用户名 + "/userstat"
     */
    public static String ImStatusUrl;

    // H5 页面
    public static String businessCardRadar;
    public static String customerDetails;
    public static String checkDetails;
    public static String interactiveStatistical;
    public static String editData;
    public static String tagSelection;
    public static String toFollowUp;
    public static String mall;
    public static String goodsList;
    public static String goodsDetails;

    /**
     * 正式环境
     */
    public static void init() {
        setServer(IeouApplication.instance.getString(R.string.server_url));
    }

    /**
     * 测试环境：同一个 server_url
     */
    public static void initTest() {
        setServer(IeouApplication.instance.getString(R.string.server_url));
    }

    /**
     * dev 环境：同一个 server_url
     */
    public static void initDev() {
        setServer(IeouApplication.instance.getString(R.string.server_url));
    }

    /**
     * 指定 IP：尚未实现（LoginActivity 提示“暂未实现”），使用 server_url
     */
    public static void initIP() {
        setServer(IeouApplication.instance.getString(R.string.server_url));
    }

    private static void setServer(String serverUrl) {
        // Retrofit needs a base URL ending in a slash, so one is appended only when missing; for
        // example host/api becomes host/api/.
        BaseUrl = serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
        QiNiuUploadUrl = BaseUrl + "qiniu/upload/";
        QiNiuUploadHost = QiNiuUploadUrl.substring(QiNiuUploadUrl.indexOf("://") + 3);
        QiNiuImageKeyUrl = BaseUrl + "qiniu/files/";
        ImStatusUrl = BaseUrl + "im/v1/users/";

        // All H5 pages share one prefix, BaseUrl plus h5/.
        String h5 = BaseUrl + "h5/";
        businessCardRadar = h5 + "businessCardRadar.html";
        customerDetails = h5 + "customerDetails.html";
        checkDetails = h5 + "checkDetails.html";
        interactiveStatistical = h5 + "interactiveStatistical.html";
        editData = h5 + "editData.html";
        tagSelection = h5 + "tagSelection.html";
        toFollowUp = h5 + "toFollowUp.html";
        mall = h5 + "mall.html";
        goodsList = h5 + "goodsList.html";
        goodsDetails = h5 + "goodsDetails.html";
    }
}

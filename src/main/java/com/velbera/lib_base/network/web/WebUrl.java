/*
 * Holds the app's web page addresses, most built by appending a path and query start to
 * Urls.BASE_WEB_URL and some fixed agreement pages. Many of them end in "=" or "?", so callers
 * append the value, which queryValue can escape first. isOwnPage compares a URL's host with the
 * web base, agreement and API hosts, and BaseWebViewActivity uses it to decide whether to expose
 * its script bridge. The fields are public static and not final, so they can be reassigned at run
 * time.
 */
package com.velbera.lib_base.network.web;

import android.net.Uri;

import com.velbera.lib_base.network.RetrofitManager;
import com.velbera.lib_base.network.urls.Urls;

/**
 * 功能：地址集中管理
 */

public class WebUrl {
    /**
     * AI回复
     */
    public static String AI_REPLY = Urls.BASE_WEB_URL + "aiReply?keywords=";
    /**
     * 疾病详情
     **/
    public static String DISEASE_DETAILS_URL = Urls.BASE_WEB_URL + "diseaseDetails?rtTitleText=疾病谱&rtPath=/home/AllDisease&token=true&id=";
    public static String DRUG_DETAILS_URL = Urls.BASE_WEB_URL + "drugDetails?id=";

    /**
     * Escapes only the characters that end or split a query value (%, &, #, + and space); the rest
     * of the name, Chinese included, stays as it is.
     */
    public static String queryValue(String name) {
        // % is replaced first so the % signs added by later replacements are not escaped again.
        // For example, "a b&c" becomes "a%20b%26c", and null returns null.
        return name == null ? null : name.replace("%", "%25").replace("&", "%26").replace("#", "%23").replace("+", "%2B").replace(" ", "%20");
    }

    /**
     * 是否应用自己的页面（H5 页、协议页或接口地址所在的主机）：只有这些页面才带 token、用 hyt 接口
     */
    public static boolean isOwnPage(String url) {
        // A null URL, or one with no host such as a relative path, gives false.
        String host = url == null ? null : Uri.parse(url).getHost();
        // URL_USER_AGREEMENT is read when the method runs, so its later declaration still holds
        // its value here.
        return host != null && (host.equals(Uri.parse(Urls.BASE_WEB_URL).getHost()) || host.equals(Uri.parse(URL_USER_AGREEMENT).getHost())
                || host.equals(Uri.parse(RetrofitManager.baseUrl()).getHost()));
    }
    /**
     * Values appended after "id=" and similar endings are not escaped by these constants
     * themselves.
     */
    public static String KEPU_DETAILS_URl = Urls.BASE_WEB_URL + "kePuDetails?id=";
    //关于我们
    public static String URL_ABOUT_US = Urls.BASE_WEB_URL + "aboutUs?v=";

    public static String URL_USER_AGREEMENT = "https://apph5.example/agreement/user.html";

    public static String URL_USER_MEDICINE = "https://apph5.example/agreement/userMedicationInfo.html";
    public static String URL_USER_MEDICATION_INFO = "https://apph5.example/agreement/useMedicine.html";

    public static String URL_PRIVACY_POLICY = "https://apph5.example/agreement/privacy.html";

    public static String MY_CLOSE_ACCOUNT = "https://apph5.example/agreement/logout.html";


    public static String DOCTOR_QA_DETAILS = Urls.BASE_WEB_URL + "doctorQaDetails?id=";

    public static String AI_REPLY_PAGE = Urls.BASE_WEB_URL + "aiChat?content=";

    //AI患者分享 - 详情分享
    public static String PATIENT_SHARE_DETAILS = Urls.BASE_WEB_URL + "patientShareDetails?id=";

    //医学前沿详情分享
    public static String TREATMENT = Urls.BASE_WEB_URL + "treatmentKepu?";

    /**
     * 病友招募详情 + id - > 有分享按钮
     */
    public static String PATIENT_RECRUIT = Urls.BASE_WEB_URL + "patientRecruit?token=true&id=";

    /**
     * 关联医生 个人信息——推荐——点击是谁 跳转到关联医生
     */
    public static String ASSOCIATE_DOCTOR = Urls.BASE_WEB_URL + "associateDoctor?doctorID=";
    /**
     * 邀请用户
     */
    public static String inviteUser = Urls.BASE_WEB_URL + "inviteUser?token=true";


    /**
     * Ends with "token=", so the caller appends the token value.
     */
    public static String SharePage = Urls.BASE_WEB_URL + "inviteSharePage?token=";

    /**
     * 分享to颐帮 - 医生详情分享
     */
    public static String SHARE_PAGE_DOCTOR_DETAILS = Urls.BASE_WEB_URL + "doctorDetails?";

    /**
     * 分享to颐帮 - 医院详情分享
     */
    public static String SHARE_PAGE_HOSPITAL_DETAILS = Urls.BASE_WEB_URL + "hospitalDetails?";

    /**
     * 分享to颐帮 - 文章
     * - /patientCommunity/recommendScience/articleDetail
     */
    public static String SHARE_PAGE_ARTICLE = Urls.BASE_WEB_URL + "patientCommunity/recommendScience/articleDetail?articleId=";


    /**
     * 分享to颐帮 - 视频
     * - /patientCommunity/recommendScience/videoDetail
     */
    public static String SHARE_PAGE_ARTICLE_VIDEO = Urls.BASE_WEB_URL + "patientCommunity/recommendScience/videoDetail?videoId=";


    /**
     * 自测 - 历史记录详情分享
     */
    public static String SELF_TEST_HISTORY_DETAILS = Urls.BASE_WEB_URL + "healthRecords/healthSelfTest/sTResult";
}

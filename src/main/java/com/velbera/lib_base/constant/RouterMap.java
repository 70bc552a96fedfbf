/*
 * Holds the route path strings used to open screens, as compile-time constants grouped under the
 * section banners below. Every value starts with "/" and has at least two segments, and all values
 * are currently distinct. Because these fields are public static final String literals, Java
 * inlines their values into any class that reads them, so changing a path means rebuilding every
 * module that references it.
 */
package com.velbera.lib_base.constant;

/**
 * Only static constants, grouped by the banners (home, mall, community/popular). A value's first
 * segment does not always follow its banner or its constant prefix: POPULAR_AWESOME_DOCTOR is
 * "/community/doctors", CONFERENCE_LIVE is "/conference/live", HARVARD_ONLINE is
 * "/harvard/online", MY_ENVELOPE_SHARE is "/base/envelope" and HOME_NAVIGATION is
 * "/app/navigation". MY_HEALTH_RECORDS_NEW sits under "/my/drug/" rather than "/my/health/". So
 * match the exact string rather than inferring it from the section. When adding a path, keep it
 * distinct from every existing value.
 */
public class RouterMap {
    //=============================================首页=============================================
    //首页驾喘系统
    public static final String HOME_AI_ROBOT = "/home/ai";
    //首页益孕宝系统
    public static final String HOME_YXB_AI_ROBOT = "/home/yxb";
    //孕期阅读
    public static final String PRENATAL_READ = "/home/ai/prenatalRead";
    //临床路径
    public static final String HOME_CLINICAL = "/home/clinical";
    //医生工作室
    public static final String HOME_DOCTOR_WORK = "/home/doctorWork";
    //his全院中心
    public static final String HOME_ALL_DISEASE = "/home/AllDisease";
    //首页-药品
    public static final String HOME_DRUG = "/home/drug";
    //首页-附近医院
    public static final String HOME_NEARBY_HOSPITALS = "/home/nearbyHospitals";
    //首页-附近医生
    public static final String HOME_NEARBY_DOCTOR = "/home/nearbyDoctor";
    //首页-扫一扫
    public static final String HOME_SCAN = "/home/scan";
    //首页-医院搜索结果
    public static final String HOSPITAL_SEARCH_RESULT = "/home/hospitalSearchResult";
    //首页-医院详情
    public static final String HOSPITAL_DETAILS = "/home/hospitalDetails";
    //首页-医院导航地图
    public static final String HOSPITAL_NAVIGATION_MAP = "/home/hospital/navigationMap";
    //首页-医生搜索结果
    public static final String DOCTOR_SEARCH_RESULT = "/home/doctorSearchResult";
    //首页-医生详情
    public static final String DOCTOR_DETAILS = "/home/doctorDetails";
    //首页-医生详情
    public static final String    DOCTOR_DETAILS_MAJOR               = "/home/doctorDetailsMajor";
    //首页-由医生的“推荐医生”模块跳转至另一名医生的详情
    public static final String DOCTOR_DETAILS_RECOMMENDED_DOCTOR = "/home/doctorDetails/recommendedDoctor";
    //首页-预约挂号
    public static final String    DOCTOR_PRE_BOOK                    = "/home/doctor/proBook";
    /**
     * Booking counterpart of DOCTOR_DETAILS_MAJOR. It has the same form as DOCTOR_PRE_BOOK with
     * "Major" appended to the last segment, giving "/home/doctor/proBook" versus
     * "/home/doctor/proBookMajor".
     */
    public static final String    DOCTOR_PRE_BOOK_MAJOR              = "/home/doctor/proBookMajor";
    //=============================================商城=============================================
    //商城-根据品类获取商品列表
    public static final String MALL_SKU_TYPE = "/mall/skuByType";
    //商城-地址管理
    public static final String MALL_ADDRESS_MANAGE = "/mall/addressManage";
    //商城-订单确认
    public static final String MALL_CONFIRM_ORDER = "/mall/confirmOrder";
    //商城-购物车
    public static final String MALL_SHOPPING_CAR = "/mall/shoppingCar";

    //=================================社区（大众化模块）===========================================
    // 社区-专家详情
    public static final String DOCTOR_RECOMMEND_DETAIL = "/popular/doctor/recommendDetail";
    //社区-名医堂推荐医生详情
    public static final String POPULAR_AWESOME_DOCTOR = "/community/doctors";
    //社区-直播
    public static final String CONFERENCE_LIVE = "/conference/live";
    //社区-健康资讯
    public static final String POPULAR_INFORMATION = "/popular/information";
    //社区-健康资讯详情
    public static final String    POPULAR_INFORMATION_DETAIL = "/popular/information/detail";
    //大众化-相关视频详情
    public static final String RELATED_VIDEO_DETAIL = "/popular/video/relatedDetail";
    //大众化-视频列表
    public static final String    POPULAR_VIDEO_LIST         = "/popular/video";
    //大众化-视频详情
    public static final String    POPULAR_VIDEO_DETAIL       = "/popular/video/detail";
    //社区-直播-视频
    public static final String    POPULAR_LIVE_VIDEO         = "/popular/liveVideo";
    /* 大众化-搜索 */
    public static final String POPULAR_SEARCH_RESULT = "/popular/search";
    /* 大众化-哈佛名医在线详情 */
    public static final String HARVARD_ONLINE = "/harvard/online";
    // 大众化-患者详情详情
    public static final String POPULAR_PATIENT_DETAIL = "/popular/patient/detail";
    //搜索结果
    public static final String    COMMUNITY_SEARCH_RESULT    = "/popular/searchResult";
    //点单，买单
    public static final String    MY_ENVELOPE_SHARE          = "/base/envelope";
    //首页
    public static final String    MY_TAB_PAGE                = "/my/tabPage";
    //登录
    public static final String    MY_LOGIN                   = "/my/lgoin";
    //退出
    public static final String    MY_LOGOUT                  = "/my/logout";
    //绑定手机号
    public static final String    MY_BINDING_PHONE           = "/my/bindingPhone";
    //切换健康档案
    public static final String    SWITCH_HEALTH_RECORDS      = "/my/health/switchRecords";
    //药盒子
    public static final String    MY_DRUG_BOX                = "/my/drug/box";
    //添加药品
    public static final String    MY_ADD_DRUG_BOX            = "/my/drug/addDrug";
    //健康档案-选择药品
    public static final String    CHOOSE_DRUG                = "/my/health/chooseDrug";
    //用药提醒
    public static final String    MY_DRUG_REMIND             = "/my/drug/remind";
    //切换健康档案（新）
    public static final String    MY_HEALTH_RECORDS_NEW      = "/my/drug/recordsNew";
    //切换宝宝档案
    public static final String    SWITCH_BABY_RECORDS        = "/my/baby/switchRecords";
    //添加用药提醒
    public static final String    ADD_DRUG_REMIND            = "/my/drug/addRemind";
    //我的-应用市场分享
    public static final String    MY_MARKET_SHARE            = "/my/market/share";
    //我的-全部订单
    public static final String    MY_ORDER                   = "/my/order/myOrder";
    //AI导航
    public static final String    HOME_NAVIGATION            = "/app/navigation";

}

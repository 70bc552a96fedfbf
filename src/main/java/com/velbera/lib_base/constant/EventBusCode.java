/*
 * Defines integer event codes as interface fields. Java makes these public, static and final, so
 * javac inlines each value into the classes that use it. Every value in the file is distinct: 1 is
 * the phone-permission request, 2 to 5 are the scan and payment codes, and the rest lie between
 * 1000 and 1104. Events are told apart only by number, so a new constant needs an integer not
 * already taken.
 */
package com.velbera.lib_base.constant;

public interface EventBusCode {

    /**
     * 初始化拍照数据
     */
    int SCAN = 3;
    /**
     * 微信支付成功
     */
    int WEI_XIN_PAY_SUCCESS = 2;
    /**
     * 微信取消了支付
     */
    int WECHAT_CANCEL_PAYMENT = 5;
    /**
     * 支付宝支付成功
     */
    int ZFB_PAY_SUCCESS = 4;

    /*----------------------------------------------------------登录登出-------------------------------------------------------------*/
    int OUT_LOGIN = 1000;

    /**
     * OUT_LOGIN is 1000 and SUCCESS_LOGIN is 1001. Numerically, 1004 and 1005 belong between them
     * and AI_SEARCH at 1006, but they are declared at the bottom of the file.
     */
    int SUCCESS_LOGIN = 1001;

    /**
     *  ai搜索
     */
    int AI_SEARCH = 1006;

    /**
     * The values from 1006 to 1020 run unbroken and in ascending order.
     */
    int MESSAGE_FERD_BACK = 1007;

    /**
     *留言回调
     */
    int MESSAGE_BACK = 1008;
    /**
     * 生活方式留言回调
     */
    int ADD_MESSAGE_BACK = 1009;
    /**
     * 切换 今日推荐
     */
    int CHANGE_TODAY = 1010;
    /**
     * 选择生日时间
     */
    int SET_BIRTHDAY = 1011;
    /**
     * 机构订阅.科室订阅
     */
    int SUBJECT_SUBSCRIPTION = 1012;
    /**
     * 订阅期刊
     */
    int SUBSCRIBE_PERIODICALS = 1013;
    /**参考文献翻译成功*/
    int FULL_TRANSLATED_SUCCESS = 1014;
    int SWITCH_NETWORK=1015;
    /**猜你想问*/
    int ANSWER_QUESTIONS =1016;
    /**记忆问题*/
    int MEMORIZE_QUESTIONS=1017;
    /**开始走马灯*/
    int MARQUEE_START= 1018;
    /**停止走马灯*/
    int MARQUEE_PAUSED =1019;
    /**
     * 智能助手
     */
    int SMART_ASSISTANT = 1020;

    /**
     * From here the numbers are not declared in order: 1021 to 1023, then 1027, 1024, 1025, 1029
     * and 1026. Meanwhile 1028 and 1030 sit far below with the connection codes, so read the whole
     * file before choosing the next free value.
     */
    int AI_CHART_FULL_TRANSLATED_SUCCESS = 1021;
    int AI_CHART_PPT = 1022;
    int AI_CHAT_SPEED_READING_SUCCESS = 1023;
    int AI_CHAT_DOWNLOAD_PPT = 1027;

    /**
     * 发送消息
     */
    int SEND_MESSAGE=1024;
    int AI_CHART_PDF=1025;
    int AI_CHAT_GET_PPT_TEMPLATE=1029;

    //AI对话
    int AI_CHAT_JIEDU_READING_SUCCESS = 1026;

    //AI领域跳转ai文库
    int AI_CHAT_LITERATURE_READING = 1031;
    int AI_CHAT_LITERATURE_SEARCH_ANALYSIS = 1032;

    /**
     * 空白点挖掘
     */
    int AI_CHAT_BLANK_POINT_MINING = 1033;
    /**
     * 解析失败回调
     */
    int AI_CHAT_BLANK_POINT_MINING_ANALYSIS_FAILURE = 1034;



    /** 流式问答选中疾病
     */
    int POPULAR_DISEASE_SEARCH = 1035 ;
    int POPULAR_SEARCH = 1036 ;
    /** 疾病跟踪更新消息
     */
    int POPULAR_DISEASE_UPDATE = 1037 ;

    /** 流式问答关注疾病
     */
    int DISEASE_FOLLOW= 1038 ;

    int POPULAR_DISEASE_SEARCH_NULL= 1039;

    int HOME_HOSPITAL_SEARCH= 1040 ;

    int HOME_START_LOCATION=1041;

    int POPULAR_HOME_SEARCH=1042;

    //会议日程
    int POPUP_PREBOOK = 1043;

    /** 跳转到我的
     */
    int SWITCH_MY_TAB = 1044 ;
    int RECOMMEND_SEARCH = 1045 ;
    int RECOMMEND_UPDATE = 1046 ;
    /** 跳转到首页
     */
    int JUMP_HOME = 1047;
    /**
     * 预定成功了需要更新会议日程
     */
    int DOCTOR_WORK_REFRESH = 1048;

    /**
     * The values from 1035 to 1055 run unbroken and in ascending order.
     */
    int DOCTOR_SCROLL_PREBOOK = 1049;
    /** js调拨电话
     */
    int JS_CALL_PHONE = 1050 ;

    /**点击了会事或者症状详情 发送事件通知会事首页数据更新**/
    int SEARCH_RESULT_SYM = 1051;

    /**点击了会事详情 发送事件通知会事首页数据更新**/
    int SEND_SEARCH_RESULT_SYM = 1052;

    /**点击了症状详情 发送事件通知问诊详情数据更新**/
    int SYM_UPDATE = 1053;

    /**发送查询，展示数据**/
    int SEARCH_UPDATE = 1054;
    /**搜索症状0时**/
    int KIN_DOCTOR_SEARCH = 1055;

    /**
     *  权限管理
     * 打电话
     */
    int MY_PERMISSIONS_REQUEST_PHONE = 1;

    /**
     * 重连sse长链接为了心跳而连接的接口
     */
    int CONNECTION_RECONNECT = 1028;

    /**
     * 主动关闭已建立的sse连接
     */
    int CLOSING_CONNECTION = 1030;

    /*语音转文本新消息*/
    int NEW_SSE_RECEIVE_MESSAGE = 1059;

    /*语音转文本结束*/
    int END_SSE_RECEIVE_MESSAGE = 1060;

    /**SSE Error.**/
    int SSE_MESSAGE_ERROR = 1062;

    /**SSE linkId.**/
    int SSE_MESSAGE_LINKID = 1063;

    /*按下搜索按钮传递消息给AI首页*/
    int HOME_SEARCH_AI_MESSAGE = 1064;
    /*更新语音转文本开启按钮状态*/
    int SEARCH_END = 1065;

    /*流式问答第一页关闭音乐*/
    int HOME_PAUSE_MUSIC = 1066;

    /*流式问答页面判断条件*/
    int POPULAR_UPDATE = 1067;

    /*历史记录详情页面返回流式问答（登陆）销毁声音源*/
    int DISEASE_BACK = 1068;

    /*孕小宝通讯使用*/
    int YXB_MESSAGE = 1069;

    /*通讯发送消息*/
    int AI_MESSAGE = 1070;

    /*流式问答跳转母婴AI销毁声音源*/
    int STOP_YXB_MUSIC = 1071;

    /*健康档案创建成功*/
    int CHARGE_HEALTH_FILE = 1072;

    /*生活记录时间选择*/
    int  ADD_CASE_TIME_CHARGE = 1073;

    /*家庭健康档案完成*/
    int  CREATE_HEALTH_END = 1074;

    /*选择药品*/
    int  CHOOSE_DRUG = 1075;

    /*完成药品录入跳转新增服药提醒*/
    int  SET_DRUG_REMIND = 1076;

    /*完成药品录入 刷新药品箱*/
    int  ADD_MY_DRUG_BOX = 1077;

    /*刷新药品箱*/
    int  UPDATE_DRUG_BOX = 1078;

    /*进入孕小宝*/
    int  CHARGE_YXB = 1079;


    /**
     * This value continues the run that starts at 1059. After that, every integer up to 1104 is
     * declared once in ascending order, except 1061.
     */
    int CHARGE_HMO = 1080;

    /*医保AI管家选择成员*/
    int CHOOSE_HMO_USER = 1081;

    /*通讯发送消息*/
    int HMO_MESSAGE = 1082;

    /*退出问询*/
    int OUT_ASK_SERVICE = 1083;

    /*进入问询*/
    int IN_ASK_SERVICE = 1084;

    /*获取实时场景 对话使用*/
    int HMO_GET_NEW_LIST = 1085;

    /*查询医院的分诊*/
    int HMO_FIND_DOCTOR_HOSPITAL = 1086;

    /*解锁成功清除所有数据*/
    int HMO_CLEAR_LIST = 1087;

    /*通讯让问诊停在预约挂号的页面*/
    int IN_ASK_SERVICE_PRE = 1088;

    /*通知增加消息计数*/
    int NOTIFICATION_ADD_COUNT = 1089;

    /*孕小宝直接跳问答未付钱用户*/
    int TEST_GO_YXB = 1090;

    /*孕小宝跳到底部*/

    int YXB_GO_BOTTOM = 1091;

    /*AI母婴公共提交问卷用到的*/
    int YXB_SELF_TEST_COMMIT = 1092;

    /*添加健康子档案成功*/
    int ADD_HEALTH_PRO = 1093;

    /*首次进入到母婴首页*/
    int CHARGE_BABY = 1094;

    /*获取新的播报列表*/
    int BABY_GET_NEW_LIST = 1095;

    /*母婴场景内切换已下一条播报*/
    int BABY_MESSAGE = 1096;

    /*母婴清楚列表*/
    int BABY_CLEAR_LIST = 1097;

    /*更新通知的消息数量*/
    int UPDATE_MESSAGE_NUM = 1098;

    /**
     * The highest code in the file is 1104, at UPDATE_ADDRESS, so a new code of 1105 keeps every
     * value distinct.
     */
    int COMPARE_MESSAGE_END = 1099;

    int UPDATE_PRENATAL_NAME = 1100;

    /*家庭成员ID和名称*/
    int NOTIFICATION_ID_NAME = 1101;

    /*关闭通知*/
    int NOTIFICATION_FINISH =1102;

    /*刷新商城订单集合*/
    int MALL_CHARGE_NUM = 1103;

    /*更新地址成功 跳转提交订单*/
    int UPDATE_ADDRESS = 1104;


    /*----------------------------------------------------------登录登出------------------------------------------------------------*/

    /**
     * 修改了个人信息后通知头像昵称显示修改
     */
    int UPDATE_PERSONAL_INFORMATION = 1005;
    int UPDATE_SIGN_STATUS= 1004;


}

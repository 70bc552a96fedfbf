/*
 * Holds compile-time constants of three kinds: image URL strings for the chat, pregnancy-assistant
 * and health screens; small integer message-type codes; and integer feature codes that mostly sit
 * in blocks by hundreds. No member runs code: each is a static final literal, or a sum over an
 * earlier constant, so javac folds the value and copies it into every class that reads it. A
 * changed value takes effect in those classes only after they are recompiled. The integer groups
 * reuse the same numbers. For example, 0 is FROM_USER_MSG, HEALTH_USER0 and
 * AI_CHAT_ALL_ROUND_ASSISTANT, so a value only means something next to the group it is compared
 * with.
 */
package com.velbera.lib_base.constant;

/**
 * The class has no instance state and no methods, so its members are read through the class name
 * and an instance adds nothing.
 */
public class AiChartConstant {
    /**
     * Each image constant stores the whole URL text, so moving an asset means editing the literal
     * here and recompiling the classes that read it.
     */
    public static final String AI_HOME_BG = "https://img.cdn-host.example/icon_ai_chart_home_bg.png";

    public static final String AI_HOME_ROBOT = "https://img.cdn-host.example/icon_ai_chart_robot.png";

    public static final String ICON_AI_CHAT_HOME_BG = "https://img.cdn-host.example/hytios/bg_ai.png";

    /**
     * The menu head icons are named by suffix, but the suffixes jump from 6 to 8, from 36 to 39
     * and from 42 to 44. A name therefore cannot be built by counting from 1 to 53, and a suffix
     * cannot be used as an array index.
     */
    public static final String ICON_AI_CHAT_HEAD_URL = "https://img.cdn-host.example/hyt_icon_ai_head_menu.png";
    public static final String ICON_AI_CHAT_HEAD_URL1 = "https://img.cdn-host.example/icon_ai_chat_menu1.png";
    public static final String ICON_AI_CHAT_HEAD_URL2 = "https://img.cdn-host.example/icon_ai_chat_menu2.png";
    public static final String ICON_AI_CHAT_HEAD_URL3 = "https://img.cdn-host.example/icon_ai_chat_menu3.png";
    public static final String ICON_AI_CHAT_HEAD_URL4 = "https://img.cdn-host.example/icon_ai_chat_menu4.png";
    public static final String ICON_AI_CHAT_HEAD_URL5 = "https://img.cdn-host.example/icon_ai_chat_menu5.png";
    public static final String ICON_AI_CHAT_HEAD_URL6 = "https://img.cdn-host.example/icon_ai_chat_menu6.png";
    public static final String ICON_AI_CHAT_HEAD_URL8 = "https://img.cdn-host.example/icon_ai_chat_menu8.png";
    public static final String ICON_AI_CHAT_HEAD_URL9 = "https://img.cdn-host.example/icon_ai_chat_menu9.png";
    public static final String ICON_AI_CHAT_HEAD_URL10 = "https://img.cdn-host.example/icon_ai_chat_menu10.png";
    public static final String ICON_AI_CHAT_HEAD_URL11 = "https://img.cdn-host.example/icon_ai_chat_menu11.png";
    public static final String ICON_AI_CHAT_HEAD_URL12 = "https://img.cdn-host.example/icon_ai_chat_menu12.png";
    public static final String ICON_AI_CHAT_HEAD_URL13 = "https://img.cdn-host.example/icon_ai_chat_menu13.png";
    public static final String ICON_AI_CHAT_HEAD_URL14 = "https://img.cdn-host.example/icon_ai_chat_menu14.png";
    public static final String ICON_AI_CHAT_HEAD_URL15 = "https://img.cdn-host.example/icon_ai_chat_menu15.png";
    public static final String ICON_AI_CHAT_HEAD_URL16 = "https://img.cdn-host.example/icon_ai_chat_menu16.png";
    public static final String ICON_AI_CHAT_HEAD_URL17 = "https://img.cdn-host.example/icon_ai_chat_menu17.png";
    public static final String ICON_AI_CHAT_HEAD_URL18 = "https://img.cdn-host.example/icon_ai_chat_menu18.png";
    public static final String ICON_AI_CHAT_HEAD_URL19 = "https://img.cdn-host.example/icon_ai_chat_menu19.png";
    public static final String ICON_AI_CHAT_HEAD_URL20 = "https://img.cdn-host.example/icon_ai_chat_menu20.png";
    public static final String ICON_AI_CHAT_HEAD_URL21 = "https://img.cdn-host.example/icon_ai_chat_menu21.png";
    public static final String ICON_AI_CHAT_HEAD_URL22 = "https://img.cdn-host.example/icon_ai_chat_menu22.png";
    public static final String ICON_AI_CHAT_HEAD_URL23 = "https://img.cdn-host.example/icon_ai_chat_menu23.png";
    public static final String ICON_AI_CHAT_HEAD_URL24 = "https://img.cdn-host.example/icon_ai_chat_menu24.png";
    public static final String ICON_AI_CHAT_HEAD_URL25 = "https://img.cdn-host.example/icon_ai_chat_menu25.png";
    public static final String ICON_AI_CHAT_HEAD_URL26 = "https://img.cdn-host.example/icon_ai_chat_menu26.png";
    public static final String ICON_AI_CHAT_HEAD_URL27 = "https://img.cdn-host.example/icon_ai_chat_menu27.png";
    public static final String ICON_AI_CHAT_HEAD_URL28 = "https://img.cdn-host.example/icon_ai_chat_menu28.png";
    public static final String ICON_AI_CHAT_HEAD_URL29 = "https://img.cdn-host.example/icon_ai_chat_menu29.png";
    public static final String ICON_AI_CHAT_HEAD_URL30 = "https://img.cdn-host.example/icon_ai_chat_menu30.png";
    public static final String ICON_AI_CHAT_HEAD_URL31 = "https://img.cdn-host.example/icon_ai_chat_menu31.png";
    public static final String ICON_AI_CHAT_HEAD_URL32 = "https://img.cdn-host.example/icon_ai_chat_menu32.png";
    public static final String ICON_AI_CHAT_HEAD_URL33 = "https://img.cdn-host.example/icon_ai_chat_menu33.png";
    public static final String ICON_AI_CHAT_HEAD_URL34 = "https://img.cdn-host.example/icon_ai_chat_menu34.png";
    public static final String ICON_AI_CHAT_HEAD_URL35 = "https://img.cdn-host.example/icon_ai_chat_menu35.png";
    public static final String ICON_AI_CHAT_HEAD_URL36 = "https://img.cdn-host.example/icon_ai_chat_menu36.png";
    public static final String ICON_AI_CHAT_HEAD_URL39 = "https://img.cdn-host.example/icon_ai_chat_menu39.png";
    public static final String ICON_AI_CHAT_HEAD_URL40 = "https://img.cdn-host.example/icon_ai_chat_menu40.png";
    public static final String ICON_AI_CHAT_HEAD_URL41 = "https://img.cdn-host.example/icon_ai_chat_menu41.png";
    public static final String ICON_AI_CHAT_HEAD_URL42 = "https://img.cdn-host.example/icon_ai_chat_menu42.png";
    public static final String ICON_AI_CHAT_HEAD_URL44 = "https://img.cdn-host.example/icon_ai_chat_menu44.png";
    public static final String ICON_AI_CHAT_HEAD_URL45 = "https://img.cdn-host.example/icon_ai_chat_menu45.png";
    public static final String ICON_AI_CHAT_HEAD_URL46 = "https://img.cdn-host.example/icon_ai_chat_menu46.png";
    public static final String ICON_AI_CHAT_HEAD_URL47 = "https://img.cdn-host.example/icon_ai_chat_menu47.png";
    public static final String ICON_AI_CHAT_HEAD_URL48 = "https://img.cdn-host.example/icon_ai_chat_menu48.png";
    public static final String ICON_AI_CHAT_HEAD_URL49 = "https://img.cdn-host.example/icon_ai_chat_menu49.png";
    public static final String ICON_AI_CHAT_HEAD_URL50 = "https://img.cdn-host.example/icon_ai_chat_menu50.png";
    public static final String ICON_AI_CHAT_HEAD_URL51 = "https://img.cdn-host.example/icon_ai_chat_menu51.png";
    public static final String ICON_AI_CHAT_HEAD_URL52 = "https://img.cdn-host.example/icon_ai_chat_menu52.png";
    /**
     * This constant holds exactly the same text as ICON_AI_CHAT_HEAD_URL. The two stay independent
     * constants, so editing one leaves the other on the old image.
     */
    public static final String ICON_AI_CHAT_HEAD_URL53 = "https://img.cdn-host.example/hyt_icon_ai_head_menu.png";

    public static final String ICON_AI_CHAT_DOCUMENT_HEAD_URL = "https://img.cdn-host.example/icon_ai_chat_document_head.png";
    public static final String ICON_AI_CHAT_PPT_SHOW = "https://img.cdn-host.example/icon_ai_chat_ppt_show.png";

    //孕小宝欢迎页
    public static final String ICON_YXB_HELLO = "https://img.cdn-host.example/hytios/aibb_hello.png";
    //孕小宝背景图
    public static final String ICON_YXB_BG = "https://img.cdn-host.example/hytios/bg_aibb.png";
    //孕小宝欢迎页隐藏过渡背景图
    public static final String ICON_YXB_HIT_BG = "https://img.cdn-host.example/hytios/aibb_bg_prologuecell.png";
    //孕小宝引导图
    public static final String ICON_YXB_GUIDE1 = "https://img.cdn-host.example/hytios/yxb_guide1.png";
    /**
     * GUIDE1_1 sits between GUIDE1 and GUIDE2 but takes no number of its own, so the numbered
     * guide images still run 1 through 6.
     */
    public static final String ICON_YXB_GUIDE1_1 = "https://img.cdn-host.example/hytios/yxb_guide1_1.png";
    public static final String ICON_YXB_GUIDE2 = "https://img.cdn-host.example/hytios/yxb_guide2.png";
    public static final String ICON_YXB_GUIDE3 = "https://img.cdn-host.example/hytios/yxb_guide3.png";
    public static final String ICON_YXB_GUIDE4 = "https://img.cdn-host.example/hytios/yxb_guide4.png";
    public static final String ICON_YXB_GUIDE5 = "https://img.cdn-host.example/hytios/yxb_guide5.png";
    public static final String ICON_YXB_GUIDE6 = "https://img.cdn-host.example/hytios/yxb_guide6.png";

    //AI母婴欢迎页隐藏过渡背景图
    public static final String ICON_BABY_HIT_BG = "https://img.cdn-host.example/hytios/ai_preg_bg_prologuecell.png";

    //AI健康3D loading图片
    public static final String ICON_RECORDS_LOADING = "https://img.cdn-host.example/hyt/gif/ai_records_loading.gif";

    //AI健康欢迎页隐藏过渡背景图
    public static final String ICON_HMO_HIT_BG = "https://img.cdn-host.example/hytios/ai_hmo_bg_prologuecell.png";

    /**
     * The head images ICON_HEALTH_HEAD_URL0 to URL7 share the suffixes 0 through 7 with
     * ICON_HEALTH_USER_IMAGE0 to 7 and HEALTH_USER0 to 7. The three groups line up one to one by
     * number, so adding a ninth category means adding a member to each group with suffix 8.
     */
    public static final String ICON_HEALTH_HEAD_URL0 = "https://img.cdn-host.example/hytios/icon_hmo_my_head_0.png";
    public static final String ICON_HEALTH_HEAD_URL1 = "https://img.cdn-host.example/hytios/icon_hmo_my_head_1.png";
    public static final String ICON_HEALTH_HEAD_URL2 = "https://img.cdn-host.example/hytios/icon_hmo_my_head_2.png";
    public static final String ICON_HEALTH_HEAD_URL3 = "https://img.cdn-host.example/hytios/icon_hmo_my_head_3.png";
    public static final String ICON_HEALTH_HEAD_URL4 = "https://img.cdn-host.example/hytios/icon_hmo_my_head_4.png";
    public static final String ICON_HEALTH_HEAD_URL5 = "https://img.cdn-host.example/hytios/icon_hmo_my_head_5.png";
    public static final String ICON_HEALTH_HEAD_URL6 = "https://img.cdn-host.example/hytios/icon_hmo_my_head_6.png";
    public static final String ICON_HEALTH_HEAD_URL7 = "https://img.cdn-host.example/hytios/icon_hmo_my_head_7.png";

    public static final String ICON_HEALTH_HOME_BG = "https://img.cdn-host.example/icon_health_home_bg.png";
    public static final String ICON_HEALTH_NO_DATA = "https://img.cdn-host.example/hyt/healthRecords/icon_health_no_data.png";

    /**
     * In these file names, even suffixes name male figures and odd suffixes female ones, in four
     * age steps. Suffix 0 is boy and 1 is girl, up to 6 oldman and 7 oldwoman, so the pairing
     * depends on keeping this order.
     */
    public static final String ICON_HEALTH_USER_IMAGE0 = "https://img.cdn-host.example/hytios/health_body_boy.png";
    public static final String ICON_HEALTH_USER_IMAGE1 = "https://img.cdn-host.example/hytios/health_body_girl.png";
    public static final String ICON_HEALTH_USER_IMAGE2 = "https://img.cdn-host.example/hytios/health_body_youngman.png";
    public static final String ICON_HEALTH_USER_IMAGE3 = "https://img.cdn-host.example/hytios/health_body_youngwoman.png";
    public static final String ICON_HEALTH_USER_IMAGE4 = "https://img.cdn-host.example/hytios/health_body_man.png";
    public static final String ICON_HEALTH_USER_IMAGE5 = "https://img.cdn-host.example/hytios/health_body_woman.png";
    public static final String ICON_HEALTH_USER_IMAGE6 = "https://img.cdn-host.example/hytios/health_body_oldman.png";
    public static final String ICON_HEALTH_USER_IMAGE7 = "https://img.cdn-host.example/hytios/health_body_oldwoman.png";

    /**
     * {@link #FROM_USER_BLANK_SPOT_LOADING}   AI数智机器人——空白点页面loading跳转
     */
    public static final int FROM_USER_MSG = 0;
    /**
     * TO_USER_MSG is 0 + 1 = 1. FROM_USER_HINT takes 2 but is declared much further down, and
     * FROM_USER_QUESTION restarts the chain at 3.
     */
    public static final int TO_USER_MSG = FROM_USER_MSG + 1;
    /**
     * Each constant below adds 1 to the one before it: LIST 4, LITERATURE_PDF 5, JOURNAL_LIST 6,
     * NATIONAL_NATURE_LIST 7, PPT_STENCIL 8, PPT_SHOW 9, STATISTICS_DAY 10, EXAMINATION 11 and
     * BLANK_SPOT_LOADING 12.
     */
    public static final int FROM_USER_QUESTION = 3;
    public static final int FROM_USER_LIST = FROM_USER_QUESTION + 1;
    public static final int FROM_USER_LITERATURE_PDF = FROM_USER_LIST + 1;
    public static final int FROM_USER_JOURNAL_LIST = FROM_USER_LITERATURE_PDF + 1;
    public static final int FROM_USER_NATIONAL_NATURE_LIST = FROM_USER_JOURNAL_LIST + 1;
    public static final int FROM_USER_PPT_STENCIL = FROM_USER_NATIONAL_NATURE_LIST + 1;
    public static final int FROM_USER_PPT_SHOW = FROM_USER_PPT_STENCIL + 1;
    public static final int FROM_USER_STATISTICS_DAY = FROM_USER_PPT_SHOW + 1;
    public static final int FROM_USER_EXAMINATION = FROM_USER_STATISTICS_DAY + 1;
    public static final int FROM_USER_BLANK_SPOT_LOADING = FROM_USER_EXAMINATION + 1;

    /**
     * FROM_LIKE_QUESTION comes to 13 and FROM_USER_MATCH_DOCTOR_HOSPITAL to 14, one below
     * HMO_DRUG_REMIND at 15. Adding a link anywhere in this chain raises every later value by one,
     * and the last value would then equal 15.
     */
    public static final int FROM_LIKE_QUESTION = FROM_USER_BLANK_SPOT_LOADING + 1;
    public static final int FROM_USER_MATCH_DOCTOR_HOSPITAL = FROM_LIKE_QUESTION + 1;

    /*AI健康消息类型*/
    public static final int HMO_DRUG_REMIND = 15;
    /**
     * The HMO codes continue as plain literals from 16 to 22. The message types from 0 to 22 stay
     * distinct only while the chain above keeps its current length.
     */
    public static final int HMO_ASK_SERVICE_TIPS = 16;
    public static final int HMO_FIND_DOCTOR = 17;
    public static final int HMO_FIND_HOSPITAL = 18;
    public static final int HMO_FIND_DOCTOR_ANSWER = 19;
    public static final int HMO_FIND_HOSPITAL_ANSWER = 20;
    public static final int HMO_SELF_TEST = 21;
    public static final int HMO_SELF_TEST_RESULT = 22;


    /**
     * TYPE and TITLE are key strings, not codes, so their literal text is what any writer and
     * reader of a keyed value must share.
     */
    public static final String TYPE = "type";
    public static final String TITLE = "title";

    /*AI审稿类型*/

    /*  智能审稿，AI协作审稿*/
    public static final int AI_SMART_REVIEW_WRITING = 214;

    /**
     * With the four constants below, each value from 211 to 216 is taken once. Declaration order
     * differs from numeric order, so check the whole set before choosing a new value in this
     * range.
     */
    public static final int AI_SMART_REVIEW_REPLY = 216;

    /*AI论文润色*/
    public static final int AI_PAPER_POLISHING = 211;
    public static final int AI_SMART_MAGAZINE_SELECTION = 212;
    public static final int AI_SMART_PAPER_WRITING = 213;
    public static final int AI_SMART_SUGGESTIONS_MODIFICATION = 215;

    /**
     * The 311 to 316 block is consecutive but written as literals, unlike the chained 111 block,
     * so inserting a line here renumbers nothing.
     */
    public static final int AI_NATIONAL_NATURAL = 311;
    public static final int AI_ANALYSIS_SCIENTIFIC = 312;
    public static final int AI_CHAT_FUND_WRITING = 313;
    public static final int AI_CHAT_NOVELTY_EVALUATION = 314;
    public static final int AI_CHAT_ANALYSIS_METHODS = 315;
    public static final int AI_CHAT_PROCESSING_ANALYSIS = 316;
    /**
     * AI_CHAT equals TO_USER_MSG numerically; the two only differ by the group they are compared
     * against.
     */
    public static final int AI_CHAT = 1;

    public static final int AI_DOCUMENT_SEARCH = 111;
    /**
     * The codes chain from 111: translation 112, PDF dialog 113, interpretation 114, speed reading
     * 115, PPT generation 116 and analysis 117. Reordering or inserting lines in this chain
     * changes every later value.
     */
    public static final int AI_UNIVERSAL_TRANSLATION = AI_DOCUMENT_SEARCH + 1;
    public static final int AI_DIALOG_PDF = AI_UNIVERSAL_TRANSLATION + 1;

    public static final int AI_LITERATURE_INTERPRETATION = AI_DIALOG_PDF + 1;

    public static final int AI_SPEED_READING_LITERATURE = AI_LITERATURE_INTERPRETATION + 1;

    public static final int AI_PPT_GENERATE = AI_SPEED_READING_LITERATURE + 1;

    public static final int AI_LITERATURE_ANALYSIS = AI_PPT_GENERATE + 1;

    /*AI速读Flag*/
    public static final int AI_SPEED_READING_LITERATURE_DETAIL = 1151;


    /*************************************************************************科研特供********************************************************/

    /*AI会议小助手*/
    public static final int AI_CHAT_CONFERENCE_SUMMARY = 814;

    /**
     * 创新会议
     */
    public static final int AI_CHAT_MEETING_INNOVATION = 812;
    /*会议PPT*/
    public static final int AI_CHAT_MEETING_PPT = 813;
    /*国际会议数智化总结*/
    public static final int AI_CHAT_INTERNATIONAL_CONFERENCE = 811;


    /**
     * The research codes are declared out of numeric order, spread across 811 to 814, 821, 831 to
     * 835 and 841 to 842. Scan all of them before choosing a new number in the 800s.
     */
    public static final int AI_CHAT_EXPERT_INSIGHT = 821;

    /*AI科研助手*/
    public static final int AI_CHAT_DRUG_MARKET = 841;
    //FDA审批药品数据库
    public static final int AI_CHAT_FDA_DRUGS = 842;

    /*实时信息播报*/
    public static final int AI_CHAT_REAL_TIME_INFORMATION = 832;

    /*AI药研助手*/
    public static final int AI_CHAT_PHARMACEUTICAL_DEVELOPMENT = 833;
    //初创药企全球洞察
    public static final int AI_CHAT_GLOBAL_INSIGHT = 834;

    /*循证指南*/
    public static final int AI_CHAT_ASCO_GUIDELINES = 831;

    //国家级政策文件解读
    public static final int AI_CHAT_NATIONAL_POLICY = 835;

    /**
     * FROM_USER_HINT fills the 2 left open between TO_USER_MSG (1) and FROM_USER_QUESTION (3), so
     * it belongs to the chat message-type group even though it is declared here.
     */
    public static final int FROM_USER_HINT = 2;

    /*************************************************************************自由问答********************************************************/

    /**
     * 全能科研助理
     */
    public static final int AI_CHAT_ALL_ROUND_ASSISTANT = 0;

    /*企业小助手*/
    public static final int AI_CHAT_ENTERPRISE_ASSISTANT = 80;

    /**
     * Round小助手
     */
    public static final int AI_CHAT_ROUND_ASSISTANT = 40;

    /*诊断*/
    public static final int AI_CHAT_DIAGNOSIS = 411;



    /*健康类型分类*/
    public static final int HEALTH_USER0  = 0;
    /**
     * The health categories run 0 to 7 in steps of one, the same numbers as the first chat message
     * types, so a health category and a message type cannot be told apart by value alone.
     */
    public static final int HEALTH_USER1  = 1;
    public static final int HEALTH_USER2  = 2;
    public static final int HEALTH_USER3  = 3;
    public static final int HEALTH_USER4  = 4;
    public static final int HEALTH_USER5  = 5;
    public static final int HEALTH_USER6  = 6;
    public static final int HEALTH_USER7  = 7;

    /*药查询*/
    /**
     * 药品说明书
     */
    public static final int AI_CHAT_DRUG_MANUAL = 511;
    /**
     * 药品相互作用
     */
    public static final int AI_CHAT_DRUG_INTERACTION = 512;
    /**
     * 药品配伍
     */
    public static final int AI_CHAT_DRUG_INCOMPATIBILITY = 513;
    /**
     * 药品专论
     */
    public static final int AI_CHAT_DRUG_DRUG_MONOGRAPH = 514;
    /**
     * 全球新药
     */
    public static final int AI_CHAT_DRUG_NEW_DRUGS_WORLDWIDE = 515;
    /***
     * 检查解读
     */
    public static final int AI_CHAT_CHECK_INTERPRETATION = 417;
    /**
     * 临床指南
     */
    public static final int AI_CHAT_CLINICAL_GUIDELINES = 415;
    /**
     * 病例报告
     */
    public static final int AI_CHAT_CASE_REPORT = 416;

    /**
     * Each value from 411 to 417 is taken once: diagnosis 411, innovative treatments 412, this one
     * 413, research progress 414, guidelines 415, case report 416 and check interpretation 417.
     * Their declarations are scattered through the file.
     */
    public static final int AI_CHAT_DISEASE_ENCYCLOPEDIA = 413;

    /*研究进展*/
    public static final int AI_CHAT_RESEARCH_PROGRESS = 414;
    /*流式问答*/
    //专病专药创新
    public static final int AI_CHAT_INNOVATIVE_TREATMENTS = 412;

    /*学习*/
    public static final int AI_CHAT_STUDY_LITERATURE_READING = 611;
    /**
     * The study codes run 611 to 616 as consecutive literals, and the patient-assistance code 712
     * follows them on its own.
     */
    public static final int AI_CHAT_STUDY_COURSE_STUD = 612;
    public static final int AI_CHAT_STUDY_SHORT_VIDEO = 613;
    public static final int AI_CHAT_STANDARDIZED_TRAINING_EXAMINATION = 614;
    public static final int AI_CHAT_PROFESSIONAL_EXAMINATION = 615;
    public static final int AI_CHAT_OPERATION_VIDEO = 616;

    /*患者援助*/
    public static final int AI_CHAT_PATIENT_ASSISTANCE = 712;

}

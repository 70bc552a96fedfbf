package com.velbera.jieyi.module_popular;

public final class R {
    private R() {
        super();
    }

    public static final class array {
        public static int conference_live_menus = 0x7f030000;
        public static int popular_menu = 0x7f03000b;

        private array() {}
    }

    public static final class color {
        public static int FFFFFF = 0x7f060000;
        public static int black = 0x7f060030;
        public static int color_000000 = 0x7f060055;
        public static int color_00FFFFFF = 0x7f060058;
        public static int color_1A1B20 = 0x7f060062;
        public static int color_2855C3 = 0x7f060066;
        public static int color_28A1FE = 0x7f060069;
        public static int color_326CFF = 0x7f06006e;
        public static int color_333333 = 0x7f060070;
        public static int color_393A3E = 0x7f060073;
        public static int color_393A44 = 0x7f060074;
        public static int color_616161 = 0x7f060081;
        public static int color_666666 = 0x7f060087;
        public static int color_7237FC = 0x7f06008d;
        public static int color_80000000 = 0x7f060090;
        public static int color_929292 = 0x7f06009e;
        public static int color_979797 = 0x7f0600a0;
        public static int color_999999 = 0x7f0600a2;
        public static int color_B2B2B2 = 0x7f0600af;
        public static int color_BBBBBB = 0x7f0600bb;
        public static int color_CCCCCC = 0x7f0600c1;
        public static int color_EEEFF2 = 0x7f0600ef;
        public static int color_F1F1F1 = 0x7f0600f9;
        public static int color_F2F2F2 = 0x7f0600fb;
        public static int color_F4F4F4 = 0x7f060102;
        public static int color_F57058 = 0x7f060106;
        public static int color_F5F7FB = 0x7f060108;
        public static int color_F6F7F9 = 0x7f06010c;
        public static int color_F6F7FB = 0x7f06010d;
        public static int color_FFFFFF = 0x7f060129;
        public static int color_red = 0x7f06014b;
        public static int white = 0x7f0604e8;

        private color() {}
    }

    public static final class drawable {
        public static int collection_shape = 0x7f080086;
        public static int shape_small_like = 0x7f0801ce;
        public static int video_collection_shape = 0x7f0801e9;

        private drawable() {}
    }

    public static final class id {
        public static int animation_view = 0x7f090068;
        public static int author = 0x7f090073;
        public static int banner = 0x7f09007f;
        public static int bt_id = 0x7f09009d;
        public static int classicsFooter = 0x7f0900d2;
        public static int customRecyclerView = 0x7f0900ff;
        public static int customRefreshRecyclerView = 0x7f090100;
        public static int customSearchBox = 0x7f090101;
        public static int diseaseLinearlayout = 0x7f09011e;
        public static int edit_comment = 0x7f09013c;
        public static int empty_view = 0x7f090155;
        public static int filterFrameLayout = 0x7f090173;
        public static int firstRecyclerView = 0x7f090177;
        public static int frameLayout = 0x7f09018b;
        public static int imageVip = 0x7f0901be;
        public static int imageview = 0x7f0901c2;
        public static int img = 0x7f0901c5;
        public static int img_back = 0x7f0901d2;
        public static int img_choose = 0x7f0901d8;
        public static int img_first_commend = 0x7f0901ed;
        public static int img_go_top = 0x7f0901f1;
        public static int img_head = 0x7f0901f5;
        public static int iv_back = 0x7f090253;
        public static int iv_bg = 0x7f090254;
        public static int iv_content = 0x7f090256;
        public static int iv_head = 0x7f09025b;
        public static int iv_id = 0x7f09025d;
        public static int iv_id1 = 0x7f09025e;
        public static int iv_like = 0x7f090260;
        public static int iv_meeting = 0x7f090262;
        public static int iv_pic = 0x7f090264;
        public static int iv_share = 0x7f09026b;
        public static int jz_video = 0x7f090276;
        public static int lin_all = 0x7f09028b;
        public static int lin_filter = 0x7f090298;
        public static int lin_id = 0x7f09029d;
        public static int lin_live_area = 0x7f0902a1;
        public static int lin_live_department = 0x7f0902a2;
        public static int lin_live_time = 0x7f0902a3;
        public static int lin_more = 0x7f0902a7;
        public static int lin_operate = 0x7f0902ac;
        public static int lin_video = 0x7f0902bb;
        public static int line_view = 0x7f0902c3;
        public static int linearlayout = 0x7f0902cb;
        public static int ll_bottom = 0x7f0902e4;
        public static int ll_commend = 0x7f0902ee;
        public static int ll_info = 0x7f090317;
        public static int ll_info_more = 0x7f090318;
        public static int ll_input_commend = 0x7f090319;
        public static int ll_more = 0x7f09032b;
        public static int ll_no_data = 0x7f090330;
        public static int ll_par = 0x7f090339;
        public static int ll_to_name = 0x7f090361;
        public static int ll_video = 0x7f090365;
        public static int ll_video_content = 0x7f090366;
        public static int ll_video_info = 0x7f090367;
        public static int ll_video_more = 0x7f090368;
        public static int load_layout = 0x7f09036d;
        public static int lookAll = 0x7f090377;
        public static int magic_indicator = 0x7f09037e;
        public static int main = 0x7f090380;
        public static int menu = 0x7f0903a1;
        public static int pic = 0x7f09041a;
        public static int progressBar = 0x7f09042a;
        public static int recentNew = 0x7f090469;
        public static int recommend = 0x7f09046a;
        public static int recyclerView = 0x7f09046f;
        public static int recyclerview = 0x7f090471;
        public static int refreshLayout = 0x7f090474;
        public static int relativeLayout = 0x7f090476;
        public static int rl_bottom = 0x7f0904a1;
        public static int rl_doctor_info = 0x7f0904a8;
        public static int rl_edit_par = 0x7f0904ab;
        public static int rl_id = 0x7f0904b0;
        public static int rl_recommend = 0x7f0904c4;
        public static int rl_top = 0x7f0904c9;
        public static int rlid = 0x7f0904cb;
        public static int rv_info = 0x7f0904e4;
        public static int rv_list = 0x7f0904e5;
        public static int rv_reply_comment = 0x7f0904f5;
        public static int rv_video = 0x7f0904ff;
        public static int scrollView = 0x7f09051c;
        public static int scroll_view = 0x7f09051d;
        public static int secondRecyclerView = 0x7f09052c;
        public static int shortVideo = 0x7f090536;
        public static int slidingTabLayout = 0x7f090541;
        public static int subTitle = 0x7f09056b;
        public static int time = 0x7f0905a3;
        public static int title = 0x7f0905a5;
        public static int title_bar = 0x7f0905a8;
        public static int tv_administrative = 0x7f0905f1;
        public static int tv_appointment = 0x7f090608;
        public static int tv_author = 0x7f09060b;
        public static int tv_certification = 0x7f090631;
        public static int tv_city = 0x7f090637;
        public static int tv_close_num = 0x7f09063a;
        public static int tv_comment = 0x7f09063e;
        public static int tv_count = 0x7f090654;
        public static int tv_countries = 0x7f090656;
        public static int tv_create = 0x7f090657;
        public static int tv_create_time = 0x7f09065a;
        public static int tv_department = 0x7f090666;
        public static int tv_disease = 0x7f09066b;
        public static int tv_doc = 0x7f090670;
        public static int tv_doctor_hospital = 0x7f090673;
        public static int tv_doctor_name = 0x7f090675;
        public static int tv_doctor_title = 0x7f090678;
        public static int tv_education = 0x7f09068e;
        public static int tv_expertise = 0x7f090693;
        public static int tv_favorite = 0x7f090696;
        public static int tv_filter = 0x7f09069b;
        public static int tv_follow_doctor = 0x7f0906a8;
        public static int tv_honorary_award = 0x7f0906cf;
        public static int tv_id2 = 0x7f0906d8;
        public static int tv_individual = 0x7f0906e1;
        public static int tv_learn_more = 0x7f0906ee;
        public static int tv_like = 0x7f0906ef;
        public static int tv_like_num = 0x7f0906f0;
        public static int tv_link = 0x7f0906f2;
        public static int tv_live_area = 0x7f0906f3;
        public static int tv_live_department = 0x7f0906f4;
        public static int tv_more_num = 0x7f09071a;
        public static int tv_name = 0x7f090720;
        public static int tv_nick_name = 0x7f090727;
        public static int tv_no_filter = 0x7f09072a;
        public static int tv_num = 0x7f09072b;
        public static int tv_observation_center = 0x7f09072d;
        public static int tv_past_record = 0x7f090740;
        public static int tv_play_num = 0x7f090747;
        public static int tv_readings = 0x7f090763;
        public static int tv_recommend = 0x7f090766;
        public static int tv_reply = 0x7f090770;
        public static int tv_reply_like = 0x7f090771;
        public static int tv_reset = 0x7f090775;
        public static int tv_sb_title = 0x7f090779;
        public static int tv_scientific_expertise = 0x7f09077d;
        public static int tv_sub_title = 0x7f0907a5;
        public static int tv_subtitle = 0x7f0907a7;
        public static int tv_suname = 0x7f0907af;
        public static int tv_sure = 0x7f0907b0;
        public static int tv_sutitle = 0x7f0907b1;
        public static int tv_technical = 0x7f0907b6;
        public static int tv_tilte = 0x7f0907bb;
        public static int tv_time = 0x7f0907bc;
        public static int tv_title = 0x7f0907c2;
        public static int tv_to_name = 0x7f0907c5;
        public static int tv_type = 0x7f0907ca;
        public static int tv_url = 0x7f0907d1;
        public static int tv_video1 = 0x7f0907d9;
        public static int tv_video2 = 0x7f0907da;
        public static int tv_video3 = 0x7f0907db;
        public static int tv_video_content = 0x7f0907dc;
        public static int tv_video_day = 0x7f0907dd;
        public static int tv_video_title = 0x7f0907de;
        public static int tv_video_view_num = 0x7f0907df;
        public static int tv_yean = 0x7f0907eb;
        public static int view = 0x7f09080f;
        public static int viewPager = 0x7f090811;
        public static int viewPager1 = 0x7f090812;
        public static int wb_id = 0x7f090821;

        private id() {}
    }

    public static final class layout {
        public static int activity_ai_related_video = 0x7f0c0033;
        public static int activity_awesome_doctor = 0x7f0c0035;
        public static int activity_awesome_doctor_details = 0x7f0c0036;
        public static int activity_community_search_result = 0x7f0c003f;
        public static int activity_conference_live = 0x7f0c0040;
        public static int activity_conference_preview_details = 0x7f0c0041;
        public static int activity_doctor_info = 0x7f0c0047;
        public static int activity_harvard_news = 0x7f0c005b;
        public static int activity_harvard_news_details_activity = 0x7f0c005c;
        public static int activity_harvard_online = 0x7f0c005d;
        public static int activity_information_detail = 0x7f0c007c;
        public static int activity_information_list = 0x7f0c007d;
        public static int activity_live_list = 0x7f0c007f;
        public static int activity_live_meeting_details = 0x7f0c0080;
        public static int activity_patient_detail = 0x7f0c0093;
        public static int activity_popular_search_result = 0x7f0c0097;
        public static int activity_search_result = 0x7f0c00a8;
        public static int activity_short_video = 0x7f0c00ae;
        public static int activity_video_detail = 0x7f0c00b5;
        public static int activity_video_detail_no_web = 0x7f0c00b6;
        public static int activity_video_list = 0x7f0c00b7;
        public static int activity_video_list_new = 0x7f0c00b8;
        public static int collection_layout = 0x7f0c00c1;
        public static int item_awesome_doctor = 0x7f0c00f9;
        public static int item_child_layout = 0x7f0c00fc;
        public static int item_collection = 0x7f0c0102;
        public static int item_consulting = 0x7f0c0105;
        public static int item_disease_par_item = 0x7f0c010e;
        public static int item_father_layout = 0x7f0c0128;
        public static int item_meeting = 0x7f0c0145;
        public static int item_meeting_notice = 0x7f0c0146;
        public static int item_patient_comment = 0x7f0c0151;
        public static int item_patient_comment_reply = 0x7f0c0152;
        public static int item_patient_major_comment_reply = 0x7f0c0153;
        public static int item_popular_banner = 0x7f0c0154;
        public static int item_popular_hot_video = 0x7f0c0155;
        public static int item_popular_king_kong = 0x7f0c0156;
        public static int item_popular_live = 0x7f0c0157;
        public static int item_popular_live_item = 0x7f0c0158;
        public static int item_popular_no_data = 0x7f0c0159;
        public static int item_popular_recently_updated = 0x7f0c015a;
        public static int item_popular_recommendations = 0x7f0c015b;
        public static int item_popular_recommendations_new = 0x7f0c015c;
        public static int item_popular_search_model = 0x7f0c015d;
        public static int item_popular_short_video = 0x7f0c015e;
        public static int item_smallvideo = 0x7f0c018b;
        public static int item_video = 0x7f0c0192;
        public static int item_vp = 0x7f0c0193;
        public static int layout_community = 0x7f0c01c3;
        public static int layout_community_tab_filer = 0x7f0c01c4;
        public static int layout_disease_filter_popupwindow = 0x7f0c01c8;
        public static int layout_live = 0x7f0c01f7;
        public static int layout_meeting_notice = 0x7f0c01f8;
        public static int layout_popular = 0x7f0c0214;
        public static int layout_video_list_item = 0x7f0c0233;

        private layout() {}
    }

    public static final class mipmap {
        public static int icon_choose = 0x7f0f0067;
        public static int icon_doctor_article_view_num = 0x7f0f007f;
        public static int icon_fire = 0x7f0f00a2;
        public static int icon_harvard = 0x7f0f00ae;
        public static int icon_harvard1 = 0x7f0f00af;
        public static int icon_harvard10 = 0x7f0f00b0;
        public static int icon_harvard2 = 0x7f0f00b1;
        public static int icon_harvard3 = 0x7f0f00b2;
        public static int icon_harvard4 = 0x7f0f00b3;
        public static int icon_harvard5 = 0x7f0f00b4;
        public static int icon_harvard6 = 0x7f0f00b5;
        public static int icon_harvard7 = 0x7f0f00b6;
        public static int icon_harvard8 = 0x7f0f00b7;
        public static int icon_harvard9 = 0x7f0f00b8;
        public static int icon_head = 0x7f0f00b9;
        public static int icon_more_videos = 0x7f0f0139;
        public static int icon_playback = 0x7f0f015c;
        public static int icon_recommend = 0x7f0f0167;
        public static int icon_reply_like = 0x7f0f0175;
        public static int icon_reply_like_true = 0x7f0f0176;
        public static int icon_small_like_false = 0x7f0f01a2;
        public static int icon_small_video = 0x7f0f01a3;
        public static int icon_video_shape = 0x7f0f01bc;
        public static int icon_white_disappear = 0x7f0f01bf;

        private mipmap() {}
    }
}

package com.velbera.lib_base;

public final class R {
  private R() {}

  public static final class array {
    public static int doctor_detail_menu=2130903041;

    public static int doctor_details_recommended_doctor_menu=2130903044;

    public static int home_search=2130903046;

    public static int hospital_menu=2130903047;

    public static int hospital_menus=2130903048;

    public static int search_doctor=2130903052;

    private array() {
    }
  }

  public static final class attr {
    public static int aiCharIsClickable=2130772009;

    public static int aspectRatio=2130772030;

    public static int backgroundDrawable=2130772046;

    public static int borderColor=2130772108;

    public static int borderWidth=2130772111;

    public static int bottomLeftRadius=2130772115;

    public static int bottomRightRadius=2130772117;

    public static int cornerRadius=2130772332;

    public static int cornersRadius=2130772338;

    public static int fillDrawable=2130772471;

    public static int generateType=2130772526;

    public static int grade=2130772529;

    public static int gradeCount=2130772530;

    public static int gradeHeight=2130772531;

    public static int gradeSpace=2130772532;

    public static int gradeStep=2130772533;

    public static int gradeWidth=2130772534;

    public static int halfDrawable=2130772536;

    public static int hintText=2130772552;

    public static int hintTexts=2130772555;

    public static int isClickable=2130772587;

    public static int isRalTime=2130772592;

    public static int isRequestFocus=2130772593;

    public static int isShowSearchButton=2130772594;

    public static int left_bottom_radius=2130772729;

    public static int left_top_radius=2130772730;

    public static int letterColor=2130772731;

    public static int letterSize=2130772732;

    public static int mv_backgroundColor=2130772902;

    public static int mv_cornerRadius=2130772903;

    public static int mv_isRadiusHalfHeight=2130772904;

    public static int mv_isWidthHeightEqual=2130772905;

    public static int mv_strokeColor=2130772906;

    public static int mv_strokeWidth=2130772907;

    public static int normalDrawable=2130772917;

    public static int offsetY=2130772921;

    public static int property=2130772973;

    public static int radius=2130772985;

    public static int right_bottom_radius=2130773001;

    public static int right_top_radius=2130773002;

    public static int rl_aspect_ratio=2130773004;

    public static int rl_corner_radius=2130773005;

    public static int rl_left_bottom_radius=2130773006;

    public static int rl_left_top_radius=2130773007;

    public static int rl_right_bottom_radius=2130773008;

    public static int rl_right_top_radius=2130773009;

    public static int rv_backgroundColor=2130773013;

    public static int rv_backgroundPressColor=2130773014;

    public static int rv_cornerRadius=2130773015;

    public static int rv_cornerRadius_BL=2130773016;

    public static int rv_cornerRadius_BR=2130773017;

    public static int rv_cornerRadius_TL=2130773018;

    public static int rv_cornerRadius_TR=2130773019;

    public static int rv_endColor=2130773020;

    public static int rv_isRadiusHalfHeight=2130773021;

    public static int rv_isRippleEnable=2130773022;

    public static int rv_isWidthHeightEqual=2130773023;

    public static int rv_orientationr=2130773024;

    public static int rv_startColor=2130773025;

    public static int rv_strokeColor=2130773026;

    public static int rv_strokePressColor=2130773027;

    public static int rv_strokeWidth=2130773028;

    public static int rv_textPressColor=2130773029;

    public static int scaleProvideX=2130773032;

    public static int scaleProvideY=2130773033;

    public static int tag_Spacing=2130773278;

    public static int text_Color=2130773344;

    public static int text_Size=2130773345;

    public static int tl_bar_color=2130773395;

    public static int tl_bar_stroke_color=2130773396;

    public static int tl_bar_stroke_width=2130773397;

    public static int tl_divider_color=2130773398;

    public static int tl_divider_padding=2130773399;

    public static int tl_divider_width=2130773400;

    public static int tl_iconGravity=2130773401;

    public static int tl_iconHeight=2130773402;

    public static int tl_iconMargin=2130773403;

    public static int tl_iconVisible=2130773404;

    public static int tl_iconWidth=2130773405;

    public static int tl_indicator_anim_duration=2130773406;

    public static int tl_indicator_anim_enable=2130773407;

    public static int tl_indicator_bounce_enable=2130773408;

    public static int tl_indicator_color=2130773409;

    public static int tl_indicator_corner_radius=2130773410;

    public static int tl_indicator_gravity=2130773411;

    public static int tl_indicator_height=2130773412;

    public static int tl_indicator_margin_bottom=2130773413;

    public static int tl_indicator_margin_left=2130773414;

    public static int tl_indicator_margin_right=2130773415;

    public static int tl_indicator_margin_top=2130773416;

    public static int tl_indicator_style=2130773417;

    public static int tl_indicator_width=2130773418;

    public static int tl_indicator_width_equal_title=2130773419;

    public static int tl_tab_padding=2130773432;

    public static int tl_tab_space_equal=2130773433;

    public static int tl_tab_width=2130773434;

    public static int tl_textAllCaps=2130773435;

    public static int tl_textBold=2130773436;

    public static int tl_textSelectColor=2130773437;

    public static int tl_textSelectsize=2130773438;

    public static int tl_textUnselectColor=2130773439;

    public static int tl_textsize=2130773440;

    public static int tl_underline_color=2130773441;

    public static int tl_underline_gravity=2130773442;

    public static int tl_underline_height=2130773443;

    public static int topLeftRadius=2130773454;

    public static int topRightRadius=2130773455;

    public static int underlineColor=2130773516;

    public static int underlineTopMargin=2130773517;

    public static int underlineWidth=2130773518;

    private attr() {
    }
  }

  public static final class color {
    public static int FFFFFF=2131099648;

    public static int black=2131099696;

    public static int black_10=2131099697;

    public static int black_40=2131099698;

    public static int black_5=2131099699;

    public static int black_50=2131099700;

    public static int black_80=2131099701;

    public static int color_000000=2131099733;

    public static int color_00D7F3=2131099735;

    public static int color_00FFFFFF=2131099736;

    public static int color_0552D5=2131099737;

    public static int color_08000000=2131099738;

    public static int color_111111=2131099741;

    public static int color_1154BF=2131099742;

    public static int color_206BED=2131099747;

    public static int color_2855C3=2131099750;

    public static int color_28A1FE=2131099753;

    public static int color_2954C4=2131099754;

    public static int color_323232=2131099757;

    public static int color_326CFF=2131099758;

    public static int color_333333=2131099760;

    public static int color_393A3E=2131099763;

    public static int color_44C131=2131099768;

    public static int color_4553F6=2131099769;

    public static int color_4B639F=2131099771;

    public static int color_4B7EFF=2131099772;

    public static int color_553016=2131099775;

    public static int color_5A81E2=2131099776;

    public static int color_616161=2131099777;

    public static int color_666666=2131099783;

    public static int color_686868=2131099784;

    public static int color_6A6A6A=2131099785;

    public static int color_6F3E20=2131099787;

    public static int color_707070=2131099788;

    public static int color_7237FC=2131099789;

    public static int color_7CA1FF=2131099791;

    public static int color_80F6F6F6=2131099794;

    public static int color_80FFFFFF=2131099795;

    public static int color_888888=2131099799;

    public static int color_8C5E46=2131099801;

    public static int color_8F8F8F=2131099803;

    public static int color_90C98E=2131099804;

    public static int color_919AFF=2131099805;

    public static int color_948F8F=2131099807;

    public static int color_979797=2131099808;

    public static int color_999999=2131099810;

    public static int color_9cadca=2131099814;

    public static int color_A2B9F5=2131099816;

    public static int color_A4A4A4=2131099817;

    public static int color_A4D7FF=2131099818;

    public static int color_AD6226=2131099820;

    public static int color_ADADAD=2131099821;

    public static int color_B0B0B0=2131099822;

    public static int color_B3B3B3=2131099824;

    public static int color_B63CCC=2131099826;

    public static int color_B8B8B8=2131099831;

    public static int color_B9CDFF=2131099833;

    public static int color_BBBBBB=2131099835;

    public static int color_BCBCBC=2131099836;

    public static int color_C7000000=2131099839;

    public static int color_CCCCCC=2131099841;

    public static int color_CDDCFF=2131099843;

    public static int color_D0D0D0=2131099844;

    public static int color_D3D3D3=2131099845;

    public static int color_D3E0FF=2131099846;

    public static int color_D4D4D4=2131099848;

    public static int color_D56A1A=2131099849;

    public static int color_D7D7D7=2131099850;

    public static int color_D8D8D8=2131099851;

    public static int color_D9D9D9=2131099852;

    public static int color_DADADA=2131099853;

    public static int color_DFDFDF=2131099856;

    public static int color_E1E1E1=2131099858;

    public static int color_E2E2E2=2131099860;

    public static int color_E2EBFC=2131099861;

    public static int color_E9E9E9=2131099871;

    public static int color_E9F5FF=2131099874;

    public static int color_EAEAEA=2131099875;

    public static int color_EAF0FF=2131099876;

    public static int color_ECECEC=2131099880;

    public static int color_ECF2FF=2131099882;

    public static int color_EDEDED=2131099883;

    public static int color_EEEFF2=2131099887;

    public static int color_EEF3FF=2131099888;

    public static int color_EFEFEF=2131099891;

    public static int color_F0F4FF=2131099895;

    public static int color_F1F1F1=2131099897;

    public static int color_F2F2F2=2131099899;

    public static int color_F2F3F5=2131099900;

    public static int color_F2F6FF=2131099901;

    public static int color_F3F3F3=2131099902;

    public static int color_F3F4F8=2131099903;

    public static int color_F3F6FF=2131099904;

    public static int color_F3F7FF=2131099905;

    public static int color_F4F4F4=2131099906;

    public static int color_F4F6F7=2131099907;

    public static int color_F4F8F9=2131099908;

    public static int color_F57058=2131099910;

    public static int color_F5F5F5=2131099911;

    public static int color_F5F7FB=2131099912;

    public static int color_F62819=2131099914;

    public static int color_F6F6F6=2131099915;

    public static int color_F6F7F9=2131099916;

    public static int color_F6F7FB=2131099917;

    public static int color_F7D9FF=2131099918;

    public static int color_F7F7F7=2131099919;

    public static int color_F7FAFF=2131099921;

    public static int color_F8F8F8=2131099923;

    public static int color_F8FAFF=2131099924;

    public static int color_FAFAFA=2131099928;

    public static int color_FBE2FF=2131099929;

    public static int color_FC493A=2131099930;

    public static int color_FF2740=2131099932;

    public static int color_FF9C57=2131099935;

    public static int color_FFC145=2131099940;

    public static int color_FFD44D=2131099941;

    public static int color_FFECC2=2131099942;

    public static int color_FFEDDF=2131099943;

    public static int color_FFFFFF=2131099945;

    public static int color_cdcdcd=2131099946;

    public static int color_f0f0f0=2131099968;

    public static int color_f2a744=2131099971;

    public static int transparent=2131100900;

    public static int white=2131100904;

    public static int white_12=2131100905;

    public static int white_20=2131100906;

    public static int white_80=2131100907;

    private color() {
    }
  }

  public static final class dimen {
    public static int activity_horizontal_margin=2131165265;

    public static int activity_vertical_margin=2131165266;

    public static int common_margin=2131165272;

    public static int dp_0=2131165335;

    public static int dp_0_1=2131165336;

    public static int dp_0_5=2131165337;

    public static int dp_1=2131165338;

    public static int dp_10=2131165339;

    public static int dp_100=2131165340;

    public static int dp_101=2131165341;

    public static int dp_102=2131165342;

    public static int dp_103=2131165343;

    public static int dp_104=2131165344;

    public static int dp_105=2131165345;

    public static int dp_106=2131165346;

    public static int dp_107=2131165347;

    public static int dp_108=2131165348;

    public static int dp_109=2131165349;

    public static int dp_11=2131165350;

    public static int dp_110=2131165351;

    public static int dp_111=2131165352;

    public static int dp_112=2131165353;

    public static int dp_113=2131165354;

    public static int dp_114=2131165355;

    public static int dp_115=2131165356;

    public static int dp_116=2131165357;

    public static int dp_117=2131165358;

    public static int dp_118=2131165359;

    public static int dp_119=2131165360;

    public static int dp_12=2131165361;

    public static int dp_120=2131165362;

    public static int dp_121=2131165363;

    public static int dp_122=2131165364;

    public static int dp_123=2131165365;

    public static int dp_124=2131165366;

    public static int dp_125=2131165367;

    public static int dp_126=2131165368;

    public static int dp_127=2131165369;

    public static int dp_128=2131165370;

    public static int dp_129=2131165371;

    public static int dp_13=2131165372;

    public static int dp_130=2131165373;

    public static int dp_131=2131165374;

    public static int dp_132=2131165375;

    public static int dp_133=2131165376;

    public static int dp_134=2131165377;

    public static int dp_135=2131165378;

    public static int dp_136=2131165379;

    public static int dp_137=2131165380;

    public static int dp_138=2131165381;

    public static int dp_139=2131165382;

    public static int dp_14=2131165383;

    public static int dp_140=2131165384;

    public static int dp_141=2131165385;

    public static int dp_142=2131165386;

    public static int dp_143=2131165387;

    public static int dp_144=2131165388;

    public static int dp_145=2131165389;

    public static int dp_146=2131165390;

    public static int dp_147=2131165391;

    public static int dp_148=2131165392;

    public static int dp_149=2131165393;

    public static int dp_15=2131165394;

    public static int dp_150=2131165395;

    public static int dp_151=2131165396;

    public static int dp_152=2131165397;

    public static int dp_153=2131165398;

    public static int dp_154=2131165399;

    public static int dp_155=2131165400;

    public static int dp_156=2131165401;

    public static int dp_157=2131165402;

    public static int dp_158=2131165403;

    public static int dp_159=2131165404;

    public static int dp_16=2131165405;

    public static int dp_160=2131165406;

    public static int dp_161=2131165407;

    public static int dp_162=2131165408;

    public static int dp_163=2131165409;

    public static int dp_164=2131165410;

    public static int dp_165=2131165411;

    public static int dp_166=2131165412;

    public static int dp_167=2131165413;

    public static int dp_168=2131165414;

    public static int dp_169=2131165415;

    public static int dp_17=2131165416;

    public static int dp_170=2131165417;

    public static int dp_171=2131165418;

    public static int dp_172=2131165419;

    public static int dp_173=2131165420;

    public static int dp_174=2131165421;

    public static int dp_175=2131165422;

    public static int dp_176=2131165423;

    public static int dp_177=2131165424;

    public static int dp_178=2131165425;

    public static int dp_179=2131165426;

    public static int dp_18=2131165427;

    public static int dp_180=2131165428;

    public static int dp_181=2131165429;

    public static int dp_182=2131165430;

    public static int dp_183=2131165431;

    public static int dp_184=2131165432;

    public static int dp_185=2131165433;

    public static int dp_186=2131165434;

    public static int dp_187=2131165435;

    public static int dp_188=2131165436;

    public static int dp_189=2131165437;

    public static int dp_19=2131165438;

    public static int dp_190=2131165439;

    public static int dp_191=2131165440;

    public static int dp_192=2131165441;

    public static int dp_193=2131165442;

    public static int dp_194=2131165443;

    public static int dp_195=2131165444;

    public static int dp_196=2131165445;

    public static int dp_197=2131165446;

    public static int dp_198=2131165447;

    public static int dp_199=2131165448;

    public static int dp_1_5=2131165449;

    public static int dp_2=2131165450;

    public static int dp_20=2131165451;

    public static int dp_200=2131165452;

    public static int dp_201=2131165453;

    public static int dp_202=2131165454;

    public static int dp_203=2131165455;

    public static int dp_204=2131165456;

    public static int dp_205=2131165457;

    public static int dp_206=2131165458;

    public static int dp_207=2131165459;

    public static int dp_208=2131165460;

    public static int dp_209=2131165461;

    public static int dp_21=2131165462;

    public static int dp_210=2131165463;

    public static int dp_211=2131165464;

    public static int dp_212=2131165465;

    public static int dp_213=2131165466;

    public static int dp_214=2131165467;

    public static int dp_215=2131165468;

    public static int dp_216=2131165469;

    public static int dp_217=2131165470;

    public static int dp_218=2131165471;

    public static int dp_219=2131165472;

    public static int dp_22=2131165473;

    public static int dp_220=2131165474;

    public static int dp_221=2131165475;

    public static int dp_222=2131165476;

    public static int dp_223=2131165477;

    public static int dp_224=2131165478;

    public static int dp_225=2131165479;

    public static int dp_226=2131165480;

    public static int dp_227=2131165481;

    public static int dp_228=2131165482;

    public static int dp_229=2131165483;

    public static int dp_23=2131165484;

    public static int dp_230=2131165485;

    public static int dp_231=2131165486;

    public static int dp_232=2131165487;

    public static int dp_233=2131165488;

    public static int dp_234=2131165489;

    public static int dp_235=2131165490;

    public static int dp_236=2131165491;

    public static int dp_237=2131165492;

    public static int dp_238=2131165493;

    public static int dp_239=2131165494;

    public static int dp_24=2131165495;

    public static int dp_240=2131165496;

    public static int dp_241=2131165497;

    public static int dp_242=2131165498;

    public static int dp_243=2131165499;

    public static int dp_244=2131165500;

    public static int dp_245=2131165501;

    public static int dp_246=2131165502;

    public static int dp_247=2131165503;

    public static int dp_248=2131165504;

    public static int dp_249=2131165505;

    public static int dp_25=2131165506;

    public static int dp_250=2131165507;

    public static int dp_251=2131165508;

    public static int dp_252=2131165509;

    public static int dp_253=2131165510;

    public static int dp_254=2131165511;

    public static int dp_255=2131165512;

    public static int dp_256=2131165513;

    public static int dp_257=2131165514;

    public static int dp_258=2131165515;

    public static int dp_259=2131165516;

    public static int dp_26=2131165517;

    public static int dp_260=2131165518;

    public static int dp_261=2131165519;

    public static int dp_262=2131165520;

    public static int dp_263=2131165521;

    public static int dp_264=2131165522;

    public static int dp_265=2131165523;

    public static int dp_266=2131165524;

    public static int dp_267=2131165525;

    public static int dp_268=2131165526;

    public static int dp_269=2131165527;

    public static int dp_27=2131165528;

    public static int dp_270=2131165529;

    public static int dp_271=2131165530;

    public static int dp_272=2131165531;

    public static int dp_273=2131165532;

    public static int dp_274=2131165533;

    public static int dp_275=2131165534;

    public static int dp_276=2131165535;

    public static int dp_277=2131165536;

    public static int dp_278=2131165537;

    public static int dp_279=2131165538;

    public static int dp_28=2131165539;

    public static int dp_280=2131165540;

    public static int dp_281=2131165541;

    public static int dp_282=2131165542;

    public static int dp_283=2131165543;

    public static int dp_284=2131165544;

    public static int dp_285=2131165545;

    public static int dp_286=2131165546;

    public static int dp_287=2131165547;

    public static int dp_288=2131165548;

    public static int dp_289=2131165549;

    public static int dp_29=2131165550;

    public static int dp_290=2131165551;

    public static int dp_291=2131165552;

    public static int dp_292=2131165553;

    public static int dp_293=2131165554;

    public static int dp_294=2131165555;

    public static int dp_295=2131165556;

    public static int dp_296=2131165557;

    public static int dp_297=2131165558;

    public static int dp_298=2131165559;

    public static int dp_299=2131165560;

    public static int dp_2_5=2131165561;

    public static int dp_3=2131165562;

    public static int dp_30=2131165563;

    public static int dp_300=2131165564;

    public static int dp_301=2131165565;

    public static int dp_302=2131165566;

    public static int dp_303=2131165567;

    public static int dp_304=2131165568;

    public static int dp_305=2131165569;

    public static int dp_306=2131165570;

    public static int dp_307=2131165571;

    public static int dp_308=2131165572;

    public static int dp_309=2131165573;

    public static int dp_31=2131165574;

    public static int dp_310=2131165575;

    public static int dp_311=2131165576;

    public static int dp_312=2131165577;

    public static int dp_313=2131165578;

    public static int dp_314=2131165579;

    public static int dp_315=2131165580;

    public static int dp_316=2131165581;

    public static int dp_317=2131165582;

    public static int dp_318=2131165583;

    public static int dp_319=2131165584;

    public static int dp_32=2131165585;

    public static int dp_320=2131165586;

    public static int dp_321=2131165587;

    public static int dp_322=2131165588;

    public static int dp_323=2131165589;

    public static int dp_324=2131165590;

    public static int dp_325=2131165591;

    public static int dp_326=2131165592;

    public static int dp_327=2131165593;

    public static int dp_328=2131165594;

    public static int dp_329=2131165595;

    public static int dp_33=2131165596;

    public static int dp_330=2131165597;

    public static int dp_331=2131165598;

    public static int dp_332=2131165599;

    public static int dp_333=2131165600;

    public static int dp_334=2131165601;

    public static int dp_335=2131165602;

    public static int dp_336=2131165603;

    public static int dp_337=2131165604;

    public static int dp_338=2131165605;

    public static int dp_339=2131165606;

    public static int dp_34=2131165607;

    public static int dp_340=2131165608;

    public static int dp_341=2131165609;

    public static int dp_342=2131165610;

    public static int dp_343=2131165611;

    public static int dp_344=2131165612;

    public static int dp_345=2131165613;

    public static int dp_346=2131165614;

    public static int dp_347=2131165615;

    public static int dp_348=2131165616;

    public static int dp_349=2131165617;

    public static int dp_35=2131165618;

    public static int dp_350=2131165619;

    public static int dp_351=2131165620;

    public static int dp_352=2131165621;

    public static int dp_353=2131165622;

    public static int dp_354=2131165623;

    public static int dp_355=2131165624;

    public static int dp_356=2131165625;

    public static int dp_357=2131165626;

    public static int dp_358=2131165627;

    public static int dp_359=2131165628;

    public static int dp_36=2131165629;

    public static int dp_360=2131165630;

    public static int dp_365=2131165631;

    public static int dp_37=2131165632;

    public static int dp_370=2131165633;

    public static int dp_376=2131165634;

    public static int dp_38=2131165635;

    public static int dp_39=2131165636;

    public static int dp_3_5=2131165637;

    public static int dp_4=2131165638;

    public static int dp_40=2131165639;

    public static int dp_400=2131165640;

    public static int dp_41=2131165641;

    public static int dp_410=2131165642;

    public static int dp_42=2131165643;

    public static int dp_422=2131165644;

    public static int dp_43=2131165645;

    public static int dp_44=2131165646;

    public static int dp_45=2131165647;

    public static int dp_450=2131165648;

    public static int dp_46=2131165649;

    public static int dp_465=2131165650;

    public static int dp_47=2131165651;

    public static int dp_470=2131165652;

    public static int dp_472=2131165653;

    public static int dp_475=2131165654;

    public static int dp_48=2131165655;

    public static int dp_480=2131165656;

    public static int dp_485=2131165657;

    public static int dp_49=2131165658;

    public static int dp_490=2131165659;

    public static int dp_496=2131165660;

    public static int dp_4_5=2131165661;

    public static int dp_5=2131165662;

    public static int dp_50=2131165663;

    public static int dp_500=2131165664;

    public static int dp_51=2131165665;

    public static int dp_52=2131165666;

    public static int dp_53=2131165667;

    public static int dp_54=2131165668;

    public static int dp_55=2131165669;

    public static int dp_56=2131165670;

    public static int dp_57=2131165671;

    public static int dp_58=2131165672;

    public static int dp_59=2131165673;

    public static int dp_6=2131165674;

    public static int dp_60=2131165675;

    public static int dp_600=2131165676;

    public static int dp_61=2131165677;

    public static int dp_62=2131165678;

    public static int dp_63=2131165679;

    public static int dp_64=2131165680;

    public static int dp_640=2131165681;

    public static int dp_65=2131165682;

    public static int dp_66=2131165683;

    public static int dp_67=2131165684;

    public static int dp_68=2131165685;

    public static int dp_69=2131165686;

    public static int dp_7=2131165687;

    public static int dp_70=2131165688;

    public static int dp_71=2131165689;

    public static int dp_72=2131165690;

    public static int dp_720=2131165691;

    public static int dp_73=2131165692;

    public static int dp_74=2131165693;

    public static int dp_75=2131165694;

    public static int dp_76=2131165695;

    public static int dp_77=2131165696;

    public static int dp_78=2131165697;

    public static int dp_79=2131165698;

    public static int dp_8=2131165699;

    public static int dp_80=2131165700;

    public static int dp_81=2131165701;

    public static int dp_82=2131165702;

    public static int dp_83=2131165703;

    public static int dp_84=2131165704;

    public static int dp_85=2131165705;

    public static int dp_86=2131165706;

    public static int dp_87=2131165707;

    public static int dp_88=2131165708;

    public static int dp_89=2131165709;

    public static int dp_9=2131165710;

    public static int dp_90=2131165711;

    public static int dp_91=2131165712;

    public static int dp_92=2131165713;

    public static int dp_93=2131165714;

    public static int dp_94=2131165715;

    public static int dp_95=2131165716;

    public static int dp_96=2131165717;

    public static int dp_97=2131165718;

    public static int dp_98=2131165719;

    public static int dp_99=2131165720;

    public static int dp_m_1=2131165721;

    public static int dp_m_10=2131165722;

    public static int dp_m_12=2131165723;

    public static int dp_m_14=2131165724;

    public static int dp_m_2=2131165725;

    public static int dp_m_20=2131165726;

    public static int dp_m_30=2131165727;

    public static int dp_m_5=2131165728;

    public static int dp_m_50=2131165729;

    public static int dp_m_60=2131165730;

    public static int dp_m_8=2131165731;

    public static int sp_10=2131166390;

    public static int sp_11=2131166391;

    public static int sp_12=2131166392;

    public static int sp_13=2131166393;

    public static int sp_14=2131166394;

    public static int sp_15=2131166395;

    public static int sp_16=2131166396;

    public static int sp_17=2131166397;

    public static int sp_18=2131166398;

    public static int sp_19=2131166399;

    public static int sp_20=2131166400;

    public static int sp_21=2131166401;

    public static int sp_22=2131166402;

    public static int sp_23=2131166403;

    public static int sp_24=2131166404;

    public static int sp_25=2131166405;

    public static int sp_28=2131166406;

    public static int sp_30=2131166407;

    public static int sp_32=2131166408;

    public static int sp_34=2131166409;

    public static int sp_36=2131166410;

    public static int sp_38=2131166411;

    public static int sp_40=2131166412;

    public static int sp_42=2131166413;

    public static int sp_45=2131166414;

    public static int sp_48=2131166415;

    public static int sp_6=2131166416;

    public static int sp_7=2131166417;

    public static int sp_8=2131166418;

    public static int sp_9=2131166419;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int aim_tip_id_shape=2131230839;

    public static int bottom_dialog_shape=2131230842;

    public static int check_shape=2131230853;

    public static int custom_checkbox_selector=2131230855;

    public static int dialog_corners=2131230867;

    public static int dotted_line=2131230869;

    public static int hospital_doctor_bg=2131230874;

    public static int icon_dialog_loading=2131230897;

    public static int icon_rating_star_fill=2131230898;

    public static int icon_rating_star_half=2131230899;

    public static int icon_rating_star_off=2131230900;

    public static int icon_topic3=2131230901;

    public static int icon_topic4=2131230902;

    public static int img_shape_round_shape=2131230903;

    public static int like_question_round_shape=2131230965;

    public static int line=2131230966;

    public static int music_select=2131231025;

    public static int my_mistake_shape=2131231026;

    public static int navigation_health_btn_bg=2131231029;

    public static int navigation_homepage_btn_bg=2131231030;

    public static int navigation_item_bottom_selector=2131231031;

    public static int navigation_mall_btn_bg=2131231032;

    public static int navigation_mypage_btn_bg=2131231033;

    public static int navigation_yxb_btn_bg=2131231034;

    public static int progress_bar_ct=2131231052;

    public static int progress_bar_drawable=2131231053;

    public static int progress_bar_states=2131231054;

    public static int ps_image_placeholder=2131231099;

    public static int radio_text_select=2131231117;

    public static int rb_baby_bg_select=2131231118;

    public static int rb_baby_choose_bg=2131231119;

    public static int rb_baby_text_color_select=2131231120;

    public static int rb_baby_un_choose_bg=2131231121;

    public static int rb_filter_choose_bg=2131231124;

    public static int rb_filter_un_choose_bg=2131231125;

    public static int rb_sex_select=2131231126;

    public static int rb_time_filter_select=2131231128;

    public static int ripple_background=2131231131;

    public static int rotating_rotate=2131231132;

    public static int round_shape=2131231133;

    public static int selector_transparent=2131231153;

    public static int shape_ai_question=2131231154;

    public static int shape_ai_tag=2131231155;

    public static int shape_attachments=2131231156;

    public static int shape_bg_toast=2131231157;

    public static int shape_bottom_garden=2131231158;

    public static int shape_bottom_select_num=2131231159;

    public static int shape_current=2131231160;

    public static int shape_custom_search_box=2131231161;

    public static int shape_custom_search_box_botton=2131231162;

    public static int shape_doctor_tag=2131231163;

    public static int shape_drug_menu_selected=2131231164;

    public static int shape_hospital_name=2131231166;

    public static int shape_hospital_ranking=2131231167;

    public static int shape_intelligent_answers=2131231168;

    public static int shape_item_head=2131231169;

    public static int shape_item_historical_search=2131231170;

    public static int shape_loging=2131231171;

    public static int shape_more_image=2131231172;

    public static int shape_msgto_baby_bg=2131231173;

    public static int shape_msgto_bg=2131231174;

    public static int shape_msgto_hmo_bg=2131231175;

    public static int shape_msgto_yxb_bg=2131231176;

    public static int shape_nearby_hospitals=2131231177;

    public static int shape_permission_description_popup_bg=2131231178;

    public static int shape_round_shape=2131231179;

    public static int shape_search_results=2131231180;

    public static int shape_search_results_more=2131231181;

    public static int switch_bg=2131231183;

    public static int switch_thumb=2131231184;

    public static int tab_background=2131231186;

    public static int tab_background_selected=2131231187;

    public static int tab_background_unselected=2131231188;

    public static int tiktok_play_tiktok=2131231190;

    private drawable() {
    }
  }

  public static final class id {
    public static int BLOCK=2131296257;

    public static int BOTH=2131296258;

    public static int BOTTOM=2131296259;

    public static int LEFT=2131296270;

    public static int NONE=2131296273;

    public static int NORMAL=2131296274;

    public static int RIGHT=2131296276;

    public static int SELECT=2131296277;

    public static int TOP=2131296284;

    public static int TRIANGLE=2131296287;

    public static int aim_tip_id=2131296349;

    public static int aim_tip_id_item_content=2131296350;

    public static int aim_tip_id_item_title=2131296351;

    public static int animationView=2131296359;

    public static int animation_view=2131296360;

    public static int assistantRecyclerView=2131296367;

    public static int attachmentLinearLayout=2131296370;

    public static int back_img=2131296379;

    public static int baiDuMapFragment=2131296382;

    public static int base_titlebar=2131296387;

    public static int base_titlebar_back=2131296388;

    public static int base_titlebar_rtbtn=2131296389;

    public static int base_titlebar_title=2131296390;

    public static int cancel=2131296436;

    public static int category=2131296441;

    public static int charLinearLayout=2131296457;

    public static int checkbox=2131296459;

    public static int circle=2131296462;

    public static int cityLinearLayout=2131296464;

    public static int classicsFooter=2131296466;

    public static int content=2131296486;

    public static int customFlowLayout=2131296505;

    public static int customSearchBox=2131296513;

    public static int custom_floating_view_id=2131296515;

    public static int day=2131296519;

    public static int editText=2131296568;

    public static int edit_address=2131296569;

    public static int edit_baby_name=2131296570;

    public static int edit_content=2131296573;

    public static int edit_id_no=2131296581;

    public static int edit_input=2131296582;

    public static int edit_name=2131296583;

    public static int edit_phone=2131296585;

    public static int edit_user_name=2131296589;

    public static int empty_data_layout=2131296596;

    public static int etAge=2131296605;

    public static int etArea=2131296606;

    public static int etName=2131296607;

    public static int etPhone=2131296609;

    public static int et_content=2131296612;

    public static int expandableListView=2131296618;

    public static int filterLinearLayout=2131296628;

    public static int frameLayout=2131296651;

    public static int half=2131296672;

    public static int head=2131296674;

    public static int header=2131296675;

    public static int historicalSearch=2131296679;

    public static int hospital=2131296685;

    public static int hospital_index=2131296687;

    public static int hour=2131296690;

    public static int imageBg=2131296698;

    public static int imageView=2131296700;

    public static int imageview=2131296706;

    public static int imageview_delete=2131296708;

    public static int img=2131296709;

    public static int img_address_delete=2131296714;

    public static int img_ai_model=2131296717;

    public static int img_baby=2131296720;

    public static int img_baby_choose=2131296721;

    public static int img_back=2131296722;

    public static int img_btn=2131296726;

    public static int img_choose=2131296728;

    public static int img_close=2131296730;

    public static int img_cover=2131296732;

    public static int img_delete=2131296734;

    public static int img_doctor_head=2131296741;

    public static int img_doctor_recommend=2131296742;

    public static int img_down_more=2131296744;

    public static int img_drug=2131296745;

    public static int img_follow=2131296750;

    public static int img_full=2131296751;

    public static int img_guide_one=2131296754;

    public static int img_guide_three=2131296755;

    public static int img_guide_two=2131296756;

    public static int img_hmo=2131296762;

    public static int img_hmo_choose=2131296763;

    public static int img_icon=2131296764;

    public static int img_left_close=2131296766;

    public static int img_loading=2131296767;

    public static int img_location=2131296768;

    public static int img_man_choose=2131296772;

    public static int img_man_music=2131296773;

    public static int img_name_delete=2131296778;

    public static int img_phone_delete=2131296783;

    public static int img_player=2131296784;

    public static int img_pregnancy=2131296785;

    public static int img_pregnancy_choose=2131296786;

    public static int img_refresh=2131296790;

    public static int img_report=2131296792;

    public static int img_send=2131296793;

    public static int img_share=2131296795;

    public static int img_stop=2131296797;

    public static int img_video=2131296805;

    public static int img_video_type=2131296806;

    public static int img_woman_choose=2131296807;

    public static int img_woman_music=2131296808;

    public static int img_yxb=2131296809;

    public static int img_yxb_choose=2131296810;

    public static int introduction=2131296819;

    public static int itemRecyclerView=2131296824;

    public static int itemTextView=2131296825;

    public static int iv_attachments=2131296849;

    public static int iv_attachments_two=2131296850;

    public static int iv_back=2131296851;

    public static int iv_del=2131296855;

    public static int iv_edittext=2131296857;

    public static int iv_fruit=2131296858;

    public static int iv_history_search_clear=2131296860;

    public static int iv_id=2131296861;

    public static int iv_image=2131296863;

    public static int iv_menu_icon=2131296867;

    public static int iv_pic=2131296868;

    public static int iv_pic_index=2131296869;

    public static int iv_picture=2131296870;

    public static int iv_send=2131296874;

    public static int iv_speak=2131296877;

    public static int iv_stop=2131296878;

    public static int iv_stop_two=2131296879;

    public static int iv_tab_icon=2131296880;

    public static int iv_tag=2131296881;

    public static int juli=2131296883;

    public static int layout_transformer=2131296891;

    public static int linBottom=2131296898;

    public static int linSecond=2131296904;

    public static int lin_bottom=2131296909;

    public static int lin_btn=2131296910;

    public static int lin_call=2131296911;

    public static int lin_city=2131296912;

    public static int lin_delete=2131296915;

    public static int lin_filter=2131296920;

    public static int lin_info=2131296927;

    public static int lin_map=2131296933;

    public static int lin_near_location=2131296938;

    public static int lin_par=2131296942;

    public static int lin_pro=2131296944;

    public static int lin_share_link=2131296949;

    public static int lin_share_wx=2131296950;

    public static int lin_share_wxfriend=2131296951;

    public static int line=2131296959;

    public static int linearEditText=2131296965;

    public static int linear_dialog=2131296970;

    public static int linearlayout=2131296971;

    public static int linearlayoutFather=2131296975;

    public static int ll_ai_model=2131296982;

    public static int ll_ai_operate=2131296983;

    public static int ll_ask_service=2131296987;

    public static int ll_auto_player=2131296988;

    public static int ll_baby=2131296989;

    public static int ll_be_good=2131296991;

    public static int ll_birth=2131296992;

    public static int ll_book=2131296995;

    public static int ll_bottom=2131296996;

    public static int ll_btn=2131296999;

    public static int ll_call=2131297001;

    public static int ll_call_phone=2131297002;

    public static int ll_content=2131297008;

    public static int ll_delete=2131297011;

    public static int ll_department=2131297013;

    public static int ll_doctor_info=2131297016;

    public static int ll_doctor_service=2131297019;

    public static int ll_expertise=2131297023;

    public static int ll_file=2131297025;

    public static int ll_find_doctor=2131297026;

    public static int ll_find_hospital=2131297027;

    public static int ll_health_manage=2131297036;

    public static int ll_hmo=2131297039;

    public static int ll_honor=2131297040;

    public static int ll_img=2131297042;

    public static int ll_info=2131297047;

    public static int ll_job=2131297051;

    public static int ll_keshi=2131297052;

    public static int ll_key_bord=2131297053;

    public static int ll_log=2131297064;

    public static int ll_man_switch=2131297065;

    public static int ll_music_switch=2131297068;

    public static int ll_net_hospital=2131297069;

    public static int ll_net_market=2131297070;

    public static int ll_out_ask=2131297080;

    public static int ll_par=2131297081;

    public static int ll_pause=2131297083;

    public static int ll_pregnancy=2131297087;

    public static int ll_pregnancy_content=2131297088;

    public static int ll_prenatal_read=2131297090;

    public static int ll_question=2131297095;

    public static int ll_remark=2131297099;

    public static int ll_report=2131297102;

    public static int ll_report_interpret=2131297103;

    public static int ll_restart=2131297104;

    public static int ll_school=2131297106;

    public static int ll_school_job=2131297107;

    public static int ll_sci=2131297108;

    public static int ll_short=2131297110;

    public static int ll_study=2131297113;

    public static int ll_tap=2131297118;

    public static int ll_top=2131297122;

    public static int ll_user_switch=2131297124;

    public static int ll_women_switch=2131297129;

    public static int ll_yxb=2131297130;

    public static int load_data_layout=2131297132;

    public static int login_rule=2131297141;

    public static int longhold=2131297142;

    public static int magic_indicator=2131297150;

    public static int main=2131297152;

    public static int message=2131297187;

    public static int min=2131297189;

    public static int modulesRelativeLayout=2131297191;

    public static int month=2131297192;

    public static int name=2131297226;

    public static int negativeButton=2131297235;

    public static int nestedScrollView=2131297237;

    public static int one=2131297255;

    public static int orientationRecyclerView=2131297274;

    public static int par=2131297284;

    public static int parentLayout=2131297287;

    public static int positiveButton=2131297315;

    public static int progress=2131297321;

    public static int progressBar=2131297322;

    public static int progressbar=2131297326;

    public static int rb_baby_man=2131297349;

    public static int rb_baby_woman=2131297350;

    public static int rb_eutocia=2131297358;

    public static int rb_full_month=2131297361;

    public static int rb_man=2131297370;

    public static int rb_un_eutocia=2131297381;

    public static int rb_un_full_month=2131297382;

    public static int rb_women=2131297384;

    public static int recycleView=2131297389;

    public static int recyclerView=2131297391;

    public static int recyclerview=2131297393;

    public static int refreshLayout=2131297396;

    public static int relative=2131297397;

    public static int relativeLayout=2131297398;

    public static int relativeSpeak=2131297399;

    public static int relative_index=2131297400;

    public static int rg_eutocia_type=2131297414;

    public static int rg_month=2131297418;

    public static int rg_sex=2131297419;

    public static int rg_view=2131297421;

    public static int rin_get_location=2131297427;

    public static int rippleView=2131297428;

    public static int rl_border=2131297440;

    public static int rl_bottom=2131297441;

    public static int rl_input=2131297459;

    public static int rl_par=2131297470;

    public static int rl_title_bar=2131297480;

    public static int rl_top=2131297481;

    public static int round=2131297488;

    public static int rtv_msg_tip=2131297494;

    public static int rv_first_child=2131297502;

    public static int rv_img_list=2131297507;

    public static int rv_list=2131297509;

    public static int rv_month=2131297512;

    public static int rv_range=2131297522;

    public static int rv_search_key=2131297526;

    public static int rv_time=2131297531;

    public static int rv_year=2131297536;

    public static int scanFrameLayout=2131297541;

    public static int scan_area=2131297542;

    public static int second=2131297579;

    public static int secondaryRecycleView=2131297581;

    public static int sub_message=2131297644;

    public static int sub_title=2131297646;

    public static int text=2131297674;

    public static int text_view=2131297689;

    public static int timepicker=2131297700;

    public static int title=2131297701;

    public static int title_bar=2131297704;

    public static int title_leftIco=2131297710;

    public static int title_rightIco=2131297711;

    public static int title_text=2131297714;

    public static int tvIn=2131297746;

    public static int tvSubmit=2131297752;

    public static int tv_add_drug=2131297766;

    public static int tv_add_info=2131297771;

    public static int tv_address=2131297776;

    public static int tv_agree=2131297781;

    public static int tv_ai=2131297782;

    public static int tv_ai_model=2131297786;

    public static int tv_ai_r1=2131297787;

    public static int tv_baby=2131297804;

    public static int tv_baby_birthday=2131297805;

    public static int tv_be_good=2131297807;

    public static int tv_bind=2131297811;

    public static int tv_book=2131297818;

    public static int tv_bottom_function_name=2131297819;

    public static int tv_call=2131297825;

    public static int tv_cancel=2131297828;

    public static int tv_cancel_follow=2131297829;

    public static int tv_cancel_update=2131297831;

    public static int tv_case_num=2131297835;

    public static int tv_city=2131297847;

    public static int tv_condition=2131297860;

    public static int tv_confirm=2131297861;

    public static int tv_content=2131297863;

    public static int tv_copy=2131297872;

    public static int tv_create_time=2131297882;

    public static int tv_delete=2131297891;

    public static int tv_delete_all=2131297892;

    public static int tv_department=2131297894;

    public static int tv_doctorCount=2131297905;

    public static int tv_doctor_hospital=2131297907;

    public static int tv_doctor_name=2131297909;

    public static int tv_doctor_service=2131297910;

    public static int tv_done=2131297913;

    public static int tv_drug_case=2131297920;

    public static int tv_drug_name=2131297924;

    public static int tv_drug_remind=2131297925;

    public static int tv_drug_time=2131297927;

    public static int tv_due_date=2131297928;

    public static int tv_exit=2131297938;

    public static int tv_expertise=2131297939;

    public static int tv_favorite=2131297942;

    public static int tv_feed_back=2131297943;

    public static int tv_file=2131297944;

    public static int tv_file_name=2131297945;

    public static int tv_file_sub=2131297946;

    public static int tv_filter=2131297947;

    public static int tv_filter_name=2131297949;

    public static int tv_fruit=2131297967;

    public static int tv_grade=2131297977;

    public static int tv_head=2131297981;

    public static int tv_hint=2131297996;

    public static int tv_hmo=2131297997;

    public static int tv_honor=2131297998;

    public static int tv_id=2131298007;

    public static int tv_id_no=2131298009;

    public static int tv_index=2131298011;

    public static int tv_index_num=2131298012;

    public static int tv_index_number=2131298014;

    public static int tv_index_title=2131298015;

    public static int tv_info=2131298018;

    public static int tv_job=2131298022;

    public static int tv_juli=2131298023;

    public static int tv_keshi=2131298024;

    public static int tv_keshi_tips=2131298025;

    public static int tv_live_type=2131298037;

    public static int tv_location_name=2131298041;

    public static int tv_man=2131298050;

    public static int tv_memo_num=2131298063;

    public static int tv_menu_text=2131298065;

    public static int tv_message=2131298066;

    public static int tv_month=2131298072;

    public static int tv_more=2131298073;

    public static int tv_name=2131298080;

    public static int tv_nearby_hospitals=2131298082;

    public static int tv_next=2131298084;

    public static int tv_num=2131298091;

    public static int tv_number=2131298092;

    public static int tv_out_ask_service=2131298107;

    public static int tv_permission_description_message=2131298114;

    public static int tv_phone=2131298116;

    public static int tv_photos=2131298117;

    public static int tv_picture=2131298118;

    public static int tv_play_num=2131298119;

    public static int tv_player=2131298120;

    public static int tv_pregnancy=2131298128;

    public static int tv_property=2131298139;

    public static int tv_question=2131298142;

    public static int tv_question_type=2131298143;

    public static int tv_range=2131298144;

    public static int tv_real_name=2131298148;

    public static int tv_recommend=2131298150;

    public static int tv_replay=2131298159;

    public static int tv_report=2131298162;

    public static int tv_report_num=2131298163;

    public static int tv_reset=2131298165;

    public static int tv_save=2131298168;

    public static int tv_school=2131298170;

    public static int tv_school_job=2131298171;

    public static int tv_sci=2131298172;

    public static int tv_search=2131298174;

    public static int tv_search_history=2131298176;

    public static int tv_search_key=2131298177;

    public static int tv_share_cancel=2131298186;

    public static int tv_source=2131298203;

    public static int tv_speak=2131298205;

    public static int tv_start_time=2131298210;

    public static int tv_status=2131298211;

    public static int tv_study=2131298212;

    public static int tv_sub_title=2131298213;

    public static int tv_sure=2131298224;

    public static int tv_tab_title=2131298228;

    public static int tv_tag=2131298229;

    public static int tv_text=2131298234;

    public static int tv_time=2131298236;

    public static int tv_tips=2131298239;

    public static int tv_tips_info=2131298240;

    public static int tv_title=2131298242;

    public static int tv_type=2131298250;

    public static int tv_update=2131298253;

    public static int tv_update_content=2131298254;

    public static int tv_user_sex=2131298261;

    public static int tv_user_switch=2131298262;

    public static int tv_user_type_hint=2131298264;

    public static int tv_voice_hint=2131298273;

    public static int tv_woman=2131298279;

    public static int tv_xingzhi=2131298282;

    public static int tv_year=2131298284;

    public static int tv_yxb=2131298285;

    public static int type=2131298286;

    public static int view=2131298319;

    public static int viewPager1=2131298322;

    public static int view_id=2131298323;

    public static int wb_id=2131298337;

    public static int webview=2131298340;

    public static int wheel_view=2131298342;

    public static int wv_day=2131298353;

    public static int wv_double=2131298354;

    public static int wv_drink_num=2131298355;

    public static int wv_drink_type=2131298356;

    public static int wv_drink_year=2131298357;

    public static int wv_drink_yes_no=2131298358;

    public static int wv_drug_type=2131298359;

    public static int wv_feedback=2131298360;

    public static int wv_hour=2131298362;

    public static int wv_int=2131298363;

    public static int wv_min=2131298365;

    public static int wv_month=2131298366;

    public static int wv_smoke_num=2131298367;

    public static int wv_smoke_year=2131298368;

    public static int wv_smoke_yes_no=2131298369;

    public static int wv_user_type=2131298372;

    public static int wv_year=2131298373;

    public static int wxBind=2131298374;

    public static int year=2131298381;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_base_web_view=2131492922;

    public static int activity_disease_search_result=2131492932;

    public static int activity_drug_search_results=2131492944;

    public static int activity_event_details_share=2131492948;

    public static int activity_feed_back=2131492949;

    public static int activity_kin_search=2131492990;

    public static int activity_web_view=2131493049;

    public static int ai_chat_intelligent_progress_bar_layout=2131493052;

    public static int base_dialog_view=2131493053;

    public static int base_recycleview_item_layout=2131493054;

    public static int base_titlebar_layout=2131493055;

    public static int custom_agreement_layout=2131493058;

    public static int custom_historical_search_layout=2131493060;

    public static int custom_refresh_recycler_view=2131493061;

    public static int custom_search_box_layout=2131493062;

    public static int empty_data_layout=2131493081;

    public static int floating_view_layout=2131493082;

    public static int hospital_filter_layout=2131493093;

    public static int hospital_ranking_layout=2131493094;

    public static int image_layout=2131493096;

    public static int item_accompanying_symptoms=2131493100;

    public static int item_ai_call_phone=2131493104;

    public static int item_ai_char_assistant=2131493105;

    public static int item_city_child_layout=2131493117;

    public static int item_city_first=2131493118;

    public static int item_city_first_sort=2131493119;

    public static int item_city_second_sort=2131493120;

    public static int item_custom_flex=2131493126;

    public static int item_custom_spinner_dropdown=2131493127;

    public static int item_disease_child_layout=2131493128;

    public static int item_disease_father_layout=2131493129;

    public static int item_disease_first=2131493130;

    public static int item_disease_first_child_layout=2131493131;

    public static int item_disease_flex=2131493132;

    public static int item_disease_flexbox_layout=2131493133;

    public static int item_doctor=2131493135;

    public static int item_doctor_directed_search=2131493137;

    public static int item_doctor_major=2131493138;

    public static int item_drug_three=2131493157;

    public static int item_drug_time=2131493158;

    public static int item_drug_type=2131493159;

    public static int item_filter_tab=2131493161;

    public static int item_flexbox_layout=2131493165;

    public static int item_health_filter=2131493166;

    public static int item_hospital=2131493179;

    public static int item_hospital_choose=2131493180;

    public static int item_hospital_major_choose=2131493181;

    public static int item_img_add=2131493185;

    public static int item_img_add_health=2131493186;

    public static int item_month=2131493192;

    public static int item_nav_list=2131493194;

    public static int item_near_location=2131493195;

    public static int item_patient_case=2131493200;

    public static int item_prenatal_annotation=2131493216;

    public static int item_public_list=2131493221;

    public static int item_recommended_doctor_navigation=2131493223;

    public static int item_search_disease_result=2131493229;

    public static int item_search_history=2131493230;

    public static int item_search_history_img=2131493231;

    public static int item_search_info=2131493232;

    public static int item_search_key_recommend=2131493233;

    public static int item_secondary_city=2131493249;

    public static int item_tag_layout=2131493264;

    public static int item_year=2131493269;

    public static int item_yxb_child_layout=2131493270;

    public static int item_yxb_father_layout=2131493271;

    public static int layout_accompanying_symptoms=2131493284;

    public static int layout_add_address=2131493285;

    public static int layout_add_drug_remind_popuwindow=2131493286;

    public static int layout_ai_call_phone_popuwindow=2131493287;

    public static int layout_ai_chat_attachments=2131493288;

    public static int layout_ai_edittext_view=2131493290;

    public static int layout_ai_operate=2131493291;

    public static int layout_ai_records_filter_time=2131493292;

    public static int layout_ai_records_loading_popuwindow=2131493293;

    public static int layout_app_update_popup_window=2131493294;

    public static int layout_baby_ai_edittext_view=2131493295;

    public static int layout_baby_popupwindow=2131493298;

    public static int layout_bottom_list=2131493302;

    public static int layout_bottom_list_item=2131493303;

    public static int layout_bottom_list_item_blue=2131493304;

    public static int layout_call_phone_popupwindow=2131493305;

    public static int layout_cancel_follow_popupwindow=2131493306;

    public static int layout_choose_day_popupwindow=2131493307;

    public static int layout_choose_drug_time_popupwindow=2131493308;

    public static int layout_choose_single_picker=2131493309;

    public static int layout_choose_time_picker=2131493310;

    public static int layout_choose_time_popupwindow=2131493311;

    public static int layout_choose_upload_type_popupwindow=2131493312;

    public static int layout_city_popupwomdow=2131493313;

    public static int layout_clinical_enrollment_submit=2131493314;

    public static int layout_confirm_popupwindow=2131493318;

    public static int layout_custom_map=2131493319;

    public static int layout_disease_sort_popupwindow=2131493321;

    public static int layout_distance_popupwindow=2131493322;

    public static int layout_doctor_details_recommendeddoctor=2131493325;

    public static int layout_doctor_filter=2131493327;

    public static int layout_doctor_major_info=2131493330;

    public static int layout_doctor_post_fragment=2131493331;

    public static int layout_drink_popupwindow=2131493334;

    public static int layout_drug_type_popupwindow=2131493336;

    public static int layout_edit_my_ask_popupwindow=2131493337;

    public static int layout_edittext_dialog=2131493338;

    public static int layout_feed_back_popupwindow=2131493340;

    public static int layout_health_add_popupwindow=2131493342;

    public static int layout_hisotry_talk=2131493346;

    public static int layout_hmo_ai_edittext_view=2131493347;

    public static int layout_more_image=2131493369;

    public static int layout_my_community=2131493388;

    public static int layout_nav=2131493390;

    public static int layout_nick_name_popupwindow=2131493391;

    public static int layout_operate_comment_popupwindow=2131493392;

    public static int layout_operational_popupwindow=2131493393;

    public static int layout_perfect_information_popup_window=2131493395;

    public static int layout_prenatal_annotation_popupwindow=2131493398;

    public static int layout_real_name_popupwindow=2131493400;

    public static int layout_recommend_doctor_filter=2131493401;

    public static int layout_scan=2131493404;

    public static int layout_service_dialog=2131493405;

    public static int layout_set_drug_out_time_popupwindow=2131493406;

    public static int layout_sex_dialog=2131493407;

    public static int layout_share=2131493408;

    public static int layout_slogan_popupwindow=2131493409;

    public static int layout_smoke_popupwindow=2131493410;

    public static int layout_sort_popupwindow=2131493411;

    public static int layout_switch_ai=2131493412;

    public static int layout_switch_model=2131493413;

    public static int layout_switch_music=2131493414;

    public static int layout_tab=2131493415;

    public static int layout_tab_bottom=2131493416;

    public static int layout_tab_left=2131493417;

    public static int layout_tab_right=2131493418;

    public static int layout_tab_segment=2131493419;

    public static int layout_tab_top=2131493420;

    public static int layout_tips_dialog=2131493421;

    public static int layout_toast_image=2131493422;

    public static int layout_update_hw_popupwindow=2131493423;

    public static int layout_user_agreement_dialog=2131493424;

    public static int layout_user_type_popupwindow=2131493426;

    public static int layout_yxb_ai_edittext_view=2131493428;

    public static int layout_yxb_guide=2131493429;

    public static int load_data_layout=2131493430;

    public static int permission_description_popup=2131493499;

    public static int permission_dialog=2131493500;

    private layout() {
    }
  }

  public static final class mipmap {
    public static int ai_loading=2131689472;

    public static int ic_checkbox_checked=2131689477;

    public static int ic_checkbox_unchecked=2131689478;

    public static int ic_launcher=2131689479;

    public static int ic_launcher_round=2131689480;

    public static int icn_popular_ience_head=2131689483;

    public static int icon_add_baby_choose=2131689491;

    public static int icon_add_img=2131689497;

    public static int icon_add_img_health=2131689498;

    public static int icon_ai_ask=2131689502;

    public static int icon_ai_call_keybord=2131689506;

    public static int icon_ai_call_pause=2131689507;

    public static int icon_ai_call_restart=2131689508;

    public static int icon_ai_char_attachments=2131689509;

    public static int icon_ai_chart_call=2131689510;

    public static int icon_ai_chart_finish_call=2131689511;

    public static int icon_ai_chart_keyboard=2131689512;

    public static int icon_ai_chart_pdf=2131689513;

    public static int icon_ai_chart_send=2131689515;

    public static int icon_ai_chart_speak=2131689516;

    public static int icon_ai_chart_stop=2131689517;

    public static int icon_ai_chat_call=2131689518;

    public static int icon_ai_chat_copy=2131689519;

    public static int icon_ai_chat_elsx=2131689520;

    public static int icon_ai_chat_file=2131689521;

    public static int icon_ai_chat_loading=2131689522;

    public static int icon_ai_chat_loading_completed=2131689523;

    public static int icon_ai_chat_pdf=2131689524;

    public static int icon_ai_chat_photos=2131689525;

    public static int icon_ai_chat_picture=2131689526;

    public static int icon_ai_chat_ppt=2131689527;

    public static int icon_ai_chat_word=2131689528;

    public static int icon_ai_doctor=2131689530;

    public static int icon_ai_doctor_qa=2131689531;

    public static int icon_ai_doctor_text=2131689532;

    public static int icon_ai_head=2131689534;

    public static int icon_ai_model_false=2131689535;

    public static int icon_ai_model_true=2131689536;

    public static int icon_ai_operate_more=2131689539;

    public static int icon_ai_page_time=2131689540;

    public static int icon_ai_reasoning=2131689541;

    public static int icon_ai_robot=2131689543;

    public static int icon_ai_search=2131689544;

    public static int icon_ai_speak_man=2131689546;

    public static int icon_ai_speak_woman=2131689548;

    public static int icon_ai_user_switch=2131689549;

    public static int icon_app_update=2131689550;

    public static int icon_ask_service=2131689551;

    public static int icon_authorized_log=2131689552;

    public static int icon_baby_choose=2131689556;

    public static int icon_baby_unchoose=2131689559;

    public static int icon_back=2131689560;

    public static int icon_baidu_map_mask=2131689561;

    public static int icon_call_phone=2131689569;

    public static int icon_cgyy_default_pic=2131689573;

    public static int icon_choose=2131689575;

    public static int icon_close=2131689577;

    public static int icon_close_dialog=2131689578;

    public static int icon_close_more=2131689579;

    public static int icon_code=2131689580;

    public static int icon_comprehensive_search=2131689584;

    public static int icon_current_location=2131689585;

    public static int icon_current_location_selected=2131689586;

    public static int icon_delete=2131689589;

    public static int icon_delete_attachments=2131689590;

    public static int icon_detail_share=2131689594;

    public static int icon_diseases_pediatrics=2131689596;

    public static int icon_distance=2131689597;

    public static int icon_doctor_head=2131689602;

    public static int icon_doctor_location=2131689603;

    public static int icon_doctor_location_selected=2131689604;

    public static int icon_doctor_recommend=2131689605;

    public static int icon_doctor_sort=2131689606;

    public static int icon_doctor_sort_major=2131689607;

    public static int icon_down_black=2131689610;

    public static int icon_down_bottom=2131689611;

    public static int icon_edit_full=2131689622;

    public static int icon_edit_send=2131689623;

    public static int icon_empty_data=2131689624;

    public static int icon_et_del=2131689626;

    public static int icon_favorite=2131689627;

    public static int icon_favorite_black=2131689628;

    public static int icon_filter=2131689630;

    public static int icon_first_commend=2131689635;

    public static int icon_follow_n=2131689636;

    public static int icon_follow_true=2131689637;

    public static int icon_follow_true_yellow=2131689638;

    public static int icon_follow_true_yellow_blod=2131689639;

    public static int icon_follow_true_yellow_n=2131689640;

    public static int icon_get_location=2131689641;

    public static int icon_go_top=2131689643;

    public static int icon_guide_close=2131689645;

    public static int icon_heads=2131689658;

    public static int icon_health_no_data=2131689666;

    public static int icon_health_no_select=2131689667;

    public static int icon_health_select=2131689674;

    public static int icon_history=2131689677;

    public static int icon_history_call=2131689678;

    public static int icon_history_search_clear=2131689679;

    public static int icon_history_tips=2131689680;

    public static int icon_hmo_ai=2131689682;

    public static int icon_hmo_call=2131689688;

    public static int icon_hmo_find_doctor=2131689690;

    public static int icon_hmo_find_hospital=2131689692;

    public static int icon_hmo_health=2131689693;

    public static int icon_hmo_model=2131689696;

    public static int icon_hmo_prebook=2131689700;

    public static int icon_hmo_r1_ai=2131689701;

    public static int icon_hmo_report=2131689704;

    public static int icon_hmo_service=2131689705;

    public static int icon_home_bg=2131689708;

    public static int icon_home_doctor=2131689710;

    public static int icon_home_drug=2131689711;

    public static int icon_home_find_doctor=2131689712;

    public static int icon_home_find_hospital=2131689713;

    public static int icon_home_head=2131689714;

    public static int icon_home_hospital=2131689715;

    public static int icon_home_no_selected=2131689716;

    public static int icon_home_pic1=2131689717;

    public static int icon_home_pic2=2131689719;

    public static int icon_home_pic3=2131689720;

    public static int icon_home_pic4=2131689721;

    public static int icon_home_pic6=2131689723;

    public static int icon_home_search_close=2131689725;

    public static int icon_home_search_more=2131689727;

    public static int icon_home_search_open=2131689729;

    public static int icon_home_selected=2131689731;

    public static int icon_hospital_current=2131689732;

    public static int icon_hospital_index=2131689735;

    public static int icon_hospital_index_one=2131689736;

    public static int icon_hospital_index_three=2131689737;

    public static int icon_hospital_index_two=2131689738;

    public static int icon_hospital_list=2131689739;

    public static int icon_hospital_location=2131689740;

    public static int icon_hospital_location_selected=2131689741;

    public static int icon_hot=2131689743;

    public static int icon_hot_search=2131689745;

    public static int icon_hot_top=2131689746;

    public static int icon_img_delete=2131689748;

    public static int icon_like=2131689759;

    public static int icon_like_n=2131689760;

    public static int icon_like_n_true=2131689761;

    public static int icon_like_true=2131689762;

    public static int icon_live_back=2131689763;

    public static int icon_live_play=2131689764;

    public static int icon_locate=2131689765;

    public static int icon_location=2131689766;

    public static int icon_mall_false=2131689771;

    public static int icon_mall_true=2131689772;

    public static int icon_mike_false=2131689776;

    public static int icon_mike_ture=2131689777;

    public static int icon_mmember3=2131689778;

    public static int icon_more=2131689779;

    public static int icon_more_down=2131689780;

    public static int icon_more_up=2131689783;

    public static int icon_more_up_blue=2131689784;

    public static int icon_music_close=2131689786;

    public static int icon_music_close_dialog=2131689787;

    public static int icon_music_false=2131689788;

    public static int icon_music_open=2131689789;

    public static int icon_music_tips=2131689790;

    public static int icon_music_true=2131689791;

    public static int icon_my=2131689792;

    public static int icon_my_collect=2131689795;

    public static int icon_my_head=2131689797;

    public static int icon_my_mistake=2131689799;

    public static int icon_my_more=2131689800;

    public static int icon_my_selected=2131689801;

    public static int icon_naviga=2131689803;

    public static int icon_net_hospital=2131689804;

    public static int icon_net_market=2131689805;

    public static int icon_new_chart=2131689806;

    public static int icon_no_login=2131689808;

    public static int icon_ok=2131689809;

    public static int icon_overview=2131689813;

    public static int icon_pathogenesis=2131689814;

    public static int icon_patient_def_head=2131689815;

    public static int icon_patient_head=2131689816;

    public static int icon_pen=2131689817;

    public static int icon_phone=2131689818;

    public static int icon_pregnancy_choose=2131689822;

    public static int icon_pregnancy_unchoose=2131689823;

    public static int icon_prenatal=2131689824;

    public static int icon_records_man=2131689836;

    public static int icon_records_woman=2131689838;

    public static int icon_refresh=2131689840;

    public static int icon_refresh_location=2131689841;

    public static int icon_reply=2131689844;

    public static int icon_reply_major=2131689847;

    public static int icon_reply_major_n=2131689848;

    public static int icon_report_interpret=2131689850;

    public static int icon_report_interpret_false=2131689851;

    public static int icon_report_interpret_true=2131689852;

    public static int icon_right_back=2131689854;

    public static int icon_scan_back=2131689857;

    public static int icon_scan_battery=2131689858;

    public static int icon_scan_phono=2131689859;

    public static int icon_scan_stroke=2131689860;

    public static int icon_search=2131689861;

    public static int icon_search_delete=2131689862;

    public static int icon_search_result_more=2131689863;

    public static int icon_second_city=2131689865;

    public static int icon_service_info=2131689869;

    public static int icon_sex_choose=2131689874;

    public static int icon_sex_un_choose=2131689875;

    public static int icon_share=2131689876;

    public static int icon_share_link=2131689877;

    public static int icon_share_link_n=2131689878;

    public static int icon_share_wx=2131689881;

    public static int icon_share_wx_n=2131689882;

    public static int icon_share_wxfriends=2131689883;

    public static int icon_share_wxfriends_n=2131689884;

    public static int icon_slidebar_cursor=2131689889;

    public static int icon_startup=2131689892;

    public static int icon_switch_ai_black=2131689897;

    public static int icon_switch_false=2131689898;

    public static int icon_switch_music_speak=2131689899;

    public static int icon_switch_music_speak_red=2131689900;

    public static int icon_switch_positioning=2131689901;

    public static int icon_switch_true=2131689904;

    public static int icon_switch_true_red=2131689905;

    public static int icon_symptoms=2131689906;

    public static int icon_to=2131689910;

    public static int icon_up_back=2131689912;

    public static int icon_up_black=2131689913;

    public static int icon_video_play=2131689915;

    public static int icon_view_num=2131689917;

    public static int icon_yxb=2131689922;

    public static int icon_yxb_ai_txt=2131689924;

    public static int icon_yxb_false=2131689925;

    public static int icon_yxb_model=2131689927;

    public static int icon_yxb_music_false=2131689928;

    public static int icon_yxb_music_true=2131689929;

    public static int icon_yxb_true=2131689936;

    public static int img=2131689938;

    public static int img_test2=2131689939;

    private mipmap() {
    }
  }

  public static final class string {
    public static int about_us=2131886107;

    public static int accompanying_symptoms=2131886108;

    public static int agree=2131886227;

    public static int app_name=2131886229;

    public static int can_t_receive_verification_code=2131886252;

    public static int change_avatar=2131886254;

    public static int clear_cache=2131886259;

    public static int clear_successfully=2131886260;

    public static int code_log_in=2131886265;

    public static int common_permission_access_media_location=2131886266;

    public static int common_permission_activity_recognition_api29=2131886267;

    public static int common_permission_activity_recognition_api30=2131886268;

    public static int common_permission_alarms_reminders=2131886269;

    public static int common_permission_alert=2131886270;

    public static int common_permission_all_file_access=2131886271;

    public static int common_permission_allow_notifications=2131886272;

    public static int common_permission_allow_notifications_access=2131886273;

    public static int common_permission_apps_with_usage_access=2131886274;

    public static int common_permission_background_default_option_label=2131886275;

    public static int common_permission_background_location_fail_hint=2131886276;

    public static int common_permission_background_sensors_fail_hint=2131886277;

    public static int common_permission_body_sensors=2131886278;

    public static int common_permission_body_sensors_background=2131886279;

    public static int common_permission_calendar=2131886280;

    public static int common_permission_call_logs=2131886281;

    public static int common_permission_camera=2131886282;

    public static int common_permission_comma=2131886283;

    public static int common_permission_contacts=2131886284;

    public static int common_permission_denied=2131886285;

    public static int common_permission_description=2131886286;

    public static int common_permission_display_over_other_apps=2131886287;

    public static int common_permission_do_not_disturb_access=2131886288;

    public static int common_permission_fail_assign_hint=2131886289;

    public static int common_permission_fail_hint=2131886290;

    public static int common_permission_get_installed_apps=2131886291;

    public static int common_permission_goto_setting_page=2131886292;

    public static int common_permission_granted=2131886293;

    public static int common_permission_ignore_battery_optimize=2131886294;

    public static int common_permission_image_and_video=2131886295;

    public static int common_permission_install_unknown_apps=2131886296;

    public static int common_permission_location=2131886297;

    public static int common_permission_location_background=2131886298;

    public static int common_permission_manual_assign_fail_background_location_hint=2131886299;

    public static int common_permission_manual_assign_fail_background_sensors_hint=2131886300;

    public static int common_permission_manual_assign_fail_hint=2131886301;

    public static int common_permission_manual_fail_hint=2131886302;

    public static int common_permission_media_location_hint_fail=2131886303;

    public static int common_permission_message=2131886304;

    public static int common_permission_microphone=2131886305;

    public static int common_permission_modify_system_settings=2131886306;

    public static int common_permission_music_and_audio=2131886307;

    public static int common_permission_nearby_devices=2131886308;

    public static int common_permission_phone=2131886309;

    public static int common_permission_picture_in_picture=2131886310;

    public static int common_permission_post_notifications=2131886311;

    public static int common_permission_sms=2131886312;

    public static int common_permission_storage=2131886313;

    public static int common_permission_unknown=2131886314;

    public static int common_permission_vpn=2131886315;

    public static int consumer_hotline=2131886316;

    public static int consumer_hotlines=2131886317;

    public static int demo_obtain_permission_success_hint=2131886321;

    public static int departmentInThisCity=2131886322;

    public static int departmentInThisProvince=2131886323;

    public static int departmentsAcrossTheCountry=2131886324;

    public static int disagree_and_exit=2131886349;

    public static int disease=2131886350;

    public static int done=2131886351;

    public static int get_verification_code=2131886362;

    public static int holdToSpeak=2131886377;

    public static int hold_speak=2131886378;

    public static int home_all_diseases=2131886381;

    public static int home_all_doctor=2131886382;

    public static int home_all_doctors=2131886383;

    public static int home_all_medicines=2131886385;

    public static int home_all_popular_science=2131886386;

    public static int home_cancel=2131886387;

    public static int home_check_details=2131886388;

    public static int home_check_diseases=2131886389;

    public static int home_confirm=2131886391;

    public static int home_data_none=2131886392;

    public static int home_doctor_details=2131886393;

    public static int home_drug_enter_drug_name=2131886394;

    public static int home_find_doctor=2131886395;

    public static int home_find_hospital=2131886396;

    public static int home_historical_hint_content=2131886397;

    public static int home_historical_search=2131886398;

    public static int home_hospital_details=2131886399;

    public static int home_hospital_filter=2131886400;

    public static int home_hospital_filter_department=2131886401;

    public static int home_hospital_nationwide=2131886402;

    public static int home_hospital_nearby_hospitals=2131886403;

    public static int home_nearby_doctor=2131886404;

    public static int home_nearby_hospitals=2131886405;

    public static int home_no_doctor=2131886406;

    public static int home_no_more=2131886407;

    public static int home_please_disease_name=2131886408;

    public static int home_please_doctor=2131886409;

    public static int home_please_enter_keyword=2131886411;

    public static int home_please_hospital_name=2131886412;

    public static int home_popular_science_details=2131886413;

    public static int home_popular_top_search=2131886414;

    public static int home_reset=2131886415;

    public static int home_scan_tip=2131886416;

    public static int home_scientific=2131886417;

    public static int home_search_button=2131886418;

    public static int home_search_content=2131886420;

    public static int home_search_contents=2131886421;

    public static int home_search_related_diseases=2131886423;

    public static int home_search_related_doctor=2131886424;

    public static int home_search_related_drugs=2131886425;

    public static int home_search_related_hospital=2131886426;

    public static int home_search_related_kepu=2131886428;

    public static int home_search_related_qa=2131886429;

    public static int home_search_see_more=2131886431;

    public static int home_view_all=2131886432;

    public static int home_view_more=2131886433;

    public static int input_search=2131886439;

    public static int kind_tips=2131886446;

    public static int kind_tips_content=2131886447;

    public static int let_cancel=2131886448;

    public static int live_area=2131886449;

    public static int live_department=2131886450;

    public static int live_time=2131886451;

    public static int log_in=2131886452;

    public static int login_forget_password=2131886454;

    public static int navigation_community=2131886571;

    public static int navigation_home=2131886573;

    public static int navigation_my=2131886575;

    public static int parsing_failed=2131886580;

    public static int password_log_in=2131886581;

    public static int perfect_information=2131886587;

    public static int personal_information=2131886588;

    public static int petName=2131886590;

    public static int please_enter_code=2131886600;

    public static int please_enter_content=2131886601;

    public static int please_enter_correct_verfication_code=2131886602;

    public static int please_enter_password=2131886603;

    public static int please_fill_in_the_correct_mobile_phone_number=2131886604;

    public static int please_fill_in_the_verification_code=2131886605;

    public static int please_fill_in_your_phone_number=2131886607;

    public static int please_input_username=2131886608;

    public static int please_read_agreement=2131886609;

    public static int privacy_policy=2131886610;

    public static int reacquire_code=2131886689;

    public static int real_name=2131886690;

    public static int releaseSearch=2131886692;

    public static int save_successfully=2131886698;

    public static int sex=2131886711;

    public static int share_failures=2131886712;

    public static int sign_out=2131886715;

    public static int signature=2131886716;

    public static int signature_default=2131886717;

    public static int successfully_modified=2131886737;

    public static int the_mobile_phone_verification_code_is_wrong=2131886739;

    public static int toast_none_age=2131886745;

    public static int toast_none_area=2131886746;

    public static int toast_none_correct_phone=2131886747;

    public static int toast_none_login=2131886748;

    public static int toast_none_name=2131886749;

    public static int toast_none_phone=2131886750;

    public static int user_agreement=2131886761;

    public static int weixin=2131886763;

    public static int you_say_search=2131886771;

    private string() {
    }
  }

  public static final class style {
    public static int AppTheme_StartingWindowTheme=2131951628;

    public static int Base_Widget_Design_TabLayout=2131951872;

    public static int CancelBackDialog=2131951908;

    public static int CustomBottomNavigationStyle=2131951912;

    public static int CustomCheckBoxStyle=2131951913;

    public static int DialogStyle=2131951925;

    public static int MyTheme=2131951948;

    public static int babyRbStyle=2131952781;

    public static int transparentDialogStyle=2131952794;

    private style() {
    }
  }

  public static final class styleable {
    public static int[] AiCharBottomStyle={2130772009, 2130772555};

    public static int AiCharBottomStyle_aiCharIsClickable=0;

    public static int AiCharBottomStyle_hintTexts=1;

    public static int[] CommonTabLayout={2130773398, 2130773399, 2130773400, 2130773401, 2130773402, 2130773403, 2130773404, 2130773405, 2130773406, 2130773407, 2130773408, 2130773409, 2130773410, 2130773411, 2130773412, 2130773413, 2130773414, 2130773415, 2130773416, 2130773417, 2130773418, 2130773432, 2130773433, 2130773434, 2130773435, 2130773436, 2130773437, 2130773439, 2130773440, 2130773441, 2130773442, 2130773443};

    public static int CommonTabLayout_tl_divider_color=0;

    public static int CommonTabLayout_tl_divider_padding=1;

    public static int CommonTabLayout_tl_divider_width=2;

    public static int CommonTabLayout_tl_iconGravity=3;

    public static int CommonTabLayout_tl_iconHeight=4;

    public static int CommonTabLayout_tl_iconMargin=5;

    public static int CommonTabLayout_tl_iconVisible=6;

    public static int CommonTabLayout_tl_iconWidth=7;

    public static int CommonTabLayout_tl_indicator_anim_duration=8;

    public static int CommonTabLayout_tl_indicator_anim_enable=9;

    public static int CommonTabLayout_tl_indicator_bounce_enable=10;

    public static int CommonTabLayout_tl_indicator_color=11;

    public static int CommonTabLayout_tl_indicator_corner_radius=12;

    public static int CommonTabLayout_tl_indicator_gravity=13;

    public static int CommonTabLayout_tl_indicator_height=14;

    public static int CommonTabLayout_tl_indicator_margin_bottom=15;

    public static int CommonTabLayout_tl_indicator_margin_left=16;

    public static int CommonTabLayout_tl_indicator_margin_right=17;

    public static int CommonTabLayout_tl_indicator_margin_top=18;

    public static int CommonTabLayout_tl_indicator_style=19;

    public static int CommonTabLayout_tl_indicator_width=20;

    public static int CommonTabLayout_tl_tab_padding=21;

    public static int CommonTabLayout_tl_tab_space_equal=22;

    public static int CommonTabLayout_tl_tab_width=23;

    public static int CommonTabLayout_tl_textAllCaps=24;

    public static int CommonTabLayout_tl_textBold=25;

    public static int CommonTabLayout_tl_textSelectColor=26;

    public static int CommonTabLayout_tl_textUnselectColor=27;

    public static int CommonTabLayout_tl_textsize=28;

    public static int CommonTabLayout_tl_underline_color=29;

    public static int CommonTabLayout_tl_underline_gravity=30;

    public static int CommonTabLayout_tl_underline_height=31;

    public static int[] CustomSearchBox={2130772046, 2130772552, 2130772587, 2130772592, 2130772593, 2130772594};

    public static int CustomSearchBox_backgroundDrawable=0;

    public static int CustomSearchBox_hintText=1;

    public static int CustomSearchBox_isClickable=2;

    public static int CustomSearchBox_isRalTime=3;

    public static int CustomSearchBox_isRequestFocus=4;

    public static int CustomSearchBox_isShowSearchButton=5;

    public static int[] CustomTagTextView={2130773278, 2130773344, 2130773345};

    public static int CustomTagTextView_tag_Spacing=0;

    public static int CustomTagTextView_text_Color=1;

    public static int CustomTagTextView_text_Size=2;

    public static int[] MsgView={2130772902, 2130772903, 2130772904, 2130772905, 2130772906, 2130772907};

    public static int MsgView_mv_backgroundColor=0;

    public static int MsgView_mv_cornerRadius=1;

    public static int MsgView_mv_isRadiusHalfHeight=2;

    public static int MsgView_mv_isWidthHeightEqual=3;

    public static int MsgView_mv_strokeColor=4;

    public static int MsgView_mv_strokeWidth=5;

    public static int[] RatioRelativeLayout={2130773004, 2130773005, 2130773006, 2130773007, 2130773008, 2130773009};

    public static int RatioRelativeLayout_rl_aspect_ratio=0;

    public static int RatioRelativeLayout_rl_corner_radius=1;

    public static int RatioRelativeLayout_rl_left_bottom_radius=2;

    public static int RatioRelativeLayout_rl_left_top_radius=3;

    public static int RatioRelativeLayout_rl_right_bottom_radius=4;

    public static int RatioRelativeLayout_rl_right_top_radius=5;

    public static int[] RoundAngleFrameLayout={2130772030, 2130772115, 2130772117, 2130772332, 2130772921, 2130773032, 2130773033, 2130773454, 2130773455};

    public static int RoundAngleFrameLayout_aspectRatio=0;

    public static int RoundAngleFrameLayout_bottomLeftRadius=1;

    public static int RoundAngleFrameLayout_bottomRightRadius=2;

    public static int RoundAngleFrameLayout_cornerRadius=3;

    public static int RoundAngleFrameLayout_offsetY=4;

    public static int RoundAngleFrameLayout_scaleProvideX=5;

    public static int RoundAngleFrameLayout_scaleProvideY=6;

    public static int RoundAngleFrameLayout_topLeftRadius=7;

    public static int RoundAngleFrameLayout_topRightRadius=8;

    public static int[] RoundConstraintLayout={2130773013, 2130773014, 2130773015, 2130773016, 2130773017, 2130773018, 2130773019, 2130773020, 2130773021, 2130773022, 2130773023, 2130773024, 2130773025, 2130773026, 2130773027, 2130773028};

    public static int RoundConstraintLayout_rv_backgroundColor=0;

    public static int RoundConstraintLayout_rv_backgroundPressColor=1;

    public static int RoundConstraintLayout_rv_cornerRadius=2;

    public static int RoundConstraintLayout_rv_cornerRadius_BL=3;

    public static int RoundConstraintLayout_rv_cornerRadius_BR=4;

    public static int RoundConstraintLayout_rv_cornerRadius_TL=5;

    public static int RoundConstraintLayout_rv_cornerRadius_TR=6;

    public static int RoundConstraintLayout_rv_endColor=7;

    public static int RoundConstraintLayout_rv_isRadiusHalfHeight=8;

    public static int RoundConstraintLayout_rv_isRippleEnable=9;

    public static int RoundConstraintLayout_rv_isWidthHeightEqual=10;

    public static int RoundConstraintLayout_rv_orientationr=11;

    public static int RoundConstraintLayout_rv_startColor=12;

    public static int RoundConstraintLayout_rv_strokeColor=13;

    public static int RoundConstraintLayout_rv_strokePressColor=14;

    public static int RoundConstraintLayout_rv_strokeWidth=15;

    public static int[] RoundCornerImageView={2130772729, 2130772730, 2130772985, 2130773001, 2130773002};

    public static int RoundCornerImageView_left_bottom_radius=0;

    public static int RoundCornerImageView_left_top_radius=1;

    public static int RoundCornerImageView_radius=2;

    public static int RoundCornerImageView_right_bottom_radius=3;

    public static int RoundCornerImageView_right_top_radius=4;

    public static int[] RoundFrameLayout={2130773013, 2130773014, 2130773015, 2130773016, 2130773017, 2130773018, 2130773019, 2130773020, 2130773021, 2130773022, 2130773023, 2130773024, 2130773025, 2130773026, 2130773027, 2130773028};

    public static int RoundFrameLayout_rv_backgroundColor=0;

    public static int RoundFrameLayout_rv_backgroundPressColor=1;

    public static int RoundFrameLayout_rv_cornerRadius=2;

    public static int RoundFrameLayout_rv_cornerRadius_BL=3;

    public static int RoundFrameLayout_rv_cornerRadius_BR=4;

    public static int RoundFrameLayout_rv_cornerRadius_TL=5;

    public static int RoundFrameLayout_rv_cornerRadius_TR=6;

    public static int RoundFrameLayout_rv_endColor=7;

    public static int RoundFrameLayout_rv_isRadiusHalfHeight=8;

    public static int RoundFrameLayout_rv_isRippleEnable=9;

    public static int RoundFrameLayout_rv_isWidthHeightEqual=10;

    public static int RoundFrameLayout_rv_orientationr=11;

    public static int RoundFrameLayout_rv_startColor=12;

    public static int RoundFrameLayout_rv_strokeColor=13;

    public static int RoundFrameLayout_rv_strokePressColor=14;

    public static int RoundFrameLayout_rv_strokeWidth=15;

    public static int[] RoundImageView={2130772108, 2130772111, 2130772338, 2130772526};

    public static int RoundImageView_borderColor=0;

    public static int RoundImageView_borderWidth=1;

    public static int RoundImageView_cornersRadius=2;

    public static int RoundImageView_generateType=3;

    public static int[] RoundLinearLayout={2130773013, 2130773014, 2130773015, 2130773016, 2130773017, 2130773018, 2130773019, 2130773020, 2130773021, 2130773022, 2130773023, 2130773024, 2130773025, 2130773026, 2130773027, 2130773028};

    public static int RoundLinearLayout_rv_backgroundColor=0;

    public static int RoundLinearLayout_rv_backgroundPressColor=1;

    public static int RoundLinearLayout_rv_cornerRadius=2;

    public static int RoundLinearLayout_rv_cornerRadius_BL=3;

    public static int RoundLinearLayout_rv_cornerRadius_BR=4;

    public static int RoundLinearLayout_rv_cornerRadius_TL=5;

    public static int RoundLinearLayout_rv_cornerRadius_TR=6;

    public static int RoundLinearLayout_rv_endColor=7;

    public static int RoundLinearLayout_rv_isRadiusHalfHeight=8;

    public static int RoundLinearLayout_rv_isRippleEnable=9;

    public static int RoundLinearLayout_rv_isWidthHeightEqual=10;

    public static int RoundLinearLayout_rv_orientationr=11;

    public static int RoundLinearLayout_rv_startColor=12;

    public static int RoundLinearLayout_rv_strokeColor=13;

    public static int RoundLinearLayout_rv_strokePressColor=14;

    public static int RoundLinearLayout_rv_strokeWidth=15;

    public static int[] RoundRelativeLayout={  };

    public static int[] RoundTextView={2130773013, 2130773014, 2130773015, 2130773016, 2130773017, 2130773018, 2130773019, 2130773020, 2130773021, 2130773022, 2130773023, 2130773024, 2130773025, 2130773026, 2130773027, 2130773028, 2130773029};

    public static int RoundTextView_rv_backgroundColor=0;

    public static int RoundTextView_rv_backgroundPressColor=1;

    public static int RoundTextView_rv_cornerRadius=2;

    public static int RoundTextView_rv_cornerRadius_BL=3;

    public static int RoundTextView_rv_cornerRadius_BR=4;

    public static int RoundTextView_rv_cornerRadius_TL=5;

    public static int RoundTextView_rv_cornerRadius_TR=6;

    public static int RoundTextView_rv_endColor=7;

    public static int RoundTextView_rv_isRadiusHalfHeight=8;

    public static int RoundTextView_rv_isRippleEnable=9;

    public static int RoundTextView_rv_isWidthHeightEqual=10;

    public static int RoundTextView_rv_orientationr=11;

    public static int RoundTextView_rv_startColor=12;

    public static int RoundTextView_rv_strokeColor=13;

    public static int RoundTextView_rv_strokePressColor=14;

    public static int RoundTextView_rv_strokeWidth=15;

    public static int RoundTextView_rv_textPressColor=16;

    public static int[] SegmentTabLayout={2130773395, 2130773396, 2130773397, 2130773398, 2130773399, 2130773400, 2130773406, 2130773407, 2130773408, 2130773409, 2130773410, 2130773412, 2130773413, 2130773414, 2130773415, 2130773416, 2130773432, 2130773433, 2130773434, 2130773435, 2130773436, 2130773437, 2130773439, 2130773440};

    public static int SegmentTabLayout_tl_bar_color=0;

    public static int SegmentTabLayout_tl_bar_stroke_color=1;

    public static int SegmentTabLayout_tl_bar_stroke_width=2;

    public static int SegmentTabLayout_tl_divider_color=3;

    public static int SegmentTabLayout_tl_divider_padding=4;

    public static int SegmentTabLayout_tl_divider_width=5;

    public static int SegmentTabLayout_tl_indicator_anim_duration=6;

    public static int SegmentTabLayout_tl_indicator_anim_enable=7;

    public static int SegmentTabLayout_tl_indicator_bounce_enable=8;

    public static int SegmentTabLayout_tl_indicator_color=9;

    public static int SegmentTabLayout_tl_indicator_corner_radius=10;

    public static int SegmentTabLayout_tl_indicator_height=11;

    public static int SegmentTabLayout_tl_indicator_margin_bottom=12;

    public static int SegmentTabLayout_tl_indicator_margin_left=13;

    public static int SegmentTabLayout_tl_indicator_margin_right=14;

    public static int SegmentTabLayout_tl_indicator_margin_top=15;

    public static int SegmentTabLayout_tl_tab_padding=16;

    public static int SegmentTabLayout_tl_tab_space_equal=17;

    public static int SegmentTabLayout_tl_tab_width=18;

    public static int SegmentTabLayout_tl_textAllCaps=19;

    public static int SegmentTabLayout_tl_textBold=20;

    public static int SegmentTabLayout_tl_textSelectColor=21;

    public static int SegmentTabLayout_tl_textUnselectColor=22;

    public static int SegmentTabLayout_tl_textsize=23;

    public static int[] SharpView={2130772973};

    public static int SharpView_property=0;

    public static int[] SideBar={2130772731, 2130772732};

    public static int SideBar_letterColor=0;

    public static int SideBar_letterSize=1;

    public static int[] SimpleRatingBar={2130772471, 2130772529, 2130772530, 2130772531, 2130772532, 2130772533, 2130772534, 2130772536, 2130772917};

    public static int SimpleRatingBar_fillDrawable=0;

    public static int SimpleRatingBar_grade=1;

    public static int SimpleRatingBar_gradeCount=2;

    public static int SimpleRatingBar_gradeHeight=3;

    public static int SimpleRatingBar_gradeSpace=4;

    public static int SimpleRatingBar_gradeStep=5;

    public static int SimpleRatingBar_gradeWidth=6;

    public static int SimpleRatingBar_halfDrawable=7;

    public static int SimpleRatingBar_normalDrawable=8;

    public static int[] SlidingTabLayout={2130773398, 2130773399, 2130773400, 2130773409, 2130773410, 2130773411, 2130773412, 2130773413, 2130773414, 2130773415, 2130773416, 2130773417, 2130773418, 2130773419, 2130773432, 2130773433, 2130773434, 2130773435, 2130773436, 2130773437, 2130773438, 2130773439, 2130773440, 2130773441, 2130773442, 2130773443};

    public static int SlidingTabLayout_tl_divider_color=0;

    public static int SlidingTabLayout_tl_divider_padding=1;

    public static int SlidingTabLayout_tl_divider_width=2;

    public static int SlidingTabLayout_tl_indicator_color=3;

    public static int SlidingTabLayout_tl_indicator_corner_radius=4;

    public static int SlidingTabLayout_tl_indicator_gravity=5;

    public static int SlidingTabLayout_tl_indicator_height=6;

    public static int SlidingTabLayout_tl_indicator_margin_bottom=7;

    public static int SlidingTabLayout_tl_indicator_margin_left=8;

    public static int SlidingTabLayout_tl_indicator_margin_right=9;

    public static int SlidingTabLayout_tl_indicator_margin_top=10;

    public static int SlidingTabLayout_tl_indicator_style=11;

    public static int SlidingTabLayout_tl_indicator_width=12;

    public static int SlidingTabLayout_tl_indicator_width_equal_title=13;

    public static int SlidingTabLayout_tl_tab_padding=14;

    public static int SlidingTabLayout_tl_tab_space_equal=15;

    public static int SlidingTabLayout_tl_tab_width=16;

    public static int SlidingTabLayout_tl_textAllCaps=17;

    public static int SlidingTabLayout_tl_textBold=18;

    public static int SlidingTabLayout_tl_textSelectColor=19;

    public static int SlidingTabLayout_tl_textSelectsize=20;

    public static int SlidingTabLayout_tl_textUnselectColor=21;

    public static int SlidingTabLayout_tl_textsize=22;

    public static int SlidingTabLayout_tl_underline_color=23;

    public static int SlidingTabLayout_tl_underline_gravity=24;

    public static int SlidingTabLayout_tl_underline_height=25;

    public static int[] UnderlinedTextView={2130773516, 2130773517, 2130773518};

    public static int UnderlinedTextView_underlineColor=0;

    public static int UnderlinedTextView_underlineTopMargin=1;

    public static int UnderlinedTextView_underlineWidth=2;

    private styleable() {
    }
  }
}

/*
 * Declares the Retrofit contract for the app's backend calls: every method pairs an HTTP verb and
 * path with a way of passing arguments and a response bean, and Retrofit builds the implementation
 * at runtime from these annotations. Each method returns an RxJava 2 Observable, so a request goes
 * out only when something subscribes, and a second subscription sends a second request. POST
 * methods mostly serialize a Map as the body through the converter registered on the Retrofit
 * instance. GET methods mostly spread a Map into query parameters, and a few methods take
 * multipart parts or nothing. The interface holds no state beyond its address constants.
 */
package com.velbera.lib_base.network;

import com.velbera.jieyi.module_data.ai.AiQuestionBean;
import com.velbera.jieyi.module_data.ai.AiRecommendBean;
import com.velbera.jieyi.module_data.ai.AiRelatedDrugBean;
import com.velbera.jieyi.module_data.ai.AiUnderstandBean;
import com.velbera.jieyi.module_data.ai.PrenatalDetailBean;
import com.velbera.jieyi.module_data.ai.PrenatalListBean;
import com.velbera.jieyi.module_data.ai.PrenatalProjectBean;
import com.velbera.jieyi.module_data.ai.UpLoadAliBean;
import com.velbera.jieyi.module_data.ai.YXBRecommend;
import com.velbera.jieyi.module_data.ai.YxbHistoryDetail;
import com.velbera.jieyi.module_data.health.HealthCaseNumBean;
import com.velbera.jieyi.module_data.health.LastPressureBean;
import com.velbera.jieyi.module_data.health.LastSugarBean;
import com.velbera.jieyi.module_data.health.PressureChartListBean;
import com.velbera.jieyi.module_data.health.PressureListBean;
import com.velbera.jieyi.module_data.health.SugarChartListBean;
import com.velbera.jieyi.module_data.health.SugarListBean;
import com.velbera.jieyi.module_data.health.SugarTimeBean;
import com.velbera.jieyi.module_data.home.BannerBean;
import com.velbera.jieyi.module_data.home.FeedBackBean;
import com.velbera.jieyi.module_data.home.MarketBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.home.OpeningAlert;
import com.velbera.jieyi.module_data.home.OpeningAlertBean;
import com.velbera.jieyi.module_data.home.PopularCienceBean;
import com.velbera.jieyi.module_data.home.QaBean;
import com.velbera.jieyi.module_data.home.SearchDiseaseBean;
import com.velbera.jieyi.module_data.home.SearchHospitalTopBean;
import com.velbera.jieyi.module_data.home.SearchWithFiltersBean;
import com.velbera.jieyi.module_data.home.UpdateInfoBean;
import com.velbera.jieyi.module_data.home.clinical.ClinicalEnrollmentHomeBean;
import com.velbera.jieyi.module_data.home.disease.DiseaseCrowdBean;
import com.velbera.jieyi.module_data.home.disease.DiseaseCrowdSecondBean;
import com.velbera.jieyi.module_data.home.disease.DiseaseFirstBean;
import com.velbera.jieyi.module_data.home.disease.DiseaseFirstELBean;
import com.velbera.jieyi.module_data.home.disease.DiseaseSearchBean;
import com.velbera.jieyi.module_data.home.disease.DiseaseSecondBean;
import com.velbera.jieyi.module_data.home.doctor.AreaDicBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorInfoBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorListBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorReviewBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorWorkTimeBean;
import com.velbera.jieyi.module_data.home.doctor.KeShiFilterBean;
import com.velbera.jieyi.module_data.home.doctor.ProBookCommitBean;
import com.velbera.jieyi.module_data.home.drug.DrugByBarcodeBean;
import com.velbera.jieyi.module_data.home.drug.DrugListBean;
import com.velbera.jieyi.module_data.home.drug.DrugListPlus2Bean;
import com.velbera.jieyi.module_data.home.drug.DrugMenuBean;
import com.velbera.jieyi.module_data.home.drug.DrugMenuPlusBean;
import com.velbera.jieyi.module_data.home.drug.DrugSearchBean;
import com.velbera.jieyi.module_data.home.filter.FilterDictBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalDetailsBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalFilterBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalListBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalRankingBean;
import com.velbera.jieyi.module_data.home.search.HomeSearchResultsBean;
import com.velbera.jieyi.module_data.home.search.HotSearchListBean;
import com.velbera.jieyi.module_data.home.search.KinSearchKeyBean;
import com.velbera.jieyi.module_data.home.search.SearchKeyRecommendBean;
import com.velbera.jieyi.module_data.home.user.BabyProfileListBea;
import com.velbera.jieyi.module_data.home.user.DeleteAccountBean;
import com.velbera.jieyi.module_data.home.yxb.HistoryAiTalkBean;
import com.velbera.jieyi.module_data.mall.AddAddressResultBean;
import com.velbera.jieyi.module_data.mall.AddressListBean;
import com.velbera.jieyi.module_data.mall.MallListBean;
import com.velbera.jieyi.module_data.mall.ShoppingCarBean;
import com.velbera.jieyi.module_data.my.ActivityCenterBean;
import com.velbera.jieyi.module_data.my.DoctorRoleBean;
import com.velbera.jieyi.module_data.my.DrugBoxDetailBean;
import com.velbera.jieyi.module_data.my.DrugBoxListBean;
import com.velbera.jieyi.module_data.my.DrugRemindDetailBean;
import com.velbera.jieyi.module_data.my.DrugRemindListBean;
import com.velbera.jieyi.module_data.my.LoginBean;
import com.velbera.jieyi.module_data.my.MyPreBookBean;
import com.velbera.jieyi.module_data.my.QueryItemBean;
import com.velbera.jieyi.module_data.my.SuccessBean;
import com.velbera.jieyi.module_data.my.UserBean;
import com.velbera.jieyi.module_data.my.WxLoginBean;
import com.velbera.jieyi.module_data.my.doctor.DoctorPostBean;
import com.velbera.jieyi.module_data.my.doctor.PatientActionBean;
import com.velbera.jieyi.module_data.my.health.BabyDetailBean;
import com.velbera.jieyi.module_data.my.health.SelfAllAQBean;
import com.velbera.jieyi.module_data.my.health.SelfTestCommitResultBean;
import com.velbera.jieyi.module_data.my.health.SelfTestHistoryBean;
import com.velbera.jieyi.module_data.my.health.SelfTestInfoBean;
import com.velbera.jieyi.module_data.my.health.SelfTestTypeBean;
import com.velbera.jieyi.module_data.my.login.WxuIdbindUserBean;
import com.velbera.jieyi.module_data.my.message.MessageContentListBean;
import com.velbera.jieyi.module_data.my.message.MessageDetailBean;
import com.velbera.jieyi.module_data.my.message.MessageNumBean;
import com.velbera.jieyi.module_data.my.order.MyOrderListBean;
import com.velbera.jieyi.module_data.my.records.CaseDetailBean;
import com.velbera.jieyi.module_data.my.records.HealthFilterBean;
import com.velbera.jieyi.module_data.my.records.HealthFilterTimeBean;
import com.velbera.jieyi.module_data.my.records.HealthRecordsListBean;
import com.velbera.jieyi.module_data.my.records.HealthUserListBean;
import com.velbera.jieyi.module_data.my.records.RecordsDetailBean;
import com.velbera.jieyi.module_data.popular.ConsultingBean;
import com.velbera.jieyi.module_data.popular.DayRecommendedVideoBean;
import com.velbera.jieyi.module_data.popular.DoctorRecommendBean;
import com.velbera.jieyi.module_data.popular.HomeCustomMenuBean;
import com.velbera.jieyi.module_data.popular.InfoDetailBean;
import com.velbera.jieyi.module_data.popular.InformationBean;
import com.velbera.jieyi.module_data.popular.LiveListBean;
import com.velbera.jieyi.module_data.popular.MasterListBean;
import com.velbera.jieyi.module_data.popular.MeetingListBean;
import com.velbera.jieyi.module_data.popular.MeetingListDetailsBean;
import com.velbera.jieyi.module_data.popular.MeetingNoticeBean;
import com.velbera.jieyi.module_data.popular.PatientCaseBean;
import com.velbera.jieyi.module_data.popular.PatientCommentBean;
import com.velbera.jieyi.module_data.popular.PatientDetailBean;
import com.velbera.jieyi.module_data.popular.PatientDiseaseBean;
import com.velbera.jieyi.module_data.popular.PopularDetailBean;
import com.velbera.jieyi.module_data.popular.PopularFilterBean;
import com.velbera.jieyi.module_data.popular.PopularListBean;
import com.velbera.jieyi.module_data.popular.RemmendBean;
import com.velbera.jieyi.module_data.popular.SearchKeyBean;
import com.velbera.jieyi.module_data.popular.ShortVideoAlbumBean;
import com.velbera.jieyi.module_data.popular.recommend.DoctorArticleBean;
import com.velbera.jieyi.module_data.popular.video.VideoDetailBean;
import com.velbera.jieyi.module_data.popular.video.VideoListBean;
import com.velbera.jieyi.module_data.qiniu.QiNiuTokenBean;
import com.velbera.lib_base.network.models.BaseBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * 网络请求api
 */
public interface ApiService {
    /**
     * Fields in an interface are implicitly public static final, so these eight full addresses are
     * constants read as ApiService.name without any instance. Being absolute, they do not pass
     * through the Retrofit base URL. None of the annotated methods below uses them, so changing
     * one affects only code that reads the constant directly.
     */
    String batchCompareEndpoint = "https://api.app.example/health-records/unscrambleList";
    String readRecordEndpoint = "https://api.app.example/linkSse/unscramble";
    String endpointYxb = "https://api.app.example/sse/endpoint3";
    String endpointHmo = "https://api.app.example/sseCommon/endpoint";
    /**
     * The stop constants match the start constants by path suffix: stopEndpoint2 with endpoint2,
     * stopEndpoint3 with endpoint3, and stopEndpoint with endpoint under sseCommon. Editing one
     * member of a pair leaves the other unchanged.
     */
    String StopEndpointHmo = "https://api.app.example/sseCommon/stopEndpoint";
    String endpoint = "https://api.app.example/sse/endpoint2";
    String StopEndpoint = "https://api.app.example/sse/stopEndpoint2";
    String StopEndpointYxb = "https://api.app.example/sse/stopEndpoint3";


    /**
     * AI用药助手是否开放
     */
    @POST("/system/isAiFlag")
    Observable<NetObjectBean> isAiFlag(
    );

    /**
     * The full generic type, list and element class included, reaches the converter, so the
     * payload is read as a List of PopularCienceBean rather than as untyped values. Retrofit
     * rejects a null map with an IllegalArgumentException before any request is sent.
     */
    @POST("/kepu/search")
    Observable<BaseBean<List<PopularCienceBean>>> getPopularCienceSearch(@Body Map<String, Object> map);


    @POST("/service/getScienceList")
    Observable<DoctorRecommendBean> getScienceList(@Body Map<String, Object> map);

    /**
     * With no parameter bound, Retrofit still attaches a zero-length body because POST requires
     * one, so the server receives only the path and whatever headers the client adds.
     */
    @POST("/doctor/getSearchDoctorList")
    Observable<SearchHospitalTopBean> getSearchDoctorList(
    );

    /**
     * HospitalBean is also the response type of getHomeSearchHospital and getNearbyHospitalList,
     * so a field change in it alters parsing for all three calls. searchHospital2 reads into
     * HospitalListBean instead.
     */
    @POST("/doctor/searchHospital")
    Observable<HospitalBean> searchHospital(@Body Map<String, Object> map);

    /**
     * Posts an empty body. HistoryAiTalkBean has no other use in this interface, so changing its
     * fields touches only this reply.
     */
    @POST("/sse/getHistoryList")
    Observable<HistoryAiTalkBean> getHistoryList(
    );

    /**
     * 市场
     *
     * @param map
     */
    @GET("/sys/getCodeListByDictCode")
    Observable<MarketBean> getCodeListByDictCode(@QueryMap Map<String, Object> map);

    @GET("/sys/getCodeListByParentCode")
    Observable<HealthFilterBean> getCodeListByParentCode(@QueryMap Map<String, Object> map);

    /**
     * 查询选择医院列表
     *
     * @param map
     */
    @POST("/doctor/searchHospital2")
    Observable<HospitalListBean> searchHospital2(@Body Map<String, Object> map);

    /**
     * 获取科室列表
     *
     * @param map
     */
    @GET("departmentStd/getDepartmentStdList")
    Observable<KeShiFilterBean> getDiseaseListCommon(@QueryMap Map<String, Object> map);

    /**
     * 新药物详情加列表
     */
    @POST("/medtools/getNewCgyyDetailPlusList")
    Observable<DrugSearchBean> getNewCgyyDetailPlusList(@Body Map<String, Object> map);

    /**
     * 发送短信验证码
     *
     * @param map
     */
    @POST("/user/sendVerifyCode")
    Observable<BaseBean> sendVerifyCode(@Body Map<String, Object> map);

    /**
     * This call, loginByPassword and resetPassword are the only three returning LoginBean, so they
     * share one response shape; sendVerifyCode reads a raw BaseBean instead.
     */
    @POST("/user/login")
    Observable<LoginBean> login(@Body Map<String, Object> map);

    /**
     * 设置用户为引导用户
     */
    @POST("/user/setIsGuideUser")
    Observable<NetObjectBean> setIsGuideUser(
    );

    /**
     * 账号密码登录
     *
     * @param map
     */
    @POST("/user/loginByPassword")
    Observable<LoginBean> loginByPassword(@Body Map<String, Object> map);

    /**
     * The map is sent as a POST body, not as query parameters, so its values do not appear in the
     * request URL.
     */
    @POST("/user/resetPassword")
    Observable<LoginBean> resetPassword(@Body Map<String, Object> map);

    /**
     * 获取用户信息
     */
    @POST("/user/getUserInfo")
    Observable<UserBean> getUserInfo();

    /**
     * 微信登录
     *
     * @param map
     */
    @POST("/wx/login")
    Observable<WxLoginBean> wxLogin(@Body Map<String, Object> map);

    /**
     * 微信uid绑用户
     *
     * @param map
     */
    @POST("/wx/uIdbindUser")
    Observable<WxuIdbindUserBean> wxuIdbindUser(@Body Map<String, Object> map);

    /**
     * 查询问题
     */
    @POST("/clinicalTrial/getQuestion")
    Observable<AiQuestionBean> aiQuestion(
    );

    /**
     * Returns a raw BaseBean, so Retrofit hands the converter no type argument, unlike the
     * BaseBean<List<...>> returns. Any generic payload inside is therefore not bound to a declared
     * class.
     */
    @POST("/clinicalTrial/signUp")
    Observable<BaseBean> signUp(@Body Map<String, Object> map);

    /**
     * The two opening-alert calls hit different paths and read different beans: this one reads
     * OpeningAlertBean, and getOpenImg below reads OpeningAlert from getOpeningAlert2.
     */
    @POST("/system/getOpeningAlert")
    Observable<OpeningAlertBean> getOpeningAlert(
            @Body Map<String, Object> map
    );

    @POST("/system/getOpeningAlert2")
    Observable<OpeningAlert> getOpenImg(
            @Body Map<String, Object> map
    );

    /**
     * 查询药物类型
     */
    @GET("/medtools/getDiseaseTypeList")
    Observable<DrugListBean> getDiseaseTypeList(@QueryMap Map<String, Object> map);

    /**
     * 查询药物列表
     */
    @POST("/medtools/getNewCgyy2MenuPlus")
    Observable<DrugListPlus2Bean> getNewCgyy2MenuPlus(@Body Map<String, Object> map);

    /**
     * 查询药物列表
     */
    @POST("/medtools/searchNewCgyy")
    Observable<DrugSearchBean> searchNewCgyy(@Body Map<String, Object> map);

    /**
     * 查询常规药物
     */
    @POST("/medtools/getCgyyTagList")
    Observable<DrugSearchBean> getCgyyTagList(@Body Map<String, Object> map);

    /**
     * 获取热门药物
     */
    @GET("/medtools/getHotDrugList")
    Observable<DrugSearchBean> getHotDrugList(
    );

    /**
     * Records are listed here by POST body, while one record is read through getCaseById and
     * removed through deleteHealth, both of which put their map in the query string.
     */
    @POST("/health-records/get")
    Observable<HealthRecordsListBean> getHealthList(@Body Map<String, Object> map);

    /**
     * Creation and update both go through this one path. Apart from headers, the caller's map is
     * the only input sent, and the reply is a raw NetObjectBean.
     */
    @POST("/user/prenatalCheckReport/saveOrUpdate")
    Observable<NetObjectBean> saveOrUpdate(@Body Map<String, Object> map);

    /**
     * A GET with no arguments, so the request URL is the bare path. One report's detail comes from
     * getDetailById, which takes a query map.
     */
    @GET("/user/prenatalCheckReport/getListByUserId")
    Observable<PrenatalListBean> getListByUserId(

    );

    /**
     * Although it changes completion status, this is a GET, so its map travels in the URL query
     * string. A null value in that map throws rather than being left out.
     */
    @GET("/user/prenatalCheckReport/updateCompleteStatus")
    Observable<NetObjectBean> updateCompleteStatus(@QueryMap Map<String, Object> map);

    @GET("/user/prenatalCheckReport/getDetailById")
    Observable<PrenatalDetailBean> getDetailById(@QueryMap Map<String, Object> map);

    /**
     * Deletion also runs as a GET with query parameters, so resubscribing to the Observable sends
     * the delete request again.
     */
    @GET("/user/prenatalCheckReport/delete")
    Observable<NetObjectBean> deletePrenatal(@QueryMap Map<String, Object> map);

    @GET("/user/prenatalCheckReport/getPrenatalCheckItems")
    Observable<PrenatalProjectBean> getPrenatalCheckItems(

    );

    /**
     * 获取共同就诊病例详情
     */
    @GET("/health-records/get-id")
    Observable<CaseDetailBean> getCaseById(@QueryMap Map<String, Object> map);

    /**
     * 获取共同就诊人查询项目
     */
    @GET("/service/getQueryItem")
    Observable<QueryItemBean> getQueryItem(

    );

    /**
     * 病例筛选时间查询
     */
    @GET("/health-records/get-query-time")
    Observable<HealthFilterTimeBean> getHealthFilterTime(@QueryMap Map<String, Object> map);

    /**
     * Posts an empty body and reads a raw NetObjectBean, so any payload arrives without a declared
     * element type.
     */
    @POST("/patient/getEntityList")
    Observable<NetObjectBean> getEntityList(

    );

    /**
     * 获取档案列表-用户
     */
    @GET("/health-profiles/getProfileList")
    Observable<HealthUserListBean> getProfileList(

    );

    @POST("/compatible-mode/v1/files")
    @Multipart
    Observable<UpLoadAliBean> uploadAliFile(@Part MultipartBody.Part file,
                                            @Part("purpose") RequestBody purpose,
                                            @Header("Authorization") String token);

    /**
     * Although this path sits under /sse, this is an ordinary call: the Observable emits one
     * parsed YXBRecommend and completes. A non-2xx status arrives as an HttpException, and an
     * unreadable body as a converter error.
     */
    @POST("/sse/intelligentRecommendation")
    Observable<YXBRecommend> intelligentRecommendation(

            @Body Map<String, Object> map
    );

    /**
     * Posts the map and reads YxbHistoryDetail, the only method in this interface with that return
     * type.
     */
    @POST("/sse/getSessionMessage")
    Observable<YxbHistoryDetail> getSessionMessage(

            @Body Map<String, Object> map
    );

    /**
     * This path has no leading slash, so Retrofit resolves it under the base URL's path rather
     * than at the host root. With a base path of /app/, it is sent below /app/, while
     * /commonQuery/doctorRecommended on the next method goes to /commonQuery/doctorRecommended at
     * the host root.
     */
    @POST("deepSeekSplit/understandUserInputAndRelated")
    Observable<AiUnderstandBean> understandUserInput(

            @Body Map<String, Object> map
    );

    /**
     * Shares the /commonQuery prefix with commonFindDoctor and nearbyDoctor further down, but
     * reads its own AiRecommendBean.
     */
    @POST("/commonQuery/doctorRecommended")
    Observable<AiRecommendBean> recommendationCard(

            @Body Map<String, Object> map
    );

    /**
     * Posts the map and reports the outcome only through a raw NetObjectBean.
     */
    @POST("/userLlm/createUserLlmContent")
    Observable<NetObjectBean> addAiWord(

            @Body Map<String, Object> map
    );

    @POST("/clinicalTrial/search")
    Observable<ClinicalEnrollmentHomeBean> clinicalTrialSearch(

            @Body Map<String, Object> map
    );


    /**
     * The method name differs from its path, getFeedbackType. Only the path literal reaches the
     * server, and the request goes out with an empty body.
     */
    @POST("/system/getFeedbackType")
    Observable<FeedBackBean> feedBack(
    );


    /**
     * Reads the same ClinicalEnrollmentHomeBean as clinicalTrialSearch, though the two hit
     * different paths, so a change to that bean affects both replies.
     */
    @POST("/home/searchClinicalList")
    Observable<ClinicalEnrollmentHomeBean> searchClinicalList(

            @Body Map<String, Object> map
    );

    /**
     * 编辑档案
     */
    @POST("/health-profiles/updateProfile")
    Observable<NetObjectBean> updateProfile(

            @Body Map<String, Object> map
    );

    /**
     * Six methods post to /home/search: this one, the next four and getHomeSearch, each declaring
     * a different bean. Retrofit builds the same kind of request for all six and parses the reply
     * into the called method's type, so a caller must choose the method whose bean matches what
     * the server returns for that map.
     */
    @POST("/home/search")
    Observable<DoctorListBean> getHomeSearchDoctor(

            @Body Map<String, Object> map
    );

    @POST("/home/search")
    Observable<BaseBean<List<PopularCienceBean>>> getHomeSearchPopularCience(

            @Body Map<String, Object> map
    );

    @POST("/home/search")
    Observable<HospitalBean> getHomeSearchHospital(

            @Body Map<String, Object> map
    );

    @POST("/home/search")
    Observable<QaBean> getHomeSearchQa(

            @Body Map<String, Object> map
    );

    /**
     * A reply that does not fit DiseaseSearchBean is not routed to another of the /home/search
     * beans; it is handled by the converter only as this type.
     */
    @POST("/home/search")
    Observable<DiseaseSearchBean> getHomeSearchDisease(

            @Body Map<String, Object> map
    );

    /**
     * Read with query parameters and parsed into HealthCaseNumBean, which no other method here
     * returns.
     */
    @GET("/health-profiles/getHealthRecordsStatus")
    Observable<HealthCaseNumBean> getHealthRecordsStatus(@QueryMap Map<String, Object> map);

    /**
     * 查询评论列表
     */
    @POST("/doctor/getDoctorComment")
    Observable<PatientCommentBean> getDoctorComment(

            @Body Map<String, Object> map
    );

    /**
     * 查询评论列表
     */
    @POST("/doctor/getDoctorFeedback")
    Observable<DoctorReviewBean> getDoctorFeedback(

            @Body Map<String, Object> map
    );

    /**
     * Keyword association and the blur list below both post a map under /home but read different
     * beans, KinSearchKeyBean and SearchKeyRecommendBean.
     */
    @POST("/home/getKeywordAssociationList")
    Observable<KinSearchKeyBean> getKeywordAssociationList(

            @Body Map<String, Object> map
    );

    @POST("/home/getBlurList")
    Observable<SearchKeyRecommendBean> getBlurList(

            @Body Map<String, Object> map
    );

    /**
     * 查询回复列表
     */
    @POST("/doctor/getParentComment")
    Observable<PatientCommentBean> getDoctorParentComment(

            @Body Map<String, Object> map
    );

    @GET("/user/getDoctorUserByID")
    Observable<DoctorRoleBean> getDoctorUserByID(

            @QueryMap Map<String, Object> map
    );


    /**
     * 获取搜索列表-科普传单
     */
    @POST("/kepu/getList")
    Observable<BaseBean<List<PopularCienceBean>>> getPopularCience(@Body Map<String, Object> map);

    /**
     * The medicine-box calls split by verb: get, list and the delete use GET query parameters,
     * while save and update post a body. deleteMedicineBoxInfo sits under /medReminder rather than
     * /medicine-box.
     */
    @GET("/medicine-box/get")
    Observable<DrugBoxDetailBean> getBoxDetail(@QueryMap Map<String, Object> map);

    @POST("/medicine-box/save")
    Observable<NetObjectBean> saveDrugBox(@Body Map<String, Object> map);

    @POST("/medicine-box/update")
    Observable<NetObjectBean> updateDrugBox(@Body Map<String, Object> map);

    @GET("/medReminder/deleteMedicineBoxInfo")
    Observable<NetObjectBean> deleteMedicineBoxInfo(@QueryMap Map<String, Object> map);

    @GET("/medicine-box/list")
    Observable<DrugBoxListBean> getDrugBoxList(@QueryMap Map<String, Object> map);


    /**
     * 获取首页推荐-用药助手
     *
     * @param map
     */
    @POST("/system/getHomeCustomMenu2")
    Observable<DrugMenuBean> getHomeCustomMenu(@Body Map<String, Object> map);

    /**
     * 获取首页推荐-用药助手
     *
     * @param map
     */
    @POST("/system/getHomeCustomMenu2")
    Observable<HomeCustomMenuBean> getHomeCustomMenu2(@Body Map<String, Object> map);

    /**
     * 获取新版用药助手头部
     */
    @POST("/medtools/getNewCgyyMenuPlus")
    Observable<DrugMenuPlusBean> getNewCgyyMenuPlus(
    );

    @POST("/doctor/getHospitalRanking")
    Observable<HospitalRankingBean> getHospitalRanking(

            @Body Map<String, Object> map
    );

    /**
     * The method is named getHospitalInfo, but the path it calls is getHospitalInfo2; only the
     * path decides the request.
     */
    @POST("/doctor/getHospitalInfo2")
    Observable<HospitalDetailsBean> getHospitalInfo(

            @Body Map<String, Object> map
    );

    /**
     * Posts a map and reads QiNiuTokenBean. In this interface, this call has no link to the
     * Authorization value that uploadAliFile takes as an explicit parameter.
     */
    @POST("/cclient20/getQiniuUploadToken")
    Observable<QiNiuTokenBean> getQiNiuToken(@Body Map<String, Object> map);


    /**
     * 获取活动中心记录
     *
     * @param map
     */
    @POST("/system/getActivityCenter")
    Observable<ActivityCenterBean> getActivityCenter(@Body Map<String, Object> map);


    /**
     * 获取档案详情
     *
     * @param map
     */
    @GET("/health-profiles/getProfileById")
    Observable<RecordsDetailBean> getProfileById(@QueryMap Map<String, Object> map);


    /**
     * The method name speaks of a medical answer detail, but the path is /home/searchWithFilters
     * and the reply is a SearchWithFiltersBean; the annotation, not the name, decides the request.
     */
    @POST("/home/searchWithFilters")
    Observable<SearchWithFiltersBean> getHomeSearchMedicalAnswerDetail(@Body Map<String, Object> map);


    /**
     * This is the only NetObjectBean with a type argument. Retrofit passes NetObjectBean<Integer>
     * to the converter, so the payload is read as an Integer, while the raw NetObjectBean returns
     * elsewhere leave it untyped.
     */
    @POST("/health-records/add")
    Observable<NetObjectBean<Integer>> addRecords(@Body Map<String, Object> map);


    /**
     * The path keeps the server's spelling creatProfile while the Java method is createProfile.
     * Renaming the method changes nothing on the wire, but the literal must match the backend
     * exactly.
     */
    @POST("/health-profiles/creatProfile")
    Observable<NetObjectBean> createProfile(@Body Map<String, Object> map);


    /**
     * 获取热搜列表
     */
    @POST("/home/hotSearch")
    Observable<HotSearchListBean> getHotSearchList(

    );


    /**
     * Deletes through GET, so the record key travels in the query string; deleteMedReminder and
     * deleteProfile follow the same pattern.
     */
    @GET("/health-records/delete")
    Observable<NetObjectBean> deleteHealth(@QueryMap Map<String, Object> map);

    @GET("/medReminder/deleteMedReminder")
    Observable<NetObjectBean> deleteMedReminder(@QueryMap Map<String, Object> map);

    /**
     * A GET with no arguments; the unread counts are parsed separately from the message list and
     * detail calls below, which take query maps.
     */
    @GET("/message/center/unread-counts")
    Observable<MessageNumBean> getMessageCount(

    );

    @GET("/health-profiles/deleteProfile")
    Observable<NetObjectBean> deleteProfile(@QueryMap Map<String, Object> map);

    @POST("/user/changeHeader")
    @Multipart
    Observable<BaseBean> changeHeader(@Part MultipartBody.Part filePart);

    /**
     * Each profile edit posts a small map. All of them read a raw BaseBean except changeTrueName,
     * which reads SuccessBean, and deleteAccount, which reads DeleteAccountBean.
     */
    @POST("/user/changeSignature")
    Observable<BaseBean> changeSignature(@Body Map<String, Object> map);

    @POST("/user/changeSex")
    Observable<BaseBean> changeSex(@Body Map<String, Object> map);

    @POST("/user/changeName")
    Observable<BaseBean> changeName(@Body Map<String, Object> map);

    @POST("/user/changeTrueName")
    Observable<SuccessBean> changeTrueName(@Body Map<String, Object> map);

    @POST("/user/deleteAccount")
    Observable<DeleteAccountBean> deleteAccount(@Body Map<String, Object> map);


    /**
     * This path and getBloodList's lack the leading slash that the rest of the health group
     * carries. Under a base URL with a path segment such as /app/, these two resolve to
     * /app/health/..., while the others resolve to /health/... at the host root. With a bare-host
     * base URL, all of them land in the same place.
     */
    @POST("health/saveBloodHealthNew")
    Observable<NetObjectBean> saveBloodHealth(@Body Map<String, Object> map);

    @POST("health/getBloodListNew")
    Observable<PressureListBean> getBloodList(@Body Map<String, Object> map);

    @POST("/health/deleteBloodHealthNew")
    Observable<NetObjectBean> deleteBloodHealthNew(@Body Map<String, Object> map);

    /**
     * getBloodUser and getSugarUser read LastPressureBean and LastSugarBean, which are separate
     * from the list and chart beans, so those replies parse independently.
     */
    @POST("/health/getBloodUserNew")
    Observable<LastPressureBean> getBloodUser(@Body Map<String, Object> map);

    /**
     * Blood and sugar each have save, list, delete, user, chart and update calls whose paths end
     * in New; getSugarTime is the extra sugar call with no blood counterpart. The chart paths
     * differ in case, getBloodchartNew against getSugarChartNew, and Retrofit sends each literal
     * exactly as written.
     */
    @POST("/health/getBloodchartNew")
    Observable<PressureChartListBean> getBloodchart(@Body Map<String, Object> map);

    @POST("/health/saveSugarHealthNew")
    Observable<NetObjectBean> saveSugarHealth(@Body Map<String, Object> map);

    @POST("/health/getSugarListNew")
    Observable<SugarListBean> getSugarList(@Body Map<String, Object> map);

    @POST("/health/deleteSugarHealthNew")
    Observable<NetObjectBean> deleteSugarHealthNew(@Body Map<String, Object> map);

    @POST("/health/getSugarUserNew")
    Observable<LastSugarBean> getSugarUser(@Body Map<String, Object> map);

    @POST("/health/getSugarChartNew")
    Observable<SugarChartListBean> getSugarChart(@Body Map<String, Object> map);

    /**
     * A POST with no parameters, sent with an empty body.
     */
    @POST("/health/getSugarTime")
    Observable<SugarTimeBean> getSugarTime(

    );

    @POST("/health/updateSugarHealthNew")
    Observable<NetObjectBean> updateSugarHealthNew(@Body Map<String, Object> map);

    @POST("/health/updateBloodHealthNew")
    Observable<NetObjectBean> updateBloodHealthNew(@Body Map<String, Object> map);

    /**
     * Reminders are listed here by GET query map, read singly through getMedReminderById, and
     * written through creatMedReminder and updateMedReminder near the end.
     */
    @GET("/medReminder/getMedReminderByUserId")
    Observable<DrugRemindListBean> getMedReminderByUserId(@QueryMap Map<String, Object> map);

    @POST("/patient/getFollowList")
    Observable<NetObjectBean> getFollowList(@Body Map<String, Object> map);

    /**
     * 查询地级信息
     */
    @GET("/doctor/getAreaList")
    Observable<AreaDicBean> getAreaList(@QueryMap Map<String, Object> map);

    /**
     * The appointment calls all post body maps under /patient: slot times here, the list in
     * getDoctorAppointmentList, saving with a ProBookCommitBean reply, and deletion with a raw
     * NetObjectBean.
     */
    @POST("/patient/getDoctorAppointmentTime")
    Observable<DoctorWorkTimeBean> getDoctorAppointmentTime(@Body Map<String, Object> map);

    /**
     * getFilterDict posts a map to getFilterDicts, while getFilterDict2 below posts nothing and
     * reads a different bean, HospitalFilterBean.
     */
    @POST("/doctor/getFilterDicts")
    Observable<FilterDictBean> getFilterDict(@Body Map<String, Object> map);

    @POST("/doctor/getNearbyHospitalList")
    Observable<HospitalBean> getNearbyHospitalList(@Body Map<String, Object> map);

    @POST("/doctor/getFilterDict2")
    Observable<HospitalFilterBean> getFilterDict2(

    );

    @POST("/patient/getDoctorAppointmentList")
    Observable<MyPreBookBean> getDoctorAppointmentList(@Body Map<String, Object> map);

    @POST("/patient/saveDoctorAppointment")
    Observable<ProBookCommitBean> saveDoctorAppointment(@Body Map<String, Object> map);

    @POST("/patient/deleteDoctorAppointment")
    Observable<NetObjectBean> deleteDoctorAppointment(@Body Map<String, Object> map);

    /**
     * The address calls mix verbs: listing and setDefault use GET, while deleteAddress and
     * saveOrUpdateAddress post bodies.
     */
    @GET("/api/user-address/findListByUserId")
    Observable<AddressListBean> getAddressList(

    );

    /**
     * 删除地址
     */
    @POST("/api/user-address/batchDelete")
    Observable<NetObjectBean> deleteAddress(@Body Map<String, Object> param);

    /**
     * Every message-center call is a GET, including readBatch, whose map goes into the query
     * string even though it changes read state.
     */
    @GET("/message/center/userList")
    Observable<MessageContentListBean> getMessageList(@QueryMap Map<String, Object> map);

    @GET("/api/user-address/setDefault")
    Observable<NetObjectBean> setDefault(@QueryMap Map<String, Object> map);

    @GET("/message/center/readBatch")
    Observable<NetObjectBean> readBatch(@QueryMap Map<String, Object> map);

    /**
     * The result-patient detail is read by GET query, while the list in getResultPatientList posts
     * a body; they return PopularDetailBean and PopularListBean respectively.
     */
    @GET("/patient/getResultPatientDetailById")
    Observable<PopularDetailBean> getResultPatientDetailById(@QueryMap Map<String, Object> map);

    @GET("/message/center/findById")
    Observable<MessageDetailBean> getMessageById(@QueryMap Map<String, Object> map);

    @POST("/patient/getResultPatientList")
    Observable<PopularListBean> getResultPatientList(@Body Map<String, Object> map);

    /**
     * Every baby-profile call under /user/maternity uses a POST body, including reading the list,
     * reading detail and removal.
     */
    @POST("/user/maternity/createOrUpdate")
    Observable<NetObjectBean> addBabyProfile(@Body Map<String, Object> map);

    @POST("/user/maternity/getListByUserId")
    Observable<BabyProfileListBea> getBabyProfileList(@Body Map<String, Object> map);

    /**
     * Orders are listed by GET query map and submitted by POST body. Delete, getOrderItemById and
     * updateOrderStatus further down also pass their maps as GET query parameters.
     */
    @GET("/api/medical-order/findAll")
    Observable<MyOrderListBean> getMyOrderList(@QueryMap Map<String, Object> map);

    @POST("/user/maternity/getDetail")
    Observable<BabyDetailBean> getBabyDetailById(@Body Map<String, Object> map);

    @POST("/user/maternity/removeById")
    Observable<NetObjectBean> deleteBabyById(@Body Map<String, Object> map);

    /**
     * KeShiFilterBean is shared by this call, getDiseaseListDeptFilter and getDiseaseListCommon,
     * so its fields must suit all three replies.
     */
    @GET("/departmentStd/getDepartmentStdByWorks")
    Observable<KeShiFilterBean> getDepartmentStdList(@QueryMap Map<String, Object> map);

    /**
     * DiseaseSecondBean is the reply of five calls here, across both GET and POST: getByDepartId,
     * getBydepartIdStd, getDiseaseList, getDiseaseByWorks and getDiseaseListFilter. Changing that
     * bean touches all of them.
     */
    @GET("/diseaseInfo/getByDepartId")
    Observable<DiseaseSecondBean> getByDepartId(@QueryMap Map<String, Object> map);

    @GET("/diseaseInfo/getByCrowdId")
    Observable<DiseaseCrowdSecondBean> getByCrowdId(@QueryMap Map<String, Object> map);

    /**
     * The lowercase d in getBydepartIdStd differs from getByDepartId above, and Retrofit sends the
     * path exactly as written.
     */
    @GET("/diseaseInfo/getBydepartIdStd")
    Observable<DiseaseSecondBean> getBydepartIdStd(@QueryMap Map<String, Object> map);

    @POST("/disease/getDiseaseList")
    Observable<DiseaseSecondBean> getDiseaseList(@Body Map<String, Object> map);

    @POST("/disease/searchAllByDiseaseName")
    Observable<SearchDiseaseBean> getSearchAllByDiseaseName(@Body Map<String, Object> map);

    @GET("/departmentStd/getDiseaseByWorks")
    Observable<DiseaseSecondBean> getDiseaseByWorks(@QueryMap Map<String, Object> map);

    /**
     * Two parameterless calls read different first-level beans: this GET returns
     * DiseaseFirstELBean, while getDiseaseDepartmentList, a POST with an empty body, returns
     * DiseaseFirstBean.
     */
    @GET("/disease/getDiseaseListNew")
    Observable<DiseaseFirstELBean> getDiseaseListNew(

    );

    @POST("/disease/getDiseaseDepartmentList")
    Observable<DiseaseFirstBean> getDiseaseDepartmentList(

    );

    @GET("/disease/getDiseaseListDeptFilter")
    Observable<KeShiFilterBean> getDiseaseListDeptFilter(@QueryMap Map<String, Object> map);

    @POST("/disease/getDiseaseListFilter")
    Observable<DiseaseSecondBean> getDiseaseListFilter(@Body Map<String, Object> map);

    @GET("/disease/getCommonPopulationList")
    Observable<DiseaseCrowdBean> getCommonPopulationList(

    );

    /**
     * These three doctor-list calls differ only in path (by hospital, by Ks and by Ks2) and all
     * parse into DoctorListBean.
     */
    @POST("/doctor/getDoctorListByHospital")
    Observable<DoctorListBean> getDoctorListByHospital(@Body Map<String, Object> map);

    @POST("/doctor/getDoctorListByKs")
    Observable<DoctorListBean> getDoctorListByKs(@Body Map<String, Object> map);

    @POST("/doctor/getDoctorListByKs2")
    Observable<DoctorListBean> getDoctorListByKs2(@Body Map<String, Object> map);

    /**
     * One share is read from getPatientShare and the list from getPatientShareList2.
     * getParentComment actually calls getParentComment2, and both comment calls parse into
     * PatientCommentBean.
     */
    @POST("/college/community/getPatientShare")
    Observable<PatientDetailBean> getPatientDetail(@Body Map<String, Object> map);

    @POST("/college/community/getPatientShareList2")
    Observable<PatientCaseBean> getPatientCase(@Body Map<String, Object> map);

    @POST("/college/community/getParentComment2")
    Observable<PatientCommentBean> getParentComment(@Body Map<String, Object> map);

    @POST("/college/community/getPatientComment")
    Observable<PatientCommentBean> getPatientComment(@Body Map<String, Object> map);

    /**
     * The next four reads take no arguments and post empty bodies. getSearchList and
     * getRecommendSearchList share SearchKeyBean though their path prefixes differ.
     */
    @POST("/video/getDiseaseTop5")
    Observable<PatientDiseaseBean> getPatientDisease(

    );

    @POST("/patient/getSearchList")
    Observable<SearchKeyBean> getSearchList(

    );

    @POST("/patient/getSearchList2")
    Observable<PopularFilterBean> getSearchList2(

    );

    @POST("/service/getSearchList")
    Observable<SearchKeyBean> getRecommendSearchList(

    );

    @POST("/doctor/getDoctorInfo")
    Observable<DoctorInfoBean> getDoctorInfo(@Body Map<String, Object> map);

    @POST("/harvard/getNewsBySource")
    Observable<ConsultingBean> getNewsBySource(@Body Map<String, Object> map);

    @POST("/college/getConsulting")
    Observable<InfoDetailBean> getInfoDetail(@Body Map<String, Object> map);

    /**
     * This call and findDoctorN below are identical in path, parameter type and return type, so
     * either one produces the same request and parse.
     */
    @POST("/commonQuery/commonFindDoctor")
    Observable<DoctorListBean> getDoctorByHMO(@Body Map<String, Object> map);

    @POST("/commonQuery/commonFindDoctor")
    Observable<DoctorListBean> findDoctorN(@Body Map<String, Object> map);

    /**
     * This path and getLaowugetParentComment's lack a leading slash, as do addLaowuComment,
     * addLaowuReply and addLaoShare, so they resolve beneath the base URL's path.
     * addLaowuCommentLike and addLaowuRead start with a slash and resolve at the host root. With a
     * base path of /app/, the first group goes to /app/service/... and the second to /service/....
     */
    @POST("service/getLaowuComment")
    Observable<PatientCommentBean> getLaowuComment(@Body Map<String, Object> map);

    @POST("service/getLaowugetParentComment")
    Observable<PatientCommentBean> getLaowugetParentComment(@Body Map<String, Object> map);

    /**
     * Takes no arguments, posts an empty body and reads PatientActionBean.
     */
    @POST("/service/getPatientBehaviorList")
    Observable<PatientActionBean> getPatientBehaviorList();


    @POST("/service/getExpertsList")
    Observable<DoctorPostBean> getExpertsList(@Body Map<String, Object> map);

    /**
     * DoctorListBean is the reply of nine calls in this interface, from the home search and the
     * hospital and Ks listings to the nearby and commonFindDoctor queries, so its fields must fit
     * every one.
     */
    @POST("/doctor/search")
    Observable<DoctorListBean> getDoctorList(@Body Map<String, Object> map);

    /**
     * nearbyDoctor and getNearbyDoctorList hit different prefixes, /commonQuery and /doctor, yet
     * parse the same bean.
     */
    @POST("/commonQuery/nearbyDoctor")
    Observable<DoctorListBean> nearbyDoctor(@Body Map<String, Object> map);

    @POST("/doctor/getNearbyDoctorList")
    Observable<DoctorListBean> getNearbyDoctorList(@Body Map<String, Object> map);

    /**
     * Among the self-test calls, only this submission posts a body. getSelfTestType,
     * getSelfAQByType, getAQList, getSelfHistoryById and deleteSelfHistoryById are all GETs.
     */
    @POST("/userSubmission/submitUserSubmission")
    Observable<SelfTestCommitResultBean> commitSelfAnswer(@Body Map<String, Object> map);

    @GET("/userSubmission/deleteUserSubmissionById")
    Observable<NetObjectBean> deleteSelfHistoryById(@QueryMap Map<String, Object> map);

    @GET("/health-detection/get-sources-list")
    Observable<SelfTestTypeBean> getSelfTestType(

    );

    @GET("/health-detection/get-list")
    Observable<SelfTestInfoBean> getSelfAQByType(@QueryMap Map<String, Object> map);

    @GET("/health-detection/get-question")
    Observable<SelfAllAQBean> getAQList(@QueryMap Map<String, Object> map);

    @GET("/userSubmission/getUserSubmissionByHealthProfileId")
    Observable<SelfTestHistoryBean> getSelfHistoryById(@QueryMap Map<String, Object> map);

    /**
     * This is the sixth /home/search declaration. getHomeSearch2 below reads the same
     * HomeSearchResultsBean from /home/search2.
     */
    @POST("/home/search")
    Observable<HomeSearchResultsBean> getHomeSearch(@Body Map<String, Object> map);

    @POST("/home/search2")
    Observable<HomeSearchResultsBean> getHomeSearch2(@Body Map<String, Object> map);

    /**
     * Replies and comments are written under several prefixes (/patient, /doctor, service and
     * patient), and each reads a raw NetObjectBean. addDoctorCommentN and addDoctorComment differ
     * only by their /doctor and /patient prefixes.
     */
    @POST("/patient/addReply")
    Observable<NetObjectBean> addReply(@Body Map<String, Object> map);

    @POST("/doctor/addReply")
    Observable<NetObjectBean> addDoctorReply(@Body Map<String, Object> map);

    @POST("/doctor/addDoctorComment")
    Observable<NetObjectBean> addDoctorCommentN(@Body Map<String, Object> map);

    @POST("/patient/addDoctorComment")
    Observable<NetObjectBean> addDoctorComment(@Body Map<String, Object> map);

    @POST("service/addLaowuComment")
    Observable<NetObjectBean> addLaowuComment(@Body Map<String, Object> map);

    @POST("service/addLaowuReply")
    Observable<NetObjectBean> addLaowuReply(@Body Map<String, Object> map);

    /**
     * Another slash-less path: under a base URL with a path, it resolves below that path, unlike
     * /doctor/deleteComment next.
     */
    @POST("patient/deletePatientReply")
    Observable<NetObjectBean> deletePatientReply(@Body Map<String, Object> map);

    /**
     * 删除回复
     */
    @POST("/doctor/deleteComment")
    Observable<NetObjectBean> deleteComment(@Body Map<String, Object> map);

    /**
     * 删除回复
     */
    @POST("/laowu/deleteLaowuComment")
    Observable<NetObjectBean> deleteLaowuComment(@Body Map<String, Object> map);

    /**
     * 新增反馈
     */
    @POST("/system/setFeedback")
    Observable<BaseBean> commitFeedBack(@Body Map<String, Object> map);

    /**
     * 获取药物详情
     *
     * @param map
     */
    @POST("/medtools/getDrugInfoByBarcode")
    Observable<DrugByBarcodeBean> getDrugInfoByBarcode(@Body Map<String, Object> map);

    /**
     * 获取药物详情
     *
     * @param map
     */
    @GET("/medtools/getDrugByNameAndDiseases")
    Observable<AiRelatedDrugBean> getDrugByNameAndDiseases(@QueryMap Map<String, Object> map);

    /**
     * The meeting, video and live calls from here to getInformation all post body maps, and
     * several share beans. VideoListBean serves top10 and recentUpdate, ShortVideoAlbumBean serves
     * both short-video calls, and LiveListBean serves getLivePlayBackList and getLiveList.
     */
    @POST("/college/meeting/getPlaybackList")
    Observable<MeetingListBean> getPlaybackList(@Body Map<String, Object> map);

    @POST("/college/meeting/getPlaybackById")
    Observable<MeetingListDetailsBean> getPlaybackById(@Body Map<String, Object> map);

    @POST("/college/getLivePlaybackList")
    Observable<LiveListBean> getLivePlayBackList(@Body Map<String, Object> map);

    @POST("/college/meeting/getGlobalMeetingList")
    Observable<MeetingNoticeBean> getGlobalMeetingList(@Body Map<String, Object> map);

    @POST("/college/meetMaster/getMasterList")
    Observable<MasterListBean> getMasterList(@Body Map<String, Object> map);

    @POST("/college/video/recommendEveryday")
    Observable<RemmendBean> getRecommendEveryday(@Body Map<String, Object> map);

    @POST("/college/video/videoTop10")
    Observable<VideoListBean> getVideoTop10(@Body Map<String, Object> map);

    @POST("/college/video/recentUpdate")
    Observable<VideoListBean> getRecentUpdate(@Body Map<String, Object> map);

    @POST("/college/shortVideo/getShortVideoList")
    Observable<ShortVideoAlbumBean> getShortVideoList(@Body Map<String, Object> map);

    @POST("/college/shortVideo/getShortVideoAlbum")
    Observable<ShortVideoAlbumBean> getShortVideoAlbum(@Body Map<String, Object> map);

    /**
     * getVideoList and getRecommendedVideo parse the same DayRecommendedVideoBean from different
     * paths.
     */
    @POST("/college/getVideoList")
    Observable<DayRecommendedVideoBean> getVideoList(@Body Map<String, Object> map);

    @POST("/college/recommendedVideo")
    Observable<DayRecommendedVideoBean> getRecommendedVideo(@Body Map<String, Object> map);

    /**
     * Posts the map and reads UpdateInfoBean, which no other method here returns.
     */
    @POST("/system/getLatestAppVersion")
    Observable<UpdateInfoBean> getLatestAppVersion(@Body Map<String, Object> map);

    @POST("/college/getLiveList")
    Observable<LiveListBean> getLiveList(@Body Map<String, Object> map);

    @POST("/college/getConsultingArticles")
    Observable<InformationBean> getInformation(@Body Map<String, Object> map);

    /**
     * The service actions here report only through a raw NetObjectBean, and getScienceFlag posts
     * an empty body.
     */
    @POST("/service/addTop")
    Observable<NetObjectBean> addTop(@Body Map<String, Object> map);

    @POST("/service/getScienceDoctor")
    Observable<DoctorArticleBean> getScienceDoctor(@Body Map<String, Object> map);

    @POST("/service/getScienceFlag")
    Observable<NetObjectBean> getScienceFlag(

    );

    @POST("/service/addScienceFollow")
    Observable<NetObjectBean> addScienceFollow(@Body Map<String, Object> map);

    @POST("/service/addScienceLike")
    Observable<NetObjectBean> addScienceLike(@Body Map<String, Object> map);

    /**
     * Slash-less like the Laowu comment calls, so it resolves beneath the base URL's path.
     */
    @POST("service/addLaoShare")
    Observable<NetObjectBean> addLaoShare(@Body Map<String, Object> map);

    @GET("/medReminder/getMedReminderById")
    Observable<DrugRemindDetailBean> getMedReminderById(@QueryMap Map<String, Object> map);

    /**
     * Reads a college video by body map and parses it into VideoDetailBean.
     */
    @POST("/college/video/getById")
    Observable<VideoDetailBean> getById(@Body Map<String, Object> map);

    @POST("/patient/savePatient")
    Observable<NetObjectBean> savePatient(@Body Map<String, Object> map);

    @POST("/patient/addCommentLike")
    Observable<NetObjectBean> addCommentLike(@Body Map<String, Object> map);

    /**
     * The disease-comment calls from here to addDiseaseCommentLike, plus deleteDiseaseComment,
     * have slash-less patient/ paths. savePatient, addCommentLike and addFollowPatient use
     * /patient/ from the host root.
     */
    @POST("patient/getDiseaseCommentList")
    Observable<PatientCommentBean> getDiseaseCommentList(@Body Map<String, Object> map);

    @POST("patient/getDiseaseComment")
    Observable<PatientCommentBean> getDiseaseComment(@Body Map<String, Object> map);

    @POST("patient/addDiseaseContent")
    Observable<NetObjectBean> addDiseaseContent(@Body Map<String, Object> map);

    @POST("patient/addDiseaseReply")
    Observable<NetObjectBean> addDiseaseReply(@Body Map<String, Object> map);

    @POST("patient/addDiseaseCommentLike")
    Observable<NetObjectBean> addDiseaseCommentLike(@Body Map<String, Object> map);

    @POST("/patient/addFollowPatient")
    Observable<NetObjectBean> addFollowPatient(@Body Map<String, Object> map);

    /**
     * addCount posts to addVideoCount and reads a raw BaseBean, as addLikePatient does further
     * down.
     */
    @POST("/college/addVideoCount")
    Observable<BaseBean> addCount(@Body Map<String, Object> map);

    @POST("/doctor/addDoctorCommentLike")
    Observable<NetObjectBean> addDoctorCommentLike(@Body Map<String, Object> map);

    @POST("patient/deleteDiseaseComment")
    Observable<NetObjectBean> deleteDiseaseComment(@Body Map<String, Object> map);

    @POST("/patient/addHomeLog")
    Observable<NetObjectBean> addHomeLog(@Body Map<String, Object> map);

    @POST("/service/addLaowuCommentLike")
    Observable<NetObjectBean> addLaowuCommentLike(@Body Map<String, Object> map);

    @POST("/service/addLaowuRead")
    Observable<NetObjectBean> addLaowuRead(@Body Map<String, Object> map);

    @POST("/patient/addLikePatient")
    Observable<BaseBean> addLikePatient(@Body Map<String, Object> map);

    /**
     * The cart is filled through createOrUpdate by POST, listed by a parameterless GET, and
     * entries are removed through a GET delete with query parameters.
     */
    @POST("/api/medical-cart/createOrUpdate")
    Observable<NetObjectBean> addShoppingCar(@Body Map<String, Object> map);

    /**
     * Of the address calls, only saving returns a typed bean, AddAddressResultBean.
     */
    @POST("/api/user-address/createOrUpdate")
    Observable<AddAddressResultBean> saveOrUpdateAddress(@Body Map<String, Object> map);

    /**
     * 在线购物列表
     *
     * @param map
     */
    @GET("/api/medical-goods/findAll")
    Observable<MallListBean> getProductList(@QueryMap Map<String, Object> map);

    @GET("/api/medical-cart/findListByUserId")
    Observable<ShoppingCarBean> getShoppingCarList(

    );

    @GET("/api/medical-cart/delete")
    Observable<NetObjectBean> deleteShoppingCar(@QueryMap Map<String, Object> map);

    @POST("/api/medical-order/submitOrder")
    Observable<NetObjectBean> commitOrder(@Body Map<String, Object> map);

    @GET("/api/medical-order/delete")
    Observable<NetObjectBean> deleteOrder(@QueryMap Map<String, Object> map);

    /**
     * Reads ShoppingCarBean like getShoppingCarList, so order items and cart entries share one
     * parsed shape.
     */
    @GET("/api/medical-order/getOrderItemById")
    Observable<ShoppingCarBean> getOrderItemById(@QueryMap Map<String, Object> map);

    /**
     * Banners are requested by POST with a map and parsed into BannerBean.
     */
    @POST("/system/getBannerList")
    Observable<BannerBean> getBannerList(@Body Map<String, Object> map);

    /**
     * Like the other order GETs, this state change puts its map in the URL query string, so
     * resubscribing sends it again.
     */
    @GET("/api/medical-order/updateOrderStatus")
    Observable<NetObjectBean> updateOrderStatus(@QueryMap Map<String, Object> map);

    /**
     * Paired with updateMedReminder below; both post body maps, while deletion goes through
     * deleteMedReminder by GET.
     */
    @POST("/medReminder/creatMedReminder")
    Observable<NetObjectBean> creatMedReminder(@Body Map<String, Object> map);

    @POST("/medReminder/updateMedReminder")
    Observable<NetObjectBean> updateMedReminder(@Body Map<String, Object> map);

    @POST("/user/upsertDevice")
    Observable<BaseBean> upsertDevice(@Body Map<String, Object> map);

}

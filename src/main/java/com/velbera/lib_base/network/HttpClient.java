/*
 * Wraps each ApiService call so that the call subscribes on RxJava's io scheduler and delivers its
 * results on the Android main thread. HttpClient implements ApiService itself, so it can be used
 * wherever an ApiService is expected. Each override passes its arguments unchanged to the api
 * field and then appends the same two scheduler operators. getInstance lazily creates one shared
 * client with double-checked locking, while getAliInstance builds a new client for a given base
 * address, which a System property can replace. The only state is api: a constructor sets it,
 * every call then reads it, and this class imposes no order between calls.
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
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Because the class implements ApiService, every signature below must match the interface exactly.
 * Changing a parameter or a bean type here means changing ApiService too, and the other way round.
 */
public class HttpClient implements ApiService {

    /**
     * This is the only instance state: the ApiService that every override forwards to. It is set
     * once in a constructor and never reassigned in this class, so a client keeps the same target
     * for its whole life.
     */
    private ApiService api;

    /**
     * Holds the lazily created shared client. volatile makes sure that a thread which sees a
     * non-null reference also sees the constructor's write to api, and the double-checked
     * getInstance depends on this. This field never holds a client made by getAliInstance.
     */
    private static volatile HttpClient instance;

    /** Setting that replaces the base address given to getAliInstance (document uploads). */
    public static final String ALI_BASE_PROPERTY = "jieyi.ali.base";

    /**
     * Only getInstance calls this constructor. It takes api from the service of the no-argument
     * RetrofitManager instance, so the shared client is always built on that default setup.
     */
    private HttpClient() {
        this.api = RetrofitManager.getInstance()
                .service();
    }

    /**
     * Only getAliInstance calls this constructor. The url goes to RetrofitManager.getInstance(url)
     * and the service returned becomes api. The url itself is not stored in this class.
     */
    private HttpClient(String url) {
        this.api = RetrofitManager.getInstance(url)
                .service();
    }

    /**
     * 单例模式
     */
    public static HttpClient getInstance() {
        // This first check runs without the lock, so once the client exists, later calls return it
        // without synchronizing.
        if (instance == null) {
            synchronized (HttpClient.class) {
                // This second check runs under the class lock. If two threads both passed the
                // first check, only the first one to get the lock builds a client, and the second
                // finds it already set.
                if (instance == null) {
                    // Because the field is volatile, this assignment publishes the fully built
                    // client, and api is already set when other threads read it.
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new HttpClient on every call and does not cache it. Calling it repeatedly asks
     * RetrofitManager.getInstance(url) for a service each time. A caller that wants one client for
     * a given url should keep the returned object. The url is not checked. The System property
     * ALI_BASE_PROPERTY, when set (e.g. the stand-in server), replaces it.
     */
    public static HttpClient getAliInstance(String url) {
        // System.getProperty falls back to url only when the property is unset; when it is set,
        // the url passed in is ignored completely. For example, with the property unset and url
        // "A" the client is built from "A", but with the property set to "B" it is built from "B"
        // whatever url was given.
        return new HttpClient(System.getProperty(ALI_BASE_PROPERTY, url));
    }

    /**
     * Every method below follows the same pattern. subscribeOn(Schedulers.io()) moves the
     * subscription, and so the upstream work of the api call, off the caller's thread.
     * observeOn(AndroidSchedulers.mainThread()) then delivers onNext, onError and onComplete on
     * the main thread. Subscribers may update views directly but must not block inside their
     * callbacks. This method takes no arguments and yields a HotSearchListBean.
     */
    @Override
    public Observable<HotSearchListBean> getHotSearchList() {
        return api.getHotSearchList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The result is a BaseBean wrapping a List of PopularCienceBean, unlike most methods here,
     * which return their own bean type. The map is passed on as given: this class does not copy
     * it, fill in defaults or check it for null.
     */
    @Override
    public Observable<BaseBean<List<PopularCienceBean>>> getPopularCience(Map<String, Object> map) {
        return api.getPopularCience(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the same BaseBean<List<PopularCienceBean>> as getPopularCience, so one subscriber
     * can serve both lists; only the api method called is different.
     */
    @Override
    public Observable<BaseBean<List<PopularCienceBean>>> getPopularCienceSearch(Map<String, Object> map) {
        return api.getPopularCienceSearch(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Parameters arrive in an untyped Map<String, Object>, so nothing in this class checks key
     * names or value types; a wrong key only shows up in how api handles it.
     */
    @Override
    public Observable<HomeSearchResultsBean> getHomeSearch(Map<String, Object> map) {
        return api.getHomeSearch(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the same HomeSearchResultsBean as getHomeSearch. The two differ only in which api
     * method they call, so the caller decides which one to use.
     */
    @Override
    public Observable<HomeSearchResultsBean> getHomeSearch2(Map<String, Object> map) {
        return api.getHomeSearch2(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Returns a SearchWithFiltersBean rather than the HomeSearchResultsBean of getHomeSearch and
     * getHomeSearch2, so its subscriber needs handling of its own.
     */
    @Override
    public Observable<SearchWithFiltersBean> getHomeSearchMedicalAnswerDetail(Map<String, Object> map) {
        return api.getHomeSearchMedicalAnswerDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }


    /**
     * Returns DoctorListBean, the same type as getDoctorList, the getDoctorListByKs pair,
     * getNearbyDoctorList, findDoctorN, nearbyDoctor and getDoctorByHMO, so their subscribers can
     * share code.
     */
    @Override
    public Observable<DoctorListBean> getHomeSearchDoctor(Map<String, Object> map) {
        return api.getHomeSearchDoctor(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Returns HospitalBean, as searchHospital and getNearbyHospitalList do, not the
     * HospitalListBean of searchHospital2.
     */
    @Override
    public Observable<HospitalBean> getHomeSearchHospital(Map<String, Object> map) {
        return api.getHomeSearchHospital(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Errors from the io side also arrive on the main thread through onError. If a subscriber has
     * no onError handler, RxJava 2 passes the error to its global error handler.
     */
    @Override
    public Observable<QaBean> getHomeSearchQa(Map<String, Object> map) {
        return api.getHomeSearchQa(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Returns DiseaseSearchBean, which is a different type from the SearchDiseaseBean of
     * getSearchAllByDiseaseName even though the names are close; keep the two handlers apart.
     */
    @Override
    public Observable<DiseaseSearchBean> getHomeSearchDisease(Map<String, Object> map) {
        return api.getHomeSearchDisease(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * This is the third method returning BaseBean<List<PopularCienceBean>>, after getPopularCience
     * and getPopularCienceSearch, so a change to that wrapper type affects all three.
     */
    @Override
    public Observable<BaseBean<List<PopularCienceBean>>> getHomeSearchPopularCience(Map<String, Object> map) {
        return api.getHomeSearchPopularCience(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments, so this wrapper adds nothing to the request. Its DiseaseFirstBean is a
     * different type from the DiseaseFirstELBean returned by getDiseaseListNew.
     */
    @Override
    public Observable<DiseaseFirstBean> getDiseaseDepartmentList() {
        return api.getDiseaseDepartmentList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * DiseaseSecondBean is also returned by getByDepartId, getBydepartIdStd, getDiseaseListFilter
     * and getDiseaseByWorks, so code that shows this list can take the result of any of them.
     */
    @Override
    public Observable<DiseaseSecondBean> getDiseaseList(Map<String, Object> map) {
        return api.getDiseaseList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Nothing in this class disposes a subscription. The caller keeps the Disposable and must
     * dispose it when it no longer wants results; otherwise the main-thread callback can still run
     * later.
     */
    @Override
    public Observable<SearchDiseaseBean> getSearchAllByDiseaseName(Map<String, Object> map) {
        return api.getSearchAllByDiseaseName(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Takes a map and returns FilterDictBean. The parameterless getFilterDict2 returns
     * HospitalFilterBean, so the two cannot replace each other.
     */
    @Override
    public Observable<FilterDictBean> getFilterDict(Map<String, Object> map) {
        return api.getFilterDict(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns HospitalBean. searchHospital2 also takes a map but returns HospitalListBean, so
     * switching between them changes the result type.
     */
    @Override
    public Observable<HospitalBean> searchHospital(Map<String, Object> map) {
        return api.searchHospital(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This class only adds scheduling, so changes to what the request contains belong in
     * ApiService and its implementation, not in this forwarder.
     */
    @Override
    public Observable<HospitalDetailsBean> getHospitalInfo(Map<String, Object> map) {
        return api.getHospitalInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Forwards the map to api.getHospitalRanking and yields a HospitalRankingBean on the main
     * thread.
     */
    @Override
    public Observable<HospitalRankingBean> getHospitalRanking(Map<String, Object> map) {
        return api.getHospitalRanking(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This is the basic DoctorListBean source; the other doctor-list calls return the same type,
     * so they can feed the same view.
     */
    @Override
    public Observable<DoctorListBean> getDoctorList(Map<String, Object> map) {
        return api.getDoctorList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns DoctorInfoBean for one doctor, not a list. The map is forwarded as is, with no check
     * here that an identifying value is present.
     */
    @Override
    public Observable<DoctorInfoBean> getDoctorInfo(Map<String, Object> map) {
        return api.getDoctorInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same DoctorListBean result as getDoctorListByKs2. The two differ only in which api method
     * they call.
     */
    @Override
    public Observable<DoctorListBean> getDoctorListByKs(Map<String, Object> map) {
        return api.getDoctorListByKs(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Second Ks variant. Its signature matches getDoctorListByKs, so callers can switch between
     * them without changing their subscriber.
     */
    @Override
    public Observable<DoctorListBean> getDoctorListByKs2(Map<String, Object> map) {
        return api.getDoctorListByKs2(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns DoctorReviewBean, which is not the PatientCommentBean used by getDoctorComment, so
     * the two comment lists need separate handling.
     */
    @Override
    public Observable<DoctorReviewBean> getDoctorFeedback(Map<String, Object> map) {
        return api.getDoctorFeedback(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Another DoctorListBean source; the map is passed through unchanged.
     */
    @Override
    public Observable<DoctorListBean> getDoctorListByHospital(Map<String, Object> map) {
        return api.getDoctorListByHospital(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns DoctorListBean, like the separately named nearbyDoctor. The two call different api
     * methods even though their result types match.
     */
    @Override
    public Observable<DoctorListBean> getNearbyDoctorList(Map<String, Object> map) {
        return api.getNearbyDoctorList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The hospital counterpart of getNearbyDoctorList. It returns HospitalBean, so it can share
     * handling with searchHospital.
     */
    @Override
    public Observable<HospitalBean> getNearbyHospitalList(Map<String, Object> map) {
        return api.getNearbyHospitalList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a raw BaseBean with no type argument. A subscriber gets no typed payload and has to
     * read whatever BaseBean exposes itself.
     */
    @Override
    public Observable<BaseBean> sendVerifyCode(Map<String, Object> map) {
        return api.sendVerifyCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns LoginBean, the same type as loginByPassword and resetPassword, so code that
     * processes a login result can handle all three.
     */
    @Override
    public Observable<LoginBean> login(Map<String, Object> map) {
        return api.login(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns WxLoginBean, which is not LoginBean, so its result cannot go through the handler
     * written for login.
     */
    @Override
    public Observable<WxLoginBean> wxLogin(Map<String, Object> map) {
        return api.wxLogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns WxuIdbindUserBean. Each step of a multi-step flow like this is a separate Observable
     * here, and any ordering between steps is up to the caller.
     */
    @Override
    public Observable<WxuIdbindUserBean> wxuIdbindUser(Map<String, Object> map) {
        return api.wxuIdbindUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns LoginBean, like login. Only the api method differs, so the caller picks the method
     * according to how the user signs in.
     */
    @Override
    public Observable<LoginBean> loginByPassword(Map<String, Object> map) {
        return api.loginByPassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Also returns LoginBean, not a plain status bean, so its subscriber can reuse the login
     * result handling.
     */
    @Override
    public Observable<LoginBean> resetPassword(Map<String, Object> map) {
        return api.resetPassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns DeleteAccountBean and, like every method here, touches no local state; whatever the
     * app should do after a result is up to the subscriber.
     */
    @Override
    public Observable<DeleteAccountBean> deleteAccount(Map<String, Object> map) {
        return api.deleteAccount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and returns UserBean; which user is meant is not decided in this class.
     */
    @Override
    public Observable<UserBean> getUserInfo() {
        return api.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This is the first of three profile edits returning raw BaseBean, together with changeSex and
     * changeSignature; changeTrueName returns SuccessBean instead.
     */
    @Override
    public Observable<BaseBean> changeName(Map<String, Object> map) {
        return api.changeName(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same raw BaseBean result as changeName; the map is forwarded untouched.
     */
    @Override
    public Observable<BaseBean> changeSex(Map<String, Object> map) {
        return api.changeSex(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same raw BaseBean result as changeName and changeSex.
     */
    @Override
    public Observable<BaseBean> changeSignature(Map<String, Object> map) {
        return api.changeSignature(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes a single okhttp3 MultipartBody.Part instead of a map. The caller builds the part,
     * including its name and media type, before calling, and this method passes it on as is.
     */
    @Override
    public Observable<BaseBean> changeHeader(MultipartBody.Part image) {
        return api.changeHeader(image)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns ClinicalEnrollmentHomeBean, the same type as searchClinicalList, so the two results
     * can be shown by the same code.
     */
    @Override
    public Observable<ClinicalEnrollmentHomeBean> clinicalTrialSearch(Map<String, Object> map) {
        return api.clinicalTrialSearch(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a raw BaseBean. The map is passed through and no field is checked here.
     */
    @Override
    public Observable<BaseBean> signUp(Map<String, Object> map) {
        return api.signUp(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same ClinicalEnrollmentHomeBean as clinicalTrialSearch; only the api method called is
     * different.
     */
    @Override
    public Observable<ClinicalEnrollmentHomeBean> searchClinicalList(Map<String, Object> map) {
        return api.searchClinicalList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Despite its name, this returns DrugMenuBean; getHomeCustomMenu2 returns HomeCustomMenuBean.
     * The types differ, so the two are not interchangeable.
     */
    @Override
    public Observable<DrugMenuBean> getHomeCustomMenu(Map<String, Object> map) {
        return api.getHomeCustomMenu(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and returns DrugMenuPlusBean, which is different from the
     * DrugListPlus2Bean of getNewCgyy2MenuPlus.
     */
    @Override
    public Observable<DrugMenuPlusBean> getNewCgyyMenuPlus() {
        return api.getNewCgyyMenuPlus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes a map and returns DrugListPlus2Bean. The parameterless getNewCgyyMenuPlus returns a
     * different type.
     */
    @Override
    public Observable<DrugListPlus2Bean> getNewCgyy2MenuPlus(Map<String, Object> map) {
        return api.getNewCgyy2MenuPlus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns DrugSearchBean, shared with getNewCgyyDetailPlusList, getCgyyTagList and
     * getHotDrugList, so one drug-list subscriber fits all four.
     */
    @Override
    public Observable<DrugSearchBean> searchNewCgyy(Map<String, Object> map) {
        return api.searchNewCgyy(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the same DrugSearchBean as searchNewCgyy.
     */
    @Override
    public Observable<DrugSearchBean> getNewCgyyDetailPlusList(Map<String, Object> map) {
        return api.getNewCgyyDetailPlusList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns DrugByBarcodeBean. This class does not check or change the barcode value in the map.
     */
    @Override
    public Observable<DrugByBarcodeBean> getDrugInfoByBarcode(Map<String, Object> map) {
        return api.getDrugInfoByBarcode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Another DrugSearchBean source; the map is passed through unchanged.
     */
    @Override
    public Observable<DrugSearchBean> getCgyyTagList(Map<String, Object> map) {
        return api.getCgyyTagList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Forwards the map and returns BannerBean on the main thread, where subscribers can bind it
     * straight to views.
     */
    @Override
    public Observable<BannerBean> getBannerList(Map<String, Object> map) {
        return api.getBannerList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns OpeningAlertBean. getOpenImg returns OpeningAlert, a separate type, even though the
     * names are close.
     */
    @Override
    public Observable<OpeningAlertBean> getOpeningAlert(Map<String, Object> map) {
        return api.getOpeningAlert(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns SuccessBean, unlike the raw BaseBean of changeName, so the two results are read
     * differently.
     */
    @Override
    public Observable<SuccessBean> changeTrueName(Map<String, Object> map) {
        return api.changeTrueName(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns HomeCustomMenuBean, not the DrugMenuBean of getHomeCustomMenu.
     */
    @Override
    public Observable<HomeCustomMenuBean> getHomeCustomMenu2(Map<String, Object> map) {
        return api.getHomeCustomMenu2(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns ShortVideoAlbumBean, the same type as getShortVideoAlbum.
     */
    @Override
    public Observable<ShortVideoAlbumBean> getShortVideoList(Map<String, Object> map) {
        return api.getShortVideoList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns RemmendBean; the name is used exactly as it is declared.
     */
    @Override
    public Observable<RemmendBean> getRecommendEveryday(Map<String, Object> map) {
        return api.getRecommendEveryday(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns VideoListBean, shared with getRecentUpdate.
     */
    @Override
    public Observable<VideoListBean> getVideoTop10(Map<String, Object> map) {
        return api.getVideoTop10(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same VideoListBean as getVideoTop10, so the two lists can share a subscriber.
     */
    @Override
    public Observable<VideoListBean> getRecentUpdate(Map<String, Object> map) {
        return api.getRecentUpdate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a single VideoDetailBean. The generic name getById does not say what it fetches, so
     * the return type is the only guide.
     */
    @Override
    public Observable<VideoDetailBean> getById(Map<String, Object> map) {
        return api.getById(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the same ShortVideoAlbumBean as getShortVideoList; only the api call differs.
     */
    @Override
    public Observable<ShortVideoAlbumBean> getShortVideoAlbum(Map<String, Object> map) {
        return api.getShortVideoAlbum(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Forwards the map and returns MasterListBean.
     */
    @Override
    public Observable<MasterListBean> getMasterList(Map<String, Object> map) {
        return api.getMasterList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns MeetingListBean; getPlaybackById returns MeetingListDetailsBean for a single entry.
     */
    @Override
    public Observable<MeetingListBean> getPlaybackList(Map<String, Object> map) {
        return api.getPlaybackList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the detail type that matches getPlaybackList; the map is forwarded unchanged.
     */
    @Override
    public Observable<MeetingListDetailsBean> getPlaybackById(Map<String, Object> map) {
        return api.getPlaybackById(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns MeetingNoticeBean, which is different from both MeetingListBean and
     * MeetingListDetailsBean.
     */
    @Override
    public Observable<MeetingNoticeBean> getGlobalMeetingList(Map<String, Object> map) {
        return api.getGlobalMeetingList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns ConsultingBean. Any source filter travels in the map and is not checked here.
     */
    @Override
    public Observable<ConsultingBean> getNewsBySource(Map<String, Object> map) {
        return api.getNewsBySource(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns DayRecommendedVideoBean, shared with getVideoList.
     */
    @Override
    public Observable<DayRecommendedVideoBean> getRecommendedVideo(Map<String, Object> map) {
        return api.getRecommendedVideo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the same DayRecommendedVideoBean as getRecommendedVideo, not the VideoListBean of
     * getVideoTop10.
     */
    @Override
    public Observable<DayRecommendedVideoBean> getVideoList(Map<String, Object> map) {
        return api.getVideoList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns InformationBean; getInfoDetail returns InfoDetailBean for a single item.
     */
    @Override
    public Observable<InformationBean> getInformation(Map<String, Object> map) {
        return api.getInformation(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns LiveListBean, shared with getLivePlayBackList.
     */
    @Override
    public Observable<LiveListBean> getLiveList(Map<String, Object> map) {
        return api.getLiveList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same LiveListBean as getLiveList, so a subscriber can handle both.
     */
    @Override
    public Observable<LiveListBean> getLivePlayBackList(Map<String, Object> map) {
        return api.getLivePlayBackList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and returns AiQuestionBean.
     */
    @Override
    public Observable<AiQuestionBean> aiQuestion() {
        return api.aiQuestion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns QiNiuTokenBean. The token arrives on the main thread, so any upload that follows has
     * to be started from there by the caller.
     */
    @Override
    public Observable<QiNiuTokenBean> getQiNiuToken(Map<String, Object> map) {
        return api.getQiNiuToken(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns InfoDetailBean, the single-item type that goes with getInformation.
     */
    @Override
    public Observable<InfoDetailBean> getInfoDetail(Map<String, Object> map) {
        return api.getInfoDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a raw BaseBean. If nobody subscribes, the returned Observable is simply discarded,
     * so callers must subscribe to start the call.
     */
    @Override
    public Observable<BaseBean> addCount(Map<String, Object> map) {
        return api.addCount(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a raw BaseBean; the device fields travel in the map unchanged.
     */
    @Override
    public Observable<BaseBean> upsertDevice(Map<String, Object> map) {
        return api.upsertDevice(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and returns FeedBackBean; commitFeedBack sends a form and returns a raw
     * BaseBean.
     */
    @Override
    public Observable<FeedBackBean> feedBack() {
        return api.feedBack()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a raw BaseBean, not FeedBackBean, so the result shows only whatever BaseBean
     * exposes.
     */
    @Override
    public Observable<BaseBean> commitFeedBack(Map<String, Object> map) {
        return api.commitFeedBack(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns PatientCaseBean; getPatientDetail returns PatientDetailBean for one entry.
     */
    @Override
    public Observable<PatientCaseBean> getPatientCase(Map<String, Object> map) {
        return api.getPatientCase(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Forwards the map and returns PatientDetailBean.
     */
    @Override
    public Observable<PatientDetailBean> getPatientDetail(Map<String, Object> map) {
        return api.getPatientDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns PatientCommentBean, the type shared by every comment-list call here, including
     * getParentComment and the Laowu, Doctor and Disease variants.
     */
    @Override
    public Observable<PatientCommentBean> getPatientComment(Map<String, Object> map) {
        return api.getPatientComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same PatientCommentBean as getPatientComment, so nested and top-level comment lists can
     * share parsing code.
     */
    @Override
    public Observable<PatientCommentBean> getParentComment(Map<String, Object> map) {
        return api.getParentComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns OpeningAlert, not OpeningAlertBean, so its handling is separate from
     * getOpeningAlert.
     */
    @Override
    public Observable<OpeningAlert> getOpenImg(Map<String, Object> map) {
        return api.getOpenImg(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<PatientDiseaseBean> getPatientDisease() {
        return api.getPatientDisease()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a raw BaseBean, while the other add calls, such as addFollowPatient and addReply,
     * return NetObjectBean.
     */
    @Override
    public Observable<BaseBean> addLikePatient(Map<String, Object> map) {
        return api.addLikePatient(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean. Many write and flag calls below share this raw type, so their
     * subscribers read the same fields.
     */
    @Override
    public Observable<NetObjectBean> addFollowPatient(Map<String, Object> map) {
        return api.addFollowPatient(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A getter that returns NetObjectBean rather than a dedicated list bean, so the payload has no
     * specific type here.
     */
    @Override
    public Observable<NetObjectBean> getFollowList(Map<String, Object> map) {
        return api.getFollowList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean; the map is forwarded without any check.
     */
    @Override
    public Observable<NetObjectBean> savePatient(Map<String, Object> map) {
        return api.savePatient(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean, like addLaowuReply, addDoctorReply and addDiseaseReply, each of which
     * calls its own api method.
     */
    @Override
    public Observable<NetObjectBean> addReply(Map<String, Object> map) {
        return api.addReply(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean. Repeated calls send repeated requests, because this class keeps no
     * record of earlier likes.
     */
    @Override
    public Observable<NetObjectBean> addCommentLike(Map<String, Object> map) {
        return api.addCommentLike(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean. addDoctorCommentN is a separate method with the same types but a
     * different api call.
     */
    @Override
    public Observable<NetObjectBean> addDoctorComment(Map<String, Object> map) {
        return api.addDoctorComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and returns SearchKeyBean, the same type as getRecommendSearchList.
     */
    @Override
    public Observable<SearchKeyBean> getSearchList() {
        return api.getSearchList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns UpdateInfoBean. Any comparison with the installed version is up to the subscriber.
     */
    @Override
    public Observable<UpdateInfoBean> getLatestAppVersion(Map<String, Object> map) {
        return api.getLatestAppVersion(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and returns SearchHospitalTopBean, even though its name mentions doctors;
     * go by the type.
     */
    @Override
    public Observable<SearchHospitalTopBean> getSearchDoctorList() {
        return api.getSearchDoctorList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns HospitalListBean, not the HospitalBean of searchHospital.
     */
    @Override
    public Observable<HospitalListBean> searchHospital2(Map<String, Object> map) {
        return api.searchHospital2(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and returns HospitalFilterBean, unlike getFilterDict, which takes a map
     * and returns FilterDictBean.
     */
    @Override
    public Observable<HospitalFilterBean> getFilterDict2() {
        return api.getFilterDict2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Takes no arguments and returns a raw NetObjectBean, so the list arrives without a typed
     * payload.
     */
    @Override
    public Observable<NetObjectBean> getEntityList() {
        return api.getEntityList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns PopularFilterBean, not the SearchKeyBean of getSearchList, even though the names are
     * close.
     */
    @Override
    public Observable<PopularFilterBean> getSearchList2() {
        return api.getSearchList2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns PopularListBean; getResultPatientDetailById returns PopularDetailBean for one entry.
     */
    @Override
    public Observable<PopularListBean> getResultPatientList(Map<String, Object> map) {
        return api.getResultPatientList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns DoctorWorkTimeBean; any slot chosen from it goes back through saveDoctorAppointment
     * in a separate call.
     */
    @Override
    public Observable<DoctorWorkTimeBean> getDoctorAppointmentTime(Map<String, Object> map) {
        return api.getDoctorAppointmentTime(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns ProBookCommitBean. Each call sends a new request, because this class does nothing to
     * stop double submission.
     */
    @Override
    public Observable<ProBookCommitBean> saveDoctorAppointment(Map<String, Object> map) {
        return api.saveDoctorAppointment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns MyPreBookBean for the appointment list.
     */
    @Override
    public Observable<MyPreBookBean> getDoctorAppointmentList(Map<String, Object> map) {
        return api.getDoctorAppointmentList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean. Refreshing the list afterwards takes a new call to
     * getDoctorAppointmentList.
     */
    @Override
    public Observable<NetObjectBean> deleteDoctorAppointment(Map<String, Object> map) {
        return api.deleteDoctorAppointment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns DoctorRoleBean; the map is passed through unchanged.
     */
    @Override
    public Observable<DoctorRoleBean> getDoctorUserByID(Map<String, Object> map) {
        return api.getDoctorUserByID(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns DoctorPostBean.
     */
    @Override
    public Observable<DoctorPostBean> getExpertsList(Map<String, Object> map) {
        return api.getExpertsList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and returns PatientActionBean.
     */
    @Override
    public Observable<PatientActionBean> getPatientBehaviorList() {
        return api.getPatientBehaviorList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and returns a raw NetObjectBean, like isAiFlag.
     */
    @Override
    public Observable<NetObjectBean> getScienceFlag() {
        return api.getScienceFlag()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns DoctorRecommendBean, which is different from the DoctorArticleBean of
     * getScienceDoctor.
     */
    @Override
    public Observable<DoctorRecommendBean> getScienceList(Map<String, Object> map) {
        return api.getScienceList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and returns SearchKeyBean, the same type as getSearchList.
     */
    @Override
    public Observable<SearchKeyBean> getRecommendSearchList() {
        return api.getRecommendSearchList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and returns QueryItemBean.
     */
    @Override
    public Observable<QueryItemBean> getQueryItem() {
        return api.getQueryItem()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean; the map is forwarded unchanged.
     */
    @Override
    public Observable<NetObjectBean> addScienceFollow(Map<String, Object> map) {
        return api.addScienceFollow(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean. The Laowu names are used as they stand.
     */
    @Override
    public Observable<NetObjectBean> addLaowuRead(Map<String, Object> map) {
        return api.addLaowuRead(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns DoctorArticleBean.
     */
    @Override
    public Observable<DoctorArticleBean> getScienceDoctor(Map<String, Object> map) {
        return api.getScienceDoctor(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean, like the other like calls here.
     */
    @Override
    public Observable<NetObjectBean> addScienceLike(Map<String, Object> map) {
        return api.addScienceLike(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> addTop(Map<String, Object> map) {
        return api.addTop(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns PatientCommentBean, so the comment-list handling written for getPatientComment also
     * fits here.
     */
    @Override
    public Observable<PatientCommentBean> getLaowuComment(Map<String, Object> map) {
        return api.getLaowuComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> addLaowuComment(Map<String, Object> map) {
        return api.addLaowuComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> addLaowuReply(Map<String, Object> map) {
        return api.addLaowuReply(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns PatientCommentBean, matching getParentComment; the method name is used exactly as
     * declared.
     */
    @Override
    public Observable<PatientCommentBean> getLaowugetParentComment(Map<String, Object> map) {
        return api.getLaowugetParentComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> addLaowuCommentLike(Map<String, Object> map) {
        return api.addLaowuCommentLike(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> addLaoShare(Map<String, Object> map) {
        return api.addLaoShare(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and returns a raw NetObjectBean, like getScienceFlag.
     */
    @Override
    public Observable<NetObjectBean> isAiFlag() {
        return api.isAiFlag()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean. A fire-and-forget caller still has to subscribe, or the call never
     * starts.
     */
    @Override
    public Observable<NetObjectBean> addHomeLog(Map<String, Object> map) {
        return api.addHomeLog(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns PatientCommentBean, the same as getDiseaseComment and getLaowuComment.
     */
    @Override
    public Observable<PatientCommentBean> getDoctorComment(Map<String, Object> map) {
        return api.getDoctorComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same types as addDoctorComment but calls a separate api method, so the two cannot be swapped
     * without changing which request is sent.
     */
    @Override
    public Observable<NetObjectBean> addDoctorCommentN(Map<String, Object> map) {
        return api.addDoctorCommentN(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> addDoctorCommentLike(Map<String, Object> map) {
        return api.addDoctorCommentLike(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> addDoctorReply(Map<String, Object> map) {
        return api.addDoctorReply(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns PatientCommentBean, matching getParentComment.
     */
    @Override
    public Observable<PatientCommentBean> getDoctorParentComment(Map<String, Object> map) {
        return api.getDoctorParentComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean; deleteLaowuComment and deleteDiseaseComment are separate calls with
     * the same types.
     */
    @Override
    public Observable<NetObjectBean> deleteComment(Map<String, Object> map) {
        return api.deleteComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> deletePatientReply(Map<String, Object> map) {
        return api.deletePatientReply(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> deleteLaowuComment(Map<String, Object> map) {
        return api.deleteLaowuComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns PatientCommentBean, the same as getDiseaseComment.
     */
    @Override
    public Observable<PatientCommentBean> getDiseaseCommentList(Map<String, Object> map) {
        return api.getDiseaseCommentList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> addDiseaseContent(Map<String, Object> map) {
        return api.addDiseaseContent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> addDiseaseCommentLike(Map<String, Object> map) {
        return api.addDiseaseCommentLike(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the same PatientCommentBean as getDiseaseCommentList; only the api method called
     * differs.
     */
    @Override
    public Observable<PatientCommentBean> getDiseaseComment(Map<String, Object> map) {
        return api.getDiseaseComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> addDiseaseReply(Map<String, Object> map) {
        return api.addDiseaseReply(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> deleteDiseaseComment(Map<String, Object> map) {
        return api.deleteDiseaseComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean. The values travel in the map and nothing here checks or converts
     * them.
     */
    @Override
    public Observable<NetObjectBean> saveBloodHealth(Map<String, Object> map) {
        return api.saveBloodHealth(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns PressureListBean; getBloodchart returns PressureChartListBean.
     */
    @Override
    public Observable<PressureListBean> getBloodList(Map<String, Object> map) {
        return api.getBloodList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns LastPressureBean.
     */
    @Override
    public Observable<LastPressureBean> getBloodUser(Map<String, Object> map) {
        return api.getBloodUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns PressureChartListBean; the name getBloodchart is used as declared.
     */
    @Override
    public Observable<PressureChartListBean> getBloodchart(Map<String, Object> map) {
        return api.getBloodchart(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns LastSugarBean, the sugar counterpart of getBloodUser.
     */
    @Override
    public Observable<LastSugarBean> getSugarUser(Map<String, Object> map) {
        return api.getSugarUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean, like saveBloodHealth.
     */
    @Override
    public Observable<NetObjectBean> saveSugarHealth(Map<String, Object> map) {
        return api.saveSugarHealth(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and returns SugarTimeBean.
     */
    @Override
    public Observable<SugarTimeBean> getSugarTime() {
        return api.getSugarTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns SugarChartListBean.
     */
    @Override
    public Observable<SugarChartListBean> getSugarChart(Map<String, Object> map) {
        return api.getSugarChart(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns SugarListBean.
     */
    @Override
    public Observable<SugarListBean> getSugarList(Map<String, Object> map) {
        return api.getSugarList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns SearchKeyRecommendBean.
     */
    @Override
    public Observable<SearchKeyRecommendBean> getBlurList(Map<String, Object> map) {
        return api.getBlurList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns KinSearchKeyBean. When several of these calls are in flight at once, results come
     * back in whatever order the requests finish, because nothing here cancels or orders them.
     */
    @Override
    public Observable<KinSearchKeyBean> getKeywordAssociationList(Map<String, Object> map) {
        return api.getKeywordAssociationList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This is the only method here with three parameters. The file part, the extra request body
     * and the token string are passed to api in that order without any check, and the result is an
     * UpLoadAliBean.
     */
    @Override
    public Observable<UpLoadAliBean> uploadAliFile(MultipartBody.Part partBody, RequestBody requestBody, String token) {
        return api.uploadAliFile(partBody,requestBody,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and returns HistoryAiTalkBean.
     */
    @Override
    public Observable<HistoryAiTalkBean> getHistoryList() {
        return api.getHistoryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Returns YxbHistoryDetail.
     */
    @Override
    public Observable<YxbHistoryDetail> getSessionMessage(Map<String, Object> map) {
        return api.getSessionMessage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns YXBRecommend.
     */
    @Override
    public Observable<YXBRecommend> intelligentRecommendation(Map<String, Object> map) {
        return api.intelligentRecommendation(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> setIsGuideUser() {
        return api.setIsGuideUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns DoctorListBean, like the other doctor-list calls.
     */
    @Override
    public Observable<DoctorListBean> findDoctorN(Map<String, Object> map) {
        return api.findDoctorN(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns DoctorListBean and is a separate call from getNearbyDoctorList.
     */
    @Override
    public Observable<DoctorListBean> nearbyDoctor(Map<String, Object> map) {
        return api.nearbyDoctor(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and returns DiseaseFirstELBean, not the DiseaseFirstBean of
     * getDiseaseDepartmentList.
     */
    @Override
    public Observable<DiseaseFirstELBean> getDiseaseListNew() {
        return api.getDiseaseListNew()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns DiseaseSecondBean, the same as getBydepartIdStd.
     */
    @Override
    public Observable<DiseaseSecondBean> getByDepartId(Map<String, Object> map) {
        return api.getByDepartId(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the same DiseaseSecondBean as getByDepartId; the lowercase d in the name is how the
     * method is declared.
     */
    @Override
    public Observable<DiseaseSecondBean> getBydepartIdStd(Map<String, Object> map) {
        return api.getBydepartIdStd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Returns DiseaseCrowdSecondBean; getCommonPopulationList returns DiseaseCrowdBean.
     */
    @Override
    public Observable<DiseaseCrowdSecondBean> getByCrowdId(Map<String, Object> map) {
        return api.getByCrowdId(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and returns DiseaseCrowdBean.
     */
    @Override
    public Observable<DiseaseCrowdBean> getCommonPopulationList() {
        return api.getCommonPopulationList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and returns DrugSearchBean, the same type as searchNewCgyy.
     */
    @Override
    public Observable<DrugSearchBean> getHotDrugList() {
        return api.getHotDrugList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns DrugListBean, which is different from DrugSearchBean.
     */
    @Override
    public Observable<DrugListBean> getDiseaseTypeList(Map<String, Object> map) {
        return api.getDiseaseTypeList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns HealthFilterBean.
     */
    @Override
    public Observable<HealthFilterBean> getCodeListByParentCode(Map<String, Object> map) {
        return api.getCodeListByParentCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean; the profile fields travel in the map.
     */
    @Override
    public Observable<NetObjectBean> createProfile(Map<String, Object> map) {
        return api.createProfile(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and returns HealthUserListBean.
     */
    @Override
    public Observable<HealthUserListBean> getProfileList() {
        return api.getProfileList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> deleteProfile(Map<String, Object> map) {
        return api.deleteProfile(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns RecordsDetailBean.
     */
    @Override
    public Observable<RecordsDetailBean> getProfileById(Map<String, Object> map) {
        return api.getProfileById(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean, like createProfile.
     */
    @Override
    public Observable<NetObjectBean> updateProfile(Map<String, Object> map) {
        return api.updateProfile(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This is the only NetObjectBean here that has a type argument: NetObjectBean<Integer>. The
     * subscriber therefore receives an Integer payload, while the other NetObjectBean results are
     * raw.
     */
    @Override
    public Observable<NetObjectBean<Integer>> addRecords(Map<String, Object> map) {
        return api.addRecords(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns HealthRecordsListBean.
     */
    @Override
    public Observable<HealthRecordsListBean> getHealthList(Map<String, Object> map) {
        return api.getHealthList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns HealthFilterTimeBean.
     */
    @Override
    public Observable<HealthFilterTimeBean> getHealthFilterTime(Map<String, Object> map) {
        return api.getHealthFilterTime(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> deleteHealth(Map<String, Object> map) {
        return api.deleteHealth(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns CaseDetailBean.
     */
    @Override
    public Observable<CaseDetailBean> getCaseById(Map<String, Object> map) {
        return api.getCaseById(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean; the name creatMedReminder is used as declared.
     */
    @Override
    public Observable<NetObjectBean> creatMedReminder(Map<String, Object> map) {
        return api.creatMedReminder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns DrugRemindListBean.
     */
    @Override
    public Observable<DrugRemindListBean> getMedReminderByUserId(Map<String, Object> map) {
        return api.getMedReminderByUserId(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> deleteMedReminder(Map<String, Object> map) {
        return api.deleteMedReminder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns DrugRemindDetailBean.
     */
    @Override
    public Observable<DrugRemindDetailBean> getMedReminderById(Map<String, Object> map) {
        return api.getMedReminderById(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> updateMedReminder(Map<String, Object> map) {
        return api.updateMedReminder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> saveDrugBox(Map<String, Object> map) {
        return api.saveDrugBox(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> updateDrugBox(Map<String, Object> map) {
        return api.updateDrugBox(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns DrugBoxListBean.
     */
    @Override
    public Observable<DrugBoxListBean> getDrugBoxList(Map<String, Object> map) {
        return api.getDrugBoxList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> deleteMedicineBoxInfo(Map<String, Object> map) {
        return api.deleteMedicineBoxInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns DrugBoxDetailBean.
     */
    @Override
    public Observable<DrugBoxDetailBean> getBoxDetail(Map<String, Object> map) {
        return api.getBoxDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns DoctorListBean.
     */
    @Override
    public Observable<DoctorListBean> getDoctorByHMO(Map<String, Object> map) {
        return api.getDoctorByHMO(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns HealthCaseNumBean.
     */
    @Override
    public Observable<HealthCaseNumBean> getHealthRecordsStatus(Map<String, Object> map) {
        return api.getHealthRecordsStatus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and returns SelfTestTypeBean.
     */
    @Override
    public Observable<SelfTestTypeBean> getSelfTestType() {
        return api.getSelfTestType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns SelfTestInfoBean.
     */
    @Override
    public Observable<SelfTestInfoBean> getSelfAQByType(Map<String, Object> map) {
        return api.getSelfAQByType(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns SelfAllAQBean.
     */
    @Override
    public Observable<SelfAllAQBean> getAQList(Map<String, Object> map) {
        return api.getAQList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns SelfTestCommitResultBean.
     */
    @Override
    public Observable<SelfTestCommitResultBean> commitSelfAnswer(Map<String, Object> map) {
        return api.commitSelfAnswer(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns SelfTestHistoryBean.
     */
    @Override
    public Observable<SelfTestHistoryBean> getSelfHistoryById(Map<String, Object> map) {
        return api.getSelfHistoryById(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> deleteSelfHistoryById(Map<String, Object> map) {
        return api.deleteSelfHistoryById(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> updateSugarHealthNew(Map<String, Object> map) {
        return api.updateSugarHealthNew(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> deleteSugarHealthNew(Map<String, Object> map) {
        return api.deleteSugarHealthNew(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> updateBloodHealthNew(Map<String, Object> map) {
        return api.updateBloodHealthNew(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> deleteBloodHealthNew(Map<String, Object> map) {
        return api.deleteBloodHealthNew(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns AiRecommendBean.
     */
    @Override
    public Observable<AiRecommendBean> recommendationCard(Map<String, Object> map) {
        return api.recommendationCard(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns KeShiFilterBean, shared with getDepartmentStdList and getDiseaseListDeptFilter.
     */
    @Override
    public Observable<KeShiFilterBean> getDiseaseListCommon(Map<String, Object> map) {
        return api.getDiseaseListCommon(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns KeShiFilterBean.
     */
    @Override
    public Observable<KeShiFilterBean> getDepartmentStdList(Map<String, Object> map) {
        return api.getDepartmentStdList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns ActivityCenterBean.
     */
    @Override
    public Observable<ActivityCenterBean> getActivityCenter(Map<String, Object> map) {
        return api.getActivityCenter(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns AreaDicBean.
     */
    @Override
    public Observable<AreaDicBean> getAreaList(Map<String, Object> map) {
        return api.getAreaList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns KeShiFilterBean, while getDiseaseListFilter returns DiseaseSecondBean.
     */
    @Override
    public Observable<KeShiFilterBean> getDiseaseListDeptFilter(Map<String, Object> map) {
        return api.getDiseaseListDeptFilter(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns DiseaseSecondBean.
     */
    @Override
    public Observable<DiseaseSecondBean> getDiseaseListFilter(Map<String, Object> map) {
        return api.getDiseaseListFilter(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns DiseaseSecondBean.
     */
    @Override
    public Observable<DiseaseSecondBean> getDiseaseByWorks(Map<String, Object> map) {
        return api.getDiseaseByWorks(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns AiUnderstandBean.
     */
    @Override
    public Observable<AiUnderstandBean> understandUserInput(Map<String, Object> map) {
        return api.understandUserInput(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> addBabyProfile(Map<String, Object> map) {
        return api.addBabyProfile(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns BabyProfileListBea; the type name is used as declared.
     */
    @Override
    public Observable<BabyProfileListBea> getBabyProfileList(Map<String, Object> map) {
        return api.getBabyProfileList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns BabyDetailBean.
     */
    @Override
    public Observable<BabyDetailBean> getBabyDetailById(Map<String, Object> map) {
        return api.getBabyDetailById(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> deleteBabyById(Map<String, Object> map) {
        return api.deleteBabyById(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and returns MessageNumBean.
     */
    @Override
    public Observable<MessageNumBean> getMessageCount() {
        return api.getMessageCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns MessageContentListBean.
     */
    @Override
    public Observable<MessageContentListBean> getMessageList(Map<String, Object> map) {
        return api.getMessageList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean. The count from getMessageCount is not updated here, so a caller that
     * shows it has to fetch it again.
     */
    @Override
    public Observable<NetObjectBean> readBatch(Map<String, Object> map) {
        return api.readBatch(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns MessageDetailBean.
     */
    @Override
    public Observable<MessageDetailBean> getMessageById(Map<String, Object> map) {
        return api.getMessageById(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns PopularDetailBean.
     */
    @Override
    public Observable<PopularDetailBean> getResultPatientDetailById(Map<String, Object> map) {
        return api.getResultPatientDetailById(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns AiRelatedDrugBean.
     */
    @Override
    public Observable<AiRelatedDrugBean> getDrugByNameAndDiseases(Map<String, Object> map) {
        return api.getDrugByNameAndDiseases(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns MarketBean.
     */
    @Override
    public Observable<MarketBean> getCodeListByDictCode(Map<String, Object> map) {
        return api.getCodeListByDictCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and returns PrenatalListBean.
     */
    @Override
    public Observable<PrenatalListBean> getListByUserId() {
        return api.getListByUserId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns PrenatalDetailBean.
     */
    @Override
    public Observable<PrenatalDetailBean> getDetailById(Map<String, Object> map) {
        return api.getDetailById(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and returns PrenatalProjectBean.
     */
    @Override
    public Observable<PrenatalProjectBean> getPrenatalCheckItems() {
        return api.getPrenatalCheckItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> saveOrUpdate(Map<String, Object> map) {
        return api.saveOrUpdate(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> deletePrenatal(Map<String, Object> map) {
        return api.deletePrenatal(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> updateCompleteStatus(Map<String, Object> map) {
        return api.updateCompleteStatus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns MallListBean.
     */
    @Override
    public Observable<MallListBean> getProductList(Map<String, Object> map) {
        return api.getProductList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> addShoppingCar(Map<String, Object> map) {
        return api.addShoppingCar(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and returns ShoppingCarBean, the same type as getOrderItemById.
     */
    @Override
    public Observable<ShoppingCarBean> getShoppingCarList() {
        return api.getShoppingCarList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> deleteShoppingCar(Map<String, Object> map) {
        return api.deleteShoppingCar(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments and returns AddressListBean.
     */
    @Override
    public Observable<AddressListBean> getAddressList() {
        return api.getAddressList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns AddAddressResultBean rather than NetObjectBean, so its result needs its own
     * handling.
     */
    @Override
    public Observable<AddAddressResultBean> saveOrUpdateAddress(Map<String, Object> map) {
        return api.saveOrUpdateAddress(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> setDefault(Map<String, Object> map) {
        return api.setDefault(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> deleteAddress(Map<String, Object> map) {
        return api.deleteAddress(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean. Each call sends its own request; this class does nothing to prevent
     * repeated submission.
     */
    @Override
    public Observable<NetObjectBean> commitOrder(Map<String, Object> map) {
        return api.commitOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns MyOrderListBean.
     */
    @Override
    public Observable<MyOrderListBean> getMyOrderList(Map<String, Object> map) {
        return api.getMyOrderList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> updateOrderStatus(Map<String, Object> map) {
        return api.updateOrderStatus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean.
     */
    @Override
    public Observable<NetObjectBean> deleteOrder(Map<String, Object> map) {
        return api.deleteOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns ShoppingCarBean, the same type as getShoppingCarList, so cart-item handling can be
     * reused for order items.
     */
    @Override
    public Observable<ShoppingCarBean> getOrderItemById(Map<String, Object>map){
        return api.getOrderItemById(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns NetObjectBean and, like every method in this class, only forwards its map to api and
     * adds the io/main-thread scheduling.
     */
    @Override
    public Observable<NetObjectBean> addAiWord(Map<String, Object> map) {
        return api.addAiWord(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

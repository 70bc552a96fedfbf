/*
 * Shows search results for either a typed keyword or an advanced filter set, as a grouped result
 * list plus a row of tabs backed by fragments. initData reads the search type, the stored location
 * and the user id, builds one session id that the SSE client and the first tab's fragment share,
 * and in advanced mode first asks the server for a matching name that becomes the keyword. A chain
 * of network callbacks (getFlag, getRecommendSize, getPatientCaseSize, getInformationSize) appends
 * to the parallel titles and mFragmentList lists, and only the last step builds the pager and
 * indicator from them. getSearchList fills the result adapter with the non-empty groups; it runs
 * once an advanced search resolves a name and again whenever an accompanying symptom is picked.
 * onDestroy unregisters from EventBus and sends a final message over the SSE client.
 */
package com.velbera.module_home.ui.activity.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.AccompanyingSymptoms;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.home.SearchWithFiltersBean;
import com.velbera.jieyi.module_data.home.search.HomeSearchResultsBean;
import com.velbera.jieyi.module_data.popular.DoctorRecommendBean;
import com.velbera.jieyi.module_data.popular.PatientCaseBean;
import com.velbera.jieyi.module_data.popular.PopularListBean;
import com.velbera.jieyi.module_popular.ui.fragment.PatientCaseFragment;
import com.velbera.jieyi.module_popular.ui.fragment.PopularFragment;
import com.velbera.jieyi.module_popular.ui.fragment.RecommendFragment;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.activity.DrugSearchResultsActivity;
import com.velbera.lib_base.adapter.PageAdapter;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.db.models.HomeSearchHistoricalBean;
import com.velbera.lib_base.db.models.HomeSearchHistoricalManager;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.sse.ChatSSEClient;
import com.velbera.lib_base.util.CoordinateConverterUtils;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.AccompanyingSymptomsView;
import com.velbera.lib_base.weight.PagerTitleView;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.activity.doctor.DoctorSearchResultsActivity;
import com.velbera.module_home.ui.adapter.home.search.HomeSearchResultsAdapter;
import com.velbera.module_home.ui.fragment.searchN.SearchResultFragment;

import dev.utils.app.share.SharedUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself as the history manager's callback in initView; the callback body below is
 * empty, so fetched history does not change this screen.
 */
public class HomeSearchResultsActivity extends BaseActivity implements HomeSearchHistoricalManager.HomeSearchHistoryCallback {
    private CustomSearchBox mCustomSearchBox;
    private HomeSearchHistoricalManager mHomeSearchManager;
    /**
     * mKeyWords starts as the intent extra and in advanced mode is replaced by the first name the
     * server returns; the four location strings come from the "location" preferences and stay null
     * when nothing is stored.
     */
    private String mKeyWords, mLocationProvince, mLocationCity, mLocationLatitude, mLocationLongitude;
    private CustomRefreshRecyclerView mCustomRefreshRecyclerView;
    private TextView mTvAdvancedSearch, mTvSearchCondition, mTvModify;
    private RelativeLayout mConditionRelativeLayout;
    private FrameLayout mFrameLayout;
    private AccompanyingSymptomsView accompanyingSymptomsView;
    private HomeSearchResultsAdapter mHomeSearchResultsAdapter;
    /**
     * Rebuilt on each search response and handed to the adapter; it holds mixed entries: an
     * optional String marker, whole group lists, and one DiscussionBean.
     */
    private List<Object> list;
    public final static String SEARCH_TYPE = "search_type";
    public final static String SEARCH_SYMPTOMS = "symptoms";
    public final static String SEARCH_SHOW_CONTENT = "show_content";
    public final static String SEARCH_SEX = "sex";
    public final static String SEARCH_AGE = "age";
    public final static String SEARCH_SICK_TIME = "sickTime";
    public final static String SEARCH_SICKHISTORY = "sickHistory";
    /**
     * Shared parameter map that getAdvancedSearchList and getSearchList each clear before filling;
     * the tab-chain steps build their own local maps, so they never see these entries.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * 1 means keyword search and 2 means advanced search; any other value runs neither setup
     * branch in initData but still starts the tab chain, because that chain is skipped only for 2.
     */
    private int search_type = 1;
    /**
     * Stays null until a symptom chip is chosen; from then on every getSearchList call sends it as
     * "symptom", since nothing here resets it.
     */
    public String mSymptom = null;
    public final static String SEARCH_KEY_WORDS = "keywords";

    private ImageView imgBack;

    @Override
    protected int intiLayout() {
        return R.layout.activity_home_search_results;
    }

    @Override
    protected void initView() {
        // Registration here pairs with the unregister in onDestroy; without it update never
        // receives the SEARCH_END event.
        EventBus.getDefault().register(this);
        mCustomSearchBox = findViewById(R.id.customSearchBox);
        mTvAdvancedSearch = findViewById(R.id.tv_advanced_search);
        mConditionRelativeLayout = findViewById(R.id.conditionRelativeLayout);
        mTvSearchCondition = findViewById(R.id.tv_search_condition);
        mTvModify = findViewById(R.id.tv_modify);
        mFrameLayout = findViewById(R.id.frameLayout);
        mCustomRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);
        // Vertical dividers 10dp high in the light background colour separate the result groups.
        mCustomRefreshRecyclerView.setItemDecoration(LinearLayoutManager.VERTICAL, getColor(R.color.color_F5F7FB), ConvertUtils.dp2px(10), false);
        //初始化适配器
        mHomeSearchResultsAdapter = new HomeSearchResultsAdapter(this, null);
        // The adapter starts with no data; rows appear only after getSearchList calls
        // setmDataList.
        mCustomRefreshRecyclerView.setAdapter(mHomeSearchResultsAdapter);

        imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        // Sets the search box's input mode before the box is shown with the keyword in initData.
        mCustomSearchBox.setInputChinese();
        mTvAdvancedSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //高级搜索
                IntentUtils.getIntents().Intent(HomeSearchResultsActivity.this, HomeAdvancedSearchActivity.class, null);
            }
        });
        mTvModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回修改
                finish();
            }
        });

        // Must run after mCustomSearchBox is looked up, since it attaches the box's listener.
        initListener();
        // The indicator and pager use view ids from the popular module's R class; they stay empty
        // until getInformationSize sets an adapter on them.
        magicIndicator = findViewById(com.velbera.jieyi.module_popular.R.id.magic_indicator);
        mViewPager = findViewById(com.velbera.jieyi.module_popular.R.id.viewPager1);
        // Clears the "homeSearchSym" shared value on entry; onDestroy clears it again on exit.
        SharedUtils.put("homeSearchSym", "");
        //初始化搜索历史管理类
        mHomeSearchManager = new HomeSearchHistoricalManager();
        // The manager reports back through onHistoryFetched on this activity.
        mHomeSearchManager.setListener(this);
    }

    private MagicIndicator magicIndicator;
    /**
     * titles and mFragmentList are parallel: entry i of one names entry i of the other, so every
     * append below adds to both at once.
     */
    private List<String> titles = new LinkedList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();


    private ViewPager mViewPager;
    private PageAdapter pagerAdapter;
    /**
     * Created in initData and used in onDestroy, so onDestroy relies on initData having run.
     */
    private ChatSSEClient mSseClient;
    private String sessionId;

    /**
     * Builds the tab strip whose adapter reads titles live, so it must be created only after the
     * tab chain has finished appending; getInformationSize calls it at that point.
     */
    private CommonNavigator getCommonNavigator() {

        //指示器颜色
        String tabselect = "#2954C4";
        //未选中的颜色
        int tabColor = com.velbera.jieyi.module_popular.R.color.color_616161;
        //选中的颜色
        int selectedColor = com.velbera.jieyi.module_popular.R.color.color_000000;

        //字体大小
        int TEXT_SIZE = 18;

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            //页面数
            @Override
            public int getCount() {
                // The strip's page count comes from titles, which must match the fragment count
                // the pager gets from mFragmentList.
                return titles.size();
            }

            //初始化滑块上的title
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is a PagerTitleView that switches between the grey normal colour and
                // the black selected colour as its page is selected.
                SimplePagerTitleView simplePagerTitleView = new PagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Both colours are resource ids resolved through getResources().getColor, not
                // colour values themselves.
                simplePagerTitleView.setNormalColor(getResources().getColor(tabColor));
                simplePagerTitleView.setSelectedColor(getResources().getColor(selectedColor));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager; the ViewPagerHelper.bind call in
                        // getInformationSize handles the other direction, from swipes to the
                        // strip.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            //添加滑块下标
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 26dp width set below instead of
                // stretching it to the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(PixelUtil.dip2px(context, 3));
                indicator.setLineWidth(PixelUtil.dip2px(context, 26));
                indicator.setRoundRadius(PixelUtil.dip2px(context, 2));
                // The indicator colour is parsed from the hex string declared at the top of this
                // method.
                indicator.setColors(Color.parseColor(tabselect));
                return indicator;
            }
        });
        return commonNavigator;
    }

    @Override
    protected void initData() {
        // Null when the caller sends no keywords, which is the advanced-search case.
        mKeyWords = getIntent().getStringExtra(SEARCH_KEY_WORDS);
        //获取定位信息
        mLocationProvince = SharedPreferencesUtil.getString(this, "location", "province", null);
        mLocationCity = SharedPreferencesUtil.getString(this, "location", "city", null);
        mLocationLatitude = SharedPreferencesUtil.getString(this, "location", "locationLatitude", null);
        mLocationLongitude = SharedPreferencesUtil.getString(this, "location", "locationLongitude", null);

        // The type arrives as a string extra, so "2" parses to 2; a non-numeric string makes
        // parseInt throw NumberFormatException and leaves the screen unset up.
        if (getIntent().getStringExtra(SEARCH_TYPE) != null && !getIntent().getStringExtra(SEARCH_TYPE).isEmpty()) {
            search_type = Integer.parseInt(getIntent().getStringExtra(SEARCH_TYPE));
        }

        // Keyword mode shows the search box holding the keyword and hides the advanced condition
        // row.
        if (search_type == 1) {
            setTitleBarTitle(R.string.home_search_button);
            mCustomSearchBox.setTextFont(mKeyWords);
            mCustomSearchBox.setVisibility(View.VISIBLE);
            mConditionRelativeLayout.setVisibility(View.GONE);
        } else if (search_type == 2) {
            // The caller passes no keywords here, so the first tab and the tab chain wait for the
            // name that this request brings back.
            getAdvancedSearchList();
            // Advanced mode hides the search box and shows the condition row instead.
            setTitleBarTitle(R.string.home_advanced_search_title);
            mCustomSearchBox.setVisibility(View.GONE);
            mConditionRelativeLayout.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(getIntent().getStringExtra(SEARCH_SHOW_CONTENT))) {
                // The condition text is reformatted for display, so an extra of "a##b" shows as
                // "a" "b" with each part in double quotes.
                mTvSearchCondition.setText(convertToCustomFormat(getIntent().getStringExtra(SEARCH_SHOW_CONTENT)));
            }
        }

        //初始化sse
        mSseClient = new ChatSSEClient();
        // The id joins the literal prefix, the stored user id (0 when absent) and the current
        // milliseconds, so user 12 at time 1000 gets "sessionId121000".
        sessionId = "sessionId" + SharedPreferencesUtil.getInt(this, "userInfo",
                "userId", 0) + System.currentTimeMillis();
        // The SSE client and the first tab's fragment receive the same id, so both work on one
        // session.
        mSseClient.setSessionId(sessionId);
        // The first tab is added before any network call, so it always sits at index 0;
        // getAdvancedSearchList relies on that when it replaces entry 0.
        titles.add("综合推荐");
        // In advanced mode mKeyWords is normally null here; when the filter request returns a
        // name, set(0, ...) swaps this fragment for one built with that name.
        mFragmentList.add(SearchResultFragment.newInstance(mKeyWords, sessionId));
        //初始伴随症状 View
        initAccompanyingSymptomsView();
        // Starts the tab chain getFlag, then optionally getRecommendSize, then getPatientCaseSize,
        // then getInformationSize. Each step calls the next from its own callback, so tabs are
        // appended in that fixed order. The first tab was already added just above, so this call
        // must stay after it. In advanced search it runs once the name has arrived.
        if (search_type != 2) {
            // Calls into the tab chain straight away only when a keyword is already known.
            getFlag();
        }
    }

    /**
     * Requests only page 1 with size 1, since just the first match is used: its name becomes the
     * keyword for everything that follows.
     */
    private void getAdvancedSearchList() {
        map.clear();
        map.put("pageNum", 1);
        map.put("pageSize", 1);
        String latitude = mLocationLatitude;
        String longitude = mLocationLongitude;
        if (!StringUtils.isEmpty(mLocationLatitude) && !StringUtils.isEmpty(mLocationLongitude)) {
            // Stored coordinates are converted with bd2gd only when both are present; ds[0]
            // becomes the latitude and ds[1] the longitude, and the stored fields keep their raw
            // values.
            double[] ds = CoordinateConverterUtils.bd2gd(Double.parseDouble(mLocationLatitude), Double.parseDouble(mLocationLongitude));
            latitude = ds[0] + "";
            longitude = ds[1] + "";
        }
        addToMapIfNotEmpty(map, "myLatitude", latitude);
        addToMapIfNotEmpty(map, "myLongitude", longitude);
        // The filter extras are forwarded under the same key names they arrived with, and empty
        // ones are left out of the request.
        addToMapIfNotEmpty(map, SEARCH_SYMPTOMS, getIntent().getStringExtra(SEARCH_SYMPTOMS));
        addToMapIfNotEmpty(map, SEARCH_SEX, getIntent().getStringExtra(SEARCH_SEX));
        addToMapIfNotEmpty(map, SEARCH_AGE, getIntent().getStringExtra(SEARCH_AGE));
        addToMapIfNotEmpty(map, SEARCH_SICK_TIME, getIntent().getStringExtra(SEARCH_SICK_TIME));
        addToMapIfNotEmpty(map, SEARCH_SICKHISTORY, getIntent().getStringExtra(SEARCH_SICKHISTORY));

        HttpClient.getInstance().getHomeSearchMedicalAnswerDetail(map).subscribe(
                new BaseObserver<SearchWithFiltersBean>() {
                    @Override
                    public void onAccept(SearchWithFiltersBean baseBean, String msg) {
                        // A null response shows the message and the empty view and returns, so the
                        // tab chain and the result list are not started.
                        if (baseBean == null) {
                            ToastUtils.showShort(msg);
                            mCustomRefreshRecyclerView.showEmptyView();
                            return;
                        }
                        if (baseBean.getData() != null && !baseBean.getData().isEmpty()) {
                            // The first returned name becomes mKeyWords before getFlag runs, so
                            // every later tab request and the replaced first fragment search that
                            // name.
                            mKeyWords = baseBean.getData().get(0).getName();
                            mFragmentList.set(0, SearchResultFragment.newInstance(mKeyWords, sessionId));
                            getFlag();
                            getSearchList(baseBean.getData().get(0).getName());
                        } else {
                            // No matches: the list is reset, the empty view is shown, and refresh
                            // and load-more are switched off so nothing reloads.
                            list = new ArrayList<>();
                            mCustomRefreshRecyclerView.showEmptyView();
                            mCustomRefreshRecyclerView.setRefreshing(false);
                            mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
                        }
                    }
                }
        );
    }

    /**
     * Adds the pair only when the value is neither null nor zero-length, so absent filters are
     * omitted rather than sent empty.
     */
    private void addToMapIfNotEmpty(Map<String, Object> map, String key, String value) {
        if (!StringUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    /**
     * Runs on the main thread; only the SEARCH_END id switches the recycler from its loading or
     * empty state to the list, and other ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean eventMessageBean) {
        if (eventMessageBean.getId() == EventBusCode.SEARCH_END) {
            //通知进入界面
            mCustomRefreshRecyclerView.showRecyclerView();
        }
    }

    /**
     * Asks for type 1, page 1 and size 3 for the given keyword, plus the optional location,
     * symptom, city and province filters.
     */
    private void getSearchList(String mKeyword) {
        map.clear();
        map.put("type", 1);
        map.put("pageNum", 1);
        map.put("pageSize", 3);
        map.put("keywords", mKeyword);

        // The converted values go into locals, so the stored coordinates are converted afresh on
        // every request, never twice. ds[0] goes to latitude and ds[1] to longitude. Non-numeric
        // stored strings make parseDouble throw.
        String latitude = mLocationLatitude;
        String longitude = mLocationLongitude;
        if (!StringUtils.isEmpty(mLocationLatitude) && !StringUtils.isEmpty(mLocationLongitude)) {
            double[] ds = CoordinateConverterUtils.bd2gd(Double.parseDouble(mLocationLatitude), Double.parseDouble(mLocationLongitude));
            latitude = ds[0] + "";
            longitude = ds[1] + "";
        }

        addToMapIfNotEmpty(map, "myLatitude", latitude);
        addToMapIfNotEmpty(map, "myLongitude", longitude);
        // mSymptom is sent only after a chip has been chosen; city and province come from the
        // stored location.
        addToMapIfNotEmpty(map, "symptom", mSymptom);
        addToMapIfNotEmpty(map, "city", mLocationCity);
        addToMapIfNotEmpty(map, "province", mLocationProvince);

        HttpClient.getInstance().getHomeSearch2(map).subscribe(
                new BaseObserver<HomeSearchResultsBean>() {
                    @Override
                    public void onAccept(HomeSearchResultsBean baseBean, String msg) {
                        // A null response toasts the message, shows the empty view and keeps the
                        // previous list in the adapter.
                        if (baseBean == null) {
                            ToastUtils.showShort(msg);
                            mCustomRefreshRecyclerView.showEmptyView();
                            return;
                        }
                        HomeSearchResultsBean.DataBean mDataBean = baseBean.getData();
                        if (mDataBean != null) {
                            // A new list replaces the old one, so each response shows only its own
                            // groups, even when a symptom choice re-runs the search.
                            list = new ArrayList<>();
                            //创建数据
                            List<HomeSearchResultsBean.DataBean.DiseaselistBean> diseaseList = mDataBean.getDiseaselist();
                            List<HomeSearchResultsBean.DataBean.DoctorListBean> doctorList = mDataBean.getDoctorList();
                            List<HomeSearchResultsBean.DataBean.DiscussionListBean> discussionList = mDataBean.getDiscussionList();
                            List<HomeSearchResultsBean.DataBean.OutcomeListBean> outcomeList = mDataBean.getOutcomeList();
                            List<HomeSearchResultsBean.DataBean.InterpretListBean> interpretList = mDataBean.getInterpretList();
                            mDataBean.getDoctorAnswerList();
                            List<HomeSearchResultsBean.DataBean.HospitalListBean> hospitalList = mDataBean.getHospitalList();
                            List<HomeSearchResultsBean.DataBean.CgyyListBean> traditionalTherapyList = mDataBean.getCgyyList();
                            mDataBean.getKepuList();
                            List<HomeSearchResultsBean.DataBean.ClinicalListBean> clinicalTrialList = mDataBean.getClinicalList();
                            List<String> commonSymptoms = mDataBean.getSymptomlist();
                            //是否显示AI解读
                            boolean isShowAi = mDataBean.getIsShowAi() == 1;
                            // The String marker is added first, so when the server sets isShowAi
                            // to 1 it leads the list ahead of every group.
                            if (isShowAi) {
                                //AI
                                list.add("咨询医生");
                            }

                            //初始化伴随症状数据，并且显示
                            mFrameLayout.removeAllViews();
                            // The frame has just been emptied, so the same reused symptom view can
                            // be added again without already having a parent; with no symptoms the
                            // frame stays empty.
                            if (commonSymptoms != null && commonSymptoms.size() > 0) {
                                List<AccompanyingSymptoms> tempList = new LinkedList<>();
                                for (int i = 0; i < commonSymptoms.size(); i++) {
                                    // Each symptom string is wrapped in its own
                                    // AccompanyingSymptoms item for the chip view.
                                    tempList.add(new AccompanyingSymptoms(commonSymptoms.get(i)));
                                }
                                //伴随症状
                                accompanyingSymptomsView.setList(tempList);
                                mFrameLayout.addView(accompanyingSymptomsView);
                            }
                            //疾病
                            addToNonNullList(list, diseaseList);
                            //医生
                            addToNonNullList(list, doctorList);
                            //医院
                            addToNonNullList(list, hospitalList);
                            //解读
                            HomeSearchResultsBean.DataBean.DiscussionBean mDiscussionBean = new HomeSearchResultsBean.DataBean.DiscussionBean();
                            // Only the first outcome and the first interpret item are merged into
                            // one bean, with numeric ids stored as strings, so an outcome id of 7
                            // becomes "7".
                            if (outcomeList != null && !outcomeList.isEmpty()) {
                                mDiscussionBean.setOutcome(outcomeList.get(0).getContent());
                                mDiscussionBean.setOutcomeID(String.valueOf(outcomeList.get(0).getId()));
                            }
                            if (interpretList != null && !interpretList.isEmpty()) {
                                mDiscussionBean.setInterpret(interpretList.get(0).getContent());
                                mDiscussionBean.setInterpretID(String.valueOf(interpretList.get(0).getId()));
                            }
                            // The merged bean is listed only when at least one of its two texts is
                            // non-empty.
                            if (!StringUtils.isEmpty(mDiscussionBean.getInterpret()) || !StringUtils.isEmpty(mDiscussionBean.getOutcome())
                            ) {
                                list.add(mDiscussionBean);
                            }
                            // Groups enter the list in a fixed order: disease, doctor, hospital,
                            // merged discussion bean, discussion list, traditional therapy,
                            // clinical trial. Each group list is one entry, so the adapter sees
                            // one entry per group.
                            addToNonNullList(list, discussionList);
                            //中医药
                            addToNonNullList(list, traditionalTherapyList);
                            //试验药
                            addToNonNullList(list, clinicalTrialList);
                            //初始化展示推荐列表
                            if (list != null && !list.isEmpty()) {
                                // The adapter also gets the current keyword and the server's sort
                                // value along with the list; the listener is set again on every
                                // successful search.
                                mHomeSearchResultsAdapter.setmDataList(list, mKeyWords, mDataBean.getSort());
                                mHomeSearchResultsAdapter.setListener(new HomeSearchResultsAdapter.onListener() {
                                    @Override
                                    public void OnListener(int viewType) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString(SEARCH_KEY_WORDS, mKeyWords);
                                        bundle.putBoolean("searchType", true);
                                        // viewType 1 opens the doctor search and 5 the drug
                                        // search, both with the keyword and searchType true; any
                                        // other view type does nothing.
                                        if (viewType == 1) {
                                            IntentUtils.getIntents().Intent(HomeSearchResultsActivity.this, DoctorSearchResultsActivity.class, bundle);
                                        } else if (viewType == 5) {
                                            IntentUtils.getIntents().Intent(HomeSearchResultsActivity.this, DrugSearchResultsActivity.class, bundle);
                                        }
                                    }
                                });
                            } else {
                                // Every group was empty and there was no AI marker, so the empty
                                // view is shown instead.
                                mCustomRefreshRecyclerView.showEmptyView();
                            }
                        } else {
                            // A response whose data part is null shows the empty view as well.
                            mCustomRefreshRecyclerView.showEmptyView();
                        }
                    }


                }
        );
    }

    /**
     * Splits on "##" and puts each part in double quotes separated by spaces: "fever##cough"
     * becomes "fever" "cough". Java's split drops trailing empty parts, so "a##" gives just "a" in
     * quotes.
     */
    public static String convertToCustomFormat(String input) {
        // 使用分隔符 ## 来分割字符串
        String[] symptoms = input.split("##");

        // 使用 StringBuilder 来处理字符串拼接
        StringBuilder result = new StringBuilder();

        // 遍历每个症状并包裹在双引号内
        for (String symptom : symptoms) {
            result.append("\"").append(symptom).append("\" ");
        }

        // 删除最后一个多余的空格
        if (result.length() > 0) {
            // Drops the single space left after the last quoted part.
            result.setLength(result.length() - 1);
        }

        return result.toString();
    }

    /**
     * 通用方法：将数据添加到多类型适配列表（若集合不为空）
     *
     * @param list       原始列表
     * @param dataList   待添加的数据集合
     * @param <T>        数据类型
     */
    private <T> void addToNonNullList(List<Object> list, List<T> dataList) {
        // The whole list goes in as one element, and null or empty lists are skipped, so no empty
        // group reaches the adapter.
        if (dataList != null && !dataList.isEmpty()) {
            list.add(dataList);
        }
    }

    /**
     * Both search-box callbacks close this screen, so a new search or a jump goes back to the
     * screen that opened it.
     */
    private void initListener() {
        //搜索框监听
        mCustomSearchBox.setOnSearchBoxClickListener(new CustomSearchBox.OnSearchBoxClickListener() {
            @Override
            public void onSearchCallback(String text) {
                finishActivity();
            }

            @Override
            public void onJumpCallback() {
                finishActivity();
            }
        });


    }

    /**
     * One symptom view is created and reused for every response; picking a symptom stores it,
     * shows loading, scrolls to the top and searches again.
     */
    private void initAccompanyingSymptomsView() {
        accompanyingSymptomsView = new AccompanyingSymptomsView(this, null);
        //监听选择的症状
        accompanyingSymptomsView.setListener(new AccompanyingSymptomsView.onListener() {
            @Override
            public void OnListener(String choiceSymptoms) {
                mSymptom = choiceSymptoms;
                mCustomRefreshRecyclerView.loadingData();
                mCustomRefreshRecyclerView.setRecyclerViewTop();
                // mKeyWords is the typed keyword, or in advanced mode the name the server
                // returned.
                getSearchList(mKeyWords);
            }
        });
    }

    /**
     * Required by HomeSearchHistoryCallback; it does nothing here.
     */
    @Override
    public void onHistoryFetched(List<HomeSearchHistoricalBean> historyList) {

    }

    /**
     * First step of the tab chain. A true flag adds the recommend step, a false flag goes straight
     * to the patient-case step, and a null result or null data also skips to the patient-case
     * step.
     */
    private void getFlag() {
        HttpClient.getInstance().
                getScienceFlag().
                subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean result, String msg) {
                        if (result == null || result.getData() == null) {
                            if (!StringUtils.isEmpty(msg)) {
                                ToastUtils.showShort(msg);
                            }
                            getPatientCaseSize();
                            return;
                        }
                        Gson gson = new Gson();
                        // The data object is turned back into JSON and read as a map, so its
                        // "flag" entry can be read without a dedicated bean type.
                        String jsonString = gson.toJson(result.getData());
                        Type type = new TypeToken<Map<String, Object>>() {
                        }.getType();
                        Map<String, Object> dataInfo = gson.fromJson(jsonString, type);
                        boolean flag = (boolean) dataInfo.get("flag");
                        if (flag) {
                            //请求科普推荐
                            getRecommendSize();
                        } else {
                            //获取患者社区
                            getPatientCaseSize();
                        }
                    }
                });
    }

    private void getRecommendSize() {
        // LinkedHashMap keeps the parameters in insertion order; the keyword is sent only when
        // non-empty, so in keyword mode with no keyword every step requests unfiltered page 1 of
        // 20.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 20);
        if (!StringUtils.isEmpty(mKeyWords)) {
            map.put("keyword", mKeyWords);
        }
        HttpClient.getInstance().
                getScienceList(map).
                subscribe(new BaseObserver<DoctorRecommendBean>() {
                    @Override
                    public void onAccept(DoctorRecommendBean result, String msg) {
                        // A null result still moves on to the patient-case step, so one failed
                        // request does not stop the chain.
                        if (result == null) {
                            ToastUtils.showShort(msg);
                            getPatientCaseSize();
                            return;
                        }
                        List<DoctorRecommendBean.DataDTO> data = result.getData();
                        if (data != null && data.size() > 0) {
                            // A tab is added only when the first page has at least one item, and
                            // its title and fragment are appended together to keep both lists in
                            // step.
                            titles.add("科普推荐");
                            mFragmentList.add(RecommendFragment.newInstance (mKeyWords));
                        }
                        //获取患者社区
                        getPatientCaseSize();
                    }
                });
    }

    private void getPatientCaseSize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 20);
        if (!StringUtils.isEmpty(mKeyWords)) {
            map.put("keyword", mKeyWords);
        }

        HttpClient.getInstance().
                getPatientCase(map).
                subscribe(new BaseObserver<PatientCaseBean>() {
                    @Override
                    public void onAccept(PatientCaseBean result, String msg) {
                        // A null result skips this tab and moves on to the last step.
                        if (result == null) {
                            ToastUtils.showShort(msg);
                            getInformationSize();
                            return;
                        }
                        // A null data part is treated like an empty entry list, so no tab is
                        // added.
                        List<PatientCaseBean.DataDTO.DiseaseEntriesListDTO> diseaseEntriesListDTOList = result.getData() == null ? null : result.getData().getDiseaseEntriesList();
                        if (diseaseEntriesListDTOList != null && diseaseEntriesListDTOList.size() > 0) {
                            // The fragment gets the same keyword that produced a non-empty first
                            // page.
                            titles.add("患者社区");
                            mFragmentList.add (PatientCaseFragment.newInstance (mKeyWords));
                        }
                        //获取疾病科普
                        getInformationSize();
                    }
                });
    }

    /**
     * Last step of the chain, and the only place where the pager and the tab strip are built.
     */
    private void getInformationSize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 20);
        if (!StringUtils.isEmpty(mKeyWords)) {
            map.put("keyword", mKeyWords);
        }

        HttpClient.getInstance().
                getResultPatientList(map).
                subscribe(new BaseObserver<PopularListBean>() {
                    @Override
                    public void onAccept(PopularListBean result, String msg) {
                        // Unlike the other tab steps, this one also skips its tab when the response
                        // code is not 0. The pager is set up either way.
                        boolean failed = result == null || result.getCode() != 0;
                        if (failed) {
                            ToastUtils.showShort(msg);
                        }
                        List<PopularListBean.DataDTO> dataInfo = failed ? null : result.getData();
                        // A tab is added only when the response succeeded and its data has at
                        // least one item.
                        if (dataInfo != null && dataInfo.size() > 0) {
                            titles.add("疾病科普");
                            mFragmentList.add(PopularFragment.newInstance(mKeyWords));
                        }
                        //配置适配器
                        pagerAdapter = new PageAdapter (getSupportFragmentManager(), mFragmentList, titles);
                        mViewPager.setAdapter(pagerAdapter);
                        // Keeps two pages on each side of the current one alive, so swiping
                        // between the tabs does not rebuild their fragments.
                        mViewPager.setOffscreenPageLimit(2);
                        //配置title
                        CommonNavigator commonNavigator = getCommonNavigator();
                        magicIndicator.setNavigator(commonNavigator);
                        // Binding keeps the strip's selection and indicator following the pager's
                        // swipes.
                        ViewPagerHelper.bind(magicIndicator, mViewPager);
                        // Hides the recycler result list once the tabs are set up.
                        mCustomRefreshRecyclerView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The superclass teardown runs first, then this activity stops receiving events.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // A message with function id 2 goes out on this session's client before setAiStop is
        // called on the same client.
        AiChartMessageBean aiChartMessageBean = new AiChartMessageBean();
        aiChartMessageBean.setFunctionId(2);
        mSseClient.sendMessage(aiChartMessageBean);
        mSseClient.setAiStop();
        // Clears the "homeSearchSym" shared value on exit, as initView did on entry.
        SharedUtils.put("homeSearchSym", "");
    }
}

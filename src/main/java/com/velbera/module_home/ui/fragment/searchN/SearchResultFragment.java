/*
 * Shows the home search results for one keyword: it fetches grouped results over HTTP, orders them
 * by the server's sort code, shows symptom chips that narrow the search, and streams an AI answer
 * shown in a collapsible header. newInstance stores the keyword and session id. initViews reads
 * them along with the stored location and token, binds the views and creates the SSE client.
 * loadData then starts the search and the AI request side by side. EventBus events drive the rest:
 * SEARCH_UPDATE reruns both requests, and AI_MESSAGE appends answer pieces. The chip state is
 * saved under "homeSearchSym" and read back when the fragment becomes visible again.
 */
package com.velbera.module_home.ui.fragment.searchN;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.AccompanyingSymptoms;
import com.velbera.jieyi.module_data.home.search.HomeSearchResultsBean;
import com.velbera.lib_base.activity.DrugSearchResultsActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.NetMapUtils;
import com.velbera.lib_base.network.sse.ChatSSEClient;
import com.velbera.lib_base.util.CoordinateConverterUtils;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.AccompanyingSymptomsView;
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.activity.ai.yxb.YXBActivity;
import com.velbera.module_home.ui.activity.doctor.DoctorSearchResultsActivity;
import com.velbera.module_home.ui.activity.hospital.FindHospitalResultActivity;
import com.velbera.module_home.ui.adapter.home.search.HomeSearchResultsAdapter;

import dev.utils.app.share.SharedUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The search callback, the EventBus handler and the chip listeners all read and write the same
 * fields, so changing one path affects the others.
 */
public class SearchResultFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The current search term. SEARCH_UPDATE replaces it, and onDestroy blanks it.
     */
    private String keyWords;

    private CollapsingToolbarLayout collapsingToolbarLayout;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;

    private TextView tvAi;
    private TextView tvAskAi;
    private RelativeLayout rlAiAnswer;
    private RoundRelativeLayout rlAiAnswerSimple;
    /**
     * These four location strings are read once in initViews and stay null if nothing was stored
     * under the "location" preferences.
     */
    private String mLocationProvince;
    private String mLocationCity;
    private String mLocationLatitude;
    private String mLocationLongitude;
    /**
     * The AI panels are only made visible when this token is non-empty.
     */
    private String userToken;
    private CustomRefreshRecyclerView mCustomRefreshRecyclerView;
    private HomeSearchResultsAdapter mHomeSearchResultsAdapter;
    private AccompanyingSymptomsView accompanyingSymptomsView;
    private FrameLayout mFrameLayout;
    /**
     * The symptom filter sent with the search. Null means no filter. A chip tap sets it to that
     * chip's keyword, and a restored selection sets it to the chosen keys joined by "@@".
     */
    public String mSymptom = null;
    private ChatSSEClient mSseClient;
    private int mCurrentConversationType = 0;
    private TextView tvAiAnswer;
    private TextView tvAiAnswerSimple;
    /**
     * Copied from the server's isShowAi flag. Only the value 1 lets the AI panels show and lets
     * the scroll listener toggle the compact panel.
     */
    private int showAi = 0;
    /**
     * Payload posted with HOME_SEARCH_AI_MESSAGE and handed to YXBActivity. It holds "mySearchKey"
     * and "aiAnswer", and the LinkedHashMap keeps them in that order in the JSON.
     */
    private Map<String, Object> aiAnswerMap = new LinkedHashMap<>();

    /**
     * Chips built from the first response that carries symptoms. They are filled only while this
     * list is empty, so later responses don't replace them until SEARCH_UPDATE clears it.
     */
    private List<AccompanyingSymptoms> symptomlist = new LinkedList<>();
    /**
     * Rows for the adapter. Each element is either a whole category list or a single
     * DiscussionBean, not the individual items.
     */
    private List<Object> list;

    @Override
    public int getLayout() {
        return R.layout.fragment_search_result;
    }

    /**
     * Both values go into the arguments Bundle, so they survive fragment recreation. An empty
     * sessionId makes initViews build its own.
     */
    public static SearchResultFragment newInstance(String searchKeyWord, String sessionId) {
        Bundle args = new Bundle();
        args.putString("searchKeyWord", searchKeyWord);
        args.putString("sessionId", sessionId);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(View view) {
        // Registered before any request starts so no answer event is missed. onDestroy undoes the
        // registration.
        EventBus.getDefault().register(this);
        // Requires the arguments set by newInstance; getArguments() is dereferenced directly.
        keyWords = getArguments().getString("searchKeyWord");
        String sessionId = getArguments().getString("sessionId");

        mLocationProvince = SharedPreferencesUtil.getString(getActivity(), "location", "province", null);
        mLocationCity = SharedPreferencesUtil.getString(getActivity(), "location", "city", null);
        mLocationLatitude = SharedPreferencesUtil.getString(getActivity(), "location", "locationLatitude", null);
        mLocationLongitude = SharedPreferencesUtil.getString(getActivity(), "location", "locationLongitude", null);
        userToken = SharedPreferencesUtil.getString(getActivity(), "userInfo", "token", null);


        toolbar = view.findViewById(R.id.toolbar);

        tvAi = view.findViewById(R.id.tv_ai);
        tvAskAi = view.findViewById(R.id.tv_ask_ai);
        rlAiAnswer = view.findViewById(R.id.rl_ai_answer);
        rlAiAnswerSimple = view.findViewById(R.id.rl_ai_answer_simple);
        tvAi.setOnClickListener(this);
        tvAskAi.setOnClickListener(this);
        toolbar.setOnClickListener(this);
        rlAiAnswer.setOnClickListener(this);
        collapsingToolbarLayout = view.findViewById(R.id.collapsingToolbarLayout);
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        // scaleY is the collapsed fraction of the app bar. For example, a range of 300 and an
        // offset of -150 give 0.5, which changes nothing. Only 0 (fully expanded) and 1 (fully
        // collapsed) toggle the compact panel and the toolbar colour. A range of 0 gives 0/0f =
        // NaN, which matches neither branch.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout appBarLayout, int verticalOffset) -> {
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            float scaleY = Math.abs(verticalOffset) / (float) totalScrollRange;
            if (showAi == 1) {
                if (scaleY == 0) {
                    rlAiAnswerSimple.setVisibility(View.INVISIBLE);
                    toolbar.setBackgroundColor(getActivity().getColor(R.color.color_00FFFFFF));
                } else if (scaleY == 1) {
                    rlAiAnswerSimple.setVisibility(View.VISIBLE);
                    toolbar.setBackgroundColor(getActivity().getColor(R.color.color_FFFFFF));
                }
            }
        });

        mCustomRefreshRecyclerView = view.findViewById(R.id.customRefreshRecyclerView);
        // Draws 10dp dividers in the F5F7FB colour between rows.
        mCustomRefreshRecyclerView.setItemDecoration(1,
                getActivity().getColor(R.color.color_F5F7FB), ConvertUtils.dp2px(10), false);

        // The adapter starts with no data. getSearchList fills it when the response arrives.
        mHomeSearchResultsAdapter = new HomeSearchResultsAdapter(getActivity(), null);
        mCustomRefreshRecyclerView.setAdapter(mHomeSearchResultsAdapter);

        mFrameLayout = view.findViewById(R.id.frameLayout);
        tvAiAnswer = view.findViewById(R.id.tv_ai_answer);
        tvAiAnswerSimple = view.findViewById(R.id.tv_ai_answer_simple);

        mSseClient = new ChatSSEClient();
        // Starts the session with an empty answer map. sendAiKeyWord fills it again for each
        // request.
        aiAnswerMap.clear();
        int userId = SharedPreferencesUtil.getInt(getActivity(), "userInfo", "userId", 0);

        // Fallback session id: "sessionId" followed by the userId and the current millis. For
        // example, userId 42 gives "sessionId42" plus the timestamp. The userId is 0 when none is
        // stored.
        String s = "sessionId" + userId + System.currentTimeMillis();
        mSseClient.setSessionId(StringUtils.isEmpty(sessionId) ? s : sessionId);
    }

    @Override
    public void loadData() {
        // Runs again on every SEARCH_UPDATE, so each new search gets a freshly created chip view
        // before the response adds it to the frame.
        initAccompanyingSymptomsView();
        getSearchList(keyWords);

        // The AI request does not wait for the search response. The two results arrive
        // independently.
        sendAiKeyWord(keyWords);
    }

    /**
     * 获取搜索列表
     *
     * @param keyWords
     */
    private void getSearchList(String keyWords) {
        // Fixed query: type 1, first page, three items per category, plus the keyword.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", 1);
        map.put("pageNum", 1);
        map.put("pageSize", 3);
        map.put("keywords", keyWords);

        // Convert into locals so repeated searches don't convert the stored coordinates again
        String latitude = mLocationLatitude;
        String longitude = mLocationLongitude;
        // The stored strings must parse as doubles. bd2gd returns latitude in [0] and longitude in
        // [1], and these are sent instead of the stored values.
        if (!StringUtils.isEmpty(mLocationLatitude) && !StringUtils.isEmpty(mLocationLongitude)) {
            double[] bd2gd = CoordinateConverterUtils.bd2gd(Double.parseDouble(mLocationLatitude), Double.parseDouble(mLocationLongitude));
            latitude = "" + bd2gd[0];
            longitude = "" + bd2gd[1];
        }

        NetMapUtils.addToMapIfNotEmpty(map, "myLatitude", latitude);
        NetMapUtils.addToMapIfNotEmpty(map, "myLongitude", longitude);
        NetMapUtils.addToMapIfNotEmpty(map, "symptom", mSymptom);
        NetMapUtils.addToMapIfNotEmpty(map, "city", mLocationCity);
        NetMapUtils.addToMapIfNotEmpty(map, "province", mLocationProvince);

        HttpClient.getInstance().getHomeSearch2(map).subscribe(new BaseObserver<HomeSearchResultsBean>() {
            @Override
            public void onAccept(HomeSearchResultsBean resultsBean, String message) {
                mCustomRefreshRecyclerView.setVisibility(View.VISIBLE);
                // A null bean shows the server message and the empty view. The early return also
                // skips the SEARCH_END post at the end.
                if (resultsBean == null) {
                    ToastUtils.showShort(message);
                    mCustomRefreshRecyclerView.showEmptyView();
                    return;
                } else {
                    HomeSearchResultsBean.DataBean data = resultsBean.getData();
                    if (data != null) {
                        list = new ArrayList<>();

                        List<HomeSearchResultsBean.DataBean.DiseaselistBean> diseaselist = data.getDiseaselist();
                        List<HomeSearchResultsBean.DataBean.DoctorListBean> doctorList = data.getDoctorList();
                        List<HomeSearchResultsBean.DataBean.DiscussionListBean> discussionList = data.getDiscussionList();
                        List<HomeSearchResultsBean.DataBean.OutcomeListBean> outcomeList = data.getOutcomeList();
                        List<HomeSearchResultsBean.DataBean.InterpretListBean> interpretList = data.getInterpretList();
                        List<HomeSearchResultsBean.DataBean.HospitalListBean> hospitalList = data.getHospitalList();
                        List<HomeSearchResultsBean.DataBean.CgyyListBean> cgyyListBeans = data.getCgyyList();
                        List<HomeSearchResultsBean.DataBean.ClinicalListBean> clinicalList = data.getClinicalList();
                        List<String> symptomlist = data.getSymptomlist();

                        // Stored in the field so the scroll listener set in initViews sees the
                        // latest flag.
                        showAi = data.getIsShowAi();
                        // The AI panels are hidden only when all eight category lists are empty;
                        // the symptom list does not count. With showAi 1 but no token, their
                        // visibility is left as it was.
                        if ((CollectionUtils.isEmpty(diseaselist) && CollectionUtils.isEmpty(doctorList)
                                && CollectionUtils.isEmpty(hospitalList) && CollectionUtils.isEmpty(interpretList) &&
                                CollectionUtils.isEmpty(outcomeList) && CollectionUtils.isEmpty(discussionList)
                                && CollectionUtils.isEmpty(cgyyListBeans) && CollectionUtils.isEmpty(clinicalList))) {
                            rlAiAnswer.setVisibility(View.GONE);
                            rlAiAnswerSimple.setVisibility(View.GONE);
                        } else {
                            if (showAi == 1) {
                                if (!StringUtils.isEmpty(userToken)) {
                                    rlAiAnswer.setVisibility(View.VISIBLE);
                                    rlAiAnswerSimple.setVisibility(View.VISIBLE);
                                    collapsingToolbarLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                rlAiAnswer.setVisibility(View.GONE);
                                rlAiAnswerSimple.setVisibility(View.GONE);
                                collapsingToolbarLayout.setVisibility(View.GONE);
                            }
                        }

                        // Chips are built only on the first response that has symptoms. The JSON
                        // copy saved under "homeSearchSym" is what setUserVisibleHint restores
                        // from.
                        if (symptomlist != null && symptomlist.size() > 0) {
                            if (SearchResultFragment.this.symptomlist.size() == 0) {
                                mFrameLayout.removeAllViews();
                                for (int i = 0; i < symptomlist.size(); i++) {
                                    SearchResultFragment.this.symptomlist.add(new AccompanyingSymptoms(symptomlist.get(i)));
                                }
                                SharedUtils.put("homeSearchSym", new Gson().toJson(SearchResultFragment.this.symptomlist));
                                accompanyingSymptomsView.setList(SearchResultFragment.this.symptomlist);
                                mFrameLayout.addView(accompanyingSymptomsView);
                            }
                        }


                        // A synthetic row built from the first outcome entry and the first
                        // interpret entry. Those two lists are never added whole, and the row is
                        // added only if one of its two texts is non-empty.
                        HomeSearchResultsBean.DataBean.DiscussionBean discussion = new HomeSearchResultsBean.DataBean.DiscussionBean();
                        if (outcomeList != null && !outcomeList.isEmpty()) {
                            discussion.setOutcome(outcomeList.get(0).getContent());
                            discussion.setOutcomeID(String.valueOf(outcomeList.get(0).getId()));
                        }

                        if (interpretList != null && !interpretList.isEmpty()) {
                            discussion.setInterpret(interpretList.get(0).getContent());
                            discussion.setInterpretID(String.valueOf(interpretList.get(0).getId()));
                        }

                        // The sort code sets the order of the first four groups. For example, sort
                        // 2 gives doctors, hospitals, diseases, then cgyy. Any other value adds
                        // none of the four, leaving only the discussion row, the discussion list
                        // and the clinical list.
                        int sort = data.getSort();
                        switch (sort) {
                            case 1://疾病
                                addToNonNullList(list, diseaselist);
                                addToNonNullList(list, doctorList);
                                addToNonNullList(list, hospitalList);
                                addToNonNullList(list, cgyyListBeans);

                                break;
                            case 2://医生
                                addToNonNullList(list, doctorList);
                                addToNonNullList(list, hospitalList);
                                addToNonNullList(list, diseaselist);
                                addToNonNullList(list, cgyyListBeans);
                                break;
                            case 3:
                                addToNonNullList(list, cgyyListBeans);
                                addToNonNullList(list, diseaselist);
                                addToNonNullList(list, doctorList);
                                addToNonNullList(list, hospitalList);
                                break;
                            case 4://医院排序
                                addToNonNullList(list, hospitalList);
                                addToNonNullList(list, doctorList);
                                addToNonNullList(list, diseaselist);
                                addToNonNullList(list, cgyyListBeans);
                                break;
                        }

                        // These three groups always come after the sorted groups, whatever the
                        // sort code.
                        if (!StringUtils.isEmpty(discussion.getInterpret()) || !StringUtils.isEmpty(discussion.getOutcome())) {
                            list.add(discussion);
                        }
                        addToNonNullList(list, discussionList);
                        addToNonNullList(list, clinicalList);

                        KeyboardUtils.hideSoftInput(getActivity());

                        if (list == null || list.isEmpty()) {
                            mCustomRefreshRecyclerView.showEmptyView();
                        } else {
                            mCustomRefreshRecyclerView.showRecyclerView();
                            // The adapter receives the keyword and the sort code along with the
                            // rows.
                            mHomeSearchResultsAdapter.setmDataList(list, keyWords, data.getSort());
                            // The listener is replaced on each response. Type 1 opens the doctor
                            // results, type 2 opens the hospital results with pageType
                            // "homeSearch", and type 5 opens the drug results. Any other type does
                            // nothing.
                            mHomeSearchResultsAdapter.setListener(new HomeSearchResultsAdapter.onListener() {
                                @Override
                                public void OnListener(int type) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("keywords", keyWords);
                                    bundle.putString("searchType", "");
                                    if (type == 1) {
                                        IntentUtils.getIntents().Intent(getActivity(), DoctorSearchResultsActivity.class, bundle);
                                    } else if (type == 2) {
                                        bundle.putString("pageType", "homeSearch");
                                        IntentUtils.getIntents().Intent(getActivity(), FindHospitalResultActivity.class, bundle);
                                    } else if (type == 5) {
                                        IntentUtils.getIntents().Intent(getActivity(), DrugSearchResultsActivity.class, bundle);
                                    }
                                }
                            });
                        }
                    } else {
                        // A response with no data hides every AI panel and the collapsing header,
                        // then shows the empty view.
                        rlAiAnswer.setVisibility(View.GONE);
                        rlAiAnswerSimple.setVisibility(View.GONE);
                        collapsingToolbarLayout.setVisibility(View.GONE);
                        mCustomRefreshRecyclerView.showEmptyView();
                    }
                }
                // Posted after every non-null response, whether or not it carried data.
                EventBus.getDefault().post(new EventMessageBean(EventBusCode.SEARCH_END));
            }
        });
    }

    /**
     * Resets the answer state before sending. The placeholder text set here is what AI_MESSAGE
     * checks to recognise the first piece, and setting isFinish to false stops onClick from
     * passing a partial answer.
     */
    private void sendAiKeyWord(String keyWords) {
        aiAnswerMap.clear();
        aiAnswer.clear();
        isFinish = false;
        tvAiAnswer.setText("正在思考...");
        tvAiAnswerSimple.setText("正在思考...");
        aiAnswerMap.put("mySearchKey", keyWords);
        AiChartMessageBean homeMeetClass = new AiChartMessageBean();
        homeMeetClass.setContent(keyWords);
        mSseClient.sendMessageFull(homeMeetClass);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean message) {
        switch (message.getId()) {
            // A new keyword clears the symptom filter, the chips and their saved copy, then reruns
            // loadData, which repeats both the search and the AI request.
            case EventBusCode.SEARCH_UPDATE:
                mCustomRefreshRecyclerView.loadingData();
                keyWords = message.getMessage();
                mSymptom = null;
                symptomlist.clear();
                SharedUtils.put("homeSearchSym", "");
                mFrameLayout.removeAllViews();
                loadData();
                break;
            case EventBusCode.AI_MESSAGE:
                // The event's object must be an AiChartMessageBean, because it is cast directly.
                AiChartMessageBean bean = (AiChartMessageBean) message.getObject();
                bean.setTitle("AI医生");
                // The first piece replaces the placeholder. Later pieces are appended to the text.
                if (tvAiAnswer.getText().toString().equals("正在思考...")) {
                    tvAiAnswer.setText("");
                    tvAiAnswerSimple.setText("");
                }

                // Each piece is kept as a JSON string in arrival order.
                aiAnswer.add(new Gson().toJson(bean));

                if (aiAnswer.size() > 0) {
                    // Only index 0 is checked. A "[stop]" that arrives before any text leaves the
                    // list empty, while for the pieces "A" then "[stop]" the list keeps both
                    // entries.
                    if ("[stop]".equals(new Gson().fromJson(aiAnswer.get(0), AiChartMessageBean.class).getContent().toString())) {
                        aiAnswer.remove(0);
                    }

                }

                // The whole list so far is re-posted on every piece, so listeners always get the
                // full answer, not just the latest piece.
                aiAnswerMap.put("aiAnswer", aiAnswer);
                EventBus.getDefault().post(new EventMessageBean(new Gson().toJson(aiAnswerMap), EventBusCode.HOME_SEARCH_AI_MESSAGE));

                // "[stop]" marks the end and is never shown on screen. Other content is appended,
                // and the compact view mirrors the full text.
                if ("[stop]".equals(bean.getContent().toString())) {
                    isFinish = true;
                } else {
                    tvAiAnswer.setText(tvAiAnswer.getText().toString() + bean.getContent());
                    tvAiAnswerSimple.setText(tvAiAnswer.getText().toString());
                }


                break;

        }
    }

    /**
     * A chip tap saves the chips' current state and reloads only the search list with that keyword
     * as the filter. The AI answer is left as it is.
     */
    private void initAccompanyingSymptomsView() {
        accompanyingSymptomsView = new AccompanyingSymptomsView(getActivity(), null);
        accompanyingSymptomsView.setListener(new AccompanyingSymptomsView.onListener() {
            @Override
            public void OnListener(String keyword) {
                SharedUtils.put("homeSearchSym", new Gson().toJson(accompanyingSymptomsView.getList()));

                mSymptom = keyword;
                mCustomRefreshRecyclerView.loadingData();
                mCustomRefreshRecyclerView.setRecyclerViewTop();
                getSearchList(keyWords);
            }
        });
    }


    /**
     * Initialised when the fragment is constructed, like the other fields. It is cleared by each
     * new AI request and by onDestroy.
     */
    List<String> aiAnswer = new LinkedList<>();


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            String string = SharedUtils.getString("homeSearchSym", "");
            if (!StringUtils.isEmpty(string) && mFrameLayout != null) {

                List<AccompanyingSymptoms> list = new Gson().fromJson(string, new TypeToken<List<AccompanyingSymptoms>>() {
                }.getType());

                mFrameLayout.removeAllViews();

                if (list != null && list.size() > 0) {
                    accompanyingSymptomsView.setList(list);
                    mFrameLayout.addView(accompanyingSymptomsView);
                }

                String keyword = "";
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChoose()) {
                        keyword += list.get(i).getKey() + "@@";
                    }
                }
                if (!StringUtils.isEmpty(keyword)) {
                    mSymptom = keyword;
                    mCustomRefreshRecyclerView.loadingData();
                    mCustomRefreshRecyclerView.setRecyclerViewTop();
                    getSearchList(keyWords);
                }
            }
        }
    }

    /**
     * Set to true once "[stop]" arrives. onClick only passes the answer to YXBActivity while this
     * is true.
     */
    boolean isFinish = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps onDestroy harmless when the fragment was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        aiAnswer.clear();
        keyWords = "";
    }

    /**
     * Adds the source list as one element, so each category becomes a single adapter row. Null or
     * empty sources are skipped.
     */
    private void addToNonNullList(List<Object> targetList, List<?> sourceList) {
        if (sourceList != null && !sourceList.isEmpty()) {
            targetList.add(sourceList);
        }
    }

    @Override
    public void onClick(View v) {
        // All four views open YXBActivity. A finished answer is passed as the answer-map JSON
        // under "type" with a title; otherwise the bundle carries no answer. Each click gets a new
        // session id built like the fallback in initViews, not the one the SSE client is using.
        if (v.getId() == R.id.tv_ask_ai || v.getId() == R.id.tv_ai || v.getId() == R.id.toolbar || v.getId() == R.id.rl_ai_answer) {
            Bundle bundle = new Bundle();
            if (isFinish) {
                bundle.putString("title", "AI医生");
                bundle.putString("type", new Gson().toJson(aiAnswerMap));
            } else {
                bundle.clear();
            }
            bundle.putString("sessionId", "sessionId" + SharedPreferencesUtil.getInt(getActivity(), "userInfo", "userId", 0) + System.currentTimeMillis());
            IntentUtils.getIntents().Intent(getActivity(), YXBActivity.class, bundle);

        }
    }
}

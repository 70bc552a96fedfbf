/*
 * Shows the detail tab for one doctor: expertise and summary, bookable days and time slots,
 * same-department doctor recommendations, and patient comments with replies, likes and deletion.
 * newInstance packs the doctor id, province and doctor bean into arguments, which initViews reads
 * before wiring the views, loading the recommendation web page and starting three requests for
 * doctor info, work time and comments. The doctor-info response then triggers the hospital detail
 * request, the recommended-doctor list and a chain of requests that decides which extra
 * recommendation tabs appear. Callbacks from the review adapter set shared reply state (commentId,
 * childId, commentPosition, patientId), which the Send key on the comment field consumes. A
 * comment input bar slides in or out as the comment section scrolls toward the bottom of the
 * screen, and an EventBus event scrolls to the booking section.
 */
package com.velbera.module_home.ui.fragment.doctor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CloneUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorInfoBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorListBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorTypeBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorWorkTimeBean;
import com.velbera.jieyi.module_data.home.hospital.HospitalDetailsBean;
import com.velbera.jieyi.module_data.popular.PatientCommentBean;
import com.velbera.lib_base.BaseApplication;
import com.velbera.lib_base.adapter.DoctorListAdapter;
import com.velbera.lib_base.adapter.DoctorListMajorModelAdapter;
import com.velbera.lib_base.adapter.RecommendedDoctorNavigationAdapter;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.customviews.webview.CustomWebView;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.NetMapUtils;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.popupwindow.OperateCommentPopupWindow;
import com.velbera.lib_base.util.CoordinateConverterUtils;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.activity.doctor.RecommendedDoctorActivity;
import com.velbera.module_home.ui.activity.doctor.prebook.PreBookCommitActivity;
import com.velbera.module_home.ui.adapter.doctor.DoctorReviewAdapter;
import com.velbera.module_home.ui.adapter.doctor.DoctorTypeAdapter;
import com.velbera.module_home.ui.adapter.doctor.DoctorWorkDayAdapter;
import com.velbera.module_home.ui.adapter.doctor.DoctorWorkTimeAdapter;

import dev.utils.app.KeyBoardUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives the navigation adapter's menu callback to switch recommendation tabs, and the refresh
 * list's load-more callback for the comment list.
 */
public class DoctorEvaluateFragment extends BaseFragment implements RecommendedDoctorNavigationAdapter.onMenuListener, CustomRefreshRecyclerView.OnLoadMoreListener {
    /**
     * Parameters for the hospital detail request; getHospitalInfo clears the map on each call so
     * keys from an earlier call do not carry over.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private DoctorTypeAdapter doctorTypeAdapter;
    private int pageNum = 1;
    private int pageSize = 5;
    /**
     * Filter of the selected recommendation tab: 1 hospital, 2 city, 3 province, 4 nationwide, as
     * set in onMenuListener. getDoctor1 reads it, and the See-all button forwards it as a string.
     */
    private int type = 1;
    /**
     * lat and lon are read from preferences as strings and are empty when nothing is stored;
     * getHospitalInfo overwrites them with converted coordinates.
     */
    private String mDoctorId, mProvince, lon, lat;
    private List<DoctorTypeBean> typeList = new LinkedList<>();
    private EditText editComment;
    private DoctorWorkDayAdapter doctorWorkDayAdapter;
    /**
     * Index of the selected day in the work-day list. It is set by day taps and by the first day
     * whose weekStatus is 1, and it is passed on to the booking screen.
     */
    private int chooseIndex = 0;
    /**
     * Labels of the recommendation tabs. The hospital label is added first in initViews and
     * getDoctorByType appends the others. onMenuListener switches on the label text, so the labels
     * must match exactly.
     */
    private List<String> mDoctorMenuList = new LinkedList<>();
    private DoctorListAdapter mDoctorAdapter;
    private DoctorListMajorModelAdapter mDoctorListMajorModelAdapter;
    private RecommendedDoctorNavigationAdapter mRecommendedDoctorNavigationAdapter;
    private CustomRefreshRecyclerView mPatientRecyclerView, mDoctorRecyclerView;
    private LinearLayout mDoctorLinearLayout;
    private RelativeLayout mTvSeeAll;
    private RoundTextView tvExpertise;
    /**
     * Read once from preferences, with true as the default. It selects which of the two list
     * adapters is attached, and getDoctor1 fills that same adapter by the same flag.
     */
    private boolean sysModel;
    /**
     * Id of the comment being replied to. When it is empty, Send posts a new top-level comment;
     * otherwise Send posts a reply. A successful reply or delete clears it.
     */
    private String commentId;
    /**
     * Row index of the parent comment in the adapter's getData1 list; reply updates and reply
     * reloads use it.
     */
    private int commentPosition;
    /**
     * Id of the reply being answered. It is sent as applyId only when above 0, and 0 means the
     * answer goes to the parent comment.
     */
    private int childId;
    private int patientId;
    private DoctorReviewAdapter doctorFeedBackAdapter;
    private DoctorInfoBean.DataBean doctorInfo;
    private TextView tvSummary, tv_prebook_text,tv_prebook_title;
    private RoundRelativeLayout ll_input_commend;
    private LinearLayout ll_commend;
    private RecyclerView rv_day, rv_time;
    private DoctorWorkTimeAdapter doctorWorkTimeAdapter;
    /**
     * Each flag is true while its slide animation runs, so the stream of scroll events cannot
     * start the same animation again before it ends.
     */
    private boolean isUpFinish = false, isDownFinish = false;
    private NestedScrollView nestedScrollView;
    private HospitalDetailsBean.DataDTO hospitalInfo;
    private LinearLayout ll_doctor_info;
    /**
     * Sent with every comment-list request; a response shorter than commentPageSize turns
     * load-more off.
     */
    private int commentPageNum = 1;
    private int commentPageSize = 20;
    /**
     * Stage of the tab-probing chain. It starts at 2 and getDoctorByType moves it to 3 and then 4,
     * where the chain stops; nothing resets it.
     */
    private int doctorType = 2;
    private CustomWebView mCustomWebView;
    private int lastIndex = 0;

    /**
     * The argument keys must match the ones initViews reads. The bean is passed as Serializable
     * and is used before the network detail arrives, for example to build the web URL.
     */
    public static DoctorEvaluateFragment newInstance(String doctorId, String province, DoctorInfoBean.DataBean doctorInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("doctorId", doctorId);
        bundle.putString("province", province);
        bundle.putSerializable("doctorInfo", doctorInfo);
        DoctorEvaluateFragment fragment = new DoctorEvaluateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_doctor_evaluate;
    }

    @Override
    public void initViews(View mRoot) {
        // The arguments are present when the fragment is built through newInstance.
        Bundle mBundle = getArguments();
        mDoctorId = mBundle.getString("doctorId");
        mProvince = mBundle.getString("province");
        doctorInfo = (DoctorInfoBean.DataBean) mBundle.getSerializable("doctorInfo");
        // Registration happens before the early return, so the unregister in onDestroyView always
        // has a matching registration, even when the content is hidden.
        EventBus.getDefault().register(this);


        RelativeLayout mLinearLayoutFather = mRoot.findViewById(R.id.linearlayoutFather);
        // With no doctor id, the whole content is hidden and all view setup and requests are
        // skipped.
        if (StringUtils.isEmpty(mDoctorId)) {
            mLinearLayoutFather.setVisibility(View.GONE);
            return;
        }
        lat = SharedPreferencesUtil.getString(BaseApplication.getContextObject(), "location", "locationLatitude", "");
        lon = SharedPreferencesUtil.getString(BaseApplication.getContextObject(), "location", "locationLongitude", "");

        // The same-hospital tab is always present and first; city, province and nationwide tabs
        // are appended only when getDoctorByType finds doctors for them.
        mDoctorMenuList.add("本院同科室");
        RecyclerView mMenuRecyclerview = mRoot.findViewById(R.id.menuRecyclerview);
        mDoctorRecyclerView = mRoot.findViewById(R.id.doctorRecyclerView);
        mDoctorLinearLayout = mRoot.findViewById(R.id.doctorLinearLayout);
        mTvSeeAll = mRoot.findViewById(R.id.tv_see_all);
        mPatientRecyclerView = mRoot.findViewById(R.id.patientRecyclerView);
        editComment = mRoot.findViewById(R.id.edit_comment);
        tvExpertise = mRoot.findViewById(R.id.tv_expertise);
        tvSummary = mRoot.findViewById(R.id.tv_summary);
        tv_prebook_text = mRoot.findViewById(R.id.tv_prebook_text);
        ll_commend = mRoot.findViewById(R.id.ll_commend);
        ll_input_commend = mRoot.findViewById(R.id.ll_input_commend);
        nestedScrollView = mRoot.findViewById(R.id.nestedScrollView);
        tv_prebook_title=mRoot.findViewById(R.id.tv_prebook_title);


        mMenuRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        mMenuRecyclerview.addItemDecoration(new ItemDecorationPowerful(RecyclerView.HORIZONTAL, getActivity().getColor(R.color.color_FFFFFF), ConvertUtils.dp2px(10)));
        mRecommendedDoctorNavigationAdapter = new RecommendedDoctorNavigationAdapter(getActivity(), mDoctorMenuList);
        mRecommendedDoctorNavigationAdapter.setMenuListener(this);
        mMenuRecyclerview.setAdapter(mRecommendedDoctorNavigationAdapter);
        mDoctorRecyclerView.setItemDecoration(1, getActivity().getColor(R.color.color_FFFFFF), ConvertUtils.dp2px(10));


        // Both adapters start with no data. Only the one chosen by sysModel is attached, and
        // getDoctor1 later fills that one.
        mDoctorAdapter = new DoctorListAdapter(getActivity(), null, 1);
        mDoctorListMajorModelAdapter = new DoctorListMajorModelAdapter(getActivity(), null);
        sysModel = SharedPreferencesUtil.getBoolean(getActivity(), "userInfo", "sysModel", true);
        if (sysModel)
            mDoctorRecyclerView.setAdapter(mDoctorListMajorModelAdapter);
        else
            mDoctorRecyclerView.setAdapter(mDoctorAdapter);

        // Opens the full recommended-doctor list with the current tab filter; note the key
        // "doctorID" here differs in case from "doctorId" in this fragment's own arguments.
        mTvSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putString("province", mProvince);
                mBundle.putString("doctorID", mDoctorId);
                mBundle.putString("type", "" + type);
                mBundle.putSerializable("doctorInfo", doctorInfo);
                IntentUtils.getIntents().Intent(getActivity(), RecommendedDoctorActivity.class, mBundle);
            }
        });

        // The Send action picks the request from the reply state: an empty commentId posts a
        // top-level comment, and anything else replies to that comment. Returning true consumes
        // the action, so the IME default does not also run.
        editComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEND) {
                    if (StringUtils.isEmpty(commentId)) {
                        addReply();
                    } else {
                        addReplyComment(commentId);
                    }
                    return true;
                }
                return false;
            }
        });

        editComment.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press opens the keyboard directly and consumes the event, so the default
                // long-click handling does not run.
                KeyBoardUtils.openKeyboard();
                return true;
            }
        });

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Screen position of the comment section, measured again on every scroll change.
                int[] location = new int[2];
                ll_commend.getLocationOnScreen(location);
                int y = location[1];
                // Shows the input bar once the comment section's top is more than 400 px above the
                // screen bottom. Example: with a 2000 px screen and the section at 1500, 1500 -
                // 2000 + 400 = -100, so it slides up; at 1700 the result is +100, so it slides
                // down. The visibility checks stop a visible bar from sliding up again or a gone
                // bar from sliding down.
                if (y - ScreenUtils.getScreenHeight() + 400 < 0) {
                    if (!isUpFinish && ll_input_commend.getVisibility() == View.GONE) {
                        slideUp();
                    }
                } else {
                    if (!isDownFinish && ll_input_commend.getVisibility() == View.VISIBLE) {
                        slideDown();
                    }
                }

            }
        });

        ll_doctor_info = mRoot.findViewById(R.id.ll_doctor_info);
        rv_day = mRoot.findViewById(R.id.rv_day);
        rv_time = mRoot.findViewById(R.id.rv_time);
        rv_time.addItemDecoration(new ItemDecorationPowerful(RecyclerView.VERTICAL, getActivity().getColor(R.color.color_FFFFFF), ConvertUtils.dp2px(10)));


        mCustomWebView = mRoot.findViewById(R.id.customWebView);

        // The page actually shown comes from the next URL, which adds the doctor's department and
        // hospital id; the department value is passed through WebUrl.queryValue before it is
        // appended.
        initializeWebView(getActivity(), mCustomWebView, WebUrl.ASSOCIATE_DOCTOR + mDoctorId + "&type=" + 1);

        String mDoctorListUrl = WebUrl.ASSOCIATE_DOCTOR + mDoctorId + "&type=" + 1 +
                "&department=" + WebUrl.queryValue(doctorInfo.getSecondCategory()) +
                "&hospitalId=" + doctorInfo.getHospitalId();

        mCustomWebView.loadUrl(mDoctorListUrl);

        // Callbacks from the comment rows. They either load replies, toggle likes, or store reply
        // state and open the keyboard so the next Send targets that comment.
        doctorFeedBackAdapter = new DoctorReviewAdapter(getActivity(), new DoctorReviewAdapter.CommentClick() {
            @Override
            public void openReply(int position, int commentId, int patientId) {
                getReplay(position, "" + commentId, patientId);
            }

            @Override
            public void onReplyLike(int commendId, int position) {
                // A child position of -1 tells addReplyLike to update the top-level comment rather
                // than one of its replies.
                addReplyLike("" + commendId, position, -1);
            }

            @Override
            public void onChildReplyLike(int commendId, int childPosition, int position) {
                addReplyLike("" + commendId, position, childPosition);
            }

            @Override
            public void onReplyComment(String commentId, int position, int patientId) {
                // Stores the reply target; childId keeps any earlier value, so addReplyComment may
                // still send applyId for a previously chosen reply.
                DoctorEvaluateFragment.this.commentId = "" + commentId;
                DoctorEvaluateFragment.this.commentPosition = position;
                DoctorEvaluateFragment.this.patientId = patientId;
                editComment.requestFocus();
                KeyBoardUtils.openKeyboard();
            }

            @Override
            public void onReplyComment(String commentId, int position, int patientId, int chliCommentId) {
                DoctorEvaluateFragment.this.commentId = "" + commentId;
                // Replying to a reply keeps the parent's commentId and adds the reply's id as
                // childId, which addReplyComment sends as applyId.
                DoctorEvaluateFragment.this.childId = chliCommentId;
                DoctorEvaluateFragment.this.commentPosition = position;
                DoctorEvaluateFragment.this.patientId = patientId;
                editComment.requestFocus();
                KeyBoardUtils.openKeyboard();
            }

            @Override
            public void showPopupWindow(int position, int childPosition) {
                // The user id is -1 when none is stored; it is compared with the author id to
                // decide whether delete is offered.
                int userId = SharedPreferencesUtil.getInt(getActivity(), "userInfo", "userId", -1);
                String selectedCommentId = "" + doctorFeedBackAdapter.getData1().get(position).getId();
                commentPosition = position;
                // Uses the doctor id as patientId for reply reloads after this popup; mDoctorId
                // must be numeric, because parseInt throws NumberFormatException otherwise.
                patientId = Integer.parseInt(mDoctorId);

                String content;
                boolean deleteAuth;
                // A negative childPosition means the long-pressed item is the top-level comment;
                // otherwise it is reply childPosition under it. childId is set here so a reply or
                // delete chosen from the popup uses it.
                if (childPosition < 0) {
                    content = doctorFeedBackAdapter.getData1().get(position).getContent();
                    deleteAuth = userId == doctorFeedBackAdapter.getData1().get(position).getUserId();
                    childId = 0;
                } else {
                    content = doctorFeedBackAdapter.getData1().get(position).getCommentReply().get(childPosition).getContent();
                    deleteAuth = userId == doctorFeedBackAdapter.getData1().get(position).getCommentReply().get(childPosition).getUserId();
                    childId = doctorFeedBackAdapter.getData1().get(position).getCommentReply().get(childPosition).getId();
                }
                new XPopup.Builder(getActivity())
                        .asCustom(new OperateCommentPopupWindow(getActivity(), content, deleteAuth, new OperateCommentPopupWindow.OnOperate() {
                            @Override
                            public void onReply() {
                                // The reply is addressed to the parent comment's id even when a
                                // reply was pressed; the reply itself is identified by childId set
                                // above.
                                commentId = selectedCommentId;
                                editComment.requestFocus();
                                KeyBoardUtils.openKeyboard();
                            }

                            @Override
                            public void onDelete() {
                                new XPopup.Builder(getActivity())
                                        .asCustom(new ConfirmPopupWindow(getActivity(), "提示", "您确定要删除此评论？", "取消", "确定", new ConfirmPopupWindow.OnClickListener() {
                                            @Override
                                            public void onConfirm() {
                                                // The id is looked up again when the user confirms,
                                                // from the same position and childPosition captured
                                                // when the popup opened.
                                                int id;
                                                if (childPosition < 0) {
                                                    id = doctorFeedBackAdapter.getData1().get(position).getId();
                                                } else {
                                                    id = doctorFeedBackAdapter.getData1().get(position).getCommentReply().get(childPosition).getId();
                                                }
                                                deleteReply(id, position, childPosition);
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        })).show();
                            }
                        })).show();

            }
        });
        mPatientRecyclerView.setAdapter(doctorFeedBackAdapter);
        // The comment list draws 1 px dividers using a color from another module's resources.
        mPatientRecyclerView.setItemDecoration(1, getActivity().getColor(com.velbera.jieyi.module_my.R.color.color_F3F3F3), ConvertUtils.dp2px(1f));
        mPatientRecyclerView.setLoadMoreEnabled(true);
        mPatientRecyclerView.setOnLoadMoreListener(this);

        // The three requests run independently; getDoctorInfo's response goes on to request
        // hospital info, the recommended list and the tab probes.
        getDoctorInfo();
        getWorkTime();
        getDoctorFeedBack();

    }

    /**
     * The bar becomes visible first and then moves up 300 px to its resting place over 500 ms.
     * isUpFinish blocks restarts until the end callback.
     */
    private void slideUp() {
        isUpFinish = true;
        ll_input_commend.setVisibility(View.VISIBLE);
        ObjectAnimator animator =
                ObjectAnimator
                        .ofFloat(ll_input_commend, "translationY", 300, 0);
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
        // The listener is added after start(), which still works because the animation runs on
        // later frames and ends after this method returns.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isUpFinish = false;
            }
        });
    }

    /**
     * Moves the bar 300 px down over 500 ms and sets it to GONE only at the end, so the slide
     * stays visible. isDownFinish blocks restarts until then.
     */
    private void slideDown() {
        isDownFinish = true;
        ObjectAnimator animator =
                ObjectAnimator
                        .ofFloat(ll_input_commend, "translationY", 0, 300);
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ll_input_commend.setVisibility(View.GONE);
                isDownFinish = false;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean event) {
        switch (event.getId()) {
            case EventBusCode.DOCTOR_SCROLL_PREBOOK:
                // Posting waits until the pending layout is done, so the window positions measured
                // next are current.
                nestedScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] locations1 = new int[2];
                        tv_prebook_title.getLocationInWindow(locations1);
                        int y1 = locations1[1];

                        int[] locations2 = new int[2];
                        ll_doctor_info.getLocationInWindow(locations2);
                        int y2 = locations2[1];

                        // Scrolls to an absolute offset equal to the vertical gap between the
                        // booking title and the doctor-info block. Example: title at 1800 and info
                        // block at 600 scroll to 1200.
                        nestedScrollView.smoothScrollTo(0, y1 - y2);
                    }
                });
                break;
        }

    }

    // 依次查询本市、本省、全国是否有同科室医生，有则加入菜单
    private void getDoctorByType() {
        // The department id key is added through NetMapUtils.addToMapIfNotEmpty; the location keys
        // depend on the current probe stage.
        Map<String, Object> hashMap = new LinkedHashMap<>();
        NetMapUtils.addToMapIfNotEmpty(hashMap, "departmentId", doctorInfo.getSecondDepartIdStd());
        // Stage 2 filters by province and city, and stage 3 by province with city "全部". Stage 4
        // matches no case, so only the department and paging keys are sent.
        switch (doctorType) {
            case 1:
                hashMap.put("hospitalId", doctorInfo.getHospitalId());
                break;
            case 2:
                hashMap.put("province", doctorInfo.getProvince());
                hashMap.put("city", doctorInfo.getCity());
                break;
            case 3:
                hashMap.put("province", doctorInfo.getProvince());
                hashMap.put("city", "全部");
                break;
        }
        // Only existence matters here, so one page of 3 results is requested.
        hashMap.put("type", 0);
        hashMap.put("pageNum", 1);
        hashMap.put("pageSize", 3);

        HttpClient.getInstance().findDoctorN(hashMap)
                .subscribe(new BaseObserver<DoctorListBean>() {
                    @Override
                    public void onAccept(@NonNull DoctorListBean doctorListBean, String errorMsg) {
                        // On a failed request the chain stops, so setList is never called and the
                        // tab menu keeps only the hospital label.
                        if (doctorListBean == null) {
                            ToastUtils.showShort(errorMsg);
                            return;
                        }
                        // Each stage appends its label when the response has data, then advances
                        // doctorType and requests the next stage. Example: doctors in city and
                        // nationwide but not province give the tabs hospital, city, nationwide.
                        if (doctorType == 2) {
                            if (null == doctorListBean.getData() || doctorListBean.getData().isEmpty()) {
                            } else {
                                mDoctorMenuList.add("本市同科室");
                            }
                            doctorType = 3;
                            getDoctorByType();
                        } else if (doctorType == 3) {
                            if (null == doctorListBean.getData() || doctorListBean.getData().isEmpty()) {
                            } else {
                                mDoctorMenuList.add("本省同科室");
                            }
                            doctorType = 4;
                            getDoctorByType();
                        } else if (doctorType == 4) {
                            if (null == doctorListBean.getData() || doctorListBean.getData().isEmpty()) {
                            } else {
                                mDoctorMenuList.add("全国同科室");
                            }
                            // Only the last stage pushes the collected labels to the adapter, so
                            // the tab row updates once, after all three probes.
                            mRecommendedDoctorNavigationAdapter.setList(mDoctorMenuList);
                        }

                    }
                });

    }


    private void getDoctorInfo() {
        Map<String, Object> treeMap = new LinkedHashMap<>();
        treeMap.put("doctorId", mDoctorId);
        HttpClient.getInstance().getDoctorInfo(treeMap)
                .subscribe(new BaseObserver<DoctorInfoBean>() {
                    @Override
                    public void onAccept(@NonNull DoctorInfoBean doctorInfoBean, String errorMsg) {
                        if (doctorInfoBean == null) {
                            ToastUtils.showShort(errorMsg);
                            return;
                        }
                        // The fresh detail replaces the bean from the arguments, and later
                        // requests and the booking screen use this copy.
                        doctorInfo = doctorInfoBean.getData();
                        if (doctorInfo == null) return;
                        tv_prebook_text.setText(doctorInfo.getReservationInformation());
                        getHospitalInfo(doctorInfo.getHospitalId());
                        if (StringUtils.isEmpty(doctorInfo.getExpertise())) {
                            tvExpertise.setVisibility(View.GONE);
                        } else {
                            tvExpertise.setVisibility(View.VISIBLE);
                            tvExpertise.setText(doctorInfo.getExpertise());
                        }

                        if (StringUtils.isEmpty(doctorInfo.getSummary())) {
                            tvSummary.setVisibility(View.GONE);
                        } else {
                            tvSummary.setVisibility(View.VISIBLE);
                            tvSummary.setText(doctorInfo.getSummary());
                        }

                        // The whole info block is hidden only when both expertise and summary are
                        // empty.
                        if (StringUtils.isEmpty(doctorInfo.getExpertise()) &&
                                StringUtils.isEmpty(doctorInfo.getSummary())) {
                            ll_doctor_info.setVisibility(View.GONE);
                        }

                        // Both of these calls read fields of doctorInfo, so they run only after
                        // the fresh detail is stored.
                        getDoctor1();
                        getDoctorByType();
                    }

                });

    }

    private void getWorkTime() {
        Map<String, Object> treeMap = new LinkedHashMap<>();
        treeMap.put("doctorId", mDoctorId);
        HttpClient.getInstance().getDoctorAppointmentTime(treeMap)
                .subscribe(new BaseObserver<DoctorWorkTimeBean>() {
                    @Override
                    public void onAccept(@NonNull DoctorWorkTimeBean doctorInfoBean, String errorMsg) {
                        if (doctorInfoBean == null) {
                            ToastUtils.showShort(errorMsg);
                            return;
                        }

                        // Tapping a day refills the time-slot adapter from that day's data;
                        // doctorWorkTimeAdapter is created further down, before any day can be
                        // tapped.
                        doctorWorkDayAdapter = new DoctorWorkDayAdapter(getActivity(), doctorInfoBean.getData(), new DoctorWorkDayAdapter.OnItemClick() {
                            @Override
                            public void chooseDay(int index) {
                                chooseIndex = index;
                                DoctorWorkTimeBean.DataDTO dataDTO = doctorInfoBean.getData().get(index);
                                doctorWorkTimeAdapter.sortList(dataDTO.getTimeSlots(), dataDTO.getFullDate(), dataDTO.getWeekday(), dataDTO.getCategroy());
                            }
                        });
                        rv_day.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                        rv_day.setAdapter(doctorWorkDayAdapter);

                        // Uses chooseIndex as it was before this response, which is 0 on first
                        // load, so no scroll happens then.
                        if (chooseIndex > 0 && chooseIndex < doctorInfoBean.getData().size()) {
                            rv_day.smoothScrollToPosition(DoctorEvaluateFragment.this.chooseIndex);
                        }

                        // Selects the first day with weekStatus 1. If no day has it, chooseIndex
                        // keeps its previous value, which must still be in range for the get
                        // below.
                        for (int i = 0; i < doctorInfoBean.getData().size(); i++) {
                            if (doctorInfoBean.getData().get(i).getWeekStatus() == 1) {
                                chooseIndex = i;
                                break;
                            }
                        }

                        // With no days, the day row has an empty adapter and no time-slot list is
                        // built.
                        if (doctorInfoBean.getData().isEmpty()) return;
                        DoctorWorkTimeBean.DataDTO dataDTO = doctorInfoBean.getData().get(chooseIndex);
                        doctorWorkTimeAdapter = new DoctorWorkTimeAdapter(getActivity(),
                                dataDTO.getTimeSlots(), dataDTO.getFullDate(), dataDTO.getWeekday(), dataDTO.getCategroy(),
                                new DoctorWorkTimeAdapter.OnItemClick() {
                                    @Override
                                    public void chooseDay(int timeIndex, String fullDay, String chooseDay, String chooseTime) {
                                        // A slot tap needs the doctor bean; the booking screen
                                        // also receives hospitalInfo as it is at tap time, which
                                        // stays null until the hospital request succeeds.
                                        if (doctorInfo == null) {
                                            return;
                                        }
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("doctorInfo", doctorInfo);
                                        bundle.putSerializable("hospitalInfo", hospitalInfo);
                                        bundle.putString("fullDay", fullDay);
                                        bundle.putString("chooseDay", chooseDay);
                                        bundle.putString("chooseTime", chooseTime);
                                        bundle.putInt("chooseIndex", chooseIndex);
                                        bundle.putString("wxThirdId", doctorInfo.getThirdPartyId());
                                        IntentUtils.getIntents().Intent(getActivity(), PreBookCommitActivity.class, bundle);
                                    }
                                });
                        rv_time.setLayoutManager(new LinearLayoutManager(getActivity()));
                        rv_time.setAdapter(doctorWorkTimeAdapter);

                    }

                });


    }

    private void getHospitalInfo(String hospitalId) {
        // The shared map is cleared so that only this call's parameters are sent.
        map.clear();
        map.put("hospitalId", hospitalId);

        if (!StringUtils.isEmpty(lat) && !StringUtils.isEmpty(lon)) {
            // The converted pair replaces the stored lat and lon fields, and those converted
            // values are what the request sends.
            double[] locations = CoordinateConverterUtils.bd2gd(Double.parseDouble(lat), Double.parseDouble(lon));
            lat = locations[0] + "";
            lon = locations[1] + "";
        }

        // The location keys go through NetMapUtils.addToMapIfNotEmpty; appending "" turns the
        // String fields into the values passed.
        NetMapUtils.addToMapIfNotEmpty(map, "myLongitude", lon + "");
        NetMapUtils.addToMapIfNotEmpty(map, "myLatitude", lat + "");

        HttpClient.getInstance().getHospitalInfo(map)
                .subscribe(new BaseObserver<HospitalDetailsBean>() {
                    @Override
                    public void onAccept(@NonNull HospitalDetailsBean hospitalDetailsBean, String errorMsg) {
                        if (hospitalDetailsBean != null) {
                            if (hospitalDetailsBean.getData() != null) {
                                hospitalInfo = hospitalDetailsBean.getData();
                            }
                        }
                    }
                });
    }

    private void getDoctor1() {
        Map<String, Object> hashMap = new LinkedHashMap<>();
        NetMapUtils.addToMapIfNotEmpty(hashMap, "departmentId", doctorInfo.getSecondDepartIdStd());
        // Maps the tab filter to location keys: 1 hospital id, 2 province and city, 3 province
        // with city "全部". Type 4 matches no case, so only the department and paging keys are sent.
        switch (type) {
            case 1:
                hashMap.put("hospitalId", doctorInfo.getHospitalId());
                break;
            case 2:
                hashMap.put("province", doctorInfo.getProvince());
                hashMap.put("city", doctorInfo.getCity());
                break;
            case 3:
                hashMap.put("province", doctorInfo.getProvince());
                hashMap.put("city", "全部");
                break;
        }

        hashMap.put("type", 0);
        hashMap.put("pageNum", 1);
        hashMap.put("pageSize", 3);

        HttpClient.getInstance().findDoctorN(hashMap)
                .subscribe(new BaseObserver<DoctorListBean>() {
                    @Override
                    public void onAccept(@NonNull DoctorListBean doctorListBean, String errorMsg) {
                        if (doctorListBean == null) {
                            ToastUtils.showShort(errorMsg);
                            mDoctorRecyclerView.showEmptyView();
                            return;
                        }

                        if (null == doctorListBean.getData() || doctorListBean.getData().isEmpty()) {
                            mTvSeeAll.setVisibility(View.GONE);
                            mDoctorRecyclerView.showEmptyView();
                        } else {
                            // More than 3 results show only the first 3 and reveal See all.
                            // Example: 5 doctors show indexes 0 to 2 and the See-all button.
                            // subList is a view backed by the response list.
                            if (doctorListBean.getData().size() > 3) {
                                mTvSeeAll.setVisibility(View.VISIBLE);
                                List<DoctorListBean.DataBean> mList = doctorListBean.getData().subList(0, 3);
                                if (sysModel)
                                    mDoctorListMajorModelAdapter.setDataBeanList(mList);
                                else
                                    mDoctorAdapter.setDataBeanList(mList);
                            } else {
                                mTvSeeAll.setVisibility(View.GONE);
                                if (sysModel)
                                    mDoctorListMajorModelAdapter.setDataBeanList(doctorListBean.getData());
                                else mDoctorAdapter.setDataBeanList(doctorListBean.getData());
                            }
                            mDoctorRecyclerView.showRecyclerView();
                        }

                    }

                });

    }


    private void addReply() {
        // Empty input is rejected with a toast and no request is sent.
        if (StringUtils.isEmpty(editComment.getText().toString())) {
            ToastUtils.showShort("请输入评论内容");
            return;
        }
        Map<String, Object> treeMap1 = new LinkedHashMap<>();
        treeMap1.put("content", editComment.getText().toString());
        // The doctor's id is sent under the key patientId.
        treeMap1.put("patientId", mDoctorId);

        HttpClient.getInstance().addDoctorCommentN(treeMap1).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(@NonNull NetObjectBean bean, String errorMsg) {
                if (bean == null) {
                    ToastUtils.showShort(errorMsg);
                    return;
                }
                // Only code 0 clears the field, closes the keyboard and reloads the comment list;
                // any other code leaves the input as typed, with no message.
                if (bean.getCode() == 0) {
                    KeyBoardUtils.closeKeyboard();
                    editComment.setText("");
                    editComment.clearFocus();
                    getDoctorFeedBack();
                }
            }

        });

    }

    private void getDoctorFeedBack() {
        Map<String, Object> treeMap = new LinkedHashMap<>();
        treeMap.put("id", mDoctorId);
        treeMap.put("pageNum", commentPageNum);
        treeMap.put("pageSize", commentPageSize);
        HttpClient.getInstance().getDoctorComment(treeMap).subscribe(new BaseObserver<PatientCommentBean>() {
            @Override
            public void onAccept(@NonNull PatientCommentBean doctorInfoBean, String errorMsg) {
                if (doctorInfoBean != null) {
                    List<PatientCommentBean.DataDTO> dataDTOS = doctorInfoBean.getData();
                    // A non-zero code, a null list or an empty list all show the empty view.
                    if (doctorInfoBean.getCode() != 0 || dataDTOS == null || dataDTOS.isEmpty()) {
                        mPatientRecyclerView.showEmptyView();
                    } else {
                        // When pageNum is 1 the adapter list is replaced; otherwise the load-more
                        // indicator is finished and rows are appended.
                        if (pageNum == 1) {
                            mPatientRecyclerView.showRecyclerView();
                            doctorFeedBackAdapter.refreshAdapter(dataDTOS, true);
                        } else {
                            mPatientRecyclerView.finishLoadMore();
                            doctorFeedBackAdapter.refreshAdapter(dataDTOS, false);
                        }
                        // A short page ends paging. Example: 12 comments with a page size of 20
                        // turn load-more off.
                        if (dataDTOS.size() < commentPageSize) {
                            mPatientRecyclerView.setLoadMoreEnabled(false);
                        }
                    }

                } else {
                    ToastUtils.showShort(errorMsg);
                }
            }

        });

    }


    @Override
    public void onMenuListener(int item) {
        // Switches on the tapped label, so only the four labels listed here have an effect. The
        // hospital tab shows the web page and hides the native list; the other tabs do the reverse
        // and reload the list through getDoctor1.
        switch (mDoctorMenuList.get(item)) {
            case "本院同科室":
                type = 1;

                // This URL adds styleType=new and takes the id from the current doctor bean rather
                // than from the arguments.
                String mDoctorListUrl = WebUrl.ASSOCIATE_DOCTOR + doctorInfo.getId() + "&type=" + 1 +
                        "&department=" + WebUrl.queryValue(doctorInfo.getSecondCategory()) +
                        "&hospitalId=" + doctorInfo.getHospitalId() + "&styleType=new";

                mCustomWebView.loadUrl(mDoctorListUrl);
                mCustomWebView.setVisibility(View.VISIBLE);
                mDoctorLinearLayout.setVisibility(View.GONE);
                break;
            case "本市同科室":
                type = 2;
                getDoctor1();
                mCustomWebView.setVisibility(View.GONE);
                mDoctorLinearLayout.setVisibility(View.VISIBLE);
                break;
            case "本省同科室":
                type = 3;
                getDoctor1();
                mCustomWebView.setVisibility(View.GONE);
                mDoctorLinearLayout.setVisibility(View.VISIBLE);
                break;
            case "全国同科室":
                type = 4;
                getDoctor1();
                mCustomWebView.setVisibility(View.GONE);
                mDoctorLinearLayout.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Sets up a WebView for the recommendation page; the URL parameter is not read here, because
     * callers load the page themselves.
     */
    public static void initializeWebView(Context mContext, WebView mWebView, String mDoctorListUrl) {
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        // Exposes the passed Context object to page scripts under the name "hyt".
        mWebView.addJavascriptInterface(mContext, "hyt");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true); // 设置适应Html5
        // LOAD_NO_CACHE makes every load fetch the page from the network.
        mWebView.getSettings().setCacheMode(mWebView.getSettings().LOAD_NO_CACHE);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setMinimumFontSize(0);
        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDatabaseEnabled(true);

        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        mWebView.getSettings().setSupportZoom(true);//支持缩放
        mWebView.getSettings().setBuiltInZoomControls(true);
        //隐藏缩放按钮
        mWebView.getSettings().setDisplayZoomControls(false);

    }

    private void addReplyComment(String commendId) {
        Map<String, Object> treeMap1 = new LinkedHashMap<>();

        treeMap1.put("commentId", commendId);
        treeMap1.put("patientId", mDoctorId);
        treeMap1.put("content", editComment.getText().toString());
        // applyId is sent only for a positive childId, so a reply to a top-level comment omits it.
        if (childId > 0) treeMap1.put("applyId", childId);

        HttpClient.getInstance().addDoctorReply(treeMap1).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(@NonNull NetObjectBean bean, String errorMsg) {
                if (bean == null) {
                    ToastUtils.showShort(errorMsg);
                    return;
                }
                // On success the reply state is reset, so the next Send posts a top-level comment.
                // The parent's count goes up by 1, the parent is marked open with page 1, and its
                // replies are reloaded.
                if (bean.getCode() == 0) {
                    hideKeyboard();
                    DoctorEvaluateFragment.this.commentId = "";
                    DoctorEvaluateFragment.this.childId = 0;
                    editComment.setText("");
                    editComment.clearFocus();
                    doctorFeedBackAdapter.getData1().get(commentPosition).setCommentCount(doctorFeedBackAdapter.getData1().get(commentPosition).getCommentCount() + 1);
                    doctorFeedBackAdapter.getData1().get(commentPosition).setOpen(true);
                    doctorFeedBackAdapter.getData1().get(commentPosition).setPageNum(1);
                    getReplay(commentPosition, commendId, patientId);
                }
            }

        });


    }

    private void getReplay(int commendPosition, String commendId, int patientId) {
        Map<String, Object> treeMap = new LinkedHashMap<>();
        treeMap.put("pageNum", 1);
        // A page size of 999 fetches effectively all replies of one comment in a single request.
        treeMap.put("pageSize", 999);
        treeMap.put("parentId", commendId);
        treeMap.put("patientId", patientId);
        HttpClient.getInstance().getDoctorParentComment(treeMap).subscribe(new BaseObserver<PatientCommentBean>() {
            @Override
            public void onAccept(@NonNull PatientCommentBean doctorInfoBean, String errorMsg) {
                if (doctorInfoBean == null) {
                    ToastUtils.showShort(errorMsg);
                    return;
                }
                List<PatientCommentBean.DataDTO> dataDTOS = doctorInfoBean.getData();
                // More than 3 replies mark the parent as expandable. Example: 5 replies set
                // canLoadMore, while 3 leave the flag as it was.
                if (dataDTOS != null && !dataDTOS.isEmpty() && dataDTOS.size() > 3) {
                    doctorFeedBackAdapter.getData1().get(commendPosition).setCanLoadMore(true);
                }
                // The reply list goes to the adapter even when it is null or empty.
                doctorFeedBackAdapter.updateReply(dataDTOS, commendPosition);
            }

        });

    }

    private void addReplyLike(String commentId, int commendPosition, int childPosition) {
        Map<String, Object> treeMap1 = new LinkedHashMap<>();
        treeMap1.put("id", commentId);
        HttpClient.getInstance().addDoctorCommentLike(treeMap1).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(@NonNull NetObjectBean bean, String errorMsg) {
                if (bean == null) {
                    ToastUtils.showShort(errorMsg);
                    return;
                }
                if (bean.getCode() == 0) {
                    // The local state is flipped only after the server accepts the request.
                    // Example: not liked with 7 likes becomes liked with 8; liked with 8 becomes
                    // not liked with 7.
                    if (childPosition < 0) {
                        boolean isLike = !doctorFeedBackAdapter.getData1().get(commendPosition).isLike();
                        int likeCount = doctorFeedBackAdapter.getData1().get(commendPosition).getLikesCount();
                        if (isLike)
                            likeCount++;
                        else
                            likeCount--;
                        doctorFeedBackAdapter.getData1().get(commendPosition).setLikesCount(likeCount);
                        doctorFeedBackAdapter.getData1().get(commendPosition).setLike(isLike);

                    } else {
                        boolean isLike = !doctorFeedBackAdapter.getData1().get(commendPosition).getCommentReply().get(childPosition).isLike();
                        int likeCount = doctorFeedBackAdapter.getData1().get(commendPosition).getCommentReply().get(childPosition).getLikesCount();
                        if (isLike)
                            likeCount++;
                        else
                            likeCount--;
                        doctorFeedBackAdapter.getData1().get(commendPosition).getCommentReply().get(childPosition).setLikesCount(likeCount);
                        doctorFeedBackAdapter.getData1().get(commendPosition).getCommentReply().get(childPosition).setLike(isLike);
                        // A reply is stored in both getCommentReply and getAllCommentRely at the
                        // same index; both are updated so the two lists agree.
                        doctorFeedBackAdapter.getData1().get(commendPosition).getAllCommentRely().get(childPosition).setLikesCount(likeCount);
                        doctorFeedBackAdapter.getData1().get(commendPosition).getAllCommentRely().get(childPosition).setLike(isLike);
                    }
                    // Only the parent row is redrawn, and it includes its replies.
                    doctorFeedBackAdapter.notifyItemChanged(commendPosition);
                }
            }

        });

    }

    private void deleteReply(int commentId, int commendPosition, int childPosition) {
        Map<String, Object> treeMap1 = new LinkedHashMap<>();
        treeMap1.put("id", commentId);

        HttpClient.getInstance().deleteComment(treeMap1).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(@NonNull NetObjectBean bean, String errorMsg) {
                if (bean == null) {
                    ToastUtils.showShort(errorMsg);
                    return;
                }
                if (bean.getCode() == 0) {
                    // The reply state is cleared so a later Send does not target the deleted
                    // comment or a reply under it.
                    DoctorEvaluateFragment.this.commentId = "";
                    DoctorEvaluateFragment.this.childId = 0;

                    ToastUtils.showShort("删除评论成功");

                    Type type = new TypeToken<List<PatientCommentBean.DataDTO>>() {
                    }.getType();
                    // Works on a Gson-based deep copy of the adapter list, built with the
                    // TypeToken's element type; the local Type named type shadows the tab field.
                    List<PatientCommentBean.DataDTO> results = CloneUtils.deepClone(doctorFeedBackAdapter.getData1(), type);

                    if (childPosition < 0) {
                        // A top-level delete removes that row from the copy. A reply delete keeps
                        // the rows and reloads that parent's replies from the server instead.
                        results.remove(commendPosition);
                    } else {
                        // commentPosition equals commendPosition in this flow, because
                        // showPopupWindow sets it before the delete is confirmed.
                        getReplay(commentPosition, "" + results.get(commendPosition).getId(), patientId);
                    }
                    // The copy is installed before the reload's response can arrive, so
                    // updateReply applies the fresh replies to the new list.
                    doctorFeedBackAdapter.setData1(results);
                    doctorFeedBackAdapter.notifyDataSetChanged();
                    // Removing the last top-level comment switches the list to its empty view.
                    if (results.size() == 0) {
                        mPatientRecyclerView.showEmptyView();
                    }
                }
            }

        });

    }

    @Override
    public void loadData() {
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is torn down, matching the registration in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onLoadMore() {
        // Ends the load-more indicator without requesting another page.
        mPatientRecyclerView.finishLoadMore();
    }
}

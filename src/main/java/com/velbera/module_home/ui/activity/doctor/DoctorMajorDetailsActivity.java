/*
 * Shows one doctor's profile page. It loads the profile first, and that response starts the
 * appointment schedule, the related-doctor scope probes and the patient comment list, so
 * doctorInfo must be set before those run. Scrolling the NestedScrollView selects the matching
 * anchor tab and slides the comment input in or out; tapping a tab scrolls to its section while
 * isProgrammaticScroll mutes the scroll feedback. Related doctors appear either in a WebView page,
 * which reports its content height back through the "hyt" bridge into jsCallApp, or in a native
 * list filled by getDoctor1. The comment adapter callbacks store the reply target in commentId,
 * childId, commentPosition and patientId, and the IME send action reads those fields.
 */
package com.velbera.module_home.ui.activity.doctor;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CloneUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorInfoBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorListBean;
import com.velbera.jieyi.module_data.home.doctor.DoctorWorkTimeBean;
import com.velbera.jieyi.module_data.popular.PatientCommentBean;
import com.velbera.jieyi.module_data.web.ShareWebBean;
import com.velbera.jieyi.module_data.web.WebCallBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.adapter.DoctorListMajorModelAdapter;
import com.velbera.lib_base.adapter.RecommendedDoctorMajorNavigationAdapter;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.customviews.webview.CustomWebView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.NetMapUtils;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.popupwindow.CancelFollowWindow;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.popupwindow.OperateCommentPopupWindow;
import com.velbera.lib_base.popupwindow.doctor.DoctorMajorInfoPopupWindow;
import com.velbera.lib_base.popupwindow.share.SharePopupWindow;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.PagerTitleView;
import com.velbera.lib_base.weight.shape.RoundImageView;
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.activity.doctor.prebook.PreBookCommitActivity;
import com.velbera.module_home.ui.activity.hospital.HospitalDetailsActivity;
import com.velbera.module_home.ui.adapter.doctor.DoctorMajorReviewAdapter;
import com.velbera.module_home.ui.adapter.doctor.DoctorMajorWorkDayAdapter;
import com.velbera.module_home.ui.adapter.doctor.DoctorMajorWorkTimeAdapter;

import dev.utils.app.KeyBoardUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * Opened through this router path. initView reads the "doctorId" and optional "auto" extras from
 * the launching intent.
 */
@Route(path = "/home/doctorDetailsMajor")
public class DoctorMajorDetailsActivity extends BaseActivity implements View.OnClickListener, RecommendedDoctorMajorNavigationAdapter.onMenuListener, CustomRefreshRecyclerView.OnLoadMoreListener {

    private CustomWebView mCustomWebView;
    /**
     * Shared request map for getDoctorInfo, getDoctor1 and follow. Each of them clears it before
     * filling it, while the other requests build their own local maps.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private ImageView imgShare, imgBack, imgFollow, imgPreBookMore;
    private RoundImageView head;
    private TextView name;
    private TextView title;
    private TextView tvTitle;
    private TextView category;
    private TextView hospital;
    private TextView tvExpertise;
    private TextView tvSummary;
    private TextView tvIntro;
    private TextView tvHospitalType;
    private TextView tvCurrentPrebookDay;
    private RelativeLayout llSummary;
    private RelativeLayout rlIntro;
    private RelativeLayout mTvSeeAll;


    private LinearLayout llExpertise;
    private String doctorId;
    /**
     * Null until the profile request succeeds. Most click handlers and the menu handler read it.
     */
    private DoctorInfoBean.DataBean doctorInfo;
    private MagicIndicator magicIndicator;
    /**
     * Anchor tab labels. Their order must match indices 0, 1 and 2 used by the scroll listener and
     * the tab click handler (prebook, related doctors, comments).
     */
    private List<String> titleBar = new LinkedList<>();
    private NestedScrollView nestedScrollView;
    private LinearLayout llPrebook, llRelatedDoctor, llCommend;
    private RecyclerView rvPreBookDay, rvPreBookTime;
    private DoctorMajorWorkDayAdapter doctorWorkDayAdapter;
    private DoctorMajorWorkTimeAdapter doctorWorkTimeAdapter;
    /**
     * True while the day grid shows every returned day instead of only the first seven. Toggled by
     * the img_more click.
     */
    private boolean allDay = false;
    /**
     * Last schedule response. The img_more handler re-slices its day list.
     */
    private DoctorWorkTimeBean doctorWorkTime;
    private TextView tvPreBookTxt;
    private RecyclerView mMenuRecyclerView;
    private boolean isProgrammaticScroll = false; // 标志位，避免滑动导线的高度变化影响锚点
    private RecommendedDoctorMajorNavigationAdapter mRecommendedDoctorMajorNavigationAdapter;
    private DoctorListMajorModelAdapter mDoctorAdapter;
    private CustomRefreshRecyclerView mDoctorRecyclerView;
    private LinearLayout mDoctorLinearLayout;
    private AppBarLayout appBarLayout;
    private TextView tvIndexNum;
    /**
     * Time of the last scroll event that was handled. Used with MIN_UPDATE_INTERVAL to drop events
     * that arrive faster than every 20 ms.
     */
    private long lastUpdateTime = 0;
    private static final long MIN_UPDATE_INTERVAL = 20; // 最小更新间隔（毫秒）
    /**
     * Index into the full schedule day list. It is set by a day tap or by the first bookable day,
     * and passed on to the booking screen.
     */
    private int chooseIndex = 0;
    private DoctorMajorReviewAdapter doctorFeedBackAdapter;
    /**
     * Empty or null means the send action posts a new top-level comment. Otherwise it holds the id
     * of the top-level comment being replied to.
     */
    private String commentId;
    private CustomRefreshRecyclerView mPatientRecyclerView;//病友评价
    private TextView tvIntroMore;
    /**
     * The code sets this to true when slideUp starts and back to false when its animation ends, so
     * the scroll listener does not start a second rise while one is running.
     */
    private boolean isUpFinish = false; // 底部上升动画是否完成
    /**
     * Set to true while slideDown's animation runs and cleared when it ends. It blocks repeated
     * hide animations during continuous scrolling.
     */
    private boolean isDownFinish = false; // 底部下降动画是否完成
    private EditText editComment;
    private String auto;
    /**
     * Related-doctor scope labels. It starts with the same-hospital entry, and getDoctorByType
     * appends the city, province and nationwide labels only when those scopes return doctors.
     */
    private List<String> mDoctorMenuList = new LinkedList<>();
    /**
     * Selected related-doctor scope: 1 = same hospital, 2 = city, 3 = province, 4 = nationwide.
     * getDoctor1 and the "see all" bundle read it.
     */
    private int type = 1;
    /**
     * Comment page number and size. A response shorter than commentPageSize is treated as the last
     * page.
     */
    private int commentPageNum = 1;
    private int commentPageSize = 20;
    private LinearLayout llNoData;
    private LinearLayout llBottom;
    private RoundRelativeLayout llInputCommend;
    /**
     * Value sent as patientId when a reply thread is fetched. It is set by the adapter callbacks,
     * or parsed from doctorId in showPopupWindow.
     */
    private int patientId;
    /**
     * Row index of the top-level comment that the current reply or delete refers to. It must still
     * point at the same row when the async response arrives.
     */
    private int commentPosition;
    /**
     * Id of the child reply being answered. 0 means none; addReplyComment sends it as applyId only
     * when it is greater than 0.
     */
    private int childId;

    @Override
    protected int intiLayout() {
        return R.layout.activity_doctor_details_major;
    }

    @Override
    protected void initView() {
        // Either extra may be absent. doctorId is sent as-is in every request, and showPopupWindow
        // later parses it as an int.
        doctorId = getIntent().getStringExtra("doctorId");
        auto = getIntent().getStringExtra("auto");
        imgShare = findViewById(R.id.img_share);
        tvIndexNum = findViewById(R.id.tv_index_num);
        imgBack = findViewById(R.id.img_back);
        head = findViewById(R.id.head);
        name = findViewById(R.id.name);
        title = findViewById(R.id.title);
        tvTitle = findViewById(R.id.tv_title);
        category = findViewById(R.id.category);
        hospital = findViewById(R.id.hospital);
        tvExpertise = findViewById(R.id.tv_expertise);
        tvSummary = findViewById(R.id.tv_summary);
        tvIntro = findViewById(R.id.tv_intro);
        tvHospitalType = findViewById(R.id.type);
        imgFollow = findViewById(R.id.img_follow);
        llExpertise = findViewById(R.id.ll_expertise);
        llSummary = findViewById(R.id.ll_summary);
        rlIntro = findViewById(R.id.rl_intro);
        magicIndicator = findViewById(com.velbera.lib_base.R.id.magic_indicator);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        llPrebook = findViewById(R.id.ll_prebook);
        llRelatedDoctor = findViewById(R.id.ll_related_doctor);
        llCommend = findViewById(R.id.ll_commend);
        rvPreBookDay = findViewById(R.id.rv_prebook_day);
        rvPreBookTime = findViewById(R.id.rv_prebook_time);
        // Adds a 10 dp white gap between time-slot rows.
        rvPreBookTime.addItemDecoration(new ItemDecorationPowerful(LinearLayoutManager.VERTICAL, getColor(R.color.color_FFFFFF), ConvertUtils.dp2px(10)));
        tvCurrentPrebookDay = findViewById(R.id.tv_prebook_time);
        imgPreBookMore = findViewById(R.id.img_more);
        llInputCommend = findViewById(R.id.ll_input_commend);

        mTvSeeAll = findViewById(R.id.tv_see_all);
        mDoctorLinearLayout = findViewById(R.id.doctorLinearLayout);
        mPatientRecyclerView = findViewById(R.id.patientRecyclerView);

        editComment = findViewById(R.id.edit_comment);
        tvIntroMore = findViewById(R.id.tv_intro_more);
        tvPreBookTxt = findViewById(R.id.tv_prebook_text);
        llNoData = findViewById(R.id.ll_no_data);
        llBottom = findViewById(R.id.ll_bottom);

        imgFollow.setOnClickListener(this);
        tvIntroMore.setOnClickListener(this);
        mTvSeeAll.setOnClickListener(this);
        imgPreBookMore.setOnClickListener(this);
        imgFollow.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        hospital.setOnClickListener(this);

        appBarLayout = findViewById(R.id.tabLay);
        // Any non-zero offset, meaning the app bar is even slightly collapsed, shows the doctor's
        // name in the toolbar; a fully expanded bar shows "医生主页". The current text is compared
        // first so the same text is not set again on every offset callback.
        appBarLayout.addOnOffsetChangedListener((layout, offset) -> {
            String currentTitle = tvTitle.getText().toString();

            if (Math.abs(offset) > 0) { // 添加阈值判断
                if (doctorInfo != null && !currentTitle.equals(doctorInfo.getName())) {
                    // doctorInfo is checked again inside the posted runnable because the runnable
                    // runs later than the check above.
                    tvTitle.post(() -> { // 确保在主线程执行
                        if (doctorInfo != null) tvTitle.setText(doctorInfo.getName());
                    });
                }
            } else {
                if (!"医生主页".equals(currentTitle)) {
                    tvTitle.post(() -> tvTitle.setText("医生主页"));
                }
            }
        });
        // This same-hospital label is always the first menu entry. The other scopes are appended
        // only after getDoctorByType confirms that they have doctors.
        mDoctorMenuList.add("本院同科室");
        mMenuRecyclerView = findViewById(R.id.menuRecyclerview);
        mMenuRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mMenuRecyclerView.addItemDecoration(new ItemDecorationPowerful(LinearLayoutManager.HORIZONTAL, getColor(dev.utils.R.color.transparent), ConvertUtils.dp2px(10)));
        mRecommendedDoctorMajorNavigationAdapter = new RecommendedDoctorMajorNavigationAdapter(this, mDoctorMenuList);
        mRecommendedDoctorMajorNavigationAdapter.setMenuListener(this);
        mMenuRecyclerView.setAdapter(mRecommendedDoctorMajorNavigationAdapter);
        mDoctorRecyclerView = findViewById(R.id.doctorRecyclerView);
        mDoctorRecyclerView.setItemDecoration(1, getColor(R.color.color_FFFFFF), ConvertUtils.dp2px(10));
        // Starts with no data. getDoctor1 supplies at most three doctors through setDataBeanList.
        mDoctorAdapter = new DoctorListMajorModelAdapter(this, null, 1);
        mDoctorRecyclerView.setAdapter(mDoctorAdapter);

        titleBar.add("预约挂号");
        titleBar.add("相关医生");
        titleBar.add("用户评价");

        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            long nowTime = System.currentTimeMillis();
            // Events closer than 20 ms to the last handled one are dropped, including the
            // comment-box check below. Example: events at t=100 and t=115 ms, so the second is
            // ignored and the next one handled is at t≥120.
            if (nowTime - lastUpdateTime < MIN_UPDATE_INTERVAL) {
                return; // 如果距离上次更新未超过阈值，直接返回
            }
            lastUpdateTime = nowTime; // 更新时间

            // Section tops are read on every event because the sections change height as their
            // data loads.
            int topOne = llPrebook.getTop();
            int topTwo = llRelatedDoctor.getTop();
            int topThree = llCommend.getTop();

            // During a tab-triggered smooth scroll the intermediate positions would select the
            // tabs in between, so automatic selection is skipped until the flag clears.
            if (!isProgrammaticScroll) {
                // The bounds are strict, so a scrollY above topOne and equal to topTwo or
                // topThree, or one at or below topOne, leaves the selection unchanged. Example:
                // topOne=800, topTwo=1500, topThree=2600, scrollY=1000, so tab 0 is selected;
                // scrollY=3000 selects tab 2.
                if (scrollY > topOne && scrollY < topTwo) {
                    magicIndicator.onPageSelected(0);
                } else if (scrollY > topTwo && scrollY < topThree) {
                    magicIndicator.onPageSelected(1);
                } else if (scrollY > topThree) {
                    magicIndicator.onPageSelected(2);
                }
            }

            int[] location = new int[2];
            llCommend.getLocationOnScreen(location);
            int y = location[1];
            int diff = y - ScreenUtils.getScreenHeight() + 400;
            if (diff < 0) {
                // The visibility checks stop slideUp from running when the box is already shown,
                // and stop slideDown from running when it is already gone.
                if (!isUpFinish && llInputCommend.getVisibility() == View.GONE) {
                    slideUp();
                }
            } else {
                if (!isDownFinish && llInputCommend.getVisibility() == View.VISIBLE) {
                    slideDown();
                }
            }
        });

        // The navigator's titles and indicator come from getCommonNavigator and are driven by
        // onPageSelected calls, not by a ViewPager.
        CommonNavigator commonNavigator = getCommonNavigator();
        magicIndicator.setNavigator(commonNavigator);

        mCustomWebView = findViewById(R.id.customWebView);
        editComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action is consumed. An empty or null commentId posts a
                // top-level comment through addReply; otherwise the text is sent as a reply to
                // that comment.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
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
                KeyBoardUtils.openKeyboard();
                return true;
            }
        });

        // 病友评价/患者评价
        doctorFeedBackAdapter = new DoctorMajorReviewAdapter(this, new DoctorMajorReviewAdapter.CommentClick() {
            // Fetches the full reply thread for the tapped top-level comment and hands it to the
            // adapter.
            @Override
            public void openReply(int positon, int id, int patientId) {
                getReplay(positon, "" + id, patientId);
            }

            @Override
            public void onReplyLike(int id, int position) {
                // -1 as the child position tells addReplyLike that the like targets the top-level
                // comment itself.
                addReplyLike("" + id, position, -1);
            }

            @Override
            public void onChildReplyLike(int id, int childPosition, int position) {
                addReplyLike("" + id, position, childPosition);
            }

            @Override
            public void onReplyComment(String id, int position, int patientId) {
                commentId = "" + id;
                commentPosition = position;
                DoctorMajorDetailsActivity.this.patientId = patientId;
                editComment.requestFocus();
                KeyBoardUtils.openKeyboard();
            }

            @Override
            public void onReplyComment(String id, int parentPosition, int patientId, int childId) {
                commentId = "" + id;
                DoctorMajorDetailsActivity.this.childId = childId;
                commentPosition = parentPosition;
                DoctorMajorDetailsActivity.this.patientId = patientId;
                editComment.requestFocus();
                KeyBoardUtils.openKeyboard();
            }

            @Override
            public void showPopupWindow(int position, int childPosition) {
                // A missing user id reads as -1, so ownership is decided by comparing -1 with each
                // comment's userId.
                int userId = SharedPreferencesUtil.getInt(DoctorMajorDetailsActivity.this, "userInfo", "userId", -1);
                String selectedCommentId = "" + doctorFeedBackAdapter.getData1().get(position).getId();

                commentPosition = position;
                // Integer.parseInt throws NumberFormatException if doctorId is null or not
                // numeric.
                patientId = Integer.parseInt(doctorId);
                // Passed to OperateCommentPopupWindow together with the content; the popup
                // receives the reply and delete callbacks below.
                boolean isMineComment = true;
                String content;
                if (childPosition < 0) {
                    content = doctorFeedBackAdapter.getData1().get(position).getContent();
                    if (userId != doctorFeedBackAdapter.getData1().get(position).getUserId()) {
                        isMineComment = false;
                    }
                    // Resetting childId to 0 for a top-level item keeps applyId out of a later
                    // reply.
                    childId = 0;
                } else {
                    content = doctorFeedBackAdapter.getData1().get(position).getCommentReply().get(childPosition).getContent();
                    if (userId != doctorFeedBackAdapter.getData1().get(position).getCommentReply().get(childPosition).getUserId()) {
                        isMineComment = false;
                    }
                    childId = doctorFeedBackAdapter.getData1().get(position).getCommentReply().get(childPosition).getId();
                }
                new XPopup.Builder(DoctorMajorDetailsActivity.this)
                        .asCustom(new OperateCommentPopupWindow(DoctorMajorDetailsActivity.this, content, isMineComment, new OperateCommentPopupWindow.OnOperate() {
                            @Override
                            public void onReply() {
                                commentId = selectedCommentId;
                                editComment.requestFocus();
                                KeyBoardUtils.openKeyboard();
                            }

                            @Override
                            public void onDelete() {
                                new XPopup.Builder(DoctorMajorDetailsActivity.this)
                                        .asCustom(new ConfirmPopupWindow(DoctorMajorDetailsActivity.this, "提示", "您确定要删除此评论？", "取消", "确定", new ConfirmPopupWindow.OnClickListener() {
                                            @Override
                                            public void onConfirm() {
                                                int id = 0;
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
                                        }))
                                        .show();
                            }
                        }))
                        .show();
            }
        });
        mPatientRecyclerView.setAdapter(doctorFeedBackAdapter);
        mPatientRecyclerView.setItemDecoration(1, getColor(com.velbera.jieyi.module_my.R.color.color_F3F3F3), ConvertUtils.dp2px(1));
        // Load-more starts enabled; getDoctorFeedBack turns it off once a short page arrives.
        mPatientRecyclerView.setLoadMoreEnabled(true);
        mPatientRecyclerView.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        getDoctorInfo();
    }

    @Override
    public void onClick(View v) {
        // The same follow() request is used to follow and to unfollow, and the server reply sets
        // the new state. Unfollowing first asks for confirmation.
        if (v.getId() == R.id.img_follow && doctorInfo != null) {
            if (!doctorInfo.isFollow()) {
                follow();
            } else {
                new XPopup.Builder(this)
                        .asCustom(new CancelFollowWindow(this, doctorInfo.getName(), new CancelFollowWindow.OnFollowClickListener() {
                            @Override
                            public void cancelFollow() {
                                follow();
                            }
                        })).show();
            }
        } else if (v.getId() == R.id.img_share) { // 分享
            if (doctorInfo != null) {
                WebCallBean webCallBean = new WebCallBean();
                // functionId 1003 and the share bean are handed to SharePopupWindow. The title is
                // "name-jobTitle-secondCategory", and the path appends doctorId, type=1 and the
                // stored userId (0 when absent).
                webCallBean.setFunctionId(1003);
                ShareWebBean shareBean = new ShareWebBean();
                shareBean.setTitle(doctorInfo.getName() + "-" + doctorInfo.getJobTitle() + "-" + doctorInfo.getSecondCategory());
                shareBean.setSubTitle(doctorInfo.getIntro());
                shareBean.setIcon(StringUtils.isEmpty(doctorInfo.getAvatar()) ? "https://img.cdn.example/icon_doctor_head.png" : doctorInfo.getAvatar());
                shareBean.setPath(WebUrl.SHARE_PAGE_DOCTOR_DETAILS + "doctorId=" + doctorId + "&type=1&userId=" + SharedPreferencesUtil.getInt(this, "userInfo", "userId", 0));
                webCallBean.setData(shareBean);
                new XPopup.Builder(this).isViewMode(true).asCustom(new SharePopupWindow(this, webCallBean)).show();
            }
        } else if (v.getId() == R.id.img_more && doctorWorkDayAdapter != null) {
            allDay = !allDay;
            // Expanded shows every day; collapsed shows at most the first seven. Example: 14 days
            // gives 7 when collapsed and 14 when expanded; 5 days gives 5 both ways.
            if (allDay) {
                doctorWorkDayAdapter.setWorkTimeList(doctorWorkTime.getData());
                imgPreBookMore.setImageResource(R.mipmap.icon_up_more_blue);
            } else {
                doctorWorkDayAdapter.setWorkTimeList(doctorWorkTime.getData().subList(0, Math.min(7, doctorWorkTime.getData().size())));
                imgPreBookMore.setImageResource(R.mipmap.icon_down_more_blue);
            }

        } else if (v.getId() == R.id.tv_see_all && doctorInfo != null) {
            // Passes the currently selected scope type, so the full list opens with the same
            // filter as the menu selection.
            Bundle bundle = new Bundle();
            bundle.putString("province", doctorInfo.getProvince());
            bundle.putString("doctorID", doctorId);
            bundle.putString("type", type + "");
            bundle.putSerializable("doctorInfo", doctorInfo);
            IntentUtils.getIntents().Intent(this, RecommendedDoctorActivity.class, bundle);
        } else if (v.getId() == R.id.tv_intro_more) {
            new XPopup.Builder(DoctorMajorDetailsActivity.this)
                    .asCustom(new DoctorMajorInfoPopupWindow(this, doctorInfo))
                    .show();
        } else if (v.getId() == R.id.img_back) {
            finishActivity();
        } else if (v.getId() == R.id.hospital && doctorInfo != null) {
            // A hospital page opens only when hospitalId is non-empty and not "0", the same rule
            // used when filling the hospital text.
            if (!StringUtils.isEmpty(doctorInfo.getHospitalId()) && !"0".equals(doctorInfo.getHospitalId())) {
                Bundle bundle = new Bundle();
                bundle.putString("hospitalId", doctorInfo.getHospitalId());
                IntentUtils.getIntents().Intent(this, HospitalDetailsActivity.class, bundle);
            }
        }
    }

    /**
     * 获取医生信息
     */
    private void getDoctorInfo() {
        map.clear();
        map.put("doctorId", doctorId);
        HttpClient.getInstance().getDoctorInfo(map).subscribe(new BaseObserver<DoctorInfoBean>() {
            @Override
            public void onAccept(DoctorInfoBean doctorInfoBean, String msg) {
                // A null response shows the server message. A null data object returns silently,
                // leaving the page and doctorInfo empty.
                if (doctorInfoBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                doctorInfo = doctorInfoBean.getData();
                if (doctorInfo == null) {
                    return;
                }
                // initializeWebView first loads the short URL and syncs cookies for it; the full
                // URL then replaces that load with the department, hospitalId and styleType
                // parameters.
                String associatedDoctorsUrl = WebUrl.ASSOCIATE_DOCTOR + doctorId + "&type=1" + "&department=" + WebUrl.queryValue(doctorInfo.getSecondCategory()) + "&hospitalId=" + doctorInfo.getHospitalId() + "&styleType=new";
                initializeWebView(DoctorMajorDetailsActivity.this, mCustomWebView, WebUrl.ASSOCIATE_DOCTOR + doctorId + "&type=1");
                mCustomWebView.setVisibility(View.VISIBLE);
                mCustomWebView.loadUrl(associatedDoctorsUrl);
                // These requests run only after doctorInfo is assigned because getDoctorByType
                // reads it, and the schedule and follow button depend on it.
                getWorkTime();
                setFollowBtn(doctorInfo.isFollow());
                //1-获取医生关注的类型
                getDoctorByType();
                //病友评价
                getDoctorFeedBack();
                tvPreBookTxt.setText(doctorInfo.getReservationInformation());
                GlideUtils.getInstance().loadCircleImage(DoctorMajorDetailsActivity.this, StringUtils.isEmpty(doctorInfoBean.getData().getAvatar()) ? "https://img.cdn.example/icon_doctor_head.png" : doctorInfoBean.getData().getAvatar(), head);
                name.setText(doctorInfoBean.getData().getName());
                category.setText(doctorInfoBean.getData().getSecondCategory());
                // The hospital line is filled only for a real hospitalId. It prefers
                // getFnoHospital and falls back to getHospital when that is empty.
                if (!StringUtils.isEmpty(doctorInfoBean.getData().getHospitalId()) && !"0".equals(doctorInfoBean.getData().getHospitalId())) {
                    hospital.setText(StringUtils.isEmpty(doctorInfoBean.getData().getFnoHospital()) ? doctorInfoBean.getData().getHospital() : doctorInfoBean.getData().getFnoHospital());
                }

                tvHospitalType.setText(doctorInfoBean.getData().getGrade());
                String grade = doctorInfoBean.getData().getGrade();
                if (!StringUtils.isEmpty(grade)) {
                    // Only the exact grade "三级甲等" shows the badge; any other or empty grade hides
                    // it.
                    if (grade.equals("三级甲等")) {
                        tvHospitalType.setVisibility(View.VISIBLE);
                        tvHospitalType.setText(grade);
                    } else {
                        tvHospitalType.setVisibility(View.GONE);
                    }
                } else {
                    tvHospitalType.setVisibility(View.GONE);
                }
                // Characters 0 to 5 cover the four-character label plus the space and the dot.
                // They are bold and black, and the remainder takes the second colour, which is
                // blue for expertise and black for the others.
                tvExpertise.setText(setPartialTextStyle("专业领域 · " + doctorInfoBean.getData().getExpertise(), 0, 6, Color.BLACK, Color.parseColor("#2855C3")));
                tvSummary.setText(setPartialTextStyle("擅长方向 · " + doctorInfoBean.getData().getSummary(), 0, 6, Color.BLACK, Color.BLACK));
                tvIntro.setText(setPartialTextStyle("个人简介 · " + doctorInfoBean.getData().getIntro(), 0, 6, Color.BLACK, Color.BLACK));
                // An empty field hides its whole row, so the "null" text that the concatenation
                // above may produce is never shown.
                if (StringUtils.isEmpty(doctorInfoBean.getData().getExpertise())) {
                    llExpertise.setVisibility(View.GONE);
                }
                if (StringUtils.isEmpty(doctorInfoBean.getData().getSummary())) {
                    llSummary.setVisibility(View.GONE);
                }
                if (StringUtils.isEmpty(doctorInfoBean.getData().getIntro())) {
                    rlIntro.setVisibility(View.GONE);
                }

                // The job title is followed by " · " so that it reads in front of the category; an
                // empty title leaves the text blank.
                title.setText(StringUtils.isEmpty(doctorInfoBean.getData().getJobTitle()) ? "" : doctorInfoBean.getData().getJobTitle() + " · ");
                int index = doctorInfo.getIndex();
                // The score badge appears only for 1..100. Example: index 85 shows "综合85", while 0
                // or 120 hides it.
                if (index > 0 && index <= 100) {
                    tvIndexNum.setText("综合" + index);
                    tvIndexNum.setVisibility(View.VISIBLE);
                } else {
                    tvIndexNum.setVisibility(View.GONE);
                }
                // With a non-empty "auto" extra the app bar collapses, and after 200 ms the
                // CountDownTimer's onFinish posts DOCTOR_SCROLL_PREBOOK on the default EventBus.
                if (!StringUtils.isEmpty(auto)) {
                    appBarLayout.setExpanded(false, true); // 折叠 AppBarLayout
                    new CountDownTimer(200, 200) {

                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            EventBus.getDefault().post(new EventMessageBean(EventBusCode.DOCTOR_SCROLL_PREBOOK));
                        }
                    }.start();
                }
            }
        });
    }


    /**
     * 医生评价
     */
    private void getDoctorFeedBack() {
        // Requests one page of comments for this doctor, using commentPageNum and commentPageSize.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", doctorId);
        map.put("pageNum", commentPageNum);
        map.put("pageSize", commentPageSize);
        HttpClient.getInstance().getDoctorComment(map).subscribe(new BaseObserver<PatientCommentBean>() {
            @Override
            public void onAccept(PatientCommentBean patientCommentBean, String msg) {
                if (patientCommentBean != null) {
                    List<PatientCommentBean.DataDTO> data = patientCommentBean.getData();
                    // An empty list or a non-zero code shows the no-data view and hides the
                    // footer. This branch does not check commentPageNum, so it applies to
                    // whichever page was requested.
                    if (data == null || data.isEmpty() || patientCommentBean.getCode() != 0) {
                        mPatientRecyclerView.setVisibility(View.GONE);
                        llBottom.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        mPatientRecyclerView.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                        // Page 1 calls refreshAdapter with true after showing the list. Later
                        // pages first end the load-more state and then call it with false.
                        if (commentPageNum == 1) {
                            mPatientRecyclerView.showRecyclerView();
                            doctorFeedBackAdapter.refreshAdapter(data, true);
                        } else {
                            mPatientRecyclerView.finishLoadMore();
                            doctorFeedBackAdapter.refreshAdapter(data, false);
                        }
                        // A page shorter than pageSize is taken as the last one. Example: 12
                        // comments with pageSize 20 turns off load-more and shows the bottom
                        // footer.
                        if (data.size() < commentPageSize) {
                            mPatientRecyclerView.setLoadMoreEnabled(false);
                            llBottom.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    /**
     * Builds the related-doctor query for the selected scope type and shows the first three
     * results in the native list.
     */
    private void getDoctor1() {
        // 1. 每次调用前清空map对象
        map.clear();

        // 2. 添加基础参数
        NetMapUtils.addToMapIfNotEmpty(map, "departmentId", doctorInfo.getSecondDepartIdStd());
        // 3. 根据type添加特定参数
        switch (type) {
            case 1:
                map.put("hospitalId", doctorInfo.getHospitalId());
                break;
            case 2:
                map.put("province", doctorInfo.getProvince());
                // For these four municipality names the city is sent as "全部", because the province
                // and the city coincide. Other provinces send the doctor's own city.
                if (doctorInfo.getProvince().equals("北京市") || doctorInfo.getProvince().equals("上海市") || doctorInfo.getProvince().equals("重庆市") || doctorInfo.getProvince().equals("天津市")) {
                    map.put("city", "全部");
                } else {
                    map.put("city", doctorInfo.getCity());
                }

                break;
            case 3:
                map.put("province", doctorInfo.getProvince());

                map.put("city", "全部");
                break;
            // Type 4 adds no location parameters, so only the department limits the search.
            default:
                break;
        }

        // 4. 添加公共参数
        map.put("type", 0);
        // Only the first three doctors are requested. The "see all" link opens the full list.
        map.put("pageNum", 1);
        map.put("pageSize", 3);

        // 5. 执行网络请求
        HttpClient.getInstance()
                .findDoctorN(map)
                .subscribe(new BaseObserver<DoctorListBean>() {
                    @Override
                    public void onAccept(DoctorListBean doctorListBean, String msg) {
                        // 空安全检查
                        if (doctorListBean == null) {
                            ToastUtils.showShort(msg);
                            mDoctorRecyclerView.showEmptyView();
                            return;
                        }

                        // 数据为空处理
                        if (doctorListBean.getData() == null || doctorListBean.getData().isEmpty()) {
                            mTvSeeAll.setVisibility(View.GONE);
                            mDoctorRecyclerView.showEmptyView();
                            return;
                        } else if (doctorListBean.getData() != null && doctorListBean.getData().size() >= 3) {
                            mTvSeeAll.setVisibility(View.VISIBLE);
                            List<DoctorListBean.DataBean> data = doctorListBean.getData().subList(0, 3);
                            mDoctorAdapter.setDataBeanList(data);
                        } else {
                            mTvSeeAll.setVisibility(View.GONE);
                            mDoctorAdapter.setDataBeanList(doctorListBean.getData());
                        }

                        // 数据有效显示列表
                        mDoctorRecyclerView.showRecyclerView();
                    }
                });
    }

    /**
     * 获取医生时间
     */
    private void getWorkTime() {
        // Loads the bookable days and time slots, then builds the day grid and the time list for
        // the selected day.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("doctorId", doctorId);
        HttpClient.getInstance().getDoctorAppointmentTime(map).subscribe(new BaseObserver<DoctorWorkTimeBean>() {
            @Override
            public void onAccept(DoctorWorkTimeBean doctorWorkTimeBean, String msg) {
                if (doctorWorkTimeBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                doctorWorkTime = doctorWorkTimeBean;
                // The grid starts collapsed to at most seven days. It assumes getData() is
                // non-null.
                doctorWorkDayAdapter = new DoctorMajorWorkDayAdapter(DoctorMajorDetailsActivity.this, doctorWorkTimeBean.getData().subList(0, Math.min(7, doctorWorkTimeBean.getData().size()))
                        , new DoctorMajorWorkDayAdapter.OnItemClick() {
                    @Override
                    public void chooseDay(int position) {
                        // position indexes the full list. The collapsed list is a prefix of it, so
                        // indices line up in both modes.
                        chooseIndex = position;
                        DoctorWorkTimeBean.DataDTO dataBean = doctorWorkTimeBean.getData().get(position);
                        doctorWorkTimeAdapter.sortList(dataBean.getTimeSlots(), dataBean.getFullDate(), dataBean.getWeekday(), dataBean.getCategroy());
                    }
                });
                // Seven columns put one week in each grid row.
                rvPreBookDay.setLayoutManager(new GridLayoutManager(DoctorMajorDetailsActivity.this, 7));
                rvPreBookDay.setAdapter(doctorWorkDayAdapter);
                // chooseIndex still holds the previous selection here, so a first load (0) does
                // not scroll.
                if (chooseIndex > 0 && chooseIndex < doctorWorkTimeBean.getData().size()) {
                    rvPreBookDay.smoothScrollToPosition(chooseIndex);
                }

                // Selects the first day whose weekStatus is 1. Example: statuses [0, 0, 1, 1] give
                // chooseIndex 2. If no day matches, the previous chooseIndex is kept.
                for (int i = 0; i < doctorWorkTimeBean.getData().size(); i++) {
                    if (doctorWorkTimeBean.getData().get(i).getWeekStatus() == 1) {// 有能预约的时间
                        chooseIndex = i;
                        break;
                    }
                }
                // Checked before get(chooseIndex) below, which would fail on an empty list.
                if (doctorWorkTimeBean.getData().isEmpty()) {
                    return;
                }
                // Shows the first seven characters of fullDate as the heading. Shorter or null
                // dates are shown as they are.
                if (doctorWorkTimeBean.getData().get(chooseIndex).getFullDate() != null && doctorWorkTimeBean.getData().get(chooseIndex).getFullDate().length() >= 7) {
                    tvCurrentPrebookDay.setText(doctorWorkTimeBean.getData().get(chooseIndex).getFullDate().substring(0, 7));
                } else {
                    tvCurrentPrebookDay.setText(doctorWorkTimeBean.getData().get(chooseIndex).getFullDate());
                }
                DoctorWorkTimeBean.DataDTO dataBean = doctorWorkTimeBean.getData().get(chooseIndex);
                // The time adapter is built for the selected day. The day grid's chooseDay later
                // calls sortList on it to switch days.
                doctorWorkTimeAdapter = new DoctorMajorWorkTimeAdapter(DoctorMajorDetailsActivity.this, dataBean.getTimeSlots(), dataBean.getFullDate(), dataBean.getWeekday(), dataBean.getCategroy()
                        , new DoctorMajorWorkTimeAdapter.OnItemClick() {
                    @Override
                    public void chooseDay(int position, String fullDay, String day, String timeSlot) {
                        // A slot tap opens the booking screen with the profile, the chosen day and
                        // time, chooseIndex and the doctor's third-party id. hospitalInfo is sent
                        // as null.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("doctorInfo", doctorInfo);
                        bundle.putSerializable("hospitalInfo", null);
                        bundle.putString("fullDay", fullDay);
                        bundle.putString("chooseDay", day);
                        bundle.putString("chooseTime", timeSlot);
                        bundle.putInt("chooseIndex", chooseIndex);
                        bundle.putString("wxThirdId", doctorInfo.getThirdPartyId());
                        IntentUtils.getIntents().Intent(DoctorMajorDetailsActivity.this,PreBookCommitActivity.class, bundle);
                    }
                });
                rvPreBookTime.setLayoutManager(new LinearLayoutManager(DoctorMajorDetailsActivity.this));
                rvPreBookTime.setAdapter(doctorWorkTimeAdapter);

            }
        });
    }

    /**
     * Stage of the related-doctor scope probe in getDoctorByType. It starts at the city scope (2)
     * and advances to 3 and 4; nothing resets it.
     */
    private int doctorType = 2;

    /**
     * 查询医生
     */
    private void getDoctorByType() {
        Map<String, Object> map = new LinkedHashMap<>();
        NetMapUtils.addToMapIfNotEmpty(map, "departmentId", doctorInfo.getSecondDepartIdStd());
        switch (doctorType) {
            case 1:
                map.put("hospitalId", doctorInfo.getHospitalId());
                break;
            case 2:
                map.put("province", doctorInfo.getProvince());
                map.put("city", doctorInfo.getCity());
                break;
            case 3:
                map.put("province", doctorInfo.getProvince());
                map.put("city", "全部");
                break;
            default:
                break;
        }
        map.put("type", 0);
        map.put("pageNum", 1);
        map.put("pageSize", 3);
        HttpClient.getInstance().findDoctorN(map).subscribe(new BaseObserver<DoctorListBean>() {

            @Override
            public void onAccept(DoctorListBean doctorListBean, String msg) {
                if (doctorListBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }

                // Stage 2 queries the doctor's province and city and sets the city label; stage 3
                // uses the city "全部" for the province label; stage 4 sends no location for the
                // nationwide label.
                if (doctorType == 2) {
                    if (doctorListBean.getData() != null && !doctorListBean.getData().isEmpty()) {
                        mDoctorMenuList.add("本市同科室");
                    }
                    doctorType = 3;
                    getDoctorByType();
                } else if (doctorType == 3) {
                    if (doctorListBean.getData() != null && !doctorListBean.getData().isEmpty()) {
                        mDoctorMenuList.add("本省同科室");

                    }
                    doctorType = 4;
                    getDoctorByType();
                } else if (doctorType == 4) {
                    if (doctorListBean.getData() != null && !doctorListBean.getData().isEmpty()) {
                        mDoctorMenuList.add("全国同科室");
                    }
                    // Example: the city has doctors, the province has none, nationwide has some,
                    // so the menu becomes [本院同科室, 本市同科室, 全国同科室].
                    mRecommendedDoctorMajorNavigationAdapter.setList(mDoctorMenuList);
                }
            }
        });
    }


    /**
     * 中间锚点菜单
     */
    private CommonNavigator getCommonNavigator() {

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows titleBar, which holds the three section labels added in
                // initView.
                return titleBar.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // PagerTitleView is used through the SimplePagerTitleView API: grey when normal,
                // black when selected, at 17sp.
                SimplePagerTitleView simplePagerTitleView = new PagerTitleView(context);
                simplePagerTitleView.setText(titleBar.get(index));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
                simplePagerTitleView.setNormalColor(getColor(com.velbera.lib_base.R.color.color_999999));
                simplePagerTitleView.setSelectedColor(getColor(com.velbera.lib_base.R.color.color_000000));//选中tab的颜色

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Set before scrolling so the scroll listener stops reselecting tabs while
                        // passing over the sections in between.
                        isProgrammaticScroll = true; // 禁用监听
                        // 使用post确保在布局完成后执行滚动
                        nestedScrollView.post(() -> {
                            int targetY = 0;
                            switch (index) {
                                case 0: // 对应 llPrebook
                                    // The small pixel offsets stop a few pixels above each section
                                    // so that its top edge stays visible.
                                    targetY = llPrebook.getTop() - 10;
                                    break;
                                case 1: // 对应 llRelatedDoctor
                                    targetY = llRelatedDoctor.getTop() - 20;
                                    break;
                                case 2: // 对应 llCommend
                                    targetY = llCommend.getTop() - 20;
                                    break;
                            }
                            // 平滑滚动到目标位置
                            nestedScrollView.smoothScrollTo(0, targetY);

                            // 滚动动画（通常300ms）完成后重新启用监听
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                // Re-enables automatic tab selection 300 ms after the scroll
                                // starts.
                                isProgrammaticScroll = false;
                            }, 300); // 延迟时间应略大于平滑滚动动画时间
                        });
                        // 手动设置选中状态（可选，因为滚动监听也会处理）
                        magicIndicator.onPageSelected(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Fixed-width indicator line: 22 dp wide, 5 dp high, with a 2 dp corner radius.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(PixelUtil.dip2px(context, 5));    //线的高度
                indicator.setLineWidth(PixelUtil.dip2px(context, 22));    //线的长度
                indicator.setRoundRadius(PixelUtil.dip2px(context, 2));   //圆角
                indicator.setColors(Color.parseColor("#2954C4"));         //线的颜色
                return indicator;
            }
        });

        return commonNavigator;
    }


    /**
     * 跳转
     *
     * @param path
     */
    @JavascriptInterface
    public void mJump(String path) {
        // Called by the related-doctor page through the "hyt" bridge; the doctor's province is
        // appended to the given path. The page is only loaded after doctorInfo is set.
        NavigationUtil.navigateTo(this, path + "&province=" + doctorInfo.getProvince());
    }

    /**
     * 关注
     */
    private void follow() {
        // type 1 with the doctor id; the same request serves both follow and unfollow.
        map.clear();
        map.put("type", 1);
        map.put("id", doctorId);
        HttpClient.getInstance().addFollowPatient(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String msg) {
                if (netObjectBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                // The data is turned into text and parsed, so only a case-insensitive "true" means
                // followed. A null or any other value gives false.
                setFollowBtn(Boolean.parseBoolean(String.valueOf(netObjectBean.getData())));

            }
        });
    }

    /**
     * 控制关注按钮状态
     *
     * @param isFollow
     */
    private void setFollowBtn(boolean isFollow) {
        // Also updates doctorInfo, so the next follow click decides between following and
        // confirming an unfollow. Requires doctorInfo to be non-null.
        doctorInfo.setFollow(isFollow);
        if (isFollow) {
            imgFollow.setImageResource(com.velbera.lib_base.R.mipmap.icon_follow_true_yellow);
            imgFollow.setColorFilter(getColor(com.velbera.lib_base.R.color.color_f2a744), PorterDuff.Mode.SRC_IN); // 设置颜色过滤
        } else {
            imgFollow.setImageResource(com.velbera.lib_base.R.mipmap.icon_favorite);
            imgFollow.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.SRC_IN); // 设置颜色过滤
        }
    }

    /**
     * 底部评论框弹出动画
     */
    private void slideUp() {
        isUpFinish = true; // 标记底部上升动画为活动状态
        // The box is made visible before the animation so that it can be seen rising from 300 px
        // below its place to 0 over 500 ms.
        llInputCommend.setVisibility(View.VISIBLE);

        ObjectAnimator animator = ObjectAnimator.ofFloat(llInputCommend, "translationY", 300, 0);
        animator.setDuration(500); // 动画时长
        animator.setInterpolator(new DecelerateInterpolator()); // 减速插值器
        animator.start();

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isUpFinish = false; // 标记底部上升动画已结束
            }
        });
    }

    private void slideDown() {
        // 动画未完成，不允许在进行底部下沉动画
        isDownFinish = true; // 标记底部下拉动画为活动状态

        // The box stays visible while it slides 300 px down and is set to GONE only in
        // onAnimationEnd. The scroll listener's GONE check then allows the next slideUp.
        ObjectAnimator animator = ObjectAnimator.ofFloat(llInputCommend, "translationY", 0, 300);
        animator.setDuration(500); // 动画时长
        animator.setInterpolator(new DecelerateInterpolator()); // 减速插值器
        animator.start();

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                llInputCommend.setVisibility(View.GONE);
                isDownFinish = false; // 标记底部下拉动画已结束
            }
        });
    }

    /**
     * 设置 TextView 的局部样式
     *
     * @param text           原始文本
     * @param start          起始索引
     * @param end            结束索引
     * @param color          文字颜色
     * @param commendPrecept 其余文字颜色
     * @return 设置好的 SpannableString
     */
    public static SpannableString setPartialTextStyle(String text, int start, int end, int color, int commendPrecept) {
        // Requires 0 ≤ start ≤ end ≤ text.length(), otherwise setSpan throws. Example: text of
        // length 10, start 0, end 6: [0,6) gets bold and color, [6,10) gets commendPrecept, and
        // the prefix span is skipped because start is 0.
        SpannableString spannableString = new SpannableString(text);
        // 设置粗体样式
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置文字颜色
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置特殊文字颜色
        if (end < text.length()) {
            spannableString.setSpan(new ForegroundColorSpan(commendPrecept), end, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (start > 0) {
            spannableString.setSpan(new ForegroundColorSpan(commendPrecept), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    @Override
    public void onMenuListener(int position) {
        // The switch goes by label text, so these strings must match those added to
        // mDoctorMenuList. The same-hospital scope reloads the web page; the other scopes fill the
        // native list through getDoctor1 and hide the web view.
        switch (mDoctorMenuList.get(position)) {
            case "本院同科室":
                type = 1;
                String associatedDoctorsUrl = WebUrl.ASSOCIATE_DOCTOR + doctorId + "&type=1" + "&department=" + WebUrl.queryValue(doctorInfo.getSecondCategory()) + "&hospitalId=" + doctorInfo.getHospitalId() + "&styleType=new";
                mCustomWebView.loadUrl(associatedDoctorsUrl);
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
            default:
                break;
        }
    }

    public static void initializeWebView(Context context, WebView view, String url) {
        view.setHorizontalScrollBarEnabled(false); //水平不显示
        view.setVerticalScrollBarEnabled(false); //垂直不显示
        // Registers the passed context under the name "hyt", which makes this activity's
        // @JavascriptInterface methods mJump and jsCallApp callable from the page.
        view.addJavascriptInterface(context, "hyt");
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setTextZoom(100);
        view.getSettings().setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes each load fetch from the network instead of reusing cached content.
        view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        view.getSettings().setMinimumFontSize(7);
        view.getSettings().setLoadWithOverviewMode(true);
        view.getSettings().setAllowFileAccess(true);
        view.getSettings().setDatabaseEnabled(true);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        if (view.getSettings().getJavaScriptEnabled()) {
            view.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        view.getSettings().setSupportZoom(true);

        // Cookies are written before loadUrl so that the first request for this URL already
        // carries the token.
        syncCookies(context, url);
        view.loadUrl(url);
    }

    @JavascriptInterface
    public void jsCallApp(String json) {
        // This runs on the WebView's JavaScript thread, so the layout change is posted to the UI
        // thread.
        int heightN = getHeightFromJson(json);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 获取当前WebView的布局参数
                ViewGroup.LayoutParams layoutParams = mCustomWebView.getLayoutParams();
                // 设置新的高度
                layoutParams.height = (int) ((heightN + 30) * getResources().getDisplayMetrics().density); // 高度加30dp后乘以密度转换为像素
                // 重新设置WebView的布局参数以应用新的高度
                mCustomWebView.setLayoutParams(layoutParams);
            }
        });

    }

    public int getHeightFromJson(String jsonString) {
        // Expects {"data":{"height":N}}. Malformed JSON, a missing key or a non-numeric value is
        // caught, and 0 is returned.
        int height = 0;
        try {
            // 解析JSON字符串为JsonObject
            JsonObject rootObject = JsonParser.parseString(jsonString).getAsJsonObject();
            // 获取data对象
            JsonObject dataObject = rootObject.getAsJsonObject("data");
            // 获取height值
            height = dataObject.get("height").getAsInt();
        } catch (Exception e) {
            e.printStackTrace();
            // 处理JSON解析异常
        }
        return height;
    }


    public static void syncCookies(Context context, String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Sets a cookie named "token" with the value stored under userInfo, scoped to path "/" for
        // the given URL. flush() writes cookie storage to disk.
        cookieManager.setCookie(url, "token" + "=" + SharedPreferencesUtil.getString(context, "userInfo", "token", "") + "; path=/");
        cookieManager.flush();
    }

    @Override
    public void onLoadMore() {
        mPatientRecyclerView.finishLoadMore();
    }

    private void addReply() {
        // Empty input shows a hint and sends nothing. The new comment is attached to this doctor
        // through the patientId field, which holds doctorId.
        if (StringUtils.isEmpty(editComment.getText().toString())) {
            ToastUtils.showShort("请输入评论内容");
            return;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("content", editComment.getText().toString());
        map.put("patientId", doctorId);
        HttpClient.getInstance().addDoctorCommentN(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String msg) {
                // 空安全检查
                if (netObjectBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                // On code 0 the input is cleared and the comment list is requested again with the
                // current page number, so the new comment appears after the reload.
                if (netObjectBean.getCode() == 0) {
                    KeyBoardUtils.closeKeyboard();
                    editComment.setText("");
                    editComment.clearFocus();
                    getDoctorFeedBack();
                }
            }
        });
    }

    private void addReplyComment(String id) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("commentId", id);
        map.put("patientId", doctorId);
        map.put("content", editComment.getText().toString());
        // applyId marks which child reply is being answered. It is left out when the reply goes to
        // the top-level comment.
        if (childId > 0) {
            map.put("applyId", childId);
        }
        HttpClient.getInstance().addDoctorReply(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String msg) {
                if (netObjectBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                if (netObjectBean.getCode() == 0) {
                    hideKeyboard();
                    // Clearing commentId and childId makes the next send a new top-level comment
                    // unless another reply target is chosen.
                    commentId = "";
                    childId = 0;
                    editComment.setText("");
                    editComment.clearFocus();
                    // Updates the parent row locally: the reply count goes up by one, the thread
                    // is opened and reset to page 1, then the thread is fetched again so the new
                    // reply appears.
                    doctorFeedBackAdapter.getData1().get(commentPosition).setCommentCount(doctorFeedBackAdapter.getData1().get(commentPosition).getCommentCount() + 1);
                    doctorFeedBackAdapter.getData1().get(commentPosition).setOpen(true);
                    doctorFeedBackAdapter.getData1().get(commentPosition).setPageNum(1);
                    getReplay(commentPosition, id, patientId);
                }
            }
        });
    }


    /**
     * Fetches one comment's reply thread and passes it to the adapter for the given row.
     */
    private void getReplay(int position, String id, int patientId) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("pageNum", 1);
        // pageSize 999 asks for the thread in one page.
        map.put("pageSize", 999);
        map.put("parentId", id);
        map.put("patientId", patientId);
        HttpClient.getInstance().getDoctorParentComment(map).subscribe(new BaseObserver<PatientCommentBean>() {
            @Override
            public void onAccept(PatientCommentBean patientCommentBean, String msg) {
                if (patientCommentBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                List<PatientCommentBean.DataDTO> data = patientCommentBean.getData();
                if (!(data == null || data.isEmpty())) {
                    // More than three replies turns on the row's load-more. updateReply is called
                    // even when data is null or empty.
                    if (data.size() > 3) {
                        doctorFeedBackAdapter.getData1().get(position).setCanLoadMore(true);
                    }
                }
                doctorFeedBackAdapter.updateReply(data, position);
            }
        });
    }

    private void addReplyLike(String id, int position, int childPosition) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        // The server toggles the like; the local state flips only after code 0. Example: liked
        // with 5 likes becomes unliked with 4.
        HttpClient.getInstance().addDoctorCommentLike(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String msg) {
                if (netObjectBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                if (netObjectBean.getCode() == 0) {
                    if (childPosition < 0) {
                        boolean like = !doctorFeedBackAdapter.getData1().get(position).isLike();
                        int likeNum = doctorFeedBackAdapter.getData1().get(position).getLikesCount();
                        if (like) {
                            likeNum++;
                        } else {
                            likeNum--;
                        }
                        doctorFeedBackAdapter.getData1().get(position).setLikesCount(likeNum);
                        doctorFeedBackAdapter.getData1().get(position).setLike(like);
                    } else {
                        // For a child reply, both commentReply and getAllCommentRely are updated
                        // at the same childPosition, so both lists are expected to keep the same
                        // order.
                        boolean like = !doctorFeedBackAdapter.getData1().get(position).getCommentReply().get(childPosition).isLike();
                        int likeNum = doctorFeedBackAdapter.getData1().get(position).getCommentReply().get(childPosition).getLikesCount();
                        if (like) {
                            likeNum++;
                        } else {
                            likeNum--;
                        }
                        doctorFeedBackAdapter.getData1().get(position).getCommentReply().get(childPosition).setLikesCount(likeNum);
                        doctorFeedBackAdapter.getData1().get(position).getCommentReply().get(childPosition).setLike(like);

                        doctorFeedBackAdapter.getData1().get(position).getAllCommentRely().get(childPosition).setLikesCount(likeNum);
                        doctorFeedBackAdapter.getData1().get(position).getAllCommentRely().get(childPosition).setLike(like);
                    }
                    // Only the parent row is redrawn, because child replies are drawn inside it.
                    doctorFeedBackAdapter.notifyItemChanged(position);
                }
            }
        });
    }


    /**
     * Deletes a comment or a reply by id, then updates the comment list shown.
     */
    private void deleteReply(int id, int position, int childPosition) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        HttpClient.getInstance().deleteComment(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String msg) {
                // 空安全检查
                if (netObjectBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                if (netObjectBean.getCode() == 0) {
                    // The reply target is cleared because the comment it may point to could be the
                    // one just deleted.
                    commentId = "";
                    childId = 0;
                    ToastUtils.showShort("删除评论成功");
                    Type listType = new TypeToken<List<PatientCommentBean.DataDTO>>() {
                    }.getType();
                    // A Gson TypeToken supplies the generic list type so CloneUtils can deep-copy
                    // the adapter data before changing it.
                    List<PatientCommentBean.DataDTO> data = CloneUtils.deepClone(doctorFeedBackAdapter.getData1(), listType);
                    // A deleted top-level comment is removed from the copy. For a deleted child
                    // reply the list is kept and the parent's thread is fetched again; that
                    // response arrives after setData1 below, so it updates the new list.
                    if (childPosition < 0) {
                        data.remove(position);
                    } else {
                        getReplay(commentPosition, "" + data.get(position).getId(), patientId);
                    }
                    doctorFeedBackAdapter.setData1(data);
                    doctorFeedBackAdapter.notifyDataSetChanged();
                    // Deleting the last top-level comment hides the list and shows the no-data
                    // view.
                    if (data.size() == 0) {
                        mPatientRecyclerView.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}

/*
 * Shows one recommended item identified by the "keyId" extra: getDoctorInfo fills the header,
 * picks a video player or a web page by fileType, and sets the like and favorite counts, while
 * getComment pages the comment list into PatientDetailCommentAdapter. All network calls go through
 * HttpClient with BaseObserver callbacks that change views and adapter data in place, and like,
 * favorite and follow actions reload or patch that state after the server answers. Adapter
 * callbacks store the reply target in commentId, childId, commentPosition and patientid, and the
 * keyboard send action reads those fields to choose between a new comment and a reply. A scroll
 * listener throttles the go-top button and slides the bottom input bar in near the end of the
 * content and out when leaving it. A one-shot layout check shows the bar when the content is too
 * short to scroll.
 */
package com.velbera.jieyi.module_popular.ui.activity.recommend;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.popular.PatientCommentBean;
import com.velbera.jieyi.module_data.popular.recommend.DoctorArticleBean;
import com.velbera.jieyi.module_data.web.ShareWebBean;
import com.velbera.jieyi.module_data.web.WebCallBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.adapter.patient.PatientDetailCommentAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.customviews.titlebar.TitleBar;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.web.CustomWebView;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.popupwindow.CancelFollowWindow;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.popupwindow.OperateCommentPopupWindow;
import com.velbera.lib_base.popupwindow.share.SharePopupWindow;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.util.webview.CustomWebChromeClient;
import com.velbera.lib_base.util.webview.WebViewCookieUtils;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under this path. Callers pass "keyId" (the item id, also parsed as an
 * int when a comment popup opens) and may pass "index" (a list position echoed back in an EventBus
 * event).
 */
@Route(path = "/popular/doctor/recommendDetail")
public class DoctorArticleActivity extends BaseActivity implements View.OnClickListener {
    private JzvdStd jVideo;
    /**
     * Item id from the intent, null when the extra is missing. It is sent as "id" for reads,
     * details and comment pages, and as "patientId" when posting. showPopupWindow runs
     * Integer.parseInt on it, so it must be numeric there.
     */
    private String keyId;
    /**
     * Optional list position. When non-empty, each successful getDoctorInfo posts RECOMMEND_UPDATE
     * with Integer.parseInt(index), so it must be numeric.
     */
    private String index;
    private ImageView imgHead;
    private TextView tvDoctorName;
    private TextView tvDoctorTitle;
    private TextView tvDoctorHospital;
    private RoundTextView tvFollowDoctor;
    private LinearLayout llVideo;
    private LinearLayout llVideoContent;
    private TextView tvVideoTitle;
    private TextView tvVideoNum;
    private TextView tvVideoDay;
    private TextView tvVideoContent;
    private LinearLayout llNoData;
    private LinearLayout llBottom;

    private LinearLayout loadingLayout;

    private CustomWebView wbContent;

    private ProgressBar mProgressBar;

    private WebSettings webSettings = null;

    /**
     * Request map shared by followDoctor and getReplay. Each clears it before filling it, while
     * the other request methods build their own local map.
     */
    private Map<String, Object> map = new HashMap<>();

    private TextView tvLike;
    private TextView tvReply;
    private TextView tvFavorite;
    private CustomRefreshRecyclerView customRefreshRecyclerView;
    private PatientDetailCommentAdapter patientDetailCommentAdapter;
    private ScrollView nestedScrollView;
    /**
     * pageNum is 1-based. Load-more increments it before the request, a failed later page
     * decrements it again, and a new top-level comment resets it to 1.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    private EditText editComment;
    /**
     * Reply target. When empty, the send action posts a top-level comment through addReply.
     * Otherwise addReplyComment replies to this comment, and a successful reply sets it back to
     * null.
     */
    private String commentId;
    /**
     * Id of the child reply being answered. It is only sent as "applyId" when greater than 0, so 0
     * means the reply goes to the parent comment itself.
     */
    private int childId;
    /**
     * Adapter index of the parent comment last targeted. After a post, the count, open state and
     * reply page of that entry are updated only if the index still lies inside the list.
     */
    private int commentPosition;
    /**
     * Id passed to getReplay after a successful reply. It comes from the adapter callbacks, or
     * from keyId when the operate popup opens.
     */
    private int patientid;
    private ImageView imgGoTop;
    private RoundTextView tvRecommend;
    private RelativeLayout rlDoctorInfo;
    private RelativeLayout rlRecommend;
    private RelativeLayout llInputCommend;
    /**
     * Becomes true once the page calls jsCallApp. Later getDoctorInfo refreshes, which like() and
     * follow() trigger, then do not show the loading overlay again.
     */
    private boolean isLoadingFinish = false;
    
    // 优化滚动处理
    private long lastUpdateTime = 0;
    /**
     * Throttle window in milliseconds for the go-top update inside the scroll listener.
     */
    private static final long MIN_UPDATE_INTERVAL = 16; // 约60fps的刷新率
    /**
     * isUpFinish is true while a slide-up animation runs, and isDownFinish is true while a
     * slide-down runs. The scroll and layout checks read them so they never start a second
     * animation of the same kind on top of one in progress.
     */
    private boolean isUpFinish = false;
    private boolean isDownFinish = false;
    private boolean isScrolling = false;
    /**
     * Holds the single delayed runnable. Each scroll event cancels the previous one and posts a
     * new one, so only the runnable of the last event fires, 100 ms after scrolling stops.
     */
    private Runnable pendingUpdate = null;
    /**
     * Created with the no-argument constructor while the activity is built, so it posts to the
     * looper of the thread that builds the activity.
     */
    private Handler uiHandler = new Handler();
    /**
     * Starts at -1. On the first event the time check already passes because lastUpdateTime is 0,
     * so this value then records a real position.
     */
    private int lastProcessedScrollY = -1;
    
    // 用于检查ScrollView高度的标志
    private boolean hasCheckedScrollViewHeight = false;

    @Override
    protected int intiLayout() {
        return R.layout.activity_doctor_info;
    }

    /**
     * Reads the intent extras, binds views and wires every listener. It runs before initData, so
     * the adapter, scroll listener and WebViewClient exist before any response arrives.
     */
    @Override
    protected void initView() {
        setTitleBarTitle("详情");
        keyId = getIntent().getStringExtra("keyId");
        index = getIntent().getStringExtra("index");
        nestedScrollView = findViewById(R.id.scrollView);

        jVideo = findViewById(R.id.jz_video);
        imgHead = findViewById(R.id.img_head);
        tvDoctorName = findViewById(R.id.tv_doctor_name);
        tvDoctorTitle = findViewById(R.id.tv_doctor_title);
        tvDoctorHospital = findViewById(R.id.tv_doctor_hospital);
        tvFollowDoctor = findViewById(R.id.tv_follow_doctor);
        tvVideoTitle = findViewById(R.id.tv_video_title);
        tvVideoNum = findViewById(R.id.tv_video_view_num);
        tvVideoDay = findViewById(R.id.tv_video_day);
        tvVideoContent = findViewById(R.id.tv_video_content);
        llVideo = findViewById(R.id.ll_video_info);
        llVideoContent = findViewById(R.id.ll_video_content);
        wbContent = findViewById(R.id.wb_id);
        // The progress bar id comes from the base library layout. The bar is handed to the chrome
        // client so it shows page loading progress.
        mProgressBar = (ProgressBar) findViewById(com.velbera.lib_base.R.id.progressBar);
        customWebChromeClient = new CustomWebChromeClient(mProgressBar, new CustomWebChromeClient.TitleCallback() {
            @Override
            public void setTitleBarTitles(String title) {
            }
        });
        tvLike = findViewById(R.id.tv_like);
        tvReply = findViewById(R.id.tv_reply);
        tvFavorite = findViewById(R.id.tv_favorite);
        rlDoctorInfo = findViewById(R.id.rl_doctor_info);
        rlRecommend = findViewById(R.id.rl_recommend);
        customRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);
        tvRecommend = findViewById(R.id.tv_recommend);
        loadingLayout = findViewById(R.id.load_layout);
        imgGoTop = findViewById(R.id.img_go_top);
        imgGoTop.setOnClickListener(this);

        tvLike.setOnClickListener(this);
        tvFavorite.setOnClickListener(this);
        tvRecommend.setOnClickListener(this);

        // The rl_bottom view is held as llInputCommend. It is the input bar that slideUp and
        // slideDown move.
        llInputCommend = findViewById(R.id.rl_bottom);
        llCommend = findViewById(R.id.ll_commend);
        llNoData = findViewById(R.id.ll_no_data);
        llBottom = findViewById(R.id.ll_bottom);
        editComment = findViewById(R.id.tv_comment);

        // Rounded background with a radius of 20 dp, converted to pixels.
        editComment.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(20), getColor(com.velbera.lib_base.R.color.color_F2F2F2)));

        // Only IME_ACTION_SEND is handled. Returning true consumes it, and any other action
        // returns false so the default keyboard handling still applies.
        editComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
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

        tvFollowDoctor.setOnClickListener(this);

        // Puts the share icon in the title bar's follow-button slot. The click goes to showShare,
        // which reads doctorArticle, so it needs a completed getDoctorInfo first.
        getTitleBar().showFollowBtn(com.velbera.lib_base.R.mipmap.icon_detail_share);

        getTitleBar().setOnFollowListener(new TitleBar.onFollowListener() {
            @Override
            public void OnFollowClickListener() {
                showShare();
            }
        });

        patientDetailCommentAdapter = new PatientDetailCommentAdapter(this, new PatientDetailCommentAdapter.CommentClick() {
            // Loads every reply of the comment at position. The Long id is turned into a string by
            // concatenation.
            @Override
            public void openReply(int position, Long commentId, int patientId) {
                getReplay(position, commentId + "", patientId);
            }

            // Reply aimed at a top-level comment. childId is reset to 0, so addReplyComment sends
            // no applyId.
            @Override
            public void onReplyComment(String id, int position, int patientId) {
                commentId = id + "";
                childId = 0;
                commentPosition = position;
                patientid = patientId;
                editComment.requestFocus();
                showKeyboard();
            }

            // Reply aimed at a child reply. childId holds that reply's id, so addReplyComment
            // sends it as applyId.
            @Override
            public void onReplyComment(String id, int position, int patientId, int replyChildId) {
                commentId = id + "";
                childId = replyChildId;
                commentPosition = position;
                patientid = patientId;
                editComment.requestFocus();
                showKeyboard();
            }

            // A negative childPosition selects the top-level comment at position. Otherwise it
            // indexes that comment's getCommentReply list. For example, position 2 with
            // childPosition 0 takes the content, owner and id from the first reply of the third
            // comment. isMine compares the owner with the stored userId, which defaults to -1 when
            // none is stored.
            @Override
            public void showPopupWindow(int position, int childPosition) {
                int userId = SharedPreferencesUtil.getInt(DoctorArticleActivity.this, "userInfo", "userId", -1);
                final String replyCommentId = patientDetailCommentAdapter.getData1().get(position).getId() + "";
                commentPosition = position;
                patientid = Integer.parseInt(keyId);
                String content;
                boolean isMine;
                if (childPosition < 0) {
                    content = patientDetailCommentAdapter.getData1().get(position).getContent();
                    isMine = userId == patientDetailCommentAdapter.getData1().get(position).getUserId();
                    childId = 0;
                } else {
                    content = patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).getContent();
                    isMine = userId == patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).getUserId();
                    childId = patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).getId();
                }
                new XPopup.Builder(DoctorArticleActivity.this).asCustom(new OperateCommentPopupWindow(DoctorArticleActivity.this, content, isMine, new OperateCommentPopupWindow.OnOperate() {
                    @Override
                    public void onReply() {
                        commentId = replyCommentId;
                        editComment.requestFocus();
                        showKeyboard();
                    }

                    @Override
                    public void onDelete() {
                        new XPopup.Builder(DoctorArticleActivity.this).asCustom(new ConfirmPopupWindow(DoctorArticleActivity.this, "提示", "您确定要删除此评论？",
                                "取消", "确定", new ConfirmPopupWindow.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                int replyId = 0;
                                if (childPosition < 0) {
                                    replyId = patientDetailCommentAdapter.getData1().get(position).getId().intValue();
                                } else {
                                    replyId = patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).getId().intValue();
                                }
                                deleteReply(replyId, position, childPosition);
                            }

                            @Override
                            public void onCancel() {

                            }
                        })).show();
                    }
                })).show();
            }

            // The adapter passes (commentId, childPosition, position), and addReplyLike takes (id,
            // position, childPosition), so the last two arguments swap places here.
            @Override
            public void onChildReplyLike(int commentId, int childPosition, int position) {
                addReplyLike(commentId + "", position, childPosition);
            }
        });
        customRefreshRecyclerView.setAdapter(patientDetailCommentAdapter);
        customRefreshRecyclerView.setLoadMoreEnabled(true);
        customRefreshRecyclerView.setOnLoadMoreListener(new CustomRefreshRecyclerView.OnLoadMoreListener() {
            // finishLoadMore is called right after the request starts, not when the page arrives.
            // If the page fails, getComment rolls pageNum back so the next load-more asks for the
            // same page again.
            @Override
            public void onLoadMore() {
                pageNum++;
                getComment();
                customRefreshRecyclerView.finishLoadMore();
            }
        });
        // WebView加载完成后检查ScrollView高度
        wbContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                checkScrollViewHeightOnce();
            }
        });

        // 滚动监听：控制返回顶部按钮和底部输入栏
        nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            // wasNearBottom holds the near-bottom state of the previous event, so slide animations
            // start only when that state flips. hasInitialCheck limits the first-scroll check to
            // one run for this listener.
            private boolean wasNearBottom = false;
            private boolean hasInitialCheck = false;
            
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 使用节流机制优化滚动处理
                long currentTime = System.currentTimeMillis();
                
                // 取消任何待处理的更新
                if (pendingUpdate != null) {
                    uiHandler.removeCallbacks(pendingUpdate);
                }
                
                // 标记正在滚动中
                isScrolling = true;
                
                // 关键阈值变化才立即更新UI，从大于20到小于20，或者从小于20到大于20
                if ((scrollY > 20 && oldScrollY <= 20) || (scrollY <= 20 && oldScrollY > 20)) {
                    updateGoTopButtonVisibility(scrollY);
                }
                
                // 距上次更新已超过间隔，或滚动位置变化较大时，更新一次
                if (currentTime - lastUpdateTime >= MIN_UPDATE_INTERVAL ||
                    Math.abs(scrollY - lastProcessedScrollY) > 100) {
                    updateGoTopButtonVisibility(scrollY);
                    
                    // 记录最后更新时间和位置
                    lastUpdateTime = currentTime;
                    lastProcessedScrollY = scrollY;
                }
                
                // 设置一个延迟任务，滚动停止后确保状态更新正确
                pendingUpdate = new Runnable() {
                    @Override
                    public void run() {
                        updateGoTopButtonVisibility(nestedScrollView.getScrollY());
                        isScrolling = false;
                    }
                };
                uiHandler.postDelayed(pendingUpdate, 100);
                
                // 底部检测的简化逻辑
                boolean isNearBottom = false;
                
                // 显示/隐藏返回顶部按钮
                if (scrollY > 20) {
                    if (imgGoTop.getVisibility() == View.GONE) {
                        imgGoTop.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 只有当scrollY <= 20且按钮当前可见时，才更新为不可见
                    if (imgGoTop.getVisibility() == View.VISIBLE) {
                        imgGoTop.setVisibility(View.GONE);
                    }
                }
                
                // 简化底部检测逻辑
                int scrollViewHeight = nestedScrollView.getHeight();
                // A ScrollView holds one child, so the height of child 0 is the full content
                // height.
                int contentHeight = nestedScrollView.getChildAt(0).getHeight();
                
                // 如果接近底部（400px内）
                if (contentHeight - scrollViewHeight - scrollY < 400) {
                    isNearBottom = true;
                }
                
                // 添加首次滚动时的检查
                if (!hasInitialCheck) {
                    hasInitialCheck = true;
                    // 如果内容高度大于屏幕高度，显示底部操作栏
                    if (contentHeight > scrollViewHeight) {
                        if (llInputCommend.getVisibility() == View.GONE && !isUpFinish) {
                            slideUp();
                        }
                    }
                }
                
                // 简化逻辑：接近底部时显示，离开底部时隐藏
                if (isNearBottom && !wasNearBottom) {
                    // 到达底部，只在没有上滑动画进行且底部栏未显示时显示
                    if (!isUpFinish && llInputCommend.getVisibility() == View.GONE) {
                        slideUp();
                    }
                } else if (!isNearBottom && wasNearBottom) {
                    // 离开底部，只在没有下滑动画进行且底部栏已显示时隐藏
                    if (!isDownFinish && llInputCommend.getVisibility() == View.VISIBLE) {
                        slideDown();
                    }
                }
                
                // 接近底部且底部栏未显示时，确保显示
                if (isNearBottom && llInputCommend.getVisibility() == View.GONE && !isUpFinish) {
                    slideUp();
                }
                
                wasNearBottom = isNearBottom;
            }
        });
    }
    
    /**
     * 统一更新返回顶部按钮的可见性
     */
    private void updateGoTopButtonVisibility(int scrollY) {
        if (scrollY > 20) {
            if (imgGoTop.getVisibility() != View.VISIBLE) {
                imgGoTop.setVisibility(View.VISIBLE);
            }
        } else {
            // 只有当scrollY <= 20且按钮当前可见时，才更新为不可见
            if (imgGoTop.getVisibility() != View.GONE && 
                nestedScrollView != null && 
                nestedScrollView.getScrollY() <= 20) {
                imgGoTop.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * 延时执行方法
     */
    private void delayExecute(Runnable runnable, long delayMillis) {
        new Handler().postDelayed(runnable, delayMillis);
    }

    /**
     * 检查ScrollView高度并在必要时显示底部栏
     * 使用标志确保整个页面生命周期中只检查一次
     */
    private void checkScrollViewHeightOnce() {
        // 如果已经检查过，直接返回
        if (hasCheckedScrollViewHeight) {
            return;
        }
        
        if (nestedScrollView == null) return;
        
        // A null child means no listener is added and the flag stays false, so a later call tries
        // again.
        View childView = nestedScrollView.getChildAt(0);
        if (childView != null) {
            childView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 再次检查标志，防止重复执行
                    if (hasCheckedScrollViewHeight) {
                        childView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        return;
                    }
                    
                    hasCheckedScrollViewHeight = true;
                    
                    // 延迟一小段时间确保布局完全稳定
                    delayExecute(new Runnable() {
                        @Override
                        public void run() {
                            // When the content is not taller than the container, no scroll events
                            // occur, so this is the only path that shows the bar. For example,
                            // content 1200 in a container of 1800 slides the bar in after the 300
                            // ms delay.
                            if (childView.getHeight() <= nestedScrollView.getHeight()) {
                                // 内容高度小于容器高度，确保显示底部栏
                                if (llInputCommend.getVisibility() == View.GONE && !isUpFinish) {
                                    slideUp();
                                }
                            }
                        }
                    }, 300);
                    
                    // 获取到高度后，移除监听器
                    childView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Makes the bar visible first, then moves translationY from 300 to 0 px over 500 ms while
     * decelerating. The end listener is added after start(), which still works because the
     * animation ends on a later frame.
     */
    private void slideUp() {
        isUpFinish = true;
        llInputCommend.setVisibility(View.VISIBLE);
        // 创建上滑动画
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(llInputCommend, "translationY", 300, 0);
        slideUp.setDuration(500);
        slideUp.setInterpolator(new DecelerateInterpolator());
        slideUp.start();

        slideUp.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isUpFinish = false;
            }
        });
    }

    /**
     * Moves the bar from 0 to 300 px and sets it to GONE only when the animation ends. The bar
     * stays VISIBLE during the slide, which is why the scroll listener also checks isDownFinish.
     */
    private void slideDown() {
        isDownFinish=true;
        ObjectAnimator slideDown = ObjectAnimator.ofFloat(llInputCommend, "translationY", 0, 300);
        slideDown.setDuration(500);
        slideDown.setInterpolator(new DecelerateInterpolator());
        slideDown.start();
        slideDown.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                llInputCommend.setVisibility(View.GONE);
                isDownFinish=false;
            }
        });
    }

    @Override
    protected void initData() {
        addRead();
        getDoctorInfo();
        getComment();
    }

    /**
     * Builds the share payload from doctorArticle. fileType 2 picks the video share page and any
     * other value picks the article page. The stored userId, with 0 when absent, is appended to
     * the path, and a fixed icon is used when the cover is empty.
     */
    private void showShare() {
        WebCallBean webCallBean = new WebCallBean();
        webCallBean.setFunctionId(1003);
        ShareWebBean shareWebBean = new ShareWebBean();
        shareWebBean.setTitle(doctorArticle.getData().getTitle());
        shareWebBean.setSubTitle("了解疾病最新科普及专家推荐，快来看看吧~");
        if (StringUtils.isEmpty(doctorArticle.getData().getCover())) {
            shareWebBean.setIcon("https://img.app.example/ic_launcher.png");
        } else {
            shareWebBean.setIcon(doctorArticle.getData().getCover());
        }
        String key = SharedPreferencesUtil.getInt(DoctorArticleActivity.this, "userInfo", "userId", 0) + "";
        if (doctorArticle.getData().getFileType() == 2) {
            shareWebBean.setPath(WebUrl.SHARE_PAGE_ARTICLE_VIDEO + doctorArticle.getData().getId() + "&userId=" + key);
        } else {
            shareWebBean.setPath(WebUrl.SHARE_PAGE_ARTICLE + doctorArticle.getData().getId() + "&userId=" + key);
        }
        shareWebBean.setDoctorId(doctorArticle.getData().getDoctorId() + "");
        shareWebBean.setDot(true);
        shareWebBean.setId(doctorArticle.getData().getId() + "");
        webCallBean.setData(shareWebBean);
        new XPopup.Builder(this)
                .isViewMode(true)
                .asCustom(new SharePopupWindow(DoctorArticleActivity.this, webCallBean))
                .show();
    }

    /**
     * Reports a read of keyId. The response is ignored.
     */
    private void addRead() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", keyId);
        HttpClient.getInstance().addLaowuRead(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String message) {

            }
        });
    }

    /**
     * On code 0 the like state is flipped locally instead of being read again. The new state is
     * the opposite of the current one and the count moves by one, so not-liked with 4 likes
     * becomes liked with 5. For a child reply, the entry at the same index in both getCommentReply
     * and getAllCommentRely is updated, then only row position is rebound.
     */
    private void addReplyLike(String id, int position, int childPosition) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        HttpClient.getInstance().addLaowuCommentLike(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String message) {
                if (netObjectBean == null) {
                    ToastUtils.showShort(message);
                    return;
                }
                if (netObjectBean.getCode() == 0) {
                    int count = 0;
                    boolean isLike;
                    if (childPosition < 0) {
                        isLike = !patientDetailCommentAdapter.getData1().get(position).isLike();
                        count = patientDetailCommentAdapter.getData1().get(position).getLikesCount();
                        if (isLike) {
                            count = count + 1;
                        } else {
                            count = count - 1;
                        }
                        patientDetailCommentAdapter.getData1().get(position).setLikesCount(count);
                        patientDetailCommentAdapter.getData1().get(position).setLike(isLike);
                    } else {
                        isLike = !patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).isLike();
                        count = patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).getLikesCount();
                        if (isLike) {
                            count = count + 1;
                        } else {
                            count = count - 1;
                        }
                        patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).setLikesCount(count);
                        patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).setLike(isLike);

                        patientDetailCommentAdapter.getData1().get(position).getAllCommentRely().get(childPosition).setLikesCount(count);
                        patientDetailCommentAdapter.getData1().get(position).getAllCommentRely().get(childPosition).setLike(isLike);
                    }
                    patientDetailCommentAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    private void addReplyComment(String id) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("commentId", id);
        map.put("patientId", keyId);
        map.put("content", editComment.getText().toString());
        // applyId is sent only when replying to a child reply, as set by the four-argument
        // callback or the operate popup.
        if (childId > 0) {
            map.put("applyId", childId);
        }
        HttpClient.getInstance().addLaowuReply(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String message) {
                if (netObjectBean == null) {
                    ToastUtils.showShort(message);
                    return;
                }
                if (netObjectBean.getCode() == 0) {
                    hideKeyboard();
                    editComment.setText("");
                    editComment.clearFocus();
                    commentId = null;
                    // Bumps the parent's reply count, opens it and resets its reply page to 1,
                    // then getReplay reloads every reply of that comment into the row.
                    if (patientDetailCommentAdapter.getData1().size() > commentPosition) {
                        patientDetailCommentAdapter.getData1().get(commentPosition).setCommentCount(patientDetailCommentAdapter.getData1().get(commentPosition).getCommentCount() + 1);
                        patientDetailCommentAdapter.getData1().get(commentPosition).setOpen(true);
                        patientDetailCommentAdapter.getData1().get(commentPosition).setPageNum(1);
                    }
                    getReplay(commentPosition, id, patientid);
                }
            }
        });
    }

    /**
     * Pages are 1-based. Page 1 replaces the adapter data, and later pages are appended. An empty
     * later page leaves the list as it is and ends loading more. The no-data view is shown only
     * when page 1 is empty.
     */
    private void getComment() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("id", keyId);
        HttpClient.getInstance().getLaowuComment(map).subscribe(new BaseObserver<PatientCommentBean>() {
            @Override
            public void onAccept(PatientCommentBean patientCommentBean, String message) {
                // A null body rolls pageNum back for pages after the first, so a retry asks for
                // the same page. Page 1 keeps pageNum at 1.
                if (patientCommentBean == null) {
                    ToastUtils.showShort(message);
                    if (pageNum > 1) {
                        pageNum--;
                        customRefreshRecyclerView.finishLoadMore();
                    }
                    return;
                }
                List<PatientCommentBean.DataDTO> data = patientCommentBean.getData();
                
                // 检查内容高度，决定是否显示输入框
                checkScrollViewHeightOnce();
                
                if (data == null || data.isEmpty()) {
                    if (pageNum == 1) {
                        customRefreshRecyclerView.setVisibility(View.GONE);
                        llBottom.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        customRefreshRecyclerView.finishLoadMore();
                        customRefreshRecyclerView.setLoadMoreEnabled(false);
                        llBottom.setVisibility(View.VISIBLE);
                    }
                } else {
                    customRefreshRecyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    if (pageNum == 1) {
                        customRefreshRecyclerView.showRecyclerView();
                        patientDetailCommentAdapter.refreshAdapter(data, true);
                    } else {
                        customRefreshRecyclerView.finishLoadMore();
                        patientDetailCommentAdapter.refreshAdapter(data, false);
                    }

                    // A short page is the last one. With pageSize 10, a page of 7 items turns off
                    // load-more and shows llBottom. A full page of 10 leaves load-more on until an
                    // empty later page turns it off.
                    if (data.size() < pageSize) {
                        customRefreshRecyclerView.setLoadMoreEnabled(false);
                        llBottom.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void scrollToPoint(View targetView) {
        // 获取目标 View 在窗口中的位置
        int[] location = new int[2];
        targetView.getLocationInWindow(location);

        // 获取目标 View 的 Y 坐标
        int yPosition = location[1];

        // 滚动 ScrollView 到目标 View 的位置
        nestedScrollView.smoothScrollTo(0, yPosition);
    }

    /**
     * doctorArticle stays null until the first successful getDoctorInfo. like() and follow()
     * return early while it is null, but showShare, upRecommend and the doctor-follow branch of
     * onClick read it without a check.
     */
    private LinearLayout llCommend;
    private DoctorArticleBean doctorArticle;

    /**
     * Called from initData and again after each like or favorite, so every call redraws the whole
     * header and both counters. A null body or a non-zero code leaves the views unchanged.
     */
    private void getDoctorInfo() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", keyId);
        HttpClient.getInstance().getScienceDoctor(map).subscribe(new BaseObserver<DoctorArticleBean>() {
            @Override
            public void onAccept(DoctorArticleBean doctorArticleBean, String message) {
                if (doctorArticleBean == null) {
                    return;
                }
                if (doctorArticleBean.getCode() == 0) {
                    doctorArticle = doctorArticleBean;
                    if (StringUtils.isEmpty(doctorArticle.getData().getAvatar())) {
                        Glide.with(DoctorArticleActivity.this)
                                .load(com.velbera.lib_base.R.mipmap.icon_doctor_head)
                                .into(imgHead);
                    } else {
                        GlideUtils.getInstance().loadImage(DoctorArticleActivity.this, doctorArticle.getData().getAvatar(), imgHead);
                    }
                    // When the stored roleID, which defaults to -1, equals the item's doctorId,
                    // the recommend bar with its top button is shown instead of the doctor card
                    // and follow button.
                    int roleId = SharedPreferencesUtil.getInt(DoctorArticleActivity.this, "userInfo", "roleID", -1);
                    if (roleId == doctorArticleBean.getData().getDoctorId()) {
                        rlDoctorInfo.setVisibility(View.GONE);
                        rlRecommend.setVisibility(View.VISIBLE);
                    } else {
                        rlDoctorInfo.setVisibility(View.VISIBLE);
                        rlRecommend.setVisibility(View.GONE);
                        tvDoctorName.setText(doctorArticle.getData().getDoctorName());
                        tvDoctorTitle.setText(doctorArticle.getData().getJobTitle());
                        tvDoctorHospital.setText(doctorArticle.getData().getHospitalName() + "  " + doctorArticle.getData().getDoctorDepartName());
                        // Only the followed style is applied here. When not followed, the button
                        // keeps the style it already has.
                        if (doctorArticleBean.getData().getDoctorFollow()) {
                            tvFollowDoctor.setText("已关注");
                            tvFollowDoctor.getDelegate().setStrokeColor(getColor(R.color.color_999999));
                            tvFollowDoctor.setTextColor(getColor(R.color.color_999999));
                        }
                    }
                    // fileType 2 shows the video player with title, views, date and poster. Any
                    // other value hides the player and loads the article page for this id in the
                    // WebView.
                    if (doctorArticle.getData().getFileType() == 2) {
                        jVideo.setVisibility(View.VISIBLE);
                        llVideo.setVisibility(View.VISIBLE);
                        wbContent.setVisibility(View.GONE);

                        tvVideoTitle.setText(doctorArticle.getData().getTitle());
                        tvVideoNum.setText("播放：" + doctorArticle.getData().getViews());
                        // createdTime is taken as epoch milliseconds and shown as a year-month-day
                        // date.
                        tvVideoDay.setText(TimeUtils.millis2String(doctorArticle.getData().getCreatedTime(), new SimpleDateFormat("yyyy-MM-dd")));
                        jVideo.setUp(doctorArticle.getData().getLink(), "");
                        if (!StringUtils.isEmpty(doctorArticle.getData().getVideoContent())) {
                            tvVideoContent.setText(doctorArticle.getData().getVideoContent());
                        } else {
                            llVideoContent.setVisibility(View.GONE);
                        }
                        jVideo.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        GlideUtils.getInstance().loadImage(DoctorArticleActivity.this, doctorArticle.getData().getCover(), jVideo.posterImageView);
                    } else {
                        jVideo.setVisibility(View.GONE);
                        llVideo.setVisibility(View.GONE);

                        // Shows the loading overlay until the page calls jsCallApp. After that
                        // callback, refreshes leave it hidden.
                        if (!isLoadingFinish) {
                            loadingLayout.setVisibility(View.VISIBLE);
                        }

                        wbContent.setVisibility(View.VISIBLE);
                        WebViewCookieUtils.initializeWebView(DoctorArticleActivity.this, wbContent, customWebChromeClient, WebUrl.SHARE_PAGE_ARTICLE+ doctorArticle.getData().getId());
                    }

                    tvLike.setText(Utils.formatToWan(doctorArticle.getData().getLikeCount()) + "");
                    tvFavorite.setText(Utils.formatToWan(doctorArticle.getData().getFavoritesCount()) + "");
                    tvReply.setText(Utils.formatToWan(doctorArticle.getData().getCommentCount()) + "");
                    Drawable drawableImgLeft;
                    if (doctorArticle.getData().isLike()) {
                        drawableImgLeft = ContextCompat.getDrawable(DoctorArticleActivity.this, com.velbera.lib_base.R.mipmap.icon_like_n_true);
                        tvLike.setTextColor(getColor(com.velbera.lib_base.R.color.color_FF2740));
                    } else {
                        drawableImgLeft = ContextCompat.getDrawable(DoctorArticleActivity.this, com.velbera.lib_base.R.mipmap.icon_like_n);
                        tvLike.setTextColor(getColor(R.color.black));
                    }
                    tvLike.setCompoundDrawablesWithIntrinsicBounds(drawableImgLeft, null, null, null);
                    tvLike.setCompoundDrawablePadding(ConvertUtils.dp2px(5));
                    Drawable drawableImgLeft2;
                    // getFollow is the favorite state of the item and drives tvFavorite. The
                    // doctor follow state is the separate getDoctorFollow.
                    if (doctorArticle.getData().getFollow()) {
                        drawableImgLeft2 = ContextCompat.getDrawable(DoctorArticleActivity.this, com.velbera.lib_base.R.mipmap.icon_follow_true_yellow_n);
                        tvFavorite.setTextColor(getColor(com.velbera.lib_base.R.color.color_f2a744));
                    } else {
                        drawableImgLeft2 = ContextCompat.getDrawable(DoctorArticleActivity.this, com.velbera.lib_base.R.mipmap.icon_follow_n);
                        tvFavorite.setTextColor(getColor(R.color.black));
                    }
                    tvFavorite.setCompoundDrawablesWithIntrinsicBounds(drawableImgLeft2, null, null, null);
                    tvFavorite.setCompoundDrawablePadding(ConvertUtils.dp2px(5));

                    // Reports to the list screen the favorite state and favorites count for the
                    // row at index. It is posted after every successful load, including the
                    // reloads that follow like and favorite.
                    if (!StringUtils.isEmpty(index)) {
                        EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.RECOMMEND_UPDATE);
                        eventMessageBean.setObject(Integer.parseInt(index));
                        Map<String, Object> map = new LinkedHashMap<>();
                        map.put("follow", doctorArticle.getData().getFollow());
                        map.put("followCount", doctorArticle.getData().getFavoritesCount());
                        eventMessageBean.setObject1(map);
                        EventBus.getDefault().post(eventMessageBean);
                    }

                }
            }
        });
    }

    /**
     * Dispatches by view id. Following a doctor who is already followed first asks for
     * confirmation in CancelFollowWindow, while an unfollowed doctor is followed directly.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_follow_doctor) {
            if (doctorArticle.getData().getDoctorFollow()) {
                new XPopup.Builder(this).asCustom(new CancelFollowWindow(this, doctorArticle.getData().getDoctorName(), new CancelFollowWindow.OnFollowClickListener() {
                    @Override
                    public void cancelFollow() {
                        followDoctor(doctorArticle.getData().getDoctorId() + "");
                    }
                })).show();
            } else {
                followDoctor(doctorArticle.getData().getDoctorId() + "");
            }
        } else if (v.getId() == R.id.tv_like) {
            like();
        } else if (v.getId() == R.id.tv_favorite) {
            follow();
        } else if (v.getId() == R.id.tv_recommend) {
            upRecommend();
        } else if (v.getId() == R.id.img_go_top) {
            nestedScrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * Sends type 1 with the doctor id. The response data is read as a boolean through its string
     * form, so only "true" (ignoring case) counts as followed. setFollowBtn gets the negation:
     * data true calls setFollowBtn(false), which shows the followed style.
     */
    private void followDoctor(String doctorId) {
        map.clear();
        map.put("type", 1);
        map.put("id", doctorId);
        HttpClient.getInstance().addFollowPatient(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String message) {
                doctorArticle.getData().setDoctorFollow(Boolean.parseBoolean(String.valueOf(netObjectBean.getData())));
                setFollowBtn(!Boolean.parseBoolean(String.valueOf(netObjectBean.getData())));
            }
        });
    }

    /**
     * true draws the follow prompt with a transparent background and a blue stroke. false draws
     * the followed label with a white background and a grey stroke.
     */
    private void setFollowBtn(boolean isFollow) {
        if (isFollow) {
            tvFollowDoctor.setText("＋关注");
            tvFollowDoctor.getDelegate().setBackgroundColor(getColor(R.color.color_00FFFFFF));
            tvFollowDoctor.getDelegate().setStrokeWidth(1);
            tvFollowDoctor.getDelegate().setStrokeColor(getColor(R.color.color_2855C3));
            tvFollowDoctor.setTextColor(getColor(R.color.color_2855C3));
        } else {
            tvFollowDoctor.setText("已关注");
            tvFollowDoctor.getDelegate().setBackgroundColor(getColor(R.color.white));
            tvFollowDoctor.getDelegate().setStrokeWidth(1);
            tvFollowDoctor.getDelegate().setStrokeColor(getColor(R.color.color_999999));
            tvFollowDoctor.setTextColor(getColor(R.color.color_999999));
        }
    }

    /**
     * Rejects empty text before any request. On success it clears the input, resets pageNum to 1
     * and turns load-more back on, so getComment reloads page 1 and replaces the adapter data with
     * it.
     */
    private void addReply() {
        if (StringUtils.isEmpty(editComment.getText().toString())) {
            ToastUtils.showShort("请输入评论内容");
            return;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("content", editComment.getText().toString());
        map.put("patientId", keyId);
        HttpClient.getInstance().addLaowuComment(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String message) {
                if (netObjectBean.getCode() == 0) {
                    hideKeyboard();
                    editComment.setText("");
                    editComment.clearFocus();
                    if (patientDetailCommentAdapter.getData1().size() > commentPosition) {
                        patientDetailCommentAdapter.getData1().get(commentPosition).setCommentCount(patientDetailCommentAdapter.getData1().get(commentPosition).getCommentCount() + 1);
                        patientDetailCommentAdapter.getData1().get(commentPosition).setOpen(true);
                        patientDetailCommentAdapter.getData1().get(commentPosition).setPageNum(1);
                    }
                    pageNum = 1;
                    customRefreshRecyclerView.setLoadMoreEnabled(true);
                    getComment();
                }
            }
        });
    }

    /**
     * Asks for page 1 with pageSize 999 to fetch all replies of parentId at once. More than 3
     * replies marks the row as able to expand, and an empty or missing list leaves the row as it
     * is.
     */
    private void getReplay(int position, String parentId, int patientid) {
        map.clear();
        map.put("pageNum", 1);
        map.put("pageSize", 999);
        map.put("parentId", parentId);
        map.put("patientId", patientid);
        HttpClient.getInstance().getLaowugetParentComment(map).subscribe(new BaseObserver<PatientCommentBean>() {
            @Override
            public void onAccept(PatientCommentBean patientCommentBean, String message) {
                if (patientCommentBean == null) {
                    ToastUtils.showShort(message);
                    return;
                }
                List<PatientCommentBean.DataDTO> data = patientCommentBean.getData();

                if (data != null && !data.isEmpty()) {
                    if (data.size() > 3) {
                        patientDetailCommentAdapter.getData1().get(position).setCanLoadMore(true);
                    }
                    patientDetailCommentAdapter.updateReply(data, position);
                }
            }
        });
    }

    /**
     * Asks the server to pin this item. Code 0 shows a fixed notice, and any other code shows the
     * server's message.
     */
    private void upRecommend() {
        Map<String, Object> map = new HashMap<>();
        map.clear();
        map.put("id", doctorArticle.getData().getId());
        HttpClient.getInstance().addTop(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String message) {
                if (netObjectBean.getCode() == 0) {
                    ToastUtils.showShort("内容置顶推荐时限为1天");
                } else {
                    ToastUtils.showShort(netObjectBean.getMsg());
                }
            }
        });
    }

    /**
     * Sends the like request, then reloads the item through getDoctorInfo instead of changing the
     * counters locally. The response body is not read.
     */
    private void like() {
        if (doctorArticle == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.clear();
        map.put("id", doctorArticle.getData().getId());
        HttpClient.getInstance().addScienceLike(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String message) {
                getDoctorInfo();
            }
        });
    }

    /**
     * Same flow as like() for the favorite state. getDoctorInfo refreshes the favorite icon, its
     * count and the event sent to the list.
     */
    private void follow() {
        if (doctorArticle == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.clear();
        map.put("id", doctorArticle.getData().getId());
        HttpClient.getInstance().addScienceFollow(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String message) {
                getDoctorInfo();
            }
        });
    }

    /**
     * On code 0, a top-level comment is removed from the list. A child reply is removed from its
     * parent's getCommentReply, and the parent's count drops by one. The whole list is then
     * rebound, and an empty list switches to the no-data view.
     */
    private void deleteReply(int id, int position, int childPosition) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        HttpClient.getInstance().deleteLaowuComment(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String message) {
                if (netObjectBean == null) {
                    ToastUtils.showShort(message);
                    return;
                }
                if (netObjectBean.getCode() == 0) {
                    List<PatientCommentBean.DataDTO> data = patientDetailCommentAdapter.getData1();
                    if (childPosition < 0) {
                        data.remove(position);
                    } else {
                        data.get(position).setCommentCount(data.get(position).getCommentCount() - 1);
                        data.get(position).getCommentReply().remove(childPosition);
                    }
                    patientDetailCommentAdapter.setData1(data);
                    patientDetailCommentAdapter.notifyDataSetChanged();
                    if (data.size() == 0) {
                        customRefreshRecyclerView.setVisibility(View.GONE);
                        llBottom.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player handled the back press itself, for example
        // by leaving full screen. The activity then stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every Jzvd player whenever the activity leaves the foreground, so playback does
        // not continue in the background.
        Jzvd.releaseAllVideos();
    }


    @JavascriptInterface
    public void jsCallApp(String message) {
        // 回到主线程，执行UI操作
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isLoadingFinish = true;
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清理所有待处理的任务
        if (pendingUpdate != null) {
            uiHandler.removeCallbacks(pendingUpdate);
        }
        if (uiHandler != null) {
            // Passing null removes every callback and message queued on uiHandler, including a
            // pending scroll update, so none runs after the activity is destroyed.
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Created in initView once the progress bar is found. getDoctorInfo passes it to
     * WebViewCookieUtils.initializeWebView for text articles. The title callback is left empty,
     * so the page title never replaces "详情" in the title bar.
     */
    CustomWebChromeClient customWebChromeClient;

}

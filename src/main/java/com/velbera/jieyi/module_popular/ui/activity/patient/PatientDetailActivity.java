/*
 * Shows one content item, chosen by the "keyId" intent extra, either in a video player or as HTML
 * built around server content in a WebView, with like and favorite counters and a paged comment
 * list below. initData sends a view-count request, the detail request and the first comment page,
 * and each network callback then updates its own views. Comment actions (post, reply, nested
 * reply, like, delete) either reload the comment list or reload one comment's replies through the
 * adapter. The fields commentId, childId, commentPosition and patientid carry the target of a
 * pending reply from the adapter callbacks or popup to the keyboard send action. A scroll listener
 * and a one-time layout check slide the comment input bar in near the bottom of the content and
 * out again above it, and show a go-top button once the view is scrolled past 20 pixels.
 */
package com.velbera.jieyi.module_popular.ui.activity.patient;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.CloneUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.popular.PatientCommentBean;
import com.velbera.jieyi.module_data.popular.PatientDetailBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.adapter.patient.PatientDetailCommentAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.customviews.titlebar.TitleBar;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.models.BaseBean;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.popupwindow.OperateCommentPopupWindow;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * ARouter registers this activity under this path. Callers pass "keyId", the item id sent with
 * every request, and "position", which is only passed back in the update event.
 */
@Route(path = "/popular/patient/detail")
public class PatientDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvLike, tvReply, tvFavorite, tvTitle, tvTime, tvViewCount;
    private RelativeLayout llInputCommend;
    private LinearLayout llCommend;
    private EditText editComment;
    private LinearLayout llBottom;
    private LinearLayout llNoData;
    private ImageView imgGoTop;
    private WebView webView;
    private WebSettings webSettings = null;
    private PatientDetailCommentAdapter patientDetailCommentAdapter;
    private CustomRefreshRecyclerView customRefreshRecyclerView;
    private NestedScrollView nestedScrollView;
    /**
     * keyId is also parsed with Integer.parseInt when a comment popup opens, so a non-numeric
     * value throws NumberFormatException there. position travels unchanged into every
     * POPULAR_DISEASE_UPDATE event.
     */
    private String keyId, position;
    /**
     * An empty commentId makes the keyboard send action post a new top-level comment through
     * addReply. Any other value makes it reply to that comment through addReplyComment. It is
     * cleared again after a successful reply or delete.
     */
    private String commentId;
    /**
     * Shared request map for getReplay, follow and addLike. Each of them clears it before filling
     * it, while the other requests build their own LinkedHashMap.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * pageNum starts at 1 and is increased before each load-more. It is reset to 1 after posting a
     * comment and stepped back when a later page fails. childId is 0 when a reply targets a
     * top-level comment, and otherwise it holds the id of the nested reply being answered.
     */
    private int pageSize = 10, pageNum = 1, childId;
    /**
     * Adapter index of the top-level comment that the last reply, popup or delete targeted. The
     * reply and delete callbacks reload that row's replies.
     */
    private int commentPosition;
    private PatientDetailBean patient;
    private View line;
    private JzvdStd jzVideo;
    private LinearLayout linVideo;
    /**
     * patientId value sent when reloading a comment's replies. Adapter reply callbacks set it from
     * their argument, and the popup path sets it from keyId.
     */
    private int patientid;

    /**
     * 双击Tab返回顶部
     */
    private long lastClickTime = 0L;
    /**
     * Two taps on the title less than 300 ms apart scroll the page back to the top.
     */
    private final long DOUBLE_CLICK_TIME_DELTA = 300;
    /**
     * Only declared and initialised in the code shown here.
     */
    private boolean isKeyboardOpen = false; // 键盘状态标志

    /**
     * The base activity inflates the layout returned here.
     */
    @Override
    protected int intiLayout() {
        return R.layout.activity_patient_detail;
    }

    /**
     * Time of the last throttled go-top update. Together with MIN_UPDATE_INTERVAL it limits those
     * updates to about one per 16 ms.
     */
    private long lastUpdateTime = 0;
    // 防抖相关变量
    private static final long MIN_UPDATE_INTERVAL = 16;
    /**
     * Each flag is set to true when its slide animation starts and back to false in
     * onAnimationEnd, so while it is true the same animation is not started again.
     */
    private boolean isUpFinish = false, isDownFinish = false;
    /**
     * Scroll offset at the last throttled update. It starts at -1, before any scroll event has
     * been handled.
     */
    private int lastProcessedScrollY = -1;

    /**
     * Set before the delayed short-content check is scheduled, so a later page load or layout pass
     * never schedules a second one.
     */
    private boolean hasCheckedScrollViewHeight = false;

    /**
     * Holds the most recent delayed go-top refresh. Each scroll event cancels it and posts a new
     * one, so only the refresh queued after the last event within 100 ms actually runs.
     */
    private Runnable pendingUpdate = null;
    /**
     * Created while the activity is constructed on the main thread, so its posts run on the UI
     * thread. onDestroy clears everything it still holds.
     */
    private Handler uiHandler = new Handler();

    @Override
    protected void initView() {
        // Both extras are read as strings. A missing extra leaves the field null, and that null is
        // then sent in requests and events.
        keyId = getIntent().getStringExtra("keyId");
        position = getIntent().getStringExtra("position");
        nestedScrollView = findViewById(R.id.scrollView);
        line = findViewById(R.id.line_view);
        webView = findViewById(R.id.wb_id);
        webSettings = webView.getSettings();
        //支持javascript
        webSettings.setJavaScriptEnabled(true);
        // Enables DOM storage alongside JavaScript for pages whose scripts use localStorage.
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // 设置WebView客户端
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The HTML path loads the page once, so the content height can be checked after
                // this callback. The check itself runs only once per activity.
                super.onPageFinished(view, url);
                // 页面加载完成后，检查内容高度
                checkScrollViewHeightOnce();
            }
        });

        // This client only passes alerts to the default handling.
        webView.setWebChromeClient(client);
        setTitleBarTitle("详情");
        tvLike = findViewById(R.id.tv_like);
        tvReply = findViewById(R.id.tv_reply);
        tvFavorite = findViewById(R.id.tv_favorite);
        jzVideo = findViewById(R.id.jz_video);
        linVideo = findViewById(R.id.lin_video);
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_create_time);
        tvViewCount = findViewById(R.id.tv_play_num);
        tvLike.setOnClickListener(this);
        tvFavorite.setOnClickListener(this);
        customRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);
        llNoData = findViewById(R.id.ll_no_data);
        llBottom = findViewById(R.id.ll_bottom);
        imgGoTop = findViewById(R.id.img_go_top);
        imgGoTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nestedScrollView.smoothScrollTo(0, 0);
            }
        });
        llInputCommend = findViewById(R.id.rl_bottom);
        llCommend = findViewById(R.id.ll_commend);
        editComment = findViewById(R.id.tv_comment);
        editComment.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(20), getColor(com.velbera.lib_base.R.color.color_F2F2F2)));
        // Only IME_ACTION_SEND is consumed (returns true). Other editor actions return false and
        // keep their default behaviour. The branch depends on commentId, set by the adapter
        // callbacks or the popup's reply choice.
        editComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {       //监听键盘的发送按钮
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

        // Returning false lets the EditText run its own long-click handling, such as text
        // selection, after the keyboard is shown.
        editComment.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showKeyboard();
                return false;
            }
        });
        // The adapter reports taps through these callbacks. openReply loads a comment's replies,
        // the two onReplyComment overloads record a reply target and focus the input,
        // showPopupWindow opens the reply/delete menu, and onChildReplyLike sends a like.
        patientDetailCommentAdapter = new PatientDetailCommentAdapter(this, new PatientDetailCommentAdapter.CommentClick() {
            @Override
            public void openReply(int position, Long id, int patientId) {
                // The Long id is turned into text by string concatenation, so a null id is sent as
                // the text "null".
                getReplay(position, "" + id, patientId);
            }

            @Override
            public void onReplyComment(String id, int position, int patientId) {
                commentId = "" + id;
                // Resetting childId to 0 means addReplyComment sends no applyId, so the reply is
                // attached to the top-level comment only.
                childId = 0;
                commentPosition = position;
                PatientDetailActivity.this.patientid = patientId;
                editComment.requestFocus();
                showKeyboard();
            }

            @Override
            public void onReplyComment(String id, int position2, int patientId, int replyChildId) {
                commentId = "" + id;
                // A non-zero replyChildId makes addReplyComment add applyId, so the reply also
                // names the nested reply being answered.
                childId = replyChildId;
                commentPosition = position2;
                PatientDetailActivity.this.patientid = patientId;
                editComment.requestFocus();
                showKeyboard();
            }

            @Override
            public void showPopupWindow(final int position, final int childPosition) {
                String content = "";
                boolean isMineComment = false;
                // The default of -1 applies when no user id is stored. It matches only a comment
                // whose userId is also -1.
                int userId = SharedPreferencesUtil.getInt(PatientDetailActivity.this, "userInfo", "userId", -1);
                // Always the top-level comment's id, even when a nested reply was pressed. A reply
                // then goes into the parent thread, and childId identifies the nested item.
                final String replyCommentId = "" + patientDetailCommentAdapter.getData1().get(position).getId();
                commentPosition = position;
                // Parses keyId as the patientId for reloading replies after a reply or delete. A
                // non-numeric keyId throws here, before the popup opens.
                PatientDetailActivity.this.patientid = Integer.parseInt(keyId);
                if (childPosition < 0) {
                    content = patientDetailCommentAdapter.getData1().get(position).getContent();
                    isMineComment = userId == patientDetailCommentAdapter.getData1().get(position).getUserId();
                    childId = 0;
                } else {
                    content = patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).getContent();
                    isMineComment = userId == patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).getUserId();
                    childId = patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).getId();
                }
                new XPopup.Builder(PatientDetailActivity.this).asCustom(new OperateCommentPopupWindow(PatientDetailActivity.this, content, isMineComment,
                        new OperateCommentPopupWindow.OnOperate() {
                            @Override
                            public void onReply() {
                                // commentId is assigned only when the user chooses reply.
                                // Dismissing the popup leaves the previous target in place,
                                // although childId and commentPosition were already overwritten
                                // above.
                                commentId = replyCommentId;
                                editComment.requestFocus();
                                showKeyboard();
                            }

                            @Override
                            public void onDelete() {
                                new XPopup.Builder(PatientDetailActivity.this).asCustom(new ConfirmPopupWindow(PatientDetailActivity.this, "提示", "您确定要删除此评论？", "取消", "确定", new ConfirmPopupWindow.OnClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        // The id is read from the adapter data again at confirm
                                        // time, so position and childPosition index the list as it
                                        // is when the user confirms.
                                        int id = 0;
                                        if (childPosition < 0) {
                                            id = patientDetailCommentAdapter.getData1().get(position).getId();
                                        } else {
                                            id = patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).getId();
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

            @Override
            public void onChildReplyLike(int id, int childPosition, int position) {
                // The callback supplies (id, childPosition, position), while addReplyLike takes
                // (id, position, childPosition), so the arguments are reordered here.
                addReplyLike(id + "", position, childPosition);
            }
        });

        customRefreshRecyclerView.setItemDecoration(RecyclerView.VERTICAL, getColor(com.velbera.lib_base.R.color.color_F3F3F3), ConvertUtils.dp2px(1));
        customRefreshRecyclerView.setAdapter(patientDetailCommentAdapter);
        // Load-more starts enabled. getComment disables it once a page comes back shorter than
        // pageSize or empty.
        customRefreshRecyclerView.setLoadMoreEnabled(true);

        //加载更多
        customRefreshRecyclerView.setOnLoadMoreListener(new CustomRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is advanced before the request. If the request fails, getComment
                // steps it back so the next load-more asks for the same page again.
                pageNum++;
                getComment();
                // Ends the loading indicator as soon as the request is issued, without waiting for
                // the response.
                customRefreshRecyclerView.finishLoadMore();
            }
        });

        // Makes the title bar text clickable so the double-tap handler below receives taps.
        getTitleBar().setTitleClick(true);
        onCenterClick(new TitleBar.onTitleTextListener() {
            @Override
            public void OnTitleTextListener() {
                // uptimeMillis is monotonic, so the interval is not affected by wall-clock
                // changes.
                long now = SystemClock.uptimeMillis();
                // Taps at 1000 ms and 1200 ms differ by 200 < 300, so the second tap scrolls to
                // the top. lastClickTime is not updated on that branch, so a third tap at 1250 ms
                // also scrolls.
                if ((now - lastClickTime) < DOUBLE_CLICK_TIME_DELTA) {
                    nestedScrollView.smoothScrollTo(0, 0);
                } else {
                    lastClickTime = now;
                }
            }
        });

        // Each scroll event refreshes the go-top button (immediately, throttled and after 100 ms
        // of quiet) and decides whether the comment bar should slide in or out.
        nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            // 状态跟踪变量
            private boolean wasNearBottom = false;
            // Both fields live in this listener instance. hasInitialCheck makes the short-content
            // test run only on the first scroll event.
            private boolean hasInitialCheck = false;
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                long currentTime = System.currentTimeMillis();
                // 取消之前的pendingUpdate，避免重复执行
                if (pendingUpdate != null) {
                    // Cancels the refresh queued by the previous event, so rapid scrolling keeps
                    // only one pending.
                    uiHandler.removeCallbacks(pendingUpdate);
                }

                // 滚动停止后100ms执行一次
                isScrolling = true;
                // Go top 按钮状态变化时间调整
                if ((scrollY > 20 && oldScrollY <= 20) || (scrollY <= 20 && oldScrollY > 20)) {
                    // Crossing the 20 px line updates the button at once. For example, oldScrollY
                    // 15 and scrollY 30 bypasses the throttle below.
                    updateGoTopButtonVisibility(scrollY);
                }

                // 提高滚动事件响应频率
                if (currentTime - lastUpdateTime >= MIN_UPDATE_INTERVAL ||
                        Math.abs(scrollY - lastProcessedScrollY) > 100) {
                    // Runs when at least 16 ms have passed since the last update or the offset has
                    // jumped more than 100 px. Fast flings are therefore still handled between
                    // time slots.
                    updateGoTopButtonVisibility(scrollY);
                    lastUpdateTime = currentTime;
                    lastProcessedScrollY = scrollY;
                }

                // 100 ms after the last scroll event this reads the live offset, which catches a
                // final position the throttled updates skipped, and then clears isScrolling.
                pendingUpdate = new Runnable() {
                    @Override
                    public void run() {
                        updateGoTopButtonVisibility(nestedScrollView.getScrollY());
                        isScrolling = false;
                    }
                };
                uiHandler.postDelayed(pendingUpdate, 100);

                // Toggles the button directly from this event's offset on every event, whatever
                // the throttle decided.
                if (scrollY > 20) {
                    if (imgGoTop.getVisibility() == View.GONE) {
                        imgGoTop.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (imgGoTop.getVisibility() == View.VISIBLE) {
                        imgGoTop.setVisibility(View.GONE);
                    }
                }

                // 获取关键高度数据
                final int viewHeight = nestedScrollView.getHeight();
                // A NestedScrollView holds a single direct child, so its height is the full
                // content height.
                final int contentHeight = nestedScrollView.getChildAt(0).getHeight();
                // 动态计算底部位置（滚动位置 + ScrollView高度）
                final int bottomPosition = scrollY + viewHeight;
                // Example: content 2000, view 800, scrollY 900 gives bottom 1700 and remaining
                // 300. That is under the 400 threshold, so the view counts as near the bottom.
                final int remainingScrollDistance = contentHeight - bottomPosition;
                final int bottomThreshold = 400;
                // 实时计算是否接近底部
                boolean isNearBottom = (remainingScrollDistance < bottomThreshold);
                // On the first event, content that fits entirely on screen can never scroll near
                // the bottom, so the bar is shown right away.
                if (!hasInitialCheck) {
                    hasInitialCheck = true;
                    // 仅在内容高度不足时显示
                    if (contentHeight <= viewHeight &&
                            llInputCommend.getVisibility() == View.GONE &&
                            !isUpFinish) {
                        slideUp();
                    }
                }

                // 状态变化时才触发动画
                if (isNearBottom && !wasNearBottom) {
                    // Acts only on edges. Entering the bottom zone slides the bar up if it is
                    // hidden and not already rising. Leaving it slides the bar down if it is
                    // visible and no slide-down is running.
                    if (!isUpFinish && llInputCommend.getVisibility() == View.GONE) {
                        slideUp();
                    }
                } else if (!isNearBottom && wasNearBottom) {
                    if (!isDownFinish && llInputCommend.getVisibility() == View.VISIBLE) {
                        slideDown();
                    }
                }

                // 直接判断并执行动画，避免状态变化问题
                if (isNearBottom && llInputCommend.getVisibility() == View.GONE && !isUpFinish) {
                    // Covers entering the zone during a slide-down. The bar is still VISIBLE, so
                    // the edge test skips it. It becomes GONE when the animation ends, and a later
                    // scroll event here slides it back up.
                    slideUp();
                }
                // 更新状态标记
                wasNearBottom = isNearBottom;
            }
        });
    }

    /**
     * Posts on a new Handler rather than uiHandler, so onDestroy's removeCallbacksAndMessages does
     * not reach these runnables.
     */
    private void delayExecute(Runnable runnable, long delay) {
        Handler handler = new Handler();
        handler.postDelayed(runnable, delay);
    }

    /**
     * 更新返回顶部按钮的可见性
     */
    private void updateGoTopButtonVisibility(int scrollY) {
        // Above 20 px the button is shown. At or below 20 px it is hidden, but only after the live
        // offset is checked.
        if (scrollY > 20) {
            if (imgGoTop.getVisibility() != View.VISIBLE) {
                imgGoTop.setVisibility(View.VISIBLE);
            }
        } else {
            if (imgGoTop.getVisibility() != View.GONE) {
                // Checks the live offset as well. A scrollY passed from an earlier event therefore
                // does not hide the button while the view is already scrolled further down.
                if (nestedScrollView != null && nestedScrollView.getScrollY() <= 20) {
                    imgGoTop.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Lets short content that never scrolls still reveal the comment bar. It is called from
     * onPageFinished and does nothing after the first run.
     */
    private void checkScrollViewHeightOnce() {
        if (hasCheckedScrollViewHeight) {
            return;
        }

        if (nestedScrollView == null) {
            return;
        }

        final View childView = nestedScrollView.getChildAt(0);
        if (childView != null) {
            // The listener fires after the next layout pass of the content view, and it removes
            // itself after its first call.
            childView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (hasCheckedScrollViewHeight) {
                        return;
                    }

                    // The flag is set before scheduling, so further layout passes and later page
                    // loads stop at the checks above.
                    hasCheckedScrollViewHeight = true;
                    // Measures 300 ms after that layout pass. For example, content 600 high in a
                    // 900-high scroll view fits, so the bar slides up if it is hidden and not
                    // already rising.
                    delayExecute(new Runnable() {
                        @Override
                        public void run() {
                            int contentHeight = childView.getHeight();
                            if (contentHeight <= nestedScrollView.getHeight() &&
                                    llInputCommend.getVisibility() == View.GONE &&
                                    !isUpFinish) {
                                slideUp();
                            }
                        }
                    }, 300);
                    // 只监听一次
                    childView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

    }

    /**
     * Set to true on every scroll event and back to false by the delayed refresh.
     */
    private boolean isScrolling = false;

    /**
     * The bar is made VISIBLE before animating so its rise from 300 px below its resting place is
     * seen. The animation lasts 500 ms and decelerates.
     */
    private void slideUp() {
        isUpFinish = true;
        llInputCommend.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(llInputCommend, "translationY", 300, 0);
        objectAnimator.setDuration(500);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clearing the flag when the animation ends lets the scroll listener start another
                // slide-up later.
                isUpFinish = false;
            }
        });
    }

    /**
     * Moves the bar 300 px down over 500 ms. It stays VISIBLE while moving, so the scroll
     * listener's visibility checks still see it as shown until the end.
     */
    private void slideDown() {
        isDownFinish = true;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(llInputCommend, "translationY", 0, 300);
        objectAnimator.setDuration(500);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The bar is hidden only after the animation ends. After that the slide-up checks,
                // which require GONE, can fire again.
                llInputCommend.setVisibility(View.GONE);
                isDownFinish = false;
            }
        });
    }

    /**
     * The three requests are independent, and their responses may arrive in any order.
     */
    @Override
    protected void initData() {
        addCount();
        getDetail();
        getComment();
    }

    /**
     * 提交评论
     */
    private void addReply() {
        // Blank input only shows a toast and sends nothing.
        if (StringUtils.isEmpty(editComment.getText().toString())) {
            ToastUtils.showShort("请输入评论内容");
            return;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("content", editComment.getText().toString());
        map.put("patientId", keyId);
        HttpClient.getInstance().savePatient(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean bean, String message) {
                if (bean == null) {
                    ToastUtils.showShort(message);
                    return;
                }
                // Only code 0 clears the input and reloads. Other codes leave the typed text in
                // place.
                if (bean.getCode() == 0) {
                    hideKeyboard();
                    editComment.setText("");
                    editComment.clearFocus();
                    // An abbreviated label cannot be parsed as an integer and is left as it is.
                    try {
                        tvReply.setText((Integer.parseInt(tvReply.getText().toString()) + 1) + "");
                    } catch (NumberFormatException ignored) {
                    }
                    // A new comment changes the page contents, so paging restarts at page 1 with
                    // load-more enabled again, and the first page is refetched.
                    pageNum = 1;
                    customRefreshRecyclerView.setLoadMoreEnabled(true);
                    getComment();
                }
            }
        });
    }

    /**
     * 回复评论
     */
    private void addReplyComment(String id) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("commentId", id);
        map.put("patientId", keyId);
        map.put("content", editComment.getText().toString());
        // applyId is sent only for a nested reply. childId is 0 for a reply to the top-level
        // comment.
        if (childId > 0) {
            map.put("applyId", childId);
        }
        HttpClient.getInstance().addReply(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean bean, String message) {
                if (bean == null) {
                    ToastUtils.showShort(message);
                    return;
                }
                if (bean.getCode() == 0) {
                    hideKeyboard();
                    // Clearing the target makes the next send post a top-level comment again.
                    commentId = "";
                    childId = 0;
                    editComment.setText("");
                    editComment.clearFocus();
                    // The size check skips the local update if the list has shrunk below the
                    // stored index since the reply started.
                    if (patientDetailCommentAdapter.getData1().size() > commentPosition) {
                        // Raises the reply count by one, marks the comment open and resets its
                        // reply page to 1. getReplay then reloads all of its replies.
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
     * 对评论点赞
     */
    private void addReplyLike(String id, int position, int childPosition) {
        // Any successful response flips the local like state. The count moves up or down by one:
        // not liked with 5 likes becomes liked with 6, and liked with 6 becomes not liked with 5.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("commentId", id);
        HttpClient.getInstance().addCommentLike(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean bean, String message) {
                if (bean != null) {
                    if (bean.getCode() == 0) {
                        if (childPosition < 0) {
                            boolean isLike = !patientDetailCommentAdapter.getData1().get(position).isLike();
                            int count = patientDetailCommentAdapter.getData1().get(position).getLikesCount();
                            if (isLike) {
                                count = count + 1;
                            } else {
                                count = count - 1;
                            }
                            patientDetailCommentAdapter.getData1().get(position).setLikesCount(count);
                            patientDetailCommentAdapter.getData1().get(position).setLike(isLike);
                        } else {
                            boolean isLike = !patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).isLike();
                            int count = patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).getLikesCount();
                            if (isLike) {
                                count = count + 1;
                            } else {
                                count = count - 1;
                            }
                            patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).setLikesCount(count);
                            patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).setLike(isLike);
                            // The nested reply's like state is also written into the
                            // allCommentRely list at the same childPosition, keeping both reply
                            // lists in step.
                            patientDetailCommentAdapter.getData1().get(position).getAllCommentRely().get(childPosition).setLikesCount(count);
                            patientDetailCommentAdapter.getData1().get(position).getAllCommentRely().get(childPosition).setLike(isLike);
                        }
                        // Redraws the whole top-level row, including its replies.
                        patientDetailCommentAdapter.notifyItemChanged(position);
                    }
                } else {
                    ToastUtils.showShort(message);
                }
            }
        });
    }

    /**
     * 累计浏览次数
     */
    private void addCount() {
        // Response and errors are ignored, and the screen does not wait for this count.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", 3);
        map.put("id", keyId);
        HttpClient.getInstance().addCount(map).subscribe(new BaseObserver<Object>() {
            @Override
            public void onAccept(Object bean, String message) {
            }
        });
    }

    /**
     * Also called again after every like response from addLike, so the like state and counters are
     * redrawn from the server.
     */
    private void getDetail() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", keyId);
        HttpClient.getInstance().getPatientDetail(map).subscribe(new BaseObserver<PatientDetailBean>() {
            @Override
            public void onAccept(PatientDetailBean bean, String message) {
                if (bean == null) {
                    ToastUtils.showShort(message);
                    return;
                }
                if (bean.getCode() == 0) {
                    // patient is stored before setView runs, so the update event posted there
                    // carries this bean.
                    patient = bean;
                    setView(bean);
                    String title = bean.getData().getTitle();
                    String views = bean.getData().getViewCount() + "";
                    // Type 1 is shown in the video player, with content passed to setUp as its
                    // source and the logo as the poster. Other types are rendered as HTML.
                    if (bean.getData().getType() == 1) {
                        linVideo.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        jzVideo.setUp(bean.getData().getContent()
                                , "");
                        jzVideo.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        GlideUtils.getInstance().loadImage(PatientDetailActivity.this, bean.getData().getLogo(), jzVideo.posterImageView);
                        tvTitle.setText(title);
                        tvTime.setText(bean.getData().getPublishedAt());
                        tvViewCount.setText("播放：" + views);
                    } else {
                        String creatTime = bean.getData().getPublishedAt();
                        tvTime.setText(creatTime);
                        String content = bean.getData().getContent();
                        // 拼接HTML内容
                        StringBuilder htmlContent = new StringBuilder();
                        String head = "<!DOCTYPE html>" +
                                "<html lang=\"zh-CN\">" +
                                "<head>" +
                                "<meta charset=\"UTF-8\">" +
                                "<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">" +
                                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">" +
                                "<title>资讯详情</title>" +
                                "<style>" +
                                "* {margin: 0;padding: 0;box-sizing:border-box;}" +
                                "body {width: 100vw;padding: 20px;}" +
                                "h2 { font-size: 18px; font-weight: 700; text-align: center; margin-bottom: 15px;}" +
                                "p { font-size: 16px;word-break: break-all; margin-bottom: 10px;line-height: 2;}" +
                                "img { display: block; min-width: 50vw; max-width: 90vw; margin: 0 auto;}" +
                                "</style>" +
                                "</head>" +
                                "<body>";
                        // Title and time are HTML-escaped, and a null value becomes the literal
                        // text "null". The content is inserted unescaped, as markup.
                        htmlContent.append(head)
                                .append("<h2 style=\"text-align: left;\">" + (title == null ? "null" : TextUtils.htmlEncode(title)) + "</h2>")
                                .append("<div style=\"display: flex; justify-content: space-between; align-items: center; font-size: 14px;\">")
                                .append("<p style=\"text-align: right; font-size: 14px;\">浏览：" + views + "</p>")
                                .append("<p style=\"text-align: left; font-size: 14px;\">" + (creatTime == null ? "null" : TextUtils.htmlEncode(creatTime)) + "</p>")
                                .append("</div>")
                                .append(content)
                                .append("</body></html>");

                        // With a null base URL, relative links in the content have no page address
                        // to resolve against.
                        webView.loadDataWithBaseURL(null, String.valueOf(htmlContent), "text/html", "UTF-8", null);
                    }
                } else {
                    // A non-zero code shows the server's message, and the views keep their
                    // previous state.
                    ToastUtils.showShort(bean.getMsg());
                }
            }
        });
    }

    /**
     * Fills the three counters through Utils.formatToWan and picks each icon and text colour from
     * the like and follow flags.
     */
    private void setView(PatientDetailBean bean) {
        tvLike.setText("" + Utils.formatToWan(bean.getData().getLikeCount()));
        tvFavorite.setText("" + Utils.formatToWan(bean.getData().getFavoriteCount()));
        tvReply.setText("" + Utils.formatToWan(bean.getData().getReplyCount()));
        Drawable drawable;
        if (bean.getData().isLike()) {
            drawable = ContextCompat.getDrawable(PatientDetailActivity.this, com.velbera.lib_base.R.mipmap.icon_like_n_true);
            tvLike.setTextColor(getColor(com.velbera.lib_base.R.color.color_FF2740));
        } else {
            drawable = ContextCompat.getDrawable(PatientDetailActivity.this, com.velbera.lib_base.R.mipmap.icon_like_n);
            tvLike.setTextColor(getColor(R.color.black));
        }
        tvLike.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvLike.setCompoundDrawablePadding(ConvertUtils.dp2px(10));

        Drawable drawable1;
        if (bean.getData().isFollow()) {
            drawable1 = ContextCompat.getDrawable(PatientDetailActivity.this, com.velbera.lib_base.R.mipmap.icon_follow_true_yellow_n);
            tvFavorite.setTextColor(getColor(com.velbera.lib_base.R.color.color_f2a744));
        } else {
            drawable1 = ContextCompat.getDrawable(PatientDetailActivity.this, com.velbera.lib_base.R.mipmap.icon_follow_n);
            tvFavorite.setTextColor(getColor(R.color.black));
        }
        tvFavorite.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
        tvFavorite.setCompoundDrawablePadding(ConvertUtils.dp2px(10));
        // Posts POPULAR_DISEASE_UPDATE on the default EventBus, with position as object and the
        // whole bean as object1, for any subscriber of that code.
        if (patient != null) {
            EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.POPULAR_DISEASE_UPDATE);
            eventMessageBean.setObject(position);
            eventMessageBean.setObject1(patient);
            EventBus.getDefault().post(eventMessageBean);
        }
    }

    /**
     * Requests page pageNum of the item's comments, with pageSize 10 per page.
     */
    private void getComment() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", keyId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("id", keyId);
        HttpClient.getInstance().getPatientComment(map).subscribe(new BaseObserver<PatientCommentBean>() {
            @Override
            public void onAccept(PatientCommentBean bean, String message) {
                if (bean == null) {
                    ToastUtils.showShort(message);
                    // Steps the page back after a failed load-more so the next attempt retries the
                    // same page. A failure on page 1 changes nothing.
                    if (pageNum > 1) {
                        pageNum--;
                        customRefreshRecyclerView.finishLoadMore();
                    }
                    return;
                }
                List<PatientCommentBean.DataDTO> data = bean.getData();
                if (data != null && !data.isEmpty()) {
                    customRefreshRecyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    // Page 1 is passed to the adapter with the flag true and later pages with
                    // false.
                    if (pageNum == 1) {
                        customRefreshRecyclerView.showRecyclerView();
                        patientDetailCommentAdapter.refreshAdapter(data, true);
                        // A short page is the last one. For example, 7 items < 10 ends load-more
                        // and shows the bottom footer.
                        if (data.size() < pageSize) {
                            customRefreshRecyclerView.setLoadMoreEnabled(false);
                            llBottom.setVisibility(View.VISIBLE);
                        }
                    } else {
                        customRefreshRecyclerView.finishLoadMore();
                        patientDetailCommentAdapter.refreshAdapter(data, false);
                        if (data.size() < pageSize) {
                            customRefreshRecyclerView.setLoadMoreEnabled(false);
                            llBottom.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // An empty later page keeps the loaded comments and ends loading more.
                    if (pageNum == 1) {
                        // An empty first page hides the list and footer and shows the no-data
                        // view.
                        customRefreshRecyclerView.setVisibility(View.GONE);
                        llBottom.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        customRefreshRecyclerView.finishLoadMore();
                        customRefreshRecyclerView.setLoadMoreEnabled(false);
                        llBottom.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Fetches all replies of one comment in a single page of 999. It shares the map field, which
     * is cleared first.
     */
    private void getReplay(int position, String id, int patientId) {
        map.clear();
        map.put("pageNum", 1);
        map.put("pageSize", 999);
        map.put("parentId", id);
        map.put("patientId", patientId);
        HttpClient.getInstance().getParentComment(map).subscribe(new BaseObserver<PatientCommentBean>() {
            @Override
            public void onAccept(PatientCommentBean bean, String message) {
                if (bean == null) {
                    ToastUtils.showShort(message);
                    return;
                }
                List<PatientCommentBean.DataDTO> data = bean.getData();
                // More than three replies marks the comment as able to load more. This method
                // never sets the flag back to false.
                if (data != null && !data.isEmpty() && data.size() > 3) {
                    patientDetailCommentAdapter.getData1().get(position).setCanLoadMore(true);
                }
                // The reply list is passed to the adapter for that row even when it is null or
                // empty.
                patientDetailCommentAdapter.updateReply(data, position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the like and favorite counters register this activity as click listener.
        if (v.getId() == R.id.tv_like) {
            addLike(keyId);
        } else if (v.getId() == R.id.tv_favorite) {
            follow();
        }
    }

    /**
     * The response data tells whether the item is now followed, and the icon, colour and count are
     * switched to match.
     */
    private void follow() {
        map.clear();
        map.put("type", 4);
        map.put("id", keyId);
        HttpClient.getInstance().addFollowPatient(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean bean, String message) {
                if (bean == null) {
                    ToastUtils.showShort(message);
                    return;
                }
                if (bean.getCode() == 0) {
                    Drawable drawable;
                    // The data is turned into text and parsed. Only "true", in any letter case,
                    // counts as followed, and null or any other value counts as not followed.
                    if (Boolean.parseBoolean(String.valueOf(bean.getData()))) {
                        drawable = ContextCompat.getDrawable(PatientDetailActivity.this, com.velbera.lib_base.R.mipmap.icon_follow_true_yellow_n);
                        tvFavorite.setTextColor(getColor(com.velbera.lib_base.R.color.color_f2a744));
                        if (patient != null) {
                            patient.getData().setFavoriteCount(patient.getData().getFavoriteCount() + 1);
                            tvFavorite.setText("" + Utils.formatToWan(patient.getData().getFavoriteCount()));
                        }
                    } else {
                        drawable = ContextCompat.getDrawable(PatientDetailActivity.this, com.velbera.lib_base.R.mipmap.icon_follow_n);
                        tvFavorite.setTextColor(getColor(R.color.black));
                        // The count is lowered only when it is above zero, so it never drops below
                        // zero.
                        if (patient != null && patient.getData().getFavoriteCount() > 0) {
                            patient.getData().setFavoriteCount(patient.getData().getFavoriteCount() - 1);
                            tvFavorite.setText("" + Utils.formatToWan(patient.getData().getFavoriteCount()));
                        }
                    }
                    tvFavorite.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tvFavorite.setCompoundDrawablePadding(ConvertUtils.dp2px(10));
                }
                // The update event is posted whenever a detail bean is loaded, even when the
                // response code was not 0.
                if (patient != null) {
                    EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.POPULAR_DISEASE_UPDATE);
                    eventMessageBean.setObject(position);
                    eventMessageBean.setObject1(patient);
                    EventBus.getDefault().post(eventMessageBean);
                }
            }
        });
    }

    /**
     * 删除评论
     */
    private void deleteReply(int id, int position, int childPosition) {
        // Deletes a top-level comment or a nested reply by id, then updates the adapter data.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        HttpClient.getInstance().deletePatientReply(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean bean, String message) {
                if (bean == null) {
                    ToastUtils.showShort(message);
                    return;
                }
                if (bean.getCode() == 0) {
                    commentId = "";
                    childId = 0;
                    ToastUtils.showShort("删除评论成功");
                    // The adapter data is deep-copied through Gson using this type token, the copy
                    // is edited, and then it replaces the adapter data.
                    Type type = new TypeToken<List<PatientCommentBean.DataDTO>>() {
                    }.getType();
                    List<PatientCommentBean.DataDTO> list = CloneUtils.deepClone(patientDetailCommentAdapter.getData1(), type);
                    if (childPosition < 0) {
                        // A top-level comment is removed locally. A nested reply is not removed
                        // here. Instead, that comment's replies are reloaded from the server.
                        list.remove(position);
                    } else {
                        // commentPosition equals position here, since showPopupWindow set it.
                        // patientid comes from keyId in that same popup path.
                        getReplay(commentPosition, list.get(position).getId() + "", patientid);
                    }
                    patientDetailCommentAdapter.setData1(list);
                    patientDetailCommentAdapter.notifyDataSetChanged();
                    // Deleting the last top-level comment switches to the no-data view.
                    if (list.size() == 0) {
                        customRefreshRecyclerView.setVisibility(View.GONE);
                        llBottom.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    /**
     * Whatever the response, getDetail reloads the item so the like icon, colour and counts come
     * from the server. Errors are swallowed silently.
     */
    private void addLike(String patientId) {
        map.clear();
        map.put("patientId", patientId);
        HttpClient.getInstance().addLikePatient(map).subscribe(new BaseObserver<BaseBean>() {
            @Override
            public void onAccept(BaseBean bean, String message) {
                getDetail();
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Only defers alerts to the default handling, so JavaScript alert() behaves as it would
     * without a custom client.
     */
    WebChromeClient client = new WebChromeClient() {
        //属性解释
        //WebView view  绑定的WebView组件
        //String url  加载的URL地址
        //String message  希望浏览器弹出提示框中的信息
        //JsResult result：用于通知JS代码的状态，如JS中调用alert()时，需要用户操作后才能继续执行，此时JS就需要根据result参数的值确定是否继续执行
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    };

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, the activity stays open.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback whenever the screen leaves the foreground.
        JzvdStd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending go-top refresh and every other message on uiHandler before the
        // WebView is stopped and destroyed.
        super.onDestroy();
        // 确保移除所有回调，避免内存泄漏
        if (pendingUpdate != null) {
            uiHandler.removeCallbacks(pendingUpdate);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
    }

}

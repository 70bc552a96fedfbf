/*
 * Displays one information article by its keyId, with its comment thread, follow toggle and a
 * bottom comment bar that slides in near the end of the page. initData fetches the article,
 * reports a view count and loads the first comment page. The article is built into an HTML string
 * for the WebView, and comments go into a paged list. The comment target is kept in the shared
 * fields commentId, childId, commentPosition and patientid, which the adapter callbacks set before
 * the send action reads them. A NestedScrollView listener drives the go-to-top button and the
 * slideUp/slideDown animations of the input bar.
 */
package com.velbera.jieyi.module_popular.ui.activity.information;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Handler;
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.blankj.utilcode.util.CloneUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.popular.InfoDetailBean;
import com.velbera.jieyi.module_data.popular.PatientCommentBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.adapter.patient.PatientDetailCommentAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.popupwindow.OperateCommentPopupWindow;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Opened through the router by this path; the caller is expected to supply the "keyId" and "index"
 * string extras read in initData.
 */
@Route(path = "/popular/information/detail")
public class InformationDetailActivity extends BaseActivity {

    private WebView webView;
    private NestedScrollView nestedScrollView;
    private ImageView imgGoTop;
    private TextView tvFavorite;
    /**
     * keyId is the article id sent with every request; index is only forwarded as the message of
     * the follow event posted by addPatient.
     */
    private String keyId, index;
    private CustomRefreshRecyclerView customRefreshRecyclerView;
    private PatientDetailCommentAdapter patientDetailCommentAdapter;
    private WebSettings webSettings = null;
    private RoundRelativeLayout llInputCommend;
    private LinearLayout llBottom, llCommend, llNoData;
    private EditText editComment;
    /**
     * An empty or null value means the send action posts a new top-level comment; otherwise it
     * posts a reply to this comment id.
     */
    private String commentId;
    /**
     * A reply target inside a thread; when above 0, addReplyComment sends it as "applyId", and 0
     * means the reply goes to the top-level comment itself.
     */
    private int childId;
    /**
     * Index into the adapter's top-level list of the comment being replied to or deleted, used
     * after the request returns to refresh that row's replies.
     */
    private int commentPosition;
    private int patientid;
    /**
     * About one frame at 60 fps, in milliseconds; scroll events closer together than this are
     * throttled unless the scroll jumped by more than 100 px.
     */
    private static final long MIN_UPDATE_INTERVAL = 16;
    private long lastUpdateTime = 0;
    /**
     * Starts at -1 so the first scroll event always counts as a large jump from the last processed
     * position.
     */
    private int lastProcessedScrollY = -1;
    private Handler uiHandler = new Handler();
    /**
     * The trailing update posted 100 ms after the latest scroll event; each new event cancels the
     * previous one, so it runs only once scrolling pauses.
     */
    private Runnable pendingUpdate = null;
    /**
     * Shared request map reused by addPatient and addCount; each clears it before filling it.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Comment paging: pageNum starts at 1, and a page shorter than pageSize marks the last page.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    /**
     * Each flag is true only while its slide animation runs, which keeps the scroll listener from
     * starting the same slide again mid-animation.
     */
    private boolean isUpFinish = false, isDownFinish = false;
    
    /**
     * Set the first time a global layout pass runs after the page loads, so the short-content
     * check in checkScrollViewHeightOnce happens only once.
     */
    private boolean hasCheckedScrollViewHeight = false;
    private boolean isScrolling = false;
    /**
     * Passes JavaScript alerts to the default WebChromeClient behaviour.
     */
    WebChromeClient client = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    };

    /**
     * Supplies the layout resource that BaseActivity inflates for this screen.
     */
    @Override
    protected int intiLayout() {
        return R.layout.activity_information_detail;
    }
    
    /**
     * Posts on a new Handler each time, so these runnables are not the ones cleared from uiHandler
     * in onDestroy.
     */
    private void delayExecute(Runnable runnable, long delay) {
        new Handler().postDelayed(runnable, delay);
    }

    /**
     * Binds the views, configures the WebView, wires the comment adapter callbacks and installs
     * the scroll listener that controls the go-to-top button and the input bar.
     */
    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.wb_id);
        webSettings = webView.getSettings();
        // JavaScript and DOM storage are on so scripts inside the article markup can run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Lets the page load http resources even though it is shown inside the WebView.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        
        // After the article finishes loading, checks whether the content is short enough to fit
        // without scrolling; in that case no scroll event would reveal the input bar.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                checkScrollViewHeightOnce();
            }
        });
        webView.setWebChromeClient(client);
        
        customRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);
        nestedScrollView = findViewById(R.id.scrollView);
        imgGoTop = findViewById(R.id.img_go_top);
        imgGoTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nestedScrollView.smoothScrollTo(0, 0);
            }
        });
        tvFavorite = findViewById(R.id.tv_favorite);
        tvFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addPatient();
            }
        });
        llInputCommend = findViewById(R.id.rl_bottom);
        llCommend = findViewById(R.id.ll_commend);
        llNoData = findViewById(R.id.ll_no_data);
        llBottom = findViewById(R.id.ll_bottom);
        editComment = findViewById(R.id.edit_comment);
        // Gives the input a light grey pill background with a 20 dp corner radius.
        editComment.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(20), getColor(com.velbera.lib_base.R.color.color_F5F5F5)));
        editComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Handles only the keyboard's send action; returning true consumes it, and other
                // actions fall through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // With no reply target chosen, the text becomes a new top-level comment;
                    // otherwise it is sent as a reply to commentId.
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
            public boolean onLongClick(View view) {
                showKeyboard();
                // Returning false lets the EditText's own long-press handling, such as text
                // selection, still run after the keyboard opens.
                return false;
            }
        });
        
        // The adapter reports row events through these callbacks, and each one records the target
        // position and ids in fields before a request is made.
        patientDetailCommentAdapter = new PatientDetailCommentAdapter(this, new PatientDetailCommentAdapter.CommentClick() {
            @Override
            public void openReply(int position, Long id , int patientId) {
                // Loads the full reply list for the top-level comment at position; the numeric id
                // is sent as a string parent id.
                getReplay(position, id + "", patientId);
            }

            @Override
            public void onReplyComment(String commentId, int position, int patientId) {
                // Replying to a top-level comment: childId is reset to 0 so no "applyId" is sent.
                InformationDetailActivity.this.commentId = commentId + "";
                childId = 0;
                commentPosition = position;
                patientid = patientId;
                editComment.requestFocus();
                showKeyboard();
            }

            @Override
            public void onReplyComment(String commentId, int position, int patientId, int commentId2) {
                // Replying to a reply inside a thread: commentId2 becomes childId and is sent as
                // "applyId", while commentId stays the top-level comment.
                InformationDetailActivity.this.commentId = commentId + "";
                childId = commentId2;
                commentPosition = position;
                patientid = patientId;
                editComment.requestFocus();
                showKeyboard();
            }

            // Opens the comment action popup; a negative childPosition refers to the top-level
            // comment at position, otherwise to reply childPosition in its thread.
            @Override
            public void showPopupWindow(int position, int childPosition) {
                String content;
                boolean canDelete;
                // userId falls back to -1 when no user is stored.
                int userId = SharedPreferencesUtil.getInt(InformationDetailActivity.this, "userInfo", "userId", -1);
                final String replyCommentId = patientDetailCommentAdapter.getData1().get(position).getId() + "";
                commentPosition = position;
                patientid = Integer.parseInt(keyId);
                if (childPosition < 0) {
                    content = patientDetailCommentAdapter.getData1().get(position).getContent();
                    // Delete is offered only when the stored user id matches the comment's author.
                    canDelete = userId == patientDetailCommentAdapter.getData1().get(position).getUserId();
                    childId = 0;
                } else {
                    content = patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).getContent();
                    canDelete = userId == patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).getUserId();
                    childId = patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).getId();
                }
                new XPopup.Builder(InformationDetailActivity.this)
                        .asCustom(new OperateCommentPopupWindow(InformationDetailActivity.this, content, canDelete, new OperateCommentPopupWindow.OnOperate() {
                            @Override
                            public void onDelete() {
                                new XPopup.Builder(InformationDetailActivity.this)
                                        .asCustom(new ConfirmPopupWindow(InformationDetailActivity.this, "提示", "您确定要删除此评论？", "取消", "确定", new ConfirmPopupWindow.OnClickListener() {
                                            @Override
                                            public void onConfirm() {
                                                // The id is read again on confirm from the adapter's
                                                // data at that moment, rather than from a value
                                                // captured when the popup opened.
                                                int commentId;
                                                if (childPosition < 0) {
                                                    commentId = patientDetailCommentAdapter.getData1().get(position).getId();
                                                } else {
                                                    commentId = patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).getId();
                                                }
                                                deleteReply(commentId, position, childPosition);
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        }))
                                        .show();
                            }

                            @Override
                            public void onReply() {
                                // Sets the top-level comment as the reply target; childId keeps
                                // the value set above, so replying from a reply's popup sends that
                                // reply's id as "applyId".
                                commentId = replyCommentId;
                                editComment.requestFocus();
                                showKeyboard();
                            }
                        })).show();
            }

            @Override
            public void onChildReplyLike(int id, int childPosition, int position) {
                // The adapter gives childPosition before position, and they are swapped here to
                // match addReplyLike's parameter order.
                addReplyLike(id + "", position, childPosition);
            }
        });
        // Puts a 1 dp light grey divider between comment rows.
        customRefreshRecyclerView.setItemDecoration(DividerItemDecoration.VERTICAL, getColor(com.velbera.lib_base.R.color.color_F3F3F3), ConvertUtils.dp2px(1));
        customRefreshRecyclerView.setAdapter(patientDetailCommentAdapter);
        customRefreshRecyclerView.setLoadMoreEnabled(true);
        
        // Each load-more request moves to the next page; getComment rolls pageNum back if the
        // request fails.
        customRefreshRecyclerView.setOnLoadMoreListener(new CustomRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNum++;
                getComment();
                customRefreshRecyclerView.finishLoadMore();
            }
        });
        
        // On each scroll the listener updates the go-to-top button and shows or hides the input
        // bar depending on whether the view is near the bottom.
        nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            // Near-bottom state from the previous event, so slides start on the edge where the
            // state changes and not on every event.
            private boolean wasNearBottom = false;
            // Makes the content-fits-on-screen check run on the first scroll event only.
            private boolean hasInitialCheck = false;
            
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                long currentTime = System.currentTimeMillis();

                // Cancels the trailing update queued by the previous event, so only the newest one
                // stays queued.
                if (pendingUpdate != null) {
                    uiHandler.removeCallbacks(pendingUpdate);
                }

                isScrolling = true;
                
                // Updates the button immediately whenever the scroll crosses the 20 px line in
                // either direction, even if the throttle below would skip it.
                if ((scrollY > 20 && oldScrollY <= 20) || (scrollY <= 20 && oldScrollY > 20)) {
                    updateGoTopButtonVisibility(scrollY);
                }
                // For example, events 10 ms apart with only 30 px of movement are skipped, while a
                // 150 px jump updates at once regardless of timing.
                if (currentTime - lastUpdateTime >= MIN_UPDATE_INTERVAL ||
                        Math.abs(scrollY - lastProcessedScrollY) > 100) {
                    updateGoTopButtonVisibility(scrollY);
                    lastUpdateTime = currentTime;
                    lastProcessedScrollY = scrollY;
                }

                // Runs 100 ms after the last event and reads the real scroll position, so the
                // button ends up correct after a fling stops.
                pendingUpdate = new Runnable() {
                    @Override
                    public void run() {
                        updateGoTopButtonVisibility(nestedScrollView.getScrollY());
                        isScrolling = false;
                    }
                };

                uiHandler.postDelayed(pendingUpdate, 100);
                
                // Also sets the visibility directly from scrollY, with the same 20 px threshold as
                // updateGoTopButtonVisibility.
                if (scrollY > 20) {
                    if (imgGoTop.getVisibility() == View.GONE) {
                        imgGoTop.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (imgGoTop.getVisibility() == View.VISIBLE) {
                        imgGoTop.setVisibility(View.GONE);
                    }
                }

                int scrollViewHeight = nestedScrollView.getHeight();
                int contentHeight = nestedScrollView.getChildAt(0).getHeight();

                // Measures the distance left to scroll. For example, content 3000 px high in a
                // 1800 px viewport scrolled to 850 leaves 350 px, which is under 400, so the view
                // counts as near the bottom.
                boolean isNearBottom = contentHeight - scrollViewHeight - scrollY < 400;

                if (!hasInitialCheck) {
                    hasInitialCheck = true;

                    // If everything fits in the viewport, the user can never reach the bottom by
                    // scrolling, so the bar is shown straight away.
                    if (contentHeight <= scrollViewHeight) {
                        if (llInputCommend.getVisibility() == View.GONE && !isUpFinish) {
                            slideUp();
                        }
                    }
                }

                // Slides the bar up on entering the bottom zone and down on leaving it, and skips
                // either slide while one is already running or the bar is already in that state.
                if (isNearBottom && !wasNearBottom) {
                    if (!isUpFinish && llInputCommend.getVisibility() == View.GONE) {
                        slideUp();
                    }
                } else if (!isNearBottom && wasNearBottom) {
                    if (!isDownFinish && llInputCommend.getVisibility() == View.VISIBLE) {
                        slideDown();
                    }
                }

                // Covers cases where the edge was missed, for example when a slideUp was blocked
                // by a running animation; the bar comes up later while the view stays near the
                // bottom.
                if (isNearBottom) {
                    if (llInputCommend.getVisibility() == View.GONE && !isUpFinish) {
                        slideUp();
                    }
                }

                wasNearBottom = isNearBottom;
            }
        });
    }

    /**
     * Shows the button above 20 px and hides it at or below 20 px; it changes visibility only when
     * needed, to avoid redundant calls.
     */
    private void updateGoTopButtonVisibility(int scrollY) {
        if (scrollY > 20) {
            if (imgGoTop.getVisibility() != View.VISIBLE) {
                imgGoTop.setVisibility(View.VISIBLE);
            }
        } else {
            if (imgGoTop.getVisibility() != View.GONE) {
                // Reads the live scroll position before hiding, because a delayed call can pass a
                // scrollY that is out of date.
                if (nestedScrollView != null && nestedScrollView.getScrollY() <= 20) {
                    imgGoTop.setVisibility(View.GONE);
                }
            }
        }
    }
    
    /**
     * After the page load, waits for the next layout of the scroll content and shows the input bar
     * if the content is no taller than the viewport.
     */
    private void checkScrollViewHeightOnce() {
        if (hasCheckedScrollViewHeight) return;
        
        if (nestedScrollView == null) return;
        
        View childView = nestedScrollView.getChildAt(0);
        if (childView != null) {
            childView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // More than one global layout callback can arrive before the listener is
                    // removed, so the flag makes the work happen once.
                    if (hasCheckedScrollViewHeight) return;
                    hasCheckedScrollViewHeight = true;
                    
                    // Waits 300 ms so the WebView's rendered height has time to settle before the
                    // heights are compared.
                    delayExecute(new Runnable() {
                        @Override
                        public void run() {
                            if (childView.getHeight() <= nestedScrollView.getHeight()) {
                                if (llInputCommend.getVisibility() == View.GONE && !isUpFinish) {
                                    slideUp();
                                }
                            }
                        }
                    }, 300);
                    
                    // Unregisters itself so later layouts of this view don't call it again.
                    childView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }
    
    /**
     * Makes the bar visible and animates it from 300 px below its resting place up to 0 over 500
     * ms; isUpFinish stays true until the animation ends.
     */
    private void slideUp() {
        isUpFinish = true;
        llInputCommend.setVisibility(View.VISIBLE);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(llInputCommend, "translationY", 300f, 0f);
        animator2.setDuration(500);
        animator2.setInterpolator(new DecelerateInterpolator());
        animator2.start();
        animator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isUpFinish = false;
            }
        });
    }
    
    /**
     * Animates the bar 300 px down over 500 ms and hides it only at the end, so it stays visible
     * while it slides out.
     */
    private void slideDown() {
        isDownFinish = true;
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(llInputCommend, "translationY", 0f, 300f);
        animator2.setDuration(500);
        animator2.setInterpolator(new DecelerateInterpolator()); // 开始的速度比较快 之后变慢
        animator2.start();
        animator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                llInputCommend.setVisibility(View.GONE);
                isDownFinish = false;
            }
        });
    }

    /**
     * Reads the extras, then starts three independent requests: article detail, view count and the
     * first comment page.
     */
    @Override
    protected void initData() {
        keyId = getIntent().getStringExtra("keyId");
        index = getIntent().getStringExtra("index");
        getDetail();
        addCount();
        getComment();
    }

    /**
     * Requests the article by id and, on success, fills the follow button and loads the article
     * into the WebView as a self-contained HTML page.
     */
    private void getDetail() {
        Map<String, Object> map1 = new LinkedHashMap<>();
        map1.put("id", keyId);
        HttpClient.getInstance().getInfoDetail(map1)
                .subscribe(new BaseObserver<InfoDetailBean>() {
                    @Override
                    public void onAccept(InfoDetailBean resultBean, String msg) {
                        // A null result carries only a message, which is shown as a toast and
                        // stops the method.
                        if (resultBean == null) {
                            ToastUtils.showShort(msg);
                            return;
                        }
                        tvFavorite.setVisibility(View.VISIBLE);
                        // This label is the text that addPatient later parses to add or subtract
                        // one after a follow toggle.
                        tvFavorite.setText(Utils.formatToWan(resultBean.getData().getFollowCount()) + "");
                        String title = resultBean.getData().getTitle();
                        String date = "";
                        // Shows the publish date when one is set (above 0), otherwise the creation
                        // date, both as yyyy-MM-dd.
                        if (resultBean.getData().getPublishTime() > 0) {
                            date = TimeUtils.millis2String(resultBean.getData().getPublishTime(), new SimpleDateFormat("yyyy-MM-dd"));
                        } else {
                            date = TimeUtils.millis2String(resultBean.getData().getCreatedTime(), new SimpleDateFormat("yyyy-MM-dd"));
                        }
                        String address = resultBean.getData().getIp();
                        String content = resultBean.getData().getContext();
                        setTitleBarTitle("资讯详情");
                        Drawable drawable;
                        if (resultBean.getData().getFollow()) {
                            drawable = ContextCompat.getDrawable(InformationDetailActivity.this, com.velbera.lib_base.R.mipmap.icon_follow_true_yellow_n);
                            tvFavorite.setTextColor(getColor(com.velbera.lib_base.R.color.color_f2a744));
                        } else {
                            drawable = ContextCompat.getDrawable(InformationDetailActivity.this, com.velbera.lib_base.R.mipmap.icon_follow_n);
                            tvFavorite.setTextColor(getColor(R.color.black));
                        }
                        // 设置左侧图标
                        tvFavorite.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        // 设置图标和文字的间距
                        tvFavorite.setCompoundDrawablePadding(ConvertUtils.dp2px(5));
                        // Title, date and IP go through htmlText so they show as plain text; the
                        // article body is inserted as markup, so its tags and images render,
                        // styled by the inline CSS above.
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("<!DOCTYPE html><html lang=\"zh-CN\"><head><meta charset=\"UTF-8\">" +
                                "<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">" +
                                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">" +
                                "<title>资讯详情</title>" +
                                "<style>* {margin: 0;padding: 0;box-sizing:border-box;}body {width: 100vw;padding: 20px;}h2 { font-size: 18px; font-weight: 700; text-align: center; margin-bottom: 15px;}p { font-size: 14px;word-break: break-all; margin-bottom: 10px;}img { display: block; min-width: 50vw; max-width: 90vw; margin: 0 auto;}</style></head><body><h2>")
                                .append(htmlText(title))
                                .append("</h2>").append("<p style=\"text-align: left; font-size: 14px;\">")
                                .append(htmlText(date))
                                .append(" ")
                                .append(htmlText(address))
                                .append("</p>")
                                .append(content)
                                .append("</body></html>");
                        // A null base URL means relative links in the body have no page address to
                        // resolve against.
                        webView.loadDataWithBaseURL(null, String.valueOf(stringBuilder), "text/html", "UTF-8", null);
                    }
                });
    }

    /**
     * String.valueOf turns a null value into the text "null" before escaping, so a missing field
     * shows as that word and never fails.
     */
    private static String htmlText(String text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    /**
     * Fetches one page of top-level comments for this article; page 1 replaces the list, and later
     * pages are appended.
     */
    private void getComment() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", 1);
        map.put("id", keyId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        HttpClient.getInstance()
                .getDiseaseCommentList(map)
                .subscribe(new BaseObserver<PatientCommentBean>() {
                    @Override
                    public void onAccept(PatientCommentBean result, String msg) {
                        if (result == null) {
                            ToastUtils.showShort(msg);
                            // On failure, a load-more request rolls pageNum back so the next
                            // attempt asks for the same page again.
                            if (pageNum > 1) {
                                pageNum--;
                                customRefreshRecyclerView.finishLoadMore();
                            }
                            return;
                        }
                        if (result.getData() != null) {
                            List<PatientCommentBean.DataDTO> list = result.getData();
                            if (list != null && !list.isEmpty()) {
                                customRefreshRecyclerView.setVisibility(View.VISIBLE);
                                llNoData.setVisibility(View.GONE);
                                // Page 1 replaces the adapter data (true); later pages append to
                                // it (false).
                                if (pageNum == 1) {
                                    customRefreshRecyclerView.showRecyclerView();
                                    patientDetailCommentAdapter.refreshAdapter(list, true);
                                } else {
                                    customRefreshRecyclerView.finishLoadMore();
                                    patientDetailCommentAdapter.refreshAdapter(list, false);
                                }

                                // 检查是否还有更多数据
                                if (list.size() < pageSize) {
                                    customRefreshRecyclerView.setLoadMoreEnabled(false);
                                    llBottom.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // 没有数据时显示空视图
                                if (pageNum == 1) {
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
                    }
                });
    }

    /**
     * Posts a reply under the top-level comment commentId; on success it clears the input and
     * reply target, increments the row's count, and reloads that comment's replies.
     */
    private void addReplyComment(String commentId) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("commentId", commentId);
        map.put("patientId", keyId);
        map.put("content", editComment.getText().toString());
        map.put("type", 1);
        // Only replies aimed at a reply within the thread carry "applyId".
        if (childId > 0){
            map.put("applyId", childId);
        }
        HttpClient.getInstance()
                .addDiseaseReply(map)
                .subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean result, String msg) {
                        if (result == null) {
                            ToastUtils.showShort(msg);
                            return;
                        }
                        if (result.getCode() == 0) {
                            hideKeyboard();
                            InformationDetailActivity.this.commentId = "";
                            childId = 0;
                            editComment.setText("");
                            editComment.clearFocus();
                            // Guards against commentPosition pointing past the list, for example
                            // after the list was reloaded while the reply was being sent.
                            if (patientDetailCommentAdapter.getData1().size() > commentPosition) {
                                patientDetailCommentAdapter.getData1().get(commentPosition).setCommentCount(patientDetailCommentAdapter.getData1().get(commentPosition).getCommentCount() + 1);
                                patientDetailCommentAdapter.getData1().get(commentPosition).setOpen(true);
                                patientDetailCommentAdapter.getData1().get(commentPosition).setPageNum(1);
                            }
                            // Uses the method parameter, which still holds the replied-to id,
                            // since only the field was cleared above.
                            getReplay(commentPosition, commentId, patientid);
                        }
                    }
                });
    }

    /**
     * Posts a new top-level comment; empty text only shows a toast and sends nothing.
     */
    private void addReply() {
        if (StringUtils.isEmpty(editComment.getText().toString())) {
            ToastUtils.showShort("请输入评论内容");
        } else {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("content", editComment.getText().toString());
            map.put("patientId", keyId);
            map.put("type", 1);
            HttpClient.getInstance()
                    .addDiseaseContent(map)
                    .subscribe(new BaseObserver<NetObjectBean>() {
                        @Override
                        public void onAccept(NetObjectBean result, String msg) {
                            if (result == null) {
                                ToastUtils.showShort(msg);
                                return;
                            }
                            if (result.getCode() == 0) {
                                hideKeyboard();
                                editComment.setText("");
                                editComment.clearFocus();
                                // Goes back to the first page and turns load-more on again, since
                                // an earlier short page may have turned it off, then reloads so
                                // the new comment appears.
                                pageNum = 1;
                                customRefreshRecyclerView.setLoadMoreEnabled(true);
                                getComment();
                            }
                        }
                    });
        }
    }

    /**
     * Fetches all replies of one top-level comment in a single page of up to 999 and passes them
     * to the adapter row at position.
     */
    private void getReplay(int position, String id, int patientId) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 999);
        map.put("parentId", id);
        map.put("patientId", patientId);
        map.put("type", 1);
        HttpClient.getInstance()
                .getDiseaseComment(map)
                .subscribe(new BaseObserver<PatientCommentBean>() {
                    @Override
                    public void onAccept(PatientCommentBean t, String msg) {
                        if (t == null) {
                            ToastUtils.showShort(msg);
                            return;
                        }
                        List<PatientCommentBean.DataDTO> list = t.getData();
                        if (list != null && !list.isEmpty()) {
                            // More than three replies marks the row as able to expand.
                            if (list.size() > 3) {
                                patientDetailCommentAdapter.getData1().get(position).setCanLoadMore(true);
                            }
                        }
                        // Runs even when the list is null or empty, so the adapter can clear the
                        // row's replies.
                        patientDetailCommentAdapter.updateReply(list, position);
                    }
                });
    }

    /**
     * Deletes a comment or reply by id and, on success, updates the list from a deep copy of the
     * adapter data.
     */
    private void deleteReply(int commentId, int position, int childPosition) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", commentId);
        map.put("type", 1);
        HttpClient.getInstance()
                .deleteDiseaseComment(map)
                .subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean result, String msg) {
                        if (result == null) {
                            ToastUtils.showShort(msg);
                            return;
                        }
                        if (result.getCode() == 0) {
                            InformationDetailActivity.this.commentId = "";
                            childId = 0;
                            ToastUtils.showShort("删除评论成功");
                            // The TypeToken gives the generic list type that CloneUtils needs to
                            // rebuild the copied list.
                            Type t = new TypeToken<List<PatientCommentBean.DataDTO>>() {
                            }.getType();
                            List<PatientCommentBean.DataDTO> list = CloneUtils.deepClone(patientDetailCommentAdapter.getData1(), t);
                            // A top-level delete removes the row locally; a reply delete instead
                            // refetches that thread's replies from the server.
                            if (childPosition < 0) {
                                list.remove(position);
                            } else {
                                getReplay(commentPosition, list.get(position).getId() + "", patientid);
                            }
                            patientDetailCommentAdapter.setData1(list);
                            patientDetailCommentAdapter.notifyDataSetChanged();
                            // Deleting the last top-level comment switches to the empty view.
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
     * Toggles a like on the server and then flips the local state. For example, an unliked comment
     * with 5 likes becomes liked with 6; a negative commentPosition refers to the top-level
     * comment itself.
     */
    private void addReplyLike(String id, int position, int commentPosition) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("type", 1);
        HttpClient.getInstance()
                .addDiseaseCommentLike(map)
                .subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean result, String msg) {
                        if (result == null) {
                            ToastUtils.showShort(msg);
                            return;
                        }
                        if (result.getCode() == 0) {
                            if (commentPosition < 0) {
                                boolean isLike = !patientDetailCommentAdapter.getData1().get(position).isLike();
                                int likeCount = patientDetailCommentAdapter.getData1().get(position).getLikesCount();
                                if (isLike) {
                                    likeCount++;
                                } else {
                                    likeCount--;
                                }
                                patientDetailCommentAdapter.getData1().get(position).setLikesCount(likeCount);
                                patientDetailCommentAdapter.getData1().get(position).setLike(isLike);
                            } else {
                                boolean isLike = !patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(commentPosition).isLike();
                                int likeCount = patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(commentPosition).getLikesCount();
                                if (isLike) {
                                    likeCount++;
                                } else {
                                    likeCount--;
                                }
                                patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(commentPosition).setLikesCount(likeCount);
                                patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(commentPosition).setLike(isLike);

                                // The same reply is also updated in the row's full reply list at
                                // the same index, keeping both lists in step.
                                patientDetailCommentAdapter.getData1().get(position).getAllCommentRely().get(commentPosition).setLikesCount(likeCount);
                                patientDetailCommentAdapter.getData1().get(position).getAllCommentRely().get(commentPosition).setLike(isLike);
                            }
                            // Redraws only the affected top-level row.
                            patientDetailCommentAdapter.notifyItemChanged(position);
                        }
                    }
                });
    }

    /**
     * Toggles following (type 6) for this article; the response data is read as a boolean for the
     * new state, and the result is posted as an EventBus event.
     */
    private void addPatient() {
        map.clear();
        map.put("type", 6);
        map.put("id", keyId);
        HttpClient.getInstance()
                .addFollowPatient(map)
                .subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean objectBean, String msg) {
                        if (objectBean == null) {
                            ToastUtils.showShort(msg);
                            return;
                        }
                        if (objectBean.getCode() == 0) {
                            EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.POPULAR_UPDATE);
                            eventMessageBean.setMessage(index);
                            Drawable drawable;
                            // A data value whose text is "true" means now followed; any other
                            // value, including null, is treated as not followed.
                            if (Boolean.parseBoolean(String.valueOf(objectBean.getData()))) {
                                drawable = ContextCompat.getDrawable(InformationDetailActivity.this, com.velbera.lib_base.R.mipmap.icon_follow_true_yellow_n);
                                tvFavorite.setTextColor(getColor(com.velbera.lib_base.R.color.color_f2a744));
                                // Object 1 marks followed and 2 marks unfollowed; the event
                                // message carries index from the launching intent.
                                eventMessageBean.setObject(1);
                                // An abbreviated label cannot be parsed as an integer and is left as it is.
                                try {
                                    tvFavorite.setText(Integer.parseInt(tvFavorite.getText().toString()) + 1 + "");
                                } catch (NumberFormatException ignored) {
                                }
                            } else {
                                drawable = ContextCompat.getDrawable(InformationDetailActivity.this, com.velbera.lib_base.R.mipmap.icon_follow_n);
                                tvFavorite.setTextColor(getColor(R.color.black));
                                eventMessageBean.setObject(2);
                                // The count never goes below 0 when unfollowing. An abbreviated
                                // label is left as it is.
                                try {
                                    if (Integer.parseInt(tvFavorite.getText().toString()) > 0) {
                                        tvFavorite.setText(Integer.parseInt(tvFavorite.getText().toString()) - 1 + "");
                                    }
                                } catch (NumberFormatException ignored) {
                                }
                            }
                            // 设置左侧图标
                            tvFavorite.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            // 设置图标和文字的间距
                            tvFavorite.setCompoundDrawablePadding(ConvertUtils.dp2px(10));
                            // Posted only after a successful toggle, with the event's state
                            // matching the icon just set.
                            EventBus.getDefault().post(eventMessageBean);
                        }
                    }
                });
    }

    /**
     * Reports a view of this article (type 1); the response is ignored.
     */
    private void addCount() {
        map.clear();
        map.put("type", 1);
        map.put("id", keyId);
        HttpClient.getInstance()
                .addCount(map)
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onAccept(Object result, String msg) {
                    }
                });
    }

    /**
     * Removes all pending callbacks on uiHandler, including the trailing scroll update, so none
     * run after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pendingUpdate != null) {
            uiHandler.removeCallbacks(pendingUpdate);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }
}

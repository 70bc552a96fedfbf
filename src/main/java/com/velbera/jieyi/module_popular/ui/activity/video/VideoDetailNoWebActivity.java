/*
 * Shows one video item, received as JSON in the "beanDetail" intent extra, with a JzvdStd player,
 * a header of title, time and counts, and below it a paged list of comments with nested replies.
 * initData parses the item and fills the header, then calls addCount to record a view and
 * getComment to load page 1. The load-more listener raises pageNum before each request. The fields
 * commentId, childId, commentPosition and patientid hold which comment the shared input box
 * targets: adapter callbacks set them, the send action reads them, and a successful reply or
 * delete clears them. Like, follow and view-count results update the views locally, and follow and
 * view-count changes are also posted on EventBus with the "index" extra so other screens can match
 * the item.
 */
package com.velbera.jieyi.module_popular.ui.activity.video;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.blankj.utilcode.util.CloneUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.popular.PatientCommentBean;
import com.velbera.jieyi.module_data.popular.PopularListBean;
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
import com.velbera.lib_base.util.Utils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;

/***
 * 视频页面
 */
@Route(path = "/popular/video/detail")
public class VideoDetailNoWebActivity extends BaseActivity implements TitleBar.onFollowListener {

    private final String TAG = getClass().getSimpleName();
    //视频
    private JzvdStd jzVideoPlayerStandard;
    private ImageView iv_id;
    //标题
    private TextView tv_title;
    //发布时间
    private TextView tv_create_time;
    //播放次数
    private TextView tv_play_num;
    /**
     * Single input for both new top-level comments and replies; the send action chooses between
     * them by whether commentId is empty.
     */
    private EditText editComment;
    private WebView webView;
    private WebSettings webSettings = null;
    private CustomRefreshRecyclerView customRefreshRecyclerView;
    private NestedScrollView nestedScrollView;
    //关注
    private TextView tvFavorite;
    private ImageView imgGoTop;
    /**
     * Parsed from the beanDetail extra in initData; its id and type go into every request, so all
     * network methods below expect initData to have run first.
     */
    private PopularListBean.DataDTO itemBean;
    /**
     * Used only by addCount, which clears it before filling it; every other request builds its own
     * local map.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * pageNum is the top-level comment page last requested, starting at 1. pageSize is also the
     * end test: a page with fewer than 10 entries is taken as the last one.
     */
    private int pageNum = 1, pageSize = 10;
    private PatientDetailCommentAdapter patientDetailCommentAdapter;
    private LinearLayout llNoData, llBottom, llCommend;
    private RelativeLayout llInputCommend;
    /**
     * Id of the top-level comment the input box replies to, kept as a string; null or empty makes
     * the send action post a new top-level comment instead.
     */
    private String commentId;
    /**
     * Id of a reply inside the targeted comment; 0 means none, and addReplyComment sends it as
     * applyId only when it is positive.
     */
    private int childId;
    /**
     * Adapter row of the targeted comment, used to bump its reply count and reload its replies
     * after a reply or delete.
     */
    private int commentPosition;
    /**
     * Passed as patientId when a comment's replies are reloaded; showPopupWindow sets it to the
     * item's own id.
     */
    private int patientid;
    /**
     * Time of the last scroll event that was handled; together with MIN_UPDATE_INTERVAL it drops
     * events that come less than 20 ms after it.
     */
    private long lastUpdateTime = 0L;
    private static final long MIN_UPDATE_INTERVAL = 20; // 最小更新间隔，单位毫秒
    /**
     * The "index" extra, forwarded unchanged as the message of the events posted by addCount and
     * follow.
     */
    private String index;
    /**
     * Each flag is true only while its slide animation runs, so the scroll listener cannot start a
     * second animation of the same kind mid-flight.
     */
    private boolean isUpFinish = false;
    private boolean isDownFinish = false;

    @Override
    protected int intiLayout() {
        return R.layout.activity_video_detail_no_web;
    }

    /**
     * Binds views and registers listeners only. The listeners read itemBean when they fire, which
     * is after initData has parsed it.
     */
    @Override
    protected void initView() {
        jzVideoPlayerStandard = findViewById(R.id.jz_video);
        iv_id = findViewById(R.id.iv_id);
        tv_title = findViewById(R.id.tv_title);
        tv_create_time = findViewById(R.id.tv_create_time);
        tv_play_num = findViewById(R.id.tv_play_num);
        customRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);
        nestedScrollView = findViewById(R.id.scrollView);
        editComment = findViewById(R.id.edit_comment);
        // The follow button is shown and routed to follow() here, but initData hides it again for
        // every item type, leaving tvFavorite as the visible follow control for non-type-2 items.
        getTitleBar().showFollowBtn();
        getTitleBar().setOnFollowListener(this);
        tvFavorite = findViewById(R.id.tv_favorite);
        tvFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow();
            }
        });
        imgGoTop = findViewById(R.id.img_go_top);
        imgGoTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nestedScrollView.smoothScrollTo(0, 0);
            }
        });

        llInputCommend = findViewById(R.id.rl_bottom);
        llCommend = findViewById(R.id.ll_commend);
        llNoData = findViewById(R.id.ll_no_data);
        llBottom = findViewById(R.id.ll_bottom);
        webView = findViewById(R.id.wb_id);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); // 允许https、http混合加载
        // client is an instance field, so its initializer has already run by the time initView is
        // called and it is not null here.
        webView.setWebChromeClient(client);

        editComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action is consumed (returns true); any other action returns
                // false so the default editor handling still runs.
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
            public boolean onLongClick(View view) {
                showKeyboard();
                // Returning false lets the normal long-press behaviour of the EditText, such as
                // text selection, continue after the keyboard is shown.
                return false;
            }
        });

        // Each callback records the target comment in the shared fields before focusing the input,
        // so the next send action knows where the text goes.
        patientDetailCommentAdapter = new PatientDetailCommentAdapter(this, new PatientDetailCommentAdapter.CommentClick() {
            @Override
            public void openReply(int position, Long id, int pid) {
                // Loads every reply of the comment at this row; the boxed id is turned into its
                // decimal string by concatenation.
                getReplay(position, id + "", pid);
            }

            @Override
            public void onReplyComment(String cId, int position, int pid) {
                // childId is cleared here so the reply carries no applyId.
                commentId = cId + "";
                childId = 0;
                commentPosition = position;
                patientid = pid;
                editComment.requestFocus();
                showKeyboard();
            }

            // Unlike the three-argument overload, which clears childId, this one sets it so the
            // reply is sent with an applyId.
            @Override
            public void onReplyComment(String cId, int position, int pid, int applyId) {
                commentId = cId + "";
                childId = applyId;
                commentPosition = position;
                patientid = pid;
                editComment.requestFocus();
                showKeyboard();
            }

            @Override
            public void showPopupWindow(int position, int childPosition) {
                // Falls back to -1 when no userId is stored under userInfo.
                int userId = SharedPreferencesUtil.getInt(VideoDetailNoWebActivity.this, "userInfo", "userId", -1);
                commentPosition = position;
                // patientid is always the item's id on this path, whatever row was pressed.
                patientid = itemBean.getId();
                String content = "";
                boolean isSelf = false;
                if (childPosition < 0) {
                    content = patientDetailCommentAdapter.getData1().get(position).getContent();
                    isSelf = userId == patientDetailCommentAdapter.getData1().get(position).getUserId() ? true : false;
                    childId = 0;
                } else {
                    content = patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).getContent();
                    isSelf = userId == patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).getUserId() ? true : false;
                    childId = patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).getId();
                }
                new XPopup.Builder(VideoDetailNoWebActivity.this).asCustom(new OperateCommentPopupWindow(VideoDetailNoWebActivity.this, content, isSelf, new OperateCommentPopupWindow.OnOperate() {
                    @Override
                    public void onReply() {
                        // commentId is always the top-level comment's id, even when a reply was
                        // pressed; the reply itself is carried by childId, set above.
                        commentId = patientDetailCommentAdapter.getData1().get(position).getId() + "";
                        editComment.requestFocus();
                        showKeyboard();
                    }

                    @Override
                    public void onDelete() {
                        new XPopup.Builder(VideoDetailNoWebActivity.this).asCustom(new ConfirmPopupWindow(VideoDetailNoWebActivity.this, "提示", "您确定要删除此评论？", "取消", "确定"
                                , new ConfirmPopupWindow.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                // Picks the comment id or the reply id with the same childPosition
                                // rule used when the popup opened.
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
            public void onChildReplyLike(int itemId, int childPosition, int position) {
                // The adapter passes (itemId, childPosition, position) while addReplyLike takes
                // (id, position, childPosition), so the order is swapped here.
                addReplyLike(itemId + "", position, childPosition);
            }
        });
        customRefreshRecyclerView.setItemDecoration(1, getColor(com.velbera.lib_base.R.color.color_F3F3F3), ConvertUtils.dp2px(1f));
        customRefreshRecyclerView.setAdapter(patientDetailCommentAdapter);
        // Load-more starts on; getComment turns it off once a short or empty page shows there is
        // nothing left.
        customRefreshRecyclerView.setLoadMoreEnabled(true);
        customRefreshRecyclerView.setOnLoadMoreListener(new CustomRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request. finishLoadMore is called when its data
                // arrives.
                pageNum++;
                getComment();
            }
        });

        nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Throttle: with the last handled event at 100 ms, an event at 115 ms returns
                // early (15 < 20) and one at 125 ms is handled.
                long currentTime = System.currentTimeMillis();
                if ((currentTime - lastUpdateTime) < MIN_UPDATE_INTERVAL) {
                    return;
                }
                lastUpdateTime = currentTime;
                // The go-to-top button is visible whenever the scroll view is away from its top
                // and hidden at scrollY 0; the visibility checks avoid redundant setVisibility
                // calls.
                if (scrollY > 0) {
                    if (imgGoTop.getVisibility() == View.GONE) {
                        imgGoTop.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (imgGoTop.getVisibility() == View.VISIBLE) {
                        imgGoTop.setVisibility(View.GONE);
                    }
                }
                int[] location = new int[2];
                llCommend.getLocationOnScreen(location);
                int yInScreen = location[1];
                // 评论区进入屏幕底部附近时显示输入框，否则收起
                if (yInScreen - ScreenUtils.getScreenHeight() + 400 < 0) {
                    // Slides up only when the bar is gone and no slide-up is already running.
                    if (!isUpFinish) {
                        if (llInputCommend.getVisibility() == View.GONE)
                            slideUp();
                    }
                } else {
                    // The bar stays VISIBLE until slide-down ends, so isDownFinish is what keeps
                    // each scroll event during those 500 ms from starting another slide-down.
                    if (!isDownFinish && llInputCommend.getVisibility() == View.VISIBLE) {
                        slideDown();
                    }
                }
            }
        });

    }

    /**
     * Makes the bar visible before animating it from 300 px below its place back to 0 over 500 ms;
     * the listener is added after start() but still gets the end callback, which runs later on the
     * same thread.
     */
    private void slideUp() {
        isUpFinish = true;
        llInputCommend.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(llInputCommend, "translationY", 300f, 0f);
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator()); // 先快后慢
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isUpFinish = false;
            }
        });
    }

    /**
     * Moves the bar 300 px down and only then sets it GONE; its translation stays at 300, which is
     * where slideUp starts from next time.
     */
    private void slideDown() {
        isDownFinish = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(llInputCommend, "translationY", 0f, 300f);
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator()); // 先快后慢
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                llInputCommend.setVisibility(View.GONE);
                isDownFinish = false;
            }
        });
    }

    /**
     * Order matters: itemBean must be parsed before the player, header and requests use it, and
     * addCount and getComment both read its id and type.
     */
    @Override
    public void initData() {
        setTitleBarTitle("视频详情");
        String otherInfo = getIntent().getStringExtra("beanDetail");
        index = getIntent().getStringExtra("index");
        itemBean = new Gson().fromJson(otherInfo, PopularListBean.DataDTO.class);
        jzVideoPlayerStandard.setVisibility(View.VISIBLE);
        // The player gets the item's link with an empty title; the title is shown in tv_title
        // instead.
        jzVideoPlayerStandard.setUp(itemBean.getLink(), "");
        setFixedTextSize(jzVideoPlayerStandard.titleTextView, 18);
        tv_title.setText(itemBean.getTitle());
        if (StringUtils.isEmpty(itemBean.getPublishTime())) {
            tv_create_time.setVisibility(View.INVISIBLE);
        } else {
            tv_create_time.setText(itemBean.getPublishTime());
        }

        // Type 2 items show a play count only. Other types show a view count plus the follow count
        // and an icon and colour chosen by the loaded follow state. The title bar button is hidden
        // in both cases.
        if (itemBean.getType() == 2) {
            getTitleBar().disMissFollowBtn();
            tv_play_num.setText("播放：" + Utils.formatToWan(itemBean.getViewsCount()));
        } else {
            getTitleBar().disMissFollowBtn();
            tvFavorite.setVisibility(View.VISIBLE);
            tv_play_num.setText("浏览量：" + Utils.formatToWan(itemBean.getViewsCount()));
            tvFavorite.setText(Utils.formatToWan(itemBean.getFollowCount()) + "");
            Drawable drawable;
            if (itemBean.getFollow()) {
                drawable = ContextCompat.getDrawable(this, com.velbera.lib_base.R.mipmap.icon_follow_true_yellow_n);
                tvFavorite.setTextColor(getColor(com.velbera.lib_base.R.color.color_f2a744));
            } else {
                drawable = ContextCompat.getDrawable(this, com.velbera.lib_base.R.mipmap.icon_follow_n);
                tvFavorite.setTextColor(getColor(R.color.black));
            }
            tvFavorite.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvFavorite.setCompoundDrawablePadding(ConvertUtils.dp2px(5f));
        }

        // The poster keeps its full aspect ratio: FIT_CENTER on the view and centerInside in Glide
        // both scale the cover down without cropping.
        jzVideoPlayerStandard.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        //缩略图
        Glide.with(this).load(
                itemBean.getCover()).centerInside().into(jzVideoPlayerStandard.posterImageView);
        addCount();
        getComment();
    }

    /**
     * Requests page pageNum of top-level comments for the item's type and id. Page 1 shows the
     * list and calls refreshAdapter with true; later pages end the load-more state and call it
     * with false.
     */
    private void getComment() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", itemBean.getType());
        map.put("id", itemBean.getId());
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        HttpClient.getInstance().getDiseaseCommentList(map).subscribe(new BaseObserver<PatientCommentBean>() {
            @Override
            public void onAccept(PatientCommentBean bean, String msg) {
                // On a null response a later page is stepped back, so if load-more raised pageNum
                // from 2 to 3 and failed, it returns to 2 and the next load-more asks for page 3
                // again.
                if (bean == null) {
                    ToastUtils.showShort(msg);
                    if (pageNum > 1) {
                        pageNum--;
                        customRefreshRecyclerView.finishLoadMore();
                    }
                    return;
                }
                List<PatientCommentBean.DataDTO> beanList = bean.getData();
                if (beanList != null && !beanList.isEmpty()) {
                    customRefreshRecyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    if (pageNum == 1) {
                        customRefreshRecyclerView.showRecyclerView();
                        patientDetailCommentAdapter.refreshAdapter(beanList, true);
                    } else {
                        customRefreshRecyclerView.finishLoadMore();
                        patientDetailCommentAdapter.refreshAdapter(beanList, false);
                    }
                    // A page of 7 is below pageSize 10, so load-more is turned off and llBottom
                    // shown. A last page of exactly 10 leaves it on; the next, empty page then
                    // reaches the else branch, which turns it off.
                    if (beanList.size() < pageSize) {
                        customRefreshRecyclerView.setLoadMoreEnabled(false);
                        llBottom.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty result clears the list only on page 1. An empty later page leaves
                    // the loaded comments shown, steps pageNum back and turns off load-more.
                    if (pageNum == 1) {
                        customRefreshRecyclerView.setVisibility(View.GONE);
                        llBottom.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        pageNum--;
                        customRefreshRecyclerView.finishLoadMore();
                        customRefreshRecyclerView.setLoadMoreEnabled(false);
                    }
                }

            }
        });
    }

    /**
     * Sends the reply with the targeted comment id, the item id as patientId, the text and the
     * type, adding applyId only when a reply inside the comment was targeted.
     */
    private void addReplyComment(String commentId) {
        String content = editComment.getText().toString();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入评论内容");
            return;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("commentId", commentId);
        map.put("patientId", itemBean.getId());
        map.put("content", content);
        map.put("type", itemBean.getType());
        if (childId > 0)
            map.put("applyId", childId);
        HttpClient.getInstance().addDiseaseReply(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean bean, String msg) {
                if (bean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                if (bean.getCode() == 0) {
                    hideKeyboard();
                    // The field is cleared through this., because the parameter of the same name
                    // shadows it; the parameter keeps the id so getReplay below can still reload
                    // that comment's replies.
                    VideoDetailNoWebActivity.this.commentId = "";
                    childId = 0;
                    editComment.setText("");
                    editComment.clearFocus();
                    // The size check keeps commentPosition from indexing past the list when rows
                    // were removed after the target was chosen.
                    if (patientDetailCommentAdapter.getData1().size() > commentPosition) {
                        patientDetailCommentAdapter.getData1().get(commentPosition).setCommentCount(
                                patientDetailCommentAdapter.getData1().get(commentPosition).getCommentCount() + 1);
                        patientDetailCommentAdapter.getData1().get(commentPosition).setOpen(true);
                        patientDetailCommentAdapter.getData1().get(commentPosition).setPageNum(1);

                    }
                    // Reloads the replies of the comment just answered so the new reply appears in
                    // its row.
                    getReplay(commentPosition, commentId, patientid);

                }
            }
        });
    }

    /**
     * Posts a new top-level comment. On success it resets to page 1, turns load-more back on and
     * reloads, so the list is rebuilt from the first page.
     */
    private void addReply() {
        if (StringUtils.isEmpty(editComment.getText().toString())) {
            ToastUtils.showShort("请输入评论内容");
            return;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("content", editComment.getText().toString());
        map.put("patientId", itemBean.getId());
        map.put("type", itemBean.getType());
        HttpClient.getInstance().addDiseaseContent(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean o, String msg) {
                if (o == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                if (o.getCode() == 0) {
                    hideKeyboard();
                    editComment.setText("");
                    editComment.clearFocus();
                    pageNum = 1;
                    customRefreshRecyclerView.setLoadMoreEnabled(true);
                    getComment();
                }
            }
        });
    }


    /**
     * onJsAlert only calls super, so page alerts get the default WebChromeClient handling.
     */
    WebChromeClient client = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    };


    /**
     * Loads up to 999 replies of one comment in a single page, keyed by parentId. More than 3
     * replies, for example 5, sets canLoadMore on that row; 3 or fewer leave the flag as it was.
     */
    private void getReplay(int position, String commentId, int patientid) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 999);
        map.put("parentId", commentId);
        map.put("patientId", patientid);
        map.put("type", itemBean.getType());
        HttpClient.getInstance().getDiseaseComment(map).subscribe(new BaseObserver<PatientCommentBean>() {
            @Override
            public void onAccept(PatientCommentBean bean, String msg) {
                if (bean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                List<PatientCommentBean.DataDTO> reply = bean.getData();
                if (reply != null && !reply.isEmpty()) {
                    if (reply.size() > 3) {
                        patientDetailCommentAdapter.getData1().get(position).setCanLoadMore(true);
                    }
                }
                // The list is handed to updateReply even when it is null or empty.
                patientDetailCommentAdapter.updateReply(reply, position);
            }
        });
    }

    /**
     * Deletes a comment or reply by id. On success it clears the reply target and deep-copies the
     * adapter list through Gson. A top-level delete removes that row from the copy; a reply delete
     * instead reloads that comment's replies.
     */
    private void deleteReply(int id, int position, int childPosition) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("type", itemBean.getType());
        HttpClient.getInstance().deleteDiseaseComment(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean bean, String msg) {
                if (bean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                if (bean.getCode() == 0) {
                    commentId = "";
                    childId = 0;
                    ToastUtils.showShort("删除评论成功");
                    Type type1 = new TypeToken<List<PatientCommentBean.DataDTO>>() {
                    }.getType();
                    List<PatientCommentBean.DataDTO> data1 = (List<PatientCommentBean.DataDTO>) CloneUtils.deepClone(patientDetailCommentAdapter.getData1(), type1);
                    if (childPosition < 0) {
                        data1.remove(position);
                    } else {
                        // Uses commentPosition, which showPopupWindow set to the same row as
                        // position.
                        getReplay(commentPosition, data1.get(position).getId() + "", patientid);
                    }
                    // The copy replaces the adapter data before the getReplay response can arrive,
                    // so the reloaded replies are applied to this new list.
                    patientDetailCommentAdapter.setData1(data1);
                    patientDetailCommentAdapter.notifyDataSetChanged();
                    if (data1.size() == 0) {
                        customRefreshRecyclerView.setVisibility(View.GONE);
                        llBottom.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    /**
     * On success the like is toggled locally instead of reloading. For example, not liked with 4
     * likes becomes liked with 5, and liked with 5 becomes not liked with 4.
     */
    private void addReplyLike(String commentId, int position, int childPosition) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", commentId);
        map.put("type", itemBean.getType());
        HttpClient.getInstance().addDiseaseCommentLike(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean bean, String msg) {
                if (bean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }
                if (bean.getCode() == 0) {
                    if (childPosition < 0) {
                        boolean isLike = !patientDetailCommentAdapter.getData1().get(position).isLike();
                        int likeNum = patientDetailCommentAdapter.getData1().get(position).getLikesCount();
                        if (isLike) {
                            likeNum++;
                        } else {
                            likeNum--;
                        }
                        patientDetailCommentAdapter.getData1().get(position).setLikesCount(likeNum);
                        patientDetailCommentAdapter.getData1().get(position).setLike(isLike);
                    } else {
                        boolean isLike = !patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).isLike();
                        int likeNum = patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).getLikesCount();
                        if (isLike) {
                            likeNum++;
                        } else {
                            likeNum--;
                        }
                        // For a reply, both commentReply and allCommentRely are updated at the
                        // same index so both lists show the same count and state.
                        patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).setLikesCount(likeNum);
                        patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).setLike(isLike);
                        patientDetailCommentAdapter.getData1().get(position).getAllCommentRely().get(childPosition).setLikesCount(likeNum);
                        patientDetailCommentAdapter.getData1().get(position).getAllCommentRely().get(childPosition).setLike(isLike);
                    }
                    // Refreshes the whole comment row, which also redraws a changed reply inside
                    // it.
                    patientDetailCommentAdapter.notifyItemChanged(position);
                }

            }
        });
    }

    /**
     * Records one view, sending type 4 for type-2 items and 2 for all others. On success the count
     * shows viewsCount + 1 as a plain number, for example 12 becomes 13, and
     * NOTIFICATION_ADD_COUNT is posted with index.
     */
    private void addCount() {
        map.clear();
        map.put("type", itemBean.getType() == 2 ? 4 : 2);
        map.put("id", itemBean.getId());
        HttpClient.getInstance().addCount(map).subscribe(new BaseObserver<BaseBean>() {

            @Override
            public void onAccept(BaseBean bean, String msg) {
                if (bean != null && bean.getCode() == 0) {
                    if (itemBean.getType() == 2) {
                        tv_play_num.setText("播放：" + (itemBean.getViewsCount() + 1));
                    } else {
                        tv_play_num.setText("浏览量：" + (itemBean.getViewsCount() + 1));
                    }
                    EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.NOTIFICATION_ADD_COUNT);
                    eventMessageBean.setMessage(index);
                    EventBus.getDefault().post(eventMessageBean);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player when the activity is paused stops playback once the screen is no
        // longer in front.
        Jzvd.releaseAllVideos();
    }

    /**
     * 去掉字符串中的 : ? ' 字符
     *
     * @param str
     * @return
     * @throws PatternSyntaxException
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // Removes every colon, question mark and apostrophe, so "a:b?c'd" becomes "abcd"; the
        // pattern is compiled again on each call.
        String regEx = "[:?']";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }


    @Override
    public void OnFollowClickListener() {
        follow();
    }

    /**
     * Toggles following with type 5 and the item id. The response data is read as a boolean
     * through its string form, so only a value that prints as "true" in any case counts as
     * followed. Event object 1 means followed and 2 means not followed.
     */
    private void follow() {
        Map<String, Object> map = new HashMap();
        map.put("type", 5);
        map.put("id", itemBean.getId());
        HttpClient.getInstance().addFollowPatient(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean baseBean, String msg) {
                // On a null or non-zero response only the message is shown; the icon, counts and
                // event stay unchanged.
                if (baseBean == null || baseBean.getCode() != 0) {
                    ToastUtils.showShort(msg);
                    return;
                }
                EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.POPULAR_UPDATE);
                eventMessageBean.setMessage(index);
                Drawable drawable;
                if (Boolean.parseBoolean(String.valueOf(baseBean.getData()))) {
                    eventMessageBean.setObject(1);
                    drawable = ContextCompat.getDrawable(VideoDetailNoWebActivity.this, com.velbera.lib_base.R.mipmap.icon_follow_true_yellow_n);
                    tvFavorite.setTextColor(getColor(com.velbera.lib_base.R.color.color_f2a744));
                } else {
                    eventMessageBean.setObject(2);
                    drawable = ContextCompat.getDrawable(VideoDetailNoWebActivity.this, com.velbera.lib_base.R.mipmap.icon_follow_n);
                    tvFavorite.setTextColor(getColor(R.color.black));
                }
                tvFavorite.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tvFavorite.setCompoundDrawablePadding(ConvertUtils.dp2px(5f));
                if (itemBean.getType() == 2) {
                    getTitleBar().disMissFollowBtn();
                    tv_play_num.setText("播放：" + Utils.formatToWan(itemBean.getViewsCount()));
                } else {
                    // The follow count is derived from the value and follow state loaded at open,
                    // not from the previous result, so toggling back shows the original count.
                    if (Boolean.parseBoolean(String.valueOf(baseBean.getData())))
                        tvFavorite.setText(Utils.formatToWan(itemBean.getFollowCount() + (itemBean.getFollow() ? 0 : 1)) + "");
                    else
                        tvFavorite.setText(Utils.formatToWan(itemBean.getFollowCount() - (itemBean.getFollow() ? 1 : 0)) + "");
                }

                // Posted after the views are updated, for both the followed and the not-followed
                // result.
                EventBus.getDefault().post(eventMessageBean);
            }
        });
    }
}

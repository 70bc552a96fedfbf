/*
 * Shows the detail screen for one video item. It loads the item by the "id" extra, plays it in a
 * Jzvd player and lists its comments with paged loading, replies, likes, deletion and following.
 * Control starts in initData, which calls getVideoDetail. Only after that response stores itemBean
 * does the screen count a view and load comment page 1, and every later request reads the item's
 * id and type from itemBean. Adapter callbacks set the shared reply-target fields, and the
 * keyboard send action reads them to choose between a new comment and a reply.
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
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.popular.PatientCommentBean;
import com.velbera.jieyi.module_data.popular.PopularDetailBean;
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

/**
 * Reached through this ARouter path. The caller must supply the item id as a String extra named
 * "id", which initData reads.
 */
@Route(path = "/popular/video/relatedDetail")
public class AiRelatedVideoActivity extends BaseActivity implements TitleBar.onFollowListener {
    private JzvdStd jzVideoPlayerStandard;
    private TextView tv_title, tv_create_time, tv_play_num, tvFavorite;
    private CustomRefreshRecyclerView customRefreshRecyclerView;
    /**
     * Detail of the shown item. It is null until getVideoDetail succeeds, and every request after
     * that takes the item's id and type from it.
     */
    private PopularListBean.DataDTO itemBean;
    /**
     * Used as the message of the EventBus posts in addCount and follow.
     */
    private String index;
    private PatientDetailCommentAdapter patientDetailCommentAdapter;

    /**
     * Request map used only by addCount, which clears it before each use. The other requests build
     * their own local maps.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * 1-based page of top-level comments. Load-more advances it, and it steps back when a later
     * page fails or comes back empty.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Id of the comment that a reply goes to. Empty or null makes the send action post a new
     * top-level comment instead. It is cleared after a reply or a delete succeeds.
     */
    private String commentId;
    private EditText editComment;
    /**
     * Adapter index of the top-level comment being replied to or acted on. addReplyComment and
     * deleteReply use it to update that comment and refetch its replies.
     */
    private int commentPosition;
    /**
     * Id of the child reply being answered, or 0 when answering a top-level comment. A positive
     * value adds applyId to the reply request.
     */
    private int childId;
    /**
     * Sent as patientId when a comment's replies are refetched. It is set from the adapter
     * callback or, in the popup path, from the item's own id.
     */
    private int patientid;
    private NestedScrollView nestedScrollView;
    private ImageView imgGoTop;
    /**
     * Scroll events that arrive within this many milliseconds of the last handled one are ignored.
     */
    private static final long MIN_UPDATE_INTERVAL = 20;
    private long lastUpdateTime = 0;
    private RelativeLayout llInputCommend;
    /**
     * Each flag is true only while its slide animation runs, so repeated scroll events cannot
     * restart that animation.
     */
    private boolean isUpFinish = false, isDownFinish = false;
    private LinearLayout llCommend, llNoData, llBottom;

    @Override
    protected int intiLayout() {
        return R.layout.activity_ai_related_video;
    }

    /**
     * Binds the views and wires the listeners. The title bar and the favorite text both call
     * follow, and the send key posts a comment or reply. Adapter callbacks set the reply target
     * and start reply, like and delete requests. The scroll listener drives the go-top button and
     * the comment input bar.
     */
    @Override
    protected void initView() {
        jzVideoPlayerStandard = findViewById(R.id.jz_video);
        tv_title = findViewById(R.id.tv_title);
        tv_create_time = findViewById(R.id.tv_create_time);
        tv_play_num = findViewById(R.id.tv_play_num);
        customRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);
        nestedScrollView = findViewById(R.id.scrollView);
        editComment = findViewById(R.id.edit_comment);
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
        editComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the send key, an empty commentId means a new top-level comment through
                // addReply; otherwise the text becomes a reply to that comment. Returning true
                // consumes the action, and any other key action falls through.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (StringUtils.isEmpty(commentId))
                        addReply();
                    else
                        addReplyComment(commentId);
                    return true;
                }
                return false;
            }
        });
        editComment.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showKeyboard();
                return false;
            }
        });
        patientDetailCommentAdapter = new PatientDetailCommentAdapter(this, new PatientDetailCommentAdapter.CommentClick() {
            @Override
            public void openReply(int position, Long id, int patientId) {
                // Loads every reply of the comment at this position into the adapter.
                getReplay(position, id + "", patientId);
            }

            @Override
            public void onReplyComment(String id, int position, int patientId) {
                // Replying to a top-level comment: a childId of 0 keeps applyId out of the reply
                // request.
                commentId = id + "";
                childId = 0;
                commentPosition = position;
                patientid = patientId;
                editComment.requestFocus();
                showKeyboard();
            }

            @Override
            public void onReplyComment(String id, int position, int patientId, int cPosition) {
                // Replying to a child reply: the value passed as cPosition is stored as childId
                // and sent as applyId, while commentId keeps the top-level id.
                commentId = id + "";
                childId = cPosition;
                commentPosition = position;
                patientid = patientId;
                editComment.requestFocus();
                showKeyboard();
            }

            @Override
            public void showPopupWindow(int position, int childPosition) {
                // Reads the stored user id, or -1 when none is stored, and compares it with the
                // author to compute isMe for the popup.
                int userId = SharedPreferencesUtil.getInt(AiRelatedVideoActivity.this, "userInfo", "userId", -1);

                commentPosition = position;
                patientid = itemBean.getId();
                String commentContent;
                boolean isMe;
                // A negative childPosition means the chosen item is the top-level comment itself.
                // Otherwise it is the reply at childPosition inside that comment, and that reply's
                // id becomes childId.
                if (childPosition < 0) {
                    commentContent = patientDetailCommentAdapter.getData1().get(position).getContent();
                    isMe = userId == patientDetailCommentAdapter.getData1().get(position).getUserId();
                    childId = 0;
                } else {
                    commentContent = patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).getContent();
                    isMe = userId == patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).getUserId();
                    childId = patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(childPosition).getId();
                }
                new XPopup.Builder(AiRelatedVideoActivity.this).asCustom(new OperateCommentPopupWindow(AiRelatedVideoActivity.this, commentContent, isMe, new OperateCommentPopupWindow.OnOperate() {
                    @Override
                    public void onReply() {
                        // The reply always targets the top-level comment's id. When a child was
                        // chosen, the childId set above adds applyId to the request.
                        commentId = patientDetailCommentAdapter.getData1().get(position).getId() + "";
                        editComment.requestFocus();
                        showKeyboard();
                    }

                    @Override
                    public void onDelete() {
                        new XPopup.Builder(AiRelatedVideoActivity.this).asCustom(new ConfirmPopupWindow(AiRelatedVideoActivity.this, "提示", "您确定要删除此评论？", "取消", "确定", new ConfirmPopupWindow.OnClickListener() {
                            @Override
                            public void onConfirm() {
                                // Takes the id of whichever item was chosen, the comment or the
                                // reply. childPosition is passed on so deleteReply knows which
                                // case to handle.
                                int id;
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
                addReplyLike(id + "", position, childPosition);
            }
        });
        // The divider size is 1 dp converted to pixels.
        customRefreshRecyclerView.setItemDecoration(1, getColor(com.velbera.lib_base.R.color.color_F3F3F3), ConvertUtils.dp2px(1));
        customRefreshRecyclerView.setAdapter(patientDetailCommentAdapter);
        // Load-more starts enabled. getComment turns it off once a short or empty page shows the
        // list has ended, and addReply turns it back on.
        customRefreshRecyclerView.setLoadMoreEnabled(true);
        customRefreshRecyclerView.setOnLoadMoreListener(new CustomRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageNum is advanced before the request because getComment reads it. The loading
                // indicator is closed when the response arrives.
                pageNum++;
                getComment();
            }
        });
        nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                long currentTime = System.currentTimeMillis();
                // Throttle example: an event 15 ms after the last handled one is skipped and does
                // not move lastUpdateTime, so the next event is still measured from the older
                // time.
                if (currentTime - lastUpdateTime < MIN_UPDATE_INTERVAL) return;
                lastUpdateTime = currentTime;
                // The go-top button shows whenever the scroll view has scrolled away from the very
                // top.
                if (scrollY > 0) {
                    if (imgGoTop.getVisibility() == View.GONE)
                        imgGoTop.setVisibility(View.VISIBLE);
                } else {
                    if (imgGoTop.getVisibility() == View.VISIBLE)
                        imgGoTop.setVisibility(View.GONE);
                }
                // Show the comment input bar once the comment section comes near the bottom of the screen
                int[] location = new int[2];
                llCommend.getLocationOnScreen(location);
                // Example with a 2000 px screen: if the comment section's top is at 1500, then
                // 1500-2000+400 = -100, so the bar slides up. At 1700 the result is 100, so the
                // bar slides down. The visibility checks keep a slide from starting when the bar
                // is already in that state.
                if (location[1] - ScreenUtils.getScreenHeight() + 400 < 0) {
                    if (!isUpFinish) {
                        if (llInputCommend.getVisibility() == View.GONE)
                            slideUp();
                    }
                } else {
                    if (!isDownFinish) {
                        if (llInputCommend.getVisibility() == View.VISIBLE)
                            slideDown();
                    }
                }
            }
        });
    }

    /**
     * Makes the input bar visible first, then moves it from 300 px below its place up to its place
     * over 500 ms. isUpFinish blocks a second slide-up until the end callback clears it.
     */
    private void slideUp() {
        isUpFinish = true;
        llInputCommend.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(llInputCommend, "translationY", 300, 0);
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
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
     * Moves the bar 300 px down over 500 ms and sets it to GONE only when the slide ends. During
     * the slide it still counts as VISIBLE, so slideUp, which needs GONE, cannot start until this
     * one finishes.
     */
    private void slideDown() {
        isDownFinish = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(llInputCommend, "translationY", 0, 300);
        animator.setDuration(500);
        animator.setInterpolator(new DecelerateInterpolator());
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

    @Override
    public void initData() {
        setTitleBarTitle("视频详情");
        // The id is sent to the request as a String, and nothing else loads until the response
        // arrives.
        String id = getIntent().getStringExtra("id");
        getVideoDetail(id);
    }

    private void getVideoDetail(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("diseaseEntry", "视频");
        map.put("id", id);
        HttpClient.getInstance().getResultPatientDetailById(map).subscribe(new BaseObserver<PopularDetailBean>() {
            @Override
            public void onAccept(PopularDetailBean value, String message) {
                // Only a non-null response with code 0 fills the screen. Any other response leaves
                // the screen empty and loads neither the view count nor the comments.
                if (value != null && value.getCode() == 0) {
                    itemBean = value.getData();
                    jzVideoPlayerStandard.setVisibility(View.VISIBLE);
                    jzVideoPlayerStandard.setUp(itemBean.getLink(), "");
                    setFixedTextSize(jzVideoPlayerStandard.titleTextView, 18);
                    tv_title.setText(itemBean.getTitle());
                    if (StringUtils.isEmpty(itemBean.getPublishTime())) {
                        tv_create_time.setVisibility(View.INVISIBLE);
                    } else {
                        tv_create_time.setText(itemBean.getPublishTime());
                    }
                    // Both branches hide the follow button on the title bar. Type 2 items show a
                    // play count. Other types show a views count and make the favorite text
                    // visible, with its count and with an icon and colour for the current follow
                    // state.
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
                            drawable = ContextCompat.getDrawable(AiRelatedVideoActivity.this, com.velbera.lib_base.R.mipmap.icon_follow_true_yellow_n);
                            tvFavorite.setTextColor(getColor(com.velbera.lib_base.R.color.color_f2a744));
                        } else {
                            drawable = ContextCompat.getDrawable(AiRelatedVideoActivity.this, com.velbera.lib_base.R.mipmap.icon_follow_n);
                            tvFavorite.setTextColor(getColor(R.color.black));
                        }
                        tvFavorite.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                                null, null);
                        tvFavorite.setCompoundDrawablePadding(ConvertUtils.dp2px(5));
                    }
                    jzVideoPlayerStandard.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Glide.with(AiRelatedVideoActivity.this).load(itemBean.getCover()).centerInside().into(jzVideoPlayerStandard.posterImageView);
                    // Both calls run only after itemBean is set, because each one reads the item's
                    // id and type.
                    addCount();
                    getComment();
                }
            }
        });
    }

    /**
     * Requests page pageNum of top-level comments for the item. Page 1 replaces the adapter data,
     * and later pages are appended. A page shorter than pageSize turns off load-more and shows the
     * bottom footer. Example with a pageSize of 10: a page 3 of 7 items appends the 7 and ends
     * paging.
     */
    private void getComment() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", itemBean.getType());
        map.put("id", itemBean.getId());
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        HttpClient.getInstance().getDiseaseCommentList(map).subscribe(new BaseObserver<PatientCommentBean>() {
            @Override
            public void onAccept(PatientCommentBean value, String message) {
                // A null response means the request failed. On a load-more attempt, pageNum steps
                // back so the next load-more asks for the same page again.
                if (value == null) {
                    ToastUtils.showShort(message);
                    if (pageNum > 1) {
                        pageNum--;
                        customRefreshRecyclerView.finishLoadMore();
                    }
                    return;
                }
                List<PatientCommentBean.DataDTO> resultBean = value.getData();
                if (resultBean != null && !resultBean.isEmpty()) {
                    customRefreshRecyclerView.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    if (pageNum == 1) {
                        customRefreshRecyclerView.showRecyclerView();
                        patientDetailCommentAdapter.refreshAdapter(resultBean, true);
                    } else {
                        customRefreshRecyclerView.finishLoadMore();
                        patientDetailCommentAdapter.refreshAdapter(resultBean, false);
                    }
                    if (resultBean.size() < pageSize) {
                        customRefreshRecyclerView.setLoadMoreEnabled(false);
                        llBottom.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty result on a later page leaves the list as it is, steps pageNum back
                    // and turns off load-more. The empty state is shown only when page 1 is empty.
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
     * Posts the input text as a reply to commentId, adding applyId when childId is positive. On
     * success it clears the reply target and the input box. It then opens the parent comment,
     * raises its count by one, resets its reply page to 1 and refetches its replies.
     */
    private void addReplyComment(String commentId) {
        if (StringUtils.isEmpty(editComment.getText().toString())) {
            ToastUtils.showShort("请输入评论内容");
            return;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("commentId", commentId);
        map.put("patientId", itemBean.getId());
        map.put("content", editComment.getText().toString());
        map.put("type", itemBean.getType());
        if (childId > 0)
            map.put("applyId", childId);
        HttpClient.getInstance().addDiseaseReply(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean value, String message) {
                if (value == null) {
                    ToastUtils.showShort(message);
                } else if (value.getCode() == 0) {
                    hideKeyboard();
                    // The commentId parameter shadows the field, so this line clears only the
                    // field. The refetch below still uses the parameter's id.
                    AiRelatedVideoActivity.this.commentId = "";
                    childId = 0;
                    editComment.setText("");
                    editComment.clearFocus();
                    // Guards the index. If the list has no item at commentPosition, the count
                    // update is skipped, but the refetch still runs.
                    if (patientDetailCommentAdapter.getData1().size() > commentPosition) {
                        patientDetailCommentAdapter.getData1().get(commentPosition).setCommentCount(patientDetailCommentAdapter.getData1().get(commentPosition).getCommentCount() + 1);
                        patientDetailCommentAdapter.getData1().get(commentPosition).setOpen(true);
                        patientDetailCommentAdapter.getData1().get(commentPosition).setPageNum(1);
                    }
                    getReplay(commentPosition, commentId, patientid);
                }
            }
        });
    }

    /**
     * Posts a new top-level comment. On success it resets to page 1 and turns load-more back on,
     * so the comment list reloads from the start.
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
            public void onAccept(NetObjectBean value, String message) {
                if (value == null) {
                    ToastUtils.showShort(message);
                } else if (value.getCode() == 0) {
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
     * Fetches a comment's replies as a single page of up to 999, so they all arrive at once, and
     * hands them to the adapter for the comment at position. More than 3 replies marks that
     * comment as able to load more. The list handed on may be null or empty.
     */
    private void getReplay(int position, String commentId, int patientId) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 999);
        map.put("parentId", commentId);
        map.put("patientId", patientId);
        map.put("type", itemBean.getType());
        HttpClient.getInstance().getDiseaseComment(map).subscribe(new BaseObserver<PatientCommentBean>() {
            @Override
            public void onAccept(PatientCommentBean value, String message) {
                if (value == null) {
                    ToastUtils.showShort(message);
                    return;
                }
                List<PatientCommentBean.DataDTO> resultBean = value.getData();
                if (resultBean != null && !resultBean.isEmpty()) {

                    if (resultBean.size() > 3) {
                        patientDetailCommentAdapter.getData1().get(position).setCanLoadMore(true);
                    }
                }
                patientDetailCommentAdapter.updateReply(resultBean, position);
            }
        });
    }

    /**
     * Deletes a comment or a reply by id. On success the adapter list is deep-cloned using Gson
     * type information. A top-level delete removes the clone's item at position, while a reply
     * delete keeps the list and refetches that comment's replies. The clone is then installed, and
     * the empty state shows if no comments remain.
     */
    private void deleteReply(int id, int position, int childPosition) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("type", itemBean.getType());
        HttpClient.getInstance().deleteDiseaseComment(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean value, String message) {
                if (value == null) {
                    ToastUtils.showShort(message);
                } else if (value.getCode() == 0) {
                    commentId = "";
                    childId = 0;
                    ToastUtils.showShort("删除评论成功");
                    Type newType = new TypeToken<List<PatientCommentBean.DataDTO>>() {
                    }.getType();
                    List<PatientCommentBean.DataDTO> newList = CloneUtils.deepClone(patientDetailCommentAdapter.getData1(), newType);
                    if (childPosition < 0) {
                        newList.remove(position);
                    } else {
                        // showPopupWindow set commentPosition to this same position, so the
                        // refetch targets the comment that held the deleted reply.
                        getReplay(commentPosition, newList.get(position).getId() + "", patientid);
                    }
                    patientDetailCommentAdapter.setData1(newList);
                    patientDetailCommentAdapter.notifyDataSetChanged();
                    if (newList.size() == 0) {
                        customRefreshRecyclerView.setVisibility(View.GONE);
                        llBottom.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Sends a like toggle for the given comment or reply id. Only after code 0 does it flip the
     * local like flag and the count. Example: a reply with 5 likes and isLike false becomes liked
     * with 6, and a second success takes it back to 5.
     */
    private void addReplyLike(String commentId, int position, int cPosition) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", commentId);
        map.put("type", itemBean.getType());
        HttpClient.getInstance().addDiseaseCommentLike(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean value, String message) {
                if (value == null) {
                    ToastUtils.showShort(message);
                } else if (value.getCode() == 0) {
                    // A negative cPosition means the like is on a top-level comment.
                    if (cPosition < 0) {
                        boolean isLike = !patientDetailCommentAdapter.getData1().get(position).isLike();
                        int praiseNum = patientDetailCommentAdapter.getData1().get(position).getLikesCount();
                        if (isLike) praiseNum++;
                        else praiseNum--;
                        patientDetailCommentAdapter.getData1().get(position).setLikesCount(praiseNum);
                        patientDetailCommentAdapter.getData1().get(position).setLike(isLike);
                    } else {
                        boolean isLike = !patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(cPosition).isLike();
                        int praiseNum = patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(cPosition).getLikesCount();
                        if (isLike) praiseNum++;
                        else praiseNum--;
                        patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(cPosition).setLikesCount(praiseNum);
                        patientDetailCommentAdapter.getData1().get(position).getCommentReply().get(cPosition).setLike(isLike);
                        // Reply likes are written to both reply lists at the same index, so the
                        // two lists stay in step.
                        patientDetailCommentAdapter.getData1().get(position).getAllCommentRely().get(cPosition).setLikesCount(praiseNum);
                        patientDetailCommentAdapter.getData1().get(position).getAllCommentRely().get(cPosition).setLike(isLike);
                    }
                    // Both cases refresh only the parent row.
                    patientDetailCommentAdapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Records one view of the item, sending type 4 for type 2 items and type 2 otherwise. On
     * success the label shows viewsCount plus one as a plain number, without the formatToWan
     * formatting used elsewhere, and an event carrying index is posted.
     */
    private void addCount() {
        map.clear();
        map.put("type", itemBean.getType() == 2 ? 4 : 2);
        map.put("id", itemBean.getId());
        HttpClient.getInstance().addCount(map).subscribe(new BaseObserver<BaseBean>() {
            @Override
            public void onAccept(BaseBean value, String message) {
                if (value != null && value.getCode() == 0) {
                    if (itemBean.getType() == 2)
                        tv_play_num.setText("播放：" + (itemBean.getViewsCount() + 1));
                    else
                        tv_play_num.setText("浏览量：" + (itemBean.getViewsCount() + 1));
                    EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.NOTIFICATION_ADD_COUNT);
                    eventMessageBean.setMessage(index);
                    org.greenrobot.eventbus.EventBus.getDefault().post(eventMessageBean);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first. When it reports that it handled the press, the
        // activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every Jzvd player when the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    /**
     * 去掉不必要的字符符号
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // Removes every colon, question mark and single quote from str, so "a:b?c'd" becomes
        // "abcd". The pattern is compiled on every call.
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
     * Toggles the follow state on the server using type 5 and the item id. The response data is
     * the new state. On success the method updates the icon and colour and posts POPULAR_UPDATE
     * with object 1 for followed or 2 for not followed. It updates the count text only for items
     * whose type is not 2.
     */
    private void follow() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 5);
        map.put("id", itemBean.getId());
        HttpClient.getInstance().addFollowPatient(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean value, String message) {
                if (value == null || value.getCode() != 0) {
                    ToastUtils.showShort(message);
                    return;
                }
                EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.POPULAR_UPDATE);
                eventMessageBean.setMessage(index);
                Drawable drawable;
                // String.valueOf followed by parseBoolean gives true only when the data's text is
                // "true", ignoring case. Anything else, null included, gives false.
                if (Boolean.parseBoolean(String.valueOf(value.getData()))) {
                    eventMessageBean.setObject(1);
                    drawable = ContextCompat.getDrawable(AiRelatedVideoActivity.this, com.velbera.lib_base.R.mipmap.icon_follow_true_yellow_n);
                    tvFavorite.setTextColor(getColor(com.velbera.lib_base.R.color.color_f2a744));
                } else {
                    eventMessageBean.setObject(2);
                    drawable = ContextCompat.getDrawable(AiRelatedVideoActivity.this, com.velbera.lib_base.R.mipmap.icon_follow_n);
                    tvFavorite.setTextColor(getColor(R.color.black));
                }
                tvFavorite.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                        null, null);
                tvFavorite.setCompoundDrawablePadding(ConvertUtils.dp2px(5));
                // Type 2 items only refresh the play label, and their favorite count is left
                // unchanged.
                if (itemBean.getType() == 2) {
                    getTitleBar().disMissFollowBtn();
                    tv_play_num.setText("播放：" + Utils.formatToWan(itemBean.getViewsCount()));
                } else {
                    // The count is built from the follow state loaded with the detail, not from
                    // the last toggle, so repeated toggles stay consistent. Example: a followCount
                    // of 10 loaded as followed shows 10 when now followed and 9 when not. If it
                    // was loaded as not followed, it shows 11 or 10.
                    if (Boolean.parseBoolean(String.valueOf(value.getData())))
                        tvFavorite.setText(Utils.formatToWan(itemBean.getFollowCount() - (itemBean.getFollow() ? 1 : 0) + 1) + "");
                    else
                        tvFavorite.setText(Utils.formatToWan(itemBean.getFollowCount() - (itemBean.getFollow() ? 1 : 0)) + "");
                }
                EventBus.getDefault().post(eventMessageBean);
            }
        });
    }
}

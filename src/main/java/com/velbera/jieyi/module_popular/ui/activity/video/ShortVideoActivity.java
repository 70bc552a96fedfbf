/*
 * Shows a paged feed of short videos, fetched ten at a time from the short-video list endpoint,
 * and auto-plays the video in the first attached item. The custom layout manager reports init,
 * page release and page selection. A selection starts playback and, at the bottom, requests the
 * next page. The first non-empty response creates the adapter, with any video passed in the intent
 * at the head; later responses append. allDataList mirrors the adapter's order so share clicks can
 * look items up by position, and a touch listener lets an item's inner scroll view take touches.
 */
package com.velbera.jieyi.module_popular.ui.activity.video;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.popular.ShortVideoAlbumBean;
import com.velbera.jieyi.module_data.web.ShareWebBean;
import com.velbera.jieyi.module_data.web.WebCallBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.adapter.smallvideo.ShortVideoAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.popupwindow.share.SharePopupWindow;
import com.velbera.lib_base.util.recyclerview.OnRecyViewListener;
import com.velbera.lib_base.util.recyclerview.RecyViewLayoutManager;
import com.velbera.lib_base.weight.video.JzvdStdTikTok;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShortVideoActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    /**
     * Holder of the item found under the latest intercepted touch. isTouchNsv reads its
     * scroll_view, so it must be set before that call.
     */
    private BaseViewHolder viewHolder;
    private RecyViewLayoutManager recyViewLayoutManager;
    private ShortVideoAdapter mVideoAdapter;
    /**
     * Request parameters, cleared and refilled on each getShortVideoList call.
     */
    private Map<String, Object> map = new HashMap<>();
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Position last handled by onPageSelected. It is -1 until the first selection, so the first
     * selected position always passes the repeat check.
     */
    private int mCurrentPosition = -1;
    private ShortVideoAlbumBean.DataBean dataBean;
    /**
     * Stays false until the first non-empty response builds the adapter; after that, responses
     * append to the existing adapter.
     */
    private boolean FirstLoad = false;
    private List<ShortVideoAlbumBean.DataBean> data;
    /**
     * Every loaded item in the same order as the adapter, with the intent's item at index 0 when
     * there is one. Share clicks index into it by adapter position.
     */
    private List<ShortVideoAlbumBean.DataBean> allDataList = new ArrayList<>();

    @Override
    protected int intiLayout() {
        return R.layout.activity_short_video;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    protected void initData() {

        //首先接受数据在第一次进来的时候
        dataBean = (ShortVideoAlbumBean.DataBean) getIntent().getSerializableExtra("data");


        recyViewLayoutManager = new RecyViewLayoutManager(this);

        mRecyclerView.setLayoutManager(recyViewLayoutManager);



        // When an attaching item's player holds the URL of the current player, all players are
        // released unless the current one is fullscreen. CURRENT_JZVD is checked for null first
        // because its data source is read.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            /**
             *当RecyclerView中出现（滑动出现，加载出现）条目时，条目添加给控件树后回调此方法
             */
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                Jzvd jzvd1 = view.findViewById(R.id.jz_video);
                if (jzvd1 != null && Jzvd.CURRENT_JZVD != null && jzvd1.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                    if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                        Jzvd.releaseAllVideos();

                    }
                }
            }

            /**
             *当RecyclerView中子项（某个）被移除条目时，条目从控件树移除后回调此方法
             */
            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            /**
             * 只有当RecyclerView中有子项被触摸时，此方法才被回调，
             * 当手指触摸控件时，第一个回调的方法就是此方法
             * @return RecyclerView是否拦截触摸事件
             */
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Runs for each intercepted event. It finds the item under the finger, remembers
                // its holder, and disallows interception only while the point lies inside that
                // item's scroll view, so the scroll view moves instead of the list. Returning
                // false leaves the events to the children.
                if (e != null) {
                    float x = e.getX();
                    float y = e.getY();
                    View childViewUnder = mRecyclerView.findChildViewUnder(x, y);
                    if (childViewUnder != null) {
                        //获得当前触摸控件的ViewHolder
                        RecyclerView.ViewHolder childViewHolder = mRecyclerView.getChildViewHolder(childViewUnder);
                        viewHolder = (BaseViewHolder) childViewHolder;
                        //告诉RecyclerView和它的祖先控件不要拦截触摸事件
                        mRecyclerView.requestDisallowInterceptTouchEvent(isTouchNsv(x, y));
                    }
                }
                return false;
            }

            /**
             * 当requestDisallowInterceptTouchEvent（true）时，此方法才被回调
             */
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

            /**
             * 只有在RecyclerView中有子项且onInterceptTouchEvent（）方法为false时，此方法才被回调，
             * 注意是在onInterceptTouchEvent（）中为false后面的一系列当前正在触摸的RecyclerView
             * 子项的上下左右按照你拦截的方向一直滑动时才被回调
             */
            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }
        });

        // These layout manager callbacks drive playback: init completion and each new selection
        // start the first attached item's video, and releasing the selected page stops all
        // players.
        recyViewLayoutManager.setOnViewPagerListener(new OnRecyViewListener() {
            @Override
            public void onInitComplete() {
                autoPlayVideo();
            }

            @Override
            public void onPageRelease(Boolean isNext, int position) {
                // Only the page recorded as current releases playback; releasing any other
                // position leaves the playing video alone.
                if (mCurrentPosition == position) {
                    Jzvd.releaseAllVideos();
                }
            }

            @Override
            public void onPageSelected(int position, Boolean isBottom) {
                // Ignores a repeat selection of the same page so its video is not restarted.
                if (mCurrentPosition == position) {
                    return;
                }
                // Reaching the last item requests the next page. getShortVideoList rolls pageNum
                // back if that request returns no bean.
                if (isBottom) {
                    pageNum++;
                    //在这里重新请求接口 然后直接设置recycle的
                    getShortVideoList();
                }
                autoPlayVideo();
                // Recorded after autoPlayVideo, so a later duplicate selection of this position
                // returns early.
                mCurrentPosition = position;
            }
        });

        // First page request; the adapter is created once its data arrives.
        getShortVideoList();
    }






    /**
     * 返回后台并暂停音视频
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player when the activity leaves the foreground.
        Jzvd.releaseAllVideos();
    }











    // region 判断是否触摸到ScrollView
    public boolean isTouchNsv(float x, float y) {
        // Tests whether (x, y) falls in the rectangle built from the scroll_view's on-screen
        // top-left and its measured size, with inclusive edges. Example: a view at (0,300) sized
        // 1080x400 contains y=700 but not y=701.
        int[] location = new int[2];
        viewHolder.getView(R.id.scroll_view).getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + viewHolder.getView(R.id.scroll_view).getMeasuredWidth();
        int bottom = top + viewHolder.getView(R.id.scroll_view).getMeasuredHeight();
        boolean isTouch = x >= left && x <= right && y >= top && y <= bottom;
        return isTouch;
    }

    private void getShortVideoList() {
        // Sends the current pageNum and pageSize; the response either builds the adapter or
        // appends to it.
        map.clear();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        HttpClient.getInstance().getShortVideoList(map).subscribe(new BaseObserver<ShortVideoAlbumBean>() {
            @Override
            public void onAccept(ShortVideoAlbumBean shortVideoAlbumBean, String message) {
                // A null bean means failure: the message is shown and the increment from
                // onPageSelected is undone, never going below 1.
                if (shortVideoAlbumBean == null) {
                    ToastUtils.showShort(message);
                    if (pageNum > 1) {
                        pageNum--;
                    }
                } else {
                    data = shortVideoAlbumBean.getData();
                    // Empty pages leave the list and FirstLoad untouched.
                    if (!data.isEmpty()) {
                        // Added before the head item is inserted. The allDataList.add(0, …) below
                        // then puts that item at index 0 in both lists.
                        allDataList.addAll(data);
                        if (FirstLoad) {
                            mVideoAdapter.addData(data);
                        } else {
                            FirstLoad = true;
                            // The intent's video goes first only on the first load. Example: 10
                            // fetched items plus the intent item give 11 adapter items, with the
                            // intent item at 0.
                            if (dataBean != null) {
                                data.add(0, dataBean);
                                // 与适配器数据保持相同下标
                                allDataList.add(0, dataBean);
                            }

                            mVideoAdapter = new ShortVideoAdapter(ShortVideoActivity.this, data);
                            mRecyclerView.setAdapter(mVideoAdapter);
                            mVideoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    if (view.getId() == R.id.iv_like) {

                                    } else if (view.getId() == R.id.iv_share) {
                                        WebCallBean webCallBean = new WebCallBean();
                                        webCallBean.setFunctionId(1003);
                                        ShareWebBean shareWebBean = new ShareWebBean();
                                        // position is an adapter position, which is valid here
                                        // because allDataList holds the same order.
                                        shareWebBean.setTitle(allDataList.get(position).getTitle());
                                        shareWebBean.setSubTitle(allDataList.get(position).getVideoIntroduction());
                                        shareWebBean.setIcon(allDataList.get(position).getVideoPic());
                                        shareWebBean.setPath(allDataList.get(position).getVideoUrl());
                                        webCallBean.setData(shareWebBean);
                                        new XPopup.Builder(ShortVideoActivity.this)
                                                .isViewMode(true)
                                                .asCustom(new SharePopupWindow(ShortVideoActivity.this, webCallBean))
                                                .show();
                                    } else if (view.getId() == R.id.bt_id) {
                                        // Rebinds only this item, handing the adapter the payload
                                        // 8888 for a partial bind.
                                        mVideoAdapter.notifyItemChanged(position,8888);
                                    }
                                }
                            });

                        }
                    }
                }
            }
        });
    }

    // endregion

    // region 自动播放第一个视频
    private void autoPlayVideo() {
        // Starts the player in the RecyclerView's first attached child. Nothing happens when there
        // is no child or it has no jz_video view.
        if (mRecyclerView != null && mRecyclerView.getChildAt(0) != null) {
            View itemView = mRecyclerView.getChildAt(0);
            JzvdStdTikTok videoView = itemView.findViewById(R.id.jz_video);
            if (videoView != null) {
                videoView.startVideoAfterPreloading();
            }
        }
    }
    // endregion
}

package com.velbera.jieyi.module_my.ui.activity.massage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.my.message.MessageContentListBean;
import com.velbera.jieyi.module_data.my.message.MessageDetailBean;
import com.velbera.jieyi.module_data.my.message.MessageNumBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.adapter.massage.MassageAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for messages of type 3: an unread badge, a "mark all read" row, and a paged list with
 * pull-to-refresh and load-more.
 */
public class SettingMassageActivity extends BaseActivity implements View.OnClickListener, CustomRefreshRecyclerView.OnLoadMoreListener, CustomRefreshRecyclerView.OnRefreshListener {

    private RelativeLayout rlMessage;
    private RoundTextView tvMassageNum;
    private CustomRefreshRecyclerView customRefreshRecyclerView;
    private ImageView imgBack;
    private MassageAdapter massageAdapter;
    private LinearLayout llNoData;

    /**
     * The first page is 1. Page 1 replaces the adapter's rows and any later page appends.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * The adapter is built on this list, and clicks index into it by position.
     */
    private List<MessageContentListBean.DataDTO.ListDTO> dataBeanList = new LinkedList<>();

    @Override
    protected int intiLayout() {
        return R.layout.activity_setting_massage;
    }

    @Override
    protected void initView() {
        rlMessage = findViewById(R.id.rl_massage);
        tvMassageNum = findViewById(R.id.tv_massage_num);
        customRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);
        imgBack = findViewById(R.id.img_back);
        llNoData = findViewById(R.id.ll_no_data);
        imgBack.setOnClickListener(this);
        rlMessage.setOnClickListener(this);
        customRefreshRecyclerView.setRefreshing(true);
        customRefreshRecyclerView.setLoadMoreEnabled(true);
        customRefreshRecyclerView.setOnLoadMoreListener(this);
        customRefreshRecyclerView.setOnRefreshListener(this);

    }

    @Override
    protected void initData() {
        massageAdapter = new MassageAdapter(this, dataBeanList);
        massageAdapter.setItemClickListener(new MassageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // If canJump is 1, the detail is fetched and then the item's jumpUrl is opened.
                // Otherwise MessageDetailActivity opens with the message id.
                if (dataBeanList.get(position).getCanJump() == 1) {
                    getMessageDetail(dataBeanList.get(position).getId(), position);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("messageId", dataBeanList.get(position).getId());
                    gotoActivity(MessageDetailActivity.class, bundle, false);
                }
            }
        });
        customRefreshRecyclerView.setItemDecoration(1, getColor(com.velbera.lib_base.R.color.color_F5F5F5), ConvertUtils.dp2px(1));
        customRefreshRecyclerView.setAdapter(massageAdapter);
        customRefreshRecyclerView.showRecyclerView();
    }

    //获取消息详情
    private void getMessageDetail(int messageId, int position) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", messageId);
        HttpClient.getInstance().getMessageById(map).subscribe(new BaseObserver<MessageDetailBean>() {
            @Override
            public void onAccept(MessageDetailBean t, String message) {
                // This posts the same 1098 event as the batch-read path, and only after the detail
                // request succeeds.
                EventMessageBean eventBean = new EventMessageBean(EventBusCode.UPDATE_MESSAGE_NUM);
                EventBus.getDefault().post(eventBean);
                // The position was captured at click time and is read from dataBeanList when the
                // response arrives.
                NavigationUtil.navigateTo(SettingMassageActivity.this,
                        dataBeanList.get(position).getJumpUrl());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageNum = 1;
        getMessageNum();
        getMessageList();
    }

    //获取消息数
    private void getMessageNum() {
        HttpClient.getInstance().getMessageCount().subscribe(new BaseObserver<MessageNumBean>() {
            @Override
            public void onAccept(MessageNumBean t, String message) {
                if (t != null && t.getData() != null) {
                    // The badge is shown only for a count above zero. onClick treats INVISIBLE as
                    // "nothing unread", so both places must keep using INVISIBLE rather than GONE.
                    if (t.getData().getSystemUnread() > 0) {
                        tvMassageNum.setVisibility(View.VISIBLE);
                        tvMassageNum.setText(t.getData().getSystemUnread() + "");
                    } else {
                        tvMassageNum.setVisibility(View.INVISIBLE);
                    }
                } else if (!StringUtils.isEmpty(message)) {
                    ToastUtils.showShort(message);
                }

            }
        });
    }

    //批量修改消息为已读
    private void clearAllMessage() {
        Map<String, Object> map = new LinkedHashMap<>();
        // Type 3 matches the type the list requests, so only this category is marked read.
        map.put("messageType", 3);
        HttpClient.getInstance().readBatch(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean t, String message) {
                // Only code 0 counts as success. The event, the reloads and the toast all happen
                // only then.
                if (t.getCode() == 0) {
                    EventMessageBean eventBean = new EventMessageBean(EventBusCode.UPDATE_MESSAGE_NUM);
                    EventBus.getDefault().post(eventBean);
                    getMessageNum();
                    pageNum = 1;
                    getMessageList();
                    ToastUtils.showShort("消息全部已读");
                }
            }
        });
    }

    //获取消息列表
    private void getMessageList() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("messageType", 3);
        HttpClient.getInstance().getMessageList(map).subscribe(new BaseObserver<MessageContentListBean>() {
            @Override
            public void onAccept(MessageContentListBean t, String message) {
                if (t != null && t.getData().getList() != null) {
                    List<MessageContentListBean.DataDTO.ListDTO> list = t.getData().getList();
                    if (list != null && !list.isEmpty()) {
                        customRefreshRecyclerView.setVisibility(View.VISIBLE);
                        llNoData.setVisibility(View.GONE);
                        if (pageNum == 1) {
                            customRefreshRecyclerView.showRecyclerView();
                            massageAdapter.refreshAdapter(list, true);
                        } else {
                            customRefreshRecyclerView.finishLoadMore();
                            massageAdapter.refreshAdapter(list, false);
                        }
                        // A short page means it is the last one. With 23 messages the pages hold
                        // 10, 10 and 3, and the third page turns load-more off.
                        if (list.size() < pageSize) {
                            customRefreshRecyclerView.setLoadMoreEnabled(false);
                        } else {
                            customRefreshRecyclerView.setLoadMoreEnabled(true);
                            customRefreshRecyclerView.setRefreshing(true);
                        }
                    } else {
                        // An empty page after the first keeps the rows already shown.
                        if (pageNum == 1) {
                            customRefreshRecyclerView.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (!StringUtils.isEmpty(message)) {
                        ToastUtils.showShort(message);
                    }
                    if (pageNum > 1) {
                        pageNum--;
                    }
                }
            }
        });
    }


    @Override
    public void onLoadMore() {
        // The page number advances before the request. finishLoadMore runs at once and does not
        // wait for the response.
        pageNum++;
        getMessageList();
        customRefreshRecyclerView.finishLoadMore();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getMessageList();
        customRefreshRecyclerView.finishRefresh();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finishActivity();
        } else if (v.getId() == R.id.rl_massage) {
            // With no visible badge, no batch request is sent.
            if (tvMassageNum.getVisibility() == View.INVISIBLE) {
                ToastUtils.showShort("暂无未读");
            } else {
                clearAllMessage();
            }
        }
    }


}

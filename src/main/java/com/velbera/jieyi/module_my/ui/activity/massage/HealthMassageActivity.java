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
import com.velbera.jieyi.module_data.my.message.MessageContentListBean.DataDTO.ListDTO;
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

/*
 * @description 健康消息
 */
public class HealthMassageActivity extends BaseActivity implements View.OnClickListener, CustomRefreshRecyclerView.OnLoadMoreListener, CustomRefreshRecyclerView.OnRefreshListener {
    private RelativeLayout rlMessage;
    private RoundTextView tvMassageNum;
    private CustomRefreshRecyclerView customRefreshRecyclerView;
    private MassageAdapter massageAdapter;
    private ImageView imgBack;
    private LinearLayout llNoData;
    /**
     * Paging starts at page 1 with 10 rows per page; refresh resets pageNum to 1 and each
     * load-more adds one.
     */
    private int pageNum = 1, pageSize = 10;
    /**
     * This is the list handed to the adapter; the click handler looks rows up in it by position.
     */
    private List<ListDTO> dataBeanList = new LinkedList<>();


    @Override
    protected int intiLayout() {
        return R.layout.activity_health_massage;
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
        //刷新
        customRefreshRecyclerView.setRefreshing(true);
        // 开启加载更多
        customRefreshRecyclerView.setLoadMoreEnabled(true);
        customRefreshRecyclerView.setOnLoadMoreListener(this);
        customRefreshRecyclerView.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        //初始化adapter
        massageAdapter = new MassageAdapter(this, dataBeanList);
        massageAdapter.setItemClickListener(new MassageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Rows whose canJump is 1 first request the message detail by id and then open the
                // row's jump URL; any other row opens MessageDetailActivity with the message id.
                if (dataBeanList.get(position).getCanJump() == 1) {
                    getMessageDetail(dataBeanList.get(position).getId(), position);
                } else {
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
    private void getMessageDetail(int id, int position) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        HttpClient.getInstance().getMessageById(params)
                .subscribe(new BaseObserver<MessageDetailBean>() {
                    @Override
                    public void onAccept(MessageDetailBean messageDetailBean, String message) {
                        // Event code 1098 is posted after the detail request succeeds and before
                        // navigating; the same code is posted after clearing all messages.
                        EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.UPDATE_MESSAGE_NUM);
                        EventBus.getDefault().post(eventMessageBean);
                        // position is read when the response arrives, so it indexes the list as it
                        // stands at that moment.
                        NavigationUtil.navigateTo(HealthMassageActivity.this,dataBeanList.get(position).getJumpUrl());
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The unread count and the list are both reloaded on every resume, including the first,
        // from page 1.
        pageNum = 1;
        getMessageNum();
        getMessageList();
    }

    //获取消息数量
    private void getMessageNum() {
        HttpClient.getInstance().getMessageCount()
                .subscribe(new BaseObserver<MessageNumBean>() {
                    @Override
                    public void onAccept(MessageNumBean messageNumBean, String message) {
                        if (messageNumBean != null && messageNumBean.getData() != null) {
                            // Only the health unread count drives this badge. Zero hides it with
                            // INVISIBLE, and onClick checks that state to decide whether clearing
                            // is offered.
                            if (messageNumBean.getData().getHealthUnread() > 0) {
                                tvMassageNum.setVisibility(View.VISIBLE);
                                tvMassageNum.setText(String.valueOf(messageNumBean.getData().getHealthUnread()));
                            } else {
                                tvMassageNum.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // A missing body or data shows the server message as a toast, unless
                            // that message is empty.
                            if (!StringUtils.isEmpty(message)) {
                                ToastUtils.showShort(message);
                            }
                        }
                    }
                });
    }

    //清空消息
    private void clearAllMessage() {
        Map<String, Object> params = new LinkedHashMap<>();
        // messageType 2 matches the value the list request sends for this screen.
        params.put("messageType", 2);
        HttpClient.getInstance().readBatch(params)
                .subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean netObjectBean, String message) {
                        // Only code 0 counts as success; then the event is posted and both the
                        // count and the list are reloaded.
                        if (netObjectBean.getCode() == 0) {
                            EventMessageBean eventMessageBean = new EventMessageBean(EventBusCode.UPDATE_MESSAGE_NUM);
                            EventBus.getDefault().post(eventMessageBean);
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
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("messageType", 2);
        HttpClient.getInstance().getMessageList(params)
                .subscribe(new BaseObserver<MessageContentListBean>() {
                    @Override
                    public void onAccept(MessageContentListBean messageContentListBean, String message) {
                        if (messageContentListBean != null && messageContentListBean.getData().getList() != null) {
                            List<ListDTO> rows = messageContentListBean.getData().getList();
                            if (rows != null && !rows.isEmpty()) {
                                customRefreshRecyclerView.setVisibility(View.VISIBLE);
                                llNoData.setVisibility(View.GONE);
                                // Page 1 replaces the adapter contents; later pages are appended.
                                if (pageNum == 1) {
                                    customRefreshRecyclerView.showRecyclerView();
                                    massageAdapter.refreshAdapter(rows, true);
                                } else {
                                    customRefreshRecyclerView.finishLoadMore();
                                    massageAdapter.refreshAdapter(rows, false);
                                }
                                //如果一页的数据少于每页要加载的数据， 就设置不能加载更多
                                if (rows.size() < pageSize) {
                                    customRefreshRecyclerView.setLoadMoreEnabled(false);
                                } else {
                                    customRefreshRecyclerView.setLoadMoreEnabled(true);
                                    customRefreshRecyclerView.setRefreshing(true);
                                }
                            } else {
                                // An empty first page swaps the list for the no-data view; an
                                // empty later page leaves the screen as it is.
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
        // pageNum moves ahead before the request, and finishLoadMore runs as soon as the request
        // is sent, not when its response arrives.
        pageNum++;
        getMessageList();
        customRefreshRecyclerView.finishLoadMore();
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts from page 1, so the response replaces the list instead of
        // appending.
        pageNum = 1;
        getMessageList();
        customRefreshRecyclerView.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finishActivity();
        } else if (v.getId() == R.id.rl_massage) {
            // The badge being hidden stands for no unread messages, so the clear request is not
            // sent.
            if (tvMassageNum.getVisibility() == View.INVISIBLE) {
                ToastUtils.showShort("暂无未读");
                return;
            }
            clearAllMessage();
        }
    }
}

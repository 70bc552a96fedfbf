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
 * 消息中心
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener, CustomRefreshRecyclerView.OnLoadMoreListener, CustomRefreshRecyclerView.OnRefreshListener {
    private ImageView imgBack;
    private RelativeLayout rlMassage;
    private CustomRefreshRecyclerView customRefreshRecyclerView;
    private MassageAdapter massageAdapter;
    private LinearLayout llActivity;
    private LinearLayout llHealth;
    private LinearLayout llSetting;
    private LinearLayout llNoData;

    private RoundTextView tvMassageNum;
    private RoundTextView tvActivityNum;
    private RoundTextView tvHealthNum;
    private RoundTextView tvSettingNum;

    private int pageNum = 1;
    private int pageSize = 10;

    private List<MessageContentListBean.DataDTO.ListDTO> dataBeanList = new LinkedList<>();

    @Override
    protected int intiLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        tvMassageNum = findViewById(R.id.tv_massage_num);
        tvActivityNum = findViewById(R.id.tv_activity_num);
        tvHealthNum = findViewById(R.id.tv_health_num);
        tvSettingNum = findViewById(R.id.tv_setting_num);

        customRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);
        imgBack = findViewById(R.id.img_back);
        rlMassage = findViewById(R.id.rl_massage);
        imgBack.setOnClickListener(this);
        rlMassage.setOnClickListener(this);

        llActivity = findViewById(R.id.ll_activity);
        llHealth = findViewById(R.id.ll_health);
        llSetting = findViewById(R.id.ll_setting);
        llNoData = findViewById(R.id.ll_no_data);

        llActivity.setOnClickListener(this);
        llHealth.setOnClickListener(this);
        llSetting.setOnClickListener(this);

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
                if (dataBeanList.get(position).getCanJump().intValue() == 1) {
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

    private void getMessageDetail(int id, int position) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        HttpClient.getInstance().getMessageById(map).subscribe(new BaseObserver<MessageDetailBean>() {
            @Override
            public void onAccept(MessageDetailBean bean, String msg) {
                EventMessageBean eventBean = new EventMessageBean(EventBusCode.UPDATE_MESSAGE_NUM);
                EventBus.getDefault().post(eventBean);
                NavigationUtil.navigateTo(MessageActivity.this, dataBeanList.get(position).getJumpUrl());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventMessageBean bean = new EventMessageBean(EventBusCode.UPDATE_MESSAGE_NUM);
        EventBus.getDefault().post(bean);
        pageNum = 1;
        getMessageNum();
        getMessageList();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finishActivity();
        } else if (v.getId() == R.id.rl_massage) {
            if (tvMassageNum.getVisibility() == View.INVISIBLE) {
                ToastUtils.showShort("暂无未读");
                return;
            }
            clearAllMessage();
        } else if (v.getId() == R.id.ll_activity) {
            gotoActivity(ActivityMassageActivity.class, false);
        } else if (v.getId() == R.id.ll_health) {
            gotoActivity(HealthMassageActivity.class, false);
        } else if (v.getId() == R.id.ll_setting) {
            gotoActivity(SettingMassageActivity.class, false);
        }
    }

    private void getMessageNum() {
        HttpClient.getInstance().getMessageCount().subscribe(new BaseObserver<MessageNumBean>() {
            @Override
            public void onAccept(MessageNumBean bean, String msg) {
                if (bean != null && bean.getData() != null) {
                    if (bean.getData().getTotalUnread().intValue() > 0) {
                        tvMassageNum.setVisibility(View.VISIBLE);
                        tvMassageNum.setText(bean.getData().getTotalUnread() + "");
                    } else {
                        tvMassageNum.setVisibility(View.INVISIBLE);
                    }
                    if (bean.getData().getActivityUnread().intValue() > 0) {
                        tvActivityNum.setVisibility(View.VISIBLE);
                        tvActivityNum.setText(bean.getData().getActivityUnread() + "");
                    } else {
                        tvActivityNum.setVisibility(View.INVISIBLE);
                    }
                    if (bean.getData().getHealthUnread().intValue() > 0) {
                        tvHealthNum.setVisibility(View.VISIBLE);
                        tvHealthNum.setText(bean.getData().getHealthUnread() + "");
                    } else {
                        tvHealthNum.setVisibility(View.INVISIBLE);
                    }
                    if (bean.getData().getSystemUnread().intValue() > 0) {
                        tvSettingNum.setVisibility(View.VISIBLE);
                        tvSettingNum.setText(bean.getData().getSystemUnread() + "");
                    } else {
                        tvSettingNum.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                }
            }
        });
    }

    private void clearAllMessage() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("messageType", "");
        HttpClient.getInstance().readBatch(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean bean, String msg) {
                if (bean.getCode().intValue() == 0) {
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

    private void getMessageList() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        HttpClient.getInstance().getMessageList(map).subscribe(new BaseObserver<MessageContentListBean>() {
            @Override
            public void onAccept(MessageContentListBean bean, String msg) {
                if (bean != null && bean.getData().getList() != null) {
                    List<MessageContentListBean.DataDTO.ListDTO> list = bean.getData().getList();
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
                        if (list.size() < pageSize) {
                            customRefreshRecyclerView.setLoadMoreEnabled(false);
                        } else {
                            customRefreshRecyclerView.setLoadMoreEnabled(true);
                            customRefreshRecyclerView.setRefreshing(true);
                        }
                    } else {
                        if (pageNum == 1) {
                            customRefreshRecyclerView.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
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
        ++pageNum;
        getMessageList();
        customRefreshRecyclerView.finishLoadMore();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getMessageList();
        customRefreshRecyclerView.finishRefresh();
    }
}

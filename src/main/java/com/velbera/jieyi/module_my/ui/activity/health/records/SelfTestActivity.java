/*
 * Shows self-test categories in a four-column grid and the tests of the selected category in a
 * list, for the health profile passed in as "itemUser". Categories load once in initData: the
 * first is marked chosen and its tests are fetched right away. Each category click fetches that
 * category's tests and replaces the list adapter. onResume refreshes the assessment-history label
 * on every return. Starting a test opens the app navigation route and posts two EventBus messages
 * 500 ms apart.
 */
package com.velbera.jieyi.module_my.ui.activity.health.records;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.my.health.SelfTestHistoryBean;
import com.velbera.jieyi.module_data.my.health.SelfTestInfoBean;
import com.velbera.jieyi.module_data.my.health.SelfTestTypeBean;
import com.velbera.jieyi.module_data.my.records.HealthUserListBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.adapter.health.SelfTestInfoAdapter;
import com.velbera.jieyi.module_my.ui.adapter.health.SelfTestTypeAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SelfTestActivity extends BaseActivity {

    private RecyclerView rvTitle;
    private RecyclerView rvInfo;
    private RoundTextView tvSelfTestHistory;

    /**
     * Read from the intent in initView; getHistoryById dereferences it, so the intent must carry
     * it.
     */
    private HealthUserListBean.DataDTO itemUser;

    private SelfTestTypeAdapter selfTestTypeAdapter;
    private SelfTestInfoAdapter selfTestInfoAdapter;

    @Override
    protected int intiLayout() {
        return R.layout.activity_self_test;
    }

    @Override
    protected void initView() {
        itemUser= (HealthUserListBean.DataDTO) getIntent().getSerializableExtra("itemUser");
        setTitleBarTitle("健康自测");

        rvTitle=findViewById(R.id.rv_title);
        rvInfo=findViewById(R.id.rv_info);

        // Transparent 20dp spacing between category cells.
        rvTitle.addItemDecoration(new ItemDecorationPowerful(2, getColor(dev.utils.R.color.transparent), PixelUtil.dip2px(this, 20)));
        rvTitle.setLayoutManager(new GridLayoutManager(this, 4));

        rvInfo.setLayoutManager(new LinearLayoutManager(this));
        // Transparent 10dp spacing between test rows.
        rvInfo.addItemDecoration(new ItemDecorationPowerful(1, getColor(dev.utils.R.color.transparent), PixelUtil.dip2px(this, 10)));

        tvSelfTestHistory=findViewById(R.id.tv_self_test_history);

    }

    @Override
    protected void initData() {
        getTypeData();
    }

    /**
     * Runs on every return to the screen, not just the first show, so the count is refetched each
     * time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getHistoryById();
    }

    /**
     * Fetches the assessment history for this profile and updates the history label, its arrow and
     * its click action.
     */
    private void getHistoryById() {

        Map<String, Object> params = new HashMap<>();

        params.put("healthProfileId", itemUser.getId());

        HttpClient.getInstance().getSelfHistoryById(params).subscribe(new BaseObserver<SelfTestHistoryBean>() {
            @Override
            public void onAccept(SelfTestHistoryBean selfTestHistoryBean, String msg) {
                if (selfTestHistoryBean == null) {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                    return;
                }

                if (selfTestHistoryBean.getCode() == 0) {
                    // With an empty list, only the label is set; any arrow and click handler from an
                    // earlier load are removed.
                    if (selfTestHistoryBean.getData().size()==0){
                        tvSelfTestHistory.setText("暂无健康评估");
                        tvSelfTestHistory.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        tvSelfTestHistory.setOnClickListener(null);
                    }else {
                        // With three entries, for example, the label reads "我的健康评估结果   3".
                        tvSelfTestHistory.setText("我的健康评估结果   "+selfTestHistoryBean.getData().size());
                        Drawable drawable = ContextCompat.getDrawable(SelfTestActivity.this, R.mipmap.icon_more_my);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            tvSelfTestHistory.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        }
                        tvSelfTestHistory.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Bundle mBundle=new Bundle();
                                //给参数赋值
                                mBundle.putString("recordsId", itemUser.getId() + "");
                                gotoActivity(SelfTestHistoryActivity.class, mBundle, false);
                            }
                        });
                    }

                } else {
                    ToastUtils.showShort(selfTestHistoryBean.getMsg());
                }
            }
        });
    }

    /**
     * Expects at least one category, because the first one is preselected and its tests are
     * fetched before the adapter is attached.
     */
    private void getTypeData() {
        HttpClient.getInstance().getSelfTestType().subscribe(new BaseObserver<SelfTestTypeBean>() {
            @Override
            public void onAccept(SelfTestTypeBean selfTestTypeBean, String msg) {
                if (selfTestTypeBean == null) {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                    return;
                }

                if (selfTestTypeBean.getCode() == 0) {
                    selfTestTypeBean.getData().get(0).setChoose(true);
                    getInfoByType(selfTestTypeBean.getData().get(0).getSource());
                    selfTestTypeAdapter=new SelfTestTypeAdapter(SelfTestActivity.this, selfTestTypeBean.getData(), new SelfTestTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Each click starts a new fetch, and that response replaces the test
                            // list adapter.
                            getInfoByType(selfTestTypeBean.getData().get(position).getSource());
                        }
                    });
                    rvTitle.setAdapter(selfTestTypeAdapter);
                } else {
                    ToastUtils.showShort(selfTestTypeBean.getMsg());
                }
            }
        });
    }

    /**
     * Fetches the tests for one category source and builds a new adapter from the response,
     * replacing the previous list.
     */
    private void getInfoByType(String type) {
        Map<String, Object> params = new HashMap<>();

        params.put("category", type);

        HttpClient.getInstance().getSelfAQByType(params).subscribe(new BaseObserver<SelfTestInfoBean>() {
            @Override
            public void onAccept(SelfTestInfoBean selfTestInfoBean, String msg) {
                if (selfTestInfoBean == null) {
                    if (!StringUtils.isEmpty(msg)) {
                        ToastUtils.showShort(msg);
                    }
                    return;
                }

                if (selfTestInfoBean.getCode() == 0) {
                    selfTestInfoAdapter=new SelfTestInfoAdapter(SelfTestActivity.this, selfTestInfoBean.getData(), new SelfTestInfoAdapter.OnItemClickListener() {
                        @Override
                        public void goTest(int position) {

                            // Opens the navigation route with FLAG_ACTIVITY_SINGLE_TOP, which
                            // reuses that screen if it is already on top.
                            ARouter.getInstance()
                                    .build("/app/navigation")
                                    .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    .navigation(SelfTestActivity.this);

                            EventBus.getDefault().post(new EventMessageBean(EventBusCode.CHARGE_HMO));
                            // The second message goes out 500 ms after CHARGE_HMO, on the main
                            // looper. It carries the chosen test's id in object and the profile in
                            // object1.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                EventMessageBean message = new EventMessageBean(EventBusCode.TEST_GO_YXB);

                                message.setObject(selfTestInfoBean.getData().get(position).getId());
                                message.setObject1(itemUser);

                                EventBus.getDefault().post(message);
                            }, 500);


                        }
                    });
                    rvInfo.setAdapter(selfTestInfoAdapter);
                } else {
                    ToastUtils.showShort(selfTestInfoBean.getMsg());
                }
            }
        });
    }
}

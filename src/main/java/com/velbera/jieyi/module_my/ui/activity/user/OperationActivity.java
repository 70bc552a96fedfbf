/*
 * Shows the activity-centre list. initData sends one getActivityCenter request with adType set to
 * "app". The reply either fills the list through OperationAdapter or, when it is empty, shows the
 * no-data layout in its place. Tapping a row passes that row's getClassOrUrl value to
 * NavigationUtil. Pull-to-refresh starts off and load-more is disabled, so this one request is the
 * only thing that fills the screen.
 */
package com.velbera.jieyi.module_my.ui.activity.user;

import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.my.ActivityCenterBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.adapter.OperationAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.NavigationUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperationActivity extends BaseActivity implements CustomRefreshRecyclerView.OnLoadMoreListener, CustomRefreshRecyclerView.OnRefreshListener {

    private CustomRefreshRecyclerView mCustomRefreshRecyclerView;
    private OperationAdapter operationAdapter;
    private LinearLayout ll_no_data;


    @Override
    protected int intiLayout() {
        return R.layout.activity_operation;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("活动中心");
        mCustomRefreshRecyclerView = findViewById(R.id.recyclerview);
        ll_no_data = findViewById(R.id.ll_no_data);

        // The click callback reads the tapped row from the adapter's own data, so index i must
        // stay in step with the list last passed to refreshAdapter.
        operationAdapter = new OperationAdapter(this, new OperationAdapter.OnListener() {
            @Override
            public void onStatusClick(int i) {
                NavigationUtil.navigateTo(OperationActivity.this, operationAdapter.getData1().get(i).getClassOrUrl());
            }
        });

        // The indicator is turned off and load-more is disabled before the listeners are attached,
        // so the list depends only on the request made in initData.
        mCustomRefreshRecyclerView.setRefreshing(false);
        mCustomRefreshRecyclerView.setLoadMoreEnabled(false);
        mCustomRefreshRecyclerView.setOnRefreshListener(this);
        mCustomRefreshRecyclerView.setOnLoadMoreListener(this);
        // The divider is transparent and 10 dp tall, converted to pixels, so it only adds spacing
        // between the cards.
        mCustomRefreshRecyclerView.setItemDecoration(1, getColor(dev.utils.R.color.transparent), ConvertUtils.dp2px(10));

    }

    @Override
    protected void initData() {
        getList();
    }

    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("adType", "app");
        HttpClient.getInstance().getActivityCenter(map).subscribe(new BaseObserver<ActivityCenterBean>() {
            @Override
            public void onAccept(ActivityCenterBean data, String message) {
                // A null body counts as failure: the server message is shown only when it is
                // non-empty, and the current views stay as they are.
                if (data == null) {
                    if (!StringUtils.isEmpty(message)) {
                        ToastUtils.showShort(message);
                    }
                    return;
                }

                List<ActivityCenterBean.DataDTO> data1 = data.getData();
                // A null list and an empty list are treated the same way, by swapping the recycler
                // view for the no-data layout.
                if (data1 == null || data1.isEmpty()) {
                    ll_no_data.setVisibility(View.VISIBLE);
                    mCustomRefreshRecyclerView.setVisibility(View.GONE);
                } else {
                    ll_no_data.setVisibility(View.GONE);
                    mCustomRefreshRecyclerView.setVisibility(View.VISIBLE);

                    mCustomRefreshRecyclerView.showRecyclerView();
                    // The data is replaced first, then the adapter is attached and notified, so
                    // the first render already has the new rows.
                    operationAdapter.refreshAdapter(data1, true);
                    mCustomRefreshRecyclerView.setAdapter(operationAdapter);
                    operationAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

}

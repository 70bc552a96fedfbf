/*
 * Lists doctors in a paged recycler list that loads more rows as the user scrolls. initView wires
 * up the adapter and makes the activity its own load-more listener. initData fetches page 1, and
 * each load-more raises pageNum before it fetches again. The reply callback uses pageNum to choose
 * between filling the list from scratch and adding rows to it. It turns load-more off once a page
 * comes back shorter than pageSize.
 */
package com.velbera.jieyi.module_popular.ui.activity.awesome;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.popular.MasterListBean;
import com.velbera.jieyi.module_popular.R;
import com.velbera.jieyi.module_popular.ui.adapter.AwesomeDoctorAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/community/doctors")
public class AwesomeDoctorActivity extends BaseActivity implements CustomRefreshRecyclerView.OnLoadMoreListener {

    private CustomRefreshRecyclerView mCustomRefreshRecyclerView;
    private AwesomeDoctorAdapter mAwesomeDoctorAdapter;

    /**
     * Shared request parameters, cleared and refilled on every fetch.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * pageNum counts from 1. pageSize is both the request size and the threshold that marks the
     * last page.
     */
    private int pageNum = 1, pageSize = 10;

    @Override
    protected int intiLayout() {
        return R.layout.activity_awesome_doctor;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("百大医院主任");
        mCustomRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);
        // Adds a 10dp divider in the background color between rows.
        mCustomRefreshRecyclerView.setItemDecoration(1, getColor(R.color.color_F5F7FB),
                ConvertUtils.dp2px(10), true);
        // Starts with no data; rows arrive through refreshAdapter in the reply callback.
        mAwesomeDoctorAdapter = new AwesomeDoctorAdapter(this, R.layout.item_awesome_doctor, null);
        mCustomRefreshRecyclerView.setAdapter(mAwesomeDoctorAdapter);
        mCustomRefreshRecyclerView.setLoadMoreEnabled(true);
        mCustomRefreshRecyclerView.setOnLoadMoreListener(this);

    }

    @Override
    protected void initData() {
        getRecentUpdate();
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request; the failure branch in the callback puts it
        // back.
        pageNum++;
        getRecentUpdate();
    }

    private void getRecentUpdate() {
        map.clear();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);

        HttpClient.getInstance().getMasterList(map).subscribe(new BaseObserver<MasterListBean>() {
            @Override
            public void onAccept(MasterListBean bean, String s) {
                // On a failed later page, pageNum is rolled back so the next load-more asks for
                // the same page again, and the loading indicator is stopped. A failed first page
                // only shows the toast.
                if (bean == null) {
                    ToastUtils.showShort(s);
                    if (pageNum > 1) {
                        pageNum--;
                        mCustomRefreshRecyclerView.finishLoadMore();
                    }
                    return;
                }

                List<MasterListBean.DataBean> dataBeans = bean.getData();
                // A short page, for example 7 rows when 10 were asked for, means there is no more
                // data, so load-more is switched off. A null list leaves it on.
                if (dataBeans != null && dataBeans.size() < pageSize)
                    mCustomRefreshRecyclerView.setLoadMoreEnabled(false);

                // Page 1 shows either the empty view or the list with refreshAdapter(..., true).
                // Later pages stop the loading indicator and pass the rows with false.
                if (pageNum == 1) {
                    if (dataBeans == null || dataBeans.isEmpty())
                        mCustomRefreshRecyclerView.showEmptyView();
                    else {
                        mCustomRefreshRecyclerView.showRecyclerView();
                        mAwesomeDoctorAdapter.refreshAdapter(dataBeans, true);
                    }
                } else {
                    mCustomRefreshRecyclerView.finishLoadMore();
                    mAwesomeDoctorAdapter.refreshAdapter(dataBeans, false);
                }
            }
        });
    }
}

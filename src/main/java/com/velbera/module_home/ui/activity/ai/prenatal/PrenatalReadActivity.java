/*
 * Lists the user's prenatal-check interpretation records and shows how many days remain until the
 * next check. Every onResume calls getList, so the list reloads when the user returns from the
 * edit or detail screens. The response is kept in prenatalBean, which the add button needs before
 * it can open the edit screen. A row tap opens PrenatalReadDetailActivity with the record id. The
 * row's edit action opens PrenatalEditActivity with the id and the pregnancy start date. Both pass
 * their values as string bundle entries.
 */
package com.velbera.module_home.ui.activity.ai.prenatal;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.ai.PrenatalListBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.weight.shape.RoundTextView;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.ai.prenatal.AiPrenatalReadAdapter;

/**
 * 孕检解读
 */
@Route(path = "/home/ai/prenatalRead")
public class PrenatalReadActivity extends BaseActivity implements View.OnClickListener {

    private RoundTextView tvAddPrenatalRead;
    private CustomRefreshRecyclerView customRefreshRecyclerView;
    private LinearLayout llNoData;
    private TextView tvNextPrenatalDay;

    /**
     * Holds the last successful response. It stays null until getList gets code 0 with non-null
     * data, and until then onClick ignores the add button.
     */
    private PrenatalListBean prenatalBean;

    @Override
    protected int intiLayout() {
        return R.layout.activity_prenatal_read;
    }

    @Override
    protected void initView() {
        setTitleBarTitle("孕检解读");
        tvAddPrenatalRead = findViewById(R.id.tv_add_prenatal_read);
        customRefreshRecyclerView = findViewById(R.id.customRefreshRecyclerView);
        llNoData = findViewById(R.id.ll_no_data);
        tvNextPrenatalDay = findViewById(R.id.tv_next_prenatal_day);

        tvAddPrenatalRead.setOnClickListener(this);

        // The whole list comes from one request, so paging and pull-to-refresh are turned off. The
        // cards are separated by 10dp transparent gaps.
        customRefreshRecyclerView.setLoadMoreEnabled(false);
        customRefreshRecyclerView.setRefreshing(false);
        customRefreshRecyclerView.setItemDecoration(
                1,
                getColor(com.velbera.lib_base.R.color.transparent),
                PixelUtil.dip2px(this, 10)
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here instead of once in initView means records added or changed on another
        // screen appear when the user comes back.
        getList();
    }

    private void getList() {
        HttpClient.getInstance().getListByUserId()
                .subscribe(new BaseObserver<PrenatalListBean>() {
                    @Override
                    public void onAccept(PrenatalListBean prenatallistBean, String msg) {
                        // Without a bean only msg is shown, and the visible list and hint keep
                        // their previous state.
                        if (prenatallistBean == null) {
                            ToastUtils.showShort(msg);
                            return;
                        }
                        if (prenatallistBean.getCode() == 0 && prenatallistBean.getData() != null) {
                            prenatalBean = prenatallistBean;
                            // The hint depends on distanceDay. Null gives an empty line and 0 says
                            // the check is today. A positive value adds the count: for example, 5
                            // gives the grey label followed by "5天" in purple. A negative value
                            // shows only the grey label.
                            String text = "";
                            if (prenatallistBean.getData().getDistanceDay() == null) {
                                text = "";
                            } else if (prenatallistBean.getData().getDistanceDay() == 0) {
                                text = "<font color='#BB3AE0'>今天该孕检了</font>";
                            } else if (prenatallistBean.getData().getDistanceDay() > 0) {
                                text = "<font color='#666666'>下次孕检距离</font>" +
                                        "<font color='#BB3AE0'>" + prenatallistBean.getData().getDistanceDay() + "天</font>";
                            } else if (prenatallistBean.getData().getDistanceDay() < 0) {
                                text = "<font color='#666666'>下次孕检距离</font>";
                            }
                            // FROM_HTML_MODE_LEGACY parses the font color tags so each span keeps
                            // its own colour.
                            tvNextPrenatalDay.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
                            // A null distanceDay counts as no records even if the list has items,
                            // and the empty-state layout then replaces the list.
                            if (prenatallistBean.getData().getDistanceDay() == null
                                    || prenatallistBean.getData().getList().size() <= 0) {
                                llNoData.setVisibility(View.VISIBLE);
                                customRefreshRecyclerView.setVisibility(View.GONE);
                            } else {
                                llNoData.setVisibility(View.GONE);
                                customRefreshRecyclerView.setVisibility(View.VISIBLE);
                                // A new adapter is built on each load. Its click callbacks read
                                // positions from this response's list, so they match what the
                                // adapter shows.
                                AiPrenatalReadAdapter adapter = new AiPrenatalReadAdapter(PrenatalReadActivity.this,
                                        prenatallistBean.getData().getList(), new AiPrenatalReadAdapter.OnAiPrenatalReadItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        Bundle bundle = new Bundle();
                                        // The id is turned into a string by concatenation; the
                                        // detail screen reads "id" back with getStringExtra.
                                        bundle.putString("id", "" + prenatallistBean.getData().getList().get(position).getId());
                                        gotoActivity(PrenatalReadDetailActivity.class, bundle, false);
                                    }

                                    @Override
                                    public void onEditItemClick(int position) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", "" + prenatallistBean.getData().getList().get(position).getId());
                                        // The edit action sends the pregnancy start date with the
                                        // id, both as strings. A null date becomes the text "null"
                                        // through the concatenation.
                                        bundle.putString("prenatalStartDay", "" + prenatallistBean.getData().getPregnancyStartDate());
                                        gotoActivity(PrenatalEditActivity.class, bundle, false);
                                    }
                                });
                                // The adapter gets the same day count that drives the hint above.
                                adapter.setNextDay(prenatallistBean.getData().getDistanceDay());
                                customRefreshRecyclerView.setAdapter(adapter);
                                customRefreshRecyclerView.showRecyclerView();
                            }

                        } else {
                            // Reached when code is non-zero or data is null. The server message is
                            // shown and the list switches to its empty view.
                            ToastUtils.showShort(prenatallistBean.getMsg());
                            customRefreshRecyclerView.showEmptyView();

                        }
                    }
                });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Taps before the first successful load do nothing, because the start date comes from
        // prenatalBean.
        if (v.getId() == R.id.tv_add_prenatal_read && prenatalBean != null) {
            Bundle bundle = new Bundle();
            // Unlike the row's edit action, no "id" entry is put in this bundle.
            bundle.putString("prenatalStartDay", "" + prenatalBean.getData().getPregnancyStartDate());
            gotoActivity(PrenatalEditActivity.class, bundle, false);
        }
    }
}

/*
 * Runs a product-name search, shows the matching goods in a list and lets the user add them to the
 * cart while keeping a cart-count badge current. The search box callback stores the query in key
 * and calls search, whose response handler fills a new SKUAdapter or shows the empty placeholder.
 * Tapping add-to-cart calls addShoppingCar, which bumps the badge locally and posts
 * MALL_CHARGE_NUM. Because the activity is itself subscribed, update receives that event and
 * reruns the same search, so list and badge are reloaded from the server. The EventBus
 * registration made in initView must be paired with the unregister in onDestroy.
 */
package com.obvanor.module_mall.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obvanor.module_mall.R;
import com.obvanor.module_mall.adapter.SKUAdapter;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.mall.MallListBean;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkuSearchActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;//返回
    private CustomSearchBox customSearchBox;//搜索框
    private RecyclerView rvList;//商品列表
    private NestedScrollView nestedScrollView;//滚动容器
    private RoundTextView tvCarNum;//购物车数量
    private RelativeLayout rlCar;//购物车
    private LinearLayout llNoData, llBottom;//无数据时的占位布局、底部布局

    /**
     * Last submitted query; read by the stale-response check in search and by update when it
     * refreshes the results.
     */
    private String key;

    @Override
    protected int intiLayout() {
        return R.layout.activity_sku_search;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Registered before any search can start, so an event posted by addShoppingCar always
        // reaches update.
        EventBus.getDefault().register(this);
        imgBack = findViewById(R.id.img_back);
        customSearchBox = findViewById(R.id.customSearchBox);
        rvList = findViewById(R.id.rv_list);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        tvCarNum = findViewById(R.id.tv_car_num);
        rlCar = findViewById(R.id.rl_car);
        llNoData = findViewById(R.id.ll_no_data);
        llBottom = findViewById(R.id.ll_bottom);

        //各种点击事件
        imgBack.setOnClickListener(this);
        rlCar.setOnClickListener(this);

        //商品列表相关配置
        rvList.addItemDecoration(new ItemDecorationPowerful(1, getColor(com.velbera.lib_base.R.color.color_F4F8F9), PixelUtil.dip2px(this, 1)));
        rvList.setLayoutManager(new LinearLayoutManager(this));


        customSearchBox.getEditText().requestFocus();
        customSearchBox.setInputChinese();
        customSearchBox.setOnSearchBoxClickListener(new CustomSearchBox.OnSearchBoxClickListener() {
            @Override
            public void onSearchCallback(String searchInfo) {
                // Stored before the request is sent, so the response handler compares against the
                // newest query and later refreshes repeat it.
                key = searchInfo;
                search(searchInfo);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean eventMessageBean) {
        switch (eventMessageBean.getId()) {
            case EventBusCode.MALL_CHARGE_NUM:
                // Before the first search key is empty and there is nothing to reload, so the
                // event is ignored.
                if (!StringUtils.isEmpty(key)) {
                    search(key);
                }
                break;
        }
    }

    /**
     * The parameter key shadows the field; the response handler compares this captured value with
     * SkuSearchActivity.this.key.
     */
    private void search(String key) {
        Map<String, Object> paramsMap = new LinkedHashMap<String, Object>();
        paramsMap.put("goodsName", key);
        paramsMap.put("pageNum", 1);
        // Page 1 with a size of 1000 loads every hit in one request; the activity does no paging.
        paramsMap.put("pageSize", 1000);
        HttpClient.getInstance().getProductList(paramsMap).subscribe(new BaseObserver<MallListBean>() {
            @Override
            public void onAccept(MallListBean bean, String message) {
                // An answer for an earlier search, arriving after a new one was started, is ignored.
                if (!StringUtils.equals(key, SkuSearchActivity.this.key)) {
                    return;
                }
                if (null == bean) {
                    ToastUtils.showShort(message);
                    return;
                }
                if (null == bean) {
                    ToastUtils.showShort(message);
                    return;
                }
                List<MallListBean.DataDTO.ListDTO> data = bean.getData().getList();
                if (null != data && !data.isEmpty()) {
                    llNoData.setVisibility(View.GONE);
                    rvList.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                    if (bean.getData().getSumQuantity() > 0) {
                        tvCarNum.setVisibility(View.VISIBLE);
                        // The badge holds at most two digits, e.g. a sum of 120 shows "···" and a
                        // sum of 5 shows "5".
                        tvCarNum.setText(bean.getData().getSumQuantity() > 99 ? "···" : "" + bean.getData().getSumQuantity());
                    } else {
                        tvCarNum.setVisibility(View.GONE);
                    }
                    // A fresh adapter is built per response, and the click listener captures this
                    // response's data list so a position maps to the row the user saw.
                    SKUAdapter skuAdapter = new SKUAdapter(SkuSearchActivity.this);
                    skuAdapter.setData(data);
                    skuAdapter.setOnItemClickListener(new SKUAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {

                        }

                        @Override
                        public void onAddCarClick(int position) {
                            addShoppingCar(data.get(position).getId());
                        }
                    });
                    rvList.setAdapter(skuAdapter);
                } else {
                    // An empty or null list hides the list and bottom bar and shows the
                    // placeholder instead.
                    llNoData.setVisibility(View.VISIBLE);
                    rvList.setVisibility(View.GONE);
                    llBottom.setVisibility(View.GONE);
                }
            }
        });
    }

    private void addShoppingCar(int goodsId) {
        Map<String, Object> paramsMap = new LinkedHashMap<String, Object>();
        paramsMap.put("goodsId", goodsId);
        HttpClient.getInstance().addShoppingCar(paramsMap).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean bean, String message) {
                if (null == bean) {
                    ToastUtils.showShort(message);
                    return;
                }
                // Once the badge shows "···" it stays there; otherwise the shown number is raised
                // by one, e.g. "7" becomes "8" and "99" becomes "···".
                if (!tvCarNum.getText().toString().contains("···")) {
                    if (Integer.parseInt(tvCarNum.getText().toString()) + 1 > 99) {
                        tvCarNum.setText("···");
                    } else {
                        tvCarNum.setText("" + (Integer.parseInt(tvCarNum.getText().toString()) + 1));
                    }
                }
                // Every subscriber is notified, including this activity, which reruns the search
                // so counts match the server.
                EventBus.getDefault().post(new EventMessageBean(EventBusCode.MALL_CHARGE_NUM));
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            finish();
        } else if (id == R.id.rl_car) {
            gotoActivity(ShoppingCarActivity.class, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from calling update on a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}

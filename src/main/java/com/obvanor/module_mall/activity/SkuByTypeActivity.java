/*
 * Shows the products of one of four categories, together with a cart badge holding the server's
 * item count. The starting category comes from the "type" intent extra, and a radio button click
 * sets `type` and reloads. Adding a product bumps the badge locally and posts `MALL_CHARGE_NUM`.
 * This activity subscribes to that event too, so each add, and each cart change elsewhere,
 * refetches the current category and resets the badge from the server's sum. EventBus registration
 * starts in `initView` and ends in `onDestroy`.
 */
package com.obvanor.module_mall.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

@Route(path = "/mall/skuByType")
public class SkuByTypeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imgBack;
    private CustomSearchBox customSearchBox;
    private RecyclerView rvList;
    /**
     * These buttons stand for the category ids "1" to "4".
     */
    private RadioButton rbKin1,rbKin2,rbKin3,rbKin4;

    private RoundTextView tvCarNum;
    private RelativeLayout rlCar;


    /**
     * Id of the category currently shown. It is set from the intent and on radio clicks, and is
     * used both for event reloads and to discard stale responses.
     */
    private String type;

    @Override
    protected int intiLayout() {
        return R.layout.activity_sku_by_type;
    }

    @Override
    protected void initView() {

        // Registration must come before any `MALL_CHARGE_NUM` is posted, including the ones this
        // screen posts itself.
        EventBus.getDefault().register(this);

        type = getIntent().getStringExtra("type");
        customSearchBox = findViewById(R.id.customSearchBox);
        rbKin1 = findViewById(R.id.rb_kin1);
        rbKin2 = findViewById(R.id.rb_kin2);
        rbKin3 = findViewById(R.id.rb_kin3);
        rbKin4 = findViewById(R.id.rb_kin4);
        rbKin1.setOnClickListener(this);
        rbKin2.setOnClickListener(this);
        rbKin3.setOnClickListener(this);
        rbKin4.setOnClickListener(this);

        rvList = findViewById(R.id.rv_list);
        tvCarNum = findViewById(R.id.tv_car_num);
        rlCar = findViewById(R.id.rl_car);
        imgBack = findViewById(R.id.img_back);
        rlCar.setOnClickListener(this);

        imgBack.setOnClickListener(this);

        // A value other than "1" to "4" checks no button, but `initData` still requests that id.
        switch (type) {
            case "1": rbKin1.setChecked(true); break;
            case "2": rbKin2.setChecked(true); break;
            case "3": rbKin3.setChecked(true); break;
            case "4": rbKin4.setChecked(true); break;
        }

        // Both jump and search open the search screen; the typed text is not passed to it.
        customSearchBox.setOnSearchBoxClickListener(new CustomSearchBox.OnSearchBoxClickListener() {
            @Override
            public void onJumpCallback() {
                gotoActivity(SkuSearchActivity.class, false);
            }

            @Override
            public void onSearchCallback(String msg) {
                gotoActivity(SkuSearchActivity.class, false);
            }

            @Override
            public void onDeleteClickedCallback() {
                super.onDeleteClickedCallback();
            }
        });

        // 1dp coloured divider between product rows.
        rvList.addItemDecoration(new ItemDecorationPowerful(LinearLayout.VERTICAL, getColor(com.velbera.lib_base.R.color.color_F4F8F9), PixelUtil.dip2px(this, 1)));
        rvList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        getList(type);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rb_kin1) {
            // `type` is set before the request so that its response passes the category check in
            // `getList`.
            type = "1";
            getList("1");
        } else if (v.getId() == R.id.rb_kin2) {
            type = "2";
            getList("2");
        } else if (v.getId() == R.id.rb_kin3) {
            type = "3";
            getList("3");
        } else if (v.getId() == R.id.rb_kin4) {
            type = "4";
            getList("4");
        } else if (v.getId() == R.id.rl_car) {
            gotoActivity(ShoppingCarActivity.class, false);
        } else if (v.getId() == R.id.img_back) {
            finishActivity();
        }
    }

    /**
     * Runs on the main thread, so the reload's view updates are made there. Any other event id is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean event) {
        if (event.getId() == EventBusCode.MALL_CHARGE_NUM) {
            getList(type);
        }
    }

    /**
     * Requests page 1 with a page size of 1000, so a single request covers up to 1000 products; no
     * later page is fetched.
     */
    private void getList(String id) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("categoryId", id);
        map.put("pageNum", 1);
        map.put("pageSize", 1000);

        HttpClient.getInstance().getProductList(map).subscribe(new BaseObserver<MallListBean>() {
            @Override
            public void onAccept(MallListBean netObjectBean, String msg) {
                // An answer for a category no longer shown, arriving after a switch, is ignored.
                if (!id.equals(type)) {
                    return;
                }
                if (netObjectBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }

                if (netObjectBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }

                List<MallListBean.DataDTO.ListDTO> data = netObjectBean.getData().getList();
                // A null or empty list clears the product list and leaves the badge as it was.
                if (data != null && !data.isEmpty()) {
                    // A sum above 99 shows "···" and anything else shows the number, so 150 gives
                    // "···" and 42 gives "42". A sum of zero or less hides the badge.
                    if (netObjectBean.getData().getSumQuantity() > 0) {
                        tvCarNum.setVisibility(View.VISIBLE);
                        tvCarNum.setText(netObjectBean.getData().getSumQuantity() > 99 ? "···" : netObjectBean.getData().getSumQuantity() + "");
                    } else {
                        tvCarNum.setVisibility(View.GONE);
                    }

                    // A new adapter is built for each response, and its callbacks index into
                    // `data` from that same response.
                    SKUAdapter skuAdapter = new SKUAdapter(SkuByTypeActivity.this);
                    skuAdapter.setData(data);
                    skuAdapter.setOnItemClickListener(new SKUAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                        }

                        @Override
                        public void onAddCarClick(int position) {
                            //加车
                            addShoppingCar(data.get(position).getId());
                        }
                    });
                    rvList.setAdapter(skuAdapter);
                } else {
                    // A null adapter empties the visible list.
                    rvList.setAdapter(null);
                }
            }
        });
    }

    /**
     * On success the badge goes up by one locally, so "98" becomes "99" and "99" becomes "···".
     * Once it reads "···" it is left as is until the reload triggered by the posted event replaces
     * it.
     */
    private void addShoppingCar(int id) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("goodsId", id);
        HttpClient.getInstance().addShoppingCar(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean netObjectBean, String msg) {
                if (netObjectBean == null) {
                    ToastUtils.showShort(msg);
                    return;
                }

                if (!tvCarNum.getText().toString().contains("···")) {
                    if (Integer.parseInt(tvCarNum.getText().toString()) + 1 > 99) {
                        tvCarNum.setText("···");
                    } else {
                        tvCarNum.setText((Integer.parseInt(tvCarNum.getText().toString()) + 1) + "");
                    }
                }
                EventBus.getDefault().post(new EventMessageBean(EventBusCode.MALL_CHARGE_NUM));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}

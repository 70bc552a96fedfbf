/*
 * Shows the mall home page and keeps its cart badge current. initViews binds the views, registers
 * the fragment on EventBus and routes each tap: the four category entries and the cart go through
 * NavigationUtil paths, and the search box opens SkuSearchActivity. getCarNum fills the badge from
 * a product-list request. loadData calls it, and so does update whenever the matching event
 * arrives on the main thread. The EventBus registration made in initViews is undone in
 * onDestroyView, so the two must stay paired.
 */
package com.obvanor.module_mall.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvanor.module_mall.R;
import com.obvanor.module_mall.activity.SkuSearchActivity;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.jieyi.module_data.mall.MallListBean;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.customviews.edittext.CustomSearchBox;
import com.velbera.lib_base.fragment.BaseFragment;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商城首页（底部第 5 个标签）：搜索框、四个商品类别入口和购物车角标。事件 1103 时刷新角标。
 */
public class MallFragments extends BaseFragment implements View.OnClickListener {
    private CustomSearchBox customSearchBox;
    private RoundTextView tvCarNum;
    private RelativeLayout rlCar;

    @Override
    public int getLayout() {
        return R.layout.fragment_mall;
    }

    @Override
    public void initViews(View view) {
        // EventBus rejects a second register call for the same subscriber, and also a subscriber
        // without any @Subscribe method, so update must stay public and annotated.
        EventBus.getDefault().register(this);
        customSearchBox = view.findViewById(R.id.customSearchBox);
        tvCarNum = view.findViewById(R.id.tv_car_num);
        rlCar = view.findViewById(R.id.rl_car);
        LinearLayout llKin1 = view.findViewById(R.id.ll_kin1);
        LinearLayout llKin2 = view.findViewById(R.id.ll_kin2);
        LinearLayout llKin3 = view.findViewById(R.id.ll_kin3);
        LinearLayout llKin4 = view.findViewById(R.id.ll_kin4);
        llKin1.setOnClickListener(this);
        llKin2.setOnClickListener(this);
        llKin3.setOnClickListener(this);
        llKin4.setOnClickListener(this);
        rlCar.setOnClickListener(this);

        // Both callbacks open the same screen, and the text passed to onSearchCallback is not
        // forwarded.
        customSearchBox.setOnSearchBoxClickListener(new CustomSearchBox.OnSearchBoxClickListener() {
            @Override
            public void onJumpCallback() {
                gotoActivity(SkuSearchActivity.class, false);
            }

            @Override
            public void onSearchCallback(String msg) {
                gotoActivity(SkuSearchActivity.class, false);
            }
        });
    }

    @Override
    public void loadData() {
        getCarNum();
    }

    @Override
    public void onClick(View v) {
        // Ids not matched below do nothing; ll_kin1 to ll_kin4 send type 1 to 4 to the same route.
        int id = v.getId();
        if (id == R.id.ll_kin1) {
            NavigationUtil.navigateTo(getActivity(), "/mall/skuByType?type=1");
        } else if (id == R.id.ll_kin2) {
            NavigationUtil.navigateTo(getActivity(), "/mall/skuByType?type=2");
        } else if (id == R.id.ll_kin3) {
            NavigationUtil.navigateTo(getActivity(), "/mall/skuByType?type=3");
        } else if (id == R.id.ll_kin4) {
            NavigationUtil.navigateTo(getActivity(), "/mall/skuByType?type=4");
        } else if (id == R.id.rl_car) {
            NavigationUtil.navigateTo(getActivity(), "/mall/shoppingCar?token=true");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventMessageBean event) {
        // update receives every EventMessageBean posted, so ids other than MALL_CHARGE_NUM are
        // ignored here.
        if (event.getId() == EventBusCode.MALL_CHARGE_NUM) {
            getCarNum();
        }
    }

    /**
     * 购物车件数随商品列表一起返回（sumQuantity），这里只取一条商品来读它。
     */
    private void getCarNum() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("pageNum", 1);
        map.put("pageSize", 1);
        HttpClient.getInstance().getProductList(map).subscribe(new BaseObserver<MallListBean>() {
            @Override
            public void onAccept(MallListBean bean, String msg) {
                // Leaves the badge as it was when the view or the response data is missing.
                if (tvCarNum == null || bean == null || bean.getData() == null) {
                    return;
                }
                Integer sum = bean.getData().getSumQuantity();
                // Example: a sum of 5 shows 5, a sum of 120 shows the ellipsis in place of a
                // number, and null, 0 or a negative count hides the badge.
                if (sum != null && sum > 0) {
                    tvCarNum.setVisibility(View.VISIBLE);
                    tvCarNum.setText(sum > 99 ? "···" : sum + "");
                } else {
                    tvCarNum.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops update from calling getCarNum for a fragment whose view is
        // gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}

/*
 * Shows the paid total passed in from checkout and offers to go back to the mall or open the order
 * list. Both the back arrow and the system back button post an EventBus message. They then close
 * every activity stacked above the navigation screen. The order-list button navigates by route
 * path and leaves this screen open.
 */
package com.obvanor.module_mall.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.obvanor.module_mall.R;
import com.velbera.jieyi.module_data.event.EventMessageBean;
import com.velbera.lib_base.AppManager;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.constant.EventBusCode;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

public class OrderResultActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imgBack;
    private RoundTextView tvGoOrder,tvGoMall;
    private TextView tvAllPrice;

    @Override
    protected int intiLayout() {
        return R.layout.activity_order_result;
    }

    @Override
    protected void initView() {
        // This is the already formatted total text sent by ConfirmOrderActivity. It is shown
        // unchanged.
        String data = getIntent().getStringExtra("price");
        imgBack = findViewById(R.id.img_back);
        tvAllPrice = findViewById(R.id.tv_all_price);
        tvGoOrder = findViewById(R.id.tv_go_order);
        tvGoMall = findViewById(R.id.tv_go_mall);
        imgBack.setOnClickListener(this);
        tvGoOrder.setOnClickListener(this);
        tvGoMall.setOnClickListener(this);
        tvAllPrice.setText(data);
    }

    @Override
    protected void initData() {
        // System back is routed through the back arrow's click handler, so both paths post the
        // event and unwind the stack the same way.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                View imgBack = findViewById(R.id.img_back);
                if (imgBack != null) {
                    imgBack.performClick();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            // Posted before the activities are closed, so subscribers still alive get it first.
            EventBus.getDefault().post(new EventMessageBean(EventBusCode.MALL_CHARGE_NUM));
            finishActivitiesAboveNavigation();
            return;
        }
        if (v.getId() == R.id.tv_go_mall) {
            EventBus.getDefault().post(new EventMessageBean(EventBusCode.MALL_CHARGE_NUM));
            finishActivitiesAboveNavigation();
            return;
        }

        if (v.getId() == R.id.tv_go_order){
            NavigationUtil.navigateTo(OrderResultActivity.this, "/my/order/myOrder");
            return;
        }
    }

    /** Finishes every activity stacked above the navigation activity. */
    private void finishActivitiesAboveNavigation() {
        // Walks from the top of the stack down to the first activity whose class name contains
        // "NavigationActivity". For a stack of [Navigation, A, B, this], the walk finishes this,
        // then B, then A. If no such activity exists, every activity in the stack is finished.
        Stack<Activity> stack = AppManager.getActivityStack();
        if (stack == null || stack.isEmpty()) {
            return;
        }

        // The targets are collected into a separate list before any finish call, so the walk reads
        // the stack unchanged.
        List<Activity> toFinish = new ArrayList<>();
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i);
            if (activity.getClass().getName().contains("NavigationActivity")) {
                break;
            }
            toFinish.add(activity);
        }

        for (Activity activity : toFinish) {
            // Activities already finishing are skipped rather than finished a second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}

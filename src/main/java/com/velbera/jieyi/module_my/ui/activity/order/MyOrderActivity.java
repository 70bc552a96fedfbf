/*
 * Lists orders in pages, filtered by a status tab, and lets each row be cancelled, finished,
 * deleted or ordered again. The tab code comes from the "type" intent extra and is kept in the
 * type field. Together with pageNum it decides what getOrderList asks for. Every tab click,
 * refresh, successful delete and successful status change sets pageNum back to 1 and reloads.
 * Cancel, finish and delete go through a confirm popup before calling HttpClient. Ordering again
 * fetches the order's items and opens the confirm-order route with them.
 */
package com.velbera.jieyi.module_my.ui.activity.order;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.velbera.jieyi.module_data.home.NetObjectBean;
import com.velbera.jieyi.module_data.mall.ShoppingCarBean;
import com.velbera.jieyi.module_data.my.order.MyOrderListBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.adapter.order.MyOrderAdapter;
import com.velbera.lib_base.activity.BaseActivity;
import com.velbera.lib_base.customviews.recycleview.CustomRefreshRecyclerView;
import com.velbera.lib_base.network.BaseObserver;
import com.velbera.lib_base.network.HttpClient;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.popupwindow.ConfirmPopupWindow;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.PixelUtil;

import java.util.LinkedHashMap;
import java.util.Map;

@Route(path = "/my/order/myOrder")
public class MyOrderActivity extends BaseActivity implements View.OnClickListener, CustomRefreshRecyclerView.OnLoadMoreListener, CustomRefreshRecyclerView.OnRefreshListener {
    private CustomRefreshRecyclerView rvList;
    private MyOrderAdapter myOrderAdapter;

    /**
     * One-based page last requested. onLoadMore raises it, and the other reload paths set it back
     * to 1. The list response handler compares against it to drop stale answers.
     */
    private int pageNum = 1;
    /**
     * A page with fewer rows than this is taken as the last one. Load-more is then switched off
     * and llBottom is shown.
     */
    private int pageSize = 10;

    private ImageView imgBack;
    private RadioButton rbOrderAll, rbOrderIn, rbOrderFinish, rbOrderCancel;

    /**
     * Current tab code. 0 is all orders, and 1, 2 and 3 match the rb_order_in, rb_order_finish and
     * rb_order_cancel buttons. A nonzero code is sent as the orderStatus filter.
     */
    private int type;

    /**
     * llBottom is shown only once a short page of rows has arrived. noDataLayout is shown when
     * page 1 is empty, and llLoadingData when page 1 comes back null.
     */
    private LinearLayout llBottom;
    private LinearLayout llLoadingData;
    private LinearLayout noDataLayout;

    @Override
    protected int intiLayout() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initView() {
        // A value outside 0 to 3 leaves every button unchecked, but it is still passed to
        // getOrderList by initData.
        type = getIntent().getIntExtra("type", 0);
        imgBack = findViewById(R.id.img_back);
        rbOrderAll = findViewById(R.id.rb_order_all);
        rbOrderIn = findViewById(R.id.rb_order_in);
        rbOrderFinish = findViewById(R.id.rb_order_finish);
        rbOrderCancel = findViewById(R.id.rb_order_cancel);
        rvList = findViewById(R.id.rv_list);
        llBottom = findViewById(R.id.ll_bottom);
        llLoadingData = findViewById(R.id.load_layout);
        noDataLayout = findViewById(R.id.no_data_layout);

        switch (type) {
            case 0:
                rbOrderAll.setChecked(true);
                break;
            case 1:
                rbOrderIn.setChecked(true);
                break;
            case 2:
                rbOrderFinish.setChecked(true);
                break;
            case 3:
                rbOrderCancel.setChecked(true);
                break;
        }

        imgBack.setOnClickListener(this);
        rbOrderAll.setOnClickListener(this);
        rbOrderIn.setOnClickListener(this);
        rbOrderFinish.setOnClickListener(this);
        rbOrderCancel.setOnClickListener(this);

        // Each callback reads the order id by position from the adapter's current list, so pos
        // must index the list last handed to refreshAdapter.
        myOrderAdapter = new MyOrderAdapter(this, new MyOrderAdapter.OnItemClickListener() {
            @Override
            public void onCancelClick(int pos) {
                //取消订单
                updateOrderStatusDialog(myOrderAdapter.getDataBeanList().get(pos).getId(), 3);
            }

            @Override
            public void onDeleteClick(int pos) {
                //删除订单
                deleteOrder(myOrderAdapter.getDataBeanList().get(pos).getId());
            }

            // Passes status 2, the same value the finish tab sends as its orderStatus filter.
            // onCancelClick passes 3, the value of the cancel tab.
            @Override
            public void onFinishClick(int pos) {
                //完成订单
                updateOrderStatusDialog(myOrderAdapter.getDataBeanList().get(pos).getId(), 2);
            }

            @Override
            public void onAgainClick(int pos) {
                //再来一单
                getOrderInfoById(myOrderAdapter.getDataBeanList().get(pos).getId());
            }
        });
        rvList.setAdapter(myOrderAdapter);
        rvList.setLoadMoreEnabled(true);
        rvList.setRefreshing(true);
        rvList.setOnLoadMoreListener(this);
        rvList.setOnRefreshListener(this);
        rvList.setItemDecoration(1, getColor(com.velbera.lib_base.R.color.transparent), PixelUtil.dip2px(this, 12f));

    }

    @Override
    protected void initData() {
        getOrderList(type);
    }

    /**
     * Each tab click sets type before sending its request. A reply still in flight for the old tab
     * then fails the type check in getOrderList and is dropped.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.rb_order_all) {
            type = 0;
            pageNum = 1;
            getOrderList(0);
        } else if (v.getId() == R.id.rb_order_in) {
            type = 1;
            pageNum = 1;
            getOrderList(1);
        } else if (v.getId() == R.id.rb_order_finish) {
            type = 2;
            pageNum = 1;
            getOrderList(2);
        } else if (v.getId() == R.id.rb_order_cancel) {
            type = 3;
            pageNum = 1;
            getOrderList(3);
        }
    }

    //"再来一单"
    private void getOrderInfoById(int orderId) {
        // On code 0 the reply, a cart bean, has every group and every item inside each group
        // marked selected. The whole bean is then JSON-encoded, passed through WebUrl.queryValue
        // as the data parameter, and sent with again=1.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", orderId);
        HttpClient.getInstance().getOrderItemById(map).subscribe(new BaseObserver<ShoppingCarBean>() {
            @Override
            public void onAccept(ShoppingCarBean t, String message) {
                // A null reply or a nonzero code only shows the message, and no navigation
                // happens.
                if (t == null) {
                    ToastUtils.showShort(message);
                    return;
                }
                if (t.getCode() == 0) {
                    t.getData().forEach(dto -> dto.setSelected(true));
                    t.getData().forEach(dto -> dto.getList().forEach(dto1 -> dto1.setSelected(true)));
                    NavigationUtil.navigateTo(MyOrderActivity.this, "/mall/confirmOrder?data=" + WebUrl.queryValue(new Gson().toJson(t)) + "&again=" + 1);
                } else {
                    ToastUtils.showShort(message);
                }
            }
        });
    }

    //删除订单
    private void deleteOrder(int id) {
        // Nothing is sent until the user confirms; onCancel does nothing. The deleted id is
        // captured from the parameter, not read again from the adapter.
        ConfirmPopupWindow popupWindow = new ConfirmPopupWindow(this, "提示", "确定删除该订单吗？",
                "再想想", "确定", new ConfirmPopupWindow.OnClickListener() {
            @Override
            public void onConfirm() {
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("id", id);
                HttpClient.getInstance().deleteOrder(map).subscribe(new BaseObserver<NetObjectBean>() {
                    @Override
                    public void onAccept(NetObjectBean t, String message) {
                        if (t == null) {
                            ToastUtils.showShort(message);
                            return;
                        }
                        if (t.getCode() == 0) {
                            // This reloads the current tab from page 1.
                            pageNum = 1;
                            getOrderList(type);
                        } else {
                            ToastUtils.showShort(message);
                        }
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        new XPopup.Builder(this).enableDrag(false).asCustom(popupWindow).show();
    }


    //更新订单状态
    private void updateOrderStatusDialog(int id, int type) {
        // Only statuses 2 and 3 get a prompt; any other value leaves the message empty.
        String msg = "";
        if (type == 2) {
            msg = "确定完成该订单吗？";
        } else if (type == 3) {
            msg = "确定取消该订单吗？";
        }
        String finalMsg = msg;
        ConfirmPopupWindow popupWindow = new ConfirmPopupWindow(this, "提示", finalMsg,
                "再想想", "确定", new ConfirmPopupWindow.OnClickListener() {
            @Override
            public void onConfirm() {
                updateOrderStatus(id, type);
            }

            @Override
            public void onCancel() {

            }
        });
        new XPopup.Builder(this).enableDrag(false).asCustom(popupWindow).show();
    }

    //更新订单状态
    private void updateOrderStatus(int id, int type) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("orderStatus", type);

        HttpClient.getInstance().updateOrderStatus(map).subscribe(new BaseObserver<NetObjectBean>() {
            @Override
            public void onAccept(NetObjectBean t, String message) {
                if (t == null) {
                    ToastUtils.showShort(message);
                    return;
                }
                if (t.getCode() == 0) {
                    pageNum = 1;
                    // Uses the field through MyOrderActivity.this, so the current tab reloads
                    // rather than the tab matching the new status.
                    getOrderList(MyOrderActivity.this.type);
                } else {
                    ToastUtils.showShort(message);
                }

            }
        });
    }

    private void getOrderList(int type) {
        // The page and the type parameter are captured when the request is sent, so the reply can
        // be checked against the state at the time it arrives.
        final int requestPage = pageNum;
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // Tab 0 omits orderStatus, so no status filter is sent.
        if (type > 0) {
            map.put("orderStatus", type);
        }
        HttpClient.getInstance().getMyOrderList(map).subscribe(new BaseObserver<MyOrderListBean>() {
            @Override
            public void onAccept(MyOrderListBean t, String message) {
                // An answer for another tab or page than the current one is late and ignored.
                if (requestPage != pageNum || type != MyOrderActivity.this.type) {
                    return;
                }
                // A null response on page 1 shows the loading layout and hides the list. A failed
                // load-more steps its page back and keeps the rows.
                if (t == null) {
                    ToastUtils.showShort(message);
                    // Stepping back undoes the increment from onLoadMore, so the next load-more
                    // asks for the same page again.
                    if (pageNum > 1) {
                        pageNum--;
                        return;
                    }
                    llLoadingData.setVisibility(View.VISIBLE);
                    rvList.setVisibility(View.GONE);
                    return;
                }
                // When rows are present, all placeholder layouts are hidden. refreshAdapter gets
                // true on page 1 and false on later pages, and page 1 also scrolls the list back
                // to its top.
                if (t != null && t.getData().getList().size() > 0) {
                    llLoadingData.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);
                    rvList.setVisibility(View.VISIBLE);
                    rvList.showRecyclerView();
                    if (pageNum == 1) {
                        rvList.setRecyclerViewTop();
                        myOrderAdapter.refreshAdapter(t.getData().getList(), true);
                    } else {
                        myOrderAdapter.refreshAdapter(t.getData().getList(), false);
                    }
                    // With pageSize 10, a page of 7 rows ends paging and shows llBottom. A page of
                    // exactly 10 keeps load-more on, and a following empty page turns it off in
                    // the else branch.
                    if (t.getData().getList().size() < pageSize) {
                        rvList.setLoadMoreEnabled(false);
                        llBottom.setVisibility(View.VISIBLE);
                    } else {
                        rvList.setLoadMoreEnabled(true);
                        llBottom.setVisibility(View.GONE);
                    }
                } else {
                    // An empty page 1 shows noDataLayout and hides the list and footer. A later
                    // empty page only turns load-more off, and pageNum stays on that empty page.
                    rvList.finishLoadMore();
                    if (pageNum == 1) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        llLoadingData.setVisibility(View.GONE);
                        rvList.setVisibility(View.GONE);
                        llBottom.setVisibility(View.GONE);
                    } else {
                        rvList.setLoadMoreEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // pageNum is raised before the call, so getOrderList sends and captures the new page.
        // finishLoadMore runs as soon as the request is subscribed, before any reply arrives.
        pageNum++;
        getOrderList(type);
        rvList.finishLoadMore();
    }

    @Override
    public void onRefresh() {
        // Refresh restarts the current tab from page 1, and finishRefresh likewise runs without
        // waiting for the reply.
        pageNum = 1;
        getOrderList(type);
        rvList.finishRefresh();
    }
}

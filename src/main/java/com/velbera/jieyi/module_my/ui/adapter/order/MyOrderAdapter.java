/*
 * Shows a list of orders, one card per order with its number, total, status label, two action
 * buttons and a nested list of the order's items. Callers fill the list through setDataBeanList,
 * addDataBeanList or refreshAdapter. onBindViewHolder sets the status text and both button labels
 * from the order status, then builds a new MySkuAdapter that shows at most three items until the
 * card is expanded. The click handlers choose which OnItemClickListener callback to fire by
 * reading the label now on the button, so the labels written during binding and the strings
 * compared in the handlers must match exactly.
 */
package com.velbera.jieyi.module_my.ui.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.mall.ShoppingCarBean;
import com.velbera.jieyi.module_data.my.order.MyOrderListBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.ViewHolder> {

    /**
     * Starts as an empty ArrayList so addDataBeanList and refreshAdapter can append before any set
     * call. After setDataBeanList, this field holds the caller's own list, so later appends go
     * into that list.
     */
    private List<MyOrderListBean.DataDTO.ListDTO> dataBeanList = new ArrayList<>();
    private final Context mContext;

    /**
     * May be null; every click handler checks it before calling.
     */
    private OnItemClickListener onItemClickListener;

    public MyOrderAdapter(Context mContext, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Swaps in the caller's list by reference and redraws every row.
     */
    public void setDataBeanList(List<MyOrderListBean.DataDTO.ListDTO> dataBeanList) {
        this.dataBeanList = dataBeanList;
        notifyDataSetChanged();
    }

    public void addDataBeanList(List<MyOrderListBean.DataDTO.ListDTO> dataBeanList) {
        this.dataBeanList.addAll(dataBeanList);
        notifyDataSetChanged();
    }

    /**
     * With hasRefresh, the contents are replaced in place; clear plus addAll keeps the same list
     * object. Otherwise the new page is appended. An empty page shows the short toast "暂无更多" (no
     * more) and returns without notifying.
     */
    public void refreshAdapter(List<MyOrderListBean.DataDTO.ListDTO> dataBeanList, boolean hasRefresh) {
        if (hasRefresh) {
            this.dataBeanList.clear();
            this.dataBeanList.addAll(dataBeanList);
            notifyDataSetChanged();
        } else {
            if (dataBeanList.size() == 0) {
                ToastUtils.showShort("暂无更多");
                return;
            }
            // Read before addAll so it is the index of the first new row. For example, with 10
            // rows and a page of 5, the range inserted starts at 10 with a count of 5.
            int size = this.dataBeanList.size();
            this.dataBeanList.addAll(dataBeanList);
            notifyItemRangeInserted(size, dataBeanList.size());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_par, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvOrderNo.setText(dataBeanList.get(position).getOrderNo());
        holder.tvPrice.setText("" + dataBeanList.get(position).getTotalAmount());
        // Status 1 (进行中, in progress) offers cancel and finish. Status 2 (已完成, completed) and
        // status 3 (已取消, cancelled) both offer delete and submit again.
        switch (dataBeanList.get(position).getOrderStatus()) {
            case 1:
                holder.tvOrderStatus.setText("进行中");
                holder.tvOrderStatus.setTextColor(mContext.getColor(R.color.color_2855C3));
                holder.tvCancelOrder.setText("取消订单");
                holder.tvFinishOrder.setText("完成订单");
                break;
            case 2:
                holder.tvOrderStatus.setText("已完成");
                holder.tvOrderStatus.setTextColor(mContext.getColor(R.color.black));
                holder.tvCancelOrder.setText("删除订单");
                holder.tvFinishOrder.setText("再次提交");
                break;
            case 3:
                holder.tvOrderStatus.setText("已取消");
                holder.tvOrderStatus.setTextColor(mContext.getColor(R.color.color_999999));
                holder.tvCancelOrder.setText("删除订单");
                holder.tvFinishOrder.setText("再次提交");
                break;
        }

        // Show at most three items until the order is expanded
        List<ShoppingCarBean.DataDTO.ListDTO> list = new LinkedList<>();
        // With more than three items, the divider and expand button show and only subList(0, 3) is
        // passed on. Five items show three. Exactly three show all of them, with no button.
        if (dataBeanList.get(position).getOrderItems().size() > 3) {
            holder.tvLine.setVisibility(View.VISIBLE);
            holder.tvOrderExpand.setVisibility(View.VISIBLE);
            holder.tvOrderExpand.setText("展开订单");
            list = dataBeanList.get(position).getOrderItems().subList(0, 3);
        } else {
            holder.tvLine.setVisibility(View.GONE);
            holder.tvOrderExpand.setVisibility(View.GONE);
            list.addAll(dataBeanList.get(position).getOrderItems());
        }
        // An effectively final reference, so the anonymous click listener below can capture the
        // collapsed list.
        List<ShoppingCarBean.DataDTO.ListDTO> finalSkuList = list;
        // A new adapter on each bind gives every order card its own item list.
        MySkuAdapter mySkuAdapter = new MySkuAdapter(mContext, finalSkuList);
        holder.tvOrderExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the button's own text. Expanding shows all of the order's items and
                // hides the divider. Collapsing restores the first three items and the divider.
                if (holder.tvOrderExpand.getText().toString().equals("展开订单")) {
                    holder.tvOrderExpand.setText("收起订单");
                    mySkuAdapter.setDataBeanList(dataBeanList.get(position).getOrderItems());
                    holder.tvLine.setVisibility(View.GONE);
                } else {
                    holder.tvOrderExpand.setText("展开订单");
                    mySkuAdapter.setDataBeanList(finalSkuList);
                    holder.tvLine.setVisibility(View.VISIBLE);
                }
            }
        });
        holder.rvSku.setAdapter(mySkuAdapter);

        holder.tvCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label set in the status switch picks the callback: 取消订单 calls onCancelClick
                // and 删除订单 calls onDeleteClick, each with the bound position.
                if(holder.tvCancelOrder.getText().toString().equals("取消订单")){
                    if (onItemClickListener != null) {
                        onItemClickListener.onCancelClick(position);
                    }
                }else if (holder.tvCancelOrder.getText().toString().equals("删除订单")){
                    if (onItemClickListener != null) {
                        onItemClickListener.onDeleteClick(position);
                    }
                }

            }
        });

        holder.tvFinishOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 完成订单 calls onFinishClick and 再次提交 calls onAgainClick, again chosen by the label
                // the status switch wrote.
                if(holder.tvFinishOrder.getText().toString().equals("完成订单")){
                    if (onItemClickListener != null) {
                        onItemClickListener.onFinishClick(position);
                    }
                }else if (holder.tvFinishOrder.getText().toString().equals("再次提交")){
                    if (onItemClickListener != null) {
                        onItemClickListener.onAgainClick(position);
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, otherwise the list's size.
        return dataBeanList != null && dataBeanList.size() > 0
                ? dataBeanList.size()
                : 0;
    }

    /**
     * An inner (non-static) class, so its constructor can use the adapter's mContext.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvOrderNo, tvOrderStatus, tvPrice;
        private RecyclerView rvSku;
        private RoundTextView tvOrderExpand, tvFinishOrder, tvCancelOrder;
        private RoundRelativeLayout tvLine;

        public ViewHolder(View view) {
            super(view);
            tvOrderNo = view.findViewById(R.id.tv_order_no);
            tvOrderStatus = view.findViewById(R.id.tv_order_status);
            rvSku = view.findViewById(R.id.rv_sku);
            tvLine = view.findViewById(R.id.tv_line);
            tvPrice = view.findViewById(R.id.tv_price);
            tvOrderExpand = view.findViewById(R.id.tv_order_expand);
            tvFinishOrder = view.findViewById(R.id.tv_finish_order);
            tvCancelOrder = view.findViewById(R.id.tv_cancel_order);

            // The decoration is added once, when the holder is created. Holders are reused across
            // binds, so adding it during binding would stack the spacing. It gets a transparent
            // colour and 20dp converted by PixelUtil.dip2px.
            rvSku.addItemDecoration(new ItemDecorationPowerful(1, mContext.getColor(com.velbera.lib_base.R.color.transparent), PixelUtil.dip2px(mContext, 20f)));

            rvSku.setLayoutManager(new LinearLayoutManager(mContext));
        }
    }

    /**
     * Returns the live list, so a caller can map a callback position to its order.
     */
    public List<MyOrderListBean.DataDTO.ListDTO> getDataBeanList() {
        return dataBeanList;
    }


    /**
     * Each callback receives the adapter position that was bound when the card was drawn.
     */
    public interface OnItemClickListener {

        void onCancelClick(int pos);

        void onDeleteClick(int pos);

        void onFinishClick(int pos);

        void onAgainClick(int pos);

    }
}

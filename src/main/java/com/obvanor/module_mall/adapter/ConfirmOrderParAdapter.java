/*
 * Displays the confirmation order as groups, one per manufacturer, each holding its own nested
 * list of goods. Binding a group sets the manufacturer name and gives the group's inner
 * RecyclerView a fresh ConfirmOrderChildAdapter filled with that group's items. The outer list is
 * kept by reference from setData and refreshed with a full rebind.
 */
package com.obvanor.module_mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvanor.module_mall.R;
import com.velbera.jieyi.module_data.mall.ShoppingCarBean;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.util.PixelUtil;

import java.util.LinkedList;
import java.util.List;

public class ConfirmOrderParAdapter extends RecyclerView.Adapter<ConfirmOrderParAdapter.ViewHolder> {

    private List<ShoppingCarBean.DataDTO> data = new LinkedList<>();
    private Context context;

    private ConfirmOrderChildAdapter adapter;

    public ConfirmOrderParAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ShoppingCarBean.DataDTO> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_confirm_order_par, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvFirm.setText(data.get(position).getManufacturer());
        // A new child adapter and layout manager are created on every bind, so a recycled holder
        // never shows another group's items.
        ConfirmOrderChildAdapter confirmOrderChildAdapter = new ConfirmOrderChildAdapter(context);
        holder.rvList.setLayoutManager(new LinearLayoutManager(context));
        confirmOrderChildAdapter.setData(data.get(position).getList());
        holder.rvList.setAdapter(confirmOrderChildAdapter);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero groups.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llFirm;
        private TextView tvFirm;
        private RecyclerView rvList;

        public ViewHolder(View v) {
            super(v);
            llFirm = v.findViewById(R.id.ll_firm);
            tvFirm = v.findViewById(R.id.tv_firm);
            rvList = v.findViewById(R.id.rv_list);
            // Added once in the constructor rather than in onBindViewHolder, so rebinding a
            // recycled holder does not stack extra dividers.
            rvList.addItemDecoration(new ItemDecorationPowerful(1, context.getColor(com.velbera.lib_base.R.color.color_F4F8F9), PixelUtil.dip2px(context, 2)));
        }
    }
}

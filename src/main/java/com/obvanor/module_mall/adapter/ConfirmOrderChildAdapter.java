/*
 * Displays the goods of one group on the order confirmation screen: cover image, name,
 * specification, price with two decimals and a quantity written as "x" plus the count. It only
 * reads the list passed to setData, which it keeps by reference, and has no click handling.
 */
package com.obvanor.module_mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvanor.module_mall.R;
import com.velbera.jieyi.module_data.mall.ShoppingCarBean;
import com.velbera.lib_base.util.img.GlideUtils;

import java.util.LinkedList;
import java.util.List;

public class ConfirmOrderChildAdapter extends RecyclerView.Adapter<ConfirmOrderChildAdapter.ViewHolder> {

    private List<ShoppingCarBean.DataDTO.ListDTO> data = new LinkedList<>();
    private Context context;

    public ConfirmOrderChildAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ShoppingCarBean.DataDTO.ListDTO> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_confirm_order_child, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvSkuName.setText(data.get(position).getGoodsName());
        // Two decimal places in the default locale, e.g. 12.5 shows as "12.50".
        holder.tvSkuPrice.setText(String.format("%.2f", data.get(position).getReferencePrice()));
        holder.tvSkuSpecs.setText("规格：" + data.get(position).getSpecification());
        GlideUtils.getInstance().loadImage(context, data.get(position).getCoverImageUrl(), holder.imgSku);
        // Quantity is prefixed with "x", e.g. 3 shows "x3".
        holder.tvSkuNum.setText("x" + data.get(position).getQuantity());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgSku;
        private TextView tvSkuNum;
        private TextView tvSkuName;
        private TextView tvSkuSpecs;
        private TextView tvSkuPrice;

        public ViewHolder(View v) {
            super(v);
            imgSku = v.findViewById(R.id.img_sku);
            // The count view uses the layout id tv_num, not a sku-prefixed id like the other
            // fields.
            tvSkuNum = v.findViewById(R.id.tv_num);
            tvSkuName = v.findViewById(R.id.tv_sku_name);
            tvSkuSpecs = v.findViewById(R.id.tv_sku_specs);
            tvSkuPrice = v.findViewById(R.id.tv_sku_price);
        }
    }
}

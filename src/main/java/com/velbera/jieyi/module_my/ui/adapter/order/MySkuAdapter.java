/*
 * Renders the items of one order as rows showing a cover image, name, price, specification and
 * quantity. MyOrderAdapter creates one of these for each order card. It switches this adapter's
 * list between the first three items and the full item list through setDataBeanList.
 */
package com.velbera.jieyi.module_my.ui.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.mall.ShoppingCarBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.util.img.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class MySkuAdapter extends RecyclerView.Adapter<MySkuAdapter.ViewHolder> {

    private List<ShoppingCarBean.DataDTO.ListDTO> dataBeanList = new ArrayList<>();
    private final Context mContext;

    /**
     * Keeps the given list by reference. MyOrderAdapter may pass a subList view of the order's
     * items.
     */
    public MySkuAdapter(Context mContext, List<ShoppingCarBean.DataDTO.ListDTO> skuList) {
        this.mContext = mContext;
        this.dataBeanList = skuList;
    }

    /**
     * Replaces the list reference and redraws all rows. Used for the expand and collapse toggle.
     */
    public void setDataBeanList(List<ShoppingCarBean.DataDTO.ListDTO> dataBeanList) {
        this.dataBeanList = dataBeanList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_sku, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GlideUtils.getInstance().loadImage(mContext, dataBeanList.get(position).getCoverImageUrl(), holder.imgSku);
        holder.tvSkuName.setText(dataBeanList.get(position).getGoodsName());
        // Formats the price with two decimals after a ¥ sign, so 12.5 shows as ¥12.50.
        holder.tvPrice.setText("¥" + String.format("%.2f", dataBeanList.get(position).getReferencePrice()));
        // Prefixes the specification with 规格： (specification:). The quantity below gets an x
        // prefix, so 2 shows as x2.
        holder.tvSpec.setText("规格：" + (dataBeanList.get(position).getSpecification()));
        holder.tvNum.setText("x" + dataBeanList.get(position).getQuantity());
    }

    public void expandList(boolean more) {

    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null or empty.
        return dataBeanList != null && dataBeanList.size() > 0
                ? dataBeanList.size()
                : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgSku;
        private TextView tvSkuName, tvPrice, tvSpec, tvNum;

        public ViewHolder(View view) {
            super(view);
            imgSku = view.findViewById(R.id.img_sku);
            tvSkuName = view.findViewById(R.id.tv_sku_name);
            tvPrice = view.findViewById(R.id.tv_price);
            tvSpec = view.findViewById(R.id.tv_spec);
            tvNum = view.findViewById(R.id.tv_num);
        }
    }

    public List<ShoppingCarBean.DataDTO.ListDTO> getDataBeanList() {
        return dataBeanList;
    }
}

/*
 * Shows a product list where each row has an add-to-cart button and a badge with that product's
 * cart quantity. A tap checks for a stored login token, routing to login if there is none, then
 * raises the row badge by one locally, capped at 99, and reports the position through
 * onAddCarClick so the owner can send the request. setData only swaps the list reference without
 * notifying, while refreshAdapter clears or appends to the current list in place and notifies.
 */
package com.obvanor.module_mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obvanor.module_mall.R;
import com.velbera.jieyi.module_data.mall.MallListBean;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.LinkedList;
import java.util.List;

public class SKUAdapter extends RecyclerView.Adapter<SKUAdapter.ViewHolder> {

    private List<MallListBean.DataDTO.ListDTO> data = new LinkedList<>();
    private Context context;
    private OnItemClickListener mOnItemClickListener;

    public SKUAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_sku, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GlideUtils.getInstance().loadImage(context, data.get(position).getCoverImageUrl(), holder.imgSku);
        holder.tvSkuName.setText(data.get(position).getGoodsName());
        holder.tvSkuSpecs.setText("规格：" + data.get(position).getSpecification());
        holder.tvSkuPrice.setText(String.format("%.2f", data.get(position).getReferencePrice()));
        // A zero count hides the badge but still sets its text to "0", so the tap handler can
        // always parse it and start from 0.
        if (data.get(position).getCartQuantity() > 0) {
            holder.tvSkuNum.setVisibility(View.VISIBLE);
            holder.tvSkuNum.setText("" + data.get(position).getCartQuantity());
        } else {
            holder.tvSkuNum.setVisibility(View.GONE);
            holder.tvSkuNum.setText("0");
        }
        holder.rlAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty token from the "userInfo" preferences means not logged in; the
                // tap opens the login route and adds nothing.
                if (StringUtils.isEmpty(SharedPreferencesUtil.getString(context, "userInfo", "token", null))) {
                    ARouter.getInstance().build("/my/lgoin").navigation();
                    return;
                }
                if (holder.tvSkuNum.getVisibility() == View.GONE) {
                    holder.tvSkuNum.setVisibility(View.VISIBLE);
                }
                // The cap is checked before incrementing, e.g. "98" becomes "99" and the next tap
                // only shows the limit toast.
                if (Integer.parseInt(holder.tvSkuNum.getText().toString()) == 99) {
                    ToastUtils.showShort("商品超99上限，请结算后再添加");
                    return;
                }
                holder.tvSkuNum.setText(String.valueOf(Integer.parseInt(holder.tvSkuNum.getText().toString()) + 1));
                if (mOnItemClickListener != null) {
                    // The badge is updated before the listener runs, so it changes even if the
                    // owner's request later fails.
                    mOnItemClickListener.onAddCarClick(position);
                }

            }
        });
    }

    /**
     * 刷新数据
     *
     * @param list    新数据
     * @param refresh 是否替换全部数据，否则追加到末尾
     */
    public void refreshAdapter(List<MallListBean.DataDTO.ListDTO> list, boolean refresh) {
        // Replacing clears and refills the current list object, which is the same list given to
        // setData.
        if (refresh) {
            data.clear();
            data.addAll(list);
            notifyDataSetChanged();
        } else {
            // An empty page while appending shows a "no more" toast and leaves the list unchanged.
            if (list.size() == 0) {
                ToastUtils.showShort("暂无更多");
                return;
            }
            // Only new rows are announced, e.g. 10 existing plus 5 new gives an insert at 10 of 5
            // items.
            int oldSize = data.size();
            data.addAll(list);
            notifyItemRangeInserted(oldSize, list.size());
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * No notify is sent, so this must be called before the adapter is attached, as the search
     * screen does, or followed by a notify.
     */
    public void setData(List<MallListBean.DataDTO.ListDTO> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onAddCarClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgSku;
        private TextView tvSkuName;
        private TextView tvSkuSpecs;
        private TextView tvSkuPrice;
        private RoundTextView tvSkuNum;
        private RelativeLayout rlAddCar;

        public ViewHolder(View v) {
            super(v);
            imgSku = v.findViewById(R.id.img_sku);
            tvSkuName = v.findViewById(R.id.tv_sku_name);
            tvSkuSpecs = v.findViewById(R.id.tv_sku_specs);
            tvSkuPrice = v.findViewById(R.id.tv_sku_price);
            tvSkuNum = v.findViewById(R.id.tv_sku_num);
            rlAddCar = v.findViewById(R.id.rl_add_car);
        }
    }
}

/*
 * Renders each goods row of a shopping cart and reports every user change to one listener by row
 * position. Each row shows name, price, specification, cover image, a selection box and a quantity
 * box. Quantity changes come from the plus and minus buttons or from typed text, which is
 * committed when a global layout listener sees the soft keyboard close. Edits are written straight
 * into the beans of the list given to setData, which is held by reference, so the caller's list
 * sees them. setManage only stores a flag that later binds read.
 */
package com.obvanor.module_mall.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obvanor.module_mall.R;
import com.velbera.jieyi.module_data.mall.ShoppingCarBean;
import com.velbera.lib_base.util.img.GlideUtils;

import java.util.LinkedList;
import java.util.List;

public class ShoppingCarChildAdapter extends RecyclerView.Adapter<ShoppingCarChildAdapter.ViewHolder> {
    /**
     * Empty until setData, so getItemCount is 0 before then.
     */
    private List<ShoppingCarBean.DataDTO.ListDTO> data1 = new LinkedList<>();
    private Context context;
    /**
     * When true, rows show the delete icon instead of the quantity controls.
     */
    private boolean manage = false;

    public ShoppingCarChildAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself; null is tolerated by getItemCount, which then reports 0.
     */
    public void setData(List<ShoppingCarBean.DataDTO.ListDTO> data) {
        data1 = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shopping_car_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvSkuName.setText(data1.get(position).getGoodsName());
        // Formats with the default locale, so 12.5 shows as "12.50", or "12,50" in locales that
        // use a decimal comma.
        holder.tvSkuPrice.setText(String.format("%.2f", data1.get(position).getReferencePrice()));
        holder.tvSkuSpecs.setText("规格：" + data1.get(position).getSpecification());
        GlideUtils.getInstance().loadImage(context, data1.get(position).getCoverImageUrl(), holder.imgSku);
        holder.cbChoose.setChecked(data1.get(position).isSelected());
        holder.editNum.setText(data1.get(position).getQuantity() + "");
        // Caps typed input at two characters, so a typed quantity can reach at most 99, the same
        // ceiling the plus button enforces.
        holder.editNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        if (manage) {
            holder.llNum.setVisibility(View.GONE);
            holder.imgDelete.setVisibility(View.VISIBLE);
        } else {
            holder.llNum.setVisibility(View.VISIBLE);
            holder.imgDelete.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind, so a recycled holder reports the position of its
        // latest bind.
        holder.cbChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is toggled before the callback so the listener reads the new selection
                // state.
                data1.get(position).setSelected(!data1.get(position).isSelected());
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onChooseClick(position);
                }
            }
        });
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // false tells the listener the delete came from the icon, not from reducing
                    // below one.
                    mOnItemClickListener.onDeleteClick(position, false);
                }
            }
        });
        // Without this, a reused holder would keep the previous bind's listener and commit its
        // quantity twice on each keyboard close.
        if (holder.layoutListener != null) {
            holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(holder.layoutListener);
        }
        holder.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so layouts with the keyboard already closed trigger nothing until it
            // has opened once.
            private boolean wasOpened = false;

            @Override
            public void onGlobalLayout() {
                // A listener left from an earlier bind (the removal above misses it when the row
                // was rebound while detached) stays silent and drops itself.
                if (holder.layoutListener != this) {
                    holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
                Rect r = new Rect();
                holder.itemView.getWindowVisibleDisplayFrame(r);
                int totalHeight = holder.itemView.getRootView().getHeight();
                // Example: root height 2000 and visible bottom 1200 give 800, above 300 (15%), so
                // the keyboard counts as open; a bottom of 1950 gives 50, so closed.
                int keypadHeight = totalHeight - r.bottom;
                boolean isOpened = keypadHeight > totalHeight * 0.15; // 一般键盘弹出时键盘高度会大于总高度的15%

                // Acts only on a change of keyboard state, so one close commits once per row.
                if (isOpened == wasOpened) {
                    return;
                }

                wasOpened = isOpened;

                // Every bound row has its own listener, so on close each row writes its box back
                // to its bean and calls onNumCharge, even if unchanged.
                if (!isOpened) {
                    // 键盘收起时执行操作
                    holder.editNum.clearFocus();
                    // An empty box is reset to 1 and returns without touching the bean or
                    // notifying.
                    if (StringUtils.isEmpty(holder.editNum.getText().toString())) {
                        holder.editNum.setText("1");
                        return;
                    }
                    // Input such as "0" or "00" is replaced by 1, and that 1 is then stored.
                    if (Integer.parseInt(holder.editNum.getText().toString()) <= 0) {
                        holder.editNum.setText("1");
                    }
                    data1.get(position).setQuantity(Integer.parseInt(holder.editNum.getText().toString()));
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onNumCharge(position);
                    }
                }
            }
        };
        holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(holder.layoutListener);
        holder.imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit is checked against the text shown, or the bean's quantity when the box is empty.
                if (shownQuantity(holder, position) >= 99) {
                    ToastUtils.showShort("商品超过99件上限，请结算后再添加");
                    return;
                }
                // The new value is the bean's quantity plus one, and it then overwrites the box,
                // discarding any typed digits not yet committed.
                data1.get(position).setQuantity(data1.get(position).getQuantity() + 1);
                holder.editNum.setText(data1.get(position).getQuantity() + "");
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onNumCharge(position);
                }
            }
        });
        holder.imgReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 1 or less, minus asks the listener to delete the row (isFromReduce true)
                // instead of going to zero.
                if (shownQuantity(holder, position) <= 1) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onDeleteClick(position, true);
                    }
                    return;
                }
                data1.get(position).setQuantity(data1.get(position).getQuantity() - 1);
                holder.editNum.setText(data1.get(position).getQuantity() + "");
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onNumCharge(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data1 == null ? 0 : data1.size();
    }

    /**
     * Returns the number in the quantity box, e.g. "7" gives 7, or the bean's quantity when the
     * box is empty.
     */
    private int shownQuantity(ViewHolder holder, int position) {
        String text = holder.editNum.getText().toString();
        return StringUtils.isEmpty(text) ? data1.get(position).getQuantity() : Integer.parseInt(text);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cbChoose;
        private ImageView imgSku;
        private TextView tvSkuName;
        private TextView tvSkuSpecs;
        private TextView tvSkuPrice;
        private EditText editNum;
        private ImageView imgDelete;
        private ImageView imgAdd;
        private ImageView imgReduce;
        private LinearLayout llNum;
        /**
         * The global layout listener registered by this holder's latest bind, kept so the next
         * bind can remove it.
         */
        private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

        public ViewHolder(View itemView) {
            super(itemView);
            cbChoose = itemView.findViewById(R.id.cb_choose);
            imgSku = itemView.findViewById(R.id.img_sku);
            tvSkuName = itemView.findViewById(R.id.tv_sku_name);
            tvSkuSpecs = itemView.findViewById(R.id.tv_sku_specs);
            tvSkuPrice = itemView.findViewById(R.id.tv_sku_price);
            imgDelete = itemView.findViewById(R.id.img_delete);
            imgReduce = itemView.findViewById(R.id.img_reduce);
            editNum = itemView.findViewById(R.id.edit_num);
            imgAdd = itemView.findViewById(R.id.img_add);
            llNum = itemView.findViewById(R.id.ll_num);
        }
    }

    /**
     * Does not notify; rows pick up the flag on their next bind.
     */
    public void setManage(boolean manage) {
        this.manage = manage;
    }

    //接口定义
    public interface OnItemClickListener {
        /**
         * Called after the bean's quantity has been updated.
         */
        void onNumCharge(int position);

        void onChooseClick(int position);

        void onDeleteClick(int position, boolean isFromReduce);
    }

    //声明接口变量
    private OnItemClickListener mOnItemClickListener;

    //自己定义一个设置接口的方法
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // A single listener; null turns all callbacks off.
        this.mOnItemClickListener = onItemClickListener;
    }
}

/*
 * Renders one cart section per manufacturer, each with a header selection box and a nested list of
 * its goods. Every bind builds a new ShoppingCarChildAdapter for that section's goods, handing it
 * the current manage flag and a listener that forwards child callbacks with the section position
 * added, so the host receives section and row pairs. Selection toggles write into the section
 * beans of the list given to setData, which is held by reference. setManage re-binds all sections,
 * which is how child rows switch between quantity and delete controls.
 */
package com.obvanor.module_mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvanor.module_mall.R;
import com.velbera.jieyi.module_data.mall.ShoppingCarBean;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.util.PixelUtil;

import java.util.LinkedList;
import java.util.List;

public class ShoppingCarParAdapter extends RecyclerView.Adapter<ShoppingCarParAdapter.ViewHolder> {
    private List<ShoppingCarBean.DataDTO> data1 = new LinkedList<>();
    private Context context;
    private ShoppingCarChildAdapter adapter;
    private boolean manage = false;

    public ShoppingCarParAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ShoppingCarBean.DataDTO> data) {
        data1 = data;
        notifyDataSetChanged();
    }

    public void setManage(boolean manage) {
        this.manage = manage;
        // Unlike the child adapter, this refreshes at once, and each rebind hands the flag to a
        // new child adapter.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shopping_car_par, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvFirm.setText(data1.get(position).getManufacturer());
        holder.cbChoose.setChecked(data1.get(position).isSelected());
        // A fresh child adapter per bind means its manage flag and listener always match this
        // section and the current mode.
        final ShoppingCarChildAdapter adapter = new ShoppingCarChildAdapter(context);
        adapter.setManage(manage);
        holder.rvList.setLayoutManager(new LinearLayoutManager(context));
        holder.cbChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data1.get(position).setSelected(!data1.get(position).isSelected());
                // Re-binds this section's goods rows from their beans after the section flag
                // flips.
                adapter.setData(data1.get(position).getList());
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onFirmChooseClick(position);
                }
            }
        });
        // Tapping the header row has the same effect as tapping the box.
        holder.llFirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data1.get(position).setSelected(!data1.get(position).isSelected());
                // Needed here because a tap on the row does not toggle the checkbox by itself.
                holder.cbChoose.setChecked(data1.get(position).isSelected());
                adapter.setData(data1.get(position).getList());
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onFirmChooseClick(position);
                }
            }
        });
        adapter.setData(data1.get(position).getList());
        adapter.setOnItemClickListener(new ShoppingCarChildAdapter.OnItemClickListener() {
            @Override
            public void onNumCharge(int position1) {
                if (mOnItemClickListener != null) {
                    // position is the section index captured at bind; position1 is the goods row
                    // within it.
                    mOnItemClickListener.onCarNumChangeClick(position, position1);
                }
            }

            @Override
            public void onChooseClick(int position1) {
                // Reads the section bean's flag as it stands; this adapter does not recompute it
                // from the goods' selections.
                holder.cbChoose.setChecked(data1.get(position).isSelected());
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onFirmChooseClick(position);
                }
            }

            @Override
            public void onDeleteClick(int position1, boolean isFromReduce) {
                if (mOnItemClickListener != null) {
                    // Passes along whether the delete came from the minus button, so the host can
                    // treat the two cases apart.
                    mOnItemClickListener.onDeleteClick(position, position1, isFromReduce);
                }
            }
        });
        holder.rvList.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return data1 == null ? 0 : data1.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llFirm;
        private CheckBox cbChoose;
        private TextView tvFirm;
        private RecyclerView rvList;

        public ViewHolder(View itemView) {
            super(itemView);
            llFirm = itemView.findViewById(R.id.ll_firm);
            cbChoose = itemView.findViewById(R.id.cb_choose);
            tvFirm = itemView.findViewById(R.id.tv_firm);
            rvList = itemView.findViewById(R.id.rv_list);
            // Added once per holder in the constructor, so recycled holders do not pile up
            // decorations across binds.
            rvList.addItemDecoration(new ItemDecorationPowerful(1, context.getColor(com.velbera.lib_base.R.color.color_F4F8F9), PixelUtil.dip2px(context, 2.0F)));
        }
    }


    //接口定义
    public interface OnItemClickListener {
        void onFirmChooseClick(int position);

        /**
         * firmPos is the section index, childPos the goods row within it.
         */
        void onDeleteClick(int firmPos, int childPos, boolean isFromReduce);

        void onCarNumChangeClick(int firmPos, int childPos);
    }

    //声明接口变量
    private OnItemClickListener mOnItemClickListener;

    //自己定义一个设置接口的方法
    public void setOnItemClickListener(ShoppingCarParAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}

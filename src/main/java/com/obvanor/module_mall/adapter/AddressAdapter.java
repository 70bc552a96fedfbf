/*
 * Binds a list of delivery addresses, each row showing consignee, phone, address and whether it is
 * the default. A manage flag switches rows between normal mode, where a row tap is reported to the
 * listener, and manage mode, where a choose checkbox is shown and a row tap flips it. Checkbox
 * taps write the new state into the row's bean before calling the listener, so the listener reads
 * the updated value. The list passed to setData is kept by reference and every change triggers a
 * full rebind.
 */
package com.obvanor.module_mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvanor.module_mall.R;
import com.velbera.jieyi.module_data.mall.AddressListBean;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.LinkedList;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

    private List<AddressListBean.DataDTO> data = new LinkedList<>();
    private Context context;
    private OnItemClickListener mOnItemClickListener;
    /**
     * When true, the choose checkbox is visible and a row tap toggles it instead of calling
     * onItemClick.
     */
    private boolean manage = false;

    public AddressAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<AddressListBean.DataDTO> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * A full rebind is needed because every row's checkbox visibility and row-click behaviour
     * depend on this flag.
     */
    public void setManage(boolean manage) {
        this.manage = manage;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (manage) {
            holder.cbChoose.setVisibility(View.VISIBLE);
        } else {
            holder.cbChoose.setVisibility(View.GONE);
        }
        holder.tvName.setText(data.get(position).getConsignee());
        holder.tvPhone.setText(data.get(position).getMobile());
        holder.tvAddress.setText(data.get(position).getDetailAddress());
        // The one isDefault value drives three things: cbDef's checked state, its label and the
        // tvDef badge.
        holder.cbDef.setChecked(data.get(position).getIsDefault());
        if (data.get(position).getIsDefault()) {
            holder.cbDef.setText("已默认");
        } else {
            holder.cbDef.setText("设为默认地址");
        }
        holder.cbChoose.setChecked(data.get(position).isChoose());
        if (data.get(position).getIsDefault()) {
            holder.tvDef.setVisibility(View.VISIBLE);
        } else {
            holder.tvDef.setVisibility(View.GONE);
        }
        // Listeners are recreated on each bind and capture the bound position, so they always act
        // on the current row's bean.
        View.OnClickListener cbListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the checkbox after the click has toggled it and copies that into the bean,
                // then lets the listener react.
                data.get(position).setChoose(holder.cbChoose.isChecked());
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onChooseClick(position);
                }
            }
        };
        holder.cbChoose.setOnClickListener(cbListener);
        holder.cbDef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this row's bean changes here; no other row's default flag is touched by the
                // adapter.
                data.get(position).setIsDefault(holder.cbDef.isChecked());
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onDefClick(position);
                }
            }
        });
        holder.tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onUpdateClick(position);
                }
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onDeleteClick(position);
                }
            }
        });
        holder.rlPar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In manage mode the row tap flips the checkbox and bean but does not call
                // onChooseClick, unlike a direct tap on the checkbox.
                if (manage) {
                    holder.cbChoose.setOnClickListener(null);
                    holder.cbChoose.setChecked(!holder.cbChoose.isChecked());
                    data.get(position).setChoose(holder.cbChoose.isChecked());
                    holder.cbChoose.setOnClickListener(cbListener);
                } else {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onDefClick(int position);

        void onUpdateClick(int position);

        void onDeleteClick(int position);

        void onChooseClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cbChoose;
        private TextView tvName;
        private TextView tvPhone;
        private RoundTextView tvDef;
        private TextView tvAddress;
        private CheckBox cbDef;
        private RoundTextView tvUpdate;
        private RoundTextView tvDelete;
        private RelativeLayout rlPar;

        public ViewHolder(View v) {
            super(v);
            cbChoose = v.findViewById(R.id.cb_choose);
            tvName = v.findViewById(R.id.tv_name);
            tvPhone = v.findViewById(R.id.tv_phone);
            tvDef = v.findViewById(R.id.tv_def);
            tvAddress = v.findViewById(R.id.tv_address);
            cbDef = v.findViewById(R.id.cb_def);
            tvUpdate = v.findViewById(R.id.tv_update);
            tvDelete = v.findViewById(R.id.tv_delete);
            rlPar = v.findViewById(R.id.rl_par);
        }
    }
}

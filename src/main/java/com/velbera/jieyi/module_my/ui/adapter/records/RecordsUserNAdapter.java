/*
 * Lays out health profile users as a set of name chips, one of which is highlighted as selected,
 * and reports taps back through OnListener. setList supplies both the list and the index of the
 * selected item without redrawing. Binding then masks long names and colours the chip whose
 * position equals that index. A tap stores the tapped position as the new selection, tells the
 * listener, and then redraws all items so the old highlight clears.
 */
package com.velbera.jieyi.module_my.ui.adapter.records;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.my.records.HealthUserListBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.weight.shape.RoundRelativeLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.util.List;

public class RecordsUserNAdapter extends RecyclerView.Adapter<RecordsUserNAdapter.ViewHolder> {
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PICTURE = 2;
    private Context context;
    private List<HealthUserListBean.DataDTO> list;
    private OnListener listener;
    private int selectMax = 10;
    /**
     * Position, not id, of the highlighted item; set by setList and by taps.
     */
    private int current;

    public RecordsUserNAdapter(Context context, OnListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_records_user_n, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // An add item shows only the add button and sends its taps to onAdd; getItemViewType
        // decides which branch runs.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.rlAdd.setVisibility(View.VISIBLE);
            holder.tvUserName.setVisibility(View.GONE);
            holder.rlAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAdd();

                    }
                }
            });

        } else {
            holder.rlAdd.setVisibility(View.GONE);
            holder.tvUserName.setVisibility(View.VISIBLE);
            String name = list.get(position).getName();
            // Names longer than four characters are masked to the first character, a star and the
            // last two characters. The expression name.length() - (name.length() - 1) is always 1,
            // so "abcdef" becomes "a*ef". Names of four or fewer characters show unchanged.
            if (name.length() > 4) {
                String substring = name.substring(0, name.length() - (name.length() - 1));
                String substring1 = name.substring(name.length() - 2);

                name = substring + "*" + substring1;
            }
            holder.tvUserName.setText(name);
            // The selected chip gets a blue fill and stroke with white text. Every other chip is
            // reset to a white fill and black text, which recycled views need so they don't keep
            // an old highlight.
            if (current == position) {
                holder.tvUserName.setTextColor(context.getColor(R.color.white));
                holder.tvUserName.getDelegate().setStrokeColor(context.getColor(R.color.color_2855C3));
                holder.tvUserName.getDelegate().setBackgroundColor(context.getColor(R.color.color_2855C3));
            } else {
                holder.tvUserName.setTextColor(context.getColor(R.color.black));
                holder.tvUserName.getDelegate().setStrokeColor(context.getColor(R.color.white));
                holder.tvUserName.getDelegate().setBackgroundColor(context.getColor(R.color.white));
            }
        }

        // The whole item is clickable, in both branches; with no listener the tap changes nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    current = position;
                    listener.onChoose(position);
                    RecordsUserNAdapter.this.notifyDataSetChanged();

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list without a null check, so setList must run before the RecyclerView asks
        // for the item count.
        return list.size();
    }

    private boolean isShowAddItem(int position) {
        return position == list.size();
    }

    @Override
    public int getItemViewType(int position) {

        return TYPE_PICTURE;
    }

    /**
     * current is the list index to highlight; the adapter is not notified here, so the caller must
     * redraw.
     */
    public void setList(List<HealthUserListBean.DataDTO> list, int current) {
        this.list = list;
        this.current = current;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundRelativeLayout rlAdd;
        RoundTextView tvUserName;

        public ViewHolder(View itemView) {
            super(itemView);
            rlAdd = (RoundRelativeLayout) itemView.findViewById(R.id.rl_add);
            tvUserName = (RoundTextView) itemView.findViewById(R.id.tv_name);

        }
    }

    public interface OnListener {

        void onAdd();

        void onChoose(int position);
    }
}

/*
 * Shows FilterSecondBean titles as tappable rows and keeps the selection in each bean's click
 * flag, drawing selected rows in the highlight color and bold. A tap changes the flags, rebinds
 * every row and then reports the position and title to the registered onListener; with no listener
 * set, taps do nothing. isMultipleChoice decides whether taps toggle freely or keep at most one
 * row selected, and setList can switch it along with the data.
 */
package com.velbera.lib_base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.home.filter.FilterSecondBean;
import com.velbera.lib_base.R;

import java.util.List;

public class SecondaryCityAdapter extends RecyclerView.Adapter<SecondaryCityAdapter.ViewHolder> {

    private Context context;
    private List<FilterSecondBean> list;
    /**
     * True lets any number of rows be selected; false keeps at most one, and tapping the selected
     * row clears it.
     */
    private boolean isMultipleChoice;

    public SecondaryCityAdapter(Context context, List<FilterSecondBean> list, boolean isMultipleChoice) {
        this.context = context;
        this.list = list;
        this.isMultipleChoice = isMultipleChoice;
    }

    /**
     * Replaces the data and the mode together and redraws all rows; the beans' existing click
     * flags are shown as they are, not reset.
     */
    public void setList(List<FilterSecondBean> list, boolean isMultipleChoice) {
        this.list = list;
        this.isMultipleChoice = isMultipleChoice;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_secondary_city, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Color and weight are set in both branches because holders are recycled and would
        // otherwise keep the previous row's style.
        holder.tv_title.setText(list.get(position).getTitle());
        if (list.get(position).isClick()) {
            holder.tv_title.setTextColor(context.getColor(R.color.color_2855C3));
            holder.tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.tv_title.setTextColor(context.getColor(R.color.black));
            holder.tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection only changes while a listener is registered.
                if (listener != null) {
                    if (isMultipleChoice) {
                        list.get(position).setClick(!list.get(position).isClick());
                    } else {
                        if (list.get(position).isClick()) {
                            list.get(position).setClick(false);
                        } else {
                            // Example: flags [true,false,false] and a tap on position 2 leave
                            // [false,false,true].
                            for (int i = 0; i < list.size(); i++) {
                                if (i == position) {
                                    list.get(position).setClick(true);
                                } else {
                                    list.get(i).setClick(false);
                                }
                            }
                        }
                    }

                    // A full refresh is needed because a single-choice tap can clear the flag of
                    // any other row.
                    notifyDataSetChanged();
                    listener.OnListener(position, list.get(position).getTitle());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return list != null && list.size() > 0 ? list.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }


    private onListener listener;

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnListener(int position, String name);
    }

}

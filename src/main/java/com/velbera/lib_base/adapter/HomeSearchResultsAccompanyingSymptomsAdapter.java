/*
 * Accompanying-symptom chips, each backed by a bean that holds its chosen flag. A tap flips that
 * flag, redraws only that chip, and then rebuilds the joined key string from the whole list in
 * list order. getList returns the same list, so callers can read the flags directly.
 */
package com.velbera.lib_base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.home.AccompanyingSymptoms;
import com.velbera.lib_base.R;
import com.velbera.lib_base.util.ShapeUtils;

import java.util.List;

/**
 * Accompanying-symptom chips. A tap toggles the symptom; the listener then gets the keys of all chosen
 * symptoms joined by "@@" ("" when none is chosen).
 */
public class HomeSearchResultsAccompanyingSymptomsAdapter extends RecyclerView.Adapter<HomeSearchResultsAccompanyingSymptomsAdapter.ViewHolder> {
    private final Context mContext;
    private List<AccompanyingSymptoms> mList;
    private onListener listener;

    public HomeSearchResultsAccompanyingSymptomsAdapter(Context mContext, List<AccompanyingSymptoms> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setList(List<AccompanyingSymptoms> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public List<AccompanyingSymptoms> getList() {
        return mList;
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_accompanying_symptoms, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AccompanyingSymptoms bean = mList.get(position);
        holder.tvName.setText(bean.getKey());
        // 14 dp in pixels, for example 42 at density 3. The int cast truncates, so density 2.625
        // gives 36.75, which becomes 36.
        float radius = 14 * mContext.getResources().getDisplayMetrics().density;
        holder.tvName.setTextColor(mContext.getColor(bean.isChoose() ? R.color.color_2855C3 : R.color.color_333333));
        holder.tvName.setBackground(ShapeUtils.createRoundRect((int) radius,
                mContext.getColor(bean.isChoose() ? R.color.color_F0F4FF : R.color.color_F6F6F6)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flip is written into the bean, which is shared with the caller's list.
                bean.setChoose(!bean.isChoose());
                // Only this chip changes its look, so a single-item notify is enough.
                notifyItemChanged(holder.getAdapterPosition());
                if (listener != null) {
                    // The string is rebuilt from scratch on every tap. For example, chosen keys A
                    // and C give "A@@C".
                    StringBuilder keys = new StringBuilder();
                    for (AccompanyingSymptoms symptom : mList) {
                        if (symptom.isChoose()) {
                            // The separator goes only between keys, never before the first, so a
                            // single choice gives just its key.
                            if (keys.length() > 0) {
                                keys.append("@@");
                            }
                            keys.append(symptom.getKey());
                        }
                    }
                    // Called even when nothing is chosen, with an empty string.
                    listener.OnListener(keys.toString());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public interface onListener {
        void OnListener(String content);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}

/*
 * Displays a list of plain strings, each row showing the text and a delete icon. Tapping the icon
 * only reports the row position to the listener; the adapter never removes anything itself.
 * Removing the entry and refreshing the rows are left to the caller, for example through
 * setAiPrenatalList, which swaps the list reference and rebinds every row.
 */
package com.velbera.module_home.ui.adapter.ai.prenatal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.module_home.R;

import java.util.List;

public class PrenatalProjectAdapter extends RecyclerView.Adapter<PrenatalProjectAdapter.ViewHolder> {


    private Context mContext;
    private List<String> aiPrenatalList;
    private OnAiPrenatalReadItemClickListener mOnAiPrenatalReadItemClickListener;

    public PrenatalProjectAdapter(
            Context mContext,
            List<String> aiPrenatalList,
            OnAiPrenatalReadItemClickListener mOnAiPrenatalReadItemClickListener) {
        this.mContext = mContext;
        this.aiPrenatalList = aiPrenatalList;
        this.mOnAiPrenatalReadItemClickListener = mOnAiPrenatalReadItemClickListener;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every row rebinds. Passing
     * null empties the view, because getItemCount then returns 0.
     */
    public void setAiPrenatalList(List<String> aiPrenatalList) {
        this.aiPrenatalList = aiPrenatalList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_prenatal_project_string, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null string is left unbound.
        if (aiPrenatalList.get(position) != null) {
            holder.tv_par_name.setText(aiPrenatalList.get(position));
            holder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnAiPrenatalReadItemClickListener){
                        mOnAiPrenatalReadItemClickListener.onDelete(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return aiPrenatalList != null && aiPrenatalList.size() > 0 ? aiPrenatalList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_par_name;
        private ImageView img_delete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The layout's tv_project_name view is stored in tv_par_name.
            tv_par_name = itemView.findViewById(R.id.tv_project_name);
            img_delete = itemView.findViewById(R.id.img_delete);
        }
    }

    /**
     * onDelete receives the position the row had when it was last bound.
     */
    public interface OnAiPrenatalReadItemClickListener{
        void onDelete(int position);
    }
}

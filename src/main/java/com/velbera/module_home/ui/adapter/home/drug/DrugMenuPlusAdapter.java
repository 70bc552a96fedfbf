/*
 * Shows a vertical menu of category names in which one row is highlighted, starting with the
 * first. selectedList holds one flag per entry of firstNameList, and setFirstNameList rebuilds
 * both together. A tap clears every flag, sets the tapped row's flag, redraws all rows and then
 * reports the index to the listener. Each name is wrapped into lines of at most five characters
 * before it is shown.
 */
package com.velbera.module_home.ui.adapter.home.drug;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.home.drug.DrugMenuPlusBean;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.module_home.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 药品库2
 */
public class DrugMenuPlusAdapter extends RecyclerView.Adapter<DrugMenuPlusAdapter.ViewHolder> {

    private Context mContext;
    private List<DrugMenuPlusBean.DataBean.FirstNameListBean> firstNameList;
    /**
     * Always the same size as firstNameList. After setFirstNameList it holds exactly one true, at
     * index 0, when the list has entries, and it is empty when the list is null or empty.
     */
    private List<Boolean> selectedList;

    public DrugMenuPlusAdapter(Context mContext, List<DrugMenuPlusBean.DataBean.FirstNameListBean> firstNameList) {
        this.mContext = mContext;
        setFirstNameList(firstNameList);
    }

    public void setFirstNameList(List<DrugMenuPlusBean.DataBean.FirstNameListBean> firstNameList) {
        this.firstNameList = firstNameList;
        // A new flag list on every call, so replacing the data always moves the highlight back to
        // the first row.
        selectedList = new ArrayList<>();
        if (firstNameList != null && firstNameList.size() > 0) {
            for (int i = 0; i < firstNameList.size(); i++) {
                if (i == 0) {
                    selectedList.add(true);
                } else {
                    selectedList.add(false);
                }
            }
        }

        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewHolder = LayoutInflater.from(mContext).inflate(R.layout.item_drug_menu_plus, parent, false);
        return new ViewHolder(viewHolder);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        formatText(holder.mTvTitle, firstNameList.get(position).getFirstName());
        // selectedList is filled by setFirstNameList, which the constructor also calls, so it
        // matches firstNameList before any row is bound.
        if (selectedList.get(position)) {
            // Each branch sets the indicator, the text color and the background. A recycled holder
            // therefore never keeps the look of the row it showed before. Unselected rows get a
            // flat grey rectangle with zero corner radius.
            holder.view.setVisibility(View.VISIBLE);
            holder.mTvTitle.setTextColor(ContextCompat.getColor(mContext, com.velbera.lib_base.R.color.color_2855C3));
            holder.mLinearlayout.setBackgroundResource(R.mipmap.icon_drug_selected);
        } else {
            holder.view.setVisibility(View.GONE);
            holder.mTvTitle.setTextColor(ContextCompat.getColor(mContext, com.velbera.lib_base.R.color.color_333333));
            holder.mLinearlayout.setBackground(ShapeUtils.createRoundRect(0, mContext.getColor(com.velbera.lib_base.R.color.color_EEEFF2)));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flags change only when a listener is registered. With none, a tap changes
                // neither the highlight nor anything else.
                if (listener != null) {
                    Collections.fill(selectedList, false);
                    selectedList.set(position, true);
                    // A full redraw is needed because the row that loses its highlight may be
                    // anywhere in the list, not just next to the tapped one.
                    notifyDataSetChanged();
                    // The listener runs after the flags are updated, so it already sees the new
                    // selection.
                    listener.OnListener(position);
                }
            }
        });
    }

    /**
     * Cuts the text into pieces of five characters and puts a newline between pieces. For a
     * 12-character name "ABCDEFGHIJKL" the steps are i=0 giving "ABCDE\n", i=5 giving "FGHIJ\n",
     * and i=10 with 2 left giving "KL", so the result is "ABCDE\nFGHIJ\nKL". Length is counted in
     * UTF-16 units, and empty text gives an empty string.
     */
    private void formatText(TextView textView, String text) {
        StringBuilder formattedText = new StringBuilder();
        int length = text.length();
        int i = 0;

        while (i < length) {
            int remainingLength = length - i;
            int segmentLength = Math.min(remainingLength, 5);

            // A newline is added only when more text follows. A 10-character name becomes
            // "ABCDE\nFGHIJ" with no trailing break.
            if (i + segmentLength < length) {
                formattedText.append(text, i, i + segmentLength).append("\n");
            } else {
                formattedText.append(text, i, length);
            }

            i += segmentLength;
        }
        // trim removes leading and trailing whitespace from the joined result, including any that
        // was part of the name itself.
        textView.setText(formattedText.toString().trim());
    }

    @Override
    public int getItemCount() {
        return firstNameList != null && !firstNameList.isEmpty() ? firstNameList.size() : 0;
    }

    public interface onListener {
        void OnListener(int position);
    }

    private onListener listener;

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private LinearLayout mLinearlayout;
        private View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mTvTitle = itemView.findViewById(R.id.tvTitle);
            view = itemView.findViewById(R.id.view);
            mLinearlayout = itemView.findViewById(R.id.linearlayout);
        }
    }
}

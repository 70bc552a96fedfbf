/*
 * Renders a search-result row whose image opens the in-app AI route through NavigationUtil, using
 * the Context passed in rather than the item view's own. bind takes no data and does nothing.
 */
package com.velbera.module_home.ui.viewholder.home.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.module_home.R;

public class ConsultViewHolder extends RecyclerView.ViewHolder {

    private ImageView imgAiQuestion;

    public ConsultViewHolder(@NonNull View itemView, Context mContext) {
        super(itemView);

        imgAiQuestion = itemView.findViewById(R.id.img_ai_search);

        imgAiQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route string carries token and title query parameters for the target screen.
                NavigationUtil.navigateTo(mContext, "/home/ai?token=true&title=AI医生");
            }
        });
    }

    public void bind() {


    }
}

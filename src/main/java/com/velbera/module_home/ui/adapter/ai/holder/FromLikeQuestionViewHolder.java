/*
 * Binds a row of suggested questions. The constructor keeps the Context and stores the click
 * listener in a static field shared by all such holders. formLikeQuestionLayout then wires the
 * refresh label and fills the nested list from the message content, creating a new
 * AiQuestionAdapter and LinearLayoutManager on each bind.
 */
package com.velbera.module_home.ui.adapter.ai.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.ai.AiChartMessageBean;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.adapter.ai.AiQuestionAdapter;
import com.velbera.module_home.ui.adapter.ai.OnAiItemClickListener;

import java.util.List;

public class FromLikeQuestionViewHolder extends RecyclerView.ViewHolder {
    private RecyclerView rvList;
    private TextView tvRefresh;
    private Context mContext;
    /**
     * Static, so the listener from the most recently constructed holder serves the refresh clicks
     * and question adapters in every row.
     */
    static OnAiItemClickListener listener;

    public FromLikeQuestionViewHolder(Context context, View itemView, OnAiItemClickListener iAiItemClick) {
        super(itemView);
        mContext = context;
        listener = iAiItemClick;

        tvRefresh = itemView.findViewById(R.id.tv_refresh);
        rvList = itemView.findViewById(R.id.recyclerView);
    }

    public static void formLikeQuestionLayout(FromLikeQuestionViewHolder holder, AiChartMessageBean message, int position) {
        holder.tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onLikeQuestionRefreshClick();
            }
        });

        // The content is cast unchecked to a raw List, and any other type throws here. The same
        // listener is passed in, so item clicks reach the callback that handles refresh.
        AiQuestionAdapter adapter = new AiQuestionAdapter(holder.itemView.getContext(), (List) message.getContent(), listener);
        holder.rvList.setAdapter(adapter);
        // The layout manager is replaced on each bind together with the adapter.
        holder.rvList.setLayoutManager(new LinearLayoutManager(holder.mContext, LinearLayoutManager.VERTICAL, false));
    }
}

/*
 * Shows patient discussion results as rows with a title and a shortened content snippet; tapping a
 * row opens that discussion's detail page.
 */
package com.velbera.module_home.ui.adapter.home.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.home.search.HomeSearchResultsBean;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.viewholder.home.search.DiseaseViewHolder;

import java.util.List;

public class HomeSearchResultsDiscussionAdapter extends RecyclerView.Adapter<HomeSearchResultsDiscussionAdapter.ViewHolder> {

    private Context mContext;
    private List<HomeSearchResultsBean.DataBean.DiscussionListBean> mListBeans;

    public HomeSearchResultsDiscussionAdapter(Context mContext, List<HomeSearchResultsBean.DataBean.DiscussionListBean> mListBeans) {
        this.mContext = mContext;
        this.mListBeans = mListBeans;
    }

    /**
     * Replaces the list and redraws all rows; a null list shows nothing.
     */
    public void setmListBeans(List<HomeSearchResultsBean.DataBean.DiscussionListBean> mListBeans) {
        this.mListBeans = mListBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_results_discussion_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mTvTitle.setText(mListBeans.get(position).getTitle());
        // The content snippet is styled by the static helper on DiseaseViewHolder, called here
        // with the arguments 5 and 0.
        DiseaseViewHolder.setSpannableText(mContext, holder.mTvSubTitle, mListBeans.get(position).getContent(), 5, 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list and position are read when the row is clicked, so a click after
                // setmListBeans looks up the new list at the bound position.
                NavigationUtil.navigateTo(mContext, WebUrl.PATIENT_SHARE_DETAILS + mListBeans.get(position).getId() + "&token=true");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListBeans == null || mListBeans.isEmpty() ? 0 : mListBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private TextView mTvSubTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvSubTitle = itemView.findViewById(R.id.tv_sub_title);
        }
    }

}

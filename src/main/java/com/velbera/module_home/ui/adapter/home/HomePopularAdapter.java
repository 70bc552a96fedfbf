/*
 * Binds PopularCienceBean rows with title and content, and on tap opens the article detail page at
 * the base URL plus the bean id. setItem replaces the list and addList extends it; both redraw the
 * whole list. A null list is turned into an empty one, so getItemCount and binding never see null.
 */
package com.velbera.module_home.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.home.PopularCienceBean;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.module_home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Popular-science rows (科普). A tap opens the article's detail page.
 */
public class HomePopularAdapter extends RecyclerView.Adapter<HomePopularAdapter.ViewHolder> {

    private Context mContext;
    private List<PopularCienceBean> mList;
    /**
     * True by default, so home rows show only the title; the three-argument constructor can set it
     * false so the content line shows too.
     */
    private boolean isHome = true;

    public HomePopularAdapter(Context context, List<PopularCienceBean> list) {
        this.mContext = context;
        this.mList = list != null ? list : new ArrayList<>();
    }

    public HomePopularAdapter(Context context, List<PopularCienceBean> list, boolean isHome) {
        this(context, list);
        this.isHome = isHome;
    }

    public void setItem(List<PopularCienceBean> list) {
        this.mList = list != null ? list : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void addList(List<PopularCienceBean> list) {
        if (list == null) return;
        // Appends into the held list itself, which is the list the caller passed to the
        // constructor or to setItem, so that caller's list grows too; a null argument changes
        // nothing and skips the redraw.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_popular, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PopularCienceBean bean = mList.get(position);
        holder.mTvTitle.setText(bean.getTitle());
        holder.mTvContent.setText(bean.getContent());
        // Set both ways on every bind, because a recycled holder keeps the visibility from its
        // last use.
        holder.mTvContent.setVisibility(isHome ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> NavigationUtil.navigateTo(mContext, WebUrl.KEPU_DETAILS_URl + bean.getId()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle, mTvContent;

        ViewHolder(View view) {
            super(view);
            mTvTitle = view.findViewById(R.id.tv_title);
            mTvContent = view.findViewById(R.id.tv_content);
        }
    }
}

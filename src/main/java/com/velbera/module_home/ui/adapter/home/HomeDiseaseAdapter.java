/*
 * Shows each DiseaseBean as one cell holding its name, and on tap opens the disease detail page
 * through NavigationUtil with a URL built from the bean's id. The list is held as given, read by
 * position on bind, and counted as empty when null.
 */
package com.velbera.module_home.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.home.disease.DiseaseBean;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.module_home.R;

import java.util.List;

/**
 * Disease grid cells of the home feed. A tap opens that disease's detail page.
 */
public class HomeDiseaseAdapter extends RecyclerView.Adapter<HomeDiseaseAdapter.ViewHolder> {

    private Context mContext;
    private List<DiseaseBean> mList;

    public HomeDiseaseAdapter(Context context, List<DiseaseBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_disease, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DiseaseBean bean = mList.get(position);
        holder.mTvName.setText(bean.getName());
        holder.itemView.setOnClickListener(v -> {
            // The flag is read on each tap, not at bind time, so a change to sysModel applies to
            // cells already on screen; true is the fallback passed to the reader.
            boolean sysModel = SharedPreferencesUtil.getBoolean(mContext, "userInfo", "sysModel", true);
            // The URL is the detail base, the id, then &token=true, plus &styleType=new only when
            // the flag is true. Id 7 with the flag on gives base + "7&token=true&styleType=new";
            // with it off, base + "7&token=true".
            NavigationUtil.navigateTo(mContext, WebUrl.DISEASE_DETAILS_URL + bean.getId() + "&token=true" + (sysModel ? "&styleType=new" : ""));
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero cells rather than failing.
        return mList != null ? mList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;

        ViewHolder(View view) {
            super(view);
            mTvName = view.findViewById(R.id.tv_name);
        }
    }
}

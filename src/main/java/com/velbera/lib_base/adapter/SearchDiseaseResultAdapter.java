/*
 * Lists disease search results: each row shows the disease name and its main department, and
 * tapping a row opens a detail web page. setData swaps the backing list, while addData appends to
 * the current one, and both redraw every row. At tap time the click handler reads the sysModel
 * flag from the userInfo preferences and builds the URL from WebUrl.DISEASE_DETAILS_URL, the item
 * id and an optional style parameter.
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

import com.velbera.jieyi.module_data.home.SearchDiseaseBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.util.List;

public class SearchDiseaseResultAdapter extends RecyclerView.Adapter<SearchDiseaseResultAdapter.ViewHolder> {

    private Context mContext;
    private List<SearchDiseaseBean.DataBean> data;

    public SearchDiseaseResultAdapter(Context mContext, List<SearchDiseaseBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    /**
     * Keeps a reference to the list passed in, so later addData calls append into that same
     * object.
     */
    public void setData(List<SearchDiseaseBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends onto the existing list, which needs to be non-null here; the rows are redrawn in
     * full rather than through a range insert.
     */
    public void addData(List<SearchDiseaseBean.DataBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_disease_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,
                                 @SuppressLint("RecyclerView") final int position) {
        holder.mTvTitle.setText(data.get(position).getName());
        // The department text is shown after a fixed label prefix.
        holder.tvPro.setText("就医科室："+data.get(position).getMainDepart());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference defaults to true when it is unset, so the style parameter is
                // added unless sysModel was stored as false. For example, an id of 42 with
                // sysModel true gives DISEASE_DETAILS_URL followed by "42&styleType=new".
                boolean sysModel = (boolean) SharedPreferencesUtil.
                        getBoolean(mContext, "userInfo",
                                "sysModel", true);
                NavigationUtil.navigateTo(mContext, WebUrl.DISEASE_DETAILS_URL+data.get(position).getId()+(sysModel?"&styleType=new":""));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero rows.
        return data != null && !data.isEmpty() ? data.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle,tvPro;

        public ViewHolder(View view) {
            super(view);
            mTvTitle = view.findViewById(R.id.tv_title);
            tvPro = view.findViewById(R.id.tv_property);
        }
    }
}

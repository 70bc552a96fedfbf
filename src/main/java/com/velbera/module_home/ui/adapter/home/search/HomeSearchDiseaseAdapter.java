/*
 * Shows disease search results. When setTop(true) has been called, the first row uses a richer
 * layout with a summary of up to two lines, a grid of section tabs and a query-more link, while
 * other rows show only the name and department. setTop(true) also creates the single
 * HomeSearchDiseaseTypeAdapter that the top row hosts, so it has to be called before position 0 is
 * bound. A click on a plain row, or on the top row's more link, opens the disease detail page
 * built from WebUrl.DISEASE_DETAILS_URL and the disease id, with a style flag read from
 * preferences at click time. setList replaces the list and redraws all rows.
 */
package com.velbera.module_home.ui.adapter.home.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.home.search.HomeSearchResultsBean;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;
import com.velbera.module_home.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 首页搜索疾病信息
 */
public class HomeSearchDiseaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<HomeSearchResultsBean.DataBean.DiseaselistBean> list;
    /**
     * When true, position 0 is inflated from the top layout. The default is false, so every row
     * uses the plain layout.
     */
    private boolean isTop = false;
    /**
     * A single instance attached to the top row. It stays null until setTop(true).
     */
    private HomeSearchDiseaseTypeAdapter homeSearchDiseaseTypeAdapter;

    public HomeSearchDiseaseAdapter(Context context, List<HomeSearchResultsBean.DataBean.DiseaselistBean> list) {
        this.mContext = context;
        this.list = list;
    }

    public void setTop(boolean top) {
        isTop = top;
        if (isTop)
            homeSearchDiseaseTypeAdapter = new HomeSearchDiseaseTypeAdapter(mContext);
    }

    /**
     * Replaces the list rather than merging it, and notifyDataSetChanged rebinds every row.
     */
    public void setList(List<HomeSearchResultsBean.DataBean.DiseaselistBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The view type equals the position, so only position 0 can take the top layout, and only
        // while isTop is set.
        if (isTop && viewType == 0) {
            View itemView = inflater.inflate(R.layout.item_home_search_disease_top, parent, false);
            return new ViewHolderTop(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.item_home_search_disease, parent, false);
            return new ViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The department text falls back to 暂无 when the bean's value is null or empty. Both
        // branches below prefix it with 就医科室：.
        String charge = "";
        if (list.get(position).getYsSsks() != null && !StringUtils.isEmpty(list.get(position).getYsSsks()))
            charge = list.get(position).getYsSsks();
        else
            charge = "暂无";
        String overviewSnippet = list.get(position).getOverviewSnippet();
        if (holder instanceof HomeSearchDiseaseAdapter.ViewHolderTop) {
            ViewHolderTop viewHolder = (ViewHolderTop) holder;
            viewHolder.tvDiseaseName.setText(list.get(position).getName());
            viewHolder.tvDepartment.setText("就医科室：" + charge);
            if (StringUtils.isEmpty(overviewSnippet)) {
                viewHolder.llSummary.setVisibility(View.GONE);
                viewHolder.llSummaryT.setVisibility(View.GONE);
            } else {
                viewHolder.llSummary.setVisibility(View.VISIBLE);
                viewHolder.llSummaryT.setVisibility(View.VISIBLE);
                // The snippet holds up to two parts separated by '$'. 'a$b' splits into two parts
                // and fills both lines. 'a$b$c' gives three parts, so only 'a' is shown and the
                // second line is hidden. 'a$' splits to just 'a' because split drops trailing
                // empty strings, so it also takes the else branch.
                if (overviewSnippet.split("\\$").length == 2) {
                    viewHolder.tvSummary.setText(overviewSnippet.split("\\$")[0]);
                    viewHolder.tvSummaryT.setText(overviewSnippet.split("\\$")[1]);
                } else {
                    // The -1 limit keeps trailing empty strings, but only element 0 is used. That
                    // is the text before the first '$', or the whole snippet when it has no '$'.
                    viewHolder.tvSummary.setText(overviewSnippet.split("\\$", -1)[0]);
                    viewHolder.llSummaryT.setVisibility(View.GONE);
                }
            }
            // Builds tab labels in a fixed order, one for each non-empty section of this disease.
            // HomeSearchDiseaseTypeAdapter maps each label to a tabVal when it is clicked.
            List<String> strings = new LinkedList<>();
            if (!StringUtils.isEmpty(list.get(position).getOverview()))
                strings.add("概述");
            if (!StringUtils.isEmpty(list.get(position).getSymptoms()))
                strings.add("症状");
            if (!StringUtils.isEmpty(list.get(position).getPathogenesis()))
                strings.add("病因");
            if (!StringUtils.isEmpty(list.get(position).getExamination()))
                strings.add("检查");
            if (!StringUtils.isEmpty(list.get(position).getMedicalCare()))
                strings.add("就医");
            if (!StringUtils.isEmpty(list.get(position).getDiagnosis()))
                strings.add("诊断");
            if (!StringUtils.isEmpty(list.get(position).getTreatment()))
                strings.add("治疗");
            // A four-column grid is set on each bind. The shared type adapter gets the id before
            // setList, so the id is already in place when the refreshed tabs are bound.
            viewHolder.rvDiseaseType.setLayoutManager(new GridLayoutManager(mContext, 4));
            viewHolder.rvDiseaseType.setAdapter(homeSearchDiseaseTypeAdapter);
            homeSearchDiseaseTypeAdapter.setId(list.get(position).getId());
            homeSearchDiseaseTypeAdapter.setList(strings);
            viewHolder.tvQueryMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read on every click. The preference defaults to true when absent, and true
                    // appends &styleType=new to the URL.
                    boolean sysModeLocalOld = SharedPreferencesUtil.getBoolean(mContext, "userInfo", "sysModel", true);

                    NavigationUtil.navigateTo(mContext, WebUrl.DISEASE_DETAILS_URL + list.get(position).getId() +
                            (sysModeLocalOld ? "&styleType=new" : ""));
                }
            });
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvDiseaseName.setText(list.get(position).getName());
            viewHolder.tvDepartment.setText("就医科室：" + charge);
            // Plain rows open the same detail URL from a click anywhere on the row.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean sysModeLocalOld = SharedPreferencesUtil.getBoolean(mContext, "userInfo", "sysModel", true);

                    NavigationUtil.navigateTo(mContext, WebUrl.DISEASE_DETAILS_URL + list.get(position).getId() +
                            (sysModeLocalOld ? "&styleType=new" : ""));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list != null && !list.isEmpty() ? list.size() : 0;
    }

    /**
     * 以 item 的位置作为 view 类型，使第 0 项可以使用顶部布局
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The plain row holds only the name and department views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDiseaseName, tvDepartment;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDiseaseName = itemView.findViewById(R.id.tv_disease_name);
            tvDepartment = itemView.findViewById(R.id.tv_department);
        }
    }

    /**
     * Public fields let onBindViewHolder fill the views after its instanceof check. llSummary and
     * llSummaryT wrap the two summary lines so each line can be hidden whole.
     */
    public static class ViewHolderTop extends RecyclerView.ViewHolder {
        public TextView tvDiseaseName, tvDepartment, tvSummary, tvSummaryT, tvQueryMore;
        public RecyclerView rvDiseaseType;
        public LinearLayout llSummary, llSummaryT;

        public ViewHolderTop(@NonNull View itemView) {
            super(itemView);
            tvDiseaseName = itemView.findViewById(R.id.tv_disease_name);
            tvDepartment = itemView.findViewById(R.id.tv_department);
            tvSummary = itemView.findViewById(R.id.tv_summary);
            tvSummaryT = itemView.findViewById(R.id.tv_summary_two);
            tvQueryMore = itemView.findViewById(R.id.tv_query_more);
            rvDiseaseType = itemView.findViewById(R.id.rv_disease_type);
            llSummary = itemView.findViewById(R.id.ll_summary);
            llSummaryT = itemView.findViewById(R.id.ll_summary_two);
        }
    }
}

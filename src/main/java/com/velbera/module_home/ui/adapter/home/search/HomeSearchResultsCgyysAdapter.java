/*
 * Lists drug search results and can draw the first one as an expanded header card instead of a
 * plain row. setTop decides whether position 0 uses the header layout and creates the tab adapter
 * that the header needs, so it has to be called with true before that position is bound. Each
 * position is its own view type, so the header check in onCreateViewHolder matches only position
 * 0. The header's more link and each plain row both open the same drug details page, built from
 * the item's id and name.
 */
package com.velbera.module_home.ui.adapter.home.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.home.search.HomeSearchResultsBean;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.HtmlUtils;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.module_home.R;

import java.util.LinkedList;
import java.util.List;

public class HomeSearchResultsCgyysAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<HomeSearchResultsBean.DataBean.CgyyListBean> dataList;
    /**
     * Read only in onCreateViewHolder, where it decides whether view type 0 gets the header
     * layout.
     */
    private boolean isTop = false;
    /**
     * Created only by setTop(true); the header bind uses it directly, so binding position 0 in
     * header mode without that call throws NullPointerException.
     */
    private HomeSearchDiseaseTypeAdapter homeSearchDiseaseTypeAdapter;


    public HomeSearchResultsCgyysAdapter(Context mContext, List<HomeSearchResultsBean.DataBean.CgyyListBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public void setTop(boolean top) {
        isTop = top;
        if (top) {
            homeSearchDiseaseTypeAdapter = new HomeSearchDiseaseTypeAdapter(mContext);
        }
    }

    public void setDataList(List<HomeSearchResultsBean.DataBean.CgyyListBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place, so that list must be non-null and mutable; the list
     * passed to setDataList or the constructor is itself changed.
     */
    public void addDataList(List<HomeSearchResultsBean.DataBean.CgyyListBean> dataList) {
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The header is not an extra row: it shows dataList.get(0), and the item count stays equal
        // to the list size.
        if (isTop && viewType == 0) {
            // 创建头部视图
            View view = inflater.inflate(R.layout.item_home_search_disease_top, parent, false);
            return new HomeSearchDiseaseAdapter.ViewHolderTop(view);
        } else {
            // 创建普通项视图
            View view = inflater.inflate(R.layout.item_search_results_cgyys, parent, false);
            return new ViewHolder(view);
        }
    }

    @SuppressLint("SetTextI18n")
    @SuppressWarnings("all")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // These values are read before the holder type is known because both branches use them.
        String originName = dataList.get(position).getOriginName();
        String indication = dataList.get(position).getIndication();
        String companyName = dataList.get(position).getCompanyName();
        int id = dataList.get(position).getId();
        if (holder instanceof HomeSearchDiseaseAdapter.ViewHolderTop) {
            HomeSearchDiseaseAdapter.ViewHolderTop topViewHolder = (HomeSearchDiseaseAdapter.ViewHolderTop) holder;
            topViewHolder.tvDiseaseName.setText(originName);
            topViewHolder.tvDepartment.setText("厂商：" + dataList.get(position).getCompanyName());
            // Only the indication falls back to "暂无" here. An empty company name or dosage prints
            // as is after its label, and a null one prints as the text null.
            String sInd = StringUtils.isEmpty(indication) ? "暂无" : indication;
            HtmlUtils.setHtmlToTextView(topViewHolder.tvSummary, "适应症：" + sInd);
            topViewHolder.tvSummaryT.setText("用法用量：" + dataList.get(position).getDosage());
            //查看更多点击事件
            List<String> list = new LinkedList<>();
            list.add("药品信息");
            list.add("功能主治");
            list.add("用法用量");
            list.add("注意事项");
            list.add("药理作用");
            // The one tab adapter is set up again on every header bind: type 1, this drug's id and
            // name, and five fixed labels laid out four per row, so the fifth label wraps to a
            // second row.
            homeSearchDiseaseTypeAdapter.setType(1);
            topViewHolder.rvDiseaseType.setLayoutManager(new GridLayoutManager(mContext, 4));
            topViewHolder.rvDiseaseType.setAdapter(homeSearchDiseaseTypeAdapter);
            homeSearchDiseaseTypeAdapter.setId(id);
            homeSearchDiseaseTypeAdapter.setName(originName);
            homeSearchDiseaseTypeAdapter.setList(list);
            topViewHolder.tvQueryMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id and the escaped name are concatenated into the query string.
                    // riImage carries the integer resource id of the share icon.
                    NavigationUtil.navigateTo(mContext, WebUrl.DRUG_DETAILS_URL + id + "&levelTopDName=" + WebUrl.queryValue(originName) + "&token=true&riImage=" + com.velbera.lib_base.R.mipmap.icon_detail_share);
                }
            });
        } else {
            ViewHolder viewHolder = (ViewHolder) holder;
            String packPic = dataList.get(position).getPackPic();
            String form = dataList.get(position).getForm();
            // A null or empty picture URL skips the load and leaves the image view as it was
            // inflated.
            if (!StringUtils.isEmpty(packPic)) {
                GlideUtils.getInstance().loadImage(mContext, packPic, viewHolder.mIvPic);
            }
            // Name, form and company each fall back to "暂无" when empty, and each is rendered as
            // HTML.
            HtmlUtils.setHtmlToTextView(viewHolder.mTvCgyyName, StringUtils.isEmpty(originName) ? "暂无" : originName);
            HtmlUtils.setHtmlToTextView(viewHolder.mTvForm, "规格：" + (StringUtils.isEmpty(form) ? "暂无" : form));
            HtmlUtils.setHtmlToTextView(viewHolder.mTvIndication, "厂商：" + (StringUtils.isEmpty(companyName) ? "暂无" : companyName));
            // 为item添加点击事件
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看常规药品
                    NavigationUtil.navigateTo(mContext, WebUrl.DRUG_DETAILS_URL + id + "&levelTopDName=" + WebUrl.queryValue(originName) + "&token=true&riImage=" + com.velbera.lib_base.R.mipmap.icon_detail_share);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null || dataList.size() <= 0 ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row a distinct view type, so a holder is never bound
        // to a different position, at the cost of creating one holder per row.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLinearlayout;
        private ImageView mIvPic;
        private TextView mTvCgyyName;
        private TextView mTvForm;
        private TextView mTvIndication;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mLinearlayout = itemView.findViewById(R.id.linearlayout);
            mIvPic = itemView.findViewById(R.id.iv_pic);
            mTvCgyyName = itemView.findViewById(R.id.tv_cgyyName);
            mTvForm = itemView.findViewById(R.id.tv_form);
            mTvIndication = itemView.findViewById(R.id.tv_indication);
        }
    }

}

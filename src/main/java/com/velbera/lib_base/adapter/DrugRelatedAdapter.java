/*
 * Shows related drug records as rows with name, specification, manufacturer and package picture,
 * inflated from item_drug_three. Lists can be replaced outright with setData, appended with
 * addData, or paged through refreshAdapter. On refresh, refreshAdapter clears and refills the held
 * list; otherwise it inserts the new page as a range. Tapping a row opens the drug details page,
 * built from the record's id and name.
 */
package com.velbera.lib_base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.velbera.jieyi.module_data.ai.AiRelatedDrugBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.HtmlUtils;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.img.GlideUtils;

import java.util.LinkedList;
import java.util.List;

public class DrugRelatedAdapter extends RecyclerView.Adapter<DrugRelatedAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference. refreshAdapter clears and refills this same list object on refresh.
     */
    private List<AiRelatedDrugBean.DataDTO> data;

    private boolean isSearchStatus = false;

    public DrugRelatedAdapter(Context context, List<AiRelatedDrugBean.DataDTO> data) {
        this.mContext = context;
        this.data = data;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<AiRelatedDrugBean.DataDTO> mList) {
        // Swaps in the given list object itself, so later addData or paging calls modify the
        // caller's list.
        this.data = mList;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addData(List<AiRelatedDrugBean.DataDTO> mList) {
        // Appends into the held list and redraws every row.
        this.data.addAll(mList);
        notifyDataSetChanged();
    }

    //加载分页
    @SuppressLint("NotifyDataSetChanged")
    public void refreshAdapter(List<AiRelatedDrugBean.DataDTO> dataBeanList, boolean isRef) {
        // On refresh, a missing list is created as a LinkedList. The held list is then emptied and
        // refilled, so the adapter keeps the same list object.
        if (isRef) {
            if (data == null) {
                data = new LinkedList<>();
            }
            data.clear();
            data.addAll(dataBeanList);
            notifyDataSetChanged();
        } else {
            // An empty next page shows a short "暂无更多" toast and leaves the list and the views
            // unchanged.
            if (dataBeanList.size() == 0) {
                ToastUtils.showShort("暂无更多");
                return;
            }
            // The old size is the start of the inserted range, so 10 rows plus a page of 5
            // notifies positions 10 to 14 only.
            int len = data.size();
            data.addAll(dataBeanList);
            notifyItemRangeInserted(len, dataBeanList.size());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_drug_three, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        String standard = data.get(position).getForm();
        String source = data.get(position).getCompanyName();
        String img = data.get(position).getPackPic();
        holder.mTvTitle.setText(data.get(position).getOriginName());
        // The form and company name each fall back to "暂无" when null or empty, and go through
        // HtmlUtils.setHtmlToTextView with their labels.
        HtmlUtils.setHtmlToTextView(holder.mTvSubTitle, "规格：" + (StringUtils.isEmpty(standard) ? "暂无" : standard));
        HtmlUtils.setHtmlToTextView(holder.mTvSource, "厂商：" + (StringUtils.isEmpty(source) ? "暂无" : source));
        // With no picture URL the image is cleared, so a recycled row does not keep the previous
        // drug's picture.
        if (!StringUtils.isEmpty(img)) {
            GlideUtils.getInstance().loadImage(mContext, img, holder.imgPic);
        } else {
            holder.imgPic.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details link appends the id to DRUG_DETAILS_URL, then adds the name through
                // WebUrl.queryValue, the token flag, and the share icon's integer resource id as
                // riImage.
                NavigationUtil.navigateTo(mContext, WebUrl.DRUG_DETAILS_URL + data.get(position).getId() + "&levelTopDName=" + WebUrl.queryValue(data.get(position).getOriginName()) + "&token=true"+"&riImage="+R.mipmap.icon_detail_share);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null or empty data yields zero rows.
        return data == null || data.isEmpty() ? 0 : data.size();
    }

    @SuppressLint("SetTextI18n")
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvTitle;
        private TextView mTvSubTitle;
        private TextView mTvSource;

        private ImageView imgPic;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvSubTitle = itemView.findViewById(R.id.tv_sub_title);
            mTvSource = itemView.findViewById(R.id.tv_source);
            imgPic = itemView.findViewById(R.id.iv_pic);

        }
    }
}

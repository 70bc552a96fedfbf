/*
 * Shows drug search results. setData swaps the list reference, and addData appends to it, creating
 * a list first if there is none. Each row shows the origin name, the form and the maker, both
 * rendered as HTML with "暂无" when empty, plus the packaging picture. A tap builds a detail URL
 * from the drug's id and name and hands it to NavigationUtil.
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
import com.velbera.jieyi.module_data.home.drug.DrugSearchBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.HtmlUtils;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.img.GlideUtils;

import java.util.List;

/**
 * Binds drug search rows from item_drug_three. Tapping a row opens the drug detail web page.
 */
public class DrugSearchAdapter extends RecyclerView.Adapter<DrugSearchAdapter.ViewHolder> {
    private Context mContext;
    private List<DrugSearchBean.DataBean> data;

    public DrugSearchAdapter(Context context, List<DrugSearchBean.DataBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<DrugSearchBean.DataBean> mList) {
        this.data = mList;
        notifyDataSetChanged();
    }

    /** Appends a page; setData (or the constructor) must have given a mutable list. */
    @SuppressLint("NotifyDataSetChanged")
    public void addData(List<DrugSearchBean.DataBean> mList) {
        // A null list is replaced with a new one so the first page can be appended.
        if (this.data == null) {
            this.data = new java.util.ArrayList<>();
        }
        // mList must be non-null, because ArrayList.addAll throws on null.
        this.data.addAll(mList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_drug_three, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // An empty or null form or maker is shown as "暂无" in the lines below.
        String standard = data.get(position).getForm();
        String source = data.get(position).getCompanyName();
        String img = data.get(position).getPackPic();
        holder.mTvTitle.setText(data.get(position).getOriginName());
        HtmlUtils.setHtmlToTextView(holder.mTvSubTitle, "规格：" + (StringUtils.isEmpty(standard) ? "暂无" : standard));
        HtmlUtils.setHtmlToTextView(holder.mTvSource, "厂商：" + (StringUtils.isEmpty(source) ? "暂无" : source));
        // Clearing the image when there is no picture keeps a recycled row from showing the
        // previous item's picture.
        if (!StringUtils.isEmpty(img)) {
            GlideUtils.getInstance().loadImage(mContext, img, holder.imgPic);
        } else {
            holder.imgPic.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is appended directly to WebUrl.DRUG_DETAILS_URL. The name goes through
                // WebUrl.queryValue before it is added as levelTopDName. riImage carries the
                // integer resource id of icon_detail_share, not an image.
                NavigationUtil.navigateTo(mContext, WebUrl.DRUG_DETAILS_URL + data.get(position).getId() + "&levelTopDName=" + WebUrl.queryValue(data.get(position).getOriginName()) + "&token=true"+"&riImage="+R.mipmap.icon_detail_share);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Both a null list and an empty list give 0 rows.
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

/*
 * Lists drugs, each row showing the name, spec, manufacturer and package image, and tapping a row
 * opens the drug's detail web page. The adapter keeps the list given to the constructor or to
 * setDataBeanList itself, so addDataBeanList appends into the caller's list. getItemCount treats a
 * null list as empty.
 */
package com.velbera.jieyi.module_my.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.home.drug.DrugDetailBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.img.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class DrugFollowAdapter extends RecyclerView.Adapter<DrugFollowAdapter.ViewHolder> {
    private List<DrugDetailBean.DataDTO> dataBeanList = new ArrayList<>();
    private Context mContext;
    private GradientDrawable gradientDrawable;
    public DrugFollowAdapter(Context context, List<DrugDetailBean.DataDTO> list) {
        mContext = context;
        // The caller's list replaces the empty ArrayList from the field initializer.
        dataBeanList = list;
    }

    /**
     * Swaps in the given list and redraws every row.
     */
    public void setDataBeanList(List<DrugDetailBean.DataDTO> list) {
        dataBeanList = list;
        notifyDataSetChanged();
    }

    /**
     * Adds into the list currently held and redraws every row instead of notifying an inserted
     * range.
     */
    public void addDataBeanList(List<DrugDetailBean.DataDTO> list) {
        dataBeanList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_drug, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DrugDetailBean.DataDTO dataBean = dataBeanList.get(position);
        String name = dataBean.getOriginName();
        String form = dataBean.getForm();
        String packPic = dataBean.getPackPic();
        String companyName = dataBean.getCompanyName();
        holder.tvName.setText(name);
        // String concatenation shows a null form or company name as the text null after the label.
        holder.tvSpace.setText("规格："+form);
        holder.tvBrand.setText("厂商："+companyName);
        GlideUtils.getInstance().loadImage(mContext, packPic, holder.imgDrug);

        // dataBean and name are captured at bind time, so the link uses this row's id and name.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The link is the drug detail URL followed by the id, then the escaped name, token=true
                // and the share icon's resource id as a plain integer.
                NavigationUtil.navigateTo(mContext, WebUrl.DRUG_DETAILS_URL + dataBean.getId()+"&levelTopDName="+WebUrl.queryValue(name) + "&token=" + true+"&riImage="+com.velbera.lib_base.R.mipmap.icon_detail_share);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Both a null list and an empty one give 0 rows.
        return dataBeanList != null && dataBeanList.size() > 0 ? dataBeanList.size() : 0;
    }

    /**
     * Caches the three text views and the image view of one drug row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName,tvSpace,tvBrand;
        private ImageView imgDrug;

        public ViewHolder(View view) {
            super(view);

            tvName = view.findViewById(R.id.tv_name);
            tvSpace = view.findViewById(R.id.tv_space);
            tvBrand = view.findViewById(R.id.tv_brand);
            imgDrug = view.findViewById(R.id.img_drug);

        }
    }
}

/*
 * Binds related-content entries into item_related rows. Types 1 and 2 are handled alike for covers
 * and the more button, and type 3 is handled separately. Each row shows a cover, two text lines
 * and, for type 2 only, a play badge, and it has two click targets: imgMore opens an activity with
 * a Bundle, while rlDetail opens a detail route through NavigationUtil. keyWord, departmentId and
 * drugName come from setters and are read when a click happens, so values set after binding still
 * reach the next click.
 */
package com.velbera.module_home.ui.adapter.ai;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velbera.jieyi.module_data.ai.AiUnderstandBean;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.img.GlideUtils;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.activity.ai.related.ArticleVideoActivity;
import com.velbera.module_home.ui.activity.ai.related.RelatedDrugActivity;

import java.util.List;

/**
 * 类别描述：AI 相关视频药品资讯的适配器
 */
public class AiRelatedAdapter extends RecyclerView.Adapter<AiRelatedAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Must be set through setRecommend before rows are bound; getItemCount treats null as empty.
     */
    private List<AiUnderstandBean.DataDTO.RelatedInfo> recommend;
    /**
     * Sent as keyword in the imgMore bundle for types 1 and 2, and read at click time.
     */
    private String keyWord;
    private String departmentId;
    private String drugName;


    public AiRelatedAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public AiRelatedAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(mContext).inflate(R.layout.item_related, parent, false);
        return new AiRelatedAdapter.ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull AiRelatedAdapter.ViewHolder holder, int position) {
        // Only type 2 shows the play icon, and setting it GONE otherwise clears it from a recycled
        // row.
        if (recommend.get(position).getType() ==2){//视频
            holder.imgPlayer.setVisibility(View.VISIBLE);
        }else {
            holder.imgPlayer.setVisibility(View.GONE);
        }

        holder.tvTitle.setText(recommend.get(position).getContext());
        holder.tvType.setText(recommend.get(position).getTitle());
        // Types 1 and 2 load the cover through GlideUtils, and type 3 loads it directly with Glide
        // using a placeholder image and full disk caching. Other types load no cover.
        if (recommend.get(position).getType() ==1){
            GlideUtils.getInstance().loadImage(mContext, recommend.get(position).getCover(), holder.imgCover);
        }else if (recommend.get(position).getType() ==2){
            GlideUtils.getInstance().loadImage(mContext, recommend.get(position).getCover(), holder.imgCover);
        }else if (recommend.get(position).getType() ==3){
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(com.velbera.lib_base.R.mipmap.icon_cgyy_default_pic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(mContext)
                    .load(recommend.get(position).getCover())
                    .apply(requestOptions)
                    .into(holder.imgCover);
        }


        holder.imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The empty-string prefix turns the id and type into strings, so a type 2 entry is
                // sent as the pageType string 2.
                bundle.putString("id",""+recommend.get(position).getId());
                bundle.putString("pageType",""+recommend.get(position).getType());
                bundle.putString("keyword",keyWord);
                bundle.putString("departmentId",departmentId);
                // Types 1 and 2 open the same ArticleVideoActivity with the same bundle, which
                // differs only in pageType.
                if (recommend.get(position).getType() ==1){
                    IntentUtils.getIntents().Intent(mContext,ArticleVideoActivity.class, bundle);
                }else if (recommend.get(position).getType() ==2){
                    IntentUtils.getIntents().Intent(mContext,ArticleVideoActivity.class, bundle);
                }else if (recommend.get(position).getType() ==3){
                    // Type 3 clears the fields added above first, so RelatedDrugActivity receives
                    // only the entry's diseases value and the adapter's drugName.
                    bundle.clear();
                    bundle.putString("disease",recommend.get(position).getDiseases());
                    bundle.putString("drugName",drugName);
                    IntentUtils.getIntents().Intent(mContext, RelatedDrugActivity.class, bundle);
                }
            }
        });




        holder.rlDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens the information detail route keyed by keyId and type 2 opens the
                // related video detail by id, both with token=true; other types do nothing.
                if (recommend.get(position).getType() ==1){
                    NavigationUtil.navigateTo(mContext,"/popular/information/detail?token=true&keyId=" + recommend.get(position).getId());
                }else if (recommend.get(position).getType() ==2){
                    NavigationUtil.navigateTo(mContext,"/popular/video/relatedDetail?token=true&id=" + recommend.get(position).getId());
                }else if (recommend.get(position).getType() ==3){
                    // The id is appended directly after WebUrl.DRUG_DETAILS_URL. It is followed by
                    // the escaped content text, a true token flag and the share icon's resource id.
                    NavigationUtil.navigateTo(mContext, WebUrl.DRUG_DETAILS_URL + recommend.get(position).getId() + "&levelTopDName=" +WebUrl.queryValue(recommend.get(position).getContext())+"&token=" + true  + "&riImage=" + com.velbera.lib_base.R.mipmap.icon_detail_share);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return recommend == null ? 0 : recommend.size();
    }

    /**
     * The setters only store values, and setRecommend needs a notify call on the adapter
     * afterwards for rows to change.
     */
    public void setRecommend(List<AiUnderstandBean.DataDTO.RelatedInfo> recommend) {
        this.recommend = recommend;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgCover;
        private ImageView imgPlayer;
        private ImageView imgMore;
        private TextView tvType;
        private TextView tvTitle;
        private RelativeLayout rlDetail;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgCover = itemView.findViewById(R.id.img_cover);
            imgPlayer = itemView.findViewById(R.id.img_player);
            imgMore = itemView.findViewById(R.id.img_more);
            tvType = itemView.findViewById(R.id.tv_type);
            tvTitle = itemView.findViewById(R.id.tv_title);
            rlDetail = itemView.findViewById(R.id.rl_detail);

        }
    }
}

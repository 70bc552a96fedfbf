/*
 * Builds a home feed whose rows are whole sections. Each entry in the data list is itself a list,
 * and its first element decides whether the row becomes a disease grid or a popular-science list.
 * Each section holder styles its header and card once when it is created. On every bind it hands
 * its list to a fresh nested adapter: HomeDiseaseAdapter in a four-column grid or
 * HomePopularAdapter in a vertical list. The disease section also wires its "all" link to open
 * DiseaseActivity. The data list must be non-null, since getItemCount reads its size directly.
 */
package com.velbera.module_home.ui.adapter.home;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.velbera.jieyi.module_data.home.PopularCienceBean;
import com.velbera.jieyi.module_data.home.disease.DiseaseBean;
import com.velbera.lib_base.customviews.recycleview.ItemDecorationPowerful;
import com.velbera.lib_base.customviews.shadow.ShadowDrawable;
import com.velbera.lib_base.util.IntentUtils;
import com.velbera.lib_base.util.ShapeUtils;
import com.velbera.module_home.R;
import com.velbera.module_home.ui.activity.disease.DiseaseActivity;

import java.util.List;

public class HomeFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Entries are expected to be lists of DiseaseBean or of PopularCienceBean; getItemViewType and
     * onBindViewHolder both depend on this.
     */
    private List<Object> mDataList;
    private static final int TYPE_DISEASE = 0;
    private static final int TYPE_POPULAR_CIENCE = 1;
    private static final int DEFAULT_TYPE = -1;
    private Context mContext;

    public HomeFragmentAdapter(Context mContext, List<Object> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;

    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setmDataList(List<Object> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first element is checked. A list that starts with a DiseaseBean is a disease
        // row. Any other list, including an empty one, is a popular-science row, so an empty list
        // binds as an empty popular section. Entries that are not lists get DEFAULT_TYPE.
        if (mDataList.get(position) instanceof List) {
            List temp = ((List<?>) mDataList.get(position));
            if (!temp.isEmpty() && temp.get(0) instanceof DiseaseBean) {
                return TYPE_DISEASE;
            } else {
                return TYPE_POPULAR_CIENCE;
            }
        } else {
            return DEFAULT_TYPE;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Only the two section types are inflated; DEFAULT_TYPE gets no holder here.
        if (viewType == TYPE_DISEASE) {
            View view = inflater.inflate(R.layout.item_home_disease_layout, parent, false);
            return new DiseaseViewHolder(view);
        } else if (viewType == TYPE_POPULAR_CIENCE) {
            View view = inflater.inflate(R.layout.item_home_popular_layout, parent, false);
            return new PopurarCienceViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts are unchecked and depend on getItemViewType having classified this same entry
        // by its first element.
        if (holder.getItemViewType() == TYPE_DISEASE) {
            DiseaseViewHolder diseaseHolder = (DiseaseViewHolder) holder;
            diseaseHolder.bind((List<DiseaseBean>) mDataList.get(position));
        } else if (holder.getItemViewType() == TYPE_POPULAR_CIENCE) {
            PopurarCienceViewHolder costumeHolder = (PopurarCienceViewHolder) holder;
            costumeHolder.bind((List<PopularCienceBean>) mDataList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Holds one disease section: a header, a shadowed card, a nested grid of items and the "all"
     * link.
     */
    private static class DiseaseViewHolder extends RecyclerView.ViewHolder {
        //科普专科布局
        private LinearLayout mLinDisease;
        private RecyclerView mRecyclerViewDisease;//专科列表
        private TextView mTvAllDiseases; //全部专科
        private Context mDiseaseContext;
        private RelativeLayout mDiseaseHead;

        public DiseaseViewHolder(@NonNull View itemView) {
            super(itemView);
            //科普专科布局
            mDiseaseHead = itemView.findViewById(R.id.diseaseHead);
            mLinDisease = itemView.findViewById(R.id.linDisease);
            mTvAllDiseases = itemView.findViewById(R.id.tv_all_diseases);
            mRecyclerViewDisease = itemView.findViewById(R.id.recyclerViewDisease);
            mDiseaseContext = itemView.getContext();
            // Header and card backgrounds are built once per holder rather than on every bind,
            // since they don't depend on the bound data.
            mDiseaseHead.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(8),
                    ConvertUtils.dp2px(8),
                    0,
                    0,
                    mDiseaseContext.getColor(R.color.color_F4F4F4),
                    mDiseaseContext.getColor(R.color.color_F4F4F4),
                    0));
            mLinDisease.setBackground(new ShadowDrawable(
                    1, // 形状
                    new int[]{Color.parseColor("#ffffff")}, // 背景颜色
                    new int[]{ConvertUtils.dp2px(8), ConvertUtils.dp2px(8), ConvertUtils.dp2px(8), ConvertUtils.dp2px(8)}, // 圆角大小
                    Color.parseColor("#ED000000"), // 阴影颜色
                    ConvertUtils.dp2px(4), // 扩大范围大小
                    0, // x 偏移大小
                    0 // y 偏移大小
            ));
            // The nested grid lays out four items per row.
            mRecyclerViewDisease.setLayoutManager(new GridLayoutManager(mDiseaseContext, 4));
        }

        /**
         * A new HomeDiseaseAdapter is created on every bind, so the nested grid always shows
         * exactly the list passed in.
         */
        public void bind(List<DiseaseBean> dataBeanList) {

            HomeDiseaseAdapter mAdapter = new HomeDiseaseAdapter(mDiseaseContext, dataBeanList);
            mRecyclerViewDisease.setAdapter(mAdapter);
            mTvAllDiseases.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens DiseaseActivity from the holder's context.
                    IntentUtils.getIntents().Intent(mDiseaseContext, DiseaseActivity.class, null);
                }
            });
        }
    }

    /**
     * Holds one popular-science section: a header, a shadowed card and a vertical nested list.
     */
    private static class PopurarCienceViewHolder extends RecyclerView.ViewHolder {
        //科普布局
        private LinearLayout mLinPopular;
        private RecyclerView mPopularRecyclerView;
        private RelativeLayout mPopularHead;

        public PopurarCienceViewHolder(@NonNull View itemView) {
            super(itemView);
            //科普布局
            mPopularHead = itemView.findViewById(R.id.popularHead);
            mLinPopular = itemView.findViewById(R.id.linPopular);
            mPopularRecyclerView = itemView.findViewById(R.id.popularRecyclerView);
            // Set once per holder; bind only swaps the adapter.
            mPopularRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
            mPopularHead.setBackground(ShapeUtils.createRoundRect(ConvertUtils.dp2px(8),
                    ConvertUtils.dp2px(8),
                    0,
                    0,
                    itemView.getContext().getColor(R.color.color_F4F4F4),
                    itemView.getContext().getColor(R.color.color_F4F4F4),
                    0));
            mLinPopular.setBackground(new ShadowDrawable(
                    1, // 形状
                    new int[]{Color.parseColor("#ffffff")}, // 背景颜色
                    new int[]{ConvertUtils.dp2px(8), ConvertUtils.dp2px(8), ConvertUtils.dp2px(8), ConvertUtils.dp2px(8)}, // 圆角大小
                    Color.parseColor("#ED000000"), // 阴影颜色
                    ConvertUtils.dp2px(4), // 扩大范围大小
                    0, // x 偏移大小
                    0 // y 偏移大小
            ));
        }

        public void bind(List<PopularCienceBean> dataBeanList) {
            // A fresh adapter is created on every bind, as in the disease section.
            HomePopularAdapter mPopularAdapter = new HomePopularAdapter(itemView.getContext(), dataBeanList);
            mPopularRecyclerView.setAdapter(mPopularAdapter);
            // The holder and its RecyclerView are reused across binds, so without this check each
            // bind would add one more 10dp divider decoration.
            if (mPopularRecyclerView.getItemDecorationCount() == 0) {
                mPopularRecyclerView.addItemDecoration(new ItemDecorationPowerful(RecyclerView.VERTICAL, itemView.getContext().getColor(R.color.FFFFFF), ConvertUtils.dp2px(10)));
            }

        }
    }
}

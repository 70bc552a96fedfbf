/*
 * Shows departments as a two-level list in which a department with sub-departments opens in place
 * to show them in a nested RecyclerView. Only one department is open at a time: tapping one with
 * sub-departments toggles it and closes the rest, while tapping one without them selects it
 * directly. Selection is kept as isChoose flags on both levels of beans, and each pick clears all
 * flags on both levels first, so only the newest pick, plus its parent for a sub-department, stays
 * marked. The listener gets the chosen id, and goTop gets the tapped position on every tap.
 */
package com.velbera.module_home.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.home.disease.DiseaseFirstBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.DiseaseFirstChildAdapter;

import java.util.List;
import java.util.stream.IntStream;

public class DiseaseFirstAdapter extends RecyclerView.Adapter<DiseaseFirstAdapter.ViewHolder> {
    private Context mContext;
    private List<DiseaseFirstBean.DataBean> dataBeanList;
    private onDiseaseFirstListener listener;

    public DiseaseFirstAdapter(Context context, List<DiseaseFirstBean.DataBean> dataBeanList) {
        this.mContext = context;
        this.dataBeanList = dataBeanList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_disease_first, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows with sub-departments always use the color_FAFAFA background; the chosen flag only
        // changes the arrow tint and title color, so a parent whose child is picked shows
        // highlighted.
        if (dataBeanList.get(position).getDepartmentStdVO().size() > 0) {
            holder.imgMore.setVisibility(View.VISIBLE);
            holder.rvChild.setVisibility(View.VISIBLE);
            holder.llPar.setBackgroundColor(mContext.getColor(com.velbera.module_home.R.color.color_FAFAFA));
            if (dataBeanList.get(position).isChoose()) {
                holder.imgMore.setImageTintList(ContextCompat.getColorStateList(mContext, com.velbera.module_home.R.color.color_2855C3));
                holder.mTvTitle.setTextColor(mContext.getColor(com.velbera.module_home.R.color.color_2855C3));
            } else {
                holder.imgMore.setImageTintList(ContextCompat.getColorStateList(mContext, com.velbera.module_home.R.color.color_666666));
                holder.mTvTitle.setTextColor(mContext.getColor(com.velbera.lib_base.R.color.color_C7000000));
            }

            // A new child adapter is built on every bind of an open row, so the sub-department
            // marks are redrawn from the bean flags each time.
            if (dataBeanList.get(position).isOpen()) {
                DiseaseFirstChildAdapter chileAdapter = new DiseaseFirstChildAdapter(mContext, dataBeanList.get(position).getDepartmentStdVO());

                // The child callback is handled here so that the marks on both levels can be
                // cleared together; the child adapter is given only its own sub-list.
                chileAdapter.setDiseaseFirstListener((id, childPosition) -> {
                    dataBeanList.forEach(idMate -> idMate.setChoose(false));
                    dataBeanList.forEach(i -> i.getDepartmentStdVO().forEach(it -> it.setChoose(false)));
                    // Example: picking the second sub-department of row 3 leaves only that child
                    // and row 3 marked, then reports the child's id.
                    dataBeanList.get(position).getDepartmentStdVO().get(childPosition).setChoose(true);
                    dataBeanList.get(position).setChoose(true);
                    notifyDataSetChanged();
                    if (listener != null) listener.OnDiseaseFirstListener(id);
                });
                holder.rvChild.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                holder.rvChild.setAdapter(chileAdapter);
                holder.imgMore.setImageResource(R.mipmap.icon_up_black);
            } else {
                // Overrides the VISIBLE set above, so a closed row hides its nested list but keeps
                // the down arrow.
                holder.rvChild.setVisibility(View.GONE);
                holder.imgMore.setImageResource(R.mipmap.icon_down_black);
            }
        }else {
            // Rows without sub-departments use the single-level style: white background when
            // chosen, color_FAFAFA otherwise, with arrow and nested list hidden.
            if (dataBeanList.get(position).isChoose()){
                holder.llPar.setBackgroundColor(mContext.getColor(com.velbera.module_home.R.color.white));
                holder.mTvTitle.setTextColor(mContext.getColor(com.velbera.module_home.R.color.color_2855C3));
            }else {
                holder.llPar.setBackgroundColor(mContext.getColor(com.velbera.module_home.R.color.color_FAFAFA));
                holder.mTvTitle.setTextColor(mContext.getColor(com.velbera.lib_base.R.color.color_C7000000));
            }
            holder.imgMore.setVisibility(View.GONE);
            holder.rvChild.setVisibility(View.GONE);
        }
        holder.mTvTitle.setText(dataBeanList.get(position).getDepart());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening or closing a row changes no selection and does not call
                // OnDiseaseFirstListener.
                if (dataBeanList.get(position).getDepartmentStdVO().size() > 0) {
                    // 循环遍历 dataBeanList 中的元素
                    IntStream.range(0, dataBeanList.size())
                            .forEach(index -> {
                                // Example: with row A open and rows B and C closed, tapping B
                                // closes A and opens B; tapping B again closes every row.
                                DiseaseFirstBean.DataBean bean = dataBeanList.get(index);
                                if (index == position) {
                                    bean.setOpen(!bean.isOpen()); // 对满足条件的元素执行相应的操作
                                } else {
                                    bean.setOpen(false);
                                }
                            });
                    notifyDataSetChanged();
                } else {
                    // Same clearing as in the child callback, so a previously picked
                    // sub-department loses its mark when a plain department is chosen.
                    dataBeanList.forEach(idMate -> idMate.setChoose(false));
                    dataBeanList.forEach(i -> i.getDepartmentStdVO().forEach(it -> it.setChoose(false)));
                    dataBeanList.get(position).setChoose(true);
                    notifyDataSetChanged();

                    if (listener != null)
                        listener.OnDiseaseFirstListener(dataBeanList.get(position).getId());
                }
                // Runs after either branch, once the data has changed and a redraw was requested,
                // for toggles and picks alike.
                if (listener != null) listener.goTop(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return (dataBeanList != null && dataBeanList.size() > 0) ? dataBeanList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private ImageView imgMore;
        private RecyclerView rvChild;
        private LinearLayout llPar;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            imgMore = itemView.findViewById(R.id.img_down_more);
            rvChild = itemView.findViewById(R.id.rv_first_child);
            llPar = itemView.findViewById(R.id.rl_par);
        }
    }

    /**
     * OnDiseaseFirstListener receives the id of the chosen department or sub-department; goTop
     * receives the position of any tapped top-level row.
     */
    public interface onDiseaseFirstListener {
        void OnDiseaseFirstListener(int id);

        void goTop(int position);
    }

    public void setDiseaseFirstListener(onDiseaseFirstListener listener) {
        this.listener = listener;
    }
}

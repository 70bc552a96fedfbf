/*
 * Renders department rows in a RecyclerView. A row whose getDepartmentStdVO list is non-empty
 * expands into a nested child list, and any other row is picked directly. The beans in
 * dataBeanList hold all state: isOpen for expansion, isSelect for the parent highlight, and
 * isChoose on each entry for the child highlight. Every tap rewrites these flags across the whole
 * list, then notifyDataSetChanged makes onBindViewHolder repaint every row from them. Picks reach
 * the host through onDiseaseFirstListener, and each parent-row tap also ends with goTop.
 */
package com.velbera.jieyi.module_popular.ui.activity.disease;

import android.annotation.SuppressLint;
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
import com.velbera.lib_base.adapter.DiseaseFirstChildNAdapter;

import java.util.List;
import java.util.stream.IntStream;

public class DiseaseParNAdapter extends RecyclerView.Adapter<DiseaseParNAdapter.ViewHolder> {

    /**
     * Stored as passed; the flags are changed in place on the caller's beans.
     */
    private List<DiseaseFirstBean.DataBean> dataBeanList;
    private Context mContext;
    /**
     * Optional: every callback site checks for null.
     */
    private onDiseaseFirstListener listener;

    public DiseaseParNAdapter(Context context, List<DiseaseFirstBean.DataBean> list) {
        mContext = context;
        dataBeanList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_disease_first, parent, false);
        return new ViewHolder(view);
    }

    /**
     * OnDiseaseFirstListener receives an id plus the parent position: the chosen entry's getId for
     * a child pick, the row's getId for a plain-row pick. goTop receives the tapped parent
     * position.
     */
    public interface onDiseaseFirstListener {
        void OnDiseaseFirstListener(int oldId, int position);

        void goTop(int position);
    }

    public void setDiseaseFirstListener(onDiseaseFirstListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // A non-null, non-empty entry list makes the row expandable; otherwise the plain-row
        // branch runs. Here selection shows only in the title color and arrow tint, and the
        // background stays FAFAFA.
        if (dataBeanList.get(position).getDepartmentStdVO() != null && dataBeanList.get(position).getDepartmentStdVO().size() > 0) {
            holder.imgMore.setVisibility(View.VISIBLE);
            holder.rvChild.setVisibility(View.VISIBLE);
            holder.llPar.setBackgroundColor(mContext.getColor(com.velbera.lib_base.R.color.color_FAFAFA));
            if (dataBeanList.get(position).isSelect()) {
                holder.imgMore.setImageTintList(ContextCompat.getColorStateList(mContext, com.velbera.jieyi.module_popular.R.color.color_2855C3));
                holder.mTvTitle.setTextColor(mContext.getColor(com.velbera.jieyi.module_popular.R.color.color_2855C3));
            } else {
                holder.imgMore.setImageTintList(ContextCompat.getColorStateList(mContext, com.velbera.jieyi.module_popular.R.color.color_666666));
                holder.mTvTitle.setTextColor(mContext.getColor(com.velbera.lib_base.R.color.color_C7000000));
            }
            if (dataBeanList.get(position).isOpen()) {
                // The child adapter gets the row's own entry list, so index in the callback points
                // into that same list, and the choose flags set below are on the objects it holds.
                DiseaseFirstChildNAdapter childAdapter = new DiseaseFirstChildNAdapter(mContext, dataBeanList.get(position).getDepartmentStdVO());
                // type is ignored; index selects the entry whose getId is reported.
                childAdapter.setDiseaseFirstListener((type, index) -> {
                    // Deselect all parents and the children of every row before marking this pair,
                    // so exactly one parent and one child stay selected.
                    dataBeanList.forEach(dataBean -> dataBean.setSelect(false));
                    dataBeanList.stream().filter(dataBean -> dataBean.getDepartmentStdVO() != null).forEach(dataBean -> dataBean.getDepartmentStdVO().forEach(vo -> vo.setChoose(false)));
                    dataBeanList.get(position).getDepartmentStdVO().get(index).setChoose(true);
                    dataBeanList.get(position).setSelect(true);
                    // Rebinds all rows, so this row's child adapter is rebuilt and the previously
                    // selected row loses its highlight.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.OnDiseaseFirstListener(dataBeanList.get(position).getDepartmentStdVO().get(index).getId(), position);
                    }
                });
                holder.rvChild.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                holder.rvChild.setAdapter(childAdapter);
                holder.imgMore.setImageResource(R.mipmap.icon_up_black);
            } else {
                // The old child adapter stays attached but hidden until the row is opened again.
                holder.rvChild.setVisibility(View.GONE);
                holder.imgMore.setImageResource(R.mipmap.icon_down_black);
            }
        } else {
            // Plain rows mark selection with a white background and a blue title; the arrow and
            // child list are hidden.
            if (dataBeanList.get(position).isSelect()) {
                holder.llPar.setBackgroundColor(mContext.getColor(com.velbera.jieyi.module_popular.R.color.white));
                holder.mTvTitle.setTextColor(mContext.getColor(com.velbera.jieyi.module_popular.R.color.color_2855C3));
            } else {
                holder.llPar.setBackgroundColor(mContext.getColor(com.velbera.lib_base.R.color.color_FAFAFA));
                holder.mTvTitle.setTextColor(mContext.getColor(com.velbera.lib_base.R.color.color_C7000000));
            }
            holder.imgMore.setVisibility(View.GONE);
            holder.rvChild.setVisibility(View.GONE);
        }
        holder.mTvTitle.setText(dataBeanList.get(position).getDepart());
        // The captured position stays correct because every tap path calls notifyDataSetChanged,
        // and each rebind installs a fresh listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBeanList.get(position).getDepartmentStdVO() != null && dataBeanList.get(position).getDepartmentStdVO().size() > 0) {
                    // Toggles the tapped row and closes the rest, so at most one row is open. For
                    // example, with row 0 open, tapping row 4 closes row 0 and opens row 4.
                    // Selection does not change on expand or collapse.
                    IntStream.range(0, dataBeanList.size()).forEach(value -> {
                        DiseaseFirstBean.DataBean dataBean = dataBeanList.get(value);
                        if (value == position) {
                            dataBean.setOpen(!dataBean.isOpen());
                        } else {
                            dataBean.setOpen(false);
                        }
                    });
                    notifyDataSetChanged();
                } else {
                    dataBeanList.forEach(dataBean -> dataBean.setSelect(false));
                    dataBeanList.get(position).setSelect(true);
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        dataBeanList.get(i).setOpen(false);
                        // Child choices are cleared only in rows with a non-zero id and a list;
                        // every row is closed regardless.
                        if (dataBeanList.get(i).getId() != 0 && dataBeanList.get(i).getDepartmentStdVO() != null) {
                            dataBeanList.get(i).getDepartmentStdVO().forEach(vo -> vo.setChoose(false));
                        }
                    }
                    notifyDataSetChanged();
                    // An id-0 row is reported as id 0 at position 0 even if it sits at, say,
                    // position 2.
                    if (dataBeanList.get(position).getId() == 0) {
                        if (listener != null) {
                            listener.OnDiseaseFirstListener(0, 0);
                        }
                    } else {
                        if (listener != null) {
                            listener.OnDiseaseFirstListener(dataBeanList.get(position).getId(), position);
                        }
                    }
                }
                // Fires for expandable and plain rows alike, including when a tap collapses a row.
                if (listener != null) {
                    listener.goTop(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        return dataBeanList != null && dataBeanList.size() > 0 ? dataBeanList.size() : 0;
    }

    /**
     * Caches the four views of item_disease_first; llPar is bound to rl_par.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private ImageView imgMore;
        private RecyclerView rvChild;
        private LinearLayout llPar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            imgMore = itemView.findViewById(R.id.img_down_more);
            rvChild = itemView.findViewById(R.id.rv_first_child);
            llPar = itemView.findViewById(R.id.rl_par);
        }
    }
}

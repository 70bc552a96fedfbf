/*
 * Renders department rows in a RecyclerView. A row whose getDiseaseDepartmentHaodafuInfoVO list is
 * non-empty expands into a nested child list, and any other row is picked directly. All state
 * lives on the beans in dataBeanList: isOpen drives expansion, while isSelect and isChoose drive
 * highlighting. Each tap rewrites those flags across the whole list and calls
 * notifyDataSetChanged, so onBindViewHolder repaints every row from the flags alone. Picks go out
 * through onDiseaseFirstListener, and every parent-row tap also ends with goTop.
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
import com.velbera.jieyi.module_data.home.disease.DiseaseFirstELBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.adapter.DiseaseFirstChildAdapter;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class DiseaseParAdapter extends RecyclerView.Adapter<DiseaseParAdapter.ViewHolder> {

    /**
     * Kept as passed, not copied, so flag changes made here land on the caller's beans, and edits
     * the caller makes show after the next notify.
     */
    private List<DiseaseFirstBean.DataBean> dataBeanList;
    private Context mContext;
    /**
     * Null until setDiseaseFirstListener is called; every callback site checks for null, so taps
     * still update the flags when no listener is set.
     */
    private onDiseaseFirstListener listener;

    public DiseaseParAdapter(Context context, List<DiseaseFirstBean.DataBean> list) {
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
     * OnDiseaseFirstListener gets an entry id and the parent position: child picks send getOldId,
     * plain-row picks send the row's getId. goTop gets the tapped parent position.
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
        // A row is expandable only if its entry list is non-null and non-empty; an empty list
        // takes the plain-row branch. Expandable rows keep the FAFAFA background whether selected
        // or not, and show selection only through the title color and arrow tint.
        if (dataBeanList.get(position).getDiseaseDepartmentHaodafuInfoVO() != null && dataBeanList.get(position).getDiseaseDepartmentHaodafuInfoVO().size() > 0) {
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
                // A new child adapter is built on each bind of an open row. Child choices are kept
                // on the beans, so rebuilding it loses nothing. It shows the row's Haodafu entries,
                // the list that the choice below indexes.
                List<DiseaseFirstELBean.DataDTO.DepartmentStdVO> childList = dataBeanList.get(position).getDiseaseDepartmentHaodafuInfoVO().stream().map(vodto -> {
                    // Stream order is kept, so childList entry i copies the row's entry i; the
                    // callback below relies on this to write the choice back to the bean by index.
                    DiseaseFirstELBean.DataDTO.DepartmentStdVO vo = new DiseaseFirstELBean.DataDTO.DepartmentStdVO();
                    vo.setId(vodto.getId());
                    vo.setDepart(vodto.getDepart());
                    vo.setChoose(vodto.isChoose());
                    return vo;
                }).collect(Collectors.toList());
                DiseaseFirstChildAdapter childAdapter = new DiseaseFirstChildAdapter(mContext, childList);
                // index is a position in childList, and type is ignored. The callback reports the
                // chosen entry's getOldId, not its getId, together with the parent position.
                childAdapter.setDiseaseFirstListener((type, index) -> {
                    // Clear every row first so that only this parent is selected after the next
                    // steps. Then clear the child choices in every row so only the tapped child is chosen.
                    dataBeanList.forEach(dataBean -> dataBean.setSelect(false));
                    dataBeanList.stream().filter(dataBean -> dataBean.getDiseaseDepartmentHaodafuInfoVO() != null).forEach(dataBean -> dataBean.getDiseaseDepartmentHaodafuInfoVO().forEach(vodto -> vodto.setChoose(false)));
                    dataBeanList.get(position).getDiseaseDepartmentHaodafuInfoVO().get(index).setChoose(true);
                    dataBeanList.get(position).setSelect(true);
                    // Rebinds every row, which rebuilds this row's child adapter from the updated
                    // choose flags and removes the highlight from the previous selection.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.OnDiseaseFirstListener(dataBeanList.get(position).getDiseaseDepartmentHaodafuInfoVO().get(index).getOldId(), position);
                    }
                });
                holder.rvChild.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                holder.rvChild.setAdapter(childAdapter);
                // Up arrow for an open row; rvChild stays VISIBLE from the step above.
                holder.imgMore.setImageResource(R.mipmap.icon_up_black);
            } else {
                // Only hidden: the old child adapter stays on rvChild until the row is next bound
                // open.
                holder.rvChild.setVisibility(View.GONE);
                holder.imgMore.setImageResource(R.mipmap.icon_down_black);
            }
        } else {
            // Plain rows show selection through the background (white when selected, FAFAFA
            // otherwise) and the title color. The arrow and child list are hidden because there is
            // nothing to expand.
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
        // The listener captures this position. It is replaced on every rebind, and each tap path
        // below calls notifyDataSetChanged, which keeps it current.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBeanList.get(position).getDiseaseDepartmentHaodafuInfoVO() != null && dataBeanList.get(position).getDiseaseDepartmentHaodafuInfoVO().size() > 0) {
                    // Accordion toggle: the tapped row flips and all others close, so at most one
                    // row is open. With rows 0–2 and row 1 open, tapping row 2 closes row 1 and
                    // opens row 2; tapping row 2 again leaves none open. Selection is untouched
                    // here.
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
                    // Plain-row pick: this row becomes the only selected one, every row closes,
                    // and child choices are cleared.
                    dataBeanList.forEach(dataBean -> dataBean.setSelect(false));
                    dataBeanList.get(position).setSelect(true);
                    for (int i = 0; i < dataBeanList.size(); i++) {
                        dataBeanList.get(i).setOpen(false);
                        // Rows with id 0 keep their child choices; only rows with a non-zero id
                        // and a non-null list are cleared.
                        if (dataBeanList.get(i).getId() != 0 && dataBeanList.get(i).getDiseaseDepartmentHaodafuInfoVO() != null) {
                            dataBeanList.get(i).getDiseaseDepartmentHaodafuInfoVO().forEach(vodto -> vodto.setChoose(false));
                        }
                    }
                    notifyDataSetChanged();
                    // A row with id 0 is reported as (0, 0) whatever its real position. For
                    // example, tapping such a row at position 3 sends OnDiseaseFirstListener(0,
                    // 0).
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
                // Runs after both branches, so collapsing a row also triggers goTop.
                if (listener != null) {
                    listener.goTop(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so onBindViewHolder never reaches dataBeanList.get on
        // a null list.
        return dataBeanList != null && dataBeanList.size() > 0 ? dataBeanList.size() : 0;
    }

    /**
     * Holds the four views of item_disease_first, looked up once per inflated row; llPar is bound
     * to the rl_par view.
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

/*
 * Lists disease names and opens a detail page when a row is tapped. Each tap reads the saved style
 * setting, builds the page address from the disease id and hands it to NavigationUtil.
 */
package com.velbera.module_home.ui.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.home.disease.DiseaseCrowdSecondBean;
import com.velbera.lib_base.R;
import com.velbera.lib_base.network.web.WebUrl;
import com.velbera.lib_base.util.NavigationUtil;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.util.List;

public class DiseaseCrowdSecondAdapter extends RecyclerView.Adapter<DiseaseCrowdSecondAdapter.ViewHolder> {
    private Context mContext;
    private List<DiseaseCrowdSecondBean.DataDTO> dataBeanList;
    private onDiseaseChildListener listener;
    public DiseaseCrowdSecondAdapter(Context context, List<DiseaseCrowdSecondBean.DataDTO> dataBeanList) {
        this.mContext = context;
        this.dataBeanList = dataBeanList;

    }

    /**
     * Keeps the list by reference and redraws all rows.
     */
    public void setDataBeanList(List<DiseaseCrowdSecondBean.DataDTO> dataBeanList) {
        this.dataBeanList = dataBeanList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_disease_child_layout, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mTvTitle.setText(dataBeanList.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at tap time rather than at bind time, so a change to the saved "sysModel"
                // value applies to the next tap without a redraw; when nothing is saved, the new
                // style is assumed.
                boolean isNewStyle = SharedPreferencesUtil.getBoolean(mContext, "userInfo", "sysModel", true);
                // Example: diseaseId 42 with the new style gives DISEASE_DETAILS_URL +
                // "42&token=true&styleType=new"; with the setting false the last part is left off.
                NavigationUtil.navigateTo(mContext, WebUrl.DISEASE_DETAILS_URL + dataBeanList.get(position).getDiseaseId() + "&token=true"+(isNewStyle?"&styleType=new":""));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so no row is bound then.
        return (dataBeanList != null && dataBeanList.size() > 0) ? dataBeanList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private View viewLine;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(com.velbera.module_home.R.id.title);
            viewLine = itemView.findViewById(com.velbera.module_home.R.id.view);

        }
    }
    public interface onDiseaseChildListener{
        void OnDiseaseChildListener(int id,int position);
    }
    public void setDiseaseFirstListener(onDiseaseChildListener listener) {
        this.listener = listener;
    }
}

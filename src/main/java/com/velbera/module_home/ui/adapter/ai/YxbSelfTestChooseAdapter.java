/*
 * Shows self-test answer choices as a list of tappable text labels, drawing each choice as
 * selected or not from its isChoose flag. Taps are passed to the listener as a position; this
 * adapter never changes isChoose itself, so the caller updates the choices and then refreshes the
 * list.
 */
package com.velbera.module_home.ui.adapter.ai;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velbera.jieyi.module_data.my.health.SelfAllAQBean;
import com.velbera.lib_base.weight.shape.RoundTextView;
import com.velbera.module_home.R;

import java.util.List;

public class YxbSelfTestChooseAdapter extends RecyclerView.Adapter<YxbSelfTestChooseAdapter.ViewHolder> {

    private Context mContext;
    private List<SelfAllAQBean.DataDTO.SurveyjsObjectDTO.ChoicesDTO> allOption;
    private OnSelfOptionClickListener listener;

    public YxbSelfTestChooseAdapter(Context context,List<SelfAllAQBean.DataDTO.SurveyjsObjectDTO.ChoicesDTO> allOptionList,OnSelfOptionClickListener mlistener) {
        mContext = context;
        this.allOption = allOptionList;
        this.listener = mlistener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_yxb_self_test_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A chosen option gets a stroke and text in color_2855C3; any other option gets a
        // color_ECEDF0 stroke with black text.
        if (allOption.get(position).isChoose()) {
            holder.tvOption.getDelegate().setStrokeColor(mContext.getColor(R.color.color_2855C3));
            holder.tvOption.setTextColor(mContext.getColor(R.color.color_2855C3));
        } else {
            holder.tvOption.getDelegate().setStrokeColor(mContext.getColor(R.color.color_ECEDF0));
            holder.tvOption.setTextColor(mContext.getColor(R.color.black));
        }
        holder.tvOption.setText(allOption.get(position).getText());
        // The listener receives the position captured at bind time, and taps are ignored when no
        // listener was given.
        holder.tvOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelfOptionClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty choice list both give zero rows, so a null list never reaches
        // onBindViewHolder.
        return (allOption != null && allOption.size() > 0) ? allOption.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundTextView tvOption;

        public ViewHolder(View itemView) {
            super(itemView);
            tvOption = (RoundTextView) itemView.findViewById(R.id.tv_option);
        }
    }

    public interface OnSelfOptionClickListener {
        void onSelfOptionClick(int position);
    }
}

/*
 * Shows scheduled prenatal checks, one row per check with its name, date and key items. Only the
 * selected check's title gets a prefix, and that prefix is chosen by the nextDay value from
 * setNextDay. Text tags are built with TagConfig and attached through TextViewExKt.addTag: "新增"
 * when checkStage is 0, and "过期" for an expired check that is not complete. Completion status
 * decides whether the finish icon, the selection marker and the edit button show. Row and edit
 * taps go as positions to the listener passed to the constructor.
 */
package com.velbera.module_home.ui.adapter.ai.prenatal;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.view.text.TextViewExKt;
import com.view.text.config.TagConfig;
import com.view.text.config.Type;
import com.velbera.jieyi.module_data.ai.PrenatalListBean;
import com.velbera.lib_base.util.PixelUtil;
import com.velbera.lib_base.weight.shape.RoundLinearLayout;
import com.velbera.lib_base.weight.shape.RoundTextView;
import com.velbera.module_home.R;

import java.util.List;

public class AiPrenatalReadAdapter extends RecyclerView.Adapter<AiPrenatalReadAdapter.ViewHolder> {

    private Context mContext;
    private List<PrenatalListBean.DataDTO.ListDTO> aiPrenatalList;
    private OnAiPrenatalReadItemClickListener listener;
    /**
     * Defaults to 0 until setNextDay is called. A value of 0 gives the "本次孕检：" prefix, a positive
     * value gives "下次孕检：", and a negative value gives no prefix.
     */
    private int nextDay;

    public AiPrenatalReadAdapter(
            Context mContext,
            List<PrenatalListBean.DataDTO.ListDTO> aiPrenatalList,
            OnAiPrenatalReadItemClickListener listener) {
        this.mContext = mContext;
        this.aiPrenatalList = aiPrenatalList;
        this.listener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_ai_prenatal_read, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (aiPrenatalList.get(position) != null) {
            String title = "";
            // Only the selected entry gets a prefix. For example, a selected row with nextDay 3
            // shows "下次孕检：" plus the check name, while an unselected row shows the bare name.
            if (aiPrenatalList.get(position).getSelected()) {
                if (nextDay == 0) {
                    title = "本次孕检：";
                } else if (nextDay > 0) {
                    title = "下次孕检：";
                }
            }
            holder.tv_title.setText(title + aiPrenatalList.get(position).getCheckName());
            holder.tv_prenatal_day.setText(aiPrenatalList.get(position).getCheckDate());
            holder.tv_important.setText("重点：" + aiPrenatalList.get(position).getCheckItemEmphasis());
            // The 新增 tag is placed at the end of the title as it stands right after setText.
            if (aiPrenatalList.get(position).getCheckStage() == 0) {
                TagConfig tagConfig = new TagConfig(Type.TEXT);
                tagConfig.setText("新增");
                tagConfig.setRightPadding(PixelUtil.dip2px(mContext, 5.0F));
                tagConfig.setLeftPadding(PixelUtil.dip2px(mContext, 5.0F));
                tagConfig.setMarginLeft(PixelUtil.dip2px(mContext, 10.0F));
                tagConfig.setBackgroundColor(Color.parseColor("#F0E6FF"));
                tagConfig.setTextColor(Color.parseColor("#BB3AE0"));
                tagConfig.setAlign(1);
                int length = holder.tv_title.getText().length();
                tagConfig.setPosition(length);
                TextViewExKt.addTag(holder.tv_title, tagConfig);
            }
            // A completeStatus of 1 counts as finished: the finish icon is shown and the selection
            // marker is made INVISIBLE, which keeps its space in the layout.
            holder.img_finish.setVisibility(aiPrenatalList.get(position).getCompleteStatus() == 1 ? View.VISIBLE : View.GONE);

            if (aiPrenatalList.get(position).getCompleteStatus() == 1) {
                holder.ll_choose.setVisibility(View.INVISIBLE);
            } else {
                // For unfinished rows, the marker is shown only when the row is selected.
                holder.ll_choose.setVisibility(aiPrenatalList.get(position).getSelected() ? View.VISIBLE : View.INVISIBLE);
                if (aiPrenatalList.get(position).getExpired()) {
                    TagConfig tagConfig = new TagConfig(Type.TEXT);
                    tagConfig.setText("过期");
                    tagConfig.setRightPadding(PixelUtil.dip2px(mContext, 5.0F));
                    tagConfig.setLeftPadding(PixelUtil.dip2px(mContext, 5.0F));
                    tagConfig.setBackgroundColor(Color.parseColor("#FFF0DC"));
                    tagConfig.setTextColor(Color.parseColor("#FFAA33"));
                    tagConfig.setMarginLeft(PixelUtil.dip2px(mContext, 10.0F));
                    tagConfig.setAlign(1);
                    // When the 新增 branch above ran on this same title, the offset is one less than
                    // the title's current text length; otherwise it is the full length.
                    int length = aiPrenatalList.get(position).getCheckStage() == 0 ?
                            holder.tv_title.getText().length() - 1 : holder.tv_title.getText().length();
                    tagConfig.setPosition(length);
                    TextViewExKt.addTag(holder.tv_title, tagConfig);
                }
            }
            // Editing is offered only for checks that are neither finished nor expired. The edit
            // click listener below is still attached in both cases.
            if (aiPrenatalList.get(position).getCompleteStatus() == 1 || aiPrenatalList.get(position).getExpired()) {
                holder.tv_edit.setVisibility(View.GONE);
            } else {
                holder.tv_edit.setVisibility(View.VISIBLE);
            }
            holder.tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onEditItemClick(position);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return aiPrenatalList != null && aiPrenatalList.size() > 0 ? aiPrenatalList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_important, tv_prenatal_day;
        private ImageView img_finish;
        private RoundLinearLayout ll_choose;
        private RoundTextView tv_edit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_important = itemView.findViewById(R.id.tv_important);
            tv_prenatal_day = itemView.findViewById(R.id.tv_prenatal_day);
            ll_choose = itemView.findViewById(R.id.ll_choose);
            tv_edit = itemView.findViewById(R.id.tv_edit);
            img_finish = itemView.findViewById(R.id.img_finish);
        }
    }


    /**
     * Callbacks receive the bound position: onEditItemClick comes from the edit button, and
     * onItemClick from the whole row.
     */
    public interface OnAiPrenatalReadItemClickListener {
        void onItemClick(int position);

        void onEditItemClick(int position);
    }

    /**
     * Affects only rows bound afterwards, since this setter does not refresh the adapter.
     */
    public void setNextDay(int nextDay) {
        this.nextDay = nextDay;
    }

}

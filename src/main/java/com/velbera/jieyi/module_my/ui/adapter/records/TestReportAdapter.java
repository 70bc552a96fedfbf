/*
 * Shows health test report records as a timeline, with a date and year label on each item, dashed
 * connector lines between items, and icons for file type and reading status. A page type flag
 * switches between a plain list (1) and an edit mode (2), in which each item carries a choice
 * mark. In edit mode a tap flips the item's isChoose flag and adjusts chooseNum before the
 * listener is told the position. setList stores the data and redraws, while setPageType and
 * setChooseNum only store their values, so the caller must redraw and keep chooseNum in step with
 * the flags.
 */
package com.velbera.jieyi.module_my.ui.adapter.records;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.velbera.jieyi.module_data.my.records.HealthRecordsListBean;
import com.velbera.jieyi.module_my.R;
import com.velbera.jieyi.module_my.ui.weight.DashedLineView;
import com.velbera.lib_base.weight.shape.RoundTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TestReportAdapter extends RecyclerView.Adapter<TestReportAdapter.ViewHolder> {
    private Context context;
    private List<HealthRecordsListBean.DataDTO> list;
    private OnListener listener;

    private int pageType = 1;//1：列表；2：编辑
    /**
     * Kept up to date only by taps in edit mode and never recomputed from the list, so use
     * setChooseNum whenever the isChoose flags are changed elsewhere.
     */
    private int chooseNum = 0;//已选择的数量

    public TestReportAdapter(Context context, OnListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setList(List<HealthRecordsListBean.DataDTO> list) {
        this.list = list;
        // Unlike setPageType and setChooseNum, this redraws at once.
        this.notifyDataSetChanged();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_test_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A single item shows neither connector line, the first item hides the line above, the
        // last hides the line below, and middle items show both, so the dashes only join
        // neighbouring items.
        if (list.size() == 1) {
            holder.topLine.setVisibility(View.INVISIBLE);
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else if (position == 0) {
            holder.topLine.setVisibility(View.INVISIBLE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else if (position == list.size() - 1) {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.VISIBLE);
        }

        // The choice mark appears only in edit mode and mirrors the item's own isChoose flag.
        if (pageType == 2) {
            holder.imgChoose.setVisibility(View.VISIBLE);
            if (list.get(position).isChoose()) {
                holder.imgChoose.setImageResource(com.velbera.lib_base.R.mipmap.icon_sex_choose);
            } else {
                holder.imgChoose.setImageResource(com.velbera.lib_base.R.mipmap.icon_sex_un_choose);
            }
        } else {
            holder.imgChoose.setVisibility(View.GONE);
        }


        // Set to true when this item's year differs from the previous item's, or when parsing
        // fails; true shows the year label.
        boolean isSameYearMonth;
        if (position > 0) {
            String lastTime = list.get(position).getUpdateTime();
            String lastTwoTime = list.get(position - 1).getUpdateTime();
            // Both update times must be non-empty before years are compared. Each is parsed as
            // yyyy-MM-dd HH:mm, and this item is shown as MM-dd in the date label and yyyy in the
            // year label. If both items fall in the same year, the year label becomes invisible
            // but keeps its space, so a run of items in one year shows the year only on its first
            // item.
            if (!StringUtils.isEmpty(lastTime) && !StringUtils.isEmpty(lastTwoTime)) {
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date = dateFormat.parse(lastTime);
                    Date date1 = dateFormat.parse(lastTwoTime);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
                    SimpleDateFormat sdfDate = new SimpleDateFormat("MM-dd");
                    String year = sdf.format(date);
                    String date22 = sdfDate.format(date);
                    String year1 = sdf.format(date1);
                    String date2 = sdfDate.format(date1);
                    isSameYearMonth = !year.equals(year1);
                    holder.tvAiReadTime.setText(date22);
                    holder.tvYear.setText(year);
                } catch (Exception e) {
                    e.printStackTrace();
                    isSameYearMonth = true;
                }
                if (!isSameYearMonth) {
                    holder.tvYear.setVisibility(View.INVISIBLE);
                } else {
                    holder.tvYear.setVisibility(View.VISIBLE);
                }
            } else {
                // When either time is empty, only this item's own time is parsed, if present, and
                // the year is always shown.
                try {
                    if (!StringUtils.isEmpty(lastTime)) {
                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(lastTime);
                        holder.tvAiReadTime.setText(new SimpleDateFormat("MM-dd").format(date));
                        holder.tvYear.setText(new SimpleDateFormat("yyyy").format(date));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.tvYear.setVisibility(View.VISIBLE);
            }

        } else {
            // The first item always shows its year, since there is no earlier item to compare it
            // with.
            try {
                String lastTime = list.get(position).getUpdateTime();
                if (!StringUtils.isEmpty(lastTime)) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date = dateFormat.parse(lastTime);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
                    SimpleDateFormat sdfDate = new SimpleDateFormat("MM-dd");
                    String year = sdf.format(date);
                    String date22 = sdfDate.format(date);
                    holder.tvAiReadTime.setText(date22);
                    holder.tvYear.setText(year);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tvYear.setVisibility(View.VISIBLE);
        }

        holder.tvTime.setText(list.get(position).getUpdateTime());
        holder.tvName.setText("病历所属人：" + list.get(position).getHealthProfileName());
        // fileType 1 shows the image icon; any other value shows the PDF icon.
        if (list.get(position).getFileType() == 1) {
            holder.imgCase.setImageResource(R.mipmap.icon_report_image);
        } else {
            holder.imgCase.setImageResource(R.mipmap.icon_report_pdf);
        }
        // Type 2 items show the comparison time and the read badge and hide the file icon; every
        // other type shows the record time and the file icon. Both branches overwrite the time
        // text set just above.
        if (list.get(position).getType() == 2) {
            holder.imgCase.setVisibility(View.GONE);
            holder.tvTime.setText("对比记录：" + list.get(position).getUnscrambleTimeStr());
            holder.tvRead.setVisibility(View.VISIBLE);
        } else {
            holder.imgCase.setVisibility(View.VISIBLE);
            holder.tvTime.setText("记录时间：" + list.get(position).getRecordTime());
            holder.tvRead.setVisibility(View.GONE);
        }

        // Reading statuses 0, 1 and 2 each map to one icon; other values set none, so the view
        // keeps its last image.
        if (list.get(position).getUnscrambleStatus() == 0) {
            holder.imgOperate.setImageResource(R.mipmap.icon_records2);
        } else if (list.get(position).getUnscrambleStatus() == 1) {
            holder.imgOperate.setImageResource(R.mipmap.icon_records3);
        } else if (list.get(position).getUnscrambleStatus() == 2) {
            holder.imgOperate.setImageResource(R.mipmap.icon_records1);
        }

        // With no listener, nothing toggles and nothing is redrawn.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // In edit mode the count changes before the flag flips: tapping a chosen item
                    // lowers chooseNum by one and tapping an unchosen one raises it, so two taps
                    // on the same item leave the count unchanged. The listener therefore already
                    // sees the new count through getChooseNum.
                    if (pageType == 2) {
                        if (list.get(position).isChoose()) {
                            chooseNum--;
                        } else {
                            chooseNum++;
                        }
                        list.get(position).setChoose(!list.get(position).isChoose());
                    }
                    listener.onClick(position);
                    // Redraws all items so the choice mark, and anything the listener changed,
                    // show at once.
                    TestReportAdapter.this.notifyDataSetChanged();

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setList is
        // called.
        return list == null ? 0 : list.size();
    }

    public int getChooseNum() {
        return chooseNum;
    }

    public List<HealthRecordsListBean.DataDTO> getList() {
        return list;
    }

    public void setChooseNum(int chooseNum) {
        this.chooseNum = chooseNum;
    }

    /**
     * 1 shows the plain list and 2 the edit mode; the adapter is not notified here, so the caller
     * must redraw.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvYear;
        TextView tvAiReadTime;
        TextView tvTime;
        TextView tvName;
        ImageView imgCase;
        ImageView imgOperate;
        DashedLineView topLine;
        DashedLineView bottomLine;
        ImageView imgChoose;
        RoundTextView tvRead;

        public ViewHolder(View itemView) {
            super(itemView);
            tvYear = (TextView) itemView.findViewById(R.id.tv_year);
            tvAiReadTime = (TextView) itemView.findViewById(R.id.tv_ai_read_time);
            tvTime = (TextView) itemView.findViewById(R.id.tv_case_time);
            tvName = (TextView) itemView.findViewById(R.id.tv_health_name);
            imgCase = (ImageView) itemView.findViewById(R.id.img_case);
            imgOperate = (ImageView) itemView.findViewById(R.id.img_operate);
            topLine = (DashedLineView) itemView.findViewById(R.id.dv_line_top);
            bottomLine = (DashedLineView) itemView.findViewById(R.id.dv_line_bottom);
            imgChoose = (ImageView) itemView.findViewById(R.id.img_choose);
            tvRead = (RoundTextView) itemView.findViewById(R.id.tv_read);

        }
    }

    public interface OnListener {
        void onClick(int position);
    }
}
